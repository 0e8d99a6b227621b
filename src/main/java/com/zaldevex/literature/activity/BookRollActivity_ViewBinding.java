/*
 * Connects BookRollActivity's annotated fields to the views of its layout and routes taps on back,
 * rl_back, not and yet to the activity's onClick. The constructor finds each view by id under a
 * root view, checks its type, assigns it and keeps the four clickable views. unbind clears every
 * assigned field and detaches those listeners, and a second call throws because target is already
 * null.
 */
package com.zaldevex.literature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;

public class BookRollActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which nulls it and uses that null to detect a repeated call.
   */
  private BookRollActivity target;

  /**
   * Kept so unbind can remove the listener, which otherwise keeps the activity reachable through
   * target.
   */
  private View backClickView;
  private View rlBackClickView;
  private View notClickView;
  private View yetClickView;

  @UiThread
  public BookRollActivity_ViewBinding(BookRollActivity target) {
    // Resolves ids against the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookRollActivity_ViewBinding(final BookRollActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the id is absent, and castView throws if
    // the view is not of the requested type.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backClickView = view;
    // The debouncing listener drops clicks that arrive before its re-enable post has run, so a
    // quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.not, "field 'not' and method 'onClick'");
    target.not = Utils.castView(view, R.id.not, "field 'not'", RadioButton.class);
    notClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yet, "field 'yet' and method 'onClick'");
    target.yet = Utils.castView(view, R.id.yet, "field 'yet'", RadioButton.class);
    yetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views have no click handler, so one call both finds and type-checks each of them.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.notImg = Utils.findRequiredViewAsType(source, R.id.img1, "field 'notImg'", ImageView.class);
    target.yetImg = Utils.findRequiredViewAsType(source, R.id.img2, "field 'yetImg'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_bookRoll, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookRollActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.rlBack = null;
    target.not = null;
    target.yet = null;
    target.radioGroup = null;
    target.notImg = null;
    target.yetImg = null;
    target.viewPager = null;

    // Listeners are removed through the copies saved at bind time, since the matching activity
    // fields were nulled above.
    backClickView.setOnClickListener(null);
    backClickView = null;
    rlBackClickView.setOnClickListener(null);
    rlBackClickView = null;
    notClickView.setOnClickListener(null);
    notClickView = null;
    yetClickView.setOnClickListener(null);
    yetClickView = null;
  }
}
