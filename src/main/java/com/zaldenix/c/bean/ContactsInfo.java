package com.zaldenix.c.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
* 常用地址
*/
public class ContactsInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * rcode and msg start empty, never null, when absent from the data.
     */
    public String rcode = "";

    public int count;

    public String msg = "";

    public ArrayList<AddressInfo> data;

    /**
     * This nested AddressInfo is separate from com.zaldenix.c.bean.AddressInfo and has id and mobile
     * fields.
     */
    public class AddressInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        public String name;

        public int id;

        public String city;

        public String position;

        public String address;

        public String mobile;
    }
}
