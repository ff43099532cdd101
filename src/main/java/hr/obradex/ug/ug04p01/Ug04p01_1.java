/*
 * Swing form that adds one row to table tradmje_ug, made of a company key, a code, a name and a
 * point count. main copies seven start-up arguments into static fields, loads settings through
 * IniXml, opens the shared static connection and shows the frame; the connection is closed when
 * the window closes. The OK button validates with ctrl_dok, inserts with ins_dok and then calls
 * Ug04p01.pomrefresh(), which runs whenever validation passes, even if the insert is refused. The
 * other buttons reset the fields, open a help PDF, or start Ug04p01_6 after an Autorizacija check.
 */
package hr.obradex.ug.ug04p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Ug04p01_1  extends MyJFrame implements ActionListener  {

	private NumberFormat cijeli_brojevi;
	
	public static  String w_prghelp = "Ug04p01_1";
	public static  String helpDirectory ="";
	public static  String databaseDirectory ="";
	public static  String sNameOfPdf ="";
	public static  String acrobatpath="";
	public static  String pdfDirectory ="";
    public static  String dbDriver ="";
    public static  String dbUrl ="";
    public static  String dbUser ="";
    public static  String dbPassword ="";
    /**
     * Shared connection opened in main, used by ins_dok and closed in windowClosing. If the
     * connection fails it stays null, and ins_dok's catch block then reports the resulting
     * exception.
     */
    public static  Connection con;
    /**
     * Stays "0" until main overwrites it with args[0]. It is parsed with Integer.parseInt as the
     * first key in both the lookup and the insert.
     */
    public static  String w_poduzece =	"0";
	public static  String w_nivo	 =	"0";
	public static  String w_skladiste=	"0";
	public static  String w_trgovina =	"0";
	public static  String w_godina	 =	"0";
	public static  String w_status	 =	"0";
	public static  String w_operater =	"";
	/**
	 * Status line. It turns red for the duplicate message, darker green after a successful insert,
	 * and is blanked before each OK attempt.
	 */
	protected  JLabel poruka;
	public  String werrmsg = "";
	public JFormattedTextField w_sifram;
	public JFormattedTextField w_nazram;
	public JFormattedTextField w_brbod;
	
	

	public Ug04p01_1() throws ParseException {

		super.setTitle("Dodavanje vrste posla");
		setSize(600,200);
		Fun.center(this);
		
		cijeli_brojevi =  NumberFormat.getIntegerInstance( );
		cijeli_brojevi.setGroupingUsed(false);
		
        // The code format "###0" has no grouping separator, so the field text parses directly with
        // Integer.parseInt in ins_dok. The point format shows two decimals, and the 20-position
        // '*' mask accepts any character but caps the name at 20.
        DecimalFormat f_brbod       = new DecimalFormat("#####0.00");
        DecimalFormat f_sifram      = new DecimalFormat("###0");
        MaskFormatter f_nazram = new MaskFormatter("********************");
		w_sifram = new JFormattedTextField(f_sifram);
		w_nazram = new JFormattedTextField(f_nazram);
		w_brbod = new JFormattedTextField(f_brbod);
		// Start values. A code of 0 and a point count of 0 both fail ctrl_dok, so the user must
		// change them before OK succeeds.
		w_sifram.setValue(new Integer(0));
		w_nazram.setValue(new String(""));
		w_brbod.setValue(new Double(0));
		
		 JLabel l_sifram   = new JLabel(Fun.Convert("[ifra vrste posla : "));
		 JLabel l_nazram  = new JLabel(Fun.Convert("Naziv vrste posla : "));
		 JLabel l_brbod  = new JLabel(Fun.Convert("Broj bodova : "));
		 l_sifram.setLabelFor(w_sifram);
		 l_nazram.setLabelFor(w_nazram);
		 l_brbod.setLabelFor(w_brbod);
		 w_sifram.setToolTipText(Fun.Convert("[ifra vrste posla"));
		 w_nazram.setToolTipText(Fun.Convert("Naziv vrste posla"));
		 w_brbod.setToolTipText(Fun.Convert("Broj bodova"));

		w_sifram.setColumns(4);
		w_nazram.setColumns(20);
		w_brbod.setColumns(4);
		 poruka = new JLabel(" ");                
		 
		 poruka.setHorizontalAlignment(SwingConstants.CENTER);
		 poruka.setForeground(Color.red);
		 poruka.setBorder(BorderFactory.createEmptyBorder
				 (0, 0, 0, 0));         
		 JPanel textControlsPane = new JPanel();
		 GridBagLayout gridbag = new GridBagLayout();
		 GridBagConstraints c = new GridBagConstraints();

		 textControlsPane.setLayout(gridbag);

		 c.anchor = GridBagConstraints.EAST;
		 c.insets.bottom = 10;  
		 c.fill = GridBagConstraints.NONE;
		 c.weightx = 0.0;
		 c.weighty = 0.0;        
		 c.gridx = 0;
		 c.gridy = 0;
		 c.gridwidth = 1;
		 c.gridheight = 1;
		 gridbag.setConstraints(l_sifram,c);
		 textControlsPane.add(l_sifram);
		 c.gridx = 0;
		 c.gridy = 1;
		 c.gridwidth = 1;
		 c.gridheight = 1;
		 gridbag.setConstraints(l_nazram,c);
		 textControlsPane.add(l_nazram);
		 c.gridx = 0;
		 c.gridy = 2;
		 c.gridwidth = 1;
		 c.gridheight = 1;
		 gridbag.setConstraints(l_brbod,c);
		 textControlsPane.add(l_brbod);
	  	 c.anchor = GridBagConstraints.WEST;
		 c.gridx = 1;
		 c.gridy = 0;
		 c.gridwidth = 1;
		 c.gridheight = 1;
		 gridbag.setConstraints(w_sifram,c);
		 textControlsPane.add(w_sifram);
		 c.gridx = 1;
		 c.gridy = 1;
		 c.gridwidth = 1;
		 c.gridheight = 1;
		 gridbag.setConstraints(w_nazram,c);
		 textControlsPane.add(w_nazram);
		 c.gridx = 1;
		 c.gridy = 2;
		 c.gridwidth = 1;
		 c.gridheight = 1;
		 gridbag.setConstraints(w_brbod,c);
		 textControlsPane.add(w_brbod);

		 
		 // The message spans every column. Rows 3 to 13 hold nothing and so take no height, which
		 // puts it directly under the point-count row.
		 c.gridwidth = GridBagConstraints.REMAINDER; 
		 c.anchor = GridBagConstraints.CENTER;
		 c.gridx = 0;
		 c.gridy = 14;
		 gridbag.setConstraints(poruka,c);
		 textControlsPane.add(poruka);

		 textControlsPane.setBorder
		 (BorderFactory.createCompoundBorder(
				 BorderFactory.createTitledBorder(""),
				 BorderFactory.createEmptyBorder(5,5,5,5)));

		 JPanel leftPane = new JPanel();

		 BoxLayout leftBox   = new BoxLayout(leftPane,BoxLayout.PAGE_AXIS);
		 leftPane.setLayout(leftBox);
		 leftPane.add(textControlsPane);



		  JPanel p = new JPanel();
		  JButton wok = new JButton("OK");
		  JButton wcancel = new JButton(Fun.Convert("Clear"));
		  JButton whelp = new JButton(Fun.Convert("Pomo}"));
		  wok.setMnemonic(KeyEvent.VK_O);
		  wcancel.setMnemonic(KeyEvent.VK_C);
		  whelp.setMnemonic(KeyEvent.VK_H);
		  JButton JB_bn = new JButton(Fun.Convert("Neto/Bruto"));
		  JB_bn.setMnemonic(KeyEvent.VK_N);
 		  // Validation must pass before the insert runs. The refresh call does not check ins_dok's
 		  // result.
 		  wok.addActionListener(new ActionListener() {
		     public void actionPerformed(ActionEvent e) {
		       poruka.setText(" ");
		       if(ctrl_dok()) {
		         ins_dok();
		         Ug04p01.pomrefresh();
		       }
		     }
		  });
 		  wcancel.addActionListener(new ActionListener() {
 		     public void actionPerformed(ActionEvent e) {
		        clear_data();
		     }
		  });
 		  whelp.addActionListener(new ActionListener() {
		   	     public void actionPerformed(ActionEvent event) {
		   	        // Builds the help path from the configured directory, e.g. helpDirectory
		   	        // "/help" gives "/help/Ug04p01_1.pdf".
		   	        String [] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
				    try {
				     Fun.run(ppp);
				    } catch(Exception e) {
				    	e.printStackTrace();
				    }
	             }
	     });
				    
		 		  JB_bn.addActionListener(new ActionListener() {
		 		     public void actionPerformed(ActionEvent event) {	        		       
			 			    // par[0..5] carry Ug04p01's context and par[6] first holds the program
			 			    // name checked by Autorizacija. Only after access is granted is par[6]
			 			    // replaced by the operator, and the same array is then passed to
			 			    // Ug04p01_6.main.
			 			    String[] par = {"","","","","","",""};  
					        par[0]=Ug04p01.w_poduzece;
					        par[1]=Ug04p01.w_nivo;
					        par[2]=Ug04p01.w_skladiste;
					        par[3]=Ug04p01.w_trgovina;
					        par[4]=Ug04p01.w_godina;
					        par[5]=Ug04p01.w_status;
					        par[6]="Ug04p01_6";
		  	 	    		if(Autorizacija.Autorizacija(par)) {
		  	 	      		  try {
  		                            par[6]=Ug04p01.w_operater;
  	 	      		                Ug04p01_6.main(par);
				                    poruka.setForeground(Color.red);
				            	    poruka.setText(Fun.Convert(""));
		                        } catch(Exception ep) {
					                 ep.printStackTrace();
		                        }
		  	 	    		}
	                 }
	          }); 				    
 		  p.add(wok);
		  p.add(wcancel);
		  p.add(whelp);
		  // The layout is switched to a horizontal BoxLayout after the buttons are added. The four
		  // buttons then sit left to right in the order added, and the BorderLayout.CENTER
		  // constraint has no effect.
		  p.add(JB_bn, BorderLayout.CENTER);
		  BoxLayout leftBox1   = new BoxLayout(p,BoxLayout.X_AXIS);
		  p.setLayout(leftBox1);

		  JPanel contentPane = new JPanel();
		  BoxLayout box   = new BoxLayout(contentPane,BoxLayout.PAGE_AXIS);
		  contentPane.setLayout(box);
		  contentPane.add(leftPane);
		  contentPane.add(p);

		  setContentPane(contentPane);


	}  
		 /**
		  * Required by the ActionListener interface. Each button has its own anonymous listener,
		  * so this stays empty.
		  */
		 public void actionPerformed(ActionEvent e)  {
		 }
		/**
		 * Restores the constructor's start values and moves focus to the code field, ready for the
		 * next entry. It always returns true.
		 */
		private boolean clear_data() {
	     
		     w_sifram.setValue(new Integer(0));
		     w_nazram.setValue(new String(""));
		     w_brbod.setValue(new Double(0));
		     w_sifram.requestFocus();
		     return true;
		}      

		/**
		 * Checks run in order and stop at the first failure, which focuses the offending field,
		 * sets the message and returns false. For example, "0" fails the zero check, "12345" fails
		 * the four-digit limit, and a name of only mask padding trims to empty. A point count that
		 * parses to zero or less is also rejected.
		 */
		private boolean ctrl_dok() {
		      if (w_sifram.getText().trim().length()==0) {
		    	  	w_sifram.requestFocus();
		    	  	poruka.setText(Fun.Convert("Unos {ifre vrste posla je obavezan."));	
		    	  	return false;
		      }  
		      if (w_sifram.getText().trim().compareTo("0")==0 ) {
		    	  	w_sifram.requestFocus();
		    	  	poruka.setText(Fun.Convert("[ifra vrste posla ne mo`e biti 0 !"));	
		    	  	return false;
		      }
	      if (w_sifram.getText().trim().length() > 4) {
	    	  	w_sifram.requestFocus();
	    	  	poruka.setText(Fun.Convert("[ifra vrste posla smije imati najvi{e 4 znamenki"));	    	  
	    	  	return false;
	      }   
	      if (w_nazram.getText().trim().compareTo("")==0) {
	    	  	w_nazram.requestFocus();
		    	poruka.setText(Fun.Convert("Unos naziva vrste posla je obavezan!"));	
		    	return false;
	      }  
	      double pom =0;
	      pom = MyDouble.parseDouble(w_brbod.getText());
	      if (pom <= 0) {
	    	  	w_brbod.requestFocus();
		    	poruka.setText(Fun.Convert("Unos broja bodova je obavezan!"));		    	
		    	return false;
	      }  
	      return true;
	}

		/**
		 * Looks up an existing row with the same company and code first. A match sets the message
		 * and returns false without inserting. Otherwise the four values are bound positionally,
		 * matching the table's column order, and the fields are cleared. Any exception is printed
		 * and shown in an error dialog, and false is returned.
		 */
		private boolean ins_dok() {
			try {
				PreparedStatement stmt = con.prepareStatement("insert into tradmje_ug values (?,?,?,?)");
				String sql = " select * from tradmje_ug where " +
                " poduzece = ? " +
                "  and " +
                " sifram   = ?";
		        PreparedStatement stmt_read = con.prepareStatement(sql);
		        stmt_read.setInt(1, Integer.parseInt(w_poduzece));
		        stmt_read.setInt(2, Integer.parseInt(w_sifram.getText()));
		        ResultSet rs = stmt_read.executeQuery();
		        if (rs.next()) {
      					poruka.setForeground(Color.red);
      					poruka.setText(Fun.Convert("Vrsta posla ve} postoji !!"));
				        stmt_read.close();	        
		                return false;
			    }	
				stmt.setInt(1, Integer.parseInt(w_poduzece));
				stmt.setInt(2, Integer.parseInt(w_sifram.getText()));
				// The name is stored as the field text without trimming, so any mask padding goes
				// into the database.
				stmt.setString(3,w_nazram.getText());
				stmt.setDouble(4,MyDouble.parseDouble(w_brbod.getText()));
				stmt.executeUpdate();
				poruka.setForeground(Color.green.darker());
				poruka.setText("Podaci dodani");
          		// Only the lookup statement is closed on these paths.
          		stmt_read.close(); 
          		clear_data();
 	            return true;
			} 
			catch (Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				Fun.ErrDialog(null, sqle.getLocalizedMessage());
				return false;
			}
		   
	}
        /**
         * Needs at least seven arguments. They are read before the try block, so fewer throws
         * before any window appears.
         */
        public static void main(String args[]) {
        	w_poduzece	     =  args[0];
      		w_nivo       	 =  args[1];
      		w_skladiste  	 =  args[2];
      		w_trgovina   	 =  args[3];
      		w_godina     	 =  args[4];
	        w_status     	 =  args[5];
	        w_operater     =  args[6];

	        try {
	          JFrame.setDefaultLookAndFeelDecorated(true);
	       	      
          	      
	        	try {
	        		// A settings failure is only printed. The lookups below then fall back to
	        		// "N/A" for any missing key.
	        		IniXml.IniXml();

  		        } catch(Exception ep) {
  		        	ep.printStackTrace();
	            }
	        	
				helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
				databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
				pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
				acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
				dbDriver = IniXml.opcije.get("dbDriver","N/A");
				dbUrl = IniXml.opcije.get("dbUrl","N/A");
				dbUser = IniXml.opcije.get("dbUser","N/A");
				dbPassword = IniXml.opcije.get("dbPassword","N/A");
		    	try {
		            String databaseDriverName = dbDriver;
		    		// The driver class is loaded by name before connecting. Any failure is printed
		    		// and the frame is still shown, with con left unset.
		    		Class.forName(databaseDriverName).newInstance();
		            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		        }
		    	catch (Exception sqle){
		    		sqle.printStackTrace();
		    		System.out.println(sqle.getMessage());
		    	}	  
	            JFrame frame = new Ug04p01_1();
	          frame.addWindowListener(new WindowAdapter() {
	        	  public void windowClosing(WindowEvent e) {
		    		try {
		   	            // Closes the shared connection opened in main. A null or failing
		   	            // connection lands in the catch block and is printed.
		   	            con.close();
		    		}
			    	catch (Exception sqle){
			    		sqle.printStackTrace();
			    		System.out.println(sqle.getMessage());
		    		}	  
	        	  }
	          });
	            
	            frame.setVisible(true);
	          
	        } catch(Exception e) {
	            e.printStackTrace();
	            System.out.println("Error in main");
	        }
	    }
}
