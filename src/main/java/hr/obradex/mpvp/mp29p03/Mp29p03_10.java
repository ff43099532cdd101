/*
 * A window that copies the till sales of the session's company and store from k_tz2 into the trade
 * book trgok for a date range. prenesi() does the whole copy in one transaction. It locks the
 * book's counter in tbroj (document 550) and reads the sale rows not yet taken, grouped by till,
 * day, payment kind and Z report. It inserts one book row per group, numbered from the counter. It
 * then marks the till rows as taken, stores the advanced counter, logs and commits. Any failure
 * rolls all of it back.
 */
package hr.obradex.mpvp.mp29p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Pokupi promet sa blagajne (the button of Mp29p01_1): the sales of the store's tills (k_tz2, the
 * sale rows, function 0) in the dates asked for that are not in the trade book yet go into it
 * (trgok), one row per till, day, kind of payment and Z report, numbered by the book's counter
 * (tbroj, document 550) like the rows entered by hand; the till rows are then marked as taken
 * (trgok = 1).
 */
public class Mp29p03_10 extends MyJFrame {

	public String p_poduzece = "0", p_nivo = "0", p_skladiste = "0", p_trgovina = "0", p_godina = "0", p_status = "0",
			p_operater = "";
	public JFormattedTextField w_datumod, w_datumdo;
	public JLabel poruka;

	public Mp29p03_10(String[] par) {
		super.setTitle(Fun.Convert("Pokupi promet sa blagajne - trgovina ") + par[3]);
		p_poduzece = par[0];
		p_nivo = par[1];
		p_skladiste = par[2];
		p_trgovina = par[3];
		p_godina = par[4];
		p_status = par[5];
		p_operater = par[6];
		IniXml.IniXml();
		SimpleDateFormat f = new SimpleDateFormat(IniXml.opcije.get("dateFormat", "dd/MM/yyyy"));
		w_datumod = new JFormattedTextField(f);
		w_datumdo = new JFormattedTextField(f);
		// Both dates default to today, so a plain OK copies only today's till sales.
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());
		w_datumod.setColumns(10);
		w_datumdo.setColumns(10);
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		JButton wok = new JButton("OK");
		wok.setMnemonic('O');
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		wizlaz.setMnemonic('I');
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				prenesi();
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				dispose();
			}
		});
		JPanel polja = new JPanel();
		polja.add(new JLabel("Od datuma "));
		polja.add(w_datumod);
		polja.add(new JLabel(" do "));
		polja.add(w_datumdo);
		JPanel gumbi = new JPanel();
		gumbi.add(wok);
		gumbi.add(wizlaz);
		JPanel dolje = new JPanel(new BorderLayout());
		dolje.add(poruka, BorderLayout.NORTH);
		dolje.add(gumbi, BorderLayout.SOUTH);
		getContentPane().add(polja, BorderLayout.CENTER);
		getContentPane().add(dolje, BorderLayout.SOUTH);
		pack();
		Fun.center(this);
	}

	/** Takes the tills' sales into the book, in one transaction; says how many rows it wrote. */
	public int prenesi() {
		Connection con = IniXml.getConnection();
		int pod = Fun.Str2Int(p_poduzece), trg = Fun.Str2Int(p_trgovina), god = Fun.Str2Int(p_godina);
		int n = 0;
		try {
			java.sql.Date od = new java.sql.Date(((Date) w_datumod.getValue()).getTime());
			java.sql.Date DO = new java.sql.Date(((Date) w_datumdo.getValue()).getTime());
			// Auto-commit is off so the inserts, the marking of the till rows and the counter
			// update are committed or rolled back together.
			con.setAutoCommit(false);
			// "for update" locks the counter row until commit or rollback, so two transfers at
			// once cannot hand out the same row numbers.
			PreparedStatement br = con.prepareStatement("select broj from tbroj where poduzece = ? and godina = ? and oj = ?"
					+ " and sifdok = 550 for update");
			br.setInt(1, pod);
			br.setInt(2, god);
			br.setInt(3, trg);
			ResultSet rb = br.executeQuery();
			// Without a counter row nothing is written; the early return still passes through the
			// finally block that restores auto-commit.
			if (!rb.next()) {
				rb.close();
				con.rollback();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Nema broja~a knjige popisa (dokument 550) !"));
				return 0;
			}
			// The counter holds the next free row number. For example, with broj 100 and three
			// groups, the rows get 100, 101 and 102 and the counter is stored as 103.
			int redbr = rb.getInt(1);
			rb.close();
			br.close();
			// coalesce puts a missing Z number in the same group as Z 0 and excludes only rows
			// already marked with trgok 1. max() only supplies one payment name per group as the
			// grouping requires.
			PreparedStatement st = con.prepareStatement("select t1.sifkasa, t1.datz, t1.sifplac, coalesce(t1.z, 0),"
					+ " sum(t1.vrijednost), max(t2.nazplac) from k_tz2 t1 left join tvrplac t2 on t2.poduzece = t1.poduzece"
					+ " and t2.sifplac = t1.sifplac where t1.poduzece = ? and t1.siftrg = ? and t1.funkcija = 0"
					+ " and coalesce(t1.trgok, 0) = 0 and t1.datz between ? and ? group by t1.sifkasa, t1.datz, t1.sifplac,"
					+ " coalesce(t1.z, 0) order by t1.datz, t1.sifkasa, t1.sifplac");
			st.setInt(1, pod);
			st.setInt(2, trg);
			st.setDate(3, od);
			st.setDate(4, DO);
			ResultSet rs = st.executeQuery();
			// The till code goes into dobavljac, the payment code into bropri, the payment name
			// into brdost and the Z number into kasaz. The group's sum fills both mpvrije and
			// zobrac, and zo = 2 is the mark the till-sales reports filter on.
			PreparedStatement ins = con.prepareStatement("insert into trgok (poduzece, godina, siftrg, redbr, datknjiz, dobavljac,"
					+ " bropri, brdost, mpvribez, vpor, mpvrije, zobrac, zo, status, brupl, ira, kasaz)"
					+ " values (?, ?, ?, ?, ?, ?, ?, ?, 0, 0, ?, ?, 2, 0, 0, 0, ?)");
			while (rs.next()) {
				ins.setInt(1, pod);
				ins.setInt(2, god);
				ins.setInt(3, trg);
				ins.setInt(4, redbr++);
				ins.setDate(5, rs.getDate(2));
				ins.setInt(6, rs.getInt(1));
				ins.setInt(7, rs.getInt(3));
				ins.setString(8, Fun.myGetString(rs, 6).trim());
				ins.setDouble(9, rs.getDouble(5));
				ins.setDouble(10, rs.getDouble(5));
				ins.setInt(11, rs.getInt(4));
				ins.executeUpdate();
				n++;
			}
			rs.close();
			st.close();
			ins.close();
			// Same conditions as the read above, so it marks the rows just grouped; being in the
			// same transaction, a rollback unmarks them too.
			PreparedStatement oz = con.prepareStatement("update k_tz2 set trgok = 1 where poduzece = ? and siftrg = ? and funkcija = 0"
					+ " and coalesce(trgok, 0) = 0 and datz between ? and ?");
			oz.setInt(1, pod);
			oz.setInt(2, trg);
			oz.setDate(3, od);
			oz.setDate(4, DO);
			oz.executeUpdate();
			oz.close();
			// Stores the number after the last row used, as the example above shows.
			PreparedStatement up = con.prepareStatement("update tbroj set broj = ? where poduzece = ? and godina = ? and oj = ? and sifdok = 550");
			up.setInt(1, redbr);
			up.setInt(2, pod);
			up.setInt(3, god);
			up.setInt(4, trg);
			up.executeUpdate();
			up.close();
			// Passed the same connection before commit, so the log entry is written with the row
			// count n.
			Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater, "Mp29p03_10",
					"promet sa blagajne u knjigu popisa, stavki: " + n);
			con.commit();
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert("Preneseno stavaka: " + n));
		} catch (Exception e) {
			e.printStackTrace();
			try {
				con.rollback();
			} catch (Exception e1) {
			}
			poruka.setForeground(Color.red);
			poruka.setText(e.getMessage());
			n = 0;
		} finally {
			try {
				// Runs on every path, including the early return, so the connection goes back to
				// auto-commit.
				con.setAutoCommit(true);
			} catch (Exception e1) {
			}
		}
		return n;
	}

	public static void main(String[] par) {
		try {
			new Mp29p03_10(par).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
