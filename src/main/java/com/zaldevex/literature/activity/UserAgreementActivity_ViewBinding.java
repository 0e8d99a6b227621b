/*
 * Wires the views of a UserAgreementActivity to its fields and sends clicks on the back image, the
 * consent text and the refuse text to the activity's onClick. The one-argument constructor
 * searches under the window's decor view, and the two-argument one does the lookups. Each
 * clickable view is kept in a field so unbind can detach its listener. unbind may run once: it
 * nulls the activity's fields, clears the three listeners and drops the kept views, and a second
 * call throws IllegalStateException.
 */
package com.zaldevex.literature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;

public class UserAgreementActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which checks it to catch a repeated call.
   */
  private UserAgreementActivity target;

  private View view2131296751;

  private View view2131297540;

  private View view2131297598;

  @UiThread
  public UserAgreementActivity_ViewBinding(UserAgreementActivity target) {
    // The decor view is the search root, so the activity's layout must already be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserAgreementActivity_ViewBinding(final UserAgreementActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if source lacks the id or the view has another type, so a
    // layout missing any bound id fails here at bind time.
    target.mRl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'mRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onClick'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    view2131296751 = view;
    // DebouncingOnClickListener drops clicks that come too close together, so a quick double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mAgreementWeb = Utils.findRequiredViewAsType(source, R.id.agreement_web, "field 'mAgreementWeb'", WebView.class);
    target.mLl = Utils.findRequiredViewAsType(source, R.id.ll, "field 'mLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_consent, "field 'mTvConsent' and method 'onClick'");
    target.mTvConsent = Utils.castView(view, R.id.tv_consent, "field 'mTvConsent'", TextView.class);
    view2131297540 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refuse, "field 'mTvRefuse' and method 'onClick'");
    target.mTvRefuse = Utils.castView(view, R.id.tv_refuse, "field 'mTvRefuse'", TextView.class);
    view2131297598 = view;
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
    UserAgreementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call hit the exception above.
    this.target = null;

    target.mRl = null;
    target.mImgBack = null;
    target.mTitle = null;
    target.mAgreementWeb = null;
    target.mLl = null;
    target.mTvConsent = null;
    target.mTvRefuse = null;

    // Each anonymous listener holds the activity, so removing them stops the views from keeping it
    // reachable.
    view2131296751.setOnClickListener(null);
    view2131296751 = null;
    view2131297540.setOnClickListener(null);
    view2131297540 = null;
    view2131297598.setOnClickListener(null);
    view2131297598 = null;
  }
}
