/*
 * Shows the outcome of an export once ExportCallback's delay has passed, choosing the message from
 * the result code. Code 0 shows a success snackbar with the activity's saveCount. Code 1 shows a
 * network error and code 2 a local error that counts the returned items. Any other code leaves the
 * dialogs and messages as they are.
 */
package com.dradavan.lynx.view;

import com.dradavan.lynx.R;

import java.util.ArrayList;

class ExportResultRunnable implements Runnable {
    final ExportCallback exportCallback;
    final int resultCode;
    final ArrayList list;

    ExportResultRunnable(ExportCallback exportCallback, int resultCode, ArrayList list) {
        this.exportCallback = exportCallback;
        this.resultCode = resultCode;
        this.list = list;
    }

    @Override
    public void run() {
        switch (resultCode) {
            case 0: {
                exportCallback.activity.dismissDialogs();
                SnackbarUtil.makeSnackbar(exportCallback.activity.findViewById(R.id.main_content),
                        exportCallback.activity.getString(R.string.fl_save_to_phone_success, exportCallback.activity.saveCount),
                        -1).show();
                break;
            }
            case 1: {
                exportCallback.activity.dismissDialogs();
                // The network error text is always formatted with 0, whatever the list holds.
                String tip = exportCallback.activity.getString(R.string.fl_save_to_phone_net_error, 0);
                exportCallback.activity.showMessage(tip);
                break;
            }
            case 2: {
                exportCallback.activity.dismissDialogs();
                // A null list counts as 0 instead of throwing.
                int exportCount = list != null ? list.size() : 0;
                String tip = exportCallback.activity.getString(R.string.fl_save_to_phone_local_error, exportCount);
                exportCallback.activity.showMessage(tip);
                break;
            }
        }
    }
}
