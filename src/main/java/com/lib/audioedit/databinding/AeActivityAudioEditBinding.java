/*
 * Holds typed view references for the audio edit layout, plus its click listener variable. The
 * concrete subclass fills each field from the mapped slot array and, in executeBindings, gives one
 * shared listener to fifteen of these views. The other six fields, hsTime, llRt, mediaSeekbar,
 * timeStart, timeEnd and tvSeType, get no listener from the binding. Callers set the listener
 * through setOnClickListener and read it back with getOnClickListener.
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

/** Hand-written in the shape of a generated binding for layout/ae_activity_audio_edit.xml. */
public abstract class AeActivityAudioEditBinding extends ViewDataBinding {
  /**
   * conSeType is one of the fifteen views that receive the shared listener, even though it is a
   * layout and not a text view.
   */
  @NonNull public final LinearLayout conSeType;
  /**
   * hsTime and llRt are containers found by id; the binding attaches nothing to them.
   */
  @NonNull public final HorizontalScrollView hsTime;
  @NonNull public final TextView ivAdd01;
  @NonNull public final TextView ivAdd03;
  @NonNull public final ImageView ivBack;
  @NonNull public final TextView ivLeft;
  @NonNull public final TextView ivRight;
  @NonNull public final LinearLayout llRt;
  /**
   * The binding sets no change listener on this seek bar, so progress handling must be wired
   * elsewhere.
   */
  @NonNull public final SeekBar mediaSeekbar;
  @NonNull public final ImageView play;
  @NonNull public final TextView timeEnd;
  @NonNull public final TextView timeStart;
  @NonNull public final TextView tvB01;
  @NonNull public final TextView tvB02;
  @NonNull public final TextView tvB04;
  @NonNull public final TextView tvB05;
  @NonNull public final TextView tvB06;
  @NonNull public final TextView tvSave;
  @NonNull public final TextView tvSaveName;
  @NonNull public final TextView tvSeType;
  @NonNull public final TextView tvSelectName;
  /**
   * This is written only through the subclass's setOnClickListener, which also marks it dirty. It
   * may be null, both before a listener is set and after one is cleared.
   */
  @Bindable protected View.OnClickListener mOnClickListener;

  /**
   * The parameters come in the same order as the fields. The subclass casts each one from its slot
   * before calling.
   */
  protected AeActivityAudioEditBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout conSeType, HorizontalScrollView hsTime, TextView ivAdd01, TextView ivAdd03, ImageView ivBack, TextView ivLeft, TextView ivRight, LinearLayout llRt, SeekBar mediaSeekbar, ImageView play, TextView timeEnd, TextView timeStart, TextView tvB01, TextView tvB02, TextView tvB04, TextView tvB05, TextView tvB06, TextView tvSave, TextView tvSaveName, TextView tvSeType, TextView tvSelectName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conSeType = conSeType;
    this.hsTime = hsTime;
    this.ivAdd01 = ivAdd01;
    this.ivAdd03 = ivAdd03;
    this.ivBack = ivBack;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.llRt = llRt;
    this.mediaSeekbar = mediaSeekbar;
    this.play = play;
    this.timeEnd = timeEnd;
    this.timeStart = timeStart;
    this.tvB01 = tvB01;
    this.tvB02 = tvB02;
    this.tvB04 = tvB04;
    this.tvB05 = tvB05;
    this.tvB06 = tvB06;
    this.tvSave = tvSave;
    this.tvSaveName = tvSaveName;
    this.tvSeType = tvSeType;
    this.tvSelectName = tvSelectName;
  }

  /**
   * Abstract so that the subclass can flag the change and request a rebind when the value is set.
   */
  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }
}
