/*
 * Fills the six view fields of a ReplyCommentAdapter.ReplyCommentHolder from a row view when
 * constructed, and sets them all back to null in unbind. Every lookup must succeed before the
 * holder can be used, and unbind can run only once.
 */
package com.zaldevex.literature.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;
import com.zaldevex.literature.uiview.CircleImageView;

/**
 * Binds the views of ReplyCommentAdapter.ReplyCommentHolder by id.
 * A missing view, or one of another class, throws an error naming the field.
 */
public class ReplyCommentAdapter$ReplyCommentHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings were cleared.
   */
  private ReplyCommentAdapter.ReplyCommentHolder target;

  @UiThread
  public ReplyCommentAdapter$ReplyCommentHolder_ViewBinding(ReplyCommentAdapter.ReplyCommentHolder target, View source) {
    this.target = target;

    // The avatar field expects the app's CircleImageView; a plain ImageView under this id fails
    // the type check.
    target.replyCommentCiv = Utils.findRequiredViewAsType(source, R.id.replyComment_civ, "field 'replyCommentCiv'", CircleImageView.class);
    target.replyCommentTvTitle = Utils.findRequiredViewAsType(source, R.id.replyComment_tv_title, "field 'replyCommentTvTitle'", TextView.class);
    target.replyCommentTvTime = Utils.findRequiredViewAsType(source, R.id.replyComment_tv_time, "field 'replyCommentTvTime'", TextView.class);
    target.replyCommentTvContent = Utils.findRequiredViewAsType(source, R.id.replyComment_tv_content, "field 'replyCommentTvContent'", TextView.class);
    // Lookups go in order, so a failure here leaves the earlier fields set and the later ones
    // unset.
    target.replyCommentTvZengSong = Utils.findRequiredViewAsType(source, R.id.replyComment_tv_zengsong, "field 'replyCommentTvZengSong'", TextView.class);
    target.replyCommentTvReply = Utils.findRequiredViewAsType(source, R.id.replyComment_tv_reply, "field 'replyCommentTvReply'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyCommentAdapter.ReplyCommentHolder target = this.target;
    // Blocks a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the holder's references to the row's views.
    target.replyCommentCiv = null;
    target.replyCommentTvTitle = null;
    target.replyCommentTvTime = null;
    target.replyCommentTvContent = null;
    target.replyCommentTvZengSong = null;
    target.replyCommentTvReply = null;
  }
}
