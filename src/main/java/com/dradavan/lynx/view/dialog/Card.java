/*
 * Puts a RadioGroup of four validity periods into BaseDialog's content frame; button ids 1 to 4
 * map to VALID_TIMES indexes 0 to 3, and the first is checked at start. showLoading and dismiss
 * work as a pair. showLoading disables the choices and shows progress. dismiss closes the dialog
 * and posts, through root, a reset of both.
 */
package com.dradavan.lynx.view.dialog;

import android.content.Context;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dradavan.lynx.R;

/**
 * "Change share validity" dialog: a choice of validity periods and OK/Cancel. While the change is
 * sent, showLoading() shows the loading text. The chosen period is in milliseconds, like the
 * remaining times the server sends back.
 */
public class Card extends BaseDialog<Card> {

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, so 7 * DAY is 604,800,000 ms.
     */
    static final long DAY = 24L * 60 * 60 * 1000;
    static final long[] VALID_TIMES = {DAY, 3 * DAY, 7 * DAY, 30 * DAY};
    static final int[] VALID_TIME_LABELS = {R.string.share_valid_time_1_day,
            R.string.share_valid_time_3_days, R.string.share_valid_time_7_days,
            R.string.share_valid_time_30_days};

    final RadioGroup timeGroup;

    public Card(Context context, String loadingText) {
        super(context);
        timeGroup = new RadioGroup(context);
        for (int i = 0; i < VALID_TIMES.length; i++) {
            RadioButton button = new RadioButton(context);
            // The id is the index plus 1; getSelectedTime subtracts 1 to get the index back.
            button.setId(i + 1);
            button.setText(VALID_TIME_LABELS[i]);
            timeGroup.addView(button);
        }
        timeGroup.check(1);
        setView(timeGroup);
        setProgressText(loadingText);
    }

    /** The chosen validity in milliseconds. */
    public long getSelectedTime() {
        // With nothing checked, the id is -1 and the index is -2, so the fallback picks 1 day; id
        // 3 gives index 2, which is 7 days.
        int index = timeGroup.getCheckedRadioButtonId() - 1;
        if (index < 0 || index >= VALID_TIMES.length) {
            index = 0;
        }
        return VALID_TIMES[index];
    }

    /** Same as getSelectedTime: the dialog's input is the chosen validity. */
    public long getInputText() {
        return getSelectedTime();
    }

    public void showLoading() {
        showProgress();
        for (int i = 0; i < timeGroup.getChildCount(); i++) {
            timeGroup.getChildAt(i).setEnabled(false);
        }
    }

    /** Callers may close it from the thread that got the server's answer: views reset on theirs. */
    @Override
    public void dismiss() {
        super.dismiss();
        // The reset is posted rather than done inline, so it runs on the main thread that owns
        // root's views after the dialog has closed.
        root.post(new Runnable() {
            @Override
            public void run() {
                hideProgress();
                for (int i = 0; i < timeGroup.getChildCount(); i++) {
                    timeGroup.getChildAt(i).setEnabled(true);
                }
            }
        });
    }
}
