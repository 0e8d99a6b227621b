package com.zaldevex.literature.listeners;

/**
 * A tap on the add-picture cell of the feedback screen.
 */
public interface OptionsAddNewOnClickListener {
    void addNewOnClick();
}
