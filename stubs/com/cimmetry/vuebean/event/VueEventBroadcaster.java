// Stands in for AutoVue's VueEventBroadcaster (not AutoVue): hands the performer's events to the frame's actions.
package com.cimmetry.vuebean.event;

import com.cimmetry.vueaction.VueAction;
import java.util.ArrayList;
import java.util.List;

public class VueEventBroadcaster
{
	private List<VueAction> m_actions = new ArrayList<VueAction>();

	public void addListener(VueAction action)
	{
		m_actions.add(action);
	}

	/** A file event goes to every action, a view event to each action that listens to view events. */
	public void notifyListeners(VueEvent event)
	{
		for (VueAction action : m_actions)
		{
			if (event.getType() == 1)
				action.onFileEvent(event);
			else if (action.isViewListener())
				action.onViewEvent(event);
		}
	}
}
