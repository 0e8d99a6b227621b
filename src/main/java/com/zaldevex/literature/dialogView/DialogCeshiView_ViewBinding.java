/*
 * Connects DialogCeshiView's annotated fields to views looked up by id in a source view and sends
 * clicks on the header, save and pwdSave buttons to the target's onClick through debouncing
 * listeners. The three clicked views are kept so that unbind can remove their listeners; unbind
 * also nulls every bound field and can run only once.
 */
package com.zaldevex.literature.dialogView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;

public class DialogCeshiView_ViewBinding implements Unbinder {
  private DialogCeshiView target;

  private View headerClickView;

  private View saveClickView;

  private View pwdSaveClickView;

  @UiThread
  public DialogCeshiView_ViewBinding(DialogCeshiView target) {
    // The one-argument form searches the target View's own hierarchy as the source.
    this(target, target);
  }

  @UiThread
  public DialogCeshiView_ViewBinding(final DialogCeshiView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type; the
    // description string is used in that error message.
    target.yuming = Utils.findRequiredViewAsType(source, R.id.yuming, "field 'yuming'", EditText.class);
    target.qudao = Utils.findRequiredViewAsType(source, R.id.qudao, "field 'qudao'", EditText.class);
    // The view is looked up once and then cast, so the same instance fills the field and receives
    // the click listener.
    view = Utils.findRequiredView(source, R.id.header, "field 'header' and method 'onClick'");
    target.header = Utils.castView(view, R.id.header, "field 'header'", Button.class);
    headerClickView = view;
    // DebouncingOnClickListener drops a further click that arrives before the previous one has
    // been handled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onClick'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", Button.class);
    saveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_pwdSave, "field 'btPwdSave' and method 'onClick'");
    target.btPwdSave = Utils.castView(view, R.id.bt_pwdSave, "field 'btPwdSave'", Button.class);
    pwdSaveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llPwd = Utils.findRequiredViewAsType(source, R.id.ll_pwd, "field 'llPwd'", LinearLayout.class);
    target.llDeveloper = Utils.findRequiredViewAsType(source, R.id.ll_developer, "field 'llDeveloper'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogCeshiView target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yuming = null;
    target.qudao = null;
    target.header = null;
    target.save = null;
    target.etPwd = null;
    target.btPwdSave = null;
    target.llPwd = null;
    target.llDeveloper = null;

    // Listeners are removed so the clicked views stop holding a reference to the target through
    // the anonymous listeners.
    headerClickView.setOnClickListener(null);
    headerClickView = null;
    saveClickView.setOnClickListener(null);
    saveClickView = null;
    pwdSaveClickView.setOnClickListener(null);
    pwdSaveClickView = null;
  }
}
