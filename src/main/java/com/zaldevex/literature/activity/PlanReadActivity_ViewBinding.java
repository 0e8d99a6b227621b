/*
 * Binds PlanReadActivity's list, back controls, content area and rules row to views under a root
 * view, and sends clicks on the three clickable ones to the activity's onClick. unbind reverses
 * this and may run only once. The clickable views are kept in private fields so unbind can detach
 * their listeners.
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
import com.zaldevex.literature.uiview.XCRecyclerView;

public class PlanReadActivity_ViewBinding implements Unbinder {
  private PlanReadActivity target;

  private View view2131297407;

  private View view2131297410;

  private View view2131297033;

  @UiThread
  public PlanReadActivity_ViewBinding(PlanReadActivity target) {
    // Uses the window decor view as the root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlanReadActivity_ViewBinding(final PlanReadActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws, naming the field, if the id is missing or the view is not an
    // XCRecyclerView.
    target.planReadRv = Utils.findRequiredViewAsType(source, R.id.planRead_rv, "field 'planReadRv'", XCRecyclerView.class);
    // The found view is kept in the local so the listener can be attached. The image, the text and
    // the rules row all forward to the same onClick, which branches on view id.
    target.ivBack = Utils.castView(view = Utils.findRequiredView(source, R.id.taskCenter_iv_back, "field 'ivBack' and method 'onClick'"), R.id.taskCenter_iv_back, "field 'ivBack'", ImageView.class);
    view2131297407 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvBack = Utils.castView(view = Utils.findRequiredView(source, R.id.taskCenter_tv_back, "field 'tvBack' and method 'onClick'"), R.id.taskCenter_tv_back, "field 'tvBack'", TextView.class);
    view2131297410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.planReadContent = Utils.findRequiredViewAsType(source, R.id.plan_read_content, "field 'planReadContent'", RelativeLayout.class);
    target.planReadLl = Utils.castView(view = Utils.findRequiredView(source, R.id.planRad_ll, "field 'planReadLl' and method 'onClick'"), R.id.planRad_ll, "field 'planReadLl'", LinearLayout.class);
    view2131297033 = view;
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
    PlanReadActivity target = this.target;
    // A cleared target means unbind already ran, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.planReadRv = null;
    target.ivBack = null;
    target.tvBack = null;
    target.planReadContent = null;
    target.planReadLl = null;

    // Removing the listeners drops the anonymous listeners that hold the activity.
    view2131297407.setOnClickListener(null);
    view2131297407 = null;
    view2131297410.setOnClickListener(null);
    view2131297410 = null;
    view2131297033.setOnClickListener(null);
    view2131297033 = null;
  }
}
