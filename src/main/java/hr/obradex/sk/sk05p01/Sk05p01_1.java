/*
 * Lists, loads, writes and deletes the items of one voucher. An item lives either in the ledger
 * table or in the transit table that SkKnjiga names for the customer or supplier side. The table
 * merges both by item number and sums each side. Choosing a row loads the item through
 * citaj_stavku and sets w_stavka. akcija rewrites that item, or adds a new one when w_stavka is 0,
 * in one transaction. It then reloads the table and clears the fields.
 */
package hr.obradex.sk.sk05p01;

import hr.obradex.sk.SkForma;
import hr.obradex.sk.SkKnjiga;
import hr.obradex.util.BMException;
import hr.obradex.util.DecimalRenderer;
import hr.obradex.util.Fun;
import hr.obradex.util.MyDouble;
import hr.obradex.util.Tkonto_ComboSd;
import hr.obradex.util.Tkonto_ComboSk;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrkam_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * Unos stavaka temeljnice: the items of one voucher (simbol, temeljnica, datum knji`enja) of the
 * customer ledger (tkupci, with the transit accounts in tprelk); Sd05p01_1 is the same for the
 * suppliers. An item on a ledger account needs its partner and link (veza); an item on a transit
 * account (kontop) is the voucher's other side. Upis writes the item shown (w_stavka 0: a new one),
 * Stavka asks for an item number (Sk05p01_3) and reads it through citaj_stavku, [tampa prints the
 * voucher (Sk05p01_101). The table shows the voucher's items and the sums of both sides.
 */
public class Sk05p01_1 extends SkForma {

	/**
	 * 0 means the fields hold a new item; any other value is the item loaded last, which akcija
	 * rewrites and brisi deletes.
	 */
	public int w_stavka = 0;
	final String kd;
	/**
	 * The voucher keys are fixed for the life of the form; every query and delete filters on them.
	 */
	final int si, temelj;
	final Date datumk;
	JFormattedTextField w_konto, w_sifpart, w_veza, w_datumd, w_iznos, w_dev, w_iznosd, w_kam;
	/**
	 * Index 0 is side 1 (debit) and index 1 is side 2 (credit); akcija adds 1 to the index, and
	 * citaj_stavku maps 2 to index 1 and any other value to 0.
	 */
	JComboBox w_oznaka = new JComboBox(new String[] { "1 - Duguje", Fun.Convert("2 - Potra`uje") });
	JTextField w_opis = new JTextField(30);
	JLabel l_stavka = new JLabel("nova");
	JLabel l_saldo = new JLabel(" ");
	DefaultTableModel model = new DefaultTableModel() {
		public boolean isCellEditable(int r, int c) {
			return false;
		}

		// Columns 5 and 6 report Double so that the DecimalRenderer set below formats the debit
		// and credit amounts.
		public Class getColumnClass(int c) {
			return c == 5 || c == 6 ? Double.class : Object.class;
		}
	};
	JTable jt = new JTable(model);

	public Sk05p01_1(String[] args, String kd, int si, int temelj, Date datumk) {
		// With kd "K", si 10 and temelj 5 the title reads "Unos temeljnice - SK 10-5 od ",
		// followed by the booking date as dd.MM.yyyy.
		super(args, "Unos temeljnice " + (kd.equals("K") ? "- SK " : "- SD ") + si + "-" + temelj + " od "
				+ Fun.FormatDate(datumk, "dd.MM.yyyy"), "Upis");
		this.kd = kd;
		this.si = si;
		this.temelj = temelj;
		this.datumk = datumk;
		w_konto = broj(0, 8);
		w_sifpart = broj(0, 8);
		w_veza = broj(0, 10);
		// A new item's due date starts as the voucher's booking date.
		w_datumd = datum(datumk);
		w_iznos = iznos(0);
		w_dev = broj(0, 3);
		w_iznosd = iznos(0);
		w_kam = broj(0, 3);
		polje("Stavka", l_stavka);
		polje("Konto", w_konto, kd.equals("K") ? new Tkonto_ComboSk(w_konto, 15, p_poduzece)
				: new Tkonto_ComboSd(w_konto, 15, p_poduzece));
		polje("Partner", w_sifpart, new Tpartner_Combo(w_sifpart, 15, p_poduzece));
		polje("Veza (broj ra~una)", w_veza);
		polje("Datum dospije}a", w_datumd);
		polje("Strana", w_oznaka);
		polje("Iznos", w_iznos);
		polje("Valuta, iznos u valuti", w_dev, w_iznosd);
		polje("Vrsta kamate", w_kam, new Tvrkam_Combo(w_kam, 15, p_poduzece));
		polje("Opis", w_opis);
		final Sk05p01_1 tf = this;
		JButton wnova = new JButton("Nova stavka");
		wnova.addActionListener(e -> nova());
		JButton wstavka = new JButton("Stavka");
		wstavka.addActionListener(e -> trazi_stavku());
		JButton wbrisi = new JButton("Brisanje");
		wbrisi.addActionListener(e -> brisi());
		JButton wstampa = new JButton(Fun.Convert("[tampa"));
		wstampa.addActionListener(e -> {
			try {
				// Builds the print parameters for this voucher, with its symbol and number in 9
				// and 10 and the side in 13; a failure is shown in a dialog over this form.
				String[] par = par(14);
				par[7] = "4";
				par[8] = "2";
				par[9] = String.valueOf(si);
				par[10] = String.valueOf(temelj);
				par[11] = "0";
				par[12] = "";
				par[13] = kd;
				new Sk05p01_101(par);
			} catch (Exception ep) {
				Fun.ErrDialog(tf, ep.getMessage());
			}
		});
		gumbi.add(wnova, 1);
		gumbi.add(wstavka, 2);
		gumbi.add(wbrisi, 3);
		gumbi.add(wstampa, 4);
		model.setColumnIdentifiers(new Object[] { "Stavka", "Konto", "Partner", "Veza", Fun.Convert("Dospije}e"), "Duguje",
				Fun.Convert("Potra`uje"), "Opis" });
		jt.setDefaultRenderer(Double.class, new DecimalRenderer(new DecimalFormat("###,###,##0.00")));
		jt.getSelectionModel().addListSelectionListener(e -> {
			int r = jt.getSelectedRow();
			// Skips adjusting events and an empty selection (row -1), which comes after
			// clearSelection in nova or after the table is emptied.
			if (!e.getValueIsAdjusting() && r >= 0)
				citaj_stavku(((Number) jt.getValueAt(r, 0)).intValue());
		});
		JScrollPane jsp = new JScrollPane(jt);
		jsp.setPreferredSize(new Dimension(760, 200));
		JPanel donji = new JPanel(new BorderLayout());
		donji.add(jsp, BorderLayout.CENTER);
		donji.add(l_saldo, BorderLayout.SOUTH);
		// Grid row 20 with both weights at 1 lets the table take the extra space when the window
		// grows.
		forma.add(donji, new java.awt.GridBagConstraints(0, 20, 2, 1, 1, 1, java.awt.GridBagConstraints.CENTER,
				java.awt.GridBagConstraints.BOTH, new java.awt.Insets(6, 0, 0, 0), 0, 0));
		osvjezi();
		prikazi();
	}

	/** The items of the voucher in the table, and the sums of both sides. */
	void osvjezi() {
		// The table is emptied first, so a failed query leaves it empty, with sums of 0.
		model.setRowCount(0);
		double dug = 0, pot = 0;
		try {
			SkKnjiga k = knjiga();
			// In the transit half, partner and link are 0 and the booking date fills the due-date
			// column; "order by 1" sorts the merged rows by item number.
			PreparedStatement ps = con.prepareStatement("select bst, konto, sifpart, veza, datumd, oznaka, iznos, opis"
					+ " from " + k.tablica + " where poduzece = ? and godina = ? and oj = ? and si = ? and temelj = ?"
					+ " union all select bst, konto, 0, 0, datumk, oznaka, iznos, opis from " + k.prelazna
					+ " where poduzece = ? and godina = ? and oj = ? and si = ? and temelj = ? order by 1");
			int pod = Integer.parseInt(p_poduzece), god = Integer.parseInt(p_godina), oj = Integer.parseInt(p_trgovina);
			// Ten parameters: the five voucher keys once for each half of the union.
			SkKnjiga.vezi(ps, pod, god, oj, si, temelj, pod, god, oj, si, temelj);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				double iznos = rs.getDouble("iznos");
				boolean d = rs.getInt("oznaka") == 1;
				// oznaka 1 counts as debit; any other value counts as credit.
				if (d)
					dug += iznos;
				else
					pot += iznos;
				Vector red = new Vector();
				red.add(Integer.valueOf(rs.getInt("bst")));
				red.add(Long.valueOf(rs.getLong("konto")));
				red.add(Long.valueOf(rs.getLong("sifpart")));
				red.add(Long.valueOf(rs.getLong("veza")));
				red.add(Fun.FormatDate(rs.getDate("datumd"), "dd.MM.yyyy"));
				// Only one amount column is filled; the other stays null and shows blank.
				red.add(d ? Double.valueOf(iznos) : null);
				red.add(d ? null : Double.valueOf(iznos));
				red.add(Fun.myGetString(rs, "opis").trim());
				model.addRow(red);
			}
			rs.close();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(String.valueOf(e.getMessage()));
		}
		DecimalFormat f = new DecimalFormat("###,###,##0.00");
		l_saldo.setText(Fun.Convert("Duguje: " + f.format(dug) + "   Potra`uje: " + f.format(pot) + "   Razlika: "
				+ f.format(Fun.round(dug - pot, 2))));
		// A difference under half a cent counts as balanced, so floating-point residue still shows
		// green; for example, debit 150.00 and credit 100.00 show "Razlika: 50.00" in red.
		l_saldo.setForeground(Math.abs(dug - pot) < 0.005 ? Color.green.darker() : Color.red);
	}

	SkKnjiga knjiga() throws Exception {
		// A fresh SkKnjiga is built on each call from the session values and the voucher keys; the
		// ledger and transit table names come from it.
		return new SkKnjiga(con, kd, Integer.parseInt(p_poduzece), Integer.parseInt(p_godina),
				Integer.parseInt(p_trgovina), si, temelj, datumk);
	}

	/** Shows item n of the voucher in the fields (the ledger item, else the transit account's). */
	public void citaj_stavku(int n) {
		try {
			SkKnjiga k = knjiga();
			PreparedStatement ps = con.prepareStatement("select konto, sifpart, veza, datumd, oznaka, iznos, dev, iznosd,"
					+ " opis, kam from " + k.tablica + " where poduzece = ? and godina = ? and oj = ? and si = ?"
					+ " and temelj = ? and bst = ? union all select konto, 0, 0, datumk, oznaka, iznos, dev, iznosd, opis,"
					+ " 0 from " + k.prelazna + " where poduzece = ? and godina = ? and oj = ? and si = ? and temelj = ?"
					+ " and bst = ?");
			int pod = Integer.parseInt(p_poduzece), god = Integer.parseInt(p_godina), oj = Integer.parseInt(p_trgovina);
			// Twelve parameters: the voucher keys and n, once for each table; only the first row
			// returned is shown.
			SkKnjiga.vezi(ps, pod, god, oj, si, temelj, n, pod, god, oj, si, temelj, n);
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				// w_stavka changes only when the item is found; otherwise the fields and w_stavka
				// keep their previous values.
				w_stavka = n;
				l_stavka.setText(String.valueOf(n));
				w_konto.setValue(Long.valueOf(rs.getLong("konto")));
				w_sifpart.setValue(Long.valueOf(rs.getLong("sifpart")));
				w_veza.setValue(Long.valueOf(rs.getLong("veza")));
				w_datumd.setValue(rs.getDate("datumd"));
				w_oznaka.setSelectedIndex(rs.getInt("oznaka") == 2 ? 1 : 0);
				w_iznos.setValue(Double.valueOf(rs.getDouble("iznos")));
				w_dev.setValue(Long.valueOf(rs.getLong("dev")));
				w_iznosd.setValue(Double.valueOf(rs.getDouble("iznosd")));
				w_opis.setText(Fun.myGetString(rs, "opis").trim());
				w_kam.setValue(Long.valueOf(rs.getLong("kam")));
				poruka.setText(" ");
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Stavka " + n + " ne postoji"));
			}
			rs.close();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(String.valueOf(e.getMessage()));
		}
	}

	/** Asks for an item number (Sk05p01_3), which reads the item through citaj_stavku. */
	protected void trazi_stavku() {
		Sk05p01_3.main(par(7), this);
	}

	/** Clears the fields for a new item. */
	void nova() {
		// Account, due date, side, currency and interest type are kept from the previous item.
		w_stavka = 0;
		l_stavka.setText("nova");
		w_sifpart.setValue(Long.valueOf(0));
		w_veza.setValue(Long.valueOf(0));
		w_iznos.setValue(Double.valueOf(0));
		w_iznosd.setValue(Double.valueOf(0));
		w_opis.setText("");
		jt.clearSelection();
		w_konto.requestFocus();
	}

	/** Writes the item shown: a new item, or item w_stavka again with its changes. */
	protected void akcija() throws Exception {
		long konto = broj(w_konto);
		if (konto == 0)
			throw new BMException(Fun.Convert("Unesi konto"));
		double iznos = MyDouble.parseDouble(w_iznos.getText());
		if (iznos == 0)
			throw new BMException(Fun.Convert("Unesi iznos"));
		int oznaka = w_oznaka.getSelectedIndex() + 1;
		// With autocommit off, deleting the old item and writing it again commit or roll back
		// together; finally turns autocommit back on even after an error.
		con.setAutoCommit(false);
		try {
			SkKnjiga k = knjiga();
			// An account in the ledger chart needs a partner; otherwise it must be a transit
			// account, or the item is refused.
			boolean saldakonto = k.konto(konto) != null;
			if (!saldakonto && !k.prelazniKonto(konto))
				throw new BMException(Fun.Convert("Konto " + konto + " nije u kontnom planu saldakonti"));
			if (saldakonto && broj(w_sifpart) == 0)
				throw new BMException(Fun.Convert("Unesi partnera"));
			// When an item is edited, naStavku is given its number and its old rows are deleted
			// from both tables inside the same transaction, before the write.
			if (w_stavka != 0) {
				k.naStavku(w_stavka);
				obrisi(k, w_stavka);
			}
			int b;
			if (saldakonto)
				b = k.stavka(konto, broj(w_sifpart), broj(w_veza),
						Fun.Str2Date(datum(w_datumd, "datum dospije}a"), dateFormat), oznaka, iznos, (int) broj(w_dev),
						MyDouble.parseDouble(w_iznosd.getText()), w_opis.getText().trim(), (int) broj(w_kam), false);
			else
				b = k.prelazna(konto, oznaka, iznos, (int) broj(w_dev), MyDouble.parseDouble(w_iznosd.getText()),
						w_opis.getText().trim());
			con.commit();
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert("Upisana stavka " + b));
		} catch (Exception e) {
			// After a rollback the error reaches the caller; osvjezi and nova are skipped, so the
			// entered fields stay for correction.
			con.rollback();
			throw e;
		} finally {
			con.setAutoCommit(true);
		}
		osvjezi();
		nova();
	}

	private void obrisi(SkKnjiga k, int b) throws Exception {
		// An item is in only one of the two tables, so both are cleared and the caller does not
		// need to know which holds it.
		for (String t : new String[] { k.tablica, k.prelazna }) {
			PreparedStatement ps = con.prepareStatement("delete from " + t
					+ " where poduzece = ? and godina = ? and oj = ? and si = ? and temelj = ? and bst = ?");
			SkKnjiga.vezi(ps, Integer.parseInt(p_poduzece), Integer.parseInt(p_godina), Integer.parseInt(p_trgovina),
					si, temelj, b);
			ps.executeUpdate();
			ps.close();
		}
	}

	/** Deletes the item shown. */
	void brisi() {
		// Nothing is loaded, so there is no item to delete.
		if (w_stavka == 0) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Odaberi stavku za brisanje"));
			return;
		}
		if (!Fun.DaNeDialog(this, Fun.Convert("@eli{ li obrisati stavku " + w_stavka + "?")))
			return;
		try {
			// Runs outside any transaction of its own; the message still uses w_stavka because
			// nova resets it only afterwards.
			obrisi(knjiga(), w_stavka);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert("Obrisana stavka " + w_stavka));
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(String.valueOf(e.getMessage()));
		}
		osvjezi();
		nova();
	}
}
