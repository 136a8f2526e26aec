/*
 * Exercises the account screens against a StubServer on port 8089. The server is started before
 * and stopped after each test, and UserApi supplies verification codes and records feedback. Each
 * test follows the real path: LoadingActivity leads to MainActivity, the mine tab opens the other
 * screens, and every next screen is built from the intent its opener started. Server answers
 * arrive asynchronously, so the tests wait with AppStart.waitFor for a toast, a finishing activity
 * or stored user data.
 */
package com.pritavo.calculation.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritavo.calculation.ApplicationManager;
import com.pritavo.calculation.AppStart;
import com.pritavo.calculation.LoadingActivity;
import com.pritavo.calculation.MainActivity;
import com.pritavo.calculation.R;
import com.pritavo.calculation.common.user.UserManager;
import com.pritavo.calculation.data.bean.user.UserBean;
import com.pritavo.calculation.mine.FeedBackActivity;
import com.pritavo.calculation.mine.SettingActivity;
import com.pritavo.calculation.user.login.UserLoginActivity;
import com.pritavo.calculation.user.login.UserRegisterActivity;
import com.pritavo.calculation.user.login.UserResetPasswordActivity;
import com.pritavo.calculation.user.login.service.LoginSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;
import stubserver.UserApi;

/**
 * Login, registration, password reset, feedback, profile refresh, log-out and user info, through
 * the screens and the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UserTest {
    /**
     * The phone of an account the server already knows. Logging in with it and 123456 yields uid
     * 10001, and registering it again is refused.
     */
    private static final String DEMO = "13800000000";
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(8089);
    }

    /**
     * Lets the answers still on their way arrive first: Volley's queue outlives the test, and a GET
     * left unfinished would hold back the same GET in the next test.
     */
    @After
    public void stopServer() throws InterruptedException {
        // Ten rounds of 50 ms looper time plus a 30 ms real sleep let answers from background
        // threads be posted and handled before the server stops.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }
        server.stop();
    }

    /** As AppStart.launch, but keeps the controller so the main screen can be resumed. */
    private static ActivityController<MainActivity> launch() {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Two seconds of looper time let the loading screen run its posted work until it has
        // started the main screen.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return Robolectric.buildActivity(MainActivity.class, shadowOf(loading).getNextStartedActivity()).setup();
    }

    private static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails at once when the opener started a different screen than expected.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        ShadowLooper.idleMainLooper();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void waitForToast(String text) {
        AppStart.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** The mine tab's login area opens the login screen. */
    private static UserLoginActivity openLogin(MainActivity main) {
        click(main, R.id.tabMine);
        click(main, R.id.user_login_layout);
        return open(main, UserLoginActivity.class);
    }

    private static void login(UserLoginActivity login, String password) {
        type(login, R.id.phone, DEMO);
        type(login, R.id.password, password);
        click(login, R.id.login);
    }

    /** Sends a code to the phone; the countdown runs; the code the server made is typed in. */
    private static void sendCode(Activity activity, String phone) {
        type(activity, R.id.phone, phone);
        click(activity, R.id.sendCode);
        TextView send = activity.findViewById(R.id.sendCode);
        AppStart.waitFor(() -> send.getText().toString().endsWith("秒后重试"));
        assertTrue(send.getText().toString().endsWith("秒后重试"));
        assertFalse(send.isEnabled());
        type(activity, R.id.verify_code, UserApi.codeFor(phone));
    }

    private static void saveDemoUser() {
        UserBean user = new UserBean();
        user.uid = "10001";
        user.name = "演示用户";
        user.phone = DEMO;
        user.avatar = ApplicationManager.serverUrl(RuntimeEnvironment.getApplication()) + "/images/avatar.png";
        UserManager.getInstance(RuntimeEnvironment.getApplication()).save(user);
    }

    @Test
    public void login() {
        ActivityController<MainActivity> main = launch();
        UserLoginActivity login = openLogin(main.get());
        // "+86" fails the local phone check: the field gets an error and no dialog appears.
        type(login, R.id.phone, "+86");
        type(login, R.id.password, "123456");
        click(login, R.id.login);
        assertNotNull(((EditText) login.findViewById(R.id.phone)).getError());
        assertNull(ShadowDialog.getLatestDialog());

        // The server rejects a wrong password, and the login screen shows a failure toast.
        login(login, "wrong");
        waitForToast("登录失败，请重试！");

        login(login, "123456");
        AppStart.waitFor(login::isFinishing);
        assertTrue(login.isFinishing());
        assertEquals("10001", UserManager.getInstance(login).getUserId());
        // Pausing and resuming makes the main screen show the newly stored user.
        main.pause().resume();
        assertEquals("演示用户", text(main.get(), R.id.user_name));
    }

    @Test
    public void registerWithCode() {
        UserLoginActivity login = openLogin(launch().get());
        click(login, R.id.register);
        UserRegisterActivity register = open(login, UserRegisterActivity.class);
        // A new number registers. The login screen finishes too, and the stored name becomes
        // 用户0001.
        sendCode(register, "13900000001");
        type(register, R.id.password, "abc123");
        click(register, R.id.register_submit);
        AppStart.waitFor(register::isFinishing);
        assertEquals("注册成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        assertEquals("用户0001", UserManager.getInstance(login).getUserName());

        // Registering the already known demo number is refused with a toast.
        register = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
        sendCode(register, DEMO);
        type(register, R.id.password, "abc123");
        click(register, R.id.register_submit);
        waitForToast("此手机号已经被注册!");
    }

    @Test
    public void resetPasswordThenLogin() {
        UserLoginActivity login = openLogin(launch().get());
        click(login, R.id.resetPassword);
        UserResetPasswordActivity reset = open(login, UserResetPasswordActivity.class);
        sendCode(reset, DEMO);
        type(reset, R.id.password, "654321");
        click(reset, R.id.reset);
        AppStart.waitFor(reset::isFinishing);
        assertEquals("重置密码成功，请用新密码登录！", ShadowToast.getTextOfLatestToast());

        // After the reset the new password logs in, and LoginSession then reports a logged-in
        // state.
        login(login, "654321");
        AppStart.waitFor(login::isFinishing);
        assertTrue(LoginSession.isLoggedIn(login));
    }

    @Test
    public void feedbackReachesServer() {
        // A user is stored before launch, so the screens start logged in as the demo user.
        saveDemoUser();
        MainActivity main = launch().get();
        click(main, R.id.tabMine);
        click(main, R.id.mine_menu_feedback);
        FeedBackActivity feedback = open(main, FeedBackActivity.class);
        type(feedback, R.id.feedback_content, "希望增加公式");
        click(feedback, R.id.feedback_submit);
        AppStart.waitFor(feedback::isFinishing);
        // UserApi.feedback holds what the server received. A single entry shows exactly one
        // submission arrived.
        assertEquals(List.of("希望增加公式"), UserApi.feedback);
    }

    @Test
    public void profileRefreshAfterStart() {
        // The stored user has an old name and no phone. After launch the app fetches the profile
        // from the server, and both are overwritten.
        UserBean stale = new UserBean();
        stale.uid = "10001";
        stale.name = "旧名字";
        UserManager.getInstance(RuntimeEnvironment.getApplication()).save(stale);
        MainActivity main = launch().get();
        AppStart.waitFor(() -> DEMO.equals(UserManager.getInstance(main).getPhone()));
        assertEquals("演示用户", UserManager.getInstance(main).getUserName());
        assertEquals(DEMO, UserManager.getInstance(main).getPhone());
    }

    @Test
    public void settingsLogOut() {
        saveDemoUser();
        ActivityController<MainActivity> main = launch();
        click(main.get(), R.id.tabMine);
        assertEquals("演示用户", text(main.get(), R.id.user_name));
        click(main.get(), R.id.mine_menu_setting);
        SettingActivity setting = open(main.get(), SettingActivity.class);
        assertEquals("当前版本 1.0", text(setting, R.id.setting_version));
        click(setting, R.id.setting_logout);
        // Logging out finishes the settings screen at once, with no wait on the server.
        assertTrue(setting.isFinishing());
        main.pause().resume();
        assertEquals("请先登录", text(main.get(), R.id.user_name));
    }

    @Test
    public void userInfoShowsTheUser() {
        saveDemoUser();
        MainActivity main = launch().get();
        click(main, R.id.tabMine);
        click(main, R.id.mine_user);
        UserInfoActivity info = open(main, UserInfoActivity.class);
        assertEquals("演示用户", text(info, R.id.info_name));
        assertEquals(DEMO, text(info, R.id.info_phone));
        ImageView avatar = info.findViewById(R.id.info_avatar);
        // The avatar is fetched over the network, so the test waits until the drawable is 96
        // pixels wide.
        AppStart.waitFor(() -> avatar.getDrawable().getIntrinsicWidth() == 96);
        assertEquals(96, avatar.getDrawable().getIntrinsicWidth());
    }
}
