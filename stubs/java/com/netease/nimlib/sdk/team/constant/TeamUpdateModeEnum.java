// Stand-in for the IM SDK's who-may-edit-team modes.
package com.netease.nimlib.sdk.team.constant;

public enum TeamUpdateModeEnum {
    Manager, All
}
