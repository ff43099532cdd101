/*
 * A search dialog that takes seven context values from its caller, loads directory and database
 * settings from IniXml, and opens its own JDBC connection. The user types a search text. On OK the
 * dialog writes a SQL condition into the parent Ma02p04's sql_where and calls parent.pomrefresh(),
 * then closes the connection and disposes itself. Izlaz and the window's close box share one
 * closing handler, which closes the connection and disposes. The help button passes a PDF path to
 * Fun.run.
 */
package hr.obradex.ma.ma02p04;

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


/**
 * Holds the settings and the connection for the dialog's lifetime; frame and parent let the
 * anonymous listeners reach this window and the calling Ma02p04.
 */
public class Ma02p04_2 extends MyJFrame {

    public String w_prghelp = "Ma02p04_2";
    public String helpDirectory = "";
    public String databaseDirectory = "";
    public String sNameOfPdf = ""; // Naziv pdf datoteke
    public String acrobatpath = ""; // Pristupna putanja Acrobat reader-a
    public String pdfDirectory = ""; // Pristupna putanja do pdf direktorija postava uredjuje se u ini.xml

    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";

    public Connection con;

    /**
     * Defaults of "0" stay only until the constructor overwrites them from args positions 0 to 6.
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


    Ma02p04_2 frame;
    Ma02p04 parent;

    /**
     * args must hold at least seven elements or the copies below throw
     * ArrayIndexOutOfBoundsException; prnt is used only when OK is pressed.
     */
    public Ma02p04_2(String [] args, Ma02p04 prnt) throws ParseException
    {	super.setTitle("Traženje narudžbe");
        this.setSize(450, 150);

        frame = this;
        parent = prnt;
        Fun.center(this);

        p_poduzece      = args[0];
        p_nivo          = args[1];
        p_skladiste     = args[2];
        p_trgovina      = args[3];
        p_godina        = args[4];
        p_status        = args[5];
        p_operater      = args[6];
        // A failure here is only printed and construction continues, so the reads below use
        // whatever IniXml.opcije then holds.
        try {
            IniXml.IniXml();
        } catch(Exception ep)
        {	ep.printStackTrace();
        }
        helpDirectory   = IniXml.opcije.get("helpDirectory", "undef");
        databaseDirectory  = IniXml.opcije.get("databaseDirectory", "undef");
        pdfDirectory       = IniXml.opcije.get("pdfDirectory", "undef");
        acrobatpath     = IniXml.opcije.get("acrobatpath", "undef");

        dbDriver     = IniXml.opcije.get("dbDriver", "undef");
        dbUrl        = IniXml.opcije.get("dbUrl", "undef");
        dbUser       = IniXml.opcije.get("dbUser", "undef");
        dbPassword   = IniXml.opcije.get("dbPassword", "undef");

        // If loading the driver or connecting fails, con stays null and the exception is only
        // printed; the later con.close() calls then throw inside their own catch blocks, which
        // print it.
        try {
            String databaseDriverName = dbDriver;
            java.lang.Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        }
        catch (Exception sqle) {     // catch the exceptions
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        // Runs for the close box and for Izlaz, so both paths release the connection before
        // disposing.
        this.addWindowListener (new WindowAdapter(){
            public void windowClosing(WindowEvent e){
                try {
                    con.close();
                }
                catch (Exception sqle) {     // catch the exceptions
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
                dispose();
            }});

        // Fifty '*' mask characters each accept any character, which limits the search text to 50
        // characters.
        MaskFormatter       f_naziv = new MaskFormatter("**************************************************");

        w_opis = new JFormattedTextField(f_naziv);
        w_opis.setValue(new String(""));
        JLabel l_opis = new JLabel(Fun.Convert("Naziv"));     l_opis.setLabelFor(w_opis);
        w_opis.setToolTipText("Broj narudžbe, ponude, šifra partnera ili naziv");
        w_opis.setColumns(40);
        w_opis.requestFocus();

        // A single space rather than an empty string keeps the label's height, and OK resets it to
        // a space as well.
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

                // Blank or all-space input sets sql_where to a single space, so the parent's query
                // gets no extra condition.
                if (w_opis.getText().trim().compareTo("")==0) {
                    parent.sql_where = " ";
                } else {
                    // single quotes are doubled so the search text stays inside the SQL literal
                    parent.sql_where = " and to_char(t1.bronar,'000000') || ' ' ||  UPPER(t1.brpon) || ' ' ||  to_char(t1.sifpart,'000000') || ' ' || UPPER(t2.nazpart1) like '%" +
                            w_opis.getText().toUpperCase().trim().replace("'", "''") +
                            "%'";
                }
                // sql_where must be set before pomrefresh so the refresh uses the new filter.
                // dispose() does not fire windowClosing, so this path closes con itself.
                parent.pomrefresh();
                frame.setVisible(false);
                try {
                    con.close();
                }
                catch (Exception sqle) {     // catch the exceptions
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
                frame.dispose();

            }
        } ) ;

        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Sending WINDOW_CLOSING reuses the window listener instead of repeating its
                // cleanup.
                frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
            }
        } ) ;

        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event)
            {
                // Builds, for example, helpDirectory + "/Ma02p04_2.pdf" as the single argument for
                // Fun.run.
                String ppp[] = {helpDirectory +"/"+ w_prghelp+".pdf"};
                try {
                    Fun.run(ppp);
                } catch(Exception e)
                {   e.printStackTrace();
                }
            }
        });
        JPanel por = new JPanel();
        // GridLayout makes the message label fill the panel's width, so centered text stays
        // centered.
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(590,20));

        // Each constraint names components by the keys used in the add calls below, so the names
        // must match. The field sits 20 pixels below the form's top. The OK button ends 20 pixels
        // left of center, 8 pixels above the bottom. Izlaz and help follow it 4 pixels apart.
        String [] constraints = {
                "l_opis.top=form.top+20", "l_opis.left=form.left+60",
                "w_opis.top=l_opis.top", "w_opis.left=l_opis.right+20",
                "w_opis.right=form.right-20",
                "por.bottom=wcancel.top-4",
                "por.hcenter=form.hcenter",
                "wok.bottom=form.bottom-8",  "wok.right=form.hcenter-20",
                "wcancel.bottom=wok.bottom", "wcancel.top=wok.top", "wcancel.left=wok.right+4",
                "whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top", "whelp.left=wcancel.right+4"


        };

        XmFormLayout mfm = new XmFormLayout(constraints);

        mfm.setDebug(false);

        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(300,300));

        textControlsPane.add("l_opis", l_opis );
        textControlsPane.add("w_opis", w_opis );

        textControlsPane.add("por", por );

        textControlsPane.add("wcancel", wcancel );

        textControlsPane.add("whelp", whelp );
        textControlsPane.add("wok", wok );


        setContentPane(textControlsPane);

    }

    /**
     * The extra Ma02p04 parameter means the JVM cannot use this as a program entry point; callers
     * invoke it directly to build the dialog and show it.
     */
    public static void main(String args[], Ma02p04 prnt) throws ParseException {
        Ma02p04_2 fr = new Ma02p04_2(args, prnt);
        fr.setVisible(true);
    }
}
