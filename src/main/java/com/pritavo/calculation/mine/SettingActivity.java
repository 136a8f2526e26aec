/*
 * Shows the installed version name and, only while LoginSession reports a user id, a logout entry.
 * The version comes from the package manager's info for this app's own package. If that lookup
 * throws NameNotFoundException, the trace is printed and the label keeps its layout text. Logout
 * clears the stored user, shows a toast and closes the screen. The entry's visibility is decided
 * once, in onCreate.
 */
package com.pritavo.calculation.mine;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritavo.calculation.BaseActivity;
import com.pritavo.calculation.R;
import com.pritavo.calculation.common.toast.ToastUtils;
import com.pritavo.calculation.user.login.service.LoginSession;

/** Settings: the app's version and, for a logged-in user, log out. */
public class SettingActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setupWindow((RelativeLayout) findViewById(R.id.rl_top));
        findViewById(R.id.back).setOnClickListener(v -> finishWithCleanup());

        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.setting_version)).setText("当前版本 " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        View logout = findViewById(R.id.setting_logout);
        // GONE rather than INVISIBLE, so for a guest the row takes no space at all.
        logout.setVisibility(LoginSession.isLoggedIn(activity) ? View.VISIBLE : View.GONE);
        logout.setOnClickListener(v -> {
            // Logout only clears UserManager and posts no EventBus event. Login, in contrast,
            // posts UserLoginEvent.
            LoginSession.logout(activity);
            ToastUtils.show(activity, "已退出登录");
            finishWithCleanup();
        });
    }
}
