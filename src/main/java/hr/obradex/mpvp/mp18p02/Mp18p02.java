/*
 * Loads the session from args and fills a read-only table with the store's rows of trobgrup_ctrl,
 * joined to the group names. Upi{i runs upisi() on the entry fields, and Bri{i runs brisi() on the
 * selected row; each reloads the table and the row count only when it succeeds. The other buttons
 * open their parts only after smije() passes, each with a parameter array from par(). All database
 * work goes through the con field taken from IniXml.
 */
package hr.obradex.mpvp.mp18p02;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Trobgrup_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Konfiguracija mar`e po robnim grupama: the lowest, highest and proposed margin of each goods
 * group in the session's store (trobgrup_ctrl), which the price lists check (Mp25p10_1). A group
 * is typed into w_sifart with its margins and written on Upi{i (added or changed); Bri{i removes
 * the selected row. The margins of another store are taken over in Mp18p02_1 (which reloads this
 * list through citaj_podatke, clear_table and citaj_broj_stavke); [tampa (Mp18p02_5) and CSV
 * (Mp18p02_5CSV) list them.
 */
public class Mp18p02 extends MyJFrame {

	public String w_prghelp = "Mp18p02";
	/**
	 * Set in the constructor from the IniXml options, or "N/A" when the option is missing; the
	 * help button builds its PDF path from it.
	 */
	public String helpDirectory = "";
	public Connection con;
	/**
	 * Session values; the constructor replaces these defaults with args[0] to args[6], so args
	 * needs at least seven entries.
	 */
	public String w_poduzece = "0", w_nivo = "0", w_skladiste = "0", w_trgovina = "0", w_godina = "0",
			w_status = "0", w_operater = "";
	public JLabel poruka, l_broj;
	/** The goods group being entered. */
	public JFormattedTextField w_sifart;
	public JFormattedTextField w_mar_min, w_mar_max, w_mar_pro;
	public JTable jt;
	/**
	 * Cells cannot be edited, so margins change only through the entry fields; citaj_podatke fills
	 * each row with the group code, the name and the three margins already formatted as text.
	 */
	public DefaultTableModel _model = new DefaultTableModel(new Object[] { "Rob.gr.", "Naziv robne grupe",
			Fun.Convert("Mar`a min."), Fun.Convert("Mar`a max."), Fun.Convert("Mar`a pred.") }, 0) {
		public boolean isCellEditable(int r, int c) {
			return false;
		}
	};
	/**
	 * This window, referenced from the anonymous listeners: it is passed to Mp18p02_1 and is the
	 * parent of the authorization error dialog.
	 */
	Mp18p02 f1;

	public Mp18p02(String[] args) {
		super.setTitle(Fun.Convert("Konfiguracija mar`e po robnim grupama - trgovina ") + args[3]);
		f1 = this;
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		IniXml.IniXml();
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		con = IniXml.getConnection();

		NumberFormat cijeli = NumberFormat.getIntegerInstance();
		cijeli.setGroupingUsed(false);
		// Two decimals, e.g. 12.5 shows as 12.50; citaj_podatke formats the table with the same
		// pattern.
		DecimalFormat posto = new DecimalFormat("##0.00");
		w_sifart = new JFormattedTextField(cijeli);
		w_sifart.setColumns(5);
		w_sifart.setToolTipText(Fun.Convert("[ifra robne grupe"));
		w_mar_min = new JFormattedTextField(posto);
		w_mar_max = new JFormattedTextField(posto);
		w_mar_pro = new JFormattedTextField(posto);
		for (JFormattedTextField f : new JFormattedTextField[] { w_mar_min, w_mar_max, w_mar_pro }) {
			f.setColumns(7);
			f.setValue(new Double(0));
		}
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		l_broj = new JLabel(" ");
		jt = new JTable(_model);
		jt.getColumnModel().getColumn(1).setPreferredWidth(300);
		// The table and its count are loaded before the buttons are built, so the window opens
		// with the store's current margins.
		citaj_podatke();
		citaj_broj_stavke();

		JButton wupis = new JButton(Fun.Convert("Upi{i"));
		wupis.setMnemonic(KeyEvent.VK_U);
		JButton wbrisi = new JButton(Fun.Convert("Bri{i"));
		wbrisi.setMnemonic(KeyEvent.VK_B);
		JButton wprihvat = new JButton(Fun.Convert("Iz druge trgovine"));
		wprihvat.setMnemonic(KeyEvent.VK_D);
		JButton wstampa = new JButton(Fun.Convert("[tampa"));
		wstampa.setMnemonic(KeyEvent.VK_P);
		JButton wcsv = new JButton("CSV");
		wcsv.setMnemonic(KeyEvent.VK_C);
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wupis.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The table and the count are reloaded only when upisi reports success; a refusal
				// leaves the list and the fields as they are.
				if (upisi()) {
					clear_table();
					citaj_podatke();
					citaj_broj_stavke();
					w_sifart.requestFocus();
				}
			}
		});
		wbrisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A row must be selected; the group code is taken from column 0 of that row.
				int y = jt.getSelectedRow();
				if (y < 0) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Selektiraj robnu grupu za brisanje"));
					return;
				}
				if (brisi(Fun.Str2Int(jt.getValueAt(y, 0).toString()))) {
					clear_table();
					citaj_podatke();
					citaj_broj_stavke();
				}
			}
		});
		wprihvat.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Gets ten parameters, with slots 7 to 9 blank, together with this window.
				if (smije("Mp18p02_1")) Mp18p02_1.main(par(w_operater, 10), f1);
			}
		});
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (smije("Mp18p02_5")) new Mp18p02_5().main(par(w_operater, 8));
			}
		});
		wcsv.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (smije("Mp18p02_5CSV")) new Mp18p02_5CSV().main(par(w_operater, 8));
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// Opens helpDirectory/Mp18p02.pdf through Fun.run; a failure is only printed.
					Fun.run(new String[] { helpDirectory + "/" + w_prghelp + ".pdf" });
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		JPanel gore = new JPanel();
		gore.add(new JLabel("Robna grupa "));
		gore.add(w_sifart);
		gore.add(new Trobgrup_Combo(w_sifart, 20, Fun.Str2Int(w_poduzece)));
		gore.add(new JLabel(" min. "));
		gore.add(w_mar_min);
		gore.add(new JLabel(" max. "));
		gore.add(w_mar_max);
		gore.add(new JLabel(" pred. "));
		gore.add(w_mar_pro);
		gore.add(wupis);
		JPanel gumbi = new JPanel();
		gumbi.add(wbrisi);
		gumbi.add(wprihvat);
		gumbi.add(wstampa);
		gumbi.add(wcsv);
		gumbi.add(whelp);
		JPanel dolje = new JPanel(new BorderLayout());
		JPanel por = new JPanel();
		por.add(poruka);
		por.add(l_broj);
		dolje.add(por, BorderLayout.NORTH);
		dolje.add(gumbi, BorderLayout.SOUTH);
		getContentPane().add(gore, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);
		getContentPane().add(dolje, BorderLayout.SOUTH);
		setSize(1000, 560);
		Fun.center(this);
	}

	/**
	 * Builds a part's parameters: slots 0 to 5 hold the session, slot 6 holds prg and slots 7 to
	 * n-1 are blank. n must be at least 7; e.g. par(w_operater, 10) gives ten slots, with 7, 8 and
	 * 9 empty.
	 */
	String[] par(String prg, int n) {
		String[] par = new String[n];
		for (int i = 7; i < n; i++) par[i] = "";
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = prg;
		return par;
	}

	/**
	 * Asks Autorizacija with the program name in slot 6; on refusal it shows an error dialog over
	 * this window and returns false.
	 */
	boolean smije(String prg) {
		if (Autorizacija.Autorizacija(par(prg, 7))) return true;
		Fun.ErrDialog(f1, "Niste autorizirani!");
		return false;
	}

	/** Empties the table. */
	public void clear_table() {
		_model.setRowCount(0);
	}

	/** Reads the store's margins into the table. */
	public void citaj_podatke() {
		// Cleared first, so a failed query leaves an empty table rather than old rows; errors are
		// only printed.
		clear_table();
		try {
			con = IniXml.getConnection();
			// Left join, so a margin row whose group is missing from trobgrup is still returned,
			// with a null name.
			PreparedStatement st = con.prepareStatement("select t1.sifrogr, t2.nazrogr, t1.mar_min, t1.mar_max, t1.mar_pro"
					+ " from trobgrup_ctrl t1 left join trobgrup t2 on t2.poduzece = t1.poduzece and t2.sifrogr = t1.sifrogr"
					+ " where t1.poduzece = ? and t1.siftrg = ? order by t1.sifrogr");
			st.setInt(1, Integer.parseInt(w_poduzece));
			st.setInt(2, Integer.parseInt(w_trgovina));
			ResultSet rs = st.executeQuery();
			DecimalFormat f = new DecimalFormat("##0.00");
			while (rs.next())
				_model.addRow(new Object[] { rs.getString(1), Fun.myGetString(rs, 2).trim(), f.format(rs.getDouble(3)),
						f.format(rs.getDouble(4)), f.format(rs.getDouble(5)) });
			rs.close();
			st.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Shows how many groups the store has margins for. */
	public void citaj_broj_stavke() {
		// Counts the table's rows, so it must run after citaj_podatke to be current.
		l_broj.setText(Fun.Convert("  Robnih grupa: " + _model.getRowCount()));
	}

	/** Adds or changes the group's margins: the group must exist, and min. must not pass max. */
	boolean upisi() {
		poruka.setForeground(Color.red);
		// Values are parsed from the fields' text, so what is typed is used even if it has not
		// been committed yet.
		int grupa = Fun.Str2Int(w_sifart.getText().trim());
		double min = MyDouble.parseDouble(w_mar_min.getText()), max = MyDouble.parseDouble(w_mar_max.getText()),
				pro = MyDouble.parseDouble(w_mar_pro.getText());
		try {
			PreparedStatement st = con.prepareStatement("select 1 from trobgrup where poduzece = ? and sifrogr = ?");
			st.setInt(1, Integer.parseInt(w_poduzece));
			st.setInt(2, grupa);
			ResultSet rs = st.executeQuery();
			boolean ima = rs.next();
			rs.close();
			st.close();
			// An unknown group is refused before anything is written, and focus goes back to the
			// group field.
			if (!ima) {
				poruka.setText(Fun.Convert("[ifra robne grupe ne postoji !"));
				w_sifart.requestFocus();
				return false;
			}
			// Only min above max is refused; equal margins pass, e.g. min 10.00 with max 10.00.
			if (min > max) {
				poruka.setText(Fun.Convert("Minimalna mar`a je ve}a od maksimalne !"));
				w_mar_min.requestFocus();
				return false;
			}
			// Update first: when no row changes, the store has no margins for this group yet and
			// the row is inserted instead. E.g. group 5 written for the first time gives n = 0 and
			// "Podaci dodani"; a second write gives n = 1 and "Podaci promijenjeni".
			st = con.prepareStatement("update trobgrup_ctrl set mar_min = ?, mar_max = ?, mar_pro = ?"
					+ " where poduzece = ? and siftrg = ? and sifrogr = ?");
			st.setDouble(1, min);
			st.setDouble(2, max);
			st.setDouble(3, pro);
			st.setInt(4, Integer.parseInt(w_poduzece));
			st.setInt(5, Integer.parseInt(w_trgovina));
			st.setInt(6, grupa);
			int n = st.executeUpdate();
			st.close();
			if (n == 0) {
				st = con.prepareStatement("insert into trobgrup_ctrl (mar_min, mar_max, mar_pro, poduzece, siftrg, sifrogr)"
						+ " values (?, ?, ?, ?, ?, ?)");
				st.setDouble(1, min);
				st.setDouble(2, max);
				st.setDouble(3, pro);
				st.setInt(4, Integer.parseInt(w_poduzece));
				st.setInt(5, Integer.parseInt(w_trgovina));
				st.setInt(6, grupa);
				st.executeUpdate();
				st.close();
			}
			poruka.setForeground(Color.green.darker());
			poruka.setText(n == 0 ? "Podaci dodani" : "Podaci promijenjeni");
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// The error text shows in red, the colour set at the start of the method.
			poruka.setText(e.getMessage());
			return false;
		}
	}

	/**
	 * Deletes the group's margins for this company and store; it reports success whether or not a
	 * row matched.
	 */
	boolean brisi(int grupa) {
		try {
			PreparedStatement st = con.prepareStatement("delete from trobgrup_ctrl where poduzece = ? and siftrg = ? and sifrogr = ?");
			st.setInt(1, Integer.parseInt(w_poduzece));
			st.setInt(2, Integer.parseInt(w_trgovina));
			st.setInt(3, grupa);
			st.executeUpdate();
			st.close();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci obrisani");
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
			return false;
		}
	}

	public static void main(String[] args) {
		try {
			new Mp18p02(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
