/*
 * Holds the fields of a text-to-audio screen: a text input with a clear control, a BubbleSeekBar
 * with a speed text, two clickable linear layouts, name, play, save, size and type texts, and a
 * back image. A single bindable click listener goes with them, which the Impl subclass puts on
 * seven of these views when its bindings execute.
 */
package com.lib.audioedit.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.xw.repo.BubbleSeekBar;

/** Hand-written in the shape of a generated binding for layout/ae_activity_text_audio.xml. */
public abstract class AeActivityTextAudioBinding extends ViewDataBinding {
  @NonNull public final LinearLayout conAudio;
  @NonNull public final LinearLayout conSeType;
  @NonNull public final EditText etContext;
  @NonNull public final ImageView ivBack;
  /**
   * Typed TextView; the subclass casts bindings[5] to TextView to fill it.
   */
  @NonNull public final TextView ivClear;
  /**
   * A BubbleSeekBar, not a framework SeekBar, so callers use that library's API for it.
   */
  @NonNull public final BubbleSeekBar seekSpeed;
  @NonNull public final TextView tvAudio;
  @NonNull public final TextView tvName;
  @NonNull public final TextView tvPlay;
  @NonNull public final TextView tvSave;
  @NonNull public final TextView tvSaveName;
  @NonNull public final TextView tvSeType;
  @NonNull public final TextView tvSize;
  @NonNull public final TextView tvSpeed;
  /**
   * Null until the subclass setter writes it; the getter returns the stored value.
   */
  @Bindable protected View.OnClickListener mOnClickListener;

  /**
   * Fourteen views come in by position from the subclass bindings array, so keep this order and
   * those casts in step.
   */
  protected AeActivityTextAudioBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout conAudio, LinearLayout conSeType, EditText etContext, ImageView ivBack, TextView ivClear, BubbleSeekBar seekSpeed, TextView tvAudio, TextView tvName, TextView tvPlay, TextView tvSave, TextView tvSaveName, TextView tvSeType, TextView tvSize, TextView tvSpeed) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conAudio = conAudio;
    this.conSeType = conSeType;
    this.etContext = etContext;
    this.ivBack = ivBack;
    this.ivClear = ivClear;
    this.seekSpeed = seekSpeed;
    this.tvAudio = tvAudio;
    this.tvName = tvName;
    this.tvPlay = tvPlay;
    this.tvSave = tvSave;
    this.tvSaveName = tvSaveName;
    this.tvSeType = tvSeType;
    this.tvSize = tvSize;
    this.tvSpeed = tvSpeed;
  }

  /**
   * The subclass stores the listener and requests a rebind; it reaches views only when bindings
   * execute.
   */
  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }
}
