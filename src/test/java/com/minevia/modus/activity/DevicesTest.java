package com.minevia.modus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.client.android.CaptureActivity;
import com.minevia.modus.AppRunner;
import com.minevia.modus.R;
import com.minevia.modus.data.Collar;
import com.minevia.modus.data.FeedingScale;
import com.minevia.modus.data.WeightScale;
import com.minevia.modus.net.RealmManager;
import com.minevia.modus.server.ModusServer;

import io.realm.RealmObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The devices (issue 8): the Home tabs, the Me tab's device list, adding a scale by its QR code,
 * linking a device to a pet, and each detail screen's unbind, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DevicesTest {
    static int petIds = 900000;
    int uid;
    RealmManager db = RealmManager.getInstance();

    @Before
    public void signIn() throws Exception {
        uid = AppRunner.signedIn().getIntValue("id");
    }

    /** A device from the factory, with owner uid (0: none) and the pet pid linked. */
    static int device(String type, String no, int uid, int pid) {
        synchronized (ModusServer.class) {
            int id = ModusServer.addDevice(type, no, "s" + no, "MAC-" + no);
            ModusServer.devices.get(type).get(id).fluentPut("uid", uid).fluentPut("pid", pid);
            return id;
        }
    }

    /** A pet of this user on the server. */
    int pet(String nickname) {
        synchronized (ModusServer.class) {
            int id = ++petIds;
            ModusServer.pets.put(id, new JSONObject().fluentPut("id", id).fluentPut("pid", uid)
                    .fluentPut("nickname", nickname).fluentPut("headImgUrl", ""));
            return id;
        }
    }

    static Activity click(View view) throws Exception {
        view.performClick();
        AppRunner.settle();
        return AppRunner.next();
    }

    static Activity click(Activity screen, int id) throws Exception {
        return click(screen.findViewById(id));
    }

    /** Confirms the dialog shown last. */
    static Activity confirm() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return click(dialog.findViewById(R.id.btn_ok));
    }

    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The app from its start, then the Me tab's device list. */
    static Activity devices() throws Exception {
        Activity home = AppRunner.follow(AppRunner.start());
        home.findViewById(R.id.tv_tab_me).performClick();
        return click(home, R.id.ll_devices);
    }

    @Test
    public void theListShowsEachDeviceAndARowOpensItsScreen() throws Exception {
        device(ModusServer.WEIGHT, "DTW" + uid, uid, 0);
        int feeding = device(ModusServer.FEEDING, "DTF" + uid, uid, 0);
        device(ModusServer.COLLAR, "DTC" + uid, uid, 0);
        Activity list = devices();
        RecyclerView rv = list.findViewById(R.id.rv);
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals(list.getString(R.string.product_type_feeding), text(row(rv, 1), R.id.tv_device_name));
        Activity detail = click(row(rv, 1));
        assertTrue(detail instanceof FeedingScaleActivity);
        assertEquals(feeding, ((FeedingScaleActivity) detail).deviceId);
    }

    static View tab(Activity home, int page) {
        Fragment fragment = ((HomeActivity) home).getSupportFragmentManager().getFragments().get(page);
        return fragment.getView();
    }

    /** The scanner reading a scale's code: its text is ScaleData's fields as JSON. */
    static Activity read(Activity scanner, String type, String no, String secret) throws Exception {
        ((EditText) scanner.findViewById(android.R.id.edit)).setText(new JSONObject(true).fluentPut("type", type)
                .fluentPut("no", no).fluentPut("s", secret).toJSONString());
        return click(scanner, android.R.id.button1);
    }

    /** The add button, the feeding scale's QR code read, then Bind. */
    @Test
    public void aScaleIsAddedByItsCode() throws Exception {
        int id = device(ModusServer.FEEDING, "DTF" + uid, 0, 0);
        Activity scanner = click(devices(), R.id.btn_right);
        scanner = click(scanner, R.id.rl_feeding);
        Activity bind = read(scanner, "fs", "DTF" + uid, "sDTF" + uid);
        assertEquals("DTF" + uid, text(bind.getWindow().getDecorView(), R.id.tv_product_no));
        assertEquals(View.GONE, bind.findViewById(R.id.tv_scale_binded).getVisibility());
        click(bind, R.id.btn_bind);
        assertEquals(uid, ModusServer.devices.get(ModusServer.FEEDING).get(id).getIntValue("uid"));
        assertEquals(uid, db.findById(FeedingScale.class, id).getUid());
        assertEquals(bind.getString(R.string.bind_success), ShadowToast.getTextOfLatestToast());
        assertTrue(bind.isFinishing());
    }

    /** Home's weight tab with no scale, its bind prompt, then a code of someone else's scale. */
    @Test
    public void aScaleAlreadyBoundShowsAsBoundWithNoBind() throws Exception {
        int other = ModusServer.addUser(null, "owner" + uid + "@example.org", "x").getIntValue("id");
        device(ModusServer.WEIGHT, "DTW" + uid, other, 0);
        Activity home = AppRunner.follow(AppRunner.start());
        Activity scanner = click(tab(home, 0).findViewById(R.id.btn_bind));
        Activity bind = read(scanner, "ws", "DTW" + uid, "?");
        assertEquals(View.VISIBLE, bind.findViewById(R.id.tv_scale_binded).getVisibility());
        assertEquals(View.GONE, bind.findViewById(R.id.btn_bind).getVisibility());
    }

    /** A collar with no pet: its screen disables the pet's data and offers the link, which is made. */
    @Test
    public void aDeviceWithNoPetOffersTheLinkToOne() throws Exception {
        int id = device(ModusServer.COLLAR, "DTC" + uid, uid, 0);
        int rex = pet("Rex");
        Activity list = devices();
        Activity collar = click(row(list.findViewById(R.id.rv), 0));
        assertFalse(collar.findViewById(R.id.tv_scale).isEnabled());
        Activity relevance = confirm();
        assertTrue(relevance instanceof RelevancePetActivity);
        click(row(relevance.findViewById(R.id.rv), 0));
        assertEquals(rex, ModusServer.devices.get(ModusServer.COLLAR).get(id).getIntValue("pid"));
        assertEquals(rex, db.findById(Collar.class, id).getPid());
        assertTrue(relevance.isFinishing());
    }

    /** Opens the only device's screen from the list, unbinds it and checks it is gone here and there. */
    void unbind(String type, Class<? extends RealmObject> table) throws Exception {
        int id = device(type, type + uid, uid, pet("Rex"));
        Activity list = devices();
        Activity detail = click(row(list.findViewById(R.id.rv), 0));
        assertTrue(detail.findViewById(R.id.tv_scale).isEnabled());
        click(detail, R.id.btn_unbind);
        confirm();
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
