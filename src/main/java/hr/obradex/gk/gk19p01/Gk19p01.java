/*
 * Shows a window that lists code and name rows for one company from table tplan_nab, with buttons
 * that start separate add, edit, delete and print programs after an authorization check. The
 * constructor takes seven positional arguments and loads settings through IniXml. It opens one
 * JDBC connection in con and fills the table from getFileStats. The refresh button and pomrefresh
 * both reload rows through getFileStats into _model and then reapply the column layout, and
 * closing the window closes con.
 */
package hr.obradex.gk.gk19p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Gk19p01 extends MyJFrame 
{
   public String		w_prghelp		= "Gk19p01"; // Ime programa za help
   public String		helpDirectory	= "";  
   public String		databaseDirectory = "";
   public String		sNameOfPdf		= "";
   public String		acrobatpath		= "";
   public String		pdfDirectory	= "";
   public String		dbDriver		= "";
   public String		dbUrl		    = "";
   public String		dbUser			= "";
   public String		dbPassword		= "";
   /**
    * Single connection shared by every query in the frame; it stays null if the driver or
    * connection setup in the constructor fails.
    */
   public Connection	con ;
   
   /**
    * Row count read by the last getFileStats call, used as the upper limit of rows copied into the
    * table.
    */
   int wbrojac = 0;
   protected JLabel	poruka;
   public String	sql_where		= "";
   /**
    * Context values default to "0" but are overwritten in the constructor from args, then copied
    * into par[0]..par[5] for every button action.
    */
   public String    w_poduzece      = "0";
   public String    w_nivo          = "0";
   public String    w_skladiste     = "0";
   public String    w_trgovina      = "0";
   public String    w_godina        = "0";
   public String    w_status        = "0";
   public String    w_operater      = "";
      
   Gk19p01 f1;	
   JTable jt;
   /**
    * Column headers, kept so each reload can pass the same two headers to setDataVector.
    */
   Vector vnames;
   /**
    * Starts empty; the table only switches to this model on its first reload, when it replaces the
    * model built in the constructor.
    */
   DefaultTableModel _model = new DefaultTableModel();   
   
   /**
    * Positional arguments: 0 company, 1 level, 2 warehouse, 3 shop, 4 year, 5 status, 6 operator,
    * so args needs at least seven elements or the reads below throw
    * ArrayIndexOutOfBoundsException.
    */
   public Gk19p01(String[] args) 
   {
	   
		super.setTitle("Plan nabave");
		f1 = this; // Da se moze koristit u nadredenoj klasi
		setLocation(110, 100); // Gdje ce se pojavit prozor na ekranu
		setSize(600, 530); // Velicina Prozora
		w_poduzece = args[0];
		w_nivo         = args[1];
		w_skladiste    = args[2];
		w_trgovina     = args[3];
		w_godina       = args[4];
		w_status       = args[5];
		w_operater     = args[6];

		try 
		{
		    try				
			{
		        // A failure to load settings is only printed, so the lookups below still run and
		        // fall back to "N/A".
		        IniXml.IniXml();
			}
			catch (Exception ep)			
			{
		        ep.printStackTrace();
			}

			// Each lookup passes "N/A" as the fallback value for that key.
			helpDirectory		= IniXml.opcije.get("helpDirectory",	"N/A");
			databaseDirectory	= IniXml.opcije.get("databaseDirectory","N/A");
			pdfDirectory		= IniXml.opcije.get("pdfDirectory"   ,	"N/A");
			acrobatpath		    = IniXml.opcije.get("acrobatpath"    ,	"N/A");
			dbDriver			= IniXml.opcije.get("dbDriver"       , 	"N/A");
			dbUrl				= IniXml.opcije.get("dbUrl"          , 	"N/A");
			dbUser				= IniXml.opcije.get("dbUser"         , 	"N/A");
			dbPassword			= IniXml.opcije.get("dbPassword"     , 	"N/A");

			try					
			{
				// The driver class name comes from settings and is loaded by reflection before
				// DriverManager is asked for a connection; any failure leaves con null and
				// construction continues.
				String databaseDriverName = dbDriver;
			    /* Load the configured driver. */
			    Class.forName(databaseDriverName).newInstance(); 

			    /* Get connected to the database server. */
			    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword );
			}
			catch (Exception sqle)					
			{
			    sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
			}
		    
		    // Closes the shared connection when the user closes the window; an exception from
		    // close is ignored.
		    f1.addWindowListener
		    (
		    	new WindowAdapter() 	
		    	{	
			    	public void windowClosing(WindowEvent e) 		
				    {
			    		try
			    		{
			    			con.close();
			    		}
			    		catch (Exception e1)
			    		{
			    		}
				    }
				}
		    );
		}// try
		catch (Exception e)
		{
			e.printStackTrace();
			System.out.println("Error in main");
		}// catch

		// Reassigned trimmed, so the query parameter and par[0] get the company value without
		// surrounding spaces.
		w_poduzece = args[0].trim();

		// A second closing listener that also closes con and ignores any exception.
		addWindowListener
	    (
	         new WindowAdapter()
	    	 {
		         public void windowClosing ( WindowEvent e )  	
		         {
		        	 try
		        	 {
		        		 con.close();
		        	 }
		        	 catch (Exception e1)
		        	 {
		        	 }
		         }
			 }
		);

		// ************************************************** Baza
		Vector stats = getFileStats();

		// Kreiraj vektor
		vnames = new Vector();
      	vnames.add(Fun.Convert("[ifra "));
      	vnames.add(Fun.Convert("Opis plana"));
      	
		// Kreiraj JTable
		jt = new JTable(stats, vnames);
		// With auto-resize off, the preferred widths set below are kept instead of being stretched
		// to the viewport.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);

		JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75, 90, 800, 800);
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);

    	// 80 plus 505 gives 585 pixels, just inside the 600-pixel frame width.
    	jt.getColumnModel().getColumn(0).setPreferredWidth(80);  
    	jt.getColumnModel().getColumn(1).setPreferredWidth(505);  

		//desno poravnana prva kolona
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    	// Right-aligns only column 0, the code column.
    	renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
		TableColumn namecol = jt.getColumnModel().getColumn(0);
    	namecol.setCellRenderer(renderer_right);
		
		// *********************************************************   Gumb ADD
		JButton JB_dodavanje = new JButton("Dodavanje");
		// Each button gets a keyboard mnemonic from its KeyEvent constant.
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		// *********************************************************   Gumb EDIT
		JButton JB_ispravak = new JButton("Ispravak");
   	   	JB_ispravak.setMnemonic(KeyEvent.VK_I);
		// *********************************************************   Gumb DELETE
		JButton JB_brisi = new JButton("Brisanje");
   	   	JB_brisi.setMnemonic(KeyEvent.VK_B);
		// *********************************************************   Gumb PDF STAMPA
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
   	   	JB_stampa.setMnemonic(KeyEvent.VK_P);
		// *********************************************************   Gumb Refres
		JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
   	   	JB_refres.setMnemonic(KeyEvent.VK_O);
		// *********************************************************   Gumb HELP
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);
		// ********************************************************** GUMB (ADD)
		JB_dodavanje.addActionListener(new ActionListener()  	    
		{
			public void actionPerformed(ActionEvent event) 	 
			{
				// Slots 0 to 5 carry the context; slot 6 first holds the program name checked by
				// Autorizacija.
				String par[] = {"","","","","","",""};
			    par[0] = w_poduzece;
			    par[1] = w_nivo        ; 
			    par[2] = w_skladiste   ;
			    par[3] = w_trgovina    ;
			    par[4] = w_godina      ; 
			    par[5] = w_status      ;
			    par[6] = "Gk19p01_1";
				if (Autorizacija.Autorizacija(par))
				{
				    try
				    {
				    	
				    	// After authorization succeeds, slot 6 is replaced by the operator before
				    	// the add program gets par and this frame.
				    	par[6] = w_operater ; // mora ici operater
				    	Gk19p01_1.main(par,f1);
				    	
					    poruka.setForeground(Color.red);
					    poruka.setText(Fun.Convert(""));
				    }
					catch (Exception ep)
					{
			       	    ep.printStackTrace();
					}
				}
			 	else 
			 	{
			 		Fun.ErrDialog(null,"Niste autorizirani!");
			 	}	    
			       
			}//actionPerform
		}//actionListener
		);//addActionListener
		
		// ********************************************************** GUMB (EDIT)
		JB_ispravak.addActionListener(new ActionListener()  	    
		{
			public void actionPerformed(ActionEvent event) 	 
			{
		        // getSelectedRow returns -1 when no row is selected, which sends control to the
		        // message branch.
		        int yk   = jt.getSelectedRow();
				String par[] = {"","","","","","","",""};
			    par[0] = w_poduzece;
			    par[1] = w_nivo
			    ; 
			    par[2] = w_skladiste
			    ;
			    par[3] = w_trgovina;
			    par[4] = w_godina  ; 
			    par[5] = w_status;

			    par[6] = "Gk19p01_2";

				if (Autorizacija.Autorizacija(par))
				{
				    try
				    {
				        if (yk > -1)
				        {
					    	par[6] = w_operater ;
					        // Slot 7 carries the code from column 0 of the selected row, e.g. "15"
					        // for a selected row showing 15.
					        par[7] = jt.getValueAt(yk, 0).toString();
					    	
					    	
					    	Gk19p01_2.main(par,f1);
					    	
						    poruka.setForeground(Color.red);
						    poruka.setText(Fun.Convert(""));
				        }
						else
						{
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj šifru za ispravak"));
				        } 	    						        
				    }
					catch (Exception ep)
					{
			       	    ep.printStackTrace();
					}
				}
			 	else 
			 	{
			 		Fun.ErrDialog(null,"Niste autorizirani!");
			 	}	    
			       
			}//actionPerform
		}//addActionListener
		);//addActionListener
	
		// ********************************************************** GUMB (DELETE)
		JB_brisi.addActionListener(new ActionListener()  	    
		{
			public void actionPerformed(ActionEvent event) 	 
			{
		        int yk   = jt.getSelectedRow();
				// Ten slots, but only slots 0 to 7 are filled; 8 and 9 stay empty strings.
				String par[] = {"","","","","","","","","",""};
			    par[0]  = w_poduzece;
			    par[1]  = w_nivo ; 
			    par[2]  = w_skladiste;
			    par[3]  = w_trgovina;
			    par[4]  = w_godina  ; 
			    par[5]  = w_status
			    ;
			    par[6] = "Gk19p01_3";
			    
				if (Autorizacija.Autorizacija(par))
				{
				    try
				    {
				        if (yk > -1)
				        {
				        	// As in edit, the operator replaces the authorization name and slot 7
				        	// gets the selected code.
				        	par[6] = w_operater;
				            par[7] = jt.getValueAt(yk, 0)  .toString();

					    	Gk19p01_3.main(par,f1);
					    	
						    poruka.setForeground(Color.red);
						    poruka.setText(Fun.Convert(""));
				        }
						else
						{
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj šifru za brisanje"));
				        } 	    						        
				    }
					catch (Exception ep)
					{
			       	    ep.printStackTrace();
					}
				}
			 	else 
			 	{
			 		Fun.ErrDialog(null,"Niste autorizirani!");
			 	}	    
			       
			}//actionPerform
		}//addActionListener
		);//addActionListener   	

		JB_stampa.addActionListener(new ActionListener()  	    
		{
			public void actionPerformed(ActionEvent event) 	 
			{
 				String par[] = {"","","","","","",""};
			    par[0] = w_poduzece;
			    par[1] = w_nivo
			    ; 
			    par[2] = w_skladiste
			    ;
			    par[3] = w_trgovina;
			    par[4] = w_godina  ; 
			    par[5] = w_status  ;
			    // The authorization name here is "Gk19p01_5", the print program's name, so print
			    // rights are checked against that name. Unlike add, edit and delete, par[6] is not
			    // replaced by the operator before the call.
			    par[6] = "Gk19p01_5";

				if (Autorizacija.Autorizacija(par))
				{
				    try
				    {
				    	// par is passed unchanged, so slot 6 still holds "Gk19p01_5".
				    	Gk19p01_5 myprg = new Gk19p01_5();
				    	myprg.main(par);
						    poruka.setForeground(Color.red);
						    poruka.setText(Fun.Convert(""));
				    }
					catch (Exception ep)
					{
			       	    ep.printStackTrace();
					}
				}
			 	else 
			 	{
			 		Fun.ErrDialog(null,"Niste autorizirani!");
			 	}	    
			    			       
			}//actionPerform
		}//addActionListener
		);//addActionListener  
		
		// ********************************************************** GUMB (Refres)
		JB_refres.addActionListener(new ActionListener()  	    
		{
			public void actionPerformed(ActionEvent event) 	 
			{
 				String par[] = {"","","","","","",""};
			    par[0] = w_poduzece;
			    par[1] = w_nivo
			    ; 
			    par[2] = w_skladiste
			    ;
			    par[3] = w_trgovina;
			    par[4] = w_godina  ; 
			    par[5] = w_status
			    ;
			    par[6] = w_operater;

			    
			    // setModel rebuilds the columns from the model, so the widths and right-aligned
			    // renderer must be applied again after it.
			    Vector pom = getFileStats();
		        _model.setDataVector(pom, vnames);
		        jt.setModel(_model);
		        
            	jt.getColumnModel().getColumn(0).setPreferredWidth( 80);  //sifra
            	jt.getColumnModel().getColumn(1).setPreferredWidth( 505);  //opis plana

        		//desno poravnana prva kolona
        		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
            	renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
        		TableColumn namecol = jt.getColumnModel().getColumn(0);
            	namecol.setCellRenderer(renderer_right);			    
            	
            	poruka.setForeground(Color.red);
        	    poruka.setText(Fun.Convert(""));
 
			}//actionPerform
		}//addActionListener
		);//addActionListener 
		
		// ********************************************************** GUMB (HELP)
		JB_help.addActionListener(new ActionListener()  	    
		{
			public void actionPerformed(ActionEvent event) 	 
			{
 				// Path is helpDirectory, a slash and the program name, e.g. "/help" gives
 				// "/help/Gk19p01.pdf".
 				String ppp[] = { helpDirectory + "/"+ w_prghelp+".pdf" };
 				try {Fun.run(ppp);} catch (Exception e){e.printStackTrace();}				
			}//actionPerform
		}//addActionListener
		);//addActionListener  
		// ********************************************************** South Panel
		// Prazan JLabel na visini Gumba (mala napomena prema korisniku)
		poruka = new JLabel(" ");
		// Message label cleared after a successful launch or reload and set to red text when a row
		// is missing.
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel p1 = new JPanel();
		p1.add(poruka, BorderLayout.CENTER);

		// Panel s gumbima:
		JPanel p = new JPanel();
		// The panel keeps its default flow layout, so the buttons sit in one row in the order
		// added.
		p.add(JB_dodavanje, BorderLayout.CENTER);
		p.add(JB_ispravak, BorderLayout.CENTER);
		p.add(JB_brisi, BorderLayout.CENTER);
		p.add(JB_stampa, BorderLayout.CENTER);
		p.add(JB_refres, BorderLayout.CENTER);
		p.add(JB_help  , BorderLayout.CENTER);
		// ********************************************************** Container
		Container contentPane = getContentPane();
		// Adding the scroll pane again moves it from the earlier centre slot to the top, leaving
		// the message in the centre and the buttons at the bottom.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
		Fun.center(this);

	}//Gk19p01

   // *************************************************************************************** Lista Kao Tabela	
   public Vector getFileStats() 
   {
	   

      try
      {
     
         String sql = "";     
         String sql_count = ""; 
     
         // Sorted by the first two selected columns, company then code, so rows appear in code
         // order within the company.
         sql  =    "select  poduzece, sif_nab, naziv  "
        	    + "from tplan_nab where  poduzece = ? "
        	    + "order by 1,2" ;    

 	  
         sql_count    = 	  "select count(*) from tplan_nab where  poduzece = ?" ;
   	  
         // The data query runs before the count query, and both bind w_poduzece as their only
         // parameter.
         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setString(1, w_poduzece);
         ResultSet rs        = stmt_read.executeQuery();		

         PreparedStatement stmt_count = con.prepareStatement(sql_count);
         stmt_count.setString(1, w_poduzece);
         ResultSet rs1        = stmt_count.executeQuery();		
       
         rs1.next(); 
         // Assumes the count query returns one row; wbrojac caps how many rows are copied.
         wbrojac = rs1.getInt(1);
         rs1.close();
         stmt_count.close();
         
         Vector results = new Vector();
         
         Vector red     = null;
         int i = 0;
         // Copies at most wbrojac rows and stops early when the result set ends, e.g. a count of 3
         // with 2 data rows gives 2 rows, and a count of 2 with 3 data rows gives 2.
         for (i=0; i<wbrojac; i++)
         {
	        if (rs.next() == false)  break; 
	        red = new Vector();
		    // Each row is a two-element vector, code then name, matching the two headers in
		    // vnames.
		    red.add(rs.getString("sif_nab"));
		    red.add(rs.getString("naziv"));
		    results.add(red);
          
         }
         rs.close();
         stmt_read.close();
         
         return results;
     }
     catch (Exception sqle)
     {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         // Any exception from preparing or reading the queries returns null instead of a vector.
         return null;
     }
   }
   	
   
   
	/**
	 * Public reload with the same steps as the refresh button, replacing the table data and
	 * reapplying widths, alignment and the cleared message.
	 */
	public  void pomrefresh() 
	{
 		String par[] = {"","","","","","",""};
	    par[0] = w_poduzece;
	    par[1] = w_nivo
	    ; 
	    par[2] = w_skladiste
	    ;
	    par[3] = w_trgovina;
	    par[4] = w_godina  ; 
	    par[5] = w_status
	    ;
	    par[6] = w_operater;

	    
	    Vector pom = getFileStats();
        _model.setDataVector(pom, vnames);
        jt.setModel(_model);
        
    	jt.getColumnModel().getColumn(0).setPreferredWidth( 80);  //sifra
    	jt.getColumnModel().getColumn(1).setPreferredWidth( 505);  //opis plana

		//desno poravnana prva kolona
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    	renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
		TableColumn namecol = jt.getColumnModel().getColumn(0);
    	namecol.setCellRenderer(renderer_right);			    
    	
    	poruka.setForeground(Color.red);
	    poruka.setText(Fun.Convert(""));

	}//refres
   
 // ***************************************************************************************** Main   
   public static void main(String[] args)
   {
      try
      {
          // Builds the frame from the command-line arguments and shows it; a construction
          // exception is printed.
          Gk19p01 tf = new Gk19p01(args);
          tf.setVisible(true);
      } catch (Exception e)                 
      {
    	  e.printStackTrace();          
          System.out.println("Error in main");
      }//catch
    }//main
}//class
