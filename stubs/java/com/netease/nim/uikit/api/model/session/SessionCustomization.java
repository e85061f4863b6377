// Stand-in for the IM UI kit's chat screen customization: the background and the input panel's actions.
package com.netease.nim.uikit.api.model.session;

import com.netease.nim.uikit.business.session.actions.BaseAction;

import java.util.ArrayList;

public class SessionCustomization {
    /** The chat background: a file://, content:// or android.resource:// URI, or null for none. */
    public String backgroundUri;

    /** The actions shown in the input panel, in order. */
    public ArrayList<BaseAction> actions;
}
