/*
 * Callback interface passing an int state, an opaque tag, an int progress and two long counters.
 */
package com.seltador.bears.util.file;

public interface OnFileDownListener {

    void onFileDownStatus(int state, Object tag, int progress, long downloaded, long total);
}
