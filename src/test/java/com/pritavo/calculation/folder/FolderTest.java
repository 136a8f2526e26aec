/*
 * Drives the folder list through the real screens. Rows are saved with FolderDao, then
 * FolderActivity is opened from the mine tab and checked for paging, sorting, flag toggling,
 * sharing, deleting, opening a detail or returning a row to a caller, and closing on a swipe. Each
 * test launches a fresh MainActivity in start and reads the same database through dao. The helpers
 * click a view and then run the main looper for 100 ms, so posted work and page loads finish
 * before the test asserts.
 */
package com.pritavo.calculation.folder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pritavo.calculation.AppStart;
import com.pritavo.calculation.MainActivity;
import com.pritavo.calculation.R;
import com.pritavo.calculation.data.bean.FolderBean;
import com.pritavo.calculation.data.db.FolderDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class FolderTest {
    private MainActivity main;
    private FolderDao dao;

    @Before
    public void start() {
        main = AppStart.launch();
        dao = FolderDao.getInstance(main);
    }

    /** fields: a FolderBean's JSON, no braces. */
    private void save(String fields) {
        // The fields are placed after an empty values array inside braces, so callers pass bare
        // key:value pairs. Gson's lenient parsing accepts the unquoted keys and values.
        dao.insertFolder(new Gson().fromJson("{values:[]," + fields + "}", FolderBean.class));
    }

    private static void idle() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private FolderActivity build() {
        // The intent is the next activity the main screen started. This is valid only right after
        // an action that starts FolderActivity.
        FolderActivity folders = Robolectric.buildActivity(FolderActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        return folders;
    }

    private FolderActivity open() {
        click(main, R.id.tabMine);
        click(main, R.id.mine_menu_folder);
        return build();
    }

    private static String titles(FolderActivity activity) {
        return activity.folders.stream().map(folder -> folder.title).collect(Collectors.joining());
    }

    /** A row on screen: the RecyclerView stand-in holds a ListView. */
    private static View row(FolderActivity folders, int position) {
        return ((ViewGroup) ((ViewGroup) folders.findViewById(R.id.recyclerView)).getChildAt(0)).getChildAt(position);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    @Test
    public void pagesLoadAsTheListScrolls() {
        for (int i = 0; i < 25; i++) {
            save("time:" + i);
        }
        FolderActivity folders = open();
        RecyclerView list = folders.findViewById(R.id.recyclerView);
        // Opening the list loads 10 rows. Scrolling to the last loaded row fetches the next 10 and
        // then the last 5. A further scroll at 25 rows loads nothing more.
        for (int size : new int[]{10, 20, 25, 25}) {
            assertEquals(size, folders.folders.size());
            list.scrollToPosition(size - 1);
            idle();
        }
    }

    /** Flags in the database, by title. */
    private String flags() {
        // Each folder's flag becomes one character. So "101" means the first and third folders
        // returned are flagged.
        return dao.queryFolders(1, 2).stream().map(folder -> "" + folder.isFlag).collect(Collectors.joining());
    }

    @Test
    public void sortOptionsOrderRowsAndFlagsAreKept() {
        save("title:b,formula_set_name:S2,time:1");
        save("title:a,formula_set_name:S3,time:2,isFlag:1");
        save("title:c,formula_set_name:S1,time:3");
        FolderActivity folders = open();
        // The default order is newest time first: c (time 3), a (time 2), b (time 1).
        assertEquals("cab", titles(folders));
        // Dialog item i must give orders[i]. With times b=1, a=2, c=3, the first four items are
        // newest first, oldest first, title ascending and title descending. The last item puts the
        // flagged a first.
        String[] orders = {"cab", "bac", "abc", "cba", "acb"};
        for (int i = 0; i < orders.length; i++) {
            click(folders, R.id.btn_sort);
            shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(i);
            idle();
            assertEquals(orders[i], titles(folders));
        }

        assertEquals("100", flags());
        // In the last order, acb, row 1 is c. Its check icon sets c's flag in the database, which
        // turns "100" into "101".
        row(folders, 1).findViewById(R.id.iv_check).performClick();
        assertEquals("101", flags());
        // From "101", select-all sets every flag. A second press clears them all.
        click(folders, R.id.iv_select_all);
        assertEquals("111", flags());
        click(folders, R.id.iv_select_all);
        assertEquals("000", flags());
    }

    @Test
    public void checkedRowsAreSharedOrDeletedAfterConfirmation() {
        save("title:甲,time:1");
        save("title:乙,time:2");
        save("title:丙,time:3");
        FolderActivity folders = open();
        // With nothing checked, delete and share each answer with their own toast.
        click(folders, R.id.iv_delete);
        assertEquals("未选中任何文件哦！", ShadowToast.getTextOfLatestToast());
        click(folders, R.id.iv_share);
        assertEquals("选中文件后再进行分享！", ShadowToast.getTextOfLatestToast());

        // Newest first puts 丙 at row 0 and 乙 at row 1, so 甲 stays unchecked.
        row(folders, 0).findViewById(R.id.cb_check).performClick();
        row(folders, 1).findViewById(R.id.cb_check).performClick();
        click(folders, R.id.iv_share);
        // Share starts a chooser. The ACTION_SEND intent it wraps carries the checked titles as
        // text.
        Intent send = shadowOf(folders).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("丙") && text.contains("乙") && !text.contains("甲"));

        click(folders, R.id.iv_delete);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定删除这2条数据吗", shadowOf(confirm).getMessage().toString());
        // Confirming removes the two checked rows, leaving only 甲 both on screen and in the
        // database.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("甲", titles(folders));
        assertEquals(1, dao.getFolderCount());
    }

    @Test
    public void tapOpensDetailOrReturnsTheRowToACaller() {
        // The expected date is formatted from the same fixed timestamp with the same pattern, so
        // it matches whatever the JVM's default time zone is.
        long time = 1700000000000L;
        save("title:梁,formula_set_name:S,time:" + time + ",values:[{name:F,sub:c,calculate_num:12.5,"
                + "unit:[{name:kN,is_default:1}]},{name:A,calculate_num:3,unit:[{name:m²},{name:mm²,is_default:1}]}]");
        FolderActivity folders = open();
        row(folders, 0).performClick();
        Intent next = shadowOf(folders).getNextStartedActivity();
        FolderDetailActivity detail = Robolectric.buildActivity(FolderDetailActivity.class, next).setup().get();
        ViewGroup values = detail.findViewById(R.id.values_layout);
        // The detail shows the title, the set name and the time, then one line per value: name
        // plus sub, an equals sign, the number and its is_default unit. A shows mm² because that
        // unit is marked default, and 3 prints without decimals.
        String[] texts = {"梁", "S", new SimpleDateFormat("yyyy/MM/dd HH:mm").format(time), "Fc = 12.5 kN", "A = 3 mm²"};
        for (int i = 0; i < texts.length; i++) {
            assertEquals(texts[i], ((TextView) values.getChildAt(i)).getText().toString());
        }

        // Started for a result with request code 9, a row tap finishes the picker and returns the
        // bean serialized under data/folder.
        FolderActivity.startForResult(main, 9);
        FolderActivity pick = build();
        row(pick, 0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        Intent result = shadowOf(pick).getResultIntent();
        assertEquals("梁", ((FolderBean) result.getBundleExtra("data").getSerializable("folder")).title);
        assertTrue(pick.isFinishing());
    }

    private static void swipe(Activity activity) {
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            // Three events 50 ms apart go from x=20 through 160 to 300 while y drifts only from
            // 300 to 310. This makes a mostly horizontal, left-to-right swipe.
            activity.dispatchTouchEvent(MotionEvent.obtain(0, i * 50, actions[i], 20 + i * 140, 300 + i * 5, 0));
        }
    }

    @Test
    public void leftToRightSwipeClosesFolderButNotMain() {
        FolderActivity folders = open();
        // The same swipe that finishes FolderActivity must leave the main screen running.
        swipe(main);
        assertFalse(main.isFinishing());
        swipe(folders);
        assertTrue(folders.isFinishing());
    }
}
