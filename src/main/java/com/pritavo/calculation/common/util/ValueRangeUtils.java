package com.pritavo.calculation.common.util;

/**
 * Checks a number against an interval written as in the formula data: "(0,100]", "[1,+∞)",
 * "[1,)". "[" and "]" include the bound; an empty or ∞ side is unbounded; an empty range admits all.
 */
public class ValueRangeUtils {
    public static boolean isInRange(String range, double value) {
        if (range == null || range.trim().isEmpty()) {
            return true;
        }
        String r = range.trim();
        int comma = r.indexOf(',');
        // Needs a bracket first, a comma and a bracket last; a range without a comma throws.
        String low = r.substring(1, comma).trim();
        String high = r.substring(comma + 1, r.length() - 1).trim();
        if (!unbounded(low)) {
            double min = Double.parseDouble(low);
            // "(0,100]" rejects 0 and accepts 100.
            if (r.charAt(0) == '[' ? value < min : value <= min) {
                return false;
            }
        }
        if (!unbounded(high)) {
            double max = Double.parseDouble(high);
            return r.charAt(r.length() - 1) == ']' ? value <= max : value < max;
        }
        return true;
    }

    private static boolean unbounded(String bound) {
        // Both "+∞" and "-∞" count as unbounded.
        return bound.isEmpty() || bound.contains("∞");
    }
}
