/*
 * Binds the views of a sell screen into a SellFragment's fields, wires two click handlers, and
 * releases them all on unbind. The constructor looks up each view by resource id inside the source
 * view. It fails if a required view is absent or has the wrong type. It keeps the two clickable
 * views so unbind can detach their listeners. unbind may run only once: target is cleared on the
 * first call, so a second call throws.
 */
package com.seltador.bear.ec.main.assets.c2c;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

public class SellFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is how a repeated unbind call is detected.
     */
    private SellFragment target;

    /**
     * Holds the tvSell view so unbind can remove its click listener.
     */
    private View view2131429192;
    private View view2131428063;

    public SellFragment_ViewBinding(final SellFragment target, View source) {
        this.target = target;

        View view;
        target.tvMarketPrice = Utils.findRequiredViewAsType(source, R.id.tvMarketPrice, "field 'tvMarketPrice'", TextView.class);
        target.edExchange = Utils.findRequiredViewAsType(source, R.id.edExchange, "field 'edExchange'", EditText.class);
        target.edBuy = Utils.findRequiredViewAsType(source, R.id.edBuy, "field 'edBuy'", EditText.class);
        target.tvCharge = Utils.findRequiredViewAsType(source, R.id.tvCharge, "field 'tvCharge'", TextView.class);
        // This view is both a field and a click target, so it is looked up once and then cast.
        view = Utils.findRequiredView(source, R.id.tvSell, "field 'tvSell' and method 'tvSell'");
        target.tvSell = Utils.castView(view, R.id.tvSell, "field 'tvSell'", TextView.class);
        view2131429192 = view;
        // DebouncingOnClickListener ignores repeat clicks until it re-enables, so a rapid double
        // tap reaches tvSell only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tvSell();
            }
        });
        target.pay_layout = Utils.findRequiredViewAsType(source, R.id.pay_layout, "field 'pay_layout'", LinearLayout.class);
        target.pay_rv = Utils.findRequiredViewAsType(source, R.id.pay_rv, "field 'pay_rv'", RecyclerView.class);
        target.tvGT = Utils.findRequiredViewAsType(source, R.id.tvGT, "field 'tvGT'", TextView.class);
        target.mTvMoneyUnit = Utils.findRequiredViewAsType(source, R.id.tv_money_unit, "field 'mTvMoneyUnit'", TextView.class);
        target.mTvAllMoneyUnit = Utils.findRequiredViewAsType(source, R.id.tv_all_money_unit, "field 'mTvAllMoneyUnit'", TextView.class);
        // This view is bound only for its click handler and is not stored in any fragment field,
        // so it is kept in view2131428063 alone.
        view = Utils.findRequiredView(source, R.id.fragment_sell_type_layout, "method 'selleType'");
        view2131428063 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selleType();
            }
        });
    }

    @Override
    public void unbind() {
        SellFragment target = this.target;
        // target is copied into a local before the field is nulled, so the method can detect a
        // second call and still clear the fragment's fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMarketPrice = null;
        target.edExchange = null;
        target.edBuy = null;
        target.tvCharge = null;
        target.tvSell = null;
        target.pay_layout = null;
        target.pay_rv = null;
        target.tvGT = null;
        target.mTvMoneyUnit = null;
        target.mTvAllMoneyUnit = null;

        // Detaching the listeners drops the anonymous listeners' references to the fragment.
        view2131429192.setOnClickListener(null);
        view2131429192 = null;
        view2131428063.setOnClickListener(null);
        view2131428063 = null;
    }
}
