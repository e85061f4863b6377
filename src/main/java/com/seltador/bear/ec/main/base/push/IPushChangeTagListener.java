/*
 * Callback that receives the whole current push tag set after changes.
 */
package com.seltador.bear.ec.main.base.push;

import java.util.Set;

public interface IPushChangeTagListener {
    void onChangeTag(Set<String> tag);
}
