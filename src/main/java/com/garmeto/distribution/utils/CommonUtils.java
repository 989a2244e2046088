/*
 * Collects standalone UI helpers: a byte-size formatter with an upper limit, a progress dialog, a
 * delivery confirmation dialog, a dialog built from a custom layout, and a drawable with its
 * bounds set. Each dialog is shown before it is returned.
 */
package com.garmeto.distribution.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import java.text.DecimalFormat;

public class CommonUtils {

    /**
     * Formats the size with two decimals in the largest unit it reaches, so 1536 bytes gives
     * 1.50KB. The text is returned only if the size is under m megabytes; otherwise the result is
     * null.
     */
    public static String formatFileSize(long fileSize , int m) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString;
        // Zero returns early because the #.00 pattern would print .00 with no leading digit. Every
        // other branch yields a value of at least 1.
        if (fileSize == 0) {
            return "0B";
        } else if (fileSize < 1024) {
            fileSizeString = df.format((double) fileSize) + "B";
        } else if (fileSize < 1048576) {
            fileSizeString = df.format((double) fileSize / 1024) + "KB";
        } else if (fileSize < 1073741824) {
            fileSizeString = df.format((double) fileSize / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileSize / 1073741824) + "GB";
        }
        // Because 1048576L is a long, m * 1048576L is computed as a long. For example, m = 2048
        // gives 2147483648 without int overflow. With m = 1, a 1536-byte file passes (1536 <
        // 1048576) and 2 MB returns null.
        if(fileSize < m * 1048576L){
            return fileSizeString;
        }
        return null;
    }

    /**
     * 显示进度对话框
     *
     * @param context
     * @param msg
     * @return
     */
    public static ProgressDialog showProgressDialog(Context context, String msg) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(msg);
        // Touching outside the dialog does not close it, so the caller must dismiss the returned
        // dialog.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        return progressDialog;
    }

    /**
     * 重用 AertDialog
     *
     * @param context
     * @param listener
     */
    public static void showAertDialog(Context context, DialogInterface.OnClickListener listener) {
        // Asks the user to confirm delivery. Only the positive button runs the caller's listener;
        // the negative button does nothing beyond the default dismissal.
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setMessage("确定送达？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton("确定", listener)
                .create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * 自定义Layout AertDialog
     * @param context
     * @param layoutId
     * @return
     */
    public static AlertDialog showAertDialog(Context context, int layoutId) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        // The layout is inflated with no parent, so the layout parameters on its root element are
        // not applied.
        View layout = LayoutInflater.from(context).inflate(layoutId, null, false);
        alertDialog.setView(layout);
        alertDialog.show();
        return alertDialog;
    }

    /**
     * 将drawable缩小适合显示
     *
     * @param activity
     * @param id
     * @return
     */
    public static Drawable getDrawablel(Activity activity, int id) {
        Drawable drawable = ContextCompat.getDrawable(activity, id);
        // Bounds are set to the drawable's minimum width and height, so code that draws it without
        // resizing it, such as setCompoundDrawables, shows it at its natural size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }
}
