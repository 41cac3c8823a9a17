/*
 * Resolves a view to its generated data-binding class in two steps. layoutIds turns a layout
 * resource id into a local index from 1 to 5, and the switch checks that the root view's tag names
 * the matching layout before building that binding. Ids not in the table give null.
 * collectDependencies adds the base-adapters mapper from the data binding library alongside this
 * one.
 */
package com.garralia.chromer;

import databinding.AppItemBindingImpl;
import databinding.AppItemCloneAddBtnBindingImpl;
import databinding.FragmentGmDetailBindingImpl;
import databinding.FragmentParallelAppDetailBindingImpl;
import databinding.FragmentParallelFixDetailBindingImpl;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * SparseIntArray.get returns 0 for a missing key, so the indices start at 1 and 0 means that the
   * layout is not in this table.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(5);

  static {
    layoutIds.put(2131427380, 1);
    layoutIds.put(2131427382, 2);
    layoutIds.put(2131427417, 3);
    layoutIds.put(2131427422, 4);
    layoutIds.put(2131427423, 5);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose view has no tag is an error, and a tag naming a different layout
      // gives an IllegalArgumentException that includes the tag received.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if("layout/app_item_0".equals(tag)) {
            return new AppItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for app_item is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/app_item_clone_add_btn_0".equals(tag)) {
            return new AppItemCloneAddBtnBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for app_item_clone_add_btn is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/fragment_gm_detail_0".equals(tag)) {
            return new FragmentGmDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gm_detail is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/fragment_parallel_app_detail_0".equals(tag)) {
            return new FragmentParallelAppDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_parallel_app_detail is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/fragment_parallel_fix_detail_0".equals(tag)) {
            return new FragmentParallelFixDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_parallel_fix_detail is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    if(layoutIds.get(layoutId) > 0) {
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
