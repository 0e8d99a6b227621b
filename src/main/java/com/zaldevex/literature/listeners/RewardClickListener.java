package com.zaldevex.literature.listeners;

/**
 * Stand-in written from its callers: a tap on the tip button of the book detail page.
 */
public interface RewardClickListener {
    void rewardClick();
}
