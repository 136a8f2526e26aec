package com.pritavo.calculation.tools.standard;

import com.pritavo.calculation.common.TextStyleHelper;

/**
 * One row of the rebar table: diameter (mm), area (mm²), mass (kg/m) and their drawn text widths.
 */
class RebarSpec {
    private final RebarMassQueryView view;
    float diameter, area, mass;
    float diameterWidth, areaWidth, massWidth;

    RebarSpec(RebarMassQueryView view, float diameter, float area, float mass) {
        this.view = view;
        this.diameter = diameter;
        this.area = area;
        this.mass = mass;
        // Widths are measured once, with view.textPaint as it is now; String.valueOf prints a
        // float with a decimal, so a diameter of 6 is measured as "6.0".
        diameterWidth = TextStyleHelper.measureTextWidth(view.textPaint, String.valueOf(diameter));
        areaWidth = TextStyleHelper.measureTextWidth(view.textPaint, String.valueOf(area));
        massWidth = TextStyleHelper.measureTextWidth(view.textPaint, String.valueOf(mass));
    }

    /**
     * The copy measures again with the paint's current settings instead of reusing these widths.
     */
    RebarSpec copy() {
        return new RebarSpec(view, diameter, area, mass);
    }
}
