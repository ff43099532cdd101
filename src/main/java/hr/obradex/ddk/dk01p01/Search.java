package hr.obradex.ddk.dk01p01;

import java.awt.Rectangle;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JViewport;

class Search{

	private final JTable table;
	private final JTextField searchField;
	private final JViewport view;
	
	Search(final JTable table, final JTextField field, final JViewport viewport){
		this.table = table;
		this.searchField = field;
		this.view = viewport;
	}
	
	void search(){
		table.clearSelection(); //skloni staru selekciju
		// Matching ignores case and surrounding spaces; an empty field leaves no row selected.
		String text = searchField.getText().toLowerCase().trim();
		if (text.length() == 0) {
			return;
		}
		//traži po početku teksta u stupcu 1
		for (int row = 0; row < table.getRowCount(); row++) {
			Object val = table.getValueAt(row, 1);
			// A null cell counts as an empty string, so it matches nothing once the typed text is
			// non-empty.
			String value = (val != null ? val.toString() : "").toLowerCase().trim();
			if (value.startsWith(text)) {
				//označi red
				table.changeSelection(row, 0, false, false);
				//scroll do reda
				Rectangle r = table.getCellRect(row-1, 0, true);
				// The row is first brought into view, then the rectangle is pushed down by one
				// viewport height, so scrolling to it brings the matched row near the top of the view.
				table.scrollRectToVisible(new Rectangle(r));
				int vph = view.getExtentSize().height;
				r.y = r.y + vph;
				table.scrollRectToVisible(r);
				return;
			}
		}
	}
}
