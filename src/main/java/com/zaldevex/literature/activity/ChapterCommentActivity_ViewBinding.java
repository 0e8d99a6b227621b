/*
 * Connects ChapterCommentActivity's @BindView fields to the views with matching ids under a root
 * view, and sends clicks on the write-comment panel and both back controls to the activity's
 * onClick. The one-argument constructor uses the activity window's decor view as the root. Each
 * lookup fails with an exception naming the field if the view is missing. unbind reverses the
 * work: it nulls every bound field and removes the three click listeners, and may run only once.
 */
package com.zaldevex.literature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;
import com.zaldevex.literature.uiview.XCRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChapterCommentActivity_ViewBinding implements Unbinder {
  private ChapterCommentActivity target;

  /**
   * Each of these three fields holds a clickable view so unbind can remove its listener; the other
   * bound views need no such reference.
   */
  private View view2131297181;

  private View view2131297167;

  private View view2131296792;

  @UiThread
  public ChapterCommentActivity_ViewBinding(ChapterCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChapterCommentActivity_ViewBinding(final ChapterCommentActivity target, View source) {
    this.target = target;

    View view;
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSwLayout, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.bg_imagview, "field 'imageView'", ImageView.class);
    target.chapterCommentConver = Utils.findRequiredViewAsType(source, R.id.chapterComment_conver, "field 'chapterCommentConver'", ImageView.class);
    target.chapterCommentBookName = Utils.findRequiredViewAsType(source, R.id.chapterComment_bookName, "field 'chapterCommentBookName'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.all_comment_lv = Utils.findRequiredViewAsType(source, R.id.all_comment_lv, "field 'all_comment_lv'", XCRecyclerView.class);
    // One lookup serves both the field and the listener; the description text only appears in the
    // error raised when the id is not found.
    view = Utils.findRequiredView(source, R.id.rl_edit_comment, "field 'xiepinglun' and method 'onClick'");
    target.xiepinglun = Utils.castView(view, R.id.rl_edit_comment, "field 'xiepinglun'", RelativeLayout.class);
    view2131297181 = view;
    // The debouncing listener drops extra clicks that arrive before the first one is handled, so
    // one quick double tap on the write-comment panel starts EvaluateBookActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.pingfenTvFen = Utils.findRequiredViewAsType(source, R.id.pingfen_tvfen, "field 'pingfenTvFen'", TextView.class);
    target.pingfenTv = Utils.findRequiredViewAsType(source, R.id.pingfen_tv, "field 'pingfenTv'", TextView.class);
    target.numComment = Utils.findRequiredViewAsType(source, R.id.jitiaopinglun, "field 'numComment'", TextView.class);
    target.titlBar = Utils.findRequiredViewAsType(source, R.id.titleBar_Rl, "field 'titlBar'", RelativeLayout.class);
    target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    view2131297167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296792 = view;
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
    ChapterCommentActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so a call during the clearing also fails at
    // the check above.
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.imageView = null;
    target.chapterCommentConver = null;
    target.chapterCommentBookName = null;
    target.ratingBar = null;
    target.all_comment_lv = null;
    target.xiepinglun = null;
    target.pingfenTvFen = null;
    target.pingfenTv = null;
    target.numComment = null;
    target.titlBar = null;
    target.nsv = null;
    target.rlBack = null;
    target.ivBack = null;

    // Removing the listeners drops their references to the activity, which the anonymous listeners
    // hold through target.
    view2131297181.setOnClickListener(null);
    view2131297181 = null;
    view2131297167.setOnClickListener(null);
    view2131297167 = null;
    view2131296792.setOnClickListener(null);
    view2131296792 = null;
  }
}
