package org.mindswap.utils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Client that submits an RDF/XML document, with the categories it is filed under, to a site's
 * submit URL. The document and each category go as the form fields "rdf" and "category" of an HTTP
 * POST.
 */
public class SubmitRDF 
{
    private String mRDF;
    private List mCategories;

    public SubmitRDF(String theRDF) 
    {
        mRDF = theRDF;
        mCategories = new ArrayList();
    }

    public void addCategory(String theCategoryURI) 
    {
        mCategories.add(theCategoryURI);
    }

    /**
     * Returns whether the site took the submission (a 2xx answer). A site that cannot be reached
     * throws IOException.
     */
    public boolean submit(String theURL) throws IOException 
    {
        StringBuffer aForm = new StringBuffer("rdf=" + URLEncoder.encode(mRDF, "UTF-8"));
        for (Iterator aIter = mCategories.iterator(); aIter.hasNext();) 
        {
            aForm.append("&category=" + URLEncoder.encode((String) aIter.next(), "UTF-8"));
        }

        HttpURLConnection aConn = (HttpURLConnection) new URL(theURL).openConnection();
        aConn.setRequestMethod("POST");
        aConn.setDoOutput(true);
        aConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

        OutputStream aOut = aConn.getOutputStream();
        aOut.write(aForm.toString().getBytes("UTF-8"));
        aOut.close();

        int aCode = aConn.getResponseCode();
        aConn.disconnect();
        return aCode >= HttpURLConnection.HTTP_OK && aCode < HttpURLConnection.HTTP_MULT_CHOICE;
    }
}
