/*
 * Builds a non-cancelable confirmation dialog from a Builder. The setters store a message, button
 * labels and click listeners, and create inflates dialog_default_common, fills in the message and
 * buttons, and returns the result. Although the Builder is declared in DefaultCommonDialog, create
 * returns a DefaultDialog, so the builder never uses the enclosing class's constructors. A missing
 * negative label hides the whole cancel area, and a label without a listener leaves that button
 * with no click handler.
 */
package com.netease.nim.uikit.business.team.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nim.uikit.R;

public class DefaultCommonDialog extends Dialog {
    public DefaultCommonDialog(Context context) {
        super(context);
    }

    public DefaultCommonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Collects settings through chained setters, each returning this; nothing is built until
     * create, so a later call to the same setter overwrites the earlier value.
     */
    public static class Builder {
        private Context context;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        private View contentView;


        public Builder(Context context) {
            this.context = context;
        }


        /**
         * Set the Dialog message from String
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set the Dialog message from resource
         */
        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        /**
         * Store a custom content view
         */
        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        /**
         * Set the positive button resource and it's listener
         */
        public Builder setPositiveButton(int positiveText,
                                         DialogInterface.OnClickListener listener) {
            // The int overloads resolve the label at once through the context, so the builder
            // stores only the resulting text, not the resource id.
            this.positiveText = (String) context.getText(positiveText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * Set the positive button text and it's listener
         */
        public Builder setPositiveButton(String positiveText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveText = positiveText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * Set the negative button resource and it's listener
         */
        public Builder setNegativeButton(int negativeText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeText = (String) context.getText(negativeText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Set the negative button text and it's listener
         */
        public Builder setNegativeButton(String negativeText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeText = negativeText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Create the custom dialog
         */
        public DefaultDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the custom_common dialog
            final DefaultDialog dialog = new DefaultDialog(context, R.style.dialog);

            // Back key and outside taps cannot close the dialog; the listeners receive the dialog
            // and must call dismiss themselves, otherwise it stays open.
            dialog.setCancelable(false);
            // Inflated without a parent, so its root takes its size from the LayoutParams passed
            // to addContentView.
            View layout = inflater.inflate(R.layout.dialog_default_common, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ((TextView) layout.findViewById(R.id.tv_content)).setText(message);


            // set the confirm button
            if (positiveText != null) {
                ((TextView) layout.findViewById(R.id.order_sure)).setText(positiveText);
                // Without a listener the label is still set but taps do nothing; with a null
                // positiveText the button keeps whatever text the layout defines.
                if (positiveButtonClickListener != null) {
                    ((TextView) layout.findViewById(R.id.order_sure))
                            .setOnClickListener(new View.OnClickListener() {
                                // Adapts the View click to the DialogInterface callback, passing
                                // the built dialog and BUTTON_POSITIVE so one listener can tell
                                // which button fired.
                                public void onClick(View v) {
                                    positiveButtonClickListener.onClick(
                                            dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }

            }
            // set the cancel button
            if (negativeText != null) {
                ((TextView) layout.findViewById(R.id.order_cancel)).setText(negativeText);

                if (negativeButtonClickListener != null) {
                    ((TextView) layout.findViewById(R.id.order_cancel))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    negativeButtonClickListener.onClick(
                                            dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                // Hides the whole cancel container, not just its label, so a single-button dialog
                // shows only the confirm button.
                layout.findViewById(R.id.layout_cancel).setVisibility(View.GONE);
            }
            dialog.setContentView(layout);

            // The dialog is returned unshown; the caller decides when to call show().
            return dialog;
        }
    }
}
