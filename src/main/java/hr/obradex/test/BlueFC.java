/*
 * A login window. The constructor loads settings through IniXml, opens one JDBC connection, and
 * calls read_chk to fill w_cauthor from the tchk table. It then builds a form whose user-name slot
 * holds either a plain masked field or the Tauthor_Combo, depending on w_cauthor. Pressing OK
 * looks up a tauthor row matching the entered name, password and company. On a match it opens
 * GlavniMenuFC with seven strings, closes the connection and disposes this frame; otherwise it
 * shows a red message. The constructor needs at least three command-line arguments, and the
 * connection is shared by the constructor, read_chk and all listeners.
 */
package hr.obradex.test;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tauthor_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class BlueFC extends MyJFrame implements ActionListener {

    // definicija varijabli
    //--------------------------------------------------
    private NumberFormat cijeli_brojevi;

    public String w_prghelp = "BlueFC";
    /**
     * Company, year and status come from args[0..2]. The company is parsed with Integer.parseInt
     * for every query, so it must hold an integer string.
     */
    public String w_poduzece = "0";
    public String w_godina = "0";
    public String w_status = "0";

    /**
     * Level, warehouse and shop are overwritten from columns 5, 6 and 7 of the matching tauthor
     * row. They are then handed to the next window.
     */
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_operater = "";

    // konfiguracijski parametri
    public String helpDirectory = "";
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    /**
     * These four values feed Class.forName and DriverManager.getConnection in the constructor. A
     * key missing from the configuration leaves the literal default "N/A" here.
     */
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";

    // sql
    public Connection con;

    // polja unosa ekrana
    private JFrame frame;
    protected JLabel poruka;

    public String werrmsg = "";
    /**
     * Holds the name used in the login query. When the combo is shown instead, its editor text is
     * copied into this field whenever the editor loses focus.
     */
    public JFormattedTextField w_korisnik;
    public JPasswordField w_password;
    public Tauthor_Combo Cauthor;

    /**
     * Set by read_chk before the form is laid out. 0 places the plain field in the user slot; any
     * other value places the combo there.
     */
    public int w_mjenjanje = 0;
    public int w_cauthor = 0;

    /**
     * args must have at least three elements, or the assignments below throw
     * ArrayIndexOutOfBoundsException before any window is built.
     */
    public BlueFC(String[] args) throws ParseException {
        super.setTitle("Example Software Systems");
        frame = this;
        w_poduzece = args[0];
        w_godina = args[1];
        w_status = args[2];
        frame.setLocation(110, 100);
        frame.setSize(500, 200);

        // centriranje
        Fun.center(frame);
        JFrame.setDefaultLookAndFeelDecorated(true);

        //*--------------------------------------------
        // ucitavanje konfiguracijskih parametara
        //*--------------------------------------------
        try {
            // A failure while loading the configuration is only printed, so construction continues
            // to the lookups below.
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

        //*----------------------------------------------------
        //  open connection to database
        //*----------------------------------------------------
        try {
            String databaseDriverName = dbDriver;
            // The driver class is loaded by name before connecting. If either step fails, con
            // stays null, and the later uses of con raise exceptions that are caught and printed
            // by their own handlers.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // kontroliranje unosa
        read_chk();

        // Closing the window closes the shared connection and then calls System.exit, so closing
        // this frame ends the whole program.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                try {
                    con.close();
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }

                System.exit(0);
            }
        });

        //*---------------------------------------------------
        //* Create formatters for different formatted data types
        //*---------------------------------------------------
        cijeli_brojevi = NumberFormat.getIntegerInstance();

        // With grouping off, integers format as plain digits, for example 1234 rather than with a
        // thousands separator.
        cijeli_brojevi.setGroupingUsed(false);

        //*---------------------------------------------------
        //* Polja za ime korisnika i lozinku
        //*---------------------------------------------------
        MaskFormatter mf_naziv = new MaskFormatter("********************");

        // In MaskFormatter, '*' accepts any character, so twenty of them allow up to twenty
        // characters. Unfilled positions show the placeholder, which is why the query and
        // ctrl_korisnik trim the text.
        w_korisnik = new JFormattedTextField(mf_naziv);

        w_password = new JPasswordField(20);
        Cauthor = new Tauthor_Combo(w_korisnik, 15, w_poduzece);

        w_password.setEchoChar('#');

        //*---------------------------------------------------
        //* Create the labels
        //*---------------------------------------------------
        JLabel w_korisnikLabel = new JLabel(Fun.Convert("Korisni~ko ime : "));
        JLabel w_passwordLabel = new JLabel("Lozinka        : ");

        //*---------------------------------------------------
        //* Associate the labels with the text fields
        //*---------------------------------------------------
        w_korisnikLabel.setLabelFor(w_korisnik);
        w_passwordLabel.setLabelFor(w_password);

        //*---------------------------------------------------
        //* Set the tool tip text
        //*---------------------------------------------------
        w_korisnik.setToolTipText("Unosi se ime korisnika");
        w_password.setToolTipText("Unosi se lozinka");

        //*---------------------------------------------------
        //* Set mnemonics
        //*---------------------------------------------------
        w_korisnikLabel.setDisplayedMnemonic(KeyEvent.VK_O);
        w_passwordLabel.setDisplayedMnemonic(KeyEvent.VK_D);

        //*---------------------------------------------------
        //* Set length of fields
        //*---------------------------------------------------
        w_korisnik.setColumns(20);
        w_password.setColumns(20);

        //*---------------------------------------------------
        //* Logicka komponenta za crvenu poruku
        //*---------------------------------------------------
        poruka = new JLabel("                                      ");
        // The initial run of spaces gives the label a width, so the layout reserves room for later
        // messages of similar length.
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        //*---------------------------------------------------
        //* Create a Container to hold the labeled text fields.
        //*---------------------------------------------------
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        //*---------------------------------------------------
        //* Set the layout of this Container to a GridBagLayout
        //*---------------------------------------------------
        textControlsPane.setLayout(gridbag);

        //*---------------------------------------------------
        //* Place a label in the top left corner
		//* gridy = vertikalna tocka
		//*---------------------------------------------------
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;
        // Zero weights keep every component at its preferred size, so extra window space is left
        // around the grid rather than stretching the fields.
        c.weightx = 0.0;
        c.weighty = 0.0;

        //*---------------------------------------------------
        //* gridx = horizontalna tocka
		//*---------------------------------------------------
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_korisnikLabel, c);
        textControlsPane.add(w_korisnikLabel);

        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_passwordLabel, c);
        textControlsPane.add(w_passwordLabel);

        // Input components go in column 1 aligned west, facing the east-aligned labels in column
        // 0. w_cauthor, already set by read_chk at this point, decides below whether row 0 gets
        // the masked field or the combo.
        c.anchor = GridBagConstraints.WEST;

        // unos korisnika bez tabele
        if (w_cauthor == 0) {
            c.gridx = 1;
            c.gridy = 0;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_korisnik, c);
            textControlsPane.add(w_korisnik);
        } // unos korisnika sa tabelom
        else {
            c.gridx = 1;
            c.gridy = 0;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(Cauthor, c);
            textControlsPane.add(Cauthor);
        }

        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_password, c);
        textControlsPane.add(w_password);

        // polje z poruko
        c.gridwidth = GridBagConstraints.REMAINDER;
        // The message spans from column 0 to the end of row 4. Rows 2 and 3 hold nothing, and
        // GridBagLayout gives empty rows no height, so the message sits directly under the
        // password.
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 4;

        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(" Prijava korisnika"),
                BorderFactory.createEmptyBorder(5, 5, 5, 5)));

        // levi panel
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);

        //*--------------------------------------------------------
        //* Put the text controls into the left panel
        //*--------------------------------------------------------
        leftPane.add(textControlsPane);

        //*--------------------------------------------------------
        //* spodnji panel z gumbi
        //*--------------------------------------------------------
        JPanel p = new JPanel();
        JButton wok = new JButton("OK");
        JButton wcancel = new JButton("Clear");
        JButton wexit = new JButton("Exit");
        // Alt+O triggers OK and Alt+X triggers Exit.
        wok.setMnemonic(KeyEvent.VK_O);
        wexit.setMnemonic(KeyEvent.VK_X);

        wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Clearing the message first means a stale error does not survive a new attempt.
                poruka.setText(" ");

                // The check's result only decides the console line. The lookup below runs in
                // either case.
                if (ctrl_korisnik()) {
                    System.out.println("sve je ok");
                }

                String p;

                try {
                    p = new String(w_password.getPassword());

                    // Both stored name and password are trimmed of spaces, and a null password is
                    // compared as an empty string. So an empty entered password matches a row
                    // whose pass is null.
                    String sql = "select * from tauthor "
                            + " where trim(' ' from kor_ime)  = ? and "
                            + "       coalesce(trim(' ' from pass), '') = ? and "
                            + "       poduzece =  ?";

                    PreparedStatement stmt_read = con.prepareStatement(sql);
                    stmt_read.setString(1, w_korisnik.getText().trim());
                    stmt_read.setString(2, p.trim());
                    // A non-integer company string throws NumberFormatException here, which the
                    // outer catch prints.
                    stmt_read.setInt(3, Integer.parseInt(w_poduzece.trim()));

                    ResultSet rs = stmt_read.executeQuery();

                    // Only the first matching row is used. Columns 5 to 7 are read by position, so
                    // this depends on the column order of tauthor.
                    if (rs.next()) {
                        w_nivo = rs.getString(5);
                        w_skladiste = rs.getString(6);
                        w_trgovina = rs.getString(7);

                        try {

                            // The order the next window receives is company, level, warehouse,
                            // shop, year, status and user name.
                            String[] wparm = {"", "", "", "", "", "", ""};

                            wparm[0] = w_poduzece;

                            wparm[1] = w_nivo;
                            wparm[2] = w_skladiste;
                            wparm[3] = w_trgovina;
                            wparm[4] = w_godina;

                            wparm[5] = w_status;
                            wparm[6] = w_korisnik.getText().trim();

                            GlavniMenuFC myprg = new GlavniMenuFC(wparm);

                            myprg.show();

                            try {
                                // The menu window gets its own parameters rather than this
                                // connection, so the connection is closed once the menu is shown.
                                con.close();
                            } catch (Exception sqle) {
                                sqle.printStackTrace();
                                System.out.println(sqle.getMessage());
                            }

                            // Hiding and disposing, rather than calling System.exit, keeps the
                            // program running in the newly shown menu window.
                            frame.setVisible(false);

                            frame.dispose();

                        } catch (Exception ep) {
                            ep.printStackTrace();
                        }

                    } else {
                        // Focus returns to the name field so the user can retype both values after
                        // the red message appears.
                        w_korisnik.requestFocus();

                        poruka.setText(Fun.Convert("Korisnik ne postoji i/ili je kriva lozinka !"));
                    }

                    rs.close();
                    stmt_read.close();

                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
            }
        });

        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            }
        });

        wexit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            }
        });

        p.add(wok);
        p.add(wexit);

        // horizontalni panel
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        // The button row is laid out left to right and added below the form in the content pane.
        p.setLayout(leftBox1);

        // FocusListener
        w_password.addFocusListener(new FocusAdapter() {
            // Leaving the password field, for example by pressing Tab, clicks OK, so moving focus
            // away starts a login attempt.
            public void focusLost(FocusEvent e) {
                // doclick na gumb OK
                wok.doClick();
            }
        });

        // prenosi odabranog korisnika iz combo polja u polje korisnika
        Cauthor.getComponent(0).addFocusListener(new FocusAdapter() {

            // The combo's first child is cast to JFormattedTextField, and a ParseException from
            // commitEdit is ignored. Its text is then copied into w_korisnik, which the OK handler
            // reads, so a name picked in the combo is only seen once the editor loses focus.
            public void focusLost(FocusEvent e) {
                try {
                    ((JFormattedTextField) Cauthor.getComponent(0)).commitEdit();
                } catch (java.text.ParseException pe) {
                    // neispravan unos se ignorira
                }

                w_korisnik.setValue(((JFormattedTextField) Cauthor.getComponent(0)).getText());
            }

        });

        // The content pane stacks the titled form above the button row.
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);

        contentPane.add(leftPane);
        contentPane.add(p);

        setContentPane(contentPane);

    }

    //*---------------------------------------------------
    //* handle button clicks, not currently used
    //*---------------------------------------------------
    public void actionPerformed(ActionEvent e) {
    }

    //*---------------------------------------------------
    //* kontroliranje unosa naziva korisnika
    //*---------------------------------------------------
    private boolean ctrl_korisnik() {

        // A name made only of spaces counts as empty. Focus moves back to the field, the red
        // message is set, and false is returned.
        if (w_korisnik.getText().trim().length() == 0) {
            w_korisnik.requestFocus();
            poruka.setText(Fun.Convert("Unos korisnika je obavezan"));
            return false;
        }

        return true;
    }

    /**
     * Reads the tchk rows for this company with program 'Tauthor', ordered by the first three
     * columns. Column 5 of the first row is parsed into w_cauthor. When no row exists, a default
     * row is inserted with 1 in columns 3 and 5, and w_cauthor becomes 1, so later runs find that
     * row. The method returns false only when the insert fails. A failed query still returns true
     * and leaves w_cauthor at 0. The constructor ignores the return value.
     */
    private boolean read_chk() {

        try {

            String sql = "select * from tchk where  poduzece     = ?"
                    + " and program  = 'Tauthor' "
                    + " order by 1,2,3 ";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));

            ResultSet rs = stmt_read.executeQuery();

            if (rs.next()) {
                // A non-numeric or null column value makes parseInt throw. The outer catch prints
                // it, and w_cauthor keeps its value of 0.
                w_cauthor = Integer.parseInt(rs.getString(5));
            } else {
                try {
                    PreparedStatement stmt = con.prepareStatement("insert into tchk values (?,?,?,?,?)");

                    stmt.setInt(1, Integer.parseInt(w_poduzece));
                    stmt.setString(2, "Tauthor");
                    stmt.setInt(3, 1);
                    stmt.setString(4, " Da li može F9 kod unosa korisnika");
                    stmt.setInt(5, 1);

                    stmt.executeUpdate();

                    w_cauthor = 1;

                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                    // Returning false here leaves w_cauthor at 0, so the form shows the plain user
                    // field.
                    return false;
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

    //*----------------------------------------------------------------------------
    //* When run standalone, show this frame
    //*----------------------------------------------------------------------------
    public static void main(String[] args) throws ParseException {
        // The default locale is set to Croatian before the frame is constructed, so the number
        // format created in the constructor uses that locale.
        java.util.Locale.setDefault(new java.util.Locale("hr"));

        // The command-line arguments are passed through unchanged and must supply company, year
        // and status in that order.
        BlueFC fr = new BlueFC(args);

        fr.setVisible(true);
    }

}
