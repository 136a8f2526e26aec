/*
 * Collects a feedback text and sends it, with the stored user id, through UserPresenter.feedback.
 * Submit trims the input and stops with a toast when nothing is left. Otherwise it creates a
 * presenter, gives it an inline listener and fires the request. The listener parses the answer as
 * RespStatusResultBean. Status 0 thanks the user and closes the screen. Any other status, a null
 * bean or a request error shows the request-failed toast and keeps the text for another try.
 */
package com.pritavo.calculation.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.pritavo.calculation.BaseActivity;
import com.pritavo.calculation.R;
import com.pritavo.calculation.common.toast.ToastUtils;
import com.pritavo.calculation.common.user.UserManager;
import com.pritavo.calculation.data.bean.RespStatusResultBean;
import com.pritavo.calculation.user.login.service.UserPresenter;

/** Feedback: a text sent to the server with the user's id. */
public class FeedBackActivity extends BaseActivity {
    private EditText contentInput;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, FeedBackActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setupWindow((RelativeLayout) findViewById(R.id.rl_top));
        findViewById(R.id.back).setOnClickListener(v -> finishWithCleanup());
        contentInput = (EditText) findViewById(R.id.feedback_content);
        findViewById(R.id.feedback_submit).setOnClickListener(v -> submit());
    }

    /**
     * Trimming first means a text of only spaces counts as empty. A new presenter is built on each
     * tap, so each submission carries its own listener.
     */
    private void submit() {
        String content = contentInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(activity, "请输入反馈内容");
            return;
        }
        UserPresenter presenter = new UserPresenter(activity);
        presenter.setListener(new UserPresenter.RequestListener() {
            @Override
            public void onSuccess(String json) {
                RespStatusResultBean bean = new Gson().fromJson(json, RespStatusResultBean.class);
                if (bean != null && bean.status == 0) {
                    ToastUtils.show(activity, "感谢您的反馈！");
                    finishWithCleanup();
                } else {
                    // Sends a non-zero status down the failure path, so it shows the same toast as
                    // a network error; the json argument is not used there.
                    onFailure(json);
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.show(activity, R.string.request_failed);
            }
        });
        // The user id is read when submit runs, not when the screen opens.
        presenter.feedback(UserManager.getInstance(activity).getUserId(), content);
    }
}
