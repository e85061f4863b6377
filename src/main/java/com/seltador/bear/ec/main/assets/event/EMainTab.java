/*
 * Serializable holder for one public int index; the detail fragment posts it with index 2.
 */
package com.seltador.bear.ec.main.assets.event;

import java.io.Serializable;

public class EMainTab implements Serializable {
    public int index;

    public EMainTab(int index) {
        this.index = index;
    }
}
