package com.seltador.bear.ec.main.assets.setting.interfaces;

/**
 * View contract for the gesture password screen; setGesturesLable takes a resource id from
 * strings.xml.
 */
public interface ILoginGesturesContact{
    /**
     * 设置手势密码的lable
     * @param id 传入strings.xml中的筛选条件
     */
    void setGesturesLable(int id);

    /**
     * 设置手势密码报错提示语句
     */
    void setGesturesError();

    /**
     * 设置头布局的title
     * @param id
     */
    void setModuleTitleName(int id);

    /**
     * 当验证界面取消后，隐藏头部的布局
     */
    void hiddenHeadView();

    /**
     * 显示手势面板隐藏其他控件
     */
    void getsuresValidationSuccess();

    /**
     * 登录密码错误
     */
    void gesturesPwError();
}
