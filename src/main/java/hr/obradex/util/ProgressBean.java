/*
 * Contract for a cancellable file-based task that reports its status and notifies listeners.
 */
package hr.obradex.util;

import java.beans.PropertyChangeListener;

//declare the bean
public interface ProgressBean {
    public void start(String filename[]);
    public void cancel();
    public double getStatus();
    public void addPropertyChangeListener(PropertyChangeListener pcl);
}
