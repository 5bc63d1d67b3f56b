/*
 * Binds the text-to-audio layout. mapBindings gathers fifteen slots, and the constructor casts
 * them into the base fields. Slots 1 to 7 are the clickable views, and slots 8 to 14 are looked up
 * by id. setOnClickListener and invalidateAll set bits 0x1 and 0x2 of a lock-guarded dirty mask
 * and request a rebind. executeBindings clears the mask and, if either bit was set, applies the
 * listener to the seven clickable views.
 */
package com.lib.audioedit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.lib.audioedit.BR;
import com.lib.audioedit.R;
import com.xw.repo.BubbleSeekBar;

public class AeActivityTextAudioBindingImpl extends AeActivityTextAudioBinding {
  @Nullable private static final IncludedLayouts sIncludes;
  @Nullable private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 8 to 14 are filled by id; these views, including the speed bar and text input, never
    // get the listener.
    sViewsWithIds.put(R.id.et_context, 8);
    sViewsWithIds.put(R.id.tv_size, 9);
    sViewsWithIds.put(R.id.tv_audio, 10);
    sViewsWithIds.put(R.id.seek_speed, 11);
    sViewsWithIds.put(R.id.tv_speed, 12);
    sViewsWithIds.put(R.id.tv_save_name, 13);
    sViewsWithIds.put(R.id.tv_se_type, 14);
  }

  @NonNull private final LinearLayout mboundView0;
  private long mDirtyFlags = 0xffffffffffffffffL;

  public AeActivityTextAudioBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 15 slots: the root plus fourteen views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  private AeActivityTextAudioBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields. Casts follow the base parameter order, e.g. seekSpeed, sixth, takes
    // bindings[11], registered for R.id.seek_speed.
    super(bindingComponent, root, 0,
        (LinearLayout) bindings[2],
        (LinearLayout) bindings[4],
        (EditText) bindings[8],
        (ImageView) bindings[1],
        (TextView) bindings[5],
        (BubbleSeekBar) bindings[11],
        (TextView) bindings[10],
        (TextView) bindings[3],
        (TextView) bindings[6],
        (TextView) bindings[7],
        (TextView) bindings[13],
        (TextView) bindings[14],
        (TextView) bindings[9],
        (TextView) bindings[12]);
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears tags on the root and on the seven views wired in executeBindings; setRootTag then
    // tags the root with this binding.
    this.mboundView0.setTag(null);
    this.ivBack.setTag(null);
    this.conAudio.setTag(null);
    this.tvName.setTag(null);
    this.conSeType.setTag(null);
    this.ivClear.setTag(null);
    this.tvPlay.setTag(null);
    this.tvSave.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assignment drops a pending 0x1, which 0x2 already covers.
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
      // OR keeps a pending full refresh.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.onClickListener);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so this always returns false.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      // Reading and clearing together under the lock means a set during the pass triggers one
      // more.
      mDirtyFlags = 0;
    }
    // Example: after invalidateAll the mask is 0x2, 0x2 & 0x3 = 2, so all seven views receive the
    // current listener.
    if ((dirtyFlags & 0x3L) != 0) {
      this.ivBack.setOnClickListener(mOnClickListener);
      this.conAudio.setOnClickListener(mOnClickListener);
      this.tvName.setOnClickListener(mOnClickListener);
      this.conSeType.setOnClickListener(mOnClickListener);
      this.ivClear.setOnClickListener(mOnClickListener);
      this.tvPlay.setOnClickListener(mOnClickListener);
      this.tvSave.setOnClickListener(mOnClickListener);
    }
  }
}
