package com.dradavan.lynx.view.dialog;

import android.app.Activity;

import com.dradavan.lynx.R;
import com.dradavan.lynx.net.model.GalleryInfo;
import com.dradavan.lynx.util.AppUtil;

/**
 * Preview of a shared album before it is saved: its name, size and photo/video counts.
 */
public class ConfirmDialog extends BaseDialog<ConfirmDialog> {

    public ConfirmDialog(Activity activity, GalleryInfo info) {
        super(activity);
        setTitle(R.string.sa_confirm_title);
        setMessage(activity.getString(R.string.sa_confirm_message, info.getGalleryName(),
                AppUtil.formatFileSize(info.getGallerySize()), info.getPictureNum(), info.getVideoNum()));
        setProgressText(activity.getString(R.string.sa_confirm_saving));
    }
}
