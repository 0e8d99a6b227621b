/*
 * Binds the back, xcRecyclerView and refresh fields of a BookCommentSquareActivity and sends
 * debounced clicks on back to its onClick. unbind clears those fields and the click listener, and
 * may run only once.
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
import com.zaldevex.literature.uiview.XCRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BookCommentSquareActivity_ViewBinding implements Unbinder {
  private BookCommentSquareActivity target;

  private View view2131296374;

  @UiThread
  public BookCommentSquareActivity_ViewBinding(BookCommentSquareActivity target) {
    // Uses the window's decor view as root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookCommentSquareActivity_ViewBinding(final BookCommentSquareActivity target,
      View source) {
    this.target = target;

    View view;
    // A layout without this id fails here with the given description.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131296374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.xcRecyclerView = Utils.findRequiredViewAsType(source, R.id.xcRecyclerView, "field 'xcRecyclerView'", XCRecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookCommentSquareActivity target = this.target;
    // target is nulled first, so a second unbind throws instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.xcRecyclerView = null;
    target.refresh = null;

    // Detaching the listener stops the back view from keeping the activity reachable.
    view2131296374.setOnClickListener(null);
    view2131296374 = null;
  }
}
