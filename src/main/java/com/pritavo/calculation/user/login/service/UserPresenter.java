/*
 * Sends user and feedback requests to the server through the app's shared Volley queue. Each
 * public method supplies a path plus name/value pairs, which send turns into a form map. The
 * listener gets onStart at once. Later it gets onSuccess with the raw response body, or onFailure
 * with the error's text. setListener must be called before any request method, because send calls
 * listener.onStart directly and a null listener would fail there.
 */
package com.pritavo.calculation.user.login.service;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.pritavo.calculation.ApplicationManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's requests to the server over Volley. The listener gets onStart, then the answer's
 * JSON (each listener parses it into its bean) or the error.
 */
public class UserPresenter {

    public interface RequestListener {
        /**
         * A default no-op, so listeners that show no progress, like the feedback screen's, need
         * implement only the two outcomes.
         */
        default void onStart() {
        }

        void onSuccess(String json);

        void onFailure(String error);
    }

    private final Context context;
    private RequestListener listener;

    public UserPresenter(Context context) {
        this.context = context;
    }

    public void setListener(RequestListener listener) {
        this.listener = listener;
    }

    public void login(String phone, String password) {
        send("/user/login", "phone", phone, "password", password);
    }

    public void register(String phone, String password, String code) {
        send("/user/register", "phone", phone, "password", password, "code", code);
    }

    public void sendVerifyCode(String phone) {
        send("/user/sendCode", "phone", phone);
    }

    public void resetPassword(String phone, String password, String code) {
        send("/user/resetPassword", "phone", phone, "password", password, "code", code);
    }

    /**
     * The uid goes in the query string and no pairs are passed, so send issues a GET.
     */
    public void profile(String uid) {
        send("/user/profile?uid=" + uid);
    }

    public void feedback(String uid, String content) {
        send("/feedback", "uid", uid, "content", content);
    }

    /** A POST of the form parameters, or a GET when there are none. */
    private void send(String path, String... pairs) {
        // The pairs alternate name and value: ("phone", p, "password", w) gives {phone=p,
        // password=w}. The count must be even, since pairs[i + 1] is read for every even i.
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        listener.onStart();
        // Any pair makes the request a POST, with getParams supplying the map. With no pairs, as
        // for profile, it is a GET, and Volley sends no body for a GET, so the empty map goes
        // unused.
        StringRequest request = new StringRequest(pairs.length > 0 ? Request.Method.POST : Request.Method.GET,
                ApplicationManager.serverUrl(context) + path, listener::onSuccess,
                error -> listener.onFailure(error.toString())) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        // Volley delivers its callbacks on the main thread, which is why tests idle the main
        // looper to receive answers.
        ApplicationManager.getInstance().getRequestQueue(context).add(request);
    }
}
