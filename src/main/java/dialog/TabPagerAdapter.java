/*
 * Serves fragments to a ViewPager from a list and pairs each position with the title at the same
 * index in a second list. Both lists are kept by reference, and the page count comes from the
 * fragment list alone.
 */
package dialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * tab页adapter.
 */
public final class TabPagerAdapter extends FragmentPagerAdapter {
    /**
     * tab页对应的fragment.
     */
    public final List<Fragment> fragments;
    /**
     * tab页标签对应标题.
     */
    public final List<String> titles;

    /**
     * 构造方法.
     *
     * @param fragmentManager fragment管理者.
     * @param fragments       碎片.
     * @param titles          标题.
     */
    public TabPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments, List<String> titles) {
        super(fragmentManager);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public final int getCount() {
        return fragments.size();
    }

    @Override
    public final Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        // A null titles list gives every page an empty title; a titles list shorter than the
        // fragment list throws for the missing positions.
        return titles == null ? "" : titles.get(position);
    }
}
