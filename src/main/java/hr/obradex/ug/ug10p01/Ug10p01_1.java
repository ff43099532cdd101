/*
 * A Swing form that collects the parameters of a new processing run for one company and stores
 * them as a row in tparmobr_ug. main copies seven positional arguments into the static p_ fields,
 * loads settings through IniXml, opens the one shared JDBC connection and shows the frame.
 * Focusing the number field calls citaj_broj, which reads the next run number (tbroj, sifdok 775)
 * and a second counter (sifdok 790) into insert_brojobr and joppd_broj. It also refuses to
 * continue while the previous run still has statobr 0. OK runs ctrl_all, then ins_data and
 * update_broj in one transaction, so the counters must be read before the insert and the
 * increment.
 */
package hr.obradex.ug.ug10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpodnos_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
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
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * Implements ActionListener, but its own actionPerformed is empty; every button gets its own
 * anonymous listener instead. The static fields are shared between main and the single instance.
 */
public class Ug10p01_1  extends MyJFrame implements  ActionListener {

    /**
     * Integer format with grouping separators turned off, built in the constructor.
     */
    private java.text.NumberFormat cijeli_brojevi;                            
    
    /**
     * Base name of the help file; the help button opens helpDirectory + "/" + this + ".pdf".
     */
    static       public String  w_prghelp    = "Ug10p01_1";
    
    /**
     * Settings filled by main from IniXml.opcije; any key that is missing comes back as "N/A".
     */
    public static String  helpDirectory  = "";
    public static String  databaseDirectory  = "";
    public static String  sNameOfPdf         = "";
    public static String  acrobatpath		  = "";
    public static String  pdfDirectory		 = "";
    public static String  dbDriver           = "";
    public static String  dbUrl              = "";
    public static String  dbUser             = "";
    public static String  dbPassword         = "";
    /**
     * One connection opened in main and used by every query in the class. The OK handler switches
     * it out of auto-commit and back, and closing the window closes it.
     */
    public static Connection  con;

    /**
     * Session context taken from the command-line arguments in index order 0 to 6. Only p_poduzece
     * is used by the queries here, and it goes through Integer.parseInt each time, so it must be
     * numeric text.
     */
    static      public String   p_poduzece  = "0";
    static      public String   p_nivo      = "0";
    static      public String   p_skladiste = "0";
    static      public String   p_trgovina  = "0";
    static      public String   p_godina    = "0";
    static      public String   p_status    = "0";
    static      public String   p_operater  = "";
    /**
     * Pattern for both date fields. ctrl_all and ins_data cut the text at fixed positions: day
     * from 0 to 2, month from 3 to 5, and year from 6 onward.
     */
    static      public String   dateFormat  = "dd/MM/yyyy";
    
    
    /**
     * Static handle to the form, so the OK handler can hide and dispose it after a successful
     * commit.
     */
    public       static JFrame  frame;
    /**
     * Status line. It starts green; several checks switch it to red, and only a successful insert
     * sets it back to green.
     */
    JLabel  poruka;    
    JLabel  linija;    
  

    public String    werrmsg      = "";
    
    /**
     * Run number. It is filled from the sifdok 775 counter rather than typed, and becomes
     * read-only once citaj_broj succeeds.
     */
    public static JFormattedTextField w_brobrad; 
    public   JFormattedTextField w_godobr;
    public   JFormattedTextField w_mjeobr;
    public   JFormattedTextField w_datobr;
    public   JFormattedTextField w_nazobr;
    public   JFormattedTextField w_vrebod;
    public   JFormattedTextField w_statobr;
    public   JFormattedTextField w_fondsat;
    public   JFormattedTextField w_vrstobr;
    public   JFormattedTextField w_minpla;
    public   JFormattedTextField w_idd;
    
    /**
     * Starts at 2 and is not editable. ctrl_all accepts 1 or 2, and clear_data makes the field
     * editable.
     */
    public  JFormattedTextField w_obusta;
    public  JFormattedTextField w_idoid;
    
    /**
     * Starts at 1; ctrl_all accepts no other value, and clear_data makes it non-editable.
     */
    public  JFormattedTextField w_kpdane;
    /**
     * Holds today's date and is not placed on the form. ctrl_all compares its year with the year
     * typed in w_datobr.
     */
    public  JFormattedTextField w_datobr_pom;
    
   
    /**
     * Must be 1 to 9. The same field is handed to Cpodnos, which is laid out to its right.
     */
    public  JFormattedTextField w_sifpodizv;
    /**
     * The brjoppd column is written from joppd_broj, not from this field.
     */
    public  JFormattedTextField w_brjoppd;
    /**
     * ctrl_all accepts only 1 or 3.
     */
    public  JFormattedTextField w_vrizv;
    public static JFormattedTextField w_joppd;
    
    /**
     * Five choices, each labelled with a leading code from 0 to 4; index 0 is selected at start.
     */
    JComboBox   podplacCombo;
    /**
     * Built from w_sifpodizv, the constant 9 and the numeric company code; it is laid out next to
     * w_sifpodizv.
     */
    Tpodnos_Combo  Cpodnos;
    
    /**
     * Next run number, read by citaj_broj from the sifdok 775 row. For a counter value of 12, the
     * new row gets brobrad 12, the row checked for being concluded is 11, and update_broj writes
     * 13 back.
     */
    int insert_brojobr=0;
    /**
     * Value of the sifdok 790 counter, read by citaj_broj. It is stored as brjoppd and written
     * back plus one by update_broj.
     */
    int joppd_broj=0;
    static int w_konto8=0;
   
    /**
     * Builds every input, its format and its listeners, then positions them with XmFormLayout. The
     * ParseException comes from the MaskFormatter pattern.
     */
    public Ug10p01_1() throws ParseException {
        super.setTitle("Unos parametara obrade");
        setSize(800,650);
        Fun.center(this);
        cijeli_brojevi   = NumberFormat.getIntegerInstance ();
        cijeli_brojevi.setGroupingUsed(false);
        
        // format za (X) polja ->  brojcano, tocka sa zadanim brojem decimala   
    
        
        DecimalFormat f_brobrad   =  new DecimalFormat("#####0");
        // In these patterns # is an optional digit and 0 a required one, so zero displays as "0";
        // none of them caps how many digits may be entered.
        DecimalFormat f_godobr   =  new DecimalFormat("###0");
        DecimalFormat f_mjeobr   =  new DecimalFormat("###0");
        // Each * accepts any character, in thirty positions. The text can come back padded to that
        // width, which is why ctrl_all and ins_data trim it.
        MaskFormatter f_nazobr  =  new MaskFormatter ( "******************************"); 
        // Grouped, with exactly two decimals; the text is read back through MyDouble.parseDouble
        // rather than Integer.parseInt.
        DecimalFormat f_vrebod    =  new DecimalFormat("##,###,##0.00");    
        DecimalFormat f_statobr    =  new DecimalFormat("0");    
        DecimalFormat f_fondsat   =  new DecimalFormat("###0");
        DecimalFormat f_vrstobr   =  new DecimalFormat("#0");    
        DecimalFormat f_minpla      =  new DecimalFormat("##,###,##0.00");    
        DecimalFormat f_idd    =  new DecimalFormat("#0");
        DecimalFormat f_obusta   =  new DecimalFormat("0");
        DecimalFormat f_idoid   =  new DecimalFormat("#########0");
        
        w_brobrad   = new JFormattedTextField(f_brobrad);
        // The zero start values are what ctrl_all rejects for the year, hours fund, run type and
        // idoid, so the user has to replace them.
        w_brobrad.setValue(new Integer(0));
        w_godobr   = new JFormattedTextField(f_godobr);
        w_godobr.setValue(new Integer(0));
        w_mjeobr   = new JFormattedTextField(f_mjeobr);
        w_mjeobr.setValue(new Integer(0));
        // Defaults to today, so the year check in ctrl_all passes unless the user changes the
        // year.
        w_datobr    = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datobr.setValue(new Date());
        w_datobr_pom    = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datobr_pom.setValue(new Date());
        w_nazobr   = new JFormattedTextField(f_nazobr);
        w_nazobr.setValue(new String(""));
        w_vrebod   = new JFormattedTextField(f_vrebod);
        w_vrebod.setValue(new Double(0.0));
        w_statobr   = new JFormattedTextField(f_statobr);
        w_statobr.setValue(new Integer(0));
        w_fondsat   = new JFormattedTextField(f_fondsat);
        w_fondsat.setValue(new Integer(0));
        w_vrstobr   = new JFormattedTextField(f_vrstobr);
        w_vrstobr.setValue(new Integer(0));
        w_minpla   = new JFormattedTextField(f_minpla);
        w_minpla.setValue(new Double(0.0));
        w_idd   = new JFormattedTextField(f_idd);
        w_idd.setValue(new Integer(0));
        w_obusta   = new JFormattedTextField(f_obusta);
        w_obusta.setValue(new Integer(2));
        w_obusta.setEditable(false);
        w_idoid   = new JFormattedTextField(f_idoid);
        w_idoid.setValue(new Integer(0));
        // Reuses the one-digit obusta format.
        w_kpdane   = new JFormattedTextField(f_obusta);
        w_kpdane.setValue(new Integer(1));
       
        // These three fields reuse earlier formats: w_sifpodizv and w_vrizv take the year and
        // run-type patterns, and w_brjoppd the run-number pattern.
        w_sifpodizv   = new JFormattedTextField(f_godobr);
        w_sifpodizv.setValue(new Integer(1));
        w_vrizv   = new JFormattedTextField(f_vrstobr);
        w_vrizv.setValue(new Integer(1));
        w_brjoppd   = new JFormattedTextField(f_brobrad);
        w_brjoppd.setValue(new Integer(1));
       
        podplacCombo = new JComboBox();
        
        podplacCombo.addItem("0 - isplata plaće u cijelosti");
        podplacCombo.addItem("1 - isplata prvog dijela plaće");
        podplacCombo.addItem("2 - isplata drugog dijela plaće");
        podplacCombo.addItem("3 - isplata koja ne podliježe uplati doprinosa za mirovinsko ...");
        podplacCombo.addItem("4 - isplata koja ne podliježe uplati doprinosa na osnovicu");
       
        podplacCombo.setSelectedIndex(0);
        
        // Fun.Str2Int(p_poduzece) reads the company code that main stored before creating the
        // frame.
        Cpodnos  = new Tpodnos_Combo(w_sifpodizv, 9, Fun.Str2Int(p_poduzece));
        
      
        JLabel  l_brobrad   = new JLabel(Fun.Convert("Broj obrade"));  
        JLabel  l_godobr   = new JLabel(Fun.Convert("Godina obrade"));             
        JLabel  l_mjeobr   = new JLabel(Fun.Convert("Mjesec obrade"));             
        JLabel  l_datobr  = new JLabel(Fun.Convert("Datum obrade"));        
        
        JLabel  l_nazobr  = new JLabel(Fun.Convert("Naziv obrade"));        
        JLabel  l_vrebod  = new JLabel(Fun.Convert("Vrijednost boda"));        
        JLabel  l_fondsat  = new JLabel(Fun.Convert("Fond sati"));        
        JLabel  l_vrstobr  = new JLabel(Fun.Convert("Vrsta obrade"));                   
        JLabel  l_minpla  = new JLabel(Fun.Convert("Osnovni osobni odbitak"));   
     
        JLabel  l_idd  = new JLabel(Fun.Convert("Kolona u IDD-u"));        
        JLabel  l_obusta  = new JLabel(Fun.Convert("Obračun obustava"));            
        JLabel  l_idoid  = new JLabel(Fun.Convert("Vrsta korisnika prema načinu isplata plaća radnicima"));  
        JLabel  l_kpdane  = new JLabel(Fun.Convert("Krizni porez "));            
        JLabel  l_podplac  = new JLabel("Podatak o plaći");          
        JLabel  l_sifpodizv  = new JLabel(Fun.Convert("Podnositelj izvještaja"));   
        JLabel  l_vrizv  = new JLabel(Fun.Convert("Vrsta izvještaja"));   
       
        
        // Ties each label to its input for accessibility and label mnemonics.
        l_brobrad.setLabelFor(w_brobrad);
        l_godobr.setLabelFor(w_godobr);
        l_mjeobr.setLabelFor(w_mjeobr);
        l_datobr.setLabelFor(w_datobr); 
        l_nazobr.setLabelFor(w_nazobr);         
        l_vrebod.setLabelFor(w_vrebod);
        l_fondsat.setLabelFor(w_fondsat);    
        l_vrstobr.setLabelFor(w_vrstobr);         
        l_minpla.setLabelFor(w_minpla);
        l_idd.setLabelFor(w_idd);               
        l_obusta.setLabelFor(w_obusta);  
        l_idoid.setLabelFor(w_idoid);  
        l_kpdane.setLabelFor(w_kpdane);         
        l_podplac.setLabelFor(podplacCombo);
        l_sifpodizv.setLabelFor(w_sifpodizv); 
        l_vrizv.setLabelFor(w_vrizv);  
        
        w_brobrad.setToolTipText(Fun.Convert("Broj obrade"));
        w_godobr.setToolTipText(Fun.Convert("Godina obrade"));
        w_mjeobr.setToolTipText(Fun.Convert("Mjesec obrade"));
        w_datobr.setToolTipText(Fun.Convert("Datum obrade")); 
        w_nazobr.setToolTipText(Fun.Convert("Naziv obrade"));         
        w_vrebod.setToolTipText(Fun.Convert("Vrijednost boda"));
        w_fondsat.setToolTipText(Fun.Convert("Fond sati"));    
        w_vrstobr.setToolTipText(Fun.Convert("Vrsta obrade"));         
        w_minpla.setToolTipText(Fun.Convert("Osnovni osobni odbitak"));
        w_idd.setToolTipText(Fun.Convert("Kolona u IDD-u"));               
        w_obusta.setToolTipText(Fun.Convert("Obračun obustava"));  
        w_idoid.setToolTipText(Fun.Convert("Vrsta korisnika prema načinu isplata plaća radnicima"));  
        w_kpdane.setToolTipText(Fun.Convert("Krizni porez "));         
        w_sifpodizv.setToolTipText(Fun.Convert("Šifra podnositelja izvjesštaja"));    
        w_vrizv.setToolTipText(Fun.Convert("Vrsta izvještaja"));    
        Cpodnos.setToolTipText(Fun.Convert("Podositelj izvještaja"));    
        
        // Preferred widths in character columns; the actual positions come from the layout
        // constraints below.
        w_brobrad.setColumns(3);
        w_godobr.setColumns(3);
        w_datobr.setColumns(6);
        w_mjeobr.setColumns(2);
        w_nazobr.setColumns(20);   
        w_vrebod.setColumns(5);
        w_fondsat.setColumns(5);    
        w_vrstobr.setColumns(2);         
        w_minpla.setColumns(5);
        w_idd.setColumns(2);               
        w_obusta.setColumns(2);         
        w_idoid.setColumns(2);  
        w_kpdane.setColumns(2);         
        w_sifpodizv.setColumns(3);    
        w_vrizv.setColumns(2);    
        w_brobrad.requestFocus();   
     
        
       
        // Starts with a single space so the label keeps one line of height before any message
        // appears.
        poruka  = new JLabel(" ");        
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.green.darker ());
        
        
        // A row of underscores that separates the year and number fields from the rest; the
        // constraints stretch it between the form's left and right margins.
        linija  = new JLabel("_______________________________________________________________________");        
        linija.setHorizontalAlignment(JLabel.CENTER);
        linija.setForeground(Color.black.darker ());        
        
        
        // While the year is still editable, leaving it at 0 sends focus back with a message. Once
        // citaj_broj has locked the field this check no longer fires. Text that is not a number
        // makes parseInt throw inside the listener.
        w_godobr.addFocusListener(new FocusAdapter() {
        	  public void focusLost(FocusEvent e) {
            	    if((Integer.parseInt(w_godobr.getText().trim())==0)
            	    		&&(w_godobr.isEditable()))    {
                           w_godobr.requestFocus();
                           poruka.setText(Fun.Convert("Unos godine obrade je obavezan ! "));
                      } 
            	        } }

            	 ); 
        
        // Dohvat sljedeceg broja obrade za upisanu godinu
        w_brobrad.addFocusListener(new FocusAdapter() {
        	  // Entering the number field triggers numbering for the year typed above. On success
        	  // it shows the counter value, locks both the year and the number, and moves to the
        	  // date; on failure focus returns to the year.
        	  public void focusGained(FocusEvent e) {
            	    if(Integer.parseInt(w_godobr.getText().trim())==0) {
                           w_godobr.requestFocus();
                           poruka.setText(Fun.Convert("Unos broja obrade je obavezan ! "));
                      } 
            	     // citaj_broj takes the year from the field it is given and also sets
            	     // joppd_broj.
            	     if ( citaj_broj(w_godobr) ) {
                          w_brobrad.setValue(new Integer(insert_brojobr));
                          w_brobrad.setEditable(false);
                          w_godobr.setEditable(false);
                          w_datobr.requestFocus();
                          poruka.setText(Fun.Convert(" ")); 
                    } else 
                       w_godobr.requestFocus();
            	  } }
            	 ); 
         
        
        JPanel textControlsPane = new JPanel();
        JButton wok = new JButton("OK");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton  whelp = new JButton(Fun.Convert("Pomo}"));
        

        // Alt+O, Alt+C and Alt+H trigger the three buttons.
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);
        
         
        // Save handler: validate, then insert the row and advance both counters as one unit of
        // work.
        wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { 
           
                poruka.setText(" ");
                // ctrl_all calls citaj_broj again, so insert_brojobr and joppd_broj hold the
                // current counter values just before the insert.
                if  ( ctrl_all() ) {   
     			        try {
     			        	
     			        	// With auto-commit off, the insert and the two counter updates are
     			        	// committed together or all rolled back.
     			        	con.setAutoCommit(false);
     			        	// Either step returning false is turned into an exception, so both
     			        	// failures go through the same rollback path.
     			        	if ( ins_data() ) {
     			        		     if ( update_broj() ) {
     			        		     }  else throw new Exception(" Greska kod dodavanja !!");

     			        	}  
     			        	else    {
     			        		throw new Exception(" Greska kod dodavanja !!");
     			        	}
            		   
     			        	con.commit();	
     			        }
     			        catch (Exception sqle)  { 				
     				      try    {
     				    	    con.rollback();
     				    	    con.setAutoCommit(true);
     				    	    System.out.println("rollback");
     				    	    Fun.ErrDialog  (null,sqle.getLocalizedMessage()
     					       );
     				    	    return;
     				    	    	     				    	    
     				      }
     				      catch  (Exception e1)	 { }				    	  				  			
     			    
     			        };   
     			        
     			       // Puts the shared connection back in auto-commit after a successful commit.
     			       try {
      				    	    con.setAutoCommit(true);
  				    	    
      				    } catch  (Exception e1)	 {}     		
     			   // The form closes only on the success path, because the failure path has
     			   // already returned.
     			   frame.setVisible(false);    	  
     			   frame.dispose();    
     			    Ug10p01.pomrefresh();
     			        	                        
                }
            }
        });
        
        // Only makes fields editable again; the values stay as they are. The year and number
        // unlock, so focusing the number field renumbers.
        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                clear_data();             

            }
        });
        
        whelp.addActionListener ( new  ActionListener () {
            public   void   actionPerformed (ActionEvent A ){

       	    // The single-element array holds the PDF path. For example, a helpDirectory of "N/A"
       	    // gives "N/A/Ug10p01_1.pdf".
       	    String[]	ppp =	{
   	   	                  helpDirectory+"/"+ w_prghelp+".pdf"
   	   	};
   	   	      try{
   	   	    	  Fun.run(ppp);   				
   			}	catch (Exception e) {
   	   				e.printStackTrace();
   			}						    				   

            }
        });

       
        // Single-cell grid holding the status label, with a preferred size of 590 by 20.
        JPanel por = new JPanel();
        
        por.setLayout(new GridLayout());
        
        por.add(poruka); 
        por.setPreferredSize(new Dimension(590,20));
        // Each key names a component by the string later passed to add, and the two must match.
        // Labels stack 10 px apart at form.left+20, and most inputs align their left edge with
        // w_minpla. w_minpla and w_idoid sit 20 px right of their own long labels. The buttons are
        // anchored to the bottom, with OK ending 20 px left of centre, and the status panel sits 4
        // px above them.
        String[] constraints = { "l_godobr.top=form.top+10","l_godobr.left=form.left+20", 
        		                 "w_godobr.top=l_godobr.top", "w_godobr.left=w_minpla.left",
        		                 "l_brobrad.top=l_godobr.bottom+10","l_brobrad.left=form.left+20", 
        		                 "w_brobrad.top=l_brobrad.top", "w_brobrad.left=w_minpla.left",
        		                 "linija.top=l_brobrad.bottom+10","linija.left=form.left+20", "linija.right=form.right-20",
        		                 "l_datobr.top=linija.bottom+10","l_datobr.left=form.left+20", 
                                 "w_datobr.top=l_datobr.top", "w_datobr.left=w_minpla.left",
                                 "l_vrebod.top=l_datobr.bottom+10","l_vrebod.left=form.left+20", 
                                 "w_vrebod.top=l_vrebod.top", "w_vrebod.left=w_minpla.left",
                                 "l_nazobr.top=l_vrebod.bottom+10","l_nazobr.left=form.left+20", 
                                 "w_nazobr.top=l_nazobr.top", "w_nazobr.left=w_minpla.left",
                                 "l_mjeobr.top=l_nazobr.bottom+10","l_mjeobr.left=form.left+20", 
                                 "w_mjeobr.top=l_mjeobr.top", "w_mjeobr.left=w_minpla.left",
                                 "l_obusta.top=l_mjeobr.bottom+10","l_obusta.left=form.left+20", 
                                 "w_obusta.top=l_obusta.top", "w_obusta.left=w_minpla.left",
                                 "l_fondsat.top=l_obusta.bottom+10","l_fondsat.left=form.left+20", 
                                 "w_fondsat.top=l_fondsat.top", "w_fondsat.left=w_minpla.left",    
                                 "l_vrstobr.top=l_fondsat.bottom+10","l_vrstobr.left=form.left+20", 
                                 "w_vrstobr.top=l_vrstobr.top", "w_vrstobr.left=w_minpla.left",             
                                 "l_minpla.top=l_vrstobr.bottom+10","l_minpla.left=form.left+20", 
                                 "w_minpla.top=l_minpla.top", "w_minpla.left=l_minpla.right+20",                                 
                                 "l_idd.top=l_minpla.bottom+10","l_idd.left=form.left+20", 
                                 "w_idd.top=l_idd.top", "w_idd.left=w_minpla.left",                                 
                                
                                 "l_idoid.top=l_idd.bottom+10","l_idoid.left=form.left+20", 
                                 "w_idoid.top=l_idoid.top", "w_idoid.left=l_idoid.right+20",  
                                
                                 "l_kpdane.top=l_idoid.bottom+10","l_kpdane.left=form.left+20", 
                                 "w_kpdane.top=l_kpdane.top", "w_kpdane.left=w_minpla.left",  
                               
                                 "l_sifpodizv.top=l_kpdane.bottom+10","l_sifpodizv.left=form.left+20", 
                                 "w_sifpodizv.top=l_sifpodizv.top", "w_sifpodizv.left=w_minpla.left", 
                                 "Cpodnos.top=l_sifpodizv.top", "Cpodnos.left=w_sifpodizv.right+20",
                                 "l_vrizv.top=l_sifpodizv.bottom+10","l_vrizv.left=form.left+20",                                 
                                 "w_vrizv.top=l_vrizv.top", "w_vrizv.left=w_sifpodizv.left", 
                                 "por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",
                                  
                                 "wok.bottom=form.bottom-8" , "wok.right=form.hcenter-20", 
                                 "wcancel.bottom=wok.bottom" , "wcancel.top=wok.top", "wcancel.left=wok.right+4",
                                 "whelp.bottom=wcancel.bottom" , "whelp.top=wcancel.top", "whelp.left=wcancel.right+4"
                                };
        XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);
        
        textControlsPane.setLayout(mfm);
        
        textControlsPane.setPreferredSize(new Dimension(300, 300));
      
    
      // The names given here are the keys the constraint strings refer to.
      textControlsPane.add("l_godobr",l_godobr);
      textControlsPane.add("w_godobr",w_godobr);
      textControlsPane.add("linija",linija);
      textControlsPane.add("l_brobrad",l_brobrad);
      textControlsPane.add("w_brobrad",w_brobrad);
      textControlsPane.add("l_datobr",l_datobr);
      textControlsPane.add("w_datobr",w_datobr);
      textControlsPane.add("l_vrebod",l_vrebod);
      textControlsPane.add("w_vrebod",w_vrebod);
      textControlsPane.add("l_nazobr",l_nazobr);
      textControlsPane.add("w_nazobr",w_nazobr);
      textControlsPane.add("l_mjeobr",l_mjeobr);
      textControlsPane.add("w_mjeobr",w_mjeobr);
      textControlsPane.add("l_obusta",l_obusta);
      textControlsPane.add("w_obusta",w_obusta);
      textControlsPane.add("l_fondsat",l_fondsat);
      textControlsPane.add("w_fondsat",w_fondsat);
      textControlsPane.add("l_vrstobr",l_vrstobr);
      textControlsPane.add("w_vrstobr",w_vrstobr);
      textControlsPane.add("l_minpla",l_minpla);
      textControlsPane.add("w_minpla",w_minpla);
      textControlsPane.add("l_idd",l_idd);
      textControlsPane.add("w_idd",w_idd);
      
      textControlsPane.add("l_idoid",l_idoid);
      textControlsPane.add("w_idoid",w_idoid);
      
      textControlsPane.add("l_kpdane",l_kpdane);
      textControlsPane.add("w_kpdane",w_kpdane);
      
      textControlsPane.add("l_sifpodizv",l_sifpodizv);
      textControlsPane.add("w_sifpodizv",w_sifpodizv);
      textControlsPane.add("Cpodnos",Cpodnos);
      textControlsPane.add("l_vrizv",l_vrizv);
      textControlsPane.add("w_vrizv",w_vrizv);
   
      textControlsPane.add("por",por);
      textControlsPane.add("wcancel",wcancel); 
      textControlsPane.add("whelp",whelp); 
      textControlsPane.add("wok",wok); 
      setContentPane(textControlsPane);
      
    }
    
      
    /**
     * Empty: the buttons do not send their events here.
     */
    public void   actionPerformed(ActionEvent   e )
	{
       
    } 
    
    /**
     * Re-enables the inputs for a new attempt, except w_kpdane, which is made non-editable. It
     * always returns true.
     */
    private  boolean  clear_data()  {
           
            w_brobrad.setEditable(true);
            w_godobr.setEditable(true); 
            w_mjeobr.setEditable(true);
            w_datobr.setEditable(true);
            w_nazobr.setEditable(true);
            w_vrebod.setEditable(true);
            w_statobr.setEditable(true);
            w_fondsat.setEditable(true); 
            w_vrstobr.setEditable(true);
            w_minpla.setEditable(true);
            w_idd.setEditable(true);
           
            w_obusta.setEditable(true);
            w_idoid.setEditable(true);
            w_kpdane.setEditable(false);
            w_sifpodizv.setEditable(true);
            w_vrizv.setEditable(true);
            
            return true;                              
                             

     }       
    
    /**
     * Runs the checks in a fixed order. The first failure focuses the offending field, shows a
     * message and returns false; true means every check passed.
     */
    private  boolean ctrl_all () {
    	try {
    		// The year is everything from index 6 of the dd/MM/yyyy text, compared with the year
    		// of today's hidden date.
    		String ddd = w_datobr.getText();
            String dyear = ddd.substring(6);
            
            ddd = w_datobr_pom.getText();
            String dyear1 = ddd.substring(6);
          
            if (Integer.parseInt(dyear) != Integer.parseInt(dyear1)) {
            	  
            	w_datobr.requestFocus();
            	poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("GODINA DATUMA OBRADE MORA BITI JEDNAKA TEKUĆOJ GODINI !!!! "));
                return false;
            }
            
    	}       
        catch (Exception sqlf) {
                	  System.out.println(sqlf);
        }
        	
    	     // Re-reads both counters and the previous run's status; it can fail without writing a
    	     // message to poruka, for example on a SQL error.
    	     if (!citaj_broj(w_godobr)) return false; 
    	     
        	 // Parses the grouped, two-decimal text; only a value of exactly zero is rejected.
        	 if(MyDouble.parseDouble(w_vrebod.getText().trim())==0.00) {
        		                w_vrebod.requestFocus();
             		               poruka.setText(Fun.Convert("Unos vrijednosti boda obavezan ! "));
        		                return false; } 
        	
        	 
        	 // The trim strips the mask padding, so a field of spaces only counts as empty.
        	 if(w_nazobr.getText().trim().compareTo("")==0)  {
        		                   w_nazobr.requestFocus();
             		               poruka.setText(Fun.Convert("Unos naziva obrade je obavezan ! "));
        		                   return false; }
        	           
        	// Month must be 1 to 12; 0 and 13 are both rejected.
        	if((Integer.parseInt(w_mjeobr.getText().trim())<1)
        			||(Integer.parseInt(w_mjeobr.getText().trim())>12))  {
        		                   w_mjeobr.requestFocus();
 				                   poruka.setText(Fun.Convert("Mjesec obrade mo\u01de biti od 1 - 12 ! "));
        		
        		             return false; }
        	
		        	if((Integer.parseInt(w_obusta.getText().trim())<1)
		        			||(Integer.parseInt(w_obusta.getText().trim())>2))  {
		        		                   w_obusta.requestFocus();
		 				                   poruka.setText(Fun.Convert("Može samo 1 - Da ili 2 - Ne ! "));
		        		
		        		             return false; }
		        	
		        	
				// The check fails for anything below 1 or above 1, so only 1 passes.
				if((Integer.parseInt(w_kpdane.getText().trim())<1)
							||(Integer.parseInt(w_kpdane.getText().trim())>1))  {
							                   w_kpdane.requestFocus();
			 				                   poruka.setText(Fun.Convert("1 - Ne ! "));
							         return false; }
		        	
 	                  
		      // Only zero is rejected; any other integer passes.
		      if(Integer.parseInt(w_fondsat.getText().trim())==0) {
		    		    w_fondsat.requestFocus();
                        poruka.setText(Fun.Convert("Unos fonda sati je obavezan ! "));
                        return false; }    
		  
		  if(Integer.parseInt(w_vrstobr.getText().trim())==0) {
	    		  w_vrstobr.requestFocus();
                  poruka.setText(Fun.Convert("Unos vrste obrade je obavezan ! "));
                  return false; }     
		  
		  if(Integer.parseInt(w_idoid.getText().trim())==0) {
	    		  w_idoid.requestFocus();
               poruka.setText(Fun.Convert("Unos  obavezan ! "));
               return false; }     
		  
		  // Both conditions must hold to reject, so 1 and 3 pass and a value such as 2 fails.
		  if((Integer.parseInt(w_vrizv.getText().trim())!=1)
			&&  (Integer.parseInt(w_vrizv.getText().trim())!=3)) {
   		  w_vrizv.requestFocus();
             poruka.setText(Fun.Convert("Može samo 1 – Podnosi se izvorno izvješće ,  3 – Dopuna/ispravak podataka na izvorno izvješće "));
             return false; }     
		  
		  // Accepts 1 to 9 inclusive.
		  if((Integer.parseInt(w_sifpodizv.getText().trim())<1)
					||(Integer.parseInt(w_sifpodizv.getText().trim())>9))  {
					                   w_sifpodizv.requestFocus();
					                   poruka.setText(Fun.Convert("Šifra podnositelja izvješća može biti između u intervalu od 1 do 9"));
 					return false; }
		        	
		  
		
		return true;
           
    }
    
    /**
     * Inserts the new run row using the current field values and insert_brojobr. It does not
     * commit; the OK handler owns the transaction. It returns false if a row with the same company
     * and run number already exists, or on any exception.
     */
    private  boolean ins_data() {
    	
    	
               try {     
                      // Nineteen placeholders; the setter index below matches each column's
                      // position in this list.
                      PreparedStatement stmt = con.prepareStatement(
                         "insert into tparmobr_ug" +                                    
                         " ( poduzece ,  brobrad  ,  godobr   ,  mjeobr   ,  datobr   ,  nazobr   ,  vrebod   ,  statobr  ,  fondsat  ,  vrstobr  ,  minpla   ,  akontapo," +                         
                         "  obusta   ,  idoid    ,  idd      ,  kpdane   ,  sifpodizv,  brjoppd,  vrizv  )" +    
                         " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )"    
                      );    
                      
                          
                      // Duplicate check on company and run number before inserting.
                      String sql= 
                    		  "select * from tparmobr_ug where"+ 
                          "      poduzece = ?"+
                          " and  brobrad   = ?";
                                                 
                      PreparedStatement stmt_read=con.prepareStatement(sql);
                      stmt_read.setInt(1, Integer.parseInt(p_poduzece));
                      stmt_read.setInt(2, insert_brojobr);
                      ResultSet  rs =  stmt_read.executeQuery();    
                      
                      
                      
                    // Returning false makes the OK handler throw and roll back.
                    if (rs.next()) {
                    	  poruka.setForeground(Color.red);
                          poruka.setText(Fun.Convert("OBRADA VEĆ POSTOJI !! "));                                                                      
                          stmt_read.close();
                          return false;
                      }       
                  
                      stmt.setInt(1, Integer.parseInt(p_poduzece));
                      stmt.setInt(2, insert_brojobr);  
                      stmt.setInt(3, Integer.parseInt(w_godobr.getText().trim()));
                      stmt.setInt(4, Integer.parseInt(w_mjeobr.getText().trim()));  
                      // Turns dd/MM/yyyy into the yyyy-MM-dd form that java.sql.Date.valueOf
                      // parses. A conversion failure is only printed, leaving parameter 5 unset.
                      try {
                        
                    	  // dd/MM/yyyy -> yyyy-MM-dd
                    	  String ddd = w_datobr.getText();
                    	  String dday = ddd.substring(0,2);
                    	  String dmonth = ddd.substring(3,5);
                    	  String dyear = ddd.substring(6);
                    	  String novi_datum = dyear+"-"+dmonth+"-"+dday;
                    	       	        	  
                    	  stmt.setDate(5, java.sql.Date.valueOf(novi_datum)); 
                     }       
                     catch (Exception sqlf) {
               	      System.out.println(sqlf);
                    }   
                     stmt.setString(6, w_nazobr.getText().trim());   
                    
                     stmt.setDouble(7, MyDouble.parseDouble(w_vrebod.getText().trim()));   
                     // A new run always starts with statobr 0, which citaj_broj treats as not yet
                     // concluded when the next run is created.
                     stmt.setInt(8,0);
                     stmt.setInt(9, Integer.parseInt(w_fondsat.getText().trim()));  
                     stmt.setInt(10, Integer.parseInt(w_vrstobr.getText().trim()));  
                     stmt.setDouble(11, MyDouble.parseDouble(w_minpla.getText().trim()));  
                     // akontapo always starts at 0.00.
                     stmt.setDouble(12, 0.00);  
                     stmt.setInt(13, Integer.parseInt(w_obusta.getText().trim()));  
                     stmt.setInt(14, Integer.parseInt(w_idoid.getText().trim()));  
                     stmt.setInt(15, Integer.parseInt(w_idd.getText().trim()));  
                     stmt.setInt(16, Integer.parseInt(w_kpdane.getText().trim()));
                     stmt.setInt(17, Integer.parseInt(w_sifpodizv.getText().trim()));  
                     // Stores the sifdok 790 counter value that citaj_broj read.
                     stmt.setInt(18, joppd_broj);  
                     stmt.setInt(19, Integer.parseInt(w_vrizv.getText().trim()));  
                     
                     
                    
                     stmt.executeUpdate();    
                     stmt.close();
                      
                     poruka.setForeground(Color.green.darker());
                     poruka.setText("Podaci dodani");
                     
                     stmt_read.close();
                      return true;
               } 
		        catch (Exception sqle)
		        {	
		      
		  			 // Any failure, including a SQL error, is printed and reported as false.
		  			 sqle.printStackTrace(); 
		  	         System.out.println(sqle.getMessage());
		  	         return false;         
		            
		        }    	
    	    
    }
    /**
     * The parameter has the same name as the field and is the one used for the year. The method
     * runs three queries in order: the sifdok 775 counter, the status of the previous run, and the
     * sifdok 790 counter. It returns true only when both counter rows exist and the previous run
     * is not open.
     */
    private  boolean citaj_broj(JFormattedTextField w_godobr) {
       
        try {
      
           // Counter row for this company and year with oj 0 and sifdok 775.
           String sql=    "select broj          from tbroj        where poduzece  = ?"+
                        
                        "   and godina    = ?"+
                        "   and oj        =  0 "+
                        "   and sifdok    = 775 "  ;
                        
       
           PreparedStatement  stmt_read=con.prepareStatement(sql);
           stmt_read.setInt(1, Integer.parseInt(p_poduzece));
           stmt_read.setInt(2, Integer.parseInt(w_godobr.getText().trim()));
           ResultSet  rs =  stmt_read.executeQuery();    
       
    
       
           if (rs.next()) {
        	   // The counter value is read as a string and parsed to an int.
        	   insert_brojobr= Integer.parseInt(rs.getString("broj"));            
        
           }  
           else  {
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert("Vrsta broja  775 ne postoji u tabeli brojeva :)) "));                                                                      
            
             rs.close();
             stmt_read.close();
             return false;
           }
           
           rs.close(); 
           stmt_read.close();
          
           // prethodna obrada mora biti zakljucena
           sql= "select *          from tparmobr_ug        where poduzece  = ?"+
        		
                        "   and brobrad  = ?"  ;
                 
       
           // Looks up the run numbered one below the next number. If no such row exists, as for
           // the first run of a company, the check passes.
           stmt_read=con.prepareStatement(sql);
           stmt_read.setInt(1, Integer.parseInt(p_poduzece));
           stmt_read.setInt(2, insert_brojobr-1);
           rs =  stmt_read.executeQuery();    
       
    
           if (rs.next()) {
        	    // A previous run with statobr 0 blocks the new one.
        	    if (Integer.parseInt(rs.getString("statobr"))==0) {
        	          w_mjeobr.requestFocus();
                      poruka.setText(Fun.Convert("Zadnja obrada nije zaključena !!"));                         
            		  	                 
                      return false;
        	    }
        
           }  
           
           rs.close(); 
           stmt_read.close();
           
        
           
           // Second counter, same company, year and oj, with sifdok 790.
           sql= 
        		    "select broj          from tbroj        where poduzece  = ?"+
                   "   and godina    = ?"+
                   "   and oj        =  0 "+
                   "   and sifdok    =  790 "  ;
               
                   stmt_read=con.prepareStatement(sql);
                   stmt_read.setInt(1, Integer.parseInt(p_poduzece));
                   stmt_read.setInt(2, Integer.parseInt(w_godobr.getText().trim()));
                   rs =  stmt_read.executeQuery();    
               
                   if (rs.next()) {
                	     joppd_broj = Integer.parseInt(rs.getString("broj")); 
                	    
                   }
                   else  {
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert("Broj 790 misteriozno nestao :)) "));                                                                      
                            
                            rs.close();
                            stmt_read.close();
                            return false;
                         }
           
                      
            rs.close(); 
            stmt_read.close();
            
            // Both counters have been loaded and the previous run does not block.
            return true;
        }    	
		 catch (Exception sqle)
		 {	
                
			 sqle.printStackTrace(); 
			 System.out.println(sqle.getMessage());
		     return false;
		            
		 }    	     
                
    }
    
    
    /**
     * Writes both counters back as the values citaj_broj read plus one, inside the caller's
     * transaction. For example, 12 and 40 become 13 and 41. The year comes from w_godobr, which is
     * locked after numbering, so it matches the year the counters were read for.
     */
    private  boolean update_broj() {    
 		try {
		         PreparedStatement stmt = con.prepareStatement(   
		                   "update tbroj         set broj = ?      where poduzece  = ?"+
		                   "   and godina    = ?"+
		                   "   and oj        =  0 "+
		                   "   and sifdok    =  775 "  );
		                     // Run counter becomes insert_brojobr + 1.
		                     stmt.setInt(1,insert_brojobr+1);
		                     stmt.setInt(2, Integer.parseInt(p_poduzece));
		                     stmt.setInt(3, Integer.parseInt(w_godobr.getText().trim()));
		                     stmt.executeUpdate();
		                     stmt.close(); 			                 					  
		                    
					         stmt = con.prepareStatement(   
				                   "update tbroj         set broj = ?      where poduzece  = ?"+
				                   "   and godina    = ?"+
				                   "   and oj        =  0 "+
				                   "   and sifdok    =  790 "  );
				                     // Second counter becomes joppd_broj + 1.
				                     stmt.setInt(1,joppd_broj+1);
				                     stmt.setInt(2, Integer.parseInt(p_poduzece));
				                     stmt.setInt(3, Integer.parseInt(w_godobr.getText().trim()));
				                     stmt.executeUpdate();					    	
			
		     }
		    
		     catch (Exception sqle)
		     {	
		    			    
		     	
		    	sqle.printStackTrace(); 
		    	System.out.println(sqle.getMessage());
		        // false makes the OK handler roll back the insert as well.
		        return false;
		            
		     }        		    
		 
		return true;

	  }
    
    /**
     * Expects at least seven arguments; fewer causes ArrayIndexOutOfBoundsException before any
     * window appears.
     */
    public static void main(String[] args) throws ParseException {
    	
        p_poduzece  = args[0];    
        p_nivo      = args[1];
        p_skladiste = args[2];
        p_trgovina  = args[3];   
        p_godina    = args[4];
        p_status    = args[5];
        p_operater  = args[6];
        
        // Must be set before the frame is created to take effect for it.
        JFrame.setDefaultLookAndFeelDecorated(true);
	    //      Inicijalizacija INI file-a !	
	        
	        try {
	        	// Loads the settings that IniXml.opcije serves. A failure is only printed, and the
	        	// lookups below then fall back to their "N/A" defaults.
	        	IniXml.IniXml();
	        }      
	        catch (Exception ep)	{
	      	         ep.printStackTrace();	      				      	      			
	        }
	        
	   	helpDirectory     	= IniXml.opcije.get("helpDirectory", "N/A");
	   	databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
	   	pdfDirectory          =	  IniXml.opcije.get("pdfDirectory", "N/A");
	   	acrobatpath  		  =	  IniXml.opcije.get("acrobatpath", "N/A");			
	   	dbDriver            	= IniXml.opcije.get("dbDriver", "N/A");
	   	dbUrl               	= IniXml.opcije.get("dbUrl", "N/A");
	   	dbUser               	= IniXml.opcije.get("dbUser", "N/A");
	   	dbPassword            = IniXml.opcije.get("dbPassword", "N/A");
		
        
        try {
        	String databaseDriverName = dbDriver;
            // Loads the JDBC driver class by name. If this or the connection fails, the error is
            // printed and con stays null.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // Created after the statics are set, because the constructor reads p_poduzece.
        frame = new Ug10p01_1();
        
        // Closing the window closes the shared connection.
        frame.addWindowListener(new  WindowAdapter()  {  
            public   void  windowClosing(WindowEvent  e)  {
                 try {	
                     con.close();
                 }	     
                 catch (Exception sqle) {
                     sqle.printStackTrace();  	
                     System.out.println(sqle.getMessage());
                 }
            }
        }
       );
        
        frame.setVisible(true);
    }

}
