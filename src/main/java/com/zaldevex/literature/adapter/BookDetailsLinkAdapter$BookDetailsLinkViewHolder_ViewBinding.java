/*
 * Connects each view field of a BookDetailsLinkViewHolder to its child view in an inflated item
 * layout, and later disconnects them. The constructor stores the holder, then looks up seven views
 * by resource ID, each one required and cast to its expected widget type. unbind releases the
 * views and can run only once per binding.
 */
package com.zaldevex.literature.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;

public class BookDetailsLinkAdapter$BookDetailsLinkViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled. unbind sets this to null, which is how a second unbind call is
   * detected and rejected.
   */
  private BookDetailsLinkAdapter.BookDetailsLinkViewHolder target;

  @UiThread
  public BookDetailsLinkAdapter$BookDetailsLinkViewHolder_ViewBinding(BookDetailsLinkAdapter.BookDetailsLinkViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the ID is absent from source or the view
    // has a different type, so a mismatch between the layout and the holder shows up here at bind
    // time.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mRlAuthor = Utils.findRequiredViewAsType(source, R.id.rl_author, "field 'mRlAuthor'", RelativeLayout.class);
    target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'mTvAuthor'", TextView.class);
    target.mTvFlag = Utils.findRequiredViewAsType(source, R.id.tv_flag, "field 'mTvFlag'", TextView.class);
    target.mDetailItemLl = Utils.findRequiredViewAsType(source, R.id.detail_item_ll, "field 'mDetailItemLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDetailsLinkAdapter.BookDetailsLinkViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvTitle = null;
    target.mTvContent = null;
    target.mRlAuthor = null;
    target.mTvAuthor = null;
    target.mTvFlag = null;
    target.mDetailItemLl = null;
  }
}
