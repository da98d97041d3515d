/*
 * Controls a feeding scale over Bluetooth LE and records its readings. initOther finds the scale's
 * MAC, onDeviceReady connects to it, and onDataReceived decodes each valid notification by the
 * type byte at index 3 into a FeedingPacket. Any reply frame the packet carries is written back
 * first; the packet then drives the flow: a time request leads to a BOOT command, status frames
 * 0x7e and 0x7f enable or disable the four controls, and weight frames update the arc view or are
 * uploaded. The buttons send phase commands through sendCommand, using the same codes that 0x7e
 * frames report back. totalFeeding and currentFeeding are shared state between the 0x22 handler
 * and updateProgress.
 */
package com.minevia.modus.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.minevia.modus.R;
import com.minevia.modus.ble.FeedingPacket;
import com.minevia.modus.ble.PacketValidator;
import com.minevia.modus.ble.ValueRounder;
import com.minevia.modus.ble.ValueRounder.Phase;
import com.minevia.modus.data.FeedingData;
import com.minevia.modus.data.FeedingScale;
import com.minevia.modus.net.RequestExecutor;
import com.minevia.modus.time.ByteUtils;
import com.minevia.modus.time.DateUtils;
import com.minevia.modus.time.NumberUtils;
import com.minevia.modus.util.ToastUtils;
import com.minevia.modus.view.CustomerArcView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class ScaleFeedingOpActivity extends BaseBleActivity {
    @BindView(R.id.cav)
    CustomerArcView cav;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.tv_begin)
    TextView tvBegin;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.btn_shutdown)
    Button btnShutdown;

    /**
     * Ids from the launching intent; both go into every upload and into records saved locally.
     */
    int scaleId ;
    int petId;
    String mac;

    /**
     * Set by onConnected and cleared by onDisconnected.
     */
    boolean connected = false;
    /**
     * Last positive total from a 0x22 frame. updateProgress uses it as the upper clamp for
     * readings and as the base for the remaining amount.
     */
    int totalFeeding;
    /**
     * Last clamped reading. A repeat of the same value does not redraw the arc.
     */
    int currentFeeding;
    @Override
    public void setView() {
        setContentView(R.layout.activity_scale_feeding_op);
    }

    @Override
    protected void initOther() {
        titleTv.setText(R.string.pet_feed);
        // A missing extra reads as 0, and 0 then has to resolve through findById or the check
        // below throws.
        scaleId = getIntent().getIntExtra("data",0);
        petId = getIntent().getIntExtra("pid",0);
        FeedingScale f = dataTool.findById(FeedingScale.class,scaleId);
        // The scale must exist and carry a MAC, because onDeviceReady needs it. Otherwise the
        // activity fails during setup.
        if(f == null || f.getMac() == null){
            throw new IllegalArgumentException("param id not right");
        }
        // The MAC is uppercased before it is stored, and onDeviceReady passes it in that form.
        mac = f.getMac().toUpperCase();
    }

    @OnClick({R.id.tv_clear, R.id.tv_begin, R.id.tv_finish, R.id.btn_shutdown})
    public void onClick(View view) {
        // Each control only requests a phase. The UI changes when the scale confirms the phase in
        // a 0x7e frame.
        switch (view.getId()) {
            case R.id.tv_clear:
                sendCommand(Phase.CLEAR);
                break;
            case R.id.tv_begin:
                sendCommand(Phase.START);
                break;
            case R.id.tv_finish:
                sendCommand(Phase.FINISH);
                break;
            case R.id.btn_shutdown:
                sendCommand(Phase.STANDBY);
                break;
        }
    }



    @Override
    final void onDeviceReady(){
        // Passes the stored MAC and three fixed UUID strings; the last two arguments are the same
        // string.
        bleManager.connect(mac,"0000ffb0-0000-1000-8000-00805f9b34fb","0000ffb2-0000-1000-8000-00805f9b34fb","0000ffb2-0000-1000-8000-00805f9b34fb");
    }

    @Override
    final void onConnected(){
        connected = true;
    }

    @Override
    final void onDisconnected(){
        // A drop disables all four controls. They come back only through a later 0x7e or 0x22
        // frame.
        btnShutdown.setEnabled(false);
        tvClear.setEnabled(false);
        tvBegin.setEnabled(false);
        tvFinish.setEnabled(false);
        connected = false;
    }

    @Override
    final void onConnectFailed(){
        ToastUtils.showToast(getApplicationContext(), R.string.no_connect_device);
    }

    @Override
    final void onDataReceived(byte[] value){
        // A frame that PacketValidator rejects leaves feedingPacket null, so the whole handling
        // block below is skipped.
        FeedingPacket feedingPacket = null;
        byte[] resp = null;
        if(PacketValidator.isValid(value)){
            feedingPacket = new FeedingPacket();
            // The type byte is signed, but every type compared below is under 0x80, so the
            // comparisons match without masking.
            byte whichReq = value[3];
            if(whichReq == 0){
                //时间同步
                resp = new byte[12];
                // Fixed prefix bytes of the reply. The clock fields follow from index 5 and the
                // checksum goes in the last slot.
                resp[0] = (byte)0xff;
                resp[1] = 0x16;
                resp[2] = 0x08;
                resp[3] = (byte)0xff;
                resp[4] = 0x02;
                Calendar calendar = Calendar.getInstance();
                // The year is written as an offset from 2000, and Calendar.MONTH is zero-based,
                // hence the +1. A value above 255 would wrap in the byte cast.
                resp[5] = (byte)(calendar.get(Calendar.YEAR) - 2000);
                resp[6] = (byte) (calendar.get(Calendar.MONTH)+1);
                resp[7] = (byte)calendar.get(Calendar.DAY_OF_MONTH);
                resp[8] = (byte)calendar.get(Calendar.HOUR_OF_DAY);
                resp[9] = (byte)calendar.get(Calendar.MINUTE);
                resp[10] = (byte)calendar.get(Calendar.SECOND);
                // The checksum covers resp[2] through resp[10], the nine bytes between the
                // two-byte prefix and the checksum slot itself.
                byte [] withoutHeader = new byte[9];
                System.arraycopy(resp, 2, withoutHeader, 0, 9);
                byte checksum = ByteUtils.checksum(withoutHeader);
                resp[11] = checksum;
            }else if(whichReq == 0x20){
                int i = 4;
                // The raw feeding value comes from bytes 4 and 5, passed higher index first, and
                // is then scaled through ValueRounder.divideByTen.
                int feeding = NumberUtils.bytesToShort(value[i+1], value[i]);
                int feedingOut = ValueRounder.divideByTen(feeding);
                i = 6;
                // Masking with 0xff reads each field as 0 to 255 rather than as a signed byte. The
                // year uses the same 2000 offset as the time-sync reply.
                int year = (value[i]&0xff)+2000;
                i = 7;
                int month = value[i]&0xff;
                i = 8;
                int day = value[i]&0xff;
                i = 9;
                int hour = value[i]&0xff;
                i = 10;
                int minute = value[i]&0xff;
                i = 11;
                int second = value[i]&0xff;
                // The fields are joined with '-', ' ' and ':' separators, and
                // DateUtils.parseDateTime turns that text back into the record time.
                StringBuilder sb = new StringBuilder();
                sb.append(year).append("-").append(PacketValidator.formatTwoDigits(month));
                sb.append("-").append(PacketValidator.formatTwoDigits(day)).append(" ").append(PacketValidator.formatTwoDigits(hour));
                sb.append(":").append(PacketValidator.formatTwoDigits(minute)).append(":").append(PacketValidator.formatTwoDigits(second));
                i = 12;
                // Bytes 12 and 13 carry the record's sequence number, decoded the same way as the
                // feeding value.
                int sn = NumberUtils.bytesToShort(value[i+1], value[i]);

                Log.v(TAG, "0x20 processData: feeding = " + feedingOut + ",date = " + sb + ",sn1="+sn);
                FeedingData feedingData = new FeedingData();
                feedingData.setRecordTime(DateUtils.parseDateTime(sb.toString()));
                feedingData.setFeeding(feedingOut);
                feedingData.setSn(sn);
                feedingPacket.feedingData = feedingData;
                // This acknowledges the 0x20 record. Its checksum covers resp[2] through resp[5].
                resp = new byte[7];
                resp[0] = (byte)0xff;
                resp[1] = 0x16;
                resp[2] = 0x03;
                resp[3] = (byte)0xdf;
                resp[4] = 0x01;
                resp[5] = 0x02;
                byte [] withoutHeader = new byte[4];
                System.arraycopy(resp, 2, withoutHeader, 0, 4);
                byte checksum = ByteUtils.checksum(withoutHeader);
                resp[6] = checksum;
            }else if(whichReq == 0x22){
                int i = 4;
                int feeding = NumberUtils.bytesToShort(value[i+1], value[i]);
                int feedingOut = ValueRounder.divideByTen(feeding);
                i = 6;
                // Battery is read only for the log line and is not stored in the packet.
                int battery = value[i]&0xff;
                Log.v(TAG, "0x22 processData: feeding = " + feedingOut + ",battery = " + battery);
                FeedingData feedingData = new FeedingData();
                feedingData.setFeeding(feedingOut);
                feedingPacket.feedingData = feedingData;
            }else if(whichReq == 0x23){
                int i = 4;
                int feeding = NumberUtils.bytesToShort(value[i+1], value[i]);
                int feedingOut = ValueRounder.divideByTen(feeding);
                i = 6;
                int battery = value[i]&0xff;
                Log.v(TAG, "0x23 processData: feeding = " + feedingOut + ",battery = " + battery);
                FeedingData feedingData = new FeedingData();
                feedingData.setFeeding(feedingOut);
                feedingPacket.feedingData = feedingData;
            }else if(whichReq == 0x25){
                // The battery byte at index 6 moves the timestamp to bytes 7 to 12 and the
                // sequence number to bytes 13 and 14, one place later than in 0x20.
                int i = 4;
                int feeding = NumberUtils.bytesToShort(value[i+1], value[i]);
                int feedingOut = ValueRounder.divideByTen(feeding);
                i = 6;
                int battery = value[i]&0xff;
                i = 7;
                int year = (value[i]&0xff)+2000;
                i = 8;
                int month = value[i]&0xff;
                i = 9;
                int day = value[i]&0xff;
                i = 10;
                int hour = value[i]&0xff;
                i = 11;
                int minute = value[i]&0xff;
                i = 12;
                int second = value[i]&0xff;
                StringBuilder sb = new StringBuilder();
                sb.append(year).append("-").append(PacketValidator.formatTwoDigits(month));
                sb.append("-").append(PacketValidator.formatTwoDigits(day)).append(" ").append(PacketValidator.formatTwoDigits(hour));
                sb.append(":").append(PacketValidator.formatTwoDigits(minute)).append(":").append(PacketValidator.formatTwoDigits(second));
                i = 13;
                int sn = NumberUtils.bytesToShort(value[i+1], value[i]);
                Log.v(TAG, "0x25 processData: feeding = " + feedingOut + ",battery = " + battery+"," +
                        "recordTime = " + sb +",sn = "+sn);
                FeedingData feedingData = new FeedingData();
                feedingData.setRecordTime(DateUtils.parseDateTime(sb.toString()));
                feedingData.setFeeding(feedingOut);
                feedingData.setSn(sn);
                // This reply is a fixed literal. Its last byte is written directly and not
                // computed with ByteUtils.checksum.
                resp = new byte[]{(byte)0xff, 0x16, 0x03, (byte)0xda, 0x01, 0x03, (byte)0xe1};
                feedingPacket.feedingData = feedingData;
            }else if(whichReq == 0x7e){
                int i = 4;
                int fun = value[i]&0xff;
                i = 5;
                int err = value[i]&0xff;
                i = 6;
                int battery = value[i]&0xff;
                // For 0x7e and 0x7f, FeedingPacket carries the phase and the error code.
                feedingPacket.errorCode = err;
                // Codes 1 to 5 must stay in step with the codes sendCommand writes. Any other code
                // leaves phase at its default.
                if(fun == 0x01){
                    feedingPacket.phase = Phase.BOOT;
                }else if(fun == 0x02){
                    feedingPacket.phase = Phase.STANDBY;
                }else if(fun == 0x03){
                    feedingPacket.phase = Phase.CLEAR;
                }else if(fun == 0x04){
                    feedingPacket.phase = Phase.START;
                }else if(fun == 0x05){
                    feedingPacket.phase = Phase.FINISH;
                }

                Log.v(TAG, "0x7e processData: fun = " + fun + ",err = " + err+",battery = " + battery);
            }else if(whichReq == 0x7f){
                int i = 4;
                // A 0x7f frame carries only the error byte at index 4.
                int err = (value[i])&0xff;
                feedingPacket.errorCode = err;
            }

            // Only types 0, 0x20 and 0x25 build a reply.
            if(resp != null){
                feedingPacket.data = resp;
            }
            // The type is recorded for every valid frame, so an unknown type still reaches the
            // handling block but matches no branch there.
            feedingPacket.type = whichReq;
        }

        if(feedingPacket != null){
            byte type = feedingPacket.type;
            //判断有无要发送的数据，则续写
            byte[] data = feedingPacket.data;
            if(data != null){
                // The reply goes out before the frame is acted on. For type 0 this sends the clock
                // before the BOOT command.
                writeDataNoResponse(data);
            }
            if(type == 0){
                sendCommand(Phase.BOOT);
            }else if(type == 0x7e){
                // Any 0x7e frame, successful or not, closes the loading dialog.
                hideLoadingDialog();
                int phase = feedingPacket.phase;
                int err = feedingPacket.errorCode;
                if(err == 0){
                    // bleManager.sendCount is reset only when the scale reports no error.
                    bleManager.sendCount = 0;
                    // Buttons follow the confirmed phase: BOOT enables clear and shutdown; CLEAR
                    // enables clear and begin; START enables only finish; STANDBY disables
                    // everything. FINISH changes nothing here, because the 0x25 frame disables the
                    // buttons.
                    if(phase == Phase.BOOT){
                        btnShutdown.setEnabled(true);
                        tvClear.setEnabled(true);
                        tvBegin.setEnabled(false);
                        tvFinish.setEnabled(false);
                    }
                    if(phase == Phase.STANDBY){
                        tvClear.setEnabled(false);
                        tvBegin.setEnabled(false);
                        tvFinish.setEnabled(false);
                        btnShutdown.setEnabled(false);
                        // autoConnect is switched off once the scale confirms standby.
                        bleManager.autoConnect = false;
                    }
                    if(phase == Phase.CLEAR){
                        tvClear.setEnabled(true);
                        tvBegin.setEnabled(true);
                        tvFinish.setEnabled(false);
                    }else if(phase == Phase.START){
                        tvClear.setEnabled(false);
                        tvBegin.setEnabled(false);
                        tvFinish.setEnabled(true);
                    }else if(phase == Phase.FINISH){
                    }
                }else{
                    // A failed BOOT shows no toast; failures of the other phases do.
                    if(phase != Phase.BOOT){
                        ToastUtils.showToast(getApplicationContext(), R.string.command_execute_fail);
                    }
                }
            }else if(type == 0x7f){
                int err = feedingPacket.errorCode;
                // An error-free 0x7f frame restarts the sequence with a BOOT command. An error
                // re-enables only the clear control.
                if(err == 0){
                    sendCommand(Phase.BOOT);
                }else{
                    hideLoadingDialog();
                    tvClear.setEnabled(true);
                }
            }
            FeedingData feedingData = feedingPacket.feedingData;
            if(feedingData != null){
                // Only types 0x20, 0x22, 0x23 and 0x25 attach FeedingData. 0x20 carries a stored
                // record, so it is uploaded without touching the UI.
                if(type == 0x20){
                    uploadFeedingData(feedingData);
                }else if(type == 0x22){
                    tvClear.setEnabled(true);
                    btnShutdown.setEnabled(true);
                    int f = feedingData.getFeeding();
                    // Only a positive total that differs from the current one resets the arc. For
                    // example, 0 is ignored, and 120 after 120 causes no redraw.
                    if(f != totalFeeding && f > 0){
                        totalFeeding = f;
                        cav.setTotal(totalFeeding);
                    }
                }else if(type == 0x23){
                    updateProgress(feedingData);
                }else if(type == 0x25){
                    // The 0x25 frame closes the session: the final reading is drawn, every control
                    // is disabled, the record is uploaded and the link is dropped.
                    updateProgress(feedingData);
                    tvClear.setEnabled(false);
                    tvBegin.setEnabled(false);
                    tvFinish.setEnabled(false);
                    btnShutdown.setEnabled(false);
                    uploadFeedingData(feedingData);
                    bleManager.disconnect();
                }
            }
        }
    }

    /**
     * Clamps a reading to 0..totalFeeding and draws what has left the scale as totalFeeding minus
     * the reading. With a total of 200, a reading of 150 draws 50, a reading of 250 clamps to 200
     * and draws 0, and a negative reading clamps to 0 and draws 200.
     */
    private void updateProgress(FeedingData feedingData){
        int f = feedingData.getFeeding();
        if(f < 0){
            f = 0;
        }else if(f > totalFeeding){
            f = totalFeeding;
        }

        if(f != currentFeeding){
            currentFeeding = f;
            int feed = totalFeeding - f;
            cav.setProgress(feed);
        }
    }

    /**
     * Builds a six-byte command frame with phase codes 1 to 5 in byte 4, matching the codes
     * decoded from 0x7e frames. An int that matches no case leaves byte 4 as 0. For example,
     * Phase.CLEAR puts 0x03 in byte 4.
     */
    private void sendCommand(int cmd){
        byte buf[] = new byte[6];
        buf[0] = (byte)0xff;
        buf[1] = (byte)0x16;
        buf[2] = (byte)0x02;
        buf[3] = (byte)0x81;
        switch(cmd){
            case Phase.BOOT:
                buf[4] = (byte)0x01;
                break;
            case Phase.STANDBY:
                buf[4] = (byte)0x02;
                break;
            case Phase.CLEAR:
                buf[4] = (byte)0x03;
                break;
            case Phase.START:
                buf[4] = (byte)0x04;
                break;
            case Phase.FINISH:
                buf[4] = (byte)0x05;
                break;
        }
        // The copy takes buf[2] through buf[5], and buf[5] is still zero at that point, so the
        // checksum covers three payload bytes plus a zero.
        byte [] withoutHeader = new byte[4];
        System.arraycopy(buf, 2, withoutHeader, 0, 4);
        byte checksum = ByteUtils.checksum(withoutHeader);
        buf[5] = checksum;
        // Commands use writeData, while replies to the scale in onDataReceived use
        // writeDataNoResponse.
        writeData(buf);
    }

    /**
     * Posts scale id, pet id, formatted record time, feeding and sequence number as string
     * parameters. The callback only logs and, if needed, stores a local copy; it does not change
     * the UI.
     */
    private void uploadFeedingData(final FeedingData feedingData){
        Map<String, String> params  = new HashMap<>();
        params.put("sid",scaleId+"");
        params.put("pid",petId+"");
        params.put("recordTime", "" + DateUtils.formatDateTime(feedingData.getRecordTime()));
        params.put("feeding",feedingData.getFeeding()+"");
        params.put("sn", feedingData.getSn()+"");
        doHttpJson("/feedingscale/data", params, new RequestExecutor.ResponseCallback() {
            @Override
            public void onResponse(String output) {
                Log.e(TAG, "call: "+output );
                // keep the record locally when the upload returned nothing
                if(TextUtils.isEmpty(output)){
                    feedingData.setPid(petId);
                    feedingData.setSid(scaleId);
                    dataTool.saveObject(feedingData);
                }
            }
        });
    }


}
