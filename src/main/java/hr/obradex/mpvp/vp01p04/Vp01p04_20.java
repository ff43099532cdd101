/*
 * Shows a Swing form that collects report parameters and passes them to Vp01p04_21 as a positional
 * string array. main builds one instance from the command-line arguments, then runs main_1 on it.
 * main_1 loads the configuration, opens a JDBC connection and reads from table tchk whether the
 * storage range applies. It then writes that flag into args[8] and builds a second instance from
 * the same array; that second instance is the frame made visible. Its constructor reads the flag
 * to decide whether the storage row is laid out, the print button copies the field texts into the
 * array, and the help button opens a PDF through Fun.run.
 */
package hr.obradex.mpvp.vp01p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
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
import javax.swing.SwingConstants;

/**
 * Each instance is a complete form. The connection and configuration values live on the instance
 * that ran main_1, while the visible frame only receives helpDirectory from it.
 */
@SuppressWarnings("serial")
public class Vp01p04_20 extends MyJFrame implements ActionListener
{
    /**
     * Base file name of the help document; the help button opens helpDirectory + "/" + this +
     * ".pdf".
     */
    public String  w_prghelp = "Vp01p04_20";
    /**
     * Filled only by main_1 from the configuration, then copied onto the frame it builds, because
     * that frame's own constructor never reads the configuration.
     */
    public String  helpDirectory = "";
    public String  databaseDirectory = "";
    /**
     * Set in main_1 as pdfDirectory followed by naziv_cjenika and ".pdf".
     */
    public String  sNameOfPdf = "";
    public String  acrobatpath = "",
                   pdfDirectory = "";
    /**
     * JDBC settings read from the configuration in main_1, each defaulting to "N/A" when its key
     * is missing.
     */
    public String  dbDriver = "",
                   dbUrl  = "",
                   dbUser = "",
                   dbPassword = "";
    /**
     * Opened in main_1, queried by read_chk and closed by the window listener that main_1 attaches
     * to the visible frame.
     */
    public Connection    con;
    /**
     * dateFormat starts as dd/MM/yyyy, and the constructor builds both date fields from the value
     * this instance holds at that moment; main_1 assigns the configured pattern only later and
     * only on the instance running main_1.
     */
    public String  naziv_cjenika = "",
            dateFormat = "dd/MM/yyyy";
    public JFrame frame;
    /**
     * Context codes taken positionally from args[0] to args[6]; they are forwarded unchanged as
     * the first entries of the print parameters.
     */
    public String   p_poduzece = "0",
            p_nivo = "0",
            p_skladiste = "0",
            p_trgovina = "0",
            p_godina    = "0",
            p_status = "0",
            p_operater = "";
    public String   w_filter = "";
    protected JLabel poruka;
    public  String werrmsg               = " ";
    /**
     * Formatted inputs whose getText values become the print parameters; each is paired with a
     * label, and the partner and transaction type fields also with a combo built on the field.
     */
    public JFormattedTextField w_sifpart,       // sifra partnera
            w_sifsklaod, w_sifsklado,
                w_datumod, w_datumdo, w_sifpromod, w_sifpromdo;
    public TvrpromVpi_Combo Csifpromod, Csifpromdo;
    public JFormattedTextField w_racod, w_racdo;

    public Tpartner_Combo Csifpart;

    public static JComponent p_artikal;
    /**
     * A value of 1 lays out the storage range row; any other value, including the 0 used when
     * args[8] is missing or not a number, leaves it out. read_chk can overwrite it from tchk.
     */
    public int      w_dali_skladiste = 0;  // da li se koristi skladiste ili ne

    /**
     * Requires at least seven arguments, since args[0] to args[6] are read without a guard;
     * args[8] is optional because any failure to read or parse it falls back to 0.
     */
    @SuppressWarnings("static-access")
public Vp01p04_20(String[] args)
    {
        super.setTitle("Dnevnik faktura sa maržom po vrsti robe");

        // preuzimam parametre koji su poslani
        p_poduzece      = args[0];
        p_nivo          = args[1];
        p_skladiste     = args[2];
        p_trgovina      = args[3];
        p_godina        = args[4];
        p_status        = args[5];
        p_operater      = args[6];
        // A short array raises ArrayIndexOutOfBoundsException and a non-numeric entry raises
        // NumberFormatException; both are caught here, so the storage row is then hidden.
        try
           { w_dali_skladiste = Integer.parseInt(args[8]); }
        catch (Exception sqle)
          { w_dali_skladiste = 0; }
        // pravim edit polja
        DecimalFormat f_sifpart = new DecimalFormat("#####0");
        // These patterns have no grouping separator, so a value such as 999999 is shown and later
        // passed on as "999999", without thousands separators.
        DecimalFormat f_sifskla = new DecimalFormat("###0");
        DecimalFormat f_sifprom = new DecimalFormat("###0");

        w_sifpart  = new JFormattedTextField(f_sifpart); // sifra partnera
        w_sifsklaod
                     = new JFormattedTextField(f_sifskla);  // od sifra skladista
        w_sifsklado
                     = new JFormattedTextField(f_sifskla); // do sifra skladista

        w_datumod  = new JFormattedTextField(new SimpleDateFormat(dateFormat));   // datumod
        w_datumdo  = new JFormattedTextField(new SimpleDateFormat(dateFormat));    // datumdo
        w_sifpromod  = new JFormattedTextField(f_sifprom);    // sif tip prom od
        w_sifpromdo  = new JFormattedTextField(f_sifprom);    // sif tip prom do


        w_sifpart.setValue(new Integer(0));
        // Both storage bounds start at the storage code from args[2], so by default the range
        // covers that single storage; a non-numeric args[2] throws here and construction fails.
        w_sifsklaod.setValue(new Integer(Integer.parseInt(p_skladiste)));
        w_sifsklado.setValue(new Integer(Integer.parseInt(p_skladiste)));
        w_datumod.setValue  (new Date());
        w_datumdo.setValue  (new Date());
        w_sifpromod.setValue  (new Integer(0));
        // The default transaction type range of 0 to 9999 covers every code the four-digit pattern
        // can display.
        w_sifpromdo.setValue  (new Integer(9999));


        // datum od je 1. sijecnja tekuce godine
          w_datumdo  .setValue(new Date());
          // Moving today's date to day 1 of January gives the start of the current calendar year
          // at the current time of day; the year comes from the system clock, not from p_godina.
          GregorianCalendar dod = new GregorianCalendar();
          dod.setTime((Date) w_datumdo.getValue());  // danasnji datum
          dod.set(Calendar.DAY_OF_MONTH, 1);          // prvi dan u mjesecu
          dod.set(Calendar.MONTH, Calendar.JANUARY);  // prvi mj u godini

          Date odset = new Date();
          odset.setTime(dod.getTimeInMillis());

          w_datumod.setValue(odset);               // smjesti to u komponentu

        // Each combo is built with the text field it belongs to and the company code; the partner
        // combo gets p_poduzece and the type combos get args[0], which hold the same value.
        Csifpart   = new Tpartner_Combo(w_sifpart, 15, p_poduzece);
        Csifpromod = new TvrpromVpi_Combo(w_sifpromod, 15, args[0]);
        Csifpromdo = new TvrpromVpi_Combo(w_sifpromdo, 15, args[0]);

        JLabel w_sifpartLabel =
                new JLabel(Fun.Convert("Za kupca "));

        JLabel w_sifsklaodLabel =
                new JLabel(Fun.Convert("Od skladišta "));

        JLabel w_sifskladoLabel =
                new JLabel(Fun.Convert("Do skladišta"));

        JLabel w_datumodLabel =
                new JLabel(Fun.Convert("Od datuma"));

        JLabel w_datumdoLabel =
                new JLabel(Fun.Convert("Do datuma"));

        JLabel w_sifpromodLabel =
                new JLabel(Fun.Convert("Od vr.prom  "));

        JLabel w_sifpromdoLabel =
                new JLabel(Fun.Convert("do "));
        w_sifpartLabel.setLabelFor(w_sifpart);
        w_sifsklaodLabel.setLabelFor(w_sifsklaod);
        w_sifskladoLabel.setLabelFor(w_sifsklado);
        w_datumodLabel.setLabelFor(w_datumod);
        w_datumdoLabel.setLabelFor(w_datumdo);
        w_sifpromodLabel.setLabelFor(w_sifpromod);
        w_sifpromdoLabel.setLabelFor(w_sifpromdo);


        w_sifpart.setToolTipText (Fun.Convert("Šifra kupca "));
        w_sifsklaod.setToolTipText (Fun.Convert("Od skladišta "));
        w_sifsklado.setToolTipText (Fun.Convert("Do skladišta "));
        w_datumod.setToolTipText (Fun.Convert("Datum od kojeg se lista "));
        w_datumdo.setToolTipText (Fun.Convert("Datum do kojeg se lista "));
        w_sifpromod.setToolTipText (Fun.Convert("[ifra prometa od koje se listaju podaci"));
        w_sifpromdo.setToolTipText (Fun.Convert("[ifra prometa do koje se listaju podaci"));

        w_sifpart.setColumns(4);
        w_sifsklaod.setColumns(3);
        w_sifsklado.setColumns(3);
        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);
        w_sifpromod.setColumns(3);
        w_sifpromdo.setColumns(3);
        new DecimalFormat("#####0");

        // raspon racuna
        w_racod = new JFormattedTextField(f_sifpart);   // od broja racuna
        w_racod.setValue(new Integer(0));
        w_racod.setColumns(4);
        JLabel l_racod = new JLabel(Fun.Convert("Od računa"));
        w_racdo = new JFormattedTextField(f_sifpart);   // do broja racuna
        w_racdo.setValue(new Integer(999999));
        w_racdo.setColumns(4);
        JLabel l_racdo = new JLabel(Fun.Convert("Do "));

        // Blank-padded text gives the message label a nonzero preferred width before any message
        // is set.
        poruka =
                new JLabel("                                       ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        // The same constraints object is reused for every component, so this left inset and the
        // WEST anchor apply to all of them until changed for the message label.
        c.insets.left = 5;  // lijevi razmak

        textControlsPane.setLayout(gridbag);

        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;      //reset to default
        c.weightx = 0.0;                //reset to default
        c.weighty = 0.0;                //reset to default

        // Rows 1, 3, 5, 7, 9 and 13 leave empty rows between them; GridBagLayout gives rows
        // without components no height, so the gaps only fix the order, and leaving out row 1
        // moves the dates to the top.
        if (w_dali_skladiste == 1) {
            c.gridx = 0;
            c.gridy = 1;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_sifsklaodLabel, c);
            textControlsPane.add(w_sifsklaodLabel);
            c.gridx = 1;
            c.gridy = 1;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_sifsklaod, c);
            textControlsPane.add(w_sifsklaod);
            c.gridx = 2;
            c.gridy = 1;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_sifskladoLabel, c);
            textControlsPane.add(w_sifskladoLabel);
            c.gridx = 3;
            c.gridy = 1;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_sifsklado, c);
            textControlsPane.add(w_sifsklado);
        }

        {
            c.gridx = 0;
            c.gridy = 3;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_datumodLabel, c);
            textControlsPane.add(w_datumodLabel);
            c.gridx = 1;
            c.gridy = 3;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_datumod, c);
            textControlsPane.add(w_datumod);
            c.gridx = 2;
            c.gridy = 3;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_datumdoLabel, c);
            textControlsPane.add(w_datumdoLabel);
            c.gridx = 3;
            c.gridy = 3;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_datumdo, c);
            textControlsPane.add(w_datumdo);
        }
        {
            c.gridx = 0;
            c.gridy = 5;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_sifpartLabel, c);
            textControlsPane.add(w_sifpartLabel);
            c.gridx = 1;
            c.gridy = 5;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_sifpart, c);
            textControlsPane.add(w_sifpart);
            c.gridx = 2;
            c.gridy = 5;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(Csifpart, c);
            textControlsPane.add(Csifpart);
        }

        {
            c.gridx = 0;
            c.gridy = 7;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_sifpromodLabel, c);
            textControlsPane.add(w_sifpromodLabel);
            c.gridx = 1;
            c.gridy = 7;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_sifpromod, c);
            textControlsPane.add(w_sifpromod);
            c.gridx = 2;
            c.gridy = 7;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(Csifpromod, c);
            textControlsPane.add(Csifpromod);
            c.gridx = 3;
            c.gridy = 7;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_sifpromdoLabel, c);
            textControlsPane.add(w_sifpromdoLabel);
            c.gridx = 4;
            c.gridy = 7;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_sifpromdo, c);
            textControlsPane.add(w_sifpromdo);
            c.gridx = 5;
            c.gridy = 7;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(Csifpromdo, c);
            textControlsPane.add(Csifpromdo);
        }

        {
            c.gridx = 0;
            c.gridy = 9;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(l_racod, c);
            textControlsPane.add(l_racod);
            c.gridx = 1;
            c.gridy = 9;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_racod, c);
            textControlsPane.add(w_racod);
            c.gridx = 2;
            c.gridy = 9;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(l_racdo, c);
            textControlsPane.add(l_racdo);
            c.gridx = 3;
            c.gridy = 9;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_racdo, c);
            textControlsPane.add(w_racdo);
        }
        // poruka zauzima cijelu sirinu
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;

        // default nemamo nista
        c.gridx = 0;
        c.gridy = 13;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder("")
                , BorderFactory.createEmptyBorder(5, 5, 5, 5)));

        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);

        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);
        JPanel p = new JPanel();
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomoć"));
        JButton wstampa1 = new JButton(Fun.Convert("Štampa"));

        whelp.setMnemonic(KeyEvent.VK_H);
        wstampa1.setMnemonic(KeyEvent.VK_P);

        // Builds the 26-entry positional array the report program expects and calls its main
        // directly in this process; entries 15 and 18 to 25 stay empty strings.
        wstampa1.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed (ActionEvent e)
                {   String[] par =
                            {   "", "", "", "", "", "",
                                "", "", "", "", "", "",
                                "", "", "", "", "", "",
                                "", "", "", "", "", "", "", ""};
                    par[0] = p_poduzece;
                    par[1] = p_nivo;
                    par[2] = p_skladiste;
                    par[3] = p_trgovina;
                    par[4] = p_godina;
                    par[5] = p_status;
                    // This value is replaced by p_operater a few lines below, so position 6
                    // carries the operator.
                    par[6] = "Vp01p04_1";//main program;
                    try
                    {
                        par[6]  = p_operater;

                        // getText returns the displayed text, so dates go out in the field's
                        // pattern (dd/MM/yyyy by default) and numbers without grouping.
                        par[7] = w_datumod.getText();
                        par[8] = w_datumdo.getText();
                        // The storage range is passed even when its row is not laid out; in that
                        // case both values are the defaults taken from args[2].
                        par[9] = w_sifsklaod.getText();
                        par[10] = w_sifsklado.getText();
                        // Positions 11 and 12 both carry the single partner code, giving a range
                        // from that partner to itself; the initial value is 0.
                        par[11] = w_sifpart.getText();
                        par[12] = w_sifpart.getText();

                        par[13] = w_sifpromod.getText();
                        par[14] = w_sifpromdo.getText();
                        par[16] = w_racod.getText();
                        par[17] = w_racdo.getText() ;

                        Vp01p04_21  myprg = new Vp01p04_21();
                        myprg.main(par);
                    // Clears the message once the report call returns; if the call throws, the
                    // exception is only printed and the message stays as it was.
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert
                            (" ")
                    );
                }
                catch (Exception ep)
                {
                    ep.printStackTrace();
                }
            }
        });

        wcancel.addActionListener(new java.awt.event.ActionListener()
        {
                public void actionPerformed (ActionEvent e)
                {
                }
        });

        whelp.addActionListener(new java.awt.event.ActionListener()
        {
                public void actionPerformed (ActionEvent evt)
                {
                    // The path depends on helpDirectory, which is empty on this frame unless
                    // main_1 copied the configured value onto it.
                    String[] ppp =
                        { helpDirectory + "/" + w_prghelp + ".pdf"};
                    try
                    { Fun.run(ppp); }
                    catch (Exception e)
                      { e.printStackTrace(); }
                }
        });

        // panel s gumbima
        p.add(wstampa1);
        p.add(whelp);
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

        // Stacks the parameter form above the button panel.
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        // bottom panel sa bottom bottonima
        contentPane.add(p);
        setContentPane(contentPane);
        return;
    }

public void actionPerformed(ActionEvent e)
    {
    }

    /**
     * Requires args to have at least nine entries, because args[8] is written below. The steps
     * must run in this order: read_chk needs con, and the new frame's constructor reads the flag
     * from args[8].
     */
    @SuppressWarnings("static-access")
public void main_1(String[] args)
   {
        p_poduzece      = args[0];
        p_nivo          = args[1];
        p_skladiste     = args[2];
        p_trgovina      = args[3];
        p_godina        = args[4];
        p_status        = args[5];
        p_operater      = args[6];

        // Affects only frames created afterwards, so it must run before the frame below is built.
        JFrame.setDefaultLookAndFeelDecorated(true);
        // Configuration load failures are printed and execution continues.
        try
        { IniXml.IniXml(); }
        catch (Exception ep)
        { ep.printStackTrace(); }

        // Missing keys yield "N/A", and dateFormat falls back to dd/MM/yyyy.
        helpDirectory       = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory       =  IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath           = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver               = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl                   = IniXml.opcije.get("dbUrl", "N/A");
        dbUser                  = IniXml.opcije.get("dbUser", "N/A");
        dbPassword          = IniXml.opcije.get("dbPassword", "N/A");
        dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

        sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

       // Instantiating the driver class runs its static initializer, which for JDBC drivers
       // registers it with DriverManager. On any failure con stays null, the error is printed and
       // the form still opens.
       try {
            String databaseDriverName = dbDriver;
            @SuppressWarnings("unused")
            Object object = Class.forName(databaseDriverName).newInstance();

            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        }
        catch (Exception sqle)
        { sqle.printStackTrace();
          System.out.println(sqle.getMessage()); }

        // The return value is ignored. The flag that read_chk may update is copied into args[8] so
        // that the next constructor sees it.
        read_chk();
        args[8] = String.valueOf(w_dali_skladiste);

        // The new instance starts with fresh fields: only helpDirectory is copied across, while
        // con, the JDBC settings and the configured dateFormat remain on this instance.
        frame = new Vp01p04_20(args);  //  constructor
        ((Vp01p04_20) frame).helpDirectory = helpDirectory;

        // The listener is an inner class of this instance, so it closes this instance's con; with
        // a null con the resulting exception is printed.
        frame.addWindowListener(new WindowAdapter()
            {
                public void windowClosing(WindowEvent e)
                {
                	try {
						con.close();
					} catch (Exception sqle) {
						 sqle.printStackTrace();
				         System.out.println(sqle.getMessage()); 
					}
                }
            });
        // Fixed window size in pixels, applied before centring so Fun.center works with the final
        // dimensions.
        frame.setSize(800, 250);

        Fun.center(frame);
        frame.setVisible(true);

        return;
    }

    // iz tchk cita da li se koristi skladiste
    private boolean read_chk()
    {
        try
        {
        String sql =
                new String("select status from tchk where  "
                + "poduzece     = ?"
                + " and program  = " + "'Vp01p04_1'"
                + "  order by redni" );

                PreparedStatement stmt_read = con.prepareStatement(sql);
                // Only the company code is bound as a parameter; the program name is a literal in
                // the SQL text.
                stmt_read.setString(1, p_poduzece);
                ResultSet rs      = stmt_read.executeQuery();
                if (rs.next())
                { w_dali_skladiste = Fun.myGetInt(rs, "status"); }
                rs.close();
                stmt_read.close();
         }
        catch (Exception sqle)
        { sqle.printStackTrace();
          System.out.println(sqle.getMessage()); }
        return true;
    }

    /**
     * The first instance exists to run main_1, which creates and shows a second instance. args
     * therefore goes through the constructor twice, the second time with args[8] set from tchk.
     */
    public static void main(String[] args)
    { Vp01p04_20 m = new Vp01p04_20(args);
      m.main_1 (args); }   // poziva main_1

}
