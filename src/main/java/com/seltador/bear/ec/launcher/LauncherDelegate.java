/*
 * Runs the splash screen: on bind it starts a countdown shown in a skip label and subscribes to
 * EventBus. Navigation waits for the string event "URL_Config_ServerList" while the screen is
 * visible. On a first launch it may show the one-time language popup and then replaces this screen
 * with the guide pages. On later launches it tells the hosting ILauncherListener whether a saved
 * user exists. The countdown only updates the label; a skip tap, hiding the screen or counting
 * below zero cancels it.
 */
package com.seltador.bear.ec.launcher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.seltador.bear.ec.R;
import com.seltador.bears.BearsDelegates;
import com.seltador.bears.entity.SignInEntity;
import com.seltador.bears.observer.ExampleObserver;
import com.seltador.bears.ui.launcher.ILauncherListener;
import com.seltador.bears.ui.launcher.OnLauncherFinishTag;
import com.seltador.bears.ui.launcher.ScrollLauncherTag;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.timer.BaseTimerTask;
import com.seltador.bears.util.timer.ITimerListener;
import com.pelnodor.languagelib.MultiLanguageUtil;

import java.util.ArrayList;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@SuppressLint("ValidFragment")
public class LauncherDelegate extends BearsDelegates implements ITimerListener {
  @BindView(R.id.tv_launcher_timer)
  AppCompatTextView tv_launcher_timer;
  /**
   * Non-null only while a countdown runs; each cancel path sets it back to null, so a later cancel
   * is skipped.
   */
  private Timer mTimer = null;
  /**
   * Number shown on the next tick; the label reads 2, 1 and 0 over the first three ticks.
   */
  private int mCount = 2;
  private SignInEntity.ResultBean userInfo = null;
  private boolean isFresh = false;
  /**
   * Language popup, kept in a field so the row and back handlers can dismiss it.
   */
  private PopupWindow menuView;
  private ILauncherListener mILauncherListener;

  @Override public void onAttach (Activity activity) {
    super.onAttach(activity);
    // Stays null when the host activity does not implement the listener; checkIsShowScroll checks
    // for that before each call.
    if( activity instanceof ILauncherListener ) {
      mILauncherListener = (ILauncherListener) activity;
    }
  }

  @Override public Object setLayout () {
    return R.layout.delegate_launcher;
  }

  @OnClick(R.id.tv_launcher_timer)
  void onClickTimerView () {
    closeTimeAndCheckLogin();
  }

  private void showLanguageDialog() {
    View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_language_menu, null, false);
    // The final true makes the popup focusable, so it takes input ahead of the screen behind it.
    menuView = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    menuView.setOutsideTouchable(true);
    menuView.setTouchable(true);
    LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_langdlg_list);
    Context cx = view.getContext();
    // One row is built for each language in MultiLanguageUtil's list; allSel collects each row's
    // check mark so a click can clear them all.
    ArrayList<MultiLanguageUtil.LanguageElement> languageList = MultiLanguageUtil.getInstance().AllLanguage;
    int saveLanguageType = MultiLanguageUtil.getInstance().getSaveLanguageType();
    final ArrayList<ImageView> allSel = new ArrayList<>();
    for (final MultiLanguageUtil.LanguageElement le : languageList) {
      View child = LayoutInflater.from(cx).inflate(R.layout.fragment_set_language_item, null, false);
      TextView textView = ((TextView) child.findViewById(R.id.tv_lang_item_text));
      textView.setText(le.NameId);
      final ImageView img = ((ImageView) child.findViewById(R.id.iv_lang_item_img));
      // Only the row whose type matches the saved language starts with its check mark visible.
      img.setVisibility(saveLanguageType == le.Type ? View.VISIBLE : View.GONE);
      allSel.add(img);
      // Copied to a final local so the click handler can capture it.
      final int thisType = le.Type;
      child.setClickable(true);
      child.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          for (ImageView mi : allSel) {
            mi.setVisibility(View.GONE);
          }
          img.setVisibility(View.VISIBLE);
          darkenBackground(1f);
          // dismiss runs the dismiss listener, which calls initLanguage and restores the
          // background before updateLanguage below applies the picked type.
          menuView.dismiss();
          MultiLanguageUtil.getInstance().updateLanguage(thisType);
          ExampleObserver.getInstance().notifyStart(10);
        }
      });
      layout.addView(child);
    }
    TextView tv = (TextView) view.findViewById(R.id.tv_language_back);
    tv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The back label picks nothing; it only reapplies the current language and closes the
        // popup.
        MultiLanguageUtil.getInstance().initLanguage();
        darkenBackground(1f);
        menuView.dismiss();
      }
    });
    menuView.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        // Runs on every dismissal, including outside taps, so the window does not stay dimmed.
        MultiLanguageUtil.getInstance().initLanguage();
        darkenBackground(1f);
      }
    });
    // Dims the window behind the popup; each close path resets it to 1f.
    darkenBackground(0.5f);
    menuView.setBackgroundDrawable(new BitmapDrawable());
    menuView.showAtLocation(tv_launcher_timer, Gravity.CENTER, 0, 0);
  }

  /**
   * Sets the activity window's alpha and toggles the dim-behind flag: 1f clears the flag, and any
   * other value, such as 0.5f, sets it.
   */
  private void darkenBackground(Float bgcolor) {
    WindowManager.LayoutParams lp = _mActivity.getWindow().getAttributes();
    lp.alpha = bgcolor;
    // The Float argument is unboxed here, so passing null would throw.
    if (bgcolor == 1f) {
      _mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    } else {
      _mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
    _mActivity.getWindow().setAttributes(lp);
  }

  /**
   * Does nothing when no timer is running, so it may be called again after the countdown has
   * already stopped.
   */
  private void closeTimeAndCheckLogin () {
    if( mTimer != null ) {
      mTimer.cancel();
      mTimer = null;
    }
  }

  @Override public void onBindView (Bundle savedInstanceState , View rootView) {
    setSwipeBackEnable(false);
    initTimer();
    // Registering here, paired with unregistering in onDestroy, lets loaded receive the
    // configuration event.
    EventBus.getDefault().register(this);
  }

  private void initTimer () {
    mTimer = new Timer();
    BaseTimerTask task = new BaseTimerTask(this);
    // The first tick runs at once, then one follows every 1000 ms on the Timer's background
    // thread.
    mTimer.schedule(task , 0 , 1000);
  }

  @Override public boolean checkUserLogin () {
    // Caches the stored user in userInfo; a null user means not signed in.
    userInfo = SPUtil.getUser();
    return userInfo != null;
  }

  private void checkIsShowScroll () {
    // HAS_FIRST_LAUNCHER_APP is set only when the guide finishes, so every launch until then takes
    // this branch.
    if( !SPUtil.getAppFlag(ScrollLauncherTag.HAS_FIRST_LAUNCHER_APP.name()) ){
      // First launch: offer the language choice once, then show the guide pages
      if( !SPUtil.getAppFlag("lan_first_check") ){
        showLanguageDialog();
        // The flag is set right after showing the popup, so it appears only once even if the guide
        // is left unfinished.
        SPUtil.setAppFlag("lan_first_check", true);
      }
      // Replaces this screen with the guide pages, removing the splash from the back stack.
      startWithPop(new LauncherScrollDelegate());
    }else{
      if( checkUserLogin() ){
        if( mILauncherListener != null ) {
          mILauncherListener.onLauncherFinish(OnLauncherFinishTag.SIGNED);
        }
      }else{
        if( mILauncherListener != null ) {
          mILauncherListener.onLauncherFinish(OnLauncherFinishTag.NOT_SIGNED);
        }
      }
    }
  }

  @Override public void onTimer () {
    // Timer callbacks arrive on a background thread, so label updates are posted to the UI thread.
    getProxyActivity().runOnUiThread(new Runnable() {
      @Override public void run () {
        // The label is null once the views are unbound, so a late tick does nothing.
        if( tv_launcher_timer != null ) {
          tv_launcher_timer.setText(getString(R.string.skip_sec , mCount));
          mCount --;
          // Example: starting from 2, the third tick shows 0 and drops mCount to -1, which stops
          // the timer.
          if( mCount < 0 ) {
            closeTimeAndCheckLogin();
          }
        }
      }
    });
  }

  /**
   * Stops the countdown when the screen is covered or left, so ticks do not keep running.
   */
  @Override public void onSupportInvisible () {
    super.onSupportInvisible();
    if( mTimer != null ) {
      mTimer.cancel();
      mTimer = null;
    }
  }

  @Override public void onDestroy () {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe
  public void loaded(String flag) {
    // The event must carry exactly this string and arrive while the screen is visible; otherwise
    // it is ignored and no navigation happens.
    if ("URL_Config_ServerList".equals(flag) && isSupportVisible()) {
      checkIsShowScroll();
    }
  }

  @Override
  public int getMainView() {
    return 0;
  }
}
