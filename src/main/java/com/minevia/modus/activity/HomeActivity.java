/*
 * Builds the home screen as a ViewPager of four fragments and keeps a row of tab views in step
 * with it. Tapping a tab view calls setCurrentItem. Every page change calls selectTab, which marks
 * only the matching tab view as selected. The same index serves both TAB_IDS and the fragment
 * list, so their orders must match. initOther also calls LogUploader.uploadPendingLogs before the
 * pages are built.
 */
package com.minevia.modus.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.zxing.client.android.CaptureActivity;
import com.minevia.modus.R;
import com.minevia.modus.fragment.CollarFragment;
import com.minevia.modus.fragment.FeedingScaleFragment;
import com.minevia.modus.fragment.MeFragment;
import com.minevia.modus.fragment.WeightScaleFragment;
import com.minevia.modus.time.ActivityStarter;
import com.minevia.modus.util.LogUploader;

import java.util.Arrays;
import java.util.List;

/**
 * Home screen: the weight scale, feeding scale, collar and Me tabs. A tab loads its data the
 * first time it is shown (BaseFragment.loadData).
 */
public class HomeActivity extends BaseActivity {

    /**
     * Index i here is page i; for example, index 1 (tv_tab_feeding) goes with FeedingScaleFragment
     * at index 1 of the fragment list.
     */
    static final int[] TAB_IDS = {R.id.tv_tab_weight, R.id.tv_tab_feeding, R.id.tv_tab_collar, R.id.tv_tab_me};

    /**
     * Assigned in initOther; the tab click listeners read it, so it must be set before any tab can
     * be tapped.
     */
    ViewPager vp;

    @Override
    public void setView() {
        setContentView(R.layout.activity_home);
    }

    @Override
    protected void initOther() {
        // Crash logs whose upload failed earlier are sent again now that a user is signed in.
        LogUploader.uploadPendingLogs(this);
        // The four fragments are created once and getItem returns them by position; Arrays.asList
        // gives a fixed-size list.
        final List<Fragment> fragments = Arrays.asList(new WeightScaleFragment(), new FeedingScaleFragment(),
                new CollarFragment(), new MeFragment());
        vp = findViewById(R.id.vp);
        // All four tabs stay alive, so switching back does not rebuild a tab.
        vp.setOffscreenPageLimit(fragments.size() - 1);
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Fires both for swipes and for setCurrentItem calls from tab taps, so tab
                // highlighting is updated in one place.
                selectTab(position);
            }
        });
        for (int i = 0; i < TAB_IDS.length; i++) {
            // Copied into a final local because the anonymous listener cannot capture the loop
            // variable i.
            final int page = i;
            findViewById(TAB_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vp.setCurrentItem(page);
                }
            });
        }
        // The page listener reports changes only, so the first tab is marked here for the starting
        // page 0.
        selectTab(0);
    }

    /**
     * Selects the tab at position and deselects the others; for example, selectTab(2) leaves only
     * tv_tab_collar selected, and a position outside 0 to 3 leaves none selected.
     */
    final void selectTab(int position) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == position);
        }
    }

    /**
     * Opens the QR scanner for a weight or feeding scale, as the add-device screen does.
     */
    public void openScanner() {
        // Starts the zxing CaptureActivity through ActivityStarter, with nothing passed to it.
        ActivityStarter.startActivity(CaptureActivity.class);
    }
}
