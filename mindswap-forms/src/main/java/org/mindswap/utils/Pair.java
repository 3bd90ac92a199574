package org.mindswap.utils;

/**
 * Two values held together, such as a resource and the resource that replaced it.
 */
public class Pair
{
    public Object mFirst;
    public Object mSecond;

    public Pair(Object theFirst, Object theSecond)
    {
        mFirst  = theFirst;
        mSecond = theSecond;
    }
}
