/*
 * Keeps the dialog and a file path until run. run builds an ACTION_SEND intent of type image/jpeg,
 * with a file Uri for path as the stream, and starts the system chooser from the dialog's context.
 */
package com.pritavo.calculation.mine.View;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Shares the saved download-link image through the system chooser.
 */
class ShareRunnable implements Runnable {
    final DownloadLinkDialog dialog;
    final String path;

    ShareRunnable(DownloadLinkDialog dialog, String path) {
        this.dialog = dialog;
        this.path = path;
    }

    @Override
    public void run() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        dialog.context.startActivity(Intent.createChooser(intent, "分享下载链接"));
    }
}
