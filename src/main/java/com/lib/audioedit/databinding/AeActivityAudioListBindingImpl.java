/*
 * Binds the audio list layout through a six-slot mapping: the root at 0, the toolbar include at 1,
 * and four views found by id at 2 to 5. It has no variables of its own. Its dirty flags only
 * schedule passes that forward to the toolbar binding. Invalidation and the lifecycle owner are
 * also passed down to the toolbar.
 */
package com.lib.audioedit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.lib.audioedit.BR;
import com.lib.audioedit.R;
import com.viterbi.common.databinding.ViewToolbarBinding;

public class AeActivityAudioListBindingImpl extends AeActivityAudioListBinding {
  @Nullable private static final IncludedLayouts sIncludes;
  @Nullable private static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0, the root, contains one include: the toolbar, placed at slot 1.
    sIncludes = new IncludedLayouts(6);
    sIncludes.setIncludes(0, new String[] {"view_toolbar"}, new int[] {1}, new int[] {com.viterbi.common.R.layout.view_toolbar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tab_layout, 2);
    sViewsWithIds.put(R.id.recycler, 3);
    sViewsWithIds.put(R.id.recycler2, 4);
    sViewsWithIds.put(R.id.fl_effect, 5);
  }

  @NonNull private final LinearLayout mboundView0;
  private long mDirtyFlags = 0xffffffffffffffffL;

  public AeActivityAudioListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private AeActivityAudioListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count is 1. The slots go to the parent in field order: 5 frame, 1 toolbar, 3 and
    // 4 recyclers, 2 tabs.
    super(bindingComponent, root, 1,
        (FrameLayout) bindings[5],
        (ViewToolbarBinding) bindings[1],
        (RecyclerView) bindings[3],
        (RecyclerView) bindings[4],
        (TabLayout) bindings[2]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Makes the toolbar binding a child, so that executeBindingsOn reaches it.
    setContainedBinding(this.include);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // This sets bit 0x2, but executeBindings never tests which bits were set.
      mDirtyFlags = 0x2L;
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
    // Bindings are pending if either this binding or the toolbar binding has work queued.
    return include.hasPendingBindings();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No layout variables exist, so every id is refused.
    return false;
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
        // The single local field has id 0, so this sets bit 0x1; no code reads which bit it was.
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
    // Every pass rebinds the toolbar, whatever the flags were.
    executeBindingsOn(include);
  }
}
