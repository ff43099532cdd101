/*
 * Shows one device's booking plan as a grid of days by quarter-hour columns of working time, and
 * books or cancels appointments in it. The constructor builds the day list from the date range in
 * the arguments and the columns from the configured working hours. pomrefresh() then fills the
 * table model and the parallel termini list with one map per shown day. rezerviraj() and otkazi()
 * map the selection back through these lists, write through FtTermini and reload the grid; a
 * booking also refreshes the parent list.
 */
package hr.obradex.ft.ft05p01;

import hr.obradex.ft.FtTermini;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Terminski plan sprave args[7] od datuma args[8] do args[9]: po danu (redak) ~etvrti sata
 * radnog vremena (stupci) s terminom koji ih zauzima. Odabrane slobodne ~etvrti jednog dana
 * Rezerviraj daje korisniku (novi termin), Otka`i osloba|a termin odabrane ~etvrti.
 */
public class Ft05p01_2 extends MyJFrame {

	public String w_prghelp = "Ft05p01_2";
	String[] p_args;
	Ft05p01 parent;
	int w_sifsp;
	/**
	 * A table row index is also the index into this list and into termini, so all three must be
	 * built in the same order.
	 */
	List<java.sql.Date> dani = new ArrayList<java.sql.Date>();
	List<String> kvartovi;
	/**
	 * Holds one map per shown day, filled in step with the table rows, keyed by the same quarter
	 * keys as kvartovi.
	 */
	List<Map<String, Integer>> termini = new ArrayList<Map<String, Integer>>();
	public JTable jt;
	/**
	 * Cells are read-only, so the plan is changed only through selection and the buttons.
	 */
	public DefaultTableModel model = new DefaultTableModel() {
		public boolean isCellEditable(int r, int c) {
			return false;
		}
	};
	public JFormattedTextField w_sifpart = new JFormattedTextField(new DecimalFormat("#####0"));
	public JTextField w_opis = new JTextField(25);
	public JLabel poruka = new JLabel(" ");
	public JButton wrezerviraj, wotkazi;

	public Ft05p01_2(String[] args, Ft05p01 prnt) {
		super.setTitle("Terminski plan - sprava " + args[7].trim());
		p_args = args;
		parent = prnt;
		w_sifsp = Fun.Str2Int(args[7]);
		// Unreadable dates fall back: a missing start becomes today, and a missing or earlier end
		// collapses to the start, so at least one day is shown.
		Date od = Fun.Str2DateOrNull(args[8], null), dO = Fun.Str2DateOrNull(args[9], null);
		if (od == null) od = new Date();
		if (dO == null || dO.before(od)) dO = od;
		// The loop stops at the end date or after 62 days, whichever comes first; a range of 100
		// days yields 62 rows.
		for (Date d = od; !d.after(dO) && dani.size() < 62; d = Fun.myAddDays(d, 1)) dani.add(new java.sql.Date(d.getTime()));
		// rv holds the first and last working hour for the company in args[0], and the quarter
		// columns are derived from that pair.
		int[] rv = FtTermini.radnoVrijeme(IniXml.getConnection(), args[0]);
		kvartovi = FtTermini.stupci(rv[0], rv[1]);
		jt = new JTable(model);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// Cell selection lets several quarters of one row be picked for a single booking.
		jt.setCellSelectionEnabled(true);
		// pomrefresh() is called only after jt exists, because it sets the table's column widths
		// after loading.
		pomrefresh();
		w_sifpart.setColumns(6);
		w_sifpart.setValue(Integer.valueOf(0));
		wrezerviraj = new JButton("Rezerviraj");
		wrezerviraj.setMnemonic(KeyEvent.VK_R);
		wotkazi = new JButton(Fun.Convert("Otka`i"));
		wotkazi.setMnemonic(KeyEvent.VK_O);
		JButton wizlaz = new JButton("Izlaz");
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wrezerviraj.addActionListener(e -> rezerviraj());
		wotkazi.addActionListener(e -> otkazi());
		wizlaz.addActionListener(e -> dispose());
		JPanel unos = new JPanel(new FlowLayout(FlowLayout.LEFT));
		unos.add(new JLabel("Korisnik :"));
		unos.add(w_sifpart);
		unos.add(new Tpartner_Combo(w_sifpart, 15, args[0]));
		unos.add(new JLabel("Opis :"));
		unos.add(w_opis);
		JPanel p = new JPanel();
		p.add(wrezerviraj);
		p.add(wotkazi);
		p.add(wizlaz);
		poruka.setForeground(Color.red);
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		JPanel dolje = new JPanel();
		dolje.setLayout(new BoxLayout(dolje, BoxLayout.Y_AXIS));
		dolje.add(unos);
		dolje.add(poruka);
		dolje.add(p);
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);
		getContentPane().add(dolje, BorderLayout.SOUTH);
		setSize(1100, 500);
		Fun.center(this);
	}

	/** Reads the days of the device again. */
	public void pomrefresh() {
		// Column 0 is the date, and column i above 0 belongs to kvartovi.get(i - 1); rezerviraj()
		// and otkazi() rely on this offset.
		Vector names = new Vector();
		names.add("Datum");
		for (String k : kvartovi) names.add(FtTermini.sat(k));
		Vector rows = new Vector();
		// The list is cleared before reading so that its indexes match the new rows; after a
		// failure partway through, it and rows hold only the days read so far.
		termini.clear();
		try {
			Connection con = IniXml.getConnection();
			int pod = Fun.Str2Int(p_args[0]);
			for (java.sql.Date d : dani) {
				Map<String, Integer> m = FtTermini.dan(con, pod, w_sifsp, d);
				termini.add(m);
				Vector red = new Vector();
				red.add(Fun.FormatDate(d, "dd.MM.yyyy"));
				for (String k : kvartovi) red.add(FtTermini.opis(con, pod, m.get(k)));
				rows.add(red);
			}
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
		}
		// The model is replaced even after an error, so the grid shows whatever was read.
		model.setDataVector(rows, names);
		// setDataVector rebuilds the columns, so their widths have to be set again after every
		// load.
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		for (int i = 1; i < jt.getColumnCount(); i++) jt.getColumnModel().getColumn(i).setPreferredWidth(90);
	}

	/** Books the selected free quarters of one day for the user. */
	void rezerviraj() {
		poruka.setForeground(Color.red);
		int r = jt.getSelectedRow();
		int[] stupci = jt.getSelectedColumns();
		// A booking belongs to one day, so there must be a selected row, at least one column and
		// exactly one selected row.
		if (r < 0 || stupci.length == 0 || jt.getSelectedRowCount() != 1) {
			poruka.setText(Fun.Convert("Odaberi ~etvrti sata jednog dana"));
			return;
		}
		// A code of 0 counts as no user given.
		int sifpart = Fun.Str2Int(w_sifpart.getText().trim());
		if (sifpart == 0) {
			poruka.setText(Fun.Convert("Upi{ite korisnika"));
			return;
		}
		List<String> k = new ArrayList<String>();
		for (int c : stupci)
			if (c > 0) k.add(kvartovi.get(c - 1));
		if (k.isEmpty()) {
			poruka.setText(Fun.Convert("Odaberi ~etvrti sata jednog dana"));
			return;
		}
		try {
			int id = FtTermini.rezerviraj(IniXml.getConnection(), Fun.Str2Int(p_args[0]), w_sifsp, dani.get(r), k, sifpart, w_opis.getText().trim());
			// A result of 0 from FtTermini.rezerviraj is reported as an occupied slot, and nothing
			// is reloaded.
			if (id == 0) {
				poruka.setText(Fun.Convert("Termin je zauzet"));
				return;
			}
			pomrefresh();
			// parent may be null when the window is opened without a list, so it is checked first.
			if (parent != null) parent.pomrefresh();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Rezerviran termin " + id);
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
		}
	}

	/** Frees the appointment of the selected quarter. */
	void otkazi() {
		poruka.setForeground(Color.red);
		int r = jt.getSelectedRow(), c = jt.getSelectedColumn();
		// Only the lead selected cell counts; no selection or the date column gives 0. Otherwise
		// the id comes from that day's map under the column's quarter key.
		int id = r < 0 || c < 1 ? 0 : termini.get(r).get(kvartovi.get(c - 1));
		if (id == 0) {
			poruka.setText(Fun.Convert("Odaberi zauzeti termin"));
			return;
		}
		// Cancelling asks for confirmation first, and declining leaves everything unchanged.
		if (!Fun.DaNeDialog(null, Fun.Convert("Otkazati termin ") + id + " ?")) return;
		try {
			FtTermini.otkazi(IniXml.getConnection(), Fun.Str2Int(p_args[0]), id);
			pomrefresh();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Termin " + id + " otkazan");
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
		}
	}

	public static void main(String[] args, Ft05p01 prnt) {
		try {
			new Ft05p01_2(args, prnt).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
