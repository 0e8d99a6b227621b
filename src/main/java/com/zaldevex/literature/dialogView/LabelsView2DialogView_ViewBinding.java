/*
 * Connects `LabelsView2DialogView` to the views in a given source view. The constructor looks up
 * the flow layout and the root layout, stores them in the target's fields, and routes clicks on
 * the root layout to `target.onClick` through a debouncing listener. `unbind` clears those fields
 * and the click listener, and a second call throws.
 */
package com.zaldevex.literature.dialogView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class LabelsView2DialogView_ViewBinding implements Unbinder {
  private LabelsView2DialogView target;

  /**
   * Kept so that `unbind` can remove the click listener it set.
   */
  private View view7f090159;

  @UiThread
  public LabelsView2DialogView_ViewBinding(LabelsView2DialogView target) {
    // Uses the target itself as the view to search for the bound IDs.
    this(target, target);
  }

  @UiThread
  public LabelsView2DialogView_ViewBinding(final LabelsView2DialogView target, View source) {
    this.target = target;

    View view;
    target.tabLayoutMan = Utils.findRequiredViewAsType(source, R.id.tabLayout_man, "field 'tabLayoutMan'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.dialog_labelsview, "field 'linearLayout' and method 'onClick'");
    target.linearLayout = Utils.castView(view, R.id.dialog_labelsview, "field 'linearLayout'", LinearLayout.class);
    view7f090159 = view;
    // Debouncing means a rapid repeat tap does not call `onClick` twice.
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
    LabelsView2DialogView target = this.target;
    // The target is nulled on the first call, so a second `unbind` fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayoutMan = null;
    target.linearLayout = null;

    view7f090159.setOnClickListener(null);
    view7f090159 = null;
  }
}
