/*
 * Exercises StringDataCallBack's three outcomes over real HTTP. A success reply is parsed into
 * SignInEntity, a reply with an error code goes to onError and is posted on EventBus as an
 * ErrorBean, and a dropped connection goes to onNetError. post() sends a form POST through OkGo,
 * then keeps idling the main looper until onFinish, so that callbacks posted there can run. The
 * test registers itself on the default EventBus in setUp to catch the ErrorBean and unregisters in
 * tearDown.
 */
package com.seltador.bears.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.daldarel.backend.BackendServer;
import com.lzy.okgo.OkGo;
import com.pelnodor.languagelib.LanguageContext;
import com.pelnodor.languagelib.MultiLanguageUtil;
import com.lzy.okgo.model.Response;
import com.seltador.bears.app.Bears;
import com.seltador.bears.entity.SignInEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StringDataCallBackTest {

    private final BackendServer server = new BackendServer();
    private Application app;
    /**
     * Stays null until onErrorBean receives a post; it is fresh for each test instance.
     */
    private ErrorBean postedError;

    /** What reached the callback: the bean, the failed response, or the net error. */
    private static class Outcome {
        final AtomicReference<SignInEntity> bean = new AtomicReference<>();
        final AtomicReference<Response<String>> error = new AtomicReference<>();
        final AtomicReference<Response<String>> netError = new AtomicReference<>();
        volatile boolean finished;
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // As ExampleApp and BaseActivity set them up.
        MultiLanguageUtil.init(app);
        LanguageContext.getInstance().initContext(app);
        Bears.init(app, 0).configure();
        // OkGo must be initialised with the application before post() sends anything.
        OkGo.getInstance().init(app);
        server.start();
        // Registration is needed for the @Subscribe method to get ErrorBean posts; tearDown
        // removes it so the default bus does not keep earlier test instances.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Subscribe
    public void onErrorBean(ErrorBean bean) {
        postedError = bean;
    }

    private Outcome post(String url, String username, String passwd) throws InterruptedException {
        final Outcome outcome = new Outcome();
        OkGo.<SignInEntity>post(url)
                .params("username", username)
                .params("passwd", passwd)
                .execute(new StringDataCallBack<SignInEntity>(app, null, SignInEntity.class) {
                    @Override
                    public void onSuccess(String msg, String body, SignInEntity bean) {
                        outcome.bean.set(bean);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        outcome.error.set(response);
                        // super is called so the base class's own error handling still runs; the
                        // ErrorBean asserted in the error test is expected from that path.
                        super.onError(response);
                    }

                    @Override
                    public void onNetError(Response<String> response) {
                        // Records only, without calling super.
                        outcome.netError.set(response);
                    }

                    @Override
                    public void onFinish() {
                        outcome.finished = true;
                    }
                });
        // Waits up to 10 s, idling the main looper and then sleeping 10 ms each round to let the
        // request progress; the assertion fails the test if onFinish never arrived.
        long end = System.currentTimeMillis() + 10000;
        while (!outcome.finished && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("callback finished", outcome.finished);
        return outcome;
    }

    @Test
    public void successReplyIsParsedIntoTheBean() throws Exception {
        Outcome outcome = post(server.baseUrl() + "api/user/register", "alice", "pw-alice");

        assertNull(outcome.error.get());
        SignInEntity bean = outcome.bean.get();
        assertNotNull(bean);
        assertEquals("alice", bean.getResult().getUsername());
        assertNotNull(bean.getResult().getAcctoken());
    }

    @Test
    public void errorCodeGoesToTheErrorPathAndIsPosted() throws Exception {
        // Registers bob first, so the failing login targets a known user with a wrong password
        // rather than a missing one.
        post(server.baseUrl() + "api/user/register", "bob", "right");

        Outcome outcome = post(server.baseUrl() + "api/user/login", "bob", "wrong");

        assertNull(outcome.bean.get());
        assertNotNull(outcome.error.get());
        assertNull(outcome.netError.get());
        assertNotNull(postedError);
        // The only check on the code is that it is at least 40000.
        assertTrue(postedError.getCode() >= 40000);
    }

    @Test
    public void droppedConnectionGoesToOnNetError() throws Exception {
        // Port 0 lets the system pick a free port.
        final ServerSocket dropper = new ServerSocket(0);
        Thread thread = new Thread(() -> {
            // Every connection, retries included, is closed without an answer.
            while (!dropper.isClosed()) {
                try (Socket socket = dropper.accept()) {
                    // Reads at most one byte of the request, then try-with-resources closes the
                    // socket without sending a reply.
                    socket.getInputStream().read();
                } catch (Exception ignored) {
                }
            }
        });
        thread.start();
        try {
            Outcome outcome = post("http://127.0.0.1:" + dropper.getLocalPort() + "/api/user/login", "carol", "x");

            assertNull(outcome.bean.get());
            assertNotNull(outcome.netError.get());
            assertNotNull(outcome.netError.get().getException());
        } finally {
            // Closing the listener makes accept() throw; the exception is swallowed and the loop
            // ends because isClosed() is now true.
            dropper.close();
        }
    }
}
