/*
 * Shows a read-only Swing window for one row of table tvrbla and deletes that row when OK is
 * pressed. The row is selected by w_poduzece, w_trgovina and the key in args[7]. main fills the
 * static fields from args[0] to args[6], reads settings via IniXml and opens the shared connection
 * con before building the frame, since the constructor reads the row's nazivbl through con. OK
 * runs ctrl_dok, then del_dok, then Bl02p01.pomrefresh, and closing the window closes con.
 */
package hr.obradex.bl.bl02p01;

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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The configuration, context fields and connection are static and shared JVM-wide, and main
 * assigns them before constructing the frame.
 */
public class  Bl02p01_3 extends MyJFrame implements ActionListener {
    private NumberFormat	cijeli_brojevi;
    public static String    w_prghelp = "Bl02p01_3";
    public static 	String	helpDirectory="";
    public static 	String	databaseDirectory="";
    public static 	String	sNameOfPdf="";
    public static 	String	acrobatpath="";
    public static 	String	pdfDirectory="";
    public static 	String	dbDriver="";
    public static 	String	dbUrl="";
    public static 	String	dbUser="";
    public static 	String	dbPassword="";

    /**
     * Assigned in main, used by the constructor's read and by del_dok, and closed by the window
     * listener.
     */
    public static	Connection con;

    /**
     * Only w_poduzece and w_trgovina reach the SQL, as poduzece and oj; the "0" defaults hold only
     * until main overwrites them.
     */
    public static  String  w_poduzece="0";
    public static  String  w_nivo="0";
    public static  String  w_skladiste="0";
    public static  String  w_trgovina="0";
    public static  String  w_godina="0";
    public static  String  w_status="0";
    public static  String  w_operater="";

    protected JLabel 	        poruka;
    public	  String    	werrmsg = "";

    public  JFormattedTextField  w_sifdok;
    public  JFormattedTextField  w_nazdok;
    public  JFormattedTextField  w_oj;

    /**
     * Requires args[7] to exist and parse as an int; a missing or non-numeric value throws before
     * the window is assembled.
     */
    public Bl02p01_3(String[] args) {
        super.setTitle(Fun.Convert("Brisanje blagajni"));
        setSize(550,200);
        Fun.center(this);

        cijeli_brojevi = NumberFormat.getIntegerInstance();
        // With grouping off, 1234 displays as "1234" rather than "1,234", so ctrl_dok's
        // four-character limit counts digits only.
        cijeli_brojevi.setGroupingUsed(false);

        DecimalFormat status = new DecimalFormat("0");

        w_sifdok	 = new JFormattedTextField(cijeli_brojevi);
        w_nazdok	 = new JFormattedTextField();
        w_oj	 = new JFormattedTextField(status);

        w_sifdok.setValue(new Integer(0));
        w_nazdok.setValue(new String(""));
        w_oj.setValue(new Integer(0));

        JLabel	l_sifdok = new JLabel(Fun.Convert("[ifra   : "));
        JLabel	l_nazdok = new JLabel(Fun.Convert("Naziv   : "));
        JLabel	l_oj = new JLabel(Fun.Convert("Unos oj : "));

        l_sifdok.setLabelFor(w_sifdok);
        l_nazdok.setLabelFor(w_nazdok);
        l_oj.setLabelFor(w_oj);

        w_sifdok.setToolTipText(Fun.Convert("[ifra"));
        w_nazdok.setToolTipText(Fun.Convert("Naziv vrste dokumenta"));
        w_oj.setToolTipText(Fun.Convert("Da li se unosi oj 1-da 0 -ne "));

        // Puts the key from args[7] into the field; "5" shows as 5.
        w_sifdok.setValue(new Integer(Integer.parseInt(args[7])));

        poruka = new JLabel(" ");

        // Any database failure, including a NullPointerException when con was never opened, is
        // printed here, and the window still appears with an empty name.
        try {
            String sql = "select * from tvrbla "+
                    "where   "+
                    "    poduzece = ? and "+
                    "      oj = ? and "+
                    " brblag = ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            stmt_read.setString(2, w_trgovina);
            // The query binds the raw args[7] text, whereas del_dok binds the trimmed field text,
            // so "05" is queried as "05" but deleted as "5".
            stmt_read.setString(3, args[7]);

            ResultSet rs = stmt_read.executeQuery();
            // Only the first row found is displayed; with no match, the red message appears and
            // the name remains empty.
            if (rs.next()) {
                w_nazdok.setValue(  rs.getString("nazivbl"));
            } else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Blagajna misteriozno nestala :))"));
            }
            rs.close();
            stmt_read.close();
        }catch(Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // All three fields are read-only, so the user can only confirm the row loaded above; Clear
        // is the one action that changes the key.
        w_sifdok.setEditable(false);
        w_nazdok.setEditable(false);
        w_oj.setEditable(false);
        w_sifdok.setColumns(4);
        w_nazdok.setColumns(35);
        w_oj.setColumns(4);

        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        JPanel   textControlsPane = new JPanel();
        GridBagLayout      gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        textControlsPane.setLayout(gridbag);

        // A single constraints object is reused: column 0 holds EAST-anchored labels and column 1
        // holds WEST-anchored fields.
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;      //reset to default
        c.weightx = 0.0;                       //reset to default
        c.weighty = 0.0;
//---------
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifdok, c);
        textControlsPane.add(l_sifdok);
//---------
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_nazdok, c);
        textControlsPane.add(l_nazdok);
//---------------------------------------------------------------
        c.anchor = GridBagConstraints.WEST;
//---------
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifdok, c);
        textControlsPane.add(w_sifdok);
//---------
        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_nazdok, c);
        textControlsPane.add(w_nazdok);


        // The message row spans the full width and is centred; row 14 simply lies below row 1,
        // because empty rows take no space.
        c.gridwidth = GridBagConstraints.REMAINDER;  //end row
        c.anchor = GridBagConstraints.CENTER;
//---------
        c.gridx = 0;
        c.gridy = 14;

        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);
//---------
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(""),
                BorderFactory.createEmptyBorder(5,5,5,5)));

        JPanel leftPane = new JPanel();

        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);

        leftPane.add(textControlsPane);

        JPanel p = new JPanel();
        JButton wok     = new JButton("OK");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);

        wok.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                poruka.setText(" ");
                // After a delete, OK is disabled so the same row is not deleted twice. If del_dok
                // fails, an error is shown and OK stays enabled.
                if(ctrl_dok()) {
                    if(!del_dok()) {
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("Brisanje nije uspjelo !"));
                        return;
                    }
                    Bl02p01.pomrefresh();
                    // Success is shown in darker green, while the failure branch sets red itself
                    // before writing its message.
                    poruka.setForeground(Color.green.darker());
                    poruka.setText(Fun.Convert("Podaci brisani !"));
                    wok.setEnabled(false);
                }
            }});

        wcancel.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                clear_data();
            }});

        whelp.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent event) {
                // The help path is helpDirectory + "/Bl02p01_3.pdf", with "N/A" as the directory
                // when the setting is missing.
                String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf"};
                try {
                    Fun.run(ppp);
                } catch (Exception e) {e.printStackTrace();}
            }});

        p.add(wok);
        p.add(wcancel);
        p.add(whelp);

        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);
        setContentPane(contentPane);
    }

    public void actionPerformed(ActionEvent e) {
    }

    //------- Brisanje svih polja prilikom unosa ---------
    private boolean clear_data() {
        // Sets the key to 0 and the name to empty. Since the key cannot be typed back in, any
        // later OK stops at ctrl_dok's zero check, so after Clear nothing can be deleted in this
        // window.
        w_sifdok.setValue(new Integer(0));
        w_nazdok.setValue(new String(""));
        return (true);
    }

    /**
     * Validates the key in three steps: not empty, not exactly "0", and at most four characters.
     * The first failing step focuses the key, shows a message and returns false. For example,
     * after Clear the text is "0" and step two rejects it, while "123" passes.
     */
    private boolean ctrl_dok() {
        if ( w_sifdok.getText().trim().length() == 0) {
            w_sifdok.requestFocus();
            poruka.setText(Fun.Convert("Unos {ifre blagajne je obavezan."));
            return (false);
        }
        if ( w_sifdok.getText().trim().compareTo("0") == 0) {
            w_sifdok.requestFocus();
            poruka.setText(Fun.Convert("[ifra blagajne ne mo`e biti 0 !"));
            return (false);
        }
        if ( w_sifdok.getText().trim().length() > 4) {
            w_sifdok.requestFocus();
            poruka.setText(Fun.Convert("[ifra blagajne smije imati najvi{e 4 znamenke"));
            return (false);
        }
        return true;
    }

    /**
     * Runs the DELETE for the row matching the key, w_trgovina and w_poduzece. It returns true
     * when executeUpdate finishes, including when zero rows were removed, and returns false only
     * on an exception.
     */
    private boolean del_dok(){
        PreparedStatement stmt;

        try {
            stmt = con.prepareStatement(
                    "delete from  "+
                            " tvrbla "+
                            " WHERE "+
                            "   brblag = ?"+
                            "  and "+
                            "       oj = ?"+
                            "   AND poduzece = ?");

            stmt.setString(1,w_sifdok.getText().trim());
            stmt.setString(2,w_trgovina);
            stmt.setString(3,w_poduzece);

            stmt.executeUpdate();
            stmt.close();
            return true;
        }catch(Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    /**
     * Fills the seven static context fields from args[0] to args[6] in declaration order; args[7]
     * is left for the constructor.
     */
    public static void main(String[] args) {
        w_poduzece=args[0];
        w_nivo=args[1];
        w_skladiste=args[2];
        w_trgovina=args[3];
        w_godina=args[4];
        w_status=args[5];
        w_operater=args[6];

        JFrame.setDefaultLookAndFeelDecorated(true);

        // A failure inside IniXml.IniXml is printed only; every lookup passes "N/A" as the value
        // for an absent key.
        try    { IniXml.IniXml();    }
        catch( Exception ep ) { ep.printStackTrace(); }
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
            // The driver class is loaded by name so DriverManager can supply the connection; an
            // error is printed and con stays unassigned.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        }catch(Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        JFrame frame = new Bl02p01_3(args);
        // When the window is closing, the shared connection is closed, and any exception is
        // printed.
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                try {
                    con.close();
                }catch(Exception sqle){
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
            }
        });

        frame.setVisible(true);
    }
}
