package com.dradavan.lynx.view.theme;

// States of the calculator display.
enum CalculatorState {
    /**
     * The expression factory filters input only in INPUT and ERROR.
     */
    INPUT, EVALUATE, RESULT, ERROR
}
