package com.seltador.bears.callback;

/**
 * Posted on the default EventBus for every server reply whose code is a failure, so screens can
 * react to codes such as "phone not verified" wherever the request came from.
 */
public class ErrorBean {

    private final int code;
    private final String msg;

    public ErrorBean(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
