/*
 * Connects MonthlyActivity's annotated fields and its onClick handler to the views of its layout.
 * The constructor looks up each view by id, casts it to the field's type and assigns it on the
 * target. It attaches debounced click listeners to the four clickable views, each forwarding to
 * target.onClick. It keeps those four views so that unbind can clear their listeners and null
 * every field. Unbinding a second time throws.
 */
package com.zaldevex.literature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;

public class MonthlyActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and set to null afterwards; a null value is how a repeated unbind is
   * detected.
   */
  private MonthlyActivity target;

  /**
   * The four clickable views are kept only so that unbind can remove their listeners.
   */
  private View rlBackView;
  private View monthlyMonthView;
  private View monthlyYearView;
  private View awayMoneyView;

  @UiThread
  public MonthlyActivity_ViewBinding(MonthlyActivity target) {
    // Uses the window's decor view as the root, so the activity must already have called
    // setContentView, as onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MonthlyActivity_ViewBinding(final MonthlyActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view has the wrong type. The quoted text
    // names the field for that error message.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack =
        Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // The debouncing listener ignores a click that arrives before the previous click's reset has
    // run, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.monthly_month, "field 'month' and method 'onClick'");
    target.month =
        Utils.castView(view, R.id.monthly_month, "field 'month'", RadioButton.class);
    monthlyMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.monthly_year, "field 'year' and method 'onClick'");
    target.year =
        Utils.castView(view, R.id.monthly_year, "field 'year'", RadioButton.class);
    monthlyYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.vpMonthly = Utils.findRequiredViewAsType(source, R.id.vp_monthly, "field 'vpMonthly'", ViewPager.class);
    target.monthlyBanner = Utils.findRequiredViewAsType(source, R.id.monthly_banner, "field 'monthlyBanner'", ImageView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.ivMonthly = Utils.findRequiredViewAsType(source, R.id.iv_monthly, "field 'ivMonthly'", ImageView.class);
    target.tvMonthContent = Utils.findRequiredViewAsType(source, R.id.tv_month_content, "field 'tvMonthContent'", TextView.class);
    target.tvMonthlyMsg = Utils.findRequiredViewAsType(source, R.id.tv_monthly_msg, "field 'tvMonthlyMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_Away_money, "field 'btAwayMoney' and method 'onClick'");
    target.btAwayMoney =
        Utils.castView(view, R.id.bt_Away_money, "field 'btAwayMoney'", Button.class);
    awayMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMontlyTime = Utils.findRequiredViewAsType(source, R.id.tv_montly_time, "field 'tvMontlyTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonthlyActivity target = this.target;
    // Clearing target first makes any later unbind call fail here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.rlBack = null;
    target.month = null;
    target.year = null;
    target.img1 = null;
    target.img2 = null;
    target.tvMonth = null;
    target.vpMonthly = null;
    target.monthlyBanner = null;
    target.radioGroup = null;
    target.ivMonthly = null;
    target.tvMonthContent = null;
    target.tvMonthlyMsg = null;
    target.btAwayMoney = null;
    target.tvMontlyTime = null;

    // Removing the listeners drops the anonymous classes that still refer to the activity.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    monthlyMonthView.setOnClickListener(null);
    monthlyMonthView = null;
    monthlyYearView.setOnClickListener(null);
    monthlyYearView = null;
    awayMoneyView.setOnClickListener(null);
    awayMoneyView = null;
  }
}
