/*
 * Looks up the list, the refresh layout and the back bar of AuthorDateActivity by id, and routes
 * back-bar clicks through a debouncing listener to the activity's onClick. unbind reverses this:
 * it clears the three fields and removes the click listener. A second unbind call throws.
 */
package com.zaldevex.literature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;
import com.zaldevex.literature.uiview.XCRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AuthorDateActivity_ViewBinding implements Unbinder {
    private AuthorDateActivity target;

    /**
     * Holds the back bar so unbind can detach its listener.
     */
    private View view2131296366;

    @UiThread
    public AuthorDateActivity_ViewBinding(AuthorDateActivity target) {
        // Looks views up from the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuthorDateActivity_ViewBinding(final AuthorDateActivity target, View source) {
        this.target = target;

        View view;
        target.authorDateRv = Utils.findRequiredViewAsType(source, R.id.author_date_rv, "field 'authorDateRv'", XCRecyclerView.class);
        target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.author_date_rl_back, "field 'authorDateRlBack' and method 'onClick'");
        target.authorDateRlBack = Utils.castView(view, R.id.author_date_rl_back, "field 'authorDateRlBack'", RelativeLayout.class);
        view2131296366 = view;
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
        AuthorDateActivity target = this.target;
        // Clearing target first makes a repeated unbind fail fast instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.authorDateRv = null;
        target.swiperefreshlayout = null;
        target.authorDateRlBack = null;

        view2131296366.setOnClickListener(null);
        view2131296366 = null;
    }
}
