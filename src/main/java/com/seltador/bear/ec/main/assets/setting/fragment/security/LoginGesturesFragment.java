/*
 * Runs a gesture-lock screen whose behaviour is picked by an integer state read from the
 * PassagewayEntity argument: state 1 sets a new gesture by drawing it twice, states 2, 4 and 5
 * check a drawing against the server, and state 3 checks the current gesture before a new one is
 * set. Each finished drawing from the GestureLockView goes to openUpdateLoginGestures, which
 * routes it to verifyGesture or to setLoginUpdateGestures and then setGestureValidation. Those
 * methods post signed OkGo requests; on success they update static flags, user info, shared
 * preferences and EventBus subscribers, then pop the fragment. Tapping the update label opens
 * DialogUpdateGesture, whose callback sends the login password to removeGustures. The static flags
 * are shared by every instance and decide in onDestroyView whether the host activity is finished.
 */
package com.seltador.bear.ec.main.assets.setting.fragment.security;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.assets.c2c.DialogUpdateGesture;
import com.seltador.bear.ec.main.assets.event.SecurityStatus;
import com.seltador.bear.ec.main.assets.setting.interfaces.ILoginGesturesContact;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.entity.PassagewayEntity;
import com.seltador.bears.observer.ExampleObserver;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.DataHandler;
import com.seltador.bears.util.storage.CommonUtils;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.toast.ShowToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.wangnan.library.GestureLockView;
import com.wangnan.library.listener.OnGestureLockListener;

import org.greenrobot.eventbus.EventBus;

public class LoginGesturesFragment extends BaseDelegate implements ILoginGesturesContact, DialogUpdateGesture.OnSuccessListener {
    /**
     * Becomes true after any successful verify, set or remove; onDestroyView reads it to decide
     * whether to finish the activity and whether to clear
     * ExampleObserver.isStart2LoginGesturesFragment. initView resets it to false for states 2 to
     * 4.
     */
    public static boolean OpenGestures = false;
    /**
     * Written from the arguments in onCreate; because the field is static, the last instance
     * created sets the value seen by all instances.
     */
    public static boolean isMain = false;
    public static boolean isNoOpt = false;

    /**
     * Copied once from the entity in onCreate. Values 1 to 5 select the branches in initView,
     * openUpdateLoginGestures and verifyGesture; any other value matches no branch, so drawings
     * are ignored.
     */
    private int loginGesturesState;
    private PassagewayEntity mPassagewayEntity;

    AppCompatImageView iv_help;
    AppCompatTextView tv_title;


    GestureLockView vGestures;
    AppCompatTextView tvUpdateGesturesLable;
    AppCompatTextView tvGesturesLable;

    /**
     * Holds the first drawing while a new gesture is being set. It stays empty until that first
     * drawing arrives, and the second drawing is compared against it.
     */
    private String oldeGesturePW;
    /**
     * Last completed drawing, written by the lock listener just before openUpdateLoginGestures
     * runs.
     */
    private String pwd = "";

    /**
     * Used only in state 3: it becomes true once the server accepts the current gesture, and from
     * then on drawings are treated as the new gesture.
     */
    private boolean isVerifyed = false;
    /**
     * No isNoOpt key is written, so onCreate reads false for it.
     */
    public static LoginGesturesFragment newInstance(PassagewayEntity mPassagewayEntity,boolean isMain) {
        LoginGesturesFragment fragment = new LoginGesturesFragment();
        Bundle args = new Bundle();
        args.putSerializable("mPassageway", mPassagewayEntity);
        args.putBoolean("isMain",isMain);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * With isNoOpt set, swipe-back is turned off, the back button sends the user to the home
     * screen instead of popping, and onDestroyView always finishes the activity.
     */
    public static LoginGesturesFragment newInstanceNoOpt(PassagewayEntity mPassagewayEntity) {
        LoginGesturesFragment fragment = new LoginGesturesFragment();
        Bundle args = new Bundle();
        args.putSerializable("mPassageway", mPassagewayEntity);
        args.putBoolean("isMain",false);
        args.putBoolean("isNoOpt",true);
        fragment.setArguments(args);
        return fragment;
    }
    public static LoginGesturesFragment newInstance(PassagewayEntity mPassagewayEntity) {
        LoginGesturesFragment fragment = new LoginGesturesFragment();
        Bundle args = new Bundle();
        args.putSerializable("mPassageway", mPassagewayEntity);
        args.putBoolean("isMain",false);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userInfo = getUserInfo();
        // With no arguments, loginGesturesState stays 0 and the static flags keep their earlier
        // values; when arguments exist, the entity must be present or getLoginGesturesState fails.
        if (getArguments() != null) {
            isMain = getArguments().getBoolean("isMain");
            isNoOpt = getArguments().getBoolean("isNoOpt");
            mPassagewayEntity = (PassagewayEntity) getArguments().getSerializable("mPassageway");
            loginGesturesState = mPassagewayEntity.getLoginGesturesState();
            if(isNoOpt){
                setSwipeBackEnable(false);
            }
        }

    }

    public int getLoginGesturesState() {
        return loginGesturesState;
    }

    @Override
    public Object setLayout() {
        return R.layout.activity_login_gestures;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View view) {
        // Only onComplete acts, so each finished pattern triggers exactly one routing call.
        vGestures.setGestureLockListener(new OnGestureLockListener() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onProgress(String password) {
            }

            @Override
            public void onComplete(String password) {
                pwd = password;
                openUpdateLoginGestures(pwd);
            }
        });
        initView();
    }

    private void initView() {
        // userInfo is fetched again here and also in onCreate; the request methods read uid and
        // token from it.
        userInfo = getUserInfo();
        tv_title.setText(R.string.security_center);
        iv_help.setVisibility(View.GONE);

        // No gesture exists yet in this state, so the change-gesture entry is hidden.
        if (loginGesturesState == 1) {//设置手势密码
            setModuleTitleName(R.string.mine_gesture_set_num);
            tvUpdateGesturesLable.setVisibility(View.GONE);
        } else if (loginGesturesState == 2) {//验证手势密码
            // Reset so that leaving before a successful check counts as unverified in
            // onDestroyView.
            OpenGestures = false;
            setModuleTitleName(R.string.mine_gesture_check_num);
            setGesturesLable(R.string.mine_gesture_check_type);
            tvUpdateGesturesLable.setVisibility(View.VISIBLE);
        } else if (loginGesturesState == 3) {//验证手势密码
            OpenGestures = false;
            tvUpdateGesturesLable.setVisibility(View.VISIBLE);
            setModuleTitleName(R.string.mine_gesture_check_num);
            setGesturesLable(R.string.mine_gesture_check_type);
            hiddenHeadView();
        } else if (loginGesturesState == 4) {//验证手势密码
            OpenGestures = false;
            tvUpdateGesturesLable.setVisibility(View.VISIBLE);
            setModuleTitleName(R.string.mine_gesture_check_num);
            setGesturesLable(R.string.mine_gesture_check_type);
            hiddenHeadView();
        } else if (loginGesturesState == 5) {//手势关闭
            tvUpdateGesturesLable.setVisibility(View.VISIBLE);
            setModuleTitleName(R.string.mine_gesture_check_num);
            setGesturesLable(R.string.mine_gesture_close_type);
            hiddenHeadView();
        }
    }

    void ll_back() {
        // A second tap arriving too soon after the first is ignored.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        if (isNoOpt) {

            // Opens the launcher as a new task instead of popping, so this fragment stays on the
            // back stack.
            Intent app = new Intent("android.intent.action.MAIN");
            app.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            app.addCategory(Intent.CATEGORY_HOME);
            startActivity(app);
            return;
        } else {
            pop();
        }
    }

    /**
     * 修改手势密码
     */
    void UpdateGestureValidation() {
        // The dialog gets this fragment as its listener; its callback passes the entered login
        // password to removeGustures.
        DialogUpdateGesture mDialogUpdateGesture = new DialogUpdateGesture(getContext(), this);
        mDialogUpdateGesture.show();
    }


    /**
     * 手势验证
     */
    private void verifyGesture(String pwd) {
        // The time is in seconds, and the sign is the MD5 of uid, access token and time joined as
        // strings, e.g. uid "12", token "ab", t 100 give MD5 of "12ab100".
        long currentTimeTamp = System.currentTimeMillis() / 1000;
        OkGo.<String>post(CommonAPI.URL_Check_ChangeTradePasswd)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + currentTimeTamp))
                .params("uid", userInfo.getUid())
                .params("t", currentTimeTamp)
                .params("_api_ver", 2)
                .params("gesture_passwd", pwd)
                .execute(new StringDataCallBack<String>(getContext(), this, String.class) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(String message, String json, String value) {
                        // A failed status and an "ok" of false are handled the same way: a failure
                        // toast, then the pattern flashes red.
                        if (DataHandler.getStatus(json)) {
                            boolean isRight = DataHandler.getData2Obj4Key(json, "result").getBoolean("ok");
                            if (isRight) {
                                // State 5 reports gestures as on through EventBus and leaves.
                                // States 2 and 4 clear the observer flag and leave. State 3 stays
                                // on screen and switches to setting a new gesture.
                                if (loginGesturesState == 5) {
                                    EventBus.getDefault().post(new SecurityStatus(5, getString(R.string.tsetup)));
                                    OpenGestures = true;
                                    pop();
                                } else if (loginGesturesState == 2 || loginGesturesState == 4) {
                                    ExampleObserver.isStart2LoginGesturesFragment = false;
                                    ShowToast.showShortToast(R.string.mine_gesture_type_correct);
                                    OpenGestures = true;
                                    pop();
                                } else if (loginGesturesState == 3) {
                                    isVerifyed = true;
                                    tvUpdateGesturesLable.setVisibility(View.GONE);
                                    setModuleTitleName(R.string.mine_gesture_fix_num);
                                    setGesturesLable(R.string.mine_gesture_set_type);
                                    hiddenHeadView();
                                }
                            } else {
                                ShowToast.showShortToast(R.string.mine_gesture_check_fail);
                                setGesturesError();
                            }
                        } else {
                            ShowToast.showShortToast(R.string.mine_gesture_check_fail);
                            setGesturesError();
                        }
                    }
                });
    }

    /**
     * Sends the new gesture to the server. The progress dialog shows on start and is dismissed on
     * both error and success.
     */
    public void setGestureValidation(String gestures) {
        long currentTimeTamp = System.currentTimeMillis() / 1000;
        OkGo.<String>post(CommonAPI.URL_GesturePasswd)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + currentTimeTamp))
                .params("uid", userInfo.getUid())
                .params("t", currentTimeTamp)
                .params("_api_ver", 2)
                .params("gesture_passwd", gestures)
                .execute(new StringDataCallBack<String>(getContext(), this, String.class) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mDialogProgress.show();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mDialogProgress.dismiss();
                    }

                    @Override
                    public void onSuccess(String message, String json, String value) {
                        mDialogProgress.dismiss();
                        if (DataHandler.getStatus(json)) {
                            boolean isRight = DataHandler.getData2Obj4Key(json, "result").getBoolean("ok");
                            if (isRight) {
                                // On success the raw gesture is saved under "gestures_passwd",
                                // both gesture flags on the user become "1", the user is saved
                                // again, and SecurityStatus 4 is posted before leaving.
                                OpenGestures = true;
                                ExampleObserver.isStart2LoginGesturesFragment = false;
                                SPUtil.put("gestures_passwd",gestures);
                                ShowToast.showShortToast(R.string.mine_gesture_set_num_success);
                                userInfo.setIs_gesture_passwd("1");
                                userInfo.setIs_gesture_on("1");
                                SPUtil.putUser(getContext(),userInfo);
                                EventBus.getDefault().post(new SecurityStatus(4, getString(R.string.tsetup)));
                                pop();

                            } else {
                                ShowToast.showShortToast(R.string.mine_gesture_set_num_fail);
                                setGesturesError();
                            }
                        } else {
                            ShowToast.showShortToast(R.string.mine_gesture_set_num_fail);
                            setGesturesError();
                        }
                    }
                });
    }

    /**
     * States 2 and 4 pass the field this.pwd; when called from the lock listener it equals the
     * parameter, because the listener sets it first.
     */
    public void openUpdateLoginGestures(String pwd) {
        if (loginGesturesState == 1) {//设置手势密码
            setLoginUpdateGestures(pwd);

        } else if (loginGesturesState == 2) {//验证手势密码
            verifyGesture(this.pwd);
        } else if (loginGesturesState == 3) {//验证后重设手势密码
            // The first accepted drawing only unlocks setting; later drawings go through the
            // two-step entry.
            if (isVerifyed) {
                setLoginUpdateGestures(pwd);

            } else {
                verifyGesture(pwd);
            }
        } else if (loginGesturesState == 4) {//验证手势密码
            verifyGesture(this.pwd);
        } else if (loginGesturesState == 5) {//手势关闭
            verifyGesture(pwd);
        }

    }


    /**
     * Two-step entry: drawing "0124" stores it and asks for it again; drawing "0124" again sends
     * it to the server; drawing "0125" instead shows an error and keeps "0124" as the pattern to
     * match.
     */
    private void setLoginUpdateGestures(String pwd) {
        if (StringUtils.isEmpty(oldeGesturePW)) {
                oldeGesturePW = pwd;
                setGesturesLable(R.string.mine_gesture_check_type_again);
        } else {
            if (oldeGesturePW.equals(pwd)) {
                if (loginGesturesState == 3) {
                    setGestureValidation(pwd);
                } else {
                    setGestureValidation(pwd);

                }
            } else {
                gesturesPwError();
            }
        }

    }


    @Override
    public void setModuleTitleName(int titleName) {
        tv_title.setText(titleName);
    }

    /**
     * Left empty, so the calls in initView and verifyGesture leave the header as it is.
     */
    @Override
    public void hiddenHeadView() {

    }

    @Override
    public void setGesturesError() {
        // The views become null after unbinding, so a network reply that arrives late does not
        // touch them.
        if (vGestures != null)
            vGestures.showErrorStatus(1000);
    }
    /**
     * 设置手势密码解释语
     */
    @Override
    public void setGesturesLable(int msg) {
        // Changing the prompt also clears the drawn pattern, so each new step starts on an empty
        // grid.
        if (vGestures != null) {
            tvGesturesLable.setText(msg);
            vGestures.clearView();
        }
    }

    /**
     * 手势密码错误
     */
    @Override
    public void gesturesPwError() {
        if (vGestures != null) {
            ShowToast.showShortToast(R.string.mine_gesture_num_error);
            vGestures.showErrorStatus(1000);
        }
    }


    /**
     * Switches the screen to the set-gesture prompt and hides the change-gesture entry.
     */
    @Override
    public void getsuresValidationSuccess() {
        if (vGestures != null) {
            setModuleTitleName(R.string.mine_gesture_set_num);
            tvGesturesLable.setText(R.string.mine_gesture_set_num);
            vGestures.clearView();
            tvUpdateGesturesLable.setVisibility(View.GONE);
        }
    }

    @Override
    public int getMainView() {
        return 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // isNoOpt always finishes the host activity. isMain finishes it only if no verify, set or
        // remove succeeded, so leaving without passing does not expose the screens beneath.
        if(isNoOpt){
            _mActivity.finish();
        }else if (!OpenGestures && isMain){

            _mActivity.finish();

        }
        // An unsuccessful exit clears the observer flag, so the lock screen can be opened again
        // later.
        if(!OpenGestures){
            ExampleObserver.isStart2LoginGesturesFragment = false;
        }

    }

    @Override
    public void onSuccessListener(String loginPass) {
        removeGustures(loginPass);
    }
    /**
     * API version 3 with the login password. On success both user gesture flags become "0",
     * OpenGestures becomes true so onDestroyView keeps the activity open, and SecurityStatus 5
     * reports the gesture as not set up. A failed status and a network error both show the same
     * error toast.
     */
    private void removeGustures(String loginPass) {
        long currentTimeTamp = System.currentTimeMillis() / 1000;
        OkGo.<String>post(CommonAPI.URL_RemoveGesturePasswd)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + currentTimeTamp))
                .params("uid", userInfo.getUid())
                .params("t", currentTimeTamp)
                .params("login_pass", loginPass)
                .params("_api_ver", 3)
                .execute(new StringDataCallBack<String>(getContext(), this, String.class) {
                    @Override
                    public void onSuccess(String message, String json, String value) {
                        if (DataHandler.getStatus(json)) {
                            OpenGestures = true;
                            userInfo.setIs_gesture_passwd("0");
                            userInfo.setIs_gesture_on("0");
                            SPUtil.putUser(getContext(),userInfo);

                            EventBus.getDefault().post(new SecurityStatus(5, getString(R.string.notsetup)));
                            ShowToast.showShortToast(R.string.mine_gesture_num_remove);
                            pop();
                        } else {
                            ShowToast.showShortToast(R.string.mine_gesture_num_error);

                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        ShowToast.showShortToast(R.string.mine_gesture_num_error);
                    }
                });
    }
}
