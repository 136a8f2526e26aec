package com.pritavo.calculation.user.login;

import android.os.Handler;

import com.google.gson.Gson;
import com.pritavo.calculation.data.bean.RespStatusResultBean;
import com.pritavo.calculation.user.login.service.UserPresenter;

/**
 * Posts a request's progress to its screen: 1000 at the start, then for a code request 1004 with
 * the answer (status 0) or 1005 with the error, else 1002 (status 0) or 1003 with the answer.
 */
class HostRequestListener implements UserPresenter.RequestListener {
    private final Handler handler;
    private final Class<? extends RespStatusResultBean> type;
    private final boolean codeRequest;

    HostRequestListener(Handler handler, Class<? extends RespStatusResultBean> type, boolean codeRequest) {
        this.handler = handler;
        this.type = type;
        this.codeRequest = codeRequest;
    }

    @Override
    public void onStart() {
        handler.sendEmptyMessage(1000);
    }

    @Override
    public void onSuccess(String json) {
        // An empty answer parses to null and counts as a failure, just like a non-zero status.
        RespStatusResultBean bean = new Gson().fromJson(json, type);
        boolean ok = bean != null && bean.status == 0;
        if (codeRequest) {
            // A code failure carries only desc, or null when nothing parsed; a success carries the
            // whole bean.
            handler.obtainMessage(ok ? 1004 : 1005, ok ? bean : bean == null ? null : bean.desc).sendToTarget();
        } else {
            // 1003 still carries the bean, possibly null, so the screen can read its desc.
            handler.obtainMessage(ok ? 1002 : 1003, bean).sendToTarget();
        }
    }

    @Override
    public void onFailure(String error) {
        // A network error posts the failure code with no object, so handlers must accept a null
        // obj.
        handler.sendEmptyMessage(codeRequest ? 1005 : 1003);
    }
}
