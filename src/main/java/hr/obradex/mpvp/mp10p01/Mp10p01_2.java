/*
 * Loads one row of topcine, joined to tzupanije, whose sifopc equals the eighth command-line
 * argument, shows it in an editable Swing form, and writes edits back with an update keyed on that
 * same sifopc. main must run first: it stores arguments 0–6 in static fields, reads folder and
 * database settings through IniXml and opens the shared static connection con, which the
 * constructor needs for its lookup. The OK button runs ctrl_opc, then mje_opc, then
 * Mp10p01.pomrefresh. Closing the window closes con.
 */
package hr.obradex.mpvp.mp10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tzupanije_Combo;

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
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Mp10p01_2 extends MyJFrame
implements ActionListener
{

    /**
     * Base name of the help PDF; the help button appends ".pdf" to it under helpDirectory.
     */
    public static String        w_prghelp     = "Mp10p01_2";
    public static String        helpDirectory      = "";
    public static String        databaseDirectory  = "";
    public static String        sNameOfPdf         = "";
    public static String        acrobatpath        = "";
    public static String        pdfDirectory       = "";
    public static String        dbDriver      = "";
    public static String        dbUrl         = "";
    public static String        dbUser        = "";
    public static String        dbPassword    = "";
    /**
     * Shared by every part of the class: main opens it, the constructor reads through it, mje_opc
     * updates through it and the window listener closes it. If main fails to connect it stays
     * null, and each later use fails inside its own catch.
     */
    public static Connection    con               ;
    /**
     * In this file w_poduzece through w_operater are written only by main, from arguments 0 to 6.
     */
    public static String        w_poduzece        = "0";
    public static String        w_nivo            = "0";
    public static String        w_skladiste       = "0";
    public static String        w_trgovina        = "0";
    public static String        w_godina          = "0";
    public static String        w_status          = "0";
    public static String        w_operater        = "";

    protected JLabel    poruka             ;
    public String werrmsg = "";
    /**
     * Integer format with grouping off, so 1234 shows as "1234" and not "1,234". This keeps the
     * length checks in ctrl_opc and Integer.parseInt in mje_opc working on plain digits.
     */
    private NumberFormat        cijeli_brojevi             ;


    public JFormattedTextField  w_sifopc                   ;
    public JFormattedTextField  w_nazopc                   ;
    public JFormattedTextField  w_sifzup                   ;
    public JFormattedTextField  w_nazzup                   ;
    public JFormattedTextField  w_sifrs                    ;


    public Mp10p01_2(String[] args) throws ParseException
    {
        super.setTitle(Fun.Convert("Mijenjanje op}ine"));

        cijeli_brojevi = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);

        // Each "*" in the mask accepts any single character, so w_sifrs holds at most four
        // characters.
        MaskFormatter mf_sifrs = new MaskFormatter("****");

        w_sifopc = new JFormattedTextField(cijeli_brojevi);
        w_nazopc = new JFormattedTextField();
        w_sifzup = new JFormattedTextField(cijeli_brojevi);
        w_nazzup = new JFormattedTextField();
        w_sifrs = new JFormattedTextField(mf_sifrs);

        // Starting values that remain in place if the lookup below finds no row or throws.
        w_sifopc.setValue(new Integer(0));
        w_nazopc.setValue(new String(""));
        w_sifzup.setValue(new Integer(0));
        w_nazzup.setValue(new String(""));
        w_sifrs.setValue(new String(""));

        Tzupanije_Combo Csifzup = new Tzupanije_Combo(w_sifzup,25);

        JLabel l_sifopc = new JLabel(Fun.Convert("[ifra op}ine : "));
        JLabel l_nazopc = new JLabel(Fun.Convert("Naziv op}ine : "));
        JLabel l_sifzup = new JLabel(Fun.Convert("[ifra `upanije : "));
        JLabel l_nazzup = new JLabel(Fun.Convert("Naziv `upanije : "));
        JLabel l_sifrs = new JLabel(Fun.Convert("[ifra za RS : "));


        l_sifopc.setLabelFor(w_sifopc);
        l_nazopc.setLabelFor(w_nazopc);
        l_sifzup.setLabelFor(w_sifzup);
        l_nazzup.setLabelFor(w_nazzup);
        l_sifrs.setLabelFor(w_sifrs);


        w_sifopc.setToolTipText(Fun.Convert("[ifra op}ine"));
        w_nazopc.setToolTipText(Fun.Convert("Naziv op}ine"));
        w_sifzup.setToolTipText(Fun.Convert("[ifra `upanije"));
        w_nazzup.setToolTipText(Fun.Convert("Naziv `upanije"));
        w_sifrs.setToolTipText(Fun.Convert("[ifra op}ine koja se prikazuje na RS obrazcu"));

        // args[7] must be an integer string. A missing or non-numeric argument throws here,
        // outside the try below, so no frame is built.
        w_sifopc.setValue(new Integer(Integer.parseInt(args[7])));

        // The message label must exist before the lookup may report on it.
        poruka = new JLabel(" ");

        try
        {

            String sql;


            // Columns 2, 3 and 5 fill w_nazopc, w_sifzup and w_sifrs. The join on sifzup means a
            // row whose sifzup has no match in tzupanije is not found either.
            sql = "select     t1.sifopc,       t1.nazopc,       t1.sifzup,       t2.nazzup,        t1.sifrs    from topcine t1 ,tzupanije t2 where t1.sifzup = t2.sifzup and        t1.sifopc = " + args[7] +
            " order by 1";
            

            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);

            // At most one row is read; with no row the form keeps its starting values and shows a
            // red message.
            if (rs.next())
            {
                w_nazopc.setValue(rs.getString(2));
                // sifzup is read as text and parsed, so a null column throws here; the catch below
                // only prints it, and w_nazopc keeps the value already set.
                w_sifzup.setValue(new Integer(Integer.parseInt(rs.getString(3))));
                // The RS code is trimmed on read, but mje_opc writes w_sifrs.getText() back
                // untrimmed.
                w_sifrs.setValue(rs.getString(5).trim());
            }
            else
            {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Op}ina misteriozno nestala !! "));
            }

            //Close the cursor.
            rs.close();
            stmt_read.close();
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }




        // The code is fixed because mje_opc uses its text as the key in the update's where clause.
        w_sifopc.setEditable(false);
        w_sifopc.setColumns(5);
        w_nazopc.setColumns(35);
        w_sifzup.setColumns(5);
        w_nazzup.setColumns(35);
        w_sifrs.setColumns(5);

        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        // Red is set again here, so the lookup's message stays red, and so do later validation
        // messages until mje_opc switches the color to green.
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        textControlsPane.setLayout(gridbag);

        // Labels in column 0 are right-aligned against their fields; the anchor switches to WEST
        // before the fields in column 1 are added.
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;

        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifopc, c);
        textControlsPane.add(l_sifopc);
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_nazopc, c);
        textControlsPane.add(l_nazopc);
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifzup, c);
        textControlsPane.add(l_sifzup);
        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifrs, c);
        textControlsPane.add(l_sifrs);
        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Csifzup, c);
        textControlsPane.add(Csifzup);

        // From here on, fields in column 1 hug the left edge, next to their labels.
        c.anchor = c.WEST;
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifopc, c);
        textControlsPane.add(w_sifopc);
        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_nazopc, c);
        textControlsPane.add(w_nazopc);
        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifzup, c);
        textControlsPane.add(w_sifzup);
        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifrs, c);
        textControlsPane.add(w_sifrs);

        // The message spans every column and is centred. Rows 4 to 13 hold nothing and
        // GridBagLayout gives empty rows no height, so gridy 14 places it directly below row 3.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;

        c.gridx = 0;
        c.gridy = 14;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);


        textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5, 5, 5, 5)));

        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

        JPanel p = new JPanel();
        JButton wok = new JButton("OK");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);


        wok.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // Clears any earlier message first, so a stale success or error text does not
                    // stay next to a new result.
                    poruka.setText(" ");
                    // pomrefresh runs whenever validation passes, whether mje_opc reports success
                    // or not; its boolean result is not checked here.
                    if (ctrl_opc())
                    {
                        mje_opc();
                        Mp10p01.pomrefresh();
                    }
                }
            });

        wcancel.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                }
            });

        whelp.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                    String[] ppp = new String[1];
                    // Builds helpDirectory + "/" + "Mp10p01_2" + ".pdf"; with the setting missing
                    // this becomes "N/A/Mp10p01_2.pdf". Failures from Fun.run are only printed.
                    ppp[0] = helpDirectory + "" +  "/" + "" +  w_prghelp + ".pdf";
                    try
                    {
                        Fun.run(ppp);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

            });

        p.add(wok);
        p.add(wcancel);
        p.add(whelp);
        BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
        p.setLayout(leftBox1);


        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);

        contentPane.add(leftPane);
        contentPane.add(p);

        setContentPane(contentPane);
    }

    /**
     * The frame itself does nothing on action events; each button has its own anonymous listener
     * above.
     */
    public void actionPerformed(ActionEvent e)
    {
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, moving focus to that field
     * and putting a message in poruka. It does not set a color, so the label keeps its last color.
     * For example, a sifzup of "1000" passes the empty and zero checks and fails the
     * three-character limit.
     */
    private boolean ctrl_opc()
    {

	    // w_sifopc cannot be edited, so these checks apply to the value taken from args[7]; a code
	    // of 12345 fails the four-digit limit.
	    if ( w_sifopc.getText().trim().length() == 0 )
	    {
		    w_sifopc.requestFocus();
            poruka.setText(Fun.Convert("Unos {ifre op}ine je obavezan"));
		    return false;
	    }
	    if ( w_sifopc.getText().trim().compareTo("0") == 0 )
	    {
		    w_sifopc.requestFocus();
            poruka.setText(Fun.Convert("[ifra op}ine ne mo`e biti 0 !"));
		    return false;
	    }
	    if ( w_sifopc.getText().trim().length() > 4 )
	    {
		    w_sifopc.requestFocus();
            poruka.setText(Fun.Convert("[ifra op}ine smije imati najvi{e 4 znamenke"));
		    return false;
	    }
	    if ( w_sifzup.getText().trim().length() == 0 )
	    {
		    w_sifzup.requestFocus();
            poruka.setText(Fun.Convert("Unos {ifre `upanije je obavezan"));
		    return false;
	    }
	    // The comparison is on text, so only exactly "0" is caught here; "00" is not.
	    if ( w_sifzup.getText().trim().compareTo("0") == 0 )
	    {
		    w_sifzup.requestFocus();
            poruka.setText(Fun.Convert("[ifra `upanije ne mo`e biti 0 !"));
		    return false;
	    }
	    if ( w_sifzup.getText().trim().length() > 3 )
	    {
		    w_sifzup.requestFocus();
            poruka.setText(Fun.Convert("[ifra `upanije smije imati najvi{e 3 znamenki"));
		    return false;
	    }
        return true;
    }

    /**
     * Writes the edited name, county and RS code back to the row for the shown code. Returns true
     * only if no exception was thrown. On failure the message label shows the error in red and the
     * error also goes to the console.
     */
    private boolean mje_opc()
    {
        try
        {

            PreparedStatement stmt;

            // Name, sifzup and RS code are bound as parameters. The key is joined in as the
            // field's text, which the integer format keeps free of separators.
            stmt = con.prepareStatement("update topcine set "+
                                        "nazopc =  ? ,"+
                                        "         sifzup  =  ?  ,"+
                                        "         sifrs   =  ?    where "+
                                        "   sifopc = " +  w_sifopc.getText());
            stmt.setString(1,w_nazopc.getText());
            // Text that is not a plain integer throws here; the catch below reports it in poruka
            // like any database error.
            stmt.setInt(2,Integer.parseInt(w_sifzup.getText()));
            stmt.setString(3,w_sifrs.getText());

            stmt.executeUpdate();

            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci promijenjeni");

            stmt.close();
            return true;

        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Gre{ka kod promjene podataka: ") + sqle.getMessage());
            return false;
        }

    }

    /**
     * Arguments 0–6 fill the static context and argument 7 is read by the constructor, so at least
     * eight arguments are needed.
     */
    public static void main(String[] args) throws ParseException
    {

        w_poduzece  = args[0];
        w_nivo      = args[1];
        w_skladiste = args[2];
        w_trgovina  = args[3];
        w_godina    = args[4];
        w_status    = args[5];
        w_operater  = args[6];

        JFrame.setDefaultLookAndFeelDecorated(true);

        try
        {
            // A failure to load the settings is only printed; the lookups below still run.
            IniXml.IniXml();
        }
        catch (Exception ep)
        {
            ep.printStackTrace();
        }

        // The second argument of each get is a fallback, so a missing setting becomes the literal
        // "N/A".
        helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver          = IniXml.opcije.get("dbDriver","N/A");
        dbUrl             = IniXml.opcije.get("dbUrl","N/A");
        dbUser            = IniXml.opcije.get("dbUser","N/A");
        dbPassword        = IniXml.opcije.get("dbPassword","N/A");

        try
        {
            String databaseDriverName = dbDriver;

            // Loading and instantiating the driver class makes it known to DriverManager before
            // getConnection is called.
            Class.forName( databaseDriverName ).newInstance();

            con =
                DriverManager.getConnection( dbUrl , dbUser, dbPassword);
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        // Built after the connect attempt because the constructor queries through con straight
        // away.
        JFrame frame = new Mp10p01_2(args);

        frame.addWindowListener(new WindowAdapter()
            {
                @Override
                public void windowClosing(WindowEvent e)
                {
                    try
                    {
                        // Closes the shared connection when the window closes; a null con or a
                        // close error is only printed.
                        con.close();
                    }
                    catch (Exception sqle)
                    {
                        sqle.printStackTrace();
                        System.out.println(sqle.getMessage());
                    }
                }
            });

        // Sizes the frame to its layout before Fun.center positions it, so it is centred at its
        // final size.
        frame.pack();

        Fun.center(frame);
        frame.setVisible(true);
    }
}
