/*
 * Turns a layout resource id into the binding object for that layout. It first checks that the
 * inflated root view carries the tag string registered for the layout. getLayoutId does the
 * reverse lookup, from tag to layout id. The lookups for several root views and for property names
 * answer null for every input.
 */
package com.example.videoedit;

import android.util.SparseArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.example.videoedit.databinding.ActivityVideoEditBindingImpl;

/** Hand-written in the shape of the mapper the data binding compiler generates per module. */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps each layout resource id to the tag its root view must carry.
   */
  private static final SparseArray<String> TAGS = new SparseArray<>();

  static {
    TAGS.put(R.layout.activity_video_edit, "layout/activity_video_edit_0");
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    String tag = TAGS.get(layoutId);
    // A null tag means this mapper has no binding for the layout, so null is returned.
    if (tag == null) {
      return null;
    }
    // A tag that does not match, including a missing one, throws rather than returning null.
    if (!tag.equals(view.getTag())) {
      throw new IllegalArgumentException("The tag for " + tag + " is invalid. Received: " + view.getTag());
    }
    switch (layoutId) {
      case R.layout.activity_video_edit:
        return new ActivityVideoEditBindingImpl(component, view);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    int index = TAGS.indexOfValue(tag);
    // indexOfValue scans the values linearly, and an unregistered tag yields 0, which is no valid
    // resource id.
    return index < 0 ? 0 : TAGS.keyAt(index);
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
