/*
 * Builds the price-change record (zapisnik) for a sales action and writes it, together with two
 * retail receipts, store prices, stock, and a trade-book line, in one transaction. The constructor
 * loads the action's price list into a table of old price, new price and stock quantity. OK, or
 * automatska_obrada, calls insert_all: it reserves numbers from tbroj, inserts both receipt
 * headers, runs six write steps per table row, then flags the action row. Table, message label,
 * connection, reserved numbers and date scratch strings are static, so every method reads whatever
 * the last constructed frame left there. With AUTOM as the eleventh argument the window is
 * disposed after loading and saving runs without the user.
 */
package hr.obradex.mpvp.mp62p02;

import hr.obradex.mpvp.mp25p01.Mp25p01_1;
import hr.obradex.mpvp.mp31p01.Mp31p01_20;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvrprom_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.AbstractCellEditor;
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
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 *  Kreiranje promjene cijene/zapisnika iz liste cijena , za pocetak akcije
 */

public class Mp62p02_1 extends MyJFrame implements ActionListener {
	/**
	 * JB_help opens helpDirectory + "/" + w_prghelp + ".pdf", so this value must match the help
	 * file's base name.
	 */
	public static String w_prghelp      	= "Mp62p02_1";
	public static String helpDirectory      = "";
	public static String databaseDirectory  = "";
	public static String sNameOfPdf			= ""; 	//Pdf iz HELP-a
	public static String acrobatpath        = "";
	public static String pdfDirectory       = "";
	public static String dbDriver           = "";
	public static String dbUrl              = "";
	public static String dbUser             = "";
	public static String dbPassword         = "";
	/**
	 * Every date conversion in the class cuts the field text at fixed positions: day from 0 to 2,
	 * month from 3 to 5, year from 6 on. Any configured format must therefore keep a two-digit
	 * day, one separator, a two-digit month, one separator, then the year.
	 */
	public static String dateFormat         = "dd/MM/yyyy";
	/**
	 * Shared by every instance and replaced on each OK press, in automatska_obrada, and in
	 * citaj_zapisnik and read_cije_dob through IniXml.getConnection. Statements, commit and
	 * rollback all act on whichever connection was assigned last.
	 */
	public static Connection con;
	/**
	 * getFileStats builds exactly this many empty table rows, and insert_all scans at most this
	 * many. getPorezi also uses it to size its first array, then replaces that array with one
	 * sized by the real tax count.
	 */
	public static int wbrojac              = 999;// max broj redova tablice
	/**
	 * Set by getPorezi from a count of tporez rows. It bounds the loops that add each row's
	 * amounts into porezi, so porezi must be built before any receipt line is written.
	 */
	public int wbrojac_por          = 0;  // broj poreza
	/**
	 * A single static label shared by all instances. Every check writes its red error or green OK
	 * text here. It is created in the constructor only after the store lookup has run.
	 */
	protected static JLabel poruka;
	public String werrmsg           = "     ";
	public static String sql_where = "";
	// parametri
	public static String w_poduzece		= "0";
	public static String w_nivo  		= "0";
	public static String w_skladiste	= "0";  
	public static String w_trgovina		= "0";
	public static String w_godina		= "0";
	public static String w_status		= "0"; 
	public static String w_operater     = ""; 
	//akcije
	public static String w_akcija		= "";
	public static String w_redbr		= "";
	/**
	 * 1 when args[10], trimmed, equals AUTOM; otherwise 0. It decides whether the frame is shown
	 * or disposed and whether main_1 saves automatically.
	 */
	public static int w_automatika		= 0;
	/**
	 * Store code used as the key of t_akcije2_sta in update_status_akcije. It is kept apart from
	 * w_trgovina because the constructor replaces w_trgovina with the detail store once the record
	 * is loaded.
	 */
	public static String w_akcije_trg	= "";
	/**
	 * One row per tax code from getPorezi. Layout: [sifpor Integer, name, net sum, tax sum,
	 * price-difference sum], the last three starting at 0.0 and growing as receipt lines are
	 * written.
	 */
	public Object [][] porezi; // array koji sadrzi sve poreze
	/**
	 * Static, so every instance edits and saves the table of the most recently constructed frame.
	 */
	private static JTable jt;
	public int w_mijenjanje	        = 0; // mijenjane primke - gasim mogucnost mijenjanja artikla
										 // za ostale rute ovo ce uvijek biti 0
	public static int w_y                = 0;
	/**
	 * Small state for the article column. isCellEditable sets 0 when that column is entered, the
	 * editor moves it to 1 when it hands out its component and to 2 once a code is accepted.
	 * w_editor1 is reset to 0 on every hand-out.
	 */
	public static int w_editor           = 0;
	public static int w_editor1           = 0;
	// widgeti
	public JFormattedTextField w_siftrg;
	public JFormattedTextField w_naztrg;
	public JFormattedTextField w_brpromc;
	public JFormattedTextField w_datum  ;
	public JFormattedTextField w_sifprom;
	public JFormattedTextField w_nazprom;
	public JFormattedTextField w_sysdat;
	public JFormattedTextField w_sifpart;
	// combo
	int d_sifprom     = 0;
	public static JFrame tf         ;
	public Tvrprom_Combo Csifprom;
	public static JComponent p_artikal; // objekt za spremanje artikla
	public int tvrprom_oznaka       ;	
	/**
	 * Checked by dodaj_cijenu: when 1, tcijene is left as it is for every row.
	 */
	public int tvrprom_dalicije       ;	
	public int tvrprom_zalumin       ;	
	public int tvrprom_vpcije       ;	
	/**
	 * Tax rates and labels filled by read_art_za_insert for the article being written. Only stopa1
	 * enters any calculation; it is kept from the last successful read when a later read fails.
	 */
	public double tporstop_stopa1     ;
	public String tporstop_oznaka1    ;
	public double tporstop_stopa2     ;
	public String tporstop_oznaka2    ;
	public double tporstop_stopa3     ;
	public String tporstop_oznaka3    ;
	public double tporstop_stopa4     ;
	public String tporstop_oznaka4    ;
	//za kalkulaciju
	public static double old_kolicina;
	/**
	 * Before this save, the jmpvrije that the second receipt's line for the current row had.
	 * dodaj_stavku_prim1 sets it, upd_zalihe and update_tk subtract it so a repeated save replaces
	 * rather than doubles the amount, and insert_all clears it after each row.
	 */
	public static double old_mpcije;
	/**
	 * mpvrije of the trade-book line as read before the current row is added to it. dodaj_u_tk
	 * resets it to 0 for every row.
	 */
	public double old_tk;
	// stanje zaliha
	public static double tzalihe_kolzal;
	public static double tzalihe_vrizal;
	public static double tzalihe_kolula;
	public static double tzalihe_vriula;
	public static double tzalihe_razlcije;
	// kalkulacijske varijable
	public double w_kolicna;  
	public double w_stcije;  
	public double w_mpcije;  
	public double w_pstp;  
	public double c_pom;
	public double c_pom1;
	/**
	 * Running totals of price difference and of the tax in it, added to by the second-receipt line
	 * writers. They are not reset anywhere in this class, so they accumulate across rows and
	 * across saves of the same instance.
	 */
	public double w_ukupno;
	public double w_ukupno_por;
	// pomocne varijable za insert , prema read-ovima
	public static int insert_bropri     ; // broj primke
	/**
	 * Record number reserved from document 501. The constructor resets it to 0 because it is
	 * static and another frame may have left its own number.
	 */
	public static int insert_brpromc    ; // broj zapisnika o promjeni cijena
	/**
	 * Trade-book number, first reserved from document 550 and later re-read from the second
	 * receipt header by citaj_brojtk.
	 */
	public static int insert_brojtk; // broj trgovacke knjige
	public String tartikli_ambalaza;
	public int tartikli_sifrogr;
	/**
	 * Tax code and pet value of the article being written, filled by read_art_za_insert. pet is
	 * subtracted from the new price before the first receipt is calculated.
	 */
	public int tartikli_sifpor;
	public double tartikli_pet;
	/**
	 * Last quantity typed into column 5, set by Cell_3_Editor.stopCellEditing.
	 */
	public double tartikli_kolicina;
	// za potrebe datuma
	public static String ddd; 
	public static String dday; 
	public static String dmonth; 
	public static String dyear; 
	public static String novi_datum;
	// za potrebe citanja artikla
	public static String temp_art = "";
	public int temp_calc = 0;
	public static int win_calc = 0;
	/** Set by Mp62p03_1: the end of the action, from its price list before it (br_predcije). */
	public static boolean w_kraj = false;
	/**
	 * Set to 1 by citaj_zapisnik when the price list has no items. main_1 then only flags the
	 * action and returns.
	 */
	public int nema_stavaka_zapisnika=0;
	/**
	 * Final, assigned once in the constructor, so the editors and isCellEditable can enable and
	 * disable the picker button.
	 */
	public final JButton wartikli;
	// naslovi kolona
	String [] titles = {"Red.\nbr", 
			             "Artikal",
			             " Naziv artikla ",
			             "Stara \ncije.",
			             "Nova  \ncije.", 
			             Fun.Convert("Koli~ina")
	                   };
	//===================================================================================
	// global VARs
	//===================================================================================
	public static Mp62p02_1 f1;
	public double w_posto_promjene = 0.0;  
	//kalkulacija
	public Integer s_formula         = new Integer( 0 );
	public Double  s_kalkulacija_0   = new Double(0.0);
	public Double  s_kalkulacija_1   = new Double(0.0);
	public Double  s_kalkulacija_2   = new Double(0.0);
	public Double  s_kalkulacija_3   = new Double(0.0);
	public Double  s_kalkulacija_4   = new Double(0.0);
	public Double  s_kalkulacija_5   = new Double(0.0);
	public Double  s_kalkulacija_6   = new Double(0.0);
	public Double  s_kalkulacija_7   = new Double(0.0);
	public Double  s_kalkulacija_8   = new Double(0.0);
	public Double  s_kalkulacija_9   = new Double(0.0);
	public Double  s_kalkulacija_10  = new Double(0.0);
	public Double  s_kalkulacija_11  = new Double(0.0);
	public Double  s_kalkulacija_12  = new Double(0.0);
	public Double  s_kalkulacija_13  = new Double(0.0);
	public Double  s_kalkulacija_14  = new Double(0.0);
	public Double  s_kalkulacija_15  = new Double(0.0);
	public String  s_kalkulacija_16  = new String("");
	public String  s_kalkulacija_17  = new String("");
	public String  s_kalkulacija_18  = new String("");
	public String  s_kalkulacija_19  = new String("");
	public String  s_kalkulacija_20  = new String("");
	public int     s_kalkulacija_21  = 0;
	public Double  s_kalkulacija_22  = new Double(0.0);
	public Double  s_kalkulacija_23  = new Double(0.0);
	public double s_kolicina        = 0;
	public Double  s_jfakvrije	    = new Double(0.0);  // fakturirana vrijednost
    public Double  s_jnabvrije      = new Double(0.0);	// nabavna vrijednost
    public Double  s_jrabat		    = new Double(0.0);	// ukupni rabat
    public Double  s_jtros1		= new Double(0.0);      	
    public Double  s_jtros2        = new Double(0.0);      	
    public Double  s_jtros3        = new Double(0.0);      	
    public Double  s_jmpmarza       = new Double(0.0);	// marza
    public Double  s_stopapor       = new Double(0.0); 
    public Double  s_jmpvrije       = new Double(0.0); 

    /**
     * Always this instance, handed to Mp62p02_Kalk.main so the calculation can write its results
     * back into the s_* fields.
     */
    Mp62p02_1 f2 = null;
    /**
     * Price list receipt number (bropri) read from the action header. citaj_zapisnik loads its
     * items into the table.
     */
    public int w_cjenik = 0;
    /**
     * Store from the action detail row. It is used for the stock and current-price joins, and
     * after loading it replaces w_trgovina for every write.
     */
    public int w_siftrg_zap = 0;
    /**
     * Static status text built by main_1 and automatska_obrada and returned to the caller.
     */
    public static String result_pocetak ="";
    public JFrame frame;
	/*===================================================================================
	 * Mp62p02_1()                      konstruktor
	 *====================================================================================
	 */	
     
    public Mp62p02_1(String[] args) throws ParseException {
		super.setTitle("Akcije zapisnik start");
		setSize(800, 560);
		Fun.center(this);
		// Both references must point at this frame before citaj_zapisnik and the calculation run,
		// because Greska and Mp62p02_Kalk reach the frame only through them.
		f1 = this;
		f2 = this;
		// args must hold at least eleven entries in this order: company, level, warehouse, store,
		// year, status, operator, action number, action detail row, action store, and the AUTOM
		// flag.
		w_poduzece		= args[0];
		w_nivo  		= args[1];
		w_skladiste		= args[2];  
		w_trgovina		= args[3];
		w_godina		= args[4];
		w_status		= args[5]; 
		w_operater		= args[6]; 
		w_akcija		= args[7];
		w_redbr			= args[8];
		w_akcije_trg	= args[9];

		// Only the exact text AUTOM, after trimming, switches on automatic mode; any other value,
		// including an empty one, means interactive.
		if( args[10].trim().compareTo( "AUTOM" ) == 0){
			w_automatika=1;
		}
		else{
			w_automatika=0;
		}
		// read from ini file
		try{	
		    // Loads the options read below. A failure is only printed, after which each lookup
		    // falls back to its default.
		    IniXml.IniXml();	
		}catch (Exception ep) {
			ep.printStackTrace();
		}		

		helpDirectory 		= IniXml.opcije.get("helpDirectory", "N/A");	
		databaseDirectory 	= IniXml.opcije.get("databaseDirectory", "N/A");	
		pdfDirectory 		= IniXml.opcije.get("pdfDirectory", "N/A");	

		acrobatpath 		= IniXml.opcije.get("acrobatpath", "N/A");	
		dbDriver 			= IniXml.opcije.get("dbDriver", "N/A");	
		dbUrl 				= IniXml.opcije.get("dbUrl", "N/A");	
		dbUser 				= IniXml.opcije.get("dbUser", "N/A");	
		dbPassword 			= IniXml.opcije.get("dbPassword", "N/A");	
		dateFormat 			= IniXml.opcije.get("dateFormat", "dd/MM/yyyy");	

		   // establish connection to database	
		   try	{
			   // Loads the JDBC driver by class name, then opens the shared connection. On failure
			   // con keeps its previous value and the later queries fail inside their own catch
			   // blocks.
			   String databaseDriverName = dbDriver;
		       Class.forName(databaseDriverName).newInstance();
		       con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			   }
		   catch (Exception sqle) {
			  sqle.printStackTrace();
		      System.out.println( sqle.getMessage() );
		     }
		   //---- definiraj formate brojeva
		   DecimalFormat kune        = new DecimalFormat("##,###,##0.00");
		   DecimalFormat f_sifra      = new DecimalFormat("###0");
		   MaskFormatter f_naztrg   = new MaskFormatter("******************************");
		   DecimalFormat f_bropri    = new DecimalFormat("#####0");

		   //----------------define textfields------
		   w_siftrg       = new JFormattedTextField(f_sifra);
		   w_siftrg.setValue(new Integer(0));
		   w_naztrg      = new JFormattedTextField(f_naztrg);
		   w_naztrg.setValue(new String(""));
		   w_brpromc      = new JFormattedTextField(f_bropri);
		   w_brpromc.setValue(new Integer(0));
		   //----- datum operacije (jucerasnji datum)
		   w_datum        = new JFormattedTextField( new SimpleDateFormat(dateFormat));
		   w_datum.setValue(new Date());	 
	       // Yesterday is derived by reading back today's text, slicing it, and stepping a
	       // Calendar back one day. The Calendar rolls over months and years, so the first of a
	       // month becomes the last day of the previous month.
	       ddd = w_datum.getText().trim();
		   dday  = ddd.substring(0,2);
		   dmonth= ddd.substring(3,5);
		   dyear = ddd.substring(6);
		   Calendar calendar = Calendar.getInstance();
	       calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
		   calendar.add(Calendar.DAY_OF_MONTH, -1);
		   SimpleDateFormat f_datum = new SimpleDateFormat("dd.MM.yyyy");
		   f_datum.format(calendar.getTime());
		   w_datum.setValue(calendar.getTime());
		   //----- sifra partnera
		   w_sifpart      = new JFormattedTextField(f_bropri);
		   w_sifpart.setValue(new Integer(0));
		   //----- sifra prometa
		   w_sifprom      = new JFormattedTextField(f_sifra);
		   w_sifprom.setValue(new Integer(d_sifprom));
		   w_nazprom      = new JFormattedTextField(f_naztrg);
		   w_nazprom.setValue(new String(""));
		   //----- sistemski datum
		   w_sysdat        = new JFormattedTextField( new SimpleDateFormat(dateFormat));
		   w_sysdat.setValue(new Date());	
		   // The combo is bound to w_sifprom so that picking a movement type fills that code
		   // field.
		   Csifprom    = new Tvrprom_Combo(w_sifprom,15,w_poduzece);		
		   //-----------------------------------------------------
		   JLabel l_siftrg   = new JLabel(Fun.Convert("[ifra trgovine"));
		   JLabel l_brpromc  = new JLabel(Fun.Convert("Broj zapisnika"));
		   JLabel l_datum  = new JLabel(Fun.Convert("Datum zapisnika"));
		   JLabel l_sifprom   = new JLabel(Fun.Convert("[ifra promete"));
		   //-----------------------------------------------------
		   //------------ Labels (and their mnemonics)
		   //-----------------------------------------------------
		   l_siftrg.setLabelFor(w_siftrg);
		   l_brpromc.setLabelFor(w_brpromc);
		   l_datum.setLabelFor(w_datum);
		   l_sifprom.setLabelFor(w_sifprom);
		   //-----------------------------------------------------
		   //--------------------------  Tooltips--
		   //-----------------------------------------------------
		   w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine"));
		   w_brpromc .setToolTipText(Fun.Convert("Broj zapisnika o promjeni cijena"));
		   w_datum.setToolTipText(Fun.Convert("Datum zapisnika o promjeni cijena"));
		   w_sifprom.setToolTipText(Fun.Convert("[ifra vrste prometa (primka, povratnica...)"));         
		   Csifprom.setToolTipText(Fun.Convert("Izaberi vrstu prometa."));    
		   l_datum.setDisplayedMnemonic('D');
		   //-----------------------------------------------------
		   //--------------------are text fields editable? -------
		   //-----------------------------------------------------
		   w_siftrg.setEditable(false);
		   w_naztrg.setEditable(false);
		   w_brpromc.setEditable(false);
		   w_datum.setEditable(true);
		   w_sifprom.setEditable(true);   
		   w_nazprom.setEditable(false); 
		   //-----------------------------------------------------
		   //------------------------ text fields size -----------
		   //-----------------------------------------------------
		   
		   w_siftrg.setColumns(6);
		   w_naztrg.setColumns(20);
		   w_brpromc.setColumns(8);
		   w_datum.setColumns(6);
		   w_sifprom.setColumns(4);
		   w_nazprom.setColumns(20);	
		   //-----------------------------------------------------
		   //------------------------ defaults -------------------
		   //-----------------------------------------------------	   
		   w_siftrg.setValue(new Integer(Integer.parseInt( w_trgovina )));
		   try {   		
			   // Reads the store's partner code and partner name. w_sifpart is later written into
			   // both receipt headers, every receipt line and the trade-book line.
			   String sql       = "select t1.poduzece,"
				                + "        t1.siftrg  ,"
				                + "        t1.sifpart ,"
				                + "        t2.nazpart1 "  
				                + "   from ttrgovin t1 ," 
				                + "tpartner t2"
				                + " where t1.poduzece = " + w_poduzece.trim() 
				                + " and   t2.poduzece = " + w_poduzece.trim() 
				                + " and   t1.siftrg   = " + w_trgovina.trim() 
				                + " and   t1.sifpart = t2.sifpart "  
				                + " order by 1,2"      ;
			   Statement stmt_read =  con.createStatement();
			   ResultSet rs = stmt_read.executeQuery(sql);
			   if (rs.next())	{
				   w_sifpart.setValue(new Integer( rs.getInt(3) ));
				   w_naztrg.setValue(rs.getString(4));
				 }
			   else {
			         poruka.setForeground(Color.red);
			         poruka.setText( Fun.Convert( "Trgovina misteriozno nestala !! "));       
			         w_naztrg.setValue( "Trgovina misteriozno nestala !! "); 
			        }
			   rs.close();
			   stmt_read.close();
			  }
			catch (Exception sqle) {
               sqle.printStackTrace();
		       System.out.println( sqle.getMessage() );
		      }
		   insert_brpromc = 0;
		   poruka = new JLabel("  ");
		   poruka.setHorizontalAlignment(JLabel.CENTER);  
		   poruka.setForeground(Color.red);      
	       poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0)); 
	       // The store code cannot be edited, so focus arriving there is passed straight on to the
	       // movement code.
	       w_siftrg.addFocusListener(new FocusAdapter() {
		                    public void focusGained(FocusEvent e) {
		                    	w_sifprom.requestFocus();
		                    }
	                        });
		   //-----------------------------------------------------
		   //------------------------  layout ---------------------
		   //-----------------------------------------------------
		   JPanel textControlsPane = new JPanel();
		   GridBagLayout gridbag = new GridBagLayout();
		   GridBagConstraints c = new GridBagConstraints();
		   // One constraints object is reused for every component, so each placement must set
		   // gridx, gridy, gridwidth and gridheight again.
		   c.insets.left=20; // razmak s lijeve strane
		   textControlsPane.setLayout(gridbag);

		   c.anchor = GridBagConstraints.WEST;
		   c.fill = GridBagConstraints.NONE;
		   c.weightx = 0;
		   c.weighty = 0.0;
		   
		   // fields and labels
		   c.gridx = 0;
		   c.gridy = 0;
		   c.gridwidth = 1;
		   c.gridheight = 1;
		   gridbag.setConstraints(l_siftrg, c);
		   textControlsPane.add(l_siftrg);
		   
		   c.gridx = 1;
		   c.gridy = 0;
		   c.gridwidth = 1;
		   c.gridheight = 1;
		   gridbag.setConstraints(w_siftrg, c);
		   textControlsPane.add(w_siftrg);

		   c.gridx = 2;
		   c.gridy = 0;
		   c.gridwidth = 2;
		   c.gridheight = 1;
		   gridbag.setConstraints(w_naztrg, c);
		   textControlsPane.add(w_naztrg);
		   // 2 red
		   c.gridx = 0;
		   c.gridy = 1;
		   c.gridwidth = 1;
		   c.gridheight = 1;
		   gridbag.setConstraints(l_brpromc, c);
		   textControlsPane.add(l_brpromc);

		   c.gridx = 1;
		   c.gridy = 1;
		   c.gridwidth = 1;
		   c.gridheight = 1;
		   gridbag.setConstraints(w_brpromc, c);
		   textControlsPane.add(w_brpromc);
		   
		   c.gridx = 2;
		   c.gridy = 1;
		   c.gridwidth = 1;
		   c.gridheight = 1;
		   gridbag.setConstraints(l_datum, c);
		   textControlsPane.add(l_datum);

		   c.gridx = 3;
		   c.gridy = 1;
		   c.gridwidth = 1;
		   c.gridheight = 1;
		   gridbag.setConstraints(w_datum, c);
		   textControlsPane.add(w_datum);
		   // 3 red
		   c.gridx = 0;
		   c.gridy = 2;
		   c.gridwidth = 1;
		   c.gridheight = 1;
		   gridbag.setConstraints(l_sifprom, c);
		   textControlsPane.add(l_sifprom);
		   
		   c.gridx = 1;
		   c.gridy = 2;
		   c.gridwidth = 1;
		   c.gridheight = 1;
		   gridbag.setConstraints(w_sifprom, c);
		   textControlsPane.add(w_sifprom);
		   
		   c.gridx = 2;
		   c.gridy = 2;
		   c.gridwidth = 3;
		   c.gridheight = 1;
		   gridbag.setConstraints(w_nazprom, c);
		   textControlsPane.add(w_nazprom);
		   c.gridx = 5;
		   c.gridy = 2;
		   c.gridwidth = 3;
		   c.gridheight = 1;
		   gridbag.setConstraints(Csifprom, c);
		   textControlsPane.add(Csifprom);
		   
		   // poruka
		   c.anchor = GridBagConstraints.CENTER;
		   c.gridx = 0;
		   c.gridy = 10;
		   c.gridwidth = 6; //end row
		   c.gridheight = 1;
		   gridbag.setConstraints(poruka, c);
		   textControlsPane.add(poruka);
		   
		   c.gridwidth = GridBagConstraints.REMAINDER;
		   c.anchor = GridBagConstraints.CENTER;
		   c.gridx = 0;
		   c.gridy = 14;
		   
		   textControlsPane.setBorder(
				   BorderFactory.createCompoundBorder(
				                   BorderFactory.createTitledBorder(" "),
				                   BorderFactory.createEmptyBorder(1,1,1,1)));

				JPanel leftPane = new JPanel();
				BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
				leftPane.setLayout(leftBox);	

				leftPane.add(textControlsPane);
				// BUTTONS             panel
				// --------------------------------------
				JPanel p = new JPanel();
				wartikli = new JButton("Artikli");
				JButton wok = new JButton("OK");
				JButton wcancel = new JButton("Clear");
				JButton wexit = new JButton("Exit");
				JButton wstampa = new JButton(Fun.Convert("[tampa"));
				JButton JB_help  = new JButton(Fun.Convert("Pomo}"));
				JB_help.setMnemonic(KeyEvent.VK_H);
				// precaci tipki

				wartikli.setMnemonic(KeyEvent.VK_A);
				wok.setMnemonic(KeyEvent.VK_O);
				wcancel.setMnemonic(KeyEvent.VK_C);
				wexit.setMnemonic(KeyEvent.VK_X);   
				wstampa.setMnemonic(KeyEvent.VK_P);   

				// The article picker stays disabled until Cell_1_Editor hands out its editor;
				// accepting a code and every edit attempt switch it off again.
				wartikli.setEnabled(false);
				wstampa.addActionListener(new ActionListener() {
				      public void actionPerformed(ActionEvent e) {
						 String [] par = {"",
								          "",
								          "",
								          "",
								          "",
								          "",
								          "",
								          "",
								          "",
								          "",
								          "",
								          "",
								          ""
						                 };
						 par[0] = w_poduzece;
						 par[1] = w_nivo;
						 par[2] = w_skladiste;
						 par[3] = w_trgovina;
						 par[4] = w_godina;
						 par[5] = w_status;
						 // w_brpromc shows 0 until insert_all stores the reserved record number,
						 // so printing is refused for an unsaved record.
						 if ( w_brpromc.getText().trim().compareTo("0") == 0 ){
					         poruka.setForeground(Color.red);
					         poruka.setText(Fun.Convert("A da prvo napravimo zapisnik ??? "));
						 }
						 else{
							 try{
								 // Mp31p01_20 receives company, level, warehouse, store, year,
								 // status, operator, record number, date and movement code in
								 // slots 0–9; slots 10–12 stay empty.
								 par[6] = w_operater;
								 par[7] = w_brpromc.getText().trim();
								 par[8] = w_datum.getText().trim();
								 par[9] = w_sifprom.getText().trim();
								 Mp31p01_20 myprg = new Mp31p01_20();
								 myprg.main(par);
						         poruka.setForeground(Color.red);
						         poruka.setText(Fun.Convert(" "));
							 }
							 catch (Exception ep) {
								 ep.printStackTrace();
							 }
						 }
				      }
			    });

				wartikli.addActionListener(new ActionListener() {
				      public void actionPerformed(ActionEvent e) {
						 String [] par = {"",
								          "",
								          "",
								          "",
								          "",
								          "",
								          "",
								          "",
								          ""
						                 };
						 par[0] = w_poduzece;
						 par[1] = w_nivo;
						 par[2] = w_skladiste;
						 par[3] = w_trgovina;
						 par[4] = w_godina;
						 par[5] = w_status;
						 par[6] = "Mp46p02_1";
						 try{
							 // The picker gets p_artikal, the text field of the active article
							 // editor, so a chosen article can land in the cell being edited.
							 par[6] = w_operater;
							 par[7] = "0";
							 par[8] = "0";
							 new Mp25p01_art(par,p_artikal);
							 Mp25p01_art.main(par,p_artikal);
					         poruka.setForeground(Color.red);
					         poruka.setText(Fun.Convert("  ")); 
					         } 
					       catch (Exception ep) {
					  		 ep.printStackTrace();
					       }			

					  }
			    });


				wok.addActionListener(new ActionListener() {
				      public void actionPerformed(ActionEvent e) {
						   // establish connection to database	
						   try	{
							   String databaseDriverName = dbDriver;
						       Class.forName(databaseDriverName).newInstance();
						       con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
							   }
						   catch (Exception sqle) {
							  sqle.printStackTrace();
						      System.out.println( sqle.getMessage() );
						     }
						 // Nothing is written unless the movement code passes ctrl_all.
						 if( ctrl_all() ){
							 try{
								 // With autocommit off, all number reservations, headers and row
								 // writes commit or roll back together. A failed save therefore
								 // also returns the reserved numbers to tbroj.
								 con.setAutoCommit(false);
						    	 if ( !insert_all( args ) ){
						       		 // A false from insert_all is turned into an exception so it
						       		 // reaches the same rollback path as a database error.
						       		 throw new Exception(" Greska - kod dodavanja zapisnika");
						       	 }
								 con.commit();
							 }
							 catch (Exception sqle) {
						    	 try {
						    		con.rollback();
								    con.setAutoCommit(true);
								    System.out.println( "rollback" );
								    Greska(sqle.getLocalizedMessage());
						    	 }
						    	 catch (Exception se) {
						    		
						    		}
							 }
							 // Autocommit is restored after both success and rollback, so later
							 // single statements on this connection commit on their own.
							 try {
						    	con.setAutoCommit(true);
						     }
						     catch (Exception se) {
						    		
						    		}
						 }					
					  }
			    });
				
				wcancel.addActionListener(new ActionListener() {
				      public void actionPerformed(ActionEvent e) {
				    	  // Only re-reads the store name; the table rows and header values stay as
				    	  // they are.
				    	  clear_all( );
					  }
			    });
				
		   JB_help.addActionListener(new ActionListener() {
			      public void actionPerformed(ActionEvent A) {
			    	  String [] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
			    	  try{
			    		  // Fun.run receives the PDF path as its only argument.
			    		  Fun.run(ppp);
			    	  }catch(Exception e){
			    		  e.printStackTrace();
			    	  }
				  
			  }
	    });
				wexit.addActionListener(new ActionListener() {
				      public void actionPerformed(ActionEvent e) {
					  }
			    });
				p.add(wartikli);
				p.add(wok);
				p.add(wcancel);
				p.add(wstampa);
				p.add(JB_help);
				p.add(wexit);
				
				BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
				p.setLayout(leftBox1);
				// dodati CONTENT pane
				JPanel contentPane = new JPanel();
				BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
				contentPane.setLayout(box);
				contentPane.add(leftPane);
				contentPane.add(p);
				//-------------------------------- prazne stavke zapisnika
				Object [][] stats = getFileStats();
				jt = new JTable(stats, titles) {
					// JTable calls this before every edit attempt (click, typing, Enter moving
					// into a cell), so the header check, row order rules and message updates run
					// each time.
					@Override 
					public boolean isCellEditable(int rowIndex, int mColIndex) {
						wartikli.setEnabled(false);
						// dok se glava jos unosi mora biti ispravna
						if( w_datum.isEditable() && !ctrl_all() ){
							return false;
						}
						// Remembers this row as the current one whenever it already holds an
						// article.
						if( jt.getValueAt(rowIndex,1).toString().compareTo("") != 0  ){
							w_y = rowIndex;
						}
						if ((mColIndex == 0)) {              // redni 
                            return false;
                          }
						// The article column is refused when w_mijenjanje is nonzero; otherwise
						// the editor state starts again at 0.
						if ((mColIndex == 1)) {              // sifra artikla
							if( w_mijenjanje != 0 ){
    							  return false;
                                }
							w_editor = 0;
                          }   
						if ((mColIndex == 2)) {              // naziv artikla
                            return false;
                          } 
						// Article code of this row as a number. An empty or non-numeric cell
						// throws inside the try and counts as 0, meaning no article.
						int pppp = 0;
						try {
							pppp = Integer.parseInt(jt.getValueAt(rowIndex,1).toString());
							} catch(Exception ep) {
								pppp = 0;
								}
	                    if ((mColIndex == 5) && (pppp == 0)) {              // kolicina bez artikla

  					         poruka.setForeground(Color.red);
	   				         poruka.setText(Fun.Convert("Unesi {ifru artikla za po~etak"));
                        	 return false;
		     		   	     }

						// Article of the row above. For row 0 the lookup of row -1 throws and
						// gives 0, but the rowIndex > 0 test lets row 0 through. Example: editing
						// index 3 with index 2 empty is refused with "Unesi prije stavku broj 3",
						// which is the label shown on index 2.
						int pppp1 = 0;
						try {
							pppp1 = Integer.parseInt(jt.getValueAt(rowIndex -1 ,1).toString());
							} catch(Exception ep) {
								pppp1 = 0;
								}
                        if ( (rowIndex > 0) &&
                                    (pppp1 == 0)  ) {    // moram popuniti red prije ako nije prvi

  					         poruka.setForeground(Color.red);
	   				         poruka.setText(Fun.Convert("Unesi prije stavku broj " + rowIndex));
                        	 return false;
		     		   	     }

                	 	// All checks passed, so the earlier error text is cleared and the cell
                	 	// opens.
                	 	werrmsg = "   ";
        				poruka.setText(werrmsg);
 			       	    poruka.setForeground(Color.green.darker());
                        return true;
					}
				};
			    
				// ENTER prelazi na sljedecu celiju
				jt.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
				jt.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
				jt.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
				// Auto-resize is off, so the preferred widths below hold and wide rows scroll
				// horizontally.
				jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF );
				jt.setRowSelectionAllowed(false);
				jt.setColumnSelectionAllowed(false);
				jt.setCellSelectionEnabled(false);
				Font pomfont = new Font("Dialog",Font.BOLD,15);
		    	jt.getTableHeader().setFont(pomfont);
				// One multi-line renderer for every header, so the \n in the titles breaks the
				// header text into two lines.
				MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
				Enumeration enum1 = jt.getColumnModel().getColumns();
				while ( enum1.hasMoreElements() ){
				    ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
				}
				jt.getColumnModel().getColumn(0).setPreferredWidth(60);
				jt.getColumnModel().getColumn(1).setPreferredWidth(132);
				jt.getColumnModel().getColumn(2).setPreferredWidth(340);
				jt.getColumnModel().getColumn(3).setPreferredWidth(80);
				jt.getColumnModel().getColumn(4).setPreferredWidth(80);
				jt.getColumnModel().getColumn(5).setPreferredWidth(80);
				//------------------------------------------------------------------
				// DEFINE RENDERER AND FORMAT
				//------------------------------------------------------------------
				// align to the right
				DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
				renderer.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT); 
				DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
				centar.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
				// redni broj
				TableColumn redni = jt.getColumnModel().getColumn(0);
				redni.setCellRenderer(renderer);
				TableColumn art = jt.getColumnModel().getColumn(1);
				art.setCellRenderer(renderer);
				// DECIMAL FORMAT for cijene
				TableColumn st_cije = jt.getColumnModel().getColumn(3);
				// DecimalRenderer casts each value to Double, so columns 3–5 must only ever hold
				// Double values.
				st_cije.setCellRenderer(new DecimalRenderer(kune));
				TableColumn nova_cije = jt.getColumnModel().getColumn(4);
				nova_cije.setCellRenderer(new DecimalRenderer(kune));
				// kolicina   
				TableColumn kolicina = jt.getColumnModel().getColumn(5);
				kolicina.setCellRenderer(new DecimalRenderer(kune));
				// cell editori

			 	art.setCellEditor(new Cell_1_Editor());    
			 	st_cije.setCellEditor(new Cell_2_Editor());    
			 	nova_cije.setCellEditor(new Cell_2_Editor());    
			 	kolicina.setCellEditor(new Cell_3_Editor());    
			 	int sifprom=0;
			 	try {
			 		// The default movement code comes from Fun.GetCheck for key Mp62p01/SIFPROM. A
			 		// missing or non-numeric value becomes 0, which ctrl_all rejects until the
			 		// user picks a movement.
			 		sifprom = Integer.parseInt(Fun.GetCheck( con, w_poduzece , "Mp62p01" , "SIFPROM").trim());
			 	} catch(Exception ep) {
			 		sifprom = 0;
			 	}
				w_sifprom.setValue(new Integer(sifprom));	
				 // prikazi zapisnik
				if ( !citaj_zapisnik( args ) ){
					f1.setVisible(false);
					f1.dispose();					
					return;
				}
			    // From here on w_trgovina is the action's detail store, so every insert and update
			    // writes to that store.
			    w_siftrg.setValue(new Integer(w_siftrg_zap));
			    w_trgovina = (new Integer(w_siftrg_zap)).toString();
			    // In automatic mode the frame is disposed, but the static table already holds the
			    // loaded rows, which automatska_obrada then saves.
			    if(  w_automatika == 1){
			    	Fun.MyDebug("automatikaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa" );
					f1.setVisible(false);
			    	f1.dispose();	
			    	return;
			    }
				JScrollPane jsp = new JScrollPane(jt);
				contentPane.add(jsp, BorderLayout.SOUTH);
				setContentPane(contentPane);
	}
	/**
	 * Buttons use their own anonymous listeners, so nothing reaches this frame-level handler.
	 */
	public void actionPerformed(ActionEvent e) {
		 	
	}
	// ----- CELL EDITOR 1 = za sifru artikla
	public class Cell_1_Editor extends AbstractCellEditor implements TableCellEditor {

		/**
		 * One text field serves every row. getTableCellEditorComponent reloads it from the cell
		 * value each time editing starts.
		 */
		JComponent component = new JTextField();
	    public Component getTableCellEditorComponent(JTable table, Object value,
	        boolean isSelected, int rowIndex, int vColIndex) {
	      Fun.registerEnter(component);
		  ((JTextField)component).setText(value == null ? "" : value.toString());
	      // Enables the picker and publishes this component through p_artikal so Mp25p01_art can
	      // write into the field being edited.
	      wartikli.setEnabled(true);
	      if( w_editor == 0){
			  w_editor = 1;
	      }
	      w_editor1 = 0;
		  p_artikal = component;
	      return component;
	    }

	    public Object getCellEditorValue() {
	      return ((JTextField)component).getText();
	    }

	    public boolean stopCellEditing() {
	    	// An empty code keeps the editor open with an error, because returning false stops
	    	// JTable from ending the edit.
	    	String s = (String)getCellEditorValue();
	    	if ( (s.compareTo("") == 0) )  {
        		 werrmsg = Fun.Convert("Unos artikla je obavezan !");
                 poruka.setForeground(Color.red);
                 poruka.setText(werrmsg); 
	        	 return false;
	    		}
	        werrmsg = "          ";
	   	    poruka.setText(werrmsg); 
	        poruka.setForeground(Color.green.darker());
	    	// ctrl_art writes code, name and old price into the editing row. A failure keeps the
	    	// editor open.
	    	if (!ctrl_art(s,jt.getEditingRow())) {
		          return false;
		        }  
	        ((JTextField)component).setText(jt.getValueAt(jt.getEditingRow(),1).toString());
	        wartikli.setEnabled(false);
	        w_y = jt.getEditingRow();
	        if( w_editor == 1 ){
				  w_editor = 2;
	        }
            return super.stopCellEditing();
	    }
	  }
  
	// -----END CELL EDITOR za sifru artikla
	// ----- CELL EDITOR za cijene
	/*-----------------------------------------------------*/
	public class Cell_2_Editor extends AbstractCellEditor implements TableCellEditor {
		DecimalFormat kune        = new DecimalFormat("##,###,##0.00");
		DecimalFormat posto      = new DecimalFormat("##0.00");
		/**
		 * Prices are typed into a formatted field with the same money pattern the renderer uses.
		 */
		JComponent component = new JFormattedTextField(kune);
	    public Component getTableCellEditorComponent(JTable table, Object value,
	        boolean isSelected, int rowIndex, int vColIndex) {
		      Fun.registerEnter(component);
		      // A zero price opens as an empty field so the user does not have to delete 0.00
		      // first. The cell value must be a Double or this cast throws.
		      if (((Double)value).doubleValue() == 0)
	              ((JFormattedTextField)component).setValue(null);
		      else
		    	  ((JFormattedTextField)component).setValue(value);
		      return component;
	    }

	    public Object getCellEditorValue() {	    	
	    	// Reads the raw text rather than the formatter's value, so whatever was typed counts
	    	// even if the field never committed it.
	    	String ppp = ((JTextField)component).getText();
	    	return new Double(MyDouble.parseDouble(ppp));
	    }

	    public boolean stopCellEditing() {
	        return super.stopCellEditing();
	    }
	}
	// -----END CELL EDITOR za cijene
	// ----- CELL EDITOR za kolicinu
	/*-----------------------------------------------------*/
	public class Cell_3_Editor extends AbstractCellEditor implements TableCellEditor {
		DecimalFormat kune        = new DecimalFormat("##,###,##0.00");
		DecimalFormat posto      = new DecimalFormat("##0.00");
		JComponent component = new JFormattedTextField(kune);
	    public Component getTableCellEditorComponent(JTable table, Object value,
	        boolean isSelected, int rowIndex, int vColIndex) {
		      Fun.registerEnter(component);
		      if (((Double)value).doubleValue() == 0)
	              ((JFormattedTextField)component).setValue(null);
		      else
		    	  ((JFormattedTextField)component).setValue(value);
		      return component;
	    }

	    public Object getCellEditorValue() {	    	
	    	String ppp = ((JTextField)component).getText();
	    	return new Double(MyDouble.parseDouble(ppp));
	    }

	    public boolean stopCellEditing() {
			  // Keeps the typed quantity in tartikli_kolicina and moves w_y to the next row before
			  // JTable stores the value.
			  String s = ((JTextField)component).getText();
			  tartikli_kolicina= MyDouble.parseDouble(s);	
			  w_y++;

			  return super.stopCellEditing();
		}
	}

	// -----END CELL EDITOR za kolicinu-------------
	/*-----------------------------------------------------*/
	/*******************************************************************
	 *ctrl_all()                    kontrola ulaznih parametara
	 ******************************************************************/
     private boolean ctrl_all() { 
    	// The field text must parse as an integer; text that does not throws NumberFormatException
    	// out of this method. Zero means no movement chosen.
    	int pom = 0;
     	pom = Integer.parseInt(w_sifprom.getText());
        if (pom == 0) {
		           w_sifprom.requestFocus();
		           poruka.setForeground(Color.red);
		           poruka.setText(Fun.Convert( "Unos {ifre prometa je obavezan !!"));       
	 	           return false;
	 	           }
        // Besides being nonzero the code may have at most four characters: 1234 passes, 12345 is
        // refused.
        if (w_sifprom.getText().trim().length() > 4) {
		           w_sifprom.requestFocus();
		           poruka.setForeground(Color.red);
		           poruka.setText(Fun.Convert( "[ifra prometa smije imati najvi{e 4 znamenke !!"));       
	 	           return false;
	 	           }
	       poruka.setForeground(Color.red);
	       poruka.setText(Fun.Convert( "  "));
	       return true;
    }
	/*******************************************************************
	 *ctrl_art()                    kontrola ulaznog artikla
	 ******************************************************************/
     private boolean ctrl_art(String s,int red) { 
 		// The input is tried as a barcode first. On a hit the mapped article code from temp_art is
 		// loaded; otherwise the input itself is treated as an article code. Both routes end in
 		// read_art_1, which also requires a price in the current store.
 		if ( !read_art_2(s) ){ // provjera BARCODE - a
			 if ( !read_art_1(s,red) ){ // postoji li ovaj artikl
				 return false; 
			 }
 	 	}
 		else{
			 if ( !read_art_1(temp_art,red) ){ // temp_art se dobiva iz funkcije read_art_2(s)
				 return false; 
			 }
 			}
	       poruka.setForeground(Color.red);
	       poruka.setText(Fun.Convert( "  "));
	      return true;

    }
	/*******************************************************************
	 *read_art_1()            citaj artikl i njegovu cijenu
	 ******************************************************************/
     private boolean read_art_1(String s,int red) { 
    	 try {   		
    		 // An inner join with tcijene, so an article with no price row in w_trgovina is
    		 // reported as non-existent. The input must parse as an integer; non-numeric text ends
    		 // in the catch and returns false without a message.
    		 String sql       = "select t1.sifart ,"
    				          + "    t1.nazart ,"
    				          + "    t2.cijena1 " 		          
    				          + " from tartikli t1 , " 
    				          + "tcijene t2 "
    				          + "  where "
    				          + "         t1.sifart    = ?"
    				          + " and     t2.sifart    = ?"
    				          + " and     t2.poduzece  = " + w_poduzece
    				          + " and     t1.poduzece  = " + w_poduzece
    				          + " and     t2.siftrg    = " + w_trgovina;
    		   PreparedStatement stmt_read =  con.prepareStatement(sql);
    		   stmt_read.setInt(1, Integer.parseInt(s.trim()));
    		   stmt_read.setInt(2, Integer.parseInt(s.trim()));
    	  	   ResultSet rs = stmt_read.executeQuery();
    	  	   if (rs.next()){ 			 
		    	   // Fills the row with code, name and the store's current cijena1 as the old
		    	   // price; the new price and quantity stay as they were.
		    	   jt.setValueAt(rs.getString("sifart"),red,1);    	   	 
		    	   jt.setValueAt(rs.getString("nazart"),red,2);   
		    	   jt.setValueAt(new Double(rs.getDouble("cijena1")),red,3); 
    	  	   }
    	  	   else {
    		         poruka.setForeground(Color.red);
    		         poruka.setText(Fun.Convert( "[ifra artikla ne postoji !! "));       
     	             stmt_read.close();
    		         return false;    		         
    		        }
		       stmt_read.close();
    		   return true;
    	     }
    	catch (Exception sqle) {
               sqle.printStackTrace();
		       System.out.println( sqle.getMessage() );
               return false;
		      }

    }
	/*******************************************************************
	 *read_art_2()            citaj artikl na osnovu barcode-a
	 ******************************************************************/
     private boolean read_art_2(String s) { 
    	 try {   		
    		 // Matches the trimmed input against tbarcod of this company and keeps only the first
    		 // row's sifart.
    		 String sql       =  " select * from tbarcod "
    		                + " where barcode  = ?"
    				        + "   and poduzece = " + w_poduzece;
    		   PreparedStatement stmt_read =  con.prepareStatement(sql);
    		   stmt_read.setString(1, s.trim());
    	  	   ResultSet rs = stmt_read.executeQuery();
    	  	   if (rs.next()){ 
    	  		   temp_art = rs.getString("sifart");
    	  	   }
    	  	   else{
	             stmt_read.close();
    		     return false;
    		     }
		       stmt_read.close();
    		   return true;
    	 }
    	catch (Exception sqle) {
               sqle.printStackTrace();
		       System.out.println( sqle.getMessage() );
               return false;
		      }
    }
	/*******************************************************************
	 *read_art_za_insert()     citaj artikl i stope poreza za insert
	 ******************************************************************/
     private boolean read_art_za_insert(String s) { 
    	 try {   		
    		 // Unlike read_art_1 this uses a left join, so an article without a store price is
    		 // still found. Only its tax code and pet value are kept.
    		 String sql       = "select t1.sifart ,"
     				          + "    t1.nazart ,"
     				          + "    t1.sifpor ,"
     				          + "    t1.pet    ," 
     				          + "    t2.cijena1 "   
     				          + " from tartikli t1 "
     				          + "     left join tcijene t2 on t1.poduzece = t2.poduzece and "
     				          + "  t1.sifart=t2.sifart  and    t2.siftrg    = "
     				          + w_trgovina
     				          + "  where "
     				          + "         t1.sifart    = ?"
     				          + " and     t1.poduzece  = " + w_poduzece;
    		   PreparedStatement stmt_read =  con.prepareStatement(sql);
    		   stmt_read.setInt(1, Integer.parseInt(s.trim()));
    	  	   ResultSet rs = stmt_read.executeQuery();
    	  	   if (rs.next()){ 	 
    	  		  // sifpor is read as text and parsed, so a null tax code throws and ends in the
    	  		  // catch with false.
    	  		  tartikli_sifpor       = Integer.parseInt(rs.getString("sifpor"));
		          tartikli_pet = Fun.myGetDouble(rs,"pet");            
    	    	  stmt_read.close();
    	    	  }
    	  	   else {
    		         poruka.setForeground(Color.red);
    		         poruka.setText(Fun.Convert( "[ifra artikla ne postoji !! "));       
     	             stmt_read.close();
    		         return false;
    		         }
    	    	  }
    	catch (Exception sqle) {
               sqle.printStackTrace();
		       System.out.println( sqle.getMessage() );
               return false;
		      }
    	  // stope poreza
    	 try {   		
    		 // Reads the active (status 0) rates of the article's tax code. When none exist, false
    		 // is returned and the tporstop fields keep the values of the previous article.
    		 // Callers only show a message on false and carry on.
    		 String sql       = "select * from tporstop where "
     				          + " sifpor = "  + tartikli_sifpor
     				          + " and "
     				          + " status =  0 "
     				          + " and  poduzece  = " + w_poduzece;
    		   Statement stmt_read =  con.createStatement();
    	  	   ResultSet rs = stmt_read.executeQuery(sql);
    	  	   if (rs.next()){ 	 
	    		  tporstop_stopa1     = Double.parseDouble(rs.getString("stopa1").trim());
	    		  tporstop_oznaka1  = rs.getString("oznaka1").trim();
	    		  tporstop_stopa2 = Double.parseDouble(rs.getString("stopa2").trim());
	    		  tporstop_oznaka2  = rs.getString("oznaka2").trim();
	    		  tporstop_stopa3 = Double.parseDouble(rs.getString("stopa3").trim());
	    		  tporstop_oznaka3  = rs.getString("oznaka3").trim();
		          tporstop_stopa4 = Double.parseDouble(rs.getString("stopa4").trim());
		          tporstop_oznaka4 = rs.getString("oznaka4").trim();
		          stmt_read.close();
		          } 
    	  	   else {
    		         poruka.setForeground(Color.red);
    		         poruka.setText(Fun.Convert( "Za {ifru poreza " + tartikli_sifpor + " ne  postoje prijavljene stope !"));
     	             stmt_read.close();
    		         return false;
    		         }
    	    	  }
    	catch (Exception sqle) {
               sqle.printStackTrace();
		       System.out.println( sqle.getMessage() );
               return false;
		      }
		return true;
    }    
	/*******************************************************************
	 *insert_all()              spremanje zapisnika i primki
	 ******************************************************************/
     private boolean insert_all(String [] args) { 
    	 // A table whose first article cell is empty saves nothing but still returns true, so OK
    	 // commits an empty transaction.
    	 if ( jt.getValueAt(0,1).toString().compareTo("") == 0 ){
	         poruka.setForeground(Color.red);
	         poruka.setText(Fun.Convert( " Nema stavaka za zapisnik !"));  
				return true;
    		 }	  
		// An editable date means this record has not been saved yet, so numbers are reserved and
		// both headers inserted only then. After a successful save protect_glava locks the date,
		// and a later OK re-runs just the row loop, whose select-then-update steps rewrite the
		// existing rows.
		if ( w_datum.isEditable() ) {
			 // The record, receipt and trade-book numbers must exist before dodaj_glavu_primke,
			 // which writes them into the headers.
			 if ( !citaj_broj_zapisnika() ){ // read the broj zapisnika
				 return false;
				 }
			 if ( !update_broj_zapisnika() ){ // update
				 return false;
				 }  
	    	 if ( !citaj_broj() ){ // read the broj primke
	    		 return false;
	    		 }
			 if ( !update_broj() ){ // update
				 return false;
				 }  
	    	 if ( !citaj_broj_tk() ){ // read the broj trgovacke knjige
	    		 return false;
	    		 }
			 if ( !update_broj_tk() ){ // update
				 return false;
				 }  
			 if ( !dodaj_glavu_primke() ) {
		    	 return false;
	    		 }
		    }
		// priprema niza sa porezima 
		porezi = getPorezi();
		// stavke
		int i=0;
		// The per-row order matters. dodaj_stavku_prim runs the calculation whose s_* results
		// dodaj_cijenu reuses. dodaj_stavku_prim1 sets old_mpcije, which dodaj_zalihe and
		// dodaj_u_tk subtract. Any false aborts the save so the caller rolls back.
		for ( i=0; i<wbrojac; i++){
		    // Rows are contiguous because isCellEditable forbids skipping one, so the first empty
		    // article ends the list.
		    if ( jt.getValueAt(i,1).toString().compareTo("") == 0 ) break;
			if ( !dodaj_stavku_prim( i ) ) {
		    	 return false;
	    		 }
			if ( !dodaj_cijenu( i ) ) {
		    	 return false;
	    		 }
			if ( !dodaj_stavku_prim1( i ) ) {
		    	 return false;
	    		 }
			if ( !dodaj_zalihe( i ) ) {
		    	 return false;
	    		 }
			if ( !dodaj_zapisnik( i ) ) {
		    	 return false;
	    		 }
			if ( !dodaj_u_tk( i ) ) {
		    	 return false;
	    		 }
	      // Cleared so the next row's stock and trade-book updates do not subtract this row's
	      // earlier amount.
	      old_kolicina = 0;
	      old_mpcije   = 0;
		}
		// This step returns true without touching the database.
		if ( !update_status_tpromc_prep( args) ) {
	    	 return false;
    		 };
	      //update status akcije
	      if ( !update_status_akcije() ) {
		    	 return false;
		    	 }; 
		     
			// Showing the reserved number is also what lets the print button run.
			w_brpromc.setValue(new Integer( insert_brpromc ));
			protect_glava();
	         poruka.setForeground(Color.green.darker());
	         // Example: with insert_bropri 120 the message names receipts 120 and 121.
	         poruka.setText(Fun.Convert( "Kreirane su primke br. " + insert_bropri + " i " + (insert_bropri + 1)));  
			return true;
    }    
	/*******************************************************************
	 *citaj_broj_zapisnika()     broj dokumenta 501
	 ******************************************************************/
     private boolean citaj_broj_zapisnika() { 
    	 try {   		
    		 // tbroj holds the next free number per company, year, store and document type. The
    		 // value read is used as-is and the update stores one more. Example: broj 37 gives
    		 // record 37 and leaves 38. A missing row raises the Greska dialog and fails the save.
    		 String sql       = "select broj          "
     				          + " from tbroj        "    			     		          
     				          + " where poduzece  = " + w_poduzece 
     				          + "   and godina    = "+ w_godina
     				          + "   and oj        = " + w_trgovina
     				          + "   and sifdok    =  501 ";
    		   Statement stmt_read =  con.createStatement();
    	  	   ResultSet rs = stmt_read.executeQuery(sql);
    	  	   if (rs.next()){ 			 
    	  		 insert_brpromc            = Integer.parseInt(rs.getString(1));
     	  		 rs.close();
    		     stmt_read.close();
    		     return true;
    		     }
    	  	   else {
    		         poruka.setForeground(Color.red);
    		         poruka.setText(Fun.Convert( "Broj 501 misteriozno nestao :)) "));       
     	  		     Greska("Fale brojevi dokumenta 501 !!!! - fatal error !");
     	  		     rs.close();
    		         stmt_read.close();
    		         return false;
    		        }
    	    	  }
    	catch (Exception sqle) {
               sqle.printStackTrace();
		       System.out.println( sqle.getMessage() );
               return false;
		      }
    }
	/*******************************************************************
	 *update_broj_zapisnika()
	 ******************************************************************/
     private boolean update_broj_zapisnika() { 
    	 try{
    		 PreparedStatement stmt = con.prepareStatement
	 	             (
	 	               "update tbroj         "
	      		     + "set broj = ?     "
	                 + " where poduzece  = " + w_poduzece 
				     + "   and godina    = "+ w_godina
				     + "   and oj        = " + w_trgovina
				     + "   and sifdok    =  501 "
	                );

	        // Stores the next free record number; the row was read just before in the same
	        // transaction.
	        stmt.setInt(1, insert_brpromc+1);
	        stmt.executeUpdate();
	        return true;
	         }
	        catch (Exception sqle) {
	               sqle.printStackTrace();
			       System.out.println( sqle.getMessage() );
	     
	               return false;
			      }
   }
	/*******************************************************************
	 *citaj_broj()          broj dokumenta 500
	 ******************************************************************/
     private boolean citaj_broj() { 
   	 try {   		
   		 // Same counter scheme for document type 500, the receipt numbers.
   		 String sql       = "select broj          "
    				          + " from tbroj        "    			     		          
    				          + " where poduzece  = " + w_poduzece 
    				          + "   and godina    = "+ w_godina
    				          + "   and oj        = " + w_trgovina
    				          + "   and sifdok    =  500 ";
   		   Statement stmt_read =  con.createStatement();
   	  	   ResultSet rs = stmt_read.executeQuery(sql);
   	  	   if (rs.next()){ 			 
 	  		 insert_bropri            = Integer.parseInt(rs.getString(1));
  	  		 rs.close();
   		     stmt_read.close();
   		     return true;
   		     }
   	  	   else {
   		         poruka.setForeground(Color.red);
   		         poruka.setText(Fun.Convert( "Broj 500 misteriozno nestao :)) "));       
    	  		 rs.close();
   		         stmt_read.close();
   		         return false;
   		        }
   	    	  }
   	catch (Exception sqle) {
              sqle.printStackTrace();
		       System.out.println( sqle.getMessage() );
              return false;
		      }
   }
	/*******************************************************************
	 *update_broj()        rezervira dva broja primke
	 ******************************************************************/
     private boolean update_broj() { 
    	 try{
    		 PreparedStatement stmt = con.prepareStatement
	 	             (
	 	               "update tbroj         "
	      		     + "set broj = ?     "
	                 + " where poduzece  = " + w_poduzece 
				     + "   and godina    = "+ w_godina
				     + "   and oj        = " + w_trgovina
				     + "   and sifdok    =  500 "
	                );

	        // Advances by two because each record uses two receipts. Example: broj 120 yields
	        // receipts 120 and 121 and leaves 122.
	        stmt.setInt(1, insert_bropri+2);
	        stmt.executeUpdate();
	        return true;
	         }
	        catch (Exception sqle) {
               sqle.printStackTrace();
		       System.out.println( sqle.getMessage() );
              return false;
		      }
   }
	/*******************************************************************
	 *citaj_broj_tk()       broj dokumenta 550
	 ******************************************************************/
     private boolean citaj_broj_tk() { 
	   	 try {   		
	   		 // Same counter scheme for document type 550, the trade-book number.
	   		 String sql       = "select broj          "
	    				          + " from tbroj        "    			     		          
	    				          + " where poduzece  = " + w_poduzece 
	    				          + "   and godina    = "+ w_godina
	    				          + "   and oj        = " + w_trgovina
	    				          + "   and sifdok    =  550 ";
	   		   Statement stmt_read =  con.createStatement();
	   	  	   ResultSet rs = stmt_read.executeQuery(sql);
	   	  	   if (rs.next()){ 			 
	 	  		 insert_brojtk            = Integer.parseInt(rs.getString(1));
	  	  		 rs.close();
	   		     stmt_read.close();
	   		     return true;
	   		     }
	   	  	   else {
	   		         poruka.setForeground(Color.red);
	   		         poruka.setText(Fun.Convert( "Broj 550 misteriozno nestao :)) "));       
	    	  		 rs.close();
	   		         stmt_read.close();
	   		         return false;
	   		        }
	   	    	  }
	   	catch (Exception sqle) {
	              sqle.printStackTrace();
			       System.out.println( sqle.getMessage() );
	              return false;
			      }
	   }
	/*******************************************************************
	 *update_broj_tk()
	 ******************************************************************/
     private boolean update_broj_tk() { 
	   	 try{
    		 PreparedStatement stmt = con.prepareStatement
	 	             (
	 	               "update tbroj         "
	      		     + "set broj = ?     "
	                 + " where poduzece  = " + w_poduzece 
				     + "   and godina    = "+ w_godina
				     + "   and oj        = " + w_trgovina
				     + "   and sifdok    =  550 "
	                );

	        // Stores the next free trade-book number after the one just taken.
	        stmt.setInt(1, insert_brojtk+1);
	        stmt.executeUpdate();
	        return true;
	         }
	        catch (Exception sqle) {
               sqle.printStackTrace();
		       System.out.println( sqle.getMessage() );
              return false;
		      }
      }
	/*******************************************************************
	 *dodaj_glavu_primke()     glave obje primke
	 ******************************************************************/
     private boolean dodaj_glavu_primke() { 
     	try{
     		// Values bind by position with literal nulls in between, so this depends on the column
     		// order of tprigla_mp. There are seventeen placeholders.
     		PreparedStatement stmt = con.prepareStatement 
     		("insert into tprigla_mp values "
     				+ "( ?,?,?,?,?,?,?,?,?,?,?,null,?,null,?,null,?,?,?,?)");

     		stmt.setInt(1, Integer.parseInt( w_poduzece ));
	        stmt.setInt(2, Integer.parseInt( w_trgovina ));
	        stmt.setInt(3, Integer.parseInt( w_godina ));
	        // The first receipt carries the new prices. Its trade-book number (parameter 6) is 0.
	        stmt.setInt(4, insert_bropri);
	        stmt.setInt(5, 0);
	        stmt.setInt(6, 0);
    		try{
				       // Converts the displayed date to yyyy-MM-dd for java.sql.Date.valueOf. If
				       // slicing or parsing fails, only a message is printed and the parameter
				       // stays unbound.
				       ddd = w_datum.getText();
				       dday  = ddd.substring(0,2);
				       dmonth= ddd.substring(3,5);
				       dyear = ddd.substring(6);
				       novi_datum    = dyear +  "-" + dmonth + "-" + dday;
				       stmt.setDate(7,java.sql.Date.valueOf(novi_datum));      
				   }
			catch (Exception sqlf){
				       System.out.println(sqlf);
				      }
	        stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));
			stmt.setString(9, "Zapisnik o promjeni cijena - nove cijene");
	        stmt.setInt(10, Integer.parseInt(w_sifprom.getText()));
	        stmt.setString(11, "  ");
	        stmt.setString(12, "  ");
	        stmt.setString(13, "  ");
	        stmt.setString(14, "  ");
    		try{
				       ddd = w_sysdat.getText();
				       dday  = ddd.substring(0,2);
				       dmonth= ddd.substring(3,5);
				       dyear = ddd.substring(6);
				       novi_datum    = dyear +  "-" + dmonth + "-" + dday;
				       stmt.setDate(15,java.sql.Date.valueOf(novi_datum));      
				   }
			catch (Exception sqlf){
				       System.out.println(sqlf);
				      }
			// The literal 01 is simply the int 1.
			stmt.setInt(16, 01);
			stmt.setString(17, w_operater);
			stmt.executeUpdate();
			stmt.close();
			//---------------------------------------------------------------------
			// druga primka - knjizenje razlike u cijeni
			//---------------------------------------------------------------------
	       	stmt = con.prepareStatement 
     		("insert into tprigla_mp values "
     				+ "( ?,?,?,?,?,?,?,?,?,?,?,null,?,null,?,null,?,?,?,?)");

     		stmt.setInt(1, Integer.parseInt( w_poduzece ));
	        stmt.setInt(2, Integer.parseInt( w_trgovina ));
	        stmt.setInt(3, Integer.parseInt( w_godina ));
	        // The second receipt, insert_bropri + 1, books the price difference. It carries
	        // insert_brojtk, which citaj_brojtk later reads back from this header.
	        stmt.setInt(4, insert_bropri+1);
	        stmt.setInt(5, 0);
	        stmt.setInt(6, insert_brojtk);
    		try{
				       ddd = w_datum.getText();
				       dday  = ddd.substring(0,2);
				       dmonth= ddd.substring(3,5);
				       dyear = ddd.substring(6);
				       novi_datum    = dyear +  "-" + dmonth + "-" + dday;
				       stmt.setDate(7,java.sql.Date.valueOf(novi_datum));      
				   }
			catch (Exception sqlf){
				       System.out.println(sqlf);
				      }
	        stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));
			stmt.setString(9, "Zapisnik o promjeni cijena - knjizenje");
	        stmt.setInt(10, Integer.parseInt(w_sifprom.getText()));
	        stmt.setString(11, "  ");
	        stmt.setString(12, "  ");
	        stmt.setString(13, "  ");
	        stmt.setString(14, "  ");
    		try{
				       ddd = w_sysdat.getText();
				       dday  = ddd.substring(0,2);
				       dmonth= ddd.substring(3,5);
				       dyear = ddd.substring(6);
				       novi_datum    = dyear +  "-" + dmonth + "-" + dday;
				       stmt.setDate(15,java.sql.Date.valueOf(novi_datum));      
				   }
			catch (Exception sqlf){
				       System.out.println(sqlf);
				      }
			stmt.setInt(16, 01);
			stmt.setString(17, w_operater);
			stmt.executeUpdate();
			stmt.close();
			

			return true;
 	          }
  	    catch (Exception sqle) {
            sqle.printStackTrace();
		       System.out.println( sqle.getMessage() );
 	        return false;
          }
     
   }
	/*******************************************************************
	 *dodaj_stavku_prim()      stavka prve primke
	 ******************************************************************/
     private boolean dodaj_stavku_prim(int w_y) { 
	   	 try {   		
	   		 ddd = w_datum.getText();
		     dday  = ddd.substring(0,2);
		     dmonth= ddd.substring(3,5);
		     dyear = ddd.substring(6);
	        }
	    catch (Exception sqlf){
		       System.out.println(sqlf);
		      }
	   	 try {
	   		 // Receipt lines are keyed by receipt number and line number, where the line number is
	   		 // the row label in column 0. A found line means this record was saved before, so it
	   		 // is updated instead of inserted.
	   		 String sql       =  "select kolicina,mpcije "
	 	 	                      + "   from tprista_mp  "
	 		                      + " where poduzece  = " + w_poduzece
	 		                      + "   and siftrg    = " + w_trgovina
	 		                      + "   and godpri    = " + w_godina
	 		                      + "   and bropri    = " + insert_bropri
	 		                      + "   and brstapri  = " + jt.getValueAt( w_y,0).toString();
    		   Statement stmt_read =  con.createStatement();
    	  	   ResultSet rs = stmt_read.executeQuery(sql);
    	  	   if (rs.next()){ 
    	  		  if (!update_stavka_primke( w_y  ) ) {
    		    	 return false;
    	    		   };    	  		  
	     	  	   }
    	  	   else {
    	  		       if (!dodaj_stavku_primke( w_y ) ) {
       		    	       return false;
       	    		       };    
    		    		 }
    	  	   rs.close();
   		       stmt_read.close();    		       
    	      }
    	catch (Exception sqle) {
               sqle.printStackTrace();
		       System.out.println( sqle.getMessage() );
              }
        return true;
   }
	/*******************************************************************           
	 *update_stavka_primke()                  UPDATE  
	 ******************************************************************/
     private boolean update_stavka_primke(int w_y) {
    	 try{
 	        PreparedStatement stmt = con.prepareStatement 
 	        (
	            	       "update tprista_mp         "
	                     + "set kolicina  = ? ,  "  
	                     + "        formula   = ? ,  "    
	           			 + "        fakcije   = ? ,  "  
	           			 + "        fakrab    = ? ,  " 
	           			 + "        ozrab     = ? ,  "
	           			 + "        zavtro1   = ? ,  "
	           			 + "        oztros1   = ? ,  "            
	           			 + "        zavtro2   = ? ,  "            
	           			 + "        oztros2   = ? ,  "
	           			 + "        zavtro3   = ? ,  "
	           			 + "        oztros3   = ? ,  "
	           			 + "        mpmarza   = ? ,  "
	           			 + "        ozmpmar   = ? ,  "
	           			 + "        sifpor    = ? ,  "
	           			 + "        jporez    = ? ,  "
	           			 + "        vporez    = ? ,  "
	             		 + "        mpcije    = ? ,  "
	             		 + "        sifoper   = ? ,  "
	             		 + "        jfakvrije = ? ,  "
  				         + "        jnabvrije = ? ,  "
  				         + "        jrabat    = ? ,  "
  				         + "        jtros1    = ? ,  "
  				         + "        jtros2    = ? ,  "      
  				         + "        jtros3    = ? ,  "
  				         + "        jmpmarza  = ? ,  "
  				         + "        stopapor  = ? ,  "
  				         + "        jmpvrije  = ? ,  "
  				         + "        pet       = ? ,  "
  				         + "        vpet      = ?    "
 	                     + " where poduzece  = " + w_poduzece 
 	                     + "   and siftrg    = " + w_trgovina
 	                     + "   and godpri    = " + w_godina
 	                     + "   and bropri    = " + insert_bropri
 	                     + "   and brstapri  = " + jt.getValueAt( w_y,0).toString()
 	                    );
      	    // Refreshes tax code, pet and stopa1 for this row's article. A failed read only shows
      	    // a message, and the previous article's values stay.
      	    if ( !read_art_za_insert(jt.getValueAt( w_y,1).toString()) ){ // postoji li ovaj artikl
				 poruka.setForeground(Color.green.darker());
				 poruka.setText("Greška kod čitanja artikla !!!");
			}
    	    w_kolicna = Double.parseDouble( jt.getValueAt( w_y, 5).toString());
    	    w_stcije  = Double.parseDouble( jt.getValueAt( w_y, 3).toString());
    	    // The first receipt works with the new price minus the article's pet value.
    	    w_mpcije  = Double.parseDouble( jt.getValueAt( w_y, 4).toString()) - tartikli_pet;
			// w_pstp is the tax share of a gross price. Example: rate 25 gives 100*25/125 = 20, so
			// a price of 12.50 splits into tax c_pom 2.50 and net c_pom1 10.00.
			w_pstp = 100*tporstop_stopa1/(100+tporstop_stopa1);
			c_pom = w_mpcije * w_pstp / 100;
			c_pom1 = w_mpcije - c_pom;
			BigDecimal a = new BigDecimal(0);
			BigDecimal b = new BigDecimal(0); 
			 // parametri za kalkulaciju
			 String [] par = {"",
			          		  "",
					          "",
				              "",
				              "",
				              "",
				              "",
							  "",
							  "",
							  "",
							  "",
							  "",
							  "",
							  "",
							  "",
							  "",
							  "",
							  "",
							  "",
							  "",
							  "",
							  ""
					           };
			  // Calculation arguments: 0–5 context, 6 program name, 7 article, 8 receipt number, 9
			  // price as plain text, 10 date, 11 company, 12 price with two decimals (separator
			  // per default locale), 13 "0". Example: w_mpcije 12.5 gives par[9] "12.5" and
			  // par[12] "12.50". Slots 14–21 stay empty.
			  par[0] = w_poduzece;
			  par[1] = w_nivo;
			  par[2] = w_skladiste;
			  par[3] = w_trgovina;
			  par[4] = w_godina;
			  par[5] = w_status;
			  par[6] = "Mp46p03_1";
    		  par[7] = jt.getValueAt( w_y,1).toString(); // artikl
			  par[8] = new StringBuilder().append(insert_bropri).toString(); // br.primke
			  par[9] = new StringBuilder().append(w_mpcije).toString(); // mp cijena
			  par[10] = w_datum.getText();
			  par[11] = w_poduzece;  
	    	  DecimalFormat kune        = new DecimalFormat("######0.00");
	    	  par[12] = kune.format(w_mpcije);
			  par[13] = "0";
			  // rezultat kalkulacije se vraca u s_* polja
			  Mp62p02_Kalk.main(par,f2);
           	  // The first receipt's line is written with quantity 0.
           	  stmt.setDouble(1, 0);
           	  stmt.setInt(2, s_formula);
           	  a = new BigDecimal(c_pom1);
           	  b = a.setScale(2,BigDecimal.ROUND_HALF_UP); // na 2
              stmt.setDouble(3, s_kalkulacija_0 ); // fakcijena
              stmt.setDouble(4, s_kalkulacija_1 );
              stmt.setString(5, s_kalkulacija_16 );
              stmt.setDouble(6, s_kalkulacija_4 );
              stmt.setString(7, s_kalkulacija_17 );
              stmt.setDouble(8, s_kalkulacija_5 );
              stmt.setString(9, s_kalkulacija_18 );
              stmt.setDouble(10, s_kalkulacija_6 );
              stmt.setString(11, s_kalkulacija_19 );
              stmt.setDouble(12, s_kalkulacija_7 );
              stmt.setString(13, s_kalkulacija_20 );
              // Tax code and rate come from read_art_za_insert; pet fills both pet and vpet.
              stmt.setInt(14, tartikli_sifpor );
              stmt.setDouble(15, s_kalkulacija_14 );
              a = new BigDecimal(c_pom);
              b = a.setScale(2,BigDecimal.ROUND_HALF_UP); // na 2        
              stmt.setDouble( 16, s_kalkulacija_15 );
              a = new BigDecimal(w_mpcije);
              b = a.setScale(2,BigDecimal.ROUND_HALF_UP); // na 2
              stmt.setDouble( 17, s_kalkulacija_8);
              stmt.setString( 18, w_operater ); 
  		      stmt.setDouble( 19, s_jfakvrije ); 
  		      stmt.setDouble( 20, s_jnabvrije );
  		      stmt.setDouble( 21, s_jrabat ); 
  		      stmt.setDouble( 22, s_jtros1 );  
  		      stmt.setDouble( 23, s_jtros2 );  
  		      stmt.setDouble( 24, s_jtros3 );  
  		      stmt.setDouble( 25, s_jmpmarza ); 
  		      stmt.setDouble( 26, tporstop_stopa1 );  
  		      stmt.setDouble( 27, s_jmpvrije );  
  		      stmt.setDouble( 28, tartikli_pet );  
  		      stmt.setDouble( 29, tartikli_pet );  
        	  poruka.setForeground(Color.green.darker());
			  poruka.setText("Podaci promjienjeni");
			  // azuriraj iznose po porezima
			  int i=0;
			  double pom_calc = 0;
			  for ( i=0; i<wbrojac_por; i++){
			      if( ((Integer)porezi[i][0]).intValue() == tartikli_sifpor ){
			    	  a = new BigDecimal(c_pom1);
			    	  b = a.setScale(2,BigDecimal.ROUND_HALF_UP); 			    	  
	        	      pom_calc  = (((Double)porezi[i][2]).doubleValue())+(b.doubleValue());
	        	      porezi[i][2] = new Double( pom_calc );
	        	      a = new BigDecimal(c_pom);
			    	  b = a.setScale(2,BigDecimal.ROUND_HALF_UP); 			    	  
	        	      pom_calc  = (((Double)porezi[i][3]).doubleValue())+(b.doubleValue());
	        	      porezi[i][3] = new Double( pom_calc );
			    	  a = new BigDecimal((w_mpcije-w_stcije)*w_kolicna);
			    	  b = a.setScale(2,BigDecimal.ROUND_HALF_UP); 			    	  
	        	      pom_calc  = (((Double)porezi[i][4]).doubleValue())+(b.doubleValue());
	        	      porezi[i][4] = new Double( pom_calc );
			      }
			   }
			      // execute the preparedStatement           
		      stmt.executeUpdate();
		      stmt.close(); 
		      return true;
  	      }
  	    catch (Exception sqle) {
            sqle.printStackTrace();
		       System.out.println( sqle.getMessage() );
 	        return false;
          }
  }
	/*******************************************************************
	 *dodaj_stavku_primke()            INSERT   
	 ******************************************************************/
     private boolean dodaj_stavku_primke(int w_y) {
   	 try {   		
	   		 PreparedStatement stmt = con.prepareStatement 
	 	             ("insert into tprista_mp values "
            + "( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");
	         // Thirty-seven placeholders bound by position, so this depends on the column order of
	         // tprista_mp.
	         stmt.setInt(1, Integer.parseInt( w_poduzece ));
	         stmt.setInt(2, Integer.parseInt( w_trgovina ));
	         stmt.setInt(3, Integer.parseInt( w_godina ));
			try{
				       ddd = w_datum.getText();
				       dday  = ddd.substring(0,2);
				       dmonth= ddd.substring(3,5);
				       dyear = ddd.substring(6);
				       novi_datum    = dyear +  "-" + dmonth + "-" + dday;
				       stmt.setDate(4,java.sql.Date.valueOf(novi_datum));      
				      }
		      catch (Exception sqlf){
				       System.out.println(sqlf);
				      }                      
      	    if ( !read_art_za_insert(jt.getValueAt( w_y,1).toString()) ){ // postoji li ovaj artikl
				 poruka.setForeground(Color.green.darker());
				 poruka.setText("Greška kod čitanja artikla 02 !!!");
			}
    	    w_kolicna = Double.parseDouble( jt.getValueAt( w_y, 5).toString());
    	    w_stcije  = Double.parseDouble( jt.getValueAt( w_y, 3).toString());
    	    w_mpcije  = Double.parseDouble( jt.getValueAt( w_y, 4).toString()) - tartikli_pet;
    	    
			w_pstp = 100*tporstop_stopa1/(100+tporstop_stopa1);
			// Example with pet 0 and rate 25: a price of 12.50 gives c_pom 2.50 and c_pom1 10.00.
			c_pom = (w_mpcije-tartikli_pet) * w_pstp / 100;
			c_pom1 = w_mpcije - tartikli_pet - c_pom;
			BigDecimal a = new BigDecimal(0);
			BigDecimal b = new BigDecimal(0); 
			 // parametri za kalkulaciju
			 String [] par = {"",
			          		  "",
					          "",
				              "",
				              "",
				              "",
				              "",
							  "",
							  "",
							  "",
							  "",
							  "",
							  "",
							  "",
							  "",
							  "",
							  "",
							  "",
							  "",
							  "",
							  "",
							  ""
					           };
			  par[0] = w_poduzece;
			  par[1] = w_nivo;
			  par[2] = w_skladiste;
			  par[3] = w_trgovina;
			  par[4] = w_godina;
			  par[5] = w_status;
			  par[6] = "Mp46p03_1";
    		  par[7] = jt.getValueAt( w_y,1).toString(); // artikl
			  par[8] = new StringBuilder().append(insert_bropri).toString(); // br.primke
			  par[9] = new StringBuilder().append(w_mpcije).toString(); // mp cijena
			  par[10] = w_datum.getText();  
			  par[11] = w_poduzece;  
	    	  DecimalFormat kune        = new DecimalFormat("######0.00");
	    	  par[12] = kune.format(w_mpcije);
			  par[13] = "0";
			  // rezultat kalkulacije se vraca u s_* polja
			  Mp62p02_Kalk.main(par,f2);
           	  // Key of the new line: receipt insert_bropri, line number from the row label,
           	  // article code, and the store's partner.
           	  stmt.setInt(5, insert_bropri);
           	  stmt.setInt(6, Integer.parseInt( jt.getValueAt( w_y, 0).toString()));
           	  stmt.setInt(7, Integer.parseInt( jt.getValueAt( w_y, 1).toString()));
           	  stmt.setInt(8, Integer.parseInt( w_sifpart.getText()) );
           	  stmt.setDouble(9, 0.0);
           	  stmt.setInt(10, s_formula);
           	  a = new BigDecimal(c_pom1);
           	  b = a.setScale(2,BigDecimal.ROUND_HALF_UP); // na 2          	  
           	  stmt.setDouble( 11, s_kalkulacija_0 ); // fakcijena
              stmt.setDouble(12, s_kalkulacija_1 );
              stmt.setString(13, s_kalkulacija_16 );
              stmt.setDouble(14, s_kalkulacija_4 );
              stmt.setString(15, s_kalkulacija_17 );
              stmt.setDouble(16, s_kalkulacija_5 );
              stmt.setString(17, s_kalkulacija_18 );
              stmt.setDouble(18, s_kalkulacija_6 );
              stmt.setString(19, s_kalkulacija_19 );
              stmt.setDouble(20, s_kalkulacija_7 );
              stmt.setString(21, s_kalkulacija_20 );
              stmt.setInt(22, tartikli_sifpor );
              stmt.setDouble(23, s_kalkulacija_14 );
              a = new BigDecimal(c_pom);
              b = a.setScale(2,BigDecimal.ROUND_HALF_UP); // na 2
              stmt.setDouble( 24, s_kalkulacija_15 );
              a = new BigDecimal(w_mpcije);
              b = a.setScale(2,BigDecimal.ROUND_HALF_UP); // na 2
              stmt.setDouble( 25, s_kalkulacija_8 );
              stmt.setString( 26, w_operater ); 
  		      stmt.setDouble( 27, s_jfakvrije ); 
  		      stmt.setDouble( 28, s_jnabvrije );
  		      stmt.setDouble( 29, s_jrabat ); 
  		      stmt.setDouble( 30, s_jtros1 );  
  		      stmt.setDouble( 31, s_jtros2 );  
  		      stmt.setDouble( 32, s_jtros3 );  
  		      stmt.setDouble( 33, s_jmpmarza ); 
  		      stmt.setDouble( 34, tporstop_stopa1 );
  		      stmt.setDouble( 35, s_jmpvrije );
  		      stmt.setDouble( 36, tartikli_pet );
  		      stmt.setDouble( 37, tartikli_pet );
			  // azuriraj iznose po porezima
			  int i=0;
			  double pom_calc = 0;
			  for ( i=0; i<wbrojac_por; i++){
			      if( ((Integer)porezi[i][0]).intValue() == tartikli_sifpor ){
			    	  a = new BigDecimal(c_pom1);
			    	  b = a.setScale(2,BigDecimal.ROUND_HALF_UP); 
	        	      pom_calc  = (((Double)porezi[i][2]).doubleValue())+(b.doubleValue());
	        	      porezi[i][2] = new Double( pom_calc );
	        	      a = new BigDecimal(c_pom);
	        	      b = a.setScale(2,BigDecimal.ROUND_HALF_UP); 	        	      
	        	      pom_calc  = (((Double)porezi[i][3]).doubleValue())+(b.doubleValue());
	        	      porezi[i][3] = new Double( pom_calc );
			    	  a = new BigDecimal((w_mpcije-w_stcije)*w_kolicna);
			    	  b = a.setScale(2,BigDecimal.ROUND_HALF_UP); 			    	  
	        	      pom_calc  = (((Double)porezi[i][4]).doubleValue())+(b.doubleValue());
	        	      porezi[i][4] = new Double( pom_calc );
			      }
			   }
	          // Logs the bound statement through Fun.MyDebug before it runs.
	          Fun.MyDebug( stmt.toString() );
	          // execute the preparedStatement
			  stmt.executeUpdate();
		      stmt.close();
		      return true;
  	      }
  	      catch (Exception sqle) {
            sqle.printStackTrace();
		       System.out.println( sqle.getMessage() );
 	       return false;
        }
   }
	/*******************************************************************
	 *dodaj_stavku_prim1()     stavka druge primke (razlika u cijeni)
	 ******************************************************************/
     private boolean dodaj_stavku_prim1(int w_y) { 
	   	 try {   		
	   		 ddd = w_datum.getText();
		     dday  = ddd.substring(0,2);
		     dmonth= ddd.substring(3,5);
		     dyear = ddd.substring(6);
	        }
	    catch (Exception sqlf){
		       System.out.println(sqlf);
		      }
	   	 try {
	   		 // Looks for this row's line on the second receipt (insert_bropri + 1), keyed by the
	   		 // same row label.
	   		 String sql       =  "select kolicina,jmpvrije "
	 	 	                      + "   from tprista_mp  "
	 		                      + " where poduzece  = " + w_poduzece
	 		                      + "   and siftrg    = " + w_trgovina
	 		                      + "   and godpri    = " + w_godina
	 		                      + "   and bropri    = " + (insert_bropri + 1)
	 		                      + "   and brstapri  = " + jt.getValueAt( w_y,0).toString();
    		   Statement stmt_read =  con.createStatement();
    	  	   ResultSet rs = stmt_read.executeQuery(sql);
    	  	   if (rs.next()){ 
    	  		  // Keeps the line's previous difference so stock and the trade book can swap it
    	  		  // for the new one. A new line starts from 0.
    	  		  old_mpcije = rs.getDouble("jmpvrije");
    	  		  if (!update_stavka_primke1( w_y ) ) {
    		    	 return false;
    	    		   };    	  		  
	     	  	   }
    	  	   else {
    	  		       old_mpcije = 0;
    	  		       if (!dodaj_stavku_primke1( w_y ) ) {
       		    	       return false;
       	    		       };    
    		    		 }
    	  	   rs.close();
   		       stmt_read.close();
   		       return true;
    	      }
    	catch (Exception sqle) {
               sqle.printStackTrace();
		       System.out.println( sqle.getMessage() );
               return false;
              }
   }
	/*******************************************************************           
	 *update_stavka_primke1()
	 ******************************************************************/
     private boolean update_stavka_primke1(int w_y) {
    	
    	 try{
 	        PreparedStatement stmt = con.prepareStatement 
 	        (
		            	      "update tprista_mp         "
		                    + "set kolicina  = ? ,  "  
		                    + "        formula   = ? ,  "    
		           			+ "        fakcije   = ? ,  "  
		           			+ "        fakrab    = ? ,  " 
		           			+ "        ozrab     = ? ,  "
		           			+ "        zavtro1   = ? ,  "
		           			+ "        oztros1   = ? ,  "            
		           			+ "        zavtro2   = ? ,  "            
		           			+ "        oztros2   = ? ,  "
		           			+ "        zavtro3   = ? ,  "
		           			+ "        oztros3   = ? ,  "
		           			+ "        mpmarza   = ? ,  "
		           			+ "        ozmpmar   = ? ,  "
		           			+ "        sifpor    = ? ,  "
		           			+ "        jporez    = ? ,  "
		           			+ "        vporez    = ? ,  "
		             		+ "        mpcije    = ? ,  "
		             		+ "        sifoper   = ? ,  "
		             		+ "        jfakvrije = ? ,  "
	  				        + "        jnabvrije = ? ,  "
	  				        + "        jrabat    = ? ,  "
	  				        + "        jtros1    = ? ,  "
	  				        + "        jtros2    = ? ,  "      
	  				        + "        jtros3    = ? ,  "
	  				        + "        jmpmarza  = ? ,  "
	  				        + "        stopapor  = ? ,  "
	  				        + "        jmpvrije  = ?    "
	                        + " where poduzece  = " + w_poduzece 
	                        + "   and siftrg    = " + w_trgovina
	                        + "   and godpri    = " + w_godina
	                        + "   and bropri    = " + (insert_bropri + 1)
	                        + "   and brstapri  = " + jt.getValueAt( w_y,0).toString()
	                    );
      	    if ( !read_art_za_insert(jt.getValueAt( w_y,1).toString()) ){ // postoji li ovaj artikl
				 poruka.setForeground(Color.green.darker());
				 poruka.setText("Greška kod čitanja artikla 03 !!!");
			}
    	    w_kolicna = Double.parseDouble( jt.getValueAt( w_y, 5).toString());
    	    w_stcije  = Double.parseDouble( jt.getValueAt( w_y, 3).toString());
    	    // The second receipt uses the full new price, without subtracting pet, because it
    	    // books only the difference against the old price.
    	    w_mpcije  = Double.parseDouble( jt.getValueAt( w_y, 4).toString());
    	    
			w_pstp = 100*tporstop_stopa1/(100+tporstop_stopa1);
			// Example: old 10.00, new 12.50, rate 25: difference 2.50, tax c_pom 2.50*20/100 =
			// 0.50, and c_pom1 2.00.
			c_pom = (w_mpcije - w_stcije) * w_pstp / 100;  // razlika razlicita od 0
			c_pom1 = w_mpcije - w_stcije - c_pom; // razlika razlicita od 0
        	  stmt.setDouble( 1, 0.0);
              // Formula 8 is always written for difference lines; all purchase, cost and margin
              // columns are zero.
              stmt.setInt(2, 8);
              stmt.setDouble(3, 0.0);
              stmt.setDouble(4 , 0.0);
              stmt.setString(5 , " " );
              stmt.setDouble(6, 0.0 );
              stmt.setString(7 , " " );
              stmt.setDouble(8, 0.0 );
              stmt.setString(9, " " );
              stmt.setDouble(10, 0.0 );
              stmt.setString(11, " " );
              stmt.setDouble(12, 0.0 );
              stmt.setString(13, " " );
              stmt.setInt(14, tartikli_sifpor );
              stmt.setDouble(15, 0.0 );          
              // Tax on the whole difference, rounded to cents. Example: 0.50 * 4 = 2.00, which is
              // also added to w_ukupno_por.
              stmt.setDouble( 16, Fun.round(c_pom * w_kolicna,2));
              w_ukupno_por += Fun.round(c_pom * w_kolicna,2);
              stmt.setDouble(17, 0.0 );  
              stmt.setString(18, w_operater ); 
  		      stmt.setDouble( 19, 0.0 ); 
  		      stmt.setDouble( 20, 0.0 );
  		      stmt.setDouble( 21, 0.0 ); 
  		      stmt.setDouble( 22, 0.0 );  
  		      stmt.setDouble( 23, 0.0 );  
  		      stmt.setDouble( 24, 0.0 );  
  		      stmt.setDouble( 25, 0.0 ); 
  		      stmt.setDouble( 26, tporstop_stopa1 );
		      // jmpvrije holds the rounded value difference. Example: (12.50-10.00)*4 = 10.00,
		      // also added to w_ukupno.
		      stmt.setDouble( 27, Fun.round((w_mpcije - w_stcije) * w_kolicna,2) );
              w_ukupno += Fun.round((w_mpcije - w_stcije) * w_kolicna,2);
	        poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promjenjeni");
          
			stmt.executeUpdate();
		    stmt.close(); 
		    return true;
   	      }
  	    catch (Exception sqle) {
            sqle.printStackTrace();
		       System.out.println( sqle.getMessage() );
 	        return false;
          }

   }
	/*******************************************************************
	 *dodaj_stavku_primke1()
	 ******************************************************************/
     private boolean dodaj_stavku_primke1(int w_y) { 
   	 try {   		
	   		 // Thirty-five placeholders bound by position; this insert omits the pet and vpet
	   		 // values the first receipt's insert binds.
	   		 PreparedStatement stmt = con.prepareStatement 
	 	             ("insert into tprista_mp values "
            + "( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");
	         stmt.setInt(1, Integer.parseInt( w_poduzece ));
	         stmt.setInt(2, Integer.parseInt( w_trgovina ));
	         stmt.setInt(3, Integer.parseInt( w_godina ));
			try{
				       ddd = w_datum.getText();
				       dday  = ddd.substring(0,2);
				       dmonth= ddd.substring(3,5);
				       dyear = ddd.substring(6);
				       novi_datum    = dyear +  "-" + dmonth + "-" + dday;
				       stmt.setDate(4,java.sql.Date.valueOf(novi_datum));      
				      }
		      catch (Exception sqlf){
				       System.out.println(sqlf);
				      }                      
      	    if ( !read_art_za_insert(jt.getValueAt( w_y,1).toString()) ){ // postoji li ovaj artikl
				 poruka.setForeground(Color.green.darker());
				 poruka.setText("Greška kod čitanja artikla !!!");
			}
    	    w_kolicna = Double.parseDouble( jt.getValueAt( w_y, 5).toString());
    	    w_stcije  = Double.parseDouble( jt.getValueAt( w_y, 3).toString());
    	    w_mpcije  = Double.parseDouble( jt.getValueAt( w_y, 4).toString());
    	    
			w_pstp = 100*tporstop_stopa1/(100+tporstop_stopa1);
			c_pom = (w_mpcije - w_stcije) * w_pstp / 100;  // razlika razlicita od 0
			c_pom1 = w_mpcije - w_stcije - c_pom; // razlika razlicita od 0
           	  // Key of the new line: the difference receipt, line number from the row label,
           	  // article code, and the store's partner.
           	  stmt.setInt(5, insert_bropri+1);
           	  stmt.setInt(6, Integer.parseInt( jt.getValueAt( w_y, 0).toString()));
           	  stmt.setInt(7, Integer.parseInt( jt.getValueAt( w_y, 1).toString()));
           	  stmt.setInt(8, Integer.parseInt( w_sifpart.getText()) );
           	  stmt.setDouble(9, 0.0);
           	  stmt.setInt(10, 8);
           	  stmt.setDouble( 11, 0.0 );
              stmt.setDouble(12, 0.0 );
              stmt.setString(13, " " );
              stmt.setDouble(14, 0.0 );
              stmt.setString(15, " " );
              stmt.setDouble(16, 0.0 );
              stmt.setString(17, " " );
              stmt.setDouble(18, 0.0 );
              stmt.setString(19, " " );
              stmt.setDouble(20, 0.0 );
              stmt.setString(21, " " );
              stmt.setInt(22, tartikli_sifpor );
              stmt.setDouble(23, 0.0 );
              stmt.setDouble(24, Fun.round(c_pom * w_kolicna,2));
              w_ukupno_por += Fun.round(c_pom * w_kolicna,2);         
              stmt.setDouble( 25, 0.0 );
              stmt.setString( 26, w_operater ); 
  		      stmt.setDouble( 27, 0.0 ); 
  		      stmt.setDouble( 28, 0.0 );
  		      stmt.setDouble( 29, 0.0 ); 
  		      stmt.setDouble( 30, 0.0 );  
  		      stmt.setDouble( 31, 0.0 );  
  		      stmt.setDouble( 32, 0.0 );  
  		      stmt.setDouble( 33, 0.0 ); 
  		      stmt.setDouble( 34, tporstop_stopa1 );
              stmt.setDouble( 35, Fun.round((w_mpcije - w_stcije) * w_kolicna,2));
              w_ukupno += Fun.round((w_mpcije - w_stcije) * w_kolicna,2); 
	          // execute the preparedStatement
			  stmt.executeUpdate();
		      stmt.close();
		      return true;
  	      }
  	      catch (Exception sqle) {
            sqle.printStackTrace();
		       System.out.println( sqle.getMessage() );
 	       return false;
        }

   }
	/*******************************************************************
	 *dodaj_u_tk()         stavka trgovacke knjige
	 ******************************************************************/
     private boolean dodaj_u_tk( int w_y ) { 
	   	 try {   		
	   		 // The trade-book number is re-read from the second receipt header, so
	   		 // dodaj_glavu_primke must have run in this or an earlier save.
	   		 if( !citaj_brojtk() ){
	    		 return false;
	    		 }
	   		 old_tk = 0;
		   	 // All rows of a record share one trgok line. The first row inserts it, and each later
		   	 // row adds its difference. Example: row differences 10.00 and -3.00 leave mpvrije at
		   	 // 7.00.
		   	 String sql       =  "select mpvrije                "
		 	                  + "from trgok                 "
			                  + "where poduzece  = " + w_poduzece 
			                  + "               and siftrg    = "+ w_trgovina
			                  + "               and godina    = " + w_godina
			                  + "               and redbr     = " + insert_brojtk
			                  ;
		   		   Statement stmt_read =  con.createStatement();
		   	  	   ResultSet rs = stmt_read.executeQuery(sql);
		   	  	   if (rs.next()){ 
		   	  		 old_tk   = rs.getDouble("mpvrije");
		 	  		 if ( !update_tk( w_y, old_tk) ){
		 		    	 return false;
		     		   };
	      		    }
		   	  	   else {
		 	  		 if ( !dodaj_tk( w_y ) ) {
		 		    	 return false;
		     		   };
		 	  		 old_tk  = 0;
	        		    	   }
               rs.close();
    		   stmt_read.close();
		   	   }
	    	catch (Exception sqle) {
	              sqle.printStackTrace();
			       System.out.println( sqle.getMessage() );
	              return false;
			      }
              return true;
   }
	/*******************************************************************
	 *dodaj_tk()
	 ******************************************************************/
     private boolean dodaj_tk( int w_y ) { 
    	 BigDecimal a = new BigDecimal(0);
    	 BigDecimal b = new BigDecimal(0); 
   	   	 try{
   	 		// Fifteen placeholders bound by position; the line links to the difference receipt
   	 		// (parameter 7) and names the record in its description.
   	 		PreparedStatement stmt = con.prepareStatement 
   	 		("insert into trgok values "
   	 		+ "( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
   			stmt.setInt(1, Integer.parseInt( w_poduzece ));
   			stmt.setInt(2, Integer.parseInt( w_godina ));
   			stmt.setInt(3, Integer.parseInt( w_trgovina ));
   			stmt.setInt(4,insert_brojtk);
   			try{
   				ddd = w_datum.getText();
   				dday  = ddd.substring(0,2);
   				dmonth= ddd.substring(3,5);
   				dyear = ddd.substring(6);
   				novi_datum    = dyear +  "-" + dmonth + "-" + dday;
   				stmt.setDate(5,java.sql.Date.valueOf(novi_datum));      
   			}
   			catch (Exception sqlf){
   				System.out.println(sqlf);
   			}
   			stmt.setInt(6, Integer.parseInt(w_sifpart.getText()));
   			stmt.setInt(7, insert_bropri+1);
   			try {
   				stmt.setString(8, "Zapisnik broj " + Integer.toString( insert_brpromc));
   		      }
   		      catch (Exception sqlf){
   				 stmt.setString(8, "Nesto nije uredu s brojem zapisnika");
   				}
			w_kolicna = Double.parseDouble( jt.getValueAt( w_y, 5).toString());
			w_stcije  = Double.parseDouble( jt.getValueAt( w_y, 3).toString());
			w_mpcije  = Double.parseDouble( jt.getValueAt( w_y, 4).toString());
        	stmt.setDouble(9, 0.0);
			stmt.setDouble(10, 0.0 );
			// new BigDecimal(double) keeps the double's exact binary value before rounding half up
			// to cents. Example: (12.50-10.00)*4 gives exactly 10.00.
			a = new BigDecimal( (w_mpcije - w_stcije) * w_kolicna );
			b = a.setScale(2,BigDecimal.ROUND_HALF_UP); // na 2
        	stmt.setDouble(11, b.doubleValue() );
        	stmt.setDouble(12, 0.0 );         			       						  
        	stmt.setInt(13, 1);
        	stmt.setInt(14, 0);
        	stmt.setInt(15, 0);
   			stmt.executeUpdate();
   			stmt.close(); 	    		        
	        return true;
          }
   	      catch (Exception sqle) {
             sqle.printStackTrace();
		     System.out.println( sqle.getMessage() );
	         return false;
	     }
    }
	/*******************************************************************
	 *update_tk()
	 ******************************************************************/
     private boolean update_tk( int w_y, double old_tk) { 
     	   BigDecimal a = new BigDecimal(0);
     	   BigDecimal b = new BigDecimal(0); 
    	   	    try{
    	    		PreparedStatement stmt = con.prepareStatement 
    	    		(
    	    		           "update trgok          "
    	    		         + "set  mpvribez\t= ? ,    "
    	                     + "     vpor\t    = ? ,    "         
							 + "     mpvrije\t= ?      "
    	                     + " where poduzece  = " + w_poduzece 
    	                     + "   and siftrg    = " + w_trgovina
    	                     + "   and godina    = " + w_godina
    	                     + "   and redbr     = " + insert_brojtk
    	                     );

    	        	w_kolicna = Double.parseDouble( jt.getValueAt( w_y, 5).toString());
    	        	w_stcije  = Double.parseDouble( jt.getValueAt( w_y, 3).toString());
    	        	w_mpcije  = Double.parseDouble( jt.getValueAt( w_y, 4).toString());
    	        	
                	stmt.setDouble(1, 0.0);
        			stmt.setDouble(2, 0.0 );
        			// Removes this row's previous difference and adds the new one. Example on a
        			// re-save: a line total of 7.00, with this row changing from 10.00 to 12.00,
        			// becomes 7.00 - 10.00 + 12.00 = 9.00. On a first save old_mpcije is 0, so
        			// this is a plain addition.
        			a = new BigDecimal( old_tk - old_mpcije + (w_mpcije - w_stcije) * w_kolicna );  
        			b = a.setScale(2,BigDecimal.ROUND_HALF_UP); // na 2
        			stmt.setDouble(3, b.doubleValue() );
        			stmt.executeUpdate();
        			stmt.close(); 	    	    		        
        	        return true;
   	         }
   	         catch (Exception sqle) {
   	             sqle.printStackTrace();
   			     System.out.println( sqle.getMessage() );
   		         return false;
   		     }
 	}
	/*******************************************************************
	 *dodaj_zalihe()
	 ******************************************************************/
     private boolean dodaj_zalihe( int w_y ) { 
	   	 try {   		
		   	 // Stock is keyed by company, store, year and article. A found row is updated,
		   	 // otherwise a new one is created.
		   	 String sql       =  "select kolzal ,"
		 	                      + "             vrizal ,"
		 	                      + "             kolula ,"
		 	                      + "             vriula ,"
				 	              + "             razlcije "
		                      + "       from tzalihe_mp  "
			                  + "   where poduzece  = " + w_poduzece 
			                  + "   and siftrg    = " + w_trgovina
			                  + "   and godzal    = " + w_godina
			                  + "   and sifart    = ?"
			                   ;
			   PreparedStatement stmt_read =  con.prepareStatement(sql);
			   stmt_read.setInt(1, Integer.parseInt(jt.getValueAt( w_y,1).toString().trim()));
		  	   ResultSet rs = stmt_read.executeQuery();
        	   // Zeroed before reading so a missing stock row does not reuse the previous
        	   // article's values.
        	   tzalihe_kolzal   = 0;
			   tzalihe_vrizal   = 0;
			   tzalihe_kolula   = 0;
			   tzalihe_vriula   = 0;
			   tzalihe_razlcije = 0;
		  	   if (rs.next()){ 
			  		 tzalihe_kolzal   = Double.parseDouble(rs.getString(1));
			  		 tzalihe_vrizal   = Double.parseDouble(rs.getString(2));
			  		 tzalihe_kolula   = Double.parseDouble(rs.getString(3));
			  		 tzalihe_vriula   = Double.parseDouble(rs.getString(4));
			  		 tzalihe_razlcije = Double.parseDouble(rs.getString(5));
    	  			 if (!upd_zalihe( w_y) ) {
        		    	 return false;
            		   }; 
	        		  	}
	  		        else{
		  			 if ( !ins_zalihe(w_y) ) {
			    	     return false;
	       		      }
			  	}
		        rs.close();
    		    stmt_read.close();
    	        }
    	    catch (Exception sqle) {
                sqle.printStackTrace();
 		        System.out.println( sqle.getMessage() );
                return false;
		    }
            return true;
   }
	/*******************************************************************
	 *ins_zalihe()
	 ******************************************************************/
     private boolean ins_zalihe(int w_y) { 
    	 try{
	 		// Sixteen placeholders bound by position. A new stock row gets zero quantities and the
	 		// unrounded value difference in both value columns 9 and 14. Parameter 15 gets the
	 		// record date; parameters 5 and 16 are null.
	 		PreparedStatement stmt = con.prepareStatement 
	 		("insert into tzalihe_mp values "
           + "( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			
            stmt.setInt(1, Integer.parseInt(w_poduzece));
            stmt.setInt(2, Integer.parseInt(jt.getValueAt( w_y,1).toString()));
        	stmt.setInt(3, Integer.parseInt(w_trgovina));
        	stmt.setInt(4, Integer.parseInt(w_godina));
        	try{
			       ddd = w_datum.getText();
			       dday  = ddd.substring(0,2);
			       dmonth= ddd.substring(3,5);
			       dyear = ddd.substring(6);
			       novi_datum    = dyear +  "-" + dmonth + "-" + dday;
			       stmt.setDate(5, null);      
			}  
        	catch ( Exception e) {
        		}
        	
            stmt.setInt(6, 0);
            stmt.setInt(7, 0);
      	    w_kolicna = Double.parseDouble( jt.getValueAt( w_y, 5).toString());
    	    w_stcije  = Double.parseDouble( jt.getValueAt( w_y, 3).toString());
    	    w_mpcije  = Double.parseDouble( jt.getValueAt( w_y, 4).toString());
    	    stmt.setDouble(8, 0.0);
            stmt.setDouble(9, (w_mpcije - w_stcije) * w_kolicna);
            stmt.setDouble(10, 0.0);
            stmt.setDouble(11, 0.0);
            stmt.setInt(12, 0);
            stmt.setInt(13, 0);
            stmt.setDouble(14, (w_mpcije - w_stcije) * w_kolicna);
        	try{
			       ddd = w_datum.getText();
			       dday  = ddd.substring(0,2);
			       dmonth= ddd.substring(3,5);
			       dyear = ddd.substring(6);
			       novi_datum    = dyear +  "-" + dmonth + "-" + dday;
			       stmt.setDate(15,java.sql.Date.valueOf(novi_datum));      
			}
			catch (Exception sqlf){
			       System.out.println(sqlf);
			      }
        	try{
			       ddd = w_datum.getText();
			       dday  = ddd.substring(0,2);
			       dmonth= ddd.substring(3,5);
			       dyear = ddd.substring(6);
			       novi_datum    = dyear +  "-" + dmonth + "-" + dday;
			       stmt.setDate(16, null);      
			}
			catch (Exception sqlf){
			       System.out.println(sqlf);
			      }
		    stmt.executeUpdate();
    	    stmt.close();
		    return true;
            }
          catch (Exception sqle) {
           sqle.printStackTrace();
	       System.out.println( sqle.getMessage() );
 	       return false;
     }

   }
	/*******************************************************************
	 *upd_zalihe()
	 ******************************************************************/
     private boolean upd_zalihe(int w_y) { 
    	 try{
	 		// Adjusts stock value and accumulated price difference by the same amount and stamps
	 		// zadulaz with the record date. Quantities are not touched.
	 		PreparedStatement stmt = con.prepareStatement 
	 		(
	 		           "update tzalihe_mp    "
	 		         + "set                  "
	 		         + "vrizal = ?,      "
	 		         + "razlcije = ?,     "
	 		         + "zadulaz = ?   "
	                 + "where poduzece  = " + w_poduzece 
	                 + "   and siftrg    = " + w_trgovina
	                 + "   and godzal    = " + w_godina
	                 + "   and sifart    = ?"
	                 );
	 		stmt.setInt(4, Integer.parseInt(jt.getValueAt( w_y,1).toString().trim()));
        	w_kolicna = Double.parseDouble( jt.getValueAt( w_y, 5).toString());
        	w_stcije  = Double.parseDouble( jt.getValueAt( w_y, 3).toString());
         	w_mpcije  = Double.parseDouble( jt.getValueAt( w_y, 4).toString());
            // Replaces this row's earlier difference with the new one. Example: vrizal 500.00,
            // old_mpcije 10.00, new difference 12.00 gives 502.00.
            stmt.setDouble(1, tzalihe_vrizal-old_mpcije+(w_mpcije - w_stcije) * w_kolicna);
            stmt.setDouble(2, tzalihe_razlcije-old_mpcije+ (w_mpcije - w_stcije) * w_kolicna);
        	try{
			       ddd = w_datum.getText();
			       dday  = ddd.substring(0,2);
			       dmonth= ddd.substring(3,5);
			       dyear = ddd.substring(6);
			       novi_datum    = dyear +  "-" + dmonth + "-" + dday;
			       stmt.setDate(3,java.sql.Date.valueOf(novi_datum));      
			}
			catch (Exception sqlf){
			       System.out.println(sqlf);
			      }
		        stmt.executeUpdate();
    		    stmt.close();	
			    return true;
    	         }
    	    	catch (Exception sqle) {
    	               sqle.printStackTrace();
    			       System.out.println( sqle.getMessage() );
    	               return false;
    			      }
    }
	/*******************************************************************	 
	 *dodaj_zapisnik()
	 ******************************************************************/
     private boolean dodaj_zapisnik(int w_y){ 
    	 try {   		
    		 // Record lines are keyed by record number and row label.
    		 String sql       =  "select *    "
    				          + "         from tpromc       "
    				          + "where poduzece  = " + w_poduzece 
    				          + "   and siftrg    = " + w_trgovina
    				          + "   and godina    = " + w_godina
    				          + "   and brpromc   = " + insert_brpromc
    	                      + "   and redbr     = " + jt.getValueAt( w_y,0).toString();
 		   Statement stmt_read =  con.createStatement();
 	  	   ResultSet rs = stmt_read.executeQuery(sql);
 	      // Refreshes tartikli_sifpor and tporstop_stopa1, which both the insert and the update
 	      // below write.
 	      if ( !read_art_za_insert(jt.getValueAt( w_y,1).toString()) ){ // postoji li ovaj artikl
 			 poruka.setForeground(Color.green.darker());
 			 poruka.setText("Greška kod čitanja artikla !!!");
 		}
 	  	   if (rs.next()){ 
 	  		  if ( !upd_zapisnik(w_y) ) {
     		    	 return false;
         		   };  
      		  }
 	  	   else {
 	  		   if ( !ins_zapisnik(w_y) ) {
    		       	return false;
        		   };  
        	       }
 	  	       rs.close();
   		       stmt_read.close();
   		       }
 	   	 catch (Exception sqle) {
              sqle.printStackTrace();
		      System.out.println( sqle.getMessage() );
              return false;
		    }
           return true;
   }
	/*******************************************************************
	 *ins_zapisnik()
	 ******************************************************************/
     private boolean ins_zapisnik(int w_y){ 
    	 try{
	 		// Twenty-one placeholders bound by position, so this depends on the column order of
	 		// tpromc.
	 		PreparedStatement stmt = con.prepareStatement 
	 		("insert into tpromc  values "
          + "( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");
          stmt.setInt(1, Integer.parseInt(w_poduzece));
          stmt.setInt(2, Integer.parseInt(w_trgovina));
          stmt.setInt(3, Integer.parseInt(w_godina));
          stmt.setInt(4, Integer.parseInt(w_sifprom.getText()));      
          stmt.setInt(5, insert_brpromc);         
          stmt.setInt(6, Integer.parseInt( jt.getValueAt( w_y,0).toString()));
          stmt.setInt(7, Integer.parseInt( jt.getValueAt( w_y,1).toString()));
			try{
				       ddd = w_datum.getText();
				       dday  = ddd.substring(0,2);
				       dmonth= ddd.substring(3,5);
				       dyear = ddd.substring(6);
				       novi_datum    = dyear +  "-" + dmonth + "-" + dday;
				       stmt.setDate(8,java.sql.Date.valueOf(novi_datum));      
				      }
		      catch (Exception sqlf){
				       System.out.println(sqlf);
				      }                      
         stmt.setInt(9, tartikli_sifpor );
         stmt.setInt(10, 0);
         stmt.setInt(11, 0);
         // Each record line points at its first-receipt line: same receipt number insert_bropri
         // and same row label.
         stmt.setInt(12, insert_bropri);      
         stmt.setInt(13, Integer.parseInt( jt.getValueAt( w_y,0).toString()));
         w_kolicna = Double.parseDouble( jt.getValueAt( w_y, 5).toString());
       	 w_stcije  = Double.parseDouble( jt.getValueAt( w_y, 3).toString());
    	 w_mpcije  = Double.parseDouble( jt.getValueAt( w_y, 4).toString());
    	 // Example: quantity 4, old 10.00 and new 12.50 give old value 40.00 and new value 50.00.
    	 // At 25% the tax on the 10.00 difference is 10.00*20/100 = 2.00. None of these are
    	 // rounded here.
    	 stmt.setDouble(14, w_kolicna);
         stmt.setDouble(15,w_stcije);
         stmt.setDouble(16,w_stcije * w_kolicna);
         stmt.setDouble(17,w_mpcije);
         stmt.setDouble(18,w_mpcije * w_kolicna);
      	 w_pstp = 100*tporstop_stopa1/(100+tporstop_stopa1);
      	 c_pom = (w_mpcije*w_kolicna - w_stcije*w_kolicna) * w_pstp / 100;  // razlika razlicita od 0
      	 c_pom1 = w_mpcije*w_kolicna - w_stcije*w_kolicna - c_pom; // razlika razlicita od 0
         stmt.setDouble(19, tporstop_stopa1);
         stmt.setDouble(20, c_pom);
         stmt.setString(21, "Početak akcije "+ w_akcija);
         stmt.executeUpdate();
		 stmt.close();
 		 return true;
    }
   	catch (Exception sqle) {
        sqle.printStackTrace();
	    System.out.println( sqle.getMessage() );
        return false;
}

   }
	/*******************************************************************
	 *upd_zapisnik()
	 ******************************************************************/
     private boolean upd_zapisnik(int w_y){ 
    	 try{
	 		PreparedStatement stmt = con.prepareStatement 
	 		(
	 		        "update tpromc    "
	 		      + "set                  "
	 		      + "sifpor    = ?," //1
	 		      + "      kolinv    = ?," //2
	 		      + "      stcije    = ?," //3
	 		      + "      stvrije   = ?," //4 
	 		      + "      novcije   = ?," //5
	 		      + "      novvrije  = ?," //6
	 		      + "      vstopapor = ?," //7
	 		      + "      vporez    = ? " //8
	                 + " where poduzece  = " + w_poduzece 
	                 + "   and siftrg    = " + w_trgovina
	                 + "   and godina    = " + w_godina
		             + "   and brpromc   = " + insert_brpromc
    	             + "   and redbr     = " + jt.getValueAt( w_y,0).toString()
	                 );
         // Rewrites the same amounts as ins_zapisnik. Keys, dates, the receipt link and the note
         // stay as first inserted.
         stmt.setInt(1, tartikli_sifpor );
       	 w_kolicna = Double.parseDouble( jt.getValueAt( w_y, 5).toString());
     	 w_stcije  = Double.parseDouble( jt.getValueAt( w_y, 3).toString());
         w_mpcije  = Double.parseDouble( jt.getValueAt( w_y, 4).toString());
         stmt.setDouble(2, w_kolicna);
         stmt.setDouble(3,w_stcije);
         stmt.setDouble(4,w_stcije * w_kolicna);
         stmt.setDouble(5,w_mpcije);
         stmt.setDouble(6,w_mpcije * w_kolicna);
      	 w_pstp = 100*tporstop_stopa1/(100+tporstop_stopa1);
      	 c_pom = (w_mpcije*w_kolicna - w_stcije*w_kolicna) * w_pstp / 100;  // razlika razlicita od 0
      	 c_pom1 = w_mpcije*w_kolicna - w_stcije*w_kolicna - c_pom; // razlika razlicita od 0
         stmt.setDouble(7,tporstop_stopa1);
         stmt.setDouble(8,c_pom);
         stmt.executeUpdate();
		 stmt.close();
 		 return true;
    }
   	catch (Exception sqle) {
        sqle.printStackTrace();
	    System.out.println( sqle.getMessage() );
        return false;
}
   }
	/*******************************************************************
	 *protect_glava()
	 ******************************************************************/   
     private boolean protect_glava() { 
        // Locking the date also changes insert_all: an uneditable date makes it skip number
        // reservation and header insertion on later saves.
        w_siftrg.setEditable(false);
        w_naztrg.setEditable(false);
        w_brpromc.setEditable(false);
        w_datum.setEditable(false);
        w_sifprom.setEditable(false);   
        w_nazprom.setEditable(false); 
        Csifprom.setEnabled(false);
    return true;
   }
	/*******************************************************************
	 *clear_all()
	 ******************************************************************/   
     
     private boolean clear_all() { 
    	// sifra trgovine
 	    w_siftrg.setValue(new Integer(Integer.parseInt( w_trgovina )));
 	    // Only re-reads the store name for the current store; the partner code and the table are
 	    // left unchanged.
 	    try {   		
 		   String sql       = "select t1.poduzece,"
 			                + "        t1.siftrg  ,"
 			                + "        t1.sifpart ,"
 			                + "        t2.nazpart1 "  
 			                + "   from ttrgovin t1 ," 
 			                + "tpartner t2"
 			                + " where t1.poduzece = " + w_poduzece.trim() 
 			                + " and   t2.poduzece = " + w_poduzece.trim() 
 			                + " and   t1.siftrg   = " + w_trgovina.trim() 
 			                + " and   t1.sifpart = t2.sifpart "  
 			                + " order by 1,2"      ;
 			   Statement stmt_read =  con.createStatement();
 			   ResultSet rs = stmt_read.executeQuery(sql);
 			   if (rs.next())	{
 				   w_naztrg.setValue(rs.getString(4));
 				 }
 			   else {
 			         poruka.setForeground(Color.red);
 			         poruka.setText(Fun.Convert( "Trgovina misteriozno nestala !! "));       
 			         w_naztrg.setValue( "Trgovina misteriozno nestala !! "); 
 			        }
 			   rs.close();
 	           stmt_read.close();
 			  }
 			catch (Exception sqle) {
                sqle.printStackTrace();
 		       System.out.println( sqle.getMessage() );
 		      }
        return true;
   }    	 
	/*4* ======================================== citaj_zapisnik == */
     
     private boolean citaj_zapisnik( String [] args ) { 
  		 w_akcija = args[7];
  		 w_redbr  = args[8];
 	    boolean read_je_uspio = false;

 	    try {
 	    	  // Switches the shared connection to the one IniXml provides before reading.
 	    	  con = IniXml.getConnection();	
	   		   		 
	 		// When w_kraj is set, br_predcije is aliased to br_cije so the getInt by name below
	 		// works either way. The header is found by the store from args and the action number;
	 		// t2 supplies the detail store for row w_redbr.
	 		String sqlg = " select   "
	 			  	+ " t1.poduzece ,"	 			    	
	 			  	+ " t1.siftrg   ,"
	 			    + " t1.godina   ,"
	 			    + " t1.datum    ,"
	 			    + " t1.broj_akcije ,"
	 			    + " t1.opis     ,"
	 			    + " t1.status   ,"
	 			    + " t1.operater ,"
	 			    + (w_kraj ? " t1.br_predcije as br_cije ," : " t1.br_cije  ,")
	 			    + " t1.datum_poc,"
	 			    + " t1.datum_kraj,"
	 			    + " t2.siftrg_sta"   	 			    	
			        + "   from t_takcije2_gla  t1, "
			        + "t_akcije2_sta t2 "
			        + " where ";	 		
	 			sqlg  += "t1.poduzece   = " + w_poduzece;
	 			sqlg  += "   and   t1.siftrg   = " + w_trgovina;
	 			sqlg  += "   and   t1.godina   = " + w_godina;      
	 			sqlg  += "   and   t1.broj_akcije = " + w_akcija;
    	        sqlg  += "   and   t1.poduzece   = t2.poduzece ";
    	        sqlg  += "   and   t1.siftrg     = t2.siftrg  ";
    	        sqlg  += "   and   t1.godina     = t2.godina  ";
    	        sqlg  += "   and   t1.broj_akcije = t2.broj_akcije";
    	        sqlg  += "   and   t2.redbr = " + w_redbr;
 			Fun.MyDebug( sqlg );      
 			Statement stmt_readg =  con.createStatement();
 	  	    ResultSet rsg = stmt_readg.executeQuery(sqlg);
 	  	    // No matching header and detail row leaves read_je_uspio false, so the constructor
 	  	    // disposes the frame.
 	  	    if( rsg.next() ){
				w_cjenik = Fun.myGetInt( rsg,"br_cije" );
				w_siftrg_zap = Fun.myGetInt( rsg,"siftrg_sta" );
     	 		rsg.close();
     	 		stmt_readg.close();
				int i = 0;
	    	    String sql = "";
 	    	    // Items of price list w_cjenik in the action's store give the new prices. Stock
 	    	    // (t5) and the current price (t3) come from the detail store. The receipt line
 	    	    // that set that current price (t4) gives the old price.
 	    	    sql   =   " select   t1.poduzece ,  t1.siftrg   ,  t1.godpri ,  t1.datpri ,  t1.bropri ,  t1.brstapri ,  t1.sifart ,  t1.mpcije as nova_cije,"
	    	    	+ "  t2.nazart   ,  t5.kolzal   ,"
	    	    	+ "  t4.mpcije   ";
	    	    sql   += "  from v_tprista_mp t1"
		    		+ " left join tzalihe_mp  t5 on t5.poduzece=t1.poduzece and  t5.sifart=t1.sifart " 
		    		+ " and t5.godzal=t1.godpri  and  t5.siftrg = "+ w_siftrg_zap; 
		    	sql   += " left join tartikli t2 on t1.poduzece=t2.poduzece and t1.sifart=t2.sifart" 
		    		+ " left join tcijene t3 on t3.poduzece=t1.poduzece and t3.sifart=t1.sifart and t3.siftrg= "+ w_siftrg_zap 
		    		+ " left join tprista_mp t4 on t4.poduzece=t3.poduzece and t4.siftrg=t3.siftrg and t4.sifart=t3.sifart "
		    		+ " and t4.bropri=t3.bropri and t4.brstapri=t3.brstapri and t4.datpri=t3.datpri";
	    	    sql   += " where " 
	    	    + "     t1.poduzece = " + w_poduzece  
	    	    + " and t1.godpri   = " + w_godina 
	    	    + " and t1.siftrg   = " + w_trgovina 
	    	    + " and t1.bropri   = " + w_cjenik
	    	    + " order by t1.brstapri asc ";
	    	   Fun.MyDebug("------zap---:" + sql);
				Statement stmt_read =  con.createStatement();
	    	    ResultSet rs = stmt_read.executeQuery(sql);
	    	    // Fills the table in line-number order. More than wbrojac items would write past
	    	    // the table, end in the catch, and fail the load.
	    	    while (rs.next())	{ 
				    // stavka zapisnika
				    jt.setValueAt(new Integer(rs.getInt("sifart")),i,1);
				    jt.setValueAt(new String(rs.getString("nazart")),i,2);
				    // getDouble returns 0 for a missing stock row, and negative stock is also
				    // shown as 0.
				    if ( rs.getDouble("kolzal") < 0.0  ) {
				      jt.setValueAt(new Double(0.0),i,5);
				    }
				    else  jt.setValueAt(new Double(rs.getDouble("kolzal")),i,5);
				    // Without a current price, the old price falls back to the latest receipt
				    // price before the record date.
				    if ( rs.getDouble("mpcije") <= 0.0  ) { // nema cijene - citaj zadnju s primke
				      jt.setValueAt( new Double( read_cije_dob(w_siftrg_zap, rs.getInt("sifart") )  ),i,3);
				    }
				    else  jt.setValueAt(new Double(rs.getDouble("mpcije")),i,3);
				    jt.setValueAt(new Double(rs.getDouble("nova_cije")),i,4);
                    i++;
		        }
	    	    // An empty price list still counts as a successful read, but it is flagged so
	    	    // main_1 skips the save.
	    	    if( i == 0 ){
	    	    	nema_stavaka_zapisnika = 1;
	    	    }
	    	    rs.close();
	    	    stmt_read.close();
                read_je_uspio = true;
 	        }
 	    }
 	    catch (Exception sqle) {
		    sqle.printStackTrace();
		    // Shows the database error to the user before the read is reported as failed.
		    Fun.ErrDialog(null, "greška kod punjenja stavaka za zapisnik =   " + sqle.getMessage());
		    System.out.println( sqle.getMessage() );
		   }

 	    return read_je_uspio;
    }    
    private double read_cije_dob(int trgovina,int artikal){
 	    double result = 0.0;
        try {   			
      	  // tvrprom_avans is fixed at 0 here, so the filter always keeps receipts whose movement
      	  // type has avans = 0.
      	  int tvrprom_avans = 0; // provjeri da li je avans
   		  String w_where = "";
   		  if ( tvrprom_avans == 9 /*9=avans*/ ){
		           w_where = "   and   t4.sifprom  = " + Mp25p01_1.tvrprom_sifprom;
		      }
		  else{
		           w_where = "   and   t4.sifprom in "
		         	+  "(select sifprom from tvrprom where avans = 0 and  poduzece = " + w_poduzece + ") ";
		      }
            try{
	    	       // Takes the day, month and year from the record date. If slicing fails, the
	    	       // last values left in the shared date fields are used.
	    	       ddd = w_datum.getText().trim();
		    	   dday  = ddd.substring(0,2);
		    	   dmonth= ddd.substring(3,5);
			       dyear = ddd.substring(6);
	              }
	        catch (Exception sqlf){
		    	 System.out.println(sqlf);
	           }
	         novi_datum    = dyear +  "-" + dmonth + "-" + dday;
   		    con = IniXml.getConnection();	
   		    // Joins receipt lines with their headers for the given store and article, on or before
   		    // the record date compared as yyyy-MM-dd text.
   		    String sql       = "select t1.*"
   		    	             + "             from v_tprista_mp t1 ,  c_tprigla_mp t4"
   		                     + "  where t1.poduzece  = " + w_poduzece 
   		                     + "   and t1.siftrg    = " + trgovina
   		                     + "   and t1.sifart    = " + artikal
  		                     + "   and   t1.poduzece = t4.poduzece "
  		                     + "   and   t1.siftrg   = t4.siftrg     "
  		                     + "   and   t1.godpri   = t4.godpri     "
  		                     + "   and   t1.bropri   = t4.bropri     "
     		                 + "   and   t4.datpri <=  '" + novi_datum + "'"
     		                 + w_where
     		                 + " order by datpri desc, bropri desc "
     		                 ; 
   		      Fun.MyDebug("====read_calc_dob()====>" + sql);      
   		      Statement stmt_read =  con.createStatement();
      	      ResultSet rs = stmt_read.executeQuery(sql);
      	      // Rows are ordered newest date first, then highest receipt number, so the first row
      	      // is the latest price. No row, or any error, gives 0.0.
      	      if (rs.next()){ 
      	    	result = Fun.myGetDouble( rs, "mpcije");
                }
      	      else {
        	        result = 0.0;
	               }
                rs.close();
                stmt_read.close();
   	        }
      	catch (Exception sqle) {
	            sqle.printStackTrace();
   		        System.out.println( sqle.getMessage() );
   		      }

      	return result;

      }   
     private boolean update_status_tpromc_prep(String [] args) { 
     return true; 

    }
        /*******************************************************************
	 *update_status_akcije()
	 ******************************************************************/
     private boolean update_status_akcije() { 
    	 // w_kraj picks start or end columns. Example: record 37 with w_kraj false sets status_poc
    	 // = 1 and zapisnik_poc = 37. The row is found through w_akcije_trg, not the switched
    	 // w_trgovina, and a row count of zero still returns true.
    	 try{
	       PreparedStatement stmt = con.prepareStatement
	          ("update  t_akcije2_sta  set " 
		       + (w_kraj ? "status_kraj  =  1 ,  " : "status_poc   =  1 ,  ")
		       + (w_kraj ? "    zapisnik_kraj =  " : "    zapisnik_poc =  ") + insert_brpromc
		       + " where     " 
		       + "       poduzece    = " + w_poduzece 
		       + " and   siftrg      = " + w_akcije_trg 
		       + " and   godina      = " + w_godina 
		       + " and   broj_akcije  = " + w_akcija 
		       + " and   redbr        = " + w_redbr 
		       );
    	Fun.MyDebug(  stmt.toString() );
	           stmt.executeUpdate();
	           stmt.close();
	          }
	          catch (Exception sqle) {
	    	       sqle.printStackTrace();
			       System.out.println( sqle.getMessage() );
			       return false;
		         }
		      return true;
    }
	/* 
 	* ------------------------------------------------------------private boolean citaj_brojtk()
 	*/
     private boolean citaj_brojtk() { 
     try {   		
	        		   // Reads the trade-book number stored on the difference receipt header.
	        		   // Without that header the save fails with a message naming the first
	        		   // receipt.
	        		   String sql       = "select brtrgok     "
   				          + "from tprigla_mp   "    			     		          
   				          + "where poduzece  = " + w_poduzece 
   				          + "   and siftrg    = " + w_trgovina
   				          + "   and godpri    = " + w_godina 
   				          + "   and bropri    = " + (insert_bropri+1);
   		   Statement stmt_read =  con.createStatement();
   	  	   ResultSet rs = stmt_read.executeQuery(sql);
   	  	   if (rs.next()){ 			 
 	  		 insert_brojtk            = rs.getInt("brtrgok");
  	  		 rs.close();
   		     stmt_read.close();
   		     return true;
   		     }
   	  	   else {
   		         poruka.setForeground(Color.red);
   		         poruka.setText(Fun.Convert( "Nestala je glava primke " + insert_bropri));       
    	  		 rs.close();
   		         stmt_read.close();
   		         return false;
   		        }
   	    	  }
   	catch (Exception sqle) {
              sqle.printStackTrace();
		       System.out.println( sqle.getMessage() );
              return false;
		      }

   }
	/*4* ======================================== getPorezi == */
     public Object [][	] getPorezi() {
       // The count query sizes the real array. The fill loop also stops when either the count or
       // the result set runs out, so a changed table cannot overrun it.
       Object[][] results = new Object[wbrojac][5];
           try
	       {
			    String sql       = "select sifpor,"
			                     + "       nazpor   "
			                     + "from tporez "
   		                         + "            where poduzece = "+ w_poduzece.trim() + " order by sifpor  ";
			    String sql_count = "select count(*) from tporez  where poduzece = "+ w_poduzece.trim();
			    Statement stmt_read =  con.createStatement();
		  	    ResultSet rs = stmt_read.executeQuery(sql);
		  	    //--------get the  number of records in the TABLE-
		  	    Statement stmt_count =  con.createStatement();
		  	    ResultSet rs1 = stmt_count.executeQuery(sql_count);
		  	    rs1.next();
		        wbrojac_por       =  rs1.getInt(1);
		  	    rs1.close();
	            stmt_count.close();
		  	    //--------end of get number...
	           results = new Object[wbrojac_por][5];
			   int i=0;
			   double a = 0;
			   while (i<wbrojac_por && rs.next())
			   { 
			        results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));
			        try{
			            // Names longer than 30 characters are cut to 30. Shorter names make
			            // substring throw, and the catch keeps them whole.
			            results[i][1] = rs.getString(2).substring(0,30);
			           }
			        catch ( Exception sqle){
			            results[i][1] = rs.getString(2);
			           }
			        // The three sum columns start at 0.0 and are only ever added to by the
			        // first-receipt writers.
			        results[i][2]= new Double( a );
			        results[i][3]= new Double( a );
			        results[i][4]= new Double( a );
					i++;
		          }
	            rs.close();
		        stmt_read.close();

		 }
 	     catch (Exception sqle) {
              sqle.printStackTrace();
		      System.out.println( sqle.getMessage() );
             }
		 return results;
   }
	/*4* ======================================== Greska ==============  */
     private static void Greska(String errmsg) {
	    // A modal warning centred on f1. setDefaultLookAndFeelDecorated(true) affects every
	    // JDialog created afterwards, not only this one.
	    JOptionPane optionPane = new JOptionPane(errmsg,JOptionPane.WARNING_MESSAGE,
									                    JOptionPane.DEFAULT_OPTION);
        JDialog.setDefaultLookAndFeelDecorated(true);	
        final JDialog dialog = new JDialog(f1,Fun.Convert("Gre{ka!!!"),true);
        
        optionPane.addPropertyChangeListener(
					       new PropertyChangeListener() {
                   		       // The option pane sets its value property when the user presses a
                   		       // button, which hides the dialog and releases the modal call.
                   		       public void propertyChange(PropertyChangeEvent e) {
                   			       String prop = e.getPropertyName();																	  
          		                   if (dialog.isVisible()
          			                  && (e.getSource() == optionPane)
          			                  && ("value".equals(prop))) {
          				                  dialog.setVisible(false);
          		                   		  }
           		                   }
                   	             }
               );

             dialog.setContentPane(optionPane);
             // The window close button does nothing, so the dialog ends only through the option
             // pane's button.
             dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

             dialog.pack();
             dialog.setLocationRelativeTo(f1);
             dialog.setVisible(true);
   }     
	/*1* ======================================== getFileStats() ==============*/
	public Object[][] getFileStats(){
		// Column 0 holds the row label as text, "1" to "999". The article and name start as empty
		// strings, and prices and quantity as Double 0.0, the type the editors and renderers cast
		// to.
		Object[][] results = new Object[wbrojac][6];
		int i=0;
		double a = 0;
		while (i<wbrojac)
		{ 
		   results[i][0]= new String(""+(i+1));
		   results[i][1]= new String("");
		   results[i][2]= new String("");
		   results[i][3]= new Double( a );
		   results[i][4]= new Double( a );
		   results[i][5]= new Double( a );
	       i++;
	       }
		return results;
	}
// -----------------------------------------DECIMAL RENDERER------------------------------------
	class DecimalRenderer extends DefaultTableCellRenderer {
			DecimalFormat formatter;
			DecimalRenderer(String pattern) {
				// A pattern string is turned into a DecimalFormat and passed to the other
				// constructor.
				this( new DecimalFormat(pattern) );
			}
			DecimalRenderer(DecimalFormat formatter) {
				this.formatter = formatter;
				setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
			}
		
			public void setValue(Object value) {
				// Values must be Double; null renders as an empty cell.
				setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
			}
	}
	/*******************************************************************
	 *dodaj_cijenu()       azuriraj cijenu artikla u trgovini
	 ******************************************************************/
     private boolean dodaj_cijenu(int w_y) { 
    	 // When the flag is 1 the store price is left as it is and the step counts as done.
    	 if ( tvrprom_dalicije == 1 ){
    		 return true;
    	 }
    	 try {   		
    		 String sql       = "select datpri       "
    				          + "from tcijene       "
    				          + "where poduzece  = " + w_poduzece 
    				          + "   and siftrg    = " + w_trgovina
    				          + "   and sifart    = ?";
    		   PreparedStatement stmt_read =  con.prepareStatement(sql);
    		   stmt_read.setInt(1, Integer.parseInt(jt.getValueAt( w_y,1).toString().trim()));
    	  	   ResultSet rs = stmt_read.executeQuery();
    	  	   try{
    	  		   ddd = w_datum.getText();
    	  		   dday  = ddd.substring(0,2);
    	  		   dmonth= ddd.substring(3,5);
    	  		   dyear = ddd.substring(6);
    	  	   }
    	  	   catch (Exception sqlf){
    	  		   System.out.println(sqlf);
    	  	   }
    	  	   int i1 = 0;
    	  	   int i2 = 0;
    	  	   // datumi kao yyyymmdd
    	  	   i1 = Integer.parseInt(dyear)*10000 + Integer.parseInt(dmonth)*100 + Integer.parseInt(dday);
    	  	   if (rs.next()){ 
    	  		   try{
    	  			   // datpri is read as yyyy-MM-dd text. If parsing fails, i2 stays 0 and the
    	  			   // price is updated.
    	  			   novi_datum = rs.getString(1);
    	  			   dyear  = novi_datum.substring(0,4);
    	  			   dmonth = novi_datum.substring(5,7);
    	  			   dday   = novi_datum.substring(8);
    	  			   i2 = Integer.parseInt(dyear)*10000 + Integer.parseInt(dmonth)*100 + Integer.parseInt(dday);
    	  		   }
    	  		   catch (Exception e){
    	  		   }
    	  		   // postojeca cijena se mijenja samo ako nije novija od zapisnika
    	  		   if ( i2 <= i1 && !upd_cije(w_y) ) {
    	  			   return false;
    	  		   }
    	  	   }
    	  	   else if ( !ins_cije(w_y) ) {
    	  		   return false;
    	  	   }
    	  	   rs.close();
    	  	   stmt_read.close();
    	  	   return true;
    	 }
    	 catch (Exception sqle) {
    		 sqle.printStackTrace();
    		 System.out.println( sqle.getMessage() );
    		 return false;
    	 }
     }
	/*******************************************************************
	 *ins_cije()
	 ******************************************************************/
     private boolean ins_cije(int w_y) { 
    	 try{
    		 // Eleven placeholders plus one literal null, bound by position. The price points at
    		 // the first receipt's line with the same row label.
    		 PreparedStatement stmt = con.prepareStatement 
    		 ("insert into tcijene values "
    		  + "( ?,?,?,?,?,?,?,?,?,?,null,?)");
    		 stmt.setInt(1, Integer.parseInt(w_poduzece));
    		 stmt.setInt(2, Integer.parseInt(w_trgovina));
    		 stmt.setInt(3, Integer.parseInt( jt.getValueAt( w_y,1).toString()));
    		 stmt.setInt(4, insert_bropri);
    		 stmt.setInt(5, Integer.parseInt( jt.getValueAt( w_y,0).toString()));
    		 try{
    			 ddd = w_datum.getText();
    			 dday  = ddd.substring(0,2);
    			 dmonth= ddd.substring(3,5);
    			 dyear = ddd.substring(6);
    			 novi_datum    = dyear +  "-" + dmonth + "-" + dday;
    			 stmt.setDate(6,java.sql.Date.valueOf(novi_datum));      
    		 }
    		 catch (Exception sqlf){
    			 System.out.println(sqlf);
    		 }
    		 // cijena1 is the calculated retail price. cijena2 subtracts pet and s_kalkulacija_15,
    		 // the value also written as the line's vporez. Example: 12.50 with pet 0 and 2.50
    		 // gives 10.00. Both come from the calculation dodaj_stavku_prim ran for this row.
    		 stmt.setDouble(7, s_kalkulacija_8);
    		 stmt.setDouble(8, s_kalkulacija_8 - tartikli_pet - s_kalkulacija_15);
    		 stmt.setDouble(9, 0.0);
    		 stmt.setInt(10, 0);
    		 stmt.setInt(11, 0);
    		 stmt.executeUpdate();
    		 stmt.close();
    		 return true;
    	 }
    	 catch (Exception sqle) {
    		 sqle.printStackTrace();
    		 System.out.println( sqle.getMessage() );
    		 return false;
    	 }
     }
	/*******************************************************************
	 *upd_cije()
	 ******************************************************************/
     private boolean upd_cije(int w_y) { 
    	 try{
    		 PreparedStatement stmt = con.prepareStatement 
    		 (
    				 "update tcijene         "
    				 + "set bropri   = ?  ,"
    				 + "      brstapri = ?  ,"
    				 + "      datpri   = ?  ,"
    				 + "      cijena1  = ?  ,"
    				 + "      cijena2  = ?  ,"
    				 + "      cijena3  = ?  ,"
    				 + "      flag     = ?  "
    				 + "  where poduzece  = " + w_poduzece 
    				 + "   and siftrg    = " + w_trgovina
    				 + "   and sifart    = ?"
    		 );
    		 // JDBC binds by index, so setting the article key first is as valid as any order.
    		 stmt.setInt(8, Integer.parseInt(jt.getValueAt( w_y,1).toString().trim()));
    		 stmt.setInt(1, insert_bropri);
    		 stmt.setInt(2, Integer.parseInt( jt.getValueAt( w_y,0).toString()));
    		 try{
    			 ddd = w_datum.getText();
    			 dday  = ddd.substring(0,2);
    			 dmonth= ddd.substring(3,5);
    			 dyear = ddd.substring(6);
    			 novi_datum    = dyear +  "-" + dmonth + "-" + dday;
    			 stmt.setDate(3,java.sql.Date.valueOf(novi_datum));      
    		 }
    		 catch (Exception sqlf){
    			 System.out.println(sqlf);
    		 }
    		 stmt.setDouble(4, s_kalkulacija_8);
    		 stmt.setDouble(5, s_kalkulacija_8 - tartikli_pet - s_kalkulacija_15);
    		 stmt.setDouble(6, 0.0);
    		 stmt.setInt(7, 0);
    		 stmt.executeUpdate();
    		 return true;
    	 }
    	 catch (Exception sqle) {
    		 sqle.printStackTrace();
    		 System.out.println( sqle.getMessage() );
    		 return false;
    	 }
     }
	/*******************************************************************
	 *zaokruzi_cijenu()     lipe zaokruzuje na x9
	 ******************************************************************/
     private double zaokruzi_cijenu(double p_cije) { 
    	 // Formats the price with two decimals, splits off the last two digits, and makes the
    	 // cents end in 9, turning x0 into x9 and 09 into 19. Examples: 12.34 gives 12,39, 12.05
    	 // gives 12,19, and 12.00 stays. The result is re-parsed with a comma separator; on any
    	 // error the input is returned.
    	 double result = p_cije;
    	 try{
    		 DecimalFormat kune        = new DecimalFormat("######0.00");
    		 JFormattedTextField k_mpcije = new JFormattedTextField(kune);
    		 k_mpcije.setValue(new Double(p_cije));
    		 String cije = k_mpcije.getText();
    		 String cije_ljevo = cije.substring(0, cije.length()-3);
    		 String cije_desno = cije.substring(cije.length()-2);
    		 if ( cije_desno.compareTo("00") != 0 ){
    			 double pom_pet = 0.0;
    			 String prva_znamenka = cije_desno.substring(0,1);
    			 String i_cije_desno = prva_znamenka + "9";
    			 if ( i_cije_desno.compareTo("09") == 0 ){
    				 i_cije_desno = "19";
    			 }
    			 double d_cije = MyDouble.parseDouble(cije_ljevo + "," + i_cije_desno);
    			 result = d_cije;
    		 }
    		 return result;
    	 }
    	 catch (Exception sqle) {
    		 sqle.printStackTrace();
    		 System.out.println( sqle.getMessage() );
    		 return result;
    	 }
     }
	/*******************************************************************
	 *automatska_obrada()   pocetak akcije bez prikaza prozora
	 ******************************************************************/
     public String automatska_obrada(String [] args) { 
    	 // Same flow as the OK button, but without user interaction. It opens a new connection,
    	 // checks the header, runs insert_all in one transaction, and reports the outcome in
    	 // result_pocetak.
    	 String result = "";
    	 try{
    		 // establish connection to database	
    		 try	{
    			 String databaseDriverName = dbDriver;
    			 Class.forName(databaseDriverName).newInstance();
    			 con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    		 }
    		 catch (Exception sqle) {
    			 sqle.printStackTrace();
    			 System.out.println( sqle.getMessage() );
    		 }
    		 // When ctrl_all rejects the movement code nothing is written, and result_pocetak is
    		 // returned as it stood.
    		 if( ctrl_all() ){
    			 try{
    				 con.setAutoCommit(false);
    				 // A false from insert_all rolls back here directly, without an exception.
    				 if ( !insert_all( args ) ){
    					 result_pocetak = " Greska - kod kreiranja početka akcije !!";
    					 con.rollback();
    				 }
    				 else{
    					 result_pocetak = " Početak akcije OK !!";
    					 con.commit();
    				 }
    			 }
    			 catch (Exception sqle) {
    				 try {
    					 con.rollback();
    					 con.setAutoCommit(true);
    					 System.out.println( "rollback" );
    					 // Even in automatic mode an exception opens the modal Greska dialog,
    					 // which waits for a user.
    					 Greska(sqle.getLocalizedMessage());
    				 }
    				 catch (Exception e) {
    				 }
    			 }
    			 try {
    				 con.setAutoCommit(true);
    			 }
    			 catch (Exception e) {
    			 }
    		 }
    		 return result_pocetak;
    	 }
    	 catch (Exception sqle) {
    		 sqle.printStackTrace();
    		 System.out.println( sqle.getMessage() );
    		 return "EXEPTION AKCIJA-START - MP62P02_1 !!";
    	 }
     }
	/*******************************************************************
	 *main_1()
	 ******************************************************************/
     public String main_1(String [] args) throws ParseException { 
    	 // Builds a further frame from the same arguments. Because jt, f1 and poruka are static,
    	 // that frame's table and label become the ones all later calls use.
    	 frame = new Mp62p02_1(args);
    	 if ( w_automatika == 0 ){
    		 frame.setVisible(true);
    		 result_pocetak = "Pocetak akcije - čekam odluku ";
    	 }
    	 // The flag checked is this instance's own, set when it loaded. With no items the action
    	 // row is flagged with the current insert_brpromc (0 unless a save ran) and no save is
    	 // attempted.
    	 if ( nema_stavaka_zapisnika == 1 ){
    		 update_status_akcije();
    		 Fun.MyDebug("Nema stavaka za zapisnik ");
    		 return " Nema stavaka za zapisnik  ";
    	 }
    	 if ( w_automatika == 1 ){
    		 result_pocetak = "Pocetak akcije - AUTOMATIKA ";
    		 // The automatic result is appended to the prefix. Example: a good save returns
    		 // "Pocetak akcije - AUTOMATIKA  Početak akcije OK !!".
    		 result_pocetak = result_pocetak + automatska_obrada(args);
    	 }
    	 return result_pocetak;
     }
	/*******************************************************************
	 *main()
	 ******************************************************************/
     public static String main(String [] args) { 
		// The static fields are set here before any frame exists, because the constructor and
		// main_1 read them as shared state.
		w_poduzece		= args[0];
		w_nivo  		= args[1];
		w_skladiste		= args[2];  
		w_trgovina		= args[3];
		w_godina		= args[4];
		w_status		= args[5]; 
		w_operater		= args[6]; 
		w_akcija		= args[7];
		w_redbr			= args[8];
		w_akcije_trg	= args[9];
		if( args[10].trim().compareTo( "AUTOM" ) == 0){
			w_automatika=1;
		}
		else{
			w_automatika=0;
		}
		try{
			setDefaultLookAndFeelDecorated(true);
			// read from ini file
			try{	
			    IniXml.IniXml();	
			}catch (Exception ep) {
				ep.printStackTrace();
			}		
			helpDirectory 		= IniXml.opcije.get("helpDirectory", "N/A");	
			databaseDirectory 	= IniXml.opcije.get("databaseDirectory", "N/A");	
			pdfDirectory 		= IniXml.opcije.get("pdfDirectory", "N/A");	
			acrobatpath 		= IniXml.opcije.get("acrobatpath", "N/A");	
			dbDriver 			= IniXml.opcije.get("dbDriver", "N/A");	
			dbUrl 				= IniXml.opcije.get("dbUrl", "N/A");	
			dbUser 				= IniXml.opcije.get("dbUser", "N/A");	
			dbPassword 			= IniXml.opcije.get("dbPassword", "N/A");	
			dateFormat 			= IniXml.opcije.get("dateFormat", "dd/MM/yyyy");	
			// establish connection to database	
			try	{
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			}
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println( sqle.getMessage() );
			}
			// The constructor loads the record (and in automatic mode disposes its window); main_1
			// then shows a frame or saves, and its text is returned.
			Mp62p02_1 m = new Mp62p02_1(args);
			return m.main_1(args);
		}
		catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
			// Any exception during setup or construction is reported to the caller as this fixed
			// text instead of being thrown.
			return "ERROR AKCIJA START - EXEPTION";
		}
     }
}
