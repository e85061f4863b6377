/*
 * Provides a confirmation dialog assembled by a Builder. The setters store a styled message, an
 * optional title, button labels and listeners, and create inflates dialog_default, sizes its card
 * to four fifths of the screen width, fills in the text and wires the buttons. Back and outside
 * taps cannot cancel the dialog, so the button listeners are the way it closes. An empty title
 * hides the title view, and a missing negative label hides the cancel area.
 */
package com.netease.nim.uikit.business.team.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;

public class DefaultDialog extends Dialog {

    public int width;

    public DefaultDialog(Context context) {
        super(context);
    }

    public DefaultDialog(Context context, int themeResId) {
        super(context, themeResId);

    }

    /**
     * Only delegates to Dialog; all content is set up by Builder.create instead.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    public static class Builder {
        private Context context;
        /**
         * Kept as Spanned so formatting from a resource or a caller-built Spanned reaches the
         * TextView; plain strings are wrapped to fit.
         */
        private Spanned message;  //文本内容
        private String title;   //文本标题
        private String positiveText;   //确定键文本内容
        private String negativeText;   //取消键文本内容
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
            this.message = new SpannedString(message);
            return this;
        }

        /**
         * Set the Dialog message from Spanned text
         */
        public Builder setMessage(Spanned message) {
            this.message = message;
            return this;
        }

        /**
         * Set the Dialog message from resource
         */
        public Builder setMessage(int message) {
            // getText keeps the resource's styling spans, unlike getString, which returns plain
            // text.
            this.message = new SpannedString(context.getText(message));
            return this;
        }


        public Builder setTitle(int resId) {
            this.title = (String) context.getText(resId);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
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
         * Create the custom_common dialog
         */
        public DefaultDialog create() {
            // instantiate the custom_common dialog
            final DefaultDialog dialog = new DefaultDialog(context, R.style.dialog);

            // Taken from the dialog's own context, so the width below follows the current screen's
            // pixel width.
            DisplayMetrics outMetrics = dialog.getContext().getResources().getDisplayMetrics();

            dialog.setCancelable(false);
            // The layout must be set before any findViewById below, which would otherwise return
            // null.
            dialog.setContentView(R.layout.dialog_default);
            //根据屏幕设置宽度   标准宽度比例为4/5
            ConstraintLayout clDialog=(ConstraintLayout) dialog.findViewById(R.id.cl_dialog);
            // The cast holds only while cl_dialog sits directly inside a FrameLayout, such as the
            // window's content frame; any other parent type would throw ClassCastException here.
            final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) clDialog.getLayoutParams();
            // Multiplying before dividing keeps integer precision: a screen 1080 px wide gives
            // 1080 * 4 / 5 = 864 px; at 1081 px, 4324 / 5 truncates to 864.
            params.width = outMetrics.widthPixels * 4 /5;
            clDialog.setLayoutParams(params);

            ((TextView) dialog.findViewById(R.id.tv_content)).setText(message);

            // TextUtils.isEmpty treats both null and "" as empty, so an unset title removes the
            // title row rather than leaving blank space.
            if (!TextUtils.isEmpty(title)){
                ((TextView) dialog.findViewById(R.id.tv_title)).setText(title);
            }
            else{
                dialog.findViewById(R.id.tv_title).setVisibility(View.GONE);
            }

            // set the confirm button
            if (positiveText != null) {
                ((TextView) dialog.findViewById(R.id.order_sure)).setText(positiveText);

                // The label is applied even without a listener; in that case the button shows text
                // but taps are not handled, and the non-cancelable dialog stays open.
                if (positiveButtonClickListener != null) {

                    dialog.findViewById(R.id.order_sure).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Passes the built dialog and BUTTON_POSITIVE, so the listener can
                            // dismiss it and a shared listener can tell the buttons apart.
                            positiveButtonClickListener.onClick(
                                    dialog,
                                    DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            }
            // set the cancel button
            if (negativeText != null) {
                ((TextView) dialog.findViewById(R.id.order_cancel)).setText(negativeText);
                if (negativeButtonClickListener != null) {
                    dialog.findViewById(R.id.order_cancel)
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    negativeButtonClickListener.onClick(
                                            dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                // Hides the whole cancel container, leaving only the confirm button.
                dialog.findViewById(R.id.layout_cancel).setVisibility(View.GONE);
            }

            // Returned unshown; the caller calls show().
            return dialog;
        }
    }
}
