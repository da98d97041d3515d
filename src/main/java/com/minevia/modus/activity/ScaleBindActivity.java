/*
 * Shows a scanned weight or feeding scale and lets the user claim it. initOther takes the
 * ScaleData passed in the intent, sets the type image and asks the server for the scale's details
 * by its number. handleResponse fills in the type and number, then shows either a bound label or
 * the bind button depending on whether the scale already has a user. Clicking bind sends the
 * number and the s value to the bind endpoint. When that reply comes back, the local scale copy
 * gets the user's uid, is saved, and the screen closes.
 */
package com.minevia.modus.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.minevia.modus.R;
import com.minevia.modus.data.FeedingScale;
import com.minevia.modus.data.ScaleData;
import com.minevia.modus.data.ScaleType;
import com.minevia.modus.data.WeightScale;
import com.minevia.modus.data.response.FeedingScaleInfoResponse;
import com.minevia.modus.data.response.Response;
import com.minevia.modus.data.response.WeightScaleInfoResponse;

public class ScaleBindActivity extends BaseTitleActivity {

    @BindView(R.id.tv_scale_type)
    TextView tvScaleType;
    @BindView(R.id.iv_scale_type)
    ImageView ivScaleType;
    @BindView(R.id.tv_product_type)
    TextView tvProductType;
    @BindView(R.id.tv_product_no)
    TextView tvProductNo;
    @BindView(R.id.tv_scale_binded)
    TextView tvScaleBinded;
    @BindView(R.id.btn_bind)
    Button btnBind;

    /**
     * scaleType holds ws or fs from the scanned data. weightScale and feedingScale keep the
     * fetched details so a successful bind can save them with the new uid.
     */
    String scaleType;
    ScaleData scaleData;
    WeightScale weightScale;
    FeedingScale feedingScale;

    @Override
    public void setView() {
        setContentView(R.layout.activity_scale_bind);
    }

    @Override
    protected void initOther() {
        titleTv.setText(R.string.scan_info);

        scaleData = (ScaleData) getIntent().getSerializableExtra("data");
        // With no scan data, nothing is fetched and the fields stay unset.
        if (scaleData != null) {
            scaleType = scaleData.getType();
            // The image set here shows before the reply arrives and is set again in
            // handleResponse.
            if ("ws".equals(scaleType)) {
                ivScaleType.setBackgroundResource(R.drawable.scale_weight_binded);
                doGetHttp("/weightscale?no=" + scaleData.getNo(),
                        WeightScaleInfoResponse.class);
            } else if ("fs".equals(scaleType)) {
                ivScaleType.setBackgroundResource(R.drawable.scale_feeding_binded);
                doGetHttp("/feedingscale?no=" + scaleData.getNo(),
                        FeedingScaleInfoResponse.class);
            }
        }
    }

    @OnClick(R.id.btn_bind)
    public void onClick() {
        // The URL is chosen by the scanned type. For example, a weight scale numbered 123 with s
        // value 9 gives /weightscale/bind?no=123&s=9.
        String url = "";
        if ("ws".equals(scaleType)) {
            url = "/weightscale/bind";
        } else if ("fs".equals(scaleType)) {
            url = "/feedingscale/bind";
        }
        doGetHttp(url + "?no=" + scaleData.getNo() + "&s=" + scaleData.getS(), Response.class);
    }

    @Override
    public void handleResponse(Response response) {
        if (response instanceof WeightScaleInfoResponse) {
            weightScale = ((WeightScaleInfoResponse) response).getScale();
            if (weightScale == null) {
                showMessage(R.string.error_http_response);
            } else {
                // A uid above 0 means someone already owns the scale, so the bound label shows
                // instead of the bind button.
                if (weightScale.getUid() > 0) {
                    tvScaleBinded.setVisibility(View.VISIBLE);
                } else {
                    btnBind.setVisibility(View.VISIBLE);
                }
                // This local shadows the field but holds the same type string taken from
                // scaleData.
                String scaleType = scaleData.getType();
                tvScaleType.setText(ScaleType.getScaleTypeText(getApplicationContext(),
                        scaleType));
                ivScaleType.setBackgroundResource(ScaleType.getScaleTypeImage(
                        scaleType));
                tvProductType.setText(ScaleType.getScaleTypeText(getApplicationContext(),
                        scaleType));
                tvProductNo.setText(scaleData.getNo());
            }
        } else if (response instanceof FeedingScaleInfoResponse) {
            feedingScale = ((FeedingScaleInfoResponse) response).getScale();
            if (feedingScale == null) {
                showMessage(R.string.error_http_response);
            } else {
                // Same handling as the weight-scale branch, applied to the feeding-scale details.
                if (feedingScale.getUid() > 0) {
                    tvScaleBinded.setVisibility(View.VISIBLE);
                } else {
                    btnBind.setVisibility(View.VISIBLE);
                }
                String scaleType = scaleData.getType();
                tvScaleType.setText(ScaleType.getScaleTypeText(getApplicationContext(),
                        scaleType));
                ivScaleType.setBackgroundResource(ScaleType.getScaleTypeImage(
                        scaleType));
                tvProductType.setText(ScaleType.getScaleTypeText(getApplicationContext(),
                        scaleType));
                tvProductNo.setText(scaleData.getNo());
            }
        } else {
            // Any other reply is the bind answer. The else branch below covers every type other
            // than ws, and each save is skipped when the details never arrived.
            showMessage(R.string.bind_success);
            if ("ws".equals(scaleType)) {
                if (weightScale != null) {
                    weightScale.setUid(uid);
                    dataTool.saveObject(weightScale);
                }
            } else {
                if (feedingScale != null) {
                    feedingScale.setUid(uid);
                    dataTool.saveObject(feedingScale);
                }
            }
            finish();
        }
    }
}
