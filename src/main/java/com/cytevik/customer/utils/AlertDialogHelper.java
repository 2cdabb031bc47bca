/*
 * Builds and shows AlertDialogs, using the dark style from Lollipop on, and reports the user's
 * choice through small callback interfaces. The button dialogs cannot be cancelled, so the only
 * way out is a button, and each button reports true or false to the callback before closing the
 * dialog. List and message dialogs can be cancelled; backing out of them reports nothing. A null
 * context makes every method return without building anything. Callbacks are invoked without a
 * null check, so callers must pass one.
 */
package com.cytevik.customer.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.v7.app.AlertDialog;

import com.cytevik.renewal.R;

public class AlertDialogHelper {
    /**
     * The positive button reports true and the negative button false; either then closes the
     * dialog.
     */
    public static void showDialog(final Context context, String message, String yesLabel, String noLabel,
                                  final DialogClickCallback callback) {
        if (context == null) return;
        AlertDialog.Builder builder = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // The style is applied only from Lollipop on; older versions get the default theme.
            builder = new AlertDialog.Builder(context, R.style.AlertDialogDarkStyle);
        } else {
            builder = new AlertDialog.Builder(context);
        }
        // setCancelable(false) blocks back and outside taps, so the callback always receives
        // exactly one answer.
        builder.setMessage(message).setCancelable(false).setPositiveButton(yesLabel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.onClickDialog(true);
                dialog.cancel();
            }
        }).setNegativeButton(noLabel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.onClickDialog(false);
                dialog.cancel();
            }
        });

        AlertDialog dialog = builder.create();
        if (context != null) {
            dialog.show();
        }
    }
    /**
     * A single accept button that always reports true; no negative path exists, so callers never
     * receive false from this dialog.
     */
    public static void showDialogWithCallback(final Context context, String message, String acceptLabel, final DialogClickCallback callback) {
        if (context == null) return;
        AlertDialog.Builder builder = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(context, R.style.AlertDialogDarkStyle);
        } else {
            builder = new AlertDialog.Builder(context);
        }
        builder.setTitle("").setMessage(message).setCancelable(false)
                .setPositiveButton(acceptLabel,(dialog, which) -> notifyDialogClick(callback, dialog, which));
        AlertDialog dialog = builder.create();
        if (context != null) {
            dialog.show();
        }
    }

    /**
     * The callback runs before cancel, so it still sees the dialog as showing.
     */
    private static void notifyDialogClick(DialogClickCallback callback, DialogInterface dialog, int which) {
        callback.onClickDialog(true);
        dialog.cancel();
    }

    /**
     * Same as showDialog but with a title; btnText1 reports true and btnText2 reports false.
     */
    public static void showDialogWithButtons(final Context context, String title, String message, String btnText1, String btnText2,
                                             final DialogClickCallback callback) {
        if (context == null) return;
        AlertDialog.Builder builder = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(context, R.style.AlertDialogDarkStyle);
        } else {
            builder = new AlertDialog.Builder(context);
        }
        builder.setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton(btnText1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onClickDialog(true);
                        dialog.cancel();
                    }
                }).setNegativeButton(btnText2, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.onClickDialog(false);
                dialog.cancel();
            }
        });

        AlertDialog dialog = builder.create();
        if (context != null) {
            dialog.show();
        }
    }

    /**
     * accepted is true for the positive button and false for the negative one.
     */
    public interface DialogClickCallback {

        public void onClickDialog(boolean accepted);
    }

    /**
     * Always uses the default theme, whatever the version. Picking an item reports its index in
     * items, so the third entry gives 2; cancelling reports nothing.
     */
    public static void showListDialog(Context context, String cancelText, String title, String[] items,
                                      final ListDialogCallback callback) {
        if (context == null) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder
                .setTitle(title)
                .setCancelable(true).
                setItems(items,(dialogInterface, which) -> notifyItemSelected(callback, dialogInterface, which));
        AlertDialog dialog = builder.create();
        if (context != null) {
            dialog.show();
        }
    }

    private static void notifyItemSelected(ListDialogCallback callback, DialogInterface dialogInterface, int which) {
        callback.onItemSelected(which);
    }

    public interface ListDialogCallback {

        public void onItemSelected(int position);
    }

    /**
     * Informational only: the OK button just dismisses and no callback exists.
     */
    public static void showMessageDialog(Context context, String title, String message) {
        if (context == null) return;
        AlertDialog.Builder builder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(context, R.style.AlertDialogDarkStyle);
        } else {
            builder = new AlertDialog.Builder(context);
        }
        builder
                .setTitle(title).setMessage(message)
                .setCancelable(true)

                .setPositiveButton(R.string.ok_lable,(dialogInterface, which) -> dismissDialog(dialogInterface, which));
        AlertDialog dialog = builder.create();
        if (context != null) {
            dialog.show();
        }
    }

    private static void dismissDialog(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
