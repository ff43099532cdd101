/*
 * Shows a Swing window where the user enters a month and a year and then prints for all processing
 * numbers dated in that period. The constructor takes seven startup arguments, loads settings
 * through IniXml, opens a JDBC connection, and builds the month and year fields. That connection
 * stays open until the window is closed. On print, GetParams first calls CitajParametre, which
 * queries tparmobr for the lowest and highest brobrad of the company in that month and year and
 * stores them in fields. GetParams then turns both into strings for slots 7 and 8 of the array
 * passed to Od12p25_1.
 */
package hr.obradex.od.od12p25;

import hr.obradex.util.BMException;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Od12p25 extends MyJFrame {

	String w_prghelp      = "Od12p25"; 
	String helpDirectory  = "";
	String databaseDirectory  = "";
	String sNameOfPdf         = "";	
	String acrobatpath        = "";	
	String pdfDirectory       = "";

	String dbDriver       = ""; 
	String dbUrl          = "";
	String dbUser         = "";
	String dbPassword     = "";  
	String dateFormat     = "";
	
	/**
	 * Opened once in the constructor and shared by every CitajParametre call; it stays null if the
	 * connection attempt failed.
	 */
	public Connection con;
	
	JFrame frame;
	String p_poduzece  = "0",
		   p_nivo  = "0",
		   p_skladiste  = "0",
		   p_trgovina  = "0",
		   p_godina   = "0",
		   p_status   = "0",
		   p_operater = ""; 

	/**
	 * Start and end processing numbers found by CitajParametre; they keep their previous values
	 * between print presses until the next query overwrites them.
	 */
	String odbrobrad = "", dobrobrad = "";
	int w_odbrobrad = 0, w_dobrobrad = 0;

	
	JLabel poruka;
	JFormattedTextField w_mm , w_godina;
	
	public Od12p25 (String[] args) {
		
// --		-----------------------------------------------------------------------
		super.setTitle("Listanje IPP obrasca");
		frame = this;

		// At least seven arguments are required; with fewer, an ArrayIndexOutOfBoundsException is
		// thrown here before any window or connection exists.
		p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];
        
//      Ucitaj opcije iz xml datoteke
		try {
			// A load failure is only printed; each read below then falls back to the second
			// argument passed to get.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace(); 
		}		
		
		helpDirectory  = IniXml.opcije.get("helpDirectory",  "N/A");
		databaseDirectory  = IniXml.opcije.get("databaseDirectory",  "N/A");
		pdfDirectory   = IniXml.opcije.get("pdfDirectory",   "N/A");
		acrobatpath   = IniXml.opcije.get("acrobatpath",   "N/A");
		dbDriver              = IniXml.opcije.get("dbDriver",            "N/A");
		dbUrl                 = IniXml.opcije.get("dbUrl",               "N/A");
		dbUser                = IniXml.opcije.get("dbUser",              "N/A");
		dbPassword            = IniXml.opcije.get("dbPassword",          "N/A");
		dateFormat            = IniXml.opcije.get("dateFormat",          "dd/MM/yyyy");

//      Otvori vezu na bazu podataka
		try {
			String databaseDriverName = dbDriver;
			// The driver class is loaded by name before DriverManager is asked for a connection;
			// any failure is printed, and con stays null.
			Class.forName(databaseDriverName).newInstance ();
			con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);  		 

		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

// --		-----------------------------------------------------------------------
		addWindowListener (
		      new WindowAdapter () {
		                      public void windowClosing (WindowEvent e) {
		                      }
		                      // dispose in the exit button fires windowClosed, so the connection
		                      // is closed here exactly when the frame is released.
		                      public void windowClosed (WindowEvent e) {
		                    	  try {
		                    		  if (con != null) con.close();
		                    	  } catch (Exception ex) {
		                    		  ex.printStackTrace();
		                    	  }
		                      }
		}
		);
// --	-----------------------------------------------------------------------------------------------------------------

		DecimalFormat mjesec = new DecimalFormat("#0");   
		// "#0" and "###0" show whole numbers without grouping or decimals, so a month of 3
		// displays as "3".
		DecimalFormat godina = new DecimalFormat("###0");   
		w_mm         = new JFormattedTextField(mjesec);
		w_godina     = new JFormattedTextField(godina);
		// Both fields start at 0; a month of 0 matches no stored dates, because extracted months
		// run from 1 to 12.
		w_mm.setValue(new Integer(0));
		w_godina.setValue(new Integer(0));	
		
		JLabel l_mm         = new JLabel ("U mjesecu");
		JLabel l_godina     = new JLabel ("Za godinu");

		
		l_mm.setLabelFor(w_mm);
		
		l_godina.setLabelFor(w_godina);

		w_mm.setToolTipText(Fun.Convert("U mjesecu")); 
		w_godina.setToolTipText(Fun.Convert("za godinu")); 

		w_mm.setColumns(2);
		w_godina.setColumns(4);
		
// 	    Poruka za rezultat obrade  
//	   --------------------------------------------------------------------------------------------------------------
		poruka = new JLabel ("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
 		por.setPreferredSize(new Dimension(490, 20));
 // --	--------------------------------------------------------------------------------------------------------------
		JButton wstampa = new JButton (Fun.Convert("Štampa"));
		JButton wizlaz = new JButton (Fun.Convert("Izlaz"));
		JButton whelp = new JButton (Fun.Convert("Pomoć"));
		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);
// --		-------------------------------------------------------------------------------------------------
		JPanel textControlsPane = new JPanel();
		// Each name before a dot must equal a key passed to textControlsPane.add below. The month
		// row sits 20 pixels from the top-left, and the year row sits 14 pixels below it. The
		// message strip and the three buttons are anchored to the bottom center.
		String[] constraints = {
			"l_mm.top=form.top+20",
			"l_mm.left=form.left+20",
			
			"w_mm.vcenter=l_mm.vcenter",
			"w_mm.left=l_mm.right+11",

			"l_godina.top=l_mm.bottom+14",
			"l_godina.left=l_mm.left",
			
			"w_godina.vcenter=l_godina.vcenter",
			"w_godina.left=l_godina.right+8",

			"por.bottom=wizlaz.top-4",
			"por.hcenter=form.hcenter",

			"wizlaz.bottom=form.bottom-8",
			"wizlaz.hcenter=form.hcenter",

			
			"wstampa.bottom=wizlaz.bottom",
			"wstampa.top=wizlaz.top",
			"wstampa.right=wizlaz.left-4",

			"whelp.bottom=wizlaz.bottom",
			"whelp.top=wizlaz.top",
			"whelp.left=wizlaz.right+4"
		};

		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.add("l_mm" , l_mm);
		textControlsPane.add("w_mm" , w_mm);
		textControlsPane.add("l_godina"  , l_godina);
		textControlsPane.add("w_godina"  , w_godina);
		textControlsPane.add("por"         , por);
		textControlsPane.add("wstampa"     , wstampa);
		textControlsPane.add("wizlaz"      , wizlaz);
		textControlsPane.add("whelp"       , whelp);
// --		-------------------------------------------------------------------------------
		wstampa.addActionListener(
	            new ActionListener() {
	                public void actionPerformed(ActionEvent e) {
	                	try {
	                		// GetParams queries the database first; a query failure arrives as
	                		// BMException and is shown in an error dialog instead of starting
	                		// Od12p25_1.
	                		Od12p25_1 myprg = new Od12p25_1 (GetParams());
	                		try {myprg.wait(1);} catch (Exception e1) {}
	                		poruka.setText(Fun.Convert(" "));
	                	} catch (BMException ep) {
	                		Fun.ErrDialog(frame, ep.getMessage());
	                	} catch (Exception ex) {
	                		ex.printStackTrace();
	                	}
	                }
	            }
	    );
		
		wizlaz.addActionListener(
    			new ActionListener() {
    				public void actionPerformed(ActionEvent e) {
    					setVisible(false); //you can't see me!
    				    dispose(); //Destroy the JFrame object
    				}
    			}
		);
		
		whelp.addActionListener (
	            new ActionListener () {
	                public void actionPerformed (ActionEvent A) {
						// With helpDirectory left at its "N/A" fallback, the path becomes
						// "N/A/Od12p25.pdf"; any failure from Fun.run is only printed.
						String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf" };
						try {
							Fun.run(ppp);
						} catch (Exception e) {
							e.printStackTrace();
						}
	                }
	            }
		);
		

// --		---------------------------------------------------------------------------
		setContentPane (textControlsPane);
		setSize(500,170);
		Fun.center(this);
	    setVisible(true);
	}
// --	-----------------------------------------------------------------------------------     
	public String[] GetParams() throws Exception {
		// Twelve slots: 0 to 6 are the startup parameters, 7 and 8 are the range found in the
		// database, and 9 to 11 stay empty strings.
		String[] par = {"0","0","0","0","0","0","0","","","","",""};
		
		// Must run before slots 7 and 8 are filled, because it refreshes w_odbrobrad and
		// w_dobrobrad; its return value is not used here.
		CitajParametre();
		
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = p_operater;
//  ---------------------------------------------------------------------------------------------------------------------------
 		odbrobrad = new StringBuilder().append(w_odbrobrad).toString();
 		par[7] = odbrobrad;
 		
 		dobrobrad = new StringBuilder().append(w_dobrobrad).toString();
		par[8] = dobrobrad;
// --		--------------------------------------
		return par;   
	}

//  Cita najmanji i najveci broj obrade za zadani mjesec i godinu
	private int CitajParametre() throws BMException {
		try {
			
 
			// A MIN/MAX query without GROUP BY returns one row even when nothing matches; in that
			// case both columns are SQL NULL, and the result depends on how Fun.myGetInt reads
			// them.
			String sql = 
					  "select min(brobrad) as obradaod "
					+ " ,        max(brobrad) as obradado "
					+ "    from tparmobr "
					+ " where        poduzece = ?"
					+ "   and extract(month from datobr) = ?"
					+ "   and extract(year from datobr) = ?";

 			PreparedStatement stmt_read = con.prepareStatement(sql);
 			stmt_read.setString(1, p_poduzece);
 			// Month and year are bound as the trimmed field text, so the database compares them
 			// with the extracted numeric parts of datobr.
 			stmt_read.setString(2, w_mm.getText().trim());
 			stmt_read.setString(3, w_godina.getText().trim());
 			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_odbrobrad = Fun.myGetInt(rs, "obradaod");
				w_dobrobrad = Fun.myGetInt(rs, "obradado");
			}
			rs.close();
			stmt_read.close();
			

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println (e.getMessage());
			throw new BMException (e.getMessage());
		}
		return w_odbrobrad;
	}

// --	-----------------------------------------------------------------------------------------------------	
	public static void main (String[] args) {
		// The constructor already makes the frame visible at its end.
		Od12p25 m = new Od12p25(args);
		m.setVisible(true);
	}

}
