/*
 * Builds and shows the main window: a 2x2 grid of font, export, preview and extras panels above a
 * save button, all wired to the one ActionListener passed in. The listener tells sources apart by
 * action command and reads the panels' controls through the getters here.
 */
package obnetix.gui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class BitMapFontCreatorGUI extends JFrame {
  private FontChooserPanel fcPanel;
  private ExportPanel exportPanel;
  private PreviewPanel previewPanel;
  private ExtrasPanel extraPanel;
  private JButton saveBitmap;
  private ActionListener al;
  private JPanel theCenter;

  public BitMapFontCreatorGUI(Vector fontExportFormats, ActionListener al) {
    super("EnOrmous Bitmap Font Creator");
    // Stored before init runs, since init hands this listener to every panel and to the save
    // button.
    this.al = al;
    init(fontExportFormats);
  }

  public void init(Vector fontExportFormats) {
    setSize(800, 600);
    setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

    getContentPane().setLayout(new BorderLayout());

    theCenter = new JPanel();
    // Cells fill row by row: font chooser top left, export top right, preview bottom left, extras
    // bottom right, with 20 pixel gaps between them.
    theCenter.setLayout(new GridLayout(2, 2, 20, 20));

    fcPanel = new FontChooserPanel(al);
    theCenter.add(fcPanel);

    exportPanel = new ExportPanel(fontExportFormats, al);
    theCenter.add(exportPanel);

    previewPanel = new PreviewPanel();
    theCenter.add(previewPanel);

    extraPanel = new ExtrasPanel(al);
    theCenter.add(extraPanel);
    
    getContentPane().add("Center", theCenter);

    saveBitmap = new JButton("Save Bitmap Font");
    // No action command is set, so the button reports its label text as its command.
    saveBitmap.addActionListener(al);
    getContentPane().add("South", saveBitmap);

    setVisible(true);
  }

  /**
   * @return Returns the fcPanel.
   */
  public FontChooserPanel getFcPanel() {
    return fcPanel;
  }

  /**
   * @return Returns the exportPanel.
   */
  public ExportPanel getExportPanel() {
    return exportPanel;
  }

  /**
   * @return Returns the theCenter.
   */
  public JPanel getTheCenter() {
    return theCenter;
  }

  /**
   * @return Returns the previewPanel.
   */
  public PreviewPanel getPreviewPanel() {
    return previewPanel;
  }

  /**
   * @return the extraPanel
   */
  public ExtrasPanel getExtraPanel() {
    return extraPanel;
  }

}
