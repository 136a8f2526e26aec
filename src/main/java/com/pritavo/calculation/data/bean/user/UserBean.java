/*
 * A user's identifier, name, phone and avatar as the server sends them.
 */
package com.pritavo.calculation.data.bean.user;

public class UserBean {
    public String uid;
    public String name;
    public String phone;
    public String avatar;
}
