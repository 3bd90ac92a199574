/*
 * Callback with one method that receives a set of selected classes.
 */
package org.mindswap.component;

import java.util.Set;

public interface OntologyManagerListener {

    public void classesSelected(Set theClasses);
}
