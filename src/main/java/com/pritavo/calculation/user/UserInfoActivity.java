/*
 * Shows the stored user's name and phone from UserManager and loads the avatar URL into an
 * ECNetImageView, passing the user_header drawable along. All values are read once in onCreate, so
 * a change made elsewhere appears only when the screen is opened again.
 */
package com.pritavo.calculation.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritavo.calculation.BaseActivity;
import com.pritavo.calculation.R;
import com.pritavo.calculation.common.image.ECNetImageView;
import com.pritavo.calculation.common.user.UserManager;

/** The logged-in user's name, phone and avatar. */
public class UserInfoActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, UserInfoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        setupWindow((RelativeLayout) findViewById(R.id.rl_top));
        findViewById(R.id.back).setOnClickListener(v -> finishWithCleanup());

        // No login check is made here; for a guest, the views show whatever UserManager returns.
        UserManager user = UserManager.getInstance(activity);
        ((TextView) findViewById(R.id.info_name)).setText(user.getUserName());
        ((TextView) findViewById(R.id.info_phone)).setText(user.getPhone());
        ((ECNetImageView) findViewById(R.id.info_avatar)).loadImage(activity, user.getAvatarUrl(), R.drawable.user_header);
    }
}
