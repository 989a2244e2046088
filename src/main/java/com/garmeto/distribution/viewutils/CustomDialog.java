/*
 * Builder collects the five texts and two button settings. Each create call builds a new dialog
 * without a title bar from custom_dialog, fills its text views and wires both buttons, but does
 * not show it. setPositiveButton and setNegativeButton must both be called with non-null listeners
 * before create, since a click calls its listener without a check. Texts left unset show as empty.
 */
package com.garmeto.distribution.viewutils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.garmeto.distribution.R;

/**
 * The stop dialog of the route screen: order title, address, name, stop number and time, with a
 * positive and a negative button. Neither button closes the dialog; their listeners decide.
 */
public class CustomDialog extends Dialog {

    /**
     * Only create fills the content, so a dialog made directly with this constructor is empty.
     */
    public CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String address;
        private String name;
        private String num;
        private String time;
        private String positiveButtonText;
        private String negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setAddress(String address) {
            this.address = address;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setNum(String num) {
            this.num = num;
            return this;
        }

        public Builder setTime(String time) {
            this.time = time;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = text;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = text;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public CustomDialog create() {
            CustomDialog dialog = new CustomDialog(context);
            // Must come before setContentView below; Android throws if a window feature is
            // requested after content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Inflated with no parent, so the layout root's own layout_ sizes are not applied.
            View layout = LayoutInflater.from(context).inflate(R.layout.custom_dialog, null);
            ((TextView) layout.findViewById(R.id.tv_dialog_title)).setText(title);
            ((TextView) layout.findViewById(R.id.tv_dialog_address)).setText(address);
            ((TextView) layout.findViewById(R.id.tv_dialog_name)).setText(name);
            ((TextView) layout.findViewById(R.id.tv_dialog_num)).setText(num);
            ((TextView) layout.findViewById(R.id.tv_dialog_time)).setText(time);
            Button positive = layout.findViewById(R.id.btn_dialog_positive);
            Button negative = layout.findViewById(R.id.btn_dialog_negative);
            // which is the value the listener receives, so a shared listener can tell the two
            // buttons apart.
            bindButton(dialog, positive, positiveButtonText, positiveButtonClickListener,
                    DialogInterface.BUTTON_POSITIVE);
            bindButton(dialog, negative, negativeButtonText, negativeButtonClickListener,
                    DialogInterface.BUTTON_NEGATIVE);
            dialog.setContentView(layout);
            return dialog;
        }

        private void bindButton(final CustomDialog dialog, Button button, String text,
                                final DialogInterface.OnClickListener listener, final int which) {
            // A null text leaves the button blank.
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captured here stays fixed for this dialog; Builder setter calls
                    // after create do not change it.
                    listener.onClick(dialog, which);
                }
            });
        }
    }
}
