/*
 * Shows the user header and sends taps to either login or the profile screen. The constructor
 * inflates the layout with the application context, gets the UserManager, binds the views and then
 * calls refresh. Both refresh and onClick treat an empty user id from UserManager as logged out.
 * refresh is public, so the host can call it after the login state changes to redraw the name and
 * avatar.
 */
package com.pritavo.calculation.mine.View;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritavo.calculation.R;
import com.pritavo.calculation.common.user.UserManager;
import com.pritavo.calculation.common.image.ECNetImageView;
import com.pritavo.calculation.user.UserInfoActivity;
import com.pritavo.calculation.user.login.UserLoginActivity;

public class UserHeaderView implements View.OnClickListener {

    private Activity activity;

    private Context context;

    private RelativeLayout userInfoArea;
    private LinearLayout loginArea;

    private ECNetImageView avatarView;

    private TextView nameText;

    private View rootView;

    private UserManager userManager;

    public UserHeaderView(Activity activity) {
        this.activity = activity;
        // The application context is used only to inflate. Starting activities and loading the
        // avatar go through the activity.
        this.context = activity.getApplicationContext();

        rootView = View.inflate(context, R.layout.view_userheader, null);

        userManager = UserManager.getInstance(activity);

        bindViews();
        refresh();
    }

    private void bindViews() {
        userInfoArea = (RelativeLayout) rootView.findViewById(R.id.mine_user);
        userInfoArea.setOnClickListener(this);

        loginArea = (LinearLayout) rootView.findViewById(R.id.user_login_layout);
        loginArea.setOnClickListener(this);

        avatarView = (ECNetImageView) rootView.findViewById(R.id.user_image);

        nameText = (TextView) rootView.findViewById(R.id.user_name);
    }

    public View getView() {
        return rootView;
    }

    public void refresh() {
        // An empty or null user id counts as logged out. The name shows a login prompt and the
        // avatar falls back to the bundled default.
        if (TextUtils.isEmpty(userManager.getUserId())) {
            nameText.setText("请先登录");
            avatarView.setImageResource(R.drawable.user_header);
        } else {
            nameText.setText(userManager.getUserName());
            // The default drawable is passed in case the remote avatar is missing or not yet
            // loaded.
            avatarView.loadImage(activity, userManager.getAvatarUrl(), R.drawable.user_header);
        }
    }

    @Override
    public void onClick(View v) {
        // Both areas act the same way. The user id is read again at tap time, so the target
        // matches the current login state even if refresh has not been called.
        if (v == userInfoArea || v == loginArea) {
            String userId = userManager.getUserId();

            if (TextUtils.isEmpty(userId)) {
                Intent intent = new Intent(activity, UserLoginActivity.class);
                activity.startActivity(intent);
            } else {
                UserInfoActivity.start(activity);
            }
        }
    }

}
