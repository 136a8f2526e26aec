/*
 * Builds the menu block of the "mine" screen and routes taps on its rows. The constructor inflates
 * the layout, looks up and wires every row in bindViews, and then fills the counters through
 * refreshCounts. refreshCounts is public, so the host can call it again to update the folder
 * count, the usage count and the badge from FolderDao. The host adds the view returned by getView.
 * onClick opens the matching screen for each row, or the download dialog for the download row.
 */
package com.pritavo.calculation.mine.View;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritavo.calculation.R;
import com.pritavo.calculation.data.db.FolderDao;
import com.pritavo.calculation.folder.FolderActivity;
import com.pritavo.calculation.mine.FeedBackActivity;
import com.pritavo.calculation.mine.FormulaUsageCountActivity;
import com.pritavo.calculation.mine.SettingActivity;

public class MineMenuView implements View.OnClickListener {

    private final View rootView;

    private LinearLayout folderItem;
    private TextView folderCountText;

    private LinearLayout usageItem;
    private TextView usageCountText;
    private ImageView badgeImage;

    private LinearLayout downloadItem;

    private LinearLayout feedbackItem;
    private LinearLayout settingItem;

    private Activity activity;

    public MineMenuView(Activity activity) {
        this.activity = activity;

        rootView = View.inflate(activity, R.layout.view_mine_menu, null);
        // Must run before refreshCounts, which writes into the text and image views that are
        // looked up here.
        bindViews();
        refreshCounts();
    }

    private void bindViews() {
        folderItem = (LinearLayout) rootView.findViewById(R.id.mine_menu_folder);
        folderItem.setOnClickListener(this);
        folderCountText = (TextView) rootView.findViewById(R.id.item_menu_folder_count);

        usageItem = (LinearLayout) rootView.findViewById(R.id.mine_menu_use);
        usageItem.setOnClickListener(this);
        usageCountText = (TextView) rootView.findViewById(R.id.item_menu_count_desc);
        badgeImage = (ImageView) rootView.findViewById(R.id.item_menu_badge);

        // downloadItem
        downloadItem = (LinearLayout) rootView.findViewById(R.id.download_layout);
        downloadItem.setOnClickListener(this);

        feedbackItem = (LinearLayout) rootView.findViewById(R.id.mine_menu_feedback);
        feedbackItem.setOnClickListener(this);

        settingItem = (LinearLayout) rootView.findViewById(R.id.mine_menu_setting);
        settingItem.setOnClickListener(this);
    }

    /**
     * Reads both counts from FolderDao at the time of the call, so the shown numbers are only as
     * fresh as the last call. Zero or a negative count hides the badge. For example, a count of 3
     * shows the badge and the text "3次".
     */
    public void refreshCounts() {
        int formulaUsedCount = FolderDao.getInstance(activity).getUsageCount();
        if (formulaUsedCount > 0) {
            badgeImage.setVisibility(View.VISIBLE);
        } else {
            badgeImage.setVisibility(View.GONE);
        }
        usageCountText.setText(formulaUsedCount + "次");

        // Appends the unit character to the count returned by FolderDao.
        folderCountText.setText(FolderDao.getInstance(activity).getFolderCount() + "个");

    }

    public View getView() {
        return rootView;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        // Matches by view identity against the fields set in bindViews, so any other view passed
        // in is ignored.
        if (v == folderItem) {
            FolderActivity.start(activity);
        } else if (v == feedbackItem) {
            FeedBackActivity.start(activity);
        } else if (v == settingItem) {
            SettingActivity.start(activity);
        } else if (v == usageItem) {
            // Queries the count again instead of using the shown text. A tap when the count is
            // zero does nothing.
            int formulaUsedCount = FolderDao.getInstance(activity).getUsageCount();
            if (formulaUsedCount > 0) {
                FormulaUsageCountActivity.start(activity);
            }
        } else if (v == downloadItem) {
            // Creates a new dialog on every tap, built with the activity.
            DownloadLinkDialog dialog = new DownloadLinkDialog(activity);
            dialog.show();
        }
    }

}
