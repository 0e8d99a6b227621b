/*
 * Connects MyGradleActivity's annotated fields to the views of its layout and routes clicks on the
 * back arrow and the back text to the activity's onClick. The constructor looks up each view by id
 * inside a source view and assigns it to the target's field, failing if a required view is missing
 * or has the wrong type. unbind later nulls those fields and detaches the click listeners, and it
 * may be called only once.
 */
package com.zaldevex.literature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;
import com.zaldevex.literature.uiview.SaundProgressBar;

public class MyGradleActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private MyGradleActivity target;

  /**
   * Kept so that unbind can detach the click listeners set on these views.
   */
  private View taskCenterIvBackClickView;
  private View taskCenterTvBackClickView;

  @UiThread
  public MyGradleActivity_ViewBinding(MyGradleActivity target) {
    // An activity is bound against its window's decor view, which contains the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyGradleActivity_ViewBinding(final MyGradleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source. The message names both the field
    // and the method bound to the view.
    view = Utils.findRequiredView(source, R.id.taskCenter_iv_back, "field 'taskCenterIvBack' and method 'onClick'");
    target.taskCenterIvBack = Utils.castView(view, R.id.taskCenter_iv_back, "field 'taskCenterIvBack'", ImageView.class);
    taskCenterIvBackClickView = view;
    // The debouncing listener ignores clicks that arrive again before the main thread re-enables
    // it. It forwards the clicked view, so onClick can tell the two back controls apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.taskCenter_tv_back, "field 'taskCenterTvBack' and method 'onClick'");
    target.taskCenterTvBack = Utils.castView(view, R.id.taskCenter_tv_back, "field 'taskCenterTvBack'", TextView.class);
    taskCenterTvBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.taskCenterTvEveydayLv = Utils.findRequiredViewAsType(source, R.id.taskCenter_tv_eveydayLv, "field 'taskCenterTvEveydayLv'", TextView.class);
    target.llDengji = Utils.findRequiredViewAsType(source, R.id.ll_dengji, "field 'llDengji'", LinearLayout.class);
    target.taskCenterTvLvStart = Utils.findRequiredViewAsType(source, R.id.taskCenter_tv_lv_start, "field 'taskCenterTvLvStart'", TextView.class);
    target.proBar = Utils.findRequiredViewAsType(source, R.id.regularprogressbar, "field 'proBar'", SaundProgressBar.class);
    target.taskCenterTvLvEnd = Utils.findRequiredViewAsType(source, R.id.taskCenter_tv_lv_end, "field 'taskCenterTvLvEnd'", TextView.class);
    target.rlProbar = Utils.findRequiredViewAsType(source, R.id.rl_probar, "field 'rlProbar'", RelativeLayout.class);
    target.taskCenterTvDes = Utils.findRequiredViewAsType(source, R.id.taskCenter_tv_des, "field 'taskCenterTvDes'", TextView.class);
    // iv is bound as a plain View, so no type cast is checked for it.
    target.iv = Utils.findRequiredView(source, R.id.iv, "field 'iv'");
    target.taskCenterTvTishi = Utils.findRequiredViewAsType(source, R.id.taskCenter_tv_tishi, "field 'taskCenterTvTishi'", TextView.class);
    target.myGradleWebView = Utils.findRequiredViewAsType(source, R.id.myGradle_webView, "field 'myGradleWebView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGradleActivity target = this.target;
    // A second call to unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taskCenterIvBack = null;
    target.taskCenterTvBack = null;
    target.rlBack = null;
    target.taskCenterTvEveydayLv = null;
    target.llDengji = null;
    target.taskCenterTvLvStart = null;
    target.proBar = null;
    target.taskCenterTvLvEnd = null;
    target.rlProbar = null;
    target.taskCenterTvDes = null;
    target.iv = null;
    target.taskCenterTvTishi = null;
    target.myGradleWebView = null;

    // The listeners are removed so that these views no longer call back into the activity.
    taskCenterIvBackClickView.setOnClickListener(null);
    taskCenterIvBackClickView = null;
    taskCenterTvBackClickView.setOnClickListener(null);
    taskCenterTvBackClickView = null;
  }
}
