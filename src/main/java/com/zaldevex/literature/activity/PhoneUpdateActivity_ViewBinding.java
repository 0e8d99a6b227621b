/*
 * Binds PhoneUpdateActivity's view fields to views found under a root view and sends clicks on
 * five of those views to the activity's onClick. unbind reverses both steps. The constructor looks
 * up each view by id, casts it to the field's type and stores it on the activity. Each clickable
 * view is also kept in a private View field of this class, so unbind can detach its listener.
 * unbind may run only once, and afterwards the activity's bound fields are null.
 */
package com.zaldevex.literature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;

public class PhoneUpdateActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private PhoneUpdateActivity target;

  /**
   * Each private View field holds one clickable view so that unbind can remove the listener set on
   * it in the constructor.
   */
  private View view2131297024;

  private View view2131297025;

  private View view2131296633;

  private View view2131297121;

  private View view2131297065;

  @UiThread
  public PhoneUpdateActivity_ViewBinding(PhoneUpdateActivity target) {
    // Searches the activity's window decor view, so setContentView must already have been called
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneUpdateActivity_ViewBinding(final PhoneUpdateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method from the description string, if the id
    // is not found under source. castView throws if the view is not a RelativeLayout. The
    // assignment inside the call keeps the found view in the local so its listener can be set
    // next.
    target.RlBack = Utils.castView(view = Utils.findRequiredView(source, R.id.phone_update_rl_back, "field 'RlBack' and method 'onClick'"), R.id.phone_update_rl_back, "field 'RlBack'", RelativeLayout.class);
    view2131297024 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled. It then forwards to the activity's single onClick, which must tell the views apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Fields with no click handler need no saved reference, because unbind only has to null them.
    target.EtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_update_et_phoneNumber, "field 'EtPhoneNumber'", EditText.class);
    target.TvAuto = Utils.castView(view = Utils.findRequiredView(source, R.id.phone_update_tv_auto, "field 'TvAuto' and method 'onClick'"), R.id.phone_update_tv_auto, "field 'TvAuto'", TextView.class);
    view2131297025 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.EtAutoNumber = Utils.findRequiredViewAsType(source, R.id.phone_update_et_autoNumber, "field 'EtAutoNumber'", EditText.class);
    target.sendButton = Utils.castView(view = Utils.findRequiredView(source, R.id.email_sign_in_button, "field 'sendButton' and method 'onClick'"), R.id.email_sign_in_button, "field 'sendButton'", Button.class);
    view2131296633 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.yaoqingma = Utils.findRequiredViewAsType(source, R.id.register_new_invite, "field 'yaoqingma'", EditText.class);
    target.yaoqingmaTv = Utils.castView(view = Utils.findRequiredView(source, R.id.register_new_yaoqingma, "field 'yaoqingmaTv' and method 'onClick'"), R.id.register_new_yaoqingma, "field 'yaoqingmaTv'", TextView.class);
    view2131297121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.quhaoTv = Utils.castView(view = Utils.findRequiredView(source, R.id.quhao, "field 'quhaoTv' and method 'onClick'"), R.id.quhao, "field 'quhaoTv'", TextView.class);
    view2131297065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.yaoqingmaRl = Utils.findRequiredViewAsType(source, R.id.yaoqingmaRl, "field 'yaoqingmaRl'", RelativeLayout.class);
    // view3 is stored as a plain View, with no cast.
    target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneUpdateActivity target = this.target;
    // Reading and clearing target first makes a second call throw instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity does not keep references to the views after the
    // binding is released.
    target.RlBack = null;
    target.EtPhoneNumber = null;
    target.TvAuto = null;
    target.EtAutoNumber = null;
    target.sendButton = null;
    target.yaoqingma = null;
    target.yaoqingmaTv = null;
    target.quhaoTv = null;
    target.yaoqingmaRl = null;
    target.view3 = null;

    // Listeners are removed from the saved views because those anonymous listeners hold the
    // activity as target.
    view2131297024.setOnClickListener(null);
    view2131297024 = null;
    view2131297025.setOnClickListener(null);
    view2131297025 = null;
    view2131296633.setOnClickListener(null);
    view2131296633 = null;
    view2131297121.setOnClickListener(null);
    view2131297121 = null;
    view2131297065.setOnClickListener(null);
    view2131297065 = null;
  }
}
