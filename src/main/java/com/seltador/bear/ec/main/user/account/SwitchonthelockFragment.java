/*
 * Drives a gesture-lock screen whose behaviour comes from the state number in the PassagewayEntity
 * argument: 1 sets a new pattern, 2 checks the stored pattern before allowing a change, 3 changes
 * it, 4 unlocks, and 6 clears the lock flags. Each finished drawing from the GestureLockView goes
 * to openUpdateLoginGestures. In states 1 and 3 it runs a draw-twice confirmation; in states 2, 4
 * and 6 it compares the drawing with the pattern kept in SPUtil under a USER_ID-prefixed key. The
 * static OpenGesturesLogin flag records success and is read in onDestroyView. The change-link
 * dialog path instead asks the server to remove the pattern.
 */
package com.seltador.bear.ec.main.user.account;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.MenuEntity;
import com.seltador.bear.ec.main.assets.c2c.DialogUpdateGesture;
import com.seltador.bear.ec.main.assets.event.SecurityStatus;
import com.seltador.bear.ec.main.assets.setting.interfaces.ILoginGesturesContact;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.entity.PassagewayEntity;
import com.seltador.bears.ui.launcher.ILauncherListener;
import com.seltador.bears.ui.launcher.OnLauncherFinishTag;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.Constants;
import com.seltador.bears.util.DataHandler;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.toast.ShowToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.wangnan.library.GestureLockView;
import com.wangnan.library.listener.OnGestureLockListener;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;
import butterknife.OnClick;

public class SwitchonthelockFragment extends BaseDelegate implements ILoginGesturesContact, DialogUpdateGesture.OnSuccessListener {


    /**
     * Static, so every instance shares it. It is set true when a pattern is saved, unlocked or
     * removed, and set false only when a state-4 screen is built; onDestroyView finishes the
     * activity while it is false.
     */
    public static boolean OpenGesturesLogin = false; // 解锁

    /**
     * First drawing in the draw-twice flow. It stays set after a mismatch, so the next drawing is
     * compared with it again rather than starting over.
     */
    private String oldeGesturePW;

    @BindView(R.id.tv_title)
    AppCompatTextView tv_title;
    @BindView(R.id.iv_help)
    AppCompatImageView iv_help;

    //手势密码的标题和修改手势密码的View
    @BindView(R.id.tvGesturesLable)
    AppCompatTextView tvGesturesLable;
    @BindView(R.id.tvUpdateGesturesLable)
    AppCompatTextView tvUpdateGesturesLable;

    @BindView(R.id.vGestures)
    GestureLockView vGestures;
    /**
     * Latest completed drawing, written by the lock listener before openUpdateLoginGestures and
     * read by setGestureValidation.
     */
    private String pwd;


    private PassagewayEntity mPassagewayEntity;
    private MenuEntity mMenuEntity;
    /**
     * Stored pattern string, loaded from SPUtil in onCreate and reloaded before each comparison,
     * so a value saved in the meantime is seen.
     */
    private String SwitchontheLockCode;
    /**
     * Mode number from PassagewayEntity (1, 2, 3, 4 or 6); initView and openUpdateLoginGestures
     * branch on it, and a successful state-2 check moves it to 3.
     */
    private int loginGesturesState;


    /**
     * Without a MenuEntity the Bundle lookup in onCreate yields null, so onDestroyView never
     * finishes the activity for this variant.
     */
    public static SwitchonthelockFragment newInstance(PassagewayEntity mPassageway) {
        SwitchonthelockFragment fragment = new SwitchonthelockFragment();
        Bundle args = new Bundle();
        args.putSerializable("mPassageway", mPassageway);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Also carries a MenuEntity, whose presence makes onDestroyView finish the hosting activity
     * when no success has set OpenGesturesLogin.
     */
    public static SwitchonthelockFragment newInstance(PassagewayEntity mPassageway, MenuEntity menuEntity) {
        SwitchonthelockFragment fragment = new SwitchonthelockFragment();
        Bundle args = new Bundle();
        args.putParcelable("MenuEntity", menuEntity);
        args.putSerializable("mPassageway", mPassageway);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        userInfo = getUserInfo();
        SwitchontheLockCode = (String) SPUtil.get(Constants.USER_ID + "SwitchontheLockCode", "");
        Bundle args = getArguments();
        if (args != null) {
            mPassagewayEntity = (PassagewayEntity) args.getSerializable("mPassageway");
            mMenuEntity = args.getParcelable("MenuEntity");
            // The state is read from the entity once here; afterwards only setGestureValidation
            // changes it.
            loginGesturesState = mPassagewayEntity.getLoginGesturesState();
        }

    }

    private ILauncherListener mILauncherListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity is kept as launcher listener only if it implements the interface; state 4
        // with passageway 3 calls it.
        if (activity instanceof ILauncherListener) {
            mILauncherListener = (ILauncherListener) activity;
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
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        vGestures.setGestureLockListener(new OnGestureLockListener() {
            @Override
            public void onStarted() {

            }

            @Override
            public void onProgress(String progress) {

            }

            @Override
            public void onComplete(String pwd) {
                // Stored on the field because setGestureValidation reads the field rather than a
                // parameter.
                SwitchonthelockFragment.this.pwd = pwd;
                openUpdateLoginGestures(pwd);
            }
        });
        initView();
    }

    private void initView() {
        userInfo = getUserInfo();
        tv_title.setText(R.string.security_center);
        iv_help.setVisibility(View.GONE);
        // Each state sets title and prompt. The change link is shown for 2, 4 and 6 and hidden for
        // 1 and 3, and state 4 also clears OpenGesturesLogin, so leaving without unlocking counts
        // as failure.
        if (loginGesturesState == 1) {
            setModuleTitleName(R.string.mine_gesture_set_num);
            tvUpdateGesturesLable.setVisibility(View.GONE);
        } else if (loginGesturesState == 2) {
            setModuleTitleName(R.string.mine_gesture_check_num);
            setGesturesLable(R.string.mine_gesture_check_type);
            tvUpdateGesturesLable.setVisibility(View.VISIBLE);
        } else if (loginGesturesState == 4) {
            OpenGesturesLogin = false;
            tvUpdateGesturesLable.setVisibility(View.VISIBLE);
            setModuleTitleName(R.string.mine_gesture_check_num);
            setGesturesLable(R.string.mine_gesture_check_type);
            hiddenHeadView();
        } else if (loginGesturesState == 6) {
            tvUpdateGesturesLable.setVisibility(View.VISIBLE);
            setModuleTitleName(R.string.mine_gesture_check_num);
            setGesturesLable(R.string.mine_gesture_close_type);
            hiddenHeadView();
        } else if (loginGesturesState == 3) {
            tvUpdateGesturesLable.setVisibility(View.GONE);
            setModuleTitleName(R.string.mine_gesture_fix_num);
            setGesturesLable(R.string.mine_gesture_check_type);
            hiddenHeadView();
        }
    }

    @OnClick(R.id.ll_back)
    void ll_back() {
        pop();
    }

    @OnClick(R.id.tvUpdateGesturesLable)
    void UpdateGestureValidation() {
        // Opens the dialog with this fragment as listener; the dialog's success calls
        // onSuccessListener, which sends the removal request.
        new DialogUpdateGesture(getContext(), this).show();
    }

    @Override
    public void hiddenHeadView() {
    }

    public void setGestureValidation() {

        SwitchontheLockCode = (String) SPUtil.get(Constants.USER_ID + "SwitchontheLockCode", "");
        // Example: in state 2 a drawing equal to the stored one switches to state 3 and resets the
        // view, so the next two drawings go through setLoginUpdateGestures as a change.
        if (loginGesturesState == 2) {
            if (pwd.equals(SwitchontheLockCode)) {
                ShowToast.showShortToast(R.string.mine_gesture_type_correct);
                loginGesturesState = 3;
                getsuresValidationSuccess();
            } else
                gesturesPwError();

        } else if (loginGesturesState == 4) {
            if (pwd.equals(SwitchontheLockCode)) {
                OpenGesturesLogin = true;
                ShowToast.showShortToast(R.string.mine_gesture_type_correct);
                // Passageway 3 tells the launcher listener SIGNED before the fragment pops.
                if (mPassagewayEntity.getPassageway() == 3) { // 也就是走的首页的策略
                    mILauncherListener.onLauncherFinish(OnLauncherFinishTag.SIGNED);//关闭启动页 进入主页
                }
                pop();
            } else {
                gesturesPwError();
            }

        } else if (loginGesturesState == 6) {
            if (pwd.equals(SwitchontheLockCode)) {
                // Both lock flags go to 0, but the stored pattern string is left in place.
                SPUtil.put(Constants.USER_ID + "mSwitchlock", 0);
                SPUtil.put(Constants.USER_ID + "mSwitchlock", 0);
                SPUtil.put(Constants.USER_ID + "isSwitchonthelock", 0);
                pop();
            } else
                gesturesPwError();
        } else {
            // Reached from states 1 and 3 after two equal drawings: the pattern is saved, both
            // lock flags are set to 1, and the screen pops.
            OpenGesturesLogin = true;
            ShowToast.showShortToast(R.string.mine_gesture_set_num_success);
            SPUtil.put(Constants.USER_ID + "SwitchontheLockCode", pwd);
            SPUtil.put(Constants.USER_ID + "mSwitchlock", 1);
            SPUtil.put(Constants.USER_ID + "isSwitchonthelock", 1);
            pop();
        }

    }

    public void openUpdateLoginGestures(String pwd) {
        // States 1 and 3 need two equal drawings; 2, 4 and 6 compare one drawing with the stored
        // pattern; any other state ignores input.
        if (loginGesturesState == 1 || loginGesturesState == 3) {
            setLoginUpdateGestures(pwd);
        } else if (loginGesturesState == 2
                || loginGesturesState == 4
                || loginGesturesState == 6) {
            setGestureValidation();
        }
    }

    /**
     * 手势密码第二步验证
     *
     * @param pwd
     */
    private void setLoginUpdateGestures(String pwd) {
        // StringUtils.isEmpty treats null and an empty string alike, so the first drawing of the
        // flow lands here and only changes the prompt.
        if (StringUtils.isEmpty(oldeGesturePW)) {
            this.oldeGesturePW = pwd;
            if (loginGesturesState == 3) {
                setGesturesLable(R.string.mine_gesture_fix_num);
            } else
                setGesturesLable(R.string.mine_gesture_check_type_again);
        } else {
            if (this.oldeGesturePW.equals(pwd))
                setGestureValidation();
            else {
                if (loginGesturesState == 3) {
                    gesturesPwError();
                } else {
                    gesturesPwError();
                }
            }
        }
    }

    @Override
    public void setGesturesLable(int id) {
        tvGesturesLable.setText(id);
        // Clearing the lock view with each new prompt lets the user draw again at once.
        vGestures.clearView();
    }

    @Override
    public void setModuleTitleName(int id) {
        tv_title.setText(id);
    }

    /**
     * 验证失败的弹框
     */
    @Override
    public void gesturesPwError() {
        ShowToast.showShortToast(R.string.mine_gesture_num_error);
        // Pairs the toast with the lock view's error display on the drawn pattern.
        vGestures.showErrorStatus(1000);
    }

    @Override
    public void getsuresValidationSuccess() {
        // Once state 2 has verified the old pattern, the screen switches to the set-pattern prompt
        // and hides the change link.
        setModuleTitleName(R.string.mine_gesture_set_num);
        tvGesturesLable.setText(R.string.mine_gesture_set_num);
        vGestures.clearView();
        tvUpdateGesturesLable.setVisibility(View.GONE);
    }

    @Override
    public void setGesturesError() {
        vGestures.showErrorStatus(1000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Leaving a screen opened with a MenuEntity without any success finishes the whole
        // activity, not just this fragment.
        if (!OpenGesturesLogin && mMenuEntity != null) {
            _mActivity.finish();
        }
    }

    @Override
    public void onSuccessListener(String pwd) {
        removeGustures(pwd);
    }

    private void removeGustures(String pwd) {
        // The timestamp in seconds is sent as t and mixed into the signature: sign is the MD5 of
        // uid, access token and t joined as strings, so uid 7, token ab and t 100 hash "7ab100".
        long t = System.currentTimeMillis() / 1000;
        OkGo.post(CommonAPI.URL_RemoveGesturePasswd).params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + t))
                .params("uid", userInfo.getUid()).params("t", t)
                .params("login_pass", pwd).params("_api_ver", 3).execute(new StringDataCallBack<String>(getContext(), this, String.class) {
            @Override
            public void onSuccess(String tag, String response, String msg) {
                // On a positive status the flag is set so onDestroyView keeps the activity, other
                // screens get a SecurityStatus event with code 5 and the not-set-up text, and the
                // fragment pops.
                if (DataHandler.getStatus(response)) {
                    OpenGesturesLogin = true;
                    EventBus.getDefault().post(new SecurityStatus(5, getString(R.string.notsetup)));
                    ShowToast.showShortToast(R.string.mine_gesture_num_remove);
                    pop();
                } else {
                    ShowToast.showShortToast(R.string.mine_gesture_num_error);
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A request failure shows the same toast as a rejected pattern and keeps the
                // screen open.
                ShowToast.showShortToast(R.string.mine_gesture_num_error);
            }
        });
    }

    @Override
    public int getMainView() {
        return 0;
    }
}
