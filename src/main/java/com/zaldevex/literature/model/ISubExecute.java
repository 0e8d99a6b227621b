package com.zaldevex.literature.model;

import com.zaldevex.literature.interfaceView.SubView;

/**
 * Stand-in written from its callers: the auto-subscribed book list and its removal.
 */
public interface ISubExecute {
    void getSubList(String userid, SubView subView);

    void delAuto(String userid, String articleid, SubView subView);
}
