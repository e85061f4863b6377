/*
 * Callback interface with one method that receives an opaque tag object.
 */
package com.seltador.bears.util.file;

public interface OnCopyPublicFile2PackageListener {
    void onCopyPublicFile2Package(Object tag);
}
