/*
 * A named view component that an OntologyManagerComponent drives through lookup, refresh and class
 * selection.
 */
package org.mindswap.component;

import java.awt.Component;
import java.util.Set;

public interface OntologyView {

  public String getName();

  public Component getComponent();
  
  public void lookup(String theName);

  public void updateView();

  public void setManager(OntologyManagerComponent theManager);

  public void select(Set theClasses);
}
