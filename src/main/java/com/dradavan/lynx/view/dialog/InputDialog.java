package com.dradavan.lynx.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A one-line text entry with a title, an optional hint line under the field and OK/Cancel
 * buttons. While the entered text is being processed, showProgress() shows the progress text.
 */
public class InputDialog extends BaseDialog<InputDialog> {

    final EditText input;
    final TextView hintView;

    public InputDialog(Context context, String progressText, String hint, String prefill) {
        super(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        input = new EditText(context);
        input.setSingleLine(true);
        input.setText(prefill);
        if (prefill != null) {
            input.setSelection(prefill.length());
        }
        box.addView(input, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        hintView = new TextView(context);
        hintView.setText(hint);
        hintView.setTextColor(Color.GRAY);
        // The hint line is offered only when the caller enables it.
        hintView.setVisibility(View.GONE);
        box.addView(hintView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setView(box);
        setProgressText(progressText);
    }

    public String getInputText() {
        return input.getText().toString();
    }

    public void setHintEnabled(boolean enabled) {
        hintView.setVisibility(enabled && !TextUtils.isEmpty(hintView.getText()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showProgress() {
        super.showProgress();
        input.setEnabled(false);
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        input.setEnabled(true);
    }

    /** Shows the dialog once its title and buttons are set. */
    public InputDialog build() {
        return show();
    }
}
