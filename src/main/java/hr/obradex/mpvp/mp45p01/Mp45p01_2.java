/*
 * Shows a small Swing window where the user types a price-list name of up to 30 characters, and
 * hands that name back to the caller's text field. main builds an instance and calls main_1 on it.
 * main_1 reads settings through IniXml, opens the JDBC connection into the static con, and fills
 * the static w_lindi via read_chk. It then creates and shows a second instance, kept in the static
 * frame. The Ok handler copies the trimmed name into the caller's field, passes the field to
 * Mp45p01.pomrefresh1 when it is non-empty, then disposes frame and closes con, so main_1 must run
 * first.
 */
package hr.obradex.mpvp.mp45p01;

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
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * The frame's own actionPerformed is empty; each button carries its own anonymous listener
 * instead.
 */
public class Mp45p01_2 extends MyJFrame implements  ActionListener {
    public  String w_prghelp			= "Mp45p01_2";
	public String helpDirectory="";
	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
	/**
	 * Static, so the one connection opened in main_1 is shared by all instances and is closed
	 * either by Ok or by closing the window.
	 */
	public static Connection con;
	public String naziv_cjenika="Rekapitulacija primki";
    /**
     * Static handle to the shown window; the Ok handler hides and disposes whatever this points
     * to.
     */
    public static JFrame frame;
    public String p_poduzece		="0";
    public String p_nivo			="0";
    public String p_skladiste		="0";
    public String p_trgovina		="0";
    public String p_godina			="0";
    public String p_status			="0";
    public String p_operater        ="";
    public String p_sifart          ="0";
    public String w_filter          ="";
    protected JLabel poruka;
    public String werrmsg=" ";
    public JFormattedTextField w_cijena1;
    public JFormattedTextField w_cijena2;
    public JFormattedTextField w_cijena3;
    /**
     * Set by read_chk from the third tchk row; it keeps its previous value, initially 0, when
     * fewer than three rows come back.
     */
    public static int w_lindi=0;

	/**
	 * args needs at least eight entries, since args[7] is read here; w_nazcije is the caller's
	 * field that seeds the name and later receives the result.
	 */
	public Mp45p01_2(String [] args,final  JFormattedTextField w_nazcije) throws  ParseException {
        super.setTitle("Učitaj cjenik");
    	setSize(400,180);
    	Fun.center(this);
        p_poduzece		=args[0];
        p_nivo			=args[1];
        p_skladiste		=args[2];
        p_trgovina		=args[3];
        p_godina		=args[4];
        p_status        =args[5];
        p_operater      =args[6];
        p_sifart        =args[7];
        // Whole numbers only, no grouping, at least one digit: 0 shows as 0 and 1234.6 as 1235.
        DecimalFormat f_cijena = new DecimalFormat("#######0");
        // Thirty '*' characters accept any character in each position, so the field text is padded
        // to 30 characters; typing ABC yields ABC plus 27 spaces, which is why the text is
        // trimmed.
        MaskFormatter f_naziv = new MaskFormatter("******************************");
        w_cijena1 = new JFormattedTextField(f_naziv);
		w_cijena2 = new JFormattedTextField(f_cijena);
		w_cijena3 = new JFormattedTextField(f_cijena);
        w_cijena1.setValue(new String(w_nazcije.getText().trim()));
        w_cijena2.setValue(new Double(0));
		w_cijena3.setValue(new Double(0));
        JLabel w_cijena1Label = new JLabel			(Fun.Convert("Učitaj cjenik"));
        JLabel w_cijena2Label = new JLabel			(Fun.Convert("Pomak od lijevog ruba"));
        JLabel w_cijena3Label = new JLabel			(Fun.Convert("Cijena 3 "));

 		w_cijena1Label.setLabelFor(w_cijena1);
 		w_cijena2Label.setLabelFor(w_cijena2);
		w_cijena3Label.setLabelFor(w_cijena3);

		w_cijena1.setToolTipText(Fun.Convert("Učitaj cjenik"));
		w_cijena2.setToolTipText(Fun.Convert("Pomak od lijevog ruba"));
		w_cijena3.setToolTipText(Fun.Convert("Za sad se ne koristi"));

 		w_cijena1.setColumns(20);
 		w_cijena2.setColumns(5);
		w_cijena3.setColumns(5);
        poruka = new JLabel("                                       ");
 		//format with center justification.
		poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        JPanel textControlsPane = new JPanel();

        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        c.insets.left=5;
        textControlsPane.setLayout(gridbag);

 		//Layout the text controls and labels.
        c.anchor = GridBagConstraints.WEST;
    	c.fill = GridBagConstraints.NONE;
    	c.weightx = 0.0;c.weighty = 0.0;  	c.gridx = 0;c.gridy = 0; c.gridwidth = 1;c.gridheight = 1;gridbag.setConstraints(w_cijena1Label,c);textControlsPane.add(w_cijena1Label);
    	c.anchor = GridBagConstraints.WEST;
    	c.fill = GridBagConstraints.NONE;
    	c.weightx = 0.0;c.weighty = 0.0;  	c.gridx = 1;c.gridy = 0; c.gridwidth = 1;c.gridheight = 1;gridbag.setConstraints(w_cijena1,c);textControlsPane.add(w_cijena1);

        c.gridwidth = GridBagConstraints.REMAINDER;
        // gridy 13 with REMAINDER puts the message across the full width below the name row; the
        // empty rows in between take no height in GridBagLayout.
        c.anchor = GridBagConstraints.CENTER;   c.gridx = 0;c.gridy = 13;gridbag.setConstraints(poruka,c);  	textControlsPane.add(poruka);
    	textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5)));

       JPanel leftPane = new JPanel();
       BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
       leftPane.setLayout(leftBox);
       leftPane.add(textControlsPane);
       JPanel p 			= new JPanel(); //container panel for buttons
       final JButton wok      = new JButton("Ok");
       final JButton wcancel  = new JButton(Fun.Convert("Clear"));
       final JButton whelp    = new JButton(Fun.Convert("Pomo}"));
       whelp.setMnemonic(KeyEvent.VK_H);
       wok.setMnemonic(KeyEvent.VK_O);
       wok.addActionListener(new ActionListener() {
	  		public void actionPerformed(ActionEvent e) {
                String[] par={"","","","","","","","",""};
                par[0]= p_poduzece;
                par[1]= p_nivo;
                par[2]= p_skladiste;
                par[3]= p_trgovina;
                par[4]= p_godina;
                par[5]= p_status;
                par[6]= "Mp45p01_5";
                try {
                    par[6]= p_operater;
                    par[7]= w_cijena1.getText();
                    par[8] =w_cijena2.getText();
                    w_nazcije.setText(w_cijena1.getText().trim());
                    // Only a non-empty name reaches pomrefresh1; a blank entry just clears the
                    // caller's field.
                    if ( w_nazcije.getText().trim().compareTo("") != 0)Mp45p01.pomrefresh1(w_nazcije);
                    // The caller's field is already updated before this point, so the result stays
                    // in place even if closing fails; a null con lands in the generic catch.
                    frame.setVisible(false);
                    frame.dispose();
                    con.close();
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" "));
                }
                catch(Exception ep)
                {
                ep.printStackTrace();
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
                    // main_1 copies helpDirectory into the shown instance after construction; with
                    // the empty default the path would be /Mp45p01_2.pdf.
                    String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
                    try{ Fun.run(ppp);}catch(Exception e){e.printStackTrace();}
               }
            });
          p.add(wok);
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
    public void actionPerformed(ActionEvent e)
        {
        }
 //-------------------------------------------------------------------
    private boolean read_chk()
       {
        try {
           // Picks the rows for this company stored under program Mp25p01, ordered by the first
           // three columns, so a row's position is stable.
           String sql      = "select * from tchk where  poduzece     = ?"
                           +" and program  = 'Mp25p01' "
                           +" order by 1,2,3 ";
           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setString(1, p_poduzece);
           ResultSet   rs = stmt_read.executeQuery();
           // The first two rows are skipped; only the third row's fifth column is read.
           rs.next();
           rs.next();
           if (rs.next())
               {
                // A non-numeric value throws NumberFormatException, which the catch prints,
                // leaving w_lindi unchanged.
                w_lindi=Integer.parseInt(rs.getString(5));
               }
           rs.close();
           stmt_read.close();
        }
        catch(Exception sqle)
            {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            }
        // Returns true in every case, so a caller cannot tell failure from success.
        return true;
       }
     /**
      * Reads only args[0] to args[6]; p_sifart comes from the constructor.
      */
     public void main_1(final String [] args,final JFormattedTextField w_nazcije) throws ParseException
        {
        p_poduzece		=args[0];
        p_nivo			=args[1];
        p_skladiste		=args[2];
        p_trgovina		=args[3];
        p_godina		=args[4];
        p_status        =args[5];
        p_operater      =args[6];
		// Must come before the frame is created, since the decoration setting applies only to
		// frames made afterwards.
		javax.swing.JFrame.setDefaultLookAndFeelDecorated(true);
            try {
                // A failed load is only printed; the lookups below still run on whatever
                // IniXml.opcije holds, with "N/A" passed as the fallback.
                IniXml.IniXml();
                }
            catch(Exception ep)
                {
                ep.printStackTrace();
                }
            helpDirectory       = IniXml.opcije.get("helpDirectory"    ,"N/A");
            databaseDirectory   = IniXml.opcije.get("databaseDirectory","N/A");
            pdfDirectory        = IniXml.opcije.get("pdfDirectory","N/A");
            acrobatpath         = IniXml.opcije.get("acrobatpath","N/A");
            dbDriver            = IniXml.opcije.get("dbDriver","N/A");
            dbUrl               = IniXml.opcije.get("dbUrl","N/A");
            dbUser              = IniXml.opcije.get("dbUser","N/A");
            dbPassword          = IniXml.opcije.get("dbPassword","N/A");
            // No separator is added, so pdfDirectory must end with one: out/ gives
            // out/Rekapitulacija primki.pdf.
            sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";
      try {
		String databaseDriverName=dbDriver;
		// Loading and instantiating the driver class makes it known to DriverManager before
		// getConnection. On failure con keeps its previous value, null on the first run, and
		// read_chk then fails into its catch.
		Class.forName(databaseDriverName).newInstance();
		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	  }
	   catch(Exception sqle)
	    {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
	    }
        // Must run after the connection is opened, since it queries through con.
        read_chk();
        // The window shown is this new instance, not the one main created; its fields are filled
        // from args again.
        frame = new Mp45p01_2(args, w_nazcije);
        ((Mp45p01_2) frame).helpDirectory = helpDirectory;
        frame.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent e) {
                    try
                        {
                        // Closing the window without pressing Ok still releases the shared
                        // connection.
                        con.close();
                        }
                    catch(Exception sqle)
                        {
                        sqle.printStackTrace();
                        System.out.println(sqle.getMessage());
                        }
                    }
                });
        frame.setVisible(true);
        }
     public static void main(final String [] args,final JFormattedTextField w_nazcije) throws ParseException
        {
        // This instance only serves to run main_1 and is never made visible.
        Mp45p01_2 m=new Mp45p01_2(args, w_nazcije);
        m.main_1(args, w_nazcije);
    }
}
