/*
 * Splits one incoming invoice, chosen by the number and year in args[7] and args[8], over
 * investments and contracts. The constructor reads the invoice header with citajFakturu, fills the
 * amount field with the unlinked remainder from ostatak and lists the existing links. dodaj
 * inserts a link and marks the invoice in tufa within one transaction; brisi deletes the selected
 * link and clears the mark when no links remain. Both then refresh the list and reset the amount
 * to the new remainder, and every query that filters on the invoice goes through uf.
 */
package hr.obradex.iu.iu03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.I_Tinvest_Combo;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Povezivanje URA s investicijama: the incoming invoice number args[7] of the year args[8] (tufa)
 * split over investments and their contracts (i_tufainv). Dodaj links a part of the amount to an
 * investment (the parts may not exceed the invoice), which marks the invoice as booked to
 * investments (tufa.investicija 1); Bri{i removes the selected part, and the mark with the last one.
 */
public class Iu03p01_2 extends MyJFrame {
	public String w_prghelp = "Iu03p01_2";
	public Connection con;
	public String p_poduzece, p_godina, p_redbru, dateFormat;
	public JLabel poruka = new JLabel(" ");
	public JLabel l_faktura = new JLabel(" ");
	public JFormattedTextField w_sifrai, w_sifugo, w_iznos;
	public JTable jt;
	Vector vnames = new Vector();
	DefaultTableModel _model = new DefaultTableModel();
	Iu03p01_2 frame;
	/**
	 * Filled by citajFakturu; they stay 0 and null when the invoice is not found, so an invoice
	 * with no links then has a remainder of 0 and every amount is refused.
	 */
	int sifpart = 0;
	java.sql.Date datfak;
	double iznosUF = 0;

	public Iu03p01_2(String[] args) {
		frame = this;
		p_poduzece = args[0];
		p_redbru = args[7].trim();
		p_godina = args[8].trim();
		super.setTitle(Fun.Convert("Povezivanje UF ") + p_redbru + "/" + p_godina + Fun.Convert(" s investicijama"));
		IniXml.IniXml();
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		con = IniXml.getConnection();
		// Whole numbers only, without grouping, for the investment and contract codes.
		DecimalFormat f6 = new DecimalFormat("#####0");
		w_sifrai = new JFormattedTextField(f6);
		w_sifugo = new JFormattedTextField(f6);
		w_iznos = new JFormattedTextField(new DecimalFormat("#,##0.00"));
		w_sifrai.setColumns(6);
		w_sifugo.setColumns(6);
		w_iznos.setColumns(10);
		// The contract code defaults to 0. The investment has no default, and dodaj refuses a code
		// of 0 or less.
		w_sifugo.setValue(new Integer(0));
		// citajFakturu must run before ostatak, because ostatak subtracts the links from iznosUF.
		citajFakturu();
		w_iznos.setValue(new Double(ostatak()));
		for (String s : new String[] { "Rbr", "Investicija", "Ugovor", "Iznos" }) vnames.add(s);
		jt = new JTable(_model);
		pomrefresh();
		poruka.setHorizontalAlignment(JLabel.CENTER);
		JButton wdodaj = new JButton("Dodaj");
		JButton wbrisi = new JButton(Fun.Convert("Bri{i"));
		JButton wizlaz = new JButton("Izlaz");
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
				frame.setVisible(false);
				frame.dispose();
			}
		});
		JPanel unos = new JPanel();
		unos.add(new JLabel("Investicija"));
		unos.add(w_sifrai);
		unos.add(new I_Tinvest_Combo(w_sifrai, 15, p_poduzece));
		unos.add(new JLabel("Ugovor"));
		unos.add(w_sifugo);
		unos.add(new JLabel("Iznos"));
		unos.add(w_iznos);
		JPanel gore = new JPanel(new BorderLayout());
		gore.add(l_faktura, BorderLayout.NORTH);
		gore.add(unos, BorderLayout.SOUTH);
		JPanel gumbi = new JPanel();
		gumbi.add(wdodaj);
		gumbi.add(wbrisi);
		gumbi.add(wizlaz);
		JPanel dno = new JPanel(new BorderLayout());
		dno.add(poruka, BorderLayout.NORTH);
		dno.add(gumbi, BorderLayout.SOUTH);
		getContentPane().add(gore, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);
		getContentPane().add(dno, BorderLayout.SOUTH);
		setSize(760, 420);
		Fun.center(this);
	}

	/**
	 * The SQL must have the company, year and invoice number as its first three parameters, in
	 * that order; brisi appends its row number as a literal after them.
	 */
	private PreparedStatement uf(String sql) throws Exception {
		PreparedStatement ps = con.prepareStatement(sql);
		ps.setInt(1, Fun.Str2Int(p_poduzece));
		ps.setInt(2, Fun.Str2Int(p_godina));
		ps.setInt(3, Fun.Str2Int(p_redbru));
		return ps;
	}

	private void citajFakturu() {
		try {
			PreparedStatement ps = uf("select t1.sifpart, t1.datfak, t1.iznospl, t1.opis, t2.nazpart1 from tufa t1 left join tpartner t2"
					+ " on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart where t1.poduzece = ? and t1.godina = ? and t1.redbru = ?");
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				sifpart = rs.getInt("sifpart");
				datfak = rs.getDate("datfak");
				iznosUF = rs.getDouble("iznospl");
				// The header label is set only when the invoice exists, so a missing invoice
				// leaves it blank.
				l_faktura.setText("UF " + p_redbru + ": " + sifpart + " " + Fun.myGetString(rs, "nazpart1").trim() + ", "
						+ (datfak == null ? "" : Fun.FormatDate(datfak, dateFormat)) + ", iznos " + new DecimalFormat("#,##0.00").format(iznosUF)
						+ " " + Fun.myGetString(rs, "opis").trim());
			}
			rs.close();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The amount of the invoice not yet linked. */
	private double ostatak() {
		try {
			PreparedStatement ps = uf("select coalesce(sum(iznos), 0) from i_tufainv where poduzece = ? and godina = ? and redbru = ?");
			ResultSet rs = ps.executeQuery();
			double s = rs.next() ? rs.getDouble(1) : 0;
			rs.close();
			ps.close();
			// Rounded to cents to remove floating-point residue: an invoice of 1000.00 with links
			// of 333.33 and 333.33 leaves 333.34. On an error the remainder is 0.
			return Math.round((iznosUF - s) * 100) / 100d;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	void dodaj() {
		poruka.setForeground(Color.red);
		int sifrai = Fun.Str2Int(w_sifrai.getText().trim());
		double iznos = MyDouble.parseDouble(w_iznos.getText().trim());
		if (sifrai <= 0) {
			poruka.setText(Fun.Convert("Unos investicije je obavezan !"));
			return;
		}
		// Magnitudes are compared, so an invoice with a negative amount takes negative links. The
		// 0.005 allowance absorbs floating-point residue, so an amount equal to the remainder
		// passes: with a remainder of 333.34, 333.34 passes and 333.35 is refused.
		if (iznos == 0 || Math.abs(iznos) > Math.abs(ostatak()) + 0.005) {
			poruka.setText(Fun.Convert("Iznos mora biti ve}i od 0 i ne ve}i od nepovezanog dijela UF-a !"));
			return;
		}
		try {
			con.setAutoCommit(false);
			// Link numbers run per invoice starting from 1, as the highest rbr plus one, read in
			// the same transaction as the insert.
			PreparedStatement ps = uf("select coalesce(max(rbr), 0) + 1 from i_tufainv where poduzece = ? and godina = ? and redbru = ?");
			ResultSet rs = ps.executeQuery();
			int rbr = rs.next() ? rs.getInt(1) : 1;
			rs.close();
			ps.close();
			// The insert copies datfak, sifpart and opis from the invoice row, and it inserts
			// nothing if no such row exists.
			ps = con.prepareStatement("insert into i_tufainv (poduzece, godina, redbru, rbr, datfak, sifpart, sifrai, sifugo, iznos, investicija,"
					+ " opis) select poduzece, godina, redbru, ?, datfak, sifpart, ?, ?, ?, 1, opis from tufa where poduzece = ? and godina = ?"
					+ " and redbru = ?");
			ps.setInt(1, rbr);
			ps.setInt(2, sifrai);
			ps.setInt(3, Fun.Str2Int(w_sifugo.getText().trim()));
			ps.setDouble(4, iznos);
			ps.setInt(5, Fun.Str2Int(p_poduzece));
			ps.setInt(6, Fun.Str2Int(p_godina));
			ps.setInt(7, Fun.Str2Int(p_redbru));
			ps.executeUpdate();
			ps.close();
			// The invoice takes the first linked investment as its sifrai; a code already there is
			// kept, so later links do not overwrite it.
			ps = con.prepareStatement("update tufa set investicija = 1, sifrai = case when coalesce(sifrai, 0) = 0 then ? else sifrai end"
					+ " where poduzece = ? and godina = ? and redbru = ?");
			ps.setInt(1, sifrai);
			ps.setInt(2, Fun.Str2Int(p_poduzece));
			ps.setInt(3, Fun.Str2Int(p_godina));
			ps.setInt(4, Fun.Str2Int(p_redbru));
			ps.executeUpdate();
			ps.close();
			con.commit();
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert("Povezano"));
		} catch (Exception e) {
			// A failure rolls back both the insert and the mark. Errors of the rollback are
			// ignored, and auto-commit is restored in finally.
			try {
				con.rollback();
			} catch (Exception e1) {
			}
			e.printStackTrace();
			Fun.ErrDialog(frame, e.getMessage());
		} finally {
			try {
				con.setAutoCommit(true);
			} catch (Exception e1) {
			}
		}
		pomrefresh();
		w_iznos.setValue(new Double(ostatak()));
	}

	void brisi() {
		poruka.setForeground(Color.red);
		int yk = jt.getSelectedRow();
		if (yk < 0) {
			poruka.setText(Fun.Convert("Selektiraj vezu za brisanje"));
			return;
		}
		try {
			// The link number is taken from column 0 of the selected row, which pomrefresh fills
			// with rbr.
			PreparedStatement ps = uf("delete from i_tufainv where poduzece = ? and godina = ? and redbru = ? and rbr = "
					+ Fun.Str2Int(jt.getValueAt(yk, 0).toString()));
			ps.executeUpdate();
			ps.close();
			// The mark and the investment code are cleared only when the invoice has no links
			// left; otherwise tufa is unchanged. Both statements run in auto-commit, each one on
			// its own.
			ps = uf("update tufa set investicija = 0, sifrai = 0 where poduzece = ? and godina = ? and redbru = ? and not exists"
					+ " (select 1 from i_tufainv t where t.poduzece = tufa.poduzece and t.godina = tufa.godina and t.redbru = tufa.redbru)");
			ps.executeUpdate();
			ps.close();
			poruka.setText(Fun.Convert("Veza obrisana"));
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(frame, e.getMessage());
		}
		pomrefresh();
		w_iznos.setValue(new Double(ostatak()));
	}

	public void pomrefresh() {
		Vector v = new Vector();
		try {
			// Codes show as plain integers and amounts with two decimals, and the rows follow rbr.
			PreparedStatement ps = uf("select rbr, sifrai, sifugo, iznos from i_tufainv where poduzece = ? and godina = ? and redbru = ? order by rbr");
			ResultSet rs = ps.executeQuery();
			DecimalFormat f = new DecimalFormat("#,##0.00");
			while (rs.next()) {
				Vector red = new Vector();
				red.add(String.valueOf(rs.getInt(1)));
				red.add(String.valueOf(rs.getInt(2)));
				red.add(String.valueOf(rs.getInt(3)));
				red.add(f.format(rs.getDouble(4)));
				v.add(red);
			}
			rs.close();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		_model.setDataVector(v, vnames);
	}

	public static void main(String[] args) {
		Iu03p01_2 frm = new Iu03p01_2(args);
		frm.setVisible(true);
	}
}
