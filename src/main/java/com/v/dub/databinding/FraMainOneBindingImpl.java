/*
 * Binds the first main page's layout to one click listener. mapBindings collects its views into an
 * eleven-slot array, which the private constructor casts and hands to the base class before
 * clearing the views' tags. setOnClickListener and invalidateAll set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the lock and, when any
 * is set, puts the listener on the seven text views.
 */
package com.v.dub.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.v.dub.BR;
import com.v.dub.R;

public class FraMainOneBindingImpl extends FraMainOneBinding {
  @Nullable private static final IncludedLayouts sIncludes;
  @Nullable private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Views with only an id go to slots 8 to 10, after the root at 0 and the tagged views at 1 to
    // 7; the casts in the private constructor rely on these indexes.
    sViewsWithIds.put(R.id.container5, 8);
    sViewsWithIds.put(R.id.tab_layout, 9);
    sViewsWithIds.put(R.id.viewpager, 10);
  }

  @NonNull private final LinearLayout mboundView0;
  /**
   * Bit 0x1 marks a new listener and bit 0x2 a full rebind; invalidateAll in the constructor
   * replaces the all-ones start.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public FraMainOneBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private FraMainOneBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (FrameLayout) bindings[8],
        (TextView) bindings[1],
        (TabLayout) bindings[9],
        (TextView) bindings[2],
        (TextView) bindings[3],
        (TextView) bindings[4],
        (TextView) bindings[5],
        (TextView) bindings[6],
        (TextView) bindings[7],
        (ViewPager2) bindings[10]);
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the tag each view carried for mapBindings to find it.
    this.mboundView0.setTag(null);
    this.ivCreate.setTag(null);
    this.tv01.setTag(null);
    this.tv02.setTag(null);
    this.tv03.setTag(null);
    this.tv04.setTag(null);
    this.tv05.setTag(null);
    this.tv06.setTag(null);
    // Stores this binding on the root view so it can be found from that view later.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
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
    // Only the listener variable is accepted; other ids return false, and a value that is no
    // OnClickListener fails the cast.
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
    // 0x3 tests both bits, so the first pass after construction also sets the listener, even when
    // it is null.
    if ((dirtyFlags & 0x3L) != 0) {
      this.ivCreate.setOnClickListener(mOnClickListener);
      this.tv01.setOnClickListener(mOnClickListener);
      this.tv02.setOnClickListener(mOnClickListener);
      this.tv03.setOnClickListener(mOnClickListener);
      this.tv04.setOnClickListener(mOnClickListener);
      this.tv05.setOnClickListener(mOnClickListener);
      this.tv06.setOnClickListener(mOnClickListener);
    }
  }
}
