/*
 * Builds a Swing dialog where the user enters from/to ranges for columns t1.sifart, t1.z,
 * t1.brrac, t1.sifkasa, t1.datz, t1.oper and t1.vrijednost, plus a comma list for t2.ambalaza, and
 * turns them into an SQL condition fragment. The static main constructs the frame and then calls
 * main_1, which loads settings through IniXml, opens a JDBC connection that the window listeners
 * close, and shows the frame. On Ok, the fragment is written into the caller's w_filter field and
 * a readable summary into w_naziv, then Mp35p01.pomrefresh runs and the frame is disposed. The
 * Artikli button opens Mp25p01_art and hands it the article field held in the shared static
 * p_artikal.
 */
package hr.obradex.mpvp.mp35p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tporez_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * All behaviour lives in anonymous listeners built by the constructor; the class-level
 * actionPerformed is empty.
 */
public class Mp35p01_1 extends MyJFrame implements ActionListener {
               //    Strings read from ini file

    public String w_prghelp = "Mp35p01_1";
    /**
     * Filled by main_1 from IniXml.opcije, where the second argument of get is the fallback, so a
     * missing key leaves "N/A" here.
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
     * Opened in main_1 and closed by the window listeners; no method here runs a statement on it.
     */
    public Connection con;
    public String naziv_cjenika = "Rekapitulacija primki";
    /**
     * The constructor builds the date fields with this value before main_1 replaces it from the
     * ini, so the fields always use dd/MM/yyyy, which the Ok handler's fixed substring positions
     * rely on.
     */
    public String dateFormat = "dd/MM/yyyy";
    /**
     * Static and assigned only in main_1; the Ok handler hides and disposes the frame through it,
     * so it must be set before Ok is pressed.
     */
    public static JFrame frame;
    /**
     * Both the constructor and main_1 copy these from args[0] to args[6], so args needs at least
     * seven entries; the Artikli handler passes them on.
     */
    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";
    public String w_filter = "";
    public String w_naziv = "";

    /**
     * Red message label; the Artikli handler resets it to a blank after the chooser opens.
     */
    protected JLabel poruka;
    public String werrmsg = " ";
    /**
     * Each od/do pair bounds one BETWEEN clause; defaults span the full range so an untouched pair
     * does not narrow the result.
     */
    public JFormattedTextField w_sifartod;

    public JFormattedTextField w_sifartdo;
    public JFormattedTextField w_zod;
    public JFormattedTextField w_zdo;
    public JFormattedTextField w_racod;
    public JFormattedTextField w_racdo;
    public JFormattedTextField w_kasaod;
    public JFormattedTextField w_kasado;

    public JFormattedTextField w_datumod;
    public JFormattedTextField w_datumdo;
    public JFormattedTextField w_iznosod;
    public JFormattedTextField w_iznosdo;
    public JFormattedTextField w_operod;
    public JFormattedTextField w_operdo;

    /**
     * Comma-separated marks for the t2.ambalaza IN list, normalised by sqlInList.
     */
    public JFormattedTextField w_uvjet;

    public final JButton wartikli;
    PreparedStatement stmt1;

    public Tporez_Combo Csifporod;
    public Tporez_Combo Csifpordo;

    /**
     * Static: the article field that most recently lost focus, either w_sifartod or w_sifartdo;
     * null until one of them has lost focus.
     */
    public static JComponent p_artikal;

    /**
     * w_filter and w_naziv belong to the caller and are captured by the Ok handler as outputs;
     * ParseException comes from the MaskFormatter pattern.
     */
    public Mp35p01_1(JFormattedTextField w_filter, String[] args, JFormattedTextField w_naziv) throws ParseException {

        super.setTitle("Selektiranje podataka za prikaz");
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

        // Integer-only patterns with no grouping, so committed text such as 123 parses back to a
        // whole number.
        DecimalFormat f_sifart = new DecimalFormat("########0");
        DecimalFormat f_sifrogr = new DecimalFormat("#####0");
        DecimalFormat f_sifkasa = new DecimalFormat("###0");
        w_sifartod = new JFormattedTextField(f_sifart);
        w_sifartdo = new JFormattedTextField(f_sifart);
        w_zod = new JFormattedTextField(f_sifrogr);
        w_zdo = new JFormattedTextField(f_sifrogr);
        w_racod = new JFormattedTextField(f_sifrogr);
        w_racdo = new JFormattedTextField(f_sifrogr);
        w_kasaod = new JFormattedTextField(f_sifkasa);
        w_kasado = new JFormattedTextField(f_sifkasa);

        w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));

        // Defaults cover the widest span each pattern shows, for example articles 0 to 999999999
        // and registers 0 to 9999.
        w_sifartod.setValue(new Integer(0));
        w_sifartdo.setValue(new Integer(999999999));
        w_zod.setValue(new Integer(0));
        w_zdo.setValue(new Integer(999999));
        w_kasaod.setValue(new Integer(0));
        w_kasado.setValue(new Integer(9999));
        w_racod.setValue(new Integer(0));
        w_racdo.setValue(new Integer(999999));
        w_datumod.setValue(new Date());
        w_datumdo.setValue(new Date());

        // Derives the start date as 1 January of the current year: it begins from today's date in
        // w_datumdo, sets day 1 and month 0 (January) and keeps the year and time of day.
        GregorianCalendar dod = new GregorianCalendar();

        dod.setTime((Date) w_datumdo.getValue());
        dod.set(GregorianCalendar.DAY_OF_MONTH, 1);
        dod.set(GregorianCalendar.MONTH, 0);

        Date odset = new Date();
        odset.setTime(dod.getTimeInMillis());
        w_datumod.setValue(odset);

        // Every visible text is passed through Fun.Convert before display.
        JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
        JLabel w_sifartdoLabel = new JLabel(Fun.Convert(" do "));
        JLabel w_zodLabel = new JLabel(Fun.Convert("Od Z-a "));
        JLabel w_zdoLabel = new JLabel(Fun.Convert(" do "));
        JLabel w_racodLabel = new JLabel(Fun.Convert("Od ra~una "));
        JLabel w_racdoLabel = new JLabel(Fun.Convert(" do "));
        JLabel w_kasaodLabel = new JLabel(Fun.Convert("Od kase "));
        JLabel w_kasadoLabel = new JLabel(Fun.Convert(" do "));

        JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
        JLabel w_datumdoLabel = new JLabel(Fun.Convert(" do "));

        w_sifartodLabel.setLabelFor(w_sifartod);
        w_sifartdoLabel.setLabelFor(w_sifartdo);
        w_zodLabel.setLabelFor(w_zod);
        w_zdoLabel.setLabelFor(w_zdo);
        w_racodLabel.setLabelFor(w_racod);
        w_racdoLabel.setLabelFor(w_racdo);
        w_kasaodLabel.setLabelFor(w_kasaod);
        w_kasadoLabel.setLabelFor(w_kasado);

        w_datumodLabel.setLabelFor(w_datumod);
        w_datumdoLabel.setLabelFor(w_datumdo);

        w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
        w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
        w_zod.setToolTipText(Fun.Convert("Od kojeg Z-a prikazati podatke"));
        w_zdo.setToolTipText(Fun.Convert("Do kojeg Z-a prikazati podatke"));
        w_racod.setToolTipText(Fun.Convert("Od kojeg ra~una prikazati podatke"));
        w_racdo.setToolTipText(Fun.Convert("Do kojeg ra~una prikazati podatke"));
        w_kasaod.setToolTipText(Fun.Convert("Od koje kase prikazati podatke"));
        w_kasado.setToolTipText(Fun.Convert("Do koje kase prikazati podatke"));

        w_datumod.setToolTipText(Fun.Convert("Datum cijene od koje se lista "));
        w_datumdo.setToolTipText(Fun.Convert("Datum cijene do koje se lista "));

        w_sifartod.setColumns(5);
        w_sifartdo.setColumns(5);
        w_zod.setColumns(4);
        w_zdo.setColumns(4);
        w_racod.setColumns(4);
        w_racdo.setColumns(4);
        w_kasaod.setColumns(4);
        w_kasado.setColumns(4);

        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);

        DecimalFormat f_iznos = new DecimalFormat("#######0.00");
        w_iznosod = new JFormattedTextField(f_iznos);
        w_iznosdo = new JFormattedTextField(f_iznos);
        // Default amount span -9999999.00 to 9999999.00; the handler reads the text, not the
        // value, and parses it with MyDouble.
        w_iznosod.setValue(new Double(-9999999.00));
        w_iznosdo.setValue(new Double(9999999.00));
        w_iznosod.setHorizontalAlignment(JLabel.RIGHT);
        w_iznosdo.setHorizontalAlignment(JLabel.RIGHT);
        JLabel l_iznosod = new JLabel(Fun.Convert("Od "));
        JLabel l_iznosdo = new JLabel(Fun.Convert("do "));

        w_iznosod.setColumns(8);
        w_iznosdo.setColumns(8);

        DecimalFormat f_oper = new DecimalFormat("###0");
        w_operod = new JFormattedTextField(f_oper);
        w_operdo = new JFormattedTextField(f_oper);
        // Holds Doubles although the pattern shows no decimals; only the displayed text, for
        // example 9999, reaches the filter.
        w_operod.setValue(new Double(0.00));
        w_operdo.setValue(new Double(9999.00));
        w_operod.setHorizontalAlignment(JLabel.RIGHT);
        w_operdo.setHorizontalAlignment(JLabel.RIGHT);
        JLabel l_operod = new JLabel(Fun.Convert("Oper "));
        JLabel l_operdo = new JLabel(Fun.Convert("do "));

        w_operod.setColumns(3);
        w_operdo.setColumns(3);

        // Thirty '*' characters accept any character and cap the entry at thirty; the default
        // keeps the quotes as they appear in an SQL list.
        MaskFormatter f_naziv = new MaskFormatter("******************************");
        w_uvjet = new JFormattedTextField(f_naziv);

        w_uvjet.setValue(new String("'R'"));
        JLabel l_uvjet = new JLabel(Fun.Convert("Oznaka artikla in ( "));
        w_uvjet.setToolTipText(Fun.Convert("Može in( 'R' ,'A' , 'U') "));

        w_uvjet.setColumns(20);

        // The blank text gives the label an initial preferred width before any message is set.
        poruka = new JLabel("                                 ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        // Whichever article field loses focus is recorded, so clicking Artikli right after editing
        // one targets that field.
        w_sifartod.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                p_artikal = w_sifartod;
            } //end focusLost
        });
        w_sifartdo.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                p_artikal = w_sifartdo;
            } //end focusLost
        });

        // Four-column grid: od label, od field, do label, do field, on rows 0 to 4 and 6 to 8; row
        // 5 holds no component and takes no height.
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        // One constraints object is reused; setConstraints copies it, so later edits affect only
        // components registered afterwards, while left and top insets of 5 carry to every cell.
        c.insets.left = 5;

        textControlsPane.setLayout(gridbag);

        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;

        c.insets.top = 5;

        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifartodLabel, c);
        textControlsPane.add(w_sifartodLabel);
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifartod, c);
        textControlsPane.add(w_sifartod);

        c.gridx = 2;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifartdoLabel, c);
        textControlsPane.add(w_sifartdoLabel);
        c.gridx = 3;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifartdo, c);
        textControlsPane.add(w_sifartdo);

        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_zodLabel, c);
        textControlsPane.add(w_zodLabel);
        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_zod, c);
        textControlsPane.add(w_zod);
        c.gridx = 2;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_zdoLabel, c);
        textControlsPane.add(w_zdoLabel);
        c.gridx = 3;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_zdo, c);
        textControlsPane.add(w_zdo);

        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_racodLabel, c);
        textControlsPane.add(w_racodLabel);
        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_racod, c);
        textControlsPane.add(w_racod);
        c.gridx = 2;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_racdoLabel, c);
        textControlsPane.add(w_racdoLabel);
        c.gridx = 3;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_racdo, c);
        textControlsPane.add(w_racdo);

        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_kasaodLabel, c);
        textControlsPane.add(w_kasaodLabel);
        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_kasaod, c);
        textControlsPane.add(w_kasaod);
        c.gridx = 2;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_kasadoLabel, c);
        textControlsPane.add(w_kasadoLabel);
        c.gridx = 3;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_kasado, c);
        textControlsPane.add(w_kasado);

        c.gridx = 0;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumodLabel, c);
        textControlsPane.add(w_datumodLabel);
        c.gridx = 1;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumod, c);
        textControlsPane.add(w_datumod);
        c.gridx = 2;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumdoLabel, c);
        textControlsPane.add(w_datumdoLabel);
        c.gridx = 3;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumdo, c);
        textControlsPane.add(w_datumdo);

        c.gridx = 0;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_iznosod, c);
        textControlsPane.add(l_iznosod);
        c.gridx = 1;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_iznosod, c);
        textControlsPane.add(w_iznosod);
        c.gridx = 2;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_iznosdo, c);
        textControlsPane.add(l_iznosdo);
        c.gridx = 3;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_iznosdo, c);
        textControlsPane.add(w_iznosdo);

        c.gridx = 0;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_operod, c);
        textControlsPane.add(l_operod);
        c.gridx = 1;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_operod, c);
        textControlsPane.add(w_operod);
        c.gridx = 2;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_operdo, c);
        textControlsPane.add(l_operdo);
        c.gridx = 3;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_operdo, c);
        textControlsPane.add(w_operdo);

        c.gridx = 0;
        c.gridy = 8;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_uvjet, c);
        textControlsPane.add(l_uvjet);
        c.gridx = 1;
        c.gridy = 8;
        // The mark field spans columns 1 to 3 because its list is wider than a single numeric
        // field.
        c.gridwidth = 3;
        c.gridheight = 1;
        gridbag.setConstraints(w_uvjet, c);
        textControlsPane.add(w_uvjet);

        // REMAINDER width with CENTER anchor lets the message stretch across the grid on row 8.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 8;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

        textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
                BorderFactory.createEmptyBorder(5, 5, 5, 5)));

        // Vertical box that stacks the grid above the button row in the content pane.
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);

        leftPane.add(textControlsPane);

        JPanel p = new JPanel();
        JButton wok = new JButton("Ok");

        wartikli = new JButton("Artikli");

        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));
        whelp.setMnemonic(KeyEvent.VK_H);
        wartikli.setMnemonic(KeyEvent.VK_A);
        wok.setMnemonic(KeyEvent.VK_O);

        // Builds the nine-entry argument array: entries 0 to 5 from the p_ fields, 6 the operator,
        // 7 and 8 "0", and passes p_artikal, the article field last left; errors are only printed.
        wartikli.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                String[] par = { "", "", "", "", "", "", "", "", "" };

                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Mp30p01_1";
                try {
                    par[6] = p_operater;
                    par[7] = "0";
                    par[8] = "0";
                    new Mp25p01_art(par, p_artikal);
                    Mp25p01_art.main(par, p_artikal);

                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" "));

                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });

        // Ok handler: converts dates, builds the filter and summary, refreshes the caller, then
        // closes this frame; any exception stops the remaining steps and keeps the frame open.
        wok.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                try {

                    String novi_datum = "";
                    String novi_datum1 = "";
                    String ddd = "";
                    String dday = "";
                    String dmonth = "";
                    String dyear = "";

                    String ddd1 = "";
                    String dday1 = "";
                    String dmonth1 = "";
                    String dyear1 = "";

                    // Reorders dd/MM/yyyy text into yyyy-MM-dd by fixed positions, so "DD/MM/YYYY"
                    // becomes "YYYY-MM-DD"; text too short throws, the catch keeps parts already
                    // set, and novi_datum stays empty, giving an empty quoted literal in the
                    // filter.
                    try {
                        ddd = w_datumod.getText();
                        dday = ddd.substring(0, 2);
                        dmonth = ddd.substring(3, 5);
                        dyear = ddd.substring(6);
                        novi_datum = dyear + "-" + dmonth + "-" + dday;

                    } catch (Exception e1) {
                    }
                    ;

                    try {
                        ddd1 = w_datumdo.getText();
                        dday1 = ddd1.substring(0, 2);
                        dmonth1 = ddd1.substring(3, 5);
                        dyear1 = ddd1.substring(6);
                        novi_datum1 = dyear1 + "-" + dmonth1 + "-" + dday1;
                    } catch (Exception e1) {
                    }
                    ;

                    // The fragment starts with " and " so the caller can append it to an existing
                    // WHERE. sqlNumber commits each numeric field first; unparseable text throws
                    // ParseException, and the outer catch leaves w_filter unchanged. Dates and
                    // operator text are quoted through sqlLiteral, amounts are parsed and written
                    // between quotes, and marks go through sqlInList.
                    w_filter.setValue(" and t1.sifart  between " + sqlNumber(w_sifartod) + " and    "
                            + sqlNumber(w_sifartdo) + " and t1.z       between " + sqlNumber(w_zod)
                            + " and  " + sqlNumber(w_zdo) + " and t1.brrac   between " + sqlNumber(w_racod)
                            + " and  " + sqlNumber(w_racdo) + " and t1.sifkasa between "
                            + sqlNumber(w_kasaod) + " and  " + sqlNumber(w_kasado)
                            + " and t1.datz between " + sqlLiteral(novi_datum) + " and  " + sqlLiteral(novi_datum1)
                            + " and t1.oper between " + sqlLiteral(w_operod.getText()) + " and  " + sqlLiteral(w_operdo.getText())
                            + " and t1.vrijednost between '"
                            + MyDouble.parseDouble(w_iznosod.getText().trim()) + "' and  '"
                            + MyDouble.parseDouble(w_iznosdo.getText().trim()) + "'" + " and t2.ambalaza in ("
                            + sqlInList(w_uvjet.getText().trim()) + ")");

                    // The summary uses the trimmed raw text and the date parts in dd.MM.yyyy
                    // order, with two line breaks splitting it into three lines.
                    w_naziv.setValue(
                            " Od artikla " + w_sifartod.getText().trim() + " do " + w_sifartdo.getText().trim()
                                    + " , od Z-a " + w_zod.getText().trim() + " do " + w_zdo.getText().trim()
                                    + " , od racuna " + w_racod.getText().trim() + " do " + w_racdo.getText().trim()
                                    + "\n" + " , od kase " + w_kasaod.getText().trim() + " do "
                                    + w_kasado.getText().trim() + " , od datuma " + dday + "." + dmonth + "." + dyear
                                    + " do " + dday1 + "." + dmonth1 + "." + dyear1 + "\n" + " , od operatera "
                                    + w_operod.getText().trim() + " do " + w_operdo.getText().trim()
                                    + " , od iznosa " + MyDouble.parseDouble(w_iznosod.getText().trim()) + " do "
                                    + MyDouble.parseDouble(w_iznosdo.getText().trim()) + " Oznaka artikla =  "
                                    + w_uvjet.getText().trim());

                    // Runs only after both caller fields have been set.
                    Mp35p01.pomrefresh();

                    // Disposing fires windowClosed, whose listener closes con.
                    frame.setVisible(false);
                    frame.dispose();

                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });

        wcancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
            }
        });

        // Builds helpDirectory + "/Mp35p01_1.pdf" and hands it to Fun.run; failures are only
        // printed.
        whelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent A) {
                String[] ppp = new String[1];

                ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
                try {
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Buttons are laid out left to right in the order added: Ok, Artikli, Pomoć.
        p.add(wok);
        p.add(wartikli);
        p.add(whelp);
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);

        // Content pane stacks the input grid above the button row.
        setContentPane(contentPane);

    }

    /**
     * Satisfies ActionListener; this frame is not registered on any component here, so nothing in
     * this code calls it.
     */
    public void actionPerformed(ActionEvent e) {
    }

    /**
     * Doubles backslashes and single quotes, then wraps the result in quotes: O'Brien becomes
     * 'O''Brien'.
     */
    private static String sqlLiteral(String s) {
        return "'" + s.replace("\\", "\\\\").replace("'", "''") + "'";
    }

    /**
     * commitEdit parses the current text into the value, so an edit not yet committed by focus
     * loss is included; text the format rejects raises ParseException instead of returning the old
     * value.
     */
    private static String sqlNumber(JFormattedTextField f) throws ParseException {
        f.commitEdit();
        return String.valueOf(f.getValue());
    }

    /**
     * Splits on commas, trims each part, strips one pair of surrounding quotes, then requotes via
     * sqlLiteral, so "'R' ,'A' , 'U'" and "R,A,U" both give 'R','A','U'. A lone quote is not
     * stripped (length 1) and becomes ''''. Empty input yields one empty literal.
     */
    private static String sqlInList(String s) {
        StringBuilder sb = new StringBuilder();
        for (String part : s.split(",")) {
            String v = part.trim();
            if (v.length() >= 2 && v.startsWith("'") && v.endsWith("'")) {
                v = v.substring(1, v.length() - 1);
            }
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(sqlLiteral(v));
        }
        return sb.toString();
    }

    /**
     * Runs after the constructor: reloads the p_ fields, reads settings, opens the connection,
     * sets the static frame and shows it.
     */
    public void main_1(JFormattedTextField w_filter, String[] args, JFormattedTextField w_naziv) {
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];
        // Affects only frames created after this call, not this one, which already exists.
        JFrame.setDefaultLookAndFeelDecorated(true);
        try {
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }

      
        // Every path and credential has a fallback, so a missing ini entry yields "N/A" rather
        // than null.
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

        // Concatenated directly with no separator inserted between directory and file name.
        sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

        try {
            String databaseDriverName = dbDriver;
            // Loads the driver class by name before connecting; any failure is printed and leaves
            // con null, so the close calls later throw and are caught.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        try {
            frame = this;
            // Both events close con: closing covers the window's close control, closed covers
            // dispose from the Ok handler; closing an already closed JDBC Connection has no
            // effect.
            frame.addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    try {
                        con.close();
                    } catch (Exception sqle) {
                        sqle.printStackTrace();
                        System.out.println(sqle.getMessage());
                    }
                }

                public void windowClosed(WindowEvent e) {
                    try {
                        con.close();
                    } catch (Exception sqle) {
                        sqle.printStackTrace();
                        System.out.println(sqle.getMessage());
                    }
                }
            });

            // Set Frame
            frame.setSize(500, 300);
            // Centering uses the 500 by 300 size set just before, so the size must be set first.
            Fun.center(frame);

            // Show Frame
            frame.setVisible(true);

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

    }

   
    /**
     * Entry point for callers that supply their own output fields; it takes those fields as well
     * as args, so it cannot serve as a JVM entry point. Construction errors are only printed,
     * leaving no frame shown.
     */
    public static void main(JFormattedTextField w_filter, String[] args, JFormattedTextField w_naziv) {
        try {
            Mp35p01_1 m = new Mp35p01_1(w_filter, args, w_naziv);
            m.main_1(w_filter, args, w_naziv);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

    }
}
