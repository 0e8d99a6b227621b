package com.zaldevex.literature.model;

import com.zaldevex.literature.interfaceView.SubView;

/**
 * The auto-subscribed book list and its removal.
 */
public interface ISubExecute {
    void getSubList(String userid, SubView subView);

    void delAuto(String userid, String articleid, SubView subView);
}
