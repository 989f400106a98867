/*
 * Backs a ViewPager with fragments kept in the order they are added. The page index is the index
 * into both lists, so addFragment keeps the fragments and titles in step. Add all pages before
 * setting the adapter, or call notifyDataSetChanged afterwards.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages in the order they are added, each with its title.
 */
public class TabPagerAdapter<F extends Fragment> extends FragmentPagerAdapter {
    public final List<F> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public TabPagerAdapter(FragmentManager fragmentManager) {
        // With this behaviour every page stays resumed, and fragments learn their visibility
        // through setUserVisibleHint.
        super(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }

    public void addFragment(F fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
