/*
 * Wires AllCommentReplyActivity's ButterKnife fields: the constructor looks up each required view
 * by id and casts it, and attaches debouncing click listeners to back and send. unbind nulls every
 * field and removes both listeners, and it may run only once.
 */
package com.zaldevex.literature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;

/**
 * Binds AllCommentReplyActivity's views. Back and send forward to one onClick, which tells them
 * apart by view id.
 */
public class AllCommentReplyActivity_ViewBinding implements Unbinder {
  private AllCommentReplyActivity target;

  /**
   * Kept so unbind can remove this view's click listener.
   */
  private View replyBackClickView;

  private View replySendClickView;

  @UiThread
  public AllCommentReplyActivity_ViewBinding(AllCommentReplyActivity target) {
    // Searches the activity's whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllCommentReplyActivity_ViewBinding(final AllCommentReplyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description text goes
    // into that error message.
    view = Utils.findRequiredView(source, R.id.reply_back, "field 'replyBack' and method 'onClick'");
    target.replyBack = Utils.castView(view, R.id.reply_back, "field 'replyBack'", TextView.class);
    replyBackClickView = view;
    // ButterKnife's debouncing listener ignores a second click that arrives while the first is
    // still being handled, so a double tap on send posts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.replyTitle = Utils.findRequiredViewAsType(source, R.id.reply_title, "field 'replyTitle'", TextView.class);
    target.replyRv = Utils.findRequiredViewAsType(source, R.id.reply_rv, "field 'replyRv'", RecyclerView.class);
    target.replyEmpty = Utils.findRequiredViewAsType(source, R.id.reply_empty, "field 'replyEmpty'", TextView.class);
    target.replyEdit = Utils.findRequiredViewAsType(source, R.id.reply_edit, "field 'replyEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.reply_send, "field 'replySend' and method 'onClick'");
    target.replySend = Utils.castView(view, R.id.reply_send, "field 'replySend'", TextView.class);
    replySendClickView = view;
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
    AllCommentReplyActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.replyBack = null;
    target.replyTitle = null;
    target.replyRv = null;
    target.replyEmpty = null;
    target.replyEdit = null;
    target.replySend = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // classes.
    replyBackClickView.setOnClickListener(null);
    replyBackClickView = null;
    replySendClickView.setOnClickListener(null);
    replySendClickView = null;
  }
}
