/*
 * Gives typed access to the variable-speed screen's views, including a platform SeekBar and two
 * BubbleSeekBar controls, and keeps the click listener for its subclass. All twelve view fields
 * are set once through the protected constructor. The subclass implements setOnClickListener to
 * store the listener and schedule a rebind, and getOnClickListener returns whatever was stored,
 * which may be null.
 */
package com.lib.audioedit.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.xw.repo.BubbleSeekBar;

/** Hand-written in the shape of a generated binding for layout/ae_activity_variable_speed.xml. */
public abstract class AeActivityVariableSpeedBinding extends ViewDataBinding {
  @NonNull public final LinearLayout conSeType;
  @NonNull public final ImageView ivBack;
  @NonNull public final ImageView ivPlay;
  @NonNull public final SeekBar seekBar;
  /**
   * seekBarTone and seekSpeed are BubbleSeekBar controls from an outside library, while seekBar is
   * the platform SeekBar.
   */
  @NonNull public final BubbleSeekBar seekBarTone;
  @NonNull public final BubbleSeekBar seekSpeed;
  @NonNull public final TextView tvDurationTotal;
  @NonNull public final TextView tvName;
  @NonNull public final TextView tvName02;
  @NonNull public final TextView tvSave;
  @NonNull public final TextView tvSaveName;
  @NonNull public final TextView tvSeType;
  /**
   * Only the subclass's setter writes this; reads go through getOnClickListener.
   */
  @Bindable protected View.OnClickListener mOnClickListener;

  /**
   * The constructor arguments map one to one onto the fields, in declaration order.
   */
  protected AeActivityVariableSpeedBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout conSeType, ImageView ivBack, ImageView ivPlay, SeekBar seekBar, BubbleSeekBar seekBarTone, BubbleSeekBar seekSpeed, TextView tvDurationTotal, TextView tvName, TextView tvName02, TextView tvSave, TextView tvSaveName, TextView tvSeType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conSeType = conSeType;
    this.ivBack = ivBack;
    this.ivPlay = ivPlay;
    this.seekBar = seekBar;
    this.seekBarTone = seekBarTone;
    this.seekSpeed = seekSpeed;
    this.tvDurationTotal = tvDurationTotal;
    this.tvName = tvName;
    this.tvName02 = tvName02;
    this.tvSave = tvSave;
    this.tvSaveName = tvSaveName;
    this.tvSeType = tvSeType;
  }

  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }
}
