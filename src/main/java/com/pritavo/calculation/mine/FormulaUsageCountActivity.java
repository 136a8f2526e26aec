/*
 * Lists how often each formula was used, one text row per entry of FolderDao's usage-count map, in
 * a plain one-line ArrayAdapter. The rows are built once in onCreate in the map's own iteration
 * order, so any ordering comes from the map that getUsageCounts returns. A count that changes
 * while the screen stays open is not shown until the screen is created again.
 */
package com.pritavo.calculation.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.pritavo.calculation.BaseActivity;
import com.pritavo.calculation.R;
import com.pritavo.calculation.data.db.FolderDao;

import java.util.ArrayList;
import java.util.Map;

/**
 * How often each formula was calculated, most used first.
 */
public class FormulaUsageCountActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, FormulaUsageCountActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usage_count);
        setupWindow((RelativeLayout) findViewById(R.id.title_bar));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithCleanup();
            }
        });
        ArrayList<String> rows = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : FolderDao.getInstance(activity).getUsageCounts().entrySet()) {
            // Each row reads name, full-width colon, count and 次: an entry ("单筋矩形截面受弯承载力", 1)
            // becomes "单筋矩形截面受弯承载力：1次", the text CalculateTest expects.
            rows.add(entry.getKey() + "：" + entry.getValue() + "次");
        }
        ((ListView) findViewById(R.id.lv_usage)).setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
    }
}
