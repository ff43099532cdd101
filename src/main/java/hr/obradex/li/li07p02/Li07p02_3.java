/*
 * Shows one tnap row read-only and deletes that row when the user confirms with OK. main stores
 * the first seven arguments in the static p_ fields, loads the IniXml options and opens the shared
 * static connection con. Only then does it build the frame, because the constructor reads tnap
 * through con, keyed by p_poduzece and args[7]. The constructor fills the name field from naznap,
 * or shows a red notice in poruka when no row matches. OK runs ctrl_kalo and then ins_kalo, which
 * deletes by the same two key values shown in the fields; closing the window closes con.
 */
package hr.obradex.li.li07p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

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
import javax.swing.text.MaskFormatter;

public class Li07p02_3 extends MyJFrame implements ActionListener {

    /**
     * Base name of the help PDF: the Help button opens helpDirectory + "/" + w_prghelp + ".pdf",
     * so a helpDirectory of "/help" gives "/help/Li07p02_3.pdf".
     */
    public static String w_prghelp = "Li07p02_3";

    /**
     * These static configuration values are assigned from the IniXml options in main before the
     * frame is built, and are read from there by the constructor and the button listeners.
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

    // db connection
    public static Connection con;

    // parametri iz glavnog menija
    public static String p_poduzece = "0";

    public static String p_nivo = "0";

    public static String p_skladiste = "0";

    public static String p_trgovina = "0";

    public static String p_godina = "0";

    public static String p_status = "0";

    /**
     * Like the other p_ values, this is replaced in main by a command-line argument (args[6]
     * here); the defaults remain only if the frame is constructed without going through main.
     */
    public static String p_operater = "";

    // PANEL
    protected JLabel poruka;

    // POLJA
    public String werrmsg = "";

    /**
     * This field is not placed in the panel, but its text still supplies the poduzece value for
     * both the select in the constructor and the delete in ins_kalo.
     */
    public JFormattedTextField w_poduzece;

    /**
     * Second half of the row key; it starts from args[7], and ctrl_kalo checks its text before any
     * delete.
     */
    public JFormattedTextField w_tipnap;

    public JFormattedTextField w_naziv;

    /**
     * Integer format shared by the two key fields, whose display text goes straight into SQL.
     */
    private NumberFormat cijeli_brojevi;

    public Li07p02_3(String args[]) throws ParseException {

        // Title
        super.setTitle(Fun.Convert("Brisanje vrste pla}anja"));

        // Formatteri
        cijeli_brojevi = NumberFormat.getIntegerInstance();
        // Grouping is turned off so that getText yields digits only: 1234 shows as "1234", not
        // "1,234". That text is pasted directly into the select and the delete, where a separator
        // would break the statement.
        cijeli_brojevi.setGroupingUsed(false);

        // Formatter
        MaskFormatter mf_naziv100 = new MaskFormatter(
                "****************************************************************************************************");

        // Polja
        w_poduzece = new JFormattedTextField(cijeli_brojevi);
        w_tipnap = new JFormattedTextField(cijeli_brojevi);
        // '*' in a MaskFormatter accepts any character, one position per asterisk, so the name
        // field shows naznap within that fixed width.
        w_naziv = new JFormattedTextField(mf_naziv100);

        // These starting values are overwritten below: tipnap from args[7], and naziv from the
        // database row if one is found.
        w_tipnap.setValue(new Integer(0));
        w_naziv.setValue(new String(""));

        // Labele
        JLabel l_poduzece = new JLabel(Fun.Convert("Poduze}e     : "));
        JLabel l_tipnap = new JLabel(Fun.Convert("[ifra pla}anja : "));
        JLabel l_naziv = new JLabel(Fun.Convert("Naziv : "));

        // MNEMONICI
        l_poduzece.setLabelFor(w_poduzece);
        l_tipnap.setLabelFor(w_tipnap);
        l_naziv.setLabelFor(w_naziv);

        // STATUSNA PODRUÈJA
        w_poduzece.setToolTipText(Fun.Convert("[ifra poduze{a za koje radimo"));
        w_tipnap.setToolTipText(Fun.Convert("[ifra pla}anja"));
        w_naziv.setToolTipText(Fun.Convert("Naziv vrste pla}anja u Li"));

        // DEFAULT VRIJEDNOSTI
        w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
        // args[7] must hold an integer. main reads only indices 0 to 6, so the caller has to pass
        // at least eight arguments, or parseInt throws and the frame is never built.
        w_tipnap.setValue(new Integer(Integer.parseInt(args[7])));

        // Panel za poruke
        poruka = new JLabel(" ");
        // poruka starts as a single space rather than empty, so the label keeps one line of height
        // and the layout does not shift when a message appears.
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        // DOHVATI PODATKE ZA UNOS
        try {
            // The key is taken from the formatted field texts, so it is the same text that
            // ctrl_kalo later checks and ins_kalo deletes with. With poduzece 3 and tipnap 15, the
            // query ends "poduzece = 3 and tipnap = 15".
            String sql = " select * from tnap where        poduzece = "
                    + w_poduzece.getText() + "  and  tipnap  = "
                    + w_tipnap.getText();

            // con must already be open, which main arranges by connecting before constructing the
            // frame. Any failure here lands in the catch below and leaves naziv empty.
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);

            // Only the first matching row is read.
            if (rs.next()) {
                w_naziv.setValue(new String(rs.getString("naznap")));
            } else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Podaci misteriozno nestali :)) "));
            }
            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // All three fields are read-only: the window only confirms which row will be deleted.
        w_poduzece.setEditable(false);
        w_tipnap.setEditable(false);
        w_naziv.setEditable(false);

        // VELIÈINE UNOSNIH POLJA
        w_poduzece.setColumns(5);
        w_tipnap.setColumns(3);
        w_naziv.setColumns(35);

        // Akcije kad focus ode na iduæe polje
        // back-space i enter sluèaj
        w_tipnap.addFocusListener(new FocusAdapter() {
            // When tipnap gains focus it passes focus on to naziv, so the focus requested in
            // clear_data ends up on naziv.
            public void focusGained(FocusEvent e) {
                w_naziv.requestFocus();
            }
        });

        // Panel za Labele/Polja
        // koristi GridBagLayout manager
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        textControlsPane.setLayout(gridbag);

        // These settings carry over to every component added below; between components only anchor
        // and the grid position change.
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;

        c.gridx = 0;
        c.gridy = 0;
        c.gridheight = 1;
        // labele
        gridbag.setConstraints(l_tipnap, c);
        textControlsPane.add(l_tipnap);
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_naziv, c);
        textControlsPane.add(l_naziv);

        // polja
        c.anchor = GridBagConstraints.WEST;

        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_tipnap, c);
        textControlsPane.add(w_tipnap);

        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_naziv, c);
        textControlsPane.add(w_naziv);

        // objašnjavajuæe labele
        c.gridwidth = GridBagConstraints.REMAINDER;
        // REMAINDER lets poruka span both columns. GridBagLayout gives rows with no components no
        // height, so at row 14 the message sits directly under the name row.
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 14;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(""), // EtchedBorder
                BorderFactory.createEmptyBorder(5, 5, 5, 5)));

        // Lijevi panel
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

        // Button Panel
        JPanel p = new JPanel();
        JButton wok = new JButton("OK");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));

        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);

        wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Any earlier message is cleared before validation. The && means ins_kalo runs
                // only when ctrl_kalo returns true.
                poruka.setText(" ");
                // Refresh of the parent list and disabling OK happen only when the delete
                // succeeded.
                if (ctrl_kalo() && ins_kalo()) {
                    Li07p02.pomrefresh();
                    // Disabling OK stops a second delete of the same key from this window.
                    wok.setEnabled(false);
                }
            }
        });

        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // clear_data always returns true; the result is not used here.
                clear_data();
            }
        });

        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {

                // The PDF path is passed to Fun.run as the single array element; a failure is only
                // printed and the window stays open.
                String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
                try {
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        p.add(wok);
        p.add(wcancel);
        p.add(whelp);
        // BoxLayout arranges the already added buttons left to right in the order they were added.
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

        // dijelovi zajedno
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);

        setContentPane(contentPane);

    }

    /**
     * Satisfies the ActionListener interface the class declares; each button registers its own
     * anonymous listener instead.
     */
    public void actionPerformed(ActionEvent e) {

    }

    /* ***** clear_data ****** */
    private boolean clear_data() {
        // After clearing, tipnap is 0, so pressing OK right away stops in ctrl_kalo with its zero
        // message instead of issuing a delete.
        w_tipnap.setValue(new Integer(0));
        w_naziv.setValue(new String(""));
        w_tipnap.requestFocus();
        return true;
    }

    /* ******* ctrl_kalo ********** */
    private boolean ctrl_kalo() {

        // Two rejections, checked in order: empty text, then text equal to "0". Any other text
        // passes, for example "15".
        if (w_tipnap.getText().trim().length() == 0) {
            w_tipnap.requestFocus();
            poruka.setText(Fun.Convert("Unos {ifre je obavezan"));
            return false;
        }

        // Only the exact trimmed string "0" matches, which is how the integer format renders the
        // value 0.
        if (w_tipnap.getText().trim().compareTo("0") == 0) {
            w_tipnap.requestFocus();
            poruka.setText(Fun.Convert("[ifra ne mo`e biti 0 !"));
            return false;
        }

        return true;
    }

    /**
     * Deletes the tnap row whose key matches the field texts, the same key that loaded naziv in
     * the constructor. Returns true when executeUpdate completes and false on any exception,
     * setting poruka's colour and text to match the outcome.
     */
    private boolean ins_kalo() {

        try {
            // Delete

            PreparedStatement stmt = con.prepareStatement(" delete from  tnap  where        poduzece = "
                    + w_poduzece.getText() + "  and  tipnap  = "
                    + w_tipnap.getText());
            stmt.executeUpdate();
            // The colour is set on each outcome, because poruka keeps whatever colour the previous
            // message used.
            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci brisani");
            return true;
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Gre{ka kod brisanja"));
            return false;
        }
    }

    /* ******** MAIN ********** */
    public static void main(String args[]) throws ParseException {

        // parametri iz glavnog menija
        p_poduzece = args[0];
        // Positions 0 to 6 fill the p_ fields in order. p_poduzece feeds the constructor's key,
        // and the constructor reads index 7 itself.
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

        // Affects only frames created after this call, so it has to come before the frame is
        // constructed.
        JFrame.setDefaultLookAndFeelDecorated(true);

        try {
            // Fills IniXml.opcije, which the lookups below read; a failure is only printed.
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }

        // Directories from xml.
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");

        try {
            String databaseDriverName = dbDriver;
            // Loads the configured JDBC driver class by name before connecting. This whole block
            // runs before the frame because the constructor queries through con.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // The full argument array is passed on so the constructor can read args[7].
        JFrame frame = new Li07p02_3(args);

        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                try {
                    // The shared static connection lives as long as the window and is closed when
                    // the user closes it.
                    con.close();
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
            }
        });

        // The size is set before Fun.center is called, so it receives the frame with its final
        // dimensions.
        frame.setSize(550, 200);
        Fun.center(frame);
        frame.setVisible(true);
    }

}
