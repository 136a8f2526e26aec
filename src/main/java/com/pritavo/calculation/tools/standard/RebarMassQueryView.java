/*
 * Draws a fixed table of rebar sizes, where each row shows a diameter, an area and a mass per
 * metre. loadSpecs fills two parallel lists: specs keeps the base values and displaySpecs holds
 * what onDraw prints. setMultiplier rewrites each display area as the base area times the
 * multiplier, measures its text width again and redraws. onMeasure takes the width from the parent
 * and derives the height from the row count. onDraw splits the width into three columns and draws
 * one horizontal rule per row, plus four vertical rules.
 */
package com.pritavo.calculation.tools.standard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.pritavo.calculation.R;
import com.pritavo.calculation.common.util.DensityUtils;
import com.pritavo.calculation.common.TextStyleHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class RebarMassQueryView extends View {

    private int lineWidth;
    private ArrayList<RebarSpec> specs = new ArrayList<>();
    private ArrayList<RebarSpec> displaySpecs = new ArrayList<>();
    private DecimalFormat decimalFormat;

    Paint textPaint;
    private Paint linePaint;

    private int textHeight;
    private int rowHeight;
    private int columnWidth;
    /**
     * Starts at 1, which matches the unscaled areas put into displaySpecs by loadSpecs.
     */
    private int multiplier = 1;

    /**
     * Kept as fields, so after onDraw's loop textY holds the bottom rule of the last row, and the
     * vertical rules end there.
     */
    private int textY, baselineY;

    public RebarMassQueryView(Context context) {
        super(context);
        initPaints();
    }

    public RebarMassQueryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        lineWidth = DensityUtils.dp2px(1.0F);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(getResources().getColor(R.color.text_normal));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(DensityUtils.dp2px(15.0F));

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setColor(getResources().getColor(R.color.lite_gray));

        // The text size in pixels is used as an approximate glyph height when centring each row's
        // baseline.
        textHeight = (int) textPaint.getTextSize();
        rowHeight = DensityUtils.dp2px(30.0F);
        // The "#" pattern prints no decimals, so scaled areas are rounded to whole numbers.
        decimalFormat = new DecimalFormat("#");

        //load data
        loadSpecs();
    }

    private void loadSpecs() {
        // diameter (mm), cross-sectional area (mm²), mass per metre (kg/m)

        RebarSpec rebarSpec = new RebarSpec(this, 6, 28.3f, 0.222f);
        // Each entry goes into specs and, via copy(), into displaySpecs at the same index.
        // setMultiplier depends on that index match to pair a display row with its base value.
        specs.add(rebarSpec);
        displaySpecs.add(rebarSpec.copy());

        RebarSpec rebarSpec1 = new RebarSpec(this, 6.5f, 33.2f, 0.261f);
        specs.add(rebarSpec1);
        displaySpecs.add(rebarSpec1.copy());

        RebarSpec rebarSpec2 = new RebarSpec(this, 8, 50.3f, 0.395f);
        specs.add(rebarSpec2);
        displaySpecs.add(rebarSpec2.copy());

        RebarSpec rebarSpec3 = new RebarSpec(this, 8.2f, 52.8f, 0.415f);
        specs.add(rebarSpec3);
        displaySpecs.add(rebarSpec3.copy());

        RebarSpec rebarSpec4 = new RebarSpec(this, 10, 78.5f, 0.617f);
        specs.add(rebarSpec4);
        displaySpecs.add(rebarSpec4.copy());

        RebarSpec rebarSpec5 = new RebarSpec(this, 12, 113.1f, 0.888f);
        specs.add(rebarSpec5);
        displaySpecs.add(rebarSpec5.copy());

        RebarSpec rebarSpec6 = new RebarSpec(this, 14, 153.9f, 1.209f);
        specs.add(rebarSpec6);
        displaySpecs.add(rebarSpec6.copy());

        RebarSpec rebarSpec7 = new RebarSpec(this, 16, 201.1f, 1.580f);
        specs.add(rebarSpec7);
        displaySpecs.add(rebarSpec7.copy());

        RebarSpec rebarSpec8 = new RebarSpec(this, 18, 254.5f, 1.999f);
        specs.add(rebarSpec8);
        displaySpecs.add(rebarSpec8.copy());

        RebarSpec rebarSpec9 = new RebarSpec(this, 20, 314.2f, 2.468f);
        specs.add(rebarSpec9);
        displaySpecs.add(rebarSpec9.copy());

        RebarSpec rebarSpec10 = new RebarSpec(this, 22, 380.1f, 2.986f);
        specs.add(rebarSpec10);
        displaySpecs.add(rebarSpec10.copy());

        RebarSpec rebarSpec11 = new RebarSpec(this, 25, 490.9f, 3.856f);
        specs.add(rebarSpec11);
        displaySpecs.add(rebarSpec11.copy());

        RebarSpec rebarSpec12 = new RebarSpec(this, 28, 615.8f, 4.837f);
        specs.add(rebarSpec12);
        displaySpecs.add(rebarSpec12.copy());

        RebarSpec rebarSpec13 = new RebarSpec(this, 32, 804.2f, 6.318f);
        specs.add(rebarSpec13);
        displaySpecs.add(rebarSpec13.copy());

        RebarSpec rebarSpec14 = new RebarSpec(this, 36, 1017.9f, 7.996f);
        specs.add(rebarSpec14);
        displaySpecs.add(rebarSpec14.copy());

        RebarSpec rebarSpec15 = new RebarSpec(this, 40, 1256.6f, 9.872f);
        specs.add(rebarSpec15);
        displaySpecs.add(rebarSpec15.copy());
    }

    /**
     * 设置数量
     *
     * @param multiplier
     */
    public void setMultiplier(int multiplier) {
        // Repeated values return early, so no measuring or redraw happens.
        if (this.multiplier == multiplier) return;
        this.multiplier = multiplier;

        for (int i = 0; i < displaySpecs.size(); i++) {
            RebarSpec displaySpec = displaySpecs.get(i);
            // The area is always recomputed from specs, never from the current display value, so
            // switching multipliers does not compound. For example, 28.3 at multiplier 3 becomes
            // about 84.9.
            if (multiplier == 1)
                displaySpec.area = specs.get(i).area;
            else
                displaySpec.area = specs.get(i).area * multiplier;

            if (multiplier == 1) {
                displaySpec.areaWidth = TextStyleHelper.measureTextWidth(textPaint, String.valueOf(displaySpec.area));
            } else {
                // With a multiplier above 1 the width is measured on the rounded text, because
                // onDraw prints that same string. For example, 84.9 prints as "85".
                displaySpec.areaWidth = TextStyleHelper.measureTextWidth(textPaint, decimalFormat.format(displaySpec.area));
            }
        }

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Five line widths are subtracted before splitting into three columns. For example, with a
        // width of 1080 px and 3 px lines, each column is (1080 - 15) / 3 = 355 px.
        columnWidth = (getWidth() - lineWidth * 5) / 3;
        //data
        for (int i = 0; i < displaySpecs.size(); i++) {

            //数据区域
            textY = lineWidth * i + (i + 1) * rowHeight;
            canvas.drawLine(0, textY, getWidth(), textY, linePaint);

            // Moves from the bottom rule up half a row, then down half the text height, to roughly
            // centre the text vertically.
            baselineY = textY - rowHeight / 2 + textHeight / 2;
            String specDiameter = String.valueOf(displaySpecs.get(i).diameter);
            // Centred in the first column. The area below is centred on the view's midpoint and
            // the mass in the last column.
            canvas.drawText(specDiameter, lineWidth + columnWidth / 2 - displaySpecs.get(i).diameterWidth / 2, baselineY, textPaint);

            // Picks the same formatting that setMultiplier used to measure areaWidth, so the
            // centring matches the printed text.
            if (multiplier == 1)
                canvas.drawText(String.valueOf(displaySpecs.get(i).area), getWidth() / 2 - displaySpecs.get(i).areaWidth / 2, baselineY, textPaint);
            else
                canvas.drawText(decimalFormat.format(displaySpecs.get(i).area), getWidth() / 2 - displaySpecs.get(i).areaWidth / 2, baselineY, textPaint);

            canvas.drawText(String.valueOf(displaySpecs.get(i).mass), getWidth() - columnWidth / 2 - lineWidth - displaySpecs.get(i).massWidth / 2, baselineY, textPaint);
        }

        // Four vertical rules run from the top to the last row's rule. The outer two are inset by
        // half a line so they are not clipped at the edges.
        canvas.drawLine(lineWidth / 2, 0, lineWidth / 2, textY, linePaint);
        canvas.drawLine(lineWidth * 2 + columnWidth, 0, lineWidth * 2 + columnWidth, textY, linePaint);
        canvas.drawLine(lineWidth * 3 + columnWidth * 2, 0, lineWidth * 3 + columnWidth * 2, textY, linePaint);
        canvas.drawLine(getWidth() - lineWidth / 2, 0, getWidth() - lineWidth / 2, textY, linePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The height spec is ignored: the view always takes the computed height below.
        int newWidth = MeasureSpec.getSize(widthMeasureSpec);

        // Allows one row plus one line per spec, plus an extra 30 dp. For example, with 90 px rows
        // and 3 px lines, 16 specs give 93 × 16 + 90 = 1578 px.
        int newHeight = (rowHeight + lineWidth) * specs.size() + DensityUtils.dp2px(30.0F);

        setMeasuredDimension(newWidth, newHeight);
    }

}
