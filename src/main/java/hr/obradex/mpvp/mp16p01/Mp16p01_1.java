/*
 * A Swing form that adds one row to the table tkalo, holding a code, a name and a write-off rate
 * for the company passed on the command line. main copies seven positional arguments into static
 * fields, loads settings through IniXml, opens the shared static JDBC connection con and then
 * builds the frame. The constructor reads p_poduzece, so main must set it before creating the
 * window. OK runs ctrl_kalo and then ins_kalo, which inserts only when no row with the same
 * company and code exists. Clear resets the editable fields, and closing the window closes con.
 */
package hr.obradex.mpvp.mp16p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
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

public class Mp16p01_1 extends MyJFrame implements java.awt.event.ActionListener {
	/**
	 * Grouping is turned off so that a value such as 1000 shows as "1000", which Integer.parseInt
	 * in ins_kalo can read back from getText().
	 */
	private NumberFormat cijeli_brojevi; // cijeli brojevi - FORMATER
	public static String w_prghelp = "Mp16p01_1";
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
	 * Opened once in main, used by ins_kalo and closed by the window listener; if opening fails it
	 * stays null, and ins_kalo then throws inside its try, prints the error and returns false.
	 */
	public static java.sql.Connection con; // DB connection
	// parametri iz glavnog pozivnog programa
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = ""; 
	protected javax.swing.JLabel poruka; // poruka

	public String werrmsg = "";
	public javax.swing.JFormattedTextField w_poduzece;
	public javax.swing.JFormattedTextField w_sifkalo;
	public javax.swing.JFormattedTextField w_naziv;
	public javax.swing.JFormattedTextField w_stopa;


	/**
	 * Throws ParseException because MaskFormatter rejects an invalid mask string.
	 */
	public Mp16p01_1() throws ParseException {
		super();
		super.setTitle("Dodavanje nove stope otpisa");

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		// Each '*' in the mask accepts any character, so the name field takes any text up to the
		// mask length; ins_kalo stores getText() exactly as shown, without trimming.
		MaskFormatter mf_naziv250 = new MaskFormatter(
				"**********************************************************************************************************************************************************************************************************************************************************");
		// Always shows two decimals, so 0 appears as 0.00 and 12.5 as 12.50.
		DecimalFormat stopa = new DecimalFormat("##0.00");

		w_poduzece      = new JFormattedTextField(cijeli_brojevi);
		w_sifkalo       = new JFormattedTextField(cijeli_brojevi);
		w_naziv         = new JFormattedTextField(mf_naziv250);
		w_stopa         = new JFormattedTextField(stopa);

        // The code starts at 0, which ctrl_kalo rejects, so the user must enter a real code before
        // OK succeeds.
        w_sifkalo.setValue(new Integer(0));
        w_naziv.setValue(new String(""));
        w_stopa.setValue(new Double(0.00D));
        
		JLabel l_poduzece = new JLabel(Fun.Convert("Poduze}e     : "));
        JLabel l_sifkalo  = new JLabel(Fun.Convert("[ifra kala   : "));
        JLabel l_naziv    = new JLabel(Fun.Convert("Naziv kala   : "));
        JLabel l_stopa    = new JLabel(Fun.Convert("Stopa otpisa : "));
 
		// aktiviranje labela za unos
		l_poduzece.setLabelFor(w_poduzece);
		l_sifkalo.setLabelFor(w_sifkalo);
		l_naziv.setLabelFor(w_naziv);
		l_stopa.setLabelFor(w_stopa);


		// tooltips
		w_poduzece.setToolTipText(Fun.Convert("[ifra poduze{a za koje radimo"));
		w_sifkalo.setToolTipText(Fun.Convert("[ifra kala"));
		w_naziv.setToolTipText(Fun.Convert("Naziv kala"));
		w_stopa.setToolTipText(Fun.Convert("Stopa otpisa"));

        // The company comes only from the first argument and cannot be edited; a non-integer
        // argument throws NumberFormatException here, before the frame exists.
        w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece))); // vrijednosti iz pocetnog programa
        w_poduzece.setEditable(false);
		w_poduzece.setColumns(5);
		w_sifkalo.setColumns(5);
		w_naziv.setColumns(35);
		w_stopa.setColumns(10);


		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// /// CONTROLS PANEVAO //////////

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);

		// /// LABELS //////////
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1; 
		c.gridheight = 1;
		gridbag.setConstraints(l_poduzece, c);
		textControlsPane.add(l_poduzece);

        c.gridx = 0;
        c.gridy = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifkalo, c);
        textControlsPane.add(l_sifkalo);

		c.gridx = 0;
		c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
		gridbag.setConstraints(l_naziv, c);
		textControlsPane.add(l_naziv);

		c.gridx = 0;
		c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
		gridbag.setConstraints(l_stopa, c);
		textControlsPane.add(l_stopa);

		// /// TEXT INPUTS //////////
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_poduzece, c);
		textControlsPane.add(w_poduzece);

        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifkalo, c);
        textControlsPane.add(w_sifkalo);

        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_naziv, c);
        textControlsPane.add(w_naziv);

        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_stopa, c);
        textControlsPane.add(w_stopa);

		// /// poruka //////
		c.gridwidth = GridBagConstraints.REMAINDER; // kraj reda
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		// /// BUTTON PANEVAO //////////

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}") );

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		// ================================================
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// The result of ins_kalo is not checked, so Mp16p01.pomrefresh runs after every
				// click that passes validation, whether or not a row was added.
				if (ctrl_kalo()) {
					ins_kalo();
                    Mp16p01.pomrefresh();
				}
			} // action
		}); // listener

		// ================================================

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			} // action
		}); // listener

		// ================================================

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Builds a single-element argument array, for example "/help/Mp16p01_1.pdf" when
				// helpDirectory is "/help"; if the setting was missing, the path starts with
				// "N/A".
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}); // Listener

		// ================================================

		p.add(wok);
		p.add(wcancel);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// /// PANELI U FRAMEU //////////

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);

	} // konstruktor

	/**
	 * Empty body required by the ActionListener interface; each button has its own anonymous
	 * listener instead.
	 */
	public void actionPerformed(ActionEvent e) {
	}



	/**
	 * Restores the same defaults the constructor sets but leaves the company untouched, then moves
	 * focus back to the code field; it always returns true, and no caller uses the result.
	 */
	private boolean clear_data() {
        w_sifkalo.setValue(new Integer(0));
        w_naziv.setValue(new String(""));
        w_stopa.setValue(new Double(0.00D));
		w_sifkalo.requestFocus();
		return true;
	}

	/**
	 * The checks run in order (empty, exactly "0", longer than three characters); the first one
	 * that fails focuses the code field, shows its message and returns false. For example, "999"
	 * passes and "1000" fails the length check.
	 */
	private boolean ctrl_kalo() {
		if (w_sifkalo.getText().trim().length() == 0) {
			w_sifkalo.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifra kala je obavezan"));
			return false;
		}
		if (w_sifkalo.getText().trim().compareTo("0") == 0) {
			w_sifkalo.requestFocus();
			poruka.setText(Fun.Convert("[ifra kala ne mo`e biti 0 !"));
			return false;
		}
		if (w_sifkalo.getText().trim().length() > 3) {
			w_sifkalo.requestFocus();
			poruka.setText(Fun.Convert("[ifra kala smije imati najvi{e 3 znamenke"));
			return false;
		}
		return true;
	}

	/**
	 * Prepares the insert first, then looks up an existing row with the same company and code; if
	 * one is found it shows a message and returns without inserting.
	 */
	private boolean ins_kalo() {
		// nalaze se kontrole sa provjerom
		try {
      	  PreparedStatement stmt = con.prepareStatement("insert into tkalo values (?,?,?,?)");
      
      	  String sql = "select * from tkalo where  poduzece    = ?" +
	                    		   " and sifkalo    = ?";
	      PreparedStatement stmt_read = con.prepareStatement(sql);
	      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
	      stmt_read.setInt(2, Integer.parseInt(w_sifkalo.getText()));
	      ResultSet rs = stmt_read.executeQuery(); 
	      if (rs.next()) {
		    poruka.setForeground(Color.red);
		    poruka.setText(Fun.Convert("Kalo ve} postoji !! "));
		    stmt_read.close();
		    return false;
	      }

	
   	      // The insert has no column list, so the four values bind positionally in the table's
   	      // column order: company, code, name, rate.
   	      stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
          stmt.setInt(2, Integer.parseInt(w_sifkalo.getText()));
          stmt.setString(3, w_naziv.getText());
		  stmt.setDouble(4, MyDouble.parseDouble(w_stopa.getText()));
          stmt.executeUpdate();
	      // On success the message turns green and the form is cleared; on any exception nothing
	      // is shown beyond the printed stack trace, and the method returns false.
	      poruka.setForeground(Color.green.darker());
		  poruka.setText("Podaci dodani");
		  stmt_read.close();
		  clear_data();
		  
		  return true;
		} catch (java.lang.Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return false;
	}

	/**
	 * args must hold at least seven elements in the order company, level, warehouse, shop, year,
	 * status, operator; with fewer, an ArrayIndexOutOfBoundsException is thrown before any window
	 * appears.
	 */
	public static void main(String[] args) throws ParseException {
		//uzimamo parametre iz glavnog pozivnog programa
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		
		
		//Make sure we have nice window decorations.
		JFrame.setDefaultLookAndFeelDecorated(true);
		
	    try {
	    	// A failure here is only printed and startup continues, so each setting read below
	    	// falls back to "N/A" when it cannot be found.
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
		     // Loading the driver class by name lets DriverManager find it for getConnection; if
		     // either step fails, con stays null and the form still opens.
		     java.lang.Class.forName(databaseDriverName).newInstance();
			 con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	    } catch (java.lang.Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Must come after p_poduzece has been assigned, because the constructor parses it into the
		// company field.
		JFrame frame = new Mp16p01_1();
		frame.addWindowListener(new WindowAdapter() {
			 // Closes the shared connection; if con is null, the resulting exception is caught and
			 // printed.
			 public void windowClosing(WindowEvent e) {
				 try {
				 con.close();
				 } catch (java.lang.Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				 }  
			 }
		 });
		          
 

		// pack sets the frame to its preferred size before Fun.center is called with it.
		frame.pack();
		Fun.center(frame);
		frame.setVisible(true);
	} // main

}
