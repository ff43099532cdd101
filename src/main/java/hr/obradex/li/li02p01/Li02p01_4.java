/*
 * Enters and deletes the payments of one invoice and shows them with the invoice's amount, what is
 * paid and what remains. The constructor reads the session from args, builds the form, the
 * read-only table and the buttons, then calls refresh, which sets postoji; when the invoice is not
 * found both action buttons are disabled. OK runs ctrl_upl and then ins_upl, and Brisanje runs
 * del_upl on the selected row. After either succeeds, promjena recomputes the invoice's status,
 * reads the table again and asks the parent list to refresh. Every statement runs on the one
 * connection con, and kljuc binds the invoice key to the reads, the delete and the update.
 */
package hr.obradex.li.li02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvrnap_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Unos uplata: the payments (tufup) of the invoice args[7] of the book of the unit in the year of
 * the login; a new payment gets the next item number, an invoice that its payments settle is
 * resolved (rjeseno 8), the chosen payment can be deleted. The list of the book (the second
 * argument of main, or null from Li02p01_8) is refreshed after a change.
 */
public class Li02p01_4 extends MyJFrame {

	/**
	 * Base name of the help PDF that the help button opens from the helpDirectory option.
	 */
	public String w_prghelp = "Li02p01_4";
	/**
	 * Session values kept as the strings from args 0, 3, 4 and 6; they are parsed to int each time
	 * a statement is bound.
	 */
	public String w_poduzece, w_trgovina, w_godina, w_operater;
	/**
	 * The invoice number: the redbru of tufa and the veza of its tufup payments.
	 */
	public int w_redbru;
	public Connection con;
	public Li02p01 parent;
	public JFormattedTextField w_broizv, w_datupl, w_placeno, w_tipnap;
	/**
	 * ins_upl takes the payment type from Ctipnap.getselValue(), not from the text of w_tipnap.
	 */
	public Tvrnap_Combo Ctipnap;
	/**
	 * podaci holds the summary line built by refresh; poruka shows errors in red and success in
	 * dark green.
	 */
	protected JLabel poruka, podaci;
	JTable jt;
	/**
	 * Column names, passed again to setDataVector by refresh so the table keeps its five columns.
	 */
	Vector<String> vnames = new Vector<String>();
	/**
	 * Invoice amount as last read by refresh; 0 when the invoice is not found.
	 */
	double iznospl = 0;
	/**
	 * Shared by w_placeno and placeno(), so typed text is parsed with the same pattern it is shown
	 * in.
	 */
	DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");
	/**
	 * Set by refresh; true only when tufa has the invoice.
	 */
	boolean postoji = false;

	public Li02p01_4(String[] args, Li02p01 prnt) {
		super.setTitle(Fun.Convert("Unos uplata"));
		parent = prnt;
		w_poduzece = args[0];
		w_trgovina = args[3];
		w_godina = args[4];
		w_operater = args[6];
		// Padding around args[7] is removed before the invoice number is parsed.
		w_redbru = Fun.Str2Int(args[7].trim());
		IniXml.IniXml();
		con = IniXml.getConnection();

		w_broizv = new JFormattedTextField(new DecimalFormat("#####0"));
		w_broizv.setValue(new Integer(0));
		// The date pattern comes from the dateFormat option and falls back to dd/MM/yyyy; the
		// field starts at today.
		w_datupl = new JFormattedTextField(new SimpleDateFormat(IniXml.opcije.get("dateFormat", "dd/MM/yyyy")));
		w_datupl.setValue(new java.util.Date());
		w_placeno = new JFormattedTextField(f_iznos);
		w_placeno.setValue(new Double(0));
		w_tipnap = new JFormattedTextField(new DecimalFormat("#0"));
		w_tipnap.setValue(new Integer(0));
		Ctipnap = new Tvrnap_Combo(w_tipnap, 10, w_poduzece);
		w_broizv.setColumns(6);
		w_datupl.setColumns(10);
		w_placeno.setColumns(12);
		w_tipnap.setColumns(3);

		podaci = new JLabel(" ");
		poruka = new JLabel(" ");
		poruka.setForeground(Color.red);
		JPanel polja = new JPanel();
		GridBagLayout g = new GridBagLayout();
		polja.setLayout(g);
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		c.insets.top = 3;
		// Each row is a label string followed by one or two components. A string becomes a
		// right-aligned JLabel in column 0 and the rest go left-aligned in columns 1 and 2, so the
		// type field and its combo share the last row.
		Object[][] redovi = { { "Broj izvoda : ", w_broizv }, { "Datum uplate : ", w_datupl },
				{ Fun.Convert("Pla}eno : "), w_placeno }, { "Vrsta naplate : ", w_tipnap, Ctipnap } };
		for (int y = 0; y < redovi.length; y++)
			for (int x = 0; x < redovi[y].length; x++) {
				java.awt.Component k = redovi[y][x] instanceof String ? new JLabel((String) redovi[y][x])
						: (java.awt.Component) redovi[y][x];
				c.gridx = x;
				c.gridy = y;
				c.anchor = x == 0 ? GridBagConstraints.EAST : GridBagConstraints.WEST;
				g.setConstraints(k, c);
				polja.add(k);
			}
		// The message line spans all columns below the last row: gridy 4 for the four rows.
		c.gridx = 0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridy = redovi.length;
		g.setConstraints(poruka, c);
		polja.add(poruka);
		polja.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		vnames.add("R.br.");
		vnames.add("Izvod");
		vnames.add("Datum uplate");
		vnames.add(Fun.Convert("Pla}eno"));
		vnames.add("Vrsta naplate");
		// Cells hold strings and cannot be edited, so column 0 can be parsed back to the payment
		// number for deletion.
		jt = new JTable(new DefaultTableModel(new Vector<Vector<Object>>(), vnames) {
			public boolean isCellEditable(int r, int col) {
				return false;
			}
		});

		JButton wok = new JButton("OK");
		JButton wbrisi = new JButton("Brisanje");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wbrisi.setMnemonic(KeyEvent.VK_B);
		whelp.setMnemonic(KeyEvent.VK_H);
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The message is cleared first so a failed check or insert shows only its own
				// text.
				poruka.setForeground(Color.red);
				poruka.setText(" ");
				// Short-circuit order: the insert runs only after the checks pass, and the status
				// update and refresh run only after a successful insert.
				if (ctrl_upl() && ins_upl()) {
					promjena();
					poruka.setForeground(Color.green.darker());
					poruka.setText("Podaci dodani");
					// Only the amount is reset; statement number, date and type stay for the next
					// payment.
					w_placeno.setValue(new Double(0));
				}
			}
		});
		wbrisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// getSelectedRow gives -1 when no row is selected.
				int yk = jt.getSelectedRow();
				poruka.setForeground(Color.red);
				if (yk < 0) {
					poruka.setText(Fun.Convert("Selektiraj uplatu za brisanje"));
					return;
				}
				// Column 0 holds redbr; the delete is keyed by it together with the invoice key.
				if (del_upl(Fun.Str2Int(jt.getValueAt(yk, 0).toString()))) {
					promjena();
					poruka.setForeground(Color.green.darker());
					poruka.setText("Podaci brisani");
				}
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					// Opens helpDirectory/Li02p01_4.pdf; without the option the path starts with
					// N/A.
					Fun.run(new String[] { IniXml.opcije.get("helpDirectory", "N/A") + "/" + w_prghelp + ".pdf" });
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		JPanel p = new JPanel();
		p.add(wok);
		p.add(wbrisi);
		p.add(whelp);
		JPanel gore = new JPanel(new BorderLayout());
		gore.add(podaci, BorderLayout.NORTH);
		gore.add(polja, BorderLayout.CENTER);
		getContentPane().add(gore, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);
		getContentPane().add(p, BorderLayout.SOUTH);
		setSize(640, 480);
		Fun.center(this);
		// refresh must run before the check below because it sets postoji.
		refresh();
		if (!postoji) {
			poruka.setText(Fun.Convert("Ne postoji faktura broj " + w_redbru));
			wok.setEnabled(false);
			wbrisi.setEnabled(false);
		}
	}

	/** The invoice's data and its payments. */
	void refresh() {
		// Rows are collected first and set on the model after the try, so a failing query leaves
		// the table empty or partial.
		Vector<Vector<Object>> v = new Vector<Vector<Object>>();
		DecimalFormat f = new DecimalFormat("###,###,##0.00");
		try {
			// The left join keeps the invoice when tpartner has no matching partner.
			PreparedStatement ps = con.prepareStatement("select t1.iznospl, t1.sifpart, t2.nazpart1 from tufa t1"
					+ " left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
					+ " where t1.poduzece = ? and t1.oj = ? and t1.godina = ? and t1.redbru = ?");
			kljuc(ps);
			ResultSet rs = ps.executeQuery();
			// Only the first row is read.
			postoji = rs.next();
			String partner = postoji ? rs.getInt("sifpart") + " " + Fun.myGetString(rs, "nazpart1").trim() : "";
			iznospl = postoji ? rs.getDouble("iznospl") : 0;
			rs.close();
			ps.close();
			// Sum of the listed payments, used for the paid and remaining amounts of the summary.
			double placeno = 0;
			ps = con.prepareStatement("select redbr, broizv, datupl, placeno, tipnap from tufup where poduzece = ?"
					+ " and oj = ? and godina = ? and veza = ? order by redbr");
			kljuc(ps);
			rs = ps.executeQuery();
			while (rs.next()) {
				Vector<Object> red = new Vector<Object>();
				red.add("" + rs.getInt("redbr"));
				red.add("" + rs.getInt("broizv"));
				red.add(Fun.FormatDate(rs.getDate("datupl")));
				red.add(f.format(rs.getDouble("placeno")));
				red.add("" + rs.getInt("tipnap"));
				// E.g. an invoice of 1,000.00 with payments of 400.00 and 250.00 shows 650.00 paid
				// and 350.00 remaining.
				placeno += rs.getDouble("placeno");
				v.add(red);
			}
			rs.close();
			ps.close();
			podaci.setText(Fun.Convert("  UF " + w_redbru + "  " + partner + "   iznos " + f.format(iznospl) + "   pla}eno "
					+ f.format(placeno) + "   ostaje " + f.format(iznospl - placeno)));
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
		}
		((DefaultTableModel) jt.getModel()).setDataVector(v, vnames);
	}

	/**
	 * Binds company, unit, year and invoice to parameters 1-4, so every statement that calls it
	 * must list its conditions in exactly that order: poduzece, oj, godina, then redbru or veza.
	 */
	private void kljuc(PreparedStatement ps) throws Exception {
		ps.setInt(1, Fun.Str2Int(w_poduzece));
		ps.setInt(2, Fun.Str2Int(w_trgovina));
		ps.setInt(3, Fun.Str2Int(w_godina));
		ps.setInt(4, w_redbru);
	}

	/** The amount typed (what the field shows, committed or not); 0 where it is no number. */
	double placeno() {
		try {
			// getText is read instead of the committed value, so an amount not yet committed by
			// focus loss still counts. Parsing stops at the first character the pattern cannot
			// read, and an empty field throws, giving 0.
			return f_iznos.parse(w_placeno.getText().trim()).doubleValue();
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Checks that the date is readable by LiIspis.datum and the amount is not 0; on failure it
	 * focuses the field, sets the message and returns false. Negative amounts pass.
	 */
	private boolean ctrl_upl() {
		if (hr.obradex.li.LiIspis.datum(w_datupl.getText()) == null) {
			w_datupl.requestFocus();
			poruka.setText(Fun.Convert("Unos datuma uplate je obavezan"));
			return false;
		}
		if (placeno() == 0) {
			w_placeno.requestFocus();
			poruka.setText(Fun.Convert("Iznos uplate ne mo`e biti 0"));
			return false;
		}
		return true;
	}

	/**
	 * Inserts one tufup row with redbr = the invoice's highest redbr + 1, or 1 when it has no
	 * payments, computed in the same insert-select. indik, statsd, sifzir, autosd and autook are
	 * written as 0. On any failure it shows the exception message and returns false.
	 */
	private boolean ins_upl() {
		try {
			PreparedStatement ps = con.prepareStatement("insert into tufup (poduzece, godina, oj, veza, redbr, broizv,"
					+ " datupl, placeno, indik, statsd, tipnap, oper, sifzir, autosd, autook)"
					+ " select ?, ?, ?, ?, coalesce(max(redbr),0) + 1, ?, ?, ?, 0, 0, ?, ?, 0, 0, 0 from tufup"
					+ " where poduzece = ? and godina = ? and oj = ? and veza = ?");
			// Parameters 1-4 follow the column order poduzece, godina, oj, veza, which differs
			// from kljuc's order, so kljuc cannot bind them; 10-13 bind the where clause of the
			// max.
			ps.setInt(1, Fun.Str2Int(w_poduzece));
			ps.setInt(2, Fun.Str2Int(w_godina));
			ps.setInt(3, Fun.Str2Int(w_trgovina));
			ps.setInt(4, w_redbru);
			ps.setInt(5, hr.obradex.li.LiIspis.broj(w_broizv.getText()));
			// The date text is read again here; ctrl_upl has already rejected text for which datum
			// returns null.
			ps.setDate(6, hr.obradex.li.LiIspis.datum(w_datupl.getText()));
			ps.setDouble(7, placeno());
			ps.setInt(8, Ctipnap.getselValue());
			Fun.safeSetString(ps, 9, w_operater, 50);
			ps.setInt(10, Fun.Str2Int(w_poduzece));
			ps.setInt(11, Fun.Str2Int(w_godina));
			ps.setInt(12, Fun.Str2Int(w_trgovina));
			ps.setInt(13, w_redbru);
			ps.executeUpdate();
			ps.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
			return false;
		}
	}

	/**
	 * Deletes the one payment redbr of this invoice; the other payments keep their numbers, so
	 * gaps can appear and the next insert still takes max + 1.
	 */
	private boolean del_upl(int redbr) {
		try {
			PreparedStatement ps = con.prepareStatement(
					"delete from tufup where poduzece = ? and oj = ? and godina = ? and veza = ? and redbr = ?");
			kljuc(ps);
			ps.setInt(5, redbr);
			ps.executeUpdate();
			ps.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
			return false;
		}
	}

	/** After a payment came or went: the invoice is resolved where its payments settle it, or open again. */
	private void promjena() {
		try {
			// rjeseno becomes 8 when the invoice amount and its payment sum differ by less than
			// 0.01, e.g. 1,000.00 against 999.995. A value of 8 that no longer matches goes back
			// to 0, and any other value is kept. With no payments the sum is 0, so an invoice of
			// amount 0 gets 8.
			PreparedStatement ps = con.prepareStatement("update tufa t1 set rjeseno = case when abs(t1.iznospl -"
					+ " (select coalesce(sum(t3.placeno),0) from tufup t3 where t3.poduzece = t1.poduzece and t3.oj = t1.oj"
					+ " and t3.godina = t1.godina and t3.veza = t1.redbru)) < 0.01 then 8 when t1.rjeseno = 8 then 0 else t1.rjeseno end"
					+ " where t1.poduzece = ? and t1.oj = ? and t1.godina = ? and t1.redbru = ?");
			kljuc(ps);
			ps.executeUpdate();
			ps.close();
		} catch (Exception e) {
			// A failed update is only printed; the table and the parent list are refreshed
			// regardless.
			e.printStackTrace();
		}
		refresh();
		if (parent != null)
			parent.pomrefresh();
	}

	/**
	 * Not a JVM entry point: it takes the caller's list as a second argument and only opens the
	 * window.
	 */
	public static void main(String[] args, Li02p01 prnt) {
		try {
			new Li02p01_4(args, prnt).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
