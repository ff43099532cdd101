/*
 * Extends Properties with a string lookup that falls back to a caller-supplied default.
 */
package hr.obradex.util;

import java.util.Properties;

public class BProperties extends Properties {
    public String get(String key, String def) {
        String val = getProperty(key);
        // Only a missing key yields def; a stored empty string is returned unchanged.
        return val==null ? def : val;
    }
}
