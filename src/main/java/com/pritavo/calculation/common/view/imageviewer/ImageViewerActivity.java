/*
 * A full-screen activity that reads an image URL from its launching intent and hands it to an
 * ECNetImageView to load, passing the platform's gallery icon resource along with it.
 */
package com.pritavo.calculation.common.view.imageviewer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pritavo.calculation.BaseActivity;
import com.pritavo.calculation.R;
import com.pritavo.calculation.common.image.ECNetImageView;

/** The image at a URL, full screen. */
public class ImageViewerActivity extends BaseActivity {
    /**
     * The URL travels as the "url" extra, which onCreate reads back; a null URL is passed on
     * unchanged.
     */
    public static void start(Activity activity, String url) {
        activity.startActivity(new Intent(activity, ImageViewerActivity.class).putExtra("url", url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        ECNetImageView image = (ECNetImageView) findViewById(R.id.image_view);
        image.loadImage(this, getIntent().getStringExtra("url"), android.R.drawable.ic_menu_gallery);
    }
}
