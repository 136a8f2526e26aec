/*
 * Hosts the rebar table screen with a back button, a title and a multiplier picker. onCreate sets
 * the layout before initViews, because every findViewById there needs the inflated views. Tapping
 * the multiplier text opens a ChoiceDialog listing the choices 1 to 15, and the choice goes to an
 * UnitSelectListener built with this activity.
 */
package com.pritavo.calculation.tools.standard;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritavo.calculation.BaseActivity;
import com.pritavo.calculation.R;
import com.pritavo.calculation.common.ChoiceDialog;

public class StandardQueryActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Looked up from R.id.table_view in initViews, so it is null until onCreate has run.
     */
    RebarMassQueryView queryView;

    //UI
    //region UI
    TextView multiplierText;
    //endregion

    //region Event

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Only the back button and the multiplier text register this
        // listener.
        switch (v.getId()) {
            case R.id.scan_back:
                finish();
                break;
            case R.id.multiplier:
                // The options are strings, so whatever the listener does with a choice works from
                // these labels.
                String[] multipliers = new String[] {"1","2","3","4","5","6","7","8","9","10","11","12","13","14","15"};
                // Uses the inherited activity field from BaseActivity.
                new ChoiceDialog(activity, multipliers, new UnitSelectListener(this)).show();
                break;
        }
    }

    //endregion

    private void initViews() {
        LinearLayout statusBarView = (LinearLayout) findViewById(R.id.status_view);
        setupWindow(statusBarView);

        View backButton = findViewById(R.id.scan_back);
        backButton.setOnClickListener(this);

        multiplierText = (TextView) findViewById(R.id.multiplier);
        multiplierText.setOnClickListener(this);

        queryView = (RebarMassQueryView) findViewById(R.id.table_view);

        // The optional "title" extra replaces the title text only when it is non-empty. Otherwise
        // the layout's own text stays.
        String title = getIntent().getStringExtra("title");
        TextView titleText = (TextView) findViewById(R.id.title_text);
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_standard_query);
        initViews();
    }
}
