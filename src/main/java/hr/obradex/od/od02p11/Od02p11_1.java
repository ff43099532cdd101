/*
 * A Swing window for adding one row to the tprinepo table: a numeric code, a two-character mark
 * and a free-text description. The constructor copies eight context arguments, loads options from
 * the XML settings through IniXml, opens a JDBC connection kept in con for the window's lifetime,
 * then builds the form with XmFormLayout and wires four buttons. OK runs ctrl_flds, then ins_data
 * inside a manual transaction, and ins_data refuses a code that already exists before inserting.
 * Closing the window, by the title bar or by the exit button, closes the connection and calls
 * pomrefresh on the parent Od02p11.
 */
package hr.obradex.od.od02p11;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.JBTextArea;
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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Od02p11_1 extends MyJFrame {

    /**
     * Base name of the help PDF: the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
     */
    public String w_prghelp = "Od02p11_1";

    // ucitavanje iz xml-a
    public String helpDirectory = "";
    /**
     * Empty until the constructor replaces each one with its XML option, or with "N/A" when the
     * key is absent.
     */
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";

    // general data
    public Connection con;

    /**
     * Overwritten from args[0] to args[7] in the constructor.
     */
    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";
    public String p_sifra = "";

    // data
    JLabel poruka;
    /**
     * Asked to refresh through pomrefresh when this window closes.
     */
    Od02p11 parent;
    /**
     * Points to this frame so the anonymous listeners can reach it, since inside them this is the
     * listener.
     */
    Od02p11_1 frame;
    String werrmsg = "";
    JFormattedTextField w_sifprine;
    JFormattedTextField w_ozprine;
    public JBTextArea w_opisprine;

    /**
     * args must hold at least eight elements, or the copies below throw
     * ArrayIndexOutOfBoundsException before the window is built.
     */
    public Od02p11_1(String[] args, Od02p11 prnt) {
        super.setTitle(Fun.Convert("Unos šifri neoporezivih primitaka"));
        frame = this;
        parent = prnt;

        // get screen parameters
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];
        p_sifra = args[7];

        // get options from xml file
        try {
            // A failed load only prints a stack trace, and each lookup below then falls back to
            // its "N/A" default.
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

        // connect to database
        try {
            String databaseDriverName = dbDriver;
            // If loading the driver or connecting fails, con stays null, the error is printed, and
            // the window is still built.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // on close: release the connection and refresh the parent list
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // Close errors are swallowed so that the parent refresh below still runs.
                try {
                    con.close();
                } catch (Exception e1) {
                }
                ;
                try {
                    parent.pomrefresh();
                } catch (Exception e1) {
                }
            }
        });
        // Fixed window size, then centred on screen by Fun.center.
        setSize(750, 530);
        Fun.center(this);

        // formateri
        DecimalFormat f_sifra = new DecimalFormat("#0");
        MaskFormatter f_naziv = null;
        MaskFormatter f_oznaka = null;

        try {
            // In a MaskFormatter each "*" accepts any character, so the mark field takes exactly
            // two; if the mask fails to parse, f_oznaka stays null.
            f_oznaka = new MaskFormatter("**"); // dozvoljavaju se samo 2 znaka
        } catch (ParseException e1) {
        }

        // form LAYOUT, podesavanje
        w_opisprine = new JBTextArea(20, 50);
        w_opisprine.setLineWrap(true);
        // The description starts as a single space; ins_data trims it, so an untouched description
        // is stored as an empty string.
        w_opisprine.setText(" ");
        JScrollPane opisprine_pane = new JScrollPane(w_opisprine);
        w_sifprine = new JFormattedTextField(f_sifra);
        w_ozprine = new JFormattedTextField(f_oznaka);
        // The starting code 0 is rejected by ctrl_flds, so the user must type a nonzero code.
        w_sifprine.setValue(new Integer(0));
        w_ozprine.setValue(new String());
        JLabel l_sifprine = new JLabel(Fun.Convert("Šifra neop. prim."));
        JLabel l_ozprine = new JLabel(Fun.Convert("Oznaka za JOPPD"));
        JLabel l_opisprine = new JLabel(Fun.Convert("Opis"));

        // podesavanja
        l_sifprine.setLabelFor(w_sifprine);
        l_ozprine.setLabelFor(w_ozprine);
        l_opisprine.setLabelFor(w_opisprine);

        w_sifprine.setToolTipText(Fun.Convert("Šifra neop. prim."));
        w_ozprine.setToolTipText(Fun.Convert("Oznaka za JOPPD"));
        w_opisprine.setToolTipText(Fun.Convert("Opis"));

        w_sifprine.setColumns(2);
        w_ozprine.setColumns(2);

        w_sifprine.requestFocusInWindow();

        // dialog za greske ili druge poruke
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        // Green marks success; ins_data turns it red on errors and back to green at the start of
        // each insert attempt.
        poruka.setForeground(Color.green.darker());

        // grupiranje panela i LAYOUT-a
        JPanel textControlsPane = new JPanel();
        JButton wok = new JButton("OK");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));

        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        wizlaz.setMnemonic(KeyEvent.VK_I);
        whelp.setMnemonic(KeyEvent.VK_H);

        // add actions on buttons
        wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Clears the previous message before validation writes a new one.
                poruka.setText(" ");
                if (ctrl_flds()) {
                    try {
                        // Auto-commit is off so the existence check and the insert share one
                        // transaction. ins_data catches its own exceptions, so commit runs even
                        // after a duplicate or a failure, and the catch here only sees errors from
                        // setAutoCommit or commit.
                        con.setAutoCommit(false);
                        ins_data();
                        con.commit();
                    } catch (Exception sqle) {
                        try {
                            con.rollback();
                            con.setAutoCommit(true);
                            System.out.println("rollback");
                            Fun.ErrDialog(null, sqle.getLocalizedMessage());
                        } catch (Exception e1) {
                        }
                        ;
                    }
                    try {
                        // Auto-commit is restored on both the success and the error path.
                        con.setAutoCommit(true);
                    } catch (Exception e1) {
                    }
                    ;
                }
            }
        });

        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                clear_data();
            }
        });

        wizlaz.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Hides the frame, then sends WINDOW_CLOSING so the windowClosing listener closes
                // the connection and refreshes the parent, just as a title-bar close does.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        frame.setVisible(false);
                        frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
                    }
                });
            }
        });

        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                String[] ppp = new String[1];
                // For example, helpDirectory "/h" gives "/h/Od02p11_1.pdf", which is passed to
                // Fun.run in a one-element array.
                ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
                try {
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // FORM panel LAYOUT
        // panel sa porukama
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(600, 20));

        // Each name in these rules must match a name given to textControlsPane.add below, or the
        // rule has no component to place.
        String constraints[] = {
        // POLJA
        "l_sifprine.top=form.top+20"
                ,"l_sifprine.left=form.left+20", "w_sifprine.vcenter=l_sifprine.vcenter", "w_sifprine.left=l_sifprine.right+30", "l_ozprine.top=l_sifprine.bottom+12", "l_ozprine.left=l_sifprine.left", "w_ozprine.vcenter=l_ozprine.vcenter", "w_ozprine.left=l_ozprine.right+20", "l_opisprine.top=l_ozprine.bottom+12", "l_opisprine.left=l_ozprine.left", "opisprine_pane.top=l_opisprine.bottom", "opisprine_pane.left=l_opisprine.left+50",

                // poruka
                "por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",

                // buttoni OK, Cancel, Izlaz
                "wok.bottom=form.bottom-8", "wok.right=wcancel.left-4", "wcancel.bottom=wok.bottom", "wcancel.top=wok.top", "wcancel.right=form.hcenter-2", "wizlaz.bottom=wok.bottom", "wizlaz.top=wok.top", "wizlaz.left=wcancel.right+4", "whelp.bottom=wok.bottom", "whelp.top=wok.top", "whelp.left=wizlaz.right+4" };

        XmFormLayout mfm = new XmFormLayout(constraints);
        // true would draw frames around the components.
        mfm.setDebug(false); // crta okvir oko komponenti !
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(300, 300));

        // grupiranje panelu i LAYOUT virtualnog forma (bez ovoga ne prikazuje
        // nista, tj. LAYOUT menadzer je prazan)
        textControlsPane.add("l_sifprine", l_sifprine);
        textControlsPane.add("w_sifprine", w_sifprine);
        textControlsPane.add("l_ozprine", l_ozprine);
        textControlsPane.add("w_ozprine", w_ozprine);
        textControlsPane.add("l_opisprine", l_opisprine);
        textControlsPane.add("opisprine_pane", opisprine_pane);
        textControlsPane.add("por", por);

        // dugmad
        textControlsPane.add("wcancel", wcancel);
        textControlsPane.add("wizlaz", wizlaz);
        textControlsPane.add("whelp", whelp);
        textControlsPane.add("wok", wok);

        setContentPane(textControlsPane);

    } // _________________________________________________constructor

    // private methods
    private boolean clear_data() {
        // Resets the fields to the same starting values the constructor sets; the return value is
        // always true and the OK path ignores it.
        w_sifprine.setValue(new Integer(0));
        w_ozprine.setValue(new String());
        w_opisprine.setText(new String(" "));
        w_sifprine.requestFocusInWindow();
        return true;
    } // _________________________________________________method
      // clear_data()

    private boolean ctrl_flds() {
        // Checks run in a fixed order (code empty, code longer than two, code zero, mark longer
        // than two, mark empty). The first failure focuses its field, shows the message and
        // returns false. For example, "123" fails on length 3, "0" fails the zero check, and "99"
        // passes to the mark checks.
        if (w_sifprine.getText().trim().length() == 0) {
            w_sifprine.requestFocus();
            poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
            return false;
        } else if (w_sifprine.getText().trim().length() > 2) {
            w_sifprine.requestFocus();
            poruka.setText(Fun.Convert("Šifra ne može biti duža od 2 mjesta ! "));
            return false;
        } else if (Integer.parseInt(w_sifprine.getText().trim()) == 0) {
            w_sifprine.requestFocus();
            poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
            return false;
        } else if (w_ozprine.getText().trim().length() > 2) {
            w_ozprine.requestFocus();
            poruka.setText(Fun.Convert("Oznakaa ne može biti duža od 2 mjesta ! "));
            return false;
        } else if (w_ozprine.getText().trim().length() == 0) {
            w_ozprine.requestFocus();
            poruka.setText(Fun.Convert("Unos oznake je obavezan ! "));
            return false;
        }
        return true;
    } // _________________________________________________method
      // ctrl_flds()

    private boolean ins_data() {
        try {
            // The insert is prepared before the duplicate check; both statements are closed on the
            // duplicate path and on the success path.
            PreparedStatement stmt = con.prepareStatement("insert into tprinepo ( " + " sifprine" + ", ozprine" + ", opisprine" + " ) values (?,?,?)");
            // Selects by the code field's text; any returned row means the code is already taken.
            String sql = "select * from tprinepo where " + "   sifprine" + "   = " + w_sifprine.getText();
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            poruka.setForeground(Color.green.darker());
            // On a duplicate, the error sound plays, a red message is shown and nothing is
            // inserted; the OK handler still commits, which writes nothing.
            if (rs.next()) {
                stmt.close();
                stmt_read.close();
                Fun.ErrSound();
                poruka.setForeground(Color.red);
                poruka.setText("Šifra već postoji!");
                return false;
            }
            // Column 1 gets the code as an int; columns 2 and 3 get the trimmed mark and
            // description through Fun.safeSetString with limits 2 and 1000.
            stmt.setInt(1, Integer.parseInt(w_sifprine.getText()));
            Fun.safeSetString(stmt, 2, w_ozprine.getText().trim(), 2);
            Fun.safeSetString(stmt, 3, w_opisprine.getText().trim(), 1000);
            stmt.executeUpdate();
            stmt.close();
            stmt_read.close();
            // After a successful insert the form is cleared for the next entry and the success
            // message stays green.
            clear_data();
            poruka.setText("Podaci dodani");
            return true;
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            // Any error rolls back here, plays the error sound and shows the exception text in
            // red; the OK handler then commits an empty transaction.
            try {
                con.rollback();
            } catch (Exception e1) {
            }
            Fun.ErrSound();
            poruka.setForeground(Color.red);
            poruka.setText(sqle.getLocalizedMessage());
            return false;
        }
    } // _________________________________________________method
      // ins_data()

    public static void main(String args[], Od02p11 prnt) {
        // Because of the extra parent parameter this is not the JVM launch signature; callers
        // invoke it directly to build and show the window.
        Od02p11_1 frm = new Od02p11_1(args, prnt);
        frm.setVisible(true);
    } // _________________________________________________method main()

}
