package hr.obradex.util;

import java.beans.PropertyChangeListener;

/**
 * Bean.
 *
 */
public interface Bean {
    /**
     * Vraca value propertya.
     *
     * @return String
     */
    public String getValue();

    /**
     * Postavlja value propertya.
     *
     * @param newValue String
     */
    public void setValue(String newValue);

    /**
     * Dodaje listenera za property.
     *
     * @param l PropertyChangeListener
     */
    public void addPropertyChangeListener(PropertyChangeListener l);
}
