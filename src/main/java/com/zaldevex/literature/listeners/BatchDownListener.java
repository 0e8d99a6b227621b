package com.zaldevex.literature.listeners;

/**
 * Stand-in written from its callers: told by the batch-download list how many chapters are ticked
 * and what they cost.
 */
public interface BatchDownListener {
    void getGoldAndCheckNum(int selectChapterCount, int goldAndMoney);
}
