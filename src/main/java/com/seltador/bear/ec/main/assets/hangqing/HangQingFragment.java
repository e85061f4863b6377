/*
 * Shows one page of the market list: the coin pairs of a single base-coin group, chosen by the
 * index passed to newInstance. onCreate reads the index and base name from the arguments, and
 * onBindView builds the list and its adapter. About 250 ms after lazy init, the coin list is
 * fetched if the user is logged in; after a network error it is fetched again if a user is stored.
 * Results go into the static mDataList, which every instance shares, and this page shows
 * mDataList.get(mIndex).getList(). Tapping a row opens HangQingDetailFragment with the ids and
 * names taken from that same entry.
 */
package com.seltador.bear.ec.main.assets.hangqing;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.assets.bibi.entity.CoinEntity;
import com.seltador.bear.ec.main.assets.hangqing.adapter.HangQingAdapter;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bears.app.Bears;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.storage.CommonUtils;
import com.seltador.bears.util.storage.SPUtil;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

public class HangQingFragment extends BaseDelegate {

    /**
     * Filled by HangQingFragment_ViewBinding.
     */
    RecyclerView recycler_view;

    /**
     * Position of this page among the base-coin groups, and the index this page reads from
     * mDataList.
     */
    private int mIndex = 0;
    private String BaseName;

    /**
     * For example, newInstance(1, name) gives a page that lists mDataList.get(1).getList() and
     * passes name on to its adapter.
     */
    public static HangQingFragment newInstance(int index, String baseName) {
        HangQingFragment fragment = new HangQingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putString("baseName", baseName);
        fragment.setArguments(bundle);
        return fragment;

    }

    /**
     * Static, so all pages share one snapshot; each successful fetch replaces the whole list for
     * every instance.
     */
    public static List<CoinEntity.ResultBean.B2bCoinListBean> mDataList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 0, the first group, when no index argument was given.
        mIndex = getArguments().getInt("index", 0);
        BaseName = getArguments().getString("baseName");
    }

    @Override
    public int getMainView() {
        return 0;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_hangqing;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View view) {
        initView();
        setSwipeBackEnable(false);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        userInfo = SPUtil.getUser();
        if (userInfo == null) {
            return;
        }

    }

    /**
     * Waits 250 ms on the app handler, then fetches only if checkUserLogin returns true.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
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

    /**
     * Retry path: it does nothing without a stored user, and otherwise refreshes the user info and
     * then fetches again.
     */
    @Override
    public void netError() {
        super.netError();
        userInfo = SPUtil.getUser();
        if (userInfo == null) {
            return;
        }
        updateUserInfo();
        getData();

    }

    private HangQingAdapter adapter;

    private void initView() {

        // Sets up a vertical list with a divider in color_f3f9ff, and disables nested scrolling so
        // scrolls are not dispatched to an enclosing scrolling parent.
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler_view.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL, 2, getResources().getColor(R.color.color_f3f9ff)));
        // The adapter must exist before getData succeeds, because onSuccess calls setNewData on
        // it.
        adapter = new HangQingAdapter(BaseName);
        recycler_view.setAdapter(adapter);
        recycler_view.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores a second tap that comes too soon, so the detail page is not started
                // twice.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                // position indexes the same list that was handed to the adapter, so the tapped row
                // and the data it opens match.
                CoinEntity.ResultBean.B2bCoinListBean.ListBean listBean = mDataList.get(mIndex).getList().get(position);
                // The detail page is started from the outermost delegate
                getParentDelegate().getParentDelegate().getParentDelegate().start(HangQingDetailFragment.newInstance(
                        mDataList.get(mIndex).getBase_coin_id(),
                        listBean.getCoin_id(),
                        mDataList.get(mIndex).getBase_coin_name(),
                        listBean.getCoin_name()));
            }
        });
    }

    /**
     * Posts to the coin list URL with _api_ver 2, and StringDataCallBack parses the reply into a
     * CoinEntity.
     */
    private void getData() {
        OkGo.<String>post(CommonAPI.URL_GetCoinList).params("_api_ver", 2)
                .execute(new StringDataCallBack<CoinEntity>(getActivity(), this, CoinEntity.class) {
                             @Override
                             public void onSuccess(String code, String msg, CoinEntity entity) {
                                 super.onSuccess(code, msg, entity);
                                 if (entity != null) {
                                     // Clearing before addAll makes repeated fetches replace the
                                     // data instead of appending to it; for example, two fetches
                                     // of 3 groups leave 3 entries, not 6.
                                     mDataList.clear();
                                     mDataList.addAll(entity.getResult().getB2b_coin_list());
                                     adapter.setNewData(mDataList.get(mIndex).getList());
                                 }
                             }
                         }.setResultType(StringDataCallBack.ResultType.PAGE_LOAD)

                );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
