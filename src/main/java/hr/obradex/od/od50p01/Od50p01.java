/*
 * Shows a small Swing dialog for the employee register report. Two radio groups pick which
 * employees to include (all, active, left) and the sort order (by code or surname), and a check
 * box asks for grouping by OJ. The constructor takes the startup parameters from args, loads
 * settings through IniXml and opens a JDBC connection, which is closed when the window closes. Ok
 * packs the choices into a string array and hands it to Od50p01_1.main. Export asks for a CSV
 * path, sets bcsv and outFile, then clicks Ok itself so the same handler runs with the path in
 * slot 10, and both handlers report through the shared label poruka.
 */
package hr.obradex.od.od50p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public class Od50p01 extends MyJFrame implements ActionListener {

	/**
	 * Used both as the base name of the help PDF and as the program key under which the operator's
	 * last save directory is stored.
	 */
	public String w_prghelp = "Od50p01";
    public String helpDirectory = "";
    public String databaseDirectory = "";
    /**
     * Built in the constructor as pdfDirectory + naziv_liste + ".pdf", with no separator inserted
     * between the directory and the name.
     */
    public String sNameOfPdf="";

    public String acrobatpath = "";
    public String pdfDirectory = "";

    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    /**
     * Opened in the constructor and closed by the window listener; it stays null if loading the
     * driver or connecting fails, and the export handler passes it to Fun.getUserProp and
     * Fun.setUserProp.
     */
    public Connection con;

    // definicija varijabli sa imenom liste
    public String naziv_liste = "Šifarnik radnika";

    public JFrame frame;
    /**
     * The p_ values here are only defaults; the constructor overwrites all seven from args[0] to
     * args[6].
     */
    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";

    // end of p_ parametara

    public String w_filter = "";
    public String werrmsg = "";
    /**
     * Status line shared by Ok and export: a successful Ok leaves its text empty, a failed Ok
     * leaves a red error text, and the export handler reads which one it got.
     */
    protected JLabel poruka;

    private JRadioButton button1;

    private JRadioButton button2;

    private JRadioButton button3;

    private JRadioButton button4;

    private JRadioButton button5;

    private JCheckBox b_oj;

    /**
     * True only while the export handler's programmatic Ok click runs; it tells the Ok handler to
     * put outFile into par[10].
     */
    boolean bcsv = false;

    /**
     * Directory plus file name from the save dialog, for example C:\ and radnici.csv give
     * C:\radnici.csv.
     */
    String outFile = "";

    /**
     * Needs at least seven arguments, and fewer throw ArrayIndexOutOfBoundsException before any
     * window is built. Settings must be read before connecting, because the driver, URL, user and
     * password all come from them.
     */
    public Od50p01(String[] args) {

        super.setTitle("Šifarnik radnika");

        /* definicija preuzetih parametara */
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

        frame = this;
        JFrame.setDefaultLookAndFeelDecorated(true);
        // A failure to load the settings is only printed, and the get calls below still run, each
        // with "N/A" passed as its second argument.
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
        sNameOfPdf = (pdfDirectory + naziv_liste + ".pdf");

        try {
            String databaseDriverName = dbDriver;
            // The driver class named in the settings is loaded before DriverManager is asked for a
            // connection; any failure leaves con null and is only logged.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // If con is null here, the NullPointerException from close is caught and printed in the
        // same way as an SQL error.
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                try {
                    con.close();
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
            }
        });

        
        b_oj = new JCheckBox();

        button1 = new JRadioButton("Svi radnici", true);
        button2 = new JRadioButton("Aktivni", false);
        button3 = new JRadioButton("Otišli", false);

        button4 = new JRadioButton("Šifri", true);
        button5 = new JRadioButton("Prezimenu", false);

        // Each group lets only one of its buttons be selected at a time; at startup Svi radnici
        // and Šifri are the selected ones.
        ButtonGroup group = new ButtonGroup();

        group.add(button1);
        group.add(button2);
        group.add(button3);

        ButtonGroup group2 = new ButtonGroup();
        group2.add(button4);
        group2.add(button5);

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -5);

        JLabel bl_oj = new JLabel("Podaci po OJ");
        b_oj.setToolTipText("Radnike pokazati po OJ?");
        b_oj.setSelected(true);

        poruka = new JLabel("                                      ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        JPanel textControlsPane = new JPanel();

        GridBagLayout gridbag = new GridBagLayout();
        // One constraints object is reused for every component; setConstraints stores a copy, so
        // changing gridx and gridy afterwards does not move components already placed.
        GridBagConstraints c = new GridBagConstraints();
        c.insets.left = 5; // inset pozicija podataka

        textControlsPane.setLayout(gridbag);

        c.anchor = java.awt.GridBagConstraints.WEST;
        c.fill = java.awt.GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;

        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(button1, c);
        textControlsPane.add(button1);

        // Status buttons go in row 1 at columns 0, 2 and 4, sort buttons in row 3 at columns 0 and
        // 2, and the OJ label and box in row 6.
        c.gridx = 2;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(button2, c);
        textControlsPane.add(button2);

        c.gridx = 4;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(button3, c);
        textControlsPane.add(button3);

        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(button4, c);
        textControlsPane.add(button4);

        c.gridx = 2;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(button5, c);
        textControlsPane.add(button5);


        c.gridx = 1;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(bl_oj, c);
        textControlsPane.add(bl_oj);

        c.gridx = 2;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(b_oj, c);
        textControlsPane.add(b_oj);


        // REMAINDER lets the message span the rest of row 9, and CENTER keeps it centred under the
        // controls.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 9;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);


        textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory
                .createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5,
                5)));

        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

        JPanel p = new JPanel();

        JButton wok = new JButton("Ok");
        JButton wexport = new JButton(Fun.Convert("Export u CSV"));
        JButton wcancel = new JButton("Clear");
        JButton whelp = new JButton("Pomoć");
        wok.setMnemonic(KeyEvent.VK_O); //OK
        wcancel.setMnemonic(KeyEvent.VK_C); // cancel
        whelp.setMnemonic(KeyEvent.VK_P); // help

        wexport.setMnemonic(KeyEvent.VK_E); // export

        // Asks for a CSV target, remembers its directory for the operator, then reuses the Ok
        // handler to write the file.
        wexport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                FileDialog saveFile = new FileDialog(frame,
                        Fun.Convert("Radna lista na disketu"),
                        FileDialog.SAVE);

                // The operator's last save directory for this program; an empty value falls back
                // to C:\.
                String defdir = Fun.getUserProp(con, p_operater, w_prghelp, "savedir")
                        .trim();
                if (defdir.compareTo("") == 0) {
                    defdir = "C:\\";
                }
                saveFile.setDirectory(defdir);
                saveFile.setFile("radnici.csv");
                // FileDialog is modal, so setVisible(true) blocks until the user confirms or
                // cancels.
                saveFile.setVisible(true);
                saveFile.setVisible(false);
                // On cancel, neither the saved directory nor bcsv is touched and no report runs.
                if (saveFile.getFile() == null) { //nije odabran file
                    return;
                }

                outFile = saveFile.getDirectory() + saveFile.getFile();
                // Stored before the report runs, so the directory is remembered even when the
                // export itself fails.
                Fun.setUserProp(con, p_operater, w_prghelp, "savedir", saveFile
                        .getDirectory());

                // bcsv is set only for this export run and reset right after, so a later Ok
                // produces the normal report.
                bcsv = true;

                // doClick fires the Ok listener synchronously on this thread, so bcsv is still
                // true while par is built and is reset only after that handler returns.
                wok.doClick();
                bcsv = false;

                // Shown only when the Ok handler left no error text.
                if (poruka.getText().length() == 0) {
                    poruka.setForeground(Color.green.darker());
                    poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
                }

            }
        });

        // Builds a 19-slot parameter array and runs Od50p01_1.main in the same process; slots 11
        // to 18 stay empty.
        wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String[] par = new String[] { "", "", "", "", "", "", "", "", "",
                        "", "", "", "", "", "", "", "", "", "", };
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                // This value is replaced by the operator inside the try, so the report always
                // receives p_operater in slot 6.
                par[6] = "Od50p01_1";
                try {
                    // operater
                    par[6] = p_operater;
                    // Example: OJ checked, Aktivni and Prezimenu selected and a plain Ok give
                    // par[7]="1", par[8]="2", par[9]="2" and par[10]="".
                    if (b_oj.isSelected()) {
                        par[7] = "1";
                    } else {
                        par[7] = "0";
                    }

                    if (button1.isSelected()) {
                        par[8] = "1";
                    }
                    if (button2.isSelected()) {
                        par[8] = "2";
                    }
                    if (button3.isSelected()) {
                        par[8] = "3";
                    }
                    if (button4.isSelected()) {
                        par[9] = "1";
                    }
                    if (button5.isSelected()) {
                        par[9] = "2";
                    }

                    // A non-empty par[10] carries the export path; an empty one marks the normal
                    // report run.
                    if (bcsv) {
                        par[10] = outFile;
                    } else {
                        par[10] = "";
                    }

                    Od50p01_1 myprg = new Od50p01_1();
                    myprg.main(par);

                    // Empty text on success is what the export handler takes as success, and the
                    // colour is reset to red for the next error.
                    poruka.setForeground(Color.red);
                    poruka.setText("");

                } catch (Exception ep) {
                    // Any exception from building the parameters or running the report leaves the
                    // error text, which also suppresses the export's success message.
                    ep.printStackTrace();
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Gre{ka kod obrade podataka"));
                }

            }
        });

        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            }
        });

        whelp.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent A) {

                // Example: a helpDirectory of help gives help/Od50p01.pdf, which is handed to
                // Fun.run.
                String[] ppp = new String[] { helpDirectory + "/" + w_prghelp
                        + ".pdf" };

                try {
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Only Ok, export and help are placed in the button row.
        p.add(wok);
        p.add(wexport);
        p.add(whelp);
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);

        contentPane.add(leftPane);
        contentPane.add(p);
        setContentPane(contentPane);

        // Sized and centred here, and made visible at the end of the constructor.
        setSize(500, 200);
        Fun.center(this);

        setVisible(true);

    }

    /**
     * Required by the ActionListener interface but empty; each button uses its own anonymous
     * listener instead.
     */
    public void actionPerformed(ActionEvent e) {

    }

    /**
     * args carry the seven startup parameters, and the constructor already shows the window.
     */
    public static void main(String[] args) {
        Od50p01 m = new Od50p01(args);
        m.setVisible(true);
    }

}
