/*
 * Collects a range of processing numbers and an org-unit flag in a Swing form, then passes them,
 * together with the caller's seven context parameters, to Od50p21_1. Startup runs main, then the
 * constructor, then main_1. The constructor reads the arguments, loads IniXml options, opens a
 * JDBC connection, and prefills both range fields from GetBroj. It then lays the controls out by
 * name with XmFormLayout. main_1 repeats the argument and option reading on its own instance,
 * opens another connection, and builds and shows a second Od50p21 as the visible window.
 */
package hr.obradex.od.od50p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tparmobr_Combo;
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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

	public class Od50p21 extends MyJFrame implements ActionListener {

		/**
		 * Names the help document; the help button opens helpDirectory + "/" + this value +
		 * ".pdf".
		 */
		public String w_prghelp		= "Od50p21";
		public String helpDirectory	= "";
		public String databaseDirectory	= "";
		public String sNameOfPdf = "";
		public String acrobatpath = "";
		public String pdfDirectory	= "";
		public String dbDriver		= "";
		public String dbUrl			= "";
		public String dbUser		= "";
		public String dbPassword	= "";
		/**
		 * Opened in the constructor and read by GetBroj; stays null if loading the driver or
		 * connecting fails.
		 */
		public Connection con;  
		/**
		 * Used only to build sNameOfPdf in main_1.
		 */
		public String naziv_liste = "Potpisna lista ";
		public JFrame	frame;
		/**
		 * Context values taken from args[0] to args[6]; the Ok handler forwards the first six
		 * unchanged as par[0] to par[5].
		 */
		public String	p_poduzece				= "0";	
		public String	p_nivo					= "0";	
		public String	p_skladiste				= "0";	
		public String	p_trgovina				= "0";
		public String	p_godina				= "0";
		public String	p_status				= "0";	
		public String   p_operater			= ""; 
		public String	w_filter				= "";
		public String 	werrmsg					= "";
		protected JLabel poruka = new JLabel(" ");
		private JCheckBox b_oj;
		private JFormattedTextField w_brobradod;
		private JFormattedTextField w_brobraddo;
		Tparmobr_Combo odCparmobr;
		Tparmobr_Combo doCparmobr;
		

		
		
		 /**
		  * args must hold at least seven elements, or the assignments below throw
		  * ArrayIndexOutOfBoundsException.
		  */
		 public Od50p21(String[] args) {
			

			super.setTitle("Potpisna lista za pla\u0107e");	

			p_poduzece			= args[0];
			p_nivo				= args[1];
			p_skladiste			= args[2];
			p_trgovina			= args[3];
			p_godina    		= args[4];
			p_status			= args[5];
			p_operater		= args[6];

			// podaci za spajanje na bazu
			
			try { IniXml.IniXml(); } catch (Exception ep) { ep.printStackTrace(); }
			// Any option missing from the IniXml store falls back to the literal "N/A".
			helpDirectory    = IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory    = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory    = IniXml.opcije.get("pdfDirectory", "N/A");
			
			acrobatpath    = IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver    = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl    = IniXml.opcije.get("dbUrl", "N/A");
			dbUser    = IniXml.opcije.get("dbUser", "N/A");
			dbPassword    = IniXml.opcije.get("dbPassword", "N/A");

			// spajanje na bazu
			try {
				  String databaseDriverName = dbDriver;
				  // Loads the driver class named in the options so that DriverManager can find it
				  // for dbUrl.
				  Class.forName(databaseDriverName).newInstance();
			      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		      }
		      catch (Exception sqle) {
		    	  sqle.printStackTrace();
		    	  System.out.println(sqle.getMessage());
		    	
		      } 
			
			
			// The pattern has no grouping separator, so a value such as 12345 displays as 12345
			// rather than 12,345.
			DecimalFormat f_brobrad = new DecimalFormat("######");

			
			
			w_brobradod = new JFormattedTextField(f_brobrad);
			w_brobraddo = new JFormattedTextField(f_brobrad);
			
			// Both fields start at the highest brobrad for the company, so the default range
			// covers only the latest processing; GetBroj yields 0 if its query failed.
			w_brobradod.setValue(new Integer( GetBroj(p_poduzece)));
			w_brobraddo.setValue(new Integer( GetBroj(p_poduzece)));
			
			b_oj				= new JCheckBox();
			
			JLabel w_brobradodLabel = new JLabel("Od obrade");
			JLabel w_brobraddoLabel = new JLabel("Do obrade");
			
			w_brobradodLabel.setLabelFor(w_brobradod);
			w_brobraddoLabel.setLabelFor(w_brobraddo);
			
			// Each Tparmobr_Combo gets the text field it belongs to, together with the company and
			// year.
			odCparmobr = new Tparmobr_Combo(w_brobradod,15,p_poduzece,p_godina);
			doCparmobr = new Tparmobr_Combo(w_brobraddo,15,p_poduzece,p_godina);
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.DATE,-5);
		

			w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
	        w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));
			
			JLabel bl_oj    	= new JLabel("Podaci po OJ");

			
			b_oj.setToolTipText("Radnike pokazati po OJ?");
					
		
			// Selected by default, so par[7] is "1" unless the user clears the box.
			b_oj.setSelected(true);
	        
			w_brobradod.setColumns(6);
			w_brobraddo.setColumns(6);
			
	        JPanel textControlsPane = new JPanel();

	        JButton wok 		= new JButton("Ok");
	        JButton wcancel 	= new JButton("Clear");
	        JButton whelp 		= new JButton("Pomo\u0107");

	        wok.setMnemonic(KeyEvent.VK_O);
	        wcancel.setMnemonic(KeyEvent.VK_O);
	        whelp.setMnemonic(KeyEvent.VK_H);
	        
	        JPanel por		 	= new JPanel();
	        por.setLayout(new GridLayout());
	        por.setPreferredSize(new Dimension(590,20));
	        
	        // Each constraint refers to components by the string keys used in textControlsPane.add
	        // below, so the two must match exactly. For example, odCparmobr starts 8 pixels right
	        // of w_brobradod and stretches to 20 pixels from the form's right edge.
	        String[] constraints = {
	        	"w_brobradodLabel.top=form.top+20",
	        	"w_brobradodLabel.left=form.left+20",
	        	
	        	"w_brobradod.top=w_brobradodLabel.top",
	        	"w_brobradod.left=w_brobradodLabel.right+25",
	        	
	        	"odCparmobr.vcenter=w_brobradod.vcenter",
	        	"odCparmobr.left=w_brobradod.right+8",
	        	"odCparmobr.right=form.right-20",
	        	
	        	"w_brobraddoLabel.top=w_brobradodLabel.bottom+16",
	        	"w_brobraddoLabel.left=form.left+20",
	        	
	        	"w_brobraddo.top=w_brobraddoLabel.top",
	        	"w_brobraddo.left=w_brobradod.left",
	        	
	        	"doCparmobr.vcenter=w_brobraddo.vcenter",
	        	"doCparmobr.left=odCparmobr.left",
	        	"doCparmobr.right=odCparmobr.right",
	          
	        	"bl_oj.top=w_brobraddo.bottom+16",
	        	"bl_oj.hcenter=form.hcenter",
	        	
	        	"b_oj.top=bl_oj.top",
	        	"b_oj.left=bl_oj.right+1",
	        	       	
	        	"por.bottom=wcancel.top-4",
	        	"por.hcenter=form.hcenter",

	        	"wok.bottom=form.bottom-8",
	        	"wok.right=form.hcenter-20",

	        	"wcancel.bottom=wok.bottom",
	        	"wcancel.top=wok.top",
	        	"wcancel.left=wok.right+4",
	        		        	
	        	"whelp.bottom=wcancel.bottom",
	        	"whelp.top=wcancel.top",
	        	"whelp.left=wcancel.right+4",

			};

	        XmFormLayout mfm = new XmFormLayout(constraints);
	        mfm.setDebug(false);
	        textControlsPane.setLayout(mfm);

	        textControlsPane.setPreferredSize(new Dimension(300, 300));
	        
	        textControlsPane.add("w_brobradodLabel"	, w_brobradodLabel);
	        textControlsPane.add("w_brobradod"		, w_brobradod);
	        textControlsPane.add("odCparmobr"			, odCparmobr);
	        textControlsPane.add("w_brobraddoLabel"	, w_brobraddoLabel);
	        textControlsPane.add("w_brobraddo"		, w_brobraddo);
	        textControlsPane.add("doCparmobr"			, doCparmobr);
	        textControlsPane.add("bl_oj"   , bl_oj);
	        textControlsPane.add("b_oj"    , b_oj);
	        textControlsPane.add("por"  , por);
	        textControlsPane.add("wcancel" , wcancel);
	        textControlsPane.add("whelp" 	, whelp);
	        textControlsPane.add("wok"     , wok);
			         
	        setContentPane(textControlsPane);
	        
	        wok.addActionListener(new ActionListener() {
				public void actionPerformed(final ActionEvent e) {

					// Twenty slots are allocated; only indexes 0 to 9 are filled, and the rest
					// stay empty strings.
					String par[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};

					par[0]= p_poduzece;
					par[1]= p_nivo;
					par[2]= p_skladiste;
					par[3]= p_trgovina;
					par[4]= p_godina;
					par[5]= p_status;
					// This value is replaced inside the try block, so Od50p21_1 receives the
					// operator code in par[6].
					par[6]= "Od50p21_1";	
						
					try {
						par[6] = p_operater; /* Ovaj redak dan je zamjena za prethodni */
					
					
						if(b_oj.isSelected()) {
							  par[7] = "1";
						  } else { 
							  par[7] = "0";
						      }
					
					  
						// The displayed text is passed as a string, e.g. "12" and "15" for
						// processings 12 through 15.
						par[8] = w_brobradod.getText();
						par[9] = w_brobraddo.getText();
						
						// Any exception from Od50p21_1 is caught and printed below, so the form
						// stays open.
						Od50p21_1 myprg = new Od50p21_1();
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
	        
	        
	        whelp.addActionListener( new ActionListener() {
	        	public void actionPerformed(ActionEvent A) {
	              // With no helpDirectory option, the path becomes "N/A/Od50p21.pdf".
	              String[] ppp = { (helpDirectory + "/" + w_prghelp + ".pdf") };
	              try		
	          	   	 {
	          			Fun.run(ppp);
	          		 } catch (Exception e) {
	          	    	  e.printStackTrace();
	          	      }
	    }
	});
	 
  } 
	 

	 /**
	  * Returns the highest brobrad in tparmobr for the given company. res stays 0 only when no row
	  * is read or an exception is caught, which includes the case where con is null.
	  */
	 private int GetBroj(String w_poduzece ) {

			String sql = "";
			int res = 0;
			sql = sql + " select max(brobrad) ";
			sql = sql + "   from  tparmobr ";
			sql = sql + " where poduzece = ? ";
			
			
			try {
			   	PreparedStatement stmt_read = con.prepareStatement(sql);
			   	stmt_read.setString(1, w_poduzece);
				ResultSet rs = stmt_read.executeQuery();
				
				// A max aggregate returns one row even when the company has no rows, so the value
				// comes from Fun.myGetInt.
				if ( rs.next() ) {
				res = Fun.myGetInt(rs,1);
				}
				
				rs.close();
				stmt_read.close();
			
				
				
			} catch (Exception sqle) {
		    	  sqle.printStackTrace();
		    	  System.out.println(sqle.getMessage());
		    	
		      } 

		     return res;
			
		}
	 	
    /**
     * Required by ActionListener; nothing registers this instance, and each button uses its own
     * anonymous listener.
     */
    public void actionPerformed(ActionEvent e) {
    }

    
   /**
    * Repeats the constructor's argument and option reading on this instance, derives sNameOfPdf,
    * opens a connection, and then creates and shows the frame the user works with.
    */
   public void main_1(String[] args) { 
           
    	   p_poduzece			= args[0];
			p_nivo				= args[1];
			p_skladiste			= args[2];
			p_trgovina			= args[3];
			p_godina    		= args[4];
			p_status			= args[5];
			p_operater		= args[6];

            JFrame.setDefaultLookAndFeelDecorated(true);
            
//           	podaci za spajanje na bazu
            
            try { IniXml.IniXml(); } catch (Exception ep) { ep.printStackTrace(); }
            helpDirectory    = IniXml.opcije.get("helpDirectory", "N/A");
            databaseDirectory    = IniXml.opcije.get("databaseDirectory", "N/A");
            pdfDirectory    = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath    = IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver    = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl    = IniXml.opcije.get("dbUrl", "N/A");
			dbUser    = IniXml.opcije.get("dbUser", "N/A");
			dbPassword    = IniXml.opcije.get("dbPassword", "N/A");
			
			//to je ta datoteka gdi ce se naci sva pdf datoteka
			sNameOfPdf = pdfDirectory + naziv_liste  + ".pdf";
			
		
			try {
				  String databaseDriverName = dbDriver;
				  Class.forName(databaseDriverName).newInstance();
			      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		      }
		      catch (Exception sqle) {
		    	  sqle.printStackTrace();
		    	  System.out.println(sqle.getMessage());
		    	
		      } 
           
		      // The constructor runs again here and opens its own connection in the new frame's
		      // con field.
		      frame = new Od50p21(args); // to salje parametre u konstruktor
		     
           // Listen for windows events that concern this window
           frame.addWindowListener(new WindowAdapter() {
               @Override
               public void windowClosing(WindowEvent e) {
                   //Close the database
              		try {
 				       // This closes the con field of the instance running main_1, not the
 				       // connection the new frame opened in its constructor.
 				       con.close();
                     } catch (Exception sqle) {
   		    	       sqle.printStackTrace();
   		    	       System.out.println(sqle.getMessage());
   	      } 
				
           }
           });
           //Set the window's location.
           frame.setSize(500,220); 
           // The size is set first so that the frame has its final dimensions when Fun.center
           // runs.
           Fun.center(frame);
           frame.setVisible(true);
	
 }
 
 /**
  * The instance built here is not shown; its main_1 builds the visible frame.
  */
 public static void main(String[] args) {  
    	 Od50p21 m = new Od50p21(args);
    	 m.main_1(args);
 }
 
 
}
