// Stands in for AutoVue's STooltipWindow (not AutoVue): a window over its owner's window that shows one line.
package com.cimmetry.gui;

import java.awt.Color;
import java.awt.Component;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

public class STooltipWindow extends JWindow
{
	private JLabel m_label = new JLabel();

	public STooltipWindow(Component owner)
	{
		super(SwingUtilities.getWindowAncestor(owner));
		m_label.setOpaque(true);
		m_label.setBackground(new Color(255, 255, 225));
		m_label.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		getContentPane().add(m_label);
	}

	public void setText(String text)
	{
		m_label.setText(text);
		pack();
	}
}
