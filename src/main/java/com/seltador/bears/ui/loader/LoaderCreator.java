package com.seltador.bears.ui.loader;

import android.content.Context;

import com.wang.avi.AVLoadingIndicatorView;
import com.wang.avi.Indicator;

import java.util.WeakHashMap;

/**
 * 文件描述：加载风格创建者
 */
public final class LoaderCreator
{
    //缓存已经创建过的动画
    private static final WeakHashMap<String, Indicator> LOADING_MAP = new WeakHashMap<>();

    //根据名称创建相应动画
    static AVLoadingIndicatorView create(String type,Context context)
    {
        final AVLoadingIndicatorView avLoadingIndicatorView = new AVLoadingIndicatorView(context);
        // The first call for a type caches its indicator, and each view gets its own
        // instance. A null result is stored too, so the lookup retries on the next call.
        final Indicator indicator = getIndicator(type);
        if(LOADING_MAP.get(type) == null)
        {
            LOADING_MAP.put(type, indicator);
        }
        avLoadingIndicatorView.setIndicator(indicator);
        return avLoadingIndicatorView;
    }

    private static Indicator getIndicator(String name)
    {
        // A null or empty name yields no indicator.
        if(name == null || name.isEmpty())
        {
            return null;
        }

        final StringBuilder drawableClassName = new StringBuilder();
        // A name without a dot is a short class name inside the library's indicators package, e.g.
        // "Foo" becomes "com.wang.avi.indicators.Foo".
        if(!name.contains("."))
        {
            final String defaultPackageName = AVLoadingIndicatorView.class.getPackage().getName();
            drawableClassName.append(defaultPackageName)
                    .append(".indicators")
                    .append(".");
        }
        drawableClassName.append(name);
        try
        {
            final Class<?> drawableClass = Class.forName(drawableClassName.toString());//用传入的name （里面类型）反射创建一个类
            // The class needs an accessible no-argument constructor and must be an Indicator. Any
            // failure is caught below and gives null.
            return (Indicator) drawableClass.newInstance();
        } catch (Exception e)//出错就打印一下
        {
            e.printStackTrace();
        }
        return null;
    }
}
