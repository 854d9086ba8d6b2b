/*
 * Maps data-binding layout resources to their binding classes. A layout resource id is first
 * turned into a local constant from 1 to 5 through INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag
 * is then checked against the expected "layout/<name>_0" string before the matching binding is
 * built. getLayoutId works in the other direction, from tag string to resource id, using the
 * InnerLayoutIdLookup table. Unknown ids and unknown tags give null or 0 rather than an exception.
 */
package com.callador.android.reusable;

import bindings.ActivityWebBindingImpl;
import bindings.ActivityWhatSNewBindingImpl;
import bindings.LayoutCustomProgressDialogBindingImpl;
import bindings.WhatSNewItemBindingImpl;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * "not one of these layouts".
   */
  private static final int LAYOUT_ACTIVITYWEB = 1;

  private static final int LAYOUT_ACTIVITYWHATSNEW = 2;

  private static final int LAYOUT_LAYOUTCUSTOMPROGRESSDIALOG = 3;

  private static final int LAYOUT_TOOLBAR = 4;

  private static final int LAYOUT_WHATSNEWITEM = 5;

  /**
   * Sized for the five layouts put in the static block below, which fills it once when the class
   * is initialized.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.activity_web, LAYOUT_ACTIVITYWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.activity_what_s_new, LAYOUT_ACTIVITYWHATSNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.layout_custom_progress_dialog, LAYOUT_LAYOUTCUSTOMPROGRESSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.toolbar, LAYOUT_TOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.consumerapp.R.layout.what_s_new_item, LAYOUT_WHATSNEWITEM);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Lists the base adapters mapper as this mapper's only dependency.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.toolbar maps to 4 (LAYOUT_TOOLBAR). A layout id not registered above maps
    // to 0, skips the branch and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag is an error, not a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYWEB: {
          // The tag must be exactly the "_0" string; any other tag for this layout throws instead
          // of falling through to null.
          if("layout/activity_web_0".equals(tag)) {
            return new ActivityWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWHATSNEW: {
          if("layout/activity_what_s_new_0".equals(tag)) {
            return new ActivityWhatSNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_what_s_new is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCUSTOMPROGRESSDIALOG: {
          if("layout/layout_custom_progress_dialog_0".equals(tag)) {
            return new LayoutCustomProgressDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_custom_progress_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBAR: {
          if("layout/toolbar_0".equals(tag)) {
            // Unlike the other cases, this layout is bound by app.ui.binding.ToolbarOnlyBinding
            // rather than by a class from the bindings package.
            return new app.ui.binding.ToolbarOnlyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_WHATSNEWITEM: {
          if("layout/what_s_new_item_0".equals(tag)) {
            return new WhatSNewItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for what_s_new_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout the first view's tag is still required, but no binding is built here:
    // every path that does not throw returns null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Example: "layout/toolbar_0" returns R.layout.toolbar, while an unregistered tag gives a null
    // Integer, which is reported as 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 has a name here; every other id gives null.
    return localId == 0 ? "_all" : null;
  }

  private static class InnerLayoutIdLookup {
    /**
     * Reverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by tag. As a nested class, its table is built
     * the first time getLayoutId touches it.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/activity_web_0", com.android.consumerapp.R.layout.activity_web);
      sKeys.put("layout/activity_what_s_new_0", com.android.consumerapp.R.layout.activity_what_s_new);
      sKeys.put("layout/layout_custom_progress_dialog_0", com.android.consumerapp.R.layout.layout_custom_progress_dialog);
      sKeys.put("layout/toolbar_0", com.android.consumerapp.R.layout.toolbar);
      sKeys.put("layout/what_s_new_item_0", com.android.consumerapp.R.layout.what_s_new_item);
    }
  }
}
