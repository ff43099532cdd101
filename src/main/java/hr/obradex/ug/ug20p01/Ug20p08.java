/*
 * Shows a small Swing form for choosing a range of brobrad values and a range of OJ codes, then
 * passes them with the caller's context arguments to Ug20p08_1 when Ok is pressed. Settings are
 * read through IniXml, and a JDBC connection is opened from them. The constructor runs GetBroj
 * over that connection to fill in the default range, so the connection has to be opened before the
 * fields are built. main builds one instance, and its main_1 reads the settings again, reopens
 * that instance's connection and shows a second instance as the visible window. Closing that
 * window closes both instances' connections.
 */
package hr.obradex.ug.ug20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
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
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Ug20p08 extends MyJFrame
implements ActionListener  {
	/**
	 * Base name of the help PDF that the help button opens from helpDirectory.
	 */
	public String w_prghelp = "Ug20p08";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf        = "";
   	public String acrobatpath = "";
	public String pdfDirectory = "";
	// baza
	public String dbDriver      = "";
	public String dbUrl         = "";
	public String dbUser        = "";
	public String dbPassword    = "";      
	public Connection con;
	/**
	 * The trailing space carries into sNameOfPdf, so the file name ends in " .pdf".
	 */
	public String naziv_liste = "Rekapitulacija doprinosa na po OJ ";
	
	

	public JFrame frame;
	public String p_poduzece = "0";
	public String p_nivo     = "0";
	public String p_skladiste = "0";
	public String p_trgovina  = "0";
	public String p_godina    = "0";
	public String p_status    = "0";
	public String p_operater  ="";
	public String w_filter = "";
	public String werrmsg = "";
	
	protected JLabel poruka = new JLabel(" ");
	
	
	public Torgjed_Combo   Csifojod;
	public Torgjed_Combo   Csifojdo;
	private JCheckBox 	   b_oj;	
	private JFormattedTextField w_brobradod;
	private JFormattedTextField w_brobraddo;

	private JFormattedTextField w_sifojod;
	private JFormattedTextField w_sifojdo;

	
	/**
	 * args must hold at least seven entries, indices 0 to 6, or this throws
	 * ArrayIndexOutOfBoundsException before any component exists.
	 */
	public Ug20p08(String [] args) {	
		

		super.setTitle("Doprinosi na po OJ");

		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina    = args[4];
		p_status    = args[5];
		p_operater    = args[6];

		// procitaj opcije
	    try {
	    	IniXml.IniXml();
	    } catch (Exception ep) {
	    	ep.printStackTrace();
	    }		

	     // Each option missing from the settings falls back to the literal "N/A", so later paths
	     // and the driver name carry that text instead of being null.
	     helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
	 	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		
	     dbDriver  = IniXml.opcije.get("dbDriver", "N/A");
	     dbUrl     = IniXml.opcije.get("dbUrl", "N/A");
	     dbUser    = IniXml.opcije.get("dbUser", "N/A");
	     dbPassword= IniXml.opcije.get("dbPassword", "N/A");

	     try{
	   	     String 		databaseDriverName = dbDriver;
	   	     // Loading the driver class by name lets DriverManager find it. If loading or
	   	     // connecting fails, the error is only printed and con stays null, so GetBroj below
	   	     // falls into its catch and returns 0.
	   	     Class.forName(databaseDriverName).newInstance(); 
		     con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		    } catch(Exception sqle) {
		      sqle.printStackTrace();
		      System.out.println(sqle.getMessage());
	    }       
	     
		// The pattern has no grouping and no decimals, so 9999 shows and is read back as "9999"
		// and not "9,999".
		DecimalFormat f_brobrad=new DecimalFormat("######");	
		w_brobradod = new JFormattedTextField(f_brobrad);
		w_brobraddo = new JFormattedTextField(f_brobrad);		
		// Both range ends default to the highest brobrad, so the starting range covers one value;
		// with a maximum of 37 both fields show 37.
		w_brobradod.setValue(new Integer(GetBroj(p_poduzece)));		
		w_brobraddo.setValue(new Integer(GetBroj(p_poduzece)));
		w_sifojod = new JFormattedTextField(f_brobrad);	
		w_sifojdo = new JFormattedTextField(f_brobrad);
		// The OJ range starts at 1 to 9999, which spans every code of up to four digits.
		w_sifojod.setValue(new Integer(1));		
		w_sifojdo.setValue(new Integer(9999));
 		Csifojod = new    Torgjed_Combo(w_sifojod,15,p_poduzece,40);            
 		Csifojdo = new    Torgjed_Combo(w_sifojdo,15,p_poduzece,40);            

 		b_oj = new JCheckBox();

		JLabel w_brobradodLabel = new JLabel("Od obrade");
		JLabel w_brobraddoLabel = new JLabel("Do obrade");
		JLabel w_sifojodLabel = new JLabel("Od OJ");
		JLabel w_sifojdoLabel = new JLabel("Do OJ");

		w_brobradodLabel.setLabelFor(w_brobradod);
		w_brobraddoLabel.setLabelFor(w_brobraddo);
		w_sifojodLabel.setLabelFor(w_sifojod);
		w_sifojdoLabel.setLabelFor(w_sifojdo);

       

      
		java.util.Calendar calendar = java.util.Calendar.getInstance();
		calendar.add(Calendar.DATE, -5);
		
		
		w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
		w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));
		w_sifojod.setToolTipText(Fun.Convert("/u0160ifra oj"));
		w_sifojdo.setToolTipText(Fun.Convert("/u0160ifra oj"));
		b_oj.setToolTipText("");
		// The checkbox starts selected, so par[7] is sent as "1" unless its state changes.
		b_oj.setSelected(true); 
		
		
		w_brobradod.setColumns(6);
	    w_brobraddo.setColumns(6);
	    w_sifojod.setColumns(6);	    
	    w_sifojdo.setColumns(6);	        
	    
	    
		
	    

		JPanel textControlsPane = new JPanel();
		
		
		// Ok cancel
       
		JButton wok    = new JButton("Ok");
		JButton wcancel= new JButton("Clear");
		JButton whelp  = new JButton("Pomoć");
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
        
		
			
        
		
        
		// Poruka
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.setPreferredSize(new Dimension(590, 20));
		
		// Each name in these constraints is the key given to textControlsPane.add below; a key
		// that differs leaves that component unplaced. Buttons are anchored to the bottom: wok
		// ends 20 px left of the form's horizontal centre, and the other two follow 4 px apart,
		// with por just above them.
		String[] constraints = {
				"w_brobradodLabel.top=form.top+20", "w_brobradodLabel.left=form.left+20",
				"w_brobradod.top=w_brobradodLabel.top","w_brobradod.left=w_brobradodLabel.right+25",
				
				"w_brobraddoLabel.top=w_brobradodLabel.top", "w_brobraddoLabel.left=w_brobradod.right+20",
				"w_brobraddo.top=w_brobraddoLabel.top","w_brobraddo.left=w_brobraddoLabel.right+20",

				"w_sifojodLabel.top=w_brobradodLabel.bottom+16", "w_sifojodLabel.left=w_brobradodLabel.left",
				"w_sifojod.top=w_sifojodLabel.top","w_sifojod.left=w_brobradod.left",
				"Csifojod.vcenter=w_sifojodLabel.vcenter","Csifojod.left=w_brobraddoLabel.left",				
				
				"w_sifojdoLabel.top=w_sifojodLabel.bottom+16", "w_sifojdoLabel.left=w_sifojodLabel.left",
				"w_sifojdo.top=w_sifojdoLabel.top","w_sifojdo.left=w_sifojod.left",
				"Csifojdo.vcenter=w_sifojdoLabel.vcenter","Csifojdo.left=Csifojod.left",				
				
				
				"por.bottom=wcancel.top-4","por.hcenter=form.hcenter",
				"wok.bottom=form.bottom-8","wok.right=form.hcenter-20",
				"wcancel.bottom=wok.bottom","wcancel.top=wok.top","wcancel.left=wok.right+4",
				"whelp.bottom=wcancel.bottom","whelp.top=wcancel.top","whelp.left=wcancel.right+4"};
		
		
		XmFormLayout mfm=new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		
		
		textControlsPane.add("w_brobradodLabel", w_brobradodLabel);
		textControlsPane.add("w_brobradod", w_brobradod);
		textControlsPane.add("w_brobraddoLabel", w_brobraddoLabel);
		textControlsPane.add("w_brobraddo", w_brobraddo);
		textControlsPane.add("w_sifojodLabel", w_sifojodLabel);
		textControlsPane.add("w_sifojod", w_sifojod);
		textControlsPane.add("Csifojod", Csifojod);
		textControlsPane.add("w_sifojdoLabel", w_sifojdoLabel);
		textControlsPane.add("w_sifojdo", w_sifojdo);
		textControlsPane.add("Csifojdo", Csifojdo);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		
		this.setContentPane(textControlsPane);
		
	    wok.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) {
	
				// All 20 slots are set to "" first, so the receiver gets empty strings and not
				// nulls at indices 12 to 19.
				String[] par = new String[20];
				int i;
				
				for(i=0;i<par.length;i++) {
					 par[i] = "";					 
				}
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Ug20p08_1";
				
				
				try {					
					par[6] = p_operater;
					if(b_oj.isSelected() ) {
						par[7] = "1";
					} else {
						par[7] = "0";
					}
					
					// getText returns the text as shown, formatted by the "######" pattern, so the
					// receiver gets strings such as "1" and "9999" and not Integer values.
					par[8] = w_brobradod.getText();
					par[9] = w_brobraddo.getText();
					par[10] = w_sifojod.getText();
					par[11] = w_sifojdo.getText();
					
        			// Any exception from Ug20p08_1 is caught and printed below; the red empty
        			// message is set only after it returns normally.
        			Ug20p08_1 myprg = new Ug20p08_1();		
     				myprg.main(par);
	             
      				poruka.setForeground(Color.red);
      				poruka.setText("");
           			 
			     } catch (Exception ep) {
				    	ep.printStackTrace();
				 }
	        }
	    });

	    wcancel.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) {
        	}
        });
	    
	    whelp.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent A) {
	 			// moj help reader      				
   				String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
	 			try {
	 				Fun.run(ppp);
	 			} catch (Exception e) {
	 				e.printStackTrace();
	 			}
	     }
	    });
	    
	    
	}
	
    /**
     * Returns the largest brobrad stored for the given poduzece. It gives 0 when there is no row,
     * when poduzece is not a number, or when con is null or the query fails, because every
     * exception is caught here.
     */
    private int  GetBroj(String w_poduzece) {
	 		
    	int res = 0;
    	try {
	 		String sql = " select max(brobrad)    from  tparmobr_ug  where poduzece = ?";
 					
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// poduzece is trimmed before parsing, so " 12" binds as 12.
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
	    	ResultSet rs = stmt_read.executeQuery();
	    	
	    	if (rs.next()) {
	    		res = Fun.myGetInt(rs, 1);
	    	}	  			 
	 		rs.close();
	 		stmt_read.close();
	 		    		
		} catch(Exception sqle) {
		   sqle.printStackTrace();
		   System.out.println(sqle.getMessage());
	    }
    	
    	return res;
    }


	/**
	 * Left empty to meet the ActionListener interface; each button has its own anonymous listener.
	 */
	public void actionPerformed(ActionEvent e) {
		
	}

	
/**********************************************************************************************/
	public void main_1(String [] args) {	

		
		// The same seven leading arguments as the constructor, stored again on this instance.
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina    = args[4];
		p_status    = args[5];
		p_operater  = args[6];

		// Takes effect only for frames created after this call, which is why it comes before the
		// frame built below.
		JFrame.setDefaultLookAndFeelDecorated(true);
		
	     // procitaj opcije
	     try {
	    	IniXml.IniXml();
	     } catch (Exception ep) {
		    ep.printStackTrace();
	     }
	    
	     helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		 databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		 pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		 acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
     
	     dbDriver  = IniXml.opcije.get("dbDriver", "N/A");
	     dbUrl     = IniXml.opcije.get("dbUrl", "N/A");
	     dbUser    = IniXml.opcije.get("dbUser", "N/A");
	     dbPassword= IniXml.opcije.get("dbPassword", "N/A");
	    
	     // No separator is added, so pdfDirectory must end with one; "/out/" gives
	     // "/out/Rekapitulacija doprinosa na po OJ .pdf".
	     sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		
	     try{
   	      	String databaseDriverName = dbDriver;   	      		 
   	      	Class.forName(databaseDriverName).newInstance(); 
   	      	// Closes the connection this instance's constructor opened before replacing it, so the
   	      	// older one is not left open.
   	      	if (con != null) con.close();
   	      	con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);
   	      		      		
	     } catch(Exception sqle) {
	    	     sqle.printStackTrace();
	    	     System.out.println(sqle.getMessage());
	     }    
	     
	    
	 		
		// The constructor of the new frame opens its own connection, which is separate from con on
		// this instance.
		frame = new Ug20p08(args);
	 		
	    // Closing the window closes the connection held by this object and the frame's own.
	    frame.addWindowListener(new WindowAdapter() {
	         @Override
	         public void    windowClosing(WindowEvent e) {
	             try{
	               // frame is declared as JFrame, so it is cast to reach the con field of the
	               // shown window.
	               if (((Ug20p08) frame).con != null) ((Ug20p08) frame).con.close();
	               con.close();
	             } catch(Exception sqle) {
	                 sqle.printStackTrace();
	                 System.out.println(sqle.getMessage());
	             }
	         }
	     });
	    // Sized after construction and centred before being made visible, so it first appears
	    // already in place.
	    frame.setSize(500, 230);
	    Fun.center(frame);
	    frame.setVisible(true);
		
	    

	}

/**********************************************************************************************/	
	
	public static void main(  String args[] ){
		
	     // This first instance is never shown; it only serves to call main_1, which creates and
	     // shows the window.
	     Ug20p08 m = new Ug20p08(args);
   	     m.main_1(args);

	}

/**********************************************************************************************/	
	
}
