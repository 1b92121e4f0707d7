/*
 * Shows the save-to-phone result that GalleryActionListener posts. The result code picks the
 * message: 0 gives a success snackbar, 1 and 2 give alerts with different texts, and any other
 * code only closes the dialogs.
 */
package com.dradavan.lynx.view.gallery;

import com.dradavan.lynx.R;
import com.dradavan.lynx.view.SnackbarUtil;

import java.util.ArrayList;

class SaveResultTask implements Runnable {
    final ArrayList list;
    final GalleryActionListener owner;
    final int resultCode;

    SaveResultTask(GalleryActionListener galleryActionListener, ArrayList arrayList, int i) {
        this.owner = galleryActionListener;
        this.list = arrayList;
        this.resultCode = i;
    }

    @Override
    public void run() {
        this.owner.owner.dismissDialogs();
        // Each message shows the size of the success list, with null counted as 0; 3 saved files
        // with code 1 put 3 into the error text.
        int successCount = this.list != null ? this.list.size() : 0;
        switch (this.resultCode) {
            case 0:
                this.owner.owner.dismissDialogs();
                SnackbarUtil.makeSnackbar(this.owner.owner.bootLayout, this.owner.owner.getString(R.string.fl_save_to_phone_success, new Object[]{Integer.valueOf(successCount)}), -1).show();
                return;
            case 1:
                this.owner.owner.dismissDialogs();
                this.owner.owner.showAlert(this.owner.owner.getString(R.string.fl_save_to_phone_net_error, new Object[]{Integer.valueOf(successCount)}));
                return;
            case 2:
                this.owner.owner.dismissDialogs();
                this.owner.owner.showAlert(this.owner.owner.getString(R.string.fl_save_to_phone_local_error, new Object[]{Integer.valueOf(successCount)}));
                return;
            // For an unknown code nothing is shown after the dialogs close.
            default:
                return;
        }
    }
}
