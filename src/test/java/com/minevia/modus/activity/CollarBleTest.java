package com.minevia.modus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.minevia.modus.AppRunner;
import com.minevia.modus.BleBench;
import com.minevia.modus.R;
import com.minevia.modus.data.Collar;
import com.minevia.modus.device.CollarDevice;
import com.minevia.modus.server.ModusServer;

import org.junit.Test;

import java.util.GregorianCalendar;

/** Operating the collar and setting its intensity, both opened from the collar's screen. */
public class CollarBleTest extends BleBench {
    static final String MAC = "C0:FF:EE:00:00:03";
    CollarDevice collar = new CollarDevice(MAC);
    int cid;

    Activity collarScreen() throws Exception {
        cid = own(ModusServer.COLLAR, MAC);
        Collar row = new Collar();
        row.setId(cid);
        row.setMac(MAC);
        row.setPid(7);
        row.setUid(uid);
        db.saveObject(row);
        return AppRunner.open(new Intent(app, CollarActivity.class).putExtra("data", cid));
    }

    @Test
    public void theBatteryIsShownTheRecordsUploadedAndTheCommandRun() throws Exception {
        collar.battery = 60;
        collar.store(new GregorianCalendar(2024, 4, 1, 8, 30, 15).getTime(), 5, 4);
        collarScreen().findViewById(R.id.tv_scale).performClick();
        Activity screen = AppRunner.next();

        assertEquals("60%", text(screen, R.id.tv_battery));
        assertTrue(collar.records.isEmpty());
        await(() -> !uploaded(ModusServer.COLLAR, cid).isEmpty());
        JSONObject record = uploaded(ModusServer.COLLAR, cid).get(0);
        assertEquals("2024-05-01 08:30:15", record.getString("recordTime"));
        assertEquals("5", record.getString("num"));
        assertEquals("4", record.getString("intensity"));

        assertTrue(screen.findViewById(R.id.btn_op).isEnabled());
        click(screen, R.id.btn_op);
        assertEquals(1, collar.commands);
        assertTrue(screen.findViewById(R.id.btn_op).isEnabled());
    }

    @Test
    public void theIntensityChosenIsSaved() throws Exception {
        collar.intensity = 3;
        collarScreen().findViewById(R.id.btn_right).performClick();
        Activity screen = AppRunner.next();
        assertEquals("3", text(screen, R.id.tv_intensity));

        // a tap three marks (40 dp apart) right of the centre
        View ruler = screen.findViewById(R.id.sv_intensity);
        float x = ruler.getWidth() / 2f + 3 * 40 * screen.getResources().getDisplayMetrics().density;
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, 5, 0));
        assertEquals("6", text(screen, R.id.tv_intensity));
        click(screen, R.id.btn_right);

        assertEquals(6, collar.intensity);
        assertTrue(screen.isFinishing());
    }
}
