/*
 * Runs the invite screen. The wechat button loads the share link, title, icon and description from
 * URL_Share and then opens the share panel with two chat targets. The sms button opens the system
 * SMS composer. A loading indicator covers the request and stops on success or on error. Activity
 * results are forwarded to UMShareAPI, and its resources are released in onDestroy.
 */
package com.seltador.bear.ec.main.user.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bear.ec.main.user.setting.entity.SharedEntity;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.ui.loader.BearsLoader;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.toast.ShowToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.socks.library.KLog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import butterknife.BindView;
import butterknife.OnClick;

public class ShareFragment extends BaseDelegate {


    @BindView(R.id.iv_help)
    ImageView iv_help;
    @BindView(R.id.tv_title)
    TextView tv_title;


    @Override
    public Object setLayout() {
        return R.layout.fragment_share;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // Hides the help icon and sets the title, since this screen reuses the shared title bar.
        iv_help.setVisibility(View.GONE);
        tv_title.setText(R.string.text_setting_shared_us);
    }

    @OnClick(R.id.wechat)
    void wechat() {
        // onSuccess and onError are the only places that stop this indicator.
        BearsLoader.showLoading(getContext());
        OkGo.<String>get(CommonAPI.URL_Share)
                .execute(new StringDataCallBack<SharedEntity>(getContext(), this, SharedEntity.class) {
                    @Override
                    public void onSuccess(String s, String msg, SharedEntity bean) {
                        // The server response supplies the link, title, thumbnail and description
                        // of the shared card.
                        UMWeb web = new UMWeb(bean.getUrl());
                        //标题
                        web.setTitle(bean.getTitle());
                        web.setThumb(new UMImage(getContext(), bean.getIcon()));
                        web.setDescription(bean.getInfo());
                        new ShareAction(getActivity())
                                .withMedia(web)
                                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                                .setCallback(shareListener).open();
                        BearsLoader.stopLoading();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The super handler runs first, then the indicator is stopped.
                        super.onError(response);
                        BearsLoader.stopLoading();
                    }
                });


    }

    @OnClick(R.id.sms)
    void sms() {
        // An "smsto:" URI with no number leaves the recipient to the user, and sms_body prefills
        // the message text.
        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", "test data");
        // startActivity throws ActivityNotFoundException if no installed app handles
        // ACTION_SENDTO.
        startActivity(intent);
    }

    @OnClick(R.id.ll_back)
    void back() {
        pop();
    }

    /**
     * Each event logs the platform keyword. An error shows a toast with the exception message, and
     * a cancel shows text_cancel_shared.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            KLog.e(share_media.toSnsPlatform().mKeyword);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            KLog.e(platform.toSnsPlatform().mKeyword);
            KLog.e();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            KLog.e(platform.toSnsPlatform().mKeyword);
            ShowToast.showShortToast("fail " + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            KLog.e(platform.toSnsPlatform().mKeyword);
            ShowToast.showShortToast(R.string.text_cancel_shared);
        }
    };


    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        KLog.e();
        // Forwards the result to the share API, with null in place of the Intent data.
        UMShareAPI.get(_mActivity).onActivityResult(requestCode, resultCode, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        KLog.e();
        // Forwards activity results so the share library gets the results of the screens it
        // opened.
        UMShareAPI.get(_mActivity).onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the share API when the fragment is destroyed.
        UMShareAPI.get(_mActivity).release();
    }

    @Override
    public int getMainView() {
        return 0;
    }

}
