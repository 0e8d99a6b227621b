/*
 * Binds the views of RegistersActivity's layout into the activity's fields with ButterKnife
 * helpers, and sends clicks on seven of them to the activity's single onClick method. The
 * constructor looks up each required view by id, checks its type and assigns it to the matching
 * field. For clickable views it also keeps the view in a private field here. unbind reverses this
 * by nulling the activity's fields and removing the listeners, and it may run only once per
 * binding: a second call throws IllegalStateException.
 */
package com.zaldevex.literature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;

public class RegistersActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views; unbind sets this to null, and that null is what marks
   * the binding as already cleared.
   */
  private RegistersActivity target;

  /**
   * This and the six fields below hold the views that got a click listener, so unbind can detach
   * each listener without searching the hierarchy again.
   */
  private View view7f080177;

  private View view7f0800dd;

  private View view7f0800de;

  private View view7f0800e5;

  private View view7f0800e6;

  private View view7f0801a3;

  private View view7f0801b0;

  @UiThread
  public RegistersActivity_ViewBinding(RegistersActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's whole content
    // hierarchy can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistersActivity_ViewBinding(final RegistersActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is absent from source, so a layout
    // lacking the view fails at bind time rather than later with a null field.
    view = Utils.findRequiredView(source, R.id.register_new_back, "field 'registerNewBack' and method 'onClick'");
    // castView throws if the found view is not an ImageView, so a type mismatch also fails at bind
    // time.
    target.registerNewBack = Utils.castView(view, R.id.register_new_back, "field 'registerNewBack'", ImageView.class);
    view7f080177 = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // pending, so a quick double tap calls onClick once. All seven listeners call the same
    // onClick, which must tell the views apart by the id of p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which does the lookup and the type
    // check in one call and keeps no extra reference here.
    target.EtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.register_new_et_phoneNumber, "field 'EtPhoneNumber'", EditText.class);
    target.yanzhengma = Utils.findRequiredViewAsType(source, R.id.yanzhengma, "field 'yanzhengma'", TextView.class);
    target.registerNewEtAutoNumber = Utils.findRequiredViewAsType(source, R.id.register_new_et_autoNumber, "field 'registerNewEtAutoNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_new_tv_auto, "field 'registerNewTvAuto' and method 'onClick'");
    target.registerNewTvAuto = Utils.castView(view, R.id.register_new_tv_auto, "field 'registerNewTvAuto'", TextView.class);
    view7f0800de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.EtPwd = Utils.findRequiredViewAsType(source, R.id.register_new_et_pwd, "field 'EtPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_new_openPwd, "field 'openPwd' and method 'onClick'");
    target.openPwd = Utils.castView(view, R.id.register_new_openPwd, "field 'openPwd'", ImageView.class);
    view7f0800e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.registerNewInvite = Utils.findRequiredViewAsType(source, R.id.register_new_invite, "field 'registerNewInvite'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_new_yaoqingma, "field 'registerNewYaoqingma' and method 'onClick'");
    target.registerNewYaoqingma = Utils.castView(view, R.id.register_new_yaoqingma, "field 'registerNewYaoqingma'", TextView.class);
    view7f0800e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.email_sign_in_button, "field 'emailSignInButton' and method 'onClick'");
    target.emailSignInButton = Utils.castView(view, R.id.email_sign_in_button, "field 'emailSignInButton'", TextView.class);
    view7f0801a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_new_rl, "field 'registerNewRl' and method 'onClick'");
    target.registerNewRl = Utils.castView(view, R.id.register_new_rl, "field 'registerNewRl'", RelativeLayout.class);
    view7f0800dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.quhao, "field 'quHao' and method 'onClick'");
    target.quHao = Utils.castView(view, R.id.quhao, "field 'quHao'", TextView.class);
    view7f0801b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.privacyPolicyCk = Utils.findRequiredViewAsType(source, R.id.register_privacy_policy, "field 'privacyPolicyCk'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistersActivity target = this.target;
    // Reading the target into a local and nulling the field before anything else makes a repeated
    // call fail here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields lets the views be released with the layout even if the
    // activity object is still referenced.
    target.registerNewBack = null;
    target.EtPhoneNumber = null;
    target.yanzhengma = null;
    target.registerNewEtAutoNumber = null;
    target.registerNewTvAuto = null;
    target.EtPwd = null;
    target.openPwd = null;
    target.registerNewInvite = null;
    target.registerNewYaoqingma = null;
    target.emailSignInButton = null;
    target.registerNewRl = null;
    target.quHao = null;
    target.privacyPolicyCk = null;

    // Each listener is an anonymous class that holds target, so removing it stops the views from
    // keeping the activity reachable.
    view7f080177.setOnClickListener(null);
    view7f080177 = null;
    view7f0800de.setOnClickListener(null);
    view7f0800de = null;
    view7f0800e5.setOnClickListener(null);
    view7f0800e5 = null;
    view7f0800e6.setOnClickListener(null);
    view7f0800e6 = null;
    view7f0801a3.setOnClickListener(null);
    view7f0801a3 = null;
    view7f0800dd.setOnClickListener(null);
    view7f0800dd = null;
    view7f0801b0.setOnClickListener(null);
    view7f0801b0 = null;
  }
}
