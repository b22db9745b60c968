/*
 * Declares an empty public class with no fields or methods.
 */
package net.torlarel.livefootballstreaming.Utils;

public class DBClasses {
}
