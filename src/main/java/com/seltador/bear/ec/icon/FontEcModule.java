/*
 * Describes an icon font to Iconify: glyphs are read from iconfont.ttf and the icon set is every
 * EcIcons constant.
 */
package com.seltador.bear.ec.icon;

import com.joanzapata.iconify.Icon;
import com.joanzapata.iconify.IconFontDescriptor;

public class FontEcModule implements IconFontDescriptor {
    @Override
    public String ttfFileName() {
        return "iconfont.ttf";
    }

    @Override
    public Icon[] characters() {
        return EcIcons.values();
    }
}
