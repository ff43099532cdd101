/*
 * Collects the parameters of a new processing run in a Swing form, checks them, and stores them as
 * one row of tparmobr while advancing two per-company, per-year counters in tbroj. main copies the
 * command-line arguments into the static p_ fields, loads settings through IniXml, opens the one
 * static Connection and builds the frame. When w_brobrad gains focus, citaj_broj reads the
 * counters with sifdok 700 and 710 into insert_brojobr and joppd_broj. The OK handler runs
 * ctrl_godobr, then ctrl_all, which calls citaj_broj again. It then runs ins_data and update_broj
 * inside one transaction on con. The counter values are shared instance state, so citaj_broj must
 * succeed before ins_data and update_broj read them.
 */
package hr.obradex.od.od10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpodnos_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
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
import java.text.SimpleDateFormat;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * The frame registers as no listener itself; every button below gets its own anonymous
 * ActionListener.
 */
public class Od10p01_1 extends MyJFrame implements ActionListener{
/**
 * Empty body that only satisfies the ActionListener interface.
 */
@Override
    public void actionPerformed(ActionEvent e) {
    }

/* * declare objects, constructors, and helpers */

    /* --- Formatted text field variable declarations for cijeli_broj ---   */

    private java.text.NumberFormat cijeli_brojevi; // for formatting
/**
 * Base name of the help PDF; the help button opens helpDirectory + "/" + this name + ".pdf".
 */
public    static String w_prghelp       = "Od10p01_1" ;
/**
 * This and the settings below stay empty until main fills them from IniXml.opcije, passing "N/A"
 * as the default.
 */
public    static String helpDirectory   = ""                               ;
public    static String databaseDirectory     = ""                               ;
public    static String sNameOfPdf      = ""                               ;
public    static String  acrobatpath     = "" ;
public    static String     pdfDirectory    = ""          ;
/**
 * Driver class name, URL, user and password that main passes to Class.forName and
 * DriverManager.getConnection.
 */
public    static String dbDriver = ""                               ;
public    static String dbUrl = ""                               ;
public    static String dbUser = ""                               ;
public    static String dbPassword  = ""                               ;
/**
 * The single connection shared by every query in the class. The OK handler switches its
 * auto-commit off and back on, and the window-closing listener closes it.
 */
public    static Connection con  ; // connect to database
/**
 * Company code taken from args[0]. Every query parses it with Integer.parseInt, so it must hold
 * digits. The constructor also hands it to Tpodnos_Combo.
 */
public    static String   p_poduzece    =  "0"                             ;   // sif pos sifra pos.
/**
 * This and the following p_ fields are taken from args[1] to args[6] in main.
 */
public    static String   p_nivo        =  "0"                             ;   // nivo operatera
public    static String   p_skladiste           =  "0"                             ;   // sif orgj(odj.) operatera
public    static String   p_trgovina          =  "0"                             ;
public    static String   p_godina      =  "0"                             ;
public    static String   p_status      =  "0"                             ;
public    static String   p_operater    =  ""                              ;   // sifra operatera

/**
 * Pattern for both date fields; ins_data cuts the date text by character position, so it relies on
 * exactly this layout.
 */
public    static String dateFormat = "dd/MM/yyyy";
/**
 * Set in main; the OK handler hides and disposes it once validation has passed.
 */
public    static JFrame     frame;
/**
 * Status line: dark green for success, red for the first failed check.
 */
JLabel poruka ;
JLabel linija ;
public    String werrmsg = "";

    /* --- Formatted text field variable declarations ---   */

    public    static JFormattedTextField w_brobrad;
    public    JFormattedTextField w_godobr;
    public    JFormattedTextField w_mjeobr;
    public    JFormattedTextField w_datobr;
    public    JFormattedTextField w_nazobr;
    public    JFormattedTextField w_vrebod;
    public    JFormattedTextField w_statobr;
    public    JFormattedTextField w_fondsat;
    public    JFormattedTextField w_vrstobr;
    public    JFormattedTextField w_minpla;
    public    JFormattedTextField w_akontapo;
    /**
     * Value stored in the obusta column: 1 by default, and ins_data sets it to 2 when b_obusta is
     * unchecked.
     */
    int w_obusta = 1;
    public    JFormattedTextField w_idoid;
    JFormattedTextField w_bezdop;
    public    JFormattedTextField w_datobr_pom;
    public    JFormattedTextField w_sifpodizv;
    public    JFormattedTextField w_brjoppd;
    public JFormattedTextField w_vrizv;
    public    static JFormattedTextField w_joppd;
    /**
     * Checked by default, so obusta is 1 unless the user clears it.
     */
    JCheckBox b_obusta ;
    /**
     * The selected index is stored as podplac, and each index equals the leading number of its
     * item text, 0 to 15.
     */
    JComboBox podplacCombo;
    /**
     * Combo tied to w_sifpodizv, built with the value 9 and the company code.
     */
    Tpodnos_Combo Cpodnos;



    /**
     * Run number read from the tbroj row with sifdok 700. ins_data stores it as brobrad, and
     * update_broj writes it back plus one.
     */
    int insert_brojobr = 0;
    /**
     * Number read from the tbroj row with sifdok 710. It is stored as brjoppd and written back
     * plus one.
     */
    int joppd_broj     = 0;
    static int w_konto8    = 0;



/* ---------------------- constructor ---------------------------- */

    public Od10p01_1() throws java.text.ParseException {

        super.setTitle("Unos parametara obrade");

        setSize(800, 600);
        //Center window on the screen
        Fun.center(this);

        /* --- Formatted text field objects for cijeli_broj--- */

        cijeli_brojevi = NumberFormat.getIntegerInstance();
        // Without grouping, a value such as 1234 is shown as 1234, with no separator.
        cijeli_brojevi.setGroupingUsed(false);

        // At least one digit and no grouping. The same format also backs w_joppd and w_brjoppd.
        DecimalFormat f_brobrad    = new DecimalFormat("#####0");
        DecimalFormat f_godobr     = new DecimalFormat("###0");
        DecimalFormat f_mjeobr     = new DecimalFormat("###0");
        // Thirty '*' positions, each accepting any character. MaskFormatter pads unused positions
        // with its placeholder character, a space by default, which is why readers call trim().
        // Building the mask can throw ParseException, so the constructor declares it.
        MaskFormatter f_nazobr     = new MaskFormatter("******************************");
        // Grouped, with two decimals, using the default locale's symbols; for example 1234.5 shows
        // as 1,234.50 with a comma and point. The text is read back through MyDouble.parseDouble.
        DecimalFormat f_vrebod     = new DecimalFormat("##,###,##0.00");
        // The field this format backs is not placed on the panel; ins_data always writes 0 for
        // statobr.
        DecimalFormat f_statobr    = new DecimalFormat("0");
        DecimalFormat f_fondsat    = new DecimalFormat("###0");
        DecimalFormat f_vrstobr    = new DecimalFormat("#0");
        DecimalFormat f_minpla     = new DecimalFormat("##,###,##0.00");
        DecimalFormat f_akontapo   = new DecimalFormat("##0.00");
        DecimalFormat f_idoid      = new DecimalFormat("#########0");
        DecimalFormat f_tipdoh     = new DecimalFormat("##0");
 
       w_brobrad     = new JFormattedTextField(f_brobrad);
       // A value is set at start so the field never holds empty text. The focus listeners call
       // Integer.parseInt on the text, and that throws NumberFormatException for an empty or
       // non-numeric string.
       w_brobrad.setValue(new Integer(0));

       w_joppd     = new JFormattedTextField(f_brobrad);
       w_joppd.setValue(new Integer(0));
       
        w_godobr      = new JFormattedTextField(f_godobr);
        w_godobr.setValue(new Integer(0));

        w_mjeobr      = new JFormattedTextField(f_mjeobr);
        w_mjeobr.setValue(new Integer(0));

        // Parses and shows dd/MM/yyyy and starts at the current date.
        w_datobr      = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datobr.setValue(new java.util.Date());


        w_datobr_pom  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datobr_pom.setValue(new java.util.Date());

        w_nazobr      = new JFormattedTextField(f_nazobr);
        w_nazobr.setValue(new String(""));

        w_vrebod      = new JFormattedTextField(f_vrebod);
        w_vrebod.setValue(new Double(0));

        w_statobr     = new JFormattedTextField(f_statobr);
        w_statobr.setValue(new Integer(0));

        w_fondsat     = new JFormattedTextField(f_fondsat);
        w_fondsat.setValue(new Integer(0));

        w_vrstobr     = new JFormattedTextField(f_vrstobr);
        w_vrstobr.setValue(new Integer(0));

        w_minpla      = new JFormattedTextField(f_minpla);
        w_minpla.setValue(new Double(0));

        w_akontapo    = new JFormattedTextField(f_akontapo);
        w_akontapo.setValue(new Double(0));

        w_idoid       = new JFormattedTextField(f_idoid);
        w_idoid.setValue(new Integer(0));

        // Reuses the grouped two-decimal format of w_minpla.
        w_bezdop      = new JFormattedTextField(f_minpla);
        w_bezdop.setValue(new Double(0));
        
        // Starts at 1; ctrl_all accepts only 1 to 9 here.
        w_sifpodizv = new JFormattedTextField(f_godobr);
        w_sifpodizv.setValue(new Integer(1));
        
        // Starts at 1; ctrl_all accepts only 1 or 3 here.
        w_vrizv = new JFormattedTextField(f_vrstobr);
        w_vrizv.setValue(new Integer(1));
        
        w_brjoppd = new JFormattedTextField(f_brobrad);
        w_brjoppd.setValue(new Integer(1));

        b_obusta = new JCheckBox();
        b_obusta.setSelected(true);

       // Items are added in numeric order, so the item at index n starts with "n -".
       podplacCombo = new JComboBox();

       podplacCombo.addItem("0 - isplata plaće u cijelosti");
       podplacCombo.addItem("1 - isplata prvog dijela plaće");
       podplacCombo.addItem("2 - isplata drugog dijela plaće");
       podplacCombo.addItem("3 - isplata koja ne podliježe uplati doprinosa za mirovinsko ...");
       podplacCombo.addItem("4 - isplata koja ne podliježe uplati doprinosa na osnovicu");
       podplacCombo.addItem("5 - poslodavac koji ne uplaćuje doprinose nad kojim je otvoren postopak predstečajne nagodbe i to za vrijeme trajanja postopka sve do sklapanja nagodbe pred nadležnim trgovačkim sudom ili do obustave postupka");
       podplacCombo.addItem("6 - poslodavac koji ne uplaćuje doprinose ako ima zaposlene radnike za koje nije propisana obveza doprinosa na osnovicu i koji nisu obveznici mirovinskog osiguranja ta temelju individualizirane kapitalizirane štednje ");
       podplacCombo.addItem("7 - poslodavac koji ne uplaćuje doprinose, a podnio je zahtjev za reporogramiranje naplate poreznog duga ili zahtjev za otpis duga s osnove kamata i reprogram glavnice duga ili jednokratnu uplatu glavnice prema posebnom propisu, a o zahtjevu u trenutku isplate plaće, još nije odluleno");
       podplacCombo.addItem("8 - isplata primitka od kojeg se utvrdjuje drugi dohodak");
       podplacCombo.addItem("9 - isplata naknade plaće od strane poslodavca - naknada za bolovanje na teret HZZO-a");
       podplacCombo.addItem("10 - isplata mirovine ");
       podplacCombo.addItem("11 - isplata dohotka od osiguranja");
       podplacCombo.addItem("12 - isplata dohotka od kapitala ");
       podplacCombo.addItem("13 - isplata dohotka od posebne vrste imovine");
       podplacCombo.addItem("14 - isplata dohotka od imovinskih prava");
       podplacCombo.addItem("15 - isplata drugog dohotka koji ne podliježe obvezi isplate doprinosa  - autorski honorar ili isplata umirovljeniku");
       // Index 0 by default, so podplac is 0 unless the user picks another item.
       podplacCombo.setSelectedIndex(0);
       
       // p_poduzece must already be set when this runs; main assigns it before it builds the
       // frame.
       Cpodnos = new Tpodnos_Combo(w_sifpodizv,9,Fun.Str2Int(p_poduzece));


        JLabel l_brobrad = new JLabel(
        Fun.Convert("Broj obrade"));
        JLabel l_joppd = new JLabel(
        Fun.Convert("Broj joppd-a"));
        JLabel l_godobr = new JLabel(
        Fun.Convert("Godina obrade"));
        JLabel l_mjeobr = new JLabel(
        Fun.Convert("Mjesec obrade"));
        JLabel l_datobr = new JLabel(
        Fun.Convert("Datum obrade"));
        JLabel l_nazobr = new JLabel(
        Fun.Convert("Naziv obrade"));
        JLabel l_vrebod = new JLabel(
        Fun.Convert("Vrijednost boda"));
        JLabel l_fondsat = new JLabel(
        Fun.Convert("Fond sati"));
        JLabel l_vrstobr = new JLabel(
        Fun.Convert("Vrsta obrade"));
        JLabel l_minpla = new JLabel(
        Fun.Convert("Osnovni osobni odbitak"));
        JLabel l_akontapo = new JLabel(
        Fun.Convert("Post. por. akont."));
        JLabel l_obusta = new JLabel(
        Fun.Convert("Obračun obustava"));
        JLabel l_idoid = new JLabel(
        Fun.Convert("Vrsta korisnika prema načinu isplata plaća radnicima"));
        JLabel l_bezdop = new JLabel(
        Fun.Convert("Max. plaća za dop. MIO"));
    // Unlike the other labels, this text is not passed through Fun.Convert.
    JLabel l_podplac = new JLabel(
        "Podatak o plaći");
    JLabel l_sifpodizv = new JLabel(
        Fun.Convert("Podnositelj izvještaja"));
    JLabel l_vrizv = new JLabel(
        Fun.Convert("Vrsta izvještaja JOPPD"));
        // setLabelFor links each label to its field for accessibility and for label mnemonics.
        l_brobrad.setLabelFor(w_brobrad);
        l_joppd.setLabelFor(w_joppd);
        l_godobr.setLabelFor(w_godobr);
        l_mjeobr.setLabelFor(w_mjeobr);
        l_datobr.setLabelFor(w_datobr);
        l_nazobr.setLabelFor(w_nazobr);
        l_vrebod.setLabelFor(w_vrebod);
        l_fondsat.setLabelFor(w_fondsat);
        l_vrstobr.setLabelFor(w_vrstobr);
        l_minpla.setLabelFor(w_minpla);
        l_akontapo.setLabelFor(w_akontapo);
        l_obusta.setLabelFor(b_obusta);
        l_idoid.setLabelFor(w_idoid);
        l_bezdop.setLabelFor(w_bezdop);
        l_podplac.setLabelFor(podplacCombo);
        l_sifpodizv.setLabelFor(w_sifpodizv);
        l_vrizv.setLabelFor(w_vrizv);
        w_brobrad.setToolTipText(Fun.Convert("Broj obrade"));
        w_joppd.setToolTipText(Fun.Convert("Broj joppd-a"));
        w_godobr.setToolTipText(Fun.Convert("Godina obrade"));
        w_mjeobr.setToolTipText(Fun.Convert("Mjesec obrade"));
        w_datobr.setToolTipText(Fun.Convert("Datum obrade"));
        w_nazobr.setToolTipText(Fun.Convert("Naziv obrade"));
        w_vrebod.setToolTipText(Fun.Convert("Vrijednost boda"));
        w_fondsat.setToolTipText(Fun.Convert("Fond sati"));
        w_vrstobr.setToolTipText(Fun.Convert("Vrsta obrade"));
        w_minpla.setToolTipText(Fun.Convert("Osnovni osobni odbitak"));
        w_akontapo.setToolTipText(Fun.Convert("Post. por. akont."));
        b_obusta.setToolTipText(Fun.Convert("Obračun obustava"));
        w_idoid.setToolTipText(Fun.Convert("Vrsta korisnika prema načinu isplata plaća radnicima"));
        w_bezdop.setToolTipText(Fun.Convert("Max. plaća za dop. MIO"));
        w_sifpodizv.setToolTipText(Fun.Convert("Šifra podnositelja izvjesštaja"));
        w_vrizv.setToolTipText(Fun.Convert("Vrsta izvještaja JOPPD"));
        Cpodnos.setToolTipText(Fun.Convert("Podositelj izvještaja"));
        // Column counts set each field's preferred width in average character widths.
        w_brobrad.setColumns(3);
        w_joppd.setColumns(3);
        w_godobr.setColumns(3);
        w_datobr.setColumns(6);
        w_mjeobr.setColumns(2);
        w_nazobr.setColumns(20);
        w_vrebod.setColumns(5);
        w_fondsat.setColumns(5);
        w_vrstobr.setColumns(2);
        w_minpla.setColumns(5);
        w_akontapo.setColumns(5);
        w_idoid.setColumns(2);
        w_bezdop.setColumns(5);
        w_sifpodizv.setColumns(3);
        w_vrizv.setColumns(2);
        w_brobrad.requestFocus();
        //poruka
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        // Green is the default colour, for the success message; each check that fails switches it
        // to red.
        poruka.setForeground(Color.green.darker());

        //linija
        linija = new JLabel("_______________________________________________________________________");
        linija.setHorizontalAlignment(SwingConstants.CENTER);
        linija.setForeground(Color.black.darker());

 // Leaving the year field at 0 pulls focus back with a message. The check also requires the field
 // to be editable, so it stops once a counter read has locked the year.
 w_godobr.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                if(Integer.parseInt(w_godobr.getText().trim()) == 0 &&  w_godobr.isEditable()) {
                    w_godobr.requestFocus();
                    poruka.setForeground(Color.red);
     poruka.setText(Fun.Convert("Unos godine obrade je obavezan ! "));
                        return  ;
                    }
                    }
    });

         
        // Gaining focus on the run number is what triggers the counter read for the entered year.
        w_brobrad.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                // There is no return here, so citaj_broj still runs with year 0. If tbroj has no
                // row for that year, its own red message replaces this one.
                if(Integer.parseInt(w_godobr.getText().trim()) == 0 ) {
                    w_godobr.requestFocus();
                    poruka.setForeground(Color.red);
     poruka.setText(Fun.Convert("Unos godine obrade je obavezan ! "));
                    }
                // On success the number and year are both locked. The counters read for that year
                // then stay consistent with the year that ins_data and update_broj use later.
                // Example: a 700 counter of 15 shows 15 here.
                if(citaj_broj(w_godobr)){
                    w_brobrad.setValue(new Integer(insert_brojobr));
                    w_brobrad.setEditable(false);
                    w_godobr.setEditable(false);
                    w_datobr.requestFocus();
                    // Clears the earlier status text once the counters have loaded.
                    poruka.setText(Fun.Convert(" "));
                    }
                 else {
                    // On failure, citaj_broj has already set the red message, and both fields stay
                    // editable for another try.
                    w_godobr.requestFocus();
                    }
                    }
    });




/* --------------- Formatted Text Field Group --------------- */

// set up the panel for the group of labelled text fields

        JPanel textControlsPane = new JPanel();

/* --------------- Button Group --------------- */
        JButton wok = new JButton("OK");

        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp   = new JButton(Fun.Convert("Pomo}"));

        // The mnemonics let Alt+O, Alt+C and Alt+H press the buttons.
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);


       wok.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e) {

                        poruka.setText(" ");

                  // The && short-circuits, so ctrl_all and the insert are skipped when ctrl_godobr
                  // returns false, for example when the user answers no to its dialog. ctrl_all
                  // rereads both counters, so the numbers used below are fresh even if the focus
                  // path never ran.
                  if (ctrl_godobr() &&
                          ctrl_all()

                              )  {

                    try{
                  // With auto-commit off, the insert and both counter updates commit or roll back
                  // as one unit.
                  con.setAutoCommit(false);
                        // ins_data runs first, and && keeps update_broj from advancing the
                        // counters when the insert reports failure, such as an existing run with
                        // the same number.
                        if( ins_data() &&
                            update_broj()

                          ) {
                            con.commit();
                         } else {
                                // A false result is turned into an exception so it takes the same
                                // rollback path as an SQL error.
                                throw new Exception(" Greska kod dodavanja !!");
                       }
                        }  catch (Exception sqle) {
                            // Rolls back, restores auto-commit and shows the error. Any error
                            // inside this block is ignored.
                            try { //database exception
                            con.rollback();
                            con.setAutoCommit(true);
                            System.out.println("rollback");
                            Fun.ErrDialog(null,sqle.getLocalizedMessage()  );
                        } catch (Exception e1) {}
                        }
                         // Auto-commit is restored after a commit as well; the catch discards
                         // errors.
                         try {
                            con.setAutoCommit(true);}
                            catch (Exception e1) {}

     // Once validation has passed, the window closes and Od10p01.pomrefresh runs whether the
     // transaction committed or rolled back. When a check fails, the window stays open showing the
     // red message.
     frame.setVisible(false);
     frame.dispose();
         Od10p01.pomrefresh();
            }
             }
    });

        // clear_data only makes the fields editable again; it leaves their values as they are.
        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                clear_data();
            }
        });

        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent A) {
            // With helpDirectory left at "N/A", the path becomes N/A/Od10p01_1.pdf.
            String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
            try {
                Fun.run(ppp);
            } catch (Exception e) {
                e.printStackTrace();
            }
                }
        });


// Wraps the status label in a fixed 590 by 20 panel that the constraints center above the buttons.
JPanel por = new JPanel();
por.setLayout(new java.awt.GridLayout());
por.add(poruka);
por.setPreferredSize(new Dimension(590,20));



/* --------------- XmFormLayout Group --------------- */
        String[] constraints = {
                "l_godobr.top=form.top+10",
                "l_godobr.left=form.left+20",
                "w_godobr.top=l_godobr.top",
                "w_godobr.left=w_bezdop.left",
                "l_brobrad.top=l_godobr.bottom+10",
                "l_brobrad.left=form.left+20",
                "w_brobrad.top=l_brobrad.top",
                "w_brobrad.left=w_bezdop.left",
                "linija.top=l_brobrad.bottom+10",
                "linija.left=form.left+20",
                "linija.right=form.right-20",
                "l_datobr.top=linija.bottom+10",
                "l_datobr.left=form.left+20",
                "w_datobr.top=l_datobr.top",
                "w_datobr.left=w_bezdop.left",
                "l_vrebod.top=l_datobr.bottom+10",
                "l_vrebod.left=form.left+20",
                "w_vrebod.top=l_vrebod.top",
                "w_vrebod.left=w_bezdop.left",
                "l_nazobr.top=l_vrebod.bottom+10",
                "l_nazobr.left=form.left+20",
                "w_nazobr.top=l_nazobr.top",
                "w_nazobr.left=w_bezdop.left",
                "l_mjeobr.top=l_nazobr.bottom+10",
                "l_mjeobr.left=form.left+20",
                "w_mjeobr.top=l_mjeobr.top",
                "w_mjeobr.left=w_bezdop.left",
                "l_obusta.top=l_mjeobr.bottom+10",
                "l_obusta.left=form.left+20",
                "b_obusta.top=l_obusta.top",
                "b_obusta.left=w_bezdop.left",
                "l_fondsat.top=l_obusta.bottom+10",
                "l_fondsat.left=form.left+20",
                "w_fondsat.top=l_fondsat.top",
                "w_fondsat.left=w_bezdop.left",
                "l_vrstobr.top=l_fondsat.bottom+10",
                "l_vrstobr.left=form.left+20",
                "w_vrstobr.top=l_vrstobr.top",
                "w_vrstobr.left=w_bezdop.left",
                "l_minpla.top=l_vrstobr.bottom+10",
                "l_minpla.left=form.left+20",
                "w_minpla.top=l_minpla.top",
                "w_minpla.left=w_bezdop.left",
                "l_akontapo.top=l_minpla.bottom+10",
                "l_akontapo.left=form.left+20",
                "w_akontapo.top=l_akontapo.top",
                "w_akontapo.left=w_bezdop.left",
                "l_idoid.top=l_akontapo.bottom+10",
                "l_idoid.left=form.left+20",
                "w_idoid.top=l_idoid.top",
                "w_idoid.left=l_idoid.right+20",
                "l_bezdop.top=l_idoid.bottom+10",
                "l_bezdop.left=form.left+20",
                "w_bezdop.top=l_bezdop.top",
                "w_bezdop.left=l_bezdop.right+20",
                "l_podplac.top=l_bezdop.bottom+10",
                "l_podplac.left=form.left+20",
                "podplacCombo.top=l_podplac.top",
                "podplacCombo.left=w_bezdop.left",
                "podplacCombo.right=form.right-20",
                "l_sifpodizv.top=l_podplac.bottom+10",
                "l_sifpodizv.left=form.left+20",
                "w_sifpodizv.top=l_sifpodizv.top",
                "w_sifpodizv.left=w_bezdop.left",
                "Cpodnos.top=l_sifpodizv.top",
                "Cpodnos.left=w_sifpodizv.right+20",
                "l_vrizv.top=l_sifpodizv.bottom+10",
                "l_vrizv.left=form.left+20",
                "w_vrizv.top=l_vrizv.top",
                "w_vrizv.left=w_sifpodizv.left",
                "por.bottom=wcancel.top-4",
                "por.hcenter=form.hcenter",
                "wok.bottom=form.bottom-8",
                "wok.right=form.hcenter-50",
                "wcancel.bottom=wok.bottom",
                "wcancel.top=wok.top",
                "wcancel.left=wok.right+4",
                "whelp.bottom=wcancel.bottom",
                "whelp.top=wcancel.top",
                "whelp.left=wcancel.right+4",
        };
        // Each constraint names components by the keys later passed to add(name, component), so
        // the two must match exactly. Most input fields align their left edge with w_bezdop.left,
        // and w_bezdop sits 20 pixels right of its own label. That label therefore sets where the
        // input column starts.
        XmFormLayout   mfm    = new XmFormLayout(constraints); // Specify constraints
        mfm.setDebug(false); // Set to true to display a grid
        textControlsPane.setLayout(mfm);  // Set the layout
        // The preferred size is 300 by 300, while the frame itself is sized to 800 by 600.
        textControlsPane.setPreferredSize(new Dimension(300,300)) ;


/* --------------- Add items to panel --------------- */

        textControlsPane.add("l_godobr",l_godobr);
        // These keys must be the same strings that the constraints array uses.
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
        textControlsPane.add("b_obusta",b_obusta);
        textControlsPane.add("l_fondsat",l_fondsat);
        textControlsPane.add("w_fondsat",w_fondsat);
        textControlsPane.add("l_vrstobr",l_vrstobr);
        textControlsPane.add("w_vrstobr",w_vrstobr);
        textControlsPane.add("l_minpla",l_minpla);
        textControlsPane.add("w_minpla",w_minpla);
        textControlsPane.add("l_akontapo",l_akontapo);
        textControlsPane.add("w_akontapo",w_akontapo);
        textControlsPane.add("l_idoid",l_idoid);
        textControlsPane.add("w_idoid",w_idoid);
        textControlsPane.add("l_bezdop",l_bezdop);
        textControlsPane.add("w_bezdop",w_bezdop);
        textControlsPane.add("l_podplac",l_podplac);
        textControlsPane.add("podplacCombo",podplacCombo);
        textControlsPane.add("l_sifpodizv",l_sifpodizv);
        textControlsPane.add("w_sifpodizv",w_sifpodizv);
        textControlsPane.add("Cpodnos",Cpodnos);
        textControlsPane.add("l_vrizv",l_vrizv);
        textControlsPane.add("w_vrizv",w_vrizv);
        textControlsPane.add("por",por);
        textControlsPane.add("wcancel",wcancel);
        textControlsPane.add("whelp",whelp);
        textControlsPane.add("wok",wok);

        // The panel replaces the frame's content pane, so the XmFormLayout lays out every
        // component.
        setContentPane(textControlsPane);
} // finish up constructor Od10p01_1





// Clear


    
 private boolean clear_data() {

    // Unlocks every field, including the year and run number that were locked after a counter
    // read. When w_brobrad gains focus again, the counters are read afresh.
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
    w_akontapo.setEditable(true);
    w_idoid.setEditable(true);
    w_bezdop.setEditable(true);
    w_sifpodizv.setEditable(true);
    w_vrizv.setEditable(true);
    // Always returns true.
    return true;
    }

 /**
  * Checks run in a fixed order and stop at the first failure, which focuses the field and shows a
  * red message. The counters are reread first, so a previous run that is still open blocks the
  * entry before any field is checked.
  */
 private boolean ctrl_all() {

      if(citaj_broj(w_godobr) == false) {
          return false;
          }

     // A value of exactly zero counts as missing.
     if(MyDouble.parseDouble(w_vrebod.getText().trim()) == 0) {
         w_vrebod.requestFocus();
         poruka.setForeground(Color.red);
     poruka.setText(Fun.Convert("Unos vrijednosti boda obavezan ! "));
        return false ;
    }

     // The trim strips the mask's placeholder padding, so a field holding only spaces counts as
     // empty.
     if(w_nazobr.getText().trim().compareTo("") == 0) {
     w_nazobr.requestFocus();
     poruka.setForeground(Color.red);
     poruka.setText(Fun.Convert("Unos naziva obrade je obavezan ! "));
        return false ;
     }




    // Month 13 or 0 fails; 1 through 12 pass.
    if((Integer.parseInt(w_mjeobr.getText().trim()) <  1) ||
       (Integer.parseInt(w_mjeobr.getText().trim()) > 12) ){
                    w_mjeobr.requestFocus();
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Mjesec obrade mo\u01de biti od 1 - 12 ! "));
                        return  false  ;
    }


    // Only a value of exactly 0 is rejected here; the same applies to the two checks that follow.
    if(Integer.parseInt(w_fondsat.getText().trim()) == 0) {
    w_fondsat.requestFocus();
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("Unos fonda sati je obavezan ! "));
        return false ;
    }

     if(Integer.parseInt(w_vrstobr.getText().trim()) == 0) {
     w_vrstobr.requestFocus();
     poruka.setForeground(Color.red);
     poruka.setText(Fun.Convert("Unos vrste obrade je obavezan ! "));
        return false ;
     }



     if(Integer.parseInt(w_idoid.getText().trim()) == 0) {
     w_idoid.requestFocus();
     poruka.setForeground(Color.red);
     poruka.setText(Fun.Convert("Unos  obavezan ! "));
        return false ;
     }

    
    // Only 1 and 3 pass; for example, 2 fails.
    if(!(Integer.parseInt(w_vrizv.getText().trim()) == 1) 
     &&   !(Integer.parseInt(w_vrizv.getText().trim()) == 3)
            ){
                    w_vrizv.requestFocus();
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Može samo 1 – Podnosi se izvorno izvješće ,  3 – Dopuna/ispravak podataka na izvorno izvješće "));
                        return  false  ;
    }
    
    // Any value from 1 to 9 passes; 0 or 10 fails.
    if((Integer.parseInt(w_sifpodizv.getText().trim()) <  1) ||
       (Integer.parseInt(w_sifpodizv.getText().trim()) > 9) ){
                    w_sifpodizv.requestFocus();
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Šifra podnositelja izvješća može biti između u intervalu od 1 do 9"));
                        return  false  ;
    }


    return true;
    }

    /**
     * Prepares a 20-column insert, then refuses when tparmobr already holds a row for this company
     * and insert_brojobr. The setter indices below must follow the column order in the SQL. Any
     * exception is printed and reported as false, which makes the OK handler roll back.
     */
    private boolean ins_data() {
    try {
        PreparedStatement stmt = con.prepareStatement(
        "insert into tparmobr ( poduzece ,  brobrad  ,  godobr   ,  mjeobr   ,  datobr   ,  nazobr   ,  vrebod   ,  statobr  ,  fondsat  ,  vrstobr  ,  minpla   ,  akontapo ,  obusta   ,  idoid    ,  bezdop   ,  podplac , sifvrpri ,  vrizv ,  sifpodizv,  brjoppd   ) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");


/* ---------------------------------------- select rekord------------------------------------ */

    String  sql =
     "select * from tparmobr where      poduzece = ?"+       
     " and  brobrad   = ?" ;  
    
 // w_obusta starts at 1, so only an unchecked box changes the stored value, to 2.
 if (b_obusta.isSelected() == false) {
  w_obusta = 2;
 }

PreparedStatement stmt_read = con.prepareStatement(sql);
stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
stmt_read.setInt(2, insert_brojobr);
ResultSet rs = stmt_read.executeQuery ();

// A matching row means this run number is already used; returning false here makes the caller roll
// back, so the counters are not advanced.
if (rs.next()) {
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("OBRADA VEĆ POSTOJI !! "));
   stmt_read.close();
   return false;
 }
/* ---------------------------------------- end rekord------------------------------------ */

        stmt.setInt(1, Integer.parseInt(p_poduzece));
        // The run number comes from the counter read, not from the field text.
        stmt.setInt(2,    insert_brojobr);
        stmt.setInt(3, Integer.parseInt(w_godobr.getText().trim()));
        stmt.setInt(4, Integer.parseInt(w_mjeobr.getText().trim()));

    // dd/MM/yyyy -> yyyy-MM-dd for java.sql.Date
    try {
        // Characters 0-1 are taken as the day, 3-4 as the month and 6 onward as the year. They are
        // rebuilt as year-month-day, the form java.sql.Date.valueOf requires.
        String  ddd = w_datobr.getText();
        String dday    = ddd.substring(0, 2);
        String dmonth  = ddd.substring(3, 5);
        String dyear   = ddd.substring(6);
        String novi_datum = "" + dyear + "-" + dmonth + "-" + dday;;
        java.sql.Date rrr = java.sql.Date.valueOf(novi_datum);
        stmt.setDate(5,rrr);
        } catch (Exception sqlf) {
        // On a parse failure the exception is only printed, and parameter 5 is left unbound.
        System.out.println(sqlf);
        }
        stmt.setString(6,w_nazobr.getText().trim());
        stmt.setDouble(7, MyDouble.parseDouble(w_vrebod.getText().trim()) );
        // Every new run is stored with statobr 0. citaj_broj treats 0 on the previous run as not
        // closed, so no later run can be added until this value changes.
        stmt.setInt(8, 0);
        stmt.setInt(9, Integer.parseInt(w_fondsat.getText().trim()));
        stmt.setInt(10, Integer.parseInt(w_vrstobr.getText().trim()));
        stmt.setDouble(11, MyDouble.parseDouble(w_minpla.getText().trim()) );
        stmt.setDouble(12, MyDouble.parseDouble(w_akontapo.getText().trim()) );
        stmt.setInt(13,  w_obusta );
        stmt.setInt(14, Integer.parseInt(w_idoid.getText().trim()));
        stmt.setDouble(15, MyDouble.parseDouble(w_bezdop.getText().trim()) );
        // Stores the combo index, which equals the leading number of the chosen item.
        stmt.setInt(16, podplacCombo.getSelectedIndex());
        // sifvrpri is always stored as 0.
        stmt.setInt(17, 0);
        stmt.setInt(18, Integer.parseInt(w_vrizv.getText().trim()));
        stmt.setInt(19, Integer.parseInt(w_sifpodizv.getText().trim()));
        // brjoppd takes the 710 counter value read by citaj_broj.
        stmt.setInt(20, joppd_broj);
            stmt.executeUpdate();
            stmt.close();
            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci dodani");
            stmt_read.close();
    return true;
    }
    catch (Exception sqle) {  //database exception
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
    }
    }

// ====================================

    private boolean citaj_broj(final JFormattedTextField w_godobr) {
    try { 
     String  sql =
     "select broj "+
     "         from tbroj "+
     "        where poduzece  = ?"+
     "   and  godina    = ?" +
     "   and  oj        =  0 " +        
     "   and  sifdok    =  700 " ; 
    
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
        stmt_read.setInt(2, Integer.parseInt(w_godobr.getText().trim()));
        ResultSet rs = stmt_read.executeQuery ();

        if(rs.next()) {
                       // The broj column is read as a string and parsed, so it must hold an
                       // integer.
                       insert_brojobr = Integer.parseInt(rs.getString("broj"));
                       rs.close();
                        stmt_read.close();
            }       else {
                       poruka.setForeground(Color.red);
                       poruka.setText(Fun.Convert("Broj 700 misteriozno nestao :)) "));
                       rs.close();
                       stmt_read.close();
                       return false;
                       }
        

/* ---------------------------------------- select rekord------------------------------------ */

    sql =
     "select *          " +
     "from tparmobr        " +
     "where poduzece  = ?"+
     "   and brobrad  = ?" ;
    
 stmt_read = con.prepareStatement(sql);
 stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
 // Looks up the previous run: with a counter of 15, run 14 is checked. When no such row exists, as
 // for a first run, the check passes.
 stmt_read.setInt(2, insert_brojobr - 1);
 rs = stmt_read.executeQuery ();

if (rs.next()) {
    // statobr 0 on the previous run stops the entry and moves focus to the month field.
    if(Integer.parseInt(rs.getString("statobr")) == 0){
    w_mjeobr.requestFocus();
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("Zadnja obrada nije zaključena !!"));
        return false;
        }
       
 }
                        
                        rs.close();
                        stmt_read.close();
/* ---------------------------------------- end rekord------------------------------------ */

    sql =
     "select broj          " +
     "         from tbroj        " +
     "where poduzece  = ?"+
     "   and  godina    = ?" +
     "   and  oj        =  0 " +        
     "   and  sifdok    =  710 " ; 
    
        stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
        stmt_read.setInt(2, Integer.parseInt(w_godobr.getText().trim()));
        rs = stmt_read.executeQuery ();
        if(rs.next()) {
                       joppd_broj = Integer.parseInt(rs.getString("broj"));
                       rs.close();
                        stmt_read.close();
            }       else {
                       poruka.setForeground(Color.red);
                       poruka.setText(Fun.Convert("Broj 710 misteriozno nestao :)) "));
                       rs.close();
                       stmt_read.close();
                       return false;
                       }
    return true;
    }
    
    catch (Exception sqle) {  //database exception
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
        }
 }  // finish up
        
// ====================================

private boolean ctrl_godobr() {
    try { 
     int kolicina = 0; 
     String  sql =
     "select count(*) as kolicina     " +
        "from tgodobrpor_od       " +
        "where poduzece  = ?"+
        "   and  godina    = ?" ;
    
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
        stmt_read.setInt(2, Integer.parseInt(w_godobr.getText().trim()));
        ResultSet rs = stmt_read.executeQuery ();

        if(rs.next()) {
                       // The count is read with Fun.myGetInt under the alias kolicina given in the
                       // query.
                       kolicina = Fun.myGetInt(rs, "kolicina");
                       rs.close();
                       stmt_read.close();
            }       else {
                       rs.close();
                       stmt_read.close();
                       return true ;
                       }
        if(kolicina > 0) {
                if(Fun.DaNeDialog(null, "\nGODIŠNJA OBRADA POREZA JE PROŠLA - ŽELITE LI STVARNO NASTAVITI ? \n DA "+
                                "NE BI POSLIJE BILO 'NISAM ZNAO-LA !!! \n " +
                           "\n " ) == true ) 
                        {
                                Fun.MyDebug("----trueeeeeeeeeee");
                                return true ;
                    } else {
                        Fun.MyDebug("----falssssseeeeeeeeeee");
                        return false;
                    }
         } else {
             return true ;
             }
}
    
    catch (Exception sqle) {  //database exception
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
        }
 }

/**
 * Writes insert_brojobr+1 into the 700 counter and joppd_broj+1 into the 710 counter for this
 * company and year. For example, values read as 15 and 4 become 16 and 5. The new values come from
 * the last citaj_broj read, not from arithmetic in SQL. The method runs inside the OK handler's
 * transaction, which commits or rolls it back.
 */
private boolean update_broj() {
    try {  
    PreparedStatement stmt = con.prepareStatement(
      "update tbroj         " +
      "set broj = ?      " +
      "where poduzece  = ?"+
      "   and  godina    = ?" +
      "   and  oj        =  0 " +        
      "   and  sifdok    =  700 " ) ; 
     
      stmt.setInt(1, insert_brojobr + 1);
      stmt.setInt(2, Integer.parseInt(p_poduzece.trim()));
      stmt.setInt(3, Integer.parseInt(w_godobr.getText().trim()));
            stmt.executeUpdate();
             stmt.close();
             stmt = con.prepareStatement(
      "update tbroj         " +
      "set broj = ?      " +
      "where poduzece  = ?"+
      "   and  godina    = ?" +
      "   and  oj        =  0 " +        
      "   and  sifdok    =  710 ") ; 
      stmt.setInt(1, joppd_broj + 1);
      stmt.setInt(2, Integer.parseInt(p_poduzece.trim()));
      stmt.setInt(3, Integer.parseInt(w_godobr.getText().trim()));
       stmt.executeUpdate();
             return true ;
    } catch (Exception sqle) {  //database exception
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
        }

}





 
/**
 * All seven arguments are required: with fewer, args[n] throws ArrayIndexOutOfBoundsException
 * before any window appears.
 */
public static void main(String[] args) throws java.text.ParseException {


            p_poduzece  =args[0];
            p_nivo      =args[1];
            p_skladiste =args[2];
            p_trgovina  =args[3];
            p_godina    =args[4];
            p_status    =args[5];
            p_operater  =args[6];

        // Requests look-and-feel window decorations for every JFrame created afterwards.
        JFrame.setDefaultLookAndFeelDecorated(true);

        // Loads the settings store. A failure is only printed, and the reads below still run.
        try {IniXml.IniXml();}
        catch (Exception ep) {ep.printStackTrace();}
            helpDirectory = IniXml.opcije.get("helpDirectory", "N/A") ;
            databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A") ;
            pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A") ;
            acrobatpath = IniXml.opcije.get("acrobatpath", "N/A") ;
            dbDriver = IniXml.opcije.get("dbDriver", "N/A") ;
            dbUrl = IniXml.opcije.get("dbUrl", "N/A") ;
            dbUser = IniXml.opcije.get("dbUser", "N/A") ;
            dbPassword = IniXml.opcije.get("dbPassword", "N/A") ;
 try {
        String databaseDriverName = dbDriver;
        // Loads the driver class by name and then opens the connection. On failure the error is
        // printed, con stays null, and the window is still built.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        }
            catch (Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            }

//Create and set up the window.
         frame = new Od10p01_1();

        //Add a window listner to be notified of the window closing
        frame.addWindowListener(new WindowAdapter() {
            // Closing the window closes the shared connection; errors are printed.
            public void windowClosing(WindowEvent e) {
                     try {
                     con.close();
                            }
                        catch (Exception sqle){
                        sqle.printStackTrace();
                        System.out.println(sqle.getMessage());
                        }
            }
        });
//Display the window.
                frame.setVisible(true);
  }
}
