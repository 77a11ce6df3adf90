/*
 * A Swing file-chooser filter that always accepts directories, so the user can still browse, and
 * otherwise accepts files by a case-insensitive extension match.
 */
package obnetix.gui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Shows directories and files with one of the given extensions. The description doubles as the
 * ImageIO format name when saving.
 */
public class ExportImageFileFilter extends FileFilter {
  private String description;
  private String[] extensions;

  public ExportImageFileFilter(String description, String[] extensions) {
    this.description = description;
    this.extensions = extensions;
  }

  public boolean accept(File f) {
    if (f.isDirectory())
      return true;
    String name = f.getName().toLowerCase();
    for (int i = 0; i < extensions.length; i++)
      if (name.endsWith("." + extensions[i].toLowerCase()))
        return true;
    return false;
  }

  public String getDescription() {
    return description;
  }

}
