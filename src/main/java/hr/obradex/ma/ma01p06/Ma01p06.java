/*
 * Lets the user view and edit one block of company text. The text is stored in table tcheck as
 * column sifra of the row for the company number with program 'Materijalno' and id 'Company'. The
 * constructor reads eight positional arguments and loads connection options through IniXml. It
 * then opens a single JDBC connection kept in con and fills the text area through GetOpis before
 * building the form. GetOpis records a load failure in werrmsg, which ctrl_flds checks, so OK
 * saves only after a successful load. OK runs SetOpis in a manual transaction that updates the row
 * or inserts it, and closing the window closes the connection.
 */
package hr.obradex.ma.ma01p06;

import hr.obradex.util.BMException;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

//===============================================================================================================
public class Ma01p06 extends MyJFrame {
//===============================================================================================================

    // Common variables
    public String w_prghelp = "Ma01p06";
    public String helpDirectory = ""; // IniXml.opcije.get( "helpDirectory" );
    public String databaseDirectory = ""; // IniXml.opcije.get( "databaseDirectory" );
    public String sNameOfPdf = "";
    public String acrobatpath = ""; // IniXml.opcije.get( "acrobatpath" );
    public String pdfDirectory = ""; // IniXml.opcije.get( "pdfDirectory" );
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    public Connection con;
    /**
     * Filled from args[0] to args[7] in the constructor, so these defaults hold only until
     * construction finishes. p_poduzece must parse as an int after trimming, because both database
     * methods use it as the company key.
     */
    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";
    public String p_sifra = "";

    JLabel poruka;

    // Fields
    Ma01p06 frame;
    /**
     * Empty means the last GetOpis call succeeded. A non-empty value blocks saving through
     * ctrl_flds and is shown as the error text.
     */
    String werrmsg = "";

    JTextArea w_opis;

    /**
     * Needs at least eight arguments; fewer throws ArrayIndexOutOfBoundsException before any
     * window is built.
     */
    public Ma01p06(String[] args) {

        // Frame
        super.setTitle("Podaci o poduze\u0107u");
        this.frame = this;

        // Parameters
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];
        p_sifra = args[7];

        // Reading connections parameters
        try {
            // A failure here is only printed, so the reads below may fall back to their "N/A"
            // defaults.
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

        // Database connection
        try {
            String databaseDriverName = dbDriver;
            // The driver class is loaded and instantiated by name before DriverManager is asked
            // for a connection, so a wrong dbDriver fails here and reaches the error dialog.
            Class.forName(databaseDriverName).newInstance();
            // If anything in this block fails, con stays null. GetOpis then catches the resulting
            // NullPointerException and shows an empty text, the OK button refuses to save, and the
            // close handler fails on con.
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            Fun.ErrDialog(null, sqle.getLocalizedMessage());
        }

        // close dialog listener
        addWindowListener(new WindowAdapter() {

            // Runs both for the system close button and for the WINDOW_CLOSING event that Izlaz
            // dispatches. Close errors are ignored so that dispose always runs.
            public void windowClosing(WindowEvent e) {
                try {
                    con.close();
                } catch (Exception ignorable) {
                } // OK

                dispose();
            }
        } // End of WindowAdapter()
                );

        // Sizing and centering happen before the controls exist; Fun.center is given the frame
        // after its size is fixed.
        setSize(550, 260);
        Fun.center(this);

        // controls
        // Text
        w_opis = new JTextArea(5, 50);
        w_opis.setLineWrap(true);
        // GetOpis must run after the connection attempt, because it reads through con and also
        // resets werrmsg, which the OK button relies on.
        w_opis.setText(this.GetOpis());
        JScrollPane opis_pane = new JScrollPane(w_opis);
        JLabel l_opis = new JLabel("Podaci o poduze\u0107u");
        l_opis.setLabelFor(w_opis);
        w_opis.setToolTipText("<html><center>Podaci o poduze\u0107u koji \u0107e se ispisivati na listama<br>u gornjem lijevom kutu (naziv poduze\u0107a, adresa, ...</center></html>");
        w_opis.requestFocusInWindow();

        // Poruka
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.green.darker());

        // panel za buttone
        JPanel textControlsPane = new JPanel();

        // BUTTONI
        JButton wok = new JButton("OK");
        JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));

        wok.setMnemonic(KeyEvent.VK_O);
        wizlaz.setMnemonic(KeyEvent.VK_I);
        whelp.setMnemonic(KeyEvent.VK_H);

        // buttoni listeners
        wok.addActionListener(new ActionListener() { // sprema podatke o poduzecu
                    // Clears the old status message, then saves only when ctrl_flds approves.
                    public void actionPerformed(ActionEvent e) {

                        poruka.setText(" ");

                        // Returns false when the initial load failed, so text that never came from
                        // the database cannot overwrite the stored row.
                        if (ctrl_flds()) {
                            try {
                                // Auto-commit is turned off so the locking select, the update or
                                // insert in SetOpis, and the commit form one transaction.
                                con.setAutoCommit(false);
                                SetOpis(w_opis.getText().trim());
                                con.commit();
                            } catch (Exception sqle) {
                                try {
                                    // On any failure the transaction is undone and the message
                                    // goes to a dialog, also when the rollback itself throws.
                                    con.rollback();
                                    con.setAutoCommit(true);
                                    System.out.println("rollback");
                                } catch (Exception ignorable) {
                                } // OK
                                Fun.ErrDialog(null, sqle.getLocalizedMessage());

                            }
                            // Restores auto-commit after both success and failure, so later
                            // statements on con are not left in an open transaction.
                            try {
                                con.setAutoCommit(true);
                            } catch (Exception ignorable) {
                            }
                        }

                    } // End of action listener
                });

        wizlaz.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Hides the frame and then sends WINDOW_CLOSING, so the window listener above does
                // the connection close and dispose in one place.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        frame.setVisible(false);
                        frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
                    }
                });
            }
        }); // End of wizlaz
        whelp.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                // The help file is the program name plus ".pdf" inside helpDirectory; for example,
                // helpDirectory "/help" gives "/help/Ma01p06.pdf".
                String ppp[] = {
                    helpDirectory + "/" + w_prghelp + ".pdf"
                };

                try {
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                } // End of catch
            } // End of action performed
        });

        // Postupak za prikazivanje i rasporedjivanje objekata po formi

        JPanel por = new JPanel();
        // The single-cell GridLayout stretches the status label across the whole strip, so centred
        // text stays centred.
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(590, 20));

        /*
         * definiranje objekata za FormLayout
         */
        String[] constraints = {
            "l_opis.top=form.top+20",
            "l_opis.left=form.left+20",
            "opis_pane.top=l_opis.bottom+10",
            "opis_pane.left=l_opis.left",
            "opis_pane.right=form.right-20",
            "opis_pane.bottom=por.top-20",
            "por.bottom=wizlaz.top-4",
            "por.hcenter=form.hcenter",
            "wok.bottom=wizlaz.bottom",
            "wok.top=wizlaz.top",
            "wok.right=wizlaz.left-4",
            "wizlaz.bottom=form.bottom-8",
            "wizlaz.hcenter=form.hcenter",
            "whelp.bottom=wok.bottom",
            "whelp.top=wok.top",
            "whelp.left=wizlaz.right+4"
        };
        // Each constraint names a component, and those names must match the keys given to add
        // below, or the layout cannot place the component.
        XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(300, 300));

        /* dodavanje objekata po formi */
        textControlsPane.add("l_opis", l_opis);
        textControlsPane.add("opis_pane", opis_pane);
        textControlsPane.add("por", por);
        textControlsPane.add("wizlaz", wizlaz);
        textControlsPane.add("whelp", whelp);
        textControlsPane.add("wok", wok);


        setContentPane(textControlsPane);

    } // End of Konstruktor

    /**
     * ** Function name : ctrl_flds *
     */
    private boolean ctrl_flds() {
        // KONTROLA VRIJEDNOSTI
        // ====================
        boolean sve_ok = true;
        // The only check is whether werrmsg is set; the text itself is not validated.
        if (werrmsg.length() > 0) {
            Fun.ErrDialog(null, werrmsg);
            sve_ok = false;
        }

        return sve_ok;
    } // End of function ctrl_flds()

    /**
     * Returns the stored text trimmed, or an empty string when no row exists or the read fails.
     */
    public String GetOpis() {
        String opis = "";
        // Reset first so that a successful re-read clears an earlier load error.
        werrmsg = "";

        try {
            // The same key (company, 'Materijalno', 'Company') is used by SetOpis, so both methods
            // address the same single row.
            String sql = "select sifra from tcheck where "
                    + "     poduzece = ?"
                    + " and program  = 'Materijalno' "
                    + " and id       = 'Company' "
                    + " for update";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            // A non-numeric p_poduzece throws NumberFormatException here, which the catch turns
            // into the load-error message.
            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            ResultSet rs = stmt_read.executeQuery();
            // Only the first matching row is read.
            if (rs.next()) {
                opis = Fun.myGetString(rs, "sifra").trim();
            }
            stmt_read.close();
            rs.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            werrmsg = "Podaci o poduze\u0107u nisu u\u010ditani, spremanje nije mogu\u0107e.";
        }
        return opis;
    }

    /**
     * Expects to run with auto-commit off, so the FOR UPDATE lock taken by its select lasts until
     * the caller commits or rolls back.
     */
    public void SetOpis(String opis) throws BMException {

        try {
            int poduzece = Integer.parseInt(p_poduzece.trim());

            String sql = "select sifra from tcheck where "
                    + "     poduzece = ?"
                    + " and program  = 'Materijalno' "
                    + " and id       = 'Company' "
                    + " for update";

            // All three statements are prepared before the existence check, and whichever one is
            // not used is closed unexecuted.
            PreparedStatement stmt = con.prepareStatement(
                    "insert into tcheck"
                    + " ( poduzece , program , id, sifra, naziv) values"
                    + " ( ?"
                    + " , 'Materijalno' "
                    + " , 'Company' "
                    + " ,?"
                    + ",?)");
            PreparedStatement stmtu = con.prepareStatement(
                    "update tcheck set  sifra = ? "
                    + " where      poduzece = ?"
                    + " and program  = 'Materijalno' "
                    + " and id       = 'Company' ");
            // Reads the row with a lock first, so the choice between update and insert is made
            // while the row is held.
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, poduzece);
            ResultSet rs = stmt_read.executeQuery();

            poruka.setForeground(Color.green.darker());
            // An existing row gets only its sifra replaced, with a limit of 250 passed to
            // Fun.safeSetString. A new row also gets a fixed naziv describing the entry.
            if (rs.next()) {
                // postojeci zapis se azurira
                Fun.safeSetString(stmtu, 1, opis, 250);
                stmtu.setInt(2, poduzece);
                stmtu.executeUpdate();
                poruka.setText("Podaci a\u017eurirani");
            } else {
                // zapis ne postoji pa se dodaje
                stmt.setInt(1, poduzece);
                Fun.safeSetString(stmt, 2, opis, 250);
                // The naziv text is constant and is written only when the row is first created.
                Fun.safeSetString(stmt, 3, "Podaci o poduze\u0107u (ispisuju se u gornjem lijevom kutu na listama.", 250);
                stmt.executeUpdate();
                poruka.setText("Podaci dodani");
            }
            stmt.close();
            stmtu.close();
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            // Every failure is rethrown as BMException with the original message, which makes the
            // OK handler roll back and show that message.
            throw new BMException(sqle.getMessage());
        }
    }

    //------------------------------------------------------------------------------------------------------------
    public static void main(String[] args) {
        //----------------------------------------------------------------------------------------------------


        Ma01p06 frm = new Ma01p06(args);
        // The constructor does not show the frame, so it stays hidden until this call.
        frm.setVisible(true);

    } // End of Main

} // End of Ma01p06 class

//=============================================================================================
