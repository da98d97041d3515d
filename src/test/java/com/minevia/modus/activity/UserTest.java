/*
 * Checks the profile screen and its editors for avatar, nickname and sex against the test server's
 * user record and the User row on the phone. Before each test the local tables are cleared and a
 * signed-in server user is given a nickname. user is the server's own record, so changing it
 * changes what the server serves. profile() opens the screen through the Me tab, which stores the
 * user locally, and stored() reads that row back.
 */
package com.minevia.modus.activity;

import static com.minevia.modus.AppRunner.click;
import static com.minevia.modus.AppRunner.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.minevia.modus.AppRunner;
import com.minevia.modus.R;
import com.minevia.modus.data.User;
import com.minevia.modus.net.RealmManager;
import com.minevia.modus.server.ModusServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

/** The profile (J13) and its avatar (J14), nickname (J15) and sex (J16). */
@RunWith(RobolectricTestRunner.class)
public class UserTest {
    Application app = RuntimeEnvironment.getApplication();
    JSONObject user;

    @Before
    public void signIn() throws Exception {
        // Clearing first means no User row from an earlier test can answer the profile.
        RealmManager.getInstance().clearAllTables();
        user = ModusServer.users.get(AppRunner.signedIn().getIntValue("id")).fluentPut("nickname", "Ann");
    }

    /** The profile as a person opens it: Home, the Me tab, the head image. */
    Activity profile() throws Exception {
        return AppRunner.meTab(AppRunner.follow(AppRunner.start()), R.id.iv_user_head);
    }

    User stored() {
        return RealmManager.getInstance().findById(User.class, user.getIntValue("id"));
    }

    @Test
    public void profileShowsTheUserTheMeTabStored() throws Exception {
        Activity home = AppRunner.follow(AppRunner.start());
        // The profile still shows the old nickname below, so it reads the row the Me tab stored,
        // not the server.
        user.put("nickname", "Bea"); // changed elsewhere after the Me tab stored the user
        Activity profile = AppRunner.meTab(home, R.id.iv_user_head);
        assertEquals("Ann", text(profile, R.id.tv_user_nickname));
        assertEquals(user.getString("mobile"), text(profile, R.id.tv_phone));
        assertEquals(app.getString(R.string.female), text(profile, R.id.tv_sex));
    }

    @Test
    public void aProfileFetchedFromTheServerIsEditableAtOnce() throws Exception {
        // with no stored user (none yet on this phone) the profile asks the server
        Activity profile = AppRunner.open(new Intent(app, UserActivity.class));
        assertEquals("Ann", text(profile, R.id.tv_user_nickname));
        // Clicking the nickname opens its editor already filled with the fetched name.
        Activity edit = AppRunner.clickThrough(profile, R.id.tv_user_nickname);
        EditText name = edit.findViewById(R.id.et_nickname);
        assertEquals("Ann", name.getText().toString());

        name.setText("Cleo");
        click(edit, R.id.btn_right);
        assertEquals("Cleo", user.getString("nickname"));
        // stored() is non-null although the tables were cleared, so the server fetch also saved
        // the user locally.
        assertEquals("Cleo", stored().getNickname());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void aPickedImageIsCompressedUploadedAndMadeTheAvatar() throws Exception {
        Activity profile = profile();
        click(profile, R.id.iv_user_head);
        // The head click asks another app for content; the test answers it itself.
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = new File(app.getCacheDir(), "photo.png"); // a photo in the phone's gallery
        // A 960×1600 PNG written to the cache stands for the chosen photo.
        ImageIO.write(new BufferedImage(960, 1600, BufferedImage.TYPE_INT_RGB), "png", photo);
        // The pick is answered with RESULT_OK and the file's URI, as a gallery would.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        AppRunner.settle();

        String url = user.getString("headImgUrl");
        assertEquals(url, stored().getHeadImgUrl());
        // Reads the first two bytes: 0xFF << 8 | 0xD8 gives 0xFFD8, the JPEG start marker, so the
        // PNG was re-encoded before upload.
        try (InputStream in = new URL(url).openStream()) { // where the app's image loader fetches it
            assertEquals(0xFFD8, in.read() << 8 | in.read()); // sent as a JPEG: compressed
        }
    }

    @Test
    public void theSexChosenOnThePicturesIsSavedAsSex() throws Exception {
        Activity profile = profile();
        Activity edit = AppRunner.clickThrough(profile, R.id.tv_sex);
        View pictures = edit.findViewById(R.id.sv_sexy_img);
        // Down then up at x = 1, half the view's height, with no meta state.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) { // a tap on the left picture
            long now = SystemClock.uptimeMillis();
            pictures.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, pictures.getHeight() / 2f, 0));
        }
        assertEquals(app.getString(R.string.male), text(edit, R.id.tv_sexy));

        click(edit, R.id.btn_right);
        // The server gets the chosen sex as the string "1" and the local row as the int 1.
        assertEquals("1", user.getString("sex"));
        assertEquals(1, stored().getSex());
    }
}
