/*
 * Wraps the Context passed to its constructor and returns it unchanged from getContext.
 */
package com.seltador.bears.entity;

import android.content.Context;

/**
 * 刷新账户
 */

public class NoOptEvent {

    private Context context;

    public NoOptEvent(Context context){
        this.context = context;
    }

    public Context getContext(){
        return context;
    }
}
