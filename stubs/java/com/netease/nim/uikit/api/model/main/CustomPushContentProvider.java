// Stand-in for the IM UI kit's push text provider (the IM stand-in has no push to fill).
package com.netease.nim.uikit.api.model.main;

public interface CustomPushContentProvider {
}
