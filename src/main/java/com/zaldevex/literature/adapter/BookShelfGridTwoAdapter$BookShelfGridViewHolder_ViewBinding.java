/*
 * Points the eleven view fields of BookShelfGridTwoAdapter's grid cell holder at views in the
 * inflated cell, and releases them on unbind. Every lookup is a required one, so a missing id
 * fails at construction with the field name in the message. downTime is bound to
 * R.id.singlineTextView and tvGradle to R.id.tv_gralde, ids that differ from the field names.
 * unbind nulls the target before the fields, and a repeat call throws IllegalStateException.
 */
package com.zaldevex.literature.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldevex.literature.R;

public class BookShelfGridTwoAdapter$BookShelfGridViewHolder_ViewBinding implements Unbinder {
    private BookShelfGridTwoAdapter.BookShelfGridViewHolder target;

    @UiThread
    public BookShelfGridTwoAdapter$BookShelfGridViewHolder_ViewBinding(BookShelfGridTwoAdapter.BookShelfGridViewHolder target, View view) {
        this.target = target;
        target.ivBookPhoto = Utils.findRequiredViewAsType(view, R.id.iv_book_photo, "field 'ivBookPhoto'", ImageView.class);
        target.checkboxManager = Utils.findRequiredViewAsType(view, R.id.checkbox_manager, "field 'checkboxManager'", CheckBox.class);
        target.downTime = Utils.findRequiredViewAsType(view, R.id.singlineTextView, "field 'downTime'", TextView.class);
        target.tagTuijian = Utils.findRequiredViewAsType(view, R.id.tag_tuijian, "field 'tagTuijian'", ImageView.class);
        // viewDark is looked up as a plain View, so only its presence is checked, not its class.
        target.viewDark = Utils.findRequiredView(view, R.id.view_dark, "field 'viewDark'");
        target.rlBookPhoto = Utils.findRequiredViewAsType(view, R.id.rl_book_photo, "field 'rlBookPhoto'", RelativeLayout.class);
        target.tvBookName = Utils.findRequiredViewAsType(view, R.id.tv_book_name, "field 'tvBookName'", TextView.class);
        target.tv_chapter = Utils.findRequiredViewAsType(view, R.id.tv_chapter, "field 'tv_chapter'", TextView.class);
        target.tvGradle = Utils.findRequiredViewAsType(view, R.id.tv_gralde, "field 'tvGradle'", TextView.class);
        target.iv_updateBook = Utils.findRequiredViewAsType(view, R.id.iv_updateBook, "field 'iv_updateBook'", ImageView.class);
        target.ivBookStatus = Utils.findRequiredViewAsType(view, R.id.iv_bookStatus, "field 'ivBookStatus'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BookShelfGridTwoAdapter.BookShelfGridViewHolder target = this.target;
        if(target != null) {
            this.target = null;
            target.ivBookPhoto = null;
            target.checkboxManager = null;
            target.downTime = null;
            target.tagTuijian = null;
            target.viewDark = null;
            target.rlBookPhoto = null;
            target.tvBookName = null;
            target.tv_chapter = null;
            target.tvGradle = null;
            target.iv_updateBook = null;
            target.ivBookStatus = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
