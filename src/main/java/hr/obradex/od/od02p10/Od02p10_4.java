/*
 * Opens a small search window that turns one typed value into an SQL WHERE clause for the calling
 * Od02p10 window. The constructor copies the seven args into the p_ fields, loads settings through
 * IniXml, opens its own JDBC connection and lays out the label, masked text field, message line
 * and three buttons with XmFormLayout. OK builds the clause, assigns it to parent.sql_where, calls
 * parent.pomrefresh(), then closes the connection and disposes the frame. Izlaz routes through the
 * window-closing listener, which also closes the connection.
 */
package hr.obradex.od.od02p10;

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
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Od02p10_4 extends MyJFrame {

    // ============================== properties ===============================

    public String w_prghelp = "Od02p10_4"; // za help - mora biti isto ime kao i
                                           // .java
    public String helpDirectory = ""; // dodaci iz iniks fajla
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";

    /**
     * Opened in the constructor and closed either by the OK handler or by the windowClosing
     * listener; it stays null if the driver or connection fails.
     */
    public Connection con;

    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";

    /**
     * Message line under the field; the OK handler blanks it at the start of every search.
     */
    JLabel poruka;
    public String werrmsg = "";

    // args - 0 poduzece
    // 1 nivo
    // 2 skladiste
    // 3 trgovina
    // 4 godina
    // 5 status
    // 6 operater
    public JFormattedTextField w_nazivpri;

    /**
     * Lets the anonymous listeners reach this window, since this inside them means the listener
     * object.
     */
    Od02p10_4 frame; // nuzzno zbog windowCloseinga
    /**
     * Receives the built clause in its sql_where field and is asked to refresh through
     * pomrefresh().
     */
    Od02p10 parent; // pozivni program

    // ====== constructor =====================================
    public Od02p10_4(String[] args, Od02p10 prnt) throws ParseException {
        super.setTitle(Fun.Convert("Tra\u017eenje po nazivu"));

        setSize(450, 150);
        frame = this;
        this.parent = prnt;
        Fun.center(this); // na sredinu ekrana

        // =============================== inicijalizacija iz xml fajla---
        // iniks
        p_poduzece = args[0];
        // args must hold at least seven entries (indexes 0 to 6) or these reads throw
        // ArrayIndexOutOfBoundsException before the window is built.
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];
        // A failed settings load is only printed, so the reads below still run and each key falls
        // back to N/A.
        try {
            IniXml.IniXml();
        } // iniks nije definiran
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
        // ======= connect to database in constructor
        try {
            String databaseDriverName = dbDriver; // read from ini xml file
            // The driver class is loaded by name from the settings; any failure here is printed
            // and leaves con null.
            Class.forName(databaseDriverName).newInstance();

            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // Closes the connection when the window is closing, which is also how the Izlaz button
        // exits.
        addWindowListener(new WindowAdapter() {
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
        // =============================== main program
        // ================================
        MaskFormatter f_naziv = new MaskFormatter("**************************************************");
        // The mask accepts any 50 characters, and unused positions are padded, which is why every
        // read of the text below trims it first.
        w_nazivpri = new JFormattedTextField(f_naziv);

        w_nazivpri.setValue(new String(""));
        JLabel l_nazivpri = new JLabel(Fun.Convert("Naziv"));
        l_nazivpri.setLabelFor(w_nazivpri);
        w_nazivpri.setToolTipText(Fun.Convert("Naziv primitka"));
        w_nazivpri.setColumns(20);
        w_nazivpri.requestFocus();

        this.poruka = new JLabel(" ");
        this.poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.green.darker());

        JPanel textControlsPane = new JPanel();

        JButton wok = new JButton("OK");
        JButton wcancel = new JButton(Fun.Convert("Izlaz"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_I);
        whelp.setMnemonic(KeyEvent.VK_H);

        // dodavanje actionListenera
        wok.addActionListener(new ActionListener() {
            // Three cases: exactly 0 clears the filter, a non-zero integer filters by sifpri,
            // anything else is a case-insensitive substring match on nazivpri.
            public void actionPerformed(ActionEvent e) {
                String tmp_where;
                String w_where;
                poruka.setText(" ");
                // Stays 0 when the text is not an integer, which sends it to the name search; for
                // example 00 passes the first test, parses to 0 and becomes like '%00%'.
                int sifv = 0;
                if (w_nazivpri.getText().trim().compareTo("0") == 0) // ZA 0 -
                                                                     // vrati
                                                                     // sve
                {
                    w_where = " ";
                } else {
                    // test je li u w_nazivpri int ili char
                    try {
                        // A negative number such as -5 also parses and gives where sifpri = -5.
                        sifv = Integer.parseInt(w_nazivpri.getText().trim());
                    } catch (Exception ee) {
                        ; // nije cijeli broj - trazi se po nazivu
                    }
                    if (sifv != 0) // dosao je int pa trazenje po sifri
                    {
                        w_where = " where sifpri = " + sifv;
                    } else {
                        // Single quotes are doubled so a quote typed in the name stays inside the
                        // SQL literal; for example O'R becomes like '%O''R%'.
                        tmp_where = " where  UPPER(nazivpri) like '%"
                                + w_nazivpri.getText().toUpperCase().trim().replace("'", "''") + "%'";
                        w_where = tmp_where;
                    }
                }

                // The clause must be stored before pomrefresh() is called, so the refresh runs
                // with the new value.
                parent.sql_where = w_where;

                parent.pomrefresh();

                // OK closes the connection here directly because dispose() below does not send a
                // window-closing event, so the listener will not close it.
                try {
                    con.close();
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
                frame.setVisible(false);
                frame.dispose();

            }
        });

        // dodavanje actionListenera
        wcancel.addActionListener(new java.awt.event.ActionListener() {
            // kada udroci u event on poziva obradora dogadjaja - handler
            // = metoda actionPerformed
            public void actionPerformed(ActionEvent e) {
                // Sends a closing event instead of closing the connection here, so the
                // windowClosing listener does the cleanup for both exits.
                frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
            }
        });

        // dodavanje actionListenera
        whelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // The help file is found by name; with helpDirectory set to help the path becomes
                // help/Od02p10_4.pdf.
                String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
                try {
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(590, 20));

        // Each constraint refers to components by the names passed to add() below, so renaming a
        // component means changing both places.
        String formset[] = { "l_nazivpri.top=form.top+20", "l_nazivpri.left=form.left+60",
                "w_nazivpri.top=l_nazivpri.top", "w_nazivpri.left=l_nazivpri.right+20", "w_nazivpri.right=form.right-20",
                "por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",

                "wok.bottom=form.bottom-8", "wok.right=form.hcenter-20",

                "wcancel.bottom=wok.bottom", "wcancel.top=wok.top", "wcancel.left=wok.right+4",

                "whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top", "whelp.left=wcancel.right+4"

        };

        XmFormLayout mfm = new XmFormLayout(formset);
        mfm.setDebug(false);
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(300, 300));
        textControlsPane.add("l_nazivpri", l_nazivpri);
        textControlsPane.add("w_nazivpri", w_nazivpri);
        textControlsPane.add("por", por);

        textControlsPane.add("wcancel", wcancel);
        textControlsPane.add("whelp", whelp);
        textControlsPane.add("wok", wok);

        // Put everything together.
        setContentPane(textControlsPane);
    }

    // ================= main =============================================
    public static void main(String[] args, Od02p10 prnt) throws ParseException {
        // Its two parameters mean the JVM cannot use it as a program entry point; callers use it
        // to build and show the window in one call.
        Od02p10_4 fr = new Od02p10_4(args, prnt);
        fr.setVisible(true);

    }

}
