package com.netease.nim.uikit.utils;

/**
 * Posted to close the open P2P chat.
 */
public class CloseP2PBean {
}
