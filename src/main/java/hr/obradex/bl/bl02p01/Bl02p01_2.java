/*
 * Shows a small Swing window that loads one row of table tvrbla and lets the user change that
 * row's nazivbl column. The row is chosen by w_poduzece, w_trgovina and the key passed in args[7].
 * main copies args[0] to args[6] into the static fields, reads settings through IniXml and opens
 * the shared JDBC connection con before it builds the frame, because the constructor already
 * queries the database through con and those statics. Pressing OK runs ctrl_dok on the key, then
 * mje_dok issues the UPDATE, then calls Bl02p01.pomrefresh. Closing the window closes con.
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
 * Settings, context values and the connection are static, so every instance in the JVM shares
 * them, and main must set them before the first frame is built.
 */
public class  Bl02p01_2 extends MyJFrame implements ActionListener {
    private NumberFormat	cijeli_brojevi;
    public static String    w_prghelp = "Bl02p01_2";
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
     * Opened once in main and closed by the window listener; the constructor's read and mje_dok
     * both go through it, so it has to be assigned before new Bl02p01_2(...) runs.
     */
    public static	Connection con;

    /**
     * The "0" defaults remain only if main does not run first; w_poduzece and w_trgovina are the
     * two values bound into the SQL, as poduzece and oj.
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

    /**
     * w_sifdok carries the brblag key and is made read-only below; w_nazdok is the only field the
     * user edits.
     */
    public  JFormattedTextField  w_sifdok;
    public  JFormattedTextField  w_nazdok;
    public  JFormattedTextField  w_oj;

    /**
     * args needs at least eight entries, and args[7] must parse as an int; otherwise
     * Integer.parseInt throws before any of the window is built.
     */
    public Bl02p01_2(String[] args) {
        super.setTitle(Fun.Convert("Mijenjanje blagajni"));
        setSize(550,200);
        Fun.center(this);

        cijeli_brojevi = NumberFormat.getIntegerInstance();
        // The pattern "###0" prints plain digits with no grouping, so 1234 shows as "1234" and the
        // text length equals the digit count that ctrl_dok checks.
        DecimalFormat f_sifra = new DecimalFormat("###0");
        cijeli_brojevi.setGroupingUsed(false);

        DecimalFormat status = new DecimalFormat("0");

        w_sifdok	 = new JFormattedTextField(f_sifra);
        w_nazdok	 = new JFormattedTextField();
        w_oj	 = new JFormattedTextField(status);

        w_sifdok.setValue(new Integer(0));
        w_nazdok.setValue(new String(""));
        w_oj.setValue(new Integer(0));

        JLabel	l_sifdok = new JLabel(Fun.Convert("[ifra   : "));
        JLabel	l_nazdok = new JLabel(Fun.Convert("Naziv blagajne : "));
        JLabel	l_oj = new JLabel(Fun.Convert("Unos oj : "));

        l_sifdok.setLabelFor(w_sifdok);
        l_nazdok.setLabelFor(w_nazdok);
        l_oj.setLabelFor(w_oj);

        w_sifdok.setToolTipText(Fun.Convert("[ifra"));
        w_nazdok.setToolTipText(Fun.Convert("Naziv blagajne"));
        w_oj.setToolTipText(Fun.Convert("Da li se unosi oj 1-da 0 -ne "));

        // Replaces the 0 set above with the key from args[7]; for example, "12" gives a field
        // showing 12.
        w_sifdok.setValue(new Integer(Integer.parseInt(args[7])));

        poruka = new JLabel(" ");

        // Database errors are only printed, and the window still opens with an empty name. If con
        // is null because the connection failed in main, the NullPointerException from
        // prepareStatement lands in this same handler.
        try {
            String sql = "select * from tvrbla "+
                    "where   "+
                    "    poduzece = ? and "+
                    "      oj = ? and "+
                    " brblag = ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            stmt_read.setString(2, w_trgovina);
            // This binds the raw args[7] string, not the formatted field text, so "007" is sent as
            // typed while the field and later mje_dok use "7".
            stmt_read.setString(3, args[7]);

            ResultSet rs = stmt_read.executeQuery();
            // Only the first matching row is read; when nothing matches, the message label turns
            // red and the name stays empty.
            if (rs.next()) {
                w_nazdok.setValue(  rs.getString("nazivbl"));
            } else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Blagajna misteriozno nestala :)) "));
            }
            rs.close();
            stmt_read.close();
        }catch(Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // Because the key cannot be edited, the UPDATE in mje_dok targets the same brblag that was
        // loaded here.
        w_sifdok.setEditable(false);
        w_sifdok.setColumns(2);
        w_nazdok.setColumns(35);
        w_oj.setColumns(4);

        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        JPanel   textControlsPane = new JPanel();
        GridBagLayout      gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        textControlsPane.setLayout(gridbag);

        // One constraints object is reused for every cell: labels go in column 0 anchored EAST and
        // fields in column 1 anchored WEST, so each label sits against its field.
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


        // The message label spans the rest of the row and is centred; gridy 14 only needs to be
        // below row 1, since GridBagLayout gives empty rows no height.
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

        // Focus that arrives on the read-only key field is handed straight to the name field, so
        // tabbing or clicking ends where typing works.
        w_sifdok.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                w_nazdok.requestFocus();
            }
        });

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
                // The rename is attempted only after validation. The parent list is refreshed only
                // when mje_dok succeeds.
                if(ctrl_dok()) {
                    if(!mje_dok()) {
                        poruka.setText(Fun.Convert("Gre{ka kod snimanja blagajne."));
                        return;
                    }
                    Bl02p01.pomrefresh();
                    // Focus goes back to the name so that a further edit can follow without the
                    // mouse.
                    w_nazdok.requestFocus();
                }
            }});

        wcancel.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                clear_data();
            }});

        whelp.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent event) {
                // The help file is helpDirectory + "/" + w_prghelp + ".pdf", for example
                // "<helpDirectory>/Bl02p01_2.pdf"; when the setting is absent, the directory part
                // is the "N/A" default given in main.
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

    private boolean clear_data() {

        return (true);
    }

    /**
     * The checks run in order: empty text, text equal to "0", then more than four characters. The
     * first failure focuses the key field, shows its message and returns false. For example, "0"
     * stops at the second check, "12345" at the third, and "12" passes all three.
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

    //********************************************************
//********** Snimi MAIN dokument *************************
//********************************************************
    private boolean mje_dok(){
        // Writes the current name text to nazivbl for the row with the same brblag, oj and
        // poduzece used by the constructor's read. It returns true once executeUpdate completes,
        // even if no row matched, and returns false only when an exception is thrown.
        PreparedStatement stmt;

        try {
            stmt = con.prepareStatement(
                    "UPDATE tvrbla  "+
                            " SET nazivbl =  ?  "+
                            "WHERE "+
                            "   brblag = ?"+
                            "  and "+
                            "       oj = ?"+
                            "   AND poduzece = ?");

            // The name is bound untrimmed, so leading or trailing spaces are stored as typed.
            stmt.setString(1,w_nazdok.getText());
            stmt.setString(2,w_sifdok.getText().trim());
            stmt.setString(3,w_trgovina);
            stmt.setString(4,w_poduzece);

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
     * The first seven arguments fill the static fields in declaration order, and args[7] is read
     * later by the constructor, so at least eight arguments are needed.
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

        // An exception from IniXml.IniXml is only printed; each lookup below supplies "N/A" as the
        // default for a missing key.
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
            // Loading the driver class by name lets DriverManager find it for getConnection; any
            // failure is printed and leaves con unassigned.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        }catch(Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        JFrame frame = new Bl02p01_2(args);
        // Closing the window closes the shared connection; an exception there is printed and the
        // close continues.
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
