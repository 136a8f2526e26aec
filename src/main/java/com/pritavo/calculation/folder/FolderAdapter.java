/*
 * Binds each FolderBean to an item_folder row: title, save time formatted as year/month/day
 * hour:minute, formula set name, a checkbox showing the in-memory selection, and an image showing
 * whether the item is flagged. The checkbox and flag image are registered for child clicks, which
 * FolderItemChildClickListener handles.
 */
package com.pritavo.calculation.folder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritavo.calculation.R;
import com.pritavo.calculation.data.bean.FolderBean;

import java.text.SimpleDateFormat;
import java.util.List;

class FolderAdapter extends BaseQuickAdapter {
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    final FolderActivity activity;

    public FolderAdapter(FolderActivity activity, List data) {
        super(R.layout.item_folder, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // Items are cast to FolderBean, so the adapter's list must hold only FolderBean.
        bindFolder(baseViewHolder, (FolderBean) o);
    }

    protected void bindFolder(BaseViewHolder holder, FolderBean folder) {
        holder.setText(R.id.tv_title, folder.title)
                .setText(R.id.tv_date, dateFormat.format(folder.time))
                .setText(R.id.tv_group, folder.formula_set_name)
                .setChecked(R.id.cb_check, folder.isCheck)
                .setImageResource(R.id.iv_check, folder.isFlag == 1 ? R.drawable.ic_check_on : R.drawable.ic_check_off)
                .addOnClickListener(R.id.cb_check)
                .addOnClickListener(R.id.iv_check);
    }
}
