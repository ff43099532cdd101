/*
 * Opens a window that loads one di_tinv row, chosen by company, shop and row-number parameters,
 * and shows its fields read-only. The only value the user can change is the linked article code,
 * mysifart. The constructor reads settings from IniXml and opens a JDBC connection into con. It
 * then reads the row joined with tartikli, fills the fields and computed values, and places the
 * components by name with XmFormLayout. Ok runs upd_inv, which checks that the row still exists
 * and writes the new mysifart, then calls f1.pomrefresh(). main and main_1 build and show the
 * window, and its closing handler closes the connections.
 */
package hr.obradex.mpvp.diona.di01p11;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tartikli_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Button clicks are handled by anonymous listeners registered in the constructor, not by this
 * class's own actionPerformed.
 */
public class Di01p11_2 extends MyJFrame implements ActionListener {

    /**
     * Combined with helpDirectory by the help button into helpDirectory/Di01p11_2.pdf.
     */
    public  String w_prghelp         = "Di01p11_2"; // naziv prg za help
    /**
     * These settings are filled from IniXml.opcije in the constructor and again in main_1, each
     * falling back to "N/A" when its key is absent. With dbDriver "N/A", Class.forName throws, the
     * exception is only printed, and con keeps its previous value.
     */
    public  String helpDirectory     = "";          // path do help-a
    public  String databaseDirectory = "";	        // direktorij za bazu
    public  String sNameOfPdf        = "";	        // prompt full file name
    public  String acrobatpath       = "";          // acrobat path
    public  String pdfDirectory      = "";          // pdf direktorij
    public  String dbDriver          = "";			// driver baze
    public  String dbUrl             = "";          // baza alias
    public  String dbUser            = "";	        // user
    public  String dbPassword        = "";          // pw

    /**
     * Opened in the constructor, used for the initial read and passed to upd_inv on Ok, closed by
     * the window listener added in main_1.
     */
    public Connection con;

    /**
     * Used only to build sNameOfPdf.
     */
    public String naziv_cjenika = "Rekapitulacija primki";

    /**
     * Static, so main_1 overwriting it from the settings changes it for every instance.
     */
    public static String dateFormat = "dd/MM/yyyy"; // date format

    public JFrame frame;

    // parameter
    public String p_poduzece = "0";
    /**
     * Together with p_poduzece these take args[0] to args[7] in order. p_poduzece, p_trgovina and
     * p_redbr are pasted into the SQL text to pick the row, and p_trgovina and p_redbr must parse
     * as integers or the constructor throws NumberFormatException.
     */
    public String p_nivo     = "0";
    public String p_skladiste= "0";
    public String p_trgovina = "0";
    public String p_godina   = "0";
    public String p_status   = "0";
    public String p_operater = "";
    public String p_redbr    = "";

    public String w_filter   = "";


    /**
     * Red status line that upd_inv writes its result into.
     */
    protected JLabel poruka;
    public  String   werrmsg   = " ";

    /**
     * All of these fields except w_mysifart are made non-focusable below, so the user can edit
     * only the article code.
     */
    public JFormattedTextField w_siftrg;
    public JFormattedTextField w_redbr;
    public JFormattedTextField w_sifart;
    public JFormattedTextField w_barcod;
    public JFormattedTextField w_di_nazart;
    public JFormattedTextField w_nazart;
    public JFormattedTextField w_mpcije;
    public JFormattedTextField w_kolinv;
    public JFormattedTextField w_pet;
    public JFormattedTextField w_mysifart;
    public JFormattedTextField w_ulazi;
    /**
     * w_vriinv, w_vripet and w_total are computed once from the loaded row and are not recomputed
     * after Ok.
     */
    public JFormattedTextField w_vriinv;
    public JFormattedTextField w_vripet;
    public JFormattedTextField w_total;


    public int  w_sifpor = 0;

    public double d_cijena  = 0.0;
    public double d_kolinv  = 0.0;
    public double d_vriinv  = 0.0;

    /**
     * Csifpart is bound to w_siftrg and Csifart to w_mysifart, the field whose value upd_inv
     * writes.
     */
    public Tpartner_Combo Csifpart; //partneri
    public Tartikli_Combo Csifart;  //artikli

    /**
     * args must hold at least eight elements, or the index reads below throw. f1 is kept by the Ok
     * listener, which calls it after each update.
     */
    public Di01p11_2( String[] args , final  Di01p11 f1) throws ParseException {

        super.setTitle(Fun.Convert("Mijenjanje inventure Diona"));

        // parameter
        p_poduzece = args[0];
        p_nivo     = args[1];
        p_skladiste= args[2];
        p_trgovina = args[3];
        p_godina   = args[4];
        p_status   = args[5];
        p_operater = args[6];
        p_redbr    = args[7];

        // If loading the settings throws, the trace is printed and construction continues to the
        // lookups below.
        try {
			IniXml.IniXml();
		}
		catch (Exception ep) {ep.printStackTrace();}

		helpDirectory     = IniXml.opcije.get ("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get ("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get ("pdfDirectory", "N/A");
		acrobatpath       = IniXml.opcije.get ("acrobatpath", "N/A");
		dbDriver          = IniXml.opcije.get ("dbDriver", "N/A");
		dbUrl             = IniXml.opcije.get ("dbUrl", "N/A");
		dbUser            = IniXml.opcije.get ("dbUser", "N/A");
		dbPassword        = IniXml.opcije.get ("dbPassword", "N/A");

        // Plain concatenation with no separator, so pdfDirectory "/out/" gives
        // "/out/Rekapitulacija primki.pdf". The directory value must therefore end with a
        // separator.
        sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";


		//connect to database
		try {
	    	String databaseDriverName = dbDriver;
	    	// Loading the driver class by name lets DriverManager find it. Any failure here or in
	    	// getConnection is printed and con stays unset.
	    	Class.forName(databaseDriverName).newInstance();

	    	//establish connection
	    	con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);


		} catch (Exception sqle) {
	    	sqle.printStackTrace();
	    	//Display errors, if any.
	    	System.out.println(sqle.getMessage());
		}


        // decimal formats

        DecimalFormat f_iznos          = new DecimalFormat("##,###,##0.00");
        DecimalFormat f_kolicina       = new DecimalFormat("##,###,##0.000");
        DecimalFormat f_int            = new DecimalFormat("0");
        DecimalFormat f_sifart         = new DecimalFormat("#######0");
        DecimalFormat f_siftrg         = new DecimalFormat("###0");

        // Each '*' in a MaskFormatter accepts any character, so these fields take text of up to
        // fifty positions.
        MaskFormatter f_naziv           = new MaskFormatter("**************************************************");

  		/* ************************* */
  		/* INPUT - IN - IN - IN - IN */
  		/* ************************* */

  		/* w_siftrg */
  		w_siftrg  =  new JFormattedTextField( f_siftrg);
        // The field gets a value before Tpartner_Combo is built from it, and is then set to the
        // shop from p_trgovina. trim tolerates surrounding spaces, but non-numeric text throws out
        // of the constructor.
        w_siftrg.setValue(new Integer(0));
        final JLabel l_siftrg = new JLabel(Fun.Convert("Trgovina"));
        w_siftrg.setToolTipText(Fun.Convert("Trgovina"));
        w_siftrg.setColumns(4);
        Csifpart = new Tpartner_Combo(w_siftrg,15,p_poduzece);
        w_siftrg.setValue(new Integer( Integer.parseInt(p_trgovina.trim())));
        // The shop field and the first child of Csifpart are both made non-focusable, so the
        // keyboard cannot reach the shop selection.
        w_siftrg.setFocusable(false);
        Csifpart.getComponent(0).setFocusable(false);

        // w_redbr
  	    w_redbr = new JFormattedTextField(f_siftrg);
        w_redbr.setValue(new Integer(0));
        final JLabel l_redbr = new JLabel(Fun.Convert("Red.br."));
        w_redbr.setToolTipText(Fun.Convert("Red.br."));
        w_redbr.setColumns(4);
        w_redbr.setFocusable(false);

        // w_sifart
        w_sifart  = new JFormattedTextField(f_sifart);
        w_sifart.setValue(new Integer(0));
        final JLabel l_sifart = new JLabel(Fun.Convert("Art.diona"));
        w_sifart.setToolTipText(Fun.Convert("Art.diona"));
        w_sifart.setColumns(6);
        w_sifart.setFocusable(false);

        // w_di_nazart
  	    w_di_nazart  =  new JFormattedTextField( f_naziv);
        w_di_nazart.setValue(new String(" "));
        w_di_nazart.setFocusable(false);

        // w_barcod
  	    w_barcod  =  new JFormattedTextField( f_naziv);
        // This Integer placeholder is replaced by the barcod string when the row is found.
        w_barcod.setValue(new Integer(0));
        final JLabel l_barcod = new JLabel(Fun.Convert("BarCod Diona"));
        w_barcod.setToolTipText(Fun.Convert("BarCod Diona"));
        w_barcod.setColumns(15);
        w_barcod.setFocusable(false);

        // w_mysifart
        w_mysifart  = new JFormattedTextField(f_sifart);
        w_mysifart.setValue(new Integer(0));
        final JLabel l_mysifart = new JLabel(Fun.Convert("Artikal"));
        w_mysifart.setToolTipText(Fun.Convert("Artikal plava"));
        // w_mysifart is the one field left focusable. Csifart is attached to it with width 25.
        w_mysifart.setColumns(6);


        Csifart = new Tartikli_Combo(w_mysifart,25,p_poduzece);

        // w_nazart
  	    w_nazart  =  new JFormattedTextField( f_naziv);
        w_nazart.setValue(new String(" "));
        w_nazart.setFocusable(false);

        // w_kolinv
  	    w_kolinv  =  new JFormattedTextField( f_kolicina);
        w_kolinv.setValue(new Double( 0.00));
        final JLabel l_kolinv = new JLabel(Fun.Convert("Količina:"));
        w_kolinv.setToolTipText(Fun.Convert("Količina od dione"));
        w_kolinv.setColumns(8);

        w_kolinv.setFocusable(false);

        // w_mpcije
  	    w_mpcije  =  new JFormattedTextField( f_iznos);
        w_mpcije.setValue(new Double( 0.00));
        final JLabel l_mpcije = new JLabel(Fun.Convert("MPCIJE-PET:"));
        w_mpcije.setToolTipText(Fun.Convert("Maloprodajna cijena bez naknade"));
        w_mpcije.setColumns(8);
        w_mpcije.setFocusable(false);

        // w_pet
  	    w_pet  =  new JFormattedTextField( f_iznos);
        w_pet.setValue(new Double( 0.00));
        final JLabel l_pet = new JLabel(Fun.Convert("PET"));
        w_pet.setToolTipText(Fun.Convert("Povratna naknada"));
        w_pet.setColumns(8);
        w_pet.setFocusable(false);

        // These labels read as the formulas mpcije × kolinv = w_vriinv and pet × kolinv =
        // w_vripet, with l_kol3 labelling their sum.
        JLabel l_kol1 = new JLabel(Fun.Convert(" X Količina = "));
        JLabel l_kol2 = new JLabel(Fun.Convert(" X Količina = "));
        JLabel l_kol3 = new JLabel(Fun.Convert("   UKUPNO   = "));

        // w_vriinv
  	    w_vriinv  =  new JFormattedTextField( f_iznos);
        w_vriinv.setValue(new Double( 0.00));
        w_vriinv.setColumns(8);
        w_vriinv.setFocusable(false);

        // w_vripet
  	    w_vripet  =  new JFormattedTextField( f_iznos);
        w_vripet.setValue(new Double( 0.00));
        w_vripet.setColumns(8);
        w_vripet.setFocusable(false);

        // w_total
  	    w_total  =  new JFormattedTextField( f_iznos);
        w_total.setValue(new Double( 0.00));
        w_total.setColumns(8);
        w_total.setFocusable(false);

        JLabel linija = new JLabel("__________________________________________");


        // poruke
        poruka       = new JLabel( "                                    ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(590,20));

        // buttons
        JButton wok       = new JButton("Ok");
        JButton wcancel    = new JButton(Fun.Convert("Clear"));
        JButton whelp     = new JButton(Fun.Convert("Pomo}"));


        // Alt+O triggers Ok and Alt+H triggers help.
        wok.setMnemonic(KeyEvent.VK_O);
        whelp.setMnemonic(KeyEvent.VK_H);

  		/* ********** */
  		/* READ - DB  */
  		/* ********** */
        String sql = "";
        Statement stmt_read;

        ResultSet rs;
        try {
          // The left join still returns the row when mysifart has no match in tartikli. In that
          // case art_naz is null and the read goes through Fun.myGetString.
          sql =   "select " +
                  "  t1.poduzece " +
                  ",  t1.siftrg " +
                  ",  t1.redbr  " +
                  ",  t1.sifart " +
                  ",  t1.barcod  " +
                  ",  t1.nazart  " +
                  ",  t1.mpcije  " +
                  ",  t1.kolinv " +
                  ",  t1.pet " +
                  ",  t1.mysifart  " +
                  ",  t1.ulazi  " +
                  ",  t2.nazart as art_naz   " +
                  "  from di_tinv t1 "+
                  "  left join tartikli t2 on t1.poduzece = t2.poduzece and t1.mysifart = t2.sifart "+
                  " where " +
                  "      t1.poduzece = "+p_poduzece+
                  " and  t1.siftrg   = " +p_trgovina+
                  " and  t1.redbr    = " +p_redbr;

           Fun.MyDebug( sql);
           stmt_read     = con.createStatement();
           rs = stmt_read.executeQuery(sql);
           // At most one row is read. When none matches, the fields keep their zero and blank
           // defaults.
           if (rs.next()) {
        	   double d_total = 0;
        	   double d_kolinv = 0;
        	   double d_mpcije = 0;
        	   double d_pet = 0;
        	   // Red.br. is shown from the parameter rather than read back from the result set.
        	   w_redbr.setValue(new Integer( Integer.parseInt(p_redbr)));
        	   w_sifart.setValue( Fun.myGetInt(rs,"sifart"));
        	   w_barcod.setValue( Fun.myGetString(rs,"barcod"));
        	   w_di_nazart.setValue( Fun.myGetString(rs,"nazart"));
        	   w_nazart.setValue( Fun.myGetString(rs,"art_naz"));
        	   w_mpcije.setValue( Fun.myGetDouble(rs,"mpcije"));
        	   w_kolinv.setValue( Fun.myGetDouble(rs,"kolinv"));
        	   w_pet.setValue( Fun.myGetDouble(rs,"pet"));
        	   w_mysifart.setValue( Fun.myGetInt(rs,"mysifart"));

        	   d_kolinv = Fun.myGetDouble(rs,"kolinv");
        	   d_mpcije =  Fun.myGetDouble(rs,"mpcije");
        	   d_pet = Fun.myGetDouble(rs,"pet");
        	   // Example: kolinv 12.000, mpcije 1.50 and pet 0.25 give w_vriinv 18.00, w_vripet
        	   // 3.00 and w_total 21.00.
        	   d_total = (d_kolinv*d_mpcije) + ( d_kolinv*d_pet) ;

        	   w_vriinv.setValue( new Double(d_kolinv*d_mpcije));
        	   w_vripet.setValue(  new Double(d_kolinv*d_pet));
        	   w_total.setValue( new Double(d_total));

           } else {
        	   // With no matching row Ok is disabled, so upd_inv cannot be started from this
        	   // window for that key.
        	   wok.setEnabled(false);
           }
           rs.close();
           stmt_read.close();


        } catch (Exception sqle) {
            sqle.printStackTrace();
            //Display errors, if any.
            System.out.println(sqle.getMessage());
        }


		//ActionListener za Button wok
	    wok.addActionListener(new java.awt.event.ActionListener() {
	        // pomrefresh is called after upd_inv whether the update succeeded or not, since the
	        // boolean result is ignored.
	        public void actionPerformed(ActionEvent e) {

               upd_inv(con);
               f1.pomrefresh();


	        }
		} );



	    //ActionListener za Button wcancel
	    wcancel.addActionListener(new java.awt.event.ActionListener() {
	        public void actionPerformed(ActionEvent e) {

	        }
		} );


	    //ActionListener za Button whelp
	    whelp.addActionListener(new java.awt.event.ActionListener() {
	      public void actionPerformed(ActionEvent evt) {
		     // Builds a one-element array holding the help PDF path and hands it to Fun.run. Any
		     // exception is only printed.
		     String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
		     try {
		    	 Fun.run(ppp);
		     }
		     catch(Exception e){e.printStackTrace();}
	      }
	    });

	    //panel for buttons

	    JPanel p = new JPanel();
        p.add( wok);
        p.add( whelp);


        //BoxLayout approach
        BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
        p.setLayout(leftBox1);


        // Create a form layout
		JPanel textControlsPane = new JPanel();
 		// Each string ties an edge or centre of a named component to another component or the
 		// form, plus an offset. Most inputs line up on w_siftrg.left. The names must match the
 		// keys passed to textControlsPane.add below, so renaming a component means changing both
 		// places.
 		String[] constraints = {

 				"l_siftrg.top=form.top+20",
 				"l_siftrg.left=form.left+20",
 				"w_siftrg.vcenter=l_siftrg.vcenter",
 				"w_siftrg.left=l_siftrg.right+40",
 				"Csifpart.vcenter=l_siftrg.vcenter",
 				"Csifpart.left=w_siftrg.right+40",
 				"Csifpart.right=form.right-30",

 				"l_redbr.top=l_siftrg.bottom+15",
 				"l_redbr.left=form.left+20",
 				"w_redbr.vcenter=l_redbr.vcenter",
 				"w_redbr.left=w_siftrg.left",

 				"l_sifart.top=l_redbr.bottom+15",
 				"l_sifart.left=form.left+20",
 				"w_sifart.vcenter=l_sifart.vcenter",
 				"w_sifart.left=w_siftrg.left",
 				"w_di_nazart.vcenter=l_sifart.vcenter",
 				"w_di_nazart.left=Csifpart.left",
 				"w_di_nazart.right=form.right-30",

 				"l_barcod.top=l_sifart.bottom+15",
 				"l_barcod.left=form.left+20",
 				"w_barcod.vcenter=l_barcod.vcenter",
 				"w_barcod.left=w_siftrg.left",

 				"l_mysifart.top=l_barcod.bottom+15",
 				"l_mysifart.left=form.left+20",
 				"w_mysifart.vcenter=l_mysifart.vcenter",
 				"w_mysifart.left=w_siftrg.left",
 				"Csifart.vcenter=l_mysifart.vcenter",
 				"Csifart.left=Csifpart.left",
 				"Csifart.right=form.right-30",

 				"l_kolinv.top=l_mysifart.bottom+35",
 				"l_kolinv.left=form.left+20",
 				"w_kolinv.vcenter=l_kolinv.vcenter",
 				"w_kolinv.left=w_siftrg.left",

 				"l_mpcije.top=l_kolinv.bottom+15",
 				"l_mpcije.left=form.left+20",
 				"w_mpcije.vcenter=l_mpcije.vcenter",
 				"w_mpcije.left=w_siftrg.left",
 				"l_kol1.vcenter=l_mpcije.vcenter",
 				"l_kol1.left=w_mpcije.right+40",
 				"w_vriinv.vcenter=l_mpcije.vcenter",
 				"w_vriinv.left=l_kol1.right+40",

 				"l_pet.top=l_mpcije.bottom+15",
 				"l_pet.left=form.left+20",
 				"w_pet.vcenter=l_pet.vcenter",
 				"w_pet.left=w_siftrg.left",
 				"l_kol2.vcenter=l_pet.vcenter",
 				"l_kol2.left=w_mpcije.right+40",
 				"w_vripet.vcenter=l_pet.vcenter",
 				"w_vripet.left=l_kol2.right+40",

 				"linija.top=l_pet.bottom",
 				"linija.right=form.right-50",

 				"l_kol3.vcenter=linija.bottom+15",
 				"l_kol3.left=w_mpcije.right+40",
 				"w_total.vcenter=l_kol3.vcenter",
 				"w_total.left=w_vripet.left",

 				"por.bottom=wok.top-4",
 				"por.hcenter=form.hcenter",

 				"wok.bottom=form.bottom-8",
 				"wok.left=form.left+200",
 				"whelp.bottom=wok.bottom",
 				"whelp.top=wok.top",
 				"whelp.left=wok.right+20",

        };


        //apply constraints
		XmFormLayout mfm = new XmFormLayout(constraints);
		// Debug output of the layout is switched off.
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
        // The frame is later sized to 600×450 by main_1, which overrides this preferred size for
        // display.
        textControlsPane.setPreferredSize( new Dimension( 300, 300));

	    //add components to the panel
		textControlsPane.add("w_siftrg",w_siftrg);
		textControlsPane.add("l_siftrg",l_siftrg);
		textControlsPane.add("Csifpart",Csifpart);
		textControlsPane.add("w_redbr",w_redbr);
		textControlsPane.add("l_redbr",l_redbr);
		textControlsPane.add("w_sifart",w_sifart);
		textControlsPane.add("l_sifart",l_sifart);
		textControlsPane.add("w_di_nazart",w_di_nazart);
		textControlsPane.add("w_barcod",w_barcod);
		textControlsPane.add("l_barcod",l_barcod);
		textControlsPane.add("w_mysifart",w_mysifart);
		textControlsPane.add("l_mysifart",l_mysifart);
		textControlsPane.add("Csifart",Csifart);
		textControlsPane.add("w_kolinv",w_kolinv);
		textControlsPane.add("l_kolinv",l_kolinv);
		textControlsPane.add("w_mpcije",w_mpcije);
		textControlsPane.add("l_mpcije",l_mpcije);
		textControlsPane.add("w_vriinv",w_vriinv);
		textControlsPane.add("w_pet",w_pet);
		textControlsPane.add("l_pet",l_pet);
		textControlsPane.add("w_vripet",w_vripet);
		textControlsPane.add("l_kol1",l_kol1);
		textControlsPane.add("l_kol2",l_kol2);
		textControlsPane.add("l_kol3",l_kol3);
		textControlsPane.add("linija",linija);
		textControlsPane.add("w_total",w_total);
		textControlsPane.add("por",por);
		textControlsPane.add("whelp",whelp);
		textControlsPane.add("wok",wok);

        //display it!
		this.setContentPane(textControlsPane);



   }


    /**
     * Required by ActionListener. Nothing in this file registers the frame itself as a listener.
     */
    public void actionPerformed(ActionEvent e) {

    }

    /* ************ */
    /* FUNKCIJE D01 */
    /* ************ */

  /* ************************************************************************* *
   * DI_TINV
   * ************************************************************************* *
   */
    private boolean  upd_inv(Connection con) {
    String ddd = "";
    String dday   = "";
    String dmonth = "";
    String dyear  = "";

    String novi_datum = "";
    // check that the record still exists
    try {
    String sql    = "select sifart from di_tinv where "+
                    "      poduzece      = " +p_poduzece+
                    " and  siftrg       = " +p_trgovina+
                    " and  redbr        = " +p_redbr;


    Statement stmt_read     = con.createStatement();
    // Only the presence of a row matters here. The fetched sifart is not read.
    ResultSet rs = stmt_read.executeQuery(sql);
          if (rs.next()) {
          }
          else
          {
             rs.close();
             stmt_read.close();
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert("Slog misteriozno pobjegaoooooo !! "));
             w_sifart.requestFocus() ;
             return false;
          }
    rs.close();
    stmt_read.close();

    } catch (Exception sqle) {
        sqle.printStackTrace();
        //Display errors, if any.
        System.out.println(sqle.getMessage());
        return false;
    }

    try {
      // Only mysifart is bound as a parameter. The key values are part of the statement text.
      PreparedStatement stmt   = con.prepareStatement(
                                "update di_tinv "+
                                " set "+
                                "   mysifart =  ? "+
                                " where poduzece     = "+p_poduzece+
                                "  and  siftrg       = "+p_trgovina+
                                "  and  redbr        = "+p_redbr );
      // The text is trimmed and parsed, so " 1234 " writes 1234. Empty or non-numeric text throws
      // NumberFormatException, which the catch turns into false with the message left unchanged.
      stmt   . setInt(1, Integer.parseInt(w_mysifart.getText().trim()));

      // The affected-row count is not inspected. Success is reported whenever no exception occurs.
      stmt   . executeUpdate();
      stmt   . close();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Podaci promjenjeni !!"));
      return true;

       }
        catch (Exception sqle) {
          sqle.printStackTrace();
          //Display errors, if any.
          System.out.println(sqle.getMessage());
       return false;
    }
   }

    /**
     * Reloads the settings, including the static dateFormat, and replaces this instance's
     * connection. It then builds and shows a second Di01p11_2 from the same arguments and f1. That
     * new frame opens its own connection in its constructor, so two connections are open until the
     * window closes.
     */
    public void main_1( String[] args,final  Di01p11 f1 ) throws ParseException  {


      // parameter
      p_poduzece = args[0];
      // Only args[0] to args[6] are copied here. p_redbr keeps the value set by the constructor.
      p_nivo     = args[1];
      p_skladiste= args[2];
      p_trgovina = args[3];
      p_godina   = args[4];
      p_status   = args[5];
      p_operater = args[6];



       //look-and-feel window decorations
       JFrame.setDefaultLookAndFeelDecorated(true);


       try {
			IniXml.IniXml();
		}
		catch (Exception ep) {ep.printStackTrace();}

		helpDirectory     = IniXml.opcije.get ("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get ("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get ("pdfDirectory", "N/A");
		acrobatpath       = IniXml.opcije.get ("acrobatpath", "N/A");
		dbDriver          = IniXml.opcije.get ("dbDriver", "N/A");
		dbUrl             = IniXml.opcije.get ("dbUrl", "N/A");
		dbUser            = IniXml.opcije.get ("dbUser", "N/A");
	    dbPassword        = IniXml.opcije.get ("dbPassword", "N/A");
	    dateFormat        = IniXml.opcije.get ("dateFormat", "dd/MM/yyyy");

        sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";


		//connect to database
		try {

	    	String databaseDriverName = dbDriver;

	    	// Loading the driver class by name lets DriverManager find it. Any failure here or in
	    	// getConnection is printed and con keeps its previous value.
	    	Class.forName(databaseDriverName).newInstance();

	    	//establish connection
	    	if (con != null) con.close();
	    	con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
	    	sqle.printStackTrace();
	    	//Display errors, if any.
	    	System.out.println(sqle.getMessage());
		}


		// The displayed window is this new instance, not the object main_1 runs on.
		frame = new Di01p11_2(args, f1);


	     // The handler closes the frame's connection first, then this instance's con. If the first
	     // close throws, the second is skipped and the exception printed.
	     frame.addWindowListener(new WindowAdapter(){
	         public void windowClosing(WindowEvent e){
	        	 try {
	         		// close database connection
	          		((Di01p11_2) frame).con.close();
	          		con.close();
	          	 }
	      		 catch (Exception sqle) {
	      	    	sqle.printStackTrace();
	      	    	//Display errors, if any.
	      	    	System.out.println(sqle.getMessage());
	      	     }
	         }
	     });


	     // Sets the size, then centres the frame with Fun.center and shows it.
	     frame.setSize(600,450);
	     Fun.center(frame);
	     frame.setVisible(true);

   }

    	/**
    	 * The extra Di01p11 parameter means the JVM will not use this as an entry point; callers
    	 * pass their own Di01p11. The instance built here runs main_1, which shows a separate
    	 * frame.
    	 */
    	public static void main(String[] args, Di01p11 f1 ) throws ParseException {
	    Di01p11_2 m = new Di01p11_2(args, f1);
	    m.main_1(args, f1);
   }

}
