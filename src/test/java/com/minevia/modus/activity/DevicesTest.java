/*
 * Covers device management in a signed-in app. Devices are registered directly with ModusServer
 * through AppRunner.device. The tests then walk the Home tabs and the Me tab's device list, scan
 * codes, bind, link pets and unbind, checking both ModusServer.devices and the local RealmManager
 * copy. The helper takes a type, a product number, an address, an owner id and a pet id, where 0
 * means no owner or no pet, as the bind and unbind assertions show.
 */
package com.minevia.modus.activity;

import static com.minevia.modus.AppRunner.click;
import static com.minevia.modus.AppRunner.clickThrough;
import static com.minevia.modus.AppRunner.device;
import static com.minevia.modus.AppRunner.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.minevia.modus.AppRunner;
import com.minevia.modus.R;
import com.minevia.modus.data.Collar;
import com.minevia.modus.data.FeedingScale;
import com.minevia.modus.data.WeightScale;
import com.minevia.modus.fragment.WeightScaleFragment;
import com.minevia.modus.net.RealmManager;
import com.minevia.modus.server.ModusServer;

import io.realm.RealmObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The devices (issue 8): the Home tabs, the Me tab's device list, adding a scale by its QR code,
 * linking a device to a pet, and each detail screen's unbind, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DevicesTest {
    int uid;
    /**
     * The local database singleton; bind, link and unbind results are checked there as well as on
     * the server.
     */
    RealmManager db = RealmManager.getInstance();

    @Before
    public void signIn() throws Exception {
        uid = AppRunner.signedIn().getIntValue("id");
    }

    /** The app from its start, then the Me tab's device list. */
    static Activity devices() throws Exception {
        // Each call starts the app again, so every list opened reflects the devices registered
        // before it.
        return AppRunner.meTab(AppRunner.follow(AppRunner.start()), R.id.ll_devices);
    }

    @Test
    public void theListShowsEachDeviceAndARowOpensItsScreen() throws Exception {
        device(ModusServer.WEIGHT, "DTW" + uid, null, uid, 0);
        int feeding = device(ModusServer.FEEDING, "DTF" + uid, null, uid, 0);
        device(ModusServer.COLLAR, "DTC" + uid, null, uid, 0);
        Activity list = devices();
        RecyclerView rv = list.findViewById(R.id.rv);
        // Three devices of three types give three rows; row 1 holds the feeding scale, as both its
        // type name and the screen it opens confirm.
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals(list.getString(R.string.product_type_feeding), AppRunner.text(row(rv, 1), R.id.tv_device_name));
        Activity detail = clickThrough(row(rv, 1));
        assertTrue(detail instanceof FeedingScaleActivity);
        // The detail screen carries the id of its row's device, here the feeding scale's.
        assertEquals(feeding, ((FeedingScaleActivity) detail).deviceId);
        // back on the list, its rows keep one divider each
        AppRunner.leaveAndReturn(list);
        // Leaving and returning must not add a second divider to the list's RecyclerView.
        assertEquals(1, rv.getItemDecorationCount());
    }

    /** The scanner reading a scale's code: its text is ScaleData's fields as JSON. */
    static Activity read(Activity scanner, String type, String no, String secret) throws Exception {
        ((EditText) scanner.findViewById(android.R.id.edit)).setText(new JSONObject(true).fluentPut("type", type)
                .fluentPut("no", no).fluentPut("s", secret).toJSONString());
        // JSONObject(true) keeps insertion order, so the text reads type, no, then s (the secret).
        // It is typed into the scanner's edit field, button1 submits it, and the screen that opens
        // is returned.
        return clickThrough(scanner, android.R.id.button1);
    }

    /** The add button, the feeding scale's QR code read, then Bind. */
    @Test
    public void aScaleIsAddedByItsCode() throws Exception {
        // Owner 0 leaves the feeding scale unbound, so the bind screen offers Bind.
        int id = device(ModusServer.FEEDING, "DTF" + uid, null, 0, 0);
        Activity scanner = clickThrough(devices(), R.id.btn_right);
        // The scanner first asks which kind of scale; rl_feeding chooses the feeding scale.
        scanner = clickThrough(scanner, R.id.rl_feeding);
        Activity bind = read(scanner, "fs", "DTF" + uid, "sDTF" + uid);
        assertEquals("DTF" + uid, AppRunner.text(bind, R.id.tv_product_no));
        assertEquals(View.GONE, bind.findViewById(R.id.tv_scale_binded).getVisibility());
        click(bind, R.id.btn_bind);
        // Binding sets the owner both on the server and in the local FeedingScale row.
        assertEquals(uid, ModusServer.devices.get(ModusServer.FEEDING).get(id).getIntValue("uid"));
        assertEquals(uid, db.findById(FeedingScale.class, id).getUid());
        assertEquals(bind.getString(R.string.bind_success), ShadowToast.getTextOfLatestToast());
        assertTrue(bind.isFinishing());
    }

    /** Home's weight tab with no scale, its bind prompt, then a code of someone else's scale. */
    @Test
    public void aScaleAlreadyBoundShowsAsBoundWithNoBind() throws Exception {
        // A second user owns the weight scale, so the signed-in user meets it as already bound.
        int other = ModusServer.addUser(null, "owner" + uid + "@example.org", "x").getIntValue("id");
        device(ModusServer.WEIGHT, "DTW" + uid, null, other, 0);
        Activity home = AppRunner.follow(AppRunner.start());
        Activity scanner = clickThrough(AppRunner.tab(home, WeightScaleFragment.class).findViewById(R.id.btn_bind));
        // The secret is never used to bind here; the screen must show the bound text and hide
        // Bind.
        Activity bind = read(scanner, "ws", "DTW" + uid, "?");
        assertEquals(View.VISIBLE, bind.findViewById(R.id.tv_scale_binded).getVisibility());
        assertEquals(View.GONE, bind.findViewById(R.id.btn_bind).getVisibility());
    }

    /** A collar with no pet: its screen disables the pet's data and offers the link, which is made. */
    @Test
    public void aDeviceWithNoPetOffersTheLinkToOne() throws Exception {
        // Pet id 0 leaves the collar unlinked.
        int id = device(ModusServer.COLLAR, "DTC" + uid, null, uid, 0);
        int rex = AppRunner.pet(uid, "Rex").getIntValue("id");
        Activity list = devices();
        Activity collar = clickThrough(row(list.findViewById(R.id.rv), 0));
        // Without a pet, the pet-data entry is disabled and the screen asks, through a dialog, to
        // link one.
        assertFalse(collar.findViewById(R.id.tv_scale).isEnabled());
        // confirm accepts the dialog and returns the screen it opens, the pet picker.
        Activity relevance = AppRunner.confirm();
        assertTrue(relevance instanceof RelevancePetActivity);
        // Row 0 is Rex, the only pet; picking it writes the pet id on the server and locally, then
        // closes the picker.
        click(row(relevance.findViewById(R.id.rv), 0));
        assertEquals(rex, ModusServer.devices.get(ModusServer.COLLAR).get(id).getIntValue("pid"));
        assertEquals(rex, db.findById(Collar.class, id).getPid());
        assertTrue(relevance.isFinishing());
    }

    /** Opens the only device's screen from the list, unbinds it and checks it is gone here and there. */
    void unbind(String type, Class<? extends RealmObject> table) throws Exception {
        // Here the device is linked to a pet, so, unlike the unlinked collar, its pet-data entry
        // is enabled.
        int id = device(type, type + uid, null, uid, AppRunner.pet(uid, "Rex").getIntValue("id"));
        Activity list = devices();
        Activity detail = clickThrough(row(list.findViewById(R.id.rv), 0));
        assertTrue(detail.findViewById(R.id.tv_scale).isEnabled());
        // Unbind asks for confirmation first; after it, the server owner is 0 and the local row is
        // gone.
        click(detail, R.id.btn_unbind);
        AppRunner.confirm();
        assertEquals(0, ModusServer.devices.get(type).get(id).getIntValue("uid"));
        assertNull(db.findById(table, id));
        assertEquals(detail.getString(R.string.unbind_scale_success), ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aWeightScaleIsUnbound() throws Exception {
        unbind(ModusServer.WEIGHT, WeightScale.class);
    }

    @Test
    public void aFeedingScaleIsUnbound() throws Exception {
        unbind(ModusServer.FEEDING, FeedingScale.class);
    }

    @Test
    public void aCollarIsUnbound() throws Exception {
        unbind(ModusServer.COLLAR, Collar.class);
    }
}
