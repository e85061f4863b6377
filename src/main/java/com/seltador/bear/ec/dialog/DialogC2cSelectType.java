/*
 * Shows a plain list of the coin names held in mData; tapping a row dismisses the dialog and then
 * passes the coin at that row to the listener. setData copies the entries, so later changes to the
 * caller's list don't reach the dialog, and the names are read only when initView builds the
 * adapter.
 */
package com.seltador.bear.ec.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.assets.c2c.entity.BuySellEntity;
import com.seltador.bears.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the C2C coins by name; the picked coin goes to the listener and the dialog closes.
 */
public class DialogC2cSelectType extends BaseDialog {

    private OnSelectListener mOnSelectListener;
    /**
     * Rows of the list view map to this list by index, since the names are built from it in order.
     */
    private final List<BuySellEntity.ResultBean.C2cCoinListBean> mData = new ArrayList<>();

    public DialogC2cSelectType(Context context, OnSelectListener listener) {
        super(context);
        this.mOnSelectListener = listener;
    }

    @Override
    protected int centerViewId() {
        return R.layout.dialog_c2c_select_type;
    }

    /** The coins to offer; null offers none. Call before show. */
    public void setData(List<BuySellEntity.ResultBean.C2cCoinListBean> data) {
        // Cleared first so a second setData replaces the coins instead of adding to them.
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
    }

    @Override
    protected void initView() {
        List<String> names = new ArrayList<>();
        for (BuySellEntity.ResultBean.C2cCoinListBean bean : mData) {
            names.add(bean.getCoin_name());
        }
        ListView list = (ListView) findViewById(R.id.dialog_c2c_select_type_list);
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog closes before the listener runs, so anything the listener opens is
                // not left behind it.
                dismiss();
                if (mOnSelectListener != null) {
                    // The row position indexes mData directly because the adapter names were built
                    // from it in the same order.
                    mOnSelectListener.onSelectListener(mData.get(position));
                }
            }
        });
    }

    public interface OnSelectListener {
        void onSelectListener(BuySellEntity.ResultBean.C2cCoinListBean bean);
    }
}
