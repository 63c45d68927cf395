/*
 * Serializable set of address and contact strings: city, address, phone, name and position.
 */
package com.zaldenix.c.bean;

import java.io.Serializable;

public class PayParamsInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String city;

    public String address;

    public String phone;

    public String name;

    public String position;
}
