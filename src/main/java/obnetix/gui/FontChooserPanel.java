/*
 * Builds the font settings box: a combo of every installed font face, an editable size combo, and
 * buttons for text and background color. Each control sends its own action command to the shared
 * listener, which reads the selections back through the getters.
 */
package obnetix.gui;

import com.sun.SpringUtilities;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

public class FontChooserPanel extends JPanel {
  private JPanel fontChooser;
  private JComboBox systemFontChooser;
  private JComboBox fontSizeChooser;
  private JButton fontColorChooser;
  private JButton backgroundColorChooser;

  public FontChooserPanel(ActionListener al) {
    super();
    init(al);
  }

  public void init(ActionListener al) {
    fontChooser = new JPanel();
    setBorder(BorderFactory.createTitledBorder("Choose Your Font"));
    fontChooser.setLayout(new SpringLayout());

    JLabel l = new JLabel("Font");
    fontChooser.add(l);

    // One entry per installed font face, listed by face name, so one family can appear several
    // times as its styled variants; the combo starts on the first name.
    Font[] f = GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts();
    String[] systemFonts = new String[f.length];
    for (int i = 0; i < f.length; i++)
      systemFonts[i] = f[i].getFontName();
    
    systemFontChooser = new JComboBox(systemFonts);
    systemFontChooser.addActionListener(al);
    systemFontChooser.setActionCommand("Font Chooser");
    fontChooser.add(systemFontChooser);

    l = new JLabel("Font Size");
    fontChooser.add(l);

    fontSizeChooser = new JComboBox(new String[] { "6", "8", "9", "10", "12", "14", "16", "18", "24", "30" });
    // Index 4 selects "12"; it is set before the listener is attached, so this selection never
    // reaches the listener.
    fontSizeChooser.setSelectedIndex(4);
    // Being editable, the selected item can be any typed string, not only one of the listed sizes.
    fontSizeChooser.setEditable(true);
    fontSizeChooser.addActionListener(al);
    fontSizeChooser.setActionCommand("Font Size Chooser");
    fontChooser.add(fontSizeChooser);

    l = new JLabel("Font Color");
    fontChooser.add(l);

    fontColorChooser = new JButton("Choose Font Color");
    fontColorChooser.setActionCommand("Font Color Chooser");
    fontColorChooser.addActionListener(al);
    fontChooser.add(fontColorChooser);

    l = new JLabel("Background Color");
    fontChooser.add(l);

    backgroundColorChooser = new JButton("Choose Background Color");
    backgroundColorChooser.setActionCommand("Font Background Chooser");
    backgroundColorChooser.addActionListener(al);
    fontChooser.add(backgroundColorChooser);

    // Four rows of label and control for the eight components; 10 pixel margin, 5 pixel gaps.
    SpringUtilities.makeCompactGrid(fontChooser, 4, 2, 10, 10, 5, 5);

    add(fontChooser);
  }

  /**
   * @return Returns the systemFontChooser.
   */
  public JComboBox getSystemFontChooser() {
    return systemFontChooser;
  }

  /**
   * @return Returns the fontSizeChooser.
   */
  public JComboBox getFontSizeChooser() {
    return fontSizeChooser;
  }

  /**
   * @return Returns the fontColorChooser.
   */
  public JButton getFontColorChooser() {
    return fontColorChooser;
  }

  /**
   * @return Returns the backgroundColorChooser.
   */
  public JButton getBackgroundColorChooser() {
    return backgroundColorChooser;
  }

}
