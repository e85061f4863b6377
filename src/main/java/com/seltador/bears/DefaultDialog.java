/*
 * Builds a non-cancelable confirm dialog from a fixed layout: Builder collects the message, an
 * optional title and button texts with their click listeners, and create() fills the layout views
 * from them. The message is always stored as a Spanned, so plain strings, string resources and
 * styled text reach the content view the same way. Button clicks only forward to the given
 * listener with the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE. Nothing here dismisses the
 * dialog, so a listener that should close it must call dismiss itself.
 */
package com.seltador.bears;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class DefaultDialog extends Dialog {


    public int width;

    public DefaultDialog(Context context) {
        super(context);
    }

    public DefaultDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    public static class Builder {

        private Context context;
        private Spanned order_ok_tv;
        private String title;
        private String order_cancel;
        private String order_sure;
        private View contentView;
        /**
         * These resolve to DialogInterface.OnClickListener, inherited through Dialog, so callers
         * receive the dialog and a button constant.
         */
        private OnClickListener positiveButtonClickListener,negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.order_ok_tv = new SpannedString(message);
            return this;
        }

        public Builder setMessage(Spanned spanned) {
            order_ok_tv = spanned;
            return this;
        }

        public Builder setMessage(int strRes) {
            // getText keeps any styling in the resource, and SpannedString carries it through to
            // the content view.
            this.order_ok_tv = new SpannedString(context.getText(strRes));
            return this;
        }

        public Builder setTitle(int strRes) {
            this.title = (String) context.getText(strRes);
            return this;
        }
        public Builder setTitle(String strRes) {
            this.title = strRes;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setPositiveButton(int positiveButtonText, OnClickListener listener) {
            this.order_sure = (String) context.getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, OnClickListener listener) {
            this.order_sure = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText, OnClickListener listener) {
            this.order_cancel = (String) context.getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, OnClickListener listener) {
            this.order_cancel = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public DefaultDialog create() {

            // The R.style.Dialog theme is applied at construction; content and width are set
            // afterwards on the same instance.
            final DefaultDialog dialog = new DefaultDialog(context, R.style.Dialog);

            Resources resources = dialog.getContext().getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();

            // The back key cannot close it, so the user has to act through the buttons.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_default);

            ConstraintLayout cl_dialog = (ConstraintLayout) dialog.findViewById(R.id.cl_dialog);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cl_dialog.getLayoutParams();
            // Dialog width is four fifths of the screen width: on a 1080-pixel-wide screen, 1080 *
            // 4 / 5 = 864. The cast requires cl_dialog's parent to use FrameLayout params.
            layoutParams.width =metrics.widthPixels * 4 / 5;
            cl_dialog.setLayoutParams(layoutParams);
            ((TextView)dialog.findViewById(R.id.tv_content)).setText(order_ok_tv);
            // A null or empty title hides the title view instead of leaving a blank row.
            if (!TextUtils.isEmpty(title)){
                ((TextView)dialog.findViewById(R.id.tv_title)).setText(title);
            }else{
                dialog.findViewById(R.id.tv_title).setVisibility(View.GONE);
            }

            // Without positive text, the button keeps whatever the layout shows and gets no
            // listener.
            if (order_sure != null) {
                ((TextView) dialog.findViewById(R.id.order_sure)).setText(order_sure);
                // Text can be set without a listener, in which case clicks on the button do
                // nothing.
                if (positiveButtonClickListener != null) {
                    dialog.findViewById(R.id.order_sure).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }

            }
            // Unlike the positive button, a missing negative text hides the whole cancel
            // container, leaving a single-button dialog.
            if (order_cancel != null) {
                ((TextView) dialog.findViewById(R.id.order_cancel)).setText(order_cancel);
                if (negativeButtonClickListener != null) {
                    dialog.findViewById(R.id.order_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }

            }else {
                dialog.findViewById(R.id.layout_cancel).setVisibility(View.GONE);
            }


            return dialog;
        }

    }

}
