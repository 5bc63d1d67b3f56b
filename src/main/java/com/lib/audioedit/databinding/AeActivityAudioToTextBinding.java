/*
 * Declares the views of one screen as public final fields, along with a single bindable click
 * listener. The Impl subclass in this package fills the fields from its bindings array, and copies
 * the listener onto the clickable views whenever its pending bindings run. Callers reach views
 * through the fields and set the listener through setOnClickListener.
 */
package com.lib.audioedit.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/** Hand-written in the shape of a generated binding for layout/ae_activity_audio_to_text.xml. */
public abstract class AeActivityAudioToTextBinding extends ViewDataBinding {
  @NonNull public final EditText etContext;
  @NonNull public final ImageView ivBack;
  /**
   * Typed TextView; the subclass fills it by casting bindings[3] to TextView.
   */
  @NonNull public final TextView ivClear;
  @NonNull public final ImageView ivPlay;
  @NonNull public final SeekBar seekBar;
  @NonNull public final TextView tvCopy;
  @NonNull public final TextView tvCropping;
  @NonNull public final TextView tvCurrentTotal;
  @NonNull public final TextView tvDubbing;
  @NonNull public final TextView tvDurationTotal;
  @NonNull public final TextView tvSave;
  @NonNull public final TextView tvSaveName;
  @NonNull public final TextView tvSeType;
  @NonNull public final TextView tvShare;
  @NonNull public final TextView tvSize;
  /**
   * Stays null until the subclass setter writes it, and the subclass passes its current value,
   * null included, to each clickable view.
   */
  @Bindable protected View.OnClickListener mOnClickListener;

  /**
   * Stores each view exactly as passed; the subclass supplies them by position from its bindings
   * array, so changing this parameter order means changing the casts there too.
   */
  protected AeActivityAudioToTextBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etContext, ImageView ivBack, TextView ivClear, ImageView ivPlay, SeekBar seekBar, TextView tvCopy, TextView tvCropping, TextView tvCurrentTotal, TextView tvDubbing, TextView tvDurationTotal, TextView tvSave, TextView tvSaveName, TextView tvSeType, TextView tvShare, TextView tvSize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etContext = etContext;
    this.ivBack = ivBack;
    this.ivClear = ivClear;
    this.ivPlay = ivPlay;
    this.seekBar = seekBar;
    this.tvCopy = tvCopy;
    this.tvCropping = tvCropping;
    this.tvCurrentTotal = tvCurrentTotal;
    this.tvDubbing = tvDubbing;
    this.tvDurationTotal = tvDurationTotal;
    this.tvSave = tvSave;
    this.tvSaveName = tvSaveName;
    this.tvSeType = tvSeType;
    this.tvShare = tvShare;
    this.tvSize = tvSize;
  }

  /**
   * Implementations record the listener and schedule a rebind, so views get it only when the
   * pending bindings execute.
   */
  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }
}
