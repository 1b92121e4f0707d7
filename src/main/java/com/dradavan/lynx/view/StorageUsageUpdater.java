/*
 * Runnable that shows storage usage on MySpaceActivity, with both counts formatted as file sizes
 * and the used share as a whole percent.
 */
package com.dradavan.lynx.view;

import com.dradavan.lynx.util.AppUtil;

class StorageUsageUpdater implements Runnable {
    final MySpaceActivity activity;
    final long used;
    final long total;

    StorageUsageUpdater(MySpaceActivity activity, long used, long total) {
        this.activity = activity;
        this.used = used;
        this.total = total;
    }

    @Override
    public void run() {
        // Multiplying before dividing keeps precision and the cast truncates: used 750 of total
        // 1000 gives 75, used 1 of 3 gives 33.
        int percent = (int) (used * 100 / total);
        activity.storageTotalText.setText(AppUtil.formatFileSize(total));
        activity.storageUsedText.setText(AppUtil.formatFileSize(used));
        activity.spaceProgressbar.setCurrentValues(percent);
    }
}
