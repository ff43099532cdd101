/*
 * Edits two values, labelled Porezna ispostava and Nacionalna klasifikacija, that tpdvgla keeps
 * for one company identified by args[0]. The constructor loads settings through IniXml, opens a
 * JDBC connection, reads any existing row into two masked fields, and builds the form. OK calls
 * ins_all, which checks whether a row exists for the company and then calls update_gla or
 * insert_gla. Each of those writes the field texts and sets a green message in poruka. A false
 * result from ins_all makes the OK handler show a red not-saved message instead. The one
 * connection serves both the load and every save, and it is closed when the window closes.
 */
package hr.obradex.mpvp.pd11p01;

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
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Pd11p01_99 extends MyJFrame implements ActionListener {

	public String w_prghelp="Pd11p01_99"; public String p_poduzece="0"; public String p_godina="0";
	public String helpDirectory=""; public String databaseDirectory="";
	public String sNameOfPdf=""; public String acrobatpath="";
    public String pdfDirectory="";
	public String dbDriver=""; public String dbUrl="";
    public String dbUser=""; public String dbPassword="";

    public Connection con; // database connection

    /**
     * werrmsg holds the message of a failed load and becomes the initial text of poruka.
     */
    protected JLabel poruka; public String werrmsg="";
	public JFormattedTextField w_porupr;
	public JFormattedTextField w_nackla;
	
    /**
     * The MaskFormatter constructors can throw ParseException, and main catches it. args[0] must
     * be integer text, because it is parsed with parseInt for every query.
     */
    public Pd11p01_99(String[] args) throws ParseException { // parametri -------------------------------------------------------------------

        super.setTitle("Podaci iz glave porezne prijave");
        setSize(550,250);
        Fun.center(this);
        p_poduzece=args[0]; 

        // A load failure is only printed, and the lookups below still run.
        try {
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();            
        }
        // A missing key yields "N/A".
        helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver=IniXml.opcije.get("dbDriver", "N/A");
        dbUrl=IniXml.opcije.get("dbUrl", "N/A"); 
        dbUser=IniXml.opcije.get("dbUser", "N/A");
        dbPassword=IniXml.opcije.get("dbPassword", "N/A");


		//	database initialization
        //	database  ==================================================
        try {
            String databaseDriverName=dbDriver;

            Class.forName(databaseDriverName).newInstance ();
			// On failure con stays null. The load below then throws, its catch records the
			// message, and the form is still shown.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } 
        catch (Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        	
		
		
        // extend windowListner-------------
        addWindowListener(new WindowAdapter() {
               public void windowClosing(WindowEvent e) {
                   // The empty catch also covers con being null.
                   try { con.close(); } catch(Exception e1) {}
                   }
        });
        
        // form components =======================================================================
        


    	final MaskFormatter mf_porupr;
    	final MaskFormatter mf_nackla;

		// Each '*' in the mask accepts any character, so the field holds exactly 25 positions.
		// getText pads unfilled positions with the placeholder, which is a space by default, so
		// typing ABC yields ABC followed by 22 spaces, and that padded text is what gets saved.
		mf_porupr = new MaskFormatter("*************************");
		// This mask gives 15 positions, so saved values are padded to 15 characters the same way.
		mf_nackla = new MaskFormatter("***************");
	
		w_porupr=new JFormattedTextField(mf_porupr);
		w_nackla=new JFormattedTextField(mf_nackla);

        JLabel w_poruprLabel=new JLabel(Fun.Convert("Porezna ispostava "));
        JLabel w_nacklaLabel=new JLabel(Fun.Convert("Nacionalna klasifikacija "));
        
		w_poruprLabel.setLabelFor(w_porupr);	
		w_nacklaLabel.setLabelFor(w_nackla);	
	
		w_porupr.setToolTipText(Fun.Convert("Nadle\u017ena ispostava porezne uprave"));
		w_nackla.setToolTipText(Fun.Convert("Broj\u0103ana oynaka (\u0161ifra) djelatnosti prema nacionalnoj klasifikaciji"));
		// With setLabelFor above, Alt+P moves focus to the Porezna ispostava field.
		w_poruprLabel.setDisplayedMnemonic(KeyEvent.VK_P);

		// load data --------------------------------
        try {
        	String sql="";
    		sql="select * from tpdvgla where poduzece = ?";
	        PreparedStatement stmt_read = con.prepareStatement(sql);
	        // A non-numeric company value throws NumberFormatException here, and the catch below
	        // records it.
	        stmt_read.setInt(1,Integer.parseInt(p_poduzece));
			ResultSet rs = stmt_read.executeQuery();
			// Only the first matching row is read. With no row, both fields stay empty, and the
			// first OK will insert.
			if (rs.next()) {
				// trim throws on a null column, and the catch below then leaves the remaining
				// fields empty.
				w_porupr.setValue(rs.getString("porupr").trim()); 
				w_nackla.setValue(rs.getString("nackla").trim()); 
		    }
            rs.close();
            stmt_read.close();
        } 
        catch (Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            // The form is still built, and the load error is shown in poruka.
            werrmsg=String.valueOf(sqle.getMessage());
        }		
		
		// Column counts only set the preferred width. The masks still fix the number of characters
		// accepted.
		w_porupr.setColumns(15); w_nackla.setColumns(10);
        
        // poruka ---------------------------------------------------
        poruka=new JLabel(werrmsg.length()>0 ? werrmsg : " ");      
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0)); 

        
		// text controls pane ==============================================================================
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		
		
		textControlsPane.setLayout(gridbag);
		// Every cell gets a 20-pixel left inset, because c is reused for all of them.
		c.insets.left=20;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;

		c.weightx = .0;
		c.weighty = .0;		
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_poruprLabel,c);
		textControlsPane.add(w_poruprLabel);
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_porupr,c);
		textControlsPane.add(w_porupr);


		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nacklaLabel,c);
		textControlsPane.add(w_nacklaLabel);
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nackla,c);
		textControlsPane.add(w_nackla);

        // poruka spans the full width. Empty rows take no height, so it sits just below the second
        // field.
        c.gridwidth = GridBagConstraints.REMAINDER; 
		c.anchor = GridBagConstraints.CENTER; 
		c.gridx = 0;
		c.gridy = 14;
        gridbag.setConstraints(poruka,c);        
        textControlsPane.add(poruka);

        textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
                                                                      BorderFactory.createEmptyBorder(5,5,5,5))); // top-top preko a lijevo-desno
  

        // left pane =======================================================================================================
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

        
		// buttons and contentpane ======================================
		JPanel p=new JPanel();
        JButton wok=new JButton("OK");
		JButton wcancel=new JButton(Fun.Convert("Clear"));
		JButton whelp=new JButton(Fun.Convert("Pomo}"));
		// Alt+O, Alt+C and Alt+H trigger OK, Clear and help.
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		// ok button =======================================================================
        wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                // The message is cleared first, so a successful save leaves only the green text
                // set by insert_gla or update_gla.
                poruka.setText(" ");
                // On failure poruka shows that the data was not saved.
                if (!ins_all()) {
                    poruka.setForeground(Color.red);
                    poruka.setText("Podaci nisu spremljeni");
                }
                
            }
        });
		// discard button =======================================================================
    	wcancel.addActionListener(new ActionListener() {
    	public void actionPerformed(ActionEvent e) {
    	
    		}
    	});
		// discard button end ==================================================================
		
		// whelp button begin - open help file ===================================================
    	whelp.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent evt) {
		    	// For example, with helpDirectory "/h" this becomes "/h/Pd11p01_99.pdf".
		    	String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf" };
		          try {
		            Fun.run(ppp);
		        	  } catch  (Exception e) { e.printStackTrace(); }               
		        	
			    }
		    });
		// whelp button end ====================================================================

		p.add(wok); p.add(wcancel); p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		JPanel contentPane = new JPanel();
		
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box); 
		contentPane.add(leftPane);
		contentPane.add(p);
		
		setContentPane(contentPane);
		// buttons and contentpane end ========================================
        
    }

  public void actionPerformed(ActionEvent e) {
    }

    // updates the header row if it exists, otherwise inserts it
    private boolean ins_all() {

        // Any exception during the existence check, such as a null connection or bad company text,
        // makes ins_all return false without writing.
        try {
        	String sql="";
        	
    		sql="select * from tpdvgla where poduzece = ?";
	        PreparedStatement stmt_read = con.prepareStatement(sql);
	        stmt_read.setInt(1,Integer.parseInt(p_poduzece));
			ResultSet rs = stmt_read.executeQuery();
			boolean ok;
			// The choice depends only on whether at least one row exists for the company.
			if (rs.next()) {
				// ins_all returns the result of update_gla or insert_gla.
				ok=update_gla();
			} else {
				ok=insert_gla();
			}

			rs.close();
			stmt_read.close();
			return(ok);
        } 
        catch (Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
    		return(false);
        }	
    }
    
//    ----------------------------------------------------------------------------------------
    private boolean insert_gla() {

        try {    
   		 // Without a column list, the three values bind in the table's column order: company, then
   		 // the two field texts. A table with a different column count makes the insert throw, and
   		 // the method returns false.
   		 PreparedStatement stmt = con.prepareStatement("insert into tpdvgla values (?,?,?)");
        
        stmt.setInt(1,Integer.parseInt(p_poduzece)); 
        // Both texts include the mask padding, so the stored strings are always 25 and 15
        // characters long.
        stmt.setString(2,w_porupr.getText());
        stmt.setString(3,w_nackla.getText());
        stmt.executeUpdate();
        poruka.setForeground(Color.green.darker());
        poruka.setText("Podaci dodani");

        stmt.close();

		return(true);

        
        } catch (Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
    		return(false);

        }	
    }
    
//    ----------------------------------------------------------------------------------------
    private boolean update_gla() {

        try {    
        // Every row for the company is updated, because the WHERE clause matches on poduzece
        // alone.
        PreparedStatement stmt = con.prepareStatement("update tpdvgla set " + 
												      "              porupr =  ?," +
												      "                nackla =  ? " +
												      "        where poduzece = ?");
			stmt.setString(1,w_porupr.getText());	
			stmt.setString(2,w_nackla.getText());	
			stmt.setInt(3,Integer.parseInt(p_poduzece));
        	// The affected-row count is not checked, so the method reports success even when no
        	// row matched.
        	stmt.executeUpdate(); 
            
        poruka.setForeground(Color.green.darker());
        poruka.setText("Podaci promijenjeni");
        
        stmt.close();
        
		return(true);
        
        } catch (Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
    		return(false);
        }	
    }
    
//    ----------------------------------------------------------------------------------------
    
// start of main program start of main program start of main program start of main program start of main program start of main program
    
    public static void main(String args[]) {
        try {
            // Constructor failures, including a mask ParseException, are printed along with "Error
            // in main", and no frame is shown.
            Pd11p01_99 frm=new Pd11p01_99(args);
            frm.setVisible(true);
        } catch  (Exception e) { e.printStackTrace();
                                 System.out.println("Error in main"); }
        
    }


    
    
}
