package com.lorvomex.spiritualapp.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class ProgressUtil {

    /**
     * Shows a spinner that the user cannot cancel, and returns it so the caller can dismiss it.
     */
    public static Dialog showProgress(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
