package com.minevia.modus.adapter;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DividerItemDecorationTest {

    @Test
    public void theAppThemeSuppliesTheListDividerThatRowsAreSpacedBy() {
        DividerItemDecoration decoration = new DividerItemDecoration(RuntimeEnvironment.getApplication());
        Rect offsets = new Rect();
        decoration.getItemOffsets(offsets, null, null, null);
        assertEquals(1, offsets.bottom);
    }
}
