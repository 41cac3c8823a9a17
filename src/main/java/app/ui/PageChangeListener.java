package app.ui;

import android.widget.RadioButton;

import androidx.viewpager.widget.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final MainPagerActivity host;

    PageChangeListener(MainPagerActivity host) {
        this.host = host;
    }

    public void onPageScrollStateChanged(int i) {
    }

    public void onPageScrolled(int i, float v, int i1) {
    }

    /**
     * Keeps the tab group in step with the pager: child i must be the RadioButton for page i.
     * Leaving page 0 also notifies the host.
     */
    public void onPageSelected(int i) {
        if (i != MainPagerActivity.FIRST_PAGE) {
            this.host.onNonFirstPage();
        }
        RadioButton rb = (RadioButton) MainPagerActivity.getRadioGroup(this.host).getChildAt(i);
        rb.setChecked(true);
    }
}
