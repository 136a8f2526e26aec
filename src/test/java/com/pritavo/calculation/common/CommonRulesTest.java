/*
 * Checks three shared rules under Robolectric: how ValueRangeUtils.isInRange reads interval
 * strings, which strings TextStyleHelper.isValidPhone accepts, and when MyGestureView calls its
 * swipe listener. Each swipe case builds a fresh view, feeds it one down, two moves and one up
 * event, and counts the listener calls.
 */
package com.pritavo.calculation.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.pritavo.calculation.common.util.ValueRangeUtils;
import com.pritavo.calculation.common.view.MyGestureView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonRulesTest {

    @Test
    public void rangeBoundsAreOpenOrClosedAsWritten() {
        // A parenthesis excludes its bound and a square bracket includes it. So "(0,100]" rejects
        // 0 and accepts 100, and "[0,100)" does the reverse at both ends.
        assertFalse(ValueRangeUtils.isInRange("(0,100]", 0));
        assertTrue(ValueRangeUtils.isInRange("(0,100]", 0.5));
        assertTrue(ValueRangeUtils.isInRange("(0,100]", 100));
        assertFalse(ValueRangeUtils.isInRange("(0,100]", 100.1));
        assertTrue(ValueRangeUtils.isInRange("[0,100)", 0));
        assertFalse(ValueRangeUtils.isInRange("[0,100)", 100));
    }

    @Test
    public void rangeWithAnUnboundedSideOrNoRange() {
        // An infinity sign or an empty side leaves that end unbounded. An empty or null range
        // string accepts every value tested here.
        assertTrue(ValueRangeUtils.isInRange("[1,+∞)", 1e9));
        assertFalse(ValueRangeUtils.isInRange("[1,+∞)", 0.99));
        assertTrue(ValueRangeUtils.isInRange("[1,)", 5));
        assertTrue(ValueRangeUtils.isInRange("(-∞,0)", -7));
        assertFalse(ValueRangeUtils.isInRange("(-∞,0)", 0));
        assertTrue(ValueRangeUtils.isInRange("", -42));
        assertTrue(ValueRangeUtils.isInRange(null, 42));
    }

    @Test
    public void phoneIsElevenDigitsStartingWithOne() {
        // Only the first string passes. The others have ten digits, twelve digits, a leading 2 or
        // a trailing letter.
        assertTrue(TextStyleHelper.isValidPhone("13812345678"));
        assertFalse(TextStyleHelper.isValidPhone("1381234567"));
        assertFalse(TextStyleHelper.isValidPhone("138123456789"));
        assertFalse(TextStyleHelper.isValidPhone("23812345678"));
        assertFalse(TextStyleHelper.isValidPhone("1381234567a"));
    }

    @Test
    public void leftToRightSwipeCallsTheListenerOnlyWhenEnabledInModeOne() {
        // The first case moves 300 right and 20 down. Each other case changes one input: leftward
        // travel, more vertical than horizontal travel, gestures disabled, or mode 0. Every one of
        // them must give zero calls.
        assertEquals(1, swipes(true, 1, 300, 20));
        assertEquals(0, swipes(true, 1, -300, 20));
        assertEquals(0, swipes(true, 1, 150, 400));
        assertEquals(0, swipes(false, 1, 300, 20));
        assertEquals(0, swipes(true, 0, 300, 20));
    }

    private int swipes(boolean enabled, int mode, float dx, float dy) {
        MyGestureView view = new MyGestureView(RuntimeEnvironment.getApplication());
        // A one-element array lets the lambda change a count it has captured, because a captured
        // local must be effectively final.
        int[] count = {0};
        view.setOnSwipeListener(() -> count[0]++);
        view.setGestureEnabled(enabled);
        view.setGestureMode(mode);
        float x = 400;
        float y = 500;
        send(view, MotionEvent.ACTION_DOWN, x, y);
        // The travel is split into two halves, so the view sees a midpoint before the end point.
        // The up event repeats the end point.
        send(view, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2);
        send(view, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        send(view, MotionEvent.ACTION_UP, x + dx, y + dy);
        return count[0];
    }

    private static void send(MyGestureView view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
