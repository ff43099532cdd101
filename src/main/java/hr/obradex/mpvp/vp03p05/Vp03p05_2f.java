package hr.obradex.mpvp.vp03p05;

import hr.obradex.mpvp.vp03p01.Vp03p99_11;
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
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.text.MaskFormatter;

/**
 * Frame that holds the source header in formatted text fields and its items in jt; the conversion
 * helpers take no parameters and exchange data through the public fields declared below, so each
 * helper relies on the fields its predecessors filled.
 */
public class Vp03p05_2f  extends MyJFrame implements ActionListener {

	//*------------------------------------------------------------*/
	//*--- Vp03p05_2f - Pretvorba ponude u fakturu / izdatnicu  ---*/
	//*------------------------------------------------------------*/
	public String  w_prghelp = "Vp03p05_2";

	public String helpDirectory = "" ;
	public String databaseDirectory = "" ;
	public String sNameOfPdf = "" ;
	public String acrobatpath = "" ;
	public String pdfDirectory = "" ;
	public String dateFormat = "";

	/**
	 * Connection used by every query; almost every method reassigns it from IniXml.getConnection()
	 * before use, and pretvorba and pretvorba_i switch its auto-commit off, so their commit or
	 * rollback applies to whatever connection con holds at that point.
	 */
	public java.sql.Connection con  ;  
	public java.sql.Connection con1 ;
	public  String naziv_cjenika = "Rekapitulacija primki"; 

    /**
     * Defaults written to the tira columns sifosl and siftran; citaj_obracpp replaces sifosl only
     * when its tobracpp row holds a non-zero value, but replaces siftran whenever the row is
     * found.
     */
    int tira_sifosl  = 8;
	int tira_siftran = 1;

 //---------------------------------------------------------
  public String url_dbf = "";
	
	
    public ResultSet rs1 = null; 
    public ResultSet rs2 = null;
    public ResultSet rs3 = null;    
    public ResultSet rs4 = null;    
    public Statement stmt_read           = null;    
    public Statement stmt_read_plu       = null;    
    public Statement stmt_read_barcode   = null;    
    public String    databaseDriverName_dbf="";


	public int     wbrojac = 0;
 	public int     wbrojac_por = 0;

    protected  JLabel poruka1  ;  
    protected  JLabel poruka2  ;  
    protected  JLabel poruka3  ;  
	 
    
    public String sql_where="" ;
    /**
     * Flags loaded by citaj_dalioj from tvrdokum.oj for document codes 300, 310 and 600; a value
     * of 1 makes the matching tbroj read and update add an oj condition bound to the warehouse
     * code, so numbers are kept per warehouse instead of per company and year.
     */
    public int w_dali_300 = 0;
    public int w_dali_310 = 0;
    public int w_dali_600 =0;
    /**
     * Set to 1 when loading the source throws or ctrl_ponuda rejects it; the constructor then
     * leaves both conversion buttons off the button panel, leaving only help.
     */
    public int w_error=0;
    
    /**
     * Reference to this frame, used as the owner of the error dialogs opened by Greska.
     */
    public  Vp03p05_2f f1   ;

    public  JFormattedTextField w_datum;
    //header
    public  JFormattedTextField w_brojizd ;
    /**
     * Document date; citaj_izdatnicu fills it from args[14], and every insert later rebuilds a SQL
     * date from its display text by fixed positions, so its format must keep a two-digit day
     * first, a two-digit month at positions 3–4 and the year from position 6.
     */
    public  JFormattedTextField w_datizd ;
    public  JFormattedTextField w_datdvo ;
    public  JFormattedTextField w_sifpart ;
    public  JFormattedTextField w_nazpart1 ;
    public  JFormattedTextField w_sifskla ;
    public  JFormattedTextField w_rabgla ;
    public  JFormattedTextField w_nazskla ;
    public  JFormattedTextField w_sifprom ;
    public  JFormattedTextField w_nazprom ;
    public  JFormattedTextField w_siftrg ;
    public  JFormattedTextField w_naztrg ;
    public  JFormattedTextField w_primka ;
     public  JFormattedTextField w_obracpp ;
     public  JFormattedTextField w_nazobracpp ;
     public  JFormattedTextField w_dvo ;
     public  JFormattedTextField w_nacin_otp;
     public  JTextArea w_komentar ;
     public  JFormattedTextField w_sysdat ;
     
 	public String p_poduzece          = "0";  
	public String p_nivo              = "0";  
	public String p_skladiste         = "0";  
	public String p_trgovina          = "0";  
	public String p_godina            = "0";  
	public String p_status            = "0";  
	public String p_operater          = "" ;

	public String w_poduzece          = "0";  
	public String w_nivo              = "0";  
	public String w_skladiste         = "0";  
	public String w_trgovina          = "0";  
	public String w_godina            = "0";  
	public String w_status            = "0";  
	public String w_operater          = "" ;
	public String w_tipizda           = "0" ;
	public String w_bropri_param      = "" ;
	/**
	 * Number of the source document from args[8]; ctrl_ponuda and update_ponuda key the
	 * tpredgla_vp header on it together with w_sifskla, while citaj_izdatnicu reads the items
	 * keyed by w_racun and w_prostor instead.
	 */
	public String w_ponuda            = "0" ;
	
	 public Object[][] porezi  ;
 
    /**
     * Item buffer of 999 rows by 8 columns created from getFileStats; citaj_izdatnicu fills rows
     * from 0 upward, and the conversion loops read rows by index w_y, treating a row as an item
     * only when its column 1 is not an empty string.
     */
    private JTable jt;
	public int w_mijenjanje = 0;
	/**
	 * Index of the jt row being converted; the loops in pretvorba and pretvorba_i set it before
	 * calling the per-item helpers, and every helper reads jt at this index, so it must point at
	 * the intended row during those calls.
	 */
	public int w_y = 0;
	public int w_editor = 0;
	public int w_editor1 = 0;
	public String w_filter = "";

	 protected  JLabel poruka  ;  
	 protected  JLabel dummy  ;

	 
	 public String werrmsg = " ";


 	
 
 	public JFormattedTextField w_sifartod ;

	public final JButton wartikli = new  JButton("Artikli"); 
	
	public JComponent p_artikal ;

 	//Citam sa sifre komade tvrprom sadržaj fldova             
 	public int tvrprom_oznaka ;
 	/**
 	 * Filled by citaj_sifprom from columns 4 to 7 of the matched tvrprom row by position, so a
 	 * change in that table's column order changes these values.
 	 */
 	public int tvrprom_dalicije ;
 	public int tvrprom_zalumin ;
 	public int tvrprom_vpcije ;

 	//Citam sa šifre poreza sadržaj fldova             
 	public double tporstop_stopa1 ;
 	/**
 	 * Rates and labels from the newest tporstop row valid on the document date for the current
 	 * article, loaded by read_art_za_insert; only stopa1 feeds the item tax, the ledger amounts
 	 * and the choice of ledger rate bucket.
 	 */
 	public String tporstop_oznaka1 ;
 	public double tporstop_stopa2 ;
 	public String tporstop_oznaka2 ;
 	public double tporstop_stopa3 ;
 	public String tporstop_oznaka3 ;
 	public double tporstop_stopa4 ;
 	public String tporstop_oznaka4 ;

	/**
	 * Quantity and value of the item that ctrl_stavku_izdatnice found and deleted at the current
	 * position, or 0 when none existed; the stock and ledger updates subtract them so a replaced
	 * item is not counted twice.
	 */
	public double old_kolicina =  0.0 ;
	public double old_mpcije   =  0.0;
	/**
	 * Quantity and price × quantity (rounded to 2 decimals, before discount) of the item just
	 * inserted by dodaj_stavku_izdatnice; dodaj_glavu_fakture and mijenjaj_glavu_fakture overwrite
	 * new_mpcije with the net amount after discount.
	 */
	public double new_kolicina =  0.0 ;
	public double new_mpcije   =  0.0 ;

 	/**
 	 * Values of the current stock row read by dodaj_zalihe; they are reset to 0 before each read
 	 * so ins_zalihe starts from zero when the article has no stock row yet.
 	 */
 	public double tzalihe_kolzal  =0.0;   
   	public double tzalihe_vrizal  =0.0;  
   	public double tzalihe_kolizl  =0.0;  
   	public double tzalihe_vriizl  =0.0;  
   	public double tzalihe_razlcije=0.0; 

	public double w_kolicna        =  0.0 ;
	public double w_stcije         =  0.0 ;
	public double w_mpcije         =  0.0 ;
	public double w_pstp           =  0.0 ;
	public double c_pom            =  0.0 ;
	public double c_pom1           =  0.0 ;

	public double w_ukupno        =  0.0 ;
	public double w_ukupno_por    =  0.0 ;

 	public int insert_bropri      = 0;
 	/**
 	 * Starts as args[11] and is replaced during conversion by the number drawn from tbroj code
 	 * 300; the Izdatnica handler shows it as the new document number after success.
 	 */
 	public int insert_brojizd     = 0;
 	/**
 	 * Invoice number from tbroj code 310, drawn only by pretvorba; pretvorba_i writes the header
 	 * with whatever value this field holds.
 	 */
 	public int insert_brojfak     = 0;
 	public int insert_mp_bropri   = 0;
 	public int insert_mp_brtrgok  = 0;
 	/**
 	 * Ledger sequence from tbroj code 600, drawn only by pretvorba when w_dali_ira is 1; the issue
 	 * header also stores it as text in column izdat.
 	 */
 	public int insert_redbri      = 0;
 	/**
 	 * Running item number inside the new document, reset to 0 before each conversion loop and
 	 * incremented once per inserted item, so items are numbered 1, 2, 3 in jt order.
 	 */
 	public int insert_brstaiz     = 0;

    /**
     * Parsed from args[16] in the constructor and written to tizdgla_vp.broobr.
     */
    public int  insert_broobr     = 0;       


	/**
	 * Set by read_art_za_insert for the current article; items whose value is U are inserted
	 * without touching tzalihe_mp.
	 */
	public String tartikli_ambalaza     ;
	public int tartikli_sifrogr    ;
	public int tartikli_sifpor     ;
	
	public double tartikli_kolicina  ;
	/**
	 * Discount percent of the current item from jt column 7, set in dodaj_stavku_izdatnice and
	 * reused by both ledger methods for the same row.
	 */
	public double temp_rabsta        ;
	
	/**
	 * Partner value loaded by citaj_sifpart; dodaj_glavu_izdatnice parses it as an int, so a NULL
	 * or non-numeric value fails the header insert.
	 */
	public String w_vlapart ;

	public String ddd, dday, dmonth, dyear;
	public String novi_datum ;
	public String temp_art = "";
	public int temp_calc = 0;
	public int win_calc = 0;
	
	/**
	 * Set by read_chk from column 5 of the tchk row for program Vp03p01_1; a value of 1 makes
	 * pretvorba draw a 600 number, write the tira row and post it after commit.
	 */
	public int w_dali_ira = 0;
	/**
	 * Tax code for the ledger row, chosen by dodaj_ira as the lowest sifpor among tporstop rows
	 * with status 0 and parsed as an int by both ledger methods.
	 */
	public String w_sifpor="";
 	/**
 	 * Button labelled Faktura; its listener only fills a local parameter array and runs no
 	 * conversion.
 	 */
 	public final JButton wok = new  JButton("Faktura"); 
	   
	/**
	 * Detail text set by failing helpers; the conversion methods append it to the exception they
	 * raise, and helpers that succeed do not reset it.
	 */
	public String w_greska = "";
	
	  /**
	   * Column headers for jt, in the order getFileStats builds: 0 row number, 1 article code as
	   * text, 2 article code, 3 name, 4 unit, 5 quantity, 6 price, 7 discount percent.
	   */
	  String titles[]= {
     		"Red.\nbr"
     		,
     		"Barcod"
     		,
        		"Artikal"
     		,
     		" Naziv artikla "
     		,
     		"JM" 
     		,
     		Fun.Convert("Koli~ina")
     		,
     		"Cijena"
     		,
     		"Rabat"       		
      };  
	
	  /**
	   * Value of tobracpp.dalipdv for the source's tax mode; 1 applies VAT, and any other value
	   * makes every item tax and every rate bucket 0.
	   */
	  public int tobracpp_dalipdv = 1;
	  /**
	   * Partner VAT number from citaj_sifpart, written to the tira column maticni.
	   */
	  public String w_pdvbroj="";  
	  
	  /**
	   * Totals read by dodaj_ira from an existing tira row; mijenjaj_glavu_fakture adds the
	   * current item to them. The 22 bucket maps to cl15osnov and cl15porez, and the 0 bucket to
	   * neoporez.
	   */
	  public double w_ira_ukupno = 0.0 ; 
	  public double w_ira_osnovica22 = 0.0 ; 
	  public double w_ira_porez22 = 0.0 ; 

	  public double w_ira_osnovica0 = 0.0 ; 
	  public double w_ira_osnovica10 = 0.0 ; 
	  public double w_ira_porez10 = 0.0 ; 
	  public double w_ira_osnovica23 = 0.0 ; 
	  public double w_ira_porez23 = 0.0 ; 
	  public double w_ira_osnovica25 = 0.0 ; 
	  public double w_ira_porez25 = 0.0 ; 
	  public double w_ira_osnovica5 = 0.0 ; 
	  public double w_ira_porez5 = 0.0 ; 
	  public double w_ira_osnovica13 = 0.0 ; 
	  public double w_ira_porez13 = 0.0 ; 

	  
	  /**
	   * Payment kind read through Fun.GetCheck for Vp03p01 and VRPLAC, written to
	   * tizdgla_vp.vrplac; stays 0 when the lookup or the parse fails.
	   */
	  public int w_vrplac = 0;
	  /**
	   * Raw arguments 11 to 14: w_racun and w_prostor select the source number and warehouse in
	   * citaj_izdatnicu, and w_datfak is a day/month/year date string that becomes the document
	   * date and the base of the ledger due date.
	   */
	  public String w_racun  ="";
	  public String w_prostor="";
	  public String w_napl_ur="";
	  public String w_datfak ="";
	/**
	 * Needs at least 17 arguments: 0–6 company, level, warehouse, shop, year, status and operator
	 * (copied to both the p_ and w_ fields), 7 issue type, 8 source number, 10 only printed, 11–14
	 * source number, source warehouse, napl_ur and date, 15 text appended to the comment, 16
	 * broobr. Fewer arguments throw out of the constructor before any window is shown.
	 */
	public Vp03p05_2f(String[] args) throws ParseException {

		super.setTitle("Pretvorba ponude u fakturu");
 
		f1 = this;

		setSize(400,150);
		Fun.center (this);

		//parametri --------------------------------

				
		p_poduzece          = args[0] ;
		// The p_ copies feed the button handlers' parameter arrays, the w_ copies feed all queries
		// and inserts.
		p_nivo              = args[1] ;
		p_skladiste         = args[2] ;
		p_trgovina          = args[3] ;
		p_godina            = args[4] ;
		p_status            = args[5] ;
		p_operater          = args[6] ;

		w_poduzece          = args[0] ;
		w_nivo              = args[1] ;
		w_skladiste         = args[2] ;
		w_trgovina          = args[3] ;
		w_godina            = args[4] ;
		w_status            = args[5] ;
		w_operater          = args[6] ;
		w_tipizda           = args[7] ;
		w_ponuda            = args[8] ;

		w_racun=args[11];
		w_prostor=args[12];
		w_napl_ur=args[13];
		w_datfak=args[14];
	 	// Parsed before any UI exists, so a non-numeric args[16] ends construction with
	 	// NumberFormatException.
	 	insert_broobr = Integer.parseInt(args[16].trim());
		//-------------------------------------------
		try {
			// Loads the IniXml settings; a failure is only printed, and the lookups below pass
			// N/A, or dd/MM/yyyy for the date format, as defaults for absent keys.
			IniXml.IniXml();
		} catch (Exception ep ) 
		{
			ep.printStackTrace();
			
		}
		  helpDirectory    =IniXml.opcije.get("helpDirectory", "N/A");
		  databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
		  pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
		  acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
		  // dateFormat drives every date field; the insert code later slices the field text at
		  // fixed positions (day 0–1, month 3–4, year from 6), which suits the default dd/MM/yyyy
		  // and any format with the same layout.
		  dateFormat=IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		  sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf"; 
		  //------baza	
		
		 con = IniXml.getConnection();
		 // The close handler adds no action of its own.
		 addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
				        }
			 });

	 	 // Any failure reading or parsing the VRPLAC setting is swallowed and w_vrplac keeps 0.
	 	 try {
			 w_vrplac = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp03p01","VRPLAC")); 
		 	 }		                   
		 catch (Exception E1)
	 	 {
		   ;
	 	 }		                   
	 //-------------------------------------------
		 DecimalFormat posto = new DecimalFormat("##0.00");
	         DecimalFormat f_sifra = new DecimalFormat("###0");
	         MaskFormatter f_naziv = new MaskFormatter("******************************");
	         DecimalFormat f_brdok = new DecimalFormat("#####0");
	         MaskFormatter f_dost  = new MaskFormatter("***************");
	        	DecimalFormat f_sifart = new DecimalFormat("########0");
	 //header
	         this.w_sifartod = new JFormattedTextField(f_sifart);
	         this.w_sifartod.setValue(new Integer(0));   
	         
	         this.w_brojizd = new JFormattedTextField(f_brdok);
	         this.w_brojizd.setValue(new Integer(0));
	         this.w_datdvo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	         this.w_datdvo.setValue(new Date());
	         this.w_datizd = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	         this.w_datizd.setValue(new Date());
	         this.w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	         this.w_sysdat.setValue(new Date());
	         this.w_sifpart = new JFormattedTextField(f_sifra);
	         this.w_sifpart.setValue(new Integer(0));   
	         this.w_nazpart1 = new JFormattedTextField(f_naziv);
	         this.w_nazpart1.setValue(new String("")); 
	         this.w_sifskla = new JFormattedTextField(f_sifra);
	         this.w_sifskla.setValue(new Integer(0));  
	         this.w_rabgla = new JFormattedTextField(posto);
	         this.w_rabgla.setValue(new Double(0)); 
	         this.w_nazskla = new JFormattedTextField(f_naziv);
	         this.w_nazskla.setValue(new String("")); 
	         this.w_sifprom = new JFormattedTextField(f_sifra);
	         this.w_sifprom.setValue(new Integer(0)); 
	         this.w_nazprom = new JFormattedTextField(f_naziv);
	         this.w_nazprom.setValue(new String("")); 
	         this.w_siftrg = new JFormattedTextField(f_sifra);
	         this.w_siftrg.setValue(new Integer(0)); 
	         this.w_naztrg = new JFormattedTextField(f_naziv);
	         this.w_naztrg.setValue(new String("")); 
	         this.w_primka = new JFormattedTextField(f_brdok);
	         this.w_primka.setValue(new Integer(0)); 
	         this.w_obracpp = new JFormattedTextField(f_sifra);
	         this.w_obracpp.setValue(new Integer(0)); 
	         this.w_nazobracpp = new JFormattedTextField(f_naziv);
	         this.w_nazobracpp.setValue(new String("")); 
	         this.w_dvo = new JFormattedTextField(f_sifra);
	         this.w_dvo.setValue(new Integer(0)); 
	         this.w_nacin_otp = new JFormattedTextField(f_dost);
	         this.w_nacin_otp.setValue(new String("")); 
	         this.w_komentar = new JTextArea(2,50) ;
	         this.w_komentar.setLineWrap(false);
	         this.w_komentar.setText(" "); 
	         //---------	
	         JLabel w_sifartodLabel = new  JLabel(Fun.Convert("@elite li stvarno pretvoriti ponudu "));
	         JLabel w_sifartod1Label = new  JLabel(Fun.Convert(" u fakturu? "));

	 	
	 	
		 w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		 w_datum.setValue(new Date());
		
		 
		 w_sifartodLabel.setLabelFor(w_sifartod);
		 w_sifartod.setToolTipText(Fun.Convert(" Sve je jasno ???"));  
		 w_sifartod.setColumns(5);   
	 
		 
	       this.dummy = new JLabel("                                     ");
	       this.dummy.setHorizontalAlignment(JLabel.CENTER);
	       this.dummy.setForeground(Color.red);
	       this.dummy.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	       
	       this.poruka = new JLabel("                                  ");
	       this.poruka.setHorizontalAlignment(JLabel.CENTER);
	       this.poruka.setForeground(Color.red);
	      this.poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
          // read_chk runs before the source is loaded and sets w_dali_ira, which only pretvorba
          // consults.
          read_chk(); 	

	      //-----------header panel
	      JPanel textControlsPane = new JPanel();
	      GridBagLayout gridbag = new GridBagLayout();
		   GridBagConstraints c = new GridBagConstraints();
		   
		   c.insets.left=5;        

									                 	        
	     textControlsPane.setLayout(gridbag);
	        c.anchor = GridBagConstraints.CENTER;
	        c.fill   = GridBagConstraints.NONE;      //reset to default
	        c.weightx = 0.0;                   //reset to default
	        c.weighty = 0.0;
	        c.gridx = 0;
	        c.gridy = 0;
	        c.gridwidth = 1;
	        c.gridheight = 1;
	        gridbag.setConstraints(w_sifartodLabel, c);
	        textControlsPane.add(w_sifartodLabel);
      
	        c.gridx = 0;
	        c.gridy = 1;
	        c.gridwidth = 1;
	        c.gridheight = 1;
	        gridbag.setConstraints(w_sifartod1Label, c);
	        textControlsPane.add(w_sifartod1Label);
      
	       c.gridx = 0;
	      c.gridy = 2;
	      c.gridwidth = 1;
	      c.gridheight = 1;
	       gridbag.setConstraints(this.dummy, c);
	       textControlsPane.add(this.dummy); 
	       
	       
	       c.gridwidth = GridBagConstraints.REMAINDER;
	       c.anchor = GridBagConstraints.CENTER;
	       c.gridx = 0;
	       c.gridy = 3;
	       gridbag.setConstraints(this.poruka, c);
	       textControlsPane.add(this.poruka);        
	       
	      
	       
	       
	     textControlsPane.setBorder(BorderFactory.createCompoundBorder(
	             BorderFactory.createTitledBorder(""),
	             BorderFactory.createEmptyBorder(5,5,5,5)));          
	 
	   //---------------------------------------------------------------------------- 
	   
		 

	     Object[][] stats = getFileStats();      
        // jt must exist before citaj_izdatnicu runs, because that method writes the source items
        // into it by row index.
        jt = new JTable(stats, titles);

        System.out.println(new StringBuilder("args8").append(args[8]).toString());
        System.out.println(new StringBuilder("args10").append(args[10]).toString());
       
        // The loaders depend on each other: citaj_izdatnicu fills siftrg, obracpp, sifprom and
        // sifpart, which the later lookups read from the fields. Their boolean results are ignored
        // except ctrl_ponuda's; any exception jumps to the catch, which sets w_error and shows a
        // message.
        try {
         
	      	// insert_brojizd holds the source number from args[11] until a conversion draws the
	      	// new number.
	      	insert_brojizd = Integer.parseInt(args[11]);
	          // The warehouse field comes from args[2], not from the source row; every later
	          // query, delete, insert and update keyed on w_sifskla uses this value.
	          w_sifskla.setValue(new Integer(p_skladiste));
	          System.out.println("procitao parametre");
	          citaj_izdatnicu(args);  
	          System.out.println("procitao izdatnicu");        
	          
	          citaj_trgovinu();  
	          System.out.println("procitao trgovinu");        	      
	          citaj_skladiste();        
	          System.out.println("procitao skladiste");        	      
	          citaj_obracpp();        
	          System.out.println("procitao obracpp");        	      
	          citaj_sifprom();        
	          System.out.println("procitao sifprom");        	      
	          citaj_sifpart();        
	          System.out.println("procitao partneraaaa");        	      
	    	  
	    	  // A source already marked with statusdo 1, or a failed status query, disables
	    	  // conversion.
	    	  if (!ctrl_ponuda()) w_error=1;
     	  
		
       }        
		catch (Exception E1)
		{
	          System.out.println(E1); 	  	  
	          w_error=1;
		      poruka.setForeground(Color.red);
			  poruka.setText(Fun.Convert("Nema ponude !!!! "));
        
		}

	   
	   //--------------------------------------------------------------------------   
		JPanel leftPane = new JPanel();

		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);   
		JPanel p = new JPanel();
		final JButton wcancel = new JButton(Fun.Convert("Clear"));
		final JButton whelp   = new JButton(Fun.Convert("Pomo}"));
		final JButton wok1 = new  JButton("Izdatnica"); 
	    whelp.setMnemonic(KeyEvent.VK_H);		//help
	    
		wartikli.setMnemonic(KeyEvent.VK_A);		//artikli
		wok.setMnemonic(KeyEvent.VK_O);			//OK
		
	  	 // The Faktura handler copies the startup parameters into a local array and calls no
	  	 // conversion method.
	  	 wok.addActionListener(new ActionListener() { 
	  		public void actionPerformed(ActionEvent e) {
	  		     String[] par   = { "", "", "", "", "", "","","","" };
	  		     par[0] = p_poduzece;
	  		     par[1] = p_nivo;
	  		     par[2] = p_skladiste;
	  		     par[3] = p_trgovina;
	  		     par[4] = p_godina;
	  		     par[5] = p_status;
	  		     par[6] = "Vp04p01_4";
	  		     
	  		     try {
	  		     
	  		     par[6] = p_operater;
	  		     par[7] = "0";
	  		     par[8] = "0";
	  		     
	   		     }
	  		     catch (Exception ep) {
	  		    	        ep.printStackTrace();
	  		    	    }
	  		    	}
	  	 });

	  	 
		// Runs pretvorba_i; on success it shows the new number from insert_brojizd and disables
		// both buttons so the same source cannot be converted again from this window. On failure
		// pretvorba_i has already rolled back and shown an error dialog.
		wok1.addActionListener(new ActionListener() { 
	  		public void actionPerformed(ActionEvent e) {
	  		     String[] par   = { "", "", "", "", "", "","","","" };
	  		     par[0] = p_poduzece;
	  		     par[1] = p_nivo;
	  		     par[2] = p_skladiste;
	  		     par[3] = p_trgovina;
	  		     par[4] = p_godina;
	  		     par[5] = p_status;
	  		     par[6] = "Vp04p01_4";
	  		     
	  		     try {
	  		     
	  		     par[6] = p_operater;
	  		     par[7] = "0";
	  		     par[8] = "0";
		    	 if (pretvorba_i())
	  		     {		    		
			          poruka.setForeground(Color.red);
					  poruka.setText(Fun.Convert(new StringBuilder("Ponuda je pretvorena u izdatnicu broj ").append(insert_brojizd).toString()));
					  wok.setEnabled(false);
					  wok1.setEnabled(false);
	  		     }
	  		     }
	  		     catch (Exception ep) {
	  		    	        ep.printStackTrace();
	  		    	    }
		    	}


	  	 });
		wcancel.addActionListener(new ActionListener() {
			 //Stvar za cancel
			 public void actionPerformed(ActionEvent e) {
				 }
		 });
	

		 
		 // Opens the help PDF at helpDirectory/w_prghelp.pdf through Fun.run; failures are only
		 // printed.
		 whelp.addActionListener(new ActionListener() {
			 public void actionPerformed( ActionEvent A )
		     {
					String[] ppp =
					{
					
	                   
					helpDirectory+"/"+w_prghelp+".pdf"
					
		            };

		        System.out.println (ppp);
		        try
		        {
		            Fun.run (ppp);
		        }
		        catch( Exception e )
		        {
		          e.printStackTrace();
		        }
		        
		     }

		 });
		 // Conversion buttons are added only when loading and ctrl_ponuda succeeded; the help
		 // button is added in every case.
		 if (w_error==0){
		   p.add(wok);
		   p.add(wok1);
		 }
		 p.add(whelp);

		 BoxLayout leftBox1 = new BoxLayout(p,  BoxLayout.X_AXIS);
		 p.setLayout(leftBox1);
		   
		   JPanel contentPane = new JPanel();
		   
		   
		   BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		   
		   contentPane.setLayout(box);
		   
		   contentPane.add(leftPane);               
		   contentPane.add(p);
		   
		   this.setContentPane(contentPane);
		     
	 
	}
	
	
	/**
	 * Builds 999 placeholder rows: column 0 holds the 1-based row number as text, column 1 an
	 * empty string that marks the row as unused, and the numeric columns hold zeros typed as
	 * Integer or Double so that later toString and parse calls on them succeed. Sets wbrojac to
	 * 999, the capacity that every loop over jt relies on.
	 */
	public Object[][] getFileStats() {


		wbrojac = 999;
	
		Object[][] results = new Object[wbrojac][8];
	
		int i = 0;

		double a =0;
		String pom = "";

		for (i = 0; i < wbrojac; i++) {
		 
		 results[i][0] = (String.valueOf(i+1));
		 results[i][1] = "";
		 results[i][2] = new Integer(0);
		 results[i][3] = "";
		 results[i][4] = "";
		 results[i][5] = new Double(a);
		 results[i][6] = new Double(a);
		 results[i][7] = new Double(a);
	 
		}
	  return results;
	}	
	 
	/**
	 * Reads the source header joined with its transaction type and every item with non-zero
	 * kolizl, keyed by company, year, warehouse w_prostor and number w_racun. The first row fills
	 * the header fields and row i fills jt row i, so items occupy rows from 0 upward without gaps.
	 * Errors are only printed and the method returns true in every case; with no matching row the
	 * header fields keep their defaults and jt stays empty.
	 */
	private boolean citaj_izdatnicu(String[] args){
	//citam podatke o ponudi

	con = IniXml.getConnection();
	
	
       String sql = "";

       try{
          
       // order by 1,7 sorts on datizd and rabgla, both header columns shared by every item of one
       // header, so the item order is left to the database.
       sql = new StringBuilder("select ")
                                     .append("                       t1.datizd 	,")
                                     .append("       t1.sifpart   ,")
                                     .append("       t1.sifprom   ,")
                                     .append("       t1.siftrg    ,")
                                     .append("       t1.sifskla   ,")
                                     .append("       t1.obracpp   ,")
                                     .append("       t1.rabgla    ,")
                                     .append("       t1.komentar  ,")
                                     .append("       t1.nacotp    ,")
                                     .append("       t1.obracpp   ,")
                                     .append("       t1.bropri    ,")
                                     .append("       t1.rokdvo    ,")
                                     .append("       t2.nazprom   ,")
                                     .append("       t3.brstaiz   ,")
                                     .append("       t3.sifart    ,")
                                     .append("       t3.kolizl    ,")
                                     .append("       t3.vpcije    ,")
                                     .append("       t3.rabsta    ,")
                                     .append("       t3.nazart    ,")
                                     .append("       t3.jm           from tpredgla_vp t1,tvrprom t2 , tpredsta_vp t3 ")
                                     .append("   where   t1.poduzece = ? ")
                                     .append("   and   t1.godizd   = ? ")
                                     .append("   and   t1.sifskla  = ? ")
                                     .append("   and   t1.brojizd  = ? ")
                                     .append("   and   t1.sifprom  = t2.sifprom ")
                                     .append("   and   t1.poduzece = t2.poduzece ")
                                     .append("   and   t3.poduzece = t1.poduzece ")
                                     .append("   and   t3.godizd   = t1.godizd")
                                     .append("   and   t3.sifskla  = t1.sifskla  ")
                                     .append("   and   t3.kolizl  != 0 ")
                                     .append("   and   t3.brojizd  = t1.brojizd")
                                     .append(" order by 1,7 ")
                          
                            .toString();
	     
	   System.out.println(new StringBuilder("citammmmmmm").append(sql).toString()); 
	   // Parameters are parsed from the argument strings; a non-numeric one throws and is only
	   // printed by the catch below.
	   PreparedStatement stmt_read = con.prepareStatement(sql);
	   stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
	   stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
	   stmt_read.setInt(3, Integer.parseInt(w_prostor.trim()));
	   stmt_read.setInt(4, Integer.parseInt(w_racun.trim()));
	   ResultSet rs = stmt_read.executeQuery();
 
	   //citaj prvo
	
	   wbrojac = 999;
	    // At most 999 items are loaded, matching the row count of jt.
	    int i = 0;
	    for (i = 0; ((i < wbrojac) && (rs.next())) ; i++)
	    {
	      //citaj podatke ako ih ima

         if (i == 0){
       	  	 	  // The document date comes from args[14], not from the stored header: characters
       	  	 	  // 0–1 are the day, 3–4 the month and from 6 the year, and the month is reduced
       	  	 	  // by 1 because Calendar months start at 0. A string too short for these slices
       	  	 	  // throws and stops the loading loop.
       	  	 	  ddd = w_datfak;	
       	  	 	  dday   = ddd.substring(0,2);
           		  dmonth = ddd.substring(3,5);
           		  dyear  = ddd.substring(6);

                     
                     // Calendar.getInstance keeps the current time of day; only the date part
                     // survives the later text slicing.
                     Calendar calendar = Calendar.getInstance();                            
                     calendar.set(Integer.parseInt(dyear) ,Integer.parseInt(dmonth)-1,Integer.parseInt(dday));         
	            w_datizd.setValue(calendar.getTime()); 
	            w_brojizd.setValue(new Integer(insert_brojizd));
	            w_sifpart.setValue(new Integer(rs.getString("sifpart")));
	            w_rabgla.setValue(new Double(rs.getString("rabgla")));
	            w_sifprom.setValue(new Integer(rs.getString("sifprom")));
	            w_siftrg.setValue(new Integer(rs.getString("siftrg")));
	            w_primka.setValue(new Integer(rs.getString("bropri")));
	            w_obracpp.setValue(new Integer(rs.getString("obracpp")));
	            w_dvo.setValue(new Integer(rs.getString("rokdvo")));
	            w_nacin_otp.setValue(rs.getString("nacotp"));
	            // The stored comment gets args[15] appended after a space; a NULL comment becomes
	            // the text null through String.valueOf.
	            w_komentar.setText(new StringBuilder(String.valueOf(rs.getString("komentar"))).append(" ").append(args[15].trim()).toString());  
   
	       
         }
         System.out.println(new StringBuilder("-------->").append(rs.getString("brstaiz")).toString());
    
         // Column 1 receives the article code as text, and a non-empty value there is what the
         // conversion loops treat as an item to process. The Integer and Double constructors parse
         // the column text and throw on NULL values, which stops the load at that row.
         jt.setValueAt( new Integer( i+1), i, 0);
         jt.setValueAt( rs.getString("sifart"), i, 1);
         jt.setValueAt( new Integer(rs.getString("sifart")), i, 2);
         jt.setValueAt( rs.getString("nazart"), i, 3);
       	     jt.setValueAt( rs.getString("jm"), i, 4);
       	     jt.setValueAt( new Double(rs.getString("kolizl")), i, 5);
       	     jt.setValueAt( new Double(rs.getString("vpcije")), i, 6); 
       	     jt.setValueAt( new Double(rs.getString("rabsta")), i, 7); 

       	 	    
	    }//for i
	    rs.close();

	    stmt_read.close();
	
	   
	 }  
     catch(Exception sqle){
  	     sqle.printStackTrace();   
         System.out.println(sqle.getMessage());
	  }
	  	
  
	return true;	 
 }	
	
	/**
	 * Looks up the shop's name through ttrgovin.sifpart into tpartner for the shop code in
	 * w_siftrg. Returns false and shows a message when no row matches; an exception is printed and
	 * the method returns true.
	 */
	private boolean citaj_trgovinu(){
	  //citam naziv trgovine

	  con = IniXml.getConnection();

       String sql ="";

		 try{
	  	  sql = new StringBuilder("select t1.poduzece, ")
                                  .append("       t1.siftrg  , ")
                                  .append("       t1.sifpart , ")
                                  .append("       t2.nazpart1    ")
                                  .append("from ttrgovin t1 ,tpartner t2 ")
                                  .append("where t1.poduzece = ? and  ")
                                  .append("      t2.poduzece = ? and  ")
                                  .append("      t1.siftrg   = ? and  ")
                                  .append("      t1.sifpart = t2.sifpart ")
                                  .append(" order by 1,2")
                                    
                                         
                            .toString();    
  
       
          
	      PreparedStatement stmt_read = con.prepareStatement(sql);
	      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
	      stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
	      // Uses the shop code that citaj_izdatnicu placed into w_siftrg.
	      stmt_read.setInt(3, Integer.parseInt(w_siftrg.getText().trim()));
	      ResultSet rs = stmt_read.executeQuery();
	   
	
	      if (rs.next()) {
	    	  w_naztrg.setValue(rs.getString("nazpart1"));
	    	  rs.close();
	      	  stmt_read.close();
		 		
	      return true;	      	  
	      }
	      else {

		      poruka.setForeground(Color.red);
			  poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
			  w_naztrg.setValue("Trgovina misteriozno nestala !! ");
			  w_siftrg.requestFocus();
	        
    	      rs.close();

      		  stmt_read.close();
      		  return false;
	      }
         }  
         catch(Exception sqle){
              sqle.printStackTrace();   
              System.out.println(sqle.getMessage());
      		  return true;
      	  }
      	  	
	}
	
    
	/**
	 * Looks up the warehouse name for w_sifskla in tskladis; returns false with a message when
	 * missing, and true after printing when an exception occurs.
	 */
	private boolean citaj_skladiste(){
	  //citam naziv skladista

	  con = IniXml.getConnection();

       String sql ="";

		 try{
	  	  sql = new StringBuilder("select sifskla, ")
                                  .append("       nazskla   ")
                                  .append(" from tskladis  ")
                                  .append("where poduzece = ?")
                                  .append(" and   sifskla   = ?")
                                  .append(" order by 1,2")
                            .toString();    
  
       
          
	      PreparedStatement stmt_read = con.prepareStatement(sql);
	      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
	      stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
	      ResultSet rs = stmt_read.executeQuery();
	   
	
	      if (rs.next()) {
	    	  w_nazskla.setValue(rs.getString("nazskla"));
	    	  rs.close();
	      	  stmt_read.close();
		 		
	      return true;	      	  
	      }
	      else {

		      poruka.setForeground(Color.red);
			  poruka.setText(Fun.Convert("Skladiste misteriozno nestalo !! "));
			  w_nazskla.setValue("Skladiste misteriozno nestalo !! ");
			  w_sifskla.requestFocus();
	        
    	      rs.close();

      		  stmt_read.close();
      		  return false;
	      }
         }  
         catch(Exception sqle){
              sqle.printStackTrace();   
              System.out.println(sqle.getMessage());
      		  return true;
      	  }
      	  	
	}
    
	
	
	/**
	 * Accepts only tvrprom rows with oznaka 2 for the source's transaction type; when found it
	 * fills the name and the four tvrprom_ flags, otherwise it shows a message and returns false.
	 * An exception is printed and returns true.
	 */
	private boolean citaj_sifprom(){
		  //citam vrstu prometa

		  con = IniXml.getConnection();

	       String sql ="";

			 try{
		  	  sql = new StringBuilder("select * from tvrprom where   ")
                                        .append("    poduzece = ? ")
                                        .append( "and  oznaka   =  2 ")
                                        .append( "and  sifprom  = ?")
                            .toString();    
	
	       
          
		      PreparedStatement stmt_read = con.prepareStatement(sql);
		      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
		      stmt_read.setInt(2, Integer.parseInt(w_sifprom.getText().trim()));
		      ResultSet rs = stmt_read.executeQuery();
		   
		
		      if (rs.next()) {
	
                      // Columns are read by position: 3 is the name and 4 to 7 are parsed as ints
                      // into the tvrprom_ fields, so a NULL there throws into the catch.
                      w_nazprom.setValue(rs.getString(3));
                      tvrprom_oznaka   = Integer.parseInt( rs.getString(4));
                      tvrprom_dalicije = Integer.parseInt( rs.getString(5));
                      tvrprom_zalumin  = Integer.parseInt( rs.getString(6));
                      tvrprom_vpcije   = Integer.parseInt( rs.getString(7));

	     		   
    	     rs.close();

	      	  stmt_read.close();
		 	
	         return true;	      	  
		      }
		      else {

			      poruka.setForeground(Color.red);
				  poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));

     	      rs.close();

      		  stmt_read.close();
      		  w_sifprom.requestFocus();
      		  return false;
		      }
	         }  
	         catch(Exception sqle){
	              sqle.printStackTrace();   
	              System.out.println(sqle.getMessage());
     		  return true;
     	  }
		
         	  	
		}
	
	
	

	/**
	 * Loads the partner's name, vlapart and pdvbroj for w_sifpart; vlapart and pdvbroj are later
	 * written to the issue header and the tira row. Returns false when the partner is missing,
	 * true after printing on an exception.
	 */
	private boolean citaj_sifpart(){
		  //citam podatke o partneru

		  con = IniXml.getConnection();

	       String sql ="";

			 try{
		  	  sql = new StringBuilder( " select * from tpartner  where ")
                                        .append("sifpart  = ? ")
                                        .append("and poduzece = ?")
                                        
                            .toString();    
	
	       
          
		      PreparedStatement stmt_read = con.prepareStatement(sql);
		      stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
		      stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
		      ResultSet rs = stmt_read.executeQuery();
		   
		
		      if (rs.next()) {
		    	  w_nazpart1.setValue(rs.getString("nazpart1"));
		    	  w_vlapart = rs.getString("vlapart");
		    	  w_pdvbroj = rs.getString("pdvbroj");
		    	  rs.close();
		      	  stmt_read.close();
			 		
		      return true;	      	  
		      }
		      else {

			      poruka.setForeground(Color.red);
				  poruka.setText(Fun.Convert("Partner ne postoji ! "));
		          w_sifpart.requestFocus();
		        
	    	      rs.close();

      		  stmt_read.close();
      		  return false;
		      }
	         }  
	         catch(Exception sqle){
	              sqle.printStackTrace();   
	              System.out.println(sqle.getMessage());
     		  return true;
     	  }
         	  	
		}
	
	
	/**
	 * Reads iban from the tpartner row whose sifpart and poduzece both equal the company code, so
	 * it returns the company's own partner record; returns an empty string when no row exists or
	 * the query fails, and null when the column is NULL.
	 */
	private String citaj_iban(){
		  //citam IBAN poduzeca iz tabele tpartner

		String result ="";
		
		con = IniXml.getConnection();

	       String sql ="";
	       

           
			 try{
		  	  sql = new StringBuilder( " select * from tpartner  where ")
                                        .append("sifpart  = ? ")
                                        .append("and poduzece = ?")
                                        
                                        
                            .toString();    
	
		     
		      PreparedStatement stmt_read = con.prepareStatement(sql);
		      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
		      stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
		      ResultSet rs = stmt_read.executeQuery();
		   
		
		      if (rs.next()) {
		    	  
		    	  result = rs.getString("iban");
		      }
		      rs.close();
		      stmt_read.close();
		 		
	         }  
	         catch(Exception sqle){
	              sqle.printStackTrace();   
	              System.out.println(sqle.getMessage());
   	         }
	    return result;    	  	
		}
	

	
	
	/**
	 * Loads the tax mode for w_obracpp: its name, the dalipdv flag that switches VAT on or off for
	 * every later amount, and the sifosl and siftran values for tira. A missing row shows a
	 * message and returns false; an exception returns true after printing.
	 */
	private boolean citaj_obracpp(){
	  //citam tip obracuna poreza

	  con = IniXml.getConnection();

       String sql ="";

		 try{
	  	  sql = new StringBuilder("select sifobrac, ")
                                  .append("        nazobrac,  ")
                                  .append("        dalipdv , ")
                                  .append("        sifosl  , ")
                                  .append("        siftran    ")
                                  .append("from tobracpp  where poduzece = ?")
                                  .append(" and sifobrac = ?")
                                  .append(" order by 1,2")
                            .toString();    
  
       
          
	      PreparedStatement stmt_read = con.prepareStatement(sql);
	      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
	      stmt_read.setInt(2, Integer.parseInt(w_obracpp.getText().trim()));
	      ResultSet rs = stmt_read.executeQuery();
	   
	
	      if (rs.next()) {
	    	  w_nazobracpp.setValue(rs.getString("nazobrac"));	   
	    	  tobracpp_dalipdv = rs.getInt("dalipdv");
	          // sifosl keeps its default 8 when the column is 0, while siftran is taken as read
	          // even when 0.
	          if (Fun.myGetInt(rs,"sifosl")!=0) tira_sifosl   = Fun.myGetInt(rs,"sifosl");
              tira_siftran = Fun.myGetInt(rs,"siftran");

	    	  	    	  
	    	  rs.close();
	      	  stmt_read.close();
		 		
	      return true;	      	  
	      }
	      else {

		      poruka.setForeground(Color.red);
			  poruka.setText(Fun.Convert("Tip obracuna poreza misteriozno nestao !! "));
			  w_nazobracpp.setValue("Tip obracuna poreza misteriozno nestao !! ");
			  w_obracpp.requestFocus();
	        
    	      rs.close();

      		  stmt_read.close();
      		  return false;
	      }
         }  
         catch(Exception sqle){
              sqle.printStackTrace();   
              System.out.println(sqle.getMessage());
      		  return true;
      	  }
      	  	
	}
	
	/**
	 * Full conversion returning the new invoice number, or -1 after a rollback. citaj_dalioj must
	 * run first because its flags decide whether the number reads and updates filter by warehouse;
	 * each number is read and advanced before any document row is written, so the header can store
	 * all of them. When w_dali_ira is 1 a 600 number is also drawn, the first processed item
	 * creates or updates the tira row, and after commit the invoice is passed to
	 * Vp03p99_11.proknjizi_fakturu_u_iru.
	 */
	public int pretvorba (){
				int result = 0;  
		        con = IniXml.getConnection();
		        try {          	
		        // Auto-commit off groups the following statements on con into one unit; it is
		        // switched back on at the end of both the success and the failure path.
		        con.setAutoCommit(false);

			    System.out.println("INSERTISEM");
			    
			    // Each helper reports failure by returning false and usually setting w_greska;
			    // turning that into an exception sends control to the single rollback path below.
			    if (!citaj_dalioj()) throw new Exception(new StringBuilder(" Greska kod citaj_dalioj!!\n").append(w_greska).toString());
        		if (!citaj_broj_izdatnice()) throw new Exception(new StringBuilder(" Greska kod citaj_broj_izdatnice !!\n").append(w_greska).toString());
        		if (!update_broj_izdatnice()) throw new Exception(new StringBuilder(" Greska kod update_broj_izdatnice !!\n").append(w_greska).toString());
        		
        		// The invoice number (code 310) is drawn and advanced only on this path;
        		// pretvorba_i skips it.
        		if (!citaj_broj_fakture()) throw new Exception(new StringBuilder(" Greska kod citaj_broj_fakture !!\n").append(w_greska).toString());
        		if (!update_broj_fakture()) throw new Exception(new StringBuilder(" Greska kod update_broj_fakture !!\n").append(w_greska).toString());
        		
        		// citaj_broj and update_broj throw on failure instead of returning false, which
        		// reaches the same catch.
        		if (w_dali_ira==1){
                    if (!citaj_broj()) throw new Exception(new StringBuilder(" Greska citaj_broj !!\n").append(w_greska).toString());
                    if (!update_broj()) throw new Exception(new StringBuilder(" Greska update_broj !!\n").append(w_greska).toString());
        		}
                
                
        		// The header is written once all numbers are known, because it stores
        		// insert_brojizd, insert_brojfak and insert_redbri.
        		if (!dodaj_glavu_izdatnice())  throw new Exception(new StringBuilder(" Greska kod dodaj_glavu_izdatnice !!\n").append(w_greska).toString());
                
		              // Scans all 999 jt rows and skips those whose column 1 is empty; because
		              // citaj_izdatnicu fills rows without gaps, the processed rows are exactly
		              // the loaded items.
		              wbrojac = 999;
		              int i = 0;
			          insert_brstaiz = 0;
			          // Guards dodaj_ira so the ledger step runs once per conversion.
			          boolean prvi_prolaz = true;
			          
		              for (i = 0; i< wbrojac; i++) {

                 		  
			        	  w_y = i;
			    		  if (jt.getValueAt(w_y, 1).toString().compareTo("") !=0) {
						
			    			  // ctrl_stavku_izdatnice must come first: it records and deletes any
			    			  // item already stored at this position, and dodaj_zalihe subtracts
			    			  // those old values.
			    			  if (!ctrl_stavku_izdatnice()) throw new Exception(new StringBuilder(" Greska kod ctrl_stavku_izdatnice !!\n").append(w_greska).toString());
			    			  if (!dodaj_stavku_izdatnice()) throw new Exception(new StringBuilder(" Greska kod dodaj_stavku_izdatnice !!\n").append(w_greska).toString());
			    			  Fun.MyDebug(new StringBuilder(" dodo stavku--").append(tartikli_ambalaza).append("---").toString());
			    			  // read_art_za_insert, called inside dodaj_stavku_izdatnice, sets
			    			  // tartikli_ambalaza; articles marked U get no stock change. A NULL
			    			  // ambalaza throws here and rolls everything back.
			    			  if (tartikli_ambalaza.compareTo("U") != 0) {
		                          if (!dodaj_zalihe()) throw new Exception(new StringBuilder(" Greska kod  dodaj_zalihe !!\n").append(w_greska).toString());                    

			    			  }
			    			  Fun.MyDebug(" dodo zalihe--");				
		                
			    			  if (w_dali_ira==1){
			    			   // Only the first processed item reaches dodaj_ira, so the tira
			    			   // amounts come from that item's jt row at w_y and the rates loaded
			    			   // for it.
			    			   if (prvi_prolaz){	
			    				   if (!dodaj_ira()) throw new Exception(new StringBuilder(" Greska  dodaj_ira !!\n").append(w_greska).toString());
			    			   }
			    			   prvi_prolaz = false;
		                   }
			    			  Fun.MyDebug(" dodo iruuuu");				
		               		   
			                
			    		  }
		              }//for
		              Fun.MyDebug(" zavrsena petlja stavkiii--");				
		              
		              // Marks the source converted inside the same transaction, so a failure here
		              // also undoes the inserted document.
		              if (!update_ponuda())  throw new Exception(new StringBuilder(" Greska kod update_ponuda !!\n").append(w_greska).toString());
	         
		              // Captured before commit; this is the value returned on success.
		              result = insert_brojfak;

		              // The posting call runs after commit, so it cannot undo the committed
		              // document; an exception from it still reaches the catch below, which rolls
		              // back nothing further and returns -1.
		              con.commit();
		              
				
				    if (w_dali_ira == 1){
				    	
					     String[] par   = { "", "", "", "", "", "","","","","","","" };
					     par[0] = w_poduzece;
					     par[1] = w_nivo;
					     par[2] = w_skladiste;
					     par[3] = w_trgovina;
					     par[4] = w_godina;
					     par[5] = w_status;
					     par[6] = w_operater;
					     par[7] = new StringBuilder(String.valueOf(insert_brojfak)).toString();

				    	// par[7] carries the committed invoice number; the other used slots repeat
				    	// the startup parameters and the rest stay empty strings.
				    	Vp03p99_11.proknjizi_fakturu_u_iru(par);
				    }

		        }	    	    	
		        catch (Exception E)
		        {
		        	try {
					                  // Rollback and restoring auto-commit come before the dialog
					                  // so the connection is usable again even if showing the
					                  // error fails; any exception here is swallowed.
					                  con.rollback();
					                  con.setAutoCommit(true);
					                  System.out.println(new StringBuilder("rollback ").append(w_greska).toString());
					                  Greska(E.getLocalizedMessage());
		        	}
		                  catch (Exception E1)
		                  {
		                	  ;
		                  }		                  	
		        // -1 tells the caller that no invoice was committed.
		        return -1;	
		        }

    	
		        // Restores auto-commit after success; errors here are ignored.
		        try {con.setAutoCommit(true);}catch (Exception E2){;}
		        return             (result);		  

	}
	

	/**
	 * Converts the source into an issue document only: the same steps as pretvorba without the
	 * invoice number, the tira ledger and the posting call. Returns true after commit, or false
	 * after rollback and an error dialog. The header column brojfak receives the current
	 * insert_brojfak field value, which is 0 unless pretvorba ran earlier in this frame.
	 */
	private boolean pretvorba_i (){
	 //pretvorba ponude u izdatnicu
	 	        try {          	
	 	        // Auto-commit off lets the rollback below cover the number increment, the header,
	 	        // the items, the stock changes and the status update.
	 	        con.setAutoCommit(false);
	 	        Fun.MyDebug("INSERTISEM - pretvorba_i !!!");
	 	        
	 	    	// citaj_dalioj must run before the number read so the 300 flag decides whether the
	 	    	// number is per warehouse.
	 	    	if (!citaj_dalioj()) throw new Exception(" Greska kod pretvorbe u izdatnicu - citaj_dalioj !!\n"+ w_greska);
	            if (!citaj_broj_izdatnice()) throw new Exception(" Greska kod pretvorbe u izdatnicu - citaj_broj_izdatnice !!\n"+ w_greska);
	            if (!update_broj_izdatnice()) throw new Exception(" Greska kod pretvorbe u izdatnicu  - update_broj_izdatnice !!\n"+ w_greska);

	            // Written before the loop because the items and the status update use the number
	            // stored here.
	            if (!dodaj_glavu_izdatnice())  throw new Exception(" Greska kod pretvorbe u izdatnicu - dodaj_glavu_izdatnice !!\n"+ w_greska);

        		              // Same 999-row scan as in pretvorba; an empty column 1 ends nothing,
        		              // it only skips the row.
        		              wbrojac = 999;
		              int i = 0;
			          insert_brstaiz = 0;
		              for (i = 0; i< wbrojac; i++) {

  		                         
			        	  w_y = i;
			    		  if (jt.getValueAt(w_y, 1).toString().compareTo("") !=0) {
                                   
			    		      // ctrl_stavku_izdatnice must precede the insert because it sets
			    		      // old_kolicina and old_mpcije, which the stock update subtracts.
			    		      if (!ctrl_stavku_izdatnice()) throw new Exception(" Greska kod pretvorbe u izdatnicu - ctrl_stavku_izdatnice()!!\n"+ w_greska);

			    		      if (!dodaj_stavku_izdatnice()) throw new Exception(" Greska kod pretvorbe u izdatnicu - dodaj_stavku_izdatnice !!\n"+ w_greska);

		                      //azuriraj zalihe

			    		      if (tartikli_ambalaza.compareTo("U") != 0) {
		                          // Articles whose ambalaza is U are issued without touching
		                          // tzalihe_mp.
		                          if (!dodaj_zalihe()) throw new Exception(" Greska kod  pretvorbe u izdatnicu - dodaj_zalihe !!\n"+ w_greska);                    
			    		      }
                			  
			    		  }
		              }//for
		              Fun.MyDebug(" zavrsio for next petlju ");
		              
		              // Sets statusdo to 1, so ctrl_ponuda rejects this source in any later
		              // window.
		              if (!update_ponuda())  throw new Exception(" Greska kod pretvorbe u izdatnicu !!\n"+ w_greska);
	         
		              con.commit();
		              
		        }	    	    	
		        catch (Exception E)
		        {
		        	try {
					                  // Rollback and auto-commit restore run before the dialog;
					                  // errors while doing so are swallowed and the method still
					                  // returns false.
					                  con.rollback();
					                  con.setAutoCommit(true);

					                  System.out.println(E.toString());
					                  System.out.println("rollback  "+ w_greska);
					                  Greska(E.getLocalizedMessage());
		        	}
		                  catch (Exception E1)
		                  {
		                	  ;
		                  }		                  	
		        return false;	
		        }
                 try { 
			       con.setAutoCommit(true);}
				   catch (Exception E2){;}
		        
		        return              (true);		  

	}
	


	
	/**
	 * Two lookups for one article: tartikli gives sifpor and ambalaza, then tporstop gives the
	 * newest rate row for that sifpor whose datum_vazenja is on or before the document date. The
	 * second query runs only after the first found the article; a missing article, a missing rate
	 * row or any exception returns false.
	 */
	private boolean read_art_za_insert (String sifart){
	 //citam artikal i vazece porezne stope
	
	 con = IniXml.getConnection();

	 String sql ="";

	System.out.println("Artikal artikal");
	String ddd;
	String dday;
	String dmonth;
	String dyear;
	String novi_datum;
	
	    	  try{
		  	  sql = new StringBuilder("select t1.sifart ,    ")
                                 .append("          t1.nazart ,    ")
                                 .append("          t1.ambalaza ,    ")
                                 .append("          t1.sifpor  ")
                                 .append("from tartikli t1 ")
                                 .append("   where          t1.sifart    = ? ")
                                 .append("    and     t1.poduzece  = ?")
                                           
                            .toString();    
	    
 	  	            System.out.println(sql);
		            PreparedStatement stmt_read = con.prepareStatement(sql);
		            // The code is the text of jt column 2 passed by dodaj_stavku_izdatnice;
		            // non-numeric text throws and returns false.
		            stmt_read.setInt(1, Integer.parseInt(sifart.trim()));
		            stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
		            ResultSet rs = stmt_read.executeQuery();
		            
		
		            if (rs.next()) {



                      System.out.println("Artikallllllllll");
    
                      // sifpor is parsed as an int, so a NULL value throws into the catch and
                      // returns false.
                      tartikli_sifpor     = Integer.parseInt( rs.getString("sifpor"));
                      tartikli_ambalaza     = rs.getString("ambalaza");

    	 		   
	               	  stmt_read.close();
	               	  
	               	  ddd = " ";
		       		  dday = " ";
		       	      dmonth= " ";
	   	      			        
	                  dyear = " ";
	                  novi_datum  = " ";
		              
	               	  

	            } 
		      else {

				      poruka.setForeground(Color.red);
					  poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
	                  stmt_read.close();
		      		  return false;
			      }
		         }
		         catch(Exception sqle){
		              sqle.printStackTrace();   
		              System.out.println(sqle.getMessage());
		              w_greska=sqle.getMessage();
	         		    return false;
	         }	  		
	
	         
	         
	 try{
	 
	   try {
	    // Builds yyyy-mm-dd from the w_datizd text; if slicing fails the locals keep the
	    // placeholder spaces set above, and java.sql.Date.valueOf then throws, which returns
	    // false.
	    ddd = w_datizd.getText().trim();        		        		 
	    dday   = ddd.substring(0,2);
	    dmonth = ddd.substring(3,5);
	    dyear  = ddd.substring(6);
	   }
	   catch (Exception sqlf){
			 System.out.println(sqlf);
	   }
	    novi_datum = new StringBuilder(String.valueOf(dyear)).append("-").append(dmonth).append("-").append(dday).toString();
		 
	   con = IniXml.getConnection();
 	   // Ordering by datum_vazenja descending and reading only the first row picks the rate set in
 	   // force on the document date: of several rows starting on or before that date, the most
 	   // recent one wins, and rows starting later are excluded by the <= condition.
 	   sql = new StringBuilder("select * from tporstop where        sifpor   = ?")
                                .append("  and  poduzece =    ?")
                                .append("  and  datum_vazenja <=  ?")
                                .append(" order by datum_vazenja desc")
                            
                             .toString();

            
           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setInt(1, tartikli_sifpor);
           stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
           stmt_read.setDate(3, java.sql.Date.valueOf(novi_datum));
           ResultSet rs = stmt_read.executeQuery();
           
		   if (rs.next()){
                         System.out.println("Naso porezzzz");

		  	                // Every stopa and oznaka is parsed or trimmed from text, so a NULL in
		  	                // any of the eight columns throws and the method returns false.
		  	                tporstop_stopa1  = Double.parseDouble( rs.getString("stopa1").trim());
                            tporstop_oznaka1 = rs.getString("oznaka1").trim();   	    	  	                         
                            tporstop_stopa2  = Double.parseDouble( rs.getString("stopa2").trim());
                            tporstop_oznaka2 = rs.getString("oznaka2").trim();   	    	  	                         
                            tporstop_stopa3  = Double.parseDouble( rs.getString("stopa3").trim());
                            tporstop_oznaka3 = rs.getString("oznaka3").trim();   	    	  	                         
                            tporstop_stopa4  = Double.parseDouble( rs.getString("stopa4").trim());
                            tporstop_oznaka4 = rs.getString("oznaka4").trim();   	    	  	                         
 			   	    	               				   	    	  	                         


           	  
	      	  stmt_read.close();
	  		  return true;
	    }
	       else{
		      // A missing rate row aborts the item with a message naming the tax code.
		      poruka.setForeground(Color.red);
			  poruka.setText(Fun.Convert(new StringBuilder("Za {ifru poreza ").append(tartikli_sifpor).append(" ne  postoje prijavljene stope !").toString()));
              stmt_read.close();
	  		  return false;
		   }

	 }
     catch(Exception sqle){
          sqle.printStackTrace();   
          System.out.println(sqle.getMessage());
   	      return false;
   	 }
	
	}
	
	/**
	 * Marks the source header converted: statusdo becomes 1 and both bropri and brojfak receive
	 * the new issue number insert_brojizd, keyed by w_sifskla and w_ponuda. An update that matches
	 * no row still returns true; only an exception returns false.
	 */
	private boolean update_ponuda (){  
		   	//oznacavam ponudu kao pretvorenu

		   con = IniXml.getConnection();
	
	       try {
	           String sql1 = "update tpredgla_vp ";
	           sql1      += "   set statusdo = ?,   ";
	           sql1      += "      bropri   = ?,   ";
	           sql1      += "      brojfak  = ?    ";
	           sql1      += "   where           poduzece  = ?";
	           sql1      += " and     sifskla   = ?";
	           sql1      += " and     godizd    = ?";
	           sql1      += " and     brojizd   = ?";
	           
     
               PreparedStatement stmt = con.prepareStatement(sql1);             
               // statusdo 1 is the value ctrl_ponuda treats as already converted.
               stmt.setInt (1, 1 );
               stmt.setInt (2, insert_brojizd);
               stmt.setInt (3, insert_brojizd);
               stmt.setInt (4, Integer.parseInt(w_poduzece.trim()));
               stmt.setInt (5, Integer.parseInt(w_sifskla.getText().trim()));
               stmt.setInt (6, Integer.parseInt(w_godina.trim()));
               stmt.setInt (7, Integer.parseInt(w_ponuda.trim()));
              
               stmt.executeUpdate();        
               stmt.close();

	 		   return  true;	      		
	 		   
            }	    	    	
         	  catch (Exception E)
         	  {
	                 E.printStackTrace();
	                 System.out.println(E.getMessage());
	                 w_greska = E.getMessage();
	          	    return false;
         	  }

	}
	
	
	
	/**
	 * Returns false when the source's statusdo is 1 or the query fails; returns true for any other
	 * status and also when no header row exists, because the not-found branch returns before the
	 * status check.
	 */
	private boolean ctrl_ponuda (){   

	   int w_statusdo = 0;
	   con = IniXml.getConnection();
	
       String sql ="";

	 	  try{
		  	  sql = new StringBuilder("select statusdo       ")
                                        .append(" from tpredgla_vp   ")
                                        .append("   where          poduzece  = ?")
                                        .append(" and     sifskla   = ?")
                                        .append(" and     godizd    = ?")
                                        .append(" and     brojizd   = ?")
                            .toString();    
  
       
          
	      PreparedStatement stmt_read = con.prepareStatement(sql);
	      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
	      stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
	      stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
	      stmt_read.setInt(4, Integer.parseInt(w_ponuda.trim()));
	      ResultSet rs = stmt_read.executeQuery();
	   
	
	      // statusdo is parsed from text, so a NULL value throws into the catch and returns false.
	      if (rs.next()) {
	    	  w_statusdo = Integer.parseInt(rs.getString("statusdo"));
	      	  stmt_read.close();
		 		
	      }
	      else {
	    	  
	    	  // The assignment is followed at once by return true, so a missing source passes this
	    	  // check.
	    	  w_statusdo= 1;
	      	  stmt_read.close();
	      	  return true;

	      }
         }  
         catch(Exception sqle){
              sqle.printStackTrace();   
              System.out.println(sqle.getMessage());
              w_greska=sqle.getMessage();
     		  return false;
     	  }
         
     // Sets both the visible message and w_greska, although the constructor only reads the boolean
     // result.
     if (w_statusdo == 1){	      	  
		 poruka.setForeground(Color.red);
		 poruka.setText(Fun.Convert("Dokument je ve\u0107 pretvoren u izdatnicu! "));
  	     w_greska=Fun.Convert("Dokument je ve\u0107 pretvoren u izdatnicu! ");
	     return false;
     }else
	   return true;
	}
	
	
	
	/**
	 * Looks in tizdsta_vp for an item already stored under the target number insert_brojizd at
	 * position jt column 0 (the 1-based row number), keeps its quantity and value in old_kolicina
	 * and old_mpcije, then deletes it. With a freshly drawn number usually nothing is found and
	 * both values are 0. The position matches the brstaiz assigned by dodaj_stavku_izdatnice
	 * because filled rows start at row 0 without gaps.
	 */
	private boolean ctrl_stavku_izdatnice (){ 	 
	 
		 con = IniXml.getConnection();
		
		 String sql ="";

		 	  try{
			  	  sql = new StringBuilder("select *          ")
                                            .append(" from tizdsta_vp   ")
                                            .append("   where          poduzece  = ?")
                                            .append(" and     sifskla   = ?")
                                            .append(" and     godizd    = ?")
                                            .append(" and     brojizd   = ?")
                                            .append(" and     brstaiz   = ?")
                                
                                .toString();    
	  
	       
	          
		      PreparedStatement stmt_read = con.prepareStatement(sql);
		      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
		      stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
		      stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
		      stmt_read.setInt(4, insert_brojizd);
		      // jt column 0 holds the row number as text, so this is always a positive integer.
		      stmt_read.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 0).toString().trim()));
		      ResultSet rs = stmt_read.executeQuery();
		   
		
		      if (rs.next()) {
		    	  
                  // Both columns are parsed from text, so a NULL quantity or price throws and
                  // returns false.
                  old_kolicina = Double.parseDouble( rs.getString("kolizl"));	     		     
                  old_mpcije = Double.parseDouble( rs.getString("vpcije")) *   Double.parseDouble( rs.getString("kolizl"));	     	 	
		    	 		 
		   		 double pom = 0;BigDecimal b =new BigDecimal(0); BigDecimal a=new BigDecimal(0);
		    	 
		    	 // The old value is vpcije × kolizl rounded to 2 decimals half up (setScale mode 4
		    	 // is ROUND_HALF_UP); for example 2.5 × 4.333 = 10.8325 is stored as 10.83.
		    	 pom = old_mpcije;
		    	 a = new BigDecimal(pom);
		    	 b = a.setScale(2,4);
		    	 old_mpcije = b.doubleValue();
		    	 
		    		      			   		    	 
		    	  stmt_read.close();
			 		
	          	  
		      }
		      else {
		    	  
		    	  // No stored item means the stock update adds only the new item.
		    	  old_kolicina = 0;
		    	  old_mpcije = 0;
		    	  
		    	  stmt_read.close();

		      }
	  	 }	    	    	
	 	  catch (Exception E)
	 	  {
	          	 E.printStackTrace();
	          	 System.out.println(E.getMessage());
		         w_greska=E.getMessage();
		         return false;
	 		  }
	    
	 	  
	 	  try{
	 		  	
		  	    con = IniXml.getConnection();
                // The delete runs whether or not an item was found; with nothing stored it affects
                // no rows.
                PreparedStatement stmt = con.prepareStatement(new StringBuilder("delete from  tizdsta_vp   ")
                                                                               .append("   where          poduzece  = ?")
                                                                               .append(" and     sifskla   = ?")
                                                                               .append(" and     godizd    = ?")
                                                                               .append(" and     brojizd   = ?")
                                                                               .append(" and     brstaiz   = ?")
                                                                               
                                                                      .toString());
                stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
                stmt.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
                stmt.setInt(3, Integer.parseInt(w_godina.trim()));
                stmt.setInt(4, insert_brojizd);
                stmt.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 0).toString().trim()));
                System.out.println(stmt);
                stmt.executeUpdate();
	 		  	stmt.close();
	 		  	
		    }
	 		  catch(Exception sqle){
	 	         sqle.printStackTrace();
   		         System.out.println(sqle.getMessage());
   		         w_greska=sqle.getMessage();
   		         return false;
   		  }
	
		    return true;	  	  	
	 		      	    
 	}
	
	
	
	/**
	 * Inserts jt row w_y as item insert_brstaiz of the new document into tizdsta_vp and leaves
	 * new_kolicina and new_mpcije for the stock update. It first loads the article's tax data
	 * through read_art_za_insert, then looks up the article's purchase reference in tcijene for
	 * this warehouse and, if one exists, the purchase item in tprista_vp for its price and margin,
	 * which feed column 11. Missing purchase data leaves price and margin at 0 instead of failing.
	 */
	private boolean dodaj_stavku_izdatnice (){
    	
	 int w_bropri   = 0;
	 int w_brstapri = 0;
	 String w_datpri="";

       	try {

       		// This fills tartikli_sifpor, tartikli_ambalaza and the tporstop_* rates used below.
       		if (!read_art_za_insert(jt.getValueAt(w_y, 2).toString().trim())) return false;
		
       		//pronadi zalihu od primke od koje dajemo robu
        
               con = IniXml.getConnection();

                // The tcijene lookup runs in its own try, so its errors never abort the item.
                String sql ="";

                        try{
                                  // tcijene is filtered with siftrg equal to the warehouse code
                                  // w_sifskla; only the first matching row is used.
                                  sql = new StringBuilder("select bropri   ,    ")
                                                                .append(" brstapri ,    ")
                                                                .append(" datpri     ")
                                                                .append(" from tcijene   ")
                                                                .append("    where          sifart    = ?")
                                                                .append("    and   poduzece  = ? ")
                                                                .append("    and   siftrg  = ?")
                                                    .toString();    

                              
                          
                              PreparedStatement stmt_read = con.prepareStatement(sql);
                              stmt_read.setInt(1, Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()));
                              stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
                              stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
                              ResultSet rs = stmt_read.executeQuery();
                           
                
                              if (rs.next()) {
                                        w_bropri   = Integer.parseInt(rs.getString("bropri"));
                                        w_brstapri   = Integer.parseInt(rs.getString("brstapri"));
                                        w_datpri = rs.getString("datpri");
	                                               		 		     
                              }
                              else {
                                        // No price row means no purchase reference, and the
                                        // tprista_vp lookup below is skipped.
                                        w_bropri    = 0;
                                        w_brstapri  = 0;
                              }
                                        
                           
                                stmt_read.close();
                         }
                         catch(Exception sqle){
                              // A failure here is not fatal: both numbers fall back to 0, w_greska
                              // is set, and the insert continues without purchase data.
                              w_bropri = 0;
                              w_brstapri  = 0;
                                              System.out.println("Exeption kod citanja cijena");
                                              w_greska="Exeption kod citanja cijena";
                         }
                         
                 double w_vpcije = 0.0; 
                 double w_marza = 0.0; 
                 double w_calc_rabat = 0.0;
                 
                 con = IniXml.getConnection();

                 // bropri 0 means no purchase reference, so w_vpcije and w_marza stay 0.
                 if (w_bropri != 0){
                        try{
                              // datpri is placed into the SQL as a quoted literal exactly as
                              // tcijene returned it; the other keys are bound parameters.
                              sql = new StringBuilder("select *    from tprista_vp    ")
                                       .append(" where        poduzece    = ?")
                                       .append(" and     sifskla   = ?")
                                       .append(" and     bropri    = ?")
                                       .append(" and     brstapri  = ?")
                                       .append(" and     datpri    ='").append(w_datpri).append("'")
                                    .toString();          
                              System.out.println(sql);
                              PreparedStatement stmt_read = con.prepareStatement(sql);
                              stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
                              stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
                              stmt_read.setInt(3, w_bropri);
                              stmt_read.setInt(4, w_brstapri);
                              ResultSet rs = stmt_read.executeQuery();
                           
                
                              if (!rs.next()) {
                                        System.out.println("Ne postojiiiii");
                              }
                              else{
                                        	// mpcije of the purchase item becomes w_vpcije and
                                        	// jmpmarza becomes w_marza; a missing row leaves both
                                        	// at 0.
                                        	w_vpcije   = Fun.myGetDouble(rs,"mpcije");	 	
		                                    w_marza   = Fun.myGetDouble(rs,"jmpmarza");	 	
                              }
                                stmt_read.close();
                         }
                         catch(Exception sqle){
                                         System.out.println(new StringBuilder("NEMA cijeneee").append(sqle.getMessage()).toString());
                         }        	 
                 }      	 
                   
                 
                   double pom = 0;BigDecimal b =new BigDecimal(0); BigDecimal a=new BigDecimal(0);
            	   new_kolicina = 0;
                   new_mpcije   = 0 ;
                   // Item numbers start at 1 because the counter was reset to 0 before the loop.
                   insert_brstaiz += 1;

   		           // The discount percent is kept in a field because the ledger methods reuse it
   		           // for the same row.
   		           temp_rabsta = Double.parseDouble( jt.getValueAt(w_y, 7).toString());
    		           
                   
                   //radi insert tizdsta_vp
       	  	    con = IniXml.getConnection();

   		           // 25 positional parameters bound by index in the table's column order;
   		           // parameters 13 to 18 are bound out of sequence below but all of them are set.
   		           PreparedStatement stmt = con.prepareStatement("insert into tizdsta_vp values (  ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,? )");
                   stmt.setInt(1, Integer.parseInt(w_poduzece));
                   stmt.setInt(2, insert_brojizd);
                   stmt.setInt(3, Integer.parseInt(w_godina));
                   stmt.setInt(4, insert_brstaiz);
                   stmt.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 2).toString()));
                   // Parameter 6 is the document date rebuilt as yyyy-mm-dd from the w_datizd
                   // text; a failure is only printed here.
                   try{
                       ddd = w_datizd.getText();        		        		 
                       dday   = ddd.substring(0,2);
                       dmonth = ddd.substring(3,5);
                       dyear  = ddd.substring(6);
                       novi_datum = new StringBuilder(String.valueOf(dyear)).append("-").append(dmonth).append("-").append(dday).toString();
                      stmt.setDate (6 , java.sql.Date.valueOf(novi_datum));
                   }
                   catch (Exception sqlf){
                        System.out.println(sqlf);
                   }
                   stmt.setInt(7, Integer.parseInt(w_sifpart.getText()));
                   stmt.setInt(8, Integer.parseInt(w_sifprom.getText()));
                   stmt.setInt(9, Integer.parseInt(w_sifskla.getText()));
                   // Parameter 10 is the issued quantity from jt column 5; parameters 7 to 9 are
                   // partner, transaction type and warehouse from the header fields.
                   stmt.setDouble(10, Double.parseDouble(jt.getValueAt(w_y, 5).toString()));
                   System.out.println("------kolicina--------");
                   System.out.println(new StringBuilder("------kolicina--------").append(Double.parseDouble(jt.getValueAt(w_y, 5).toString())).toString());

                   pom = 0;
                   // Parameter 11 is (purchase margin + sale price − purchase price) × quantity,
                   // bound as computed without rounding. Example: margin 2, price 10, purchase
                   // price 8 and quantity 3 give (2 + 2) × 3 = 12; without purchase data it is
                   // price × quantity.
                   pom = (w_marza + (Double.parseDouble(jt.getValueAt(w_y, 6).toString())-w_vpcije))
                                                  * Double.parseDouble(jt.getValueAt(w_y, 5).toString());
                   b =new BigDecimal(0);
                   a = new BigDecimal(pom);
                   b = a.setScale(2,4);
                   stmt.setDouble(11, pom);
                   stmt.setDouble(12, Double.parseDouble( jt.getValueAt(w_y, 6).toString()));
                   stmt.setDouble(13, 0.0);
                   stmt.setDouble(15, 0.0);
                   stmt.setDouble(16, 0.0);

                   
                   // Parameter 17 stores the rate only when the tax mode applies VAT, otherwise 0.
                   if (tobracpp_dalipdv== 1)
                     stmt.setDouble(17, tporstop_stopa1);
                   else
                     stmt.setDouble(17, 0);
                   

                   stmt.setDouble(18, 0);
                   
   	               stmt.setInt(19, tartikli_sifpor);

   	               // Parameter 20 is the discount amount rabsta × price / 100 × quantity, bound
   	               // unrounded and kept in w_calc_rabat for the tax base. Example: 10 % on price
   	               // 10 and quantity 3 gives 3.
   	               pom = 0;
                   pom = (temp_rabsta * 
                         Double.parseDouble( jt.getValueAt(w_y, 6).toString())
                         /100 ) * Double.parseDouble( jt.getValueAt(w_y, 5).toString())
                   ;       
                   b =new BigDecimal(0); a=new BigDecimal(pom);
                   b = a.setScale(2,4);
                   stmt.setDouble(20, pom);
   	               w_calc_rabat = pom;

                   pom = 0;
   	               // Parameter 14 is the tax (price × quantity − discount) × stopa1 / 100, rounded
   	               // to 2 decimals half up, or 0 without VAT. Continuing the example at 25 %: (30
   	               // − 3) × 0.25 = 6.75.
   	               pom = (Double.parseDouble( jt.getValueAt(w_y, 6).toString())
                            * Double.parseDouble( jt.getValueAt(w_y, 5).toString()) - w_calc_rabat
                         )* tporstop_stopa1 / 100;       

     	           b =new BigDecimal(0); a=new BigDecimal(pom);
                   b = a.setScale(2,4);
                   
                   if (tobracpp_dalipdv == 1)
                         stmt.setDouble(14, b.doubleValue());
                   else
                         stmt.setDouble(14, 0);                     
                                   	                        
   	               // Parameter 21 is the discount percent, 22 and 23 the name and unit text from
   	               // jt, 24 and 25 constants.
   	               stmt.setDouble(21, temp_rabsta);
   	               System.out.println(new StringBuilder("rabsta =").append(temp_rabsta).toString());
   	    	       stmt.setString(22, jt.getValueAt(w_y, 3).toString());
   	    	       stmt.setString(23, jt.getValueAt(w_y, 4).toString());
   	    	       stmt.setInt(24, 0);
   	               stmt.setString(25, "1");   	    	       

   	    	       poruka.setForeground(Color.green.darker());
		                poruka.setText("Podaci dodani");
		                
		                System.out.println(stmt.toString());
                // A failed insert throws to the catch below, which returns false so the caller
                // rolls back.
                stmt.executeUpdate();
                stmt.close();

   	               // After the insert new_kolicina is the quantity and new_mpcije price × quantity
   	               // rounded to 2 decimals before discount; dodaj_zalihe moves these out of stock.
   	               // Example: 3 × 10 gives 30.
   	               new_kolicina = Double.parseDouble( jt.getValueAt(w_y, 5).toString());
   	               
   	               pom = 0;
                  pom = Double.parseDouble( jt.getValueAt(w_y, 6).toString())
                         * Double.parseDouble( jt.getValueAt(w_y, 5).toString());        
                  b =new BigDecimal(0);
                  a = new BigDecimal(pom);
                  b = a.setScale(2,4);
                   new_mpcije   = b.doubleValue();

                // Keeps the header field showing the new number.
                w_brojizd.setValue(new Integer(insert_brojizd));
  
   	 	  }	    	    	
  	 	  catch (Exception E)
  	 	  {
 	          	 System.out.println(new StringBuilder(" errrorrrrrr").append(con).toString());

                 E.printStackTrace();   
   	             System.out.println(E.getMessage());
   	             w_greska=E.getMessage();
   	     		    return false;
  	 		  }

   	  System.out.println("retunisem true");
   	 	    return true;	      	    
  	}

	/**
	 * Reads the stock row for company, warehouse (siftrg bound to w_sifskla), year and article
	 * from tzalihe_mp and either updates it through upd_zalihe or inserts one through ins_zalihe,
	 * both using the old and new item values. Returns false when the read or either branch fails.
	 */
	private boolean dodaj_zalihe(){   
		   //azuriram postojecu ili dodajem novu zalihu artikla

		   con = IniXml.getConnection();
		
	       String sql ="";

		 	  try{
			  	  sql = new StringBuilder("select kolzal ,  ")
                                            .append("            vrizal ,  ")
                                            .append("            kolizl ,  ")
                                            .append("            vriizl  ")
                                            .append("         from tzalihe_mp     where poduzece  = ?")
                                            .append("   and siftrg    = ?")
                                            .append("   and godzal    = ?")
                                            .append("   and sifart    = ?")
                                .toString();    
	  
	        
	          
	      PreparedStatement stmt_read = con.prepareStatement(sql);
	      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
	      stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
	      stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
	      stmt_read.setInt(4, Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()));
	      ResultSet rs = stmt_read.executeQuery();
	      
		  // Zeroed before the read so a missing row lets ins_zalihe start from zero rather than
		  // from values of an earlier article.
		  tzalihe_kolzal =0;   
		  tzalihe_vrizal =0;  
		  tzalihe_kolizl =0;  
		  tzalihe_vriizl =0;  
		
	      // Only the first matching row is read and updated; all four values are parsed from text,
	      // so a NULL throws into the catch.
	      if (rs.next()) {

			  tzalihe_kolzal = Double.parseDouble( rs.getString(1));   
		  	  tzalihe_vrizal = Double.parseDouble( rs.getString(2));  
		 	  tzalihe_kolizl = Double.parseDouble( rs.getString(3));  
		 	  tzalihe_vriizl = Double.parseDouble( rs.getString(4));  
		 		
		 	  if (!upd_zalihe()) return false; 		 		
		 		
	      }
	      else {
	    	  
	    	  if (!ins_zalihe()) return false;
	    	     		  
	      }
	      
   	   	  rs.close();

	      stmt_read.close();
	
		  return true;
	 	  }		
	         catch(Exception sqle){
	              sqle.printStackTrace();   
	              System.out.println(sqle.getMessage());
	              w_greska=sqle.getMessage();
		          return false;
		         }

			        
	}
	
	/**
	 * Inserts a new stock row with 16 positional values: 2 the article, 3 the warehouse, 4 the
	 * year, 8 and 9 stock quantity and value, 12 and 13 issued quantity and value, 16 the document
	 * date, and zeros or NULL elsewhere. Called only when no row exists, so the tzalihe_ fields
	 * are 0 and stock starts negative. Example: issuing 3 worth 30 with no old item inserts kolzal
	 * −3, vrizal −30, kolizl 3 and vriizl 30.
	 */
	private boolean ins_zalihe (){   

		   con = IniXml.getConnection();
		
	 	  try{
		  	    PreparedStatement stmt = con.prepareStatement("insert into tzalihe_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");
			    stmt.setInt(1, Integer.parseInt(w_poduzece));
			    stmt.setInt(2, Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()));
			    stmt.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
			    stmt.setInt(4, Integer.parseInt(w_godina));
					     try{
						    ddd = w_datizd.getText();        		        		 
						    dday   = ddd.substring(0,2);
						    dmonth = ddd.substring(3,5);
						    dyear  = ddd.substring(6);
						    novi_datum = new StringBuilder(String.valueOf(dyear)).append("-").append(dmonth).append("-").append(dday).toString();
							// Column 5 is bound as NULL; the date string built just before is only
							// used for column 16 below.
							stmt.setDate (5 , null);
					     }
		       			 catch (Exception sqlf){
		       		      System.out.println(sqlf);
		       		      w_greska=sqlf.toString();
		       			 }   	    	
					   stmt.setInt(6, 0);
					   stmt.setInt(7, 0);
					   // Stock moves by old − new and issued totals by new − old, the same rule
					   // upd_zalihe applies.
					   stmt.setDouble(8,  tzalihe_kolzal + old_kolicina - new_kolicina);
					   stmt.setDouble(9,  tzalihe_vrizal   + old_mpcije  - new_mpcije);
					   stmt.setDouble(10, 0.0);
					   stmt.setDouble(11, 0.0);
					   stmt.setDouble(12,  tzalihe_kolizl   - old_kolicina +  new_kolicina);
					   stmt.setDouble(13,  tzalihe_vriizl   - old_mpcije   + new_mpcije);
					   stmt.setInt(14, 0);
					     try{
						    ddd = w_datizd.getText();        		        		 
						    dday   = ddd.substring(0,2);
						    dmonth = ddd.substring(3,5);
						    dyear  = ddd.substring(6);
						    novi_datum = new StringBuilder(String.valueOf(dyear)).append("-").append(dmonth).append("-").append(dday).toString();
							// Column 15 is also NULL.
							stmt.setDate (15 , null);
					     }
		       			 catch (Exception sqlf){
		       		      System.out.println(sqlf);
		       		      w_greska=sqlf.toString();
		       			 }   	    	
				         try{
						    ddd = w_datizd.getText();        		        		 
						    dday   = ddd.substring(0,2);
						    dmonth = ddd.substring(3,5);
						    dyear  = ddd.substring(6);
						    novi_datum = new StringBuilder(String.valueOf(dyear)).append("-").append(dmonth).append("-").append(dday).toString();
							// Column 16 is the document date; if it cannot be rebuilt the failure
							// is only printed here.
							stmt.setDate (16 , java.sql.Date.valueOf(novi_datum));
				         }
	   					 catch (Exception sqlf){
	   		   		      System.out.println(sqlf);
	   		   		      w_greska=sqlf.toString();
	   					 }   
			 		   
		 stmt.executeUpdate();
		 stmt.close();

	 		    return true;	      		
 		    	    	
 		  }
         catch(Exception sqle){
       	   sqle.printStackTrace();   
       	   System.out.println(sqle.getMessage());
       	   w_greska=sqle.getMessage();
             return false;
       	  }
         
         
	   }
	

	/**
	 * Applies the item change to an existing stock row: quantity and value in stock drop by the
	 * new item and rise by the replaced old item, issued totals move the opposite way, and
	 * zadizlaz becomes the document date. Example: kolzal 100 and kolizl 20 with no old item and 3
	 * new give 97 and 23; with an old item of 2 they give 99 and 21.
	 */
	private boolean upd_zalihe (){   

		con = IniXml.getConnection();

	    try {
	        String sql1 = "update tzalihe_mp ";
	        
	        sql1      += "   set kolzal = ?,   ";
	        sql1      += "      vrizal = ?,   ";
	        sql1      += "      kolizl = ?,   ";
	        sql1      += "      vriizl = ?,   ";
	        sql1      += "      zadizlaz = ?   ";
	        
	        sql1      += "   where poduzece  = ?";
	        sql1      += "   and siftrg    = ?";
	        sql1      += "   and godzal    = ?";
	        sql1      += "   and sifart    = ?";
	        
	        
			PreparedStatement stmt = con.prepareStatement(sql1);             
   			   stmt.setDouble(1, (tzalihe_kolzal + old_kolicina - new_kolicina));
   			   stmt.setDouble(2, (tzalihe_vrizal   + old_mpcije  - new_mpcije));
		       stmt.setDouble(3,(tzalihe_kolizl   - old_kolicina +  new_kolicina));
		       stmt.setDouble(4, (tzalihe_vriizl   - old_mpcije   + new_mpcije));
		       // Parameters 6 to 9 form the key; siftrg is matched against the warehouse code, as
		       // in dodaj_zalihe's read.
		       stmt.setInt(6, Integer.parseInt(w_poduzece.trim()));
		       stmt.setInt(7, Integer.parseInt(w_sifskla.getText().trim()));
		       stmt.setInt(8, Integer.parseInt(w_godina.trim()));
		       stmt.setInt(9, Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()));
		       
		       try{
			         ddd = w_datizd.getText();        		        		 
			         dday   = ddd.substring(0,2);
			         dmonth = ddd.substring(3,5);
			         dyear  = ddd.substring(6);
			            novi_datum = new StringBuilder(String.valueOf(dyear)).append("-").append(dmonth).append("-").append(dday).toString();
						// zadizlaz gets the document date converted to yyyy-mm-dd; a conversion
						// failure is only printed here.
						stmt.setDate (5 , java.sql.Date.valueOf(novi_datum));
   		         }
		  		 catch (Exception sqlf){
		  			System.out.println(sqlf);
		  	        w_greska=sqlf.toString();
		  		 }   	    	
			    
		       stmt.executeUpdate();
		       stmt.close();

		       return  true;	      		
	 	  }
	       catch(Exception sqle){
	     	   sqle.printStackTrace();   
	     	   System.out.println(sqle.getMessage());
	     	   w_greska=sqle.getMessage();
	           return false;
	     	  }
		 			
	}
	
	/**
	 * Inserts the issue header into tizdgla_vp from the header fields and the numbers drawn
	 * earlier. It lists 35 columns but only 33 placeholders because punidat and datobr are written
	 * as literal NULL: parameter 17 fills column sysdat, and from parameter 18 on each parameter
	 * fills the column two places further along. Returns false with w_greska set on any exception.
	 */
	private boolean dodaj_glavu_izdatnice(){

	       	try{
 	      	
	        con = IniXml.getConnection();
   
	        PreparedStatement stmt = con.prepareStatement("insert into tizdgla_vp ( "
	   	    
               + "       poduzece  , "
               + "       brojizd   , "
               + "       godizd    , "
               + "       datizd    , "
               + "       sifpart   , "
               + "       vlapart   , "
               + "       sifprom   , "
               + "       datfak    , "
               + "       brojfak   , "
               + "       sifskla   , "
               + "       statusdo  , "
               + "       obracpp   , "
               + "       tippart   , "
               + "       siftipk   , "
               + "       rabgla    , "
               + "       tipizda   , "
               + "       punidat   , "
               + "       sysdat    , "
               + "       datobr    , "
               + "       kamion    , "
               + "       autom     , "
               + "       rokdvo    , "
               + "       nacotp    , "
               + "       izdat     , "
               + "       komentar  , "
               + "       sifval    , "
               + "       siftrg    , "
               + "       bropri    , "
               + "       broobr    , "
               + "       pronal    , "
               + "       zirorac   , "
               + "       autom_sk  , "
               + "       sat_fak   , "
               + "       vrplac    , "
               + "       kor_ime      "
			 		 
               + ") values ("
			 		 
	   		 		+ "   ?,?,?,?,?,  ?,?,?,?,?,  ?,?,?,?,?,  ?,null,?,null,?,  ?,?,?,?,?,"
	   		 		+"  ?,?,?,?,?,  ?,?,?,?,? "
	   	 		  + ") ");	
    
   		   stmt.setInt(1, Integer.parseInt(w_poduzece));
   		   stmt.setInt(2, insert_brojizd);
   		   stmt.setInt(3, Integer.parseInt(w_godina));
           // datizd (parameter 4) and datfak (parameter 8) are both rebuilt from the w_datizd
           // text, so the stored invoice date equals the document date.
           try{
		         ddd = w_datizd.getText();        		        		 
		         dday   = ddd.substring(0,2);
		         dmonth = ddd.substring(3,5);
		         dyear  = ddd.substring(6);
		         novi_datum = new StringBuilder(String.valueOf(dyear)).append("-").append(dmonth).append("-").append(dday).toString();
				 stmt.setDate (4 , java.sql.Date.valueOf(novi_datum));
   		     }
	         catch (Exception sqlf){
	       	   System.out.println(sqlf);
	       	   w_greska=sqlf.toString();
	       	 }   	    	

		    stmt.setInt(5, Integer.parseInt(w_sifpart.getText()));
		    // vlapart from citaj_sifpart must be numeric; NULL or text throws and fails the
		    // insert.
		    stmt.setInt(6, Integer.parseInt(w_vlapart));
		    stmt.setInt(7, Integer.parseInt(w_sifprom.getText()));
            try{
   	              ddd = w_datizd.getText();        		        		 
	              dday   = ddd.substring(0,2);
	              dmonth = ddd.substring(3,5);
             	  dyear  = ddd.substring(6);
             	  novi_datum = new StringBuilder(String.valueOf(dyear)).append("-").append(dmonth).append("-").append(dday).toString();
			      stmt.setDate (8 , java.sql.Date.valueOf(novi_datum));
		     }
			 catch (Exception sqlf){
		   		System.out.println(sqlf);
		   	    w_greska=sqlf.toString();
		   	 }   	    	
			
		    // Parameter 9 is the invoice number; only pretvorba draws one before this call.
		    stmt.setInt(9, insert_brojfak);
            stmt.setInt(10, Integer.parseInt(w_sifskla.getText()));
            stmt.setInt(11, 0);
            stmt.setInt(12, Integer.parseInt(w_obracpp.getText()));
            stmt.setString(13, " ");
            stmt.setInt(14, 0);
            // rabgla is parsed from the field text through MyDouble; statusdo (11) is 0 and
            // tipizda (16) is 1.
            stmt.setDouble(15, MyDouble.parseDouble(w_rabgla.getText()));
		    stmt.setInt(16, 1);
		    
			// Parameter 17 (column sysdat) is the date set into w_sysdat when the frame was built.
			try{
   	              ddd = w_sysdat.getText();        		        		 
	              dday   = ddd.substring(0,2);
	              dmonth = ddd.substring(3,5);
             	  dyear  = ddd.substring(6);
             	  novi_datum = new StringBuilder(String.valueOf(dyear)).append("-").append(dmonth).append("-").append(dday).toString();
			      stmt.setDate (17 , java.sql.Date.valueOf(novi_datum));
		     }
			 catch (Exception sqlf){
		   		System.out.println(sqlf);
		   	    w_greska=sqlf.toString();
		   	 }   	    	
			
            stmt.setString(18, " ");
            stmt.setInt(19, 0);
            // rokdvo and nacotp come from the source header as loaded by citaj_izdatnicu.
            stmt.setInt(20, Integer.parseInt(w_dvo.getText()));
            stmt.setString(21, w_nacin_otp.getText());
		    // izdat receives insert_redbri as text: the 600 sequence on the pretvorba path with
		    // ledger posting, otherwise its current field value.
		    stmt.setString(22, new StringBuilder().append(insert_redbri).toString());
		    stmt.setString(23, w_komentar.getText());
		    stmt.setInt(24, 0);
		    stmt.setInt(25, Integer.parseInt(w_siftrg.getText()));
            // bropri repeats the source's bropri from w_primka, and broobr is args[16].
            stmt.setInt(26,  Integer.parseInt(w_primka.getText()));
		    stmt.setInt(27, insert_broobr);
            stmt.setInt(28, 0);
            // zirorac comes from citaj_iban, which runs its own query during this insert; sat_fak
            // is Fun.MyTime(), vrplac the payment kind and kor_ime the operator from args[6].
            stmt.setString(29, citaj_iban());
            stmt.setInt(30, 0);
            stmt.setInt(31, Fun.MyTime());
            stmt.setInt(32, w_vrplac);
            stmt.setString(33, w_operater);
	         
            poruka.setForeground(Color.green.darker());
		    poruka.setText("Podaci dodani");
		                
		    
		    
            stmt.executeUpdate();
		    
		    
            stmt.close();

    	   
            w_brojizd.setValue(new Integer(insert_brojizd));
                    
        }
        catch(Exception sqle){
      	     sqle.printStackTrace();   
      	     System.out.println(sqle.getMessage());
      	     w_greska=sqle.getMessage();
           return false;
      	  }
  
        return true;
	}
	
	
	/**
	 * Stores insert_brojfak + 1 as the next 310 number, restricted to this warehouse's row when
	 * w_dali_310 is 1. It must follow citaj_broj_fakture so the stored successor belongs to the
	 * number just read. Example: broj 57 is read, the invoice gets 57 and tbroj becomes 58. An
	 * update matching no row still returns true.
	 */
	private boolean update_broj_fakture (){   

		con = IniXml.getConnection();
		String pom="";
		
        try {
        	
			// The oj condition and its fourth parameter are added together so the placeholder
			// count matches the bindings.
			if (w_dali_310 == 1)
			pom = "   and oj        = ?";
			
            String sql1 = "update tbroj         set broj = ? "; 
            sql1      += " where poduzece  = ?";
            sql1      += "   and godina    = ?";
            sql1      += "   and sifdok    =  310 "  ; 
            sql1      += pom;
	        
            PreparedStatement stmt = con.prepareStatement(sql1);
	          
            stmt.setInt(1, insert_brojfak+1);
            stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
            stmt.setInt(3, Integer.parseInt(w_godina.trim()));
            if (w_dali_310 == 1)
            stmt.setInt(4, Integer.parseInt(w_sifskla.getText().trim()));
            
           stmt.executeUpdate();

		   return  true;	      		
			
         }
         catch(Exception sqle){
        	 
	           sqle.printStackTrace();   
	           System.out.println(sqle.getMessage());
	           w_greska=sqle.getMessage();
		       return false;
			}
		 		  	 
	}
	
	
	
	/**
	 * Reads the next invoice number (tbroj code 310) into insert_brojfak, filtered by oj equal to
	 * the warehouse when w_dali_310 is 1. A missing row shows a message and an error dialog and
	 * returns false; an exception returns false with w_greska set.
	 */
	private boolean citaj_broj_fakture(){
		  	       
		    // Uzmi broj iz tabele tbroj
		
		 con = IniXml.getConnection();

	       String sql ="";

    	  try{
		  	  sql = new StringBuilder("select broj   ")
                                .append(" from tbroj  ")
                                  .append(" where poduzece  = ?")
                                .append( "   and godina    = ?")
                                      .append( "   and sifdok    = 310 ")
                                
                            .toString();    
           
           // The oj condition is appended only with the flag, keeping the placeholder count in
           // step with the binding below.
           if (w_dali_310==1)
           {
        	   sql +=  "   and oj        = ?";
           }

	          
		      PreparedStatement stmt_read1 = con.prepareStatement(sql);
		      stmt_read1.setInt(1, Integer.parseInt(w_poduzece.trim()));
		      stmt_read1.setInt(2, Integer.parseInt(w_godina.trim()));
		      if (w_dali_310==1) stmt_read1.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
		      ResultSet rs = stmt_read1.executeQuery();
		   
		
	      if (rs.next()) {	    	  
	   		  // The stored value is the number to use now; update_broj_fakture writes its
	   		  // successor.
	   		  insert_brojfak = Integer.parseInt(rs.getString(1));
	   		  System.out.println(new StringBuilder("broj fakture = ").append(insert_brojfak).toString());
		   		 		
	   		  rs.close();
	      	  stmt_read1.close();
		 		
	          return true;
	      	  
	      }
	      else {

		      poruka.setForeground(Color.red);
			  poruka.setText(Fun.Convert("Broj 310 misteriozno nestao :)) "));
  	          w_greska=Fun.Convert("Broj 310 misteriozno nestao :)) ");
			  rs.close();
			  stmt_read1.close();
			  // This dialog opens inside the helper, before the caller raises its own exception.
			  Greska("Fale brojevi dokumenta !!!! - fatal error !");
			  
			  return false;
	      }
   	    }
   	    catch(Exception sqle){
   	    	
			 sqle.printStackTrace();   
	         System.out.println(sqle.getMessage());
	         w_greska=sqle.getMessage();
			 return false;
			 
			}
		 }   	
	
	
	/**
	 * Stores insert_brojizd + 1 as the next 300 number, restricted to this warehouse when
	 * w_dali_300 is 1; must follow citaj_broj_izdatnice in the same conversion. An update matching
	 * no row still returns true.
	 */
	private boolean update_broj_izdatnice (){   

		con = IniXml.getConnection();
		String pom="";
        try {
        	
			if (w_dali_300 == 1)
			pom = "   and oj        = ?";
			
            String sql1 = "update tbroj         set broj = ? ";  
            sql1      += " where poduzece  = ?";
            sql1      += "   and godina    = ?";
            sql1      += "   and sifdok    =  300 "  ;
            sql1      += pom;
	        
            PreparedStatement stmt = con.prepareStatement(sql1);
	          
            // Example: broj 120 is read, the new document gets 120 and tbroj becomes 121.
            stmt.setInt(1, insert_brojizd+1);
            stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
            stmt.setInt(3, Integer.parseInt(w_godina.trim()));
            if (w_dali_300 == 1)
            stmt.setInt(4, Integer.parseInt(w_sifskla.getText().trim()));
            
           stmt.executeUpdate();

		   return  true;	      		
			
         }
         catch(Exception sqle){
        	 
	           sqle.printStackTrace();   
	           System.out.println(sqle.getMessage());
	           w_greska=sqle.getMessage();
		       return false;
			}
		 		  	 
	}
	
	
	
	/**
	 * Reads the next issue number (tbroj code 300) into insert_brojizd, filtered by oj equal to
	 * the warehouse when w_dali_300 is 1. A missing row shows a message and an error dialog and
	 * returns false.
	 */
	private boolean citaj_broj_izdatnice(){
		  	       
		    // Uzmi broj iz tabele tbroj
		
		 con = IniXml.getConnection();

	       String sql ="";

    	  try{
		  	  sql = new StringBuilder("select broj   ")
                                .append(" from tbroj  ")
                                  .append(" where poduzece  = ?")
                                .append( "   and godina    = ?")
                                      .append( "   and sifdok    = 300 ")
                                
                            .toString();    
           
           // Appending the condition only with the flag keeps the third parameter in step with the
           // binding below.
           if (w_dali_300==1)
           {
        	   sql +=  "   and oj        = ?";
           }

           
           
           System.out.println("Citam iydatnicuuuuu");
	         System.out.println(sql);	          
		      PreparedStatement stmt_read1 = con.prepareStatement(sql);
		      stmt_read1.setInt(1, Integer.parseInt(w_poduzece.trim()));
		      stmt_read1.setInt(2, Integer.parseInt(w_godina.trim()));
		      if (w_dali_300==1) stmt_read1.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
		      ResultSet rs = stmt_read1.executeQuery();
		   
		
	      if (rs.next()) {	    	  
	   		  // Replaces the args[11] value that insert_brojizd has held since construction.
	   		  insert_brojizd = Integer.parseInt(rs.getString(1));
	   		  System.out.println(new StringBuilder("broj izdatnice = ").append(insert_brojizd).toString());
		   		 		
	   		  rs.close();
	      	  stmt_read1.close();
		 		
	          return true;
	      	  
	      }
	      else {

		      poruka.setForeground(Color.red);
			  poruka.setText(Fun.Convert("Broj 300 misteriozno nestao :)) "));
  	          w_greska=Fun.Convert("Broj 300 misteriozno nestao :)) ");
			  rs.close();
			  stmt_read1.close();
			  Greska("Fale brojevi dokumenta !!!! - fatal error !");
			  
			  return false;
	      }
   	    }
   	    catch(Exception sqle){
   	    	
			 sqle.printStackTrace();   
	         System.out.println(sqle.getMessage());
	         w_greska=sqle.getMessage();
			 return false;
			 
			}
		 }   	
	
	
	
	/**
	 * Loads the oj flags for document codes 300, 310 and 600 from tvrdokum in that order; a
	 * missing row for any code shows a message and returns false. An exception during the 300 read
	 * returns false, but one during the 310 or 600 read returns true with w_greska set, leaving
	 * the remaining flags at their earlier values.
	 */
	private boolean citaj_dalioj() {
		  	       
		    // Citam iz tabele tvrdokum da li se brojevi dokumenata 300, 310 i 600 vode po OJ
		
		  con = IniXml.getConnection();

	       String sql ="";

    	  try{
		  	  sql = new StringBuilder(" select oj from tvrdokum where       poduzece = ?")
                                .append(" and    sifdok =  300 ")
                                
                            .toString();    

	          System.out.println(sql);
		      PreparedStatement stmt_read = con.prepareStatement(sql);
		      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
		      ResultSet rs = stmt_read.executeQuery();
		   
		
	      if (rs.next()) {	    	  
		   		  // oj is parsed as an int; only the value 1 switches code 300 to per-warehouse
		   		  // numbering.
		   		  w_dali_300 = Integer.parseInt(rs.getString("oj"));
		   		  
		   		  System.out.println(new StringBuilder("broj izdatnice = ").append(insert_brojizd).toString());
			   		 		
	   		      rs.close();
		      	  stmt_read.close();
		      	  
		      }
		      else {

			      poruka.setForeground(Color.red);
				  poruka.setText(Fun.Convert("Dokument 300 misteriozno nestao :)) "));
	  	          w_greska=Fun.Convert("Dokument 300 misteriozno nestao :)) ");
				  rs.close();
				  stmt_read.close();
				 			  
				  return false;
		      }
	   	    }
	   	    catch(Exception sqle){
	   	    	 sqle.printStackTrace();   
		         System.out.println(sqle.getMessage());
		         w_greska=sqle.getMessage();
          		 return false;
			}
		    
	    	   // The 310 and 600 reads share one try block, so an exception in either ends it.
	    	   con = IniXml.getConnection();

  	    	  try{

					       sql ="";

						  	  sql = new StringBuilder(" select oj from tvrdokum where       poduzece = ?")
                                            .append(" and    sifdok =  310 ")
                                            
                                        .toString();    

			              System.out.println(sql);
				          PreparedStatement stmt_read = con.prepareStatement(sql);
				          stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
				          ResultSet rs = stmt_read.executeQuery();
				       
				
				      if (rs.next()) {	    	  
				    	  
				   		  // Only the value 1 switches code 310 to per-warehouse numbering.
				   		  w_dali_310 = Integer.parseInt(rs.getString("oj"));
				   		  
				   		  System.out.println(new StringBuilder("broj izdatnice = ").append(insert_brojizd).toString());
				      }
				      else {

					      poruka.setForeground(Color.red);
						  poruka.setText(Fun.Convert("Dokument 310 misteriozno nestao :)) "));
			  	          w_greska=Fun.Convert("Dokument 310 misteriozno nestao :)) ");
						  rs.close();
						  stmt_read.close();
						 			  
						  return false;
				      }
				  	 
				      //i za 600
				      
				      con = IniXml.getConnection();

				      sql ="";

				      sql = new StringBuilder(" select oj from tvrdokum where       poduzece = ?")
                              .append(" and    sifdok =  600 ")
                              
                          .toString();    
				 

				      System.out.println(sql);
				      stmt_read = con.prepareStatement(sql);
				      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
				      rs = stmt_read.executeQuery();
				 			   
				
				      if (rs.next()) {	    	  
					   		 // Only the value 1 switches code 600 to per-warehouse numbering; this
					   		 // branch is the only normal true return.
					   		 w_dali_600 = Integer.parseInt(rs.getString("oj"));
					   		  
					   		  System.out.println(new StringBuilder("broj izdatnice = ").append(insert_brojizd).toString());
					   		  rs.close();
					   		  stmt_read.close();
					   return true;		   		  
					          
				  	      
				      }
				      else {
    
						      poruka.setForeground(Color.red);
							  poruka.setText(Fun.Convert("Dokument 600 misteriozno nestao :)) "));
				  	          w_greska=Fun.Convert("Dokument 600 misteriozno nestao :)) ");
							  rs.close();
							  stmt_read.close();
							 			  
							  return false;
				      }
			   	    }
			   	    catch(Exception sqle){
			   	    	 sqle.printStackTrace();   
				         System.out.println(sqle.getMessage());
				         w_greska=sqle.getMessage();
		          		 // Errors from the 310 or 600 reads are recorded in w_greska but the
		          		 // caller continues.
		          		 return true;
					}
				    
	    	
  	    	

	 }   	
	
	

  	
	/**
	 * Sets w_dali_ira from column 5 of the first tchk row for this company and program Vp03p01_1,
	 * ordered by the first three columns. Returns true in every case; with no row, or on an error,
	 * w_dali_ira keeps its value, 0 at startup.
	 */
	private boolean read_chk(){
	  //citam iz tabele tchk da li se knjizi u IRA

	  con = IniXml.getConnection();

       String sql ="";

		 try{
	  	  sql = new StringBuilder("select * from tchk ")
                                  .append("where  poduzece     = ?")
                                  .append(" and program  = 'Vp03p01_1' ")
                                  .append(" order by 1,2,3 ")
                                    
                                         
                            .toString();    
  
       
          
	      PreparedStatement stmt_read  = con.prepareStatement(sql);
	      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
	      ResultSet rs = stmt_read.executeQuery();
	   


	      if (rs.next()) {
	    	    // Column 5 is read by position and parsed as an int; a NULL there throws into the
	    	    // catch.
	    	    w_dali_ira = Integer.parseInt(rs.getString(5));
	      }
            // The second next() result is not used; only the first row matters.
            rs.next();
            
            
            rs.close();
      	    stmt_read.close();
		 		
	     }  
         catch(Exception sqle){
              sqle.printStackTrace();   
              System.out.println(sqle.getMessage());
              w_greska=sqle.getMessage();
     		  
     	  }
      	  	
          return true;	      	  

	}

	/**
	 * Reads the next ledger sequence (tbroj code 600) into insert_redbri, filtered by oj equal to
	 * the warehouse when w_dali_600 is 1. Unlike the other number readers it reports failure by
	 * throwing: the inner throw for a missing row is caught by its own catch and replaced with a
	 * single generic message, so callers see that message for every failure.
	 */
	private boolean citaj_broj() throws Exception{
		// citaj broj dokumnta

		con = IniXml.getConnection();
		String pom="  ";
		// The oj condition and its third parameter are added together.
		if (w_dali_600 ==1) pom = "   and oj        = ?";
		
	    try {
	        
	        String sql = "select broj          from tbroj        where poduzece  = ?" +
	                    "   and godina    = ?" +
	                    "   and sifdok    =  600 " + pom;
	        
	        
	        PreparedStatement stmt_read1 = con.prepareStatement(sql);
	        stmt_read1.setInt(1, Integer.parseInt(w_poduzece.trim()));
	        stmt_read1.setInt(2, Integer.parseInt(w_godina.trim()));
	        if (w_dali_600 ==1) stmt_read1.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
	        ResultSet rs = stmt_read1.executeQuery();
	        if (rs.next()){
	           
	              // getInt reads the number directly; update_broj writes its successor.
	              insert_redbri = rs.getInt(1);
	              System.out.println(new StringBuilder("broj ira = ").append(insert_redbri).toString());
	              
	              rs.close();
	              stmt_read1.close();
	              return true;
	              
	        }//if
	        else{

		        poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("TBroj 600 ne postoji "));
	            w_greska=Fun.Convert("TBroj 600 ne postoji ");
			    throw new Exception(Fun.Convert("(600) !"));	
	               
	        }//else
	        
	      }//try
	      catch (Exception e){
	           e.printStackTrace();   
	           System.out.println(e.getMessage());
	           w_greska=e.getMessage();
			    throw new Exception(Fun.Convert("Gre{ka kod ~itanja tbroj (600) !"));	

		}//Catch
	      
	     }

    
	/**
	 * Stores insert_redbri + 1 as the next 600 number, restricted to this warehouse when
	 * w_dali_600 is 1, and throws with the database message on failure instead of returning false.
	 */
	private boolean update_broj() throws Exception{
		//a`uriraj broj dokumnta

		
	    try {
	    	
			con = IniXml.getConnection();
		    String pom="  ";
			if (w_dali_600 ==1) pom = "   and oj        = ?";
				
	        String sql1 = "update tbroj         set broj = ? ";
	        sql1      += " where poduzece  = ?";
	        sql1      += "   and godina    = ?";
	        sql1      += "   and sifdok    =  600 " + pom;
	        

	        PreparedStatement stmt = con.prepareStatement(sql1); 
	        // Example: redbri 15 is read, the ledger row gets 15 and tbroj becomes 16.
	        stmt.setInt(1, insert_redbri + 1);
	        stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
	        stmt.setInt(3, Integer.parseInt(w_godina.trim()));
	        if (w_dali_600 ==1) stmt.setInt(4, Integer.parseInt(w_sifskla.getText().trim()));
	        
	        stmt.executeUpdate();

		   return  true;	      		
		
	     }//try
		catch(Exception sqle){
	           sqle.printStackTrace();   
	           System.out.println(sqle.getMessage());
	           w_greska=sqle.getMessage();
			   throw new Exception(Fun.Convert(new StringBuilder("Gre{ka kod a`uriranja tbroj (600) !\n").append(sqle.getMessage()).toString()));

		 }//catch
	    
	}    		  

   	
    

	 /**
	  * Prepares the tira ledger row for the current item: chooses the lowest sifpor among tporstop
	  * rows with status 0 as w_sifpor, then looks for an existing tira row with sequence
	  * insert_redbri and unit oj_value. If one exists its totals are loaded into the w_ira_ fields
	  * and mijenjaj_glavu_fakture adds this item; otherwise dodaj_glavu_fakture inserts a new row.
	  * Exceptions from either are caught here and become a false return.
	  */
	 private boolean dodaj_ira() {
		System.out.println("-----------------------------stopapor za iru ");

			con = IniXml.getConnection();
			String sql="";
			try {	
		        
		        // The minimum sifpor is taken as a string and parsed later by the ledger methods.
		        sql = "select min(sifpor) from tporstop where         status =  0  and  poduzece  = ?";
		        PreparedStatement stmt_read1 = con.prepareStatement(sql);
		        stmt_read1.setInt(1, Integer.parseInt(w_poduzece.trim()));
		        ResultSet rs = stmt_read1.executeQuery();

		        System.out.println(new StringBuilder("stopapor za iru ").append(sql).toString());
		        
		        if (rs.next()){	           
		            w_sifpor = rs.getString(1);		            
		            stmt_read1.close();

		        }//if
		        else{
		        	poruka.setForeground(Color.red);
			  		poruka.setText("Nema pdv-a !!!");
	
			  		w_greska = "Nema pdv-a  u dodaj_ira!!!";
			  		stmt_read1.close();
			  		return false;	               
		        }//else
		        

		      }//try 
			                  
			catch (Exception E1)
			{
		          E1.printStackTrace();
		          System.out.println(E1.getMessage()); 	  	  
		          w_greska=E1.getMessage();
		          return false;
			}		                   	
						
		     
			// oj is always part of this query: the warehouse code when 600 numbering is per
			// warehouse, otherwise the shop code from args[3].
			String pom="   and oj        = ?";
			String oj_value = w_trgovina;
			if (w_dali_600 ==1) oj_value = w_sifskla.getText();
			try {
				con = IniXml.getConnection();
		     	
				sql = "select              poduzece , ";  
			    sql+= " oj       , ";  
			    sql+= " godina   , ";  
			    sql+= " redbri   , ";  
			    sql+= " brofak   , ";  
			    sql+= " datfak   , ";  
			    sql+= " datdvo   , ";  
			    sql+= " sifpart  , ";  
			    sql+= " maticni  , ";  
			    sql+= " sifpor   , ";  
			    sql+= " iznos    , ";  
			    sql+= " neoporez , ";  
			    sql+= " neizvoz  , ";  
			    sql+= " neostalo , ";  
			    sql+= " cl15osnov, ";  
			    sql+= " cl15porez, ";  
			    sql+= " kposnov  , ";  
			    sql+= " kpporez  , ";  
			    sql+= " rjeseno  , ";  
			    sql+= " autom    , ";  
			    sql+= " broobr   , ";  
			    sql+= " opisfak  , ";  
			    sql+= " automsk  , ";  
			    sql+= " nulaosn  , ";  
			    sql+= " autosk   , ";  
			    sql+= " autook   , ";  
			    sql+= " t10osnov , ";  
			    sql+= " t10porez , ";  
			    sql+= " dev      , ";  
			    sql+= " iznosd   , ";  
			    sql+= " netuzem  , ";  
			    sql+= " t23osnov , ";  
			    sql+= " t23porez , ";  
			    sql+= "  t25osnov , ";  
			    sql+= "  t25porez , ";  
			    sql+= "   t5osnov  , ";  
			    sql+= "   t5porez   , ";  

			    sql+= "   t13osnov  , ";  
			    sql+= "   t13porez       ";  
			     
			    sql+= " from tira  "; 
			    sql+= "         where poduzece  = ?";
			    sql+= "   and godina    = ?";
			    sql+= "   and redbri    = ?"+pom;
			     		       
				System.out.println(new StringBuilder("Citam ira old").append(sql).toString());
			    PreparedStatement stmt_read = con.prepareStatement(sql);
			    stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			    stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			    stmt_read.setInt(3, insert_redbri);
			    stmt_read.setInt(4, Integer.parseInt(oj_value.trim()));
			    ResultSet rs = stmt_read.executeQuery();

	            // Totals are zeroed before reading so a not-found row leaves no values from an
	            // earlier call.
	            w_ira_ukupno = 0;
			    w_ira_osnovica22 = 0;
 			    w_ira_porez22 = 0;
			    w_ira_osnovica0 = 0;
 			    w_ira_osnovica10 = 0;
 			    w_ira_porez10 = 0;
			    w_ira_osnovica23 = 0;
 			    w_ira_porez23 = 0;
			    w_ira_osnovica25 = 0;
 			    w_ira_porez25 = 0;

			    w_ira_osnovica5 = 0;
 			    w_ira_porez5 = 0;
			    w_ira_osnovica13 = 0;
 			    w_ira_porez13 = 0;

 			    // Loaded columns map as follows: iznos to the total, cl15osnov and cl15porez to
 			    // the 22 bucket, neoporez to the 0 bucket, and each tNNosnov and tNNporez pair to
 			    // the 10, 23, 25, 5 and 13 buckets; every value is parsed from text.
 			    if (rs.next()){	           

		            w_ira_ukupno = Double.parseDouble (rs.getString("iznos"));
				    w_ira_osnovica22 = Double.parseDouble (rs.getString("cl15osnov"));
					w_ira_porez22 =  Double.parseDouble(rs.getString("cl15porez"));	
					
					w_ira_osnovica0 =  Double.parseDouble ( rs.getString("neoporez"));
				    w_ira_osnovica10 = Double.parseDouble (rs.getString("t10osnov"));
					w_ira_porez10 =  Double.parseDouble(rs.getString("t10porez"));	
	
				    w_ira_osnovica23 = Double.parseDouble (rs.getString("t23osnov"));
					w_ira_porez23 =  Double.parseDouble(rs.getString("t23porez"));	

				    w_ira_osnovica25 = Double.parseDouble (rs.getString("t25osnov"));
					w_ira_porez25 =  Double.parseDouble(rs.getString("t25porez"));	

				    w_ira_osnovica5 = Double.parseDouble (rs.getString("t5osnov"));
					w_ira_porez5 =  Double.parseDouble(rs.getString("t5porez"));	
					
				    w_ira_osnovica13 = Double.parseDouble (rs.getString("t13osnov"));
					w_ira_porez13 =  Double.parseDouble(rs.getString("t13porez"));	
						     	
 
				// Existing row: the stored totals are adjusted by this item.
				if (!mijenjaj_glavu_fakture()) return false;
			    
		            
		        }//if
		        else{
		  		   
				    // No row yet for this sequence and unit: a new ledger row is inserted.
				    if (!dodaj_glavu_fakture()) return false;

		        }//else
		        
		        rs.close();
			    stmt_read.close();
		        
		      }//try 
			catch (Exception E1)
			{
		          E1.printStackTrace();
		          System.out.println(E1.getMessage()); 	  	  
		          w_greska=E1.getMessage();
		          return false;
			}		                   	
			
			return true;
			
	 }
	 
	 /**
	  * Inserts a new tira row with 47 values computed from the jt row at w_y: the net amount is
	  * round(price × quantity, 2) − round(discount, 2) and the tax round(net × stopa1 / 100, 2)
	  * when VAT applies. Net and tax go only into the column pair matching stopa1 (22, 10, 23, 25,
	  * 5 or 13); a rate of 0, or no VAT, puts the net into neoporez instead. Any exception is
	  * rethrown with a fixed prefix and the database message.
	  */
	 private boolean dodaj_glavu_fakture() throws Exception{
         con = IniXml.getConnection();
         
         try {         

 	        PreparedStatement stmt = con.prepareStatement("insert into tira (  "
 	                
                 + "       poduzece , "       //1             
                 + " oj		, "       //2  
                 + " godina   , "       //3  
                 + " redbri   , "       //4  
                 + " brofak   , "       //5  
                 + " datfak   , "       //6  
                 + " datdvo   , "       //7  
                 + " sifpart  , "       //8  
                 + " maticni  , "       //9  
                 + " sifpor   , "       //10  
                 + " iznos    , "       //11  
                 + " neoporez , "       //12  
                 + " neizvoz  , "       //13  
                 + " neostalo , "       //14  
                 + " cl15osnov, "       //15  
                 + " cl15porez, "       //16  
                 + " kposnov  , "       //17  
                 + " kpporez  , "       //18  
                 + " rjeseno  , "       //19  
                 + " autom    , "       //20  
                 + " broobr   , "       //21  
                 + " opisfak  , "       //22  
                 + " automsk  , "       //23  
                 + " nulaosn  , "       //24  
                 + " autosk   , "       //25  
                 + " autook   , "       //26  
                 + " t10osnov , "       //27  
                 + " t10porez , "       //28  
                 + " dev      , "       //29  
                 + " iznosd   , "       //30 
                 + " netuzem  , "       //31 
                 + " t23osnov , "       //32 
                 + " t23porez , "       //33 
                 + " t25osnov , "       //34 
                 + " t25porez , "       //35 
                 + " sifras   , "       //36 
                 + " autogk   , "       //37 
                 + " rj       , "       //38 
                 + " t5osnov  , "       //39 
                 + " t5porez  , "       //40 
                 + " sifosl   , "       //41 
                 + " siftran   , "       //42 
                 + "  t13osnov , "       //43 
                 + "  t13porez , "       //44 
                 + "  brrac    , "       //45
                 + "  prostor  ,  "     //46
                 + "  napl_ur  "        //47
		 	 
                 + " )  values (" 
                 + "?,?,?,?,?,  "
                 + "?,?,?,?,?,  "
                 + "?,?,?,?,?,  "
                 + "?,?,?,?,?,  "
                 + "?,?,?,?,?,  "
                 + "?,?,?,?,?,  "
                 + "?,?,?,?,?,  "
                 + "?,?,?,?,?,  "
                 + "?,?,?,?,?,  "
                 + "?,?         "
                                  + ")");




 	   	   	
  
 	        
            stmt.setInt(1, Integer.parseInt(w_poduzece));
            // oj uses the warehouse from args[2] when 600 numbers are per warehouse, otherwise the
            // shop; dodaj_ira searched with the same choice, since w_sifskla holds the args[2]
            // value.
            if(w_dali_600 == 1)
                stmt.setInt(2, Integer.parseInt(w_skladiste));
		    else
                stmt.setInt(2, Integer.parseInt(w_trgovina));
 		               
            
            stmt.setInt(3, Integer.parseInt(w_godina));
            stmt.setInt(4, insert_redbri);
            stmt.setInt(5, insert_brojfak);
			

		
			// datfak is the w_datizd value, which citaj_izdatnicu set from args[14].
			stmt.setDate (6 , new java.sql.Date(((java.util.Date)w_datizd.getValue()).getTime()));

			
			
			
		
 	        // The due date is the args[14] date plus w_dvo days; it is stored in w_datdvo, then
 	        // bound. Calendar.add carries across month and year ends, so a rokdvo of 30 moves the
 	        // date 30 days forward regardless of month length.
 	        ddd = w_datfak;        		        		 
 	        dday   = ddd.substring(0,2);
 	        dmonth = ddd.substring(3,5);
 	        dyear  = ddd.substring(6);

           Calendar calendar = Calendar.getInstance();
           
           calendar.set(Integer.parseInt(dyear) ,Integer.parseInt(dmonth)-1,Integer.parseInt(dday));

           calendar.add(Calendar.DATE, Integer.parseInt(w_dvo.getText()));               
            
 	       	w_datdvo.setValue(calendar.getTime());         
			
			

			stmt.setDate (7 , new java.sql.Date(((java.util.Date)w_datdvo.getValue()).getTime()));
            stmt.setInt(8, Integer.parseInt(w_sifpart.getText().trim()));
            // maticni gets the partner's pdvbroj; sifpor gets the code chosen in dodaj_ira, which
            // must be numeric.
            stmt.setString( 9, w_pdvbroj );
            stmt.setInt(10, Integer.parseInt(w_sifpor));

   	       	// Example: price 10, quantity 3, discount 10 %: gross 30.00, discount 3.00, net 27.00;
   	       	// at 25 % the tax is 6.75, so iznos is 33.75, t25osnov 27.00 and t25porez 6.75.
   	       	double pom = 0.0 ; double w_calc_rabat=0.0; double w_calc_por=0.0;
   	       		                   
   	       		pom = Double.parseDouble(
   	       					jt.getValueAt(w_y, 6).toString()
   	                        )
   	               *    Double.parseDouble(
   	                          jt.getValueAt(w_y, 5).toString()
   	                           );    
   	              // The gross amount and the discount are each rounded to 2 decimals before
   	              // subtracting, and the net is rounded again.
   	              new_mpcije = Fun.round(pom,2);

   	              
   	              pom = 0.0 ;
   	              pom = (temp_rabsta * 
   	                            Double.parseDouble( 
   	                                      jt.getValueAt(w_y, 6).toString()
   	                                          ) /100 ) 
   	                         * Double.parseDouble(
   	                                jt.getValueAt(w_y, 5).toString()
   	                                    );        
   	              w_calc_rabat = Fun.round(pom,2);

   	              new_mpcije = Fun.round(new_mpcije - w_calc_rabat,2);

   	              pom = 0.0 ;
   	              // Without VAT w_calc_por is set to 0, so iznos equals the net.
   	              pom = new_mpcije * tporstop_stopa1 / 100;
   	              
   	              if (tobracpp_dalipdv == 1)
   	              	w_calc_por = Fun.round(pom,2);
   	              else
   	              	w_calc_por = 0;
              
            
            // iznos is net plus tax.
            stmt.setDouble(11, new_mpcije+w_calc_por);
            stmt.setDouble( 12, MyDouble.parseDouble("0"));
            stmt.setDouble( 13, MyDouble.parseDouble("0"));
            stmt.setDouble( 14, MyDouble.parseDouble("0"));
            
            // Buckets are chosen by exact comparison on the double stopa1; a VAT rate other than
            // 0, 5, 10, 13, 22, 23 or 25 adds the amount only to iznos.
            if (tobracpp_dalipdv == 1)
   	       	{	
	            if (tporstop_stopa1 == 22) 
	            stmt.setDouble( 15,new_mpcije  );
	            else
	            stmt.setDouble( 15,0 );
	            if (tporstop_stopa1 == 22) 
	            stmt.setDouble( 16,w_calc_por );
	            else
	            stmt.setDouble( 16,0 );

   	       	}
            else
            {
            stmt.setDouble( 15,0 );
	        stmt.setDouble( 16,0  );

            }
             	        
   	       	stmt.setDouble( 17, MyDouble.parseDouble("0"));
             	stmt.setDouble( 18, MyDouble.parseDouble("0"));
             	stmt.setInt( 19, 0);
            stmt.setInt( 20, 0);
            stmt.setInt( 21, 0);
            stmt.setString( 22, "   ");
            stmt.setInt( 23, 0);


         // Parameter 12 (neoporez) was first set to 0 above; this block overrides it with the net
         // for rate 0 or when VAT does not apply, while nulaosn (24) is 0 in every case.
         if (tobracpp_dalipdv == 1)
         	{	
	        if (tporstop_stopa1 == 0) 
	        {  
             	stmt.setDouble(24,  0  );
             	stmt.setDouble( 12,new_mpcije  );
	        }
	        else
	        stmt.setDouble(24,  0  );
	        
	        

            }
         else
         {
          	stmt.setDouble(24,  0  );
           	stmt.setDouble( 12,new_mpcije  );
         
         }
         
             	stmt.setInt( 25, 0);
             	stmt.setInt( 26, 0);

	        // The 10 % bucket goes into t10osnov and t10porez.
	        if (tobracpp_dalipdv == 1)
	        {
	                 if (tporstop_stopa1 == 10) 
	                	 stmt.setDouble(27,  new_mpcije  );
	                 else
	                	 stmt.setDouble(27,  0  );
	                 if (tporstop_stopa1 == 10) 
	                	 stmt.setDouble(28,  w_calc_por  );
		             else
		            	 stmt.setDouble(28,  0  );

	        }
	        else
	        {
	               	 stmt.setDouble(27,  0  );
	            	 stmt.setDouble(28,  0  );

	        }
	        
	        
             	stmt.setInt( 29, 0);

	        stmt.setDouble(30,  0  );
	        stmt.setDouble(31,  0  );

	        
	        // The 23 % bucket goes into t23osnov and t23porez.
	        if (tobracpp_dalipdv == 1)
	        {		       
		                 if (tporstop_stopa1 == 23) 
	                	   stmt.setDouble(32,  new_mpcije  );
	                 else
	                	   stmt.setDouble(32,  0  );
		                 if (tporstop_stopa1 == 23) 
	                	   stmt.setDouble(33,  w_calc_por  );
		                 else
		                   stmt.setDouble(33,  0  );
	        }
	        else
	        {
	        	stmt.setDouble( 32,  0  );
	            stmt.setDouble( 33,  0  );


	        }
	        
	        
	        
	        // The 25 % bucket goes into t25osnov and t25porez.
	        if (tobracpp_dalipdv == 1)
	        {        	
		                 if (tporstop_stopa1 == 25) 
	               	       stmt.setDouble(34,  new_mpcije  );
	                 else
	               	       stmt.setDouble(34,  0  );
		                 if (tporstop_stopa1 == 25) 
	               	       stmt.setDouble(35,  w_calc_por  );
		                 else
		            	    stmt.setDouble(35,  0  );

	        	}
	        else
	        {
	               	 stmt.setDouble( 34,  0  );
	                 stmt.setDouble( 35,  0  );


	        }
	        
            // sifras records the transaction type from the source header.
            stmt.setInt( 36, Integer.parseInt( w_sifprom.getText()));
            stmt.setDouble(37,  0  );
            stmt.setDouble(38,  0  );

            // The 5 % bucket goes into t5osnov and t5porez.
            if (tobracpp_dalipdv == 1)
	        {        	

		                 if (tporstop_stopa1 == 5) 
	                        stmt.setDouble(39,  new_mpcije  );
		                 else
	                        stmt.setDouble(39,  0  );
		                 if (tporstop_stopa1 == 5) 
	                        stmt.setDouble(40,  w_calc_por  );
		                 else
		                    stmt.setDouble(40,  0  );

	        }
	        else
	        {
	                 stmt.setDouble( 39,  0  );
	            stmt.setDouble( 40,  0  );

	        }
	          // sifosl and siftran come from citaj_obracpp, with sifosl defaulting to 8.
	          stmt.setDouble( 41, tira_sifosl);
            stmt.setInt( 42, tira_siftran);

            
            // The 13 % bucket goes into t13osnov and t13porez.
            if (tobracpp_dalipdv == 1)
	        {        	

		                 if (tporstop_stopa1 == 13) 
	                	   stmt.setDouble(43,  new_mpcije  );
	                 else
	                	   stmt.setDouble(43,  0  );
		                 if (tporstop_stopa1 == 13) 
	                	   stmt.setDouble(44,  w_calc_por  );
	                 else
                		   stmt.setDouble(44,  0  );

	        }
	        else
	        {
	               	 stmt.setDouble( 43,  0  );
	            stmt.setDouble( 44,  0  );


	        }
	         
	         // brrac repeats the invoice number, prostor is the warehouse string from args[2] and
	         // napl_ur is the constant 1.
	         stmt.setInt( 45, insert_brojfak  );
            stmt.setString( 46, w_skladiste);
            stmt.setInt( 47, 1);


            System.out.println(stmt.toString());
            stmt.executeUpdate();
            stmt.close();

 			
 	    }
         catch(Exception sqle){
       	   sqle.printStackTrace();   
       	   System.out.println(sqle.getMessage());
       	   w_greska=sqle.getMessage();
           throw new Exception(Fun.Convert(new StringBuilder("Gre{ka kod dodavanja u IRA !\n\n")
                                                    .append(sqle.getLocalizedMessage()).toString()));
          
           
       	  }
 	  
           return true;
          	
	 }

   	
	 /**
	  * Adds the current item to an existing tira row: each changed total becomes the loaded total
	  * plus the new amount minus the replaced item's old amount, so the row reflects the net
	  * change. Dates here come from the w_datizd text, and the due date is that date plus w_dvo
	  * days. Parameters 1 to 27 are the SET columns in listed order and 28 to 31 the key;
	  * exceptions are rethrown with a fixed prefix.
	  */
	 private boolean mijenjaj_glavu_fakture() throws Exception{
		
	
   	       	try{
	 	      	
    		        // The key uses the same warehouse-or-shop choice as dodaj_ira's lookup, so the
    		        // updated row is the one whose totals were loaded.
    		        String pom_oj = "   and oj        = ?";
    		        String oj_value = w_trgovina;
    		     
    		        if (w_dali_600 ==1) oj_value = w_sifskla.getText();
    					
    	        	con = IniXml.getConnection();
  
    	        	
    	        	
    	        	PreparedStatement stmt = con.prepareStatement(
    	        			
    	        			"update tira set             "                  
    	        	        
    	             + "datfak    = ?,  "//6  	  
    	             + "datdvo    = ?,  "//7  	  
    	             + "sifpart   = ?,  "//8  	  
    	             + "maticni   = ?,  "//9  	  
    	             + "sifpor    = ?,  "//10 	  
    	             + "iznos     = ?,  "//11 	  
    	             + "neoporez  = ?,  "//12 	  
    	             + "neizvoz   = ?,  "//13 	  
    	             + "neostalo  = ?,  "//14 	  
    	             + "cl15osnov = ?,  "//15 	  
    	             + "cl15porez = ?,  "//16 	  
    	             + "kposnov   = ?,  "//17 	  
    	             + "kpporez   = ?,  "//18 	  
    	             + "nulaosn   = ?,  "//24 	  
    	             + "t10osnov  = ?,  "//27 	  
    	             + "t10porez  = ?,  "//28 	  
    	             + "t23osnov  = ?,  "//32 	  
    	             + "t23porez  = ?,  "//33 	  
    	             + "t25osnov  = ?,  "//34 	  
    	             + "t25porez  = ?,  "//35 	  

    	             + "t5osnov  = ?,  "//39 	  
    	             + "t5porez  = ? , "//40 	  
    	             + "sifras   = ? , "//36 	  
    	           
    	             + " sifosl   = ?,  "//41 
    	             + " siftran  = ?,   "//42 
    	             
    	             + "t13osnov  = ?,  "//43 
    	             + "t13porez  = ?   "//44 
		            
	    	        + "where poduzece  = ?"
   	   		 		+ "   and godina    = ?"
   	   		 		+ "   and redbri    = ?"+pom_oj
	   		
   	   		 		
    	        			);	    
    	        	    	        	

    	       	
    	        	
    	        	
    	        	stmt.setDate (1 , new java.sql.Date(((java.util.Date)w_datizd.getValue()).getTime()));

     	              // Re-parses the w_datizd display text by fixed positions, so the field must
     	              // follow the dd?MM?yyyy layout.
     	              ddd = w_datizd.getText();        		        		 
     	              dday   = ddd.substring(0,2);
     	              dmonth = ddd.substring(3,5);
     	              dyear  = ddd.substring(6);
 	
     	              Calendar calendar = Calendar.getInstance();
             
     	              calendar.set(Integer.parseInt(dyear) ,Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
  
     	              calendar.add(Calendar.DATE, Integer.parseInt(w_dvo.getText()));               
 	            
 	  	    		   w_datdvo.setValue(calendar.getTime());         	   
    	              
    				   stmt.setDate (2 , new java.sql.Date(((java.util.Date)w_datdvo.getValue()).getTime()));
                       stmt.setInt(3, Integer.parseInt(w_sifpart.getText().trim()));                       
                       stmt.setString( 4, w_pdvbroj );
                       stmt.setInt(5, Integer.parseInt(w_sifpor));
             	       
                      	// The new net and tax are computed exactly as in dodaj_glavu_fakture;
                      	// without VAT w_calc_por stays 0.
                      	double pom = 0.0 ; double w_calc_rabat=0.0; double w_calc_por=0.0;
                      	       		                   
                      	       		pom = Double.parseDouble(
                      	       					jt.getValueAt(w_y, 6).toString()
                      	                        )
                      	               *    Double.parseDouble(
                      	                          jt.getValueAt(w_y, 5).toString()
                      	                           );    
                      	              new_mpcije = Fun.round(pom,2);

                      	              
                      	              pom = 0.0 ;
                      	              pom = (temp_rabsta * 
                      	                            Double.parseDouble( 
                      	                                      jt.getValueAt(w_y, 6).toString()
                      	                                          ) /100 ) 
                      	                         * Double.parseDouble(
                      	                                jt.getValueAt(w_y, 5).toString()
                      	                                    );        
                      	              w_calc_rabat = Fun.round(pom,2);

                      	              new_mpcije = Fun.round(new_mpcije - w_calc_rabat,2);

                      	              pom = 0.0 ; 
                      	              pom = new_mpcije * tporstop_stopa1 / 100;
                      	              
                      	              if (tobracpp_dalipdv == 1)
                      	              	w_calc_por = Fun.round(pom,2);
                      	             
                      	              // old_por is the tax on old_mpcije at the current rate,
                      	              // rounded to 2 decimals; both are 0 when
                      	              // ctrl_stavku_izdatnice deleted no earlier item.
                      	              double old_por=0.0; 
                      	              
                      	              if (tobracpp_dalipdv == 1)
             	              	             old_por = old_mpcije * tporstop_stopa1 / 100;
             	                      else
             	              	             old_por = 0;
             	                    
             	              double ccc2 = Fun.round(old_por,2);
             	                      
             	              // Parameter 6 (iznos) is stored total + new net + new tax − old tax
             	              // − old value. Example: stored iznos 100, new net 27 with tax 6.75
             	              // and no old item give 133.75.
             	              old_por = ccc2;
             	              
                                  //          ---sve----------

                                  stmt.setDouble (6,
                                		         w_ira_ukupno + new_mpcije + w_calc_por - old_por - old_mpcije
                                		   );

                                  stmt.setDouble( 7, MyDouble.parseDouble("0"));
                                  stmt.setDouble( 8, MyDouble.parseDouble("0"));
                                  stmt.setDouble( 9, MyDouble.parseDouble("0"));
                               		        
                                  // Only the bucket matching stopa1 changes and the others are
                                  // written back with their loaded values; without VAT every rate
                                  // bucket is written as 0 instead of its loaded value.
                                  if (tobracpp_dalipdv == 1)
                                  {
                                  	if (tporstop_stopa1 == 22)
                                  		stmt.setDouble( 10,w_ira_osnovica22 + new_mpcije - old_mpcije);
		                            else
		                            	stmt.setDouble( 10,w_ira_osnovica22);
		                                  	
                                  	if (tporstop_stopa1 == 22)
	                                    stmt.setDouble( 11,w_ira_porez22+ w_calc_por - old_por);
		                            else
	                                    stmt.setDouble( 11,w_ira_porez22);

                                  }
		                            
                                  else
                                  {
                                  	stmt.setDouble( 10,0);
	                                	stmt.setDouble( 11,0);

                                  }
                                  	        
                                  	stmt.setDouble( 12, MyDouble.parseDouble("0"));
                                  	stmt.setDouble( 13, MyDouble.parseDouble("0"));

                               
                                  // Without VAT the net change accumulates in nulaosn (parameter
                                  // 14) from the loaded neoporez total, and neoporez keeps the 0
                                  // set above; with VAT and rate 0 it goes into neoporez
                                  // (parameter 7).
                                  if (tobracpp_dalipdv == 1)
                                  {              
                                      if (tporstop_stopa1 == 0)
                                        {
                                        	stmt.setDouble( 14, 0);
                                        	stmt.setDouble(  7,w_ira_osnovica0 + new_mpcije - old_mpcije);
                                        }
                                        else
                                        {
                                        	stmt.setDouble( 14,0);
                                        	stmt.setDouble(  7,w_ira_osnovica0);
                                        }
                                  }
		                                
                                  else
                                  	stmt.setDouble( 14, w_ira_osnovica0 + new_mpcije - old_mpcije);
                                  		

                                  // Example for the 10 % bucket: stored t10osnov 50 and t10porez
                                  // 5, new net 20 with tax 2, no old item give 70 and 7.
                                  if (tobracpp_dalipdv == 1)
                                  {
                                      if (tporstop_stopa1 == 10) 
                                      	    stmt.setDouble( 15,w_ira_osnovica10 +
                                      	    		 new_mpcije - old_mpcije);
                                      else
                                      	    stmt.setDouble( 15,w_ira_osnovica10 );
                                      if (tporstop_stopa1 == 10) 
                                  	      stmt.setDouble( 16,w_ira_porez10 + w_calc_por - old_por);
                      	              else
                		              stmt.setDouble( 16,w_ira_porez10);

                                  }
		                                
                                  else
                                  {
                                  	stmt.setDouble( 15,0);
	                                	stmt.setDouble( 16,0);
                                  }
                                  
                                  if (tobracpp_dalipdv == 1)
                                  {
                                        if (tporstop_stopa1 == 23) 
                                        	stmt.setDouble( 17,w_ira_osnovica23 + 
                                        	                   new_mpcije - old_mpcije
                                        			   );
                                        else
                                          stmt.setDouble( 17,w_ira_osnovica23 );
                                           
                                        if (tporstop_stopa1 == 23) 
	                                      stmt.setDouble( 18,
                                        		   w_ira_porez23 + w_calc_por - old_por
                                        		);
                                        else
	                                      stmt.setDouble( 18,w_ira_porez23 );

                                  }
                                  else
                                  {
                                  	stmt.setDouble( 17,0);
	                                	stmt.setDouble( 18,0);
                                  }
                                 	        

                                  if (tobracpp_dalipdv == 1)
                                  {
                                  	if (tporstop_stopa1 == 25) 
                                        stmt.setDouble( 19,
                                        		new_mpcije + w_ira_osnovica25 - old_mpcije

                                        		);
                                    else
                                        stmt.setDouble( 19,
                                        		 
                                        		 w_ira_osnovica25

                                        		);
                                  	if (tporstop_stopa1 == 25) 
                                        stmt.setDouble( 20,
                                        		w_ira_porez25  + w_calc_por - old_por

                                        		);
                                    else
                                        stmt.setDouble( 20,
                                        		w_ira_porez25
                                        		);
                                  }
		                                
                                  else
                                  {
                                  	stmt.setDouble( 19,0);
	                                	stmt.setDouble( 20, 0);
                                  }
                                  if (tobracpp_dalipdv == 1)
                                  {
                                  	if (tporstop_stopa1 == 5) 
                                        stmt.setDouble( 21,
                                        		new_mpcije + w_ira_osnovica5  - old_mpcije

                                        		);
                                    else
                                    	stmt.setDouble( 21,
                                                 w_ira_osnovica5
                                        		);
                                  	if (tporstop_stopa1 == 5) 
                                        stmt.setDouble( 22,
                                        		w_ira_porez5  + w_calc_por - old_por

                                        		);
                                    else
                                        stmt.setDouble( 22,
                                        		w_ira_porez5
                                        		);
                                  }
		                                
                                  else
                                  {
                                  	stmt.setDouble( 21,0);
	                                	stmt.setDouble( 22, 0);
                                  }
                                 	

                                  // sifras (23) is the transaction type, sifosl (24) and siftran
                                  // (25) come from citaj_obracpp.
                                  stmt.setInt( 23, Integer.parseInt( w_sifprom.getText().trim()));

                                
                                stmt.setInt( 24,tira_sifosl );

                                stmt.setInt( 25,tira_siftran );

                                // Parameters 28 to 31 form the key: company, year, ledger sequence
                                // and unit.
                                stmt.setInt( 28, Integer.parseInt(w_poduzece.trim()));
                                stmt.setInt( 29, Integer.parseInt(w_godina.trim()));
                                stmt.setInt( 30, insert_redbri);
                                stmt.setInt( 31, Integer.parseInt(oj_value.trim()));
                               
                                  // Parameters 26 and 27 for the 13 % bucket are bound after the
                                  // key but belong to the SET list.
                                  if (tobracpp_dalipdv == 1)
                                  {
                                        if (tporstop_stopa1 == 13) 
                                        	stmt.setDouble( 26,w_ira_osnovica13 
                                        			+ new_mpcije - old_mpcije
                                        			);
                                        else
                                            stmt.setDouble( 26,
                                                       w_ira_osnovica13
                                        			);  
                                        if (tporstop_stopa1 == 13) 
                                        	stmt.setDouble( 27,w_ira_porez13
                                        			+ w_calc_por - old_por

                                        			);  
                                        else
                                        	stmt.setDouble( 27,w_ira_porez13
                                        			);  
                                  	  
                                  }
                                  else
                                  {          		
                                  	stmt.setDouble( 26 , 0);
	                                	stmt.setDouble( 27 , 0);
	                                				
	                                  	
                                  }
                                // An update that matches no row raises no error here.
                                stmt.executeUpdate();
                                stmt.close();
    	 			
    	 	    }
    	         catch(Exception sqle){
    	       	   sqle.printStackTrace();   
    	       	   System.out.println(sqle.getMessage());
    	       	   w_greska=sqle.getMessage();
                   throw new Exception(Fun.Convert(new StringBuilder("Gre{ka kod dodavanja u IRA !\n\n")
                                                           .append(sqle.getLocalizedMessage()).toString()));
                  
                   
    	       	  }
    	  
                   return true;
                  	
    	 }   	
	 
	/**
	 * Shows errmsg in an error dialog owned by this frame through Fun.ErrDialog; the conversion
	 * methods call it after rolling back.
	 */
	private void Greska(String errmsg) {

		Fun.ErrDialog(f1, errmsg );
	}	
    
	 /**
	  * Builds the frame from the command-line arguments and shows it; construction errors are
	  * printed and no window appears.
	  */
	 public static void main (String args[])  
	 {     
	  try {


               Vp03p05_2f frm = new Vp03p05_2f(args);
               frm.setVisible(true);
	         }
	         catch( Exception ep){
	         ep.printStackTrace();   
			 System.out.println("Error in main"); }
	    }

 	/**
 	 * Required by ActionListener; each button here registers its own anonymous listener and the
 	 * frame is not added as a listener to any of them, so this body stays empty.
 	 */
 	public void actionPerformed(ActionEvent e) {
 		
 	}

 

}
