// Stands in for AutoVue's VueEvent (not AutoVue): type 1 is a file event, type 2 a view event.
package com.cimmetry.vuebean.event;

import java.util.EventObject;

public class VueEvent extends EventObject
{
	private int    m_type;
	private int    m_event;
	private Object m_parameter;

	public VueEvent(int type, int event, Object source, Object parameter)
	{
		super(source);
		m_type = type;
		m_event = event;
		m_parameter = parameter;
	}

	public int getType()
	{
		return m_type;
	}

	public int getEvent()
	{
		return m_event;
	}

	public Object getParameter()
	{
		return m_parameter;
	}
}
