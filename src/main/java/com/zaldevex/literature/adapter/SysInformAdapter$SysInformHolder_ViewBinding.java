/*
 * Fills five view fields of a SysInformAdapter.SysInformHolder from a row view when constructed,
 * and sets them back to null in unbind, which can run only once.
 */
package com.zaldevex.literature.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;
import com.zaldevex.literature.uiview.CircleImageView;
import com.zaldevex.literature.uiview.EditTextView;

/**
 * Binds the views of SysInformAdapter.SysInformHolder by id.
 * A missing view, or one of another class, throws an error naming the field.
 */
public class SysInformAdapter$SysInformHolder_ViewBinding implements Unbinder {
  private SysInformAdapter.SysInformHolder target;

  @UiThread
  public SysInformAdapter$SysInformHolder_ViewBinding(SysInformAdapter.SysInformHolder target, View source) {
    this.target = target;

    target.sysInformCiv = Utils.findRequiredViewAsType(source, R.id.sysInform_civ, "field 'sysInformCiv'", CircleImageView.class);
    // The title field expects the app's EditTextView; a layout with another class under this id
    // fails here.
    target.sysInformTvTitle = Utils.findRequiredViewAsType(source, R.id.sysInform_tv_title, "field 'sysInformTvTitle'", EditTextView.class);
    target.sysInformTvTime = Utils.findRequiredViewAsType(source, R.id.sysInform_tv_time, "field 'sysInformTvTime'", TextView.class);
    target.sysInformTvGet = Utils.findRequiredViewAsType(source, R.id.sysInform_tv_get, "field 'sysInformTvGet'", TextView.class);
    // Typed as View, so any view under this id passes the type check.
    target.view = Utils.findRequiredViewAsType(source, R.id.sysInform_view, "field 'view'", View.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SysInformAdapter.SysInformHolder target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared after target is detached, dropping the holder's references to the
    // row's views.
    target.sysInformCiv = null;
    target.sysInformTvTitle = null;
    target.sysInformTvTime = null;
    target.sysInformTvGet = null;
    target.view = null;
  }
}
