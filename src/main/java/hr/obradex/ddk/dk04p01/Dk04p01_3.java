/*
 * Shows one configuration row, given by spol and broj in the launch arguments, in a small
 * read-only window, and deletes it from table tmatpriz when OK is pressed. The constructor reads
 * settings through IniXml, opens the JDBC connection kept in con, and builds the form. The OK
 * listener then runs del_broj, which reads both values back from the fields; on success it asks
 * the parent Dk04p01 to refresh through pomrefresh. The connection lives as long as the window and
 * is closed by the window-closing listener.
 */
package hr.obradex.ddk.dk04p01;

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
import java.sql.PreparedStatement;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Dk04p01_3 extends MyJFrame implements ActionListener{
	
	/**
	 * Integer format without grouping, so 1234 is shown as "1234" with no separator; del_broj
	 * parses the field text with Integer.parseInt, which would reject a grouped value.
	 */
	private NumberFormat cijeli_brojevi;
	    
	/**
	 * Base name of the help PDF; the Pomo} button builds helpDirectory + "/Dk04p01_3.pdf" from it.
	 */
	public String w_prghelp = "Dk04p01_3";
	
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	/**
	 * Shared by del_broj and the window-closing listener. It stays null if loading the driver or
	 * connecting fails in the constructor; del_broj then returns false and OK shows the error
	 * text.
	 */
	public Connection con;


	/**
	 * Context values copied from args[0] to args[6]; del_broj filters only on broj and spol.
	 */
	public String w_poduzece="0";
	public String w_nivo="0";
	public String w_skladiste="0";
	public String w_trgovina="0";
	public String w_godina="0";
	public String w_status="0";
	public String w_operater="";
	
	protected JLabel poruka;


    public String werrmsg="";
	
	public JFormattedTextField w_spol;
	public JFormattedTextField w_broj;

	Dk04p01_3 f1;
	Dk04p01 parent = null;

    // dohvatiti potrebne parametre za rad
	public Dk04p01_3(String[] args,Dk04p01 prnt) {
		
		super.setTitle("Brisanje konfiguracije priznanja");
        this.parent = prnt;
        this.f1      = this;		
        f1.setSize(550,240);
        w_poduzece            = args[0];
        w_nivo                = args[1];
        w_skladiste           = args[2];
        w_trgovina            = args[3];
        w_godina              = args[4];
        w_status              = args[5];
        w_operater            = args[6];
        
        try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}		
		// Settings are read with "N/A" passed as the default value; helpDirectory feeds the help
		// button and the four db values feed the connection below.
		helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver          = IniXml.opcije.get("dbDriver","N/A");
		dbUrl             = IniXml.opcije.get("dbUrl","N/A");
		dbUser            = IniXml.opcije.get("dbUser","N/A");
		dbPassword        = IniXml.opcije.get("dbPassword","N/A");
		
		try {
			     String databaseDriverName = dbDriver;
			     // Loads the driver class named in the settings before DriverManager is asked for
			     // a connection; any failure is only printed.
			     Class.forName(databaseDriverName).newInstance();
			     con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch(Exception sqle){
	         //all errors will be caught in here
	         sqle.printStackTrace();	         
	         System.out.println(sqle.getMessage());
		}
        
        f1.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
            //Here, we can do stuff to close the app gracefully.
            //sve zatvoriti !!!
	   	          try {
	            	   // Releases the connection opened in the constructor; a null con or an error
	            	   // on close is swallowed.
	            	   con.close(); //zatvaranje baze
	   	     	  } catch(Exception e1) {}
            }
          });
        f1.setLocation(110,130);
	    // cijelobrojni format za editiranje i prikaz cijelih brojeva (default)
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		// definirati komponente		
		w_spol= new JFormattedTextField();
		w_broj= new JFormattedTextField(cijeli_brojevi);
        w_broj.setValue(new Integer(0));        
        w_spol.setValue(new String(""));
        
        JLabel l_spol  = new JLabel(Fun.Convert("Spol         "));
	    JLabel l_broj  = new JLabel(Fun.Convert("Broj davanja "));
        l_broj.setLabelFor(w_broj);
        l_spol.setLabelFor(w_spol);
        w_broj.setToolTipText(Fun.Convert("Broj davanja"));
        w_spol.setToolTipText(Fun.Convert("Spol"));
        //podesiti vrijednosti iz argumenata
        w_spol.setValue(new String(args[7]));
        // The argument values overwrite the defaults set above, and both fields are then made
        // read-only so the user cannot change which row is deleted.
        w_broj.setValue(new Integer(Integer.parseInt(args[8])));

        w_broj.setEditable(false);
        w_spol.setEditable(false);
        w_broj.setColumns(6);
        w_spol.setColumns(3);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));	
		// postaviti formu sa panelima znacajnim po podrucjima		
		// panel sa redovima
		JPanel textControlsPane = new JPanel();
	    GridBagLayout gridbag = new GridBagLayout();
	    GridBagConstraints c = new GridBagConstraints();
	    textControlsPane.setLayout(gridbag);
	    
	    // Labels go in column 0 aligned EAST and fields in column 1 aligned WEST, so each label
	    // sits against its field; zero weights keep the grid at its preferred size.
	    c.anchor = GridBagConstraints.EAST;
	    c.fill = GridBagConstraints.NONE;
	    c.weightx = 0.0;
		c.weighty = 0.0;

	    // spol
	    c.gridx = 0;
	    c.gridy = 0;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(l_spol, c);
		textControlsPane.add(l_spol);
	    // broj davanja
	    c.gridx = 0;
	    c.gridy = 1;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(l_broj, c);
		textControlsPane.add(l_broj);
		//KOMPONENTE ZA UNOS PODATAKA
	    c.anchor = GridBagConstraints.WEST;
	    // spol
	    c.gridx = 1;
	    c.gridy = 0;
	    c.gridwidth = 1;
	    c.gridheight = 1;
		gridbag.setConstraints(w_spol, c);
		textControlsPane.add(w_spol);    	    
	    // broj
	    c.gridx = 1;
	    c.gridy = 1;
	    c.gridwidth = 1;
	    c.gridheight = 1;
		gridbag.setConstraints(w_broj, c);
		textControlsPane.add(w_broj);    	    
	    // zadnji u redu, razveli se do kraja
	    c.gridwidth = GridBagConstraints.REMAINDER;
	    c.anchor = GridBagConstraints.CENTER;
	    c.gridx = 0;
	    // Rows 2 to 13 hold no components and take no height in GridBagLayout, so the message line
	    // sits directly under the broj row; REMAINDER lets it span both columns.
	    c.gridy = 14;
	    gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
	    
	    textControlsPane.setBorder(
		    BorderFactory.createCompoundBorder(
		    	BorderFactory.createTitledBorder(""),
				    BorderFactory.createEmptyBorder(5,5,5,5)));
	    JPanel leftPane = new JPanel();
	    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	    leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		// nacrtati gumbe na formi
		JPanel p = new JPanel();
	    JButton wok = new JButton("OK");
	    JButton wcancel = new JButton(Fun.Convert("Clear"));
	    JButton whelp = new JButton(Fun.Convert("Pomo}"));
	    wok.setMnemonic(KeyEvent.VK_O);
	    wcancel.setMnemonic(KeyEvent.VK_C);
	    whelp.setMnemonic(KeyEvent.VK_H);
	    wok.addActionListener(new ActionListener() {
			         public void actionPerformed(ActionEvent e) {
			        	 //izvesti brisanje
			        	 poruka.setText(" ");
			        	 // If del_broj fails, an error is shown and nothing else is done.
			        	 if(!del_broj()) {
			        		 poruka.setForeground(Color.red);
			        		 poruka.setText(Fun.Convert("Gre{ka kod brisanja !"));
			        		 return;
			        	 }
				         // The parent is refreshed only after a successful delete; it is skipped
				         // when the window was opened without a parent.
				         if(parent != null) {
				             parent.pomrefresh();
				         }
			        	 poruka.setForeground(Color.green.darker());
			        	 poruka.setText(Fun.Convert("Podaci brisani !"));
			        	 // OK is disabled after success so the same delete cannot be sent twice; a
			        	 // failure leaves it enabled for another try.
			        	 wok.setEnabled(false);
			         }
	    });
	    wcancel.addActionListener(new ActionListener() {
			         public void actionPerformed(ActionEvent e) {
				            clear_data();
			         }
	    });
	    whelp.addActionListener(new ActionListener() {
	    	public void actionPerformed(ActionEvent e){	    	   
	    		// For example, with helpDirectory set to /help the path passed to Fun.run is
	    		// /help/Dk04p01_3.pdf; any exception from Fun.run is only printed.
	    		String [] ppp ={ helpDirectory+"/"+w_prghelp+".pdf"};
	    		try {
					Fun.run(ppp);
				} catch (Exception ex) {
					ex.printStackTrace();
				}	 
	    	}
	    });
	    p.add(wok); 
	    p.add(wcancel);
	    p.add(whelp);
	    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	    p.setLayout(leftBox1);

	    JPanel contentPane = new JPanel();
	    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	    contentPane.setLayout(box);
	    contentPane.add(leftPane);
	    contentPane.add(p);
	    this.setContentPane(contentPane);

	    Fun.center(this);
        
	}
	
	public void actionPerformed(ActionEvent e) {

	}

	// reset
	private boolean clear_data(){
        return true;
	}
	
	/**
	 * Deletes every tmatpriz row whose broj and spol equal the trimmed field texts; for example,
	 * "12" and "M" bind as 12 and 'M'. The update count is not checked, so a delete that matches
	 * no row still returns true. Any exception, including one from a null con or non-numeric broj
	 * text, is printed and gives false.
	 */
	private boolean del_broj(){
		try {
            PreparedStatement stmt = con.prepareStatement( " delete from tmatpriz " +
            		                                       "    where broj = ?" +
            		                                       "   and spol = ?");
            stmt.setInt(1, Integer.parseInt(w_broj.getText().trim()));
            stmt.setString(2, w_spol.getText().trim());
	        stmt.executeUpdate();
	    	stmt.close();
	    	
            return true;
        	
         } catch(Exception sqle){
	         //all errors will be caught in here
	         sqle.printStackTrace();	         
	         System.out.println(sqle.getMessage());
             return false;
	     }
	}
	
    /**
     * Not a JVM entry point because of the second parameter; the caller passes itself as prnt so
     * that OK can refresh it.
     */
    public static void main(String args[],Dk04p01 prnt) {
    	       Dk04p01_3 tf = new Dk04p01_3(args,prnt);
               tf.setVisible(true);
    }   	

	
}
