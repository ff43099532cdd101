/*
 * Provides a Swing form for adding and changing rows of the i_tinvest table for one company, with
 * lookups against i_tvrplan, tvalute, ttecaj and tchk. The constructor copies eight launch
 * arguments into static fields, loads settings through IniXml, opens or reuses the static
 * connection con, and builds formatted fields, lookup combos and an XmFormLayout. Leaving the code
 * field loads a matching row and locks that field until clear_data unlocks it. The OK button runs
 * the checks in a fixed order and then ins_inv, which inserts or updates inside one transaction,
 * shows the outcome in poruka and asks the parent to refresh.
 */
package hr.obradex.in.in04p01;

import hr.obradex.util.Fun;
import hr.obradex.util.I_Tinvest_Combo;
import hr.obradex.util.I_Tvrplan_Combo;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkontpl_Combo;
import hr.obradex.util.Tvalute_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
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
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.MaskFormatter;












/**
 * The configuration and p_ fields are static, so every frame of this class shares them and the
 * last constructor or main call sets their values; the per-record state lives in the instance
 * fields. The buttons use their own anonymous listeners, and this class's own actionPerformed does
 * nothing.
 */
public class In04p01_1 extends MyJFrame implements ActionListener {

    /**
     * Base name of the help document; the help button opens helpDirectory + "/" + w_prghelp +
     * ".pdf".
     */
    public static String w_prghelp = "In04p01_1";

    /**
     * This and the following configuration strings are overwritten by every constructor and main
     * call from IniXml.opcije, with "N/A" as the fallback for a missing key.
     */
    public static String helpDirectory = "";

    public static String databaseDirectory = "";

    public static String sNameOfPdf = "";

    public static String acrobatpath = "";

    public static String pdfDirectory = "";

    public static String dbDriver = "";

    public static String dbUrl = "";

    public static String dbUser = "";

    public static String dbPassword = "";

    /**
     * Pattern for both date fields; ins_inv reads the date text back by fixed character positions
     * that match the dd/MM/yyyy layout.
     */
    public static String dateFormat = "dd/MM/yyyy";

    /**
     * Launch parameters taken from args[0] to args[7]. p_poduzece is parsed as an int in every
     * query, so it must hold digits; p_trgovina becomes the oj column of a new row; p_godina goes
     * to the account combo; a p_sifrai above 0 opens the frame on that row.
     */
    public static String p_poduzece = "0";

    public static String p_nivo = "0";

    public static String p_skladiste = "0";

    public static String p_trgovina = "0";

    public static String p_godina = "0";

    public static String p_status = "0";

    public static String p_operater = "";

    public static String p_sifrai = "";

    /**
     * Shared by all frames: the constructor opens it only when it is null or closed, main opens a
     * fresh one, and closing a window opened from main closes it. ins_inv switches it to manual
     * commit and back.
     */
    public static Connection con;



    /**
     * Single message line: red text for check failures, darker green after a save, reset to a
     * single space at the start of each OK press.
     */
    protected JLabel poruka;

    /**
     * Last text set by ctrl_sifinv, ctrl_bropla or ctrl_vlainv; the other checks write to poruka
     * directly.
     */
    public String werrmsg = "";

    /**
     * Its editable state marks whether a row is on screen: citaj_investiciju makes it read-only
     * after loading a row and clear_data makes it editable again. The focus listeners and
     * citaj_investiciju test this flag so a loaded row is not read again over the user's edits.
     */
    public JFormattedTextField w_sifrai;

    public JFormattedTextField w_nazivi;

    public JFormattedTextField w_sifpla;

    public JFormattedTextField w_brplan;

    public JFormattedTextField w_status;

    public JFormattedTextField w_datpiv;

    public JFormattedTextField w_datziv;

    public JFormattedTextField w_iznosk;

    public JFormattedTextField w_iznosd;

    public JFormattedTextField w_vlasnik;

    public JFormattedTextField w_sifval;

    public JFormattedTextField w_konto;

    /**
     * Lookup combos, each built around the text field it belongs to; Cvlasnik uses the same
     * i_tinvest lookup class as Csifinv because an owner code is itself a row of i_tinvest, as
     * ctrl_vlainv checks.
     */
    public Tvalute_Combo Csifval;

    public I_Tinvest_Combo Csifinv;

    public I_Tinvest_Combo Cvlasnik;

    public I_Tvrplan_Combo Csifpla;

    /**
     * Currency code placed in a new or cleared form; set once in the constructor from the SIFVAL
     * check value.
     */
    public int w_sifraval = 978;

    In04p01_1 f1;

    In04p01 parent;

    public String tvaluta_kratval = "";

    /**
     * Units per quoted rate for the currency last accepted by ctrl_sifval; ctrl_tecaj divides by
     * it, so it is only meaningful after ctrl_sifval has succeeded for the same currency. With its
     * starting value of 0 that division would give an infinite double.
     */
    public double tvaluta_jedinica = 0;

    public double tvaluta_tecaj = 0;

    /**
     * Rate for one unit of the chosen currency, written by ctrl_tecaj and read by the foreign
     * amount focus listener.
     */
    public double Rac_dev_tecaj = 0;

    /**
     * 0 means six-character account codes, any other value eight. read_chk sets it from tchk
     * before the account mask is built, and citaj_investiciju cuts stored codes to six characters
     * when it is 0.
     */
    int w_konto8 = 0;

    Tkontpl_Combo Ckontpl;

   
    /**
     * Builds and fills the form in a fixed order: arguments, settings, connection, default
     * currency, formatters, read_chk, company type, fields and listeners, layout, account row
     * visibility, then an optional preload. args needs at least eight elements and args[7] must
     * parse as an int; the declared ParseException comes from the name mask. The frame is not
     * packed or shown here; main does that.
     */
    public In04p01_1(String[] args, In04p01 prnt) throws ParseException {

        super.setTitle("Unos i mijenjanje investicija");
        f1 = this;
        parent = prnt;
        
        // Indices 0 to 7 are fixed; only the last is trimmed, since it is parsed as a number at
        // the end of the constructor.
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];
        p_sifrai = args[7].trim();



        javax.swing.JFrame.setDefaultLookAndFeelDecorated(true);

        try {
            // A failed load is only printed, and construction goes on to the reads below.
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

        // Each frame connects into the static con field unless it is already open. If this fails,
        // con stays as it was, and later queries end up in their exception handlers.
        try {
            String databaseDriverName = dbDriver;
            // Loading the driver class lets DriverManager find a driver for dbUrl.
            Class.forName(databaseDriverName).newInstance();
            if (con == null || con.isClosed())
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }



        // default currency code, 978 when no valid setting exists
        try {
            // The check value is trimmed before parsing, so digits stored with surrounding spaces
            // still parse.
            w_sifraval = Integer.parseInt(Fun.GetCheck(con, p_poduzece, "In04p01_1", "SIFVAL").trim());
        } catch (NumberFormatException e1) {
            w_sifraval = 978;
        }

        // None of these patterns except f_iznos uses grouping, so the code, plan, status, owner
        // and currency fields hold plain digits that Integer.parseInt can read back from getText.
        // f_iznos groups thousands and shows two decimals, and its text is read back with
        // MyDouble.parseDouble instead.
        DecimalFormat f_sifrai = new DecimalFormat("#######0");

        // Each '*' accepts any one character, so the number of asterisks is the longest name the
        // field can hold.
        MaskFormatter f_nazivi = new MaskFormatter(
                "**********************************************************************************************************************************************************************************************************************************************************");

        DecimalFormat f_sifpla = new DecimalFormat("##0");

        DecimalFormat f_brplan = new DecimalFormat("#####0");

        DecimalFormat f_status = new DecimalFormat("##0");

        DecimalFormat f_iznos = new DecimalFormat("####,###,##0.00");

        DecimalFormat f_vlasnik = new DecimalFormat("#######0");

        DecimalFormat f_sifval = new DecimalFormat("##0");

        // Must run before the account mask below is built, because it sets w_konto8, which chooses
        // between six and eight characters.
        this.read_chk();

        String in_out = "";

        try {
            // Any failure leaves in_out empty, which later hides the account row.
            in_out = Fun.GetCheck(con, p_poduzece, "Gk23p01_103", "PODUZECE");
        } catch (Exception e1) {
        }


        // account codes have 8 characters, or 6 when w_konto8 is 0
        MaskFormatter f_konto = null;
        try {
            f_konto = new MaskFormatter("********");

            if (w_konto8 == 0) {
                f_konto = new MaskFormatter("******");
            }

        } catch (java.text.ParseException e1) {
            f_konto = null;
        }

        // Each field starts with a value of the type its formatter expects; clear_data later
        // restores the same starting values.
        w_sifrai = new JFormattedTextField(f_sifrai);
        w_sifrai.setValue(new Integer(0));
        w_sifrai.setHorizontalAlignment(JTextField.RIGHT);

        w_nazivi = new JFormattedTextField(f_nazivi);
        w_nazivi.setValue(new String(""));

        w_sifpla = new JFormattedTextField(f_sifpla);
        w_sifpla.setValue(new Integer(0));
        w_sifpla.setHorizontalAlignment(JTextField.RIGHT);

        w_brplan = new JFormattedTextField(f_brplan);
        w_brplan.setValue(new Integer(0));
        w_brplan.setHorizontalAlignment(JTextField.RIGHT);

        w_status = new JFormattedTextField(f_status);
        w_status.setValue(new Integer(0));
        w_status.setHorizontalAlignment(JTextField.RIGHT);

        // Both date fields start on today and display with the configured pattern.
        w_datpiv = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datpiv.setValue(new Date());

        w_datziv = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datziv.setValue(new Date());

        w_iznosk = new JFormattedTextField(f_iznos);
        w_iznosk.setValue(new Double(0));
        w_iznosk.setHorizontalAlignment(JTextField.RIGHT);

        w_sifval = new JFormattedTextField(f_sifval);
        w_sifval.setValue(new Integer(w_sifraval));
        w_sifval.setHorizontalAlignment(JTextField.RIGHT);

        w_iznosd = new JFormattedTextField(f_iznos);
        w_iznosd.setValue(new Double(0));
        w_iznosd.setHorizontalAlignment(JTextField.RIGHT);

        w_vlasnik = new JFormattedTextField(f_vlasnik);
        w_vlasnik.setValue(new Integer(0));
        w_vlasnik.setHorizontalAlignment(JTextField.RIGHT);


        // Unlike the other combos, this one takes the company as an int, so p_poduzece must be
        // numeric here too.
        Csifval = new Tvalute_Combo(w_sifval, 15, Integer.parseInt(p_poduzece));
        Csifval.setToolTipText(Fun.Convert("Izaberi valutu u kojoj je prikazan devizni iznos"));

        Csifinv = new I_Tinvest_Combo(w_sifrai, 15, p_poduzece);
        Csifinv.setToolTipText(Fun.Convert("Izaberi investiciju"));

        Cvlasnik = new I_Tinvest_Combo(w_vlasnik, 15, p_poduzece);
        Cvlasnik.setToolTipText(Fun.Convert("Izaberi investiciju"));


        Csifpla = new I_Tvrplan_Combo(w_sifpla, 15, p_poduzece);
        Csifpla.setToolTipText(Fun.Convert("Izaberi plan "));
        
        
        // f_konto is null when building the mask failed, and the field is then created with a null
        // formatter.
        w_konto = new JFormattedTextField(f_konto);
        Ckontpl = new Tkontpl_Combo(w_konto, p_poduzece, p_godina, "2");
        
        
        JLabel l_sifrai = new JLabel("Šifra investicije ");
        JLabel l_nazivi = new JLabel("Naziv investicije ");
        JLabel l_sifpla = new JLabel("Šifra plana ");
        JLabel l_brplan = new JLabel("Broj plana ");
        JLabel l_status = new JLabel("Status ");
        JLabel l_datpiv = new JLabel("Datum početka investicije ");
        JLabel l_datziv = new JLabel("Datum završetka investicije ");
        JLabel l_iznosk = new JLabel("Kunski iznos ");
        JLabel l_sifval = new JLabel("Šifra valute ");
        JLabel l_iznosd = new JLabel("Devizni iznos ");
        JLabel l_vlasnik = new JLabel("Vlasnik investicije ");
        
        
        JLabel l_konto = new JLabel (Fun.Convert("[ifra konta"));
        l_konto.setLabelFor(w_konto);
        


        w_sifrai.setToolTipText("Šifra investicije ");
        w_nazivi.setToolTipText("Naziv investicije ");
        w_sifpla.setToolTipText("Šifra plana ");
        w_brplan.setToolTipText("Broj plana ");
        w_status.setToolTipText("Status ");
        w_datpiv.setToolTipText("Datum početka investicije ");
        w_datziv.setToolTipText("Datum završetka investicije ");
        w_iznosk.setToolTipText("Kunski iznos ");
        w_sifval.setToolTipText("Šifra valute ");
        w_iznosd.setToolTipText("Devizni iznos ");
        w_vlasnik.setToolTipText("Vlasnik investicije ");

        // Column counts set each field's preferred width in characters.
        w_sifrai.setColumns(7);
        w_nazivi.setColumns(40);
        w_sifpla.setColumns(4);
        w_brplan.setColumns(5);
        w_status.setColumns(3);
        w_datpiv.setColumns(6);
        w_datziv.setColumns(6);
        w_iznosk.setColumns(8);
        w_sifval.setColumns(3);
        w_iznosd.setColumns(8);
        w_vlasnik.setColumns(7);
        w_konto.setColumns(6);

        // Red by default; the surrounding panel is given a fixed preferred size of 590 by 20.
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(590, 20));

        // Leaving the code field, or the first child of its combo, loads the matching row while
        // the code field is still editable. Once a row is loaded the field is read-only and these
        // listeners do nothing, so later focus changes cannot overwrite edited values with stored
        // ones.
        w_sifrai.addFocusListener(new FocusAdapter() {

            public void focusLost(FocusEvent e) {
                if (w_sifrai.isEditable()) {
                    citaj_investiciju();
                }
            }
        });

        Csifinv.getComponent(0).addFocusListener(new FocusAdapter() {

            public void focusLost(FocusEvent e) {
                if (w_sifrai.isEditable()) {
                    citaj_investiciju();
                }
            }
        });

        // Entering the name field also triggers the lookup, so moving from the code straight into
        // the name shows the stored values. While no row has been found the code stays editable
        // and each visit repeats the query.
        w_nazivi.addFocusListener(new FocusAdapter() {

            public void focusGained(FocusEvent e) {
                if (w_sifrai.isEditable()) {
                    citaj_investiciju();
                }
            }
        });

        // fills the foreign currency amount from the local amount at the latest rate
        w_iznosd.addFocusListener(new FocusAdapter() {

            public void focusGained(FocusEvent e) {
                // Runs only when the currency exists and a rate is on file, and only while the
                // foreign amount is still 0, so an amount typed by hand is kept. The && order
                // matters: ctrl_sifval sets tvaluta_jedinica before ctrl_tecaj divides by it. When
                // either check fails it writes an error and moves focus back to the currency
                // field.
                if (ctrl_sifval() && ctrl_tecaj()) {
                    if (MyDouble.parseDouble(w_iznosd.getText().trim()) == 0) {
                        double pom_iznos = MyDouble.parseDouble(w_iznosk.getText().trim());
                        Fun.MyDebug("tecaj =" + Rac_dev_tecaj);
                        // Example: a local amount of 1500.00 with a rate of 7.5 per unit gives
                        // 1500.00 / 7.5 = 200.00.
                        double pom_iznosd = Fun.round(pom_iznos / Rac_dev_tecaj, 2);
                        Fun.MyDebug("tecaj1 =" + pom_iznosd);
                        w_iznosd.setValue(new Double(pom_iznosd));
                    }
                }
            }
        });



        JButton wok = new JButton("OK");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));
        JButton wslijedeci = new JButton(Fun.Convert("Slijede}i"));

        // Mnemonics let the keyboard press the OK, Clear and help buttons.
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);
        wslijedeci.setMnemonic(KeyEvent.VK_S);

        wok.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Clears the previous message so only the outcome of this press is shown.
                poruka.setText(" ");

                // Checks run in this order and stop at the first failure, each having already
                // written its message and moved focus. For a code that is still editable this call
                // also reads the row, so an existing code's stored values replace the screen
                // before the remaining checks. The exchange rate is not checked here, so saving
                // does not need a rate on file.
                if (!citaj_investiciju()) return;
                if (!ctrl_sifplan()) return;
                if (!ctrl_bropla()) return;
                if (!ctrl_sifval()) return;
                if (!ctrl_vlainv()) return;

                // Only a successful save clears the form; on failure the entered values stay on
                // screen for correction.
                if (ins_inv()) {
                    poruka.setForeground(Color.green.darker());
                    poruka.setText("Podaci dodani");
                    clear_data();
                }
                // The parent is refreshed after every press that passes the checks, whether or not
                // the save succeeded.
                parent.pomrefresh();
            }
        });
        wcancel.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                clear_data();
            }
        });
        whelp.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent A) {
                // The help path is passed as a one-element array to Fun.run; any exception is only
                // printed.
                String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
                try {
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        wslijedeci.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
            }
        });

        JPanel textControlsPane = new JPanel();
        // Horizontal offsets from the form's left edge: 70 for labels, 300 for input fields and
        // 400 for lookup combos.
        int w_x_koord0 = 70;
        int w_x_koord = 300;
        int w_x_koord1 = 400;

        // Each row sits 10 pixels below the bottom of the previous label, the account row 14. The
        // account field and its combo are chained to the right of their label and the combo
        // stretches to 20 pixels from the right edge. The message panel sits 50 pixels above the
        // bottom, and the buttons run left to right from 50 pixels left of the centre line, 4
        // pixels apart.
        String[] constraints = new String[] {
                "l_sifrai.top=form.top+10",
                "l_sifrai.left=form.left+" + w_x_koord0,
                "w_sifrai.top=l_sifrai.top",
                "w_sifrai.left=form.left+" + w_x_koord,
                "Csifinv.top=l_sifrai.top",
                "Csifinv.left=form.left+" + w_x_koord1,

                "l_nazivi.top=l_sifrai.bottom+10",
                "l_nazivi.left=form.left+" + w_x_koord0,
                "w_nazivi.top=l_nazivi.top",
                "w_nazivi.left=form.left+" + w_x_koord,

                "l_sifpla.top=l_nazivi.bottom+10",
                "l_sifpla.left=form.left+" + w_x_koord0,
                "w_sifpla.top=l_sifpla.top",
                "w_sifpla.left=form.left+" + w_x_koord,
                "Csifpla.top=l_sifpla.top",
                "Csifpla.left=form.left+" + w_x_koord1,

                "l_brplan.top=l_sifpla.bottom+10",
                "l_brplan.left=form.left+" + w_x_koord0,
                "w_brplan.top=l_brplan.top",
                "w_brplan.left=form.left+" + w_x_koord,

                "l_status.top=l_brplan.bottom+10",
                "l_status.left=form.left+" + w_x_koord0,
                "w_status.top=l_status.top",
                "w_status.left=form.left+" + w_x_koord,

                "l_datpiv.top=l_status.bottom+10",
                "l_datpiv.left=form.left+" + w_x_koord0,
                "w_datpiv.top=l_datpiv.top",
                "w_datpiv.left=form.left+" + w_x_koord,

                "l_datziv.top=l_datpiv.bottom+10",
                "l_datziv.left=form.left+" + w_x_koord0,
                "w_datziv.top=l_datziv.top",
                "w_datziv.left=form.left+" + w_x_koord,

                "l_iznosk.top=l_datziv.bottom+10",
                "l_iznosk.left=form.left+" + w_x_koord0,
                "w_iznosk.top=l_iznosk.top",
                "w_iznosk.left=form.left+" + w_x_koord,

                "l_sifval.top=l_iznosk.bottom+10",
                "l_sifval.left=form.left+" + w_x_koord0,
                "w_sifval.top=l_sifval.top",
                "w_sifval.left=form.left+" + w_x_koord,
                "Csifval.top=l_sifval.top",
                "Csifval.left=form.left+" + w_x_koord1,

                "l_iznosd.top=l_sifval.bottom+10",
                "l_iznosd.left=form.left+" + w_x_koord0,
                "w_iznosd.top=l_iznosd.top",
                "w_iznosd.left=form.left+" + w_x_koord,

                "l_vlasnik.top=l_iznosd.bottom+10",
                "l_vlasnik.left=form.left+" + w_x_koord0,
                "w_vlasnik.top=l_vlasnik.top",
                "w_vlasnik.left=form.left+" + w_x_koord,
                "Cvlasnik.top=l_vlasnik.top",
                "Cvlasnik.left=form.left+" + w_x_koord1,

                "l_konto.top=l_vlasnik.bottom+14",
                "l_konto.left=l_vlasnik.left",

                "w_konto.vcenter=l_konto.vcenter",
                "w_konto.left=l_konto.right+8",
                
                "Ckontpl.vcenter=l_konto.vcenter",
                "Ckontpl.left=w_konto.right+8",
                "Ckontpl.right=form.right-20",
                

                "por.bottom=form.bottom-50",
                "por.hcenter=form.hcenter",

                "wok.bottom=form.bottom-8",
                "wok.right=form.hcenter-50",
                "wcancel.bottom=wok.bottom",
                "wcancel.top=wok.top",
                "wcancel.left=wok.right+4",
              
                "whelp.bottom=wcancel.bottom",
                "whelp.top=wcancel.top",
                "whelp.left=wcancel.right+4"

        };

        // The names given to add below are the ones these constraint strings refer to, so renaming
        // a component needs both places changed.
        XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);
        textControlsPane.setLayout(mfm);
        // This preferred size of 800 by 400 is what pack in main sizes the window around.
        textControlsPane.setPreferredSize(new Dimension(800, 400));

        textControlsPane.add("l_sifrai", l_sifrai);
        textControlsPane.add("w_sifrai", w_sifrai);
        textControlsPane.add("Csifinv", Csifinv);
        textControlsPane.add("l_nazivi", l_nazivi);
        textControlsPane.add("w_nazivi", w_nazivi);
        textControlsPane.add("l_sifpla", l_sifpla);
        textControlsPane.add("w_sifpla", w_sifpla);
        textControlsPane.add("Csifpla", Csifpla);
        textControlsPane.add("l_brplan", l_brplan);
        textControlsPane.add("w_brplan", w_brplan);
        textControlsPane.add("l_status", l_status);
        textControlsPane.add("w_status", w_status);
        textControlsPane.add("l_datpiv", l_datpiv);
        textControlsPane.add("w_datpiv", w_datpiv);
        textControlsPane.add("l_datziv", l_datziv);
        textControlsPane.add("w_datziv", w_datziv);
        textControlsPane.add("l_iznosk", l_iznosk);
        textControlsPane.add("w_iznosk", w_iznosk);
        textControlsPane.add("l_sifval", l_sifval);
        textControlsPane.add("w_sifval", w_sifval);
        textControlsPane.add("Csifval", Csifval);
        textControlsPane.add("l_iznosd", l_iznosd);
        textControlsPane.add("w_iznosd", w_iznosd);
        textControlsPane.add("l_vlasnik", l_vlasnik);
        textControlsPane.add("w_vlasnik", w_vlasnik);
        textControlsPane.add("Cvlasnik", Cvlasnik);

        textControlsPane.add("l_konto", l_konto);
        textControlsPane.add("w_konto", w_konto);
        textControlsPane.add("Ckontpl", Ckontpl);
        

        textControlsPane.add("por", por);
        textControlsPane.add("wok", wok);
        textControlsPane.add("wcancel", wcancel);
        textControlsPane.add("whelp", whelp);
        
        setContentPane(textControlsPane);

        
        
        // the account field is shown only for USLUGA and ODVODNJA companies
        if (in_out.compareTo("USLUGA") == 0 || in_out.compareTo("ODVODNJA") == 0) {
           
        } else {
            l_konto.setVisible(false);
            w_konto.setVisible(false);
            Ckontpl.setVisible(false); 
        }
        
        
        
        // p_sifrai must parse as an int. A value above 0 puts that code in the field and loads its
        // row, which locks the code and focuses the name; a value of 0 opens an empty form.
        if (Integer.parseInt(p_sifrai) > 0) {
            w_sifrai.setValue(new Integer(Integer.parseInt(p_sifrai)));
            w_nazivi.requestFocus();
            citaj_investiciju();
        }
    }
    

    /**
     * Required by ActionListener; no component in this class registers this frame as its listener.
     */
    public void actionPerformed(ActionEvent e) {
    }

    /**
     * Resets every field to its constructor starting value, with the currency back on w_sifraval,
     * and unlocks the code field and its combo so the next focus change loads a row again. Returns
     * true in every case.
     */
    private boolean clear_data() {
        w_sifrai.setValue(new Integer(0));
        w_nazivi.setValue(new String(""));
        w_sifpla.setValue(new Integer(0));
        w_brplan.setValue(new Integer(0));
        w_status.setValue(new Integer(0));
        w_datpiv.setValue(new Date());
        w_datziv.setValue(new Date());
        w_iznosk.setValue(new Double(0));
        w_sifval.setValue(new Integer(w_sifraval));
        w_iznosd.setValue(new Double(0));
        w_vlasnik.setValue(new Integer(0));
        w_konto.setValue(new Integer(0));

        w_sifrai.setEnabled(true);
        w_sifrai.setEditable(true);
        Csifinv.getComponent(0).setEnabled(true);

        w_sifrai.requestFocus();
        return true;
    }
    
    
    /**
     * Validates the code, then, unless a row is already on screen, reads the i_tinvest row for
     * this company and code and copies it into the fields. It returns false only when ctrl_sifinv
     * rejects the code; a missing row, a loaded row and a caught exception all return true, so
     * callers treat an unknown code as a new record.
     */
    private boolean citaj_investiciju() {
        try {

            if (!ctrl_sifinv()) return false;

            // A read-only code field means its row is already loaded; reading again would
            // overwrite what the user has changed.
            if (!w_sifrai.isEditable()) return true;

            String sql = "select "
                    + " oj     "
                    + ",         sifrai "
                    + ",         nazivi "
                    + ",         sifpla "
                    + ",         brplan "
                    + ",         status "
                    + ",         datpiv "
                    + ",         datziv "
                    + ",         iznosk "
                    + ",         iznosd "
                    + ",         vlainv "
                    + ",         sifval "
                    + ",         konto "
                    + "     from  i_tinvest where  poduzece = ?"
                    + "   and  sifrai   = ?"
                    + " order by sifrai";


            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            // The code field's formatter has no grouping, so its text parses directly; text that
            // does not parse ends in the catch below with nothing loaded.
            stmt_read.setInt(2, Integer.parseInt(w_sifrai.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();
            // Stored dates are read as text in year-month-day form; a value that will not parse,
            // including a null, falls back to today.
            SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");

            // Without a matching row the fields keep what the user typed, which is what ins_inv
            // later inserts.
            if (rs.next()) {

                w_nazivi.setValue(Fun.myGetString(rs, "nazivi"));
                w_sifpla.setValue(new Integer(Fun.myGetInt(rs, "sifpla")));

                w_brplan.setValue(new Integer(Fun.myGetInt(rs, "brplan")));
                w_status.setValue(new Integer(Fun.myGetInt(rs, "status")));

                try {
                    w_datpiv.setValue(datpom.parse(rs.getString("datpiv")));
                } catch (Exception sqlf) {
                    w_datpiv.setValue(new Date());
                }

                try {
                    w_datziv.setValue(datpom.parse(rs.getString("datziv")));
                } catch (Exception sqlf) {
                    w_datziv.setValue(new Date());
                }

                w_iznosk.setValue(new Double(Fun.myGetDouble(rs, "iznosk")));
                w_iznosd.setValue(new Double(Fun.myGetDouble(rs, "iznosd")));
                w_vlasnik.setValue(new Integer(Fun.myGetInt(rs, "vlainv")));
                w_sifval.setValue(new Integer(Fun.myGetInt(rs, "sifval")));

                // Locking the code here is what makes the focus listeners and later calls skip
                // reloading.
                w_sifrai.setEnabled(false);
                w_sifrai.setEditable(false);
                Csifinv.getComponent(0).setEnabled(false);

                w_nazivi.requestFocus();
                
               
                
                // With six-character codes the stored value is cut to its first six characters to
                // fit the mask; for example a stored 12345600 shows as 123456, and ins_inv pads it
                // back to 12345600 on save.
                if (w_konto8 == 0) {
                    w_konto.setValue(Fun.myGetString(rs, "konto").substring(0, 6));
                } else {
                    w_konto.setValue(Fun.myGetString(rs, "konto"));
                }

            }
            rs.close();
            stmt_read.close();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return true;
    }

    /**
     * Checks only the trimmed length: empty text or more than eight characters is rejected with a
     * message and focus on the code field. Digits are not checked here; a non-numeric code fails
     * later at Integer.parseInt.
     */
    private boolean ctrl_sifinv() {

        if (w_sifrai.getText().trim().length() == 0) {
            w_sifrai.requestFocus();

            werrmsg = "Unos obavezan";
            poruka.setForeground(Color.RED);
            poruka.setText(werrmsg);
            return false;
        }

        if (w_sifrai.getText().trim().length() > 8) {
            w_sifrai.requestFocus();

            werrmsg = Fun.Convert("[ifra investicije smije imati najvi{e 8 znamenki");
            poruka.setForeground(Color.RED);
            poruka.setText(werrmsg);
            return false;
        }

        return true;
    }


    /**
     * A plan number of 0 is refused only when the status is above 0. For example plan 0 with
     * status 2 is rejected, plan 0 with status 0 passes, and any nonzero plan number passes
     * whatever the status.
     */
    private boolean ctrl_bropla() {

        if (Integer.parseInt(w_brplan.getText().trim()) == 0 && Integer.parseInt(w_status.getText().trim()) > 0) {
            w_brplan.requestFocus();

            werrmsg = Fun.Convert("Broj plana može biti 0 samo ako je status investicije 0 !");
            poruka.setForeground(Color.RED);
            poruka.setText(werrmsg);
            return false;
        }

        return true;
    }

    /**
     * The plan code must exist in i_tvrplan for this company. A hit returns true; no row sets an
     * error message and focus on the plan field and returns false; an exception, including
     * unparseable text, falls through to the generic error message and also returns false.
     */
    private boolean ctrl_sifplan() {

        try {
            String sql = "select  nazplan from i_tvrplan where  poduzece = ?"
                    + " and    sifplan   = ?";


            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_sifpla.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();

            if (rs.next()) {
                rs.close();
                stmt_read.close();
                return true;
            }

            w_sifpla.requestFocus();
            poruka.setForeground(Color.RED);
            poruka.setText("Vrsta  plana ne postoji !!");

            rs.close();
            stmt_read.close();

            return false;

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        poruka.setText("Greška kod kontrole vrste plana !!");
        return false;

    }

    /**
     * Checks the owner in order: an owner code equal to the investment code as text passes at
     * once, a code of 0 is refused, and any other code passes only if it exists in i_tinvest for
     * this company. For example owner 15 on investment 15 passes without a lookup, and owner 7
     * passes only if row 7 exists. Any exception returns false without a message.
     */
    private boolean ctrl_vlainv() {
        try {

            // an investment may be its own owner
            if (w_sifrai.getText().trim().compareTo(w_vlasnik.getText().trim()) == 0) return true;

            if (Integer.parseInt(w_vlasnik.getText().trim()) == 0) {

                w_vlasnik.requestFocus();
                werrmsg = Fun.Convert("Vlasnik ne može biti 0 !");
                poruka.setForeground(Color.RED);
                poruka.setText(werrmsg);

                return false;

            }

            // The owner must already be stored, so a row can name only an existing row or itself
            // as its owner.
            String sql = "select  sifrai , nazivi   from i_tinvest where  poduzece = ?" 
                       + " and    sifrai   = ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_vlasnik.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                rs.close();
                stmt_read.close();
                return true;
            }

            poruka.setForeground(Color.RED);
            poruka.setText("Vlasnik investicije ne postoji !!");
            w_vlasnik.requestFocus();

            rs.close();
            stmt_read.close();
            return false;

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return false;
    }

    /**
     * Looks up the currency code for this company; a hit stores its short name and unit count for
     * ctrl_tecaj and returns true. No row writes an error, moves focus to the currency field and
     * returns false; an exception returns false with no message.
     */
    private boolean ctrl_sifval() {
        try {
            String sql = "select "
                    + "   kratval  "
                    + ",  nazval    "
                    + ",  drzava   "
                    + ",  jedinica "
                    + ",  pozdrav  "
                    + "  from tvalute where  poduzece  = ?" 
                    + "   and sifval    = ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_sifval.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();

            if (rs.next()) {

                tvaluta_kratval = Fun.myGetString(rs, "kratval");
                tvaluta_jedinica = Fun.myGetDouble(rs, "jedinica");
                rs.close();
                stmt_read.close();
                return true;
            }

            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Valuta ne postoji !)) "));
            w_sifval.requestFocus();
            rs.close();
            stmt_read.close();
            return false;

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

    }

    /**
     * Takes the first row of the sorted rate list for this company and currency, divides its
     * middle rate by tvaluta_jedinica and keeps the result in Rac_dev_tecaj. It needs ctrl_sifval
     * to have succeeded for the same currency first, since that sets the divisor.
     */
    private boolean ctrl_tecaj() {
        try {
            // newest exchange rate list first
            String sql = "select "
                    + "        brojliste  "
                    + ",  datumliste "
                    + ",  sifval    "
                    + ",  srednji  "
                    + "  from ttecaj   where poduzece  = ?"
                    + "   and sifval    = ?"
                    + " order by datumliste desc,brojliste desc ";


            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_sifval.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();

            if (rs.next()) {
                Rac_dev_tecaj = Fun.myGetDouble(rs, "srednji");
                // Turns a rate quoted per several units into a rate per one unit: a middle rate of
                // 750 quoted per 100 units gives 7.5.
                Rac_dev_tecaj = Rac_dev_tecaj / tvaluta_jedinica;
                rs.close();
                stmt_read.close();
                return true;
            }

            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Nema unesenih tečajeva  !!)) "));
            w_sifval.requestFocus();

            rs.close();
            stmt_read.close();
            return false;

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

    }

    /**
     * Saves the form inside one transaction: it checks whether the company and code already exist,
     * inserts a new row or updates the existing one, then commits. Any exception rolls back,
     * writes an error message and returns false; auto-commit is switched back on in both cases.
     */
    private boolean ins_inv() {

        boolean sveok = false;

        String ddd = "";
        String dday = "";
        String dmonth = "";
        String dyear = "";
        String novi_datum = "";
        try {

            // Manual commit keeps the existence check and the write in one transaction.
            con.setAutoCommit(false);

            PreparedStatement stmt = con
                    .prepareStatement("insert into i_tinvest "
                            + "( poduzece , oj     "
                            + ",  sifrai "
                            + ",  nazivi "
                            + ",  sifpla "
                            + ",  brplan "
                            + ",  status "
                            + ",  datpiv "
                            + ",  datziv "
                            + ",  iznosk "
                            + ",  iznosd "
                            + ",  vlainv "
                            + ",  sifval "
                            + ",  konto   "
                            + ")values( ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?  )");

            String sql = "select sifrai "
                    + "from i_tinvest where  poduzece = ?"
                    + " and "
                    + " sifrai = ?";


            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_sifrai.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();

            // insert a new investment, otherwise update the existing one
            if (!rs.next()) {

                // The insert takes the company and p_trgovina from the launch arguments; the
                // update below never changes these two columns.
                stmt.setInt(1, Integer.parseInt(p_poduzece));
                stmt.setInt(2, Integer.parseInt(p_trgovina));
                stmt.setInt(3, Integer.parseInt(w_sifrai.getText()));
                stmt.setString(4, w_nazivi.getText().trim());
                stmt.setInt(5, Integer.parseInt(w_sifpla.getText()));
                stmt.setInt(6, Integer.parseInt(w_brplan.getText()));
                stmt.setInt(7, Integer.parseInt(w_status.getText()));


                // dd/MM/yyyy text to yyyy-MM-dd
                try {
                    // The text is cut at fixed positions: characters 0 and 1 are the day, 3 and 4
                    // the month and 6 onward the year, which java.sql.Date.valueOf then reads in
                    // year-month-day form. A conversion error is printed and this parameter is
                    // left unset.
                    ddd = w_datpiv.getText();
                    dday = ddd.substring(0, 2);
                    dmonth = ddd.substring(3, 5);
                    dyear = ddd.substring(6);
                    novi_datum = dyear + "-" + dmonth + "-" + dday;
                    stmt.setDate(8, java.sql.Date.valueOf(novi_datum));
                } catch (Exception sqlf) {
                    System.out.println(sqlf);
                }

                try {
                    ddd = w_datziv.getText();
                    dday = ddd.substring(0, 2);
                    dmonth = ddd.substring(3, 5);
                    dyear = ddd.substring(6);
                    novi_datum = dyear + "-" + dmonth + "-" + dday;
                    stmt.setDate(9, java.sql.Date.valueOf(novi_datum));
                } catch (Exception sqlf) {
                    System.out.println(sqlf);
                }

                stmt.setDouble(10, MyDouble.parseDouble(w_iznosk.getText()));

                stmt.setDouble(11, MyDouble.parseDouble(w_iznosd.getText()));

                stmt.setInt(12, Integer.parseInt(w_vlasnik.getText()));
                stmt.setInt(13, Integer.parseInt(w_sifval.getText()));
                // account code padded with zeros to 8 characters
                stmt.setString(14, (w_konto.getText().trim() + "00000000").substring(0, 8));



                poruka.setForeground(Color.green.darker());
                poruka.setText("Podaci dodani");

                stmt.executeUpdate();

                sveok = true;
            } else {
                // Every editable column is rewritten, the code set to its own value; the WHERE
                // clause matches on code and company only.
                PreparedStatement stmt1 = con
                        .prepareStatement("update i_tinvest set "
                                + "  sifrai  = ? , "
                                + "  nazivi  = ? , "
                                + "  sifpla  = ? , "
                                + "  brplan  = ? , "
                                + "  status  = ? , "
                                + "  datpiv  = ? , "
                                + "  datziv  = ? , "
                                + "  iznosk  = ? , "
                                + "  iznosd  = ? , "
                                + "  vlainv  = ? , "
                                + "  sifval  = ? , "
                                + "  konto   = ?    "
                                + "where sifrai  = ?"
                                + "  and poduzece = ?");

                stmt1.setInt(1, Integer.parseInt(w_sifrai.getText()));
                stmt1.setString(2, w_nazivi.getText().trim());
                stmt1.setInt(3, Integer.parseInt(w_sifpla.getText()));
                stmt1.setInt(4, Integer.parseInt(w_brplan.getText()));
                stmt1.setInt(5, Integer.parseInt(w_status.getText()));

                try {
                    ddd = w_datpiv.getText();
                    dday = ddd.substring(0, 2);
                    dmonth = ddd.substring(3, 5);
                    dyear = ddd.substring(6);
                    novi_datum = dyear + "-" + dmonth + "-" + dday;
                    stmt1.setDate(6, java.sql.Date.valueOf(novi_datum));
                } catch (Exception sqlf) {
                    System.out.println(sqlf);
                }

                try {
                    ddd = w_datziv.getText();
                    dday = ddd.substring(0, 2);
                    dmonth = ddd.substring(3, 5);
                    dyear = ddd.substring(6);
                    novi_datum = dyear + "-" + dmonth + "-" + dday;
                    stmt1.setDate(7, java.sql.Date.valueOf(novi_datum));
                } catch (Exception sqlf) {
                    System.out.println(sqlf);
                }

                stmt1.setDouble(8, MyDouble.parseDouble(w_iznosk.getText()));
                stmt1.setDouble(9, MyDouble.parseDouble(w_iznosd.getText()));

                stmt1.setInt(10, Integer.parseInt(w_vlasnik.getText()));
                stmt1.setInt(11, Integer.parseInt(w_sifval.getText()));
                // Same eight-character padding as the insert: a six-character code such as 123456
                // is saved as 12345600, and an empty field as 00000000.
                stmt1.setString(12, (w_konto.getText().trim() + "00000000").substring(0, 8));
                stmt1.setInt(13, Integer.parseInt(w_sifrai.getText()));
                stmt1.setInt(14, Integer.parseInt(p_poduzece.trim()));

                Fun.MyDebug("menjam = " + stmt.toString());

                stmt1.executeUpdate();

                poruka.setForeground(Color.green.darker());
                poruka.setText("Podaci promijenjeni");

                sveok = true;
            }
            // One commit covers whichever branch ran; the result set and both statements are
            // closed after it.
            con.commit();
            rs.close();
            stmt.close();
            stmt_read.close();

        } catch (Exception sqle) {
            // A failing rollback is ignored so the error message below is still shown.
            sveok = false;
            try {
                con.rollback();
            } catch (Exception e) {
            }

            sqle.printStackTrace();

            poruka.setText("Greška kod dodavanja - rollback !");
            System.out.println(sqle.getMessage());
        }

        try {
            // Restoring auto-commit matters because the same static connection serves all later
            // queries in this and other frames.
            con.setAutoCommit(true);
        } catch (Exception e) {
        }

        return sveok;
    }

    /**
     * Launcher that takes the parent frame as a second parameter, so it is not the JVM entry
     * point. It sets the same static fields as the constructor, opens a new connection, builds the
     * frame, closes the shared connection when that window closes, then packs, centres and shows
     * it.
     */
    public static void main(String[] args, In04p01 prnt) throws ParseException {

        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];
        p_sifrai = args[7].trim();


        javax.swing.JFrame.setDefaultLookAndFeelDecorated(true);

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
            Class.forName(databaseDriverName).newInstance();
            // This opens a new connection on each call; the constructor that follows finds it open
            // and keeps it.
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // The constructor reads the same arguments and configuration again and reuses con when it
        // is already open.
        JFrame frame = new In04p01_1(args, prnt);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {

                try {
                    // This closes the connection shared by every frame of this class; the next
                    // constructor reopens it because it tests con.isClosed().
                    con.close();
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
            }
        });

        frame.pack();
        Fun.center(frame);
        frame.setVisible(true);
    }

    // reads from the Gk01p01 check row whether account codes have 8 digits
    private boolean read_chk() {
        // Takes the first tchk row for this company and program Gk01p01, in order of the first
        // three columns, and parses its fifth column into w_konto8. Without a row w_konto8 stays
        // 0, which selects six-character codes; errors are printed and leave it unchanged. Returns
        // true in every case.
        try {
            String sql = "select * from tchk where  poduzece     = ?"
                    + " and program  = 'Gk01p01' "
                    + " order by 1,2,3 ";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                w_konto8 = Integer.parseInt(rs.getString(5));
            }
            rs.close();
            stmt_read.close();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());

        }
        return true;
    }

    
    
    
}
