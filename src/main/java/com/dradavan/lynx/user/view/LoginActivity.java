/*
 * Drives the login screen. It wires the user name, password and verify-code inputs and the
 * Facebook and Google buttons to one click handler, hands credential checks to a LoginPresenter,
 * and receives outcomes through the SignInCallback and RegisterCallbacks methods. Each error
 * callback shows a snackbar, sets backAllowed true again and, through reportLoginResult, logs a
 * failure event chosen by request code before a UI-thread task restores the form. backAllowed is
 * cleared when a login starts and gates both back paths until a result arrives. Two username or
 * password failures, counted across launches in AppPrefs, make the screen show the random
 * verify-code row.
 */
package com.dradavan.lynx.user.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.dradavan.lynx.R;
import com.dradavan.lynx.analytics.EventLogger;
import com.dradavan.lynx.analytics.EventTracker;
import com.dradavan.lynx.auth.GoogleSignInHelper;
import com.dradavan.lynx.auth.SignInCallback;
import com.dradavan.lynx.user.presenter.LoginPresenter;
import com.dradavan.lynx.user.presenter.LoginPresenterImpl;
import com.dradavan.lynx.user.ui.UsernameAdapter;
import com.dradavan.lynx.util.AccountHelper;
import com.dradavan.lynx.util.AppConfig;
import com.dradavan.lynx.util.AppPrefs;
import com.dradavan.lynx.util.ButtonAnimator;
import com.dradavan.lynx.util.DialogHelper;
import com.dradavan.lynx.util.KeyboardListenRelativeLayout;
import com.dradavan.lynx.util.circularprogressbar.CircularProgressbar;
import com.dradavan.lynx.view.BaseLockActivity;
import com.dradavan.lynx.view.SnackbarUtil;
import com.dradavan.lynx.view.dialog.LoadingDialog;
import com.dradavan.lynx.view.theme.CalculatorThemeActivity;

import java.util.Arrays;

/**
 * This class is a view class for Login Activity The user login and input the correct details to proceed further into the application.
 */
public class LoginActivity extends BaseLockActivity implements View.OnClickListener, SignInCallback, RegisterCallbacks {
    // Boolean to determine whether this activity can go back
    boolean backAllowed = true;

    /**
     * Consecutive username-or-password failures. onCreate loads the count from AppPrefs and each
     * failure writes it back, so it survives restarts. At 2 or more the verify-code path is
     * forced. A successful login resets only the stored value to 0, not this field.
     */
    int loginErrorCount;

    // normal login mode form area
    AutoCompleteTextView userNameInput; // user name input area
    EditText passwordInput; // password input area
    Button loginButton; // login button
    TextView forgetPasswordButton;
    /**
     * Verify code last delivered by onCredentialsError; in normal mode it is also written into the
     * form through setRandomCodeText.
     */
    String randomCode;
    /**
     * Set to the value passed to onCredentialsError, or to the literal "noSessionId" by
     * onCompleteIgnored.
     */
    String sessionId; // user session id
    private boolean accountException; // whether the saved user name is restored into the input

    // false once the random verify code has been requested
    boolean isNormalLogin = true;
    /**
     * Pressing it sets isNormalLogin to false, so later credential callbacks only hide progress
     * instead of resetting the whole form.
     */
    Button randomCodeButton; // get the login verify code
    /**
     * Built with this activity as its callback. onCreate connects it, the Google button calls
     * signIn, and onActivityResult forwards results to it; outcomes come back through onAccount or
     * onConnectionFailed.
     */
    private GoogleSignInHelper googleSignInHelper = new GoogleSignInHelper(this);

    private Button fbLoginButton;
    private Button googleLoginButton;

    // Facebook元素
    private com.facebook.CallbackManager facebookCallbackManager = com.facebook.CallbackManager.Factory.create();
    /**
     * Started from the fb_button click. Its outcome goes to the FacebookLoginCallback that
     * onCreate registers on facebookCallbackManager, and only results forwarded by
     * onActivityResult reach it.
     */
    private com.facebook.login.LoginManager facebookLoginManager = com.facebook.login.LoginManager.getInstance();

    // random knock mode login form area
    EditText randomCodeInput; // login verify code input area
    /**
     * Each showLoadingDialog call creates a new instance, so this stays null until a Google
     * account arrives; onConnectionFailed checks for null before dismissing.
     */
    LoadingDialog loadingDialog; // progress dialog
    /**
     * Created in onCreate and destroyed in onDestroy. stopLogin is called once the error count
     * reaches 2 and after either verify-code error.
     */
    LoginPresenter loginPresenter;

    private KeyboardListenRelativeLayout keyboardLayout; // keyboardRelativeLayout
    // that listens to the
    // keyboard changes

    ImageView backButton;
    private TextView signUpButton;

    /**
     * Hidden verify-code row. onResume makes it visible once loginErrorCount is 2 or more.
     */
    LinearLayout randomCodeLayout;
    CircularProgressbar loginProgressBar;
    CircularProgressbar randomCodeProgressBar;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to both the Google helper and the Facebook callback manager, so
        // whichever sign-in flow was launched from this screen gets its outcome.
        googleSignInHelper.onActivityResult(requestCode, resultCode, data);
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data);

    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // One handler serves all eight registered views, chosen by view id; unknown ids fall
        // through to default and do nothing.
        switch (v.getId()) {
            case R.id.login_userName:
                userNameInput.showDropDown();
                break;
            case R.id.login_btn_randomCode:
                // Routes later onCompleteIgnored and onCredentialsError calls to hideProgress
                // instead of resetLogin.
                isNormalLogin = false;

                // Disabled and emptied before the morph so it cannot be tapped again while
                // waiting. LoginWaitStarter is handed to the animation as its follow-up.
                randomCodeButton.setEnabled(false);
                randomCodeButton.setText("");
                ButtonAnimator.morphToCircle(this, randomCodeButton, new LoginWaitStarter(this));
                break;
            case R.id.login_forgetPWD:
                // Clears the typed password before opening the reset screen.
                passwordInput.setText("");
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            case R.id.btn_login:
                EventTracker.trackLogInClick();
                EventLogger.logLoginLogin();
                // Blocks both back paths until a result callback sets backAllowed true again. The
                // forget-password link and login button stay disabled for the same span.
                backAllowed = false;
                forgetPasswordButton.setEnabled(false);
                loginButton.setEnabled(false);
                ButtonAnimator.morphToCircle(this, loginButton, new LoginProgressStarter(this));
                break;
            case R.id.fb_button:
                EventTracker.trackLogInFacebookClick();
                EventLogger.logLoginFbLogin();
                // Requests only the public_profile and email read permissions.
                facebookLoginManager.logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
                break;
            case R.id.gp_button:
                EventTracker.trackLogInGoogleClick();
                EventLogger.logLoginGoogleLogin();
                googleSignInHelper.signIn();
                break;
            case R.id.action_more:
                EventLogger.logLoginSignup();
                // Clears the account-exception flag so a later login screen does not prefill the
                // saved user name. The button is disabled so a second tap cannot start another
                // RegisterActivity before finish takes effect.
                AppPrefs.getInstance().setAccountException(false);
                signUpButton.setEnabled(false);
                startActivity(new Intent(this, RegisterActivity.class));
                finish();
                break;
            case R.id.action_back:
                EventTracker.trackLogInPageQuit();
                EventLogger.logLoginBack();
                // While a login is pending the header back arrow does nothing. Unlike the hardware
                // back key, it leaves the account-exception flag set.
                if (backAllowed) {
                    startActivity(new Intent(LoginActivity.this, StartActivity.class));
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Window.setStatusBarColor exists only from API 21, so older devices keep the theme's
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }

        backButton = (ImageView) findViewById(R.id.action_back);
        signUpButton = (TextView) findViewById(R.id.action_more);
        signUpButton.setVisibility(View.VISIBLE);
        signUpButton.setText(getString(R.string.register_button_text));

        keyboardLayout = (KeyboardListenRelativeLayout) findViewById(R.id.loginKeyboardRL);

        userNameInput = (AutoCompleteTextView) findViewById(R.id.login_userName);
        passwordInput = (EditText) findViewById(R.id.login_password);
        forgetPasswordButton = (TextView) findViewById(R.id.login_forgetPWD);

        randomCodeLayout = (LinearLayout) findViewById(R.id.login_randomCode_layout);
        randomCodeInput = (EditText) findViewById(R.id.login_enter_randomCode);
        randomCodeButton = (Button) findViewById(R.id.login_btn_randomCode);

        loginProgressBar = (CircularProgressbar) findViewById(R.id.login_progress_bar);
        loginButton = (Button) findViewById(R.id.btn_login);

        randomCodeProgressBar = (CircularProgressbar) findViewById(R.id.login_randomCode_progress_bar);

        fbLoginButton = (Button) findViewById(R.id.fb_button);
        googleLoginButton = (Button) findViewById(R.id.gp_button);

        // restore the saved user name when the account exception flag is set
        accountException = AppPrefs.getInstance().isAccountException();
        if (accountException) {
            // set the account input with prefs values
            String userNameOfAccount = AppPrefs.getInstance().getUserName();
            userNameInput.setText(userNameOfAccount);
            // Places the cursor after the restored name.
            userNameInput.setSelection(userNameOfAccount.length());
        }
        // Read from prefs so that two failures in an earlier session still reveal the verify-code
        // row in onResume.
        loginErrorCount = AppPrefs.getInstance().getLoginErrorCount();

        userNameInput.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        forgetPasswordButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        randomCodeButton.setOnClickListener(this);
        signUpButton.setOnClickListener(this);
        fbLoginButton.setOnClickListener(this);
        googleLoginButton.setOnClickListener(this);

        loginPresenter = new LoginPresenterImpl(this);

        googleSignInHelper.connect();

        facebookLoginManager.registerCallback(facebookCallbackManager, new FacebookLoginCallback(this));

        // The dropdown opened by tapping the user-name field is filled from AccountHelper's saved
        // login accounts.
        UsernameAdapter usernameAdapter = new UsernameAdapter(this, AccountHelper.getLoginAccounts(this));
        userNameInput.setAdapter(usernameAdapter);

        // Each input gets its own watcher, built with this activity.
        userNameInput.addTextChangedListener(new LoginFormWatcher(this));
        passwordInput.addTextChangedListener(new RegisterFormWatcher(this));
        randomCodeInput.addTextChangedListener(new RandomCodeFormWatcher(this));
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before super.onDestroy tears the activity down.
        loginPresenter.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key leaves only when backAllowed is true, and unlike the header arrow
        // it also clears the account-exception flag.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backAllowed) {
                EventTracker.trackLogInPageQuit();
                EventLogger.logLoginBack();
                AppPrefs.getInstance().setAccountException(false);
                // exit to StartActivity
                startActivity(new Intent(this, StartActivity.class));
                finish();
            }
        }

        // Returns false for every key, including back, so this method never reports an event as
        // handled.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies the two-failure state on every return to the screen. For example, with a
        // stored count of 2 the presenter is stopped and the verify-code row is shown again.
        if (loginErrorCount >= 2) {
            loginPresenter.stopLogin();
            randomCodeLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStart() {
        // The page-show event is tracked before super.onStart runs.
        EventTracker.trackLogInPageShow();
        super.onStart();
    }

    private void setRandomCodeText(String randomCode) {
        // runOnUiThread runs the task at once when already on the UI thread and posts it
        // otherwise, so callers may come from any thread.
        runOnUiThread(new SetPasswordTextTask(this, randomCode));
    }

    /**
     * The backAllowed parameter shadows the field and is passed only to LoginCompleteTask; it
     * never changes the field.
     */
    private void reportLoginResult(boolean backAllowed, int requestCode) {
        // Codes 1, 2 and 3 select the plain, Facebook or Google failure event. Any other code logs
        // nothing but still runs the completion task.
        switch (requestCode) {
            case 1:
                EventTracker.trackLogInFailed();
                break;
            case 2:
                EventTracker.trackLogInFacebookFailed();
                break;
            case 3:
                EventTracker.trackLogInGoogleFailed();
                break;
            default:
                break;
        }

        runOnUiThread(new LoginCompleteTask(this, backAllowed));
    }

    @Override
    public void onRegisterSuccess(int requestCode) {
        // Only the stored error count is reset here; the activity finishes below, so the in-memory
        // field is not reused.
        AppPrefs.getInstance().setLoginErrorCount(0);
        switch (requestCode) {
            case 1:
                EventTracker.trackLogInSuccess();
                break;
            case 2:
                EventTracker.trackLogInFacebookSuccess();
                break;
            case 3:
                EventTracker.trackLogInGoogleSuccess();
                break;
            default:
                break;
        }
        // Tracking is paused and the account-exception flag cleared before moving on. The stored
        // per-user theme choice then picks either PinCodeActivity or CalculatorThemeActivity, and
        // this screen finishes in both branches.
        AppConfig.pauseTracking();
        AppPrefs.getInstance().setAccountException(false);
        if (! AppPrefs.getInstance().isUseCalculateTheme(AppPrefs.getInstance().getUserName())) {
            EventTracker.trackClassicModeActivate();
            startActivity(new Intent(this, PinCodeActivity.class));
            finish();
        } else {
            EventTracker.trackCalculatorModeActivate();
            startActivity(new Intent(this, CalculatorThemeActivity.class));
            finish();
        }
    }

    @Override
    public void onCompleteIgnored() {
        backAllowed = true;
        // Marks that the exchange finished without a server session.
        sessionId = "noSessionId";
        // Normal mode resets the form; after a verify-code request only that button's progress is
        // hidden, with errorOccur false.
        if (isNormalLogin) {
            resetLogin();
        } else {
            hideProgress(false);
        }
    }

    @Override
    public android.support.v4.app.FragmentActivity getActivity() {
        // Gives the sign-in and register helpers this activity as their host.
        return LoginActivity.this;
    }

    @Override
    public void onAccount(GoogleSignInAccount account) {

        // The dialog is shown first, then GoogleSignInTask runs on the main handler after 1000 ms.
        showLoadingDialog();
        AppConfig.getMainHandler().postDelayed(new GoogleSignInTask(this, account), 1000L);

    }

    final void showLoadingDialog() {
        // Not cancelable, so the user cannot dismiss it while the delayed Google task is pending.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage(getString(R.string.login_waiting_dialog_message));
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Null unless onAccount has already shown the dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        EventTracker.trackLogInGoogleFailed();
        backAllowed = true;
        SnackbarUtil.makeAlertSnackbar(findViewById(R.id.login_main), result.getErrorMessage(), -1).show();
    }

    @Override
    public void onStatus(Status status) {

    }

    @Override
    public void onCredentialsError(String randomCode, String sessionId) {
        // Both values are kept for later use. Normal mode resets the form and fills in the
        // returned code; after a verify-code request only the progress is hidden, with errorOccur
        // true.
        this.randomCode = randomCode;
        this.sessionId = sessionId;
        backAllowed = true;
        if (isNormalLogin) {
            resetLogin();
            setRandomCodeText(randomCode);
        } else {
            hideProgress(true);
        }
    }

    private void hideProgress(boolean errorOccur) {
        // Like resetLogin below, it wraps the UI work in a task and runs it through runOnUiThread
        // so presenter callbacks can call it from any thread.
        runOnUiThread(new LoginProgressHideTask(this, errorOccur));
    }

    private void resetLogin() {
        runOnUiThread(new LoginResetTask(this));
    }

    @Override
    public void showError() {
        EventTracker.trackLogInGoogleFailed();
        backAllowed = true;
        SnackbarUtil.makeAlertSnackbar(findViewById(R.id.login_main), R.string.login_error, -1).show();
    }

    @Override
    public void showNetError(int requestCode) {
        backAllowed = true;
        // Network failures pass true to reportLoginResult, while empty-password, verify-code and
        // ignored errors pass false; that flag is the only input LoginCompleteTask gets from the
        // error type.
        reportLoginResult(true, requestCode);
        SnackbarUtil.makeAlertSnackbar(findViewById(R.id.login_main), R.string.lynx_net_error, -1).show();
    }

    @Override
    public void showNetworkError(int requestCode) {
        backAllowed = true;
        reportLoginResult(true, requestCode);
        SnackbarUtil.makeAlertSnackbar(findViewById(R.id.login_main), R.string.network_error, -1).show();
    }

    @Override
    public void showPasswordEmptyError(int requestCode) {
        backAllowed = true;
        // Same message as showPasswordMissingError, but it passes false instead of true to
        // reportLoginResult.
        reportLoginResult(false, requestCode);
        SnackbarUtil.makeAlertSnackbar(findViewById(R.id.login_main), R.string.password_empty_error, -1).show();
    }

    @Override
    public void showPasswordMissingError(int requestCode) {
        backAllowed = true;
        reportLoginResult(true, requestCode);
        SnackbarUtil.makeAlertSnackbar(findViewById(R.id.login_main), R.string.password_empty_error, -1).show();
    }

    @Override
    public void showProgress() {
        EventTracker.trackLogInGoogleCancel();
    }

    @Override
    public void showRepeatFreeSpaceError(int requestCode) {
        backAllowed = true;
        reportLoginResult(true, requestCode);
        SnackbarUtil.makeAlertSnackbar(findViewById(R.id.login_main), R.string.repeat_free_space, -1).show();
    }

    @Override
    public void showUsernameEmptyError(int requestCode) {
        backAllowed = true;
        reportLoginResult(true, requestCode);
        SnackbarUtil.makeAlertSnackbar(findViewById(R.id.login_main), R.string.username_empty_error, -1).show();
    }

    @Override
    public void showUsernameExistError(int requestCode) {
        backAllowed = true;
        reportLoginResult(true, requestCode);
        SnackbarUtil.makeAlertSnackbar(findViewById(R.id.login_main), R.string.username_exist_error, -1).show();
    }

    @Override
    public void showUsernameOrPasswordError(int requestCode) {
        // The count is raised before the threshold test. For example, a stored count of 1 becomes
        // 2, so the presenter stops and ShowLoginProgressTask runs; the new count is written to
        // prefs after the failure is reported.
        loginErrorCount++;
        if (loginErrorCount >= 2) {
            loginPresenter.stopLogin();
            runOnUiThread(new ShowLoginProgressTask(this));
        }
        backAllowed = true;
        reportLoginResult(true, requestCode);
        AppPrefs.getInstance().setLoginErrorCount(loginErrorCount);
        SnackbarUtil.makeAlertSnackbar(findViewById(R.id.login_main), R.string.username_or_password_error, -1).show();
    }

    @Override
    public void showVerifyCodeError(int requestCode) {
        backAllowed = true;
        reportLoginResult(false, requestCode);
        // After a wrong verify code the presenter is stopped so the user must request a fresh one.
        loginPresenter.stopLogin();
        SnackbarUtil.makeAlertSnackbar(findViewById(R.id.login_main), R.string.verify_code_error, -1).show();
    }

    @Override
    public void showVerifyCodeExpiredError(int requestCode) {
        backAllowed = true;
        reportLoginResult(false, requestCode);
        // Handled like a wrong code: the completion task gets false and the presenter is stopped.
        loginPresenter.stopLogin();
        SnackbarUtil.makeAlertSnackbar(findViewById(R.id.login_main), R.string.verify_code_expired, -1).show();
    }

    @Override
    public void showEmailTypeError(int requestCode) {
        backAllowed = true;
        reportLoginResult(true, requestCode);
        SnackbarUtil.makeAlertSnackbar(findViewById(R.id.login_main), R.string.email_type_error, -1).show();
    }

    @Override
    public void showEmailVerifyCodeError(int requestCode) {
        backAllowed = true;
        reportLoginResult(true, requestCode);
        SnackbarUtil.makeAlertSnackbar(findViewById(R.id.login_main), R.string.email_verify_code_error, -1).show();
    }

    @Override
    public void showEmailVerifyCodeExpiredError(int requestCode) {
        backAllowed = true;
        reportLoginResult(true, requestCode);
        SnackbarUtil.makeAlertSnackbar(findViewById(R.id.login_main), R.string.email_verify_code_expired, -1).show();
    }

    @Override
    public void showNewAndOldPasswordAlikeError(int requestCode) {
        backAllowed = true;
        reportLoginResult(true, requestCode);
        SnackbarUtil.makeAlertSnackbar(findViewById(R.id.login_main), R.string.newPWD_and_oldPWD_alike, -1).show();
    }

    @Override
    public void onIgnoredError(int requestCode) {
        backAllowed = true;
        reportLoginResult(false, requestCode);
        // Reports the ignored result as a failure and asks the user to enter the verify code.
        SnackbarUtil.makeAlertSnackbar(findViewById(R.id.login_main), R.string.please_enter_verify_code, -1).show();
    }

    @Override
    public void onVerifyDialogShown(int requestCode) {
        backAllowed = true;
        reportLoginResult(true, requestCode);
        // The account-exception dialog opens only after the failure is reported and the form is
        // restored.
        DialogHelper.showAccountExceptionDialog(this);
    }

    @Override
    public int getRequestCode() {
        // Always returns 10, which matches none of the codes 1 to 3 that reportLoginResult and
        // onRegisterSuccess branch on.
        return 10;
    }
}
