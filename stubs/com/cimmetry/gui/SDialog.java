// Stands in for AutoVue's SDialog (not AutoVue): a JDialog that close() disposes.
package com.cimmetry.gui;

import java.awt.Frame;
import javax.swing.JDialog;

public class SDialog extends JDialog
{
	public SDialog(Frame frame, String title)
	{
		super(frame, title);
	}

	public void close()
	{
		dispose();
	}
}
