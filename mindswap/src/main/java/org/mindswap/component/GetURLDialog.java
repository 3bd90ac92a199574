/*
 * Shows a modal OK/Cancel prompt with a URL field and a Browse button, and returns the trimmed
 * text when OK is pressed with a non-empty field, otherwise null. Browse writes the chosen file's
 * URI into the field. One static file chooser serves every call, starting in the working directory
 * and keeping its current directory between uses.
 */
package org.mindswap.component;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class GetURLDialog {

  public GetURLDialog() {
  }
  
  private final static JFileChooser mFileChooser = 
    new JFileChooser(System.getProperty("user.dir"));

  public static String showDialog(JFrame theParent, String theTitle) {
    
    // Final so the Browse listener can write the chosen file's URI into it.
    final JTextField aURL = new JTextField();
    JPanel contentPane = new JPanel();
    
    contentPane.setLayout(new GridBagLayout());
    contentPane.setSize(300, 35);
    
    JButton aBrowseBtn = new JButton("Browse...");
    aBrowseBtn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent theEvent) {
       
        int confirm = mFileChooser.showOpenDialog(contentPane);
                
        if (confirm == JFileChooser.APPROVE_OPTION) {
          aURL.setText(mFileChooser.getSelectedFile().toURI().toString());
        }
      }
    });

    // Row 0 holds the label in column 0, the field across columns 1 to 5 with weight 5 so it takes
    // the extra width, and the button in column 6.
    contentPane.add(new JLabel("Enter URL:"), 
      new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0,  
      GridBagConstraints.EAST, GridBagConstraints.NONE, 
      new Insets(0, 0, 0, 0), 0, 0));
    
    contentPane.add(aURL, 
      new GridBagConstraints(1, 0, 5, 1, 5.0, 1.0,  
      GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 
      new Insets(0, 5, 0, 5), 0, 0));
    
    contentPane.add(aBrowseBtn, 
      new GridBagConstraints(6, 0, 1, 1, 0.0, 1.0,  
      GridBagConstraints.WEST, GridBagConstraints.NONE, 
      new Insets(0, 0, 0, 0), 0, 0));
    
    // Passing the panel as the message supplies the standard OK and Cancel buttons.
    JOptionPane aPane = new JOptionPane(contentPane, 
      JOptionPane.PLAIN_MESSAGE, JOptionPane.OK_CANCEL_OPTION);

    JDialog aDialog = aPane.createDialog(theParent, theTitle);
    aDialog.setSize(350, 122);
    // The dialog from createDialog is modal, so this blocks until the user closes it.
    aDialog.setVisible(true);
    
    // the value is null when the dialog is closed without pressing a button
    Object aValue = aPane.getValue();
    // A non-Integer value becomes CLOSED_OPTION, so the OK test below fails instead of the cast
    // throwing.
    int option = aValue instanceof Integer ? (Integer)aValue : JOptionPane.CLOSED_OPTION;
    
    if(option == JOptionPane.OK_OPTION && aURL.getText().length()>0) {
      return aURL.getText().trim();
    }
    else {
      return null;
    } 
  }
}
