// Stand-in for PromptDialog (me.leefeng.promptlibrary): a warning shown as an Android AlertDialog with one
// dialog button per PromptButton; a click runs that button's listener and closes the dialog.
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class PromptDialog {
    private final Activity activity;
    private AlertDialog dialog;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Buttons keep their order: with two, the first is the negative (left) button and the second
     * the positive (right) one; a third sits in the neutral place.
     */
    public void showWarnAlert(String text, PromptButton... buttons) {
        dismiss();
        dialog = new AlertDialog.Builder(activity)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage(text)
                .create();
        for (int i = 0; i < buttons.length; i++) {
            final PromptButton button = buttons[i];
            int which = i == buttons.length - 1 ? DialogInterface.BUTTON_POSITIVE
                    : i == 0 ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_NEUTRAL;
            // The dialog closes itself after the listener has run.
            dialog.setButton(which, button.getText(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int w) {
                    button.getListener().onClick(button);
                }
            });
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
