/*
 * Base activity whose only content is a frame container with a fixed id, into which the subclass's
 * root delegate is loaded.
 */
package com.seltador.bears;

import android.os.Bundle;
import android.support.v7.widget.ContentFrameLayout;

public abstract class ProxyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContainer(savedInstanceState);
        setSwipeBackEnable(false);
    }

    private void initContainer(Bundle savedInstanceState){
        final ContentFrameLayout container = new ContentFrameLayout(this);
        container.setId(R.id.delegates_container);
        setContentView(container);
        // Only on a fresh start; on recreation saved state is non-null and the root is not loaded
        // a second time.
        if (savedInstanceState == null)
            loadRootFragment(R.id.delegates_container, setRootDelegates());
    }

    public abstract BearsDelegates setRootDelegates();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
        System.runFinalization();
    }
}
