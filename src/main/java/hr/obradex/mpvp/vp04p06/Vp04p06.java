/*
 * Builds a Swing filter form for a work-order recapitulation by article, then hands the chosen
 * filters to Vp04p06_1.main. The constructor reads seven context values from its arguments, loads
 * settings through IniXml, opens a JDBC connection, and fills pairs of "from/to" fields with wide
 * default ranges. When Ok is pressed, each range, the date span, the optional text and operator
 * filters are joined into one SQL condition string. That string goes into a 14-slot parameter
 * array along with the context values and the supplier-article checkbox. Only the Ok button
 * produces output; the help button opens a PDF through Fun.run.
 */
package hr.obradex.mpvp.vp04p06;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.TvrpromVp_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Vp04p06
extends MyJFrame
implements ActionListener {
    /**
     * Base name of the help PDF; the help button builds helpDirectory + "/" + this + ".pdf".
     */
    public String w_prghelp = "Vp04p06";
    public String helpDirectory = "";
    public String databaseDirectory = "";
    /**
     * Set in the constructor to pdfDirectory followed directly by naziv_cjenika and ".pdf".
     */
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    public String dateFormat = "";
    /**
     * Opened in the constructor and closed when the window closes. It stays null if loading the
     * driver or connecting fails.
     */
    public Connection con;
    /**
     * Only used to build sNameOfPdf.
     */
    public String naziv_cjenika = "Rek_rad_nal";
    public Vp04p06 f1;
    /**
     * These context values start as "0" or "" and are overwritten from args[0]..args[6] in the
     * constructor. The Ok handler copies them into par[0]..par[6].
     */
    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";
    /**
     * Status line under the form, drawn in red. The Ok handler clears it to a single space after a
     * launch.
     */
    protected JLabel poruka;
    public String werrmsg = "";
    /**
     * Each filter is a pair of fields, "od" (from) and "do" (to). numberText turns each one into a
     * number for a SQL "between".
     */
    public JFormattedTextField w_sifpartod;
    public JFormattedTextField w_sifpartdo;
    public JFormattedTextField w_sifpromod;
    public JFormattedTextField w_sifpromdo;
    public JFormattedTextField w_datumod;
    public JFormattedTextField w_datumdo;
    public JFormattedTextField w_bropriod;
    public JFormattedTextField w_broprido;
    public JFormattedTextField w_uvjet;
    public JFormattedTextField w_fakod;
    public JFormattedTextField w_fakdo;
    public JFormattedTextField w_korisnik;
    public JFormattedTextField w_robgrupod;
    public JFormattedTextField w_robgrupdo;
    /**
     * Each combo is built around the field of the same suffix, so partner, traffic-type and
     * goods-group codes can be picked beside the field.
     */
    public Tpartner_Combo Csifpartod;
    public Tpartner_Combo Csifpartdo;
    public TvrpromVp_Combo Csifpromod;
    public TvrpromVp_Combo Csifpromdo;
    public Trobgrup_Combo Crobgrupod;
    public Trobgrup_Combo Crobgrupdo;
    /**
     * When ticked, par[9] is "1" instead of "0".
     */
    public JCheckBox b_dobart;

    /**
     * The constructor expects at least seven arguments. With fewer, the
     * ArrayIndexOutOfBoundsException reaches main. It also throws ParseException from the
     * MaskFormatter, and NumberFormatException if args[0] or args[4] is not an integer.
     */
    public Vp04p06(String[] args) throws ParseException {
        super.setTitle("Rekapitulacija radnih naloga po artiklima (narud\u017eba)");
        this.f1 = this;
        this.setSize(900, 330);
        Fun.center(this);
        this.p_poduzece = args[0];
        this.p_nivo = args[1];
        this.p_skladiste = args[2];
        this.p_trgovina = args[3];
        this.p_godina = args[4];
        this.p_status = args[5];
        this.p_operater = args[6];
        try {
            // Settings must be loaded before the opcije reads below. A failure here is only
            // printed, and the reads still run.
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        this.helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        this.dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        this.dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        this.dbUser = IniXml.opcije.get("dbUser", "N/A");
        this.dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        // Only dateFormat has a real fallback pattern. The Ok handler reads date text by fixed
        // character positions, so the pattern must keep day at 0-1, month at 3-4 and year from 6
        // on.
        this.dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
        // No separator is inserted, so pdfDirectory must already end with one for the file to land
        // inside it.
        this.sNameOfPdf = String.valueOf(this.pdfDirectory) + this.naziv_cjenika + ".pdf";
        try {
            String databaseDriverName = this.dbDriver;
            // Loads and instantiates the driver class named in the settings before DriverManager
            // is asked for a connection. Any failure is printed and con is left null.
            Class.forName(databaseDriverName).newInstance();
            this.con = DriverManager.getConnection(this.dbUrl, this.dbUser, this.dbPassword);
        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        // Closing the frame closes the connection. If con is null, the resulting exception is
        // swallowed by the empty catch.
        this.addWindowListener(new WindowAdapter(){

            @Override
            public void windowClosing(WindowEvent e) {
                try {
                    Vp04p06.this.con.close();
                }
                catch (Exception e1) {
                    // empty catch block
                }
            }
        });
        // These DecimalFormat patterns show at least one digit and no grouping separators. They do
        // not cap how many digits a user may type.
        DecimalFormat f_bropri = new DecimalFormat("#####0");
        DecimalFormat f_sifpart = new DecimalFormat("#######0");
        DecimalFormat f_sifprom = new DecimalFormat("###0");
        SimpleDateFormat f_datum = new SimpleDateFormat(this.dateFormat);
        // Thirty '*' positions accept any character, so w_uvjet and w_korisnik hold fixed
        // 30-character text. Readers therefore trim it before comparing.
        MaskFormatter f_naziv = new MaskFormatter("******************************");
        DecimalFormat f_robgru = new DecimalFormat("###0");
        this.w_sifpartod = new JFormattedTextField(f_sifpart);
        this.w_sifpartdo = new JFormattedTextField(f_sifpart);
        this.w_sifpromod = new JFormattedTextField(f_sifprom);
        this.w_sifpromdo = new JFormattedTextField(f_sifprom);
        this.w_datumod = new JFormattedTextField(f_datum);
        // Unlike w_datumod, this field gets its own SimpleDateFormat instance built from the same
        // pattern.
        this.w_datumdo = new JFormattedTextField(new SimpleDateFormat(this.dateFormat));
        this.w_bropriod = new JFormattedTextField(f_bropri);
        this.w_broprido = new JFormattedTextField(f_bropri);
        this.w_uvjet = new JFormattedTextField(f_naziv);
        this.w_fakod = new JFormattedTextField(f_bropri);
        this.w_fakdo = new JFormattedTextField(f_bropri);
        this.w_korisnik = new JFormattedTextField(f_naziv);
        this.w_robgrupod = new JFormattedTextField(f_robgru);
        this.w_robgrupdo = new JFormattedTextField(f_robgru);
        // dod is used further down to build the default start date from the end date.
        GregorianCalendar dod = new GregorianCalendar();
        Calendar calendar = Calendar.getInstance();
        // Five days before now. This is w_datumod's first value, which is replaced below by the
        // first day of the year.
        calendar.add(Calendar.DAY_OF_MONTH, -5);
        // Defaults span the widest value each digit width allows: 8 digits for partners, 4 for
        // traffic types and goods groups, and 6 for order and invoice numbers. Untouched fields
        // therefore restrict nothing.
        this.w_sifpartod.setValue(new Integer(0));
        this.w_sifpartdo.setValue(new Integer(99999999));
        this.w_sifpromod.setValue(new Integer(0));
        this.w_sifpromdo.setValue(new Integer(9999));
        this.w_datumod.setValue(calendar.getTime());
        this.w_datumdo.setValue(new Date());
        this.w_bropriod.setValue(new Integer(0));
        this.w_broprido.setValue(new Integer(999999));
        // A single space trims to an empty string, so the Ok handler adds no text or operator
        // condition until something is typed.
        this.w_uvjet.setValue(new String(" "));
        this.w_fakod.setValue(new Integer(0));
        this.w_fakdo.setValue(new Integer(999999));
        this.w_korisnik.setValue(new String(" "));
        this.w_robgrupod.setValue(new Integer(0));
        this.w_robgrupdo.setValue(new Integer(9999));
        // Starts from the end date (today) and moves it to 1 January of year p_godina, keeping the
        // current time of day. For example, with p_godina "2" the start date becomes 1 January of
        // year 2.
        dod.setTime((Date)this.w_datumdo.getValue());
        // MONTH is zero-based, so 0 is January.
        dod.set(Calendar.DAY_OF_MONTH, 1);
        dod.set(Calendar.MONTH, 0);
        // Integer.parseInt throws NumberFormatException for a non-numeric year. That exception
        // propagates out of the constructor to main.
        dod.set(Calendar.YEAR, Integer.parseInt(this.p_godina));
        Date odset = new Date();
        odset.setTime(dod.getTimeInMillis());
        this.w_datumod.setValue(odset);
        this.b_dobart = new JCheckBox();
        JLabel l_dobart = new JLabel(Fun.Convert("Artikal dobavlja\u010da "));
        this.b_dobart.setToolTipText(Fun.Convert("Da li \u0161tampati artikal dobavlja\u010da umjesto \u0161ifre artikla"));
        this.b_dobart.setSelected(false);
        // Partner and traffic-type combos receive the company code as a string; the goods-group
        // combos below parse it to an int.
        this.Csifpartod = new Tpartner_Combo(this.w_sifpartod, 15, this.p_poduzece);
        this.Csifpartdo = new Tpartner_Combo(this.w_sifpartdo, 15, this.p_poduzece);
        this.Csifpromod = new TvrpromVp_Combo(this.w_sifpromod, 15, this.p_poduzece);
        this.Csifpromdo = new TvrpromVp_Combo(this.w_sifpromdo, 15, this.p_poduzece);
        this.Crobgrupod = new Trobgrup_Combo(this.w_robgrupod, 15, Integer.parseInt(args[0]));
        this.Crobgrupdo = new Trobgrup_Combo(this.w_robgrupdo, 15, Integer.parseInt(args[0]));
        JLabel w_sifpartodLabel = new JLabel(Fun.Convert("Od partnera "));
        JLabel w_sifpartdoLabel = new JLabel(Fun.Convert("do "));
        JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
        JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
        JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma "));
        JLabel w_datumdoLabel = new JLabel(Fun.Convert("do "));
        JLabel w_bropriodLabel = new JLabel(Fun.Convert("Od naloga "));
        JLabel w_bropridoLabel = new JLabel(Fun.Convert("do "));
        JLabel w_uvjetLabel = new JLabel(Fun.Convert("Tekst : "));
        JLabel w_fakodLabel = new JLabel(Fun.Convert("Od fakture "));
        JLabel w_fakdoLabel = new JLabel(Fun.Convert("do "));
        JLabel w_korisnikLabel = new JLabel(Fun.Convert("Oper : "));
        JLabel w_robgrupodLabel = new JLabel(Fun.Convert("Od grupe "));
        JLabel w_robgrupdoLabel = new JLabel(Fun.Convert("do "));
        // Links each caption to its field for accessibility and mnemonics. The two goods-group
        // captions are not linked.
        w_sifpartodLabel.setLabelFor(this.w_sifpartod);
        w_sifpartdoLabel.setLabelFor(this.w_sifpartdo);
        w_sifpromodLabel.setLabelFor(this.w_sifpromod);
        w_sifpromdoLabel.setLabelFor(this.w_sifpromdo);
        w_datumodLabel.setLabelFor(this.w_datumod);
        w_datumdoLabel.setLabelFor(this.w_datumdo);
        w_bropriodLabel.setLabelFor(this.w_bropriod);
        w_bropridoLabel.setLabelFor(this.w_broprido);
        w_uvjetLabel.setLabelFor(this.w_uvjet);
        w_fakodLabel.setLabelFor(this.w_fakod);
        w_fakdoLabel.setLabelFor(this.w_fakdo);
        w_korisnikLabel.setLabelFor(this.w_korisnik);
        this.w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
        this.w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
        this.w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
        this.w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
        this.w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
        this.w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
        this.w_bropriod.setToolTipText(Fun.Convert("Izdatnica od koje se listaju podaci"));
        this.w_broprido.setToolTipText(Fun.Convert("Izdatnica do kojeg se listaju podaci"));
        this.w_uvjet.setToolTipText(Fun.Convert("Bilo koji tekst iz polja komentar,ra\u010dun ili dostavnica"));
        this.w_fakod.setToolTipText(Fun.Convert("Faktura od koje se listaju podaci"));
        this.w_fakdo.setToolTipText(Fun.Convert("Faktura do kojeg se listaju podaci"));
        this.w_korisnik.setToolTipText(Fun.Convert("Ime operatera koji je uneso izdatnicu"));
        this.w_robgrupod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
        this.w_robgrupdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
        // setColumns only sets preferred width in characters. It does not limit input length.
        this.w_sifpartod.setColumns(5);
        this.w_sifpartdo.setColumns(5);
        this.w_sifpromod.setColumns(3);
        this.w_sifpromdo.setColumns(3);
        this.w_datumod.setColumns(6);
        this.w_datumdo.setColumns(6);
        this.w_bropriod.setColumns(5);
        this.w_broprido.setColumns(5);
        this.w_uvjet.setColumns(15);
        this.w_fakod.setColumns(5);
        this.w_fakdo.setColumns(5);
        this.w_korisnik.setColumns(15);
        this.w_robgrupod.setColumns(5);
        this.w_robgrupdo.setColumns(5);
        // The run of spaces gives the empty status label a preferred width before any message is
        // set.
        this.poruka = new JLabel("                                      ");
        this.poruka.setHorizontalAlignment(SwingConstants.CENTER);
        this.poruka.setForeground(Color.red);
        this.poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        // One constraints object is reused for every cell. GridBagLayout.setConstraints stores a
        // copy, so changing c afterwards does not move components already placed.
        GridBagConstraints c = new GridBagConstraints();
        c.insets.left = 5;
        textControlsPane.setLayout(gridbag);
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;
        // Grid plan: column 0 holds captions, 1 the "from" field, 2 its combo, 3 the "do" caption,
        // 4 the "to" field and 5 its combo. Rows 1-9 are dates, partner, traffic type, goods
        // group, order, invoice, text, operator and checkbox.
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumodLabel, c);
        textControlsPane.add(w_datumodLabel);
        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(this.w_datumod, c);
        textControlsPane.add(this.w_datumod);
        c.gridx = 3;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumdoLabel, c);
        textControlsPane.add(w_datumdoLabel);
        c.gridx = 4;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(this.w_datumdo, c);
        textControlsPane.add(this.w_datumdo);
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpartodLabel, c);
        textControlsPane.add(w_sifpartodLabel);
        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(this.w_sifpartod, c);
        textControlsPane.add(this.w_sifpartod);
        c.gridx = 2;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(this.Csifpartod, c);
        textControlsPane.add(this.Csifpartod);
        c.gridx = 3;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpartdoLabel, c);
        textControlsPane.add(w_sifpartdoLabel);
        c.gridx = 4;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(this.w_sifpartdo, c);
        textControlsPane.add(this.w_sifpartdo);
        c.gridx = 5;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(this.Csifpartdo, c);
        textControlsPane.add(this.Csifpartdo);
        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpromodLabel, c);
        textControlsPane.add(w_sifpromodLabel);
        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(this.w_sifpromod, c);
        textControlsPane.add(this.w_sifpromod);
        c.gridx = 2;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(this.Csifpromod, c);
        textControlsPane.add(this.Csifpromod);
        c.gridx = 3;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpromdoLabel, c);
        textControlsPane.add(w_sifpromdoLabel);
        c.gridx = 4;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(this.w_sifpromdo, c);
        textControlsPane.add(this.w_sifpromdo);
        c.gridx = 5;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(this.Csifpromdo, c);
        textControlsPane.add(this.Csifpromdo);
        c.gridx = 0;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_robgrupodLabel, c);
        textControlsPane.add(w_robgrupodLabel);
        c.gridx = 1;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(this.w_robgrupod, c);
        textControlsPane.add(this.w_robgrupod);
        c.gridx = 2;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(this.Crobgrupod, c);
        textControlsPane.add(this.Crobgrupod);
        c.gridx = 3;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_robgrupdoLabel, c);
        textControlsPane.add(w_robgrupdoLabel);
        c.gridx = 4;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(this.w_robgrupdo, c);
        textControlsPane.add(this.w_robgrupdo);
        c.gridx = 5;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(this.Crobgrupdo, c);
        textControlsPane.add(this.Crobgrupdo);
        c.gridx = 0;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_bropriodLabel, c);
        textControlsPane.add(w_bropriodLabel);
        c.gridx = 1;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(this.w_bropriod, c);
        textControlsPane.add(this.w_bropriod);
        c.gridx = 3;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_bropridoLabel, c);
        textControlsPane.add(w_bropridoLabel);
        c.gridx = 4;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(this.w_broprido, c);
        textControlsPane.add(this.w_broprido);
        c.gridx = 0;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_fakodLabel, c);
        textControlsPane.add(w_fakodLabel);
        c.gridx = 1;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(this.w_fakod, c);
        textControlsPane.add(this.w_fakod);
        c.gridx = 3;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_fakdoLabel, c);
        textControlsPane.add(w_fakdoLabel);
        c.gridx = 4;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(this.w_fakdo, c);
        textControlsPane.add(this.w_fakdo);
        c.gridx = 0;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_uvjetLabel, c);
        textControlsPane.add(w_uvjetLabel);
        c.gridx = 1;
        c.gridy = 7;
        // The text field spans columns 1-2 because it has no combo beside it.
        c.gridwidth = 2;
        c.gridheight = 1;
        gridbag.setConstraints(this.w_uvjet, c);
        textControlsPane.add(this.w_uvjet);
        c.gridx = 0;
        c.gridy = 8;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_korisnikLabel, c);
        textControlsPane.add(w_korisnikLabel);
        c.gridx = 1;
        c.gridy = 8;
        c.gridwidth = 2;
        c.gridheight = 1;
        gridbag.setConstraints(this.w_korisnik, c);
        textControlsPane.add(this.w_korisnik);
        c.gridx = 0;
        c.gridy = 9;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_dobart, c);
        textControlsPane.add(l_dobart);
        c.gridx = 1;
        c.gridy = 9;
        c.gridwidth = 2;
        c.gridheight = 1;
        gridbag.setConstraints(this.b_dobart, c);
        textControlsPane.add(this.b_dobart);
        // gridwidth 0 equals GridBagConstraints.REMAINDER, so the status label takes the rest of
        // row 10, centred.
        c.gridwidth = 0;
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 10;
        gridbag.setConstraints(this.poruka, c);
        textControlsPane.add(this.poruka);
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        // Vertical box holding the grid panel, stacked above the button row in the content pane.
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);
        JPanel p = new JPanel();
        JButton wok = new JButton("Ok");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_O);
        whelp.setMnemonic(KeyEvent.VK_H);
        // Builds the condition and launches the report. Date parsing and SQL text building happen
        // before the try, so a malformed date aborts the click with an uncaught exception and
        // nothing is launched.
        wok.addActionListener(new ActionListener(){

            public void actionPerformed(ActionEvent e) {
                String dyear;
                String dmonth;
                String dday;
                // Every fragment starts with " and ", so the whole string begins with " and " and
                // contains no leading WHERE.
                String where = "";
                where = String.valueOf(where) + " and t1.sifpart between " + Vp04p06.numberText(Vp04p06.this.w_sifpartod) + " and " + Vp04p06.numberText(Vp04p06.this.w_sifpartdo);
                where = String.valueOf(where) + " and t1.sifprom between " + Vp04p06.numberText(Vp04p06.this.w_sifpromod) + " and " + Vp04p06.numberText(Vp04p06.this.w_sifpromdo);
                where = String.valueOf(where) + " and t3.sifrogr between " + Vp04p06.numberText(Vp04p06.this.w_robgrupod) + " and " + Vp04p06.numberText(Vp04p06.this.w_robgrupdo);
                // date text is expected as dd?MM?yyyy
                String ddd1 = Vp04p06.this.w_datumod.getText().trim();
                // Fixed-position slicing: characters 0-1 are the day, 3-4 the month, and from 6 on
                // the year. These are reordered to yyyy-MM-dd for java.sql.Date.valueOf, which
                // throws IllegalArgumentException if the pieces don't form that shape.
                dday = ddd1.substring(0, 2);
                dmonth = ddd1.substring(3, 5);
                dyear = ddd1.substring(6);
                where = String.valueOf(where) + " and t1.datizd between '" + java.sql.Date.valueOf(String.valueOf(dyear) + "-" + dmonth + "-" + dday) + "' ";
                ddd1 = Vp04p06.this.w_datumdo.getText().trim();
                dday = ddd1.substring(0, 2);
                dmonth = ddd1.substring(3, 5);
                dyear = ddd1.substring(6);
                where = String.valueOf(where) + " and '" + java.sql.Date.valueOf(String.valueOf(dyear) + "-" + dmonth + "-" + dday) + "' ";
                where = String.valueOf(where) + " and t1.brojizd between " + Vp04p06.numberText(Vp04p06.this.w_bropriod) + " and " + Vp04p06.numberText(Vp04p06.this.w_broprido);
                where = String.valueOf(where) + " and t1.brojfak between " + Vp04p06.numberText(Vp04p06.this.w_fakod) + " and " + Vp04p06.numberText(Vp04p06.this.w_fakdo);
                // The blank default " " trims to empty, which leaves the condition unchanged.
                if (Vp04p06.this.w_uvjet.getText().trim().compareTo("") == 0) {
                    where = String.valueOf(where) + "";
                } else {
                    where = String.valueOf(where) + " and (    upper(t1.komentar)   like '%" + Vp04p06.this.w_uvjet.getText().trim().toUpperCase().replace("'", "''") + "%')";
                }
                if (Vp04p06.this.w_korisnik.getText().trim().compareTo("") == 0) {
                    where = String.valueOf(where) + "";
                } else {
                    where = String.valueOf(where) + " and t1.kor_ime  = '" + Vp04p06.this.w_korisnik.getText().trim().replace("'", "''") + "'";
                }
                // Slots 0-5 carry the context values, slot 6 ends up holding p_operater, 7 the
                // condition, 8 a single space and 9 the checkbox flag. Slots 10-13 stay empty
                // strings.
                String[] par = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", ""};
                par[0] = Vp04p06.this.p_poduzece;
                par[1] = Vp04p06.this.p_nivo;
                par[2] = Vp04p06.this.p_skladiste;
                par[3] = Vp04p06.this.p_trgovina;
                par[4] = Vp04p06.this.p_godina;
                par[5] = Vp04p06.this.p_status;
                par[6] = "Vp04p03_3";
                try {
                    par[6] = Vp04p06.this.p_operater;
                    par[7] = where;
                    par[8] = " ";
                    if (Vp04p06.this.b_dobart.isSelected()) {
                        par[9] = "1";
                    } else {
                        par[9] = "0";
                    }
                    // Runs the report code synchronously on the Swing event thread. The form stays
                    // open for another run.
                    Vp04p06_1.main(par);
                    // Reached only if the call returns without throwing. It resets the status line
                    // to a blank.
                    Vp04p06.this.poruka.setForeground(Color.red);
                    Vp04p06.this.poruka.setText(Fun.Convert(" "));
                }
                catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });
        wcancel.addActionListener(new ActionListener(){

            public void actionPerformed(ActionEvent e) {
            }
        });
        // Opens helpDirectory/Vp04p06.pdf through Fun.run. Exceptions are only printed.
        whelp.addActionListener(new ActionListener(){

            @Override
            public void actionPerformed(ActionEvent event) {
                String[] ppp = new String[]{String.valueOf(Vp04p06.this.helpDirectory) + "/" + Vp04p06.this.w_prghelp + ".pdf"};
                try {
                    Fun.run(ppp);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The button row holds Ok and help, laid out horizontally.
        p.add(wok);
        p.add(whelp);
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);
        this.setContentPane(contentPane);
    }

    /**
     * Required by the implemented interface but empty. Every button in this form uses its own
     * anonymous listener instead of this method.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
    }

    /**
     * Returns a field's numeric value as whole-number text for SQL. For example, typing "42"
     * commits Long 42 and gives "42". Typing "1.5" commits 1.5, and longValue truncates it to "1".
     */
    private static String numberText(JFormattedTextField field) {
        try {
            // Parses the field's current text into its value. Without this, text typed but not yet
            // committed by focus loss would be ignored.
            field.commitEdit();
        }
        catch (ParseException e) {
            // keep the last valid value of the field
        }
        Object value = field.getValue();
        // A null or non-numeric value yields "0", so the generated between clause stays valid SQL.
        return value instanceof Number ? String.valueOf(((Number)value).longValue()) : "0";
    }

    /**
     * Expects the seven context values as arguments. Any construction error is printed and the
     * frame is not shown.
     */
    public static void main(String[] args) {
        try {
            Vp04p06 frm = new Vp04p06(args);
            frm.setVisible(true);
        }
        catch (Exception ep) {
            ep.printStackTrace();
            System.out.println("Error in main");
        }
    }

}
