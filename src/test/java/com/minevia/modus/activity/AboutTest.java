/*
 * Checks the About screen opened from the Me tab, starting each test from a freshly started,
 * signed-in app. It covers the update check against ModusServer.appVersion, through the confirm
 * dialog, DownloadService and the installer intent. It also covers the company, protocol, website
 * and support-call entries, and the crash handler's trace upload. External storage is mounted
 * first, because the downloaded package and the crash traces are read back from there.
 */
package com.minevia.modus.activity;

import static com.minevia.modus.AppRunner.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.minevia.modus.AppRunner;
import com.minevia.modus.R;
import com.minevia.modus.server.ModusServer;
import com.minevia.modus.service.DownloadService;
import com.minevia.modus.util.CrashHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    Activity about;

    @Before
    public void openAboutFromTheMeTab() throws Exception {
        // Mounted is set before the app starts, so files written under the external storage
        // directory can be found by the assertions.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppRunner.signedIn();
        about = AppRunner.meTab(AppRunner.follow(AppRunner.start()), R.id.tv_about);
    }

    @Test
    public void aNewerVersionIsDownloadedAfterTheConfirmAndHandedToTheInstaller() throws Exception {
        assertEquals("1.0", text(about, R.id.tv_version));
        // The screen shows 1.0 and the server now reports 9.9.9; the check must treat this as
        // newer and name it in its dialog.
        ModusServer.appVersion = "9.9.9";
        about.findViewById(R.id.ll_version).performClick();
        AppRunner.settle();
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_msg).contains("9.9.9"));
        AppRunner.confirm();

        // Robolectric records started services without running them, so the download intent is
        // taken from the queue and DownloadService is built and handed it by hand.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(DownloadService.class, download).create().handleIntent();
        // await polls until an activity start has been recorded, and only then is the installer
        // intent taken from the queue.
        AppRunner.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(install);
        // The file name is the url's last path segment, because the greedy pattern strips
        // everything up to the final slash: a url ending in /files/app.apk expects temp/app.apk.
        File file = new File(Environment.getExternalStorageDirectory(), "temp/"
                + download.getStringExtra("url").replaceAll(".*/", ""));
        assertTrue(file.length() > 0);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().endsWith(file.getName()));
    }

    @Test
    public void theSameVersionOffersNoUpdate() throws Exception {
        ModusServer.appVersion = "1.0";
        about.findViewById(R.id.ll_version).performClick();
        AppRunner.settle();
        // With equal versions there is only the toast, and no download service is queued.
        assertEquals(about.getString(R.string.no_new_version), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void theCompanyProtocolWebsiteAndSupportCallOpenFromAbout() throws Exception {
        about.findViewById(R.id.tv_company).performClick();
        assertEquals(about.getString(R.string.company_introduction), text(AppRunner.next(), R.id.tv));
        about.findViewById(R.id.tv_protocol).performClick();
        assertEquals(about.getString(R.string.user_protocol), text(AppRunner.next(), R.id.tv));
        about.findViewById(R.id.tv_website).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("http://" + about.getString(R.string.website), web.getDataString());
        AppRunner.settle();
        about.findViewById(R.id.ll_customer).performClick();
        // Each external start is taken from the queue before the next click, so the intent checked
        // here is the support call's alone.
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + about.getString(R.string.customer_phone), call.getDataString());
        AppRunner.settle();
    }

    @Test
    public void aCrashIsWrittenToATraceFileThatIsUploadedThenDeleted() throws Exception {
        // The platform's own handler, which would end the process, is left out of the test.
        CrashHandler.getInstance().defaultHandler = (thread, e) -> { };
        // The exception is thrown on a thread of its own, so it takes the uncaught-exception path
        // instead of failing the test thread; join returns once that thread has ended.
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("crash in the about test");
        });
        crashing.start();
        crashing.join();
        // settle lets pending work run before the uploaded logs are read.
        AppRunner.settle();
        assertTrue(ModusServer.logs.stream().anyMatch(log -> log.contains("crash in the about test")));
        // The uploaded trace must also be deleted; listFiles gives null when the crash/log folder
        // does not exist, which counts as none left.
        File[] left = new File(Environment.getExternalStorageDirectory(), "crash/log")
                .listFiles((dir, name) -> name.endsWith(".trace"));
        assertEquals(0, left == null ? 0 : left.length);
    }
}
