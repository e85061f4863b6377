/*
 * Checks ProxyActivity's delegate stack with a bare host activity. The delegate that
 * setRootDelegates returns is on top at launch. start() pushes a second delegate and hides the
 * root, and back pops it again without finishing the activity. setUp repeats the app's library
 * initialisation because the host runs under a plain Application.
 */
package com.seltador.bears;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.pelnodor.languagelib.LanguageContext;
import com.pelnodor.languagelib.MultiLanguageUtil;
import com.seltador.bears.app.Bears;
import com.seltador.bears.util.varyviewhepler.VaryViewHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProxyActivityNavigationTest {

    /**
     * A minimal delegate: an empty FrameLayout made once and reused, so repeated setLayout calls
     * return the same view, and no main view id.
     */
    public static class PlainDelegate extends BearsDelegates {
        private View root;

        @Override
        public Object setLayout() {
            if (root == null) {
                root = new FrameLayout(getContext());
            }
            return root;
        }

        @Override
        public void onBindView(Bundle savedInstanceState, View view) {
        }

        @Override
        public int getMainView() {
            return View.NO_ID;
        }
    }

    public static class HostActivity extends ProxyActivity {
        /**
         * Created along with the activity, so the test can compare identity with activity.root.
         */
        final PlainDelegate root = new PlainDelegate();

        @Override
        public BearsDelegates setRootDelegates() {
            return root;
        }

        @Override
        public VaryViewHelper getViewHeleper() {
            return null;
        }

        @Override
        public void showFail(String failText) {
        }
    }

    @Before
    public void setUp() {
        // As ExampleApp and BaseActivity set them up.
        Application app = RuntimeEnvironment.getApplication();
        MultiLanguageUtil.init(app);
        LanguageContext.getInstance().initContext(app);
        Bears.init(app, 0).configure();
    }

    @Test
    public void startShowsSecondDelegateAndBackReturnsToRoot() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        assertSame(activity.root, activity.getTopFragment());

        PlainDelegate second = new PlainDelegate();
        activity.root.start(second);
        // start() posts its transaction; the looper is idled before the top is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(second, activity.getTopFragment());
        assertTrue(activity.root.isHidden());

        // With two delegates on the stack, back pops the second one instead of finishing the
        // activity, and the root is shown again.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(activity.root, activity.getTopFragment());
        assertFalse(activity.root.isHidden());
        assertFalse(activity.isFinishing());
    }
}
