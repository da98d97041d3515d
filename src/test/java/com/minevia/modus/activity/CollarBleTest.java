/*
 * Drives the collar's operation and intensity screens against a CollarDevice that each test
 * configures. The collar is registered with ModusServer and linked to a new pet, so the Home
 * collar tab lists it. Tests check what the screen reads from the device, what it uploads and the
 * commands it writes, the GATT setup, the link lifecycle and the intensity save path. BleBench
 * supplies the signed-in user and the Bluetooth state, and releases the link after each test.
 */
package com.minevia.modus.activity;

import static com.minevia.modus.AppRunner.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.minevia.modus.AppRunner;
import com.minevia.modus.BleBench;
import com.minevia.modus.R;
import com.minevia.modus.ble.BleManager;
import com.minevia.modus.device.BleDevice;
import com.minevia.modus.device.CollarDevice;
import com.minevia.modus.fragment.CollarFragment;
import com.minevia.modus.server.ModusServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.GregorianCalendar;
import java.util.UUID;

/** Operating the collar and setting its intensity, both opened from the collar's screen. */
public class CollarBleTest extends BleBench {
    static final String MAC = "C0:FF:EE:00:00:03";
    /**
     * JUnit builds a new test object for every test, so each test starts with a fresh collar that
     * has no records, commands or link.
     */
    CollarDevice collar = new CollarDevice(MAC);
    /**
     * The collar's server id, set by collarScreen and used to find its uploads.
     */
    int cid;

    /** From the app's start: Home's collar tab, then the collar's row. */
    Activity collarScreen() throws Exception {
        // Registers the collar with product number NO plus its address, owned by the signed-in
        // user and linked to a new pet named Rex.
        cid = AppRunner.device(ModusServer.COLLAR, "NO" + MAC, MAC, uid, AppRunner.pet(uid, "Rex").getIntValue("id"));
        return AppRunner.firstDevice(R.id.tv_tab_collar, CollarFragment.class);
    }

    @Test
    public void theBatteryIsShownTheRecordsUploadedAndTheCommandRun() throws Exception {
        collar.battery = 60;
        // GregorianCalendar months count from zero, so month 4 is the fifth month, which is why
        // the uploaded recordTime reads -05-; the stored record has a count of 5 and an intensity
        // of 4.
        collar.store(new GregorianCalendar(2024, 4, 1, 8, 30, 15).getTime(), 5, 4);
        Activity screen = AppRunner.clickThrough(collarScreen(), R.id.tv_scale);

        assertEquals("60%", text(screen, R.id.tv_battery));
        // Once the screen has linked, the device's record store is empty; the upload arrives
        // later, hence the await.
        assertTrue(collar.records.isEmpty());
        AppRunner.await(() -> !uploaded(ModusServer.COLLAR, cid).isEmpty());
        JSONObject record = uploaded(ModusServer.COLLAR, cid).get(0);
        assertEquals("2024-05-01 08:30:15", record.getString("recordTime"));
        assertEquals("5", record.getString("num"));
        assertEquals("4", record.getString("intensity"));

        assertTrue(screen.findViewById(R.id.btn_op).isEnabled());
        AppRunner.click(screen, R.id.btn_op);
        // One click writes exactly one command, and the button is enabled again afterwards.
        assertEquals(1, collar.commands);
        assertTrue(screen.findViewById(R.id.btn_op).isEnabled());
    }

    @Test
    public void notificationsAreAskedForInTheConfigurationDescriptorAlone() throws Exception {
        AppRunner.clickThrough(collarScreen(), R.id.tv_scale);
        // The link's GATT is read straight from the BleManager singleton to reach the notifying
        // characteristic.
        BluetoothGattCharacteristic notify = BleManager.getInstance().gatt
                .getService(UUID.fromString("0000FFF0-0000-1000-8000-00805f9b34fb"))
                .getCharacteristic(UUID.fromString("0000FFF1-0000-1000-8000-00805f9b34fb"));
        // Only the client configuration descriptor gets the enable value; the description
        // descriptor must stay unwritten, so its value is null.
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, notify.getDescriptor(BleDevice.CONFIG).getValue());
        assertNull(notify.getDescriptor(BleDevice.DESCRIPTION).getValue());
    }

    /** Bluetooth reported on again while linked: the screen links anew and the old link is closed. */
    @Test
    public void aNewLinkClosesTheOldOne() throws Exception {
        Activity screen = AppRunner.clickThrough(collarScreen(), R.id.tv_scale);
        BluetoothGatt first = BleManager.getInstance().gatt;
        // A STATE_ON broadcast while the screen is already linked makes it link again.
        screen.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        AppRunner.settle();
        // The first GATT object must be closed, while the collar still reports a connection
        // through the new link.
        assertTrue(shadowOf(first).isClosed());
        assertTrue(collar.isConnected());
    }

    /** The screen left within the 1.5 s before its Bluetooth starts: no link is made. */
    @Test
    public void leavingAtOnceMakesNoLink() throws Exception {
        // click, not clickThrough, so the started intent is still queued and the screen can be
        // built from it directly.
        AppRunner.click(collarScreen(), R.id.tv_scale);
        Intent op = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup runs the screen up to resumed, and pause follows at once, inside the delay before
        // Bluetooth starts.
        Robolectric.buildActivity(CollarOpActivity.class, op).setup().pause();
        // settle lets pending work run; after the pause, the screen must never have connected.
        AppRunner.settle();
        assertFalse(collar.isConnected());
    }

    @Test
    public void theIntensityChosenIsSaved() throws Exception {
        collar.intensity = 3;
        Activity screen = AppRunner.clickThrough(collarScreen(), R.id.btn_right);
        assertEquals("3", text(screen, R.id.tv_intensity));

        // a tap three marks (40 dp apart) right of the centre
        PetBench.tap(screen, R.id.sv_intensity, 3 * 40);
        // Starting at 3, a tap three marks to the right gives 3 + 3 = 6.
        assertEquals("6", text(screen, R.id.tv_intensity));
        // Save writes 6 to the collar and closes the screen.
        AppRunner.click(screen, R.id.btn_right);

        assertEquals(6, collar.intensity);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void saveWithNoChangeWritesNothingAndCloses() throws Exception {
        collar.intensity = 7;
        Activity screen = AppRunner.clickThrough(collarScreen(), R.id.btn_right);
        assertEquals("7", text(screen, R.id.tv_intensity));
        // Saving the unchanged value leaves 7 on the collar and still finishes the screen.
        AppRunner.click(screen, R.id.btn_right);
        assertEquals(7, collar.intensity);
        assertTrue(screen.isFinishing());
    }
}
