/*
 * Builds a dialog layout in code, with no XML: a vertical root holds the title, scrolling message,
 * content frame, progress row and button row, each hidden until a setter fills it. Setters return
 * T through self(), so subclasses chain with their own type. Most methods are aliases that end in
 * setTitle, setMessage, setView, setPositiveButton, setNegativeButton, setCancelable, show or
 * dismiss, so the behaviour lives in those few. Progress disables only the positive and neutral
 * buttons; show and dismiss check isShowing, so repeated calls do nothing.
 */
package com.dradavan.lynx.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Common body of the app's dialogs: a title, a message, an optional content view, a progress row
 * and up to three buttons (cancel/negative on the left, neutral, positive on the right). Button
 * listeners are plain View.OnClickListeners; a button does not close the dialog by itself, the
 * listener decides. Button kind 3 is a destructive action and is drawn in red.
 */
public abstract class BaseDialog<T extends BaseDialog<T>> {

    /**
     * Only kind 3 changes anything: bindButton colours it red, and every other kind gets the same
     * accent colour.
     */
    static final int BUTTON_DESTRUCTIVE = 3;

    final Context context;
    final Dialog dialog;
    final LinearLayout root;
    final TextView titleView;
    final ScrollView messageScroll;
    final TextView messageView;
    final FrameLayout contentView;
    final LinearLayout progressRow;
    final TextView progressText;
    final LinearLayout buttonRow;
    final Button negativeButton;
    final Button neutralButton;
    final Button positiveButton;

    public BaseDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        // Must come before setContentView below, because a window feature can no longer be
        // requested once content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        int pad = dp(20);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, dp(8));
        root.setMinimumWidth(dp(280));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(Color.BLACK);
        titleView.setPadding(0, 0, 0, dp(12));
        // Every section starts GONE, so an unused one takes no space; its setter makes it visible.
        titleView.setVisibility(View.GONE);
        root.addView(titleView, matchWrap());

        messageView = new TextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageView.setTextColor(Color.DKGRAY);
        messageScroll = new ScrollView(context);
        // The message sits in a ScrollView so enableScrolling can limit its height; the scroll
        // view, not the text view, is what gets shown or hidden.
        messageScroll.addView(messageView, matchWrap());
        messageScroll.setVisibility(View.GONE);
        root.addView(messageScroll, matchWrap());

        contentView = new FrameLayout(context);
        contentView.setVisibility(View.GONE);
        root.addView(contentView, matchWrap());

        progressRow = new LinearLayout(context);
        progressRow.setOrientation(LinearLayout.HORIZONTAL);
        progressRow.setGravity(Gravity.CENTER_VERTICAL);
        progressRow.setPadding(0, dp(12), 0, 0);
        ProgressBar spinner = new ProgressBar(context);
        progressRow.addView(spinner, new LinearLayout.LayoutParams(dp(32), dp(32)));
        progressText = new TextView(context);
        progressText.setPadding(dp(12), 0, 0, 0);
        progressText.setTextColor(Color.DKGRAY);
        progressRow.addView(progressText, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        progressRow.setVisibility(View.GONE);
        root.addView(progressRow, matchWrap());

        buttonRow = new LinearLayout(context);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        // END gravity right-aligns the buttons in left-to-right layouts; the order they are added
        // gives negative, neutral and positive from left to right.
        buttonRow.setGravity(Gravity.END);
        buttonRow.setPadding(0, dp(12), 0, 0);
        negativeButton = newButton();
        neutralButton = newButton();
        positiveButton = newButton();
        buttonRow.addView(negativeButton);
        buttonRow.addView(neutralButton);
        buttonRow.addView(positiveButton);
        // Stays hidden until bindButton binds the first button.
        buttonRow.setVisibility(View.GONE);
        root.addView(buttonRow, matchWrap());

        dialog.setContentView(root);
    }

    /**
     * The unchecked cast holds because each subclass passes itself as T, e.g. Card extends
     * BaseDialog<Card>; AlertDialogBuilder inherits T = AlertDialogBuilder2.
     */
    @SuppressWarnings("unchecked")
    final T self() {
        return (T) this;
    }

    final int dp(int value) {
        // Rounds half up: at density 1.33, dp(20) is 26.6 + 0.5 = 27.1, truncated to 27 pixels.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static LinearLayout.LayoutParams matchWrap() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private Button newButton() {
        Button button = new Button(context);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setVisibility(View.GONE);
        return button;
    }

    /**
     * Binding also makes the button and the whole row visible. Nothing here hides them again, so a
     * later call only rebinds the text, listener and colour.
     */
    final T bindButton(Button button, CharSequence text, View.OnClickListener listener, int kind) {
        button.setText(text);
        button.setOnClickListener(listener);
        // Kind 3 gives red; kind 1, which both String setters pass, gives the accent colour.
        button.setTextColor(kind == BUTTON_DESTRUCTIVE ? Color.RED : 0xFF009688);
        button.setVisibility(View.VISIBLE);
        buttonRow.setVisibility(View.VISIBLE);
        return self();
    }

    // ---- title and message ----

    public T setTitle(CharSequence title) {
        titleView.setText(title);
        // Null or empty text hides the title view, so passing "" removes a title set earlier.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return self();
    }

    public T setTitle(int resId) {
        return setTitle(context.getString(resId));
    }

    public T withTitle(int resId) {
        return setTitle(resId);
    }

    public T setTitleText(String title) {
        return setTitle(title);
    }

    public T setMessage(CharSequence message) {
        messageView.setText(message);
        // Same rule as the title: empty text hides the whole scroll area.
        messageScroll.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        return self();
    }

    public T setMessage(int resId) {
        return setMessage(context.getString(resId));
    }

    public T setMessageText(String message) {
        return setMessage(message);
    }

    public T setMessageResource(int resId) {
        return setMessage(resId);
    }

    public T withMessage(int resId) {
        return setMessage(resId);
    }

    public T setView(View view) {
        // Only one content view at a time: a second call replaces the first. The view must not
        // already have a parent, or addView throws.
        contentView.removeAllViews();
        contentView.addView(view);
        contentView.setVisibility(View.VISIBLE);
        return self();
    }

    public T setContentView(View view) {
        return setView(view);
    }

    // ---- buttons ----

    public T setPositiveButton(String text, View.OnClickListener listener) {
        // The String form always uses kind 1, so this button can only be made red through the int
        // form.
        return bindButton(positiveButton, text, listener, 1);
    }

    /**
     * The int forms take the kind first, then the string resource.
     */
    public T setPositiveButton(int kind, int resId, View.OnClickListener listener) {
        return bindButton(positiveButton, context.getString(resId), listener, kind);
    }

    public T withPositiveButton(int kind, int resId, View.OnClickListener listener) {
        return setPositiveButton(kind, resId, listener);
    }

    /**
     * setButton, withButton and the three-argument addButton all bind the positive button.
     */
    public T setButton(int kind, int resId, View.OnClickListener listener) {
        return setPositiveButton(kind, resId, listener);
    }

    public T withButton(int kind, int resId, View.OnClickListener listener) {
        return setPositiveButton(kind, resId, listener);
    }

    public T addButton(int kind, int resId, View.OnClickListener listener) {
        return setPositiveButton(kind, resId, listener);
    }

    public T setButton(String text, View.OnClickListener listener) {
        return setPositiveButton(text, listener);
    }

    public T setActionButton(String text, View.OnClickListener listener) {
        return setPositiveButton(text, listener);
    }

    public T setConfirmButton(String text, View.OnClickListener listener) {
        return setPositiveButton(text, listener);
    }

    public T setNegativeButton(String text, View.OnClickListener listener) {
        // Always kind 1, so the negative button is never red.
        return bindButton(negativeButton, text, listener, 1);
    }

    public T setNegativeButton(int resId, View.OnClickListener listener) {
        return setNegativeButton(context.getString(resId), listener);
    }

    public T withNegativeButton(int resId, View.OnClickListener listener) {
        return setNegativeButton(resId, listener);
    }

    /**
     * Unlike the three-argument addButton, this two-argument form binds the negative button.
     */
    public T addButton(int resId, View.OnClickListener listener) {
        return setNegativeButton(resId, listener);
    }

    public T setCancelButton(int resId, View.OnClickListener listener) {
        return setNegativeButton(resId, listener);
    }

    public T setCancelButton(String text, View.OnClickListener listener) {
        return setNegativeButton(text, listener);
    }

    public T withCancelButton(int resId, View.OnClickListener listener) {
        return setNegativeButton(resId, listener);
    }

    // ---- behaviour ----

    public T setCancelable(boolean cancelable) {
        // One flag drives both cancelling with the back key and cancelling on a touch outside.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return self();
    }

    public T withCancelable(boolean cancelable) {
        return setCancelable(cancelable);
    }

    public T allowCancel(boolean cancelable) {
        return setCancelable(cancelable);
    }

    public T setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
        return self();
    }

    /** Shows a spinner with the progress text and disables the buttons while work runs. */
    public void showProgress() {
        // The negative button stays enabled, so the user can still back out while work runs;
        // ClearCacheDialog disables it itself.
        progressRow.setVisibility(View.VISIBLE);
        positiveButton.setEnabled(false);
        neutralButton.setEnabled(false);
    }

    public void hideProgress() {
        progressRow.setVisibility(View.GONE);
        // Re-enables both buttons unconditionally, even if they were disabled for another reason.
        positiveButton.setEnabled(true);
        neutralButton.setEnabled(true);
    }

    final void setProgressText(CharSequence text) {
        progressText.setText(text);
    }

    // ---- show / close ----

    public T show() {
        // Checking isShowing first makes a second show, or a dismiss of a closed dialog, a no-op.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return self();
    }

    public T showDialog() {
        return show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void dismissDialog() {
        dismiss();
    }

    public void cancel() {
        // No isShowing check here: Dialog.cancel also runs any cancel listener before dismissing.
        dialog.cancel();
    }

    public void hide() {
        // Dismisses rather than calling Dialog.hide, so the window is removed, not just made
        // invisible.
        dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * Gives callers the raw Dialog for anything the builder does not cover, such as other
     * listeners.
     */
    public Dialog getDialog() {
        return dialog;
    }
}
