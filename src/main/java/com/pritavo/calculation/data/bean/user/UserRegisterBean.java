/*
 * Registration answer: the shared status and desc, plus the user data.
 */
package com.pritavo.calculation.data.bean.user;

import com.pritavo.calculation.data.bean.RespStatusResultBean;

/** Answer of /user/register. */
public class UserRegisterBean extends RespStatusResultBean {
    public UserBean data;
}
