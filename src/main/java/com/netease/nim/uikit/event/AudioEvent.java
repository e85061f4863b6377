package com.netease.nim.uikit.event;

/**
 * The chat's voice message mode picked in the chat settings: 0 voice and text, 1 text, 2 voice.
 */
public class AudioEvent {

    public final int type;

    public AudioEvent(int type) {
        this.type = type;
    }
}
