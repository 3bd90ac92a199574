package org.mindswap.markup;

import org.apache.log4j.Logger;

/**
 * Holds the logger the markup tool reports its errors to.
 */
public class Razor {

	public static final Logger LOGGER = Logger.getLogger(Razor.class);
}
