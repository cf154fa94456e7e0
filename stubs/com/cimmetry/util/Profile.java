// Stands in for AutoVue's Profile (not AutoVue): the settings of an INI file, read with ini4j.
package com.cimmetry.util;

import java.io.File;
import java.io.IOException;
import org.ini4j.Ini;

public class Profile
{
	private Ini m_ini = new Ini();

	/** Reads the INI file at path; with no path every key takes its default. */
	public Profile(String path) throws IOException
	{
		if (path != null)
			m_ini.load(new File(path));
	}

	public boolean getBoolean(String section, String key, boolean defaultValue)
	{
		String value = m_ini.get(section, key);
		return (value == null) ? defaultValue : Boolean.parseBoolean(value);
	}
}
