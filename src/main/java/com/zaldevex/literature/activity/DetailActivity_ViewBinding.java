/*
 * Connects DetailActivity's layout to its fields and its click handling. The constructor looks up
 * each required view in the source tree, casts it to the field's type and stores it on the target.
 * For the four clickable views it also keeps its own reference and attaches a debouncing listener.
 * unbind undoes both steps and may run only once per binding.
 */
package com.zaldevex.literature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;

/**
 * Binds DetailActivity's views. The back, share, shelf and read views all forward to one onClick,
 * which tells them apart by view id.
 */
public class DetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is what rejects a second unbind.
   */
  private DetailActivity target;

  /**
   * The clickable views are held here as well as on the target, so unbind can still reach them to
   * detach their listeners after clearing the target's fields.
   */
  private View detailBackClickView;

  private View detailShareClickView;

  private View detailAddShelfClickView;

  private View detailReadClickView;

  @UiThread
  public DetailActivity_ViewBinding(DetailActivity target) {
    // The activity's decor view is used as the root, so any view in the window can be found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailActivity_ViewBinding(final DetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the described field and method when the id is
    // absent; castView fails in the same way when the view has another class.
    view = Utils.findRequiredView(source, R.id.detail_back, "field 'detailBack' and method 'onClick'");
    target.detailBack = Utils.castView(view, R.id.detail_back, "field 'detailBack'", TextView.class);
    detailBackClickView = view;
    // The debouncing listener drops a click that comes while an earlier one is still being
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_share, "field 'detailShare' and method 'onClick'");
    target.detailShare = Utils.castView(view, R.id.detail_share, "field 'detailShare'", TextView.class);
    detailShareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views take no clicks, so they are found and cast in one step and no extra reference is
    // kept.
    target.detailCover = Utils.findRequiredViewAsType(source, R.id.detail_cover, "field 'detailCover'", ImageView.class);
    target.detailBookName = Utils.findRequiredViewAsType(source, R.id.detail_book_name, "field 'detailBookName'", TextView.class);
    target.detailAuthor = Utils.findRequiredViewAsType(source, R.id.detail_author, "field 'detailAuthor'", TextView.class);
    target.detailInfo = Utils.findRequiredViewAsType(source, R.id.detail_info, "field 'detailInfo'", TextView.class);
    target.detailGrade = Utils.findRequiredViewAsType(source, R.id.detail_grade, "field 'detailGrade'", TextView.class);
    target.detailRv = Utils.findRequiredViewAsType(source, R.id.detail_rv, "field 'detailRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.detail_add_shelf, "field 'detailAddShelf' and method 'onClick'");
    target.detailAddShelf = Utils.castView(view, R.id.detail_add_shelf, "field 'detailAddShelf'", TextView.class);
    detailAddShelfClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_read, "field 'detailRead' and method 'onClick'");
    target.detailRead = Utils.castView(view, R.id.detail_read, "field 'detailRead'", TextView.class);
    detailReadClickView = view;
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
    DetailActivity target = this.target;
    // Clearing this.target before anything else is what makes a second unbind hit this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailBack = null;
    target.detailShare = null;
    target.detailCover = null;
    target.detailBookName = null;
    target.detailAuthor = null;
    target.detailInfo = null;
    target.detailGrade = null;
    target.detailRv = null;
    target.detailAddShelf = null;
    target.detailRead = null;

    // Each listener captures the activity, so it is removed before the reference to its view is
    // dropped.
    detailBackClickView.setOnClickListener(null);
    detailBackClickView = null;
    detailShareClickView.setOnClickListener(null);
    detailShareClickView = null;
    detailAddShelfClickView.setOnClickListener(null);
    detailAddShelfClickView = null;
    detailReadClickView.setOnClickListener(null);
    detailReadClickView = null;
  }
}
