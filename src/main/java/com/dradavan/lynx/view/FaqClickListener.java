/*
 * Sidebar FAQ entry handler. It records the click with both EventTracker and EventLogger, opens
 * FAQActivity, then closes the main activity's drawers.
 */
package com.dradavan.lynx.view;

import android.content.Intent;
import android.view.View;

import com.dradavan.lynx.analytics.EventLogger;
import com.dradavan.lynx.analytics.EventTracker;

class FaqClickListener implements View.OnClickListener {

	final AlbumMainActivity activity;

	FaqClickListener(AlbumMainActivity albummainactivity) {
		activity = albummainactivity;
	}

	@Override
	public void onClick(View view) {
		EventTracker.trackFaqClick();
		EventLogger.logSidebarFaq();
		activity.startActivity(new Intent(activity, FAQActivity.class));
		// Runs after the FAQ screen is launched, so the sidebar is already shut when the user
		// comes back.
		activity.drawerLayout.closeDrawers();
	}
}
