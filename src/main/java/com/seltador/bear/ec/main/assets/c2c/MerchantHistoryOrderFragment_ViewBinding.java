/*
 * Links a MerchantHistoryOrderFragment to views under a given root view and forwards their clicks
 * to fragment methods. The constructor finds fourteen views by layout id, checks their classes,
 * and writes them into the fragment's fields. Thirteen views get a debounced click listener that
 * calls a no-argument fragment method, and this object keeps those thirteen so their listeners can
 * be removed later. unbind is allowed once: it clears the fragment's view fields, detaches every
 * listener and releases the held views.
 */
package com.seltador.bear.ec.main.assets.c2c;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

public class MerchantHistoryOrderFragment_ViewBinding implements Unbinder {
    /**
     * Receiver of the bound views and click calls; it is nulled by unbind, and a null value marks
     * the bindings as already cleared.
     */
    private MerchantHistoryOrderFragment target;

    /**
     * These fields keep only the views that received a click listener, so that unbind can remove
     * it; views bound without a listener are not stored here.
     */
    private View view2131297260;
    private View view2131297129;
    private View view2131297128;
    private View view2131297136;
    private View view2131297137;
    private View view2131297133;
    private View view2131297134;
    private View view2131297135;
    private View view2131297442;
    private View view2131296649;
    private View view2131296648;
    private View view2131297245;
    private View view2131297244;

    /**
     * Each required lookup throws when the id is absent under source or the view is of another
     * class, using the quoted description in the error. Steps run top to bottom, so a failure
     * leaves the earlier assignments and listeners in place. The listeners capture the final
     * parameter target, so they keep reaching the fragment even after this.target is cleared.
     */
    public MerchantHistoryOrderFragment_ViewBinding(final MerchantHistoryOrderFragment target, View source) {
        this.target = target;

        target.icon_arrow = Utils.findRequiredViewAsType(source, R.id.icon_arrow, "field 'icon_arrow'", AppCompatImageView.class);
        target.popwindow = Utils.findRequiredViewAsType(source, R.id.popwindow, "field 'popwindow'", LinearLayout.class);
        // The untyped View is stored for unbind, then castView checks that it is an
        // AppCompatTextView before it is assigned to the fragment.
        view2131297260 = Utils.findRequiredView(source, R.id.type_all, "field 'type_all' and method 'type_all'");
        target.type_all = Utils.castView(view2131297260, R.id.type_all, "field 'type_all'", AppCompatTextView.class);
        // The debouncing listener drops a click that arrives while a previous click from any
        // debounced listener is still being handled, so a quick double tap calls type_all once.
        view2131297260.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.type_all();
            }
        });
        view2131297129 = Utils.findRequiredView(source, R.id.type_buy, "field 'type_buy' and method 'type_buy'");
        target.type_buy = Utils.castView(view2131297129, R.id.type_buy, "field 'type_buy'", AppCompatTextView.class);
        view2131297129.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.type_buy();
            }
        });
        view2131297128 = Utils.findRequiredView(source, R.id.type_sale, "field 'type_sale' and method 'type_sale'");
        target.type_sale = Utils.castView(view2131297128, R.id.type_sale, "field 'type_sale'", AppCompatTextView.class);
        view2131297128.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.type_sale();
            }
        });
        view2131297136 = Utils.findRequiredView(source, R.id.order_all, "field 'order_all' and method 'order_all'");
        target.order_all = Utils.castView(view2131297136, R.id.order_all, "field 'order_all'", AppCompatTextView.class);
        view2131297136.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.order_all();
            }
        });
        view2131297137 = Utils.findRequiredView(source, R.id.order_success, "field 'order_success' and method 'order_success'");
        target.order_success = Utils.castView(view2131297137, R.id.order_success, "field 'order_success'", AppCompatTextView.class);
        view2131297137.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.order_success();
            }
        });
        view2131297133 = Utils.findRequiredView(source, R.id.order_cancel, "field 'order_cancel' and method 'order_cancel'");
        target.order_cancel = Utils.castView(view2131297133, R.id.order_cancel, "field 'order_cancel'", AppCompatTextView.class);
        view2131297133.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.order_cancel();
            }
        });
        view2131297134 = Utils.findRequiredView(source, R.id.time_out, "field 'time_out' and method 'time_out'");
        target.time_out = Utils.castView(view2131297134, R.id.time_out, "field 'time_out'", AppCompatTextView.class);
        view2131297134.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.time_out();
            }
        });
        view2131297135 = Utils.findRequiredView(source, R.id.arbitration, "field 'arbitration' and method 'arbitration'");
        target.arbitration = Utils.castView(view2131297135, R.id.arbitration, "field 'arbitration'", AppCompatTextView.class);
        view2131297135.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.arbitration();
            }
        });
        // Here the handler is setBegin rather than begin, and the end view below calls setEnd, so
        // field names and handler names do not match for these two.
        view2131297442 = Utils.findRequiredView(source, R.id.begin, "field 'begin' and method 'setBegin'");
        target.begin = Utils.castView(view2131297442, R.id.begin, "field 'begin'", AppCompatTextView.class);
        view2131297442.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setBegin();
            }
        });
        view2131296649 = Utils.findRequiredView(source, R.id.end, "field 'end' and method 'setEnd'");
        target.end = Utils.castView(view2131296649, R.id.end, "field 'end'", AppCompatTextView.class);
        view2131296649.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setEnd();
            }
        });
        // No listener is set on the list or the refresh layout, so only the fragment's fields
        // refer to them.
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.sw_refresh, "field 'swipeLayout'", SwipeRefreshLayout.class);
        // The confirm button, cancel button and filter view are bound for clicks only; the
        // fragment has no field for them, so this object holds the sole reference.
        view2131296648 = Utils.findRequiredView(source, R.id.btn_editdialog_ensure, "method 'btn_sure'");
        view2131296648.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_sure();
            }
        });
        view2131297245 = Utils.findRequiredView(source, R.id.btn_cancel, "method 'btn_cancel'");
        view2131297245.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_cancel();
            }
        });
        // A click on the filter view calls the fragment's popwindow() method, which shares its
        // name with the LinearLayout field bound from the popwindow id.
        view2131297244 = Utils.findRequiredView(source, R.id.filter, "method 'popwindow'");
        view2131297244.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.popwindow();
            }
        });
    }

    @Override
    public void unbind() {
        MerchantHistoryOrderFragment target = this.target;
        // A repeated unbind stops here with an exception and changes nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the field before the cleanup ensures that any later call fails the check above.
        this.target = null;

        // Releases the fragment's view references so it no longer keeps the view tree reachable.
        target.icon_arrow = null;
        target.popwindow = null;
        target.type_all = null;
        target.type_buy = null;
        target.type_sale = null;
        target.order_all = null;
        target.order_success = null;
        target.order_cancel = null;
        target.time_out = null;
        target.arbitration = null;
        target.begin = null;
        target.end = null;
        target.rv_list = null;
        target.swipeLayout = null;

        // Listeners come off before each view field is nulled; a listener left attached would keep
        // the fragment reachable from that view and could still call into it on a click.
        view2131297260.setOnClickListener(null);
        view2131297260 = null;
        view2131297129.setOnClickListener(null);
        view2131297129 = null;
        view2131297128.setOnClickListener(null);
        view2131297128 = null;
        view2131297136.setOnClickListener(null);
        view2131297136 = null;
        view2131297137.setOnClickListener(null);
        view2131297137 = null;
        view2131297133.setOnClickListener(null);
        view2131297133 = null;
        view2131297134.setOnClickListener(null);
        view2131297134 = null;
        view2131297135.setOnClickListener(null);
        view2131297135 = null;
        view2131297442.setOnClickListener(null);
        view2131297442 = null;
        view2131296649.setOnClickListener(null);
        view2131296649 = null;
        view2131296648.setOnClickListener(null);
        view2131296648 = null;
        view2131297245.setOnClickListener(null);
        view2131297245 = null;
        view2131297244.setOnClickListener(null);
        view2131297244 = null;
    }
}
