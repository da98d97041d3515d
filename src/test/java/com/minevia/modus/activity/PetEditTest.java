/*
 * Tests of the pet details screen and the edit screens opened from it, built on PetBench. A test
 * opens a server pet's details, works an editor through taps, drags and rows, and checks
 * ModusServer.pets, the local Realm store, the toast and the shown text. back refreshes the
 * details after an editor closes.
 */
package com.minevia.modus.activity;

import static com.minevia.modus.AppRunner.click;
import static com.minevia.modus.AppRunner.clickThrough;
import static com.minevia.modus.AppRunner.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.minevia.modus.AppRunner;
import com.minevia.modus.R;
import com.minevia.modus.data.Pet;
import com.minevia.modus.data.WeightScale;
import com.minevia.modus.net.RealmManager;
import com.minevia.modus.server.ModusServer;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class PetEditTest extends PetBench {
    /**
     * The local Realm store, used to seed a scale and to check what the app saved.
     */
    final RealmManager db = RealmManager.getInstance();

    JSONObject onServer(Activity info) {
        // The pet id comes from the details screen's "data" extra; if the extra is absent, 0 finds
        // no server pet and this returns null.
        return ModusServer.pets.get(info.getIntent().getIntExtra("data", 0));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void theDetailsShowThePetWithItsFoodBrands() throws Exception {
        // The expected values are the ones AppRunner.pet gives a new pet on the server.
        Activity info = info("Rex");
        assertEquals("Rex", text(info, R.id.tv_nickname));
        assertEquals("比格犬", text(info, R.id.tv_variety));
        assertEquals("Royal Canin\nMaxi Puppy", text(info, R.id.tv_food));
        assertEquals("2020-03-07", text(info, R.id.tv_birthday));
        assertEquals("12.5kg", text(info, R.id.tv_weight));
        assertEquals(string(R.string.courtship), text(info, R.id.tv_pet_status));
    }

    @Test
    public void aDeletedPetIsGoneAndItsScaleUnlinked() throws Exception {
        Activity info = info("Rex");
        int id = info.getIntent().getIntExtra("data", 0);
        // A local scale that shares the pet's id and is linked to it through pid; after the delete
        // its pid must read 0.
        WeightScale scale = new WeightScale();
        scale.setId(id);
        scale.setUid(uid);
        scale.setPid(id);
        db.saveObject(scale);

        click(info, R.id.btn_right);
        AppRunner.confirm();
        assertEquals(string(R.string.delete_success), toast());
        assertTrue(info.isFinishing());
        assertFalse(ModusServer.pets.containsKey(id));
        assertNull(db.findById(Pet.class, id));
        assertEquals(0, db.findById(WeightScale.class, id).getPid());
    }

    @Test
    public void aPickedHeadImageIsUploadedAndSaved() throws Exception {
        Activity info = info("Rex");
        click(info, R.id.ll_head);
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The content URI is registered with the PNG bytes, so the app's read of the picked image
        // gets a 40 by 40 bitmap.
        Uri image = Uri.parse("content://media/external/images/media/7");
        shadowOf(info.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(png.toByteArray()));
        // The result is delivered as if the picker had returned that URI.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        AppRunner.settle();

        String url = onServer(info).getString("headImgUrl");
        // The URL is passed as the failure message so a mismatch shows its value.
        assertTrue(url, url.startsWith(ModusServer.start() + "/files/"));
        assertEquals(url, db.findById(Pet.class, onServer(info).getIntValue("id")).getHeadImgUrl());
        assertEquals(string(R.string.modify_success), toast());
    }

    @Test
    public void aNewNicknameIsSavedAndShown() throws Exception {
        Activity info = info("Rex");
        Activity edit = clickThrough(info, R.id.ll_nickname);
        assertEquals("Rex", text(edit, R.id.et));
        ((EditText) edit.findViewById(R.id.et)).setText("Max");
        click(edit, R.id.btn_right);
        assertEquals("Max", onServer(info).getString("nickname"));
        assertEquals(string(R.string.modify_success), toast());
        assertTrue(edit.isFinishing());
        back(info);
        assertEquals("Max", text(info, R.id.tv_nickname));
    }

    @Test
    public void theSexIsSentAsSexAndLeavesTheCourtshipStatus() throws Exception {
        Activity info = info("Rex");
        Activity edit = clickThrough(info, R.id.ll_sex);
        // A tap 100 dp right of the centre chooses the next value, which the screen shows as "MM".
        tap(edit, R.id.sv_sex, 100);
        assertEquals("MM", text(edit, R.id.tv_sex));
        click(edit, R.id.btn_right);
        assertEquals(2, onServer(info).getIntValue("sex"));
        // The test expects status to stay 1 after the sex change.
        assertEquals(1, onServer(info).getIntValue("status"));
        back(info);
        assertEquals(string(R.string.pet_female), text(info, R.id.tv_sex));
    }

    @Test
    public void aBirthdayToComeIsRefused() throws Exception {
        Activity info = info("Rex");
        Activity edit = clickThrough(info, R.id.ll_birthday);
        // Large left drags carry each picker past its last value; the day ends on 31 and the month
        // on 12.
        drag(edit, R.id.sv_year, -2000);
        drag(edit, R.id.sv_month, -1000);
        drag(edit, R.id.sv_day, -2000);
        assertTrue(text(edit, R.id.tv_birthday).endsWith("-12-31"));
        click(edit, R.id.btn_right);
        // That date is refused with error_birthday; the screen stays open and the server keeps
        // "2020-03-07".
        assertEquals(string(R.string.error_birthday), toast());
        assertFalse(edit.isFinishing());
        assertEquals("2020-03-07", onServer(info).getString("birthday"));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void aFoodBrandThenSubBrandIsChosen() throws Exception {
        Activity info = info("Rex");
        Activity brands = clickThrough(info, R.id.ll_food_brand);
        Activity subs = row(brands, R.id.rv_dogs, R.id.dog, "Orijen");
        row(subs, R.id.rv_food_brand, R.id.food, "Original");
        // Brand 3 and sub-brand 31 are the ids the server gives "Orijen" and "Original".
        assertEquals(3, onServer(info).getIntValue("petFoodBrand"));
        assertEquals(31, onServer(info).getIntValue("petFoodSubBrand"));
        assertTrue(subs.isFinishing());
        // The sub-brand screen's result is handed to the brand screen by hand, which then finishes
        // on its own.
        shadowOf(brands).receiveResult(subs.getIntent(), shadowOf(subs).getResultCode(), shadowOf(subs).getResultIntent());
        assertTrue(brands.isFinishing());
        back(info);
        assertEquals("Orijen\nOriginal", text(info, R.id.tv_food));
    }
}
