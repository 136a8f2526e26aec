/*
 * Handles a confirmed delete by walking the activity's folder list, deleting each checked row by
 * id through FolderDao, then posting a RefreshEvent so the list is rebuilt from the database.
 */
package com.pritavo.calculation.folder;

import android.content.DialogInterface;

import com.pritavo.calculation.data.bean.FolderBean;
import com.pritavo.calculation.data.db.FolderDao;
import com.pritavo.calculation.event.RefreshEvent;

import de.greenrobot.event.EventBus;

/**
 * Confirmed delete: removes the checked rows from the database, then asks the list to reload.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final FolderActivity activity;

    DeleteConfirmListener(FolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FolderDao dao = FolderDao.getInstance(activity.activity);
        for (FolderBean folder : activity.folders) {
            if (folder.isCheck) {
                dao.deleteFolder(folder.id);
            }
        }
        // Posted once after the loop, even when nothing was checked.
        EventBus.getDefault().post(new RefreshEvent());
    }
}
