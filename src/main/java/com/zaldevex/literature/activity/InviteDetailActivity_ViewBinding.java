/*
 * Binds InviteDetailActivity's six view fields by id and forwards clicks on the back layout to its
 * onClick. Only rl_back gets a listener, so it is the only view kept for unbind. unbind can run
 * once: it clears the target, the fields and the listener, and it throws if called again.
 */
package com.zaldevex.literature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;
import com.zaldevex.literature.uiview.XCRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InviteDetailActivity_ViewBinding implements Unbinder {
  private InviteDetailActivity target;

  private View rlBackView;

  @UiThread
  public InviteDetailActivity_ViewBinding(InviteDetailActivity target) {
    // Looks up every id from the window's root view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteDetailActivity_ViewBinding(final InviteDetailActivity target, View source) {
    this.target = target;

    View view;
    // Fails if rl_back is missing from the layout; the message names both the field and the click
    // method.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // Filters rapid repeat clicks, then calls the activity's onClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views only need a typed lookup because none has a click handler.
    target.inviteShouru = Utils.findRequiredViewAsType(source, R.id.inviteShouru, "field 'inviteShouru'", TextView.class);
    target.inviteShouruMsg = Utils.findRequiredViewAsType(source, R.id.inviteShouruMsg, "field 'inviteShouruMsg'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.inviteDetail_lrv, "field 'recyclerView'", XCRecyclerView.class);
    target.zwLiner = Utils.findRequiredViewAsType(source, R.id.zw_liner, "field 'zwLiner'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteDetailActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.inviteShouru = null;
    target.inviteShouruMsg = null;
    target.recyclerView = null;
    target.zwLiner = null;
    target.refreshLayout = null;

    // Removing the listener drops its captured reference to the activity.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
