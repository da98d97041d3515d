/*
 * Shows a feeding scale's data for one pet on four pages: day, week, month and year. initOther
 * looks up the scale and pet from the intent ids, fills the pet header, and puts four fragments
 * with the same arguments into a pager. Tab clicks and page swipes both go through selectTab, so
 * the highlighted tab follows the pager either way. The tab index, the fragment list order and the
 * numbers passed to setCurrentItem must stay in the same order.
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
import com.minevia.modus.data.FeedingScale;
import com.minevia.modus.data.Pet;
import com.minevia.modus.fragment.FeedingDayDataFragment;
import com.minevia.modus.fragment.FeedingMonthDataFragment;
import com.minevia.modus.fragment.FeedingWeekDataFragment;
import com.minevia.modus.fragment.FeedingYearDataFragment;
import com.minevia.modus.time.StringUtils;
import com.minevia.modus.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class ScaleFeedingDataActivity extends BaseTitleActivity
        implements ViewPager.OnPageChangeListener {

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_today)
    TextView tvToday;
    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.vp)
    ViewPager vp;

    /**
     * Scale id comes from the extra named data and pet id from pid; both default to 0.
     */
    int scaleId;
    int petId;
    FeedingScale feedingScale;
    /**
     * Fragment order here is the page order: 0 day, 1 week, 2 month, 3 year.
     */
    List<Fragment> fragments = new ArrayList<>();
    Fragment dayFragment;
    Fragment weekFragment;
    Fragment monthFragment;
    Fragment yearFragment;
    FragmentPagerAdapter pagerAdapter;

    @Override
    public void setView() {
        setContentView(R.layout.activity_scale_data);
    }

    @Override
    protected void initOther() {
        titleTv.setText(R.string.scale_feeding_data);

        scaleId = getIntent().getIntExtra("data", 0);
        petId = getIntent().getIntExtra("pid", 0);
        feedingScale = dataTool.findById(FeedingScale.class, scaleId);
        Pet pet = dataTool.findById(Pet.class, petId);
        // Both records must be in local storage. If either is missing, the activity stops with an
        // exception instead of showing partial data.
        if (feedingScale == null || pet == null) {
            throw new IllegalArgumentException("param id not right");
        }
        String headImgUrl = pet.getHeadImgUrl();
        // A pet without an image URL gets the placeholder.
        if (StringUtils.anyNullOrEmpty(headImgUrl)) {
            ImageUtils.displayPlaceholder(ivHead);
        } else {
            ImageUtils.displayImage(ivHead, headImgUrl);
        }
        tvNickname.setText(pet.getNickname());

        //init tab
        tvToday.setSelected(true);

        //add fragments
        Bundle bundle = new Bundle();
        // One Bundle is shared by all four fragments, carrying the scale id under did and the pet
        // id under pid.
        bundle.putInt("did", scaleId);
        bundle.putInt("pid", petId);
        //day
        dayFragment = new FeedingDayDataFragment();
        dayFragment.setArguments(bundle);
        fragments.add(dayFragment);
        //week
        weekFragment = new FeedingWeekDataFragment();
        weekFragment.setArguments(bundle);
        fragments.add(weekFragment);
        //month
        monthFragment = new FeedingMonthDataFragment();
        monthFragment.setArguments(bundle);
        fragments.add(monthFragment);
        //year
        yearFragment = new FeedingYearDataFragment();
        yearFragment.setArguments(bundle);
        fragments.add(yearFragment);

        // getCount and getItem read the fragments list. Adding a page means adding a fragment
        // there and extending selectTab and the click switch to match.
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
        // The pager opens on page 0, which matches the today tab being marked selected above.
        vp.setAdapter(pagerAdapter);
        vp.addOnPageChangeListener(this);
        // A limit of 3 keeps the three other pages alive next to the current one, so all four
        // fragments stay loaded while switching tabs.
        vp.setOffscreenPageLimit(3);
    }

    @OnClick({R.id.tv_year, R.id.tv_month, R.id.tv_today, R.id.tv_week})
    public void onClick(View view) {
        // Each tab sets its highlight and moves the pager. When the page actually changes, the
        // move also fires onPageSelected, which repeats selectTab with the same index.
        switch (view.getId()) {
            case R.id.tv_today:
                selectTab(0);
                vp.setCurrentItem(0);
                break;
            case R.id.tv_week:
                selectTab(1);
                vp.setCurrentItem(1);
                break;
            case R.id.tv_month:
                selectTab(2);
                vp.setCurrentItem(2);
                break;
            case R.id.tv_year:
                selectTab(3);
                vp.setCurrentItem(3);
                break;
        }
    }

    /**
     * Exactly one tab ends up selected for positions 0 to 3. Any other position clears all four.
     */
    private void selectTab(int position) {
        if (position == 0) tvToday.setSelected(true);
        else tvToday.setSelected(false);

        if (position == 1) tvWeek.setSelected(true);
        else tvWeek.setSelected(false);

        if (position == 2) tvMonth.setSelected(true);
        else tvMonth.setSelected(false);

        if (position == 3) tvYear.setSelected(true);
        else tvYear.setSelected(false);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
