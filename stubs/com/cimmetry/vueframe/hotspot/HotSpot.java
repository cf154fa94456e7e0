// Stands in for AutoVue's HotSpot (not AutoVue): a text entity that matches a hotspot definition.
package com.cimmetry.vueframe.hotspot;

import java.util.Map;

public class HotSpot
{
	private String m_definitionKey;
	private String m_hotSpotKey;
	private Map    m_properties;

	HotSpot(String definitionKey, String hotSpotKey, Map properties)
	{
		m_definitionKey = definitionKey;
		m_hotSpotKey = hotSpotKey;
		m_properties = properties;
	}

	public String getDefinitionKey()
	{
		return m_definitionKey;
	}

	/** The text of the entity. */
	public String getHotSpotKey()
	{
		return m_hotSpotKey;
	}

	/** A property of the definition. */
	public String getProperty(String name)
	{
		return (String) m_properties.get(name);
	}
}
