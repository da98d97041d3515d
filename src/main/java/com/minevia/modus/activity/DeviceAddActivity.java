/*
 * Acts as a device-type picker: the weight and feeding scale rows both open the barcode
 * CaptureActivity, and the collar row opens ScanDeviceActivity with a type extra. Each choice
 * closes this picker.
 */
package com.minevia.modus.activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.google.zxing.client.android.CaptureActivity;
import com.minevia.modus.R;
import com.minevia.modus.time.ActivityStarter;

//添加设备
public class DeviceAddActivity extends BaseTitleActivity {

    @Override
    public void setView() {
        setContentView(R.layout.activity_device_add);
    }

    @Override
    protected void initOther() {
        titleTv.setText(R.string.add_device);
    }

    @OnClick({R.id.rl_weight,
            R.id.rl_feeding,
            R.id.rl_collar})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // There is no break here, so the weight row falls through to the feeding case and both
            // rows share one path.
            case R.id.rl_weight:
                //体重称
            case R.id.rl_feeding:
                //喂食称
                ActivityStarter.startActivity(CaptureActivity.class);
                // Finishing after the start means back skips this picker.
                finish();
                break;
            case R.id.rl_collar:
                //项圈
                intent = new Intent(this, ScanDeviceActivity.class);
                // The scan screen receives the fixed type string under the "deviceType" key.
                intent.putExtra("deviceType", "HJT");
                startActivity(intent);
                finish();
                break;
        }
    }
}
