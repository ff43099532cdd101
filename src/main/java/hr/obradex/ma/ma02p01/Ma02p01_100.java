/*
 * Collects a range of receipt numbers and starts the receipt listing in Ma02p01_101 with that
 * range. The constructor reads seven positional arguments and loads options through IniXml,
 * falling back to "undef" defaults. It opens a JDBC connection in con, builds the two numeric
 * fields and the buttons, and shows the window itself. Štampa packs the session parameters and the
 * two field texts into a thirteen-element array for the listing frame. Izlaz and the window-close
 * handler both close the connection.
 */
package hr.obradex.ma.ma02p01;

import hr.obradex.util.Fun;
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
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

//===================================================================================================================
// ispis primki
//===================================================================================================================
public class Ma02p01_100 extends MyJFrame implements ActionListener {

    public String w_prghelp = "Ma02p01_100";
    public String helpDirectory = ""; // IniXml.opcije.get( "helpDirectory" );
    public String databaseDirectory = ""; // IniXml.opcije.get( "databaseDirectory" );
    public String sNameOfPdf = "";
    public String acrobatpath = ""; // IniXml.opcije.get( "acrobatpath" );
    public String pdfDirectory = ""; // IniXml.opcije.get( "pdfDirectory" );
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    public String dateFormat = "";
    public Connection con;
    public Ma02p01_100 frame;
    /**
     * Filled from args[0] to args[6] by the constructor and passed unchanged to the listing
     * program as par[0] to par[6].
     */
    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";
    // Poruka
    protected JLabel poruka;
    // ------------------ deklaracija elemenata ekrana ---------------------------------------------------------------------
    private JFormattedTextField w_odbropri, w_dobropri;

    /**
     * Needs at least seven arguments; fewer throws ArrayIndexOutOfBoundsException.
     */
    public Ma02p01_100(String[] args) {
        //----------------------------------------------------------------------------------------------------
        // Frame
        super.setTitle("Listanje primki");

        this.frame = this;

        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

        // Reading connections parameters
        try {
            // A failure here is only printed. The reads below then use their "undef" defaults, and
            // dateFormat uses "dd/MM/yyyy".
            IniXml.IniXml();

        } catch (Exception ep) {
            ep.printStackTrace();
        }
        helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
        acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
        dbDriver = IniXml.opcije.get("dbDriver", "undef");
        dbUrl = IniXml.opcije.get("dbUrl", "undef");
        dbUser = IniXml.opcije.get("dbUser", "undef");
        dbPassword = IniXml.opcije.get("dbPassword", "undef");
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");


        // Database connection
        try {
            String databaseDriverName = dbDriver;
            // A connection failure is only printed, with no dialog, so con stays null and the
            // later close calls fall into their catch blocks.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // close dialog listener
        addWindowListener(new WindowAdapter() {

            // Closes the connection and prints any error.
            public void windowClosing(WindowEvent e) {
                try {
                    con.close();
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
            }
        } // End of WindowAdapter()
                );

        // Numeric
        DecimalFormat f_sifra6 = new DecimalFormat("#####0");
        // The pattern "#####0" shows a whole number with at least one digit and no grouping; for
        // example, 0 shows as "0" and 1234 as "1234". Both fields share this one format instance.
        w_odbropri = new JFormattedTextField(f_sifra6);
        w_dobropri = new JFormattedTextField(f_sifra6);
        // Both bounds start at 0, so an untouched form sends "0" and "0" as the range.
        w_odbropri.setValue(new Integer(0));
        w_dobropri.setValue(new Integer(0));

        JLabel l_odbropri = new JLabel("Od primke");
        JLabel l_dobropri = new JLabel("Do primke");
        l_odbropri.setLabelFor(w_odbropri);
        l_dobropri.setLabelFor(w_dobropri);
        // Tool tips
        w_odbropri.setToolTipText("Po\u010detni broj primke");
        w_dobropri.setToolTipText("Zavr\u0161ni broj primke");

        w_odbropri.setColumns(6);
        w_dobropri.setColumns(6);


        // Poruka
        poruka = new JLabel("                                       ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.green.darker());
        // apply an empty border
        poruka.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));

        // Postupak za prikazivanje i rasporedjivanje objekata po formi
        JPanel por = new JPanel();
        // The one-cell GridLayout stretches the status label across the 490-pixel strip.
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(490, 20));

        // BUTTONI
        JButton wstampa = new JButton(Fun.Convert("\u0160tampa"));
        JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
        JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));

        whelp.setMnemonic(KeyEvent.VK_P);
        wizlaz.setMnemonic(KeyEvent.VK_I);
        wstampa.setMnemonic(KeyEvent.VK_T);

        // PANEL
        JPanel textControlsPane = new JPanel();

        /*
         * definiranje objekata za FormLayout
         */
        String[] constraints = {
            "l_odbropri.top=form.top+30",
            "l_odbropri.left=form.left+20",
            "w_odbropri.vcenter=l_odbropri.vcenter",
            "w_odbropri.left=l_odbropri.right+8",
            "l_dobropri.vcenter=l_odbropri.vcenter",
            "l_dobropri.left=form.hcenter+20",
            "w_dobropri.vcenter=l_dobropri.vcenter",
            "w_dobropri.left=l_dobropri.right+8",
            "por.bottom=wizlaz.top-4",
            "por.hcenter=form.hcenter",
            "wizlaz.bottom=form.bottom-8",
            "wizlaz.hcenter=form.hcenter",
            "wstampa.bottom=wizlaz.bottom",
            "wstampa.top=wizlaz.top",
            "wstampa.right=wizlaz.left-4",
            "whelp.bottom=wizlaz.bottom",
            "whelp.top=wizlaz.top",
            "whelp.left=wizlaz.right+4"
        };
        // The constraint names must match the keys used in the add calls below, so that each
        // component is placed.
        XmFormLayout mfm = new XmFormLayout(constraints);

        textControlsPane.setLayout(mfm);

        /* dodavanje objekata po formi */
        textControlsPane.add("w_odbropri", w_odbropri);
        textControlsPane.add("l_odbropri", l_odbropri);
        textControlsPane.add("w_dobropri", w_dobropri);
        textControlsPane.add("l_dobropri", l_dobropri);
        textControlsPane.add("por", por);
        textControlsPane.add("wstampa", wstampa);
        textControlsPane.add("wizlaz", wizlaz);
        textControlsPane.add("whelp", whelp);

        // ----------------- akcije na tipke

        wstampa.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                // Slots 0 to 8 are filled below. Slots 9 to 11 keep "0" and slot 12 keeps the
                // empty string.
                String[] par = {
                    "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", ""
                };

                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;

                try {
                    par[6] = p_operater;
                    // The displayed field text is sent, not the parsed value; for example, a field
                    // showing "15" sends "15".
                    par[7] = w_odbropri.getText().trim();
                    par[8] = w_dobropri.getText().trim();

                    // Any exception from building the listing frame goes to an error dialog
                    // parented on this frame.
                    Ma02p01_101 myprg = new Ma02p01_101(par);

                    try {
                        myprg.wait(100);
                    } catch (Exception nn) {
                    }

                    // Clears the status label after a successful start.
                    poruka.setText(Fun.Convert(" "));
                } catch (Exception sqle) {
                    Fun.ErrDialog(frame, sqle.getMessage());
                    sqle.printStackTrace();
                }

            } // End of Action performed wstampa
        }); // End of ActionListener

        wizlaz.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                // This window is hidden and disposed and its connection is closed. The windowClosing
                // handler does not run on this path.
                try {
                    con.close();
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
                setVisible(false);
                dispose();

            }
        }); // End of wizlaz

        whelp.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {

                // The help file is the program name plus ".pdf" inside helpDirectory; for example,
                // helpDirectory "/help" gives "/help/Ma02p01_100.pdf".
                String ppp = helpDirectory + "/" + w_prghelp + ".pdf";

                try {
                    String[] xxx = {
                        ppp
                    };
                    Fun.run(xxx);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // The content pane and size are set before centering, so Fun.center works with the final
        // 400 by 150 frame, which is then shown.
        setContentPane(textControlsPane);
        setSize(400, 150);

        Fun.center(this);

        setVisible(true);

    } // End of Konstruktor

    //-----------------------------------------------------------------------------------------------
    public void actionPerformed(ActionEvent e) {
    //-----------------------------------------------------------------------------------------------


    } // End of action listener

    //---------------------------------------------------------------------------
    public static void main(String[] args) {
        //---------------------------------------------------------------------------
        Ma02p01_100 m = new Ma02p01_100(args);
        // The constructor has already made the frame visible, so this call leaves it as it is.
        m.setVisible(true);

    } // End of main

} // End of class
