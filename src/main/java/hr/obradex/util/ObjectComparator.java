/*
 * Declares an untyped comparison of two objects that returns an int.
 */
package hr.obradex.util;

public interface ObjectComparator {
 public int compare(Object o1, Object o2);
}
