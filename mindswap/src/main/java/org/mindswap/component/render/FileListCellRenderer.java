/*
 * List cell renderer that shows File values by their name only.
 */
package org.mindswap.component.render;

import java.awt.Component;
import java.io.File;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class FileListCellRenderer extends DefaultListCellRenderer {

  /**
   * Renders the cell like the default renderer, but shows only the
   * file name for File values.
   */
  public Component getListCellRendererComponent(JList theList, 
                                                Object theValue,
                                                int theIndex,
                                                boolean theSelect,
                                                boolean theFocus) 
  {
    // The default call sets colours, border and text from toString first; only the text is
    // replaced below.
    super.getListCellRendererComponent(theList, theValue, theIndex, theSelect,
                                       theFocus);
    
    if(theValue instanceof File) {
      File aFile = (File) theValue;
      // For example a file at /data/photos/a.owl shows as a.owl; values that are not File keep
      // their toString text.
      setText(aFile.getName());
    }
    return this;
  }
}
