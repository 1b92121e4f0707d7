/*
 * Clickable span that hands taps on its range of text to RegisterActivity.openPrivacyClause.
 */
package com.dradavan.lynx.user.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Link on the privacy policy phrase of the register screen's clause text; opens it in the browser. The
 * colour and weight come from the spans set next to it, so no link underline or colour is drawn.
 */
class RegisterPrivacySpan extends ClickableSpan {
    final RegisterActivity activity;

    RegisterPrivacySpan(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        activity.openPrivacyClause();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Only the underline is switched off. super is not called, so ClickableSpan's link colour
        // is never applied and the colour spans beside it show instead.
        ds.setUnderlineText(false);
    }
}
