/*
 * Serializable holder for a task's status value and the response code.
 */
package com.example.bean;

import java.io.Serializable;

public class TaskStatus implements Serializable {
	public int status;
	public String rcode;
}
