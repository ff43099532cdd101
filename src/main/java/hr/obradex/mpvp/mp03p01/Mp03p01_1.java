/*
 * Shows a Swing form that adds one row to the tskladis table for a fixed company number. The
 * constructor reads settings from IniXml.opcije and opens a single JDBC Connection in con, which
 * is closed when the window is closing. It then lays out the labelled fields, a status label and
 * three buttons. Pressing OK runs ctrl_ulaznih_podataka and then ins_prg, which rejects a code
 * already used in ttrgovin or tskladis for the same company before inserting. After a successful
 * insert the form is cleared and the parent Mp03p01 is refreshed through pomrefresh; every outcome
 * is reported in the poruka label.
 */
package hr.obradex.mpvp.mp03p01;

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
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Each button gets its own anonymous listener, so the ActionListener this class implements is not
 * what reacts to OK, Clear or help.
 */
public class Mp03p01_1 extends MyJFrame implements ActionListener {
    /**
     * Integer-only formatter with grouping switched off, so a value such as 1234 is shown and
     * parsed without separators; the company, code and type fields share it.
     */
    private NumberFormat cijeli_brojevi;

    /**
     * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
     */
    public String w_prghelp = "Mp03p01_1";
    public String p_poduzece = "0";

    // direktorij za help (pdf) fileove
    public String helpDirectory = "";
    // direktorij za database fileove
    public String databaseDirectory = "";
    // ime pdf output filea ( samo ime, bez direktorija !!!)
    public String sNameOfPdf = "";
    // program za preview .pdf fileova
    public String acrobatpath = "";
    // direktorij za pdf file ( samo direktorij, bez imena )
    public String pdfDirectory = "";

    // varijable iz konfiguracijskog filea
    public String dbDriver = "";
    /**
     * These connection settings are filled in the constructor; a key missing from the settings
     * leaves the text N/A, which is then passed on to Class.forName or DriverManager.
     */
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";

    /**
     * Opened once in the constructor, used by every query in ins_prg and closed by the
     * windowClosing handler; if opening fails it keeps its default null.
     */
    public Connection con;

    /**
     * One-line status under the fields: OK blanks it first, then validation or ins_prg writes a
     * red error or a green success text.
     */
    protected JLabel poruka;
    public String werrmsg = "";
    public JFormattedTextField w_poduzece;
    public JFormattedTextField w_sifskla;
    public JFormattedTextField w_nazskla;
    public JFormattedTextField w_tipskla;
    public JFormattedTextField w_fiskal;
    /**
     * Refers to this same frame, so the f1 calls below act on the window itself.
     */
    Mp03p01_1 f1;

    /**
     * List window that opened this form; it is checked for null before pomrefresh is called on it.
     */
    Mp03p01 parent = null;

    /**
     * p_poduzece must be integer text such as "3", because it is parsed with Integer.parseInt
     * further down and a bad value throws out of the constructor.
     */
    public Mp03p01_1 ( String p_poduzece , Mp03p01 prnt ) {

        super.setTitle(Fun.Convert("Dodavanje novog skladi{ta"));
        parent = prnt;

        f1 = this;
        f1.setSize(550,240);

        // iniic XML
        try {
            // A failure while loading is only printed, and the constructor goes on to read
            // IniXml.opcije regardless.
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        // help directory
        this.helpDirectory = IniXml.opcije.get("helpDirectory" , "N/A");
        // direktorij za database fileove
        this.databaseDirectory     = IniXml.opcije.get("databaseDirectory" , "N/A");
        // direktorij za pdf fileove
        this.pdfDirectory    = IniXml.opcije.get("pdfDirectory" , "N/A");
        // acrobatpath
        this.acrobatpath     = IniXml.opcije.get("acrobatpath" , "N/A");
        // varijabe koje se koriste za database access
        this.dbDriver        = IniXml.opcije.get("dbDriver" , "N/A");
        this.dbUrl           = IniXml.opcije.get("dbUrl" , "N/A");
        this.dbUser          = IniXml.opcije.get("dbUser" , "N/A");
        this.dbPassword      = IniXml.opcije.get("dbPassword" , "N/A");


        try {
            // Get a connection to the database
            String databaseDriverName = dbDriver;
            // Loading the driver class by name lets DriverManager find it for the URL below; any
            // failure is printed and the form still opens.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(this.dbUrl, this.dbUser, this.dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // Closing the window releases the connection; any exception from close is printed and the
        // window still closes.
        f1.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {

                try {
                    // Close the connection
                    con.close();
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
            }
        });

        cijeli_brojevi = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);
        w_poduzece = new JFormattedTextField(cijeli_brojevi);
        w_sifskla   = new JFormattedTextField(cijeli_brojevi);
        // Unlike the numeric fields, the name field has no formatter and accepts any text.
        w_nazskla   = new JFormattedTextField();
        w_tipskla   = new JFormattedTextField(cijeli_brojevi);

        JLabel w_poduzeceLabel = new JLabel(Fun.Convert( "Poduze}e : "));
        JLabel w_sifsklaLabel    = new JLabel(Fun.Convert( "[ifra skladi{ta : "));
        JLabel w_nazsklaLabel    = new JLabel(Fun.Convert( "Naziv skladi{ta : "));
        JLabel w_tipsklaLabel    = new JLabel(Fun.Convert( "Tip Skladi{ta : "));

        w_poduzeceLabel.setLabelFor(w_poduzece);
        w_sifsklaLabel.setLabelFor(w_sifskla);
        w_nazsklaLabel.setLabelFor(w_nazskla);
        w_tipsklaLabel.setLabelFor(w_tipskla);

        w_poduzece.setToolTipText(Fun.Convert( "Poduze}e za koje se unose podaci"));
        w_sifskla.setToolTipText(Fun.Convert( "[ifra skladi{ta"));
        w_nazskla.setToolTipText(Fun.Convert( "Naziv skladi{ta"));
        w_tipskla.setToolTipText(Fun.Convert( "Tip skladi{ta"));

        w_poduzeceLabel.setDisplayedMnemonic(KeyEvent.VK_P);

        // The company is filled from the constructor argument and then locked, so every insert
        // uses the company the form was opened for.
        w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
        // neće ga operater mijenjat
        w_poduzece.setEnabled(false);

        w_poduzece.setColumns(5);
        w_sifskla.setColumns(5);
        w_nazskla.setColumns(35);
        w_tipskla.setColumns(5);

        // Pattern "#0" allows whole numbers only; the field starts at 0, and that value is written
        // to the fiskal column on insert.
        DecimalFormat f_fiskal = new DecimalFormat("#0");

        w_fiskal = new JFormattedTextField(f_fiskal);
        w_fiskal.setValue(new Integer(0));
        JLabel l_fiskal = new JLabel("Fiskalizacija ");
        w_fiskal.setToolTipText("Da li je fiskalizirano (za rad s gotovinom) !!");
        w_fiskal.setColumns(2);

        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder( BorderFactory.createEmptyBorder(0, 0, 0, 0) );

        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c  = new GridBagConstraints();

        textControlsPane.setLayout(gridbag);

        // Labels go in column 0 aligned EAST and fields in column 1 aligned WEST; one constraints
        // object is reused, and setConstraints keeps a copy of it, so changing gridx and gridy
        // between calls does not disturb earlier components.
        c.anchor = GridBagConstraints.EAST;

        c.fill          = GridBagConstraints.NONE;      //reset to default
        c.weightx = 0.0;                //reset to default
        c.weighty = 0.0;
        c.insets.top = 5;

        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth   = 1;
        c.gridheight  = 1;
        gridbag.setConstraints(w_poduzeceLabel, c);
        textControlsPane.add(w_poduzeceLabel);

        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth   = 1;
        c.gridheight  = 1;
        gridbag.setConstraints(w_sifsklaLabel, c);
        textControlsPane.add(w_sifsklaLabel);

        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth   = 1;
        c.gridheight  = 1;
        gridbag.setConstraints(w_nazsklaLabel, c);
        textControlsPane.add(w_nazsklaLabel);

        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth   = 1;
        c.gridheight  = 1;
        gridbag.setConstraints(w_tipsklaLabel, c);
        textControlsPane.add(w_tipsklaLabel);

        c.gridx = 0;
        c.gridy = 4;
        c.gridwidth   = 1;
        c.gridheight  = 1;
        gridbag.setConstraints(l_fiskal, c);
        textControlsPane.add(l_fiskal);

        c.anchor = GridBagConstraints.WEST;

        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth   = 1;
        c.gridheight  = 1;
        gridbag.setConstraints(w_poduzece, c);
        textControlsPane.add(w_poduzece);

        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth   = 1;
        c.gridheight  = 1;
        gridbag.setConstraints(w_sifskla, c);
        textControlsPane.add(w_sifskla);

        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth   = 1;
        c.gridheight  = 1;
        gridbag.setConstraints(w_nazskla, c);
        textControlsPane.add(w_nazskla);

        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth   = 1;
        c.gridheight  = 1;
        gridbag.setConstraints(w_tipskla, c);
        textControlsPane.add(w_tipskla);

        c.gridx = 1;
        c.gridy = 4;
        c.gridwidth   = 1;
        c.gridheight  = 1;
        gridbag.setConstraints(w_fiskal, c);
        textControlsPane.add(w_fiskal);

        // The message spans the whole width; rows 5 to 13 hold nothing and have zero height, so
        // gridy 14 places it directly under the fiskal row.
        c.gridwidth   = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 14;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(""),
                BorderFactory.createEmptyBorder(5,5,5,5)));

        JPanel   leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);
        JPanel p =  new JPanel();

        //Set up the buttons
        JButton wok  = new JButton("OK");
        JButton wcancel  = new JButton(Fun.Convert( "Clear"));
        JButton whelp  = new JButton(Fun.Convert( "Pomo}"));

        //Set up mnemonics
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);

        // The order matters: reset the message, validate, insert, and only then refresh the
        // parent. A failed check or a failed insert leaves the parent list untouched.
        wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                /* Initialise the error message */
                poruka.setText(" ");
                /* Check whether we have valid data */
                if ( ctrl_ulaznih_podataka() ) {
                    // insert to database
                    boolean dodano = ins_prg();
                    // refresh parent program
                    if (dodano && parent != null) {
                        parent.pomrefresh();
                    }
                }
            }
        });

        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                clear_data();
            }
        });

        // Passes the PDF path to Fun.run as a one-element array; any exception is only printed.
        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // otvaranje help file-a
                String[] ppp = { helpDirectory + "/" +  w_prghelp + ".pdf"};
                try {
                    Fun.run  (ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        p.add(wok);
        p.add(wcancel);
        p.add(whelp);
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);
        w_sifskla.requestFocus();

        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);
        setContentPane(contentPane);

        // Pozicioniranje prozora na sredinu ekrana
        Fun.center(this);
    }

    /**
     * Left empty; the buttons react through their own listeners.
     */
    public void actionPerformed(ActionEvent e) {

    }

    /**
     * Resets code and type to 0 and the name to an empty string, keeps the company and fiskal
     * values, and moves focus back to the code field. Called by Clear and after each successful
     * insert, and it always returns true.
     */
    private boolean clear_data() {
        w_sifskla.setValue(new Integer("0"));
        w_nazskla.setValue(new String(""));
        w_tipskla.setValue(new Integer("0"));
        w_poduzece.setEnabled(false);
        w_sifskla.requestFocus();
        return true;
    }

    /**
     * Checks the fields in order and stops at the first failure, putting the message in poruka and
     * the focus in the bad field; it returns true only when all checks pass.
     */
    private boolean ctrl_ulaznih_podataka() {
        // The text must be 1 to 4 characters and the number at least 1. For example "12345" and
        // "0" both fail.
        if ( w_sifskla.getText().trim().length() <  1 || w_sifskla.getText().trim().length() > 4
                || parse_sifra(w_sifskla.getText()) < 1 ) {
            poruka.setText("Dozvoljeni interval za unos šifre skladišta je [1,9999]" );
            w_sifskla.requestFocus();
            return false;
        } else {
            // The name is required, and an input of spaces only counts as empty after trim.
            if ( w_nazskla.getText().trim().length() == 0) {
                poruka.setText(Fun.Convert("Naziv skladišta obavezan"));
                w_nazskla.requestFocus();
                return false;
            } else {
                // The type is checked only by the length of its trimmed text: "7" and "42" pass,
                // while "" and "100" fail.
                if ( w_tipskla.getText().trim().length() <  1 || w_tipskla.getText().trim().length() > 2 ) {
                    poruka.setText("Dozvoljeni interval za unos tipa skladišta je [1,99]" );
                    w_tipskla.requestFocus();
                    return false;
                } else {
                    return true;
                }
            }
        }
    }

    /**
     * Runs two duplicate checks and then the insert, all on con. It returns true only when a row
     * was written; every rejection or exception returns false with a red message.
     */
    private boolean ins_prg() {
        try {
            // The insert is prepared first but executed only after both lookups below find no
            // matching row.
            PreparedStatement stmt =
                    con.prepareStatement("insert into tskladis( poduzece " +
                            " , sifskla " +
                            " , nazskla " +
                            " , tipskla " +
                            " , fiskal    " +
                            ") values " +
                            " ( ?,?,?,?,? ) " );

            // sifra skladista ne smije biti jednaka sifri postojece trgovine
            String sql = "select * from ttrgovin where poduzece = ?" +
                    "   and siftrg = ? ";
            // A warehouse code may not equal an existing shop code of the same company: for
            // company 1 with shop 12 in ttrgovin, entering code 12 is refused here.
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_poduzece.getText().trim()));
            stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next() ) {
                this.poruka.setForeground(Color.red);
                this.poruka.setText(Fun.Convert( "Dodavanje neuspje{no -> postoji trgovina s {ifrom " + w_sifskla.getText().trim()));
                stmt_read.close();
                return false;
            }  else {
                rs.close();
                stmt_read.close();
            }

            // Second check, for an existing warehouse with the same company and code, reusing the
            // same statement and result variables.
            sql = "select * from tskladis where poduzece = ?" +
                    " and sifskla = ?";
            stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_poduzece.getText().trim()));
            stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
            rs = stmt_read.executeQuery();
            // No row found, so the five parameters are bound in column order, with every numeric
            // field parsed from its trimmed text.
            if (!rs.next() ) {
                //  ok
                stmt.setInt(1,Integer.parseInt(w_poduzece.getText().trim()));
                stmt.setInt(2,Integer.parseInt(w_sifskla.getText().trim()));
                stmt.setString(3,w_nazskla.getText().trim());
                stmt.setInt(4,Integer.parseInt(w_tipskla.getText().trim()));
                stmt.setInt(5,Integer.parseInt(w_fiskal.getText().trim()));
                stmt.executeUpdate();
                // Success is shown in dark green; clear_data then empties the form for the next
                // entry, and true tells the OK handler to refresh the parent.
                this.poruka.setForeground(Color.green.darker());
                this.poruka.setText("Podaci dodani");
                rs.close();
                stmt.close();
                stmt_read.close();
                clear_data();
                return true;
            }  else {
                this.poruka.setForeground(Color.red);
                this.poruka.setText(Fun.Convert( "Dodavanje neuspje{no -> skladi{te " +  w_sifskla.getText().trim() + " ve} postoji"));
                stmt_read.close();
                return false;
            }
        } catch (Exception sqle) {
            // Covers SQL errors as well as NumberFormatException from the parseInt calls; the
            // exception message is appended to the red status text.
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            this.poruka.setForeground(Color.red);
            this.poruka.setText(Fun.Convert( "Dodavanje neuspje{no -> " + sqle.getMessage()));
            return false;
        }
    }

    /**
     * Turns text that is not a number into 0, so validation treats it as below the allowed
     * minimum: "ab" gives 0 and is rejected, while " 12 " gives 12.
     */
    private static int parse_sifra(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The second parameter means the JVM cannot use this as a program entry point; a caller passes
     * the company number as args[0] together with the parent window.
     */
    public static void main(String[] args, Mp03p01 prnt) {
        String  p_poduzece  = args[0];
        Mp03p01_1 tf = new Mp03p01_1( p_poduzece , prnt);
        tf.setVisible(true);
    }

}
