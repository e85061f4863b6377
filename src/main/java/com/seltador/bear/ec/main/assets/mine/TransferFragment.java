/*
 * Shows the user's current asset total and a list of transfer records fetched from URL_Transfer. A
 * back button pops the screen, and two buttons open TransferQRCodeFragment and TransferOneFragment
 * on this fragment's own stack. onBindView sets userInfo and builds the list. onLazyInitView and
 * onSupportVisible each schedule getData 250 ms later on the shared Bears handler, after their own
 * login checks. onSupportVisible first reloads userInfo from SPUtil and returns if none is stored.
 */
package com.seltador.bear.ec.main.assets.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.assets.mine.adapter.TransferListAdapter;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bear.ec.utils.decoration.NormalLLRVDecoration;
import com.seltador.bears.app.Bears;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.entity.TransferEntity;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.MyUtils;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.string.MD5;
import com.lzy.okgo.OkGo;

import butterknife.BindView;
import butterknife.OnClick;

public class TransferFragment extends BaseDelegate {
    @BindView(R.id.tv_title)
    AppCompatTextView tv_title;

    @BindView(R.id.total_price)
    AppCompatTextView total_price;

    @BindView(R.id.list)
    RecyclerView list;
    private TransferListAdapter listAdapter;

    @Override
    public Object setLayout() {
        return R.layout.fragment_transfer;
    }

    @Override
    public void onBindView(Bundle saveInstanceState, View view) {
        // userInfo is set before any request is scheduled, since getData signs with it.
        userInfo = getUserInfo();
        initView();
    }

    private void initView() {
        tv_title.setText(R.string.transfer);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Rows are separated by a decoration 1 dp high, converted to pixels, in the app_background
        // colour.
        NormalLLRVDecoration normalLLRVDecoration = new NormalLLRVDecoration(getContext(), MyUtils.dip2px(getContext(), 1), R.color.app_background);
        list.addItemDecoration(normalLLRVDecoration);
        listAdapter = new TransferListAdapter();
        list.setAdapter(listAdapter);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reloaded from SPUtil each time the page becomes visible, so a user stored while it was
        // hidden is used; with none stored no request is made.
        userInfo = SPUtil.getUser();
        if (userInfo == null) {
            return;
        }
        Bears.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // This path checks with checkUserLogin2Login, while the lazy-init path uses
                // checkUserLogin; when both callbacks fire, each schedules its own request.
                if (checkUserLogin2Login()) {
                    getData();
                }

            }
        }, 250);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        Bears.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (checkUserLogin()) {
                    getData();
                }
            }
        }, 250);
    }

    @Override
    public int getMainView() {
        return 0;
    }

    @OnClick(R.id.back)
    void ll_back() {
        pop();
    }

    /**
     * Signs uid + token + seconds timestamp like MineFragment's requests, sends type 1 and no
     * _api_ver, and on success replaces the adapter's whole list with the response rows.
     */
    private void getData() {
        long t = System.currentTimeMillis() / 1000;

        OkGo.<TransferEntity>post(CommonAPI.URL_Transfer)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + t))
                .params("uid", userInfo.getUid())
                .params("t", t)
                .params("type", 1)
                .execute(new StringDataCallBack<TransferEntity>(getActivity(), this, TransferEntity.class) {
                             @Override
                             public void onSuccess(String code, String msg, TransferEntity data) {
                                 super.onSuccess(code, msg, data);
                                 if (data != null) {
                                     total_price.setText(data.getResult().getNow_assets());
                                     listAdapter.setNewData(data.getResult().getData());
                                 }
                             }
                         }.setResultType(StringDataCallBack.ResultType.PAGE_LOAD)
                );
    }

    @OnClick(R.id.transfer)
    void transfer() {

        // Started from this fragment, not two delegate levels up as MineFragment does.
        start(new TransferQRCodeFragment());
    }

    @OnClick(R.id.transfer_out)
    void transfer_out() {
        start(new TransferOneFragment());
    }
}
