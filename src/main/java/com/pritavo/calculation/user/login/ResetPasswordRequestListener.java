/*
 * Routes the password-reset answer, parsed only for its status, to the reset screen's handler:
 * 1002 on status 0, else 1003.
 */
package com.pritavo.calculation.user.login;

import com.pritavo.calculation.data.bean.RespStatusResultBean;

class ResetPasswordRequestListener extends HostRequestListener {
    ResetPasswordRequestListener(UserResetPasswordActivity activity) {
        super(activity.handler, RespStatusResultBean.class, false);
    }
}
