/*
 * Served as remote.jar; the two-argument constructor throws unless `theDir` is a folder.
 */
package jartest;

public class Remote
{
    public Remote()
    {
    }

    public Remote(String theName, java.io.File theDir)
    {
        if (!theDir.isDirectory())
            throw new IllegalArgumentException(theName + ": no folder " + theDir);
    }
}
