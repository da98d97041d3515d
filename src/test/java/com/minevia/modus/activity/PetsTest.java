/*
 * Drives the pet list and the five-step add-pet form through their screens, then checks what
 * reaches the test server and the phone's database. Each test starts from pets() and uses the uid,
 * shows, row, tap, drag, toast, string and back it gets through PetBench. AppRunner.pet creates a
 * pet on the server for that uid. Every server change is followed by a fresh pets() call before
 * the list is checked. The add form is walked in a fixed order: nickname, breed, birthday, weight,
 * sex, with btn_next moving from one step to the next.
 */
package com.minevia.modus.activity;

import static com.minevia.modus.AppRunner.click;
import static com.minevia.modus.AppRunner.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.minevia.modus.AppRunner;
import com.minevia.modus.R;
import com.minevia.modus.data.Pet;
import com.minevia.modus.net.RealmManager;
import com.minevia.modus.server.ModusServer;
import com.minevia.modus.time.DateUtils;

import org.junit.Test;

import java.util.Date;

public class PetsTest extends PetBench {

    @Test
    public void theListShowsTheServersPetsThenTheKeptOnes() throws Exception {
        Activity list = pets();
        // Before any pet exists for the user, the empty-data view is visible.
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_no_data).getVisibility());

        // The breed check below depends on this variety reaching what the server serves for Rex.
        JSONObject rex = AppRunner.pet(uid, "Rex").fluentPut("variety", 18);
        list = pets();
        assertTrue(shows(list.findViewById(R.id.rv), "Rex"));
        // breed 18 is 德国牧羊犬 in Chinese, so German Shepherd Dog in English
        assertTrue(shows(list.findViewById(R.id.rv), "German Shepherd Dog"));

        // Deleting by the server id leaves the phone's copy untouched.
        ModusServer.pets.remove(rex.getIntValue("id"));
        list = pets();
        // Rex still shows although the server no longer has it, so this row comes from the pet
        // kept on the phone by the previous load.
        assertTrue(shows(list.findViewById(R.id.rv), "Rex"));
        // Clicking the row opens the pet's info screen, which takes its nickname from the kept
        // pet.
        Activity info = row(list, R.id.rv, R.id.root, "Rex");
        assertEquals("Rex", text(info, R.id.tv_nickname));
    }

    @Test
    public void aPetIsAddedInFiveSteps() throws Exception {
        Activity list = pets();
        // btn_right on the list opens the add form on its first step, the nickname.
        Activity add = AppRunner.clickThrough(list, R.id.btn_right);
        ((EditText) add.findViewById(R.id.et_nickname)).setText("Bella");
        click(add, R.id.btn_next);
        ((EditText) add.findViewById(R.id.et_search)).setText("Beagle");
        // The search text is left to filter the breed list before the Beagle row is looked up and
        // clicked.
        AppRunner.settle();
        row(add, R.id.rv_dogs, R.id.dog, "Beagle");
        click(add, R.id.btn_next);
        // The birthday step is passed without a change, so the birthday sent must be today's date
        // in this format.
        String today = DateUtils.formatDate(new Date(), "yyyy-MM-dd");
        click(add, R.id.btn_next);
        // The weight step starts at 30.0, and one tick of the scale adds 0.1, giving 30.1 below.
        assertEquals("30.0", text(add, R.id.tv_weight));
        tap(add, R.id.sv_weight, 8); // ticks are 8 dp apart
        assertEquals("30.1", text(add, R.id.tv_weight));
        click(add, R.id.btn_next);
        // The choice made by this tap is checked twice: by its label here and as "2" in the server
        // record.
        tap(add, R.id.sv_sex, 100);
        assertEquals("MM", text(add, R.id.tv_sex));
        click(add, R.id.btn_next);

        // The last btn_next saves the pet, shows add_success and closes the form.
        assertEquals(string(R.string.add_success), toast());
        assertTrue(add.isFinishing());
        // Takes the last server pet owned by uid; if none matched, sent stays null and the next
        // assertion throws NullPointerException.
        JSONObject sent = null;
        for (JSONObject pet : ModusServer.pets.values()) {
            if (pet.getIntValue("pid") == uid) sent = pet;
        }
        assertEquals("Bella", sent.getString("nickname"));
        // The server receives every field as a string, including the breed id and the weight.
        assertEquals("10", sent.getString("variety"));
        assertEquals("2", sent.getString("sex"));
        assertEquals(today, sent.getString("birthday"));
        assertEquals("30.1", sent.getString("weight"));
        Pet kept = RealmManager.getInstance().findById(Pet.class, sent.getIntValue("id"));
        // The kept weight is a float, so it is compared within 0.001 rather than exactly.
        assertEquals(30.1f, kept.getWeight(), 0.001f);
        // Returning to the list is enough for it to show the new pet, with no fresh pets() call.
        back(list);
        assertTrue(shows(list.findViewById(R.id.rv), "Bella"));
    }

    @Test
    public void theFormStopsAtNoNameNoBreedOrABirthdayToCome() throws Exception {
        Activity add = AppRunner.clickThrough(pets(), R.id.btn_right);
        // With the nickname empty, btn_next stays on the nickname step and shows hint_name.
        click(add, R.id.btn_next);
        assertEquals(string(R.string.hint_name), toast());
        assertEquals(View.VISIBLE, add.findViewById(R.id.rl_nickname).getVisibility());

        ((EditText) add.findViewById(R.id.et_nickname)).setText("Bella");
        // The first click moves on to the breed step; the second one, with no breed picked, is
        // refused with hint_variety.
        click(add, R.id.btn_next);
        click(add, R.id.btn_next);
        assertEquals(string(R.string.hint_variety), toast());
        assertEquals(View.VISIBLE, add.findViewById(R.id.rl_variety).getVisibility());

        ((EditText) add.findViewById(R.id.et_search)).setText("Poodle");
        AppRunner.settle();
        row(add, R.id.rv_dogs, R.id.dog, "Poodle");
        click(add, R.id.btn_next);
        // the last day of this year (on 31 December itself no later date can be chosen)
        drag(add, R.id.sv_month, -1000);
        drag(add, R.id.sv_day, -2000);
        // Dragging far past the end of both wheels makes the result independent of today's date;
        // 31 confirms that the day wheel is at its end.
        assertEquals("31", text(add, R.id.tv_day));
        click(add, R.id.btn_next);
        // A birthday later than today is refused with error_birthday, and the form stays on that
        // step without finishing.
        assertEquals(string(R.string.error_birthday), toast());
        assertEquals(View.VISIBLE, add.findViewById(R.id.rl_birthday).getVisibility());
        assertFalse(add.isFinishing());
    }
}
