/*
 * Routes the reset screen's verification-code answer to UserResetPasswordActivity's handler as a
 * code request: 1004 with the bean on status 0, else 1005.
 */
package com.pritavo.calculation.user.login;

import com.pritavo.calculation.data.bean.RespStatusResultBean;

class ResetPasswordCodeRequestListener extends HostRequestListener {
    ResetPasswordCodeRequestListener(UserResetPasswordActivity activity) {
        super(activity.handler, RespStatusResultBean.class, true);
    }
}
