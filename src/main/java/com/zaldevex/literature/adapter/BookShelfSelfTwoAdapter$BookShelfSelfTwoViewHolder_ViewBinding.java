/*
 * Connects the book-shelf row holder to its item layout. The constructor looks up fifteen child
 * views by resource id and stores each one in the matching holder field. Unbind later nulls the
 * same fields, so the holder no longer references the views. ButterKnife creates this binding when
 * the holder calls ButterKnife.bind, so the lookups run once per created holder, not once per
 * bound row.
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
import com.zaldevex.literature.uiview.SingLeLineZoomTextView;

public class BookShelfSelfTwoAdapter$BookShelfSelfTwoViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled; unbind sets it to null, which is how a second unbind call is detected.
     */
    private BookShelfSelfTwoAdapter.BookShelfSelfTwoViewHolder target;

    @UiThread
    public BookShelfSelfTwoAdapter$BookShelfSelfTwoViewHolder_ViewBinding(BookShelfSelfTwoAdapter.BookShelfSelfTwoViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the layout or the view is not of the
        // requested class, and the quoted text names the field in that message. A layout change
        // that drops or retypes one of these ids therefore breaks holder creation.
        target.bestChoiceBookIv = Utils.findRequiredViewAsType(source, R.id.best_choice_book_iv, "field 'bestChoiceBookIv'", ImageView.class);
        target.tagTuijian = Utils.findRequiredViewAsType(source, R.id.tag_tuijian, "field 'tagTuijian'", ImageView.class);
        target.listViewSinglineTextView = Utils.findRequiredViewAsType(source, R.id.listView_singlineTextView, "field 'listViewSinglineTextView'", SingLeLineZoomTextView.class);
        target.localBookName = Utils.findRequiredViewAsType(source, R.id.local_book_name, "field 'localBookName'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.choiceStatusTv = Utils.findRequiredViewAsType(source, R.id.choice_status_tv, "field 'choiceStatusTv'", ImageView.class);
        target.tvTitleLiner = Utils.findRequiredViewAsType(source, R.id.tv_title_liner, "field 'tvTitleLiner'", LinearLayout.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.unReadChapter = Utils.findRequiredViewAsType(source, R.id.un_read_chapter, "field 'unReadChapter'", TextView.class);
        target.hasReadChapter = Utils.findRequiredViewAsType(source, R.id.has_read_chapter, "field 'hasReadChapter'", TextView.class);
        target.lastChapter = Utils.findRequiredViewAsType(source, R.id.last_chapter, "field 'lastChapter'", TextView.class);
        target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", LinearLayout.class);
        target.tvGradle = Utils.findRequiredViewAsType(source, R.id.tv_gralde, "field 'tvGradle'", TextView.class);
        target.iv_updateBook = Utils.findRequiredViewAsType(source, R.id.iv_updateBook, "field 'iv_updateBook'", ImageView.class);
        target.ivBookStatus = Utils.findRequiredViewAsType(source, R.id.iv_bookStatus, "field 'ivBookStatus'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BookShelfSelfTwoAdapter.BookShelfSelfTwoViewHolder target = this.target;
        // Unbinding twice is an error: the first call cleared target, so the second throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding drops its own reference before clearing the holder's fields.
        this.target = null;

        target.bestChoiceBookIv = null;
        target.tagTuijian = null;
        target.listViewSinglineTextView = null;
        target.localBookName = null;
        target.tvTitle = null;
        target.choiceStatusTv = null;
        target.tvTitleLiner = null;
        target.tvContent = null;
        target.unReadChapter = null;
        target.hasReadChapter = null;
        target.lastChapter = null;
        target.item = null;
        target.tvGradle = null;
        target.iv_updateBook = null;
        target.ivBookStatus = null;
    }
}
