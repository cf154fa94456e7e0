import com.cimmetry.dialogs.VueBasicDialog;
import com.cimmetry.gui.CPanel;
import com.cimmetry.gui.CScrollPane;
import com.cimmetry.gui.CTable;
import com.cimmetry.gui.CTableModel;
import com.cimmetry.gui.GUIFactory;
import com.cimmetry.gui.StackLayout;
import com.cimmetry.vueaction.VueAction;
import com.cimmetry.vuebean.event.VueEvent;
import com.cimmetry.vueframe.VueFrame;
import com.cimmetry.vueframe.hotspot.HotSpot;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * The action to list the parts collected by double-clicking hot spots in the view
 */
public class PartListAction extends VueAction
{
    private static final boolean VERBOSE = false;
	// the bundle name to use
	private static final String RESOURCE_BUNDLE_NAME = "/PartCatalogueAction";

    // the cart
    private Vector m_cart = new Vector();

	/**
	 * Constructor for PartListAction.
	 */
	public PartListAction()
	{
		super("LIST_PARTS", RESOURCE_BUNDLE_NAME);
        setViewListener(true);
	}

	/**
	 * show the dialog listing the parts in the cart
	 */
	public void perform()
	{
        // The dialog gets a snapshot of the cart, so parts added while it is open do not appear in
        // it. An empty cart gives a zero-length array and a table with no rows.
        PartInfo infos[] = new PartInfo[m_cart.size()];
		m_cart.copyInto(infos);
        PartListDialog pld = new PartListDialog(getFrame(), infos);
        pld.show();
	}

	// listen for events here
	public void onFileEvent(VueEvent ve)
	{
        switch (ve.getEvent())
        {
            case 18:
            {
                setEnabledByCurrentState();
                break;
            }
        }
	}

	/**
	 * the view listener: a double click on a hot spot adds its part to the cart.
	 */
	public void onViewEvent(VueEvent vueEvent)
	{
		switch (vueEvent.getEvent())
		{
			case 3050:
			{
				// get the mouse event and the clicked object
				Object vevent[] = (Object[])vueEvent.getParameter();
				MouseEvent me = (MouseEvent) vevent[0];
                // Only double clicks add a part. Other clicks of this event are consumed here and
                // never reach the superclass.
                if (me.getClickCount() == 2) {
                    Object o = vevent[1];
    				if (o instanceof HotSpot)
    				{
    					HotSpot hotSpot = (HotSpot) o;

                        // process the hot spot
                        PartInfo pi = getPartInfo(hotSpot);
                        // Nothing is checked for duplicates, so double-clicking the same hot spot
                        // twice lists its part twice.
                        m_cart.addElement(pi);
                    }
                }
				break;
			}
			// Every other view event keeps the superclass behaviour.
			default:
			{
				// let the superclass handle it.
				super.onViewEvent(vueEvent);
				break;
			}
		}
	}

    private PartInfo getPartInfo(HotSpot hotSpot) 
    {
        return new PartInfo(hotSpot.getDefinitionKey(), hotSpot.getHotSpotKey(), hotSpot.getProperty("DESCRIPTION"));
    }

    private static class PartListDialog extends VueBasicDialog implements ActionListener
    {
		// the primary buttons
		private static final String[] primaryButtonResources =
		{ "OK", "CANCEL"};
        private PartInfo[] m_parts = null;
        private CTable     m_table = null;
		private CTableModel m_model = null;

		public PartListDialog(VueFrame frame, PartInfo[] pi)
		{
			// call the superclass constructor.
			super(frame, "LIST_OF_PARTS_TITLE", primaryButtonResources, null, true);
            m_parts = pi;
			
            // add the bundle name
            setBundleName(RESOURCE_BUNDLE_NAME);
            // set the close operation.
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            // this is a modal dialog
            setModal(true);
		}
		
		protected void buildDialog()
		{
			super.buildDialog();
	
            // Build the center panel: the table with information
			// create the table.
            m_table = GUIFactory.createTable();
            
            // create the scroll pane and put the table in it
            CScrollPane cp = GUIFactory.createScrollPane();
            cp.setPreferredSize(new Dimension(225,250));
            cp.setViewportView(m_table);
            
            CPanel panel = GUIFactory.createPanel(new StackLayout(1,
                       5,
                       10,
                       10));
            panel.add(cp);

            // set the model
            String[] columns = {getResource("DESCRIPTION"),
                                            getResource("PART_ID")};
			m_model = new PartListModel(m_parts, columns);
			m_table.setModel(m_model);
			
            // These indexes follow the order of the columns array: 0 is the description and 1 is
            // the part id.
            m_table.setPreferredColumnWidth(0, 200);
            m_table.setPreferredColumnWidth(1, 100);

            addToCenter(panel);
		}

        // button action happened
        protected void buttonAction(int index)
        {
            switch (index)
            {
                // Both buttons only close the dialog, because the table is read-only and there is
                // nothing to apply.
                case 0: // OK
                case 1: // Cancel
                {
                    close();
                    break;
                }
            }
        }
		
		/**
		 * the table model
		 */
		private static class PartListModel implements CTableModel
		{
			// the data
			private PartInfo[] m_data = null;
            private String[]   m_columns = null;

			public PartListModel(PartInfo[] pi, String[] columns)
			{
				super();
				m_data = pi;
                m_columns = columns;
			}
			
			/**
			 * get value as object.
			 */
			public Object getValueAt(int row, int col)
			{
				// A row outside the data array throws. A column other than 0 or 1 yields null.
				PartInfo pi = m_data[row];
                switch (col)
                {
                    case 0: return pi.getDescription();
                    case 1: return pi.getPartID();
                }

                return null;
			}
			
			/**
			 * set a value. The model is read-only, so nothing is stored.
			 */
			public void setValueAt(Object aValue, int row, int column)
			{
                
			}

		
			/**
			 * return the number of columns
			 */
			public int getColumnCount()
			{
				// The count comes from the column names, so every name needs a matching case in
				// getValueAt. Any extra column would show only nulls.
				return m_columns.length;
			}
			
			/**
			 * get the number of rows
			 */
			public int getRowCount()
			{
				return m_data.length;
			}
			
			/**
			 * get the column names
			 */
			public String getColumnName(int col)
			{
				return m_columns[col];
			}
			
			/**
			 * get the column class
			 */
			public Class getColumnClass(int col)
			{
				// an empty table or a missing value has no class to report
				if (m_data.length == 0)
					return Object.class;
				// The class is read from the first row alone, so later rows are rendered as that
				// row's type.
				Object value = getValueAt(0, col);
				return value == null ? Object.class : value.getClass();
			}
			
			/**
			 * Is the cell editable ?
			 */
			public boolean isCellEditable(int row, int col)
			{
				return false;
			}
		}
    }
}
