/*
 * Connects LoginActivity's layout to its fields and routes every click to the target's one onClick
 * method. Nine views become both fields and click sources. Two EditTexts and a CheckBox are fields
 * only. The agreement, privacy and sign-in views are click sources only. unbind clears the twelve
 * target fields and detaches the twelve listeners, and it may be called only once.
 */
package com.zaldevex.literature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;

/**
 * Binds the views of LoginActivity by id and routes its clicks to the target.
 * A missing view, or one of another class, throws an error naming the field.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then fails on that null.
   */
  private LoginActivity target;

  /**
   * There is one reference for each clickable view, so unbind can remove its listener. For the
   * agreement, privacy and sign-in views these fields are the only references the binding keeps.
   */
  private View viewPhoneUpdateTvAuto;
  private View viewQuhao;
  private View viewTabFacebook;
  private View viewTabWechat;
  private View viewTabQq;
  private View viewTabWeibo;
  private View viewTabAccount;
  private View viewRegister;
  private View viewLoginUserAgreement;
  private View viewLoginUserPrivacy;
  private View viewEmailSignInButton;
  private View viewBackIvm;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view serves as the root, so lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method because this view fills a field and
    // takes clicks. It appears in the error raised when the id is missing or the class does not
    // match.
    view = Utils.findRequiredView(source, R.id.back_ivm, "field 'backIvm' and method 'onClick'");
    target.backIvm = Utils.castView(view, R.id.back_ivm, "field 'backIvm'", ImageView.class);
    viewBackIvm = view;
    // Every listener in this constructor calls the same target.onClick and passes the clicked
    // view, so onClick must tell the views apart by id. Debouncing keeps a quick double tap from
    // calling it twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // An input field with no click handling is found and cast in one step, and no reference to it
    // is kept here.
    target.mPhoneUpdateEtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_update_et_phoneNumber, "field 'mPhoneUpdateEtPhoneNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tab_weibo, "field 'tabWeibo' and method 'onClick'");
    target.tabWeibo = Utils.castView(view, R.id.tab_weibo, "field 'tabWeibo'", TextView.class);
    viewTabWeibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_qq, "field 'tabQq' and method 'onClick'");
    target.tabQq = Utils.castView(view, R.id.tab_qq, "field 'tabQq'", TextView.class);
    viewTabQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_wechat, "field 'tabWechat' and method 'onClick'");
    target.tabWechat = Utils.castView(view, R.id.tab_wechat, "field 'tabWechat'", TextView.class);
    viewTabWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id is tab_facebook, but the field is mFacebook, and error messages use the field name.
    view = Utils.findRequiredView(source, R.id.tab_facebook, "field 'mFacebook' and method 'onClick'");
    target.mFacebook = Utils.castView(view, R.id.tab_facebook, "field 'mFacebook'", TextView.class);
    viewTabFacebook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The CheckBox is bound as a field only; no listener is attached to it here.
    target.mLoginCb = Utils.findRequiredViewAsType(source, R.id.login_cb, "field 'mLoginCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tab_account, "field 'tabAccount' and method 'onClick'");
    // This one is cast to LinearLayout, unlike the TextView tabs, so the layout must hold that
    // class under tab_account.
    target.tabAccount = Utils.castView(view, R.id.tab_account, "field 'tabAccount'", LinearLayout.class);
    viewTabAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'onClick'");
    target.register = Utils.castView(view, R.id.register, "field 'register'", TextView.class);
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPhoneUpdateEtAutoNumber = Utils.findRequiredViewAsType(source, R.id.phone_update_et_autoNumber, "field 'mPhoneUpdateEtAutoNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.phone_update_tv_auto, "field 'mPhoneUpdateTvAuto' and method 'onClick'");
    target.mPhoneUpdateTvAuto = Utils.castView(view, R.id.phone_update_tv_auto, "field 'mPhoneUpdateTvAuto'", TextView.class);
    viewPhoneUpdateTvAuto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.quhao, "field 'mQuhao' and method 'onClick'");
    target.mQuhao = Utils.castView(view, R.id.quhao, "field 'mQuhao'", TextView.class);
    viewQuhao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The description says "method" only: the view is not stored on the target, and only the
    // listener below is attached.
    view = Utils.findRequiredView(source, R.id.login_user_agreement, "method 'onClick'");
    viewLoginUserAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_user_privacy, "method 'onClick'");
    viewLoginUserPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.email_sign_in_button, "method 'onClick'");
    viewEmailSignInButton = view;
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
    // Reading the field into a local and then clearing it means the checks and clearing below work
    // on the old value.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twelve fields set by the constructor are cleared, including the three with no listener.
    target.backIvm = null;
    target.mPhoneUpdateEtPhoneNumber = null;
    target.tabWeibo = null;
    target.tabQq = null;
    target.tabWechat = null;
    target.mFacebook = null;
    target.mLoginCb = null;
    target.tabAccount = null;
    target.register = null;
    target.mPhoneUpdateEtAutoNumber = null;
    target.mPhoneUpdateTvAuto = null;
    target.mQuhao = null;

    // Each listener is removed before the view reference is dropped, so no view keeps a listener
    // that captures the activity.
    viewPhoneUpdateTvAuto.setOnClickListener(null);
    viewPhoneUpdateTvAuto = null;
    viewQuhao.setOnClickListener(null);
    viewQuhao = null;
    viewTabFacebook.setOnClickListener(null);
    viewTabFacebook = null;
    viewTabWechat.setOnClickListener(null);
    viewTabWechat = null;
    viewTabQq.setOnClickListener(null);
    viewTabQq = null;
    viewTabWeibo.setOnClickListener(null);
    viewTabWeibo = null;
    viewTabAccount.setOnClickListener(null);
    viewTabAccount = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewLoginUserAgreement.setOnClickListener(null);
    viewLoginUserAgreement = null;
    viewLoginUserPrivacy.setOnClickListener(null);
    viewLoginUserPrivacy = null;
    viewEmailSignInButton.setOnClickListener(null);
    viewEmailSignInButton = null;
    viewBackIvm.setOnClickListener(null);
    viewBackIvm = null;
  }
}
