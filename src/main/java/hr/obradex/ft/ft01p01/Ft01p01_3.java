/*
 * Shows a read-only window for one row of table f_tsprave and deletes that row after the user
 * confirms. The constructor reads the caller's arguments, loads options and a connection through
 * IniXml, and queries the row to fill three non-editable fields. It then wires the buttons and
 * lays them out. On OK, ctrl_flds validates the fields, then ins_data runs the delete inside a
 * manual transaction that the handler commits or rolls back. Both OK and window closing call the
 * parent's pomrefresh. The handlers share con, p_poduzece, the poruka status label and werrmsg.
 */
package hr.obradex.ft.ft01p01;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Ft01p01_3 extends MyJFrame {

    private static final long serialVersionUID = 1L;
    /**
     * Base name of the help PDF, so whelp opens helpDirectory + "/Ft01p01_3.pdf".
     */
    public String w_prghelp = "Ft01p01_3";
    public String helpDirectory = "";
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    public Connection con;
    /**
     * The p_ fields are filled from args positions 0 to 7; in this class only p_poduzece and
     * p_sifsp reach the SQL.
     */
    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";
    /**
     * Stays 0 when args[7] is absent or not a number, since the parse error is swallowed.
     */
    public int p_sifsp = 0;
    JLabel poruka;
    Ft01p01 parent;
    Ft01p01_3 frame;
    /**
     * Set by ins_data when the delete throws; the OK handler rethrows it as the exception message,
     * and that message is shown after rollback.
     */
    String werrmsg = "";
    JFormattedTextField w_sifnap;
    JFormattedTextField w_opis;
    JFormattedTextField w_status;

    /**
     * args needs at least seven entries, because args[0] to args[6] are read outside any try. With
     * exactly seven, reading args[7] throws inside the try, so p_sifsp stays 0.
     */
    public Ft01p01_3(String args[], Ft01p01 prnt) {
        super.setTitle("Brisanje sprava-usluga za terminski plan");
        frame = this;
        parent = prnt;

        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];
        try {
            // Trims before parsing, so " 42" gives 42, while "abc" leaves 0.
            p_sifsp = Integer.parseInt(args[7].trim());
        } catch (Exception e) {
        }

        try {
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }

        //snimi direktorije i ostale parametre
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

        // The same connection serves the read below, the OK handler and ins_data.
        con = IniXml.getConnection();

        // Refreshes the parent when this window closes, including when the Izlaz button dispatches
        // WINDOW_CLOSING; any error from pomrefresh is ignored.
        addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent e) {
                try {
                    parent.pomrefresh();
                } catch (Exception ee) {
                }
            }
        });

        setSize(550, 200);
        Fun.center(this);

        MaskFormatter f_opis = null;
        // No grouping and at least one digit, so 42 shows as "42" and 0 as "0"; ctrl_flds relies
        // on this plain digit text.
        DecimalFormat f_sifnap = new DecimalFormat("#####0");
        DecimalFormat f_status = new DecimalFormat("0");
        try {
            // Sixty '*' positions, where '*' accepts any character, so the description holds at
            // most 60 characters; if the mask fails to parse, f_opis stays null.
            f_opis = new MaskFormatter("************************************************************");
        } catch (ParseException ex) {
        }
        w_sifnap = new JFormattedTextField(f_sifnap);
        w_opis = new JFormattedTextField(f_opis);
        w_status = new JFormattedTextField(f_status);
        // The code's displayed text, not p_sifsp itself, is what the query, ctrl_flds and the
        // delete all bind.
        w_sifnap.setValue(new Integer(p_sifsp));
        w_opis.setValue(new String());
        w_status.setValue(new Integer(0));
        w_sifnap.setHorizontalAlignment(SwingConstants.RIGHT);
        w_status.setHorizontalAlignment(SwingConstants.RIGHT);
        JLabel l_sifnap = new JLabel("Šifra sprave-usluge");
        JLabel l_opis = new JLabel("Opis");
        JLabel l_status = new JLabel("Status");
        l_sifnap.setLabelFor(w_sifnap);
        l_opis.setLabelFor(w_opis);

        w_sifnap.setToolTipText("Šifra sprave-usluge");
        w_opis.setToolTipText("Opis");
        w_status.setToolTipText("1-Aktivan 2-Neaktivan");
        w_sifnap.setColumns(6);
        w_opis.setColumns(30);
        w_status.setColumns(1);
        // All fields are read-only, so the window can only confirm the deletion of the loaded row.
        w_sifnap.setEditable(false);
        w_opis.setEditable(false);
        w_status.setEditable(false);

        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(java.awt.Color.green.darker());
        try {
            // Both keys are bound as strings, for example "1" and "42" for company 1 and code 42.
            String sql = "select  poduzece   ,  sifsp      ,  naziv      ,  status        from  f_tsprave  "
                    + "where poduzece = ? and   sifsp    = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, p_poduzece);
            stmt_read.setString(2, w_sifnap.getText().trim());
            ResultSet rs = stmt_read.executeQuery();
            // When no row matches, the description keeps its blank mask text. ctrl_flds then
            // rejects OK, because the trimmed text is empty.
            if (rs.next()) {
                w_opis.setValue(Fun.myGetString(rs, "naziv"));
                w_status.setValue(new Integer(Fun.myGetInt(rs, "status")));
            } else {
                poruka.setForeground(java.awt.Color.red);
                poruka.setText(Fun.Convert("Podaci misteriozno nestali sprava= " + w_sifnap.getText().trim() + " ne postoji !"));
            }
            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return;
        }

        JPanel textControlsPane = new JPanel();
        JButton wok = new JButton("OK");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        wizlaz.setMnemonic(KeyEvent.VK_I);
        whelp.setMnemonic(KeyEvent.VK_H);
        // Order matters here. The message is cleared, the fields are validated, and autocommit is
        // turned off so the delete becomes part of a transaction that is committed or rolled back
        // as a unit. A false result from ins_data is turned into an exception so that it reaches
        // the rollback branch.
        wok.addActionListener(new ActionListener() {

            public void actionPerformed(final ActionEvent e) {
                poruka.setText(" ");
                if (ctrl_flds()) {
                    try {
                        con.setAutoCommit(false);
                        if (!ins_data()) {
                            throw new Exception(werrmsg);
                        }
                        con.commit();
                    } catch (Exception sqle) {
                        try {
                            con.rollback();
                            con.setAutoCommit(true);
                            System.out.println("rollback");
                            Fun.ErrDialog(null, sqle.getLocalizedMessage());
                        } catch (Exception e2) {
                        }
                    }
                    // Restores autocommit after the commit path too; the catch branch has already
                    // done this after its rollback.
                    try {
                        con.setAutoCommit(true);
                    } catch (Exception e2) {
                    }
                    try {
                        parent.pomrefresh();
                    } catch (Exception ee) {
                    }
                    // Reached after any attempt that passed validation, whether it succeeded,
                    // failed or was declined, so OK cannot be pressed again in this window.
                    wok.setEnabled(false);
                }
            }
        });
        wcancel.addActionListener(new ActionListener() {

            public void actionPerformed(final ActionEvent e) {
            }
        });
        wizlaz.addActionListener(new ActionListener() {

            public void actionPerformed(final ActionEvent e) {
                // Deferred to the event queue; the frame is hidden, then WINDOW_CLOSING is sent so
                // the listener above still refreshes the parent.
                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {
                        frame.setVisible(false); //you can't see me!
                        frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
                    }
                });
            }
        });
        whelp.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // With helpDirectory "/help", for example, this becomes "/help/Ft01p01_3.pdf",
                // passed to Fun.run as a one-element array.
                String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};

                try {
                    Fun.run(ppp);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        //Prostor za statusne poruke
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);

        por.setPreferredSize(new Dimension(590, 20));
        // Each rule ties one edge of a named component to an edge of another with a pixel offset.
        // The labels stack 12 px apart, and each field sits vertically centred on its label.
        // wcancel's right edge is 2 px left of the form centre, wok sits 4 px to its left, and
        // wizlaz and whelp follow to its right. The status panel sits 4 px above the buttons.
        String[] constraints = {
            "l_sifnap.top=form.top+20",
            "l_sifnap.left=form.left+20",
            "w_sifnap.vcenter=l_sifnap.vcenter",
            "w_sifnap.left=l_sifnap.right+30",
            "l_opis.top=l_sifnap.bottom+12",
            "l_opis.left=l_sifnap.left",
            "w_opis.vcenter=l_opis.vcenter",
            "w_opis.left=w_sifnap.left",
            "l_status.top=l_opis.bottom+12",
            "l_status.left=l_opis.left",
            "w_status.vcenter=l_status.vcenter",
            "w_status.left=w_opis.left",
            
            "por.bottom=wcancel.top-4",
            "por.hcenter=form.hcenter",
            
            "wok.bottom=form.bottom-8",
            "wok.right=wcancel.left-4",
            "wcancel.bottom=wok.bottom",
            "wcancel.top=wok.top",
            "wcancel.right=form.hcenter-2",
            "wizlaz.bottom=wok.bottom",
            "wizlaz.top=wok.top",
            "wizlaz.left=wcancel.right+4",
            "whelp.bottom=wok.bottom",
            "whelp.top=wok.top",
            "whelp.left=wizlaz.right+4"
        };
        XmFormLayout mfm = new XmFormLayout(constraints);

        //set a debug flag
        mfm.setDebug(false);
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(300, 300));
        // The names given to add must match those used in the constraint strings, or the layout
        // cannot place the component.
        textControlsPane.add("l_sifnap", l_sifnap);
        textControlsPane.add("w_sifnap", w_sifnap);
        textControlsPane.add("l_opis", l_opis);
        textControlsPane.add("w_opis", w_opis);
        textControlsPane.add("l_status", l_status);
        textControlsPane.add("w_status", w_status);

        textControlsPane.add("por", por);
        textControlsPane.add("wcancel", wcancel);
        textControlsPane.add("wizlaz", wizlaz);
        textControlsPane.add("whelp", whelp);
        textControlsPane.add("wok", wok);
        setContentPane(textControlsPane);
    }

    /**
     * Checks run in order and stop at the first failure, focusing the field and showing a message.
     * The length checks come before parseInt, so it only sees one to six formatted digits. A code
     * of "0" passes both length checks but is rejected by the third check.
     */
    private boolean ctrl_flds() {
        if (w_sifnap.getText().trim().length() == 0) {
            w_sifnap.requestFocus();
            poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
            return false;
        }
        if (w_sifnap.getText().trim().length() > 6) {
            w_sifnap.requestFocus();
            poruka.setText(Fun.Convert("Šifra ne može biti duža od 6 mjesta ! "));
            return false;
        }
        if (Integer.parseInt(w_sifnap.getText().trim()) == 0) {
            w_sifnap.requestFocus();
            poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
            return false;
        }
        if (w_opis.getText().trim().length() == 0) {
            w_opis.requestFocus();
            poruka.setText("Unos naziva naziva je obavezan ! ");
            return false;
        }
        return true;
    }

    /**
     * Returns false only when an exception occurs, storing its message in werrmsg. If the user
     * declines the confirmation, nothing is deleted and it still returns true, so the caller
     * commits an empty transaction.
     */
    private boolean ins_data() {
        try {
            if (Fun.DaNeDialog(frame, "Želite li stvarno brisati podatke ??")) {
                PreparedStatement stmt = con.prepareStatement("delete from f_tsprave   where poduzece = ? and   sifsp    = ?");
                stmt.setString(1, p_poduzece);
                stmt.setString(2, w_sifnap.getText().trim());
                // The message is set once the statement completes; the commit itself happens in
                // the OK handler.
                stmt.executeUpdate();
                stmt.close();
                poruka.setText("Podaci brisani");
            }
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            werrmsg = sqle.getLocalizedMessage();
            return false;
        }
        return true;
    }

    /**
     * Takes the parent alongside the arguments, builds the frame and shows it.
     */
    public static void main(String args[], Ft01p01 prnt) {
        Ft01p01_3 frm = new Ft01p01_3(args, prnt);
        frm.setVisible(true);
    }
}
