/*
 * A Swing window that moves every article of one company from an old group code to a new one, in a
 * single database transaction. main reads seven positional arguments into static fields, loads
 * options through IniXml, opens the static JDBC connection and then shows the frame. The OK button
 * runs ctrl_all, asks for confirmation and then calls Mjenjaj with auto-commit off. It commits
 * when Mjenjaj succeeds and rolls back otherwise. Every SQL call uses the static con, so main must
 * connect before any button is pressed.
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
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Buttons are handled by anonymous listeners registered in the constructor; the class-level
 * actionPerformed has an empty body.
 */
public class Mp21p01_8 extends MyJFrame implements ActionListener {

	private NumberFormat cijeli_brojevi;
	
	/**
	 * Serves both as the base name of the help PDF and as the program identifier passed to
	 * Fun.progLog.
	 */
	public static String w_prghelp = "Mp21p01_8";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";

	/**
	 * Filled by main from IniXml options, each defaulting to "N/A" when its key is absent.
	 */
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	
	/**
	 * Shared by all handlers; if the connection attempt in main fails, it stays null and later SQL
	 * calls throw into their catch blocks.
	 */
	public static Connection con;
	
    /**
     * Set from args[0]..args[6] in main; p_poduzece is parsed with Integer.parseInt in the
     * constructor and in every query, so it must be numeric.
     */
    public static String p_poduzece = "0";
    public static String p_nivo = "0";
    public static String p_skladiste = "0";
    public static String p_trgovina = "0";
    public static String p_godina = "0";
    public static String p_status = "0";
    public static String p_operater = "";
    
	protected JLabel    poruka;
	public String werrmsg = "";
	
	/**
	 * w_sifart holds the old group code and w_sifart1 the new one; both are read back through
	 * getText and parsed as int.
	 */
	public JFormattedTextField w_sifart;
	public JFormattedTextField w_sifart1;
	
    public Mp21p01_8() {

    	super.setTitle("Promijena robne grupe - OPREZNO !!!");
        setSize(500,200);

        Fun.center(this);
        
       	cijeli_brojevi   = NumberFormat.getIntegerInstance(); 
    	// Grouping is off so a value like 12345 is shown without separators; text such as 12,345
    	// would make the later Integer.parseInt calls throw NumberFormatException.
    	cijeli_brojevi.setGroupingUsed(false);
    	w_sifart         = new JFormattedTextField(cijeli_brojevi);
    	w_sifart1        = new JFormattedTextField(cijeli_brojevi);    	
    	
    	// The constructor parses p_poduzece, so main must set the static fields before creating
    	// the frame.
    	Trobgrup_Combo Csifart    = new Trobgrup_Combo(w_sifart, 15, Integer.parseInt(p_poduzece));
    	Trobgrup_Combo Csifart1   = new Trobgrup_Combo(w_sifart1, 15, Integer.parseInt(p_poduzece));
    	
    	JLabel w_sifartLabel = new JLabel("Robna grupa stara : ");    	
    	JLabel w_sifart1Label = new JLabel("Robna grupa nova  : ");
     
    	w_sifartLabel.setLabelFor(w_sifart);
    	w_sifart1Label.setLabelFor(w_sifart1);

    	w_sifart.setToolTipText("Unosi se stara robna grupa ");
    	w_sifart1.setToolTipText("Unosi se nova robna grupa");
    	
    	w_sifartLabel.setDisplayedMnemonic(KeyEvent.VK_I);

    	w_sifart.  setColumns(5);
    	w_sifart1.  setColumns(5);
    	
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red); 
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));        

        JPanel    textControlsPane = new JPanel();
        GridBagLayout   gridbag    = new GridBagLayout();
        GridBagConstraints c       = new GridBagConstraints();

        textControlsPane.setLayout(gridbag);
        
        // One constraints object is reused for every component; setConstraints copies it, so
        // changing fields afterwards does not affect components already added.
        c.anchor = GridBagConstraints.EAST;
        c.insets.left = 4;
        c.insets.top = 2;
		c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;
        
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifartLabel, c);
        textControlsPane.add(w_sifartLabel);
        
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifart1Label, c);
        textControlsPane.add(w_sifart1Label);
        
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifart, c);
        textControlsPane.add(w_sifart);
        
        c.gridx = 2;
        c.gridy = 0;
        c.gridwidth  = 2;
        c.gridheight = 1;
        gridbag.setConstraints(Csifart, c);
        textControlsPane.add(Csifart);
        
        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth  = 3;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifart1, c);
        textControlsPane.add(w_sifart1);
        
        c.gridx = 2;
        c.gridy = 1;
        c.gridwidth  = 2;
        c.gridheight = 1;
        gridbag.setConstraints(Csifart1, c);
        textControlsPane.add(Csifart1);
        
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;  
        // Row 15 only places the message below rows 0 and 1, because empty grid rows take no
        // space.
        c.gridy = 15;  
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
        JButton wok = new JButton("OK");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));
        
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);
        
        wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	
            	poruka.setText(" ");
            	// Because of short-circuit evaluation, the confirmation dialog appears only after
            	// ctrl_all has found the new code.
            	if (ctrl_all()
            			&& Fun.DaNeDialog(null, "\u017delite li stvarno promjeniti robnu grupu ?")) 
            	{

            		poruka.setText(" ");
            		try {
            			// Turning auto-commit off lets the two updates in Mjenjaj become permanent
            			// together or not at all.
            			con.setAutoCommit(false);
	            		// Mjenjaj has already shown its own error dialog when it returns false;
	            		// the throw sends control to the catch so the rollback runs.
	            		if (! Mjenjaj())
	                		throw new Exception(" Greska kod dodavanja  !!");
	                	else {
	                		con.commit();
	                		poruka.setText("Podaci pre\u0161ifrirani ! ");
	                	}
            		
            		} catch (Exception sqle) {
            			
            			try {
	                		// Undoes statements that already ran, for example when the tartikli
	                		// update succeeded but the tcijene update failed.
	                		con.rollback();
	                		con.setAutoCommit(true);
	                		Fun.MyDebug("rollback");
	                		Fun.ErrDialog(null, sqle.getLocalizedMessage());
            			}
	                	catch (Exception e1) {
	                	}
            		}

            		try {
            			// Restores auto-commit on both paths, after a commit and after a rollback.
            			con.setAutoCommit(true);
            		}
            		catch (Exception e1) {
            		}
            	}
            }
    	});
        
        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	// Resets both code fields to 0; the message label keeps its current text.
            	clear_data();
            }
    	});
        
        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
            	String[] ppp = new String[1];
            	// Builds helpDirectory + "/Mp21p01_8.pdf" and passes it to Fun.run as a
            	// one-element array.
            	ppp[0] = helpDirectory+"/"+w_prghelp + ".pdf";
            	try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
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
 
        setContentPane(contentPane);
    }
    
    public void actionPerformed(ActionEvent e) {
    }

	/**
	 * Always returns true; the only caller ignores the result.
	 */
	private boolean clear_data() {
		//
		// Ciscenje formatted text fields
		//
		w_sifart.setValue(new Integer(0));
        w_sifart1.setValue(new Integer(0));

        return true;
	} 
	/**
	 * Looks up only the new code from w_sifart1 in trobgrup for the current company; the old code
	 * is used as entered by Mjenjaj. A missing row sets a message and refocuses the field. A parse
	 * or SQL exception is printed and yields false without any message in poruka.
	 */
	private boolean ctrl_all() {
		
		try {
			String sql = "select t1.sifrogr  "+
			             "from trobgrup t1    "+
			             "where          t1.sifrogr    = ?"+
			             " and     t1.poduzece  = ?";
			Fun.MyDebug(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifart1.getText().trim()));
			stmt_read.setInt(2, Integer.parseInt(p_poduzece));
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				// Sets the colour again before writing the error, so the message always shows in
				// red.
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("\u0160ifra robne grupe ne postoji !! "));
				w_sifart1.requestFocus();
				stmt_read.close();
				rs.close();
				return false;
			}
			else {
				rs.close();
				stmt_read.close();
			}
		} catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());return false;}
    	
        return true;
	}

	/**
	 * Runs three steps in order on the shared connection: move the articles, reset the price
	 * flags, log the change. Any failure shows a dialog and returns false, leaving the earlier
	 * uncommitted work for the caller to roll back.
	 */
	private boolean Mjenjaj() {
		
		try {			PreparedStatement stmt = con.prepareStatement(
				"update tartikli  set sifrogr  = ?  where sifrogr  = ?"+
				"  and poduzece = ?");

			stmt.setInt(1, Integer.parseInt(w_sifart1.getText()));
			stmt.setInt(2, Integer.parseInt(w_sifart.getText().trim()));
			stmt.setInt(3, Integer.parseInt(p_poduzece));
			// The row count is not checked, so an old code with no articles still reaches the
			// later steps and can return true.
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			Fun.ErrDialog(null, sqle.getMessage());
			return false;
		}			
		//
		// update tcijene.flag = 0 za artikle nove robne grupe
		//
		try {			
	    	// Runs after the move, so its subquery sees the articles just moved as well as those
	    	// already in the new group. Example: moving 10 to 20 sets flag 0 on the tcijene rows
	    	// of every article now in group 20.
	    	PreparedStatement stmt = con.prepareStatement(
			    	"update tcijene  set flag = 0  where sifart  in ( select sifart from tartikli where sifrogr = ? and poduzece = ? ) "+
			    	"  and poduzece = ?");
				stmt.setInt(1, Integer.parseInt(w_sifart1.getText()));
				stmt.setInt(2, Integer.parseInt(p_poduzece));
				stmt.setInt(3, Integer.parseInt(p_poduzece));
				stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			Fun.ErrDialog(null, sqle.getMessage());
			return false;
		}			

		//--------------------------------------------------------------------------------------------
		// Unos u proglog
		//--------------------------------------------------------------------------------------------
		try {
			// The log text joins the OS user name with both codes as entered, e.g. "user
			// Promjenjena robna grupa 10 u 20".
			Fun.progLog(con, p_poduzece,  p_nivo,  p_skladiste,  p_trgovina,  p_godina, p_status,  p_operater, w_prghelp,
					    System.getProperty("user.name")+"  Promjenjena robna grupa "+w_sifart.getText()+" u "+w_sifart1.getText() );
		} catch (Exception sqle) {sqle.printStackTrace(); Fun.ErrDialog(null, sqle.getMessage());return false;}
		
		return true;
	}
	
    public static void main(String[] args) 
    {    

        // Needs at least seven arguments; fewer throw ArrayIndexOutOfBoundsException before any
        // window is created.
        p_poduzece  = args[0];
        p_nivo      = args[1];
        p_skladiste = args[2];
        p_trgovina  = args[3];
        p_godina    = args[4];
        p_status    = args[5];
        p_operater  = args[6];
        
        //Make sure we have nice window decorations.
        JFrame.setDefaultLookAndFeelDecorated(true);
        
		try {
			// A failure here is only printed, and the option reads below still run.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		
		helpDirectory    = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory     = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath      = IniXml.opcije.get("acrobatpath", "N/A");
		
        dbDriver       = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl          = IniXml.opcije.get("dbUrl", "N/A");
        dbUser         = IniXml.opcije.get("dbUser", "N/A");
        dbPassword	   = IniXml.opcije.get("dbPassword", "N/A");
        
        try
		{		
			String databaseDriverName = dbDriver;

			// Loads the JDBC driver class named in the options; if loading or connecting fails,
			// the error is printed and the frame is still shown with con left null.
			Class.forName(databaseDriverName).newInstance();
			con =  DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			
		} catch(Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());}		
        
        //Create and set up the window.
        JFrame frame = new Mp21p01_8();

        // Closes the shared connection when the user closes the window; errors are printed and
        // otherwise ignored.
        frame.addWindowListener(new WindowAdapter() {
    		@Override
    		public void windowClosing(WindowEvent e) {
        		try {
                	con.close();
        		} catch(Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());}    			
    		}
    	});  	

        frame.setVisible(true);
    }
}
