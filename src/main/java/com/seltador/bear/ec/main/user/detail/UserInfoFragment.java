/*
 * Shows and edits the signed-in user's profile: avatar, nickname, account name, sex, address,
 * verified name and a link to the QR code screen. Each edit starts from a click handler that opens
 * a dialog, picker or activity and then calls one of the post methods. Each post method sends a
 * signed OkGo request, writes the change into the user cached by SPUtil on success, and redraws
 * through setUserInfo. Pending camera, album or QR actions are remembered in tempType so
 * extentsCameraPermission can resume them. The fragment registers on the activity-scoped EventBus
 * in onBindView and unregisters in onDestroyView.
 */
package com.seltador.bear.ec.main.user.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import com.alibaba.fastjson.JSONObject;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bear.ec.main.user.setting.CountryPickActivity;
import com.seltador.bear.ec.utils.address.AddressPickTask;
import com.seltador.bear.ec.utils.dialog.EditDataDialog;
import com.seltador.bear.ec.utils.dialog.SexDialog;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.dialog.PhotoDialog;
import com.seltador.bears.entity.SignInEntity;
import com.seltador.bears.entity.VertifyInfoBean;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.DataHandler;
import com.seltador.bears.util.glide.GlideEngine;
import com.seltador.bears.util.image.GlideLoad;
import com.seltador.bears.util.storage.CommonUtils;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.toast.ShowToast;
import com.pelnodor.languagelib.MultiLanguageUtil;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.socks.library.KLog;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.greenrobot.eventbus.Subscribe;

/**
 * The inherited userInfo is reloaded from getUserInfo() on every setUserInfo call, and the post
 * methods read its uid and acctoken for request signing.
 */
public class UserInfoFragment extends BaseDelegate {

    AppCompatTextView tv_title;
    AppCompatImageView iv_help;
    AppCompatImageView iv_user_head;
    AppCompatTextView tv_nickname;
    AppCompatTextView tv_account;
    AppCompatTextView tv_sex;
    AppCompatTextView tv_adress;
    AppCompatTextView tv_verify;
    LinearLayout rl_verify;

    AppCompatImageView img_code;

    /**
     * Holds the latest PictureSelector result; only its first entry is read when a picture comes
     * back with request code 188.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Remembers the last names picked in onAddressPicker so the next picker opens on them instead
     * of the fixed defaults.
     */
    private String provinceName, cityName, countyName;
    /**
     * Scratch bean that each post method replaces with a fresh one, setting only the field being
     * changed before it is serialized into the "data" parameter.
     */
    private SignInEntity.ResultBean user;
    private AddressPickTask task = null;
    /**
     * Event string this fragment reacts to in fresh; other components post it on the
     * activity-scoped bus to make this screen redraw.
     */
    public static String UPDATE_PHONE="update_phone";
    /**
     * Records which action asked for a permission (0 camera, 1 album, 2 QR code screen) so
     * extentsCameraPermission can resume the same one.
     */
    private int tempType = 0;
    @Override
    public Object setLayout() {
        return R.layout.fragment_user_info;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // Registration must come before setUserInfo, which posts on this same bus; onDestroyView
        // undoes it.
        EventBusActivityScope.getDefault(_mActivity).register(this);
        initView();
        setUserInfo();
    }

    @Override
    public int getMainView() {
        return 0;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    /**
     * Back handler: ignores a rapid second tap through isFastDoubleClick, otherwise pops this
     * fragment.
     */
    void ll_back(){
        if (CommonUtils.isFastDoubleClick()){
            return;
        }
        pop();
    }
    private void initView() {
        tv_title.setText(R.string.text_my_info);
        iv_help.setVisibility(View.GONE);
    }

    /**
     * Redraws every profile field from the cached user and returns early if the fragment is
     * detached, since Glide and the string lookups need a context.
     */
    private void setUserInfo() {
        if (getContext()==null){
            return;
        }
        userInfo = getUserInfo();
        GlideLoad.loadCircleImageNo(getContext(),userInfo.getAvatar_url(),iv_user_head);
        tv_nickname.setText(userInfo.getNick() == null ? "" : String.valueOf(userInfo.getNick()));
        // The account line shows show_username, not uid; the uid is only checked for being
        // non-empty as text.
        tv_account.setText(!TextUtils.isEmpty(String.valueOf(userInfo.getUid())) ? String.valueOf(userInfo.getShow_username()) : "");
        // Country, province and city are passed into the slots that updateAddressText names
        // province, city and county, so the country ends up last in the reversed style.
        updateAddressText(userInfo.getCountry(), userInfo.getProv(), userInfo.getCity());
        // The IM profile is looked up by im_accid and may be absent if the IM provider has no
        // entry yet, in which case the verification row is left as it is.
        UserInfo info = NimUIKit.getUserInfoProvider().getUserInfo(userInfo.getIm_accid());
        if (info!=null){
            NimUserInfo user = (NimUserInfo) NimUIKit.getUserInfoProvider().getUserInfo(userInfo.getIm_accid());
            if (user.getExtensionMap()!=null&&user.getExtensionMap().get("serverex")!=null){
                Object ex = user.getExtensionMap().get("serverex");
                // The "serverex" extension value comes back as a generic object, so it is turned
                // back into JSON with Gson and then parsed into VertifyInfoBean.
                Gson gson = new Gson();
                String jsonString = gson.toJson(ex);
                if (!TextUtils.isEmpty(jsonString)){
                    VertifyInfoBean vertifyInfoBean = gson.fromJson(jsonString, VertifyInfoBean.class);
                    if (vertifyInfoBean!=null&&!TextUtils.isEmpty(vertifyInfoBean.getVerifiedName())){
                        tv_verify.setText(vertifyInfoBean.getVerifiedName());
                        // The verification row is only ever made visible here, never hidden; it
                        // stays hidden until a non-empty verified name is found.
                        rl_verify.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        // Sex is stored as a code string: "1" male, "2" female, "0" unknown; any other code leaves
        // the previous text in place.
        switch (userInfo.getSex()) {
            case "1":
                tv_sex.setText(R.string.male);
                break;
            case "2":
                tv_sex.setText(R.string.female);
                break;
            case "0":
                tv_sex.setText( R.string.text_wen_hao);
            default:
                break;
        }
        // The fragment itself also receives this post, but fresh ignores every string except
        // UPDATE_PHONE, so redrawing here does not call setUserInfo again.
        EventBusActivityScope.getDefault(_mActivity).post("updateUserInfo");
    }

    //选择昵称编辑
    void nickname(){
        // Nickname edit: the dialog stays open on a rejected entry because each rejection returns
        // before dismiss.
        if (CommonUtils.isFastDoubleClick()){
            return;
        }
        EditDataDialog ediaNameDialog = new EditDataDialog(getContext());
        ediaNameDialog.setTitleText(getString(R.string.text_edit_nickname));
        ediaNameDialog.setEditHintText(getString(R.string.hide_nickname));
        ediaNameDialog.show();
        ediaNameDialog.setOnItemClickListener(new EditDataDialog.DialogEditNameListener() {
            @Override
            public void onSetDialogNumOneListener(View view, String text) {
                KLog.e(text);
                if (view.getId() == R.id.btn_cancel) {
                    ediaNameDialog.dismiss();
                } else if (view.getId() == R.id.btn_editdialog_ensure) {
                    if (!TextUtils.isEmpty(text)) {
                        // The new text is compared against show_username, and an equal value is
                        // refused with the nickname-exists toast.
                        if (TextUtils.equals(text,getUserInfo().getShow_username())){
                            ShowToast.showShortToast(getString(R.string.text_nick_exist));
                            return;
                        }
                        if (CommonUtils.isSpecialChar(text)) {
                            ShowToast.showShortToast(getString(R.string.text_nick_special));
                            return;
                        }
                        // The request is started before the dialog closes; the progress dialog
                        // shown in onStart replaces it while the request runs.
                        postNickName(text);
                        ediaNameDialog.dismiss();
                    } else {
                        ShowToast.showShortToast(R.string.alert_input_empty);
                    }
                }
            }
        });
        ediaNameDialog.setCancelable(true);
        ediaNameDialog.setCanceledOnTouchOutside(true);
    }

    //选择性别
    void updateSex(){
        if (CommonUtils.isFastDoubleClick()){
            return;
        }
        SexDialog sexDialog = new SexDialog(getContext());
        // The dialog is primed with the current sex code; its callback hands back a display label,
        // which postSex maps back to a code.
        sexDialog.setSex(getUserInfo().getSex());
        sexDialog.show();
        sexDialog.setOnItemClickListener(new SexDialog.onDialogItemClickListener() {
            @Override
            public void onItemClick(View v, String sex) {
                if (v.getId() == R.id.submit) {
                    postSex(sex);
                }
            }
        });
        sexDialog.setCancelable(true);
        sexDialog.setCanceledOnTouchOutside(true);
    }

    //跳转我的二维码
    void settingCode(){
        if (CommonUtils.isFastDoubleClick()){
            return;
        }
        // Set before the login and permission checks so that, if a permission callback arrives
        // later, extentsCameraPermission opens the QR screen.
        tempType = 2;
        if (checkUserLogin2Login()){
            // If getCameraPermission returns false, the screen still opens when isMoreThanM is
            // false; otherwise nothing happens until extentsCameraPermission runs.
            if (getCameraPermission()) {
                start(MyQRCodeFragment.newInstance());
            }else {
                if (!isMoreThanM()){
                    start(MyQRCodeFragment.newInstance());
                }
            }
        }
    }

    //跳转地址
    void settingAddress(){
        if (CommonUtils.isFastDoubleClick()){
            return;
        }
        // Request code 10011 is matched in onActivityResult, which reads the country, province and
        // city extras and posts them.
        CountryPickActivity.startForResult(getActivity(), 10011);
    }

    //更换头像
    private void postCoverImg(String coverImg) {

        // Formats upload progress as a percentage with at least two decimals; in an English locale
        // a fraction of 0.5 shows as "50.00%".
        final NumberFormat instance = NumberFormat.getPercentInstance();
        instance.setMinimumFractionDigits(2);
        PostRequest<String> request = OkGo.post(CommonAPI.URL_Update_Avatar);
        // The signature is the MD5 of uid, acctoken and the current epoch second joined as text,
        // e.g. uid 42, token "abc" and time 1000 give MD5 of "42abc1000"; the same time is sent as
        // "t".
        long time = System.currentTimeMillis() / 1000;
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) request
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + time)))
                .params("uid", userInfo.getUid()))
                .params("t", time))
                .params("file", new File(coverImg)))
                .execute(new StringDataCallBack<String>(getContext(), UserInfoFragment.this, String.class) {
                    @Override
                    public void onStart(com.lzy.okgo.request.base.Request<String, ? extends com.lzy.okgo.request.base.Request> request) {
                        super.onStart(request);
                        mDialogProgress.show();
                    }

                    @Override
                    public void onSuccess(String result, String data, String msg) {
                        // The cached user is reread before the new URL is set so that other fields
                        // saved meanwhile are kept when putUser stores it back.
                        userInfo = getUserInfo();
                        JSONObject jsonObject = DataHandler.getData2Obj(data);
                        // The server's data payload must carry "file_url"; that URL becomes the
                        // new avatar and setUserInfo then reloads it into the circle image.
                        userInfo.setAvatar_url(jsonObject.getString("file_url"));

                        SPUtil.putUser(getContext(), userInfo);

                        setUserInfo();

                        ShowToast.showShortToast(DataHandler.getMsg(data));
                        mDialogProgress.dismiss();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mDialogProgress.dismiss();
                    }

                    @Override
                    public void uploadProgress(Progress progress) {
                        // Each progress callback raises a short toast with the formatted fraction,
                        // so a slow upload shows a series of percentages.
                        ShowToast.showShortToast(instance.format(progress.fraction));
                    }
                });
    }

    //更新昵称
    private void postNickName(final String nickName) {
        // Only the nickname is set on the fresh bean, so the serialized "data" JSON carries just
        // that changed field plus whatever defaults the bean serializes.
        user = new SignInEntity.ResultBean();
        user.setNick(nickName);
        long time = System.currentTimeMillis() / 1000;
        PostRequest<String> request = OkGo.post(CommonAPI.BaseChannelUrl + "api/user/upinfo");
        // Profile updates go to the channel "api/user/upinfo" endpoint with this fixed channel
        // name, while the avatar upload above uses a separate URL.
        request.params("channel_name", "thbpay_android_impay");
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) request
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + time)))
                .params("uid", userInfo.getUid()))
                .params("t", time))
                .params("data", JSONObject.toJSONString(user)))
                .execute(new StringDataCallBack<String>(getContext(), UserInfoFragment.this, String.class) {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mDialogProgress.dismiss();
                    }

                    @Override
                    public void onSuccess(String result, String data, String msg) {
                        // On success the cached user, not the request bean, is updated, so all
                        // other cached fields are kept.
                        SignInEntity.ResultBean user = SPUtil.getUser();
                        user.setNick(nickName);
                        SPUtil.putUser(getContext(), user);
                        // This post and the one at the end of setUserInfo mean a successful
                        // nickname change sends "updateUserInfo" twice.
                        EventBusActivityScope.getDefault(_mActivity).post("updateUserInfo");
                        setUserInfo();
                        ShowToast.showShortToast(getString(R.string.text_update_success));
                        mDialogProgress.dismiss();
                    }

                    @Override
                    public void onStart(com.lzy.okgo.request.base.Request<String, ? extends com.lzy.okgo.request.base.Request> request) {
                        super.onStart(request);
                        mDialogProgress.show();
                    }
                });
    }

    //更新地址
    private void postAdress(final String country, final String province, final String city) {
        user = new SignInEntity.ResultBean();
        user.setCountry(country);
        // When no province is given the country is sent as the province, e.g. ("Japan", "",
        // "Tokyo") sends prov "Japan"; area is always sent empty.
        if (TextUtils.isEmpty(province)) user.setProv(country);
        else user.setProv(province);
        user.setCity(city);
        user.setArea("");

        long time = System.currentTimeMillis() / 1000;
        PostRequest<String> request = OkGo.post(CommonAPI.BaseChannelUrl + "api/user/upinfo");
        request.params("channel_name", "thbpay_android_impay");
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) request
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + time)))
                .params("uid", userInfo.getUid()))
                .params("t", time))
                .params("data", JSONObject.toJSONString(user)))
                .execute(new StringDataCallBack<String>(getContext(), UserInfoFragment.this, String.class) {
                    @Override
                    public void onSuccess(String result, String data, String msg) {
                        SignInEntity.ResultBean user = SPUtil.getUser();
                        user.setCountry(country);
                        // The cache keeps the province argument as passed, so an empty province
                        // stays empty locally even though the request sent the country in its
                        // place.
                        user.setProv(province);
                        user.setCity(city);
                        user.setArea("");
                        SPUtil.putUser(getContext(), user);
                        setUserInfo();
                        ShowToast.showShortToast(getString(R.string.address_save_suc));
                        mDialogProgress.dismiss();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mDialogProgress.dismiss();
                    }

                    @Override
                    public void onStart(com.lzy.okgo.request.base.Request<String, ? extends com.lzy.okgo.request.base.Request> request) {
                        super.onStart(request);
                        mDialogProgress.show();
                    }
                });
    }

    //选择地址
    public void onAddressPicker() {
        // Builds a province, city and county picker; the callback fires once the user confirms a
        // choice, and onAddressInitFailed if the address data could not be loaded.
        task = new AddressPickTask(getActivity());
        task.setHideProvince(false);
        task.setHideCounty(false);
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                ShowToast.showShortToast(getString(R.string.data_init_fail));
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                provinceName = province.getAreaName();
                cityName = city.getAreaName();
                countyName = county.getAreaName();
                if (tv_adress != null) {
                    // The label is drawn at once from the picked names, before the request
                    // finishes; setUserInfo redraws it from the cache on success.
                    updateAddressText(provinceName, cityName, countyName);
                }
                postAdress(provinceName, cityName, countyName);
            }
        });
        // The picker opens on the previous choice, or on the fixed default province and city names
        // when nothing has been picked yet.
        task.execute(new String[]{TextUtils.isEmpty(provinceName) ? "北京市" : provinceName, TextUtils.isEmpty(cityName) ? "东城区" : cityName});
    }

    //地址级联
    private void updateAddressText(String provinceName, String cityName, String countyName) {
        // Reversed style lists the smallest unit first: county "Chaoyang", city "Beijing",
        // province "China" gives "Chaoyang,Beijing,China"; an empty county gives "Beijing,China".
        if (MultiLanguageUtil.getInstance().isUseDescOrderAddress()) {// 反序地址样式(地址展示为详细地址在前，国家在后)
            StringBuilder sb = new StringBuilder();
            // 按照差别最小的开始拼接
            if (!TextUtils.isEmpty(countyName)) {
                sb.append(countyName);
                sb.append(",");
            }
            if (!TextUtils.isEmpty(cityName)) {
                sb.append(cityName);
                sb.append(",");
            }
            // The last part is appended without an emptiness check, so it always ends the reversed
            // text.
            sb.append(provinceName);
            tv_adress.setText(sb.toString());
        } else {
            // Normal style joins all three with single spaces and does no emptiness check, so
            // empty parts leave extra spaces.
            tv_adress.setText(provinceName + " " + cityName + " " + countyName);
        }
    }

    //更换性别
    private void postSex(final String sex) {
        user = new SignInEntity.ResultBean();
        int i = -1;
        // Maps the dialog label, in either the Chinese or the English form, to an index 0 to 5;
        // the pairs 0/1, 2/3 and 4/5 are the same sex in the two languages.
        switch (sex) {
            case "男":
                i = 0;
                break;
            case "Male":
                i = 1;
                break;
            case "女":
                i = 2;
                break;
            case "Female":
                i = 3;
                break;
            case "未知":
                i = 4;
                break;
            case "unknown":
                i = 5;
                break;
        }
        // Turns the index into the stored code: "1", "2" or "0"; an unmatched label keeps i at -1
        // and leaves sex unset on the request bean.
        switch (i) {
            case 0:
            case 1:
                user.setSex("1");
                break;
            case 2:
            case 3:
                user.setSex("2");
                break;
            case 4:
            case 5:
                user.setSex("0");
        }
        long time = System.currentTimeMillis() / 1000;
        PostRequest<String> request = OkGo.post(CommonAPI.BaseChannelUrl + "api/user/upinfo");
        request.params("channel_name", "thbpay_android_impay");
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) request
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + time)))
                .params("uid", userInfo.getUid()))
                .params("t", time))
                .params("data", JSONObject.toJSONString(user)))
                .execute(new StringDataCallBack<String>(getContext(),  UserInfoFragment.this, String.class) {
                    @Override
                    public void onSuccess(String result, String data, String msg) {
                        // The mapping is repeated here because the request bean above is local to
                        // the outer method; the cached user gets the same code that was sent.
                        SignInEntity.ResultBean user = SPUtil.getUser();
                        int i = -1;
                        switch (sex) {
                            case "男":
                                i = 0;
                                break;
                            case "Male":
                                i = 1;
                                break;
                            case "女":
                                i = 2;
                                break;
                            case "Female":
                                i = 3;
                                break;
                            case "未知":
                                i = 4;
                                break;
                            case "unknown":
                                i = 5;
                                break;
                        }
                        switch (i) {
                            case 0:
                            case 1:
                                user.setSex("1");
                                break;
                            case 2:
                            case 3:
                                user.setSex("2");
                                break;
                            case 4:
                            case 5:
                                user.setSex("0");
                        }
                        SPUtil.putUser(getContext(), user);

                        setUserInfo();
                        ShowToast.showShortToast(getString(R.string.text_update_success));
                        mDialogProgress.dismiss();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mDialogProgress.dismiss();
                    }

                    @Override
                    public void onStart(com.lzy.okgo.request.base.Request<String, ? extends com.lzy.okgo.request.base.Request> request) {
                        super.onStart(request);
                        mDialogProgress.show();
                    }
                });
    }

    //设置头像dialog
    void setHead(){
        // Avatar dialog: the camera and album choices each set tempType first so a later
        // permission callback resumes the matching picker.
        if (CommonUtils.isFastDoubleClick()){
            return;
        }
        PhotoDialog photoDialog = new PhotoDialog(getContext());
        photoDialog.setTitleText(getString(R.string.set_head_image));
        photoDialog.show();
        photoDialog.setOnItemClickListener(new PhotoDialog.DialogEditNameListener() {
            @Override
            public void onSetDialogNumOneListener(View view) {
                if (view.getId() == R.id.cl_camera) {
                    tempType = 0;
                    // The dialog is dismissed on every path of this branch; the picker opens if a
                    // permission check passes or if isMoreThanM returns false, otherwise
                    // extentsCameraPermission may open it later.
                    if (checkPermissions(mCamearPermission)){
                        camera();
                        photoDialog.dismiss();
                    }else {
                        if (getCameraPermission()){
                            camera();
                            photoDialog.dismiss();
                        }else {
                            if (!isMoreThanM()){
                                camera();
                            }
                            photoDialog.dismiss();
                        }
                    }
                } else if (view.getId() == R.id.cl_cancel) {
                    photoDialog.dismiss();
                } else if (view.getId() == R.id.cl_album) {
                    tempType = 1;
                    // The album branch checks mAblumrPermission and getStoagePermission, mirroring
                    // the camera branch with storage in place of camera.
                    if (checkPermissions(mAblumrPermission)){
                        Ablum();
                        photoDialog.dismiss();
                    }else {
                        if (getStoagePermission()){
                            Ablum();
                            photoDialog.dismiss();
                        }else {
                            if (!isMoreThanM()){
                                Ablum();
                            }
                            photoDialog.dismiss();
                        }
                    }
                }
            }
        });
        photoDialog.setCancelable(true);
        photoDialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handled only when the activity reports RESULT_OK; a cancelled picker or
        // address screen changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // Both camera() and Ablum() turn compression on, so the compressed path is
                    // read; an empty path means nothing is uploaded.
                    String photoPath = selectList.get(0).getCompressPath();

                    if (!TextUtils.isEmpty(photoPath)) {
                        postCoverImg(photoPath);
                    }
                    break;
                case 10011:
                    // Extras from the country picker go straight to postAdress in country,
                    // province, city order.
                    postAdress(data.getStringExtra("country"), data.getStringExtra("province"),
                            data.getStringExtra("city"));
                    break;
                default:
                    break;
            }
        }
    }

    @Subscribe
    public void fresh(String action){
        if (UPDATE_PHONE.equals(action)){
            setUserInfo();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering when the view is destroyed stops fresh from calling setUserInfo on views
        // that no longer exist.
        EventBusActivityScope.getDefault(_mActivity).unregister(this);
    }

    /**
     * 相机
     */
    private void camera() {
        // Opens the camera for one photo, saves it and its compressed copy under CACHE_IMAGE_FILE,
        // and returns with request code 188 to onActivityResult.
        PictureSelector.create(getActivity())
                .openCamera(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .imageFormat(".PNG")
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .compress(true)
                .selectionMode(2)// 多选 or 单选
                .minimumCompressSize(10)// 小于10kb的图片不压缩
                .setOutputCameraPath(CommonAPI.CACHE_IMAGE_FILE)// 自定义拍照保存路径
                .compressSavePath(CommonAPI.CACHE_IMAGE_FILE)
                .forResult(188);
    }

    private void Ablum(){
        // Opens the gallery for a single image with a 1:1 crop and compression;
        // isSingleDirectReturn returns right after the one pick, again with request code 188.
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(0)// 最小选择数量
                .enableCrop(true)// 是否裁剪
                .imageSpanCount(4)// 每行显示个数
                .withAspectRatio(1,1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .isCamera(false)// 是否显示拍照按钮
                .imageFormat(".PNG")// 拍照保存图片格式后缀,默认jpeg
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .compress(true)// 是否压缩
                .compressQuality(80)// 图片压缩后输出质量 0~ 100
                .synOrAsy(true)//同步false或异步true 压缩 默认同步
                .selectionMode(1)// 多选 or 单选
                .isSingleDirectReturn(true)// 单选模式下是否直接返回
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .cutOutQuality(80)// 裁剪输出质量 默认100
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .minimumCompressSize(10)// 小于10kb的图片不压缩
                .compressSavePath(CommonAPI.CACHE_IMAGE_FILE)// 压缩图片保存地址
                .forResult(188);
    }

    @Override
    public void extentsCameraPermission() {
        super.extentsCameraPermission();
        if (checkPermissions(mCamearPermission)){
            if (tempType==0){
                camera();
            }else if (tempType==1){
                // The album is reopened here behind the camera permission check, not the storage
                // one used in setHead.
                Ablum();
            }else if (tempType==2){
                if (checkPermissions(mCamearPermission)){
                    start(MyQRCodeFragment.newInstance());
                }
            }
        }
    }
}
