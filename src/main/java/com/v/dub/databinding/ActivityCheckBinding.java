/*
 * Holds the check screen's views, an included toolbar binding and two text views, as passed in by
 * a subclass constructor.
 */
package com.v.dub.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.viterbi.common.databinding.ViewToolbarBinding;

/** Hand-written in the shape of a generated binding for layout/activity_check.xml. */
public abstract class ActivityCheckBinding extends ViewDataBinding {
  @NonNull public final ViewToolbarBinding include;
  @NonNull public final TextView tvResult;
  @NonNull public final TextView tvText;

  /**
   * Views are stored exactly as passed; the included toolbar arrives as its own binding object.
   */
  protected ActivityCheckBinding(Object _bindingComponent, View _root, int _localFieldCount, ViewToolbarBinding include, TextView tvResult, TextView tvText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.include = include;
    this.tvResult = tvResult;
    this.tvText = tvText;
  }
}
