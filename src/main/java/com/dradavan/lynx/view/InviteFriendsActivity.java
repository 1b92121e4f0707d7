/*
 * Shows the signed-in user's invite code in upper case and offers three actions: go back, copy the
 * code, or share it as text. The code is read once from UserRepository in onCreate and kept in
 * inviteCode, which both the copy and share paths reuse. Back, whether tapped on screen or pressed
 * as a key, logs the same analytics event before finishing.
 */
package com.dradavan.lynx.view;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradavan.lynx.R;
import com.dradavan.lynx.analytics.EventLogger;
import com.dradavan.lynx.user.data.UserRepository;
import com.dradavan.lynx.util.AppUtil;

public class InviteFriendsActivity extends BaseLockActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView copyButton;
    private TextView shareButton;

    private TextView inviteCodeText;

    /**
     * Raw code as UserRepository returns it; only the displayed and shared forms are upper-cased,
     * so the clipboard gets this unchanged value.
     */
    private String inviteCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friends);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }

        backButton = (ImageView) findViewById(R.id.action_back);
        inviteCodeText = (TextView) findViewById(R.id.invite_code);
        copyButton = (TextView) findViewById(R.id.copy_btn);
        shareButton = (TextView) findViewById(R.id.share_btn);

        // Must be non-null, or the toUpperCase call on the next line throws a
        // NullPointerException.
        inviteCode = UserRepository.getInstance().getInviteCode();
        inviteCodeText.setText(inviteCode.toUpperCase());

        backButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.action_back:
                EventLogger.logInviteBack();
                finish();
                break;
            case R.id.share_btn:
                EventLogger.logInviteShare();
                // Sets the inherited returnedFromOutside flag and lastLeaveTime, in milliseconds,
                // before control passes to AppUtil.shareText.
                returnedFromOutside = true;
                lastLeaveTime = System.currentTimeMillis();

                String shareTitle = this.getString(R.string.invite_code_share_title);
                String shareMsg = this.getString(R.string.invite_code_share_message,inviteCode.toUpperCase());
                AppUtil.shareText(this,shareTitle,shareMsg);
                break;
            case R.id.copy_btn:
                EventLogger.logInviteCopy();
                SnackbarUtil.makeSnackbar(this.findViewById(R.id.boot),R.string.gsc_code_copy_remind,-1).show();
                AppUtil.copyToClipboard(inviteCode,this);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            EventLogger.logInviteBack();
            finish();
        }
        // Returns false for every key without calling super.onKeyDown; back is handled only by the
        // logging and finish above.
        return false;
    }
}
