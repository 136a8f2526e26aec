/*
 * Binds rows of the "mine" list to the item_mine layout. The library calls convert for each row,
 * and convert casts the untyped item to MineBean and forwards it to bindItem.
 */
package com.pritavo.calculation.mine.View;

import android.content.Context;
import android.content.res.Resources;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritavo.calculation.R;
import com.pritavo.calculation.data.bean.mine.MineBean;

import java.util.List;

public class MineAdapter extends BaseQuickAdapter {

    private Context context;

    @SuppressWarnings("deprecation")
    private final Resources resources;

    /**
     * Each entry of dataList becomes one row built from R.layout.item_mine.
     */
    public MineAdapter(Context context, List<MineBean> dataList) {
        super(R.layout.item_mine, dataList);
        this.context = context;
        this.resources = context.getResources();
    }

    @SuppressWarnings("deprecation")
    protected void bindItem(BaseViewHolder holder, MineBean item) {
        // Ignores the item, so every row shows the same text.
        holder.setText(R.id.tv_mine_item, "sample_user");
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // Throws ClassCastException if the list holds anything other than MineBean.
        bindItem(holder, (MineBean) item);
    }

}
