/*
 * Binds the informant screen, whose only bound content is the included toolbar. The constructor
 * finds the root, toolbar and list, registers the toolbar as a contained binding and schedules a
 * pass. Invalidation, pending checks, the lifecycle owner and each binding pass are forwarded to
 * the toolbar binding, while this class's own flags only record that a pass is due.
 */
package com.v.dub.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import com.v.dub.BR;
import com.v.dub.R;
import com.viterbi.common.databinding.ViewToolbarBinding;

public class ActivityInformantBindingImpl extends ActivityInformantBinding {
  @Nullable private static final IncludedLayouts sIncludes;
  @Nullable private static final SparseIntArray sViewsWithIds;

  static {
    // Three slots: root 0, view_toolbar included into the root at slot 1, recycler 2.
    sIncludes = new IncludedLayouts(3);
    sIncludes.setIncludes(0, new String[] {"view_toolbar"}, new int[] {1}, new int[] {com.viterbi.common.R.layout.view_toolbar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.recycler, 2);
  }

  @NonNull private final LinearLayout mboundView0;
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityInformantBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ActivityInformantBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1,
        (ViewToolbarBinding) bindings[1],
        (RecyclerView) bindings[2]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setContainedBinding(this.include);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    // The toolbar is invalidated too, so it rebinds along with this binding.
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
    // No variables are declared, so every id is refused.
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The toolbar gets the same lifecycle owner.
    include.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only BR._all (0) counts; local field 0 sets bit 0x1, distinct from invalidateAll's 0x2.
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
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      // Flags are cleared under the lock; nothing here reads them, so each pass just runs the
      // toolbar's bindings.
      mDirtyFlags = 0;
    }
    executeBindingsOn(include);
  }
}
