/*
 * Shows a Swing form for adding one row to table tindik_gk, made of a numeric code and a name,
 * stored under the company value passed in as args[0]. The constructor copies the positional args
 * into fields and reads settings through IniXml. It then opens one JDBC Connection, kept in con
 * until the window's closing handler closes it, and builds the form. OK runs ctrl_indik and, only
 * if it passes, ins_indik, which checks the code for that company before inserting and then asks
 * the parent to refresh. Both steps report through the poruka label.
 */
package hr.obradex.gk.gk14p01;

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
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * The ActionListener method required by the interface is empty; each button gets its own anonymous
 * listener instead.
 */
public class Gk14p01_1 extends MyJFrame implements ActionListener {
    public String w_prghelp         = "Gk14p01_1";
    public String helpDirectory     = "";
    public String databaseDirectory = "";
    public String sNameOfPdf        = "";
    public String acrobatpath       = "";
    public String pdfDirectory      = "";
    public String dbDriver          = "";
    public String dbUrl             = "";
    public String dbUser            = "";
    public String dbPassword        = "";
	/**
	 * Stays null if loading the driver or connecting fails, because that exception is only
	 * printed.
	 */
	public Connection con;
    /**
     * Filled from args[0] to args[6] in the constructor; w_poduzece is the company key bound into
     * both SQL statements of ins_indik.
     */
    public String w_poduzece    = "0";
    public String w_nivo        = "0";
    public String w_skladiste   = "0";
    public String w_trgovina    = "0";
    public String w_godina      = "0";
    public String w_status		= "0";
    public String w_operater    = "";

	
    /**
     * Status line shared by validation and insert; ins_indik sets it red for errors and dark green
     * after a successful insert.
     */
    protected JLabel poruka;

    public String	werrmsg		= "";
	
    public JFormattedTextField w_sifra_vt;
    public JFormattedTextField w_naziv;

    /**
     * Alias of this, used while the constructor sets up the frame.
     */
    Gk14p01_1 f1;
    Gk14p01 parent = null;

	/**
	 * args must hold at least seven entries, otherwise indexing args[6] throws before any window
	 * is built.
	 */
	public Gk14p01_1(String[] args, Gk14p01 prnt) {
	     super.setTitle(Fun.Convert("Dodavanje indikatora vrste troška GK"));
	     parent = prnt;
	     f1 = this;
	     f1.setSize(550,200);
	     w_poduzece 	= args[0];
	     w_nivo     	= args[1];
	     w_skladiste 	= args[2];
	     w_trgovina 	= args[3];
	     w_godina 		= args[4];
	     w_status 		= args[5];
	     w_operater     = args[6];
	     // A failure here is printed and the settings below are still read, each with "N/A" as the
	     // default argument.
	     try {
 	         IniXml.IniXml();
	     } catch(Exception ep) {
		     	ep.printStackTrace();
		}
	     helpDirectory		= IniXml.opcije.get("helpDirectory", "N/A");
	     databaseDirectory 	= IniXml.opcije.get("databaseDirectory", "N/A");
	     pdfDirectory 		= IniXml.opcije.get("pdfDirectory", "N/A");
	     acrobatpath 		= IniXml.opcije.get("acrobatpath", "N/A");
	     dbDriver 			= IniXml.opcije.get("dbDriver", "N/A");
	     dbUrl 				= IniXml.opcije.get("dbUrl", "N/A");
	     dbUser 			= IniXml.opcije.get("dbUser", "N/A");
	     dbPassword 		= IniXml.opcije.get("dbPassword", "N/A");
	
		 try {
		     String databaseDriverName = dbDriver;
		     // Instantiating the driver class by name registers it with DriverManager, so
		     // getConnection can find a driver for dbUrl.
		     Class.forName(databaseDriverName).newInstance();
		     con =
		         DriverManager.getConnection(dbUrl, dbUser,dbPassword);
		 } catch(Exception sqle) {
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		 }
    

    	// Closing the window closes the shared connection; any exception, including one from a
    	// null con, is caught and printed.
    	f1.addWindowListener( new WindowAdapter() {
		   public void windowClosing( WindowEvent e ) {
		    try {
				con.close();
			} catch (Exception sqle) {
			    sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
			}
		   }
		});
 
		Fun.center(f1);

		MaskFormatter mf_naziv   	= null;
		   
		// Pattern "##0" has no grouping separator, so 1234 is shown as "1234" and ctrl_indik can
		// count all four digits.
		DecimalFormat f_sifra_vt            = new DecimalFormat("##0");
		
		try {
		 // Forty '*' positions, each accepting any character; unused positions are padded, which
		 // is why ctrl_indik trims the text before measuring it.
		 mf_naziv    = new MaskFormatter("****************************************");
		} catch(Exception sqle) {
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		}
		w_sifra_vt = new JFormattedTextField(f_sifra_vt);    
		w_naziv    = new JFormattedTextField(mf_naziv);    
    
		// The code starts at 0, so ctrl_indik rejects an untouched form.
		w_sifra_vt.setValue(new Integer(0));
		w_naziv.setValue   (new String(""));
	
		JLabel l_sifra_vt	    = new JLabel(Fun.Convert("[ifra  : "));
		JLabel l_naziv          = new JLabel(Fun.Convert("Naziv  : "));
		l_sifra_vt.setLabelFor(w_sifra_vt);
		l_naziv.setLabelFor(w_naziv);
		 
		w_sifra_vt.setToolTipText(Fun.Convert("[ifra indikatora vrste troška"));
		w_naziv.setToolTipText(Fun.Convert("Naziv indikatora vrste troška"));
		 
		w_sifra_vt.setColumns(5);
		w_naziv.setColumns(35);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		    
		textControlsPane.setLayout(gridbag);

		// Labels go in column 0, right-aligned; fields go in column 1, left-aligned (anchor
		// switches to WEST below).
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;      
		c.weightx = 0.0;
		c.weighty = 0.0;       

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifra_vt, c);
		textControlsPane.add(l_sifra_vt);
		
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_naziv, c);
		textControlsPane.add(l_naziv);
		
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifra_vt, c);
		textControlsPane.add(w_sifra_vt);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_naziv, c);
		textControlsPane.add(w_naziv);

		// Rows 2 to 13 hold nothing and take no height, so the message row sits straight under the
		// name row and spans both columns.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;  
		c.gridx = 0;
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
	    	BorderFactory.createTitledBorder(""),
		            BorderFactory.createEmptyBorder(5,5,5,5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);      
		leftPane.add(textControlsPane);
		
		JPanel p = new JPanel();
		JButton wok;
		wok	= new JButton("OK");
		JButton wcancel;
		wcancel	= new JButton(Fun.Convert("Clear"));
		JButton whelp;
		whelp	= new JButton(Fun.Convert("Pomo}"));
			
		wok		.setMnemonic(KeyEvent.VK_O);
		wcancel	.setMnemonic(KeyEvent.VK_C);
		whelp	.setMnemonic(KeyEvent.VK_H);
			
			
        wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
				// The old message is blanked first, so a stale success or error does not survive a
				// new attempt.
				poruka.setText(" ");
        		if (ctrl_indik()) {
        			ins_indik();
        			// parent is null when the form is opened without one, and the refresh is then
        			// skipped.
        			if(parent != null) parent.pomrefresh();
        		}
            }
        });

        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
        		// Resets both fields but leaves poruka untouched, so the last message stays
        		// visible.
        		clear_data();
            }
        });

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
			     // With helpDirectory "/help" the single path passed to Fun.run is
			     // "/help/Gk14p01_1.pdf".
			     String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf"};
			     try {
			     	Fun.run(ppp);
			    } catch(Exception e) {
			    	e.printStackTrace();
			    }
			 }
		});
			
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
		Fun.center(this);
	}
	
	public void actionPerformed(ActionEvent e) {
	}

	
	/**
	 * Restores the constructor's starting values; the result is always true.
	 */
	private boolean clear_data() {
		w_sifra_vt.setValue(new Integer(0));
		w_naziv.setValue   (new String(""));
		return true;
	}

	
	/**
	 * Checks run in order and the first failure focuses its field, sets the message and returns
	 * false. For example, "0" fails the second check and "1234" fails the third.
	 */
	private boolean ctrl_indik() {
		if(w_sifra_vt.getText().trim().length() == 0) {
			w_sifra_vt.requestFocus();
        	poruka.setText(Fun.Convert("Unos {ifre je obavezan"));
        	return false;
        }
		if(w_sifra_vt.getText().trim().compareTo("0") == 0) {
			w_sifra_vt.requestFocus();
        	poruka.setText(Fun.Convert("Indikator ne mo`e biti 0 !"));
        	return false;
        }
		if(w_sifra_vt.getText().trim().length() > 3) {
			w_sifra_vt.requestFocus();
        	poruka.setText(Fun.Convert("Indikator smije imati najvi{e 3 znamenki"));
        	return false;
        }
		if(w_naziv.getText().trim().length() == 0) {
			w_naziv.requestFocus();
			poruka.setText(Fun.Convert("Naziv indikatora je obavezan"));
            return false;
        }
		return true;
	}

	/**
	 * Looks up the code for the current company first and refuses to insert if a row exists.
	 * Otherwise it inserts and clears the form, so the next entry starts from code 0.
	 */
	private boolean ins_indik() {
		try {
		    PreparedStatement  stmt = con.prepareStatement("insert into tindik_gk (poduzece,sifra_vt,naziv) values (?,?,?)"); 
		     String  sql = "select * from tindik_gk where  sifra_vt = ? and ";
	              sql+="poduzece = ?";
	      
	          PreparedStatement stmt_read = con.prepareStatement(sql);
	          // A code or company that is not an integer throws NumberFormatException here, which
	          // the catch below turns into the failure message.
	          stmt_read.setInt(1, Integer.parseInt(w_sifra_vt.getText().trim()));
	          stmt_read.setInt(2, Integer.parseInt(w_poduzece));
	          ResultSet rs = stmt_read.executeQuery();
	
	          // An existing row stops the insert and returns false, so the parent refresh in the
	          // OK listener is skipped.
	          if(rs.next()) {
	            poruka.setForeground(Color.red);
	        	poruka.setText(Fun.Convert( "Indikator ve} postoji !! "));
	            stmt_read.close();
	        	return false;
	          }  

	          stmt.setInt   (1, Integer.parseInt(w_poduzece));
			  stmt.setInt   (2, Integer.parseInt(w_sifra_vt.getText()));
		      stmt.setString(3, w_naziv.getText());
		      stmt.executeUpdate();
		      
	          poruka.setForeground(Color.green.darker());
		      poruka.setText("Podaci dodani");
		      
	          stmt_read.close();
		      clear_data();
		      return true;
		} catch(Exception sqle) {
		   sqle.printStackTrace();
		   System.out.println(sqle.getMessage());
		   poruka.setForeground(Color.red);
		   poruka.setText("Podaci nisu dodani: " + sqle.getMessage());
		   return false;
		}
	}

	
	/**
	 * The extra parameter makes this an ordinary static method rather than a JVM entry point; it
	 * builds the window and shows it.
	 */
	public static void main(String[] args, Gk14p01 prnt) {
        Gk14p01_1 tf = new Gk14p01_1(args,    prnt);
        tf.setVisible(true);
    }
        

}
