/*
 * EditText made non-editable by dropping its key listener, with no background and a hidden cursor,
 * while text selection keeps working.
 */
package com.zaldevex.literature.uiview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 只读、可长按选择复制文字的文本框，外观同普通 TextView。
 */
public class EditTextView extends EditText {

    public EditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(null);
        setKeyListener(null);
        setCursorVisible(false);
    }
}
