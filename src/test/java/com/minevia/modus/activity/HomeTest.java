/*
 * Tests that run the app from its start to HomeActivity, with a new user signed in before each
 * test and the local Realm store emptied first. Each test first puts data on ModusServer (pets,
 * devices, a user's nickname) or a crash log on disk, and then follows the start. It then checks
 * the tab views, the intents that taps start, the logout dialog and the stored token. api asks the
 * server directly with a token, so a test can see server effects without going through the app.
 */
package com.minevia.modus.activity;

import static com.minevia.modus.AppRunner.click;
import static com.minevia.modus.AppRunner.tab;
import static com.minevia.modus.AppRunner.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.client.android.CaptureActivity;
import com.minevia.modus.AppRunner;
import com.minevia.modus.R;
import com.minevia.modus.data.User;
import com.minevia.modus.data.WeightScale;
import com.minevia.modus.fragment.CollarFragment;
import com.minevia.modus.fragment.FeedingScaleFragment;
import com.minevia.modus.fragment.MeFragment;
import com.minevia.modus.fragment.WeightScaleFragment;
import com.minevia.modus.net.KeyValueStore;
import com.minevia.modus.net.RealmManager;
import com.minevia.modus.server.ModusServer;
import com.minevia.modus.util.LogUploader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Scanner;

/** The start with a stored token (J1), Home and its tabs (J11), the Me tab (J12) and logging out from it (J10). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * shadowOf(app) queues every activity the app starts, and getNextStartedActivity removes them
     * in start order, so each check consumes the oldest intent not yet read.
     */
    Application app = RuntimeEnvironment.getApplication();
    /**
     * The id of the user that AppRunner.signedIn returned; petOnAScale and the Me tab checks
     * compare against it.
     */
    int uid;

    @Before
    public void signIn() throws Exception {
        // The store is cleared before signing in, so a later countAll sees only what this test's
        // start stored, not rows left by an earlier test.
        RealmManager.getInstance().clearAllTables(); // the phone's own store starts empty
        uid = AppRunner.signedIn().getIntValue("id");
    }

    /** A GET from the server as the app's user, outside the app. */
    static JSONObject api(String token, String path) throws Exception {
        // The base URL from ModusServer.start() gets "/api" plus the path, so "/token/check"
        // becomes base/api/token/check; the token goes in a "token" header, not in the query.
        HttpURLConnection c = (HttpURLConnection) new URL(ModusServer.start() + "/api" + path).openConnection();
        c.setRequestProperty("token", token);
        // With the "\A" delimiter, next() returns the whole body as one token.
        // HttpURLConnection.getInputStream throws on an error status, so such a reply fails the
        // test instead of giving back a code.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return JSON.parseObject(s.useDelimiter("\\A").next());
        }
    }

    /** The user's pet named nickname, with a weight scale bound to the user and linked to it. */
    void petOnAScale(String nickname) {
        int pet = AppRunner.pet(uid, nickname).getIntValue("id");
        // The serial ends with the uid, so each signed-in user gets its own scale, for example
        // "WS-Bobby17" for uid 17.
        AppRunner.device(ModusServer.WEIGHT, "WS-" + nickname + uid, null, uid, pet);
    }

    /** The intent of the screen a tap on the view id inside root asks for. */
    Intent clicked(View root, int id) throws InterruptedException {
        click(root.findViewById(id));
        // This is null when the tap started nothing, and the callers' getComponent would then
        // throw.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void deviceTabsListBoundDevicesWithTheirPetOrOfferToBind() throws Exception {
        petOnAScale("Bobby");
        // follow runs the start chain to its last screen; with the token that signIn stored, that
        // screen must be Home.
        Activity home = AppRunner.follow(AppRunner.start());
        assertTrue(home instanceof HomeActivity);

        View weight = tab(home, WeightScaleFragment.class);
        assertEquals(View.VISIBLE, weight.findViewById(R.id.rv_bind).getVisibility());
        RecyclerView list = weight.findViewById(R.id.rv_scales);
        assertEquals(1, list.getAdapter().getItemCount());
        // The scale's row names its linked pet in parentheses.
        assertEquals("(Bobby)", text(list.getChildAt(0), R.id.tv_device_relevance));
        // One Realm row shows that the tab stored the scale it listed, not just drew it.
        assertEquals(1, RealmManager.getInstance().countAll(WeightScale.class));

        View feeding = tab(home, FeedingScaleFragment.class);
        assertEquals(View.VISIBLE, feeding.findViewById(R.id.rl_no_bind).getVisibility());
        Intent scanner = clicked(feeding, R.id.btn_bind);
        // Binding a feeding scale opens the QR scanner, while binding a collar opens
        // ScanDeviceActivity, which is told the type "HJT".
        assertEquals(CaptureActivity.class.getName(), scanner.getComponent().getClassName());

        View collar = tab(home, CollarFragment.class);
        assertEquals(View.VISIBLE, collar.findViewById(R.id.rl_no_bind).getVisibility());
        Intent scan = clicked(collar, R.id.btn_bind);
        assertEquals(ScanDeviceActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("HJT", scan.getStringExtra("deviceType"));
    }

    @Test
    public void returningToHomeKeepsOneDividerOnEachDeviceList() throws Exception {
        petOnAScale("Bobby");
        // Pet id 0 leaves these two devices linked to no pet, so each of the three lists has
        // exactly one bound device.
        AppRunner.device(ModusServer.FEEDING, "FS-Bobby" + uid, null, uid, 0);
        AppRunner.device(ModusServer.COLLAR, "CO-Bobby" + uid, null, uid, 0);
        Activity home = AppRunner.follow(AppRunner.start());
        // Leaving and returning runs Home's resume path again; a divider added on every resume
        // would make getItemDecorationCount 2 or more.
        AppRunner.leaveAndReturn(home);
        for (Class<? extends Fragment> page : Arrays.asList(WeightScaleFragment.class, FeedingScaleFragment.class,
                CollarFragment.class)) {
            RecyclerView list = tab(home, page).findViewById(R.id.rv_scales);
            assertEquals(1, list.getAdapter().getItemCount());
            assertEquals(1, list.getItemDecorationCount());
        }
    }

    /** A token check answered after the splash's second: Home opens and the splash closes. */
    @Test
    public void theSplashClosesWhenTheTokenCheckAnswersLate() throws Exception {
        // Storage permission is granted up front, so the welcome screen's request needs no answer
        // (LoginTest shows the request when the permission is not granted).
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity welcome;
        synchronized (ModusServer.class) { // the server stand-in answers once this is let go
            welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            // The clock moves two seconds while the lock is held, so the splash's one-second wait
            // ends before the token check can reply.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        }
        // settle lets the held reply through; only then may Home start and the splash finish.
        AppRunner.settle();
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void aCrashLogLeftUnsentIsUploadedAndDeletedOnceHomeOpens() throws Exception {
        // The folder as LogUploader read it when it loaded: the test JVM's storage folder changes per test.
        Field folder = LogUploader.class.getDeclaredField("logDir");
        folder.setAccessible(true);
        // The log goes into that captured folder, and mkdirs covers a folder that does not exist
        // yet in this test's storage.
        File log = new File((String) folder.get(null), "crash1.trace");
        log.getParentFile().mkdirs();
        Files.write(log.toPath(), "a crash while offline".getBytes());
        assertTrue(AppRunner.follow(AppRunner.start()) instanceof HomeActivity);
        // await polls until the uploader deletes the file; the check after it then shows that the
        // text reached ModusServer.logs.
        AppRunner.await(() -> !log.exists());
        assertTrue(ModusServer.logs.stream().anyMatch(text -> text.contains("a crash while offline")));
    }

    @Test
    public void meTabShowsTheUserAndCountsAndOpensItsScreens() throws Exception {
        // The server record is changed before the start, so the Me tab can only show "Ann" if it
        // fetched the user.
        ModusServer.users.get(uid).put("nickname", "Ann");
        petOnAScale("Rex");
        Activity home = AppRunner.follow(AppRunner.start());
        click(home, R.id.tv_tab_me);
        assertTrue(home.findViewById(R.id.tv_tab_me).isSelected());
        View me = tab(home, MeFragment.class);
        assertEquals("Ann", text(me, R.id.tv_user_nickname));
        // One device and one pet, both from petOnAScale("Rex").
        assertEquals("1", text(me, R.id.tv_devices));
        assertEquals("1", text(me, R.id.tv_pets));

        int[] ids = {R.id.iv_user_head, R.id.ll_devices, R.id.ll_pets, R.id.tv_modify, R.id.tv_about};
        Class<?>[] screens = {UserActivity.class, DevicesActivity.class, PetsActivity.class,
                PasswordModifyActivity.class, AboutActivity.class};
        // ids[i] pairs with screens[i]; every tap consumes its own started intent, so a tap that
        // opens nothing fails at that index.
        for (int i = 0; i < ids.length; i++) {
            assertEquals(screens[i].getName(), clicked(me, ids[i]).getComponent().getClassName());
        }
    }

    @Test
    public void logoutAfterTheConfirmEndsTheSessionAndClearsTheStore() throws Exception {
        Activity home = AppRunner.follow(AppRunner.start());
        click(home, R.id.tv_tab_me);
        View me = tab(home, MeFragment.class);
        // The token is read before logout because logout sets it to "", and it is needed
        // afterwards to ask the server.
        String token = KeyValueStore.getKeyValue("token"); // the one the start's check gave the app
        click(me.findViewById(R.id.tv_quit));
        assertEquals(app.getString(R.string.tip_logout),
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_msg));
        // The user is present before the confirm, so the zero count after it shows that logout
        // deleted the row.
        assertNotNull(RealmManager.getInstance().findById(User.class, uid)); // stored by the Me tab

        AppRunner.confirm();
        assertTrue(home.isFinishing());
        assertEquals("", KeyValueStore.getKeyValue("token"));
        assertEquals(0, RealmManager.getInstance().countAll(User.class));
        // Checking the old token outside the app gives BAD_TOKEN, which shows the session also
        // ended on the server, not just in the app.
        assertEquals(ModusServer.BAD_TOKEN, api(token, "/token/check").getIntValue("code"));
    }
}
