package com.seltador.bear.ec.main.assets.event;

import java.io.Serializable;

/**
 * Event naming the C2C page to show; type is the page index (0 to 3).
 */
public class ETc2c implements Serializable {
    private int type;

    public ETc2c(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
