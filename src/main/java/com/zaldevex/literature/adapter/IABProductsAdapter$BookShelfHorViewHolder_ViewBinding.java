/*
 * Connects the four view fields of IABProductsAdapter.BookShelfHorViewHolder to views in an
 * inflated item layout, and releases them again. The constructor looks each view up by id and
 * checks its type, so a layout missing one of them fails at bind time. unbind nulls the fields and
 * may be called once.
 */
package com.zaldevex.literature.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;

public class IABProductsAdapter$BookShelfHorViewHolder_ViewBinding implements Unbinder {
    private IABProductsAdapter.BookShelfHorViewHolder target;

    @UiThread
    public IABProductsAdapter$BookShelfHorViewHolder_ViewBinding(IABProductsAdapter.BookShelfHorViewHolder target, View source) {
        this.target = target;
        target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_layout, "field 'mLinearLayout'", LinearLayout.class);
        target.mAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mAmount'", TextView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
        target.mDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mDesc'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IABProductsAdapter.BookShelfHorViewHolder target = this.target;
        // A second unbind throws, because target was cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLinearLayout = null;
        target.mAmount = null;
        target.mName = null;
        target.mDesc = null;
    }
}
