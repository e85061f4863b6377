/*
 * Connects SettinghelpDialog's views: it looks up ly_bz and the cancel view inside the dialog's
 * decor view, routes debounced clicks on the cancel view to the dialog's cancle method, and unbind
 * releases these references.
 */
package com.seltador.bear.ec.utils.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

public class SettinghelpDialog_ViewBinding implements Unbinder {
    private SettinghelpDialog target;

    private View rlCancleView;

    @UiThread
    public SettinghelpDialog_ViewBinding(SettinghelpDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettinghelpDialog_ViewBinding(final SettinghelpDialog target, View source) {
        this.target = target;

        View view;
        // Required lookups throw when the id is absent from the layout, so dialog_helpsetting must
        // contain both ly_bz and rl_cancle.
        target.ly_bz = Utils.findRequiredViewAsType(source, R.id.ly_bz, "field 'ly_bz'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_cancle, "method 'cancle'");
        rlCancleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancle();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        SettinghelpDialog target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ly_bz = null;

        rlCancleView.setOnClickListener(null);
        rlCancleView = null;
    }
}
