/*
 * Trims leading and trailing whitespace from an EditText's content, writes the trimmed text back
 * into the field, and returns it.
 */
package com.ralvevex.app645.views;

import android.widget.EditText;

public final class EditTextUtils {

    public static String trimEditText(EditText editText) {
        final String subjectText = editText.getText().toString().trim();
        editText.setText(subjectText);

        return subjectText;
    }
}
