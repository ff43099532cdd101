/*
 * Closes the quick-search dialog as soon as the watched component loses focus; gaining focus does
 * nothing.
 */
package hr.obradex.ddk.dk01p01;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JDialog;

class SearchFocusListener implements FocusListener {
	final QuickSearchKeyListener outer;
	private final JDialog dialog;

	SearchFocusListener(QuickSearchKeyListener outer,
			final JDialog dialog){
		this.outer = outer;
		this.dialog = dialog;
	}
	
	public void focusGained(FocusEvent e) {
	}

	/**
	 * Clicking anywhere outside the component therefore dismisses the dialog.
	 */
	public void focusLost(FocusEvent e) {
		dialog.dispose();
	}
	
}
