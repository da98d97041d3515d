/*
 * Runs one feeding on a simulated feeding scale, from the feeding tab's device detail to the
 * uploads on the test server. The scale starts with 200 of food and one stored record of 40. The
 * pet and the device are registered on the server for the bench's uid before the app opens the
 * device. Clear, begin and finish are clicked in this order, each enabling the next, and the scale
 * eats 150 between begin and finish.
 */
package com.minevia.modus.activity;

import static com.minevia.modus.AppRunner.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.minevia.modus.AppRunner;
import com.minevia.modus.BleBench;
import com.minevia.modus.R;
import com.minevia.modus.device.FeedingScaleDevice;
import com.minevia.modus.fragment.FeedingScaleFragment;
import com.minevia.modus.server.ModusServer;

import org.junit.Test;

import java.util.Date;

public class ScaleFeedingOpActivityTest extends BleBench {
    static final String MAC = "C0:FF:EE:00:00:02";

    @Test
    public void aFeedingRunsThroughItsPhasesAndIsUploaded() throws Exception {
        FeedingScaleDevice scale = new FeedingScaleDevice(MAC);
        scale.food = 200;
        scale.store(new Date(), 40);
        int pet = AppRunner.pet(uid, "Rex").getIntValue("id");
        int sid = AppRunner.device(ModusServer.FEEDING, "NO" + MAC, MAC, uid, pet);
        Activity detail = AppRunner.firstDevice(R.id.tv_tab_feeding, FeedingScaleFragment.class);
        Activity screen = AppRunner.clickThrough(detail, R.id.tv_scale);
        // Opening the operate screen leaves the scale at phase 1 with only tv_clear needed next.
        assertEquals(1, scale.phase);
        assertTrue(screen.findViewById(R.id.tv_clear).isEnabled());

        click(screen, R.id.tv_clear);
        assertTrue(screen.findViewById(R.id.tv_begin).isEnabled());
        click(screen, R.id.tv_begin);
        assertTrue(screen.findViewById(R.id.tv_finish).isEnabled());
        scale.eat(150);
        click(screen, R.id.tv_finish);

        // After finish the scale is at phase 5, the button is disabled and the scale is
        // disconnected.
        assertEquals(5, scale.phase);
        assertFalse(screen.findViewById(R.id.tv_finish).isEnabled());
        assertFalse(scale.isConnected());
        // Uploads are awaited rather than settled; two are expected, the stored 40 and the new
        // 150, and the scale's stored records are emptied.
        AppRunner.await(() -> uploaded(ModusServer.FEEDING, sid).size() == 2);
        assertTrue(scale.records.isEmpty());
        // The stored record is uploaded before the new feeding, so index 0 holds 40 and index 1
        // holds 150 with the pet's id.
        assertEquals("40", uploaded(ModusServer.FEEDING, sid).get(0).getString("feeding"));
        JSONObject record = uploaded(ModusServer.FEEDING, sid).get(1);
        assertEquals("150", record.getString("feeding"));
        assertEquals(String.valueOf(pet), record.getString("pid"));
    }
}
