/*
 * Shows a one-button alert whose title the status flag chooses; the OK button has no listener, so
 * tapping it only dismisses the dialog.
 */
package com.sylelin.delhivoters;

import android.app.AlertDialog;
import android.content.Context;

public class ShowDialog {

    public static void showAlertDialog(Context context, String message, boolean status) {
        new AlertDialog.Builder(context)
                .setTitle(status ? "Success" : "Alert")
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}
