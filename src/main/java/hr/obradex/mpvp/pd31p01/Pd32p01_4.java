/*
 * Shows a small window that builds one tax return row in tpdv for a chosen date range by summing a
 * company's existing tpdv rows that lie inside that range. The constructor reads settings through
 * IniXml, opens the JDBC connection kept in con for the window's life, and fills the date fields
 * with 1 January of p_godina through today. The Ok button calls insert_all, which first refuses a
 * range that already has a row. It then inserts the summed row in one transaction and finally asks
 * the parent window to refresh.
 */
package hr.obradex.mpvp.pd31p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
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
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Pd32p01_4 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF, opened from helpDirectory + "/" + w_prghelp + ".pdf" by the help
	 * button.
	 */
	public String w_prghelp = "Pd32p01_4";

	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String dateFormat = "";

	/**
	 * Opened in the constructor, used by insert_all and closed in windowClosing; it stays null if
	 * the driver or connection fails.
	 */
	public Connection con;

	public String naziv_cjenika = "Rekapitulacija primki";
	public Pd32p01_4 f1;
	public Pd32p01 parent;
	/**
	 * The p_ fields are overwritten from args[0] to args[6]; p_poduzece is spliced into both SQL
	 * statements and p_godina is parsed as an int for the default start date.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";

	protected JLabel poruka;
	public String werrmsg = " ";

	public JFormattedTextField w_datumod, w_datumdo;

	/**
	 * Scratch fields written by insert_all on each Ok press: the raw text, its day, month and year
	 * pieces, and the rebuilt yyyy-MM-dd string.
	 */
	public String ddd, dday, dmonth, dyear, novi_datum;
	public String ddd1, dday1, dmonth1, dyear1, novi_datum1;

	/**
	 * args needs at least seven elements and args[4] must be an integer string, otherwise the
	 * constructor throws before the window is built.
	 */
	public Pd32p01_4(String[] args, Pd32p01 prnt) {
		// constructor
		super.setTitle("Kreiranje godišnje prijave PDV-a za razdoblje");
		f1 = this;
		parent = prnt;

		setSize(500, 150);

		Fun.center(this);


		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		/***********************************************************************
		 * Reading ini file
		 **********************************************************************/
		try {
			// A failure here is only printed; the get calls below then fall back to their defaults
			// ("N/A", or dd/MM/yyyy for dateFormat).
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// globalne varijable
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		try {

			String databaseDriverName = dbDriver;
			// The driver class is loaded by name before asking DriverManager for a connection; any
			// failure is printed and leaves con null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// Exceptions are ignored, including the one raised when con is null because
					// the connection never opened.
					con.close();
				} catch (Exception e1) {
				}

			}
		});

		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());
		// Builds the default start date from today by forcing day 1, January and the year from
		// p_godina, e.g. p_godina "2023" gives 01/01/2023; the end date stays today.
		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((Date) w_datumdo.getValue());
		dod.set(Calendar.DAY_OF_MONTH, 1);
		dod.set(Calendar.MONTH, 0);
		dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert(" do "));

		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);

		w_datumod.setToolTipText(Fun.Convert("Datum od  "));
		w_datumdo.setToolTipText(Fun.Convert("Datum do  "));

		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);

		// The spaces give the red message label an initial width before insert_all puts text in
		// it.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// xxxxxxxxxxxxxxxxxxxx 2. fraza u formu lijeva kolona xxxxxxxxxxxxxxxxxxxxx
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);

		// 1. red
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);

		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);

		c.gridx = 3;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);

		// 2. red
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		// Row 13 only places the message below the date row; GridBagLayout gives the empty rows in
		// between no height.
		c.gridy = 13;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// xxxxxxxxxxxxxxxxxx formular izrade potvrde xxxxxxxxxxxxxxxxxxxx
		JPanel p = new JPanel();

		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		JButton wok = new JButton(Fun.Convert("Ok"));

		whelp.setMnemonic(KeyEvent.VK_H);
		wok.setMnemonic(KeyEvent.VK_O);

		// The parent is refreshed after every press, whether insert_all succeeded or returned
		// false.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				insert_all();

				if (parent != null)
					parent.pomrefresh();

			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

			}
		}); // wcancel
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});

		p.add(wok);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// xxxxxxxxxxxxxxxxx f o r m a xxxxxxxxxxxxxxxxxxxxxx
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);

	}

	public void actionPerformed(ActionEvent e) { // required by ActionListener
	}

	/**
	 * Shows errmsg in an error dialog owned by this frame.
	 */
	private void Greska(String errmsg) {

		Fun.ErrDialog(f1, errmsg);
	}

	// shranjivanje
	private boolean insert_all() {

		/**********************************************************************************
		 * READ PARAMETRI NIVEL 1
		 *********************************************************************************/

		ddd = w_datumod.getText();

		// insert_all returns true only when a new row was inserted and committed. It reads the
		// dates by position, so dateFormat must put a two-digit day first and a two-digit month at
		// positions 3–4, e.g. "05/03/2024" gives day 05, month 03, year 2024.
		dday = ddd.substring(0, 2);
		dmonth = ddd.substring(3, 5);
		dyear = ddd.substring(6);

		ddd1 = w_datumdo.getText();
		dday1 = ddd1.substring(0, 2);
		dmonth1 = ddd1.substring(3, 5);
		dyear1 = ddd1.substring(6);

		// The pieces are rebuilt as yyyy-MM-dd strings, e.g. 2024-03-05, and bound as text to the
		// date columns.
		novi_datum = dyear + "-" + dmonth + "-" + dday;
		novi_datum1 = dyear1 + "-" + dmonth1 + "-" + dday1;

		// 2. ako postoji potvrda za razdoblje
		try {

			novi_datum = dyear + "-" + dmonth + "-" + dday;
			novi_datum1 = dyear1 + "-" + dmonth1 + "-" + dday1;

			// upit
			String sql = "select *               " + "from tpdv           "
					+ "where poduzece  = " + p_poduzece
					+ "   and datumod   = ?"
					+ "   and datumdo   = ?";

			// A row for the same company with exactly this datumod and datumdo blocks the insert.
			// The error dialog is shown and nothing is written.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, novi_datum);
			stmt_read.setString(2, novi_datum1);
			ResultSet rs = stmt_read.executeQuery();
			// read da li postoji
			if (rs.next()) { // ako postoji
				Greska("Prijava poreza na dodatnu vrijednost već postoji");
				rs.close();
				stmt_read.close();

				return false;
			} else {
				rs.close();
				stmt_read.close();
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Greska(sqle.getLocalizedMessage());
			return false;
		}

		// sum the returns within the period into a new return for the whole period
		String str;

		try {

			// Auto-commit is turned off so the insert forms its own transaction; each exit path
			// after this point sets it back to true.
			con.setAutoCommit(false);

			// The inserted row is the company, the two bound dates, then the sums in the order
			// listed, so this list must follow the column order of tpdv. Only rows whose datumod
			// and datumdo both fall inside the range, ends included, are summed; e.g. twelve
			// monthly rows of 2023 become one row for 2023-01-01..2023-12-31. Without having
			// count(*) > 0 an empty match would still insert one row of null sums.
			str = "     insert into tpdv  ( select   "
					+ p_poduzece
					+ ", "
					+ "?,"
					+ "?,"
					+ "    sum(p0)  ,  "
					+ "    sum(p1) 	  ,  "
					+ "    sum(p11) 	  ,  "
					+ "    sum(p12) 	  ,  "
					+ "    sum(p121)	  ,  "
					+ "    sum(p122) 	  ,  "
					+ "    sum(p13) 	  ,  "
					+ "    sum(p21) 	  ,  "
					+ "    sum(p22) 	  ,  "
					+ "    sum(p211) 	  ,  "
					+ "    sum(p212) 	  ,  "
					+ "    sum(p221) 	  ,  "
					+ "    sum(p222) 	  ,  "
					+ "    sum(p231) 	  ,  "
					+ "    sum(p232) 	  ,  "
					+ "    sum(p241) 	  ,  "
					+ "    sum(p242) 	  ,  "
					+ "    sum(p251) 	  ,  "
					+ "    sum(p252) 	  ,  "
					+ "    sum(p31) 	  ,  "
					+ "    sum(p32) 	  ,  "
					+ "    sum(p311) 	  ,  "
					+ "    sum(p312) 	  ,  "
					+ "    sum(p321) 	  ,  "
					+ "    sum(p322) 	  ,  "
					+ "    sum(p331) 	  ,  "
					+ "    sum(p332) 	  ,  "
					+ "    sum(p342) 	  ,  "
					+ "    sum(p4) 	  ,  "
					+ "    sum(p5) 	  ,  "
					+ "    sum(p6) 	  ,  "
					+ "    sum(p123)    ,  "
					+ "    sum(p351) 	  ,  "
					+ "    sum(p352)    ,  "
					+ "    sum(p341) 	  ,  "
					+ "    sum(p362) 	  ,  "
					+ "    sum(p221_23) ,  "
					+ "    sum(p222_23) ,  "
					+ "    sum(p321_23) ,  "
					+ "    sum(p322_23) ,  "
					+ "    sum(p351_23) ,  "
					+ "    sum(p352_23) ,  "
					+ "    sum(p124)       "
					+ " from tpdv    "
					+ " where poduzece  = "

					+ p_poduzece
					+ "   and datumod  between ? and ?"

					+ "   and datumdo  between ? and ?"
					+ "   having count(*) > 0"
					+ "  )";

			// insert
			PreparedStatement stmt = con
					.prepareStatement(str);
			// Parameters 1–2 are the new row's dates, 3–4 bound datumod and 5–6 bound datumdo, all
			// from the same two strings.
			stmt.setString(1, novi_datum);
			stmt.setString(2, novi_datum1);
			stmt.setString(3, novi_datum);
			stmt.setString(4, novi_datum1);
			stmt.setString(5, novi_datum);
			stmt.setString(6, novi_datum1);

			int w_rows = stmt.executeUpdate();

			// The commit runs before the row count is checked. When nothing matched, no row was
			// written and the message goes to the red label instead of a dialog.
			con.commit();
			if (w_rows == 0) {
				con.setAutoCommit(true);
				poruka.setText(Fun.Convert("Nema podataka za odabrano razdoblje !"));
				return false;
			}

		} catch (Exception sqle) {
			// Errors raised while rolling back or showing the dialog are swallowed, so the method
			// still returns false.
			try {
				con.rollback();
				con.setAutoCommit(true);
				System.out.println("rollback");
				Greska(sqle.getLocalizedMessage());
			} catch (Exception e) {
			}

			return false;
		}

		// xxxxxxxxxxxxxxxxxxxxxxxxxxx k r a j xxxxxxxxxxxxxxxxxxxxxxxxx

		try {
			// Restores auto-commit after a successful insert so later use of con commits each
			// statement again.
			con.setAutoCommit(true);
		} catch (Exception e) {
		}

		return true;

	}

	/**
	 * With a second Pd32p01 parameter this is not a JVM entry point; the caller passes the seven
	 * args and the parent window to refresh.
	 */
	public static void main(String[] args, Pd32p01 prnt) {

		try {

			// Create an instance of the window
			Pd32p01_4 frm = new Pd32p01_4(args, prnt);
			frm.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}

	}

}
