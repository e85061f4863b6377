/*
 * A view that forces its own height to the stored status bar height, plus a reflection-based check
 * for a notch on vivo devices.
 */
package com.seltador.bears;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.seltador.bears.app.Bears;

import java.lang.reflect.Method;

public class StatusBarView extends View {

    /**
     * vivo刘海屏判断值
     */
    public static final int VIVO_NOTCH = 0x00000020;
    public static final int VIVO_FILLET = 0x00000008;

    public StatusBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Reapplied on every draw, and setLayoutParams requests a new layout, so a change to
        // Bears.STATUS_BAR_HEIGHT shows on the next pass.
        layoutParams.height = Bears.STATUS_BAR_HEIGHT;
        setLayoutParams(layoutParams);
    }

    /**
     * 获取vivo手机是否有刘海屏
     *
     * @return 有刘海屏返回 true，否则或检测失败返回 false
     */
    public static boolean hasNotchAtVivo(Context context) {
        try {
            ClassLoader cl = context.getClassLoader();
            Class ftFeature = cl.loadClass("android.util.FtFeature");
            Method get = ftFeature.getMethod("isFeatureSupport", int.class);
            // The class is looked up by name at run time, so this compiles and runs on any device.
            // invoke returns a boxed Boolean that is unboxed here. Any failure, including a
            // missing class or method or a null result, falls through to false.
            return (boolean) get.invoke(ftFeature, VIVO_NOTCH);
        } catch (ClassNotFoundException e) {
            Log.e("Notch", "hasNotchAtVivo ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("Notch", "hasNotchAtVivo NoSuchMethodException");
        } catch (Exception e) {
            Log.e("Notch", "hasNotchAtVivo Exception");
        } catch (Throwable e) {
            // 其他错误同样视为没有刘海屏
        }
        return false;
    }
}
