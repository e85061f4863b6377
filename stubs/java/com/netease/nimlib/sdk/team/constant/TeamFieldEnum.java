// Stand-in for the IM SDK's editable team fields.
package com.netease.nimlib.sdk.team.constant;

public enum TeamFieldEnum {
    Name, ICON, Introduce, Announcement, Extension, TeamUpdateMode
}
