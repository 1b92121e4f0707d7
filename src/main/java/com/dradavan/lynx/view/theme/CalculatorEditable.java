/*
 * Serves as the formula's editable text and intercepts every replace call. An edit that is not at
 * the end passes straight through. A single character appended at the end is converted to plain
 * symbols, may be dropped or have the start of the replace moved back over earlier operators, and
 * is converted back to localized form before it is written. The only state is allowFiltering,
 * which every accepted edit switches on, so only the first append after construction with false
 * can overwrite the whole text.
 */
package com.dradavan.lynx.view.theme;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

/**
 * The formula's Editable. Text appended at the end is checked before it goes in: no second
 * decimal point in one number, no leading operator, no run of operators (the last one typed
 * wins), no "--" or "+-". While allowFiltering is false (right after a result) the first
 * append replaces the whole text, so typing a digit starts a new formula.
 */
class CalculatorEditable extends SpannableStringBuilder {

    private final LocalizedSymbols expressionHelper;
    private boolean allowFiltering;

    CalculatorEditable(CharSequence text, LocalizedSymbols expressionHelper, boolean allowFiltering) {
        super(text);
        this.expressionHelper = expressionHelper;
        this.allowFiltering = allowFiltering;
    }

    @Override
    public SpannableStringBuilder replace(int start, int end, CharSequence tb, int tbstart, int tbend) {
        // Only a pure append (start and end both at the length) is filtered; deleting the last
        // character has start below the length and goes through here.
        if (start != length() || end != length()) {
            // An edit inside the text (delete, clear) is taken as it is.
            allowFiltering = true;
            return super.replace(start, end, tb, tbstart, tbend);
        }

        // Only single-character appends are checked below; a longer append goes in unchanged apart
        // from the whole-text reset.
        String appendExpr = expressionHelper.toSymbols(tb.subSequence(tbstart, tbend).toString());
        if (appendExpr.length() == 1) {
            final String expr = expressionHelper.toSymbols(toString());
            switch (appendExpr.charAt(0)) {
                case '.':
                    // no second decimal point in the same number
                    final int index = expr.lastIndexOf('.');
                    // The point is dropped when everything after the last point is digits, for
                    // example "3.14" plus "." is refused, while "3.1+2" plus "." is accepted
                    // because "+2" is not all digits.
                    if (index != -1 && TextUtils.isDigitsOnly(expr.substring(index + 1, start))) {
                        appendExpr = "";
                    }
                    break;
                // For + * and /, start moves back over every trailing operator so that the replace
                // overwrites them; for example "5*-" plus "+" steps back from 3 to 1 and gives
                // "5+".
                case '+':
                case '*':
                case '/':
                    // no leading operator
                    if (start == 0) {
                        appendExpr = "";
                        break;
                    }
                    // a new operator replaces the ones before it
                    while (start > 0 && "+-*/".indexOf(expr.charAt(start - 1)) != -1) {
                        --start;
                    }
                    // fall through
                case '-':
                    // no "--" or "+-"
                    if (start > 0 && "+-".indexOf(expr.charAt(start - 1)) != -1) {
                        // A minus after + or - replaces it, so "5+" plus "-" gives "5-", while
                        // "5*" plus "-" keeps "5*-" for a negative operand; a minus at position 0
                        // is allowed.
                        --start;
                    }
                    // operators always extend a result
                    allowFiltering = true;
                    break;
                default:
                    break;
            }
        }

        // first edit after a result: replace the whole text
        if (!allowFiltering && appendExpr.length() > 0) {
            // An empty appendExpr means the character was refused and leaves the flag alone.
            // Otherwise, after a result of "12", typing "7" gives "7", while "+" has already set
            // the flag above and gives "12+".
            start = 0;
            allowFiltering = true;
        }

        appendExpr = expressionHelper.toLocalized(appendExpr);
        return super.replace(start, end, appendExpr, 0, appendExpr.length());
    }
}
