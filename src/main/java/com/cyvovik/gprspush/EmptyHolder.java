/*
 * Declares a final public class with no fields, constructors or methods of its own.
 */
package com.cyvovik.gprspush;

public final class EmptyHolder {
}
