/*
 * Declares a single conversion of any object into display text.
 */
package hr.obradex.util;

public interface StringConvertor {
	String toString(Object value);
}
