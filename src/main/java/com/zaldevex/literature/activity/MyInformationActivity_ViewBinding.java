/*
 * Binds MyInformationActivity's fields to its layout views and sends clicks on rl_back to the
 * activity's onClick. unbind nulls the fields, removes that click listener, and throws if the
 * bindings were already cleared.
 */
package com.zaldevex.literature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;

public class MyInformationActivity_ViewBinding implements Unbinder {
  private MyInformationActivity target;

  /**
   * Held so that unbind can remove the listener from the same view.
   */
  private View rlBackClickView;

  @UiThread
  public MyInformationActivity_ViewBinding(MyInformationActivity target) {
    // Uses the window's decor view as the root in which ids are searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInformationActivity_ViewBinding(final MyInformationActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.myInformationVp = Utils.findRequiredViewAsType(source, R.id.myInformation_vp, "field 'myInformationVp'", ViewPager.class);
    // back is only looked up and gets no click listener; rl_back is the only view wired to
    // onClick.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInformationActivity target = this.target;
    // Calling unbind a second time throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tablayout = null;
    target.myInformationVp = null;
    target.back = null;

    rlBackClickView.setOnClickListener(null);
    rlBackClickView = null;
  }
}
