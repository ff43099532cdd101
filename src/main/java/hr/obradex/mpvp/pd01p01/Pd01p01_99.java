/*
 * Edits the single header row of table tpdvgla for one company. The constructor reads INI settings
 * and opens a JDBC connection. It then loads the row whose poduzece equals args[0] into four
 * formatted fields and builds the form. Pressing OK runs ins_all, which queries the row again and
 * calls update_gla when it exists or insert_gla otherwise. Both write the current field texts and
 * report the outcome in the poruka label. All queries use the one connection opened in the
 * constructor, which is closed when the window closes.
 */
package hr.obradex.mpvp.pd01p01;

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
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * Frame holding the settings, the company key and the four header fields that the load, insert and
 * update code read and write.
 */
public class Pd01p01_99 extends MyJFrame
	implements ActionListener
{
	// System	
	public 	String		w_prghelp	= "Pd01p01_99" ; 
	/**
	 * Parsed with Integer.parseInt in every query, so it must be a decimal integer string.
	 */
	public	String   	p_poduzece 	= "0";
	public	String   	p_godina 	= "0";
	public 	String  	helpDirectory 	 = "";  // from ini
	public  String  	databaseDirectory = "";  // from ini
	public	String		sNameOfPdf  = "";        // from ini
	public	String		acrobatpath = "";        // from ini
	public	String		pdfDirectory = "";       // from ini
	public  String      dbDriver 	  = "";  // from ini
	public  String      dbUrl    	  = "";  // from ini
	public  String      dbUser      	 = "";  // from ini
	public  String      dbPassword 	  = "";  // from ini
	
	//Connection to DB
	public Connection  con;
	
	protected JLabel poruka ;
	/**
	 * Holds the load error message, if any, which becomes the initial text of poruka.
	 */
	public String werrmsg = "";

	// window items
    public JFormattedTextField 	w_nackla;
    public JFormattedTextField 	w_porured;
    public JFormattedTextField 	w_porispostava;
    public JFormattedTextField 	w_porupr;
	/**
	 * @param args args[0] is the company (poduzece) whose tax return header is edited
	 */
	public Pd01p01_99(String[] args) throws ParseException {
		
		super.setTitle("Podaci iz glave porezne prijave");
		
	    setSize(550, 250);
	    Fun.center(this);
	    
	    p_poduzece = args[0];
	    
	    /* INI section*/
		try {IniXml.IniXml();} catch(Exception ep){ep.printStackTrace();}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory 	= IniXml.opcije.get("databaseDirectory", "N/A"); 
		pdfDirectory 	= IniXml.opcije.get("pdfDirectory", "N/A"); 
		acrobatpath 	= IniXml.opcije.get("acrobatpath", "N/A"); 		
		dbDriver 		= IniXml.opcije.get("dbDriver", "N/A");  
		dbUrl    		= IniXml.opcije.get("dbUrl", "N/A");  
		dbUser          = IniXml.opcije.get("dbUser", "N/A");  
		dbPassword 		= IniXml.opcije.get("dbPassword", "N/A");  
		
		/* connect to DB */
		try {
		  	String databaseDriverName = dbDriver;
		  	// Any failure here is only printed; the existing comment below describes what follows
		  	// when con stays null.
		  	Class.forName(databaseDriverName).newInstance();
		    // On failure con stays null; the load below then throws and its error is shown in
		    // poruka.
		    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch (Exception sqle) {
			  sqle.printStackTrace();
			  System.out.println(sqle.getMessage()); 
		}
		
		addWindowListener(new WindowAdapter() {
	          public void windowClosing(WindowEvent e) 
	          {
	        	// A close failure is ignored, including the NullPointerException raised when no
	        	// connection was opened.
	        	try{con.close();} catch(Exception e1){}
	          }
	      }) ;
		
		// "#####0" prints integers without grouping, so 1234 appears as "1234", which the save
		// code turns back into an int.
		DecimalFormat f_num6  = new DecimalFormat("#####0");     
	    
		// Each '*' accepts any character, giving 25 positions for the office fields and 15 for the
		// classification code.
		MaskFormatter mf_porupr = new MaskFormatter("*************************");
		MaskFormatter mf_nackla = new MaskFormatter("***************");
		
	    // Alocating text fields
	    w_porured			= new JFormattedTextField(mf_porupr);
	    w_porispostava		= new JFormattedTextField(f_num6);
	    w_porupr  			= new JFormattedTextField(mf_porupr);
	    w_nackla  			= new JFormattedTextField(mf_nackla);
	        
	 
	    JLabel w_nacklaLabel 	= new JLabel( Fun.Convert("Nacionalna klasifikacija ")); 
	    JLabel l_porured 		= new JLabel( Fun.Convert("Područni ured porezne uprave ")); 
	    JLabel l_porispostava 	= new JLabel( Fun.Convert("Šifra porezne ispostave ")); 
	    JLabel w_poruprLabel   	= new JLabel( Fun.Convert("Porezna ispostava ")); 
	     
	    // assigning labels
	    l_porured.setLabelFor(w_porured);
	    l_porispostava.setLabelFor(w_porispostava);
	    w_poruprLabel.setLabelFor(w_porupr);
	    w_nacklaLabel.setLabelFor(w_nackla);
	    
	    // setting Tool Tips
	    w_porured.setToolTipText(Fun.Convert("Područni ured porezne uprave")); 
	    w_porispostava.setToolTipText(Fun.Convert("Brojčana šifra porezne ispostave")); 
	    w_porupr.setToolTipText(Fun.Convert("Nadležna ispostava porezne uprave")); 
	    w_nackla.setToolTipText(Fun.Convert("Brojčana oznaka (šifra) djelatnosti prema nacionalnoj klasifikaciji")); 
	        
        // Alt+P moves focus to w_porupr through the label's setLabelFor link.
        w_poruprLabel.setDisplayedMnemonic('P');
	    
        // load existing header data
        try {
        	// Uses the same key lookup as ins_all, so the form shows the row that a later OK will
        	// update.
        	String     sql        = "select * from tpdvgla where poduzece = ?" ;
        	PreparedStatement  stmt_read  = con.prepareStatement(sql);
        	// poduzece is bound as an int, so a non-numeric p_poduzece throws here and lands in the
        	// catch below.
        	stmt_read.setInt(1, Integer.parseInt(p_poduzece));
        	ResultSet  rs         = stmt_read.executeQuery();
        	  
        	// Only the first matching row is read; with no row, all fields keep their empty
        	// initial state and OK will insert.
        	if (rs.next()) {
	            // A NULL column (porured, when Pd11p01_99, Pd21p01_99 or Pd31p01_99 saved the row)
	            // leaves its field empty.
	            String s_porured = rs.getString("porured");
	            String s_porupr  = rs.getString("porupr");
	            String s_nackla  = rs.getString("nackla");
	            // Values are trimmed before display, because the mask fields pad stored text with
	            // trailing spaces on save.
	            if (s_porured != null) w_porured.setValue( s_porured.trim());
	            // Fun.myGetInt reads the numeric column; its result is wrapped as an Integer to
	            // match the DecimalFormat field.
	            w_porispostava.setValue( new Integer(Fun.myGetInt(rs, "porispostava")));
	            if (s_porupr != null) w_porupr.setValue( s_porupr.trim());
	            if (s_nackla != null) w_nackla.setValue( s_nackla.trim());
	   
        	} 
        	rs.close();
            stmt_read.close();
        }
	    catch (Exception sqle) 
	    {
	    	sqle.printStackTrace();
	    	System.out.println(sqle.getMessage()); 
	    	// The form is still built, and the load error is shown in poruka.
	    	werrmsg = String.valueOf(sqle.getMessage());
	    }
	    
	    // Widths are in characters and affect only the preferred size, not how much the masks
	    // accept.
	    w_porured.setColumns( 15);
	    w_porispostava.setColumns(4);
	    w_porupr.setColumns( 15);
	    w_nackla.setColumns( 10);
        
        // setting up error message
        poruka = new JLabel ( werrmsg.length() > 0 ? werrmsg : " ");
        // Red is also the colour used for the failure text on save; successful saves switch the
        // label to dark green.
        poruka.setHorizontalAlignment(JLabel.CENTER);
    	poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(                  0, 0, 0, 0));

        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        // A 20-pixel left inset applies to every cell, because the same constraints object is
        // reused for all components.
        c.insets.left = 20;         
        textControlsPane.setLayout(gridbag);
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;      //reset to default
        c.weightx = 0.0;                       //reset to default
        c.weighty = 0.0;                       //reset to default


		c.gridy = 0;
		c.gridx = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_porured, c);
		textControlsPane.add(l_porured);
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_porured, c);
		textControlsPane.add(w_porured);
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_porispostava, c);
		textControlsPane.add(l_porispostava);
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_porispostava, c);
		textControlsPane.add(w_porispostava);
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_poruprLabel, c);
		textControlsPane.add(w_poruprLabel);
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_porupr, c);
		textControlsPane.add(w_porupr);
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nacklaLabel, c);
		textControlsPane.add(w_nacklaLabel);
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nackla, c);
		textControlsPane.add(w_nackla);
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        // Row 14 puts the message below the four field rows; the empty rows in between take no
        // space.
        c.gridy = 14;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka); 
        
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
						BorderFactory.createTitledBorder(""),
						BorderFactory.createEmptyBorder(5,5,5,5)));

        //Build a panel containing the text-entry area
        JPanel  leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);
        //Button panel
        JPanel p = new JPanel();

		// Make buttons
        JButton wok = new JButton( "OK");
        JButton wcancel = new JButton( Fun.Convert("Clear"));
        JButton whelp = new JButton( Fun.Convert("Pomo}"));
        
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);
        // ok button
        wok.addActionListener( new ActionListener()
		{
	        public void actionPerformed(ActionEvent e) 
	        {
            	// Clears the previous message so the label shows only this attempt's result:
            	// insert_gla or update_gla writes success text, and the branch below writes the
            	// failure text.
            	poruka.setText(" ");                               
           		// On failure poruka shows that the data was not saved.
           		if (!ins_all()) {
           			poruka.setForeground(Color.red);
           			poruka.setText("Podaci nisu spremljeni");
           		}
	        }
        });
        
         // clear button
        wcancel.addActionListener( new ActionListener()
		{
	        public void actionPerformed(ActionEvent e) 
	        {
	       
	        }
      });
        
         // help pdf button
        whelp.addActionListener(new ActionListener()
        {
        	 public void actionPerformed(ActionEvent ae)
        	 {
        		 String[] ppp  = {helpDirectory + "/" + w_prghelp + ".pdf"};
        		 try 
        		 {
        			 Fun.run(ppp);
        		 }
        		 catch (Exception e) {e.printStackTrace(); }
        	 }
          });
      
        p.add(wok);
        p.add(wcancel);
        p.add(whelp);
        //Put everything together, using BoxLayouts.
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p) ;
      
        setContentPane(contentPane);
	}
	
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Decides between update and insert by checking whether a row for p_poduzece exists. For
	 * example, the first save for company 5 inserts and later saves update. It returns the chosen
	 * method's result, or false if the lookup itself throws. The lookup's ResultSet and statement
	 * are closed only after the write finishes.
	 */
	private boolean ins_all(){
		
        /* check if record already exists */
		
	    String     sql        = "select * from tpdvgla where poduzece = ?" ;
	    boolean    ok         = false;
		 
		try {
			PreparedStatement  stmt_read  = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
        	ResultSet  rs         = stmt_read.executeQuery();
        	  
        	if (rs.next()) 
        	{
        		ok = update_gla();
			}
			else
			{
			
				ok = insert_gla();
			}
			rs.close();
            stmt_read.close();
        }
	    catch (Exception sqle) 
	    {
	    	sqle.printStackTrace();
	    	System.out.println(sqle.getMessage()); 
	    	return false;
	    }   
		return ok;
	}
	
	/**
	 * Adds a new header row from the current field texts and returns true on success; any
	 * exception is printed and gives false, leaving poruka to the caller.
	 */
	private boolean insert_gla(){
		
        PreparedStatement stmt;    
       
        try {
            stmt = con.prepareStatement("insert into tpdvgla (poduzece, porupr, nackla, porured, porispostava) values (?,?,?,?,?)");
            stmt.setInt    (1,Integer.parseInt(p_poduzece));
            // getText of a mask field returns all positions, so "ABC" typed into w_porupr is
            // stored as "ABC" followed by 22 spaces.
            stmt.setString (2,w_porupr.getText());
            stmt.setString (3,w_nackla.getText());
            stmt.setString (4,w_porured.getText());
            // Converts the displayed number text, such as "12", with Fun.Str2Int before binding it
            // as an int.
            stmt.setInt(5,Fun.Str2Int(w_porispostava.getText()));
            stmt.executeUpdate();
            // Success is shown in dark green so it stands apart from the red failure text.
            poruka.setForeground( Color.green.darker());
            poruka.setText("Podaci dodani");
		     
            // Reached only if executeUpdate succeeds; on an exception the statement is left to the
            // connection.
            stmt.close();
        } 
        catch (Exception sqle) 
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());  
            return false;
        }        
		return true;
	}
     
	/**
	 * Overwrites the four header columns of the existing row for p_poduzece with the current field
	 * texts, using the same padding and number conversion as insert_gla. It returns true on
	 * success and false after printing any exception.
	 */
	private boolean update_gla(){
		
        PreparedStatement stmt;    
        
        
        try {
            stmt = con.prepareStatement("update tpdvgla set " +
		                                        "               porupr =  ?," + 
		                                        "               nackla =  ?," + 
		                                        "               porured =  ?," +
		                                        "               porispostava =  ? " +
		                                        "        where poduzece = ?");
	        stmt.setString (1,w_porupr.getText());
	        stmt.setString (2,w_nackla.getText());
	        stmt.setString (3,w_porured.getText());
	        stmt.setInt(4,Fun.Str2Int(w_porispostava.getText()));
	        // The key is bound last because its placeholder comes after the four SET placeholders
	        // in the statement text.
	        stmt.setInt(5, Integer.parseInt(p_poduzece));
            stmt.executeUpdate();
            poruka.setForeground( Color.green.darker());
            poruka.setText("Podaci promijenjeni");
		     
            stmt.close();
        } 
        catch (Exception sqle) 
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());  
            return false;
        }        
		return true;
	}

	/**
	 * Creates and shows the form for the company given in args[0]; any construction error is
	 * printed and nothing is shown.
	 */
	public static void main(String[] args) 
	{			  
		try 
		{
		    Pd01p01_99 frm = new Pd01p01_99(args);
		    frm.setVisible(true);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		    System.out.println("Error in main");
		}
 	}

}
