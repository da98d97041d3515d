/*
 * Drives one weighing session with a Bluetooth scale. The scale record is loaded from the intent's
 * id, and a connection is opened to its MAC once the base activity reports the device ready. Each
 * incoming notification is parsed by readPacket into a command byte, an optional reply frame and
 * an optional reading. onDataReceived sends the reply, then, depending on the command, shows live
 * values, finishes the session or uploads a stored reading. The layouts rl_one to rl_three act as
 * screens; every switch sets all three, so only one is visible. Uploaded readings are saved
 * locally only when the response is empty.
 */
package com.minevia.modus.activity;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.minevia.modus.R;
import com.minevia.modus.ble.DecimalRounder;
import com.minevia.modus.ble.PacketValidator;
import com.minevia.modus.ble.WeightPacket;
import com.minevia.modus.data.WeightData;
import com.minevia.modus.data.WeightScale;
import com.minevia.modus.net.RequestExecutor;
import com.minevia.modus.time.ByteUtils;
import com.minevia.modus.time.DateUtils;
import com.minevia.modus.time.NumberUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 体重秤操作页面
 */

public class ScaleWeightOpActivity extends BaseBleActivity{
    @BindView(R.id.tv_weight)
    TextView tvWeight;//宠物体重
    @BindView(R.id.tv_human_weight)
    TextView tvHumanWeight;//人体重
    @BindView(R.id.tv_unit1)
    TextView tvUnit1;//第一个单位
    @BindView(R.id.tv_unit2)
    TextView tvUnit2;//第二个单位
    @BindView(R.id.rl_one)
    RelativeLayout rlOne;//第一个布局
    @BindView(R.id.rl_two)
    RelativeLayout rlTwo;//第二个布局
    @BindView(R.id.rl_three)
    RelativeLayout rlThree;//第三个布局
    @BindView(R.id.btn_weigh)
    Button btnWeigh;//称重按钮
    @BindView(R.id.btn_op_again)
    RelativeLayout btnOpAgain;//二次操作按钮

    /**
     * Taken from the intent extras data and pid, defaulting to 0 when missing; both are sent with
     * every upload.
     */
    int scaleId;
    int petId;

    WeightScale weightScale;

    /**
     * Uppercased copy of the scale's address, set in initOther and reused by every connect and
     * retry.
     */
    String mac;

    @Override
    public void setView() {
        setContentView(R.layout.activity_scale_weight_op);
    }

    @Override
    protected void initOther() {
        titleTv.setText(R.string.pet_weigh);
        // The extra named data holds the scale id; if the extra is missing, findById is asked for
        // id 0.
        scaleId = getIntent().getIntExtra("data", 0);
        petId = getIntent().getIntExtra("pid", 0);

        weightScale = dataTool.findById(WeightScale.class,scaleId);
        // Without a scale record there is no address to connect to, so the activity fails at
        // start-up instead.
        if (weightScale == null) {
            throw new IllegalArgumentException("param is not right");
        }

        mac = weightScale.getMac().toUpperCase();

        Typeface typeFace = getDefaultTypeFace();
        tvWeight.setTypeface(typeFace);
        tvHumanWeight.setTypeface(typeFace);
        tvUnit1.setTypeface(typeFace);
        tvUnit2.setTypeface(typeFace);

        btnWeigh.setEnabled(true);
    }

    @OnClick({R.id.btn_weigh, R.id.btn_op_again})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_weigh:
                // Starting a weighing only moves to the second screen and disables the button; the
                // readings themselves arrive through onDataReceived.
                rlOne.setVisibility(View.GONE);
                rlTwo.setVisibility(View.VISIBLE);
                rlThree.setVisibility(View.GONE);

                btnWeigh.setEnabled(false);
                break;
            case R.id.btn_op_again:
                // Weighing again clears both shown values to 0 and swaps the again button back for
                // the weigh button, undoing what the final 0x14 packet did.
                tvWeight.setText("0");
                tvHumanWeight.setText("0");

                rlOne.setVisibility(View.GONE);
                rlTwo.setVisibility(View.VISIBLE);
                rlThree.setVisibility(View.GONE);

                btnWeigh.setVisibility(View.VISIBLE);
                btnOpAgain.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    final void onDeviceReady() {
        // The loading dialog is hidden as soon as the connect call is issued, not when onConnected
        // fires.
        bleManager.connect(mac,
                "0000ffb0-0000-1000-8000-00805f9b34fb",
                "0000ffb2-0000-1000-8000-00805f9b34fb",
                "0000ffb2-0000-1000-8000-00805f9b34fb");
        hideLoadingDialog();
    }

    @Override
    final void onConnected() {
    }

    @Override
    final void onDisconnected() {
    }

    @Override
    final void onConnectFailed() {
        // Each failure posts another onDeviceReady one second later on the activity handler, so
        // connect attempts keep repeating for as long as connecting fails.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onDeviceReady();
            }
        }, 1000);
    }

    @Override
    final void onDataReceived(byte[] data) {
        // A null packet means the frame failed validation, and it is dropped without a reply.
        WeightPacket packet = readPacket(data);
        final byte commandNo;
        final byte[] ack;
        final WeightData weightData;
        if (packet != null) {
            commandNo = packet.type;
            ack = packet.data;
            weightData = packet.weightData;
        } else {
            return;
        }

        // The reply goes out before the reading check, so handshake frames, and 0x10 or 0x14
        // frames with a non-positive weight, are still acknowledged.
        if (ack != null) {
            writeDataNoResponse(ack);
        }
        // Packets with no reading stop here, which includes every 0x00 handshake, since readPacket
        // never attaches a reading to it.
        if (weightData == null) {
            return;
        }
        if (commandNo == 0x00) {
            // handshake packets carry no reading
        } else if (commandNo == 0x10) {
            // A 0x10 reading is uploaded without touching the screen.
            uploadWeightData(weightData);
        } else if (commandNo == 0x12) {
            float weight = weightData.getWeight();
            // A value of zero or less leaves the previous text in place, so a momentary zero does
            // not overwrite the last shown weight.
            if (weight > 0) {
                tvWeight.setText(String.valueOf(weight));
            }
            float userWeight = weightData.getUserWeight();
            if (userWeight > 0) {
                tvHumanWeight.setText(String.valueOf(userWeight));
            }

            rlOne.setVisibility(View.GONE);
            rlTwo.setVisibility(View.VISIBLE);
            rlThree.setVisibility(View.GONE);
        } else if (commandNo == 0x14) {
            // The 0x14 frame ends the session: its values are shown, the third screen and the
            // again button replace the weigh screen, and the reading is uploaded.
            float weight = weightData.getWeight();
            if (weight > 0) {
                tvWeight.setText(String.valueOf(weight));
            }
            float userWeight = weightData.getUserWeight();
            if (userWeight > 0) {
                tvHumanWeight.setText(String.valueOf(userWeight));
            }

            rlOne.setVisibility(View.GONE);
            rlTwo.setVisibility(View.GONE);
            rlThree.setVisibility(View.VISIBLE);

            btnWeigh.setVisibility(View.GONE);
            btnOpAgain.setVisibility(View.VISIBLE);

            uploadWeightData(weightData);
        }
    }

    /**
     * Parses one validated frame, with buffer[3] as the command byte. The returned packet always
     * carries that command as type, but data and weightData are assigned only in the branches
     * below.
     */
    private WeightPacket readPacket(byte[] buffer) {
        if (PacketValidator.isValid(buffer)) {
            WeightPacket ret = new WeightPacket();
            byte command = buffer[3];

            byte[] ack = null;
            if (command == (byte) 0x00) {
                // The handshake reply is twelve bytes with the phone's current clock in bytes 5 to
                // 10. The year is stored as an offset from 2000, and the month gets 1 added
                // because Calendar months start at 0.
                byte[] tmp = new byte[12];
                tmp[0] = (byte) 0xFF;                   // start
                tmp[1] = (byte) 0x16;
                tmp[2] = (byte) 0x08;
                tmp[3] = (byte) 0xFF;
                tmp[4] = (byte) 0x00;
                Calendar calendar = Calendar.getInstance();
                tmp[5] = (byte) (calendar.get(Calendar.YEAR) - 2000);
                tmp[6] = (byte) (calendar.get(Calendar.MONTH) + 1);
                tmp[7] = (byte) calendar.get(Calendar.DAY_OF_MONTH);
                tmp[8] = (byte) calendar.get(Calendar.HOUR_OF_DAY);
                tmp[9] = (byte) calendar.get(Calendar.MINUTE);
                tmp[10] = (byte) calendar.get(Calendar.SECOND);

                // Bytes 2 through 10 of the reply, nine in all, are copied out, and their checksum
                // is written to the last byte.
                byte[] bytes = new byte[9];
                System.arraycopy(tmp, 2, bytes, 0, 9);

                tmp[11] = ByteUtils.checksum(bytes);

                ack = tmp;
            } else if (command == (byte) 0x10) {
                // Owner weight comes from bytes 4 and 5 and pet weight from bytes 6 and 7, each
                // passed to bytesToShort with the higher index first. Each date byte is masked
                // with 0xFF, so a stored -56 reads as 200 rather than as a negative number.
                int ownerWeightGram = NumberUtils.bytesToShort(buffer[5], buffer[4]);
                int petWeightGram = NumberUtils.bytesToShort(buffer[7], buffer[6]);
                int iyear = 2000 + (buffer[8] & 0xFF);
                int imonth = buffer[9] & 0xFF;
                int iday = buffer[10] & 0xFF;
                int ihour = buffer[11] & 0xFF;
                int iminute = buffer[12] & 0xFF;
                int isecond = buffer[13] & 0xFF;

                // Bytes 14 and 15 give sn, which is stored on the record and sent with the upload.
                int sn = NumberUtils.bytesToShort(buffer[15], buffer[14]);

                String date = iyear + "-" + PacketValidator.formatTwoDigits(imonth) + "-" + PacketValidator.formatTwoDigits(iday);
                String time = PacketValidator.formatTwoDigits(ihour) + ":" + PacketValidator.formatTwoDigits(iminute) + ":" + PacketValidator.formatTwoDigits(isecond);

                // A reading is built only when both weights are positive; otherwise weightData is
                // not set, but the reply below is still sent.
                if (ownerWeightGram <= 0) {
                    //无效数据
                } else if (petWeightGram <= 0) {
                    //无效数据
                } else {
                    float userWeight = DecimalRounder.roundToTenth(ownerWeightGram);
                    float weight = DecimalRounder.roundToTenth(petWeightGram);

                    WeightData weightData = new WeightData();
                    weightData.setUserWeight(userWeight);
                    weightData.setWeight(weight);

                    weightData.setSn(sn);

                    weightData.setRecordTime(DateUtils.parseDateTime(date + " " + time));

                    ret.weightData = weightData;
                }

                // The 0x10 acknowledgement is seven bytes, with the checksum over bytes 2 to 5
                // written at index 6.
                byte[] tmp = new byte[7];
                tmp[0] = (byte) 0xFF;                   // start
                tmp[1] = (byte) 0x16;
                tmp[2] = (byte) 0x03;
                tmp[3] = (byte) 0xEF;
                tmp[4] = (byte) 0x01;
                tmp[5] = (byte) 0x00;

                byte[] bytes = new byte[4];
                System.arraycopy(tmp, 2, bytes, 0, 4);

                tmp[6] = ByteUtils.checksum(bytes);

                ack = tmp;
            } else if (command == (byte) 0x12) {
                // live reading: shown only, neither stored nor acknowledged
                int ownerWeightGram = NumberUtils.bytesToShort(buffer[5], buffer[4]);
                int petWeightGram = NumberUtils.bytesToShort(buffer[7], buffer[6]);
                int iyear = 2000 + (buffer[8] & 0xFF);
                int imonth = buffer[9] & 0xFF;
                int iday = buffer[10] & 0xFF;
                int ihour = buffer[11] & 0xFF;
                int iminute = buffer[12] & 0xFF;
                int isecond = buffer[13] & 0xFF;

                String date = iyear + "-" + PacketValidator.formatTwoDigits(imonth) + "-" + PacketValidator.formatTwoDigits(iday);
                String time = PacketValidator.formatTwoDigits(ihour) + ":" + PacketValidator.formatTwoDigits(iminute) + ":" + PacketValidator.formatTwoDigits(isecond);

                // Unlike 0x10 and 0x14, the weights here are not checked and no sn is read, so a
                // reading is attached even when both weights are zero; onDataReceived then simply
                // skips showing them.
                WeightData weightData = new WeightData();
                weightData.setUserWeight(DecimalRounder.roundToTenth(ownerWeightGram));
                weightData.setWeight(DecimalRounder.roundToTenth(petWeightGram));
                weightData.setRecordTime(DateUtils.parseDateTime(date + " " + time));
                ret.weightData = weightData;
            } else if (command == (byte) 0x14) {
                int ownerWeightGram = NumberUtils.bytesToShort(buffer[5], buffer[4]);
                int petWeightGram = NumberUtils.bytesToShort(buffer[7], buffer[6]);
                // The 0x14 layout has an extra byte at index 8, read into battery, which moves the
                // date to bytes 9 to 14 and sn to bytes 15 and 16.
                int battery = buffer[8] & 0xFF;
                int iyear = 2000 + (buffer[9] & 0xFF);
                int imonth = buffer[10] & 0xFF;
                int iday = buffer[11] & 0xFF;
                int ihour = buffer[12] & 0xFF;
                int iminute = buffer[13] & 0xFF;
                int isecond = buffer[14] & 0xFF;

                int sn = NumberUtils.bytesToShort(buffer[16], buffer[15]);

                String date = iyear + "-" + PacketValidator.formatTwoDigits(imonth) + "-" + PacketValidator.formatTwoDigits(iday);
                String time = PacketValidator.formatTwoDigits(ihour) + ":" + PacketValidator.formatTwoDigits(iminute) + ":" + PacketValidator.formatTwoDigits(isecond);

                if (ownerWeightGram <= 0) {
                    //无效数据
                } else if (petWeightGram <= 0) {
                    //无效数据
                } else {
                    float userWeight = DecimalRounder.roundToTenth(ownerWeightGram);
                    float weight = DecimalRounder.roundToTenth(petWeightGram);

                    WeightData weightData = new WeightData();
                    weightData.setUserWeight(userWeight);
                    weightData.setWeight(weight);

                    weightData.setSn(sn);

                    weightData.setRecordTime(DateUtils.parseDateTime(date + " " + time));

                    ret.weightData = weightData;
                }

                // Same seven-byte shape as the 0x10 reply, but with fixed contents, so no checksum
                // is computed here.
                byte[] tmp = new byte[7];
                tmp[0] = (byte) 0xFF;                   // start
                tmp[1] = (byte) 0x16;
                tmp[2] = (byte) 0x03;
                tmp[3] = (byte) 0xEB;
                tmp[4] = (byte) 0x01;
                tmp[5] = (byte) 0x01;
                tmp[6] = (byte) 0xF0;                   // checksum of bytes 2..5

                ack = tmp;
            }

            if (ack != null)
                ret.data = ack;

            ret.type = command;

            return ret;

        } else {
            return null;
        }
    }

    /**
     * Sends the scale id, pet id, formatted record time, both weights and sn as a JSON request.
     */
    private void uploadWeightData(final WeightData weightData) {
        Map<String, String> params = new HashMap<>();
        params.put("sid", "" + scaleId);
        params.put("pid", "" + petId);
        params.put("recordTime", "" + DateUtils.formatDateTime(weightData.getRecordTime()));
        params.put("weight", "" + weightData.getWeight());
        params.put("userWeight", "" + weightData.getUserWeight());
        params.put("sn", "" + weightData.getSn());

        doHttpJson("/weightscale/data", params, new RequestExecutor.ResponseCallback() {
            @Override
            public void onResponse(String data) {
                // no response: keep the record locally
                if (TextUtils.isEmpty(data)) {
                    // Only the copy saved locally gets sid and pid set on the object; the server
                    // request already carries them as parameters.
                    weightData.setSid(scaleId);
                    weightData.setPid(petId);

                    dataTool.saveObject(weightData);
                }
            }
        });
    }
}
