/*
 * Connects PerfectDataActivity to its layout. The constructor looks up six views by id, stores
 * them in the activity's fields, and routes clicks on the save button, the skip text and the
 * avatar to the activity's single onClick. unbind undoes this by clearing the fields and the three
 * click listeners.
 */
package com.zaldevex.literature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;
import com.zaldevex.literature.uiview.CircleImageView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class PerfectDataActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as released.
   */
  private PerfectDataActivity target;

  /**
   * Kept only so unbind can remove the listeners set on these views.
   */
  private View emailSignInButtonView;
  private View tiaoguoView;
  private View perfectDataCivView;

  @UiThread
  public PerfectDataActivity_ViewBinding(PerfectDataActivity target) {
    // Uses the window's decor view as the search root, so it must run after setContentView has
    // filled the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PerfectDataActivity_ViewBinding(final PerfectDataActivity target, View source) {
    this.target = target;

    // Each required lookup throws with the quoted field description when the id is absent or has
    // another type, so a layout change fails here rather than as a later null.
    target.myFlowLayout = Utils.findRequiredViewAsType(source, R.id.myflowLayout, "field 'myFlowLayout'", TagFlowLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.email_sign_in_button, "field 'btn' and method 'onClick'");
    target.btn = Utils.castView(view, R.id.email_sign_in_button, "field 'btn'", TextView.class);
    emailSignInButtonView = view;
    // DebouncingOnClickListener ignores clicks on any debounced view until a re-enable task it
    // posts to the main thread has run, so a double tap calls onClick once; all three views share
    // the activity's switch on view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tiaoguo, "field 'tiaoguo' and method 'onClick'");
    target.tiaoguo = Utils.castView(view, R.id.tiaoguo, "field 'tiaoguo'", TextView.class);
    tiaoguoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.perfectData_civ, "field 'circleImageView' and method 'onClick'");
    target.circleImageView = Utils.castView(view, R.id.perfectData_civ, "field 'circleImageView'", CircleImageView.class);
    perfectDataCivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.titleName, "field 'titleName'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerfectDataActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myFlowLayout = null;
    target.btn = null;
    target.tiaoguo = null;
    target.circleImageView = null;
    target.titleName = null;
    target.radioGroup = null;

    // Listeners are removed so the views stop holding the activity through these anonymous
    // classes.
    emailSignInButtonView.setOnClickListener(null);
    emailSignInButtonView = null;
    tiaoguoView.setOnClickListener(null);
    tiaoguoView = null;
    perfectDataCivView.setOnClickListener(null);
    perfectDataCivView = null;
  }
}
