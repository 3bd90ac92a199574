/*
 * An empty class, compiled and packed into local.jar by `JarServer`.
 */
package jartest;

public class Local
{
}
