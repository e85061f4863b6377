/*
 * Runs the real-name verification screen. The user enters a name and an ID number and attaches
 * three photos, held in the z, f and sc slots, then sends them all in one signed multipart upload.
 * When the view binds, getAuthorizeInfo fetches any earlier submission and shows its photos. It
 * also downloads them on a background thread into the slot files, and locks or unlocks the form
 * according to the returned status. Each slot's picker uses request code 1000, 1001 or 1002, and
 * onActivityResult turns the returned image into that slot's file and preview. The three File
 * fields are shared between the download thread and the UI thread, and every write to them is made
 * under a lock on the fragment.
 */
package com.seltador.bear.ec.main.assets.setting.fragment.security;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.assets.event.SecurityStatus;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bear.ec.utils.ToImg;
import com.seltador.bear.ec.utils.dialog.PhotoDialog2;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.entity.AuthorizeInfoEntity;
import com.seltador.bears.ui.loader.BearsLoader;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.DataHandler;
import com.seltador.bears.util.glide.GlideEngine;
import com.seltador.bears.util.image.GlideLoad;
import com.seltador.bears.util.storage.CommonUtils;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.toast.ShowToast;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.netease.nim.avchatkit.common.util.TimeUtil;

import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 实名认证
 */
public class RealnameFragment extends BaseDelegate {

    /**
     * Views filled in by RealnameFragment_ViewBinding. unbind resets them to null, which is why
     * callbacks that can arrive late check a view for null before touching it.
     */
    AppCompatTextView tv_sct;
    AppCompatTextView tv_p;
    AppCompatImageView iv_help;
    AppCompatTextView tv_title;
    RelativeLayout rl_cardz;
    RelativeLayout rl_cardf;
    RelativeLayout rl_sc;
    AppCompatImageView iv_sc;
    AppCompatImageView iv_cardf;
    AppCompatImageView iv_cardz;
    AppCompatEditText edit_name;
    AppCompatEditText edit_number;
    Button btn_commit;
    AppCompatImageView iv_card1;
    AppCompatImageView iv_card2;
    AppCompatImageView iv_card3;
    RelativeLayout Rl_card1;
    RelativeLayout Rl_card2;
    RelativeLayout Rl_card3;


    /**
     * Trimmed copies of the two text inputs, refreshed on each validInput call. postUser reads the
     * edit fields again instead of using these.
     */
    private String realName;
    private String IdCard;


    /**
     * Request code of the slot whose camera button was pressed last. It is kept so
     * extentsCameraPermission can open the camera for that same slot once permission arrives.
     */
    private int tempResultCode;

    /**
     * Compressed-image paths from the last successful pick for each slot. An empty or null path
     * means that pick left the slot unchanged.
     */
    String imgPathz;
    String imgPathf;
    String imgPathfsc;

    /**
     * Last picker result for each slot. It is handed back to the gallery as preselected media and
     * replaced by the list that onActivityResult receives.
     */
    private List<LocalMedia> cardzList = new ArrayList<>();
    private List<LocalMedia> cardfList = new ArrayList<>();
    private List<LocalMedia> scList = new ArrayList<>();

    /**
     * Files sent as id_card_photo1, 2 and 3. Each is null until a pick or the background download
     * fills it, and validInput refuses to submit while any of them is null.
     */
    private File filez;
    private File filef;
    private File filesc;

    @Override
    public Object setLayout() {
        return R.layout.fragment_realname;
    }


    /**
     * Registers with EventBus here and unregisters in onDestroyView, so each bound view holds
     * exactly one registration.
     */
    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {

        EventBus.getDefault().register(this);

        initView();
    }

    /**
     * Fills the static texts, hides the help icon, then starts the status request. userInfo must
     * be set first, because getAuthorizeInfo and postUser sign their requests with its uid and
     * token.
     */
    public void initView() {
        userInfo = getUserInfo();
        tv_title.setText(R.string.realname);

        iv_help.setVisibility(View.GONE);

        SpannableString spannableString = new SpannableString(getString(R.string.id_card_tips1));

        tv_sct.setText(spannableString);

        tv_p.setText(R.string.uplaods_card_id_tips1);

        getAuthorizeInfo();
    }


    /**
     * Checks in a fixed order and stops at the first gap with one toast: name, then filez, filef,
     * filesc. For example, with a name and only filez set, the toast asks for the f slot and false
     * is returned. The ID number is read here but not required.
     */
    private boolean validInput() {
        realName = edit_name.getText().toString().trim();
        IdCard = edit_number.getText().toString().trim();

        if (TextUtils.isEmpty(realName)) {
            ShowToast.showShortToast(R.string.input_real_name);
            return false;
        } else if (filez == null) {
            ShowToast.showShortToast(getString(R.string.please_add_card_front));
            return false;
        } else if (filef == null) {
            ShowToast.showShortToast(getString(R.string.please_add_card_back));
            return false;
        } else if (filesc == null) {
            ShowToast.showShortToast(getString(R.string.please_add_card_hand));
            return false;
        }
        return true;
    }


    /**
     * Commit button entry point. A fast second tap is ignored, and nothing is sent unless
     * validInput passes.
     */
    void commit() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }


        if (validInput()) {
            postUser(filez, filef, filesc);
        }
    }

    /**
     * The three slot handlers differ only in the list and request code they pass. That code
     * decides which slot onActivityResult fills later.
     */
    void cardz() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        getphoto(cardzList, 1000);
    }

    void cardf() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        getphoto(cardfList, 1001);
    }

    void sc() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        getphoto(scList, 1002);
    }

    void back() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        hideSoftInput();
        pop();
    }

    /**
     * Asks the server for the user's earlier submission. sign is the MD5 of the uid, the access
     * token and the current time in seconds, joined as strings. For uid 12, token ab and t 100,
     * that is the MD5 of "12ab100". An empty id_card in the result means there is nothing to
     * restore, so the form stays as it is.
     */
    public void getAuthorizeInfo() {
        final long time = TimeUtil.currentTimeSecond();
        OkGo.<String>post(CommonAPI.URL_getAuthorizeInfo)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + time))
                .params("uid", userInfo.getUid())
                .params("t", time)
                .execute(new StringDataCallBack<AuthorizeInfoEntity>(getActivity(), this, AuthorizeInfoEntity.class) {
                    @Override
                    public void onSuccess(String message, String fullResult, AuthorizeInfoEntity data) {
                        super.onSuccess(message, fullResult, data);
                        if (data != null) {
                            if (!data.getResult().getId_card().isEmpty()) {

                                // status is compared as a string. "0", "1" and "2" each get a
                                // branch below, and any other value leaves the fields and buttons
                                // as they are.
                                String status = data.getResult().getStatus();
                                data.getResult().getReply_msg();


                                // Rl_card1 is null once the binding has been unbound, meaning the
                                // view is gone by the time the response arrives. Stopping here
                                // avoids touching cleared views.
                                if (Rl_card1 == null) {
                                    return;
                                }

                                // Hides the three Rl_card layouts before the stored photos load
                                // into the slot images.
                                setVisibilityCard(Rl_card1);
                                setVisibilityCard(Rl_card2);
                                setVisibilityCard(Rl_card3);


                                // Download the stored photos so they can be resubmitted as files
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // getContext() returns null once the fragment is detached,
                                        // and in that case nothing is downloaded.
                                        if (getContext() == null) {
                                            return;
                                        }
                                        Bitmap bitmapz = null;
                                        Bitmap bitmapf = null;
                                        Bitmap bitmapsc = null;
                                        // The three downloads run in order inside one try block.
                                        // An IOException at any step ends the run, so the later
                                        // slots also keep their current value.
                                        try {
                                            bitmapz = ToImg.returnBitMap(data.getResult().getId_card_photo1());
                                            String imgNamez = System.currentTimeMillis() + ".png";
                                            // Assigned only while the slot is still empty, so a
                                            // photo picked meanwhile is kept; if the save throws,
                                            // the field is left as it was.
                                            File savedz = ToImg.saveFile(getContext(),bitmapz, imgNamez);
                                            // Locking on the fragment matches the synchronized
                                            // blocks in onActivityResult. This way the null check
                                            // and the assignment cannot interleave with a user's
                                            // pick.
                                            synchronized (RealnameFragment.this) {
                                                if (filez == null) {
                                                    filez = savedz;
                                                }
                                            }

                                            bitmapf = ToImg.returnBitMap(data.getResult().getId_card_photo2());
                                            String imgNameF = System.currentTimeMillis() + ".png";
                                            File savedf = ToImg.saveFile(getContext(), bitmapf, imgNameF);
                                            synchronized (RealnameFragment.this) {
                                                if (filef == null) {
                                                    filef = savedf;
                                                }
                                            }

                                            bitmapsc = ToImg.returnBitMap(data.getResult().getId_card_photo3());
                                            String imgNameSc = System.currentTimeMillis() + ".png";
                                            File savedsc = ToImg.saveFile(getContext(),bitmapsc, imgNameSc);
                                            synchronized (RealnameFragment.this) {
                                                if (filesc == null) {
                                                    filesc = savedsc;
                                                }
                                            }


                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).start();


                                // Glide loads the previews from the same URLs, independently of
                                // the thread, so the images can appear before the slot files
                                // exist.
                                GlideLoad.loadImageBitmap(
                                        getContext(), data.getResult().getId_card_photo1(), iv_cardz
                                );
                                GlideLoad.loadImageBitmap(
                                        getContext(), data.getResult().getId_card_photo2(), iv_cardf
                                );
                                GlideLoad.loadImageBitmap(
                                        getContext(), data.getResult().getId_card_photo3(), iv_sc
                                );


                                // Status "0" fills in the stored name and number and makes both
                                // text fields unfocusable. It also disables the three photo slots
                                // and the commit button, and posts a SecurityStatus event to
                                // subscribers.
                                if (status.equals("0")) {
                                    EventBus.getDefault().post(new SecurityStatus(2, getString(R.string.audit_ing)));
                                    edit_number.setText(data.getResult().getId_card());
                                    edit_name.setText(data.getResult().getReal_name());

                                    edit_name.setFocusable(false);
                                    edit_number.setFocusable(false);

                                    rl_cardf.setEnabled(false);
                                    rl_cardz.setEnabled(false);
                                    rl_sc.setEnabled(false);

                                    btn_commit.setText(R.string.audit_ing);
                                    btn_commit.setEnabled(false);
                                    btn_commit.setBackground(
                                            getResources().getDrawable(R.drawable.shape_realname)
                                    );

                                } else if (status.equals("1")) {
                                    // Status "1" applies the same lock as "0", but hides the
                                    // commit button and the upload tip instead of disabling them.
                                    EventBus.getDefault().post(new SecurityStatus(2, getString(R.string.authenticated)));

                                    edit_number.setText(data.getResult().getId_card());
                                    edit_name.setText(data.getResult().getReal_name());

                                    edit_name.setFocusable(false);
                                    edit_number.setFocusable(false);

                                    rl_cardf.setEnabled(false);
                                    rl_cardz.setEnabled(false);
                                    rl_sc.setEnabled(false);
                                    btn_commit.setVisibility(View.GONE);
                                    tv_p.setVisibility(View.GONE);
                                } else if (status.equals("2")) {
                                    // Status "2" only restores the texts and relabels the button.
                                    // Fields and slots stay editable for a resubmission, prefilled
                                    // with the downloaded files wherever no new pick replaced
                                    // them.
                                    btn_commit.setText(R.string.audit_fail_commit_again);

                                    edit_number.setText(data.getResult().getId_card());
                                    edit_name.setText(data.getResult().getReal_name());
                                }

                            }
                        }
                    }
                }.setResultType(StringDataCallBack.ResultType.PAGE_LOAD));
    }


    /**
     * Sends the multipart submission. The button is disabled and the loader shown before the
     * request starts, so a second submit cannot begin. onSuccess and onError both stop the loader,
     * and the button is enabled again except after an accepted submission.
     */
    public void postUser(File z, File f, File sc) {

        // Percent format with at least two fraction digits, used for the upload progress toasts. A
        // fraction of 0.5 shows as 50.00% in an English locale.
        NumberFormat numberFormat = NumberFormat.getPercentInstance();
        numberFormat.setMinimumFractionDigits(2);


        setBtnBgEnabled(false, btn_commit);
        BearsLoader.showLoading(getContext());


        // The raw text of both inputs is sent, and the sign is built the same way as in
        // getAuthorizeInfo.
        String name = edit_name.getText().toString();
        String number = edit_number.getText().toString();


        final long time = TimeUtil.currentTimeSecond();
        OkGo.<String>post(CommonAPI.URL_USER_Authorize)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + time))
                .params("uid", userInfo.getUid())
                .params("t", time)
                .params("real_name", name)
                .params("id_card", number)
                .params("id_card_photo1", z)
                .params("id_card_photo2", f)
                .params("id_card_photo3", sc)
                .execute(new StringDataCallBack<String>(getContext(), this, String.class) {
                    @Override
                    public void onSuccess(String message, String fullResult, String data) {
                        BearsLoader.stopLoading();
                        // The HTTP call itself succeeded; DataHandler.getStatus reads the server's
                        // verdict from the full response body. Only a true result locks the form.
                        boolean status = DataHandler.getStatus(fullResult);
                        if (status) {
                            ShowToast.showShortToast(R.string.commited_wait_audit);
                            // btn_commit is null if the view was unbound during the upload. The
                            // other views are nulled together with it, so this one check covers
                            // them all.
                            if (btn_commit != null) {
                                btn_commit.setText(R.string.audit_ing);
                                setBtnBgEnabled(false, btn_commit);
                                edit_name.setFocusable(false);
                                edit_number.setFocusable(false);

                                rl_cardf.setEnabled(false);
                                rl_cardz.setEnabled(false);
                                rl_sc.setEnabled(false);
                            }
                        } else {
                            ShowToast.showShortToast(message);
                            setBtnBgEnabled(true, btn_commit);
                        }
                    }

                    // On request failure, restores the enabled button and its normal background so
                    // the user can try again.
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        BearsLoader.stopLoading();
                        if (btn_commit != null) {
                            btn_commit.setEnabled(true);
                            btn_commit.setBackground(getResources().getDrawable(R.drawable.login_circle));
                        }
                    }

                    // Called as the body uploads. Each call shows a new toast with the formatted
                    // fraction; for example, 0.256 shows as 25.60%.
                    @Override
                    public void uploadProgress(Progress progress) {
                        ShowToast.showShortToast(numberFormat.format(progress.fraction));
                    }

                });
    }

    /**
     * Handles the three slot request codes, and only for RESULT_OK, so a cancelled pick leaves the
     * slot as it was. The first returned item's compressed path becomes the slot file, under the
     * lock shared with the download thread. Then the preview loads and the slot's Rl_card layout
     * is hidden. An empty path changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    cardzList = PictureSelector.obtainMultipleResult(data);
                    imgPathz = cardzList.get(0).getCompressPath();

                    if (!TextUtils.isEmpty(imgPathz)) {
                        synchronized (this) {
                            filez = new File(imgPathz);
                        }

                        Glide.with(this).load(filez).into(iv_cardz);

                        setVisibilityCard(Rl_card1);
                    }

                    break;

                case 1001:
                    cardfList = PictureSelector.obtainMultipleResult(data);
                    imgPathf = cardfList.get(0).getCompressPath();

                    if (!TextUtils.isEmpty(imgPathf)) {
                        synchronized (this) {
                            filef = new File(imgPathf);
                        }
                        setVisibilityCard(Rl_card2);

                        Glide.with(this).load(filef).into(iv_cardf);
                    }

                    break;

                case 1002:
                    scList = PictureSelector.obtainMultipleResult(data);
                    imgPathfsc = scList.get(0).getCompressPath();

                    if (!TextUtils.isEmpty(imgPathfsc)) {
                        synchronized (this) {
                            filesc = new File(imgPathfsc);
                        }
                        setVisibilityCard(Rl_card3);

                        Glide.with(this).load(filesc).into(iv_sc);
                    }

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Null-safe hide for the Rl_card layouts, which are null after unbind.
     */
    public void setVisibilityCard(RelativeLayout c) {
        if (c == null) {
            return;
        }
        c.setVisibility(View.GONE);
    }

    /**
     * Shows the picker dialog for one slot. resultCode travels through the camera or gallery call
     * and comes back as onActivityResult's requestCode, which is how each result finds its slot.
     * list preselects the slot's last pick in the gallery.
     */
    public void getphoto(final List<LocalMedia> list, final int resultCode) {
        final PhotoDialog2 dialog = new PhotoDialog2(getContext());
        dialog.show();
        dialog.setOnItemClickListener(new PhotoDialog2.DialogEditNameListener() {
            @Override
            public void onSetDialogNumOneListener(View bt) {

                // When getCameraPermission() is false and isMoreThanM() is true, no camera opens
                // here. extentsCameraPermission opens it later with the saved tempResultCode.
                if (bt.getId() == R.id.paizhao) {
                    tempResultCode = resultCode;
                    if (getCameraPermission()) {
                        camear(resultCode);
                    } else {
                        if (!isMoreThanM()) {
                            // 当前版本小于6.0，可直接进行拍照
                            camear(resultCode);
                        }
                    }

                    dialog.dismiss();

                } else if (bt.getId() == R.id.cancel) {
                    dialog.dismiss();
                } else if (bt.getId() == R.id.xiangce) {

                    // Gallery path: picks one image and crops it with a draggable frame that
                    // starts at 3:2. The image is compressed and saved under
                    // CommonAPI.CACHE_IMAGE_FILE.
                    PictureSelector.create(getActivity())
                            .openGallery(PictureMimeType.ofImage())
                            .loadImageEngine(GlideEngine.createGlideEngine())
                            .maxSelectNum(1)
                            .minSelectNum(0)
                            .enableCrop(true)
                            .imageSpanCount(4)// 每行显示个数
                            .withAspectRatio(3, 2)  //裁剪比例
                            .isCamera(false)
                            .imageFormat(".PNG")
                            .sizeMultiplier(0.5f)
                            .compress(true)
                            .compressQuality(80)
                            .synOrAsy(true)
                            .selectionMode(1)// 多选 or 单选
                            .selectionMedia(list)// 是否传入已选图片
                            .isSingleDirectReturn(true)
                            .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                            .showCropFrame(true)// 是否显示裁剪边框
                            .showCropGrid(true)// 是否显示裁剪网格
                            .cutOutQuality(80)// 裁剪输出质量
                            .minimumCompressSize(200)// 小于200kb的图片不压缩
                            .compressSavePath(CommonAPI.CACHE_IMAGE_FILE)
                            .forResult(resultCode);

                    dialog.dismiss();
                }
            }
        });
        // Tapping outside the dialog or pressing back closes it without a choice, leaving the slot
        // untouched.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }


    @Subscribe
    public void helloEventBus(SecurityStatus message) {
        // EventBus.register(this) requires at least one subscriber method
    }


    /**
     * Camera path: the shot and its compressed copy both go to CommonAPI.CACHE_IMAGE_FILE. The
     * result comes back under the slot's request code, as in the gallery path, but no crop step is
     * set here.
     */
    private void camear(int resultCode) {
        PictureSelector.create(getActivity())
                .openCamera(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .imageFormat(".PNG")
                .sizeMultiplier(0.5f)
                .compress(true)
                .selectionMode(2)
                .minimumCompressSize(10)
                .setOutputCameraPath(CommonAPI.CACHE_IMAGE_FILE)
                .compressSavePath(CommonAPI.CACHE_IMAGE_FILE)
                .forResult(resultCode);
    }

    /**
     * Runs the base behaviour, then opens the camera for the slot saved in tempResultCode, but
     * only if checkPermissions reports mCamearPermission as granted.
     */
    @Override
    public void extentsCameraPermission() {
        super.extentsCameraPermission();
        if (checkPermissions(mCamearPermission)) {
            camear(tempResultCode);
        }
    }


    @Override
    public void onDestroyView() {
        // Unregistering pairs with the register in onBindView. A new view can then register again,
        // which matters because registering the same subscriber twice makes EventBus throw.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public int getMainView() {
        return 0;
    }


}
