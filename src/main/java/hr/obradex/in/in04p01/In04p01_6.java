/*
 * Shows a Swing window where the user sets from–to ranges for investment code, owner, plan and
 * status, a text to look for in the name, and extra sort keys, then turns them into an SQL
 * condition and an order-by clause for the parent In04p01. The static main builds one instance and
 * calls main_1 on it, which reloads the options, reopens that instance's connection and constructs
 * a second instance as the visible frame. Every constructor reads the IniXml options and opens its
 * own JDBC connection. Pressing Ok writes sql_where and sql_order into the parent, calls its
 * pomrefresh only when either one changed, then closes the frame's connection and disposes the
 * frame.
 */
package hr.obradex.in.in04p01;

import hr.obradex.util.Fun;
import hr.obradex.util.I_Tinvest_Combo;
import hr.obradex.util.I_Tvrplan_Combo;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * Plays two roles: the launcher instance keeps the frame field and its own connection, while the
 * shown instance owns the input fields, check boxes and the connection that Ok closes.
 */
public class In04p01_6 extends MyJFrame implements ActionListener
{

    /**
     * Base name of the help PDF; the help button opens helpDirectory + "/" + this value + ".pdf".
     */
    public String w_prghelp = "In04p01_6";

    /**
     * Static, so all instances share one value; each constructor and each main_1 call overwrites
     * it from the options before the help button reads it on click.
     */
    public static String helpDirectory = "";
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";

    /**
     * Set in the constructor and replaced in main_1; stays null when the driver cannot be loaded
     * or the connection fails, and then the later close calls throw and their catch blocks only
     * print the error.
     */
    public Connection con;
    public String naziv_cjenika = "Rekapitulacija primki";

    public JFrame frame;

    /**
     * Filled from args[0] to args[6] by the constructor and again by main_1; p_poduzece is also
     * handed to every combo box.
     */
    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";
    public String w_filter = "";

    /**
     * Red, centred message line; Ok resets it to a single space.
     */
    protected JLabel poruka; // poruka o pogrešnoj akciji

    public String werrmsg = "";
    public JFormattedTextField w_sifraiod;
    public JFormattedTextField w_sifraido;
    public JFormattedTextField w_sifplanod;
    public JFormattedTextField w_sifplando;
    public JFormattedTextField w_sifvlaod;
    public JFormattedTextField w_sifvlado;
    public JFormattedTextField w_statusod;
    public JFormattedTextField w_statusdo;
    public JFormattedTextField w_uvjet;
    public I_Tinvest_Combo Csifinvod;
    public I_Tinvest_Combo Csifinvdo;
    public I_Tinvest_Combo Cvlasnikod;
    public I_Tinvest_Combo Cvlasnikdo;
    public I_Tvrplan_Combo Csifplaod;
    public I_Tvrplan_Combo Csifplado;
    public JCheckBox b_sifrainv;
    public JCheckBox b_nazinv;
    public JCheckBox b_sifplan;
    public JCheckBox b_vlasnik;
    public JCheckBox b_datum;

    /**
     * Reference to this instance so the anonymous listeners can hide and dispose the window.
     */
    In04p01_6 f1;
    /**
     * Receives sql_where and sql_order from Ok and is asked to pomrefresh when they change.
     */
    In04p01 parent;

    /**
     * Needs args with at least seven entries; a shorter array throws
     * ArrayIndexOutOfBoundsException after the options are loaded and the connection is opened.
     * The declared ParseException can come from the MaskFormatter pattern.
     */
    public In04p01_6(String[] args, In04p01 prnt) throws ParseException {

        super.setTitle("Filtriranje investicija");

        f1 = this;
        parent = prnt;

        // U C I T A V A O P C I J E  ( R A Z N   D I R E K T O R I J I   I T D.)
        try
        {
            // Options are loaded before any value is read; if loading throws, the error is printed
            // and the lookups below still run.
            IniXml.IniXml();
        }
        catch (Exception ep)
        {
            ep.printStackTrace();
        }
        // Each option is looked up by key with "N/A" passed as the second argument for the case
        // where it is absent.
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");

        sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

        // database connection
        try
        {
            String databaseDriverName = dbDriver;
            // Loading the driver class runs its static initialiser, which is how JDBC drivers
            // register with DriverManager before getConnection asks for one.
            Class.forName(databaseDriverName).newInstance();

            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // Positional arguments copied into the p_ fields in this order; main_1 repeats the same
        // mapping, so both places must change together.
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

        // maska
        MaskFormatter f_naziv = new MaskFormatter("******************************");
        // The digit patterns shape how whole numbers are shown and parsed but do not cap how many
        // digits can be typed; the 30-position '*' mask on w_uvjet accepts any character in each
        // position.
        DecimalFormat f_sifrai = new DecimalFormat("#######0");
        DecimalFormat f_sifpla = new DecimalFormat("##0");
        DecimalFormat f_status = new DecimalFormat("##0");
        DecimalFormat f_vlasnik = new DecimalFormat("#######0");
        w_sifraiod = new JFormattedTextField(f_sifrai);
        w_sifraido = new JFormattedTextField(f_sifrai);

        w_sifplanod = new JFormattedTextField(f_sifpla);
        w_sifplando = new JFormattedTextField(f_sifpla);
        w_sifvlaod = new JFormattedTextField(f_vlasnik);
        w_sifvlado = new JFormattedTextField(f_vlasnik);
        w_statusod = new JFormattedTextField(f_status);
        w_statusdo = new JFormattedTextField(f_status);
        w_uvjet = new JFormattedTextField(f_naziv);

        w_sifraiod.setHorizontalAlignment(JFormattedTextField.RIGHT);
        w_sifraido.setHorizontalAlignment(JFormattedTextField.RIGHT);

        w_sifplanod.setHorizontalAlignment(JFormattedTextField.RIGHT);
        w_sifplando.setHorizontalAlignment(JFormattedTextField.RIGHT);
        w_sifvlaod.setHorizontalAlignment(JFormattedTextField.RIGHT);
        w_sifvlado.setHorizontalAlignment(JFormattedTextField.RIGHT);
        w_statusod.setHorizontalAlignment(JFormattedTextField.RIGHT);
        w_statusdo.setHorizontalAlignment(JFormattedTextField.RIGHT);

        b_sifrainv = new JCheckBox();
        b_nazinv = new JCheckBox();
        b_sifplan = new JCheckBox();
        b_vlasnik = new JCheckBox();

        b_datum = new JCheckBox();

        // Initialize text fields
        w_sifraiod.setValue(new Integer(0));
        // Defaults give wide ranges, 0 to 99999999 for investments and owners, 0 to 9999 for plans
        // and 0 to 999 for status, so an untouched form still yields a full between clause for
        // each column.
        w_sifraido.setValue(new Integer(99999999));
        w_sifplanod.setValue(new Integer(0));
        w_sifplando.setValue(new Integer(9999));
        w_sifvlaod.setValue(new Integer(0));
        w_sifvlado.setValue(new Integer(99999999));
        w_statusod.setValue(new Integer(0));
        w_statusdo.setValue(new Integer(999));

        // Comboboxovi - od do
        Csifinvod = new I_Tinvest_Combo(w_sifraiod, 15, p_poduzece);
        // Each combo is bound to the field it sits beside and gets width 15 and the company from
        // args[0]; I_Tinvest_Combo backs both the investment pair and the owner pair.
        Csifinvdo = new I_Tinvest_Combo(w_sifraido, 15, p_poduzece);

        Cvlasnikod = new I_Tinvest_Combo(w_sifvlaod, 15, p_poduzece);
        Cvlasnikdo = new I_Tinvest_Combo(w_sifvlado, 15, p_poduzece);
        Csifplaod = new I_Tvrplan_Combo(w_sifplanod, 15, p_poduzece);
        Csifplado = new I_Tvrplan_Combo(w_sifplando, 15, p_poduzece);

        // labele
        JLabel l_sifraiod = new JLabel(Fun.Convert("Od investicije "));
        JLabel l_sifraido = new JLabel(Fun.Convert("Do investicije "));

        JLabel l_sifplanod = new JLabel(Fun.Convert("Od plana "));
        JLabel l_sifplando = new JLabel(Fun.Convert("Do plana "));
        JLabel l_sifvlaod = new JLabel(Fun.Convert("Od vlasnika "));
        JLabel l_sifvlado = new JLabel(Fun.Convert("Do vlasnika "));
        JLabel l_statusod = new JLabel(Fun.Convert("Od statusa "));
        JLabel l_statusdo = new JLabel(Fun.Convert("Do statusa "));

        JLabel lb_sifrainv = new JLabel(Fun.Convert("Sortirati po šifri investicije"));
        JLabel lb_nazinv = new JLabel(Fun.Convert("Sortirati po nazivu investicije"));
        JLabel lb_sifplan = new JLabel(Fun.Convert("Sortirati po vrsti plana"));
        JLabel lb_vlasnik = new JLabel(Fun.Convert("Sortirati po vlasniku investicije"));
        JLabel lb_datum = new JLabel(Fun.Convert("Sortirati po datumu investicije"));

        JLabel l_uvjet = new JLabel(Fun.Convert("Tekst "));

        // Prompts

        w_sifraiod.setToolTipText(Fun.Convert("[ifra investicije od koje se prikazuju podaci"));
        w_sifraido.setToolTipText(Fun.Convert("[ifra investicije do koje se prikazuju podaci"));
        w_sifplanod.setToolTipText(Fun.Convert("[ifra plana od kojeg se prikazuju podaci"));
        w_sifplando.setToolTipText(Fun.Convert("[ifra plana do kojeg se prikazuju podaci"));
        w_sifvlaod.setToolTipText(Fun.Convert("[ifra vlasnika od kojeg se prikazuju podaci"));
        w_sifvlado.setToolTipText(Fun.Convert("[ifra vlasnika do koje se prikazuju podaci"));
        w_statusod.setToolTipText(Fun.Convert("Status  od kojeg se prikazuju podaci"));
        w_statusdo.setToolTipText(Fun.Convert("Status do kojeg se prikazuju podaci"));

        w_uvjet.setToolTipText(Fun.Convert("Dio naziva "));

        // Column counts only set preferred widths: seven for investment and owner codes, four for
        // plans, three for status and twenty for the text.
        w_sifraiod.setColumns(7);
        w_sifraido.setColumns(7);

        w_sifplanod.setColumns(4);
        w_sifplando.setColumns(4);
        w_sifvlaod.setColumns(7);
        w_sifvlado.setColumns(7);
        w_statusod.setColumns(3);
        w_statusdo.setColumns(3);

        w_uvjet.setColumns(20);

        // The blank text gives the label an initial width; its panel is fixed at 590 by 20 pixels
        // just above the buttons.
        poruka = new JLabel("                                    ");
        poruka.setHorizontalAlignment(poruka.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(590, 20));

        // button OK i HELP
        JButton wok = new JButton("Ok");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));

        // Alt-style keyboard mnemonics for Ok and help.
        wok.setMnemonic(KeyEvent.VK_O);
        whelp.setMnemonic(KeyEvent.VK_H);

        wcancel.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent e)
            {
            }
        });

        whelp.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent e)
            {
                // The path is built at click time, so it uses whatever helpDirectory holds then,
                // including "N/A" when the option was missing.
                String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };

                try
                {
                    // Any exception from launching is printed and the window stays open.
                    Fun.run(ppp);
                }
                catch (Exception exc)
                {
                    exc.printStackTrace();

                }
            }
        });

        wok.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent e)
            {
                // Every fragment begins with " and ", and the four range conditions are always
                // added, so the result is never empty. With default values and no text it reads "
                // and  sifrai  between 0 and 99999999 and  vlainv  between 0 and 99999999 and
                // sifpla  between 0 and 9999 and  status  between 0 and 999". The name text is
                // trimmed, which also drops the mask's space placeholders, then upper-cased and
                // matched anywhere in upper(nazivi), so "abc" becomes like '%ABC%'.
                String where = "";
                // Sorting always starts with poduzece; checked boxes append in the fixed order
                // sifrai, nazivi, sifpla, vlainv, datpiv whatever the click order, so checking
                // name and date gives "order by poduzece  , nazivi  , datpiv ".
                String order = "order by poduzece ";

                // single quotes are doubled so the text stays inside the SQL literal
                if (w_uvjet.getText().trim().compareTo("") != 0)
                    where += " and (    upper(nazivi)   like '%" + w_uvjet.getText().trim().toUpperCase().replace("'", "''") + "%') ";

                where += " and  sifrai  between " + broj(w_sifraiod) + " and " + broj(w_sifraido);

                where += " and  vlainv  between " + broj(w_sifvlaod) + " and " + broj(w_sifvlado);
                where += " and  sifpla  between " + broj(w_sifplanod) + " and " + broj(w_sifplando);
                where += " and  status  between " + broj(w_statusod) + " and " + broj(w_statusdo);

                if (b_sifrainv.isSelected())
                    order += " , sifrai ";
                if (b_nazinv.isSelected())
                    order += " , nazivi ";

                if (b_sifplan.isSelected())
                    order += " , sifpla ";

                if (b_vlasnik.isSelected())
                    order += " , vlainv ";

                if (b_datum.isSelected())
                    order += " , datpiv ";

                b_datum = new JCheckBox();
                poruka.setText(" ");

                // Check that we do not have the same as it was before
                if (!where.equals(parent.sql_where) || !order.equals(parent.sql_order))
                {
                    // Reached only when the new where or order differs from the parent's current
                    // strings; identical criteria skip pomrefresh and leave the parent's data as
                    // it is. A null field in the parent counts as different, because equals(null)
                    // returns false.
                    parent.sql_where = where;
                    parent.sql_order = order;
                    parent.pomrefresh();

                }

                try
                {
                    // Closes the connection this shown instance opened in its constructor; a null
                    // con throws here and the error is only printed. The launcher's connection is
                    // closed by the windowClosed handler set in main_1 once dispose runs.
                    con.close();
                }
                catch (Exception sqle)
                {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }

                // dispose releases the window and fires windowClosed to the listener registered in
                // main_1.
                f1.setVisible(false);
                f1.dispose();

            }
        });

        // content pane
        JPanel textControlsPane = new JPanel();

        // xmlLayout
        String[] constraints =
                {

                // Gornji dio
                "l_sifraiod.top=form.top+20", "l_sifraiod.left=form.left+20", "w_sifraiod.vcenter=l_sifraiod.vcenter", "w_sifraiod.left=l_sifraiod.right+80", "Csifinvod.vcenter=l_sifraiod.vcenter",
                        "Csifinvod.left=w_sifraiod.right+20",

                        "l_sifraido.top=l_sifraiod.bottom+10", "l_sifraido.left=form.left+20", "w_sifraido.vcenter=l_sifraido.vcenter", "w_sifraido.left=l_sifraido.right+80",
                        "Csifinvdo.vcenter=l_sifraido.vcenter", "Csifinvdo.left=w_sifraido.right+20",

                        "l_sifplanod.top=l_sifraido.bottom+10", "l_sifplanod.left=form.left+20", "w_sifplanod.vcenter=l_sifplanod.vcenter", "w_sifplanod.right=w_sifraiod.right",
                        "Csifplaod.vcenter=l_sifplanod.vcenter", "Csifplaod.left=w_sifplanod.right+20",

                        "l_sifplando.top=l_sifplanod.bottom+10", "l_sifplando.left=form.left+20", "w_sifplando.vcenter=l_sifplando.vcenter", "w_sifplando.right=w_sifraiod.right",
                        "Csifplado.vcenter=l_sifplando.vcenter", "Csifplado.left=w_sifplando.right+20",

                        "l_sifvlaod.top=l_sifplando.bottom+10", "l_sifvlaod.left=form.left+20", "w_sifvlaod.vcenter=l_sifvlaod.vcenter", "w_sifvlaod.right=w_sifraiod.right",
                        "Cvlasnikod.vcenter=l_sifvlaod.vcenter", "Cvlasnikod.left=w_sifvlaod.right+20",

                        "l_sifvlado.top=l_sifvlaod.bottom+10", "l_sifvlado.left=form.left+20", "w_sifvlado.vcenter=l_sifvlado.vcenter", "w_sifvlado.right=w_sifraiod.right",
                        "Cvlasnikdo.vcenter=l_sifvlado.vcenter", "Cvlasnikdo.left=w_sifvlado.right+20",

                        "l_statusod.top=l_sifvlado.bottom+10", "l_statusod.left=form.left+20", "w_statusod.vcenter=l_statusod.vcenter", "w_statusod.right=w_sifraiod.right",

                        "l_statusdo.top=l_statusod.bottom+10", "l_statusdo.left=form.left+20", "w_statusdo.vcenter=l_statusdo.vcenter", "w_statusdo.right=w_sifraiod.right",

                        "l_uvjet.top=l_statusdo.bottom+10", "l_uvjet.left=form.left+20", "w_uvjet.vcenter=l_uvjet.vcenter", "w_uvjet.left=w_sifraiod.left", "lb_sifrainv.top=l_uvjet.bottom+10",
                        "lb_sifrainv.left=form.left+20", "b_sifrainv.vcenter=lb_sifrainv.vcenter", "b_sifrainv.right=w_sifraiod.right",

                        "lb_nazinv.top=lb_sifrainv.bottom+10", "lb_nazinv.left=form.left+20", "b_nazinv.vcenter=lb_nazinv.vcenter", "b_nazinv.right=w_sifraiod.right",

                        "lb_sifplan.top=lb_nazinv.bottom+10", "lb_sifplan.left=form.left+20", "b_sifplan.vcenter=lb_sifplan.vcenter", "b_sifplan.right=w_sifraiod.right",

                        "lb_vlasnik.top=lb_sifplan.bottom+10", "lb_vlasnik.left=form.left+20", "b_vlasnik.vcenter=lb_vlasnik.vcenter", "b_vlasnik.right=w_sifraiod.right",

                        "lb_datum.top=lb_vlasnik.bottom+10", "lb_datum.left=form.left+20", "b_datum.vcenter=lb_datum.vcenter", "b_datum.right=w_sifraiod.right",

                        "por.bottom=wok.top-4", "por.hcenter=form.hcenter", "wok.bottom=form.bottom-8", "wok.left=form.left+200", "whelp.bottom=wok.bottom", "whelp.top=wok.top", "whelp.left=wok.right+20" };

        // Each constraint places a component relative to the form or to another component by the
        // name it is added under below, so a name used here must match the string given to add.
        // Most inputs and check boxes share their right edge with w_sifraiod, forming one aligned
        // column.
        XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);

        textControlsPane.setLayout(mfm);

        // The frame shown from main_1 is sized to 600 by 500 directly rather than packed to this
        // preferred size.
        textControlsPane.setPreferredSize(new Dimension(300, 300));

        textControlsPane.add("l_sifraiod", l_sifraiod);
        textControlsPane.add("w_sifraiod", w_sifraiod);
        textControlsPane.add("Csifinvod", Csifinvod);

        textControlsPane.add("l_sifraido", l_sifraido);
        textControlsPane.add("w_sifraido", w_sifraido);
        textControlsPane.add("Csifinvdo", Csifinvdo);

        textControlsPane.add("l_sifplanod", l_sifplanod);
        textControlsPane.add("w_sifplanod", w_sifplanod);
        textControlsPane.add("Csifplaod", Csifplaod);

        textControlsPane.add("l_sifplando", l_sifplando);
        textControlsPane.add("w_sifplando", w_sifplando);
        textControlsPane.add("Csifplado", Csifplado);

        textControlsPane.add("l_sifvlaod", l_sifvlaod);
        textControlsPane.add("w_sifvlaod", w_sifvlaod);
        textControlsPane.add("Cvlasnikod", Cvlasnikod);

        textControlsPane.add("l_sifvlado", l_sifvlado);
        textControlsPane.add("w_sifvlado", w_sifvlado);
        textControlsPane.add("Cvlasnikdo", Cvlasnikdo);

        textControlsPane.add("l_statusod", l_statusod);
        textControlsPane.add("w_statusod", w_statusod);

        textControlsPane.add("l_statusdo", l_statusdo);
        textControlsPane.add("w_statusdo", w_statusdo);

        textControlsPane.add("l_uvjet", l_uvjet);
        textControlsPane.add("w_uvjet", w_uvjet);

        textControlsPane.add("lb_sifrainv", lb_sifrainv);
        textControlsPane.add("b_sifrainv", b_sifrainv);
        textControlsPane.add("lb_nazinv", lb_nazinv);
        textControlsPane.add("b_nazinv", b_nazinv);
        textControlsPane.add("lb_sifplan", lb_sifplan);
        textControlsPane.add("b_sifplan", b_sifplan);

        textControlsPane.add("lb_vlasnik", lb_vlasnik);
        textControlsPane.add("b_vlasnik", b_vlasnik);

        textControlsPane.add("lb_datum", lb_datum);
        textControlsPane.add("b_datum", b_datum);

        textControlsPane.add("por", por);

        textControlsPane.add("whelp", whelp);
        textControlsPane.add("wok", wok);

        setContentPane(textControlsPane);

    }

    /**
     * Required by ActionListener; each button here uses its own anonymous listener instead.
     */
    public void actionPerformed(ActionEvent e)
    {
    }

    /**
     * Returns a field's number as plain digits for the SQL text. commitEdit runs first so typed
     * but uncommitted text counts; if it does not parse, the exception is swallowed and the
     * field's last valid value is used. A value that is not a Number, such as null, becomes 0.
     * toPlainString avoids exponent notation, so a Double 1.0E8 gives "100000000" and a Long 42
     * gives "42"; NaN or infinity fail in BigDecimal and yield "0".
     */
    private static String broj(JFormattedTextField polje)
    {
        try
        {
            polje.commitEdit();
        }
        catch (ParseException pe)
        {
        }
        Object v = polje.getValue();
        Number n = (v instanceof Number) ? (Number) v : Integer.valueOf(0);
        try
        {
            return new BigDecimal(n.toString()).toPlainString();
        }
        catch (NumberFormatException nfe)
        {
            return "0";
        }
    }

    /**
     * Closes c and prints any failure, including the NullPointerException raised for a null c, so
     * callers never receive an exception.
     */
    private static void zatvori(Connection c)
    {
        try
        {
            c.close();
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
    }

    /**
     * Expects the same seven args as the constructor. Runs on the launcher instance built by main:
     * its constructor already opened con, which is closed and reopened here before a second
     * instance is built and shown.
     */
    public void main_1(String[] args, In04p01 prnt)
    {

        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

        // Make sure we have nice window decorations.
        JFrame.setDefaultLookAndFeelDecorated(true);

        // U C I T A V A O P C I J E
        try
        {
            IniXml.IniXml();
        }
        catch (Exception ep)
        {
            ep.printStackTrace();
        }
        // Same keys and "N/A" second arguments as in the constructor; the two copies must be kept
        // in step.
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

        // database connection
        try
        {
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();

            // Releases the connection the constructor opened so that replacing con does not leave
            // it open; a failure here is printed inside zatvori, and getConnection is still
            // attempted.
            zatvori(con);
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        try
        {

            // The shown window is a new instance with its own options, connection and fields; this
            // instance keeps only the reference and its own connection.
            frame = new In04p01_6(args, prnt);

            // Closing the window with the title bar closes both the connection opened in main_1
            // and the one held by the frame. After Ok disposes the frame, windowClosed closes the
            // connection opened in main_1.
            frame.addWindowListener(new WindowAdapter()
            {
                @Override
                public void windowClosing(WindowEvent e)
                {
                    zatvori(con);
                    // The cast is needed because the frame field is typed as JFrame; this reaches
                    // the connection the shown instance opened.
                    zatvori(((In04p01_6) frame).con);
                }

                @Override
                public void windowClosed(WindowEvent e)
                {
                    // Closing a JDBC connection that is already closed has no effect, so repeating
                    // it after windowClosing raises no error.
                    zatvori(con);
                }
            });

            // 600 by 500 is set directly before centring and showing the frame.
            frame.setSize(600, 500);
            Fun.center(frame);

            frame.setVisible(true);
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

    }

    /**
     * Builds the launcher instance, whose constructor already opens a connection and builds a full
     * form that is never shown, then main_1 shows a second instance. Exceptions from building the
     * launcher, including too few args, are printed and no window appears.
     */
    public static void main(String[] args, In04p01 prnt)
    {
        try
        {
            In04p01_6 m = new In04p01_6(args, prnt);

            m.main_1(args, prnt);

        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

    }
}
