/*
 * Binds the blend layout. mapBindings gathers twelve views, and the private constructor casts them
 * into the base fields. setOnClickListener sets bit 0x1 and invalidateAll sets bit 0x2 of a dirty
 * mask guarded by the instance lock, and each requests a rebind. executeBindings takes and clears
 * the mask, then puts the listener on the five clickable views if either bit was set.
 */
package com.lib.audioedit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.lib.audioedit.BR;
import com.lib.audioedit.R;

public class AeActivityBlendBindingImpl extends AeActivityBlendBinding {
  @Nullable private static final IncludedLayouts sIncludes;
  @Nullable private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Id lookups fill slots 6 to 11; slots 1 to 5 hold the clickable views and slot 0 the root.
    sViewsWithIds.put(R.id.hs_time, 6);
    sViewsWithIds.put(R.id.ll_rt, 7);
    sViewsWithIds.put(R.id.ll_view, 8);
    sViewsWithIds.put(R.id.seek_bar, 9);
    sViewsWithIds.put(R.id.tv_duration, 10);
    sViewsWithIds.put(R.id.tv_se_type, 11);
  }

  @NonNull private final LinearLayout mboundView0;
  private long mDirtyFlags = 0xffffffffffffffffL;

  public AeActivityBlendBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 12 slots: the root plus eleven views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private AeActivityBlendBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts follow the base parameter order: conSeType, first, takes bindings[5], and hsTime takes
    // slot 6, registered for R.id.hs_time.
    super(bindingComponent, root, 0,
        (LinearLayout) bindings[5],
        (HorizontalScrollView) bindings[6],
        (ImageView) bindings[1],
        (ImageView) bindings[3],
        (LinearLayout) bindings[7],
        (LinearLayout) bindings[8],
        (SeekBar) bindings[9],
        (TextView) bindings[10],
        (TextView) bindings[4],
        (TextView) bindings[2],
        (TextView) bindings[11]);
    this.mboundView0 = (LinearLayout) bindings[0];
    // Tags are cleared only on the root and on the views that later receive the listener.
    this.mboundView0.setTag(null);
    this.ivBack.setTag(null);
    this.tvSave.setTag(null);
    this.ivPlay.setTag(null);
    this.tvName.setTag(null);
    this.conSeType.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Overwrites the mask, since 0x2 alone forces the full pass.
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
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.onClickListener);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No local fields are observed, so no change is ever reported.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Taking and zeroing under one lock lets a concurrent set leave a bit for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // After setOnClickListener alone, the mask is 0x1 and 0x1 & 0x3 = 1, so the listener is
    // reapplied even when it is null.
    if ((dirtyFlags & 0x3L) != 0) {
      this.ivBack.setOnClickListener(mOnClickListener);
      this.tvSave.setOnClickListener(mOnClickListener);
      this.ivPlay.setOnClickListener(mOnClickListener);
      this.tvName.setOnClickListener(mOnClickListener);
      this.conSeType.setOnClickListener(mOnClickListener);
    }
  }
}
