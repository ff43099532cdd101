/*
 * Builds a Swing form for choosing report filters and hands the chosen values, as one string
 * array, to Vp01p07_20.main when the print button is pressed. The filters are article, tax and
 * goods-group code ranges, a date, and two checkbox options. The static main creates an instance
 * only to call main_1. main_1 reads ini settings and opens a JDBC connection, then builds and
 * shows a second instance as the window. Focus listeners on the two article fields record the last
 * one left in the static p_artikal, which the Artikli button passes to Mp25p01_art.main.
 */
package hr.obradex.mpvp.vp01p07;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tporez_Combo;
import hr.obradex.util.Trobgrup_Combo;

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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Holds the session parameters taken from args and the filter widgets. Its own actionPerformed
 * does nothing, because each button gets its own anonymous listener in the constructor.
 */
public class Vp01p07_10 extends MyJFrame implements ActionListener
{
 /**
  * Combined with helpDirectory by the help button as helpDirectory + "/" + w_prghelp + ".pdf",
  * giving for example "<helpDirectory>/Vp01p07_10.pdf".
  */
 public String w_prghelp = "Vp01p07_10";
 /**
  * Empty after construction; main_1 fills it on the launching instance and copies it onto the
  * displayed frame before that frame is shown.
  */
 public String helpDirectory  = "";
 public String databaseDirectory = "";
 public String sNameOfPdf = "";
 public String acrobatpath = "";
 public String pdfDirectory = "";
 /**
  * These four connection settings stay empty until main_1 reads them from IniXml.opcije, where a
  * missing key yields "N/A".
  */
 public String dbDriver= "";
 public String dbUrl = "";
 public String dbUser= "";
 public String dbPassword= "";
 /**
  * Opened in main_1 and closed by the frame's windowClosing handler. It stays null if loading the
  * driver or connecting throws.
  */
 public Connection con;
 /**
  * Appended directly to pdfDirectory with no separator, so any path separator must already end
  * pdfDirectory.
  */
 public String naziv_cjenika = "Stanje_zal_pro_cije";
 /**
  * The constructor uses this as the SimpleDateFormat pattern of w_datumdo, so its value decides
  * what text the print button sends as the date.
  */
 public String dateFormat=  "dd/MM/yyyy";
 public JFrame frame;
 /**
  * The seven p_ fields come from args[0] to args[6], so callers must pass at least seven elements.
  * p_poduzece must be an integer string, since the constructor parses it for the goods-group
  * combos.
  */
 public String p_poduzece  = "0";
 public String p_nivo      = "0";
 public String p_skladiste = "0";
 public String p_trgovina  = "0";
 public String p_godina    = "0";
 public String p_status    = "0";
 public String p_operater   = "";
 /**
  * Rebuilt from empty on every print click and sent as par[14].
  */
 public String w_filter = "";
 /**
  * Red status line in the form; each successful button action resets its text.
  */
 protected JLabel poruka ;
 public String werrmsg = " ";
 public JFormattedTextField w_datumdo, w_sifartod, w_sifartdo, w_sifporod, w_sifpordo, w_robod, w_robdo;
 public final JButton wartikli ;
 public Tporez_Combo Csifporod, Csifpordo;
 public Trobgrup_Combo Crobod, Crobdo;
 public JCheckBox b_sifart, b_nazart ;
 /**
  * Static, so one value is shared by every instance. It is null until one of the article fields
  * first loses focus, and that null is what Mp25p01_art.main then receives.
  */
 public static JComponent p_artikal;
 
   /**
    * Builds only the widgets, the layout and the listeners; no database work happens here. Reads
    * args[0..6] and throws if fewer are given.
    */
   public Vp01p07_10(String[] args)
   {
	super.setTitle(Fun.Convert("[tampa stanja zaliha VP po prosje\u010dnim cjenama")) ;
	p_poduzece  = args[0];
	p_nivo      = args[1];
	p_skladiste = args[2];
	p_trgovina  = args[3];
	p_godina    = args[4];
	p_status    = args[5];
	p_operater    = args[6];
	// Neither pattern has grouping, so getText returns plain digits, for example "999999999"
	// rather than a grouped form.
	DecimalFormat  f_sifart = new DecimalFormat("########0");
	DecimalFormat  f_sifrogr = new DecimalFormat("###0");
	w_sifartod = new JFormattedTextField(f_sifart);
	w_sifartdo = new JFormattedTextField(f_sifart);
	w_sifporod = new JFormattedTextField(f_sifrogr);
	w_sifpordo = new JFormattedTextField(f_sifrogr);
	w_robod    = new JFormattedTextField(f_sifrogr);
	w_robdo    = new JFormattedTextField(f_sifrogr);
	w_datumdo  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	b_sifart = new JCheckBox();
	b_nazart = new JCheckBox();
	// The defaults select every code: articles 0 to 999999999, tax and goods-group codes 0 to
	// 9999, and today's date.
	w_sifartod.setValue(new Integer(0));
	w_sifartdo.setValue(new Integer(999999999));
	w_sifporod.setValue(new Integer(0));
	w_sifpordo.setValue(new Integer(9999));
	w_robod.setValue(new Integer(0));
	w_robdo.setValue(new Integer(9999));
	w_datumdo.setValue(new Date());
	// Each combo is given the text field of the same range end and the company code.
	// Integer.parseInt throws NumberFormatException for a non-numeric p_poduzece.
	Csifporod = new Tporez_Combo (w_sifporod, 15, p_poduzece);
	Csifpordo = new Tporez_Combo (w_sifpordo, 15, p_poduzece);
	Crobod    = new Trobgrup_Combo (w_robod,    15, Integer.parseInt(p_poduzece));
	Crobdo    = new Trobgrup_Combo (w_robdo,    15, Integer.parseInt(p_poduzece));
	/************************** Labels********************************/
	final JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla ")) ;
	final JLabel w_sifartdoLabel = new JLabel(Fun.Convert("Do artikla")) ;
	final JLabel w_sifporodLabel = new JLabel(Fun.Convert("Od poreza ")) ;
	final JLabel w_sifpordoLabel = new JLabel(Fun.Convert("Do poreza ")) ;
	final JLabel w_robodLabel = new JLabel(Fun.Convert("Od robne grupa ")) ;
	final JLabel w_robdoLabel = new JLabel(Fun.Convert("Do robne grupe ")) ;
	final JLabel w_datumdoLabel = new JLabel(Fun.Convert("Na datum")) ;
	final JLabel b_sifartLabel = new JLabel(Fun.Convert("Artikli sa koli\u010dinom 0 ")) ;
	final JLabel b_nazartLabel = new JLabel(Fun.Convert("Ukupno komadno")) ;
	/*********************  Labels *****************************************/
	w_sifartodLabel.setLabelFor(w_sifartod);
	w_sifartdoLabel.setLabelFor(w_sifartdo);
	w_sifporodLabel.setLabelFor(w_sifporod);
	w_sifpordoLabel.setLabelFor(w_sifpordo);
	w_robodLabel.setLabelFor(w_robod);
	w_robdoLabel.setLabelFor(w_robdo);
	b_sifartLabel.setLabelFor(b_sifart);
	b_nazartLabel.setLabelFor(b_nazart);
	/*****************************************************************************************************
	  //   tool tips
	  *******************************************************************************************************/
	w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
	w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
	w_sifporod.setToolTipText(Fun.Convert("[ifra poreza od koje se prikazuju podaci"));
	w_sifpordo.setToolTipText(Fun.Convert("[ifra poreza do koje se prikazuju podaci"));
	w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
	w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));    
	w_datumdo.setToolTipText(Fun.Convert("Datum s kojim uzima prosije\u010dne cijene "));
	b_sifart.setToolTipText(Fun.Convert("Da li da {tampa i artikle s koli\u010dinom 0"));
	b_nazart.setToolTipText(Fun.Convert("Da li da sortira po nazivu artikla"));
	w_sifartod.setColumns(5);
	w_sifartdo.setColumns(5);
	w_sifporod.setColumns(3);
	w_sifpordo.setColumns(3);
	w_robod.setColumns(3);
	w_robdo.setColumns(3);
	w_datumdo.setColumns(6);
	// The zero-quantity option starts checked and the name option unchecked. The print listener
	// turns these into par[13] and par[15].
	b_sifart.setSelected(true);
	b_nazart.setSelected(false);
	/***************************************************************
            //   poruke
	***************************************************************/    
	poruka = new JLabel("                                       ");
	poruka.setHorizontalAlignment(SwingConstants.CENTER);
	poruka.setForeground(Color.red);
	poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0)); 
    /******************************************************************
    //  remember the last focused article field for the article picker
    ******************************************************************/
    
    w_sifartod.addFocusListener(new FocusAdapter() {
		@Override
		public void focusLost(FocusEvent e) {
			p_artikal =  w_sifartod;
      }
    });           
    
    w_sifartdo.addFocusListener(new FocusAdapter() {
    	@Override
    	public void focusLost(FocusEvent e) {
    		p_artikal = w_sifartdo;
    	}
    });           
     
    /**************************************************************************
    /    GRID  BAG LAYOUT 
    **************************************************************************/
    JPanel  textControlsPane = new JPanel();
 	// One GridBagConstraints object is reused for every cell. Values not reassigned for a cell,
 	// such as anchor WEST, fill NONE and the left inset of 5, carry over from the earlier
 	// settings.
 	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints ();
    c.insets.left = 5;
    textControlsPane.setLayout(gridbag);
    /******************************************************************************
    // Row 0
    *******************************************************************************/
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.gridx=0;     	c.gridy=0;      c.gridwidth=1; c.gridheight=1; 
    gridbag.setConstraints(w_sifartodLabel,c);
   	textControlsPane.add(w_sifartodLabel);
    c.gridx=1;	    c.gridy=0;      c.gridwidth=1;  c.gridheight=1 ;
    gridbag.setConstraints(w_sifartod,c);
    textControlsPane.add(w_sifartod);
    /******************************************************************************
    // Row 1
    *******************************************************************************/
    c.gridx=0;     	c.gridy=1;      c.gridwidth=1; c.gridheight=1; 
    gridbag.setConstraints(w_sifartdoLabel,c);
  	textControlsPane.add(w_sifartdoLabel);
    c.gridx=1;	    c.gridy=1;      c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(w_sifartdo,c);
    textControlsPane.add(w_sifartdo);
    /******************************************************************************
    // Row 2
     *******************************************************************************/
    c.gridx=0;     	c.gridy=2;      c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(w_sifporodLabel,c);
    textControlsPane.add(w_sifporodLabel);
    c.gridx=1;      c.gridy=2;      c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(w_sifporod,c);
    textControlsPane.add(w_sifporod);      
    c.gridx=2;      c.gridy=2;      c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(Csifporod,c);
    textControlsPane.add(Csifporod);
    /******************************************************************************
    // Row 3  
    *******************************************************************************/
    c.gridx=0;     	c.gridy=3;      c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(w_sifpordoLabel,c);
    textControlsPane.add(w_sifpordoLabel);
    c.gridx=1;      c.gridy=3;      c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(w_sifpordo,c);
    textControlsPane.add(w_sifpordo);
    c.gridx=2;     	c.gridy=3;      c.gridwidth=1; c.gridheight=1;    
    gridbag.setConstraints(Csifpordo,c);
    textControlsPane.add(Csifpordo);
    /******************************************************************************
    // Row 4
    *******************************************************************************/
    c.gridx=0;     	c.gridy=4;      c.gridwidth=1; c.gridheight=1;    
    gridbag.setConstraints(w_robodLabel,c);
    textControlsPane.add(w_robodLabel);
    c.gridx=1;      c.gridy=4;      c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(w_robod,c);
    textControlsPane.add(w_robod);      
    c.gridx=2;     	c.gridy=4;      c.gridwidth=1; c.gridheight=1;    
    gridbag.setConstraints(Crobod,c);
    textControlsPane.add(Crobod);
    /******************************************************************************
    // Row 5  
     *******************************************************************************/
    c.gridx=0;     	c.gridy=5;      c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(w_robdoLabel,c);
    textControlsPane.add(w_robdoLabel);
    c.gridx=1;      c.gridy=5;      c.gridwidth=1; c.gridheight=1;    
    gridbag.setConstraints(w_robdo,c);
    textControlsPane.add(w_robdo);
    c.gridx=2;     	c.gridy=5;      c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(Crobdo,c);
    textControlsPane.add(Crobdo);
    /******************************************************************************
    // Row 6 
     *******************************************************************************/
    c.gridx=0;     	c.gridy=9;      c.gridwidth=1; c.gridheight=1;    
    gridbag.setConstraints(b_sifartLabel,c);
    textControlsPane.add(b_sifartLabel);
    c.gridx=1;      c.gridy=9;      c.gridwidth=1; c.gridheight=1;       
    gridbag.setConstraints(b_sifart,c);
    textControlsPane.add(b_sifart);      
    /******************************************************************************
    // Row 7
     *******************************************************************************/
    c.gridx=0;     	c.gridy=10;      c.gridwidth=1; c.gridheight=1;   
    gridbag.setConstraints(b_nazartLabel,c);
    textControlsPane.add(b_nazartLabel);
    c.gridx=1;      c.gridy=10;      c.gridwidth=1; c.gridheight=1;       
    gridbag.setConstraints(b_nazart,c);
    textControlsPane.add(b_nazart);      
    /******************************************************************************
    // Row 8
    *******************************************************************************/
    c.gridx=0;     	c.gridy=11;      c.gridwidth=1; c.gridheight=1;    
    gridbag.setConstraints(w_datumdoLabel,c);
    textControlsPane.add(w_datumdoLabel);
    c.gridx=1;      c.gridy=11;      c.gridwidth=1; c.gridheight=1;
    gridbag.setConstraints(w_datumdo,c);
    textControlsPane.add(w_datumdo);    
    /******************************************************************************
    // Row 8a
    *******************************************************************************/
    c.gridwidth 	 = GridBagConstraints.REMAINDER; 
   	c.anchor      = GridBagConstraints.CENTER; 
   	c.gridx=0;      c.gridy=13;          
   	gridbag.setConstraints(poruka,c);
   	textControlsPane.add(poruka);
   	textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
                                                          BorderFactory.createEmptyBorder(5,5,5,5)));
   JPanel leftPane = new JPanel();
   BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
   leftPane.setLayout(leftBox);
   leftPane.add(textControlsPane);
   /********************************************************************************
    //   Button Panel
   ********************************************************************************/   
    JPanel p = new JPanel();
    wartikli = new JButton("Artikli");
	final JButton wcancel = new JButton(Fun.Convert("Clear"));
	final JButton whelp = new JButton(Fun.Convert("Pomo}"));
	final JButton wstampa1 = new JButton(Fun.Convert("[tampa"));
	whelp.setMnemonic(KeyEvent.VK_H);
	wartikli.setMnemonic(KeyEvent.VK_A);
	wstampa1.setMnemonic(KeyEvent.VK_P);

	// Fills a 19-slot array. Slots 0 to 6 carry session values, 7 to 12 the range texts, 13 the
	// zero-quantity flag, 14 the order clause, 15 the name flag and 16 the date. Slots 17 and 18
	// stay empty strings.
	wstampa1.addActionListener(new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			w_filter = "";
			int i=0;
			// i is fixed at 0, so the condition always holds and w_filter always ends up as "
			// order by sifart".
			if (i == 0)w_filter = w_filter + " order by sifart";
			String[] par ={"","","","","","","","","","","","","","","","","","",""}; 
			par[0] = p_poduzece;
            par[1] = p_nivo;
            par[2] = p_skladiste;
            par[3] = p_skladiste;
            par[4] = p_godina;
            par[5] = p_status;
            par[6]= "Vp01p07_20";
            try{
            	// This replaces the string stored in par[6] two lines earlier, so the operator
            	// code is what gets passed on.
            	par[6] = p_operater;
            	par[7] = w_sifartod.getText(); 
            	par[8] = w_sifartdo.getText();
            	par[9] = w_sifporod.getText();
            	par[10] = w_sifpordo.getText();
            	par[11] = w_robod.getText();
            	par[12] = w_robdo.getText();
            	// Checked maps to "0" and unchecked to "1", the reverse of the par[15] mapping
            	// below.
            	if (b_sifart.isSelected()) par[13] = "0";
            	else par[13] = "1";
            	par[14] = w_filter;
            	if (b_nazart.isSelected()) par[15] = "1";
            	else par[15] = "0";
            	// Sends the raw field text in the dateFormat pattern, for example "dd/MM/yyyy"
            	// style text, rather than a Date object.
            	par[16] = w_datumdo.getText();
    		    // Any exception thrown while building the array or running Vp01p07_20 is printed.
    		    // In that case the message label is left unchanged, because the reset below is
    		    // skipped.
    		    Vp01p07_20 myprg = 
    		    new  Vp01p07_20();
    		    myprg.main(par);
    		    poruka.setForeground(Color.red);
    		    poruka.setText(Fun.Convert("   "));
            }catch( Exception  ep ){
      	         ep.printStackTrace();
            }
		}
	});

    
    
    wartikli.addActionListener(new ActionListener() {
    	@Override
    	public void actionPerformed(ActionEvent e) {
    		// A 9-slot array: session values in slots 0 to 6, with par[6] replaced by the operator
    		// code, and "0" in slots 7 and 8.
    		String[] par = {"","","","","","","","",""}; 
    		par[0] = p_poduzece;
    		par[1] = p_nivo;
    		par[2] = p_skladiste;
    		par[3] = p_trgovina;
    		par[4] = p_godina;
    		par[5] = p_status;
    		par[6]= "Mp30p01_1";
    		try{
    			par[6] = p_operater;
    			par[7] = "0" ;
    			par[8] = "0" ;
    			// Passes the article field that last lost focus, or null if neither has lost focus
    			// yet.
    			Mp25p01_art.main(par, p_artikal);
    			poruka.setForeground(Color.red);
    			poruka.setText(Fun.Convert(" "));
    		}catch( Exception  ep ){
    			ep.printStackTrace();
    		}
    	}
    });
    
  	wcancel.addActionListener(new ActionListener() {
    	@Override
    	public void actionPerformed(ActionEvent e) {
    	}
    });
  	
   	whelp.addActionListener(
  			new ActionListener() {
  				@Override
  				public void actionPerformed(ActionEvent event) {
  				  	// A one-element array holding the help PDF path, passed to Fun.run. Exceptions
  				  	// are printed and do not close the form.
  				  	String  []  ppp  = {helpDirectory + "/" + w_prghelp + ".pdf" };    			  		
					try {
						Fun.run( ppp);
					} catch (Exception e) {
						e.printStackTrace();
					}
  				}
  	 });
  	
  	
    // Three buttons are added to the row, in this order: Artikli, help, print.
    p.add(wartikli);
    p.add(whelp);
    p.add(wstampa1);
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);
    /******************************************************************************
    //     BASIC PANE
    ******************************************************************************/
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);
    setContentPane(contentPane);

   }

  /**
   * Satisfies the ActionListener interface; it is not registered on any component in this class.
   */
  @Override
public void actionPerformed(ActionEvent e)  {}
  /********************************************************************
   *                            M a i n
   ********************************************************************/
  public void main_1(String[] args)
  {
   p_poduzece  = args[0];
   p_nivo      = args[1];
   p_skladiste = args[2];
   p_trgovina  = args[3];
   p_godina    = args[4];
   p_status    = args[5];
   p_operater  = args[6];
	   /************************************************************
       //  set lookandfeel decoration
	   ***********************************************************/
		   JFrame.setDefaultLookAndFeelDecorated(true);
   /*******************************************************
	* citam globalne ini postavke
   ********************************************************/
	try {
		// IniXml.opcije is read only after this call. If the call throws, the error is printed and
		// the reads below still run.
		IniXml.IniXml();
	} catch (Exception ep) {
		ep.printStackTrace();
	}
	helpDirectory  = IniXml.opcije.get("helpDirectory", "N/A");
	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	dbDriver= IniXml.opcije.get("dbDriver", "N/A");
	dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	dbUser= IniXml.opcije.get("dbUser", "N/A");
	dbPassword= IniXml.opcije.get("dbPassword", "N/A");
	// Built by plain concatenation, so with pdfDirectory "N/A" the result is
	// "N/AStanje_zal_pro_cije.pdf".
	sNameOfPdf = pdfDirectory + naziv_cjenika +".pdf";
	dateFormat=  IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    /*******************************************************
	* database definicije
    ********************************************************/
    try {
		String databaseDriverName = dbDriver;
	    // Loads the JDBC driver class named in the ini. Any failure here or while connecting is
	    // printed and leaves con null.
	    Class.forName(databaseDriverName).newInstance();
		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	}catch (Exception sqle){
		sqle.printStackTrace();
	  	System.out.println(sqle.getMessage());
	} 	
   
    //create a window
    frame =  new Vp01p07_10(args);
    ((Vp01p07_10) frame).helpDirectory = helpDirectory;
    // Closes the connection of the instance that ran main_1. If that connection is null, the
    // NullPointerException is caught and printed.
    frame.addWindowListener(new WindowAdapter() {
		@Override
		public void windowClosing(WindowEvent e) {
		    try{
		    	con.close();
		    }catch (Exception sqle){
		    	sqle.printStackTrace();
		    	System.out.println(sqle.getMessage());
		    }	
		}
	  });
    // The size is set before Fun.center is called with the frame.
    frame.setSize(700,320);
    Fun.center(frame);
    frame.setVisible(true);  
    
    }
	/**********************************************************************
	 *                              M   A    I   N 
	 **********************************************************************/
	public static void main(String[] args) 
	{
	   System.out.println("Eto mainnnnnnnn");	
	   Vp01p07_10  m = new Vp01p07_10(args);
	   m.main_1(args);    	
	}
  
}
