/*
 * Response giving a driver's position string and the time of its last update, wrapped with rcode
 * and msg.
 */
package com.zaldenix.c.bean;

import java.io.Serializable;

public class DriverPositionBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public DriverPosition data;

    public String rcode;

    public String msg;

    public class DriverPosition implements Serializable {

        public String position;

        public String last_update_position;

    }
}
