package com.ralvevex.app645.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class StringListAlertDialog {

    public interface OnItemPickedListener {
        void onItemPicked(String item);
    }

    public static void show(Context context, final String[] items, final OnItemPickedListener listener) {
        new AlertDialog.Builder(context)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onItemPicked(items[which]);
                        }
                    }
                })
                .show();
    }
}
