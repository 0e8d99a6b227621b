/*
 * Binds LinkLabelActivity's recyclerView to the view with id recyclerview and its btn field to
 * email_sign_in_button. It attaches a debouncing click listener that forwards taps on that button
 * to target.onClick. unbind nulls both fields and detaches the listener, and throws if called
 * again.
 */
package com.zaldevex.literature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;

public class LinkLabelActivity_ViewBinding implements Unbinder {
  private LinkLabelActivity target;

  /**
   * Kept only so unbind can remove the button's click listener.
   */
  private View signInButtonView;

  @UiThread
  public LinkLabelActivity_ViewBinding(LinkLabelActivity target) {
    // The decor view is the lookup root, so this must run after the activity's layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LinkLabelActivity_ViewBinding(final LinkLabelActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.email_sign_in_button, "field 'btn' and method 'onClick'");
    target.btn = Utils.castView(view, R.id.email_sign_in_button, "field 'btn'", Button.class);
    signInButtonView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous one is
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LinkLabelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btn = null;

    signInButtonView.setOnClickListener(null);
    signInButtonView = null;
  }
}
