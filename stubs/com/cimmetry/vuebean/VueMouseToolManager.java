// Stands in for AutoVue's VueMouseToolManager (not AutoVue): one mouse and one motion listener of the client area
// at each level.
package com.cimmetry.vuebean;

import java.awt.Component;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.HashMap;
import java.util.Map;

public class VueMouseToolManager
{
	private Component                         m_clientArea;
	private Map<Integer, MouseListener>       m_mouseListeners = new HashMap<Integer, MouseListener>();
	private Map<Integer, MouseMotionListener> m_motionListeners = new HashMap<Integer, MouseMotionListener>();

	VueMouseToolManager(Component clientArea)
	{
		m_clientArea = clientArea;
	}

	/** Makes listener the one at level, in place of the one set before. */
	public void setMouseListener(int level, MouseListener listener)
	{
		m_clientArea.removeMouseListener(m_mouseListeners.put(level, listener));
		m_clientArea.addMouseListener(listener);
	}

	public void removeMouseListener(int level, MouseListener listener)
	{
		if (m_mouseListeners.remove(level, listener))
			m_clientArea.removeMouseListener(listener);
	}

	/** Makes listener the one at level, in place of the one set before. */
	public void setMouseMotionListener(int level, MouseMotionListener listener)
	{
		m_clientArea.removeMouseMotionListener(m_motionListeners.put(level, listener));
		m_clientArea.addMouseMotionListener(listener);
	}

	public void removeMouseMotionListener(int level, MouseMotionListener listener)
	{
		if (m_motionListeners.remove(level, listener))
			m_clientArea.removeMouseMotionListener(listener);
	}
}
