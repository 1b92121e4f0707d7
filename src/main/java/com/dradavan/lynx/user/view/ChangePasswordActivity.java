/*
 * Collects the old, new and confirm passwords and hands them to a SignUpValidator, then turns each
 * callback into feedback on screen. Submitting disables the button and shows a progress view.
 * Every failure callback undoes both and shows a snackbar, success shows a toast and closes the
 * screen, and the account-exception case shows a dialog. Callbacks post their work with
 * runOnUiThread, so the views are updated correctly whichever thread the validator calls back on.
 */
package com.dradavan.lynx.user.view;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradavan.lynx.R;
import com.dradavan.lynx.user.account.PasswordCallback;
import com.dradavan.lynx.user.account.PasswordSignUpValidator;
import com.dradavan.lynx.user.account.SignUpValidator;
import com.dradavan.lynx.util.AppUtil;
import com.dradavan.lynx.util.DialogHelper;
import com.dradavan.lynx.view.BaseLockActivity;
import com.dradavan.lynx.view.SnackbarUtil;

/**
 * Change password of a password account: old, new (6 to 20 characters) and confirm go to
 * updatepwd through PasswordSignUpValidator, which stores the new access token on success.
 */
public class ChangePasswordActivity extends BaseLockActivity implements View.OnClickListener, PasswordCallback {

    private EditText oldPasswordEditText;
    private EditText newPasswordEditText;
    private EditText confirmPasswordEditText;
    private Button submitButton;
    private View progress;
    /**
     * Created together with the activity and reused for every submit.
     */
    private final SignUpValidator validator = new PasswordSignUpValidator();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // setStatusBarColor exists only from API 21, which is why the version is checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
        ImageView backButton = (ImageView) findViewById(R.id.action_back);
        TextView title = (TextView) findViewById(R.id.action_title);
        title.setText(R.string.account_change_password_title);
        oldPasswordEditText = (EditText) findViewById(R.id.change_old_password);
        newPasswordEditText = (EditText) findViewById(R.id.change_new_password);
        confirmPasswordEditText = (EditText) findViewById(R.id.change_confirm_password);
        submitButton = (Button) findViewById(R.id.change_password_submit);
        progress = findViewById(R.id.change_password_progress);

        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.change_password_submit:
                // Disabled before the request so a second tap can't start another one; showMessage
                // or onError999 enables it again, and onSuccess closes the screen instead.
                submitButton.setEnabled(false);
                progress.setVisibility(View.VISIBLE);
                // The texts are passed exactly as typed and the activity makes no checks of its
                // own; the empty, length and mismatch outcomes come back as callbacks.
                validator.register(oldPasswordEditText.getText().toString(),
                        newPasswordEditText.getText().toString(),
                        confirmPasswordEditText.getText().toString(), this);
                break;
            default:
                break;
        }
    }

    /**
     * Shared failure path: hides the progress view, enables the button again, then shows resId in
     * an alert snackbar on change_password_main.
     */
    private void showMessage(final int resId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progress.setVisibility(View.GONE);
                submitButton.setEnabled(true);
                SnackbarUtil.makeAlertSnackbar(findViewById(R.id.change_password_main), resId, -1).show();
            }
        });
    }

    @Override
    public void onOldPasswordEmpty() {
        showMessage(R.string.password_empty_error);
    }

    @Override
    public void onNewPasswordEmpty() {
        showMessage(R.string.password_empty_error);
    }

    @Override
    public void onPasswordLengthInvalid() {
        // Uses the same message as an empty password, so to the user a wrong length looks the same
        // as an empty field.
        showMessage(R.string.password_empty_error);
    }

    @Override
    public void onPasswordMismatch() {
        showMessage(R.string.account_password_mismatch);
    }

    @Override
    public void onSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppUtil.showToast(ChangePasswordActivity.this, getString(R.string.account_password_changed));
                // Progress and button are not reset here because the screen closes.
                finish();
            }
        });
    }

    @Override
    public void onNetworkError() {
        showMessage(R.string.network_error);
    }

    @Override
    public void onUnknownError() {
        showMessage(R.string.lynx_net_error);
    }

    @Override
    public void onError2() {
        showMessage(R.string.username_or_password_error);
    }

    @Override
    public void onError4() {
        // Error 4 shares the generic net-error message with onUnknownError.
        showMessage(R.string.lynx_net_error);
    }

    @Override
    public void onError7() {
        showMessage(R.string.email_type_error);
    }

    @Override
    public void onError10() {
        showMessage(R.string.newPWD_and_oldPWD_alike);
    }

    @Override
    public void onError999() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progress.setVisibility(View.GONE);
                submitButton.setEnabled(true);
                // The button is enabled again before the dialog appears.
                DialogHelper.showAccountExceptionDialog(ChangePasswordActivity.this);
            }
        });
    }
}
