/*
 * Empty final class with only a public no-argument constructor; it has no state or behaviour.
 */
package com.cyvovik.util;

public final class Stub
{
    public Stub()
    {
    }
}
