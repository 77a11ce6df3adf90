/*
 * Builds the extra settings box with an antialiasing check box and a button to pick its color,
 * both firing to the shared listener under their own action commands.
 */
package obnetix.gui;

import com.sun.SpringUtilities;

import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

public class ExtrasPanel extends JPanel {
  private JPanel extraPanel;
  private JCheckBox antiAliasing;
  private JButton antiAliasingColor;

  public ExtrasPanel(ActionListener al) {
    super();
    init(al);
  }

  public void init(ActionListener al) {
    extraPanel = new JPanel();
    setBorder(BorderFactory.createTitledBorder("Choose Extra Settings"));
    extraPanel.setLayout(new SpringLayout());

    JLabel l = new JLabel("AntiAliasing");
    extraPanel.add(l);

    antiAliasing = new JCheckBox();
    // Only the check box has a getter, so the listener reads its selected state from here.
    antiAliasing.addActionListener(al);
    antiAliasing.setActionCommand("AntiAliasing");
    extraPanel.add(antiAliasing);

    l = new JLabel("AntiAliasing Color");
    extraPanel.add(l);

    antiAliasingColor = new JButton("Choose AntiAliasing Color");
    antiAliasingColor.addActionListener(al);
    antiAliasingColor.setActionCommand("Choose AntiAliasing Color");
    extraPanel.add(antiAliasingColor);

    // Two rows of label and control, matching the four components added.
    SpringUtilities.makeCompactGrid(extraPanel, 2, 2, 10, 10, 5, 5);

    add(extraPanel);
  }
  
  /**
   * @return the antiAliasing CheckBox
   */
  public JCheckBox getAntiAliasing() {
    return antiAliasing;
  }


}
