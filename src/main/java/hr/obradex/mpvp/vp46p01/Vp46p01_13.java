/*
 * Shows a filter dialog for a list owned by a Vp46p01 parent: ranges for article code, t1.status
 * and date, plus two check boxes that narrow t1.status. Pressing Ok turns these inputs into an SQL
 * condition fragment, stores it in the static Vp46p01.sql_filter, calls parent.pomrefresh() and
 * disposes the window. The static main builds one instance and calls its main_1, which loads
 * options through IniXml, opens a JDBC connection, builds the window actually shown, keeps it in
 * the static frame and closes the connection when that window closes. The static fields frame, f1,
 * parent and p_artikal link the instances and listeners, so the Ok button works only after main_1
 * has assigned frame.
 */
package hr.obradex.mpvp.vp46p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tporez_Combo;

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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Vp46p01_13 extends MyJFrame implements ActionListener {
	public String w_prghelp       = "Vp46p01_13";
	public String helpDirectory   = "";
	public String databaseDirectory = "";
	public String sNameOfPdf      = "";
	public String acrobatpath     = "";
	public String pdfDirectory    = "";
    public String dbDriver		 = "";
    public String dbUrl    		 = "";
    public String dbUser    	 = "";
    public String dbPassword     = "";
    public Connection con;
    /**
     * Used only to build sNameOfPdf in main_1.
     */
    public String  naziv_cjenika = "Rekapitulacija primki";
    /**
     * Window shown by main_1; the Ok listener hides and disposes this window, not necessarily the
     * instance that owns the listener.
     */
    public static JFrame frame;
    public String p_poduzece     = "0";
    public String p_nivo     	 = "0";
    public String p_skladiste    = "0";
    public String p_trgovina     = "0";
    public String p_godina     	 = "0";
    public String p_status       = "0";
    public String p_operater     = "";
    public String w_filter       = "";
	protected JLabel poruka;
	public  String werrmsg       = " ";
    public  JFormattedTextField w_sifartod;
    public  JFormattedTextField w_sifartdo;
    public  JFormattedTextField w_primkaod;
    public  JFormattedTextField w_primkado;
    public  JFormattedTextField w_datumod;
    public  JFormattedTextField w_datumdo;
    public  final JButton wartikli;
    PreparedStatement stmt1;
	public Tporez_Combo Csifporod;
    public Tporez_Combo Csifpordo;
	public JCheckBox b_sifart;
	public JCheckBox b_barcode;
	public JCheckBox b_select;
	/**
	 * Article field that last lost focus, handed to the article lookup; being static, it keeps
	 * whatever an earlier instance set, or null.
	 */
	public static JComponent p_artikal;
	public static Vp46p01 parent;
	/**
	 * Set to this by every constructor, so after main_1 it points to the displayed window.
	 */
	public static Vp46p01_13 f1;
	
	
	public Vp46p01_13(String[] args, Vp46p01 prnt) {
		super.setTitle("Traži");
		f1 		   = this;
		parent     = prnt;
		// args must hold at least seven entries in this order; fewer throws
		// ArrayIndexOutOfBoundsException here.
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];
		
		// Neither pattern uses grouping, so getText yields plain digits that Long.parseLong in the
		// Ok listener can read.
		DecimalFormat f_sifart  = new DecimalFormat("########0"); // fld 9
		DecimalFormat f_sifrogr = new DecimalFormat("###0");       // fld 4

		
		w_sifartod  = new JFormattedTextField(f_sifart);
		w_sifartdo  = new JFormattedTextField(f_sifart);
		w_primkaod  = new JFormattedTextField(f_sifrogr);		
		w_primkado  = new JFormattedTextField(f_sifrogr);
		w_datumod   = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
		w_datumdo   = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
		b_sifart    = new JCheckBox();
		b_barcode   = new JCheckBox();
		b_select    = new JCheckBox();


		// Defaults cover the whole range each field can show (nine digits for articles, so 0 to
		// 999999999), so an untouched dialog does not narrow those ranges.
		w_sifartod.setValue(new Integer(0));
		w_sifartdo.setValue(new Integer(999999999));
		w_primkaod.setValue(new Integer(0));
		w_primkado.setValue(new Integer(999999));
		w_datumdo.setValue(new Date());

		// datum od = 1.1. tekuće godine
		GregorianCalendar dod = new GregorianCalendar();
		// Start from today's value and reset only day and month, so a day in June becomes 1
		// January of the same year; the time of day is kept but the dd.MM.yyyy format does not
		// show it.
		dod.setTime((Date)w_datumdo.getValue());
		dod.set(Calendar.DATE,1);
		dod.set(Calendar.MONTH,0);
		Date  odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);
		w_datumdo.setValue(new Date());
		
		
		
		JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));  
		JLabel w_sifartdoLabel = new JLabel(Fun.Convert(" do "));

		JLabel w_primkaodLabel = new JLabel(Fun.Convert("Od zapisnika "));  
		JLabel w_primkadoLabel = new JLabel(Fun.Convert(" do "));

		JLabel w_datumodLabel  = new JLabel(Fun.Convert("Od datuma"));  
		JLabel w_datumdoLabel  = new JLabel(Fun.Convert(" do "));

		JLabel b_sifartLabel   = new JLabel(Fun.Convert("Obrađeni"));  
		JLabel b_barcodeLabel  = new JLabel(Fun.Convert("Za obraditi"));  
		JLabel b_selectLabel   = new JLabel(Fun.Convert("Odabrat/Skinuti"));
		
		w_sifartodLabel.setLabelFor(w_sifartod);
		w_sifartdoLabel.setLabelFor(w_sifartdo);
		
		w_primkaodLabel.setLabelFor(w_primkaod);
		w_primkadoLabel.setLabelFor(w_primkado);
	
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		
		b_sifartLabel.setLabelFor(b_sifart);
		b_barcodeLabel.setLabelFor(b_barcode);
		b_selectLabel.setLabelFor(b_select);

		w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
		w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
		
		w_primkaod.setToolTipText(Fun.Convert("Od kojeg zapisnika"));
		w_primkado.setToolTipText(Fun.Convert("Od kojeg zapisnika"));

		w_datumod.setToolTipText(Fun.Convert("Datum cijene od koje se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum cijene do koje se lista "));
		
		b_sifart.setToolTipText(Fun.Convert("Da li da {alje {ifre artikla na kasu"));
		b_barcode.setToolTipText(Fun.Convert("Da li da {alje barcodove na kasu"));
		b_select.setToolTipText(Fun.Convert("Da li da doda ili skine cijene za prenos"));

		w_sifartod.setColumns(5);
		w_sifartdo.setColumns(5);
		w_primkaod.setColumns(4);
		w_primkado.setColumns(4);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		// With both status boxes selected, the Ok listener adds no status condition.
		b_sifart.setSelected(true);
		b_barcode.setSelected(true);
		b_select.setSelected(true);

		
		// Blank text reserves width so later messages fit without relayout.
		poruka = new JLabel("                                       ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		// Both article fields record themselves in p_artikal on focus loss, so the Artikli button
		// passes whichever one the user left last.
		w_sifartod.addFocusListener(
			new FocusAdapter() {
				public void focusLost(FocusEvent e) {
					p_artikal = w_sifartod;
				}
			}
		);
		w_sifartdo.addFocusListener(
			new FocusAdapter() {
				public void focusLost(FocusEvent e) {
					p_artikal = w_sifartdo;
				}
			}
		);
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// One constraints object is reused for every cell; setConstraints stores a copy, so later
		// changes to c do not affect cells already placed.
		c.insets.left=5;
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill   = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx  = 0; 
		c.gridy  = 0;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(w_sifartodLabel, c);
		textControlsPane.add(w_sifartodLabel);
		
		c.gridx  = 1; 
		c.gridy  = 0;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(w_sifartod, c);
		textControlsPane.add(w_sifartod);
		
		c.gridx  = 2; 
		c.gridy  = 0;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(w_sifartdoLabel, c);
		textControlsPane.add(w_sifartdoLabel);
		
		c.gridx  = 3; 
		c.gridy  = 0;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(w_sifartdo, c);
		textControlsPane.add(w_sifartdo);
		
		
		c.gridx  = 0; 
		c.gridy  = 1;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(w_primkaodLabel, c);
		textControlsPane.add(w_primkaodLabel);
		
		c.gridx  = 1; 
		c.gridy  = 1;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(w_primkaod, c);
		textControlsPane.add(w_primkaod);
		
		c.gridx  = 2; 
		c.gridy  = 1;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(w_primkadoLabel, c);
		textControlsPane.add(w_primkadoLabel);
		
		c.gridx  = 3; 
		c.gridy  = 1;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(w_primkado, c);
		textControlsPane.add(w_primkado);

		
		c.gridx  = 0; 
		c.gridy  = 2;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);
		
		c.gridx  = 1; 
		c.gridy  = 2;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);
		
		c.gridx  = 2; 
		c.gridy  = 2;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);
		
		c.gridx  = 3; 
		c.gridy  = 2;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);
		

		c.gridx  = 0; 
		c.gridy  = 3;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(b_sifartLabel, c);
		textControlsPane.add(b_sifartLabel);
		
		c.gridx  = 1; 
		c.gridy  = 3;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(b_sifart, c);
		textControlsPane.add(b_sifart);

		c.gridx  = 0; 
		c.gridy  = 4;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(b_barcodeLabel, c);
		textControlsPane.add(b_barcodeLabel);
		
		c.gridx  = 1; 
		c.gridy  = 4;
		c.gridwidth  = 1 ;
		c.gridheight = 1 ;
		gridbag.setConstraints(b_barcode, c);
		textControlsPane.add(b_barcode);

		
		// REMAINDER makes the message span the row; rows 5 to 7 are empty and GridBagLayout
		// collapses them, so the message sits right below the check boxes.
		c.gridwidth  = GridBagConstraints.REMAINDER; //end row
		c.anchor = GridBagConstraints.CENTER;
   	  	c.gridx  = 0; 
   	  	c.gridy  = 8;
		gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);
		textControlsPane.setBorder(
			BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), 
    			    BorderFactory.createEmptyBorder(5,5,5,5))); 
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		JPanel buttonPane = new JPanel();
		JButton wok        = new JButton("Ok");
		wartikli           = new JButton("Artikli");
		JButton wcancel    = new JButton(Fun.Convert("Clear"));
	    JButton whelp      = new JButton(Fun.Convert("Pomo}"));
	    whelp.setMnemonic(KeyEvent.VK_H);
	    wartikli.setMnemonic(KeyEvent.VK_A);
	    wok.setMnemonic(KeyEvent.VK_O);
	    
	    wartikli.addActionListener(new ActionListener() {

	    	
	    	public void actionPerformed(ActionEvent e) {
	    		// Nine slots: 0 to 5 pass the context received from args, 6 the operator, 7 and 8
	    		// a fixed "0".
	    		String par[] ={"","","","","","","","","",}; 
		    	par[0]  = p_poduzece;
		    	par[1]  = p_nivo;
		    	par[2]  = p_skladiste;
		    	par[3]  = p_trgovina;
		    	par[4]  = p_godina;
		    	par[5]  = p_status;
		    	par[6]  = "Mp30p01_1";
	    		try {
	    			par[6]    = p_operater;     // bilo "Mp30p01_1";
	    			par[7]    = "0";
	    			par[8]    = "0";
	    			// An Mp25p01_art is constructed and its static main is also called, each with
	    			// the same arguments and the current p_artikal.
	    			new Mp25p01_art(par,p_artikal);
	    			Mp25p01_art.main(par,p_artikal);
	    		    poruka.setForeground(Color.red);
	    		    poruka.setText(Fun.Convert(" "));
				}
	    		catch (Exception ep)    { 
	    			ep.printStackTrace();
			    }
	    	}
		}
	    );
	    wok.addActionListener(new ActionListener() {
	    	public void actionPerformed(ActionEvent e) {

	    		try {
	    			// Each clause starts with " and ", so the fragment can be appended after an
	    			// existing condition; with defaults it begins " and t1.sifart between 0 and
	    			// 999999999 and t1.status between 0 and 999999". Non-numeric text makes
	    			// parseLong throw, the catch below prints it, and the filter and window stay
	    			// unchanged.
	    			String where = "";
	    			where       += " and t1.sifart between "+Long.parseLong(w_sifartod.getText().trim())+" and "+Long.parseLong(w_sifartdo.getText().trim());
	    			where       += " and t1.status between "+Long.parseLong(w_primkaod.getText().trim())+" and "+Long.parseLong(w_primkado.getText().trim());
	    			// datum od
	    			String ddd1    = w_datumod.getText().trim();
	    			// Text in dd.MM.yyyy form is cut into day (characters 0-1), month (3-4) and
	    			// year (from 6) and rebuilt as yyyy-mm-dd for java.sql.Date.valueOf, whose
	    			// string form is put in quotes into the SQL; text too short throws
	    			// StringIndexOutOfBoundsException and a malformed date throws
	    			// IllegalArgumentException, both caught below.
	    			String dday    = ddd1.substring(0,2);
	    			String dmonth  = ddd1.substring(3,5);
	    			String dyear   = ddd1.substring(6);
	    	    	where += " and t1.datum between '"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ";
	    	    	// datum do
	    			ddd1    = w_datumdo.getText().trim();
	    			dday    = ddd1.substring(0,2);
	    			dmonth  = ddd1.substring(3,5);
	    			dyear   = ddd1.substring(6);
	    	    	where += " and '"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ";
	    	    	// Only the first box gives status > 0, only the second gives status = 0; both
	    	    	// or neither add nothing, and the status range above still applies in every
	    	    	// case.
	    	    	if(b_sifart.isSelected() && !b_barcode.isSelected() ) where += " and t1.status > 0 ";
	    	    	if(!b_sifart.isSelected() && b_barcode.isSelected() ) where += " and t1.status = 0 ";
	    			// The filter is passed through a static field, so it is set before the parent
	    			// is asked to refresh.
	    			Vp46p01.sql_filter = where;
	    	        poruka.setText(" ");
	    	        parent.pomrefresh();
	    	        // Disposing fires windowClosed on the listener added in main_1, which closes
	    	        // the connection.
	    	        frame.setVisible(false);
	    	        frame.dispose();
	    		}
	    		catch (Exception ep)    { 
	    			ep.printStackTrace();
			    }

	    	}
		}
	    );
	    wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		}
	    );
	    whelp.addActionListener(new ActionListener() {
	    	public void actionPerformed(ActionEvent evt) {
	    		// helpDirectory is read at click time, so it sees the value main_1 copies in after
	    		// construction; with helpDirectory "help" the path is "help/Vp46p01_13.pdf",
	    		// passed to Fun.run as a one-element array.
	    		String pdfFileName = helpDirectory+"/"+w_prghelp+".pdf";
		    	String[] ppp = new String[1];
		    	ppp[0]   = pdfFileName;
	    	  	try {
					Fun.run(ppp);
				}
	    	  	catch (Exception e) {
					e.printStackTrace();
	    	}
		 } });
	    buttonPane.add(wok);
		buttonPane.add(wartikli);
	    buttonPane.add(whelp);
	    BoxLayout buttonBox = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
	    // Buttons are laid out left to right in the order added.
	    buttonPane.setLayout(buttonBox);
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(buttonPane);
		setContentPane(contentPane);
	} 
	public void actionPerformed(ActionEvent e) {
		
   }

	/**
	 * Sets context, loads options and connects before building the visible window; the window
	 * listeners need con to exist.
	 */
	public void main_1(String [] args, Vp46p01 prnt) { 
		
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];
		JFrame.setDefaultLookAndFeelDecorated(true);
		// A failed load is only printed; the lookups below then fall back to "N/A".
		try {IniXml.IniXml(); 
		}
		catch (Exception ep)     { 
			ep.printStackTrace();
		}
		helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
	    dbDriver 		  = IniXml.opcije.get("dbDriver", "N/A");
	    dbUrl    		  = IniXml.opcije.get("dbUrl", "N/A");
	    dbUser    		  = IniXml.opcije.get("dbUser", "N/A");
	    dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
		// No separator is inserted, so pdfDirectory must end with one for this to be a path inside
		// it.
		sNameOfPdf 		  = pdfDirectory+naziv_cjenika + ".pdf";
  	    // povezivanje na bazu 
	  	
	    try {
	    	String databaseDriverName = dbDriver ; 
	    	// Loads the driver class named in the options; if this or the connection fails, con
	    	// stays null and the close calls in the window listeners end in the caught exception.
	    	Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
          } 
	    	catch (Exception sqle) { 
	    	sqle.printStackTrace();
	    	System.out.println(sqle.getMessage());
	    }
	    // The constructor sets f1 and parent again, so f1 refers to this new window in the next
	    // line.
	    frame = new Vp46p01_13(args,prnt);
	    f1.helpDirectory = helpDirectory;
	    // Both events close con, covering a title-bar close as well as the dispose done by Ok;
	    // closing an already closed JDBC Connection has no effect.
	    frame.addWindowListener(new WindowAdapter() {
	    	public void windowClosing(WindowEvent e) { 
		        try {con.close();} 
		        catch (Exception sqle) { 
		        	sqle.printStackTrace(); 
		        	System.out.println(sqle.getMessage());
		        }
	    	}
	    	public void windowClosed(WindowEvent e) { 
		        try {con.close();} 
		        catch (Exception sqle) { 
		        	sqle.printStackTrace(); 
		        	System.out.println(sqle.getMessage());
		        }
	    	}
	    });
	    // Size is set before centering, since Fun.center is given the sized frame.
	    frame.setSize(400, 250);
	    Fun.center(frame);
	    frame.setVisible(true);

	}
	/**
	 * The extra parameter means the JVM does not use this as an entry point; the instance m only
	 * carries the options read by main_1 and is never shown itself.
	 */
	public static void main(String [] args, Vp46p01 prnt) { System.out.println("Eto mainnnnnnnn");
	    Vp46p01_13 m = new Vp46p01_13(args,prnt);
	    m.main_1(args,prnt);
	}	
}
