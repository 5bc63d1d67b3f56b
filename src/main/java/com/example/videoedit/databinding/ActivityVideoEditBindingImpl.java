/*
 * Binds the video trim layout. The static tables tell mapBindings where the root, the views and
 * the included toolbar go in an 8-slot array, and the constructor copies those slots into fields.
 * A set of dirty bits decides what executeBindings reapplies: setting the listener raises 0x2 and
 * invalidateAll assigns 0x4. When either bit is set, executeBindings attaches the listener to the
 * save view, and it forwards to the toolbar binding on every pass.
 */
package com.example.videoedit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import com.example.videoedit.BR;
import com.example.videoedit.R;
import com.viterbi.common.databinding.ViewToolbarBinding;

public class ActivityVideoEditBindingImpl extends ActivityVideoEditBinding {
  @Nullable private static final IncludedLayouts sIncludes;
  @Nullable private static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0, the root, contains one include: the toolbar, placed at slot 2.
    sIncludes = new IncludedLayouts(8);
    sIncludes.setIncludes(0, new String[] {"view_toolbar"}, new int[] {2}, new int[] {com.viterbi.common.R.layout.view_toolbar});
    // Lists the views that are found by id, with their slots. Slot 1, the save view, is not listed
    // here; the constructor clears its tag, as it does the root's.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_name, 3);
    sViewsWithIds.put(R.id.tv_start, 4);
    sViewsWithIds.put(R.id.seek_start, 5);
    sViewsWithIds.put(R.id.tv_end, 6);
    sViewsWithIds.put(R.id.seek_end, 7);
  }

  @NonNull private final LinearLayout mboundView0;
  /**
   * Every bit starts set; the constructor's invalidateAll then replaces this value with 0x4.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityVideoEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private ActivityVideoEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count is 1. The slots go to the parent in the order of its parameters: 2
    // toolbar, 7 end bar, 5 start bar, 6 end label, 3 name, 1 save, 4 start label.
    super(bindingComponent, root, 1,
        (ViewToolbarBinding) bindings[2],
        (SeekBar) bindings[7],
        (SeekBar) bindings[5],
        (TextView) bindings[6],
        (TextView) bindings[3],
        (TextView) bindings[1],
        (TextView) bindings[4]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvSave.setTag(null);
    // Registers the toolbar binding as a child, so it is bound along with this one.
    setContainedBinding(this.include);
    setRootTag(root);
    // Queues the first bind, which applies the listener even while it is still null.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // This assigns rather than ORs, because 0x4 alone stands for everything and executeBindings'
      // 0x6 mask includes it.
      mDirtyFlags = 0x4L;
    }
    include.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Bindings are pending if this binding has dirty bits, or if the toolbar binding has its
      // own.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return include.hasPendingBindings();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only the onClickListener id, 2, is accepted; any other id returns false.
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
      // Bit 0x2 marks the listener as changed. It is set under the same lock that executeBindings
      // uses to read and clear the flags.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.onClickListener);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so that the toolbar binding observes the same lifecycle.
    include.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        // Only a change to all properties (fieldId 0) marks a field dirty. With the single local
        // field, id 0, this sets bit 0x1.
        mDirtyFlags |= 1L << localFieldId;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Reads and clears the flags in one locked step. A change that arrives during the pass sets a
    // fresh bit for the next pass.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // 0x6 covers the listener bit and the invalidate-all bit. A 0x1 from onFieldChange on its own
    // does not reapply the listener.
    if ((dirtyFlags & 0x6L) != 0) {
      this.tvSave.setOnClickListener(mOnClickListener);
    }
    // The toolbar is rebound on every pass, whatever the flags were.
    executeBindingsOn(include);
  }
}
