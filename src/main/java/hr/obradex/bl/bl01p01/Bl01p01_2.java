/*
 * Edits the description of one cash-desk document type stored in table tvrdok. main copies the
 * first seven arguments into the static session fields, reads settings through IniXml and opens
 * the shared connection con, and only then builds the frame, because the constructor at once reads
 * the row for company w_poduzece and the type code in args[7]. The OK button runs ctrl_dok on the
 * read-only code, then mje_dok writes the edited name back and, on success, calls
 * Bl01p01.pomrefresh. Closing the window closes the shared connection.
 */
package hr.obradex.bl.bl01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Knjiga i vrsta dokumenata na blagajni za izmjenu
 * 
 */

public class Bl01p01_2 extends MyJFrame
                       implements ActionListener{
	/**
	 * Integer format with grouping turned off, so a code of 1000 shows as "1000" rather than
	 * "1,000" and the length check in ctrl_dok counts digits only.
	 */
	private  NumberFormat cijeli_brojevi;
	/** Progam name*/
	public static  String  w_prghelp = "Bl01p01_2";
	/**var iz InitXml*/
	public static String 
	helpDirectory="",databaseDirectory="",sNameOfPdf="",acrobatpath="",pdfDirectory="",
	dbDriver="",dbUrl="",dbUser="",dbPassword="";
	/**var iz Login*/
	public static Connection 
		con;
	/**
	 * Filled only by main from args[0] to args[6]; w_poduzece must parse as an int because both
	 * the read and the update bind it as the company key.
	 */
	public static String 
		w_poduzece="0",
		w_nivo="0",
		w_skladiste="0",
		w_trgovina="0",
		w_godina="0",
		w_status="0",
		w_operater="";
	
	/**status label*/
	protected JLabel poruka;
	public  String werrmsg="";	
	/**
	 * w_sifdok shows the type code from args[7] and is the key of the row being edited; w_nazdok
	 * holds the description that the update writes.
	 */
	public JFormattedTextField w_sifdok,w_nazdok,w_oj;
	/**
	 * Mijenjanje vrste blagajnickog dokumenta zadane u args[7]
	 */
	public Bl01p01_2(String [] args) {
		super.setTitle(Fun.Convert("Mijenjanje vrste dokumenata za blagajnu"));
		setSize(500,200);
		Fun.center(this);
		cijeli_brojevi = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);
        DecimalFormat status = new DecimalFormat("0");
       
        //FORMATTED INPUT
        w_sifdok  = new JFormattedTextField(cijeli_brojevi);
        w_nazdok  = new JFormattedTextField();
        w_oj  = new JFormattedTextField(status);
        //INIT VALUES
        w_sifdok.setValue(new Integer(0));
        w_nazdok.setValue(new String (""));
        w_oj.setValue(new Integer(0));
        //LABELS==========================================================
        JLabel l_sifdok = new JLabel(Fun.Convert("[ifra   : "));
        JLabel l_nazdok = new JLabel(Fun.Convert("Naziv   : "));
        JLabel l_oj = new JLabel(Fun.Convert("Unos oj : "));

        //SET LABELS
        l_sifdok.setLabelFor(w_sifdok);
        l_nazdok.setLabelFor(w_nazdok);
        l_oj.setLabelFor(w_oj);
        //TOOLTIPS
        w_sifdok.setToolTipText(Fun.Convert("[ifra"));
        w_nazdok.setToolTipText(Fun.Convert("Naziv dokumenta"));
        w_oj.setToolTipText(Fun.Convert("Da li se unosi oj 1-da 0 -ne "));
		// Replaces the initial 0 with the code passed in args[7]; this parse runs outside the try
		// below, so a non-numeric args[7] throws NumberFormatException and the frame is not built.
		w_sifdok.setValue(new Integer(Integer.parseInt(args[7])));
        //message label
        poruka=new JLabel(" ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		//**** ucitaj podatke 	
		try {
			// The row is matched on company and type code; only the first row of the result is
			// used.
			String sql="select * from tvrdok where      poduzece = ?" +  
	                   " and   vrdok  = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1,Integer.parseInt(w_poduzece));
            stmt_read.setInt(2,Integer.parseInt(args[7].trim()));
		    ResultSet rs = stmt_read.executeQuery();
		    if ( rs.next()) {
		    	//nadjen slog
		    	w_nazdok.setValue(rs.getString("opisdok"));
		    	     
		    }else{
		    	//nije nadjen slog
	    	    poruka.setForeground(Color.red);
	    	    // Shown when no row matches; the name field then stays "", and pressing OK would
	    	    // still run the update.
	    	    poruka.setText(Fun.Convert("Vrsta dokumenta misteriozno nestala :)) "));
		    }
		    rs.close();
		    stmt_read.close();
		}catch(Exception sqle){
			// Any failure here, including a null con after a failed connect in main, is only
			// printed, and the form still opens with an empty name.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}	
		//---------
       //TEXT FILEDS TEXT FILED SIZE
        w_sifdok.setEditable(false);
        w_sifdok.setColumns(2);
        w_nazdok.setColumns(35);
        w_oj.setColumns(4);
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        textControlsPane.setLayout(gridbag);
        c.anchor=GridBagConstraints.EAST;
       
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;
        //LABELE==========================================================
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight=1;
        gridbag.setConstraints(l_sifdok, c);
        textControlsPane.add(l_sifdok);
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight=1;
        gridbag.setConstraints(l_nazdok, c);
        textControlsPane.add(l_nazdok);
      //UNOSNA POLJA==========================================================
        c.anchor=GridBagConstraints.WEST;
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight=1;
        gridbag.setConstraints(w_sifdok, c);
        textControlsPane.add(w_sifdok);
        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight=1;
        gridbag.setConstraints(w_nazdok, c);
        textControlsPane.add(w_nazdok);
      //MESSAGES==========================================================
        c.gridwidth=GridBagConstraints.REMAINDER;
        c.anchor=GridBagConstraints.CENTER;
        c.gridx  = 0;
        // Row 14 sits directly under row 1 because GridBagLayout gives empty rows no height;
        // REMAINDER lets the message span both columns.
        c.gridy  = 14;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(	
		    				 BorderFactory.createTitledBorder(""),
		    				 BorderFactory.createEmptyBorder(5,5,5,5)
		    				));

        JPanel leftPane=new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);
        //============FOCUS=======================================================
        w_sifdok.addFocusListener( new FocusAdapter() {
			// Focus that lands on the read-only code is passed straight to the name field,
			// including the requestFocus calls made by ctrl_dok.
			public void focusGained( FocusEvent e ) {
				w_nazdok.requestFocus();
			}
		});
        //============BUTTONS=======================================================
        JPanel p = new JPanel();
        JButton wok          = new JButton("OK");
        JButton wcancel      = new JButton(Fun.Convert("Clear"));          
        JButton whelp        = new JButton(Fun.Convert("Pomo}"));

        wok.setMnemonic('O');
        wcancel.setMnemonic('C');
        whelp.setMnemonic('H');
        
        wok.addActionListener(new ActionListener ()
        {                
            public void actionPerformed( ActionEvent e ) {
            	// The old message is cleared first so an earlier error does not stay on screen
            	// after a later successful save.
            	poruka.setText(" ");
                if (ctrl_dok()){
                	if (mje_dok()) {
    					// The refresh runs only after mje_dok reports success.
    					Bl01p01.pomrefresh();
                	} else {
                		poruka.setText(Fun.Convert("Promjena nije spremljena."));
                	}
                	// Runs after both outcomes of the save, but only once validation has passed;
                	// on a validation failure ctrl_dok has already set focus and message.
                	w_nazdok.requestFocus();
    	        }
            }
        });
        wcancel.addActionListener(new ActionListener ()
        {                
            public void actionPerformed( ActionEvent e ) {
                clear_data();
            }
        });
        //help
        whelp.addActionListener(new ActionListener() { 
            public void actionPerformed(ActionEvent event) { 
            	// The help file path is built from the configured directory, e.g.
            	// "N/A/Bl01p01_2.pdf" when helpDirectory is missing from the settings.
            	String[] ppp = {helpDirectory +"/"+ w_prghelp + ".pdf"};
            	try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
             
            } 
        });
        
        //DEFINE BUTTONS PANE
        p.add(wok);
        p.add(wcancel);
        p.add(whelp);
        //WRAP IT
        BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
        p.setLayout(leftBox1);
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);
        setContentPane(contentPane);
	}
	//==============================================================================
	
	public void actionPerformed(ActionEvent e) {
	}	
	//===========================================================================
	private boolean clear_data() {
		return true;
	}
	//===========================================================================
	private boolean ctrl_dok(){
		
		// Checks run in order and stop at the first failure: empty text, then exactly "0", then
		// more than 4 characters; with grouping off, 12345 fails the last check and 1234 passes.
		if(w_sifdok.getText().trim().length() == 0) {
    		w_sifdok.requestFocus();
    		poruka.setText(Fun.Convert("Unos vrste dokumenta je obavezan."));
    		return false;
    	}
		if(w_sifdok.getText().trim().compareTo("0") == 0) {
    		w_sifdok.requestFocus();
    		poruka.setText(Fun.Convert("[ifra vrste dokumenta ne smije biti 0."));
    		return false;
    	}
    	if(w_sifdok.getText().trim().length() > 4) {
    		w_sifdok.requestFocus();
    		poruka.setText(Fun.Convert("[ifra dokumenta smije imati najvi{e 4 znamenaka"));
    		return false;
    	}
		return true;
	}
	//===========================================================================
	private boolean mje_dok(){
		try {
			
	        // Writes the current name text for the type code and company; the code is re-read from
	        // the field text, which always holds args[7] since the field cannot be edited.
	        PreparedStatement stmt = con.prepareStatement("UPDATE tvrdok "+ 
	        		                                      "         SET opisdok =  ? "+ 
		         	                                      " WHERE vrdok =    ?"+
		         	                                      "   AND poduzece = ?"  );
            stmt.setString(1,w_nazdok.getText());
            stmt.setInt(2,Integer.parseInt(w_sifdok.getText().trim()));
            stmt.setInt(3,Integer.parseInt(w_poduzece));
							
			stmt.executeUpdate();	
			stmt.close();
			// True means only that no exception was thrown; the row count from executeUpdate is
			// not checked, so an update matching no row still counts as saved.
			return true;
		}catch(Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
		    }	
		
	}
	//---------------------------
	public static void main(String[] args) {
		// The argument order is company, level, warehouse, shop, year, status, operator, then
		// args[7] for the constructor; fewer than eight arguments end in
		// ArrayIndexOutOfBoundsException.
		w_poduzece =args[0];
		w_nivo     =args[1];
		w_skladiste =args[2];
		w_trgovina =args[3];
		w_godina   =args[4];
		w_status   =args[5];
		w_operater =args[6];
		JFrame.setDefaultLookAndFeelDecorated(true);
        //============init=================
		try {
			// A settings failure is only printed; the reads below then fall back to "N/A" for
			// every missing key.
			IniXml.IniXml();//Initial parameters
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		
		helpDirectory      = IniXml.opcije.get("helpDirectory", "N/A");
	    databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
	    pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A");
	    acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver   = IniXml.opcije.get("dbDriver","N/A" );
        dbUrl      = IniXml.opcije.get("dbUrl","N/A" );
        dbUser     = IniXml.opcije.get("dbUser","N/A" );
        dbPassword = IniXml.opcije.get("dbPassword","N/A" );
        //init
        try {
            String databaseDriverName =  dbDriver;
            // Loading the driver class lets DriverManager find it for dbUrl; on failure con stays
            // null and the error is printed.
            Class.forName(databaseDriverName).newInstance();
        	con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
       
        } catch (Exception sqle) {
        	
        	sqle.printStackTrace();
        	System.out.println(sqle.getMessage());
           
        }
        //==========end of init=============
	    JFrame frame = new Bl01p01_2(args);
	     
	    frame.addWindowListener(new WindowAdapter() {
	      public void windowClosing(WindowEvent e) {
	    	  try {
	  			// The connection is shared through the static field, so it is closed once, when
	  			// the window is closing.
	  			con.close();
	  		} catch (Exception sqle) {
	  			sqle.printStackTrace();
	  			System.out.println(sqle.getMessage());
	  		   
	  		}
	      }
	    });
	
	    frame.setVisible(true);
	}	
}
