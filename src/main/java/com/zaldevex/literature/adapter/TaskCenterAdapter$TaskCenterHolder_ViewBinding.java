/*
 * Fills ten view fields of a TaskCenterAdapter.TaskCenterHolder from a row view when constructed,
 * and sets them back to null in unbind. It uses the same ten ids as the FindNewTaskAdapter holder
 * binding, in a different order. unbind can run only once per binding.
 */
package com.zaldevex.literature.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;

/**
 * Binds the views of TaskCenterAdapter.TaskCenterHolder by id.
 * A missing view, or one of another class, throws an error naming the field.
 */
public class TaskCenterAdapter$TaskCenterHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and null after unbind.
   */
  private TaskCenterAdapter.TaskCenterHolder target;

  @UiThread
  public TaskCenterAdapter$TaskCenterHolder_ViewBinding(TaskCenterAdapter.TaskCenterHolder target, View source) {
    this.target = target;

    // Lookups run in this order; the first missing id or wrong class throws and leaves the later
    // fields unset.
    target.adapterTaskCenterBt = Utils.findRequiredViewAsType(source, R.id.adapter_taskCenter_bt, "field 'adapterTaskCenterBt'", Button.class);
    target.adapterTaskCenterTvDes = Utils.findRequiredViewAsType(source, R.id.adapter_taskCenter_tv_des, "field 'adapterTaskCenterTvDes'", TextView.class);
    target.adapterTaskCenterTvTitle = Utils.findRequiredViewAsType(source, R.id.adapter_taskCenter_tv_title, "field 'adapterTaskCenterTvTitle'", TextView.class);
    // The id spelling adapter_taskCetenter_tv_hint must match the layout exactly as written.
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.adapter_taskCetenter_tv_hint, "field 'tvHint'", TextView.class);
    target.HouDongDes = Utils.findRequiredViewAsType(source, R.id.adapter_taskCenter_tv_huodong_des, "field 'HouDongDes'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.adapter_taskCenter_pb, "field 'progressBar'", ProgressBar.class);
    target.percent = Utils.findRequiredViewAsType(source, R.id.adapter_taskCenter_tv_percent, "field 'percent'", TextView.class);
    // relativeLayout takes id taskCenterProRl and taskCenterAdapterRl takes id rl, so the names do
    // not mirror the ids.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.taskCenterProRl, "field 'relativeLayout'", RelativeLayout.class);
    target.taskCenterAdapterRl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'taskCenterAdapterRl'", RelativeLayout.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskCenterAdapter.TaskCenterHolder target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null releases the holder's references to the row's views.
    target.adapterTaskCenterBt = null;
    target.adapterTaskCenterTvDes = null;
    target.adapterTaskCenterTvTitle = null;
    target.tvHint = null;
    target.HouDongDes = null;
    target.progressBar = null;
    target.percent = null;
    target.relativeLayout = null;
    target.taskCenterAdapterRl = null;
    target.ll = null;
  }
}
