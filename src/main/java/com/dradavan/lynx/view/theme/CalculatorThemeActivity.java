/*
 * Binds a calculator layout whose formula line uses a custom editable factory, so every key press
 * is filtered by CalculatorEditable before the formula watcher sets INPUT and re-evaluates. The
 * state field (INPUT, EVALUATE, RESULT, ERROR) decides what onEvaluate does with evaluate's
 * outcome: it previews while typing, or after "=" it shows an error, animates the result, or falls
 * back to INPUT. The unlocked flag is set only by onUnlocked and stops onPause from saving the
 * formula. The helper objects created here (editable factory, key listener, animator listeners,
 * navigation listener) are given this activity itself.
 */
package com.dradavan.lynx.view.theme;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.TextView;

import com.dradavan.lynx.R;
import com.dradavan.lynx.analytics.EventTracker;
import com.dradavan.lynx.user.account.AccountSettings;
import com.dradavan.lynx.user.account.EmailVerifyCallback;
import com.dradavan.lynx.user.account.PhoneVerifyCallback;
import com.dradavan.lynx.user.account.SettingsOperations;
import com.dradavan.lynx.user.view.PinCodeActivity;
import com.dradavan.lynx.util.AppPrefs;
import com.dradavan.lynx.util.DesCipher;
import com.dradavan.lynx.view.AlbumMainActivity;
import com.dradavan.lynx.view.BaseLockActivity;

/**
 * Lock screen disguised as a working calculator. Typing the real PIN and then "=" opens the
 * albums (through {@link AlbumNavigationListener}); the sham PIN, while the fake album is on,
 * opens the fake albums. Anything else is simply calculated.
 */
public class CalculatorThemeActivity extends BaseLockActivity implements View.OnClickListener,
        View.OnLongClickListener {

    /** No error: the evaluation gave a result or nothing to show. */
    static final int INVALID_RES_ID = -1;

    /**
     * setState acts only on a change; the field starts null, so the first setState(INPUT) in
     * onCreate always applies the colors and the key visibility.
     */
    CalculatorState state;
    LocalizedSymbols expressionHelper;
    TextView formulaView;
    TextView resultView;
    /** The key that was pressed last. */
    View pressedKey;
    View enterKey;
    private View deleteKey;
    private View clearKey;
    /**
     * While this is non-null, the back key cancels it instead of sending the task to the back.
     */
    Animator currentAnimator;

    private final SettingsOperations settings = new AccountSettings();
    private final DesCipher desCipher = new DesCipher();
    private final AlbumNavigationListener navigationListener = new AlbumNavigationListener(this);
    /**
     * Returned by tryUnlock and checked by onPause; onUnlocked is the only place that sets it.
     */
    private boolean unlocked;

    /**
     * The watcher is attached only after onCreate has restored the saved formula, so restoring it
     * does not count as typing.
     */
    private final TextWatcher formulaWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            setState(CalculatorState.INPUT);
            evaluate(editable);
        }
    };

    /**
     * Each of these keys gets this activity as its click listener; onClick routes "=", DEL and
     * CLR, and appends the text of any other key as a Button.
     */
    private static final int[] KEY_IDS = {
            R.id.calc_digit_0, R.id.calc_digit_1, R.id.calc_digit_2, R.id.calc_digit_3,
            R.id.calc_digit_4, R.id.calc_digit_5, R.id.calc_digit_6, R.id.calc_digit_7,
            R.id.calc_digit_8, R.id.calc_digit_9, R.id.calc_dec_point, R.id.calc_op_add,
            R.id.calc_op_sub, R.id.calc_op_mul, R.id.calc_op_div, R.id.calc_left_paren,
            R.id.calc_right_paren, R.id.calc_eq, R.id.calc_del, R.id.calc_clr};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppPrefs prefs = AppPrefs.getInstance();
        // The check runs before setContentView, so after this early finish formulaView is still
        // null and onPause skips saving.
        if (!prefs.isSetPin(prefs.getUserName())) {
            // No PIN yet (first login with this theme kept from before): the PIN has to be made
            // on the PIN pad first, or nothing could unlock the calculator.
            startActivity(new Intent(this, PinCodeActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_calculator_theme);
        expressionHelper = new LocalizedSymbols(this);
        formulaView = (TextView) findViewById(R.id.calc_formula);
        resultView = (TextView) findViewById(R.id.calc_result);
        enterKey = findViewById(R.id.calc_eq);
        deleteKey = findViewById(R.id.calc_del);
        clearKey = findViewById(R.id.calc_clr);
        for (int id : KEY_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        deleteKey.setOnLongClickListener(this);
        // Keeps the soft keyboard away, because input comes from the on-screen keys and from
        // hardware keys through the key listener.
        formulaView.setShowSoftInputOnFocus(false);

        setState(CalculatorState.INPUT);
        // Set before setText so that the text set next is wrapped in the calculator's editable.
        formulaView.setEditableFactory(new ExpressionEditableFactory(this));
        // The formula is saved in plain symbols and shown localized; onPause converts it back the
        // other way.
        formulaView.setText(expressionHelper.toLocalized(prefs.getCurrentExpress()));
        // Evaluated once by hand, because the watcher is not attached yet, so that the preview
        // line matches the restored formula.
        evaluate(formulaView.getText());
        formulaView.addTextChangedListener(formulaWatcher);
        formulaView.setOnKeyListener(new EnterKeyListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Nothing is saved after an unlock, so the typed PIN is not restored next time; onUnlocked
        // has already stored an empty formula.
        if (formulaView != null && !unlocked) {
            AppPrefs.getInstance().setCurrentExpress(expressionHelper.toSymbols(formulaView.getText().toString()));
        }
    }

    @Override
    public void onBackPressed() {
        if (currentAnimator != null) {
            currentAnimator.cancel();
        } else {
            // A lock cannot be dismissed: leave the app instead of showing what lies beneath.
            moveTaskToBack(true);
        }
    }

    @Override
    public void onClick(View view) {
        pressedKey = view;
        int id = view.getId();
        if (id == R.id.calc_eq) {
            onEnter();
        } else if (id == R.id.calc_del) {
            onDelete();
        } else if (id == R.id.calc_clr) {
            onClear();
        } else {
            // Digit, point, operator and parenthesis keys append their label, which
            // CalculatorEditable then filters.
            formulaView.append(((Button) view).getText());
        }
    }

    @Override
    public boolean onLongClick(View view) {
        pressedKey = view;
        // A long press on DEL clears the whole formula; a long press on any other view is not
        // consumed.
        if (view == deleteKey) {
            onClear();
            return true;
        }
        return false;
    }

    void setState(CalculatorState newState) {
        if (state != newState) {
            state = newState;
            // After a result or an error only CLR is offered, since the next key starts over;
            // while typing only DEL is offered.
            if (newState == CalculatorState.RESULT || newState == CalculatorState.ERROR) {
                deleteKey.setVisibility(View.GONE);
                clearKey.setVisibility(View.VISIBLE);
            } else {
                deleteKey.setVisibility(View.VISIBLE);
                clearKey.setVisibility(View.GONE);
            }
            int color = newState == CalculatorState.ERROR ? Color.RED : Color.BLACK;
            formulaView.setTextColor(color);
            resultView.setTextColor(newState == CalculatorState.ERROR ? Color.RED : Color.DKGRAY);
        }
    }

    /**
     * "=" (or the ENTER key). A formula of digits only is first tried as the PIN; otherwise, or
     * when it is not a PIN, it is evaluated.
     */
    void onEnter() {
        // "=" does nothing in RESULT or ERROR; the formula has to change first, and the watcher
        // then returns the state to INPUT.
        if (state != CalculatorState.INPUT) {
            return;
        }
        String expr = expressionHelper.toSymbols(formulaView.getText().toString());
        // Only a non-empty, all-digit formula such as "1234" is tried as a PIN; "12+34" goes
        // straight to evaluation. tryUnlock returns the unlocked flag, so an unlock is reported
        // here only when the callbacks ran before verifyPhone returned; otherwise evaluation goes
        // on.
        if (expr.length() > 0 && TextUtils.isDigitsOnly(expr) && tryUnlock(expr)) {
            return;
        }
        // EVALUATE makes onEvaluate report an error or animate the result instead of only
        // previewing it.
        setState(CalculatorState.EVALUATE);
        evaluate(formulaView.getText());
    }

    /**
     * Checks the code as the real PIN, then (fake album on) as the sham PIN; true when one of
     * them opened the albums.
     */
    private boolean tryUnlock(final String code) {
        settings.verifyPhone(code, desCipher, new PhoneVerifyCallback() {
            @Override
            public void onCodeEmpty() {
            }

            @Override
            public void onCodeMismatch() {
                // The sham PIN is tried only after the real one failed, and only when the current
                // user has both the fake album and a sham PIN set.
                AppPrefs prefs = AppPrefs.getInstance();
                String user = prefs.getUserName();
                if (prefs.isFakeAlbumOpen(user) && prefs.isSetShamPin(user)) {
                    settings.verifyEmail(code, desCipher, new EmailVerifyCallback() {
                        @Override
                        public void onCodeEmpty() {
                        }

                        @Override
                        public void onCodeMismatch() {
                        }

                        @Override
                        public void onSuccess() {
                            onUnlocked();
                            EventTracker.trackFakeLynxEnter();
                            // The fake albums always start in a fresh task.
                            BaseLockActivity.pinRequired = true;
                            Intent intent = new Intent(CalculatorThemeActivity.this, AlbumMainActivity.class);
                            // NEW_TASK with CLEAR_TASK starts the albums in a fresh task, and
                            // finish() also ends this activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        }
                    });
                }
            }

            @Override
            public void onSuccess() {
                onUnlocked();
                EventTracker.trackRealLynxEnter();
                // For the real PIN the albums are opened by navigationListener rather than here.
                navigationListener.onProceed();
            }
        });
        return unlocked;
    }

    /**
     * The PIN is wiped from the display and from the saved formula.
     */
    private void onUnlocked() {
        unlocked = true;
        AppPrefs prefs = AppPrefs.getInstance();
        // A match resets the wrong-PIN counter and records, for this user, that entry went through
        // the calculator.
        prefs.setPinCodeErrorCount(0);
        prefs.setEnterLynxByCalculator(prefs.getUserName(), true);
        prefs.setCurrentExpress("");
        // The watcher is removed before the text is blanked, so the clearing does not trigger
        // another evaluation.
        formulaView.removeTextChangedListener(formulaWatcher);
        formulaView.setText("");
        resultView.setText("");
    }

    private void onDelete() {
        Editable formulaText = formulaView.getEditableText();
        int length = formulaText.length();
        if (length > 0) {
            // Deleting the last character is an edit below the text length, so CalculatorEditable
            // passes it through, and the watcher then re-evaluates.
            formulaText.delete(length - 1, length);
        }
    }

    private void onClear() {
        // An empty formula is left untouched, so no text change reaches the watcher.
        if (TextUtils.isEmpty(formulaView.getText())) {
            return;
        }
        // Clearing goes through the editable, so the watcher sets INPUT and the preview line
        // empties.
        formulaView.getEditableText().clear();
    }

    /**
     * Evaluates the formula, dropping operators left at its end. A bare number has nothing to
     * show.
     */
    void evaluate(CharSequence formula) {
        String expr = expressionHelper.toSymbols(formula.toString());
        // Trailing operators are dropped so that a half-typed formula still previews, for example
        // "12+3*" evaluates "12+3" as 15.
        while (expr.length() > 0 && "+-/*".indexOf(expr.charAt(expr.length() - 1)) != -1) {
            expr = expr.substring(0, expr.length() - 1);
        }
        try {
            // Double.valueOf never returns null, so any text it parses, such as "12", "1.5E13" or
            // "Infinity", reports neither a result nor an error; only a parse failure reaches the
            // evaluator.
            if (expr.length() == 0 || Double.valueOf(expr) != null) {
                onEvaluate(expr, null, INVALID_RES_ID);
                return;
            }
        } catch (NumberFormatException e) {
            // not a bare number: evaluate it
        }
        try {
            double value = ExpressionEvaluator.evaluate(expr);
            // NaN, for example from 0/0 or the square root of a negative number, becomes an error;
            // infinities are formatted as text.
            if (Double.isNaN(value)) {
                onEvaluate(expr, null, R.string.calc_error_nan);
            } else {
                onEvaluate(expr, expressionHelper.toLocalized(ExpressionEvaluator.format(value)), INVALID_RES_ID);
            }
        } catch (ExpressionEvaluator.SyntaxException e) {
            onEvaluate(expr, null, R.string.calc_error_syntax);
        }
    }

    void onEvaluate(String expr, String result, int errorResourceId) {
        // In INPUT, errors are not shown and a null result blanks the preview. In EVALUATE with
        // neither an error nor a result, for example "=" on a bare number that is not a PIN, the
        // state returns to INPUT.
        if (state == CalculatorState.INPUT) {
            // While typing, the result line previews the value.
            resultView.setText(result);
        } else if (errorResourceId != INVALID_RES_ID) {
            onError(errorResourceId);
        } else if (!TextUtils.isEmpty(result)) {
            onResult(result);
        } else if (state == CalculatorState.EVALUATE) {
            // Nothing to evaluate: back to typing.
            setState(CalculatorState.INPUT);
        }
        // Focus goes back to the formula so that its key listener keeps receiving hardware keys.
        formulaView.requestFocus();
    }

    private void onError(int errorResourceId) {
        setState(CalculatorState.ERROR);
        resultView.setText(errorResourceId);
    }

    /**
     * Moves the result up into the formula line; {@link ResultAnimatorListener} then puts the
     * result in the formula and enters RESULT.
     */
    private void onResult(String result) {
        // The scale brings the result text down to the formula's size, for example 24px over 48px
        // gives 0.5.
        float resultScale = formulaView.getTextSize() / resultView.getTextSize();
        // Scaling happens around the view's center, so these offsets move the scaled text so that
        // its right and bottom edges, net of padding, line up with the formula's. The formula line
        // slides up by its own bottom, off the top of its area.
        float resultTranslationX = (1.0f - resultScale)
                * (resultView.getWidth() / 2.0f - resultView.getPaddingRight());
        float resultTranslationY = (1.0f - resultScale)
                * (resultView.getHeight() / 2.0f - resultView.getPaddingBottom())
                + (formulaView.getBottom() - resultView.getBottom())
                + (resultView.getPaddingBottom() - formulaView.getPaddingBottom());
        float formulaTranslationY = -formulaView.getBottom();

        ValueAnimator tick = ValueAnimator.ofFloat(0f, 1f);
        tick.addUpdateListener(new EmptyAnimatorUpdateListener(this));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(tick,
                ObjectAnimator.ofFloat(resultView, View.SCALE_X, resultScale),
                ObjectAnimator.ofFloat(resultView, View.SCALE_Y, resultScale),
                ObjectAnimator.ofFloat(resultView, View.TRANSLATION_X, resultTranslationX),
                ObjectAnimator.ofFloat(resultView, View.TRANSLATION_Y, resultTranslationY),
                ObjectAnimator.ofFloat(formulaView, View.TRANSLATION_Y, formulaTranslationY));
        animatorSet.setDuration(getResources().getInteger(android.R.integer.config_longAnimTime));
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.addListener(new ResultAnimatorListener(this, result));
        // Kept so that the back key can cancel the animation.
        currentAnimator = animatorSet;
        animatorSet.start();
    }
}
