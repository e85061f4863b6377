/*
 * Outcomes a launcher can pass to ILauncherListener.onLauncherFinish when it ends.
 */
package com.seltador.bears.ui.launcher;

public enum OnLauncherFinishTag
{
    SIGNED, //已经注册过后
    NOT_SIGNED,
    REGISTER,
    LOGIN,
    LOG_OUT
}
