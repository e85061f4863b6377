/*
 * Base dialog for the app. onCreate removes the title bar, inflates the layout id returned by
 * centerViewId, applies the outside-touch rule, creates a DialogProgress, and calls initView last,
 * so subclasses can look up their views there. Subclasses supply the layout and initView, and may
 * override isCanceledOnTouchOutside.
 */
package com.seltador.bears.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.seltador.bears.R;

import java.math.BigDecimal;

public abstract class BaseDialog extends Dialog {
    protected DialogProgress mDialogProgress;

    public BaseDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(centerViewId());
        setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        mDialogProgress = new DialogProgress(getContext());
        initView();
    }

    //提供精确的乘法运算
    protected double mul(double v1, double v2) {
        // Building each BigDecimal from Double.toString uses the shortest decimal form. So
        // mul(0.1, 3) multiplies 0.1 by 3.0 and returns 0.3, while plain 0.1 * 3 gives
        // 0.30000000000000004.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    protected abstract int centerViewId();

    protected abstract void initView();

    /**
     * Returns true by default, so a touch outside closes the dialog unless a subclass returns
     * false.
     */
    protected boolean isCanceledOnTouchOutside() {
        return true;
    }
}
