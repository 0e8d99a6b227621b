/*
 * Connects LoadingActivity's layout views to its fields and routes clicks on two of them to the
 * activity. The constructor looks up each required id under a root view, casts it, and assigns it
 * to a field on the target. The two clickable layouts get listeners that forward to
 * target.onClick, and those views are also kept in this object. unbind clears the target's fields,
 * then detaches the listeners through the kept views, and may run only once.
 */
package com.zaldevex.literature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;

public class LoadingActivity_ViewBinding implements Unbinder {
  private LoadingActivity target;

  private View viewRlBanner;

  private View viewRlAdvNotice;

  @UiThread
  public LoadingActivity_ViewBinding(LoadingActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // layout; setContentView must already have run or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoadingActivity_ViewBinding(final LoadingActivity target, View source) {
    this.target = target;

    View view;
    target.mImageAvd = Utils.findRequiredViewAsType(source, R.id.image_avd, "field 'mImageAvd'", ImageView.class);
    target.imageBanner = Utils.findRequiredViewAsType(source, R.id.image_banner, "field 'imageBanner'", ImageView.class);
    target.loadingBom = Utils.findRequiredViewAsType(source, R.id.loading_bom, "field 'loadingBom'", ImageView.class);
    // Looked up untyped first because the same view serves as the field and as the listener
    // holder; the description names both uses so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.rl_banner, "field 'rlBanner' and method 'onClick'");
    target.rlBanner = Utils.castView(view, R.id.rl_banner, "field 'rlBanner'", RelativeLayout.class);
    viewRlBanner = view;
    // Both clickable layouts call the same target.onClick, which must tell them apart by the
    // clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.count_tv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'count_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_adv_notice, "field 'rl_adv_notice' and method 'onClick'");
    target.rl_adv_notice = Utils.castView(view, R.id.rl_adv_notice, "field 'rl_adv_notice'", RelativeLayout.class);
    viewRlAdvNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl = Utils.findRequiredViewAsType(source, R.id.loading_rl, "field 'rl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingActivity target = this.target;
    // The first call sets target to null, so a second unbind lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageAvd = null;
    target.imageBanner = null;
    target.loadingBom = null;
    target.rlBanner = null;
    target.count_tv = null;
    target.rl_adv_notice = null;
    target.rl = null;

    // The kept views are used because the target's fields were already nulled above.
    viewRlBanner.setOnClickListener(null);
    viewRlBanner = null;
    viewRlAdvNotice.setOnClickListener(null);
    viewRlAdvNotice = null;
  }
}
