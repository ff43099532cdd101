/*
 * A Swing window that runs a chain of stock-correction programs for one company, warehouse and
 * year, then adjusts the tzalihe_mp table directly over JDBC. main creates an instance and calls
 * main_1, which loads settings through IniXml, opens the static connection con and builds and
 * shows the window. Pressing Ok runs the ticked steps in a fixed order: Vp06p02_22, Vp06p02_21,
 * then Vp06p02_26 with Vp06p02_27, then Vp06p02_23. Each program receives one nine-element string
 * array built from the launch arguments and the date field. When the first box is ticked and no
 * step failed, inventory columns are added into the stock columns, and a delete of rows for
 * articles marked 'U' always runs last.
 */
package hr.obradex.mpvp.vp06p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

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
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Static fields hold settings and the connection shared by every instance, while the p_ fields are
 * per instance and come from the argument array passed to the constructor or to main_1.
 */
public class Vp06p02 extends MyJFrame implements ActionListener {
    /**
     * Base name of the help PDF; the help button appends ".pdf" to it under helpDirectory.
     */
    public static String w_prghelp = "Vp06p02";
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
     * Stays null if opening the connection in main_1 fails; brisi_usluge and update_zalihe then
     * end in their catch blocks instead of reaching the database.
     */
    public static Connection con;
    public String naziv_cjenika = "Porezne_stope";
    public String dateFormat = "dd/MM/yyyy";
    public JFrame frame;
    /**
     * These "0" defaults last only until the constructor copies args[0] to args[6] over them.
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
    protected JLabel poruka1;
    public String werrmsg = "";
    public JCheckBox w_ulaz;
    public JCheckBox w_izlaz;
    public JCheckBox w_zap;
    public JCheckBox w_prelaz;
    JFormattedTextField w_datzal;

    /**
     * args must have at least seven elements, in the order company, level, warehouse, store, year,
     * status, operator; a shorter array throws ArrayIndexOutOfBoundsException before any widget is
     * built.
     */
    public Vp06p02(String[] args) {
        super.setTitle("Sređivanje zaliha vp");

        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

        w_ulaz = new JCheckBox();
        w_izlaz = new JCheckBox();
        w_zap = new JCheckBox();
        w_prelaz = new JCheckBox();
        // The field formats with dd/MM/yyyy, so getText later passes the date to the called
        // programs as two-digit day and month and four-digit year separated by slashes.
        w_datzal = new JFormattedTextField(new SimpleDateFormat(dateFormat));

        JLabel wl_ulaz = new JLabel(Fun.Convert("Da li srediti ulaze     "));
        JLabel wl_izlaz = new JLabel(Fun.Convert("Da li srediti izlaze    "));
        JLabel wl_zap = new JLabel(Fun.Convert("Da li srediti zapisnike "));
        JLabel wl_prelaz = new JLabel(Fun.Convert("Da li srediti prelaze "));
        JLabel wl_datzal = new JLabel(Fun.Convert("Srediti zalihe na dan"));

        wl_ulaz.setLabelFor(w_ulaz);
        wl_izlaz.setLabelFor(w_izlaz);
        wl_zap.setLabelFor(w_zap);
        wl_prelaz.setLabelFor(w_prelaz);
        wl_datzal.setLabelFor(w_datzal);

        w_ulaz.setToolTipText(Fun.Convert("Da li srediti ulaz u skladi{te - primke "));
        w_izlaz.setToolTipText(Fun.Convert("Da li srediti izlaz iz skladi{ta - izdatnice"));
        w_zap.setToolTipText(Fun.Convert("Da li srediti zapisnike o promijen i cijena "));
        w_prelaz.setToolTipText(Fun.Convert("Da li srediti prelaznice"));
        w_datzal.setToolTipText(Fun.Convert("Datum do kojeg se sre|uju zalihe"));

        w_datzal.setColumns(6);
        // All four steps start ticked and the date starts as today, so pressing Ok at once runs
        // the full chain up to the current day.
        w_ulaz.setSelected(true);
        w_izlaz.setSelected(true);
        w_zap.setSelected(true);
        w_prelaz.setSelected(true);
        w_datzal.setValue(new Date());

        // The spaces give the message label a non-zero preferred width, so the grid keeps room for
        // the status text written later.
        poruka = new JLabel("                                      ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);

        poruka1 = new JLabel("     ");
        poruka1.setHorizontalAlignment(SwingConstants.CENTER);
        poruka1.setForeground(Color.red);

        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        // One constraints object is reused for every cell, so the left inset and the WEST anchor
        // set here carry over to each later component until they are changed.
        c.insets.left = 5;

        textControlsPane.setLayout(gridbag);

        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;      //reset to default
        c.weightx = 0.0;                       //reset to default
        c.weighty = 0.0;                       //reset to default
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(wl_ulaz, c);
        textControlsPane.add(wl_ulaz);

        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_ulaz, c);
        textControlsPane.add(w_ulaz);

        // Rows 1 and 6 are never used; GridBagLayout gives empty rows no height, so the gaps in
        // gridy do not show on screen.
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(wl_izlaz, c);
        textControlsPane.add(wl_izlaz);

        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_izlaz, c);
        textControlsPane.add(w_izlaz);

        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(wl_prelaz, c);
        textControlsPane.add(wl_prelaz);

        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_prelaz, c);
        textControlsPane.add(w_prelaz);

        c.gridx = 0;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(wl_zap, c);
        textControlsPane.add(wl_zap);

        c.gridx = 1;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_zap, c);
        textControlsPane.add(w_zap);

        c.gridx = 0;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(wl_datzal, c);
        textControlsPane.add(wl_datzal);

        c.gridx = 1;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datzal, c);
        textControlsPane.add(w_datzal);

        // Set after all label and box cells are placed, so REMAINDER and CENTER affect only the
        // message label, which spans the whole row.
        c.gridwidth = GridBagConstraints.REMAINDER;    //end row
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 7;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);


        textControlsPane.setBorder(
            BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
                                               BorderFactory.createEmptyBorder(5, 5, 5,
                    5)));
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new
                            BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

        JPanel p = new JPanel();
        JButton wok = new
                      JButton("Ok");
        JButton whelp = new JButton(Fun.Convert("Pomo}"));
        wok.setMnemonic(KeyEvent.VK_O);
        whelp.setMnemonic(KeyEvent.VK_H);

        wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Holds true while no step has failed; an unticked step leaves it unchanged, so
                // later ticked steps still run.
                boolean greska = true;
                System.out.println("izlazzzzzzz-" + w_izlaz.isSelected());
                System.out.println("ulazzzzzzzzz-" + w_ulaz.isSelected());
                System.out.println("zapppppzzz-" + w_zap.isSelected());
                System.out.println("prelaz-" + w_prelaz.isSelected());

                // each following step runs only if the previous one succeeded
                if (w_ulaz.isSelected()) greska = sredi_ulaz();
                System.out.println("GRESKA ulaz-" + greska);
                if (w_izlaz.isSelected() && greska) greska = sredi_izlaz();
                System.out.println("GRESKA izlaz -" + greska);
                if (w_prelaz.isSelected() && greska) greska = sredi_prelaz();
                if (w_zap.isSelected() && greska) greska = sredi_zap();

                // The inventory amounts are added only after the entry step has set stock back to
                // zero and no step failed, so a press without it does not add them again.
                if (w_ulaz.isSelected() && greska) update_zalihe();
                System.out.println("GRESKA prelaz -" + greska);
                // Runs on every press, even after a failed step, and its boolean result is not
                // checked.
                brisi_usluge();

            }

        });

        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // With helpDirectory left at its "N/A" default, the path built here is
                // "N/A/Vp06p02.pdf".
                String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
                try {
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        );

        p.add(wok);
        p.add(whelp);
        BoxLayout leftBox1 = new
                             BoxLayout(p, BoxLayout.X_AXIS);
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
     * Runs Vp06p02_22 with the warehouse code at both index 2 and index 3, the operator at index
     * 6, the date text at index 7 and "0" at index 8. It returns true and writes a success message
     * unless the call throws, in which case it writes an error message and returns false.
     */
    private boolean sredi_ulaz() {
        String[] par = {"", "", "", "", "", "", "", "", ""};
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_skladiste;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Vp06p02_22";

        try {
            // Replaces the program name placed at index 6 above, so the called program receives
            // the operator there.
            par[6] = p_operater;
            par[7] = w_datzal.getText();
            par[8] = "0";
            Vp06p02_22 myprg = new Vp06p02_22();
            myprg.main(par);
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Ulaz obrađen ! "));
            return true;
        } catch (Exception ep) {
            ep.printStackTrace();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Gre{ka kod obrade ulaza ! "));
            return false;
        }
    }


    /**
     * Same argument layout and result handling as sredi_ulaz, but it runs Vp06p02_21.
     */
    private boolean sredi_izlaz() {
        String[] par = {"", "", "", "", "", "", "", "", ""};
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_skladiste;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Vp06p02_21";

        try {
            par[6] = p_operater;
            par[7] = w_datzal.getText();
            par[8] = "0";
            Vp06p02_21 myprg = new Vp06p02_21();
            myprg.main(par);
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Izlaz obrađen ! "));
            return true;
        } catch (Exception ep) {
            ep.printStackTrace();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Gre{ka kod obrade izlaza ! "));
            return false;
        }
    }

    /**
     * Runs Vp06p02_26 and then Vp06p02_27 with the same array. If the first throws, the second is
     * skipped and the method returns false.
     */
    private boolean sredi_prelaz() {
        String[] par = {"", "", "", "", "", "", "", "", ""};
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_skladiste;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Vp06p02_26";

        try {
            par[6] = p_operater;
            par[7] = w_datzal.getText();
            par[8] = "0";
            Vp06p02_26 myprg = new Vp06p02_26();
            myprg.main(par);
            Vp06p02_27 myprg1 = new Vp06p02_27();
            myprg1.main(par);
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Prelaz obrađen ! "));
            return true;
        } catch (Exception ep) {
            ep.printStackTrace();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Gre{ka kod obrade prelaza! "));
            return false;
        }
    }

    /**
     * Unlike the other steps, index 3 carries the store code p_trgovina instead of repeating the
     * warehouse code.
     */
    private boolean sredi_zap() {
        String[] par = {"", "", "", "", "", "", "", "", ""};
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Vp06p02_23";

        try {
            par[6] = p_operater;
            par[7] = w_datzal.getText();
            par[8] = "0";
            Vp06p02_23 myprg = new Vp06p02_23();
            myprg.main(par);
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Zapisnici obrađeni ! "));
            return true;
        } catch (Exception ep) {
            ep.printStackTrace();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Gre{ka kod obrade zapisnika ! "));
            return false;
        }
    }


    /**
     * Deletes this company's stock rows for the given year and warehouse whose article is marked
     * ambalaza = 'U' in tartikli for the same company. It returns false on any exception,
     * including a null con.
     */
    private boolean brisi_usluge() {
        try {
            String sql = " delete from tzalihe_mp  where poduzece = ?" +
                         "   and  godzal  = ?" +
                         "   and  siftrg  = ?" +
                         "   and  sifart in  " +
                         "       ( select sifart from tartikli " +
                         "        where poduzece = ?          and ambalaza = 'U' )";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            // Parameters are bound in placeholder order, with company, year, warehouse and then
            // company again for the subselect; each value is trimmed, so " 1 " matches "1".
            stmt_read.setString(1, p_poduzece.trim());
            stmt_read.setString(2, p_godina.trim());
            stmt_read.setString(3, p_skladiste.trim());
            stmt_read.setString(4, p_poduzece.trim());
            stmt_read.executeUpdate();
            stmt_read.close();
            return true;
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

    }


    /**
     * Adds the inventory quantity and value into the stock quantity and value for every row of
     * this company, warehouse and year. For example, kolzal 5 with kolinv 12 becomes 17, and
     * vrizal 100 with vriinv 40 becomes 140. Running it twice adds the inventory twice.
     */
    private void update_zalihe() {

        try {
            String sql = "update tzalihe_mp set " +
                         "   kolzal = kolzal + kolinv " +
                         "  ,vrizal = vrizal + vriinv " +
                         "   where poduzece = ?" +
                         " and  siftrg   = ?" +
                         " and  godzal = ?";
            System.out.println("update zalihe-" + sql);
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, p_poduzece.trim());
            stmt_read.setString(2, p_skladiste.trim());
            stmt_read.setString(3, p_godina.trim());
            stmt_read.executeUpdate();
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            // On failure a ROLLBACK WORK statement is sent on the same connection, and any error
            // from that attempt is ignored.
            try {
                {
                    Statement stmt = con.createStatement();
                    stmt.executeUpdate("ROLLBACK WORK");
                    stmt.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * The order matters: settings must be read before the connection is opened, and both must
     * happen before the window is built, because the Ok and help handlers read con and
     * helpDirectory from the static fields.
     */
    public void main_1(String args[]) {

        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

        // This must come before the frame below is created; frames that already exist keep their
        // decoration.
        JFrame.setDefaultLookAndFeelDecorated(true);

        try {
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }

        // A missing key yields the literal "N/A", so a missing driver or URL shows up as a failure
        // in the connection step below rather than here.
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        // No separator is inserted, so pdfDirectory must end with one; for example, "reports/"
        // gives "reports/Porezne_stope.pdf".
        sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";


        try {
            String databaseDriverName = dbDriver;
            // Loading the driver class lets DriverManager find a driver for dbUrl in the next
            // call.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        frame
                = new Vp06p02(args);
        // Closes the shared connection when the user closes the window; with a null con the
        // exception is caught and printed.
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                try {
                    con.close();
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
            }
        });

        frame.setLocation(110, 130);
        frame.setSize(500, 220);
        Fun.center(
                frame);
        frame.setVisible(
                true);
    }

    /**
     * The instance built here only supplies the call to main_1, which reads the same arguments
     * again and creates and shows its own frame.
     */
    public static void main(String args[]) {
        System.out.println("Eto mainnnnnnnn");
        Vp06p02 m =
                new Vp06p02(args);
        m.main_1(args);
    }
}
