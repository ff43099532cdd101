/*
 * Shows a small dialog where the user picks a date range, an org-unit number with a partner picker
 * bound to it and a free-text comment, then passes these with the caller's seven arguments to
 * Pd51p01_1.main and closes itself. The constructor does all the work in order: it copies the
 * positional arguments, loads settings through IniXml, opens a JDBC connection held in con until
 * the window closes, builds the fields and buttons, and places them with named XmFormLayout
 * constraints. The OK listener reads the field texts at click time, so the values sent are the
 * text the fields show then. Help opens a PDF named after w_prghelp.
 */
package hr.obradex.mpvp.pd51p01;

import hr.obradex.button.help.help_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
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
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class Pd51p01_2 extends MyJFrame implements ActionListener {
    /**
     * Settings filled in the constructor from IniXml, each with a fallback ("N/A", or "dd/MM/yyyy"
     * for dateFormat) when the key is absent.
     */
    public String
    		w_prghelp				= "Pd51p01_2",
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
     * Set only if driver loading and connecting both succeed; if either throws it stays null and
     * the close calls in the window listener throw and are swallowed.
     */
    public Connection con;

    /**
     * Used only to build sNameOfPdf.
     */
    public String    naziv_cjenika = "Rekapitulacija primki";

    /**
     * Lets the anonymous listeners hide and dispose this frame.
     */
    public Pd51p01_2 f1;
    public Pd51p01 parent;
    
    /**
     * Caller values copied from args[0] to args[6]; the defaults hold only until the constructor
     * overwrites them.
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

    /**
     * w_oj is formatted with "###0", so it shows whole numbers without grouping separators.
     */
    public JFormattedTextField 	w_datumod, w_datumdo,w_oj;
	public JTextArea 			w_komentar;
	public Tpartner_Combo 		Csifpart;

	/**
	 * args must hold at least seven elements; a shorter array throws
	 * ArrayIndexOutOfBoundsException before any component is built.
	 */
	public Pd51p01_2(String args[], Pd51p01 prnt) {

        super.setTitle("2014 - Stavke prijave PDV-a za razdoblje");
        f1 = this;
        parent = prnt;
        setSize(550,350);
		Fun.center(this);

        // preuzmi varijable
        p_poduzece = args[0];
        p_nivo	= args[1];
        p_skladiste	= args[2];
		p_trgovina	= args[3];
        p_godina 	= args[4];
		p_status    = args[5];
  	    p_operater  = args[6];

       	// A load failure is only printed; construction continues and the reads below run anyway.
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

        // No separator is added, so pdfDirectory "C:/pdf/" gives "C:/pdf/Rekapitulacija
        // primki.pdf" but "C:/pdf" gives "C:/pdfRekapitulacija primki.pdf".
        sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		// spajanje na bazu
		try{
				String databaseDriverName = dbDriver;
	    	    // Loading and instantiating the driver class registers it so DriverManager can
	    	    // find a driver for dbUrl.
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
	   	
	   	DecimalFormat f_oj   		= new DecimalFormat ("###0");
	    // Both date fields parse and show text in the configured dateFormat, so the OK listener
	    // later sends dates in that same pattern.
	    w_datumod   				= new JFormattedTextField(new SimpleDateFormat(dateFormat));
	    w_datumdo   				= new JFormattedTextField(new SimpleDateFormat(dateFormat));
	    w_oj   						= new JFormattedTextField(f_oj);
	    w_komentar   				= new JTextArea(2,40);

	    w_komentar.setLineWrap(false);
	    w_komentar.setText(" ");
	    JScrollPane komentar_pane 	= new JScrollPane(w_komentar);
	    // The dates start at today and the org unit at 0, so OK sends usable values even if
	    // nothing is edited.
	    w_datumod.setValue(new Date());
	    w_datumdo.setValue(new Date());
	    w_oj.setValue(new Integer(0));
	    
	    // labele
	    JLabel  w_datumodLabel   = new JLabel(Fun.Convert("Od datuma"));
	    JLabel  w_datumdoLabel   = new JLabel(Fun.Convert( " do "));
	    JLabel  w_ojLabel        = new JLabel(Fun.Convert("Oj"));
		JLabel  w_komentarLabel  = new JLabel(Fun.Convert("Komentar"));

		// vezani
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		w_ojLabel.setLabelFor(w_oj);
		w_komentarLabel.setLabelFor(w_komentar);

		// TOOLTIP
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
		w_oj.setToolTipText(Fun.Convert("Oj za koju se odnosu stavka obračuna"));
		w_komentar.setToolTipText(Fun.Convert("Komentar"));
		
		// postavke kolona unutar teksta
		w_datumod.setColumns(7);
		w_datumdo.setColumns(7);
		w_oj.setColumns(4);

		// partner
		Csifpart = new Tpartner_Combo(w_oj,15,p_poduzece);

	    poruka = new JLabel("       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		// Fixed 20-pixel strip that holds the red status label.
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
	        	// The 18 slots are read by position on the receiving side; slots 14 to 17 stay
	        	// empty strings.
	        	String par[] = {"","","","","","","","","","","","","","","","","",""};
		  	    
		  	    par[0] = p_poduzece;
		  	    par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
			    par[4] = p_godina;
				par[5] = p_status;	
				par[6] = "Pd51p01_2";
				
	        	try {
	        		par[6]=p_operater;
	        		// getText returns the displayed text, e.g. "31/01/2014" under the default
	        		// pattern, not a Date object.
	        		par[7]=w_datumod.getText();
	        		par[8]=w_datumdo.getText();
	        		par[9]=w_oj.getText();
					par[10]=w_komentar.getText();
					par[11]="0";
					par[12]="";
					par[13]="";
	        		// Called before this dialog is hidden; if it throws, the catch prints the
	        		// error and the hide and dispose lines are skipped, so the dialog stays open.
	        		Pd51p01_1.main(par,parent);
	        		poruka.setForeground(Color.red);poruka.setText(Fun.Convert("   "));
        		    f1.setVisible(false);
					f1.dispose();
    			} catch (Exception ep) {ep.printStackTrace();}
    	}
	   	});

        // help
		whelp.addActionListener(new ActionListener() {
	  		// With helpDirectory "/help" the path built is "/help/Pd51p01_2.pdf"; it goes to
	  		// Fun.run as a one-element array.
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
		// Each entry ties an edge of a named child to an edge of another child or of "form", plus
		// or minus pixels; names must match those passed to add below or the rule has nothing to
		// place.
		String[] constraints = {
		        
		        // label datuma od
		        "w_datumodLabel.top=form.top+10",
		        "w_datumodLabel.left=form.left+"+(w_x_koord),

		        // datum od
		        "w_datumod.top=w_datumodLabel.top",
		        "w_datumod.left=w_datumodLabel.right+"+(w_x_koord),
		        
		        // label datuma do
		        "w_datumdoLabel.top=form.top+10",
		        "w_datumdoLabel.left=w_datumod.right+"+(w_x_koord),

		        // datum do
		        "w_datumdo.top=w_datumdoLabel.top",
		        "w_datumdo.left=w_datumdoLabel.left+"+(w_x_koord),
		        
		        // label ojLabel
		        "w_ojLabel.top=w_datumodLabel.bottom+10",
		        "w_ojLabel.left=form.left+"+(w_x_koord),
		        
                // oj 
		        "w_oj.top=w_ojLabel.top",
		        "w_oj.left=w_datumod.left",
		        
		        // panel auto-complete pole
		        "Csifpart.top=w_oj.top",
		        "Csifpart.left=w_oj.right+"+(w_x_koord),
				"Csifpart.right=form.right-"+(w_x_koord),

		        // komentar label
		        "w_komentarLabel.top=Csifpart.bottom+10",
		        "w_komentarLabel.left=w_ojLabel.left",

		        // komentar 
		        "komentar_pane.top=w_komentarLabel.bottom+10",
		        "komentar_pane.left=w_ojLabel.left",
		        "komentar_pane.right=form.right-"+(w_x_koord),

                // bottom komponente
		        "komentar_pane.bottom=por.top-20",
                "por.bottom=wok.top-10",
                "por.hcenter=form.hcenter",
                "wok.bottom=form.bottom-8",
                "wok.right=whelp.left-10",
                "whelp.bottom=form.bottom-8",
                "whelp.left=form.hcenter+5",                
		 	};
		
		// Built from the constraint strings above; debug output stays off.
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
        textControlsPane.add("w_ojLabel", w_ojLabel);
        textControlsPane.add("w_oj", w_oj);
        textControlsPane.add("Csifpart", Csifpart);
        textControlsPane.add("w_komentarLabel", w_komentarLabel);
        textControlsPane.add("komentar_pane", komentar_pane);
        textControlsPane.add("por", por);
        textControlsPane.add("wok", wok);
        textControlsPane.add("whelp", whelp);

        // vezanje i ostali setup                  
		setContentPane(textControlsPane);
	 
	}

  	/**
  	 * Kept empty; each button has its own anonymous listener.
  	 */
  	public void actionPerformed(ActionEvent e){
  	}

  	/**
  	 * Builds and shows the dialog; any exception from the constructor, such as a short args array,
  	 * is printed rather than thrown to the caller.
  	 */
  	public static void main(String args[],Pd51p01 prnt) {
	        
	 	try {
	 	        
	        Pd51p01_2 m = new Pd51p01_2(args,prnt);
	
	        m.setVisible(true);

	 	} catch (Exception e) {e.printStackTrace();System.out.println("Error in main");}

	}

							
}
