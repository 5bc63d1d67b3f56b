/*
 * Looks up the layout's views, links the included toolbar binding and keeps one shared click
 * listener on the clear, copy and go text views. Pending work is kept as bits in mDirtyFlags: 0x1
 * for a change reported on local field 0, 0x2 for a new listener and 0x4 for a full invalidation.
 * Setters and invalidateAll only set bits and request a rebind. executeBindings later takes and
 * clears the bits under the lock, reapplies what they select, then rebinds the toolbar.
 */
package com.v.dub.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import com.v.dub.BR;
import com.v.dub.R;
import com.v.dub.widget.view.BitmapView;
import com.viterbi.common.databinding.ViewToolbarBinding;

public class ActivityToTextBitmapBindingImpl extends ActivityToTextBitmapBinding {
  @Nullable private static final IncludedLayouts sIncludes;
  @Nullable private static final SparseIntArray sViewsWithIds;

  static {
    // Eight slots: 0 is the root, 1 to 3 are the clear, copy and go views found by their binding
    // tags, 4 is the included toolbar, and 5 to 7 are views found by id.
    sIncludes = new IncludedLayouts(8);
    sIncludes.setIncludes(0, new String[] {"view_toolbar"}, new int[] {4}, new int[] {com.viterbi.common.R.layout.view_toolbar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_bitmap, 5);
    sViewsWithIds.put(R.id.et_text, 6);
    sViewsWithIds.put(R.id.tv_size, 7);
  }

  @NonNull private final LinearLayout mboundView0;
  /**
   * Starts with every bit set; the constructor's call to invalidateAll replaces this with 0x4.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityToTextBitmapBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private ActivityToTextBitmapBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1,
        (EditText) bindings[6],
        (ViewToolbarBinding) bindings[4],
        (BitmapView) bindings[5],
        (TextView) bindings[1],
        (TextView) bindings[2],
        (TextView) bindings[3],
        (TextView) bindings[7]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvClear.setTag(null);
    this.tvCopy.setTag(null);
    this.tvGo.setTag(null);
    // The toolbar binding is registered as contained before the first invalidation, which also
    // invalidates it.
    setContainedBinding(this.include);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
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
        mDirtyFlags |= 1L << localFieldId;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // The flags are read and zeroed under one lock, so a setter that runs during a pass sets a
    // fresh bit for the next pass instead of having it wiped.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The mask 0x6 covers the listener bit and the full-invalidation bit. A dirty value of 0x1
    // alone, from a toolbar field change, leaves the listeners as they are, while 0x2 or 0x4
    // reapplies them. All three views get the same listener, which receives the clicked View.
    if ((dirtyFlags & 0x6L) != 0) {
      this.tvClear.setOnClickListener(mOnClickListener);
      this.tvCopy.setOnClickListener(mOnClickListener);
      this.tvGo.setOnClickListener(mOnClickListener);
    }
    executeBindingsOn(include);
  }
}
