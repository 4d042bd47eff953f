/*
 * Shows a short error toast, choosing in order a string resource id, then a non-empty message,
 * then the generic internal server error string.
 */
package com.ralvevex.app645.utils;

import android.content.Context;
import android.widget.Toast;

import com.ralvevex.app645.R;

public class ErrorHelper {

    public static void showToast(Context context, Integer errorId, String errorMsg) {
        // A non-null id wins even when a message is also given.
        if (errorId != null) {
            Toast.makeText(context, errorId, Toast.LENGTH_SHORT).show();
        } else if (!Utils.isEmpty(errorMsg)) {
            Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, R.string.ERROR_AN_INTERNAL_SERVER_ERROR, Toast.LENGTH_SHORT).show();
        }
    }
}
