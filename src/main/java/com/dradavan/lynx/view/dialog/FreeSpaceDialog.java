package com.dradavan.lynx.view.dialog;

import android.content.Context;

/**
 * Input dialog for a friend's invite code ("get free space"). The title argument is shown as the
 * message above the field and the hint inside the empty field. refresh() ends the progress after
 * a failed attempt so the code can be corrected and sent again.
 */
public class FreeSpaceDialog extends InputDialog {

    public FreeSpaceDialog(Context context, String title, String hint, String prefill) {
        super(context, null, hint, prefill);
        setMessage(title);
        input.setHint(hint);
    }

    public void refresh() {
        hideProgress();
    }
}
