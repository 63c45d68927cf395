// Stand-in for the Umeng push message class (obfuscated name a.a): the fields the app reads.
package com.umeng.message.a;

public class a {
	/** ticker text */
	public String m;
	/** notification title */
	public String n;
	/** notification text */
	public String o;
	/** custom text (custom message body or custom action) */
	public String u;
	/** builder id: which notification style the app builds */
	public int A;
}
