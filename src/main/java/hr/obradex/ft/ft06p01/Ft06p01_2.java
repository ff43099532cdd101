/*
 * Shows one day's booking plan for every device whose status is not 2. A frozen left table holds
 * code and name, and a scrolling grid holds the quarter-hour columns. pomrefresh() reads the
 * devices for the date in the field and adds each device's row to both models in the same loop, so
 * a row index means the same device in both tables. The print buttons pass par() and both live
 * tables to the two print classes.
 */
package hr.obradex.ft.ft06p01;

import hr.obradex.ft.FtTermini;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Terminski plan (rezervacije) na dan: za dan sve sprave-usluge (zamrznuti stupci: {ifra i
 * naziv) i ~etvrti sata radnog vremena s terminom koji ih zauzima (broj termina i korisnik);
 * Ispis ispisuje tablicu (Ft06p01_3), Ispis po spravama termine sprava u stupcima (Ft06p01_4).
 */
public class Ft06p01_2 extends MyJFrame {

	public String w_prghelp = "Ft06p01_2";
	String[] p_args;
	public JTable jt, frozen_table;
	/**
	 * Two separate read-only models, shown side by side, whose rows are filled together.
	 */
	public DefaultTableModel model = model(), frozen = model();
	public JTextField w_datum = new JTextField(10);
	public JLabel poruka = new JLabel(" ");
	List<String> kvartovi;

	/**
	 * A shared factory, so both models refuse cell edits in the same way.
	 */
	static DefaultTableModel model() {
		return new DefaultTableModel() {
			public boolean isCellEditable(int r, int c) {
				return false;
			}
		};
	}

	public Ft06p01_2(String[] args) {
		super.setTitle("Terminski plan (rezervacije) na dan");
		p_args = args;
		w_datum.setText(Fun.FormatDate(new Date()));
		// Working hours are read only here, so the columns keep the hours that were in force when
		// the window opened.
		int[] rv = FtTermini.radnoVrijeme(IniXml.getConnection(), args[0]);
		kvartovi = FtTermini.stupci(rv[0], rv[1]);
		jt = new JTable(model);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		frozen_table = new JTable(frozen);
		// Called only after both tables exist, because it sets their column widths.
		pomrefresh();
		JButton wprikazi = new JButton(Fun.Convert("Prika`i"));
		wprikazi.setMnemonic(KeyEvent.VK_P);
		JButton wispis = new JButton("Ispis");
		wispis.setMnemonic(KeyEvent.VK_S);
		JButton wispis2 = new JButton("Ispis po spravama");
		JButton wizlaz = new JButton("Izlaz");
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wprikazi.addActionListener(e -> pomrefresh());
		// The print classes receive the tables as currently displayed, together with par(), whose
		// date is the field's current text.
		wispis.addActionListener(e -> new Ft06p01_3().main(par(), jt, frozen_table));
		wispis2.addActionListener(e -> new Ft06p01_4().main(par(), jt, frozen_table));
		wizlaz.addActionListener(e -> dispose());
		JPanel gore = new JPanel(new FlowLayout(FlowLayout.LEFT));
		gore.add(new JLabel("Datum :"));
		gore.add(w_datum);
		gore.add(wprikazi);
		JScrollPane jsp = new JScrollPane(jt);
		// A width of 220 matches the frozen columns, 50 plus 170.
		frozen_table.setPreferredScrollableViewportSize(new java.awt.Dimension(220, 0));
		// As row header, the frozen table scrolls vertically with the grid but stays fixed
		// horizontally; its header goes in the corner so it lines up with the grid header.
		jsp.setRowHeaderView(frozen_table);
		jsp.setCorner(JScrollPane.UPPER_LEFT_CORNER, frozen_table.getTableHeader());
		JPanel p = new JPanel();
		p.add(wispis);
		p.add(wispis2);
		p.add(wizlaz);
		poruka.setForeground(Color.red);
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		JPanel dolje = new JPanel(new BorderLayout());
		dolje.add(poruka, BorderLayout.NORTH);
		dolje.add(p, BorderLayout.SOUTH);
		getContentPane().add(gore, BorderLayout.NORTH);
		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().add(dolje, BorderLayout.SOUTH);
		setSize(1100, 600);
		Fun.center(this);
	}

	/**
	 * Copies the first seven session values and puts the date text in slot 7, leaving slots 8 and
	 * 9 empty; p_args must have at least seven entries.
	 */
	String[] par() {
		String[] par = { "", "", "", "", "", "", "", "", "", "" };
		System.arraycopy(p_args, 0, par, 0, 7);
		par[7] = w_datum.getText().trim();
		return par;
	}

	/** Reads the day's devices and appointments again. */
	public void pomrefresh() {
		Vector fnames = new Vector(), names = new Vector(), frows = new Vector(), rows = new Vector();
		fnames.add(Fun.Convert("[ifra"));
		fnames.add("Sprava-usluga");
		for (String k : kvartovi) names.add(FtTermini.sat(k));
		// An unreadable date skips the query, so both tables are left empty but keep their
		// headers, and the message is shown.
		Date d = Fun.Str2DateOrNull(w_datum.getText(), null);
		if (d == null) {
			poruka.setText(Fun.Convert("Upi{ite datum"));
		} else {
			poruka.setText(" ");
			try {
				Connection con = IniXml.getConnection();
				int pod = Fun.Str2Int(p_args[0]);
				// coalesce treats a null status as 1, so only devices with status 2 are left out.
				PreparedStatement ps = con.prepareStatement("select sifsp, naziv from f_tsprave where poduzece = ? and coalesce(status, 1) <> 2 order by sifsp");
				ps.setInt(1, pod);
				ResultSet rs = ps.executeQuery();
				while (rs.next()) {
					Vector f = new Vector();
					f.add(String.valueOf(rs.getInt(1)));
					f.add(Fun.myGetString(rs, 2).trim());
					frows.add(f);
					// Each device costs one day lookup, made through the same connection as the
					// device query.
					Map<String, Integer> m = FtTermini.dan(con, pod, rs.getInt(1), new java.sql.Date(d.getTime()));
					Vector red = new Vector();
					for (String k : kvartovi) red.add(FtTermini.opis(con, pod, m.get(k)));
					rows.add(red);
				}
				rs.close();
				ps.close();
			} catch (Exception e) {
				e.printStackTrace();
				poruka.setText(e.getMessage());
			}
		}
		// Both models are replaced on every call, including after a bad date or an error.
		frozen.setDataVector(frows, fnames);
		model.setDataVector(rows, names);
		frozen_table.getColumnModel().getColumn(0).setPreferredWidth(50);
		frozen_table.getColumnModel().getColumn(1).setPreferredWidth(170);
		// Grid widths start at column 0 here, unlike the single-device plan, because the date is
		// not a grid column.
		for (int i = 0; i < jt.getColumnCount(); i++) jt.getColumnModel().getColumn(i).setPreferredWidth(90);
	}

	public static void main(String[] args) {
		try {
			new Ft06p01_2(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
