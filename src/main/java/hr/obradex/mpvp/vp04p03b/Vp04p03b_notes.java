/*
 * Lists the company's open note records (status 0) in a read-only table. Numbers already present
 * in the first column of the parent form's header1 table are left out. Dodaj writes the selected
 * note numbers into empty rows of that column and closes the dialog. header1 is read once when the
 * dialog opens to filter the list and written again on Dodaj. No note status is changed here.
 */
package hr.obradex.mpvp.vp04p03b;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Zapisi iz notesa za radni nalog blue: otvoreni zapisi poduze}a (tnotes, status 0) koji jo{ nisu
 * na nalogu; odabrani se dodaju u listu notesa forme (header1), a forma ih pri spremanju zatvara
 * (status 1).
 */
public class Vp04p03b_notes extends MyJFrame {

	/**
	 * The parent form, whose header1 table is both the filter source and the target of Dodaj.
	 */
	Vp04p03b_1 forma;
	String[] p_args;
	public JTable jt;
	public JLabel poruka = new JLabel(" ");
	Vector vnames = new Vector();
	/**
	 * Cells are read-only because rows are only chosen here, never edited.
	 */
	DefaultTableModel _model = new DefaultTableModel() {
		public boolean isCellEditable(int r, int c) {
			return false;
		}
	};

	public Vp04p03b_notes(String[] args, Vp04p03b_1 prnt) {
		super.setTitle("Zapisi iz notesa");
		forma = prnt;
		p_args = args;
		for (String s : new String[] { "Broj", "Datum", "Partner", "Opis", "Prioritet" }) vnames.add(Fun.Convert(s));
		jt = new JTable(_model);
		// citaj runs after jt is created because it sets the model data and then the column widths
		// on jt.
		citaj();
		JButton wdodaj = new JButton("Dodaj");
		wdodaj.setMnemonic(KeyEvent.VK_D);
		JButton wexit = new JButton("Exit");
		wexit.setMnemonic(KeyEvent.VK_X);
		wdodaj.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dodaj();
			}
		});
		wexit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel p = new JPanel();
		p.add(wdodaj);
		p.add(wexit);
		poruka.setForeground(Color.red);
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		JPanel dolje = new JPanel(new BorderLayout());
		dolje.add(poruka, BorderLayout.NORTH);
		dolje.add(p, BorderLayout.SOUTH);
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);
		getContentPane().add(dolje, BorderLayout.SOUTH);
		setSize(700, 400);
		Fun.center(this);
	}

	/** Brojevi zapisa ve} upisani u formu. */
	private Vector<String> naFormi() {
		// Collects the trimmed non-empty values of column 0. They are compared as text with
		// String.valueOf(redbr), so "12" matches note 12 but "012" does not.
		Vector<String> v = new Vector<String>();
		for (int i = 0; i < forma.header1.getRowCount(); i++) {
			Object o = forma.header1.getValueAt(i, 0);
			if (o != null && o.toString().trim().length() > 0) v.add(o.toString().trim());
		}
		return v;
	}

	private void citaj() {
		Vector rows = new Vector();
		Vector<String> vec = naFormi();
		try {
			PreparedStatement ps = IniXml.getConnection().prepareStatement("select redbr, datum, sifpart, opis, prioritet from tnotes where poduzece = ? and status = 0 order by prioritet desc, redbr");
			ps.setInt(1, Fun.Str2Int(p_args[0]));
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				if (vec.contains(String.valueOf(rs.getInt("redbr")))) continue;
				Vector red = new Vector();
				red.add(rs.getInt("redbr"));
				red.add(Fun.FormatDate(rs.getDate("datum"), "dd.MM.yyyy"));
				red.add(rs.getInt("sifpart"));
				red.add(Fun.myGetString(rs, "opis").trim());
				red.add(rs.getInt("prioritet"));
				rows.add(red);
			}
			rs.close();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
		}
		// Rows read before an error are still shown, together with the error message.
		_model.setDataVector(rows, vnames);
		// These widths follow the order of the five column names in vnames.
		int[] w = { 60, 80, 60, 400, 60 };
		for (int i = 0; i < w.length; i++) jt.getColumnModel().getColumn(i).setPreferredWidth(w[i]);
	}

	/** Odabrane zapise upisuje u prve prazne redove notesa forme. */
	private void dodaj() {
		int[] sel = jt.getSelectedRows();
		if (sel.length == 0) {
			poruka.setText(Fun.Convert("Odaberi zapise iz notesa"));
			return;
		}
		// k is not reset between selections, so each selected note goes into the next empty row
		// after the previous one. With rows 0 and 2 filled, two selections land in rows 1 and 3.
		// Once no empty row remains, the remaining selections are dropped, and the dialog closes
		// either way.
		int k = 0;
		for (int yk : sel) {
			while (k < forma.header1.getRowCount() && forma.header1.getValueAt(k, 0) != null && forma.header1.getValueAt(k, 0).toString().trim().length() > 0) k++;
			if (k >= forma.header1.getRowCount()) break;
			forma.header1.setValueAt(jt.getValueAt(yk, 0).toString(), k, 0);
		}
		dispose();
	}

	public static void main(String[] args, Vp04p03b_1 prnt) {
		try {
			new Vp04p03b_notes(args, prnt).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
