/*
 * Binds the effects layout. mapBindings gathers eighteen slots, and the constructor casts them
 * into the base fields. Ten clickable views occupy slots 1 to 10, and id lookups fill slots 11 to
 * 17. A dirty mask guarded by the instance lock uses 0x1 for a new listener and 0x2 for a full
 * refresh. executeBindings clears it and, if either bit was set, gives the listener to the back,
 * save-name, save, play and six tab views.
 */
package com.lib.audioedit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.lib.audioedit.BR;
import com.lib.audioedit.R;

public class AeActivityEffectsBindingImpl extends AeActivityEffectsBinding {
  @Nullable private static final IncludedLayouts sIncludes;
  @Nullable private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 11 to 17 alternate seek bars and duration texts after tvCurrent, for example seekBar
    // at 12 and tv_duration at 13.
    sViewsWithIds.put(R.id.tv_current, 11);
    sViewsWithIds.put(R.id.seekBar, 12);
    sViewsWithIds.put(R.id.tv_duration, 13);
    sViewsWithIds.put(R.id.seekBar2, 14);
    sViewsWithIds.put(R.id.tv_duration2, 15);
    sViewsWithIds.put(R.id.seekBar3, 16);
    sViewsWithIds.put(R.id.tv_duration3, 17);
  }

  @NonNull private final LinearLayout mboundView0;
  private long mDirtyFlags = 0xffffffffffffffffL;

  public AeActivityEffectsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 18 slots: the root plus seventeen views, the highest index being 17.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }

  private AeActivityEffectsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields. Casts follow the base parameter order, e.g. seekBar2, the fourth view,
    // takes bindings[14], the slot registered for R.id.seekBar2.
    super(bindingComponent, root, 0,
        (ImageView) bindings[1],
        (ImageView) bindings[4],
        (SeekBar) bindings[12],
        (SeekBar) bindings[14],
        (SeekBar) bindings[16],
        (TextView) bindings[5],
        (TextView) bindings[6],
        (TextView) bindings[7],
        (TextView) bindings[8],
        (TextView) bindings[9],
        (TextView) bindings[10],
        (TextView) bindings[11],
        (TextView) bindings[13],
        (TextView) bindings[15],
        (TextView) bindings[17],
        (TextView) bindings[3],
        (TextView) bindings[2]);
    this.mboundView0 = (LinearLayout) bindings[0];
    // Tags are cleared on the root and on the ten views that later get the listener; setRootTag
    // then tags the root with this binding.
    this.mboundView0.setTag(null);
    this.ivBack.setTag(null);
    this.tvSaveName.setTag(null);
    this.tvSave.setTag(null);
    this.ivPlay.setTag(null);
    this.tab1.setTag(null);
    this.tab2.setTag(null);
    this.tab3.setTag(null);
    this.tab4.setTag(null);
    this.tab5.setTag(null);
    this.tab6.setTag(null);
    setRootTag(root);
    // Leaves bit 0x2 set, so the first pass installs the listener whether or not one was given.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assignment discards a pending 0x1, which 0x2 already covers.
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
      // OR keeps any pending full refresh.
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
      // Copying and zeroing in one locked step means a listener set mid-pass leaves a bit for the
      // next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Example: invalidateAll leaves 0x2, 0x2 & 0x3 = 2, so all ten views get the current listener.
    if ((dirtyFlags & 0x3L) != 0) {
      this.ivBack.setOnClickListener(mOnClickListener);
      this.tvSaveName.setOnClickListener(mOnClickListener);
      this.tvSave.setOnClickListener(mOnClickListener);
      this.ivPlay.setOnClickListener(mOnClickListener);
      this.tab1.setOnClickListener(mOnClickListener);
      this.tab2.setOnClickListener(mOnClickListener);
      this.tab3.setOnClickListener(mOnClickListener);
      this.tab4.setOnClickListener(mOnClickListener);
      this.tab5.setOnClickListener(mOnClickListener);
      this.tab6.setOnClickListener(mOnClickListener);
    }
  }
}
