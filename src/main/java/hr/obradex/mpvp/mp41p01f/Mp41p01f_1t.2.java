package hr.obradex.mpvp.mp41p01f;

import hr.obradex.button.cancel.cancel_button;
import hr.obradex.button.delete.brisi1_button;
import hr.obradex.button.dodaj.dodaj1_button;
import hr.obradex.button.fiskal.fiskal_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.ispravak.ispravak1_button;
import hr.obradex.button.ispravak.ispravak_button;
import hr.obradex.button.izlaz.izlaz_button;
import hr.obradex.button.kalkulator.kalkulator_button;
import hr.obradex.button.komentar.komentar_button;
import hr.obradex.button.lok.lokot1_button;
import hr.obradex.button.lok.lokot_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.button.pos1_prt.posprt1_button;
import hr.obradex.button.pos_prt.posprt_button;
import hr.obradex.button.stampa.stampa5_button;
import hr.obradex.button.stampa.stampa_button;
import hr.obradex.button.trazi.trazi2_button;
import hr.obradex.mpvp.mp08p01.Mp08p01_1u;
import hr.obradex.mpvp.mp25p01.Mp25p01_KalkVPI_scr;
import hr.obradex.mpvp.mp50p01.Mp50p01_komentar;
import hr.obradex.util.Fun;
import hr.obradex.util.FunRacun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliCIJE_ZAL_Combo;
import hr.obradex.util.Tkomentari_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.Tvalute_Combo;
import hr.obradex.util.TvrplacFis_Combo;
import hr.obradex.util.TvrpromMpFis_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

public class Mp41p01f_1t extends MyJFrame implements ActionListener {

    public String w_prghelp = "Mp41p01f_1t";                   // ime programa za help

    /*konekcija na bazu*/
    public String helpDirectory = "";
    public String databaseDirectory = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    public String dateFormat = "";
    public Connection con;
    public int wbrojac = 0;
    protected JLabel poruka, poruka1, poruka2, poruka3;
    protected JLabel total, total1;
    protected JLabel l_okvir1, l_okvir2, l_okvir3;

    public static int w_dali_help_enter = 0;
    public static int f_fiskalizacija = 0;
    /*parametri ulaza*/
    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "";
    public String w_tipizda = "2";

    // -------------   ostale globalne varijable
    private JTable jt;
    public JFormattedTextField w_brojizd;
    public JFormattedTextField w_datizd;
    public JFormattedTextField w_sifpart;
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
    public JTextArea w_komentar;
    public JFormattedTextField w_sysdat;
    public JFormattedTextField w_sifval;
    public JFormattedTextField w_tecaj;
    Tvalute_Combo Csifval;

    public JFormattedTextField w_redbr;
    public JFormattedTextField w_artikal;
    public JFormattedTextField w_sifart;
    public JFormattedTextField w_nazart;
    public JFormattedTextField w_jm;
    public JFormattedTextField w_kolicina;
    public JFormattedTextField w_cijena;
    public JFormattedTextField w_rabat;

    public JFormattedTextField w_usluga;
    public JFormattedTextField w_razdoblje;
    public JFormattedTextField w_osoba;
    public JFormattedTextField w_dana;


    public JFormattedTextField w_koji_komentar;
    public static JLabel w_zki;
    public static JLabel w_jir;
    public Mp41p01f_1t f1;                                //  referenca na sebe
    public Mp41p01ft parent;


    public Tpartner_Combo Csifpart;
    public Ttrgovine_Combo Csiftrg;
    public Tskladis_Combo Csifskla;
    public TvrpromMpFis_Combo Csifprom;
    public TvrplacFis_Combo Cobracpp;
    public Tkomentari_Combo Ckomentar;

    public String tvrplac_oznfis;

    public int insert_brojizd = 0;
    public int insert_brojfak = 0;
    public int w_dali_ugovor = 0;
    public int w_dali_pos = 0;

    public JButton wkomentar = null;
    public JButton wkomentar1 = null;
    public JButton prt1 = null;
    public JButton prt2 = null;
    public JButton prt3 = null;
    public JButton prt4 = null;
    public JButton wfiskal = null;
    public JButton wartikli = null;
    public JButton wok = null;
    public JButton wispravak = null;
    public JButton wbrisanje = null;
    public JButton JB_clear = null;
    public JButton JB_kalk = null;
    public JButton otvori_glavu = null;
    public JButton ispravi_glavu = null;
    public JButton wpartner = null;

    public static int w_def_sifval = 0;                            // def valuta
    public static int w_def_obracpp = 0;                            // def vrsta placanja
    public static int w_def_sifpart = 0;                            // def sifra partnera
    public static int w_def_sifprom = 0;                            // def sifra prometa
    public static int w_dali_knjiz = 0;
    public static int w_dali_sa_zalihama0 = 0;                            // prikaz artikala sa zalihom 0
    public static int w_dali_preskoci_komentar = 0;                            // 1 = preskoci komentar i idi na artikal
    public static int dali_pdv_po_obracpp = 0;
    public static int w_dali_devizna = 0;                            // 0 = valuta i tecaj se ne mogu mijenjati
    public static int w_fiskal_trans = 0;
    public static int w_dali_charart = 0;
    public static int w_broj_stavke = 0;                            // redni broj stavke
    public static boolean ispravak_glave = false;                            // true dok traje ispravak glave
    public String w_ne_zapisnik = "";

    String[] titles = {
            "Red.\nbr", "Barcod", "Artikal", " Naziv artikla ", "JM", Fun.Convert("Koli~ina"), "Cijena", "Rabat", "Iznos"};
    String[] titles2 = {
            "Red.\nbr", "               Usluga                                                         Razdoblje            Osoba Dana", Fun.Convert("Koli~ina"), "Cijena", "Rabat"};

    // kalkulacija za artikal
    public String kalk_sifart = "";
    public String kalk_bropri = "";
    public String kalk_brstapri = "";
    public String kalk_datpri = "";

    private Font labelFont;

    public TartikliCIJE_ZAL_Combo Tartikliz;

    public Mp41p01f_1t(String[] args, Mp41p01ft prnt) throws ParseException {
        super.setTitle("FISKALNI Račun MP  - Usluge ");
        f1 = this;
        parent = prnt;
        setSize(1024, 800);
        Fun.center(this);

        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];
        w_tipizda = args[7];

        //-- parametri u konfiguraciji -------------------------------------------------------------
        try {
            // The configuration is reloaded on every open, so changes take effect without
            // restarting the program. A failed reload is only logged, and the previous values stay
            // in use.
            IniXml.IniXml();     // osvjezi konfiguraciju
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        // The company is published as a system property, presumably for components that read it
        // that way.
        System.setProperty("blueiis.poduzece", args[0]);   // poduzece
        Fun.MyDebug("-------sp--->" + System.getProperty("blueiis.poduzece"));

        // The workstation type from the configuration overrides args[7]. The default is "2".
        w_tipizda = IniXml.opcije.get("RadnoMjesto", "2");
        // paths
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        // db
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");

        // format
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

        // A failed connection is only logged. Later lookups on con will then fail.
        try {
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();

            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // Closing the window refreshes the parent list and closes the connection. Failures here
        // are ignored because the window is going away anyway.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                try {
                    parent.pomrefresh();
                    con.close();
                } catch (Exception e1) {
                }
            }
        });

        // Defaults for payment type, partner, traffic type and currency come from the company
        // check table. A missing or non-numeric value throws here and stops the form from opening.
        w_def_obracpp = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp41p01_1", "SIFPLAC").trim());   // default vrsta placanja
        w_def_sifpart = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp41p01_1", "SIFPART").trim());   // default partner
        w_def_sifprom = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp41p01_1", "SIFPROM").trim());   // default vrsta prometa
        w_def_sifval = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp41p01_1", "SIFVAL").trim());   // default valuta
        w_dali_knjiz = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp41p01_1", "KNJIZENJE").trim());
        // ---------------------------------------
        w_ne_zapisnik = Fun.GetCheck(con, w_poduzece, "Mp41p01_1", "NE_ZAP").trim();
        // ---------------------------------------
        w_dali_devizna = Fun.GetChk(con, w_poduzece, "Mp41p01", 14);  // dali je devizna
        w_fiskal_trans = Fun.GetChk(con, w_poduzece, "Mp41p01", 15);

        w_dali_preskoci_komentar = Fun.GetChk(con, w_poduzece, "Mp41p01", 13);
        w_dali_charart = Fun.GetChk(con, w_poduzece, "Mp41p01", 9);
        dali_pdv_po_obracpp = Fun.GetChk(con, w_poduzece, "Mp41p01", 18);

        // Fiscalisation is off (0) if its setting is missing or unreadable, unlike the defaults
        // above.
        try {
            f_fiskalizacija = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "FIS", "FISKALIZACIJA").trim());
        } catch (Exception sqle) {
            f_fiskalizacija = 0;
        }

        w_dali_pos = Fun.GetChk(con, w_poduzece, "Mp41p01", 1);

        DecimalFormat kune = new DecimalFormat("##,###,##0.00");
        DecimalFormat posto = new DecimalFormat("##0.00");
        DecimalFormat f_sifra = new DecimalFormat("###0");
        MaskFormatter f_naziv = new MaskFormatter("******************************");
        DecimalFormat f_brdok = new DecimalFormat("#####0");
        MaskFormatter f_dost = new MaskFormatter("***************");

        insert_brojizd = 0;
        insert_brojfak = 0;

        w_brojizd = new JFormattedTextField(f_brdok);
        w_brojizd.setValue(new Integer(0));
        JLabel l_brojizd = new JLabel(Fun.Convert("Broj računa"));
        w_brojizd.setToolTipText(Fun.Convert("Broj računa"));
        w_brojizd.setColumns(6);

        w_datizd = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datizd.setValue(new java.util.Date());
        JLabel l_datizd = new JLabel(Fun.Convert("Datum dokumenta"));
        w_datizd.setToolTipText(Fun.Convert("Datum dokumenta"));
        w_datizd.setColumns(6);
        w_datizd.setEnabled(false);

        w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_sysdat.setValue(new java.util.Date());

        w_sifpart = new JFormattedTextField(f_sifra);
        w_sifpart.setValue(new Integer(0));
        JLabel l_sifpart = new JLabel(Fun.Convert("[ifra kupca"));
        w_sifpart.setToolTipText(Fun.Convert("[ifra kupca"));
        w_sifpart.setColumns(6);

        w_sifskla = new JFormattedTextField(f_sifra);
        w_sifskla.setValue(new Integer(Integer.parseInt(w_trgovina)));
        JLabel l_sifskla = new JLabel(Fun.Convert("[ifra skladi{ta"));
        w_sifskla.setToolTipText(Fun.Convert("[ifra skladi{ta"));
        w_sifskla.setColumns(6);

        ///---------
        w_rabgla = new JFormattedTextField(posto);
        w_rabgla.setValue(new Double(0.00));
        JLabel l_rabgla = new JLabel(Fun.Convert("Rabat"));
        w_rabgla.setToolTipText(Fun.Convert("Rabat"));
        w_rabgla.setColumns(6);
        ///---------
        w_nazskla = new JFormattedTextField(f_naziv);
        w_nazskla.setValue(new String(""));

        w_sifprom = new JFormattedTextField(f_sifra);
        w_sifprom.setValue(new Integer(0));
        JLabel l_sifprom = new JLabel(Fun.Convert("[ifra prometa"));
        w_sifprom.setToolTipText(Fun.Convert("[ifra prometa"));
        w_sifprom.setColumns(6);

        w_nazprom = new JFormattedTextField(f_naziv);
        w_nazprom.setValue(new String(""));
        w_nazprom.setColumns(20);
        ///---------
        w_siftrg = new JFormattedTextField(f_sifra);
        w_siftrg.setValue(new Integer(0));
        JLabel l_siftrg = new JLabel(Fun.Convert("[ifra trgovine"));
        w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine"));
        w_siftrg.setColumns(6);
        ///---------
        w_naztrg = new JFormattedTextField(f_naziv);
        w_naztrg.setValue(new String(""));
        w_naztrg.setColumns(20);
        ///---------
        w_primka = new JFormattedTextField(f_brdok);
        w_primka.setValue(new Integer(0));
        JLabel l_primka = new JLabel(Fun.Convert("Primka"));
        ///---------
        w_obracpp = new JFormattedTextField(f_sifra);
        w_obracpp.setValue(new Integer(0));
        JLabel l_obracpp = new JLabel(Fun.Convert("Vr.plac."));
        w_obracpp.setToolTipText(Fun.Convert("[ifra vrste plaćanja"));
        w_obracpp.setColumns(6);

        w_nazobracpp = new JFormattedTextField(f_naziv);
        w_nazobracpp.setValue(new String(""));
        w_nazobracpp.setToolTipText(Fun.Convert("Naziv vrste placanja"));
        w_nazobracpp.setColumns(20);

        w_koji_komentar = new JFormattedTextField(f_naziv);
        w_koji_komentar.setValue(new String(""));
        w_koji_komentar.setToolTipText(Fun.Convert("Naziv vrste placanja"));
        w_koji_komentar.setColumns(20);

        ///---------
        w_dvo = new JFormattedTextField(f_sifra);
        w_dvo.setValue(new Integer(0));
        JLabel l_dvo = new JLabel(Fun.Convert("DVO"));
        w_dvo.setToolTipText(Fun.Convert("Datum dospije\u0107a ra\u010duna"));
        w_dvo.setColumns(6);
        ///---------
        w_nacin_otp = new JFormattedTextField(f_dost);
        w_nacin_otp.setValue(new String(""));
        JLabel l_nacin_otp = new JLabel(Fun.Convert("Na~in otpreme"));
        w_nacin_otp.setToolTipText(Fun.Convert("Na~in otpreme"));
        w_nacin_otp.setColumns(20);
        ///---------
        w_komentar = new JTextArea(2, 50);
        w_komentar.setLineWrap(false);
        w_komentar.setText(" ");
        JLabel l_komentar = new JLabel(Fun.Convert("Komentar"));
        w_komentar.setToolTipText(Fun.Convert("Komentar"));
        JScrollPane komentar_pane = new JScrollPane(w_komentar);

        // ------------------------------- comboi glave -------------------------------------
        Csiftrg = new Ttrgovine_Combo(w_siftrg, 15, Integer.parseInt(w_poduzece));
        Csifskla = new Tskladis_Combo(w_sifskla, 15, Integer.parseInt(w_poduzece));
        Csifpart = new Tpartner_Combo(w_sifpart, 15, w_poduzece);
        Csifprom = new TvrpromMpFis_Combo(w_sifprom, 15, w_poduzece);
        Cobracpp = new TvrplacFis_Combo(w_obracpp, 15, w_poduzece);
        Ckomentar = new Tkomentari_Combo(w_koji_komentar, 15, w_poduzece);

        Csifpart.setToolTipText(Fun.Convert("Izaberi {ifru partnera"));
        Csiftrg.setToolTipText(Fun.Convert("Izaberi {ifru trgovine"));
        Csifskla.setToolTipText(Fun.Convert("Izaberi {ifru skladi{ta"));
        Csifprom.setToolTipText(Fun.Convert("Izaberi {ifru vrste prometa"));
        Cobracpp.setToolTipText(Fun.Convert("Izaberi {ifru vrste placanja"));

        l_datizd.setDisplayedMnemonic('D');

        DecimalFormat f_sifval = new DecimalFormat("##0");
        w_sifval = new JFormattedTextField(f_sifval);
        w_sifval.setValue(new Integer(0));
        w_sifval.setEditable(true);
        w_sifval.setColumns(3);
        w_sifval.setHorizontalAlignment(SwingConstants.RIGHT);
        w_sifval.setToolTipText(Fun.Convert("Valuta u kojoj je račun"));
        JLabel l_sifval = new JLabel(Fun.Convert("Valuta"));
        l_sifval.setLabelFor(w_sifval);

        DecimalFormat f_tecaj = new DecimalFormat("###0.000000");
        w_tecaj = new JFormattedTextField(f_tecaj);
        w_tecaj.setValue(new Double(0.0));
        w_tecaj.setEditable(true);
        w_tecaj.setColumns(6);
        w_tecaj.setHorizontalAlignment(SwingConstants.RIGHT);
        w_tecaj.setToolTipText(Fun.Convert("Tečaj"));
        JLabel l_tecaj = new JLabel(Fun.Convert("Tečaj"));
        l_tecaj.setLabelFor(w_tecaj);

        // ------------------------------- combo valute -------------------------------------
        Csifval = new Tvalute_Combo(w_sifval, 15, Integer.parseInt(w_poduzece));
        Csifval.setToolTipText(Fun.Convert("Izaberi valutu u kojoj je račun"));
        // When foreign-currency mode is off, the currency and exchange-rate fields are disabled,
        // so every receipt stays in the default currency.
        if (w_dali_devizna == 0) {
            w_sifval.setEnabled(false);
            Csifval.getComponent(0).setEnabled(false);
            w_tecaj.setEnabled(false);
        }

        w_brojizd.setEditable(false);
        w_nazskla.setEditable(false);
        w_nazprom.setEditable(false);
        w_naztrg.setEditable(false);
        w_nazobracpp.setEditable(false);

        MaskFormatter f_jir = new MaskFormatter("**************************************************");
        MaskFormatter f_zki = new MaskFormatter("********-****-****-****-************");
        JLabel l_zki = new JLabel(Fun.Convert("ZKI"));
        w_zki = new JLabel("                                        ");
        w_zki.setForeground(Color.red);
        JLabel l_jir = new JLabel(Fun.Convert("JIR"));
        w_jir = new JLabel("                                        ");
        w_jir.setForeground(Color.red);

        DecimalFormat f_redbr = new DecimalFormat("###0");
        w_redbr = new JFormattedTextField(f_redbr);
        w_redbr.setValue(new Integer(0));
        w_redbr.setHorizontalAlignment(SwingConstants.RIGHT);
        w_redbr.setToolTipText(Fun.Convert("Red.br."));
        w_redbr.setColumns(3);
        w_redbr.setEnabled(false);

        MaskFormatter f_artikal = new MaskFormatter("******************************");
        w_artikal = new JFormattedTextField(f_artikal);
        w_artikal.setValue(new String(" "));
        w_artikal.setHorizontalAlignment(SwingConstants.LEFT);
        w_artikal.setToolTipText(Fun.Convert("Artikal, Bar cod ....."));
        w_artikal.setColumns(11);

        DecimalFormat f_sifart = new DecimalFormat("########0");
        w_sifart = new JFormattedTextField(f_sifart);
        w_sifart.setValue(new Integer(0));
        w_sifart.setHorizontalAlignment(SwingConstants.RIGHT);
        w_sifart.setToolTipText(Fun.Convert("Šifra artikla"));
        w_sifart.setColumns(7);

        MaskFormatter f_nazart = new MaskFormatter("**************************************************");
        w_nazart = new JFormattedTextField(f_nazart);
        w_nazart.setValue(new String(" "));
        w_nazart.setHorizontalAlignment(SwingConstants.LEFT);
        w_nazart.setToolTipText(Fun.Convert("Naziv artikla, ispravite ako vam ne odgovara"));
        w_nazart.setColumns(22);

        MaskFormatter f_usluga = new MaskFormatter("**************************************************");
        w_usluga = new JFormattedTextField(w_usluga);
        w_usluga.setValue(new String(" "));
        w_usluga.setHorizontalAlignment(SwingConstants.LEFT);
        w_usluga.setToolTipText(Fun.Convert("Naziv artikla, ispravite ako vam ne odgovara"));
        w_usluga.setColumns(22);

        MaskFormatter f_razdoblje = new MaskFormatter("***********************");
        w_razdoblje = new JFormattedTextField(w_razdoblje);
        w_razdoblje.setValue(new String(" "));
        w_razdoblje.setHorizontalAlignment(SwingConstants.LEFT);
        w_razdoblje.setToolTipText(Fun.Convert("razdoblje, ispravite ako vam ne odgovara"));
        w_razdoblje.setColumns(15);

        MaskFormatter f_osoba = new MaskFormatter("****");
        w_osoba = new JFormattedTextField(w_osoba);
        w_osoba.setValue(new String(" "));
        w_osoba.setHorizontalAlignment(SwingConstants.RIGHT);
        w_osoba.setToolTipText(Fun.Convert("osoba, ispravite ako vam ne odgovara"));
        w_osoba.setColumns(3);

        MaskFormatter f_dana = new MaskFormatter("****");
        w_dana = new JFormattedTextField(w_dana);
        w_dana.setValue(new String(" "));
        w_dana.setHorizontalAlignment(SwingConstants.RIGHT);
        w_dana.setToolTipText(Fun.Convert("dana, ispravite ako vam ne odgovara"));
        w_dana.setColumns(3);




        MaskFormatter f_jm = new MaskFormatter("***");
        w_jm = new JFormattedTextField(f_jm);
        w_jm.setValue(new String(" "));
        w_jm.setHorizontalAlignment(SwingConstants.LEFT);
        w_jm.setToolTipText(Fun.Convert("Naziv artikla, ispravite ako vam ne odgovara"));
        w_jm.setColumns(3);

        DecimalFormat f_kolicina = new DecimalFormat("##,###,##0.000");
        w_kolicina = new JFormattedTextField(f_kolicina);
        w_kolicina.setValue(new Double(0.00));
        w_kolicina.setHorizontalAlignment(SwingConstants.RIGHT);
        w_kolicina.setToolTipText(Fun.Convert("Količina"));
        w_kolicina.setColumns(7);

        DecimalFormat f_cijena = new DecimalFormat(",###,###,##0.00");
        w_cijena = new JFormattedTextField(f_cijena);
        w_cijena.setValue(new Double(0.00));
        w_cijena.setHorizontalAlignment(SwingConstants.RIGHT);
        w_cijena.setToolTipText(Fun.Convert("Cijena"));
        w_cijena.setColumns(7);

        DecimalFormat f_rabat = new DecimalFormat("##0.00");
        w_rabat = new JFormattedTextField(f_rabat);
        w_rabat.setValue(new Double(0.00));
        w_rabat.setHorizontalAlignment(SwingConstants.RIGHT);
        w_rabat.setToolTipText(Fun.Convert("Rabat"));
        w_rabat.setColumns(5);

        read_chk();
        //---------------------------------------- helpenter and tartikli def value
        w_dali_help_enter = Fun.GetChk(con, w_poduzece, "Mp41p01", 8);
        w_dali_sa_zalihama0 = Fun.GetChk(con, w_poduzece, "Mp25p01_art", 6);  // prikaz artikala sa zaliha na 0
        // ------------------------------------------ defaultni komentar iz konfiguracije trgovine
        try {
            // The shop's default comment replaces the initial blank only when its dalikomentar
            // column is 1.
            ResultSet rs = FunRacun.citaj_traccfg(con, Integer.parseInt(w_poduzece), Integer.parseInt(w_trgovina));
            if (rs.next()) {
                if (Integer.parseInt(rs.getString("dalikomentar")) == 1) {
                    w_komentar.setText(rs.getString("komentar"));
                }
            }
            rs.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        poruka1 = new JLabel("   ");
        poruka2 = new JLabel("   ");
        poruka3 = new JLabel("   ");
        poruka = new JLabel("   ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        JPanel por = new JPanel();
        por.add(poruka, "Center");
        labelFont = new Font("Helvetica", Font.BOLD, 45);

        total = new JLabel("TOTAL: ");
        total.setFont(labelFont);
        total.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        total1 = new JLabel("                    0.00");
        total1.setFont(labelFont);
        total1.setHorizontalAlignment(SwingConstants.RIGHT);
        total1.setForeground(Color.ORANGE.darker());

        l_okvir1 = new JLabel(" ");
        l_okvir1.setBorder(BorderFactory.createLoweredBevelBorder());
        l_okvir1.setBackground(Color.GREEN.darker());
        l_okvir1.setForeground(Color.GREEN.darker());

        l_okvir2 = new JLabel(" ");
        l_okvir2.setBorder(BorderFactory.createLoweredBevelBorder());

        l_okvir3 = new JLabel(" ");
        l_okvir3.setBorder(BorderFactory.createLoweredBevelBorder());

        w_brojizd.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                w_sifpart.requestFocus();
            }
        });
        w_brojizd.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                w_sifpart.requestFocus();
            }
        });
        // A partner code other than 0 loads that partner's contract. The text is parsed without a
        // guard, so non-numeric text throws inside the listener.
        w_sifpart.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                int pom = 0;
                pom = Integer.parseInt((String) w_sifpart.getText());
                if (pom != 0) {
                    citaj_ugovor();
                }
            }
        });
        Csifpart.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                int pom = 0;
                pom = Integer.parseInt(w_sifpart.getText());
                if (pom != 0) {
                    citaj_ugovor();
                }
            }
        });
        // Entering the traffic-type field reloads the contract, so that the defaults it sets come
        // from the current partner.
        w_sifprom.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                int pom = 0;
                pom = Integer.parseInt((String) w_sifpart.getText());
                if (pom != 0) {
                    citaj_ugovor();
                }
            }
        });
        // When configured to skip the comment, focus jumps straight to the item entry.
        w_komentar.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                if (w_dali_preskoci_komentar == 1) {
                    w_artikal.requestFocus();
                }
            }
        });
        // The contract is read only once per receipt, on the first entry to the item code.
        // w_dali_ugovor records that this has happened, and it is read only while the date field
        // is editable and the header passes ctrl_all().
        w_sifart.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                if (w_datizd.isEditable()) {
                    if (ctrl_all() == true) {
                        if (w_dali_ugovor == 0) {
                            citaj_ugovor();
                            w_dali_ugovor = 1;
                        }
                    }
                }
            }
        });

        // A non-numeric or empty item code counts as 0. With help-on-enter off, 0 only shows a
        // message. With it on, the item picker opens and its choice is written back into both the
        // item code and the item text.
        w_sifart.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                if (ispravak_glave == true) {
                    return;
                }

                Fun.MyDebug("artikal fokus lost");
                int s_uneseno = 0;
                try {
                    s_uneseno = Integer.parseInt(w_sifart.getText().trim());
                } catch (Exception e2) {
                    s_uneseno = 0;
                }
                if (s_uneseno == 0) {
                    if (w_dali_help_enter == 0) {
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("ovo ne liči na artikal ??? "));
                        return;
                    } else {
                        Tartikliz = new TartikliCIJE_ZAL_Combo(w_artikal, 25, w_poduzece, w_trgovina, w_godina, w_dali_sa_zalihama0);
                        Integer sifra = Tartikliz.dlg_part(w_poduzece, w_artikal, w_trgovina, w_godina, w_dali_sa_zalihama0);
                        w_sifart.setValue(sifra);

                        w_artikal.setValue(w_sifart.getText().trim());
                        w_usluga.requestFocus();

                        return;
                    }
                }
            }
        });

        // Entering the service field checks the typed item code first. An unknown code sends focus
        // back to the item code.
        w_usluga.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                if (w_sifart.isEditable()) {
                    if (ctrl_art(w_sifart.getText().trim()) == false) {
                        w_sifart.requestFocus();
                    }
                }
            }
        });

        // Leaving the discount field saves the row: the header check, then the stock check, then
        // the insert. This is the same sequence as the OK button, so both paths must stay in step.
        w_rabat.addFocusListener(new FocusAdapter() {

            public void focusLost(FocusEvent e) {

                if (ctrl_all() == true) {
                    if (ctrl_zalihe(1) == true) {
                        if (insert_all() == false) {
                            w_sifart.requestFocus();
                        }
                    }
                    w_artikal.requestFocus();
                }
            }
        });

        // ----------------------------------- slike gumbova ---------------------------------------
        wok = new ok_button();
        wok.setBorderPainted(false);
        wok.setMnemonic(KeyEvent.VK_O);
        JButton JB_help = new help_button();
        JB_help.setBorderPainted(false);
        JB_help.setMnemonic(KeyEvent.VK_H);
        JButton wexit = new izlaz_button();
        wexit.setBorderPainted(false);
        wexit.setMnemonic(KeyEvent.VK_X);
        wispravak = new ispravak1_button();
        wispravak.setBorderPainted(false);
        wispravak.setMnemonic(KeyEvent.VK_I);
        wispravak.setToolTipText("Ispravi stavku");
        wbrisanje = new brisi1_button();
        wbrisanje.setBorderPainted(false);
        wbrisanje.setToolTipText("Briši stavku");
        JB_clear = new cancel_button();
        JB_clear.setBorderPainted(false);
        JB_clear.setToolTipText("Očisti ekran");
        JB_kalk = new kalkulator_button();
        JB_kalk.setBorderPainted(false);
        JB_kalk.setToolTipText("Pogledaj kalkulaciju za uneseni artikal");
        JB_kalk.setMnemonic(KeyEvent.VK_L);
        JButton wstampa = new JButton(Fun.Convert("R1"));
        JButton wstampar = new JButton(Fun.Convert("Račun"));
        wstampa.setMnemonic(KeyEvent.VK_1);
        wstampar.setMnemonic(KeyEvent.VK_R);
        wkomentar = new ispravak_button();
        wkomentar.setBorderPainted(false);
        wkomentar.setMnemonic(KeyEvent.VK_K);                // <Alt-k>
        wkomentar.setToolTipText("Unesi komentar slobodan unos");
        //---------------------------------
        wkomentar1 = new komentar_button();
        wkomentar1.setBorderPainted(false);
        wkomentar1.setMnemonic(KeyEvent.VK_K);                // <Alt-k>
        wkomentar1.setToolTipText("Komentar forma - formatiran unos - Mp41p01f.1 ");
        //-----------------------------------
        prt1 = new posprt_button();
        prt1.setBorderPainted(false);
        prt1.setToolTipText("Štampa na pos printer");
        prt2 = new posprt1_button();
        prt2.setBorderPainted(false);
        prt2.setToolTipText("Štampa R1 na pos printer");
        // The POS print buttons are hidden and disabled when POS printing is switched off in the
        // company settings.
        if (w_dali_pos == 0) {
            prt1.setVisible(false);
            prt1.setEnabled(false);
            prt2.setVisible(false);
            prt2.setEnabled(false);
        }
        //-----------------------------------------------
        prt3 = new stampa_button();
        prt3.setBorderPainted(false);
        prt3.setToolTipText("Štampa na A4 printer");
        prt4 = new stampa5_button();
        prt4.setBorderPainted(false);
        prt4.setToolTipText("Štampa R1 na A4 printer");
        //--------------------------------------------------------------
        // dodavanje partnera 
        wpartner = new dodaj1_button();
        wpartner.setBorderPainted(false);
        wpartner.setToolTipText("Dodaj partnera !");
        // fiskalizacija        
        wfiskal = new fiskal_button();
        wfiskal.setBorderPainted(false);
        wfiskal.setToolTipText("Fiskalizacija !");
        otvori_glavu = new lokot1_button();
        otvori_glavu.setBorderPainted(false);
        otvori_glavu.setToolTipText("Otvori polja glave za ispravak");
        otvori_glavu.setEnabled(false);
        ispravi_glavu = new lokot_button();
        ispravi_glavu.setBorderPainted(false);
        ispravi_glavu.setToolTipText("Ispravi glavu dokumenta");
        ispravi_glavu.setEnabled(false);

        wartikli = new trazi2_button();
        wartikli.setMnemonic(KeyEvent.VK_A);
        wartikli.setBorderPainted(false);
        wartikli.setToolTipText("Traži artikal !");
        wartikli.setFocusPainted(true);
        wartikli.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String[] par = {"", "", "", "", "", "", "", "", ""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                par[6] = "Mp30p01_1";
                try {
                    par[6] = w_operater;
                    par[7] = "0";
                    par[8] = "0";
                    p_artikal = w_artikal;
                    new Mp25p01_art(par, p_artikal);
                    Mp25p01_art.main(par, p_artikal);

                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" "));

                } catch (Exception ep) {
                    ep.printStackTrace();
                }//catch
            }
        }); //new actionListener()   *************************************************               

        wfiskal.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               
               // An enabled partner field with more than one row number means the header is still
               // open for editing. Fiscalising then would send a header that has not been
               // confirmed.
               if(w_sifpart.isEnabled() &&  (Integer.parseInt(w_redbr.getText()) > 1 ) )
               {
                Fun.MsgDialog(f1,"Završi ispravak glave pa tek onda fiskaliziraj !! ");
                return;
               }
                 
                // Fiscalisation runs only after an explicit yes in the dialog, because the receipt
                // cannot be changed afterwards.
                if (Fun.DaNeDialog(null,Fun.Convert("POTVRDITE FISKALIZACIJU -  NAKON OVOGA RAČUN SE VIŠE NE MOŽE DIRATI !! ?")) ) {
                    fiskaliziraj_racun();                     
                }
            }
         });

        otvori_glavu.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Opening the header is refused for a fiscalised receipt unless the payment type's
                // fiscal mark is "T". The same rule guards ispravi_glavu and the lock at the end
                // of the constructor.
                if (racun_fiskaliziran() == true && tvrplac_oznfis.compareTo("T") != 0) {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("NE MOŽEŠ ISPRAVLJATI GLAVU FISKALIZIRANOG RAČUNA !!!"));
                    return;
                } else {
                    try {
                        enable_glava();
                        // While this flag is true, the item-code focus handler returns at once, so
                        // editing the header does not trigger an item lookup.
                        ispravak_glave = true;

                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("Ispravi glavu i potvrdi ispravak pritiskom na lokot"));
                    }
                    catch (Exception ep) {
                        ep.printStackTrace();
                    }//catch
                }
            }
        });

        ispravi_glavu.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (racun_fiskaliziran() == true && tvrplac_oznfis.compareTo("T") != 0) {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("NE MOŽEŠ ISPRAVLJATI GLAVU FISKALIZIRANOG RAČUNA !!!"));
                    return;
                } else {
                    try {
                        ispravi_glavu();
                        // The flag is cleared only after ispravi_glavu() returns without throwing.
                        // After a failure, item focus handling stays suspended.
                        ispravak_glave = false;
                        w_artikal.requestFocus();  
                    }
                    catch (Exception ep) {
                        ep.printStackTrace();
                    }//catch
                }
            }
        });

        //------------------------------------------ button akcije
        wispravak.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                poruka.setText(" ");
                // Correction works on the selected table row. -1 means no row is selected.
                int yk = jt.getSelectedRow();    // selektirani red
                try {
                    if (yk > -1) {
                        citaj_stavku(yk);
                    } else {
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
                    }
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });

        wbrisanje.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                poruka.setText(" ");
                try {
                    // Deleting works on the item loaded for editing, not on the table selection. A
                    // zero item code means nothing has been loaded.
                    if (Integer.parseInt(w_sifart.getText().trim()) == 0) {
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("Selektiraj za ispravak stavku koju treba brisati !! "));
                    } else {
                        if (Fun.DaNeDialog(null,Fun.Convert("@elite li stvarno brisati stavku ?")) ) {
                            try {
                                // Deleting an item runs in one transaction. brisi_stavku returning
                                // false is turned into an exception so that the rollback path is
                                // used.
                                con.setAutoCommit(false);
                                if (brisi_stavku() == false) {
                                    throw new Exception(" Greska kod brisanje  !!");
                                }
                                con.commit();

                                // The parent list is refreshed only after the commit, so it never
                                // shows an uncommitted delete.
                                if (parent != null) { // parent moze biti null
                                    parent.pomrefresh();
                                }
                            } catch (Exception sqle) {
                                // On failure the transaction is rolled back, auto-commit is
                                // restored, and the message is shown. Errors raised during the
                                // rollback itself are swallowed.
                                try {
                                    con.rollback();
                                    con.setAutoCommit(true);
                                    System.out.println("rollback");

                                    Fun.ErrDialog(null, sqle.getLocalizedMessage());
                                } catch (Exception e1) {
                                }
                            }// try/catch

                            // Auto-commit is restored on both the success path and the failure
                            // path, because the connection is shared by the whole form.
                            try {
                                con.setAutoCommit(true);
                            } catch (Exception e1) {
                            }// try/catch   

                        }
                    }
                } catch (Exception ep) {
                    ep.printStackTrace();
                }//catch
            }
        }); //new actionListener()   *************************************************

        prt1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String[] par = {"", "", "", "", "", "", "", "", "", "", ""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;

                // Printing needs a saved receipt. A receipt number of "0" means nothing has been
                // stored yet.
                if (w_brojizd.getText().trim().compareTo("0") == 0) {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("A da prvo napravimo račun ??? "));
                    return;
                }
                if (racun_fiskaliziran() == true) {
                    try {
                        par[6] = w_operater;
                        par[7] = w_sifskla.getText().trim();
                        par[8] = w_brojizd.getText().trim();
                        par[9] = w_tipizda;
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(" "));
                    } catch (Exception ep) {
                        ep.printStackTrace();
                    }//catch
                }
            }
        });

        prt2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String[] par = {"", "", "", "", "", "", "", "", "", "", ""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;

                if (w_brojizd.getText().trim().compareTo("0") == 0) {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("A da prvo napravimo račun ??? "));
                    return;
                }

                if (racun_fiskaliziran() == true) {
                    try {
                        par[6] = w_operater;
                        par[7] = w_sifskla.getText().trim();
                        par[8] = w_brojizd.getText().trim();
                        par[9] = w_tipizda;
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(" "));
                    } catch (Exception ep) {
                        ep.printStackTrace();
                    }//catch
                }
            }
        });

        prt3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String[] par = {"", "", "", "", "", "", "", "", "", "", ""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;

                if (w_brojizd.getText().trim().compareTo("0") == 0) {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("A da prvo napravimo račun ??? "));
                    return;
                }
                // On the A4 buttons, par[9] selects the print variant. A receipt that is not
                // fiscalised and not marked "NO_FIS" in the ZKI label gets "3". Otherwise prt3
                // sends "2" and prt4 sends "1".
                if (racun_fiskaliziran() == false && w_zki.getText().trim().compareTo("NO_FIS") != 0) {
                    try {
                        par[6] = w_operater;
                        par[7] = w_sifskla.getText().trim();
                        par[8] = w_brojizd.getText().trim();
                        par[9] = "3";
                        // A currency code whose text is exactly "191" goes to Mp41p01f_41. Any
                        // other value, including an empty field, goes to Mp41p01f_41d.
                        if (w_sifval.getText().trim().compareTo("191") == 0) {
                            Mp41p01f_41.main(par);
                        } else {
                            Mp41p01f_41d.main(par);
                        }
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(" "));
                    } catch (Exception ep) {
                        ep.printStackTrace();
                    }//catch 
                } else
                {
                    try {
                        try {
                            par[6] = w_operater;
                            par[7] = w_sifskla.getText().trim();
                            par[8] = w_brojizd.getText().trim();
                            par[9] = "2";
                            if (w_sifval.getText().trim().compareTo("191") == 0) {
                                Mp41p01f_41.main(par);
                            } else {
                                Mp41p01f_41d.main(par);
                            }
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert(" "));
                        } catch (Exception ep) {
                            ep.printStackTrace();
                        }//catch 
                    } catch (Exception ep) {
                        ep.printStackTrace();
                    }//catch
                }
            }
        });

        prt4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String[] par = {"", "", "", "", "", "", "", "", "", "", ""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;

                if (w_brojizd.getText().trim().compareTo("0") == 0) {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("A da prvo napravimo račun ??? "));
                    return;
                }
                if (racun_fiskaliziran() == false && w_zki.getText().trim().compareTo("NO_FIS") != 0) {
                    try {
                        par[6] = w_operater;
                        par[7] = w_sifskla.getText().trim();
                        par[8] = w_brojizd.getText().trim();
                        par[9] = "3";
                        if (w_sifval.getText().trim().compareTo("191") == 0) {
                            Mp41p01f_41.main(par);
                        } else {
                            Mp41p01f_41d.main(par);
                        }
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(" "));
                    } catch (Exception ep) {
                        ep.printStackTrace();
                    }//catch  
                } else
                {
                    try {
                        par[6] = w_operater;
                        par[7] = w_sifskla.getText().trim();
                        par[8] = w_brojizd.getText().trim();
                        par[9] = "1";
                        if (w_sifval.getText().trim().compareTo("191") == 0) {
                            Mp41p01f_41.main(par);
                        } else {
                            Mp41p01f_41d.main(par);
                        }
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(" "));
                    } catch (Exception ep) {
                        ep.printStackTrace();
                    }//catch
                }
            }
        });

        wok.addActionListener(//
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {

                        // The order matters. The header must be valid before stock is checked, and
                        // stock must pass before insert_all writes the row. Focus then returns to
                        // the item text for the next row.
                        if (ctrl_all() == true) {
                            if (ctrl_zalihe(1) == true) {
                                if (insert_all() == false) {
                                    w_sifart.requestFocus();
                                } else {
                                }
                            } else {
                            }
                            w_artikal.requestFocus();
                        } else {
                        }
                    }//act_per
                } //new actionListener()   *************************************************
        );//addActionListener(  

        wexit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Exit hides and disposes the form before refreshing the parent. Unlike the close
                // handler, this path does not close the connection.
                setVisible(false);
                dispose();
                parent.pomrefresh();
            }
        });

        JB_help.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent A) {
                String[] ppp = {
                        helpDirectory + "/" + w_prghelp + ".pdf"};
                try {
                    Fun.run(ppp);

                }
                catch (Exception e) {
                    e.printStackTrace();
                }//catch
            }
        });

        JB_clear.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent A) {
                clear_all();
            }
        });

        wpartner.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String[] par = {"", "", "", "", "", "", "", "", ""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                par[6] = "Vp04p01_komentar";
                try {
                    par[6] = w_operater;
                    par[7] = "0";
                    par[8] = "0";
                    Mp08p01_1u.main(par, w_sifpart);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("  "));
                } catch (Exception ep) {
                    ep.printStackTrace();
                }//catch
            }
        }); //new actionListener()   *************************************************

        wkomentar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String[] par = {"", "", "", "", "", "", "", "", ""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                par[6] = "Vp04p01_komentar";
                try {
                    par[6] = w_operater;
                    par[7] = "0";
                    par[8] = "0";
                    Mp41p01f_komentar.main(par, w_komentar);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("  "));
                } catch (Exception ep) {
                    ep.printStackTrace();
                }//catch
            }
        }); //new actionListener()   *************************************************

        wkomentar1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String[] par = {"", "", "", "", "", "", "", "", ""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                par[6] = "Vp04p01_komentar";
                try {
                    par[6] = w_operater;
                    Fun.MyDebug("----->" + w_koji_komentar.getText().trim());

                    // The comment template defaults to "Mp41p01f.1". A non-blank choice in the
                    // comment combo replaces it.
                    par[7] = "Mp41p01f.1";
                    // da li mozda ima posebni komentar primjerice RACUN ITD
                    if (w_koji_komentar.getText().trim().length() > 0) {
                        par[7] = w_koji_komentar.getText().trim();
                    }
                    Mp50p01_komentar.main(par, w_komentar);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("  "));
                } catch (Exception ep) {
                    ep.printStackTrace();
                }//catch
            }
        }); //new actionListener()   *************************************************

        JB_kalk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String[] par = {"", "", "", "", "", "", "", "", "", "", ""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                try {
                    par[6] = w_operater;
                    int pom_art = 0;
                    try {
                        pom_art = Integer.parseInt(w_sifart.getText().trim());
                    } catch (Exception ep) {
                        pom_art = 0;
                    }//catch
                    // The costing data is read only for a positive item code. The kalk_* fields
                    // otherwise keep whatever the previous lookup left in them.
                    if (pom_art > 0) {
                        read_art_calc(w_sifart.getText().trim());
                    }
                    par[7] = kalk_sifart;
                    par[8] = kalk_bropri;
                    par[9] = kalk_brstapri;
                    par[10] = kalk_datpri;

                    if (pom_art > 0) {
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(" "));
                        Mp25p01_KalkVPI_scr.main(par);
                    } else {
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("Unesi artikal za prikaz kalkulacije ! "));
                    }
                } catch (Exception ep) {
                    ep.printStackTrace();
                }//catch
            }
        }); //new actionListener()   *************************************************

        JPanel p = new JPanel();
        p.add(wok);
        p.add(wispravak);
        p.add(wbrisanje);
        p.add(JB_help);
        p.add(JB_clear);
        p.add(JB_kalk);
        p.add(wexit);
        p.add(wpartner);
        p.add(wartikli);
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

        JPanel p1 = new JPanel();
        p1.add(prt1);
        p1.add(prt2);
        p1.add(prt3);
        p1.add(prt4);
        BoxLayout leftBox2 = new BoxLayout(p1, BoxLayout.X_AXIS);
        p1.setLayout(leftBox2);

        JPanel p2 = new JPanel();
        p2.add(otvori_glavu);
        p2.add(ispravi_glavu);

        // ---------------------------------------------- redovi tabele zaglavlja stavki
        Object[][] results = new Object[0][8];
        int i = 0;
        for (i = 0; i < wbrojac; i++) {
            results[i][0] = (new Integer((i + 1))).toString();
            results[i][1] = "";
            results[i][2] = new Integer(0);
            results[i][3] = "";
            results[i][4] = "";
            results[i][5] = new Double(0.0);
            results[i][6] = new Double(0.0);
            results[i][7] = new Double(0.0);
        }
// glava
        JTable header = new JTable(results, titles2);
        MultiLineHeaderRenderer h_renderer1 = new MultiLineHeaderRenderer();
        for (Enumeration enum2 = header.getColumnModel().getColumns(); enum2.hasMoreElements(); ) {
            ((TableColumn) enum2.nextElement()).setHeaderRenderer(h_renderer1);
        }
        java.awt.Font pomfont1 = new java.awt.Font("Dialog", java.awt.Font.BOLD, 15);
        header.getTableHeader().setFont(pomfont1);

        header.getColumnModel().getColumn(0).setPreferredWidth(60);
        header.getColumnModel().getColumn(1).setPreferredWidth(550);
        header.getColumnModel().getColumn(2).setPreferredWidth(80);
        header.getColumnModel().getColumn(3).setPreferredWidth(80);
        header.getColumnModel().getColumn(4).setPreferredWidth(80);

        JScrollPane jsph = new JScrollPane(header);

        // -------------------- tabela
        Object[][] stats = getFileStats();
        // ----------- kreiranje JTable
        jt = new JTable(stats, titles) {    // disable cell editing
            public boolean isCellEditable(int rowIndex, int mColIndex) {
                return false;
            }
        };
        jt.setAutoResizeMode(jt.AUTO_RESIZE_OFF);
        jt.setColumnSelectionAllowed(false);

        java.awt.Font pomfont = new java.awt.Font("Dialog", java.awt.Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);

        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        for (Enumeration enum1 = jt.getColumnModel().getColumns(); enum1.hasMoreElements(); ) {
            ((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
        }
        jt.getColumnModel().getColumn(0).setPreferredWidth(75);
        jt.getColumnModel().getColumn(1).setPreferredWidth(130);
        jt.getColumnModel().getColumn(2).setPreferredWidth(90);
        jt.getColumnModel().getColumn(3).setPreferredWidth(260);
        jt.getColumnModel().getColumn(4).setPreferredWidth(80);
        jt.getColumnModel().getColumn(5).setPreferredWidth(90);
        jt.getColumnModel().getColumn(6).setPreferredWidth(90);
        jt.getColumnModel().getColumn(7).setPreferredWidth(90);
        jt.getColumnModel().getColumn(8).setPreferredWidth(90);

        // ------------ CELL RENDERING
        ColorCellRenderer right = new ColorCellRenderer();
        right.setHorizontalAlignment(SwingConstants.RIGHT);
        ColorCellRenderer centar = new ColorCellRenderer();
        centar.setHorizontalAlignment(SwingConstants.CENTER);
        ColorCellRenderer left = new ColorCellRenderer();
        left.setHorizontalAlignment(SwingConstants.LEFT);
        //------------
        TableColumn redni = jt.getColumnModel().getColumn(0);
        redni.setCellRenderer(right);
        //------------
        TableColumn art = jt.getColumnModel().getColumn(1);
        art.setCellRenderer(right);
        //------------
        TableColumn art1 = jt.getColumnModel().getColumn(2);
        art1.setCellRenderer(right);
        //------------
        TableColumn art3 = jt.getColumnModel().getColumn(3);
        art3.setCellRenderer(left);
        //------------ 
        TableColumn art4 = jt.getColumnModel().getColumn(4);
        art4.setCellRenderer(left);
        //------------ 
        TableColumn kolicina = jt.getColumnModel().getColumn(5);
        kolicina.setCellRenderer(new DecimalRenderer(kune));

        TableColumn cijena = jt.getColumnModel().getColumn(6);
        cijena.setCellRenderer(new DecimalRenderer(kune));

        TableColumn rabat = jt.getColumnModel().getColumn(7);
        rabat.setCellRenderer(new DecimalRenderer(kune));

        TableColumn iznos = jt.getColumnModel().getColumn(8);
        iznos.setCellRenderer(new DecimalRenderer(kune));

        JScrollPane jsp = new JScrollPane(jt);

        // ---------------------------------------------------------- GLAVA 
        JPanel textControlsPane = new JPanel();
        // Pozicioniranje
        int poz_1 = 30;    // od forma.left
        int poz_2 = 130;    // od forma.left
        int poz_3 = 300;    // od forma.left
        int poz_4 = 430;    // od forma.left
        int poz_5 = 600;    // od forma.left
        //----------------------------------------------------------------------
        String[] constraints = {
                "l_brojizd.top=form.top+20",
                "l_brojizd.left=form.left+" + poz_1,
                "w_brojizd.left=form.left+" + poz_2,
                "w_brojizd.top=l_brojizd.top",
                "l_datizd.top=l_brojizd.top",
                "l_datizd.left=form.left+" + poz_3,
                "w_datizd.left=form.left+" + poz_4,
                "w_datizd.top=l_datizd.top",
                "l_sifpart.top=l_brojizd.bottom+10",
                "l_sifpart.left=form.left+" + poz_1,
                "w_sifpart.left=form.left+" + poz_2,
                "w_sifpart.top=l_sifpart.top",
                "Csifpart.left=form.left+" + poz_3,
                "Csifpart.right=form.left+" + poz_5,
                "Csifpart.top=l_sifpart.top",
                // okvir3 sa ZKI i JIR
                "l_zki.top=Csifpart.top",
                "l_zki.left=Csifpart.right+50",
                "w_zki.top=l_zki.top", "w_zki.left=l_zki.right+10",
                "l_jir.top=l_zki.bottom+10", "l_jir.left=l_zki.left",
                "w_jir.top=l_jir.top", "w_jir.left=w_zki.left",
                "l_okvir3.top=l_zki.top-5", "l_okvir3.left=l_zki.left-5", "l_okvir3.right=l_okvir3.left+350", "l_okvir3.bottom=l_jir.bottom+5",
                //
                "l_sifprom.top=l_sifpart.bottom+10",
                "l_sifprom.left=form.left+" + poz_1,
                "w_sifprom.left=form.left+" + poz_2,
                "w_sifprom.top=l_sifprom.top",
                "Csifprom.left=form.left+" + poz_3,
                "Csifprom.right=form.left+" + poz_5,
                "Csifprom.top=l_sifprom.top",
                //
                "l_obracpp.top=l_sifprom.bottom+10",
                "l_obracpp.left=form.left+" + poz_1,
                "w_obracpp.left=form.left+" + poz_2,
                "w_obracpp.top=l_obracpp.top",
                "Cobracpp.left=form.left+" + poz_3,
                "Cobracpp.right=form.left+" + poz_5,
                "Cobracpp.top=l_obracpp.top",
                //
                "l_komentar.top=l_obracpp.bottom+10",
                "l_komentar.left=form.left+" + poz_1,
                "komentar_pane.left=form.left+" + poz_2,
                "komentar_pane.top=l_komentar.top",
                "komentar_pane.right=form.left+" + poz_5,
                "komentar_pane.bottom=l_komentar.top+60",
                //
                "l_sifval.top=komentar_pane.bottom+6",
                "l_sifval.left=form.left+" + poz_1,
                "w_sifval.top=l_sifval.top",
                "w_sifval.left=form.left+" + poz_2,
                "Csifval.top=l_sifval.top",
                "Csifval.left=w_sifval.right+20",
                //
                "l_tecaj.top=l_sifval.top",
                "l_tecaj.left=Csifval.right+20",
                "w_tecaj.top=l_tecaj.top",
                "w_tecaj.left=l_tecaj.right+20",
                "wkomentar.left=komentar_pane.right+10", "wkomentar.bottom=komentar_pane.bottom",
                "wkomentar1.left=wkomentar.right", "wkomentar1.bottom=wkomentar.bottom",
                //
                "Ckomentar.left=wkomentar1.right+10",
                "Ckomentar.bottom=wkomentar.bottom",
                "Ckomentar.right=form.right-5",
                //
                "l_okvir1.top=l_sifval.bottom+10",
                "l_okvir1.left=form.left+5",
                "l_okvir1.right=form.right-5",
                "l_okvir1.bottom=l_okvir1.top+80",
                //
                "jsph.top=l_okvir1.top+1",
                "jsph.left=l_okvir1.left+1",
                "jsph.bottom=jsph.top+47",
                "jsph.right=l_okvir1.right-1",
                //
                "w_redbr.top=jsph.bottom+5",
                "w_redbr.left=form.left+30",
                //
                "w_sifart.top=w_redbr.top",
                "w_sifart.left=form.left+103",
                "w_sifart.right=w_sifart.left+40",
                //
                "w_usluga.top=w_redbr.top",
                "w_usluga.left=w_sifart.right+5",
                "w_usluga.right=w_usluga.left+275",
                //
                "w_razdoblje.top=w_redbr.top",
                "w_razdoblje.left=w_usluga.right+5",
                "w_razdoblje.right=w_razdoblje.left+150",
                //
                "w_osoba.top=w_redbr.top",
                "w_osoba.left=w_razdoblje.right+5",
                "w_osoba.right=w_osoba.left+40",
                //
                "w_dana.top=w_redbr.top",
                "w_dana.left=w_osoba.right+5",
                "w_dana.right=w_dana.left+40",
                //
                "w_kolicina.top=w_redbr.top",
                "w_kolicina.left=form.left+697",
                //
                "w_cijena.top=w_redbr.top",
                "w_cijena.left=form.left+805",
                //
                "w_rabat.top=w_redbr.top",
                "w_rabat.left=form.left+920",
                "p.bottom=por.top-10",
                "p.left=form.left",
                "p.right=p2.left",
                "p2.bottom=por.top-10",
                "p2.right=form.right",
                "por.bottom=jsp.top",
                "por.left=form.left",
                "por.right=form.right",
                "jsp.top=form.top+400",
                "jsp.left=form.left",
                "jsp.right=form.right",
                "jsp.bottom=l_okvir2.top-5",
                //
                "l_okvir2.top=total1.top",
                "l_okvir2.bottom=form.bottom-1",
                "l_okvir2.right=form.right-1",
                "l_okvir2.left=total.left-10",
                "total1.bottom=form.bottom-3",
                "total1.right=form.right-3",
                "total1.left=form.right-250",
                "total.bottom=form.bottom-3",
                "total.right=total1.left",
                ///
                "wfiskal.bottom=form.bottom+4",
                "wfiskal.right=l_okvir2.left",
                "p1.bottom=form.bottom",
                "p1.right=wfiskal.left"


        };

        XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);                               // border oko widgeta
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(300, 300));
        //-------------------------------------------- polja u glavi
        textControlsPane.add("l_brojizd", l_brojizd);
        textControlsPane.add("w_brojizd", w_brojizd);
        textControlsPane.add("l_datizd", l_datizd);
        textControlsPane.add("w_datizd", w_datizd);
        // sifre
        textControlsPane.add("l_sifpart", l_sifpart);
        textControlsPane.add("w_sifpart", w_sifpart);
        textControlsPane.add("Csifpart", Csifpart);
        // promet
        textControlsPane.add("l_sifprom", l_sifprom);
        textControlsPane.add("w_sifprom", w_sifprom);
        textControlsPane.add("Csifprom", Csifprom);
        // obracuni pp
        textControlsPane.add("l_obracpp", l_obracpp);
        textControlsPane.add("w_obracpp", w_obracpp);
        textControlsPane.add("Cobracpp", Cobracpp);
        //
        textControlsPane.add("l_jir", l_jir);
        textControlsPane.add("w_jir", w_jir);
        textControlsPane.add("l_zki", l_zki);
        textControlsPane.add("w_zki", w_zki);
        //
        textControlsPane.add("l_okvir3", l_okvir3);
        //
        textControlsPane.add("l_komentar", l_komentar);
        textControlsPane.add("komentar_pane", komentar_pane);
        //
        textControlsPane.add("l_sifval", l_sifval);
        textControlsPane.add("w_sifval", w_sifval);
        textControlsPane.add("Csifval", Csifval);

        textControlsPane.add("l_tecaj", l_tecaj);
        textControlsPane.add("w_tecaj", w_tecaj);
        //
        textControlsPane.add("wkomentar", wkomentar);
        textControlsPane.add("wkomentar1", wkomentar1);
        textControlsPane.add("Ckomentar", Ckomentar);
        // ----------------------------------------- stavka
        textControlsPane.add("jsph", jsph);
        textControlsPane.add("l_okvir1", l_okvir1);
        textControlsPane.add("w_redbr", w_redbr);
        textControlsPane.add("w_sifart", w_sifart);
        textControlsPane.add("w_usluga", w_usluga);
        textControlsPane.add("w_razdoblje", w_razdoblje);
        textControlsPane.add("w_osoba", w_osoba);
        textControlsPane.add("w_dana", w_dana);

        textControlsPane.add("w_kolicina", w_kolicina);
        textControlsPane.add("w_cijena", w_cijena);
        textControlsPane.add("w_rabat", w_rabat);
        //
        textControlsPane.add("por", por);
        textControlsPane.add("jsp", jsp);
        textControlsPane.add("p", p);
        textControlsPane.add("p1", p1);
        textControlsPane.add("p2", p2);
        //
        textControlsPane.add("wfiskal", wfiskal);

        textControlsPane.add("l_okvir2", l_okvir2);
        textControlsPane.add("total1", total1);
        textControlsPane.add("total", total);
        setContentPane(textControlsPane);

        // Defaults are applied after the layout is built. For an existing receipt, citaj_izdatnicu
        // then overwrites them.
        w_obracpp.setValue(new Integer(w_def_obracpp));
        w_sifprom.setValue(new Integer(w_def_sifprom));
        w_sifpart.setValue(new Integer(w_def_sifpart));
        w_sifval.setValue(new Integer(w_def_sifval));
        // The exchange rate starts at 1, so amounts are unchanged unless a rate is entered.
        w_tecaj.setValue(new Double(1.00));
        // args[8] je broj postojeceg racuna; bez njega se otvara novi racun
        try {
            insert_brojizd = Integer.parseInt(args[8]);
            insert_brojfak = Integer.parseInt(args[8]);
            w_sifskla.setValue(new Integer(args[10]));

            citaj_izdatnicu(insert_brojizd);
            citaj_skladiste();
            citaj_obracpp();
            citaj_sifprom();
            citaj_sifpart();
            protect_glava();
        } catch (Exception e) {
            // New-receipt path: zero marks "no receipt yet", and both the shop and warehouse codes
            // take the shop passed in args[3].
            insert_brojizd = 0;
            w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));
            w_sifskla.setValue(new Integer(Integer.parseInt(w_trgovina)));

            citaj_skladiste();
            citaj_obracpp();
            citaj_sifprom();
            citaj_sifpart();
            total1.setText(new String(kune.format(0)));
        }
        // The row counter is read after the header is loaded, because it depends on which receipt
        // (if any) was opened.
        citaj_broj_stavke(); 
        
        w_redbr.setValue(new Integer(w_broj_stavke));

          // An existing receipt that is already fiscalised is locked for editing unless its
          // payment type's fiscal mark (tvrplac_oznfis) is "T". This check needs insert_brojizd >
          // 0, so a new receipt is never locked here.
          if (racun_fiskaliziran() == true && insert_brojizd > 0 && tvrplac_oznfis.compareTo("T") != 0)
        {
            wpartner.setEnabled(false);
            wok.setEnabled(false);
            wispravak.setEnabled(false);
            wbrisanje.setEnabled(false);
            JB_clear.setEnabled(false);
            JB_kalk.setEnabled(false);
            wpartner.setEnabled(false);
            otvori_glavu.setEnabled(false);
            ispravi_glavu.setEnabled(false);
            w_redbr.setEnabled(false);            
            w_artikal.setEnabled(false);
            w_sifart.setEnabled(false);            
        w_usluga.setEnabled(false);
        
            w_jm.setEnabled(false);
            w_kolicina.setEnabled(false);
            w_cijena.setEnabled(false);
            w_rabat.setEnabled(false); 
            w_sifval.setEnabled(false);
            Csifval.getComponent(0).setEnabled(false); 
            w_tecaj.setEnabled(false); 
             
        }
     w_artikal.requestFocus();
    }

// ---------------------------------------------------------------------------------------------

} // public class
