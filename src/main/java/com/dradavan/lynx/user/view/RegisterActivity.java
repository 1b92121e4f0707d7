/*
 * Sign-up screen offering email and password registration, Facebook and Google sign-up, a link to
 * login and a way back to the start screen. Clicks arrive through onClick. The register button
 * morphs into a circle and then hands off to RegisterProgressStarter. Facebook and Google results
 * come in through onActivityResult and their callbacks. Each show...(step) error method and
 * onVerifyDialogShown lets the user leave the screen again, records the step's failure and resets
 * the register button. Success at any step moves on to PinCodeActivity.
 */
package com.dradavan.lynx.user.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.dradavan.lynx.R;
import com.dradavan.lynx.analytics.EventLogger;
import com.dradavan.lynx.analytics.EventTracker;
import com.dradavan.lynx.auth.GoogleSignInHelper;
import com.dradavan.lynx.auth.GoogleSignInView;
import com.dradavan.lynx.user.presenter.LoginPresenter;
import com.dradavan.lynx.user.presenter.LoginPresenterImpl;
import com.dradavan.lynx.user.presenter.RegisterPresenter;
import com.dradavan.lynx.user.presenter.RegisterPresenterImpl;
import com.dradavan.lynx.user.ui.UsernameAdapter;
import com.dradavan.lynx.util.AccountHelper;
import com.dradavan.lynx.util.AppConfig;
import com.dradavan.lynx.util.BrowserHelper;
import com.dradavan.lynx.util.ButtonAnimator;
import com.dradavan.lynx.util.DialogHelper;
import com.dradavan.lynx.util.KeyboardListenRelativeLayout;
import com.dradavan.lynx.util.circularprogressbar.CircularProgressbar;
import com.dradavan.lynx.view.BaseLockActivity;
import com.dradavan.lynx.view.SnackbarUtil;
import com.dradavan.lynx.view.dialog.LoadingDialog;

import java.util.Arrays;

public class RegisterActivity extends BaseLockActivity implements View.OnClickListener, GoogleSignInView,
        RegisterCallbacks, RegisterErrorCallbacks {

    /**
     * Package-private, unlike the view fields marked private, so same-package helper classes can
     * reach it. It stays null until showLoadingDialog has run, hence the null check before
     * dismissing.
     */
    LoadingDialog loadingDialog;
    Button registerButton;
    RegisterPresenter registerPresenter;
    LoginPresenter loginPresenter;
    private TextView mLoginButton;
    private Button facebookButton, googleButton;
    AutoCompleteTextView userNameEdit;
    EditText passwordEdit;
    CircularProgressbar progressBar;
    private ImageView imgBack;
    private KeyboardListenRelativeLayout keyboardLayout;
    /**
     * Starts true. onClick clears it when a registration starts, and the error handlers set it
     * again. It gates both the back key and the back icon.
     */
    boolean backAllowed = true;
    /**
     * Created with this activity when the instance is built, before onCreate. connect() is called
     * in onCreate.
     */
    private GoogleSignInHelper googleSignInHelper = new GoogleSignInHelper(this);

    /**
     * Facebook results reach the callback registered in onCreate only because onActivityResult
     * passes them to this manager.
     */
    private CallbackManager facebookCallbackManager = CallbackManager.Factory.create();
    private LoginManager facebookLoginManager = LoginManager.getInstance();

    /**
     * Each call builds a new non-cancelable dialog and stores it in loadingDialog. It stays up
     * until code dismisses it.
     */
    final void showLoadingDialog() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage(getString(R.string.login_waiting_dialog_message));
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    /**
     * Makes the terms and privacy phrases inside the clause hint clickable, white and bold. Each
     * phrase is located with indexOf, so the hint string must contain both phrases exactly in
     * every locale. A missing phrase gives index -1, and setSpan then throws. Only the first
     * occurrence of each phrase is styled.
     */
    private CharSequence buildServiceClauseText() {
        String clauseString = getString(R.string.service_clause_hint_text);
        String termsString = getString(R.string.service_provision);
        String privacyString = getString(R.string.privacy_clause);

        SpannableStringBuilder spannableString = new SpannableStringBuilder(clauseString);

        // Example: a terms phrase at index 10 with length 8 gets spans over 10 to 18. The spans
        // are exclusive at both ends, so text inserted at either edge does not extend them.
        int termsIndex = clauseString.indexOf(termsString);
        int termsLen = termsString.length();
        spannableString.setSpan(new RegisterTermsSpan(this), termsIndex, termsIndex + termsLen,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)),
                termsIndex, termsIndex + termsLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),
                termsIndex, termsIndex + termsLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // termsIndex and termsLen are reused for the privacy phrase.
        termsIndex = clauseString.indexOf(privacyString);
        termsLen = privacyString.length();
        spannableString.setSpan(new RegisterPrivacySpan(this), termsIndex,
                termsIndex + termsLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)),
                termsIndex, termsIndex + termsLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),
                termsIndex, termsIndex + termsLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    final void openServiceProvision() {
        BrowserHelper.open(this, AppConfig.getServiceProvisionUrl());
    }

    final void openPrivacyClause() {
        BrowserHelper.open(this, AppConfig.getPrivacyClauseUrl());
    }

    /**
     * Maps a step code to its failure event: 1 sign-up, 2 Facebook, 3 Google. Any other code
     * records nothing. In every case RegisterButtonResetTask runs on the UI thread. runOnUiThread
     * runs it at once when already on that thread and posts it otherwise.
     */
    private void reportStep(int step) {
        switch (step) {
            case 1:
                EventTracker.trackSignUpFailed();
                break;
            case 2:
                EventTracker.trackSignUpFacebookFailed();
                break;
            case 3:
                EventTracker.trackSignUpGoogleFailed();
                break;
        }
        runOnUiThread(new RegisterButtonResetTask(this));
    }

    /**
     * GoogleSignInView asks for the host activity, which is this one.
     */
    @Override
    public FragmentActivity getActivity() {
        return this;
    }

    /**
     * This GoogleSignInView hook is left empty. So are the onIgnoredError and onCompleteIgnored
     * hooks below.
     */
    @Override
    public void onStatus(Status status) {
    }

    @Override
    public void onIgnoredError(int step) {
    }

    @Override
    public void onCompleteIgnored() {
    }

    /**
     * Fixed request code reported through GoogleSignInView.
     */
    @Override
    public int getRequestCode() {
        return 10;
    }

    /**
     * This method checks no request code and forwards every result to both the Google helper and
     * the Facebook callback manager.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        googleSignInHelper.onActivityResult(requestCode, resultCode, data);
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fb_button:
                EventTracker.trackSignUpFacebookClick();
                EventLogger.logSignupFbLogin();
                // Requests the public_profile and email read permissions. The outcome comes back
                // through onActivityResult to RegisterFacebookCallback.
                facebookLoginManager.logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
                break;
            case R.id.gp_button:
                EventTracker.trackSignUpGoogleClick();
                EventLogger.logSignupGoogleLogin();
                googleSignInHelper.signIn();
                break;
            case R.id.action_more:
                EventLogger.logSignupLogin();
                // Disabled first, so a second tap before finish() takes effect cannot start
                // another LoginActivity.
                mLoginButton.setEnabled(false);
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
            case R.id.register_userName:
                // Tapping the username field opens the suggestion list of device email accounts
                // set up in onCreate.
                userNameEdit.showDropDown();
                break;
            case R.id.btn_register:
                EventTracker.trackSignUpClick();
                EventLogger.logSignupSignup();
                // Blocks back navigation until an error handler or onConnectionFailed resets it.
                // The button is disabled so it cannot be tapped again during the morph.
                backAllowed = false;
                registerButton.setEnabled(false);
                // RegisterProgressStarter is the morph's completion callback, so whatever it does
                // waits for the animation.
                ButtonAnimator.morphToCircle(this, registerButton, new RegisterProgressStarter(this));
                break;
            case R.id.action_back:
                EventTracker.trackSignUpPageQuit();
                EventLogger.logSignupBack();
                // The quit events are recorded even when leaving is blocked. Only the navigation
                // depends on backAllowed.
                if (backAllowed) {
                    startActivity(new Intent(RegisterActivity.this, StartActivity.class));
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_register);
        // Window.setStatusBarColor exists from Lollipop on; older versions keep the theme's color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        keyboardLayout = (KeyboardListenRelativeLayout) findViewById(R.id.registerKeyboardRL);
        userNameEdit = (AutoCompleteTextView) findViewById(R.id.register_userName);
        passwordEdit = (EditText) findViewById(R.id.register_enter_pwd);
        registerButton = (Button) findViewById(R.id.btn_register);
        imgBack = (ImageView) findViewById(R.id.action_back);
        mLoginButton = (TextView) findViewById(R.id.action_more);
        mLoginButton.setVisibility(View.VISIBLE);
        mLoginButton.setText(getString(R.string.login_button_text));
        progressBar = (CircularProgressbar) findViewById(R.id.register_progress_bar);

        facebookButton = (Button) findViewById(R.id.fb_button);
        googleButton = (Button) findViewById(R.id.gp_button);
        TextView serviceTextView = (TextView) findViewById(R.id.service_clause_text);
        serviceTextView.setFocusableInTouchMode(true);
        serviceTextView.setLongClickable(false);
        // LinkMovementMethod makes the clickable spans from buildServiceClauseText respond to
        // taps; long clicks are turned off.
        serviceTextView.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = buildServiceClauseText();
        if (text != null) {
            serviceTextView.setText(text);
        }
        registerButton.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        userNameEdit.setOnClickListener(this);
        mLoginButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        googleButton.setOnClickListener(this);
        // Presenters are created after the views are bound, and both receive this activity.
        registerPresenter = new RegisterPresenterImpl(this);
        loginPresenter = new LoginPresenterImpl(this);
        googleSignInHelper.connect();
        // Binds Facebook results to RegisterFacebookCallback. This has to happen before a Facebook
        // login can start from onClick.
        facebookLoginManager.registerCallback(facebookCallbackManager, new RegisterFacebookCallback(this));

        // Username suggestions come from the device's email accounts.
        UsernameAdapter usernameAdapter = new UsernameAdapter(this, AccountHelper.getEmailAccounts(this));
        userNameEdit.setAdapter(usernameAdapter);
        userNameEdit.addTextChangedListener(new RegisterUserNameWatcher(this));
        passwordEdit.addTextChangedListener(new RegisterPasswordWatcher(this));
    }

    @Override
    protected void onDestroy() {
        // Releases the registration presenter before the superclass teardown.
        registerPresenter.destroy();
        super.onDestroy();
    }

    /**
     * The back key mirrors the back icon, but it records the quit events only while backAllowed is
     * true. It returns false for every key without calling the superclass, which reports the event
     * as not handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backAllowed) {
                EventTracker.trackSignUpPageQuit();
                EventLogger.logSignupBack();
                startActivity(new Intent(RegisterActivity.this, StartActivity.class));
                finish();
            }
        }
        return false;
    }

    @Override
    protected void onStart() {
        // The page-show event is recorded before the superclass onStart, each time the activity
        // starts.
        EventTracker.trackSignUpPageShow();
        super.onStart();
    }

    @Override
    public void onRegisterSuccess(int step) {
        // Uses the same step mapping as reportStep: 1 sign-up, 2 Facebook, 3 Google. Other codes
        // record nothing but still move on.
        switch (step) {
            case 1:
                EventTracker.trackSignUpSuccess();
                break;
            case 2:
                EventTracker.trackSignUpFacebookSuccess();
                break;
            case 3:
                EventTracker.trackSignUpGoogleSuccess();
                break;
        }
        Intent intent = new Intent(this, PinCodeActivity.class);
        startActivity(intent);
        // finish() removes the sign-up screen, so going back from PinCodeActivity does not return
        // here.
        finish();
    }

    @Override
    public void showNetErrorAgain(int step) {
        // The error handlers below share this pattern. Each allows leaving again, then lets
        // reportStep record the failure and reset the register button, then shows a message on
        // register_main.
        backAllowed = true;
        reportStep(step);
        SnackbarUtil.makeAlertSnackbar(findViewById(R.id.register_main), R.string.lynx_net_error, -1).show();
    }

    @Override
    public void showUsernameEmptyError(int step) {
        backAllowed = true;
        reportStep(step);
        SnackbarUtil.makeAlertSnackbar(findViewById(R.id.register_main), R.string.username_empty_error, -1).show();
    }

    @Override
    public void showPasswordEmptyError(int step) {
        backAllowed = true;
        reportStep(step);
        SnackbarUtil.makeAlertSnackbar(findViewById(R.id.register_main), R.string.password_empty_error, -1).show();
    }

    @Override
    public void showPasswordMissingError(int step) {
        backAllowed = true;
        reportStep(step);
        // Shows the same message as showPasswordEmptyError.
        SnackbarUtil.makeAlertSnackbar(findViewById(R.id.register_main), R.string.password_empty_error, -1).show();
    }

    @Override
    public void showUsernameExistError(int step) {
        backAllowed = true;
        reportStep(step);
        // Uses makeSnackbar rather than the alert variant the other handlers use.
        SnackbarUtil.makeSnackbar(findViewById(R.id.register_main), R.string.username_exist_error, -1).show();
    }

    @Override
    public void showUsernameOrPasswordError(int step) {
        backAllowed = true;
        reportStep(step);
        SnackbarUtil.makeAlertSnackbar(findViewById(R.id.register_main), R.string.username_or_password_error, -1).show();
    }

    @Override
    public void showRepeatFreeSpaceError(int step) {
        backAllowed = true;
        reportStep(step);
        SnackbarUtil.makeAlertSnackbar(findViewById(R.id.register_main), R.string.repeat_free_space, -1).show();
    }

    @Override
    public void showVerifyCodeError(int step) {
        backAllowed = true;
        reportStep(step);
        SnackbarUtil.makeAlertSnackbar(findViewById(R.id.register_main), R.string.verify_code_error, -1).show();
    }

    @Override
    public void showVerifyCodeExpiredError(int step) {
        backAllowed = true;
        reportStep(step);
        SnackbarUtil.makeAlertSnackbar(findViewById(R.id.register_main), R.string.verify_code_expired, -1).show();
    }

    @Override
    public void showEmailTypeError(int step) {
        backAllowed = true;
        reportStep(step);
        SnackbarUtil.makeAlertSnackbar(findViewById(R.id.register_main), R.string.email_type_error, -1).show();
    }

    @Override
    public void showEmailVerifyCodeError(int step) {
        backAllowed = true;
        reportStep(step);
        SnackbarUtil.makeAlertSnackbar(findViewById(R.id.register_main), R.string.email_verify_code_error, -1).show();
    }

    @Override
    public void showEmailVerifyCodeExpiredError(int step) {
        backAllowed = true;
        reportStep(step);
        SnackbarUtil.makeAlertSnackbar(findViewById(R.id.register_main), R.string.email_verify_code_expired, -1).show();
    }

    @Override
    public void showNewAndOldPasswordAlikeError(int step) {
        backAllowed = true;
        reportStep(step);
        SnackbarUtil.makeAlertSnackbar(findViewById(R.id.register_main), R.string.newPWD_and_oldPWD_alike, -1).show();
    }

    @Override
    public void onVerifyDialogShown(int step) {
        backAllowed = true;
        reportStep(step);
        // Shows the account exception dialog in place of a snackbar.
        DialogHelper.showAccountExceptionDialog(this);
    }

    @Override
    public void showNetworkError(int step) {
        backAllowed = true;
        reportStep(step);
        SnackbarUtil.makeAlertSnackbar(findViewById(R.id.register_main), R.string.network_error, -1).show();
    }

    @Override
    public void showNetError(int step) {
        backAllowed = true;
        reportStep(step);
        // Shows the same lynx_net_error message as showNetErrorAgain; showNetworkError uses the
        // separate network_error string.
        SnackbarUtil.makeAlertSnackbar(findViewById(R.id.register_main), R.string.lynx_net_error, -1).show();
    }

    @Override
    public void onCredentialsError(String name, String password) {
    }

    /**
     * Only records a Google sign-up cancel event; no view changes.
     */
    @Override
    public void showProgress() {
        EventTracker.trackSignUpGoogleCancel();
    }

    @Override
    public void onAccount(GoogleSignInAccount acct) {
        // Shows the waiting dialog at once, then has the main handler run RegisterGoogleSignInTask
        // with this account after a delay of 1000.
        showLoadingDialog();
        AppConfig.getMainHandler().postDelayed(new RegisterGoogleSignInTask(this, acct), 1000);
    }

    /**
     * Closes the dialog if one exists, allows leaving again and shows the connection result's own
     * error text. reportStep is not called here, so the register button is not reset by this path.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        EventTracker.trackSignUpGoogleFailed();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        backAllowed = true;
        SnackbarUtil.makeAlertSnackbar(findViewById(R.id.register_main), connectionResult.getErrorMessage(), -1).show();
    }

    /**
     * Like onConnectionFailed, but with the fixed login_error message, and the loading dialog is
     * left as it is.
     */
    @Override
    public void showError() {
        EventTracker.trackSignUpGoogleFailed();
        backAllowed = true;
        SnackbarUtil.makeAlertSnackbar(findViewById(R.id.register_main), R.string.login_error, -1).show();
    }
}
