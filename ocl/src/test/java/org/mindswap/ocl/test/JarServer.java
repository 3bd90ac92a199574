/*
 * Prepares and serves the jars that the OCL tests load, as a JUnit `RunListener` hooked into the
 * test run. `testRunStarted` compiles the two `jartest` sources with the system Java compiler,
 * packs each class into its own jar, and empties the cache folder. It then starts a loopback HTTP
 * server for the remote jar and installs a JVM-wide `ProxySelector` that routes one host name to
 * that server. `testRunFinished` stops the server, so it needs `testRunStarted` to have run first.
 * `serve` is also called directly by `OCLCacheTests`.
 */
package org.mindswap.ocl.test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.ToolProvider;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

/**
 * Surefire runs this around the OCL tests: it builds target/ocl-jars/local.jar and remote.jar
 * from tests/jar (off the test classpath), empties the tests' cache folder, and serves
 * remote.jar on a free localhost port, the HTTP proxy for http://ocl-test.example/.
 */
public class JarServer extends RunListener
{
    private HttpServer mServer;

    public void testRunStarted(Description theDescription) throws Exception
    {
        final File aDir = new File("target/ocl-jars");
        aDir.mkdirs();
        // All paths are relative to the working directory, so the run must start in the module
        // folder. `getSystemJavaCompiler` gives null on a runtime without a compiler. A nonzero
        // result aborts before any jar exists.
        if (ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", aDir.getPath(),
                "tests/jar/jartest/Local.java", "tests/jar/jartest/Remote.java") != 0) {
            throw new IllegalStateException("cannot compile tests/jar");
        }
        jar(aDir, "Local");
        // `listFiles` gives null when the folder is missing or is not a folder; the loop condition
        // covers that. `delete` fails quietly on a folder that is not empty.
        final File[] aCached = new File("cache").listFiles();
        for (int i = 0; aCached != null && i < aCached.length; i++) {
            aCached[i].delete();
        }
        // An `HttpServer` context matches by path prefix, so any request path beginning with
        // /OCL/remote.jar gets these bytes. The request counter is not read.
        mServer = serve("/OCL/remote.jar", jar(aDir, "Remote"), new AtomicInteger());
        final InetSocketAddress aServer = mServer.getAddress();
        // Kept so that every host except the test host is still resolved as before.
        final ProxySelector aDefault = ProxySelector.getDefault();
        // The test host does not exist, so a connection to it reaches the local server as a proxy
        // request. The server selects the context from that request's URI path.
        ProxySelector.setDefault(new ProxySelector()
        {
            public List select(URI theURI)
            {
                return "ocl-test.example".equals(theURI.getHost())
                        ? Collections.singletonList(new Proxy(Proxy.Type.HTTP, aServer))
                        : aDefault.select(theURI);
            }

            // A failed connection to the local server is not reported here; the caller just sees
            // the connection error.
            public void connectFailed(URI theURI, SocketAddress theAddress, IOException theEx)
            {
            }
        });
    }

    public void testRunFinished(Result theResult)
    {
        // A delay of 0 closes the server at once, without waiting for open exchanges.
        mServer.stop(0);
    }

    /** Puts jartest/theName.class into theDir/thename.jar and returns the jar's bytes. */
    private static byte[] jar(File theDir, String theName) throws IOException
    {
        final File aJar = new File(theDir, theName.toLowerCase() + ".jar");
        final JarOutputStream aOut = new JarOutputStream(new FileOutputStream(aJar));
        aOut.putNextEntry(new JarEntry("jartest/" + theName + ".class"));
        aOut.write(Files.readAllBytes(new File(theDir, "jartest/" + theName + ".class").toPath()));
        // The jar's central directory is written on close, so the file is only complete, and worth
        // reading back, after this.
        aOut.close();
        return Files.readAllBytes(aJar.toPath());
    }

    /** Serves theBytes at thePath on a free port of 127.0.0.1, counting requests in theHits. */
    static HttpServer serve(String thePath, final byte[] theBytes, final AtomicInteger theHits)
            throws IOException
    {
        // Port 0 lets the system pick a free port, which `getAddress` reports afterwards. Backlog
        // 0 means the system default.
        final HttpServer aServer =
                HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        aServer.createContext(thePath, new HttpHandler()
        {
            public void handle(HttpExchange theExchange) throws IOException
            {
                theHits.incrementAndGet();
                // The length is given up front, so the body must be exactly `theBytes` and closed
                // to end the exchange.
                theExchange.sendResponseHeaders(200, theBytes.length);
                final OutputStream aOut = theExchange.getResponseBody();
                aOut.write(theBytes);
                aOut.close();
            }
        });
        aServer.start();
        return aServer;
    }
}
