/*
 * Looks up the input method service from the given context and uses it to hide the soft keyboard
 * of a view's window. Each getInstances call builds a new instance rather than returning a shared
 * one.
 */
package com.zaldevex.literature.manager;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Shows and hides the soft keyboard. */
public class InputManager {

    private final InputMethodManager imm;

    private InputManager(Context context) {
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static InputManager getInstances(Context context) {
        return new InputManager(context);
    }

    public void hideSoftInput(View view) {
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
