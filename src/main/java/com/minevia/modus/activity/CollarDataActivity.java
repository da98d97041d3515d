/*
 * Shows usage statistics for one collar across four pages. initOther loads the collar by the
 * "data" id, then its linked pet for the avatar and nickname. It creates day, week, month and year
 * fragments that all get the collar id as "did" and the pet id as "pid". A ViewPager hosts them.
 * Tapping a tab moves the pager, and swiping calls onPageSelected; both end in highlightTab, so
 * the tab index, page position and fragment list order must stay aligned.
 */
package com.minevia.modus.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.minevia.modus.R;
import com.minevia.modus.data.Collar;
import com.minevia.modus.data.Pet;
import com.minevia.modus.fragment.CollarDayDataFragment;
import com.minevia.modus.fragment.CollarMonthDataFragment;
import com.minevia.modus.fragment.CollarWeekDataFragment;
import com.minevia.modus.fragment.CollarYearDataFragment;
import com.minevia.modus.time.StringUtils;
import com.minevia.modus.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class CollarDataActivity extends BaseTitleActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.vp) ViewPager vp;
    @BindView(R.id.tv_month) TextView tvMonth;
    @BindView(R.id.tv_year) TextView tvYear;
    @BindView(R.id.tv_today) TextView tvToday;
    @BindView(R.id.tv_week) TextView tvWeek;
    @BindView(R.id.iv_head) ImageView ivHead;
    @BindView(R.id.tv_nickname) TextView tvNickname;

    FragmentPagerAdapter pagerAdapter;
    /**
     * The index in this list is both the page position and the tab index used by onClick and
     * highlightTab.
     */
    List<Fragment> fragments = new ArrayList<>();

    Fragment dayFragment;
    Fragment weekFragment;
    Fragment monthFragment;
    Fragment yearFragment;

    int petId;
    int collarId;
    Collar collar;

    @Override
    public void setView() {
        setContentView(R.layout.activity_scale_data);
    }

    @Override
    protected void initOther() {
        titleTv.setText(R.string.collar_data);
        // A missing extra yields 0, and the check below throws if no collar matches.
        collarId = getIntent().getIntExtra("data", 0);

        collar = dataTool.findById(Collar.class, collarId);

        if (collar == null) {
            throw new IllegalArgumentException("param id not right");
        }

        petId = collar.getPid();

        Pet pet = dataTool.findById(Pet.class, petId);
        String headImgUrl = pet.getHeadImgUrl();
        if (StringUtils.anyNullOrEmpty(headImgUrl)) {
            // A null or empty URL shows the placeholder instead of loading an image.
            ImageUtils.displayPlaceholder(ivHead);
        } else {
            ImageUtils.displayImage(ivHead, headImgUrl);
        }

        tvNickname.setText(pet.getNickname());

        // The pager opens on page 0 without reporting a selection, so the first tab is marked by
        // hand.
        tvToday.setSelected(true);

        // One bundle serves all four fragments, since they need the same two ids.
        Bundle bundle = new Bundle();
        bundle.putInt("did", collarId);
        bundle.putInt("pid", petId);

        dayFragment = new CollarDayDataFragment();
        dayFragment.setArguments(bundle);
        fragments.add(dayFragment);

        weekFragment = new CollarWeekDataFragment();
        weekFragment.setArguments(bundle);
        fragments.add(weekFragment);

        monthFragment = new CollarMonthDataFragment();
        monthFragment.setArguments(bundle);
        fragments.add(monthFragment);

        yearFragment = new CollarYearDataFragment();
        yearFragment.setArguments(bundle);
        fragments.add(yearFragment);

        // getCount returns 4 after the adds above; both methods read the list directly.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };

        vp.setAdapter(pagerAdapter);
        vp.addOnPageChangeListener(this);
        // With four pages, a limit of 3 keeps every page alive from any position, so switching
        // tabs does not rebuild a fragment.
        vp.setOffscreenPageLimit(3);
    }

    @OnClick({R.id.tv_today, R.id.tv_month, R.id.tv_week, R.id.tv_year})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_today:
                // setCurrentItem calls onPageSelected only when the page changes, so highlighting
                // first also covers tapping the tab that is already current.
                highlightTab(0);
                vp.setCurrentItem(0);

                break;
            case R.id.tv_week:
                highlightTab(1);
                vp.setCurrentItem(1);

                break;
            case R.id.tv_month:
                highlightTab(2);
                vp.setCurrentItem(2);

                break;
            case R.id.tv_year:
                highlightTab(3);
                vp.setCurrentItem(3);

                break;
        }
    }

    /**
     * For positions 0 to 3, exactly one tab ends up selected; any other value clears all four.
     */
    private void highlightTab(int position) {

        if (position == 0) {
            tvToday.setSelected(true);
        } else {
            tvToday.setSelected(false);
        }

        if (position == 1) {
            tvWeek.setSelected(true);
        } else {
            tvWeek.setSelected(false);
        }

        if (position == 2) {
            tvMonth.setSelected(true);
        } else {
            tvMonth.setSelected(false);
        }

        if (position == 3) {
            tvYear.setSelected(true);
        } else {
            tvYear.setSelected(false);
        }
    }

    /**
     * Left empty; only page selection matters to this screen.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        highlightTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
