/*
 * Reprints a processing report from a small Swing window. The constructor takes seven context
 * values from its arguments, reads options through IniXml, opens a JDBC connection and builds a
 * form with a processing-number field, a TobradaFU_Combo tied to that field, and print, exit and
 * help buttons. The print button passes the context and the entered number to Fd01p04_1.main,
 * which builds and opens the PDF. The exit button hides the frame and sends WINDOW_CLOSING, and
 * the window listener then closes the connection.
 */
package hr.obradex.fd.fd01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TobradaFU_Combo;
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
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class Fd01p04 extends MyJFrame {
	String w_prghelp = "Fd01p04";
	String helpDirectory = "";
	String databaseDirectory  = "";
	String sNameOfPdf         = "";
	String acrobatpath        = "";
	String pdfDirectory       = "";
	String dbDriver  = "";
	String dbUrl        = "";
	String dbUser     = "";
	String dbPassword = "";
	String dateFormat = "";
	Connection con;
	/**
	 * Holds this frame so the local listener classes below can hide it, dispatch events to it and
	 * reach its connection.
	 */
	Fd01p04 frame;
// ----------------------------------------------------
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	// ----------------------------------------------------
	// ----------------------------------------------------
	JLabel poruka;
  	JFormattedTextField w_datumod;
  	JFormattedTextField w_datumdo;
  	JFormattedTextField w_odobr;
  	JFormattedTextField w_doobr;
  	TobradaFU_Combo Codobr;

	public Fd01p04 (String args[]) {
       super.setTitle(Fun.Convert("Ponovljena štampa izvještaja o obradi"));
       frame = this;
// -----------------------------------------------------------
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
// -----------------------------------------------------------        
	  	try {IniXml.IniXml();
			}  catch (Exception ep) {ep.printStackTrace();
			};
        // Each lookup on IniXml.opcije passes a fallback value as its second argument; if IniXml()
        // failed, the stack trace is printed and construction goes on.
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A");
	    dbDriver       = IniXml.opcije.get("dbDriver", "N/A");
	    dbUrl          = IniXml.opcije.get("dbUrl", "N/A");
	    dbUser         = IniXml.opcije.get("dbUser", "N/A");
	    dbPassword     = IniXml.opcije.get("dbPassword", "N/A");
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
   		
		try  {
			// The driver class is loaded by name before DriverManager is asked for a connection;
			// any failure is printed and the window is still built.
			String databaseDriverName = dbDriver;
			Class.forName (databaseDriverName).newInstance ();
			con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
		    } catch (Exception sqle)  {sqle.printStackTrace (); System.out.println(sqle.getMessage());}
//  ----------- Kraj inicijalizacije

    addWindowListener (new WindowAdapter () {
    	// Closes the connection when the window closes and ignores errors; the exit button reaches
    	// this path by dispatching WINDOW_CLOSING itself.
    	public void windowClosing (WindowEvent e){try {frame.con.close(); } catch (Exception e1) {};};});

//-------------------Processing number selection---------------------------------
       DecimalFormat odobr = new DecimalFormat("#####0");
        // The pattern "#####0" formats whole numbers without grouping; the combo receives this
        // field together with the company, year and shop values.
        w_odobr = new JFormattedTextField (odobr);
        Codobr = new TobradaFU_Combo (w_odobr, 15, 
                                  p_poduzece, p_godina, p_trgovina);
        // Starting at 0 means getText yields "0" when nothing was entered, and the report then
        // parses processing number 0.
        w_odobr.setValue (new Integer (0));
 
		JLabel l_odobr = new JLabel (Fun.Convert("Broj obrade"));
		l_odobr.setLabelFor (w_odobr);
		w_odobr.setToolTipText (Fun.Convert("Broj obrade"));
		w_odobr.setColumns (6);  
       
    //-----------
		poruka = new JLabel ("                                       ");
		// The label's blank text gives it width; the panel holding it is 500 by 20 pixels.
		poruka.setHorizontalAlignment (JLabel.CENTER);
		poruka.setForeground (Color.green.darker ());
		poruka.setBorder (BorderFactory.createEmptyBorder (0, 0, 0, 0));
		JPanel por = new JPanel (); por.setLayout (new GridLayout ());
		por.add (poruka);
		por.setPreferredSize (new Dimension (500, 20));
//-------------------Stampa---------------------------------    	
		JButton wstampa = new JButton(Fun.Convert("Štampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
        whelp.setMnemonic(KeyEvent.VK_P);
        wizlaz.setMnemonic(KeyEvent.VK_I); 
        wstampa.setMnemonic(KeyEvent.VK_T); 

   JPanel textControlsPane = new JPanel();
	// Each constraint names components by the strings passed to add below, so names here and there
	// must match. The label sits 40 px from the top and left, the field 20 px right of it and the
	// combo 8 px after the field, stretching to 10 px from the right edge. The exit button is
	// centred 8 px above the bottom, with print to its left and help to its right 4 px apart, and
	// the message panel 4 px above them.
	String [] constraints = { "l_odobr.top=form.top+40",
  	                      "l_odobr.left=form.left+40",
                          "w_odobr.vcenter=l_odobr.vcenter",  
                          "w_odobr.left=l_odobr.right+20",
                          "Codobr.vcenter=l_odobr.vcenter",
                          "Codobr.left=w_odobr.right+8",  
                          "Codobr.right=form.right-10",
                                                         
                          "por.bottom=wizlaz.top-4",      
                          "por.hcenter=form.hcenter",     

     	                  "wizlaz.bottom=form.bottom-8",
	                      "wizlaz.hcenter=form.hcenter",
	                      "wstampa.bottom=wizlaz.bottom",
	                      "wstampa.top=wizlaz.top",
	                      "wstampa.right=wizlaz.left-4",
	                      "whelp.bottom=wizlaz.bottom",
	                      "whelp.top=wizlaz.top",
	                      "whelp.left=wizlaz.right+4",
	                      };

	XmFormLayout mfm = new XmFormLayout(constraints);
	textControlsPane.setLayout(mfm);

	// These names are the keys XmFormLayout uses to match each component to its constraints.
	textControlsPane.add("l_odobr",  l_odobr);
	textControlsPane.add("w_odobr", w_odobr);
	textControlsPane.add("Codobr", Codobr);

	textControlsPane.add("por", por);
	textControlsPane.add("wstampa", wstampa);
	textControlsPane.add("wizlaz", wizlaz); 
	textControlsPane.add("whelp", whelp);
 
    //-----------------------------------------------------
		class MyWstampaListener  implements ActionListener   {
			public void actionPerformed (ActionEvent e) {
				// Eleven slots are prepared but only indexes 0 to 7 are filled; index 7 is the
				// trimmed field text, which Fd01p04_1 parses as an integer.
				String [] par = {"0","0","0","0","0","0","0","","","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				try {
				
				    par[6] = p_operater;
				    par[7] = w_odobr.getText().trim();
			
					// Runs on the event thread, so the window does not respond until the report
					// has been built and opened.
					Fd01p04_1.main(par);
				} catch (Exception ex) {ex.printStackTrace();} 
			}; // --- action vent end
		};// --- class MyWstampaListener end
// --------------------------------------------------------------------------
		class MyIzlazListener  implements ActionListener   {
			public void actionPerformed (ActionEvent e) {
			  // Hiding first and then dispatching WINDOW_CLOSING lets the window listener close
			  // the database connection.
			  SwingUtilities.invokeLater(new Runnable () {
			     public void run () {
			        frame.setVisible (false);
			        frame.dispatchEvent (new WindowEvent (frame, WindowEvent.WINDOW_CLOSING));
			    
			      } // public void
			    }); // invokeLater end
			}; // --- action vent end
		};// --- class MyIzlazListener end
// --------------------------------------------------------------------------
        class MyHelpListener  implements ActionListener  {
	   	    public void actionPerformed (ActionEvent event)  {
	   	    	    // The help file path is helpDirectory, a slash, w_prghelp and ".pdf", e.g.
	   	    	    // helpDirectory/Fd01p04.pdf, handed to Fun.run as its only element.
	   	    	    String []  ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
	   	    	    try {Fun.run (ppp);} catch (Exception e) {e.printStackTrace();}; 
			}// --- action vent end
		};// --- class MyHelpListener end
//------------------------------------------------------------------------------									   	
		wstampa.addActionListener(new MyWstampaListener());
		wizlaz.addActionListener(new MyIzlazListener());
		whelp.addActionListener(new MyHelpListener());
	// -----------------------------------------------------------------------  		
		setContentPane(textControlsPane);
		// The frame is sized 375 by 175 pixels and centred before it is shown.
		setSize(375,175);
		Fun.center(this);
		setVisible (true);
	}// ---- konstruktor
	    public static void main(String[] args)  {
		Fd01p04 m = new Fd01p04(args);
		m.setVisible(true);
	}// --- main
}// -- class Fd01p04
