/*
 * Holds three text views of a layout and the click-listener variable; FraMainMyBindingImpl applies
 * the listener to tvVip only, while tvName and tvVersion are exposed as fields.
 */
package com.v.dub.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/** Hand-written in the shape of a generated binding for layout/fra_main_my.xml. */
public abstract class FraMainMyBinding extends ViewDataBinding {
  @NonNull public final TextView tvName;
  @NonNull public final TextView tvVersion;
  @NonNull public final TextView tvVip;
  /**
   * Null by default; a listener set here reaches tvVip on the next binding pass, not at once.
   */
  @Bindable protected View.OnClickListener mOnClickListener;

  protected FraMainMyBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvName, TextView tvVersion, TextView tvVip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvName = tvName;
    this.tvVersion = tvVersion;
    this.tvVip = tvVip;
  }

  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }
}
