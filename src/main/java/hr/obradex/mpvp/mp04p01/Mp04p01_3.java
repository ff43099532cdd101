/*
 * Shows one row of the tporez table, chosen by the company number in args[0] and the tax code in
 * args[7], in read-only fields, and deletes it when the user presses Brisati. The constructor
 * loads settings through IniXml, opens a JDBC connection held in con, reads the row and builds the
 * form. del_prg later reuses that connection and the code shown in w_sifpor. After a successful
 * delete the parent's pomrefresh is called and the button is disabled, and closing the window
 * closes the connection.
 */
package hr.obradex.mpvp.mp04p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The connection opened in the constructor stays open for the life of the frame, so del_prg can
 * use it without reconnecting.
 */
public class Mp04p01_3 extends MyJFrame implements ActionListener 
{
			
	/**
	 * Integer format with grouping turned off, so code 1234 is shown as "1234" with no separator
	 * and w_sifpor's text can still be read by Integer.parseInt in del_prg.
	 */
	private NumberFormat cijeli_brojevi;
	public String w_prghelp="Mp04p01_3";
	public String helpDirectory="";
	public String databaseDirectory="";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;
	public String p_poduzece="";  
	protected JLabel poruka; 
	public String werrmsg="";
	public JFormattedTextField	w_sifpor;	
	public JFormattedTextField	w_tarifa; 
	public JFormattedTextField	w_nazpor ;
	/**
	 * Self reference, used by the constructor to attach the window listener.
	 */
	Mp04p01_3 f1;
	/**
	 * Window to notify after a delete; when it is null, no refresh is requested.
	 */
	Mp04p01 parent = null; 
	
	/**
	 * args[0] must be the company number and args[7] the tax code, both readable as integers; no
	 * other entry of args is read here.
	 */
	public Mp04p01_3(String[ ] args, Mp04p01 prnt) 
	{
		super.setTitle("Brisanje poreza");
		parent = prnt;
		f1 = this; 
		this.setSize(550,240);
		try
		{
			// Loads the settings into IniXml.opcije; a failure is only printed, and each lookup
			// below supplies "N/A" as the default for an absent key.
			IniXml.IniXml();
		}
		catch(Exception ep)
		{
			ep.printStackTrace();
		}

		helpDirectory  = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A"); 
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl  = IniXml.opcije.get("dbUrl", "N/A");
		dbUser  = IniXml.opcije.get("dbUser", "N/A");
		dbPassword  = IniXml.opcije.get("dbPassword", "N/A");

		try 
		 {
			 	
             String databaseDriverName = dbDriver;
			 // Loads and instantiates the configured driver class before asking DriverManager for
			 // a connection; if either step fails, con stays null and the error is only printed.
			 Class.forName( databaseDriverName ).newInstance();
			 con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		 } 
		 catch ( Exception sqle) 
		 {
			 sqle.printStackTrace();
             System.out.println( sqle.getMessage());
		 }
		 // Closes the shared connection when the frame closes; any exception, including one from a
		 // null con, is swallowed so that closing always completes.
		 f1.addWindowListener(new java.awt.event.WindowAdapter() {
				@Override
				public void windowClosing(java.awt.event.WindowEvent e) 
				{
					try	{con.close();}
					catch (Exception e1) { }
				}
			});  
		 
		 
		 // Company number is kept as text and parsed to int for each query.
		 p_poduzece = args[0].trim(); 
		 
		 cijeli_brojevi = NumberFormat.getIntegerInstance();
		 cijeli_brojevi.setGroupingUsed(false);
		 w_sifpor =  new JFormattedTextField(cijeli_brojevi);
		 w_tarifa =  new JFormattedTextField();
		 w_nazpor =  new JFormattedTextField();
			
		 JLabel w_sifporLabel = new JLabel(Fun.Convert("[ifra poreza : "));
	     JLabel w_tarifaLabel = new JLabel(Fun.Convert("Tarifa : ")); 
	     JLabel w_nazporLabel = new JLabel(Fun.Convert("Naziv poreza : ")); 
			
	     w_sifporLabel.setLabelFor(w_sifpor);
	     w_tarifaLabel.setLabelFor(w_tarifa); 
	     w_nazporLabel.setLabelFor(w_nazpor); 
			
	     w_sifpor.setToolTipText(Fun.Convert("[ifra poreza"));
	     w_tarifa.setToolTipText(Fun.Convert("Tarifa")); 
	     w_nazpor.setToolTipText(Fun.Convert("Naziv poreza"));
	      
			
		 
		 // args[7] must parse as an integer; the same value is parsed again below as the query
		 // key.
		 w_sifpor.setValue(new Integer(Integer.parseInt(args[7] )));
		 poruka = new JLabel(" "); 
		  	  
		
		 try
		 {
			 int wpom;
			 String sql;
			 wpom = Integer.parseInt(args[7]);
			 // Looks up the row by company and tax code, with the two placeholders bound in that
			 // order.
			 sql = "select * from tporez "+
			       "where         poduzece= ? "+
			       " and   sifpor  = ?" ;
			 PreparedStatement stmt_read = con.prepareStatement(sql);
			 stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			 stmt_read.setInt(2, wpom);
			 ResultSet rs = stmt_read.executeQuery();
			 // Only the first matching row is used; tarifa and nazpor are trimmed, so padded
			 // column values show without trailing spaces.
			 if (rs.next())
			 {
			    w_tarifa.setValue(rs.getString("tarifa").trim());
			    w_nazpor.setValue(rs.getString("nazpor").trim());
			  }
			   else
			  {
				 // When no row matches, the fields stay empty and the message shows the code from
				 // w_sifpor; the form is still built and the delete can still be pressed.
				 poruka.setForeground(Color.red);
			     poruka.setText(Fun.Convert("Podaci misteriozno nestali porez "+w_sifpor.getText().trim()+" ne postoji !"));}
			 rs.close();
			 stmt_read.close();		     
		 }
		 catch( Exception sqle) 
		 {
			 sqle.printStackTrace();
	         System.out.println( sqle.getMessage());
	         // Any SQL or parse failure here, including a null con from a failed connect, ends the
	         // constructor before the layout and buttons are built.
	         return;
		 }
		 
		 w_sifpor.setColumns(3);
		 w_tarifa.setColumns(15);
		 w_nazpor.setColumns(35);
		 		 
		 // All three fields are read-only, so the frame only shows which record will be deleted.
		 w_sifpor.setEditable(false);
		 w_tarifa.setEditable(false);
		 w_nazpor.setEditable(false);
		 
	    
	        poruka.setHorizontalAlignment(JLabel.CENTER);
	        poruka.setForeground(Color.red);
	        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
			
		    /* deklaracija textControlsPane  */        
	        
	        JPanel textControlsPane = new JPanel();
	        GridBagLayout gridbag = new GridBagLayout();
	        GridBagConstraints c = new GridBagConstraints();
	        textControlsPane.setLayout(gridbag);
	      
		    /* odreduju  se osobine layout  */        
	        
	        
		     c.anchor = GridBagConstraints.EAST;
	      
		     c.fill = GridBagConstraints.NONE;   
		     c.weightx = 0.0;
		     c.weighty = 0.0;
		     c.gridx = 0;
		     c.gridy = 0;
		     c.gridwidth = 1;
		     c.gridheight = 1;
		     gridbag.setConstraints(w_sifporLabel, c);
		     textControlsPane.add(w_sifporLabel);
		     
		     c.gridx = 0;
		     c.gridy = 1;
		     c.gridwidth = 1;
		     c.gridheight = 1;
		     gridbag.setConstraints(w_tarifaLabel, c);
		     textControlsPane.add(w_tarifaLabel);
		     
		     c.gridx = 0;
		     c.gridy = 2;
		     c.gridwidth = 1;
		     c.gridheight = 1;
		     gridbag.setConstraints(w_nazporLabel, c);
		     textControlsPane.add(w_nazporLabel); 
		     
		     
		     c.anchor = GridBagConstraints.WEST;
		     
		     c.gridx = 1;
		     c.gridy = 0;
		     c.gridwidth = 1;
		     c.gridheight = 1;
		     gridbag.setConstraints(w_sifpor, c);
		     textControlsPane.add(w_sifpor);
		     
		     c.gridx = 1;
		     c.gridy = 1;
		     c.gridwidth = 1;
		     c.gridheight = 1;
		     gridbag.setConstraints(w_tarifa, c);
		     textControlsPane.add(w_tarifa);
		     
		     c.gridx = 1;
		     c.gridy = 2;
		     c.gridwidth = 1;
		     c.gridheight = 1;
		     gridbag.setConstraints(w_nazpor, c);
		     textControlsPane.add(w_nazpor);
			
		    /** dodavanje poruka u textControlsPane  */
	     
		     c.gridwidth = GridBagConstraints.REMAINDER;
		     c.anchor = GridBagConstraints.CENTER;
		     c.gridx = 0;
		     // Row 14 with REMAINDER width puts the message below the three field rows and across
		     // both columns; GridBagLayout gives the empty rows in between no height.
		     c.gridy = 14;
		     gridbag.setConstraints(poruka, c);
		     textControlsPane.add(poruka); 
		     
		     textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
		                                                              BorderFactory.createEmptyBorder(5,5,5,5)));
		     
		     JPanel leftPane = new JPanel();
		     
		     BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);  // aranzman iznad ispod   kao enter 
		     leftPane.setLayout(leftBox); 
	        
		     
		     leftPane.add(textControlsPane); 
		     
		 
		     JPanel p = new JPanel();
		     // Alt+B presses the delete button and Alt+H the help button.
		     JButton wok = new JButton("Brisati");  
		     JButton wcancel = new JButton(Fun.Convert("Clear"));
		     JButton whelp = new JButton(Fun.Convert("Pomo}"))
		     ;
		     wok.setMnemonic(KeyEvent.VK_B); 
		     wcancel.setMnemonic(KeyEvent.VK_C);
		     whelp.setMnemonic(KeyEvent.VK_H);
		     
		     wok.addActionListener(new ActionListener()
		     {
		    	 
		    	  public void actionPerformed(ActionEvent e)
		    	  {
		    		   
		    		    poruka.setText(" "); 
		    		    // The message is cleared first so that an earlier result does not linger;
		    		    // on failure the button stays enabled so the delete can be tried again.
		    		    if (!del_prg())
		    		    {
		    		    	poruka.setForeground(Color.red);
		    		    	poruka.setText(Fun.Convert("Brisanje nije uspjelo !"));
		    		    	return;
		    		    }
		    		    // A refresh is requested only after a successful delete.
		    		    if( parent != null)
		    		    	parent.pomrefresh(); 
		    		    poruka.setForeground(Color.green.darker());
		    		    poruka.setText(Fun.Convert("Podaci brisani !"));
		    		    // Disabling the button stops a second delete of the same code from this
		    		    // frame.
		    		    wok.setEnabled(false);
		    		    
		    		    
		    	   		    	  
		    	  }
		     });
		     
		     wcancel.addActionListener(new ActionListener()
		     {
		    	 
		    	  public void actionPerformed(ActionEvent e)
		    	  {
		    		   	    		  
		    	  }
		     });
		     
		     whelp.addActionListener(new ActionListener()
		     {
		    	 
		    	  public void actionPerformed(ActionEvent event)
		    	  {
		    		   	    		  
		    		  // The help path is helpDirectory plus "/Mp04p01_3.pdf", built from
		    		  // w_prghelp; it is passed to Fun.run and any error is only printed.
		    		  String[ ] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
					 try
					  {	
						  Fun.run(ppp);
	        		  }
					  catch(Exception e)
	        		  {
						  e.printStackTrace();
	        		  }
		    	  }
		     });
		     
		     
		     // Only the delete and help buttons are placed in this panel, which is then laid out
		     // as a horizontal row.
		     p.add(wok); 
		     p.add(whelp); 
	     
		     

		     BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		     p.setLayout(leftBox1); 
		     
		     
		     JPanel contentPane = new JPanel();
		     BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		     contentPane.setLayout(box);
		     contentPane.add(leftPane);
		     contentPane.add(p); 

		     setContentPane(contentPane);
		        
		     Fun.center(this);  		     
		        
	}
	
	public void actionPerformed(ActionEvent e)
    {
    	
    	 
    }
	
	/**
	 * Deletes by the code currently in w_sifpor and the company number. Returns false on any
	 * exception, such as non-numeric field text or a failed statement, and true otherwise,
	 * including when no row matched, since the update count is not checked.
	 */
	private boolean del_prg() 
	{
		try 
	      {
		       PreparedStatement stmt = con.prepareStatement("delete from  tporez "+
			                                                 "where sifpor    = ? "+
			                                                 " and poduzece  = ?");
		       stmt.setInt(1, Integer.parseInt(w_sifpor.getText().trim()));
		       stmt.setInt(2, Integer.parseInt(p_poduzece));
			   	 
			      stmt.executeUpdate(); 
			     			   
			   stmt.close(); 
		  }
		  catch( Exception sqle) 
		  {
			 sqle.printStackTrace();
	         System.out.println( sqle.getMessage());
	         return false; 
	      }
		  
		   
		
		return true;
	} 
  
	 /**
	  * Takes a parent frame as its second parameter, so it is not a JVM entry point; it builds the
	  * frame and makes it visible.
	  */
	 public static void main(String[ ] args, Mp04p01 prnt ) 
	 {	
		 Mp04p01_3 tf = new Mp04p01_3(args,prnt);
		 tf.setVisible(true);
		 
	 }

	      
}
