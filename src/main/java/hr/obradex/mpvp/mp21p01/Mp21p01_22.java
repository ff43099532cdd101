/*
 * Lets the user move the rows selected in a parent table into a different goods group, checking
 * the chosen group code before any database change. Construction reads settings through IniXml,
 * opens a JDBC connection and builds a numeric field tied to a Trobgrup_Combo, a message label,
 * and Help and Promijeni buttons. Pressing Promijeni calls ctrl_sifrogr, then mje_data inside one
 * manual transaction, then commits, refreshes the parent through static calls on Mp21p01 and
 * disposes the frame. The static main builds a hidden instance, and its main_1 creates and shows a
 * second instance with its own connection.
 */
package hr.obradex.mpvp.mp21p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Trobgrup_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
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
import javax.swing.JTable;
import javax.swing.SwingConstants;

public class Mp21p01_22 extends MyJFrame implements ActionListener {

    /**
     * Base name of the help PDF that the Help button opens from helpDirectory.
     */
    public String w_prghelp = "Mp21p01_22";

    public String helpDirectory = "";

    /** The directory in which the database lies. */
    public String databaseDirectory = "";

    public String sNameOfPdf = "" ;
    public String acrobatpath = "" ;
    public String pdfDirectory = "" ;
    public String dbDriver     = "";
    public String dbUrl        = "";
    public String dbUser       = "";
    public String dbPassword   = "";
    public Connection con;
    public String naziv_cjenika = "Rekapitulacija primki";
    public JFrame frame;
    /**
     * The seven p_ fields below are copied in order from args[0] to args[6].
     */
    public String p_poduzece = "0";
    public String p_nivo     = "0";
    public String p_skladiste= "0";
    public String p_trgovina = "0";
    public String p_godina   = "0";
    public String p_status   = "0";
    public String p_operater   = "";
    public String w_filter = "";

    protected JLabel poruka;
    public String werrmsg = " ";

    /**
     * Holds the new group code. It is parsed with BigDecimal for both the existence check and the
     * update, so its text must be numeric.
     */
    public JFormattedTextField w_robod;
    final public JButton wartikli;
    public Trobgrup_Combo Crobod;

    public Mp21p01_22 f1;
    
    /**
     * args needs at least seven entries, and args[0] must be an integer string, or
     * Integer.parseInt further down throws. p_selektirani holds row indexes into jt.
     */
    public Mp21p01_22(String[] args, 
    	int[] p_selektirani, JTable jt, Mp21p01 parent) {
        super.setTitle("Promijena robne grupe");
        f1 = this;

        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];
        
        try {
        	IniXml.IniXml();
        } catch (Exception ep) { ep.printStackTrace(); }
		// Any key missing from the settings comes back as "N/A".
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		sNameOfPdf = ( pdfDirectory
				+ naziv_cjenika + ".pdf" );
		
        // If loading the driver or connecting fails, the error is only printed and con stays null.
        try {
            String databaseDriverName = dbDriver;
            Class.forName( databaseDriverName).newInstance();
            con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );
            } catch( Exception sqle) {
                sqle.printStackTrace();
                System.out.println( sqle.getMessage());
            }

        DecimalFormat f_8znno = new DecimalFormat("########0");
        // "###0" shows and parses whole numbers without grouping separators, so a code such as
        // 1234 stays as "1234".
        DecimalFormat f_sifrogr = new DecimalFormat("###0");
        w_robod = new JFormattedTextField(f_sifrogr);
        w_robod.setValue(new Integer(0));
        final JLabel w_robodLabel = new JLabel(Fun.Convert("Nova robna grupa "));
        w_robod.setToolTipText(Fun.Convert("[Nova robna grupa !"));
        w_robodLabel.setLabelFor(w_robod);
        // The combo is built around w_robod and the company number from args[0].
        Crobod = new Trobgrup_Combo(w_robod, 15, Integer.parseInt(p_poduzece)); 
        w_robod.setColumns(3);

        poruka = new JLabel("                                       ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        // Layout the text controls in a panel.

        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        c.insets.left = 5 ;// 5 pixels

        textControlsPane.setLayout(gridbag);

        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;

        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints( w_robodLabel, c);
        textControlsPane.add( w_robodLabel);

        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints( w_robod, c);
        textControlsPane.add( w_robod);

        c.gridx = 2;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints( Crobod, c);
        textControlsPane.add( Crobod);

        // poruka spans the rest of the row. GridBagLayout gives empty rows no height, so gridy 13
        // simply puts it directly below row 0.
        c.gridwidth = GridBagConstraints.REMAINDER; // END OF ROW
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 13;
        gridbag.setConstraints( poruka, c);
        textControlsPane.add( poruka);

        textControlsPane.setBorder(
        BorderFactory.createCompoundBorder(
        BorderFactory.createTitledBorder(""), 
        BorderFactory.createEmptyBorder(5, 5, 5, 5)));

        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout( leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout( leftBox);

        leftPane.add(textControlsPane);

        // Layout the buttons in another panel.
      JPanel p = new JPanel();

        wartikli = new JButton("Artikli");

        final JButton wcancel = new JButton(Fun.Convert("Clear"));

        final JButton whelp   = new JButton(Fun.Convert("Pomo}"));
        final JButton wstampa1= new JButton(Fun.Convert("Promijeni"));

        whelp.setMnemonic(KeyEvent.VK_H);
        wartikli.setMnemonic(KeyEvent.VK_A);
        wstampa1.setMnemonic(KeyEvent.VK_P);

        // Runs the check, then the update, then commit, refresh and close. A failure in the update
        // rolls back every row changed so far.
        wstampa1.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
        		             // Executed when button is pressed

        		String par[] = {"","","","","","","","","","","","","","","","","",""};
        		par[0] = p_poduzece;
        		par[1] = p_nivo;
        		par[2] = p_skladiste;
        		par[3] = p_trgovina;
        		par[4] = p_godina;
        		par[5] = p_status;
        		par[6] = "Mp06p02_1";

        		try {
        			par[6] = p_operater;
        			try {

        		// The existence check runs before auto-commit is turned off. When it fails, only
        		// the red message in poruka changes, and the dialog stays open.
        		if( ctrl_sifrogr() ) {
        		// With auto-commit off, the per-row updates in mje_data succeed or are undone
        		// together.
        		con.setAutoCommit( false);
        		if( mje_data( par, p_selektirani, jt, parent)) {
        		    // OK
        		  } else {
        		    // Throwing here sends control to the catch below, which rolls back the rows
        		    // already updated.
        		    throw new Exception( "Greska - kod mijenjanja robne grupe");
        		  }

        		con.commit();
        		// The parent list is refreshed only after the commit, so it shows the stored group
        		// codes.
        		Mp21p01.pomrefresh();
        		Mp21p01.poruka.setText(new String(" Robna grupa promjenjena !"));
        		f1.setVisible(false);
        		f1.dispose();
        		con.close();
        		}

        		 }
        	    catch( Exception sqle) {
        	          // Rolls back, then restores auto-commit, and shows the error text in a
        	          // dialog. Any exception during this recovery is ignored.
        	          try {
        	              con.rollback();
        	              con.setAutoCommit( true);
        	              System.out.println( "rollback");
        	              Greska( sqle.getLocalizedMessage());
        	            }
        	          catch( Exception ee) { }
        	      }
        	        // Runs after both success and failure. After a successful change the
        	        // connection is already closed, so this call throws and the exception is
        	        // ignored.
        	        try {
        	          con.setAutoCommit( true);
        	        } catch( Exception ee) { }
        		} catch( Exception ep) { ep.printStackTrace(); }

         	}// actionPerformed
         });// wstampa1.addActionListener(...

        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                               // Executed when button is pressed
                   }
               });

        whelp.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent A) {
          // The document path is helpDirectory, then "/", then w_prghelp, then ".pdf", and it is
          // passed to Fun.run as a one-element array.
          String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
          try {
               Fun.run(ppp);
             } catch( Exception e) {
               e.printStackTrace();
             }
           }
       });


        // Only the Help and Promijeni buttons are placed in the button row.
        p.add(whelp);
        p.add(wstampa1);

        BoxLayout leftBox1 = new BoxLayout( p, BoxLayout.X_AXIS);
        p.setLayout( leftBox1);
        // Put everything together.

        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout( contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout( box);

        contentPane.add(leftPane);
        contentPane.add( p);

        setContentPane(contentPane);
       }

    /**
     * The frame registers anonymous listeners for its buttons, so this interface method does
     * nothing.
     */
    public void actionPerformed(ActionEvent e) {

        }

    /**
     * Issues one UPDATE per selected row on the caller's connection and leaves commit or rollback
     * to the caller. An empty selection returns true, so the caller commits nothing. For example,
     * p_selektirani {2, 5} sets sifrogr to the field value for the articles whose keys are in
     * column 0 of jt rows 2 and 5. Any exception stops the loop and returns false.
     */
    private boolean mje_data(String[] args, 
    	int[] p_selektirani, JTable jt, Mp21p01 parent) {
        try {
        	int i = 0;
        	int yk = 0;
        	int i_end = p_selektirani.length;
        	if( i_end == 0) 
        		return true;
        	for( i = 0; i < i_end; i++) {
        	    yk = p_selektirani[i];

        		PreparedStatement stmt = con.prepareStatement( "update tartikli set "
        				  + "             sifrogr   =  ?"
        	             + " where poduzece  = ?"
                         + "   and sifart = ?");
        		// The same new code goes into every row. Text such as "7" becomes BigDecimal 7,
        		// while empty or non-numeric text throws and makes the method return false.
        		stmt.setBigDecimal( 1, new BigDecimal( w_robod.getText().trim()));
        		stmt.setBigDecimal( 2, new BigDecimal( p_poduzece.trim()));
        		// Column 0 of jt must hold the numeric article key. yk is used directly as a row
        		// index of jt.
        		stmt.setBigDecimal( 3, new BigDecimal( jt.getValueAt( yk, 0).toString().trim()));

        	stmt.toString();
  			// Logs the statement text through Fun.MyDebug before it runs.
  			Fun.MyDebug( stmt.toString());
        	stmt.executeUpdate();
        	stmt.close();
           }

        } catch( Exception sqle) {
            sqle.printStackTrace();
            System.out.println( sqle.getMessage());
            return false;
        }
        return true;
      }

    /**
     * Returns true only when trobgrup has a row for this company and the entered code. A missing
     * row sets the red message and returns false. Any exception, including a null connection, also
     * returns false but leaves the message unchanged.
     */
    private boolean ctrl_sifrogr() {
      	try {
      		String sql = 
      			new String( 
      				"select * from trobgrup where      poduzece  = ?"
                    + " and sifrogr   = ?");

      		PreparedStatement stmt_read = con.prepareStatement(sql);
      		stmt_read.setBigDecimal( 1, new BigDecimal( p_poduzece.trim()));
      		stmt_read.setBigDecimal( 2, new BigDecimal( w_robod.getText().trim()));
      		ResultSet rs = stmt_read.executeQuery();

	      	if (!rs.next()) {
	      		poruka.setForeground(Color.red);
	      		poruka.setText(Fun.Convert("[ifra robne grupe ne postoji !! "));
	      		stmt_read.close();
	      		return false;
	      	}

	      	// Closing the statement also closes its ResultSet under JDBC rules.
	      	stmt_read.close();
      	} catch( Exception sqle) {
      		sqle.printStackTrace();
      		System.out.println( sqle.getMessage());
      		return false;
      	}
      	return true;
      }

    /**
     * Shows the message in an error dialog owned by this frame.
     */
    private void Greska( String errmsg) {
    	Fun.ErrDialog( f1, errmsg);
     }

    // MAIN
   public void main_1(String[] args, 
	   	int[] p_selektirani, JTable jt, Mp21p01 parent) {

   	// Sets the same seven values from args that the constructor set, this time on the instance
   	// that runs main_1.
   	p_poduzece = args[0];
   	p_nivo = args[1];
   	p_skladiste = args[2];
   	p_trgovina = args[3];
   	p_godina = args[4];
   	p_status = args[5];
   	p_operater = args[6];


    // Must be set before the frame is created, because it affects only frames built after the
    // call.
    JFrame.setDefaultLookAndFeelDecorated(true);
	try {
		IniXml.IniXml();
	} catch (Exception ep) { ep.printStackTrace(); }
	helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
	sNameOfPdf = ( pdfDirectory
			+ naziv_cjenika + ".pdf" );

 	try {
         // Closes the connection this instance opened in its constructor before a new one replaces
         // it.
         if( con != null) { try { con.close(); } catch( Exception ce) { ce.printStackTrace(); } }
         String databaseDriverName = dbDriver;
         Class.forName( databaseDriverName).newInstance();
         con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );
         } catch( Exception sqle) {
             sqle.printStackTrace();
             System.out.println( sqle.getMessage());
         }

    // The shown frame opens its own connection in its constructor. That connection is separate
    // from the con of this instance.
    frame = new Mp21p01_22(args, p_selektirani, jt, parent);

    // Both the connection of the frame shown and the one opened by this method are closed on
    // window close.
    frame.addWindowListener(new WindowAdapter() {
	       @Override
	       public void windowClosing(WindowEvent e) {
	           	// Closing an already closed JDBC connection has no effect, so this is harmless
	           	// after a finished change.
	           	try {
	       			((Mp21p01_22) frame).con.close();
	       			} catch( Exception sqle) {
	       				sqle.printStackTrace();
	       				System.out.println( sqle.getMessage());
	       			}
	           	try {
	       			con.close();
	       			} catch( Exception sqle) {
	       				sqle.printStackTrace();
	       				System.out.println( sqle.getMessage());
	       			}
	         }
	     });

    // Sets a fixed 700 by 200 window, which Fun.center then positions before the frame is shown.
    frame.setSize(700, 200);
    Fun.center( frame);
    frame.setVisible(true);

 }// main_1
   public static void main(String[] args, 
   	int[] p_selektirani, JTable jt, Mp21p01 parent) {
   	// This instance builds its own window but is never shown. It only runs main_1, which creates
   	// and shows the visible frame.
   	Mp21p01_22 m = new Mp21p01_22(args, p_selektirani, jt, parent);
   	m.main_1(args, p_selektirani, jt, parent);
   }
}// klasa
