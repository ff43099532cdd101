/*
 * Builds a window that prepares one company's data for a new year: the company and year come from
 * args, and the year is shown in a locked field. Pressing OK first runs ctrl_pod, which refuses if
 * tbroj already holds counters with sifdok 801 to 805 for that company and year. Otherwise, with
 * auto-commit off, ins_prg inserts the year's counters and copies five tables' rows from the
 * previous year into the new one. Success commits; any failure rolls everything back and shows an
 * error dialog. Closing the window closes the connection opened in the constructor.
 */
package hr.obradex.ok.ok90p01;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Ok90p01 extends MyJFrame implements ActionListener {
	private NumberFormat cijeli_brojevi;
	public String w_prghelp = "Ok90p01";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;
	/**
	 * Filled from args in constructor order; p_poduzece and p_godina must be integer text, since
	 * both are parsed with Integer.parseInt.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "0";

	protected JLabel poruka;
	public String werrmsg = "";

	public JFormattedTextField w_poduzece;

	public JFormattedTextField w_godina;

	/**
	 * Holds this frame for use inside the anonymous listeners.
	 */
	Ok90p01 f1;

	public Ok90p01(String args[]) {
		super.setTitle(Fun.Convert("Početno stanje za Obrtničke knjige"));
		f1 = this;
		// args

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// -- parametri
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		try {
			// --- Load the JDBC driver ---
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();

			// --- Create a connection to the database ---
			con = java.sql.DriverManager.getConnection(dbUrl, dbUser,
					dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		f1.setSize(550, 240);

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		// w_godina
		java.text.DecimalFormat f_format = new java.text.DecimalFormat("###0");
		w_godina = new JFormattedTextField(f_format);
		// The year comes only from args[4], and the field is disabled and not editable, so the
		// user cannot change it; text that is not an integer makes the constructor throw
		// NumberFormatException.
		w_godina.setValue(new Integer(Integer.parseInt(p_godina)));
		JLabel w_godinaLabel = new JLabel(
				Fun.Convert("Godina za koju kreiramo početno stanje OK"));
		w_godinaLabel.setLabelFor(w_godina);
		w_godina.setToolTipText(Fun.Convert("Godina  stanja "));
		w_godina.setEditable(false);
		w_godina.setEnabled(false);
		w_godina.setColumns(5);

		// -- poruka krace:
		poruka = new JLabel("");
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		// ------------------ panel 1 toolbar------------------

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		// insets top left bottom right
		c.insets.left = 20;
		c.insets.top = 10;

		// w_godina
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_godinaLabel, c);
		textControlsPane.add(w_godinaLabel);
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_godina, c);
		textControlsPane.add(w_godina);

		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		// Rows 2 to 13 hold nothing and GridBagLayout gives empty rows no height, so the message
		// shows just below the year row.
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		// ---------------------- panel 1 --------------------------------------
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);

		// ----------------------- panel 3 button bar--------------------------
		JPanel p = new JPanel();
		// buttons
		JButton wok = new JButton("OK");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		// actionlistener

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Clears any earlier message so only this attempt's outcome is shown; ctrl_pod
				// runs while auto-commit is still on.
				poruka.setText(" ");
				if (ctrl_pod()) {
					try {
						// With auto-commit off, the counter inserts and all five copies form one
						// transaction: commit keeps them all, rollback drops them all.
						con.setAutoCommit(false);
						// ins_prg catches its own exceptions and returns false, so this throw is
						// what sends its failures to the rollback below, with this text shown in
						// the dialog.
						if (!ins_prg()) {
							throw new Exception(
									" Greška - kod kreiranja početnog stanja!");
						} else {
							con.commit();
						}
					} catch (Exception sqle) {

						// Rollback, restoring auto-commit and the error dialog share one try, so
						// if rollback throws, the rest is skipped without a message.
						try {
							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");
							Fun.ErrDialog(null, sqle.getLocalizedMessage());
						} catch (Exception ep) {
						}
					}
					// Runs after success and failure alike, returning the connection to
					// auto-commit for the next press.
					try {
						con.setAutoCommit(true);
					} catch (Exception ep) {
					}
				}

			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception ppm) {
					ppm.printStackTrace();
				}
			}
		});

		p.add(wok);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// -------------------- main frame --------------------------------
		f1.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				// A failure to close, including a connection that was never opened, is printed.
				try {
					// --- Close the connection to the database
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// --------------------------- Main dijalog ----------------------------
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
		Fun.center(f1);

	}

	// ------------- action performed ------------------------------

	public void actionPerformed(ActionEvent e) {

	}

	/** kontrola unosa moze li se dozvoliti snimanje */
	private boolean ctrl_pod() {
		// Counts tbroj rows for this company and year with sifdok from 801 to 805 inclusive;
		// count(*) always yields one row, so rs.next() needs no check. A count above zero writes a
		// red message and returns false. If the query throws, the exception is only printed and
		// result stays true.
		boolean result = true;
		try {
			String sql = " select count(*) from tbroj where "
					+ "       poduzece = ?"
					+ " and  godina   = ?"
					+ " and  sifdok   between 801 and 805 ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_godina.getText()));
			ResultSet rs = stmt_read.executeQuery();
			rs.next();
			if (Fun.myGetInt(rs, 1) > 0) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Ve} postoje broja~i za "
						+ w_godina.getText().trim() + "  godinu!"));
				result = false;
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return result;
	}

	/** kreiranje brojača i prijenos šifarnika iz prethodne godine */
	private boolean ins_prg() {
		// Every insert here runs on the connection the caller set to manual commit, so nothing is
		// kept unless the caller commits; any exception is printed and turned into false.
		try {
			PreparedStatement stmt = con
					.prepareStatement("insert into tbroj ("
							+ "  poduzece " + ", godina   " + ", sifdok   "
							+ ", oj       " + ", broj        " + ")"
							+ " values (?,?,?,?,?)"

					);
			// i runs 801, 802, 803 and 804, giving four counters with oj 0 and broj 1; the one
			// prepared statement is reused, with all five parameters set again on each pass.
			for (int i = 801; i < 805; i++) {
				stmt.setInt(1, Integer.parseInt(p_poduzece));
				stmt.setInt(2, Integer.parseInt(w_godina.getText()));
				stmt.setInt(3, i);
				stmt.setInt(4, 0);
				stmt.setInt(5, 1);
				stmt.executeUpdate();
			}
			// Counter 805 starts at 200000, while 806 and 813, added next, start at 1; seven
			// counter rows are inserted in all.
			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, Integer.parseInt(w_godina.getText()));
			stmt.setInt(3, 805);
			stmt.setInt(4, 0);
			stmt.setInt(5, 200000);
			stmt.executeUpdate();
			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, Integer.parseInt(w_godina.getText()));
			stmt.setInt(3, 806);
			stmt.setInt(4, 0);
			stmt.setInt(5, 1);
			stmt.executeUpdate();
			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, Integer.parseInt(w_godina.getText()));
			stmt.setInt(3, 813);
			stmt.setInt(4, 0);
			stmt.setInt(5, 1);
			stmt.executeUpdate();

			// Example: if the year field shows N, the company's rows stored under N-1 are copied
			// and stored under N.
			int nova_godina = Integer.parseInt(w_godina.getText());
			int stara_godina = Integer.parseInt(w_godina.getText()) - 1;

			Statement stmt_read = con.createStatement();
			// Each copy follows one pattern: select the company's rows of the old year, put the
			// new year in godina, and skip a row when the new year already has one with the same
			// key, here sifart. A rerun therefore adds only rows still missing instead of
			// duplicating them.
			String sqlstr = " insert into tartikli_ok  "
					+ "  (poduzece,     godina,       sifart,       nazart,      "
					+ " jmjere,       vrsta,        tippica,      sifpor,       robgru)  "
					+ "  select  " + "   t1.poduzece, " + nova_godina + ","
					+ "    t1.sifart, " + "    t1.nazart, " + "    t1.jmjere, "
					+ "    t1.vrsta,  " + "    t1.tippica,"
					+ "    t1.sifpor, " + "    t1.robgru  "
					+ "   from tartikli_ok t1 " + "  where t1.godina = "
					+ stara_godina + "  and t1.poduzece = "
					+ Integer.parseInt(p_poduzece) + "  and not exists (  "
					+ "    select 1 from tartikli_ok "
					+ "    where tartikli_ok.poduzece=t1.poduzece"
					+ "      and tartikli_ok.godina=" + nova_godina
					+ "      and tartikli_ok.sifart=t1.sifart " + "    limit 1) ";
			stmt_read.executeUpdate(sqlstr);

			// Same pattern for tjelo, keyed by sifjel.
			sqlstr = " insert into tjelo  "
					+ " (poduzece,     godina,       sifjel,       nazjel,      "
					+ " jm,           tip,          sifpor)   "
					+ " select    " + " t1.poduzece,  " + nova_godina + ","
					+ " t1.sifjel, " + " t1.nazjel, " + " t1.jm,     "
					+ " t1.tip,    " + " t1.sifpor  " + "  from tjelo t1 "
					+ " where t1.godina = " + stara_godina
					+ " and t1.poduzece = " + Integer.parseInt(p_poduzece)
					+ " and not exists (  " + "    select 1 from tjelo "
					+ "    where tjelo.poduzece=t1.poduzece"
					+ "      and tjelo.godina=" + nova_godina
					+ "      and tjelo.sifjel=t1.sifjel " + "    limit 1) ";
			stmt_read.executeUpdate(sqlstr);

			// Rows are matched on both sifjel and redbr, so one sifjel can carry several rows,
			// each copied once.
			sqlstr = " insert into tnormati_ok  "
					+ " (poduzece,    godina,      redbr,       sifjel,      "
					+ "sifart,      kolicina)  " + " select    " + " t1.poduzece,  "
					+ nova_godina + ", " + " t1.redbr,   " + " t1.sifjel,  "
					+ " t1.sifart,  " + " t1.kolicina " + " from tnormati_ok t1 "
					+ " where t1.godina = " + stara_godina
					+ " and t1.poduzece = " + Integer.parseInt(p_poduzece)
					+ " and not exists (  " + "    select 1 from tnormati_ok "
					+ "    where tnormati_ok.poduzece=t1.poduzece"
					+ "      and tnormati_ok.godina=" + nova_godina
					+ "      and tnormati_ok.sifjel=t1.sifjel "
					+ "      and tnormati_ok.redbr=t1.redbr " + "    limit 1) ";
			stmt_read.executeUpdate(sqlstr);

			// Keyed by sifpir; all four sifun columns are carried over.
			sqlstr = " insert into tpir  "
					+ " (poduzece,   godina,     sifpir,     inpr,       nazpir,     "
					+ "sifdje,     sifun1,     sifun2,     sifun3,     sifun4) "
					+ " select    " + " t1.poduzece,  " + nova_godina + ","
					+ " t1.sifpir, " + " t1.inpr,   " + " t1.nazpir, "
					+ " t1.sifdje, " + " t1.sifun1, " + " t1.sifun2, "
					+ " t1.sifun3, " + " t1.sifun4  " + " from tpir t1 "
					+ " where t1.godina = " + stara_godina + " and t1.poduzece = "
					+ Integer.parseInt(p_poduzece) + " and not exists (  "
					+ "    select 1 from tpir "
					+ "    where tpir.poduzece=t1.poduzece"
					+ "      and tpir.godina=" + nova_godina
					+ "      and tpir.sifpir=t1.sifpir " + "    limit 1) ";
			stmt_read.executeUpdate(sqlstr);

			// Keyed by sifrogr.
			sqlstr = " insert into trobgrup_ok  "
					+ " (poduzece,    godina,       sifrogr,      nazrogr)  "
					+ " select    " + " t1.poduzece, " + nova_godina + ", "
					+ " t1.sifrogr, " + " t1.nazrogr  "
					+ "   from trobgrup_ok t1 " + "  where t1.godina = "
					+ stara_godina + "  and t1.poduzece = "
					+ Integer.parseInt(p_poduzece) + "  and not exists (  "
					+ "    select 1 from trobgrup_ok "
					+ "    where trobgrup_ok.poduzece=t1.poduzece"
					+ "      and trobgrup_ok.godina=" + nova_godina
					+ "      and trobgrup_ok.sifrogr=t1.sifrogr " + "    limit 1) ";
			stmt_read.executeUpdate(sqlstr);

			stmt.close();
			stmt_read.close();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Početno stanje OK uspješno kreirano.");
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/** main to start independently */
	public static void main(String args[]) {
		// Starts the window on its own; the command-line args must hold the seven entries the
		// constructor reads.
		Ok90p01 tf = new Ok90p01(args);
		tf.setVisible(true);

	}

}// end of class
