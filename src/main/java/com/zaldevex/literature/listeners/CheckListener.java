package com.zaldevex.literature.listeners;

/**
 * Stand-in written from its callers: told how many books are ticked in the shelf's manage mode.
 */
public interface CheckListener {
    void checkChanged(int checkedCount);
}
