/*
 * Opens a window that lists contract totals per investment for one company, read over JDBC using
 * driver, URL and credentials taken from IniXml options. The constructor copies nine context
 * arguments into fields, connects, builds a read-only eight-column table from getFileStats, and
 * wires the buttons. getFileStats runs one grouped query filtered by w_poduzece plus the raw
 * sql_where text and ordered by sql_order. The two entry buttons check Autorizacija with a program
 * code, then pass the context and the selected row's cells to In82p11_1.main. Refresh reruns the
 * query through pomrefresh; the shared connection con is closed when the window closes.
 */
package hr.obradex.in.in07p01;

import hr.obradex.in.in82p01.In82p11_1;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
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

/**
 * Frame holding the caller's context strings, the database connection and the investment contract
 * table; most state is in package-visible or public fields read by the listeners.
 */
public class In07p02 extends MyJFrame 
{                                  
//-------------------------------------------------------------------------------------------------------------
//        DATA
//-------------------------------------------------------------------------------------------------------------

	private static final long serialVersionUID = 1L;
	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public String 		w_prghelp =  "In07p02";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;
	int wbrojac = 0;
	
	/**
	 * getFileStats stops reading once this many rows are collected, so with 20000 the loop breaks
	 * right after the 20000th row is added.
	 */
	public int w_limit = 20000; //limit broja zapisa za dohvat
	
	protected JLabel poruka;
	/**
	 * Appended verbatim right after "t1.poduzece = ?", so any filter here must start with its own
	 * " and ..."; empty means the company filter alone.
	 */
	public String sql_where = "";
	/**
	 * Appended as the last part of the query, so it must be a complete order by clause on aliases
	 * t1, t2 or t3.
	 */
	public String sql_order = " order by t1.sifrai ";
	public String txt_where = "";
	public String txt_order = " Složeno po šifri investicije ";
	
	/**
	 * Defaults only; the constructor overwrites each w_ field from args.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";	
	public String w_investicija = "";	
	public String w_naziv_inv = "";
  
	In07p02 frame;		
	JTable jt;
    Vector vnames; // zaglavlje tabele
	/**
	 * Starts empty; pomrefresh loads fresh rows into it and installs it, replacing the model the
	 * JTable built from the first query's Vector.
	 */
	DefaultTableModel _model = new DefaultTableModel();
 
//-------------------------------------------------------------------------------------------------------------
//        KONSTRUKTOR
//-------------------------------------------------------------------------------------------------------------

public In07p02(String args[])
{
     super.setTitle("Prikaz investicija za unos URA ");

	 frame = this;
	        
	 setSize(800, 600);
	 
    // uzmi kontekst
      
 	 w_poduzece=args[0] ;
 	 // args is read in fixed order into w_poduzece through w_naziv_inv; an array shorter than nine
 	 // throws ArrayIndexOutOfBoundsException out of the constructor, which main only prints.
 	 w_nivo=args[1] ;
 	 w_skladiste=args[2] ;
 	 w_trgovina=args[3] ;
 	 w_godina=args[4] ;
 	 w_status=args[5] ;
 	 w_operater=args[6] ;
 	 w_investicija=args[7] ;
 	 w_naziv_inv=args[8] ;

// otvori bazu podataka
        
	try
	{
			// A failure to load options is only printed; the lookups below still run and each
			// passes "N/A" as its default.
			try
			{
				IniXml.IniXml();
			}
			catch(Exception ep)
			{
				ep.printStackTrace();
			} 
			 
			helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		    dbUser = IniXml.opcije.get("dbUser", "N/A");
		    dbPassword = IniXml.opcije.get("dbPassword", "N/A");	 

			try 
	        {	
	            String databaseDriverName = dbDriver;

	            // Loads the JDBC driver by class name before asking DriverManager for a
	            // connection; if either step fails, con stays null, an error dialog is shown and
	            // construction continues.
	            Class.forName(databaseDriverName).newInstance();
	            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	          }  
	              catch (Exception sqle) 
	        {
	            sqle.printStackTrace();
	            System.out.println( sqle.getMessage());
	            Fun.ErrDialog(null, "Nema veze s bazom podataka: " + sqle.getMessage());
	          }
     }
     
	 catch (Exception e)
	 {
                   e.printStackTrace();
                   System.out.println("Error in main");
     }

    // The trimmed company code replaces the untrimmed copy taken earlier, before the query binds
    // it, so a padded argument still matches t1.poduzece.
    w_poduzece=args[0].trim() ;

	addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Any exception on close is swallowed, including the NullPointerException when no
				// connection was made.
				try {con.close(); }
                catch (Exception e1) {}
            }
    });
   
	    // Runs the query before the table exists; its Vector of row Vectors becomes the table data
	    // directly.
	    Vector stats = getFileStats();
     		
		// stvaranje tabele 
		vnames = new Vector();
		// Header order must match the order getFileStats adds cells to each row: investment, name,
		// contract, date, partner, partner name, amount, contract type.
		vnames.add(  Fun.Convert("Investicija") );
		vnames.add(  Fun.Convert("Naziv investicije") );
	    vnames.add(  Fun.Convert("Ugovor") );
		vnames.add(  Fun.Convert("Datum") );
		vnames.add(  Fun.Convert("Partner") );
		vnames.add(  Fun.Convert("Naziv partnera") );
		vnames.add(  Fun.Convert("Iznos \nkunski") );
		vnames.add(  Fun.Convert("Tip\nugovora") );
		jt = new JTable(stats,vnames) 
			{
                private static final long serialVersionUID = 1L;
				// No cell is editable, so a double-click selects a row rather than starting an
				// edit.
				public boolean isCellEditable(int rowIndex, int mColIndex) {
				   return false;
			    }
		    };
		    	    	    	    
	    // COLUMN RESIZE 
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);	        
		jt.setColumnSelectionAllowed(false);
		// Kreiraj tabelu
		JScrollPane jsp = new JScrollPane(jt);
		// The scroll pane is added again under BorderLayout.NORTH further down, which moves it
		// there.
		getContentPane().add(jsp,"Center");
		getContentPane().setBounds(75,90,800,800);
		    	    
	  // promjeni top header tabele 
	    Font pomfont = new Font("Dialog",Font.BOLD,15);
        jt.getTableHeader().setFont( pomfont );
	    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
	    Enumeration columns = jt.getColumnModel().getColumns();	    
	    // One header renderer instance is shared by every column.
	    while ( columns.hasMoreElements() )
	    {
	        ( (TableColumn) columns.nextElement() ).setHeaderRenderer( h_renderer );
	    }
	
   // postavi širine 
   jt.getColumnModel().getColumn(0).setPreferredWidth(90);
   // Preferred widths add up to 1050 pixels against an 800-pixel window; with AUTO_RESIZE_OFF the
   // scroll pane scrolls horizontally instead of shrinking columns.
   jt.getColumnModel().getColumn(1).setPreferredWidth(250);
   jt.getColumnModel().getColumn(2).setPreferredWidth(90);
   jt.getColumnModel().getColumn(3).setPreferredWidth(90);
   jt.getColumnModel().getColumn(4).setPreferredWidth(90);
   jt.getColumnModel().getColumn(5).setPreferredWidth(250);
   jt.getColumnModel().getColumn(6).setPreferredWidth(100);
   jt.getColumnModel().getColumn(7).setPreferredWidth(90);

   // dodaj poravnavanje celija
   DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
   renderer_right.setHorizontalAlignment( DefaultTableCellRenderer.RIGHT );
	   
   DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
   renderer_left.setHorizontalAlignment( DefaultTableCellRenderer.LEFT);
   DefaultTableCellRenderer renderer_centar = new DefaultTableCellRenderer();
   renderer_centar.setHorizontalAlignment( DefaultTableCellRenderer.CENTER);
   // Column 3 holds the value from Fun.myGetDate, so it gets the DateRenderer defined below
   // instead of a plain alignment renderer.
   DefaultTableCellRenderer renderer_date = new DateRenderer();
   renderer_date.setHorizontalAlignment( DefaultTableCellRenderer.RIGHT );
		
   // Codes and amounts go right, names left, the contract type centred; pomrefresh repeats this
   // same mapping.
   TableColumn namecol0 = jt.getColumnModel().getColumn( 0  );
   namecol0.setCellRenderer( renderer_right );
	
   TableColumn namecol1 = jt.getColumnModel().getColumn( 1  );
   namecol1.setCellRenderer( renderer_left );

   TableColumn namecol2 = jt.getColumnModel().getColumn( 2  );
   namecol2.setCellRenderer( renderer_right );

   TableColumn namecol3 = jt.getColumnModel().getColumn( 3  );
   namecol3.setCellRenderer( renderer_date );

   TableColumn namecol4 = jt.getColumnModel().getColumn( 4  );
   namecol4.setCellRenderer( renderer_right );
	
   TableColumn namecol5 = jt.getColumnModel().getColumn( 5  );
   namecol5.setCellRenderer( renderer_left );

   TableColumn namecol6 = jt.getColumnModel().getColumn( 6  );
   namecol6.setCellRenderer( renderer_right );

   TableColumn namecol7 = jt.getColumnModel().getColumn( 7  );
   namecol7.setCellRenderer( renderer_centar );

   // dvoklik na redak tabele
   jt.addMouseListener(new MouseAdapter() 
   {
     public void mouseClicked(MouseEvent e) 
     	{
         // Only a double-click acts; getSelectedRow returns -1 when nothing is selected, which
         // leads to the prompt in the else branch.
         if (e.getClickCount() > 1) 
           {
			 //dohvatiti šifru investicije
		     int yk =  jt.getSelectedRow();
		     String[] par={"","","","","","","","","","","" };
		     par[0] = w_poduzece;
		     par[1] = w_nivo;
		     par[2] = w_skladiste;
		     par[3] = w_trgovina;
		     par[4] = w_godina;
		     par[5] = w_status;	    	     	     	            
             // When a row is selected this slot is overwritten with the operator, and slots 9 and
             // 10 take the row's investment code (column 0) and contract (column 2).
             par[6] = "In07p02_2"; //program		     	           		     	

			     try 
			     {
				   if (yk > -1)   	 
				   {  	
	   	      	     par[6] = w_operater;	    	     	     	            
		     	     par[7] = w_investicija;
		     	     par[8] = w_naziv_inv;
		     	     par[9] = jt.getValueAt(yk,0).toString();
		     	     par[10] = jt.getValueAt(yk,2).toString();
		     	     
					 poruka.setForeground(Color.red);
					 poruka.setText( Fun.Convert(""));
				   }
				   else
			       {
					poruka.setForeground(Color.red);
					poruka.setText( Fun.Convert("Selektiraj stavku za ispravak"));
			       } 		    
			     }
			     catch(Exception ep)
			     {
				  ep.printStackTrace();
		         }
		   }
	  } 
   }
   );
	  		
	// napravi buttone

	JButton JB_akontacija = new JButton(Fun.Convert("Unos akontacije"));
	// Each button gets an Alt-key mnemonic.
	JB_akontacija.setMnemonic(KeyEvent.VK_P);
	JButton JB_stampa_1 = new JButton(Fun.Convert("Unos u knigu UFA"));
	JB_stampa_1.setMnemonic(KeyEvent.VK_L);
	JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
	JB_trazi.setMnemonic(KeyEvent.VK_T);
	JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
	JB_refres.setMnemonic(KeyEvent.VK_O);
	JButton JB_help = new JButton(Fun.Convert("Pomo}"));
	JB_help.setMnemonic(KeyEvent.VK_H);
	
	// dodaj listener
	JB_akontacija.addActionListener(new ActionListener() 
	{
	    public void actionPerformed(ActionEvent event) 
	    {
		     // The selection is read before the authorization check, so a refused operator gets
		     // the error dialog whether or not a row is selected.
		     int yk =  jt.getSelectedRow();
		     String[] par={"","","","","","","","","","","","","" };
		     par[0] = w_poduzece;
		     par[1] = w_nivo;
		     par[2] = w_skladiste;
		     par[3] = w_trgovina;
		     par[4] = w_godina;
		     par[5] = w_status;
             // Autorizacija reads the program code from par[6]; par has thirteen slots and slot 12
             // is never filled.
             par[6] = "In82p02_1"; //program		     	           			    
		     if ( Autorizacija.Autorizacija(par) )
		     {   
				   if (yk > -1)   	 
				   {  	
	   	      	     par[6] = w_operater;	    	     	     	            
		     	     // Passes columns 0, 1, 2 and 4 of the selected row (investment code,
		     	     // investment name, contract, partner), with par[11] fixed at "0".
		     	     par[7] = jt.getValueAt(yk,0).toString();
		     	     par[8] = jt.getValueAt(yk,1).toString();
		     	     par[9] = jt.getValueAt(yk,2).toString();
		     	     par[10] = jt.getValueAt(yk,4).toString();
		     	     par[11] = "0";
 		            
			     try 
			     {
		     		 // The entry program runs in the same JVM through its main; the message is
		     		 // cleared only if that call returns without throwing.
		     		 In82p11_1.main(par);
					 poruka.setForeground(Color.red);
					 poruka.setText( Fun.Convert(""));
			     }
			     catch(Exception ep)
			     {
				  ep.printStackTrace();
		         }
				   }
				   else
			       {
					poruka.setForeground(Color.red);
					poruka.setText( Fun.Convert("Selektiraj ugovor za unos akontacije !!"));
			       } 		    
		    }
		    else 
		    {	Fun.ErrDialog( null, "Niste autorizirani!");  }
	    }
	  }
	);

	// napravi spec dijalog za stampu  
	JB_stampa_1.addActionListener(new ActionListener() 
	{
	    public void actionPerformed(ActionEvent event) 
	    {
		     int yk =  jt.getSelectedRow();
		     String[] par={"","","","","","","","","","","","","" };
		     par[0] = w_poduzece;
		     par[1] = w_nivo;
		     par[2] = w_skladiste;
		     par[3] = w_trgovina;
		     par[4] = w_godina;
		     par[5] = w_status;
             // As on the advance path, the authorization check reads this program code and the
             // operator is written into par[6] only after the check passes.
             par[6] = "In82p01_1"; //program		     	           
         
		     // Identical to the advance path apart from the program code and the prompt text; both
		     // call In82p11_1.main with the same row cells.
		     if ( Autorizacija.Autorizacija(par) )
		     {   
				   if (yk > -1)   	 
				   {  	
	   	      	     par[6] = w_operater;
             	     par[7] = jt.getValueAt(yk,0).toString();
		     	     par[8] = jt.getValueAt(yk,1).toString();
		     	     par[9] = jt.getValueAt(yk,2).toString();
		     	     par[10] = jt.getValueAt(yk,4).toString();
		     	     par[11] = "0";
 		            
			     try 
			     {
		     		 In82p11_1.main(par);
					 poruka.setForeground(Color.red);
					 poruka.setText( Fun.Convert(""));
			     }
			     catch(Exception ep)
			     {
				  ep.printStackTrace();
		         }
				   }
				   else
			       {
					poruka.setForeground(Color.red);
					poruka.setText( Fun.Convert("Selektiraj ugovor za unos fakture !!"));
			       } 		    
		    }
		    else 
		    {	Fun.ErrDialog( null, "Niste autorizirani!");  }
	    }
	  }
	);
	
    JB_trazi.addActionListener(new ActionListener() 
	{
	    public void actionPerformed(ActionEvent event) 
	    {
		     String[] par={"","","","","","","" };
			 par[0] = w_poduzece;
		     par[1] = w_nivo;
		     par[2] = w_skladiste;
		     par[3] = w_trgovina;
		     par[4] = w_godina;
		     par[5] = w_status;
             par[6] = "In07p02_6"; //program		     	           
		     // After a successful authorization the handler only clears the message line.
		     if ( Autorizacija.Autorizacija(par) )
		     {   
			     try 
			     {
			       poruka.setForeground(Color.red);
				   poruka.setText( Fun.Convert(""));
				}
				catch(Exception ep)
				{
				  ep.printStackTrace();
		        }
		    }
		    else 
		    {	Fun.ErrDialog( null, "Niste autorizirani!");  }
	    }
	  }
	);
       
	JB_refres.addActionListener(new ActionListener() 
	{
	    public void actionPerformed(ActionEvent event) 
	    {
		     String[] par={"","","","","","","" };
			 par[0] = w_poduzece;
		     par[1] = w_nivo;
		     par[2] = w_skladiste;
		     par[3] = w_trgovina;
		     par[4] = w_godina;
		     par[5] = w_status;
		     par[6] = w_operater; 
		     // Refresh needs no authorization; pomrefresh reruns the query and rebuilds the table.
		     pomrefresh();
		     poruka.setForeground(Color.red);
			 poruka.setText( Fun.Convert(""));
	    }
      }
	);

   // dodaj pomoc listener
	JB_help.addActionListener(new ActionListener() 
	{
	    public void actionPerformed(ActionEvent event) 
	    {
	    	String ppp[]=new String[1]; 
	    	// With helpDirectory "/opt/help" this gives "/opt/help/In07p02.pdf"; with no option
	    	// set it becomes "N/A/In07p02.pdf".
	    	ppp[0]=helpDirectory+"/"+w_prghelp+".pdf";
	        try
	 	    { 
	    	    Fun.run(ppp);
	    	}
	        catch(Exception e)
	    	{e.printStackTrace();} 
	    }
	  }
	);
	 		
	// napravi panel za poruke
	poruka =  new JLabel(" ");
    // The listeners above reference poruka, which is safe because they fire only after the
    // constructor has created it here.
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    JPanel messagePanel = new JPanel();
    // JPanel's default FlowLayout ignores the BorderLayout constraint, so the label is simply
    // centred in the row.
    messagePanel.add(poruka, BorderLayout.CENTER);
                    
	// napravi panel za buttone
	JPanel buttonPanel = new JPanel();
	buttonPanel.add(JB_akontacija, BorderLayout.CENTER);
	buttonPanel.add(JB_stampa_1, BorderLayout.CENTER);
	buttonPanel.add(JB_trazi, BorderLayout.CENTER);
	buttonPanel.add(JB_refres, BorderLayout.CENTER);
	
	buttonPanel.add(JB_help, BorderLayout.CENTER);
	
	// postavi sve panele u content svog containera
	Container contentPane = getContentPane();
	// Final layout: table at the top, message line in the middle, buttons at the bottom.
	contentPane.add(jsp,BorderLayout.NORTH);
	contentPane.add(messagePanel,BorderLayout.CENTER);
	contentPane.add(buttonPanel,BorderLayout.SOUTH);

	// postavi prozor u sredinu ekrana
	Fun.center(this);

} // konstruktor

//-------------------------------------------------------------------------------------------------------------
//        getFileStats()
//-------------------------------------------------------------------------------------------------------------
	  
 public Vector getFileStats()
 {
		
	    try 
        {		
			// Sums t1.ratak per company, investment, contract, partner, date and type; the left
			// joins keep contracts lacking a partner or investment record, leaving those names
			// null.
			String sql = 
			"select " +
			" t1.poduzece , t1.sifrai , t3.nazivi , t1.sifugo , t1.datugo , t1.sifpart ,  t1.vrugo ,  sum(t1.ratak) as iznos,  t2.nazpart1 "+	  					 
			" from i_tugovor t1"+
			" left join tpartner t2"+
			" on t1.poduzece=t2.poduzece and t1.sifpart=t2.sifpart "+ 
			" left join i_tinvest t3"+ 
			" on t1.poduzece=t3.poduzece and t1.sifrai=t3.sifrai "+ 	
			" where "+
			" t1.poduzece = ? "+ 
			sql_where +
			" group by t1.poduzece ,t1.sifrai,t3.nazivi,t1.sifugo, t1.sifpart, t1.datugo, t1.vrugo, t2.nazpart1 "+
		    sql_order ;
			
			Fun.MyDebug( sql);
			
		    // izvedi SQL
		    PreparedStatement stmt_read = con.prepareStatement(sql);
		    // The company code is the only bound parameter; sql_where and sql_order are
		    // concatenated into the text as they are.
		    stmt_read.setString(1, w_poduzece);
		    ResultSet rs 		= stmt_read.executeQuery();
          	Vector results = new Vector();
          	Vector red = null;
          
        	// Amounts get grouping and two decimals, for example 1234567.5 becomes "1,234,567.50"
        	// under an English default locale.
        	DecimalFormat fiznos = new DecimalFormat("####,###,##0.00");
        	// vucimo podatke iz sql podataka u objekt rez

			int wbrojac = 0;
			while ( rs.next() )
			{
					 
				    red = new Vector();
				    red.add(Fun.myGetString(rs,"sifrai") );
				    red.add(Fun.myGetString(rs,"nazivi") );
				    red.add(Fun.myGetString(rs,"sifugo") );
   				    red.add(Fun.myGetDate(rs,"datugo") );   	
   				    red.add(Fun.myGetString(rs,"sifpart") );
   				    red.add(Fun.myGetString(rs,"nazpart1") );
				    red.add( fiznos.format (Fun.myGetDouble(rs,"iznos")));
				    // The contract type number is turned into text by koji_status, so column 7
				    // holds a label, not the code.
				    red.add( new String(koji_status( (Fun.myGetInt(rs,"vrugo")))));
				                               	            
					results.add(red);
					wbrojac++;
					
		    		// Checked after the add, so exactly w_limit rows are returned when more exist.
		    		if ( wbrojac == w_limit)
		    			break;
			}
	
			rs.close();
	        stmt_read.close();
	        return results;

		 }
		  catch (Exception sqle) 
		  {
              sqle.printStackTrace();
              System.out.println( sqle.getMessage());
              // Any failure, including a null connection, returns null instead of rows.
              return null;
		  }
 }
              
//-------------------------------------------------------------------------------------------------------------
//        koji_status()
//-------------------------------------------------------------------------------------------------------------
	 
public String koji_status( int status )
{
    // Maps 1 to "Ugovor", 2 to "Anex" and any other value to "ERROR=" plus the number, for example
    // 5 gives "ERROR=5".
    if ( status == 1 )
    	 return new String("Ugovor");
    else if ( status == 2)
         return new String("Anex");
    else
         return new String("ERROR="+status);
}
    
//-------------------------------------------------------------------------------------------------------------
//        pomrefresh()
//-------------------------------------------------------------------------------------------------------------
 public void pomrefresh()
 {
	Fun.MyDebug(" u pom refreshhhhhh !!!");
	String[] par={"","","","","","","" };	
	par[0] = w_poduzece;
	par[1] = w_nivo;
	par[2] = w_skladiste;
	par[3] = w_trgovina;
	par[4] = w_godina;
	par[5] = w_status;
	par[6] = w_operater; 
	 		
	// getFileStats runs again with the current sql_where and sql_order, so changed filter text
	// takes effect only on refresh.
	Vector pom= getFileStats();
		
	// setModel makes JTable create fresh default columns, which drops the header renderers, widths
	// and cell renderers; everything below reapplies them.
	_model.setDataVector(pom,vnames);
	jt.setModel(_model);
	
	    // promjeni top header tabele 
	    Font pomfont = new Font("Dialog",Font.BOLD,15);
        jt.getTableHeader().setFont( pomfont );
	    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
	    Enumeration columns = jt.getColumnModel().getColumns();	    
	    while ( columns.hasMoreElements() )
	    {
	    	( (TableColumn) columns.nextElement() ).setHeaderRenderer( h_renderer );
	    }
	    
	   // postavi širine 
	   jt.getColumnModel().getColumn(0).setPreferredWidth(90);
	   jt.getColumnModel().getColumn(1).setPreferredWidth(250);
	   jt.getColumnModel().getColumn(2).setPreferredWidth(90);
	   jt.getColumnModel().getColumn(3).setPreferredWidth(90);
	   jt.getColumnModel().getColumn(4).setPreferredWidth(90);
	   jt.getColumnModel().getColumn(5).setPreferredWidth(250);
	   jt.getColumnModel().getColumn(6).setPreferredWidth(100);
	   jt.getColumnModel().getColumn(7).setPreferredWidth(90);


	   // dodaj poravnavanje celija
	   DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
	   renderer_right.setHorizontalAlignment( DefaultTableCellRenderer.RIGHT );
		   
	   DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
	   renderer_left.setHorizontalAlignment( DefaultTableCellRenderer.LEFT);
	   DefaultTableCellRenderer renderer_centar = new DefaultTableCellRenderer();
	   renderer_centar.setHorizontalAlignment( DefaultTableCellRenderer.CENTER);
	   DefaultTableCellRenderer renderer_date = new DateRenderer();
	   renderer_date.setHorizontalAlignment( DefaultTableCellRenderer.RIGHT );
			
	   TableColumn namecol0 = jt.getColumnModel().getColumn( 0  );
	   namecol0.setCellRenderer( renderer_right );
		
	   TableColumn namecol1 = jt.getColumnModel().getColumn( 1  );
	   namecol1.setCellRenderer( renderer_left );

	   TableColumn namecol2 = jt.getColumnModel().getColumn( 2  );
	   namecol2.setCellRenderer( renderer_right );

	   TableColumn namecol3 = jt.getColumnModel().getColumn( 3  );
	   namecol3.setCellRenderer( renderer_date );

	   TableColumn namecol4 = jt.getColumnModel().getColumn( 4 );
	   namecol4.setCellRenderer( renderer_right );
		
	   TableColumn namecol5 = jt.getColumnModel().getColumn( 5  );
	   namecol5.setCellRenderer( renderer_left );

	   TableColumn namecol6 = jt.getColumnModel().getColumn( 6  );
	   namecol6.setCellRenderer( renderer_right );

	   TableColumn namecol7 = jt.getColumnModel().getColumn( 7  );
	   namecol7.setCellRenderer( renderer_centar );

	    poruka.setForeground(Color.red);
		poruka.setText( Fun.Convert(""));
	
}



//-------------------------------------------------------------------------------------------------------------
//        class DateRenderer
//-------------------------------------------------------------------------------------------------------------
	
    class DateRenderer extends DefaultTableCellRenderer
    {
		private static final long serialVersionUID = 1L;
		/**
		 * Formats dates as two-digit day, two-digit month and four-digit year separated by dots.
		 */
		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
    	public DateRenderer() { super(); }
        public void setValue(Object value)
    	{
        	if (formatter == null) 
        	{ 
        		formatter = DateFormat.getDateInstance(); 
        		setHorizontalAlignment( DefaultTableCellRenderer.RIGHT );
        	} 

        	// A null cell shows as empty; any other value goes to DateFormat.format, which accepts
        	// only a Date or a Number.
        	setText((value == null) ? "" : formatter.format(value));
        	
        	setHorizontalAlignment( DefaultTableCellRenderer.RIGHT );
        }
    }
    
//-------------------------------------------------------------------------------------------------------------
//        main
//-------------------------------------------------------------------------------------------------------------
    
    public static void main(String[] args) 
    {
		   try 
		   {
		     // The frame is built and shown directly from the calling thread; a constructor
		     // exception is printed and the window is never shown.
		     In07p02 tf = new In07p02(args);
		     tf.setVisible(true);
		   } 
		   catch (Exception e) 
		   { e.printStackTrace(); System.out.println("Error in main"); }
    }
}
