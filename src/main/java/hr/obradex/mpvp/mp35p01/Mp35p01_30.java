/*
 * Provides a Swing form for entering one shop's daily till turnover article by article, storing
 * each confirmed entry as a row in tpluret. The constructor reads settings through IniXml, opens
 * the JDBC connection held in the static con, builds the form, fills the shop name and reads the
 * current tbroj counter for sifdok 560. Focus-lost listeners drive the lookups: leaving the code
 * field resolves the article through tbarcod or tartikli and fills name and price, and leaving
 * quantity or value recomputes value as price times quantity. OK validates article and till, then
 * in one transaction rereads the counter, increments it and inserts the row, rolling back on any
 * failure. main builds an instance and calls main_1 on it, which reconnects, loads the w_lindi
 * switch from tchk, then creates and shows the window.
 */
package hr.obradex.mpvp.mp35p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkase_Combo;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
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

/**
 * The form keeps its state in the public fields below, and every database method goes through the
 * static con, so all instances in one JVM share whichever connection was assigned last.
 */
public class Mp35p01_30 extends MyJFrame implements ActionListener {

    @Override
	public void actionPerformed(final ActionEvent e) {
    }


    /**
     * Base name of the help PDF; the Pomo} button opens helpDirectory + "/" + this name + ".pdf".
     */
    public String w_prghelp = "Mp35p01_30";


    /**
     * Filled from IniXml.opcije in the constructor and again in main_1, each read passing N/A as
     * the fallback value.
     */
    public String helpDirectory        = ""  ;
    public String databaseDirectory    = ""  ;
    public String sNameOfPdf           = ""  ;
    public String acrobatpath          = ""  ;
    public String pdfDirectory         = ""  ;
  
    /**
     * JDBC settings used by both connection blocks; dbDriver is loaded as a class by name before
     * DriverManager.getConnection is called with the other three.
     */
    public String dbDriver             = ""  ;
    public String dbUrl                = ""  ;
    public String dbUser               = ""  ;
    public String dbPassword           = ""  ;

    /**
     * Static, so every instance and every helper method uses one connection; each constructor call
     * and main_1 overwrite it, and the window-closing handler closes the one assigned last.
     */
    public static  Connection con;
    /**
     * Used only to build sNameOfPdf.
     */
    public String naziv_cjenika        = "Rekapitulacija primki"       ;
	/**
	 * Pattern for the date field, replaced by the dateFormat setting if present; insert_tpluret
	 * slices the field text by fixed positions, so it expects day, month and year where dd/MM/yyyy
	 * puts them.
	 */
	public String dateFormat ="dd/MM/yyyy";

    /**
     * The window built and shown by main_1; its closing handler closes con.
     */
    public JFrame frame;

    /**
     * Filled from args[0] to args[6] in this order; p_poduzece, p_trgovina and p_godina are parsed
     * as int in every query, so non-numeric text makes those calls fail inside their catch blocks.
     */
    public String  p_poduzece="0" , p_nivo="0"       , p_skladiste="0" ,
                   p_trgovina="0" ,p_godina="0"     , p_status="0"    , p_operater="";
    
    public String  w_filter ="";

	/**
	 * Counter value read from tbroj by citaj_broj; it is shown as the receipt number, written as
	 * parameter 13 of the tpluret row, and stored back plus one by update_broj.
	 */
	int insert_broj = 0;

	 /**
	  * Static switch set by read_chk; when it is 1 the code-field listener shortens long codes
	  * before lookup. It stays 0 if tchk yields too few rows or the read fails.
	  */
	 public static int w_lindi = 0;


    /**
     * Status line at the bottom of the form; lookups, checks and saves report their errors and
     * success here in red.
     */
    protected JLabel poruka;
    public String werrmsg=" ";

    /**
     * Header of every saved row: shop code, shop name, till code, date and receipt number.
     */
    public JFormattedTextField w_siftrg;
    public JFormattedTextField w_naztrg;
    public JFormattedTextField w_sifkasa;
    public JFormattedTextField w_datz;
    public JFormattedTextField w_brrac;

    /**
     * Article part of the entry; only these fields are reset by clear_data after a save, so the
     * header stays set for the next article.
     */
    public JFormattedTextField w_plu;
    public JFormattedTextField w_sifart;
    public JFormattedTextField w_nazart;
    public JFormattedTextField w_cijena;
    public JFormattedTextField w_kolicina;
    public JFormattedTextField w_vrijednost;

    /**
     * Final field, so it is assigned exactly once in the constructor; its action hands p_artikal
     * to Mp25p01_art.main.
     */
    public final JButton wartikli;

    /**
     * Till selector placed next to w_sifkasa and constructed with that field plus the company and
     * shop codes.
     */
    public Tkase_Combo      Csifkasa;



    public JCheckBox b_sifart;
    public JCheckBox b_nazart;


    /**
     * Static reference to the article-number field, set whenever that field loses focus and passed
     * to Mp25p01_art.main by the Artikli button; null until the field has lost focus once.
     */
    public static JComponent p_artikal; 

    /**
     * args must hold at least seven entries. The connection is opened before ctrl_siftrg and
     * citaj_broj run, because both query the database, and both run after the fields exist,
     * because they write into them.
     */
    public Mp35p01_30(final String[] args) throws ParseException {
        super.setTitle("Unos dnevnog prometa po artiklima");        
        p_poduzece  =args[0];
        p_nivo      =args[1];
        p_skladiste =args[2];
        p_trgovina  =args[3];
        p_godina    =args[4];
        p_status    =args[5];
        p_operater  =args[6];
        
        
		try {
		// A failed settings load is only printed; the reads below then proceed with whatever
		// IniXml.opcije holds.
		IniXml.IniXml();
		} catch(Exception ep) {ep.printStackTrace();}  
            
        helpDirectory                 =IniXml.opcije.get("helpDirectory"               , "N/A" );
        databaseDirectory             =IniXml.opcije.get("databaseDirectory"           , "N/A" );
        
        pdfDirectory                  =IniXml.opcije.get("pdfDirectory"                , "N/A" );
        acrobatpath                   =IniXml.opcije.get("acrobatpath"                 , "N/A" );
                
        dbDriver                      =IniXml.opcije.get("dbDriver"                    , "N/A" );
        dbUrl                         =IniXml.opcije.get("dbUrl"                       , "N/A" );
        dbUser                        =IniXml.opcije.get("dbUser"                      , "N/A" );
        dbPassword                    =IniXml.opcije.get("dbPassword"                  , "N/A" );
       
                
        // Built by plain concatenation, so pdfDirectory must end with its own separator for the
        // path to be well formed.
        sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";

	dateFormat            =IniXml.opcije.get("dateFormat"                  , "dd/MM/yyyy");

        try {


        final String databaseDriverName = dbDriver;
        // A failure here or in getConnection is only printed and leaves con as it was, so later
        // queries fail inside their own catch blocks.
        Class.forName(databaseDriverName ).newInstance();
	con = DriverManager.getConnection (dbUrl,dbUser,dbPassword); 

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

      // Integer-only patterns without grouping, so the field text parses back with
      // Integer.parseInt in the queries.
      DecimalFormat f_sifart = new DecimalFormat("########0");
      DecimalFormat f_brrac = new DecimalFormat("###0");
      DecimalFormat f_sifkasa = new DecimalFormat("###0");

      // In a MaskFormatter '*' accepts any character, and the 50- and 30-position masks fix the
      // text length, so the text is padded and every query trims it before use.
      MaskFormatter f_naziv = new MaskFormatter("**************************************************");
      MaskFormatter f_plu = new MaskFormatter("******************************");

      // Two-decimal pattern with grouping for price, quantity and value; the listeners read this
      // text back through MyDouble.parseDouble.
      final DecimalFormat kune = new DecimalFormat("###,###,##0.00");


        w_siftrg = new JFormattedTextField(f_sifkasa);
        w_naztrg = new JFormattedTextField(f_naziv);
        w_sifkasa = new JFormattedTextField(f_sifkasa);
        w_datz = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_brrac = new JFormattedTextField(f_brrac);

        w_plu = new JFormattedTextField(f_plu);
        w_sifart = new JFormattedTextField(f_sifart);
        w_nazart = new JFormattedTextField(f_naziv);
        w_cijena = new JFormattedTextField(kune);
        w_kolicina = new JFormattedTextField(kune);
        w_vrijednost = new JFormattedTextField(kune);

        // Starting values give each formatter a value of the right type; new Integer(p_trgovina)
        // throws NumberFormatException if the shop argument is not numeric, aborting construction.
        w_siftrg.setValue(new Integer(p_trgovina));
        w_naztrg.setValue(new String(" "));
        w_sifkasa.setValue(new Integer(0));
        w_datz.setValue(new java.util.Date());
        w_brrac.setValue(new Integer(0));

        w_plu.setValue(new String(" "));
        w_sifart.setValue(new Integer(0));
        w_nazart.setValue(new String(" "));
        w_cijena.setValue(new Double(0));
        w_kolicina.setValue(new Double(0));
        w_vrijednost.setValue(new Double(0));

        Csifkasa = new Tkase_Combo(w_sifkasa,15,p_poduzece,p_trgovina);

        // 1
        final JLabel w_siftrgLabel   = new JLabel(Fun.Convert("Šifra trgovine"));
        // 2
        final JLabel w_sifkasaLabel  = new JLabel(Fun.Convert("Šifra kase "));
        // 3
        final JLabel w_datzLabel     = new JLabel(Fun.Convert("Datum"));
        // 4
        final JLabel w_brracLabel     = new JLabel(Fun.Convert("Broj racuna"));
        // 5
        final JLabel w_pluLabel      = new JLabel(Fun.Convert("Plu "));
        // 6
        final JLabel w_sifartLabel    = new JLabel(Fun.Convert("Artikla "));
        // 7
        final JLabel w_cijenaLabel    = new JLabel(Fun.Convert("Cijena"));
        // 8
        final JLabel w_kolicinaLabel    = new JLabel(Fun.Convert("Kolicina"));

        final JLabel w_vrijednostLabel    = new JLabel(Fun.Convert("Vrijednost"));


        w_siftrgLabel.setLabelFor(w_siftrg);
        w_sifkasaLabel.setLabelFor(w_sifkasa);
        w_datzLabel.setLabelFor(w_datz);
        w_brracLabel.setLabelFor(w_brrac);

        w_pluLabel.setLabelFor(w_plu);
        w_sifartLabel.setLabelFor(w_sifart);
        w_cijenaLabel.setLabelFor(w_cijena);
        w_kolicinaLabel.setLabelFor(w_kolicina);
        w_vrijednostLabel.setLabelFor(w_vrijednost);

        w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine "));
        w_naztrg.setToolTipText(Fun.Convert("Naziv trgovine "));
        w_sifkasa.setToolTipText(Fun.Convert("[ifra kase za koju se unosi promet "));
        w_datz.setToolTipText(Fun.Convert("Datum za koji se unosi promet "));
        w_brrac.setToolTipText(Fun.Convert("Broj racuna - dodjeljuje se automatski "));

        w_plu.setToolTipText(Fun.Convert("Plu, {ifra artikla, barcod...... "));
        w_sifart.setToolTipText(Fun.Convert("[ifra artikla"));
        w_nazart.setToolTipText(Fun.Convert("Naziv artikla"));
        w_cijena.setToolTipText(Fun.Convert("Cijena "));
        w_kolicina.setToolTipText(Fun.Convert("Količina "));
        w_vrijednost.setToolTipText(Fun.Convert("Vrijednost "));


        Csifkasa.setToolTipText(Fun.Convert("Odaberi kasu "));


        // Column counts set each field's preferred width in characters; with fill NONE the grid
        // keeps those widths.
        w_siftrg.setColumns(5);
        w_naztrg.setColumns(20);
        w_sifkasa.setColumns(5);
        w_datz.setColumns(6);
        w_brrac.setColumns(6);

        w_plu.setColumns(15);
        w_sifart.setColumns(6);
        w_nazart.setColumns(20);
        w_cijena.setColumns(10);
        w_kolicina.setColumns(10);
        w_vrijednost.setColumns(10);


        // The blank text reserves width for the status line before any message is set.
        poruka = new JLabel(
            "                                       ");

        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));


	// Fills the shop name; a missing shop only shows a message, and construction continues.
	ctrl_siftrg();

	// Without a counter row no entry could be numbered, so every field is made read-only and the
	// message stays on screen.
	if(citaj_broj()) {w_brrac.setValue(new Integer(insert_broj));}
	else {
		poruka.setForeground(Color.red);poruka.setText(Fun.Convert("Broj 560 misteriozno nestao :)) "));
                w_siftrg.setEditable(false);
                w_naztrg.setEditable(false);
                w_sifkasa.setEditable(false);
                w_datz.setEditable(false);
                w_brrac.setEditable(false);

                w_plu.setEditable(false);
                w_sifart.setEditable(false);
                w_nazart.setEditable(false);
                w_cijena.setEditable(false);
                w_kolicina.setEditable(false);
                w_vrijednost.setEditable(false);
	}



        // Fields filled from the database are read-only in every case; the operator types only
        // till, date, code, article number, quantity and value.
        w_siftrg.setEditable(false);
        w_naztrg.setEditable(false);

        w_cijena.setEditable(false);
        w_brrac.setEditable(false);
        w_nazart.setEditable(false);
        // Entry starts at the till code.
        w_sifkasa.requestFocus();

                 // Records the article-number field for the Artikli window; this listener and the
                 // one below it perform the same assignment on each focus loss.
                 w_sifart.addFocusListener(new FocusAdapter()
                 {
                    @Override
					public void focusLost(final FocusEvent e)
                    {
			p_artikal = w_sifart;
                    }
                 });



                 w_sifart.addFocusListener(new FocusAdapter()
                 {
                    @Override
					public void focusLost(final FocusEvent e)
                    {

										p_artikal = w_sifart;
                    }
                 });


                // On leaving the code field: optional shortening, then barcode lookup first and
                // code-column lookup second; either success loads name and price through
                // read_art_1.
                w_plu.addFocusListener(new FocusAdapter()
                 {
                    @Override
					public void focusLost(final FocusEvent e)
                    {
                    String ccc = w_plu.getText().trim();

                    // When w_lindi is 1 and the trimmed code is longer than 13 characters, only
                    // its first 12 characters are kept; e.g. a 14-character code is looked up by
                    // characters 1 to 12.
                    if(w_lindi == 1 ) if(ccc.length() > 13 ) {ccc=ccc.substring(0, 12);
                                                          w_plu.setValue(new String(ccc));
                                                         }
               
									// read_art_2 only copies the article number; read_art_1_1 runs
									// only when no barcode matches. Empty code text makes
									// read_art_1_1 return true without a query, so read_art_1 then
									// reloads whatever number is already in w_sifart.
									if(read_art_2() )        {
                        read_art_1();
                       }
                    else if(read_art_1_1() ) {
                        read_art_1();
                    }

                    }
                 });


		// Leaving the article-number field reloads name and price for the number typed there.
		w_sifart.addFocusListener(new FocusAdapter()
                 {
                    @Override
					public void focusLost(final FocusEvent e)
                    {
                        read_art_1();
                    }
                 });

		// Value is derived as price times quantity; e.g. price 12.50 and quantity 3 give 37.50.
		w_kolicina.addFocusListener(new FocusAdapter()
                 {
                    @Override
					public void focusLost(final FocusEvent e)
                    {

                       double a = MyDouble.parseDouble(w_cijena.getText().trim());
                       double b = MyDouble.parseDouble(w_kolicina.getText().trim());
                       w_vrijednost.setValue(new Double(a*b));
                     
                    }
                 });

                // Leaving the value field recomputes it from price and quantity, so a typed value
                // is replaced by the product.
                w_vrijednost.addFocusListener(new FocusAdapter()
                 {
                    @Override
					public void focusLost(final FocusEvent e)
                    {
                       double a = MyDouble.parseDouble(w_cijena.getText().trim());
                       double b = MyDouble.parseDouble(w_kolicina.getText().trim());
                       w_vrijednost.setValue(new Double(a*b));
                    }
                 });


        //Put the labels and fields in a grid.
        //Add some space to the left of each cell.
        final JPanel textControlsPane = new JPanel();
        final GridBagLayout gridbag = new GridBagLayout();
        // One constraints object is reused for every cell, so each add sets gridx and gridy again;
        // anchor WEST and the 5-pixel left inset hold for all cells until the message row.
        final GridBagConstraints c = new GridBagConstraints();
        c.insets.left = 5;

        textControlsPane.setLayout(gridbag);

        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;      //reset to default
        c.weightx = 0.0;                       //reset to default
        c.weighty = 0.0;                       //reset to default

        // 1
        c.gridx = 0;c.gridy = 0;c.gridwidth = 1;c.gridheight = 1;
        // Row 0: label, shop code and shop name in columns 0 to 2; later rows follow the same
        // label-field-extra pattern, with the till selector and article name in column 2.
        gridbag.setConstraints(w_siftrgLabel, c);
        textControlsPane.add(w_siftrgLabel);
        c.gridx = 1;c.gridy = 0;c.gridwidth = 1;c.gridheight = 1;
        gridbag.setConstraints(w_siftrg, c);
        textControlsPane.add(w_siftrg);
        c.gridx = 2;c.gridy = 0;c.gridwidth = 1;c.gridheight = 1;
        gridbag.setConstraints(w_naztrg, c);
        textControlsPane.add(w_naztrg);
        // 2
        c.gridx = 0;c.gridy = 1;c.gridwidth = 1;c.gridheight = 1;
        gridbag.setConstraints(w_sifkasaLabel, c);
        textControlsPane.add(w_sifkasaLabel);
        c.gridx = 1;c.gridy = 1;c.gridwidth = 1;c.gridheight = 1;
        gridbag.setConstraints(w_sifkasa, c);
        textControlsPane.add(w_sifkasa);
        c.gridx = 2;c.gridy = 1;c.gridwidth = 1;c.gridheight = 1;
        gridbag.setConstraints(Csifkasa, c);
        textControlsPane.add(Csifkasa);
        // 3
        c.gridx = 0;c.gridy = 2;c.gridwidth = 1;c.gridheight = 1;
        gridbag.setConstraints(w_datzLabel, c);
        textControlsPane.add(w_datzLabel);
        c.gridx = 1;c.gridy = 2;c.gridwidth = 1;c.gridheight = 1;
        gridbag.setConstraints(w_datz, c);
        textControlsPane.add(w_datz);
        // 4
        c.gridx = 0;c.gridy = 3;c.gridwidth = 1;c.gridheight = 1;
        gridbag.setConstraints(w_brracLabel, c);
        textControlsPane.add(w_brracLabel);
        c.gridx = 1;c.gridy = 3;c.gridwidth = 1;c.gridheight = 1;
        gridbag.setConstraints(w_brrac, c);
        textControlsPane.add(w_brrac);

        // 5
        c.gridx = 0;c.gridy = 4;c.gridwidth = 1;c.gridheight = 1;
        gridbag.setConstraints(w_pluLabel, c);
        textControlsPane.add(w_pluLabel);
        c.gridx = 1;c.gridy = 4;c.gridwidth = 1;c.gridheight = 1;
        gridbag.setConstraints(w_plu, c);
        textControlsPane.add(w_plu);


        // 6
        c.gridx = 0;c.gridy = 5;c.gridwidth = 1;c.gridheight = 1;
        gridbag.setConstraints(w_sifartLabel, c);
        textControlsPane.add(w_sifartLabel);
        c.gridx = 1;c.gridy = 5;c.gridwidth = 1;c.gridheight = 1;
        gridbag.setConstraints(w_sifart, c);
        textControlsPane.add(w_sifart);
        c.gridx = 2;c.gridy = 5;c.gridwidth = 1;c.gridheight = 1;
        gridbag.setConstraints(w_nazart, c);
        textControlsPane.add(w_nazart);

        // 7
        c.gridx = 0;c.gridy = 6;c.gridwidth = 1;c.gridheight = 1;
        gridbag.setConstraints(w_cijenaLabel, c);
        textControlsPane.add(w_cijenaLabel);
        c.gridx = 1;c.gridy = 6;c.gridwidth = 1;c.gridheight = 1;
        gridbag.setConstraints(w_cijena, c);
        textControlsPane.add(w_cijena);

        // 8
        c.gridx = 0;c.gridy = 7;c.gridwidth = 1;c.gridheight = 1;
        gridbag.setConstraints(w_kolicinaLabel, c);
        textControlsPane.add(w_kolicinaLabel);
        c.gridx = 1;c.gridy = 7;c.gridwidth = 1;c.gridheight = 1;
        gridbag.setConstraints(w_kolicina, c);
        textControlsPane.add(w_kolicina);


        c.gridx = 0;c.gridy = 8;c.gridwidth = 1;c.gridheight = 1;
        gridbag.setConstraints(w_vrijednostLabel, c);
        textControlsPane.add(w_vrijednostLabel);
        c.gridx = 1;c.gridy = 8;c.gridwidth = 1;c.gridheight = 1;
        gridbag.setConstraints(w_vrijednost, c);
        textControlsPane.add(w_vrijednost);

        // The message row spans the remaining columns and is centred; gridy 13 only places it
        // below row 8, since empty grid rows take no height.
        c.gridwidth = GridBagConstraints.REMAINDER;// end row
        c.anchor=GridBagConstraints.CENTER;
        c.gridx = 0;c.gridy = 13;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
             BorderFactory.createTitledBorder(""),
             BorderFactory.createEmptyBorder(5,5,5,5)));

        //Put everything together.
        final JPanel leftPane = new JPanel();
        // Vertical box so the form panel sits above the button row in contentPane.
        final BoxLayout leftBox=new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

                final JPanel p = new JPanel();


                final JButton wok = new JButton("Ok");
                wartikli = new JButton("Artikli");

                final JButton wcancel = new JButton(Fun.Convert("Clear"));
                final JButton whelp = new JButton(Fun.Convert("Pomo}"));

           // Keyboard mnemonics for OK, help and Artikli.
           wok.setMnemonic(KeyEvent.VK_O);
        whelp.setMnemonic(KeyEvent.VK_H);
           wartikli.setMnemonic(KeyEvent.VK_A);


            // Saves the current entry: ctrl_all checks article and till, insert_all writes it in
            // one transaction, and only when both succeed is the confirmation shown and the
            // article part cleared.
            wok.addActionListener(new ActionListener()
         {

            @Override
			public void actionPerformed(final ActionEvent e)
            {

              String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
              par[0] = p_poduzece;
              par[1] = p_nivo;
              par[2] = p_skladiste;
              par[3] = p_trgovina;
              par[4] = p_godina;
              par[5] = p_status;
              par[6] = "Mp35p01_23";



          try {

               par[6] = p_operater;
	      if(ctrl_all() ) {if(insert_all() ) { poruka.setForeground(Color.red); poruka.setText(Fun.Convert(" Podaci dodali"));
						clear_data();
						}
                         
		      }

            }
            catch(Exception ep) {ep.printStackTrace();}





            };
        });



          // Opens the article window through Mp25p01_art.main with nine context values and
          // p_artikal, then blanks the status line; exceptions are only printed.
          wartikli.addActionListener(new ActionListener()
         {

                        @Override
						public void actionPerformed(final ActionEvent e)
            {

              String[] par = { "", "", "", "", "", "", "", "", "" };
              par[0] = p_poduzece;
              par[1] = p_nivo;
              par[2] = p_skladiste;
              par[3] = p_trgovina;
              par[4] = p_godina;
              par[5] = p_status;
              par[6] = "Mp30p01_1";

							try {

               // Slot 6 ends up holding the operator, overwriting the program name set above;
               // slots 7 and 8 are both 0.
               par[6] = p_operater;
               par[7] = "0";
               par[8] = "0";

               Mp25p01_art.main(par,p_artikal );
                        
               poruka.setForeground(Color.red); poruka.setText(Fun.Convert(" "));

            }
			catch(Exception ep) {ep.printStackTrace();}

            };
        });

            wcancel.addActionListener(new ActionListener()
         {

          @Override
		public void actionPerformed(final ActionEvent e)
            {



            };
        });



              whelp.addActionListener(new ActionListener()
          {

            @Override
			public void actionPerformed(final ActionEvent event)
            {

                // The path is the same concatenation as described for w_prghelp; errors from
                // Fun.run are only printed.
                final String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
                try {Fun.run(ppp);}  catch (Exception e) {e.printStackTrace();}

            }
        });



            // Button row holds OK, Artikli and help, laid out left to right by the box layout set
            // below.
            p.add(wok);
            p.add(wartikli);
            p.add(whelp);

                 final BoxLayout leftBox1=new BoxLayout(p, BoxLayout.X_AXIS);
                 p.setLayout(leftBox1);

        final JPanel contentPane = new JPanel();
        final BoxLayout box =
            new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);

        // Form panel above, button row below.
        setContentPane(contentPane);
    }
    
    


    /**
     * Resets the article fields to the constructor's starting values and returns focus to the code
     * field for the next article; shop, till, date and receipt number are kept. Always returns
     * true.
     */
    private boolean clear_data()
    {

        w_plu.setValue(new String(" "));
        w_sifart.setValue(new Integer(0));
        w_nazart.setValue(new String(" "));
        w_cijena.setValue(new Double(0));
        w_kolicina.setValue(new Double(0));
        w_vrijednost.setValue(new Double(0));

        w_plu.requestFocus();


        return true;
    }

    /**
     * Loads the article named by w_sifart: its name from tartikli for this company, then cijena1
     * from tcijene for this company and shop. Returns false with a message if the article is
     * missing, false if the price query throws, and true otherwise; non-numeric article text
     * throws in parseInt and reaches the outer handler, which also yields false.
     */
    private boolean read_art_1()
    {
        try
        {

        
            String sql= "select * "
                      + " from tartikli  "
                      + " where sifart   = ?"
                      + "   and poduzece = ?";


            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_sifart.getText().trim()));
            stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));

            ResultSet rs = stmt_read.executeQuery();

            if(rs.next()) {
                           w_nazart.setValue(new String(rs.getString("nazart")));
		           // Focus moves to quantity only when the article exists.
		           w_kolicina.requestFocus();
    	                  }
            else {


		poruka.setForeground(Color.red);poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
		stmt_read.close();
		return false;
            }





            stmt_read.close();
        // The price lookup has its own handler, so a price failure returns false after the name
        // has already been written.
        try
        {

        
            sql= " select cijena1 "
                      + "    from tcijene       "
                      + "    where poduzece  = ?"
                      + "   and siftrg    = ?"
                      + "   and sifart    = ?";

             stmt_read = con.prepareStatement(sql);
             stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
             stmt_read.setInt(2, Integer.parseInt(p_trgovina.trim()));
             stmt_read.setInt(3, Integer.parseInt(w_sifart.getText().trim()));
             rs = stmt_read.executeQuery();
             // If the shop has no price row, w_cijena is set to zero, so the previous article's
             // price is not used for the total.
             if(rs.next()) w_cijena.setValue(new Double(rs.getDouble("cijena1")));
             else w_cijena.setValue(new Double(0));
             rs.close ();

             stmt_read.close();

		} catch (Exception sqle) {
	       sqle.printStackTrace();
     	   System.out.println(sqle.getMessage());
     	   return false;
	        }


        return true;



        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());

        }
        return false;

    }


/**
 * Looks up tartikli by the code column for this company; on a match it fills article number and
 * name and moves focus to quantity. Returns true with no query for empty code text, false with a
 * message when no row matches, and false when the query throws.
 */
private boolean read_art_1_1()
    {

	if(w_plu.getText().trim().compareTo("") == 0) return true;

        try
        {


		// trim( from col) is SQL TRIM with the default of removing spaces on both sides, so padded
		// stored values still match the trimmed input.
		String sql= "select * "
                      + " from tartikli  "
                      + " where  trim( from sifartc)   = ?"
                      + "   and poduzece = ?";


            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_plu.getText().trim());
            stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));

            ResultSet rs = stmt_read.executeQuery();

            if(rs.next()) {  w_sifart.setValue(new Integer(rs.getInt("sifart")));
                             w_nazart.setValue(new String(rs.getString("nazart")));
		             w_kolicina.requestFocus();

    	                  }
            else {


		poruka.setForeground(Color.red);poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
		stmt_read.close();
		return false;
            }





            stmt_read.close();
	   return true;

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());

        }

        return false;


    }
    /**
     * Checks the code against tbarcod for this company and on a match copies sifart into w_sifart
     * without message or name; the caller leaves those to read_art_1. Returns false on no match or
     * on a query error.
     */
    private boolean read_art_2()
    {
        try
        {


            String sql= " select * from tbarcod  "
                      + " where barcode = ?"
                      + " and poduzece = ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_plu.getText().trim());
            stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));

            ResultSet rs = stmt_read.executeQuery();

            if(rs.next()) {  w_sifart.setValue(new Integer(rs.getInt("sifart")));

    	                  }
            else {

		stmt_read.close();
		return false;
            }



            stmt_read.close();
	   return true;

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());

        }

        return false;

    }


    /**
     * Pre-save validation in two independent queries: the article number must exist in tartikli
     * and the till number in tkase, both for this company. The first failure sets its message and
     * returns false; a query error also returns false, and true means both rows were found.
     */
    private boolean ctrl_all()
    {


        try
        {


            String sql= "select * "
                      + " from tartikli  "
                      + " where sifart   = ?"
                      + "   and poduzece = ?";


            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_sifart.getText().trim()));
            stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));

            ResultSet rs = stmt_read.executeQuery();

            // A matching row needs no action; only the else branch acts.
            if(rs.next()) ;
            else {


		poruka.setForeground(Color.red);poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
		stmt_read.close();
		return false;
            }





            stmt_read.close();


        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;

        }

        try
        
        {

            String sql= "select * "
                      + " from tkase  "
                      + " where sifkasa   = ?"
                      + "   and poduzece = ?";


            PreparedStatement stmt_read = con.prepareStatement(sql);
            // The till number is read from w_sifkasa's text, the field Csifkasa was constructed
            // with.
            stmt_read.setInt(1, Integer.parseInt(w_sifkasa.getText().trim()));
            stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));

            ResultSet rs = stmt_read.executeQuery();

            if(rs.next()) ;
            else {


		poruka.setForeground(Color.red);poruka.setText(Fun.Convert("Kasa ne postoji !! "));
		stmt_read.close();
		return false;
            }





            stmt_read.close();


        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;

        }







        return true;


    }

    /**
     * Reads the shop's partner name by joining ttrgovin to tpartner on sifpart and writes column 4
     * into w_naztrg. With no row it writes the error text into both the status line and the name
     * field. Returns true in every case, query failures included.
     */
    private boolean ctrl_siftrg()
    {


        try
        {

            final String sql= " select t1.poduzece,"+
                                " t1.siftrg  ,"+
                                " t1.sifpart ,"+
                                " t2.nazpart1 "+
                                "   from ttrgovin t1 ,"+
                                "tpartner t2"+
                                " where t1.poduzece = ?"+
                                " and   t2.poduzece = ?"+
                                " and   t1.siftrg   = ?"+
                                " and   t1.sifpart = t2.sifpart "+
                                " order by 1,2"
                                ;


             final PreparedStatement stmt_read = con.prepareStatement(sql);
             stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
             stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
             stmt_read.setInt(3, Integer.parseInt(p_trgovina.trim()));

             final ResultSet rs = stmt_read.executeQuery();
             if(rs.next()) w_naztrg.setValue(rs.getString(4));
             else {                             poruka.setForeground(Color.red);
                                                poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! ")); 
                                                w_naztrg.setValue("Trgovina misteriozno nestala !! ");
                   }
             rs.close ();

             stmt_read .close ();

		} catch (Exception sqle) {
	       sqle.printStackTrace();
     	   System.out.println(sqle.getMessage());
        }
        return true;

    }

    /**
     * Reads broj from the sifdok 560 row for this company, year and shop into insert_broj and
     * returns true; with no row it shows a message and returns false, and a query error returns
     * false with insert_broj unchanged. It runs once in the constructor for display and again
     * inside insert_all, so a save uses the database value at that moment, not the number on
     * screen.
     */
    private boolean citaj_broj()
    {
        try
        {


            String sql= "select broj          "+
                        "    from tbroj        "+
                        "    where poduzece  = ?" +
                        "   and godina    = ?" +
                        "   and oj        = ?";

             // The sifdok value is a literal in the text, so only the three bound values vary
             // between calls.
             sql+=     "   and sifdok    =  560 ";


            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
            stmt_read.setInt(3, Integer.parseInt(p_trgovina.trim()));

            ResultSet rs = stmt_read.executeQuery();

            if(rs.next()) {

                                // broj is read as text and parsed, so a non-numeric value throws
                                // and ends in the false return.
                                insert_broj =  Integer.parseInt(rs.getString(1));
                                rs.close();
                                stmt_read.close();
                                return true;

            }
            else {

                poruka.setForeground(Color.red);poruka.setText(Fun.Convert("Broj 560 misteriozno nestao :)) "));
                rs.close();
                stmt_read .close();
                return false;

		}

        }  catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return false;
    }

    /**
     * Sets the same tbroj row to insert_broj + 1; e.g. a counter read as 41 becomes 42 while the
     * inserted row carries 41. Returns true whenever executeUpdate does not throw, whatever number
     * of rows changed, and commits or rolls back with insert_all's transaction.
     */
    private boolean update_broj()
    {
        try
        {

            String sql = "update tbroj "+
		" set broj = ? "+
	     	" where poduzece  = ?" +
	    	 "   and godina    = ?" +
	    	 "   and oj        = ?";
		 sql+="   and sifdok    =  560 ";


                     final PreparedStatement stmt = con.prepareStatement(sql);
		      stmt.setInt(1,insert_broj+1);
		      stmt.setInt(2,Integer.parseInt(p_poduzece.trim()));
		      stmt.setInt(3,Integer.parseInt(p_godina.trim()));
		      stmt.setInt(4,Integer.parseInt(p_trgovina.trim()));
		   stmt .executeUpdate();
                   return true;

        }  catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return false;
    }

    /**
     * Save transaction: with auto-commit off it rereads the counter, increments it and inserts the
     * row, committing only if all three return true. Any false becomes an exception, which rolls
     * back, restores auto-commit, shows the message in an error dialog and returns false; on
     * success auto-commit is switched back on before true is returned.
     */
    private boolean insert_all() 
    {
         try {
              con.setAutoCommit(false);
     
	      // Rereading inside the transaction ties the increment and the inserted number to the
	      // same read.
	      if(!citaj_broj())   throw new Exception(" Greska  !!");
	      if(!update_broj()) throw new Exception(" Greska  !!");
	      if(!insert_tpluret()) throw new Exception(" Greska  !!");

              con.commit();

	        } catch (Exception sqle) {
                 try
                 {

                    con.rollback();
                    con.setAutoCommit( true );
                    System.out.println( "rollback" );

                    // The dialog shows " Greska  !!" for a failed step, or the driver's message if
                    // commit itself throws.
                    Fun.ErrDialog(null,sqle.getLocalizedMessage());

	         } catch (Exception e) {}

                 return false ;
                };

         try {
              con.setAutoCommit( true );
            } catch (Exception e) {}
        return true;
    }

    /**
     * Inserts one row of 16 positional values, so tpluret's column order must match: p_poduzece,
     * p_trgovina, p_godina, code text, article number, quantity, value, date, two fixed numbers,
     * till, 0, counter number, the date again, 0, 0. Any failure is printed and returns false,
     * which makes insert_all roll back.
     */
    private boolean insert_tpluret()
    {
        try
        {

             final PreparedStatement stmt = 
		    con.prepareStatement("insert into tpluret values " +
            " ( " + "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? " + " )");
              stmt.setInt(1,Integer.parseInt(p_poduzece));
              stmt.setInt(2,Integer.parseInt(p_trgovina));
              stmt.setInt(3,Integer.parseInt(p_godina));
              stmt.setString(4,w_plu.getText());
              stmt.setInt(5,Integer.parseInt(w_sifart.getText()));
              stmt.setDouble(6,MyDouble.parseDouble(w_kolicina.getText().trim()));
              stmt.setDouble(7,MyDouble.parseDouble(w_vrijednost.getText().trim()));




              // The date text is cut by position: characters 0-1 day, 3-4 month, 6 onward year,
              // then rejoined as yyyy-MM-dd for java.sql.Date.valueOf; text of the form dd/MM/yyyy
              // fits these positions.
              String novi_datum="";
	              try {
                             String ddd = w_datz.getText();

                             final String dday =ddd.substring(0,2);
                             final String dmonth =ddd.substring(3,5);
                             final String dyear =ddd.substring(6);
                             novi_datum= dyear+"-"+dmonth+"-"+dday;

              // If slicing or parsing fails here, the error is only printed and parameter 8 stays
              // unbound; the second conversion below then yields an empty or malformed string,
              // valueOf throws, and the insert returns false.
              stmt.setDate(8,java.sql.Date.valueOf(novi_datum));
           }
            catch (Exception sqlf) {
                            System.out.println(sqlf);
	     }



              // Parameters 9, 10, 12, 15 and 16 are fixed constants; only the till (11) and
              // counter number (13) come from the form.
              stmt.setInt(9,999999);
              stmt.setInt(10,9);
              stmt.setInt(11,Integer.parseInt(w_sifkasa.getText()));
              stmt.setInt(12,0);
              stmt.setInt(13,insert_broj);

              novi_datum="";
	              try {
                             String ddd = w_datz.getText();

                             final String dday =ddd.substring(0,2);
                             final String dmonth =ddd.substring(3,5);
                             final String dyear =ddd.substring(6);
                             novi_datum= dyear+"-"+dmonth+"-"+dday;
                                                }
            catch (Exception sqlf) { System.out.println(sqlf);
	     }
              // The same converted date is bound again as parameter 14.
              stmt.setDate(14,java.sql.Date.valueOf(novi_datum));
              stmt.setInt(15,0);
              stmt.setInt(16,0);


            stmt.executeUpdate();

            stmt.close();

            return true;

        } catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return false;
    }

/**
 * Loads w_lindi from the tchk rows of this company for program Mp25p01, sorted by the first three
 * columns, parsing column 5 of the row reached after two skips. The first two next() results are
 * not checked, so with fewer rows w_lindi keeps its value. Errors are printed and the method still
 * returns true.
 */
private boolean read_chk()
    {
        try
        {


            final String sql= "select * from tchk "
	                      + " where  poduzece     = ?"
	                      + " and program  = 'Mp25p01' "
                      + " order by 1,2,3 ";

            final PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            final ResultSet rs = stmt_read.executeQuery();
		// the third row holds the barcode-length switch
		rs.next();
		rs.next();
		if(rs.next()) w_lindi =  Integer.parseInt(rs.getString(5));
                rs.close ();
            stmt_read .close ();

	} catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            
        }

        
        return true;
    }




	

    /**
     * Second start-up stage, run on the instance built by main: repeats the settings load and
     * connection, reads w_lindi, then builds a new Mp35p01_30, whose constructor connects again,
     * and shows it at 700 by 300, centred. args needs seven entries here as well.
     */
    public void main_1(final String[] args) throws ParseException {

                            p_poduzece=args[0];
                              p_nivo=args[1];
                              p_skladiste=args[2];
                              p_trgovina=args[3];
                              p_godina=args[4];
			      p_status=args[5];
                              p_operater=args[6];



       //Make sure we have nice window decorations.
        JFrame.setDefaultLookAndFeelDecorated(true);


		try {
		IniXml.IniXml();
		} catch(Exception ep) {ep.printStackTrace();} 
                
        helpDirectory                 =IniXml.opcije.get("helpDirectory"               , "N/A" );
        databaseDirectory             =IniXml.opcije.get("databaseDirectory"           , "N/A" );
        
        pdfDirectory                  =IniXml.opcije.get("pdfDirectory"                , "N/A" );
        acrobatpath                   =IniXml.opcije.get("acrobatpath"                 , "N/A" );
        
        dbDriver                      =IniXml.opcije.get("dbDriver"                    , "N/A" );
        dbUrl                         =IniXml.opcije.get("dbUrl"                       , "N/A" );
        dbUser                        =IniXml.opcije.get("dbUser"                      , "N/A" );
        dbPassword                    =IniXml.opcije.get("dbPassword"                  , "N/A" );
       
                
        sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";


        try {


        final String databaseDriverName = dbDriver;
        Class.forName(databaseDriverName ).newInstance();
	con = DriverManager.getConnection (dbUrl,dbUser,dbPassword);

        } catch (Exception sqle) {
                   sqle.printStackTrace();
                   System.out.println(sqle.getMessage());
        }

	  // Runs before the window exists; w_lindi is static, so the new frame's code-field listener
	  // sees the loaded value.
	  read_chk();

       // Create and set up the window.
       frame = new Mp35p01_30(args);

       // Closing the window closes the static con, which at that point is the connection opened by
       // the new frame's constructor.
       frame.addWindowListener(new WindowAdapter()
       {
                @Override
				public void windowClosing (final WindowEvent e)
      {
                try
        {
                               con.close();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());

        }
                      

             }
       });


        frame.setSize(700, 300);
        Fun.center(frame);  
        frame.setVisible(true);

    }


    /**
     * The constructor here already builds a complete form and connection; main_1 on that instance
     * then builds and shows the window the operator works in.
     */
    public static void main(final String[] args) throws ParseException {
       Mp35p01_30 m = new Mp35p01_30(args);
       m.main_1(args);
    }
}
