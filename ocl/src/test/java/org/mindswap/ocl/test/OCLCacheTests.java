/*
 * Tests `OCLCache` against a loopback server from `JarServer.serve`, whose counter shows how many
 * downloads happened. Two `cache` calls on one URL must cause one request and leave the served
 * bytes in a file directly inside the cache folder. Then a symlink placed in the cache folder
 * points at a file outside it. Caching that name must not write through the link and must give no
 * local URL.
 */
package org.mindswap.ocl.test;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import junit.framework.TestCase;

import org.mindswap.ocl.OCLCache;
import org.mindswap.ocl.OCLFactory;

public class OCLCacheTests extends TestCase
{
    public void testCacheHit() throws Exception
    {
        final byte[] aBytes = "jar bytes".getBytes("UTF-8");
        final AtomicInteger aHits = new AtomicInteger();
        final HttpServer aServer = JarServer.serve("/lib/", aBytes, aHits);
        try {
            // A fresh folder per run keeps files from earlier runs from being answered as cache
            // hits.
            final File aOuter = Files.createTempDirectory(new File("target").toPath(), "cache").toFile();
            final File aDir = new File(aOuter, "cache");
            final OCLCache aCache = OCLFactory.createCache(aDir);
            final String aBase = "http://127.0.0.1:" + aServer.getAddress().getPort() + "/lib/";
            final URL aURL = new URL(aBase + "a.jar");

            // downloaded once, then answered from the local copy
            aCache.cache(aURL);
            aCache.cache(aURL);
            assertEquals(1, aHits.get());
            final File aLocal = new File(aCache.getLocalURL(aURL).toURI());
            // Canonical forms are compared, so a temp path that itself runs through a link still
            // matches.
            assertEquals(aDir.getCanonicalFile(), aLocal.getCanonicalFile().getParentFile());
            assertEquals("jar bytes", new String(Files.readAllBytes(aLocal.toPath()), "UTF-8"));

            // a name that resolves outside the cache folder is refused
            final File aOutside = new File(aOuter, "evil.jar").getAbsoluteFile();
            aOutside.createNewFile();
            // Throws where the file system or platform does not allow symbolic links.
            Files.createSymbolicLink(new File(aDir, "evil.jar").toPath(), aOutside.toPath());
            final URL aEvil = new URL(aBase + "evil.jar");
            aCache.cache(aEvil);
            // The outside file was created empty, so length 0 shows nothing was written through
            // the link.
            assertEquals(0, aOutside.length());
            assertNull(aCache.getLocalURL(aEvil));
        } finally {
            aServer.stop(0);
        }
    }
}
