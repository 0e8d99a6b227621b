package com.zaldevex.literature.listeners;

/**
 * A tap on the tip button of the book detail page.
 */
public interface RewardClickListener {
    void rewardClick();
}
