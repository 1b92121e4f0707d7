/*
 * Runs one second after the time change is confirmed and sends the extract code, the time still
 * selected in the dismissed dialog, and that dialog to updateShare.
 */
package com.dradavan.lynx.view;

class ChangeTimeDelayRunnable implements Runnable {
    final ChangeTimeConfirmListener parent;
    ChangeTimeDelayRunnable(ChangeTimeConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.adapter.shareController.updateShare(parent.extractCode, parent.adapter.loadingDialog.getSelectedTime(), parent.adapter.loadingDialog, true);
    }
}
