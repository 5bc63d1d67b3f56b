/*
 * Binds the tool screen's layout: it finds the views once, then copies the click listener onto six
 * views whenever that listener changes or the whole binding is invalidated. Pending work is kept
 * as bits in mDirtyFlags: 0x1 for the included toolbar binding (local field 0), 0x2 for the
 * listener and 0x4 for invalidate-all. Setters and invalidateAll only set bits and request a
 * rebind. executeBindings later takes and clears the bits under the lock, applies the listener,
 * and then lets the toolbar binding run its own bindings.
 */
package com.lib.audioedit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import com.lib.audioedit.BR;
import com.lib.audioedit.R;
import com.viterbi.common.databinding.ViewToolbarBinding;

public class AeActivityToolBindingImpl extends AeActivityToolBinding {
  @Nullable private static final IncludedLayouts sIncludes;
  @Nullable private static final SparseIntArray sViewsWithIds;

  static {
    // There are 19 slots, one per bound view; the toolbar layout fills slot 7 inside the root at
    // slot 0.
    sIncludes = new IncludedLayouts(19);
    sIncludes.setIncludes(0, new String[] {"view_toolbar"}, new int[] {7}, new int[] {com.viterbi.common.R.layout.view_toolbar});
    // Views found by resource id occupy slots 8 to 18; slots 1 to 6 are the views whose tags the
    // constructor clears and that receive the listener.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_name02, 8);
    sViewsWithIds.put(R.id.ll_range, 9);
    sViewsWithIds.put(R.id.et_start, 10);
    sViewsWithIds.put(R.id.et_end, 11);
    sViewsWithIds.put(R.id.ll_join, 12);
    sViewsWithIds.put(R.id.tv_files, 13);
    sViewsWithIds.put(R.id.tv_option_title, 14);
    sViewsWithIds.put(R.id.tv_option, 15);
    sViewsWithIds.put(R.id.fl_content, 16);
    sViewsWithIds.put(R.id.tv_save_name, 17);
    sViewsWithIds.put(R.id.tv_se_type, 18);
  }

  @NonNull private final LinearLayout mboundView0;
  /**
   * This all-ones start value is replaced when the constructor calls invalidateAll.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public AeActivityToolBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }

  private AeActivityToolBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1,
        (LinearLayout) bindings[3],
        (LinearLayout) bindings[5],
        (EditText) bindings[11],
        (EditText) bindings[10],
        (FrameLayout) bindings[16],
        (ViewToolbarBinding) bindings[7],
        (ImageView) bindings[1],
        (LinearLayout) bindings[12],
        (LinearLayout) bindings[9],
        (TextView) bindings[2],
        (TextView) bindings[13],
        (TextView) bindings[4],
        (TextView) bindings[8],
        (TextView) bindings[15],
        (TextView) bindings[14],
        (TextView) bindings[6],
        (TextView) bindings[17],
        (TextView) bindings[18]);
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the tags left on these views after mapBindings located them, so each one starts with
    // no tag.
    this.mboundView0.setTag(null);
    this.ivPlay.setTag(null);
    this.tvAdd.setTag(null);
    this.conOption.setTag(null);
    this.tvName.setTag(null);
    this.conSeType.setTag(null);
    this.tvSave.setTag(null);
    // Registers the toolbar binding as a child of this one, so it takes part in this binding's
    // rebinds.
    setContainedBinding(this.include);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // This is an assignment, not an OR: any pending bits are replaced by the single
      // invalidate-all bit, which the 0x6 mask in executeBindings still catches.
      mDirtyFlags = 0x4L;
    }
    include.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Own flags are zero here, so any pending work can only come from the toolbar.
    return include.hasPendingBindings();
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
      mDirtyFlags |= 0x2L;
    }
    // Example: right after construction the flags are 0x4; this setter makes them 0x6, and the
    // next executeBindings sees 0x6 & 0x6 != 0 and sets the listener on all six views.
    notifyPropertyChanged(BR.onClickListener);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    include.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        // Only a change reported as BR._all is recorded; any other field id returns false. A
        // toolbar change sets bit 0x1, which lies outside the 0x6 mask, so it does not re-apply
        // the listeners; it only leads to the toolbar's own executeBindingsOn pass.
        mDirtyFlags |= 1L << localFieldId;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x6L) != 0) {
      this.ivPlay.setOnClickListener(mOnClickListener);
      this.tvAdd.setOnClickListener(mOnClickListener);
      this.conOption.setOnClickListener(mOnClickListener);
      this.tvName.setOnClickListener(mOnClickListener);
      this.conSeType.setOnClickListener(mOnClickListener);
      this.tvSave.setOnClickListener(mOnClickListener);
    }
    executeBindingsOn(include);
  }
}
