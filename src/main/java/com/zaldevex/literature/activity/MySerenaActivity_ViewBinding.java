/*
 * Connects MySerenaActivity's annotated fields and its back click to views, looking up each ID
 * inside a source view, and undoes this in unbind. The one-argument constructor uses the activity
 * window's decor view as the source. Each lookup fails with the quoted description if the ID is
 * absent or has the wrong type.
 */
package com.zaldevex.literature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;

public class MySerenaActivity_ViewBinding implements Unbinder {

    private MySerenaActivity target;
    private View rlBackView;

    @UiThread
    public MySerenaActivity_ViewBinding(MySerenaActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MySerenaActivity_ViewBinding(final MySerenaActivity target, View source) {
        this.target = target;
        View view=Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
        target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        rlBackView = view;
        // The debouncing listener forwards clicks to the activity's onClick; rlBackView is kept so
        // unbind can detach the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.mySerena_vp, "field 'viewPager'", ViewPager.class);
        target.title=Utils.findRequiredViewAsType(source, R.id.title_name, "field 'title'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MySerenaActivity target = this.target;
        // target is cleared below, so a second unbind reaches this check and throws; each binding
        // can be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlBack = null;
        target.tablayout = null;
        target.viewPager = null;
        target.title=null;

        rlBackView.setOnClickListener(null);
        rlBackView = null;
    }
}
