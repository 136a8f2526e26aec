/*
 * Routes the register answer, parsed as UserRegisterBean, to UserRegisterActivity's handler: 1002
 * on status 0, else 1003.
 */
package com.pritavo.calculation.user.login;

import com.pritavo.calculation.data.bean.user.UserRegisterBean;

class RegisterRequestListener extends HostRequestListener {
    RegisterRequestListener(UserRegisterActivity activity) {
        super(activity.handler, UserRegisterBean.class, false);
    }
}
