/*
 * Pager adapter with two fixed pages, the app grid at position 0 and the plugin grid at position
 * 1. Both are created once in the constructor and returned by position. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed, while the other is held
 * at STARTED. hasPendingPage returns false in every case.
 */
package app.clone;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class PluginPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();
    private ViewPager viewPager;
    private PluginFragment pluginFragment = new PluginFragment();

    public PluginPagerAdapter(@NonNull FragmentManager fm, ViewPager viewPager) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        fragments.add(new AppGridFragment());
        fragments.add(pluginFragment);

        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public boolean hasPendingPage() {
        if (viewPager == null) return false;

        viewPager.getCurrentItem();

        return false;
    }
}
