/*
 * Looks up the root and three text views of the layout and keeps tvVip using the listener last
 * set. There is no included layout and no observed field, so mDirtyFlags uses two bits: 0x1 from
 * setOnClickListener and 0x2 from invalidateAll.
 */
package com.v.dub.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.v.dub.BR;
import com.v.dub.R;

public class FraMainMyBindingImpl extends FraMainMyBinding {
  @Nullable private static final IncludedLayouts sIncludes;
  @Nullable private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // tvVip is not listed because it sits in slot 1 and is found by its binding tag; tvName and
    // tvVersion take slots 2 and 3 by id.
    sViewsWithIds.put(R.id.tv_name, 2);
    sViewsWithIds.put(R.id.tv_version, 3);
  }

  @NonNull private final LinearLayout mboundView0;
  private long mDirtyFlags = 0xffffffffffffffffL;

  public FraMainMyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private FraMainMyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (TextView) bindings[2],
        (TextView) bindings[3],
        (TextView) bindings[1]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvVip.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // The value is 0x2 here because 0x1 is the listener bit in this class, unlike the bindings
      // that include a toolbar.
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
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The mask 0x3 is the listener bit plus the full-invalidation bit, so either one reapplies the
    // listener. For example, flags of 0x1 after setOnClickListener give 0x1 & 0x3 = 1, which is
    // nonzero.
    if ((dirtyFlags & 0x3L) != 0) {
      this.tvVip.setOnClickListener(mOnClickListener);
    }
  }
}
