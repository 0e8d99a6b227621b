/*
 * Binds MainActivity's four bottom tabs and its pop mask view from a root view. It stores each one
 * in the activity's fields and routes every click to the one target.onClick, which has to tell
 * them apart by the clicked view. The constructor must run after the layout is in place so the ids
 * resolve. unbind must then run once, later, to drop both the references and the listeners.
 */
package com.zaldevex.literature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;

/**
 * Binds the four tab views and the tab-bar mask. All five forward their clicks to target.onClick.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the binding has already been
   * released.
   */
  private MainActivity target;

  /**
   * These view fields duplicate the target's fields so that unbind can still detach each listener
   * after it has nulled the activity's references.
   */
  private View viewTabShujia;

  private View viewTabShucheng;

  private View viewTabFaxian;

  private View viewTabZhanghu;

  private View viewPopTm;

  /**
   * Uses the window's decor view as the lookup root, so the whole activity layout is searched;
   * setContentView must already have run.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent, so a layout that lacks
    // any of the five views fails here at binding time.
    view = Utils.findRequiredView(source, R.id.main_tab_shujia, "field 'tabShujia' and method 'onClick'");
    target.tabShujia = Utils.castView(view, R.id.main_tab_shujia, "field 'tabShujia'", TextView.class);
    viewTabShujia = view;
    // doClick receives the clicked view after Butter Knife's debouncing filters out repeat clicks
    // that follow too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_tab_shucheng, "field 'tabShucheng' and method 'onClick'");
    target.tabShucheng = Utils.castView(view, R.id.main_tab_shucheng, "field 'tabShucheng'", TextView.class);
    viewTabShucheng = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_tab_faxian, "field 'tabFaxian' and method 'onClick'");
    target.tabFaxian = Utils.castView(view, R.id.main_tab_faxian, "field 'tabFaxian'", TextView.class);
    viewTabFaxian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_tab_zhanghu, "field 'tabZhanghu' and method 'onClick'");
    target.tabZhanghu = Utils.castView(view, R.id.main_tab_zhanghu, "field 'tabZhanghu'", TextView.class);
    viewTabZhanghu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_pop_tm, "field 'popTm' and method 'onClick'");
    // Assigned as a plain View with no cast, so whatever view type sits under main_pop_tm is
    // accepted.
    target.popTm = view;
    viewPopTm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A second call throws IllegalStateException because the first call nulled target. The five
   * activity fields are cleared first, then each kept view loses its listener.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabShujia = null;
    target.tabShucheng = null;
    target.tabFaxian = null;
    target.tabZhanghu = null;
    target.popTm = null;

    viewTabShujia.setOnClickListener(null);
    viewTabShujia = null;
    viewTabShucheng.setOnClickListener(null);
    viewTabShucheng = null;
    viewTabFaxian.setOnClickListener(null);
    viewTabFaxian = null;
    viewTabZhanghu.setOnClickListener(null);
    viewTabZhanghu = null;
    viewPopTm.setOnClickListener(null);
    viewPopTm = null;
  }
}
