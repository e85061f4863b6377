/*
 * Shows the user's IM blacklist in a ListView, lets entries be removed, and adds accounts that
 * come back from another screen. On lazy init, initView sets up the title, the tip banner and a
 * BlackListAdapter over the data list. initData then fills that list from the FriendService
 * blacklist, reading each account from the UIKit user-info cache and fetching the uncached ones
 * asynchronously. The row listener, the add path and the async fetch all change data and then call
 * notifyDataSetChanged, so initView must run before any of them fire. The class is also the
 * adapter's TAdapterDelegate and supplies a single row type.
 */
package com.seltador.bear.ec.main.user.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bear.ec.main.chat.contact.activity.BlackListAdapter;
import com.seltador.bear.ec.main.chat.contact.viewholder.BlackListViewHolder;
import com.seltador.bears.util.toast.ShowToast;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.common.adapter.TAdapterDelegate;
import com.netease.nim.uikit.common.adapter.TViewHolder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class BlackListFragment extends BaseDelegate implements TAdapterDelegate {

    /**
     * Filled by BlackListFragment_ViewBinding from the inflated layout; null before binding and
     * after unbind.
     */
    AppCompatImageView iv_help;
    AppCompatTextView tv_title;
    ListView listView;
    TextView notifyText;
    RelativeLayout rl_add_blacklist;

    /**
     * onActivityResult matches this request code; only results carrying it are read as accounts to
     * block.
     */
    private static final int REQUEST_CODE_BLACK = 1;
    private static final String TAG = "BlackListActivity";
    private BlackListAdapter adapter;
    /**
     * Rows handed to the adapter; every change to this list below is followed by
     * adapter.notifyDataSetChanged.
     */
    private List<UserInfo> data = new ArrayList<>();

    /**
     * There is one row type, so viewHolderAtPosition can return the same holder class for every
     * position.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public Class<? extends TViewHolder> viewHolderAtPosition(int position) {
        return BlackListViewHolder.class;
    }


    /**
     * Returns false for every position, so the adapter is told that no row is enabled.
     */
    @Override
    public boolean enabled(int position) {
        return false;
    }

    /**
     * Layout resource for this screen; it must contain every id that BlackListFragment_ViewBinding
     * requires, or binding throws.
     */
    @Override
    public Object setLayout() {
        return R.layout.black_list_activity;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {

    }

    /**
     * Order matters: initView creates the adapter that initData's async callback and the row
     * listener later notify.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initView();
        initData();
    }

    @Override
    public int getMainView() {
        return 0;
    }
    /**
     * Row callbacks given to the adapter; onRemove asks the server to unblock the account and
     * drops the row only after success.
     */
    private BlackListAdapter.ViewHolderEventListener viewHolderEventListener = new BlackListAdapter.ViewHolderEventListener() {
        @Override
        public void onRemove(final UserInfo user) {
            NIMClient.getService(FriendService.class).removeFromBlackList(user.getAccount()).setCallback(
                    new RequestCallback<Void>() {

                        @Override
                        public void onSuccess(Void param) {
                            ShowToast.showShortToast(getString(R.string.remove_black_list_suc));
                            // Removes the same UserInfo instance that the row reported, then
                            // redraws.
                            data.remove(user);
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFailed(int code) {
                            // The SDK response code is appended right after the failure text; the
                            // row stays in the list.
                            ShowToast.showShortToast(getString(R.string.remove_black_list_fail)+ code);
                        }

                        @Override
                        public void onException(Throwable exception) {
                            // An exception gets the same message with no code, and the row again
                            // stays.
                            ShowToast.showShortToast(getString(R.string.remove_black_list_fail));
                        }
                    });
        }

        // Tapping a row has no effect.
        @Override
        public void onItemClick(UserInfo item) {
        }
    };

    private void initView() {
        iv_help.setVisibility(View.GONE);
        tv_title.setText(R.string.black_list);
        notifyText.setText(R.string.black_list_tip);
        notifyText.setBackgroundColor(getResources().getColor(R.color.color_yellow_fcf3cd));
        notifyText.setTextColor(getResources().getColor(R.color.color_yellow_796413));
        // The adapter receives data, this delegate and the row listener; it must exist before
        // initData runs, because initData's callback calls adapter.notifyDataSetChanged.
        adapter = new BlackListAdapter(getContext(), data, this, viewHolderEventListener);
        listView.setAdapter(adapter);
    }

    /**
     * Splits the blacklist into cached and uncached accounts: cached UserInfo objects go straight
     * into data, and the rest are collected for one batch request. Example: blacklist [a, b, c]
     * with only b uncached gives data [a, c] at once and [a, c, b] after the fetch succeeds.
     */
    private void initData() {
        List<String> blacks = NIMClient.getService(FriendService.class).getBlackList();
        List<String> noExistInCache = new ArrayList<>();
        for (String account : blacks) {
            UserInfo user = NimUIKit.getUserInfoProvider().getUserInfo(account);
            if (user == null) {
                noExistInCache.add(account);
            } else {
                data.add(user);
            }
        }

        // accounts missing from the local cache are fetched asynchronously
        if (!noExistInCache.isEmpty()) {
            NimUIKit.getUserInfoProvider().getUserInfoAsync(noExistInCache, new SimpleCallback<List<NimUserInfo>>() {
                @Override
                public void onResult(boolean success, List<NimUserInfo> result, int code) {
                    // Only a success code adds the fetched users; on any other code the uncached
                    // accounts are not shown.
                    if (code == ResponseCode.RES_SUCCESS) {
                        data.addAll(result);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * The Intent parameter shadows the data field, so inside this method data is the result
     * Intent, while addUserToBlackList works on the list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_BLACK) {
            final ArrayList<String> contactAccounts = data.getStringArrayListExtra("RESULT_DATA");
            // A missing or empty RESULT_DATA list means nothing was chosen, so no requests are
            // sent.
            if (contactAccounts != null && !contactAccounts.isEmpty()) {
                addUserToBlackList(contactAccounts);
            }
        }
    }

    /**
     * Sends one addToBlackList request per account. Each completes on its own, so rows are added
     * in completion order, and a failure for one account does not stop the others.
     */
    private void addUserToBlackList(ArrayList<String> accounts) {
        for (final String account : accounts) {
            NIMClient.getService(FriendService.class).addToBlackList(account).setCallback(
                    new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void param) {
                            // The new row is read from the local user-info cache when the callback
                            // runs, not fetched from the server.
                            data.add(NimUIKit.getUserInfoProvider().getUserInfo(account));
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFailed(int code) {
                            ShowToast.showShortToast(getString(R.string.add_black_list_fail)+ code);
                        }

                        @Override
                        public void onException(Throwable exception) {
                            ShowToast.showShortToast(getString(R.string.add_black_list_fail));
                        }
                    });
        }
    }

    /**
     * Bound to the back view; calls the base class's pop().
     */
    void ll_back() {
        pop();
    }

    void rl_add_blacklist() {
    }
}
