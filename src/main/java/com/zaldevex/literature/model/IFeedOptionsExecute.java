/*
 * Implementations report to the OptionsView passed with each call. The two upLoadFile overloads
 * send the text and contact detail along with either one picture or several.
 */
package com.zaldevex.literature.model;

import com.zaldevex.literature.interfaceView.OptionsView;

import java.io.File;

/**
 * Feedback sending (text, or with pictures) and the feedback
 * notice.
 */
public interface IFeedOptionsExecute {
    void feedOptions(String etContent, String etLinkDetail, OptionsView presenterListener);

    void getFeedNotice(OptionsView presenterListener);

    void upLoadFile(String etContent, String etLinkDetail, File file, OptionsView presenterListener);

    void upLoadFile(String etContent, String etLinkDetail, File[] files, OptionsView presenterListener);
}
