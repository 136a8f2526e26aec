/*
 * Handles taps on the two child views of a folder row: the flag image toggles isFlag between 0 and
 * 1, redraws the row and saves the flag through FolderDao, while the checkbox toggles isCheck,
 * which only the batch delete and share actions read and which is not saved.
 */
package com.pritavo.calculation.folder;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pritavo.calculation.R;
import com.pritavo.calculation.data.db.FolderDao;
import com.pritavo.calculation.data.bean.FolderBean;

class FolderItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final FolderActivity activity;

    FolderItemChildClickListener(FolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int pos) {
        // Converts the adapter position to a data index by subtracting header rows; FolderActivity
        // adds only footers, so the index equals pos there.
        int rightPos = pos - baseQuickAdapter.getHeaderLayoutCount();
        FolderBean folderBean = (FolderBean) activity.adapter.getItem(rightPos);

        if (view.getId() == R.id.iv_check) {
            if (folderBean != null) {
                folderBean.isFlag = folderBean.isFlag == 0 ? 1 : 0;
                baseQuickAdapter.notifyItemChanged(rightPos);
                FolderDao.getInstance(activity.activity).updateFlag(folderBean.id, folderBean.isFlag);
            }
        } else if (view.getId() == R.id.cb_check) {
            if (folderBean != null) {
                folderBean.isCheck = !folderBean.isCheck;
                baseQuickAdapter.notifyItemChanged(rightPos);
            }
        }
    }
}
