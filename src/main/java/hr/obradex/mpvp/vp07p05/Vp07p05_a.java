/*
 * Fills the fiscal invoice number, business premises and payment device into book rows that still
 * lack them, for an invoice-number range the operator types in. The constructor reads the seven
 * session arguments and the connection options, opens one connection, and builds the two range
 * fields, the result area and three buttons. Prihvat passes both field values to Napuni. Napuni
 * reads the matching rows of tira joined to tracun, updates them one by one inside a single
 * transaction, lists them in w_opis and returns the count that poruka shows. Closing the window
 * closes the shared connection, so Napuni can only work while the frame is open.
 */
package hr.obradex.mpvp.vp07p05;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Punjenje brojeva faktura u knjigu IRA: the invoices that Vp07p05 took over from invoicing
 * (tracun, redbri = brodok) and that still have no fiscal number get the number, the business
 * premises and the payment device of their invoice (fisbrodok, poslprostor, naplatniuredjaj).
 */
public class Vp07p05_a extends MyJFrame {

	/**
	 * Base name of the help PDF opened from helpDirectory, and also the program name that Napuni
	 * writes to the run log.
	 */
	String w_prghelp = "Vp07p05_a";
	String helpDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";

	Connection con;

	/**
	 * Session values from the seven command-line arguments. p_poduzece, p_trgovina (compared with
	 * the oj column) and p_godina select the rows Napuni touches, and all seven go to the run log.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";

	public JLabel poruka;
	public JFormattedTextField w_odbrodok;
	public JFormattedTextField w_dobrodok;
	public JTextArea w_opis;
	public JButton wok;
	Vp07p05_a tf;

	/**
	 * Needs at least seven arguments, in the order company, level, warehouse, shop, year, status,
	 * operator. With fewer, an ArrayIndexOutOfBoundsException is thrown before any window is
	 * built.
	 */
	public Vp07p05_a(String[] args) {
		super.setTitle("Punjenje brojeva faktura u knjigu IRA");
		tf = this;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// Each option falls back to the literal N/A when the configuration lacks it. A failed
		// IniXml load is only printed, so these lookups still run.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// A driver or connection failure is only printed. con then stays null and the frame opens
		// anyway, and each later database step fails inside its own catch.
		try {
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}

		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// Errors on close are ignored, so the window is disposed even without a
					// working connection.
					con.close();
				} catch (Exception e1) {
				}
				tf.dispose();
			}
		});

		// Whole numbers without grouping or decimals. The defaults 1 and 999999 cover every
		// invoice number of up to six digits.
		DecimalFormat f_broj = new DecimalFormat("#########0");
		w_odbrodok = new JFormattedTextField(f_broj);
		w_dobrodok = new JFormattedTextField(f_broj);
		w_odbrodok.setValue(new Integer(1));
		w_dobrodok.setValue(new Integer(999999));
		w_odbrodok.setColumns(8);
		w_dobrodok.setColumns(8);
		w_opis = new JTextArea(14, 60);
		w_opis.setEditable(false);
		w_opis.setFont(new Font("Monospaced", Font.PLAIN, 12));
		poruka = new JLabel(" ");
		poruka.setForeground(Color.red);

		JPanel gore = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 0; c.gridy = 0; gore.add(new JLabel(Fun.Convert("Od broja fakture")), c);
		c.gridx = 1; gore.add(w_odbrodok, c);
		c.gridx = 2; gore.add(new JLabel(Fun.Convert("do broja")), c);
		c.gridx = 3; gore.add(w_dobrodok, c);
		c.gridx = 0; c.gridy = 1; c.gridwidth = 4; gore.add(poruka, c);

		wok = new JButton("Prihvat");
		JButton wizlaz = new JButton("Izlaz");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					poruka.setText(" ");
					// Napuni updates both the database and w_opis. Only its BMException is caught
					// here: the message is then shown in red, and w_opis keeps the previous
					// listing because Napuni sets it only after the commit.
					int n = Napuni(Fun.Str2Int(w_odbrodok.getText().trim()), Fun.Str2Int(w_dobrodok.getText().trim()));
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert("Popunjeno faktura: " + n));
				} catch (BMException ep) {
					poruka.setForeground(Color.red);
					poruka.setText(ep.getMessage());
				}
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Goes through the window-closing listener, so the connection is closed the same
				// way as when the frame is closed from its title bar.
				tf.dispatchEvent(new WindowEvent(tf, WindowEvent.WINDOW_CLOSING));
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JPanel dolje = new JPanel();
		dolje.add(wok);
		dolje.add(wizlaz);
		dolje.add(whelp);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(gore, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(w_opis), BorderLayout.CENTER);
		getContentPane().add(dolje, BorderLayout.SOUTH);
		setSize(640, 420);
		Fun.center(this);
	}

	/**
	 * Fills brrac, prostor and napl_ur of the rows of this book and year numbered od to do that
	 * have none, from the invoice of the same number; lists them in w_opis and returns how many.
	 */
	public int Napuni(int od, int do_) throws BMException {
		// Example: od 500 with do_ 100 stops here without touching the database, while od equal to
		// do_ processes a single number.
		if (od > do_) throw new BMException(Fun.Convert("Po~etni broj ve}i od zavr{nog!"));
		int n = 0;
		StringBuilder area = new StringBuilder();
		try {
			// All updates of one run are committed together at the end or rolled back together in
			// the catch.
			con.setAutoCommit(false);
			// coalesce makes a null brrac count as 0, so rows with null and rows with zero both
			// count as unnumbered. Grouping by redbri and brofak with max takes, separately for
			// each column, the largest value among the tracun rows with that brodok, with nulls
			// read as 0.
			PreparedStatement st = con.prepareStatement(
					"select t1.redbri, t1.brofak, max(coalesce(t2.fisbrodok,0)) as brrac, " +
					"       max(coalesce(t2.poslprostor,0)) as prostor, max(coalesce(t2.naplatniuredjaj,0)) as napl_ur " +
					"  from tira t1, tracun t2 " +
					" where t1.poduzece = ? and t1.oj = ? and t1.godina = ? " +
					"   and t1.redbri between ? and ? " +
					"   and coalesce(t1.brrac,0) = 0 " +
					"   and t2.poduzece = t1.poduzece and t2.godina = t1.godina and t2.brodok = t1.redbri " +
					" group by 1, 2 order by 1");
			st.setInt(1, Fun.Str2Int(p_poduzece));
			st.setInt(2, Fun.Str2Int(p_trgovina));
			st.setInt(3, Fun.Str2Int(p_godina));
			st.setInt(4, od);
			st.setInt(5, do_);
			ResultSet rs = st.executeQuery();
			PreparedStatement upd = con.prepareStatement(
					"update tira set brrac = ?, prostor = ?, napl_ur = ? " +
					" where poduzece = ? and oj = ? and godina = ? and redbri = ?");
			while (rs.next()) {
				int brrac = Fun.myGetInt(rs, "brrac");
				// An invoice that has no fiscal number yet yields 0. Its row is left unchanged and
				// stays eligible for a later run.
				if (brrac == 0) continue;
				// The premises value is read as a number but written as text, because the update
				// binds it through safeSetString.
				String prostor = Fun.myGetInt(rs, "prostor") + "";
				int napl_ur = Fun.myGetInt(rs, "napl_ur");
				upd.setInt(1, brrac);
				Fun.safeSetString(upd, 2, prostor, 20);
				upd.setInt(3, napl_ur);
				upd.setInt(4, Fun.Str2Int(p_poduzece));
				upd.setInt(5, Fun.Str2Int(p_trgovina));
				upd.setInt(6, Fun.Str2Int(p_godina));
				// redbri, together with company, unit and year, identifies the same row the query
				// selected.
				upd.setInt(7, Fun.myGetInt(rs, "redbri"));
				upd.executeUpdate();
				// Example line: row 12 with invoice 340, fiscal number 57, premises 2 and device 1
				// lists 12 and 340, each passed through RFormat with arguments 0 and 8, followed
				// by 57/2/1.
				area.append(RFormat.RFormat(Fun.myGetInt(rs, "redbri"), 0, 8)).append("  ")
					.append(RFormat.RFormat(Fun.myGetInt(rs, "brofak"), 0, 8)).append("  ")
					.append(brrac).append("/").append(prostor).append("/").append(napl_ur).append("\n");
				n++;
			}
			rs.close();
			st.close();
			upd.close();
			// The commit comes after the result set and both statements are closed. Autocommit is
			// then switched back on for the connection's other uses.
			con.commit();
			con.setAutoCommit(true);
			if (n == 0) area.append(Fun.Convert("Nema faktura bez broja ra~una u zadanom intervalu.\n"));
			w_opis.setText(area.toString());
			// The run is logged with its count only after the commit, so a failure in the query or
			// the updates leaves no log entry.
			Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater,
					w_prghelp, "Popunjeno faktura: " + n);
		} catch (Exception e) {
			e.printStackTrace();
			// The rollback undoes the updates made before the failure. Errors from the rollback
			// itself are dropped, so the original message still reaches the caller as a
			// BMException.
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e1) {
			}
			throw new BMException(e.getMessage());
		}
		return n;
	}

	public static void main(String[] args) {
		try {
			Vp07p05_a tf = new Vp07p05_a(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}

//  >>>> Kraj <<<<
