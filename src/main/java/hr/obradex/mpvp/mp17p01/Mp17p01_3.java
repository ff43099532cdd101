/*
 * Shows a confirmation window for deleting one transaction type (the code in args[7]) of a
 * company, and deletes it only after the user retypes a random number printed in a read-only
 * warning text. The constructor reads settings through IniXml, opens its own JDBC connection and
 * lays out the form with XmFormLayout. The OK handler compares the typed number with w_rnd_broj
 * and calls brisi, which deletes from tvrprom and writes a log entry through Fun.progLog in one
 * transaction, then calls Mp17p01.pomrefresh. The static main builds one instance, which is never
 * shown, and uses its main_1 to build and show a second instance.
 */
package hr.obradex.mpvp.mp17p01;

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
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.MaskFormatter;

public class Mp17p01_3 extends  MyJFrame implements ActionListener {



	/**
	 * Base name of the help PDF that the help button opens from helpDirectory.
	 */
	public String w_prghelp = "Mp17p01_3";                          	// =  w_imeprog
	public String helpDirectory = new  String ("");
	public String databaseDirectory = new  String ("");
	public String  sNameOfPdf =  new  String ("");
	public String  acrobatpath = new  String ("");
	public String  pdfDirectory =  new  String ("");
	public String dbDriver =  new  String ("");
	public String dbUrl =  new  String ("");
	public String dbUser =  new  String ("");
	public String dbPassword = new  String ("");
	public Connection con;
    public  String naziv_cjenika = " ";
	/**
	 * Static, so the value main_1 reads from the settings is seen by every instance.
	 */
	public static String dateFormat = "dd/MM/yyyy";
	
	public JFrame frame;
	
	public String  p_poduzece = "0";
	public String  p_nivo = "0";
	public String  p_skladiste = "0";
	public String  p_trgovina = "0";
	public String  p_godina = "0";
	public String  p_status = "0";
	
	public String  p_operater = ""; 
	
	public String  p_obracpp= ""; 

	 
	protected JLabel poruka;
	protected JLabel poruka1;

	


	public String   werrmsg = "";

	
	public JFormattedTextField w_potvrda;
	JTextArea w_komentar;
	
	  /**
	   * Confirmation number in the range 0 to 9999, shown in the warning text and compared with
	   * what the user types.
	   */
	  int w_rnd_broj=0;
	
	
	public String  ddd;
	public String dday;
	public String  dmonth;
	public String dyear;
	public String  novi_datum; 
	
	public String  ddd1;
	public String dday1;
	public String  dmonth1;
	public String dyear1;
	public String  novi_datum1; 
	  
	  public Mp17p01_3 f1;
	  public Mp17p01 parent;
	 
	/**
	 * The constructor needs at least eight args: indices 0 to 6 carry the company, level,
	 * warehouse, shop, year, status and operator context, and index 7 carries the transaction type
	 * code to delete; a shorter array throws before any window is built.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Mp17p01_3(String[] args, Mp17p01 prnt) throws ParseException{
	    super();
	    super.setTitle("Brisanje vrste prometa");
	    f1 = this;
	    
	    parent = prnt;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		p_obracpp = args[7]; 
		//------xml-----------
		
	   try {
		   		// A failure to load the settings is only printed, so construction goes on with
		   		// whatever the following get calls return.
		   		IniXml.IniXml();
			} catch (Exception ep) { ep.printStackTrace(); }
	
		
		
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
	
		
		dbDriver =   IniXml.opcije.get("dbDriver","N/A");  
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
	

		dbUser = IniXml.opcije.get("dbUser","N/A");
	
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
	
		// For example, pdfDirectory "/pdf/" with naziv_cjenika " " and args[7] "12" gives "/pdf/
		// -12.pdf".
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim()  + ".pdf";
	       
	try {
		
		 String databaseDriverName  = dbDriver;
	
			// If loading the driver or connecting fails, the error is printed and con stays null;
			// the window is still built, and brisi then returns false because its first call on
			// con throws inside its try.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	}  catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
	
    }
		
		//-------------------------------------------------------------------------	
		    addWindowListener(new WindowAdapter() {      
		    public void windowClosing(WindowEvent e) {
		        	
		        	// Closing the window releases this frame's connection; any error, including a
		        	// null con, is ignored.
		        	try {
		        		con.close ();
		            }
		        	catch (Exception e1) {
		            }
		        }
		           
		      });
		
		
		
		
		
		//-------------------------------------------------------------------------------------


	//za upozorenje
	MaskFormatter f_potvrda;
	 // Each '*' accepts any character, so the field takes up to ten characters, and only a numeric
	 // entry can pass the check in the OK handler.
	 f_potvrda = new MaskFormatter("**********");
	
	// create new
	w_potvrda = new JFormattedTextField(f_potvrda);
	w_potvrda.setValue(new String ("")); 
	
	JLabel l_potvrda = new JLabel( Fun.Convert("Upiši gornju lozinku za potvrdu !!"));

	w_potvrda.setToolTipText( Fun.Convert("Upiši gornju lozinku za potvrdu"));
	w_potvrda.setColumns(8);

	// For example, Math.random() returning 0.12345 gives 1234.5, which the int cast truncates to
	// 1234.
	w_rnd_broj = (int) (Math.random() * 10000);

 
   	w_komentar = new JTextArea(6,50);
   	w_komentar.setLineWrap(true); 
    String tekst = "ŽELITE LI STVARNO BRISATI VRSTU PROMETA  "+p_obracpp.trim()+" ?!! \n";
    tekst = tekst + "OVO JE EXTREMNO AGRESIVNA OPERACIJA !!!\n";
    tekst = tekst + "PRIJE NEGO ŠTO NASTAVITE NAPRAVITE I PROVIJERITE ARHIVU !!!\n";
    tekst = tekst + "\n";
    tekst = tekst + "LOZINKA =" + w_rnd_broj+" \n";
    tekst = tekst + "\n";
  
    w_komentar.setText(tekst);
    JScrollPane komentar_pane = new JScrollPane(w_komentar);
    w_komentar.setEditable(false);

    
	poruka1 = new JLabel("  ");
	poruka1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER); 
	poruka1.setForeground(Color.red);

	 
	poruka = new JLabel("                                    "); 
	poruka.setHorizontalAlignment(javax.swing.SwingConstants.CENTER); 
	poruka.setForeground(Color.red);
	poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

	
	JPanel por = new JPanel();
	
	por.setLayout(new GridLayout());  
	por.add(poruka);
	por.setPreferredSize(new Dimension(590, 20));

	
	// Focus on the read-only warning text is passed on, so keyboard input always lands in the
	// confirmation field.
	w_komentar.addFocusListener(new FocusAdapter() {
	public void focusGained(FocusEvent e) {
		   w_potvrda.requestFocus();
			
	    }});
	
	
	 JButton wok = new ok_button();
	  wok.setBorderPainted(false);
	  wok.setMnemonic(KeyEvent.VK_O);
	  
	  JButton whelp = new help_button();
	  whelp.setBorderPainted(false);
	  whelp.setMnemonic(KeyEvent.VK_H);
      
     

	wok.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
    
        String par[] = { "",  "",  "",  "",  "",  "",  "",  "",  "", "", "", "", "", "", "", "",  "","" };
        
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Pd42p01_5";
        try {        
        	par[6] = p_operater;
        	int pom=0;
        	try {
        		// Empty or non-numeric input leaves pom at 0, which matches only when the drawn
        		// number is 0.
        		pom=Integer.parseInt(w_potvrda.getText().trim()); 
        	}
        	catch (Exception e1)
        	{	
        	}
            
        // On a mismatch the OK button stays enabled, so the user can retype the number as often as
        // needed.
        if (pom!=w_rnd_broj)
           { poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert("POGREŠNA LOZINKA !!!! PONOVI! "));
           w_potvrda.requestFocus();
           } 
        else
           {   if (brisi())
           {	poruka.setForeground(Color.green.darker());
           poruka.setText(Fun.Convert("PODACI OBRISANI !! "));
     	   wok.setEnabled(false);
   	  
     	   Mp17p01.pomrefresh();
           }
           else 
           	{
			// A failed delete also disables OK, so a retry needs the window to be opened again.
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Greška kod brisanja !! "));
     	   wok.setEnabled(false);
			}
           }
        } catch (Exception ep) { ep.printStackTrace(); }
        }             //end actPer
	}); //end addActionListener              


   whelp.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent  event) {

		// Resolves to helpDirectory/Mp17p01_3.pdf and hands it to Fun.run.
		String  ppp[] = {helpDirectory + "/" + w_prghelp +".pdf" };
		try {
			Fun.run(ppp); 
			} catch (Exception e) { e.printStackTrace(); }  
          }
	});   
	
		
    
	JPanel textControlsPane = new JPanel();
	
	int w_x_koord=30;
	int w_x_koord1=150;

	

	// Each entry ties one edge or the centre of a named component to the form or to another
	// component's edge plus an offset; the names must match those passed to add below, and
	// components placed relative to others, such as l_potvrda to komentar_pane, depend on those
	// components being constrained too.
	String padConstraints[] = {
		"komentar_pane.top=form.top+50",
	   
	   	"komentar_pane.left=form.left+50",
	   	"komentar_pane.right=form.right-50",
	   	"komentar_pane.bottom=komentar_pane.top+130",
        "l_potvrda.top=komentar_pane.bottom+20",
        	"l_potvrda.left=komentar_pane.left",
        	"w_potvrda.top=l_potvrda.top",
        	"w_potvrda.left=l_potvrda.right+30", 
		
	    "por.bottom=wok.top-10",
	    "por.hcenter=form.hcenter", 

		"wok.bottom=form.bottom-8",
		"wok.right=whelp.left-10",
	
		"whelp.bottom=form.bottom-8",
		"whelp.left=form.hcenter+5"
	};
	
	
	
	XmFormLayout mfm = new XmFormLayout(padConstraints);
	mfm.setDebug(false);
	textControlsPane.setLayout(mfm);
	textControlsPane.setPreferredSize(new Dimension(800, 570));
	   
	textControlsPane.add("komentar_pane",komentar_pane);
	
	textControlsPane.add("l_potvrda",l_potvrda);
	textControlsPane.add("w_potvrda",w_potvrda);
	
	textControlsPane.add("por",por);
	
	textControlsPane.add("wok",wok);
	textControlsPane.add("whelp",whelp);
	
	setContentPane(textControlsPane);
	
	
	}   //		 kraj --------------- konstruktora --------------


	
	
	public void actionPerformed(ActionEvent e) {
	}		    
	

	
	// deletes the selected transaction type and logs the operation in one transaction
	private boolean brisi() {
		
		try {
			
		   
			// Auto-commit is turned off so that the delete and the log entry are committed or
			// rolled back together.
			con.setAutoCommit (false);
            
			PreparedStatement stmt = con.prepareStatement( "delete from tvrprom  " +  
					   
					"    where sifprom = ? "  +
					"   and poduzece= ? ");
			// The row is matched on the trimmed type code and company; the executeUpdate count is
			// not checked, so the method returns true even when no row matched.
			stmt.setString(1, p_obracpp.trim());
			stmt.setString(2, p_poduzece.trim());


			stmt.executeUpdate();
			
			 // The log entry stores the full warning text, including the confirmation number shown
			 // to the user.
			 Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status,   p_operater, "Mp17p01_3", w_komentar.getText());
			 
			    con.commit ();
 
	            con.setAutoCommit (false);
 
            return  true;
				
       	}
   	    catch (Exception sqle) {
     	 
   	    	 // On any failure the delete and log are rolled back and the error is shown in a
   	    	 // dialog; if rollback itself throws, the dialog is skipped.
   	    	 try {
	     		 con.rollback ();	
	     		  con.setAutoCommit (true);
	     		  System.out.println ("rollback");
	     		  Fun.ErrDialog(null, sqle.getLocalizedMessage());
     		
	            }
              catch (Exception e) {	
	          }  	
    		   
    		  

    		  // Restores auto-commit a second time, since the block above may have stopped before
    		  // reaching its own call.
    		  try {
 	     		  con.setAutoCommit (true);
 	     		 
     		
 	            }
               catch (Exception e) {	
 	          }  	
    		 
    		  
    		  return false;
    	 }

		
	} // brisi  

	   /**
	    * Copies the context from args into this instance, reads the settings again (adding
	    * helpDirectory and dateFormat), swaps its connection as described below, then builds a new
	    * window from the same args and shows it at 600 by 350, centred.
	    */
	   public  void main_1(String args[], Mp17p01 prnt)//2
	   {
		  try {
			   	p_poduzece = args[0];
				p_nivo = args[1];
				p_skladiste = args[2];
				p_trgovina = args[3];
				p_godina = args[4];
				p_status = args[5];
				p_operater = args[6];
			   
		   	JFrame.setDefaultLookAndFeelDecorated(true);
		   	
		   	try {
		   		IniXml.IniXml();
			} catch (Exception ep) { ep.printStackTrace(); }
		    	
			helpDirectory = IniXml.opcije.get("helpDirectory","nema");
		
			databaseDirectory = IniXml.opcije.get("databaseDirectory","nema");
			pdfDirectory = IniXml.opcije.get("pdfDirectory","nema");
			acrobatpath = IniXml.opcije.get("acrobatpath","nema");
			dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

			sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		
		   	// The constructor's own connection is closed before con takes IniXml's shared
		   	// connection, which the other windows use and which is left open; the new frame opens
		   	// its own connection in its constructor.
		   	try {
		   		if (con != null) con.close();
		   	} catch (Exception e1) { }
		   	con = IniXml.getConnection();  
		    	
		   	frame = new Mp17p01_3(args,prnt);
		   	// This listener does nothing; the new frame's own constructor listener is what closes
		   	// its connection.
		   	frame.addWindowListener(new WindowAdapter() {      
		        public void windowClosing(WindowEvent e) {
		          } 
		    
		        });
		   
   
			frame.setSize(600,350);
    		Fun.center(frame);
		   	frame.setVisible(true);
		
			
		  } catch (Exception ep) { ep.printStackTrace(); }

	} //2  main_1

	   /**
	    * Entry point that takes the parent window; the instance m only drives main_1, and the
	    * window the user sees is the one main_1 creates.
	    */
	   public static void main(String args[], Mp17p01 prnt) {

		   try {
		Mp17p01_3 m = new Mp17p01_3(args, prnt);
		m.main_1(args, prnt);
		  } catch (Exception ep) {
		   	ep.printStackTrace();
		  }
		} //   public static void main

}
