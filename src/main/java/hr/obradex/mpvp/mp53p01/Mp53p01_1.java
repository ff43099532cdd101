/*
 * A Swing window that adds one row to the tdrzava table from four fields: a numeric code, a
 * two-letter code, a three-letter code and a name. The constructor copies the caller's args into
 * the p_ fields, reads settings through IniXml, opens the JDBC connection held in con and lays out
 * the form with XmFormLayout. OK runs ctrl_flds and then ins_data inside a manual transaction, and
 * it commits only when ins_data returns true. Izlaz hides the window and fires WINDOW_CLOSING,
 * whose listener closes con and asks the parent to refresh.
 */
package hr.obradex.mpvp.mp53p01;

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

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class Mp53p01_1 extends MyJFrame  {

	public String w_prghelp = "Mp53p01_1";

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
	 * One connection per window: opened in the constructor and closed by the window-closing
	 * listener. It stays null if the driver load or the connection fails.
	 */
	public Connection con;

	/**
	 * Filled from args in the constructor; no other code in this class reads them.
	 */
	public String p_poduzece = "0";
	public String p_nivo     = "0";
	public String p_skladiste= "0";
	public String p_trgovina = "0";
	public String p_godina   = "0";
	public String p_status   = "0";
	public String p_operater = "";

	public String p_sifra    = "";

	/**
	 * Status line under the form. ins_data sets it green for success and red for a duplicate.
	 * ctrl_flds keeps whatever colour was last set.
	 */
	JLabel poruka;

	Mp53p01 parent;
	Mp53p01_1 frame;

	String werrmsg = "";

	JFormattedTextField w_sifdrz, w_kod2, w_kod3, w_nazdrz;

	/**
	 * args must hold at least eight elements in the order read below, or an
	 * ArrayIndexOutOfBoundsException is thrown. prnt receives pomrefresh when the window closes.
	 */
	public Mp53p01_1(String[] args, Mp53p01 prnt) {

		this.setTitle("Unos država");

		frame = this;
		parent = prnt;

	    p_poduzece = args[0];
	    p_nivo      = args[1];
	    p_skladiste = args[2];
	    p_trgovina = args[3];
	    p_godina = args[4];
	    p_status = args[5];
	    p_operater = args[6];
	    p_sifra = args[7];

		// A failure here is only printed, and construction goes on to read the options.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {ep.printStackTrace();}
		helpDirectory      = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver   = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl      = IniXml.opcije.get("dbUrl", "N/A");
		dbUser     = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// If loading the driver or connecting throws, the error is printed and con stays null. The
		// later uses of con all sit inside try blocks.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

	 	// Each step has its own try, so a failed close still lets the parent refresh, and a null
	 	// parent is ignored.
	 	this.addWindowListener(new WindowAdapter(){
	 		public void windowClosing(WindowEvent e){
				try {                   
					con.close();
				} catch (Exception e1) {}
                try {
                    parent.pomrefresh();
                } catch (Exception e1) {}
	 		}
    	});
		setSize(550, 220);
		Fun.center(this);

		// "##0" takes whole numbers. In a MaskFormatter, '*' accepts any character, one per
		// position, so kod2 and kod3 hold exactly 2 and 3 characters. Unfilled positions show as
		// spaces, which is why later reads trim the text. For example, typing only "H" gives "H ",
		// which trims to length 1.
		DecimalFormat f_sifra = new  DecimalFormat("##0");
		javax.swing.text.MaskFormatter f_kod2 = null;
		javax.swing.text.MaskFormatter f_kod3 = null;
		javax.swing.text.MaskFormatter f_nazdrz = null;
		try { f_kod2 = new  javax.swing.text.MaskFormatter("**"); } catch ( java.text.ParseException e ){};
		try { f_kod3 = new  javax.swing.text.MaskFormatter("***"); } catch ( java.text.ParseException e ){};
		try { f_nazdrz = new  javax.swing.text.MaskFormatter("****************************************************************"); } catch ( java.text.ParseException e ){};

		w_sifdrz = new JFormattedTextField(f_sifra);
		w_kod2 = new JFormattedTextField(f_kod2);
		w_kod3 = new JFormattedTextField(f_kod3);
		w_nazdrz = new JFormattedTextField(f_nazdrz);

		w_sifdrz.setValue(new Integer(0));
		w_kod2.setValue(new String());
		w_kod3.setValue(new String());
		w_nazdrz.setValue(new String());

		JLabel l_sifdrz = new JLabel("Šifra države");
		JLabel l_kod2 = new JLabel("Dvoslovni kod");
		JLabel l_kod3 = new JLabel("Troslovni kod");
		JLabel l_nazdrz = new JLabel("Naziv države");

		l_sifdrz.setLabelFor(w_sifdrz);
		l_kod2.setLabelFor(w_kod2);
		l_kod3.setLabelFor(w_kod3);
		l_nazdrz.setLabelFor(w_nazdrz);

		w_sifdrz.setToolTipText("Šifra države po ISO-3166-1");
		w_kod2.setToolTipText("Dvoslovni kod npr. HR, SI, BA, SK");
		w_kod3.setToolTipText("Troslovni kod npr. HRV, SVN, BIH, SVK");
		w_nazdrz.setToolTipText("Naziv države");

		w_sifdrz.setColumns(3);
		w_kod2.setColumns(3);
		w_kod3.setColumns(3);
		w_nazdrz.setColumns(30);

		w_sifdrz.requestFocusInWindow();

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		JPanel textControlsPane = new JPanel();

		final JButton wok = new JButton("OK");
		final JButton wcancel = new JButton(Fun.Convert("Clear"));
		final JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		final JButton whelp = new JButton(Fun.Convert("Pomo}"));
	  	wok.setMnemonic(KeyEvent.VK_O);
	  	wcancel.setMnemonic(KeyEvent.VK_C);
	  	wizlaz.setMnemonic(KeyEvent.VK_I);
	  	whelp.setMnemonic(KeyEvent.VK_H);

		// Auto-commit is turned off so that ins_data's insert becomes permanent only when it
		// returns true. An exception rolls back and shows a dialog. Auto-commit is switched back
		// on afterwards on every path.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				if (ctrl_flds()) {
					try {
						con.setAutoCommit(false);
						if (ins_data()) con.commit();
						else con.rollback();
					} catch (Exception sqle) {
						try {
							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");
							Fun.ErrDialog(null, sqle.getLocalizedMessage());
						} catch (Exception e1) {}
					}
					try {
						con.setAutoCommit(true);
					} catch (Exception e1) {}
				}
			}
		});
		wcancel.addActionListener(new ActionListener() {
	  		public void actionPerformed(ActionEvent e){
	  			clear_data();
	  		}
		});
		wizlaz.addActionListener(new ActionListener() {
	  		public void actionPerformed(ActionEvent e){
	  			// Hiding the window and then dispatching WINDOW_CLOSING sends exit through the
	  			// same listener as the close box, so the connection is closed and the parent
	  			// refreshed.
	  			SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
					}
				});
			}
		});
        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                String[] ppp = new String[1];
                // Builds the help file path. For example, a helpDirectory of "/help" gives
                // "/help/Mp53p01_1.pdf".
                ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
                try {Fun.run(ppp);} catch (Exception e){e.printStackTrace();};
            }
        });

		JPanel por = new JPanel();
 		por.setLayout(new GridLayout());
 		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

    	// Each rule ties one edge or centre of a named component to another component or to the
    	// form, plus an offset. w_kod2 starts 8 past its label, and the other three fields copy
    	// that left edge through w_sifdrz, so all four fields line up. wcancel ends 2 left of the
    	// form's centre, wok sits to its left, and wizlaz and whelp follow to its right.
    	String[] constraints = {
			"l_sifdrz.top=form.top+20",
			"l_sifdrz.left=form.left+20",

			"w_sifdrz.vcenter=l_sifdrz.vcenter",
			"w_sifdrz.left=w_kod2.left",

			"l_kod2.top=l_sifdrz.bottom+12",
			"l_kod2.left=l_sifdrz.left",

			"w_kod2.vcenter=l_kod2.vcenter",
			"w_kod2.left=l_kod2.right+8",

			"l_kod3.top=l_kod2.bottom+12",
			"l_kod3.left=l_sifdrz.left",

			"w_kod3.vcenter=l_kod3.vcenter",
			"w_kod3.left=w_sifdrz.left",

			"l_nazdrz.top=l_kod3.bottom+12",
			"l_nazdrz.left=l_sifdrz.left",

			"w_nazdrz.vcenter=l_nazdrz.vcenter",
			"w_nazdrz.left=w_sifdrz.left",

			"por.bottom=wcancel.top-4",
			"por.hcenter=form.hcenter",

			"wok.bottom=form.bottom-8",
			"wok.right=wcancel.left-4",

			"wcancel.bottom=wok.bottom",
			"wcancel.top=wok.top",
			"wcancel.right=form.hcenter-2",

			"wizlaz.bottom=wok.bottom",
			"wizlaz.top=wok.top",
			"wizlaz.left=wcancel.right+4",

			"whelp.bottom=wok.bottom",
			"whelp.top=wok.top",
			"whelp.left=wizlaz.right+4"
    	};

    	XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);

		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300,300));

		// The names given to add must match the identifiers used in the constraint strings.
		textControlsPane.add("l_sifdrz", l_sifdrz);
		textControlsPane.add("w_sifdrz", w_sifdrz);
		textControlsPane.add("l_kod2", l_kod2);
		textControlsPane.add("w_kod2", w_kod2);
		textControlsPane.add("l_kod3", l_kod3);
		textControlsPane.add("w_kod3", w_kod3);
		textControlsPane.add("l_nazdrz", l_nazdrz);
		textControlsPane.add("w_nazdrz", w_nazdrz);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		setContentPane(textControlsPane);


	} 

	/**
	 * Resets every field to its starting value and returns focus to the code field. It always
	 * returns true.
	 */
	private boolean clear_data() {
		w_sifdrz.setValue(new Integer(0));
		w_kod2.setValue(new String());
		w_kod3.setValue(new String());
		w_nazdrz.setValue(new String());
		w_sifdrz.requestFocusInWindow();
		return true;
	}

	/**
	 * Checks run in order, and the first failure focuses its field, writes a message and returns
	 * false. For example, "0" passes both length checks and is still rejected by the zero test.
	 * The three-letter code is not checked and may be empty. A two-letter code must trim to
	 * exactly 2 characters.
	 */
	private boolean ctrl_flds() {
		if (w_sifdrz.getText().trim().length() == 0) {
			w_sifdrz.requestFocus();
			poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
			return false;
		}
		if (w_sifdrz.getText().trim().length() > 3) {
			w_sifdrz.requestFocus();
			poruka.setText(Fun.Convert("Šifra ne može biti duža od 3 mjesta ! "));
			return false;
		}
		if (Integer.parseInt(w_sifdrz.getText().trim()) == 0) {
			w_sifdrz.requestFocus();
			poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
			return false;
		}

		if (w_nazdrz.getText().trim().length() == 0) {
			w_nazdrz.requestFocus();
			poruka.setText("Unos naziva države je obavezan ! ");
			return false;
		}

		if (w_kod2.getText().trim().length() != 2) {
			w_kod2.requestFocus();
			poruka.setText("Unos kratice je obavezan ! ");
			return false;
		}

		return true;
	}

	/**
	 * Inserts the form values unless a row with the same sifdrz exists. Returns false on a
	 * duplicate or an error; the error is shown in an error dialog, and the caller then rolls back
	 * instead of committing.
	 */
	private boolean ins_data() {
		// get a statement object
		try {
			// Prepared before the existence check. On a duplicate it is closed without being run.
			PreparedStatement stmt = con.prepareStatement(
				"insert into tdrzava ( sifdrz, kod2  , kod3  , nazdrz)"+
				" values (?,?,?,?)");

			// Looks for an existing row with the same numeric code, using the field text exactly
			// as shown.
			String sql = "select * from tdrzava  where"+
				" sifdrz = "+ w_sifdrz.getText();

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			// Sets the colour back to green so that a success message after an earlier red
			// duplicate message appears green.
			poruka.setForeground(Color.green.darker());
			if (rs.next()) {
				stmt.close();
				stmt_read.close();
				Fun.ErrSound();
				poruka.setForeground(Color.red);
				poruka.setText("Šifra već postoji!");
				return false;
			} else {
				// The code is parsed from the untrimmed text. The three strings are passed with
				// limits of 2, 3 and 64.
				stmt.setInt(1, Integer.parseInt(w_sifdrz.getText()));
				Fun.safeSetString(stmt, 2, w_kod2.getText().trim(), 2);
				Fun.safeSetString(stmt, 3, w_kod3.getText().trim(), 3);
				Fun.safeSetString(stmt, 4, w_nazdrz.getText().trim(), 64);

				stmt.executeUpdate();
				stmt.close();
				stmt_read.close();

				// On success the form is cleared for the next entry, and the green "Podaci dodani"
				// is shown.
				clear_data();
				poruka.setText("Podaci dodani");
				return true;
			}
 		} catch (Exception sqle) {
 			sqle.printStackTrace();
 			System.out.println(sqle.getMessage());
 			Fun.ErrDialog(null, sqle.getLocalizedMessage());
 			return false;
 		}
	}

	/**
	 * Takes the parent as a second argument, so it is not a JVM entry point. It builds the window
	 * and shows it on the calling thread.
	 */
	public static void main(final String[] args, final Mp53p01 prnt) {

			final Mp53p01_1 frm = new Mp53p01_1(args, prnt);
			frm.setVisible(true);
	}


}
