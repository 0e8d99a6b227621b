/*
 * Wires TaskDetailsActivity's views into its fields from a root view. It gives the two back
 * controls and the sign-in button a debounced click listener that forwards to target.onClick. The
 * other nine views are only looked up and cast, with no listener. unbind nulls every bound field
 * on the target, detaches the three listeners, and can run only once.
 */
package com.zaldevex.literature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;

/**
 * Binds the views of TaskDetailsActivity by id and routes its clicks to the target.
 * A missing view, or one of another class, throws an error naming the field.
 */
public class TaskDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it as a one-shot guard.
   */
  private TaskDetailsActivity target;

  /**
   * Only the three clickable views are kept, because unbind needs them to remove listeners after
   * the target's fields are gone.
   */
  private View viewTaskCenterIvBack;
  private View viewTaskCenterTvBack;
  private View viewEmailSignInButton;

  @UiThread
  public TaskDetailsActivity_ViewBinding(TaskDetailsActivity target) {
    // Looks views up under the window's decor view, which covers the whole content layout, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskDetailsActivity_ViewBinding(final TaskDetailsActivity target, View source) {
    this.target = target;

    View view;
    // A clickable view is fetched first as a plain View so the same reference can be cast into the
    // field and also given a listener.
    view = Utils.findRequiredView(source, R.id.taskCenter_iv_back, "field 'taskCenterIvBack' and method 'onClick'");
    target.taskCenterIvBack = Utils.castView(view, R.id.taskCenter_iv_back, "field 'taskCenterIvBack'", ImageView.class);
    viewTaskCenterIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both back views and the sign-in button land in the same onClick, which therefore has to
        // distinguish them by view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.taskCenter_tv_back, "field 'taskCenterTvBack' and method 'onClick'");
    target.taskCenterTvBack = Utils.castView(view, R.id.taskCenter_tv_back, "field 'taskCenterTvBack'", TextView.class);
    viewTaskCenterTvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step for views that need no
    // listener.
    target.taskDetailsTvTitle = Utils.findRequiredViewAsType(source, R.id.taskDetails_tv_title, "field 'taskDetailsTvTitle'", TextView.class);
    target.taskDetailsTvAwardMsg = Utils.findRequiredViewAsType(source, R.id.taskDetails_tv_awardMsg, "field 'taskDetailsTvAwardMsg'", TextView.class);
    target.taskDetailsTvPb = Utils.findRequiredViewAsType(source, R.id.taskDetails_tv_pb, "field 'taskDetailsTvPb'", TextView.class);
    target.taskDetailsPb = Utils.findRequiredViewAsType(source, R.id.taskDetails_pb, "field 'taskDetailsPb'", ProgressBar.class);
    target.taskDetailsTvCon = Utils.findRequiredViewAsType(source, R.id.taskDetails_tv_con, "field 'taskDetailsTvCon'", TextView.class);
    target.taskCenterTvExc = Utils.findRequiredViewAsType(source, R.id.taskCenter_tv_exc, "field 'taskCenterTvExc'", TextView.class);
    // The RecyclerView is only bound here; nothing in this binding sets a layout manager or
    // adapter on it.
    target.taskCenterDetailsRv = Utils.findRequiredViewAsType(source, R.id.taskCenterDetailsRv, "field 'taskCenterDetailsRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.email_sign_in_button, "field 'emailSignInButton' and method 'onClick'");
    target.emailSignInButton = Utils.castView(view, R.id.email_sign_in_button, "field 'emailSignInButton'", Button.class);
    viewEmailSignInButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Declared as LinearLayout, so the layout must use a LinearLayout, or a subclass, under these
    // ids.
    target.taskDetailsJiLu = Utils.findRequiredViewAsType(source, R.id.taskDetails_jilu, "field 'taskDetailsJiLu'", LinearLayout.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.ll, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDetailsActivity target = this.target;
    // A second call to unbind ends here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taskCenterIvBack = null;
    target.taskCenterTvBack = null;
    target.taskDetailsTvTitle = null;
    target.taskDetailsTvAwardMsg = null;
    target.taskDetailsTvPb = null;
    target.taskDetailsPb = null;
    target.taskDetailsTvCon = null;
    target.taskCenterTvExc = null;
    target.taskCenterDetailsRv = null;
    target.emailSignInButton = null;
    target.taskDetailsJiLu = null;
    target.linearLayout = null;

    // Listeners are removed through the kept references, since the target's matching fields were
    // nulled above.
    viewTaskCenterIvBack.setOnClickListener(null);
    viewTaskCenterIvBack = null;
    viewTaskCenterTvBack.setOnClickListener(null);
    viewTaskCenterTvBack = null;
    viewEmailSignInButton.setOnClickListener(null);
    viewEmailSignInButton = null;
  }
}
