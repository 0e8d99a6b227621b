package com.zaldevex.literature.model;

import com.zaldevex.literature.interfaceView.RechagedView;

/**
 * Stand-in written from its callers: recharge and consume history.
 */
public interface RechagedExecute {
    void getRechgedRecord(String userid, RechagedView rechagedView);

    void getCosumeRecord(String userid, RechagedView rechagedView);
}
