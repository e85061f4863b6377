/*
 * Tests the chat key settings: values saved through PWDPreferences read back unchanged, and text
 * encrypted with AESUtils decrypts back to itself. setUp prepares the language, app framework and
 * HTTP layers on the Robolectric application and starts a local BackendServer, which tearDown
 * stops. The key tests take the key settings from that server through fetchKey, which waits for
 * the asynchronous reply. A wrong key must either give other text or throw a
 * GeneralSecurityException.
 */
package com.netease.nim.uikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.daldarel.backend.BackendServer;
import com.lzy.okgo.OkGo;
import com.netease.nim.uikit.utils.SecretUtils.AESUtils;
import com.pelnodor.languagelib.LanguageContext;
import com.pelnodor.languagelib.MultiLanguageUtil;
import com.seltador.bears.app.Bears;
import com.seltador.bears.callback.StringDataCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatKeyRulesTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own server, started in
     * setUp and stopped in tearDown.
     */
    private final BackendServer server = new BackendServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // As ExampleApp sets them up.
        MultiLanguageUtil.init(app);
        LanguageContext.getInstance().initContext(app);
        Bears.init(app, 0).configure();
        OkGo.getInstance().init(app);
        PWD.setContext(app);
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The chat key settings as the server hands them out. */
    private JSONObject fetchKey() throws InterruptedException {
        // The reply arrives in a callback, so it is handed over through an AtomicReference; null
        // means no reply yet.
        final AtomicReference<String> body = new AtomicReference<>();
        OkGo.<String>post(server.baseUrl() + "api_im/config/getCryptKey")
                .execute(new StringDataCallBack<String>(app, null, String.class) {
                    @Override
                    public void onSuccess(String msg, String reply, String bean) {
                        body.set(reply);
                    }
                });
        // Waits up to 10000 ms. Each pass idles the Robolectric main looper so the queued callback
        // can run, then sleeps 10 ms so the request can progress.
        long end = System.currentTimeMillis() + 10000;
        while (body.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A timeout leaves the body null and fails here, with a clear message, before any JSON
        // parsing.
        assertNotNull("key fetched", body.get());
        // The "result" object holds the im_crypt_keyid and im_crypt_key fields read by the tests.
        return JSON.parseObject(body.get()).getJSONObject("result");
    }

    @Test
    public void storedKeySettingsComeBack() {
        PWDPreferences.saveKeyId("7");
        PWDPreferences.saveType(1);
        PWDPreferences.savePassWord("c2VjcmV0");

        // The values come back exactly as saved, as strings.
        assertEquals("7", PWDPreferences.getKeyId());
        assertEquals("c2VjcmV0", PWDPreferences.getPassWord());
    }

    @Test
    public void textEncryptedWithTheServersKeyDecryptsBack() throws Exception {
        JSONObject key = fetchKey();
        PWDPreferences.saveKeyId(key.getString("im_crypt_keyid"));
        PWDPreferences.savePassWord(key.getString("im_crypt_key"));

        // As the friend greeting is sent, and as the notification reads it.
        String sent = AESUtils.encrypt("你好 hello", AESUtils.paramDecrypt(PWDPreferences.getPassWord()));
        assertNotEquals("你好 hello", sent);
        assertEquals("你好 hello", AESUtils.decrypt(sent, AESUtils.paramDecrypt(PWDPreferences.getPassWord())));
        // The other side, with the same key from the server, reads it too.
        assertEquals("你好 hello", AESUtils.decrypt(sent, AESUtils.paramDecrypt(fetchKey().getString("im_crypt_key"))));
    }

    @Test
    public void aKeyOfAnyLengthWorksAndAnotherKeyDoesNotRead() throws Exception {
        // The key is 15 characters, which is not a standard AES key size, yet it must still
        // round-trip.
        String sent = AESUtils.encrypt("{\"type\":\"user\"}", "QR_KEY_15_CHARS");
        assertEquals("{\"type\":\"user\"}", AESUtils.decrypt(sent, "QR_KEY_15_CHARS"));
        // Encrypting the same text with the same key twice gives different cipher texts, so cipher
        // texts cannot be compared to check a message.
        assertNotEquals(sent, AESUtils.encrypt("{\"type\":\"user\"}", "QR_KEY_15_CHARS"));
        // Either outcome of the wrong key passes: other text, or a GeneralSecurityException.
        // Getting the plain text back, or any other exception type, fails the test.
        try {
            assertNotEquals("{\"type\":\"user\"}", AESUtils.decrypt(sent, "another key"));
        } catch (Exception refused) {
            assertTrue(refused.getClass().getName(), refused instanceof java.security.GeneralSecurityException);
        }
    }
}
