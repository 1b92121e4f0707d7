/*
 * Lets ShareIntents build a fresh, identical share intent once per target.
 */
package com.dradavan.lynx.util;

import android.content.Intent;

interface IntentProvider {

    Intent createIntent();
}
