/*
 * Shows a small window where the operator enters the translated version of one stored text line
 * for one country code. The constructor reads settings through IniXml and opens a JDBC connection.
 * It loads the original text from tractxt and any existing translation from tractxt_lang, both
 * keyed by p_poduzece, p_prg and p_redni, with p_drzava added for the translation. The OK button
 * runs ctrl_all, then ins_data inside one transaction. Saving and closing the window both call
 * pomrefresh on the parent, and closing also releases the shared connection con.
 */
package hr.obradex.mpvp.vp03p12;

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
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * Keeps the startup values from args and the connection used by the constructor, the button
 * handlers and ins_data; the connection stays open until the window closes.
 */
public class Vp03p12_1 extends MyJFrame {
	public String w_prghelp = "Vp03p12_1";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Stays null if opening fails; every later use then throws inside a try block whose catch
	 * absorbs it.
	 */
	public Connection con;
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String p_drzava = "";
	public String p_prg = "";
	public String p_redni = "";
	JLabel poruka;
	Vp03p12_0 parent;
	Vp03p12_1 frame;
	String werrmsg = "";
	JFormattedTextField w_redni;
	JFormattedTextField w_opis;
	JFormattedTextField w_opis0;

	/**
	 * args must hold at least ten entries in the order read below, or an
	 * ArrayIndexOutOfBoundsException stops construction before the window is built; prnt is
	 * refreshed after each save and on close.
	 */
	public Vp03p12_1(String args[], Vp03p12_0 prnt) {
		super.setTitle("Prijevod tekstova");
		frame = this;
		parent = prnt;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_drzava = args[7];
		p_prg = args[8];
		p_redni = args[9];
		// A failure here is only printed; each option lookup below still runs and passes "N/A" as
		// its default.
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
			String databaseDriverName = dbDriver;
			// The driver class named in the settings is loaded before DriverManager opens the
			// connection; any failure is printed and leaves con unset.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}		
		// Each step has its own try, so a failing close still reaches pomrefresh and the parent
		// reloads in every case.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception ez) {
				}
				try {
					parent.pomrefresh();
				} catch (Exception ez) {
				}
				
			}
		});
		this.setSize(550, 200);
		Fun.center(this);
		DecimalFormat f_redni = new DecimalFormat("#0");
		MaskFormatter f_opis = null;
		try {
			// In MaskFormatter each '*' accepts any character, so both text fields share one mask
			// that takes free text up to the mask's length.
			f_opis = new MaskFormatter("********************************************************************************************************************************************************************************************************");
		} catch (ParseException ez) {
		}
		w_redni = new JFormattedTextField(f_redni);
		w_opis0 = new JFormattedTextField(f_opis);
		w_opis = new JFormattedTextField(f_opis);
		// Start values are set so the fields hold a value before the database load and stay valid
		// if it fails.
		w_redni.setValue(new Integer(0));
		w_opis.setValue(new String(""));
		w_opis0.setValue(new String(""));
		JLabel l_redni = new JLabel(Fun.Convert("Redni broj "));
		JLabel l_opis = new JLabel(Fun.Convert("Prevod"));
		JLabel l_opis0 = new JLabel(Fun.Convert("Orginalni text"));
		l_redni.setLabelFor(w_redni);
		l_opis.setLabelFor(w_opis);
		l_opis0.setLabelFor(w_opis0);
		w_redni.setToolTipText(Fun.Convert("Redni broj polja"));
		w_opis.setToolTipText(Fun.Convert("Prevedeni tekst sa ra?una "));
		w_opis0.setToolTipText(Fun.Convert("Orginalni tekst sa ra?una "));
		w_redni.setColumns(2);
		w_opis.setColumns(20);
		w_opis0.setColumns(20);
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());		
		try{
			String sql = "select    poduzece "
					+ ",    redni    "
					+ ",    opis        "
					+ "from tractxt  "
					+ "where          poduzece = " + p_poduzece
					+ " and  prg      = '" + p_prg.trim() + "'"
					+ " and  redni    = " + p_redni.trim();
			Fun.MyDebug(sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			// Only the first row is used; when there is none, a fixed warning text goes into the
			// read-only original field instead.
			if (rs.next()) {
				w_opis0.setValue(new String(Fun.myGetString(rs, "opis")));
			} else {
				w_opis0.setValue(new String("GREŠKA !!!! ODUSTANI !!!!"));
			}
			stmt_read.close();
			sql = " select    poduzece "
					+ ",    redni    "
					+ ",    opis        "
					+ "from tractxt_lang  "
					+ "where          poduzece = " + p_poduzece
					+ " and  sifdrz   = " + p_drzava.trim()
					+ " and  prg      = '" + p_prg.trim() + "'"
					+ " and  redni    = " + p_redni.trim();
			Fun.MyDebug(sql);
			stmt_read = con.createStatement();
			rs = stmt_read.executeQuery(sql);
			poruka.setForeground(Color.green.darker());
			// An existing translation fills both fields; otherwise redni comes from p_redni (for
			// example "7" gives 7) and w_opis stays empty, so OK will later insert a new row.
			if (rs.next()) {
				w_redni.setValue(new Integer(Fun.myGetInt(rs,"redni")));
				w_opis.setValue(new String(Fun.myGetString(rs,"opis")));
			} else {
				w_redni.setValue(new Integer(Integer.parseInt(p_redni)));
			}
			stmt_read.close();
			// Only the translation is meant to be edited; redni and the original are shown for
			// reference and skipped by focus traversal.
			w_redni.setEditable(false);
			w_redni.setFocusable(false);
			w_opis0.setEditable(false);
			w_opis0.setFocusable(false);
			w_opis.requestFocus();
		} catch (Exception sqle) {
			// Any load failure makes redni and the translation read-only so no text can be typed.
			protect_all();
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		JPanel textControlsPane = new JPanel();
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);		
		// Autocommit is turned off so the select and the write in ins_data form one unit; a false
		// result is turned into an exception so it takes the same rollback path, and autocommit is
		// switched back on afterwards either way.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				if (ctrl_all()) {
					try {
						con.setAutoCommit(false);
						if (!ins_data()) {
							throw new Exception(" Greska kod dodavanja " + " !!");
						}
						con.commit();
						parent.pomrefresh();
					} catch (Exception sqle) {
						try {
							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");
							// When ins_data returned false, the dialog shows only the fixed
							// message, because ins_data has already printed the real cause.
							Fun.ErrDialog(null, sqle.getLocalizedMessage());
						} catch (Exception ez) {
						}						
					}
					try {
						con.setAutoCommit(true);
					} catch (Exception ez) {
					}
				}
			}
		});				
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The window is hidden and a WINDOW_CLOSING event is posted later on the event
				// thread, so the listener above closes the connection and refreshes the parent
				// just as the window's own close button does.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
					}
				});
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// The help path is helpDirectory, a slash, w_prghelp and ".pdf"; with
				// helpDirectory "/help" it gives "/help/Vp03p12_1.pdf".
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					hr.obradex.util.Fun.run(ppp);
				} catch (Exception ez) {
					ez.printStackTrace();
				}
			}
		});	
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));		
		// The layout places components by the names given to add below, so each name here must
		// match one of those strings. The buttons sit on one bottom row: wcancel ends just left of
		// the center, wok is to its left, and wizlaz and whelp follow to the right, with the
		// message panel just above the row.
		String[] constraints = {
				"l_redni.top=form.top+20",
				"l_redni.left=form.left+50",
				"w_redni.top=l_redni.top",
				"w_redni.left=l_redni.right+30",
				"l_opis0.top=l_redni.bottom+10",
				"l_opis0.left=form.left+50",
				"w_opis0.top=l_opis0.top",
				"w_opis0.left=w_redni.left",
				"l_opis.top=l_opis0.bottom+10",
				"l_opis.left=form.left+50",
				"w_opis.top=l_opis.top",
				"w_opis.left=w_redni.left",
				"por.bottom=wcancel.top-4",
				"por.hcenter=form.hcenter-2",				
				"wok.bottom=form.bottom-8",
				"wok.right=wcancel.left-4",
				"wcancel.bottom=wok.bottom",
				"wcancel.top=wok.top",
				"wcancel.right=form.hcenter-5",
				"wizlaz.bottom=wok.bottom",
				"wizlaz.top=wok.top",
				"wizlaz.left=wcancel.right+4",				
				"whelp.bottom=wok.bottom",
				"whelp.top=wok.top",
				"whelp.left=wizlaz.right+4",				
		};
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		textControlsPane.add("l_redni",l_redni);
		textControlsPane.add("w_redni",w_redni);
		textControlsPane.add("l_opis0",l_opis0);
		textControlsPane.add("w_opis0",w_opis0);
		textControlsPane.add("l_opis",l_opis);
		textControlsPane.add("w_opis",w_opis);
		textControlsPane.add("por",por);
		textControlsPane.add("wcancel",wcancel);
		textControlsPane.add("wizlaz",wizlaz);
		textControlsPane.add("whelp",whelp);
		textControlsPane.add("wok",wok);
		setContentPane(textControlsPane);		
	}

	/**
	 * Resets redni to p_redni and empties the translation; nothing is written to the database.
	 */
	private boolean clear_data(){
		w_redni.setValue(new Integer(Integer.parseInt(p_redni.trim())));
		w_opis.setValue(new String(""));
		w_redni.requestFocusInWindow();
		return true;
	}
	/**
	 * Makes redni and the translation read-only after a failed load.
	 */
	private boolean protect_all(){
		w_redni.setEditable(false);
		w_opis.setEditable(false);
		return true;
	}
	
	/**
	 * Parses the text shown in redni and rejects values below 1 with a message, for example the
	 * start value 0; text that does not parse throws out of this method into the OK handler.
	 */
	private boolean ctrl_all(){
		if (Integer.parseInt(w_redni.getText().trim()) < 1){
			w_redni.requestFocus() ; 
			poruka.setText(Fun.Convert("Unos rednog broja je obavezan !!! ")); 
			return false;} 
		return true;
	}
	
	/**
	 * Checks whether a translation row already exists for the key, then inserts a new row or
	 * updates opis. Any exception is printed and turned into false, and commit or rollback is left
	 * to the caller.
	 */
	private boolean ins_data(){
		try{
			String sql = " select opis "
					+ "from tractxt_lang "
					+ "where      poduzece = " + p_poduzece
					+ " and  sifdrz  = " + p_drzava.trim() 
					+ " and prg      = '" + p_prg.trim() + "'"
					+ " and redni    = " + w_redni.getText();
			Fun.MyDebug(sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			poruka.setForeground(Color.green.darker());
			PreparedStatement stmt;			
			// With no row yet, all five columns are written; poduzece and drzava are parsed as
			// ints, so non-numeric values throw and the method returns false.
			if (!rs.next()) {
				stmt = con.prepareStatement("insert into tractxt_lang ( "
						+ "poduzece , "
						+ "prg      , "
						+ "sifdrz   , "
						+ "redni    , "
						+ "opis       "
						+ ") values (?,?,?,?,?)");
				stmt.setInt(1, Integer.parseInt(p_poduzece));
				Fun.safeSetString(stmt, 2, p_prg.trim(), 50);
				stmt.setInt(3, Integer.parseInt(p_drzava.trim()));
				stmt.setInt(4, Integer.parseInt(w_redni.getText()));
				// The translation is trimmed and passed with 50 as the length argument, as is the
				// prg value above.
				Fun.safeSetString(stmt, 5, w_opis.getText().trim(), 50);
				poruka.setText("Podaci dodani");
			} else {
					// With an existing row only opis changes; the where clause repeats the key
					// values used by the select.
					stmt = con.prepareStatement(" update tractxt_lang "
							+ "set  opis  = ?"
							+ "    "
							+ "where      poduzece = " + p_poduzece
							+ " and  sifdrz  = " + p_drzava.trim() 
							+ " and prg      = '" + p_prg.trim() + "'"
							+ " and redni    = " + w_redni.getText()
							);
					Fun.safeSetString(stmt,1, w_opis.getText().trim(), 50);
					poruka.setText("Podaci promijenjeni");
				}
			Fun.MyDebug(stmt.toString());
			stmt.executeUpdate();
			stmt.close();
			stmt_read.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}					
	}
	
	/**
	 * The second parameter means this is not the JVM entry point; callers use it to build the
	 * window for a parent and show it.
	 */
	public static void main(final String args[],Vp03p12_0 prnt) {
		Vp03p12_1 frm = new Vp03p12_1(args, prnt);
		frm.setVisible(true);
	}

}
