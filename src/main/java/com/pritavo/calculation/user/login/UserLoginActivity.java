/*
 * Login screen: validates phone and password input, encodes the password and hands both to a
 * UserPresenter, then reacts to result codes in handleMessage by showing or dismissing a loading
 * dialog, saving the session and closing. The single presenter is created at the end of initViews,
 * so initViews must run before any login click. The screen also closes on any UserLoginEvent from
 * the default EventBus, registering in onCreate and unregistering in onDestroy.
 */
package com.pritavo.calculation.user.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;
import com.pritavo.calculation.BaseActivity;
import com.pritavo.calculation.R;
import com.pritavo.calculation.common.TextStyleHelper;
import com.pritavo.calculation.common.security.PasswordEncoder;
import com.pritavo.calculation.common.util.DensityUtils;
import com.pritavo.calculation.common.util.MessageHandler;
import com.pritavo.calculation.common.util.HandlerCallback;
import com.pritavo.calculation.common.toast.ToastUtils;
import com.pritavo.calculation.common.view.LoadingDialog;
import com.pritavo.calculation.data.bean.user.UserLoginBean;
import com.pritavo.calculation.user.event.UserLoginEvent;
import com.pritavo.calculation.user.login.service.LoginSession;
import com.pritavo.calculation.user.login.service.UserPresenter;

public class UserLoginActivity extends BaseActivity implements View.OnClickListener,
        HandlerCallback {

    private ImageView backButton;
    EditText phoneInput;
    EditText passwordInput;
    private ImageView clearPhoneButton;
    Button loginButton;
    private TextView registerLink;
    private TextView resetPasswordLink;

    private UserPresenter loginPresenter;

    private LoadingDialog loadingDialog;

    private TextWatcher textWatcher = new LoginTextWatcher(this);

    /**
     * Constructed with this activity as its HandlerCallback, the interface whose handleMessage is
     * implemented below.
     */
    MessageHandler handler = new MessageHandler(this);

    //User login
    private void login(String phone, String password) {
        // The presenter receives only the PasswordEncoder output; the raw field text goes no
        // further than this method.
        loginPresenter.login(phone, PasswordEncoder.encode(password));
    }

    private void initViews() {

        setupWindow((RelativeLayout) findViewById(R.id.rl_top));

        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(this);

        phoneInput = (EditText) findViewById(R.id.phone);
        phoneInput.addTextChangedListener(textWatcher);
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);

        passwordInput = (EditText) findViewById(R.id.password);
        passwordInput.addTextChangedListener(textWatcher);

        clearPhoneButton = (ImageView) findViewById(R.id.clear);
        clearPhoneButton.setOnClickListener(this);
        // The clear button starts hidden; handleMessage later hides or shows it for codes 4001 and
        // 4002.
        clearPhoneButton.setVisibility(View.INVISIBLE);

        loginButton = (Button) findViewById(R.id.login);
        loginButton.setOnClickListener(this);
        // Login starts non-clickable and, on API 11 and up where View.setAlpha exists, at 30%
        // opacity; the field is package-visible, so classes in this package can change that state.
        loginButton.setClickable(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            loginButton.setAlpha(0.3f);
        }

        registerLink = (TextView) findViewById(R.id.register);
        registerLink.setOnClickListener(this);

        TextStyleHelper.setButtonStyle(loginButton, DensityUtils.dp2px(1.0f),
                getResources().getColor(R.color.color_ff5a23), getResources().getColor(R.color.color_ff5a23), DensityUtils.dp2px(1.0f));

        resetPasswordLink = (TextView) findViewById(R.id.resetPassword);
        resetPasswordLink.setOnClickListener(this);

        loadingDialog = new LoadingDialog(activity, true);

        initPresenter();
    }

    private void initPresenter() {
        loginPresenter = new UserPresenter(activity);
        loginPresenter.setListener(new LoginRequestListener(this));
    }

    /**
     * Dispatches on msg.what: 4001 and 4002 hide and show the clear button, 1000 shows the loading
     * dialog, 1002 and 1003 dismiss it and handle the login outcome, and other codes are ignored.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4001:
                clearPhoneButton.setVisibility(View.INVISIBLE);
                break;
            case 4002:
                clearPhoneButton.setVisibility(View.VISIBLE);
                break;

            case 1000:
                loadingDialog.showLoading();
                break;

            case 1002:
                loadingDialog.dismiss();

                UserLoginBean data = (UserLoginBean) msg.obj;
                // Success needs a non-null bean, non-null inner data and a non-empty uid; a
                // response whose uid is empty gets the server-error toast and the screen stays
                // open.
                if (data != null && data.data != null && !TextUtils.isEmpty(data.data.uid)) {
                    ToastUtils.show(activity, "登录成功");
                    // The session is saved before finishWithCleanup, so it is already stored when
                    // the screen closes.
                    LoginSession.saveSession(activity, data.data);
                    finishWithCleanup();
                } else {
                    ToastUtils.show(activity,  "服务器异常，请重试！");
                }
                break;

            case 1003:
                loadingDialog.dismiss();
                ToastUtils.show(activity, "登录失败，请重试！");
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == loginButton) {
            // Normalises the phone by trimming, removing every space, then removing every "+86"
            // wherever it occurs; e.g. " +86 123 4567 " becomes "1234567".
            String phone = phoneInput.getText().toString().trim().replaceAll(" ", "").replaceAll("\\+86", "");
            String password = passwordInput.getText().toString().trim();

            // Checks run as phone empty, password empty, then phone format; the first failure
            // marks and focuses its field and returns, so with both fields empty only the phone
            // error shows.
            if (TextUtils.isEmpty(phone)) {
                phoneInput.setError(TextStyleHelper.styleError(activity, "手机号不能为空"));
                phoneInput.requestFocus();
                return;
            }

            if (TextUtils.isEmpty(password)) {
                passwordInput.setError(TextStyleHelper.styleError(activity, "密码不能为空"));
                passwordInput.requestFocus();
                return;
            }

            if (!TextStyleHelper.isValidPhone(phone)) {
                phoneInput.setError(TextStyleHelper.styleError(activity, "手机号不正确"));
                phoneInput.requestFocus();
                return;
            } else {
                login(phone, password);
            }
        } else if (v == backButton) {
            finishWithCleanup();
        } else if (v == clearPhoneButton) {
            phoneInput.setText("");
            clearPhoneButton.setVisibility(View.INVISIBLE);
        } else if (v == registerLink)  {
            Intent intent = new Intent(activity, UserRegisterActivity.class);
            // This screen is not finished, so it stays below the started screen in the back stack.
            activity.startActivity(intent);
        } else if (v == resetPasswordLink) {
            Intent intent = new Intent(activity, UserResetPasswordActivity.class);
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, as findViewById returns null without it and the
        // listener calls on those views would then throw.
        setContentView(R.layout.user_login_activity);

        initViews();

        // register for onEvent callbacks
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregister from onEvent callbacks
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus 2 delivers posted UserLoginEvent objects to a public method named onEvent; any
     * non-null event closes this screen.
     */
    public void onEvent(UserLoginEvent event) {
        if (event != null) {
            this.finishWithCleanup();
        }
    }
}
