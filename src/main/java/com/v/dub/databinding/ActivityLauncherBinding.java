/*
 * Holds the launcher screen's one bound view, a name TextView, which a subclass supplies through
 * the protected constructor; _localFieldCount is forwarded to ViewDataBinding unchanged.
 */
package com.v.dub.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Hand-written in the shape of a generated binding for layout/activity_launcher.xml. */
public abstract class ActivityLauncherBinding extends ViewDataBinding {
  @NonNull public final TextView tvName;

  protected ActivityLauncherBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvName = tvName;
  }
}
