/*
 * Both histories are fetched by user id and handed to the RechagedView passed in.
 */
package com.zaldevex.literature.model;

import com.zaldevex.literature.interfaceView.RechagedView;

/**
 * Recharge and consume history.
 */
public interface RechagedExecute {
    void getRechgedRecord(String userid, RechagedView rechagedView);

    void getCosumeRecord(String userid, RechagedView rechagedView);
}
