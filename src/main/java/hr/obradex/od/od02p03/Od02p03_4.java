/*
 * Shows a small search dialog that turns one typed value into an SQL condition and hands it to the
 * parent Od02p03 window. The constructor copies seven caller parameters, loads global options,
 * opens a JDBC connection and builds the form. The OK button then writes parent.sql_where, calls
 * parent.pomrefresh() and closes the dialog. The two windows share only sql_where and the refresh
 * call, so the filter must be stored before pomrefresh runs. The connection opened here is closed
 * either by OK or by closing the window.
 */
package hr.obradex.od.od02p03;

import hr.obradex.util.Fun;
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
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Od02p03_4 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF; the help button builds helpDirectory + "/" + this value + ".pdf".
	 */
	public String w_prghelp     = "Od02p03_4";	    // program za help
	public String helpDirectory = "";               // lokacija direktorija za pomoc
	public String databaseDirectory = "";           // lokacija direktorija za db
	public String sNameOfPdf = "";                  // ime temp PDF datoteke
	public String acrobatpath ="";                  // lokacija Acrobata ili Reader-a
	public String pdfDirectory = "";                // lokacija direktorija za PDF datoteke
	public String dbDriver = "";                    // db driver
	public String dbUrl = "";                       // db url
	public String dbUser = "";                      // db user
	public String dbPassword = "";                  // db password
	/**
	 * Opened in the constructor; stays null if loading the driver or connecting fails.
	 */
	public Connection con;
	
	/**
	 * Filled from args[0] to args[6] in the constructor; the "0" and empty defaults only hold
	 * until then.
	 */
	public String p_poduzece 	= "0";              // podatci iz maticne forme
	public String p_nivo 		= "0";
	public String p_skladiste 	= "0";
	public String p_trgovina 	= "0";
	public String p_godina 		= "0";
	public String p_status 		= "0";
	public String p_operater 	= "";	
	
	JLabel poruka;
	public String          werrmsg = "";       // error message
	public JFormattedTextField  w_opis;  // naziv
	

	/**
	 * Kept so the anonymous listeners can hide and dispose the window, since inside them this
	 * would mean the listener.
	 */
	Od02p03_4 frame;                         // THIS!!!
	/**
	 * Receives the search: its sql_where is overwritten and pomrefresh is called when OK is
	 * pressed.
	 */
	Od02p03   parent;
	
	// konstruktor
	public Od02p03_4(String[] args, Od02p03 parentWindow) throws ParseException {
		super();
		super.setTitle(Fun.Convert("Tra`enje vrste sati po nazivu"));
		setSize(450,150);
		frame = this;                      // THIS!!!
		parent = parentWindow;             // remember parent
		Fun.center(this);                  // center the window
		// -----------------------------------------------------------------------------------
		// uzmi ulazne parametre
		p_poduzece		= args[0];
		// args must have at least seven elements, or an ArrayIndexOutOfBoundsException ends
		// construction before the window is built.
		p_nivo			= args[1];
		p_skladiste		= args[2];
		p_trgovina		= args[3];
		p_godina		= args[4];
		p_status		= args[5];
		p_operater		= args[6];

		// -----------------------------------------------------------------------------------
		// inicijalizacija globalnih opcija iz xml datoteke
		try {hr.obradex.util.IniXml.IniXml();}
		catch (Exception ep) {ep.printStackTrace();}
		// Load errors are only printed, so these reads run even after a failed load, each with
		// "N/A" passed as the fallback.
		helpDirectory       = hr.obradex.util.IniXml.opcije.get("helpDirectory", "N/A"); 
		databaseDirectory   = hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A"); 
		pdfDirectory        = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A"); 
		acrobatpath         = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A"); 
		dbDriver            = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A"); 
		dbUrl               = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A"); 
		dbUser              = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A"); 
		dbPassword          = hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A"); 
		
		// -----------------------------------------------------------------------------------
		// otvori bazu
		try {
    	    String databaseDriverName = dbDriver;     	    
    	    // The driver class is loaded by name from the dbDriver option before DriverManager is
    	    // asked for a connection.
    	    Class.forName(databaseDriverName).newInstance();
    	    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());} 

		// -----------------------------------------------------------------------------------
		// na izlazu zatvori bazu
		addWindowListener(new WindowAdapter() {
          public void windowClosing(WindowEvent e) {
		    // If con is null, the NullPointerException is caught here like any other close error.
		    try {con.close();} catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());}
          }
        });
		
		// -----------------------------------------------------------------------------------
		MaskFormatter f_naziv = new MaskFormatter("**************************************************");	
		// The mask accepts any character in each position, one per asterisk, which bounds how long
		// the typed value can be.
		w_opis = new JFormattedTextField(f_naziv);	
		w_opis.setValue(new String(""));
		JLabel l_opis = new JLabel(Fun.Convert("Naziv"));l_opis.setLabelFor(w_opis);
		w_opis.setToolTipText(Fun.Convert("Naziv vrste sati"));w_opis.setColumns(20);w_opis.requestFocus();
		
		poruka = new JLabel(" ");poruka.setHorizontalAlignment(SwingConstants.CENTER);poruka.setForeground(Color.green.darker());
		
		JPanel textControlsPane = new JPanel();
		JButton wok = new JButton("OK");JButton wcancel = new JButton(Fun.Convert("Clear"));JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O); wcancel.setMnemonic(KeyEvent.VK_C); whelp.setMnemonic(KeyEvent.VK_H);
		
		wok.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){
		    // Clears any earlier message before the new filter is built.
		    poruka.setText(" ");
		    
		    // "0" ponistava filter, broj trazi po sifri, ostalo po nazivu
		    if (w_opis.getText().trim().compareTo("0") == 0) {
		    	 // Input "0" after trimming removes the filter by setting a blank condition.
		    	 parent.sql_where = " ";
		    } else {
		    	int sifv = 0;
		    	// A non-numeric entry throws here and leaves sifv at 0, which sends it to the name
		    	// search; so does "00", which parses to 0.
		    	try {sifv = Integer.parseInt(w_opis.getText().trim());} catch (Exception ee){}
		    	if (sifv != 0) {
		    	    // Example: "12" gives " and sifvrsat = 12"; "-5" is non-zero and gives " and
		    	    // sifvrsat = -5".
		    	    parent.sql_where = " and sifvrsat = "+sifv; 
		    	} else {
		    	    // The text is uppercased, trimmed and has single quotes doubled before being
		    	    // wrapped in wildcards, so "o'pis" becomes " and UPPER(nazsat) like
		    	    // '%O''PIS%'".
		    	    parent.sql_where = " and UPPER(nazsat) like '%"+(w_opis.getText().toUpperCase()).trim().replace("'", "''")+"%'"; 
		    	}
		    }
		    // Runs only after sql_where has been assigned on every branch.
		    parent.pomrefresh();
		    // The frame is hidden, then the connection is closed, then the frame is disposed, so
		    // it cannot be shown again.
		    frame.setVisible(false);
		    try {con.close();} catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());}
   	        frame.dispose();
		}});
		wcancel.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){
		}});
		whelp.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent event){  
        	// Passes one path, such as helpDirectory followed by "/Od02p03_4.pdf", to Fun.run;
        	// failures are only printed.
        	String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
			try {hr.obradex.util.Fun.run(ppp);} catch (Exception ep) {ep.printStackTrace();}
		}});
		
        // A single-cell grid lets the message label fill the strip, which the constraints place
        // just above the buttons.
        JPanel por = new JPanel(); por.setLayout(new GridLayout());por.add(poruka);por.setPreferredSize(new Dimension(590,20));
		
		// definicija lokacije objekata na ekranu uz pomoc klase XmFormLayout
		String[] constraints = new String[] {
			 // l_opis w_opis por 
			 "l_opis.top=form.top+20",
			 "l_opis.left=form.left+60",
			 "w_opis.top=l_opis.top",
			 "w_opis.left=l_opis.right+20",
			 "w_opis.right=form.right-20",
			 // por
			 "por.bottom=wcancel.top-4",
			 "por.hcenter=form.hcenter",
			 // dugmad
			 "wok.bottom=form.bottom-8",
			 "wok.right=form.hcenter-20",
			 "wcancel.bottom=wok.bottom",
			 "wcancel.top=wok.top",
			 "wcancel.left=wok.right+4",
			 "whelp.bottom=wcancel.bottom",
			 "whelp.top=wcancel.top",
			 "whelp.left=wcancel.right+4"
			 };
		
		// smjesti komponente u okno
		XmFormLayout mfm = new XmFormLayout(constraints); // constraints already defined (see above)
		// The constraints refer to components by the names given to add below, so each name used
		// there must be added with exactly that string.
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		textControlsPane.add("l_opis", l_opis);
        textControlsPane.add("w_opis", w_opis);
		textControlsPane.add("por", por);
        // wok sits at the bottom, right-aligned 20 pixels left of the form centre; Clear and Help
        // follow to its right with 4-pixel gaps and share its top and bottom.
        textControlsPane.add("wcancel", wcancel);
        textControlsPane.add("whelp", whelp);
        textControlsPane.add("wok", wok);
		this.setContentPane(textControlsPane);
		// -----------------------------------------------------------------------------------
		
	}

	// event listener
	public void actionPerformed(ActionEvent e) {
	}
	
	// glavna metoda
	public static void main(String[] args, Od02p03 parentWindow) throws ParseException {
	    // Takes the same seven-element args array as the constructor, plus the parent that will
	    // receive the filter; the frame is shown only after construction finishes.
	    Od02p03_4 fr = null;
			fr = new Od02p03_4(args,parentWindow);
			fr.setVisible(true);
	}
}
