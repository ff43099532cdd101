/*
 * Shows a small dialog that writes one entered value into the neaktivan column of tartikli for
 * every row selected in a table owned by Mp21p01. The static main builds an instance and calls
 * main_1, which reloads the options, reconnects and shows a second instance as the visible frame.
 * In that frame, the Promijeni button runs ctrl_sifrogr and then mje_data inside one transaction,
 * using the frame's own connection. On success it commits, refreshes the parent through
 * Mp21p01.pomrefresh and its static poruka label, then hides the dialog, disposes it and closes
 * the connection. On failure it rolls back and shows an error dialog.
 */
package hr.obradex.mpvp.mp21p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Trobgrup_Combo;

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
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

public class Mp21p01_23 extends MyJFrame implements ActionListener {

public String w_prghelp = "Mp21p01_23";

public String helpDirectory = "";
public String databaseDirectory = ""; 
public String sNameOfPdf = ""; 
public String acrobatpath = ""; 
public String pdfDirectory = "";
public String dbDriver = "";
public String dbUrl = "";
public String dbUser = ""; 
public String dbPassword = "";

/**
 * Shared by the button handler, mje_data and the closing listener; it stays null if loading the
 * driver or connecting fails, so later calls on it throw.
 */
public Connection con; 


public String naziv_cjenika = "Rekapitulacija primki";

public JFrame frame;

/**
 * These "0" defaults are replaced from args[0] to args[6], so args needs at least seven entries or
 * an ArrayIndexOutOfBoundsException ends construction.
 */
public String p_poduzece ="0";
public String p_nivo ="0";
public String p_skladiste ="0";
public String p_trgovina ="0";
public String p_godina ="0";
public String p_status= "0";
public String p_operater = "";
public String w_filter = "";

protected JLabel poruka;
public String werrmsg = " ";

/**
 * Its trimmed text is written verbatim for every selected row; the tooltip lists 9, 0 and 1, but
 * mje_data gives none of them special handling.
 */
public JFormattedTextField w_robod;
public final JButton wartikli;
public Trobgrup_Combo Crobod;

/**
 * Holds this instance so the anonymous listeners can hide and dispose the frame and use it as the
 * error dialog owner.
 */
public Mp21p01_23  f1;


public Mp21p01_23(String[] args, int[] p_selektirani,  JTable jt, Mp21p01 parent) {

	super.setTitle("Promijena AKTIVAN/NEAKTIVAN");

	f1= this;
	
	p_poduzece = args[0];
	p_nivo = args[1];
	p_skladiste = args[2];
	p_trgovina = args[3];
	p_godina = args[4];
	p_status = args[5];
	p_operater = args[6];

	
	  // A failed options load is only printed; construction continues with whatever IniXml.opcije
	  // returns for each key.
	  try { IniXml.IniXml(); } catch (Exception ep) { ep.printStackTrace(); }
	  
	  helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
	  
	  databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
	  
	  
	  pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
	  acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
	  
	  dbDriver = IniXml.opcije.get("dbDriver","N/A");
	  dbUrl = IniXml.opcije.get("dbUrl","N/A");
	  dbUser = IniXml.opcije.get("dbUser","N/A"); 
	  dbPassword = IniXml.opcije.get("dbPassword","N/A"); 


	// No separator is inserted, so with pdfDirectory "C:/pdf/" the name becomes
	// "C:/pdf/Rekapitulacija primki.pdf".
	sNameOfPdf = pdfDirectory + naziv_cjenika  + ".pdf";

	
	try {
		String databaseDriverName = dbDriver;
		// Loading the driver class registers it with DriverManager before the connection is
		// requested.
		Class.forName(databaseDriverName).newInstance();
		
		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		
	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}

	
	
    DecimalFormat f = new DecimalFormat("########0");
    DecimalFormat f_sifrogr;


   

    // The "#0" format with initial value 0 makes the field start as "0".
    f_sifrogr = new DecimalFormat("#0");
    w_robod = new JFormattedTextField(f_sifrogr);
    w_robod.setValue(new Integer(0));
    JLabel w_robodLabel = new JLabel(Fun.Convert("Neaktivan"));
    w_robod.setToolTipText(Fun.Convert("9-svi inače po unešenom statusu 0-aktivan 1-neaktivan"));
    w_robodLabel.setLabelFor(w_robod);
    // p_poduzece must parse as an int, otherwise a NumberFormatException ends construction.
    Crobod = new Trobgrup_Combo(w_robod, 15,Integer.parseInt(p_poduzece));
    w_robod.setColumns(1);


	poruka = new JLabel(
	"                                       ");
	poruka.setHorizontalAlignment(JLabel.CENTER);
	poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    c.insets.left=5;

	textControlsPane.setLayout(gridbag);

	c.anchor = GridBagConstraints.WEST;
	c.fill = GridBagConstraints.NONE;
	c.weightx = 0.0;
	c.weighty = 0.0;
	c.gridx = 0;
	c.gridy = 0;
	c.gridwidth = 1;
	c.gridheight = 1;
	gridbag.setConstraints(w_robodLabel, c);
	textControlsPane.add(w_robodLabel);
	c.gridx = 1;
	c.gridy = 0;
	c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_robod, c);
	textControlsPane.add(w_robod);
	
	// Rows 1 to 12 hold no components, so they take no space and the message sits directly under
	// row 0, spanning the full width.
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.anchor = GridBagConstraints.CENTER;
	c.gridx = 0;	
	c.gridy = 13;
	
	gridbag.setConstraints(poruka, c);
	textControlsPane.add(poruka);
	
	//
	//
	//TitledBorder
	//
	//

	textControlsPane.setBorder(
	BorderFactory.createCompoundBorder(
			BorderFactory.createTitledBorder(""),
			BorderFactory.createEmptyBorder(5,5,5,5)));
			
			
			
	
	

	JPanel leftPane = new JPanel();
	BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	leftPane.setLayout(leftBox);
	leftPane.add(textControlsPane);
	
	JPanel p = new JPanel();
	wartikli = new JButton("Artikli");
	JButton wcancel = new JButton(Fun.Convert("Clear"));
	JButton whelp = new JButton(Fun.Convert("Pomo}"));
	JButton wstampa1 = new JButton(Fun.Convert("Promijeni"));
	whelp.setMnemonic(KeyEvent.VK_H);
	wartikli.setMnemonic(KeyEvent.VK_A);
	wstampa1.setMnemonic(KeyEvent.VK_P);


	//
	//
	//W Stampa1
	// 

	wstampa1.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
	
			// Only the first seven of the eighteen slots receive values; slot 6 ends up holding
			// the operator.
			String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
											
			par[0] =  p_poduzece;
			par[1] =  p_nivo;
			par[2] =  p_skladiste;
			par[3] =  p_trgovina;
			par[4] =  p_godina;
			par[5] =  p_status;
			par[6] =  "Mp06p02_1";
			
			
			try { 
			
			par[6] =  p_operater;

			try {

				// ctrl_sifrogr always returns true, so the update always runs.
				if (ctrl_sifrogr()) {

				// all selected rows are updated in a single transaction
				con.setAutoCommit(false);			
				if (! mje_data(par, p_selektirani,  jt,  parent)) {
					throw new Exception("Greska - kod mijenjanja Neaktivan");
				}

				// The commit happens only after mje_data has updated every selected row, so the
				// parent refresh shows either all changes or none.
				con.commit();
				Mp21p01.pomrefresh();
				Mp21p01.poruka.setText(new String (" Neaktivan promijenjen") );
				f1.setVisible(false);
				f1.dispose();
				// Once the connection is closed, the setAutoCommit(true) call below throws, and
				// that exception is swallowed.
				con.close();

				}

				
			} catch (Exception sqle) {
				try {

					// Rollback undoes the rows already changed in this click; if row 3 of 5 fails,
					// none of the five keep the new value.
					con.rollback();
					con.setAutoCommit(true);
					
	
					System.out.println("rollback");
					Greska( sqle.getLocalizedMessage() );
	
				} catch (Exception ee) {
				}
	
			}
			// Auto-commit is restored after both success and failure, so later work on the
			// connection is not left inside an open transaction.
			try {
				con.setAutoCommit(true);

			} catch (Exception ee) {
			}


			} catch (Exception ep) {
			ep.printStackTrace();
			}
	    }
	});	
	
		//
		//
		//W Cancel
		// 

			wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

			}
			});
	//
	//
	//W Help
	// 	
	whelp.addActionListener(new  ActionListener() {  
	   public void actionPerformed( ActionEvent event ) { 
	       String [] ppp =   { "" }; 					
							         
			// With helpDirectory "help", the path becomes "help/Mp21p01_23.pdf", which is then
			// passed to Fun.run.
			ppp[0] = helpDirectory + "/" +w_prghelp + ".pdf";
			try { 
			     Fun.run(ppp);
			            	    	   
			} catch (Exception sm) { 
			     sm.printStackTrace();
			}       	       
	   }                      
	} ); 

    p.add(whelp);
    p.add(wstampa1);
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	p.setLayout(leftBox1);

	//
	//
	// Content Pane
	//
	//
	
	JPanel contentPane = new JPanel();
	BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	contentPane.setLayout(box);
	
	
	contentPane.add(leftPane);
	contentPane.add(p);

	
	setContentPane(contentPane);	

}

public void actionPerformed(ActionEvent e) {


}


// sets the "neaktivan" flag of every selected article to the entered value
private boolean mje_data(String[] args, int[] p_selektirani, JTable jt, Mp21p01 parent) { 
	   
	int i=0;
    try {

    // p_selektirani holds row indices into jt; an empty selection returns true without touching
    // the database.
    int i_end = p_selektirani.length;
    if (i_end == 0) return true;
	
    for (i = 0; i<i_end; i++ ) {
         int yk = p_selektirani [i];
    
    // A statement is prepared and closed for each row; the first exception leaves the loop and
    // returns false, leaving earlier updates to the caller's rollback.
    PreparedStatement stmt= con.prepareStatement(
  "update tartikli set " +	
	"             neaktivan   =  ?" +
  " where poduzece  = ?" +
  "   and sifart = ?"
    	  );	
    stmt.setString(1, w_robod.getText().trim());
    stmt.setString(2, p_poduzece);
    // Column 0 of the selected row supplies the article code (sifart) matched together with the
    // company.
    stmt.setString(3, jt.getValueAt(yk, 0).toString());
  
    stmt.toString();
    // The statement text is logged through Fun.MyDebug before it executes.
    Fun.MyDebug(stmt.toString());
    
    stmt.executeUpdate();
    
    stmt.close();

  	} // for

	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
	}
	return true;
}

	
// no validation is done before the update
private boolean ctrl_sifrogr() {           
		return true;	
    }


private void Greska( String errmsg) {

	Fun.ErrDialog(f1, errmsg);

}

/**
 * Closes any connection this instance already holds, such as the one its constructor opened,
 * before the options are read and a new connection is made.
 */
public void main_1(String[] args, int[] p_selektirani, JTable jt, Mp21p01 parent ) {

	try { if (con != null) con.close(); } catch (Exception ec) { ec.printStackTrace(); }
	
	p_poduzece = args[0];
	p_nivo = args[1];
	p_skladiste = args[2];
	p_trgovina = args[3];
	p_godina = args[4];
	p_status = args[5];
	p_operater = args[6];

	
    // This only affects frames created afterwards, so it must run before the frame below is built.
    JFrame.setDefaultLookAndFeelDecorated(true);

    try { IniXml.IniXml(); } catch (Exception ep) { ep.printStackTrace(); }
    
    helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
    
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    
    
    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
    
    dbDriver = IniXml.opcije.get("dbDriver","N/A");
    dbUrl = IniXml.opcije.get("dbUrl","N/A");
    dbUser = IniXml.opcije.get("dbUser","N/A"); 
    dbPassword = IniXml.opcije.get("dbPassword","N/A"); 



	sNameOfPdf = pdfDirectory + naziv_cjenika  + ".pdf";

	
	try {
		String databaseDriverName = dbDriver;
		Class.forName(databaseDriverName).newInstance();
		
		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		
	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}

    // The frame shown is a new instance that opens its own connection in its constructor, so the
    // closing listener below closes that frame's connection as well as the one opened just above
    // in main_1.
    frame = new Mp21p01_23(args, p_selektirani,  jt,  parent);
    frame.addWindowListener(new WindowAdapter() {
        @Override
        public void windowClosing(WindowEvent e) {
        	
        	try { 
        	((Mp21p01_23) frame).con.close();
        	con.close();
        	
        	} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
        }
    });       
    
    
    // Sizing the frame first lets Fun.center place it using its final 700 by 200 dimensions.
    frame.setSize(700, 200);
    Fun.center(frame);
    frame.setVisible(true);
}

	
/**
 * The extra parameters mean this cannot serve as a JVM entry point; callers pass the session
 * arguments, the selected rows, the table and the parent list.
 */
public static void main(String[] args, int[] p_selektirani, JTable jt, Mp21p01 parent) {


	 Mp21p01_23 m = new Mp21p01_23(args, p_selektirani,  jt,  parent);
	   m.main_1(args, p_selektirani,  jt,  parent);
}

}
