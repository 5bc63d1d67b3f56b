/*
 * Holds the fields of an effects screen: back and play images, three seek bars each paired with a
 * duration text, six tab text views, a current-position text, and save views. It also carries one
 * bindable click listener, which the Impl subclass installs on the back, play, save and tab views
 * when bindings run, leaving the seek bars and duration texts without it.
 */
package com.lib.audioedit.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/** Hand-written in the shape of a generated binding for layout/ae_activity_effects.xml. */
public abstract class AeActivityEffectsBinding extends ViewDataBinding {
  @NonNull public final ImageView ivBack;
  @NonNull public final ImageView ivPlay;
  @NonNull public final SeekBar seekBar;
  /**
   * seekBar2 and seekBar3 sit beside seekBar, each with its own duration text field.
   */
  @NonNull public final SeekBar seekBar2;
  @NonNull public final SeekBar seekBar3;
  @NonNull public final TextView tab1;
  @NonNull public final TextView tab2;
  @NonNull public final TextView tab3;
  @NonNull public final TextView tab4;
  @NonNull public final TextView tab5;
  @NonNull public final TextView tab6;
  @NonNull public final TextView tvCurrent;
  @NonNull public final TextView tvDuration;
  @NonNull public final TextView tvDuration2;
  @NonNull public final TextView tvDuration3;
  @NonNull public final TextView tvSave;
  @NonNull public final TextView tvSaveName;
  /**
   * Null until the subclass setter stores a value; the getter returns it unchanged.
   */
  @Bindable protected View.OnClickListener mOnClickListener;

  /**
   * Receives seventeen views by position; the subclass casts bindings entries in this exact order,
   * so reordering parameters requires matching edits there.
   */
  protected AeActivityEffectsBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivBack, ImageView ivPlay, SeekBar seekBar, SeekBar seekBar2, SeekBar seekBar3, TextView tab1, TextView tab2, TextView tab3, TextView tab4, TextView tab5, TextView tab6, TextView tvCurrent, TextView tvDuration, TextView tvDuration2, TextView tvDuration3, TextView tvSave, TextView tvSaveName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivPlay = ivPlay;
    this.seekBar = seekBar;
    this.seekBar2 = seekBar2;
    this.seekBar3 = seekBar3;
    this.tab1 = tab1;
    this.tab2 = tab2;
    this.tab3 = tab3;
    this.tab4 = tab4;
    this.tab5 = tab5;
    this.tab6 = tab6;
    this.tvCurrent = tvCurrent;
    this.tvDuration = tvDuration;
    this.tvDuration2 = tvDuration2;
    this.tvDuration3 = tvDuration3;
    this.tvSave = tvSave;
    this.tvSaveName = tvSaveName;
  }

  /**
   * The subclass implementation marks the listener dirty and requests a rebind; views get it
   * later, when bindings execute.
   */
  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }
}
