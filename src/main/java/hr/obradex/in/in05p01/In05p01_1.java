/*
 * Edits the instalments of one investment contract, stored as rows of i_tugovor sharing company,
 * investment, contract code and partner. The constructor reads the eleven startup arguments,
 * builds the header fields and table, and for an existing contract locks the code and partner and
 * loads its date and kind. postavi binds the four key values that the select, insert and delete
 * statements all start with. dodaj, brisi and pomrefresh each work from the current field values
 * and reload the table when done. Closing the window, with Izlaz included, refreshes the In05p01
 * or Iu02p01 parent.
 */
package hr.obradex.in.in05p01;

import hr.obradex.iu.iu02p01.Iu02p01;
import hr.obradex.util.Fun;
import hr.obradex.util.I_Tradovi_Combo;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Ugovor investicije: the instalments of a contract of the investment args[7] (args[8] its name)
 * in i_tugovor, one row each (due date, amount, kind of works). A new contract (args[9] and
 * args[10] empty) takes its code, partner, date and kind (1 contract, 2 annex) from the fields; an
 * existing one (args[9] the contract, args[10] the partner) shows its instalments. Dodaj ratu
 * adds one, Bri{i ratu removes the selected one; the contract list (In05p01, or Inu_menu's Iu02p01)
 * is refreshed when the window closes.
 */
public class In05p01_1 extends MyJFrame {
	public String w_prghelp = "In05p01_1";
	public String helpDirectory = "";
	public String dateFormat = "";
	public Connection con;
	/**
	 * Defaults until the constructor overwrites each one from args[0] to args[8].
	 */
	public String w_poduzece = "0", w_nivo = "0", w_skladiste = "0", w_trgovina = "0", w_godina = "0", w_status = "0",
			w_operater = "", w_investicija = "", w_naziv_inv = "";
	public JLabel poruka;
	/**
	 * The window that opened this one; only In05p01 and Iu02p01 parents are refreshed on close.
	 */
	Object parent;
	In05p01_1 frame;
	public JFormattedTextField w_sifugo, w_sifpart, w_datugo, w_vrugo, w_datudo, w_ratak, w_sifrad;
	public JTable jt;
	/**
	 * Column headers, reused by every setDataVector in pomrefresh.
	 */
	Vector vnames = new Vector();
	DefaultTableModel _model = new DefaultTableModel();

	public In05p01_1(String[] args, Object prnt) {
		frame = this;
		parent = prnt;
		// args needs at least eleven entries, since args[9] and args[10] are read below.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_investicija = args[7];
		w_naziv_inv = args[8];
		super.setTitle(Fun.Convert("Ugovor za investiciju " + w_investicija + " - " + w_naziv_inv.trim()));
		IniXml.IniXml();
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		// The same pattern parses and formats every date here: the header date, the due date, the
		// table's date column and the dates brisi reads back.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		con = IniXml.getConnection();
		// A failure in the parent's refresh is swallowed, so the window still closes.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					if (parent instanceof In05p01) ((In05p01) parent).pomrefresh();
					if (parent instanceof Iu02p01) ((Iu02p01) parent).pomrefresh();
				} catch (Exception e1) {
				}
			}
		});
		// Integer codes with no grouping, for example 1234 shown as "1234".
		DecimalFormat f6 = new DecimalFormat("#####0");
		w_sifugo = new JFormattedTextField(f6);
		w_sifpart = new JFormattedTextField(f6);
		w_datugo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_vrugo = new JFormattedTextField(new DecimalFormat("0"));
		w_datudo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_ratak = new JFormattedTextField(new DecimalFormat("#,##0.00"));
		w_sifrad = new JFormattedTextField(f6);
		for (JFormattedTextField f : new JFormattedTextField[] { w_sifugo, w_sifpart, w_sifrad }) f.setColumns(6);
		w_datugo.setColumns(8);
		w_datudo.setColumns(8);
		w_vrugo.setColumns(2);
		w_ratak.setColumns(10);
		w_vrugo.setValue(new Integer(1));
		w_datugo.setValue(new Date());
		w_datudo.setValue(new Date());
		w_ratak.setValue(new Double(0));
		w_sifrad.setValue(new Integer(0));
		w_vrugo.setToolTipText("1 ugovor, 2 aneks");
		// An existing contract: its code and partner are locked, so every instalment added here
		// shares the same key.
		if (args[9].trim().length() > 0) {
			w_sifugo.setValue(new Integer(Fun.Str2Int(args[9].trim())));
			w_sifpart.setValue(new Integer(Fun.Str2Int(args[10].trim())));
			w_sifugo.setEnabled(false);
			w_sifpart.setEnabled(false);
			popuni_glavu();
		}
		JPanel glava = new JPanel(new GridBagLayout());
		red(glava, 0, "Ugovor", w_sifugo, null);
		red(glava, 1, "Partner", w_sifpart, new Tpartner_Combo(w_sifpart, 15, w_poduzece));
		red(glava, 2, "Datum ugovora", w_datugo, null);
		red(glava, 3, "Vrsta (1 ugovor, 2 aneks)", w_vrugo, null);
		red(glava, 4, "Datum dospije}a rate", w_datudo, null);
		red(glava, 5, "Iznos rate", w_ratak, null);
		red(glava, 6, "Vrsta radova", w_sifrad, new I_Tradovi_Combo(w_sifrad, 15, w_poduzece));

		// The headers must be ready before pomrefresh fills the model.
		for (String s : new String[] { "Dospije}e", "Iznos", "Vrsta radova" }) vnames.add(Fun.Convert(s));
		// The table is read-only; changes go only through the Dodaj ratu and Bri{i ratu buttons.
		jt = new JTable(_model) {
			public boolean isCellEditable(int r, int c) {
				return false;
			}
		};
		pomrefresh();
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		JButton wdodaj = new JButton("Dodaj ratu");
		JButton wbrisi = new JButton(Fun.Convert("Bri{i ratu"));
		JButton wizlaz = new JButton("Izlaz");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wdodaj.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dodaj();
			}
		});
		wbrisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				brisi();
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Hides the window, then sends WINDOW_CLOSING, so the parent refresh runs for
				// Izlaz as well as for the window's close box.
				frame.setVisible(false);
				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					Fun.run(new String[] { helpDirectory + "/" + w_prghelp + ".pdf" });
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		JPanel gumbi = new JPanel();
		gumbi.add(wdodaj);
		gumbi.add(wbrisi);
		gumbi.add(wizlaz);
		gumbi.add(whelp);
		JPanel dno = new JPanel(new BorderLayout());
		dno.add(poruka, BorderLayout.NORTH);
		dno.add(gumbi, BorderLayout.SOUTH);
		getContentPane().add(glava, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);
		getContentPane().add(dno, BorderLayout.SOUTH);
		setSize(700, 560);
		Fun.center(this);
	}

	/**
	 * Puts a label in column 0 and the field in column 1 of row y; an optional helper goes in
	 * column 2 and takes the spare width.
	 */
	private void red(JPanel p, int y, String oznaka, JComponent polje, JComponent uz) {
		GridBagConstraints c = new GridBagConstraints();
		c.gridy = y;
		c.insets = new Insets(2, 4, 2, 4);
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 0;
		p.add(new JLabel(Fun.Convert(oznaka)), c);
		c.gridx = 1;
		p.add(polje, c);
		if (uz != null) {
			c.gridx = 2;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.weightx = 1;
			p.add(uz, c);
		}
	}

	private void popuni_glavu() {
		try {
			// Every instalment row carries the contract's date and kind, so any one row is enough.
			PreparedStatement ps = con.prepareStatement("select datugo, vrugo from i_tugovor where poduzece = ? and sifrai = ? and sifugo = ?"
					+ " and sifpart = ? limit 1");
			postavi(ps, 1);
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				w_datugo.setValue(rs.getDate(1));
				w_vrugo.setValue(new Integer(rs.getInt(2)));
			}
			rs.close();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Binds the company, investment, contract and partner from index i on. */
	private int postavi(PreparedStatement ps, int i) throws Exception {
		ps.setInt(i++, Fun.Str2Int(w_poduzece));
		ps.setInt(i++, Fun.Str2Int(w_investicija));
		ps.setInt(i++, Fun.Str2Int(w_sifugo.getText().trim()));
		ps.setInt(i++, Fun.Str2Int(w_sifpart.getText().trim()));
		return i;
	}

	/** Writes an instalment of the contract in the fields. */
	void dodaj() {
		poruka.setForeground(Color.red);
		// The dates are parsed from the text; null means the text did not match dateFormat.
		Date datugo = Fun.Str2DateOrNull(w_datugo.getText().trim(), dateFormat), datudo = Fun.Str2DateOrNull(w_datudo.getText().trim(), dateFormat);
		double ratak = MyDouble.parseDouble(w_ratak.getText().trim());
		int vrugo = Fun.Str2Int(w_vrugo.getText().trim());
		// Checks run in order and only the first failure is shown; contract code 0 reports the
		// contract even if the amount is also missing. A zero amount is rejected, but a negative
		// one passes.
		String greska = Fun.Str2Int(w_sifugo.getText().trim()) <= 0 ? "Unos ugovora je obavezan !"
				: Fun.Str2Int(w_sifpart.getText().trim()) <= 0 ? "Unos partnera je obavezan !"
						: datugo == null ? "Neispravan datum ugovora !"
								: vrugo != 1 && vrugo != 2 ? "Vrsta je 1 (ugovor) ili 2 (aneks) !"
										: datudo == null ? "Neispravan datum dospije}a !" : ratak == 0 ? "Unos iznosa rate je obavezan !" : null;
		if (greska != null) {
			poruka.setText(Fun.Convert(greska));
			return;
		}
		try {
			PreparedStatement ps = con.prepareStatement("insert into i_tugovor (poduzece, sifrai, sifugo, sifpart, oj, datugo, vrugo, sifrad, datudo, ratak)"
					+ " values (?,?,?,?,?,?,?,?,?,?)");
			int i = postavi(ps, 1);
			// The oj column takes the startup w_trgovina value.
			ps.setInt(i++, Fun.Str2Int(w_trgovina));
			ps.setDate(i++, new java.sql.Date(datugo.getTime()));
			ps.setInt(i++, vrugo);
			ps.setInt(i++, Fun.Str2Int(w_sifrad.getText().trim()));
			ps.setDate(i++, new java.sql.Date(datudo.getTime()));
			ps.setDouble(i++, ratak);
			ps.executeUpdate();
			ps.close();
			// After the first insert, the code and partner are locked, so later instalments join
			// the same contract.
			w_sifugo.setEnabled(false);
			w_sifpart.setEnabled(false);
			poruka.setForeground(Color.green.darker());
			poruka.setText("Rata dodana");
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(frame, e.getMessage());
		}
		// Runs after success and after failure alike, so the table always shows the stored rows.
		pomrefresh();
	}

	/** Removes the selected instalment. */
	void brisi() {
		poruka.setForeground(Color.red);
		int yk = jt.getSelectedRow();
		if (yk < 0) {
			poruka.setText(Fun.Convert("Selektiraj ratu za brisanje"));
			return;
		}
		try {
			// A row is matched by the key plus the due date, amount and kind shown in the table;
			// all rows equal in those values are removed together.
			PreparedStatement ps = con.prepareStatement("delete from i_tugovor where poduzece = ? and sifrai = ? and sifugo = ? and sifpart = ?"
					+ " and datudo = ? and ratak = ? and coalesce(sifrad, 0) = ?");
			int i = postavi(ps, 1);
			// The shown texts are parsed back: the date with dateFormat, and an amount like
			// "1500.50" as produced in pomrefresh.
			ps.setDate(i++, new java.sql.Date(Fun.Str2Date(jt.getValueAt(yk, 0).toString(), dateFormat).getTime()));
			ps.setDouble(i++, MyDouble.parseDouble(jt.getValueAt(yk, 1).toString()));
			// coalesce makes a null sifrad match the "0" that pomrefresh shows for it, since
			// getInt returns 0 for null.
			ps.setInt(i++, Fun.Str2Int(jt.getValueAt(yk, 2).toString()));
			ps.executeUpdate();
			ps.close();
			poruka.setText("Rata obrisana");
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(frame, e.getMessage());
		}
		pomrefresh();
	}

	public void pomrefresh() {
		// Rows are sorted by due date. A null date shows as an empty string, and an amount such as
		// 1500.5 shows as "1500.50".
		Vector v = new Vector();
		try {
			PreparedStatement ps = con.prepareStatement("select datudo, ratak, sifrad from i_tugovor where poduzece = ? and sifrai = ?"
					+ " and sifugo = ? and sifpart = ? order by datudo");
			postavi(ps, 1);
			ResultSet rs = ps.executeQuery();
			DecimalFormat f = new DecimalFormat("0.00");
			while (rs.next()) {
				Vector red = new Vector();
				red.add(rs.getDate(1) == null ? "" : Fun.FormatDate(rs.getDate(1), dateFormat));
				red.add(f.format(rs.getDouble(2)));
				red.add(String.valueOf(rs.getInt(3)));
				v.add(red);
			}
			rs.close();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Replaces every row and the headers in one call; after a failed query the table ends up
		// empty.
		_model.setDataVector(v, vnames);
	}

	/**
	 * Builds the window with its parent and shows it.
	 */
	public static void main(String[] args, Object prnt) {
		In05p01_1 frm = new In05p01_1(args, prnt);
		frm.setVisible(true);
	}
}
