/*
 * Connects InvitationTianXieActivity's annotated fields to views found by id, and routes clicks on
 * the back image and the button to its onClick. The one-argument constructor searches the
 * activity's decor view. The two-argument constructor does the lookups, keeps the two clickable
 * views and installs their listeners. unbind reverses this only once: it clears the fields and
 * listeners, and a second call throws.
 */
package com.zaldevex.literature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;

public class InvitationTianXieActivity_ViewBinding implements Unbinder {
  private InvitationTianXieActivity target;

  private View taskCenterIvBackView;

  private View btnView;

  @UiThread
  public InvitationTianXieActivity_ViewBinding(InvitationTianXieActivity target) {
    // The decor view is the window's root, so every id in the content layout can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitationTianXieActivity_ViewBinding(final InvitationTianXieActivity target, View source) {
    this.target = target;

    View view;
    // Fails if the layout lacks this id; the message names the field and method for the error
    // text.
    view = Utils.findRequiredView(source, R.id.taskCenter_iv_back, "field 'taskCenterIvBack' and method 'onClick'");
    target.taskCenterIvBack = Utils.castView(view, R.id.taskCenter_iv_back, "field 'taskCenterIvBack'", ImageView.class);
    // Kept so unbind can still reach the view after the activity's field is nulled.
    taskCenterIvBackView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The edit field has no click handler, so only the typed lookup is needed.
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onClick'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    btnView = view;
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
    InvitationTianXieActivity target = this.target;
    // A null target marks the bindings as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taskCenterIvBack = null;
    target.editText = null;
    target.btn = null;

    // Removing the listener drops its reference to the activity.
    taskCenterIvBackView.setOnClickListener(null);
    taskCenterIvBackView = null;
    btnView.setOnClickListener(null);
    btnView = null;
  }
}
