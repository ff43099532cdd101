/*
 * Shows one row of table tclan read-only and deletes it when OK is pressed. main copies positional
 * arguments 0 to 6 into static fields, reads settings through IniXml, opens the shared static
 * Connection con, and only then builds the frame, because the constructor already queries through
 * con and w_poduzece. The constructor takes the row key from args[7], loads that tclan row into
 * formatted fields and locks them. OK runs ctrl_dok, which checks the code and that the partner
 * exists in tpartner, then ins_dok, which deletes the row, and then calls Od07p01.pomrefresh.
 * Closing the window closes con.
 */
package hr.obradex.od.od07p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;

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
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Buttons are wired through anonymous listeners built in the constructor, not through this class's
 * own actionPerformed.
 */
public class Od07p01_3 extends MyJFrame implements ActionListener {

	/**
	 * Grouping is turned off so that, for example, 1234 formats as "1234" and not with a thousands
	 * separator.
	 */
	private NumberFormat cijeli_brojevi;

	// *******************************************
	// Programski parametri
	// *******************************************
	
	// Program helpa

	public static String w_prghelp = "Od07p01_3";

	// ------------------------------------------
	// Ini file parametri
	// ------------------------------------------

	public static String helpDirectory = "";

	/**
	 * The ini settings start empty and main overwrites them from IniXml.opcije, getting "N/A" for
	 * any key that is absent.
	 */
	public static String databaseDirectory = "";

	public static String sNameOfPdf = "";

	public static String acrobatpath = "";

	public static String pdfDirectory = "";

	/**
	 * main uses these four values to load the JDBC driver and open con.
	 */
	public static String dbDriver = "";

	public static String dbUrl = "";

	public static String dbUser = "";

	public static String dbPassword = "";

	// ---------------------------------
	// Connect to DataBase
	// ---------------------------------

	public static Connection con;

	// ---------------------
	// Data from parameters
	// ---------------------

	public static String w_poduzece = "0";

	/**
	 * main fills these from args[1] to args[6] before the frame is built; w_poduzece, from
	 * args[0], is the company key bound into every query here.
	 */
	public static String w_nivo = "0";

	public static String w_skladiste = "0";

	public static String w_trgovina = "0";

	public static String w_godina = "0";

	public static String w_status = "0";

	public static String w_operater = "";

	// ---------------------
	// Program variables
	// ---------------------

	protected JLabel poruka;
	public String werrmsg = "";

	// -----------------------------------------------------------------------
	// Zaglavlje
	// -----------------------------------------------------------------------

	public JFormattedTextField w_sifclan;
	/**
	 * All header fields become read-only after loading, and the delete key is taken from
	 * w_sifclan's displayed text.
	 */
	public JFormattedTextField w_nazclan;
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_posto;
	JFormattedTextField w_brunet;

	
	/**
	 * The combo is bound to w_sifpart and the company code; its first child is disabled later so
	 * the partner cannot be changed through it.
	 */
	public Tpartner_Combo Csifpart;	
	
	// *******************************************
	// Izvr\\avanje forme i u\\itavanje parametara
	// *******************************************
	
	public Od07p01_3(String[] args) throws ParseException {

		// --------------------------------
		// Displej i centriranje forme
		// --------------------------------

		super.setTitle(Fun.Convert("Brisanje tipa \u010dlanarine"));

		setSize(600, 300);
		Fun.center(this);

		// --------------------------------
		// Formatirani i polja
		// --------------------------------

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		// "##0.00" always shows two decimals, so 5 is displayed as "5.00"; "##0" and "#####0" show
		// whole numbers with at least one digit.
		DecimalFormat f_posto   = new DecimalFormat("##0.00");
		DecimalFormat f_sifra   = new DecimalFormat("##0");
		DecimalFormat f_sifpart = new DecimalFormat("#####0");
		// In a MaskFormatter each '*' accepts any character, so the mask's length caps the name's
		// length.
		MaskFormatter f_naziv   = new MaskFormatter("******************************");
		DecimalFormat f_sifra2  = new DecimalFormat("#0");
		
		w_sifclan = new JFormattedTextField(f_sifra);
		w_nazclan = new JFormattedTextField(f_naziv);
		w_sifpart = new JFormattedTextField(f_sifpart);
		w_posto   = new JFormattedTextField(f_posto);
		w_brunet   = new JFormattedTextField(f_sifra2);
		// Typed starting values give each field a value of the right kind before the row is
		// loaded.
		w_sifclan.setValue(new Integer(0));
		w_nazclan.setValue(new String(""));
		w_sifpart.setValue(new Integer(0));
		w_posto.setValue(new Double(0.00));
		w_brunet.setValue(new Integer(0));
		
		// The combo is created after w_sifpart has a value, and it receives w_poduzece, which main
		// has already set.
		Csifpart = new Tpartner_Combo(w_sifpart, 15, w_poduzece);		

		// --------------------------------
		// Labele
		// --------------------------------

		final JLabel l_sifclan = new JLabel(Fun.Convert("[ifra \u010dlanarine : "));
		final JLabel l_nazclan = new JLabel(Fun.Convert("Naziv \u010dlanarine : "));
		final JLabel l_sifpart = new JLabel(Fun.Convert("Vjerovnik : "));
		final JLabel l_posto   = new JLabel(Fun.Convert("Postotak : "));
		final JLabel l_brunet  = new JLabel(Fun.Convert("Iz Neta/Bruta : "));
		
		// --------------------------------
		// Labels to fields
		// --------------------------------

		l_sifclan.setLabelFor(w_sifclan);
		l_nazclan.setLabelFor(w_nazclan);
		l_sifpart.setLabelFor(w_sifpart);
		l_posto.setLabelFor(w_posto);
		l_brunet.setLabelFor(w_brunet);

		// --------------------------------
		// Tool Tips
		// --------------------------------

		w_sifclan.setToolTipText(Fun.Convert("[ifra \u010dlanarine "));
		w_nazclan.setToolTipText(Fun.Convert("Naziv \u010dlanarine "));
		w_sifpart.setToolTipText(Fun.Convert("Vjerovnik - {ifra partnera "));
		w_posto.setToolTipText(Fun.Convert("Postotak : "));
		w_brunet.setToolTipText(Fun.Convert("Iz Neta/Bruta : "));
		
		// The row key comes from args[7], so at least eight arguments are needed; a missing or
		// non-numeric value throws here, the exception leaves the constructor, and main's outer
		// catch prints "Error in main" without showing a window.
		w_sifclan.setValue(new Integer(Integer.parseInt(args[7])));

		// --------------------------------
		// Poruke
		// --------------------------------

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			
		// --------------------------------
		// Dohvati podatke
		// --------------------------------		
			
		try
		{	String sql = " select * from tclan where " +  
						 "        poduzece = ?" +
						 "  and  sifclan  = ?";
						 // If the connection failed in main, con is null, the resulting exception
						 // is caught below, and the fields keep their zero defaults.
						 PreparedStatement stmt_read = con.prepareStatement(sql);
						 stmt_read.setString(1, w_poduzece);
						 // The code is bound as its displayed text, e.g. value 12 under "##0" is
						 // sent as the string "12".
						 stmt_read.setString(2, w_sifclan.getText());
		                 ResultSet rs = stmt_read.executeQuery();
                         // Only the first matching row is used; with no match a red message is
                         // shown and the fields keep their defaults.
                         if (rs.next())
                         {   				            					            
					        w_nazclan.setValue(new String(rs.getString("nazclan")));
					        w_sifpart.setValue(new Integer(rs.getInt("sifpart")));
					        w_posto.setValue(new Double(rs.getDouble("posto")));
					        w_brunet.setValue(new Integer(rs.getInt("brunet")));
                         } else {
                         	     poruka.setForeground(Color.red);
                         	     poruka.setText(Fun.Convert("Naknada misteriozno nestala :)) "));	
                         	} 	 
                         rs.close();  			 
                         stmt_read.close();
     	}
     	catch(Exception sqle)
     	{   sqle.printStackTrace();
     	    // Load errors are only written to the console, and the window is still built.
     	    System.out.println(sqle.getMessage());
     	}
						 
		// --------------------------------
		// Ne dozvoli editiranje
		// --------------------------------

		w_sifclan.setEditable(false);
		// Every field is locked, so the form only confirms which row will be deleted.
		w_nazclan.setEditable(false);
		w_sifpart.setEditable(false);
		w_posto.setEditable(false);
        w_brunet.setEditable(false);
		// Disabling the combo's first child blocks choosing another partner through the combo.
		Csifpart.getComponent(0).setEnabled(false);
						
	

		// --------------------------------
		// Sirina polja
		// --------------------------------

		w_sifclan.setColumns(2);
		w_nazclan.setColumns(22);
		w_sifpart.setColumns(5);
		w_posto.setColumns(5);
		w_brunet.setColumns(2);
		
		// Focus that lands on the code field is passed on to the name field.
		w_sifclan.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				w_nazclan.requestFocus();
			}
		});

		// --------------------------------
		// Layout
		// --------------------------------

		// --------------------------------
		// gornji dio ekrana (text content)
		// --------------------------------

		final JPanel textControlsPane = new JPanel();
		final GridBagLayout gridbag = new GridBagLayout();
		final GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);

		// --------------------------------
		// Razmak labela od polja
		// --------------------------------

		c.anchor = GridBagConstraints.WEST;
		// A bottom inset of 10 puts a vertical gap under every row of the grid.
		c.insets.bottom = 10;

		// --------------------------------
		// Labele
		// --------------------------------

		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		// Labels go in column 0, rows 0 to 4, matching the fields placed in column 1 below.
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifclan, c);
		textControlsPane.add(l_sifclan);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nazclan, c);
		textControlsPane.add(l_nazclan);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifpart, c);
		textControlsPane.add(l_sifpart);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_posto, c);
		textControlsPane.add(l_posto);
		
		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_brunet, c);
		textControlsPane.add(l_brunet);

		// --------------------------------
		// Text fields
		// --------------------------------

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifclan, c);
		textControlsPane.add(w_sifclan);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazclan, c);
		textControlsPane.add(w_nazclan);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpart, c);
		textControlsPane.add(w_sifpart);

		// The partner combo sits beside the partner code in row 2 and spans two columns.
		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpart, c);
		textControlsPane.add(Csifpart);		

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_posto, c);
		textControlsPane.add(w_posto);
		
		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_brunet, c);
		textControlsPane.add(w_brunet);

		// --------------------------------
		// Poruka
		// --------------------------------

		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;

		c.gridx = 0;
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		// --------------------------------
		// set border
		// --------------------------------

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		// --------------------------------
		// Vertikalni layout
		// --------------------------------

		final JPanel leftPane = new JPanel();
		final BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// --------------------------------
		// button panel
		// --------------------------------

		final JPanel p = new JPanel();
		final JButton wok = new JButton("OK");
		// Clear only resets the displayed values through clear_data; it does not touch the
		// database.
		final JButton wcancel = new JButton(Fun.Convert("Clear"));
		final JButton whelp = new JButton(Fun.Convert("Pomo}"));

		// These mnemonics give Alt+O, Alt+C and Alt+H.
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		// --------------------------------
		// Aktivnosti na ekranu
		// --------------------------------

		// --------------------------------
		// OK Button
		// --------------------------------

		wok.addActionListener(new ActionListener() {

			public void actionPerformed(final ActionEvent e) {

				// --------------------------------
				// KONTROLA PRIJE BRISANJA
				// --------------------------------

				poruka.setText(" ");
				// The delete runs only after ctrl_dok passes. Once it succeeds the parent list is
				// refreshed and OK is disabled, so the same delete cannot be sent twice from this window.
				if (ctrl_dok()) {
					// When the delete fails, ins_dok has already shown the error, and OK stays
					// enabled so the user can try again.
					if (!ins_dok()) {
						return;
					}
					// After a successful delete the parent list is refreshed, and OK is disabled
					// so this window cannot send the same delete twice.
					Od07p01.pomrefresh();
					wok.setEnabled(false);
				}

			}
		});

		// --------------------------------
		// Cancel Button
		// --------------------------------

		wcancel.addActionListener(new ActionListener() {

			public void actionPerformed(final ActionEvent e) {
				// After Clear the code text is "0", so a later OK stops at ctrl_dok's zero check
				// and no delete is sent with a cleared key.
				clear_data();
			}
		});

		// --------------------------------
		// Help Button
		// --------------------------------

		whelp.addActionListener(new ActionListener() {

			public void actionPerformed(final ActionEvent event) {

				// The help path is helpDirectory, a slash, the program name and ".pdf", e.g.
				// "/help" gives "/help/Od07p01_3.pdf"; a missing ini key yields
				// "N/A/Od07p01_3.pdf".
				final String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					// A failure to open help is only printed to the console.
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// --------------------------------
		// Stavljanje OK i Cancel na ekran
		// --------------------------------

		p.add(wok);
		p.add(wcancel);
		p.add(whelp);
		// The buttons keep the order in which they were added: OK, Clear, Help.
		final BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		final JPanel contentPane = new JPanel();
		final BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		// The content pane stacks the field panel above the button row.
		setContentPane(contentPane);

	}

	// *******************************************
	// Akcije na sceni po komponentama
	// *******************************************

	public void actionPerformed(final ActionEvent e) {
	}

	// *******************************************
	// Obri{i polja sa scene
	// *******************************************

	private boolean clear_data() 
	{   w_sifclan.setValue(new Integer(0));
		w_nazclan.setValue(new String(""));
		w_sifpart.setValue(new Integer(0));
		w_posto.setValue(new Double(0));
		w_brunet.setValue(new Integer(0));
		w_sifclan.requestFocus();
		return true;
	}

	// *******************************************
	// Kontrola elemenata dokumenata
	// *******************************************

	private boolean ctrl_dok() {

		// --------------------------------
		// Provjera podatka
		// --------------------------------

		if (w_sifclan.getText().trim().length() == 0) {
			// Text is trimmed first, so a field holding only spaces counts as empty.
			w_sifclan.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre je obavezan."));
			return false;
		}

		// --------------------------------
		// Podatak 0 ne moze biti sifra
		// --------------------------------

		if (w_sifclan.getText().trim().compareTo("0") == 0) {
			// The trimmed text must equal "0" exactly, and "##0" renders zero as "0", which is
			// what clear_data leaves.
			w_sifclan.requestFocus();
			poruka.setText(Fun.Convert("[ifra ne mo`e biti 0 !"));
			return false;
		}

		// --------------------------------
		// maksimalna velicina
		// --------------------------------

		if (w_sifclan.getText().trim().length() > 3) {
			// More than three characters is rejected, e.g. "1000"; "-12" has three characters and
			// passes this check.
			w_sifclan.requestFocus();
			poruka.setText(Fun.Convert("[ifra smije imati najvi{e 3 znamenki"));
			return false;
		}

		try
		{	String sql = " select * from tpartner where " +  
						 "        poduzece = ?" +
						 "  and  sifpart  = ?";
						 // Looks up the displayed partner code in tpartner for the same company;
						 // this check only reads the table, and the delete below touches tclan
						 // alone.
						 PreparedStatement stmt_read = con.prepareStatement(sql);
						 stmt_read.setString(1, w_poduzece);
						 stmt_read.setString(2, w_sifpart.getText());
		                 ResultSet rs = stmt_read.executeQuery();
                         if (!rs.next())
                         {
                         	     // With no partner row, focus moves to the partner field and the
                         	     // check fails, so no delete is sent.
                         	     w_sifpart.requestFocus();
                         	     poruka.setForeground(Color.red);
                         	     poruka.setText(Fun.Convert("Partner ne postoji !!"));	
                         	     stmt_read.close();
                         	     return false;
                         }
                         stmt_read.close();  			 
     	}
     	catch(Exception sqle)
     	{   sqle.printStackTrace();
     	    System.out.println(sqle.getMessage());
     	    // Any exception, including one caused by a null con, fails the check, so no delete is
     	    // sent.
     	    return false;
     	}
			

		return true;
	}

	// *******************************************
	// Brisanje dokumenta iz tablice
	// *******************************************

	private boolean ins_dok() 
	{
		try {
			// The delete uses the same company and code key that the constructor used to load the
			// row.
			String query = " delete from tclan  where " + 
			                    "        poduzece = ?" +
						        "  and  sifclan  = ?";
			PreparedStatement stmt = con.prepareStatement(query);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_sifclan.getText());
			// The count of affected rows is not read, so a key that matches no row still shows the
			// success message.
			stmt.executeUpdate();
			
			// The message label is shared, so its colour is set on each outcome: dark green for
			// success, red for failure.
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci brisani");

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText("Brisanje nije uspjelo");
			return false;
		}
		return true;
	}

	/**
	 * Expects at least eight arguments: indexes 0 to 6 are stored here, and the whole array is
	 * passed to the constructor, which reads index 7.
	 */
	static public void main(final String args[]) {

		// --------------------------------
		// Citanje parametara
		// --------------------------------

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		try {
			// This must run before any frame is created, because Swing applies the decoration
			// setting only to frames made after the call.
			JFrame.setDefaultLookAndFeelDecorated(true);

			// --------------------------------
			// Citanje Xml
			// --------------------------------

			try {
				// A failure while loading the settings is only printed, and startup continues.
				IniXml.IniXml();

			} catch (Exception ep) {
				ep.printStackTrace();
			}

			// --------------------------------
			// Preuzimanje parametara e.ini file
			// --------------------------------

			helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

			dbDriver = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl = IniXml.opcije.get("dbUrl", "N/A");
			dbUser = IniXml.opcije.get("dbUser", "N/A");
			dbPassword = IniXml.opcije.get("dbPassword", "N/A");

			// --------------------------------
			// load driver
			// --------------------------------

			try {

				final String databaseDriverName = dbDriver;
				// Loading the driver class by name lets DriverManager find it for the connection
				// below.
				Class.forName(databaseDriverName).newInstance();
				// On failure con stays null; the window still opens, and each later query fails
				// inside its own catch block.
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
				
			} catch (final Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// The frame is built only after con is opened, because its constructor already reads
			// from the database.
			final JFrame frame = new Od07p01_3(args);

			// --------------------------------
			// Zatvaranje forme
			// --------------------------------

			frame.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(final WindowEvent e) {

					// --------------------------------
					// close connection
					// --------------------------------

					try {
						con.close();
					} catch (final Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
				}
			});

			frame.setVisible(true);

		} catch (final Exception e) {
			// Reached when the frame cannot be built, for example when args[7] is missing or not
			// numeric.
			e.printStackTrace();
			System.out.println("Error in main");
		}

	}
}
