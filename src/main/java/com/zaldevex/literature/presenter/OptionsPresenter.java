/*
 * Backs the feedback screen. Each public request goes to an IFeedOptionsExecute with this
 * presenter as the OptionsView callback, and each callback is passed unchanged to the
 * IOptionsView. feed sends only text and contact, feedFile adds pictures, and getFeedNotice
 * fetches a notice text.
 */
package com.zaldevex.literature.presenter;

import com.zaldevex.literature.interfaceView.IOptionsView;
import com.zaldevex.literature.interfaceView.OptionsView;
import com.zaldevex.literature.model.FeedOptionsExecuteImpl;
import com.zaldevex.literature.model.IFeedOptionsExecute;

import java.io.File;

/**
 * Sends feedback through FeedOptionsExecuteImpl, as text only or
 * with pictures, and forwards the outcome to the feedback screen.
 */
public class OptionsPresenter implements OptionsView {
    private IOptionsView iOptionsView;
    private IFeedOptionsExecute feedOptionsExecute = new FeedOptionsExecuteImpl();

    public OptionsPresenter(IOptionsView iOptionsView) {
        this.iOptionsView = iOptionsView;
    }

    public void feed(String content, String contact) {
        feedOptionsExecute.feedOptions(content, contact, this);
    }

    /**
     * One picture goes as a single "png" part, several as "png[]" parts.
     */
    public void feedFile(String content, String contact, File[] files) {
        // A null array throws here, and an empty array takes the array overload with no pictures.
        if (files.length == 1) {
            feedOptionsExecute.upLoadFile(content, contact, files[0], this);
        } else {
            feedOptionsExecute.upLoadFile(content, contact, files, this);
        }
    }

    public void getFeedNotice() {
        feedOptionsExecute.getFeedNotice(this);
    }

    @Override
    public void netError(String msg) {
        iOptionsView.netError(msg);
    }

    @Override
    public void feedSuccess(String msg) {
        iOptionsView.feedSuccess(msg);
    }

    @Override
    public void feedFailure(String msg) {
        iOptionsView.feedFailure(msg);
    }

    @Override
    public void getNoticeInfo(String msg) {
        iOptionsView.getNoticeInfo(msg);
    }
}
