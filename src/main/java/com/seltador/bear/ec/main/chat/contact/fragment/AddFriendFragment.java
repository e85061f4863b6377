/*
 * Add-friend screen. Each keystroke in the search box rebuilds a two-row list from the keyword:
 * one row searches user ids, the other searches system or public accounts. Tapping the id row
 * posts a signed search request; the first match is looked up through NIM and its profile opens.
 * Tapping the other row opens SearchNoPublicListFragment with the trimmed keyword. The user's own
 * id label opens the QR code page once login and camera permission checks pass. The
 * TAdapterDelegate methods return fixed values: one view type, rows disabled, BlackListViewHolder.
 */
package com.seltador.bear.ec.main.chat.contact.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bear.ec.main.chat.adapter.SearchResultAdapter;
import com.seltador.bear.ec.main.chat.contact.activity.UserProfileActivity;
import com.seltador.bear.ec.main.chat.contact.viewholder.BlackListViewHolder;
import com.seltador.bear.ec.main.user.detail.MyQRCodeFragment;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.entity.SearchBean;
import com.seltador.bears.entity.SearchFriendBean;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.InputMethodUtils;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.string.StringUtil;
import com.seltador.bears.util.toast.ShowToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.netease.nim.avchatkit.common.dialog.DialogMaker;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.common.adapter.TAdapterDelegate;
import com.netease.nim.uikit.common.adapter.TViewHolder;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.xw.repo.XEditText;

import java.util.ArrayList;
import java.util.List;

public class AddFriendFragment extends BaseDelegate implements TAdapterDelegate {

    @BindView(R.id.iv_help)
    AppCompatImageView iv_help;
    @BindView(R.id.tv_title)
    AppCompatTextView tv_title;
    @BindView(R.id.search_friend_edit)
    XEditText searchEdit;
    @BindView(R.id.my_id)
    AppCompatTextView id;
    @BindView(R.id.searchResultList)
    RecyclerView mSearchResultView;
    @BindView(R.id.temp_img)
    ImageView imageView;

    /**
     * Holds the two rows built from the current keyword; the click handler indexes into it by
     * position, so it must match what the adapter shows.
     */
    private List<SearchBean> list = new ArrayList<>();
    private String accid;
    private SearchResultAdapter adapter;

    @Override
    public Object setLayout() {
        return R.layout.add_friend_activity;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View view) {
        userInfo = getUserInfo();
        initView();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initView();
    }

    private void initView() {
        iv_help.setVisibility(View.GONE);
        tv_title.setText(R.string.add_friend_1);
        // Re-reads the user from SPUtil here, replacing the value set in onBindView; while it is
        // null the own-id label stays unset and taps on results do nothing.
        userInfo = SPUtil.getUser();
        if(userInfo!=null) id.setText(getString(R.string.my_id_1) + userInfo.getShow_username());
        mSearchResultView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Hidden until the first keystroke, because the list only gets rows once text changes.
        mSearchResultView.setVisibility(View.GONE);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String keyword = s.toString();
                // Only visibility depends on the keyword; the two rows below are rebuilt even for
                // empty text.
                if (StringUtil.isEmpty(keyword)) {
                    mSearchResultView.setVisibility(View.GONE);
                } else {
                    mSearchResultView.setVisibility(View.VISIBLE);
                }
                // Example: typing "abc" leaves [SearchBean(0, "abc"), SearchBean(1, "abc")], so
                // position 0 is always the friend-id search and position 1 the system-account
                // search.
                if (list.size() > 0) list.clear();
                list.add(new SearchBean(0, keyword));
                list.add(new SearchBean(1, keyword));
                adapter.setNewData(list);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Created after the watcher is added; the watcher reads this field only when text changes,
        // by which time it is set.
        adapter = new SearchResultAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // Without a user there is no uid or token to sign the request, so taps are
                // ignored.
                if (userInfo != null) {
                    if (list.get(position).getType() == 0) {
                        // 搜好友ID
                        searchFriend(position);
                    } else {
                        //搜系统号
                        start(SearchNoPublicListFragment.newInstance(list.get(position).getKeyword().trim()));
                    }
                }
            }

            // Takes the keyword from the adapter row at the tapped position and trims it before
            // sending.
            private synchronized void searchFriend(final int position) {
                // The timestamp is in seconds, and the same value goes into both the signature and
                // the t parameter.
                long millis = System.currentTimeMillis() / 1000;
                PostRequest<String> request = OkGo.post(CommonAPI.URL_IM_SearchFriend);
                // The signature is the MD5 of uid, access token and timestamp joined as strings,
                // in that order.
                request.params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + millis));
                request.params("uid", userInfo.getUid());
                request.params("t", millis);
                request.params("key", adapter.getData().get(position).getKeyword().trim());
                request.execute(new StringDataCallBack<SearchFriendBean>(getContext(), null,
                        SearchFriendBean.class) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(String data, String dataM, SearchFriendBean result) {
                        final List<SearchFriendBean.ResultBean> userEntity = result.getResult();
                        // Only the first match is used; an empty or null result shows the
                        // not-found toast.
                        if (userEntity != null && userEntity.size() > 0) {
                            // Resolves the NIM user by im_accid; the profile opens only if the
                            // lookup returns a user.
                            NimUIKit.getUserInfoProvider().getUserInfoAsync(userEntity.get(0).getIm_accid(), new SimpleCallback<NimUserInfo>() {
                                @Override
                                public void onResult(boolean success, NimUserInfo user, int code) {
                                    // Dismissed in both branches, before either the alert or the
                                    // profile is shown.
                                    DialogMaker.dismissProgressDialog();
                                    if (user == null) {
                                        EasyAlertDialogHelper.showOneButtonDiolag(getContext(),
                                                R.string.user_not_exsit,
                                                R.string.user_tips,
                                                R.string.ok, false, null);
                                    } else {
                                        // The callback can arrive after the fragment has lost its
                                        // context, so the profile is not opened then.
                                        if (getContext() == null) {
                                            return;
                                        }
                                        UserProfileActivity.start(getContext(), userEntity.get(0).getIm_accid(), null);
                                    }
                                }
                            });
                        } else {
                            ShowToast.showShortToast(_mActivity.getResources().getString(R.string.find_member_error));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A network failure shows a generic error toast after the base callback's
                        // own handling.
                        ShowToast.showShortToast(_mActivity.getResources().getString(R.string.net_error));
                    }
                });
            }
        });
        mSearchResultView.setAdapter(adapter);
    }

    @OnClick(R.id.ll_back)
    void ll_back() {
        // Closes the keyboard on the search box before popping the fragment.
        InputMethodUtils.closeInputMethod(getContext(), searchEdit);
        pop();
    }

    @OnClick(R.id.my_id)
    void my_id() {
        // The QR page needs a logged-in user; checkUserLogin2Login returning false stops here.
        if (!checkUserLogin2Login()) return;
        showQR();
    }

    private void showQR() {
        // With camera permission the QR page opens at once; without it, isMoreThanM decides: true
        // stops here, false opens the page anyway.
        if (getCameraPermission()) {
            start(MyQRCodeFragment.newInstance());
        } else {
            if (isMoreThanM()) return;
            start(MyQRCodeFragment.newInstance());
        }
    }

    @Override
    public void extentsCameraPermission() {
        super.extentsCameraPermission();
        if (!checkUserLogin2Login()) return;
        if (checkPermissions(mCamearPermission)) {
            start(MyQRCodeFragment.newInstance());
        }
    }

    /**
     * Every row reports itself as disabled for the TAdapterDelegate.
     */
    @Override
    public boolean enabled(int position) {
        return false;
    }

    @Override
    public int getMainView() {
        return 0;
    }

    @Override
    public Class<? extends TViewHolder> viewHolderAtPosition(int position) {
        // Every position maps to BlackListViewHolder, which matches getViewTypeCount returning 1.
        return BlackListViewHolder.class;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

}
