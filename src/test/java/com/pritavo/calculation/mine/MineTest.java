package com.pritavo.calculation.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.pritavo.calculation.AppStart;
import com.pritavo.calculation.MainActivity;
import com.pritavo.calculation.R;
import com.pritavo.calculation.common.AppPaths;
import com.pritavo.calculation.common.user.UserManager;
import com.pritavo.calculation.data.bean.FolderBean;
import com.pritavo.calculation.data.bean.user.UserBean;
import com.pritavo.calculation.data.db.FolderDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

    private static void tab(MainActivity main, int id) {
        main.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void mineTabShowsLoginPromptOrUserAndTheCounts() {
        MainActivity main = AppStart.launch();
        tab(main, R.id.tabMine);
        assertEquals("请先登录", text(main, R.id.user_name));
        assertEquals("0个", text(main, R.id.item_menu_folder_count));
        assertEquals("0次", text(main, R.id.item_menu_count_desc));
        assertEquals(View.GONE, main.findViewById(R.id.item_menu_badge).getVisibility());

        FolderDao dao = FolderDao.getInstance(main);
        FolderBean folder = new FolderBean();
        folder.values = new ArrayList<>();
        dao.insertFolder(folder);
        dao.insertFolder(folder);
        dao.addUsage("a");
        dao.addUsage("b");
        dao.addUsage("a");
        UserBean user = new UserBean();
        user.uid = "7";
        user.name = "张工";
        user.avatar = "/images/avatar.png";
        UserManager.getInstance(main).save(user);

        tab(main, R.id.tabTools);
        tab(main, R.id.tabMine);
        assertEquals("张工", text(main, R.id.user_name));
        assertEquals("2个", text(main, R.id.item_menu_folder_count));
        assertEquals("3次", text(main, R.id.item_menu_count_desc));
        assertEquals(View.VISIBLE, main.findViewById(R.id.item_menu_badge).getVisibility());
    }

    /** Taps the menu's download link, then the dialog's picture; returns the shared stream. */
    private static Uri shareDownloadLink(MainActivity main) {
        main.findViewById(R.id.download_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.download_layout).performClick();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void downloadLinkImageIsSavedOnceAndShared() {
        MainActivity main = AppStart.launch();
        tab(main, R.id.tabMine);
        File image = new File(AppPaths.imageDir + "downloadLink.jpg");
        assertEquals(Uri.fromFile(image), shareDownloadLink(main));
        assertTrue(image.length() > 0);
        image.setLastModified(1000);
        assertEquals(Uri.fromFile(image), shareDownloadLink(main));
        assertEquals(1000, image.lastModified());
    }
}
