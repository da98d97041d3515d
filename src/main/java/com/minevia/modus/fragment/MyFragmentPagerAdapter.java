/*
 * Pager adapter that serves page fragments from a list. getCount reports the list size, or 0 when
 * no list is set. getItem returns the fragment at the position only when the list holds at least
 * three entries, and null otherwise.
 */
package com.minevia.modus.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments; // 每个Fragment对应一个Page

    protected MyFragmentPagerAdapter() {
        super(null);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments != null && fragments.size() >= 3 ? fragments.get(position) : null;// 根据position返回相对应的Fragment
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
}
