/*
 * Loads an existing document head from tnalgla_vp, together with its item rows from tnalsta_vp,
 * into a Swing form, lets the user change the head, and writes it back. The constructor reads INI
 * options, opens a JDBC connection, and loads per-company flags from tchk before it builds the
 * layout. It then loads the document named by args[8] and args[10] through citaj_izdatnicu and the
 * lookup methods. OK runs ctrl_all, whose lookups also fill the name fields and w_vlapart, and
 * then insert_all, which updates the head and its item rows in one transaction. Other buttons open
 * related forms with a parameter array built from the same w_ fields.
 */
package hr.obradex.mpvp.vp04p03;

import hr.obradex.mpvp.mp50p01.Mp50p01_komentar;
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
import hr.obradex.util.Tvozilo_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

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
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;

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
 * The form keeps all of its state in instance fields. The anonymous listeners, the lookup methods
 * and the save methods all read and write those fields directly, so the order in which they run
 * matters.
 */
@SuppressWarnings("serial")
public class Vp04p03_2 extends MyJFrame implements ActionListener {
	
// *******************************************	
//   Definiranje varijabli		
// *******************************************	

	//---------------------------------------------------
	// Putanja za help file
	public String w_prghelp               = "Vp04p03_2";
	/**
	 * These settings are filled from IniXml.opcije in the constructor. Each falls back to "N/A"
	 * when the key is missing, except dateFormat, which falls back to dd/MM/yyyy.
	 */
	public String helpDirectory           = "";
	public String databaseDirectory       = "";
	public String sNameOfPdf              = "";
	public String acrobatpath			  = "";
	public String pdfDirectory			  = "";
	public String dbDriver                = "";
	public String dbUrl                   = "";
	public String dbUser                  = "";
	public String dbPassword              = "";
	/**
	 * This pattern formats w_datizd and w_sysdat. The save code later cuts that text at fixed
	 * positions, so the pattern must keep two-digit day and month first, with year from position
	 * 6.
	 */
	public String dateFormat              = "";
	//---------------------------------------------------
	public Connection con;
	/**
	 * wbrojac holds the table's row capacity. getFileStats and citaj_izdatnicu both set it to 999,
	 * and citaj_izdatnicu never fills more rows than that.
	 */
	public  int wbrojac     =  0;
	public  int wbrojac_por =  0;
    protected  JLabel poruka;
    protected  JLabel poruka1;
    protected  JLabel poruka2;
    protected  JLabel poruka3;
    public  String werrmsg = "     ";
	public String sql_where       = "";
	/**
	 * These fields are copied from args[0] to args[7] in the constructor. Several of them are
	 * parsed with Integer.parseInt at save time, so they must hold numeric text.
	 */
	public String w_poduzece      = "0";
	public String w_nivo          = "0";
	public String w_skladiste     = "0";
	public String w_trgovina      = "0";
	public String w_godina        = "0";
	public String w_status        = "0";
	public String w_operater      = "";
	public String w_tipizda       = "0";
	/**
	 * read_chk sets this from the first tchk row. It stays 0 when that row is missing.
	 */
	public int w_dali_ukupno   = 0;
	/**
	 * read_chk sets this from the second tchk row. A value of 1 lays out the vehicle row in place
	 * of the shipping-method row, so read_chk must run before the layout is built.
	 */
	public int w_dali_vozilo   = 0;
	/**
	 * read_chk fills these from the third to seventh tchk rows. The print button checks only
	 * tip_racuna_1 and tip_racuna_2 to choose which print form to open.
	 */
	int tip_racuna_1     = 0;
	int tip_racuna_2     = 0;
	int tip_racuna_3     = 0;
	int tip_racuna_4     = 0;
	int tip_racuna_5     = 0;
	//--------------------------
	int	w_dali_komentar=0;
	//--------------------------
	int w_prik_nefakt =0;
	/**
	 * read_chk fills this flag and w_prik_nefakt above from the ninth and tenth tchk rows.
	 * w_dali_ct below comes from the eleventh row and decides whether the CT button is added.
	 */
	int w_prik_zafakt =0;
	//--------------------------
	int	w_dali_ct=0;
	//--------------------------
	public Object [][] porezi;
    /**
     * The table is built with exactly 999 rows from getFileStats. It is read-only, and
     * citaj_izdatnicu writes values into it by row index.
     */
    private JTable jt;
    public int w_mijenjanje     = 0;
    public int w_y              = 0;
    public int w_editor         = 0;
    public int w_editor1        = 0;
	/**
	 * Each JFormattedTextField starts with a value of 0 or "" and is later filled by
	 * citaj_izdatnicu or a lookup. w_primka and w_sysdat are never added to the layout, but their
	 * values are still saved as bropri and sysdat.
	 */
	public JFormattedTextField w_brojizd;
	public JFormattedTextField w_datizd;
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
	public JFormattedTextField w_nacin_otp;
	public JTextArea       	   w_komentar;
	public JFormattedTextField w_sifart;	
	public JFormattedTextField w_sysdat;	
	/**
	 * f1 always refers to this frame. The anonymous listeners pass it as the owner of dialogs and
	 * child forms.
	 */
	public Vp04p03_2 f1;
        /**
         * The parent is refreshed through pomrefresh on OK, on Exit and on window close, but only
         * when it is a Vp04p03 or a Vp04p04.
         */
        public Object parent;
	public Tpartner_Combo 	Csifpart;
	public Ttrgovine_Combo 	Csiftrg;
	public Tskladis_Combo 	Csifskla;
	public TvrpromVpi_Combo  	Csifprom;
	public Tobracpp_Combo 	Cobracpp;
	public JComponent p_artikal;
	//-------------------
	public	int	tvrprom_oznaka;
	public	int	tvrprom_dalicije;
	public	int	tvrprom_zalumin;
	public	int	tvrprom_vpcije;
	public	double tporstop_stopa1;
	public	String tporstop_oznaka1;
	public	double tporstop_stopa2;
	public	String tporstop_oznaka2;
	public	double tporstop_stopa3;
	public	String tporstop_oznaka3;
	public	double tporstop_stopa4;
	public	String tporstop_oznaka4;
	public	double  old_kolicina=0.00;
	public	double  old_mpcije=0.00;
	public	double  new_kolicina=0.00;
	public	double  new_mpcije=0.00;

	public	double tzalihe_kolzal=0.00;
	public	double tzalihe_vrizal=0.00;
	public	double tzalihe_kolizl=0.00;
	public	double tzalihe_vriizl=0.00;
	public	double tzalihe_razlcije=0.00;
	//----------------------------
	public	double 	w_kolicna=0.00;
	public	double 	w_stcije=0.00;
	public	double 	w_mpcije=0.00;
	public double w_pstp=0.00;
	public	double c_pom=0.00;
	public	double c_pom1=0.00;



	public	double w_ukupno=0.00;
	public	double w_ukupno_por=0.00;
	/**
	 * insert_brojizd holds the document number taken from args[8], or 0 when that argument is
	 * missing. It is used as the key when reading, and it is copied back into w_brojizd after a
	 * save.
	 */
	public int insert_bropri = 0;
	public int insert_brojizd = 0;
	public int insert_brojfak = 0;
	public int insert_mp_bropri = 0;
	public int insert_mp_brtrgok = 0;

	public String tartikli_ambalaza;
	public int tartikli_sifrogr;
	public int tartikli_sifpor;
	public double tartikli_kolicina;
	public double temp_rabsta;
	/**
	 * citaj_sifpart sets this field and dodaj_glavu_izdatnice parses it as an int. A partner
	 * lookup must therefore succeed before any save, and ctrl_all ensures that on the OK path.
	 */
	public String w_vlapart;
	/**
	 * These are scratch strings for turning form date text into yyyy-MM-dd for
	 * java.sql.Date.valueOf. They are overwritten on each conversion.
	 */
	public String ddd;
	public String dday;
	public String dmonth;
	public String dyear;
	public String novi_datum;
	public String temp_art="";
	public int temp_calc= 0;
	public int win_calc=0;
	/**
	 * These buttons are final, so they must be assigned exactly once in the constructor before it
	 * returns.
	 */
	public final JButton wartikli;
	public final JButton wkomentar;
	public final JButton wkomentar1;
	public final JButton wCT;
    /**
     * getParams builds this map on its first call and reuses it on every later call.
     */
    HashMap paramCT=null;
	String[] titles={  
		    "Red.\nbr",
   		   "Barcod",
			"Artikal",
			" Naziv artikla ",
			"JM",
			Fun.Convert("Koli~ina"),
			"Cijena",
			"Rabat"};


    /**
     * Holds the user property BEZ_DOBAVLJACA. It is 1 when the property parses to 1, and 0 when it
     * is absent or unparsable; 1 only changes the text of the shipping-method label.
     */
    int sakrij_dobavljace  = 0;
   // --------------------------------------------------------       
   //    Konstruktor za formu  
   // --------------------------------------------------------       
	public Vp04p03_2(String args[],Object prnt) throws ParseException
    {
		// args must hold at least eight entries, because indexes 0 to 7 are read without checks.
		// Indexes 8 and 10 are optional, and when they are absent the form opens in its defaults
		// branch.
		super.setTitle("Ispravak glave radnog naloga");
		this.f1 = this;
		this.parent = prnt;
		setSize(800,560);
		Fun.center(this);

        w_poduzece      = args[0];        
        w_nivo          = args[1];        
        w_skladiste     = args[2];        
        w_trgovina      = args[3];        
        w_godina        = args[4];        
        w_status        = args[5];
        w_operater      = args[6];
        w_tipizda       = args[7];

        // Citaj INI datoteku
        try {
        	// A failure to read the INI file is only printed, and construction goes on with
        	// whatever options are available.
        	IniXml.IniXml();
        } catch (Exception ep) {
        	ep.printStackTrace();
        }
        helpDirectory      = IniXml.opcije.get("helpDirectory",     "N/A");
        databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory       = IniXml.opcije.get("pdfDirectory",      "N/A");
        acrobatpath        = IniXml.opcije.get("acrobatpath",       "N/A");
        dbDriver           = IniXml.opcije.get("dbDriver",          "N/A");
        dbUrl              = IniXml.opcije.get("dbUrl",             "N/A");
        dbUser             = IniXml.opcije.get("dbUser",            "N/A");
        dbPassword         = IniXml.opcije.get("dbPassword",        "N/A");
        dateFormat         = IniXml.opcije.get("dateFormat",		 "dd/MM/yyyy");

        try {
            String databaseDriverName = dbDriver;
            System.out.println(databaseDriverName);			/* Load driver */
            // The driver class is loaded by name from the INI option before connecting. If either
            // step fails, the error is printed and con is left unassigned.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        } catch( Exception sqle ) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
        }
        // read_chk must run before the layout below, because w_dali_vozilo and w_dali_ct choose
        // which components are added.
        read_chk();

        // Closing the window refreshes a known parent and then closes the connection. Any
        // exception, including one from a null connection, is swallowed.
        addWindowListener(      new WindowAdapter() {
        	public void windowClosing( WindowEvent e) {
        		try {
        			if (parent != null && parent instanceof Vp04p03) {
        				((Vp04p03) parent).pomrefresh();
        			}
           			 if (parent != null && parent instanceof Vp04p04) {
                              ((Vp04p04) parent).pomrefresh();
                       }
        			con.close();
        		} catch (Exception e1) {
        		}
        	}
        });


		// kune formats the three numeric table columns and posto formats rabat. A '*' in a
		// MaskFormatter accepts any character, so f_naziv allows 30 free characters and f_dost a
		// longer run of them.
		DecimalFormat  kune    = new DecimalFormat("##,###,##0.00");
		DecimalFormat  posto   = new DecimalFormat("##0.00"); 
        DecimalFormat  f_sifra  = new DecimalFormat("###0");
		MaskFormatter f_naziv = new MaskFormatter("******************************");
        DecimalFormat  f_brdok  = new DecimalFormat("#####0"); 
        DecimalFormat  f_sifart = new DecimalFormat("#######0"); 
		MaskFormatter	f_dost	 = new MaskFormatter("***************************************************************************");
		//--------------------------  	
		w_brojizd          =  new JFormattedTextField(f_brdok);
		w_brojizd.setValue(new Integer(0));
		w_datizd           =  new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datizd.setValue(new Date());
		w_sysdat           =  new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sysdat.setValue(new Date());
		w_sifpart 		   =  new JFormattedTextField(f_sifra);
		w_sifpart.setValue(new Integer(0));
		w_nazpart1 		     =  new JFormattedTextField(f_naziv);
		w_nazpart1.setValue(new String(""));
		w_sifskla 		   =  new JFormattedTextField(f_sifra);
		w_sifskla.setValue(new Integer(0));
		w_rabgla           =  new JFormattedTextField(posto);
		w_rabgla.setValue(new Double(0.00));
		w_nazskla        =  new JFormattedTextField(f_naziv);
		w_nazskla.setValue(new String(""));
		w_sifprom 		  =  new JFormattedTextField(f_sifra);
		w_sifprom.setValue(new Integer(0));
		w_nazprom 		  =  new JFormattedTextField(f_naziv);
		w_nazprom.setValue(new String(""));
		w_siftrg 		   	  =  new JFormattedTextField(f_sifra);
		w_siftrg.setValue(new Integer(0));
		w_naztrg 		   	  =  new JFormattedTextField(f_naziv);
		w_naztrg.setValue(new String(""));
		w_primka 		   	  =  new JFormattedTextField(f_brdok);
		w_primka.setValue(new Integer(0));
		w_obracpp 		      =  new JFormattedTextField(f_sifra);
		w_obracpp.setValue(new Integer(0));
		w_nazobracpp       =  new JFormattedTextField(f_naziv);
		w_nazobracpp.setValue(new String(""));
		w_dvo     		   =  new JFormattedTextField(f_sifra);
		w_dvo.setValue(new Integer(0));
		w_nacin_otp        =  new JFormattedTextField(f_dost);
		w_nacin_otp.setValue(new String(""));
		w_sifart 		   =  new JFormattedTextField(f_sifart);
		w_sifart.setValue(new Integer(0));
		w_komentar         =  new JTextArea(2,50);
		w_komentar.setLineWrap(true);
		w_komentar.setText(" ");

	    JScrollPane 		komentar_pane   = new JScrollPane(w_komentar);
	    // Each combo is built with the code field it is tied to, a width of 15 and the company
	    // code. The vehicle combo is local because it is only added in the vehicle layout branch.
	    Csifpart=new Tpartner_Combo(w_sifpart,15,w_poduzece);
	    Csiftrg=new Ttrgovine_Combo(w_siftrg,15,Integer.parseInt(w_poduzece));
	    Csifskla=new Tskladis_Combo(w_sifskla,15,Integer.parseInt(w_poduzece));
	    Csifprom=new TvrpromVpi_Combo(w_sifprom,15,w_poduzece);
	    Cobracpp=new Tobracpp_Combo(w_obracpp,15,w_poduzece);
	    Tvozilo_Combo Cvozilo=new Tvozilo_Combo(w_sifart,25,w_poduzece); 
        // Definicija labela
        JLabel l_brojizd   		  = new JLabel(Fun.Convert("Broj dokumenta"));
        JLabel l_datizd    		  = new JLabel(Fun.Convert("Datum dokumenta"));
        JLabel l_sifpart    	  = new JLabel(Fun.Convert("[ifra kupca"));
        JLabel l_sifskla    	  = new JLabel(Fun.Convert("[ifra skladi{ta"));
        JLabel l_rabgla    	  = new JLabel(Fun.Convert("Rabat"));
        JLabel l_sifprom    	  = new JLabel(Fun.Convert("[ifra prometa"));
        JLabel l_siftrg    	  = new JLabel(Fun.Convert("[ifra trgovine"));
        JLabel l_primka  	      = new JLabel(Fun.Convert("Primka"));
        JLabel l_obracpp		  = new JLabel(Fun.Convert("Obr.poreza"));
        JLabel l_dvo 		  = new JLabel(Fun.Convert("DVO"));
        
        JLabel l_nacin_otp   = null;
        
        try {
			// Any failure reading or parsing the user property falls back to 0 through the catch
			// below.
			sakrij_dobavljace  = Integer.parseInt(Fun.getUserProp(con,  w_operater.trim(), "Vp04p03","BEZ_DOBAVLJACA"));
		}
		catch(Exception e1){
			sakrij_dobavljace=0;
		}
        if (sakrij_dobavljace == 1){
           l_nacin_otp   = new JLabel("<html><font color='red'>Prijevoznice</font></html>");		
		 } else {
            l_nacin_otp   = new JLabel(Fun.Convert("Na~in otpreme"));
		}

        JLabel l_komentar  		  = new JLabel(Fun.Convert("Komentar"));
        JLabel l_sifart    		  = new JLabel(Fun.Convert("Vozilo"));        
       
        // Asociacija labela sa komponentima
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
		l_sifart.setLabelFor(w_sifart);	
	
		// Definicija tooltip poruka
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
		w_sifart.setToolTipText(Fun.Convert("Vozilo"));
		Csifpart.setToolTipText(Fun.Convert("Izaberi {ifru partnera"));
		Csiftrg.setToolTipText(Fun.Convert("Izaberi {ifru trgovine"));
		Csifskla.setToolTipText(Fun.Convert("Izaberi {ifru skladi{ta"));
		Csifprom.setToolTipText(Fun.Convert("Izaberi {ifru vrste prometa"));
		Cobracpp.setToolTipText(Fun.Convert("Izaberi {ifru obra~una poreza"));

		l_datizd.setDisplayedMnemonic('D');

		// Atributi TextField-a
		w_brojizd.setEditable(false);
		w_nazpart1.setEditable(false);
		w_sifskla.setEditable(false);
		w_nazskla.setEditable(false);
		w_rabgla.setEditable(false);
		w_nazprom.setEditable(false);
		w_naztrg.setEditable(false);
		w_nazobracpp.setEditable(false);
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
		w_nacin_otp.setColumns(50);
		w_sifart.setColumns(7);

		// Definicija poruke
		poruka = new JLabel("   ");
		poruka1 = new JLabel("   ");
		poruka2 = new JLabel("   ");
        poruka3 = new JLabel("   ");

        poruka.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,  0,  0,  0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag   = new GridBagLayout();
		GridBagConstraints c    = new GridBagConstraints();
		// The same constraints object c is reused for every cell. The left inset of 20 and any
		// anchor set earlier carry over until they are changed again.
		c.insets.left=20;

		textControlsPane.setLayout(gridbag);
		textControlsPane.setSize(800,500);
        
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;  
		c.weightx = 0.0;                 //reset to default
		c.weighty = 0.0;                 //reset to default
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_brojizd, c);
		textControlsPane.add(l_brojizd);
		
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_brojizd, c); 
		textControlsPane.add(w_brojizd);

		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_datizd, c); 
		textControlsPane.add(l_datizd);
		
		// The date label and its field share cell (2,0). The label is anchored WEST and the field
		// EAST, so both sit in one column.
		c.anchor = GridBagConstraints.EAST;
		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datizd, c); 
		textControlsPane.add(w_datizd);

		c.anchor = GridBagConstraints.WEST;
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifpart, c); 
		textControlsPane.add(l_sifpart);
		
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpart, c); 
		textControlsPane.add(w_sifpart);
		
		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazpart1, c); 
		textControlsPane.add(w_nazpart1);

		// combo za masterdata - partner
		c.gridx = 3;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpart, c); 
		textControlsPane.add(Csifpart);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifskla, c); 
		textControlsPane.add(l_sifskla);
		
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifskla, c); 
		textControlsPane.add(w_sifskla);
		
		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazskla, c); 
		textControlsPane.add(w_nazskla);

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifprom, c); 
		textControlsPane.add(l_sifprom);
		
		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifprom, c); 
		textControlsPane.add(w_sifprom);
		
		c.gridx = 2;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazprom, c); 
		textControlsPane.add(w_nazprom);

		c.gridx = 3;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifprom, c); 
		textControlsPane.add(Csifprom);

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_obracpp, c); 
		textControlsPane.add(l_obracpp);
		
		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_obracpp, c); 
		textControlsPane.add(w_obracpp);
		
		c.gridx = 2;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazobracpp, c); 
		textControlsPane.add(w_nazobracpp);

		c.gridx = 3;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Cobracpp, c); 
		textControlsPane.add(Cobracpp);

		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_rabgla, c); 
		textControlsPane.add(l_rabgla);
		
		c.gridx = 1;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_rabgla, c); 
		textControlsPane.add(w_rabgla);

		c.gridx = 2;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_dvo, c); 
		textControlsPane.add(l_dvo);

		// The DVO label and field share cell (2,6) the same way the date label and field do, split
		// by their anchors.
		c.anchor = GridBagConstraints.EAST;
		c.gridx = 2;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_dvo, c); 
		textControlsPane.add(w_dvo);
		
		c.anchor = GridBagConstraints.WEST;
		//  Ako je w_dali_vozilo = 1 onda prikazi vozilo inace nacin otpreme !
        if (w_dali_vozilo==1) {
			c.gridx = 0;
			c.gridy = 7;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_sifart, c); 
			textControlsPane.add(l_sifart);
		
			c.gridx = 1;
			c.gridy = 7;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_sifart, c); 
			textControlsPane.add(w_sifart);
			
			c.gridx = 2;
			c.gridy = 7;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(Cvozilo, c); 
			textControlsPane.add(Cvozilo);
		} else {
			c.gridx = 0;
			c.gridy = 7;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_nacin_otp, c); 
			textControlsPane.add(l_nacin_otp);
		
			c.gridx = 1;
			c.gridy = 7;
			c.gridwidth = 3;
			c.gridheight = 1;
			gridbag.setConstraints(w_nacin_otp, c); 
			textControlsPane.add(w_nacin_otp);
		}

			c.gridx = 0;
			c.gridy = 8;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_komentar, c); 
			textControlsPane.add(l_komentar);
			
			// The comment pane spans columns 1 to 3 and rows 8 to 10, so the text area gets room
			// for its two wrapped lines.
			c.gridx = 1;
			c.gridy = 8;
			c.gridwidth = 3;
			c.gridheight = 3;
			gridbag.setConstraints(komentar_pane, c); 
			textControlsPane.add(komentar_pane);

		// The message labels span six columns and are centered. poruka at row 12 is the label
		// every check and save writes its status to.
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 9;
		c.gridwidth = 6;
		c.gridheight = 1;
		gridbag.setConstraints(poruka1, c);
	    textControlsPane.add(poruka1);

		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 10;
		c.gridwidth = 6;
		c.gridheight = 1;
		gridbag.setConstraints(poruka2, c);
	    textControlsPane.add(poruka2);

		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 12;
		c.gridwidth = 6;
		c.gridheight = 1;
		gridbag.setConstraints(poruka, c);
	    textControlsPane.add(poruka);

	    c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;                          
	    c.gridx = 0;
	    c.gridy = 16;
		
		// Okvir
		textControlsPane.setBorder(
			BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(" Glava radnog naloga"),
				BorderFactory.createEmptyBorder(1,1,1,1)
			)
		);
	
		JPanel leftPane = new JPanel();
		// Kombinacija simple i boxlayout box
		BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		// wartikli is disabled right after creation, so its listener cannot fire from a click
		// unless something enables the button.
		wartikli = new JButton("Artikli");
		JButton wok = new JButton("OK");
		JButton wbrisi = new JButton("Brisi");
		JButton wcancel = new JButton("Clear");
		JButton wexit = new JButton("Exit");
		JButton wstampa = new JButton(Fun.Convert("[tampa"));


		wartikli.setMnemonic(KeyEvent.VK_A);
		wok.setMnemonic(KeyEvent.VK_O);
		wbrisi.setMnemonic(KeyEvent.VK_B);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wexit.setMnemonic(KeyEvent.VK_X);
		wstampa.setMnemonic(KeyEvent.VK_P);
		wkomentar = new JButton("Komentar");
		wkomentar.setMnemonic(KeyEvent.VK_K);
		wkomentar1 = new JButton("Komentar1");
		wkomentar1.setMnemonic(KeyEvent.VK_M);
		wCT = new JButton("CT");
		wCT.setMnemonic(KeyEvent.VK_T);
		//-----------------------------------------------------------------------------------------
		wartikli.setEnabled(false);
		//-----------------------------------------------------------------------------------------
		wstampa.addActionListener(
				new ActionListener() {
					// Builds an 11-entry parameter array. Indexes 8 and 10 both carry the document
					// number, and index 7 carries the warehouse from the form.
					public void actionPerformed(ActionEvent e) {
				        String par[] = {"","","","","","","","","","",""};
				        par[0] = w_poduzece;        
				        par[1] = w_nivo;        
				        par[2] = w_skladiste;        
				        par[3] = w_trgovina;        
				        par[4] = w_godina;        
				        par[5] = w_status;
        				//-----------------------------------------------------------------------
        				if (w_brojizd.getText().trim().compareTo("0") == 0  ) {
						   poruka.setForeground(Color.red);
						   poruka.setText(Fun.Convert("A da prvo napravimo izdratnicu ??? "));
    					} else {
		        		try { 
				            par[6] = w_operater;        
				            par[7] = w_sifskla.getText().trim();        
				            par[8] = w_brojizd.getText().trim();        
				            par[9] = w_tipizda;        
				            par[10] = w_brojizd.getText().trim();        
        					// The two flags are checked independently, so both print forms open
        					// when both tchk values are 1, and neither opens when both are 0.
        					if (tip_racuna_1==1) { Vp04p03_3.main(par);  }    				            
        					if (tip_racuna_2==1) { Vp04p03_32.main(par);  }    				            
						    poruka.setForeground(Color.red);
						    poruka.setText(Fun.Convert(" "));
		        		} catch (Exception ep) {
		        	    	ep.printStackTrace();
	                	}
					}        					
		        } });

			wartikli.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
			        String par[] = {"","","","","","","","",""};
			        par[0] = w_poduzece;        
			        par[1] = w_nivo;        
			        par[2] = w_skladiste;        
			        par[3] = w_trgovina;        
			        par[4] = w_godina;        
			        par[5] = w_status;
			        // par[6] is set again a few lines below to the operator, so the operator is
			        // the value Mp25p01_art receives.
			        par[6] = "Vp04p03_2";
		        try { 
		            par[6] = w_operater;        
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

		wok.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// ctrl_all both validates the form and fills w_vlapart and the name fields
						// that insert_all then writes.
						if (ctrl_all())
						{
						insert_all();
					    // The parent is refreshed after the validation passes, whether insert_all
					    // succeeded or not.
					    if (parent != null && parent instanceof Vp04p03) {
                             ((Vp04p03) parent).pomrefresh();
					    }
         			 if (parent != null && parent instanceof Vp04p04) {
                               ((Vp04p04) parent).pomrefresh();
                         }
			        	}	        
					}
				});
		
		wbrisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
		        String par[] = {"","","","","","","","","","",""};
		        par[0] = w_poduzece;        
		        par[1] = w_nivo;        
		        par[2] = w_skladiste;        
		        par[3] = w_trgovina;        
		        par[4] = w_godina;        
		        par[5] = w_status;
        		// As with printing, a document number of "0" blocks the call and only sets the
        		// message.
        		if (w_brojizd.getText().trim().compareTo("0") == 0 ) {
				   poruka.setForeground(Color.red);
				   poruka.setText(Fun.Convert("A da prvo napravimo ra\u010dun ??? "));
            	 } else {
        		try { 
		            par[6] = w_operater;        
		            par[7] = w_sifskla.getText().trim();        
		            par[8] = w_brojizd.getText().trim();        
		            par[9] = w_tipizda;        
		            // The delete form receives this frame through f1, so it can work with this
		            // form.
		            Vp04p03_8.main(par,f1);
        		} catch (Exception ep) {
        	    	ep.printStackTrace();
            	}	        
        		}	        
        	}
});

		wcancel.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// The Clear button only delegates to clear_all.
						clear_all();
					}
				});

		wexit.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// The window is hidden first, then the parent is refreshed and the
						// connection closed. Errors in those steps are ignored so that dispose
						// always runs.
						setVisible(false);
				        try { 
						    if (parent != null && parent instanceof Vp04p03) {
                                  ((Vp04p03) parent).pomrefresh();
						    }
           			 		 if (parent != null && parent instanceof Vp04p04) {
                                       ((Vp04p04) parent).pomrefresh();
                             }
						    con.close();
				        } catch (Exception e1) {
				    	}	        

						dispose();
					}
				});

		wkomentar.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
				        String par[] = {"","","","","","","","",""};
				        par[0] = w_poduzece;        
				        par[1] = w_nivo;        
				        par[2] = w_skladiste;        
				        par[3] = w_trgovina;        
				        par[4] = w_godina;        
				        par[5] = w_status;
				        par[6] = "Vp04p03_komentar";
				        try { 
				            par[6] = w_operater;        
				            par[7] = "0";        
				            par[8] = "0";        
				            // The comment editor receives w_komentar itself, so it can work on the
				            // same text area the save reads.
				            Vp04p03_komentar.main(par, w_komentar);
						    poruka.setForeground(Color.red);
						    poruka.setText(Fun.Convert("  "));
				        } catch (Exception ep) {
				        	    	ep.printStackTrace();
		                }
		        }
		    });

		wkomentar1.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
				        String par[] = {"","","","","","","","",""};
				        par[0] = w_poduzece;        
				        par[1] = w_nivo;        
				        par[2] = w_skladiste;        
				        par[3] = w_trgovina;        
				        par[4] = w_godina;        
				        par[5] = w_status;
				        par[6] = "Vp04p04";
				        try { 
				            par[6] = w_operater;        
				            par[7] = "Vp04p04";
				            par[8] = "0";        
				            // par[7] carries "Vp04p04" here instead of "0", and the shared
				            // w_komentar area is passed the same way as for the first comment
				            // button.
				            Mp50p01_komentar.main(par, w_komentar);
						    poruka.setForeground(Color.red);
						    poruka.setText(Fun.Convert("  "));
				        } catch (Exception ep) {
				        	    	ep.printStackTrace();
		                }
		        }
		    });

		wCT.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
			        String par[] = {"","","","","","","","","","",""};
				        par[0] = w_poduzece;        
				        par[1] = w_nivo;        
				        par[2] = w_skladiste;        
				        par[3] = w_trgovina;        
				        par[4] = w_godina;        
				        par[5] = w_status;
				        
						try {
						   // Any failure creating or showing the CT form is printed and also shown
						   // in an error dialog owned by this frame.
						   Vp04p03_7 ct = new Vp04p03_7(par,f1);
						   ct.show();
						   poruka.setForeground(Color.red);
						   poruka.setText(Fun.Convert(" "));
						}catch(Exception ep) {
							ep.printStackTrace();
							Fun.ErrDialog(f1,ep.getMessage());
						}
					}
				});
	
		p.add(wartikli);
		p.add(wok);
		p.add(wbrisi);
		p.add(wcancel);
		p.add(wstampa);
		p.add(wexit);
	    p.add(wkomentar);
		p.add(wkomentar1);
		 
		BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
				
		
	    // The CT button joins the button bar only when the eleventh tchk row set w_dali_ct to 1.
	    if (w_dali_ct==1) {
	    	p.add(wCT);
	    }	
		
		
		// Main panel
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
        contentPane.setLayout(box);

        contentPane.add( leftPane );
        contentPane.add( p );

	    // The data array fixes the row count at 999, because the JTable is built straight from
	    // this array.
	    Object [][] stats = getFileStats ();

		jt = new JTable(stats,titles) {
					// Returning false for every cell makes the table display-only. Values change
					// only through setValueAt in citaj_izdatnicu.
					public boolean isCellEditable(int rowIndex, int mColIndex) {
							return false;
					}
		};					
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setRowSelectionAllowed(false);
		jt.setColumnSelectionAllowed(false);
		jt.setCellSelectionEnabled(false);
 
        Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) {
		    ( (TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
		}
		
		// The preferred widths sum to 770 pixels. Auto-resize is off, so they fit inside the
		// 800-pixel frame without being squeezed.
		jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		jt.getColumnModel().getColumn(1).setPreferredWidth(110);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(230);
		jt.getColumnModel().getColumn(4).setPreferredWidth(50);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		jt.getColumnModel().getColumn(6).setPreferredWidth(80);
		jt.getColumnModel().getColumn(7).setPreferredWidth(80);
		
		DefaultTableCellRenderer right = new DefaultTableCellRenderer();
		right.setHorizontalAlignment(SwingConstants.RIGHT);
		DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
		centar.setHorizontalAlignment(SwingConstants.CENTER);
		//---------------------------------------------------------------------------------
		TableColumn redni  = jt.getColumnModel().getColumn(0); redni.setCellRenderer(right);
		TableColumn art    = jt.getColumnModel().getColumn(1); art.setCellRenderer(right);
		TableColumn art1   = jt.getColumnModel().getColumn(2); art1.setCellRenderer(right);
		TableColumn kolicina = jt.getColumnModel().getColumn(5); 
		kolicina.setCellRenderer(new DecimalRenderer(kune));
		TableColumn cijena = jt.getColumnModel().getColumn(6); 
		cijena.setCellRenderer(new DecimalRenderer(kune));
		TableColumn rabat = jt.getColumnModel().getColumn(7); 
		rabat.setCellRenderer(new DecimalRenderer(kune));
		//---------------------------------------------------------------------------------
		// Potrazi da li postoji izlazna u parametrima
        try {
            // If args has fewer than 9 or 11 entries, or either entry is not numeric, the catch
            // below takes over. citaj_izdatnicu and the lookups catch their own exceptions.
            insert_brojizd=Integer.parseInt(args[8]);
        	w_sifskla.setValue(new Integer(args[10]));
            
		    citaj_izdatnicu(true);
		    citaj_skladiste();
	    	citaj_obracpp();
	    	citaj_sifprom();
	    	citaj_sifpart();
        } catch (Exception e) {
            // The defaults branch takes the store and warehouse from the caller's w_trgovina and
            // w_skladiste and sets the tax calculation code to 1. It resolves only the warehouse
            // and tax names.
            insert_brojizd=0;
        	w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));
        	w_sifskla.setValue(new Integer(Integer.parseInt(w_skladiste)));
        	citaj_skladiste();
        	w_obracpp.setValue(new Integer(1));
        	citaj_obracpp();
        }

	    JScrollPane jsp = new JScrollPane(jt);
	    // contentPane uses BoxLayout, which ignores the SOUTH constraint, so the table goes below
	    // the button bar because it is added last.
	    contentPane.add(jsp, BorderLayout.SOUTH);
		
        setContentPane(contentPane);     

    }

	/**
	 * Satisfies the ActionListener interface. Each button uses its own anonymous listener instead.
	 */
	public void actionPerformed(ActionEvent e)
    {
	
    }

	/**
	 * The checks run in order: transaction code present, at most four digits, then lookups of
	 * transaction type, partner, warehouse and tax calculation. The first failing lookup has
	 * already set the message and focus, and ctrl_all just returns false.
	 */
	private boolean ctrl_all() {

		 int pom=0;
		// An empty transaction code or one of 0 stops the save here before any database lookup.
		pom=Integer.parseInt(w_sifprom.getText());
        if ( pom==0)     {
       		   w_sifprom.requestFocus();
		       poruka.setForeground(Color.red);
		       poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
		       return false;
        }

      // The length is checked on the formatted text. For example "12345" has five characters and
      // is rejected, while "1234" passes to the lookups.
      if ( w_sifprom.getText().trim().length() > 4 ) {
        		   w_sifprom.requestFocus();
		       poruka.setForeground(Color.red);
		       poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
		       return false;
        }
		//---------------------------------------------------------
        if ( !citaj_sifprom() ) {
		       return false;
		} 
        if ( !citaj_sifpart() ) {
		       return false;
		} 
        if ( !citaj_skladiste() ) {
		       return false;
		} 
        if ( !citaj_obracpp() ) {
		       return false;
		}        
		
	    poruka.setForeground(Color.red);
	    poruka.setText(Fun.Convert("  "));
	    return true;
	}


	/**
	 * The head update runs before the item update on the same connection. A false result from
	 * either one is turned into an exception, so both updates commit together or both roll back.
	 */
	private boolean insert_all() {
		try {
        	// Turning auto-commit off makes the two updates one transaction, and it is switched
        	// back on at both exits.
        	con.setAutoCommit(false);
    		//----------------------
				System.out.println("Menjammmmmm");
    			//--------------------------------------------------------------------
        		System.out.println("menjam glafuuuu glafuuuu");
        		//--------------------------------------------------------------------
        		if (!dodaj_glavu_izdatnice()) throw new Exception(" Greska glava  !!"); 
    			//--------------------------------------------------------------------
        		if (!promijeni_stavke_izdatnice()) throw new Exception(" Greska stavka  !!"); 
    			//--------------------------------------------------------------------
            con.commit();
        } catch (Exception sqle) {
            // On rollback, the message text of the exception is shown in an error dialog and false
            // is returned. A failure inside this recovery is ignored.
            try {
        		con.rollback();
        		con.setAutoCommit(true);
				System.out.println("rollback");
    	        Greska(sqle.getLocalizedMessage());
    	    } catch (Exception e) {
    	    }
    	    return false;
        }	 
    	try {
    		con.setAutoCommit(true);
    	} catch (Exception e) {
    	}
		return true;
	}


	/**
	 * Copies the head's partner and date onto every item row of the same document, matched by
	 * company, warehouse, year and document number. It returns false only when an exception
	 * reaches the outer catch.
	 */
	private boolean promijeni_stavke_izdatnice() {

		try {
	        if (w_tipizda.compareTo("1") == 0 ) {
			}
	        if (w_tipizda.compareTo("3") == 0 ) {
			}
			
			// The update has no item filter, so it writes every item row of the document in one
			// statement.
			PreparedStatement stmt = con.prepareStatement(
                     "update tnalsta_vp "+
                     "          set                   " +
                     "               sifpart  = "
                   + "?"
                   + " ,     " +
                     "               datizl   = "
                   + " ?  "
                   + " where poduzece   = ?"
                   + " and sifskla   = ?"
                   + " and godizd    = ?"
                   + " and brojizd   = ?");

			stmt.setInt(1, Integer.parseInt(w_sifpart.getText()));
			stmt.setInt(3, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(4, Integer.parseInt(w_sifskla.getText().trim()));
			stmt.setInt(5, Integer.parseInt(w_godina.trim()));
			stmt.setInt(6, Integer.parseInt(w_brojizd.getText().trim()));
        	try {
            	// The form text is cut at fixed positions: characters 0 to 1 are the day, 3 to 4
            	// the month and 6 onward the year. With dd/MM/yyyy this gives yyyy-MM-dd for
            	// valueOf. A failure is printed and leaves parameter 2 unbound.
            	ddd=w_datizd.getText();
            	dday=ddd.substring(0,2);
            	dmonth=ddd.substring(3,5);
            	dyear=ddd.substring(6);
            	novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate(2,  java.sql.Date.valueOf(novi_datum)); }
        	catch (Exception sqlf) { System.out.println(sqlf); }
			stmt.executeUpdate();
			
			stmt.close();

		} 
		catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
		}
    	return true;
	}


	/**
	 * Returns true without touching any field or the table.
	 */
	private boolean clear_all() {
	 return true;
	}

	/**
	 * Rewrites every head column from the form. tipizda is written as the type the caller passed
	 * (args[7]), as the insert writes it. Other columns not shown on the form are written as fixed
	 * values: tippart " ", siftipk 0, kamion " ", sifval 0 and broobr 0. This overwrites whatever
	 * those columns held before.
	 */
	private boolean dodaj_glavu_izdatnice() {

		try {
			PreparedStatement stmt = con.prepareStatement(
                     "update tnalgla_vp "+
                     "          set       "+
                     "              datizd  = "
                   +"        ?"                             // datizd
                   +",      sifpart  = "
                   +"        ?"                             // sifpart
                   +",      vlapart  = "
                   +"        ?"                             // vlapart
                   +",      sifprom  = "
                   +"        ?"                             // sifprom
                   +",      obracpp  = "
                   +"        ?"                             // obracpp
                   +",      tippart  = "
                   +"        ?"                             // tippart
                   +",      siftipk  = "
                   +"        ?"                             // siftipk
                   +",       rabgla  = "
                   +"        ?"                             // rabgla
                   +",      tipizda  = "
                   +"        ?"                             // tipizda
                   +",       sysdat  = "
                   +"        ?"                             // sysdat
                   +",       kamion  = "
                   +"        ?"                             // kamion
                   +",       rokdvo  = "
                   +"        ?"                             // rokdvo
                   +",     komentar  = "
                   +"        ?"                             // komentar
                   +",       sifval  = "
                   +"        ?"                             // sifval
                   +",       siftrg  = "
                   +"        ?"                             // siftrg
                   +",       bropri  = "
                   +"        ?"                             // bropri
                   +",       broobr  = "
                   +"        ?"                             // broobr
                   +",       sifart  = "
                   +"        ?"                             // sifart
                   +",       nacotp  = "
                   +"        ?"                             // nacotp
                   +" where poduzece   = ?"
                   + " and sifskla   = ?"
                   + " and godizd    = ?"
                   + " and brojizd   = ?");

        	// The date text is converted the same way as in promijeni_stavke_izdatnice. A
        	// conversion failure is printed and leaves parameter 1 unbound.
        	try {
            	ddd=w_datizd.getText();
            	dday=ddd.substring(0,2);
            	dmonth=ddd.substring(3,5);
            	dyear=ddd.substring(6);
            	novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate(1,  java.sql.Date.valueOf(novi_datum)); }
           	catch (Exception sqlf) { System.out.println(sqlf); }
			stmt.setInt(2,Integer.parseInt(w_sifpart.getText()));
			// w_vlapart comes from the last citaj_sifpart call, so it matches the partner only
			// when that lookup ran for the current w_sifpart.
			stmt.setInt(3,Integer.parseInt(w_vlapart));

			stmt.setInt(4,Integer.parseInt(w_sifprom.getText()));
			stmt.setInt(5,Integer.parseInt(w_obracpp.getText()));
			stmt.setString(6," ");
			stmt.setInt(7,0);
			// MyDouble.parseDouble reads the rabat text that posto produced, for example "0.00"
			// for a document with no head discount.
			stmt.setDouble(8,          MyDouble.parseDouble(w_rabgla.getText()));
			stmt.setInt(9,Integer.parseInt(w_tipizda));
        	try {
 	            // sysdat is taken from w_sysdat, which is not on the form and holds the time this
 	            // form was opened.
 	            ddd=w_sysdat.getText();
            	dday=ddd.substring(0,2);
            	dmonth=ddd.substring(3,5);
            	dyear=ddd.substring(6);
            	novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate(10,  java.sql.Date.valueOf(novi_datum)); }
           	catch (Exception sqlf) { System.out.println(sqlf); }
			stmt.setString(11," ");
			stmt.setInt(12,Integer.parseInt(w_dvo.getText()));
			// The comment goes through Fun.safeSetString with 4096 as its limit argument instead
			// of a plain setString.
			Fun.safeSetString(stmt,13,w_komentar.getText(),4096);
			stmt.setInt(14,0);
			stmt.setInt(15,Integer.parseInt(w_siftrg.getText()));
			// bropri is written from w_primka, which only citaj_izdatnicu fills. In the defaults
			// branch it stays 0.
			stmt.setInt(16,Integer.parseInt(w_primka.getText()));
			stmt.setInt(17,0);
			stmt.setInt(18,Integer.parseInt(w_sifart.getText()));
			stmt.setString(19,w_nacin_otp.getText());
			// The key columns come from the company, the form's warehouse, the year and the
			// read-only document number, so the update targets the document that was loaded.
			stmt.setInt(20,Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(21,Integer.parseInt(w_sifskla.getText().trim()));
			stmt.setInt(22,Integer.parseInt(w_godina.trim()));
			stmt.setInt(23,Integer.parseInt(w_brojizd.getText().trim()));
			
		    poruka.setForeground(Color.green.darker());
	        poruka.setText("Podaci dodani");
			stmt.executeUpdate();
			stmt.close();
		   
	        // Writes insert_brojizd back into the field, so the shown number stays the one given
	        // in args[8].
	        w_brojizd.setValue(new Integer(insert_brojizd));

		} 
		catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
		}
    	return true;
	}

	/**
	 * Reads the head and every item row of document insert_brojizd in one joined query. When
	 * iglavu is true, the first row also fills the head fields. Any exception is printed and the
	 * form keeps what was filled so far.
	 */
	void citaj_izdatnicu(boolean iglavu) {

		try {
			// The join needs a matching tvrprom row and at least one tnalsta_vp row. A document
			// with no items returns no rows and leaves every field at its earlier value.
			String sql= "select " +
			      	   "                       t1.datizd 	,       t1.sifpart   ,       t1.sifprom   ,       t1.siftrg    ,       t1.sifskla   ,       t1.obracpp   ,       t1.rabgla    ,       t1.komentar  ,       t1.nacotp    ,       t1.obracpp   ,       t1.bropri    ,       t1.rokdvo    ,       t1.sifart as sifart1 ,       t2.nazprom   ,       t3.brstaiz   ,       t3.sifart    ,       t3.kolizl    ,       t3.vpcije    ,       t3.rabsta    ,       t3.nazart    ,       t3.jm 	from tnalgla_vp t1,tvrprom t2 , tnalsta_vp t3  "   
		     + "  where    t1.poduzece = "+w_poduzece 
		     + "  and   t1.godizd   = ?"
		     + "  and   t1.sifskla  = ?"
		     + "  and   t1.brojizd  = ?"
		     + "  and   t1.sifprom  = t2.sifprom " 
		     + "  and   t1.poduzece = t2.poduzece "
		     + "  and   t3.poduzece = t1.poduzece "
		     + "  and   t3.godizd   = t1.godizd"
		     + "  and   t3.sifskla  = t1.sifskla  " 
		     + "  and   t3.brojizd  = t1.brojizd" 
		     + " order by t3.brstaiz "; 
			System.out.println("citammmmmmm"+sql);
		    PreparedStatement stmt_read = con.prepareStatement(sql);
		    stmt_read.setInt(1, Integer.parseInt(w_godina.trim()));
		    stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
		    stmt_read.setInt(3, insert_brojizd);
		    ResultSet rs = stmt_read.executeQuery();
		    int i=0;
		    // Row filling stops at 999, so items beyond the 999th are never shown.
		    wbrojac=999;
			// The stored date is parsed as yyyy-MM-dd and then shown in the form's own dateFormat.
			SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");  
		    for  (i=0; i<wbrojac; i++) {
		       if (rs.next() == false) break;
		    	// Head values are the same on every joined row, so only the first row sets them.
		    	if (i==0 && iglavu) {
				   w_brojizd.setValue(new Integer(insert_brojizd));
				   try { 
					   w_datizd.setValue(datpom.parse(rs.getString("datizd")));
				   } catch (Exception sqlf) {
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
				   w_sifart.setValue(new Integer(rs.getString("sifart1")));

		    	} 
		    	// Item i goes to table row i in brstaiz order. Column 1 shows the article code as
		    	// text, column 2 shows it as an Integer, and columns 5 to 7 get Double values as
		    	// DecimalRenderer needs.
		    	jt.setValueAt(new Integer(rs.getString("brstaiz")), i, 0);
		    	jt.setValueAt(rs.getString("sifart"), i, 1);
		    	jt.setValueAt(new Integer(rs.getString("sifart")), i, 2);
		    	jt.setValueAt(rs.getString("nazart"), i, 3);
		    	jt.setValueAt(rs.getString("jm"), i, 4);
		    	jt.setValueAt(new Double(rs.getString("kolizl")), i, 5);
		    	jt.setValueAt(new Double(rs.getString("vpcije")), i, 6);
		    	// rabati !!!!
		    	jt.setValueAt(new Double(rs.getString("rabsta")), i, 7);
		    }
		    // Without the head load, rows after the last item are reset to blanks with their row
		    // numbers. For example, with 3 items, rows 3 to 998 get the numbers 4 to 999.
		    if (!iglavu) {
		    	for (;i<wbrojac;i++) {
		    		jt.setValueAt(new Integer(i+1), i, 0);
		    		jt.setValueAt("", i, 1);
		    		jt.setValueAt(new Integer(0), i, 2);
		    		jt.setValueAt("", i, 3);
		    		jt.setValueAt("", i, 4);
		    		jt.setValueAt(new Double(0.00), i, 5);
		    		jt.setValueAt(new Double(0.00), i, 6);
		    		jt.setValueAt(new Double(0.00), i, 7);
		    	}
		    }
		    rs.close();
			stmt_read.close();
		} catch( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}


	/**
	 * Formats Double cells with a DecimalFormat and right alignment. With the kune pattern, 1234.5
	 * shows as 1,234.50, using the default locale's separators.
	 */
	class DecimalRenderer extends DefaultTableCellRenderer {
		DecimalFormat formatter;

		DecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern));
		}
	
		DecimalRenderer(DecimalFormat formatter) {
			this.formatter = formatter;
			setHorizontalAlignment(SwingConstants.RIGHT);
		}
	
		/**
		 * A null value shows as empty text. Any other value is cast to Double, so only Double
		 * values may sit in columns that use this renderer.
		 */
		public void setValue(Object value) {
			setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
		}
	}

	/**
	 * Builds 999 blank rows of 8 cells. Column 0 holds the row number as a String from "1" to
	 * "999", column 2 holds Integer 0, and columns 5 to 7 hold Double 0.0, matching the types the
	 * renderers expect.
	 */
	public Object [][] getFileStats () {
	    wbrojac = 999;
	    Object results[][] = new Object [wbrojac][8];
	    int i =0;
	    double pom = 0.00;
	    for (i=0;i<wbrojac;i++) {
	    	results[i][0] = new StringBuilder("").append(i+1).toString();
	    	results[i][1] = "";
	    	results[i][2] = new Integer(0);
	    	results[i][3] = "";
	    	results[i][4] = "";
	    	results[i][5] = new Double(pom);
	    	results[i][6] = new Double(pom);
	    	results[i][7] = new Double(pom);
	    }
	    return results;
	}


	/**
	 * Reads the program's tchk rows for the company in order and takes column 5 of each row as a
	 * flag. The rows map to fixed positions: w_dali_ukupno, w_dali_vozilo, tip_racuna_1 to 5,
	 * w_dali_komentar, w_prik_nefakt, w_prik_zafakt, then w_dali_ct.
	 */
	private boolean read_chk() {

		try {
			// The order by 1,2,3 fixes which row feeds which flag. Adding or reordering tchk rows
			// shifts every flag after that point.
			String sql= "select * from tchk " +  " where  poduzece     = "  + w_poduzece
			       + " and program  = 'Vp04p03' " + " order by 1,2,3 ";
		    Statement stmt_read = con.createStatement();
		    ResultSet rs = stmt_read.executeQuery(sql);
		    
		    // With no rows, every flag keeps its initial 0. The following next calls also report
		    // no row.
		    if (rs.next() == false) {
		    	// Ako ne postoji postavi na default vrijednosti  
		    } else  { 
		    	w_dali_ukupno = Integer.parseInt(rs.getString(5));
		    }
		    // Each flag is read only if its row exists. Flags after the last present row stay 0,
		    // as do flags after a row whose column 5 does not parse.
		    if (rs.next() != false) w_dali_vozilo = Integer.parseInt(rs.getString(5));
		    if (rs.next() != false) tip_racuna_1 = Integer.parseInt(rs.getString(5));
		    if (rs.next() != false) tip_racuna_2 = Integer.parseInt(rs.getString(5));
		    if (rs.next() != false) tip_racuna_3 = Integer.parseInt(rs.getString(5));
		    if (rs.next() != false) tip_racuna_4 = Integer.parseInt(rs.getString(5));
		    if (rs.next() != false) tip_racuna_5 = Integer.parseInt(rs.getString(5));
				//------------------------
		    if (rs.next() != false) 	w_dali_komentar = Integer.parseInt(rs.getString(5));
  			//-----------------------
		    if (rs.next() != false) 	w_prik_nefakt = Integer.parseInt(rs.getString(5));
		    if (rs.next() != false) 	w_prik_zafakt = Integer.parseInt(rs.getString(5));
		    if (rs.next() != false) 	w_dali_ct = Integer.parseInt(rs.getString(5));
			rs.close();
			stmt_read.close();

		} catch( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// The result is always true, whether or not any rows were found.
		return true;
	}


	/**
	 * Looks up the warehouse name for the code in w_sifskla. When no row matches, it shows a
	 * message in both poruka and the name field, focuses the code and returns false. Only that
	 * no-row case returns false.
	 */
	private boolean citaj_skladiste() {
        
		try {
			String sql = null;
            sql= "select sifskla,         nazskla "
            	+"  from tskladis "  
				+" where poduzece = "+w_poduzece.trim()
				+" and   sifskla   = ?"
				+" order by 1,2";
		    PreparedStatement stmt_read = con.prepareStatement(sql);
		    stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
		    ResultSet rs = stmt_read.executeQuery();
		    if (rs.next() != false) {
	               w_nazskla.setValue(rs.getString("nazskla"));
	               rs.close();
	               stmt_read.close();
	               return true;
               } else {             
	             poruka.setForeground(Color.red);
    		     poruka.setText(Fun.Convert("Skladiste misteriozno nestalo !! "));
                 w_nazskla.setValue("Skladiste misteriozno nestalo !! ");
                 w_sifskla.requestFocus();
	             rs.close();
	             stmt_read.close();
	             return false;
	         }
   		   
		} catch( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}


	/**
	 * Only tvrprom rows with oznaka = 2 are accepted. A code that exists with another oznaka
	 * counts as missing and returns false.
	 */
	private boolean citaj_sifprom() {
               
		try {

			String sql= "select * from tvrprom where      poduzece = "+w_poduzece 
	             +" and  oznaka   =  2 "
			     + "and  sifprom  = ?";
		    PreparedStatement stmt_read = con.prepareStatement(sql);
		    stmt_read.setInt(1, Integer.parseInt(w_sifprom.getText().trim()));
		    ResultSet rs = stmt_read.executeQuery();
		    if (rs.next() != false) {
	           // The name and the four tvrprom_ fields are read by column position from select *,
	           // so they depend on the table's column order.
	           w_nazprom.setValue(rs.getString(3));
	           tvrprom_oznaka=Integer.parseInt(rs.getString(4));
	           tvrprom_dalicije=Integer.parseInt(rs.getString(5));
	           tvrprom_zalumin=Integer.parseInt(rs.getString(6));
	           tvrprom_vpcije=Integer.parseInt(rs.getString(7));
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

		} catch( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}


	/**
	 * Fills the partner name and w_vlapart for the code in w_sifpart. It returns false with a
	 * message and focus when no partner matches.
	 */
	private boolean citaj_sifpart() {

		try {
			String sql= " select * from tpartner "
				+ " where sifpart  = ?"
				+ "   and poduzece = "+w_poduzece.trim();
		    PreparedStatement stmt_read = con.prepareStatement(sql);
		    stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
		    ResultSet rs = stmt_read.executeQuery();
	        if (rs.next() == false) {
  			   poruka.setForeground(Color.red);
  			   poruka.setText(Fun.Convert("Partner ne postoji ! "));
		       w_sifpart.requestFocus();
		       rs.close();
		       stmt_read.close();
		       return false;
	        } else {
	           w_nazpart1.setValue(rs.getString("nazpart1"));
	           // The vlapart text is parsed as an int at save time, so it must hold a number.
	           w_vlapart=rs.getString("vlapart");
	           rs.close();
	           stmt_read.close();
	           return true;
	        }
		   
		} catch( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Resolves the tax calculation name for w_obracpp, with the same message, focus and false
	 * result on a missing row as citaj_skladiste.
	 */
	private boolean citaj_obracpp() {
        
		try {
			String sql = null;
            sql= "select sifobrac,         nazobrac "
            	+"  from tobracpp "  
				+" where poduzece = "+w_poduzece.trim()
				+" and   sifobrac = ?"
				+" order by 1,2";
		    PreparedStatement stmt_read = con.prepareStatement(sql);
		    stmt_read.setInt(1, Integer.parseInt(w_obracpp.getText().trim()));
		    ResultSet rs = stmt_read.executeQuery();
		    if (rs.next() != false) {
	               w_nazobracpp.setValue(rs.getString("nazobrac"));
	               rs.close();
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
   		   
		} catch( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}
        /**
         * The first call takes a snapshot of the number, date, comment and partner from the form.
         * Later calls return that same map even after the form changes. kratki_opis and opis both
         * get the trimmed comment.
         */
        HashMap getParams(){
            if(paramCT==null){
                paramCT=new HashMap();
                paramCT.put("red_br",w_brojizd.getText());
                paramCT.put("datum_upisa",w_datizd.getText());
                paramCT.put("kratki_opis",w_komentar.getText().trim());
                paramCT.put("opis", w_komentar.getText().trim());
                paramCT.put("prioritet", "10");
                paramCT.put("statusct", "1");
                paramCT.put("statusfakt", "0");
                paramCT.put("partner", w_sifpart.getText().trim());
                paramCT.put("projekt", "0");
                paramCT.put("upisao", w_operater);
                // datum_rjeseno is the current date formatted with dateFormat at the time the map
                // is first built.
                paramCT.put("datum_rjeseno",Fun.FormatDate(new Date(),dateFormat));
            }
            return paramCT;
        }
	
	/**
	 * Shows the message in an error dialog owned by this frame.
	 */
	private void Greska(String errmsg) {
		Fun.ErrDialog(f1,errmsg);
	}

	/**
	 * Builds and shows the form. A ParseException from the mask formatters, or any other
	 * constructor failure, is printed and no window appears.
	 */
	public static void main(String[] args, Object prnt)
    {
    	try  {
    		Vp04p03_2 tf = new Vp04p03_2(args,prnt);
    		tf.setVisible(true);
    	} catch (Exception e) {
    		e.printStackTrace();
    		System.out.println("Error in main");
    	}
    }
	
}
