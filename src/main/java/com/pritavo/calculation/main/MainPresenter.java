/*
 * Loads the current user's profile through UserPresenter with the stored user id, then parses the
 * JSON answer; a good answer is saved to UserManager, and anything else ends in the failure path,
 * which toasts unless silent.
 */
package com.pritavo.calculation.main;

import android.app.Activity;

import com.google.gson.Gson;
import com.pritavo.calculation.R;
import com.pritavo.calculation.common.toast.ToastUtils;
import com.pritavo.calculation.common.user.UserManager;
import com.pritavo.calculation.data.bean.user.UserLoginBean;
import com.pritavo.calculation.user.login.service.UserPresenter;

/** Refreshes the logged-in user's profile from the server and stores it for UserManager. */
public class MainPresenter implements UserPresenter.RequestListener {
    private final Activity activity;
    private boolean silent;

    public MainPresenter(Activity activity) {
        this.activity = activity;
    }

    /** silent: no toast when it fails */
    public void refresh(boolean silent) {
        // The flag lives on the instance and is read only when the answer arrives.
        this.silent = silent;
        UserPresenter presenter = new UserPresenter(activity);
        presenter.setListener(this);
        presenter.profile(UserManager.getInstance(activity).getUserId());
    }

    @Override
    public void onSuccess(String json) {
        UserLoginBean bean = new Gson().fromJson(json, UserLoginBean.class);
        if (bean != null && bean.status == 0 && bean.data != null) {
            UserManager.getInstance(activity).save(bean.data);
        } else {
            // A parsed reply with non-zero status or no data is routed to onFailure, so it toasts
            // like a network error unless silent.
            onFailure(json);
        }
    }

    @Override
    public void onFailure(String error) {
        if (!silent) {
            ToastUtils.show(activity, R.string.request_failed);
        }
    }
}
