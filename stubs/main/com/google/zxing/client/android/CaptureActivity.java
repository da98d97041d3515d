/*
 * Stand-in for zxing's CaptureActivity (the camera QR scanner of zxing's Android app), which no
 * registry serves and whose camera is a device. The code's text, as the camera would read it, is
 * typed in a field: a scale's QR code holds ScaleData's fields as JSON, e.g.
 * {"type":"ws","no":"WS0001","s":"abc"}. The button opens ScaleBindActivity with that ScaleData
 * under the extra "data", as the scanner does after a read.
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.minevia.modus.activity.ScaleBindActivity;
import com.minevia.modus.data.ScaleData;

public class CaptureActivity extends Activity {

    EditText codeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        codeText = new EditText(this);
        codeText.setId(android.R.id.edit);
        codeText.setHint("{\"type\":\"ws\",\"no\":\"...\",\"s\":\"...\"}");
        root.addView(codeText);
        Button scan = new Button(this);
        scan.setId(android.R.id.button1);
        scan.setText(android.R.string.ok);
        scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCodeRead(codeText.getText().toString());
            }
        });
        root.addView(scan);
        setContentView(root);
    }

    /**
     * A text that is not a scale's code leaves the scanner open, as a camera keeps scanning.
     */
    void onCodeRead(String text) {
        ScaleData scaleData;
        try {
            scaleData = JSON.parseObject(text, ScaleData.class);
        } catch (RuntimeException e) {
            scaleData = null;
        }
        if (scaleData == null || scaleData.getType() == null || scaleData.getNo() == null) {
            codeText.setError("Not a scale code");
            return;
        }
        Intent intent = new Intent(this, ScaleBindActivity.class);
        intent.putExtra("data", scaleData);
        startActivity(intent);
        finish();
    }
}
