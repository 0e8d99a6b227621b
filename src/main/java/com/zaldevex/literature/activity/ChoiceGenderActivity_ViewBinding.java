/*
 * Connects ChoiceGenderActivity's two gender image fields to the views with matching ids under a
 * root view. Clicks on either view are sent to the activity's onClick, and the one-argument
 * constructor uses the window's decor view as the root. A missing id fails at once with an
 * exception naming the field. unbind nulls both fields and removes both listeners, and throws if
 * it is called a second time.
 */
package com.zaldevex.literature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;

public class ChoiceGenderActivity_ViewBinding implements Unbinder {
  private ChoiceGenderActivity target;

  /**
   * These two fields hold the clickable views so unbind can detach their listeners.
   */
  private View view2131296682;

  private View view2131296683;

  @UiThread
  public ChoiceGenderActivity_ViewBinding(ChoiceGenderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoiceGenderActivity_ViewBinding(final ChoiceGenderActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.gender_man, "field 'genderMan' and method 'onClick'");
    target.genderMan = Utils.castView(view, R.id.gender_man, "field 'genderMan'", ImageView.class);
    view2131296682 = view;
    // The debouncing listener drops extra clicks that arrive before the first one is handled, so a
    // fast double tap saves the choice and starts LinkViewDialogActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gender_woman, "field 'genderWoman' and method 'onClick'");
    target.genderWoman = Utils.castView(view, R.id.gender_woman, "field 'genderWoman'", ImageView.class);
    view2131296683 = view;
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
    ChoiceGenderActivity target = this.target;
    // target being null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.genderMan = null;
    target.genderWoman = null;

    view2131296682.setOnClickListener(null);
    view2131296682 = null;
    view2131296683.setOnClickListener(null);
    view2131296683 = null;
  }
}
