/*
 * Response listing branches as name and code pairs, with result and resultMsg strings instead of
 * rcode.
 */
package com.zaldenix.c.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BranchInfo implements Serializable
{
    public String result;

    public String resultMsg;

    public ArrayList<Branch> response;

    public class Branch implements Serializable
    {
        public String branchName;

        public String branchCode;

    }
}
