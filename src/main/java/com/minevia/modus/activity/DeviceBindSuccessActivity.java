/*
 * Shown after a device is bound. It keeps the device id and type from the intent, and the
 * relevance button passes both on to RelevancePetActivity and closes this screen.
 */
package com.minevia.modus.activity;

import android.content.Intent;

import butterknife.OnClick;

import com.minevia.modus.R;

//绑定设备成功页面
public class DeviceBindSuccessActivity extends BaseTitleActivity {
    //设备 ID，设备类型
    int deviceId;
    String deviceType;

    @Override
    public void setView() {
        setContentView(R.layout.activity_device_bind);
    }

    @Override
    protected void initOther() {
        titleTv.setText(R.string.bind_device);
        // Missing extras give id 0 and a null type, which are forwarded unchanged.
        deviceId = getIntent().getIntExtra("data", 0);
        deviceType = getIntent().getStringExtra("type");
    }

    @OnClick(R.id.btn_relevance)
    public void onClick() {
        //绑定宠物
        Intent intent = new Intent(this, RelevancePetActivity.class);
        intent.putExtra("data", deviceId);
        intent.putExtra("type", deviceType);
        startActivity(intent);
        finish();
    }
}
