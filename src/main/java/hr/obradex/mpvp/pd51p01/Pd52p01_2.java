/*
 * Shows a small dialog where the user picks a date range, then passes it with the caller's seven
 * arguments and fixed filler values to Pd52p01_1.main and closes itself. The constructor copies
 * the positional arguments, loads settings through IniXml, opens a JDBC connection held in con
 * until the window closes, and builds two date fields, a status label and OK and Help buttons
 * placed by named XmFormLayout constraints. The OK listener reads the date texts at click time.
 * Help opens the PDF named after w_prghelp in the help directory.
 */
package hr.obradex.mpvp.pd51p01;

import hr.obradex.button.help.help_button;
import hr.obradex.button.ok.ok_button;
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
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Pd52p01_2 extends MyJFrame implements ActionListener {
    /**
     * Settings filled in the constructor from IniXml, each with a fallback ("N/A", or "dd/MM/yyyy"
     * for dateFormat) when the key is absent.
     */
    public String
    		w_prghelp				= "Pd52p01_2",
    		helpDirectory			= "",
    		databaseDirectory     	= "",
    		sNameOfPdf           	= "",
    		acrobatpath          	= "",
    		pdfDirectory         	= "",
    		dbDriver              	= "",
			dbUrl                 	= "",
			dbUser                	= "",
			dbPassword            	= "",
			dateFormat			  	= "";
        
    /**
     * Stays null if driver loading or connecting throws; the window listener then swallows the
     * failed close.
     */
    public Connection con;

    /**
     * Used only to build sNameOfPdf.
     */
    public String    naziv_cjenika = "Rekapitulacija primki";

    /**
     * Lets the anonymous listeners hide and dispose this frame.
     */
    public Pd52p01_2 f1;
    public Pd52p01 parent;
    
    /**
     * Caller values copied from args[0] to args[6] in the constructor.
     */
    public String
		p_poduzece			= "0",
		p_nivo 				= "0",
		p_skladiste			= "0",
		p_trgovina			= "0",
		p_godina 			= "0",
		p_status      		= "0",
		p_operater          = "",
		w_filter			= "";
    
    protected JLabel poruka;
    public String werrmsg				= " ";

    public JFormattedTextField 	w_datumod, w_datumdo;

	/**
	 * args needs at least seven elements, or the copy below throws ArrayIndexOutOfBoundsException.
	 */
	public Pd52p01_2(String args[], Pd52p01 prnt) {

        super.setTitle("2014 - Prijava PDV-a za razdoblje");
        f1 = this;
        parent = prnt;
        setSize(550,250);
		Fun.center(this);

        // preuzmi varijable
        p_poduzece = args[0];
        p_nivo	= args[1];
        p_skladiste	= args[2];
		p_trgovina	= args[3];
        p_godina 	= args[4];
		p_status    = args[5];
  	    p_operater  = args[6];

       	// A load failure is only printed and the reads below still run.
       	try{ IniXml.IniXml(); } catch (Exception ep) {ep.printStackTrace();}
       
		helpDirectory 		= IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory	= IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory 		= IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath 		= IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver 			= IniXml.opcije.get("dbDriver", "N/A");
		dbUrl 				= IniXml.opcije.get("dbUrl", "N/A");
		dbUser 				= IniXml.opcije.get("dbUser", "N/A");
		dbPassword 			= IniXml.opcije.get("dbPassword", "N/A");
		dateFormat 			= IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

        // pdfDirectory is joined without a separator, so it must end with one for a valid path.
        sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		// spajanje na bazu
		try{
				String databaseDriverName = dbDriver;
	    	    // Instantiating the driver class registers it with DriverManager before the
	    	    // connection attempt.
	    	    Class.forName(databaseDriverName).newInstance();
	    	    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	    }catch(Exception sqle){
	                sqle.printStackTrace();
	                System.out.println(sqle.getMessage());
	    }
	    
	    // definicija closing eventa
	   	addWindowListener(new WindowAdapter() {
	   		public void windowClosing(WindowEvent e) {
	   			try {con.close();} catch (Exception e1) {}
	   		}
	   		public void windowClosed(WindowEvent e) {
	   			try {con.close();} catch (Exception e1) {}
	   		}
	   	});
	   	
	    // Both fields parse and display in dateFormat; they start at today so OK works without
	    // edits.
	    w_datumod   				= new JFormattedTextField(new SimpleDateFormat(dateFormat));
	    w_datumdo   				= new JFormattedTextField(new SimpleDateFormat(dateFormat));
	    w_datumod.setValue(new Date());
	    w_datumdo.setValue(new Date());
	    
	    // labele
	    JLabel  w_datumodLabel   = new JLabel(Fun.Convert("Od datuma"));
	    JLabel  w_datumdoLabel   = new JLabel(Fun.Convert( " do "));

		// vezani
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);

		// TOOLTIP
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
		
		// postavke kolona unutar teksta
		w_datumod.setColumns(7);
		w_datumdo.setColumns(7);


	    // Red status label in a fixed 20-pixel strip; the OK listener blanks it.
	    poruka = new JLabel("      ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

 	    // buttoni
 	    JButton wok			= new ok_button();
	    wok.setBorderPainted(false);
		wok.setMnemonic(KeyEvent.VK_O);
	   	JButton whelp		= new help_button();
	   	whelp.setBorderPainted(false);
	   	whelp.setMnemonic(KeyEvent.VK_H);

	    // load Data
		wok.addActionListener(new ActionListener(){
	  		public void actionPerformed(ActionEvent e){

                w_filter = "order by barcode";
	        	// The receiver reads the 18 slots by position; slots 14 to 17 stay empty strings.
	        	String par[] = {"","","","","","","","","","","","","","","","","",""};
		  	    
		  	    par[0] = p_poduzece;
		  	    par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
			    par[4] = p_godina;
				par[5] = p_status;	
				par[6] = "Pd41p01_2";
				
	        	try {
	        		par[6]=p_operater;
	        		// getText gives the displayed date text, e.g. "31/01/2014" under the default
	        		// pattern.
	        		par[7]=w_datumod.getText();
	        		par[8]=w_datumdo.getText();
	        		// Slots 9 to 11 get fixed values in place of the org unit, comment and flag
	        		// filled from the form in Pd51p01_2.
	        		par[9]="0";
					par[10]=" ";
					par[11]="0";
					par[12]="";
					par[13]="";
	        		// If this throws, the catch prints the error and the dialog stays open because
	        		// the hide and dispose lines are skipped.
	        		Pd52p01_1.main(par,parent);
	        		poruka.setForeground(Color.red);poruka.setText(Fun.Convert("   "));
        		    f1.setVisible(false);
					f1.dispose();
    			} catch (Exception ep) {ep.printStackTrace();}
    	}
	   	});

        // help
		whelp.addActionListener(new ActionListener() {
	  		// With helpDirectory "/help" the path is "/help/Pd52p01_2.pdf", handed to Fun.run as a
	  		// one-element array.
	  		public void actionPerformed(ActionEvent A){

			    String[] ppp = { helpDirectory + "/" 
                               + w_prghelp + ".pdf"
			                   };
			    try {
			    	Fun.run(ppp);
           		} catch (Exception e) {e.printStackTrace();}
          	}
	   	});
	   	
	 /////////////////////////
		// kinderi
		////////////////////////
		JPanel textControlsPane = new JPanel();
	    int w_x_koord = 30;
	    int w_x_koord1 = 150;
		// Entries tie edges of named children to each other or to "form" with pixel offsets; the
		// date row starts 50 pixels down and 100 in, and the buttons sit 8 pixels above the bottom
		// on either side of the centre.
		String[] constraints = {
		        // label datuma od
		        "w_datumodLabel.top=form.top+50",
		        "w_datumodLabel.left=form.left+100",

		        // datum od
		        "w_datumod.top=w_datumodLabel.top",
		        "w_datumod.left=w_datumodLabel.right+"+(w_x_koord),
		        
		        // label datuma do
		        "w_datumdoLabel.top=w_datumodLabel.top",
		        "w_datumdoLabel.left=w_datumod.right+"+(w_x_koord),

		        // datum do
		        "w_datumdo.top=w_datumdoLabel.top",
		        "w_datumdo.left=w_datumdoLabel.left+"+(w_x_koord),
                // bottom komponente
                "por.bottom=wok.top-10",
                "por.hcenter=form.hcenter",
                "wok.bottom=form.bottom-8",
                "wok.right=whelp.left-10",
                "whelp.bottom=form.bottom-8",
                "whelp.left=form.hcenter+5",                
		 	};
		
		// Built from the constraint strings; debug output stays off.
		XmFormLayout mfm = new XmFormLayout(constraints);  
 		
 	    // debug
 	    mfm.setDebug(false);
 	        
 	    // layout
		textControlsPane.setLayout(mfm);  
		
        // velicina panela
	    textControlsPane.setPreferredSize(new Dimension(800, 570));
	    
		// pripajanje kindera
        textControlsPane.add("w_datumodLabel", w_datumodLabel);
        textControlsPane.add("w_datumod", w_datumod);
        textControlsPane.add("w_datumdoLabel", w_datumdoLabel);
        textControlsPane.add("w_datumdo", w_datumdo);
        textControlsPane.add("por", por);
        textControlsPane.add("wok", wok);
        textControlsPane.add("whelp", whelp);

        // vezanje i ostali setup                  
		setContentPane(textControlsPane);
	 
	}

  	/**
  	 * Kept empty; the buttons use their own anonymous listeners.
  	 */
  	public void actionPerformed(ActionEvent e){
  	}

  	/**
  	 * Builds and shows the dialog; constructor exceptions are printed, not thrown to the caller.
  	 */
  	public static void main(String args[],Pd52p01 prnt) {
	        
	 	try {
	 	        
	        Pd52p01_2 m = new Pd52p01_2(args,prnt);
	
	        m.setVisible(true);

	 	} catch (Exception e) {e.printStackTrace();System.out.println("Error in main");}

	}

							
}
