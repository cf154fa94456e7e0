/*
 * Adds catalogue features to the viewer. Hotspot definitions are read from a bundled text resource
 * into a HotSpotManager shared per frame, which paints, hit-tests and highlights them in the
 * client area. A wrapping popup trigger records the part under each popup request, so the order,
 * info and list subactions can show modal dialogs about it. Tooltips come from a timer task that
 * polls the last mouse sample written by the motion listener through a synchronized holder. The
 * tooltip subactions set the enabled flag and info type, and setupTooltipThread then attaches,
 * re-registers or tears down the listener and its timer to match.
 */
import com.cimmetry.gui.CButton;
import com.cimmetry.gui.CLabel;
import com.cimmetry.gui.CPanel;
import com.cimmetry.gui.CScrollPane;
import com.cimmetry.gui.CTable;
import com.cimmetry.gui.CTableModel;
import com.cimmetry.gui.CTextField;
import com.cimmetry.gui.GUIFactory;
import com.cimmetry.gui.SDialog;
import com.cimmetry.gui.STooltipWindow;
import com.cimmetry.gui.StackLayout;
import com.cimmetry.util.Messages;
import com.cimmetry.util.Resources;
import com.cimmetry.vueaction.VueAction;
import com.cimmetry.vuebean.VueBean;
import com.cimmetry.vuebean.VueMouseToolManager;
import com.cimmetry.vuebean.event.VueEvent;
import com.cimmetry.vuebean.event.VueEventBroadcaster;
import com.cimmetry.vueframe.PopupTrigger;
import com.cimmetry.vueframe.VueFrame;
import com.cimmetry.vueframe.hotspot.HotSpot;
import com.cimmetry.vueframe.hotspot.HotSpotManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;

/**
 * This <code>VueAction</code> adds catalogue functionality to a product.  
 */
public class PartCatalogueAction extends VueAction
{

  private static final boolean VERBOSE      = false;

  /**
   * Base name used both by the superclass constructor for default action names and by getResource
   * for every dialog label and title.
   */
  private static final String  RESOURCE_BUNDLE_NAME                         = "/PartCatalogueAction";
  /**
   * Menu name that PartSelectedTrigger returns when the popup point hits a part; otherwise the
   * wrapped trigger's own name is used.
   */
  private static final String  PART_SELECTION_POPUP_MENU_NAME               = "PRODUCTPARTSELECT";
  /**
   * Resolved by Class.getResourceAsStream relative to this class's package, which here is the
   * default package, so the file sits at the classpath root.
   */
  private static final String  JAR_HOTSPOTS_FILENAME                        = "hotspots.txt";
  /**
   * The timer task switches between these two cursors: hand while over a part, default otherwise.
   */
  private static final Cursor  m_defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
  private static final Cursor  m_handCursor = new Cursor(Cursor.HAND_CURSOR);
  
  /**
   * performSubAction compares the incoming name with these keys using equals, and the constructor
   * maps each key to a resource key.
   */
  private static final String  ORDER_SUBACTION                              = "Order";
  private static final String  LIST_PARTS_SUBACTION                         = "ListParts";
  private static final String  SHOW_INFO_SUBACTION                          = "ShowInfo";
  private static final String  NO_TOOLTIP_SUBACTION                         = "NoTooltip";
  private static final String  DESCRIP_TOOLTIP_SUBACTION                    = "DescripTooltip";
  private static final String  ID_TOOLTIP_SUBACTION                         = "IdTooltip";

  /**
   * Part under the last popup request, set by PartSelectedTrigger and null when that point hit no
   * hotspot; the order, info and list subactions read it.
   */
  private PartInfo             m_selectedPart                               = null;
  /**
   * Part currently highlighted under the hovering mouse; the timer task keeps it so the next test
   * can remove the old highlight first.
   */
  private PartInfo             m_mouseOnPart                                = null;
  /**
   * Table and model of the most recent part list dialog; each new list dialog replaces both.
   */
  private CTable               m_table                                      = null;
  private CTableModel          m_model                                      = null;
  private int                  m_tooltipInfoType                            = DESCRIPTION_TOOLTIP;
  /**
   * Master tooltip switch, starting false; setupTooltipThread creates or destroys the listener to
   * match it.
   */
  private boolean              m_tooltipEnabled                             = false;
  /**
   * Written by mouseMoved on the event thread and read by the timer thread.
   */
  private LastMouseSample      m_lastMouseSample                            = new LastMouseSample();
  /**
   * Non-null while tooltips are on: created and started when enabling, destroyed and cleared when
   * disabling.
   */
  private HotSpotListener      m_hotspotListener                            = null;
  /**
   * Created lazily on first display and then reused; it is hidden, not disposed, when the timer is
   * cancelled.
   */
  private STooltipWindow       m_tooltip                                    = null;

  /** Type of info to display in tooltip - part description */
  private static final int DESCRIPTION_TOOLTIP = 0;
  /** Type of info to display in tooltip - part ID */
  private static final int ID_TOOLTIP = 1;
  
  
  /**
   * Initializes this <code>PartCatalogueAction</code>. 
   */
  public PartCatalogueAction()
  {
    super(RESOURCE_BUNDLE_NAME);        // To establish default names for the action
        
    // Define the subactions.
    defineSubAction(ORDER_SUBACTION, "ORDER_PART");
    defineSubAction(LIST_PARTS_SUBACTION, "LIST_PARTS");
    defineSubAction(SHOW_INFO_SUBACTION, "SHOW_PART_INFO");
    defineSubAction(NO_TOOLTIP_SUBACTION, "TOOLTIP_NONE");
    defineSubAction(DESCRIP_TOOLTIP_SUBACTION, "TOOLTIP_DESCRIPTION");
    defineSubAction(ID_TOOLTIP_SUBACTION, "TOOLTIP_ID");

    // These actions are not selectable.
    setSelectable(ORDER_SUBACTION, false);
    setSelectable(LIST_PARTS_SUBACTION, false);
    setSelectable(SHOW_INFO_SUBACTION, false);
    setButtonTextDisplayed(true);
    
    // The three tool tip actions may be displayed as check boxes, but only one
    // may be selected at a time.

    defineExclusiveGroup(new String[]
    {NO_TOOLTIP_SUBACTION, DESCRIP_TOOLTIP_SUBACTION, ID_TOOLTIP_SUBACTION});

    
    // Listen to view events, which are needed to paint the hotspots.
    setViewListener(true);
  }

  /** The main entry to the action */
  public void performSubAction(String subAction)
  {
    // Dispatches on the subaction name; an unknown name does nothing. The order and info dialogs
    // show the part recorded by the last popup request.
    if(subAction.equals(ORDER_SUBACTION))
      buildOrderDialog(getFrame(), getSelectedPart()).setVisible(true);
    else if (subAction.equals(LIST_PARTS_SUBACTION))
      buildPartListDialog(getFrame(), getProductParts()).setVisible(true);
    else if (subAction.equals(SHOW_INFO_SUBACTION))
      buildPartInfoDialog(getFrame(), getSelectedPart()).setVisible(true);
    else if (subAction.equals(NO_TOOLTIP_SUBACTION))
      setTooltipDisabled();
    else if (subAction.equals(DESCRIP_TOOLTIP_SUBACTION))
      setDescriptionTooltipEnabled();
    else if (subAction.equals(ID_TOOLTIP_SUBACTION))
      setIdTooltipEnabled();
  }

  /** Get the parts in the catalogue of the current selection and return them as an array of PartInfo objects. */
  private PartInfo[] getProductParts()
  {
    // All entries get the catalogue's tooltip as their description, so the rows differ only in
    // part ID. The result is null when no part is selected.
    PartInfo info = getSelectedPart();
    if (info == null)
      return null;

    HotSpotManager manager = getHotSpotManager();
    String catalogueID     = info.getCatalogueID();
    String catalogueDescription    = manager.getToolTip(catalogueID);
    int    hotspotCount    = manager.getHotSpotCount(catalogueID);
    PartInfo[] productInfo = new PartInfo[hotspotCount];

    // Example: with 3 hotspots under catalogue C, the array has length 3 and its part IDs come
    // from getHotSpot(C, 0), (C, 1) and (C, 2).
    for(int i = 0; i < hotspotCount; i++)
    {
      String hotspotKey = manager.getHotSpot(catalogueID, i);
      productInfo[i] = new PartInfo(catalogueID, hotspotKey, catalogueDescription);
    }

    return productInfo;
  }

  /** Get the information for the last objects that the user selected. */
  protected PartInfo getSelectedPart()
  {
    return m_selectedPart;
  }

  /** Set the information for the objects that the user has selected. */
  protected void setSelectedPart(PartInfo info)
  {
    m_selectedPart = info;
  }

  /** Return true if the user has selected an object that has catalogue information. */
  protected boolean isPartSelected()
  {
    return (m_selectedPart != null);
  }

  /** Turn off the mouse over tool tip display */
  private void setTooltipDisabled()
  {
    // Clearing the flag alone does not stop the timer; setupTooltipThread must run to detach the
    // listener and cancel it.
    m_tooltipEnabled = false;
    setupTooltipThread();
  }

  /** Enable the mouse over tool tip to display catalog description */
  private void setDescriptionTooltipEnabled()
  {
    // Flag and type are set before setupTooltipThread, so a newly started task already reads the
    // chosen type.
    m_tooltipEnabled = true;
    m_tooltipInfoType = DESCRIPTION_TOOLTIP;
    setupTooltipThread();
  }

  /** Enable the mouse over tool tip to display catalog ID */
  private void setIdTooltipEnabled()
  {
    m_tooltipEnabled = true;
    m_tooltipInfoType = ID_TOOLTIP;
    setupTooltipThread();
  }

  /**Build the dialog for displaying the Order part window. */
  private SDialog buildOrderDialog(VueFrame frame, PartInfo partInfo)
  {
    // Components are added as label/field pairs, label first, and the layout places them in that
    // order.
    CPanel  mainPanel = GUIFactory.createPanel(new StackLayout(2, 5, 10, 10));
    mainPanel.add(GUIFactory.createLabel(getResource("PART")));
    CTextField description = GUIFactory.createTextField();
    description.setText(partInfo.getDescription());
    description.setEditable(false);
    mainPanel.add(description);
    mainPanel.add(GUIFactory.createLabel(getResource("PART_ID_COLON")));
    CTextField partIDTextField = GUIFactory.createTextField();
    partIDTextField.setText(partInfo.getPartID());
    partIDTextField.setEditable(false);
    mainPanel.add(partIDTextField);
    mainPanel.add(GUIFactory.createLabel(getResource("QUANTITY")));
    // The only editable field, pre-filled with 1 and right aligned.
    CTextField quantity = GUIFactory.createTextField("1");
    quantity.setAlignmentX(CTextField.RIGHT_ALIGNMENT);  // Right align
    mainPanel.add(quantity);
   
    // The dialog is modal, so setVisible in performSubAction blocks until OK closes it.
    return buildOKDialog(frame, getResource("ORDER_PART_TITLE"), mainPanel);
  }

  /**Build the dialog for information about a part. */
  private SDialog buildPartInfoDialog(VueFrame frame, PartInfo partInfo)
  {
    // Same label/field layout as the order dialog, without the quantity row.
    CPanel  mainPanel = GUIFactory.createPanel(new StackLayout(2, 5, 10, 10));
    CLabel  label = GUIFactory.createLabel(getResource("PART"));
    CTextField description = GUIFactory.createTextField();
    description.setText(partInfo.getDescription());
    description.setEditable(false);
    mainPanel.add(label);
    mainPanel.add(description);
    label = GUIFactory.createLabel(getResource("PART_ID_COLON"));
    CTextField partIDTextField = GUIFactory.createTextField();
    partIDTextField.setText(partInfo.getPartID());
    partIDTextField.setEditable(false);
    mainPanel.add(label);
    mainPanel.add(partIDTextField);
   
    return buildOKDialog(frame, getResource("SELECTED_PART_TITLE"), mainPanel);
  }

  /**Build the dialog for listing the parts for a catalog. */
  private SDialog buildPartListDialog(VueFrame frame, PartInfo[] partList)
  {
    // Overwrites the shared table and model fields on each call, so they always refer to the
    // newest list dialog.
    m_table = GUIFactory.createTable();
    CScrollPane scrollPane = GUIFactory.createScrollPane();
    scrollPane.setPreferredSize(new Dimension(225, 250));
    scrollPane.setViewportView(m_table);

    CPanel  mainPanel = GUIFactory.createPanel(new StackLayout(1, 5, 10, 10));
    mainPanel.add(scrollPane);
    // Column order must match PartListModel.getValueAt: index 0 is the description and index 1 is
    // the part ID.
    String[] columnNames = new String[2];
    columnNames[0] = getResource("DESCRIPTION");
    columnNames[1] = getResource("PART_ID");
    m_model = new PartListModel(partList, columnNames);
    m_table.setModel(m_model);
    m_table.setPreferredColumnWidth(0, 200);
    m_table.setPreferredColumnWidth(1, 100);
   
    return buildOKDialog(frame, getResource("LIST_OF_PARTS_TITLE"), mainPanel);
  }

  /** Build the OK dialog panel for a dialog. */
  private SDialog buildOKDialog(VueFrame frame, String title, CPanel panel)
  {
    // All three dialogs share this builder. It wraps the caller's panel with an OK button at the
    // bottom right, in a modal dialog placed relative to the frame.
    SDialog dialog = new SDialog(frame, title);
    dialog.setLocationRelativeTo(frame);
    dialog.setModal(true);
    final CButton okButton = GUIFactory.createButton(getResource("OK"));
    final CPanel okPanel = GUIFactory.createPanel(new BorderLayout(10, 10));
    okPanel.setBorder(null);
    okPanel.add(okButton, BorderLayout.EAST);
    // OK only closes the dialog; no result goes back to the caller.
    okButton.addActionListener(
        new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        dialog.close();
      }
    }
    );
    final CPanel mainPanel = GUIFactory.createPanel(new BorderLayout(10, 10));
    mainPanel.add(panel, BorderLayout.CENTER);
    mainPanel.add(okPanel, BorderLayout.SOUTH);
    mainPanel.setBorder(GUIFactory.createEmptyBorder(
        new Insets(10, 10, 10, 10)));
    dialog.getContentPane().add(mainPanel);
    // Packing after the content is added gives the dialog its preferred size.
    dialog.pack();
    
    return dialog;
  }

  /** Get the resource */
  private static String getResource(String key)
  {
    // All dialog text goes through this lookup in the action's own bundle.
    return Resources.loadString(key, RESOURCE_BUNDLE_NAME);
  }

  public void onFileEvent(VueEvent event)
  {
		// Event 4 only reinstalls the popup trigger. Event 18 also reloads hotspot definitions,
		// applies the tooltip setting, refreshes the enabled state and syncs the no-tooltip check
		// box. Other events are ignored.
		switch(event.getEvent())
		{
		  case 4:
		  {
		  	setupTrigger();
		  	break;
		  }
		  case 18:
		  {
		  	// Registers handlers with the frame's manager; the trigger and the tooltip task
		  	// hit-test against these.
		  	enableHotSpots();
		  	setupTrigger();
		  	setupTooltipThread();
		  	setEnabledByCurrentState();
			// Keeps the no-tooltip check box consistent with m_tooltipEnabled.
			setSelected(NO_TOOLTIP_SUBACTION, isTooltipEnabled() == false);
		  	break;
		  }
		}
  }

  private void setupTrigger()
  {
  	// Wraps the frame's current trigger for the client area. The instanceof check keeps repeated
  	// calls from wrapping a trigger that is already a PartSelectedTrigger.
  	VueFrame frame = getFrame();
  	VueBean performer = getPerformer();
  	PopupTrigger trigger = frame.getTrigger(performer.getClientArea());
  	if(!(trigger instanceof PartSelectedTrigger))
  	{
    	PopupTrigger catalogueTrigger = new PartSelectedTrigger(trigger, performer.getClientArea());
    	// Registers the wrapper together with its single popup component, the client area.
    	frame.addPopup(catalogueTrigger, catalogueTrigger.getPopupComponent(0));
  	}
  }
  
  public void onViewEvent(VueEvent event)
  {
	switch(event.getEvent())
	{
	  case 3011:
	  {
	  	// Event 3011 carries a Graphics, so the manager paints hotspots and highlights on each
	  	// repaint of the view.
	  	Graphics g = (Graphics)event.getParameter();
	  	getHotSpotManager().paint(g);
	  	
	  	break;
	  }
	  case 3020:
	  {
	  	setEnabledByCurrentState();
	  	break;
	  }
	  case 3040:
	  {
	  	// Event 3040 re-applies the listener setup for the current tooltip flag.
	  	setupTooltipThread();
	  	break;
	  }
	}
  }
 
  
  /**
   * Gets the hotSpot manager for the current frame.
   * 
   * @return The HotSpot manager for the current frame.
   */
  private HotSpotManager getHotSpotManager()
  {
  	// One manager is stored per frame under a frame property, so all code on that frame shares the
  	// registered hotspots. The first caller creates it for the current performer.
  	HotSpotManager hsm = (HotSpotManager)getFrame().getFrameProperty("HOTSPOT_MANAGER");
  	if(hsm == null)
  	{
  		hsm = new HotSpotManager(getPerformer());
  		getFrame().setFrameProperty("HOTSPOT_MANAGER", hsm);
  	}
  	
  	return hsm;
  }

  /**
   * Enables highlighting of the selected part.
   * 
   * @param partInfo the part to be highlighted.
   */
  private void addHighlight( PartInfo partInfo )
  {
  	// The highlight colour is red with alpha 128, so it is roughly half transparent.
  	getHotSpotManager().addHighlight(partInfo.getCatalogueID(), 
  	    partInfo.getPartID(), new Color(255,0,0, 128));
  }
  
  /**
   * Removes highlighting of the selected part.
   * 
   * @param partInfo the part to not be highlighted.
   */
  private void removeHighlight( PartInfo partInfo )
  {
  	// The timer task passes m_mouseOnPart, which is null when the mouse was last over no part, so
  	// null is skipped.
  	if(partInfo != null)
  	{
  		getHotSpotManager().removeHighlight(partInfo.getCatalogueID(), partInfo.getPartID());
  	}
  }
  
  /**
   * Parses a hotspot definition row.
   * 
   * @param line the hotspot definition row.
   * @return the key/value pairs of the row, or null if the row is null.
   */
  private final Hashtable parseHotSpot(String line)
  {
    // Example: "DEFINITION_KEY=Pump;DESCRIPTION=Main" gives {DEFINITION_KEY=Pump,
    // DESCRIPTION=Main}. Only the first '=' splits, so "A=b=c" maps A to "b=c". Tokens with no '='
    // or a leading '=' are dropped, and for a repeated key the later value wins. An empty line
    // yields an empty table.
    if(line == null) return null;
    Hashtable hash = new Hashtable();
    StringTokenizer st = new StringTokenizer(line,";");
    while(st.hasMoreTokens())
    {
      String token = st.nextToken();
      int eqIndex = token.indexOf("=");
      if (eqIndex > 0 && eqIndex < token.length())
      {
        hash.put(token.substring(0, eqIndex),token.substring(eqIndex +1));
      }
    }
    return hash;
  }
  
  /**
   * Enables hotspots for the text that matches the hotspots.txt file.
   *   This needs to be called anytime a new file is loaded.
   */
  private void enableHotSpots()
  {
    // The resource is read again on every call, and each line, blank ones included, is parsed and
    // registered.
    InputStream is = this.getClass().getResourceAsStream(JAR_HOTSPOTS_FILENAME);
    BufferedReader br = new BufferedReader( new InputStreamReader( is ) );
    try 
    {
      String sLine = null;
      try
      {
        while( (sLine=br.readLine()) != null )
        {
          Hashtable hotSpot = parseHotSpot(sLine);
          addHotSpotHandler(hotSpot);
        }
      }
      finally
      {
        // The finally block closes the reader even if parsing or registration throws; an
        // IOException from reading or closing is only printed.
        br.close();
      }
    } 
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Adds hotspot definition row to the HotSpotManager object.
   *  @param hashTable the parsed hotspot definition row.
   */
  private void addHotSpotHandler(Hashtable hashTable)
  {
    HotSpotManager hsm = getHotSpotManager();
    
    // Registers the whole parsed row as a text-type definition keyed by its DEFINITION_KEY entry.
    hsm.setHotSpotHandler("DEFINITION_TYPE_TEXT", (String)hashTable.get("DEFINITION_KEY") , hashTable);
  }

  /**
   * A mouse location and the time it was sampled.
   */
  private static class LocationSample
  {
    /**
     * Mutable holder that is filled by copying, so readers get a snapshot rather than a shared
     * Point.
     */
    public Point  location = new Point();
    public long   time;
  }
  
  /**
   * A synchronized location sampler.
   */
  private static class LastMouseSample
  {
    private LocationSample m_sample = new LocationSample();
    
    /**
     * Copies the coordinates into its own Point, so the caller's Point is not kept.
     */
    public synchronized void set( Point location, long time )
    {
      m_sample.location.x = location.x;
      m_sample.location.y = location.y;
      m_sample.time = time;
    }
    
    /**
     * Copies under the same lock as set, so a reader never sees x, y and time from different
     * moves.
     */
    public synchronized void get( LocationSample sample )
    {
      sample.location.x = m_sample.location.x;
      sample.location.y = m_sample.location.y;
      sample.time = m_sample.time;
    }
  }
  
  private void getLastMouseSample( LocationSample sample )
  {
    m_lastMouseSample.get( sample );
  }
  
  /**
   * Mouse listener for hotspots. Tooltips are shown by a timer task.
   */
  private class HotSpotListener implements MouseListener, MouseMotionListener
  {
    /**
     * Each listener has one timer; start creates it and destroy cancels it.
     */
    private Timer m_tooltipTimer = null;
    
    private class ToolTipTask extends TimerTask
    {
      /**
       * Both times are in milliseconds. The task runs every 100 ms, so each threshold is detected
       * up to 100 ms late.
       */
      private static final int MOUSE_PAUSE_TOOLTIP_TRIGGER_TIME = 500;
      private static final int TOOLTIP_DISMISS_TIME = 5000;
      private Point  m_tooltipLocation = new Point(0,0);    // Location used to display the tooltip
      private Point  m_lastLocationTested = new Point(0,0); // Last mouse location when checked for a hotspot
      
      public void run()
      {
        // Example: a move at t=1000 sets sample.time to 1000. The first tick after t=1500 tests
        // that point once. A tooltip that appears is hidden after t=6000, or on the first tick
        // after the mouse moves.
        LocationSample sample = new LocationSample();
        getLastMouseSample( sample );
        if(isTooltipVisible())
        {
          if(!m_tooltipLocation.equals( sample.location ) || 
              (System.currentTimeMillis() - sample.time > TOOLTIP_DISMISS_TIME))
          {
            m_tooltip.setVisible(false);
          }
        }
        else
        { 
          // Both conditions must hold: a pause over 500 ms and a point not yet tested. A still
          // mouse is therefore tested only once, even after its tooltip is dismissed.
          if((System.currentTimeMillis() - sample.time > MOUSE_PAUSE_TOOLTIP_TRIGGER_TIME) && 
              (!m_lastLocationTested.equals(sample.location))
            )
          {
            HotSpot hotspot = getHotSpotManager().hotspotHitTest(sample.location);
            PartInfo partInfo = (hotspot != null) ? getPartInfo(hotspot) : null;
            m_lastLocationTested.setLocation( sample.location );
            
            // Remove the highlight from the previous part, then add the
            // highlight if we are on a different part.
            removeHighlight( m_mouseOnPart );
            if(partInfo != null)
            {
              displayTooltip( getTooltipText(partInfo), sample.location );
              m_tooltipLocation.setLocation( sample.location );

              // Compares references. getPartInfo returns a new object on every hit, so this branch
              // runs on each hit, re-adding the highlight just removed and setting the hand
              // cursor.
              if(partInfo != m_mouseOnPart)
              {
                m_mouseOnPart = partInfo;
                addHighlight( m_mouseOnPart );
                getPerformer().setClientCursor( m_handCursor );
              }
            }
            else
            {
              // No part is under the mouse: the old highlight was already removed above, so only
              // the tracked part and the cursor are reset.
              m_mouseOnPart = null;
              getPerformer().setClientCursor( m_defaultCursor );
            }
          }
        }
      }
  
      private boolean isTooltipVisible()
      {
        return ((m_tooltip != null) && m_tooltip.isVisible());
      }
      
      /**
       * Returns tool tip text for the given part.
       */
      private String getTooltipText(PartInfo partInfo)
      {
    	String tooltip;
    	
    	// Any value other than ID_TOOLTIP falls through to the description.
    	switch( m_tooltipInfoType )
    	{
    	  case ID_TOOLTIP :
    	  {
    		tooltip = partInfo.getPartID();
    		break;
    	  }
    	  case DESCRIPTION_TOOLTIP :
    	  default :
    	  {
      		tooltip = partInfo.getDescription();
      		break;
    	  }
    	}

        return tooltip;
      }
      
    	
      /**
       * Displays a tooltip just under the given point.
       * @param tooltipText The tooltip text.
       * @param point The mouse location.
       */
      private void displayTooltip(String tooltipText, Point point)
      {
      	// A single window is reused: it is hidden before moving, or created on first use. If
      	// creation fails, the failure is only logged and nothing is shown.
      	Component clientArea = getPerformer().getClientArea();
        
        if(m_tooltip != null)
        {
          m_tooltip.setVisible(false);
        }
        else
        {
          try
          {
            m_tooltip = new STooltipWindow( clientArea );
          }
          catch(Throwable ex)
          {
            Messages.debugMsg(20, "Unable to create tool tip");
          }
        }
        
        if(m_tooltip != null)
        {
        	// Display the tooltip just underneath the mouse location
        	Point location = clientArea.getLocationOnScreen();
        	// The point is in client-area coordinates, so the area's screen origin is added first.
        	// Example: client at screen (100, 50) and mouse at (30, 40) give (140, 100).
        	int   x_offset = 10;
            int   y_offset = 10;
            location.x += point.x + x_offset;
            location.y += point.y + y_offset;

            m_tooltip.setText(tooltipText);
            m_tooltip.setLocation(location);
            m_tooltip.setVisible(true);
        }
      }
    }
    
    /**
     * The first run comes immediately (delay 0) and then every 100 ms, on the timer's own thread
     * rather than the event thread.
     */
    private void start()
    {
      m_tooltipTimer = new Timer();
      m_tooltipTimer.schedule(new ToolTipTask(), 0, 100);
    }
    
    /**
     * The timer field is cleared, so a second call does nothing.
     */
    public void destroy()
    {
      if(m_tooltipTimer != null)
      {
        m_tooltipTimer.cancel();
        if(m_tooltip != null)
          m_tooltip.setVisible(false);
        m_tooltipTimer = null;
      }
    }
    
    public void mouseClicked(MouseEvent e)
    {
      // A click on a hotspot is rebroadcast as event 3050 (with 2 as its first argument), carrying
      // the mouse event and the hotspot in a two-element array. Clicks elsewhere and a null
      // broadcaster are ignored.
      HotSpot hotspot = getHotSpotManager().hotspotHitTest(e.getPoint());
      if(hotspot != null)
      {
    	VueEventBroadcaster broadcaster = getPerformer().getVueEventBroadcaster();
    	if(broadcaster != null)
    	{
    	  Object data[] = new Object[2];
    		
    	  data[0] = e;
    	  data[1] = hotspot;
    		
    	  broadcaster.notifyListeners(new VueEvent(2, 
    			                                   3050, 
    			                                   getPerformer(), 
    			                                   data));
    	}
      }
    }
    
    public void mousePressed(MouseEvent e)
    {
    }
    
    public void mouseReleased(MouseEvent e)
    {
    }
    
    public void mouseEntered(MouseEvent e)
    {
    }
    
    public void mouseExited(MouseEvent e)
    {
    }
    
    public void mouseDragged(MouseEvent e)
    {
    }
    
    public void mouseMoved(MouseEvent e)
    {
      // Only moves update the sample, not drags. e.getWhen is compared with
      // System.currentTimeMillis in the task.
      m_lastMouseSample.set(e.getPoint(), e.getWhen());
    }
    
  }

  private void setupTooltipThread()
  {
    // Enabling with no listener creates and starts one. Enabling with an existing listener removes
    // it and sets it again under 2, so repeated calls leave one registration. Disabling removes
    // the motion listener, cancels the timer and clears the field. When tooltips are off and there
    // is no listener, nothing happens.
    boolean enableTooltips = isTooltipEnabled(); 

    if (enableTooltips || m_hotspotListener != null)
    {
      VueMouseToolManager mouseToolManager = getPerformer().getMouseToolManager();
      if (enableTooltips)
      {
        if (m_hotspotListener == null)
        {
          m_hotspotListener = new HotSpotListener();
          m_hotspotListener.start();
        }
        else
        {
          mouseToolManager.removeMouseListener(2, m_hotspotListener);
          mouseToolManager.removeMouseMotionListener(2, m_hotspotListener);          
        }
        mouseToolManager.setMouseListener(2, m_hotspotListener);
        mouseToolManager.setMouseMotionListener(2, m_hotspotListener);
      } 
      else if (m_hotspotListener != null)
      {
        mouseToolManager.removeMouseMotionListener(2, m_hotspotListener);
        m_hotspotListener.destroy();
        m_hotspotListener = null;
      }
    }
  }

  private boolean isTooltipEnabled()
  {
    return m_tooltipEnabled;
  }

  private class PartListModel implements CTableModel
  {
    /**
     * Keeps the caller's arrays as given; rows follow the order of the part array.
     */
    private PartInfo[] m_data = null;
    private String[] m_columns = null;
    
    public PartListModel( PartInfo[] data, String[] columns )
    {
      m_data = data;
      m_columns = columns;
    }
    
    public Object getValueAt(int row, int column)
    {
      // Column 0 is the description and column 1 the part ID; any other column gives null.
      PartInfo partInfo = m_data[row];
      
      switch( column )
      {
        case 0:
          return partInfo.getDescription();
        case 1:
          return partInfo.getPartID();
      }
      
      return null;
    }

    /**
     * isCellEditable refuses editing, so writes are ignored.
     */
    public void setValueAt(Object obj, int row, int column)
    {
    }

    public int getColumnCount()
    {
      return m_columns.length;
    }

    public int getRowCount()
    {
      return m_data.length;
    }

    public String getColumnName(int column)
    {
      return m_columns[column];
    }

    public Class getColumnClass(int column)
    {
      // Takes the column type from row 0's value.
      return getValueAt(0, column).getClass();
    }

    public boolean isCellEditable(int row, int column)
    {
      return false;
    }
    
  }
  
  /**
   *  PopupTrigger
   */
  class PartSelectedTrigger implements PopupTrigger
  {
  	private PopupTrigger m_originalTrigger = null;
  	private Component    m_triggerComponent = null;
  	
  	public PartSelectedTrigger(PopupTrigger originalTrigger, Component triggerComponent)
  	{
  		m_originalTrigger  = originalTrigger;
  		m_triggerComponent = triggerComponent;
  	}
  	
    public String getPopupName(MouseEvent e)
    {
      // See if the point on which we located is associated with a part. If so, display our
      // catalogue popup menu, if not, call the default popup menu
      HotSpot hotspot = getHotSpotManager().hotspotHitTest(e.getPoint());
      PartInfo partInfo = (hotspot != null) ? getPartInfo(hotspot) : null;
      // Stores the hit, or null on a miss, on every popup request, so the subactions act on the
      // last popup point.
      setSelectedPart( partInfo );
      return (partInfo != null) ? PART_SELECTION_POPUP_MENU_NAME : m_originalTrigger.getPopupName(e);
    }

    public Component getPopupComponent(int index)
    {
      // Every index returns the same client area, matching the count of 1 reported below.
      return m_triggerComponent;
    }

    public int getNumPopupComponents()
    {
      return 1;
    }
  }

  /**
   * Builds the part information for a hotspot.
   * 
   * @param hotSpot the hotspot.
   * @return the part information of the hotspot.
   */
  private PartInfo getPartInfo(HotSpot hotSpot)
  {
    // The catalogue ID comes from the definition key and the part ID from the hotspot key, the
    // same pairing getProductParts uses with getHotSpot. The description is the hotspot's
    // DESCRIPTION property.
    return new PartInfo(hotSpot.getDefinitionKey(), hotSpot.getHotSpotKey(), hotSpot.getProperty("DESCRIPTION"));
  }
  
}
