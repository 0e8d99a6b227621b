/*
 * Connects EvaluateBookActivity's annotated fields and its onClick method to the views of its
 * layout. The constructor finds each view by id under a source view, casts it and assigns it to
 * the activity field. For the back, send and two step buttons it also installs a listener that
 * forwards clicks to onClick, and keeps those four views. unbind clears the fields and those
 * listeners and may run only once per binding.
 */
package com.zaldevex.literature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;

public class EvaluateBookActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private EvaluateBookActivity target;

  /**
   * Clickable views kept so unbind can remove the listeners set on them.
   */
  private View rlBackView;

  private View evaluateSendView;

  private View etitCommentJianView;

  private View etitCommentZengView;

  /**
   * Binds against the activity's whole window, so the layout must already be set, as onCreate does
   * with setContentView before ButterKnife.bind.
   */
  @UiThread
  public EvaluateBookActivity_ViewBinding(EvaluateBookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluateBookActivity_ViewBinding(final EvaluateBookActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming this field and method when the layout lacks the
    // id, so a removed or renamed view breaks binding at once instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", LinearLayout.class);
    rlBackView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one tap reaches onClick once; onClick
    // then tells the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.evaluateSend, "field 'evaluateSend' and method 'onClick'");
    target.evaluateSend = Utils.castView(view, R.id.evaluateSend, "field 'evaluateSend'", TextView.class);
    evaluateSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handling are only found and cast to their field type.
    target.titleBarRl = Utils.findRequiredViewAsType(source, R.id.titleBar_Rl, "field 'titleBarRl'", RelativeLayout.class);
    target.evaluateBookTvPF = Utils.findRequiredViewAsType(source, R.id.evaluateBookTvPF, "field 'evaluateBookTvPF'", TextView.class);
    target.evaluateBookTvPj = Utils.findRequiredViewAsType(source, R.id.evaluateBookTvPj, "field 'evaluateBookTvPj'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.evaluteBookMsg = Utils.findRequiredViewAsType(source, R.id.evaluteBookMsg, "field 'evaluteBookMsg'", EditText.class);
    view = Utils.findRequiredView(source, R.id.etit_comment_jian, "field 'etitCommentJian' and method 'onClick'");
    target.etitCommentJian = Utils.castView(view, R.id.etit_comment_jian, "field 'etitCommentJian'", ImageView.class);
    etitCommentJianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.etit_comment_zeng, "field 'etitCommentZeng' and method 'onClick'");
    target.etitCommentZeng = Utils.castView(view, R.id.etit_comment_zeng, "field 'etitCommentZeng'", ImageView.class);
    etitCommentZengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.residue = Utils.findRequiredViewAsType(source, R.id.residue, "field 'residue'", TextView.class);
    target.dialogCommentLl = Utils.findRequiredViewAsType(source, R.id.dialog_comment_ll, "field 'dialogCommentLl'", LinearLayout.class);
    target.shangmianxing = Utils.findRequiredViewAsType(source, R.id.shangmianxing, "field 'shangmianxing'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateBookActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.evaluateSend = null;
    target.titleBarRl = null;
    target.evaluateBookTvPF = null;
    target.evaluateBookTvPj = null;
    target.ratingBar = null;
    target.evaluteBookMsg = null;
    target.etitCommentJian = null;
    target.editText = null;
    target.etitCommentZeng = null;
    target.residue = null;
    target.dialogCommentLl = null;
    target.shangmianxing = null;

    // Removing the listeners drops their hold on the activity, so these views no longer reach it
    // after unbind.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    evaluateSendView.setOnClickListener(null);
    evaluateSendView = null;
    etitCommentJianView.setOnClickListener(null);
    etitCommentJianView = null;
    etitCommentZengView.setOnClickListener(null);
    etitCommentZengView = null;
  }
}
