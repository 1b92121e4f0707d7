/*
 * Holds a subject and a text and returns a new plain-text share intent carrying them each time
 * createIntent is called.
 */
package com.dradavan.lynx.util;

import android.content.Intent;

final class TextShareIntentProvider implements IntentProvider {

    final String subject;
    final String text;

    TextShareIntentProvider(String subject, String text) {
        this.subject = subject;
        this.text = text;
    }

    @Override
    public Intent createIntent() {
        return ShareIntents.createTextIntent(subject, text);
    }
}
