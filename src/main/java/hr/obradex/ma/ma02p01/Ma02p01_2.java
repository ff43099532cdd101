/*
 * A search dialog that asks for one free-text term and turns it into an SQL filter for the calling
 * Ma02p01 window. The constructor copies seven positional arguments into fields, loads settings
 * through IniXml, opens a JDBC connection and builds the form. OK stores the filter in the
 * parent's sql_where and calls its pomrefresh before closing. OK and Izlaz both close by sending a
 * window-closing event, whose listener closes the connection and disposes the frame. The help
 * button opens a PDF named after w_prghelp.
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
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Ma02p01_2 extends MyJFrame {

    public String w_prghelp = "Ma02p01_2";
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
     * These defaults are always replaced from args in the constructor.
     */
    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";

    JLabel poruka;
    public String werrmsg = "";
    public JFormattedTextField w_opis;
    /**
     * Self reference used inside the anonymous listeners, where this would mean the listener.
     */
    Ma02p01_2 frame;
    /**
     * Target window whose sql_where is written and whose pomrefresh is called on OK.
     */
    Ma02p01 parent;

    public Ma02p01_2(String[] args, Ma02p01 prnt) throws ParseException {

        super.setTitle(Fun.Convert("Tra`enje primke"));
        setSize(450, 150);

        // zapamti gdje si
        frame = this;
        parent = prnt;

        // position middle
        Fun.center(this);

        // args needs at least seven elements in this order, or an ArrayIndexOutOfBoundsException
        // stops construction.
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];
        try {
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }

        // A key missing from the settings yields the literal "N/A" rather than null.
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");

        // spoji se na bazu
        try {
            String databaseDriverName = dbDriver;
            // The driver class is loaded by name before connecting; with "N/A" or a bad URL the
            // exception is only printed and con stays null.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        this.addWindowListener(new java.awt.event.WindowAdapter() {

            // If the connection was never opened, con.close throws, the exception is caught and
            // printed, and dispose still runs.
            public void windowClosing(WindowEvent e) {
                try {
                    con.close();
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
                dispose();
            }
        });

        // Each '*' in the mask accepts any one character, so the mask length caps the input
        // length.
        MaskFormatter f_naziv = new MaskFormatter("**************************************************");
        w_opis = new JFormattedTextField(f_naziv);
        w_opis.setValue(new String(""));
        JLabel l_opis = new JLabel(Fun.Convert("Naziv"));
        l_opis.setLabelFor(w_opis);
        w_opis.setToolTipText("Broj primke, dostavnice, šifra partnera ili naziv");
        w_opis.setColumns(40);
        w_opis.requestFocus();

        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.green.darker());

        JPanel textControlsPane = new JPanel();
        JButton wok = new JButton("OK");
        JButton wcancel = new JButton(Fun.Convert("Izlaz"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_I);
        whelp.setMnemonic(KeyEvent.VK_H);

        wok.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                poruka.setText(" ");

                // Unfilled mask positions read back as placeholder characters, which is why the
                // text is trimmed before the empty check.
                if (w_opis.getText().trim().compareTo("") == 0) {
                    // A blank clause adds no condition, so the parent's query is not narrowed by
                    // this dialog.
                    parent.sql_where = " ";
                } else {
                    // apostrofi se udvostručuju da unos ne može zatvoriti SQL literal
                    parent.sql_where = " and to_char(t1.bropri,'000000') " + "|| ' ' " + "||  UPPER(t1.brdost) " + "|| ' ' " + "||  to_char(t1.sifpart,'000000') " + "|| ' ' " + "|| UPPER(t2.nazpart1) like '%" + w_opis.getText().toUpperCase().trim().replace("'", "''") + "%'";
                }
                // The refresh runs before closing so the parent reads the new sql_where while this
                // dialog still exists.
                parent.pomrefresh();
                frame.setVisible(false);
                // Dispatching the closing event runs the window listener, which closes the
                // connection and disposes the frame.
                frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
            }
        });

        wcancel.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
            }
        });

        whelp.addActionListener(
                new ActionListener() {

                    public void actionPerformed(ActionEvent event) {
                        // Produces helpDirectory + "/Ma02p01_2.pdf"; with a missing setting the
                        // path starts with "N/A".
                        String ppp[] = {helpDirectory + "/" + w_prghelp + ".pdf"};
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

        // Components are named by the keys passed to add below, so renaming one means changing
        // both the constraint and the add call.
        final String[] constraints =
                {
                    "l_opis.top=form.top+20", "l_opis.left=form.left+60",
                    "w_opis.top=l_opis.top", "w_opis.left=l_opis.right+20", "w_opis.right=form.right-20",
                    "por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",
                    "wok.bottom=form.bottom-8", "wok.right=form.hcenter-20",
                    "wcancel.bottom=wok.bottom", "wcancel.top=wok.top", "wcancel.left=wok.right+4",
                    "whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top", "whelp.left=wcancel.right+4"
                };

        XmFormLayout mfm = new XmFormLayout(constraints);
        // Debug Info
        mfm.setDebug(false);
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(300, 300));

        // add the JComponent for each constraint specified above
        textControlsPane.add("l_opis", l_opis);
        textControlsPane.add("w_opis", w_opis);
        textControlsPane.add("por", por);
        textControlsPane.add("wcancel", wcancel);
        textControlsPane.add("whelp", whelp);
        textControlsPane.add("wok", wok);

        //Put everything together.
        setContentPane(textControlsPane);
    }

    /**
     * Not a JVM entry point because of the second parameter; callers use it to build and show the
     * dialog in one call.
     */
    public static void main(String[] args,Ma02p01 parent) throws ParseException {
        Ma02p01_2 fr = new Ma02p01_2(args,parent);
        fr.setVisible(true);
    }
}
