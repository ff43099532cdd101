/*
 * Dialog that collects a date range, an Oj number and a comment, then passes them with seven
 * caller-supplied context values to Pd21p01_1.main. The constructor reads settings through IniXml,
 * opens a JDBC connection from them, and builds a grid of formatted fields with Ok and help
 * buttons. Ok packs everything into an eighteen-slot string array and calls Pd21p01_1.main with
 * the same parent. It then hides and disposes this frame and closes its connection. The connection
 * is also closed when the window is closing, and the help button opens a PDF named after w_prghelp
 * through Fun.run.
 */
package hr.obradex.mpvp.pd21p01;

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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public class Pd21p01_2 extends MyJFrame
        implements ActionListener
{

    /**
     * Base name of the help PDF; the help listener builds helpDirectory + "/" + this + ".pdf".
     */
    public String w_prghelp = "Pd21p01_2";

    public String helpDirectory = "";

    public String databaseDirectory = "";

    /**
     * Built as pdfDirectory + naziv_cjenika + ".pdf" with no separator added, so any path
     * separator has to come from the end of pdfDirectory itself.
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
     * Opened in the constructor and left null if loading the driver or connecting fails; closed by
     * the window-closing listener or after Ok hands off.
     */
    public Connection con;

    public String naziv_cjenika = "Rekapitulacija primki";
    public Pd21p01_2 f1;
    public Pd21p01 parent;

    /**
     * Defaults only until the constructor overwrites these seven values from args[0] to args[6].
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
    public String werrmsg = " ";

    public JFormattedTextField w_datumod;
    public JFormattedTextField w_datumdo;
    public JFormattedTextField w_oj;
    public JTextArea w_komentar;

    /**
     * The frame-level listener does nothing; each button registers its own anonymous listener
     * instead.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
    }

    /**
     * Indexes 0 to 6 of args are read without a length check, so a shorter array throws
     * ArrayIndexOutOfBoundsException, which main catches and prints.
     */
    public Pd21p01_2(String[] args, Pd21p01 prnt) {

        super.setTitle("Stavke prijave PDV-a za razdoblje");

        f1 = this;
        parent = prnt;
        this.setSize(550, 250);
        Fun.center(this);

        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

//<Xml>

        try {
            // A failure to load settings is only printed; the lookups below still run, and any
            // missing key falls back to its default.
            IniXml.IniXml();
        }
        catch (Exception ep) {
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
        // Unlike the other keys, this one falls back to dd/MM/yyyy; it drives both date fields'
        // SimpleDateFormat, so the date text passed on Ok follows this pattern.
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

//</Xml>

        sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

        try {    // connect to db
            String databaseDriverName = dbDriver;
            // Loading the driver class by name lets it register with DriverManager before
            // getConnection asks for it.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        //Listen to window event
        this.addWindowListener(new WindowAdapter() {
                               // The exception is swallowed so that a null or already closed
                               // connection does not stop the window from closing.
                               public void windowClosing(WindowEvent e) {
                                   try {
                                       con.close();
                                   } catch (Exception e1) {
                                       ;
                                   }
                               }
                               }
        );

        // Pattern ###0 shows the Oj as a plain integer without grouping, e.g. 1234 rather than
        // 1,234.
        DecimalFormat f_oj = new DecimalFormat("###0");

        w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_oj = new JFormattedTextField(f_oj);
        w_komentar = new JTextArea(2, 40);
        w_komentar.setLineWrap(false);
        // Starting with a single space means an untouched comment reaches par[10] as " " rather
        // than as an empty string.
        w_komentar.setText(" ");
        JScrollPane komentar_pane = new JScrollPane(w_komentar);
        // Both dates start at the current date, so pressing Ok without edits passes the same day
        // as both bounds.
        w_datumod.setValue(new Date());
        w_datumdo.setValue(new Date());
        w_oj.setValue(new Integer(0));

        JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
        JLabel w_datumdoLabel = new JLabel(Fun.Convert(" do "));
        JLabel w_ojLabel = new JLabel(Fun.Convert("Oj"));
        JLabel w_komentarLabel = new JLabel(Fun.Convert("Komentar"));

        w_datumodLabel.setLabelFor(w_datumod);
        w_datumdoLabel.setLabelFor(w_datumdo);
        w_ojLabel.setLabelFor(w_oj);
        w_komentarLabel.setLabelFor(w_komentar);

        w_datumod.setToolTipText(Fun.Convert("Datum cijene od koje se lista "));
        w_datumdo.setToolTipText(Fun.Convert("Datum cijene do koje se lista "));
        w_oj.setToolTipText(Fun.Convert("Oj za koju se odnosu stavka obračuna"));
        w_komentar.setToolTipText(Fun.Convert("Komentar"));

        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);
        w_oj.setColumns(4);

        // The blank text keeps room for the message label in the layout until a message is set; it
        // is drawn in red.
        poruka = new JLabel("                                       ");

        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        // These insets stay on c for every component added below, because the same constraints
        // object is reused.
        c.insets.left = 5;
        c.insets.top = 5;

        textControlsPane.setLayout(gridbag);

        //Lay out the labels and fields
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;				// reset to default
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        // setConstraints stores a copy of c, so later changes to c affect only the components
        // registered after them.
        gridbag.setConstraints(w_datumodLabel, c);
        textControlsPane.add(w_datumodLabel);

        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumod, c);
        textControlsPane.add(w_datumod);

        c.gridx = 2;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumdoLabel, c);
        textControlsPane.add(w_datumdoLabel);

        c.gridx = 3;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumdo, c);
        textControlsPane.add(w_datumdo);

        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_ojLabel, c);
        textControlsPane.add(w_ojLabel);

        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_oj, c);
        textControlsPane.add(w_oj);

        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_komentarLabel, c);
        textControlsPane.add(w_komentarLabel);

        c.gridx = 1;
        c.gridy = 2;
        // The comment pane starts at column 1, row 2 and spans four columns and three rows,
        // covering grid rows 2 to 4.
        c.gridwidth = 4;
        c.gridheight = 3; // komentar_pane je dug
        gridbag.setConstraints(komentar_pane, c);
        textControlsPane.add(komentar_pane);

        // A gridwidth of 0 is GridBagConstraints.REMAINDER; at row 13 the label sits centred below
        // the comment pane, because the empty rows in between take no height.
        c.gridwidth = 0;
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 13;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

        textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
                BorderFactory.createEmptyBorder(5, 5, 5, 5)));

        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

        //Create the button panel
        final JPanel p = new JPanel();

        JButton wcancel = new JButton(Fun.Convert("Clear"));
        final JButton whelp = new JButton(Fun.Convert("Pomo}"));
        final JButton wok = new JButton(Fun.Convert("Ok"));

        whelp.setMnemonic(KeyEvent.VK_H);
        wok.setMnemonic(KeyEvent.VK_O);

        // ActionListener on wok (Ok) button
        wok.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                w_filter = "order by barcode";
                // Slot layout: 0 to 5 are context values, 6 is the operator, 7 and 8 are the date
                // texts, 9 is the Oj text, 10 is the comment and 11 is "0"; 12 to 17 stay empty.
                String[] par = {"", "", "", "", "", "", "", "", "", "",
                        "", "", "", "", "", "", "", ""};
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Pd21p01_2";
                try {

                    par[6] = p_operater;
                    // getText returns the displayed text, so the dates travel as strings in the
                    // dateFormat pattern, e.g. day/month/year under the default, rather than as
                    // Date objects.
                    par[7] = w_datumod.getText();
                    par[8] = w_datumdo.getText();
                    par[9] = w_oj.getText();
                    par[10] = w_komentar.getText();
                    par[11] = "0";
                    par[12] = "";
                    par[13] = "";
                    // Called before this frame is disposed; if it throws, the catch below leaves
                    // this frame open with its connection still open.
                    Pd21p01_1.main(par, parent);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("   "));
                    f1.setVisible(false);
                    f1.dispose();
                    try {
                        // Closing after the hand-off is possible because the next frame receives
                        // par and parent, not con.
                        con.close();
                    } catch (Exception e1) {
                        ;
                    }
                    }
                catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        }); // OK button is done now

        // ActionListener on wcancel (Clear) button
        wcancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
            } // empty clear
        });

        whelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent event) {

                // With helpDirectory unset it is "N/A", giving the path N/A/Pd21p01_2.pdf.
                String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
                try {
                    Fun.run(ppp);
                }
                catch (Exception e) {e.printStackTrace();}

            }
        });              // end of help listener

        p.add(wok);
        p.add(whelp);
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

        // Vertical stack, with the field panel above and the button row below.
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);

        contentPane.add(leftPane);
        contentPane.add(p);
        setContentPane(contentPane);

    } //Pd21p01_2 constructor

    //Main method
    public static void main(String[] args, Pd21p01 prnt) {

        // Failures during construction are printed here, and the frame is shown only if the
        // constructor returns normally.
        try {
            Pd21p01_2 m = new Pd21p01_2(args, prnt);
            m.setVisible(true);
        }
        catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error in main");
        }
    }

} //Pd21p01_2
