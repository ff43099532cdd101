/*
 * Opens a small Swing window that loads one row of table tpodbil and deletes that row from the
 * database when OK is pressed. main stores args[0] to args[6] in static session fields, loads
 * settings through IniXml and opens the shared JDBC connection con, and only then builds the
 * frame, because the constructor already queries through con. The constructor takes the row key
 * from args[7], reads the row's name with citaj_podbil and makes both fields read-only. OK runs
 * ctrl_konto, then ins_data inside a manual transaction that is committed or rolled back, and then
 * calls Gk02p01.pomrefresh.
 */
package hr.obradex.gk.gk02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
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
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Gk02p01_3 extends MyJFrame implements ActionListener {

	//	global formatters
    private NumberFormat cijeli_brojevi; 
	/**
	 * Base name of the help file: with helpDirectory "/h", the Help button opens
	 * "/h/Gk02p01_3.pdf".
	 */
	public static String w_prghelp = "Gk02p01_3";
	/**
	 * main fills this and the following settings from IniXml.opcije, and each one falls back to
	 * "N/A" when its key is absent.
	 */
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Shared connection. main opens it before the constructor runs, and closing the window closes
	 * it. If opening fails it stays null, and each query then throws a NullPointerException that
	 * its surrounding catch handles.
	 */
	public static Connection con;
	/**
	 * Company key from args[0]; both SQL statements bind it as the first parameter.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";
	/**
	 * Status line: green for success and red for errors; the blank-key branch of ctrl_konto keeps
	 * whatever colour was set last.
	 */
	JLabel poruka;
	public String werrmsg = "";

	//  polja control
	public JFormattedTextField w_podbil;
	public JFormattedTextField w_nazpodbil;

	static int w_konto8 = 0;


//	-------- setup button ------
	public final JButton wok;

	/**
	 * Needs at least eight arguments and an already opened con. If args[7] is not a plain integer,
	 * Integer.parseInt throws a NumberFormatException out of the constructor.
	 */
	public Gk02p01_3(String[] args) throws ParseException {
		//	title of the window frame
		super.setTitle("Brisanje podbilanci");
		setSize(450,150); 

		//	centering the window frame
		Fun.center(this); 

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		
		  // Each '*' in a MaskFormatter accepts any character, so the name field holds 30
		  // characters.
		  MaskFormatter mf_naziv40 = new MaskFormatter("******************************");

		 
		  // Shows whole numbers without grouping, for example 12 as "12" and 0 as "0".
		  DecimalFormat podbil = new DecimalFormat("##0");


//		input fields
                w_podbil = new JFormattedTextField(podbil);
                w_nazpodbil = new JFormattedTextField(mf_naziv40);
//		setting field default values
		w_podbil.setValue(new Integer(0));
		w_nazpodbil.setValue(new String(""));


//		  initialization of the control's labels
		JLabel l_podbil = new JLabel(Fun.Convert("Podbilanca"));
		JLabel l_nazpodbil = new JLabel(Fun.Convert("Naziv podbilance"));

//		mnemonic access to text fields
		l_podbil.setLabelFor(w_podbil);
		l_nazpodbil.setLabelFor(w_nazpodbil);

		//  setting ToolTipText
		w_podbil.setToolTipText(Fun.Convert("Podbilanca"));
		w_nazpodbil.setToolTipText(Fun.Convert("Naziv podbilance"));
		// Replaces the default 0 with the key from args[7], for example "12". ctrl_konto and
		// ins_data both read this field's text.
		w_podbil.setValue(new Integer(Integer.parseInt(args[7])));

		// The return value is ignored. If the row is missing, a red message is shown and the name
		// field stays "".
		citaj_podbil(args);

		// With both fields read-only, OK can only delete the loaded key. Clear is the one way to
		// change it, and it resets the key to 0.
		w_podbil.setEditable(false);
		w_nazpodbil.setEditable(false);


		//Set the number of characters and columns in this text field.
		w_podbil.setColumns(2);
		w_nazpodbil.setColumns(20);

		// give text box focus
		w_podbil.requestFocus(); 

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());

		//	Constructing the entry screen
		JPanel textControlsPane = new JPanel();
//		adding OK button
		wok = new JButton("OK");
//		setting mnemonic option for the buttons
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);
		


		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");

				// Nothing touches the database unless the key passes validation.
				if (ctrl_konto()) {
					try {
						// Turning auto-commit off makes the delete wait for the commit below, so a
						// failure can still be rolled back.
						con.setAutoCommit(false);
						// ins_data catches its own exceptions and returns false; a false result
						// is raised as an exception so a failed delete reaches the rollback branch.
						if (!ins_data()) throw new Exception(Fun.Convert("Podaci nisu brisani"));
						// Disables OK only after a successful delete, so the same key cannot be
						// submitted again.
						wok.setEnabled(false);
						con.commit();
					}
					catch (Exception sqle) {
						try {
							con.rollback();
							// Auto-commit is restored here on failure and again below on every
							// path, so later statements on con commit automatically.
							con.setAutoCommit(true);
							System.out.println("rollback");
							Fun.ErrDialog(null, sqle.getLocalizedMessage());
						}
						catch (Exception e1) {}
					}
					try {con.setAutoCommit(true);
					}
					catch (Exception e1) {}

				// Called after every validated OK, whether the delete committed or rolled back.
				Gk02p01.pomrefresh();

				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
//			clear screen
				clear_data();
			}
		});
		
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Fun.run receives the PDF path as a one-element array.
				String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
				try {Fun.run(ppp);}
				catch (Exception e) {e.printStackTrace();}
			}
		});

	//poruke u sredini
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		
// Layout the text controls and buttons in a panel.
		String[] constraints =
		{
		"l_podbil.top=form.top+10", "l_podbil.left=form.left+20", 
		"w_podbil.top=l_podbil.top", "w_podbil.left=w_nazpodbil.left", 
		"l_nazpodbil.top=l_podbil.bottom+10", "l_nazpodbil.left=form.left+20",
		"w_nazpodbil.top=l_nazpodbil.top", "w_nazpodbil.left=l_nazpodbil.right+20",
		"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",
		"wok.bottom=form.bottom-8", "wok.right=form.hcenter-20",
		"wcancel.bottom=wok.bottom", "wcancel.top=wok.top", "wcancel.left=wok.right+4",
		"whelp.bottom=wcancel.bottom","whelp.top=wcancel.top","whelp.left=wcancel.right+4"
		};

		// Each component is added under the same name that the constraint strings use, for example
		// "wok" or "por".
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		textControlsPane.add("l_podbil", l_podbil);
		textControlsPane.add("w_podbil", w_podbil);
		textControlsPane.add("l_nazpodbil", l_nazpodbil);
		textControlsPane.add("w_nazpodbil", w_nazpodbil);

		textControlsPane.add("por",por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		setContentPane(textControlsPane);
	}

	/**
	 * Kept empty; each button has its own anonymous listener.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Returns true in every case, and the only caller ignores the result.
	 */
	private boolean clear_data() {
		w_podbil.setValue(new Integer(0));
		w_nazpodbil.setValue(new String(""));
		return true;
	}

	private boolean ctrl_konto() {
		// Blank text and 0 are rejected: Clear resets the read-only field to 0, and no podbil is 0
		// (Gk02p01_1 refuses it), so OK after Clear is refused.
		if ((w_podbil.getText().trim().length() ==0)) { 
			w_podbil.requestFocus(); 
			poruka.setText(Fun.Convert("Unos podbilance je obavezan ! ")); 
			return false; 
			}
		// Only the exact text "0" matches here.
		if (w_podbil.getText().trim().compareTo("0") == 0) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Podbilanca ne mo`e biti 0 !"));
			return false;
			}

		return true;
	}

	
	/**
	 * Deletes the row matching the company and the displayed key. The affected-row count is not
	 * checked, so deleting zero rows still returns true and shows "Podaci brisani".
	 */
	private boolean ins_data() {
		try {
			//	BRISANJE iz DATABASE -a
			String wbrisi = "delete " +
			"from tpodbil   " +
			"where poduzece = ?" +
			" and   podbil    = ?" 
			;
							
			PreparedStatement stmt = con.prepareStatement(wbrisi);
			stmt.setString(1, p_poduzece);
			stmt.setString(2, w_podbil.getText());

			stmt.executeUpdate();	
		    stmt.close();		    
			// Resets the colour to green, because an earlier error may have left it red.
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci brisani");

			return true;
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Looks up the row for args[7] and copies its nazpodbil column into the name field. Returns
	 * true on a hit, and false when no row matches or an exception occurs.
	 */
	private boolean citaj_podbil(String[] args) {
		try {
			String sql = "select * from tpodbil where " +
			"     poduzece = ?" +
			" and podbil    = ?"
			;
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			// Binds the raw argument after trimming it, not the value formatted into w_podbil.
			stmt_read.setString(2, (args[7]).trim());
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Podbilanca ne postoji !! "));
				stmt_read.close();
				return false;
			}
			// If nazpodbil is SQL NULL, new String(null) throws a NullPointerException, and the
			// method returns false without closing the statement.
			w_nazpodbil.setValue(new String(rs.getString("nazpodbil")));
			stmt_read.close();
			return true;
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}
	
	/**
	 * Argument order: company, level, warehouse, shop, year, status, operator, then the key in
	 * args[7], which the constructor reads.
	 */
	public static void main(String[] args) throws ParseException {
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		JFrame.setDefaultLookAndFeelDecorated(true);

		try {IniXml.IniXml();}
		catch (Exception ep) {ep.printStackTrace();}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		
		try {
			String databaseDriverName = dbDriver;
			// Loads the driver class named in the settings. On any failure con stays null, and the
			// frame is still built and shown.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		JFrame frame = new Gk02p01_3(args);
		// Closes the shared connection when the window is closing.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				}
				catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		frame.setVisible(true);
	}

}
