/*
 * Binds the views of a FindNewFragment layout into that fragment's fields and routes their clicks
 * to its onClick method. The constructor looks up each view by resource id, checks its type, and
 * stores it on the fragment. For clickable views it also keeps a private reference and installs a
 * debouncing listener. unbind reverses this: it clears every fragment field and detaches every
 * listener. It may run once per binding, after the constructor.
 */
package com.zaldevex.literature.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Implements ButterKnife's Unbinder, so the fragment can keep this object and call unbind when its
 * view is torn down.
 */
public class FindNewFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It is non-null from construction until unbind, and
   * unbind uses it as the "still bound" flag.
   */
  private FindNewFragment target;

  /**
   * Each of these fields holds the same View that was stored on the fragment and given a click
   * listener. unbind clears the fragment's fields first and then uses these fields to remove the
   * listeners.
   */
  private View adapterCarfulltClassfiditemTv1Click;
  private View adapterCarfulltClassfiditemTv2Click;
  private View adapterCarfulltClassfiditemTv3Click;
  private View adapterCarfulltClassfiditemTv4Click;
  private View jxMoreClick;
  private View bdMoreClick;
  private View rwMoreClick;
  private View yuepiaoClick;
  private View changxiaoClick;
  private View gengxinClick;
  private View dianjiClick;
  private View sousuoTitleClick;
  private View sousuoClick;
  private View tvLoadingClick;

  /**
   * Must run on the UI thread, because it reads from the view hierarchy and attaches listeners.
   * source is the root view that contains every id looked up below.
   */
  @UiThread
  public FindNewFragment_ViewBinding(final FindNewFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a ViewPager. The quoted
    // description is only used in that error message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // A scratch variable, reused for each clickable view. The view is found once and then used
    // three ways: cast into the field, saved for unbind, and given a listener.
    View view;
    // findRequiredView fails fast with an exception naming both the field and the onClick method
    // when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.adapter_carfullt_classfiditem_tv1, "field 'adapterCarfulltClassfiditemTv1' and method 'onClick'");
    // castView checks that the view found is a TextView before storing it. A view of the wrong
    // type raises an exception here instead of a ClassCastException later.
    target.adapterCarfulltClassfiditemTv1 = Utils.castView(view, R.id.adapter_carfullt_classfiditem_tv1, "field 'adapterCarfulltClassfiditemTv1'", TextView.class);
    // Kept so unbind can detach this listener even after the fragment's field has been set to
    // null.
    adapterCarfulltClassfiditemTv1Click = view;
    // DebouncingOnClickListener filters rapid repeat clicks before it calls doClick. Every
    // clickable view below funnels into the same target.onClick, which has to tell the views apart
    // by the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.adapter_carfullt_classfiditem_tv2, "field 'adapterCarfulltClassfiditemTv2' and method 'onClick'");
    target.adapterCarfulltClassfiditemTv2 = Utils.castView(view, R.id.adapter_carfullt_classfiditem_tv2, "field 'adapterCarfulltClassfiditemTv2'", TextView.class);
    adapterCarfulltClassfiditemTv2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view is bound without a listener, so clicks on it do not reach target.onClick.
    target.adapterCarfulltClassfiditemTv = Utils.findRequiredViewAsType(source, R.id.adapter_carfullt_classfiditem_tv, "field 'adapterCarfulltClassfiditemTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.adapter_carfullt_classfiditem_tv3, "field 'adapterCarfulltClassfiditemTv3' and method 'onClick'");
    target.adapterCarfulltClassfiditemTv3 = Utils.castView(view, R.id.adapter_carfullt_classfiditem_tv3, "field 'adapterCarfulltClassfiditemTv3'", TextView.class);
    adapterCarfulltClassfiditemTv3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.adapter_carfullt_classfiditem_tv4, "field 'adapterCarfulltClassfiditemTv4' and method 'onClick'");
    target.adapterCarfulltClassfiditemTv4 = Utils.castView(view, R.id.adapter_carfullt_classfiditem_tv4, "field 'adapterCarfulltClassfiditemTv4'", TextView.class);
    adapterCarfulltClassfiditemTv4Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jx_more, "field 'jxMore' and method 'onClick'");
    target.jxMore = Utils.castView(view, R.id.jx_more, "field 'jxMore'", TextView.class);
    jxMoreClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bd_more, "field 'bdMore' and method 'onClick'");
    target.bdMore = Utils.castView(view, R.id.bd_more, "field 'bdMore'", TextView.class);
    bdMoreClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rw_more, "field 'rwMore' and method 'onClick'");
    target.rwMore = Utils.castView(view, R.id.rw_more, "field 'rwMore'", TextView.class);
    rwMoreClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yuepiao, "field 'yuepiao' and method 'onClick'");
    target.yuepiao = Utils.castView(view, R.id.yuepiao, "field 'yuepiao'", ImageView.class);
    yuepiaoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.changxiao, "field 'changxiao' and method 'onClick'");
    target.changxiao = Utils.castView(view, R.id.changxiao, "field 'changxiao'", ImageView.class);
    changxiaoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gengxin, "field 'gengxin' and method 'onClick'");
    target.gengxin = Utils.castView(view, R.id.gengxin, "field 'gengxin'", ImageView.class);
    gengxinClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dianji, "field 'dianji' and method 'onClick'");
    target.dianji = Utils.castView(view, R.id.dianji, "field 'dianji'", ImageView.class);
    dianjiClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The refresh layout, scroll view and title bar are looked up only for field access and get no
    // click handling.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.titleBarRl = Utils.findRequiredViewAsType(source, R.id.titleBar_Rl, "field 'titleBarRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.sousuoTitle, "field 'sousuoTitle' and method 'onClick'");
    target.sousuoTitle = Utils.castView(view, R.id.sousuoTitle, "field 'sousuoTitle'", ImageView.class);
    sousuoTitleClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sousuo, "field 'sousuo' and method 'onClick'");
    target.sousuo = Utils.castView(view, R.id.sousuo, "field 'sousuo'", ImageView.class);
    sousuoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The loading container is bound without a listener. Only the tv_loading view inside the
    // following block forwards clicks.
    target.loadingFul = Utils.findRequiredViewAsType(source, R.id.loadingFul, "field 'loadingFul'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_loading, "field 'tvLoading' and method 'onClick'");
    target.tvLoading = Utils.castView(view, R.id.tv_loading, "field 'tvLoading'", TextView.class);
    tvLoadingClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * CallSuper requires any subclass that overrides unbind to call this implementation, so the
   * fields and listeners are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local so the field can be nulled at once while the fragment stays reachable
    // for clearing.
    FindNewFragment target = this.target;
    // A second call throws here, before any of the listener-view fields, already null by then,
    // could be dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the field first marks the binding as spent, so any later unbind call fails at the
    // check above.
    this.target = null;

    // Clearing the fragment's view fields drops its references to the torn-down hierarchy.
    target.viewPager = null;
    target.recyclerView = null;
    target.adapterCarfulltClassfiditemTv1 = null;
    target.adapterCarfulltClassfiditemTv2 = null;
    target.adapterCarfulltClassfiditemTv = null;
    target.adapterCarfulltClassfiditemTv3 = null;
    target.adapterCarfulltClassfiditemTv4 = null;
    target.jxMore = null;
    target.bdMore = null;
    target.rwMore = null;
    target.yuepiao = null;
    target.changxiao = null;
    target.gengxin = null;
    target.dianji = null;
    target.refreshLayout = null;
    target.scrollView = null;
    target.titleBarRl = null;
    target.sousuoTitle = null;
    target.sousuo = null;
    target.loadingFul = null;
    target.tvLoading = null;

    // Setting the listener to null removes the anonymous listener, which captured target. Nulling
    // the field then releases the view itself. Each clickable view from the constructor is handled
    // this way.
    adapterCarfulltClassfiditemTv1Click.setOnClickListener(null);
    adapterCarfulltClassfiditemTv1Click = null;
    adapterCarfulltClassfiditemTv2Click.setOnClickListener(null);
    adapterCarfulltClassfiditemTv2Click = null;
    adapterCarfulltClassfiditemTv3Click.setOnClickListener(null);
    adapterCarfulltClassfiditemTv3Click = null;
    adapterCarfulltClassfiditemTv4Click.setOnClickListener(null);
    adapterCarfulltClassfiditemTv4Click = null;
    jxMoreClick.setOnClickListener(null);
    jxMoreClick = null;
    bdMoreClick.setOnClickListener(null);
    bdMoreClick = null;
    rwMoreClick.setOnClickListener(null);
    rwMoreClick = null;
    yuepiaoClick.setOnClickListener(null);
    yuepiaoClick = null;
    changxiaoClick.setOnClickListener(null);
    changxiaoClick = null;
    gengxinClick.setOnClickListener(null);
    gengxinClick = null;
    dianjiClick.setOnClickListener(null);
    dianjiClick = null;
    sousuoTitleClick.setOnClickListener(null);
    sousuoTitleClick = null;
    sousuoClick.setOnClickListener(null);
    sousuoClick = null;
    tvLoadingClick.setOnClickListener(null);
    tvLoadingClick = null;
  }
}
