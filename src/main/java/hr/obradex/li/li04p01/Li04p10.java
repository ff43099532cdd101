/*
 * Shows a parameter form for a report and hands the chosen values to Li04p10_1. The constructor
 * copies seven positional session arguments into fields, reads paths and database settings through
 * IniXml, and opens a JDBC connection that the window-closing handler closes. It then lays out two
 * date fields, two range fields with their combos and two checkboxes in a GridBag panel, with the
 * buttons below. Pressing Ok packs the session values and the field texts into a string array and
 * calls Li04p10_1.main with it. The help button opens a PDF named after w_prghelp.
 */
package hr.obradex.li.li04p01;

import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TMT_Combo;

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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Button handling is done by anonymous listeners created in the constructor; the class-level
 * actionPerformed has an empty body.
 */
public class Li04p10 extends MyJFrame implements ActionListener {
	

	// ***********************************************************
	// *                                                         *
	// * Li04p10-Rekapitulacija ulaznih faktura po mjestima troška*
	// ***********************************************************
	

	
	public          String w_prghelp="Li04p10"; 
	/**
	 * Filled from the "helpDirectory" setting and joined with "/" and w_prghelp to form the help
	 * file path.
	 */
	public          String helpDirectory="";
	public          String databaseDirectory="";
	
	/**
	 * Built in the constructor from pdfDirectory and naziv_liste after the settings are read.
	 */
	public          String sNameOfPdf = "";
	public          String acrobatpath = ""; 
	public          String pdfDirectory = ""; 
	/**
	 * The four connection settings start empty and are replaced by IniXml values, or by "N/A" when
	 * a key is absent.
	 */
	public          String dbDriver = "";
	public          String dbUrl = "";
	public          String dbUser = "";
	public          String dbPassword = "";
	/**
	 * Pattern used by both date fields, so the dates passed to the report are text in this
	 * pattern.
	 */
	public          String dateFormat = "dd/MM/yyyy";
	              
	
    /**
     * Stays null if loading the driver or connecting fails; the form is still shown in that case.
     */
    public          Connection con;
    public          String naziv_liste="Rekapitulacija_ulaznih_faktura_po_MT_";
	/**
	 * These session values come from args[0] through args[6] and are forwarded unchanged as par[0]
	 * through par[6].
	 */
	public          String p_poduzece="0";
	public          String p_nivo="0";
	public          String p_skladiste="0";
	public          String p_trgovina="0";
	public          String p_godina="0";
	public          String p_status="0";
	public          String p_operater="";
	/**
	 * Set to "1" or "0" from b_skok each time Ok is pressed.
	 */
	public          String w_filter="";
	public          String werrmsg="";
    protected       JLabel  poruka; 

    private JFormattedTextField w_mtod;          //zelimo od mt
    private JFormattedTextField w_mtdo;          //zelimo do mt
    private JFormattedTextField w_datumod;          //zelimo od datuma
    private JFormattedTextField w_datumdo;          //zelimo do datuma
    private TMT_Combo Cmtod;          //izbor mt od kojega zelimo
    private TMT_Combo Cmtdo;          //izbor mt do kojega zelimo
    private JCheckBox b_skok;             //skok na novu stranicu
    private JCheckBox b_godina;         //samo trenutna godina


	/**
	 * args must hold at least seven entries and args[4] must parse as an int, because it is read
	 * as the year at three places below. Otherwise an exception escapes to main, which prints it.
	 */
	public Li04p10(String args[]) {
		super.setTitle("Rekapitulacija ulaznih faktura po mjestima troška");
		setSize(600, 300);
		Fun.center(this);

		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];
		try {
			hr.obradex.util.IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		
		helpDirectory=hr.obradex.util.IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory=hr.obradex.util.IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory=hr.obradex.util.IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath=hr.obradex.util.IniXml.opcije.get("acrobatpath","N/A");
		dbDriver=hr.obradex.util.IniXml.opcije.get("dbDriver","N/A");
		dbUrl=hr.obradex.util.IniXml.opcije.get("dbUrl","N/A");
		dbUser=hr.obradex.util.IniXml.opcije.get("dbUser","N/A");
		dbPassword=hr.obradex.util.IniXml.opcije.get("dbPassword","N/A");
		dateFormat=hr.obradex.util.IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		// No separator is inserted, so pdfDirectory must end with one; for example "out/" gives
		// "out/Rekapitulacija_ulaznih_faktura_po_MT_.pdf".
		sNameOfPdf=pdfDirectory + naziv_liste +".pdf";
		
	   	//Load  driver.
	    try {
			String databaseDriverName=dbDriver;
	        // Loads and instantiates the configured driver class before DriverManager is asked for
	        // a connection; any failure is only printed.
	        Class.forName(databaseDriverName).newInstance();
	        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch (Exception sqle) {
                sqle.printStackTrace();
				System.out.println(sqle.getMessage());
		}
	
		  
	  
		//close the connection before exit
		addWindowListener(new WindowAdapter() {
			// Any exception from close is swallowed, including the NullPointerException raised
			// when con was never opened.
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
			}
		});
		
		// The pattern has no grouping separator, so 9999 shows as "9999" and not "9,999".
		DecimalFormat f_mt = new DecimalFormat("###0");
		SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);
	    w_mtod=new JFormattedTextField(f_mt);                               //definiramo od mt u tipu          
	    w_mtdo=new JFormattedTextField(f_mt);                               //definiramo do mt u tipu          
	    w_datumod=new JFormattedTextField(f_datum);                      //definiramo od datum u tipu         
	    // This field gets its own formatter instance, while w_datumod uses f_datum.
	    w_datumdo=new JFormattedTextField(new SimpleDateFormat(dateFormat));       //definiramo do datum u tipu         
	    b_skok=new JCheckBox();                                            //definiramo skok        
		b_godina=new JCheckBox();                                          //definiramo samo aktivna godina      
	    Calendar calendar = Calendar.getInstance();
	    calendar.add(Calendar.DATE,-5);
		// The default range 0 to 9999 spans every value that fits the four-column field.
		w_mtod.setValue(new Integer(0));
		w_mtdo.setValue(new Integer(9999));
		GregorianCalendar danas = new GregorianCalendar();
		GregorianCalendar ddo = new GregorianCalendar();

		// If the session year is the current year, the end date is today. Otherwise it is 31
		// December of that year. The calendar starts at the current moment, so the time of day is
		// kept.
		if (danas.get(Calendar.YEAR) == Integer.parseInt(p_godina)) {
			w_datumdo.setValue(new Date());
		}
		else {
			ddo.set(Calendar.DATE,31);
			ddo.set(Calendar.MONTH,11);
			ddo.set(Calendar.YEAR,Integer.parseInt(p_godina));
			Date doset = new Date();
			doset.setTime(ddo.getTimeInMillis());
		
			w_datumdo.setValue(doset);
		}
	    GregorianCalendar dod = new GregorianCalendar();
		// The start date is always 1 January of the session year, whichever branch set the end
		// date.
		dod.set(Calendar.DATE,01);
		dod.set(Calendar.MONTH,0);
		dod.set(Calendar.YEAR,Integer.parseInt(p_godina));
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
	    
	    w_datumod.setValue(odset);                      //definiramo od datum u tipu  
	    // Each combo is built with its range field, the number 15 and the company code from
	    // args[0].
	    Cmtod=new TMT_Combo(w_mtod,15,args[0]);    //definiramo combo od mt
	    Cmtdo=new TMT_Combo(w_mtdo,15,args[0]);    //definiramo combo do mt

	    JLabel w_mtodLabel=new JLabel("Od mjesta troška");
	    JLabel w_mtdoLabel=new JLabel("Do mjesta troška");
	    JLabel w_datumodLabel=new JLabel("Od datuma");
	    JLabel w_datumdoLabel=new JLabel("Do datuma");
	    JLabel bl_skok=new JLabel("Svako mjesto troška na svojoj stranici");
	    JLabel bl_godina=new JLabel("Podaci samo iz godine prijave");
	     
		w_mtodLabel.setLabelFor(w_mtod);
		w_mtdoLabel.setLabelFor(w_mtdo);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		bl_skok.setLabelFor(b_skok);
		w_mtod.setToolTipText("Mjesto troška od kojega se listaju podaci");
		w_mtdo.setToolTipText("Mjesto troška do kojega se listaju podaci");
		w_datumod.setToolTipText("Datum od kojega se listaju podaci");
		w_datumdo.setToolTipText("Datum do kojega se listaju podaci");
		b_skok.setToolTipText("Da li napraviti skok na novu stranicu kod promijene partnera?");
        b_godina.setToolTipText("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");
		// b_godina starts checked and b_skok unchecked.
		b_godina.setSelected(true);

		w_mtod.setColumns(4);
		w_mtdo.setColumns(4);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		b_skok.setSelected(false);
	     
		// The blank text gives the message label a non-zero preferred width before any message is
		// set.
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		
	    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	
	    // Creating text controls grupa

	    JPanel textControlsPane = new JPanel();
	    
	    
	     
	    GridBagLayout gridbag = new GridBagLayout();
	    GridBagConstraints c = new GridBagConstraints();
	     
	    // One constraints object is mutated and reused for every cell. This works because
	    // GridBagLayout.setConstraints stores a copy, so later changes do not affect cells already
	    // placed.
	    c.insets.left = 5;
	    textControlsPane.setLayout(gridbag);
	    
        c.anchor = GridBagConstraints.WEST;
	    c.fill = GridBagConstraints.NONE;      
	    c.weightx = 0.0;
	    c.weighty = 0.0;
		
		c.gridx = 0;
		c.gridy = 0;
	    c.gridwidth = 1;
		c.gridheight = 1;
	    gridbag.setConstraints(w_datumodLabel, c);
	    textControlsPane.add(w_datumodLabel);

		c.gridx = 1;
		c.gridy = 0;
	    c.gridwidth = 1;
		c.gridheight = 1;
	    gridbag.setConstraints(w_datumod, c);
	    textControlsPane.add(w_datumod);
	    
		c.gridx = 2;
		c.gridy = 0;
	    c.gridwidth = 1;
		c.gridheight = 1;
	    gridbag.setConstraints(w_datumdoLabel, c);
	    textControlsPane.add(w_datumdoLabel);

		c.gridx = 3;
		c.gridy = 0;
	    c.gridwidth = 1;
		c.gridheight = 1;
	    gridbag.setConstraints(w_datumdo, c);
	    textControlsPane.add(w_datumdo);
	    
	    
	    // Rows 0, 2, 3, 6, 7 and 10 are used. The skipped row numbers add no space, because
	    // GridBagLayout sizes only rows that contain components.
	    c.gridx = 0;
	    c.gridy = 2;
	    c.gridwidth = 1;
		c.gridheight = 1;
	    gridbag.setConstraints(w_mtodLabel, c);
	    textControlsPane.add(w_mtodLabel);
	    
	    c.gridx = 1;
	    c.gridy = 2;
	    c.gridwidth = 1;
		c.gridheight = 1;
	    gridbag.setConstraints(w_mtod, c);
	    textControlsPane.add(w_mtod);

	    c.gridx = 2;
	    c.gridy = 2;
	    c.gridwidth = 2;
		c.gridheight = 1;
	    gridbag.setConstraints(Cmtod, c);
	    textControlsPane.add(Cmtod);

	    c.gridx = 0;
	    c.gridy = 3;
	    c.gridwidth = 1;
		c.gridheight=1;
	    gridbag.setConstraints(w_mtdoLabel, c);
	    textControlsPane.add(w_mtdoLabel);
	    
	    c.gridx = 1;
	    c.gridy = 3;
	    c.gridwidth = 1;
		c.gridheight = 1;
	    gridbag.setConstraints(w_mtdo, c);
	    textControlsPane.add(w_mtdo);

	    c.gridx = 2;
	    c.gridy = 3;
	    c.gridwidth = 2;
		c.gridheight = 1;
	    gridbag.setConstraints(Cmtdo, c);
	    textControlsPane.add(Cmtdo);

	    c.gridx = 0;
	    c.gridy = 6;
	    c.gridwidth = 2;
		c.gridheight = 1;
	    gridbag.setConstraints(bl_skok, c);
	    textControlsPane.add(bl_skok);

	    c.gridx = 2;
	    c.gridy = 6;
	    c.gridwidth = 1;
		c.gridheight = 1;
	    gridbag.setConstraints(b_skok, c);
	    textControlsPane.add(b_skok);

	    c.gridx = 0;
	    c.gridy = 7;
	    c.gridwidth = 3;
		c.gridheight = 1;
	    gridbag.setConstraints(bl_godina, c);
	    textControlsPane.add(bl_godina);

	    c.gridx = 2;
	    c.gridy = 7;
	    c.gridwidth = 1;
		c.gridheight = 1;
	    gridbag.setConstraints(b_godina, c);
	    textControlsPane.add(b_godina);

	    

	    
	    
	    // REMAINDER lets the message label take the rest of its row, and CENTER centres it within
	    // that space.
	    c.gridwidth=GridBagConstraints.REMAINDER;

	    c.anchor = GridBagConstraints.CENTER;
	
	    c.gridx = 0;
	    c.gridy = 10;
	    gridbag.setConstraints(poruka, c);
	    textControlsPane.add(poruka);

        textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5, 5, 5, 5)));
	    
	    // Creating control buttons group
	    
	    JPanel leftPane = new JPanel();
	    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	    leftPane.setLayout(leftBox);

	    leftPane.add(textControlsPane);

	    JPanel p = new JPanel();
	    

	    JButton wok = new JButton("Ok");
	    JButton wcancel = new JButton("Clear");
	    JButton whelp = new JButton("Pomoć");
		
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

	    wok.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {
            // The checkbox becomes a "1"/"0" flag in w_filter, which is passed as par[11].
            if (b_skok.isSelected())  w_filter="1";
            else                      w_filter="0";
	    	// The array has eighteen slots, but only par[0] through par[12] are filled; the rest
	    	// stay empty strings.
	    	String par[]={"","","","","","","","","","","","","","","","","",""};
	    	par[0]=p_poduzece;
    	    par[1]=p_nivo;
    	    par[2]=p_skladiste;
    	    par[3]=p_trgovina;
    	    par[4]=p_godina;
	    	par[5]=p_status;
	    	par[6]="Li04p10_1";

	    	try {
				par[6]=p_operater;
				// getText returns what the field currently displays, including an edit not yet
				// committed. So the range goes over as text such as "0" and the dates as text in
				// dateFormat.
				par[7]=w_mtod.getText();
				par[8]=w_mtdo.getText();
				par[9]=w_datumod.getText();
				par[10]=w_datumdo.getText();        
	            par[11]=w_filter;
	            // par[12] is "1" when b_godina is checked and "0" otherwise.
	            if(b_godina.isSelected()) par[12]="1";
	            else                      par[12]="0";		
				// The report's static main is called directly, so it runs on the event dispatch
				// thread inside this listener.
				Li04p10_1 myprg=new Li04p10_1();
				myprg.main(par);
		        // The message is cleared only when the call returns normally; an exception is
		        // printed and the message text is left as it was.
		        poruka.setForeground(Color.red);
		        poruka.setText("");
			} catch (Exception ep) {
				ep.printStackTrace();
			}
		}
	 });

	    wcancel.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {

	              }
			});

	    whelp.addActionListener(new ActionListener() {
	       public void actionPerformed(ActionEvent event) {
	    	// With helpDirectory "help", this builds the path "help/Li04p10.pdf", which is passed
	    	// to Fun.run as a one-element array.
	    	String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
	       	try {
	       		Fun.run(ppp);
			} catch (Exception e) {
				e.printStackTrace();
			}
         }
       });

	   // The button row holds Ok and help.
	   p.add(wok);
	   p.add(whelp);

	   BoxLayout leftBox1=new BoxLayout(p,BoxLayout.X_AXIS);            
	   p.setLayout(leftBox1);

	   JPanel contentPane = new JPanel(); 
	   BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	   contentPane.setLayout(box);

	   contentPane.add(leftPane);
	   contentPane.add(p);
	   // The content pane stacks the bordered form panel above the button row.
	   setContentPane(contentPane);

	}	
	
	public void actionPerformed(ActionEvent e) {
	}
	
 	  
	/**
	 * Builds and shows the frame from the command-line arguments. Exceptions thrown by the
	 * constructor, such as missing arguments or a non-numeric year, are printed together with
	 * "Error in main".
	 */
	public static void main(String args[]) {
		try {
			   
			Li04p10 m = new Li04p10(args);
			m.setVisible(true);
		}
		catch (Exception e) {
				e.printStackTrace();
			    System.out.println("Error in main");
		}
	}




}
