/*
 * Builds a Swing form that collects an article (typed in, or found from a barcode), a date range
 * and two yes/no options. These go as a string array, together with seven menu parameters from
 * args, to Mp37p01_2. The article search button instead passes the menu parameters to Mp25p01_art.
 * Settings and database credentials come from IniXml, and the JDBC connection serves the barcode
 * lookup in read_art_2, which runs when the barcode field loses focus. main builds one instance,
 * then main_1 on it reloads settings, reconnects, and builds and shows a second instance whose
 * close listener closes both connections.
 */
package hr.obradex.mpvp.mp37p01;

import hr.obradex.button.cancel.cancel_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.izlaz.izlaz_button;
import hr.obradex.button.stampa.stampa2_button;
import hr.obradex.button.stampa.stampa3_button;
import hr.obradex.button.trazi.trazi2_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * Every button's behaviour lives in an anonymous listener registered in the constructor, and the
 * whole content is one panel placed by XmFormLayout.
 */
public class Mp37p01_1 extends MyJFrame implements ActionListener {

//  radna varijabla za pomoc
    public String w_prghelp = "Mp37p01_1";
//  direktorij za cuvanje pomoc
    public String helpDirectory = "";
//  direktorij baze podataka
    public String databaseDirectory = "";
//  ime pdf file-a
    public String sNameOfPdf = "";
//  direktorij za instalirani acrobat reader
    public String acrobatpath = "";
//  direktorij za cuvanje pdf-ova
    public String pdfDirectory = "";
//  Baza podataka
    public String dbDriver = "";
    /**
     * Read from IniXml in the constructor and again in main_1, then passed unchanged to
     * DriverManager.getConnection.
     */
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    /**
     * Opened by the constructor and replaced in main_1; if driver loading or connecting fails it
     * keeps its previous value, and when that is null read_art_2 catches the resulting exception
     * and returns false.
     */
    public Connection con;
//  Naziv cjenika !!!!!
    public String naziv_cjenika = "Rekapitulacija primki";
//  Format za datum
    public static String dateFormat = "dd/MM/yyyy";
//   parametri prosljedjeni iz glavnog menija
    public JFrame frame;
    /**
     * Copied from args[0] to args[6] in this order and placed in slots 0 to 6 of every parameter
     * array built for the called programs, the operator going into slot 6.
     */
    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";
//   radno polje za filter 
    public String w_filter = "";
//   polja za unos
    public JFormattedTextField w_sifart;
    /**
     * Both date fields format with SimpleDateFormat(dateFormat), so the text passed on to
     * Mp37p01_2 follows the pattern from the ini settings.
     */
    public JFormattedTextField w_datumod;
    public JFormattedTextField w_datumdo;
    public JFormattedTextField w_barcod;
//   poruka za prikaz greske
    protected JLabel poruka;
    public String werrmsg = " ";
    public final JButton wartikli;
    /**
     * Both checkboxes start selected and travel as "1" or "0" in slots 10 and 11 of the print
     * parameters.
     */
    public JCheckBox b_donos;
    public JCheckBox b_inventura;
    /**
     * Static, so one value is shared by every instance: each constructor and each focus loss of
     * w_sifart points it at that instance's article field. In main the shown frame is constructed
     * last, so at startup the search receives the visible window's field.
     */
    public static JComponent p_artikal;

    /**
     * Needs at least seven args, read by index, and args[4] must parse as an integer because it
     * sets the from-date year; otherwise construction ends with an exception. Settings are loaded
     * before any field exists so dateFormat is ready for the date formatters.
     */
    public Mp37p01_1(String[] args) {
        super.setTitle("Robna kartica");
        //  Imamo li ini file parametre programa
        //  dohvati parametre iz IniXml-a
        try {
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        // parametri iz menu-a
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];
//      ucitaj ini file podatke !!!!
        //  dohvati parametre iz IniXml-a
        try {
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        // podaci o bazi podataka
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        // direktorij za cuvanje pdf-ova
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        // direktorij acrobat reader-a
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        // baza podataka
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        // Must be read before w_datumod and w_datumdo are built below, because each
        // SimpleDateFormat takes the pattern's value at that moment; being static, a later
        // instance's value also replaces the one other instances would read.
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
//      ime pdf file-a
        sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
        //  Konektiranje na bazu podataka
        try {
            String databaseDriverName = dbDriver;
            // Loading the driver class lets it register with DriverManager before getConnection;
            // failures are only printed.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        // definiranje lokalnih objekata i varijabli
        DecimalFormat f_sifart = new DecimalFormat("########0");
        // MaskFormatter's constructor declares ParseException, hence the try; each '*' accepts any
        // character, so the mask only fixes the barcode's length, and on failure f_naziv stays
        // null.
        MaskFormatter f_naziv = null;
        try {
            f_naziv = new MaskFormatter("******************************");
        } catch (Exception e1) {
        }
        w_barcod = new JFormattedTextField(f_naziv);
        JLabel l_barcod = new JLabel(Fun.Convert("Barcod "));
        w_barcod.setToolTipText(Fun.Convert("Barcod koji traćimo"));
        w_barcod.setColumns(15);

        // The pattern has no grouping separator, so 1234 shows and is passed on as "1234", and the
        // initial 0 as "0".
        w_sifart = new JFormattedTextField(f_sifart);
        w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        b_donos = new JCheckBox();
        JLabel b_donosLabel = new JLabel(Fun.Convert("Sa donosom "));
        b_donosLabel.setLabelFor(b_donos);
        b_donos.setSelected(true);

        b_inventura = new JCheckBox();
        JLabel l_inventura = new JLabel(Fun.Convert("Inventura "));
        l_inventura.setLabelFor(b_inventura);
        b_inventura.setSelected(true);

        w_sifart.setValue(Integer.valueOf(0));
        p_artikal = w_sifart;

        w_datumod.setValue(new Date());
        w_datumdo.setValue(new Date());

        // Derives the default from-date from the to-date's value of now. The day is set to 1, the
        // month to 0 (January for GregorianCalendar) and the year to p_godina. For a year Y the
        // range therefore opens on the first of January of Y, keeping the current time of day.
        GregorianCalendar dod = new GregorianCalendar();
        dod.setTime((Date) w_datumdo.getValue());
        dod.set(dod.DATE, 1);
        dod.set(dod.MONTH, 0);
        dod.set(dod.YEAR, Integer.parseInt(p_godina));
        Date odset = new Date();
        odset.setTime(dod.getTimeInMillis());
        w_datumod.setValue(odset);

        JLabel w_sifartLabel = new JLabel(Fun.Convert("Za artikal "));
        JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
        JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do "));

        w_sifartLabel.setLabelFor(w_sifart);
        w_datumodLabel.setLabelFor(w_datumod);
        w_datumdoLabel.setLabelFor(w_datumdo);

        w_sifart.setToolTipText(Fun.Convert("[ifra artikla za koju se prikazuju podaci"));
        w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
        w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
        b_donos.setToolTipText(Fun.Convert("Da li da od}tampa donos na pocetku stranice "));

        // puna sirina
        w_sifart.setColumns(5);
        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);

        // poruka
        poruka = new JLabel("    ");
        // Centred red message line: read_art_2 writes its not-found notice here, and the launch
        // handlers blank it after a successful call.
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        // panel zaporuku
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        // A width of 590 keeps the message line just inside the 600-wide frame set in main_1.
        por.setPreferredSize(new Dimension(590, 20));

        //  funkcije za podrsku
        // ako barcod ne postoji, kratki unos se uzima kao sifra artikla
        w_barcod.addFocusListener(
                new FocusAdapter() {
                    // read_art_2 runs on every focus loss, and the length test is reached only
                    // when it returns false. A blank or found barcode leaves what read_art_2 set.
                    // An unknown code of ten or more characters leaves w_sifart unchanged. A
                    // shorter one becomes the article number: "1234" absent from tbarcod sets
                    // w_sifart to 1234 while "Barcod ne postoji !" stays shown.
                    public void focusLost(FocusEvent e) {
                        String ccc = w_barcod.getText().trim();
                        if (read_art_2() || ccc.length() >= 10) {
                        }
                        else {
                            w_sifart.setValue(Integer.valueOf(Integer.parseInt(ccc)));
                        }
                    }
                }
                );
        // select kada je uzet u rad cijeo tekst u polju !
        w_sifart.addFocusListener(
                new FocusAdapter() {
                    // Selection is deferred with invokeLater so it runs after the field's own
                    // focus handling and any caret placement, which would otherwise undo it; the
                    // mouse listener below does the same after a click.
                    public void focusGained(final FocusEvent fe) {
                        SwingUtilities.invokeLater(
                                new Runnable() {
                                    public void run() {
                                        ((JTextField) fe.getSource()).selectAll();
                                    }
                                }
                                );
                    }
                }
                );
        // selektiraj cijeli tekst kada se klikne mišem
        w_sifart.addMouseListener(
                new MouseAdapter() {
                    public void mouseReleased(final MouseEvent me) {
                        SwingUtilities.invokeLater(
                                new Runnable() {
                                    public void run() {
                                        ((JTextField) me.getSource()).selectAll();
                                    }
                                }
                                );
                    }
                }
                );
        // funkcija kada se upise sifra artikla
        w_sifart.addFocusListener(
                new FocusAdapter() {
                    // Re-points the shared static p_artikal at this window's article field
                    // whenever the user leaves it, so the article search gets the field of the
                    // window last edited.
                    public void focusLost(FocusEvent e) {
                        p_artikal = w_sifart;
                    }
                }
                );
        w_sifart.addFocusListener(
                new FocusAdapter() {
                    public void focusLost(FocusEvent e) {
                        p_artikal = w_sifart;
                    }
                }
                );

        wartikli = new trazi2_button();
        wartikli.setMnemonic(KeyEvent.VK_A);
        wartikli.setBorderPainted(false);
        wartikli.setToolTipText("Traži artikal !");
        wartikli.setFocusPainted(true);

        // buttoni
        JButton wcancel = new cancel_button();
        wcancel.setMnemonic(KeyEvent.VK_C);
        wcancel.setBorderPainted(false);
        wcancel.setToolTipText("Očisti ekran !");
        wcancel.setFocusPainted(true);

        JButton whelp = new help_button();
        whelp.setMnemonic(KeyEvent.VK_H);
        whelp.setBorderPainted(false);
        whelp.setToolTipText("Pomoć");
        whelp.setFocusPainted(true);

        JButton wstampa1 = new stampa3_button();
        wstampa1.setMnemonic(KeyEvent.VK_P);
        wstampa1.setBorderPainted(false);
        wstampa1.setToolTipText("Štampa!");
        wstampa1.setFocusPainted(true);

        JButton wstampa2 = new stampa2_button();
        wstampa2.setMnemonic(KeyEvent.VK_T);
        wstampa2.setBorderPainted(false);
        wstampa2.setToolTipText("Štampa SA ČITANJEM STARE INVENTURE !");
        wstampa2.setFocusPainted(true);

        JButton wizlaz = new izlaz_button();
        wizlaz.setMnemonic(KeyEvent.VK_I);
        wizlaz.setBorderPainted(false);
        wizlaz.setToolTipText("Izlaz !");
        wizlaz.setFocusPainted(true);

        // Builds an 18-slot array. Slots 0 to 5 hold the menu parameters and 6 the operator. Slot
        // 7 is the article as displayed, 8 and 9 the dates as text in dateFormat, and 10 and 11
        // hold "1" or "0" for the checkboxes. The remaining slots stay empty strings. After
        // Mp37p01_2.main returns, the message line is blanked; an exception is only printed and
        // leaves the message as it was.
        wstampa1.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
                        par[0] = p_poduzece;
                        par[1] = p_nivo;
                        par[2] = p_skladiste;
                        par[3] = p_trgovina;
                        par[4] = p_godina;
                        par[5] = p_status;
                        par[6] = "Mp37p01_2";
                        try {
                            par[6] = p_operater;
                            par[7] = w_sifart.getText();
                            par[8] = w_datumod.getText();
                            par[9] = w_datumdo.getText();
                            if (b_donos.isSelected()) {
                                par[10] = "1";
                            } else {
                                par[10] = "0";
                            }
                            if (b_inventura.isSelected()) {
                                par[11] = "1";
                            } else {
                                par[11] = "0";
                            }

                            Mp37p01_2 myprg1 = new Mp37p01_2();
                            myprg1.main(par);
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert("   "));
                        } catch (Exception ep) {
                            ep.printStackTrace();
                        }
                    }
                }
                );

        wstampa2.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
                        par[0] = p_poduzece;
                        par[1] = p_nivo;
                        par[2] = p_skladiste;
                        par[3] = p_trgovina;
                        par[4] = p_godina;
                        par[5] = p_status;
                        // Same parameter layout as wstampa1; both print the card of Mp37p01_2.
                        par[6] = "Mp37p01_2";

                        try {
                            par[6] = p_operater;
                            par[7] = w_sifart.getText();
                            par[8] = w_datumod.getText();
                            par[9] = w_datumdo.getText();
                            if (b_donos.isSelected()) {
                                par[10] = "1";
                            } else {
                                par[10] = "0";
                            }
                            if (b_inventura.isSelected()) {
                                par[11] = "1";
                            } else {
                                par[11] = "0";
                            }

                            Mp37p01_2 myprg1 = new Mp37p01_2();
                            myprg1.main(par);
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert("   "));
                        } catch (Exception ep) {
                            ep.printStackTrace();
                        }
                    }
                }
                );

        // Sends a 9-slot array, with menu parameters in 0 to 5, the operator in 6 and "0" in 7 and
        // 8, plus the field p_artikal currently points at, to Mp25p01_art through its constructor
        // and then its static main.
        wartikli.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        String[] par = {"", "", "", "", "", "", "", "", ""};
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
                }
                );

        // listeneri za botune
        wcancel.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                    }
                }
                );
        // dispose() releases the window without raising windowClosing, so the connection-closing
        // listener added in main_1 does not run on this path.
        wizlaz.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        setVisible(false);
                        dispose();
                    }
                }
                );

        whelp.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent event) {
                        // The path is helpDirectory, a slash, w_prghelp and ".pdf": with
                        // helpDirectory "help" it is "help/Mp37p01_1.pdf", passed to Fun.run as a
                        // one-element array.
                        String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
                        try {
                            Fun.run(ppp);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                );

        JPanel textControlsPane = new JPanel();
        // Each string sets an edge or centre of a named component from another component's or the
        // form's edge plus an offset. Labels sit 20 in from the left, and the first input of each
        // row lines up with w_barcod.left. Rows are 15 apart. The five buttons share a bottom 8
        // above the form's, spaced 10 apart from left to right, and the message panel sits 4 above
        // them.
        String[] constraints = new String[]{
            "l_barcod.top=form.top+20",
            "l_barcod.left=form.left+20",
            "w_barcod.top=l_barcod.top",
            "w_barcod.left=l_barcod.right+30",
            "w_sifartLabel.top=l_barcod.bottom+15",
            "w_sifartLabel.left=form.left+20",
            "w_sifart.top=w_sifartLabel.top",
            "w_sifart.left=w_barcod.left",
            "wartikli.top=w_barcod.top-10",
            "wartikli.left=w_barcod.right+50",
            "w_datumodLabel.top=w_sifart.bottom+15",
            "w_datumodLabel.left=form.left+20",
            "w_datumod.top=w_datumodLabel.top",
            "w_datumod.left=w_barcod.left",
            "w_datumdoLabel.top=w_datumod.top",
            "w_datumdoLabel.left=w_datumod.right+20",
            "w_datumdo.top=w_datumod.top",
            "w_datumdo.left=w_datumdoLabel.right+20",
            "b_donosLabel.top=w_datumodLabel.bottom+15",
            "b_donosLabel.left=form.left+20",
            "b_donos.top=b_donosLabel.top",
            "b_donos.left=w_barcod.left",
            "l_inventura.top=b_donosLabel.bottom+15",
            "l_inventura.left=form.left+20",
            "b_inventura.top=l_inventura.top",
            "b_inventura.left=w_barcod.left",
            "por.bottom=wcancel.top-4",
            "por.hcenter=form.hcenter",
            // dno forme
            "wstampa1.bottom=form.bottom-8",
            "wstampa1.left=form.left+70",
            "wstampa2.bottom=form.bottom-8",
            "wstampa2.left=wstampa1.right+10",
            // gora
            "wcancel.bottom=wstampa1.bottom",
            "wcancel.top=wstampa1.top",
            "wcancel.left=wstampa2.right+10",
            // gora
            "wizlaz.bottom=wstampa1.bottom",
            "wizlaz.top=wstampa1.top",
            "wizlaz.left=wcancel.right+10",
            // gora
            "whelp.bottom=wstampa1.bottom",
            "whelp.top=wstampa1.top",
            "whelp.left=wizlaz.right+10",};

        XmFormLayout mfm = new XmFormLayout(constraints);
        // true/false linije za layout
        mfm.setDebug(false);
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(300, 300));
        // The keys passed to add are the names the constraints refer to, so renaming a component
        // means changing both places.
        textControlsPane.add("l_barcod", l_barcod);
        textControlsPane.add("w_barcod", w_barcod);
        textControlsPane.add("w_sifartLabel", w_sifartLabel);
        textControlsPane.add("w_sifart", w_sifart);
        textControlsPane.add("wartikli", wartikli);
        textControlsPane.add("w_datumodLabel", w_datumodLabel);
        textControlsPane.add("w_datumod", w_datumod);
        textControlsPane.add("w_datumdoLabel", w_datumdoLabel);
        textControlsPane.add("w_datumdo", w_datumdo);
        textControlsPane.add("b_donosLabel", b_donosLabel);
        textControlsPane.add("b_donos", b_donos);
        textControlsPane.add("l_inventura", l_inventura);
        textControlsPane.add("b_inventura", b_inventura);
        textControlsPane.add("por", por);
        textControlsPane.add("wcancel", wcancel);
        textControlsPane.add("wizlaz", wizlaz);
        textControlsPane.add("whelp", whelp);
        textControlsPane.add("wstampa1", wstampa1);
        textControlsPane.add("wstampa2", wstampa2);

        setContentPane(textControlsPane);
    }

    public void actionPerformed(ActionEvent e) {
    }

    /**
     * Metoda  dohvat podataka iz tabele sa barcodovima
     */
    private boolean read_art_2() {
        // Returns true for a blank barcode without querying, and true after copying the first
        // matching row's sifart into w_sifart. Returns false when no row matches, after posting
        // the not-found message, or on any exception, such as a null con or a non-integer sifart.
        // The code is trimmed and upper-cased before binding, so " ab12 " is looked up as "AB12".
        if (w_barcod.getText().trim().compareTo("") == 0) {
            return true;
        }

        try {
            // The barcode is bound as a parameter, while the company code from p_poduzece is
            // appended to the SQL text unquoted.
            String sql = " select * from tbarcod "
                    + " where barcode = ?"
                    + " and trim(barcode)!= ''" + " and poduzece = " + p_poduzece.trim();
            Fun.MyDebug(sql);
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_barcod.getText().trim().toUpperCase());
            ResultSet rs = stmt_read.executeQuery();
            if (!rs.next()) {
                stmt_read.close();
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Barcod ne postoji !"));
                return false;
            } else {
                // dohvati sifru !
                w_sifart.setValue(Integer.valueOf(Integer.parseInt(rs.getString("sifart"))));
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
     * Main
     */
    public void main_1(String[] args) {
        // Repeats the constructor's setup on this instance: copies args 0 to 6, reloads the ini
        // settings and swaps the constructor's connection for a new one, then builds the window
        // actually shown as a fresh instance from the same args.
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

        // Must come before the frame below is constructed, since the decorated look applies only
        // to frames created after the call.
        JFrame.setDefaultLookAndFeelDecorated(true);
        // baza podataka
        //  dohvati parametre iz IniXml-a
        try {
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
//      ime pdf file-a
        sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
        //  Konektiranje na bazu podataka
        try {
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            // Closing first keeps the constructor's connection from staying open once con is
            // replaced.
            if (con != null) {
                con.close();
            }
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // The window shown is a new instance built from the same args. Its constructor opens its
        // own connection. The close listener below closes this object's con and the new frame's.
        frame = new Mp37p01_1(args);
        frame.addWindowListener(
                new WindowAdapter() {
                    public void windowClosing(WindowEvent e) {
                        try {
                            con.close();
                            ((Mp37p01_1) frame).con.close();
                        } catch (Exception sqle) {
                            sqle.printStackTrace();
                            System.out.println(sqle.getMessage());
                        }
                    }
                }
                );
        //Display the window.
        frame.setSize(600, 300);
        // centriraj frame
        Fun.center(frame);
        // Shown only after sizing and centring, so it first appears at its final size and place.
        frame.setVisible(true);
    }

    public static void main(String[] args) {
        // m gets its own connection but is never shown; main_1 on it reconnects and creates the
        // visible window.
        Mp37p01_1 m = new Mp37p01_1(args);
        m.main_1(args);
    }

} // Class end...
