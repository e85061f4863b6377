/*
 * Lists entries fetched from CommonAPI.URL_ASSETS with type issue and tid 2, and passes a tapped
 * entry's url and title to the GetUrLtoWeb listener. The setup matches DealC2CFragment: on lazy
 * init, initView builds the recycler and adapter, then initDate sends the request. The callback
 * here differs in four ways: it is built with the activity, it calls the base onSuccess first, it
 * skips a null body, and its result type is set to PAGE_LOAD.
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

@SuppressWarnings("ALL")
public class HelpFAQFragment extends BaseDelegate {
    @BindView(R.id.rv_faq)
    RecyclerView rv_faq;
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
        return R.layout.fragment_helpfaq;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // initView runs first so that mAdapter is ready when onSuccess runs.
        initView();
        initDate();
    }

    public void initView() {
        rv_faq.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_faq.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        mAdapter = new FAQAdapter();
        rv_faq.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.layout_no_data, rv_faq);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped position selects both the url and the title from the adapter's data,
                // and mLtoWeb must already be set.
                mLtoWeb.Weburl(mAdapter.getData().get(position).getUrl(), mAdapter.getData().get(position).getTitle());
            }
        });
    }

    public void initDate() {

        OkGo.<FAQEntity>get(CommonAPI.URL_ASSETS)
                .params("type", "issue")
                .params("tid","2")
                .execute(new StringDataCallBack<FAQEntity>(getActivity(), this, FAQEntity.class) {

                    @Override
                    public void onSuccess(String key, String msg, FAQEntity body) {
                        // The base class handling runs before the list is updated.
                        super.onSuccess(key, msg, body);
                        // If the body is null, the current list and its empty view stay unchanged.
                        if (body != null) {
                            mAdapter.setNewData(body.getResult());
                        }

                    }
                }.setResultType(StringDataCallBack.ResultType.PAGE_LOAD));
    }
}
