/*
 * Tests the tools tab, which is opened before each test. Each tool row's left icon must match
 * ToolsBean.getAllTools, a tool without a screen must answer with a toast, and the standard query
 * screen's multiplier must scale the rebar table's area column.
 */
package com.pritavo.calculation.tools.standard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.pritavo.calculation.AppStart;
import com.pritavo.calculation.MainActivity;
import com.pritavo.calculation.R;
import com.pritavo.calculation.data.bean.tools.ToolsBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    private MainActivity main;

    @Before
    public void openToolsTab() {
        main = AppStart.launch();
        main.findViewById(R.id.tabTools).performClick();
        ShadowLooper.idleMainLooper();
    }

    private TextView row(String name) {
        ArrayList<View> found = new ArrayList<>();
        // This searches the whole window for views whose text contains name. found.get(0) throws
        // when none match, and the first match wins when several do.
        main.getWindow().getDecorView().findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        return (TextView) found.get(0);
    }

    private StandardQueryActivity openStandardQuery() {
        row("最新规范").performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(StandardQueryActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(StandardQueryActivity.class, next).setup().get();
    }

    @Test
    public void toolsTabShowsFourToolsAndOpensTheStandardQuery() {
        for (ToolsBean tool : ToolsBean.getAllTools()) {
            // Index 0 of getCompoundDrawables is the left drawable, and Robolectric records the
            // resource it was created from.
            assertEquals(tool.pic_id, shadowOf(row(tool.name).getCompoundDrawables()[0]).getCreatedFromResId());
        }
        row("英汉互译").performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("英汉互译"));
        // That tool starts no activity; it only shows a toast naming it.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("最新规范", ((TextView) openStandardQuery().findViewById(R.id.title_text)).getText().toString());
    }

    /** The drawn 6 mm area. */
    private static String area6(RebarMassQueryView view) {
        List<String> texts = new ArrayList<>();
        // A Canvas subclass records every drawText string in call order instead of drawing, so
        // onDraw's output can be read back.
        view.onDraw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts.get(1);
    }

    private static void pick(TextView multiplier, int index) {
        multiplier.performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(index);
        // Picking dialog item i must set the multiplier text to i + 1.
        assertEquals(String.valueOf(index + 1), multiplier.getText().toString());
    }

    @Test
    public void multiplierScalesTheAreaColumn() {
        StandardQueryActivity query = openStandardQuery();
        TextView multiplier = query.findViewById(R.id.multiplier);
        RebarMassQueryView table = query.findViewById(R.id.table_view);
        assertEquals("28.3", area6(table));
        pick(multiplier, 2);
        // Item 2 means a multiplier of 3. 28.3 times 3 is 84.9, which is drawn as 85. Picking item
        // 0 restores 28.3.
        assertEquals("85", area6(table));
        pick(multiplier, 0);
        assertEquals("28.3", area6(table));
    }
}
