/*
 * Writes each newly selected page index into the static LoginRecordDetailActivity.sharedPosition,
 * so the value is shared by every instance. The scroll callbacks are empty because only the final
 * selection matters.
 */
package com.dradavan.lynx.view;

import android.support.v4.view.ViewPager;

/**
 * Keeps LoginRecordDetailActivity.sharedPosition on the record shown, so delete acts on it.
 */
class RecordPageChangeListener implements ViewPager.OnPageChangeListener {
    final LoginRecordDetailActivity activity;

    RecordPageChangeListener(LoginRecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        LoginRecordDetailActivity.sharedPosition = position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
