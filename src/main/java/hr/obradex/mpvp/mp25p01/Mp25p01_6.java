/*
 * Copies an existing store receipt document into a new one for the same company, store and year.
 * main stores the eight command-line arguments in static fields and builds the window. The
 * constructor loads the source header, whose number comes from args[7], into editable fields, and
 * the source lines into a read-only 999-row table. When the user presses OK, ctrl_all validates
 * the header and update_all runs with auto-commit off: it takes the next document numbers from
 * tbroj, writes the new header and a trgok record, and advances both counters. It then re-reads
 * the source lines and, for each one, inserts a copied line, a price record and a stock change.
 * Much of the state the methods share sits in static fields, and the editability of the date field
 * acts as the mode flag.
 */
package hr.obradex.mpvp.mp25p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrprom_Combo;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

//===================================================================================
public class Mp25p01_6 extends MyJFrame  implements ActionListener  {
//===================================================================================

public static String w_prghelp = "Mp25p01_6" ;
/**
 * Filled in main from the IniXml options, with "nema" as the fallback when a key is absent.
 */
public static String helpDirectory    = "" ;
public static String databaseDirectory = "";
public static String sNameOfPdf = "";
public static String acrobatpath = "";
public static String pdfDirectory = "";
public static String dbDriver         = "" ;
public static String dbUrl            = "" ;
public static String dbUser           = "" ;
public static String dbPassword       = "" ;
/**
 * main replaces this with the "dateFormat" option before the window is built, so the date fields
 * below get the configured pattern. The substring-based date conversions later in the class expect
 * day, month and year at positions 0-1, 3-4 and 6 onward.
 */
public static String dateFormat       = "dd/MM/yyyy" ;

/**
 * Reassigned from IniXml.getConnection by nearly every database method. update_all's commit and
 * rollback act on whatever this holds at that moment.
 */
public static Connection con ;

/**
 * Row count for the item table, set to 999 by getFileStats and clear_all.
 */
public static int wbrojac = 0 ; 

// tekst messages
protected static JLabel poruka ;

// moj msg
public String werrmsg ="     " ;

// ------------------------------

public static String sql_where      = ""  ;

// ------------------------------


public static String w_poduzece     = "0" ;
public static String w_nivo         = "0" ;
public static String w_skladiste    = "0" ;
public static String w_trgovina     = "0" ;
public static String w_godina       = "0" ;
public static String w_status       = "0" ;
public static String w_operater     = "" ;
/**
 * Number of the source receipt to clone, taken from args[7]. A nonzero value makes the constructor
 * load that receipt's header and lines, and update_all copies the lines of this same number.
 */
public static String w_bropri_param = "" ;


/**
 * Static, so it refers to the table of the most recently constructed window. citaj_primku_stavke
 * and clear_all write into it by row and column.
 */
private static JTable jt ;

/**
 * Loaded by read_chk from the first and second tchk rows for program 'Mp25p01'. Each keeps its
 * previous value when the matching row is absent.
 */
public static int w_dali_dobart  = 0 ;
public static int w_dali_barcode = 0 ;

public static int w_y  =  0 ;


/**
 * Reset to 0 by update_all after a successful save.
 */
public static int w_editor     = 0 ;

public static int w_editor1    = 0 ;

public JFormattedTextField w_siftrg ;
public JFormattedTextField w_naztrg ;

/**
 * Static, like w_datpri and w_sifpart, so these fields are shared by all instances and point at
 * the last window built.
 */
public static JFormattedTextField w_bropri ;
public JFormattedTextField w_bropri1 ;

/**
 * Its editability is the mode test: the OK handler and update_all only insert when it is editable,
 * and protect_glava turns it off after a save.
 */
public static JFormattedTextField w_datpri ;

public static JFormattedTextField w_sifpart ;
public JFormattedTextField w_nazpart1 ;

public JFormattedTextField w_sifprom ;
public JFormattedTextField w_nazprom ;

public JFormattedTextField w_komentar ;

public JFormattedTextField w_brdost ;
public JFormattedTextField w_datdost ;

public JFormattedTextField w_brrac ;
public JFormattedTextField w_datrac  ;

public JFormattedTextField w_transdoc ;
public JFormattedTextField w_dattrans ;

public JFormattedTextField w_doprsa ;

/**
 * Holds today's date. dodaj_glavu_primke writes it as the header's eighteenth column.
 */
public JFormattedTextField w_sysdat ;

public static JFrame tf ; 
/**
 * Owner of the modal dialog opened by Greska.
 */
public static JFrame f1;

// combo box partner
public Tpartner_Combo Csifpart ;

// combo box SifProm
public Tvrprom_Combo Csifprom ;


/**
 * Passed as the second argument to Mp25p01_art.main by the Artikli button.
 */
public static JComponent p_artikal ;


/**
 * Filled by ctrl_all from columns 4 to 7 of the matching tvrprom row. tvrprom_dalicije decides in
 * dodaj_cijenu whether prices are written, and clear_all zeroes all four.
 */
public  int tvrprom_oznaka    = 0;
public  int tvrprom_dalicije  = 0;
public  int tvrprom_zalumin   = 0;
public  int tvrprom_vpcije    = 0;

/**
 * Only reset to zero by clear_all within this class.
 */
public static Double s_kalkulacija_0   = new Double(0.0) ; 
public static Double s_kalkulacija_1   = new Double(0.0) ; 
public static Double s_kalkulacija_2   = new Double(0.0) ; 
public static Double s_kalkulacija_3   = new Double(0.0) ; 
public static Double s_kalkulacija_4   = new Double(0.0) ; 
public static Double s_kalkulacija_5   = new Double(0.0) ; 
public static Double s_kalkulacija_6   = new Double(0.0) ; 
public static Double s_kalkulacija_7   = new Double(0.0) ; 
public static Double s_kalkulacija_8   = new Double(0.0) ; 
public static Double s_kalkulacija_9   = new Double(0.0) ; 
public static Double s_kalkulacija_10  = new Double(0.0) ; 
public static Double s_kalkulacija_11  = new Double(0.0) ; 
public static Double s_kalkulacija_12  = new Double(0.0) ; 
public static Double s_kalkulacija_13  = new Double(0.0) ; 
public static Double s_kalkulacija_14  = new Double(0.0) ; 
public static Double s_kalkulacija_15  = new Double(0.0) ; 
public static String  s_kalkulacija_16 = new String("") ; 
public static String  s_kalkulacija_17 = new String("") ; 
public static String  s_kalkulacija_18 = new String("") ; 
public static String  s_kalkulacija_19 = new String("") ; 
public static String  s_kalkulacija_20 = new String("") ; 
public static int     s_kalkulacija_21 = 0 ; 

// kalkulacija
public static double old_kolicina = 0.;
/**
 * Subtracted in upd_zalihe before the new line is added. This class only ever sets both to 0, so
 * here the update adds the full copied quantity and value.
 */
public static double old_mpcije   = 0.;
// ------------------------------
public static double tzalihe_kolzal = 0. ;
/**
 * Stock row read by dodaj_zalihe for one article and year. upd_zalihe then uses these values as
 * the base of its arithmetic.
 */
public static double tzalihe_vrizal = 0. ;
public static double tzalihe_kolula = 0. ;
public static double tzalihe_vriula = 0. ;

// sifarnici
public static int insert_bropri  = 0 ;
/**
 * The new receipt number and the new trgok number allocated by citaj_broj and citaj_broj_tk.
 * citaj_primku_glavu first sets them to the source's numbers, and update_all overwrites both
 * before any insert.
 */
public static int insert_brojtk  = 0 ;
 
public String tartikli_ambalaza ;
      
public int tartikli_sifrogr , tartikli_sifpor ;
      
public double tartikli_kolicina ;

// globalne
public static String ddd , dday , dmonth , dyear , novi_datum  ;

/**
 * Cleared by clear_all.
 */
public static String temp_art = "" ;

public int temp_calc = 0 ;


/**
 * Reset to 0 by update_all after a save.
 */
public static int win_calc   = 0 ;


/**
 * Final because the table's isCellEditable override, an inner class, refers to it.
 */
public final JButton wartikli ; 

/**
 * Six column titles matching the six columns built by getFileStats. The \n splits a header into
 * lines for the multi-line header renderer.
 */
String []titles = {"Red.\nbr" , "Artikal,dob \nbarcod " , "Artikal" , " Naziv artikla " , "JM " , Fun.Convert("Koli~ina")} ;


//===================================================================================	
	public Mp25p01_6() throws ParseException  { 
//===================================================================================	


            // naslov
            super.setTitle("Kloniranje prijemnog lista");
            setLocation(110 , 100);
	    setSize(800,560);

        // formatters
       DecimalFormat kune = new DecimalFormat("##,###,##0.00");	
       
       // No grouping, so a code such as 1234 shows as "1234". ctrl_all's digit-count checks depend
       // on the text having no separators.
       DecimalFormat f_sifra = new DecimalFormat("###0");	
       
       // Each '*' in a MaskFormatter accepts any character, so these masks only fix the maximum
       // length.
       MaskFormatter   f_bropri1       = new MaskFormatter("*************");	
       
       MaskFormatter   f_naztrg       = new MaskFormatter("******************************");	

       DecimalFormat f_bropri = new DecimalFormat("#####0");	
       
       // Comment mask: any characters, up to the number of asterisks.
       MaskFormatter f_komentar       = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");	
                                                          
       MaskFormatter   f_dost       = new MaskFormatter("***************");	

	            
	    // Number fields start at Integer 0, text fields at "" and date fields at today. clear_all
	    // restores the same starting values.
	    w_siftrg   =  new JFormattedTextField(f_sifra);	 
            w_siftrg.setValue(new Integer(0));

	    w_naztrg   =  new JFormattedTextField(f_naztrg);  
            w_naztrg.setValue(new String(""));	

	    w_bropri  =  new JFormattedTextField(f_bropri);	
            w_bropri.setValue(new Integer(0));	
            
	    w_bropri1   =  new JFormattedTextField(f_bropri1);  
            w_bropri1.setValue(new String(""));

	    // Parses and prints with dateFormat, so the text read back by getText in the insert
	    // methods has that layout.
	    w_datpri   =  new JFormattedTextField(new SimpleDateFormat(dateFormat));   
            w_datpri.setValue(new java.util.Date());	

	    w_sifpart   =  new JFormattedTextField(f_bropri);   
            w_sifpart.setValue(new Integer(0));	
	    w_nazpart1  =  new JFormattedTextField(f_naztrg);  
            w_nazpart1.setValue(new String(""));

	    w_sifprom  =  new JFormattedTextField(f_sifra);	  
            w_sifprom.setValue(new Integer(0));
            
	    w_nazprom  =  new JFormattedTextField(f_naztrg);	
            w_nazprom.setValue(new String(""));

	    w_komentar  =  new JFormattedTextField(f_komentar);	
            w_komentar.setValue(new String(""));
            
	    w_brdost  =  new JFormattedTextField(f_dost);  
            w_brdost.setValue(new String("")); 
	    w_datdost  =  new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
            w_datdost.setValue(new java.util.Date());	        	        
            
	    w_brrac  =  new JFormattedTextField(f_dost);   
            w_brrac.setValue(new String("")); 
	    w_datrac  =  new JFormattedTextField(new SimpleDateFormat(dateFormat));   
            w_datrac.setValue(new java.util.Date());	        	        

	    w_transdoc  =  new JFormattedTextField(f_dost);  
            w_transdoc.setValue(new String("")); 
	    w_dattrans  =  new JFormattedTextField(new SimpleDateFormat(dateFormat));   
            w_dattrans.setValue(new java.util.Date());	

	    w_doprsa  =  new JFormattedTextField(f_naztrg);  
            w_doprsa.setValue(new String(""));  
           
	    w_sysdat  =  new JFormattedTextField(new SimpleDateFormat(dateFormat));  
            w_sysdat.setValue(new java.util.Date());	
            
	  	        
	    // Each combo is given the code field it works with, a width of 15 and the company.
	    Csifpart   = new Tpartner_Combo(w_sifpart , 15 , w_poduzece) ;  	            
	    Csifprom   = new Tvrprom_Combo(w_sifprom , 15 ,w_poduzece) ;              
	           


// ----- label i tooltip text ---------------------------------------------------------------------  

    JLabel l_siftrg      = new JLabel(Fun.Convert( "[ifra trgovine") )         ;
    JLabel l_bropri      = new JLabel(Fun.Convert( "Broj primke"   ) )         ;
    JLabel l_datpri      = new JLabel(Fun.Convert( "Datum primke"  ) )         ;
    JLabel l_sifpart     = new JLabel(Fun.Convert( "[ifra partnera"   ) )      ;
    JLabel l_sifprom     = new JLabel(Fun.Convert( "[ifra prometa" ) )         ;   
    JLabel l_komentar    = new JLabel(Fun.Convert( "Komentar"   ) )            ;
    JLabel l_brdost      = new JLabel(Fun.Convert( "Broj  dostavnice"   ) )    ;
    JLabel l_datdost     = new JLabel(Fun.Convert( "Datum dostavnice"  ) )     ;         
    JLabel l_brrac       = new JLabel(Fun.Convert( "Broj ra~una"   ) )         ;
    JLabel l_datrac      = new JLabel(Fun.Convert( "Datum ra~una"  ) )         ;         
    JLabel l_transdoc    = new JLabel(Fun.Convert( "Transportni dokument"   )) ;
    JLabel l_dattrans    = new JLabel(Fun.Convert( "Datum transporta"   ) )    ;
    JLabel l_doprsa      = new JLabel(Fun.Convert( "Dopremljeno sa "   ) )     ;
    	               
 
    // ----- label i tooltip text ---------------------------------------------------------------------
    l_siftrg.setLabelFor(w_siftrg);        
    // The label points at w_bropri1, the displayed "number/tk-number" text, not at the numeric
    // w_bropri.
    l_bropri.setLabelFor(w_bropri1);
    l_datpri.setLabelFor(w_datpri);
    l_sifpart.setLabelFor(w_sifpart);
    l_sifprom.setLabelFor(w_sifprom);
    l_komentar.setLabelFor(w_komentar);
    l_brdost.setLabelFor(w_brdost);
    l_datdost.setLabelFor(w_datdost);
    l_brrac.setLabelFor(w_brrac);
    l_datrac.setLabelFor(w_datrac);
    l_transdoc.setLabelFor(w_transdoc);
    l_dattrans.setLabelFor(w_dattrans);
    l_doprsa.setLabelFor(w_doprsa);
          
    w_siftrg.setToolTipText(Fun.Convert( "[ifra trgovine") );               
    w_bropri1.setToolTipText(Fun.Convert( "Broj primke")  );     
    w_datpri.setToolTipText(Fun.Convert( "Datum primke" ) );    
    w_sifpart.setToolTipText(Fun.Convert( "[ifra partnera od kojeg je nabavljena roba" ) );    
    w_sifprom.setToolTipText(Fun.Convert( "[ifra vrste prometa (primka, povratnica...)" ) );  
    w_komentar.setToolTipText(Fun.Convert( "Komentar primke" ) );  
    w_brdost.setToolTipText(Fun.Convert( "Broj dostavnive" ) );  
    w_datdost.setToolTipText(Fun.Convert( "Datum dostavnice" ) );  
    w_brrac.setToolTipText(Fun.Convert( "Broj ra~una" ) ); 
    w_datrac.setToolTipText(Fun.Convert( "Datum ra~una" ) );   
    w_transdoc.setToolTipText(Fun.Convert( "Transportni dokument" ) );  
    w_dattrans.setToolTipText(Fun.Convert( "Datum transporta robe" ) );  
    w_doprsa.setToolTipText(Fun.Convert( "^im je roba dobremljena" ) );      
     
    Csifpart.setToolTipText(Fun.Convert( "Izaberi partnera od kojeg je nabavljena roba" ) );   
    Csifprom.setToolTipText(Fun.Convert( "Izaberi vrstu prometa." ) );  
   
    // Mnemonic	
    l_datpri.setDisplayedMnemonic('D');

    // plocice medjuzaglavqa editable ili ne
    w_siftrg.setEditable(false);
    // Initial state is insert mode: the date, partner, movement type, comment, delivery, invoice,
    // transport and origin fields are editable, while store, receipt number and looked-up names
    // stay read-only.
    w_naztrg.setEditable(false);
    w_bropri1.setEditable(false);
    w_datpri.setEditable(true);
    w_sifpart.setEditable(true);
    w_nazpart1.setEditable(false);
    
    w_sifprom.setEditable(true);
    w_nazprom.setEditable(false);

    w_komentar.setEditable(true);
    
    w_brdost.setEditable(true); 
    w_datdost.setEditable(true);
         
    w_brrac.setEditable(true);    
    w_datrac.setEditable(true);
      
    w_transdoc.setEditable(true);  
    w_dattrans.setEditable(true);            
         
    w_doprsa.setEditable(true);   
   
    
    // velicina medjuzaglavqa 
    w_siftrg.setColumns(6);                              
    w_naztrg.setColumns(18);                   
    w_bropri1.setColumns(8);                     
    w_datpri.setColumns(6);                      
    w_sifpart.setColumns(6);                     
    w_nazpart1.setColumns(18);                   
    w_sifprom.setColumns(4);                     
    w_nazprom.setColumns(18);                   
    w_komentar.setColumns(24);                      
    w_brdost.setColumns(10);                      
    w_datdost.setColumns(6);                    
    w_brrac.setColumns(10);                      
    w_datrac.setColumns(6);                   
    w_transdoc.setColumns(10);                      
    w_dattrans.setColumns(6);                   
    w_doprsa.setColumns(24);   
      
    // message za app
    poruka = new JLabel("  ");   
    // Shared status line. Red marks errors, and dark green marks information such as "Podaci
    // dodani".
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

// ---------------------------------------------------------------------------------------------        
    // upisi trenutnu  trgovinu
    w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));
    
    
            // read trgovina, naziv trgovine 
            try	{
                // Looks up the store's name by joining ttrgovin to tpartner on the store's partner
                // code, with both tables filtered by company.
                con  =  IniXml.getConnection();	
                String sql = "select t1.poduzece, "
			    + "       t1.siftrg  , "
			    + "       t1.sifpart , "
			    + "       t2.nazpart1 "
			    + "   from ttrgovin t1 ,"
			    + "tpartner t2"
			    + " where t1.poduzece = ? "
			    + " and   t2.poduzece = ? "
			    + " and   t1.siftrg   = ? "
			    + " and   t1.sifpart = t2.sifpart "
			    + " order by 1,2";  
                    PreparedStatement stmt_read = con.prepareStatement(sql);
                    stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
                    stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
                    stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));
		    ResultSet rs = stmt_read.executeQuery();
		    // Only the first row is used. When nothing matches, the name field and status line
		    // show the not-found text instead.
		    if (rs.next() )	{
			w_naztrg.setValue(rs.getString(4));
		    }
		    else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert( "Trgovina misteriozno nestala !! ") );
				w_naztrg.setValue("Trgovina misteriozno nestala !! ");
		    }
		    rs.close();
		    stmt_read.close();
		  }
		     catch (Exception sqle)	{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage()); 
		   }
    
        // ===== read chk =======
         read_chk();

// -------------------------------------------------------------------------------------        
// ako je zadan broj primke - citaj glavu i stavke   
// -------------------------------------------------------------------------------------    
           int i_bropri_param = 0 ;     
            
            // A non-numeric or empty args[7] prints a stack trace and leaves the parameter at 0,
            // so nothing is loaded.
            try
            {
            i_bropri_param = Integer.parseInt(w_bropri_param);
            }               
            catch (Exception e){e.printStackTrace();} 

            // The header is read before the table exists, so only citaj_primku_glavu runs here.
            // The lines are loaded after the table is created.
            if (i_bropri_param != 0 )
            {
            citaj_primku_glavu();
            
            // The result is ignored. The call fills the partner and movement-type names and the
            // tvrprom flags from the loaded codes.
            ctrl_all();
            }    
        

//----------- content console ----------------------------------------------------------------------
    JPanel textControlsPane = new JPanel();
    
    // One GridBagConstraints object is reused for every cell. A field set once, such as
    // insets.left or anchor, stays in force for every later component until it is changed.
    GridBagLayout gridbag  = new GridBagLayout();
    GridBagConstraints c   = new GridBagConstraints();    

    // Gives every grid cell a 20-pixel left gap.
    c.insets.left   = 20 ;        
    textControlsPane.setLayout(gridbag);

// prva linija
    c.anchor        = GridBagConstraints.WEST;
    c.fill          = GridBagConstraints.NONE;
    c.weightx       = 0.0;
    c.weighty       = 0.0;
    c.gridx         = 0;
    // Row 0 holds the store label, code and name. The name spans two columns.
    c.gridy         = 0;
    c.gridwidth     = 1;
    c.gridheight    = 1;
    gridbag.setConstraints(l_siftrg,c);            
    textControlsPane.add(l_siftrg);
    
    c.gridx         = 1;
    c.gridy         = 0;
    c.gridwidth     = 1;
    c.gridheight    = 1;
    gridbag.setConstraints(w_siftrg,c);             
    textControlsPane.add(w_siftrg);
    
    c.gridx         = 2;
    c.gridy         = 0;
    c.gridwidth     = 2;
    c.gridheight    = 1;
    gridbag.setConstraints(w_naztrg,c);              
    textControlsPane.add(w_naztrg);

// druga linija
    c.gridx         = 0;
    // Row 1 holds the receipt label with the "number/tk" text, then the receipt date.
    c.gridy         = 1;
    c.gridwidth     = 1;
    c.gridheight    = 1;
    gridbag.setConstraints(l_bropri,c);              
    textControlsPane.add(l_bropri);
    
    c.gridx         = 1;
    c.gridy         = 1;
    c.gridwidth     = 1;
    c.gridheight    = 1;
    gridbag.setConstraints(w_bropri1,c);            
    textControlsPane.add(w_bropri1);  
    
    c.gridx         = 2;
    c.gridy         = 1;
    c.gridwidth     = 1;
    c.gridheight    = 1;
    gridbag.setConstraints(l_datpri,c);            
    textControlsPane.add(l_datpri);
    
    c.gridx         = 3;
    c.gridy         = 1;
    c.gridwidth     = 1;
    c.gridheight    = 1;
    gridbag.setConstraints(w_datpri,c);          
    textControlsPane.add(w_datpri);

// treca linija
    c.gridx         = 0;
    // Row 2 holds the partner code, the name across three columns, and the partner combo from
    // column 5 across three more.
    c.gridy         = 2;
    c.gridwidth     = 1;
    c.gridheight    = 1;
    gridbag.setConstraints(l_sifpart,c);         
    textControlsPane.add(l_sifpart);
    
    c.gridx         = 1;
    c.gridy         = 2;
    c.gridwidth     = 1;
    c.gridheight    = 1;
    gridbag.setConstraints(w_sifpart,c);             
    textControlsPane.add(w_sifpart);  
    
    
    c.gridx         = 2;
    c.gridy         = 2;
    c.gridwidth     = 3;
    c.gridheight    = 1;
    gridbag.setConstraints(w_nazpart1,c);            
    textControlsPane.add(w_nazpart1);

    c.gridx         = 5;
    c.gridy         = 2;
    c.gridwidth     = 3;
    c.gridheight    = 1;
    gridbag.setConstraints(Csifpart,c);            
    textControlsPane.add(Csifpart);


// cetvrta linija
    c.gridx         = 0;
    // Row 3 mirrors row 2 for the movement type and its combo.
    c.gridy         = 3;
    c.gridwidth     = 1;
    c.gridheight    = 1;
    gridbag.setConstraints(l_sifprom,c);            
    textControlsPane.add(l_sifprom);
    
    c.gridx         = 1;
    c.gridy         = 3;
    c.gridwidth     = 1;
    c.gridheight    = 1;
    gridbag.setConstraints(w_sifprom,c);            
    textControlsPane.add(w_sifprom);  

    c.gridx         = 2;
    c.gridy         = 3;
    c.gridwidth     = 3;
    c.gridheight    = 1;
    gridbag.setConstraints(w_nazprom,c);           
    textControlsPane.add(w_nazprom);
    
    c.gridx         = 5;
    c.gridy         = 3;
    c.gridwidth     = 3;
    c.gridheight    = 1;
    gridbag.setConstraints(Csifprom,c);           
    textControlsPane.add(Csifprom);

// peta linija
    c.gridx         = 0;
    // Rows 4 to 8 hold the comment, delivery note, invoice, transport document and origin, each
    // followed by its date where one exists.
    c.gridy         = 4;
    c.gridwidth     = 1;
    c.gridheight    = 1;
    gridbag.setConstraints(l_komentar,c);            
    textControlsPane.add(l_komentar);
    
    c.gridx         = 1;
    c.gridy         = 4;
    c.gridwidth     = 3;
    c.gridheight    = 1;
    gridbag.setConstraints(w_komentar,c);           
    textControlsPane.add(w_komentar);    
       

// sesta linija
    c.gridx         = 0;
    c.gridy         = 5;
    c.gridwidth     = 1;
    c.gridheight    = 1;
    gridbag.setConstraints(l_brdost,c);            
    textControlsPane.add(l_brdost);

    c.gridx         = 1;
    c.gridy         = 5;
    c.gridwidth     = 1;
    c.gridheight    = 1;
    gridbag.setConstraints(w_brdost,c);           
    textControlsPane.add(w_brdost);    
    
    c.gridx         = 2;
    c.gridy         = 5;
    c.gridwidth     = 1;
    c.gridheight    = 1;
    gridbag.setConstraints(l_datdost,c);           
    textControlsPane.add(l_datdost);

    c.gridx         = 3;
    c.gridy         = 5;
    c.gridwidth     = 1;
    c.gridheight    = 1;
    gridbag.setConstraints(w_datdost,c);           
    textControlsPane.add(w_datdost);    


// sedma linija
    c.gridx         = 0;
    c.gridy         = 6;
    c.gridwidth     = 1;
    c.gridheight    = 1;
    gridbag.setConstraints(l_brrac,c);            
    textControlsPane.add(l_brrac);

    c.gridx         = 1;
    c.gridy         = 6;
    c.gridwidth     = 1;
    c.gridheight    = 1;
    gridbag.setConstraints(w_brrac,c);           
    textControlsPane.add(w_brrac);    
    
    c.gridx         = 2;
    c.gridy         = 6;
    c.gridwidth     = 1;
    c.gridheight    = 1;
    gridbag.setConstraints(l_datrac,c);           
    textControlsPane.add(l_datrac);

    c.gridx         = 3;
    c.gridy         = 6;
    c.gridwidth     = 1;
    c.gridheight    = 1;
    gridbag.setConstraints(w_datrac,c);           
    textControlsPane.add(w_datrac);    


// osma linija
    c.gridx         = 0;
    c.gridy         = 7;
    c.gridwidth     = 1;
    c.gridheight    = 1;
    gridbag.setConstraints(l_transdoc,c);            
    textControlsPane.add(l_transdoc);

    c.gridx         = 1;
    c.gridy         = 7;
    c.gridwidth     = 1;
    c.gridheight    = 1;
    gridbag.setConstraints(w_transdoc,c);           
    textControlsPane.add(w_transdoc);    
    
    c.gridx         = 2;
    c.gridy         = 7;
    c.gridwidth     = 1;
    c.gridheight    = 1;
    gridbag.setConstraints(l_dattrans,c);           
    textControlsPane.add(l_dattrans);

    c.gridx         = 3;
    c.gridy         = 7;
    c.gridwidth     = 1;
    c.gridheight    = 1;
    gridbag.setConstraints(w_dattrans,c);           
    textControlsPane.add(w_dattrans);    


// deveta linija
    c.gridx         = 0;
    c.gridy         = 8;
    c.gridwidth     = 1;
    c.gridheight    = 1;
    gridbag.setConstraints(l_doprsa,c);            
    textControlsPane.add(l_doprsa);

    c.gridx         = 1;
    c.gridy         = 8;
    c.gridwidth     = 3;
    c.gridheight    = 1;
    gridbag.setConstraints(w_doprsa,c);           
    textControlsPane.add(w_doprsa);



    // dolje je message string
    c.anchor        = GridBagConstraints.CENTER;
    // The status line sits in row 10, centred across six columns, below every input row.
    c.gridx         = 0; 
    c.gridy         = 10;
    c.gridwidth     = 6;
    c.gridheight    = 1;
    gridbag.setConstraints(poruka,c);      
    textControlsPane.add(poruka);
    


    c.gridwidth = GridBagConstraints.REMAINDER; //end row
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0; 
    c.gridy = 14;
    

    // Titled border with a blank title around the header grid.
    textControlsPane.setBorder
    (BorderFactory.createCompoundBorder
    (BorderFactory.createTitledBorder(" "),    
    BorderFactory.createEmptyBorder(1,1,1,1))); 

        // Vertical box that stacks the header grid. contentPane later stacks this above the
        // buttons and the table.
        JPanel  leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);
        
        // dodje content i , dolje , buttoni
        
	    JPanel p = new JPanel()  ;
            // Starts disabled, and the table's isCellEditable override disables it again.
            wartikli   = new JButton("Artikli") ;
            
	    JButton wok      = new JButton("OK") ;
	    JButton wcancel  = new JButton("Clear") ;
	    JButton wexit    = new JButton("Exit") ;
            
            JButton wstampa    = new JButton(Fun.Convert( "[tampa") ) ;
      
            
	    wartikli.setMnemonic(KeyEvent.VK_A);
	    wok.setMnemonic(KeyEvent.VK_O);
	    wcancel.setMnemonic(KeyEvent.VK_C);
	    wexit.setMnemonic(KeyEvent.VK_X);
            wstampa.setMnemonic(KeyEvent.VK_P);
	   
	    wartikli.setEnabled(false);
	    wstampa.addActionListener( new ActionListener() {	
				public void actionPerformed(ActionEvent e) {
		}} );
	   

	    // Passes company, level, warehouse, store, year and status from Mp25p01's static fields,
	    // plus the operator and the current partner code, to Mp25p01_art.main.
	    wartikli.addActionListener( new ActionListener() {	
				public void actionPerformed(ActionEvent e) {

                                String par[] = { "","","","","","","","","" } ;
                                
                                par[0] = Mp25p01.w_poduzece       ;
                                par[1] = Mp25p01.w_nivo           ;
                                par[2] = Mp25p01.w_skladiste      ;
                                par[3] = Mp25p01.w_trgovina       ;
                                par[4] = Mp25p01.w_godina         ;
                                par[5] = Mp25p01.w_status         ;
                                par[6] = "Mp25p01_6" ; 
                                 try {
                                 // Replaces the program name just stored in par[6] with Mp25p01's
                                 // operator. par[8] stays "".
                                 par[6] = Mp25p01.w_operater   ;
                                 par[7] = w_sifpart.getText().trim() ; 
                                 Mp25p01_art.main(par , p_artikal) ;                                    
                                     poruka.setForeground(Color.red);
                                     poruka.setText(Fun.Convert( "") );                                 
                                     } catch (Exception ep ) { ep.printStackTrace();}                                  
		}} );
	   
        
	    // Saves the clone. The editability test lets a second press do nothing after protect_glava
	    // has locked the header.
	    wok.addActionListener( new ActionListener() {	
				public void actionPerformed(ActionEvent e) { 
                                   
                                    if (!w_datpri.isEditable()) // samo u insert modu
                                    { return ; }    
                                    
                                    // The save only runs when every check in ctrl_all passes. A
                                    // failed check leaves a message and the field focused.
                                    if ( ctrl_all() )
                                    {                                     
                                      update_all();  
                                      
                                      // Called only after update_all returns, whatever that
                                      // returned.
                                      Mp25p01.pomrefresh_s()  ;  
                                      
                                      // Disables OK after a save attempt that passed validation.
                                      wok.setEnabled(false);
                                    }
                                   
		}} );
                
      

	    // Restores insert mode and blank values through clear_all.
	    wcancel.addActionListener( new ActionListener() {	
				public void actionPerformed(ActionEvent e) {
				     clear_all();  
		}} );
		
	    // Hides the window and releases its resources without ending the application.
	    wexit.addActionListener( new ActionListener() {	
		public void actionPerformed(ActionEvent e) {
                setVisible(false);
		dispose();
                }} );
		  
	    // Only these three buttons are laid out, left to right by the BoxLayout set next.
	    p.add(wartikli);
	    p.add(wok);
	    p.add(wexit);
	   
	  //  aligment bottom
	    BoxLayout leftBox1 = new BoxLayout(p , BoxLayout.X_AXIS) ;
	    p.setLayout(leftBox1 );

	   //---------- give the layout to the dataContainer----------
	    JPanel  contentPane = new JPanel();
	    // Vertical stack: header panel, button row, then the table's scroll pane.
	    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS );
	    contentPane.setLayout(box);
            
            contentPane.add(leftPane);
	    
            contentPane.add(p);
            
	 
// OTHER PANE ------------------------------
// metoda vraca vrijednosti stats

	    Object stats[][] = getFileStats();

            // The table is built over the array from getFileStats, so setValueAt later writes into
            // 999 pre-filled rows.
            jt = new JTable(stats ,titles ) {
                        // The side effects run each time Swing asks whether a cell may be edited:
                        // the Artikli button is disabled and a green note says only the header can
                        // be changed.
                        public boolean isCellEditable(int rowIndex, int mColIndex) {
                                wartikli.setEnabled(false);
                                werrmsg = Fun.Convert( " Mogu}e je ispravljati samo glavu primke " ) ;
                                poruka.setText(werrmsg);
                                poruka.setForeground(Color.green.darker()) ;
                                // Each of the six columns returns false, so no table cell can be
                                // edited.
                                if (mColIndex == 0) { return false ; }                                  
                                if (mColIndex == 1) { return false ; }
                                if (mColIndex == 2) { return false ; }
                                if (mColIndex == 3) { return false ; }
                                if (mColIndex == 4) { return false ; }
                                if (mColIndex == 5) { return false ; }
                                return true; 
                        };
            };
               
         // Auto-resize off keeps the preferred widths set below and gives horizontal scrolling
         // instead of squeezing columns.
         jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF) ;  
         jt.setRowSelectionAllowed(false);
         jt.setColumnSelectionAllowed(false);
         jt.setCellSelectionEnabled(false);
         
	    
	    Font pomfont = new Font("Dialog", Font.BOLD  ,  15 ) ;
	    jt.getTableHeader().setFont(pomfont );	    
	    // One renderer instance is shared by every column header.
	    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();	            
	    Enumeration enum1;
	    enum1 = jt.getColumnModel().getColumns();
	    while (enum1.hasMoreElements())	((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);	

	    // Preferred widths add up to 772 pixels, just under the 800-pixel window.
	    jt.getColumnModel().getColumn(0).setPreferredWidth(60);
	    jt.getColumnModel().getColumn(1).setPreferredWidth(132);
	    jt.getColumnModel().getColumn(2).setPreferredWidth(80);
	    jt.getColumnModel().getColumn(3).setPreferredWidth(340);
	    jt.getColumnModel().getColumn(4).setPreferredWidth(80);
	    jt.getColumnModel().getColumn(5).setPreferredWidth(80);
	    
            
	    // Row number and both article columns are right-aligned, the unit column is centred, and
	    // the quantity uses DecimalRenderer.
	    DefaultTableCellRenderer renderer = new DefaultTableCellRenderer(); 
            renderer.setHorizontalAlignment(JLabel.RIGHT); 
            
            DefaultTableCellRenderer centar = new DefaultTableCellRenderer(); 
            centar.setHorizontalAlignment(JLabel.CENTER); 
            
            TableColumn redni = jt.getColumnModel().getColumn(0);
            redni.setCellRenderer(renderer);
            TableColumn art = jt.getColumnModel().getColumn(1);
            art.setCellRenderer(renderer);
            TableColumn art1 = jt.getColumnModel().getColumn(2);
            art1.setCellRenderer(renderer);
            TableColumn jm = jt.getColumnModel().getColumn(4);
            jm.setCellRenderer(centar); 
            TableColumn kolicina = jt.getColumnModel().getColumn(5);
            // The quantity column expects Double values. getFileStats, citaj_primku_stavke and
            // clear_all all store Doubles there.
            kolicina.setCellRenderer(new DecimalRenderer(kune));

            // Must follow the creation of jt, because citaj_primku_stavke writes into it. On the
            // first window jt is still null before that point.
            if (i_bropri_param != 0 )
            {
            citaj_primku_stavke();
            }    


		// BoxLayout ignores the "South" constraint, so the scroll pane just becomes the third item
		// in the vertical stack.
		JScrollPane jsp = new JScrollPane(jt);
		contentPane.add(jsp,"South"); 
	
		setContentPane(contentPane);
	        
		Fun.center(this);   
	
	}
        
    /**
     * Required by the ActionListener interface. The buttons use their own anonymous listeners.
     */
    public void actionPerformed(ActionEvent e){  
            
    }          
        

    /**
     * Loads the source receipt header into the fields by column position of tprigla_mp. Column 4
     * is the receipt number, 6 the trgok number, 7 the date, 8 the partner, 9 the comment, 10 the
     * movement type, and 11 to 17 the delivery, invoice, transport and origin data. It always
     * returns true, and errors are only printed.
     */
    private  boolean citaj_primku_glavu()     {
//--------------------------------------------------------------------------------------------
		 try	{
                    con  =  IniXml.getConnection();	
                   // Keyed by company, store, year and the source number from args[7], so at most
                   // the one source header is expected.
                   String sql = "select *   "
                            + "     from tprigla_mp "                               
                            + "    where poduzece    = ? "
                            + " and   siftrg      = ? "
                            + " and   godpri      = ? "
                            + " and   bropri      = ? " ;
		   PreparedStatement stmt_read = con.prepareStatement(sql);	
		   stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
		   stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
		   stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
		   stmt_read.setInt(4, Integer.parseInt(w_bropri_param.trim()));
		   ResultSet rs    =  stmt_read.executeQuery();
		   if (rs.next() )	{
                   	// Shows the source numbers, while the new numbers are taken from tbroj in
                   	// update_all.
                   	w_bropri.setValue(new Integer(Integer.parseInt(rs.getString(4)))) ;
                        insert_bropri = Integer.parseInt(rs.getString(4)) ;
                        insert_brojtk = Integer.parseInt(rs.getString(6)) ;
                        // Defaults to today, then tries the yyyy-MM-dd text of column 7.
                        w_datpri.setValue(new java.util.Date());
                        try { 
                        SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");	
                        w_datpri.setValue(datpom.parse(rs.getString(7)));
			} catch ( Exception sqlf ) {
                          w_datpri = new JFormattedTextField(new SimpleDateFormat());	
                        }                        
                        w_sifpart.setValue(new Integer(Integer.parseInt(rs.getString(8)))) ;
                        // A null comment becomes "". The same rule applies to the delivery,
                        // invoice, transport and origin texts below.
                        w_komentar.setValue(new String(rs.getString(9) == null ? "" : rs.getString(9))) ; 
                        w_sifprom.setValue(new Integer(Integer.parseInt(rs.getString(10)))) ;
                        w_brdost.setValue(new String(rs.getString(11) == null ? "" : rs.getString(11))) ; 
                        // The other three dates fall back to today when column text is missing or
                        // not yyyy-MM-dd.
                        try { 
                        SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");	
                        w_datdost.setValue(datpom.parse(rs.getString(12)));  
			} catch ( Exception sqlf ) {
                          w_datdost.setValue(new java.util.Date());	
                        }                        
                        w_brrac.setValue(new String(rs.getString(13) == null ? "" : rs.getString(13))) ;
                        try { 
                        SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");	
                        w_datrac.setValue(datpom.parse(rs.getString(14)));
			} catch ( Exception sqlf ) {
                          w_datrac.setValue(new java.util.Date());	
                        }                                       
                        w_transdoc.setValue(new String(rs.getString(15) == null ? "" : rs.getString(15))) ;
                        try { 
                        SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");	
                        w_dattrans.setValue(datpom.parse(rs.getString(16)));
			} catch ( Exception sqlf ) {
                          w_dattrans.setValue(new java.util.Date());	
                        }                                       
                        w_doprsa.setValue(new String(rs.getString(17) == null ? "" : rs.getString(17))) ;                        
                    }   
                    else {
       				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert( "Primka misteriozno nestala !! ") );
				w_naztrg.setValue("Primka misteriozno nestala !! ");
		    } 

                    // Displays number and trgok number as "bropri/brojtk", for example "17/42".
                    w_bropri1.setValue(new String(rs.getString(4).trim()+'/'+rs.getString(6).trim())) ;

		    rs.close();
		    stmt_read.close();
		  }
		     catch (Exception sqle)	{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage()); 
		   }        

            			poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert( "  ") )   ;                
                
	 return true;                    
        }             
  
    /**
     * Fills the table from the source receipt's lines. Each row gets the article code from column
     * 7 in columns 1 and 2, the name and unit from tartikli, and the quantity from column 9. It
     * returns false if an article lookup throws, and true otherwise.
     */
    private  boolean citaj_primku_stavke()     {
 //--------------------------------------------------------------------------------------------
       
		 try	{
                    con  =  IniXml.getConnection();  
                   // Ordered by line number within the receipt, so table rows follow the source
                   // order.
                   String sql = "select *   "
                            + "     from tprista_mp "                               
                            + "    where poduzece    = ? "
                            + " and   siftrg      = ? "
                            + " and   godpri      = ? "
                            + " and   bropri      = ? "
                            + " order by  poduzece,siftrg,godpri,datpri,bropri,brstapri " ;
                    PreparedStatement stmt_read = con.prepareStatement(sql);
                    stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
                    stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
                    stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
                    stmt_read.setInt(4, Integer.parseInt(w_bropri_param.trim()));
		    ResultSet rs    =  stmt_read.executeQuery();
                    int i = 0 ;             
                    // A local variable that shadows the static wbrojac. It caps the loop at the
                    // 999 rows the table has.
                    int wbrojac = 999 ;
                    double wkolicina = 0. ;
                    
                    // Stops at 999 rows or at the end of the results, whichever comes first. Lines
                    // past the 999th are not shown.
                    for ( i = 0 ; i < wbrojac && rs.next() ; i++ ) {
                    jt.setValueAt(rs.getString(7), i , 1 )  ;
                    jt.setValueAt(rs.getString(7), i , 2 ) ;
                    
                        try  { // hvatanje sql exc
                            con  =  IniXml.getConnection();	
                            // One lookup per line. An article code that fails to parse throws here
                            // and ends the filling with false.
                            String sql_artikli = "select * from tartikli where         sifart    = ? "
                                    + "   and  poduzece  = ? " ; 
                            
                            PreparedStatement stmt_artikli = con.prepareStatement(sql_artikli);	
                            stmt_artikli.setInt(1, Integer.parseInt(rs.getString(7).trim()));
                            stmt_artikli.setInt(2, Integer.parseInt(w_poduzece.trim()));
                            ResultSet rs_art    =  stmt_artikli.executeQuery();	
                            // A missing article still shows its code, with a warning as the name
                            // and "???" as the unit.
                            if (!rs_art.next() ) {
                            // ne postoji artikl 
                            jt.setValueAt("Artikal ne postoji!", i , 3 )  ;
                            jt.setValueAt("???", i , 4 )  ;                            
                            }
                            else {
                            jt.setValueAt(rs_art.getString("nazart"), i , 3 )  ;
                            jt.setValueAt(rs_art.getString("jmjere"), i , 4 )  ;
                            }                         
                            stmt_artikli.close();	    
                        }      //koniec try hvatanja sql exc			                                        
                        catch (Exception sqle) {
                        sqle.printStackTrace();
                        System.out.println(sqle.getMessage());
                        return false ;        
                        }
                        
                    try 
                    {
                    // Unparsable or null quantity text is shown as 0.
                    wkolicina = Double.parseDouble(rs.getString(9)) ; 
                    }
                    catch (Exception a ) {wkolicina = 0 ;}                    
                    
                    jt.setValueAt(new Double(wkolicina), i , 5 ) ;                      
		   }    
		    rs.close();
		    stmt_read.close();
		  }
		     catch (Exception sqle)	{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage()); 
		   }  
                
            			poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert( "  ") )   ;   
            
        return true ;
        }   
    
    /**
     * Validates the header in order and stops at the first failure, setting a red message and
     * focusing the field. A partner code is required, is at most 6 digits and must exist. A
     * movement type is required, is at most 4 digits and must exist. A delivery note or invoice
     * number must be given. Both lookups fill the name fields, and the movement-type lookup also
     * fills the tvrprom flags.
     */
    private boolean ctrl_all() {

        int pom = 0 ;
      // --------------------------------------------------------------------------------------------
       // dali je sifra partnera projsla         

        pom = Integer.parseInt( w_sifpart.getText())     ;                       
        
			// Rejects code 0, the value of a cleared field.
			if ( pom == 0  ) {    
			w_sifpart.requestFocus();   
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert( "Unos partnera je obavezan !!") )   ;   
			return false ;
			}		

                         // Counts characters of the field text. For example, 1234567 gives seven
                         // characters and is rejected.
                         if ( w_sifpart.getText().trim().length() > 6 )		{
			w_sifpart.requestFocus();   
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert( "[ifra partnera smije imati najvi{e 6 znamenki !!") ) ;
			return false ;
			} 
                         
         //-----------   read partner je li postoji   --------                                             
                                                        
            try	{
                    // Confirms the partner exists in this company and shows its name.
                    con  =  IniXml.getConnection();	 
                    String sql = "select * from tpartner "   
                            + " where  sifpart  = ? "
                            + "   and  poduzece = ? " ;
                   PreparedStatement stmt_read = con.prepareStatement(sql);	
                   stmt_read.setInt(1, pom);
                   stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
		    ResultSet rs    =  stmt_read.executeQuery();
		    if (!rs.next() )	{
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert( "Partner ne postoji ! ") )   ;   
			rs.close();
                        stmt_read.close();
                        return false ;
		    }
                    w_nazpart1.setValue(rs.getString("nazpart1"));
		    rs.close();
                    stmt_read.close();
		}   catch (Exception sqle)	{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage()); 
		}        

        // dali je sifra prometa projsla                
 
        pom = Integer.parseInt( w_sifprom.getText())     ;                       
        
			if ( pom == 0  ) {    
			w_sifprom.requestFocus();   
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert( "Unos {ifre prometa je obavezan !!")) ;  
			return false ;
			}		

                // Four digits at most, so 12345 is rejected.
                if ( w_sifprom.getText().trim().length() > 4 )		{
			w_sifprom.requestFocus();   
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert( "[ifra prometa smije imati najvi{e 4 znamenke !!") )   ;
			return false ;
			}              
      // read vrsta prometa
        try	{
                    con  =  IniXml.getConnection();	 
                    String sql = "select * from tvrprom where "   
                            + "     poduzece = ? "
                            + " and  sifprom  = ? "  ;
                    PreparedStatement stmt_read = con.prepareStatement(sql);	
                    stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
                    stmt_read.setInt(2, Integer.parseInt(w_sifprom.getText().trim()));
		    ResultSet rs    =  stmt_read.executeQuery();
		    if (!rs.next() )	{
                        poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
			rs.close();
                        stmt_read.close();
                        return false ;
		    }
                     // Column 3 is the name, and columns 4 to 7 are integer flags. A non-numeric
                     // flag throws and lands in the catch below.
                     w_nazprom.setValue(rs.getString(3));
                     
                     tvrprom_oznaka   = Integer.parseInt(rs.getString(4) );    
                     tvrprom_dalicije  = Integer.parseInt(rs.getString(5) );    
                     tvrprom_zalumin  = Integer.parseInt(rs.getString(6) );    
                     tvrprom_vpcije    = Integer.parseInt(rs.getString(7) ) ;     
                    
                     rs.close();
                     stmt_read.close();		
                      }   catch (Exception sqle)	{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage()); 
                      }                         

		// Passes when either number is given. Only both empty fails.
		if ( w_brdost.getText().trim().length() == 0  && 
		     w_brrac.getText().trim().length() == 0       )  {
			w_brdost.requestFocus();   
                        poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert( "Broj dostavnice ili ra~una je obavezan") )   ;   
			return false ;
		}

        
        
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert( "  ") )   ;                
         
return true ;       
}

/**
 * Reads the tchk rows for this company and program 'Mp25p01', ordered by the first three columns.
 * Column 5 of the first row sets w_dali_dobart, and column 5 of the second sets w_dali_barcode. It
 * always returns true.
 */
private boolean read_chk() {
// --------------------------------------------------------------------------         
//  tchk: vrijednosti za dobavljace i barkod
// --------------------------------------------------------------------------              
            try	{
                    con  =  IniXml.getConnection();	
		    String sql = "select * from tchk"
			    + " where  poduzece     = ? "
			    + " and program  = 'Mp25p01' "
			    + " order by 1,2,3 " ;
                  PreparedStatement stmt_read = con.prepareStatement(sql);	
                  stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
		  ResultSet rs    =  stmt_read.executeQuery();
                  if (rs.next()) {
                      w_dali_dobart  = Integer.parseInt(rs.getString(5)) ;
                  }
                  if (rs.next()) {
                      w_dali_barcode = Integer.parseInt(rs.getString(5)) ;
                  }
                  rs.close() ;
                  stmt_read.close() ;                  
                }   
                
		     catch (Exception sqle)	{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage()); 
                } 
                 
  return true ;            
}
 
// ==================================================================================                   
     private boolean update_all(){
// ==================================================================================                   
            
            try	{
			   // Auto-commit is turned off on the connection now in con. The helpers below
			   // reassign con from IniXml.getConnection, and the commit and rollback at the end
			   // act on whatever con then holds.
			   con  =  IniXml.getConnection();
                           con.setAutoCommit(false);  
                           
                 // Only in insert mode: the numbers are allocated and the new header and trgok
                 // record written. Each helper returns false on failure, and the thrown exception
                 // sends control to the rollback.
                 if ( w_datpri.isEditable() )  {       
                    if ( !citaj_broj() )        { throw new Exception(" Greska  !!"); }
                    if ( !citaj_broj_tk() )     { throw new Exception(" Greska  !!"); }
                    if ( !dodaj_glavu_primke()) { throw new Exception(" Greska  !!"); }
                    if ( !dodaj_tk()    )       { throw new Exception(" Greska  !!"); }
                    // Locks the header as soon as it is written, so a later failure in the line
                    // loop leaves it read-only.
                    protect_glava() ;
                    // Counters are advanced after the inserts. The number used is the one read,
                    // and tbroj keeps the next one: broj 17 gives receipt 17 and stores 18.
                    if ( !update_broj_tk() )    { throw new Exception(" Greska  !!"); }
                    if ( !update_broj() )       { throw new Exception(" Greska  !!"); } 
                 }
                 
                 
                 
                    // Re-reads the source receipt's lines rather than the table, so every stored
                    // column is copied, not just the six shown.
                    con  =  IniXml.getConnection();	 
                    String sql = "select *   "
                            + "     from tprista_mp "                               
                            + "    where poduzece    = ? "
                            + " and   siftrg      = ? "
                            + " and   godpri      = ? "
                            + " and   bropri      = ? "
                            + " order by  poduzece,siftrg,godpri,datpri,bropri,brstapri " ;                
		   PreparedStatement stmt_read = con.prepareStatement(sql);	
		   stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
		   stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
		   stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
		   stmt_read.setInt(4, Integer.parseInt(w_bropri_param.trim()));
		   ResultSet rs    =  stmt_read.executeQuery();  
                   
                while(rs.next())  {
                    
                    // For each source line: insert the line under the new number, then the price
                    // record, then the stock change. The first failure throws and rolls back.
                    if ( !dodaj_stavku(rs) )      { 
                    throw new Exception(" Greska  !!"); }
                    
                    if ( !dodaj_cijenu(rs) )      { 
                    throw new Exception(" Greska  !!"); }
                    
                    // zalihe 
                    if ( !dodaj_zalihe(rs) )      { 
                    throw new Exception(" Greska  !!"); }                   
                   } 
                rs.close() ;
                stmt_read.close() ;                  
              
                 // Resets the editing counters and win_calc once all lines are written.
                 w_editor    = 0         ;
                 w_editor1   = 0         ;
                 // inicijalizacija win cals-a
                 win_calc = 0 ; 
                 protect_glava() ;
                 // Committed only after every line, price and stock step has succeeded.
                 con.commit();                 
                 }  // try database
                 
                 catch (Exception sqle)	{
                     try   {
                        // Undoes the uncommitted work, restores auto-commit and shows the
                        // exception text in a modal warning. Errors during this cleanup are
                        // swallowed.
                        con.rollback();  
                        con.setAutoCommit(true);  
                        System.out.println("rollback");
                        Greska( sqle.getLocalizedMessage()) ;
                     } catch (Exception e) { } 
                        return false ;
                 }
                 
             try   {
                 // Restores auto-commit on the success path too.
                 con.setAutoCommit(true);  
             } catch (Exception e) { }  
                         
         return true ;
         
     }     
                 
/**
 * Reads the current receipt counter from tbroj for company, year, store as oj, and document code
 * 500 into insert_bropri. It returns false with a red message when the row is missing.
 */
private boolean citaj_broj() {
// --------------------------------------------------------------------------         
//  tbroj     sifdok      = 500 
// -------------------------------------------------------------------------                 
            try	{
                    con  =  IniXml.getConnection();	
		    String sql = "select broj "
			    + "         from tbroj "
			    + "       where poduzece  = ? "
			    + "   and godina    = ? "
			    + "   and oj        = ? "
			    + "   and sifdok    =  500 " ;
			   PreparedStatement stmt_read = con.prepareStatement(sql);	
			   stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			   stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			   stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));
		    ResultSet rs    =  stmt_read.executeQuery();
		    if (rs.next() )	{
                        insert_bropri = Integer.parseInt(rs.getString(1)) ;
			rs.close();
                        stmt_read.close();
                        return true;
		    }
		  else {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert( "Broj 500 misteriozno nestao :)) ") );
			rs.close();
                        stmt_read.close();
                        return false ;
                    }
                  }   
		     catch (Exception sqle)	{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage()); 
                        return false ;
                  } 
}	            

/**
 * Writes insert_bropri + 1 back to the code-500 counter for the same company, year and store.
 */
private boolean update_broj() {
// -------------------------------------------------------------------------
//  tbroj     sifdok      = 500 
// --------------------------------------------------------------------------- 
            try	{
                con  =  IniXml.getConnection();	
                PreparedStatement   stmt =  con.prepareStatement("update tbroj "
					+ "        set broj = ? "
					+ "     where poduzece  = ? "
					+ "   and godina    = ? "
					+ "   and oj        = ? "
					+ "   and sifdok    =  500 "            
					);
       
		stmt.setInt(1,insert_bropri + 1);  
		stmt.setInt(2,Integer.parseInt(w_poduzece.trim()));
		stmt.setInt(3,Integer.parseInt(w_godina.trim()));
		stmt.setInt(4,Integer.parseInt(w_trgovina.trim()));
		stmt.executeUpdate(); 
                return true  ;
		   } 
		   catch (Exception sqle)	{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
                return false ;
                  } 
}

/**
 * Same as citaj_broj for document code 550, filling insert_brojtk.
 */
private boolean citaj_broj_tk() {
// --------------------------------------------------------------------------            
//  tbroj     sifdok      = 550
// --------------------------------------------------------------------------                 
            try	{
                    con  =  IniXml.getConnection();	
		    String sql = "select broj "
			    + "         from tbroj "
			    + "       where poduzece  = ? "
			    + "   and godina    = ? "
			    + "   and oj        = ? "
			    + "   and sifdok    =  550 " ;
			    PreparedStatement stmt_read = con.prepareStatement(sql);	
			    stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			    stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			    stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));
		    ResultSet rs    =  stmt_read.executeQuery();
		   
		    if (rs.next() )	{
                        
                        insert_brojtk = Integer.parseInt(rs.getString(1)) ;
                        rs.close();
                        stmt_read.close();
			return true;
		    }
		  else {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert( "Broj 550 misteriozno nestao :)) ") );
			rs.close();
                        stmt_read.close();
                        return false ;
                    }
                  }   
		     catch (Exception sqle)	{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage()); 
                        return false ;
                  }        
}	             

/**
 * Writes insert_brojtk + 1 back to the code-550 counter.
 */
private boolean update_broj_tk() {
// --------------------------------------------------------------------------             
//  tbroj     sifdok      = 550 
// --------------------------------------------------------------------------             
            try	{
                con  =  IniXml.getConnection();	
                PreparedStatement   stmt =  con.prepareStatement("update tbroj "
					+ "        set broj = ? "
					+ "     where poduzece  = ? "
					+ "   and godina    = ? "
					+ "   and oj        = ? "
					+ "   and sifdok    =  550 "            
					);

		stmt.setInt(1,insert_brojtk + 1);  
		stmt.setInt(2,Integer.parseInt(w_poduzece.trim()));
		stmt.setInt(3,Integer.parseInt(w_godina.trim()));
		stmt.setInt(4,Integer.parseInt(w_trgovina.trim()));
		stmt.executeUpdate();   
		
		return true ; }
		   catch (Exception sqle)	{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
                        return false ; }
}

/**
 * Inserts the new header into tprigla_mp with 20 positional values. Company, store, year, the new
 * numbers, header field values and the operator are written, with columns 5 and 19 set to 0. On
 * success it shows "number/tk" in w_bropri1.
 */
private boolean dodaj_glavu_primke()  {
// --------------------------------------------------------------------------            
//  tprigla_mp   
// --------------------------------------------------------------------------                 
                
            try	{
                con  =  IniXml.getConnection();	
                                
             PreparedStatement   stmt =  con.prepareStatement
            ("insert into tprigla_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
	
            stmt.setInt(1,Integer.parseInt(w_poduzece));  
            stmt.setInt(2,Integer.parseInt(w_trgovina));  
            stmt.setInt(3,Integer.parseInt(w_godina));  
            stmt.setInt(4,insert_bropri);   
            // Column 5 is always 0 for the new header, as is column 19.
            stmt.setInt(5,0);
            stmt.setInt(6,insert_brojtk);   
            // -- date
            try { 	
             // dd/MM/yyyy text becomes yyyy-MM-dd for java.sql.Date.valueOf: day 07 and month 11
             // come out as year-11-07. Text in another layout makes valueOf throw; the error is
             // printed and that parameter is left unset.
             ddd = w_datpri.getText() ; 
             dday = ddd.substring(0,2);
             dmonth = ddd.substring(3,5);
             dyear = ddd.substring(6);
             novi_datum = dyear+"-"+ dmonth +"-"+dday ;    
             stmt.setDate(7,java.sql.Date.valueOf(novi_datum));    
             }
             
             catch (Exception sqlf )  {
             System.out.println(sqlf);}           
            //--
            stmt.setInt(8,Integer.parseInt(w_sifpart.getText()));   
            stmt.setString(9,w_komentar.getText());   
            stmt.setInt(10,Integer.parseInt(w_sifprom.getText()));   
            stmt.setString(11,w_brdost.getText());   
            // date -------
            try { 
            ddd = w_datdost.getText() ;       
            dday = ddd.substring(0,2); 
            dmonth = ddd.substring(3,5);  
            dyear = ddd.substring(6);  
            novi_datum = dyear+"-"+ dmonth +"-"+dday ;  
            stmt.setDate(12,java.sql.Date.valueOf(novi_datum));    
            }
            
            catch (Exception sqlf )  {
            System.out.println(sqlf);}
            // -------------
            stmt.setString(13,w_brrac.getText());   
            // ---- date 
            try { 
            ddd = w_datrac.getText() ; 
            dday = ddd.substring(0,2); 
            dmonth = ddd.substring(3,5);    
            dyear = ddd.substring(6);    
            novi_datum = dyear+"-"+ dmonth +"-"+dday ;    
            stmt.setDate(14,java.sql.Date.valueOf(novi_datum));    
            }
             
            catch (Exception sqlf )  {
            System.out.println(sqlf);}
            //--
             
            stmt.setString(15,w_transdoc.getText());   
            // ---- date 
            try { 
            ddd = w_dattrans.getText() ; 
            dday = ddd.substring(0,2); 
            dmonth = ddd.substring(3,5);    
            dyear = ddd.substring(6);    
            novi_datum = dyear+"-"+ dmonth +"-"+dday ;    
            stmt.setDate(16,java.sql.Date.valueOf(novi_datum));    
            }
            
             catch (Exception sqlf )  {           
             System.out.println(sqlf);}
            //--
            
            stmt.setString(17,w_doprsa.getText());   
            // ---- date 
            try { 
            // The entry date is today, from w_sysdat.
            ddd = w_sysdat.getText() ; 
            dday = ddd.substring(0,2); 
            dmonth = ddd.substring(3,5);    
            dyear = ddd.substring(6);  
            novi_datum = dyear+"-"+ dmonth +"-"+dday ;    
            stmt.setDate(18,java.sql.Date.valueOf(novi_datum));    
            }
            
             catch (Exception sqlf )  {           
             System.out.println(sqlf);}            
            //--
            stmt.setInt(19,0);
            stmt.setString(20,w_operater);
			   

             // The success text is set before executeUpdate runs. A failing insert goes to the
             // catch and reports only through the console and the caller.
             poruka.setForeground(Color.green.darker());
	     poruka.setText("Podaci dodani")   ;

		stmt.executeUpdate(); 
		stmt.close();
                
               // azuriraj pomoc bropri:

                w_bropri.setValue(new Integer(insert_bropri));	
                // For example, numbers 17 and 42 display as "17/42".
                w_bropri1.setValue(new String(String.valueOf(insert_bropri)+'/'+String.valueOf(insert_brojtk) )) ;
                
                return true ; }
		   catch (Exception sqle)	{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
                return false ;    }
                

}	                

/**
 * Inserts the trgok record for the new receipt with 15 positional values. Its key order is
 * company, year, store, then the trgok number. It also holds the date, partner, receipt number, a
 * short description, four zero amounts and three flags.
 */
private boolean dodaj_tk() {            
// --------------------------------------------------------------------------            
//  trgok               
// --------------------------------------------------------------------------                 
                
            try	{
                con  =  IniXml.getConnection();	
                                
             PreparedStatement   stmt =  con.prepareStatement
            ("insert into trgok values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
	
            stmt.setInt(1,Integer.parseInt(w_poduzece));  
            stmt.setInt(2,Integer.parseInt(w_godina));  
            stmt.setInt(3,Integer.parseInt(w_trgovina));  
            stmt.setInt(4,insert_brojtk);  
             //-------------------------
            try { 	
             ddd = w_datpri.getText() ; 
             dday = ddd.substring(0,2);  
             dmonth = ddd.substring(3,5);  
             dyear = ddd.substring(6);    
             novi_datum = dyear+"-"+ dmonth +"-"+dday ;     
             stmt.setDate(5,java.sql.Date.valueOf(novi_datum));   
            }
             
            catch (Exception sqlf )  {
            System.out.println(sqlf);}           
            //--
            
            stmt.setInt(6,Integer.parseInt(w_sifpart.getText()));   
            stmt.setInt(7,insert_bropri);  
             // opis skracen na 30 znakova, a ako je kraci ide cijeli
             try{ 
            // The description is "delivery/movement-type-partner name" cut to 30 characters.
            // substring throws when the text is shorter, and the catch writes it whole: "D1/3-ABC"
            // has 8 characters and is stored as is.
            stmt.setString(8, (w_brdost.getText().trim() + '/' 
                    + w_sifprom.getText().trim() + '-' 
                    + w_nazpart1.getText().trim()).substring(0,30)); }
            catch ( Exception sqlf) {
            stmt.setString(8, w_brdost.getText().trim() + '/' 
                    + w_sifprom.getText().trim() + '-' 
                    + w_nazpart1.getText().trim()); }
               
            // All four amounts start at 0.
            stmt.setDouble(9 , 0);
            stmt.setDouble(10,0);
            stmt.setDouble(11,0);
            stmt.setDouble(12,0);

            // Column 13 is set to 1 and columns 14 and 15 to 0.
            stmt.setInt(13,1);
            stmt.setInt(14,0);
            stmt.setInt(15,0);

		stmt.executeUpdate(); 
		stmt.close();
                
                return true ; }
		   catch (Exception sqle)	{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
                return false ;    }
        
}
     
/**
 * Copies one source line into the new receipt unless a line with the same line number (brstapri)
 * already exists under insert_bropri. Both that case and a failed insert return false, which makes
 * update_all roll back.
 */
private boolean dodaj_stavku(ResultSet rs1) {
// --------------------------------------------------------------------------            
//  tprista_mp - dodaje stavku samo ako vec ne postoji
// --------------------------------------------------------------------------                         
            try { 	
             ddd = w_datpri.getText() ; 
             dday = ddd.substring(0,2);   
             dmonth = ddd.substring(3,5);   
             dyear = ddd.substring(6);     
            }
            
            catch (Exception sqlf )  {           
             System.out.println(sqlf);}
            //--    
            
         try	{
                    // Looks for the line number under the new receipt number, not the source one.
                    con  =  IniXml.getConnection();	 
                    String sql = "select kolicina,mpcije "
                            + "   from tprista_mp "                               
                            + "  where poduzece  = ? "
                            + "   and siftrg    = ? "
                            + "   and godpri    = ? "
                            + "   and bropri    = ? "
                            + "   and brstapri  = ? ";
                    PreparedStatement stmt_read = con.prepareStatement(sql);	
                    stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
                    stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
                    stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
                    stmt_read.setInt(4, insert_bropri);
                    stmt_read.setInt(5, rs1.getInt("brstapri"));
		    ResultSet rs    =  stmt_read.executeQuery();	
		    // stavka vec postoji
		    if (rs.next())
		    {
                    rs.close();
                    stmt_read.close();
                    return false;
                    }                    
                    else  {                            
                    if ( !dodaj_stavku_primke(rs1) ) {
                    rs.close();
                    stmt_read.close();
                    return false;
                    }
                    }                      
                    rs.close();
                    stmt_read.close();
                    return true ;
                    
                  }   
		     catch (Exception sqle)	{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage()); 
                        return false ;
                  }
     } 
     
/**
 * Inserts one line into tprista_mp with 37 positional values. Company, store and year come from
 * the statics, the date, new number, partner and operator from this window, and everything else is
 * copied by column name from the source line rs1.
 */
private boolean dodaj_stavku_primke(ResultSet rs1  ) {        
// --------------------------------------------------------------------------            
//  tprista_mp   
// --------------------------------------------------------------------------
                        
            try	{
                con  =  IniXml.getConnection();	
                                
             PreparedStatement   stmt =  con.prepareStatement
            ("insert into tprista_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");
	
            stmt.setInt(1,Integer.parseInt(w_poduzece));  
            stmt.setInt(2,Integer.parseInt(w_trgovina));  
            stmt.setInt(3,Integer.parseInt(w_godina));  
            
            // datum primke  
            try { 	
             // The line's date is the new header date, converted as in dodaj_glavu_primke.
             ddd = w_datpri.getText() ; 
             dday = ddd.substring(0,2);  
             dmonth = ddd.substring(3,5);   
             dyear = ddd.substring(6);  
             novi_datum = dyear+"-"+ dmonth +"-"+dday ;    
             stmt.setDate(4,java.sql.Date.valueOf(novi_datum));   
            }
            catch (Exception sqlf )  {
            System.out.println(sqlf);}           
            //--
            
            stmt.setInt(5,insert_bropri);   
            // The line number and article are kept from the source, so lines keep their numbering.
            stmt.setInt(6,rs1.getInt("brstapri"));   
            stmt.setInt(7,rs1.getInt("sifart")) ;
            // The partner comes from the edited header field, not from the source line.
            stmt.setInt(8,Integer.parseInt( w_sifpart.getText() ));

            // Quantity, formula, invoice price, discount, the three cost shares and their labels,
            // margin, tax and retail price are all copied unchanged.
            stmt.setDouble(9, rs1.getDouble("kolicina") ) ;  
            stmt.setInt(10, rs1.getInt("formula")) ; 
            
            stmt.setDouble(11, rs1.getDouble("fakcije")) ;  
            stmt.setDouble(12, rs1.getDouble("fakrab")) ;     
            
            stmt.setString(13, rs1.getString("ozrab")) ; 
            
            stmt.setDouble(14, rs1.getDouble("zavtro1")) ;              
            stmt.setString(15, rs1.getString("oztros1")) ;           

            stmt.setDouble(16, rs1.getDouble("zavtro2")) ;              
            stmt.setString(17, rs1.getString("oztros2")) ;    
            
            stmt.setDouble(18, rs1.getDouble("zavtro3")) ;              
            stmt.setString(19, rs1.getString("oztros3")) ;             
            
            stmt.setDouble(20, rs1.getDouble("mpmarza")) ;              
            stmt.setString(21, rs1.getString("ozmpmar")) ; 
    
            stmt.setInt(22, rs1.getInt("sifpor")) ;   
            stmt.setDouble(23, rs1.getDouble("jporez")) ;   
            
            stmt.setDouble(24, rs1.getDouble("vporez")) ; 
            stmt.setDouble(25, rs1.getDouble("mpcije")) ; 

            // Column 26 records the operator from args[6].
            stmt.setString(26, w_operater);
            stmt.setDouble(27, rs1.getDouble("jfakvrije")) ; 

            stmt.setDouble(28, rs1.getDouble("jnabvrije")) ; 
            stmt.setDouble(29, rs1.getDouble("jrabat")) ;
            stmt.setDouble(30, rs1.getDouble("jtros1")) ;
            stmt.setDouble(31, rs1.getDouble("jtros2")) ;
            stmt.setDouble(32, rs1.getDouble("jtros3")) ;
            stmt.setDouble(33, rs1.getDouble("jmpmarza")) ;
            stmt.setDouble(34, rs1.getDouble("stopapor")) ;
            stmt.setDouble(35, rs1.getDouble("jmpvrije")) ;                          


            // The last two values are copied from the "pet" and "vpet" columns of the source line.
            stmt.setDouble(36, rs1.getDouble("pet")) ;
            stmt.setDouble(37, rs1.getDouble("vpet")) ;
             

             poruka.setForeground(Color.green.darker());
	     poruka.setText("Podaci dodani")   ;

		stmt.executeUpdate(); 
		stmt.close();
                
                return true ; }
		   catch (Exception sqle)	{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
                return false ;    }
}

/**
 * Records the copied line's retail price in tcijene, unless the movement type's flag
 * tvrprom_dalicije is 1. An article with no price row gets a new one. An existing row is
 * overwritten only when its date is not later than the receipt date.
 */
private boolean dodaj_cijenu(ResultSet rs1 ) {
// --------------------------------------------------------------------------            
//  tcijene   
// --------------------------------------------------------------------------       
            
                
// dali je samo 1 insert ili svaki put 
        if (tvrprom_dalicije == 1) {
            return true;
        }

         // promijeni cijene

         try	{ 
             // Only the first matching price row's date is compared.
             con  =  IniXml.getConnection();	 
                String sql = "select datpri  "
                            + "     from tcijene  "                               
                            + "     where poduzece  = ? "
                            + "   and siftrg    = ? "
                            + "   and sifart    = ? ";
                    
                PreparedStatement stmt_read = con.prepareStatement(sql);	 
                stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
                stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
                stmt_read.setInt(3, rs1.getInt("sifart"));
		    ResultSet rs    =  stmt_read.executeQuery();	
            // kalkulacija
             int i1 = 0 ; 
             // i1 and i2 are dates as yyyymmdd integers, so plain integer comparison orders them.
             // Year Y, month 11, day 7 gives Y*10000 + 1107.
             int i2 = 0 ;
             try	{ // datum primke


             ddd = w_datpri.getText() ; 
             dday = ddd.substring(0,2); 
             dmonth = ddd.substring(3,5);  
             dyear = ddd.substring(6);  
            }
            //------
            catch (Exception sqlf )  {
            System.out.println(sqlf); }    
                            
             // Built from the dd/MM/yyyy header text. Unparsable parts throw
             // NumberFormatException, which the outer catch turns into false.
             i1 = Integer.parseInt(dyear) * 10000 + 
             Integer.parseInt(dmonth) * 100       + 
             Integer.parseInt(dday) ;
			   
		    
		    if (rs.next())
		    {
                    try { 
                    // The stored date is read as yyyy-MM-dd text. If it cannot be parsed, i2 stays
                    // 0 and counts as older.
                    novi_datum = rs.getString(1);         
                    dyear = novi_datum.substring(0,4);
                    dmonth = novi_datum.substring(5,7);
                    dday = novi_datum.substring(8);
                    i2 = Integer.parseInt(dyear) * 10000 + 
                    Integer.parseInt(dmonth) * 100       + 
                    Integer.parseInt(dday) ;
                    } catch (Exception e)  { }

                    // i2 (datum arcive) <= i1 (definirani datum) - zamijeni cijene
                    
                    if ( i2 <= i1 )
                    {
                        // When the stored price is newer than this receipt, nothing is written and
                        // the method still returns true.
                        if ( !upd_cije(rs1) ) 
                            {return false;} }
                    } // 
                else  {
                if ( !ins_cije(rs1) ) 
                    {return false;}
                } 
                rs.close();
                stmt_read.close();               
                return true ;
                }            
     catch (Exception sqle)	{
	    	sqle.printStackTrace();
                System.out.println(sqle.getMessage()); 
                return false ;
     }
}

/**
 * Inserts a tcijene row with 12 positional values. It holds company, store, article, the new
 * receipt and line numbers, the receipt date, the retail price, the price without tax, a zero
 * third price, flag 0, the receipt date again and a final 0.
 */
private boolean ins_cije(ResultSet rs1) {
      
        try	{
                con  =  IniXml.getConnection();	
                                
            PreparedStatement   stmt =  con.prepareStatement
            ("insert into tcijene values ( ?,?,?,?,?,?,?,?,?,?,?,?)");
            // -- poduzece
            stmt.setInt(1,Integer.parseInt(w_poduzece));  
            // -- trgovina
            stmt.setInt(2,Integer.parseInt(w_trgovina));  
            // -- sifart
            stmt.setInt(3,rs1.getInt("sifart"));  
            // -- bropri
            stmt.setInt(4,insert_bropri);  
            // -- brstapri
            stmt.setInt(5,rs1.getInt("brstapri"));  
            //------------
            
            try { 	
             ddd = w_datpri.getText() ; 
             dday = ddd.substring(0,2);  
             dmonth = ddd.substring(3,5); 
             dyear = ddd.substring(6);     
             novi_datum = dyear + "-"+ dmonth +"-" + dday;      
             stmt.setDate(6,java.sql.Date.valueOf(novi_datum));   
            }
            
            catch (Exception sqlf )  {
            System.out.println(sqlf); } 
            //--
             double pom = 0 ; 
             // Price without tax is mpcije minus vporez: 12.50 with 2.50 tax gives 10.00.
             pom = rs1.getDouble("mpcije" ) -  rs1.getDouble("vporez" ) ;
              
             // -- cijena 1
            stmt.setDouble(7,rs1.getDouble("mpcije" ));  
             
             // -- cijena 2
            stmt.setDouble(8,pom);
            
             // -- cijena 3
            stmt.setDouble(9,0);
             

             
            // -- flag
             stmt.setInt(10,0);  
              
              
             // Column 11 repeats the receipt date.
             try { 	
             ddd = w_datpri.getText() ; 
             dday = ddd.substring(0,2); 
             dmonth = ddd.substring(3,5);   
             dyear = ddd.substring(6);  
             novi_datum = dyear + "-"+ dmonth +"-" + dday;     
             stmt.setDate(11,java.sql.Date.valueOf(novi_datum));   
            }
              
            catch (Exception sqlf )  {
            System.out.println(sqlf); }      
            //--
             stmt.setInt(12,0);  
                 
            // -- exec query
            stmt.executeUpdate();   
            stmt.close();
            return true ;
            }
                          
            catch (Exception sqle)	{
		sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                return false ;
            }
}

/**
 * Overwrites the price row for company, store and article with this receipt's number, line, date
 * and prices, and resets flag to 0. The WHERE clause has no date or receipt key.
 */
private boolean upd_cije(ResultSet rs1) {
         
// -- modifikacija cijena                            
         
            try	{
                con  =  IniXml.getConnection();
                PreparedStatement   stmt =  con.prepareStatement("update tcijene "
				+ "        set bropri   = ?  , "
				+ "     brstapri = ?  , "  
                                + "     datpri   = ?  , "
                                + "     cijena1  = ?  , " 
                                + "     cijena2  = ?  , " 
                                + "     cijena3  = ?  , " 
                                + "     flag     = 0    "
				+ "where poduzece  = ? "
				+ "   and siftrg    = ? "
				+ "   and sifart    = ? " ) ;
                                             
		// Parameters are set by index out of order. Indices 1-6 fill the SET list and 7-9 the
		// WHERE clause.
		stmt.setInt(1,insert_bropri);  
		stmt.setInt(2,rs1.getInt("brstapri"));  
		stmt.setInt(7,Integer.parseInt(w_poduzece.trim()));
		stmt.setInt(8,Integer.parseInt(w_trgovina.trim()));
		stmt.setInt(9,rs1.getInt("sifart"));
			
                try { 	 
		ddd = w_datpri.getText() ; 
		dday = ddd.substring(0,2);  
		dmonth = ddd.substring(3,5);    
		dyear = ddd.substring(6);   
                novi_datum = dyear + "-"+ dmonth +"-" + dday;  
		stmt.setDate(3,java.sql.Date.valueOf(novi_datum));   
                } 
                
                catch (Exception sqlf )  {
                System.out.println(sqlf); }
               
               // update cijene
                
                double pom = 0 ; 
                // Same derivation as in ins_cije: retail price minus tax.
                pom = rs1.getDouble("mpcije" ) -  rs1.getDouble("vporez" ) ;
                
		stmt.setDouble(4,rs1.getDouble("mpcije" ));  
                stmt.setDouble(5,pom);  
                stmt.setDouble(6,0);     
                                
		stmt.executeUpdate();   
                return true  ;
		
            }
                         
                  catch (Exception sqle)	{
                      sqle.printStackTrace();
                      System.out.println(sqle.getMessage());
                      return false ;
                  }        
    }   

/**
 * Applies the copied line to stock for company, store, year and article. It loads any existing
 * row's quantities and values into the tzalihe statics, then updates that row or inserts a new
 * one. The result of that call is returned.
 */
private boolean dodaj_zalihe(ResultSet rs1)       {
// --------------------------------------------------------------------------            
//  tzalihe_mp
// --------------------------------------------------------------------------           
		 con  =  IniXml.getConnection();
	
		 try	{
                    // Columns are read as text and parsed into doubles, so a null value throws and
                    // makes the method return false.
                    String sql = "select kolzal ,"
                            + "             vrizal ,"
                            + "             kolula ,"
                            + "             vriula    "                               
                            + "      from tzalihe_mp "                               
                            + "    where poduzece  = ? "
                            + "   and siftrg    = ? "
                            + "   and godzal    = ? "
                            + "   and sifart    = ? " ; 
                    PreparedStatement stmt_read = con.prepareStatement(sql);
                    stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
                    stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
                    stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
                    stmt_read.setInt(4, rs1.getInt("sifart"));
		    ResultSet rs    =  stmt_read.executeQuery();
                    
                    // Zeroed first so stale values from a previous article are not carried into
                    // ins_zalihe.
                    tzalihe_kolzal = 0. ;
                    tzalihe_vrizal = 0. ;
                    tzalihe_kolula = 0. ;
                    tzalihe_vriula = 0. ;
                    
		    if (rs.next() )	{      
                            tzalihe_kolzal = Double.parseDouble(rs.getString(1)) ;
                            tzalihe_vrizal = Double.parseDouble(rs.getString(2)) ;  
                            tzalihe_kolula = Double.parseDouble(rs.getString(3)) ;
                            tzalihe_vriula = Double.parseDouble(rs.getString(4)) ;
                            
                            if ( !upd_zalihe(rs1) ) 
                            {return false;}
		    }
                    else {  
                            if ( !ins_zalihe(rs1) ) 
                            {return false;}
                    }
                    rs.close();
                    stmt_read.close();                    
		      return true ;
                       }  // try + stanje
                    catch (Exception sqle)	{
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage()); 
                    return false ;
                    }
}              


/**
 * Inserts a stock row with 16 positional values: company, article, store, year, a null date, two
 * zeros, both quantity/value pairs, three zeros, the receipt date, and a literal null in the last
 * column.
 */
private boolean ins_zalihe(ResultSet rs1) {
        
        try	{
                con  =  IniXml.getConnection();	
                                
            PreparedStatement   stmt =  con.prepareStatement
            ("insert into tzalihe_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,null )");
            
            // -- poduzece
            stmt.setInt(1,Integer.parseInt(w_poduzece));  
            
            // -- sifart
            stmt.setInt(2,rs1.getInt("sifart")) ;   
            
            // -- trgovina
            stmt.setInt(3,Integer.parseInt(w_trgovina));  
         
            // -- godzal
             stmt.setInt(4,Integer.parseInt(w_godina));  

            // -- datum            
            try { 	
             // The date text is converted here, but column 5 is set to null. The receipt date goes
             // into column 15 below.
             ddd = w_datpri.getText() ; 
             dday = ddd.substring(0,2);   
             dmonth = ddd.substring(3,5);  
             dyear = ddd.substring(6);    
             novi_datum = dyear + "-"+ dmonth +"-" + dday;      
             stmt.setDate(5,null);   
            }
             
            catch (Exception sqlf )  {
            System.out.println(sqlf); }
            //--
            
            stmt.setInt(6,0);

            stmt.setInt(7,0);

            // zaliha kolzal,vrizal i kolula,vriula
            
            stmt.setDouble(8,rs1.getDouble("kolicina"));     
            // Value is quantity times retail price: 4 units at 12.50 give 50.00.
            stmt.setDouble(9,rs1.getDouble("kolicina") * rs1.getDouble("mpcije"));
         
            // The second quantity/value pair starts equal to the first.
            stmt.setDouble(10,rs1.getDouble("kolicina"));     
            stmt.setDouble(11,rs1.getDouble("kolicina") * rs1.getDouble("mpcije"));
            
            stmt.setInt(12,0);
            stmt.setInt(13,0);
            stmt.setInt(14,0);
                //--
            try { 	
             ddd = w_datpri.getText() ; 
             dday = ddd.substring(0,2);   
             dmonth = ddd.substring(3,5);  
             dyear = ddd.substring(6);   
             novi_datum = dyear + "-"+ dmonth +"-" + dday;        
             stmt.setDate(15,java.sql.Date.valueOf(novi_datum));    
            }
             
            catch (Exception sqlf )  {
            System.out.println(sqlf); }
            //--

            // -- exec query
            stmt.executeUpdate();   
            stmt.close();
            return true ; }
            
            catch (Exception sqle)	{
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                return false ;
            }
}

/**
 * Adjusts the existing stock row by removing the old line (old_kolicina at old_mpcije) and adding
 * the copied one. It also sets zadulaz to the receipt date.
 */
private boolean upd_zalihe(ResultSet rs1) {
        
        try	{
                con  =  IniXml.getConnection();	
                PreparedStatement   stmt =  con.prepareStatement("update tzalihe_mp "
				+ "   set kolzal = ?, "
				+ "     vrizal = ?, "
				+ "     kolula = ?, "
				+ "     vriula = ?, "
				+ "     zadulaz = ? "
				+ "  where poduzece  = ? "
				+ "   and siftrg    = ? "
				+ "   and godzal    = ? "
				+ "   and sifart    = ? " ) ;

            stmt.setInt(6, Integer.parseInt(w_poduzece.trim()));
            stmt.setInt(7, Integer.parseInt(w_trgovina.trim()));
            stmt.setInt(8, Integer.parseInt(w_godina.trim()));
            stmt.setInt(9, rs1.getInt("sifart"));

            // stara stavka se oduzima, nova dodaje
            stmt.setDouble(1, tzalihe_kolzal - old_kolicina + rs1.getDouble("kolicina"));
            // With kolzal 10 and vrizal 100, old values 0 and a line of 4 units at 12.50, the row
            // becomes 14 units worth 150.00. The second pair changes by the same amounts.
            stmt.setDouble(2, tzalihe_vrizal - old_kolicina * old_mpcije 
                    + rs1.getDouble("kolicina") * rs1.getDouble("mpcije"));
            stmt.setDouble(3, tzalihe_kolula - old_kolicina + rs1.getDouble("kolicina"));
            stmt.setDouble(4, tzalihe_vriula - old_kolicina * old_mpcije 
                    + rs1.getDouble("kolicina") * rs1.getDouble("mpcije"));

            // -- datum zaduzenja
            try { 	
             ddd = w_datpri.getText() ; 
             dday = ddd.substring(0,2);   
             dmonth = ddd.substring(3,5);  
             dyear = ddd.substring(6);   
             novi_datum = dyear + "-"+ dmonth +"-" + dday;        
             stmt.setDate(5,java.sql.Date.valueOf(novi_datum));    
            }
             
            catch (Exception sqlf )  {
            System.out.println(sqlf); }
            //--

            stmt.executeUpdate();   
            stmt.close();
            return true ; }
            
            catch (Exception sqle)	{
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                return false ;
            }
}

// =================== protect_glava =======================
private boolean protect_glava() {
// ---------------------------------------------------------
      
            w_siftrg.setEditable(false);
            // Makes every header field read-only and disables both combos. From then on the OK
            // handler's editability test returns at once.
            w_naztrg.setEditable(false);
            w_bropri1.setEditable(false);
            w_datpri.setEditable(false);
            w_sifpart.setEditable(false);
            w_nazpart1.setEditable(false);
            w_sifprom.setEditable(false);
            w_nazprom.setEditable(false);
            w_komentar.setEditable(false);   
            w_brdost.setEditable(false);     
            w_datdost.setEditable(false);    
            w_brrac.setEditable(false);      
            w_datrac.setEditable(false); 
            w_transdoc.setEditable(false);   
            w_dattrans.setEditable(false);   
            w_doprsa.setEditable(false);
            Csifpart.setEnabled(false);
            Csifprom.setEnabled(false);
           
          
          return true;  
}            
// ========================================================



// ===================== clear_all  ========================    
private boolean clear_all( ) {
// ----------------------------------------------------------    

            w_siftrg.setEditable(false);
            // Returns the header to its initial insert-mode editability, the same pattern the
            // constructor sets.
            w_naztrg.setEditable(false);
            w_bropri1.setEditable(false);
            w_datpri.setEditable(true);
            w_sifpart.setEditable(true);
            w_nazpart1.setEditable(false);
            w_sifprom.setEditable(true);
            w_nazprom.setEditable(false);
            w_komentar.setEditable(true);
            w_brdost.setEditable(true) ; 
            w_datdost.setEditable(true);
            w_brrac.setEditable(true);  
            w_datrac.setEditable(true);
            w_transdoc.setEditable(true);
            w_dattrans.setEditable(true);           
            w_doprsa.setEditable(true);
            
            // Reloads the store name and the tchk flags exactly as the constructor does.
            w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));
            
            // read trgovina, naziv trgovine 
            try	{
                con  =  IniXml.getConnection();	
                String sql = "select t1.poduzece, "
			    + "       t1.siftrg  , "
			    + "       t1.sifpart , "
			    + "       t2.nazpart1 "
			    + "   from ttrgovin t1 ,"
			    + "tpartner t2"
			    + " where t1.poduzece = ? "
			    + " and   t2.poduzece = ? "
			    + " and   t1.siftrg   = ? "
			    + " and   t1.sifpart = t2.sifpart "
			    + " order by 1,2";  
                    PreparedStatement stmt_read = con.prepareStatement(sql);
                    stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
                    stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
                    stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));
		    ResultSet rs = stmt_read.executeQuery();
		    if (rs.next() )	{
			w_naztrg.setValue(rs.getString(4));
		    }
		    else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert( "Trgovina misteriozno nestala !! ") );
				w_naztrg.setValue("Trgovina misteriozno nestala !! ");
		    }
		    rs.close();
		    stmt_read.close();
		  }
		     catch (Exception sqle)	{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage()); 
		   }

            // read chk
             read_chk();
            
            
            
            // All fields are then reset to their starting values, which also blanks the store code
            // and name just loaded.
            w_siftrg.setValue(new Integer(0));	
            w_naztrg.setValue(new String("")) ;
            
            w_bropri.setValue(new Integer(0));
            w_bropri1.setValue(new String(""));
            
            w_datpri.setValue(new java.util.Date());
            w_sifpart.setValue(new Integer(0));
            w_nazpart1.setValue(new String("")) ;
            w_sifprom.setValue(new Integer(0));
            w_nazprom.setValue(new String("")) ;
            w_komentar.setValue(new String("")) ; 
            w_brdost.setValue(new String("")) ;
            w_datdost.setValue(new java.util.Date()) ;
            w_brrac.setValue(new String("")) ;
            w_datrac.setValue(new java.util.Date()) ; 
            w_transdoc.setValue(new String("")) ;
            w_dattrans.setValue(new java.util.Date()) ;             
            w_doprsa.setValue(new String("")) ;
            w_sysdat.setValue(new java.util.Date()) ;
            
            
            // Focus goes to the receipt date, the first editable field.
            w_datpri.requestFocus();

         
            // Clears the movement-type flags and the shared calculation, stock and number state so
            // the next save starts from zero.
            tvrprom_oznaka    = 0 ;
            tvrprom_dalicije  = 0 ;
            tvrprom_zalumin   = 0 ;
            tvrprom_vpcije    = 0 ; 
            
            
  s_kalkulacija_0  = new Double(0.)     ;   
  s_kalkulacija_1  = new Double(0.)     ;   
  s_kalkulacija_2  = new Double(0.)     ;   
  s_kalkulacija_3  = new Double(0.)     ;   
  s_kalkulacija_4  = new Double(0.)     ;   
  s_kalkulacija_5  = new Double(0.)     ;   
  s_kalkulacija_6  = new Double(0.)     ;   
  s_kalkulacija_7  = new Double(0.)     ;   
  s_kalkulacija_8  = new Double(0.)     ;   
  s_kalkulacija_9  = new Double(0.)     ;   
  s_kalkulacija_10 = new Double(0.)     ;   
  s_kalkulacija_11 = new Double(0.)     ;   
  s_kalkulacija_12 = new Double(0.)     ;   
  s_kalkulacija_13 = new Double(0.)     ;   
  s_kalkulacija_14 = new Double(0.)     ;   
  s_kalkulacija_15 = new Double(0.)     ;   

  old_kolicina = 0. ;
  old_mpcije   = 0. ;

  tzalihe_kolzal = 0. ;
  tzalihe_vrizal = 0. ;
  tzalihe_kolula = 0. ;
  tzalihe_vriula = 0. ;
  
  insert_bropri      = 0 ;
  insert_brojtk      = 0 ;
             
  temp_art           = "" ;

  temp_calc          = 0 ;
  
        // trenutno dodani redovi     
           wbrojac = 999 ;
           // Blanks all 999 table rows to the same content getFileStats creates: row number, "",
           // Integer 0, "", "", Double 0.
           int i = 0 ;
           double a = 0. ;
           String pom = "" ;

        for ( i = 0 ; i < wbrojac ; i++ )   {               
           jt.setValueAt(String.valueOf( i + 1 ), i , 0 ) ;
           jt.setValueAt("", i , 1 ) ;
           jt.setValueAt(new Integer(0), i , 2 )  ; 
           jt.setValueAt("", i , 3 )  ;
           jt.setValueAt("", i , 4 )  ;
           jt.setValueAt(new Double(a), i , 5 ) ;                   
        }
	         	     
            return true ;
            
        } 	

// ================= end clear all =====   =================   	

 // metoda za poruke i pogreske
private static void Greska(String errmsg ) {	    

	// Shows errmsg as a modal warning owned by f1. The listener hides the dialog when the option
	// pane's value changes, which happens when the user presses its button.
	JOptionPane optionPane = new JOptionPane(errmsg,			    
	JOptionPane.WARNING_MESSAGE,  JOptionPane.DEFAULT_OPTION );			 
	JDialog  dialog;
        // A static JDialog setting that affects every dialog created after this call.
        JDialog.setDefaultLookAndFeelDecorated(true);
	dialog = new JDialog(f1 , Fun.Convert( "Gre{ka!!!")  , true);
        optionPane.addPropertyChangeListener(	new PropertyChangeListener() {
						public void propertyChange(PropertyChangeEvent e) {	
							String prop = e.getPropertyName();
							if (dialog.isVisible()
								 && (e.getSource() == optionPane)
								 && ("value".equals(prop)) ) {
								dialog.setVisible(false);
							}
						}
						});
	dialog.setContentPane(optionPane);

    	// The title-bar close does nothing, so the pane's button is the only way out.
    	dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
	dialog.pack();
	dialog.setLocationRelativeTo(f1);
	// Blocks until the dialog is hidden because the dialog is modal.
	dialog.setVisible(true);
 
      }

// -------------------------------------------------------------------------
	public Object[][] getFileStats() {
// --- results definira broj redova ------------------------------------------
	wbrojac = 999 ; 
	// 999 rows by 6 columns, matching titles. Column 0 holds the row number as text from "1",
	// column 2 an Integer 0, and column 5 a Double 0 for DecimalRenderer.
	Object results[][] = new Object[wbrojac][6];
	int i = 0 ;
        double a = 0. ;
        String pom = "" ;
        for ( i = 0 ; i < wbrojac ; i++ ) {    
        results[i][0] = String.valueOf( i + 1 );
        results[i][1] = "" ;
        results[i][2] = new Integer(0) ;
        results[i][3] = "" ;
        results[i][4] = "";        
        results[i][5] = new Double(a) ; 
        }
	return results;
}	

	/**
	 * Cell renderer that right-aligns a Double and prints it with the given DecimalFormat. With
	 * the "##,###,##0.00" pattern and a locale that groups with commas, 1234.5 shows as
	 * "1,234.50". A null value shows as empty text, and any value that is not a Double throws
	 * ClassCastException.
	 */
	class DecimalRenderer extends DefaultTableCellRenderer {
	DecimalFormat formatter ;
	/**
	 * Builds the DecimalFormat from a pattern string and delegates to the other constructor.
	 */
	DecimalRenderer(String pattern){
	this(new DecimalFormat(pattern));
	}
	DecimalRenderer(DecimalFormat formatter){
	this.formatter = formatter ;
	setHorizontalAlignment(JLabel.RIGHT);
	}
	public void setValue(Object value){
	setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
	}
	}    


// ================== M A I N ==============
public static void main(String args[])    {
    
        // At least eight arguments are needed: company, level, warehouse, store, year, status,
        // operator and source receipt number. With fewer, these lines throw before the try.
        w_poduzece     = args[0]  ;
        w_nivo         = args[1]  ;            
        w_skladiste    = args[2]  ;
        w_trgovina     = args[3]  ;
        w_godina       = args[4] ;
        w_status       = args[5] ;    
        w_operater     = args[6] ;  
        w_bropri_param = args[7] ;  
        
    try {
        //Make sure we have nice window decorations.
        setDefaultLookAndFeelDecorated(true);
        // Options must be loaded before the window exists, because the constructor reads
        // dateFormat and the database code uses IniXml.
        try{ IniXml.IniXml();} catch (Exception ep ) { ep.printStackTrace(); }
            helpDirectory     = IniXml.opcije.get("helpDirectory",  "nema");           
            databaseDirectory = IniXml.opcije.get("databaseDirectory",  "nema");   
            pdfDirectory      = IniXml.opcije.get("pdfDirectory",  "nema");   
            acrobatpath       = IniXml.opcije.get("acrobatpath",  "nema"); 
            dateFormat        = IniXml.opcije.get("dateFormat",  "dd/MM/yyyy"); 
            con  =  IniXml.getConnection();	
            // Create the application window.
            Mp25p01_6 tf = new Mp25p01_6();
            
            // Make the application window visible.
            
            tf.addWindowListener(new WindowAdapter() {
               // The closing handler is empty, so closing follows the frame's default close
               // operation.
               @Override
                 public void windowClosing(WindowEvent e) {
                 }
                 
	    });
            
            // The constructor has already loaded the source receipt, so the window appears filled.
            tf.setVisible(true);
        } catch (Exception e) { 
            e.printStackTrace();
	    System.out.println("Error in main");
        }
    }

//============================================================= 
} // end program
//==============================
