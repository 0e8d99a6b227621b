package com.zaldevex.literature.activity;

/**
 * The user's consume history (subscriptions, rewards), shown like the recharge history.
 */
public class ConsumeRecordActivity extends RechagedRecordActivity {

    @Override
    protected String getTitleText() {
        return "消费记录";
    }

    @Override
    protected void load(String userid) {
        rechagedExecute.getCosumeRecord(userid, this);
    }
}
