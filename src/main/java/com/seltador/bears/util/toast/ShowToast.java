/*
 * Shows toasts through one shared Toast instance that every show method reuses, posting the work
 * to the handler from Bears.getHandler() so the Toast is created and updated on that handler's
 * thread. Each show method sets the text, and some also center it. It then asks
 * isNotificationEnabled: on true the toast shows normally, otherwise showSystemToast puts a proxy
 * into Toast's static service field and shows it through that. isFastClick is a separate throttle
 * that callers can use to skip calls that come within 1.9 seconds of each other.
 */
package com.seltador.bears.util.toast;

import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.seltador.bears.app.Bears;
import com.seltador.bears.util.MarketsCompatibilityHelper;
import com.pelnodor.languagelib.LanguageContext;
import com.socks.library.KLog;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ShowToast {
    /**
     * Single Toast reused by all show calls; its context and duration come from whichever method
     * created it first, and later calls only change its text.
     */
    private static Toast mToast;
    /**
     * Time of the last call isFastClick accepted; it starts at 0, so the first call returns false.
     */
    private static long lastClickTime;

    /**
     * Toast 的快速单击
     * @return
     */
    public static synchronized boolean isFastClick() {
        // Returns true without updating lastClickTime while under 1900 ms have passed, so a burst
        // of calls is measured from the last accepted one; e.g. last 10000, now 11500 gives 1500 <
        // 1900 and true, while now 12000 gives 2000, returns false and stores 12000.
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 1900L) {
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }

    /**
     * 显示一个短的 Toast
     * @param text Toast 内容
     */
    public static synchronized void showShortToast(final String text) {
        // Unlike the other String overloads, this one also returns early when
        // Bears.getApplication() is null, since the Toast is built on that context.
        if (TextUtils.isEmpty(text) || Bears.getApplication() == null)
            return;
        // Only the posting happens under the synchronized lock; the Runnable runs later on the
        // handler's thread and reads mToast there.
        Bears.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Created with empty text and then set, so first and later calls both go through
                // setText.
                if (mToast == null) {
                    mToast = Toast.makeText(Bears.getApplication(), "", Toast.LENGTH_SHORT);
                    mToast.setText(text);
                } else {
                    mToast.setText(text);
                }
                if(isNotificationEnabled(Bears.getApplication())){
                    mToast.show();
                }else{
                    showSystemToast(mToast);
                }
            }
        });
    }

    /**
     * 显示一个居中较长的 Toast
     * @param text Toast 内容
     */
    public static synchronized void showCenterLongToast(final String text) {
        if (TextUtils.isEmpty(text))
            return;
        Bears.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mToast == null) {
                    // LENGTH_LONG only applies if this call creates the shared Toast; otherwise
                    // the existing duration is kept.
                    mToast = Toast.makeText(Bears.getApplication(), "", Toast.LENGTH_LONG);
                    mToast.setText(text);
                } else {
                    mToast.setText(text);
                }
                // Gravity is set on the shared Toast and none of the other methods resets it, so
                // later non-centered calls also show centered.
                mToast.setGravity(Gravity.CENTER, 0, 0);
                if(isNotificationEnabled(Bears.getApplication())){
                    mToast.show();
                }else{
                    showSystemToast(mToast);
                }
            }
        });
    }

    /**
     * 显示一个居中较短的 Toast
     * @param text Toast 内容
     */
    public static synchronized void showCenterShortToast(final String text) {
        if (TextUtils.isEmpty(text))
            return;
        Bears.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mToast == null) {
                    mToast = Toast.makeText(Bears.getApplication(), "", Toast.LENGTH_SHORT);
                    mToast.setText(text);
                } else {
                    mToast.setText(text);
                }
                mToast.setGravity(Gravity.CENTER, 0, 0);
                if(isNotificationEnabled(Bears.getApplication())){
                    mToast.show();
                }else{
                    showSystemToast(mToast);
                }
            }
        });
    }

    /**
     * 显示一个较短的 Toast
     * @param resId Toast 资源 Id
     */
    public static synchronized void showShortToast(int resId) {
        // Text is resolved before posting, from the LanguageContext context rather than the
        // application context.
        final String text = LanguageContext.getInstance().getContext().getString(resId);
        Bears.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mToast == null) {
                    // If this overload creates the shared Toast, it is built on the
                    // LanguageContext context, not the application.
                    mToast = Toast.makeText(LanguageContext.getInstance().getContext(), "", Toast.LENGTH_SHORT);
                    mToast.setText(text);
                } else {
                    mToast.setText(text);
                }
                if(isNotificationEnabled(Bears.getApplication())){
                    mToast.show();
                }else{
                    showSystemToast(mToast);
                }
            }
        });
    }

    /**
     * 显示一个较长的 Toast
     * @param text Toast 内容
     */
    public static synchronized void showLongToast(final String text) {
        // Empty text is logged through KLog here, while the other overloads return silently.
        if (TextUtils.isEmpty(text)) {
            KLog.e("toast text is empty !!!");
            return;
        }
        Bears.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mToast == null) {
                    mToast = Toast.makeText(Bears.getApplication(), "", Toast.LENGTH_LONG);
                    mToast.setText(text);
                } else {
                    mToast.setText(text);
                }
                if(isNotificationEnabled(Bears.getApplication())){
                    mToast.show();
                }else{
                    showSystemToast(mToast);
                }
            }
        });
    }

    /**
     * 显示一个较长的 Toast
     * @param resId Toast 资源 ID
     */
    public static synchronized void showLongToast(int resId) {
        final String text = LanguageContext.getInstance().getContext().getString(resId);
        Bears.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mToast == null) {
                    mToast = Toast.makeText(LanguageContext.getInstance().getContext(), "", Toast.LENGTH_LONG);
                    mToast.setText(text);
                } else {
                    mToast.setText(text);
                }
                if(isNotificationEnabled(Bears.getApplication())){
                    mToast.show();
                }else{
                    showSystemToast(mToast);
                }
            }
        });
    }


    /**
     * The real notification setting is checked only when isEMUI() reports true and SDK_INT is
     * exactly 26 or 28; in every other case this returns true, so showSystemToast is reached only
     * on those two API levels with notifications turned off.
     */
    private static boolean isNotificationEnabled(Context context){
        if(MarketsCompatibilityHelper.isEMUI()){
            if(Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 28){
                return NotificationManagerCompat.from(context).areNotificationsEnabled();
            }
        }
        return true;
    }


    /**
     * Real notification service, fetched once via reflection; the proxy forwards every call to it.
     */
    private static Object iNotificationManagerObj;
    private static void showSystemToast(final Toast toast) {
        try {
            // getService is looked up on every call, but the service and proxy are installed only
            // while iNotificationManagerObj is null, so the static field is set once per process.
            Method getServiceMethod = Toast.class.getDeclaredMethod("getService");
            getServiceMethod.setAccessible(true);
            if (iNotificationManagerObj == null) {
                iNotificationManagerObj = getServiceMethod.invoke(null);
                Class<?> iNotificationManagerCls = Class.forName("android.app.INotificationManager");
                // The proxy implements the notification manager interface and forwards each method
                // unchanged, except the two toast enqueue calls.
                Object iNotificationManagerProxy =  Proxy.newProxyInstance(toast.getClass().getClassLoader(),
                        new Class[]{iNotificationManagerCls}, new InvocationHandler() {
                            @Override
                            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                                if ("enqueueToast".equals(method.getName()) ||
                                        "enqueueToastEx".equals(method.getName())) {
                                    args[0] = "android"; //hack the package name
                                }
                                return method.invoke(iNotificationManagerObj, args);
                            }
                        });

                // sService is static, so the proxy set here is shared by every Toast in the
                // process, not just this one.
                Field sServiceField = Toast.class.getDeclaredField("sService");
                sServiceField.setAccessible(true);
                sServiceField.set(null, iNotificationManagerProxy);
            }
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
