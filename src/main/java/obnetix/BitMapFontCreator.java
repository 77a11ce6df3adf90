/*
 * Runs the bitmap font creator: it starts the Swing interface, holds the render settings and turns
 * user actions into new preview images or saved image files. The constructor builds the export
 * format list before the GUI, because the GUI is given that list. Every action goes through
 * actionPerformed, which updates the shared RenderSpecifics and then renders again through the
 * export format selected in the GUI. updatePreview and saveBitmapFont make the same render call,
 * so the saved image matches the preview for the same settings and text.
 */
package obnetix;

import obnetix.exporters.FontExportFormat;
import obnetix.exporters.FontExportFormatGapiDraw;
import obnetix.gui.BitMapFontCreatorGUI;
import obnetix.gui.ExportImageFileFilter;

import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class BitMapFontCreator implements ActionListener {

    /**
     * This application's main graphical components
     */
    private BitMapFontCreatorGUI        gui;

    /**
     * The font export formats that we support. There is at least one that is
     * available.
     */
    private Vector<FontExportFormat>    fontExportFormats;

    /**
     * Render specifics used for per component stuff while rendering bitmap fonts
     */
    private RenderSpecifics             renderSpecs;

    /**
     * Default save directory
     */
    private String                      saveDir = "";

    /**
     * All setup happens in the constructor, and the Swing components it creates keep the
     * application running.
     */
    public static void main(String args[]) {
        new BitMapFontCreator();
    }

    public BitMapFontCreator() {
        // use the system look and feel
        try {
            // If the system look and feel cannot be set, the exception is ignored and Swing's
            // default look stays in use.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception e) {
        }

        // add all supported export formats
        fontExportFormats = new Vector<FontExportFormat>();
        // At least one format must be added here, because the next step reads index 0.
        fontExportFormats.add(new FontExportFormatGapiDraw());

        // init render specifics with default stuff
        renderSpecs = new RenderSpecifics();
        // The starting background color comes from the first format in the list.
        renderSpecs.setBackgroundColor(fontExportFormats.get(0).getDefaultBackgroundColor());

        // create the user interface
        gui = new BitMapFontCreatorGUI(fontExportFormats, this);

        // show the default export bitmap font
        updatePreview();
    }

    public void actionPerformed(ActionEvent e) {
        // change font
        if (e.getActionCommand().equalsIgnoreCase("Font Chooser")
                || e.getActionCommand().equalsIgnoreCase("Font Size Chooser")) {
            // The font is rebuilt from the choosers before rendering, so the preview uses the
            // newly chosen face and size.
            updateFont();
            updatePreview();
        }
        // choose font color
        else if (e.getActionCommand().equalsIgnoreCase("Font Color Chooser")) {
            // Each of the three color dialogs starts from the font color button's foreground. A
            // null result means the dialog was cancelled, so the old color stays, but the preview
            // is still redrawn.
            Color newColor = JColorChooser.showDialog(gui, "Choose Font Color",
                    gui.getFcPanel().getFontColorChooser().getForeground());
            if (newColor != null)
                renderSpecs.setFontColor(newColor);
            updatePreview();
        }
        // choose background color
        else if (e.getActionCommand().equalsIgnoreCase("Font Background Chooser")) {
            Color newColor = JColorChooser.showDialog(gui, "Choose Background Color",
                    gui.getFcPanel().getFontColorChooser().getForeground());
            if (newColor != null)
                renderSpecs.setBackgroundColor(newColor);
            updatePreview();
        }
        // anti aliasing color
        else if (e.getActionCommand().equalsIgnoreCase("Choose AntiAliasing Color")) {
            Color newColor = JColorChooser.showDialog(gui, "Choose AntiAliasing Color",
                    gui.getFcPanel().getFontColorChooser().getForeground());
            if (newColor != null)
                renderSpecs.setAntialiasingColor(newColor);
            updatePreview();
        }
        // anti aliasing
        else if(e.getActionCommand().equalsIgnoreCase("AntiAliasing")) {
            // The event source is cast to JCheckBox, so this command must come from a check box.
            renderSpecs.setAntiAliasing(((JCheckBox)e.getSource()).isSelected());
            updatePreview();
        }
        // restore default characters
        else if (e.getActionCommand().equalsIgnoreCase("Restore Default Chars")) {
            // This resets the text to the selected format's default characters but does not redraw
            // the preview.
            gui.getExportPanel().getRenderCharsView().setText(
                    ((FontExportFormat) gui.getExportPanel().getExportChooser().getSelectedItem()).getDefaultBitmapString());
            gui.getExportPanel().validate();
        }
        // save bitmapfont
        else if (e.getActionCommand().equalsIgnoreCase("Save Bitmap Font")) {
            // The font is refreshed before saving, so the file reflects the current chooser values
            // even if no font event has fired.
            updateFont();
            saveBitmapFont();
        }
    }

    /**
     * Sets the font stuff to the given configuration.
     */
    private void updateFont() {
        // The chooser's selected index is used directly as an index into getAllFonts(), so the
        // chooser's list must be in the same order as that array.
        Font theFont = GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts()[gui.getFcPanel()
                .getSystemFontChooser().getSelectedIndex()];
        // A size entry that is not an integer throws NumberFormatException here.
        int fontSize = Integer.parseInt(gui.getFcPanel().getFontSizeChooser().getSelectedItem().toString());
        renderSpecs.setFont(new Font(theFont.getFontName(), Font.PLAIN, fontSize));
    }

    /**
     * Shows a preview of what the bitmap font would look like when saved.
     */
    public void updatePreview() {
        
        BufferedImage img = ((FontExportFormat) gui.getExportPanel().getExportChooser().getSelectedItem())
                .renderBitmapFont(renderSpecs, gui.getExportPanel().getRenderCharsView().getText());
        gui.getPreviewPanel().updatePreview(img);
    }

    /**
     * Saves the bitmap font to a file chosen by the user.
     */
    public void saveBitmapFont() {
        BufferedImage img = ((FontExportFormat) gui.getExportPanel().getExportChooser().getSelectedItem())
                .renderBitmapFont(renderSpecs, gui.getExportPanel().getRenderCharsView().getText());
        JFileChooser fc;
        // An empty saveDir means no file has been saved yet, so the chooser opens at its default
        // location.
        if(saveDir.equalsIgnoreCase("")) fc = new JFileChooser();
        else fc = new JFileChooser(saveDir);
        // The bmp filter is offered only when the Java version string starts with "1.5". Every
        // other version gets png alone.
        if (System.getProperty("java.version").startsWith("1.5")) {
            fc.addChoosableFileFilter(new ExportImageFileFilter("png", new String[] { "png" }));
            fc.addChoosableFileFilter(new ExportImageFileFilter("bmp", new String[] { "bmp" }));
        }
        else fc.addChoosableFileFilter(new ExportImageFileFilter("png", new String[] { "png" }));
        // With the all-files filter turned off, the active filter is always an export filter, and
        // its description is later passed to ImageIO as the format name.
        fc.setAcceptAllFileFilterUsed(false);
        
        if (fc.showSaveDialog(gui) == JFileChooser.APPROVE_OPTION) {
            try {
                // The parent folder is remembered so the next save dialog opens there.
                saveDir = fc.getSelectedFile().getParentFile().getAbsolutePath();
                // ImageIO.write returns false when it has no writer for the format name. That case
                // is turned into an IOException so it shows the same error dialog. The selected
                // file is written as named, with no extension added.
                if (!ImageIO.write(img, fc.getFileFilter().getDescription(), fc.getSelectedFile()))
                    throw new IOException("No image writer for " + fc.getFileFilter().getDescription());
            }
            catch (IOException ex) {
                JOptionPane.showMessageDialog(gui, ex.toString(), "Save Bitmap Font", JOptionPane.ERROR_MESSAGE);
            }
        }
    }
}
