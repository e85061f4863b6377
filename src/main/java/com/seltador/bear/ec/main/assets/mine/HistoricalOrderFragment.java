package com.seltador.bear.ec.main.assets.mine;

import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.assets.c2c.HistoryOrderFragment;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bears.util.storage.CommonUtils;

/**
 * The wallet's past records: the order history list under a title bar. The list runs as
 * HistoryOrderFragment of type "Mine", which opens an order's detail from this page.
 */
public class HistoricalOrderFragment extends BaseDelegate {

    @Override
    public Object setLayout() {
        return R.layout.fragment_historical_order;
    }

    @Override
    public int getMainView() {
        return 0;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        ((AppCompatTextView) rootView.findViewById(R.id.tv_title)).setText(R.string.asset_c2c_history);
        rootView.findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                pop();
            }
        });
        HistoryOrderFragment historyOrderFragment = new HistoryOrderFragment();
        historyOrderFragment.setType("Mine");
        getChildFragmentManager().beginTransaction().replace(R.id.fl_container, historyOrderFragment).commit();
    }
}
