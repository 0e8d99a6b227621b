/*
 * Binds LinkReadGuideActivity's three image buttons, three option rows and continue button to
 * views found by id under a root view. The three rows and the continue button each get a
 * debouncing click listener that forwards to target.onClick, which switches on the view id. Those
 * four views are kept here so unbind can detach their listeners. The image buttons have no
 * listener of their own, so taps reach the handler through the rows around them. unbind nulls all
 * seven fields on the target and throws if the bindings were already cleared.
 */
package com.zaldevex.literature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;

public class LinkReadGuideActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as cleared.
   */
  private LinkReadGuideActivity target;

  /**
   * These four fields exist only so unbind can remove the click listeners it attached.
   */
  private View guideNanRlView;

  private View guideNvRlView;

  private View guideCartoonRlView;

  private View linkReadGuideBtnView;

  @UiThread
  public LinkReadGuideActivity_ViewBinding(LinkReadGuideActivity target) {
    // Uses the window's decor view as the root, which requires the activity's layout to be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LinkReadGuideActivity_ViewBinding(final LinkReadGuideActivity target, View source) {
    this.target = target;

    View view;
    // The image buttons are only looked up and cast; their images are changed by the activity when
    // an option is chosen.
    target.guideNanIb = Utils.findRequiredViewAsType(source, R.id.guide_nan_ib, "field 'guideNanIb'", ImageButton.class);
    target.guideNvIb = Utils.findRequiredViewAsType(source, R.id.guide_nv_ib, "field 'guideNvIb'", ImageButton.class);
    target.guideCartoonIb = Utils.findRequiredViewAsType(source, R.id.guide_cartoon_ib, "field 'guideCartoonIb'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.guide_nan_RLAll, "field 'guide_nan_RLAll' and method 'onClick'");
    target.guide_nan_RLAll = Utils.castView(view, R.id.guide_nan_RLAll, "field 'guide_nan_RLAll'", RelativeLayout.class);
    guideNanRlView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous one is
    // handled, then passes the row to the activity's shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guide_nv_RLAll, "field 'guide_nv_RLAll' and method 'onClick'");
    target.guide_nv_RLAll = Utils.castView(view, R.id.guide_nv_RLAll, "field 'guide_nv_RLAll'", RelativeLayout.class);
    guideNvRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guide_cartoon_RLAll, "field 'guide_cartoon_RLAll' and method 'onClick'");
    target.guide_cartoon_RLAll = Utils.castView(view, R.id.guide_cartoon_RLAll, "field 'guide_cartoon_RLAll'", RelativeLayout.class);
    guideCartoonRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.link_read_guide_btn, "field 'linkReadGuideBtn' and method 'onClick'");
    target.linkReadGuideBtn = Utils.castView(view, R.id.link_read_guide_btn, "field 'linkReadGuideBtn'", Button.class);
    linkReadGuideBtnView = view;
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
    LinkReadGuideActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guideNanIb = null;
    target.guideNvIb = null;
    target.guideCartoonIb = null;
    target.guide_nan_RLAll = null;
    target.guide_nv_RLAll = null;
    target.guide_cartoon_RLAll = null;
    target.linkReadGuideBtn = null;

    // Detaching the listeners drops the anonymous classes that capture target, so the views no
    // longer hold on to the activity.
    guideNanRlView.setOnClickListener(null);
    guideNanRlView = null;
    guideNvRlView.setOnClickListener(null);
    guideNvRlView = null;
    guideCartoonRlView.setOnClickListener(null);
    guideCartoonRlView = null;
    linkReadGuideBtnView.setOnClickListener(null);
    linkReadGuideBtnView = null;
  }
}
