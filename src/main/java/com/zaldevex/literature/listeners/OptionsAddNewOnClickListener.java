package com.zaldevex.literature.listeners;

/**
 * Stand-in written from its callers: a tap on the add-picture cell of the feedback screen.
 */
public interface OptionsAddNewOnClickListener {
    void addNewOnClick();
}
