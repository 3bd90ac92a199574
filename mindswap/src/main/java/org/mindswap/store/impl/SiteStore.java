package org.mindswap.store.impl;

import java.net.URI;
import java.net.URISyntaxException;

import org.mindswap.datasource.impl.SiteDataSource;

/**
 * A store kept on a site: loaded from the instance URL, written by submitting to the submit URL.
 */
public class SiteStore extends StoreImpl {

	public SiteStore(String theName, String theInstanceURL, String theSubmitURL) throws URISyntaxException {
		super(theName, new SiteDataSource(new URI(theInstanceURL), new URI(theSubmitURL)));
	}
}
