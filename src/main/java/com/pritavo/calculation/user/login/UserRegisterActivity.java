/*
 * Registration screen: collects phone, password and a verification code, requests the code through
 * one UserPresenter and submits registration through another, and reacts to result codes in
 * handleMessage. Both presenters are created lazily on first use, each with its own listener, so
 * send-code and register results arrive through separate listener objects. After a code is sent, a
 * 60-second RegisterCountDownTimer takes over the send-code button, reading sendCodeButton and
 * registerButton through their package-visible fields. A toggle flips the password field between
 * visible and masked input.
 */
package com.pritavo.calculation.user.login;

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

import com.pritavo.calculation.BaseActivity;
import com.pritavo.calculation.R;
import com.pritavo.calculation.common.TextStyleHelper;
import com.pritavo.calculation.common.security.PasswordEncoder;
import com.pritavo.calculation.common.util.DensityUtils;
import com.pritavo.calculation.common.util.MessageHandler;
import com.pritavo.calculation.common.util.HandlerCallback;
import com.pritavo.calculation.common.toast.ToastUtils;
import com.pritavo.calculation.common.view.LoadingDialog;
import com.pritavo.calculation.data.bean.RespStatusResultBean;
import com.pritavo.calculation.data.bean.user.UserRegisterBean;
import com.pritavo.calculation.user.login.service.LoginSession;
import com.pritavo.calculation.user.login.service.UserPresenter;

public class UserRegisterActivity extends BaseActivity implements View.OnClickListener,
        HandlerCallback {

    private ImageView backButton;
    EditText phoneInput;
    EditText passwordInput;
    EditText codeInput;
    TextView sendCodeButton;
    private ImageView clearPhoneButton;
    Button registerButton;

    private TextView backLink;
    private UserPresenter registerPresenter;
    private UserPresenter codePresenter;
    private TextView passwordToggle;

    private LoadingDialog loadingDialog;


    /**
     * True while the password field is masked; onClick's toggle branch flips it after changing the
     * input type.
     */
    private boolean passwordHidden = true;
    private TextWatcher textWatcher = new RegisterTextWatcher(this);

    MessageHandler handler = new MessageHandler(this);

    private void sendVerificationCode(String phone) {
        // The null check builds the presenter and its RegisterCodeRequestListener only once, so
        // repeated taps reuse them.
        if (codePresenter == null) {
            codePresenter = new UserPresenter(activity);
            codePresenter.setListener(new RegisterCodeRequestListener(this));
        }

        codePresenter.sendVerifyCode(phone);
    }

    private void register(String phone, String password, String code) {
        if (registerPresenter == null) {
            registerPresenter = new UserPresenter(activity);
            registerPresenter.setListener(new RegisterRequestListener(this));
        }

        // Only the password is encoded; phone and code go to the presenter as passed in.
        registerPresenter.register(phone, PasswordEncoder.encode(password), code);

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
        clearPhoneButton.setVisibility(View.INVISIBLE);

        registerButton = (Button) findViewById(R.id.register_submit);
        registerButton.setOnClickListener(this);
        // Register starts non-clickable and, on API 11 and up, dimmed to 30%;
        // RegisterCountDownTimer.onFinish calls setEnabled(true) on it.
        registerButton.setClickable(false);

        passwordToggle = (TextView) findViewById(R.id.passwordToggle);
        passwordToggle.setOnClickListener(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            registerButton.setAlpha(0.3f);
        }

        backLink = (TextView) findViewById(R.id.back_link);
        backLink.setOnClickListener(this);

        TextStyleHelper.setButtonStyle(registerButton, DensityUtils.dp2px(1.0f),
                getResources().getColor(R.color.color_ff5a23), getResources().getColor(R.color.color_ff5a23), DensityUtils.dp2px(1.0f));

        codeInput = (EditText) findViewById(R.id.verify_code);
        // The code field uses the phone keypad type and shares the watcher with the phone and
        // password fields.
        codeInput.setInputType(InputType.TYPE_CLASS_PHONE);
        codeInput.addTextChangedListener(textWatcher);

        sendCodeButton = (TextView) findViewById(R.id.sendCode);
        sendCodeButton.setOnClickListener(this);

        // One dialog serves both request kinds; each result branch from 1002 to 1005 dismisses it.
        loadingDialog = new LoadingDialog(activity, true);
    }

    /**
     * 4001 and 4002 hide and show the clear button, and 1000 shows the loading dialog; 1002 and
     * 1003 carry the registration result, and 1004 and 1005 the send-code result; other codes are
     * ignored.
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

                UserRegisterBean data = (UserRegisterBean) msg.obj;
                // A bean with a non-empty uid counts as registered: the session is saved and the
                // screen closes; any other response leaves the form open with a server-error
                // toast.
                if (data != null && data.data != null && !TextUtils.isEmpty(data.data.uid)) {
                    ToastUtils.show(activity, "注册成功!");
                    LoginSession.saveSession(activity, data.data);
                    finishWithCleanup();
                } else {
                    ToastUtils.show(activity,  "服务器异常，请重试！");
                }
                break;

            case 1003:
                loadingDialog.dismiss();

                // Reuses the success branch's variable with the same cast; status 1013 selects the
                // already-registered toast, while any other status or a null bean gets the generic
                // failure toast.
                data = (UserRegisterBean) msg.obj;
                if (data != null && data.status == 1013) {
                    ToastUtils.show(activity, "此手机号已经被注册!");
                } else {
                    ToastUtils.show(activity, "注册失败，请重试！");
                }

                break;
            case 1004:
                RespStatusResultBean resultData = (RespStatusResultBean) msg.obj;

                // A non-empty server desc is shown; otherwise a default code-sent toast appears.
                if (resultData != null && !TextUtils.isEmpty(resultData.desc)) {
                    ToastUtils.show(activity, resultData.desc);
                } else {
                    ToastUtils.show(activity, "验证码发送成功");
                }

                loadingDialog.dismiss();
                // Starts a 60 000 ms countdown ticking every 1 000 ms, which keeps the send-code
                // button disabled until onFinish restores it; focus then moves to the code field.
                RegisterCountDownTimer timer = new RegisterCountDownTimer(this, 60 * 1000, 1000);
                timer.start();
                codeInput.requestFocus();

                break;
            case 1005:
                loadingDialog.dismiss();

                // On send failure msg.obj is read as a String; a null or empty one falls back to
                // request_failed.
                String error = (String) msg.obj;
                if (!TextUtils.isEmpty(error)) {
                    ToastUtils.show(activity, error);
                } else {
                    ToastUtils.show(activity,  getString(R.string.request_failed));
                }

                // Releases the lock set in onClick without starting a countdown: the button
                // becomes clickable again and gets the send-code label back.
                sendCodeButton.setClickable(true);
                sendCodeButton.setText(R.string.send_code);
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == registerButton) {
            // Same phone normalisation as the send-code branch: trim, strip spaces, strip every
            // "+86".
            String phone = phoneInput.getText().toString().trim().replaceAll(" ", "").replaceAll("\\+86", "");
            String password = passwordInput.getText().toString().trim();

            String code = codeInput.getText().toString().trim();

            // Checks run as phone, password and code emptiness, then phone format; the first
            // failing field gets the error and focus, and nothing is sent.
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

            if (TextUtils.isEmpty(code)) {
                codeInput.setError(TextStyleHelper.styleError(activity, "验证码不能为空"));
                codeInput.requestFocus();
                return;
            }

            if (!TextStyleHelper.isValidPhone(phone)) {
                phoneInput.setError(TextStyleHelper.styleError(activity, "手机号不正确"));
                phoneInput.requestFocus();
                return;
            } else {
                register(phone, password, code);
            }
        } else if (v == backButton) {
            finishWithCleanup();
        } else if (v == clearPhoneButton) {
            phoneInput.setText("");
            clearPhoneButton.setVisibility(View.INVISIBLE);
        } else if (v == backLink)  {
            finishWithCleanup();
        } else if (v == passwordToggle) {
            // With passwordHidden true, the tap switches to visible-password input and the
            // show_password label; otherwise it goes back to masked input and hide_password. Each
            // branch then puts the cursor at the trimmed text length, which is the end unless
            // there is trailing whitespace.
            if (passwordHidden) {
                passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                passwordInput.setSelection(passwordInput.getText().toString().trim().length());
                passwordToggle.setText(R.string.show_password);
            } else {
                passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordInput.setSelection(passwordInput.getText().toString().trim().length());
                passwordToggle.setText(R.string.hide_password);
            }

            passwordHidden = !passwordHidden;
        } else if (v == sendCodeButton) {
            String phone = phoneInput.getText().toString().trim().replaceAll(" ", "").replaceAll("\\+86", "");

            // Only a valid phone sends a request. The button is first made non-clickable and
            // relabelled retry_later, then freed later, either by the countdown after 1004 or
            // directly by 1005.
            if (TextStyleHelper.isValidPhone(phone)) {
                sendCodeButton.setClickable(false);
                sendCodeButton.setText(R.string.retry_later);
                sendVerificationCode(phone);
            } else {
                phoneInput.setError(TextStyleHelper.styleError(activity, "手机号不正确"));
                phoneInput.requestFocus();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_register_activity);

        initViews();
    }
}
