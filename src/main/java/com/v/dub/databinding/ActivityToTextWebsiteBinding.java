/*
 * Holds direct references to a text field, an included toolbar binding and two clickable text
 * views, plus the click-listener variable bound to those two views.
 * ActivityToTextWebsiteBindingImpl supplies the views and implements setOnClickListener.
 */
package com.v.dub.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.viterbi.common.databinding.ViewToolbarBinding;

/** Hand-written in the shape of a generated binding for layout/activity_to_text_website.xml. */
public abstract class ActivityToTextWebsiteBinding extends ViewDataBinding {
  @NonNull public final EditText etText;
  @NonNull public final ViewToolbarBinding include;
  @NonNull public final TextView tvClear;
  @NonNull public final TextView tvGo;
  /**
   * The subclass applies this to tvClear and tvGo on the next binding pass, not at the moment it
   * is set.
   */
  @Bindable protected View.OnClickListener mOnClickListener;

  protected ActivityToTextWebsiteBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etText, ViewToolbarBinding include, TextView tvClear, TextView tvGo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etText = etText;
    this.include = include;
    this.tvClear = tvClear;
    this.tvGo = tvGo;
  }

  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }
}
