package com.pritavo.calculation.tools.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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

    /** The tools tab's rows, found by the names of ToolsBean's tools, in its order. */
    private List<TextView> toolRows() {
        main = AppStart.launch();
        main.findViewById(R.id.tabTools).performClick();
        ShadowLooper.idleMainLooper();
        List<TextView> rows = new ArrayList<>();
        for (ToolsBean tool : ToolsBean.getAllTools()) {
            ArrayList<View> found = new ArrayList<>();
            main.getWindow().getDecorView().findViewsWithText(found, tool.name, View.FIND_VIEWS_WITH_TEXT);
            assertEquals(1, found.size());
            rows.add((TextView) found.get(0));
        }
        return rows;
    }

    private StandardQueryActivity openStandardQuery() {
        toolRows().get(2).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(StandardQueryActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(StandardQueryActivity.class, next).setup().get();
    }

    @Test
    public void toolsTabShowsFourToolsAndOpensTheStandardQuery() {
        List<TextView> rows = toolRows();
        List<ToolsBean> tools = ToolsBean.getAllTools();
        assertEquals(4, tools.size());
        for (int i = 0; i < 4; i++) {
            assertEquals(tools.get(i).name, rows.get(i).getText().toString());
            assertEquals(tools.get(i).pic_id, shadowOf(rows.get(i).getCompoundDrawables()[0]).getCreatedFromResId());
        }
        rows.get(0).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("英汉互译"));
        assertNull(shadowOf(main).getNextStartedActivity());

        StandardQueryActivity query = openStandardQuery();
        assertEquals("最新规范", ((TextView) query.findViewById(R.id.title_text)).getText().toString());
    }

    /** The texts the table draws. */
    private static List<String> drawn(RebarMassQueryView view) {
        List<String> texts = new ArrayList<>();
        view.onDraw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }

    @Test
    public void multiplierScalesTheAreaColumn() {
        StandardQueryActivity query = openStandardQuery();
        TextView multiplier = query.findViewById(R.id.multiplier);
        RebarMassQueryView table = query.findViewById(R.id.table_view);
        assertEquals("28.3", drawn(table).get(1));

        multiplier.performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        assertEquals("3", multiplier.getText().toString());
        List<String> texts = drawn(table);
        assertEquals("85", texts.get(1));
        assertFalse(texts.contains("28.3"));

        multiplier.performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        assertEquals("1", multiplier.getText().toString());
        assertEquals("28.3", drawn(table).get(1));
    }
}
