// Stands in for AutoVue's VueAction (not AutoVue): an action of the frame's menu, a menu item that calls perform(),
// or, with subactions, a menu of items that call performSubAction(name).
package com.cimmetry.vueaction;

import com.cimmetry.util.Resources;
import com.cimmetry.vuebean.VueBean;
import com.cimmetry.vuebean.event.VueEvent;
import com.cimmetry.vueframe.VueFrame;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class VueAction
{
	private String                 m_nameKey;
	private String                 m_bundle;
	private Map<String, String>    m_subActions = new LinkedHashMap<String, String>();
	private Map<String, Boolean>   m_selectable = new HashMap<String, Boolean>();
	private List<String[]>         m_exclusiveGroups = new ArrayList<String[]>();
	private Map<String, JMenuItem> m_items = new HashMap<String, JMenuItem>();
	private boolean                m_viewListener = false;
	private VueFrame               m_frame = null;
	private JMenuItem              m_item = null;

	/** The action's label is the value of its class's name in the bundle. */
	public VueAction(String bundle)
	{
		this(null, bundle);
	}

	public VueAction(String nameKey, String bundle)
	{
		m_nameKey = nameKey;
		m_bundle = bundle;
	}

	public void defineSubAction(String name, String labelKey)
	{
		m_subActions.put(name, labelKey);
	}

	public void setSelectable(String name, boolean selectable)
	{
		m_selectable.put(name, selectable);
	}

	/** Kept for the plug-in: this stand-in has no toolbar. */
	public void setButtonTextDisplayed(boolean displayed)
	{
	}

	/** At most one subaction of the group is checked. */
	public void defineExclusiveGroup(String[] names)
	{
		m_exclusiveGroups.add(names);
	}

	public void setSelected(String name, boolean selected)
	{
		m_items.get(name).setSelected(selected);
	}

	public void setViewListener(boolean viewListener)
	{
		m_viewListener = viewListener;
	}

	public boolean isViewListener()
	{
		return m_viewListener;
	}

	public VueFrame getFrame()
	{
		return m_frame;
	}

	public VueBean getPerformer()
	{
		return m_frame.getPerformer();
	}

	/** Enabled while a drawing is open. */
	public void setEnabledByCurrentState()
	{
		m_item.setEnabled(getPerformer().getFile() != null);
	}

	public void perform()
	{
	}

	public void performSubAction(String name)
	{
	}

	public void onFileEvent(VueEvent event)
	{
	}

	public void onViewEvent(VueEvent event)
	{
	}

	/** Joins this action to the frame and makes its menu item. */
	public JMenuItem createMenuItem(VueFrame frame)
	{
		m_frame = frame;
		String label = Resources.loadString((m_nameKey == null) ? getClass().getName() : m_nameKey, m_bundle);
		if (m_subActions.isEmpty())
		{
			m_item = new JMenuItem(label);
			m_item.addActionListener(e -> perform());
		}
		else
		{
			m_item = new JMenu(label);
			for (String name : m_subActions.keySet())
			{
				m_items.put(name, createSubActionItem(name));
				m_item.add(m_items.get(name));
			}
			for (String[] group : m_exclusiveGroups)
			{
				ButtonGroup buttons = new ButtonGroup();
				for (String name : group)
					buttons.add(m_items.get(name));
			}
		}
		setEnabledByCurrentState();
		return m_item;
	}

	/** A plain item where the subaction is not selectable, else a check item. */
	public JMenuItem createSubActionItem(String name)
	{
		String label = Resources.loadString(m_subActions.get(name), m_bundle);
		JMenuItem item = m_selectable.getOrDefault(name, true) ? new JCheckBoxMenuItem(label) : new JMenuItem(label);
		item.addActionListener(e -> performSubAction(name));
		return item;
	}
}
