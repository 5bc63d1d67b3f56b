/*
 * Binds the audio edit layout, which has no includes and no observable fields. mapBindings fills
 * 22 slots: the root at 0, fifteen clickable views at 1 to 15 whose tags the constructor clears,
 * and six views found by id at 16 to 21. One listener variable drives everything. Setting it
 * raises bit 0x1 and invalidateAll assigns 0x2. executeBindings gives the listener to all fifteen
 * clickable views whenever either bit is set.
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

public class AeActivityAudioEditBindingImpl extends AeActivityAudioEditBinding {
  @Nullable private static final IncludedLayouts sIncludes;
  @Nullable private static final SparseIntArray sViewsWithIds;

  static {
    // There are no included layouts, so mapBindings gets null for them.
    sIncludes = null;
    // Views referenced only by id; for example, slot 19 is the seek bar.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.hs_time, 16);
    sViewsWithIds.put(R.id.ll_rt, 17);
    sViewsWithIds.put(R.id.time_start, 18);
    sViewsWithIds.put(R.id.media_seekbar, 19);
    sViewsWithIds.put(R.id.time_end, 20);
    sViewsWithIds.put(R.id.tv_se_type, 21);
  }

  @NonNull private final LinearLayout mboundView0;
  /**
   * Every bit starts set until the constructor's invalidateAll assigns 0x2.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public AeActivityAudioEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
  }

  private AeActivityAudioEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count is 0, which matches onFieldChange ignoring every change. The slots go in
    // parameter order; for example, conSeType comes from slot 15 and hsTime from slot 16.
    super(bindingComponent, root, 0,
        (LinearLayout) bindings[15],
        (HorizontalScrollView) bindings[16],
        (TextView) bindings[5],
        (TextView) bindings[4],
        (ImageView) bindings[1],
        (TextView) bindings[6],
        (TextView) bindings[7],
        (LinearLayout) bindings[17],
        (SeekBar) bindings[19],
        (ImageView) bindings[8],
        (TextView) bindings[20],
        (TextView) bindings[18],
        (TextView) bindings[9],
        (TextView) bindings[10],
        (TextView) bindings[11],
        (TextView) bindings[12],
        (TextView) bindings[13],
        (TextView) bindings[2],
        (TextView) bindings[14],
        (TextView) bindings[21],
        (TextView) bindings[3]);
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the tags of the root and of each of the fifteen clickable views once they are mapped.
    this.mboundView0.setTag(null);
    this.ivBack.setTag(null);
    this.tvSave.setTag(null);
    this.tvSelectName.setTag(null);
    this.ivAdd03.setTag(null);
    this.ivAdd01.setTag(null);
    this.ivLeft.setTag(null);
    this.ivRight.setTag(null);
    this.play.setTag(null);
    this.tvB01.setTag(null);
    this.tvB02.setTag(null);
    this.tvB04.setTag(null);
    this.tvB05.setTag(null);
    this.tvB06.setTag(null);
    this.tvSaveName.setTag(null);
    this.conSeType.setTag(null);
    setRootTag(root);
    // Queues the first bind, which sets the listener, even a null one, on all fifteen views.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x2 is the invalidate-all bit; there is no child binding to pass it on to.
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
    // With no child bindings, pending work depends only on this binding's own flags.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only the onClickListener id, 2, is taken; other ids are refused with false.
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
      // Bit 0x1 marks the listener as changed. It is set under the same lock that executeBindings
      // uses to clear it.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.onClickListener);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so a field change never marks this binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Takes a snapshot of the flags and clears them under the lock; a listener set after this
      // point is applied on the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // 0x3 covers the listener bit and the invalidate-all bit. For example, right after
    // construction the flags are 0x2, so the first pass assigns the listener even while it is
    // null.
    if ((dirtyFlags & 0x3L) != 0) {
      this.ivBack.setOnClickListener(mOnClickListener);
      this.tvSave.setOnClickListener(mOnClickListener);
      this.tvSelectName.setOnClickListener(mOnClickListener);
      this.ivAdd03.setOnClickListener(mOnClickListener);
      this.ivAdd01.setOnClickListener(mOnClickListener);
      this.ivLeft.setOnClickListener(mOnClickListener);
      this.ivRight.setOnClickListener(mOnClickListener);
      this.play.setOnClickListener(mOnClickListener);
      this.tvB01.setOnClickListener(mOnClickListener);
      this.tvB02.setOnClickListener(mOnClickListener);
      this.tvB04.setOnClickListener(mOnClickListener);
      this.tvB05.setOnClickListener(mOnClickListener);
      this.tvB06.setOnClickListener(mOnClickListener);
      this.tvSaveName.setOnClickListener(mOnClickListener);
      this.conSeType.setOnClickListener(mOnClickListener);
    }
  }
}
