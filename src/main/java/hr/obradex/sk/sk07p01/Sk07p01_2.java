/*
 * Edits one interest-rate row of table tstope, keyed by company, rate code and validity date, in a
 * small Swing form. main reads the company context from arguments 0 to 6, loads settings through
 * IniXml and opens the shared static JDBC connection. Only then does it build the frame, whose
 * constructor uses that connection and arguments 7 and 8 to load the row. The OK button validates
 * the type, recomputes the annual rate and runs the update and its log entry in one transaction.
 * It then calls Sk07p01.Sk07p01_refresh().
 */
package hr.obradex.sk.sk07p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvrkam_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Sk07p01_2 extends MyJFrame implements ActionListener {
	private NumberFormat cijeli_brojevi;

	// fiksne varijable
	public static String w_prghelp =  "Sk07p01_2";
	public static String helpDirectory ="";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory ="";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";

	/**
	 * Shared by the constructor, the OK handler and upd_tstope; opened in main, which must run
	 * before a frame is built, and closed when the window closes.
	 */
	public static Connection con;

	// definirane varijable
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";

	public JFormattedTextField w_sifkam; 
	public JFormattedTextField w_nazkam; 
	public JFormattedTextField w_datkam; 
	public JFormattedTextField w_stopa; 
	public JFormattedTextField w_tipkam; 
	public JFormattedTextField w_godstopa;

	public Tvrkam_Combo Cvrkam; // combo vrste kamata

	protected JLabel poruka;

	/**
	 * Holds the message of the last exception in upd_tstope so the OK handler can rethrow it and
	 * show it in the error dialog.
	 */
	public String werrmsg = "";

	/**
	 * Argument 7 must be the integer rate code and argument 8 the validity date as dd.MM.yyyy.
	 * Both identify the row loaded here and later updated.
	 */
	public Sk07p01_2(String args[]) {
		super.setTitle("Mijenjanje kamatnih stope");

		// Read parameters from command line
		w_poduzece = args[0].trim();

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		// Two decimals and no grouping separators, so the text read back by MyDouble.parseDouble
		// has no thousands separators.
		DecimalFormat stopa = new DecimalFormat("###0.00");
		DecimalFormat tipkam = new DecimalFormat("0");
		DecimalFormat sifkam = new DecimalFormat("0");

		w_sifkam = new JFormattedTextField(sifkam);
		w_nazkam = new JFormattedTextField(); 
		w_datkam = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy")); 
		w_stopa = new JFormattedTextField(stopa);
		w_tipkam = new JFormattedTextField(tipkam);
		w_godstopa = new JFormattedTextField(stopa);

		// set initial values
		w_sifkam.setValue(new Integer(0));
		w_nazkam.setValue(new String(" "));

		w_datkam.setValue(new Date());
		w_stopa.setValue(new Double(0));
		w_tipkam.setValue(new Integer(1));
		w_godstopa.setValue(new Double(0));

		// The combo is built around w_sifkam, so it must be created after that field exists.
		Cvrkam = new Tvrkam_Combo(w_sifkam,15,w_poduzece);

		// labels
		JLabel l_sifkam = new JLabel(Fun.Convert("[ifra kamata  "));
		JLabel l_nazkam = new JLabel(Fun.Convert("Naziv kamata  "));
		JLabel l_datkam = new JLabel(Fun.Convert("Datum va\u017eenja "));
		JLabel l_stopa = new JLabel(Fun.Convert("Stopa "));
		JLabel l_tipkam = new JLabel(Fun.Convert("Vrsta kamata "));
		JLabel l_godstopa = new JLabel(Fun.Convert("Godi\u0161nja stopa "));

		// ---------------
		// set labels
		// ---------------

		l_sifkam.setLabelFor(w_sifkam);
		l_nazkam.setLabelFor(w_nazkam);
		l_datkam.setLabelFor(w_datkam);
		l_stopa.setLabelFor(w_stopa);
		l_tipkam.setLabelFor(w_tipkam);
		l_godstopa.setLabelFor(w_godstopa);

		w_sifkam.setToolTipText(Fun.Convert("\u005b\u0069\u0066\u0072\u0061\u0020\u006b\u0061\u006d\u0061\u0074\u0061"));
		w_nazkam.setToolTipText(Fun.Convert("\u004e\u0061\u007a\u0069\u0076\u0020\u006b\u0061\u006d\u0061\u0074\u0061"));
		w_datkam.setToolTipText(Fun.Convert("\u0044\u0061\u0074\u0075\u006d\u0020\u0076\u0061\u017e\u0065\u006e\u006a\u0061"));
		w_stopa.setToolTipText(Fun.Convert("\u004b\u0061\u006d\u0061\u0074\u006e\u0061\u0020\u0073\u0074\u006f\u0070\u0061"));
		w_tipkam.setToolTipText(Fun.Convert("\u0054\u0069\u0070\u0020\u006b\u0061\u006d\u0061\u0074\u0061\u0020\u0031\u002d\u0067\u006f\u0064\u0069\u0161\u006e\u006a\u0061\u0020\u0032\u002d\u004d\u006a\u0065\u0073\u0065\u010d\u006e\u0061"));
		w_godstopa.setToolTipText(Fun.Convert("\u0047\u006f\u0064\u0069\u0161\u006e\u006a\u0061\u0020\u006b\u0061\u006d\u0061\u0074\u006e\u0061\u0020\u0073\u0074\u006f\u0070\u0061"));

		// message field, needed before reading data
		poruka = new JLabel(" ");

		// ---------------------------
		// Read data into form
		// ---------------------------

		w_sifkam.setValue(new Integer(Integer.parseInt(  args[7])  ));
		try {
			String ddd1 = args[8];

			// Reorders dd.MM.yyyy into yyyy-MM-dd by fixed positions: characters 0-1 are the day,
			// 3-4 the month and 6 onward the year, so the argument must use two-digit day and
			// month.
			String dday1 = ddd1.substring(0,2);
			String dmonth1 = ddd1.substring(3,5);
			String dyear1 = ddd1.substring(6);
			String novi_datum1 = dyear1+"-"+dmonth1+"-"+dday1;

			String sql = "select * from tstope where "
				+ "        poduzece = ?      and sifkam = ? and " 
				+ "         datkam  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_sifkam.getText());
			stmt_read.setString(3, novi_datum1);
			ResultSet rs = stmt_read.executeQuery();

			if(rs.next()) {

				try {
					SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
					// The stored date is parsed as yyyy-MM-dd and shown through the field's
					// dd.MM.yyyy formatter.
					w_datkam.setValue(datpom.parse(rs.getString("datkam")));
				}
				catch(Exception sqlf) {
					w_datkam = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy")); 
				}

				w_stopa.setValue(new Double(rs.getDouble("stopa")));
				w_tipkam.setValue(new Integer(rs.getInt("tipkam")));
				w_godstopa.setValue(new Double(rs.getDouble("godstop")));

			}
			else {
				// No matching row: the editable inputs are locked so OK has nothing to change, and
				// the message stays visible in red.
				poruka.setForeground(Color.red);
				poruka.setText("Podaci misteriozno nestali ");
				w_stopa.setEditable(false);
				w_tipkam.setEditable(false);
				w_godstopa.setEditable(false);
			}

			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// --------------------------------------------
		// edit fields - EDITABLE - NOT EDITABLE
		// --------------------------------------------

		w_godstopa.setEditable(false);
		w_sifkam.setEditable(false);
		w_datkam.setEditable(false);

		// Only the combo's first child component is disabled, which keeps the rate type from being
		// picked here.
		Cvrkam.getComponent(0).setEnabled(false);

		w_sifkam.setColumns(5); 
		w_nazkam.setColumns(25); 
		w_datkam.setColumns(6); // "dd.MM.yyyy"
		w_stopa.setColumns(5); 
		w_tipkam.setColumns(1); 
		w_godstopa.setColumns(5);

		// ---------------------------
		// process focus events
		// ---------------------------

		w_nazkam.setEditable(false);

		w_stopa.requestFocus();

		// Leaving the type field recalculates the annual rate, so the displayed value follows the
		// type and the rate before OK is pressed.
		w_tipkam.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				ctrl_godstopa();
			}  
		});  

		w_sifkam.addFocusListener(new FocusAdapter() {
			// The code field is read-only, so any focus it gets is passed on to the rate field.
			public void focusGained(FocusEvent e) {
				w_stopa.requestFocus();
			}  
		});  

		// --------------------------------------------
		// message field
		// --------------------------------------------

		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// --------------------------------------------
		// top,middle,bottom part of display
		// --------------------------------------------

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);

		// One constraints object is reused for every cell, and only the grid position changes
		// between components. The rows are label and field pairs from 0 to 4.
		c.anchor = GridBagConstraints.EAST;
		c.insets.left = 20; // left space
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifkam, c);
		textControlsPane.add(l_sifkam);

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifkam, c);
		textControlsPane.add(w_sifkam);

		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Cvrkam, c);
		textControlsPane.add(Cvrkam);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_datkam, c);
		textControlsPane.add(l_datkam);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datkam, c);
		textControlsPane.add(w_datkam);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_stopa, c);
		textControlsPane.add(l_stopa);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_stopa, c);
		textControlsPane.add(w_stopa);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_tipkam, c);
		textControlsPane.add(l_tipkam);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_tipkam, c);
		textControlsPane.add(w_tipkam);

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_godstopa, c);
		textControlsPane.add(l_godstopa);

		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_godstopa, c);
		textControlsPane.add(w_godstopa);

		// --------------------------------------------
		// MESSAGE LINE
		// --------------------------------------------

		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 6;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		// --------------------------------------------
		// BOTTOM part
		// --------------------------------------------

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);

		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		// set keyboard Mneumonics
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		// ok
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");

				// The checks run in order and stop at the first one that fails, each leaving its
				// own text in poruka. ctrl_godstopa runs last so the annual rate written to the
				// database is recomputed from the current inputs.
				if(!ctrl_tipkam() ) {
					return;
				}

				if(!ctrl_sifkam()) {
					return;
				}

				if(!ctrl_godstopa()) {
					return;
				}

				try {
					// The update and its log entry run in one transaction, so both are committed
					// together. The rollback path is reached if upd_tstope reports failure.
					con.setAutoCommit(false);
					if(!upd_tstope()) {
						// upd_tstope catches its own exceptions and returns false, so the failure
						// is rethrown here to reach the rollback path with the saved message.
						throw new Exception(werrmsg);
					}
					con.commit();
				}
				catch (Exception sqle) {
					try {
						con.rollback();
						con.setAutoCommit(true);
						System.out.println("rollback");
						Fun.ErrDialog(null,sqle.getLocalizedMessage());
					}
					catch (Exception e1) {

					}
				}
				// Restores auto-commit on both the success and the failure path, so later
				// statements on the shared connection commit on their own.
				try {con.setAutoCommit(true);}
				catch (Exception e3) {} 

				// Called after every OK attempt that passes validation, whether the transaction
				// committed or rolled back.
				Sk07p01.Sk07p01_refresh();

			}  
		});

		// cancel
		wcancel.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});

		// help
		whelp.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {
				// Opens helpDirectory/Sk07p01_2.pdf through Fun.run, and only prints a failure.
				String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
				try {
					Fun.run(ppp);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}

		});

		p.add(wok);
		p.add(wcancel);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// --------------------------------------------
		// contentpane
		// --------------------------------------------

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);

	}

	public void actionPerformed(ActionEvent e) {
	}

	private boolean clear_data() {
		return true;
	}

	/**
	 * Accepts exactly one character that parses to 1 or 2. Empty text, longer text and other
	 * digits all move focus back to the field and show the same message.
	 */
	private boolean ctrl_tipkam() {

		if(w_tipkam.getText().trim().length() == 0) {
			w_tipkam.requestFocus();
			poruka.setText(Fun.Convert("Tip kamata mo\u017ee biti samo 1-godi\u0161nja ili 2-mjese\u0105na"));
			return false;
		}

		if(w_tipkam.getText().trim().length() > 1) {
			w_tipkam.requestFocus();
			poruka.setText(Fun.Convert("Tip kamata mo\u017ee biti samo 1-godi\u0161nja ili 2-mjese\u0105na"));
			return false;
		}

		int i1 =  Integer.parseInt(w_tipkam.getText());
		if(i1 < 1 || i1 > 2) {
			w_tipkam.requestFocus();
			poruka.setText(Fun.Convert("Tip kamata mo\u017ee biti samo 1-godi\u0161nja ili 2-mjese\u0105na"));
			return false;
		}

		return true;
	}

	/**
	 * Rejects an empty code and any code longer than one character. The message is set and false
	 * is returned in those cases.
	 */
	private boolean ctrl_sifkam() {
		try {
			if(w_sifkam.getText().trim().length() == 0) {
				w_sifkam.requestFocus();
				poruka.setText(Fun.Convert("\u0160ifra kamata ne mo\u017ee biti 0"));
				return false;
			}

			if(w_sifkam.getText().trim().length() > 1) {
				w_sifkam.requestFocus();
				poruka.setText(Fun.Convert("\u0160ifra kamata ne mo\u017ee biti 0"));
				return false;
			}

			int i1 =  Integer.parseInt(w_tipkam.getText());
			if(i1 < 0) {
				w_tipkam.requestFocus();
				poruka.setText(Fun.Convert("\u0160ifra kamata ne mo\u017ee biti 0"));
				return false;
			}

			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return false;

	}

	/**
	 * For type 1 the annual rate equals the entered rate. For any other type the entered rate is
	 * taken as a rate per month and compounded over the year: annual =
	 * 100*((1+rate/100)^(daysInYear/daysInMonth) - 1), where daysInMonth comes from the month of
	 * w_datkam. Example: rate 1.00 in a 30-day month of a 365-day year gives an exponent of 365/30
	 * ≈ 12.167, so annual ≈ 100*(1.01^12.167 - 1) ≈ 12.87. Any parse failure returns false, which
	 * stops the OK handler.
	 */
	private boolean ctrl_godstopa() {

		try {
			int i1 =  Integer.parseInt(w_tipkam.getText());

			if(i1 == 1) {
				w_godstopa.setValue(new Double(MyDouble.parseDouble(w_stopa.getText())));
			}
			else {
				// izracunava unosi w_godstopa
				// nosim datum w_datkam.getText()

				String ddd = w_datkam.getText();

				String dday = ddd.substring(0,2);
				String dmonth = ddd.substring(3,5);
				String dyear = ddd.substring(6);

				Calendar calendar = Calendar.getInstance();
				// Calendar months are zero-based, hence the minus one. The same fixed positions as
				// in the constructor split dd.MM.yyyy.
				calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday));

				int w_monthday = calendar.getActualMaximum (Calendar.DAY_OF_MONTH);

				// nalazim broj dana u godini

				calendar.set(Integer.parseInt(dyear), 1, 1);
				int pomdat = calendar.getActualMaximum (Calendar.DAY_OF_MONTH);

				double w_godday = 365;

				if(pomdat == 29) {
					w_godday = 366;
				}

				double pom_stopa = MyDouble.parseDouble(w_stopa.getText());

				double pom_godstop =  100*(Math.pow(1+pom_stopa/ 100 ,w_godday / w_monthday) -1);


				w_godstopa.setValue(new Double(pom_godstop));
			}

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return false;	
	}

	/**
	 * Writes the rate, the type and the derived annual rate to the row picked by company, code and
	 * date. The date is converted from the read-only display field, so the key matches the row
	 * loaded at startup. Returns false after any exception and keeps its message in werrmsg for
	 * the caller's rollback.
	 */
	private boolean upd_tstope() {

		try {

			String ddd1 = w_datkam.getText();

			String dday1 = ddd1.substring(0,2);
			String dmonth1 = ddd1.substring(3,5);
			String dyear1 = ddd1.substring(6);
			String novi_datum1 = dyear1+"-"+dmonth1+"-"+dday1;

			PreparedStatement stmt = con.prepareStatement(

					"update tstope set "
					+ "        stopa    = ?,"
					+ "         tipkam   = ?,"
					+ "         godstop  = ?   where "
					+ "                         "
					+ " poduzece = ?      and sifkam = ? and " 
					+ "         datkam  = ?"

			);

			stmt.setDouble(1, MyDouble.parseDouble(w_stopa.getText()) ); 
			stmt.setInt(2, Integer.parseInt(w_tipkam.getText())  ); 
			stmt.setDouble(3, MyDouble.parseDouble(w_godstopa.getText()) ); 
			stmt.setString(4, w_poduzece);
			stmt.setString(5, w_sifkam.getText());
			stmt.setString(6, novi_datum1);

			stmt.executeUpdate();

			// The log line holds the operating-system user name and the text of the prepared
			// statement. It runs on the same connection, inside the caller's transaction.
			Fun.progLog(con, w_poduzece, w_nivo, w_skladiste, w_trgovina,  w_godina, w_status, w_operater,
					w_prghelp, System.getProperty("user.name") + "  Mijenjam  " + stmt.toString());

			// The green success text is set before commit. If commit then fails, the caller's
			// error dialog reports the failure.
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promijenjeni");
			clear_data();
			return true;

		} catch (Exception sqle) {
			werrmsg = sqle.getMessage();
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return false;

	}

	/**
	 * Arguments 0 to 6 fill the static context, and the constructor also reads 0, 7 and 8, so at
	 * least nine arguments are required.
	 */
	public static void main(String[] args) {

		// read parameters from command line

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		JFrame.setDefaultLookAndFeelDecorated(true);

		try {    	 
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Any key missing from the settings becomes the literal "N/A", which then fails at driver
		// loading or connecting.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory  = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		try {
			String databaseDriverName = dbDriver;
			// Loads the JDBC driver class named in the settings so DriverManager can resolve
			// dbUrl. A failure here leaves con unset, and the frame still opens.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(
					dbUrl, 
					dbUser, 
					dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		JFrame frame = new Sk07p01_2(args);

		// Closing the window closes the shared connection. Any close error is only printed.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {

				try {
					con.close();

				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		frame.pack();

		Fun.center(frame);
		frame.setVisible(true);
	}

}
