/*
 * Shows a list of entries fetched from CommonAPI.URL_ASSETS with type issue and tid 3. The
 * recycler and its FAQAdapter are set up on lazy init before the request starts, so the adapter
 * exists when the response arrives. Tapping an entry passes its url and title to the GetUrLtoWeb
 * listener, which CommonproblemFragment sets to itself.
 */
package com.seltador.bear.ec.main.assets.setting.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.assets.setting.adapter.FAQAdapter;
import com.seltador.bear.ec.main.assets.setting.interfaces.GetUrLtoWeb;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bear.ec.utils.view.DividerItemDecoration;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.entity.FAQEntity;
import com.seltador.bears.util.CommonAPI;
import com.lzy.okgo.OkGo;

import butterknife.BindView;

public class DealC2CFragment extends BaseDelegate {
    @BindView(R.id.rv_deal)
    RecyclerView rv_deal;
    private FAQAdapter mAdapter;
    public GetUrLtoWeb mLtoWeb;

    public void setGetUrlToWeb(GetUrLtoWeb mLtoWeb) {
        this.mLtoWeb = mLtoWeb;
    }


    @Override
    public int getMainView() {
        return 0;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_dealc2c;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // initView has to run before initDate because onSuccess writes into mAdapter.
        initView();
        initDate();
    }

    public void initView() {
        rv_deal.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_deal.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        mAdapter = new FAQAdapter();
        rv_deal.setAdapter(mAdapter);
        // The no-data layout is shown whenever the adapter holds no items, including before the
        // response arrives.
        mAdapter.setEmptyView(R.layout.layout_no_data, rv_deal);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, so the url and title come from the
                // same entry. mLtoWeb has to be set before the first tap.
                mLtoWeb.Weburl(mAdapter.getData().get(position).getUrl(), mAdapter.getData().get(position).getTitle());
            }
        });
    }

    public void initDate() {

        OkGo.<FAQEntity>get(CommonAPI.URL_ASSETS)

                .params("type", "issue")
                .params("tid","3")
                .execute(new StringDataCallBack<FAQEntity>(getContext(), this, FAQEntity.class) {
                    @Override
                    public void onSuccess(String key, String msg, FAQEntity body) {
                        // setNewData replaces the whole list with the result, so repeating the
                        // request does not add duplicate entries.
                        mAdapter.setNewData(body.getResult());
                    }
                });
    }

}
