/*
 * Connects LastChapterRecommend's annotated fields to views found by id under a root view. The
 * five clickable views get DebouncingOnClickListeners that forward to target.onClick, which then
 * switches on the view id. Those five views are also kept here so unbind can detach their
 * listeners. unbind clears every bound field on the target and may run only once.
 */
package com.zaldevex.literature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;

public class LastChapterRecommend_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings are already cleared.
   */
  private LastChapterRecommend target;

  /**
   * The five clickable views are stored in these fields only so that unbind can remove their click
   * listeners.
   */
  private View rlBackView;

  private View shareView;

  private View commentView;

  private View rewardView;

  private View bookshelfHuanView;

  @UiThread
  public LastChapterRecommend_ViewBinding(LastChapterRecommend target) {
    // Uses the window's decor view as the root, so the activity's content must be set before this
    // runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LastChapterRecommend_ViewBinding(final LastChapterRecommend target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method for ButterKnife's error when the view is
    // missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before the previous one has
    // been handled, then passes the view to the shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onClick'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are looked up and cast in one call, and no reference to them is
    // kept here.
    target.ivIsfinish = Utils.findRequiredViewAsType(source, R.id.iv_isfinish, "field 'ivIsfinish'", ImageView.class);
    target.tvIsfinish = Utils.findRequiredViewAsType(source, R.id.tv_isfinish, "field 'tvIsfinish'", TextView.class);
    view = Utils.findRequiredView(source, R.id.comment, "field 'comment' and method 'onClick'");
    target.comment = Utils.castView(view, R.id.comment, "field 'comment'", TextView.class);
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reward, "field 'reward' and method 'onClick'");
    target.reward = Utils.castView(view, R.id.reward, "field 'reward'", TextView.class);
    rewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlIsfinish = Utils.findRequiredViewAsType(source, R.id.rl_isfinish, "field 'rlIsfinish'", RelativeLayout.class);
    // redSplit is typed as a plain View, so it is bound without a cast.
    target.redSplit = Utils.findRequiredView(source, R.id.red_split, "field 'redSplit'");
    target.textViewshort = Utils.findRequiredViewAsType(source, R.id.textViewshort, "field 'textViewshort'", TextView.class);
    target.moreTv = Utils.findRequiredViewAsType(source, R.id.more_tv, "field 'moreTv'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bookshelf_huan, "field 'bookshelfHuan' and method 'onClick'");
    target.bookshelfHuan = Utils.castView(view, R.id.bookshelf_huan, "field 'bookshelfHuan'", LinearLayout.class);
    bookshelfHuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlBoutique = Utils.findRequiredViewAsType(source, R.id.rl_boutique, "field 'rlBoutique'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LastChapterRecommend target = this.target;
    // Calling unbind a second time throws, because target was already set to null on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.share = null;
    target.ivIsfinish = null;
    target.tvIsfinish = null;
    target.comment = null;
    target.reward = null;
    target.rlIsfinish = null;
    target.redSplit = null;
    target.textViewshort = null;
    target.moreTv = null;
    target.image = null;
    target.bookshelfHuan = null;
    target.rlBoutique = null;
    target.recyclerView = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer hold on to the activity.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    rewardView.setOnClickListener(null);
    rewardView = null;
    bookshelfHuanView.setOnClickListener(null);
    bookshelfHuanView = null;
  }
}
