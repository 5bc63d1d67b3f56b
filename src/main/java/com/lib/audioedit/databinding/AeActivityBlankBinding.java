/*
 * Holds the fields of a screen with three PickerView fields, a save TextView and an included
 * toolbar binding. It also holds one bindable click listener, which the Impl subclass applies to
 * the save view only.
 */
package com.lib.audioedit.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.lib.audioedit.widget.view.PickerView;
import com.viterbi.common.databinding.ViewToolbarBinding;

/** Hand-written in the shape of a generated binding for layout/ae_activity_blank.xml. */
public abstract class AeActivityBlankBinding extends ViewDataBinding {
  /**
   * A nested binding rather than a View; the subclass links it as a contained binding and forwards
   * invalidation, lifecycle and execution to it.
   */
  @NonNull public final ViewToolbarBinding include;
  @NonNull public final PickerView minutePv;
  @NonNull public final PickerView secondMill;
  @NonNull public final PickerView secondPv;
  @NonNull public final TextView tvSave;
  @Bindable protected View.OnClickListener mOnClickListener;

  /**
   * The subclass passes views positionally from its bindings array, so its casts must follow this
   * parameter order.
   */
  protected AeActivityBlankBinding(Object _bindingComponent, View _root, int _localFieldCount, ViewToolbarBinding include, PickerView minutePv, PickerView secondMill, PickerView secondPv, TextView tvSave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.include = include;
    this.minutePv = minutePv;
    this.secondMill = secondMill;
    this.secondPv = secondPv;
    this.tvSave = tvSave;
  }

  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }
}
