/*
 * Adds a simulated collar found by a Bluetooth scan started from the Me tab's device list. It also
 * checks the message shown when no collar is found. The collar is registered on the server with no
 * owner first. Confirming the found dialog binds it to the bench's uid and stores it locally by
 * MAC. It then opens DeviceBindSuccessActivity with the device id under the extra "data".
 */
package com.minevia.modus.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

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

    /** Adding a collar as a person does it: Home, Me, devices, add, collar; the scan runs 10 s. */
    Activity scan() throws Exception {
        Activity devices = AppRunner.meTab(AppRunner.follow(AppRunner.start()), R.id.ll_devices);
        Activity screen = AppRunner.clickThrough(AppRunner.clickThrough(devices, R.id.btn_right), R.id.rl_collar);
        AppRunner.settle();
        AppRunner.settle();
        return screen;
    }

    @Test
    public void aCollarFoundIsPairedAndBound() throws Exception {
        // Creating the device is enough for the scan to find it; the instance is not kept.
        new CollarDevice(MAC);
        int id = ModusServer.addDevice(ModusServer.COLLAR, null, null, MAC);
        Activity screen = scan();
        // The dialog appears only once the scan has found the collar, so it is awaited.
        AppRunner.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Activity bound = AppRunner.confirm();
        AppRunner.await(screen::isFinishing);

        // The server record, created with no owner, now belongs to the signed-in uid.
        assertEquals(uid, ModusServer.devices.get(ModusServer.COLLAR).get(id).getIntValue("uid"));
        assertEquals(MAC, db.findById(Collar.class, id).getMac());
        assertEquals(DeviceBindSuccessActivity.class, bound.getClass());
        assertEquals(id, bound.getIntent().getIntExtra("data", 0));
    }

    @Test
    public void noDeviceFoundIsSaid() throws Exception {
        Activity screen = scan();
        assertEquals(screen.getString(R.string.bt_scan_no_devices), AppRunner.text(screen, R.id.tv_scan));
    }
}
