/*
 * Tests the part catalogue plug-in end to end. Each test starts a frame through the example's
 * start on a fresh copy of the drawing, then drives it through menu items, the part popup or mouse
 * events made by the test. It checks the files written, hotspot hits, painted pixels, tooltips and
 * dialog contents. Mouse events aim at the centre of a label's bounds as the performer reports
 * them. Clicks that return at once run through invokeAndWait; clicks that open a dialog run
 * through invokeLater, and await then polls the showing windows from the test thread. Every frame
 * started is disposed after its test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cimmetry.gui.STooltipWindow;
import com.cimmetry.vuebean.VueBean;
import com.cimmetry.vueframe.PopupTrigger;
import com.cimmetry.vueframe.VueFrame;
import com.cimmetry.vueframe.hotspot.HotSpot;
import com.cimmetry.vueframe.hotspot.HotSpotManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The plug-in's jobs, on frames built by PartCatalogueExample.start with a copy of example/drawing.txt open.
 */
public class PartCatalogueTest
{
	/**
	 * Resolved against the working directory; it is only read, since start copies it so that
	 * written .hsf and .png files land in the temporary folder.
	 */
	private static final Path DRAWING = Paths.get("example/drawing.txt");

	@Rule
	public TemporaryFolder m_folder = new TemporaryFolder();
	/**
	 * Filled by start(String); a test may start more than one frame, as the HSF test does.
	 */
	private List<VueFrame> m_frames = new ArrayList<VueFrame>();

	@After
	public void disposeFrames()
	{
		// A disposed frame no longer shows, so await, which keeps only showing components, cannot
		// find windows left over from an earlier test.
		for (VueFrame frame : m_frames)
			frame.dispose();
	}

	@Test
	public void startShowsTheThreeActionsEnabledInTheMenu() throws Exception
	{
		// The first menu holds the actions in the order start adds them: Convert to HSF, Part
		// catalogue, List parts.
		JMenu menu = start(null).getJMenuBar().getMenu(0);
		assertEquals(3, menu.getItemCount());
		for (int i = 0; i < 3; i++)
			assertTrue(menu.getItem(i).isEnabled());
		assertEquals("Part catalogue", menu.getItem(1).getText());
	}

	@Test
	public void convertToHsfWritesWhatTheProfileAsks() throws Exception
	{
		File profile = m_folder.newFile("profile.ini");
		// Only the mobile rendition is switched off; the streaming file is left to its default.
		Files.write(profile.toPath(), List.of("[OPTIONS]", "SaveMobileRendition=false"));
		VueFrame frame = start(profile.getPath());
		String drawing = frame.getPerformer().getFile().getPath();
		// invokeAndWait returns only after the click's listeners have run on the event thread, so
		// the files can be read straight away.
		SwingUtilities.invokeAndWait(menuItem(frame, "Convert to HSF")::doClick);
		List<String> hsf = Files.readAllLines(Paths.get(drawing + ".hsf"));
		List<String> labels = Files.readAllLines(DRAWING);
		// Each .hsf line has the form "x y width height text", so each line must end with a space
		// and its label.
		assertEquals(labels.size(), hsf.size());
		for (int i = 0; i < labels.size(); i++)
			assertTrue(hsf.get(i).endsWith(" " + labels.get(i)));
		assertFalse(new File(drawing + ".png").exists());

		// With no profile every key takes its default, and the default run must write both files.
		frame = start(null);
		drawing = frame.getPerformer().getFile().getPath();
		SwingUtilities.invokeAndWait(menuItem(frame, "Convert to HSF")::doClick);
		assertTrue(new File(drawing + ".hsf").exists());
		assertTrue(new File(drawing + ".png").exists());
	}

	@Test
	public void catalogueLabelsAreOutlinedHotspotsAndNothingElseIs() throws Exception
	{
		VueFrame frame = start(null);
		HotSpotManager manager = (HotSpotManager) frame.getFrameProperty("HOTSPOT_MANAGER");
		for (String text : frame.getPerformer().getTexts())
		{
			// Hit-tests at the centre of the label's drawn bounds.
			HotSpot hotspot = manager.hotspotHitTest(at(frame, text));
			// Labels starting with "P-" must be pumps and those starting with "V-" valves; any
			// other text, such as "Cooling water loop", must have no hotspot.
			String expected = text.startsWith("P-") ? "Centrifugal pump" : text.startsWith("V-") ? "Gate valve" : null;
			assertEquals(expected, (hotspot == null) ? null : hotspot.getProperty("DESCRIPTION"));
			assertTrue(hotspot == null || hotspot.getHotSpotKey().equals(text));
		}
		// A point expected to lie outside every label.
		assertNull(manager.hotspotHitTest(new Point(300, 300)));

		JComponent clientArea = frame.getPerformer().getClientArea();
		// The image has the client area's size, so pixel coordinates match the text bounds used
		// below.
		BufferedImage image = new BufferedImage(clientArea.getWidth(), clientArea.getHeight(), BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> clientArea.paint(image.getGraphics()));
		Rectangle part = bounds(frame, "P-101");
		Rectangle title = bounds(frame, "Cooling water loop");
		// The top-left corner of a part's bounds carries the blue outline; the title gets none
		// because it is not a hotspot.
		assertEquals(Color.BLUE.getRGB(), image.getRGB(part.x, part.y));
		assertNotEquals(Color.BLUE.getRGB(), image.getRGB(title.x, title.y));
	}

	@Test
	public void rightClickNamesThePartPopupOnlyOnAHotspot() throws Exception
	{
		VueFrame frame = start(null);
		JComponent clientArea = frame.getPerformer().getClientArea();
		PopupTrigger trigger = frame.getTrigger(clientArea);
		// A MOUSE_PRESSED event from mouseEvent is a button-3 popup trigger. Over a hotspot it
		// names the part popup; elsewhere it names DEFAULT.
		assertEquals("PRODUCTPARTSELECT", trigger.getPopupName(mouseEvent(frame, MouseEvent.MOUSE_PRESSED, "V-201", 1)));
		assertEquals("DEFAULT", trigger.getPopupName(mouseEvent(frame, MouseEvent.MOUSE_PRESSED, "Cooling water loop", 1)));
	}

	@Test
	public void orderAndShowInfoShowTheRightClickedPart() throws Exception
	{
		VueFrame frame = start(null);
		// The arguments are the text to right-click, the popup item to choose and the dialog title
		// to wait for. The fields hold the description, the ID and a quantity of 1.
		JDialog order = openFromPopup(frame, "V-201", "Order part", "Order part");
		assertEquals(List.of("Gate valve", "V-201", "1"), fieldTexts(order));
		close(order, "OK");
		// A different part is used here, so the dialog must reflect the latest right-click rather
		// than the first one.
		JDialog info = openFromPopup(frame, "P-102", "Show part info", "Selected part");
		assertEquals(List.of("Centrifugal pump", "P-102"), fieldTexts(info));
		close(info, "OK");
	}

	@Test
	public void listPartsShowsEveryPartOfTheRightClickedCatalogue() throws Exception
	{
		VueFrame frame = start(null);
		// Right-clicking one valve must list both valves under the valve catalogue and no pumps.
		JDialog list = openFromPopup(frame, "V-202", "List parts", "List of parts");
		assertEquals(List.of(List.of("Valve catalogue", "V-201"), List.of("Valve catalogue", "V-202")), rows(list));
		close(list, "OK");
	}

	@Test
	public void idTooltipShowsThePartIdUntilTooltipsAreTurnedOff() throws Exception
	{
		VueFrame frame = start(null);
		// The path first opens the Part catalogue submenu and then chooses its item.
		SwingUtilities.invokeAndWait(menuItem(frame, "Part catalogue", "Tooltip: ID")::doClick);
		// A move with no clicks and no popup flag, dispatched straight to the client area.
		dispatch(frame, mouseEvent(frame, MouseEvent.MOUSE_MOVED, "P-103", 0));
		STooltipWindow tooltip = await(STooltipWindow.class, w -> true);
		assertEquals("P-103", find(tooltip, JLabel.class, l -> true).getText());
		assertEquals(Cursor.HAND_CURSOR, frame.getPerformer().getClientArea().getCursor().getType());

		SwingUtilities.invokeAndWait(menuItem(frame, "Part catalogue", "Tooltip: none")::doClick);
		dispatch(frame, mouseEvent(frame, MouseEvent.MOUSE_MOVED, "V-201", 0));
		// This returns null only after the whole wait. It therefore also requires that the P-103
		// tooltip has been hidden.
		assertNull(await(STooltipWindow.class, w -> true));
	}

	@Test
	public void doubleClickedPartsAreListedInTheCartInOrder() throws Exception
	{
		VueFrame frame = start(null);
		SwingUtilities.invokeAndWait(menuItem(frame, "Part catalogue", "Tooltip: description")::doClick);
		dispatch(frame, mouseEvent(frame, MouseEvent.MOUSE_CLICKED, "V-201", 2));
		dispatch(frame, mouseEvent(frame, MouseEvent.MOUSE_CLICKED, "P-102", 2));
		// A single click must not add P-103 to the cart.
		dispatch(frame, mouseEvent(frame, MouseEvent.MOUSE_CLICKED, "P-103", 1));
		// invokeLater lets the test thread go on even if the dialog's show blocks the click until
		// the dialog closes.
		SwingUtilities.invokeLater(menuItem(frame, "List parts")::doClick);
		JDialog cart = await(JDialog.class, d -> "List of parts".equals(d.getTitle()));
		// The rows keep the order of the double clicks, V-201 before P-102, each row holding a
		// description and an ID.
		assertEquals(List.of(List.of("Gate valve", "V-201"), List.of("Centrifugal pump", "P-102")), rows(cart));
		close(cart, "Cancel");
	}

	/** Starts the example on a copy of the drawing in a folder of its own. */
	private VueFrame start(String profile) throws Exception
	{
		// A new folder for each start gives each frame of a test its own drawing.txt, with output
		// files written beside it.
		Path drawing = m_folder.newFolder().toPath().resolve("drawing.txt");
		Files.copy(DRAWING, drawing);
		VueFrame frame = PartCatalogueExample.start(drawing.toString(), profile);
		m_frames.add(frame);
		return frame;
	}

	private static Rectangle bounds(VueFrame frame, String text)
	{
		VueBean performer = frame.getPerformer();
		// The first entity with that text is used, so the text must be in the drawing.
		return performer.getTextBounds(performer.getTexts().indexOf(text));
	}

	private static Point at(VueFrame frame, String text)
	{
		Rectangle bounds = bounds(frame, text);
		// The centre is truncated to int: bounds at x 20 with width 45 give a centre x of 42.5,
		// which becomes 42.
		return new Point((int) bounds.getCenterX(), (int) bounds.getCenterY());
	}

	/** A mouse event on the text; a press is a right-button popup trigger. */
	private static MouseEvent mouseEvent(VueFrame frame, int id, String text, int clickCount)
	{
		Point point = at(frame, text);
		// Only presses carry the popup flag; clicks and moves use button 1 with no modifiers.
		boolean popup = (id == MouseEvent.MOUSE_PRESSED);
		return new MouseEvent(frame.getPerformer().getClientArea(), id, System.currentTimeMillis(), 0, point.x, point.y,
			clickCount, popup, popup ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1);
	}

	private static void dispatch(VueFrame frame, MouseEvent e) throws Exception
	{
		// dispatchEvent hands the event to the client area's listeners on the event thread, and
		// invokeAndWait waits for them to finish.
		SwingUtilities.invokeAndWait(() -> frame.getPerformer().getClientArea().dispatchEvent(e));
	}

	/** The item of the frame's menu at the path of labels. */
	private static JMenuItem menuItem(VueFrame frame, String... labels)
	{
		// The search starts at the frame's first menu, and each label goes down one level. get()
		// throws if a label is not found, and the cast fails if any label other than the last
		// names a plain item.
		JMenuItem item = frame.getJMenuBar().getMenu(0);
		for (String label : labels)
			item = (JMenuItem) Arrays.stream(((JMenu) item).getMenuComponents())
				.filter(c -> label.equals(((JMenuItem) c).getText())).findFirst().get();
		return item;
	}

	/** Right-clicks the text, chooses the popup's item and waits for the dialog that it opens. */
	private static JDialog openFromPopup(VueFrame frame, String text, String item, String title) throws Exception
	{
		dispatch(frame, mouseEvent(frame, MouseEvent.MOUSE_PRESSED, text, 1));
		// The popup item is searched for among all showing windows, and it is clicked later so
		// that a blocking dialog cannot stall the test thread.
		SwingUtilities.invokeLater(await(JMenuItem.class, i -> item.equals(i.getText()))::doClick);
		return await(JDialog.class, d -> title.equals(d.getTitle()));
	}

	private static void close(JDialog dialog, String button) throws Exception
	{
		SwingUtilities.invokeAndWait(find(dialog, JButton.class, b -> button.equals(b.getText()))::doClick);
		// The button must have closed the dialog.
		assertFalse(dialog.isShowing());
	}

	/** The texts of the dialog's text fields, in order: the test collects each field and passes none, so find visits all. */
	private static List<String> fieldTexts(JDialog dialog)
	{
		List<String> texts = new ArrayList<String>();
		// find checks a container before its children, and children in getComponents order, so the
		// texts follow the order in which the fields were added.
		find(dialog, JTextField.class, f -> !texts.add(f.getText()));
		return texts;
	}

	private static List<List<Object>> rows(JDialog dialog)
	{
		// Only the first table is read, and only its first two columns of each row.
		JTable table = find(dialog, JTable.class, t -> true);
		List<List<Object>> rows = new ArrayList<List<Object>>();
		for (int row = 0; row < table.getRowCount(); row++)
			rows.add(List.of(table.getValueAt(row, 0), table.getValueAt(row, 1)));
		return rows;
	}

	/** Waits up to three seconds for a showing component of the type that passes the test; null if none shows. */
	private static <T extends Component> T await(Class<T> type, Predicate<T> test) throws InterruptedException
	{
		// The check runs before each sleep, so a component that is already showing is returned at
		// once; 30 tries of 100 ms make the three seconds.
		for (int tries = 0; tries < 30; tries++)
		{
			for (Window window : Window.getWindows())
			{
				// The isShowing filter skips hidden and disposed windows, which Window.getWindows
				// still returns.
				T found = find(window, type, c -> c.isShowing() && test.test(c));
				if (found != null)
					return found;
			}
			Thread.sleep(100);
		}
		return null;
	}

	/** The first component of the type in the tree under component that passes the test. */
	private static <T extends Component> T find(Component component, Class<T> type, Predicate<T> test)
	{
		// The component itself is tested before its subtree, so the first match in depth-first
		// order wins.
		if (type.isInstance(component) && test.test(type.cast(component)))
			return type.cast(component);
		if (component instanceof Container)
			for (Component child : ((Container) component).getComponents())
			{
				T found = find(child, type, test);
				if (found != null)
					return found;
			}
		return null;
	}
}
