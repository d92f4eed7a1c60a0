package app.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

/**
 * Pager adapter over a fragment list that is assigned after construction. A null list yields zero
 * pages.
 */
public final class FragmentListPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    public ArrayList<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    // Pages are intentionally never destroyed
    @Override
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
    }

    @Override
    public final int getCount() {
        if (this.fragments != null) {
            return this.fragments.size();
        }
        return 0;
    }

    @Override
    public final Fragment getItem(int i) {
        ArrayList<Fragment> arrayList = this.fragments;
        // A null or empty list returns null. An index past the end of a non-empty list throws.
        if (arrayList != null && arrayList.size() > 0) {
            return this.fragments.get(i);
        }
        return null;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        return super.instantiateItem(viewGroup, i);
    }
}
