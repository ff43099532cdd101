/*
 * Shows a Swing form that copies one stored document, a header row in tnalgla_vp plus its item
 * rows in tnalsta_vp, into a new document under a freshly drawn number. The constructor reads
 * start-up parameters and IniXml options, opens the one JDBC connection every method shares,
 * builds the form and a read-only item table, and loads the source document when its number is
 * passed. OK runs ctrl_all, whose lookups fill names and w_vlapart, then insert_all, which in one
 * transaction advances the tbroj counter, writes the new header and copies each item. Later steps
 * read fields set by earlier ones.
 */
package hr.obradex.mpvp.vp04p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tobracpp_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Built and shown through the static main below. Every button gets its own anonymous listener, so
 * none of their clicks reach the class-level actionPerformed.
 */
public class Vp04p03_88 extends MyJFrame implements ActionListener{
	
	// postavke programa i veza na bazu 
	public   String   w_prghelp     	= "Vp04p03_88";
	/**
	 * Filled by the constructor from IniXml options, each falling back to "N/A" when the option is
	 * absent. The db* values open the connection, and dateFormat decides how both date fields
	 * parse and display their text.
	 */
	public   String   helpDirectory    	= "" ; 
	public   String   databaseDirectory	= "" ; 
	public   String   sNameOfPdf    	= "" ; 
	public   String   acrobatpath       = "" ; 
	public   String   pdfDirectory      = "" ;
	public   String   dbDriver     		= ""; 
	public   String   dbUrl      		= ""; 
	public   String   dbUser      		= ""; 
	public   String   dbPassword      	= ""; 
	/**
	 * Defaults to dd/MM/yyyy. The date-splitting code in insert_all and the insert methods takes
	 * characters 0-1 as the day, 3-4 as the month and 6 onward as the year, so a pattern laid out
	 * any other way breaks those splits.
	 */
	public 	 String   dateFormat		= "";
	/**
	 * Opened once in the constructor and used by every query and insert. It is closed by the
	 * window-closing handler and by Exit. insert_all takes it out of auto-commit for the clone and
	 * puts it back afterwards.
	 */
	public   Connection con;                     //  referenca za bazu  !!!
	
	// globalne varijable za TABLU !!!!
	public int    wbrojac          	= 0;
	public int    wbrojac_por         	= 0;
	
	/**
	 * poruka is the status line under the form: validations write red messages into it and a
	 * successful clone writes a green one. poruka1 and poruka2 start as blank spacer rows on the
	 * grid.
	 */
	protected JLabel    poruka;	
	protected JLabel    poruka1;	
	protected JLabel    poruka2;	
	protected JLabel    poruka3;	
	public String werrmsg            	= "     " ;
	public String sql_where          	= "" ;
	
	// parametri za ulaz u program  !!!!!!!!!!!!!
	public String  w_poduzece        	= "0" ;
	public String  w_nivo            	= "0" ; 
	public String  w_skladiste       	= "0" ;
	public String  w_trgovina       	= "0" ;
	public String  w_godina          	= "0" ; 
	public String  w_status          	= "0" ; 
	public String  w_operater        	= "" ; 
	public String  w_tipizda        	= "0" ;
	/**
	 * Year the clone is stored under. insert_all takes it from the year part of the date field and
	 * falls back to w_godina when the text is too short to split. The source document itself is
	 * always looked up with w_godina.
	 */
	public String  w_godina_insert   	= "0" ;
	public Object porezi[][];
	private  JTable jt ;
	
	public      int w_mijenjanje        = 0;
	public      int w_y                 = 0;
	public      int w_editor            = 0;
	public      int w_editor1           = 0;
	
	  //  hedder data
	public JFormattedTextField w_brojizd    	    ;  
	public JFormattedTextField w_datizd  	    ;
	public JFormattedTextField w_sifpart	    ;  
	public JFormattedTextField w_nazpart1 	    ;
	public JFormattedTextField w_sifskla    	;
	public JFormattedTextField w_rabgla 	    ;
	public JFormattedTextField w_nazskla		; 
	public JFormattedTextField w_sifprom		; 
	public JFormattedTextField w_nazprom		; 
	public JFormattedTextField w_siftrg			; 
	public JFormattedTextField w_naztrg			; 
	public JFormattedTextField w_primka			; 
	public JFormattedTextField w_obracpp		; 
	public JFormattedTextField w_nazobracpp		; 
	public JFormattedTextField w_dvo			;  
	public JFormattedTextField w_nacin_otp		;  
	public JTextArea			 w_komentar;
	/**
	 * Holds the moment the form was built. It is not added to the form, and its value is written
	 * into the sysdat column of the new header.
	 */
	public JFormattedTextField w_sysdat	    ;  
	
	//   referenca na sebe
	public Vp04p03_88 f1;
	
	/**
	 * Caller passed to main. After OK it is checked against Vp04p03 and Vp04p04, and pomrefresh is
	 * called on whichever of these it is.
	 */
	public   Object parent;
	
	//  izbornici sifara
	public Tpartner_Combo     Csifpart  ;
	public Ttrgovine_Combo    Csiftrg   ;
	public Tskladis_Combo     Csifskla  ;
	public TvrpromVpi_Combo   Csifprom  ;
	public Tobracpp_Combo     Cobracpp  ;
	
	public  JComponent p_artikal ;
	
	/**
	 * Set from columns 4 to 7 of the tvrprom row that citaj_sifprom finds.
	 */
	public   int    tvrprom_oznaka;
	public   int    tvrprom_dalicije;
	public   int    tvrprom_zalumin;
	public   int    tvrprom_vpcije;
	
	public   double tporstop_stopa1 ;
	public   String tporstop_oznaka1;
	public   double tporstop_stopa2 ;
	public   String tporstop_oznaka2;
	public   double tporstop_stopa3 ;
	public   String tporstop_oznaka3;
	public   double tporstop_stopa4 ;
	public   String tporstop_oznaka4;
	
	public  double   old_kolicina = 0.0;
	public  double   old_mpcije   = 0.0;
	public  double   new_kolicina = 0.0;
	public  double   new_mpcije   = 0.0;
	public  double   tzalihe_kolzal = 0.0;
	public  double   tzalihe_vrizal = 0.0;
	public  double   tzalihe_kolizl = 0.0;
	public  double   tzalihe_vriizl = 0.0;
	public  double   tzalihe_razlcije  =  0.0;
	public   double   w_kolicna  = 0.0;
	public   double   w_stcije   = 0.0 ;
	public   double   w_mpcije   = 0.0 ;
	public   double   w_pstp     = 0.0;
	public   double   c_pom      = 0.0;
	public   double   c_pom1     = 0.0;
	public  double w_ukupno        = 0.0  ;                     
	public  double w_ukupno_por    = 0.0  ;                 
	
	/**
	 * insert_brojizd holds the source number from args[8], or 0 when there is none.
	 * insert_brojizd1 holds the number drawn from tbroj for the clone. insert_brojfak is written
	 * into the brojfak column of the new header.
	 */
	public   int      insert_bropri       = 0;
	public   int      insert_brojizd      = 0;
	public   int      insert_brojfak      = 0;
	public   int      insert_mp_bropri    = 0;
	public   int      insert_mp_brtrgok   = 0;
	public   int      insert_brojizd1     = 0;
	public  String   tartikli_ambalaza    ;
	public  int      tartikli_sifrogr     ;
	public  int      tartikli_sifpor      ;
	public  double   tartikli_kolicina    ;
	public  double	 temp_rabsta   ;
	/**
	 * Set by citaj_sifpart from the partner row and parsed into the vlapart column. The header
	 * insert throws, and the whole clone rolls back, if citaj_sifpart has not set it or the value
	 * is not numeric.
	 */
	public  String     w_vlapart;  
	
	/**
	 * Scratch fields for turning a date text into day, month and year parts and rebuilding it as
	 * year-month-day for java.sql.Date.valueOf. Several methods overwrite them in turn, so they
	 * hold no lasting value.
	 */
	public  String    ddd ;
	public  String    dday;
	public  String    dmonth;
	public  String    dyear;
	public  String    novi_datum;
	public  String    temp_art="";
	
	public   int     	temp_calc = 0;
	public   int      win_calc   = 0;
	/**
	 * Set by citaj_dalioj from the oj column of the tvrdokum row with sifdok 340. When it is 1,
	 * the tbroj counter is kept per warehouse and both counter statements add an oj condition
	 * bound to the warehouse code.
	 */
	public   int      w_dali_300   = 0;
    /**
     * Assigned in the constructor. wartikli starts disabled.
     */
    public 	 final JButton	wartikli;
    public 	 final JButton	wkomentar;
       
	
	//   nazivi kolona za tabelu
	String[] titles = {"Red.\nbr",
							"Barcod",    	               				             
							"Artikal",       
							" Naziv artikla ",
							"JM",           
							Fun.Convert("Koli~ina"),           
							"Cijena",               
							"Rabat"     
							   
	};
	
	 /**
	  * Settings read by read_chk from column 5 of the tchk rows three to seven. Rows that are
	  * missing leave these defaults of 1, 0, 0, 0 and 0.
	  */
	 public  int   tip_racuna_1    =  1;
	 public  int   tip_racuna_2    =  0;
	 public  int   tip_racuna_3    =  0;
	 public  int   tip_racuna_4    =  0;
	 public  int   tip_racuna_5    =  0;
	 
	 
	 
	 //        konstruktor zaglavlja
	 public Vp04p03_88(String[] args,Object prnt) throws ParseException{
		 // args must hold at least eight entries. args[8], the source number, and args[10], its
		 // warehouse, are optional, and their absence switches the form to blank-entry mode
		 // further down. ParseException can only come from the two MaskFormatter patterns.
		 super.setTitle("Kloniranje radnog naloga ");
		 //  sacuvaj refernebu na sebe
			 f1 = this;
			 parent = prnt;
		     this.setSize(800,560);
		     Fun.center(this);
		 //    procitaj parametre
		     w_poduzece = args[0];                    //  sifra poduzeca
	         // Positions are fixed: callers must pass company, level, warehouse, shop, year,
	         // status, operator and the tipizda value in exactly this order.
	         w_nivo     = args[1];                    //  nivo
	         w_skladiste= args[2];                    //  skladiste
	         w_trgovina = args[3];                    //  trgovina
		     w_godina   = args[4];                    //  godina
		     w_status   = args[5];                    //  status
		     w_operater = args[6];                    //  operater
		     w_tipizda  = args[7];                    //  tipizda
		  //
		     try {
		          IniXml.IniXml();
               } catch (Exception ep) {
                     ep.printStackTrace();
               }
		     helpDirectory    = IniXml.opcije.get( "helpDirectory", "N/A");
			 databaseDirectory= IniXml.opcije.get( "databaseDirectory", "N/A");
			 pdfDirectory     = IniXml.opcije.get( "pdfDirectory", "N/A");
			 acrobatpath      = IniXml.opcije.get( "acrobatpath", "N/A");
			 dbDriver         = IniXml.opcije.get( "dbDriver", "N/A");
			 dbUrl            = IniXml.opcije.get( "dbUrl", "N/A");
			 dbUser           = IniXml.opcije.get( "dbUser", "N/A");
			 dbPassword       = IniXml.opcije.get( "dbPassword", "N/A");
			 dateFormat       = IniXml.opcije.get( "dateFormat", "dd/MM/yyyy");
			 
		   
		     // Loads the driver class by name and opens the connection. On failure con stays null
		     // and the error is only printed, so the later database calls fail inside their own
		     // try blocks.
		     try{
		           String databaseDriverName = dbDriver;
		           System.out.println(databaseDriverName);
		           Class.forName(databaseDriverName).newInstance();
		           con    = DriverManager.getConnection(  dbUrl,   dbUser,   dbPassword );
		     }catch (Exception sqle){
		           sqle.printStackTrace();
		           System.out.println(sqle.getMessage());
		     }
		     //    zatvori vezu na bazu kod zatvaranja prozora
		     this.addWindowListener(new WindowAdapter() {
		            // Closing the window also closes the connection. Any error from close is
		            // ignored.
		            public void windowClosing(WindowEvent e) {
		            	try  {
		            	   	 con.close();
		            	} catch (Exception ee) {}	
		              return;
		            }
		     });
		  //   definiraj format polja za unos
		    DecimalFormat    kune       =   new DecimalFormat("##,###,##0.00");
		    // kune groups thousands and keeps two decimals. It is given only to the table
		    // renderers, so no input field ever holds separators that Integer.parseInt would
		    // reject.
		    DecimalFormat    posto      =   new DecimalFormat("##0.00");
		    DecimalFormat    f_sifra    =   new DecimalFormat("###0");
		    // Every '*' slot accepts any character, so the name fields take at most 30 characters
		    // and the shipping field at most 15.
		    MaskFormatter    f_naziv    =   new MaskFormatter("******************************");
		    DecimalFormat    f_brdok    =   new DecimalFormat("#####0");
		    MaskFormatter    f_dost    =    new MaskFormatter("***************");
		 //    definiraj polja za unos
		    w_brojizd      =   new JFormattedTextField(f_brdok); 
		    // Fields start as 0, empty text or the current date. For a loaded document
		    // citaj_izdatnicu overwrites them later in the constructor.
		    w_brojizd.setValue( new Integer(0));
		    w_datizd       =   new JFormattedTextField(new SimpleDateFormat (dateFormat));
		    w_datizd.setValue(new java.util.Date());
		    w_sysdat       =   new JFormattedTextField(new SimpleDateFormat (dateFormat));
		    w_sysdat.setValue(new java.util.Date());
		    w_sifpart      =   new JFormattedTextField(f_sifra); 
		    w_sifpart.setValue( new Integer(0));
		    w_nazpart1     =   new JFormattedTextField(f_naziv); 
		    w_nazpart1.setValue(  new String(""));
		    w_sifskla      =   new JFormattedTextField(f_sifra); 
		    w_sifskla.setValue( new Integer(0));
		    w_rabgla       =   new JFormattedTextField(posto);
		    w_rabgla.setValue( new Double (0));
		    w_nazskla      =   new JFormattedTextField(f_naziv); 
		    w_nazskla.setValue(  new String(""));
		    w_sifprom      =   new JFormattedTextField(f_sifra); 
		    w_sifprom.setValue( new Integer(0));
		    w_nazprom      =   new JFormattedTextField(f_naziv); 
		    w_nazprom.setValue(  new String(""));
		    w_siftrg       =   new JFormattedTextField(f_sifra); 
		    w_siftrg.setValue( new Integer(0));
		    w_naztrg       =   new JFormattedTextField(f_naziv); 
		    w_naztrg.setValue(  new String(""));
		    w_primka       =   new JFormattedTextField(f_brdok);
		    w_primka.setValue( new Integer(0));
		    w_obracpp      =   new JFormattedTextField(f_sifra); 
		    w_obracpp.setValue( new Integer(0));
		    w_nazobracpp   =   new JFormattedTextField(f_naziv); 
		    w_nazobracpp.setValue(  new String(""));
		    w_dvo          =   new JFormattedTextField(f_sifra);
		    w_dvo.setValue( new Integer(0));
		    w_nacin_otp    =   new JFormattedTextField(f_dost);
		    w_nacin_otp.setValue( new String(""));
		    w_komentar     =   new JTextArea(2, 50);
		    w_komentar.setLineWrap(false);
		    w_komentar.setText(" ");
		    JScrollPane komentar_pane = new JScrollPane(w_komentar);
		    
		    
		    
		       //  herad labele
		       JLabel l_brojizd    =  new JLabel (Fun.Convert("Broj dokumenta"));
		       JLabel l_datizd     =  new JLabel (Fun.Convert("Datum dokumenta")); 
		       JLabel l_sifpart    =  new JLabel (Fun.Convert("[ifra kupca"));
		       JLabel l_sifskla    =  new JLabel (Fun.Convert("[ifra skladi{ta"));
		       JLabel l_rabgla     =  new JLabel (Fun.Convert("Rabat"));
		       JLabel l_sifprom    =  new JLabel (Fun.Convert("[ifra prometa"));
		       JLabel l_siftrg     =  new JLabel (Fun.Convert("[ifra trgovine"));
		       JLabel l_primka     =  new JLabel (Fun.Convert("Primka"));
		       JLabel l_obracpp    =  new JLabel (Fun.Convert("Obr.poreza"));
		       
		       JLabel l_dvo        =  new JLabel (Fun.Convert("DVO"));
		       JLabel l_nacin_otp  =  new JLabel (Fun.Convert("Na~in otpreme"));
		       JLabel l_komentar	  =  new JLabel (Fun.Convert("Komentar"));
		       
		       
		       l_brojizd.setLabelFor(w_brojizd);
		       l_datizd.setLabelFor(w_datizd);
		       l_sifpart.setLabelFor(w_sifpart);
		       l_sifskla.setLabelFor(w_sifskla);
		       l_rabgla.setLabelFor(w_rabgla);
		       l_sifprom.setLabelFor(w_sifprom);
		       l_siftrg.setLabelFor(w_siftrg);
		       l_primka.setLabelFor(w_primka);
		       l_obracpp.setLabelFor(w_obracpp);
		       l_dvo.setLabelFor(w_dvo); 
		       l_nacin_otp.setLabelFor(w_nacin_otp);
		       l_komentar.setLabelFor(w_komentar);
		        
		       //
		       //  add tooltip
		       //
		       w_brojizd.setToolTipText(Fun.Convert("Broj dokumenta"));
		       w_datizd.setToolTipText(Fun.Convert("Datum dokumenta"));
		       w_sifpart.setToolTipText(Fun.Convert("[ifra kupca"));
		       w_nazpart1.setToolTipText(Fun.Convert("Naziv kupca"));
		       w_sifskla.setToolTipText(Fun.Convert("[ifra skladi{ta"));
		       w_rabgla.setToolTipText(Fun.Convert("Rabat"));
		       w_nazskla.setToolTipText(Fun.Convert("Naziv skladi{ta"));
		       w_sifprom.setToolTipText(Fun.Convert("[ifra prometa"));
		       w_nazprom.setToolTipText(Fun.Convert("Naziv prometa"));
		       w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine"));
		       w_naztrg.setToolTipText(Fun.Convert("[ifra trgovine"));
		       w_primka.setToolTipText(Fun.Convert("Primka"));
		       w_obracpp.setToolTipText(Fun.Convert("[ifra obra^una poreza"));
		       w_nazobracpp.setToolTipText(Fun.Convert("Naziv obra~una poreza"));
		       w_dvo.setToolTipText(Fun.Convert("Datum dospije}a fakture"));
		       w_nacin_otp.setToolTipText(Fun.Convert("Na~in otpreme"));
		       w_komentar.setToolTipText(Fun.Convert("Komentar"));
		       
		      
		       Csifpart  = new Tpartner_Combo    (w_sifpart, 15,w_poduzece);
		       Csifpart.setToolTipText(Fun.Convert("Izaberi {ifru partnera"));
		       Csiftrg   = new Ttrgovine_Combo   (w_siftrg ,15,Integer.parseInt(w_poduzece));
		       Csiftrg.setToolTipText(Fun.Convert("Izaberi {ifru trgovine"));
		       Csifskla  =   new Tskladis_Combo  (w_sifskla,15,Integer.parseInt(w_poduzece));
		       Csifskla.setToolTipText(Fun.Convert("Izaberi {ifru skladi{ta"));
		       Csifprom  = new TvrpromVpi_Combo  (w_sifprom,15,w_poduzece);
		       Csifprom.setToolTipText(Fun.Convert("Izaberi {ifru vrste prometa"));
		       Cobracpp  = new Tobracpp_Combo    (w_obracpp,15,w_poduzece);
		       Cobracpp.setToolTipText(Fun.Convert("Izaberi {ifru obra~una poreza"));
		     
		       //
		       //  dodaj mnemonike
		       //
		        l_datizd.setDisplayedMnemonic('D');
		    
		       
		       // Number, names, warehouse and discount are for display only. They change only when
		       // loads and lookups write them from code.
		       w_brojizd.setEditable(false);
		       w_nazpart1.setEditable(false);
		       w_sifskla.setEditable(false);
		       w_nazskla.setEditable(false);
		       w_rabgla.setEditable(false);
		       
		       w_nazprom.setEditable(false);
		       w_naztrg.setEditable(false);
		       w_nazobracpp.setEditable(false);
		      
		       //  dodaj ostatak atributa za  komonente
		       w_brojizd.setColumns(6);
		       w_datizd.setColumns(6);
		       w_sifpart.setColumns(6);
		       w_nazpart1.setColumns(20);
		       w_sifskla.setColumns(6);
		       w_nazskla.setColumns(20);
		       w_rabgla.setColumns(6);
		       
		       w_sifprom.setColumns(6);
		       w_nazprom.setColumns(20);
		       w_siftrg.setColumns(6);
		       w_naztrg.setColumns(20);
		       w_obracpp.setColumns(6);
		       w_nazobracpp.setColumns(20);
		       w_primka.setColumns(6);
		        
		       w_dvo.setColumns(6);
		       w_nacin_otp.setColumns(20);
		       
		       // Runs before the table is built. It needs con and w_poduzece, and both are already
		       // set by this point.
		       this.read_chk();
		     
		       poruka  = new JLabel( "   ");
		       poruka1 = new JLabel( "   ");
		       poruka2 = new JLabel( "   ");
		       poruka3 = new JLabel( "   ");
		       poruka.setHorizontalAlignment( SwingConstants.CENTER );
		       poruka.setForeground(Color.red);
		       poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		       
		       
		       
		       
		       // All cells share one GridBagConstraints object, so each setting stays in force
		       // until it is changed again. The 20-pixel left inset therefore applies to every
		       // cell.
		       JPanel textControlsPane = new JPanel();
		       GridBagLayout gridbag = new GridBagLayout();
		       GridBagConstraints c = new GridBagConstraints();
		       c.insets.left = 20;
		       textControlsPane.setLayout(gridbag);
		       textControlsPane.setSize(800,500);
		     
		      
		       //  Unos i ispravak
		       
		       c.anchor = GridBagConstraints.WEST;
		       c.fill = GridBagConstraints.NONE;
		       c.weightx = 0.0;
		       c.weighty = 0.0;
		       c.gridx = 0;
		       c.gridy = 0;
		       c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(l_brojizd,c);
		       textControlsPane.add(l_brojizd);
		       
		       c.gridx = 1;
		       c.gridy = 0;
		       c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(w_brojizd,c);
		       textControlsPane.add(w_brojizd);

		       // The date label and the date field share cell (2,0). The label is anchored west
		       // and the field east, so both show in one column.
		       c.gridx = 2;
		       c.gridy = 0;
		       c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(l_datizd,c);
		       textControlsPane.add(l_datizd);
		       
		       // The anchor stays EAST until it is reset at the start of the partner row.
		       c.anchor = GridBagConstraints.EAST;
		       c.gridx = 2;
		       c.gridy = 0;
		       c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(w_datizd,c);
		       textControlsPane.add(w_datizd);
		       //  sifpart
		       c.anchor = GridBagConstraints.WEST;
		       c.gridx = 0;
		       c.gridy = 1;
		       c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(l_sifpart,c);
		       textControlsPane.add(l_sifpart);
		       
		       c.gridx = 1;
		       c.gridy = 1;
		       c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(w_sifpart,c);
		       textControlsPane.add(w_sifpart);
		       
		       c.gridx = 2;
		       c.gridy = 1;
		       c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(w_nazpart1,c);
		       textControlsPane.add(w_nazpart1);
		       
		       
		       c.gridx = 3;
		       c.gridy = 1;
		       c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(Csifpart,c);
		       textControlsPane.add(Csifpart);
		      
		       //   sifskla
		       c.gridx = 0;
		       c.gridy = 2;
		       c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(l_sifskla,c);
		       textControlsPane.add(l_sifskla);
		       
		       c.gridx = 1;
		       c.gridy = 2;
		       c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(w_sifskla,c);
		       textControlsPane.add(w_sifskla);
		       
		       c.gridx = 2;
		       c.gridy = 2;
		       c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(w_nazskla,c);
		       textControlsPane.add(w_nazskla);
		       
		       
		         //   SIFPROM
		       c.gridx = 0;
		       // Row 3 is never given a cell, so the grid goes straight from the warehouse at row
		       // 2 to the transaction type at row 4.
		       c.gridy = 4;
		       c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(l_sifprom,c);
		       textControlsPane.add(l_sifprom);
		       
		       c.gridx = 1;
		       c.gridy = 4;
		       c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(w_sifprom,c);
		       textControlsPane.add(w_sifprom);   
		       
		       c.gridx = 2;
		       c.gridy = 4;
		       c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(w_nazprom,c);
		       textControlsPane.add(w_nazprom);   
		       
		       c.gridx = 3;
		       c.gridy = 4;
		       c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(Csifprom,c);
		       textControlsPane.add(Csifprom);   
		       
		       
		       c.gridx = 0;
		       c.gridy = 5;
		       c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(l_obracpp,c);
		       textControlsPane.add(l_obracpp);   
		       
		       c.gridx = 1;
		       c.gridy = 5;
		       c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(w_obracpp,c);
		       textControlsPane.add(w_obracpp);   
		       
		       
		       c.gridx = 2;
		       c.gridy = 5;
		       c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(w_nazobracpp,c);
		       textControlsPane.add(w_nazobracpp);   
		       
		       c.gridx = 3;
		       c.gridy = 5;
		       c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(Cobracpp,c);
		       textControlsPane.add(Cobracpp);   
		     
		       
		       //   rabat i dvo
		       c.gridx = 0;
		       c.gridy = 6;
		       c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(l_rabgla,c);
		       textControlsPane.add(l_rabgla);   
		       
		       c.gridx = 1;
		       c.gridy = 6;
		       c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(w_rabgla,c);
		       textControlsPane.add(w_rabgla);   
		       
		       c.gridx = 2;
		       c.gridy = 6;
		       c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(l_dvo,c);
		       textControlsPane.add(l_dvo);
		       
		       // Same shared-cell layout as the date: the DVO label sits west and the field east
		       // in cell (2,6).
		       c.anchor = GridBagConstraints.EAST;
		       c.gridx = 2;
		       c.gridy = 6;
		       c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(w_dvo,c);
		       textControlsPane.add(w_dvo);
		       
		       c.anchor = GridBagConstraints.WEST;
		       c.gridx = 0;
		       c.gridy = 7;
		       c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(l_nacin_otp,c);
		       textControlsPane.add(l_nacin_otp);   
		       
		       c.gridx = 1;
		       c.gridy = 7;
		       c.gridwidth = 3;
		       c.gridheight = 1;
		       gridbag.setConstraints(w_nacin_otp,c);
		       textControlsPane.add(w_nacin_otp);   
		      
		       
		       c.anchor = GridBagConstraints.WEST;
		       c.gridx = 0;
		       c.gridy = 8;
		       c.gridwidth = 1;
		       c.gridheight = 1;
		       gridbag.setConstraints(l_komentar,c);
		       textControlsPane.add(l_komentar);   
		       
		       // The comment pane covers three columns and the rows 8 to 10.
		       c.gridx = 1;
		       c.gridy = 8;
		       c.gridwidth = 3;
		       c.gridheight = 3;
		       gridbag.setConstraints(komentar_pane,c);
		       textControlsPane.add(komentar_pane);   
		   
		       c.anchor = GridBagConstraints.CENTER;
		       c.gridx = 0;
		       c.gridy = 9;
		       c.gridwidth = 6;
		       c.gridheight = 1;
		       gridbag.setConstraints(poruka1,c);
		       textControlsPane.add(poruka1);   
		       
		       c.anchor = GridBagConstraints.CENTER;
		       c.gridx = 0;
		       c.gridy = 10;
		       c.gridwidth = 6;
		       c.gridheight = 1;
		       gridbag.setConstraints(poruka2,c);
		       textControlsPane.add(poruka2);   
		       
		       c.anchor = GridBagConstraints.CENTER;
		       c.gridx = 0;
		       c.gridy = 12;
		       c.gridwidth = 6;
		       c.gridheight = 1;
		       gridbag.setConstraints(poruka,c);
		       textControlsPane.add(poruka);   
		   
		       
		       //   Ostatak forme  
		       c.gridwidth = GridBagConstraints.REMAINDER;
		       c.anchor = GridBagConstraints.CENTER;
		       c.gridx = 0;
		       c.gridy = 16;
		     
		       textControlsPane.setBorder(BorderFactory.createCompoundBorder(
		                   BorderFactory.createTitledBorder(" Glava ponude"),
		                   BorderFactory.createEmptyBorder(1,1,1,1)));
		       JPanel leftPane = new JPanel();
		       BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
		       leftPane.setLayout(leftBox);
		       leftPane.add(textControlsPane);
		       // ####   drugi panel //
		       JPanel p = new JPanel();
		       // Buttons are laid out left to right in the order they are added below, not the
		       // order they are created.
		       wartikli = new JButton( "Artikli"   );
		       JButton wok      = new JButton( "OK" );
		       JButton wcancel  = new JButton( "Clear" );
		       JButton wexit    = new JButton( "Exit" );
		       JButton  wstampa    = new JButton(Fun.Convert("[tampa"));
		       wartikli.setMnemonic('A');
		       wok.setMnemonic('O');
		       wcancel.setMnemonic('C');
		       wexit.setMnemonic('X');
		       wstampa.setMnemonic('P');
		       wkomentar = new JButton("Komentar");  
		       wkomentar.setMnemonic('K');
		       // Starts disabled, so its listener only runs once other code enables the button.
		       wartikli.setEnabled(false);
	         
		       
		       wstampa.addActionListener(new java.awt.event.ActionListener() {
		            public void actionPerformed(java.awt.event.ActionEvent e) {
		           	    String[] par = {"","","","","","","","","","",""};
		           	    par[0] = w_poduzece ;
		           	    par[1] = w_nivo     ;
		           	    par[2] = w_skladiste;
		           	    par[3] = w_trgovina ;
		           	    par[4] = w_godina   ;
		           	    par[5] = w_status   ;
		              	try   {
		                 	    // Stops while the number field still shows 0, before a document is
		                 	    // loaded or cloned, and puts a red message in the status line.
		                 	    if (w_brojizd.getText().trim().compareTo("0") == 0) {
		                 	    	poruka.setForeground(Color.red);
		                 	    	poruka.setText(Fun.Convert("A da prvo napravimo izdratnicu ??? "));
		                 	        return ;
		                 	    };
		                 	    par[6] = w_operater ;
		                 	    par[7] = w_sifskla.getText().trim() ;
		                 	    par[8] = w_brojizd.getText().trim() ;
		                 	    par[9] = w_tipizda ;
		                 	    poruka.setForeground(Color.red);
		                	    poruka.setText(Fun.Convert(" "));
		                } catch (Exception ep) {
		                    ep.printStackTrace();
		                }
		              	
		            }
		        });
		       
		       // Calls Mp25p01_art.main with the session parameters and p_artikal. par[6] ends up
		       // holding the operator, and par[7] and par[8] hold "0".
		       wartikli.addActionListener(new java.awt.event.ActionListener() {
		            public void actionPerformed(java.awt.event.ActionEvent e) {
		                //   pozovi  pregled artikala
		           	    String[] par = {"","","","","","","","",""};
		           	    par[0] = w_poduzece ;
		           	    par[1] = w_nivo     ;
		           	    par[2] = w_skladiste;
		           	    par[3] = w_trgovina ;
		           	    par[4] = w_godina   ;
		           	    par[5] = w_status   ;
		           	    par[6] = "Vp04p03_88" ;
		              	try   {
		                 	    par[6] = w_operater ;
		                 	    par[7] = "0";
		                 	    par[8] = "0";
		                 	    
		                 	    Mp25p01_art.main(par,p_artikal);
		                 	    poruka.setForeground(Color.red);
		                	    poruka.setText(Fun.Convert("  "));
		                } catch (Exception ep) {
		                    ep.printStackTrace();
		                }
		              	
		            }
		        });
		     
		       // Nothing is written unless validation passes first. The parent refresh then runs
		       // whatever insert_all returns, because its result is not checked.
		       wok.addActionListener( new ActionListener(){
		 		     public void actionPerformed(java.awt.event.ActionEvent e){ 
		 		      //      kontrola unesenih podataka, pa kloniranje dokumenta
		 		    	 if (ctrl_all()) {
			 		    	 insert_all();
			 				 // Both checks are needed because either caller class may have opened
			 				 // this window, and each has its own pomrefresh.
			 				 if (parent != null && parent instanceof Vp04p03) {
			 				      ((Vp04p03)parent).pomrefresh();
			 				 }
			 				 if (parent != null && parent instanceof Vp04p04) {
			 				      ((Vp04p04)parent).pomrefresh();
			 				 }
		 		    	 }	  
		 		     } 
		          } );
		       
		      wcancel.addActionListener( new ActionListener(){
		        	    public void actionPerformed(java.awt.event.ActionEvent e){
		        	    	clear_all();
		        	    }
		           } );
		      
		      // Hides the window, closes the connection, ignoring any error, and then releases the
		      // frame.
		      wexit.addActionListener( new ActionListener(){
		    	    public void actionPerformed(java.awt.event.ActionEvent e){ 
		    	    	setVisible(false);
		    	    	try  {
		    	    		con.close();
		    	    	} catch (Exception ee) {}
		    	    	dispose();
		    	    } 
		      } );
		       
		      // Passes the session parameters and the w_komentar area to Vp04p03_komentar.main.
		      // par[6] ends up holding the operator.
		      wkomentar.addActionListener(new java.awt.event.ActionListener() {
		            public void actionPerformed(java.awt.event.ActionEvent e) {
		                //   pozovi  unos komentara
		           	    String[] par = {"","","","","","","","",""};
		           	    par[0] = w_poduzece ;
		           	    par[1] = w_nivo     ;
		           	    par[2] = w_skladiste;
		           	    par[3] = w_trgovina ;
		           	    par[4] = w_godina   ;
		           	    par[5] = w_status   ;
		           	    par[6] = "Vp04p01_komentar" ;
		              	try   {
		                 	    par[6] = w_operater ;
		                 	    par[7] = "0";
		                 	    par[8] = "0";
		                 	    
		                 	    Vp04p03_komentar.main(par,w_komentar);
		                 	    poruka.setForeground(Color.red);
		                	    poruka.setText(Fun.Convert("  "));
		                } catch (Exception ep) {
		                    ep.printStackTrace();
		                }
		              	
		            }
		        });
		      
		       
		       p.add(wartikli);
		       p.add(wok);
		       p.add(wcancel);
		       p.add(wstampa);
		       p.add(wexit);
		       p.add(wkomentar);
		       
		       BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
		       p.setLayout(leftBox1);
		       
		       
		       JPanel contentPane = new JPanel();
		       BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
		       contentPane.setLayout(box);
		       contentPane.add(leftPane);
		       contentPane.add(p);
	        //   dopuni panel sa tabelom artikala
		        Object[][] stats = getFileStats();
		        // The table starts with the 999 blank rows from getFileStats. citaj_izdatnicu
		        // later writes loaded items into these rows by index, and no cell can be edited or
		        // selected.
		        jt = new JTable(stats, titles) {
			        public boolean isCellEditable(int rowIndex, int mColIndex) {
				            return false ;
				        }
		        };
			    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			    jt.setRowSelectionAllowed(false);
			    jt.setColumnSelectionAllowed(false);
			    jt.setCellSelectionEnabled(false);
		   	    Font pomfont = new Font("Dialog", Font.BOLD, 15);
		   	    jt.getTableHeader().setFont(pomfont);
		   	    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer(); 
		   	  	// One shared header renderer is set on all eight columns.
		   	  	Enumeration  enum1 = jt.getColumnModel().getColumns(); 
		   	  	while (enum1.hasMoreElements()) 
		   	  		((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer); 
		   	  		
				jt.getColumnModel().getColumn(0).setPreferredWidth(60);
				jt.getColumnModel().getColumn(1).setPreferredWidth(110);
				jt.getColumnModel().getColumn(2).setPreferredWidth(80);
				jt.getColumnModel().getColumn(3).setPreferredWidth(230);
				jt.getColumnModel().getColumn(4).setPreferredWidth(50);
				jt.getColumnModel().getColumn(5).setPreferredWidth(80);
				jt.getColumnModel().getColumn(6).setPreferredWidth(80);
				jt.getColumnModel().getColumn(7).setPreferredWidth(80);
			    //     dodaj DefaultTableCellRenderer za poravnanje teksta
				DefaultTableCellRenderer right = new DefaultTableCellRenderer();
			    right.setHorizontalAlignment(SwingConstants.RIGHT);
			    DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
			    centar.setHorizontalAlignment(SwingConstants.CENTER);
				TableColumn redni     = jt.getColumnModel().getColumn(0);
				redni.setCellRenderer(right);
				TableColumn art       = jt.getColumnModel().getColumn(1);
				art.setCellRenderer(right);
				TableColumn art1      = jt.getColumnModel().getColumn(2);
				art1.setCellRenderer(right);
			    //     dodaj formatirani column renderer za vrijednost
				TableColumn kolicina  = jt.getColumnModel().getColumn(5);
				// DecimalRenderer casts each value to Double, so columns 5 to 7 may only hold
				// Double or null. Both getFileStats and citaj_izdatnicu store Doubles there.
				kolicina.setCellRenderer(new DecimalRenderer( kune ));
				TableColumn cijena    = jt.getColumnModel().getColumn(6); 
				cijena.setCellRenderer(new DecimalRenderer( kune ));
				TableColumn rabat    = jt.getColumnModel().getColumn(7); 
				rabat.setCellRenderer(new DecimalRenderer( kune ));
		
				
				//           procitaj izdatnicu ako ima broja
				try {
					  // With a number in args[8] and a warehouse in args[10], the source document
					  // is loaded and the warehouse, tax, transaction-type and partner names are
					  // looked up.
					  insert_brojizd  = Integer.parseInt(args[8]);
					  w_sifskla.setValue(new Integer(args[10]));
					  this.citaj_izdatnicu();
					  this.citaj_skladiste();
					  this.citaj_obracpp();
					  this.citaj_sifprom();
					  this.citaj_sifpart();
				} catch (Exception e) {
					  // Reached when args[8] or args[10] is missing or not numeric. insert_brojizd
					  // is reset even if args[8] parsed, for example when only nine arguments are
					  // passed. The form then takes the session shop and warehouse and tax code 1.
					  insert_brojizd = 0;
					  w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));
					  w_sifskla.setValue(new Integer(Integer.parseInt(w_skladiste)));
					  this.citaj_skladiste();
					  w_obracpp.setValue(new  Integer(1));
					  this.citaj_obracpp();
				}
		
				
	            // The scroll pane goes to the bottom of the vertical box. The BorderLayout.SOUTH
	            // hint has no effect in a BoxLayout.
	            JScrollPane jsp = new JScrollPane(jt);
		        contentPane.add(jsp,BorderLayout.SOUTH);
		        
		    setContentPane(contentPane);
		    
	 }
	 
	 public void actionPerformed(ActionEvent e) {
			return;
	 }
	 
	 /**
	  * Checks the header in a fixed order and stops at the first failure, leaving its message in
	  * poruka and the focus on that field. Each lookup returns false only when its row is missing.
	  * A database error inside a lookup counts as a pass.
	  */
	 private boolean ctrl_all( ){
		 	
		 	int pom = 0;
		 	
		 	// The transaction code must be non-zero and at most four characters. For example, 0
		 	// and 12345 are both rejected before any lookup runs.
		 	pom  	= Integer.parseInt(w_sifprom.getText());
		    if (pom == 0)  {
		       w_sifprom.requestFocus();
  			   poruka.setForeground(Color.red);
  			   poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
   			   return false;
		    }
	  		if (w_sifprom.getText().trim().length() > 4) {
	  			   w_sifprom.requestFocus();
	  			   poruka.setForeground(Color.red);
	  			   poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
	  			   return false;
	  		}
	  		//   kontrole - dali smo lijepo ismpunili sve potrebne podatke 
	  		if (citaj_sifprom()==false) return false;
	  		// citaj_sifpart also refreshes w_vlapart, which the header insert parses, so this
	  		// check must run before insert_all.
	  		if (citaj_sifpart()==false) return false;
	  		if (citaj_skladiste()==false) return false;
	  		if (citaj_obracpp()==false) return false;
		    poruka.setForeground(Color.red);
		    poruka.setText(Fun.Convert("  "));
	  		return true ;
	 }

	 /**
	  * Writes the clone in one transaction. Any step that returns false throws, and the catch
	  * rolls back, restores auto-commit, shows the message in an error dialog and returns false.
	  * After success the number field shows the new number, so the next OK reads its items by that
	  * number.
	  */
	 private boolean insert_all( ){
      
		
	  	try {
		  	  w_godina_insert  =   w_godina;
	  	      try {
		  	          // Only the year part is used here: the text from index 6 onward. A text
		  	          // shorter than six characters throws, and the session year is kept.
		  	          ddd = w_datizd.getText();
					  dday = ddd.substring(0, 2);
					  dmonth = ddd.substring(3, 5);
					  dyear = ddd.substring(6);
					  w_godina_insert = dyear;
			 } catch (Exception sqlf) {
				 w_godina_insert  =   w_godina;
			 }
	         // The counter read, the counter update and all inserts must become visible together
	         // or not at all.
	         con.setAutoCommit(false);
	         // citaj_dalioj must run first because w_dali_300 decides whether the counter steps
	         // filter by oj. The counter is advanced before the header insert so that the new
	         // number is taken before any row uses it.
	         if (!citaj_dalioj()) throw new Exception(" Greska  !!");
	        if (!citaj_broj_izdatnice()) throw new Exception(" Greska  !!");
	        if (!update_broj_izdatnice()) throw new Exception(" Greska  !!");
      
	        System.out.println("Menjammmmmm");
	        //  popuni glavu
	        System.out.println("menjam glafuuuu glafuuuu");
	        
	        // The header goes in before the items, and both use insert_brojizd1 and
	        // w_godina_insert.
	        if (!dodaj_glavu_izdatnice()) throw new Exception(" Greska glava  !!");
	         
		    //      procitaj izdatnicu i ispuni stavke 
	        String sql =  "select  *    from  tnalsta_vp   "+        
						  "where  poduzece = ? "     +
						  "   and  godizd   = ? "    +
						  "   and  sifskla  = ? "    +
						  "   and  brojizd  = ? "    +
						  " order by brstaiz ";
						 
	         System.out.println("citammmmmmm"+sql);
	         // Source items are selected by session year, warehouse field and the number currently
	         // shown. They are copied in brstaiz order and keep their brstaiz values.
	         PreparedStatement stmt_read   = con.prepareStatement(sql);
	         stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
	         stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
	         stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
	         stmt_read.setInt(4, Integer.parseInt(w_brojizd.getText().trim()));
	         ResultSet rs          = stmt_read.executeQuery();
		
	  		 // When the source has no items the loop does not run, and a header-only clone is
	  		 // still committed.
	  		 while (rs.next()) {
	  		    System.out.println("Stavka = " + rs.getString("brojizd"));
	            if (!dodaj_stavku(rs)) throw new Exception(" Greska  !!");
	  		}
	        
	  		//   gotovo 
	  		rs.close() ;
	        stmt_read.close();
	        
	        // Shown only after every insert has succeeded. The commit below makes the rows
	        // permanent.
	        this.w_brojizd.setValue(new Integer(this.insert_brojizd1));
	  		poruka.setForeground(Color.green.darker());
	  		poruka.setText("Podaci dodani");
	  		
	        con.commit();
	  	} catch (Exception sqle) {
	         try {
	             	con.rollback();
	                con.setAutoCommit(true);
	                System.out.println("rollback");
	                this.Greska(sqle.getLocalizedMessage());
	         } catch (Exception e) {}     
	         return false;
	  	}
	  	// Reached only on success, which restores auto-commit for any later statements on the
	  	// shared connection.
	  	try {
		  	  con.setAutoCommit(true);
		  	} catch (Exception e) {}    
		return true;
	  	
	 }
	 /**
	  * Reads oj from the tvrdokum row with sifdok 340 for the company. A missing row sets a red
	  * message and returns false, which makes insert_all roll back. A non-numeric oj is caught and
	  * also returns false.
	  */
	 private boolean citaj_dalioj() {
		  //   procitaj vodi li se broj dokumenta 340 po skladistu
		  w_dali_300 = 0;
		  try {
			  String sql;
			  	    sql = " select oj from tvrdokum where       poduzece = "+ w_poduzece +
			  			  " and    sifdok =  340 ";
			  System.out.println(sql);
			  Statement stmt_read   = con.createStatement();
			  ResultSet rs          = stmt_read.executeQuery(sql);
			  if (rs.next()) {
				  w_dali_300 =  Integer.parseInt(rs.getString("oj"));
				  System.out.println("broj izdatnice = "+ insert_brojizd1);
			  } else {
	  			  poruka.setForeground(Color.red);
	  			  poruka.setText(Fun.Convert("Dokument 340 misteriozno nestao :)) "));
	  			  rs.close();
	  			  stmt_read.close();
	  			  return false;
	  		  };
	 		  rs.close();
	 		  stmt_read.close();
		 } catch (Exception sqle) {
	         sqle.printStackTrace();
	         System.out.println(sqle.getMessage());
	         return false;

		 }
	     return true; 	
	 }
	 
	 /**
	  * Reads the current counter for sifdok 340 in the insert year, and when w_dali_300 is 1, only
	  * for the warehouse in w_sifskla. That value becomes the clone's number. For example, broj 57
	  * gives the clone number 57, and update_broj_izdatnice then stores 58.
	  */
	 private boolean citaj_broj_izdatnice() {
		  try {
			  // dohvati zadnji broj izdatnice
			  String sql;
			  	    sql = "select broj          from tbroj        "  +
			  			  "where poduzece  = ? "    +
			  			  "   and godina    = ? "    +
			  			  "   and sifdok    = 340 ";
			  // Parameter 3 exists only in the per-warehouse form, so this condition and the
			  // matching setInt must stay in step.
			  if (w_dali_300 == 1)      sql = sql +  
  			  		"   and oj        = ? ";
			   			  
			  System.out.println("Citam iydatnicuuuuu");
			  System.out.println(sql);
			  PreparedStatement stmt_read   = con.prepareStatement(sql);
			  stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			  stmt_read.setInt(2, Integer.parseInt(w_godina_insert.trim()));
			  if (w_dali_300 == 1) stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
			  ResultSet rs          = stmt_read.executeQuery();
			  if (rs.next()) {
				  // With no matching counter row the method returns false, and insert_all rolls
				  // the whole clone back.
				  insert_brojizd1 = Integer.parseInt(rs.getString(1));
				  System.out.println("broj izdatnice = "+ insert_brojizd1);
			  } else {
	  			  poruka.setForeground(Color.red);
	  			  poruka.setText(Fun.Convert("Broj 340 misteriozno nestao :)) "));
	  			  rs.close();
	  			  stmt_read.close();
	  			  return false;
	  		  };
	 		  rs.close();
	 		  stmt_read.close();
		 } catch (Exception sqle) {
	         sqle.printStackTrace();
	         System.out.println(sqle.getMessage());
	         return false;

		 }
	     return true; 	
	 }
	 /**
	  * Writes insert_brojizd1 + 1 back to the counter row, with the same filter the read used. It
	  * runs inside insert_all's transaction, so a later failure rolls the counter back as well.
	  */
	 private boolean update_broj_izdatnice() {
		  //   update broja izdatnice u bazi
		 try {
		      PreparedStatement stmt;
		      String pom = "";
		      if (w_dali_300 == 1)  {
		    	 pom =   "   and oj        = ? ";
		      };
		      stmt  = con.prepareStatement(   
				     		"update tbroj         set broj = ?      "  +
				  			"where poduzece  = ? "    +
				  			"   and godina    = ? "    +
				  			"   and sifdok    =  340 " + pom );
	          // The year and oj bindings must match citaj_broj_izdatnice exactly, or a different
	          // counter row would be advanced.
	          stmt.setInt     (1,  insert_brojizd1 + 1);
	          stmt.setInt     (2,  Integer.parseInt(w_poduzece.trim()));
	          stmt.setInt     (3,  Integer.parseInt(w_godina_insert.trim()));
	          if (w_dali_300 == 1)  stmt.setInt(4, Integer.parseInt(w_sifskla.getText().trim()));
			  stmt.executeUpdate();
			  return true;
	    } catch (Exception sqle) {
	         sqle.printStackTrace();
	         System.out.println(sqle.getMessage());
	         return false;
	    }
	 }  
	 private boolean clear_all( ){
		 return true ;
     }
	 /**
	  * Inserts the new header. Placeholders do not map one per column: punidat and datobr are
	  * written as literal null. That makes parameter 16 tipizda, parameter 17 sysdat, and
	  * parameters 18 to 30 the columns kamion through pronal.
	  */
	 private boolean  dodaj_glavu_izdatnice() {
		  //   dodaj glavu izdatnice u bazu
		  try {
			  PreparedStatement stmt  = con.prepareStatement(   
					  "insert into tnalgla_vp   ("  + 
					     "    poduzece   ,    "+ 
					     "        brojizd    ,    "+ 
					     "        godizd 	  ,    "+ 
					     "        datizd 	  ,    "+ 
					     "        sifpart    ,    "+ 
					     "        vlapart 	  ,    "+ 
					     "        sifprom    ,    "+ 
					     "        datfak 	  ,    "+ 
					     "        brojfak 	  ,    "+ 
					     "        sifskla 	  ,    "+ 
					     "        statusdo   ,    "+ 
					     "        obracpp 	  ,    "+ 
					     "        tippart 	  ,    "+ 
					     "        siftipk 	  ,    "+ 
					     "        rabgla 	  ,    "+ 
					     "        tipizda 	  ,    "+ 
					     "        punidat 	  ,    "+ 
					     "        sysdat 	  ,    "+ 
					     "        datobr 	  ,    "+ 
					     "        kamion 	  ,    "+ 
					     "        autom 	  ,    "+ 
					     "        rokdvo 	  ,    "+ 
					     "        nacotp 	  ,    "+ 
					     "        izdat 	  ,    "+ 
					     "        komentar   ,    "+ 
					     "        sifval 	  ,    "+ 
					     "        siftrg 	  ,    "+ 
					     "        bropri 	  ,    "+ 
					     "        broobr 	  ,    "+ 
					     "        sifart     ,    "+
					     "        kor_ime    ,    "+
					     "        pronal        "+
					     ")  values ( "+
					     " ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?, "+
					     " ?,null,?,null,?,?,?,?,?,?,?,?,?,?,?,?,?)" );
			  
		  
			  // The first three parameters are the key of the new document: company, the drawn
			  // number and the insert year.
			  stmt.setInt     (1,  Integer.parseInt(w_poduzece));
			  stmt.setInt     (2,  this.insert_brojizd1);
			  stmt.setInt     (3,  Integer.parseInt(w_godina_insert));
			  // The date text is rebuilt from day, month and year into year-month-day for
			  // java.sql.Date.valueOf. If the text cannot be split or parsed, the error is only
			  // printed and this parameter is left unbound.
			  try {
				  ddd = w_datizd.getText();
				  dday = ddd.substring(0, 2);
				  dmonth = ddd.substring(3, 5);
				  dyear = ddd.substring(6);
				  novi_datum = dyear + "-" + dmonth + "-" + dday;
				  stmt.setDate    (4, java.sql.Date.valueOf(novi_datum));
			  } catch (Exception sqlf) {
				  System.out.println(sqlf);
			  }
			  
			  stmt.setInt     (5,  Integer.parseInt(w_sifpart.getText()));
			  // Throws if citaj_sifpart has not set w_vlapart to a number, and the throw makes the
			  // whole clone roll back.
			  stmt.setInt     (6,  Integer.parseInt(this.w_vlapart));
			  stmt.setInt     (7,  Integer.parseInt(this.w_sifprom.getText()));
     
			  try {
				  ddd = w_datizd.getText();
				  dday = ddd.substring(0, 2);
				  dmonth = ddd.substring(3, 5);
				  dyear = ddd.substring(6);
				  novi_datum = dyear + "-" + dmonth + "-" + dday;
				  stmt.setDate    (8, java.sql.Date.valueOf(novi_datum));
			  } catch (Exception sqlf) {
				  System.out.println(sqlf);
			  }
			  
			  // brojfak comes from insert_brojfak, and datfak was given the same date as the
			  // header.
			  stmt.setInt     (9,  this.insert_brojfak);
			  stmt.setInt     (10, Integer.parseInt(w_sifskla.getText()));
			  // Fixed values: statusdo 0, tippart a single space and siftipk 0. Discount and
			  // tipizda follow from the form and the session.
			  stmt.setInt     (11, 0);
			  stmt.setInt     (12, Integer.parseInt(w_obracpp.getText()));
			  stmt.setString  (13, " " );
			  stmt.setInt     (14, 0);
			  stmt.setDouble  (15, MyDouble.parseDouble(w_rabgla.getText()));
			  stmt.setInt     (16, Integer.parseInt(w_tipizda));
			  // sysdat comes from w_sysdat, the time the form was built, and is rebuilt the same
			  // way as the header date.
			  try {
				  ddd = w_sysdat.getText();
				  dday = ddd.substring(0, 2);
				  dmonth = ddd.substring(3, 5);
				  dyear = ddd.substring(6);
				  novi_datum = dyear + "-" + dmonth + "-" + dday;
				  stmt.setDate    (17, java.sql.Date.valueOf(novi_datum));
			  } catch (Exception sqlf) {
				  System.out.println(sqlf);
			  }
			  // In order these are kamion, autom, rokdvo from the DVO field, nacotp, izdat,
			  // komentar, sifval, siftrg, bropri from the primka field, broobr, sifart, kor_ime
			  // set to the operator, and pronal.
			  stmt.setString  (18, " ");
			  stmt.setInt     (19, 0);;
			  stmt.setInt     (20, Integer.parseInt(w_dvo.getText()));
			  stmt.setString  (21, w_nacin_otp.getText());
			  stmt.setString  (22, "  ");
			  stmt.setString  (23, w_komentar.getText());
			  stmt.setInt     (24, 0);
			  stmt.setInt     (25, Integer.parseInt(w_siftrg.getText()));
			  stmt.setInt     (26, Integer.parseInt(w_primka.getText()));
			  stmt.setInt     (27, 0);
			  stmt.setInt     (28, 0);
			  stmt.setString  (29, w_operater);
			  stmt.setInt     (30, 0);
			  stmt.executeUpdate();
			  stmt.close(); 
	
			  return true;
		 } catch (Exception sqle) {
	         sqle.printStackTrace();
	         System.out.println(sqle.getMessage());
			 // A failure leaves a red message and returns false, so insert_all throws and rolls
			 // back.
			 poruka.setForeground(Color.red);
			 poruka.setText("Greska kod dodavanja glave");
	    }
	    return false;
	 }
	 /**
	  * Inserts one item of the clone from the current row of the source result set, which the
	  * caller has already moved with next(). Number, year, date, partner, transaction type and
	  * warehouse come from the new header's fields. Every other value, including brstaiz,
	  * quantities, prices, tax amounts and discounts, is copied from the source row.
	  */
	 private boolean  dodaj_stavku(ResultSet rs) {
		 //   dodaj stavku  u bazu
		 try {
			 PreparedStatement stmt  = con.prepareStatement(   
				 "insert into tnalsta_vp   (" +
				 "    poduzece   ,     "+
				 "        brojizd    , "+
				 "        godizd     ,"+
				 "        brstaiz    ,"+
				 "        sifart     ,"+
				 "        datizl     ,"+
				 "        sifpart    ,"+
				 "        sifprom    ,"+
				 "        sifskla    ,"+
				 "        kolizl     ,"+
				 "        vpmarz     ,"+
				 "        vpcije     ,"+
				 "        vtroizvo   ,"+
				 "        vporez1    ,"+
				 "        vporez2    ,"+
				 "        vporez3    ,"+
				 "        stopapos   ,"+
				 "        stopafix   ,"+
				 "        sifpor     ,"+
				 "        vrabat     ,"+
				 "        rabsta     ,"+
				 "        nazart     ,"+
				 "        jm         ,"+
				 "        broobr     ," +
				 "        tip        ," + 
				 "        pet        ," + 
				 "        sifrogr1  ," + 
				 "        sifrogr2  ," + 
				 "        sifrogr3  ," + 
				 "        kom1      ," + 
				 "        kom2      ," + 
				 "        kom3         " + 
				 ")  values ( " +
				 " ?,?,?,?,?,?,?,?,?,?," +
				 "?,?,?,?,?,?,?,?,?,?," +
				 "?,?,?,?,?,?,?,?,?,?," +
				 "?,?)" );
			 
			// The 32 placeholders map one to one onto the 32 columns listed above.
			stmt.setInt     (1,  Integer.parseInt(w_poduzece));
		   	stmt.setInt     (2,  this.insert_brojizd1);
		   	stmt.setInt     (3,  Integer.parseInt(w_godina_insert));
		   	stmt.setInt     (4,  rs.getInt("brstaiz"));
		   	stmt.setInt     (5,  rs.getInt("sifart"));
		   	try {
		   		ddd = w_datizd.getText();
		   		dday = ddd.substring(0, 2);
		   		dmonth = ddd.substring(3, 5);
		   		dyear = ddd.substring(6);
		   		novi_datum = dyear + "-" + dmonth + "-" + dday;
		   		stmt.setDate    (6, java.sql.Date.valueOf(novi_datum));
		   	} catch (Exception sqlf) {
				System.out.println(sqlf);
		   	}
			// Partner, transaction type and warehouse are taken from the form, so a clone can move
			// items to values other than the source's.
			stmt.setInt     (7,  Integer.parseInt(w_sifpart.getText()));
			stmt.setInt     (8,  Integer.parseInt(w_sifprom.getText()));
			stmt.setInt     (9,  Integer.parseInt(w_sifskla.getText()));
			// Quantity, prices, taxes and discounts are copied as stored, with no recalculation
			// for the new partner or date.
			stmt.setDouble  (10, rs.getDouble("kolizl"));
			stmt.setDouble  (11, rs.getDouble("vpmarz"));
			stmt.setDouble  (12, rs.getDouble("vpcije"));
			stmt.setDouble  (13, rs.getDouble("vtroizvo"));
			stmt.setDouble  (14, rs.getDouble("vporez1"));
			stmt.setDouble  (15, rs.getDouble("vporez2"));
			stmt.setDouble  (16, rs.getDouble("vporez3"));
			stmt.setDouble  (17, rs.getDouble("stopapos"));
			stmt.setDouble  (18, rs.getDouble("stopafix"));
			stmt.setDouble  (19, rs.getDouble("sifpor"));
			stmt.setDouble  (20, rs.getDouble("vrabat"));
			stmt.setDouble  (21, rs.getDouble("rabsta"));
			stmt.setString  (22, rs.getString("nazart"));
			stmt.setString  (23, rs.getString("jm"));
			stmt.setInt     (24, rs.getInt("broobr"));
		   	stmt.setString  (25, rs.getString   ("tip"));             
		   	stmt.setDouble  (26, rs.getDouble   ("pet"));               
		   	stmt.setInt     (27, Fun.myGetInt   (rs,"sifrogr1"));    
		   	stmt.setInt     (28, Fun.myGetInt   (rs,"sifrogr2"));    
		   	stmt.setInt     (29, Fun.myGetInt   (rs,"sifrogr3"));
		   	stmt.setString  (30, Fun.myGetString(rs,"kom1"));             
		   	stmt.setString  (31, Fun.myGetString(rs,"kom2"));             
		   	stmt.setString  (32, Fun.myGetString(rs,"kom3"));             
			stmt.executeUpdate();
			stmt.close(); 
		    return true;
		 } catch (Exception sqle) {
	         sqle.printStackTrace();
	         System.out.println(sqle.getMessage());
			 // Any failure returns false, and insert_all then rolls back everything written so
			 // far.
			 poruka.setForeground(Color.red);
			 poruka.setText("Greska kod dodavanja glave");
	    }
	    return false;

	 }
	 /**
	  * Loads the source document for display. The query joins header, tvrprom and items, so it
	  * returns one row per item. It returns nothing when the document has no items or its
	  * transaction type has no tvrprom row, and the form then keeps its defaults. Errors are only
	  * printed, and true is returned in every case.
	  */
	 private boolean  citaj_izdatnicu() {
	        //   procitaj izdatnicu iz baze tnalgla_vp / tnalsta_vp
		    try {
				  String sql =  "select                        "+
				             	"       t1.datizd 	,       "+
				             	"       t1.sifpart   ,       "+
				             	"       t1.sifprom   ,       "+
				             	"       t1.siftrg    ,       "+
				             	"       t1.sifskla   ,       "+
				             	"       t1.obracpp   ,       "+
				             	"       t1.rabgla    ,       "+
				             	"       t1.komentar  ,       "+
				             	"       t1.nacotp    ,       "+
				             	"       t1.obracpp   ,       "+
				             	"       t1.bropri    ,       "+
				             	"       t1.rokdvo    ,       "+
				             	"       t2.nazprom   ,       "+
				             	"       t3.brstaiz   ,       "+
				             	"       t3.sifart    ,       "+
				             	"       t3.kolizl    ,       "+
				             	"       t3.vpcije    ,       "+
				             	"       t3.rabsta    ,       "+
				             	"       t3.nazart    ,       "+
				             	"       t3.jm                "+
				  				"from tnalgla_vp t1,tvrprom t2 , tnalsta_vp t3  "+
				  				"where   t1.poduzece = ? "     +
				  				"   and   t1.godizd   = ? "    +
				  				"   and   t1.sifskla  = ? "    +
				  				"   and   t1.brojizd  = ? "    +
				  				"   and   t1.sifprom  = t2.sifprom "         +
				  				"   and   t1.poduzece = t2.poduzece "        +
				  				"   and   t3.poduzece = t1.poduzece "        +
				  				"   and   t3.godizd   = t1.godizd"           +
				  				"   and   t3.sifskla  = t1.sifskla  "        +
				  				"   and   t3.brojizd  = t1.brojizd"          +
				  				" order by t3.brstaiz ";
				              	  
				 System.out.println("citammmmmmm"+sql);
				 // The number is bound from insert_brojizd, the source number, while the year is
				 // the session year in w_godina.
				 PreparedStatement stmt_read   = con.prepareStatement(sql);
				 stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
				 stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
				 stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
				 stmt_read.setInt(4, this.insert_brojizd);
				 ResultSet rs          = stmt_read.executeQuery();
				 // Stops filling at the table's 999 rows. Because i<wbrojac is tested before
				 // rs.next(), no row is fetched past that limit.
				 wbrojac= 999;
				 int i = 0;
				 // The stored date is read as yyyy-MM-dd text and parsed, and the field then shows
				 // it in dateFormat.
				 SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
				 
				 for (i=0;i<wbrojac && rs.next();i++) {
					 // Header values are repeated on every joined row, so they are taken from the
					 // first row only.
					 if (i==0) {
							 w_brojizd.setValue(new Integer(this.insert_brojizd));
							 try {
								 w_datizd.setValue(datpom.parse(rs.getString("datizd")));
							 } catch (Exception sqlf) {
								 w_datizd = new JFormattedTextField(new SimpleDateFormat (dateFormat));
							 }
							 w_sifpart.setValue(new Integer(rs.getString("sifpart")));
						     w_sifskla.setValue(new Integer(rs.getString("sifskla")));
						     w_rabgla.setValue(new Double(rs.getString("rabgla")));
						     w_sifprom.setValue(new Integer(rs.getString("sifprom")));
						     w_siftrg.setValue(new Integer(rs.getString("siftrg")));
						     w_primka.setValue(new Integer(rs.getString("bropri")));
						     w_obracpp.setValue(new Integer(rs.getString("obracpp")));
						     w_dvo.setValue(new Integer(rs.getString("rokdvo")));
						     w_nacin_otp.setValue(rs.getString("nacotp"));
						     w_komentar.setText(rs.getString("komentar"));
					 }
			  	     // Each result row fills table row i. The line number replaces the "1", "2" …
			  	     // text that getFileStats put in column 0.
			  	     jt.setValueAt(new Integer( rs.getString("brstaiz")),i,0);
			  	     jt.setValueAt( rs.getString("sifart"),i,1);
			  	     // Column 1 gets the article code as text and column 2 the same code as an
			  	     // Integer. Columns 5 to 7 must get Doubles for DecimalRenderer.
			  	     jt.setValueAt(new Integer( rs.getString("sifart")),i,2);
			  	     jt.setValueAt(rs.getString("nazart"),i,3);
			  	     jt.setValueAt(rs.getString("jm"),i,4);
			  	     jt.setValueAt(new Double( rs.getString("kolizl")),i,5);
			  	     jt.setValueAt(new Double( rs.getString("vpcije")),i,6);
			  	     jt.setValueAt(new Double( rs.getString("rabsta")),i,7);
			  	}
				rs.close() ;
				stmt_read.close();
				return true ;
		    } catch (Exception sqle) {
		         sqle.printStackTrace();
		         System.out.println(sqle.getMessage());
		    }
		   return true; 	

	    }
	 
	        /**
	         * Builds 999 rows of eight cells: row-number text starting at "1", blank text, an
	         * Integer 0 in column 2, and Double 0.0 in the three amount columns, to match the
	         * renderers set in the constructor.
	         */
	        public Object[][] getFileStats() {
	            wbrojac= 999;
	            Object[][] results = new Object[wbrojac][8];
	            int    i = 0;
	            double value=0.0;
	            for (i=0;i<wbrojac;i++) {
	                 results[i][0] = (i + 1)+"";            
	                 results[i][1] = "";   
	                 results[i][2] = new Integer(0);
	                 results[i][3] = "";
	                 results[i][4] = "";
	                 results[i][5] = new Double(value);
	                 results[i][6] = new Double(value);
	                 results[i][7] = new Double(value);
	             }
	             return results;
	         }
	 
	 /**
	  * Reads the company's tchk rows for program 'Vp04p03', sorted by the first three columns. It
	  * skips the first two rows and takes column 5 of up to five further rows into tip_racuna_1 to
	  * tip_racuna_5. For example, with four rows only tip_racuna_1 and tip_racuna_2 change. Errors
	  * are printed, the defaults stay, and it always returns true.
	  */
	 private boolean read_chk() {
		 //     procitaj postavke programa iz tchk
		 //
		   try {
			  String sql = "select * from tchk "     +
          				"where  poduzece     = "   +  w_poduzece   	+
          				" and program  = 'Vp04p03' "   + 
          				" order by 1,2,3 ";           	            	    
		      Statement stmt_read   = con.createStatement();
		      ResultSet rs          = stmt_read.executeQuery(sql);
		      //   preskoci prva dva retka
		      rs.next();
		      rs.next();
		      if (rs.next()) tip_racuna_1 = Integer.parseInt(rs.getString(5));
		      if (rs.next()) tip_racuna_2 = Integer.parseInt(rs.getString(5));
		 
		      if (rs.next()) tip_racuna_3 = Integer.parseInt(rs.getString(5));
		      if (rs.next()) tip_racuna_4 = Integer.parseInt(rs.getString(5));
		      if (rs.next()) tip_racuna_5 = Integer.parseInt(rs.getString(5));
		      rs.close();
		      stmt_read.close();
		   } catch(Exception etc) {
			  etc.printStackTrace();
		      System.out.println(etc.getMessage());
		   };
		    return true;
	 }
	 /**
	  * Looks up the warehouse name for w_sifskla. A missing row puts the message in both poruka
	  * and the name field, moves the focus back and returns false. A database or parse error
	  * returns true.
	  */
	 private boolean  citaj_skladiste() {
	        //   procitaj naziv skladista  
		    try {
		    	    String sql  = "select sifskla,         "+
		    	                  "       nazskla          "+
		    	                  "from tskladis  where poduzece = ? "    +
		    	                  " and   sifskla   = ? " +
		    	                  " order by 1,2";
		            PreparedStatement stmt_read   = con.prepareStatement(sql);
		            stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
		            stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
		            ResultSet rs          = stmt_read.executeQuery();
		    	    if (rs.next()) {
			    	    	w_nazskla.setValue(rs.getString(("nazskla")));
			    	        rs.close() ;
			    	        stmt_read.close();
			    	    	return true ;
		    	    }  else {
	            			  poruka.setForeground(Color.red);
	            			  poruka.setText(Fun.Convert("Skladiste misteriozno nestalo !! "));
	            			  w_nazskla.setValue("Skladiste misteriozno nestalo !! ");
		            		  w_sifskla.requestFocus();
	            			  rs.close();
	            			  stmt_read.close();
	            			  return false;
	            	}
	        } catch (Exception sqle) {
          	        sqle.printStackTrace();
          	        System.out.println(sqle.getMessage());
          	        return true;
	        }
		
	 }  
	 /**
	  * Accepts only tvrprom rows with oznaka 2, so a transaction code that exists only with
	  * another oznaka is reported as missing.
	  */
	 private boolean  citaj_sifprom() {
	        //   procitaj vrstu prometa 
		 try {
	            String sql  = "select * "+
	            		      "from tvrprom "+
	            		      "where      poduzece = ? "     +
	            		      "and  oznaka   =  2 "+
	            		      "and  sifprom  = ? ";
	            PreparedStatement stmt_read   = con.prepareStatement(sql);
	            stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
	            stmt_read.setInt(2, Integer.parseInt(w_sifprom.getText().trim()));
	            ResultSet rs          = stmt_read.executeQuery();
	            if (rs.next()) {
	            	    // The name and the four flags are read by column positions 3 to 7, so they
	            	    // depend on the order of the table's columns, not on their names.
	            	    w_nazprom.setValue(rs.getString(3));
	            	    tvrprom_oznaka	   = Integer.parseInt(rs.getString(4));
	            	    tvrprom_dalicije   = Integer.parseInt(rs.getString(5));
	            	    tvrprom_zalumin    = Integer.parseInt(rs.getString(6));    
	            	    tvrprom_vpcije    = Integer.parseInt(rs.getString(7));
	            	    rs.close() ;
	            	    stmt_read.close();
	            } else {
		            	  poruka.setForeground(Color.red);
		            	  poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
		            	  rs.close();
		            	  stmt_read.close();
		            	  w_sifprom.requestFocus();
		            	  return false;
	              }
	          	
		 } catch (Exception sqle) {
	            sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
	            return true;
	     }
		
            return true;
	 }     
	 /**
	  * Looks up the partner by code and company, shows nazpart1 and keeps vlapart for the header
	  * insert. A missing partner returns false with the focus on the code field.
	  */
	 private boolean citaj_sifpart() {
	        //   procitaj naziv partnera 
		 try {
            String sql  = 
            		      " select * from tpartner  "  +        
            			  " where sifpart  = ? "    +
   	              		  "   and poduzece = ? ";
            PreparedStatement stmt_read   = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
            stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
            ResultSet rs          = stmt_read.executeQuery();
            if (rs.next()) {
		            	w_nazpart1.setValue(rs.getString("nazpart1"));
		            	w_vlapart =  rs.getString("vlapart");
		            	rs.close() ;
		            	stmt_read.close();
		            	return true;
            } else {
		            	  poruka.setForeground(Color.red);
		            	  poruka.setText(Fun.Convert("Partner ne postoji ! "));
		            	  w_sifpart.requestFocus();
		            	  rs.close();
		            	  stmt_read.close();
		            	  return false;
			}
	     } catch (Exception sqle) {
	            // A non-numeric code or a database error lands here and returns true, so ctrl_all
	            // lets it pass.
	            sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
	            return true;
	     }
	
	 }
	 /**
	  * Looks up the tax-calculation name for w_obracpp. A missing row writes the message into
	  * poruka and the name field and returns false, while any exception returns true.
	  */
	 private boolean  citaj_obracpp() {
       //   procitaj tip obracuna poreza 
       try {
           String sql  = "select sifobrac,         "+
           			     "       nazobrac          "+
           			     "from tobracpp  where poduzece = ? "    +
           			     "   and sifobrac = ? " + 
           			     " order by 1,2";
           PreparedStatement stmt_read   = con.prepareStatement(sql);
           stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
           stmt_read.setInt(2, Integer.parseInt(w_obracpp.getText().trim()));
           ResultSet rs          = stmt_read.executeQuery();
           if (rs.next()) {
        	       w_nazobracpp.setValue(rs.getString(("nazobrac")));
        	       rs.close() ;
        	       stmt_read.close();
        	       return true;
        	   } else {
		  	      poruka.setForeground(Color.red);
			      poruka.setText(Fun.Convert("Tip obracuna poreza misteriozno nestao !! "));
			 	  w_nazobracpp.setValue("Tip obracuna poreza misteriozno nestao !! ");
			 	  w_obracpp.requestFocus();
			 	  rs.close();
			 	  stmt_read.close();
			 	  return false;
	       }
       } catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           return true;
       }
	 }
	 /**
	  * Shows errmsg in an error dialog owned by this window. insert_all uses it to report the
	  * exception text after a rollback.
	  */
	 private void Greska(String errmsg) {
       Fun.ErrDialog(f1,errmsg);
    }
        
    /**
     * Right-aligns cells and formats each value with the given DecimalFormat, showing empty text
     * for null. For example, with kune the value 1234.5 is shown with a grouping separator and two
     * decimals, as 1,234.50 under a locale that groups with commas.
     */
    class DecimalRenderer extends DefaultTableCellRenderer {
                    DecimalFormat formatter;
                    DecimalRenderer(String pattern) { this(new DecimalFormat(pattern)); }
                    DecimalRenderer(DecimalFormat formatter) { 
                        this.formatter = formatter;
                        setHorizontalAlignment(SwingConstants.RIGHT);
                    }
                    public void setValue(Object value) {
                        // The cast means any non-Double value in these columns throws while the
                        // table is being painted.
                        setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
                    }
    }
	/**
	 * Not a JVM entry point, since it takes a second parameter. Other code calls it with the
	 * argument array and the parent window. Any exception during construction is printed, and no
	 * window appears.
	 */
	public static void main(String[] args,Object prnt) {
		try {
		    Vp04p03_88 tf = new Vp04p03_88(args,prnt);
		    tf.setVisible(true);	
		} 
	    catch(Exception e) {
	    e.printStackTrace();
	    System.out.println("Error in main");
	    }
	} 

}
