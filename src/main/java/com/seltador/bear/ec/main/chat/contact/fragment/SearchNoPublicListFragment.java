/*
 * Shows the results of a keyword search for public accounts in a list and opens the account that
 * is tapped. newInstance stores the keyword in the arguments and onCreate reads it back.
 * onBindView sets up the title, list and adapter before it fires the request, so the adapter
 * exists when the response arrives. search posts a signed request and shows a progress dialog
 * until either callback runs. It fills the adapter on a non-empty result and shows a toast
 * otherwise. ll_back hides the keyboard through InputMethodUtils and pops this fragment.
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
import com.seltador.bear.ec.main.chat.contact.adapter.SearchNoPublicListAdapter;
import com.seltador.bear.ec.pay.NoPublicActivity;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.entity.PublicNoBean;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.InputMethodUtils;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.toast.ShowToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class SearchNoPublicListFragment extends BaseDelegate {
    public static final String KEY = "key";
    RecyclerView mSearchResultView;
    AppCompatImageView iv_help;
    AppCompatTextView tv_title;
    private SearchNoPublicListAdapter mAdapter;
    private String mKey;

    public static SearchNoPublicListFragment newInstance(String key) {
        Bundle args = new Bundle();
        args.putString(KEY, key);
        SearchNoPublicListFragment fragment = new SearchNoPublicListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public SearchNoPublicListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read without a check, so the fragment must be created through
        // newInstance.
        mKey = getArguments().getString(KEY);
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        super.onBindView(savedInstanceState, rootView);

        tv_title.setText("搜索公众号 ");
        iv_help.setVisibility(View.GONE);

        mSearchResultView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new SearchNoPublicListAdapter();
        // While the adapter holds no data, layout_no_data is shown in the list instead, and that
        // is also what remains when a first search finds nothing.
        mAdapter.setEmptyView(R.layout.layout_no_data, mSearchResultView);
        mSearchResultView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data list, so the clicked row maps
                // straight to the result it displays.
                NoPublicActivity.startNoPublic(
                        getContext(),
                        mAdapter.getData().get(position).getAttention_id(),
                        "");
            }
        });

        search(mKey);
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_search_no_public_list;
    }

    void ll_back() {
        InputMethodUtils.hindInputMethod(getContext());
        pop();
    }

    private void search(String searchText) {
        mDialogProgress.show();
        // Uses seconds, not milliseconds: 12345678 ms becomes 12345. The same t is both signed and
        // sent as a parameter, so the two always match.
        long t = System.currentTimeMillis() / 1000;
        // Request signature: MD5 of uid + access token + timestamp in seconds
        String sign = MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + t);
        OkGo.<String>post(CommonAPI.URL_IM_SearchAttention)
                .params("sign", sign)
                .params("uid", userInfo.getUid())
                .params("t", t)
                .params("key", searchText)
                .execute(new StringDataCallBack<PublicNoBean>(getActivity(), null, PublicNoBean.class) {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mDialogProgress.dismiss();
                    }

                    @Override
                    public void onSuccess(String message, String code, PublicNoBean data) {
                        super.onSuccess(message, code, data);
                        // An empty result leaves the previous adapter data in place and only shows
                        // a toast.
                        if (data != null && data.getResult().size() > 0) {
                            mAdapter.setNewData(data.getResult());
                        } else {
                            ShowToast.showShortToast(getString(R.string.no_this_public));
                        }
                        // Dismissed on both success and error, so the dialog opened at the start
                        // of search never stays up.
                        mDialogProgress.dismiss();
                    }
                });
    }

    @Override
    public int getMainView() {
        return 0;
    }
}
