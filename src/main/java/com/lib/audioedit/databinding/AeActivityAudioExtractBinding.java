/*
 * Abstract data-binding class for the ae_activity_audio_extract layout: it holds final references
 * to the layout's views, including the nested toolbar binding, and a bindable click-listener
 * variable. Its static inflate and bind factories hand the layout id to ViewDataBinding, which
 * creates the concrete subclass. Those references and the factories are how callers reach the
 * layout. The subclass implements the setter that pushes the listener onto the views.
 */
package com.lib.audioedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lib.audioedit.R;
import com.viterbi.common.databinding.ViewToolbarBinding;

public abstract class AeActivityAudioExtractBinding extends ViewDataBinding {
  @NonNull
  public final ViewToolbarBinding include;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tv01;

  @NonNull
  public final TextView tv02;

  @NonNull
  public final TextView tv03;

  @NonNull
  public final TextView tv04;

  @NonNull
  public final TextView tvBt;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final View view2;

  /**
   * Backing field for the onClickListener variable; the subclass setter writes it and schedules a
   * rebind, and the getter below only reads it.
   */
  @Bindable
  protected View.OnClickListener mOnClickListener;

  /**
   * The subclass finds every view before calling this, so each field is set once here and never
   * changes; _localFieldCount is the number of observed fields the parent must track.
   */
  protected AeActivityAudioExtractBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewToolbarBinding include, ImageView ivPlay, SeekBar seekBar, TextView tv01, TextView tv02,
      TextView tv03, TextView tv04, TextView tvBt, TextView tvCurrent, TextView tvDuration,
      TextView tvSave, View view2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.include = include;
    this.ivPlay = ivPlay;
    this.seekBar = seekBar;
    this.tv01 = tv01;
    this.tv02 = tv02;
    this.tv03 = tv03;
    this.tv04 = tv04;
    this.tvBt = tvBt;
    this.tvCurrent = tvCurrent;
    this.tvDuration = tvDuration;
    this.tvSave = tvSave;
    this.view2 = view2;
  }

  /**
   * Implementations store the listener, mark it dirty and request a rebind, so views receive it on
   * the next binding pass rather than at once.
   */
  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  @NonNull
  public static AeActivityAudioExtractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent from DataBindingUtil; root and attachToRoot behave as
    // in LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AeActivityAudioExtractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by id and returns the binding tied to the inflated root.
    return ViewDataBinding.<AeActivityAudioExtractBinding>inflateInternal(inflater, R.layout.ae_activity_audio_extract, root, attachToRoot, component);
  }

  @NonNull
  public static AeActivityAudioExtractBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AeActivityAudioExtractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, no parent layout params are applied to the inflated
    // view.
    return ViewDataBinding.<AeActivityAudioExtractBinding>inflateInternal(inflater, R.layout.ae_activity_audio_extract, null, false, component);
  }

  public static AeActivityAudioExtractBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AeActivityAudioExtractBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited static bind resolves the binding from an existing view inflated from this
    // layout; the cast relies on that layout id.
    return (AeActivityAudioExtractBinding)bind(component, view, R.layout.ae_activity_audio_extract);
  }
}
