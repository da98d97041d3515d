package com.minevia.modus;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.minevia.modus.ble.BleManager;
import com.minevia.modus.net.KeyValueStore;
import com.minevia.modus.net.RealmManager;
import com.minevia.modus.server.ModusServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The scene for the Bluetooth screens' tests: the server stand-in up, a user logged in (token and
 * uid stored as login stores them), Bluetooth LE present and on, location allowed; the device
 * stand-ins are made by each test. BleManager is one per process, so each test ends by releasing
 * it as the screen's onPause would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BleBench {
    protected Application app;
    protected RealmManager db;
    protected int uid;

    @Before
    public void logInWithBluetoothOn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        db = RealmManager.getInstance();
        ModusServer.start();
        JSONObject session = ModusServer.addUser(null, "ble@example.com", "secret");
        uid = session.getIntValue("id");
        KeyValueStore.saveKeyValue("token", session.getString("token"));
        KeyValueStore.saveKeyValue("uid", String.valueOf(uid));
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @After
    public void releaseBluetooth() {
        BleManager.getInstance().release();
    }

    /** A device the server knows, bound to this user; returns its id. */
    protected int own(String type, String mac) {
        int id = ModusServer.addDevice(type, "NO" + mac, "s", mac);
        ModusServer.devices.get(type).get(id).put("uid", uid);
        return id;
    }

    /** The records the server took for this device. */
    protected static List<JSONObject> uploaded(String type, int id) {
        List<JSONObject> found = new ArrayList<>();
        synchronized (ModusServer.class) {
            for (JSONObject r : ModusServer.records) {
                if (type.equals(r.getString("type")) && id == r.getIntValue(ModusServer.COLLAR.equals(type) ? "cid" : "sid")) {
                    found.add(r);
                }
            }
        }
        return found;
    }

    /** Runs the main looper until the condition holds, at most 20 s: requests run in the background. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static void click(Activity screen, int id) throws InterruptedException {
        screen.findViewById(id).performClick();
        AppRunner.settle();
    }
}
