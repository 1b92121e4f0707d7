/*
 * Builds the Editable for the calculator's expression text, wrapping the source in a
 * CalculatorEditable tied to the activity's expression helper.
 */
package com.dradavan.lynx.view.theme;

import android.text.Editable;

class ExpressionEditableFactory extends Editable.Factory {

    final CalculatorThemeActivity activity;

    ExpressionEditableFactory(CalculatorThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public Editable newEditable(CharSequence source) {
        // Filtering is on only in INPUT and ERROR, so text built in EVALUATE or RESULT gets false.
        final boolean allowChangesFiltering = (activity.state == CalculatorState.INPUT || activity.state == CalculatorState.ERROR);
        return new CalculatorEditable(source, activity.expressionHelper, allowChangesFiltering);
    }
}
