/*
 * Shows a Swing form for renaming an existing tindik_gk row, identified by the code in args[7] and
 * the company in args[0]. The constructor reads settings, opens the JDBC connection and loads the
 * current name for that code. It locks the code field and builds the form with the same layout and
 * checks as the adding form. OK runs ctrl_indik, then upd_indik, which updates the name by code
 * and company. After a successful update it refreshes the parent and disables OK.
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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Gk14p01_2 extends MyJFrame implements ActionListener {
    public String 	w_prghelp         = "Gk14p01_2";
    public String 	helpDirectory     = "";
    public String 	databaseDirectory = "";
    public String 	sNameOfPdf        = "";
    public String 	acrobatpath       = "";
    public String 	pdfDirectory      = "";
    public String 	dbDriver          = "";
    public String 	dbUrl             = "";
    public String 	dbUser            = "";
    public String 	dbPassword        = "";
	/**
	 * Stays null when the connection fails; the error text is kept in werrmsg and shown in poruka.
	 */
	public Connection con;
    /**
     * Filled from args[0] to args[6]; w_poduzece scopes both the initial read and the update to
     * one company.
     */
    public String 	w_poduzece    	= "0";
    public String 	w_nivo        	= "0";
    public String 	w_skladiste   	= "0";
    public String 	w_trgovina    	= "0";
    public String 	w_godina      	= "0";
    public String 	w_status		= "0";
    public String 	w_operater    	= "";

	
    protected JLabel poruka;

    /**
     * Holds the connection error message so it can be shown once poruka exists.
     */
    public String	werrmsg		= "";
	
    public JFormattedTextField w_sifra_vt;
    public JFormattedTextField w_naziv;

    Gk14p01_2 	f1;
    Gk14p01 	parent = null;
    /**
     * Kept as a field, unlike the other buttons, so the OK listener can disable it after saving.
     */
    JButton		wok	= null;
    
	/**
	 * args needs at least eight entries; args[7] is the code of the row being edited.
	 */
	public Gk14p01_2(String[] args, Gk14p01 prnt) {
	     super.setTitle(Fun.Convert("Mijenjanje indikatora vrste troška GK"));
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
	     try {
 	         IniXml.IniXml();
	     } catch(Exception ep) {
		     	ep.printStackTrace();
		}
	     helpDirectory		= IniXml.opcije.get("helpDirectory", 	"N/A");
	     databaseDirectory 	= IniXml.opcije.get("databaseDirectory", "N/A");
	     pdfDirectory 		= IniXml.opcije.get("pdfDirectory", 	"N/A");
	     acrobatpath 		= IniXml.opcije.get("acrobatpath", 		"N/A");
	     dbDriver 			= IniXml.opcije.get("dbDriver", 		"N/A");
	     dbUrl 				= IniXml.opcije.get("dbUrl", 			"N/A");
	     dbUser 			= IniXml.opcije.get("dbUser", 			"N/A");
	     dbPassword 		= IniXml.opcije.get("dbPassword", 		"N/A");
	
		 try {
		     String databaseDriverName = dbDriver;
		     Class.forName(databaseDriverName).newInstance();
		     con =
		         DriverManager.getConnection(dbUrl, dbUser,dbPassword);
		 } catch(Exception sqle) {
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		    // Prefixing "" turns a null exception message into the text "null" rather than a null
		    // reference.
		    werrmsg = "" + sqle.getMessage();
		 }
    

    	f1.addWindowListener( new WindowAdapter() {
		   public void windowClosing( WindowEvent e ) {
		    try {
				// Close failures are swallowed silently here.
				con.close();
		    } catch(Exception sqle) {
			    	
		    }
		   }
		});
 
		Fun.center(f1);

		String 			sql;
		PreparedStatement 	stmt_read;
		ResultSet 		rs;

		MaskFormatter 	mf_naziv   	= null;
		   
		// No grouping separator in "##0", so a code such as 1234 displays as "1234".
		DecimalFormat 	f_sifra_vt  = new DecimalFormat("##0");
		
		try {
		 // Forty '*' positions accept any character; padding is removed by trim in ctrl_indik.
		 mf_naziv    = new MaskFormatter("****************************************");
		} catch(Exception sqle) {
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		}
		w_sifra_vt = new JFormattedTextField(f_sifra_vt);    
		w_naziv    = new JFormattedTextField(mf_naziv);    
    
		w_sifra_vt.setValue(new Integer(0));
		w_naziv.setValue   (new String(""));
	
		JLabel l_sifra_vt	    = new JLabel(Fun.Convert("[ifra  : "));
		JLabel l_naziv          = new JLabel(Fun.Convert("Naziv  : "));
		l_sifra_vt.setLabelFor(w_sifra_vt);
		l_naziv.setLabelFor(w_naziv);
		 
		w_sifra_vt.setToolTipText(Fun.Convert("[ifra indikatora vrste troška"));
		w_naziv.setToolTipText(Fun.Convert("Naziv indikatora vrste troška"));
		// Overwrites the 0 set above with the row's code; a non-numeric args[7] throws here,
		// outside any try, and aborts the constructor.
		w_sifra_vt.setValue(new Integer(Integer.parseInt(args[7])));

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		// With no connection, con.prepareStatement below throws inside the try and is only
		// printed, so this message remains visible.
		if (con == null) {
			poruka.setText("Nema veze s bazom podataka: " + werrmsg);
		}
		
		try {
		   sql = "select * from tindik_gk         where sifra_vt = ?";
		   sql+= "        and poduzece  = ?";
		 
		   stmt_read = con.prepareStatement(sql);
		   stmt_read.setInt(1, Integer.parseInt(args[7].trim()));
		   stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
		   rs        = stmt_read.executeQuery();
		
		   // Code plus company are expected to match at most one row; only the first row's name is
		   // used. When no row is found the name stays empty, so ctrl_indik rejects OK until a
		   // name is typed.
		   if(rs.next()) {
			   w_naziv.setValue(rs.getString("naziv"));
		   } else {
			   poruka.setForeground(Color.red);
		       poruka.setText(Fun.Convert("Indikator misteriozno nestao !! "));
		   }
		   rs.close();
		   stmt_read.close();
		} catch(Exception sqle) {
			    		    sqle.printStackTrace();
			    		    System.out.println(sqle.getMessage());
		}
		
		// The code is the lookup key for upd_indik, so it cannot be edited here.
		w_sifra_vt.setEditable(false);

		w_sifra_vt.setColumns(5);
		w_naziv.setColumns(35);

		// the code is read-only, so focus is passed on to the name field
		w_sifra_vt.addFocusListener(new FocusAdapter() {
		    public void focusGained(FocusEvent e) {
			    w_naziv.requestFocus();
			    }
		});

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		    
		textControlsPane.setLayout(gridbag);

		// Same grid as the adding form: labels in column 0 right-aligned, fields in column 1
		// left-aligned, message row below spanning both.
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

		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;  
		c.gridx = 0;
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
	    	BorderFactory.createTitledBorder(""),
		            BorderFactory.createEmptyBorder(5,5,5,5)));

		JPanel leftPane 	= new JPanel();
		BoxLayout leftBox 	= new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);      
		leftPane.add(textControlsPane);
		
		JPanel p = new JPanel();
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
            	// The message is cleared before validation so each attempt shows only its own
            	// result.
            	poruka.setText(" ");
            	if (ctrl_indik()) {
            		if (upd_indik()) {
            			if(parent != null) parent.pomrefresh();
            			// OK is disabled after a successful update, so each window saves at most
            			// once.
            			wok.setEnabled(false);
            		}
            	}
            }
        });

        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	clear_data();
            }
        });

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
			     // With helpDirectory "/help" this opens "/help/Gk14p01_2.pdf" through Fun.run.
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

	private boolean clear_data() {
		return true;
	}

	
	/**
	 * The code field is locked and preloaded, so in practice the code checks only fail if args[7]
	 * was 0 or had more than three digits. The name check catches a blank or all-padding name.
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
	 * Updates only naziv, matching on the displayed code and the company. It returns true after
	 * executeUpdate so the OK listener refreshes the parent and disables OK.
	 */
	private boolean upd_indik() {
		PreparedStatement 	stmt;

		try {
			 stmt = con.prepareStatement(
		        "update tindik_gk  set naziv =  ?  where              sifra_vt  = ?     and "+
		        "  poduzece = ?");

			 stmt.setString(1, w_naziv.getText());
			 // The code is trimmed before parsing because the formatted field's text is what is
			 // bound, not its value.
			 stmt.setInt   (2, Integer.parseInt(w_sifra_vt.getText().trim()));
			 stmt.setInt   (3, Integer.parseInt(w_poduzece.trim()));
	         stmt.executeUpdate();
	         stmt.close();
	         
	         poruka.setForeground(Color.green.darker());
		     poruka.setText("Podaci promijenjeni ");
		     return true;
		} catch(Exception sqle) {
		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
		  poruka.setForeground(Color.red);
		  poruka.setText("Podaci nisu promijenjeni: " + sqle.getMessage());
		  return false;
		}
	}
	
	
	/**
	 * Not a JVM entry point because of the second parameter; it builds the edit window and shows
	 * it.
	 */
	public static void main(String[] args, Gk14p01 prnt) {
        Gk14p01_2 tf = new Gk14p01_2(args,    prnt);
        tf.setVisible(true);
    }
        

}
