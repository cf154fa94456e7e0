// Stands in for AutoVue's CPanel (not AutoVue): a plain JPanel.
package com.cimmetry.gui;

import javax.swing.JPanel;

public class CPanel extends JPanel
{
}
