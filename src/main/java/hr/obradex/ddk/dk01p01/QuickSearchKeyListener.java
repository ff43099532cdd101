/*
 * Handles key presses in a JTable. A letter or digit that would not start a cell edit is written
 * into the shared search field, a Search runs at once with that character, and a small undecorated
 * popup shows the field. Listeners are then wired to keep searching as the text changes, and the
 * popup is handed to the focus listener and to the exit action bound to Enter and Escape.
 */
package hr.obradex.ddk.dk01p01;

import java.awt.BorderLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.KeyStroke;

/**
 * Typing a letter or digit into the table opens a small popup search field, instead of starting a
 * cell edit, and jumps to the first row whose second column starts with that text.
 */
class QuickSearchKeyListener extends KeyAdapter {

	/**
	 * The table, search field and viewport are passed unchanged to each Search; the same field is
	 * reused by every popup this listener opens.
	 */
	private final JTable table;
	private final JTextField searchField;
	private final JViewport view;

	QuickSearchKeyListener(final JTable table, final JTextField field, final JViewport viewport){
		this.table = table;
		this.searchField = field;
		this.view = viewport;
	}

	@Override
	public void keyPressed(KeyEvent evt) {
		char ch = evt.getKeyChar();
		// Other keys, such as arrows and function keys, keep their normal table behaviour.
		if (!Character.isLetterOrDigit(ch)){
			return;
		}
		final int selectedRow = table.getSelectedRow();
		final int selectedColumn = table.getSelectedColumn();
		Object clientProperty = table.getClientProperty("JTable.autoStartsEdit");
		// A search opens only when the table sets autoStartsEdit and typing would not start an
		// edit: the property is false, nothing is selected, or the cell cannot be edited. When the
		// property is not set, no search opens.
		if (clientProperty != null &&
				(!(Boolean)clientProperty || selectedRow < 0 || selectedColumn < 0 ||
				!table.isCellEditable(table.getSelectedRow(), table.getSelectedColumn()))){
			// The first key becomes the initial search text, so it is not lost.
			searchField.setText(String.valueOf(ch));
			searchField.moveCaretPosition(searchField.getText().length());

			// The search runs right away for the first character; later characters reach it
			// through the document listener added below.
			Search s = new Search(table, searchField, view);
			s.search();


			// A new popup is created on every opening, and adding the field to it takes the field
			// out of any earlier popup.
			JDialog d = new JDialog();
			d.setUndecorated(true);
			d.setSize(150, 20);
			// The undecorated popup sits over the table header's screen position; the header must
			// be showing, or getLocationOnScreen throws.
			d.setLocation(table.getTableHeader().getLocationOnScreen());
			JLabel lb = new JLabel("Traži: ");
			d.add(lb, BorderLayout.BEFORE_LINE_BEGINS);
			d.add(searchField);
			d.setVisible(true);

			// Listeners are added on each opening, so a field reused across openings gathers
			// duplicates.
			searchField.getDocument().addDocumentListener(new SearchDocumentListener(this, s));
			searchField.addFocusListener(new SearchFocusListener(this, d));
			Action exit = new ExitAction(this, d);
			// setAction makes Enter in the field fire the same exit action that Escape triggers
			// through the key bindings.
			searchField.setAction(exit);
			searchField.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "exit");
			searchField.getActionMap().put("exit", exit);
		}
	}
}
