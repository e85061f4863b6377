/*
 * Collects a new user's avatar, nickname, gender and address, then sends them to the server in two
 * steps. Tapping the header opens the picture selector. Its result in onActivityResult uploads the
 * compressed image through postCoverImg, which stores the returned avatar URL and sets
 * isUploadHeader. The address row opens the country picker, whose result fills the province, city
 * and county fields that the other pickers share and that updateAddressText renders. Tapping Next
 * calls postInfo, which waits until an upload attempt has finished and checkInfo passes, then
 * posts userInfo as JSON, saves it locally and closes on success.
 */
package com.seltador.bear.ec.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.dialog.DialogAddressEdit;
import com.seltador.bear.ec.main.user.setting.CountryPickActivity;
import com.seltador.bear.ec.utils.address.AddressPickTask;
import com.seltador.bear.ec.utils.dialog.SexDialog;
import com.seltador.bears.BaseActivity;
import com.seltador.bears.app.Bears;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.DataHandler;
import com.seltador.bears.util.glide.GlideEngine;
import com.seltador.bears.util.image.GlideLoad;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.toast.ShowToast;
import com.seltador.bears.util.varyviewhepler.VaryViewHelper;
import com.pelnodor.languagelib.MultiLanguageUtil;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SetBaseInfoActivity extends BaseActivity {

    /**
     * Opens this screen. NEW_TASK lets a non-Activity context such as the application start it,
     * and SINGLE_TOP reuses an instance already at the top instead of stacking a second one.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, SetBaseInfoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Picks which picker extentsCameraPermission opens after a permission grant: 0 opens the
     * camera and any other value opens the gallery. The header tap sets it to 1.
     */
    private int tempType = 0;
    /**
     * Holds the latest picture-selector result. postCoverImg's success handler reads its first
     * item again to show the avatar, so it must not be replaced before the upload returns.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private AddressPickTask task = null;

    private ImageView mIvHeader;
    private TextView mTvNext;
    private EditText mEtNickName;
    private TextView mTvSex,mTvAddress;
    /**
     * Address parts shared by the country picker result, the address dialog and the region picker.
     * postInfo receives them as province, city and area.
     */
    private String province,city,county;
    /**
     * Gender text chosen in SexDialog. It stays null until the user picks one, and until then
     * checkInfo rejects Next.
     */
    private String mSex;
    /**
     * Either upload callback sets this, on success or on error. postInfo refuses to submit while
     * it is false.
     */
    private boolean isUploadHeader=false;
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setSwipeBackEnable(false);
        setContentView(R.layout.fragment_set_header);
        mIvHeader = findViewById(R.id.fragment_set_header_icon);
        mTvNext = findViewById(R.id.fragment_set_header_next);
        mEtNickName = findViewById(R.id.base_info_nick_name);
        mTvSex = findViewById(R.id.base_info_sex);
        mTvAddress = findViewById(R.id.base_info_address);

        mIvHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tempType = 1;
                typeText = getString(R.string.camera);
                // Below API 23, permissions are granted at install time, so the gallery opens
                // directly. Otherwise getPermission must report the grant first, and a later grant
                // arrives through extentsCameraPermission.
                if (Build.VERSION.SDK_INT < 23) {
                    Ablum();
                } else {
                    if (getPermission(PERMISSION_EXTENTSCAMERAPERMISSION)) {
                        Ablum();
                    }
                }
            }
        });
        mTvSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SexDialog sexDialog = new SexDialog(SetBaseInfoActivity.this);
                // The dialog is preselected with the stored gender. A pick only updates mSex and
                // the label; postInfo saves it later.
                String sex = getUserInfo().getSex();
                sexDialog.setSex(sex);
                sexDialog.show();
                sexDialog.setOnItemClickListener(new SexDialog.onDialogItemClickListener() {
                    @Override
                    public void onItemClick(View view, String s) {
                        mSex = s;
                        if (mTvSex!=null) mTvSex.setText(s);
                    }
                });
                sexDialog.setCancelable(true);
                sexDialog.setCanceledOnTouchOutside(true);
            }
        });
        mTvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 10011 sends the picked country back into the matching branch of
                // onActivityResult.
                CountryPickActivity.startForResult(SetBaseInfoActivity.this,10011);
            }
        });
        mTvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the shared address fields in province, city, county order. After a
                // country pick these are the province, the city and the country name.
                postInfo(mEtNickName.getText().toString().trim(),mSex,province,city,county);
            }
        });
        // Registration enables the loaded subscriber and is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void showAddressDialog() {
        // The callback stores the country name in province, the country code in city and the free
        // text in county, and shows them in that order.
        DialogAddressEdit dialog = new DialogAddressEdit(this, new DialogAddressEdit.AddrCallback() {
            @Override
            public void addressPicked(String countryName, String countryCode, String address) {
                province = countryName;
                city = countryCode;
                county = address;
                if (mTvAddress!=null){
                    updateAddressText(countryName, countryCode, address);
                }
            }
        });
        dialog.show();
    }

    private void updateAddressText(String province, String city, String county) {
        // Descending order puts the smallest unit first and skips empty parts. For example, county
        // Shibuya, city Tokyo and province Japan give Shibuya,Tokyo,Japan. The other branch joins
        // all three with spaces, so an empty part leaves a double space and a null part prints
        // null.
        if (MultiLanguageUtil.getInstance().isUseDescOrderAddress()){
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(county)){
                builder.append(county);
                builder.append(",");
            }
            if (!TextUtils.isEmpty(city)){
                builder.append(city);
                builder.append(",");
            }
            builder.append(province);
            mTvAddress.setText(builder.toString());
        }else {
            mTvAddress.setText(province+" "+city+" "+county);
        }
    }


    @Override
    public void extentsCameraPermission() {
        super.extentsCameraPermission();
        // Checks the camera permissions again after the grant callback, then resumes whichever
        // picker tempType recorded.
        if (checkPermissions(mCamearPermission)) {
            if (tempType==0){
                camera();
            }else {
                Ablum();
            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored and leave the fields untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 图片选择结果回调
                case PictureConfig.CHOOSE_REQUEST://上传图片
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // Only the first item's compressed path is used. Both pickers report under the
                    // same request code, so both land here.
                    if (selectList.size()>0){
                        File file = new File(selectList.get(0).getCompressPath());
                        if (!file.exists()){
                            ShowToast.showShortToast(getString(R.string.picture_unusable));
                        }
                        String pictureFilePath = selectList.get(0).getCompressPath();
                        if (!TextUtils.isEmpty(pictureFilePath)){
                            postCoverImg(pictureFilePath);
                        }
                    } else {
                        ShowToast.showShortToast(getString(R.string.select_avatar));
                    }
                    break;
                // The country picker returns its names as extras. The country goes into the county
                // field, which postInfo sends as area and saves as country, and also uses as prov
                // when the province extra is empty.
                case 10011://国家列表返回
                    String country = data.getStringExtra("country");
                    province = data.getStringExtra("province");
                    city = data.getStringExtra("city");
                    county = country;
                    // country is shown as the top level, followed by province and city
                    if (mTvAddress!=null) updateAddressText(country, province, city);

                    break;
            }
        }
    }
    /**
     * 打开相册
     */
    private void Ablum() {
        // Opens a single-image gallery with an in-app camera and free cropping starting at 1:1.
        // The chosen image is compressed as PNG at quality 80 into the cache image folder.
        PictureSelector.create(SetBaseInfoActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)
                .minSelectNum(0)
                .enableCrop(true)
                .imageSpanCount(4)
                .withAspectRatio(1, 1)
                .isCamera(true)
                .imageFormat(PictureMimeType.PNG)
                .sizeMultiplier(0.5f)
                .compress(true)
                .compressQuality(80)
                .synOrAsy(true)
                .selectionMode(PictureConfig.SINGLE)
                .isSingleDirectReturn(true)
                .freeStyleCropEnabled(true)
                .showCropFrame(true)
                .showCropGrid(true)
                .cutOutQuality(80)
                .minimumCompressSize(200)
                .compressSavePath(CommonAPI.CACHE_IMAGE_FILE)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    private void camera() {
        // Opens the camera directly and compresses into the same cache folder. It reports under
        // CHOOSE_REQUEST, so onActivityResult handles the shot like a gallery pick.
        PictureSelector.create(SetBaseInfoActivity.this)
                .openCamera(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .imageFormat(PictureMimeType.PNG)
                .sizeMultiplier(0.5f)
                .compress(true)
                .selectionMode(PictureConfig.MULTIPLE)
                .minimumCompressSize(10)
                .setOutputCameraPath(CommonAPI.CACHE_IMAGE_FILE)
                .compressSavePath(CommonAPI.CACHE_IMAGE_FILE)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
    /**
     * 上传图片
     */
    private void postCoverImg(String path) {
        // Percent format with two decimals for the progress toast. A fraction of 0.4567 shows as
        // 45.67% in an English locale.
        NumberFormat numberFormat = NumberFormat.getPercentInstance();
        numberFormat.setMinimumFractionDigits(2);

        if (userInfo == null) return;
        mDialogProgress.show();
        // The signature is the MD5 of uid, access token and Unix seconds joined as strings. For
        // example, a clock of 1700000000123 ms gives t = 1700000000. The same t is also sent as
        // its own parameter.
        long t = System.currentTimeMillis() / 1000;
        String authorization = userInfo.getUid() +
                userInfo.getAcctoken() +
                t;
        OkGo.<String>post(CommonAPI.URL_Update_Avatar)
                .params("sign", MD5.getStringMD5(authorization), new boolean[0])
                .params("uid", userInfo.getUid(), new boolean[0])
                .params("t", t, new boolean[0])
                .params("file", new File(path))
                .execute(new StringDataCallBack<String>(this, this, String.class) {
                    @Override
                    public void onSuccess(String msg, String result, String model) {
                        mDialogProgress.dismiss();
                        mTvNext.setClickable(true);
                        isUploadHeader=true;
                        // Shows the local compressed file rather than the returned URL. It then
                        // stores the URL from the response's file_url field and persists userInfo.
                        GlideLoad.loadCircleImageNo(Bears.getApplication(), selectList.get(0).getCompressPath(), mIvHeader);
                        userInfo.setAvatar_url(DataHandler.getData2Obj(result).getString("file_url"));
                        SPUtil.putUser(SetBaseInfoActivity.this, userInfo);
                        ShowToast.showShortToast(msg);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mDialogProgress.dismiss();
                        if (mTvNext!=null)mTvNext.setClickable(true);
                        // A failed upload also marks the upload as done and shows the default
                        // head, so a failure does not block Next.
                        isUploadHeader=true;
                        GlideLoad.loadCircleImage(Bears.getApplication(), R.mipmap.default_head, mIvHeader);
                    }

                    @Override
                    public void uploadProgress(Progress progress) {
                        // Shows a toast on every progress callback.
                        ShowToast.showShortToast(numberFormat.format(progress.fraction));
                    }
                });
    }
    /**
     * 完善信息 nickname, sex, provice, city, area
     */
    private void postInfo(String nickname, String sex, String provice, String city, String area) {
        // Calls getUserInfo and checks again before giving up, because every later step writes
        // into userInfo.
        if (userInfo == null) {
            getUserInfo();
            if (userInfo==null)return;
        }
        // Next is disabled to block repeat taps. The failure paths below and both request
        // callbacks turn it back on.
        if (mTvNext!=null)mTvNext.setClickable(false);
        if (!isUploadHeader){
            ShowToast.showShortToast(getString(R.string.upload_avatar));
            mTvNext.setClickable(true);
            return;
        }
        if (!checkInfo(nickname, sex, provice))return;
        mDialogProgress.show();
        // checkInfo has already rejected an empty sex, which matters because a switch on a null
        // String throws. A label outside these six leaves the stored sex unchanged.
        switch (sex){
            case "男":
            case "Male":
                userInfo.setSex("1");
                break;
            case "女":
            case "Female":
                userInfo.setSex("2");
                break;
            case "未知":
            case "unknown":
                userInfo.setSex("0");
                break;
        }
        if (!TextUtils.isEmpty(nickname)) userInfo.setNick(nickname);
        // When no province was chosen, area (the country after a country pick) fills prov instead.
        // Area itself is cleared on every submit.
        if (!TextUtils.isEmpty(provice)) userInfo.setProv(provice); else userInfo.setProv(area);
        if (!TextUtils.isEmpty(city)) userInfo.setCity(city);
        if (!TextUtils.isEmpty(area)) userInfo.setCountry(area);
        userInfo.setArea("");
        Gson gson = new Gson();
        String userinfo = gson.toJson(userInfo);
        // Gson leaves out null fields by default, so this output means only add_friend_type is
        // set. In that case the screen just closes without sending a request.
        if ("{\"add_friend_type\":0}".equals(userinfo)){
            finish();
            return;
        }
        // Without the channel base URL the request cannot be built. The BaseChannelUrl event is
        // posted and the user must tap Next again.
        if (TextUtils.isEmpty(CommonAPI.BaseChannelUrl)){
            EventBus.getDefault().post("BaseChannelUrl");
            mDialogProgress.dismiss();
            if (mTvNext!=null)mTvNext.setClickable(true);
            return;
        }
        long t = System.currentTimeMillis() / 1000;
        // The sign uses the same scheme as the avatar upload with a fresh t, and data carries the
        // whole userInfo JSON.
        PostRequest<String> request = OkGo.<String>post(CommonAPI.BaseChannelUrl+"api/user/upinfo");
        request.params("channel_name","thbpay_android_impay",new boolean[0]);
        request
                .params("sign",MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + t),new boolean[0])
                .params("uid",userInfo.getUid(),new boolean[0])
                .params("t",t,new boolean[0])
                .params("data", userinfo, new boolean[0])
                .execute(new StringDataCallBack<String>(this, this, String.class) {
                    @Override
                    public void onSuccess(String msg, String result, String t) {
                        mDialogProgress.dismiss();
                        // The saved copy is updated only after the server accepts it. On error,
                        // userInfo keeps the edits in memory, but nothing is persisted here.
                        SPUtil.putUser(SetBaseInfoActivity.this, userInfo);
                        getUserInfo();
                        ShowToast.showShortToast(R.string.text_update_success);
                        if (mTvNext!=null)mTvNext.setClickable(true);
                        finish();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mDialogProgress.dismiss();
                        ShowToast.showLongToast(DataHandler.getMsg(response));
                        if (mTvNext!=null)mTvNext.setClickable(true);
                    }
                });
    }
    /**
     * 检测信息
     */
    private boolean checkInfo(String nickname, String sex, String provice) {
        // Runs before any change to userInfo. Each rejection shows a toast and re-enables Next,
        // which postInfo disabled.
        if (TextUtils.isEmpty(nickname)){
            ShowToast.showShortToast(getString(R.string.nickname));
            mTvNext.setClickable(true);
            return false;
        }
        // To pass, a sex must be picked, the stored nick must differ from 未知, and the new nickname
        // must differ from the shown username. Failing the first pair falls through to the
        // set-gender toast.
        if (!TextUtils.isEmpty(sex) && !userInfo.getNick().equals("未知")){
            if (!TextUtils.isEmpty(nickname)
                    &&
                    nickname.equals(getUserInfo().getShow_username())){
                ShowToast.showShortToast(getString(R.string.username_nick_cant_same));
                mTvNext.setClickable(true);
                return false;
            }
            return true;
        }
        ShowToast.showShortToast(getString(R.string.set_gender));
        mTvNext.setClickable(true);
        return false;
    }

    public void onAddressPicker() {
        // Region picker with the province and county levels shown. The picked area names overwrite
        // the shared address fields and the label.
        task = new AddressPickTask(this);
        task.setHideProvince(false);
        task.setHideCounty(false);
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                ShowToast.showShortToast(getString(R.string.data_init_fail));

            }
            @Override
            public void onAddressPicked(Province province, City city, County county) {
                SetBaseInfoActivity.this.province = province.getAreaName();
                SetBaseInfoActivity.this.city = city.getAreaName();
                SetBaseInfoActivity.this.county = county.getAreaName();
                if (mTvAddress!=null){
                    updateAddressText(SetBaseInfoActivity.this.province,SetBaseInfoActivity.this.city,SetBaseInfoActivity.this.county);
                }
            }
        });
        // Empty fields are seeded so the picker opens on a default Beijing, Dongcheng selection.
        province = TextUtils.isEmpty(province)?"北京市":province;
        city = TextUtils.isEmpty(city)?"北京市":city;
        county = TextUtils.isEmpty(county)?"东城区":county;
        task.execute(province,city,county);
    }

    @Subscribe
    public void loaded(String event){
        // When the server list config event arrives, validation runs again on the current input.
        // It may show a toast and re-enable Next, but it submits nothing.
        if ("URL_Config_ServerList".equals(event)&&mEtNickName!=null) checkInfo(mEtNickName.getText().toString().trim(),mSex,province);
    }
    @Override
    public VaryViewHelper getViewHeleper() {
        return null;
    }

    @Override
    public void showFail(String msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
