/*
 * Assigns the three view fields of a BookRollNotFragment from its inflated layout and clears them
 * again on unbind. Each binding may be unbound only once.
 */
package com.zaldevex.literature.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;

/**
 * Binds the views of BookRollNotFragment by id.
 * A missing view, or one of another class, throws an error naming the field.
 */
public class BookRollNotFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a non-null value marks a live binding.
   */
  private BookRollNotFragment target;

  @UiThread
  public BookRollNotFragment_ViewBinding(BookRollNotFragment target, View source) {
    this.target = target;

    target.rvBookroll = Utils.findRequiredViewAsType(source, R.id.rv_bookroll, "field 'rvBookroll'", RecyclerView.class);
    target.btBookrollConvert = Utils.findRequiredViewAsType(source, R.id.bt_bookroll_convert, "field 'btBookrollConvert'", Button.class);
    target.noConvery = Utils.findRequiredViewAsType(source, R.id.tv_oo_convert, "field 'noConvery'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookRollNotFragment target = this.target;
    // A second unbind finds the target already null and throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the fragment holding no views once the binding is cleared.
    target.rvBookroll = null;
    target.btBookrollConvert = null;
    target.noConvery = null;
  }
}
