/*
 * Builds the export settings box: a combo of export formats, a text area holding the characters to
 * render, and a button to restore them. Format changes and button presses go to the shared
 * listener, which reads the chosen format and the text back through the getters.
 */
package obnetix.gui;

import obnetix.exporters.FontExportFormat;

import com.sun.SpringUtilities;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SpringLayout;

public class ExportPanel extends JPanel {
  private JPanel exportChooserPanel;
  private JComboBox exportChooser;
  private JTextArea renderCharsView;
  private JScrollPane scroller;
  private JButton restoreDefault;

  public ExportPanel(Vector fontExportFormats, ActionListener al) {
    super();

    init(fontExportFormats, al);
  }

  public void init(Vector fontExportFormats, ActionListener al) {
    // The Export Chooser Panel
    exportChooserPanel = new JPanel();
    // The titled border goes on this outer panel, while the controls sit in the inner grid panel.
    setBorder(BorderFactory.createTitledBorder("Choose Export Format"));
    exportChooserPanel.setLayout(new SpringLayout());

    JLabel l = new JLabel("Export Format");
    exportChooserPanel.add(l);

    exportChooser = new JComboBox(fontExportFormats);
    exportChooser.setActionCommand("Export Format");
    exportChooser.addActionListener(al);
    exportChooserPanel.add(exportChooser);

    l = new JLabel("Export Chars");
    exportChooserPanel.add(l);

    // The text area starts with the first format's default characters, so the vector must hold at
    // least one element and its first must be a FontExportFormat, or construction throws.
    renderCharsView = new JTextArea(((FontExportFormat)fontExportFormats.get(0)).getDefaultBitmapString());
    renderCharsView.setLineWrap(true);

    scroller = new JScrollPane(renderCharsView, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    scroller.setPreferredSize(new Dimension(200, 60));

    exportChooserPanel.add(scroller);

    // A blank label fills the left column so the button lands in the right column of the third
    // row.
    l = new JLabel(" ");
    exportChooserPanel.add(l);

    restoreDefault = new JButton("Restore Default Chars");
    restoreDefault.addActionListener(al);
    exportChooserPanel.add(restoreDefault);

    // Three rows by two columns must match the six components added above; 10 pixel margin, 5
    // pixel gaps.
    SpringUtilities.makeCompactGrid(exportChooserPanel, 3, 2, 10, 10, 5, 5);

    add(exportChooserPanel);
  }

  /**
   * @return Returns the renderCharsView.
   */
  public JTextArea getRenderCharsView() {
    return renderCharsView;
  }

  /**
   * @return Returns the exportChooser.
   */
  public JComboBox getExportChooser() {
    return exportChooser;
  }

}
