/*
 * Binds the second main page's layout to one click listener. mapBindings walks the view tree into
 * a nineteen-slot array, and the private constructor casts those slots for the base class, clears
 * the tags used to find them and records itself on the root. Setting the listener or calling
 * invalidateAll marks mDirtyFlags and requests a rebind. executeBindings takes and clears the
 * flags under the lock and, when either bit is set, gives the listener to all seventeen text
 * views.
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
import com.v.dub.BR;
import com.v.dub.R;

public class FraMainTwoBindingImpl extends FraMainTwoBinding {
  @Nullable private static final IncludedLayouts sIncludes;
  @Nullable private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The container is looked up by id into slot 18, after the root at 0 and the seventeen tagged
    // text views at 1 to 17; the casts below depend on these indexes.
    sViewsWithIds.put(R.id.container, 18);
  }

  @NonNull private final LinearLayout mboundView0;
  /**
   * 0x1 means the listener changed and 0x2 means rebind everything; the constructor's
   * invalidateAll replaces the all-ones start with 0x2.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public FraMainTwoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }

  private FraMainTwoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (FrameLayout) bindings[18],
        (TextView) bindings[1],
        (TextView) bindings[2],
        (TextView) bindings[3],
        (TextView) bindings[4],
        (TextView) bindings[5],
        (TextView) bindings[6],
        (TextView) bindings[7],
        (TextView) bindings[8],
        (TextView) bindings[9],
        (TextView) bindings[10],
        (TextView) bindings[11],
        (TextView) bindings[12],
        (TextView) bindings[13],
        (TextView) bindings[14],
        (TextView) bindings[15],
        (TextView) bindings[16],
        (TextView) bindings[17]);
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clearing these tags removes the markers mapBindings matched, so the views' tags are free
    // again.
    this.mboundView0.setTag(null);
    this.ivAudio.setTag(null);
    this.ivVideo.setTag(null);
    this.tv01.setTag(null);
    this.tv02.setTag(null);
    this.tv03.setTag(null);
    this.tv04.setTag(null);
    this.tv05.setTag(null);
    this.tv06.setTag(null);
    this.tv07.setTag(null);
    this.tv08.setTag(null);
    this.tv09.setTag(null);
    this.tv10.setTag(null);
    this.tv11.setTag(null);
    this.tv12.setTag(null);
    this.tv13.setTag(null);
    this.tv14.setTag(null);
    this.tv15.setTag(null);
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
    // Returns true only for BR.onClickListener; any other id returns false and changes nothing.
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
      // Only the listener bit is ORed in, so a pending full rebind (0x2) is kept.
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
    // The flags are copied and zeroed in one locked step, so a change made while bindings run sets
    // a fresh bit and gets its own rebind.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Either bit applies the listener; a null listener is applied too, leaving the views with no
    // click handler.
    if ((dirtyFlags & 0x3L) != 0) {
      this.ivAudio.setOnClickListener(mOnClickListener);
      this.ivVideo.setOnClickListener(mOnClickListener);
      this.tv01.setOnClickListener(mOnClickListener);
      this.tv02.setOnClickListener(mOnClickListener);
      this.tv03.setOnClickListener(mOnClickListener);
      this.tv04.setOnClickListener(mOnClickListener);
      this.tv05.setOnClickListener(mOnClickListener);
      this.tv06.setOnClickListener(mOnClickListener);
      this.tv07.setOnClickListener(mOnClickListener);
      this.tv08.setOnClickListener(mOnClickListener);
      this.tv09.setOnClickListener(mOnClickListener);
      this.tv10.setOnClickListener(mOnClickListener);
      this.tv11.setOnClickListener(mOnClickListener);
      this.tv12.setOnClickListener(mOnClickListener);
      this.tv13.setOnClickListener(mOnClickListener);
      this.tv14.setOnClickListener(mOnClickListener);
      this.tv15.setOnClickListener(mOnClickListener);
    }
  }
}
