package hr.obradex.mpvp.vp03p01;

import hr.obradex.mpvp.mp25p01.Mp25p01_KalkVPI_scr;
import hr.obradex.mpvp.vp04p03.Vp04p03_komentar;
import hr.obradex.util.Fun;
import hr.obradex.util.FunRacun;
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
import java.awt.Dimension;
import java.awt.Font;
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
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

public class Vp03p02_1 extends MyJFrame implements ActionListener {

    public String w_prghelp = "Vp03p02_1";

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

    int w_vrplac = 0;

    protected JLabel poruka;

    protected JLabel poruka1;

    protected JLabel poruka2;

    protected JLabel poruka3;

    public int w_dali_kalkscr = 0;

    public String w_poduzece = "0";

    public String w_nivo = "0";

    public String w_skladiste = "0";

    public String w_trgovina = "0";

    public String w_godina = "0";

    public String w_status = "0";

    public String w_operater = "";

    public String w_tipizda = "0";

    private JTable jt;

    private JTable jsume;

    public JFrame tf;

    public int w_mijenjanje = 0;

    public int w_y = 0;

    public int w_editor = 0;

    public int w_editor1 = 0;

    public JFormattedTextField w_brojizd,
            w_datizd,
            w_datdvo,
            w_sifpart,
            w_nazpart1,
            w_sifskla,
            w_rabgla,
            w_nazskla,
            w_sifprom,
            w_nazprom,
            w_siftrg,
            w_naztrg;

    public JFormattedTextField w_primka,
            w_obracpp,
            w_nazobracpp,
            w_dvo,
            w_nacin_otp;

    public JTextArea w_komentar;

    public JFormattedTextField w_sysdat;

    public JFormattedTextField w_zirorac;

    public Vp03p02_1 f1;

    public Vp03p02 parent;

    public Tpartner_Combo Csifpart;

    public Ttrgovine_Combo Csiftrg;

    public Tskladis_Combo Csifskla;

    public TvrpromVpi_Combo Csifprom;

    public Tobracpp_Combo Cobracpp;

    public Tzirorac_Combo Czirorac;

    public JComponent p_artikal;

    public String kalk_sifart = "";

    public String kalk_bropri = "";

    public String kalk_brstapri = "";

    public String kalk_datpri = "";

    int tugovor_s_narudzba = 0;

    public int insert_bropri = 0;

    public int insert_brojizd = 0;

    public int insert_brojfak = 0;

    public int insert_mp_bropri = 0;

    public int insert_mp_brtrgok = 0;

    public double w_not_null = 0;

    double w_pocetna_vpcije = 0;

    public int w_dali_ziro = 0;

    public int w_dali_blok_siftrg = 0;

    public int w_dali_blok_sifskla = 0;

    public int w_dali_vrprom = 0;

    public int w_dali_obracpp = 0;

    public int w_dali_skracena_i = 0;

    public int w_dali_pitati_i = 0;

    public int w_dali_help_enter = 0;

    public int w_dali_sa_zalihama0 = 0;

    public int w_dali_blokada_no_oib = 0;

    public int d_vrprom = 0;

    public int d_obracpp = 0;

    public int w_dali_ugovor = 0;

    public double temp_rabsta = 0;

    public double temp_marza = 0;

    public double ppp_rabat = 0;

    public String temp_art = "";

    public int win_calc = 0;

    public final JButton wartikli, wkomentar;

    String[] titles = { "Red.\nbr", "Barcod", "Artikal", " Naziv artikla ", "JM", Fun.Convert("Koli~ina"), "Cijena", "Rabat", "Ukupno" };

    String[] titlesSume = { "", "", "", "", "", "", "", "", "" };
    
    public int w_dali_iban = 0;

    /**
     * Renders Double cells right-aligned with the given pattern. A null cell shows blank.
     * Non-Double values throw a ClassCastException.
     */
    class DecimalRenderer extends DefaultTableCellRenderer {
        DecimalFormat formatter;

        DecimalRenderer(String pattern) {
            this(new DecimalFormat(pattern));
        }

        DecimalRenderer(DecimalFormat formatter) {
            this.formatter = formatter;
            setHorizontalAlignment(JLabel.RIGHT);
        }

        public void setValue(Object value) {
            setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
        }
    }

    /**
     * args[0..7] are required: company, level, warehouse, store, year, status, operator, and
     * document type. args[8] (document number) and args[10] (warehouse code) are optional and
     * select an existing document.
     */
    public Vp03p02_1(final String args[], final Vp03p02 prnt) throws ParseException {
        super.setTitle("Izdatnica");
        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];
        w_tipizda = args[7];
        setTitle(Koja_izdatnica(w_tipizda));
        // Document type "4" gets its own background colour on the frame and on the header panel at
        // line 545.
        if (w_tipizda.compareTo("4") == 0) {
            super.setBackground(new Color(108, 191, 191));
        }
        setSize(910, 600);
        Fun.center(this);
        f1 = this;
        parent = prnt;
        // Configuration values fall back to "N/A", except dateFormat, which falls back to
        // dd/MM/yyyy. A failed load therefore leaves dbDriver as "N/A" and con as null.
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
        try {
            String databaseDriverName = dbDriver;
            // If the connection fails, con stays null. Later Fun.GetChk/GetCheck calls receive the
            // null connection, and their results depend on how they handle it.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        read_chk();
        read_chk1();
        w_dali_help_enter = Fun.GetChk(con, w_poduzece, "Vp03p02_1", 12);
        w_dali_sa_zalihama0 = Fun.GetChk(con, w_poduzece, "Mp25p01_art", 6);
        w_dali_iban = Fun.GetChk(con, w_poduzece, "Mp08p01_1", 4);
        // Closing the window refreshes the parent list and then closes the connection. Any
        // exception is swallowed, so a null con does not block closing.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(final WindowEvent e) {
                try {
                    parent.pomrefresh();
                    con.close();
                } catch (Exception e1) {
                }
            }
        });
        // These settings are keyed per warehouse ("Vp03p02_1." plus the trimmed warehouse code),
        // so each warehouse can fix its own default transaction type and tax calculation.
        w_dali_vrprom = Fun.GetChk(con, w_poduzece, "Vp03p02_1." + w_skladiste.trim(), 1);
        w_dali_obracpp = Fun.GetChk(con, w_poduzece, "Vp03p02_1." + w_skladiste.trim(), 2);
        w_dali_blokada_no_oib = Fun.GetChk(con, w_poduzece, "Vp03p02_1", 13);
        // Unset or non-numeric values leave the defaults at 0.
        try {
            d_vrprom = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Vp03p02_1." + w_skladiste.trim(), "VRPROM"));
        } catch (Exception e1) {
        }
        try {
            d_obracpp = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Vp03p02_1." + w_skladiste.trim(), "OBRACPP"));
        } catch (Exception e1) {
        }
        try {
            w_vrplac = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Vp03p01", "VRPLAC"));
        } catch (Exception e1) {
        }
        w_dali_skracena_i = Fun.GetChk(con, w_poduzece, "Vp03p02_1", 10);
        w_dali_pitati_i = Fun.GetChk(con, w_poduzece, "Vp03p02_1", 11);
        DecimalFormat kune, posto, f_sifra;
        kune = new DecimalFormat("##,###,##0.00");
        posto = new DecimalFormat("##0.00");
        f_sifra = new DecimalFormat("###0");
        MaskFormatter f_naziv = new MaskFormatter("******************************");
        DecimalFormat f_brdok = new DecimalFormat("#####0");
        MaskFormatter f_zirorac = new MaskFormatter("******************************");
        MaskFormatter f_nacin_otp = new MaskFormatter("**********");
        insert_brojizd = 0;
        insert_brojfak = 0;
        insert_bropri = 0;
        insert_mp_bropri = 0;
        insert_mp_brtrgok = 0;
        // Document number 0 means "not yet saved". The print, POS, issue-note and order buttons
        // all refuse to run while it is 0.
        w_brojizd = new JFormattedTextField(f_brdok);
        w_brojizd.setValue(new Integer(0));
        w_datizd = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datizd.setValue(new Date());
        w_datdvo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datdvo.setValue(new Date());
        w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_sysdat.setValue(new Date());
        w_sifpart = new JFormattedTextField(f_sifra);
        w_sifpart.setValue(new Integer(0));
        w_nazpart1 = new JFormattedTextField(f_naziv);
        w_nazpart1.setValue(new String(""));
        w_sifskla = new JFormattedTextField(f_sifra);
        w_sifskla.setValue(new Integer(0));
        w_rabgla = new JFormattedTextField(posto);
        w_rabgla.setValue(new Double(0));
        w_nazskla = new JFormattedTextField(f_naziv);
        w_nazskla.setValue(new String(""));
        w_sifprom = new JFormattedTextField(f_sifra);
        w_sifprom.setValue(new Integer(0));
        w_nazprom = new JFormattedTextField(f_naziv);
        w_nazprom.setValue(new String(""));
        w_siftrg = new JFormattedTextField(f_sifra);
        w_siftrg.setValue(new Integer(0));
        w_naztrg = new JFormattedTextField(f_naziv);
        w_naztrg.setValue(new String(""));
        w_primka = new JFormattedTextField(f_brdok);
        w_primka.setValue(new Integer(0));
        w_obracpp = new JFormattedTextField(f_sifra);
        w_obracpp.setValue(new Integer(0));
        w_nazobracpp = new JFormattedTextField(f_naziv);
        w_nazobracpp.setValue(new String(""));
        w_dvo = new JFormattedTextField(f_sifra);
        // Payment term defaults to 15. The tooltip says this field is the invoice due date.
        w_dvo.setValue(new Integer(15));
        w_zirorac = new JFormattedTextField(f_zirorac);
        w_zirorac.setValue(new String(""));
        w_nacin_otp = new JFormattedTextField(f_nacin_otp);
        w_nacin_otp.setValue(new String(""));
        w_komentar = new JTextArea(2, 50);
        w_komentar.setLineWrap(true);
        w_komentar.setText(" ");
        JScrollPane komentar_pane = new JScrollPane(w_komentar);
        Csifpart = new Tpartner_Combo(w_sifpart, 15, w_poduzece);
        Csiftrg = new Ttrgovine_Combo(w_siftrg, 15, Integer.parseInt(w_poduzece));
        Csifskla = new Tskladis_Combo(w_sifskla, 15, Integer.parseInt(w_poduzece));
        Csifprom = new TvrpromVpi_Combo(w_sifprom, 15, w_poduzece);
        Cobracpp = new Tobracpp_Combo(w_obracpp, 15, w_poduzece);
        Czirorac = new Tzirorac_Combo(w_zirorac, 15, Integer.parseInt(w_poduzece));
        JLabel l_brojizd = new JLabel(Fun.Convert("Broj dokumenta"));
        JLabel l_datizd = new JLabel(Fun.Convert("Datum dokumenta"));
        JLabel l_sifpart = new JLabel(Fun.Convert("[ifra kupca"));
        JLabel l_sifskla = new JLabel(Fun.Convert("[ifra skladi{ta"));
        JLabel l_rabgla = new JLabel(Fun.Convert("Rabat"));
        JLabel l_sifprom = new JLabel(Fun.Convert("[ifra prometa"));
        JLabel l_siftrg = new JLabel(Fun.Convert("[ifra trgovine"));
        JLabel l_primka = new JLabel(Fun.Convert("Primka"));
        JLabel l_obracpp = new JLabel(Fun.Convert("Obr.poreza"));
        JLabel l_dvo = new JLabel(Fun.Convert("DVO"));
        JLabel l_nacin_otp = new JLabel(Fun.Convert("Na~in otpreme"));
        JLabel l_komentar = new JLabel(Fun.Convert("Komentar"));
        JLabel l_zirorac = new JLabel(Fun.Convert("Žiro račun"));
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
        w_zirorac.setToolTipText(Fun.Convert("Žiro račun "));
        w_nacin_otp.setToolTipText(Fun.Convert("Na~in otpreme"));
        w_komentar.setToolTipText(Fun.Convert("Komentar"));
        Csifpart.setToolTipText(Fun.Convert("Izaberi {ifru partnera"));
        Csiftrg.setToolTipText(Fun.Convert("Izaberi {ifru trgovine"));
        Csifskla.setToolTipText(Fun.Convert("Izaberi {ifru skladi{ta"));
        Csifprom.setToolTipText(Fun.Convert("Izaberi {ifru vrste prometa"));
        Cobracpp.setToolTipText(Fun.Convert("Izaberi {ifru obra~una poreza"));
        l_datizd.setDisplayedMnemonic('D');
        w_brojizd.setEditable(false);
        w_nazpart1.setEditable(false);
        w_nazskla.setEditable(false);
        w_nazprom.setEditable(false);
        w_naztrg.setEditable(false);
        w_nazobracpp.setEditable(false);
        w_primka.setEditable(false);
        // w_dali_ziro is never set in this constructor, so the account field stays disabled unless
        // read_chk or read_chk1 set it to non-zero.
        if (w_dali_ziro == 0) {
            w_zirorac.setEditable(false);
            w_zirorac.setEnabled(false);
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

        try {
            // When the warehouse config has dalikomentar = 1, its comment replaces the default
            // comment of " ". A non-numeric flag throws and is only logged.
            ResultSet rs = FunRacun.citaj_traccfg(con, Integer.parseInt(w_poduzece), Integer.parseInt(w_skladiste));
            if (rs.next()) {
                if (Integer.parseInt(rs.getString("dalikomentar")) == 1) w_komentar.setText(rs.getString("komentar"));
            }
            rs.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        poruka = new JLabel("   ");
        poruka1 = new JLabel("   ");
        poruka2 = new JLabel("   ");
        poruka3 = new JLabel("   ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        // Leaving the partner code, name or combo, or entering the warehouse code, rereads the
        // contract for a non-zero partner. The text must parse as an int, or the listener throws.
        w_sifpart.addFocusListener(new FocusAdapter() {
            public void focusLost(final FocusEvent e) {
                int pom = 0;
                pom = Integer.parseInt(w_sifpart.getText());
                if (pom != 0) {
                    citaj_ugovor();
                }
            }
        });
        w_nazpart1.addFocusListener(new FocusAdapter() {
            public void focusLost(final FocusEvent e) {
                int pom = 0;
                pom = Integer.parseInt(w_sifpart.getText());
                if (pom != 0) {
                    citaj_ugovor();
                }
            }
        });
        Csifpart.addFocusListener(new FocusAdapter() {
            public void focusLost(final FocusEvent e) {
                int pom = 0;
                pom = Integer.parseInt(w_sifpart.getText());
                if (pom != 0) {
                    citaj_ugovor();
                }
            }
        });
        w_sifskla.addFocusListener(new FocusAdapter() {
            public void focusGained(final FocusEvent e) {
                int pom = 0;
                pom = Integer.parseInt(w_sifpart.getText());
                if (pom != 0) {
                    citaj_ugovor();
                }
            }
        });

        // Each flag set to 1 locks both the code field and the first component of its combo, so
        // the value can only come from defaults or the loaded document.
        if (w_dali_blok_siftrg == 1) {
            w_siftrg.setEditable(false);
            w_siftrg.setEnabled(false);
            Csiftrg.getComponent(0).setEnabled(false);
        }
        if (w_dali_blok_sifskla == 1) {
            w_sifskla.setEditable(false);
            w_sifskla.setEnabled(false);
            Csifskla.getComponent(0).setEnabled(false);
        }
        if (w_dali_vrprom == 1) {
            w_sifprom.setEditable(false);
            w_sifprom.setEnabled(false);
            Csifprom.getComponent(0).setEnabled(false);
        }
        if (w_dali_obracpp == 1) {
            w_obracpp.setEditable(false);
            w_obracpp.setEnabled(false);
            Cobracpp.getComponent(0).setEnabled(false);
        }

        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        c.insets.left = 20;
        textControlsPane.setLayout(gridbag);
        textControlsPane.setSize(800, 500);
        // Same colour as the frame for document type "4".
        if (w_tipizda.compareTo("4") == 0) {
            textControlsPane.setBackground(new Color(108, 191, 191));
        }
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;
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
        // The date label and the date field share cell (2,0). The label anchors WEST and the field
        // EAST, so both fit in one column. DVO and Primka in row 6 use the same trick.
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
        c.gridx = 3;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Csifskla, c);
        textControlsPane.add(Csifskla);

        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_siftrg, c);
        textControlsPane.add(l_siftrg);
        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_siftrg, c);
        textControlsPane.add(w_siftrg);
        c.gridx = 2;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_naztrg, c);
        textControlsPane.add(w_naztrg);
        c.gridx = 3;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Csiftrg, c);
        textControlsPane.add(Csiftrg);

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
        c.anchor = GridBagConstraints.EAST;
        c.gridx = 2;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_dvo, c);
        textControlsPane.add(w_dvo);
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 3;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_primka, c);
        textControlsPane.add(l_primka);
        c.anchor = GridBagConstraints.EAST;
        c.gridx = 3;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_primka, c);
        textControlsPane.add(w_primka);
        c.anchor = GridBagConstraints.WEST;

        c.gridx = 0;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_zirorac, c);
        textControlsPane.add(l_zirorac);
        c.gridx = 1;
        c.gridy = 7;
        c.gridwidth = 2;
        c.gridheight = 1;
        gridbag.setConstraints(w_zirorac, c);
        textControlsPane.add(w_zirorac);
        c.gridx = 3;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Czirorac, c);
        textControlsPane.add(Czirorac);

        c.gridx = 0;
        c.gridy = 8;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_nacin_otp, c);
        textControlsPane.add(l_nacin_otp);
        c.gridx = 1;
        c.gridy = 8;
        c.gridwidth = 3;
        c.gridheight = 1;
        gridbag.setConstraints(w_nacin_otp, c);
        textControlsPane.add(w_nacin_otp);

        c.gridx = 0;
        c.gridy = 9;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_komentar, c);
        textControlsPane.add(l_komentar);
        c.gridx = 1;
        c.gridy = 9;
        c.gridwidth = 3;
        c.gridheight = 3;
        gridbag.setConstraints(komentar_pane, c);
        textControlsPane.add(komentar_pane);
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 10;
        c.gridwidth = 6;
        c.gridheight = 1;
        gridbag.setConstraints(poruka1, c);
        textControlsPane.add(poruka1);
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 11;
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
        // These constraints are never applied to a component.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 16;

        textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(" Glava izdatnice "),
                BorderFactory.createEmptyBorder(1, 1, 1, 1)));

        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

        JPanel p = new JPanel();
        wartikli = new JButton("Artikli");
        JButton wok = new JButton("OK");
        JButton wcancel = new JButton("Clear");
        JButton wexit = new JButton("Exit");
        JButton wstampa = new JButton(Fun.Convert("[tampa"));
        JButton wstizda = new JButton(Fun.Convert("Izdatnica"));
        JButton JB_help = new JButton(Fun.Convert("Pomo}"));
        JButton JB_kalk = new JButton(Fun.Convert("Kalk"));
        JButton wOtvSta = new JButton(Fun.Convert("Otv.Sta."));
        JButton wnarudzba = new JButton(Fun.Convert("Narudžba"));
        JButton wstampa2 = new JButton(Fun.Convert("POS"));

        JB_help.setMnemonic(KeyEvent.VK_H);
        wartikli.setMnemonic(KeyEvent.VK_A);
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        wexit.setMnemonic(KeyEvent.VK_X);
        wstampa.setMnemonic(KeyEvent.VK_P);
        wstizda.setMnemonic(KeyEvent.VK_I);
        JB_kalk.setMnemonic(KeyEvent.VK_K);
        wOtvSta.setMnemonic(KeyEvent.VK_S);
        wnarudzba.setMnemonic(KeyEvent.VK_N);
        // Komentar shares the K mnemonic with Kalk.
        wkomentar = new JButton("Komentar");
        wkomentar.setMnemonic(KeyEvent.VK_K);

        // Stays disabled until something else enables it. isCellEditable disables it again on
        // every call.
        wartikli.setEnabled(false);

        wstampa.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                // Comparison is on the trimmed field text, so only an exact "0" is blocked.
                if (w_brojizd.getText().trim().compareTo("0") == 0) {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("A da prvo napravimo izdratnicu ??? "));
                } else {
                    try {
                        par[6] = w_operater;
                        par[7] = w_sifskla.getText().trim();
                        par[8] = w_brojizd.getText().trim();
                        par[9] = w_tipizda;
                        par[10] = w_brojizd.getText().trim();
                        stampaj_izdatnicu(par);
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(" "));
                    } catch (Exception ep) {
                        ep.printStackTrace();
                    }
                }
            }
        });

        wstampa2.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                if (w_brojizd.getText().trim().compareTo("0") == 0) {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("A da prvo napravimo izdratnicu ??? "));
                } else {
                    try {
                        par[6] = w_operater;
                        par[7] = w_sifskla.getText().trim();
                        par[8] = w_brojizd.getText().trim();
                        par[9] = w_tipizda;
                        par[10] = w_brojizd.getText().trim();
                        Vp03p01_posi.main(par);
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(" "));
                    } catch (Exception ep) {
                        ep.printStackTrace();
                    }
                }
            }
        });

        wstizda.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                String[] par = { "", "", "", "", "", "", "", "", "", "", "", "" };
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                if (w_brojizd.getText().trim().compareTo("0") == 0) {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("A da prvo napravimo izdratnicu ??? "));
                } else {
                    try {
                        par[6] = w_operater;
                        par[7] = w_sifskla.getText().trim();
                        par[8] = w_brojizd.getText().trim();
                        // The issue-note print always passes type "4", whatever w_tipizda is.
                        // par[11] = "0" is passed only here.
                        par[9] = "4";
                        par[10] = w_brojizd.getText().trim();
                        par[11] = "0";
                        // With w_dali_pitati_i = 0, the configured short/full choice decides which
                        // report runs. Otherwise the user is asked each time.
                        if (w_dali_pitati_i == 0) {
                            if (w_dali_skracena_i == 0) stampaj_izdatnicu(par);
                            else
                                Vp03p01_31S.main(par);
                        } else {
                            if (Fun.DaNeDialog(null, " Skraćena izdatnica ?")) Vp03p01_31S.main(par);
                            else
                                stampaj_izdatnicu(par);
                        }
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(" "));
                    } catch (Exception ep) {
                        ep.printStackTrace();
                    }
                }
            }
        });

        wnarudzba.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                if (w_brojizd.getText().trim().compareTo("0") == 0) {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("A da prvo napravimo izdratnicu ??? "));
                } else {
                    try {
                        par[6] = w_operater;
                        par[7] = w_sifskla.getText().trim();
                        par[8] = w_brojizd.getText().trim();
                        par[9] = "4";
                        par[10] = w_brojizd.getText().trim();
                        // The contract's order kind travels in par[11]. Kind 5 selects the second
                        // order layout.
                        par[11] = "" + tugovor_s_narudzba;
                        Fun.MyDebug("----ugovor narudzba=" + tugovor_s_narudzba);
                        if (tugovor_s_narudzba == 5) Vp03p01_31N2.main(par);
                        else
                            Vp03p01_31N.main(par);
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(" "));
                    } catch (Exception ep) {
                        ep.printStackTrace();
                    }
                }
            }
        });

        wartikli.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                String[] par = { "", "", "", "", "", "", "", "", "" };
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                // par[6] is overwritten with the operator at line 990.
                par[6] = "Vp03p02_1";
                try {
                    par[6] = w_operater;
                    par[7] = "0"; // input
                    par[8] = "0"; // input
                    Mp25p01_art.main(par, p_artikal);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("  "));
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });

        wok.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                ctrl_all();
            }
        });

        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                clear_all();
            }
        });

        // Exit has no action: the listener is empty.
        wexit.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
            }
        });

        JB_help.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent A) {
                String[] ppp = new String[1];
                ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
                try {
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        JB_kalk.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                try {
                    par[6] = w_operater;
                    // With no row selected, getSelectedRow gives -1 and getValueAt throws. The
                    // exception is only logged and the calculation window does not open.
                    read_art_kalk(jt.getValueAt(jt.getSelectedRow(), 2).toString().trim(), 0);
                    par[7] = kalk_sifart;
                    par[8] = kalk_bropri;
                    par[9] = kalk_brstapri;
                    par[10] = kalk_datpri;
                    Mp25p01_KalkVPI_scr.main(par);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" "));
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });

        wOtvSta.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                // Open items need a partner. An exact "0" in the trimmed code text blocks the
                // action.
                if (w_sifpart.getText().trim().compareTo("0") == 0) {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("A da prvo unesemo partnera ??? "));
                } else {
                    try {
                        par[6] = w_operater;
                        par[7] = w_sifpart.getText().trim();
                        Vp03p01_OtvSta.main(par);
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(" "));
                    } catch (Exception ep) {
                        ep.printStackTrace();
                    }
                }
            }
        });

        wkomentar.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                String[] par = { "", "", "", "", "", "", "", "", "" };
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;
                // par[6] is overwritten with the operator at line 1093.
                par[6] = "Vp04p03_komentar";
                try {
                    par[6] = w_operater;
                    par[7] = "0"; // input
                    par[8] = "0"; // input
                    // The comment window receives w_komentar itself and writes the chosen text
                    // into it.
                    Vp04p03_komentar.main(par, w_komentar);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("  "));
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });

        
        p.add(wartikli);
        p.add(wkomentar);
        p.add(wok);
        p.add(wcancel);
        p.add(wstampa);
        p.add(wstizda);
        p.add(JB_help);
        p.add(wOtvSta);
        p.add(wnarudzba);
        p.add(wexit);
        p.add(JB_kalk);
        p.add(wstampa2);
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);
        
        
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);

        Object[][] stats = getFileStats();
        // Editing rules per cell; leaving an edited row saves it first
        jt = new JTable(stats, titles) {
            public boolean isCellEditable(int rowIndex, int mColIndex) {
                // The contract is read once, on the first edit attempt, and w_dali_ugovor keeps it
                // from being read again on later calls.
                if (w_dali_ugovor == 0) {
                    citaj_ugovor();
                    w_dali_ugovor = 1;
                }
                wartikli.setEnabled(false);
                // While the header is still editable and the row has no article yet, the whole
                // header must pass ctrl_all before any row cell can be edited.
                if (w_datizd.isEditable()) if (jt.getValueAt(rowIndex, 2).toString().compareTo("0") == 0) if (!ctrl_all()) return false;
                // w_y holds the row last entered and w_editor is non-zero once it was edited.
                // Leaving it triggers the stock check and the save. If either fails, the edit is
                // refused and w_y is not reset.
                if (w_y != rowIndex && w_editor != 0) {
                    // Column 7 is parsed with Double.parseDouble, not MyDouble, so the text must
                    // be a plain decimal number or the parse throws.
                    temp_rabsta = Double.parseDouble(jt.getValueAt(w_y, 7).toString().trim());
                    ppp_rabat = temp_rabsta;
                    Fun.MyDebug("ins-iz jt---" + jt.getValueAt(w_y, 7).toString().trim() + "--" + temp_rabsta);
                    if (!ctrl_zalihe(1)) return false;
                    // A true result from insert_all blocks the edit. It is treated as a failure,
                    // the opposite sense of ctrl_zalihe.
                    if (insert_all()) return false;
                    w_y = 0;
                }
                // Once a barcode is present, the row is fixed to that article: columns 1 and 2
                // become read-only, and w_y follows this row.
                if (jt.getValueAt(rowIndex, 1).toString().compareTo("") != 0) {
                    w_y = rowIndex;
                    if (mColIndex == 1) {
                        return false;
                    }
                    if (mColIndex == 2) {
                        return false;
                    }
                }
                if (mColIndex == 0) {
                    return false;
                }
                // Barcode entry is refused while w_mijenjanje is non-zero. Otherwise w_editor is
                // cleared so a fresh article starts with no pending save.
                if (mColIndex == 1) {
                    w_dali_kalkscr = 0;
                    if (w_mijenjanje != 0) {
                        return false;
                    }
                    w_editor = 0;
                }
                if (mColIndex == 2) {
                    return false;
                }
                // kalk
                if (mColIndex == 6 && w_editor1 == 0 && win_calc == 0 && w_dali_kalkscr == 0) {
                    temp_art = jt.getValueAt(rowIndex, 2).toString();
                    w_dali_kalkscr = 1;
                    int ppp = 0;
                    try {
                        ppp = Integer.parseInt(kalk_bropri);
                    } catch (Exception ep) {
                        ppp = 0;
                    }
                    if (ppp != 0) {
                        call_kalk();
                        Mp25p01_KalkVPI_scr.tf.toFront();
                    }
                }
                // Leaving the discount column clears w_not_null, so the zero-price warning can
                // show again the next time column 7 is entered.
                if (mColIndex != 7) w_not_null = 0;
                long pppp = 0;
                try {
                    pppp = Long.parseLong(jt.getValueAt(rowIndex, 2).toString());
                } catch (Exception ep) {
                    pppp = 0;
                }
                // The discount and margin are derived against w_pocetna_vpcije. Example: a start
                // price of 100 and an entered price of 90 give a discount of (100-90)/100*100 =
                // 10. The price cell is reset to 100 and the discount cell gets 10. An entered
                // price of 110 instead gives temp_marza = 10.
                if (mColIndex == 7) {
                    // Quantity and price are read from row w_y, the row being edited, while the
                    // discount comes from rowIndex. The two are the same row only after line 1147
                    // has set w_y.
                    double pom_kol = MyDouble.parseDouble(jt.getValueAt(w_y, 5).toString());
                    double pom_cije = MyDouble.parseDouble(jt.getValueAt(w_y, 6).toString());
                    double pom_cije1 = Double.parseDouble(jt.getValueAt(w_y, 6).toString());
                    temp_rabsta = Double.parseDouble(jt.getValueAt(rowIndex, 7).toString().trim());
                    ppp_rabat = temp_rabsta;
                    Fun.MyDebug("___-------____---" + jt.getValueAt(rowIndex, 7).toString().trim() + "--" + temp_rabsta);
                    // The warning appears at most once until w_not_null is cleared, and the
                    // discount/margin block below is skipped while it is set.
                    if (w_not_null == 0 && pom_kol != 0 && pom_cije == 0 && w_not_null == 0) {
                        Fun.MsgDialog(null, "Cijena je 0 a količina postoji !!!!! \nNastaviti?");
                        w_not_null = 1;
                    }
                    if (pom_cije != 0 && w_not_null == 0) {
                        // A w_pocetna_vpcije of 0 would make this branch unreachable for positive
                        // prices, but the margin division below would then divide by zero and give
                        // Infinity.
                        if (pom_cije1 < w_pocetna_vpcije) {
                            ppp_rabat = (w_pocetna_vpcije - pom_cije1) / w_pocetna_vpcije * 100.0;
                            jt.setValueAt(new Double(w_pocetna_vpcije), w_y, 6);
                            jt.setValueAt(new Double(ppp_rabat), w_y, 7);
                            temp_rabsta = ppp_rabat;
                        }
                        temp_marza = 0;
                        if (pom_cije1 > w_pocetna_vpcije) {
                            temp_marza = (pom_cije1 - w_pocetna_vpcije) / w_pocetna_vpcije * 100.0;
                        }
                    }
                }
                // Quantity cannot be entered until column 2 holds a non-zero article code.
                // Non-numeric text counts as 0.
                if (mColIndex == 5) {
                    if (pppp == 0) {
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("Unesi {ifru artikla za po~etak"));
                        return false;
                    }
                }
                // For row 0, reading row -1 throws and pppp1 falls back to 0. The rowIndex > 0
                // guard then ignores it.
                int pppp1 = 0;
                try {
                    pppp1 = Integer.parseInt(jt.getValueAt(rowIndex - 1, 2).toString());
                } catch (Exception ep) {
                    pppp1 = 0;
                }
                // Rows must be filled in order: a row is blocked until the row above has an
                // article.
                if (rowIndex > 0) {
                    if (pppp1 == 0) {
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(new StringBuilder("Unesi prije stavku broj ").append(rowIndex).toString()));
                        return false;
                    }
                }
                // Column 8 is never edited. Entering it moves the selection to column 0 of the
                // next row instead.
                if (mColIndex == 8) {
                    jt.changeSelection(rowIndex + 1, 0, false, false);
                    return false;
                }
                return true;
            }
        };

        // Enter is remapped in all three input maps so it moves to the next cell rather than the
        // next row, whichever component holds focus.
        jt.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
        jt.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
        jt.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setRowSelectionAllowed(false);
        jt.setColumnSelectionAllowed(false);
        jt.setCellSelectionEnabled(false);

        Font pomfont = new Font("Dialog", Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);
        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        // set renderer
        Enumeration enum1 = jt.getColumnModel().getColumns();
        while (enum1.hasMoreElements())
            ((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
        // set size
        jt.getColumnModel().getColumn(0).setPreferredWidth(60);
        jt.getColumnModel().getColumn(1).setPreferredWidth(110);
        jt.getColumnModel().getColumn(2).setPreferredWidth(80);
        jt.getColumnModel().getColumn(3).setPreferredWidth(230);
        jt.getColumnModel().getColumn(4).setPreferredWidth(50);
        jt.getColumnModel().getColumn(5).setPreferredWidth(80);
        jt.getColumnModel().getColumn(6).setPreferredWidth(80);
        jt.getColumnModel().getColumn(7).setPreferredWidth(80);
        jt.getColumnModel().getColumn(8).setPreferredWidth(110);

        DefaultTableCellRenderer right = new DefaultTableCellRenderer();
        right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
        DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
        centar.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
        TableColumn redni = jt.getColumnModel().getColumn(0);
        redni.setCellRenderer(right);
        TableColumn art = jt.getColumnModel().getColumn(1);
        art.setCellRenderer(right);
        TableColumn art1 = jt.getColumnModel().getColumn(2);
        art1.setCellRenderer(right);
        TableColumn kolicina = jt.getColumnModel().getColumn(5);
        kolicina.setCellRenderer(new DecimalRenderer(kune));
        TableColumn cijena = jt.getColumnModel().getColumn(6);
        cijena.setCellRenderer(new DecimalRenderer(kune));
        TableColumn rabat = jt.getColumnModel().getColumn(7);
        rabat.setCellRenderer(new DecimalRenderer(kune));
        TableColumn ukupno = jt.getColumnModel().getColumn(8);
        ukupno.setCellRenderer(new DecimalRenderer(kune));
        // Specify a table cell editor
        art.setCellEditor(new Cell_1_Editor());
        kolicina.setCellEditor(new Cell_2_Editor());
        cijena.setCellEditor(new Cell_2_Editor());
        rabat.setCellEditor(new Cell_3_Editor());

        // Add the table to a scrolling pane
        JScrollPane jsp = new JScrollPane(jt);

        contentPane.add(jsp, BorderLayout.NORTH);

        /******************************************************************** ADD SUMMARY ROW *****************************/
        Object[][] statsSume = getFileStatsSume();
        // Totals table: read-only, with column widths matching the item table column by column so
        // the totals line up under their items.
        jsume = new JTable(statsSume, titlesSume) {
            public boolean isCellEditable(final int rowIndex, final int mColIndex) {
                return false;
            }
        };
        jsume.setBackground(new Color(221, 255, 242));
        jsume.setRowSelectionAllowed(false);
        jsume.setColumnSelectionAllowed(false);
        jsume.setCellSelectionEnabled(true);
        Font sume_font = new Font("Dialog", Font.BOLD, 15);
        jsume.setFont(sume_font);
        jsume.getTableHeader().setReorderingAllowed(false);
        jsume.getColumnModel().getColumn(0).setPreferredWidth(60);
        jsume.getColumnModel().getColumn(1).setPreferredWidth(110);
        jsume.getColumnModel().getColumn(2).setPreferredWidth(80);
        jsume.getColumnModel().getColumn(3).setPreferredWidth(230);
        jsume.getColumnModel().getColumn(4).setPreferredWidth(50);
        jsume.getColumnModel().getColumn(5).setPreferredWidth(80);
        jsume.getColumnModel().getColumn(6).setPreferredWidth(80);
        jsume.getColumnModel().getColumn(7).setPreferredWidth(80);
        jsume.getColumnModel().getColumn(8).setPreferredWidth(110);
        TableColumn c0 = jsume.getColumnModel().getColumn(0);
        c0.setCellRenderer(right);
        TableColumn c1 = jsume.getColumnModel().getColumn(1);
        c1.setCellRenderer(right);
        TableColumn c2 = jsume.getColumnModel().getColumn(2);
        c2.setCellRenderer(right);
        TableColumn c5 = jsume.getColumnModel().getColumn(5);
        c5.setCellRenderer(new DecimalRenderer(kune));
        TableColumn c6 = jsume.getColumnModel().getColumn(6);
        c6.setCellRenderer(new DecimalRenderer(kune));
        TableColumn c7 = jsume.getColumnModel().getColumn(7);
        c7.setCellRenderer(new DecimalRenderer(kune));
        TableColumn c8 = jsume.getColumnModel().getColumn(8);
        c8.setCellRenderer(new DecimalRenderer(kune));
        JScrollPane jspSume = new JScrollPane(jsume);
        jspSume.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jspSume.setPreferredSize(new Dimension(300, 20));
        contentPane.add(jspSume, BorderLayout.SOUTH);

        /******************************************************************** READ INSERT DOKUMENT *****************************/
        citaj_zirorac();
        // When args has at least 11 entries and args[8] and args[10] parse, an existing document
        // is loaded and its header is locked. If anything fails, including an index out of range
        // or a parse error, the form falls back to a new document with defaults taken from the
        // caller's store, warehouse and configuration.
        try {
            insert_brojizd = Integer.parseInt(args[8]);
            w_sifskla.setValue(new Integer(args[10]));
            citaj_izdatnicu();
            citaj_trgovinu();
            citaj_skladiste();
            citaj_obracpp();
            citaj_sifprom();
            citaj_sifpart();
            citaj_ugovor_stampa();
            protect_glava();
        } catch (Exception e1) {
            // insert_brojizd 0 marks a new document. The OK handler and the print buttons rely on
            // the number 0 to mean nothing has been saved yet.
            insert_brojizd = 0;
            w_obracpp.setValue(new Integer(d_obracpp));
            w_sifprom.setValue(new Integer(d_vrprom));
            w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));
            citaj_trgovinu();
            w_sifskla.setValue(new Integer(Integer.parseInt(w_skladiste)));
            citaj_skladiste();
            w_obracpp.setValue(new Integer(d_obracpp));
            citaj_obracpp();
        }

        setContentPane(contentPane);
    }

}
