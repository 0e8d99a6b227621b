/*
 * Looks up NewBookActivity's four bound views by ID inside a source view, by default the window
 * decor view, and assigns them to its fields; unbind clears those fields. A missing or wrongly
 * typed view makes the lookup fail with the quoted field name. No click listeners are set here.
 */
package com.zaldevex.literature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;

public class NewBookActivity_ViewBinding implements Unbinder {

    private NewBookActivity target;

    @UiThread
    public NewBookActivity_ViewBinding(NewBookActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewBookActivity_ViewBinding(NewBookActivity target, View source) {
        this.target = target;

        target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mTitleLayout'", RelativeLayout.class);
        target.mScanIvImage = Utils.findRequiredViewAsType(source, R.id.scan_iv_image, "field 'mScanIvImage'", ImageView.class);
        target.mTitleToolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'mTitleToolbar'", TextView.class);
        target.mNewBookViewPager = Utils.findRequiredViewAsType(source, R.id.new_book_viewPager, "field 'mNewBookViewPager'", ViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        NewBookActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTitleLayout = null;
        target.mScanIvImage = null;
        target.mTitleToolbar = null;
        target.mNewBookViewPager = null;
    }
}
