/*
 * Routes the register screen's verification-code answer to its handler as a code request, posting
 * 1004 or 1005.
 */
package com.pritavo.calculation.user.login;

import com.pritavo.calculation.data.bean.RespStatusResultBean;

class RegisterCodeRequestListener extends HostRequestListener {
    RegisterCodeRequestListener(UserRegisterActivity activity) {
        super(activity.handler, RespStatusResultBean.class, true);
    }
}
