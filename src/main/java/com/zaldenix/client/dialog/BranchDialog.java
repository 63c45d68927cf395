/*
 * A list dialog that starts empty and is filled afterwards, either from a semicolon-separated
 * string or from a list of branches, where each branch code becomes the name and its branch name
 * the shown value.
 */
package com.zaldenix.client.dialog;

import android.content.Context;

import com.zaldenix.c.bean.BranchInfo;

import java.util.ArrayList;
import java.util.List;

public class BranchDialog extends ListDialog {
	public BranchDialog(Context context) {
		super(context);
	}

	@Override
	protected void populateItems(List<DialogItem> items) {
	}

	public void addStrongItems(String response) {
		// Each part becomes an item named "strong" followed by its index, so "a;b" gives strong0
		// with value a and strong1 with value b.
		String[] arr = response.split(";");
		for (int i = 0; i < arr.length; i++) {
			DialogItem item = new DialogItem("strong" + i, arr[i]);
			items.add(item);
		}
	}

	public void addBranches(ArrayList<BranchInfo.Branch> branchs) {
		for (BranchInfo.Branch branch : branchs) {
			DialogItem item = new DialogItem(branch.branchCode,
					branch.branchName);
			items.add(item);
		}
	}
}
