/*
 * Binds the views of CartoonActivity's layout to its fields with ButterKnife and sends clicks on
 * fifteen of them to the activity's single onClick(View), so that method has to tell sources apart
 * by view id. The constructor looks up each view under a root view and casts it to the field's
 * type. For each clickable view it also keeps the view in a private field and attaches a
 * debouncing listener. unbind() reverses this: it nulls every bound field on the activity,
 * detaches each listener and drops the stored views, and it may run only once per binding.
 */
package com.zaldevex.literature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;
import com.zaldevex.literature.uiview.CartoonVIewPager;
import com.zaldevex.literature.uiview.ZoomRecyclerView;

/**
 * Ties one activity instance to its views, and holding target lets unbind() reach the same
 * activity that the constructor filled in.
 */
public class CartoonActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind(); a null value marks the binding as
   * already released.
   */
  private CartoonActivity target;

  /**
   * These fifteen fields each keep a clickable view found by the constructor, only so unbind() can
   * later remove the listener attached to it; the activity never sees them.
   */
  private View cataLogView;
  private View ivCloceView;
  private View tvBookReadIntriduceView;
  private View nextHuaView;
  private View topHuaView;
  private View tvOrderView;
  private View titleBackView;
  private View tvBookReadReadingView;
  private View cartoonChongzhiView;
  private View shareBookView;
  private View rlImgView;
  private View tvBookReadCommunityView;
  private View downLoadBookView;
  private View wenmanView;
  private View modeView;

  @UiThread
  public CartoonActivity_ViewBinding(CartoonActivity target) {
    // Uses the window's decor view as the search root, so every id below must already be in the
    // activity's content view; setContentView has to run before this constructor or the first
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CartoonActivity_ViewBinding(final CartoonActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the uncast View long enough to both cast it into
    // the activity field and keep it for unbind().
    View view;
    // findRequiredViewAsType throws an IllegalStateException that names the field from its quoted
    // description when the id is missing or the view has another type, so a layout change fails
    // here rather than leaving a null field.
    target.cartoonRecyclerView = Utils.findRequiredViewAsType(source, R.id.cartoonRecyclerView, "field 'cartoonRecyclerView'", ZoomRecyclerView.class);
    // The field name and the id differ in letter case; the quoted description uses the field name,
    // so an error for a missing view names the field, not the id.
    target.cartoonVIewPager = Utils.findRequiredViewAsType(source, R.id.cartoonViewPager, "field 'cartoonVIewPager'", CartoonVIewPager.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.cartoon_drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    // For a view that is both a field and a click target, the lookup is split into
    // findRequiredView and castView so the raw View can be stored for unbind() while the typed
    // reference goes to the activity.
    view = Utils.findRequiredView(source, R.id.carToon_catalog, "field 'cataLog' and method 'onClick'");
    target.cataLog = Utils.castView(view, R.id.carToon_catalog, "field 'cataLog'", TextView.class);
    cataLogView = view;
    // The anonymous listener captures target, so the view keeps a reference to the activity until
    // unbind() sets its listener to null; the debouncing base class filters rapid repeated clicks
    // before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every handler forwards to the same onClick(View) with the clicked view, so the activity
        // must branch on the view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivcloce' and method 'onClick'");
    target.ivcloce = Utils.castView(view, R.id.iv_close, "field 'ivcloce'", ImageView.class);
    ivCloceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlPopAddMark = Utils.findRequiredViewAsType(source, R.id.rl_pop_addmark, "field 'rlPopAddMark'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvBookReadIntroduce, "field 'tvBookReadIntriduce' and method 'onClick'");
    target.tvBookReadIntriduce = Utils.castView(view, R.id.tvBookReadIntroduce, "field 'tvBookReadIntriduce'", TextView.class);
    tvBookReadIntriduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The activity's mode field receives the layout with id ll_add_book_tag, which is a different
    // view from the one with id mode wired at the end of this constructor.
    target.mode = Utils.findRequiredViewAsType(source, R.id.ll_add_book_tag, "field 'mode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cartoon_nexthua, "field 'nextHua' and method 'onClick'");
    target.nextHua = Utils.castView(view, R.id.cartoon_nexthua, "field 'nextHua'", TextView.class);
    nextHuaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cartoon_tophua, "field 'topHua' and method 'onClick'");
    target.topHua = Utils.castView(view, R.id.cartoon_tophua, "field 'topHua'", TextView.class);
    topHuaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cartoonTitle = Utils.findRequiredViewAsType(source, R.id.cartoon_title, "field 'cartoonTitle'", TextView.class);
    target.dialog_lv_dir = Utils.findRequiredViewAsType(source, R.id.dialog_lv_dir, "field 'dialog_lv_dir'", ListView.class);
    // The field tvOrder is bound from id tv_order1; only the id decides which view is found, the
    // field name plays no part in the lookup.
    view = Utils.findRequiredView(source, R.id.tv_order1, "field 'tvOrder' and method 'onClick'");
    target.tvOrder = Utils.castView(view, R.id.tv_order1, "field 'tvOrder'", TextView.class);
    tvOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cartoonTvHua = Utils.findRequiredViewAsType(source, R.id.cartoon_tv_hua, "field 'cartoonTvHua'", TextView.class);
    target.cartoonTvHuaFen = Utils.findRequiredViewAsType(source, R.id.cartoon_tv_huafen, "field 'cartoonTvHuaFen'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cartoon_rl_titleBack, "field 'titleBack' and method 'onClick'");
    target.titleBack = Utils.castView(view, R.id.cartoon_rl_titleBack, "field 'titleBack'", RelativeLayout.class);
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitlesChapter = Utils.findRequiredViewAsType(source, R.id.cartoon_tv_titles, "field 'tvTitlesChapter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvBookReadReading, "field 'tvBookReadReading' and method 'onClick'");
    target.tvBookReadReading = Utils.castView(view, R.id.tvBookReadReading, "field 'tvBookReadReading'", TextView.class);
    tvBookReadReadingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cartoon_chongzhi, "field 'cartoon_chongzhi' and method 'onClick'");
    target.cartoon_chongzhi = Utils.castView(view, R.id.cartoon_chongzhi, "field 'cartoon_chongzhi'", TextView.class);
    cartoonChongzhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_book, "field 'share_book' and method 'onClick'");
    target.share_book = Utils.castView(view, R.id.share_book, "field 'share_book'", LinearLayout.class);
    shareBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // share_book_view is stored as a plain View with no cast, so any view type under that id is
    // accepted.
    target.share_book_view = Utils.findRequiredView(source, R.id.share_book_view, "field 'share_book_view'");
    view = Utils.findRequiredView(source, R.id.rl_img, "field 'rl_img' and method 'onClick'");
    target.rl_img = Utils.castView(view, R.id.rl_img, "field 'rl_img'", RelativeLayout.class);
    rlImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBookReadCommunity, "field 'tvBookReadCommunity' and method 'onClick'");
    target.tvBookReadCommunity = Utils.castView(view, R.id.tvBookReadCommunity, "field 'tvBookReadCommunity'", LinearLayout.class);
    tvBookReadCommunityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_pinglun = Utils.findRequiredViewAsType(source, R.id.tv_pinglun, "field 'tv_pinglun'", TextView.class);
    view = Utils.findRequiredView(source, R.id.download_book, "field 'downLoadBook' and method 'onClick'");
    target.downLoadBook = Utils.castView(view, R.id.download_book, "field 'downLoadBook'", TextView.class);
    downLoadBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.book_iv = Utils.findRequiredViewAsType(source, R.id.book_iv, "field 'book_iv'", ImageView.class);
    target.book_name = Utils.findRequiredViewAsType(source, R.id.book_name, "field 'book_name'", TextView.class);
    target.book_author = Utils.findRequiredViewAsType(source, R.id.book_author, "field 'book_author'", TextView.class);
    target.main2_all = Utils.findRequiredViewAsType(source, R.id.main2_all, "field 'main2_all'", RelativeLayout.class);
    target.cartoonYindao = Utils.findRequiredViewAsType(source, R.id.cartoonYindao, "field 'cartoonYindao'", ImageView.class);
    target.cartoonVerticalYindao = Utils.findRequiredViewAsType(source, R.id.cartoonVerticalYindao, "field 'cartoonVerticalYindao'", ImageView.class);
    target.cartoonRlddmrakYindao = Utils.findRequiredViewAsType(source, R.id.cartoonRlddmrakYindao, "field 'cartoonRlddmrakYindao'", ImageView.class);
    target.sanjiao = Utils.findRequiredViewAsType(source, R.id.sanjiao, "field 'sanjiao'", ImageView.class);
    target.activity_addtag = Utils.findRequiredViewAsType(source, R.id.activity_addtag, "field 'activity_addtag'", ImageView.class);
    target.activity_shared = Utils.findRequiredViewAsType(source, R.id.activity_shared, "field 'activity_shared'", ImageView.class);
    target.activity_buttonmsg = Utils.findRequiredViewAsType(source, R.id.activity_buttonmsg, "field 'activity_buttonmsg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.wenman, "field 'wenman' and method 'onClick'");
    target.wenman = Utils.castView(view, R.id.wenman, "field 'wenman'", ImageView.class);
    wenmanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The view with id mode is looked up only to attach a click listener; no activity field is
    // assigned, so the activity cannot reach this view through the binding.
    view = Utils.findRequiredView(source, R.id.mode, "method 'onClick'");
    modeView = view;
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
    CartoonActivity target = this.target;
    // A second call throws because the first one nulled target, so each binding can be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any field, so even if a later step throws, the binding already
    // counts as released.
    this.target = null;

    // Nulls every field the constructor assigned, clickable or not, so the activity holds no views
    // from this layout after unbinding.
    target.cartoonRecyclerView = null;
    target.cartoonVIewPager = null;
    target.drawerLayout = null;
    target.cataLog = null;
    target.ivcloce = null;
    target.rlPopAddMark = null;
    target.tvBookReadIntriduce = null;
    target.mode = null;
    target.nextHua = null;
    target.topHua = null;
    target.cartoonTitle = null;
    target.dialog_lv_dir = null;
    target.tvOrder = null;
    target.cartoonTvHua = null;
    target.cartoonTvHuaFen = null;
    target.titleBack = null;
    target.tvTitlesChapter = null;
    target.tvBookReadReading = null;
    target.cartoon_chongzhi = null;
    target.share_book = null;
    target.share_book_view = null;
    target.rl_img = null;
    target.tvBookReadCommunity = null;
    target.tv_pinglun = null;
    target.downLoadBook = null;
    target.book_iv = null;
    target.book_name = null;
    target.book_author = null;
    target.main2_all = null;
    target.cartoonYindao = null;
    target.cartoonVerticalYindao = null;
    target.cartoonRlddmrakYindao = null;
    target.sanjiao = null;
    target.activity_addtag = null;
    target.activity_shared = null;
    target.activity_buttonmsg = null;
    target.wenman = null;

    // Setting each listener to null drops the captured activity reference from views that may
    // outlive it; nulling the stored view then leaves this binding holding nothing either.
    cataLogView.setOnClickListener(null);
    cataLogView = null;
    ivCloceView.setOnClickListener(null);
    ivCloceView = null;
    tvBookReadIntriduceView.setOnClickListener(null);
    tvBookReadIntriduceView = null;
    nextHuaView.setOnClickListener(null);
    nextHuaView = null;
    topHuaView.setOnClickListener(null);
    topHuaView = null;
    tvOrderView.setOnClickListener(null);
    tvOrderView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    tvBookReadReadingView.setOnClickListener(null);
    tvBookReadReadingView = null;
    cartoonChongzhiView.setOnClickListener(null);
    cartoonChongzhiView = null;
    shareBookView.setOnClickListener(null);
    shareBookView = null;
    rlImgView.setOnClickListener(null);
    rlImgView = null;
    tvBookReadCommunityView.setOnClickListener(null);
    tvBookReadCommunityView = null;
    downLoadBookView.setOnClickListener(null);
    downLoadBookView = null;
    wenmanView.setOnClickListener(null);
    wenmanView = null;
    // The mode view is released here even though no activity field refers to it, since this
    // private field is the only handle on its listener.
    modeView.setOnClickListener(null);
    modeView = null;
  }
}
