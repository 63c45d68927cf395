package com.zaldenix.c.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Branch list response; it uses result and resultMsg rather than rcode.
 */
public class BranchInfo implements Serializable
{
    public String result;

    public String resultMsg;

    public ArrayList<Branch> response;

    /**
     * Branch is not Serializable, so serializing a filled response fails.
     */
    public class Branch
    {
        public String branchName;

        public String branchCode;

    }
}
