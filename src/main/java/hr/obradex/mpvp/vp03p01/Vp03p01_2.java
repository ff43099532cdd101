/*
 * Edits the head of one stored issue document in a Swing window and saves the change to three
 * tables at once. The constructor reads settings through IniXml, opens its own JDBC connection,
 * loads option flags from tchk, builds the form and a read-only 999-row item grid, and, when
 * args[8] and args[10] name a document, fills both from tizdgla_vp and tizdsta_vp. Pressing OK
 * runs ctrl_all, whose lookups validate the codes and also fill w_vlapart, w_pdvbroj and the name
 * fields. insert_all then updates the head row, all its item rows and the matching tira row in one
 * transaction, and the opening window is asked to refresh. Values move between text fields and SQL
 * parameters as text, with dates rebuilt from the dd/MM/yyyy layout into yyyy-MM-dd; the
 * connection is shared by every method and closed when the window closes.
 */
package hr.obradex.mpvp.vp03p01;

import hr.obradex.mpvp.vp04p03.Vp04p03_komentar;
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
import hr.obradex.util.Tzirorac_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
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
import java.util.Calendar;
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
 * Implements ActionListener, but each button gets its own anonymous listener; the frame itself is
 * not registered on any button, so its actionPerformed stays empty.
 */
public class Vp03p01_2 extends MyJFrame implements ActionListener
{
  public String w_prghelp="Vp03p01_2";
  /**
   * Filled from IniXml.opcije in the constructor with "N/A" as the fallback; the four database
   * values are passed straight to Class.forName and DriverManager.getConnection.
   */
  public String helpDirectory="";
  public String databaseDirectory="";
  public String sNameOfPdf="";
  public String acrobatpath="";
  public String pdfDirectory="";
  public String dbDriver="";
  public String dbUrl ="";
  public String dbUser ="";
  public String dbPassword="";
  /**
   * Pattern for the date fields. The substring parsing in ctrl_all and the update methods takes
   * the day from characters 0-1, the month from 3-4 and the year from 6 on, which matches the
   * default dd/MM/yyyy.
   */
  public String dateFormat ="";
  
// check - definicije
  int tip_racuna_1 = 0;
  /**
   * tip_racuna_1 (above) through tip_racuna_5 hold the fifth column of successive tchk rows for
   * program Vp03p01_6, read by read_chk_1; the print button tests only the first two.
   */
  int tip_racuna_2 = 0;
  int tip_racuna_3 = 0;
  int tip_racuna_4 = 0;
  int tip_racuna_5 = 0;

  /**
   * Opened in the constructor and used by every query and update; insert_all turns auto-commit off
   * for the length of one save, and the window listener closes it.
   */
  public Connection con;
  /**
   * Row limit set to 999 by both getFileStats and citaj_izdatnicu, so the loaded items and the
   * grid's fixed row count match.
   */
  public int wbrojac=0;                 
  public int wbrojac_por=0;                 
  /**
   * Bottom status line: red text for validation and lookup errors, dark green after the head
   * update; poruka1 and poruka2 sit in the rows above it.
   */
  protected JLabel poruka;              
  protected JLabel poruka1;              
  protected JLabel poruka2;              
  protected JLabel poruka3;              
  public  String werrmsg="     ";          
  public  String sql_where="";          
  /**
   * Session values copied from args[0] to args[7]; w_poduzece, w_godina, w_skladiste and
   * w_trgovina are parsed with Integer.parseInt for SQL parameters, so they must hold digits.
   */
  public  String w_poduzece="0";          
  public  String w_nivo="0";          
  public  String w_skladiste="0";          
  public  String w_trgovina="0";          
  public  String w_godina="0";          
  public  String w_status="0";          
  public  String w_operater="";          
  /**
   * Document type code; Koja_izdatnica turns "1" to "4" into the window title, and "1" or "3" also
   * make dodaj_glavu_izdatnice write datfak.
   */
  public  String  w_tipizda="0";          
  public Object [] [] porezi;

  /**
   * Grid built from getFileStats with exactly 999 rows; citaj_izdatnicu writes the stored items
   * into it with setValueAt, starting at row 0.
   */
  private JTable jt;

  public int w_mijenjanje=0;          
  public int w_y=0;          
  public int w_editor=0;          
  public int w_editor1=0;          

  /**
   * Document number, read-only; the print button treats the text "0" as no document loaded.
   */
  public JFormattedTextField w_brojizd;
  public JFormattedTextField w_datizd;
  /**
   * Partner code; ctrl_all looks it up through citaj_sifpart, which also fills w_nazpart1,
   * w_vlapart and w_pdvbroj.
   */
  public JFormattedTextField w_sifpart;
  public JFormattedTextField w_nazpart1;
  public JFormattedTextField w_sifskla;
  public JFormattedTextField w_rabgla;
  public JFormattedTextField w_nazskla;
  public JFormattedTextField w_sifprom;
  public JFormattedTextField w_nazprom;
  public JFormattedTextField w_siftrg;
  public JFormattedTextField w_naztrg;
  public JFormattedTextField w_primka;
  public JFormattedTextField w_obracpp;
  public JFormattedTextField w_nazobracpp;
  public JFormattedTextField w_dvo;
  public JFormattedTextField w_datdvo;
  public JFormattedTextField w_nacin_otp;
  public JTextArea   w_komentar;
  /**
   * Holds the moment the form was built; its text is saved as sysdat with each head update.
   */
  public JFormattedTextField w_sysdat;
  public JFormattedTextField w_zirorac;
  /**
   * Self reference, used as the owner of the error dialog opened by Greska.
   */
  public Vp03p01_2 f1;
  /**
   * Window that opened this form; after OK it gets pomrefresh() when it is a Vp03p01, Vp03p11 or
   * Vp03p02, and nothing otherwise.
   */
  public Object parent;

  // comboi

  public Tpartner_Combo  Csifpart;
  /**
   * Pickers are built in the constructor, each with the code field it belongs to; see there for
   * how the company code is passed to each.
   */
  public Ttrgovine_Combo Csiftrg;
  public Tskladis_Combo  Csifskla;
  public TvrpromVpi_Combo    Csifprom;
  public Tobracpp_Combo  Cobracpp;
  public Tzirorac_Combo  Czirorac;
  public JComponent p_artikal;

  // ** vrpromet
  public int tvrprom_oznaka;
  /**
   * tvrprom_oznaka (above) through tvrprom_vpcije are filled by citaj_sifprom from columns 4 to 7
   * of the matching tvrprom row, by position.
   */
  public int tvrprom_dalicije;
  public int tvrprom_zalumin;
  public int tvrprom_vpcije;

  // **  tporstop  

  public double  tporstop_stopa1;
  public String  tporstop_oznaka1;

  public double  tporstop_stopa2;
  public String  tporstop_oznaka2;

  public double  tporstop_stopa3;
  public String  tporstop_oznaka3;

  public double  tporstop_stopa4;
  public String  tporstop_oznaka4;
 
  public double  old_kolicina=0;          
  public double  old_mpcije =0;          
   
  public double  new_kolicina=0;          
  public double  new_mpcije =0;          

  // **  tzalihe
  public double tzalihe_kolzal=0;
  public double tzalihe_vrizal=0;
  public double tzalihe_kolizl=0;
  public double tzalihe_vriizl=0;
  public double tzalihe_razlcije=0;
                                            
  /**
   * oj values of tvrdokum rows for document codes 600, 300 and 310, loaded by citaj_dalioj on
   * every save; w_dali_600 equal to 1 makes mijenjaj_glavu_fakture match tira.oj against the
   * warehouse code instead of the session shop code.
   */
  public int    w_dali_600    =0;         
  public int    w_dali_300    =0;         
  public int    w_dali_310    =0;         

  public double      w_kolicna   =0;
  public double      w_stcije   =0;
  public double      w_mpcije   =0;
  public double      w_pstp      =0;
  public double      c_pom  =0;
  public double      c_pom1 =0;
  public double      w_ukupno    =0;
  public double      w_ukupno_por=0;
       
  /**
   * Number of the document being edited, parsed from args[8]; 0 when the args carry none, and
   * w_brojizd is reset to it after each head update.
   */
  public int    insert_bropri=0;
  public int    insert_brojizd=0;
  public int    insert_brojfak=0;
  public int    insert_mp_bropri=0;
  public int    insert_mp_brtrgok=0;
  /**
   * Loaded from tizdgla_vp.izdat in citaj_izdatnicu, 0 when that column is null or not a number,
   * and used as the redbri key of the tira update.
   */
  public int    insert_redbri=0; // redni broj u IRA

  public String tartikli_ambalaza  ; 
  public int    tartikli_sifrogr   ; 
  public int    tartikli_sifpor    ; 
  public double tartikli_kolicina  ; 

  public double temp_rabsta  ; 
  /**
   * tpartner.vlapart of the chosen partner, set by citaj_sifpart and parsed as an integer for the
   * head update; ctrl_all must have succeeded first, which the OK button makes sure of.
   */
  public String w_vlapart  ; 

/**
 * Scratch strings shared by every date conversion, so each value only lasts until the next
 * conversion overwrites it.
 */
public String ddd; // privremena
public String dday; // privremena - dan
public String dmonth; // privremena - mjesec
public String dyear; // privremena - godina
public String novi_datum; // privremena - datum

public String temp_art="";
public int temp_calc=0;
public int    win_calc      =0;
/**
 * tpartner.pdvbroj of the chosen partner, set by citaj_sifpart and written to tira.maticni.
 */
public String w_pdvbroj="";

  /**
   * Final fields, so they are assigned exactly once, inside the constructor.
   */
  public final JButton    wartikli;
  public final JButton    wkomentar;

  // Names= TITLES za GRID

 String [] titles= {   "Red.\n"+"br",
                         "Barcod",
                          "Artikal",
                         " Naziv artikla ",
                         "JM",
                          Fun.Convert("Koli~ina"),
                         "Cijena",
                         "Rabat"
                   };



  /**
   * Fifth column of successive tchk rows for program Vp03p02_1, in this order: ira, stazal, force,
   * poziv_kalk, sk, ziro; flags without a row stay 0. In this form w_dali_ziro decides whether the
   * bank-account field can be used, and citaj_izdatnicu clears w_dali_ira when izdat is
   * unreadable.
   */
  public  int   w_dali_ira          =0;                  
  public  int   w_dali_stazal       =0;                  
  public  int   w_dali_force       =0;                  
  public  int   w_dali_sk          =0;                  
  public  int   w_dali_ziro  =0;                  
  public  int   w_dali_poziv_kalk  =0;                  




  /**
   * Needs at least eight args; args[8] (document number) and args[10] (warehouse code) select a
   * stored document, and args[9] is not read. ParseException comes from the MaskFormatter patterns
   * below.
   */
  public   Vp03p01_2   (   String [] args, Object prnt ) throws ParseException
  {

    super.setTitle("Ispravak glave izdatnice");
    w_poduzece=args[0];
    w_nivo=args[1];
    w_skladiste=args[2];
    w_trgovina=args[3];
    w_godina=args[4];
    w_status=args[5];
    w_operater=args[6];
    w_tipizda=args[7];

    f1=this;
    parent=prnt;

    // Replaces the plain title with one naming the document type through Koja_izdatnica.
    setTitle("Ispravak glave "+  Koja_izdatnica(w_tipizda) );
    setSize(800,560);
    Fun.center( this );
  	// A failed settings load is only printed; the reads below still run.
  	try {
  		IniXml.IniXml();
  	} catch (Exception ep) {
  		ep.printStackTrace();
  	}
  	helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
  	databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
  	pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
  	acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
  	dbDriver=IniXml.opcije.get("dbDriver","N/A");
  	dbUrl=IniXml.opcije.get("dbUrl","N/A");
  	dbUser=IniXml.opcije.get("dbUser","N/A");
  	dbPassword=IniXml.opcije.get("dbPassword","N/A");
  	dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");


    // A failed driver load or connection is only printed and leaves con null; later queries then
    // fail inside their own catch blocks.
    try {
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection( dbUrl,dbUser,dbPassword);
    } catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
         
    //Closing the window
    this.addWindowListener(new WindowAdapter() 
                           {
                            // Closes the shared connection when the window is closed; errors on
                            // close are ignored.
                            public void windowClosing(WindowEvent e)
                              {
                              try
                               {con.close();
                                } catch (Exception e1) {};
                               }
                           });

    // read check

    read_chk         ();
    // Both flag reads must run before the field setup, because w_dali_ziro, set by read_chk, is
    // tested below to lock the bank-account field.
    read_chk_1         ();


 // formatiranje
    
    DecimalFormat kune=new DecimalFormat("##,###,##0.00");
    // kune shows grid amounts with grouping and two decimals, posto two decimals for the rebate,
    // f_sifra and f_brdok whole numbers; the masks are fixed-length runs of '*', which accepts any
    // character.
    DecimalFormat posto=new DecimalFormat("##0.00");
    DecimalFormat f_sifra=new DecimalFormat ("###0");
    MaskFormatter f_naziv=new MaskFormatter ("******************************");
    DecimalFormat f_brdok=new DecimalFormat ("#####0");
    MaskFormatter f_zirorac=new MaskFormatter ("******************************");
    MaskFormatter f_nacin_otp=new MaskFormatter ("**********");

    // Starting values: codes and numbers 0, names empty, dates the current moment, so the lookups
    // and parseInt calls see numbers before a document is loaded.
    w_brojizd=new JFormattedTextField(f_brdok);                       w_brojizd.setValue             (new Integer       (0));
    w_datizd=new JFormattedTextField(new SimpleDateFormat(dateFormat));  w_datizd.setValue        (new java.util.Date( ));
    w_datdvo=new JFormattedTextField(new SimpleDateFormat(dateFormat));  w_datdvo.setValue        (new java.util.Date( ));
    w_sysdat=new JFormattedTextField(new SimpleDateFormat(dateFormat));  w_sysdat.setValue        (new java.util.Date( ));
    w_sifpart=new JFormattedTextField(f_sifra);                       w_sifpart.setValue             (new Integer       (0));
    w_nazpart1=new JFormattedTextField(f_naziv);                       w_nazpart1.setValue             (new String       (""));
    w_sifskla=new JFormattedTextField(f_sifra);                       w_sifskla.setValue             (new Integer       (0));
    w_rabgla=new JFormattedTextField(posto);                       w_rabgla.setValue             (new Double       (0));
    w_nazskla=new JFormattedTextField(f_naziv);                       w_nazskla.setValue             (new String       (""));
    w_sifprom=new JFormattedTextField(f_sifra);                       w_sifprom.setValue             (new Integer  (0));
    w_nazprom=new JFormattedTextField(f_naziv);                       w_nazprom.setValue         (new String   (""));
    w_siftrg=new JFormattedTextField(f_sifra);                       w_siftrg.setValue             (new Integer    (0));
    w_naztrg=new JFormattedTextField(f_naziv);                       w_naztrg.setValue             (new String   (""));
    w_primka=new JFormattedTextField(f_brdok);                       w_primka.setValue             (new Integer    (0));
    w_obracpp=new JFormattedTextField(f_sifra);                       w_obracpp.setValue             (new Integer    (0));
    w_nazobracpp=new JFormattedTextField(f_naziv);                       w_nazobracpp.setValue             (new String    (""));
    w_dvo=new JFormattedTextField(f_sifra);                       w_dvo.setValue             (new Integer    (0));
    w_zirorac=new JFormattedTextField(f_zirorac);                       w_zirorac.setValue             (new String    (""));
    w_nacin_otp=new JFormattedTextField(f_nacin_otp);                       w_nacin_otp.setValue             (new String    (""));
    // The comment area starts with one space rather than being empty, and wraps long lines.
    w_komentar=new JTextArea   (2,50);                       w_komentar.setLineWrap             (true); w_komentar.setText(" ");

    JScrollPane komentar_pane = new JScrollPane(w_komentar);

/// set combo

   Csifpart=new Tpartner_Combo      ( w_sifpart,15,w_poduzece);
   // Pickers take the company code either as the String or parsed to int, so a non-numeric
   // w_poduzece fails the constructor at this point.
   Csiftrg=new Ttrgovine_Combo      ( w_siftrg,15,Integer.parseInt( w_poduzece));
   Csifskla=new Tskladis_Combo      ( w_sifskla,15,Integer.parseInt( w_poduzece));
   Csifprom=new TvrpromVpi_Combo        ( w_sifprom,15,w_poduzece);
   Cobracpp=new Tobracpp_Combo      ( w_obracpp,15,w_poduzece);
   Czirorac=new Tzirorac_Combo      ( w_zirorac,15,Integer.parseInt( w_poduzece));

// labele 

    JLabel l_brojizd = new JLabel    (Fun.Convert( "Broj dokumenta")); 
    JLabel l_datizd = new JLabel     (Fun.Convert( "Datum dokumenta")); 
    JLabel l_sifpart = new JLabel    (Fun.Convert( "[ifra kupca")); 
    JLabel l_sifskla = new JLabel    (Fun.Convert( "[ifra skladi{ta")); 
    JLabel l_rabgla = new JLabel    (Fun.Convert( "Rabat")); 
    JLabel l_sifprom = new JLabel    (Fun.Convert( "[ifra prometa")); 
    JLabel l_siftrg = new JLabel     (Fun.Convert( "[ifra trgovine")); 
    JLabel l_primka = new JLabel     (Fun.Convert( "Primka")); 
    JLabel l_obracpp = new JLabel    (Fun.Convert( "Obr.poreza")); 
    JLabel l_dvo = new JLabel        (Fun.Convert( "DVO")); 
    JLabel l_nacin_otp = new JLabel  (Fun.Convert( "Na~in otpreme"));
    JLabel l_komentar = new JLabel   (Fun.Convert( "Komentar")); 
    JLabel l_zirorac= new JLabel     (Fun.Convert( "\u017diro ra\u010dun")); 
 
   // Labels are tied to their fields for accessibility and mnemonic focus; only the date label
   // gets a mnemonic ('D').
   l_brojizd.setLabelFor(w_brojizd );
   l_datizd.setLabelFor(w_datizd );
   l_sifpart.setLabelFor(w_sifpart);
   l_sifskla.setLabelFor(w_sifskla);
   l_rabgla.setLabelFor( w_rabgla);
   l_sifprom.setLabelFor(w_sifprom);
   l_siftrg.setLabelFor( w_siftrg);
   l_primka.setLabelFor(w_primka);
   l_obracpp.setLabelFor(w_obracpp);
   l_dvo.setLabelFor(w_dvo);
   l_nacin_otp.setLabelFor(w_nacin_otp);
   l_komentar.setLabelFor(w_komentar);
 
// add tool tip

   w_brojizd.setToolTipText(  Fun.Convert("Broj dokumenta"));   
   w_datizd.setToolTipText(  Fun.Convert("Datum dokumenta"));   
   w_sifpart.setToolTipText( Fun.Convert("[ifra kupca"));   
   w_nazpart1.setToolTipText( Fun.Convert("Naziv kupca"));   
   w_sifskla.setToolTipText( Fun.Convert("[ifra skladi{ta"));   
   w_rabgla.setToolTipText( Fun.Convert("Rabat"));   
   w_nazskla.setToolTipText( Fun.Convert("Naziv skladi{ta"));   
   w_sifprom.setToolTipText( Fun.Convert("[ifra prometa"));   
   w_nazprom.setToolTipText( Fun.Convert("Naziv prometa"));   
   w_siftrg.setToolTipText(  Fun.Convert("[ifra trgovine"));   
   w_naztrg.setToolTipText(  Fun.Convert("[ifra trgovine"));   
   w_primka.setToolTipText(  Fun.Convert("Primka"));   
   w_obracpp.setToolTipText(  Fun.Convert("[ifra obra^una poreza"));   
   w_nazobracpp.setToolTipText(  Fun.Convert("Naziv obra~una poreza"));   
   w_dvo.setToolTipText( Fun.Convert("Datum dospije}a fakture"));   
   w_zirorac.setToolTipText( Fun.Convert("\u017diro ra\u010dun "));   
   w_nacin_otp.setToolTipText( Fun.Convert("Na~in otpreme"));   
   w_komentar.setToolTipText( Fun.Convert("Komentar"));   

   Csifpart.setToolTipText(  Fun.Convert("Izaberi {ifru partnera"));   
   Csiftrg.setToolTipText(   Fun.Convert("Izaberi {ifru trgovine"));   
   Csifskla.setToolTipText( Fun.Convert("Izaberi {ifru skladi{ta"));   
   Csifprom.setToolTipText(  Fun.Convert("Izaberi {ifru vrste prometa"));   
   Cobracpp.setToolTipText(  Fun.Convert("Izaberi {ifru obra~una poreza"));   

// typing mnemonics
   l_datizd.setDisplayedMnemonic('D');

   // Name fields are filled only by lookups; the number, warehouse and rebate fields are read-only
   // too, so the document key and the rebate cannot be changed in this form.
   w_brojizd.setEditable    (false);
   w_nazpart1.setEditable    (false);
   w_sifskla.setEditable    (false);
   w_nazskla.setEditable    (false);
   w_rabgla.setEditable    (false);
   w_nazprom.setEditable    (false);
   w_naztrg.setEditable     (false);
   w_nazobracpp.setEditable (false);
    
   // With the ziro option off in tchk, the bank-account field is locked but still saved with
   // whatever text it holds.
   if (w_dali_ziro == 0)
   {
    w_zirorac.setEditable (false);
    w_zirorac.setEnabled (false);
   }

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
   w_zirorac.setColumns(20);

   // Blank text of three spaces keeps the labels' height in the layout while no message is shown.
   poruka=new JLabel("   ");
   poruka1=new JLabel("   ");
   poruka2=new JLabel("   ");
   poruka3=new JLabel("   ");

   poruka.setHorizontalAlignment(SwingConstants.CENTER);
   poruka.setForeground(Color.red);
   poruka.setBorder( BorderFactory.createEmptyBorder( 0, 0, 0, 0)); 


    // Form grid: column 0 holds labels, column 1 codes, column 2 names, column 3 pickers;
    // insets.left puts 20 pixels before every cell.
    JPanel textControlsPane = new JPanel();
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
        c.insets.left=20;

    textControlsPane.setLayout(gridbag);
    textControlsPane.setSize(800,500);

	c.anchor = GridBagConstraints.WEST;
	c.fill = GridBagConstraints.NONE;      //reset to default

	c.weightx = 0.0;               //reset to default
	c.weighty = 0.0;               //reset to default


    c.gridx = 0;	c.gridy = 0;	c.gridwidth = 1;	c.gridheight = 1;       gridbag.setConstraints(l_brojizd,c);textControlsPane.add(l_brojizd);
    c.gridx = 1;	c.gridy = 0;	c.gridwidth = 1;	c.gridheight = 1;       gridbag.setConstraints(w_brojizd,c);textControlsPane.add(w_brojizd);
    c.gridx = 2;	c.gridy = 0;	c.gridwidth = 1;	c.gridheight = 1;       gridbag.setConstraints(l_datizd,c);textControlsPane.add(l_datizd);
    // The date label and field share cell (2,0); the WEST and EAST anchors push them to opposite
    // sides of it.
    c.anchor = GridBagConstraints.EAST;
    c.gridx = 2;	c.gridy = 0;	c.gridwidth = 1;	c.gridheight = 1;       gridbag.setConstraints(w_datizd,c);textControlsPane.add(w_datizd);

    c.anchor = GridBagConstraints.WEST;
    c.gridx = 0;	c.gridy = 1;	c.gridwidth = 1;	c.gridheight = 1;       gridbag.setConstraints(l_sifpart,c);textControlsPane.add(l_sifpart);
    c.gridx = 1;	c.gridy = 1;	c.gridwidth = 1;	c.gridheight = 1;       gridbag.setConstraints(w_sifpart,c);textControlsPane.add(w_sifpart);
    c.gridx = 2;	c.gridy = 1;	c.gridwidth = 1;	c.gridheight = 1;       gridbag.setConstraints(w_nazpart1,c);textControlsPane.add(w_nazpart1);
    c.gridx = 3;	c.gridy = 1;	c.gridwidth = 1;	c.gridheight = 1;       gridbag.setConstraints(Csifpart,c);textControlsPane.add(Csifpart);

    c.gridx = 0;	c.gridy = 2;	c.gridwidth = 1;	c.gridheight = 1;       gridbag.setConstraints(l_sifskla,c);textControlsPane.add(l_sifskla);
    c.gridx = 1;	c.gridy = 2;	c.gridwidth = 1;	c.gridheight = 1;       gridbag.setConstraints(w_sifskla,c);textControlsPane.add(w_sifskla);
    c.gridx = 2;	c.gridy = 2;	c.gridwidth = 1;	c.gridheight = 1;       gridbag.setConstraints(w_nazskla,c);textControlsPane.add(w_nazskla);

    // Row 3 is left empty; GridBagLayout gives a row with no components no height.
    c.gridx = 0;	c.gridy = 4;	c.gridwidth = 1;	c.gridheight = 1;       gridbag.setConstraints(l_sifprom,c);textControlsPane.add(l_sifprom);
    c.gridx = 1;	c.gridy = 4;	c.gridwidth = 1;	c.gridheight = 1;       gridbag.setConstraints(w_sifprom,c);textControlsPane.add(w_sifprom);
    c.gridx = 2;	c.gridy = 4;	c.gridwidth = 1;	c.gridheight = 1;       gridbag.setConstraints(w_nazprom,c);textControlsPane.add(w_nazprom);
    c.gridx = 3;	c.gridy = 4;	c.gridwidth = 1;	c.gridheight = 1;       gridbag.setConstraints(Csifprom,c);textControlsPane.add(Csifprom);
  
	c.gridx = 0;	c.gridy = 5;	c.gridwidth = 1;	c.gridheight = 1;       gridbag.setConstraints(l_obracpp,c);textControlsPane.add(l_obracpp);
	c.gridx = 1;	c.gridy = 5;	c.gridwidth = 1;	c.gridheight = 1;       gridbag.setConstraints(w_obracpp,c);textControlsPane.add(w_obracpp);
	c.gridx = 2;	c.gridy = 5;	c.gridwidth = 1;	c.gridheight = 1;       gridbag.setConstraints(w_nazobracpp,c);textControlsPane.add(w_nazobracpp);
	c.gridx = 3;	c.gridy = 5;	c.gridwidth = 1;	c.gridheight = 1;       gridbag.setConstraints(Cobracpp,c);textControlsPane.add(Cobracpp);

	c.gridx = 0;	c.gridy = 6;	c.gridwidth = 1;	c.gridheight = 1;       gridbag.setConstraints(l_rabgla,c);textControlsPane.add(l_rabgla);
	c.gridx = 1;	c.gridy = 6;	c.gridwidth = 1;	c.gridheight = 1;       gridbag.setConstraints(w_rabgla,c);textControlsPane.add(w_rabgla);

	c.gridx = 2;	c.gridy = 6;	c.gridwidth = 1;	c.gridheight = 1;       gridbag.setConstraints(l_dvo,c);textControlsPane.add(l_dvo);
    c.anchor = GridBagConstraints.EAST;
	// Same shared-cell layout as the date: the DVO label and field both sit in (2,6), pushed apart
	// by their anchors.
	c.gridx = 2;	c.gridy = 6;	c.gridwidth = 1;	c.gridheight = 1;       gridbag.setConstraints(w_dvo,c);textControlsPane.add(w_dvo);

    c.anchor = GridBagConstraints.WEST;
	c.gridx = 0;	c.gridy = 7;	c.gridwidth = 1;	c.gridheight = 1;       gridbag.setConstraints(l_zirorac,c);textControlsPane.add(l_zirorac);
	// The bank-account field spans columns 1 and 2 so its picker lands in column 3 like the
	// others.
	c.gridx = 1;	c.gridy = 7;	c.gridwidth = 2;	c.gridheight = 1;       gridbag.setConstraints(w_zirorac,c);textControlsPane.add(w_zirorac);
	c.gridx = 3;	c.gridy = 7;	c.gridwidth = 1;	c.gridheight = 1;       gridbag.setConstraints(Czirorac,c);textControlsPane.add(Czirorac);

	c.gridx = 0;	c.gridy = 8;	c.gridwidth = 1;	c.gridheight = 1;       gridbag.setConstraints(l_nacin_otp,c);textControlsPane.add(l_nacin_otp);
	c.gridx = 1;	c.gridy = 8;	c.gridwidth = 3;	c.gridheight = 1;       gridbag.setConstraints(w_nacin_otp,c);textControlsPane.add(w_nacin_otp);

	c.gridx = 0;	c.gridy = 9;	c.gridwidth = 1;	c.gridheight = 1;       gridbag.setConstraints(l_komentar,c);textControlsPane.add(l_komentar);
	// The comment pane spans three columns and three rows, making it the widest part of the form.
	c.gridx = 1;	c.gridy = 9;	c.gridwidth = 3;	c.gridheight = 3;       gridbag.setConstraints(komentar_pane,c);textControlsPane.add(komentar_pane);

	c.anchor = GridBagConstraints.CENTER;
	c.gridx = 0;	c.gridy = 10;	c.gridwidth = 6;	c.gridheight = 1;    gridbag.setConstraints(poruka1,c);textControlsPane.add(poruka1);
	c.anchor = GridBagConstraints.CENTER;
	c.gridx = 0;	c.gridy = 11;	c.gridwidth = 6;	c.gridheight = 1;    gridbag.setConstraints(poruka2,c);textControlsPane.add(poruka2);
	c.anchor = GridBagConstraints.CENTER;
	c.gridx = 0;	c.gridy = 12;	c.gridwidth = 6;	c.gridheight = 1;    gridbag.setConstraints(poruka,c);textControlsPane.add(poruka);

	c.gridwidth = GridBagConstraints.REMAINDER;
	c.anchor = GridBagConstraints.CENTER;
	c.gridx = 0;	c.gridy = 16;

    // border

		textControlsPane.setBorder(  BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(" Glava izdatnice "),
		BorderFactory.createEmptyBorder(1,1,1,1)));

    // leftPane stacks the titled form vertically; contentPane later puts the buttons and then the
    // grid below it.
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);

    leftPane.add(textControlsPane);

// buttoni    


JPanel p=new JPanel();
                                                                                                                                                                                                                                
 // Buttons get Alt mnemonics: A, O, C, X, P and K.
 wartikli  =new JButton("Artikli"); 
 JButton wok     =new JButton("OK");          
 JButton wcancel =new JButton("Clear");          
 JButton wexit =new JButton("Exit");

 JButton wstampa =new JButton( Fun.Convert("[tampa"));


 wartikli.setMnemonic(KeyEvent.VK_A);                                                           
 wok.setMnemonic(KeyEvent.VK_O);                                                           
 wcancel.setMnemonic(KeyEvent.VK_C);                                                           
 wexit.setMnemonic(KeyEvent.VK_X);                                                           
 wstampa.setMnemonic(KeyEvent.VK_P);                                                           
 wkomentar=new JButton("Komentar");                                                           
 wkomentar.setMnemonic(KeyEvent.VK_K);                                                           

 wartikli.setEnabled (false);

 // Print refuses while the number field shows 0; otherwise it passes eleven values to
 // Vp03p01_31.main, with position 7 the warehouse code and positions 8 and 10 both the document
 // number. Each of tip_racuna_1 and tip_racuna_2 that equals 1 starts one call, so both flags set
 // give two calls and neither gives none.
 wstampa.addActionListener
                        ( 
                          new ActionListener()
                           {
                          public void actionPerformed( ActionEvent e)
                          {
                          String [] par={"","","","","","","","","","",""};
                           par[0]=w_poduzece;
                           par[1]=w_nivo;
                           par[2]=w_skladiste;
                           par[3]=w_trgovina;
                           par[4]=w_godina;
                           par[5]=w_status;

                          // Compares the trimmed text, so a number field showing " 0" also counts
                          // as no document.
                          if (w_brojizd.getText().trim().compareTo("0")== 0)
                             {
                              poruka.setForeground(Color.red);
                              poruka.setText(Fun.Convert("A da prvo napravimo izdratnicu ??? "));
                             }
                           else
                           {
                           try {
                              par[6]=w_operater;
                              par[7]=w_sifskla.getText().trim();
                              par[8]=w_brojizd.getText().trim();
                              par[9]=w_tipizda;
                              par[10]=w_brojizd.getText().trim();


                              if ( tip_racuna_1== 1)
                              {
                              Vp03p01_31 ppp = new Vp03p01_31();      
                              ppp.main(par);
                              }                             
                             if ( tip_racuna_2== 1)
                              {
                              Vp03p01_31 ppp = new Vp03p01_31();      
                              ppp.main(par);
                              }                             


                                  poruka.setForeground(Color.red);
                                  poruka.setText(Fun.Convert(" "));
                                }catch(Exception ep){ep.printStackTrace();}
                             }
                           }
                           }
                         );


 // par[6] first gets a program name and is then overwritten with the operator; positions 7 and 8
 // are passed as "0", and p_artikal is handed over as the second argument.
 wartikli.addActionListener
                        ( 
                          new ActionListener()
                           {
                          public void actionPerformed( ActionEvent e)
                          {
                          String [] par={"","","","","","","","",""};
                          par[0]=w_poduzece;
                          par[1]=w_nivo;
                          par[2]=w_skladiste;
                          par[3]=w_trgovina;
                          par[4]=w_godina;
                          par[5]=w_status;
                          par[6]="Vp03p01_2";

                           try {
                              par[6]=w_operater;
                              par[7]="0";
                              par[8]="0";
                                  Mp25p01_art.main(par, p_artikal);
                                  poruka.setForeground(Color.red);
                                  poruka.setText(Fun.Convert("  "));
                                  }catch(Exception ep){ep.printStackTrace();}
                          }
                          }
                         );


 // Validation gates the save; the parent refresh then runs whatever insert_all returned, and only
 // for the three listed parent types.
 wok.addActionListener
                        ( 
                          new ActionListener()
                           {
                          public void actionPerformed( ActionEvent e)
                            {
                               if (ctrl_all())
                               {
                                  insert_all();
                                  if (parent != null) {if (parent instanceof Vp03p01               )   ((Vp03p01) parent               ).pomrefresh();}
                                  if (parent != null) {if (parent instanceof Vp03p11               )   ((Vp03p11) parent               ).pomrefresh();}
                                  if (parent != null) {if (parent instanceof Vp03p02               )   ((Vp03p02) parent               ).pomrefresh();}
                               }
                            }
                          }
                         );

 wcancel.addActionListener
                        ( 
                          new ActionListener()
                           {
                          public void actionPerformed( ActionEvent e)
                            {clear_all();}
                            }
                         );

 wexit.addActionListener
                        ( 
                          new ActionListener()
                           {
                          public void actionPerformed( ActionEvent e)
                            {
                              
                            }
                          }
                         );
 // Hands the w_komentar text area object itself to Vp04p03_komentar.main, with the same argument
 // layout as the article button.
 wkomentar.addActionListener
                        ( 
                          new ActionListener()
                           {
                          public void actionPerformed( ActionEvent e)
                          {
                          String [] par={"","","","","","","","",""};
                          par[0]=w_poduzece;
                          par[1]=w_nivo;
                          par[2]=w_skladiste;
                          par[3]=w_trgovina;
                          par[4]=w_godina;
                          par[5]=w_status;
                          par[6]="Vp04p03_komentar";

                           try {
                              par[6]=w_operater;
                              par[7]="0";
                              par[8]="0";
                              Vp04p03_komentar.main(par, w_komentar);
                              poruka.setForeground(Color.red);
                              poruka.setText(Fun.Convert("  "));
                              }catch(Exception ep){ep.printStackTrace();}
                          }
                          }
                         );

 // Button order in the row: Artikli, Komentar, OK, Clear, Print, Exit.
 p.add (wartikli);                                                                        
 p.add (wkomentar);                                                                        
 p.add (wok);                                                                        
 p.add (wcancel);                                                                        
 p.add (wstampa);                                                                        
 p.add (wexit);                                                                        
 BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);                                                                        
 p.setLayout(leftBox1); 


    JPanel contentPane = new JPanel();
	BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	contentPane.setLayout(box);

    contentPane.add(leftPane);
    contentPane.add(p);

// new grid

          Object[][] stats  ;
          // Placeholder data fixes the row count at 999 and gives columns 5 to 7 Double values,
          // which DecimalRenderer needs.
          stats = getFileStats();

        // Every cell reports itself non-editable, so the grid only shows the stored items.
        this.jt = new JTable( stats, this.titles )
                {    public boolean isCellEditable(int rowIndex, int mColIndex) 
                        {                            
                        return false; 
                        }
               };
            // Columns keep the preferred widths set below, 770 pixels in all, and the scroll pane
            // scrolls sideways when the window is narrower.
            this.jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            this.jt.setRowSelectionAllowed(false); 
            this.jt.setColumnSelectionAllowed(false);
            this.jt.setCellSelectionEnabled(false);

            Font pomfont =new Font("Dialog",Font.BOLD ,15);
            this.jt.getTableHeader().setFont(pomfont);
            MultiLineHeaderRenderer h_renderer = 
                new MultiLineHeaderRenderer();

            // Every column gets the same MultiLineHeaderRenderer; the first title holds a newline.
            Enumeration enum1 = this.jt.getColumnModel().getColumns();
            while (enum1.hasMoreElements()) {
                ((TableColumn)enum1.nextElement()).
                    setHeaderRenderer(h_renderer);
            }

// sirine stupaca i renderi za poravnanje

    this.jt.getColumnModel().getColumn(0)
	 .setPreferredWidth(60);

    this.jt.getColumnModel().getColumn(1)
	 .setPreferredWidth(110);

    this.jt.getColumnModel().getColumn(2)
	 .setPreferredWidth(80);

    this.jt.getColumnModel().getColumn(3)
	 .setPreferredWidth(230);

    this.jt.getColumnModel().getColumn(4)
	 .setPreferredWidth(50);

    this.jt.getColumnModel().getColumn(5)
	 .setPreferredWidth(80);

    this.jt.getColumnModel().getColumn(6)
	 .setPreferredWidth(80);

    this.jt.getColumnModel().getColumn(7)
	 .setPreferredWidth(80);


      // Code columns 0 to 2 are right-aligned; quantity, price and rebate use DecimalRenderer with
      // the kune pattern. The centar renderer is created but not assigned to a column.
      DefaultTableCellRenderer right=new DefaultTableCellRenderer();
      right.setHorizontalAlignment(SwingConstants.RIGHT);
      DefaultTableCellRenderer centar=new DefaultTableCellRenderer();
      centar.setHorizontalAlignment(SwingConstants.CENTER);

        TableColumn redni;
        TableColumn art;
        TableColumn art1;
        TableColumn kolicina;
        TableColumn cijena;
        TableColumn rabat;

       redni = jt.getColumnModel().getColumn(0);
       redni.setCellRenderer(right);
       art = jt.getColumnModel().getColumn(1);
       art.setCellRenderer(right);
       art1 = jt.getColumnModel().getColumn(2);
       art1.setCellRenderer(right);
       kolicina= jt.getColumnModel().getColumn(5);
       kolicina.setCellRenderer(new DecimalRenderer( kune));
       cijena= jt.getColumnModel().getColumn(6);
       cijena.setCellRenderer(new DecimalRenderer(kune) );
       rabat= jt.getColumnModel().getColumn(7);
       rabat.setCellRenderer(new DecimalRenderer( kune));

       // Existing document: the number and warehouse come from args, and citaj_izdatnicu must run
       // first so the lookups that follow find the codes it loaded.
       try {
            insert_brojizd=Integer.parseInt(args[8]);
            w_sifskla.setValue( new Integer(args[10]));

            citaj_izdatnicu();
            citaj_skladiste();
            citaj_obracpp();
            citaj_sifprom();
            citaj_sifpart();
        }catch (Exception e){
            insert_brojizd=0;
            w_siftrg.setValue(new Integer(Integer.parseInt( w_trgovina)));
            w_sifskla.setValue(new Integer(Integer.parseInt( w_skladiste)));

            citaj_skladiste();
            w_obracpp.setValue(new Integer(1));
            citaj_obracpp();
        }


        JScrollPane jsp= new JScrollPane(jt);
        // contentPane uses BoxLayout, so the grid simply goes below the button row.
        contentPane.add(jsp,BorderLayout.SOUTH);


    setContentPane(contentPane);
    }

    /**
     * Required by ActionListener; no component in this class is wired to it.
     */
    public void actionPerformed(ActionEvent e)
    {
    }

  /**
   * Checks run in order and stop at the first failure, focusing the field at fault and showing the
   * reason in poruka. The four lookups at the end both validate codes and load w_vlapart,
   * w_pdvbroj and the tvrprom fields that insert_all uses, so they must stay before any save.
   */
  private boolean ctrl_all()   //// kontrola svega
  {

    try
    {
       // Splits the date text by position; an exception here is only printed and dyear keeps the
       // value of the last conversion.
       ddd=w_datizd.getText();
       dday=ddd.substring(0,2); // dan
       dmonth=ddd.substring(3,5); // mjesec
       dyear=ddd.substring(6); // godina 

    }catch (Exception sqlf){System.out.println(sqlf);}
   // Compared as integers, so the session year and the year part of the date must be the same
   // number.
   if (Integer.parseInt( w_godina) != Integer.parseInt(dyear))
          {
            w_datizd.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Godina unosa ne mo\u017ee biti razli\u010dita od godine dokumenta !!"));
          return false;
          }

   int pom=0;
   // Text that is not an integer throws here and ends the OK handler without a message.
   pom=Integer.parseInt(w_sifprom.getText());
    if ( pom== 0)
            {
            w_sifprom.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
            return false;
            }

  // Length of the trimmed text, so 9999 passes and 10000 is rejected.
  if (w_sifprom.getText().trim().length()>4)
   {
    w_sifprom.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
    return false;
   }


    // Each lookup returns false when its row is missing; citaj_sifpart also returns false on an
    // exception.
    if (!citaj_sifprom ()) return false;
    if (!citaj_sifpart()) return false;
    if (!citaj_skladiste()) return false;
    if (!citaj_obracpp()) return false;

    // Clears any earlier error once every check has passed.
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("  "));
    return true;
  }

//---------------------------------- insertiranje podataka  ---------------------------------------------.
  private boolean insert_all() //sve 
  {

    try
    { con.setAutoCommit(false);
      // Refreshes the tvrdokum oj flags before the tira update picks its oj value; its result is
      // not tested here, so a missing row leaves the earlier flag values in place.
      citaj_dalioj();

      // Each step returns false or throws on failure; either way the catch below rolls back all
      // three updates together.
      if (!dodaj_glavu_izdatnice ()){throw new Exception(" Greska stavka  !!");}
      if (!promijeni_stavke_izdatnice ()){throw new Exception(" Greska stavka  !!");}
      if (!mijenjaj_glavu_fakture())    {throw new Exception(" Greska ira  !!");}

      // Commits head, items and tira together; only after that is auto-commit turned back on
      // below.
      con.commit();
    }
    catch (Exception sqle)
     {try {con.rollback();con.setAutoCommit(true);System.out.println("rollback");
           // Rollback and auto-commit restore come before the dialog, so the connection is back in
           // auto-commit mode while the user reads the error.
           Greska(sqle.getLocalizedMessage());} catch (Exception e){};return false;}
     try { con.setAutoCommit(true);  }  catch (Exception e)  {}

  return true;
  }

  private boolean clear_all()                       /// clear all
  {
  return true;
  }
// -------------------------------- HEAD -----------------------------------------------------------------
 private boolean dodaj_glavu_izdatnice()
  {
    // Updates the one head row keyed by company, warehouse, year and number; parameter numbers
    // follow the order of the SET list.
    try{
          String pom_update="";

          // Types "1" and "3" also set datfak, which adds one parameter and shifts the key
          // parameters by one.
          if ((w_tipizda.compareTo("1")== 0) ||
              (w_tipizda.compareTo("3")== 0)   ) pom_update=",    datfak  = ?   ";


    PreparedStatement stmt = con.prepareStatement(
                             "update tizdgla_vp          "+
                             "set datizd  = ?,      "+ 
                             "sifpart  = ?,      "   + 
                             "vlapart  = ?,      "   + 
                             "sifprom  = ?,      "   + 
                             "obracpp  = ?,      "   + 
                             "tippart  = ?,      "   + 
                             "siftipk  = ?,       "   + 
                             "rabgla  = ?,       "   +
                             "sysdat  = ?,       "   +
                             "kamion  = ?,       "   +
                             "rokdvo  = ?,       "   +
                             "nacotp  = ?,     "   +
                             "komentar  = ?,       "   +
                             "siftrg  = ?,       "   +
                             "bropri  = ?,       "   +
                             "broobr  = ?,       "   +
                             "zirorac = ?   "       +

                             pom_update                             +


                             " where poduzece   = ? " +
                             "   and sifskla   = ? " +
                             "   and godizd    = ? " +
                             "   and brojizd   = ? " );


        try
        {
           // Rebuilds the dd/MM/yyyy text as yyyy-MM-dd for java.sql.Date.valueOf: day "05" and
           // month "11" give "yyyy-11-05"; a failure is only printed.
           ddd=w_datizd.getText();
           dday=ddd.substring(0,2); // dan
           dmonth=ddd.substring(3,5); // mjesec
           dyear=ddd.substring(6); // godina 
           novi_datum=dyear+"-"+dmonth+"-"+dday;

         stmt.setDate(       1, java.sql.Date.valueOf(novi_datum));                                   

        }catch (Exception sqlf){System.out.println(sqlf);}

        // Partner code and w_vlapart are parsed as integers; w_vlapart comes from the tpartner
        // lookup done in ctrl_all.
        stmt.setInt     ( 2,Integer.parseInt(w_sifpart.getText()));   //  sifra kupca/dobavljaca
        stmt.setInt     ( 3,Integer.parseInt(w_vlapart));     // vlasnik partnera
        stmt.setInt     ( 4,Integer.parseInt(w_sifprom.getText()));   //  vrsta prometa
        stmt.setInt     ( 5,Integer.parseInt(w_obracpp.getText()));  // nacin obracuna poreza
        // Fixed values: tippart a single space, siftipk 0.
        stmt.setString  ( 6," ");                  // tip partnera
        stmt.setInt     ( 7,0);             
        stmt.setDouble  ( 8,MyDouble.parseDouble(w_rabgla.getText()));                   // rabat na glavi


        try
        {
           // sysdat comes from w_sysdat, which holds the moment the form was built.
           ddd=w_sysdat.getText();
           dday=ddd.substring(0,2); // dan
           dmonth=ddd.substring(3,5); // mjesec
           dyear=ddd.substring(6); // godina 
           novi_datum=dyear+"-"+dmonth+"-"+dday;
           stmt.setDate    ( 9,java.sql.Date.valueOf(novi_datum)); 
        }catch (Exception sqlf){System.out.println(sqlf);}

        // kamion and nacotp both take the shipping-method text; kamion gets it trimmed, nacotp as
        // the mask shows it.
        stmt.setString  (10, w_nacin_otp.getText().trim()                ); // kamion
        // Payment term in whole days; mijenjaj_glavu_fakture adds the same number of days to the
        // document date for datdvo.
        stmt.setInt     (11,Integer.parseInt(w_dvo.getText())); // rok placanja u danima

        stmt.setString(12,w_nacin_otp.getText()              );  // nacin otpreme
        stmt.setString(13,w_komentar.getText());  // komentar
        // w_siftrg and w_primka are not placed on the form, so these save the values loaded by
        // citaj_izdatnicu or the constructor defaults.
        stmt.setInt   (14,Integer.parseInt(w_siftrg.getText())); // trgovina
        stmt.setInt   (15,Integer.parseInt(w_primka.getText())); // primka
        // broobr is written as 0 on every save.
        stmt.setInt   (16,0);             
        stmt.setString(17,w_zirorac.getText());      // ziro racun

        // datfak gets the same document date, as parameter 18, directly after the SET values.
        if ((w_tipizda.compareTo("1")== 0) ||
            (w_tipizda.compareTo("3")== 0)   ) 
             {
              try
               {
                 ddd=w_datizd.getText();
                 dday=ddd.substring(0,2); // dan
                 dmonth=ddd.substring(3,5); // mjesec
                 dyear=ddd.substring(6); // godina 
                 novi_datum=dyear+"-"+dmonth+"-"+dday;
                 stmt.setDate(18, java.sql.Date.valueOf(novi_datum));
                }catch (Exception sqlf){System.out.println(sqlf);}

              }

        // Key parameters start after the SET values: for types "1" and "3", datfak is 18 and the
        // key is 19 to 22; for other types the key is 18 to 21.
        int w_par = (pom_update.length() > 0) ? 19 : 18;
        stmt.setInt   (w_par,   Integer.parseInt(w_poduzece.trim()));
        stmt.setInt   (w_par+1, Integer.parseInt(w_sifskla.getText().trim()));
        stmt.setInt   (w_par+2, Integer.parseInt(w_godina.trim()));
        stmt.setInt   (w_par+3, Integer.parseInt(w_brojizd.getText().trim()));


                                                                                                                                                                                                                         
        // The message is set before executeUpdate; if the update then throws, this method returns
        // false and insert_all rolls back and shows the error.
        poruka.setForeground(Color.green.darker());
        poruka.setText("Podaci promijenjeni");
        stmt.executeUpdate();
        stmt.close();
        // Puts the number of the loaded document back into the field after the update.
        w_brojizd.setValue(new Integer(insert_brojizd));


         return true;
    } catch (Exception sqle)
      {sqle.printStackTrace();System.out.println( sqle.getMessage());
       return false;}
  }

 /**
  * Copies the head's partner code and document date onto all item rows of the same document;
  * parameters 1 and 3 to 6 are bound first, then the date as 2.
  */
 private boolean promijeni_stavke_izdatnice()
  {
    try{
    PreparedStatement stmt; // stm

         stmt = con.prepareStatement(

                              "update tizdsta_vp          "+
                              "set                   sifpart  = ? "+

                              ",     datizl   = ?   "     +

                              "where poduzece   = ? " +
                              "   and sifskla   = ? " +
                              "   and godizd    = ? " +
                              "   and brojizd   = ? "  );

                             stmt.setInt (1,Integer.parseInt(w_sifpart.getText()));
                             stmt.setInt (3,Integer.parseInt(w_poduzece.trim()));
                             stmt.setInt (4,Integer.parseInt(w_sifskla.getText().trim()));
                             stmt.setInt (5,Integer.parseInt(w_godina.trim()));
                             stmt.setInt (6,Integer.parseInt(w_brojizd.getText().trim()));

                                        try
                                         {
                                          ddd=w_datizd.getText();
                                          dday=ddd.substring(0,2); // dan
                                          dmonth=ddd.substring(3,5); // mjesec
                                          dyear=ddd.substring(6); // godina 
                                          novi_datum=dyear+"-"+dmonth+"-"+dday;
                                          stmt.setDate(2, java.sql.Date.valueOf(novi_datum));
                                         }catch (Exception sqlf){System.out.println(sqlf);}

             stmt.executeUpdate();
             stmt.close();

    return true;
     } catch (Exception sqle)
      { sqle.printStackTrace();System.out.println( sqle.getMessage());
        return false;  }
  }

/**
 * Updates the tira row linked to the document; exceptions are rethrown with a message so
 * insert_all can roll back and show it.
 */
private boolean mijenjaj_glavu_fakture() throws Exception
  {

    try{

        String w_ojjj="   and oj        = ? ";
        String w_oj_vrijednost="";
        // Picks the oj key: with w_dali_600 equal to 1 and warehouse 12 in the field, oj is 12;
        // otherwise it is the session shop code w_trgovina, not the w_siftrg field.
        if (w_dali_600 == 1)    w_oj_vrijednost=  w_sifskla. getText().trim()      ;
                else            w_oj_vrijednost=  w_trgovina      ;

        PreparedStatement stmt = con.prepareStatement(
                              "update tira set             datfak    = ?,  "+
                              "datdvo    = ?,  "+
                              "sifpart   = ?,  "+
                              "maticni   = ?,  "+
                              "sifras    = ?   "+
                              "where poduzece  = ? "+
                              w_ojjj +
                              "   and godina    = ? "+
                              "   and redbri    = ? " );

        stmt.setInt(6, Integer.parseInt(w_poduzece.trim()));
        stmt.setInt(7, Integer.parseInt(w_oj_vrijednost.trim()));
        stmt.setInt(8, Integer.parseInt(w_godina.trim()));
        // insert_redbri comes from tizdgla_vp.izdat; the row count of executeUpdate is not
        // checked, so an update that touches no tira row still counts as success.
        stmt.setInt(9, insert_redbri);


        // datfak comes from the Date held by the field, not from its text, so it keeps the time of
        // day of that value.
        stmt.setDate(1, new java.sql.Date(((java.util.Date) w_datizd.getValue()).getTime()));
        ddd=w_datizd.getText();
        dday=ddd.substring(0,2); // dan
        dmonth=ddd.substring(3,5); // mjesec
        dyear=ddd.substring(6); // godina 
        
        
            // datum dospijeca = datum dokumenta + rok u danima
            Calendar calendar=Calendar.getInstance();
            // Calendar months count from 0, hence the minus one; the time-of-day fields keep their
            // current values.
            calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday));
            // Adding days rolls across month and year ends: day 28 plus 10 days lands in the next
            // month.
            calendar.add(Calendar.DAY_OF_MONTH, Integer.parseInt(w_dvo.getText()));
        // Writes the due date back into w_datdvo, whose Date value is then bound, so the stored
        // due date and the field agree.
        w_datdvo.setValue(calendar.getTime());
        stmt.setDate(2, new java.sql.Date(((java.util.Date) w_datdvo.getValue()).getTime()));
        stmt.setInt    (3, Integer.parseInt(w_sifpart.getText().trim()));
        // The tax number is bound as a parameter, so it is stored exactly as read from tpartner.
        stmt.setString (4,w_pdvbroj);
        stmt.setInt    (5,Integer.parseInt( w_sifprom.getText().trim()));
        stmt.executeUpdate();  
        stmt.close();           
        
    } catch (Exception sqle)
      { sqle.printStackTrace();System.out.println( sqle.getMessage());
        // Wraps the error with a fixed prefix and the database message, which insert_all shows
        // through Greska.
        throw new Exception 
                    ( Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n"+
                      ( sqle.getLocalizedMessage() )));}
           return true;
  }

     
  /**
   * Loads the head and its items for insert_brojizd. Errors are only printed and the method
   * returns true in every case, so callers cannot tell a failed read.
   */
  private boolean  citaj_izdatnicu()
  {
    try
    {
       // An inner join of head, traffic type and items, so a document with no item rows or no
       // matching tvrprom row returns nothing and the form keeps its defaults.
       String sql="select "+
                  "                        t1.datizd 	,   "+
                  "    t1.sifpart   ,   "+
                  "    t1.sifprom   ,   "+
                  "    t1.siftrg    ,   "+
                  "    t1.sifskla   ,   "+
                  "    t1.obracpp   ,   "+
                  "    t1.rabgla    ,   "+
                  "    t1.komentar  ,   "+
                  "    t1.nacotp    ,   "+
                  "    t1.obracpp   ,   "+ 
                  "    t1.bropri    ,   "+
                  "    t1.rokdvo    ,   "+
                  "    t1.izdat     ,   "+
                  "    t1.zirorac   ,   "+
                  "    t2.nazprom   ,   "+
                  "    t3.brstaiz   ,   "+
                  "    t3.sifart    ,   "+
                  "    t3.kolizl    ,   "+
                  "    t3.vpcije    ,   "+
                  "    t3.rabsta    ,   "+
                  "    t3.nazart    ,   "+
                  "    t3.jm   "+      

                  " from tizdgla_vp t1,tvrprom t2 , tizdsta_vp t3 "+
                  "   where   t1.poduzece = ? "+
                  "   and   t1.godizd   = ? "+
                  "   and   t1.sifskla  = ? "+
                  "   and   t1.brojizd  = ? "+
                  "   and   t1.sifprom  = t2.sifprom "+
                  "   and   t1.poduzece = t2.poduzece "+
                  "   and   t3.poduzece = t1.poduzece "+
                  "   and   t3.godizd   = t1.godizd"+
                  "   and   t3.sifskla  = t1.sifskla  "+
                  "   and   t3.brojizd  = t1.brojizd"+

                  " order by t3.brstaiz ";

      PreparedStatement stmt_read = con.prepareStatement( sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
      stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
      stmt_read.setInt(4, insert_brojizd);
      ResultSet rs = stmt_read.executeQuery();
      wbrojac=999;
      int i=0;
    // Fixed database format for datizd, separate from the display format in dateFormat.
    SimpleDateFormat datpom=new SimpleDateFormat("yyyy-MM-dd"); 


      // Reads at most 999 rows, the grid's size; extra rows are left unread.
      for (i = 0; i < wbrojac; i++)
      {
        if (!rs.next())   break;
        // podaci glave se uzimaju iz prvog retka
        if (i==0)
            {
              // Head fields come only from the first row; every joined row repeats them.
              w_brojizd.setValue(new Integer(insert_brojizd));
              try {
                  w_datizd.setValue(datpom.parse(rs.getString("datizd"))); }
              catch (Exception sqlf){
                                    w_datizd=new JFormattedTextField(new SimpleDateFormat(dateFormat));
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
              w_zirorac.setText(rs.getString("zirorac"));

            }

          // Column 0 gets the stored item number in place of the placeholder; the article code
          // goes in as text in column 1 and as an Integer in column 2.
          jt.setValueAt(new Integer(rs.getString("brstaiz")),i,0) ;
          jt.setValueAt(rs.getString("sifart"),i,1) ;                      
          jt.setValueAt(new Integer(rs.getString("sifart")),i,2) ;        
          jt.setValueAt(rs.getString("nazart"),i,3) ;    
                         
          jt.setValueAt(rs.getString("jm"),i,4) ;    
          // Quantity, price and rebate must be Double objects because DecimalRenderer casts the
          // cell value to Double.
          jt.setValueAt(new Double(rs.getString("kolizl")),i,5) ;
          
          jt.setValueAt(new Double(rs.getString("vpcije")),i,6) ; 
          jt.setValueAt(new Double(rs.getString("rabsta")),i,7) ; 

          // A null or non-numeric izdat throws inside this try and sets both insert_redbri and
          // w_dali_ira to 0.
          try{insert_redbri=Integer.parseInt(rs.getString("izdat").trim());
              }catch (Exception eee){insert_redbri=0;w_dali_ira=0;}
      }

    rs.close();
    stmt_read.close();

    } catch (Exception sqle)
      {
           sqle.printStackTrace();System.out.println( sqle.getMessage());
      }
  return true;
  }

  /**
   * Builds the 999 by 8 placeholder rows the grid is created from: row numbers as text "1" to
   * "999", empty strings, an Integer 0 code and Double zeros for columns 5 to 7.
   */
  public Object[][] getFileStats()
  {
    wbrojac=999;
    Object[][] results = new Object[wbrojac][8];

    int i=0;
    double zero=0;
    for (i = 0; i < wbrojac; i++)
       {
          results[i][0] = new String(i+1+"");
          results[i][1] = new String(""); //barcod
          results[i][2] = new Integer(0);   // sifra
          results[i][3] = new String("");  //naziv
          results[i][4] = new String("");  // jedinica mjere
          results[i][5] = new Double(zero);
          results[i][6] = new Double(zero);
          results[i][7] = new Double(zero);

      }
    return results;
  }


/** ------------------------------- citaj check ----------------------------------
 * read check from tchk
 */
private boolean read_chk()
{
  // Reads the options stored under program 'Vp03p02_1', ordered by the first three columns so each
  // row maps to a fixed flag.
  try
  {

  String sql="select * from tchk where  poduzece     = ? "+
             " and program  = 'Vp03p02_1' "+
             " order by 1,2,3 ";

      PreparedStatement stmt_read = con.prepareStatement( sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      ResultSet rs = stmt_read.executeQuery();

    // Each next() moves to the following row: with three rows only ira, stazal and force are set,
    // and the other three flags stay 0.
    if (rs.next())     w_dali_ira=Integer.parseInt( rs.getString( 5 ));

    if (rs.next())     w_dali_stazal=Integer.parseInt( rs.getString( 5 ));

    if (rs.next())     w_dali_force=Integer.parseInt( rs.getString( 5 ));

    if (rs.next())     w_dali_poziv_kalk=Integer.parseInt( rs.getString( 5 ));

    if (rs.next())     w_dali_sk=Integer.parseInt( rs.getString( 5 ));

    if (rs.next())     w_dali_ziro=Integer.parseInt( rs.getString( 5 ));



     
    rs.close();
    stmt_read.close();
  }catch (Exception sqle)
      {sqle.printStackTrace();System.out.println( sqle.getMessage());}
  return true;
  }

private boolean read_chk_1()
{
  // Same scheme as read_chk, for program 'Vp03p01_6' and the five tip_racuna flags.
  try
  {

  String sql="select * from tchk where  poduzece     = ? "+
             " and program  = 'Vp03p01_6' "+
             " order by 1,2,3 ";

      PreparedStatement stmt_read = con.prepareStatement( sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      ResultSet rs = stmt_read.executeQuery();

    if (rs.next())     tip_racuna_1=Integer.parseInt( rs.getString( 5 ));
    if (rs.next())     tip_racuna_2=Integer.parseInt( rs.getString( 5 ));
    if (rs.next())     tip_racuna_3=Integer.parseInt( rs.getString( 5 ));
    if (rs.next())     tip_racuna_4=Integer.parseInt( rs.getString( 5 ));
    if (rs.next())     tip_racuna_5=Integer.parseInt( rs.getString( 5 ));
     
    rs.close();
    stmt_read.close();
  }catch (Exception sqle)
      {sqle.printStackTrace();System.out.println( sqle.getMessage());}
  return true;
  }
//////// citaj skladiste
  private boolean citaj_skladiste()
  {
    // Looks up the warehouse name for the code in w_sifskla; a missing row puts the error text
    // into the name field, moves focus and returns false.
    try
    {
      String sql="select sifskla,         nazskla   "+
                 "from tskladis  where poduzece = ? "+
                 " and   sifskla   = ? "+
                 " order by 1,2";

      PreparedStatement stmt_read = con.prepareStatement( sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next())
      {
         w_nazskla.setValue(rs.getString("nazskla"));
         rs.close();
         stmt_read.close();
         return true;
      }
      else
      {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Skladiste misteriozno nestalo !! "));
              w_nazskla.setValue("Skladiste misteriozno nestalo !! ");
              w_sifskla.requestFocus();
              rs.close();
              stmt_read.close();
              return false;
      }
    }catch (Exception sqle)
      {sqle.printStackTrace();System.out.println( sqle.getMessage());}
  // Reached only after an exception, such as non-numeric warehouse text; the check then counts as
  // passed.
  return true;
  }

 ///// dohvat sifprom prometa
 private boolean citaj_sifprom()
 {
  // Accepts only tvrprom rows with oznaka 2; select * makes the reads below depend on the table's
  // column order.
  try
  { 
  
  String sql="select * from tvrprom where      poduzece = ? "+
             "and  oznaka   =  2 "+
             "and  sifprom  = ? ";

  PreparedStatement stmt_read = con.prepareStatement( sql);
  stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
  stmt_read.setInt(2, Integer.parseInt(w_sifprom.getText().trim()));
  ResultSet rs = stmt_read.executeQuery();

  if (rs.next()) 
   {
    // Column 3 is the name; columns 4 to 7 go into the tvrprom_ fields as integers.
    w_nazprom.setValue( rs.getString( 3 ));

    tvrprom_oznaka=Integer.parseInt( rs.getString( 4 ));
    tvrprom_dalicije=Integer.parseInt( rs.getString( 5 ));
    tvrprom_zalumin=Integer.parseInt( rs.getString( 6 ));
    tvrprom_vpcije=Integer.parseInt( rs.getString( 7 ));
    rs.close();
    stmt_read.close();
    return true;
   }
   else
   {
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
    rs.close();
    stmt_read.close();
    w_sifprom.requestFocus();
    return false;
   }
  }
  catch (Exception sqle)
      {sqle.printStackTrace();System.out.println( sqle.getMessage());}

  // Reached only after an exception, such as non-numeric text; the check then counts as passed.
  return true;
  }

private boolean citaj_obracpp()
  {
    // Looks up the tax-calculation name for the code in w_obracpp, returning false with a message
    // and focus when no row matches.
    try
    {
      String sql="select sifobrac,         nazobrac   "+
                 "from tobracpp  where poduzece = ? "+
                 "   and sifobrac = ? "+
                 " order by 1,2";

      PreparedStatement stmt_read = con.prepareStatement( sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(w_obracpp.getText().trim()));
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next())
      {
         w_nazobracpp.setValue(rs.getString("nazobrac"));
         rs.close();
         stmt_read.close();
         return true;
      }
      else
      {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Tip obracuna poreza misteriozno nestao !! "));
              w_nazobracpp.setValue("Tip obracuna poreza misteriozno nestao !! ");
              w_obracpp.requestFocus();
              rs.close();
              stmt_read.close();
              return false;
      }
    }catch (Exception sqle)
      {sqle.printStackTrace();System.out.println( sqle.getMessage());}
  // Reached only after an exception; the check then counts as passed.
  return true;
  }


/**
 * Shows errmsg in a dialog owned by this frame.
 */
private void Greska(String errmsg)
{
 Fun.ErrDialog(f1,errmsg);
}

private boolean citaj_dalioj()
{
    // Reads the oj column of document codes 300, 310 and 600 in that order and stops with false at
    // the first code without a row.
    try
    {
      String sql=" select oj from tvrdokum where       poduzece = ? "+
                 " and    sifdok =  300 ";

      PreparedStatement stmt_read = con.prepareStatement( sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()) 
       {
         // With several rows for the same code, only the first one read is used.
         w_dali_300=Integer.parseInt( rs.getString( "oj" ));
         rs.close();
         stmt_read.close();
       }
        else 
       {
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("Dokument 300 misteriozno nestao :)) "));
         rs.close();
         stmt_read.close();
         return false;
       }
      
    }catch (Exception sqle)
      {sqle.printStackTrace();System.out.println( sqle.getMessage());return false;}
    // An exception in this second block is only printed and the method still returns true.
    try
    {
      String sql=" select oj from tvrdokum where       poduzece = ? "+
                 " and    sifdok =  310 ";

      PreparedStatement stmt_read = con.prepareStatement( sql);
      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()) 
       {
         w_dali_310=Integer.parseInt( rs.getString( "oj" ));
       }
        else 
       {
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("Dokument 310 misteriozno nestao :)) "));
         rs.close();
         stmt_read.close();
         return false;
       }
    
    sql=" select oj from tvrdokum where       poduzece = ? "+
        " and    sifdok =  600 ";

     // The statement and result set variables are reused for the 600 lookup.
     stmt_read = con.prepareStatement( sql);
     stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
     rs = stmt_read.executeQuery();

      if (rs.next()) 
       {
         w_dali_600=Integer.parseInt( rs.getString( "oj" ));
         rs.close();
         stmt_read.close();
         return true;
       }
        else 
       {
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("Dokument 600 misteriozno nestao :)) "));
         rs.close();
         stmt_read.close();
         return false;
       }
      
    }catch (Exception sqle)
      {sqle.printStackTrace();System.out.println( sqle.getMessage());}
    

  
  return true;
  }


 //////// citaj {ifru partnera - 
  private boolean citaj_sifpart()
  {
    // Keyed by partner code and company; loads the name plus w_vlapart and w_pdvbroj for the
    // updates. Unlike the other lookups, an exception here returns false.
    try
    {
      String sql=" select * from tpartner  where sifpart  = ? "+
                 "   and poduzece = ? ";

      PreparedStatement stmt_read = con.prepareStatement( sql);
      stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
      stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next())
      {

         w_nazpart1.setValue(rs.getString("nazpart1"));
         w_vlapart=rs.getString("vlapart");
         w_pdvbroj=rs.getString("pdvbroj");

         rs.close();
         stmt_read.close();
         return true;
      }
      else
      {
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("Partner ne postoji ! "));
         w_sifpart.requestFocus();
         rs.close();
         stmt_read.close();
         return false;
      }
    }catch (Exception sqle)
      {sqle.printStackTrace();System.out.println( sqle.getMessage());return false;}
  }


  /**
   * Exact string match, so " 1" with spaces is not type 1; unknown codes are shown trimmed, e.g. "
   * 7 " gives "Nepoznati tip izdatnice -7".
   */
  private String Koja_izdatnica(String w_tipizda)
  {
    if (w_tipizda.compareTo("1" )== 0)   return new String("Izdatnica/Faktura");
    if (w_tipizda.compareTo("2" )== 0)   return new String("Izdatnica");
    if (w_tipizda.compareTo("3" )== 0)   return new String("Izdatnica iz Mp/Faktura");
    if (w_tipizda.compareTo("4" )== 0)   return new String("Izdatnica iz Mp");

    return new String("Nepoznati tip izdatnice -"+w_tipizda.trim());
  }

  /**
   * Right-aligned cell renderer that formats Double values with a DecimalFormat.
   */
  class DecimalRenderer extends DefaultTableCellRenderer
  {
    DecimalFormat formatter;
    DecimalRenderer(String pattern){this(new DecimalFormat(pattern));}
    DecimalRenderer(DecimalFormat formatter)
    {
      this.formatter = formatter;
      setHorizontalAlignment(SwingConstants.RIGHT);
    }
    /**
     * Null shows as empty text; a Double such as 1234.5 shows as "1,234.50" with English symbols
     * under the kune pattern, and other value types make the cast throw.
     */
    public void setValue(Object value)
    {
      setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
    }
  }

/**
 * Entry point used by other windows, not a standard main: builds the form with the caller as
 * parent and shows it. A constructor failure is only printed and no window appears.
 */
public static void main(String[] args, Object prnt)
{
    try
    {
       Vp03p01_2 tf = new Vp03p01_2( args , prnt);
      tf.setVisible(true);
    }
    catch(Exception e)
    {
              e.printStackTrace();
              System.out.println("Error in main");
    }
 }
}
