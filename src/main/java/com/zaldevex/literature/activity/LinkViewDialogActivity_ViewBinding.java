/*
 * Binds LinkViewDialogActivity's views and click handlers by resource id, and later undoes that
 * binding. The constructor looks up each required view in the source view and casts it onto the
 * target's field. For close and the confirm button it also installs a debouncing listener that
 * forwards to target.onClick. unbind() clears those fields and listeners and may run only once.
 */
package com.zaldevex.literature.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;
import com.zaldevex.literature.uiview.NewGirdView;

public class LinkViewDialogActivity_ViewBinding implements Unbinder {
    private LinkViewDialogActivity target;

    /**
     * These are kept so unbind() can remove the listeners after the target's fields are nulled.
     */
    private View closeView;
    private View emailSignInButtonView;

    @UiThread
    public LinkViewDialogActivity_ViewBinding(LinkViewDialogActivity target) {
        // Uses the window's decor view as the source, so the layout must already be set, as
        // onCreate does before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LinkViewDialogActivity_ViewBinding(final LinkViewDialogActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method in the error raised when the id is
        // missing from the source.
        view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onClick'");
        target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
        closeView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before forwarding to onClick, which
        // switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.linkViewGridview = Utils.findRequiredViewAsType(source, R.id.linkViewGridview, "field 'linkViewGridview'", NewGirdView.class);
        view = Utils.findRequiredView(source, R.id.email_sign_in_button, "field 'emailSignInButton' and method 'onClick'");
        target.emailSignInButton = Utils.castView(view, R.id.email_sign_in_button, "field 'emailSignInButton'", Button.class);
        emailSignInButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LinkViewDialogActivity target = this.target;
        // A second unbind() fails here because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.close = null;
        target.linkViewGridview = null;
        target.emailSignInButton = null;
        target.ll = null;

        closeView.setOnClickListener(null);
        closeView = null;
        emailSignInButtonView.setOnClickListener(null);
        emailSignInButtonView = null;
    }
}
