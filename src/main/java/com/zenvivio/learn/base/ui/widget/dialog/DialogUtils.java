/*
 * Builds and shows dialogs in one call and returns each one already showing, so the caller can
 * dismiss it later. The two message forms wrap AlertDialog.Builder with one or two buttons. The
 * list form is a plain Dialog whose content is a ListView, with its window pinned to the bottom
 * edge at full width.
 */
package com.zenvivio.learn.base.ui.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class DialogUtils {

    /** A message with one button. */
    public static AlertDialog showDialog(Context context, String title, String message, String button,
                                         DialogInterface.OnClickListener listener) {
        // AlertDialog closes itself on a button click, so a null listener just closes the dialog.
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(button, listener).show();
    }

    /** A message with a left (negative) and a right (positive) button. */
    public static AlertDialog showDialog(Context context, String title, String message,
                                         String leftButton, DialogInterface.OnClickListener leftListener,
                                         String rightButton, DialogInterface.OnClickListener rightListener) {
        // Negative and positive map to left and right as the platform lays out the buttons.
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setNegativeButton(leftButton, leftListener)
                .setPositiveButton(rightButton, rightListener).show();
    }

    /** A list at the bottom of the screen; a tap closes it and reaches the listener. */
    public static Dialog showListDialogBottom(Context context, String title, String[] items,
                                              AdapterView.OnItemClickListener listener) {
        Dialog dialog = new Dialog(context);
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        // The dialog is dismissed first, so it closes on a tap even when listener is null, before
        // the listener's own work runs.
        list.setOnItemClickListener((parent, view, position, id) -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onItemClick(parent, view, position, id);
            }
        });
        // Without a title, the Dialog's default title area is left as it is.
        if (title != null) {
            dialog.setTitle(title);
        }
        // Content is set before the window is adjusted; the layout then applies to the window that
        // holds the list.
        dialog.setContentView(list);
        Window window = dialog.getWindow();
        // Placed at the bottom, full width, with a height that fits the list; without a window the
        // dialog keeps its default placement.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
        return dialog;
    }
}
