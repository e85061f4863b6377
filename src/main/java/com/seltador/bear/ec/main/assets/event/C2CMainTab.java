/*
 * Serializable holder for one public int index, set by its constructor.
 */
package com.seltador.bear.ec.main.assets.event;

import java.io.Serializable;

public class C2CMainTab implements Serializable {
    public int index;

    public C2CMainTab(int index) {
        this.index = index;
    }
}
