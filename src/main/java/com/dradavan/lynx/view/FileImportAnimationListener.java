/*
 * Starts an import once its animation finishes: it shows the import view and hands the list to the
 * activity's transfer task for the current album.
 */
package com.dradavan.lynx.view;

import android.animation.Animator;
import android.view.View;

import com.dradavan.lynx.auth.AccountPresenter;
import com.dradavan.lynx.util.AppPrefs;
import com.dradavan.lynx.util.LogUtil;

import java.util.ArrayList;

class FileImportAnimationListener implements Animator.AnimatorListener {
    final FileListActivity activity;
    final ArrayList list;

    FileImportAnimationListener(FileListActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.activity.importView.setVisibility(View.VISIBLE);
        // The list given at construction is the one transferred. Android calls onAnimationEnd
        // after a cancel as well, so a cancelled animation also starts the transfer.
        this.activity.exportTask.startTransfer(this.list, this.activity.albumId);
        LogUtil.logWarning("dev", "onAnimationEnd() importFile!");
        // Only when it is not the first import and the PIN is real, a new AccountPresenter
        // replaces any earlier one in fileSource and is asked to load the account.
        if(!AppPrefs.getInstance().isFirstImport() && AppPrefs.getInstance().isRealPin(AppPrefs.getInstance().getUserName())) {
            this.activity.fileSource = new AccountPresenter(this.activity);
            this.activity.fileSource.loadAccount();
            LogUtil.logWarning("giveSpace", "giveSpace()!");
        }

    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
