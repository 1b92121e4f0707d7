/*
 * Keeps a reference to the image list and builds a new image share intent from it on every
 * createIntent call.
 */
package com.dradavan.lynx.util;

import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

final class ImageShareIntentProvider implements IntentProvider {

    final ArrayList<Uri> images;

    ImageShareIntentProvider(ArrayList<Uri> images) {
        this.images = images;
    }

    @Override
    public Intent createIntent() {
        return ShareIntents.createImageIntent(images);
    }
}
