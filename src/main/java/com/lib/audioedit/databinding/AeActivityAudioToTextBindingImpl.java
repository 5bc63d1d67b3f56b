/*
 * Wires the audio-to-text layout to its binding: mapBindings collects sixteen views into an array,
 * and the private constructor casts them into the base fields. A dirty mask, read and written only
 * under the instance lock, records pending work. setOnClickListener and invalidateAll set bits and
 * request a rebind; executeBindings later takes and clears the mask and, if either bit is set,
 * installs the listener on the nine clickable views.
 */
package com.lib.audioedit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.lib.audioedit.BR;
import com.lib.audioedit.R;

public class AeActivityAudioToTextBindingImpl extends AeActivityAudioToTextBinding {
  @Nullable private static final IncludedLayouts sIncludes;
  /**
   * Assigns slots 10 to 15 to views looked up by id; slot 0 is the root and slots 1 to 9 are the
   * clickable views, which have no entry here.
   */
  @Nullable private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_current_total, 10);
    sViewsWithIds.put(R.id.seek_bar, 11);
    sViewsWithIds.put(R.id.tv_duration_total, 12);
    sViewsWithIds.put(R.id.et_context, 13);
    sViewsWithIds.put(R.id.tv_size, 14);
    sViewsWithIds.put(R.id.tv_se_type, 15);
  }

  @NonNull private final LinearLayout mboundView0;
  /**
   * Bit 0x1 means a new listener and 0x2 a full refresh; the all-ones start value is overwritten
   * by invalidateAll at the end of construction.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public AeActivityAudioToTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 16 covers slots 0 through 15, the highest one used.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  private AeActivityAudioToTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields, so nothing is observed. Casts follow the base parameter order: seekBar,
    // the fifth view, takes bindings[11], the slot registered for R.id.seek_bar.
    super(bindingComponent, root, 0,
        (EditText) bindings[13],
        (ImageView) bindings[1],
        (TextView) bindings[3],
        (ImageView) bindings[2],
        (SeekBar) bindings[11],
        (TextView) bindings[7],
        (TextView) bindings[5],
        (TextView) bindings[10],
        (TextView) bindings[6],
        (TextView) bindings[12],
        (TextView) bindings[9],
        (TextView) bindings[4],
        (TextView) bindings[15],
        (TextView) bindings[8],
        (TextView) bindings[14]);
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the tags on the root and on the nine views that later get the listener; setRootTag
    // then tags the root with this binding.
    this.mboundView0.setTag(null);
    this.ivBack.setTag(null);
    this.ivPlay.setTag(null);
    this.ivClear.setTag(null);
    this.tvSaveName.setTag(null);
    this.tvCropping.setTag(null);
    this.tvDubbing.setTag(null);
    this.tvCopy.setTag(null);
    this.tvShare.setTag(null);
    this.tvSave.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs, dropping a pending 0x1 because 0x2 already forces every step.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.onClickListener == variableId) {
      setOnClickListener((View.OnClickListener) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setOnClickListener(@Nullable View.OnClickListener onClickListener) {
    this.mOnClickListener = onClickListener;
    synchronized (this) {
      // ORs the bit so a pending full refresh is kept.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.onClickListener);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      // Reading and clearing in one locked step means a listener set during this pass leaves a
      // fresh bit for the next pass.
      mDirtyFlags = 0;
    }
    // Example: after setOnClickListener the mask is 0x1, 0x1 & 0x3 = 1, so all nine views receive
    // the listener.
    if ((dirtyFlags & 0x3L) != 0) {
      this.ivBack.setOnClickListener(mOnClickListener);
      this.ivPlay.setOnClickListener(mOnClickListener);
      this.ivClear.setOnClickListener(mOnClickListener);
      this.tvSaveName.setOnClickListener(mOnClickListener);
      this.tvCropping.setOnClickListener(mOnClickListener);
      this.tvDubbing.setOnClickListener(mOnClickListener);
      this.tvCopy.setOnClickListener(mOnClickListener);
      this.tvShare.setOnClickListener(mOnClickListener);
      this.tvSave.setOnClickListener(mOnClickListener);
    }
  }
}
