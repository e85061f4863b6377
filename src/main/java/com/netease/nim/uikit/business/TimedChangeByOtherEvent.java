package com.netease.nim.uikit.business;

/**
 * 某人变更阅后即焚事件
 */

public class TimedChangeByOtherEvent {
}
