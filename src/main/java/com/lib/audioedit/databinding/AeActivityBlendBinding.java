/*
 * Holds the fields of one screen: a horizontal scroll view, three linear layouts, a seek bar, back
 * and play images, and four text views. A single bindable click listener goes with them, which the
 * Impl subclass copies onto five of these views when its bindings execute.
 */
package com.lib.audioedit.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/** Hand-written in the shape of a generated binding for layout/ae_activity_blend.xml. */
public abstract class AeActivityBlendBinding extends ViewDataBinding {
  /**
   * A LinearLayout that the subclass makes clickable, like the image and text views.
   */
  @NonNull public final LinearLayout conSeType;
  @NonNull public final HorizontalScrollView hsTime;
  @NonNull public final ImageView ivBack;
  @NonNull public final ImageView ivPlay;
  @NonNull public final LinearLayout llRt;
  @NonNull public final LinearLayout llView;
  @NonNull public final SeekBar seekBar;
  @NonNull public final TextView tvDuration;
  @NonNull public final TextView tvName;
  @NonNull public final TextView tvSave;
  @NonNull public final TextView tvSeType;
  /**
   * Null until the subclass setter runs; getOnClickListener returns whatever was last stored.
   */
  @Bindable protected View.OnClickListener mOnClickListener;

  /**
   * Views arrive by position from the subclass bindings array, so this order and the casts there
   * must stay aligned.
   */
  protected AeActivityBlendBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout conSeType, HorizontalScrollView hsTime, ImageView ivBack, ImageView ivPlay, LinearLayout llRt, LinearLayout llView, SeekBar seekBar, TextView tvDuration, TextView tvName, TextView tvSave, TextView tvSeType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conSeType = conSeType;
    this.hsTime = hsTime;
    this.ivBack = ivBack;
    this.ivPlay = ivPlay;
    this.llRt = llRt;
    this.llView = llView;
    this.seekBar = seekBar;
    this.tvDuration = tvDuration;
    this.tvName = tvName;
    this.tvSave = tvSave;
    this.tvSeType = tvSeType;
  }

  /**
   * Setting only schedules work; views receive the listener at the next executeBindings, not
   * during this call.
   */
  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }
}
