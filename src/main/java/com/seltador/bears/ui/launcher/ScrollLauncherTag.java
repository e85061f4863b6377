/*
 * Holds a single constant, HAS_FIRST_LAUNCHER_APP, for use as a tag.
 */
package com.seltador.bears.ui.launcher;

public enum  ScrollLauncherTag
{
    HAS_FIRST_LAUNCHER_APP
}
