/*
 * Attaches BankPayFragment's layout views to its fields and sends taps to its handlers, then
 * detaches them on unbind. The constructor looks up each view by id under the source view and
 * casts it to the field's type. It sets debounced click listeners that call tv_finish, submit and
 * ll_back on the target. The three clickable views are also kept in private fields so that unbind
 * can remove their listeners later. Calling unbind nulls the target's view fields, and it works
 * only once.
 */
package com.seltador.bear.ec.main.assets.setting.fragment.c2c;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

public class BankPayFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind runs. A null value afterwards marks the binding as already
     * cleared.
     */
    private BankPayFragment target;

    /**
     * These fields are kept only so unbind can remove the listeners. The ll_back view has no field
     * on the target, so llBackView is the only reference to it.
     */
    private View tvFinishView;
    private View sureBtnView;
    private View llBackView;

    public BankPayFragment_ViewBinding(final BankPayFragment target, View source) {
        this.target = target;

        View view;
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", AppCompatTextView.class);
        target.iv_help = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'iv_help'", AppCompatImageView.class);
        // tv_finish is both a field and a click target. The view is fetched untyped first and then
        // cast, so the listener goes on the same instance the field holds. The message string goes
        // into the exception thrown if the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tv_finish' and method 'tv_finish'");
        target.tv_finish = Utils.castView(view, R.id.tv_finish, "field 'tv_finish'", AppCompatTextView.class);
        tvFinishView = view;
        // The debouncing listener ignores a second tap that arrives before the first has been
        // handled, so tv_finish is not run twice by a quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_finish();
            }
        });
        target.tvReport = Utils.findRequiredViewAsType(source, R.id.tvReport, "field 'tvReport'", AppCompatTextView.class);
        target.etRealName = Utils.findRequiredViewAsType(source, R.id.etRealName, "field 'etRealName'", AppCompatEditText.class);
        target.etBank = Utils.findRequiredViewAsType(source, R.id.etBank, "field 'etBank'", AppCompatEditText.class);
        target.etZhihang = Utils.findRequiredViewAsType(source, R.id.etZhihang, "field 'etZhihang'", AppCompatEditText.class);
        target.etBankAccount = Utils.findRequiredViewAsType(source, R.id.etBankAccount, "field 'etBankAccount'", AppCompatEditText.class);
        // A quick double tap on sureBtn leads to one submit call, because this listener is also
        // debounced.
        view = Utils.findRequiredView(source, R.id.sureBtn, "field 'sureBtn' and method 'submit'");
        target.sureBtn = Utils.castView(view, R.id.sureBtn, "field 'sureBtn'", Button.class);
        sureBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
        // mLayoutSoft is bound as a plain View, so no cast or type check is done.
        target.mLayoutSoft = Utils.findRequiredView(source, R.id.fragment_bank_soft_layout, "field 'mLayoutSoft'");
        // ll_back is bound only for its click handler, and no fragment field receives this view.
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'll_back'");
        llBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ll_back();
            }
        });
    }

    @Override
    public void unbind() {
        BankPayFragment target = this.target;
        // A second call to unbind fails here instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.iv_help = null;
        target.tv_finish = null;
        target.tvReport = null;
        target.etRealName = null;
        target.etBank = null;
        target.etZhihang = null;
        target.etBankAccount = null;
        target.sureBtn = null;
        target.mLayoutSoft = null;

        // Removing each listener drops the anonymous class's reference to the fragment, so the
        // views no longer keep it reachable.
        tvFinishView.setOnClickListener(null);
        tvFinishView = null;
        sureBtnView.setOnClickListener(null);
        sureBtnView = null;
        llBackView.setOnClickListener(null);
        llBackView = null;
    }
}
