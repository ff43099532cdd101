/*
 * Builds a search dialog whose Ok button turns the checked criteria into an SQL filter fragment
 * and hands it to the calling Li03p03 window. The constructor reads seven positional arguments,
 * loads settings through IniXml and opens a JDBC connection. It then lays out five criteria rows:
 * a text search, an account code with a Tmatvir_Combo, a single date, and a from/to date range.
 * Each row has a checkbox that decides whether it is applied. Ok writes the fragment, a LIKE
 * pattern and the raw inputs into the parent's sql_* fields, calls parent.pomrefresh(), then
 * closes the connection and disposes the dialog. Use static main to open the dialog, because main
 * sets parent before Ok can be pressed.
 */
package hr.obradex.li.li03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tmatvir_Combo;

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
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Li03p03_1 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help document; the help button opens helpDirectory/Li03p03_1.pdf.
	 */
	public String  w_prghelp       = "Li03p03_1";


	public String   helpDirectory  = "";
	public String   databaseDirectory = "";

	/**
	 * Built in the constructor as pdfDirectory + naziv_cjenika + ".pdf".
	 */
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory   = "";

	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Opened in the constructor and closed both when the window closes and after Ok. It stays null
	 * if the driver load or connection fails.
	 */
	public Connection con;
	public String naziv_cjenika = "Knjiga ufa";

	/**
	 * Each of these is overwritten from args[0] to args[6] in the constructor. With fewer than
	 * seven arguments the constructor throws, and main prints the error.
	 */
	public String p_poduzece = "0"; 
	public String p_nivo = "0";
	public String p_skladiste  = "0";
	public String p_trgovina  = "0";
	public String p_godina  = "0";
	public String p_status  = "0";
	public String p_operater  = "";

	/**
	 * Integer formatter with grouping off, so 12345 formats as "12345" and not with a thousands
	 * separator.
	 */
	private NumberFormat cijeli_brojevi;
	
	/** text controls */
	protected JLabel    poruka;

 	/**
 	 * Set only by main after construction. The Ok handler writes to it, so a dialog built any
 	 * other way fails with NullPointerException when Ok is pressed.
 	 */
 	Li03p03 parent = null;
 	/**
 	 * Holds this dialog so the anonymous listeners can hide and dispose it.
 	 */
 	Li03p03_1 frame = null;

	public  String werrmsg = "";

	public JFormattedTextField w_opis; 
	public JFormattedTextField w_sifzir; 
	public JFormattedTextField w_datum; 
	public JFormattedTextField w_oddatum; 
	public JFormattedTextField w_dodatum; 
	public JCheckBox b_opis; 
	public JCheckBox b_sifzir; 
	public JCheckBox b_datum; 
	public JCheckBox b_oddatum; 
	public JCheckBox b_dodatum; 
	public Tmatvir_Combo Csifzir;
	
	public Li03p03_1(String args[]) throws ParseException {
	
		// Create and set up the window.
		super.setTitle(Fun.Convert("Tra`enje"));
        setLocation(130, 150);
        setSize(800, 280);
        
        frame = this;
		
        // Closing the window closes the connection. If the connection was never opened,
        // con.close() on null throws, and the exception is printed.
        addWindowListener(new WindowAdapter() {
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
        
        
	    // The argument order is fixed: company, level, warehouse, shop, year, status, operator.
	    p_poduzece  = args[0];
	    p_nivo  = args[1];
	    p_skladiste = args[2];
	    p_trgovina = args[3];
	    p_godina = args[4];
	    p_status = args[5];
	    p_operater = args[6];
	
       try {
		   // The settings are loaded before the reads below; a load failure is printed and the
		   // reads still run with "N/A" as the fallback value.
		   IniXml.IniXml();
    	} catch( Exception ep ) {
    		ep.printStackTrace(); }
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");  
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory  = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath  = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver  = IniXml.opcije.get("dbDriver","N/A");
        dbUrl  = IniXml.opcije.get("dbUrl","N/A");
        dbUser  = IniXml.opcije.get("dbUser","N/A");
        dbPassword  = IniXml.opcije.get("dbPassword","N/A");
	
	    sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";
	// connect to database
	    
	    try {
	
		    // load database driver
		    String databaseDriverName = dbDriver;
		    // Loading the driver class by name makes it available to DriverManager; any failure
		    // here or in getConnection is printed and leaves con null.
		    Class.forName(databaseDriverName).newInstance();
	
		    // connect to database
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	    }
	    catch (Exception sqle) {
	       sqle.printStackTrace();
	       System.out.println(sqle.getMessage());
	    }

		this.cijeli_brojevi = NumberFormat.getIntegerInstance();
		this.cijeli_brojevi.setGroupingUsed(false);

		// The twenty '*' positions accept any character. The field text is padded with placeholder
		// spaces, which is why the Ok handler trims it before testing for blank.
		MaskFormatter f_naziv = new MaskFormatter("********************");
		w_opis = new JFormattedTextField(f_naziv);
		w_sifzir = new JFormattedTextField();
		// The date fields show and parse dd.MM.yyyy and start at the current date. The Ok handler
		// relies on that layout when it cuts the text by position.
		w_datum = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
		w_oddatum = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
		w_dodatum = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
		// On Ok its text is read to fill parent.sql_zirovl.
		Csifzir = new Tmatvir_Combo(w_sifzir,25,p_poduzece);
		
		b_opis     = new JCheckBox();
		// Only the text search is checked at start; the other criteria are off until the user
		// ticks them.
		b_opis.setSelected(true);
		b_sifzir     = new JCheckBox();
		b_datum     = new JCheckBox();
		b_oddatum     = new JCheckBox();
		b_dodatum     = new JCheckBox();

		w_opis.setValue(new String(""));
		w_sifzir.setValue(new String(""));
		w_datum.setValue(new Date());
		w_oddatum.setValue(new Date());
		w_dodatum.setValue(new Date());

		JLabel w_opisLabel  = new JLabel(Fun.Convert("Opis : "));
		JLabel w_ziroLabel  = new JLabel("\u017diro : ");
		JLabel w_datumLabel  = new JLabel(Fun.Convert("Datum : "));
		JLabel w_oddatumLabel  = new JLabel(Fun.Convert("Od datuma : "));
		JLabel w_dodatumLabel  = new JLabel(Fun.Convert("Do datuma : "));
		
		w_opisLabel.setLabelFor(w_opis );
		w_ziroLabel.setLabelFor(w_sifzir );
		w_datumLabel.setLabelFor(w_datum );
		w_oddatumLabel.setLabelFor(w_oddatum );
		w_dodatumLabel.setLabelFor(w_dodatum );

		w_opis.setToolTipText(Fun.Convert("Dio texta iz opisa koji tra\u017eimo"));
		w_sifzir.setToolTipText("\u017diro ra\u010dun partnera");
		w_datum.setToolTipText(Fun.Convert("Listati za datum (DVO)"));
		w_oddatum.setToolTipText(Fun.Convert("Odabrati od zadanog datuma valute (uklju\u010divo) .."));
		w_dodatum.setToolTipText(Fun.Convert("Odabrati do datuma valute (uklju\u010divo) .."));
		
		w_opisLabel.setDisplayedMnemonic('P');
		w_opis.setColumns(14);
		w_sifzir.setColumns(4);
		w_datum.setColumns(6);
		w_oddatum.setColumns(6);
		w_dodatum.setColumns(6);

		// A label of blank spaces reserves width for red messages; Ok resets it to a single space.
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

//		 Create a panel to hold all the parameter components.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);

		// Rows 0 to 4 place the label, field and checkbox in columns 0 to 2. The account row puts
		// the combo in column 2 and its checkbox in column 3.
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		c.gridx = 0; c.gridy=0; c.gridwidth=1; c.gridheight=1;
		gridbag.setConstraints(w_opisLabel, c);
		textControlsPane.add(w_opisLabel);

		c.gridx=1; c.gridy=0; c.gridwidth=1; c.gridheight=1;
		gridbag.setConstraints(w_opis, c);
		textControlsPane.add(w_opis);
		
		c.gridx=2; c.gridy=0; c.gridwidth=1; c.gridheight=1;
		gridbag.setConstraints(b_opis, c);
		textControlsPane.add(b_opis);

		c.gridx = 0; c.gridy=1; c.gridwidth=1; c.gridheight=1;
		gridbag.setConstraints(w_ziroLabel, c);
		textControlsPane.add(w_ziroLabel);

		c.gridx=1; c.gridy=1; c.gridwidth=1; c.gridheight=1;
		gridbag.setConstraints(w_sifzir, c);
		textControlsPane.add(w_sifzir);

		c.gridx=2; c.gridy=1; c.gridwidth=1; c.gridheight=1;
		gridbag.setConstraints(Csifzir, c);
		textControlsPane.add(Csifzir);

		c.gridx=3; c.gridy=1; c.gridwidth=1; c.gridheight=1;
		gridbag.setConstraints(b_sifzir, c);
		textControlsPane.add(b_sifzir);

		c.gridx = 0; c.gridy=2; c.gridwidth=1; c.gridheight=1;
		gridbag.setConstraints(w_datumLabel, c);
		textControlsPane.add(w_datumLabel);

		c.gridx=1; c.gridy=2; c.gridwidth=1; c.gridheight=1;
		gridbag.setConstraints(w_datum, c);
		textControlsPane.add(w_datum);
		
		c.gridx=2; c.gridy=2; c.gridwidth=1; c.gridheight=1;
		gridbag.setConstraints(b_datum, c);
		textControlsPane.add(b_datum);

		c.gridx = 0; c.gridy=3; c.gridwidth=1; c.gridheight=1;
		gridbag.setConstraints(w_oddatumLabel, c);
		textControlsPane.add(w_oddatumLabel);

		c.gridx=1; c.gridy=3; c.gridwidth=1; c.gridheight=1;
		gridbag.setConstraints(w_oddatum, c);
		textControlsPane.add(w_oddatum);
		
		c.gridx=2; c.gridy=3; c.gridwidth=1; c.gridheight=1;
		gridbag.setConstraints(b_oddatum, c);
		textControlsPane.add(b_oddatum);

		c.gridx = 0; c.gridy=4; c.gridwidth=1; c.gridheight=1;
		gridbag.setConstraints(w_dodatumLabel, c);
		textControlsPane.add(w_dodatumLabel);

		c.gridx=1; c.gridy=4; c.gridwidth=1; c.gridheight=1;
		gridbag.setConstraints(w_dodatum, c);
		textControlsPane.add(w_dodatum);
		
		c.gridx=2; c.gridy=4; c.gridwidth=1; c.gridheight=1;
		gridbag.setConstraints(b_dodatum, c);
		textControlsPane.add(b_dodatum);

		// Row 5 spans every column so the message is centred under the whole grid.
		c.gridwidth = GridBagConstraints.REMAINDER; 
		c.anchor = GridBagConstraints.CENTER;
		c.gridx=0; c.gridy=5;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		
		textControlsPane.setBorder( BorderFactory.createCompoundBorder( BorderFactory.createTitledBorder(""),
						BorderFactory.createEmptyBorder(5,5,5,5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// The button row holds Ok and help, laid out left to right.
		JPanel p = new JPanel();
		JButton    wok = new JButton("Ok");
		JButton    wcancel = new JButton(Fun.Convert("Clear"));
		JButton    whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
		
		wok.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e)
		    {
		    	// Each active criterion appends a clause that starts with " and ", so a non-empty
		    	// result begins with "and". If nothing applies, where and trazi stay empty
		    	// strings.
		    	String where = "";
		    	String trazi = "";

		    	// A criterion applies only when its checkbox is ticked and its field is not blank
		    	// after trimming.
		    	if ( b_opis.isSelected() ) { 
		    		// Joins the numeric columns, padded with zeros, and the upper-cased text
		    		// columns into one space-separated string and matches the input as a
		    		// substring, for example "ABC" binds '%ABC%' to the like ? (sql_trazi).
		    		if ( w_opis.getText().trim().compareTo("") != 0) { 
				    	parent.sql_opis = w_opis.getText().trim();
				    	where =  where + " and ("
				    	+ " to_char(coalesce(t1.redbru,0),'000000000') || ' ' || "
		    	+ " to_char(coalesce(t1.redni,0),'000000000') || ' ' || "
				    	+ " to_char(coalesce(t1.sifpar,0),'000000000') || ' ' || "
				    	+ " to_char(coalesce(t1.iznos,0),'0000000000000000.00') || ' ' || "
				    	+ " UPPER(coalesce(t2.nazpart1,'')) || ' ' || "
				    	+ " UPPER(coalesce(t2.nazpart2,'')) || ' ' || "
				    	+ " UPPER(coalesce(t1.pm_nazpart1,'')) || ' ' || "
				    	+ " UPPER(coalesce(t1.zad1,'')) || ' ' || "
				    	+ " UPPER(coalesce(t1.svrdoz,'')) || ' ' || "
				    	+ " UPPER(coalesce(t1.svrdoz1,'')) || ' ' || "
		    	+ " to_char(coalesce(t1.pozivbr1,0),'00') || ' ' || "
				    	+ " UPPER(coalesce(t1.pozivbr2,'')) || ' ' || "
				    	+ " UPPER(coalesce(t1.ziro,'')) "
				    	+ " like ? ) ";
				    	// The pattern uses the upper-cased input, matching the UPPER(...) text
				    	// built in the clause.
				    	trazi = "%"+w_opis.getText().toUpperCase().trim()+"%";
		    		}
		    	}
		    	if ( b_sifzir.isSelected() ) { 
		    		if ( w_sifzir.getText().trim().compareTo("") != 0) { 
				    	where =  where + " and t1.sifzir= "+Fun.Str2Long(w_sifzir.getText())+" ";
				    	parent.sql_sifzir = w_sifzir.getText().trim();
				    	parent.sql_zirovl = Csifzir.getText().trim();
				    	// sql_zirovl keeps the combo text up to its first space, so "1234 NAME"
				    	// gives "1234". If there is no space (indexOf returns -1), the whole
				    	// trimmed text is kept.
				    	int isp = parent.sql_zirovl.indexOf(" ");
				    	if (isp > 0 ) {
				    		parent.sql_zirovl =  parent.sql_zirovl.substring(0,isp).trim() ; }
		    		}
		    	}
		    	if ( b_datum.isSelected() ) { 
				    String ddd1 = w_datum.getText().trim();
		    		// compareTo("") > 0 holds for any non-empty text. Characters 0 to 1 are taken
		    		// as the day, 3 to 4 as the month and 6 onward as the year, then rebuilt as
		    		// yyyy-mm-dd for java.sql.Date.valueOf. Text too short for this throws
		    		// StringIndexOutOfBoundsException, and a string valueOf rejects throws
		    		// IllegalArgumentException, both out of the listener.
		    		if ( ddd1.compareTo("") > 0) { 
				    		String dday   = ddd1.substring(0,2);
				    		String dmonth = ddd1.substring(3,5);
				    		String dyear  = ddd1.substring(6);
				    	parent.sql_datum = ddd1;
				    	where =  where + " and datdvo = '"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ";
			    	}
		    	}
		    	// The from and to dates give an inclusive range (>= and <=). They can be combined
		    	// with the exact date, and all clauses are joined with AND.
		    	if ( b_oddatum.isSelected() ) { 
				    String ddd1 = w_oddatum.getText().trim();
		    		if ( ddd1.compareTo("") > 0) { 
				    		String dday   = ddd1.substring(0,2);
				    		String dmonth = ddd1.substring(3,5);
				    		String dyear  = ddd1.substring(6);
				    	parent.sql_datumod = ddd1;
				    	where =  where + " and datdvo >= '"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ";
			    	}
		    	}
		    	if ( b_dodatum.isSelected() ) { 
				    String ddd1 = w_dodatum.getText().trim();
		    		if ( ddd1.compareTo("") > 0) { 
				    		String dday   = ddd1.substring(0,2);
				    		String dmonth = ddd1.substring(3,5);
				    		String dyear  = ddd1.substring(6);
				    	parent.sql_datumdo = ddd1;
				    	where =  where + " and datdvo <= '"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ";
			    	}
		    	}
	    		// Every parent field is set before pomrefresh() is called, so that call sees the
	    		// new filter.
	    		parent.sql_where = where;
	    		parent.sql_trazi = trazi;
		    	
	    		poruka.setText(" ");
		    	parent.pomrefresh();
			    try 
			    {
					// The connection is closed after the refresh and the dialog is then disposed.
					// Each search dialog is used once, and a new one opens its own connection.
					con.close();
			    }
			    catch (Exception sqle) 
			    {
			       sqle.printStackTrace();
			       System.out.println(sqle.getMessage());
			    }
				frame.setVisible(false);
				frame.dispose();
		    }
		});

		// Closes the dialog without changing the parent's filter or closing the connection.
		wcancel.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e)
		    {
				frame.setVisible(false);
				frame.dispose();
		    }
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Fun.run gets a single-element array holding the help PDF path; a failure is only
				// printed.
				String [] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
				try {
				 Fun.run(ppp);
				 }
				 catch(Exception e)  {
				  e.printStackTrace();
				 }
			}
		});
		
		p.add(wok);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);

		// Center the window on screen.

		Fun.center(this);
		

	}
	
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Window decorations are turned on before the frame is created, and parent is assigned before
	 * the frame becomes visible.
	 */
	public static void main(String args[],Li03p03 prnt) {
	    try {
	    
		// Set the look and feel.
		JFrame.setDefaultLookAndFeelDecorated(true);	    
		// Create an instance of the program
		 
		Li03p03_1 frame = new Li03p03_1(args);
		frame.parent  = prnt;
		
		frame.setVisible(true);

	    }
	    catch (Exception e) {
		e.printStackTrace();
		System.out.println("Error in main");
	    }
	}
}
