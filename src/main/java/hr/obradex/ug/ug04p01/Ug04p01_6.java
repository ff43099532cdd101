/*
 * Shows a small Swing window that converts between a net and a gross amount using one combined
 * rate for the company in args[0]. main loads the settings and opens the static connection before
 * building the frame, because the constructor calls read_chk to load the rate through that
 * connection. When focus leaves either field, the other field is recomputed. The stored last
 * values stop a field whose value did not change from triggering a recalculation.
 */
package hr.obradex.ug.ug04p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

// bruto/neto preračunavanje

public class Ug04p01_6 extends MyJFrame implements ActionListener {

	
	public static String  w_prghelp="Ug04p01_6",helpDirectory = "";

	public static String			databaseDirectory="",sNameOfPdf="",acrobatpath="";
	public static String			pdfDirectory="";	
	public static String			dbDriver="",dbUrl="",dbUser="",dbPassword="";
	public static Connection 		con;
	public static String			naziv_cjenika="Porezne_stope";
	public static JFrame 			frame;
    public static String            p_poduzece  ="0",    p_nivo ="0",  p_skladiste ="0",  p_trgovina ="0";
    public static String            p_godina    ="0",    p_status  ="0",  p_operater=""  ;
	protected JLabel 				poruka;
	public  String					werrmsg="";	
	public JFormattedTextField      w_neto, w_bruto;
    public static int				w_lindi     =0;
    /**
     * The combined rate as a fraction, e.g. 0.20 for rates summing to 20.
     */
    public double                   w_stopau    =0;
    /**
     * The last values, rounded to two decimals, used to tell a real edit apart from a plain focus
     * change.
     */
    public double                   w_old_neto  =0;
    public double                   w_old_bruto =0;
	

	
	public Ug04p01_6() { 


		super.setTitle(Fun.Convert("Prera\u010dunavanje bruto / neto"));
		
		// Shows at least one integer digit and always two decimals, e.g. 1000 becomes 1000.00,
		// with the default locale's decimal separator.
		DecimalFormat f_broj = new DecimalFormat("#####0.00");
		
		w_neto = new JFormattedTextField(f_broj); 
		w_bruto = new JFormattedTextField(f_broj); 
		w_neto .setValue(new Double(0));
		w_bruto .setValue(new Double(0));

	    //Create the labels
		JLabel w_netoLabel = new JLabel(Fun.Convert("Neto  : "));
		JLabel w_brutoLabel = new JLabel(Fun.Convert("Bruto : "));
        w_brutoLabel.setLabelFor(w_bruto);
        w_netoLabel  .setLabelFor(w_neto);
		
        w_neto .setToolTipText(Fun.Convert("Neto iznos"));
        w_bruto.setToolTipText(Fun.Convert("Bruto iznos"));
        w_bruto .setColumns(7);
        w_neto  .setColumns(7);
        // Must run before the listeners can fire; it needs con, which main opens before it creates
        // the frame.
        read_chk();

		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		
 		
//      Akcija  na   NETO
		w_neto.addFocusListener(new FocusAdapter() {
    	
  	        public void focusLost(FocusEvent  e) {
  	        double pom=0;
  	        
  	        double p1 = MyDouble.parseDouble(w_neto.getText());
             
  	        // Example: after a net of 800 at 0.20, the old values are 800 and 1000. Tabbing
  	        // through the gross field then finds 1000 unchanged and does not recompute the net
  	        // back from a rounded value.
  	        if (p1!=w_old_neto) {

  	        // gross = net / (1 - rate): 800 / 0.8 = 1000. Rates summing to 100 make the divisor
  	        // zero, and the double result is infinite.
  	        pom =MyDouble.parseDouble(w_neto.getText())/(1-w_stopau);
 	        w_bruto.setValue(new Double(pom));
  	        w_old_neto=Fun.round(p1,2);
 	        w_old_bruto=Fun.round(pom ,2);
  		
  	        }
  	        
  		  }
 		});	
		
		//  Akcija na BRUTO
		w_bruto.addFocusListener(new FocusAdapter() {
    	
  	        public void focusLost(FocusEvent  e) {
  	        double pom=0;
  	        
  	        double p2 = MyDouble.parseDouble(w_bruto.getText());

  	        if (p2!=w_old_bruto) {

  	        // net = gross * (1 - rate): 1000 * 0.8 = 800, the inverse of the net-field formula.
  	        pom =MyDouble.parseDouble(w_bruto.getText()) *(1-w_stopau);
 	        w_neto.setValue(new Double(pom));
  	        w_old_bruto=Fun.round(p2 ,2);
 	        w_old_neto =Fun.round(pom,2);
  		
  	        }
  	        
  		  }
 		});	
		

		
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c  = new GridBagConstraints();
		
		// Two rows of right-aligned labels in column 0 and left-aligned fields in column 1, with
		// the message label on a third row.
		textControlsPane.setLayout(gridbag);
		
		//   1.red  
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE; 
		c.weightx = 0;
		c.weighty = 0;
		c.gridx=0; c.gridy=0;
		c.gridwidth=1;c.gridheight=1;
		gridbag.setConstraints(w_netoLabel, c);
		textControlsPane.add(w_netoLabel);
		
		c.anchor = GridBagConstraints.WEST;
		c.gridx=1; c.gridy=0;
		c.gridwidth=1;c.gridheight=1;
		gridbag.setConstraints(w_neto, c);
		textControlsPane.add(w_neto);
		
		//   2.red  
		c.gridx=0; c.gridy=1;
		c.gridwidth=1;c.gridheight=1;
		gridbag.setConstraints(w_brutoLabel, c);
		textControlsPane.add(w_brutoLabel);
	
		c.anchor = GridBagConstraints.WEST;
		c.gridx=1; c.gridy=1;
		c.gridwidth=1;c.gridheight=1;
		gridbag.setConstraints(w_bruto, c);
		textControlsPane.add(w_bruto);
		
		
		//   3.red  
		c.gridwidth = GridBagConstraints.REMAINDER;//end row
		c.anchor = GridBagConstraints.CENTER; 
		c.gridx=0; c.gridy=2;
		gridbag .setConstraints(poruka, c);
		textControlsPane.add(poruka);
	
		
		textControlsPane.setBorder(
				BorderFactory.createCompoundBorder(
						BorderFactory.createTitledBorder(""),
						BorderFactory.createEmptyBorder(5,5,5,5)));
		
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);
		
		JPanel buttonPane = new JPanel();
		JButton wok= new JButton("Ok");
		JButton wcancel= new JButton(Fun.Convert("Clear"));
		JButton whelp= new JButton(Fun.Convert("Pomo}"));
		
        wok.setMnemonic(KeyEvent.VK_O); 
        wcancel.setMnemonic(KeyEvent.VK_O);
        whelp.setMnemonic(KeyEvent.VK_H);
		
		// Closes the shared connection and hides the window; the rate already loaded stays in
		// w_stopau.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
		          try {
			          con.close();
			   } catch (Exception sqle) {
				     sqle.printStackTrace();
			         System.out.println(sqle.getMessage());
			   }	  
				frame.setVisible(false);
			}
		});			
		
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
       
			}
		});		
		
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// The help file is expected at helpDirectory/Ug04p01_6.pdf.
				String[] cmd = new String[] { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(cmd);
				} catch (Exception  e) {
					e.printStackTrace();
				}
    		
    		}
		});		
		
 
		buttonPane.add(wok);
		buttonPane.add(whelp);
		BoxLayout buttonBox = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
	    buttonPane.setLayout(buttonBox);

	    JPanel contentPane = new JPanel();
	    BoxLayout contentBox = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	    contentPane.setLayout(contentBox);
 
	    contentPane.add(leftPane);	  
	    contentPane.add(buttonPane);

	    this.setContentPane(contentPane);

	}
	
	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Sums stopa over the tdoprino rows with izna = 1 for p_poduzece and turns the percentage into
	 * a fraction. It returns true on every path.
	 */
	private boolean read_chk() {

		try {
  		String  sql= ("select sum(stopa) from tdoprino  where  poduzece     = ?" + 
				      " and izna  = 1 ");
		
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, p_poduzece);
		ResultSet rs=stmt_read.executeQuery();
			
		// Any failure skips the division and leaves w_stopau at 0, so the fields then copy values
		// one-to-one. This includes a sum over no rows, whose NULL fails to parse, and a
		// connection that is null.
		if ( rs.next() ) {
			w_stopau  =Double.parseDouble(rs.getString(1));
		} 
		
		rs.close();
		stmt_read.close();

		// Converts a percentage to a fraction, e.g. 20 becomes 0.20.
		w_stopau=w_stopau/100;
		
		} catch (Exception sqle) {
		     sqle.printStackTrace();
	         System.out.println(sqle.getMessage());
         }	

	 return true;	
	}

	
	public static void main(String[] args) {

		
		try {
			// Seven arguments are needed; with fewer, the exception is caught below, "Error in
			// main" is printed and no window appears.
			p_poduzece = args[0];	
			p_nivo       = args[1];	
			p_skladiste  = args[2];	
			p_trgovina   = args[3];	
			p_godina     = args[4];	
			p_status     = args[5];	
			p_operater   = args[6];	
		    
			
    	    // This must be set before any frame is created to take effect for it.
    	    JFrame.setDefaultLookAndFeelDecorated(true);
			
			try {
				IniXml.IniXml();
			}catch  (Exception ep) {
				ep.printStackTrace();
			}
			
			helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl = IniXml.opcije.get("dbUrl", "N/A");
			dbUser = IniXml.opcije.get("dbUser", "N/A");
			dbPassword = IniXml.opcije.get("dbPassword", "N/A");
			
			sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";
			
		    // A failure here is only printed; con then stays null and read_chk falls back to a
		    // rate of 0.
		    try {
		   	     String databaseDriverName = dbDriver;
		   	     Class.forName(databaseDriverName).newInstance();
			     con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
			}
				
			
			// Created only after the connection attempt, because the constructor reads the rate
			// through con.
			frame = new Ug04p01_6();
			
			frame.addWindowListener(new WindowAdapter() {
				 public void windowClosing(WindowEvent e) {
				      try {
						con.close();
					 } catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());  
				     }
				 }
			});	
			
			frame.setSize(500,150);
	        Fun.center(frame);
			frame.setVisible(true);

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
        
        
	}

}
