/*
 * Shows the contacts of one partner of a company and opens the editing part to add or change them.
 * The constructor stores the session values args[0] to args[6] and the partner args[7]. It then
 * builds the table and fills it with osvjezi, which reads tpartner_tel through getFileStats. Both
 * editing buttons check the operator's authorization for Mp08p04_1 through smije. They pass that
 * part the session, the partner, and either 0 for a new contact or the selected row's redbr. The
 * last window constructed is kept in the static tf, so pomrefresh reloads that window after the
 * part writes.
 */
package hr.obradex.mpvp.mp08p04;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Telefonski imenik partnera: the contacts of one partner (tpartner_tel; args[7] is the partner),
 * with adding and changing a contact (Mp08p04_1, which refreshes the list through the static
 * pomrefresh()).
 */
public class Mp08p04 extends MyJFrame {

	public String w_prghelp = "Mp08p04";
	public String helpDirectory = "";
	public Connection con;
	public String w_poduzece = "0", w_nivo = "0", w_skladiste = "0", w_trgovina = "0", w_godina = "0",
			w_status = "0", w_operater = "";
	protected JLabel poruka;
	Mp08p04 f1;
	public JTable jt;
	public Vector vnames;
	public DefaultTableModel _model = new DefaultTableModel();

	/** The open window, which the parts refresh through the static pomrefresh(). */
	public static Mp08p04 tf;
	/** The partner whose contacts these are. */
	public String w_sifpart = "0";

	public Mp08p04(String[] args) {
		super.setTitle(Fun.Convert("Telefonski imenik partnera ") + args[7].trim());
		f1 = this;
		// This is set at construction, so with two windows open, pomrefresh refreshes only the
		// later one.
		tf = this;
		setSize(950, 530);
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_sifpart = args[7].trim();
		IniXml.IniXml();
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

		vnames = new Vector();
		vnames.add(Fun.Convert("Red.br."));
		vnames.add(Fun.Convert("Kontakt"));
		vnames.add(Fun.Convert("Telefon"));
		vnames.add(Fun.Convert("E-mail"));
		vnames.add(Fun.Convert("Napomena"));
		jt = new JTable(_model);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 15));
		JScrollPane jsp = new JScrollPane(jt);

		// poruka must exist before osvjezi runs, because osvjezi clears its text.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		// The table is filled before the buttons are built; the table, vnames and the label that
		// osvjezi uses are all set by this point.
		osvjezi();

		JButton JB_dodavanje = new JButton(Fun.Convert("Dodavanje"));
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		JButton JB_ispravak = new JButton(Fun.Convert("Ispravak"));
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JButton JB_refres = new JButton(Fun.Convert("Osvje`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				if (!smije("Mp08p04_1")) return;
				try {
					// Nine values: the session with the operator in place 6, the partner in place
					// 7, and the contact's number in place 8, where 0 means a new contact.
					String[] wparm = par(w_operater, 9);
					wparm[7] = w_sifpart;
					wparm[8] = "0";
					Mp08p04_1.main(wparm, f1);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// With nothing selected, the message is shown and the handler stops before the
				// authorization check.
				int yk = odabrani("Selektiraj kontakt za ispravak");
				if (yk < 0 || !smije("Mp08p04_1")) return;
				try {
					String[] wparm = par(w_operater, 9);
					wparm[7] = w_sifpart;
					// Column 0 holds redbr as getFileStats reads it, so the part gets the selected
					// contact's number.
					wparm[8] = jt.getValueAt(yk, 0).toString();
					Mp08p04_1.main(wparm, f1);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				osvjezi();
			}
		});
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					Fun.run(new String[] { helpDirectory + "/" + w_prghelp + ".pdf" });
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		JPanel p1 = new JPanel();
		p1.add(poruka);
		JPanel p = new JPanel();
		p.add(JB_dodavanje);
		p.add(JB_ispravak);
		p.add(JB_refres);
		p.add(JB_help);
		Container contentPane = getContentPane();
		// The table goes on top, the message in the middle and the buttons at the bottom.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
		Fun.center(this);
	}

	/** The session values with the part's name in place 6, and room for n values in all. */
	String[] par(String prg, int n) {
		// Example: par(w_operater, 9) gives places 0 to 5 the session, place 6 the operator, and
		// places 7 and 8 blank. With n = 7 the loop adds nothing.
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

	/** Whether the operator may run the part prg; says so where not. */
	boolean smije(String prg) {
		// For the authorization check, place 6 carries the part's name instead of the operator.
		if (Autorizacija.Autorizacija(par(prg, 7))) return true;
		Fun.ErrDialog(f1, "Niste autorizirani!");
		return false;
	}

	/** The selected row, or -1 with the message shown. */
	int odabrani(String tekst) {
		int yk = jt.getSelectedRow();
		poruka.setText(yk < 0 ? Fun.Convert(tekst) : " ");
		return yk;
	}

	public Vector getFileStats() {
		Vector results = new Vector();
		try {
			// The connection is fetched again on every refresh and kept in con.
			con = IniXml.getConnection();
			PreparedStatement stmt = con.prepareStatement("select redbr, kontakt, telefon, email, napomena from tpartner_tel where poduzece = ? and sifpart = ? order by redbr");
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			// w_poduzece and w_sifpart must parse as integers; a parse error is caught below, and
			// the list then comes out empty.
			stmt.setInt(2, Integer.parseInt(w_sifpart));
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				// Each of the five columns is read as trimmed text, in the order of vnames.
				red.add(Fun.myGetString(rs, 1).trim());
				red.add(Fun.myGetString(rs, 2).trim());
				red.add(Fun.myGetString(rs, 3).trim());
				red.add(Fun.myGetString(rs, 4).trim());
				red.add(Fun.myGetString(rs, 5).trim());
				results.add(red);
			}
			rs.close();
			stmt.close();
		} catch (Exception sqle) {
			// On an error, the rows read so far are still returned, so the table may show none or
			// only part of them.
			sqle.printStackTrace();
		}
		return results;
	}

	void osvjezi() {
		// setDataVector rebuilds the table's columns, so the widths are set again after every
		// load; the five widths follow the five names in vnames.
		_model.setDataVector(getFileStats(), vnames);
		jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		jt.getColumnModel().getColumn(1).setPreferredWidth(250);
		jt.getColumnModel().getColumn(2).setPreferredWidth(180);
		jt.getColumnModel().getColumn(3).setPreferredWidth(220);
		jt.getColumnModel().getColumn(4).setPreferredWidth(220);
		// A refresh also clears any earlier message.
		poruka.setText(" ");
	}

	/** Refreshes the open list (the parts call it after they write). */
	public static void pomrefresh() {
		// Does nothing until a window has been constructed.
		if (tf != null) tf.osvjezi();
	}

	public static void main(String args[]) {
		try {
			// This local tf shadows the static one, which the constructor has already set.
			Mp08p04 tf = new Mp08p04(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
