/*
 * Adds two helpers on top of AlertDialogBuilder2: one gives the message area a fixed height, the
 * other binds the negative button to a plain dismiss.
 */
package com.dradavan.lynx.view.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dradavan.lynx.R;

/**
 * A plain message alert with one action button, an optional Cancel button that only closes it,
 * and an optional height-limited, scrolling message for long texts.
 */
public class AlertDialogBuilder extends AlertDialogBuilder2 {

    public AlertDialogBuilder(Context context) {
        super(context);
    }

    /** Caps the message height so a long text scrolls inside the dialog. */
    public AlertDialogBuilder2 enableScrolling() {
        // Sets a height of exactly 240 dp, not a maximum; the params are LinearLayout ones because
        // the scroll view sits in root. The return type is AlertDialogBuilder2, so chain
        // showCancelButton before this call.
        messageScroll.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(240)));
        return this;
    }

    public AlertDialogBuilder2 showCancelButton() {
        return setNegativeButton(R.string.lynx_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
