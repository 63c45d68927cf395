/*
 * User response whose rcode is an int rather than a String, unlike most responses here. It wraps
 * the balance, the mobile number and the pay type.
 */
package com.zaldenix.c.bean;

import java.io.Serializable;

public class UserBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public int rcode;

    public UserInfo data;

    public class UserInfo implements Serializable {
        public double balance;
        public String mobile;
        public int pay_type;
    }
}
