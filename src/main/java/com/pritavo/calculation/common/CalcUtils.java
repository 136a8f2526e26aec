/*
 * Wraps exp4j. evaluate builds a fresh expression on each call, declares every map key as a
 * variable, adds the extra functions and evaluates; format rounds a result to at most two
 * decimals.
 */
package com.pritavo.calculation.common;

import net.objecthunter.exp4j.ExpressionBuilder;
import net.objecthunter.exp4j.function.Function;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Map;

/**
 * Evaluates the formula data's expressions (exp4j) over named parameter values.
 */
public class CalcUtils {
    /** Functions the formula data uses beyond exp4j's own. */
    private static final ArrayList<Function> FUNCTIONS = new ArrayList<>();

    /**
     * Must run before evaluating any expression that uses min; the empty check makes repeat calls
     * add nothing.
     */
    public static synchronized void initialize() {
        if (FUNCTIONS.isEmpty()) {
            FUNCTIONS.add(new Function("min", 2) {
                @Override
                public double apply(double... args) {
                    return Math.min(args[0], args[1]);
                }
            });
        }
    }

    public static double evaluate(String expression, Map<String, Double> variables) {
        // An expression naming anything that is not a map key or a known function throws when
        // built.
        return new ExpressionBuilder(expression).functions(FUNCTIONS).variables(variables.keySet())
                .build().setVariables(variables).evaluate();
    }

    /** Two decimals at most, e.g. 102.4111 → "102.41", 117.0 → "117". */
    public static String format(double value) {
        // Rounds HALF_UP on the decimal form, so 2.345 becomes 2.35. toPlainString avoids the 1E+2
        // that stripTrailingZeros gives for 100. A NaN or infinite value throws
        // NumberFormatException.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
