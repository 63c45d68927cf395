// Stand-in for the Baidu trace SDK's internal class G (plain): keeps the send times and the last sent packet type.
package com.baidu.trace;

public class G {

	public static int a;
	public static int b;
	static com.baidu.trace.c.i last;

	public static void a(com.baidu.trace.c.i type) {
		last = type;
	}
}
