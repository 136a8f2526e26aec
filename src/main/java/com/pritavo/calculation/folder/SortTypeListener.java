package com.pritavo.calculation.folder;

import android.content.DialogInterface;

/**
 * The picked index of FolderActivity.sortOptions becomes the sort type; the list reloads from page 1.
 */
class SortTypeListener implements DialogInterface.OnClickListener {
    final FolderActivity activity;

    SortTypeListener(FolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.sortType = which;
        // Back to page 1, because offsets into the old order do not match the new one.
        activity.page = 1;
        activity.loadFolders();
    }
}
