// Stand-in for OkGo's transfer progress value.
package com.lzy.okgo.model;

public class Progress {

    public float fraction;
    public long currentSize;
    public long totalSize;
    public long speed;

    public Progress(long currentSize, long totalSize, long elapsedMillis) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
        this.fraction = totalSize > 0 ? (float) currentSize / totalSize : 0f;
        this.speed = elapsedMillis > 0 ? currentSize * 1000 / elapsedMillis : currentSize;
    }
}
