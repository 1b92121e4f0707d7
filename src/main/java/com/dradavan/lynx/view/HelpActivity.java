/*
 * Static screen inflated from activity_help; it only sets the toolbar title and makes the back
 * icon finish the activity. Extending BaseLockActivity keeps it under the same lock handling as
 * the other screens.
 */
package com.dradavan.lynx.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradavan.lynx.R;

/**
 * Help page about share codes: how to make one, how a friend uses it, and how long it stays valid.
 */
public class HelpActivity extends BaseLockActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        TextView titleText = (TextView) findViewById(R.id.action_title);
        titleText.setText(R.string.help_title);
        ImageView backButton = (ImageView) findViewById(R.id.action_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
