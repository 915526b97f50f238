/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.quarano.lockservice;

public class TypeManager {
}
