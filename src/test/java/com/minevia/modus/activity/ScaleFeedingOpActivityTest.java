package com.minevia.modus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.minevia.modus.AppRunner;
import com.minevia.modus.BleBench;
import com.minevia.modus.R;
import com.minevia.modus.data.FeedingScale;
import com.minevia.modus.device.FeedingScaleDevice;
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
        int sid = own(ModusServer.FEEDING, MAC);
        FeedingScale row = new FeedingScale();
        row.setId(sid);
        row.setMac(MAC);
        row.setPid(7);
        row.setUid(uid);
        db.saveObject(row);
        Activity detail = AppRunner.open(new Intent(app, FeedingScaleActivity.class).putExtra("data", sid));
        detail.findViewById(R.id.tv_scale).performClick();
        Activity screen = AppRunner.next();
        assertEquals(1, scale.phase);
        assertTrue(screen.findViewById(R.id.tv_clear).isEnabled());

        click(screen, R.id.tv_clear);
        assertTrue(screen.findViewById(R.id.tv_begin).isEnabled());
        click(screen, R.id.tv_begin);
        assertTrue(screen.findViewById(R.id.tv_finish).isEnabled());
        scale.eat(150);
        click(screen, R.id.tv_finish);

        assertEquals(5, scale.phase);
        assertFalse(screen.findViewById(R.id.tv_finish).isEnabled());
        assertFalse(scale.isConnected());
        await(() -> uploaded(ModusServer.FEEDING, sid).size() == 2);
        assertTrue(scale.records.isEmpty());
        assertEquals("40", uploaded(ModusServer.FEEDING, sid).get(0).getString("feeding"));
        JSONObject record = uploaded(ModusServer.FEEDING, sid).get(1);
        assertEquals("150", record.getString("feeding"));
        assertEquals("7", record.getString("pid"));
    }
}
