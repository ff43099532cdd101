/*
 * A Swing action that closes the dialog it was built with whenever it fires, for example from a
 * key binding or a button.
 */
package hr.obradex.ddk.dk01p01;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JDialog;

class ExitAction extends AbstractAction {
	final QuickSearchKeyListener outer;
	private final JDialog dialog;

	ExitAction(QuickSearchKeyListener outer,
			final JDialog dialog){
		this.outer = outer;
		this.dialog = dialog;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// dispose releases the dialog window and its native resources.
		dialog.dispose();
	}
}
