/*
 * Fills ten view fields of a FindNewTaskAdapter.FindNewTaskViewHolder from a row view when
 * constructed, and sets them back to null in unbind. The constructor must run before the holder's
 * fields are read. unbind works only once per binding, because a second call throws.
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
 * Binds the views of FindNewTaskAdapter.FindNewTaskViewHolder by id.
 * A missing view, or one of another class, throws an error naming the field.
 */
public class FindNewTaskAdapter$FindNewTaskViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private FindNewTaskAdapter.FindNewTaskViewHolder target;

  @UiThread
  public FindNewTaskAdapter$FindNewTaskViewHolder_ViewBinding(FindNewTaskAdapter.FindNewTaskViewHolder target, View source) {
    this.target = target;

    // Lookups run in field order, so the first failing id stops binding and leaves the later
    // fields unset.
    target.adapterTaskCenterTvTitle = Utils.findRequiredViewAsType(source, R.id.adapter_taskCenter_tv_title, "field 'adapterTaskCenterTvTitle'", TextView.class);
    target.HouDongDes = Utils.findRequiredViewAsType(source, R.id.adapter_taskCenter_tv_huodong_des, "field 'HouDongDes'", TextView.class);
    target.adapterTaskCenterTvDes = Utils.findRequiredViewAsType(source, R.id.adapter_taskCenter_tv_des, "field 'adapterTaskCenterTvDes'", TextView.class);
    target.adapterTaskCenterBt = Utils.findRequiredViewAsType(source, R.id.adapter_taskCenter_bt, "field 'adapterTaskCenterBt'", Button.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.adapter_taskCenter_pb, "field 'progressBar'", ProgressBar.class);
    // Field names and ids differ here: taskCenterAdapterRl takes id rl, while relativeLayout below
    // takes id taskCenterProRl.
    target.taskCenterAdapterRl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'taskCenterAdapterRl'", RelativeLayout.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.taskCenterProRl, "field 'relativeLayout'", RelativeLayout.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    // The id is spelled adapter_taskCetenter_tv_hint and must match the layout exactly as written.
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.adapter_taskCetenter_tv_hint, "field 'tvHint'", TextView.class);
    target.percent = Utils.findRequiredViewAsType(source, R.id.adapter_taskCenter_tv_percent, "field 'percent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindNewTaskAdapter.FindNewTaskViewHolder target = this.target;
    // A second unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // holder.
    this.target = null;

    // Setting each field to null releases the holder's references to the row's views.
    target.adapterTaskCenterTvTitle = null;
    target.HouDongDes = null;
    target.adapterTaskCenterTvDes = null;
    target.adapterTaskCenterBt = null;
    target.progressBar = null;
    target.taskCenterAdapterRl = null;
    target.relativeLayout = null;
    target.ll = null;
    target.tvHint = null;
    target.percent = null;
  }
}
