package com.norlatec.dvtime.entity;

import org.litepal.crud.LitePalSupport;

/**
 * A locally registered user; password holds the MD5 hex of the password.
 */
public class UserBean extends LitePalSupport {

    private String userName;
    private String password;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
