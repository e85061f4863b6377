/*
 * Creates a new LauncherHolder on every createHolder call from the banner library.
 */
package com.seltador.bears.ui.launcher;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

public class LauncherHolderCreator implements CBViewHolderCreator
{
    @Override
    public Object createHolder() {
        return new LauncherHolder();
    }
}
