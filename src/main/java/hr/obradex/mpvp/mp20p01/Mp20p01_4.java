/*
 * Shows a small Swing form where the user picks a program code and starts the PDF listing in
 * Mp20p01_5. main copies seven command-line values into static fields, loads options through
 * IniXml and opens a JDBC connection kept in con, then builds the frame; a window listener closes
 * that connection when the window closes. The Ok handler packs the static values and the trimmed
 * field text into an argument array and calls Mp20p01_5.main, which reads its own options and
 * opens its own connection. The Help button opens a PDF named after w_prghelp in helpDirectory
 * through Fun.run.
 */
package hr.obradex.mpvp.mp20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tprg1_Combo;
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
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Mp20p01_4  extends MyJFrame implements ActionListener {

    private NumberFormat cijeli_brojevi;       // prikaz brojeva bez decimalnog mjesta  
	/**
	 * Base name of the help PDF; HelpAction builds helpDirectory + "/" + this value + ".pdf".
	 */
	public static String w_prghelp = "Mp20p01_4";

    /**
     * These fields are filled in main from IniXml options before the constructor runs, each
     * defaulting to "N/A" when its key is absent.
     */
    public static String helpDirectory = "";   // polje iz inicijalizacijske datoteke
    public static String databaseDirectory = "";
    public static String sNameOfPdf = "";
    public static String acrobatpath = "";
    public static String pdfDirectory = "";
    public static String dbDriver = "";
    public static String dbUrl = "";
    public static String dbUser = "";
    public static String dbPassword = "";
    /**
     * Opened in main and closed by the window listener; it stays null if loading the driver or
     * connecting fails.
     */
    public static Connection con;
    public static String naziv_cjenika = "Porezne_stope";
 	// parametri sa komandne linije
    public static String p_poduzece = "0";
    public static String p_nivo = "0";
    public static String p_skladiste = "0";
    public static String p_trgovina = "0";
    public static String p_godina = "0";
    public static String p_status = "0";
    public static String p_operater = "";

    
    /**
     * Red status line; the Ok handler resets it to a single space after each run.
     */
    protected JLabel      poruka;        
    public String werrmsg = "";
    
	// definicije komponenata data entry-a
	 public JFormattedTextField w_prg;         // program kojemu pripada chk

    /**
     * Konstruktor za data entry 1
     *
     * @param args argumenti sa komandne linije
	 *
     */
    public Mp20p01_4(String[] args)      throws ParseException {

        super.setTitle(Fun.Convert("[tampa chk-a "));
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

        
        //Create a formatter to format integers.
        cijeli_brojevi = NumberFormat.getIntegerInstance();
        // Grouping is turned off, so 1234 is shown as "1234" with no separator.
        cijeli_brojevi.setGroupingUsed(false);

        
        // Each of the twenty '*' positions accepts any character; unfilled positions are padded
        // with the formatter's placeholder, a space by default, which is why the Ok handler trims
        // the text.
        MaskFormatter mf_naziv = new MaskFormatter("********************"); //20 
        w_prg              = new JFormattedTextField(mf_naziv);   
        JLabel w_prgLabel  = new JLabel(Fun.Convert("Program ")); 
        w_prgLabel.setLabelFor( w_prg );  
        w_prg.setToolTipText(Fun.Convert("[ifra programa za koje se listaju podaci")); 
        w_prgLabel.setDisplayedMnemonic('P');
        w_prg.setColumns(15);          
        Tprg1_Combo  Cprg  =  new Tprg1_Combo(w_prg, 25, p_poduzece);

        // poruka
        poruka = new JLabel("                                      " );
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);    
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0)); //border
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());    //1 red 1 kolona
        por.add(poruka);
        por.setPreferredSize(new Dimension(590, 20)); //(sirina,visina)
        
        // Panel odabranih gumba
        JPanel p = new JPanel();
        JButton wok     = new JButton("Ok"   );
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp   = new JButton( Fun.Convert("Pomo}" ));
        
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_O);
        whelp.setMnemonic(KeyEvent.VK_H);
        		
        // Builds the argument array that Mp20p01_5.main reads: indexes 0 to 5 repeat the
        // command-line values, index 7 is the program filter and index 8 stays empty. An empty
        // field trims to "", and the listing then covers every program of the company. The call
        // runs on the event thread, so the form waits until the PDF is written and handed to
        // Fun.run.
        class WokAction implements ActionListener {
	        public void actionPerformed(ActionEvent e) {
	            try {
	            	
	            	
	            	 String   par[] = {"", "", "", "", "", "", "", "", ""};
	   			par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp20p01_5";
				par[7] = w_prg.getText().trim();
	            	 
				 Mp20p01_5.main(par);
				 poruka.setForeground(Color.red);
		         poruka.setText(Fun.Convert(""));
					
	     }

	     catch (Exception ep) {
	    	 ep.printStackTrace();
	       }
	           // Runs after both a successful run and a caught failure, clearing any message.
	           poruka.setText(" ");
	         }

        
        }
	          wok.addActionListener(new WokAction());
	          
	          
	    class CancelAction implements ActionListener {
	        public void actionPerformed(ActionEvent e) {
	      
	            }
		        }
	        wcancel.addActionListener(new CancelAction());
	           
	
	    class HelpAction implements ActionListener {
	        public void actionPerformed(ActionEvent event) {

	        	// With helpDirectory "help" this gives "help/Mp20p01_4.pdf"; when the option is
	        	// missing it becomes "N/A/Mp20p01_4.pdf".
	        	String filename = helpDirectory + "/"+ w_prghelp + ".pdf";
	  		    String ppp[] = new String[1];
	  		    ppp[0] = filename;
	  		  try {		
	  		  Fun.run(ppp);
	  	    	  
	  	      } catch (Exception e) {
	  	    	  e.printStackTrace();
	  	      }

	        }
	    }
	    whelp.addActionListener(new HelpAction());
        
	    p.add(wok);
	    p.add(whelp);
	    
	      // Lays the buttons out in one row; only Ok and Help are added to this panel.
	      BoxLayout leftBox1 = new BoxLayout( p, BoxLayout.X_AXIS );
	      p.setLayout( leftBox1 );

        // Stvaranje panela s container managerom. 
	    JPanel textControlsPane = new JPanel();
	         	    
	    int w_x_koord = 30;                     // inicijalni x-koord
        
        int w_x_koord1 = 150;               
        // The constraints refer to components by the names passed to textControlsPane.add below,
        // so renaming one means changing both places. The field starts 150 from the left edge, the
        // combo stretches from 30 past the field to 30 short of the right edge, and the message
        // line sits 10 above the button row, which is 8 above the bottom.
        String   particije[] = {
        		"w_prgLabel.top=form.top+30", "w_prgLabel.left=form.left+20",
	               "w_prg.top=w_prgLabel.top", "w_prg.left=form.left+"+w_x_koord1,
	               "Cprg.top=w_prgLabel.top", "Cprg.left=w_prg.right+"+w_x_koord, "Cprg.right=form.right-"+w_x_koord, 
	        	 "por.bottom=p.top-10", "por.hcenter=form.hcenter",
	        	 "p.bottom=form.bottom-8","p.hcenter=form.hcenter"};

	    XmFormLayout mfm = new XmFormLayout( particije );        
	    mfm.setDebug(false);
	    textControlsPane.setLayout(mfm);             

	    
	    // Dodavanje komponenata u container.
	    
	    textControlsPane.add("w_prgLabel", w_prgLabel);
	    textControlsPane.add("w_prg", w_prg);
	    textControlsPane.add("Cprg"    , Cprg);     	    

	    
	    textControlsPane.add("por", por);
	    textControlsPane.add("p", p); 
	    
        setContentPane(textControlsPane);
	}


    public  void actionPerformed(ActionEvent e) {
	}
    
    /**
     * Loads arguments, options and the connection before creating the frame, so the constructor
     * and the handlers see the loaded values.
     */
    public static void main(String[] args) throws ParseException {

        // Osnovne postavke
    	 p_poduzece = args[0];
         p_nivo = args[1];
         p_skladiste = args[2];
         p_trgovina = args[3];
         p_godina = args[4];
         p_status = args[5];
         p_operater = args[6];
        
        //Make sure we have nice window decorations.
        JFrame.setDefaultLookAndFeelDecorated(true);

        
        // inicijalizacija aplikacije
    	
        try {
        	// A failure here is only printed; the option reads below then depend on whatever
        	// IniXml.opcije holds.
        	IniXml.IniXml();
       	
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        
        helpDirectory    = IniXml.opcije.get("helpDirectory", "N/A");        
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    	pdfDirectory  = IniXml.opcije.get("pdfDirectory" , "N/A" );   
    	acrobatpath  = IniXml.opcije.get("acrobatpath" , "N/A" ); 
    	
    	dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    	dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    	dbUser = IniXml.opcije.get("dbUser", "N/A");
    	dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        // No separator is inserted, so pdfDirectory must end with one; "pdf/" gives
        // "pdf/Porezne_stope.pdf".
        sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
    
        try {
          	String databaseDriverName = dbDriver;
     		// Loading the class by name registers the driver with DriverManager; on failure con
     		// stays null and the form still opens.
     		Class.forName(databaseDriverName).newInstance();
     		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
     	} catch (Exception sqle) {
     		sqle.printStackTrace();
     		System.out.println(sqle.getMessage());
     	}
            
        //Create and set up the window.
        JFrame frame = new Mp20p01_4(args);
        
        //with on close method
	    frame.addWindowListener(new WindowAdapter() {
               public void windowClosing(WindowEvent e) {
            	   try {
           			// If the connection never opened, con is null and the resulting exception is
           			// caught and printed.
           			con.close();					
           		} catch (Exception sqle) {
           			sqle.printStackTrace();
           			System.out.println(sqle.getMessage());
           		}
               }
           });
        
        // Fixed size of 650 by 150, then centred on screen by Fun.center.
        frame.setSize(650, 150);
        Fun.center(frame);
        
        //Display the window.
        frame.setVisible(true);    
        
    } // main
		    
}  // klasa Mp20p01_4
