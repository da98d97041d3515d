package com.minevia.modus.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.minevia.modus.AppRunner;
import com.minevia.modus.BleBench;
import com.minevia.modus.R;
import com.minevia.modus.data.Collar;
import com.minevia.modus.device.CollarDevice;
import com.minevia.modus.server.ModusServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ScanDeviceActivityTest extends BleBench {
    static final String MAC = "C0:FF:EE:00:00:04";

    /** Adding a collar as a person does it; the scan runs 10 s. */
    Activity scan() throws Exception {
        Activity add = AppRunner.open(new Intent(app, DeviceAddActivity.class));
        add.findViewById(R.id.rl_collar).performClick();
        Activity screen = AppRunner.next();
        AppRunner.settle();
        AppRunner.settle();
        return screen;
    }

    @Test
    public void aCollarFoundIsPairedAndBound() throws Exception {
        new CollarDevice(MAC);
        int id = ModusServer.addDevice(ModusServer.COLLAR, null, null, MAC);
        Activity screen = scan();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        await(screen::isFinishing);

        assertEquals(uid, ModusServer.devices.get(ModusServer.COLLAR).get(id).getIntValue("uid"));
        assertEquals(MAC, db.findById(Collar.class, id).getMac());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(DeviceBindSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getIntExtra("data", 0));
    }

    @Test
    public void noDeviceFoundIsSaid() throws Exception {
        Activity screen = scan();
        assertEquals(screen.getString(R.string.bt_scan_no_devices), text(screen, R.id.tv_scan));
    }
}
