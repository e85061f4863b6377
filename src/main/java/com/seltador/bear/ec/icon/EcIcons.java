package com.seltador.bear.ec.icon;

import com.joanzapata.iconify.Icon;

/**
 * The glyphs of assets/iconfont.ttf that FontEcModule registers with Iconify, by key ("{ec-...}"
 * in an IconTextView). No layout or string of the app names one yet, so the set is empty.
 */
public enum EcIcons implements Icon {
    ;

    private final char character;

    EcIcons(char character) {
        this.character = character;
    }

    @Override
    public String key() {
        return name().replace('_', '-');
    }

    @Override
    public char character() {
        return character;
    }
}
