/*
 * Tests of the shared request methods, made through a Screen whose two callbacks record the reply
 * and count errors. Each test starts a request, waits in await until a reply or an error arrives,
 * and checks the typed response against ModusServer's data.
 */
package com.minevia.modus.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.minevia.modus.AppRunner;
import com.minevia.modus.data.response.AddResponse;
import com.minevia.modus.data.response.CheckBindResponse;
import com.minevia.modus.data.response.LoginResponse;
import com.minevia.modus.data.response.PetsResponse;
import com.minevia.modus.data.response.Response;
import com.minevia.modus.data.response.UploadResponse;
import com.minevia.modus.server.ModusServer;
import com.minevia.modus.util.RsaUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * BaseActivity's requests as the screens make them (form, JSON, GET, JSON array, upload), through
 * RequestExecutor and HttpClient to the server stand-in; the re-login reply is ReloginTest's.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpTest {

    /** A screen that keeps what BaseActivity hands it. */
    public static class Screen extends PasswordModifyActivity {
        /**
         * The last parsed reply; it stays null when a request fails, because only handleResponse
         * sets it.
         */
        Response reply;
        /**
         * The number of onHttpError calls; await never resets it, so a test sets it back to 0
         * before its next request.
         */
        int errors;

        @Override
        public void handleResponse(Response response) {
            reply = response;
        }

        @Override
        public void onHttpError() {
            errors++;
        }
    }

    Screen screen;
    JSONObject session;

    @Before
    public void setUp() throws Exception {
        session = AppRunner.signedIn();
        screen = Robolectric.buildActivity(Screen.class).setup().get();
    }

    /**
     * reply is cleared first so an earlier reply cannot end the wait at once; once errors is above
     * 0, any later await returns immediately, with null if no new reply has come.
     */
    Response await() throws InterruptedException {
        screen.reply = null;
        AppRunner.await(() -> screen.reply != null || screen.errors > 0);
        return screen.reply;
    }

    @Test
    public void formJsonGetAndJsonArrayRepliesComeBackParsed() throws Exception {
        String phone = ModusServer.users.get(session.getIntValue("id")).getString("mobile");
        Map<String, String> form = new HashMap<>();
        form.put("mobile", phone);
        // The login form expects the password RSA-encrypted and in Base64, using the app's key.
        form.put("password", RsaUtils.encryptToBase64(screen, "abc123"));
        screen.doHttpTask("/login", "POST", false, form, LoginResponse.class);
        // A login reply with the signed-in user's id shows that the server's account data reached
        // LoginResponse.
        assertEquals(session.getIntValue("id"), ((LoginResponse) await()).getId());

        Map<String, String> pet = new HashMap<>();
        pet.put("nickname", "Rex");
        pet.put("weight", "3.5");
        screen.doHttpTask("/pet/", "POST", true, pet, AddResponse.class);
        int id = ((AddResponse) await()).getId();
        screen.doGetHttp("/pet/all", PetsResponse.class);
        PetsResponse pets = (PetsResponse) await();
        assertEquals(id, pets.getPets().get(0).getId());
        // The string "3.5" comes back as the float 3.5 exactly, so the delta is 0.
        assertEquals(3.5f, pets.getPets().get(0).getWeight(), 0f);

        // The collar exists on the server but belongs to no user, so the check maps its address to
        // false.
        ModusServer.addDevice(ModusServer.COLLAR, null, null, "C0:11:22:33:44:55");
        screen.doJSONPostHttp("/collar/bind/check", Collections.singletonList("C0:11:22:33:44:55"),
                CheckBindResponse.class);
        assertEquals(Collections.singletonMap("C0:11:22:33:44:55", false), ((CheckBindResponse) await()).getResult());
        assertEquals(0, screen.errors);
    }

    @Test
    public void anUploadSendsTheFileAsPartFile() throws Exception {
        File file = File.createTempFile("head", ".jpg");
        Files.write(file.toPath(), "picture".getBytes(StandardCharsets.UTF_8));
        // The file is sent in a part named "file"; the reply gives the stored path.
        screen.doUploadImg("/upload", "file", file.getPath(), UploadResponse.class);
        String path = ((UploadResponse) await()).getPath();
        synchronized (ModusServer.class) {
            // ModusServer.files is keyed by the path without its first character, so "/a.jpg" is
            // looked up as "a.jpg". It is read while holding ModusServer's class monitor.
            assertArrayEquals(Files.readAllBytes(file.toPath()), ModusServer.files.get(path.substring(1)));
        }
    }

    @Test
    public void anEmptyReplyOrARefusalCallsOnHttpError() throws Exception {
        // An unknown path gives no usable reply, and the screen reports it through onHttpError.
        screen.doGetHttp("/no/such/path", Response.class);
        await();
        assertEquals(1, screen.errors);

        Map<String, String> form = new HashMap<>();
        form.put("oldPwd", RsaUtils.encryptToBase64(screen, "wrong1"));
        form.put("newPwd", RsaUtils.encryptToBase64(screen, "new123"));
        screen.errors = 0;
        screen.doHttpTask("/user/modifyPwd", "POST", false, form, Response.class);
        // A wrong old password is refused: handleResponse is never called, so reply stays null,
        // onHttpError runs once, and the screen stays open.
        assertNull(await());
        assertEquals(1, screen.errors);
        assertFalse(screen.isFinishing());
    }
}
