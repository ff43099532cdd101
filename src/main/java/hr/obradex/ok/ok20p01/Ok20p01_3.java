/*
 * A Swing window shows one goods-group row from table trobgrup_ok read-only and deletes it when
 * the user confirms. main copies args[0..6] into the static p_ fields, loads settings through
 * IniXml and opens the shared static JDBC connection con. Only after that does it build the frame,
 * because the constructor uses con at once to fetch the row named by args[7]. The OK button
 * validates the code with ctrl_sifrogr, deletes through del_data and then calls
 * Ok20p01.pomrefresh. Closing the window closes con.
 */
package hr.obradex.ok.ok20p01;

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

/**
 * Holds both the screen and the database state: the static fields below are shared by main, the
 * constructor and the delete step.
 */
public class Ok20p01_3 extends MyJFrame implements ActionListener {

	private NumberFormat cijeli_brojevi;
	
	/**
	 * Base name of the help PDF; the Help button opens helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	public static String w_prghelp = "Ok20p01_3";
	public static String helpDirectory      = "";
	public static String databaseDirectory  = "";
	public static String sNameOfPdf         = "";
	public static String acrobatpath        = "";
	public static String pdfDirectory       = "";
	/**
	 * Filled by main from IniXml.opcije, with "N/A" passed to get as the fallback when a key is
	 * absent.
	 */
	public static String dbDriver           = "";
	public static String dbUrl              = "";
	public static String dbUser             = "";
	public static String dbPassword         = "";
	
	/**
	 * Opened in main before the constructor runs, read by the constructor's select and by
	 * del_data, and closed in the windowClosing handler.
	 */
	public static Connection con; 

	/**
	 * main overwrites these from args[0..6]; p_poduzece and p_godina are two of the three key
	 * columns in both the select and the delete.
	 */
	public static String p_poduzece     = "0";
	public static String p_nivo         = "0";
	public static String p_skladiste    = "0";
	public static String p_trgovina     = "0";
	public static String p_godina       = "0";
	public static String p_status       = "0";
	public static String p_operater     = "";

	/**
	 * Single status line for validation errors, delete results and the "row not found" message.
	 */
	protected JLabel poruka;
	public String werrmsg = "";

    
	public JFormattedTextField w_sifrogr;
	public JFormattedTextField w_nazrogr;
	public JFormattedTextField w_sifkalo;
	public JFormattedTextField w_zalihe;
	public JFormattedTextField w_rabat;

	/**
	 * args needs at least 8 entries: main reads indexes 0..6, and this constructor reads index 7
	 * as the group code.
	 */
	public Ok20p01_3(String args[]) throws ParseException {
		super.setTitle("Brisanje robne grupe OK");
		
        cijeli_brojevi = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);
        
        MaskFormatter mf_naziv250 = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");

		// The patterns have no grouping, so values print plainly: 12 shows as "12" through sifra,
		// and 5 shows as "5.00" through stopa.
		DecimalFormat sifra = new DecimalFormat("###0");
		DecimalFormat status = new DecimalFormat("0");
		DecimalFormat stopa = new DecimalFormat("##0.00");

		w_sifrogr = new JFormattedTextField(sifra);
		w_nazrogr = new JFormattedTextField(mf_naziv250);
		w_sifkalo = new JFormattedTextField(sifra);
		w_zalihe  = new JFormattedTextField(status);
		w_rabat   = new JFormattedTextField(stopa);

		// Each field gets a value of its formatter's type, so getText and the validation checks
		// start from a defined text.
		w_sifrogr.setValue(new Integer(0)); 
		w_nazrogr.setValue(new String(""));
		w_sifkalo.setValue(new Integer(0));
		w_zalihe.setValue(new Integer(0));
		w_rabat.setValue(new Double(0));
         	
		JLabel l_sifrogr = new JLabel(Fun.Convert("Robna grupa      "));
		JLabel l_nazrogr = new JLabel(Fun.Convert("Naziv            ")); 
		JLabel l_sifkalo = new JLabel(Fun.Convert("Stopa otpisa     ")); 
		JLabel l_zalihe = new JLabel(Fun.Convert("Da li zalihe     ")); 
		JLabel l_rabat  = new JLabel(Fun.Convert("Rabat            ")); 

		l_sifrogr.setLabelFor(w_sifrogr);
		l_nazrogr.setLabelFor(w_nazrogr);
		l_sifkalo.setLabelFor(w_sifkalo);
		l_zalihe.setLabelFor(w_zalihe);
		l_rabat.setLabelFor(w_rabat);

		w_sifrogr.setToolTipText(Fun.Convert("[ifra robne grupa"));
        w_nazrogr.setToolTipText(Fun.Convert("Naziv robne grupe"));
        w_sifkalo.setToolTipText(Fun.Convert("[ifra kala po kojem se vr{i otpis robe u maloprodaji"));
        w_zalihe.setToolTipText(Fun.Convert("Da li se za tu robnu grupu u maloprodaji vode zalihe"));
        w_rabat.setToolTipText(Fun.Convert("Rabat na robu iz te robne grupe u veleprodaji"));

		// Integer.parseInt throws NumberFormatException if args[7] is not a number. Because the
		// text is re-rendered through sifra, an argument of "007" becomes the text "7", and that
		// text is what the SQL below receives.
		w_sifrogr.setValue(new Integer(Integer.parseInt(args[7])));
		
		poruka = new JLabel(" ");

		try {
           String sql = "select * from trobgrup_ok where " 
             + "        poduzece = ?"
             + "   and godina   = ?"
             + "  and  sifrogr  = ?"
             ;

	       // The row is looked up by company, year and group code; all three are bound as strings.
	       PreparedStatement stmt_read = con.prepareStatement(sql);
	       stmt_read.setString(1, p_poduzece);
	       stmt_read.setString(2, p_godina);
	       stmt_read.setString(3, w_sifrogr.getText());
	       ResultSet rs = stmt_read.executeQuery();

           // Only the first matching row is read, and the name is taken by position from column 3
           // of select *.
           if (rs.next() ) {
 		   w_nazrogr.setValue(rs.getString(3));
           } else {
				   poruka.setForeground(Color.red);
				   poruka.setText(Fun.Convert("Robna grupa misteriozno nestala :)) "));
		   }

           rs.close();
	       stmt_read.close();
		} catch (Exception sqle) {
		      sqle.printStackTrace();
		      System.out.println(sqle.getMessage());
		}

		// Every field is read-only, so the key shown is always the one passed in args[7]; the
		// window can only confirm or skip the deletion.
		w_sifrogr.setEditable(false);
		w_nazrogr.setEditable(false);
		w_sifkalo.setEditable(false);
		w_zalihe.setEditable(false);
		w_rabat.setEditable(false);

		w_sifrogr.setColumns(5);
		w_nazrogr.setColumns(35);
		w_sifkalo.setColumns(5);
                w_zalihe.setColumns(2);
		w_rabat.setColumns(5);

		w_sifrogr.requestFocus();
		
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		// GridBag grid: labels go in column 0 and fields in column 1, and the name spans 3
		// columns. The gridy of 14 for poruka leaves empty rows between, but empty GridBag rows
		// take no height.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;      //reset to default
		c.weightx = 0.0;                       //reset to default
	    c.weighty = 0.0;                       //reset to default

  		c.gridx = 0;
		c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
		gridbag.setConstraints(l_sifrogr, c);
		textControlsPane.add(l_sifrogr);

		c.gridx = 0;
		c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
		gridbag.setConstraints(l_nazrogr, c);
		textControlsPane.add(l_nazrogr);

		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
		gridbag.setConstraints(w_sifrogr, c);
		textControlsPane.add(w_sifrogr);

		c.gridx = 1;
		c.gridy = 1;
        c.gridwidth = 3;
        c.gridheight = 1;
		gridbag.setConstraints(w_nazrogr, c);
		textControlsPane.add(w_nazrogr);

		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                BorderFactory.createTitledBorder(""),
                                BorderFactory.createEmptyBorder(5,5,5,5)));


		// ispod je box u koji
	    // ce ici dugme OK i dugme CANCEL i dugme HELP
		// gornji box s poljima je uboksiran u lijevi kvadrat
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

        // The OK handler clears the old message first, so an error from an earlier click does not
        // linger after a later success.
        wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				
				// ctrl_sifrogr writes its own message to poruka; when it returns false, nothing is
				// deleted.
				if (ctrl_sifrogr()) {
					// nakon brisanja OK tipka se mice iz aktivnosti
					if (del_data()) {
					// Runs only when del_data returns true, so the success message is shown
					// only in that case.
					Ok20p01.pomrefresh();
			    	// OK is disabled after a successful delete, so a second click cannot send the
			    	// same delete again.
			    	poruka.setForeground(Color.green.darker());
			    	poruka.setText(Fun.Convert("Podaci brisani !"));
			    	wok.setEnabled(false);
					} else {
			    	poruka.setForeground(Color.red);
			    	poruka.setText(Fun.Convert("Gre{ka kod brisanja podataka !"));
					}
				}
            }
        });

		// Clear sets the code to 0. Because the fields cannot be edited, a later OK then stops at
		// ctrl_sifrogr's "cannot be 0" check.
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
					clear_data();
            }
        });

        whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
	 			// With a helpDirectory of "/h", this builds the single argument "/h/Ok20p01_3.pdf"
	 			// for Fun.run.
	 			String[] ppp = {helpDirectory + "/"
	                            + w_prghelp
	                            + ".pdf"};
		 	    try {
					Fun.run(ppp);
		 	    } catch (Exception e) {
					e.printStackTrace();
		 	    }
            }
        });

        p.add(wok);
        p.add(wcancel);
        p.add(whelp);

		// JPanel ce biti podijeljen u jednom redu. U taj red ce biti ubacene komponente
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

	// polja gore, tipke dolje
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);

		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);
  	}


	public void actionPerformed(ActionEvent e) {
    }

 	/*****************************************************************
    ** CLEAR DATA															*
    *****************************************************************/
    private boolean clear_data() {

		// Restores the same default values the constructor sets, and always returns true.
		w_sifrogr.setValue(new Integer(0));
		w_nazrogr.setValue(new String(""));
		w_sifkalo.setValue(new Integer(0));
		w_zalihe.setValue(new Integer(0));
		w_rabat.setValue(new Double(0));
		w_sifrogr.requestFocus();
    return true;
    }
    
    
	/*****************************************************************
    **																*
    ** CONTROLA ATRIBUTA sifrogr                              		*
    **																*
    *****************************************************************/
    private boolean ctrl_sifrogr() {

        // The checks run in order (empty, exactly "0", longer than 3 characters), and the first
        // failure sets poruka and returns false. For example, "0" fails the second check and
        // "1234" fails the third.
        if (w_sifrogr.getText().trim().length() == 0) {
			w_sifrogr.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre robne grupe je obavezan"));
			return false;
		}
        if (w_sifrogr.getText().trim().compareTo("0") == 0) {
			w_sifrogr.requestFocus();
			poruka.setText(Fun.Convert("[ifra robne grupe ne mo`e biti 0 !"));
			return false;
		}
        
        if (w_sifrogr.getText().trim().length() > 3) {
			w_sifrogr.requestFocus();
			poruka.setText(Fun.Convert("[ifra robne grupe smije imati najvi{e 3 znamenke"));
			return false;
		}

   return true;
   }

   /**
    * Deletes by the same three keys the constructor read with. It returns false only when an
    * exception is thrown.
    */
   private boolean del_data() {
		try {
			PreparedStatement stmt = con.prepareStatement( "delete from  trobgrup_ok " +
														   "  where " +
														   "                  poduzece = ?" +
														   "  and  godina   = ?" +
														   "  and  sifrogr  = ?"
														   );
		    stmt.setString(1, p_poduzece);
		    stmt.setString(2, p_godina);
		    stmt.setString(3, w_sifrogr.getText());
		    stmt.executeUpdate();
		    stmt.close();
	    } catch (Exception sqle) {
		      sqle.printStackTrace();
		      System.out.println(sqle.getMessage());
			  return false;
	    }

	    return true;

	}

	/***************************************************************
    ** MAIN                                                        *
    ***************************************************************/
	public static void main(String args[]) throws ParseException {
 		// These fixed positions must match the caller's argument order; index 7 is consumed later
 		// by the constructor.
 		p_poduzece    = args[0];
		p_nivo        = args[1];
		p_skladiste   = args[2];
		p_trgovina    = args[3];
		p_godina      = args[4];
		p_status      = args[5];
		p_operater    = args[6];

		// Decoration must be chosen before the frame is constructed, or the new frame would not
		// use it.
		JFrame.setDefaultLookAndFeelDecorated(true);


		try {
			hr.obradex.util.IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		
 	    helpDirectory     = hr.obradex.util.IniXml.opcije.get("helpDirectory", "N/A");
 	    databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A");
 	    pdfDirectory      = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");
 	    acrobatpath       = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");
 	    dbDriver          = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
 	    dbUrl             = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");
 	    dbUser            = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
 	    dbPassword        = hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");

		// The driver class named in the settings is loaded by reflection, and con must be set
		// before the constructor below queries it.
		try {
		    String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	    } catch (Exception sqle) {
		      sqle.printStackTrace();
		      System.out.println(sqle.getMessage());
	    }

		JFrame frame = new Ok20p01_3(args);
    	// The connection lives as long as the window and is closed when the user closes it.
    	frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					  sqle.printStackTrace();
					  System.out.println(sqle.getMessage());
				}
			}});

        //Display the window.
        frame.pack();
		Fun.center(frame);
        frame.setVisible(true);
	}

}
