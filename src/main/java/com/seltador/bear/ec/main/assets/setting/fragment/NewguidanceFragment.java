/*
 * Shows a vertical, divided list of FAQ entries fetched from the assets endpoint and passes a
 * tapped entry's URL and title to a GetUrLtoWeb receiver. On lazy init, initView builds the list
 * and its adapter, then initDate sends the request, and the request's success callback replaces
 * the adapter's rows. The receiver must be supplied through setGetUrlToWeb before any row is
 * tapped, because the click handler calls it directly.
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

public class NewguidanceFragment extends BaseDelegate {
    RecyclerView rv_new;
    /**
     * Assigned only by setGetUrlToWeb; receives the URL and title of each tapped row.
     */
    public GetUrLtoWeb mLtoWeb;
    private FAQAdapter mAdapter;
    @Override
    public Object setLayout() {
        return R.layout.fragment_newgui;
    }

    public void setGetUrlToWeb(GetUrLtoWeb ltoWeb) {
        this.mLtoWeb = ltoWeb;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // initView must run first, because the request's success callback writes into mAdapter,
        // which initView creates.
        initView();
        initDate();
    }

    public void initView(){
        rv_new.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_new.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        mAdapter = new FAQAdapter();
        rv_new.setAdapter(mAdapter);
        // Whenever the adapter holds no rows, the no-data layout is shown inside rv_new.
        mAdapter.setEmptyView(R.layout.layout_no_data, rv_new);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Looks the row up by its adapter position and passes its URL first, then its
                // title.
                mLtoWeb.Weburl(mAdapter.getData().get(position).getUrl(),mAdapter.getData().get(position).getTitle());
            }
        });
    }

    public void initDate(){
        // Requests type=issue with tid=1 and parses the response body into FAQEntity.
        OkGo.<String>get(CommonAPI.URL_ASSETS)
                .params("type","issue")
                .params("tid","1")
                .execute(new StringDataCallBack<FAQEntity>(getActivity(), this, FAQEntity.class) {
                    @Override
                    public void onSuccess(String url, String code, FAQEntity data) {
                        super.onSuccess(url, code, data);
                        // A null body leaves the list unchanged, so the empty view stays if
                        // nothing was loaded.
                        if(data!=null){
                            mAdapter.setNewData(data.getResult());
                        }
                    }
                }.setResultType(StringDataCallBack.ResultType.PAGE_LOAD));
    }

    @Override
    public int getMainView() {
        return 0;
    }
}
