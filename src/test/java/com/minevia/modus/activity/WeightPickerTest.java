package com.minevia.modus.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.minevia.modus.AppRunner;
import com.minevia.modus.R;
import com.minevia.modus.server.ModusServer;

import org.junit.Test;

public class WeightPickerTest extends PetBench {

    @Test
    public void theWeightDraggedToIsShownAndSaved() throws Exception {
        Activity info = info("Rex");
        click(info, R.id.ll_weight);
        Activity editor = AppRunner.next();
        assertEquals("12.5kg", text(editor, R.id.tv_weight));

        // ticks are 0.1 kg, 8 dp apart: 160 dp to the left brings 14.5 kg to the centre
        drag(editor, R.id.sv_weight, -160);
        assertEquals("14.5kg", text(editor, R.id.tv_weight));
        click(editor, R.id.btn_right);

        JSONObject rex = null;
        for (JSONObject pet : ModusServer.pets.values()) {
            if ("Rex".equals(pet.getString("nickname")) && pet.getIntValue("pid") == uid) rex = pet;
        }
        assertEquals("14.5", rex.getString("weight"));
    }
}
