// Stands in for AutoVue's Messages (not AutoVue): debug messages go to standard error.
package com.cimmetry.util;

public class Messages
{
	public static void debugMsg(int level, String text)
	{
		System.err.println(text);
	}
}
