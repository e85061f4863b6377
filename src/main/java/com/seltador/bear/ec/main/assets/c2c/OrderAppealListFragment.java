/*
 * Shows the appeal records for one order and lets the user file a new one. getInstance packs the
 * order number, source type and appeal permission into arguments, and onBindView reads them back,
 * builds the adapter and requests the list. Each returned item is tagged by whether the current
 * user sent it, the items are sorted by creation time ascending, and the newest is scrolled into
 * view. A successful complaint started from submit disables further appeals, flags a refresh and
 * reloads the list; back then reports a result to the caller before popping.
 */
package com.seltador.bear.ec.main.assets.c2c;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.assets.c2c.adapter.AppealListAdapter;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bear.ec.main.chat.contact.fragment.PhotoPreviewFragment;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.entity.GetAppealListBean;
import com.seltador.bears.entity.OrderAppealBean;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.string.MD5;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.Collections;
import java.util.Comparator;

public class OrderAppealListFragment extends BaseDelegate {
    /**
     * Assigned by OrderAppealListFragment_ViewBinding; initAdapter dereferences it, so it must be
     * bound before onBindView runs.
     */
    RecyclerView mRvList;

    private static final String ORDER_NO = "orderNo";
    private static final String FROM_TYPE = "type";
    private static final String ORDER_APPEAL = "appeal";

    /**
     * Becomes true only after a complaint succeeds; back reads it to decide whether the caller
     * gets a fragment result.
     */
    private boolean isNeedRefresh = false;

    private String mOrderNo;
    private int mFromType;
    private boolean canAppeal;

    private AppealListAdapter mListAdapter;

    public static OrderAppealListFragment getInstance(String orderNo, int fromType, boolean canApeal) {
        OrderAppealListFragment fragment = new OrderAppealListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ORDER_NO, orderNo);
        bundle.putInt(FROM_TYPE, fromType);
        bundle.putBoolean(ORDER_APPEAL, canApeal);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_order_appeal_list;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        super.onBindView(savedInstanceState, rootView);
        mOrderNo = getArguments().getString("orderNo");
        // A missing type argument falls back to 1.
        mFromType = getArguments().getInt("type", 1);
        canAppeal = getArguments().getBoolean("appeal");
        // The adapter must exist before the request starts, because onSuccess passes the loaded
        // list to mListAdapter.
        initAdapter();
        getAppealList();
    }

    private void initAdapter() {
        mRvList.setLayoutManager(new LinearLayoutManager(getContext()));
        mListAdapter = new AppealListAdapter(mFromType, new AppealListAdapter.OnImageClickListener() {
            @Override
            public void onImageClicked(String img_url) {
                start(PhotoPreviewFragment.newInstance(img_url,true));
            }
        });
        mRvList.setAdapter(mListAdapter);
    }

    private void getAppealList() {
        // t is in whole seconds. The signature hashes the plain concatenation of uid, access token
        // and t: for example, uid "12", token "ab" and t 100 hash the string "12ab100".
        long t = System.currentTimeMillis() / 1000;
        OkGo.<String>post(CommonAPI.URL_Get_Appeal_List)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + t))
                .params("uid", userInfo.getUid())
                .params("t", t)
                .params("business_no", mOrderNo)
                .execute(new StringDataCallBack<GetAppealListBean>(getContext(), this, GetAppealListBean.class) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mDialogProgress.show();
                    }

                    @Override
                    public void onSuccess(String code, String msg, GetAppealListBean data) {
                        mDialogProgress.dismiss();
                        // If the result or its list is missing, the adapter keeps whatever it
                        // showed before; only the progress dialog is closed.
                        if (data != null && data.getResult() != null && data.getResult().getList() != null) {
                            String uid = SPUtil.getUser().getUid();
                            // appeals sent by the current user use item type 2, all others type 1
                            for (int i = 0; i < data.getResult().getList().size(); i++) {
                                if (TextUtils.equals(data.getResult().getList().get(i).getRequest_uid(),uid)) {
                                    data.getResult().getList().get(i).setItemType(2);
                                } else {
                                    data.getResult().getList().get(i).setItemType(1);
                                }
                            }
                            // create_time is parsed as a long and ordered ascending, so the oldest
                            // appeal comes first. For example, times "30" and "10" end up in the
                            // order 10, 30.
                            Collections.sort(data.getResult().getList(), new Comparator<OrderAppealBean>() {
                                @Override
                                public int compare(OrderAppealBean o1, OrderAppealBean o2) {
                                    return (int) (Long.valueOf(o1.getCreate_time()) - Long.valueOf(o2.getCreate_time()));
                                }
                            });
                            mListAdapter.setNewData(data.getResult().getList());
                            // The size check avoids scrolling to index -1 on an empty list;
                            // otherwise the last position, which holds the newest appeal, is
                            // brought into view.
                            if (data.getResult().getList().size() > 0) {
                                mRvList.smoothScrollToPosition((data.getResult().getList().size() - 1));
                            }
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // The dialog opened in onStart is dismissed here as well, so a failed
                        // request does not leave it showing.
                        mDialogProgress.dismiss();
                    }
                });
    }

    void back() {
        if (isNeedRefresh) {
            // Result code -1 is sent only when a complaint succeeded on this screen, so the caller
            // can reload its own data.
            setFragmentResult(-1, null);
        }
        pop();
    }

    void submit() {
        // The current canAppeal is passed to the complaint screen. On success the callback clears
        // canAppeal, so a later submit opens the complaint screen with appeals disabled.
        start(FragmentComplaint.getInstance(mOrderNo, canAppeal, new FragmentComplaint.OnComplaintSuccessListener() {
            @Override
            public void onComplaintSuccessListener() {
                isNeedRefresh = true;
                canAppeal = false;
                getAppealList();
            }
        }));
    }

    @Override
    public int getMainView() {
        return 0;
    }
}
