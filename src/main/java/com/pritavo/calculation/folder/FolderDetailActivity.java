/*
 * Shows one saved calculation passed in whole as a serialised FolderBean: the title, the formula
 * set name and the save time as a formatted date fill text views, and each saved value becomes a
 * VariateNameView row in the values layout. The back button is the only click handled and closes
 * the screen.
 */
package com.pritavo.calculation.folder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritavo.calculation.BaseActivity;
import com.pritavo.calculation.R;
import com.pritavo.calculation.calculate.VariateNameView;
import com.pritavo.calculation.common.share.ShareUtils;
import com.pritavo.calculation.data.bean.FolderBean;
import com.pritavo.calculation.data.bean.ValueBean;

import java.text.SimpleDateFormat;

/**
 * One saved result: title, formula set, date and each saved value with its unit.
 */
public class FolderDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The whole bean, values included, is serialised into the intent; onCreate reads it back under
     * the same "folder" key.
     */
    public static void start(Activity activity, FolderBean folder) {
        Intent intent = new Intent(activity, FolderDetailActivity.class);
        intent.putExtra("folder", folder);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_detail);
        setupWindow((RelativeLayout) findViewById(R.id.title_bar));
        findViewById(R.id.iv_back).setOnClickListener(this);

        // The bean is used without a null check, so the activity needs the extra that start puts
        // in.
        FolderBean folder = (FolderBean) getIntent().getSerializableExtra("folder");
        ((TextView) findViewById(R.id.tv_title)).setText(folder.title);
        ((TextView) findViewById(R.id.tv_group)).setText(folder.formula_set_name);
        ((TextView) findViewById(R.id.tv_date)).setText(new SimpleDateFormat("yyyy/MM/dd HH:mm").format(folder.time));

        LinearLayout valuesLayout = (LinearLayout) findViewById(R.id.values_layout);
        for (ValueBean value : folder.values) {
            // the symbol with its subscript, " = ", the calculated (else default) number and the default unit
            VariateNameView row = new VariateNameView(activity, null);
            row.setTextSize(16);
            // This padding is in raw pixels, not dp.
            row.setPadding(0, 8, 0, 8);
            row.setName(value.name, value.sub);
            row.append(" = " + ShareUtils.numberWithUnit(value));
            valuesLayout.addView(row);
        }
    }

    @Override
    public void onClick(View v) {
        // Only iv_back is registered, so any click here means back.
        finishWithCleanup();
    }
}
