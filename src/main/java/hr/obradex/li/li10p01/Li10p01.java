/*
 * Shows a small window that copies the rows of tshema_gk marked ozkni = 1 from one company and
 * year to another. The constructor reads seven command-line values, loads settings through IniXml,
 * opens a single JDBC connection held in con, and builds a form whose source fields show the
 * passed company and year read-only. Pressing OK runs ctrl_pod, which checks the typed target
 * values and two database conditions, and ins_prg copies the rows only when it returns true.
 * Validation failures and the copy count appear in poruka, while database exceptions are printed
 * to the console.
 */
package hr.obradex.li.li10p01;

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
import java.awt.event.KeyEvent;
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Keeps the form fields and the open connection as instance state, so the validation and copy
 * methods read the typed values straight from the fields instead of taking parameters.
 */
public class Li10p01 extends MyJFrame implements ActionListener {

	private NumberFormat cijeli_brojevi;
	/**
	 * Base name of the help PDF, which the Help button joins to helpDirectory.
	 */
	public String w_prghelp = "Li10p01";
	
	
	/**
	 * Filled from the settings in the constructor, except sNameOfPdf, which keeps its empty
	 * default.
	 */
	public String helpDirectory  =		"";
	public String databaseDirectory  =	"";
	public String sNameOfPdf 	 	=	"";
	public String acrobatpath 	 	=	"";
	public String pdfDirectory   	=	"";

		// inicijalizacije za pristup bazi podataka         
		public String dbDriver	  				=	"";
		/**
		 * Read once by the constructor to open con.
		 */
		public String dbUrl		  				=	"";
		public String dbUser	  				=	"";
		public String dbPassword   	 			=	"";
	    /**
	     * The single connection used by ctrl_pod and ins_prg; ins_prg turns auto-commit off for
	     * its copy and back on afterwards.
	     */
	    public Connection con ;

	    /**
	     * Startup values from args, kept as strings; p_poduzece and p_godina become the read-only
	     * source company and year.
	     */
	    String p_poduzece   = "0";
	    String p_nivo      = "0";
	    String p_skladiste  = "0";
	    String p_trgovina  = "0"; 
	    String p_godina = "0";
	    String p_status = "0";
	    String p_operater = "0";
	    
	    /**
	     * One message line for validation errors in red and the copy result in dark green.
	     */
	    protected JLabel poruka;
	    
	    public String   werrmsg        = "";   // What is my error message
	    
		/**
		 * w_poduzece and w_godina hold the source company and year and are read-only; w_poduzece1
		 * and w_godina1 hold the target that the user types.
		 */
		public JFormattedTextField  w_poduzece ;
		public JFormattedTextField  w_godina ;
		public JFormattedTextField  w_poduzece1 ;
		public JFormattedTextField  w_godina1   ;

		/**
		 * Alias of this, used for sizing and for registering the window listener.
		 */
		Li10p01 f1;
	    /**
		 * @param args  -> poduzece ,  nivo,  skladiste,  trgovina, godina, status, operater
		 */
		public Li10p01(String[] args)   {


			super.setTitle(Fun.Convert("Početno st. shema za knj."));

			f1=this;
		    // args needs at least seven entries in the documented order, or construction stops
		    // with an exception.
		    p_poduzece   = args[0];
		    p_nivo      = args[1];
		    p_skladiste  = args[2];
		    p_trgovina  = args[3]; 
		    p_godina =  args[4];
		    p_status = args[5];
		    p_operater = args[6];

		    try {
		    	// If loading the settings fails, the error is only printed and construction
		    	// continues, so the reads below use whatever IniXml.opcije then holds.
		    	IniXml.IniXml();	
			} catch (Exception ep) {
				ep.printStackTrace();
			}
			{
				// Each read passes "N/A" as its fallback value.
				helpDirectory 	=  IniXml.opcije.get("helpDirectory", "N/A");
				databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
				pdfDirectory 	=  IniXml.opcije.get("pdfDirectory",  "N/A");
				acrobatpath 	=  IniXml.opcije.get("acrobatpath",   "N/A");
			    dbDriver 		=  IniXml.opcije.get("dbDriver",      "N/A");
			    dbUrl 			=  IniXml.opcije.get("dbUrl",         "N/A");
			    dbUser 			=  IniXml.opcije.get("dbUser",        "N/A");
			    dbPassword 		=  IniXml.opcije.get("dbPassword",    "N/A");
			}

			try {
			 	String databaseDriverName = dbDriver;
				// The driver class is loaded by name before connecting. If this or getConnection
				// fails, the exception is printed and con is left null.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser , dbPassword); 
		           } catch (Exception sqle) {
		           		sqle.printStackTrace();
		           		System.out.println(sqle.getMessage());
		           	 }

		 	    
			f1.setSize(550,240);
			
		    // Build cijeli_brojevi number formats


		    cijeli_brojevi = NumberFormat.getIntegerInstance();
		    cijeli_brojevi.setGroupingUsed(false); 

			DecimalFormat f_format;
			// "###0" has no grouping, so a year such as 2024 shows as the four characters 2024,
			// not 2,024. Those four characters are what ctrl_pod's length checks count.
			f_format = new DecimalFormat("###0");
			w_poduzece  =	new JFormattedTextField(f_format);
			w_godina    =	new JFormattedTextField(f_format);
			w_poduzece1 =	new JFormattedTextField(f_format);	
			w_godina1   =	new JFormattedTextField(f_format);	


			//2. Initialize values.
			w_poduzece.setValue(new Integer(Integer. parseInt(p_poduzece)));
			// args[0] and args[4] must parse as integers, or a NumberFormatException ends
			// construction. The target fields start at 0, which ctrl_pod rejects for the company,
			// so the user must type one.
			w_godina.setValue(new Integer(Integer. parseInt(p_godina)));
			w_poduzece1.setValue(new Integer(0));
			w_godina1.setValue(new Integer(0));


			//3. Create Labels.
	        JLabel w_poduzeceLabel = new JLabel(Fun.Convert("Šifra poduze}a : " ));
	        JLabel w_godinaLabel = new JLabel(Fun.Convert("Godina : "  ));
	        JLabel w_poduzeceLabel1 = new JLabel(Fun.Convert("U poduzeće : " ));
	        JLabel w_godinaLabel1 = new JLabel(Fun.Convert("U godinu : "  ));


	        //4. Associate the labels with the fields.
	        w_poduzeceLabel.setLabelFor(w_poduzece);
	        w_godinaLabel.setLabelFor(w_godina);
	        w_poduzeceLabel1.setLabelFor(w_poduzece1);
	        w_godinaLabel1.setLabelFor(w_godina1);

	        //5. Add Tool Tips
			w_poduzece.setToolTipText(Fun.Convert("Šifra poduzeća iz kojeg se prenose podaci"));
			w_godina  .setToolTipText(Fun.Convert("Godina iz koju se prenose podaci"  ));
			w_poduzece1.setToolTipText(Fun.Convert("Šifra poduzeća u koje se prenose podaci"  ));
			w_godina1  .setToolTipText(Fun.Convert("Godina u koju se unose podaci"  ));


			// Source fields are read-only
			w_poduzeceLabel.setDisplayedMnemonic(KeyEvent.VK_P);
			// The P mnemonic targets the read-only source field, and its focus listener below
			// passes focus on to w_poduzece1, so Alt+P lands in the first editable field.
			w_poduzece.setEditable(false);
			w_godina.setEditable(false);

	        //lay out the text controls and the labels.
			w_poduzece.setColumns(5);
			w_godina.setColumns(5);
			w_poduzece1.setColumns(5);
			w_godina1.setColumns(5);

			// It starts as a single space, and OK resets it the same way, so the label keeps its
			// text height in the grid instead of collapsing.
			poruka = new JLabel(" ");
		    poruka.setHorizontalAlignment(SwingConstants.CENTER);
		    poruka.setForeground(Color.red);
		    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		    

		    //Handle focus events.
		    w_poduzece.addFocusListener(new FocusAdapter() {
		        // Clicking or tabbing into the read-only source company field moves focus straight
		        // on to the target company field.
		        public void focusGained(FocusEvent e) {
		             w_poduzece1.requestFocus();
		        }
		    });

			JPanel textControlsPane = new JPanel();
			GridBagLayout gridbag = new GridBagLayout();
	        GridBagConstraints c = new GridBagConstraints();

	        textControlsPane.setLayout(gridbag);

	        // Labels go in column 0 anchored east and fields in column 1 anchored west, so each
	        // label sits against its field. No fill and zero weights keep every control at its
	        // preferred size.
	        c.anchor = GridBagConstraints.EAST;
	        c.fill = GridBagConstraints.NONE;
	        c.weightx = 0.0;
	        c.weighty = 0.0;
	        
			c.gridx = 0;
			c.gridy = 0;
	        c.gridwidth = 1;
	        c.gridheight = 1;
	        gridbag.setConstraints(w_poduzeceLabel, c);
	        textControlsPane.add(w_poduzeceLabel);

			c.gridx = 0;
			c.gridy = 1;
	        c.gridwidth = 1;
	        c.gridheight = 1;
	        gridbag.setConstraints(w_godinaLabel, c);
	        textControlsPane.add(w_godinaLabel);

			c.gridx = 0;
			c.gridy = 2;
	        c.gridwidth = 1;
	        c.gridheight = 1;
	        gridbag.setConstraints(w_poduzeceLabel1, c);
	        textControlsPane.add(w_poduzeceLabel1);

			c.gridx = 0;
			c.gridy = 3;
	        c.gridwidth = 1;
	        c.gridheight = 1;
	        gridbag.setConstraints(w_godinaLabel1, c);
	        textControlsPane.add(w_godinaLabel1);

	        c.anchor = GridBagConstraints.WEST;

			c.gridx = 1;
			c.gridy = 0;
	        c.gridwidth = 1;
	        c.gridheight = 1;
	        gridbag.setConstraints(w_poduzece, c);
	        textControlsPane.add(w_poduzece);

			c.gridx = 1;
			c.gridy = 1;
	        c.gridwidth = 1;
	        c.gridheight = 1;
	        gridbag.setConstraints(w_godina, c);
	        textControlsPane.add(w_godina);

			c.gridx = 1;
			c.gridy = 2;
	        c.gridwidth = 1;
	        c.gridheight = 1;
	        gridbag.setConstraints(w_poduzece1, c);
	        textControlsPane.add(w_poduzece1);

			c.gridx = 1;
			c.gridy = 3;
	        c.gridwidth = 1;
	        c.gridheight = 1;
	        gridbag.setConstraints(w_godina1, c);
	        textControlsPane.add(w_godina1);

	        // REMAINDER from column 0 makes the message span both columns. Row 14 only places it
	        // below row 3, because rows with no components take no height.
	        c.gridwidth = GridBagConstraints.REMAINDER; //last
	        c.anchor = GridBagConstraints.CENTER;
	        c.gridx = 0;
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

			JPanel p = new JPanel();
		 	//Create buttons
		 	JButton wok = new JButton("OK");
		 	// Clear resets only the two target fields; the read-only source fields keep the values
		 	// from args.
		 	JButton wcancel = new JButton(Fun.Convert("Clear"));
		 	JButton whelp = new JButton(Fun.Convert("Pomoć"));


		 	// 2. Mnemonic setup
		 	wok.setMnemonic(KeyEvent.VK_O);
		 	wcancel.setMnemonic(KeyEvent.VK_C);
		 	whelp.setMnemonic(KeyEvent.VK_H);
		 	
		 	//Listen to events from the OK, Clear and Help buttons.
		 	wok.addActionListener(new ActionListener() {
		 	    public void actionPerformed(ActionEvent e) {
		 	    	// The old error or count is cleared first, and ins_prg runs only when every
		 	    	// check in ctrl_pod passes.
		 	    	poruka.setText(" ");
		 	    	if (ctrl_pod()) {
		 	    		ins_prg();
		 	    	}	
		 	    }
		 	});
			
		 	wcancel.addActionListener(new ActionListener() {
		 	    public void actionPerformed(ActionEvent e) {
		 	    	clear_data();
		 	    }
		 	});
			
		 	whelp.addActionListener(new ActionListener() {
		 	    public void actionPerformed(ActionEvent e) {
		 	    	  String[] ppp = new String[1];
		 	    	  // For example, with helpDirectory set to /help, the single argument passed
		 	    	  // to Fun.run is /help/Li10p01.pdf. A failure there is printed and the form
		 	    	  // stays open.
		 	    	  ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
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

			f1.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					try
					{
						// The shared connection is closed as the window closes. Any exception
						// here, including one from a null con, is only printed.
						con.close();
					}
	           		catch (Exception sqle)
	           		{ sqle.printStackTrace();
	             		  System.out.println(sqle.getMessage());
	        	       }
	
				 }
			});
	        
					    
		    // 6.  Create content panel.
		    JPanel contentPane = new JPanel();
		    // The fields panel sits above and the button row below, stacked vertically.
		    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		    contentPane.setLayout(box);
		    contentPane.add(leftPane);
		    contentPane.add(p);
		    setContentPane(contentPane); 
		    Fun.center(this);

		}


		
		/**
		 * Required by the ActionListener interface. Each button registers its own anonymous
		 * listener, and this frame is never added as one, so nothing reaches this method from
		 * them.
		 */
		public void actionPerformed(ActionEvent e) {

		}

		/**
		 * Resets the target fields to 0 and focuses the target company. It always returns true,
		 * and the Clear button ignores the result.
		 */
		private boolean clear_data() {		
			
	    	w_poduzece1.setValue(new Integer(0));
	    	w_godina1.setValue(new Integer(0));
	    		    	         
		    // Set focus on w_poduzece1
		    w_poduzece1.requestFocus();
			
			return true;
		}

		/**
		 * Checks run in a fixed order and stop at the first failure, which focuses the field
		 * involved, shows a red message and returns false. The text checks come before the
		 * queries, so parseInt later gets trimmed, non-empty text.
		 */
		private boolean ctrl_pod() {
			
			
	 		if (w_poduzece1.getText().trim().length() == 0) {
	    		// Set focus on w_poduzece1
	 			w_poduzece1.requestFocus();
	 			poruka.setForeground(Color.red);
	 			poruka.setText(Fun.Convert("Unos šifre poduzeca je obavezan"));
	 			return false; 
	    	}
	 		
	 		// Compared as text, so the initial 0 from the constructor or from Clear fails here.
	 		if (w_poduzece1.getText().trim().compareTo("0") == 0) {
	    		// Set focus on w_poduzece1
	 			w_poduzece1.requestFocus();
	 			poruka.setForeground(Color.red);
	 			poruka.setText(Fun.Convert("Šifra poduzeća ne mo`e biti 0 !"));
	 			return false; 
	    	}
	 			
	 		// Measured on the trimmed text, so 12345 fails and 1234 passes.
	 		if (w_poduzece1.getText().trim().length() > 4) {
	    		// Set focus on w_poduzece1
	 			w_poduzece1.requestFocus();
	 			poruka.setForeground(Color.red);
	 			poruka.setText(Fun.Convert("Šifra poduzeća smije imati najviše 4 znamenki"));
	 			return false; 
	    	}

	 		if (w_godina1.getText().trim().length() == 0) {
	    		// Set focus on w_godina1
	 			w_godina1.requestFocus();
	 			poruka.setForeground(Color.red);
	 			poruka.setText(Fun.Convert("Unos godine obavezan"));
	 			return false; 
	    	}
	 		
	 		// Exactly four characters are required: 24 and 20245 fail, 2024 passes.
	 		if (w_godina1.getText().trim().length() != 4) {
	    		// Set focus on w_godina1
	 			w_godina1.requestFocus();
	 			poruka.setForeground(Color.red);
	 			poruka.setText(Fun.Convert("Godina mora imati 4 znamenke"));
	 			return false; 
	    	}
	
	 		// A database error in either lookup is printed and makes the method return false, so
	 		// ins_prg does not run.
	 		try
			{ 
	    	 	// The target company and year must already exist in tpoduzece; any returned row is
	    	 	// enough.
	    	 	String sql = "select * from tpoduzece where       poduzece = ?" +
	    	 				 " and  godina   = ?";
	    		PreparedStatement stmt_read = con.prepareStatement(sql);
	    		// The field texts are parsed again here; a value the formatter left as non-numeric
	    		// text fails with NumberFormatException, and the catch below returns false.
	    		stmt_read.setInt(1, Integer.parseInt(w_poduzece1.getText().trim()));
	    		stmt_read.setInt(2, Integer.parseInt(w_godina1.getText().trim()));
	    		ResultSet rs = stmt_read.executeQuery(); 
	    		
				if  (rs.next()) {
				} else {
		    		// Set focus on w_poduzece1
		 			w_poduzece1.requestFocus();
		 			poruka.setForeground(Color.red);
		 			poruka.setText(Fun.Convert("Nije otvorena godina za poduzeće  !!")); 
		 			rs.close();
		 			stmt_read.close();
		 			return false;
				}
	        rs.close();
	        stmt_read.close();
	       } catch (Exception sqle) { 
	       		sqle.printStackTrace(); 
	             System.out.println(sqle.getMessage());
	             return false;
	       }
	
	 		try
			{ 
	    	 	// Counting target rows with ozkni = 1 blocks a repeat copy. After one successful
	    	 	// OK, the copied rows make this count positive, so a second OK for the same target
	    	 	// stops here.
	    	 	String sql = "select count(*) from tshema_gk where       poduzece = ?" +
	    	 	" and  godina   = ?" + " and ozkni = 1 ";    			    		
	    		PreparedStatement stmt_read = con.prepareStatement(sql);
	    		stmt_read.setInt(1, Integer.parseInt(w_poduzece1.getText().trim()));
	    		stmt_read.setInt(2, Integer.parseInt(w_godina1.getText().trim()));
	    		ResultSet rs = stmt_read.executeQuery(); 
	
				if  (rs.next()) {
					int count = rs.getInt(1);
					if (count > 0) {
			    		// Set focus on w_poduzece1
			 			w_poduzece1.requestFocus();
			 			poruka.setForeground(Color.red);
			 			poruka.setText(Fun.Convert("Shema već ima podataka prenos nije moguć !!")); 
			 			rs.close();
			 			stmt_read.close();
			 			return false;		
					}
				}
	        rs.close();
	        stmt_read.close();
	       } catch (Exception sqle) { 
	       		sqle.printStackTrace(); 
	             System.out.println(sqle.getMessage());
	             return false;
	       }
	

    	return true;
		}

		/**
		 * Reads the source rows from the read-only fields and inserts each one under the target
		 * company/year. The inserts run in one transaction, so an error partway through rolls back
		 * the rows already inserted, and the result message is not updated.
		 */
		private boolean ins_prg() {		
	

	 		try
			{ 
	    	 	// The finally block below turns auto-commit back on for every exit path, including
	    	 	// the return false from the catch.
	    	 	con.setAutoCommit(false);
	    	 	String sql = "select * from tshema_gk where       poduzece = ?" +
	    	 	" and  godina   = ?" + " and ozkni = 1 ";
	    		PreparedStatement stmt_read = con.prepareStatement(sql);	
	    		// The source keys come from the read-only fields and the target keys from the
	    		// typed fields, so rows are read under one company and year and written under the
	    		// other.
	    		stmt_read.setInt(1, Integer.parseInt(w_poduzece.getText().trim()));
	    		stmt_read.setInt(2, Integer.parseInt(w_godina.getText().trim()));
	    		ResultSet rs = stmt_read.executeQuery();   

		    	// One prepared insert is reused for every source row, with its ten parameters in
		    	// the listed column order.
		    	PreparedStatement stmt = con.prepareStatement("insert into tshema_gk(  poduzece ,  godina   ,  sifras   ,  nazivs   ,  redbr ,   konto "  +
		    								 "  ,  dali_rj  ,  oznaka   ,   formula  ,  ozkni  ) values (?,?,?,?,?,?,?,?,?,?)");   				

				int broj_stavaka = 0;
				
				while (rs.next()) {
					broj_stavaka++;
					stmt.setInt(1, Integer. parseInt(w_poduzece1.getText()));
					stmt.setInt(2, Integer. parseInt(w_godina1.getText()));
					// The other columns are copied from the source row. By JDBC rules, getInt
					// returns 0 for a SQL NULL, so a null integer column arrives as 0 in the copy,
					// while getString passes null through.
					stmt.setInt(3, rs.getInt("sifras"));
					stmt.setString(4, rs.getString("nazivs"));
					stmt.setInt(5, rs.getInt("redbr"));
					stmt.setString(6, rs.getString("konto"));
					stmt.setInt(7, rs.getInt("dali_rj"));
					stmt.setInt(8, rs.getInt("oznaka"));
					stmt.setString(9, rs.getString("formula"));
					// ozkni is always 1 here because the select filters on it.
					stmt.setInt(10, rs.getInt("ozkni"));
					stmt.executeUpdate();
				}
				// For example, 12 source rows give 12 inserts, one commit and the text Prebačeno
				// 12 stavaka. With no source rows, it still commits and reports 0.
				con.commit();
		 			poruka.setForeground(Color.green.darker());
		 			poruka.setText("Prebačeno " + broj_stavaka + " stavaka");
					
				rs.close();	
	     	    stmt_read.close();
			    stmt  .close();
	       		     
		    }   
			catch (Exception sqle) 
			{ sqle.printStackTrace();
			  System.out.println(sqle.getMessage());
			  // The rollback discards the inserts made before the error; a failure of the rollback
			  // itself is only printed.
			  try { con.rollback(); } catch (Exception re) { re.printStackTrace(); }
			  return false;
	    	}
			finally
			{ try { con.setAutoCommit(true); } catch (Exception ae) { ae.printStackTrace(); }
	    	}
	       return true;
		}

		
		public static void main(String[] args)  {

		  // The command-line arguments go straight to the constructor, and the frame is shown only
		  // after it is fully built.
		  Li10p01 tf = new Li10p01(args);
		  tf.setVisible(true);	 

		}
}
