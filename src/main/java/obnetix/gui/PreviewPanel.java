/*
 * Shows a rendered font image in a scrolling area; updatePreview swaps in each new image.
 */
package obnetix.gui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class PreviewPanel extends JPanel {
  private JScrollPane scroller;
  private JPanel previewPanel;
  private JLabel previewIcon;
  
  public PreviewPanel() {
    super();
    init();
  }
  
  public void init() {
    previewPanel = new JPanel();
    setBorder(BorderFactory.createTitledBorder("Font Preview"));
    // A single space gives the label some size before any image arrives; the bold 32 point font
    // applies to that text, not to the image.
    previewIcon = new JLabel(" ");
    previewIcon.setFont(new Font("Arial", Font.BOLD, 32));
    previewPanel.add(previewIcon);

    scroller = new JScrollPane(previewPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
    scroller.setPreferredSize(new Dimension(300, 100));

    add(scroller);
  }
  
  public void updatePreview(BufferedImage bi) {

    previewIcon.setIcon(new ImageIcon(bi));
    // Revalidating lays the scroller out again so its scrollbars follow the new image size.
    scroller.validate();
    
  }
  

}
