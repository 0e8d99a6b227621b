/*
 * Connects a BookCommentSquareHolder to the views of its item layout and detaches it again. The
 * constructor looks up each view the holder needs by resource id in the source view, checks its
 * type and stores it in the holder's fields. For six of those views it also installs a click
 * listener that forwards to the holder's onClick. unbind reverses this: it clears the holder's
 * view fields and removes those listeners, and it may run only once per binding.
 */
package com.zaldevex.literature.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;
import com.zaldevex.literature.uiview.CircleImageView;

public class BookCommentSquareAdapter$BookCommentSquareHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private BookCommentSquareAdapter.BookCommentSquareHolder target;

  /**
   * The six view fields keep the clickable views so unbind can remove their listeners after the
   * holder's own references are cleared.
   */
  private View view2131297130;

  private View view2131296857;

  private View view2131296843;

  private View view2131296936;

  private View view2131296867;

  private View view2131296395;

  @UiThread
  public BookCommentSquareAdapter$BookCommentSquareHolder_ViewBinding(
      final BookCommentSquareAdapter.BookCommentSquareHolder target, View source) {
    // Each required lookup fails with an exception carrying the quoted description when the id is
    // missing from source or the view has another type, so the holder never gets a null or wrongly
    // typed field.
    this.target = target;

    View view;
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", CircleImageView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    // Clickable views are fetched once as a plain View and then cast for the holder field, so the
    // same instance is both stored here and given the listener.
    view = Utils.findRequiredView(source, R.id.linkicon, "field 'linkicon' and method 'onClick'");
    target.linkicon = Utils.castView(view, R.id.linkicon, "field 'linkicon'", ImageView.class);
    view2131296857 = view;
    // The debouncing listener suppresses rapid repeat clicks; each of the six listeners calls the
    // same onClick, which tells the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.like_num, "field 'likeNum' and method 'onClick'");
    target.likeNum = Utils.castView(view, R.id.like_num, "field 'likeNum'", TextView.class);
    view2131296843 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    view = Utils.findRequiredView(source, R.id.messageDetails, "field 'messageDetails' and method 'onClick'");
    target.messageDetails = Utils.castView(view, R.id.messageDetails, "field 'messageDetails'", TextView.class);
    view2131296936 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imagefname = Utils.findRequiredViewAsType(source, R.id.imagefname, "field 'imagefname'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.vipLevel = Utils.findRequiredViewAsType(source, R.id.choice_vip_tv_item, "field 'vipLevel'", TextView.class);
    target.grade = Utils.findRequiredViewAsType(source, R.id.grade, "field 'grade'", TextView.class);
    target.dateline = Utils.findRequiredViewAsType(source, R.id.dateline, "field 'dateline'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reply, "field 'reply' and method 'onClick'");
    target.reply = Utils.castView(view, R.id.reply, "field 'reply'", TextView.class);
    view2131297130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bookRl, "field 'bookRl' and method 'onClick'");
    target.bookRl = Utils.castView(view, R.id.bookRl, "field 'bookRl'", RelativeLayout.class);
    view2131296395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The ll id is bound to the field named linearLayout, so the description strings name the
    // field, not the id.
    view = Utils.findRequiredView(source, R.id.ll, "field 'linearLayout' and method 'onClick'");
    target.linearLayout = Utils.castView(view, R.id.ll, "field 'linearLayout'", LinearLayout.class);
    view2131296867 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.iv_sVip = Utils.findRequiredViewAsType(source, R.id.iv_sVip, "field 'iv_sVip'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local before clearing this.target lets the rest of the method use the holder
    // while a repeated call already sees null and throws.
    BookCommentSquareAdapter.BookCommentSquareHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the holder's fields drops its references to the item views.
    target.logo = null;
    target.nickname = null;
    target.linkicon = null;
    target.likeNum = null;
    target.message = null;
    target.messageDetails = null;
    target.imagefname = null;
    target.title = null;
    target.ratingBar = null;
    target.vipLevel = null;
    target.grade = null;
    target.dateline = null;
    target.reply = null;
    target.money = null;
    target.author = null;
    target.bookRl = null;
    target.linearLayout = null;
    target.ivVip = null;
    target.iv_sVip = null;

    // Listeners are removed through the stored views, not through the holder, because its fields
    // were cleared above; each reference is then dropped.
    view2131296857.setOnClickListener(null);
    view2131296857 = null;
    view2131296843.setOnClickListener(null);
    view2131296843 = null;
    view2131296936.setOnClickListener(null);
    view2131296936 = null;
    view2131297130.setOnClickListener(null);
    view2131297130 = null;
    view2131296395.setOnClickListener(null);
    view2131296395 = null;
    view2131296867.setOnClickListener(null);
    view2131296867 = null;
  }
}
