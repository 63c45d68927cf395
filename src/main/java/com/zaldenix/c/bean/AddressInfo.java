/*
 * Serializable place record with a name, a description, a city, a coordinate string, a contact
 * phone and a list_position index.
 */
package com.zaldenix.c.bean;

import java.io.Serializable;

public class AddressInfo implements Serializable
{

    private static final long serialVersionUID = 1L;

    public String name;// 地点名称

    public String address;// 地点描述

    public String city;// 城市名称

    public int list_position;

    public String position;

    public String phone;// 联系人手机号

}
