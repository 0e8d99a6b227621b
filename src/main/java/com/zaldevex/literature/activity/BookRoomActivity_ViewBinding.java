/*
 * Connects BookRoomActivity's annotated fields to views found under a root view. Taps on five of
 * them, backIv, ivSearch, clearScreen, complete and textBael, go to the activity's single onClick.
 * The constructor resolves each id in turn and checks the type of every field except roomView and
 * view11, which stay plain View. The clickable views are also stored in this binding. unbind nulls
 * all twenty-two assigned fields, then removes the five listeners, and throws if called again.
 */
package com.zaldevex.literature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;
import com.zaldevex.literature.uiview.XCRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public class BookRoomActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, where a null value marks the binding as already
   * released.
   */
  private BookRoomActivity target;

  /**
   * The clickable views are kept apart from the activity's fields, so their listeners can still be
   * removed after unbind has nulled those fields.
   */
  private View backIvClickView;
  private View ivSearchClickView;
  private View clearScreenClickView;
  private View completeClickView;
  private View textBaelClickView;

  @UiThread
  public BookRoomActivity_ViewBinding(BookRoomActivity target) {
    // Uses the activity's decor view as the root, so the layout must be set first or every
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookRoomActivity_ViewBinding(final BookRoomActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable view is found, cast to its field type, saved for unbind and given a listener.
    // A view of the wrong type makes castView throw IllegalStateException.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", TextView.class);
    backIvClickView = view;
    // The debouncing listener drops clicks that arrive before its re-enable post has run. Every
    // listener here calls the same onClick, which must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", TextView.class);
    ivSearchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and type-checked in one call and are not stored
    // here, because unbind has no listener to remove from them.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.drawerRigth = Utils.findRequiredViewAsType(source, R.id.drawerRigth, "field 'drawerRigth'", RelativeLayout.class);
    target.tabLayoutLeibie = Utils.findRequiredViewAsType(source, R.id.tabLayout_leibie, "field 'tabLayoutLeibie'", TagFlowLayout.class);
    target.tabLayoutMianfei = Utils.findRequiredViewAsType(source, R.id.tabLayout_mianfei, "field 'tabLayoutMianfei'", TagFlowLayout.class);
    target.tabLayoutZishu = Utils.findRequiredViewAsType(source, R.id.tabLayout_zishu, "field 'tabLayoutZishu'", TagFlowLayout.class);
    target.tabLayoutGxsj = Utils.findRequiredViewAsType(source, R.id.tabLayout_gxsj, "field 'tabLayoutGxsj'", TagFlowLayout.class);
    // The cast accepts the named class or any subclass, so the layout must declare an
    // XCRecyclerView and a SmartRefreshLayout at these ids.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.book_room_recycleView, "field 'recyclerView'", XCRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.clearScreen, "field 'clearScreen' and method 'onClick'");
    target.clearScreen = Utils.castView(view, R.id.clearScreen, "field 'clearScreen'", TextView.class);
    clearScreenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.complete, "field 'complete' and method 'onClick'");
    target.complete = Utils.castView(view, R.id.complete, "field 'complete'", TextView.class);
    completeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each id is found on its own under source, so this lookup sitting between two clickable views
    // has no effect on them.
    target.zw_liner = Utils.findRequiredViewAsType(source, R.id.zw_liner, "field 'zw_liner'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.textBael, "field 'textBael' and method 'onClick'");
    target.textBael = Utils.castView(view, R.id.textBael, "field 'textBael'", TextView.class);
    textBaelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four tag flows and their container tagFlowAll are plain bindings with no listeners.
    target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
    target.tagFlow1 = Utils.findRequiredViewAsType(source, R.id.tagFlowLayout1, "field 'tagFlow1'", TagFlowLayout.class);
    target.tagFlow2 = Utils.findRequiredViewAsType(source, R.id.tagFlowLayout2, "field 'tagFlow2'", TagFlowLayout.class);
    target.tagFlow3 = Utils.findRequiredViewAsType(source, R.id.tagFlowLayout3, "field 'tagFlow3'", TagFlowLayout.class);
    target.tagFlow4 = Utils.findRequiredViewAsType(source, R.id.tagFlowLayout4, "field 'tagFlow4'", TagFlowLayout.class);
    target.tagFlowAll = Utils.findRequiredViewAsType(source, R.id.tagFlowAll, "field 'tagFlowAll'", RelativeLayout.class);
    // No type is requested here, so any View with these ids is accepted.
    target.roomView = Utils.findRequiredView(source, R.id.roomView, "field 'roomView'");
    target.view11 = Utils.findRequiredView(source, R.id.view11, "field 'view11'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BookRoomActivity target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared, including the five clickable ones whose
    // listeners are removed below.
    target.backIv = null;
    target.ivSearch = null;
    target.drawerLayout = null;
    target.drawerRigth = null;
    target.tabLayoutLeibie = null;
    target.tabLayoutMianfei = null;
    target.tabLayoutZishu = null;
    target.tabLayoutGxsj = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.clearScreen = null;
    target.complete = null;
    target.zw_liner = null;
    target.textBael = null;
    target.nsv = null;
    target.tagFlow1 = null;
    target.tagFlow2 = null;
    target.tagFlow3 = null;
    target.tagFlow4 = null;
    target.tagFlowAll = null;
    target.roomView = null;
    target.view11 = null;

    // The saved copies are used because the activity's fields for these views are already null;
    // each removed listener stops referencing the activity.
    backIvClickView.setOnClickListener(null);
    backIvClickView = null;
    ivSearchClickView.setOnClickListener(null);
    ivSearchClickView = null;
    clearScreenClickView.setOnClickListener(null);
    clearScreenClickView = null;
    completeClickView.setOnClickListener(null);
    completeClickView = null;
    textBaelClickView.setOnClickListener(null);
    textBaelClickView = null;
  }
}
