/*
 * Routes login answers to UserLoginActivity's handler: parsed as UserLoginBean, then posted as
 * 1002 or 1003.
 */
package com.pritavo.calculation.user.login;

import com.pritavo.calculation.data.bean.user.UserLoginBean;

class LoginRequestListener extends HostRequestListener {
    LoginRequestListener(UserLoginActivity activity) {
        super(activity.handler, UserLoginBean.class, false);
    }
}
