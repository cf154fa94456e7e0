// Stands in for AutoVue's Resources (not AutoVue): strings from a properties file on the classpath.
package com.cimmetry.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Resources
{
	/** The key's value in the classpath file bundle + ".properties", or the key itself when file or key is missing. */
	public static String loadString(String key, String bundle)
	{
		Properties properties = new Properties();
		try (InputStream in = Resources.class.getResourceAsStream(bundle + ".properties"))
		{
			if (in != null)
				properties.load(in);
		}
		catch (IOException e)
		{
			Messages.debugMsg(20, "Unable to read " + bundle + ": " + e);
		}
		return properties.getProperty(key, key);
	}
}
