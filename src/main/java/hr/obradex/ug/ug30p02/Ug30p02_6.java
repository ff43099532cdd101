/*
 * Builds a Swing window that asks for a processing-number range and a contract-number range and
 * passes them on to Ug30p02_7. The constructor reads settings through IniXml, opens a JDBC
 * connection and fills both processing fields with the company's highest brobrad, found by
 * GetBroj. The Ok button builds a 20-slot argument array from the session values in args[0..6] and
 * the four field texts, then calls Ug30p02_7.main. The static main builds one instance, then calls
 * main_1 on it, which builds and shows a second instance as the visible frame.
 */
package hr.obradex.ug.ug30p02;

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

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The form's state is held in instance fields; the buttons use their own anonymous listeners.
 */
public class Ug30p02_6  extends MyJFrame implements ActionListener {
	

	/**
	 * Base name of the help PDF that the Pomoć button opens.
	 */
	public String w_prghelp = "Ug30p02_6";
	public String helpDirectory= "";
 	public String databaseDirectory="";   
	public String sNameOfPdf="";  
	public String acrobatpath="";         
	public String pdfDirectory="";        
	public String dbDriver="";   
	public String dbUrl="";      
	public String dbUser="";     
	public String dbPassword="";
	public Connection con;
	public String naziv_liste ="Ugovori za ";
	public JFrame frame;
	public String  p_poduzece = "0";
	public String  p_nivo = "0";
	public String  p_skladiste = "0";
	public String  p_trgovina = "0";
	public String  p_godina = "0";
	public String  p_status = "0";
	public String  p_operater = "";
	public String  w_filter = "";
	public String  werrmsg  = "";
	protected JLabel poruka = new JLabel(" "); 
    private JFormattedTextField w_brobradod;
    private JFormattedTextField w_brobraddo;
    private JFormattedTextField w_ugovorod;
    private JFormattedTextField w_ugovordo;

	/** 
 	 * Class Konstruktor.
 	 */
	   public Ug30p02_6(String [] args) { 
		 // args needs at least seven entries, and they are copied to p_poduzece through p_operater
		 // in order.
		 super.setTitle("Rekapitulacija ugovora");
			p_poduzece = args[0];
			p_nivo = args[1];
			p_skladiste = args[2];
			p_trgovina = args[3];
			p_godina = args[4];
			p_status = args[5];
			p_operater = args[6];
			try{
				IniXml.IniXml();
			}catch(Exception ep){ep.printStackTrace();}
			helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver= IniXml.opcije.get("dbDriver", "N/A");
			dbUrl= IniXml.opcije.get("dbUrl", "N/A");
			dbUser = IniXml.opcije.get("dbUser", "N/A");
			dbPassword = IniXml.opcije.get("dbPassword", "N/A");
			try{
				String databaseDriverName =dbDriver; 
				Class.forName(databaseDriverName).newInstance(); 
				// GetBroj uses this connection straight away. If opening fails, con stays null,
				// GetBroj catches the error and both processing fields show 0.
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword); 
			}catch(Exception sqle ){ 
				sqle.printStackTrace();System.out.println(sqle.getMessage());
			 }
			
            // The "######" pattern shows whole numbers with no grouping and no decimals.
            DecimalFormat f_brobrad = new DecimalFormat("######");
            w_brobradod  = new JFormattedTextField(f_brobrad);
            w_brobraddo  = new JFormattedTextField(f_brobrad);
            // GetBroj runs one query per call. Both fields start at the highest processing number,
            // so by default the range covers just that processing.
            w_brobradod.setValue(new Integer(GetBroj(p_poduzece)));
            w_brobraddo.setValue(new Integer(GetBroj(p_poduzece)));
            w_ugovorod  = new JFormattedTextField(f_brobrad);
            w_ugovordo  = new JFormattedTextField(f_brobrad);
            // The contract range starts at 1 to 99999.
            w_ugovorod.setValue(new Integer(1));
            w_ugovordo.setValue(new Integer(99999));
    	    JLabel w_brobradodLabel = new JLabel("Od obrade");
            JLabel w_brobraddoLabel = new JLabel("Do obrade");
            JLabel w_ugovorodLabel = new JLabel("Od ugovora");
            JLabel w_ugovordoLabel = new JLabel("Do ugovora");
    	    w_brobradodLabel.setLabelFor(w_brobradod);
    	    w_brobraddoLabel.setLabelFor(w_brobraddo);
    	    w_ugovorodLabel.setLabelFor(w_ugovorod);
    	    w_ugovordoLabel.setLabelFor(w_ugovordo);
    	    
    	    w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
            w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));
            w_ugovorod.setToolTipText(Fun.Convert("početni broj ugovora"));
            w_ugovordo.setToolTipText(Fun.Convert("Završni broj ugovora"));
    	    
    	    w_brobradod.setColumns(6);
    	    w_brobraddo.setColumns(6);
    	    w_ugovorod.setColumns(6);
    	    w_ugovordo.setColumns(6);
    	    
    	    JPanel textControlsPane = new JPanel();
    	    JButton wok      = new JButton("Ok");
    		JButton wcancel  = new JButton("Clear");
    		JButton whelp    = new JButton("Pomoć");
    		wok.setMnemonic(KeyEvent.VK_O);
    		wcancel.setMnemonic(KeyEvent.VK_O);
    		whelp.setMnemonic(KeyEvent.VK_H);
    		JPanel  por  = new JPanel ();
    		por.setLayout(new GridLayout());
    		por.setPreferredSize(new Dimension(590,20));
    		         // Each name in these XmFormLayout constraints must match the key passed to
    		         // textControlsPane.add below, so renaming a component means changing both
    		         // places.
    		         String[] constraints = {
       				"w_brobradodLabel.top=form.top+20",  "w_brobradodLabel.left=form.left+50",
       				"w_brobradod.top=w_brobradodLabel.top", "w_brobradod.left=w_brobradodLabel.right+25",
                    "w_brobraddoLabel.top=w_brobradodLabel.top", "w_brobraddoLabel.left=w_brobradod.right+20",
       				"w_brobraddo.top=w_brobraddoLabel.top",  "w_brobraddo.left=w_brobraddoLabel.right+20",
       				"w_ugovorodLabel.top=w_brobradodLabel.bottom+15",  "w_ugovorodLabel.left=form.left+50",
       				"w_ugovorod.top=w_ugovorodLabel.top", "w_ugovorod.left=w_brobradodLabel.right+25",
                    "w_ugovordoLabel.top=w_brobradodLabel.bottom+15", "w_ugovordoLabel.left=w_brobraddoLabel.left",
    				"w_ugovordo.top=w_ugovorodLabel.top",  "w_ugovordo.left=w_brobraddoLabel.right+20",				
       				"por.bottom=wcancel.top-4",              "por.hcenter=form.hcenter",
       				"wok.bottom=form.bottom-8",              "wok.right=form.hcenter-20",
                    "wcancel.bottom=wok.bottom",             "wcancel.top=wok.top",              "wcancel.left=wok.right+4", 
                    "whelp.bottom=wcancel.bottom",           "whelp.top=wcancel.top",            "whelp.left=wcancel.right+4"
     		    };
    		    
        		XmFormLayout mfm = new XmFormLayout(constraints);
    	    	mfm.setDebug(false);
    		    textControlsPane.setLayout(mfm);
                textControlsPane.setPreferredSize(new Dimension(300,300));
    		    
    			textControlsPane.add("w_brobradodLabel", w_brobradodLabel);
    			textControlsPane.add("w_brobradod",      w_brobradod);
    			textControlsPane.add("w_brobraddoLabel", w_brobraddoLabel);
    		    textControlsPane.add("w_brobraddo",      w_brobraddo);
    		    
    		    textControlsPane.add("w_ugovorodLabel",  w_ugovorodLabel);
    		    textControlsPane.add("w_ugovorod",       w_ugovorod);
    		    textControlsPane.add("w_ugovordoLabel",  w_ugovordoLabel);
    		    textControlsPane.add("w_ugovordo",       w_ugovordo);
    		    textControlsPane.add("por",              por);

    		    textControlsPane.add("wcancel",          wcancel);
    		    textControlsPane.add("whelp",            whelp);
    		    textControlsPane.add("wok",              wok);
    			setContentPane(textControlsPane);
                
        		wok.addActionListener(new ActionListener() {
        			public void actionPerformed(ActionEvent e) {
        				// Slots 0 to 10 are filled below and the others stay "". Slot 6 is set to
        				// "Ug30p02_6_1" and then overwritten with p_operater.
        				String[]  par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};         
        				par[0]=p_poduzece;
        				par[1]=p_nivo;
        				par[2]=p_skladiste;
        				par[3]=p_trgovina;
        				par[4]=p_godina;
        				par[5]=p_status;
        				par[6]="Ug30p02_6_1";
        				try{
        					par[6]=p_operater;
        					// getText returns the text as displayed, formatted by the "######"
        					// pattern.
        					par[7]=w_brobradod.getText();
        					par[8]=w_brobraddo.getText(); 
        					par[9]=w_ugovorod.getText();
        					par[10]=w_ugovordo.getText();
  			    		    // A Ug30p02_7 object is created, and then its static main is called
  			    		    // with the array.
  			    		    new Ug30p02_7();
  			    		    Ug30p02_7.main(par);
        					poruka.setForeground( Color.red );
        					poruka.setText("");
        				}catch(Exception ep){ep.printStackTrace();}	
        			}
        		});
        		
        		// The Clear button's listener has an empty body.
        		wcancel.addActionListener(new ActionListener() {
        			public void actionPerformed(ActionEvent e) {
        			}
        		});
        		
        		whelp.addActionListener(new ActionListener() {
        			public void actionPerformed(ActionEvent event) {
        				String [] ppp = new String [1];
        				// The help file path is helpDirectory/Ug30p02_6.pdf, and it is handed to
        				// Fun.run.
        				ppp[0]=helpDirectory+"/"+w_prghelp+".pdf";
        				try { 
                            Fun.run(ppp);
                        } catch (Exception e) {e.printStackTrace();}
        			}
        		});

	   }
	   
	   /**
	    * Returns max(brobrad) from tparmobr_ug for the company, read with Fun.myGetInt. It returns
	    * 0 when there is no row or when any step throws, including a company code that does not
	    * parse.
	    */
	   private int GetBroj(String w_poduzece) {
		   int res = 0;
			try{
			    String sql= " select max(brobrad)    " + " from  tparmobr_ug "+" where poduzece = ?";
			    PreparedStatement stmt_read = con.prepareStatement(sql);
			    stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			    ResultSet rs = stmt_read.executeQuery();
			    if (rs.next()) {
				      res = Fun.myGetInt(rs,1);
			    }
			    rs.close();stmt_read.close();
			 }catch(Exception sqle ){ 
	     	    	 sqle.printStackTrace();System.out.println(sqle.getMessage());
	          }
			return res;
		}

       /**
        * This class-level listener does nothing; each button has its own listener.
        */
       public void actionPerformed(ActionEvent e) {
        }

		 
		 /** 
	 	 * main metoda.
	 	 * @param args[]
	 	 */
		  public  void main_1(String[] args) { 
			p_poduzece = args[0];
			p_nivo = args[1];
			p_skladiste = args[2];
			p_trgovina = args[3];
			p_godina = args[4];
			p_status = args[5];
			p_operater = args[6];
			// This setting affects only frames created after this call, which includes the frame
			// built below.
			JFrame.setDefaultLookAndFeelDecorated(true);
			try{
				IniXml.IniXml();
			}catch(Exception ep){ep.printStackTrace();}
			helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver= IniXml.opcije.get("dbDriver", "N/A");
			dbUrl= IniXml.opcije.get("dbUrl", "N/A");
			dbUser = IniXml.opcije.get("dbUser", "N/A");
			dbPassword = IniXml.opcije.get("dbPassword", "N/A");
			sNameOfPdf=pdfDirectory+naziv_liste+".pdf";
        	try{
        		String databaseDriverName =dbDriver; 
        		Class.forName(databaseDriverName).newInstance(); 
        		// This connection belongs to the object running main_1, not to the frame created
        		// below, which opens its own in its constructor.
        		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword); 
        	 }catch(Exception sqle ){ 
        		sqle.printStackTrace();System.out.println(sqle.getMessage());
        	 }
            // The constructor reads the settings again and queries GetBroj on its own connection.
            frame = new Ug30p02_6(args);
            frame.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e){
                                // Closing the window closes the con of the object running main_1.
                                try{con.close();}
                	 catch(Exception sqle ){ 
                		       sqle.printStackTrace();System.out.println(sqle.getMessage());
                     }	
                }
            }
            );
         	// The size is set before centring so that Fun.center works with the final dimensions.
         	frame.setSize(450,180);
            Fun.center(frame);
            frame.setVisible(true);
		  }
		  

		  /** 
		 * main metoda.
		 * @param args[]
		 */
		  public static void main(String[] args) {
				// Building m already runs the full constructor, connection and queries included,
				// before main_1 builds the window that is shown.
				Ug30p02_6 m = new Ug30p02_6(args);
				m.main_1(args);
				}

	
}
