/*
 * Shows a small window where the user enters the number of an issue note (izdatnica) and, if it
 * checks out, hands it to the parent window for insertion. main copies seven positional arguments
 * into static fields, reads INI options, opens a JDBC connection and builds the frame. On Ok,
 * ctrl_izdatnica looks the number up in tizdgla_vp by company, year, the parent's w_sifpart and
 * number, and requires the row's sifpart to equal p_trgovina. Only then is parent.ins_izdatnica
 * called, and the window closes on either outcome. The static fields con, frame and p_* are shared
 * by main, the constructor and the check, so main must run before Ok is pressed.
 */
package hr.obradex.mpvp.mp60p12;

import hr.obradex.mpvp.mp60p02.Mp60p02_3;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

	/**
	 * Prihvat izdatnice iz skladista u trgovinu
	 * 
	 */

	public class Mp60p12 extends MyJFrame implements ActionListener {
	    //konstante za konekciju na bazu
	    public static String w_prghelp = "Mp60p12";  //naziv help datoteke iz konstanti
		public static String helpDirectory = "";     //u kojoj su direktoriju pom. datoteke
		public static String databaseDirectory = ""; //u kojoj su direktoriju *.DBF
		public static String sNameOfPdf = "";        //put i pdf datoteka
		public static String acrobatpath = "";       //put i naziv acrobat programa
		public static String pdfDirectory = "";      //u kojoj su direktoriju *.PDF
		/**
		 * Filled by main from IniXml.opcije, each falling back to "N/A" when its key is absent.
		 */
		public static String dbDriver = "";
		public static String dbUrl = "";
		public static String dbUser = "";
		public static String dbPassword = "";
		public static String dateFormat = "dd/MM/yyyy";
		/**
		 * Opened in main and closed when the window closes; ctrl_izdatnica reassigns it from
		 * IniXml.getConnection() on every check.
		 */
		public static Connection con;
		
        public static String naziv_cjenika = "Porezne_stope";
		/**
		 * Assigned by main to the instance it creates; the Ok handler hides and disposes through
		 * this field, so the window has to be built via main.
		 */
		public static JFrame frame;
		/**
		 * Copied from args[0]..args[6] in main; p_poduzece, p_godina and p_trgovina must hold
		 * integer text because ctrl_izdatnica parses them.
		 */
		public static String p_poduzece = "0";
	    public static String p_nivo = "0";
	    public static String p_skladiste = "0";
	    public static String p_trgovina = "0";
	    public static String p_godina = "0";
	    public static String p_status = "0";
	    public static String p_operater = "";
		protected JLabel poruka;
	    public String werrmsg = "";
		public JFormattedTextField w_izdatnica;
		 
		public Mp60p12(String[] args, final Mp60p02_3 parent) throws  ParseException {
			super.setTitle("Prihvat izdatnice iz skladišta");
			// No grouping separator in the pattern, so a value such as 1234 is shown as "1234" and
			// its text parses with Long.parseLong in ctrl_izdatnica.
			DecimalFormat f_brojizd = new DecimalFormat("#####0");
			w_izdatnica = new JFormattedTextField(f_brojizd);
			w_izdatnica.setValue(new Integer(0));
			JLabel l_izdatnica = new  JLabel(Fun.Convert("Izdatnica  koju treba prihvatiti "));
			w_izdatnica.setToolTipText(Fun.Convert("Izdatnica iz skladišta koju treba prihvatiti"));
			w_izdatnica.setColumns(5);
			w_izdatnica.setHorizontalAlignment (SwingConstants.RIGHT);  
			
			
			poruka = new JLabel("                                     ");
		    poruka.setHorizontalAlignment(SwingConstants.CENTER);
			poruka.setForeground(Color.red);
		    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

			
			JPanel textControlsPane = new JPanel();
		    JButton wok, wcancel, whelp;
		    
		    /*kreiraj button*/
		    wok = new JButton("Ok");
		    wcancel = new JButton(Fun.Convert("Clear"));
		    whelp = new JButton(Fun.Convert("Pomo}"));
		    
		    wok.setMnemonic('O');				
		    wcancel.setMnemonic('O');				
		    whelp.setMnemonic('H');				

		    /*dodaj slusaca na button*/
			wok.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					String where="";
					String where_zalihe="";
					// The parent's w_sifpart text becomes the sifskla parameter of the lookup; the
					// insert runs only when the number exists and belongs to p_trgovina.
					if (ctrl_izdatnica(w_izdatnica.getText().trim(), parent.w_sifpart.getText().trim())) {
						            parent.ins_izdatnica(w_izdatnica.getText().trim());
					}
					// Runs after both outcomes: the message is cleared and the window is closed
					// whether or not the check passed.
					poruka.setText(" ");
					frame.setVisible(false);
					frame.dispose();
				}
			});
			
			wcancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
				}
			});
			/*klik na help pokreni pom.datoteku*/
			whelp.addActionListener(new ActionListener() {
			   public void actionPerformed(ActionEvent event) {
				    String [] ppp = new String [1];
					// With helpDirectory "/help" this gives "/help/Mp60p12.pdf"; a failure to
					// launch it is only printed.
					ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
					try {
					     Fun.run(ppp);
					    } catch (Exception e) {
					      e.printStackTrace();
					    }
	
			      }
			    });

			/*kreiraj layot*/
			JPanel por = new JPanel(); 
			por.setLayout(new GridLayout());
			por.add(poruka);
			por.setPreferredSize(new Dimension(590, 20));
			// Each rule ties an edge of a named component to the form or to another component, and
			// the names must match the keys passed to add() below; the label sits 50 down and 40
			// in, the field 20 to its right, and Ok and Help flank Clear, whose right edge is 20
			// past the form's centre.
			String constraints[] = {
					 "l_izdatnica.top=form.top+50",
					 "l_izdatnica.left=form.left+40",
					 
					 "w_izdatnica.top=l_izdatnica.top",
					 "w_izdatnica.left=l_izdatnica.right+20",
					 
					 "por.bottom=wcancel.top-14",
					 "por.hcenter=form.hcenter",
					 
					 "wok.bottom=form.bottom-8",
					 "wok.right=wcancel.left-4",
					 "wcancel.bottom=wok.bottom",
					 "wcancel.top=wok.top",
					 "wcancel.right=form.hcenter+20",
					 "whelp.bottom=wok.bottom",
					 "whelp.top=wok.top",
					 "whelp.left=wcancel.right+4"
					};
		    
			XmFormLayout mfm = new XmFormLayout(constraints);
		    mfm.setDebug(false);
		    textControlsPane.setLayout(mfm);
		    textControlsPane.setPreferredSize(new Dimension(300, 300));
		    textControlsPane.add("l_izdatnica", l_izdatnica);
		    textControlsPane.add("w_izdatnica", w_izdatnica);
		    textControlsPane.add("por", por);
		    textControlsPane.add("wcancel", wcancel);
		    textControlsPane.add("whelp", whelp);
		    textControlsPane.add("wok", wok);
		    
		    setContentPane(textControlsPane);
		} 	
		
		/**
		 * Required by ActionListener; every button has its own anonymous listener, so nothing is
		 * done here.
		 */
		public void actionPerformed(ActionEvent e){
		}
		
	    
	    /**
		 * provjera postoji li izdatnica i pripada li ovoj trgovini
		 **/
	    private boolean ctrl_izdatnica (String w_izdatnica, String w_sifpart){
		   // Returns true only when a row for this company, year, warehouse and number exists and
		   // its sifpart equals p_trgovina; a missing row or a mismatch sets a red message and
		   // returns false, and any exception, such as NumberFormatException from empty text, is
		   // printed and yields false. Only the first row is examined.
		   String sql;
		try {
		 	con = IniXml.getConnection();
		 	sql = " select sifpart from tizdgla_vp "
		 		+" where "
		 		+"       poduzece  = ?"
		        +" and  godizd    = ?"
		 		+" and  sifskla   = ?"
		 		+" and  brojizd   = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setLong(1, Long.parseLong(p_poduzece.trim()));
            stmt_read.setLong(2, Long.parseLong(p_godina.trim()));
            stmt_read.setLong(3, Long.parseLong(w_sifpart));
            stmt_read.setLong(4, Long.parseLong(w_izdatnica));
            ResultSet rs = stmt_read.executeQuery();
            if ( ! rs.next() ) {
            	 poruka.setText("Izdatnica s tim projem ne postoji !! ");
            	 return false;
            } 	 
            
            // Both sides are compared as int, e.g. p_trgovina "12" matches only sifpart 12.
            if (Fun.myGetInt(rs, "sifpart") != Integer.parseInt(p_trgovina))
            {
            	poruka.setText("Izdatnica ne pripada ovoj trgovini !! ");
           	    return false;

            }	
            
            rs.close();
	        stmt_read.close();
		 	return true;
		}
		 catch ( Exception sqle ) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false;}
		 
		}

		/**
		 * args must have at least seven entries. The order matters: arguments are stored, INI is
		 * loaded, options are read and the connection is opened before the frame is created.
		 */
		public static void main(String[] args, final Mp60p02_3 parent) throws ParseException {
		    /*pokupi argumente od zajednickog dijela*/
			p_poduzece = args[0]; 
			p_nivo = args[1];
			p_skladiste = args[2]; 
			p_trgovina = args[3];
			p_godina = args[4];
			p_status = args[5];
			p_operater = args[6];

			// Affects frames created afterwards, so it precedes the construction of the window.
			JFrame.setDefaultLookAndFeelDecorated(true);
			/*citaj INI za program*/
		    try         
		    {
		        // Loads the settings read below from IniXml.opcije; a failure is only printed and
		        // execution continues.
		        IniXml.IniXml();
		    }catch(Exception ep)
	        {
		     ep.printStackTrace();
	        }
	        /*pokupi iz ini vrijednosti*/
		    helpDirectory =      IniXml.opcije.get("helpDirectory",    "N/A");
		    databaseDirectory =  IniXml.opcije.get("databaseDirectory", "N/A");
		    pdfDirectory =       IniXml.opcije.get("pdfDirectory",      "N/A");
		    acrobatpath =        IniXml.opcije.get("acrobatpath",       "N/A");
		    dbDriver =           IniXml.opcije.get("dbDriver",          "N/A");
		    dbUrl =              IniXml.opcije.get("dbUrl",             "N/A");
		    dbUser =             IniXml.opcije.get("dbUser",            "N/A");
		    dbPassword =         IniXml.opcije.get("dbPassword",        "N/A");
		    dateFormat    =      IniXml.opcije.get("dateFormat"   ,     "dd/MM/yyyy");

		    // No separator is inserted, so pdfDirectory "/pdf/" gives "/pdf/Porezne_stope.pdf"
		    // only if it ends with one.
		    sNameOfPdf = pdfDirectory + naziv_cjenika +".pdf";
			   
		    /*konekcija na bazu SQL*/
		    try {String databaseDriverName = dbDriver;
		         // Loads the driver class named in the INI before DriverManager looks up dbUrl;
		         // any failure is printed and the window is still shown.
		         Class.forName(databaseDriverName).newInstance();
		         con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );
		       }
			 catch ( Exception sqle ) { sqle.printStackTrace(); System.out.println(sqle.getMessage());}
			/*kreiraj okvir na ekranu*/
			frame = new Mp60p12(args, parent);
		    // Closing the window closes the shared static connection.
		    frame.addWindowListener(new WindowAdapter() {
		        @Override
		        public void windowClosing(WindowEvent e) {
		         try {con.close();}
				 catch ( Exception sqle ) { sqle.printStackTrace(); System.out.println(sqle.getMessage());}
		        }
		    });
		  	
		    frame.setSize(400,200);
	        Fun.center(frame);
	        frame.setVisible(true);
	       }
	
	}
