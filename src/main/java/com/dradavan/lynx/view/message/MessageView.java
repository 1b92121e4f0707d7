/*
 * Builds the banner entirely in code (a header row with title and close icon, the content text,
 * and a right-aligned button row) and refills it from a ResponseData each time showTip runs.
 * showTip stores the tip and the activity in fields that onButton, hasType and close read later,
 * so a button or the close icon is only meaningful after a tip has been shown. Every exit, a
 * button press or the close icon, ends in close(), which uses the tip's button types to decide
 * what stored setting to clear before hiding the view.
 */
package com.dradavan.lynx.view.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradavan.lynx.net.model.FileTag;
import com.dradavan.lynx.net.model.ResponseData;
import com.dradavan.lynx.util.AppPrefs;
import com.dradavan.lynx.util.AppUtil;
import com.dradavan.lynx.util.BrowserHelper;
import com.dradavan.lynx.view.HelpActivity;
import com.dradavan.lynx.view.SettingActivity;

import java.util.ArrayList;

/**
 * The tips banner on top of the album list: a title, a text, and the tip's buttons, with a close
 * mark. A server tip (cached by AppUtil.saveTipInfo) is forgotten once it is closed or acted on.
 * The two local reminders carry button type 5 (share help, opens the help page) and type 6
 * (random PIN, opens the settings); closing them turns the reminder off. Any other button opens
 * the tip's url, when it has one.
 */
public class MessageView extends LinearLayout {

    /**
     * Compared against FileTag.getType() both to route a button press and, in close(), to
     * recognise a tip as one of the local reminders.
     */
    static final int TYPE_SHARE_HELP = 5;
    static final int TYPE_RANDOM_PIN = 6;

    private final TextView titleView;
    private final TextView contentView;
    private final LinearLayout buttonRow;

    public MessageView(Context context) {
        this(context, null);
    }

    public MessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Sides get 12dp and top and bottom half of that in pixels, for example 24px and 12px at
        // density 2.0.
        int pad = dp(12);
        setPadding(pad, pad / 2, pad, pad / 2);
        setBackgroundColor(0xFFFFF8E1);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Width 0 with weight 1 lets the title take whatever width the fixed 32dp close icon
        // leaves.
        header.addView(titleView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        ImageView close = new ImageView(context);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setContentDescription("close");
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        header.addView(close, new LayoutParams(dp(32), dp(32)));
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        contentView = new TextView(context);
        contentView.setTextColor(Color.DKGRAY);
        addView(contentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        buttonRow = new LinearLayout(context);
        buttonRow.setOrientation(HORIZONTAL);
        buttonRow.setGravity(Gravity.END);
        addView(buttonRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Adding 0.5 before the cast rounds instead of truncating, for example 32dp at density 1.33 is
     * 42.56, which becomes 43 rather than 42.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private ResponseData tip;
    private Activity activity;

    /** Shows a tip read from the cache. */
    public void showTips(ResponseData info, Activity activity) {
        showTip(info, activity);
    }

    /** Shows a tip: a server tip or one of the local reminders. */
    public void showTip(ResponseData info, Activity activity) {
        this.tip = info;
        this.activity = activity;
        titleView.setText(info.getTitle());
        // INVISIBLE rather than GONE keeps the title's space in the header, so the close icon does
        // not shift when there is no title.
        titleView.setVisibility(TextUtils.isEmpty(info.getTitle()) ? INVISIBLE : VISIBLE);
        contentView.setText(info.getContent());
        // Removing the old buttons first keeps a second showTip call from stacking the previous
        // tip's buttons.
        buttonRow.removeAllViews();
        // The list is raw, so each element is cast to FileTag, and an element of any other type
        // throws ClassCastException here.
        ArrayList buttons = info.getButtons();
        if (buttons != null) {
            for (Object item : buttons) {
                final FileTag button = (FileTag) item;
                // An unlabeled button gets no view but still counts in hasType, so an unlabeled
                // type 5 or 6 entry still makes close() treat the tip as a reminder.
                if (TextUtils.isEmpty(button.getLabel())) {
                    continue;
                }
                Button view = new Button(getContext());
                view.setText(button.getLabel());
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onButton(button.getType());
                    }
                });
                buttonRow.addView(view);
            }
        }
        // With no labeled button added, the row is GONE and takes no height.
        buttonRow.setVisibility(buttonRow.getChildCount() > 0 ? VISIBLE : GONE);
    }

    /**
     * Scans every button of the current tip, labeled or not; returns false when no tip has been
     * shown or its list is null.
     */
    private boolean hasType(int type) {
        ArrayList buttons = tip == null ? null : tip.getButtons();
        if (buttons != null) {
            for (Object item : buttons) {
                if (((FileTag) item).getType() == type) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Types 5 and 6 open their own screens, any other type opens the tip's url and does nothing
     * when the url is empty; every branch then closes, so one press both acts and forgets the tip.
     */
    final void onButton(int type) {
        if (type == TYPE_SHARE_HELP) {
            activity.startActivity(new Intent(activity, HelpActivity.class));
        } else if (type == TYPE_RANDOM_PIN) {
            activity.startActivity(new Intent(activity, SettingActivity.class));
        } else if (!TextUtils.isEmpty(tip.getUrl())) {
            BrowserHelper.open(activity, tip.getUrl());
        }
        close();
    }

    /** Hides the banner and forgets the tip, so it is not shown again. */
    final void close() {
        // When a tip carries both reminder types, only the share reminder is switched off because
        // it is checked first; a tip with neither type is removed from the cache instead. Both
        // reminder settings are keyed by the current user name.
        String user = AppPrefs.getInstance().getUserName();
        if (hasType(TYPE_SHARE_HELP)) {
            AppPrefs.getInstance().setRemindShare(user, false);
        } else if (hasType(TYPE_RANDOM_PIN)) {
            AppPrefs.getInstance().setRemindRandomPinSetting(user, false);
        } else {
            AppUtil.clearTip();
        }
        setVisibility(GONE);
    }
}
