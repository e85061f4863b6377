/*
 * Lists friends that match a search key. newInstance stores the key in the arguments, onCreate
 * reads it into mKey, and onBindView sets up the result list and starts the request. search()
 * posts the key with the user's uid, a timestamp in seconds and a signature, and shows the
 * inherited progress dialog while waiting. On reply it fills the adapter or shows a no-result
 * toast. ll_back() hides the keyboard before leaving.
 */
package com.seltador.bear.ec.main.chat.contact.fragment;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bear.ec.main.chat.contact.adapter.SearchFriendListAdapter;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.entity.SearchFriendBean;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.InputMethodUtils;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.toast.ShowToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class SearchFriendListFragment extends BaseDelegate {
    AppCompatImageView iv_help;
    AppCompatTextView tv_title;
    RecyclerView mSearchResultView;

    private SearchFriendListAdapter mAdapter;

    /**
     * Argument key shared by newInstance and onCreate.
     */
    public static final String KEY = "key";
    private String mKey;


    public static SearchFriendListFragment newInstance(String key) {
        SearchFriendListFragment instance = new SearchFriendListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY, key);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mKey = getArguments().getString(KEY);
    }

    void ll_back() {
        // The soft keyboard is hidden before pop() leaves the page.
        InputMethodUtils.hindInputMethod(getContext());
        pop();
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        super.onBindView(savedInstanceState, rootView);

        tv_title.setText(R.string.search_friend);
        iv_help.setVisibility(View.GONE);

        mSearchResultView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new SearchFriendListAdapter();
        mSearchResultView.setAdapter(mAdapter);
        // Set after setAdapter. The adapter shows layout_no_data while its list is empty, which
        // covers the wait before results arrive and a search with no match.
        mAdapter.setEmptyView(R.layout.layout_no_data, mSearchResultView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


            }
        });

        // Runs on every view bind, so each new view issues a fresh request with the same key.
        search(mKey);


    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_search_friend_list;
    }

    /**
     * 搜索好友
     */
    private void search(String key) {
        mDialogProgress.show();
        // Seconds, not milliseconds; the same t is both sent and hashed into the signature, so the
        // two agree.
        long t = System.currentTimeMillis() / 1000;
        // sign hashes the uid, the access token and t together with MD5; the token itself is never
        // sent as a parameter.
        OkGo.<String>post(CommonAPI.URL_IM_SearchFriend)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + t))
                .params("uid", userInfo.getUid())
                .params("t", t)
                .params("key", key)
                .execute(new StringDataCallBack<SearchFriendBean>(getActivity(), null, SearchFriendBean.class) {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);


                        // The dialog shown at the start must close on both outcomes, so error and
                        // success each dismiss it.
                        mDialogProgress.dismiss();

                    }

                    @Override
                    public void onSuccess(String code, String msg, SearchFriendBean searchFriendBean) {
                        super.onSuccess(code, msg, searchFriendBean);
                        // A null bean or an empty result list leaves the adapter unchanged and
                        // shows a toast instead.
                        if (searchFriendBean != null && searchFriendBean.getResult().size() > 0) {

                            mAdapter.setNewData(searchFriendBean.getResult());
                        } else {
                            ShowToast.showShortToast(getString(R.string.check_no_one));

                        }
                        mDialogProgress.dismiss();
                    }
                });

    }

    @Override
    public int getMainView() {
        return 0;
    }
}
