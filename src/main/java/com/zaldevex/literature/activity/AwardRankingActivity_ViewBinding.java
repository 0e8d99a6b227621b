/*
 * Connects AwardRankingActivity's annotated fields and click handler to the views in its layout.
 * The constructor looks up each view by id under the source view, failing if one is missing, and
 * casts it to the field's type. It also routes the back button's debounced clicks to onClick.
 * unbind nulls those fields and detaches the listener, and it can run only once per binding.
 */
package com.zaldevex.literature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;
import com.zaldevex.literature.uiview.XCRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AwardRankingActivity_ViewBinding implements Unbinder {
  private AwardRankingActivity target;

  private View rlBackView;

  @UiThread
  public AwardRankingActivity_ViewBinding(AwardRankingActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AwardRankingActivity_ViewBinding(final AwardRankingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    // Kept so that unbind can remove this click listener later.
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.acwardRanking_rv, "field 'recyclerView'", XCRecyclerView.class);
    target.zwLiner = Utils.findRequiredViewAsType(source, R.id.zw_liner, "field 'zwLiner'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AwardRankingActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.recyclerView = null;
    target.zwLiner = null;
    target.refreshLayout = null;

    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
