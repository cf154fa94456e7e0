// Stands in for AutoVue's CScrollPane (not AutoVue): a plain JScrollPane.
package com.cimmetry.gui;

import javax.swing.JScrollPane;

public class CScrollPane extends JScrollPane
{
}
