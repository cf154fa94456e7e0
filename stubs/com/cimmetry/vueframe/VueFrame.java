// Stands in for AutoVue's VueFrame (not AutoVue): a frame around the performer's client area, with a menu of the
// actions added to it and the popups defined on it. The frame's own popup trigger answers "DEFAULT", which has no items.
package com.cimmetry.vueframe;

import com.cimmetry.util.Profile;
import com.cimmetry.vueaction.VueAction;
import com.cimmetry.vuebean.VueBean;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;

public class VueFrame extends JFrame implements PopupTrigger
{
	private VueBean                      m_performer;
	private JMenu                        m_menu = new JMenu("Actions");
	private Map<Component, PopupTrigger> m_triggers = new HashMap<Component, PopupTrigger>();
	private Map<String, JPopupMenu>      m_popups = new HashMap<String, JPopupMenu>();
	private Map<String, Object>          m_properties = new HashMap<String, Object>();

	public VueFrame(Profile profile)
	{
		super("AutoVue stand-in");
		m_performer = new VueBean(profile);
		JMenuBar menuBar = new JMenuBar();
		menuBar.add(m_menu);
		setJMenuBar(menuBar);
		getContentPane().add(m_performer.getClientArea());
		m_performer.getClientArea().addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				showPopup(e);
			}

			public void mouseReleased(MouseEvent e)
			{
				showPopup(e);
			}
		});
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		pack();
	}

	public VueBean getPerformer()
	{
		return m_performer;
	}

	public void addAction(VueAction action)
	{
		m_menu.add(action.createMenuItem(this));
		m_performer.getVueEventBroadcaster().addListener(action);
	}

	/** Defines the popup shown under name: an item for each of the action's subactions. */
	public void definePopup(String name, VueAction action, String[] subActions)
	{
		JPopupMenu popup = new JPopupMenu();
		for (String subAction : subActions)
			popup.add(action.createSubActionItem(subAction));
		m_popups.put(name, popup);
	}

	/** The trigger in force for the component: the last one added for it, else the frame's own. */
	public PopupTrigger getTrigger(Component component)
	{
		return m_triggers.getOrDefault(component, this);
	}

	public void addPopup(PopupTrigger trigger, Component component)
	{
		m_triggers.put(component, trigger);
	}

	public String getPopupName(MouseEvent e)
	{
		return "DEFAULT";
	}

	public Component getPopupComponent(int index)
	{
		return m_performer.getClientArea();
	}

	private void showPopup(MouseEvent e)
	{
		if (e.isPopupTrigger())
		{
			JPopupMenu popup = m_popups.get(getTrigger(e.getComponent()).getPopupName(e));
			if (popup != null)
				popup.show(e.getComponent(), e.getX(), e.getY());
		}
	}

	public Object getFrameProperty(String name)
	{
		return m_properties.get(name);
	}

	public void setFrameProperty(String name, Object value)
	{
		m_properties.put(name, value);
	}
}
