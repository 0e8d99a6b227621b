/*
 * Generated ButterKnife binding for Ranking2Activity: it fills the annotated view fields and
 * routes clicks on the back area and the title row to the activity's onClick. The constructor
 * looks up each view by id, and those lookups fail if a view is missing or has the wrong type.
 * unbind clears the fields and both listeners, and may run only once.
 */
package com.zaldevex.literature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;

public class Ranking2Activity_ViewBinding implements Unbinder {
  private Ranking2Activity target;

  /**
   * Kept so unbind can detach this view's click listener.
   */
  private View viewRlBack;

  private View viewRanking2TitleLl;

  @UiThread
  public Ranking2Activity_ViewBinding(Ranking2Activity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Ranking2Activity_ViewBinding(final Ranking2Activity target, View source) {
    this.target = target;

    View view;
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    viewRlBack = view;
    // The debouncing listener passes the click to the activity's onClick, which switches on the
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rankingViewPager = Utils.findRequiredViewAsType(source, R.id.rankingViewPager, "field 'rankingViewPager'", ViewPager.class);
    target.randingTitle = Utils.findRequiredViewAsType(source, R.id.randingTitle, "field 'randingTitle'", TextView.class);
    target.ranking2TitleTv = Utils.findRequiredViewAsType(source, R.id.ranking2_title_tv, "field 'ranking2TitleTv'", TextView.class);
    target.ranking2TitleIv = Utils.findRequiredViewAsType(source, R.id.ranking2_title_iv, "field 'ranking2TitleIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ranking2_title_Ll, "field 'ranking2TitleLl' and method 'onClick'");
    target.ranking2TitleLl = Utils.castView(view, R.id.ranking2_title_Ll, "field 'ranking2TitleLl'", LinearLayout.class);
    viewRanking2TitleLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Ranking2Activity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.rlBack = null;
    target.rankingViewPager = null;
    target.randingTitle = null;
    target.ranking2TitleTv = null;
    target.ranking2TitleIv = null;
    target.ranking2TitleLl = null;

    viewRlBack.setOnClickListener(null);
    viewRlBack = null;
    viewRanking2TitleLl.setOnClickListener(null);
    viewRanking2TitleLl = null;
  }
}
