/*
 * Shows the logged-in user's asset page: avatar, nickname, level, the total, available and frozen
 * amounts, and a per-coin list. It also sends the user on to the trade, withdraw, recharge and
 * history screens. Data comes from two signed POST requests: getInfo loads the totals and coin
 * list, and getData loads the level name. Both run after initView has built the list on lazy init,
 * on a network-error retry, and whenever OrderObserver reports an order event. Most navigation
 * posts an EMainTab(1) event on the activity-scoped EventBus, then an ETc2c event with a page
 * index after a short delay. The observer registered in onBindView is removed in onDestroyView.
 */
package com.seltador.bear.ec.main.assets.mine;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.assets.AssetsFragment;
import com.seltador.bear.ec.main.assets.c2c.entity.BuySellEntity;
import com.seltador.bear.ec.main.assets.event.EMainTab;
import com.seltador.bear.ec.main.assets.event.ETc2c;
import com.seltador.bear.ec.main.assets.event.ETradeCurrency;
import com.seltador.bear.ec.main.assets.mine.adapter.BiListAdapter;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bear.ec.main.user.WithdrawFragment;
import com.seltador.bear.ec.utils.CustomLinearLayoutManager;
import com.seltador.bear.ec.utils.observer.OrderObserver;
import com.seltador.bears.app.Bears;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.dialog.DialogImg;
import com.seltador.bears.entity.UserInfoEntity;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.image.ImageLoad;
import com.seltador.bears.util.storage.CommonUtils;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.toast.ShowToast;
import com.lzy.okgo.OkGo;
import com.netease.nim.avchatkit.common.util.NetworkUtil;

import butterknife.BindView;
import butterknife.OnClick;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

public class MineFragment extends BaseDelegate implements OrderObserver.OnOrderListener {
    @BindView(R.id.avatar)
    CircleImageView avatar;
    @BindView(R.id.name)
    AppCompatTextView name;
    @BindView(R.id.level)
    AppCompatTextView level;
    @BindView(R.id.tv_cny)
    AppCompatTextView tv_cny;

    @BindView(R.id.tv_cny_num)
    AppCompatTextView tv_cny_num;

    @BindView(R.id.tvCanUse)
    AppCompatTextView tvCanUse;

    @BindView(R.id.tvNoUse)
    AppCompatTextView tvNoUse;

    @BindView(R.id.tvRecharge)
    View tvRecharge;
    @BindView(R.id.tvWithdraw)
    View tvWithdraw;
    @BindView(R.id.tvTransfer)
    View tvTransfer;

    @BindView(R.id.list)
    RecyclerView list;
    /**
     * Null until initView runs in onLazyInitView, yet order events can arrive as soon as
     * onBindView registers the observer, so getInfo's callback checks it before use.
     */
    private BiListAdapter listAdapter;


    @Override
    public Object setLayout() {
        return R.layout.fragment_mine;
    }

    /**
     * Each of the three action views contains a child with id title, which gets its label here;
     * the transfer action then starts hidden.
     */
    @Override
    public void onBindView(Bundle saveInstanceState, View view) {
        ((AppCompatTextView) tvRecharge.findViewById(R.id.title)).setText(R.string.recharge);
        ((AppCompatTextView) tvTransfer.findViewById(R.id.title)).setText(R.string.transfer);
        ((AppCompatTextView) tvWithdraw.findViewById(R.id.title)).setText(R.string.withdraw);
        tvTransfer.setVisibility(View.GONE);
        setSwipeBackEnable(false);
        OrderObserver.getInstance().addOrderObserver(this);
    }

    /**
     * Nothing is loaded for a logged-out user; login is checked a second time after initView,
     * before the two requests go out.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        if (checkUserLogin()) {
            userInfo = getUserInfo();
            initView();
            if (checkUserLogin()) {
                getInfo();
                getData();
            }
        }

    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    public int getMainView() {
        return 0;
    }

    /**
     * After a network error the page is rebuilt and both requests are retried 250 ms later on the
     * shared Bears handler, again only if the user is still logged in.
     */
    @Override
    public void netError() {
        super.netError();

        if (checkUserLogin()) {
            userInfo = getUserInfo();
            initView();
            Bears.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (checkUserLogin()) {
                        getInfo();
                        getData();
                    }
                }
            }, 250);
        }
    }

    /**
     * Each call builds a new layout manager and adapter, so a retry from netError starts with an
     * empty list until getInfo's response fills it. The avatar listener reads userInfo at click
     * time, not when the listener is set.
     */
    private void initView() {
        if (userInfo != null) {
            ImageLoad.loadCircleImage(getContext(), userInfo.getAvatar_url(), avatar, R.mipmap.default_head);
            name.setText(userInfo.getNick());
        }
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CommonUtils.isFastDoubleClick filters a quick second tap before a dialog is
                // opened.
                if (CommonUtils.isFastDoubleClick()) return;
                DialogImg dialogImg = new DialogImg(getContext());
                dialogImg.setImg(userInfo.getAvatar_url());
                dialogImg.show();
            }
        });
        CustomLinearLayoutManager customLinearLayoutManager = new CustomLinearLayoutManager(getContext());
        customLinearLayoutManager.setScrollEnabled(false);
        list.setLayoutManager(customLinearLayoutManager);
        list.setNestedScrollingEnabled(false);
        list.setHasFixedSize(true);
        list.setFocusable(false);
        listAdapter = new BiListAdapter();
        list.setAdapter(listAdapter);
        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                // The row's bean is read from the adapter's data at the clicked position; each
                // branch below acts on one child view id.
                UserInfoEntity.ResultBean.DataBean bean = (UserInfoEntity.ResultBean.DataBean) adapter.getData().get(position);
                if (view.getId() == R.id.tvTransaction) {

                    // Switches the main tab to index 1 first; ETc2c(0) follows 500 ms later on a
                    // new Handler, so it is posted after the tab event rather than together with
                    // it.
                    EventBusActivityScope.getDefault(_mActivity).post(new EMainTab(1));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBusActivityScope.getDefault(_mActivity).post(new ETc2c(0));
                        }
                    }, 500);
                } else if (view.getId() == R.id.tvWallet) {

                    // Without a network the withdraw screen opens at once with null asset data and
                    // empty strings, so the clicked coin id is not passed on this path.
                    if (!NetworkUtil.isNetAvailable(getActivity())) {
                        getParentDelegate().getParentDelegate().start(WithdrawFragment.newInstance(null, "", ""));

                        return;
                    }
                    // Seconds, not milliseconds: 12345678 ms gives t = 12345, and the same t goes
                    // into both the sign and the t parameter.
                    long t = System.currentTimeMillis() / 1000;

                    // The assets are fetched again so the withdraw screen gets a current
                    // UserInfoEntity; if the response carries no data, nothing is opened. The
                    // screen is started two delegate levels up, not on this fragment.
                    OkGo.<UserInfoEntity>post(CommonAPI.URL_AssetsInfo)
                            .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + t))
                            .params("uid", userInfo.getUid())
                            .params("_api_ver", 2)
                            .params("t", t)
                            .execute(new StringDataCallBack<UserInfoEntity>(getActivity(), MineFragment.this, UserInfoEntity.class) {

                                         @Override
                                         public void onSuccess(String code, String msg, UserInfoEntity data) {
                                             super.onSuccess(code, msg, data);
                                             if (data != null) {
                                                 // The coin id is taken from the row clicked, so the
                                                 // order of the freshly fetched list does not matter.
                                                 getParentDelegate().getParentDelegate().start(WithdrawFragment.newInstance(data, "", bean.getCoin_id()));
                                             }

                                         }

                                     }
                            );
                } else if (view.getId() == R.id.history) {
                    // Same pattern as the transaction button, but with page index 3.
                    EventBusActivityScope.getDefault(_mActivity).post(new EMainTab(1));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBusActivityScope.getDefault(_mActivity).post(new ETc2c(3));
                        }
                    }, 500);
                }

            }
        });
    }

    /**
     * Looks through AssetsFragment.mDataList for entries whose base coin id equals the row's coin
     * id; the loop does not stop early, so with two matches the later entry's name is used. With
     * no match it shows the asset_mine_null toast and posts nothing; otherwise it posts an
     * ETradeCurrency carrying buyOrSell, the matched id, the row's coin id and both names.
     */
    private void postET(UserInfoEntity.ResultBean.DataBean bean, int buyOrSell) {
        String c2cId = "";
        String name = "";
        for (int i = 0; i < AssetsFragment.mDataList.size(); i++) {
            if (bean.getCoin_id().equals(AssetsFragment.mDataList.get(i).getBase_coin_id())) {
                c2cId = AssetsFragment.mDataList.get(i).getBase_coin_id();
                name = AssetsFragment.mDataList.get(i).getBase_coin_name();
            }
        }
        if (TextUtils.isEmpty(c2cId)) {
            ShowToast.showShortToast(R.string.asset_mine_null);
            return;
        }
        EventBusActivityScope.getDefault(_mActivity).post(new ETradeCurrency(buyOrSell, c2cId, bean.getCoin_id(), name, bean.getCoin_name()));
    }

    /**
     * Loads the total figures and per-coin rows from URL_AssetsInfo with _api_ver 2, signing with
     * the userInfo field, so userInfo must be set before the call.
     */
    private void getInfo() {
        long t = System.currentTimeMillis() / 1000;

        // request signature: MD5 of uid + token + timestamp in seconds
        OkGo.<UserInfoEntity>post(CommonAPI.URL_AssetsInfo)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + t))
                .params("uid", userInfo.getUid())
                .params("_api_ver", 2)
                .params("t", t)
                .execute(new StringDataCallBack<UserInfoEntity>(getActivity(), MineFragment.this, UserInfoEntity.class) {

                             @Override
                             public void onSuccess(String code, String msg, UserInfoEntity data) {
                                 super.onSuccess(code, msg, data);
                                 // tv_cny and the other bound views become null when the view
                                 // binding is cleared, and listAdapter is null before initView, so
                                 // a late response is dropped instead of touching them.
                                 if (data != null && tv_cny != null && listAdapter != null && data.getResult() != null) {
                                     String sum = data.getResult().getTotal().getTotal_assets();
                                     String run = data.getResult().getTotal().getOpen_assets();
                                     String freeze = data.getResult().getTotal().getStop_assets();
                                     String name = data.getResult().getTotal().getAssets_name();
                                     tv_cny.setText(getString(R.string.asset_mine_total, name));
                                     // An empty or null string from the server is shown as "0.00"
                                     // in each of the three amounts.
                                     tv_cny_num.setText(TextUtils.isEmpty(sum) ? "0.00" : sum);
                                     tvCanUse.setText(TextUtils.isEmpty(run) ? "0.00" : run);
                                     tvNoUse.setText(TextUtils.isEmpty(freeze) ? "0.00" : freeze);


                                     // dataBeanList is the same list handed to the adapter each
                                     // time; it is emptied and refilled so the rows match the
                                     // latest response instead of adding to the old ones.
                                     if (dataBeanList.size() > 0) {
                                         dataBeanList.clear();
                                     }
                                     dataBeanList.addAll(data.getResult().getData());

                                     listAdapter.setNewData(dataBeanList);
                                 }
                             }

                         }.setResultType(StringDataCallBack.ResultType.PAGE_LOAD)
                );
    }

    /**
     * Loads the level name from URL_LevelConfig, reading the user from getUserInfo() for each
     * parameter rather than from the userInfo field.
     */
    private void getData() {
        long t = System.currentTimeMillis() / 1000;

        OkGo.<BuySellEntity>post(CommonAPI.URL_LevelConfig)
                .params("sign", MD5.getStringMD5(getUserInfo().getUid() + getUserInfo().getAcctoken() + t))
                .params("uid", getUserInfo().getUid())
                .params("_api_ver", 2)
                .params("t", t)
                .execute(new StringDataCallBack<BuySellEntity>(getActivity(), MineFragment.this, BuySellEntity.class) {

                             @Override
                             public void onSuccess(String code, String msg, BuySellEntity data) {
                                 super.onSuccess(code, msg, data);
                                 // level is null once the view binding is cleared, so the result
                                 // is only shown while the view exists.
                                 if (data != null && level != null) {
                                     level.setText(data.getResult().getLevel_name());
                                 }
                             }

                         }.setResultType(StringDataCallBack.ResultType.PAGE_LOAD)
                );
    }

    @OnClick(R.id.level)
    void levelInfo() {
    }

    /**
     * Shared across getInfo responses and handed to the adapter by setNewData; it belongs to the
     * fragment, so it outlives any one view.
     */
    private List<UserInfoEntity.ResultBean.DataBean> dataBeanList = new ArrayList<>();

    /**
     * Switches to main tab 1, then after 250 ms posts ETc2c(0) and pops this fragment.
     */
    @OnClick(R.id.tvRecharge)
    void tvRecharge() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        EventBusActivityScope.getDefault(_mActivity).post(new EMainTab(1));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBusActivityScope.getDefault(_mActivity).post(new ETc2c(0));
                pop();
            }
        }, 250);
    }

    @OnClick(R.id.tvTransfer)
    void tvTransfer() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        // The button is hidden in onBindView; if it is shown and tapped, TransferFragment is
        // started two delegate levels up, like the withdraw screen.
        getParentDelegate().getParentDelegate().start(new TransferFragment());
    }

    /**
     * Same as recharge, but with page index 1.
     */
    @OnClick(R.id.tvWithdraw)
    void tvWithdraw() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        EventBusActivityScope.getDefault(_mActivity).post(new EMainTab(1));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBusActivityScope.getDefault(_mActivity).post(new ETc2c(1));
                pop();
            }
        }, 250);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in onBindView when the view is destroyed.
        OrderObserver.getInstance().removeOrderObserver(this);
    }

    /**
     * Every order event reloads the level and the assets, whatever its key, type or data, while
     * the user is logged in; checkUserLogin reloads userInfo first.
     */
    @Override
    public void onOrderListener(String key, int type, String stringData) {
        if (!checkUserLogin()) {
            return;
        }
        getData();
        getInfo();
    }

}
