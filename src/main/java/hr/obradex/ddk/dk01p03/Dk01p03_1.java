/*
 * A filter form that copies a parent form's current filter state into checkboxes and formatted
 * fields, and on Ok writes the edited state back. The constructor reads seven startup arguments
 * and the IniXml options, then opens a JDBC connection. It then builds one checkbox and one input
 * field per criterion, preloads them from the same-named parent fields and places them with
 * XmFormLayout rules keyed by component names. The Ok handler copies every b_* and uv_* value back
 * into the parent, calls parent.sloziWhere() and then parent.pomrefresh(), and disposes the frame.
 * Izlaz and closing the window dispose without touching the parent.
 */
package hr.obradex.ddk.dk01p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tmjesto_Combo;
import hr.obradex.util.Topcine_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * Frame holding the filter controls; its public b_* checkboxes and w_* fields mirror the parent's
 * b_* flags and uv_* values one to one, and the Ok handler is the only place where the mirror is
 * written back.
 */
public class Dk01p03_1 extends MyJFrame 
{
	/**
	 * Base name of the help PDF; the Pomoć handler builds helpDirectory + "/" + "Dk01p03_1" +
	 * ".pdf" from it.
	 */
	public String w_prghelp = "Dk01p03_1"; //dokumentacija - uputstvo
	/**
	 * These settings are filled from IniXml.opcije in the constructor, each defaulting to "N/A"
	 * when its key is absent.
	 */
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * One pattern serves both directions: the date fields display with it, and the Ok handler
	 * parses their text back with Fun.Str2Date using the same value, so the two stay consistent;
	 * when the key is absent it defaults to "dd/MM/yyyy".
	 */
	public String dateFormat = "";
	/**
	 * Stays null if loading the driver or connecting fails, because that exception is only
	 * printed.
	 */
	public Connection con;	
	/**
	 * The p_* values come from args[0] to args[6] in that order, so args needs at least seven
	 * entries or the constructor throws ArrayIndexOutOfBoundsException.
	 */
	public String p_poduzece = "0"; /*Karakteristike poduzeca*/
	public String p_nivo = "0"; /*Nivo*/
	public String p_skladiste = "0"; /*Tekuca sklad.zona*/
	public String p_trgovina = "0"; /*Trgovina*/
	public String p_godina = "0"; /*Pt godina*/
	public String p_status = "0"; /*Aktivne ili neaktivne*/
	public String p_operater = "";
	/**
	 * Red, centred message line; the Ok handler resets it to a single space.
	 */
	protected JLabel poruka;   /*Poruke*/
	/**
	 * Both the source of the initial control state and the target of the Ok handler; it must be
	 * non-null, since the constructor reads its fields right away.
	 */
	Dk01p03 parent = null; /*Roditeljska forma*/
	/**
	 * Self-reference the anonymous listeners use to hide and dispose this window.
	 */
	Dk01p03_1 frame = null;
	public String werrmsg = "";
	
	/**
	 * Each w_* field holds one criterion value and is copied to and from parent.uv_* with the same
	 * suffix.
	 */
	public JFormattedTextField w_obrada; /*Varijable*/
	public JFormattedTextField w_slogova;
	public JFormattedTextField w_od_datum_dav;
	public JFormattedTextField w_do_datum_dav;
	public JFormattedTextField w_kg;
	public JFormattedTextField w_rhf;
	public JFormattedTextField w_spol;
	public JFormattedTextField w_status;
	public JFormattedTextField w_sifmje;
	public JFormattedTextField w_sifopc;
	public JFormattedTextField w_napomena;
	public JFormattedTextField w_od_datuma;
	public JFormattedTextField w_do_datuma;

    /**
     * Each combo is constructed with the matching code field, w_sifmje or w_sifopc, and placed
     * beside it by the layout rules.
     */
    Tmjesto_Combo Cmjesto;
    Topcine_Combo Copcina;

	/*Flegovi za sve varijable*/
	public JCheckBox b_obrada;  
	/**
	 * Each b_* checkbox is copied to and from the parent boolean of the same name.
	 */
	public JCheckBox b_slogova;
	public JCheckBox b_oddodav;
	public JCheckBox b_kg;
	public JCheckBox b_rhf;
	public JCheckBox b_spol;
	public JCheckBox b_status;
	public JCheckBox b_sifmje;
	public JCheckBox b_sifopc;
	public JCheckBox b_napomena;
	public JCheckBox b_neisprt;
	public JCheckBox b_isprt;
	public JCheckBox b_selekt;
	public JCheckBox b_priznanja;

/**
 * Constructor
 */
	public Dk01p03_1(String args[],Dk01p03 prnt) 
	{
		super.setTitle("Filtriranje davaoca");   /*Deklaracije varijabli iz parent-forme*/
		
	    frame = this;	
		parent = prnt;
		
		// Closing the window by its frame button also closes the connection; any exception there
		// is swallowed, including the NullPointerException raised when the connection never
		// opened.
		addWindowListener(new WindowAdapter() {
	        public void windowClosing(WindowEvent e) {
				try {con.close();} catch (Exception ee) {};
	    }});

		// Startup context passed positionally: company, level, storage zone, shop, year, status,
		// operator.
		p_poduzece = args[0];
	    p_nivo     = args[1];
	    p_skladiste= args[2];
	    p_trgovina = args[3];
	    p_godina   = args[4];
	    p_status   = args[5];
	    p_operater = args[6];

		// A failed configuration load is only printed, so construction continues and the get calls
		// below fall back to their defaults for keys not found.
		try {
			IniXml.IniXml();
		} catch(Exception ep) {ep.printStackTrace();};

		helpDirectory   = IniXml.opcije.get("helpDirectory"  ,"N/A");
		databaseDirectory	= IniXml.opcije.get("databaseDirectory"	,"N/A"); 
		pdfDirectory	= IniXml.opcije.get("pdfDirectory"	,"N/A"); 
		acrobatpath	= IniXml.opcije.get("acrobatpath"	,"N/A"); 
		dbDriver		= IniXml.opcije.get("dbDriver"		,"N/A");
		dbUrl			= IniXml.opcije.get("dbUrl"			,"N/A");
		dbUser			= IniXml.opcije.get("dbUser"		,"N/A");
		dbPassword		= IniXml.opcije.get("dbPassword"	,"N/A"); 
		dateFormat		= IniXml.opcije.get("dateFormat"    ,"dd/MM/yyyy"); 

		// A failure here is printed and construction carries on, so the form still opens with con
		// left null.
		try {					/*Trazenje drivera i spajanje na bazu*/
  	        String databaseDriverName =this.dbDriver;
            Class.forName(databaseDriverName).newInstance();
       	    con = DriverManager.getConnection(this.dbUrl, this.dbUser, this.dbPassword);
        } catch (Exception sqle){
	        sqle.printStackTrace();
    	    System.out.println(sqle.getMessage()); 
        }

        // No grouping separators, and the trailing 0 ensures zero shows as "0" rather than an
        // empty field; for example 1234 displays as "1234".
        DecimalFormat f_sifra4 = new DecimalFormat("###0");
        DecimalFormat f_sifra5 = new DecimalFormat("####0");
        DecimalFormat f_sifra6 = new DecimalFormat("#####0");
        
        MaskFormatter f_a1 = null;
        MaskFormatter f_a2 = null;
        MaskFormatter f_napomena = null;
		
        // In a MaskFormatter '*' accepts any character, so w_rhf, w_spol and w_status take exactly
        // one character, w_kg takes two and w_napomena takes forty.
        try {
			f_a1  = new MaskFormatter("*");
			f_a2  = new MaskFormatter("**");
			f_napomena  = new MaskFormatter("****************************************");
		} catch (Exception e) {e.printStackTrace();}
		
		// Numeric fields get DecimalFormat formatters and the four date fields each get their own
		// SimpleDateFormat built from dateFormat.
		w_obrada   = new JFormattedTextField(f_sifra6);
		w_slogova   = new JFormattedTextField(f_sifra4);
		w_od_datum_dav    = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_do_datum_dav    = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_kg   = new JFormattedTextField(f_a2);
		w_rhf   = new JFormattedTextField(f_a1);
		w_spol   = new JFormattedTextField(f_a1);
		w_status   = new JFormattedTextField(f_a1);
		w_sifmje   = new JFormattedTextField(f_sifra5);
		w_sifopc   = new JFormattedTextField(f_sifra4);
		w_napomena   = new JFormattedTextField(f_napomena);
		w_od_datuma   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_do_datuma   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		
		// The combos are created after their code fields exist, because each one is handed its
		// field here.
		Cmjesto = new Tmjesto_Combo(w_sifmje, 15); /* Combo za mjesto stanovanja davaoca */
		Copcina = new Topcine_Combo(w_sifopc, 15); /* Combo za opcinu stanovanja davaoca */
		
		b_obrada     = new JCheckBox();    /*Broj obrade*/
		b_slogova     = new JCheckBox();    /*Broj slogova*/
		b_oddodav    = new JCheckBox();    
		b_kg     	 = new JCheckBox();    
		b_rhf     	 = new JCheckBox();    
		b_spol       = new JCheckBox();   
		b_status     = new JCheckBox();    
		b_sifmje     = new JCheckBox();    
		b_sifopc   	 = new JCheckBox();    
		b_napomena   = new JCheckBox();    
		b_neisprt     = new JCheckBox();   
		b_isprt       = new JCheckBox();    
		b_selekt       = new JCheckBox();  
		b_priznanja    = new JCheckBox();  

		// Checkbox states start from the parent, so reopening the form shows the filter as it was
		// last applied.
		b_obrada  .setSelected(parent.b_obrada);
		b_slogova     .setSelected(parent.b_slogova);
		b_oddodav    .setSelected(parent.b_oddodav);
		b_kg    .setSelected(parent.b_kg);
		b_rhf   .setSelected(parent.b_rhf);
		b_spol   .setSelected(parent.b_spol);
		b_status  .setSelected(parent.b_status);
		b_sifmje  .setSelected(parent.b_sifmje);
		b_sifopc .setSelected(parent.b_sifopc);
		b_napomena .setSelected(parent.b_napomena);
		b_neisprt   .setSelected(parent.b_neisprt);
		b_isprt  .setSelected(parent.b_isprt);
		b_selekt  .setSelected(parent.b_selekt);
		b_priznanja  .setSelected(parent.b_priznanja);
		
		// Numbers are boxed into Integer, and each string is copied with new String, which throws
		// NullPointerException if the parent holds null; the parent's four date values are passed
		// as they are.
		w_obrada  .setValue(new Integer(parent.uv_obrada));
		w_slogova   .setValue(new Integer(parent.uv_slogova));
		w_od_datum_dav  .setValue(parent.uv_od_datum_dav);
		w_do_datum_dav  .setValue(parent.uv_do_datum_dav);
		w_kg  .setValue(new String(parent.uv_kg));
		w_rhf .setValue(new String(parent.uv_rhf));
		w_spol .setValue(new String(parent.uv_spol));
		w_status  .setValue(new String(parent.uv_status));
		w_sifmje  .setValue(new Integer(parent.uv_sifmje));
		w_sifopc  .setValue(new Integer(parent.uv_sifopc));
		w_napomena  .setValue(new String(parent.uv_napomena));
		w_od_datuma  .setValue(parent.uv_od_datuma);
		w_do_datuma  .setValue(parent.uv_do_datuma);
	 
		JLabel  l_obrada = new JLabel("Broj obrade");
		JLabel  l_slogova     = new JLabel("Broj slogova");
		JLabel  l_od_datum_dav    = new JLabel("Od datuma davanja");
		JLabel  l_do_datum_dav    = new JLabel("Do datuma davanja");
		JLabel  l_kg    = new JLabel("Krvna grupa");
		JLabel  l_rhf    = new JLabel("RH faktor");
		JLabel  l_spol       = new JLabel("Spol");
		JLabel  l_status     = new JLabel("Status davaoca");
		JLabel  l_sifmje     = new JLabel("Mjesto stanovanja");
		JLabel  l_sifopc     = new JLabel("Općina stanovanja");
		JLabel  l_napomena   = new JLabel("Napomena");
		JLabel  l_neisprt     = new JLabel("Neisprintane");
		JLabel  l_isprt     = new JLabel("Isprintane");
		JLabel  l_selekt    = new JLabel("Selektirane");
		JLabel  l_od_datuma = new JLabel("Kandidati za priznanja - Od datuma");
		JLabel  l_do_datuma = new JLabel("do");
/*
** labele za text komponente
*/
		l_obrada.setLabelFor(w_obrada);
		// Each label is tied to its field; the mnemonic-less labels still point assistive
		// technology at the right input.
		l_slogova.setLabelFor(w_slogova);
		l_od_datum_dav.setLabelFor(w_od_datum_dav);
		l_do_datum_dav.setLabelFor(w_do_datum_dav);
		l_kg.setLabelFor(w_kg);
		l_rhf.setLabelFor(w_rhf);
		l_spol.setLabelFor(w_spol);
		l_status.setLabelFor(w_status);
		l_sifmje.setLabelFor(w_sifmje);
		l_sifopc.setLabelFor(w_sifopc);
		l_napomena.setLabelFor(w_napomena);
		l_od_datuma.setLabelFor(w_od_datuma);
		l_do_datuma.setLabelFor(w_do_datuma);

		// The tooltips list the accepted codes; how an empty value is treated depends on the
		// parent's sloziWhere.
		w_obrada.setToolTipText("Broj obrade");
		w_slogova.setToolTipText("Broj slogova");
		w_od_datum_dav.setToolTipText("Početni datum zadnjeg davanja");
		w_do_datum_dav.setToolTipText("Završni datum zadnjeg davanja");
		w_kg.setToolTipText("Krvna grupa (A, B, AB, O, ? ili prazno za sve)");
		w_rhf.setToolTipText("Rezus faktor (+, -, ? ili prazno za sve)");
		w_spol.setToolTipText("Spol davaoca (M, Ž ili prazno za sve)");
		w_status.setToolTipText("Status davaoca (A, P, N ili prazno za sve)");
		w_sifmje.setToolTipText("Mjesto stanovanja");
		w_sifopc.setToolTipText("Općina stanovanja");
		w_napomena.setToolTipText("Dio teksta napomene / naziv tvrtke");
		w_od_datuma.setToolTipText("Od datuma");
		w_do_datuma.setToolTipText("Do datuma");

		// Widths in columns roughly match each mask or number length, e.g. 32 for the
		// forty-character note field.
		w_obrada.setColumns(6);
		w_slogova.setColumns(4);
		w_od_datum_dav.setColumns(8);
		w_do_datum_dav.setColumns(8);
		w_kg.setColumns(3);
		w_rhf.setColumns(2);
		w_spol.setColumns(2);
		w_status.setColumns(2);
		w_sifmje.setColumns(4);
		w_sifopc.setColumns(4);
		w_napomena.setColumns(32);
		w_od_datuma.setColumns(8);
		w_do_datuma.setColumns(8);

/*
** poruke
*/
      poruka = new JLabel("                                      ");
	  // The placeholder text of spaces gives the label an initial width before any message is set.
	  poruka.setHorizontalAlignment(JLabel.CENTER);
	  poruka.setForeground(Color.red);
	  poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

/*
** dugmici
*/
      JButton wok = new JButton("Ok");
      JButton wcancel = new JButton("Izlaz");
      JButton whelp = new JButton("Pomoć");
      
      wok.setMnemonic(KeyEvent.VK_O);
      wcancel.setMnemonic(KeyEvent.VK_I);
      whelp.setMnemonic(KeyEvent.VK_P);

/*
** kreiranje i lociranje panela
*/		
		JPanel p;
		// This panel wraps poruka and is registered under the layout name "por".
		p = new JPanel();
		p.add(poruka, BorderLayout.CENTER);
		// Each rule binds one edge or centre of a named component to another's, plus an offset;
		// e.g. b_slogova.top = b_obrada.bottom+10 stacks rows 10 px apart. Field columns chain
		// through w_sifopc: w_sifopc.left = l_sifopc.right+8 and every other field aligns to
		// w_obrada.left, which equals w_sifopc.left, so all inputs sit 8 px right of "Općina
		// stanovanja". The combos span from w_od_datum_dav.right to form.right-20, and the buttons
		// centre Izlaz, with Ok 4 px to its left and Pomoć 4 px to its right.
		String pp[] =
	{ "b_obrada.top=form.top+10",                            /*Razmjestaj labela i komponenata na formi*/
	  "b_obrada.left=form.left+10",
	  "l_obrada.vcenter=b_obrada.vcenter",
  	  "l_obrada.left=b_obrada.right+6",
	  "w_obrada.vcenter=l_obrada.vcenter",
	  "w_obrada.left=w_sifopc.left",
	  "b_slogova.top=b_obrada.bottom+10",
	  "b_slogova.left=b_obrada.left",
	  "l_slogova.vcenter=b_slogova.vcenter",
  	  "l_slogova.left=l_obrada.left",
	  "w_slogova.vcenter=l_slogova.vcenter",
	  "w_slogova.left=w_obrada.left",
	  "b_oddodav.top=b_slogova.bottom+10",
	  "b_oddodav.left=b_obrada.left",
	  "l_od_datum_dav.vcenter=b_oddodav.vcenter",
  	  "l_od_datum_dav.left=l_obrada.left",
	  "w_od_datum_dav.vcenter=l_od_datum_dav.vcenter",
	  "w_od_datum_dav.left=w_obrada.left",
	  "l_do_datum_dav.top=l_od_datum_dav.bottom+8",
  	  "l_do_datum_dav.left=l_obrada.left",
	  "w_do_datum_dav.vcenter=l_do_datum_dav.vcenter",
	  "w_do_datum_dav.left=w_obrada.left",
	  "b_kg.top=l_do_datum_dav.bottom+10",
	  "b_kg.left=b_obrada.left",
	  "l_kg.vcenter=b_kg.vcenter",
  	  "l_kg.left=l_obrada.left",
	  "w_kg.vcenter=l_kg.vcenter",
	  "w_kg.left=w_obrada.left",
	  "b_rhf.top=b_kg.bottom+10",
	  "b_rhf.left=b_obrada.left",
	  "l_rhf.vcenter=b_rhf.vcenter",
  	  "l_rhf.left=l_obrada.left",
	  "w_rhf.vcenter=l_rhf.vcenter",
	  "w_rhf.left=w_obrada.left",
	  "b_spol.top=b_rhf.bottom+10",
	  "b_spol.left=b_obrada.left",
	  "l_spol.vcenter=b_spol.vcenter",
  	  "l_spol.left=l_obrada.left",
	  "w_spol.vcenter=l_spol.vcenter",
	  "w_spol.left=w_obrada.left",
	  "b_status.top=b_spol.bottom+10",
	  "b_status.left=b_obrada.left",
	  "l_status.vcenter=b_status.vcenter",
  	  "l_status.left=l_obrada.left",
	  "w_status.vcenter=l_status.vcenter",
	  "w_status.left=w_obrada.left",
	  "b_sifmje.top=b_status.bottom+10",
	  "b_sifmje.left=b_obrada.left",
	  "l_sifmje.vcenter=b_sifmje.vcenter",
  	  "l_sifmje.left=l_obrada.left",
	  "w_sifmje.vcenter=l_sifmje.vcenter",
	  "w_sifmje.left=w_obrada.left",
	  "Cmjesto.vcenter=l_sifmje.vcenter",		
	  "Cmjesto.left=w_od_datum_dav.right",		
	  "Cmjesto.right=form.right-20",		
	  "b_sifopc.top=b_sifmje.bottom+10",
	  "b_sifopc.left=b_obrada.left",
	  "l_sifopc.vcenter=b_sifopc.vcenter",
  	  "l_sifopc.left=l_obrada.left",
	  "w_sifopc.vcenter=l_sifopc.vcenter",
	  "w_sifopc.left=l_sifopc.right+8",
	  "Copcina.vcenter=l_sifopc.vcenter",		
	  "Copcina.left=Cmjesto.left",		
	  "Copcina.right=Cmjesto.right",		
	  "b_napomena.top=b_sifopc.bottom+10",
	  "b_napomena.left=b_obrada.left",
	  "l_napomena.vcenter=b_napomena.vcenter",
  	  "l_napomena.left=l_obrada.left",
	  "w_napomena.vcenter=l_napomena.vcenter",
	  "w_napomena.left=w_obrada.left",
	  "b_neisprt.top=b_napomena.bottom+10",
	  "b_neisprt.left=b_obrada.left",
	  "l_neisprt.vcenter=b_neisprt.vcenter",
  	  "l_neisprt.left=l_obrada.left",
	  "b_isprt.top=b_neisprt.bottom+10",
	  "b_isprt.left=b_obrada.left",
	  "l_isprt.vcenter=b_isprt.vcenter",
  	  "l_isprt.left=l_obrada.left",
	  "b_selekt.top=b_isprt.bottom+10",
	  "b_selekt.left=b_obrada.left",
	  "l_selekt.vcenter=b_selekt.vcenter",
  	  "l_selekt.left=l_obrada.left",
	  "b_priznanja.top=b_selekt.bottom+10",
	  "b_priznanja.left=b_obrada.left",
	  "l_od_datuma.vcenter=b_priznanja.vcenter",
  	  "l_od_datuma.left=l_obrada.left",
	  "w_od_datuma.vcenter=l_od_datuma.vcenter",
	  "w_od_datuma.left=l_od_datuma.right+8",
	  "l_do_datuma.vcenter=l_od_datuma.vcenter",
  	  "l_do_datuma.left=w_od_datuma.right+16",
	  "w_do_datuma.vcenter=l_do_datuma.vcenter",
	  "w_do_datuma.left=l_do_datuma.right+8",
	  "por.bottom=wcancel.top-4",
	  "por.hcenter=form.hcenter",
	  "wcancel.bottom=form.bottom-8",
	  "wcancel.hcenter=form.hcenter",
	  "wok.bottom=wcancel.bottom",
	  "wok.top=wcancel.top",
	  "wok.right=wcancel.left-4",
	  "whelp.bottom=wcancel.bottom",
	  "whelp.top=wcancel.top",
	  "whelp.left=wcancel.right+4",
	};

		// The rules are handed to the layout before any component is added.
		XmFormLayout mfm = new XmFormLayout(pp);

/*
** textControlsPane
*/
      JPanel textControlsPane = new JPanel();
      // The name given to each add must match a name used in pp, so renaming a component here
      // needs the same change in its rules.
      textControlsPane.setLayout(mfm);
      textControlsPane.add("b_obrada", b_obrada);
      textControlsPane.add("b_slogova", b_slogova);
      textControlsPane.add("b_oddodav", b_oddodav);
      textControlsPane.add("b_kg", b_kg);
      textControlsPane.add("b_rhf", b_rhf);
      textControlsPane.add("b_spol", b_spol);
      textControlsPane.add("b_status", b_status);
      textControlsPane.add("b_sifmje", b_sifmje);
      textControlsPane.add("b_sifopc", b_sifopc);
      textControlsPane.add("b_napomena", b_napomena);
      textControlsPane.add("b_neisprt", b_neisprt);
      textControlsPane.add("b_isprt", b_isprt);
      textControlsPane.add("b_selekt", b_selekt);
      textControlsPane.add("b_priznanja", b_priznanja);

      textControlsPane.add("w_obrada", w_obrada);
      textControlsPane.add("w_slogova", w_slogova);
      textControlsPane.add("w_od_datum_dav", w_od_datum_dav);
      textControlsPane.add("w_do_datum_dav", w_do_datum_dav);
      textControlsPane.add("w_kg", w_kg);
      textControlsPane.add("w_rhf", w_rhf);
      textControlsPane.add("w_spol", w_spol);
      textControlsPane.add("w_status", w_status);
      textControlsPane.add("w_sifmje", w_sifmje);
      textControlsPane.add("w_sifopc", w_sifopc);
      textControlsPane.add("w_napomena", w_napomena);
      textControlsPane.add("w_od_datuma", w_od_datuma);
      textControlsPane.add("w_do_datuma", w_do_datuma);
      // The combos are registered under the names Cmjesto and Copcina that the rules use.
      textControlsPane.add("Cmjesto", Cmjesto);

      textControlsPane.add("Copcina", Copcina);

      textControlsPane.add("l_obrada", l_obrada);
      textControlsPane.add("l_slogova", l_slogova);
      textControlsPane.add("l_od_datum_dav", l_od_datum_dav);
      textControlsPane.add("l_do_datum_dav", l_do_datum_dav);
      textControlsPane.add("l_kg", l_kg);
      textControlsPane.add("l_rhf", l_rhf);
      textControlsPane.add("l_spol", l_spol);
      textControlsPane.add("l_status", l_status);
      textControlsPane.add("l_sifmje", l_sifmje);
      textControlsPane.add("l_sifopc", l_sifopc);
      textControlsPane.add("l_napomena", l_napomena);
      textControlsPane.add("l_neisprt", l_neisprt);
      textControlsPane.add("l_isprt", l_isprt);
      textControlsPane.add("l_selekt", l_selekt);
      textControlsPane.add("l_od_datuma", l_od_datuma);
      textControlsPane.add("l_do_datuma", l_do_datuma);

	// The message panel and buttons go in last under "por", "wok", "wcancel" and "whelp".
	textControlsPane.add("por", p);
	textControlsPane.add("wok", wok);
    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("whelp", whelp);


/*
** akcije 
*/
		wok.addActionListener(new ActionListener() {
	  	  // Flags first, then values, and sloziWhere and pomrefresh run only after every parent
	  	  // field is written, so both calls see the new state.
	  	  public void actionPerformed(ActionEvent e) {

			parent.b_obrada = b_obrada.isSelected();
			parent.b_slogova = b_slogova.isSelected();
			parent.b_oddodav = b_oddodav.isSelected();
			parent.b_kg = b_kg.isSelected();
			parent.b_rhf = b_rhf.isSelected();
			parent.b_spol = b_spol.isSelected();
			parent.b_status = b_status.isSelected();
			parent.b_sifmje = b_sifmje.isSelected();
			parent.b_sifopc = b_sifopc.isSelected();
			parent.b_napomena = b_napomena.isSelected();
		    parent.b_neisprt = b_neisprt.isSelected();	
			parent.b_isprt = b_isprt.isSelected();	
			parent.b_selekt = b_selekt.isSelected();	
			parent.b_priznanja = b_priznanja.isSelected();	
			
	        // Uses getText, so the visible text is read even if it was never committed to the
	        // field's value.
	        parent.uv_obrada = Fun.Str2Int(w_obrada.getText());
			parent.uv_slogova = Fun.Str2Int(w_slogova.getText());
			parent.uv_od_datum_dav = Fun.Str2Date(w_od_datum_dav.getText(), dateFormat); 
			parent.uv_do_datum_dav = Fun.Str2Date(w_do_datum_dav.getText(), dateFormat); 
			// MaskFormatter pads unfilled positions with spaces, so trim turns an untouched field
			// into "" and "A " in w_kg into "A".
			parent.uv_kg = w_kg.getText().trim();
			parent.uv_rhf = w_rhf.getText().trim();
			parent.uv_spol = w_spol.getText().trim();
			parent.uv_status = w_status.getText().trim();
			parent.uv_sifmje = Fun.Str2Int(w_sifmje.getText());
			parent.uv_sifopc = Fun.Str2Int(w_sifopc.getText());
			parent.uv_napomena = w_napomena.getText().trim();
			// The date-range values are parsed with the same dateFormat the fields display with.
			parent.uv_od_datuma = Fun.Str2Date(w_od_datuma.getText(), dateFormat); 
			parent.uv_do_datuma = Fun.Str2Date(w_do_datuma.getText(), dateFormat); 
			poruka.setText(" ");

			// sloziWhere runs before pomrefresh.
			parent.sloziWhere();
			parent.pomrefresh();
			// The connection is closed on Ok, on Izlaz and in windowClosing.
			try {con.close();} catch (Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage()); }
			// The frame is hidden before it is disposed, which releases its window resources.
			frame.setVisible(false);
			frame.dispose();
	  	  }});  

	  // Izlaz discards every edit: no parent field is written and only the connection is closed.
	  wcancel.addActionListener(new ActionListener() {
	  	  public void actionPerformed(ActionEvent e) {
			try {con.close();} catch (Exception ee) {};
			frame.setVisible(false);
			frame.dispose();
  	  }});  
	  // Opens the help PDF through Fun.run with a one-element argument array; failures are only
	  // printed.
	  whelp.addActionListener(new ActionListener() {
	  	  public void actionPerformed(ActionEvent event) {
		String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
		try {
			Fun.run(ppp);
		} catch (Exception e) {e.printStackTrace();}
					}});

      // The panel becomes the content pane, the window gets a fixed 600 by 540 size, and
      // Fun.center is called after the size is set.
      setContentPane(textControlsPane);
      this.setSize(600, 540);
      Fun.center(this);
   }

   
   
/**
 * The entry point for this application.
 */
   public static void main(String args[], Dk01p03 prnt) {
      // The extra Dk01p03 parameter means the JVM cannot start this method on its own; callers
      // pass the seven startup args and the parent form, and constructor errors are printed.
      try {
         Dk01p03_1 frame = new Dk01p03_1(args, prnt);
         frame.setVisible(true);
      }
      catch (Exception e) {
            e.printStackTrace();
      	    System.out.println("Error in main"); }
   }
}
