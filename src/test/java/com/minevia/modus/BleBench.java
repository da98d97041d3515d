/*
 * Before each Bluetooth screen test, signs a user in and sets up a Robolectric device that reports
 * Bluetooth LE present, coarse location granted and the default adapter on. After each test it
 * releases the BleManager singleton. Subclasses then drive the screens and read back, through
 * uploaded, what ModusServer received.
 */
package com.minevia.modus;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSONObject;
import com.minevia.modus.ble.BleManager;
import com.minevia.modus.net.RealmManager;
import com.minevia.modus.server.ModusServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The scene for the Bluetooth screens' tests: the server stand-in up, a user signed in
 * (AppRunner.signedIn), Bluetooth LE present and on, location allowed; the device stand-ins are
 * made by each test. BleManager is one per process, so each test ends by releasing it as the
 * screen's onPause would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BleBench {
    protected RealmManager db;
    /**
     * The signed-in user's id, which subclasses pass as the owner when they register devices.
     */
    protected int uid;

    @Before
    public void logInWithBluetoothOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        db = RealmManager.getInstance();
        uid = AppRunner.signedIn().getIntValue("id");
        // Robolectric resets shadow state between tests, so the feature, the permission and the
        // adapter state are set again before every test.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @After
    public void releaseBluetooth() {
        BleManager.getInstance().release();
    }

    /** The records the server took for this device. */
    protected static List<JSONObject> uploaded(String type, int id) {
        List<JSONObject> found = new ArrayList<>();
        // Reads ModusServer.records while holding the ModusServer class monitor. It returns a new
        // list each call, so a caller can poll it repeatedly, as await does, while uploads arrive.
        synchronized (ModusServer.class) {
            for (JSONObject r : ModusServer.records) {
                // Collar records carry their device id under cid and every other type under sid;
                // uploaded(COLLAR, 7) keeps COLLAR records whose cid is 7.
                if (type.equals(r.getString("type")) && id == r.getIntValue(ModusServer.COLLAR.equals(type) ? "cid" : "sid")) {
                    found.add(r);
                }
            }
        }
        return found;
    }
}
