/*
 * Shows a form for editing one currency row of the `tvalute` table, keyed by company and currency
 * code. `main` copies its arguments into static fields, loads settings through `IniXml` and opens
 * the shared static JDBC `con`; only then does it build the frame. The order matters because the
 * constructor reads the row with `con` and takes the company from `p_poduzece`. The OK button
 * checks the fields in turn, writes them back with `upd_data` and, on success, asks `Vp01p01` to
 * refresh its list. The window-closing handler closes `con`.
 */
package hr.obradex.mpvp.vp01p01;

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
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Vp01p01_2 extends MyJFrame implements ActionListener {
	/**
	 * Integer format with grouping turned off, so 1234 would print as "1234" rather than "1,234".
	 */
	private NumberFormat cijeli_brojevi;
	public static String  w_prghelp    = "Vp01p01_2";
	public static String helpDirectory	= "";
	public static String databaseDirectory	= "";
	public static String sNameOfPdf			= "";
	public static String acrobatpath		= "";
	public static String pdfDirectory		= "";
	public static String dbDriver			= "";
	public static String dbUrl              = "";
	public static String dbUser             = "";
	public static String dbPassword         = "";
	/**
	 * One connection shared by every instance through this static field; `main` opens it and the
	 * window-closing handler closes it.
	 */
	public static Connection con;
	/**
	 * Run parameters held as strings and parsed where used; `main` overwrites them from `args[0]`
	 * to `args[6]`, and they stay "0" or "" until then.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo     = "0";
	public static String p_skladiste= "0";
	public static String p_trgovina = "0";
	public static String p_godina   = "0";
	public static String p_status   = "0";
	public static String p_operater = "";

	/**
	 * Status line for validation errors, not-found notices and the save result, coloured red for
	 * errors and dark green for success.
	 */
	protected 	JLabel poruka;
	public String werrmsg = "";


	// tvalute
	public JFormattedTextField w_poduzece,w_sifval,w_kratval,w_nazval,w_drzava,w_jedinica,w_pozdrav;

	public JLabel l_poduzece          = null;
	public JLabel l_sifval            = null;
	public JLabel l_kratval           = null;
	public JLabel l_nazval            = null;
	public JLabel l_drzava            = null;
	public JLabel l_jedinica          = null;
	public JLabel l_pozdrav           = null;

	/**
	 * Expects at least eight arguments, because `args[7]` holds the currency code to edit.
	 */
	public Vp01p01_2(String[] args) throws ParseException {

		super.setTitle("Mijenjanje valuta");

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		// maske za tekstualna polja
		MaskFormatter mf_naziv    = new MaskFormatter("**************************************************");
		MaskFormatter mf_naziv100 = new MaskFormatter("****************************************************************************************************");
		MaskFormatter al03 = new MaskFormatter("***");

		// Numeric pattern for codes: no grouping and at least one digit, so 0 shows as "0".
		DecimalFormat sifra	 = new DecimalFormat ("###0");

		w_poduzece  = new JFormattedTextField(sifra);
		w_sifval    = new JFormattedTextField(sifra);
		w_kratval   = new JFormattedTextField(al03);
		w_nazval    = new JFormattedTextField(mf_naziv100);
		w_drzava    = new JFormattedTextField(mf_naziv100);
		w_jedinica  = new JFormattedTextField(sifra);
		w_pozdrav   = new JFormattedTextField(mf_naziv);

		// Every field gets a starting value, so a field stays valid even when the read below finds
		// no row.
		w_poduzece.setValue(new Integer(0));
		w_sifval.setValue(new Integer(0));
		w_kratval.setValue(new String(""));
		w_nazval.setValue(new String(""));
		w_drzava.setValue(new String(""));
		w_jedinica.setValue(new Integer(0));
		w_pozdrav.setValue(new String(""));

		l_poduzece          = new JLabel(Fun.Convert("Poduzeće"));
		l_sifval            = new JLabel(Fun.Convert("Šifra valute"));
		l_kratval           = new JLabel(Fun.Convert("Kratki naziv"));
		l_nazval            = new JLabel(Fun.Convert("Naziv valute "));
		l_drzava            = new JLabel(Fun.Convert("Država"));
		l_jedinica          = new JLabel(Fun.Convert("Jedinica"));
		l_pozdrav           = new JLabel(Fun.Convert("Pozdrav"));

		l_poduzece.setLabelFor(w_poduzece);
		l_sifval.setLabelFor(w_sifval);
		l_kratval.setLabelFor(w_kratval);
		l_nazval.setLabelFor(w_nazval);
		l_drzava.setLabelFor(w_drzava);
		l_jedinica.setLabelFor(w_jedinica);
		l_pozdrav.setLabelFor(w_pozdrav);

		w_poduzece.setToolTipText(Fun.Convert("[ifra poduze}a"));
		w_sifval.setToolTipText(Fun.Convert("[ifra valute"));
		w_kratval.setToolTipText(Fun.Convert("Kratki naziv valute"));
		w_nazval.setToolTipText(Fun.Convert("Naziv valute"));
		w_drzava.setToolTipText(Fun.Convert("Država valute"));
		w_jedinica.setToolTipText(Fun.Convert("Nominalna jedinica"));
		w_pozdrav.setToolTipText(Fun.Convert("Standardni pozdrav"));

		// Company and currency code make up the key; both are set before the read because the
		// query takes the currency code from this field's text.
		w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
		w_sifval.setValue(new Integer(Integer.parseInt(args[7])));

		poruka  = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red); 
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		// read record
        try {
			String sql = "select * from tvalute "
				       + " where poduzece = ? " 
	 	               + " and "
                       + "       sifval   = ? ";
	        PreparedStatement stmt_read = con.prepareStatement(sql);
	        stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
	        stmt_read.setInt(2, Integer.parseInt(w_sifval.getText().trim()));
	        ResultSet rs = stmt_read.executeQuery();
			if (rs.next()){
				w_kratval .setValue(myGetString(rs,"kratval"));
				w_nazval  .setValue(myGetString(rs,"nazval"));
				w_drzava  .setValue(myGetString(rs,"drzava"));
				// `myGetInt` maps SQL NULL to 0, which the OK check for `w_jedinica` then rejects
				// as out of range.
				w_jedinica.setValue(new Integer(myGetInt(rs,"jedinica")));
				w_pozdrav .setValue(myGetString(rs,"pozdrav"));
			}else{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Valuta misteriozno nestala :)) "));
			}
            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
			sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

		// The key fields are read-only because `upd_data` uses them in its WHERE clause to find
		// the row to change.
		w_poduzece.setEditable(false);
		w_sifval.setEditable(false);
 
		w_poduzece.setColumns(3);
		w_sifval.setColumns(3);
		w_kratval.setColumns(3);
		w_nazval.setColumns(30);
		w_drzava.setColumns(30);
		w_jedinica.setColumns(3);
		w_pozdrav.setColumns(30);

		w_sifval.requestFocus();

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		// Grid layout: labels sit in column 0 and fields in column 1, rows 0 to 6 in the same
		// order. Each pair shares a row index, so a new field needs the same `gridy` in both
		// blocks.
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight  = 1;
		gridbag.setConstraints(l_poduzece, c);
		textControlsPane.add(l_poduzece);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight  = 1;
		gridbag.setConstraints(l_sifval, c);
		textControlsPane.add(l_sifval);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight  = 1;
		gridbag.setConstraints(l_kratval, c);
		textControlsPane.add(l_kratval);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight  = 1;
		gridbag.setConstraints(l_nazval, c);
		textControlsPane.add(l_nazval);

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight  = 1;
		gridbag.setConstraints(l_drzava, c);
		textControlsPane.add(l_drzava);

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight  = 1;
		gridbag.setConstraints(l_jedinica, c);
		textControlsPane.add(l_jedinica);

		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight  = 1;
		gridbag.setConstraints(l_pozdrav, c);
		textControlsPane.add(l_pozdrav);

		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight  = 1;
	    gridbag.setConstraints(w_poduzece, c);
		textControlsPane.add(w_poduzece); 

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight  = 1;
	    gridbag.setConstraints(w_sifval, c);
		textControlsPane.add(w_sifval);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight  = 1;
	    gridbag.setConstraints(w_kratval, c);
		textControlsPane.add(w_kratval);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight  = 1;
	    gridbag.setConstraints(w_nazval, c);
		textControlsPane.add(w_nazval);

		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight  = 1;
	    gridbag.setConstraints(w_drzava, c);
		textControlsPane.add(w_drzava);

		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight  = 1;
	    gridbag.setConstraints(w_jedinica, c);
		textControlsPane.add(w_jedinica);

		c.gridx = 1;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight  = 1;
	    gridbag.setConstraints(w_pozdrav, c);
		textControlsPane.add(w_pozdrav);

		// The message spans the full width at row 10. Empty rows take no space, so this places it
		// just below the last field.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor    = GridBagConstraints.CENTER; 
		c.gridx = 0;
		c.gridy = 10;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(
			BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder("")
				,BorderFactory.createEmptyBorder(5,5,5,5)));

		//All of the controls now added to a panel
		//named textControlsPane.
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel buttonPane = new JPanel();

		JButton wok    = new JButton    ("OK");
		JButton wcancel    = new JButton(Fun.Convert("Clear"));
		JButton whelp   = new JButton (Fun.Convert("Pomo}"));
 
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		// Checks run in screen order and stop at the first failure, which sets the message and
		// moves focus to that field. The greeting field is optional. Example: with a name entered
		// and the country left empty, the country check fails and no update runs.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				if (   ctrl_Unos_Ob(w_sifval,l_sifval,3)
					&& ctrl_Unos_Ob(w_kratval,l_kratval)
					&& ctrl_Unos_Ob(w_nazval,l_nazval)
					&& ctrl_Unos_Ob(w_drzava,l_drzava)
					&& ctrl_Unos_Ob(w_jedinica,l_jedinica,4)
				) {
					// The caller's list is refreshed only when the update raised no exception.
					if (upd_data()) {

						// refresh lista
						Vp01p01.pomrefresh();
					}

				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Builds the path `helpDirectory/Vp01p01_2.pdf` from `w_prghelp` and passes it to
				// `Fun.run`; failures are only printed.
				String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
				try {
					Fun.run(ppp);
				} catch ( Exception e ) {
					e.printStackTrace();
				}
			}
		});

		buttonPane.add(wok);
		buttonPane.add(wcancel);
		buttonPane.add(whelp);
		
		// The layout is set after the buttons are added; `BoxLayout` lays out whatever children
		// the panel holds when it is laid out, so the order does not change the result.
		BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
		buttonPane.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(buttonPane);
		setContentPane(contentPane);

	} // end of konstruktor


	/**
	 * Empty body; each button carries its own anonymous listener.
	 */
	public void actionPerformed(ActionEvent e) {

	} // end of actionPerformed

	/**
	 * Also resets the read-only currency code to 0. A later OK then stops at the range check on
	 * the code, because 0 lies outside 1–999. Always returns true.
	 */
	private boolean clear_data() {

		w_sifval    .setValue(new Integer(0));
		w_kratval   .setValue(new String(""));
		w_nazval    .setValue(new String(""));
		w_drzava    .setValue(new String(""));
		w_jedinica  .setValue(new Integer(0));
		w_pozdrav   .setValue(new String(""));

		w_sifval.requestFocus();

		return true;
	}

	/**
	 * Mandatory check: fails when the trimmed text is empty, sets a red message naming the field's
	 * label and moves focus there.
	 */
	private boolean ctrl_Unos_Ob(JFormattedTextField polje, JLabel ime_polja) {

		if (polje.getText().trim().compareTo("") == 0) {
			poruka.setForeground(Color.red);
			poruka.setText("Unos obavezan → " + ime_polja.getText());
			polje.requestFocus();
			return false;
		}
		return true ;
	}

	/**
	 * Adds a range check after the mandatory check: the value must be nonzero and below
	 * 10^maxdigit. Example: maxdigit 3 gives 1000 >= 1000, which is rejected, while 999 passes.
	 * Messages exist only for maxdigit 1 to 4; any other maxdigit skips the switch and returns
	 * true even when out of range. Negative values pass the check.
	 */
	private boolean ctrl_Unos_Ob(JFormattedTextField polje, JLabel ime_polja,int maxdigit) {

		if (polje.getText().trim().compareTo("") == 0) {
			poruka.setForeground(Color.red);
			poruka.setText("Unos obavezan → " + ime_polja.getText());
			polje.requestFocus();
			return false;
		}

		int vrijednost = Integer.parseInt(polje.getText().trim());
		if (vrijednost == 0 || vrijednost >= Math.pow(10,maxdigit)) {
			switch (maxdigit) {
				case 1:
					poruka.setForeground(Color.red);
					poruka.setText(ime_polja.getText() + " → Dozvoljeni interval brojeva → 1 - 9");
					polje.requestFocus();
					return false;
				case 2:
					poruka.setForeground(Color.red);
					poruka.setText(ime_polja.getText() + " → Dozvoljeni interval brojeva → 1 - 99");
					polje.requestFocus();
					return false;
				case 3:
					poruka.setForeground(Color.red);
					poruka.setText(ime_polja.getText() + " → Dozvoljeni interval brojeva → 1 - 999");
					polje.requestFocus();
					return false;
				case 4:
					poruka.setForeground(Color.red);
					poruka.setText(ime_polja.getText() + " → Dozvoljeni interval brojeva → 1 - 9999");
					polje.requestFocus();
					return false;
			}
		}
		return true ;
	}

	/**
	 * Writes the five editable columns back to the row matching company and currency code. On
	 * success it shows a green confirmation and clears the form. On any exception it shows the
	 * error text and returns false, so the list is not refreshed.
	 */
	private boolean upd_data() {
        try {
			PreparedStatement stmt = con.prepareStatement
				("update tvalute         "
                 + " set kratval = ? , "
				 + "       nazval  = ? , "
				 + "       drzava  = ? , "
				 + "       jedinica= ? , "
				 + "       pozdrav = ?   " 

// where
 		         + " where poduzece  = ? " 
	 	         + " and "
                 + "       sifval    = ? "
                );

            stmt.setString (1,w_kratval.getText().trim()     );
            stmt.setString (2,w_nazval.getText().trim()      );
            stmt.setString (3,w_drzava.getText().trim()      );
            // Not trimmed, unlike the other fields; the "###0" format puts no spaces in numeric
            // text.
            stmt.setInt    (4,Integer.parseInt(w_jedinica.getText()) );
            stmt.setString (5,w_pozdrav.getText().trim()     );
            stmt.setInt    (6,Integer.parseInt(p_poduzece.trim()) );
            stmt.setInt    (7,Integer.parseInt(w_sifval.getText().trim()) );
            // The row count is not checked, so an update that matches no row still reports
            // success.
            stmt.executeUpdate();
            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci promijenjeni");
            stmt.close();
			clear_data();
         } catch (Exception sqle) {
			sqle.printStackTrace();
            System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText("Podaci nisu promijenjeni → " + sqle.getMessage());
			return false;
       }

	return true;
	}

	/**
	 * Returns "" for SQL NULL. If `getString` itself throws, the exception is swallowed and the
	 * result stays null.
	 */
	protected String myGetString(ResultSet oRs, String val) {
		String rs = null;
		try {
			rs = oRs.getString(val);
			if (oRs.wasNull())
				rs = "";
		}catch (Exception e) { }
		return rs;
	}

	/**
	 * Returns 0 both for SQL NULL and when the lookup throws.
	 */
	protected int myGetInt(ResultSet oRs, String val) {
		int rs = 0;
		try {
			rs = oRs.getInt(val);
			if (oRs.wasNull())
				rs = 0;
		}catch (Exception e){ }
		return rs;
	}

	/**
	 * Arguments 0 to 6 set the static run parameters, and the whole array is then passed on so the
	 * constructor can read `args[7]`.
	 */
	public void main(String[] args) throws ParseException {

	    p_poduzece=args[0];
	    p_nivo=args[1];
	    p_skladiste=args[2];
	    p_trgovina=args[3];
	    p_godina=args[4]; 
	    p_status=args[5]; 
	    p_operater=args[6];

		JFrame.setDefaultLookAndFeelDecorated(true);

        try {
            // Loads settings into `IniXml.opcije`. A failure here is only printed, and each lookup
            // below then falls back to "N/A".
            IniXml.IniXml();
        }catch ( Exception ep) {
           ep.printStackTrace();
        }

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl   = IniXml.opcije.get("dbUrl"    ,"N/A");
        dbUser     = IniXml.opcije.get("dbUser"    ,"N/A");
        dbPassword = IniXml.opcije.get("dbPassword","N/A");

        // database connection
        try {
            String databaseDriverName =dbDriver;
            // Loads the driver class named in the settings so `DriverManager` can find it. A
            // failure is printed and leaves `con` unset, so the constructor's read falls into its
            // catch.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
			sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
		JFrame frame = new Vp01p01_2(args);

		// Closes the shared connection when the window is closed; errors, including an unset
		// `con`, are only printed.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				}catch (Exception sqle) {
					sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				}
			}
		});

		frame.pack();
		Fun.center(frame);
		frame.setVisible(true);

	} // main

} // end of class
