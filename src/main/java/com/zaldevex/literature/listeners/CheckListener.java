package com.zaldevex.literature.listeners;

/**
 * Told how many books are ticked in the shelf's manage mode.
 */
public interface CheckListener {
    void checkChanged(int checkedCount);
}
