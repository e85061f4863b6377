/*
 * Shows the outcome of one red packet identified by an order number: its creator, title, claimed
 * count, remaining amount and the list of claimants. Data loads in two chained POST requests.
 * getData fetches the summary and then calls getPickUserList for the claimants, which marks the
 * top amount as best luck only when every share has been taken. Both requests are signed with the
 * MD5 of uid, access token and a seconds timestamp. onCreate, the swipe gesture and the refresh
 * icon all enter through loadData, and every end of the chain clears the refresh spinner.
 */
package com.seltador.bear.ec.main.chat.team.activity.red;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.utils.decimalFormat.ArithUtil;
import com.seltador.bears.BaseActivity;
import com.seltador.bears.app.Bears;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.entity.PickedUserBean;
import com.seltador.bears.entity.RedBagDetailsBean;
import com.seltador.bears.entity.SignInEntity;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.DataHandler;
import com.seltador.bears.util.image.GlideLoad;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.toast.ShowToast;
import com.seltador.bears.util.varyviewhepler.VaryViewHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.ait.selector.AitContactDecoration;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class RedBagDetailsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {


    private CircleImageView mHeader;
    private TextView mTvName;
    private TextView mTvTitle;
    private TextView mTvAmount;
    private TextView mTvLaveNumber;
    private TextView mTvClose;
    private ImageView mIvRefresh;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * The order number comes from the intent, and both requests send it as order_no.
     */
    private String mOrderNo;
    private String mCreator;
    private String mTeamId;
    private String mAmount;
    private String mCoinName;
    private String mPackType;
    private List<PickedUserBean.ResultBean.ListBean> mList = new ArrayList<>();
    private AdapterRedDetails mAdapter;

    /**
     * onCreate reads the extras back under the same keys, including "temaId", so a key change has
     * to be made in both places.
     */
    public static void start(Context context, String orderNo, String amount, String mCreator, String teamId, String coinName, String packType) {
        Intent intent = new Intent(context, RedBagDetailsActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("amount", amount);
        intent.putExtra("temaId", teamId);
        intent.putExtra("mCreator", mCreator);
        intent.putExtra("mCoinName", coinName);
        intent.putExtra("type", packType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_bag_details);

        if (getIntent() != null) {
            mOrderNo = getIntent().getStringExtra("orderNo");
            mAmount = getIntent().getStringExtra("amount");
            mCreator = getIntent().getStringExtra("mCreator");
            mTeamId = getIntent().getStringExtra("temaId");
            mCoinName = getIntent().getStringExtra("mCoinName");
            mPackType = getIntent().getStringExtra("type");
        }
        initView();
        loadData();
    }


    private void initView() {
        mHeader = findViewById(R.id.activity_red_bag_details_header);
        mTvName = findViewById(R.id.activity_red_bag_details_name);
        mTvTitle = findViewById(R.id.activity_red_bag_details_title);
        mTvAmount = findViewById(R.id.activity_red_bag_details_amount);
        mTvLaveNumber = findViewById(R.id.activity_red_bag_details_state);
        mTvClose = findViewById(R.id.activity_red_bag_details_close);
        mIvRefresh = findViewById(R.id.activity_red_bag_details_refresh);
        mSwipeRefreshLayout = findViewById(R.id.activity_red_bag_details_swipe);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.text_select_color),
                getResources().getColor(R.color.text_select_color),
                getResources().getColor(R.color.text_select_color),
                getResources().getColor(R.color.text_select_color));
        // The header shows the creator's avatar from the user-info provider and the creator's
        // display name within the team.
        GlideLoad.loadImage(this, NimUIKit.getUserInfoProvider().getUserInfo(mCreator).getAvatar(), mHeader);
        String teamMemberDisplayName = TeamHelper.getTeamMemberDisplayName(mTeamId, mCreator);
        mTvName.setText(getString(R.string.xx_d_rp, teamMemberDisplayName));


        mIvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner is shown first and loading starts 200 ms later on the app handler,
                // so the spinner is visible before the request goes out.
                showRefresh();
                Bears.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                    }
                }, 200);
            }
        });


        mRecyclerView = findViewById(R.id.activity_red_bag_details_list);
        // item view types that the decoration skips
        List<Integer> skipIds = new ArrayList<>(1);
        skipIds.add(4101);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new AitContactDecoration(this, 1, skipIds));
        // The adapter is built on mList, which getPickUserList clears and refills in place, so
        // notifyDataSetChanged is enough to redraw.
        mAdapter = new AdapterRedDetails(this, mList, mCoinName, mPackType, mTeamId);
        mRecyclerView.setAdapter(mAdapter);

        mTvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RedBagDetailsActivity.this.finish();
            }
        });

    }


    private void getData() {
        SignInEntity.ResultBean user = SPUtil.getUser();
        // The timestamp is in seconds, and the same value goes into both the t parameter and the
        // string that is hashed for sign.
        long timeStamp = System.currentTimeMillis() / 1000;
        OkGo.<String>post(CommonAPI.URL_GET_DATAIL)
                .params("sign", MD5.getStringMD5(user.getUid() + user.getAcctoken() + timeStamp))
                .params("uid", user.getUid())
                .params("t", timeStamp)
                .params("order_no", mOrderNo)
                .execute(new StringDataCallBack<RedBagDetailsBean>(this, this, RedBagDetailsBean.class) {
                    @Override
                    public void onError(Response<String> response) {
                        // An error stops the spinner and leaves the screen's data untouched.
                        super.onError(response);
                        hindRefresh();
                    }

                    @Override
                    public void onSuccess(String msg, String code, RedBagDetailsBean bean) {
                        super.onSuccess(msg, code, bean);
                        if (bean != null && RedBagDetailsActivity.this.mTvTitle != null) {
                            RedBagDetailsActivity.this.mTvTitle.setText(bean.getResult().getTitle());

                            String max_pick_count = bean.getResult().getMax_pick_count();
                            String picked_count = bean.getResult().getPicked_count();
                            String freeze_amount = bean.getResult().getFreeze_amount();
                            String total_amount = bean.getResult().getTotal_amount();

                            if (TextUtils.isEmpty(max_pick_count)) {

                            }
                            // Empty counts and amounts default to "0" so the parseDouble calls
                            // below always receive a number.
                            if (TextUtils.isEmpty(picked_count)) {
                                picked_count = "0";
                            }
                            if (TextUtils.isEmpty(freeze_amount)) {
                                freeze_amount = "0";
                            }
                            if (TextUtils.isEmpty(total_amount)) {
                                total_amount = "0";
                            }

                            // The remaining amount is total minus frozen: a total of "10" and a
                            // frozen amount of "3.5" give 6.5, which is passed to the rate string
                            // together with the picked count, the max count, the full 10 and the
                            // coin name.
                            Double res = ArithUtil.sub(Double.parseDouble(total_amount), Double.parseDouble(freeze_amount));
                            double viewCount = Double.parseDouble(total_amount);
                            RedBagDetailsActivity.this.mTvLaveNumber.setText(getString(R.string.rp_rate, picked_count, bean.getResult().getMax_pick_count(), res, viewCount, mCoinName));
                            boolean showLuckyStyle = false;
                            // Best-luck styling is enabled only when the picked count equals the
                            // maximum, that is, once the packet is fully claimed.
                            if (bean.getResult().getMax_pick_count().equals(picked_count)) {
                                showLuckyStyle = true;
                            }

                            // The claimant list is requested only after the summary succeeds, and
                            // that request's callbacks are the ones that hide the spinner.
                            getPickUserList(showLuckyStyle);
                        } else {
                            // A null summary ends the chain here, so the spinner is hidden at this
                            // point.
                            hindRefresh();
                        }
                    }

                }.setResultType(StringDataCallBack.ResultType.PAGE_LOAD));
    }


    private void getPickUserList(final boolean showLuckyStyle) {

        SignInEntity.ResultBean user = SPUtil.getUser();
        long timeStamp = System.currentTimeMillis() / 1000;
        OkGo.<String>post(CommonAPI.URL_GET_PICKE_USER_LIST)
                .params("sign", MD5.getStringMD5(user.getUid() + user.getAcctoken() + timeStamp))
                .params("uid", user.getUid())
                .params("t", timeStamp)
                .params("order_no", mOrderNo)
                .execute(new StringDataCallBack<PickedUserBean>(this, this, PickedUserBean.class) {

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        hindRefresh();
                    }

                    @Override
                    public void onSuccess(String msg, String code, PickedUserBean bean) {
                        super.onSuccess(msg, code, bean);
                        if (DataHandler.getStatus(code)) {
                            // Clears before rebuilding so that repeated refreshes do not duplicate
                            // rows.
                            mList.clear();
                            String amount = null;
                            int indexLuck = -1;//手气最佳下标,默认没有
                            // The scan records the signed-in user's own amount and the index of
                            // the largest amount. The strict < keeps the first of equal maxima,
                            // and amounts of zero or below never set indexLuck. For example,
                            // amounts 1.2, 3.0, 3.0 give indexLuck 1.
                            double max = 0;
                            for (int i = 0; i < bean.getResult().getList().size(); i++) {
                                PickedUserBean.ResultBean.ListBean userBean = bean.getResult().getList().get(i);
                                // A row is tied to the signed-in user by matching its IM account
                                // id.
                                if (userBean.getIm_accid().equals(NimUIKit.getAccount())) {
                                    amount = userBean.getAmount();
                                }
                                double current = Double.parseDouble(userBean.getAmount());
                                if (max < current) {
                                    indexLuck = i;
                                    max = current;
                                }
                            }

                            boolean isLuckyDraw = false;
                            for (int i = 0; i < bean.getResult().getList().size(); i++) {
                                PickedUserBean.ResultBean.ListBean userBean = bean.getResult().getList().get(i);
                                // At most one row is lucky, and only when showLuckyStyle is true;
                                // every row gets the flag set so the adapter can read it directly.
                                isLuckyDraw = i == indexLuck && showLuckyStyle;
                                userBean.setLucky(isLuckyDraw);
                                mList.add(userBean);
                            }

                            // The amount line is hidden when the signed-in user has no claim in
                            // this packet.
                            if (TextUtils.isEmpty(amount)) {
                                mTvAmount.setVisibility(View.GONE);
                            } else {
                                mTvAmount.setVisibility(View.VISIBLE);
                                mTvAmount.setText(amount + "  " + mCoinName);
                            }
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // A non-success code shows the server message and keeps the previous
                            // list on screen, because the list is cleared only in the success
                            // branch.
                            ShowToast.showShortToast(msg);
                        }
                        hindRefresh();
                    }


                }.setResultType(StringDataCallBack.ResultType.PAGE_LOAD));

    }

    @Override
    public void showFail(String msg) {

    }

    @Override
    public VaryViewHelper getViewHeleper() {
        return null;
    }


    /**
     * The single entry point for onCreate, the refresh icon and the swipe gesture; it starts the
     * chain at the summary request.
     */
    private void loadData() {
        getData();
    }


    private void showRefresh() {
        if (mSwipeRefreshLayout != null) mSwipeRefreshLayout.setRefreshing(true);
    }

    private void hindRefresh() {
        if (mSwipeRefreshLayout != null) mSwipeRefreshLayout.setRefreshing(false);
    }


    @Override
    public void onRefresh() {
        loadData();
    }
}
