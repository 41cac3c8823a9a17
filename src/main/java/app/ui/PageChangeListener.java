/*
 * Keeps MainPagerActivity's tab RadioGroup in step with the pager, and reports every page other
 * than FIRST_PAGE to the host.
 */
package app.ui;

import android.widget.RadioButton;

import androidx.viewpager.widget.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final MainPagerActivity host;

    PageChangeListener(MainPagerActivity host) {
        this.host = host;
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        if (position != MainPagerActivity.FIRST_PAGE) {
            this.host.onNonFirstPage();
        }
        // The child index must equal the page index, so page 2 checks the group's third child.
        RadioButton rb = (RadioButton) MainPagerActivity.getRadioGroup(this.host).getChildAt(position);
        rb.setChecked(true);
    }
}
