/*
 * Fixes BaseDialog's self type to AlertDialogBuilder2, so every fluent setter returns that type,
 * and adds e() as another way to call dismiss.
 */
package com.dradavan.lynx.view.dialog;

import android.content.Context;

/**
 * The app's alert dialog: title, message, a custom view and up to two buttons, built fluently.
 */
public class AlertDialogBuilder2 extends BaseDialog<AlertDialogBuilder2> {

    public AlertDialogBuilder2(Context context) {
        super(context);
    }

    /** Short name kept by callers for dismiss. */
    public void e() {
        dismiss();
    }
}
