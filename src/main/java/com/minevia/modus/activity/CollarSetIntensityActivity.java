/*
 * Lets the user view and change a collar's intensity over Bluetooth LE. The collar id in the
 * intent's "data" extra selects a stored Collar, and its MAC address becomes the connection
 * target. Once the base class reports the device ready, the activity connects, sends a time-sync
 * packet and hands every incoming packet to PacketParser in onDataReceived. A valid intensity
 * reading sets deviceIntensity, moves the scale and reveals the save button, and the scale accepts
 * changes only while connected. Saving writes a six-byte packet, and the screen closes when the
 * matching reply arrives.
 */
package com.minevia.modus.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.minevia.modus.R;
import com.minevia.modus.ble.PacketParser;
import com.minevia.modus.ble.ParsedPacket;
import com.minevia.modus.data.Collar;
import com.minevia.modus.data.CollarData;
import com.minevia.modus.time.ByteUtils;
import com.minevia.modus.time.DateUtils;
import com.minevia.modus.util.ToastUtils;
import com.minevia.modus.view.scale.HorizontalScaleScrollView;

import java.util.HashMap;
import java.util.Map;

//项圈设置强度
public class CollarSetIntensityActivity extends BaseBleActivity {
    @BindView(R.id.tv_intensity)
    TextView tvIntensity;
    @BindView(R.id.sv_intensity)
    HorizontalScaleScrollView svIntensity;
    //项圈 ID, 初始值
    int collarId = 0;
    Collar collar;
    //连接成功标记
    boolean connected = false;
    //强度
    int intensity;
    //设备返回强度
    int deviceIntensity;

    @Override
    public void setView() {
        setContentView(R.layout.activity_collar_set_intensity);
    }

    @Override
    protected void initOther() {
        //保存按钮
        rightBtn.setBackgroundResource(R.drawable.click_save);
        rightBtn.setOnClickListener(view -> {
            //修改强度
            if (intensity != deviceIntensity) {
                modifyIntensity(intensity);
            } else {
                //关闭
                finish();
            }
        });

        //获取项圈ID
        collarId = getIntent().getIntExtra("data", collarId);
        //查找
        collar = dataTool.findById(Collar.class, collarId);
        // A missing collar ends the activity with an exception, since everything after this needs
        // its MAC address.
        if (collar == null) {
            throw new IllegalArgumentException("param id not right");
        }

        deviceAddress = collar.getMac();
        //设置刻度尺
        svIntensity.setRange(10, 1, 4);
        //滚动监听
        svIntensity.setOnScrollListener(tag -> {
            // Before the connection is up, or for a non-integer tag, the scale snaps back to the
            // last reported value (0 until the first reading), so nothing can be picked offline.
            if (connected && tag instanceof Integer) {
                intensity = (int) tag;
                tvIntensity.setText(intensity + "");
            } else {
                svIntensity.setCurrentValue(deviceIntensity);
            }
        });
    }

    @Override
    final void onDeviceReady() {
        //连接
        bleManager.connect(deviceAddress, "0000FFF0-0000-1000-8000-00805f9b34fb", "0000FFF1-0000-1000-8000-00805f9b34fb",
                "0000FFF2-0000-1000-8000-00805f9b34fb");
    }

    @Override
    final void onConnected() {
        //允许修改强度
        connected = true;
        // Sent straight after connecting; the replies arrive in onDataReceived.
        writeData(PacketParser.buildTimeSyncPacket(false));
    }

    @Override
    final void onDisconnected() {
        connected = false;
        // The save button disappears on disconnect and comes back only after the next valid
        // intensity reading.
        rightBtn.setVisibility(View.GONE);
    }

    @Override
    final void onConnectFailed() {
        ToastUtils.showToast(getApplicationContext(), R.string.no_connect_device);
    }

    @Override
    final void onDataReceived(byte[] data) {
        ParsedPacket parsed = PacketParser.parse(data);
        if (parsed == null)
            return;
        byte[] res = parsed.data;
        byte command = parsed.type;
        //写回执
        if (res != null) {
            writeData(res);
        }

        // Any bytes the parser built for a reply have already been written back before the packet
        // type is dispatched here.
        if (command == -1) {
            //读强度成功
            intensity = parsed.intensity;
            // Readings of 0 or below are ignored and leave the save button hidden; readings above
            // 10 are replaced, so a reading of 12 shows 5 and becomes the save baseline.
            if (intensity > 0) {
                //超出范围时取中间值
                if (intensity > 10) {
                    intensity = 5;
                }
                // Both intensity and deviceIntensity now hold the reading, so save closes without
                // writing until the user scrolls.
                deviceIntensity = intensity;
                tvIntensity.setText(String.valueOf(deviceIntensity));
                svIntensity.setCurrentValue(deviceIntensity);
                if (!rightBtn.isShown()) {
                    //展示保存按钮
                    rightBtn.setVisibility(View.VISIBLE);
                }
            }
        } else if (command == -33) {
            //接收到的是项圈记录数据
            CollarData collarData = parsed.collarData;
            if (collarData != null) {
                Map<String, String> params = new HashMap<>();
                params.put("cid", collar.getId() + "");
                params.put("pid", collar.getPid() + "");
                params.put("recordTime", DateUtils.formatDateTime(collarData.getRecordTime()) + "");
                params.put("num", collarData.getNum() + "");
                params.put("intensity", collarData.getIntensity() + "");
                // The record is posted with the collar id and its pet id; only when the response
                // text is empty is it stored locally, tagged with the same two ids.
                doHttpJson("/collar/data", params, responseData -> {
                    Log.e(TAG, "call: " + responseData);
                    if (TextUtils.isEmpty(responseData)) {
                        collarData.setPid(collar.getPid());
                        collarData.setCid(collar.getId());
                        dataTool.saveObject(collarData);
                    }
                });
            }
        } else if (command == -49) {
            //发送的是修改强度命令
            ToastUtils.showToast(this, R.string.modify_success);
            // Closing here depends on a reply to modifyIntensity; without one the screen stays
            // open.
            finish();
        }
    }

    //修改强度
    private void modifyIntensity(int intensity) {
        // Bytes 0, 1 and 3 are fixed values, byte 4 is the intensity narrowed to a byte, and byte
        // 5 is the checksum over bytes 2 to 4.
        byte[] packet = new byte[6];
        packet[0] = -1;
        packet[1] = 22;
        packet[2] = 2;
        packet[3] = 48;
        packet[4] = (byte) intensity;
        //校验位由第 2~4 字节计算
        byte[] body = new byte[3];
        System.arraycopy(packet, 2, body, 0, 3);
        packet[5] = ByteUtils.checksum(body);
        writeData(packet);
    }
}
