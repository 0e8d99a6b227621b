/*
 * Looks up the login screen's views by resource id, stores them in the activity's fields, and
 * sends clicks on five of them to the activity's single onClick method. The constructor does every
 * lookup and wires every listener at once. unbind reverses both, nulling the activity's fields and
 * detaching the listeners. The clicked-view fields exist so unbind can still reach those views
 * after the activity's fields are cleared.
 */
package com.zaldevex.literature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;

public class LoginAccountActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the binding has already been
   * released.
   */
  private LoginAccountActivity target;

  private View backIvmClickedView;

  private View emailSignInButtonClickedView;

  private View loginProblemClickedView;

  private View quhaoClickedView;

  private View phoneUpdateTvAutoClickedView;

  @UiThread
  public LoginAccountActivity_ViewBinding(LoginAccountActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // window; the activity's content view must already be set, or the required lookups below
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginAccountActivity_ViewBinding(final LoginAccountActivity target, View source) {
    this.target = target;

    View view;
    // Held as a plain View so the same reference can be cast into the field and also given a
    // listener. If the id is missing, the description string goes into the thrown exception's
    // message.
    view = Utils.findRequiredView(source, R.id.back_ivm, "field 'backIvm' and method 'onClick'");
    target.backIvm = Utils.castView(view, R.id.back_ivm, "field 'backIvm'", ImageView.class);
    backIvmClickedView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a quick double tap runs onClick once. onClick receives the tapped view and must tell the
    // five sources apart itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.confirmPassowrdLookImage = Utils.findRequiredViewAsType(source, R.id.confirm_passowrd_look_image, "field 'confirmPassowrdLookImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.email_sign_in_button, "field 'emailSignInButton' and method 'onClick'");
    target.emailSignInButton = Utils.castView(view, R.id.email_sign_in_button, "field 'emailSignInButton'", TextView.class);
    emailSignInButtonClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_problem, "field 'loginProblem' and method 'onClick'");
    target.loginProblem = Utils.castView(view, R.id.login_problem, "field 'loginProblem'", TextView.class);
    loginProblemClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mRegisterNew1 = Utils.findRequiredViewAsType(source, R.id.register_new_1, "field 'mRegisterNew1'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.quhao, "field 'mQuhao' and method 'onClick'");
    target.mQuhao = Utils.castView(view, R.id.quhao, "field 'mQuhao'", TextView.class);
    quhaoClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mPhoneUpdateEtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_update_et_phoneNumber, "field 'mPhoneUpdateEtPhoneNumber'", EditText.class);
    // Bound without a type argument, so this view is stored as a plain View with no cast or type
    // check.
    target.mView1 = Utils.findRequiredView(source, R.id.view1, "field 'mView1'");
    target.mRegisterNew2 = Utils.findRequiredViewAsType(source, R.id.register_new_2, "field 'mRegisterNew2'", LinearLayout.class);
    target.mPhoneUpdateEtAutoNumber = Utils.findRequiredViewAsType(source, R.id.phone_update_et_autoNumber, "field 'mPhoneUpdateEtAutoNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.phone_update_tv_auto, "field 'mPhoneUpdateTvAuto' and method 'onClick'");
    target.mPhoneUpdateTvAuto = Utils.castView(view, R.id.phone_update_tv_auto, "field 'mPhoneUpdateTvAuto'", TextView.class);
    phoneUpdateTvAutoClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginAccountActivity target = this.target;
    // A second call to unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are released, so any later call hits the check above.
    this.target = null;

    target.backIvm = null;
    target.phone = null;
    target.password = null;
    target.confirmPassowrdLookImage = null;
    target.emailSignInButton = null;
    target.loginProblem = null;
    target.mRegisterNew1 = null;
    target.mQuhao = null;
    target.mPhoneUpdateEtPhoneNumber = null;
    target.mView1 = null;
    target.mRegisterNew2 = null;
    target.mPhoneUpdateEtAutoNumber = null;
    target.mPhoneUpdateTvAuto = null;

    // Removing each listener drops the anonymous listener's reference to the activity, so these
    // views no longer keep it reachable.
    backIvmClickedView.setOnClickListener(null);
    backIvmClickedView = null;
    emailSignInButtonClickedView.setOnClickListener(null);
    emailSignInButtonClickedView = null;
    loginProblemClickedView.setOnClickListener(null);
    loginProblemClickedView = null;
    quhaoClickedView.setOnClickListener(null);
    quhaoClickedView = null;
    phoneUpdateTvAutoClickedView.setOnClickListener(null);
    phoneUpdateTvAutoClickedView = null;
  }
}
