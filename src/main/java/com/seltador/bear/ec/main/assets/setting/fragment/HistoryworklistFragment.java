/*
 * Loads the signed-in user's history list from the assets endpoint and shows it in a
 * pull-to-refresh list whose rows open a detail screen. Lazy init runs initView, initEvent, then
 * initDate, and that order matters: initDate's success callback writes into mAdapter, which
 * initView creates. A pull gesture re-enters initDate after a one-second delay. The spinner is
 * shown at the start of each request and hidden on both success and error. The companion binding
 * class fills the view fields and sets them back to null when it unbinds.
 */
package com.seltador.bear.ec.main.assets.setting.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.assets.setting.HistoryWorkDetailsActivity;
import com.seltador.bear.ec.main.assets.setting.adapter.HistoryworkAdapter;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.entity.HistoryworkEntity;
import com.seltador.bears.entity.SignInEntity;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.storage.SPUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class HistoryworklistFragment extends BaseDelegate implements SwipeRefreshLayout.OnRefreshListener {

    RecyclerView rv_history;
    SwipeRefreshLayout sw_history;

    HistoryworkAdapter mAdapter;

    /**
     * Reread from SPUtil on every load, so a refresh picks up whichever user is stored at that
     * moment.
     */
    SignInEntity.ResultBean userInfo;

    @Override
    public Object setLayout() {
        return R.layout.fragment_worklist;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        setSwipeBackEnable(false);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initView();
        initEvent();
        initDate();
    }

    public void initDate() {

        showRefresh();
        userInfo = SPUtil.getUser();
        // Sends type=history and the stored uid. The callback parses the body into
        // HistoryworkEntity and hands its result list to the adapter, replacing the earlier rows
        // rather than appending to them.
        OkGo.<String>get(CommonAPI.URL_ASSETS)
                .params("type","history")
                .params("uid",userInfo.getUid())
                .execute(new StringDataCallBack<HistoryworkEntity>(getContext(),this,HistoryworkEntity.class) {
                    @Override
                    public void onSuccess(String code, String message, HistoryworkEntity entity) {
                        hindRefresh();
                        mAdapter.setNewData(entity.getResult());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        hindRefresh();
                    }
                });
    }

    public void initEvent() {
        sw_history.setOnRefreshListener(this);
        sw_history.setColorSchemeColors(getResources().getColor(R.color.text_select_color),
                getResources().getColor(R.color.text_select_color),
                getResources().getColor(R.color.text_select_color),
                getResources().getColor(R.color.text_select_color));

    }

    public void initView() {

        mAdapter = new HistoryworkAdapter(getActivity());
        rv_history.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), HistoryWorkDetailsActivity.class);
                // Rows are read by position from the adapter's current data, so the "id" and
                // "code" extras match the list as initDate last set it.
                intent.putExtra("id", mAdapter.getData().get(position).getHelp_id());
                intent.putExtra("code", mAdapter.getData().get(position).getHelp_code());
                startActivity(intent);
            }
        });

        // Shown in place of rows whenever the list set by initDate is empty.
        mAdapter.setEmptyView(R.layout.layout_no_data, rv_history);
        rv_history.setAdapter(mAdapter);

    }

    @Override
    public void onRefresh() {


        // Waits 1000 ms before reloading. The spinner started by the gesture stays on meanwhile,
        // and initDate turns it on again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initDate();
            }
        }, 1000);

    }

    private void showRefresh() {
        // The null check covers calls made after the binding has cleared sw_history, such as a
        // network callback that arrives late.
        if (null != sw_history)
            sw_history.setRefreshing(true);
    }

    private void hindRefresh() {
        if (null != sw_history)
            sw_history.setRefreshing(false);
    }

    @Override
    public int getMainView() {
        return 0;
    }
}
