/*
 * Shows one page of the first-launch guide: a full-screen image plus, on the page with index 2
 * only, an agreement toggle, a protocol link and login and register buttons. The image resource
 * and page index arrive as arguments from newInstance and are read in onCreate before onBindView
 * uses them. Background taps on earlier pages are passed to an OnClickItemListener. On the last
 * page, login and register need the agreement toggled on; they then mark the guide as seen and
 * report the chosen action to the ILauncherListener.
 */
package com.seltador.bear.ec.launcher;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bear.ec.sign.ProtocolFragment;
import com.seltador.bears.ui.launcher.ILauncherListener;
import com.seltador.bears.ui.launcher.OnLauncherFinishTag;
import com.seltador.bears.ui.launcher.ScrollLauncherTag;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.toast.ShowToast;

public class LaucherFragment extends BaseDelegate {
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.xieyi)
    LinearLayout xieyi;
    @BindView(R.id.launcher_login)
    TextView mIvLogin;
    @BindView(R.id.text)
    TextView mTvAgree;
    @BindView(R.id.launcher_register)
    TextView mIvRegister;
    /**
     * Drawable resource shown as the page background, read from the arguments in onCreate.
     */
    int icon;
    /**
     * Page index: 2 marks the last page, and any other value hides the agreement row and both
     * buttons.
     */
    int pager;
    /**
     * Whether the user has ticked the agreement; it starts off and flips on each tap of the
     * agreement text.
     */
    boolean select = false;
    ILauncherListener mILauncherListener;
    private OnClickItemListener mOnClickItemListener;

    /**
     * The values go into arguments rather than fields, so they are still there when the system
     * recreates the fragment.
     */
    public static LaucherFragment newInstance(int icon, int pager) {
        Bundle bundle = new Bundle();
        bundle.putInt("icon" , icon);
        bundle.putInt("pager" , pager);
        LaucherFragment fragment = new LaucherFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_laucher;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both lookups assume the fragment was built by newInstance; without arguments,
        // getArguments() returns null and this line throws.
        icon = getArguments().getInt("icon");
        pager = getArguments().getInt("pager");
    }

    @Override
    public void onBindView(Bundle savedInstanceState , View rootView) {
        setSwipeBackEnable(false);
        iv_bg.setImageResource(icon);
        // Example: pager 0 or 1 hides all three controls, and pager 2 shows them.
        if( pager != 2 ) {
            xieyi.setVisibility(View.GONE);
            mIvLogin.setVisibility(View.GONE);
            mIvRegister.setVisibility(View.GONE);
        }else{
            xieyi.setVisibility(View.VISIBLE);
            mIvLogin.setVisibility(View.VISIBLE);
            mIvRegister.setVisibility(View.VISIBLE);
        }
    }

    public ILauncherListener getmILauncherListener() {
        return mILauncherListener;
    }

    public void setmILauncherListener(ILauncherListener mILauncherListener) {
        this.mILauncherListener = mILauncherListener;
    }

    @OnClick(R.id.launcher_login)
    void login(){
        if( pager != 2 ){
            return;
        }
        // Without agreement the user only gets a toast and the first-launch flag stays unset, so
        // the guide pages appear again on the next launch.
        if( !select ){
            ShowToast.showShortToast(_mActivity.getResources().getString(R.string.launcher_tips_toast));
            return;
        }
        // Setting HAS_FIRST_LAUNCHER_APP before notifying makes LauncherDelegate skip the guide
        // pages on later launches.
        SPUtil.setAppFlag(ScrollLauncherTag.HAS_FIRST_LAUNCHER_APP.name() , true);
        mILauncherListener.onLauncherFinish(OnLauncherFinishTag.LOGIN);
    }

    @OnClick(R.id.launcher_register)
    void register(){
        if( pager != 2 ){
            return;
        }
        if( !select ){
            ShowToast.showShortToast(_mActivity.getResources().getString(R.string.launcher_tips_toast));
            return;
        }
        // Same steps as login, except the listener receives REGISTER instead of LOGIN.
        SPUtil.setAppFlag(ScrollLauncherTag.HAS_FIRST_LAUNCHER_APP.name() , true);
        mILauncherListener.onLauncherFinish(OnLauncherFinishTag.REGISTER);
    }

    @OnClick(R.id.text)
    void onClick() {
        // The icon is chosen from the state before the flip: turning the agreement off shows
        // yonghuxuke_n, and turning it on shows yonghuxuke_s.
        if( select ){
            Drawable nav_up = getResources().getDrawable(R.mipmap.yonghuxuke_n);
            mTvAgree.setCompoundDrawablesWithIntrinsicBounds(nav_up, null, null, null);
        }else{
            Drawable nav_up = getResources().getDrawable(R.mipmap.yonghuxuke_s);
            mTvAgree.setCompoundDrawablesWithIntrinsicBounds(nav_up, null, null, null);
        }
        select = !select;
    }

    @OnClick(R.id.iv_bg)
    void onClick(View v){
        // Tapping a guide page other than the last one moves on to the next page
        if( pager != 2 ){
            if( mOnClickItemListener != null ){
                mOnClickItemListener.onClickItemListener(pager);
            }
        }
    }

    @OnClick(R.id.xieyi)
    void userProtocol(){
        // Starts the protocol screen through the parent delegate, because this page lives inside
        // the parent's ViewPager.
        getParentDelegate().start(new ProtocolFragment());
    }

    public void setmOnClickItemListener(OnClickItemListener mOnClickItemListener) {
        this.mOnClickItemListener = mOnClickItemListener;
    }

    /**
     * Callback the hosting delegate uses to learn which page index was tapped.
     */
    public interface OnClickItemListener{
        void onClickItemListener(int position);
    }

    @Override
    public int getMainView() {
        return 0;
    }
}
