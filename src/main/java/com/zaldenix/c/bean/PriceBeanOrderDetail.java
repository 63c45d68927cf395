package com.zaldenix.c.bean;

import java.io.Serializable;

/**
 * 订单详情 价格清单
 */
public class PriceBeanOrderDetail implements Serializable
{

    /**
     * Fee breakdown for an order.
     */
    private static final long serialVersionUID = 1L;

    public double freight_fee;// 快货费用

    public double unload_fee;// 装卸费用

    public double entrance_fee;// 入场费用

    public double toll_fee;// 路桥费用

    public double parking_fee;

    public double waiting_fee;// 等候费

    public double overnight_fee;// 超时费

    public double copy_fee;// 复印费

    public double carry_fee;// 搬运费

    public double other_fee;// 其他费用

    /**
     * 0 means pay on delivery and 1 means the other way.
     */
    public int pay_way;// 货付0在付1

}
