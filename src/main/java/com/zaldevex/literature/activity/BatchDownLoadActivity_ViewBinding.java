/*
 * Binds the views of a BatchDownLoadActivity to its fields and sends clicks on the back area and
 * the recharge button to the activity's onClick. The constructor looks up each view by id under a
 * root view, casts it to the field's type and stores it on the target. It also keeps the two
 * clickable views here so unbind can detach their listeners. unbind undoes every step and may run
 * only once, because it clears target and a second call throws.
 */
package com.zaldevex.literature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;

public class BatchDownLoadActivity_ViewBinding implements Unbinder {
  private BatchDownLoadActivity target;

  private View view2131297167;

  private View view2131297096;

  @UiThread
  public BatchDownLoadActivity_ViewBinding(BatchDownLoadActivity target) {
    // The root is the window's decor view, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BatchDownLoadActivity_ViewBinding(final BatchDownLoadActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is absent, so a layout without
    // rl_back breaks binding at once instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rl_back' and method 'onClick'");
    target.rl_back = Utils.castView(view, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    view2131297167 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expendlist, "field 'expandableListView'", ExpandableListView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerlist, "field 'recyclerView'", RecyclerView.class);
    target.select_chapter_anyegold = Utils.findRequiredViewAsType(source, R.id.select_chapter_anyegold, "field 'select_chapter_anyegold'", TextView.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rechage_chaged_down, "field 'rechage_chaged_down' and method 'onClick'");
    target.rechage_chaged_down = Utils.castView(view, R.id.rechage_chaged_down, "field 'rechage_chaged_down'", Button.class);
    view2131297096 = view;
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
    BatchDownLoadActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind throws here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
    target.expandableListView = null;
    target.recyclerView = null;
    target.select_chapter_anyegold = null;
    target.balance = null;
    target.rechage_chaged_down = null;

    // Removing the listeners stops these views from keeping the anonymous listener, and through it
    // the activity, reachable.
    view2131297167.setOnClickListener(null);
    view2131297167 = null;
    view2131297096.setOnClickListener(null);
    view2131297096 = null;
  }
}
