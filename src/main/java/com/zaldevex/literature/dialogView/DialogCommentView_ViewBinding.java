/*
 * Connects DialogCommentView's annotated fields to the widgets of a given layout and routes clicks
 * on the cancel, send and two step views to its onClick. The constructor looks up each id in the
 * source view, stores it in the target field and keeps the clickable views. unbind later removes
 * their listeners and nulls every field.
 */
package com.zaldevex.literature.dialogView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;

public class DialogCommentView_ViewBinding implements Unbinder {
  private DialogCommentView target;

  private View cancelCommentView;
  private View sendCommentView;
  private View jianView;
  private View zengView;

  @UiThread
  public DialogCommentView_ViewBinding(DialogCommentView target) {
    // Uses the target itself as the lookup root, which works only when the ids are inside that
    // view. DialogCommentView binds to its inflated layout, which goes through the two-argument
    // form.
    this(target, target);
  }

  @UiThread
  public DialogCommentView_ViewBinding(final DialogCommentView target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming the field and method when the layout lacks this id, so every id
    // listed here must exist in the inflated layout.
    view = Utils.findRequiredView(source, R.id.cancle_comment, "field 'cancleComment' and method 'onClick'");
    target.cancleComment = Utils.castView(view, R.id.cancle_comment, "field 'cancleComment'", TextView.class);
    cancelCommentView = view;
    // The debouncing listener drops a further click that arrives before the previous one has been
    // handled, so a fast double tap is delivered once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_comment, "field 'sendComment' and method 'onClick'");
    target.sendComment = Utils.castView(view, R.id.send_comment, "field 'sendComment'", TextView.class);
    sendCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in a single step.
    target.llCommentTop = Utils.findRequiredViewAsType(source, R.id.ll_comment_top, "field 'llCommentTop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.etit_comment_jian, "field 'etitCommentJian' and method 'onClick'");
    target.etitCommentJian = Utils.castView(view, R.id.etit_comment_jian, "field 'etitCommentJian'", ImageView.class);
    jianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.etit_comment_zeng, "field 'etitCommentZeng' and method 'onClick'");
    target.etitCommentZeng = Utils.castView(view, R.id.etit_comment_zeng, "field 'etitCommentZeng'", ImageView.class);
    zengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.residue = Utils.findRequiredViewAsType(source, R.id.residue, "field 'residue'", TextView.class);
    target.dialogCommentLl = Utils.findRequiredViewAsType(source, R.id.dialog_comment_ll, "field 'dialogCommentLl'", LinearLayout.class);
    target.commentContentEdit = Utils.findRequiredViewAsType(source, R.id.comment_content_edit, "field 'commentContentEdit'", EditText.class);
    target.editCommentRl = Utils.findRequiredViewAsType(source, R.id.edit_comment_rl, "field 'editCommentRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogCommentView target = this.target;
    // A second unbind fails here instead of clearing the fields twice. The target reference is
    // dropped before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancleComment = null;
    target.sendComment = null;
    target.llCommentTop = null;
    target.etitCommentJian = null;
    target.editText = null;
    target.etitCommentZeng = null;
    target.residue = null;
    target.dialogCommentLl = null;
    target.commentContentEdit = null;
    target.editCommentRl = null;

    // Removing the listeners stops the widgets from holding callbacks into the released target.
    cancelCommentView.setOnClickListener(null);
    cancelCommentView = null;
    sendCommentView.setOnClickListener(null);
    sendCommentView = null;
    jianView.setOnClickListener(null);
    jianView = null;
    zengView.setOnClickListener(null);
    zengView = null;
  }
}
