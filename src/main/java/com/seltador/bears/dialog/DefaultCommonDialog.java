/*
 * Builder collects a message and, for a confirm button and a cancel button, a text and a listener
 * for each. create then inflates one fixed layout into a new DefaultDialog and fills it from those
 * values. The dialog is made non-cancelable, so it closes only through code that the button
 * listeners run. The outer DefaultCommonDialog class only passes its context and theme to Dialog,
 * and create never builds an instance of it.
 */
package com.seltador.bears.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltador.bears.DefaultDialog;
import com.seltador.bears.R;

public class DefaultCommonDialog extends Dialog {

    public DefaultCommonDialog(Context context) {
        super(context);
    }

    public DefaultCommonDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        /**
         * These receive the created dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE, and nothing
         * here dismisses it, so a listener that should close the dialog must call dismiss on the
         * dialog it receives.
         */
        private DialogInterface.OnClickListener positiveButtonClickListener,negativeButtonClickListener;
        private View contentView;
        private String order_ok_tv,order_sure,order_cancel;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * dialog 主标题
         */
        public Builder setMessage(String message) {
            this.order_ok_tv = message;
            return this;
        }

        public Builder setMessage(int message) {
            // getText returns a CharSequence, so the cast requires a plain-text string resource;
            // the same holds for both setPositiveButton and setNegativeButton when given a
            // resource id.
            this.order_ok_tv = (String) context.getText(message);
            return this;
        }

        /**
         * 设置contentView
         */
        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * 设置PositiveButton
         */

        public Builder setPositiveButton(int positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.order_sure = (String) context.getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.order_sure = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * 设置NegativeButton
         */
        public Builder setNegativeButton(int negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.order_cancel = (String) context
                    .getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.order_cancel = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Null fields decide the layout. A null order_ok_tv leaves tv_content with no text. A null
         * order_sure leaves the confirm view as the layout defines it, with no listener. A null
         * order_cancel hides the whole layout_cancel block.
         */
        public DefaultDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final DefaultDialog dialog = new DefaultDialog(context,
                    R.style.Dialog);

            // Back and outside taps cannot close the dialog, so each visible button needs a
            // listener that dismisses it, or the dialog stays on screen.
            dialog.setCancelable(false);
            View layout = inflater.inflate(R.layout.dialog_default_common, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ((TextView) layout.findViewById(R.id.tv_content)).setText(order_ok_tv);
            // set the confirm button
            if (order_sure != null) {
                ((TextView) layout.findViewById(R.id.order_sure)).setText(order_sure);
                // If a text is set but no listener is given, the button shows the text and does
                // nothing when tapped.
                if (positiveButtonClickListener != null) {
                    ((TextView) layout.findViewById(R.id.order_sure))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    positiveButtonClickListener.onClick(
                                            dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            }
            // set the cancel button
            if (order_cancel != null) {
                ((TextView) layout.findViewById(R.id.order_cancel)).setText(order_cancel);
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
                // Only the cancel side collapses when it has no text. For example,
                // setMessage("x").setPositiveButton("OK", l).create() gives a single confirm
                // button that calls l.onClick(dialog, BUTTON_POSITIVE).
                layout.findViewById(R.id.layout_cancel).setVisibility(View.GONE);
            }
            dialog.setContentView(layout);

            return dialog;
        }

    }


}
