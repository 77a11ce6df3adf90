/*
 * Drives the program through its window. Before each test a BitMapFontCreator is constructed and
 * the showing frame is picked out of Frame.getFrames. The tests change controls on the event
 * thread, then compare the preview label's image, pixel by pixel, with an image rendered directly
 * by FontExportFormatGapiDraw from matching RenderSpecifics. Modal dialogs are opened with
 * invokeLater and then found by polling the open windows. After each test the window is disposed
 * and java.version is restored.
 */
package obnetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import obnetix.exporters.FontExportFormatGapiDraw;
import obnetix.gui.BitMapFontCreatorGUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each job of the program, driven through the window that BitMapFontCreator opens.
 */
public class BitMapFontCreatorTest {

    /**
     * The start background the tests expect the format to supply; defaults() puts it into every
     * expected spec.
     */
    private static final Color MAGENTA = new Color(255, 0, 255);

    /**
     * Saved before any test runs, so close() can undo the override made by the save test.
     */
    private static final String JAVA_VERSION = System.getProperty("java.version");

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private BitMapFontCreatorGUI gui;

    @Before
    public void start() {
        // The constructor's result is discarded. If no frame shows, gui stays null, which
        // startShowsWindowWithDefaultPreview asserts against.
        new BitMapFontCreator();
        for (Frame f : Frame.getFrames())
            if (f instanceof BitMapFontCreatorGUI && f.isShowing())
                gui = (BitMapFontCreatorGUI) f;
    }

    @After
    public void close() throws Exception {
        // Frame.getFrames still lists disposed frames, but a disposed frame no longer shows, so
        // the next start() skips it.
        SwingUtilities.invokeAndWait(() -> gui.dispose());
        System.setProperty("java.version", JAVA_VERSION);
    }

    private static void onEdt(Runnable r) throws Exception {
        // Blocks until r has run on the event thread, so the assertions that follow see the state
        // its handlers left. An exception thrown inside r comes back wrapped in an
        // InvocationTargetException and fails the test.
        SwingUtilities.invokeAndWait(r);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Component> T find(Container c, Class<T> type, Predicate<T> test) {
        for (Component child : c.getComponents()) {
            // Depth-first search in component order: a child is tested before its own descendants.
            // The unchecked cast is guarded by type.isInstance.
            if (type.isInstance(child) && test.test((T) child))
                return (T) child;
            T found = child instanceof Container ? find((Container) child, type, test) : null;
            if (found != null)
                return found;
        }
        return null;
    }

    private static <T extends Component> T find(Container c, Class<T> type) {
        return find(c, type, t -> true);
    }

    private static AbstractButton button(Container c, String text) {
        // The text must match exactly. With no match this returns null, so the caller's doClick
        // throws.
        return find(c, AbstractButton.class, b -> text.equals(b.getText()));
    }

    /** Waits for the showing modal dialog that holds a component of the given type. */
    private static <T extends Component> Window dialogWith(Class<T> type) throws Exception {
        // Polls up to 100 times at 50 ms intervals, which gives the dialog about five seconds to
        // appear.
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows())
                if (w.isShowing() && find(w, type) != null)
                    return w;
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog with " + type.getSimpleName());
    }

    /** Clicks a color button and answers its dialog: OK with the given color, or Cancel for null. */
    private void chooseColor(AbstractButton b, Color c) throws Exception {
        // invokeLater, not invokeAndWait: a modal dialog shown from the click blocks the event
        // thread's caller until it closes, so waiting here would never return.
        SwingUtilities.invokeLater(() -> b.doClick());
        Window dialog = dialogWith(JColorChooser.class);
        onEdt(() -> {
            if (c != null)
                find(dialog, JColorChooser.class).setColor(c);
            // The button labels are looked up from the look and feel's UIManager strings, so the
            // lookup matches whatever labels the installed look and feel shows.
            button(dialog, UIManager.getString(c != null ? "ColorChooser.okText" : "ColorChooser.cancelText")).doClick();
        });
        // This empty task runs only after the events queued while the dialog closed, including any
        // re-render. The caller then reads a settled preview.
        onEdt(() -> { });
    }

    private BufferedImage preview() {
        // Takes the first JLabel under the preview panel. This expects its icon to be an ImageIcon
        // that wraps a BufferedImage; anything else ends in a ClassCastException.
        ImageIcon icon = (ImageIcon) find(gui.getPreviewPanel(), JLabel.class).getIcon();
        return (BufferedImage) icon.getImage();
    }

    /** What the program shows at start, the background from the format. */
    private RenderSpecifics defaults() {
        RenderSpecifics specs = new RenderSpecifics();
        specs.setBackgroundColor(MAGENTA);
        return specs;
    }

    private BufferedImage render(RenderSpecifics specs) {
        // Renders whatever characters the export panel currently holds, so the expected image
        // follows any edit a test made there.
        return new FontExportFormatGapiDraw().renderBitmapFont(specs, gui.getExportPanel().getRenderCharsView().getText());
    }

    private static int[] pixels(BufferedImage img) {
        // Packed ARGB values in row-major order, with the scan size equal to the width.
        return img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
    }

    private static void assertSameImage(BufferedImage expected, BufferedImage actual) {
        assertEquals(expected.getWidth(), actual.getWidth());
        assertEquals(expected.getHeight(), actual.getHeight());
        // The sizes are checked first, so equal arrays here mean the same pixels in the same
        // layout.
        assertTrue(Arrays.equals(pixels(expected), pixels(actual)));
    }

    @Test
    public void startShowsWindowWithDefaultPreview() {
        assertNotNull(gui);
        assertTrue(gui.isShowing());
        assertEquals(new FontExportFormatGapiDraw().getDefaultBitmapString(),
                gui.getExportPanel().getRenderCharsView().getText());
        BufferedImage img = preview();
        // The bottom-right pixel lies in the bottom margin, which the format paints in the
        // background color.
        assertEquals(MAGENTA.getRGB(), img.getRGB(img.getWidth() - 1, img.getHeight() - 1));
        assertSameImage(render(defaults()), img);
    }

    @Test
    public void choosingAFontFaceRerendersInThatFace() throws Exception {
        Font[] fonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts();
        int index = 1;
        // Skips fonts of the first font's family, so the chosen face differs from the default and
        // its pixels should differ too.
        while (fonts[index].getFamily().equals(fonts[0].getFamily()))
            index++;
        BufferedImage before = preview();
        // A copy for the lambda, which cannot capture the loop variable index.
        int chosen = index;
        // The expected font below is built by index from getAllFonts, so this relies on the
        // chooser listing fonts in that same order.
        onEdt(() -> gui.getFcPanel().getSystemFontChooser().setSelectedIndex(chosen));

        RenderSpecifics specs = defaults();
        specs.setFont(new Font(fonts[chosen].getFontName(), Font.PLAIN, 12));
        assertSameImage(render(specs), preview());
        assertFalse(Arrays.equals(pixels(before), pixels(preview())));
    }

    @Test
    public void choosingOrTypingAFontSizeRerendersAtThatSize() throws Exception {
        String face = gui.getFcPanel().getSystemFontChooser().getSelectedItem().toString();
        JComboBox sizes = gui.getFcPanel().getFontSizeChooser();
        RenderSpecifics specs = defaults();
        int height12 = preview().getHeight();

        // The size items are chosen by their text, here the string "24".
        onEdt(() -> sizes.setSelectedItem("24"));
        specs.setFont(new Font(face, Font.PLAIN, 24));
        assertSameImage(render(specs), preview());
        assertTrue(preview().getHeight() > height12);

        onEdt(() -> {
            // Types a size into the combo's editor and posts an action event, as pressing Enter
            // would, so the path for typed sizes is the one under test.
            JTextField editor = (JTextField) sizes.getEditor().getEditorComponent();
            editor.setText("11");
            editor.postActionEvent();
        });
        specs.setFont(new Font(face, Font.PLAIN, 11));
        assertSameImage(render(specs), preview());
        // Together with the check at 24, this shows the size actually changed and did not merely
        // agree between two identical renders.
        assertTrue(preview().getHeight() < height12);
    }

    @Test
    public void colorDialogsApplyOnOkAndKeepOnCancel() throws Exception {
        RenderSpecifics specs = defaults();

        chooseColor(gui.getFcPanel().getFontColorChooser(), Color.RED);
        specs.setFontColor(Color.RED);
        assertSameImage(render(specs), preview());
        // A render that matched without any red pixel would mean no glyph pixels at all. This
        // makes sure the color reached the glyphs.
        assertTrue(Arrays.stream(pixels(preview())).anyMatch(rgb -> rgb == Color.RED.getRGB()));

        chooseColor(gui.getFcPanel().getBackgroundColorChooser(), Color.CYAN);
        specs.setBackgroundColor(Color.CYAN);
        assertSameImage(render(specs), preview());
        // The bottom-left pixel lies in the bottom margin, so it shows the new background color.
        assertEquals(Color.CYAN.getRGB(), preview().getRGB(0, preview().getHeight() - 1));

        // Cancel passes null. The preview must still match the red-on-cyan spec, which proves
        // Cancel keeps the previous colors.
        chooseColor(gui.getFcPanel().getFontColorChooser(), null);
        chooseColor(gui.getFcPanel().getBackgroundColorChooser(), null);
        assertSameImage(render(specs), preview());

        onEdt(() -> gui.getExtraPanel().getAntiAliasing().doClick());
        // Antialiasing is already on here, so this baseline uses the default antialiasing color,
        // and the comparison isolates the change of color.
        BufferedImage before = preview();
        // Found by its label, since the extra panel offers no getter for this button.
        chooseColor(button(gui.getExtraPanel(), "Choose AntiAliasing Color"), Color.YELLOW);
        specs.setAntiAliasing(true);
        specs.setAntialiasingColor(Color.YELLOW);
        assertSameImage(render(specs), preview());
        assertFalse(Arrays.equals(pixels(before), pixels(preview())));
    }

    @Test
    public void antialiasingCheckBoxRerendersAntialiased() throws Exception {
        BufferedImage before = preview();
        onEdt(() -> gui.getExtraPanel().getAntiAliasing().doClick());

        RenderSpecifics specs = defaults();
        specs.setAntiAliasing(true);
        assertSameImage(render(specs), preview());
        assertFalse(Arrays.equals(pixels(before), pixels(preview())));
    }

    @Test
    public void exportCharsAreRenderedAndDefaultsRestored() throws Exception {
        onEdt(() -> {
            gui.getExportPanel().getRenderCharsView().setText("AB");
            // Both edits run in one event-thread task; the preview must then show "AB" at size 14.
            gui.getFcPanel().getFontSizeChooser().setSelectedItem("14");
        });
        RenderSpecifics specs = defaults();
        specs.setFont(new Font(gui.getFcPanel().getSystemFontChooser().getSelectedItem().toString(), Font.PLAIN, 14));
        assertSameImage(new FontExportFormatGapiDraw().renderBitmapFont(specs, "AB"), preview());

        onEdt(() -> button(gui.getExportPanel(), "Restore Default Chars").doClick());
        assertEquals(new FontExportFormatGapiDraw().getDefaultBitmapString(),
                gui.getExportPanel().getRenderCharsView().getText());
    }

    @Test
    public void saveWritesThePngAndTheNextDialogOpensInItsFolder() throws Exception {
        File dir = tmp.newFolder();
        File target = new File(dir, "font.png");
        // A one-element array, so the lambdas running on the event thread can hand the chooser
        // they find back to the test.
        JFileChooser[] chooser = new JFileChooser[1];

        SwingUtilities.invokeLater(() -> button(gui, "Save Bitmap Font").doClick());
        Window dialog = dialogWith(JFileChooser.class);
        onEdt(() -> {
            chooser[0] = find(dialog, JFileChooser.class);
            chooser[0].setSelectedFile(target);
            // Approves the selection, closing the dialog as the Save button would.
            chooser[0].approveSelection();
        });
        onEdt(() -> { });
        assertEquals(1, chooser[0].getChoosableFileFilters().length);
        // The single filter's description "png" is also the ImageIO format name the save uses.
        assertEquals("png", chooser[0].getFileFilter().getDescription());
        // ImageIO.read returns null for a file it cannot decode, so a missing or unreadable save
        // fails on the next line.
        BufferedImage saved = ImageIO.read(target);
        assertEquals(preview().getWidth(), saved.getWidth());
        assertEquals(preview().getHeight(), saved.getHeight());

        System.setProperty("java.version", "21"); // a version string shorter than "1.5"
        SwingUtilities.invokeLater(() -> button(gui, "Save Bitmap Font").doClick());
        Window second = dialogWith(JFileChooser.class);
        onEdt(() -> {
            chooser[0] = find(second, JFileChooser.class);
            chooser[0].setSelectedFile(new File(dir, "cancelled.png"));
            chooser[0].cancelSelection();
        });
        onEdt(() -> { });
        assertEquals(1, chooser[0].getChoosableFileFilters().length);
        // The second dialog must open in the folder of the first save.
        assertEquals(dir.getAbsoluteFile(), chooser[0].getCurrentDirectory().getAbsoluteFile());
        // Only font.png exists, so the cancelled dialog wrote no file.
        assertEquals(1, dir.list().length);
    }
}
