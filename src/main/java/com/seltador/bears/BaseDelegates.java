/*
 * Base fragment for the app's pages, built on SwipeBackFragment. onCreateView takes the layout
 * from setLayout as a resource id or a ready View. It binds ButterKnife and calls the subclass's
 * onBindView. It then wraps the view named by getMainView in a VaryViewHelper for loading, empty,
 * error and fail states. The signed-in user is re-read from SPUtil on each access, and
 * onDestroyView unbinds views and cancels this fragment's OkGo requests.
 */
package com.seltador.bears;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.seltador.bears.dialog.DialogProgress;
import com.seltador.bears.entity.SignInEntity;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.varyviewhepler.CallViewHelper;
import com.seltador.bears.util.varyviewhepler.VaryViewHelper;
import com.lzy.okgo.OkGo;

import me.yokeyword.fragmentation_swipeback.SwipeBackFragment;

public abstract class BaseDelegates extends SwipeBackFragment implements CallViewHelper {
    public SignInEntity.ResultBean userInfo = null;

    private Unbinder mUnbinder = null;
    public VaryViewHelper mVaryViewHelper;
    TextView tv_fail;
    private String simpleCurrentName;

    private String im_account, im_pwd;
    /**
     * Tag fragments that mark layouts shown without the swipe-back wrapper.
     */
    private static final String[] ANI = new String[]{"index", "user", "launcher"};
    protected DialogProgress mDialogProgress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        simpleCurrentName = this.getClass().getSimpleName();
        View rootView;
        // setLayout is called several times here, so it must return the same value each time.
        if (setLayout() instanceof Integer) {
            rootView = inflater.inflate((Integer) setLayout(), container, false);
            // The root's tag must be a String or null for this cast to succeed.
            String str = (String) rootView.getTag();

            for (String ANI : ANI) {
                // Only the delegates_bottom layout, or a root whose tag contains "index", "user"
                // or "launcher", returns here. That root is not wrapped for swipe-back and no
                // progress dialog is created. For example, a tag of "user_center" matches "user".
                if (R.layout.delegates_bottom == (int) setLayout() || (str != null && str.contains(ANI))) {
                    mUnbinder = ButterKnife.bind(this, rootView);

                    onBindView(savedInstanceState, rootView);
                    setMainView(rootView);

                    return rootView;
                }
            }

        } else if (setLayout() instanceof View) {
            rootView = (View) setLayout();
        } else {
            // Any setLayout result other than an Integer or a View stops view creation here.
            throw new ClassCastException("setLayout() type must be int or view");
        }

        mUnbinder = ButterKnife.bind(this, rootView);
        mDialogProgress = new DialogProgress(getActivity());
        onBindView(savedInstanceState, rootView);
        setMainView(rootView);

        // Every other layout gets the progress dialog and is wrapped so it can be swiped back.
        return attachToSwipeBack(rootView);

    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

    }

    private void setMainView(View rootView) {
        // When getMainView names no view in this layout, no VaryViewHelper is built and the
        // state-view calls do nothing.
        View view = rootView.findViewById(getMainView());
        if (view != null) {
            View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_no_data, null);
            View errorView = LayoutInflater.from(getContext()).inflate(R.layout.layout_error, null);
            ImageView iv_error = errorView.findViewById(R.id.iv_error);
            Glide.with(this).load(R.mipmap.net_error).into(iv_error);
            // The fail layout is inflated only to take its TextView, and that TextView alone
            // becomes the fail view.
            tv_fail = LayoutInflater.from(getContext()).inflate(R.layout.layout_fail, null).findViewById(R.id.tv_fail);
            mVaryViewHelper = new VaryViewHelper.Builder()
                    .setLoadingView(LayoutInflater.from(getContext()).inflate(R.layout.layout_loading, null))
                    .setDataView(view)
                    .setEmptyView(emptyView)
                    .setErrorView(errorView)
                    .setFailView(tv_fail)
                    .setRefreshListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Tapping the refresh control calls netError, which does nothing
                            // unless a subclass overrides it.
                            netError();
                        }
                    })
                    .build();
        }

    }

    @Override
    public void showFail(String msg) {
        if (mVaryViewHelper != null) {
            mVaryViewHelper.showFailView();
        }
        if (tv_fail != null) {
            tv_fail.setText(msg);
        }
    }


    public boolean checkUserLogin() {
        userInfo = SPUtil.getUser();
        if (userInfo == null)
            return false;
        return true;
    }

    public String getAccessToken() {
        // Returns an empty string when no user is stored, where BaseActivity's version returns
        // null.
        if (checkUserLogin()) {
            return userInfo.getAcctoken();
        } else {
            return "";
        }
    }

    public SignInEntity.ResultBean getUserInfo() {
        userInfo = SPUtil.getUser();
        if (userInfo == null)
            return null;
        return userInfo;
    }

    public void netError() {

    }

    @Override
    public VaryViewHelper getViewHeleper() {
        return mVaryViewHelper;
    }


    @Override
    public Context getBaseContext() {
        return getContext();
    }

    public abstract Object setLayout();

    public abstract void onBindView(Bundle savedInstanceState, View view);

    public abstract int getMainView();

    public final ProxyActivity getProxyActivity() {
        // The cast fails if the host activity is not a ProxyActivity.
        return (ProxyActivity) _mActivity;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 将结果分发给所有子Fragment
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each child fragment receives the result directly, so nested pages get results that reach
        // only this parent.
        if (getChildFragmentManager().getFragments() != null && getChildFragmentManager().getFragments().size() > 0) {
            for (Fragment f : getChildFragmentManager().getFragments()) {
                f.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }

        // Requests tagged with this fragment are cancelled, so their callbacks do not run against
        // a destroyed view.
        OkGo.getInstance().cancelTag(this);
    }

}
