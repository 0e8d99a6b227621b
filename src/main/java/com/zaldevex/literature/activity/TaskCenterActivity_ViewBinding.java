/*
 * Connects a TaskCenterActivity to its inflated views. The constructor looks up each required view
 * by id, casts it into the matching activity field, and gives five of them debounced click
 * listeners that all forward to the activity's single onClick(View). Those five clickable views
 * are also kept in fields here so unbind can detach their listeners later. Call unbind once, after
 * binding, when the activity is torn down: it nulls the activity's view fields and the listener
 * references, and throws if it is called again.
 */
package com.zaldevex.literature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;
import com.zaldevex.literature.uiview.NoScrollViewPager;
import com.zaldevex.literature.uiview.SaundProgressBar;
import com.zaldevex.literature.uiview.XCRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TaskCenterActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that is how a repeated unbind call is
   * detected.
   */
  private TaskCenterActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view. The four view fields below serve
   * the same purpose for the other clickable views.
   */
  private View view2131297407;

  private View view2131297410;

  private View view2131297415;

  private View view2131297422;

  private View view2131297414;

  @UiThread
  public TaskCenterActivity_ViewBinding(TaskCenterActivity target) {
    // Searches from the window's decor view, so every id below must already exist in the
    // activity's content. This constructor must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskCenterActivity_ViewBinding(final TaskCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception carrying this description when the id is not found,
    // rather than leaving the field null.
    view = Utils.findRequiredView(source, R.id.taskCenter_iv_back, "field 'taskCenterIvBack' and method 'onClick'");
    target.taskCenterIvBack = Utils.castView(view, R.id.taskCenter_iv_back, "field 'taskCenterIvBack'", ImageView.class);
    view2131297407 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled. The clicked view is passed on so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one call, for views that have no
    // click handler.
    target.taskCenterTvTitleName = Utils.findRequiredViewAsType(source, R.id.taskCenter_tv_titleName, "field 'taskCenterTvTitleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.taskCenter_tv_back, "field 'taskCenterTvBack' and method 'onClick'");
    target.taskCenterTvBack = Utils.castView(view, R.id.taskCenter_tv_back, "field 'taskCenterTvBack'", TextView.class);
    view2131297410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.taskCenterTvEveydayLv = Utils.findRequiredViewAsType(source, R.id.taskCenter_tv_eveydayLv, "field 'taskCenterTvEveydayLv'", TextView.class);
    target.taskCenterTvDes = Utils.findRequiredViewAsType(source, R.id.taskCenter_tv_des, "field 'taskCenterTvDes'", TextView.class);
    target.taskCenterTvTishi = Utils.findRequiredViewAsType(source, R.id.taskCenter_tv_tishi, "field 'taskCenterTvTishi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.taskCenter_tv_huati, "field 'taskCenterTvHuati' and method 'onClick'");
    target.taskCenterTvHuati = Utils.castView(view, R.id.taskCenter_tv_huati, "field 'taskCenterTvHuati'", TextView.class);
    view2131297415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.taskCenterRv = Utils.findRequiredViewAsType(source, R.id.taskCenter_rv, "field 'taskCenterRv'", XCRecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.taskCenterSrl = Utils.findRequiredViewAsType(source, R.id.taskCenter_srl, "field 'taskCenterSrl'", SmartRefreshLayout.class);
    target.proBar = Utils.findRequiredViewAsType(source, R.id.regularprogressbar, "field 'proBar'", SaundProgressBar.class);
    target.tvLvStart = Utils.findRequiredViewAsType(source, R.id.taskCenter_tv_lv_start, "field 'tvLvStart'", TextView.class);
    target.tvLvEnd = Utils.findRequiredViewAsType(source, R.id.taskCenter_tv_lv_end, "field 'tvLvEnd'", TextView.class);
    // The field name is spelled as it is in the activity. A rename there must be made here and in
    // unbind too.
    view = Utils.findRequiredView(source, R.id.taskCenter_wenhao, "field 'taskCnetrWenHao' and method 'onClick'");
    target.taskCnetrWenHao = Utils.castView(view, R.id.taskCenter_wenhao, "field 'taskCnetrWenHao'", ImageView.class);
    view2131297422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.taskCenter_tv_guize, "field 'taskCenterTvGuize' and method 'onClick'");
    target.taskCenterTvGuize = Utils.castView(view, R.id.taskCenter_tv_guize, "field 'taskCenterTvGuize'", TextView.class);
    view2131297414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.taskCenter_viewPager, "field 'viewPager'", NoScrollViewPager.class);
    target.tvOver = Utils.findRequiredViewAsType(source, R.id.taskCenter_tv_over, "field 'tvOver'", TextView.class);
    target.reProbar = Utils.findRequiredViewAsType(source, R.id.rl_probar, "field 'reProbar'", RelativeLayout.class);
    // Bound as a plain View with no cast, so any view type may carry this id.
    target.task_title_view = Utils.findRequiredView(source, R.id.task_title_view, "field 'task_title_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskCenterActivity target = this.target;
    // An unbind that follows an earlier unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the bindings count as released even if a later
    // line fails.
    this.target = null;

    target.taskCenterIvBack = null;
    target.taskCenterTvTitleName = null;
    target.taskCenterTvBack = null;
    target.taskCenterTvEveydayLv = null;
    target.taskCenterTvDes = null;
    target.taskCenterTvTishi = null;
    target.taskCenterTvHuati = null;
    target.taskCenterRv = null;
    target.tabLayout = null;
    target.appBarLayout = null;
    target.rlBack = null;
    target.taskCenterSrl = null;
    target.proBar = null;
    target.tvLvStart = null;
    target.tvLvEnd = null;
    target.taskCnetrWenHao = null;
    target.taskCenterTvGuize = null;
    target.viewPager = null;
    target.tvOver = null;
    target.reProbar = null;
    target.task_title_view = null;

    // Removing each listener drops the anonymous listener's reference to the activity, so the
    // activity can be collected after it is destroyed.
    view2131297407.setOnClickListener(null);
    view2131297407 = null;
    view2131297410.setOnClickListener(null);
    view2131297410 = null;
    view2131297415.setOnClickListener(null);
    view2131297415 = null;
    view2131297422.setOnClickListener(null);
    view2131297422 = null;
    view2131297414.setOnClickListener(null);
    view2131297414 = null;
  }
}
