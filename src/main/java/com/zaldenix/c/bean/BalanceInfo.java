/*
 * Response that wraps an account balance with an rcode status and a message.
 */
package com.zaldenix.c.bean;

import java.io.Serializable;

public class BalanceInfo implements Serializable
{

    private static final long serialVersionUID = 1L;

    public Balance data;

    public String rcode;

    public String resultMsg;


    /**
     * Balance is a non-static inner class, so creating one in code needs an enclosing BalanceInfo
     * instance.
     */
    public class Balance implements Serializable
    {
        public double balance;
    }

}
