// Stands in for AutoVue's PopupTrigger (not AutoVue): names the popup that a right-click on a component shows.
package com.cimmetry.vueframe;

import java.awt.Component;
import java.awt.event.MouseEvent;

public interface PopupTrigger
{
	String getPopupName(MouseEvent e);

	Component getPopupComponent(int index);
}
