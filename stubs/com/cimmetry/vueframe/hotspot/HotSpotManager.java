// Stands in for AutoVue's HotSpotManager (not AutoVue): every text entity of the open drawing whose whole text
// matches a definition key (a regular expression) is a hotspot of that definition, keyed by its text.
package com.cimmetry.vueframe.hotspot;

import com.cimmetry.vuebean.VueBean;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HotSpotManager
{
	private VueBean                  m_performer;
	private Map<String, Map>         m_definitions = new LinkedHashMap<String, Map>();
	private Map<List<String>, Color> m_highlights = new ConcurrentHashMap<List<String>, Color>();

	public HotSpotManager(VueBean performer)
	{
		m_performer = performer;
	}

	/** Keeps a text definition; this stand-in has text definitions only, whatever the type. */
	public void setHotSpotHandler(String type, String definitionKey, Map properties)
	{
		m_definitions.put(definitionKey, properties);
	}

	/** The indexes of the text entities that are hotspots of the definition, in drawing order. */
	private List<Integer> findHotSpots(String definitionKey)
	{
		List<Integer> found = new ArrayList<Integer>();
		List<String> texts = m_performer.getTexts();
		for (int i = 0; i < texts.size(); i++)
			if (texts.get(i).matches(definitionKey))
				found.add(i);
		return found;
	}

	public int getHotSpotCount(String definitionKey)
	{
		return findHotSpots(definitionKey).size();
	}

	public String getHotSpot(String definitionKey, int index)
	{
		return m_performer.getTexts().get(findHotSpots(definitionKey).get(index));
	}

	public String getToolTip(String definitionKey)
	{
		return (String) m_definitions.get(definitionKey).get("TOOLTIP");
	}

	/** The hotspot whose text bounds hold the point, else null. */
	public HotSpot hotspotHitTest(Point point)
	{
		for (String definitionKey : m_definitions.keySet())
			for (int i : findHotSpots(definitionKey))
				if (m_performer.getTextBounds(i).contains(point))
					return new HotSpot(definitionKey, m_performer.getTexts().get(i), m_definitions.get(definitionKey));
		return null;
	}

	/** Outlines every hotspot and fills the highlighted ones with their colour. */
	public void paint(Graphics g)
	{
		for (String definitionKey : m_definitions.keySet())
			for (int i : findHotSpots(definitionKey))
			{
				Rectangle bounds = m_performer.getTextBounds(i);
				Color highlight = m_highlights.get(List.of(definitionKey, m_performer.getTexts().get(i)));
				if (highlight != null)
				{
					g.setColor(highlight);
					g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
				}
				g.setColor(Color.BLUE);
				g.drawRect(bounds.x, bounds.y, bounds.width, bounds.height);
			}
	}

	public void addHighlight(String definitionKey, String hotSpotKey, Color color)
	{
		m_highlights.put(List.of(definitionKey, hotSpotKey), color);
		m_performer.getClientArea().repaint();
	}

	public void removeHighlight(String definitionKey, String hotSpotKey)
	{
		m_highlights.remove(List.of(definitionKey, hotSpotKey));
		m_performer.getClientArea().repaint();
	}
}
