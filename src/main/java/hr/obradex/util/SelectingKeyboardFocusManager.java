/*
 * A keyboard focus manager that selects the whole text of a text component as soon as it gains
 * focus. A listener on the "focusOwner" property passes each new owner to tryToSelectAll. That
 * method skips components whose client property "noautofocus" reads "true", stores the target in
 * toSelect and queues this object on the event thread. run then selects the text by moving the
 * caret. The main method is a small demo that installs the manager and makes Enter move focus
 * forward.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.DefaultKeyboardFocusManager;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashSet;
import java.util.Set;

import javax.swing.FocusManager;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.Caret;
import javax.swing.text.JTextComponent;

/**
 * This KeyboardFocusManager will ensure that if it can select all the
 * text in a text component that gains focus, it does so.  Text
 * components are: javax.swing.JTextArea, javax.swing.JTextField, and
 * javax.swing.JSpinner (but only if the editor component for the
 * JSpinner is derived from <code>javax.swing.JSpinner$DefaultEditor</code>)
 */
public class SelectingKeyboardFocusManager 
            extends DefaultKeyboardFocusManager
	  implements Runnable {
    /**
     * Only one pending target is held, and each focus change overwrites it; if two changes happen
     * before the queued run executes, both runs select the later component.
     */
    private JTextComponent toSelect;

    public SelectingKeyboardFocusManager() {
	super();

	addPropertyChangeListener("focusOwner", 
				  new PropertyChangeListener() {
				      public void propertyChange(PropertyChangeEvent evt) {
					  // A null new owner means focus left the application, so there is nothing to
					  // select.
					  if (evt.getNewValue() != null)
					      tryToSelectAll(evt.getNewValue());
				      }
				  });
    }

    private void tryToSelectAll(Object comp) {
    	// components with client property "noautofocus" = "true" are skipped
    	try {
            // A component that is not a JComponent throws ClassCastException here; the error is
            // printed and the type checks below still run and match nothing.
            Object prop =  ((JComponent) comp).getClientProperty("noautofocus");
            // The property is compared by its toString, so both "true" and Boolean.TRUE turn
            // auto-select off.
            if ( (prop != null) && (prop.toString().compareTo("true")==0) ){
            	return ;
            }
        }
    	catch (Exception e ) {
    		System.out.println("autoselect: "+ e.getMessage() ) ;	
    	}
    	
    	
	// A JFormattedTextField counts as a JTextField and is selected too.
	if (comp instanceof JTextField) {
	    toSelect = (JTextComponent) comp;
	    // invokeLater delays the selection until the current focus event has been processed.
	    SwingUtilities.invokeLater(this);
	} else if (comp instanceof JTextArea) {
	    toSelect = (JTextComponent) comp;
	    SwingUtilities.invokeLater(this);
	} else if (comp instanceof JSpinner) {
	    JSpinner spinner = (JSpinner) comp;
	    // A spinner with a custom editor that is not a DefaultEditor is left alone.
	    if (spinner.getEditor() instanceof JSpinner.DefaultEditor) {
		toSelect = ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField();
		SwingUtilities.invokeLater(this);
	    }
	}// endif
    }
    public void run() {
	if (toSelect.getDocument() != null) {
	    Caret c = toSelect.getCaret();
	    // Setting the dot at the end and then moving it to 0 selects the whole text with the caret
	    // at the start; for "Hello" the selection runs from 5 back to 0.
	    c.setDot(toSelect.getDocument().getLength());
	    c.moveDot(0); 
	}
    } 
    /**
     * These four overrides only call the superclass versions.
     */
    public void focusPreviousComponent(Component aComponent) {
	super.focusPreviousComponent(aComponent);
    }
    public void focusNextComponent(Component aComponent) {
	super.focusNextComponent(aComponent);
    }
    public void upFocusCycle(Component aComponent) {
	super.upFocusCycle(aComponent);
    }
    public void downFocusCycle(Container aContainer) { 
	super.downFocusCycle(aContainer);
    }


    public static void main(String[] args) {
	JFrame frame = new JFrame();
	frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

	KeyboardFocusManager oldManager = FocusManager.getCurrentKeyboardFocusManager();
	KeyboardFocusManager newManager = new SelectingKeyboardFocusManager();
	// The old manager's traversal policy is copied, so the tab order stays the same after the
	// swap.
	newManager.setDefaultFocusTraversalPolicy(oldManager.getDefaultFocusTraversalPolicy());
	KeyboardFocusManager.setCurrentKeyboardFocusManager(newManager);
	// The default key set cannot be modified, so a copy is made before Enter is added next to Tab
	// as a forward traversal key.
	Set set = new HashSet(KeyboardFocusManager.getCurrentKeyboardFocusManager().getDefaultFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
	set.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
	KeyboardFocusManager.getCurrentKeyboardFocusManager().setDefaultFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, set);
 
	Container content = frame.getContentPane();
	JTextField tf1 = new JTextField("Hello");
	JFormattedTextField tf2 = new JFormattedTextField("Hello");
	JBTextArea tf3 = new JBTextArea("Hello");
	content.add(tf1, BorderLayout.NORTH);
	content.add(tf2, BorderLayout.CENTER);
	content.add(tf3, BorderLayout.SOUTH);
	
	frame.pack();
	frame.show();
    }
}
