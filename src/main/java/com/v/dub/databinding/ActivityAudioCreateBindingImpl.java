/*
 * Connects the audio-create layout to its binding. The constructor finds the views, clears tags on
 * the root and the ten clickable views, and schedules a first pass. Bits in mDirtyFlags record
 * what changed: 0x1 for a new listener and 0x2 for invalidateAll. executeBindings takes and clears
 * them under the lock, then puts the current listener on all ten clickable views if either bit was
 * set.
 */
package com.v.dub.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.v.dub.BR;
import com.v.dub.R;

public class ActivityAudioCreateBindingImpl extends ActivityAudioCreateBinding {
  @Nullable private static final IncludedLayouts sIncludes;
  @Nullable private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slots 11 to 16 hold views found by id; slots 0 to 10 are the root and the views whose tags
    // the constructor clears.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_head, 11);
    sViewsWithIds.put(R.id.tv_name, 12);
    sViewsWithIds.put(R.id.tv_introduce, 13);
    sViewsWithIds.put(R.id.et_text, 14);
    sViewsWithIds.put(R.id.tv_size, 15);
    sViewsWithIds.put(R.id.tv_play, 16);
  }

  @NonNull private final LinearLayout mboundView0;
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityAudioCreateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 17 is the slot count, one per bound view from index 0 to 16.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }

  private ActivityAudioCreateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are listed in the superclass's parameter order, not index order, so each cast must
    // match its parameter.
    super(bindingComponent, root, 0,
        (LinearLayout) bindings[3],
        (EditText) bindings[14],
        (ImageView) bindings[1],
        (ImageView) bindings[11],
        (LinearLayout) bindings[10],
        (TextView) bindings[4],
        (TextView) bindings[5],
        (TextView) bindings[6],
        (TextView) bindings[7],
        (TextView) bindings[8],
        (TextView) bindings[9],
        (TextView) bindings[13],
        (TextView) bindings[12],
        (TextView) bindings[16],
        (TextView) bindings[2],
        (TextView) bindings[15]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.ivBack.setTag(null);
    this.tvSave.setTag(null);
    this.conAnchor.setTag(null);
    this.tv01.setTag(null);
    this.tv02.setTag(null);
    this.tv03.setTag(null);
    this.tv04.setTag(null);
    this.tv05.setTag(null);
    this.tvClear.setTag(null);
    this.llPlay.setTag(null);
    setRootTag(root);
    // Replaces the all-ones initial flags with 0x2, so the first pass applies the listener even if
    // none was set, in which case null is applied.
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
    // Accepts only BR.onClickListener (2); the value must be a View.OnClickListener or null, or
    // the cast throws ClassCastException.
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
      // Example: set after construction, the flags become 0x2 | 0x1 = 0x3, and the next
      // executeBindings sees 0x3 & 0x3 nonzero and applies the listener.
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
    if ((dirtyFlags & 0x3L) != 0) {
      this.ivBack.setOnClickListener(mOnClickListener);
      this.tvSave.setOnClickListener(mOnClickListener);
      this.conAnchor.setOnClickListener(mOnClickListener);
      this.tv01.setOnClickListener(mOnClickListener);
      this.tv02.setOnClickListener(mOnClickListener);
      this.tv03.setOnClickListener(mOnClickListener);
      this.tv04.setOnClickListener(mOnClickListener);
      this.tv05.setOnClickListener(mOnClickListener);
      this.tvClear.setOnClickListener(mOnClickListener);
      this.llPlay.setOnClickListener(mOnClickListener);
    }
  }
}
