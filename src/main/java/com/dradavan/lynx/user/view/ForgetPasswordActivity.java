/*
 * Drives a three-step password reset on one screen, with the requests made by
 * ForgetPasswordPresenter. A tap disables the step's button and morphs it into a circle, handing a
 * listener to ButtonAnimator. The presenter reports back through showCaptcha, showVerifyCode,
 * showPasswordForm, showMessage and finishWithMessage, and each of these posts its view changes to
 * the UI thread. captchaKey is shared state that every captcha result overwrites, with null after
 * a failure. hideProgress is the common exit of every step and turns back only the buttons whose
 * progress view is visible.
 */
package com.dradavan.lynx.user.view;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradavan.lynx.R;
import com.dradavan.lynx.util.AnimationCallback;
import com.dradavan.lynx.util.AppUtil;
import com.dradavan.lynx.util.ButtonAnimator;
import com.dradavan.lynx.view.BaseLockActivity;
import com.dradavan.lynx.view.SnackbarUtil;

/**
 * Forgot password, in three steps on one screen: e-mail and captcha, then the code mailed to the
 * user, then the new password twice. The captcha (rancode) is shown as text on its button; a tap
 * fetches a new one. Its session id is kept in captchaKey and goes with the mail and reset
 * requests.
 */
public class ForgetPasswordActivity extends BaseLockActivity implements View.OnClickListener {

    ForgetPasswordPresenter presenter;

    EditText emailEditText;
    EditText captchaEditText;
    String captchaKey;
    EditText verifyCodeEditText;
    EditText newPasswordEditText;
    EditText confirmPasswordEditText;

    View sendCodeProgress;
    View resetProgress;
    View submitProgress;

    private Button captchaButton;
    private Button sendCodeButton;
    private Button verifyButton;
    private Button submitButton;
    private View codeStep;
    private View passwordStep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        // setStatusBarColor exists only from API 21 (Lollipop), hence the version check; older
        // devices keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
        ImageView backButton = (ImageView) findViewById(R.id.action_back);
        TextView title = (TextView) findViewById(R.id.action_title);
        title.setText(R.string.account_forget_password_title);

        emailEditText = (EditText) findViewById(R.id.forget_email);
        captchaEditText = (EditText) findViewById(R.id.forget_captcha);
        captchaButton = (Button) findViewById(R.id.forget_captcha_button);
        sendCodeButton = (Button) findViewById(R.id.forget_send_code);
        sendCodeProgress = findViewById(R.id.forget_send_code_progress);

        codeStep = findViewById(R.id.forget_step_code);
        verifyCodeEditText = (EditText) findViewById(R.id.forget_verify_code);
        verifyButton = (Button) findViewById(R.id.forget_verify_button);
        resetProgress = findViewById(R.id.forget_verify_progress);

        passwordStep = findViewById(R.id.forget_step_password);
        newPasswordEditText = (EditText) findViewById(R.id.forget_new_password);
        confirmPasswordEditText = (EditText) findViewById(R.id.forget_confirm_password);
        submitButton = (Button) findViewById(R.id.forget_submit);
        submitProgress = findViewById(R.id.forget_submit_progress);

        backButton.setOnClickListener(this);
        captchaButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        verifyButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // The presenter must exist before requestCaptcha, which calls presenter.fetchCaptcha;
        // swapping these two lines would throw a NullPointerException.
        presenter = new ForgetPasswordPresenter(this);
        requestCaptcha();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.forget_captcha_button:
                requestCaptcha();
                break;
            case R.id.forget_send_code:
                // Disabling the button first means a second tap during the morph cannot start a
                // second animation and listener; the button is enabled again only by restoreButton
                // after the morph back.
                sendCodeButton.setEnabled(false);
                ButtonAnimator.morphToCircle(this, sendCodeButton, new ForgetPasswordSendCodeListener(this));
                break;
            case R.id.forget_verify_button:
                verifyButton.setEnabled(false);
                ButtonAnimator.morphToCircle(this, verifyButton, new ForgetPasswordResetListener(this));
                break;
            case R.id.forget_submit:
                submitButton.setEnabled(false);
                ButtonAnimator.morphToCircle(this, submitButton, new ForgetPasswordSubmitListener(this));
                break;
            default:
                break;
        }
    }

    private void requestCaptcha() {
        // The button stays disabled until showCaptcha runs, which happens on success and on every
        // failure, so taps cannot pile up further fetches while one is pending.
        captchaButton.setEnabled(false);
        captchaButton.setText(R.string.account_captcha_loading);
        presenter.fetchCaptcha();
    }

    /**
     * Shows a new captcha; null values mean the request failed and the button offers a retry.
     */
    void showCaptcha(final String randomCode, final String sessionId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stored even when null, so a failed fetch also drops the previous session id.
                captchaKey = sessionId;
                // Typed text belonged to the previous captcha, so it is cleared on every result,
                // failed ones included.
                captchaEditText.setText("");
                // Enabled on both outcomes: on failure the button shows the error text, and a tap
                // goes through onClick to requestCaptcha again.
                captchaButton.setEnabled(true);
                if (TextUtils.isEmpty(randomCode)) {
                    captchaButton.setText(R.string.text_error);
                } else {
                    captchaButton.setText(randomCode);
                }
            }
        });
    }

    /**
     * The code mail was sent: the e-mail is fixed and the code step opens.
     */
    void showVerifyCode() {
        // hideProgress posts its own Runnable first, so the send button is turned back before the
        // code step shows; both run in call order on the UI thread.
        hideProgress();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Locking the e-mail field keeps the address from changing after the code was
                // mailed to it.
                emailEditText.setEnabled(false);
                codeStep.setVisibility(View.VISIBLE);
                verifyCodeEditText.requestFocus();
                SnackbarUtil.makeSnackbar(findViewById(R.id.forget_password_main),
                        R.string.account_verify_code_sent, -1).show();
            }
        });
    }

    /**
     * The mailed code was accepted: the new-password step opens.
     */
    void showPasswordForm() {
        hideProgress();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The accepted code is frozen the same way before the password fields appear.
                verifyCodeEditText.setEnabled(false);
                passwordStep.setVisibility(View.VISIBLE);
                newPasswordEditText.requestFocus();
            }
        });
    }

    /**
     * Ends the running step's progress and shows the message.
     */
    void showMessage(final int resId) {
        hideProgress();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SnackbarUtil.makeAlertSnackbar(findViewById(R.id.forget_password_main), resId, -1).show();
            }
        });
    }

    /**
     * Unlike the other reports this does not call hideProgress; the presenter's success path calls
     * it just before, and the toast is shown before finish closes the screen.
     */
    void finishWithMessage(final int resId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppUtil.showToast(ForgetPasswordActivity.this, getString(resId));
                finish();
            }
        });
    }

    /**
     * Hides whichever step progress is showing and turns its button back.
     */
    void hideProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each step passes its own progress view, button and label; only the one whose
                // progress is visible changes, and the other two calls return at once.
                restoreButton(sendCodeProgress, sendCodeButton, R.string.account_send_code);
                restoreButton(resetProgress, verifyButton, R.string.account_next);
                restoreButton(submitProgress, submitButton, R.string.account_submit);
            }
        });
    }

    private void restoreButton(View progress, final Button button, final int textId) {
        // A hidden progress view means this button was not morphed for the running step, so there
        // is nothing to undo.
        if (progress.getVisibility() != View.VISIBLE) {
            return;
        }
        progress.setVisibility(View.GONE);
        // Text and enabled state are set only once the morph back finishes, so the button cannot
        // be tapped mid-animation.
        ButtonAnimator.morphBackToRect(this, button, new AnimationCallback() {
            @Override
            public void onFinished() {
                button.setText(textId);
                button.setEnabled(true);
            }
        });
    }
}
