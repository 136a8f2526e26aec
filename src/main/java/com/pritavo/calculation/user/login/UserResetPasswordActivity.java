/*
 * Password-reset screen: collects phone, new password and a verification code, requests the code
 * and submits the reset through two lazily created UserPresenters with separate listeners, and
 * reacts to result codes in handleMessage. A sent code starts a 60-second
 * ResetPasswordCountDownTimer that reads sendCodeButton and resetButton through their
 * package-visible fields. Unlike registration, a successful reset saves no session; it shows a
 * toast telling the user to log in with the new password and closes. A toggle flips the password
 * field between visible and masked input.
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
import com.pritavo.calculation.user.login.service.UserPresenter;

public class UserResetPasswordActivity extends BaseActivity implements View.OnClickListener,
        HandlerCallback {

    private ImageView backButton;
    EditText phoneInput;
    EditText passwordInput;
    EditText codeInput;
    TextView sendCodeButton;
    private ImageView clearPhoneButton;
    Button resetButton;

    private UserPresenter resetPresenter;
    /**
     * Created on the first code request, with its own listener, and reused afterwards.
     */
    private UserPresenter codePresenter;
    private TextView passwordToggle;

    private LoadingDialog loadingDialog;


    /**
     * True while the password field is masked; the toggle branch in onClick flips it after
     * switching the input type.
     */
    private boolean passwordHidden = true;
    private TextWatcher textWatcher = new ResetPasswordTextWatcher(this);

    MessageHandler handler = new MessageHandler(this);

    private void sendVerificationCode(String phone) {
        if (codePresenter == null) {
            codePresenter = new UserPresenter(activity);
            codePresenter.setListener(new ResetPasswordCodeRequestListener(this));
        }

        codePresenter.sendVerifyCode(phone);
    }

    private void resetPassword(String phone, String password, String code) {
        // Built once on first submit with a ResetPasswordRequestListener; the password reaches it
        // only in encoded form.
        if (resetPresenter == null) {
            resetPresenter = new UserPresenter(activity);
            resetPresenter.setListener(new ResetPasswordRequestListener(this));
        }

        resetPresenter.resetPassword(phone, PasswordEncoder.encode(password), code);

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

        resetButton = (Button) findViewById(R.id.reset);
        resetButton.setOnClickListener(this);
        // Reset starts non-clickable and, on API 11 and up, at 30% opacity;
        // ResetPasswordCountDownTimer.onFinish calls setEnabled(true) on it.
        resetButton.setClickable(false);

        passwordToggle = (TextView) findViewById(R.id.passwordToggle);
        passwordToggle.setOnClickListener(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            resetButton.setAlpha(0.3f);
        }

        TextStyleHelper.setButtonStyle(resetButton, DensityUtils.dp2px(1.0f),
                getResources().getColor(R.color.color_ff5a23), getResources().getColor(R.color.color_ff5a23), DensityUtils.dp2px(1.0f));

        codeInput = (EditText) findViewById(R.id.verify_code);
        // The code field uses the phone keypad type and the same watcher as phone and password.
        codeInput.setInputType(InputType.TYPE_CLASS_PHONE);
        codeInput.addTextChangedListener(textWatcher);

        sendCodeButton = (TextView) findViewById(R.id.sendCode);
        sendCodeButton.setOnClickListener(this);

        loadingDialog = new LoadingDialog(activity, true);
    }

    /**
     * 4001 and 4002 hide and show the clear button, and 1000 shows the loading dialog; 1002 and
     * 1003 carry the reset result, and 1004 and 1005 the send-code result; every result branch
     * dismisses the dialog and other codes are ignored.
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
                // Success ignores msg.obj: every 1002 message shows the log-in-with-new-password
                // toast and closes the screen, with no session saved.
                loadingDialog.dismiss();
                ToastUtils.show(activity, "重置密码成功，请用新密码登录！");
                finishWithCleanup();
                break;

            case 1003:
                loadingDialog.dismiss();

                // Failure carries a RespStatusResultBean; its non-empty desc is shown, otherwise
                // the request_failed string.
                RespStatusResultBean stutsData = (RespStatusResultBean) msg.obj;

                if (stutsData != null && !TextUtils.isEmpty(stutsData.desc)) {
                    ToastUtils.show(activity, stutsData.desc);
                } else {
                    ToastUtils.show(activity, getResources().getString(R.string.request_failed));
                }
                break;
            case 1004:
                RespStatusResultBean resultData = (RespStatusResultBean) msg.obj;

                // A non-empty server desc wins over the default code-sent toast.
                if (resultData != null && !TextUtils.isEmpty(resultData.desc)) {
                    ToastUtils.show(activity, resultData.desc);
                } else {
                    ToastUtils.show(activity, "验证码发送成功");
                }

                loadingDialog.dismiss();
                // A 60 000 ms countdown in 1 000 ms steps keeps the send-code button disabled
                // until onFinish restores it; focus moves to the code field.
                ResetPasswordCountDownTimer timer = new ResetPasswordCountDownTimer(this, 60 * 1000, 1000);
                timer.start();
                codeInput.requestFocus();

                break;
            case 1005:
                loadingDialog.dismiss();

                // The send-failure payload is read as a String; a null or empty one falls back to
                // request_failed.
                String error = (String) msg.obj;
                if (!TextUtils.isEmpty(error)) {
                    ToastUtils.show(activity, error);
                } else {
                    ToastUtils.show(activity,  getString(R.string.request_failed));
                }

                // Undoes the onClick lock directly, with no countdown: clickable again, send-code
                // label restored.
                sendCodeButton.setClickable(true);
                sendCodeButton.setText(R.string.send_code);
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == resetButton) {
            // Trims, removes every space, then every "+86"; e.g. "+86 123 4567" becomes "1234567".
            String phone = phoneInput.getText().toString().trim().replaceAll(" ", "").replaceAll("\\+86", "");
            String password = passwordInput.getText().toString().trim();

            String code = codeInput.getText().toString().trim();

            // Checks run as phone, password and code emptiness, then phone format; the first
            // failing field gets the error and focus, and the request is not sent.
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
                resetPassword(phone, password, code);
            }
        } else if (v == backButton) {
            finishWithCleanup();
        } else if (v == clearPhoneButton) {
            phoneInput.setText("");
            clearPhoneButton.setVisibility(View.INVISIBLE);
        } else if (v == passwordToggle) {
            // A tap with passwordHidden true switches to visible-password input and the
            // show_password label; otherwise it goes back to masked input and hide_password.
            // Either way the cursor then goes to the trimmed text length.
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

            // Only a valid phone sends a request; the button is first made non-clickable and
            // relabelled retry_later, and is freed later by the countdown after 1004 or directly
            // by 1005.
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
        // The layout is set first, because initViews casts and wires views found by id.
        setContentView(R.layout.reset_password_activity);

        initViews();
    }
}
