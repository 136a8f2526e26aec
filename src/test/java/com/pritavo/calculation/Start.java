/*
 * Runs either as a program or as a Robolectric test that walks the app's four bottom tabs after
 * launch. main runs this class through JUnitCore, prints each failure's trace and exits with 0 on
 * success, else 1. The test starts StubServer on port 8089 and launches through AppStart. For each
 * tab it clicks the tab and idles, then prints the shown texts depth first and draws the content
 * view into a PNG. NATIVE graphics mode lets that draw produce real pixels.
 */
package com.pritavo.calculation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * The app's start on this machine: the server stand-in, then LoadingActivity under Robolectric
 * through its 2 s splash into MainActivity; prints each tab's texts and writes target/start-N.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Start.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(8089);
        new File("target").mkdirs();
        MainActivity main = AppStart.launch();
        int[] tabs = {R.id.tabMain, R.id.tabTools, R.id.tabInformation, R.id.tabMine};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // The condition never holds, so this runs the main looper for the full 5 s, giving the
            // tab's content and any network answers time to arrive.
            AppStart.waitFor(() -> false);
            View content = main.findViewById(android.R.id.content);
            System.out.println("--- tab " + i);
            print(content);
            // Sized from the laid-out content view. createBitmap throws on a zero width or height,
            // so this needs setup to have laid the view out.
            Bitmap bitmap = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
            content.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/start-" + i + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        server.stop();
    }

    private static void print(View view) {
        // isShown also checks ancestors, so a hidden subtree prints nothing.
        if (!view.isShown()) {
            return;
        }
        // Empty TextViews are skipped. Buttons and edit fields are TextViews too, so their labels
        // and contents print as well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
