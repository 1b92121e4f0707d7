/*
 * Recursive-descent parser that computes the value as it reads. evaluate strips spaces, then
 * parseSum, parseProduct, parseUnary, parsePower, parsePostfix and parsePrimary are called in
 * order of increasing binding, and all of them advance one shared cursor, pos. Each evaluate call
 * builds a fresh instance, so no state survives between formulas. Any character left unread after
 * parsing is a syntax error, and format turns a double back into display text that this parser can
 * read again.
 */
package com.dradavan.lynx.view.theme;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * Evaluates the calculator formula once {@link LocalizedSymbols#toSymbols} has turned it into
 * plain symbols: numbers, + - * /, ^, postfix !, parentheses (a missing ")" at the end is
 * allowed), the functions sin cos tan (radians), ln and log, the square root sign, the constants
 * pi and e, and "Infinity". A number or ")" directly before "(" or a function multiplies. Anything
 * else throws {@link SyntaxException}.
 */
class ExpressionEvaluator {

    /** Largest number of significant digits shown in a result. */
    static final int MAX_DIGITS = 12;

    static class SyntaxException extends Exception {
        SyntaxException(String message) {
            super(message);
        }
    }

    private final String text;
    private int pos;

    private ExpressionEvaluator(String text) {
        this.text = text;
    }

    static double evaluate(String expr) throws SyntaxException {
        // Spaces are removed first, so "1 2" reads as the number 12.
        ExpressionEvaluator parser = new ExpressionEvaluator(expr.replace(" ", ""));
        if (parser.text.length() == 0) {
            throw new SyntaxException("empty");
        }
        double value = parser.parseSum();
        // Leftover text, for example the ")" in "2)", is reported using the character at the
        // cursor.
        if (parser.pos != parser.text.length()) {
            throw new SyntaxException("unexpected '" + parser.text.charAt(parser.pos) + "'");
        }
        return value;
    }

    /**
     * Shows a result with at most MAX_DIGITS significant digits: whole numbers plainly, very large
     * or very small ones in E notation.
     */
    static String format(double value) {
        // These strings match what parsePrimary and parseUnary read, so an infinite result can be
        // used in the next formula.
        if (Double.isInfinite(value)) {
            return value > 0 ? "Infinity" : "-Infinity";
        }
        if (value == 0) {
            return "0";
        }
        // Rounding the exact double to 12 significant digits hides binary noise: 0.1+0.2 shows as
        // 0.3 rather than 0.30000000000000004.
        BigDecimal rounded = new BigDecimal(value).round(new MathContext(MAX_DIGITS)).stripTrailingZeros();
        double abs = Math.abs(value);
        // Outside the range 1e-6 to 1e12 the BigDecimal form is used, so 1.5e13 prints "1.5E+13"
        // and becomes "1.5E13", which parseNumber reads back. Inside the range toPlainString keeps
        // 1000 as "1000", even though stripTrailingZeros left it as 1E+3.
        if (abs >= 1e12 || abs < 1e-6) {
            String s = rounded.toString();
            return s.replace("E+", "E");
        }
        return rounded.toPlainString();
    }

    /**
     * Matches a literal token at the cursor and consumes it, so the order of eat calls decides
     * which token is tried first.
     */
    private boolean eat(String token) {
        if (text.startsWith(token, pos)) {
            pos += token.length();
            return true;
        }
        return false;
    }

    /**
     * Left-associative: "8-3-2" is (8-3)-2 = 3.
     */
    private double parseSum() throws SyntaxException {
        double value = parseProduct();
        while (true) {
            if (eat("+")) {
                value += parseProduct();
            } else if (eat("-")) {
                value -= parseProduct();
            } else {
                return value;
            }
        }
    }

    private double parseProduct() throws SyntaxException {
        double value = parseUnary();
        while (true) {
            if (eat("*")) {
                value *= parseUnary();
            } else if (eat("/")) {
                value /= parseUnary();
            } else if (startsOperand()) {
                value *= parseUnary();
            } else {
                return value;
            }
        }
    }

    /** Implicit multiplication: "2(3)", "2sin(0)", "(1)(2)", "2π". */
    private boolean startsOperand() {
        if (pos >= text.length()) {
            return false;
        }
        char c = text.charAt(pos);
        return c == '(' || c == '\u221A' || c == '\u03C0' || Character.isLetter(c);
    }

    /**
     * Unary signs bind more loosely than ^: "-2^2" is -(2^2) = -4, and "2^-1" is 0.5 because the
     * exponent is read through parseUnary.
     */
    private double parseUnary() throws SyntaxException {
        if (eat("-")) {
            return -parseUnary();
        }
        if (eat("+")) {
            return parseUnary();
        }
        return parsePower();
    }

    private double parsePower() throws SyntaxException {
        double base = parsePostfix();
        if (eat("^")) {
            // Right-associative, because the exponent is parsed again through parsePower: "2^3^2"
            // is 2^9 = 512.
            return Math.pow(base, parseUnary());
        }
        return base;
    }

    private double parsePostfix() throws SyntaxException {
        double value = parsePrimary();
        // A repeated ! applies again: "3!!" is 6! = 720.
        while (eat("!")) {
            value = factorial(value);
        }
        return value;
    }

    private double parsePrimary() throws SyntaxException {
        if (pos >= text.length()) {
            throw new SyntaxException("missing operand");
        }
        if (eat("(")) {
            // For example "2*(3+4" evaluates to 14.
            double value = parseSum();
            // A ")" left off at the very end is taken as given.
            if (!eat(")") && pos != text.length()) {
                throw new SyntaxException("missing )");
            }
            return value;
        }
        // The root and the functions take a unary operand without needing parentheses, so "sin0"
        // works and "√4+5" is 7, since only 4 belongs to the root.
        if (eat("\u221A")) {
            return Math.sqrt(parseUnary());
        }
        if (eat("\u03C0")) {
            return Math.PI;
        }
        if (eat("Infinity")) {
            return Double.POSITIVE_INFINITY;
        }
        if (eat("sin")) {
            return Math.sin(parseUnary());
        }
        if (eat("cos")) {
            return Math.cos(parseUnary());
        }
        if (eat("tan")) {
            return Math.tan(parseUnary());
        }
        if (eat("ln")) {
            return Math.log(parseUnary());
        }
        if (eat("log")) {
            return Math.log10(parseUnary());
        }
        if (eat("e")) {
            return Math.E;
        }
        // Any other word falls through to here and fails on its first letter, so "abs(1)" reports
        // 'a'.
        return parseNumber();
    }

    private double parseNumber() throws SyntaxException {
        int start = pos;
        while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
            pos++;
        }
        // exponent part of a number written in E notation, e.g. a previous result "1.5E13"
        if (pos > start && pos < text.length() && text.charAt(pos) == 'E') {
            // An E counts as an exponent only after at least one digit and when digits follow,
            // with an optional sign; otherwise pos returns to mark and the E is left for the
            // caller.
            int mark = pos;
            pos++;
            if (pos < text.length() && (text.charAt(pos) == '-' || text.charAt(pos) == '+')) {
                pos++;
            }
            int digits = pos;
            while (pos < text.length() && Character.isDigit(text.charAt(pos))) {
                pos++;
            }
            if (pos == digits) {
                pos = mark;
            }
        }
        // Nothing numeric was read, for example at the ")" in "2*)".
        if (pos == start) {
            throw new SyntaxException("unexpected '" + text.charAt(pos) + "'");
        }
        try {
            // Runs of digits and points that do not parse, such as "1.2.3" or ".", become a
            // SyntaxException.
            return Double.parseDouble(text.substring(start, pos));
        } catch (NumberFormatException e) {
            throw new SyntaxException("bad number " + text.substring(start, pos));
        }
    }

    private static double factorial(double n) throws SyntaxException {
        // Only whole, non-negative values are accepted: 5! is 120, but 2.5! and (-1)! are errors.
        if (n < 0 || n != Math.floor(n)) {
            throw new SyntaxException("factorial of " + n);
        }
        double result = 1;
        // The loop stops once the product overflows to infinity, so a large operand such as 1e9!
        // returns Infinity without counting all the way up to n.
        for (int i = 2; i <= n && !Double.isInfinite(result); i++) {
            result *= i;
        }
        return result;
    }
}
