/*
 * Shows a small form that collects a date range, an Oj number and a comment, and passes them with
 * the caller's context values to Pd11p01_1.main. The constructor reads its settings through IniXml
 * and opens a JDBC connection from them. It then builds the form from GridBag and Box layouts and
 * wires the buttons. The OK handler packs everything into an 18-slot string array: slots 0 to 6
 * come from the constructor arguments, 7 to 10 from the fields, and 11 to 13 are fixed. After the
 * call returns, the handler hides the frame, closes the connection and disposes of the frame.
 * Closing the window also closes the connection.
 */
package hr.obradex.mpvp.pd11p01;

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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class Pd11p01_2 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF. The help button opens helpDirectory + "/" + this value + ".pdf".
	 */
	public String w_prghelp="Pd11p01_2";            // za pokretanje odrzavanja help-a
	public String helpDirectory=""; 
	public String databaseDirectory="";
	/**
	 * sNameOfPdf is built in the constructor as pdfDirectory directly followed by naziv_cjenika
	 * and ".pdf", with no separator added, so pdfDirectory must end with its own separator.
	 */
	public String sNameOfPdf=""; public String acrobatpath="";
    public String pdfDirectory="";

	public String dbDriver=""; public String dbUrl="";
    public String dbUser=""; public String dbPassword="";
    public String dateFormat="";

    public Connection con; // database connection
	public String naziv_cjenika="Rekapitulacija primki";
	/**
	 * f1 holds this frame so the anonymous OK listener can hide and dispose of it.
	 */
	public Pd11p01_2 f1;
	/**
	 * parent is only stored here and is handed unchanged to Pd11p01_1.main.
	 */
	public Pd11p01 parent;

    /**
     * These context values are overwritten from args[0]..args[6] in the constructor and forwarded
     * as par[0]..par[6].
     */
    public String p_poduzece="0";
    public String p_nivo="0";
    public String p_skladiste="0";
    public String p_trgovina="0";
    public String p_godina="0";
    public String p_status="0";
    public String p_operater="";
	public String w_filter="";

    protected JLabel poruka; public String werrmsg=" ";

	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_oj;
	public JTextArea w_komentar;
	

    /**
     * args must have at least seven elements, otherwise indexing them throws before the form is
     * built.
     */
    public Pd11p01_2(String args[], Pd11p01 prnt) { // parametri -------------------------------------------------------------------

        super.setTitle("Stavke prijave PDV-a za razdoblje");
        f1=this; parent=prnt;
        setSize(550,250);
        Fun.center(this);
        p_poduzece=args[0]; p_nivo=args[1]; p_skladiste=args[2]; p_trgovina=args[3];
        p_godina=args[4]; p_status=args[5]; p_operater=args[6];

        try {
            // A load failure is only printed, so construction continues with the lookups below.
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();            
        }
        // A missing key yields "N/A", except for dateFormat, which falls back to dd/MM/yyyy.
        helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver=IniXml.opcije.get("dbDriver", "N/A");
        dbUrl=IniXml.opcije.get("dbUrl", "N/A"); 
        dbUser=IniXml.opcije.get("dbUser", "N/A");
        dbPassword=IniXml.opcije.get("dbPassword", "N/A");
        dateFormat=IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

        
        sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf"; 	


		//	database initialization
        //	database  ==================================================
        try {
            String databaseDriverName=dbDriver;

            // Loading the driver class by name lets drivers that self-register become visible to
            // DriverManager before getConnection.
            Class.forName(databaseDriverName).newInstance ();
			// If this fails, con stays null and the form is still built. The later con.close()
			// calls then throw, and their empty catches swallow that.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } 
        catch (Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        	
		
		
        // extend windowListner-------------
        addWindowListener(new WindowAdapter() {
               public void windowClosing(WindowEvent e) {
                   // The empty catch also covers con being null after a failed connect.
                   try { con.close(); } catch(Exception e1) {}
                   }
        });
        
        // form commponents =======================================================================
		DecimalFormat f_oj = new DecimalFormat("###0");

    	
    	// Both date fields parse and display with the configured pattern, so the text sent on OK
    	// follows that pattern, for example two-digit day, two-digit month and four-digit year
    	// under the default.
    	w_datumod=new JFormattedTextField(new SimpleDateFormat(dateFormat));
    	w_datumdo=new JFormattedTextField(new SimpleDateFormat(dateFormat));
    	// The pattern ###0 formats whole numbers without grouping, so 1234 shows as 1234 rather
    	// than 1,234.
    	w_oj=new JFormattedTextField(f_oj);

		w_komentar = new JTextArea(2, 40);
		// The area starts with a single space, so par[10] carries " " unless the user edits it.
		w_komentar.setLineWrap(false);  w_komentar.setText(" ");
		JScrollPane komentar_pane=new JScrollPane(w_komentar);

        // Both dates start at the current date, so an untouched form sends a one-day range.
        w_datumod.setValue(new Date());
        w_datumdo.setValue(new Date());
        // Oj starts at 0, so par[9] is "0" unless changed.
        w_oj.setValue(new Integer(0));
		

        JLabel w_datumodLabel=new JLabel(Fun.Convert("Od datuma"));
        JLabel w_datumdoLabel=new JLabel(Fun.Convert(" do "));
        JLabel w_ojLabel=new JLabel(Fun.Convert("Oj"));
        JLabel w_komentarLabel=new JLabel(Fun.Convert("Komentar"));
                
		w_datumodLabel.setLabelFor(w_datumod);	
		w_datumdoLabel.setLabelFor(w_datumdo);		
		w_ojLabel.setLabelFor(w_oj);	
		w_komentarLabel.setLabelFor(w_komentar);	


    	w_datumod.setToolTipText(Fun.Convert("Datum cijene od koje se lista "));
    	w_datumdo.setToolTipText(Fun.Convert("Datum cijene do koje se lista "));
		w_oj.setToolTipText(Fun.Convert("Oj za koju se odnosu stavka obra\u010duna"));		
		w_komentar.setToolTipText(Fun.Convert("Komentar")); 

		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_oj.setColumns(4);
		
        // poruka ---------------------------------------------------
        poruka=new JLabel("                                       ");      
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0)); 

        
		// text controls pane ==============================================================================
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
	
		// Because the same constraints object is reused for every cell, these insets and the WEST
		// anchor apply to all cells until changed. setConstraints stores a copy, so later edits to
		// c do not affect cells already added.
		c.insets.left=5;
		c.insets.top=5;
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;

		c.weightx = .0;
		c.weighty = .0;		
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel,c);
		textControlsPane.add(w_datumodLabel);
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod,c);
		textControlsPane.add(w_datumod);

		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel,c);
		textControlsPane.add(w_datumdoLabel);

		c.gridx = 3;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo,c);
		textControlsPane.add(w_datumdo);

        c.gridx = 0; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(w_ojLabel,c);
        textControlsPane.add(w_ojLabel);
        c.gridx = 1; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(w_oj,c);
        textControlsPane.add(w_oj);  
   
        c.gridx = 0; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(w_komentarLabel,c);
        textControlsPane.add(w_komentarLabel);
        // The comment area starts in column 1 of row 2 and spans four columns and three rows, so
        // it extends under both date fields.
        c.gridx = 1; c.gridy = 2; c.gridwidth = 4; c.gridheight = 3;
        gridbag.setConstraints(komentar_pane,c);
        textControlsPane.add(komentar_pane);
		
        // REMAINDER makes poruka take the whole row. Rows between the comment and row 13 hold
        // nothing, so GridBagLayout gives them no height and poruka sits directly below the
        // comment.
        c.gridwidth = GridBagConstraints.REMAINDER; 
		c.anchor = GridBagConstraints.CENTER; 
		c.gridx = 0;
		c.gridy = 13;
        gridbag.setConstraints(poruka,c);        
        textControlsPane.add(poruka);

        textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
                                                                      BorderFactory.createEmptyBorder(5,5,5,5))); // top-top preko a lijevo-desno
  

        // left pane =======================================================================================================
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

        
		// buttons and contentpane ======================================
		JPanel p=new JPanel();
        JButton wcancel=new JButton(Fun.Convert("Clear"));
		JButton whelp=new JButton(Fun.Convert("Pomo}"));
		JButton wok=new JButton(Fun.Convert("Ok"));

		// Alt+H triggers help and Alt+O triggers OK.
		whelp.setMnemonic(KeyEvent.VK_H);
		wok.setMnemonic(KeyEvent.VK_O);

		// ok button =======================================================================
        wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
				w_filter="order by barcode";
                // Eighteen slots are allocated. Slots 14 to 17 stay empty strings.
                String[] par={"","","","","","","","",  "","","","","","","","","",""};
		  			par[0]=p_poduzece; par[1]=p_nivo; par[2]=p_skladiste; par[3]=p_trgovina;
	  			    par[4]=p_godina; par[5]=p_status; par[6]="Pd11p01_2";
	  			    try {
                        par[6]=p_operater;
		  				// getText returns the text as currently shown, not the last committed
		  				// value, so an edit that has not been committed is still sent.
		  				par[7]=w_datumod.getText();
		  				par[8]=w_datumdo.getText();
		  				par[9]=w_oj.getText();
                        par[10]=w_komentar.getText();
		  				par[11]="0";
		  				par[12]="";
		  				par[13]="";
		  				
		  				// Only when this call returns without an exception does the form close
		  				// below. An exception leaves the frame visible and the connection open.
		  				Pd11p01_1.main(par, parent);

		  				poruka.setForeground(Color.red); poruka.setText(Fun.Convert("   "));
		  			    f1.setVisible(false);
		  			    // The connection is closed before dispose, and the empty catch covers a
		  			    // null or already closed connection.
		  			    try { con.close(); } catch(Exception e1) {}
		  			    f1.dispose();		      					

	  			    } catch (Exception ep) {
	  			    	ep.printStackTrace();
	  			    	
	  			    }
            	}
        });
		// ok button end ==================================================================
		
		// discard button =======================================================================
    	wcancel.addActionListener(new ActionListener() {
    	public void actionPerformed(ActionEvent e) {

  		    }
    	});
		// discard button end ==================================================================
		
		// whelp button begin - open help file ===================================================
    	whelp.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent evt) {
		    	// For example, with helpDirectory "/h" this becomes "/h/Pd11p01_2.pdf".
		    	String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf" };
		          try {
		            Fun.run(ppp);
		        	  } catch  (Exception e) { e.printStackTrace(); }               
		        	
			    }
		    });
		// whelp button end ====================================================================

		p.add(wok);
		// Only OK and help are placed in the button row.
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		JPanel contentPane = new JPanel();
		
		
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box); 
		contentPane.add(leftPane);
		contentPane.add(p);
		
		setContentPane(contentPane);
		// buttons and contentpane end ========================================
        
    }

  public void actionPerformed(ActionEvent e) {
    }

// start of main program start of main program start of main program start of main program start of main program start of main program
    
    public static void main(String args[], Pd11p01 prnt) {
    
        try {
            // A failure while constructing is printed along with "Error in main", and no frame is
            // shown.
            Pd11p01_2 m=new Pd11p01_2(args, prnt);
            m.setVisible(true);
        } catch  (Exception e) { e.printStackTrace();
                                 System.out.println("Error in main"); }
        
    }


    
    
}
