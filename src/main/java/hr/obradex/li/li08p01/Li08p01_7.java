/*
 * Shows a small Swing form that copies one scheme in table tshema_gk into a new scheme code for
 * the same company and year. The caller passes args[0] to args[6] into w_poduzece through
 * w_operater, plus the target code and its name in args[7] and args[8]; the user supplies the
 * source code in w_sifras1. On OK, ctrl_plac checks the input and the database, then upd_tshema
 * copies the rows with one INSERT ... SELECT and the parent window is refreshed. One JDBC
 * connection, opened in the constructor from the IniXml settings, serves both methods and is
 * closed when the window closes.
 */
package hr.obradex.li.li08p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TshemaGk_Combo;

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
import java.sql.Statement;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Li08p01_7 extends MyJFrame implements java.awt.event.ActionListener 
{
	/**
	 * Integer format with grouping turned off, shared by the two code fields so their text can go
	 * straight to Integer.parseInt.
	 */
	private NumberFormat cijeli_brojevi;
	
	public String        w_prghelp = "Li08p01_7";
	public String        helpDirectory     = "";
	public String        databaseDirectory = "";
	public String        sNameOfPdf = "";
	public String        acrobatpath = "";
	public String        pdfDirectory = "";
	public String        dbDriver="";
	public String        dbUrl="";
	public String        dbUser="";
	public String        dbPassword="";
	public Connection    con;

	public String        w_poduzece = "0";
	public String        w_nivo     = "0";
	public String        w_skladiste= "0";
	public String        w_trgovina = "0";
	public String        w_godina   = "0";
	public String        w_status   = "0";
	public String        w_operater = "";
	
	protected JLabel         poruka;
	public    String         werrmsg = "";
	public    JFormattedTextField    w_sifplac;
	public    JFormattedTextField    w_sifras1;
	public    JFormattedTextField    w_nazplac;

	int    s_godina = 0;
	public TshemaGk_Combo Cshema;

    Li08p01_7        f1;
    Li08p01_1        parent;
    JButton      wok     = null;
		
    public Li08p01_7(String[] args, Li08p01_1 prnt)
	{
		super.setTitle(Fun.Convert("Kopiranje iz sheme pro\u0161le godine"));
		this.f1 = this;
		this.parent = prnt;
		f1.setSize(650,240);
		Fun.center(f1);
		
		//primljeni parametri 
		w_poduzece = args[0];
		w_nivo     = args[1];
		w_skladiste= args[2];
		w_trgovina = args[3];
		w_godina   = args[4];
		w_status   = args[5];
		w_operater = args[6];
		s_godina   = Integer.parseInt(w_godina) - 1;

		try
		{
			// Loads the settings; if loading throws, the trace is printed and construction goes
			// on, and any option not found reads as "N/A".
			IniXml.IniXml();
		}
		catch (Exception ep)
		{
			ep.printStackTrace();
		}

		helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver          = IniXml.opcije.get("dbDriver","N/A");
		dbUrl             = IniXml.opcije.get("dbUrl","N/A");
		dbUser            = IniXml.opcije.get("dbUser","N/A");
		dbPassword        = IniXml.opcije.get("dbPassword","N/A");
		
		try 
		{
			//spajanje na bazu
			String  databaseDriverName = dbDriver;
            // The driver class named in the settings is loaded by reflection before connecting; if
            // either step throws, the error is printed and con stays unset.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} 
		catch (Exception sqle) 
		{ 
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		//obrada zatvaranja dijaloga
		f1.addWindowListener(new WindowAdapter()
		{
			// Closes the shared connection when the window closes, ignoring any error so closing
			// never fails.
			public void windowClosing(WindowEvent e)
			{ try {  con.close(); } catch(Exception e1) {} }
		});
		
        //cijeli brojevi        
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		//bez zareza !!
		cijeli_brojevi.setGroupingUsed(false);
       
		//kontrolni prozori
        w_sifplac    = new JFormattedTextField(cijeli_brojevi);
        w_sifras1    = new JFormattedTextField(cijeli_brojevi);
        w_nazplac    = new JFormattedTextField();
        
		// Gives each field a typed starting value so a formatted field has a value before the
		// caller's values are set below.
		w_sifplac.setValue(new Integer(0));
		w_sifras1.setValue(new Integer(0));
		w_nazplac.setValue(new String(""));
        
		// The combo receives the source field w_sifras1 with the company and year and is placed
		// under that field in row 3.
		TshemaGk_Combo Cshema = new TshemaGk_Combo(w_sifras1,25,w_poduzece,w_godina);

		//labele
		JLabel l_sifplac = new JLabel(Fun.Convert("[ifra sheme : "));
		JLabel l_sifras1 = new JLabel(Fun.Convert("Kopirati iz : "));
		JLabel l_nazplac = new JLabel(Fun.Convert("Naziv  : "));

		l_sifplac.setLabelFor(w_sifplac);
		l_nazplac.setLabelFor(w_nazplac);
		   
		//tooltipovi na prozorima
		w_sifplac.setToolTipText(Fun.Convert("[ifra sheme knji\u017eenja"));
		w_sifras1.setToolTipText(Fun.Convert("[ifra sheme iz koje \u0107u pokupiti podatke"));
		w_nazplac.setToolTipText(Fun.Convert("Naziv sheme knji\u017eenja"));

	    // args[7] must be integer text; it becomes the target code that the duplicate check and
	    // the insert use.
	    w_sifplac.setValue(new Integer(Integer.parseInt(args[7])));
	    w_nazplac.setValue(new String(args[8]));
        
		// The target code comes only from the caller, so the user cannot change which scheme is
		// created.
		w_sifplac.setEditable(false);	        

        w_sifplac.setColumns(5);
        w_sifras1.setColumns(5);
        w_nazplac.setColumns(40);
       
        // Because the target field is read-only, focus arriving on it is passed on to the source
        // field.
        w_sifplac.addFocusListener(new FocusAdapter()
		{
            public void focusGained(FocusEvent e)
            {
            w_sifras1.requestFocus();
            }
          }
        );

		//poruka za javljanje obavijesti o pogreskama
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		
		//postavljanje sve u PANEL
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);
		// Labels go in column 0 anchored right and fields in column 1 anchored left, one row each,
		// with a 5-pixel top gap.
		c.anchor = GridBagConstraints.EAST;
		c.insets.top = 5;
		c.fill     = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifplac, c);
		textControlsPane.add(l_sifplac);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nazplac, c);
		textControlsPane.add(l_nazplac);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifras1, c);
		textControlsPane.add(l_sifras1);

		//kontrolni prozori
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifplac, c);
		textControlsPane.add(w_sifplac);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazplac, c);
		textControlsPane.add(w_nazplac);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifras1, c);
		textControlsPane.add(w_sifras1);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth  = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Cshema, c);
		textControlsPane.add(Cshema);

		// GridBagLayout gives empty rows no height, so row 14 only puts the message line below the
		// combo, spanning the full width.
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
			    
		//postavljanje borera
        textControlsPane.setBorder(
        BorderFactory.createCompoundBorder(
        BorderFactory.createTitledBorder(""),
        BorderFactory.createEmptyBorder(5,5,5,5)));
		
		//postavljanje u glavni prozor
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		   
		JPanel p = new JPanel(); 
		
		wok      = new JButton("OK");	      	      
		JButton wcancel = new JButton(Fun.Convert("Clear"));	      	      
		JButton whelp  = new JButton(Fun.Convert("Pomo}"));	      	      
	      
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);
	      
		wok.addActionListener(new java.awt.event.ActionListener() 
		{ public void actionPerformed( java.awt.event.ActionEvent e)
		  {
			// Clears the old message, then validates; a failed check leaves its own message and
			// nothing is written.
			poruka.setText(" ");
			if (ctrl_plac())
			{   	
		       if (!upd_tshema())
		       {
		         poruka.setForeground(Color.red);
		         poruka.setText(Fun.Convert("Gre\u0161ka kod dodavanja sheme !! "));
		         return;
		       }
		       // The parent is refreshed only after a successful insert, so its list shows the new
		       // scheme.
		       parent.refresh();
		       poruka.setForeground(Color.green.darker());
		       poruka.setText(Fun.Convert("Shema dodana !! "));
		       // OK stays disabled after a success; a second click would fail anyway, because the
		       // target code now exists and the duplicate check rejects it.
		       wok.setEnabled(false);
		    }
		  }
		  
	    });

		//za poništavanje zapisa
		wcancel.addActionListener(new java.awt.event.ActionListener() 
		{ public void actionPerformed( java.awt.event.ActionEvent e)
		 {
			// Clear resets only the name; both codes keep their values.
			clear_data();
		 }
		});

		//poziv dokumentacije
		whelp.addActionListener(new java.awt.event.ActionListener() 
		{ public void actionPerformed( java.awt.event.ActionEvent event)
		  { String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"}; 
	   	    try {Fun.run(ppp); } catch (Exception exc ) { exc.printStackTrace();}
		  }
		});

		p.add(wok);
		p.add(wcancel);
		p.add(whelp);
	   
		BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);	      
	
		setContentPane(contentPane);
	      
	    Fun.center(this);
	}
	
	
	private String parse_integer(String s_godina2) {
		return null;
	}


	public void actionPerformed( java.awt.event.ActionEvent evt) 
	{
	}
	
	//ponisti containere
	private boolean clear_data()
	{
		w_nazplac.setValue(new String(""));
		return true;
	}

	/**
	 * Checks in this order and stops at the first failure, setting poruka and focusing the field
	 * at fault: the name is not blank, the source code is not blank and is at least 1, the target
	 * code does not yet exist, and the source code does exist.
	 */
	private boolean ctrl_plac()
	{
		if (w_nazplac.getText().trim().length() == 0)
		{ 
			w_nazplac.requestFocus();
			poruka.setText(Fun.Convert("Unon naziva sheme je obavezan !!"));
			return false;
		}
		if (w_sifras1.getText().trim().length() == 0)
		{ 
			w_sifras1.requestFocus();
			poruka.setText(Fun.Convert("Unon sheme iz koje kopiramo je obavezan !!"));
			return false;
		}
		else if (Integer.parseInt(w_sifras1.getText().trim())   < 1)  
		{ 
			w_sifras1.requestFocus();
		    poruka.setText(Fun.Convert("\u0160ifra sheme mora biti ve\u0107a od 0 !!")); 
		    return false;		        
		}	  
		
		//provjeri da li već postoji ta schema	  
		try 
		{
			  String        sql = "";
			  PreparedStatement stmt_read;
			  ResultSet     rs;
	          // The duplicate check looks up the target code w_sifplac in the current year
	          // w_godina. Only the first row of a scheme (redbr = 1) with ozkni = 1 is
	          // read, so one row stands for the whole scheme.
	          sql = " select nazivs "+
			        " from tshema_gk "+
			        "  where         poduzece =  ? "+
	                "  AND   godina   =  ? "+ 
			        "  and   ozkni = 1  "+
			        "  AND   sifras   =  ? "+
			        "  AND   redbr    =  1 ";	
	   
	          stmt_read= con.prepareStatement(sql);
	          stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
	          stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
	          stmt_read.setInt(3, Integer.parseInt(w_sifplac.getText().trim()));
	          
	          rs= stmt_read.executeQuery();  
	          
	          // A match means the target code is already used; its stored name is shown in the
	          // name field before rejecting.
	          if (rs.next())
	           {
			    w_nazplac.requestFocus();
  	            w_nazplac.setValue(rs.getString("nazivs"));
			    poruka.setForeground(Color.red);				
			    poruka.setText(Fun.Convert("Shema ve\u0107 postoji nije mogu\u0107e dodavanje !! "));
			    rs.close();
		        stmt_read.close();
			    return false;	   	
		   	   }					   	  
	          else 
	           {
			    rs.close();
		        stmt_read.close();
			   }
		} 
		catch (Exception sqle) 
		{ 
			sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		}

		//provjeri da li pocetak kopiranja stvarno postoji
        try 
		{
			  String        sql = "";
			  PreparedStatement stmt_read;
			  ResultSet     rs;
	          // Same lookup as above but for the source code in the current year w_godina; a row
	          // must exist or there is nothing to copy.
	          sql = " select nazivs "+
			        " from tshema_gk "+
			        "  where         poduzece =  ? "+
	                "  AND   godina   =  ? "+ 
			        "  and   ozkni = 1 "+
			        "  AND   sifras   =  ? "+
			        "  AND   redbr    =  1 ";	
        
	          stmt_read= con.prepareStatement(sql);
	          stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
	          stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
	          stmt_read.setInt(3, Integer.parseInt(w_sifras1.getText().trim()));
	          
	          rs= stmt_read.executeQuery();  
	          
	          if (!rs.next())
	           {
			    w_sifras1.requestFocus();
			    poruka.setForeground(Color.red);				
			    poruka.setText(Fun.Convert("Shema ne postoji - nemam \u0161ta dodati !! "));
			    rs.close();
		        	stmt_read.close();
			    return false;	   	
		   	   }					   	  
	          else 
	           {
			    rs.close();
		        stmt_read.close();
			   }
		} 
		catch (Exception sqle) 
		{ 
			sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		}

		// Reached when every check passes, or when a query threw and its check was skipped.
		return true;		    
	}	

	/**
	 * Returns false when the insert throws and true otherwise; on false the OK handler shows an
	 * error and adds nothing.
	 */
	private boolean upd_tshema()
	{
		// zapisivanje PODATAKA U TABLICU
		try {
			// Copies every row of the source scheme with ozkni = 1, not just its redbr 1 row; the
			// two placeholders replace the third and fourth selected columns, and the select list
			// must follow the table's column order, because the INSERT names no columns. For
			// example, a source scheme with 5 rows yields 5 new rows with the same redbr, konto,
			// dali_rj, oznaka, formula and ozkni values.
			PreparedStatement stmt = con.prepareStatement(
		                       "Insert into  tshema_gk "+
                               // - redosljed polja je kao u tabeli !!!!
                               "   select poduzece , godina "+   
							   "   , ? "+
				               " , ? ,"+
				               " redbr    ,"+ 
				               " konto    ,"+
               	               " dali_rj  ,"+
               	               " oznaka   ,"+
               	               " formula  , "+
               	               " ozkni "+
				               " from tshema_gk where   "+
	                           "        poduzece =  ? "+ 
							   "  AND   godina   =  ? "+
	                           "  and   ozkni = 1 "+
				               "  AND   sifras   =  ? ");
			// Parameters follow the placeholder order: target code, name, then company, year and
			// source code for the WHERE clause.
			stmt.setInt(1, Integer.parseInt(w_sifplac.getText().trim()));
			stmt.setString(2, w_nazplac.getText().trim());
			stmt.setInt(3, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(4, Integer.parseInt(w_godina.trim()));
			stmt.setInt(5, Integer.parseInt(w_sifras1.getText().trim()));
				   
   			stmt.executeUpdate();		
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
     * Not a JVM entry point because of its second parameter; callers pass the nine-element args
     * array and the parent to refresh, and the frame is shown at once.
     */
    public static void main(String[] args,Li08p01_1 prnt) 
    {
		Li08p01_7 tf = new Li08p01_7(args,prnt);
        tf.setVisible(true);
    }
	    
	
}
