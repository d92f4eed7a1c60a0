/*
 * Serves ViewPager pages from a fragment list that callers assign to the public field after
 * construction. Count and item lookups read that field on every call, so replacing the list
 * changes what later calls return.
 */
package app.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

public final class FragmentListPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    public ArrayList<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    // Pages are intentionally never destroyed
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public final int getCount() {
        // A null list means zero pages, so the pager shows nothing until the list is assigned.
        if (this.fragments != null) {
            return this.fragments.size();
        }
        return 0;
    }

    @Override
    public final Fragment getItem(int position) {
        ArrayList<Fragment> fragmentList = this.fragments;
        if (fragmentList != null && fragmentList.size() > 0) {
            return this.fragments.get(position);
        }
        return null;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }
}
