// Stand-in for the IM UI kit's online state text provider (the IM stand-in reports no online states).
package com.netease.nim.uikit.api.model.main;

public interface OnlineStateContentProvider {
}
