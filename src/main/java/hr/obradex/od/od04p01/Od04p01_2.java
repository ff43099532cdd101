/*
 * Shows a window for editing one existing row of table tradmje. main reads the launch arguments
 * and the INI database settings, opens the shared static connection, and builds the frame. The
 * frame's constructor loads the row for the company in args[0] and the code in args[7]. The code
 * stays read-only while the name, points and complexity can be edited. OK runs ctrl_dok and, only
 * when it passes, ins_dok writes the row back and Od04p01.pomrefresh() is called. The static con
 * must be open before the constructor runs, and it is closed when the window is closing.
 */
package hr.obradex.od.od04p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tslozenost_Combo;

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
 * Frame whose inputs hold one row's editable values; every database call goes through the static
 * con opened in main.
 */
public class Od04p01_2 extends MyJFrame implements ActionListener {
	
	private NumberFormat cijeli_brojevi;

    /**
     * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf",
     * e.g. "<helpDirectory>/Od04p01_2.pdf".
     */
    public static String w_prghelp = "Od04p01_2";

    public static String helpDirectory = "";
    public static String databaseDirectory = ""; // SQL database iscitan iz INI fajla

    public static String sNameOfPdf = "";
    public static String acrobatpath = "";
    public static String pdfDirectory = "";
    /**
     * Connection settings read from the INI options in main with "N/A" passed as the fallback;
     * dbDriver is a JDBC driver class name loaded by reflection before
     * DriverManager.getConnection.
     */
    public static String dbDriver = "";
    public static String dbUrl = "";
    public static String dbUser = "";
    public static String dbPassword = "";

    /**
     * Shared by the constructor's read, the update in ins_dok and the window-closing handler; it
     * stays null if opening failed in main, and then the read and the update both end in their
     * catch blocks.
     */
    public static Connection con;

    /**
     * Filled by main from args[0] to args[6] in field order; w_poduzece is the company bound as
     * the first key in both the SELECT and the UPDATE.
     */
    public static String w_poduzece = "0";
    public static String w_nivo = "0";
    public static String w_skladiste = "0";
    public static String w_trgovina = "0";
    public static String w_godina = "0";
    public static String w_status = "0";
    public static String w_operater = "";

    /**
     * Status line under the fields: red for validation and missing-row messages, dark green after
     * a successful update.
     */
    protected JLabel poruka;

    public String werrmsg = "";
    
    /**
     * w_slozenost is never added to the panel itself; it is handed to the Tslozenost_Combo, and
     * ins_dok reads its text as the complexity.
     */
    public JFormattedTextField w_sifram;
    public JFormattedTextField w_nazram;
    public JFormattedTextField w_brbod;
    JFormattedTextField w_slozenost;
	Tslozenost_Combo Cslozenost;

    public Od04p01_2(String args[]) throws ParseException
    {
        super.setTitle("Mijenjanje radnog mjesta");
        setSize(650, 240);
        Fun.center(this);

        cijeli_brojevi = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);

        // Display patterns: points show three decimals, e.g. 12.5 appears as "12.500" with the
        // default locale's separator; the code shows plain digits with no grouping; each * in the
        // name mask admits one character of any kind.
        DecimalFormat f_brbod = new DecimalFormat("#####0.000");
        DecimalFormat f_sifram = new DecimalFormat("###0");
        MaskFormatter f_nazram = new MaskFormatter("****************************************************************");
        DecimalFormat f_slozenost = new DecimalFormat("#0");
        
        w_sifram = new JFormattedTextField(f_sifram);
        w_nazram = new JFormattedTextField(f_nazram);
        w_brbod = new JFormattedTextField(f_brbod);
        w_slozenost = new JFormattedTextField(f_slozenost);

        w_sifram.setValue(new Integer(0));
        w_nazram.setValue(new String(""));
        w_brbod.setValue(new Double(0));
        w_slozenost.setValue(new Integer(0));
        
        JLabel l_sifram = new JLabel(Fun.Convert("[ifra radnog mjesta : "));
        JLabel l_nazram = new JLabel(Fun.Convert("Naziv radnog mjesta : "));
        JLabel l_brbod = new JLabel(Fun.Convert("Broj bodova : "));
        JLabel l_slozenost = new JLabel(Fun.Convert("Slo\u017Eenost : "));
        
        l_sifram.setLabelFor(w_sifram);
        l_nazram.setLabelFor(w_nazram);
        l_brbod.setLabelFor(w_brbod);

        w_sifram.setToolTipText(Fun.Convert("[ifra radnog mjesta"));
        w_nazram.setToolTipText(Fun.Convert("Naziv radnog mjesta"));
        w_brbod.setToolTipText(Fun.Convert("Broj bodova"));

        // args[7] is the code of the row to edit; Integer.parseInt throws on non-numeric text,
        // which leaves the constructor and ends in main's outer catch. For args[7] "25" getText
        // then gives "25", the value bound in the query below.
        w_sifram.setValue(new Integer(Integer.parseInt(args[7])));

        // created before the read so a missing record can be reported
        poruka = new JLabel(" ");
        
        // Loads the current name, points and complexity; when no row matches, the fields keep
        // their zero or empty defaults and poruka shows the message. Any exception, including one
        // from a null con, is printed and the window still opens.
        try
 		{
 			String sql, upit = "";
 			sql  =  " select * from tradmje ";
 			upit =  " where poduzece = ? ";
 			upit += "  and  sifram   = ? ";
 			sql += upit;
 			PreparedStatement stmt_read = con.prepareStatement(sql);
 			stmt_read.setString(1, w_poduzece);
 			stmt_read.setString(2, w_sifram.getText());
 			ResultSet rs = stmt_read.executeQuery();
 			if (rs.next())
 			{
 				w_nazram.setValue(new String(rs.getString("nazram")));
 				w_brbod.setValue(new Double(rs.getDouble("brbod")));
 				w_slozenost.setValue(Fun.myGetInt(rs,"slozenost"));
 			}
 			else
 			{
 				poruka.setForeground(Color.red);
 				poruka.setText(Fun.Convert("Radmo mjesto misteriozno nestalo !)) "));
 			}
 			rs.close();
 			stmt_read.close();
 		}
 		catch (Exception sqle)
 		{
 			sqle.printStackTrace(); System.out.println(sqle.getMessage());
 		}
        
        // Created after the read, with w_slozenost already holding the loaded complexity; this
        // combo, not the field, is what the panel shows in row 3.
        Cslozenost = new Tslozenost_Combo(w_slozenost, 15);


        // The code is the row key in the UPDATE, so here it is display-only.
        w_sifram.setEditable(false);
        w_sifram.setColumns(4);
        w_nazram.setColumns(41);
        w_brbod.setColumns(4);

        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        
        // Any focus landing on the code field is passed on to the name field, including the
        // requestFocus made in clear_data.
        w_sifram.addFocusListener( new FocusAdapter()
        {
        	public void focusGained(FocusEvent e)
        	{
        		w_nazram.requestFocus();
        	}
        }
    );

        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        textControlsPane.setLayout(gridbag);

        // One constraints object is reused, so insets.bottom stays 10 for every cell; labels are
        // right-aligned in column 0 and, from the WEST anchor onward, inputs are left-aligned in
        // column 1.
        c.anchor = GridBagConstraints.EAST;
        c.insets.bottom = 10;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifram, c);
        textControlsPane.add(l_sifram);
        
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_nazram, c);
        textControlsPane.add(l_nazram);
        
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_brbod, c);
        textControlsPane.add(l_brbod);
        
        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_slozenost, c);
        textControlsPane.add(l_slozenost);


        c.anchor = GridBagConstraints.WEST;
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifram, c);
        textControlsPane.add(w_sifram);

        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_nazram, c);
        textControlsPane.add(w_nazram);
        
        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_brbod, c);
        textControlsPane.add(w_brbod);
        
        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Cslozenost, c);
        textControlsPane.add(Cslozenost);


        // Row 14 with REMAINDER width puts the message across both columns below the fields; rows
        // 4 to 13 hold nothing and so take no height.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 14;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);
        

        textControlsPane.setBorder(
        		BorderFactory.createCompoundBorder(
        				BorderFactory.createTitledBorder(""),
        				BorderFactory.createEmptyBorder(5,5,5,5)));

        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);

        leftPane.add(textControlsPane);

        JPanel p = new JPanel();
        JButton wok = new JButton("OK");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));
        
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);
        
        JButton JB_bn = new JButton(Fun.Convert("Neto/Bruto"));
        JB_bn.setMnemonic(KeyEvent.VK_N);

        // OK clears the old message and stops at the first failed check; otherwise it saves and
        // asks the parent list to refresh, calling pomrefresh whatever ins_dok returns.
        wok.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                	poruka.setText(" ");
                	if (!ctrl_dok())
                        return ;
                    else
                    {
                    	ins_dok();
                    	Od04p01.pomrefresh();
                    }
                }
            }
        );
        
        
        // Clear resets the inputs on screen only; nothing is written until OK.
        wcancel.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    clear_data();
                }
            }
        );
        
        whelp.addActionListener(
        		new ActionListener()
        		{
        	           public void actionPerformed(ActionEvent A)
        	           {
        	        	  String [] ppp = {helpDirectory+"/"+ w_prghelp +".pdf"};
        				  try
        				  {
        		              Fun.run(ppp);
        		           } catch (Exception e)
        		           {
        		              e.printStackTrace();
        		           }
        	           }
        		}
        	);


        // Opens Od04p01_6 with the parent screen's statics from Od04p01, not this class's. par[6]
        // first carries the screen id for the Autorizacija check and is then replaced by the
        // operator before Od04p01_6.main runs; when authorization fails nothing happens.
        JB_bn.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent A) {
                    	String [] par = {"","","","","","",""};
    					par[0] = Od04p01.w_poduzece;
    					par[1] = Od04p01.w_nivo;
    					par[2] = Od04p01.w_skladiste;
    					par[3] = Od04p01.w_trgovina;
    					par[4] = Od04p01.w_godina;
    					par[5] = Od04p01.w_status;
    					par[6] = "Od04p01_6";
    					
    					if (Autorizacija.Autorizacija(par))
    					{
    						try
    						{
    							par[6] = Od04p01.w_operater;
        						Od04p01_6.main(par);
        						poruka.setForeground(Color.red);
        	                    poruka.setText(Fun.Convert(""));
    						} catch (Exception ep) {
    	                        ep.printStackTrace();
    	                    }
    					}
                    }
                }
            );


        p.add(wok);
        p.add(wcancel);
        p.add(whelp);
        // Under the BoxLayout set just after this, the "Center" constraint has no effect and the
        // four buttons line up left to right in add order.
        p.add(JB_bn,"Center");

        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);

        contentPane.add(leftPane);
        contentPane.add(p);

        setContentPane(contentPane);
    }

    public void actionPerformed(ActionEvent e) {}

 
    /**
     * Resets all four inputs to zero or empty; always returns true.
     */
    private boolean clear_data()
    {
        w_sifram.setValue(new Integer(0));
        w_nazram.setValue(new String(""));
        w_brbod.setValue(new Double(0));
        w_sifram.requestFocus();
        w_slozenost.setValue(new Integer(0));

        return true;
    }

    /**
     * Checks run in order and stop at the first failure, focusing the offending field and writing
     * the reason into poruka: the code must be non-blank, not "0" and at most 4 characters; the
     * name must be non-blank; the points must be above zero. Example: with an empty name the name
     * message appears and the points are never read.
     */
    private boolean ctrl_dok()
   	{
   		if (w_sifram.getText().trim().length() == 0)
   		{
   			w_sifram.requestFocus();
   			poruka.setText(Fun.Convert("Unos {ifre radnog mjesta je obavezan."));
   			return false;
   		}
   		if (w_sifram.getText().trim().compareTo("0") == 0)
   		{
   			w_sifram.requestFocus();
   			poruka.setText(Fun.Convert("[ifra radnog mijesta ne mo`e biti 0 !"));
   			return false;
   		}
   		if (w_sifram.getText().trim().length() > 4)
   		{
   			w_sifram.requestFocus();
   			poruka.setText(Fun.Convert("[ifra radnog mjesta smije imati najvi{e 4 znamenki"));
   			return false;
   		}

   		if (w_nazram.getText().trim().compareTo("") == 0)
   		{
   			w_nazram.requestFocus();
   			poruka.setText(Fun.Convert("Unos naziva radnog mjesta je obavezan!"));
   			return false;
   		}
   		double pom = 0;
   		// Zero or negative points are rejected like missing ones.
   		pom = MyDouble.parseDouble(w_brbod.getText());
   		if (pom <= 0)
   		{
   			w_brbod.requestFocus();
   			poruka.setText(Fun.Convert("Unos broja bodova je obavezan!"));
   			return false;
   		}

   		return true;
   	}


    /**
     * Writes the name, points and complexity back to the row with the same company and code.
     * Returns false and shows the error in a dialog on any exception.
     */
    private boolean ins_dok()
    {
        try
        {
        	PreparedStatement stmt;
        	String sql, upit;
        	sql  = " UPDATE tradmje ";
        	upit = "      SET nazram    =  ? , ";
        	upit += "      brbod     =  ? , slozenost = ? ";
        	upit += "  where ";
        	upit += "           poduzece = ? ";
        	upit += "  and  sifram   = ? ";
        	sql += upit;

        	// Binds in SQL order: name, points and complexity, then the key pair of company and
        	// code. Integer.parseInt on empty complexity text throws, which lands in the catch and
        	// returns false.
        	stmt = con.prepareStatement(sql);
        	stmt.setString(1, w_nazram.getText());
        	stmt.setDouble(2, MyDouble.parseDouble(w_brbod.getText()));
        	stmt.setInt(3, Integer.parseInt(w_slozenost.getText()));
        	stmt.setString(4, w_poduzece);
        	stmt.setString(5, w_sifram.getText());
            stmt.executeUpdate();

            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci promijenjeni");
            return true;
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace(); System.out.println(sqle.getMessage());
            Fun.ErrDialog(null, sqle.getLocalizedMessage());
                return false;
        }
    }

    /**
     * Expects at least eight arguments: args[0] to args[6] go to w_poduzece through w_operater,
     * and the whole array is passed to the constructor, which reads args[7].
     */
    public static void main(String [] args)
    {
        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];


        try
        {
            JFrame.setDefaultLookAndFeelDecorated(true);
            
            try
            {
    			 // An INI load failure is only printed; the option lookups below still run.
    			 IniXml.IniXml();
    		} catch (Exception ep) {
    			 ep.printStackTrace();
    		}
            
            helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
            databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");

            pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
            acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
            dbDriver = IniXml.opcije.get("dbDriver","N/A");
            dbUrl = IniXml.opcije.get("dbUrl","N/A");
            dbUser = IniXml.opcije.get("dbUser","N/A");
            dbPassword = IniXml.opcije.get("dbPassword","N/A");

            try
            {
                String databaseDriverName = dbDriver;
                // Loads the driver class by reflection before connecting; any failure here is
                // printed and leaves con unset.
                Class.forName(databaseDriverName).newInstance();
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            }
            catch (Exception sqle)
            {
                sqle.printStackTrace(); System.out.println(sqle.getMessage());
            }

            JFrame frame = new Od04p01_2(args);

            // Closes the shared connection when the window is closing; a failure there is only
            // printed.
            frame.addWindowListener(
                new WindowAdapter() {
                    public void windowClosing(WindowEvent e) {
                    	try {
                			con.close();
                		}
                		catch (Exception sqle)
                		{
                			sqle.printStackTrace(); System.out.println(sqle.getMessage());
                		}
                    }
                }
            );

            frame.setVisible(true);
        }
        catch (Exception e)
        {
            // Reached when the constructor throws, for example on a missing or non-numeric
            // args[7].
            e.printStackTrace();
            System.out.println("Error in main");
        }
    }
}
