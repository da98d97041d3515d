/*
 * Drives one collar over Bluetooth Low Energy. initOther loads the collar by the "data" id and
 * sets the inherited deviceAddress to its MAC, which onDeviceReady then connects to. After
 * connecting, a time sync packet is written. Each incoming packet is parsed, any reply bytes are
 * written back, and its type selects a battery update, a record upload or a command
 * acknowledgment. The operate button is disabled on tap and on disconnect, and is re-enabled only
 * by certain incoming packets.
 */
package com.minevia.modus.activity;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.minevia.modus.R;
import com.minevia.modus.ble.PacketParser;
import com.minevia.modus.ble.ParsedPacket;
import com.minevia.modus.data.Collar;
import com.minevia.modus.data.CollarData;
import com.minevia.modus.time.ByteUtils;
import com.minevia.modus.time.DateUtils;
import com.minevia.modus.util.ToastUtils;
import com.minevia.modus.view.BatteryView;

import java.util.HashMap;
import java.util.Map;

public class CollarOpActivity extends BaseBleActivity {

    @BindView(R.id.tv_ble) TextView tvBle;
    @BindView(R.id.bv) BatteryView bv;
    @BindView(R.id.btn_op) Button btnOp;
    @BindView(R.id.tv_battery) TextView tvBattery;

    int petId;
    int collarId;
    Collar collar;

    @Override
    public void setView() {
        setContentView(R.layout.activity_collar_op);
    }

    @Override
    protected void initOther() {

        titleTv.setText(R.string.navigate_collar);

        collarId = getIntent().getIntExtra("data", 0);

        collar = dataTool.findById(Collar.class, collarId);

        if (collar == null) {
            throw new IllegalArgumentException("param is not right");
        }

        petId = collar.getPid();

        // Read later by onDeviceReady as the connect target.
        deviceAddress = collar.getMac();
    }

    @Override
    final void onBleDisabled() {
        setDrawableLeftAndText(tvBle, R.drawable.icon_bt_disconnect, R.string.ble_disconnect);
        // Connecting again does not re-enable the button; a later incoming packet does.
        btnOp.setEnabled(false);
    }

    @Override
    final void onDeviceReady() {
        bleManager.connect(deviceAddress, "0000FFF0-0000-1000-8000-00805f9b34fb", "0000FFF1-0000-1000-8000-00805f9b34fb", "0000FFF2-0000-1000-8000-00805f9b34fb");
    }

    @Override
    final void onConnected() {
        setDrawableLeftAndText(tvBle, R.drawable.icon_bt_connected, R.string.ble_connected);
        writeData(PacketParser.buildTimeSyncPacket(false));
    }

    @Override
    final void onDisconnected() {
        setDrawableLeftAndText(tvBle, R.drawable.icon_bt_disconnect, R.string.ble_disconnect);
        btnOp.setEnabled(false);
    }

    @Override
    final void onConnectFailed() {
        ToastUtils.showToast(CollarOpActivity.this.getApplicationContext(), R.string.no_connect_device);
    }

    @Override
    final void onDataReceived(byte[] data) {
        // A null result ends handling with nothing written back.
        ParsedPacket parsedPacket = PacketParser.parse(data);

        if (parsedPacket == null) {
            return;
        }

        byte[] toWrite = parsedPacket.data;
        byte packetType = parsedPacket.type;

        if (toWrite != null) {
            // to send back the data
            writeData(toWrite);
        }

        int state = parsedPacket.state;

        // Types compare as signed bytes, so these constants are negative.
        if (packetType == -1) {

            int batteryCapacity = parsedPacket.battery;
            // A value of 0 or below leaves the display unchanged; 57 shows as "57%".
            if (batteryCapacity > 0) {
                bv.setBatteryEnergy(batteryCapacity);
                tvBattery.setText(batteryCapacity + "%");
            }

            // Only state 3 re-enables the button here; other states leave it as it is.
            if (state == 3) {
                btnOp.setEnabled(true);
            }

        } else if (packetType == -33) {

            CollarData collarData = parsedPacket.collarData;

            // 只有正确解析了数据才上传/保存数据
            if (collarData != null) {
                // Every value is turned into a string before sending.
                Map params = new HashMap();
                params.put("cid", "" + collar.getId());
                params.put("pid", "" + collar.getPid());
                params.put("recordTime", "" + DateUtils.formatDateTime(collarData.getRecordTime()));
                params.put("num", "" + collarData.getNum());
                params.put("intensity", "" + collarData.getIntensity());

                // The record gets the collar's pet and collar ids and is stored locally only when
                // the response string passed to the callback is null or empty.
                doHttpJson("/collar/data", params, response -> {
                    if (TextUtils.isEmpty(response)) {
                        collarData.setPid(collar.getPid());
                        collarData.setCid(collar.getId());
                        dataTool.saveObject(collarData);
                    }
                });

            }

            // This check runs whether or not a record was parsed from the packet.
            if (state == 2) {
                btnOp.setEnabled(true);
            }

        } else if (packetType == -50) {

            ToastUtils.showToast(this, R.string.command_execute_success);

            // Any packet of this type re-enables the button, whatever its state.
            btnOp.setEnabled(true);
        }
    }

    @OnClick({R.id.btn_op})
    public void onClick() {
        // The button stays disabled until an incoming packet re-enables it, so a second tap cannot
        // send another command meanwhile.
        btnOp.setEnabled(false);

        byte packetType = (byte) 0x31;
        byte value = (byte) 0x01;

        // Six-byte frame: the first five bytes are fixed values and the sixth is a checksum.
        byte[] data = new byte[6];
        data[0] = -1;
        data[1] = 22;
        data[2] = 2;
        data[3] = packetType;
        data[4] = value;
        // last byte is the checksum of bytes 2..4
        byte[] checksumBytes = new byte[3];
        System.arraycopy(data, 2, checksumBytes, 0, 3);
        data[5] = ByteUtils.checksum(checksumBytes);
        writeData(data);
    }
}
