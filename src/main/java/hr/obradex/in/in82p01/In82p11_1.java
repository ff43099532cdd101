/*
 * Enters an incoming invoice for one investment contract and partner, then lists that contract's
 * invoices. The constructor takes the company, unit, year, investment, name, contract and partner
 * from args, opens the connection and builds the input fields with today's dates. spremi checks
 * the input, takes the next book number for the company and year, and inserts the invoice in one
 * transaction. pomrefresh re-reads the list after every save attempt, whether it succeeded or
 * failed.
 */
package hr.obradex.in.in82p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.MaskFormatter;

/**
 * Unos akontacije ili fakture za ugovor: an incoming invoice of the partner args[10] booked into the
 * book of incoming invoices (tufa) of the session's year under the investment args[7] (args[8] its
 * name) and its contract args[9], with the next number of the book (redbru); the invoices of the
 * contract are listed below it.
 */
public class In82p11_1 extends MyJFrame {
	public String w_prghelp = "In82p11_1";
	public String helpDirectory = "", dateFormat = "";
	public Connection con;
	/**
	 * w_trgovina is written into tufa.oj, and w_godina chooses the year of the book that the new
	 * number comes from.
	 */
	public String w_poduzece, w_trgovina, w_godina, w_investicija, w_naziv, w_sifugo, w_sifpart;
	public JLabel poruka = new JLabel(" ");
	In82p11_1 frame;
	public JFormattedTextField w_datfak, w_datknj, w_iznos, w_opis;
	public JTable jt;
	Vector vnames = new Vector();
	DefaultTableModel _model = new DefaultTableModel();

	public In82p11_1(String[] args) {
		frame = this;
		w_poduzece = args[0];
		w_trgovina = args[3];
		w_godina = args[4];
		w_investicija = args[7].trim();
		w_naziv = args[8].trim();
		w_sifugo = args[9].trim();
		w_sifpart = args[10].trim();
		super.setTitle(Fun.Convert("Unos URA za investiciju ") + w_investicija + ", ugovor " + w_sifugo);
		IniXml.IniXml();
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		con = IniXml.getConnection();
		w_datfak = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datknj = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_iznos = new JFormattedTextField(new DecimalFormat("#,##0.00"));
		try {
			// A mask of 100 '*' accepts any character in each of 100 places, and the field falls
			// back to plain text if the mask cannot be built. The mask pads the text with
			// placeholder characters, which is why spremi trims it.
			w_opis = new JFormattedTextField(new MaskFormatter("*".repeat(100)));
		} catch (Exception e) {
			w_opis = new JFormattedTextField();
		}
		// Both dates start as today, and spremi does not reset them after a save.
		w_datfak.setValue(new Date());
		w_datknj.setValue(new Date());
		w_iznos.setValue(new Double(0));
		w_opis.setValue("");
		JPanel polja = new JPanel(new GridLayout(0, 2, 6, 4));
		polja.add(new JLabel(Fun.Convert("Investicija")));
		polja.add(new JLabel(w_investicija + " " + w_naziv));
		polja.add(new JLabel("Ugovor / partner"));
		polja.add(new JLabel(w_sifugo + " / " + w_sifpart));
		polja.add(new JLabel("Datum fakture"));
		polja.add(w_datfak);
		polja.add(new JLabel(Fun.Convert("Datum knji`enja")));
		polja.add(w_datknj);
		polja.add(new JLabel("Iznos za platiti"));
		polja.add(w_iznos);
		polja.add(new JLabel("Opis"));
		polja.add(w_opis);
		for (String s : new String[] { "Broj UF", "Datum fakture", "Iznos", "Opis" }) vnames.add(s);
		jt = new JTable(_model);
		// The list is filled before the buttons are added, from the investment, contract and
		// partner fixed for this window.
		pomrefresh();
		poruka.setHorizontalAlignment(JLabel.CENTER);
		JButton wok = new JButton("OK");
		JButton wizlaz = new JButton("Izlaz");
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				spremi();
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				frame.setVisible(false);
				frame.dispose();
			}
		});
		JPanel gumbi = new JPanel();
		gumbi.add(wok);
		gumbi.add(wizlaz);
		JPanel dno = new JPanel(new BorderLayout());
		dno.add(poruka, BorderLayout.NORTH);
		dno.add(gumbi, BorderLayout.SOUTH);
		JPanel gore = new JPanel(new BorderLayout());
		gore.add(polja, BorderLayout.CENTER);
		gore.add(dno, BorderLayout.SOUTH);
		getContentPane().add(gore, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);
		setSize(620, 480);
		Fun.center(this);
	}

	/** Writes the invoice under the next number of the book of the year. */
	void spremi() {
		poruka.setForeground(Color.red);
		// A date that does not parse under dateFormat comes back as null and stops the save with a
		// message.
		Date datfak = Fun.Str2DateOrNull(w_datfak.getText().trim(), dateFormat), datknj = Fun.Str2DateOrNull(w_datknj.getText().trim(), dateFormat);
		double iznos = MyDouble.parseDouble(w_iznos.getText().trim());
		if (datfak == null || datknj == null) {
			poruka.setText(Fun.Convert("Neispravan datum !"));
			return;
		}
		// Only a zero amount is refused; a negative amount passes.
		if (iznos == 0) {
			poruka.setText(Fun.Convert("Unos iznosa je obavezan !"));
			return;
		}
		try {
			con.setAutoCommit(false);
			// The next number is the highest redbru of the company and year plus one, e.g. 41
			// gives 42, and a year with no invoices gives 0 + 1 = 1. The read and the insert run
			// in the same transaction.
			PreparedStatement ps = con.prepareStatement("select coalesce(max(redbru), 0) + 1 from tufa where poduzece = ? and godina = ?");
			ps.setInt(1, Fun.Str2Int(w_poduzece));
			ps.setInt(2, Fun.Str2Int(w_godina));
			ResultSet rs = ps.executeQuery();
			int redbru = rs.next() ? rs.getInt(1) : 1;
			rs.close();
			ps.close();
			// The invoice and booking dates come from the fields, datdvo takes the booking date as
			// well, and investicija is set to 1 in the statement itself.
			ps = con.prepareStatement("insert into tufa (poduzece, godina, redbru, oj, sifpart, datfak, datknj, datdvo, iznospl, opis, sifrai,"
					+ " sifugo, investicija) values (?,?,?,?,?,?,?,?,?,?,?,?,1)");
			ps.setInt(1, Fun.Str2Int(w_poduzece));
			ps.setInt(2, Fun.Str2Int(w_godina));
			ps.setInt(3, redbru);
			ps.setInt(4, Fun.Str2Int(w_trgovina));
			ps.setInt(5, Fun.Str2Int(w_sifpart));
			ps.setDate(6, new java.sql.Date(datfak.getTime()));
			ps.setDate(7, new java.sql.Date(datknj.getTime()));
			ps.setDate(8, new java.sql.Date(datknj.getTime()));
			ps.setDouble(9, iznos);
			Fun.safeSetString(ps, 10, w_opis.getText().trim(), 250);
			ps.setInt(11, Fun.Str2Int(w_investicija));
			ps.setInt(12, Fun.Str2Int(w_sifugo));
			ps.executeUpdate();
			ps.close();
			// After the commit the amount and description are cleared, and the new number is
			// reported in green.
			con.commit();
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert("Upisana UF broj ") + redbru);
			w_iznos.setValue(new Double(0));
			w_opis.setValue("");
		} catch (Exception e) {
			// A failure rolls back the whole save, so no number is taken up. Errors of the
			// rollback itself are ignored.
			try {
				con.rollback();
			} catch (Exception e1) {
			}
			e.printStackTrace();
			Fun.ErrDialog(frame, e.getMessage());
		} finally {
			try {
				// Auto-commit is turned back on whether or not the save succeeded, ready for the
				// connection's later statements.
				con.setAutoCommit(true);
			} catch (Exception e1) {
			}
		}
		pomrefresh();
	}

	/**
	 * Lists the invoices of this investment, contract and partner across all years, ordered by
	 * year and number. On an error the rows read so far are shown and the trace is printed.
	 */
	public void pomrefresh() {
		Vector v = new Vector();
		try {
			PreparedStatement ps = con.prepareStatement("select redbru, datfak, iznospl, opis from tufa where poduzece = ? and sifrai = ?"
					+ " and sifugo = ? and sifpart = ? order by godina, redbru");
			ps.setInt(1, Fun.Str2Int(w_poduzece));
			ps.setInt(2, Fun.Str2Int(w_investicija));
			ps.setInt(3, Fun.Str2Int(w_sifugo));
			ps.setInt(4, Fun.Str2Int(w_sifpart));
			ResultSet rs = ps.executeQuery();
			DecimalFormat f = new DecimalFormat("#,##0.00");
			while (rs.next()) {
				Vector red = new Vector();
				red.add(String.valueOf(rs.getInt(1)));
				red.add(rs.getDate(2) == null ? "" : Fun.FormatDate(rs.getDate(2), dateFormat));
				red.add(f.format(rs.getDouble(3)));
				red.add(Fun.myGetString(rs, 4).trim());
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
		In82p11_1 frm = new In82p11_1(args);
		frm.setVisible(true);
	}
}
