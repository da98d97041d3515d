package com.minevia.modus.activity;

import android.Manifest;

import com.minevia.modus.R;
import com.minevia.modus.ble.BleCallback;
import com.minevia.modus.ble.BleManager;
import com.minevia.modus.ble.ScannedDevice;
import com.minevia.modus.util.ToastUtils;

import java.util.List;

/**
 * Base for BLE screens. On each resume it gets location permission, initialises BleManager and
 * brings Bluetooth up; on every pause it releases the manager. onConnected is called once the
 * link is up and its services are found, onConnectFailed when no link could be made.
 */
public abstract class BaseBleActivity extends BaseTitleActivity {

    BleManager bleManager = BleManager.getInstance();
    BleCallback bleCallback;
    String     deviceAddress;


    @Override
    protected void onResume() {
        super.onResume();
        // Set before startBle shows the loading dialog, so a dialog first created on this screen
        // shows the connecting text.
        loadDialogTxt = R.string.device_connecting;
        // Permission check and BLE setup start 1500 ms after every resume, unless the screen pauses
        // first. Location permission is needed for BLE scanning on API 23 and above.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    afterGrant();
                }
            }
        }, 1500);
    }


    @Override
    void afterGrant() {
        // Created once and reused across resumes.
        if (bleCallback == null) {
            bleCallback = new BleCallback() {

                // This handler and onDevicesFound call through on the BleManager callback thread;
                // the others are posted to the UI thread.
                @Override
                public void onBluetoothOn() {
                    BaseBleActivity.this.onBleEnabled();
                }


                @Override
                public void onBluetoothOff() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BaseBleActivity.this.onBleDisabled();
                        }
                    });
                }


                @Override
                public void onDevicesFound(List<ScannedDevice> devices) {
                    BaseBleActivity.this.onDevicesFound(devices);
                }


                @Override
                public void onServicesDiscovered() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoadingDialog();
                            BaseBleActivity.this.onConnected();
                        }
                    });
                }


                @Override
                public void onDisconnected() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BaseBleActivity.this.onDisconnected();
                        }
                    });
                }


                @Override
                public void onConnectFailed() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoadingDialog();
                            BaseBleActivity.this.onConnectFailed();
                        }
                    });
                }


                @Override
                public void onDataReceived(final byte[] data) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BaseBleActivity.this.onDataReceived(data);
                        }
                    });
                }


                // Runs on the calling thread; it is not posted with runOnUiThread.
                @Override
                public void onWriteTimeout() {
                    hideLoadingDialog();
                    ToastUtils.showToast(getApplicationContext(), R.string.command_execute_fail);
                }
            };
        }
        // init returning false means BLE is unavailable, and the screen closes.
        if (bleManager.init(getApplicationContext(), bleCallback)) {
            startBle();
        } else {
            ToastUtils.showToast(this, R.string.error_bluetooth_not_supported);
            finish();
        }
    }


    void startBle() {
        showLoadingDialog();
        if (!bleManager.isBluetoothEnabled()) {
            // Enabling is asynchronous; onDeviceReady follows through onBleEnabled.
            bleManager.bluetoothAdapter.enable();
        } else {
            onDeviceReady();
        }
    }


    void onBleEnabled() {
        onDeviceReady();
    }


    void onBleDisabled() {
        ToastUtils.showToast(getApplicationContext(), R.string.error_ble_disable);
        onDisconnected();
    }


    abstract void onDeviceReady();


    abstract void onConnected();


    abstract void onDisconnected();


    abstract void onConnectFailed();


    abstract void onDataReceived(byte[] data);


    void onDevicesFound(List<ScannedDevice> devices) {}


    @Override
    protected void onPause() {
        super.onPause();
        // Drops the pending setup and the screen's other delayed Bluetooth tasks.
        handler.removeCallbacksAndMessages(null);
        bleManager.release();
    }


    final void writeData(byte[] command) {
        bleManager.writeData(command);
    }


    /**
     * Writes directly to the GATT and needs gatt and writeCharacteristic to be set up.
     * Returns false if the write could not be started.
     */
    final boolean writeDataNoResponse(byte[] command) {
        bleManager.writeCharacteristic.setValue(command);
        return bleManager.gatt.writeCharacteristic(bleManager.writeCharacteristic);
    }

}
