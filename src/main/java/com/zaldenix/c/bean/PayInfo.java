/*
 * Payment response for an order, holding the order id, the account balance, the cost and a
 * PriceList. The PriceList offers one entry per payment channel, and each entry carries a discount
 * and a price.
 */
package com.zaldenix.c.bean;

import java.io.Serializable;

/**
 * 付款
 */
public class PayInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String rcode;

    public String msg;

    public String order_id;

    public PriceList price_list;

    public double balance;

    public double cost;

    public double t;

    /**
     * Each field holds a different inner type, although the three types share the same discount
     * and price layout.
     */
    public class PriceList implements Serializable {

        private static final long serialVersionUID = 1L;

        public Alipay alipay;

        public BalancePayment balance_payment;

        public Wxpay wxpay;
    }

    public class Alipay implements Serializable {

        private static final long serialVersionUID = 1L;

        public double discount;

        public double price;

    }

    public class BalancePayment implements Serializable {

        private static final long serialVersionUID = 1L;

        public double discount;

        public double price;

    }

    public class Wxpay implements Serializable {

        private static final long serialVersionUID = 1L;

        public double discount;

        public double price;

    }
}
