/*
 * Connects SpecialZtActivity's annotated fields and its back-button click to the views in its
 * layout, and undoes that on unbind. The constructor looks up each required view and throws if one
 * is missing, so it must run after setContentView. unbind clears the three fields and the click
 * listener, and a second call fails.
 */
package com.zaldevex.literature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SpecialZtActivity_ViewBinding implements Unbinder {
  private SpecialZtActivity target;

  /**
   * Kept only so unbind can detach the click listener from the back button.
   */
  private View view2131297319;

  @UiThread
  public SpecialZtActivity_ViewBinding(SpecialZtActivity target) {
    // Searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialZtActivity_ViewBinding(final SpecialZtActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.speciazt_rl_back, "field 'speciaztRlBack' and method 'onClick'");
    target.speciaztRlBack = Utils.castView(view, R.id.speciazt_rl_back, "field 'speciaztRlBack'", RelativeLayout.class);
    view2131297319 = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // fast double tap on back reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.speciaztRv = Utils.findRequiredViewAsType(source, R.id.speciazt_rv, "field 'speciaztRv'", RecyclerView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialZtActivity target = this.target;
    // A repeated unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.speciaztRlBack = null;
    target.speciaztRv = null;
    target.swiperefreshlayout = null;

    view2131297319.setOnClickListener(null);
    view2131297319 = null;
  }
}
