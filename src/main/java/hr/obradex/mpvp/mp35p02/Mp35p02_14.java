/*
 * Builds a Swing window where the user sets filter ranges and then hands them to other programs.
 * Static main constructs one frame and calls its main_1, which loads settings through IniXml,
 * opens a JDBC connection, builds a second frame from the same arguments, copies the help
 * directory into it and shows it. The constructor pairs JFormattedTextFields with low and high
 * defaults, adds combos to some pairs, and lays them out row by row in one GridBagLayout panel
 * above a row of buttons. The print button packs the company arguments and field texts into a
 * string array for Mp35p02_24.main. The articles button opens Mp25p01_art on whichever article
 * field last lost focus, which is tracked in the static p_artikal.
 */
package hr.obradex.mpvp.mp35p02;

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
import javax.swing.text.MaskFormatter;


public class Mp35p02_14 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF; the help button appends ".pdf" and puts it under helpDirectory.
	 */
	public String w_prghelp ="Mp35p02_14"; 
	/**
	 * Empty until main_1 sets it and copies it into the frame it builds; the help listener reads
	 * it on each click, so that later copy still takes effect.
	 */
	public String helpDirectory = "";
	public String databaseDirectory ="";
public String sNameOfPdf = "" ;
public String acrobatpath = "";
public String pdfDirectory = "" ;
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
	/**
	 * Opened in main_1 through DriverManager; stays null if loading the driver or connecting
	 * fails, and is closed when the window closes.
	 */
	public Connection con;
	/**
	 * Used only to build sNameOfPdf in main_1.
	 */
	public String naziv_cjenika = "Rekapitulacija primki"; 
/**
 * The constructor reads this when it builds the two date fields, so the pattern in force is the
 * one the instance has when its constructor runs.
 */
public String dateFormat = "dd/MM/yyyy";
   
	public JFrame frame ;

	/**
	 * The trailing numbers are the args index each value is read from, both in the constructor and
	 * in main_1; the button handlers put them back at the same indexes of their par arrays.
	 */
	public String p_poduzece = "0";  // 0  
	public String p_nivo = "0";      // 1
	public String p_skladiste = "0"; // 2
	public String p_trgovina = "0";  // 3
	public String p_godina = "0";    // 4
	public String p_status = "0";    // 5 
	public String p_operater = "";   // 6
	public String w_filter = "";
	/**
	 * Red, centred label in the last grid row; both launch handlers reset its text after a
	 * successful call.
	 */
	protected JLabel poruka;
	public String werrmsg = " ";
	
/*
 *  The input controls of the program.
 */
	 public JFormattedTextField w_sifartod;
	 public JFormattedTextField w_sifartdo;
	 public JFormattedTextField w_sifporod;
	 public JFormattedTextField w_sifpordo;
	 public JFormattedTextField w_robod;
	 public JFormattedTextField w_robdo;
	 public JFormattedTextField w_datumod;
	 public JFormattedTextField w_datumdo;
	 public JFormattedTextField w_odkase;
	 public JFormattedTextField w_dokase;
	 public JFormattedTextField w_odz;
	 public JFormattedTextField w_doz;
	 
	 public JFormattedTextField w_uvjet;
	 
/**
 * Final, so it must be assigned exactly once, which the constructor does before attaching its
 * listener.
 */
public final JButton wartikli;
	 public Tporez_Combo Csifporod;
	 public Tporez_Combo Csifpordo;
	 public Trobgrup_Combo Crobod;
	 public Trobgrup_Combo Crobdo;
	 public JCheckBox b_sifart;
	 public JCheckBox b_nazart;
	/*
	 * Article field that last lost focus; it receives the article picked in the article list.
	 */
	public static JComponent p_artikal;

	
	   /**
	    * args must hold at least seven entries, and args[0] must parse as an int at the combo
	    * creation below, or a NumberFormatException stops construction.
	    */
	   public Mp35p02_14(String [] args) {
	    	super.setTitle("Rekapitulacija prometa po intervalima za PLU-ove - sa mar\u017eom");
	        p_poduzece = args[0];
	        p_nivo = args[1];
	        p_skladiste =args[2];
	        p_trgovina  = args[3];
	        p_godina    = args[4];
	        p_status  = args[5];
	        p_operater = args[6];
	 
 // The patterns have no grouping separators, so a value such as 999999999 shows as plain digits
 // and getText passes it on that way.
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
	 // The defaults leave every range open: 0 to 999999999 for articles and 0 to 9999 for the two
	 // four-digit ranges.
	 w_sifartod.setValue(new Integer(0));
	 w_sifartdo.setValue(new Integer(999999999));
   	 w_sifporod.setValue(new Integer(0));
   	 w_sifpordo.setValue(new Integer(9999));
   	 w_robod.setValue(new Integer(0));
   	 w_robdo.setValue(new Integer(9999));
   	// Both dates start as today, so the date range covers one day until the user changes it.
   	w_datumod.setValue(new Date());
   	w_datumdo.setValue(new Date());
   	 // Each combo is given the text field it sits beside, a width of 15 and the company;
   	 // Tporez_Combo takes the company as text, Trobgrup_Combo takes it parsed to int.
   	 Csifporod = new Tporez_Combo(w_sifporod,15,p_poduzece);
   	Csifpordo = new Tporez_Combo(w_sifpordo,15,p_poduzece);
  	Crobod = new Trobgrup_Combo(w_robod ,15,Integer.parseInt(p_poduzece));
  	Crobdo = new Trobgrup_Combo(w_robdo ,15,Integer.parseInt(p_poduzece));

 JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
 JLabel w_sifartdoLabel = new JLabel(Fun.Convert("Do artikla"));
 JLabel w_sifporodLabel = new JLabel(Fun.Convert("Od poreza "));
 JLabel w_sifpordoLabel = new JLabel(Fun.Convert("Do poreza ")) ;
 JLabel w_robodLabel = new JLabel(Fun.Convert("Od robne grupa ")) ;
 JLabel w_robdoLabel = new JLabel(Fun.Convert("Do robne grupe ")) ;
 JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma")) ;
 JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do ")) ;
 		w_sifartodLabel.setLabelFor(w_sifartod);
 		w_sifartdoLabel.setLabelFor(w_sifartdo);
 		w_sifporodLabel.setLabelFor(w_sifporod);
 		w_sifpordoLabel.setLabelFor(w_sifpordo);
 		w_robodLabel.setLabelFor(w_robod);
 		w_robdoLabel.setLabelFor(w_robdo);
 		w_datumodLabel.setLabelFor(w_datumod );
 		w_datumdoLabel.setLabelFor(w_datumdo);
  // End of label creation.....
 		w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
 		w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
 		w_sifporod.setToolTipText(Fun.Convert("[ifra poreza od koje se prikazuju podaci"));
 		w_sifpordo.setToolTipText(Fun.Convert("[ifra poreza do koje se prikazuju podaci"));
 		w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
 		w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
 		w_datumod.setToolTipText(Fun.Convert("Datum cijene od koje se lista "));
 		w_datumdo.setToolTipText(Fun.Convert("Datum cijene do koje se lista ")) ;
         //Adding the column dimension.
 		w_sifartod.setColumns(5);
 		w_sifartdo.setColumns(5);
 		w_sifporod.setColumns(3);
 		w_sifpordo.setColumns(3);
 		w_robod.setColumns(3);
 		w_robdo.setColumns(3);
 		w_datumod.setColumns(6);
 		w_datumdo.setColumns(6);
 	
	       
 		// f_z allows six digits, matching the upper default 999999 of the last pair; the two
 		// fields before it reuse the four-digit f_sifrogr.
 		DecimalFormat f_z = new DecimalFormat("#####0");
               w_odkase = new JFormattedTextField(f_sifrogr); 
 	        w_dokase = new JFormattedTextField(f_sifrogr);
 	        w_odz = new JFormattedTextField(f_z);
 	        w_doz = new JFormattedTextField(f_z);
 	        w_odkase.setValue(new Integer(0));
 	        w_dokase.setValue(new Integer(9999));
               w_odz.setValue(new Integer(0));
 	        w_doz.setValue(new Integer(999999));
 	       
 	        JLabel l_odkase = new JLabel(Fun.Convert("Od kase ")) ;
 	        JLabel l_dokase = new JLabel(Fun.Convert("Do kase")) ;
 	        JLabel l_odz = new JLabel(Fun.Convert("Od Z-a ")) ;
 	        JLabel l_doz = new JLabel(Fun.Convert("Do Z-a")) ;
 	       
         w_odkase.setToolTipText(Fun.Convert("Od kase za koju se lista"));
 		w_dokase.setToolTipText(Fun.Convert("Do kase za koju se lista"));
 		w_odz.setToolTipText(Fun.Convert("Od Z-a za koji se lista"));
 		w_doz.setToolTipText(Fun.Convert("Dd Z-a za koji se lista")) ;
         //Adding the column dimension.
 		w_odkase.setColumns(3);
 		w_dokase.setColumns(3);
 		w_odz.setColumns(6);
 		w_doz.setColumns(6);
 
 		// Each '*' in the mask accepts any character, giving up to 30 positions; if the mask
 		// constructor throws, the exception is ignored and f_naziv stays null when the field is
 		// built.
 		MaskFormatter f_naziv = null;
           try {
               f_naziv = new MaskFormatter("******************************");
           } catch (Exception e1) {
           }
         w_uvjet = new JFormattedTextField(f_naziv);
         // The text is passed unchanged as par[19]; the label and tooltip present it as the
         // contents of an in( ... ) list, so the quotes and commas are part of the value.
         w_uvjet.setValue(new String("'R','A','U' "));
          
         JLabel l_uvjet = new JLabel(Fun.Convert("Oznaka artikla in ( ")); 
         w_uvjet.setToolTipText(Fun.Convert("Mo\u017ee in( 'R' ,'A' , 'U', 'N') "));
         w_uvjet.setColumns(20);
                  
    	    	poruka = new JLabel("                                       ");
    	    	poruka.setHorizontalAlignment(SwingConstants.CENTER);
    	    	poruka.setForeground(Color.red);
    			poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
          // Remember which article field was used last, for the article list.
         	w_sifartod.addFocusListener(new FocusAdapter() {
                 @Override
                 public void focusLost(FocusEvent e) {
                 	 p_artikal = w_sifartod;
                 }
           });
         	w_sifartdo.addFocusListener(new FocusAdapter() {
                 @Override
                 public void focusLost(FocusEvent e) {
                 	 p_artikal = w_sifartdo;
                 }
           });	
          // Creating the panel
         	JPanel textControlsPane = new JPanel();
         	GridBagLayout gridbag = new GridBagLayout();
         	GridBagConstraints c = new GridBagConstraints();
         	// The left inset spaces the columns apart; it is set again below together with the
         	// other defaults.
         	c.insets.left = 5;

         	textControlsPane.setLayout(gridbag);
          /*
           * Every cell is defined now, step by step
           * filling them to the panel.
           */
         	c.anchor = GridBagConstraints.WEST;
         	c.fill = GridBagConstraints.NONE;      //reset to default
            c.weightx = 0.0;       //  reset to default 
            c.weighty = 0.0;       //  reset to default
            c.insets.left = 5;
         	// Column 0 holds the labels and column 1 the fields; rows 2 to 5 also have a combo in
         	// column 2.
         	c.gridx = 0; c.gridy = 0;c.gridwidth = 1; c.gridheight = 1;
         	gridbag.setConstraints(w_sifartodLabel, c);
         	textControlsPane.add(w_sifartodLabel) ;  
         	c.gridx = 1; c.gridy = 0;c.gridwidth = 1; c.gridheight = 1; 
          	gridbag.setConstraints(w_sifartod, c);
         	textControlsPane.add(w_sifartod) ; 
         	c.gridx = 0; c.gridy =  1;c.gridwidth = 1; c.gridheight = 1;
         	gridbag.setConstraints(w_sifartdoLabel, c);
         	textControlsPane.add(w_sifartdoLabel) ;  
         	c.gridx = 1; c.gridy = 1;c.gridwidth = 1; c.gridheight = 1; 
          	gridbag.setConstraints(w_sifartdo, c);
         	textControlsPane.add(w_sifartdo) ; 
         	c.gridx = 0; c.gridy = 2;c.gridwidth = 1; c.gridheight = 1;
         	gridbag.setConstraints(w_sifporodLabel, c);
         	textControlsPane.add(w_sifporodLabel) ;  
         	c.gridx = 1; c.gridy = 2;c.gridwidth = 1; c.gridheight = 1; 
          	gridbag.setConstraints(w_sifporod, c);
         	textControlsPane.add(w_sifporod) ;
         	c.gridx = 2; c.gridy = 2;c.gridwidth = 1; c.gridheight = 1; 
         	gridbag.setConstraints(Csifporod, c);
        	textControlsPane.add(Csifporod) ;  
        	c.gridx = 0; c.gridy = 3;c.gridwidth = 1; c.gridheight = 1;
         	gridbag.setConstraints(w_sifpordoLabel, c);
         	textControlsPane.add(w_sifpordoLabel) ;  
         	c.gridx = 1; c.gridy = 3;c.gridwidth = 1; c.gridheight = 1; 
         	gridbag.setConstraints(w_sifpordo, c);
         	textControlsPane.add(w_sifpordo) ;
         	c.gridx = 2; c.gridy = 3;c.gridwidth = 1; c.gridheight = 1; 
         	gridbag.setConstraints(Csifpordo, c);
         	textControlsPane.add(Csifpordo) ;  
         	c.gridx = 0; c.gridy = 4;c.gridwidth = 1; c.gridheight = 1;
         	gridbag.setConstraints(w_robodLabel, c);
         	textControlsPane.add(w_robodLabel) ;  
         	c.gridx = 1; c.gridy = 4;c.gridwidth = 1; c.gridheight = 1; 
         	gridbag.setConstraints(w_robod, c);
         	textControlsPane.add(w_robod) ;
         	c.gridx = 2; c.gridy = 4;c.gridwidth = 1; c.gridheight = 1; 
         	gridbag.setConstraints(Crobod, c);
         	textControlsPane.add(Crobod) ;   
         	c.gridx = 0; c.gridy = 5;c.gridwidth = 1; c.gridheight = 1;
         	gridbag.setConstraints(w_robdoLabel, c);
         	textControlsPane.add(w_robdoLabel) ;  
         	c.gridx = 1; c.gridy = 5;c.gridwidth = 1; c.gridheight = 1; 
         	gridbag.setConstraints(w_robdo, c);
         	textControlsPane.add(w_robdo) ;
         	c.gridx = 2; c.gridy = 5;c.gridwidth = 1; c.gridheight = 1; 
         	gridbag.setConstraints(Crobdo, c);
         	textControlsPane.add(Crobdo) ;
         	c.gridx = 0; c.gridy = 6;c.gridwidth = 1; c.gridheight = 1;
         	gridbag.setConstraints(w_datumodLabel, c);
         	textControlsPane.add(w_datumodLabel) ;  
         	c.gridx = 1; c.gridy = 6;c.gridwidth = 1; c.gridheight = 1; 
          	gridbag.setConstraints(w_datumod, c);
         	textControlsPane.add(w_datumod) ; 
         	c.gridx = 0; c.gridy = 7;c.gridwidth = 1; c.gridheight = 1;
         	gridbag.setConstraints(w_datumdoLabel, c);
         	textControlsPane.add(w_datumdoLabel) ;  
         	c.gridx = 1; c.gridy = 7;c.gridwidth = 1; c.gridheight = 1; 
          	gridbag.setConstraints(w_datumdo, c);
         	textControlsPane.add(w_datumdo);
         	
         	c.gridx = 0; c.gridy = 8;c.gridwidth = 1; c.gridheight = 1;
         	gridbag.setConstraints(l_odkase, c);
         	textControlsPane.add(l_odkase) ;  
         	c.gridx = 1; c.gridy = 8;c.gridwidth = 1; c.gridheight = 1; 
          	gridbag.setConstraints(w_odkase, c);
         	textControlsPane.add(w_odkase) ; 
         	
            c.gridx = 0; c.gridy = 9;c.gridwidth = 1; c.gridheight = 1;
         	gridbag.setConstraints(l_dokase, c);
         	textControlsPane.add(l_dokase) ;  
         	c.gridx = 1; c.gridy = 9;c.gridwidth = 1; c.gridheight = 1; 
          	gridbag.setConstraints(w_dokase, c);
         	textControlsPane.add(w_dokase) ;  
        	
         	c.gridx = 0; c.gridy = 10;c.gridwidth = 1; c.gridheight = 1;
         	gridbag.setConstraints(l_odz, c);
         	textControlsPane.add(l_odz) ;  
         	c.gridx = 1; c.gridy = 10;c.gridwidth = 1; c.gridheight = 1; 
          	gridbag.setConstraints(w_odz, c);
         	textControlsPane.add(w_odz) ;
         	
         	c.gridx = 0; c.gridy = 11;c.gridwidth = 1; c.gridheight = 1;
         	gridbag.setConstraints(l_doz, c);
         	textControlsPane.add(l_doz) ;  
         	c.gridx = 1; c.gridy = 11;c.gridwidth = 1; c.gridheight = 1; 
          	gridbag.setConstraints(w_doz, c);
         	textControlsPane.add(w_doz) ;
         	
         	c.gridx = 0; c.gridy = 12;c.gridwidth = 1; c.gridheight = 1;
         	gridbag.setConstraints(l_uvjet, c);
         	textControlsPane.add(l_uvjet) ;  
         	// Spanning three columns lets the 20-column field reach under the combos instead of
         	// widening column 1 for every row.
         	c.gridx = 1; c.gridy = 12;c.gridwidth = 3; c.gridheight = 1; 
          	gridbag.setConstraints(w_uvjet, c);
         	textControlsPane.add(w_uvjet) ;
         	
         	
         	
          // REMAINDER and CENTER are set only for this last row, so the message label spans the
          // full width and is centred; any row added after it would inherit both unless they are
          // reset.
          c.gridwidth = GridBagConstraints.REMAINDER; c.anchor = GridBagConstraints.CENTER;                         
         	c.gridx = 0; c.gridy = 13;
         	gridbag.setConstraints(poruka, c);
         	textControlsPane.add(poruka); 
         	
         	textControlsPane.setBorder(
              BorderFactory.createCompoundBorder(
               BorderFactory.createTitledBorder(""),
               BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        
         	// Vertical box holding the grid panel; contentPane later stacks it above the button
         	// row.
         	JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        	leftPane.setLayout(leftBox); 
        	leftPane.add(textControlsPane); 
          
        JPanel p = new JPanel();
        wartikli     = new JButton("Artikli") ;       // A
        JButton wcancel  = new JButton (Fun.Convert("Clear")) ;   
        JButton whelp    = new JButton (Fun.Convert("Pomo}")) ;         // H
        JButton wstampa1 = new JButton (Fun.Convert("\u0160tampa")) ;     //  P
            whelp.setMnemonic(KeyEvent.VK_H);
            wartikli.setMnemonic(KeyEvent.VK_A);
            wstampa1.setMnemonic(KeyEvent.VK_P);
            wstampa1.addActionListener(new ActionListener() {
   	         public void actionPerformed(ActionEvent e) { 
   	        	   // 27 slots: indexes 0 to 19 are filled below and 20 to 26 stay empty strings.
   	        	   // With the defaults, par[7] is "0", par[8] is "999999999" and par[13] and
   	        	   // par[14] are today's date as text.
   	        	   String[] par = {"","","","","","","","","","","","","","","","","","","","","","","","","","",""};
      			 par[0] = p_poduzece;
      			 par[1] = p_nivo;
      			 par[2] = p_skladiste;
      			 par[3] = p_trgovina;
      			 par[4] = p_godina;
      			 par[5] = p_status;
      			 par[6] = "Mp35p02_24";
   			    try { 
      			 		 // This replaces the value set at index 6 above, so index 6 carries the
      			 		 // operator when Mp35p02_24 runs.
      			 		 par[6] = p_operater;
      			 		 par[7] = w_sifartod.getText();
      			 		 par[8] = w_sifartdo.getText();
      			 		 par[9] = w_sifporod.getText();
      			 		par[10] = w_sifpordo.getText();
      			 		 par[11] = w_robod.getText();
      			 		 par[12] = w_robdo.getText();
      			 		 par[13] = w_datumod.getText();
      			 		 par[14] = w_datumdo.getText();
      			 		 par[15] = w_odkase.getText();
      			 		 par[16] = w_dokase.getText();
      			 		 par[17] = w_odz.getText();
      			 		par[18] = w_doz.getText();
      			 		 par[19] = w_uvjet.getText();
   			        		// If anything here throws, the stack trace is printed and the message
   			        		// reset below is skipped.
   			        		Mp35p02_24 myprg = new Mp35p02_24();
   			        		myprg.main(par); 
      						poruka.setForeground(Color.red);
      						poruka.setText(Fun.Convert("   "));
      					} catch (Exception ep) {
   				     ep.printStackTrace();
   				    }
   	           }
            });	
            
            
            
 /*
  * Opens the article list for the last used article field.
  */
         wartikli.addActionListener(new ActionListener() {
 	         public void actionPerformed(ActionEvent e) { 
 	        	   // Nine slots: the first seven carry the arguments and the last two are fixed to
 	        	   // "0".
 	        	   String[] par = {"","","","","","","","",""};
 	        	   par[0] = p_poduzece;
 				   par[1] = p_nivo;
 				   par[2] = p_skladiste;
 				   par[3]  = p_trgovina;
 				   par[4]    = p_godina;
 				   par[5]  = p_status;
 				   par[6] = "Mp30p01_1";
 				  try { 
 					 par[6] = p_operater;
 					 par[7] = "0";
 					 par[8] = "0" ;
 					 // Builds a Mp25p01_art and then calls its static main with the same arguments
 					 // and the target field from p_artikal.
 					 new Mp25p01_art(par, p_artikal);
 				     Mp25p01_art.main(par,p_artikal);
 						poruka.setForeground(Color.red);
 						poruka.setText(Fun.Convert(" "));
 					} catch (Exception ep) {
 				     ep.printStackTrace();
 				    }
 	           }
        });
            
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
            
		whelp.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent event) {
// Samo stavi ime programa       
	            String[] ppp = {helpDirectory + "/" + w_prghelp +".pdf"};
	            try {
	  				hr.obradex.util.Fun.run(ppp);
	  			} catch (Exception e) {
	  				e.printStackTrace();
	  			}
               } 
            });
         /*
          * The buttons are attached to their own panel
          */	
          p.add(wartikli); p.add(whelp ); p.add(wstampa1);
          // The buttons sit left to right in p, which goes below leftPane in the vertical content
          // pane.
          BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS); 
                                                       
         p.setLayout(leftBox1); 
          JPanel contentPane = new JPanel();
          BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS); 
          contentPane.setLayout(box); 
         	contentPane.add (leftPane) ;
         	contentPane.add (p ); 
           setContentPane(contentPane);
            
	    }

		/**
		 * Each button has its own anonymous listener, so this class-level handler receives nothing
		 * from them and does nothing.
		 */
		public  void actionPerformed(ActionEvent e) {} 
			
	    /*
	     * Controlled starting of the program
	     */
			public void main_1(String[] args) {
				// Refills this instance's fields from args; the frame built below reads args again
				// in its own constructor.
				p_poduzece = args[0];
			    p_nivo = args[1];
			    p_skladiste =args[2];
			    p_trgovina  = args[3];
			    p_godina    = args[4];
			    p_status  = args[5];
			    p_operater = args[6];
		        JFrame.setDefaultLookAndFeelDecorated(true);
		        
		    // Loading the initialization file
		    
                  try {
                  	// Settings are loaded first because every read from IniXml.opcije below
                  	// depends on them; a failure is only printed and the reads still run.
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
                  dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy"); 
                  
                  // pdfDirectory is joined with no separator, so "reports/" gives
                  // "reports/Rekapitulacija primki.pdf" and the directory value must end with its
                  // own separator.
                  sNameOfPdf = pdfDirectory +  naziv_cjenika + ".pdf"  ;
		    try{
			String databaseDriverName = dbDriver ;
			// Loading the driver class by name comes before getConnection; any failure in either
			// step is printed and con stays null.
			Class.forName(databaseDriverName).newInstance();
			con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			}
			catch (Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
	        // Of the values read above, only helpDirectory is copied into the new frame; the
	        // connection stays with this instance.
	        frame = new Mp35p02_14( args );
	        ((Mp35p02_14) frame).helpDirectory = helpDirectory;
	        	        
	        // The listener closes the connection of the instance that ran main_1; if con is null
	        // the call throws NullPointerException, which the catch prints.
	        frame.addWindowListener(new WindowAdapter()  {
	                @Override
	                public void windowClosing(WindowEvent e) {
	                  try {
	            	   con.close();
	                	   
	                } catch (Exception sqle) {
	   				     sqle.printStackTrace();
	   				     System.out.println(sqle.getMessage());
	   				}
	                }
             });
             // Size and position are set before the frame is made visible.
             frame.setSize(700,450);
             Fun.center(frame);
	        frame.setVisible(true);
		    }

			/**
			 * m holds the settings and the connection through main_1, which builds and shows a
			 * separate frame from the same args.
			 */
			public static void main(String[] args) {
                 
				Mp35p02_14 m = new Mp35p02_14(args);
	       
		    m.main_1( args);
		}
	        
}
