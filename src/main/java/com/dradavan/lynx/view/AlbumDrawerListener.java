/*
 * Extends the support-library drawer toggle so that opening or closing the album screen's side
 * drawer refreshes the activity's left bar. Opening also logs a side-bar analytics event and
 * collapses the activity's expanded menu. Each override calls the matching superclass method, so
 * the toolbar icon and toggle state still update.
 */
package com.dradavan.lynx.view;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dradavan.lynx.analytics.EventLogger;
import com.dradavan.lynx.util.LogUtil;

class AlbumDrawerListener extends android.support.v7.app.ActionBarDrawerToggle {
    final AlbumMainActivity activity;

    AlbumDrawerListener(AlbumMainActivity activity, Activity context, DrawerLayout drawerLayout, Toolbar toolbar, int openRes, int closeRes) {
        super(context, drawerLayout, toolbar, openRes, closeRes);
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        LogUtil.logWarning("jdoe", "onDrawerOpened");
        EventLogger.logMainSideBar();
        activity.updateLeftBar();

        // Clearing menuExpanded before toggleMenuArrow means a later open finds the flag false and
        // leaves the arrow alone.
        if (activity.menuExpanded) {
            activity.menuExpanded = false;
            activity.toggleMenuArrow(activity.changeMenu);
        }

    }

    @Override
    public void onDrawerClosed(View drawerView) {
        activity.updateLeftBar();
        super.onDrawerClosed(drawerView);
    }
}
