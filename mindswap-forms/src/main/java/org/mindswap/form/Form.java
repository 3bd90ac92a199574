package org.mindswap.form;

import java.util.Iterator;

/**
 * A form editing one RDF instance through its form elements.
 */
public interface Form
{
    /**
     * The form's FormElements, one per property it edits.
     */
    Iterator listFormElements();
}
