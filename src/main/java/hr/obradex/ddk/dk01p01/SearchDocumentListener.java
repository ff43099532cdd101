/*
 * Every edit to the search field's document, whether an insert, a removal or an attribute change,
 * reruns the same search.
 */
package hr.obradex.ddk.dk01p01;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class SearchDocumentListener implements DocumentListener {
	final QuickSearchKeyListener outer;
	private final Search search;

	SearchDocumentListener(QuickSearchKeyListener outer,
			final Search search){
		this.outer = outer;
		this.search = search;
	}
	
	/**
	 * The search clears the old selection and selects the first table row whose column 1 begins
	 * with the typed text.
	 */
	public void insertUpdate(DocumentEvent e) {
		search.search();
	}

	public void removeUpdate(DocumentEvent e) {
		search.search();
	}

	public void changedUpdate(DocumentEvent e) {
		search.search();
	}
}
