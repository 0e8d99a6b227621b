/*
 * Points the three view fields of BookShelfAllAdapter's shelf row holder at views found by id in
 * the row, and clears them on unbind. Each lookup uses findRequiredViewAsType, which fails, naming
 * the quoted field, if the id is absent or the view has another class. The target reference is
 * nulled on the first unbind, so a second call throws IllegalStateException.
 */
package com.zaldevex.literature.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;

public class BookShelfAllAdapter$BookShelfHorViewHolder_ViewBinding implements Unbinder {
    private BookShelfAllAdapter.BookShelfHorViewHolder target;

    @UiThread
    public BookShelfAllAdapter$BookShelfHorViewHolder_ViewBinding(BookShelfAllAdapter.BookShelfHorViewHolder target, View view) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.horRecyclerView, "field 'recyclerView'", RecyclerView.class);
        target.choiceTitleTv = Utils.findRequiredViewAsType(view, R.id.choice_title_tv, "field 'choiceTitleTv'", TextView.class);
        target.shelfRlTitle = Utils.findRequiredViewAsType(view, R.id.shelf_rl_title, "field 'shelfRlTitle'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BookShelfAllAdapter.BookShelfHorViewHolder target = this.target;
        if(target != null) {
            this.target = null;
            target.recyclerView = null;
            target.choiceTitleTv = null;
            target.shelfRlTitle = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
