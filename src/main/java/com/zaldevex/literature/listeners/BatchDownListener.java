package com.zaldevex.literature.listeners;

/**
 * Told by the batch-download list how many chapters are ticked
 * and what they cost.
 */
public interface BatchDownListener {
    void getGoldAndCheckNum(int selectChapterCount, int goldAndMoney);
}
