/*
 * Builds a Swing window where the user sets ranges of article code, tax code, goods group and
 * date, then passes them as a string array to Vp06p01_24 for printing, or opens the Mp25p01_art
 * article picker. main constructs one instance from seven launch arguments and calls main_1 on it.
 * main_1 reads settings through IniXml and opens a JDBC connection, both kept on that instance,
 * then builds and shows a second instance that gets only the help directory copied across. Closing
 * the shown window closes the connection held by the first instance. The static p_artikal records
 * which article field last lost focus and is handed to the picker.
 */
package hr.obradex.mpvp.vp06p01;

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

public class Vp06p01_14 extends MyJFrame implements ActionListener{

	/**
	 * Used only as the file stem of the help PDF.
	 */
	public String w_prghelp = "Vp06p01_14";
    public String helpDirectory = "";
    /**
     * main_1 fills these settings on the instance it runs on; the shown frame receives only
     * helpDirectory, so the others keep their empty values there.
     */
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    /**
     * Opened in main_1 and left null when loading the driver or connecting fails; closed by the
     * window listener on the shown frame.
     */
    public Connection con;          
    /**
     * File stem for sNameOfPdf, which main_1 builds as pdfDirectory + this + ".pdf".
     */
    public String naziv_cjenika="Kartica_cije_vp"; 
    /**
     * Read by the constructor to build both date fields, which runs before main_1 can reassign it,
     * so the fields always parse and show this initial pattern.
     */
    public String dateFormat = "dd/MM/yyyy";
	public JFrame frame;
	
    /**
     * Copied from args[0] to args[6] by the constructor and again by main_1, then forwarded as the
     * first slots of the button parameter arrays.
     */
    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";
    public String w_filter = "";
    
	/**
	 * Red status line that the print and article handlers blank after a successful call.
	 */
	protected JLabel poruka;
    
    public String werrmsg = " ";
	
	/**
	 * Paired start and end fields; their displayed text, not their parsed values, becomes par[7]
	 * to par[14] of the print call.
	 */
	public JFormattedTextField w_sifartod;
    public JFormattedTextField w_sifartdo;
	public JFormattedTextField w_sifporod;
	public JFormattedTextField w_sifpordo;
	public JFormattedTextField w_robod;
	public JFormattedTextField w_robdo;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	
	public final JButton wartikli; 
	
	/**
	 * Each combo is built around its matching text field with width 15 and the firm key; the tax
	 * combos take the key as a string, the goods-group combos as a parsed int.
	 */
	public Tporez_Combo Csifporod;
	public Tporez_Combo Csifpordo;
	public Trobgrup_Combo Crobod;
	public Trobgrup_Combo Crobdo;
	
	/** Checkbox  */
	public JCheckBox  b_sifart;
	public JCheckBox  b_nazart;   
		
	
	/**
	 * Static, so it is shared by every instance of this class; it stays null until one of the two
	 * article fields has lost focus.
	 */
	public static JComponent p_artikal;

	/**
	 * Needs at least seven arguments, or args[6] throws ArrayIndexOutOfBoundsException; args[0]
	 * must parse as an int for the goods-group combos, or a NumberFormatException is thrown.
	 * Builds the components and layout but does not size or show the frame.
	 */
	public Vp06p01_14(String[] args){
       
       super.setTitle("Vp Kartica cijene");
       
       p_poduzece = args[0];
       p_nivo = args[1];
       p_skladiste = args[2];
       p_trgovina = args[3];
       p_godina = args[4];
       p_status = args[5];
       
       p_operater = args[6];
       
       // No grouping in either pattern, so 999999999 shows as "999999999" and getText later yields
       // plain digits.
       DecimalFormat f_sifart = new DecimalFormat("########0");
       DecimalFormat f_sifrogr = new DecimalFormat("###0");
       
       	
	   w_sifartod = new JFormattedTextField(f_sifart);
	   w_sifartdo = new JFormattedTextField(f_sifart);
	   w_sifporod = new JFormattedTextField(f_sifrogr);
	   w_sifpordo = new JFormattedTextField(f_sifrogr);
	   w_robod = new JFormattedTextField(f_sifrogr);
	   w_robdo = new JFormattedTextField(f_sifrogr);
	   w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
       w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
       
	   // Defaults cover whole ranges: articles 0 to 999999999, tax and goods group 0 to 9999, and
	   // both dates today.
	   w_sifartod.setValue(new Integer(0));
	   w_sifartdo.setValue(new Integer(999999999));
	   w_sifporod.setValue(new Integer(0));
	   w_sifpordo.setValue(new Integer(9999));
	   w_robod.setValue(new Integer(0));
	   w_robdo.setValue(new Integer(9999));
	   w_datumod.setValue(new Date());
	   w_datumdo.setValue(new Date());
	   
	   // start date defaults to the first of January of the current year
	   GregorianCalendar dod = new GregorianCalendar();
	   // Starts from the current moment, so the time of day and the year are kept; only day and
	   // month are reset.
	   dod.setTime((Date)w_datumdo.getValue());
	   dod.set(GregorianCalendar.DATE,1);
	   dod.set(GregorianCalendar.MONTH,GregorianCalendar.JANUARY);
	   Date odset = new Date();
	   odset.setTime(dod.getTimeInMillis());
	   
	   w_datumod.setValue(odset);
	   
       Csifporod = new Tporez_Combo(w_sifporod,15,p_poduzece);
	   Csifpordo = new Tporez_Combo(w_sifpordo,15,p_poduzece);
	   
	   Crobod = new Trobgrup_Combo(w_robod,15,Integer.parseInt(p_poduzece));
	   Crobdo = new Trobgrup_Combo(w_robdo,15,Integer.parseInt(p_poduzece));
	    
	   JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
	   JLabel w_sifartdoLabel = new JLabel(Fun.Convert("Do artikla"));
	   JLabel w_sifporodLabel = new JLabel(Fun.Convert("Od poreza "));
	   JLabel w_sifpordoLabel = new JLabel(Fun.Convert("Do poreza "));
	   JLabel w_robodLabel = new JLabel(Fun.Convert("Od robne grupa "));
	   JLabel w_robdoLabel = new JLabel(Fun.Convert("Do robne grupe "));
       JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
       JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do "));
	   	   
	   w_sifartodLabel.setLabelFor(w_sifartod);
	   w_sifartdoLabel.setLabelFor(w_sifartdo);
	   w_sifporodLabel.setLabelFor(w_sifporod);
	   w_sifpordoLabel.setLabelFor(w_sifpordo);
	   w_robodLabel.setLabelFor(w_robod);
	   w_robdoLabel.setLabelFor(w_robdo);
	   w_datumodLabel.setLabelFor(w_datumod);
	   w_datumdoLabel.setLabelFor(w_datumdo);
	   
	   w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
	   w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
	   w_sifporod.setToolTipText(Fun.Convert("[ifra poreza od koje se prikazuju podaci"));
	   w_sifpordo.setToolTipText(Fun.Convert("[ifra poreza do koje se prikazuju podaci"));
	   w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
	   w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
	   w_datumod.setToolTipText(Fun.Convert("Datum cijene od koje se lista "));
	   w_datumdo.setToolTipText(Fun.Convert("Datum cijene do koje se lista "));
	
	   w_sifartod.setColumns(5);
	   w_sifartdo.setColumns(5);
	   w_sifporod.setColumns(3);
	   w_sifpordo.setColumns(3);
	   w_robod.setColumns(3);
	   w_robdo.setColumns(3);
	   w_datumod.setColumns(6);
       w_datumdo.setColumns(6);
	  	   
	   // The spaces give the label a starting width before any message is set.
	   poruka = new JLabel("                                       ");
	   poruka.setHorizontalAlignment(JLabel.CENTER);
	   poruka.setForeground(Color.red);
	   poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
			
	   // remember which article field was last used, for the article picker
	   w_sifartod.addFocusListener(
			  new FocusAdapter() {
			  	  // The picker is opened with whichever of the two fields lost focus last.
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
	// One constraints object serves every component; GridBagLayout.setConstraints stores a copy,
	// so changing c afterwards does not move components already placed.
	GridBagConstraints c = new GridBagConstraints();
    
    // Never reset, so every cell gets a 5-pixel left inset.
    c.insets.left = 5;
    
	textControlsPane.setLayout(gridbag);
	
	c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
	c.weighty = 0.0;
	
	// Column 0 holds labels, column 1 text fields, column 2 combos on the tax and goods-group
	// rows; rows 0 to 7 run through the article, tax, goods-group and date pairs.
	c.gridx = 0;
	c.gridy = 0;			
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifartodLabel, c);
    textControlsPane.add(w_sifartodLabel);
            
    c.gridx = 1;
	c.gridy = 0;			
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifartod, c);
    textControlsPane.add(w_sifartod); 
    
    c.gridx = 0;
	c.gridy = 1;			
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifartdoLabel, c);
    textControlsPane.add(w_sifartdoLabel);
            
    c.gridx = 1;
	c.gridy = 1;			
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifartdo, c);
    textControlsPane.add(w_sifartdo); 
    
    c.gridx = 0;
	c.gridy = 2;			
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifporodLabel, c);
    textControlsPane.add(w_sifporodLabel);
            
    c.gridx = 1;
	c.gridy = 2;			
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifporod, c);
    textControlsPane.add(w_sifporod); 
    
    c.gridx = 2;
	c.gridy = 2;			
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Csifporod, c);
    textControlsPane.add(Csifporod); 
    
    c.gridx = 0;
	c.gridy = 3;			
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpordoLabel, c);
    textControlsPane.add(w_sifpordoLabel);
            
    c.gridx = 1;
	c.gridy = 3;			
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpordo, c);
    textControlsPane.add(w_sifpordo); 
    
    c.gridx = 2;
	c.gridy = 3;			
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Csifpordo, c);
    textControlsPane.add(Csifpordo); 
    
    c.gridx = 0;
	c.gridy = 4;			
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_robodLabel, c);
    textControlsPane.add(w_robodLabel);
            
    c.gridx = 1;
	c.gridy = 4;			
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_robod, c);
    textControlsPane.add(w_robod); 
    
    c.gridx = 2;
	c.gridy = 4;			
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Crobod, c);
    textControlsPane.add(Crobod); 
    
    c.gridx = 0;
	c.gridy = 5;			
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_robdoLabel, c);
    textControlsPane.add(w_robdoLabel);
            
    c.gridx = 1;
	c.gridy = 5;			
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_robdo, c);
    textControlsPane.add(w_robdo); 
    
    c.gridx = 2;
	c.gridy = 5;			
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Crobdo, c);
    textControlsPane.add(Crobdo); 
    
    c.gridx = 0;
	c.gridy = 6;			
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumodLabel, c);
    textControlsPane.add(w_datumodLabel);
            
    c.gridx = 1;
	c.gridy = 6;			
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumod, c);
    textControlsPane.add(w_datumod); 
          
    c.gridx = 0;
	c.gridy = 7;			
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdoLabel, c);
    textControlsPane.add(w_datumdoLabel);
            
    c.gridx = 1;
	c.gridy = 7;			
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdo, c);
    textControlsPane.add(w_datumdo); 
      
   
    
    // Rows 8 to 12 contain nothing, so GridBagLayout gives them no height and the message sits
    // right below the date row, centred across all remaining columns.
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
       c.gridx = 0;
   	   c.gridy = 13;
   	   gridbag.setConstraints(poruka, c);
       textControlsPane.add(poruka);
    
    textControlsPane.setBorder(
                BorderFactory.createCompoundBorder(
                                BorderFactory.createTitledBorder(""),
                                BorderFactory.createEmptyBorder(5,5,5,5)));
     
	JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);
       
    JPanel p = new JPanel();
	/** buttons  */
	wartikli  = new JButton("Artikli"); 
	final JButton  wcancel  = new JButton(Fun.Convert("Clear"));
	final JButton  whelp  = new JButton(Fun.Convert("Pomo}"));
	final JButton  wstampa1  = new JButton(Fun.Convert("\u0160tampa")); 
	
	whelp.setMnemonic(KeyEvent.VK_H);
	wartikli.setMnemonic(KeyEvent.VK_A);
	wstampa1.setMnemonic(KeyEvent.VK_P);
	
	/* buttoni  */
	wstampa1.addActionListener(
		 new ActionListener() {
		 	public void actionPerformed(ActionEvent e) { 
		 		
		 		// Eighteen slots; 0 to 14 are filled below, and 15 to 17 stay empty strings.
		 		String[] par ={"","","","","","","","","","","","","","","","","",""};
				
		 		par[0]=p_poduzece;     //  poduzece
				par[1]=p_nivo ;      //  nivo
				// Slots 2 and 3 both carry the warehouse key; p_trgovina is not sent in this
				// array.
				par[2]=p_skladiste ;      //  konto
				par[3]=p_skladiste ;      //  skladiste
				par[4]=p_godina ;    //  godina
				par[5]=p_status ;    //  status
				// Reassigned to p_operater inside the try, so slot 6 ends up holding the operator.
				par[6]="Vp06p01_14" ;
			
				try {
					par[6]=p_operater;     //  operater
					// getText returns what the field displays, e.g. "0" and "999999999" for
					// untouched article fields and dates as dd/MM/yyyy text.
					par[7]=w_sifartod.getText() ;
					par[8]=w_sifartdo.getText() ;
					par[9]=w_sifporod.getText() ;
					par[10]=w_sifpordo.getText() ;
					par[11]=w_robod.getText() ;
					par[12]=w_robdo.getText() ;
					par[13]=w_datumod.getText() ;
					par[14]=w_datumdo.getText() ;
						       
        			  	
			 		// main is reached through an instance reference; any exception skips the
			 		// message reset below and is only printed.
			 		Vp06p01_24 myprg=new Vp06p01_24();
	            	myprg.main(par);
        			
					poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("   "));
				} 
				catch(Exception ep) {
						ep.printStackTrace();
				}
			}
		} 
    );
       
	
	wartikli.addActionListener(
		 new ActionListener() {
		 	public void actionPerformed(ActionEvent e) { 
		 		
		 		// Nine slots: six context values, the operator in slot 6, and fixed "0" in slots 7
		 		// and 8.
		 		String[] par ={"","","","","","","","",""};
				
		 		par[0]=p_poduzece;     //  poduzece
				par[1]=p_nivo ;      //  nivo
				par[2]=p_skladiste ;      //  konto
				// Unlike the print call, slot 3 carries the shop key rather than the warehouse
				// key.
				par[3]=p_trgovina ;      //  trgovina
				par[4]=p_godina ;    //  godina
				par[5]=p_status ;    //  status
				par[6]="Mp30p01_1" ;
			
				try {
					par[6]=p_operater;     //  operater
					par[7]="0" ;
					par[8]="0" ;
					
			 		// Constructs Mp25p01_art with the array and the remembered field, then also
			 		// calls its static main with the same pair; the field is null if neither
			 		// article field has lost focus yet.
			 		new Mp25p01_art(par,p_artikal);
	            	Mp25p01_art.main(par,p_artikal);
        			
					poruka.setForeground(Color.red);
	    			poruka.setText(Fun.Convert(" "));
					
				} 
				catch(Exception ep) {
						ep.printStackTrace();
				}
			}
		} 
    );
    
	/** ActionListener   */
	wcancel.addActionListener(
		 new ActionListener() {
		 	public void actionPerformed(ActionEvent e) { 
				
			} 
		}
	);	
	
	whelp.addActionListener(
		new ActionListener() {
				public void actionPerformed(ActionEvent event) {
				// Uses helpDirectory of this instance, which is empty unless set by main_1, giving
				// "/Vp06p01_14.pdf".
				String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
				try{
					// Fun.run receives the help path as a one-element array; failures are printed
					// and the window stays as it is.
					Fun.run(ppp);

				}catch(Exception e){
					e.printStackTrace();
				}	 
			}
		}
	);
    
    // Only the article, help and print buttons are placed, in that order.
    p.add(wartikli);
	p.add(whelp);
     
    p.add(wstampa1);
     
    // Setting the BoxLayout after the buttons were added still works, because BoxLayout arranges
    // the panel's children in the order they were added.
    BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
    p.setLayout(leftBox1 );
       
    /*Main pane */
    JPanel contentPane = new JPanel();
	BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    
    contentPane.add(p);
 
    // Form panel above, button row below.
    setContentPane(contentPane);
	
	
	

	}
	
	/**
	 * Empty; every button registers its own anonymous listener, so none of their events reach this
	 * method.
	 */
	public void actionPerformed(ActionEvent e) { 

			      
    }
    
    /**
     * Runs on the instance main created; it assigns the launch context again, loads settings and
     * the connection onto this instance, then builds, sizes and shows a separate frame.
     */
    public void main_1(String[] args) {
    
    	/***********************************************************************
		_args fields
		_[0] kljuc firme
		_[1] kljuc gospodarske jedinice
		_[2] kljuc skladista
		_[3] kljuc trgovine
		_[4] godina
		_[5] status programa
		_[6] Operater
		/***********************************************************************/    
               
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
       
        p_operater = args[6];
       
	   
	    /*********************************************************************/
        JFrame.setDefaultLookAndFeelDecorated(true);
        
        /**************Ucitava INI fajl i postavlja parametre **************/
		    try{
		    	// A failure while loading is printed and the reads below still run.
		    	IniXml.IniXml();
		    }
		    catch (Exception ep) {
		    	ep.printStackTrace();		    	
		    }

        // Missing keys yield "N/A". The dateFormat read here has no effect on either frame's date
        // fields, since this instance's fields already exist and the shown instance starts from
        // the field's initial pattern.
        helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver = IniXml.opcije.get("dbDriver","N/A");
        dbUrl = IniXml.opcije.get("dbUrl","N/A");
        dbUser = IniXml.opcije.get("dbUser","N/A");
        dbPassword = IniXml.opcije.get("dbPassword","N/A");
        dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
	  	
	    // No separator is inserted, so pdfDirectory "out/" gives "out/Kartica_cije_vp.pdf"; the
	    // setting has to end with one.
	    sNameOfPdf = pdfDirectory + naziv_cjenika+".pdf";
	    

        //Start DB
        try {
   	        String databaseDriverName = dbDriver;
            // Loading the class lets DriverManager find the driver; with dbDriver "N/A" this
            // throws ClassNotFoundException, caught below, and con stays null.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } 
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage ());
        }
       
        // The shown frame is a new instance, so the help directory read into this object is copied
        // to it for its help button to use.
        Vp06p01_14 shown = new Vp06p01_14(args);
        shown.helpDirectory = helpDirectory;
        // frame now refers to the shown instance, while con stays on this one.
        frame = shown;
        
        // Closes this instance's connection; when con is null the call throws
        // NullPointerException, which is caught and printed.
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
             try {
            	 con.close();
                } 
                catch (Exception sqle) {
                   sqle.printStackTrace();
                   System.out.println(sqle.getMessage ());
                }
             }
           }
        );
        
       
		// Fixed 700 by 300 size, then centred by Fun.center before it is made visible.
		frame.setSize(700,300);
		
		Fun.center(frame);
		frame.setVisible(true);
       
        
    }
    
	/**
	 * Needs the seven launch arguments. m's constructor already builds a full set of fields and
	 * combos, and main_1 then builds and displays another instance, so the form is constructed
	 * twice.
	 */
	public static void main(String[] args){
		//Create and set up the frame.

		Vp06p01_14 m = new Vp06p01_14(args);
		m.main_1(args);
		
    }
	
	
}
