/*
 * A Swing form for a print request. It gathers an invoice number range, a date range, a customer
 * code and a transaction type range, and passes them with the start parameters as a string array
 * to Vp03p07_32z.main. The constructor does the setup in order: it parses seven positional
 * arguments into the p_ fields, loads settings through IniXml, and opens a JDBC connection in con.
 * It then reads numeric settings from table tchk through that connection and builds the form. The
 * static main builds one instance, then calls main_1 on it. main_1 builds and shows a second
 * instance, and closing that window closes both instances' connections.
 */
package hr.obradex.mpvp.vp03p07;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrpromMpi_Combo;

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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The class itself is registered as an ActionListener, but its own actionPerformed is empty; each
 * button has its own anonymous listener instead.
 */
public class Vp03p07_1z extends MyJFrame implements ActionListener {

    /**
     * Base name of the help PDF. The help button opens helpDirectory + "/" + this + ".pdf".
     */
    public String w_prghelp = "Vp03p07_1z";
    public String helpDirectory = "";
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    /**
     * These four database settings are read from the IniXml options, with "N/A" when a key is
     * absent. They are used only to load the driver and open con.
     */
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    /**
     * Opened in the constructor, and reopened in main_1 only if it is null or closed. read_chk and
     * read_chk2 query through it, and the window-closing listener set in main_1 closes it.
     */
    public Connection con;

    /**
     * Used only to build sNameOfPdf in main_1, as pdfDirectory + this + ".pdf".
     */
    public String naziv_cjenika = "Porezne_stope";
    /**
     * Pattern for the two date fields. The constructor replaces it with the configured value
     * before it creates those fields.
     */
    public String dateFormat = "dd/MM/yyyy";
    public JFrame frame;
    /**
     * The p_ fields hold the positional start arguments 0 to 6, in declaration order, as strings.
     * p_poduzece must parse as an integer for the tchk queries.
     */
    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";
    public String w_filter = "";
    protected JLabel poruka;
    public String werrmsg = "";

    public JFormattedTextField w_bropriod;
    public JFormattedTextField w_broprido;
    public JFormattedTextField w_sifpart;
    public JFormattedTextField w_datumod;
    public JFormattedTextField w_datumdo;
    public JFormattedTextField w_sifpromod;
    public JFormattedTextField w_sifpromdo;
    public TvrpromMpi_Combo Csifpromod;
    public TvrpromMpi_Combo Csifpromdo;
    public Tpartner_Combo Csifpart;
    public int w_skracena = 0;
    /**
     * tip_racuna_1 to tip_racuna_5 get column 5 of the first five tchk rows read by read_chk. Any
     * of them with no matching row stays 0.
     */
    int tip_racuna_1 = 0;

    int tip_racuna_2 = 0;
    int tip_racuna_3 = 0;
    int tip_racuna_4 = 0;

    int tip_racuna_5 = 0;

    /**
     * Set from the first row read by read_chk2; it stays 0 when there is no row or the read fails.
     */
    int skraceni_prikaz = 0;

    //Constructor
    public Vp03p07_1z(String[] args) {
        super.setTitle("Štampa zbirnog računa od do po svim skladištima");
        // args needs at least seven elements, or an ArrayIndexOutOfBoundsException ends
        // construction. The elements are taken in the order company, level, warehouse, shop, year,
        // status, operator.
        int i = 0;
        p_poduzece = args[i++];
        p_nivo = args[i++];
        p_skladiste = args[i++];
        p_trgovina = args[i++];
        p_godina = args[i++];
        p_status = args[i++];

        p_operater = args[i++];

        try {
            // A failure here is only printed, and construction goes on to read the options anyway.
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
            //Register the JDBC driver.
            String databaseDriverName = dbDriver;
            // If loading the driver or connecting fails, con keeps its previous value, null for a
            // new instance. The prepareStatement calls in read_chk and read_chk2 then throw, their
            // catch blocks print the error, and the settings keep their defaults of 0.
            Class.forName(databaseDriverName).newInstance();
            // create a connection to the database
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // These two must run after the connection is attempted, because both query through con.
        read_chk();
        read_chk2();

        // The pattern "#####0" shows integers without grouping separators, so 123456 displays as
        // "123456". It also parses typed text back to a number when the edit is committed.
        DecimalFormat f_bropri = new DecimalFormat("#####0");
        DecimalFormat f_sifpart = new DecimalFormat("#####0");
        DecimalFormat f_sifprom = new DecimalFormat("###0");
        w_bropriod = new JFormattedTextField(f_bropri);
        w_broprido = new JFormattedTextField(f_bropri);
        w_sifpart = new JFormattedTextField(f_sifpart);
        w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_sifpromod = new JFormattedTextField(f_sifprom);
        w_sifpromdo = new JFormattedTextField(f_sifprom);

        // Default ranges: invoices 1 to 999999, customer 0, transaction types 0 to 9999. Both
        // dates start as now.
        w_bropriod.setValue(new Integer(1));
        w_broprido.setValue(new Integer(999999));
        w_sifpart.setValue(new Integer(0));
        w_datumod.setValue(new Date());
        w_datumdo.setValue(new Date());
        w_sifpromod.setValue(new Integer(0));
        w_sifpromdo.setValue(new Integer(9999));
        w_datumdo.setValue(new Date());
        // Default start date: January 1st of the end date's year
        GregorianCalendar dod = new GregorianCalendar();
        dod.setTime((java.util.Date) w_datumdo.getValue());
        // The end date is copied, then set to day 1 and month 0, which is January. For an end date
        // of 15 June, this gives 1 June and then 1 January of the same year. The time of day stays
        // that of now.
        dod.set(GregorianCalendar.DATE, 1);
        dod.set(GregorianCalendar.MONTH, 0);
        Date odset = new Date();
        // A new Date is given the calendar's milliseconds, so the start field holds its own
        // object, not the end field's Date.
        odset.setTime(dod.getTimeInMillis());
        w_datumod.setValue(odset);

        //Labeled components
        Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);
        // Each combo is built with the text field it serves. The transaction type combos receive
        // args[0], the same value as p_poduzece.
        Csifpromod = new TvrpromMpi_Combo(w_sifpromod, 15, args[0]);
        Csifpromdo = new TvrpromMpi_Combo(w_sifpromdo, 15, args[0]);

        JLabel w_bropriodLabel = new JLabel(Fun.Convert(" Od računa   "));
        JLabel w_bropridoLabel = new JLabel(Fun.Convert(" do računa   "));
        JLabel w_sifpartLabel = new JLabel(Fun.Convert("Za kupca "));
        JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
        JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma"));
        JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
        JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));

        //Tooltips
        w_bropriodLabel.setLabelFor(w_bropriod);
        w_bropridoLabel.setLabelFor(w_broprido);
        w_bropriod.setToolTipText(Fun.Convert("Račun od koje se listaju podaci"));
        w_broprido.setToolTipText(Fun.Convert("Račun do kojeg se listaju podaci"));
        w_sifpart.setToolTipText(Fun.Convert("Šifra kupca "));
        w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
        w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));

        w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
        w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));

        //Columns
        w_sifpart.setColumns(4);
        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);

        w_sifpromod.setColumns(3);
        w_sifpromdo.setColumns(3);
        w_bropriod.setColumns(5);
        w_broprido.setColumns(5);
        //Make the messagebar

        poruka = new JLabel("                                      ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        //Textpane
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        // One GridBagConstraints object is reused for every cell, so these insets, and the anchor
        // and fill below, apply to all components. Only gridx and gridy change per cell.
        c.insets.left = 5;
        c.insets.top = 5;

        textControlsPane.setLayout(gridbag);
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;

        // The form uses rows 2, 3, 5 and 7. GridBagLayout gives rows that hold no component no
        // height, so the gaps in numbering leave no blank space.
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_bropriodLabel, c);
        textControlsPane.add(w_bropriodLabel);
        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_bropriod, c);
        textControlsPane.add(w_bropriod);

        c.gridx = 2;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_bropridoLabel, c);
        textControlsPane.add(w_bropridoLabel);
        c.gridx = 3;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_broprido, c);
        textControlsPane.add(w_broprido);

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

        // REMAINDER makes the message label span from column 0 to the end of its row. CENTER
        // overrides the WEST anchor used for the fields.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 2;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

//Setting
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(""),
                BorderFactory.createEmptyBorder(5, 5, 5, 5)));

//Upper left panel
        JPanel leftPane = new JPanel();
        // The vertical BoxLayout stacks the bordered field grid above the button row added to
        // contentPane below.
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

//Buttonpane
        JPanel p = new JPanel();
        JButton wok = new JButton("Ok");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));
//Mnemonics
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_O);
        whelp.setMnemonic(KeyEvent.VK_H);
        wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                w_filter = "";
                // The array has 28 slots. Only 0 to 16 are filled below, and the rest stay empty
                // strings.
                String[] par = {"", "", "", "", "", "", "",
                    "", "", "", "", "", "", "", "", "", "", "", "",
                    "", "", "", "", "", "", "", "", ""};
                par[0] = p_poduzece;

                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Vp03p05_1";

                // Slots 6 to 8 are written and then overwritten. The final layout is: 6 operator,
                // 7 warehouse, 8 first invoice, 9 "5", 10 last invoice, 11 and 12 the dates, 13
                // and 14 both the customer code, 15 and 16 the transaction type range.
                try {
                 par[6] = p_operater;
                 // getText returns the text currently shown, which can be an uncommitted edit.
                 // Dates therefore pass as strings in dateFormat, not as Date values.
                 par[7] = w_bropriod.getText();
                 par[8] = w_broprido.getText();
               
                    par[6] = p_operater;

              par[7] = p_skladiste; 
              par[8]=w_bropriod.getText();
                    par[9] = "5";
                 par[10]=w_broprido.getText();
                    par[11] = w_datumod.getText();
                    par[12] = w_datumdo.getText();
                    par[13] = w_sifpart.getText();
                 par[14] = w_sifpart.getText();
                    par[15] = w_sifpromod.getText();
                    par[16] = w_sifpromdo.getText();

                    // The call runs on the event thread, so the form waits until it returns. Any
                    // exception it throws is printed, and the message label is then left
                    // unchanged.
                    Vp03p07_32z.main(par);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" "));
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });

        wcancel.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

            }
        });

        whelp.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                // The single argument is the full path of the help PDF, handed to Fun.run.
                String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
                try {
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Only the Ok and help buttons go into the button row.
        p.add(wok);
        p.add(whelp);

        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);
        setContentPane(contentPane);

    }

    public void actionPerformed(ActionEvent e) {
    }

    /**
     * @param args the start parameters
     */
    public void main_1(String[] args) {

        // The arguments and configuration are read again into this instance. They are used here to
        // set up the connection and sNameOfPdf; the frame actually shown parses them for itself in
        // its constructor.
        int i = 0;
        p_poduzece = args[i++];
        p_nivo = args[i++];
        p_skladiste = args[i++];
        p_trgovina = args[i++];
        p_godina = args[i++];
        p_status = args[i++];

        p_operater = args[i++];

        // This affects only frames created from now on: the frame built below, but not this
        // instance, which already exists.
        JFrame.setDefaultLookAndFeelDecorated(true);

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
        sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
        try {
            //Register the JDBC driver.
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            // create a connection to the database
            if (con == null || con.isClosed()) {
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            }
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        // This builds a second frame; the constructor repeats the argument parsing, configuration
        // loading and connection opening. The close listener below closes both the connection
        // held by the frame being shown and this instance's con field.
        frame = new Vp03p07_1z(args);
        // Add a window listener for the close button
        frame.addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {

                // Each close has its own try block, so a failure closing the shown frame's
                // connection still lets this instance's connection be closed. A null con shows up
                // as a printed exception, not a crash.
                try {
                    //Close the database connection
                    ((Vp03p07_1z) frame).con.close();
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
                try {
                    con.close();
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
            }
        });
        // Fixed size of 750 by 250 pixels, then Fun.center positions the frame before it is shown.
        frame.setSize(750, 250);
        Fun.center(frame);
        //Show it.
        frame.setVisible(true);

    }

    private boolean read_chk() {
        // Selects the company's tchk rows for program 'Vp03p01_6', ordered by the first three
        // columns, and parses column 5 of up to five rows into tip_racuna_1 to tip_racuna_5. For
        // example, three rows with "1", "0" and "2" give 1, 0 and 2, while tip_racuna_4 and
        // tip_racuna_5 stay 0.
        try {
            //Read the invoice type settings
            String sql = "select * from tchk where  poduzece     = ?"
                    + " and program  = 'Vp03p01_6' "
                    + " order by 1,2,3 ";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            // p_poduzece is trimmed and parsed as an int. A non-numeric value throws before the
            // query, is caught below, and leaves all five values unchanged.
            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                // A row whose column 5 is not an integer throws NumberFormatException here. The
                // values already read stay set, and the later ones are not read.
                tip_racuna_1 = Integer.parseInt(rs.getString(5));
            }
            if (rs.next()) {
                tip_racuna_2 = Integer.parseInt(rs.getString(5));
            }
            if (rs.next()) {
                tip_racuna_3 = Integer.parseInt(rs.getString(5));
            }
            if (rs.next()) {
                tip_racuna_4 = Integer.parseInt(rs.getString(5));
            }
            if (rs.next()) {
                tip_racuna_5 = Integer.parseInt(rs.getString(5));
            }

            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        // Always returns true, whether the read succeeded or failed; errors are only printed.
        return true;
    }

    private boolean read_chk2() {
        // Same pattern as read_chk for program 'Vp03p01', but only column 5 of the first row is
        // used, and it goes into skraceni_prikaz.
        try {
            //Read the short display setting
            String sql = "select * from tchk where  poduzece     = ?"
                    + " and program  = 'Vp03p01' "
                    + " order by 1,2,3 ";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                skraceni_prikaz = Integer.parseInt(rs.getString(5));
            }
            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return true;
    }

    public static void main(String[] args) {
        // The first instance runs its full constructor, including connection and settings reads,
        // and is never shown here. main_1 then builds and shows a second instance.
        Vp03p07_1z m = new Vp03p07_1z(args);

        m.main_1(args);

    }
}
