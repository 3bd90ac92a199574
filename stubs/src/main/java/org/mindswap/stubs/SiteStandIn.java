/*
 * Stand-in for the RDF site that SiteDataSource talks to (a server that can't be had here). It
 * listens on localhost only, keeps every RDF/XML document submitted to /submit and serves all it
 * holds back as RDF/XML at /load.
 */
package org.mindswap.stubs;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;

public class SiteStandIn
{
    private final Model mModel = ModelFactory.createDefaultModel();
    private HttpServer mServer;

    /**
     * Starts on thePort of the loopback address; 0 picks a free port.
     */
    public SiteStandIn(int thePort) throws IOException
    {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), thePort), 0);
        mServer.createContext("/load", new HttpHandler()
        {
            public void handle(HttpExchange theExchange) throws IOException
            {
                ByteArrayOutputStream aOut = new ByteArrayOutputStream();
                synchronized (mModel)
                {
                    mModel.write(aOut, "RDF/XML");
                }
                reply(theExchange, HttpURLConnection.HTTP_OK, aOut.toByteArray());
            }
        });
        mServer.createContext("/submit", new HttpHandler()
        {
            public void handle(HttpExchange theExchange) throws IOException
            {
                String aRDF = formField(readAll(theExchange.getRequestBody()), "rdf");
                Model aSubmitted = ModelFactory.createDefaultModel();
                try
                {
                    aSubmitted.read(new StringReader(aRDF), null);
                }
                catch (Exception ex)
                {
                    reply(theExchange, HttpURLConnection.HTTP_BAD_REQUEST, "Not RDF/XML".getBytes("UTF-8"));
                    return;
                }
                synchronized (mModel)
                {
                    mModel.add(aSubmitted);
                }
                reply(theExchange, HttpURLConnection.HTTP_OK, "Submitted".getBytes("UTF-8"));
            }
        });
        mServer.start();
    }

    public String getLoadURL()
    {
        return "http://localhost:" + mServer.getAddress().getPort() + "/load";
    }

    public String getSubmitURL()
    {
        return "http://localhost:" + mServer.getAddress().getPort() + "/submit";
    }

    public void stop()
    {
        mServer.stop(0);
    }

    private static String readAll(InputStream theIn) throws IOException
    {
        ByteArrayOutputStream aOut = new ByteArrayOutputStream();
        byte[] aBuf = new byte[4096];
        for (int n; (n = theIn.read(aBuf)) > 0;)
        {
            aOut.write(aBuf, 0, n);
        }
        return aOut.toString("UTF-8");
    }

    /**
     * The first value of theName in a form-encoded body, or "" when absent.
     */
    private static String formField(String theBody, String theName) throws IOException
    {
        String[] aPairs = theBody.split("&");
        for (int i = 0; i < aPairs.length; i++)
        {
            if (aPairs[i].startsWith(theName + "="))
            {
                return URLDecoder.decode(aPairs[i].substring(theName.length() + 1), "UTF-8");
            }
        }
        return "";
    }

    private static void reply(HttpExchange theExchange, int theCode, byte[] theBody) throws IOException
    {
        theExchange.sendResponseHeaders(theCode, theBody.length);
        OutputStream aOut = theExchange.getResponseBody();
        aOut.write(theBody);
        aOut.close();
    }

    /**
     * Runs the stand-in on the port given (default 8080) until the process is stopped.
     */
    public static void main(String[] args) throws IOException
    {
        SiteStandIn aSite = new SiteStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Load URL:   " + aSite.getLoadURL());
        System.out.println("Submit URL: " + aSite.getSubmitURL());
    }
}
