/*
 * Base activity that the app's screens extend. It sets the window up in a fixed order: the
 * language-wrapped context in attachBaseContext, then status bar, cached user, progress dialog and
 * registration with AppManager and BusinessStateObserver in onCreate; onDestroy undoes the
 * registrations and removes the floating views. Runtime permissions go through getPermission, an
 * optional rationale dialog and onRequestPermissionsResult, ending in the overridable
 * extentsCameraPermission. The signed-in user is re-read from SPUtil on each access and can be
 * refreshed from the server. Touch timestamps from dispatchTouchEvent feed an idle check in
 * onResume.
 */
package com.seltador.bears;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.seltador.bears.app.Bears;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.dialog.DialogProgress;
import com.seltador.bears.entity.NoOptEvent;
import com.seltador.bears.entity.SignInEntity;
import com.seltador.bears.entity.ToSignBean;
import com.seltador.bears.observer.BusinessStateObserver;
import com.seltador.bears.util.ClickCheckUtil;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.Constants;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.toast.ShowToast;
import com.seltador.bears.util.varyviewhepler.CallViewHelper;
import com.pelnodor.languagelib.LanguageContext;
import com.pelnodor.languagelib.MultiLanguageUtil;
import com.lzy.okgo.OkGo;
import com.release.floatingview.ClickFloatObserver;
import com.release.floatingview.FloatView;
import com.release.floatingview.FloatingManage;
import com.yhao.floatwindow.FloatWindow;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;
import me.yokeyword.fragmentation_swipeback.SwipeBackActivity;

import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.PermissionUtils;

import qiu.niorgai.StatusBarCompat;

public abstract class BaseActivity extends SwipeBackActivity implements CallViewHelper, ClickFloatObserver.OnClickFloatListener, BusinessStateObserver.OnBusinessStateListener{
    public static final String EVENT_UPDATE_USER_INFO = "updateUserInfo";

    public SignInEntity.ResultBean userInfo = null;
    protected DialogProgress mDialogProgress;
    private final static int REQUEST_EXTENTSCAMERAPERMISSION = 0X002;
    public final static String[] PERMISSION_EXTENTSCAMERAPERMISSION = {Manifest.permission.CAMERA,//拍照权限
            Manifest.permission.WRITE_EXTERNAL_STORAGE};//SD 卡写入权限
    public final static String[] PERMISSION_EXTENTSWRITEPERMISSION = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public final static String[] PERMISSION_EXTENTSAUDIOPERMISSION = {
            Manifest.permission.RECORD_AUDIO};//麦克风权限
    private DefaultDialog.Builder topUpAlert;
    /**
     * Used as the permission name in the rationale dialog; onCreate sets it to the camera string,
     * and subclasses may replace it before requesting another permission.
     */
    protected String typeText = "";//申请权限的名字，例如：拍照权限
    /**
     * Remembers which permission set to request again when the user confirms the rationale dialog.
     */
    private String[] mRationalePermission = PERMISSION_EXTENTSCAMERAPERMISSION;
    public String[] mCamearPermission = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public String[] mWritePermission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public String[] mAudioPermission = {Manifest.permission.RECORD_AUDIO};


    @Override
    public void startActivity(Intent intent) {
        // overridePendingTransition must run right after the start or finish call to replace that
        // transition, so it follows the super call here and in finish.
        super.startActivity(intent);
        // 开启页面切换动画
        overridePendingTransition(R.anim.anim_slide_in_from_right, R.anim.anim_slide_out_to_left);
    }
    @Override
    public void finish() {
        super.finish();
        // 退出时回退动画
        overridePendingTransition(R.anim.anim_slide_in_from_left, R.anim.anim_slide_out_to_right);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        typeText = this.getString(R.string.camera);

        // The status bar is made translucent first, then the layout flags let content draw under
        // it and switch status-bar icons to the dark style.
        StatusBarCompat.translucentStatusBar(this);
        StatusBarCompat.translucentStatusBar(this,true );

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        getUserInfo();

        mDialogProgress = new DialogProgress(this);

        AppManager.getAppManager().addActivity(this);

        BusinessStateObserver.getInstance().addBusinessStateListener(this);
    }
    @Override
    protected void attachBaseContext(Context base) {
        Context wrappedContext = MultiLanguageUtil.attachBaseContext(base);
        LanguageContext.getInstance().initContext(wrappedContext);
        super.attachBaseContext(wrappedContext);
    }
    protected void showFloat() {
        // The stored float mode defaults to 2 when unset. Mode 1 shows the main float view. Mode 0
        // hides it and switches FloatWindow on only if the per-user flag is set. Any other value
        // hides it and switches FloatWindow off.
        int num = (int) SPUtil.get(Bears.getUserId() + "KEY_FLOAT", 2);
        boolean isOpenMatch = (boolean) SPUtil.get(Bears.getUserId() + Constants.OPEN_MATCH_FLOAT, true);
        // Both float managers are created once and reused, so repeated calls from
        // onBusinessStateChange only change visibility.
        if (mFloatingManage == null) {
            mFloatingManage = new FloatingManage(this, "");
            mFloatingManage.add();
        }
        if (mFloatingManageMatch ==null){
            mFloatingManageMatch = new FloatingManage(this, "match");
            mFloatingManageMatch.icon(R.mipmap.jiedan);
            mFloatingManageMatch.add();
        }
        int isOpenMerchant = (int)SPUtil.get(Bears.getUserId() + "isOpenMerchant",1000);
        //商户开启且悬浮窗开启
        if (isOpenMatch && isOpenMerchant == 1001 && getUserInfo() != null){
            mFloatingManageMatch.visibility(View.VISIBLE);
        }else{
            mFloatingManageMatch.visibility(View.GONE);
        }
        if (num == 1) {//直接显示
            mFloatingManage.visibility(View.VISIBLE);
        } else {
            mFloatingManage.visibility(View.GONE);
            if (num == 0) {
                boolean isFloat = (boolean) SPUtil.get(Bears.getUserId() + "KEY_FLOAT_PER", false);
                if (isFloat) {
                    FloatWindow.showState(true);
                }
            } else {
                FloatWindow.showState(false);
            }
        }

    }

    public SignInEntity.ResultBean getUserInfo() {
        // The cached field is overwritten on every call, so it goes back to null after a sign-out.
        userInfo = SPUtil.getUser();
        if (userInfo == null)
            return null;
        return userInfo;
    }
    public String getAccessToken() {
        userInfo = SPUtil.getUser();
        if (userInfo == null)
            return null;
        return userInfo.getAcctoken();
    }
    public boolean checkUserLogin2Login(){
        userInfo = SPUtil.getUser();
        if (userInfo == null){
            // With no stored user, a ToSignBean(0) is posted on the default EventBus for whatever
            // handles sign-in, and the caller gets false.
            EventBus.getDefault().post(new ToSignBean(0));
            return false;
        }
        return true;
    }
    /**
     * The return value is false on every path. A granted result is reported only through
     * extentsCameraPermission, either at once or later from onRequestPermissionsResult. Below API
     * 23 nothing happens at all.
     */
    public boolean getPermission(final String[] permission) {
        if (isMoreThanM()) {//6.0及以上才需要动态申请权限
            if (PermissionUtils.hasSelfPermissions(this, permission)) {//已有权限
                extentsCameraPermission();
            } else {
                if (PermissionUtils.shouldShowRequestPermissionRationale(this, permission)) {
                    // Stored so that the dialog's confirm button asks again for this same array.
                    mRationalePermission = permission;
                    showCameraPerMission();
                } else {
                    requestPermissions(permission, REQUEST_EXTENTSCAMERAPERMISSION);
                }
            }

        }

        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_EXTENTSCAMERAPERMISSION: {
                // Only the first requested permission is checked. For the camera and storage pair,
                // granting the camera alone is enough to trigger the callback.
                if (permissions.length > 0 && ContextCompat.checkSelfPermission(this, permissions[0])
                        == PackageManager.PERMISSION_GRANTED) {
                    extentsCameraPermission();
                }
                break;
            }
        }
    }
    //获得权限后的回调
    public void extentsCameraPermission(){}
    //相机没有权限
    public void DeniedCamera() {
        ShowToast.showCenterLongToast(getString(R.string.camera_disabled_to_setting));
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }
    //用户认为该权限为必须申请的，弹窗前的提示窗口
    public void showCameraPerMission() {
        showRationaleDialog(typeText);
    }
    private void showRationaleDialog(String s) {
        // The dialog cannot be cancelled, so the user must either request again or open the app's
        // system settings page. The permission name fills both placeholders of the message.
        new AlertDialog.Builder(this).setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestPermissions(mRationalePermission, REQUEST_EXTENTSCAMERAPERMISSION);
            }
        }).setNegativeButton(R.string.goto_sys_settings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        }).setCancelable(false).setMessage(getString(R.string.need_xxx_permission_tips, new Object[]{s, s})).show();
    }
    //判断系统版本是否为6.0及以上
    public boolean isMoreThanM() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * 检测是否所有的权限都已经授权
     */
    public boolean checkPermissions(String[] permissions) {
        // Stops at the first permission not granted; an empty array leaves the result false.
        boolean flag = false;
        for (int i = 0; i < permissions.length; i++) {
            flag = ContextCompat.checkSelfPermission(this,permissions[i]) == PackageManager.PERMISSION_GRANTED;
            if (!flag) {
                break;
            }
        }
        return flag;
    }
    //隐藏软键盘
    public void hideSoftInput() {
        InputMethodManager imm =
                ( InputMethodManager ) getSystemService( Context.INPUT_METHOD_SERVICE );
        // Both the focused view and its window token are checked before use, because
        // hideSoftInputFromWindow needs a window token.
        if ( imm.isActive()&&getCurrentFocus() !=null ){
            if (getCurrentFocus().getWindowToken()!=null) {
                imm.hideSoftInputFromWindow( getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

    }
    public void  hideKeyboard(Activity activity) {
        if (activity==null){
            return;
        }
        try {
            // peekDecorView is used because it does not create a decor view that does not exist
            // yet; with no view or token the method does nothing.
            View v = activity.getWindow().peekDecorView();
            if (null != v) {
                IBinder token = v.getWindowToken();
                if (null != token) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(token, 0);
                }
            }
        }catch (Exception e){

        }
    }
    public void updateUserInfo() {
        if (userInfo == null) return;


        // The signature is the MD5 of uid, access token and time in seconds joined as strings; for
        // example uid "12", token "abc" and time 1000 give the input "12abc1000". The same seconds
        // value is sent as "t".
        long time = System.currentTimeMillis() / 1000;
        String string = userInfo.getUid() + userInfo.getAcctoken() + time;
        String sign = MD5.getStringMD5(string);

        OkGo.<String>post(CommonAPI.URL_User)
                .params("sign", sign)
                .params("uid", userInfo.getUid())
                .tag(this)
                .params("t", String.valueOf(time))
                .execute(new StringDataCallBack<SignInEntity>(this, this, SignInEntity.class) {

                    @Override
                    public void onSuccess(String t, String code, SignInEntity entity) {
                        // The cached user is replaced even when the response has no result, but it
                        // is stored and announced to activity-scoped subscribers only when
                        // non-null.
                        userInfo = entity.getResult();
                        if (userInfo != null) {
                            SPUtil.putUser(BaseActivity.this, userInfo);

                            EventBusActivityScope.getDefault(BaseActivity.this).post(EVENT_UPDATE_USER_INFO);
                        }
                    }
                });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mFloatingManage!=null){
            mFloatingManage.remove();
        }
        if (mFloatingManageMatch!=null){
            mFloatingManageMatch.remove();
        }
        // Matches addActivity and the listener registration in onCreate, so a destroyed activity
        // stays in neither list.
        AppManager.getAppManager().finishActivity(this);
        BusinessStateObserver.getInstance().removeBusinessStateListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // The idle check runs each time the activity comes back to the foreground; a NoOptEvent
        // carrying this activity is posted to the default bus.
        if (ClickCheckUtil.hasNoOptIn5Min()) {
            EventBus.getDefault().post(new NoOptEvent(this));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN updates the time, so each gesture is counted once.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            ClickCheckUtil.updateLastTouchTime();
        }

        return super.dispatchTouchEvent(ev);
    }

    protected void setBtnBgEnabled(boolean b, View view, int background){
        if (view == null){
            return;
        }

        view.setEnabled(b);
        if (b){
            view.setBackground(getResources().getDrawable(background));
        }else{
            view.setBackground(getResources().getDrawable(background));
        }

    }

    /**
     * These start as null and are created by showFloat; onState, getFloat and onDestroy all handle
     * the null case.
     */
    protected FloatingManage mFloatingManage;
    protected FloatingManage mFloatingManageMatch;
    @Override
    public void onClickFloatListener() {

    }
    @Override
    public void onState(boolean isState) {
        // Business-state visibility changes are ignored until showFloat has created the main
        // float.
        if (mFloatingManage == null){
            return;
        }
        if (isState){
            mFloatingManage.visibility(View.VISIBLE);
        }else{
            mFloatingManage.visibility(View.GONE);
        }
    }
    public FloatView getFloat(){
        FloatView floatView = null;
        if (mFloatingManage!=null){
            floatView = mFloatingManage.getView();

        }
        return floatView;
    }
    @Override
    public void onBusinessStateChange(int state) {
        // Any business state change re-reads the stored switches, so both float views follow the
        // latest saved settings.
        showFloat();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


}
