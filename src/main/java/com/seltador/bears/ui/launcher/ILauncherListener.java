/*
 * Callback through which a launcher screen reports how it ended.
 */
package com.seltador.bears.ui.launcher;

public interface ILauncherListener
{
    void onLauncherFinish(OnLauncherFinishTag tag);
}
