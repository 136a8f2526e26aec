package com.pritavo.calculation.folder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pritavo.calculation.AppStart;
import com.pritavo.calculation.MainActivity;
import com.pritavo.calculation.R;
import com.pritavo.calculation.data.bean.FolderBean;
import com.pritavo.calculation.data.bean.ValueBean;
import com.pritavo.calculation.data.bean.ValueUnitBean;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FolderTest {
    private MainActivity main;
    private FolderDao dao;

    @Before
    public void start() {
        main = AppStart.launch();
        dao = FolderDao.getInstance(main);
    }

    private FolderBean save(String title, String set, long time, int flag, ValueBean... values) {
        FolderBean folder = new FolderBean();
        folder.title = title;
        folder.formula_set_name = set;
        folder.time = time;
        folder.isFlag = flag;
        folder.values = new ArrayList<>(Arrays.asList(values));
        dao.insertFolder(folder);
        return folder;
    }

    private static void idle() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private static FolderActivity build(Intent intent) {
        FolderActivity folders = Robolectric.buildActivity(FolderActivity.class, intent).setup().get();
        idle();
        return folders;
    }

    /** Opens the saved results as a user does: mine tab, then its folder row. */
    private FolderActivity open() {
        main.findViewById(R.id.tabMine).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.mine_menu_folder).performClick();
        return build(shadowOf(main).getNextStartedActivity());
    }

    private static String titles(FolderActivity folders) {
        StringBuilder titles = new StringBuilder();
        for (Object folder : ((BaseQuickAdapter) ((RecyclerView) folders.findViewById(R.id.recyclerView)).getAdapter()).getData()) {
            titles.append(((FolderBean) folder).title);
        }
        return titles.toString();
    }

    private static View row(FolderActivity folders, int position) {
        ListView list = (ListView) ((ViewGroup) folders.findViewById(R.id.recyclerView)).getChildAt(0);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    @Test
    public void pagesLoadAsTheListScrolls() {
        for (int i = 0; i < 25; i++) {
            save("r", "S", i, 0);
        }
        FolderActivity folders = open();
        RecyclerView list = folders.findViewById(R.id.recyclerView);
        for (int size : new int[]{10, 20, 25, 25}) {
            assertEquals(size, titles(folders).length());
            list.scrollToPosition(size - 1);
            idle();
        }
    }

    private String flags() {
        StringBuilder flags = new StringBuilder();
        for (FolderBean folder : dao.queryFolders(1, 2)) {
            flags.append(folder.isFlag);
        }
        return flags.toString();
    }

    @Test
    public void sortOptionsOrderRowsAndFlagsAreKept() {
        save("b", "S2", 1, 0);
        save("a", "S3", 2, 1);
        save("c", "S1", 3, 0);
        FolderActivity folders = open();
        assertEquals("cab", titles(folders));
        String[] orders = {"cab", "bac", "abc", "cba", "acb"};
        for (int i = 0; i < orders.length; i++) {
            click(folders, R.id.btn_sort);
            shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(i);
            idle();
            assertEquals(orders[i], titles(folders));
        }

        assertEquals("100", flags());
        ImageView flag = row(folders, 1).findViewById(R.id.iv_check);
        flag.performClick();
        assertEquals("101", flags());
        assertEquals(R.drawable.ic_check_on, shadowOf(flag.getDrawable()).getCreatedFromResId());
        click(folders, R.id.iv_select_all);
        assertEquals("111", flags());
        click(folders, R.id.iv_select_all);
        assertEquals("000", flags());
    }

    @Test
    public void checkedRowsAreSharedOrDeletedAfterConfirmation() {
        save("甲", "S", 1, 0);
        save("乙", "S", 2, 0);
        save("丙", "S", 3, 0);
        FolderActivity folders = open();
        click(folders, R.id.iv_delete);
        assertEquals("未选中任何文件哦！", ShadowToast.getTextOfLatestToast());
        click(folders, R.id.iv_share);
        assertEquals("选中文件后再进行分享！", ShadowToast.getTextOfLatestToast());

        row(folders, 0).findViewById(R.id.cb_check).performClick();
        row(folders, 1).findViewById(R.id.cb_check).performClick();
        click(folders, R.id.iv_share);
        Intent send = shadowOf(folders).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("丙") && text.contains("乙") && !text.contains("甲"));

        click(folders, R.id.iv_delete);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定删除这2条数据吗", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("甲", titles(folders));
        assertEquals(1, dao.getFolderCount());
    }

    /** A value whose last unit is the default one. */
    private static ValueBean value(String name, String sub, String number, String... units) {
        ValueBean value = new ValueBean();
        value.name = name;
        value.sub = sub;
        value.calculate_num = number;
        value.unit = new ArrayList<>();
        for (String unit : units) {
            ValueUnitBean bean = new ValueUnitBean();
            bean.name = unit;
            value.unit.add(bean);
        }
        value.unit.get(units.length - 1).is_default = 1;
        return value;
    }

    @Test
    public void tapOpensDetailOrReturnsTheRowToACaller() {
        long time = 1700000000000L;
        save("梁", "S", time, 0, value("F", "c", "12.5", "kN"), value("A", null, "3", "m²", "mm²"));
        FolderActivity folders = open();
        row(folders, 0).performClick();
        Intent next = shadowOf(folders).getNextStartedActivity();
        FolderDetailActivity detail = Robolectric.buildActivity(FolderDetailActivity.class, next).setup().get();
        ViewGroup values = detail.findViewById(R.id.values_layout);
        String[] texts = {"梁", "S", new SimpleDateFormat("yyyy/MM/dd HH:mm").format(time), "Fc = 12.5 kN", "A = 3 mm²"};
        for (int i = 0; i < texts.length; i++) {
            assertEquals(texts[i], ((TextView) values.getChildAt(i)).getText().toString());
        }

        FolderActivity.startForResult(main, 9);
        FolderActivity pick = build(shadowOf(main).getNextStartedActivity());
        row(pick, 0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        FolderBean back = (FolderBean) shadowOf(pick).getResultIntent().getBundleExtra("data").getSerializable("folder");
        assertEquals("梁", back.title);
        assertTrue(pick.isFinishing());
    }

    private static void swipe(Activity activity) {
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            activity.dispatchTouchEvent(MotionEvent.obtain(0, i * 50, actions[i], 20 + i * 140, 300 + i * 5, 0));
        }
    }

    @Test
    public void leftToRightSwipeClosesFolderButNotMain() {
        FolderActivity folders = open();
        swipe(main);
        assertFalse(main.isFinishing());
        swipe(folders);
        assertTrue(folders.isFinishing());
    }
}
