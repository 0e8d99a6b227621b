/*
 * Connects a TopHotAdapter.TopicHotHolder to the views of one inflated row. The constructor fills
 * each of the holder's fields from source by id, and unbind sets them back to null. The binding
 * keeps the holder until unbind, which may run only once; a second call throws. Fields must be
 * bound before the holder reads them, and all of them are null after unbind.
 */
package com.zaldevex.literature.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;

/**
 * Binds the views of TopHotAdapter.TopicHotHolder by id.
 * A missing view, or one of another class, throws an error naming the field.
 */
public class TopHotAdapter$TopicHotHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is how a repeated unbind is detected.
   */
  private TopHotAdapter.TopicHotHolder target;

  @UiThread
  public TopHotAdapter$TopicHotHolder_ViewBinding(TopHotAdapter.TopicHotHolder target, View source) {
    this.target = target;

    // Each lookup checks both that the view is present and that it has the expected class. A
    // layout change that renames or retypes an id therefore fails here at bind time, not on first
    // use.
    target.view = Utils.findRequiredViewAsType(source, R.id.view, "field 'view'", View.class);
    target.topicHotTvTop = Utils.findRequiredViewAsType(source, R.id.topicHot_tv_Top, "field 'topicHotTvTop'", TextView.class);
    target.topicHotTvTitle = Utils.findRequiredViewAsType(source, R.id.topicHot_tv_title, "field 'topicHotTvTitle'", TextView.class);
    target.topicHotTvReadNumber = Utils.findRequiredViewAsType(source, R.id.topicHot_tv_readNumber, "field 'topicHotTvReadNumber'", TextView.class);
    // This id binds a LinearLayout, unlike the three ImageViews bound after it.
    target.topichotIvThree = Utils.findRequiredViewAsType(source, R.id.topichot_iv_three, "field 'topichotIvThree'", LinearLayout.class);
    target.topichotIvThree1 = Utils.findRequiredViewAsType(source, R.id.topichot_iv_three1, "field 'topichotIvThree1'", ImageView.class);
    target.topichotIvThree2 = Utils.findRequiredViewAsType(source, R.id.topichot_iv_three2, "field 'topichotIvThree2'", ImageView.class);
    target.topichotIvThree3 = Utils.findRequiredViewAsType(source, R.id.topichot_iv_three3, "field 'topichotIvThree3'", ImageView.class);
    target.topichotIvOne = Utils.findRequiredViewAsType(source, R.id.topichot_iv_one, "field 'topichotIvOne'", ImageView.class);
  }

  /**
   * Subclasses that override unbind must call this method so the fields are cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    TopHotAdapter.TopicHotHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding already reads as unbound if a later
    // line throws.
    this.target = null;

    target.view = null;
    target.topicHotTvTop = null;
    target.topicHotTvTitle = null;
    target.topicHotTvReadNumber = null;
    target.topichotIvThree = null;
    target.topichotIvThree1 = null;
    target.topichotIvThree2 = null;
    target.topichotIvThree3 = null;
    target.topichotIvOne = null;
  }
}
