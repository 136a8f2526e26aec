/*
 * Checks the launch path and bottom-tab navigation under Robolectric. The first test builds
 * LoadingActivity directly: after setup, the first-run flag is cleared and at least two formulas
 * are loaded. It then times the handoff: nothing is started at 1.9 s, and MainActivity is started
 * with the splash finishing at 2 s. The second test launches through AppStart and checks tab
 * colours and icons, fragment visibility and the back key. Back on another tab returns to the main
 * tab. On the main tab, a first back only shows a toast, and a second back after 1.5 s finishes
 * the activity.
 */
package com.pritavo.calculation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritavo.calculation.calculate.formula.FormulaSettings;
import com.pritavo.calculation.common.data.DataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartAndTabsTest {

    @Test
    public void firstStartSeedsFormulasAndOpensMainAfterTwoSeconds() {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        assertFalse(DataManager.getInstance(loading).isFirstRun());
        assertTrue(FormulaSettings.getFormulas().size() >= 2);

        // Idling is split into 1900 ms and 100 ms so the checks bracket the 2 s delay: nothing
        // started before it, MainActivity started once it has passed.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(loading).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(loading.isFinishing());
    }

    @Test
    public void tabsSwitchAndBackReturnsToMainThenLeaves() {
        MainActivity main = AppStart.launch();
        int[] tabs = {R.id.tabMain, R.id.tabTools, R.id.tabInformation, R.id.tabMine};
        int[] texts = {R.id.textMainTab, R.id.textToolsTab, R.id.textInformationTab, R.id.textMineTab};
        int[] icons = {R.id.iconMainTab, R.id.iconToolsTab, R.id.iconInformationTab, R.id.iconMineTab};
        int[] selected = {R.drawable.icon_tab_main_selected, R.drawable.icon_tab_tools_selected,
                R.drawable.icon_tab_information_selected, R.drawable.icon_tab_mine_selected};
        int blue = main.getResources().getColor(R.color.blue);
        int gray = main.getResources().getColor(R.color.gray);
        // Clicks from the mine tab down to the main tab, so the loop ends with main selected,
        // which the fragment-visibility check below needs. On each pass only the clicked tab may
        // be blue with its selected icon: at t = 2 the information text is blue and the other
        // three are gray.
        for (int t = 3; t >= 0; t--) {
            main.findViewById(tabs[t]).performClick();
            ShadowLooper.idleMainLooper();
            for (int i = 0; i < 4; i++) {
                assertEquals(i == t ? blue : gray, ((TextView) main.findViewById(texts[i])).getCurrentTextColor());
                ImageView icon = main.findViewById(icons[i]);
                // Identifies the icon by the resource its drawable was created from. Requiring
                // equality with i == t means the selected icon is on the clicked tab and on no
                // other.
                assertEquals(i == t, shadowOf(icon.getDrawable()).getCreatedFromResId() == selected[i]);
            }
        }
        String[] tags = {"engineeringMainFragment", "toolsFragment", "informationFragment", "mineFragment"};
        for (int i = 0; i < 4; i++) {
            // A tag with no fragment would make findFragmentByTag return null and fail here with
            // an exception rather than an assertion.
            assertEquals(i == 0, main.getSupportFragmentManager().findFragmentByTag(tags[i]).isVisible());
        }

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Moves off the main tab first, so this back must select the main tab without finishing.
        main.findViewById(R.id.tabTools).performClick();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        ShadowLooper.idleMainLooper();
        assertEquals(blue, ((TextView) main.findViewById(R.id.textMainTab)).getCurrentTextColor());
        assertFalse(main.isFinishing());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // A back on the main tab, with no back pressed just before it there, only shows the
        // rear_to_finish toast.
        assertEquals(main.getString(R.string.rear_to_finish), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // After idling 1.5 s, a further back still finishes the activity.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }
}
