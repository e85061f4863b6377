/*
 * Connects the HistoryTransactionFragment layout's views to the fragment's fields and click
 * methods with ButterKnife, and undoes that in unbind. The constructor looks up each view in
 * source by resource id and casts it where the fragment has a typed field. For each clickable view
 * it installs a DebouncingOnClickListener that calls the matching fragment method, and it keeps
 * that view in a private field so unbind can detach the listener. The constructor must run before
 * the fragment touches any bound field, and unbind may run only once.
 */
package com.seltador.bear.ec.main.assets.bibi;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

public class HistoryTransactionFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound. The constructor sets it and unbind clears it, and that null check is
     * what makes a second unbind fail.
     */
    private HistoryTransactionFragment target;

    public HistoryTransactionFragment_ViewBinding(HistoryTransactionFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the
        // id is missing from source or the view has another class, so the layout must contain
        // every id bound here.
        target.icon_arrow = Utils.findRequiredViewAsType(source, R.id.icon_arrow, "field 'icon_arrow'", AppCompatImageView.class);
        target.popwindow = Utils.findRequiredViewAsType(source, R.id.popwindow, "field 'popwindow'", LinearLayout.class);
        // Reused for each clickable view: it holds the raw view long enough to cast it, keep it
        // for unbind and attach its listener.
        View view;
        view = Utils.findRequiredView(source, R.id.type_all, "field 'type_all' and method 'type_all'");
        target.type_all = Utils.castView(view, R.id.type_all, "field 'type_all'", AppCompatTextView.class);
        view2131558819 = view;
        // The debouncing listener drops further clicks until the current one has been handled on
        // the main thread, so a rapid double tap runs type_all, type_buy or type_sale once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.type_all();
            }
        });
        view = Utils.findRequiredView(source, R.id.type_buy, "field 'type_buy' and method 'type_buy'");
        target.type_buy = Utils.castView(view, R.id.type_buy, "field 'type_buy'", AppCompatTextView.class);
        view2131558820 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.type_buy();
            }
        });
        view = Utils.findRequiredView(source, R.id.type_sale, "field 'type_sale' and method 'type_sale'");
        target.type_sale = Utils.castView(view, R.id.type_sale, "field 'type_sale'", AppCompatTextView.class);
        view2131558821 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.type_sale();
            }
        });
        target.grid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", RecyclerView.class);
        target.min = Utils.findRequiredViewAsType(source, R.id.min, "field 'min'", AppCompatEditText.class);
        target.max = Utils.findRequiredViewAsType(source, R.id.max, "field 'max'", AppCompatEditText.class);
        // begin and end are both text fields and click targets; their clicks go to setBegin and
        // setEnd.
        view = Utils.findRequiredView(source, R.id.begin, "field 'begin' and method 'setBegin'");
        target.begin = Utils.castView(view, R.id.begin, "field 'begin'", AppCompatTextView.class);
        view2131558826 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setBegin();
            }
        });
        view = Utils.findRequiredView(source, R.id.end, "field 'end' and method 'setEnd'");
        target.end = Utils.castView(view, R.id.end, "field 'end'", AppCompatTextView.class);
        view2131558827 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setEnd();
            }
        });
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.sw_refresh, "field 'swipeLayout'", SwipeRefreshLayout.class);
        target.tvTokenTip = Utils.findRequiredViewAsType(source, R.id.tvTokenTip, "field 'tvTokenTip'", AppCompatTextView.class);
        target.isGone = Utils.findRequiredViewAsType(source, R.id.isGone, "field 'isGone'", LinearLayout.class);
        // The confirm, cancel and filter views are bound only for clicks: the fragment gets no
        // field for them, and only the stored view reference is used later in unbind.
        view = Utils.findRequiredView(source, R.id.btn_editdialog_ensure, "method 'btn_sure'");
        view2131558831 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_sure();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'btn_cancel'");
        view2131558830 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_cancel();
            }
        });
        // Clicks on the filter view call the fragment's popwindow method, which shares its name
        // with the popwindow LinearLayout field bound above.
        view = Utils.findRequiredView(source, R.id.filter, "method 'popwindow'");
        view2131558825 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.popwindow();
            }
        });
    }

    @Override
    public void unbind() {
        HistoryTransactionFragment target = this.target;
        // A second call finds target already null and throws, so each binding must be unbound
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields drops its references to the view tree so the views can be
        // collected; the fragment must not read these fields after this point.
        target.icon_arrow = null;
        target.popwindow = null;
        target.type_all = null;
        target.type_buy = null;
        target.type_sale = null;
        target.grid = null;
        target.min = null;
        target.max = null;
        target.begin = null;
        target.end = null;
        target.rv_list = null;
        target.swipeLayout = null;
        target.tvTokenTip = null;
        target.isGone = null;

        // Each stored view loses its listener so no anonymous listener keeps a reference to the
        // fragment. These fields are non-null here only because the constructor set every one of
        // them.
        view2131558819.setOnClickListener(null);
        view2131558819 = null;
        view2131558820.setOnClickListener(null);
        view2131558820 = null;
        view2131558821.setOnClickListener(null);
        view2131558821 = null;
        view2131558826.setOnClickListener(null);
        view2131558826 = null;
        view2131558827.setOnClickListener(null);
        view2131558827 = null;
        view2131558831.setOnClickListener(null);
        view2131558831 = null;
        view2131558830.setOnClickListener(null);
        view2131558830 = null;
        view2131558825.setOnClickListener(null);
        view2131558825 = null;
    }

    /**
     * Views that carry click listeners, filled by the constructor and nulled by unbind after their
     * listeners are removed.
     */
    private View view2131558819;

    private View view2131558820;

    private View view2131558821;

    private View view2131558826;

    private View view2131558827;

    private View view2131558831;

    private View view2131558830;

    private View view2131558825;
}
