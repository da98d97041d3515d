/*
 * Checks the weighing screen against a simulated WeightScaleDevice. Stored weighings upload when
 * the screen opens, and live and final readings show on screen. A frame with a bad checksum
 * changes nothing, and a weighing the server cannot receive is kept in the local database. open()
 * registers the pet and the scale and sets pet and sid, so it must run before they are read. JUnit
 * builds a new instance per test, so each test gets its own scale with this MAC.
 */
package com.minevia.modus.activity;

import static com.minevia.modus.AppRunner.await;
import static com.minevia.modus.AppRunner.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.minevia.modus.AppRunner;
import com.minevia.modus.BleBench;
import com.minevia.modus.R;
import com.minevia.modus.data.WeightData;
import com.minevia.modus.device.WeightScaleDevice;
import com.minevia.modus.fragment.WeightScaleFragment;
import com.minevia.modus.server.ModusServer;

import org.junit.Test;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

public class ScaleWeightOpActivityTest extends BleBench {
    static final String MAC = "C0:FF:EE:00:00:01";
    WeightScaleDevice scale = new WeightScaleDevice(MAC);
    int pet;
    int sid;

    /** From the app's start: Home's weight tab, the scale's row, then its operate button. */
    Activity open() throws Exception {
        pet = AppRunner.pet(uid, "Rex").getIntValue("id");
        sid = AppRunner.device(ModusServer.WEIGHT, "NO" + MAC, MAC.toLowerCase(), uid, pet);
        Activity detail = AppRunner.firstDevice(R.id.tv_tab_weight, WeightScaleFragment.class);
        return AppRunner.clickThrough(detail, R.id.tv_scale);
    }

    @Test
    public void aWeighingIsShownAndUploadedWithTheStoredOnes() throws Exception {
        // GregorianCalendar months count from 0; the stored weighing carries this time, 11.8 for
        // the pet and 70 for the person.
        scale.store(new GregorianCalendar(2024, 4, 1, 8, 30).getTime(), 11.8f, 70f);
        Activity screen = open();
        // Opening the screen alone uploads the stored weighing and empties the scale's records.
        await(() -> uploaded(ModusServer.WEIGHT, sid).size() == 1);
        assertEquals("11.8", uploaded(ModusServer.WEIGHT, sid).get(0).getString("weight"));
        assertTrue(scale.records.isEmpty());

        AppRunner.click(screen, R.id.btn_weigh);
        // live sends a passing reading that only updates the screen; weigh sends the final one
        // that is uploaded.
        scale.live(12.3f, 70.4f);
        AppRunner.settle();
        assertEquals("12.3", text(screen, R.id.tv_weight));
        scale.weigh(12.5f, 70.6f);
        await(() -> uploaded(ModusServer.WEIGHT, sid).size() == 2);
        assertEquals("12.5", text(screen, R.id.tv_weight));
        assertEquals("70.6", text(screen, R.id.tv_human_weight));
        // A final weighing makes rl_three visible, whereas the bad frame below leaves it GONE.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_three).getVisibility());
        List<JSONObject> records = uploaded(ModusServer.WEIGHT, sid);
        assertEquals(2, records.size());
        assertEquals("70.6", records.get(1).getString("userWeight"));
    }

    @Test
    public void aFrameWithABadChecksumIsIgnored() throws Exception {
        Activity screen = open();
        // Counts what the app has written to the scale so far, to show that the bad frame gets no
        // reply.
        int writes = scale.written.size();
        byte[] frame = WeightScaleDevice.frame(0x14, 0x1E, 0x1B, 0xE2, 0x04, 80, 24, 5, 1, 9, 0, 0, 1, 0);
        // Changing the last byte by one makes the checksum no longer match, while every other byte
        // stays valid.
        frame[frame.length - 1]++;
        scale.send(frame);
        AppRunner.settle();
        assertEquals(View.GONE, screen.findViewById(R.id.rl_three).getVisibility());
        assertEquals(writes, scale.written.size());
        assertTrue(uploaded(ModusServer.WEIGHT, sid).isEmpty());
    }

    @Test
    public void aWeighingTheServerNeverGetsIsKeptLocally() throws Exception {
        open();
        // The default selector is restored in the finally block so later tests have their network
        // back.
        ProxySelector network = ProxySelector.getDefault();
        // the phone's network goes nowhere: every connection is refused
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Every URI goes through an HTTP proxy at local port 1, where no server is
                // expected to listen, so the upload fails.
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
            }

            // Failures are left unreported here; the error still reaches the app's own request.
            @Override
            public void connectFailed(URI uri, SocketAddress sa, java.io.IOException e) {
            }
        });
        try {
            scale.weigh(12.5f, 70.6f);
            // The network is restored only after the weighing has been kept locally.
            await(() -> kept() != null);
        } finally {
            ProxySelector.setDefault(network);
        }
        assertTrue(uploaded(ModusServer.WEIGHT, sid).isEmpty());
        WeightData kept = kept();
        assertEquals(12.5f, kept.getWeight(), 0f);
        // The kept record carries the pet the scale was registered with.
        assertEquals(pet, kept.getPid());
    }

    /**
     * Returns the first local WeightData row for this test's sid, or null while none exists, which
     * the await above polls.
     */
    WeightData kept() {
        for (WeightData each : db.findAll(WeightData.class)) {
            if (each.getSid() == sid) {
                return each;
            }
        }
        return null;
    }
}
