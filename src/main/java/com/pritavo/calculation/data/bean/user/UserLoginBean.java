package com.pritavo.calculation.data.bean.user;

import com.pritavo.calculation.data.bean.RespStatusResultBean;

/** Answer of /user/login and /user/profile. */
public class UserLoginBean extends RespStatusResultBean {
    /**
     * May be null; MainPresenter checks both status and data before using it.
     */
    public UserBean data;
}
