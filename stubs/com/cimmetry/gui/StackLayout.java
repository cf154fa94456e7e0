// Stands in for AutoVue's StackLayout (not AutoVue): a grid of the given number of columns.
package com.cimmetry.gui;

import java.awt.GridLayout;

public class StackLayout extends GridLayout
{
	/** The second argument is not used by this stand-in. */
	public StackLayout(int columns, int unused, int hgap, int vgap)
	{
		super(0, columns, hgap, vgap);
	}
}
