/*
 * Shows weight data for one scale and pet as four pages (day, week, month, year) in a ViewPager.
 * initOther loads the scale and pet by the intent's ids, fails fast if either is missing, fills
 * the pet header, and builds the four fragments with the scale and pet ids as arguments. Tab
 * clicks and page swipes both go through selectTab, so exactly one tab stays selected and it
 * matches the visible page.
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
import com.minevia.modus.data.Pet;
import com.minevia.modus.data.WeightScale;
import com.minevia.modus.fragment.WeightDayDataFragment;
import com.minevia.modus.fragment.WeightMonthDataFragment;
import com.minevia.modus.fragment.WeightWeekDataFragment;
import com.minevia.modus.fragment.WeightYearDataFragment;
import com.minevia.modus.time.StringUtils;
import com.minevia.modus.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class ScaleWeightDataActivity extends BaseTitleActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.tv_today)
    TextView tvToday;
    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.tv_year)
    TextView tvYear;
    /**
     * The list order is the page order and also the tab index used by selectTab: 0 day, 1 week, 2
     * month, 3 year.
     */
    List<Fragment> fragments = new ArrayList<>();

    Fragment dayFragment, weekFragment, monthFragment,yearFragment;
    FragmentPagerAdapter pagerAdapter;

    int scaleId ;
    int petId;
    WeightScale scale;

    @Override
    public void setView(){
        setContentView(R.layout.activity_scale_data);
    }
    @Override
    protected void initOther(){
        titleTv.setText(R.string.scale_weight_data);
        scaleId = getIntent().getIntExtra("data",0);
        petId = getIntent().getIntExtra("pid",0);
        // Both lookups must succeed; a missing extra reads as id 0 and must still resolve, or the
        // exception below ends setup.
        scale = dataTool.findById(WeightScale.class,scaleId);
        Pet pet = dataTool.findById(Pet.class,petId);
        if(scale == null || pet == null){
            throw new IllegalArgumentException("param id not right");
        }
        String headUrl = pet.getHeadImgUrl();
        // A missing or empty head URL shows the placeholder instead of loading an image.
        if(StringUtils.anyNullOrEmpty(headUrl)) {
            ImageUtils.displayPlaceholder(ivHead);
        }else{
            ImageUtils.displayImage(ivHead, headUrl);
        }
        tvNickname.setText(pet.getNickname());

        // The first tab is marked by hand because the pager starts on page 0 and does not report
        // that first page through onPageSelected.
        tvToday.setSelected(true);

        // One Bundle instance is handed to all four fragments, each reading "did" and "pid".
        Bundle args = new Bundle();
        args.putInt("did",scaleId);
        args.putInt("pid",petId);
        dayFragment = new WeightDayDataFragment();
        dayFragment.setArguments(args);
        fragments.add(dayFragment);
        weekFragment = new WeightWeekDataFragment();
        weekFragment.setArguments(args);
        fragments.add(weekFragment);
        monthFragment = new WeightMonthDataFragment();
        monthFragment.setArguments(args);
        fragments.add(monthFragment);
        yearFragment = new WeightYearDataFragment();
        yearFragment.setArguments(args);
        fragments.add(yearFragment);
        // The adapter serves pages straight from the fragments list, so the page count is the list
        // size.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };

        vp.setAdapter(pagerAdapter);
        vp.addOnPageChangeListener(this);

        // With four pages, a limit of 3 keeps every page alive next to the current one, so
        // switching tabs does not recreate fragments.
        vp.setOffscreenPageLimit(3);
    }

    @OnClick({R.id.tv_today, R.id.tv_week, R.id.tv_month, R.id.tv_year})
    public void onClick(View view) {
        // The tab is marked before the page moves. When the page does change, onPageSelected calls
        // selectTab again with the same index, which gives the same state.
        switch(view.getId()){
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
     * Marks only the tab at pos and clears the others. A pos outside 0..3 clears all four.
     */
    private void selectTab(int pos){
        if(pos == 0){
            tvToday.setSelected(true);
        }else{
            tvToday.setSelected(false);
        }
        if(pos == 1){
            tvWeek.setSelected(true);
        }else{
            tvWeek.setSelected(false);
        }
        if(pos == 2){
            tvMonth.setSelected(true);
        }else{
            tvMonth.setSelected(false);
        }
        if(pos == 3){
            tvYear.setSelected(true);
        }else{
            tvYear.setSelected(false);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab row in step with swipes, which do not go through onClick.
        selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
