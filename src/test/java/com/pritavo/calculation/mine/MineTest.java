/*
 * Tests the mine tab. It checks the header and counters before and after folders, usage records
 * and a user exist. It also checks that the download-link menu saves one JPEG under
 * AppPaths.imageDir and shares it. Switching to another tab and back makes the mine tab show the
 * new values.
 */
package com.pritavo.calculation.mine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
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
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

    private static void tab(MainActivity main, int id) {
        main.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The badge argument is a View visibility constant compared with the badge view's visibility.
     */
    private static void assertShows(MainActivity main, String name, String folders, String uses, int badge) {
        assertEquals(name, ((TextView) main.findViewById(R.id.user_name)).getText().toString());
        assertEquals(folders, ((TextView) main.findViewById(R.id.item_menu_folder_count)).getText().toString());
        assertEquals(uses, ((TextView) main.findViewById(R.id.item_menu_count_desc)).getText().toString());
        assertEquals(badge, main.findViewById(R.id.item_menu_badge).getVisibility());
    }

    @Test
    public void mineTabShowsLoginPromptOrUserAndTheCounts() {
        MainActivity main = AppStart.launch();
        tab(main, R.id.tabMine);
        // With no user and an empty database, the name shows the login prompt, both counts are
        // zero and the badge is hidden.
        assertShows(main, "请先登录", "0个", "0次", View.GONE);

        FolderDao dao = FolderDao.getInstance(main);
        dao.insertFolder(new FolderBean());
        dao.insertFolder(new FolderBean());
        // Three addUsage calls, two of them with the same key, count as three uses.
        dao.addUsage("a");
        dao.addUsage("b");
        dao.addUsage("a");
        // Gson fills the user from lenient JSON. The avatar is a path relative to the server.
        UserManager.getInstance(main).save(new Gson().fromJson("{uid:7,name:张工,avatar:'/images/avatar.png'}", UserBean.class));

        tab(main, R.id.tabTools);
        tab(main, R.id.tabMine);
        assertShows(main, "张工", "2个", "3次", View.VISIBLE);
    }

    /** Menu row, then the dialog's picture; returns the shared file. */
    private static Uri shareDownloadLink(MainActivity main) {
        main.findViewById(R.id.download_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.download_layout).performClick();
        // 200 ms of looper time lets the image be written before the share intent is read.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The shared stream is a file URI, which the caller compares with Uri.fromFile.
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void downloadLinkImageIsSavedOnceAndShared() {
        MainActivity main = AppStart.launch();
        tab(main, R.id.tabMine);
        File image = new File(AppPaths.imageDir + "downloadLink.jpg");
        assertEquals(Uri.fromFile(image), shareDownloadLink(main));
        assertTrue(image.length() > 0);
        // A marker timestamp of 1000 shows whether the second share rewrites the file. Seeing it
        // unchanged proves the existing image is reused.
        image.setLastModified(1000);
        assertEquals(Uri.fromFile(image), shareDownloadLink(main));
        assertEquals(1000, image.lastModified());
    }
}
