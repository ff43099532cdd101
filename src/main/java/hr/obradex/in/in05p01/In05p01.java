/*
 * Shows the contracts recorded for one investment in a read-only table and opens other screens to
 * add, edit, print or change them. The constructor reads settings through IniXml, opens a JDBC
 * connection and fills the table from getFileStats. getFileStats groups contract lines per
 * contract and partner and sums their amounts. Each button, and a double-click on a row, first
 * asks Autorizacija about a program code placed in par[6]. It then puts the operator into par[6]
 * and passes the investment and the selected row's contract and partner codes to the chosen
 * screen. pomrefresh reloads the rows from the database, and closing the window closes the
 * connection.
 */
package hr.obradex.in.in05p01;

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
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Context values taken from the launch arguments are kept in the w_ fields and copied into the par
 * arrays that every button passes on.
 */
public class In05p01 extends MyJFrame {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	public String w_prghelp = "In05p01";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Opened in the constructor, read by getFileStats for every load and refresh, and closed by
	 * the window listener when the frame closes.
	 */
	public Connection con; 
	int wbrojac = 0;
	protected JLabel poruka;
	/**
	 * Appended verbatim after the two bound parameters in getFileStats; while it is empty the
	 * query filters only by company and investment.
	 */
	public String sql_where = "";	
	public String sql_order = " order by sifrai ";
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";	
	/**
	 * Bound as the sifrai parameter in getFileStats, so it chooses which investment's contracts
	 * are listed.
	 */
	public String w_investicija ="";
    public String w_naziv_inv = "";

    /**
     * Points to this frame, so the anonymous listeners can hand the frame to child screens, where
     * "this" would mean the listener itself.
     */
    In05p01 f1;
    JTable jt;
    Vector vnames;
    /**
     * Model that pomrefresh fills and installs; the first table is built straight from Vectors, so
     * the first refresh swaps that model for this one.
     */
    DefaultTableModel _model = new DefaultTableModel(); 
    
//===================================================================
//  in05p01 ( radna stranica za evidenciju ugovora )
//	
//===================================================================
	public In05p01(String[] args) {  
		// Needs at least nine arguments: 0 to 6 are context codes and the operator, 7 is the
		// investment code and 8 its name, both of which also go into the title.
		super.setTitle(Fun.Convert("Ugovori za investiciju "+args[7]+" - "+args[8].trim() ));
		f1 = this;   setSize(800,600);
		w_poduzece = args[0]; w_nivo = args[1]; w_skladiste = args[2]; 
		w_trgovina = args[3]; w_godina = args[4]; w_status = args[5]; w_operater = args[6];
		w_investicija = args[7]; w_naziv_inv = args[8];
		try {
			// A failure while loading settings is only printed; the lookups below still run and
			// fall back to "N/A".
			try {  IniXml.IniXml();
			} catch (Exception ep) { ep.printStackTrace(); }
				helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");			
				databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");			
				pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");			
				acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");			
				dbDriver = IniXml.opcije.get("dbDriver", "N/A");
				dbUrl = IniXml.opcije.get("dbUrl", "N/A");
				dbUser = IniXml.opcije.get("dbUser", "N/A");
				dbPassword = IniXml.opcije.get("dbPassword", "N/A");
				try { String databaseDriverName = dbDriver;
	  				// The driver class named in the settings is loaded before
	  				// DriverManager.getConnection; if either step fails, the error is printed and
	  				// con stays null.
	  				Class.forName(databaseDriverName).newInstance();
	  				con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
				} catch (Exception sqle) { sqle.printStackTrace();
					System.out.println(sqle.getMessage()); }
		} catch (Exception e) { e.printStackTrace();
			System.out.println("Error in main");
		}
		// The trimmed company code replaces the untrimmed value set above, so both the SQL
		// parameter and par[0] get it without surrounding blanks.
		w_poduzece = args[0].trim();
//--- HANDLE CLOSING OF FRAME ----------------------------------------
		this.addWindowListener(new WindowAdapter()
		{ public void windowClosing(WindowEvent e)
		    { try { con.close();
			  } catch (Exception ex) {} } });	
//------------------------------------------------------------	
		Vector stats = getFileStats();    
        vnames = new Vector();
        vnames.add(Fun.Convert("Ugovor"));
  		vnames.add(Fun.Convert("Datum"));    
  		vnames.add(Fun.Convert("Partner"));	
  		vnames.add(Fun.Convert("Naziv partnera"));
  		// The "\n" in this header and the next lets MultiLineHeaderRenderer draw them on two
  		// lines.
  		vnames.add(Fun.Convert("Iznos \nkunski"));
  		vnames.add(Fun.Convert("Tip\nugovora"));
        
		// Cells are not editable, so a double-click opens the edit screen and does not start
		// editing in the cell.
		jt = new JTable(stats,vnames)
		{  public boolean isCellEditable(int rowIndex, int mColIndex)
             {  return false; } };
        // With auto-resize off, the preferred widths set below are kept as they are:
        // 90+90+90+328+100+90 = 788 pixels, inside the 800 pixel frame.
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setColumnSelectionAllowed(false);     
        JScrollPane jsp = new JScrollPane(jt);
        // The scroll pane is added to the content pane again further down with NORTH, and that
        // later add decides where it finally sits.
        getContentPane().add(jsp, "Center");
        getContentPane().setBounds(75, 90, 800, 800);
        Font pomfont = new Font("Dialog", Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);
// ----------------- set column widths --------------------------------
    	MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    	Enumeration columns = jt.getColumnModel().getColumns();
    
    	while (columns.hasMoreElements()) 
    	{ ((TableColumn)columns.nextElement()).setHeaderRenderer(h_renderer); }  
    	jt.getColumnModel().getColumn(0).setPreferredWidth(90);
    	jt.getColumnModel().getColumn(1).setPreferredWidth(90);
    	jt.getColumnModel().getColumn(2).setPreferredWidth(90);
    	jt.getColumnModel().getColumn(3).setPreferredWidth(328);
    	jt.getColumnModel().getColumn(4).setPreferredWidth(100);
    	jt.getColumnModel().getColumn(5).setPreferredWidth(90);    
// -------------- setiraj sadrzaj celije -------------
        DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
        renderer_right.setHorizontalAlignment(JLabel.RIGHT);
		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
        renderer_left.setHorizontalAlignment(JLabel.LEFT);
        DefaultTableCellRenderer renderer_centar = new DefaultTableCellRenderer();
        renderer_centar.setHorizontalAlignment(JLabel.CENTER);
        // Column 1 holds the values from Fun.myGetDate, which DateRenderer formats as day, month
        // and four-digit year separated by dots.
        DefaultTableCellRenderer renderer_date = new DateRenderer();
        renderer_date.setHorizontalAlignment(JLabel.RIGHT);        
    	TableColumn namecol0 = jt.getColumnModel().getColumn(0); 
    	namecol0.setCellRenderer(renderer_right);
    	TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    	namecol1.setCellRenderer(renderer_date); 	
    	TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    	namecol2.setCellRenderer(renderer_right);
    	TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    	namecol3.setCellRenderer(renderer_left);
    	TableColumn namecol4 = jt.getColumnModel().getColumn(4);
    	namecol4.setCellRenderer(renderer_right);  
    	TableColumn namecol5 = jt.getColumnModel().getColumn(5);
    	namecol5.setCellRenderer(renderer_centar);   	
// ------------------------ EVENT ON SELECTED ROW ------------------------------
    	jt.addMouseListener(new MouseAdapter ()
        {         
           // Only double-clicks act; a single click just selects the row.
           public void mouseClicked (MouseEvent e) 
           {                           
        		if (e.getClickCount() > 1  )
            	{ int yk = jt.getSelectedRow();
                  // Eleven slots: 0 to 5 context, 6 program code then operator, 7 and 8
                  // investment, 9 and 10 the row keys.
                  String par[]={"","","","","","","",""
            		  ,"","",""};	                                              
                  par[0]=w_poduzece; par[1]=w_nivo;
 	   			  par[2]=w_skladiste; par[3]=w_trgovina;
 	   			  // Uses the same program code as the Ispravak button, so a double-click is the
 	   			  // same as an edit with its own authorization check.
 	   			  par[4]=w_godina; par[5]=w_status; par[6]="In05p01_2";                 	   	   
 	   			  if (!Autorizacija.Autorizacija(par))
 	   			  { Fun.ErrDialog(null, "Niste autorizirani!"); return; }
 	   			  try
 	   			  { if ( yk > -1 )
 	   			    { par[6]=w_operater; 
 	   			      par[7]=w_investicija; 
 	   			      par[8]=w_naziv_inv;
 	   			      // The contract code in column 0 and the partner code in column 2 are passed
 	   			      // together as the keys of the selected row.
 	   			      par[9]=jt.getValueAt(yk, 0).toString();
 	   			      par[10]=jt.getValueAt(yk, 2).toString();
 	   			      In05p01_1.main(par,f1);
 	   			      poruka.setForeground(Color.red);
 	   			      poruka.setText(Fun.Convert(""));  }	
 	   			    else
 	   			    { poruka.setForeground(Color.red);
 	   			      // getSelectedRow is -1 when no row is selected, so only the message is
 	   			      // shown.
 	   			      poruka.setText(Fun.Convert("Selektiraj stavku za ispravak")); }	   					
 	   			  }
 	   			   catch (Exception ep)
 	   			  {ep.printStackTrace();}  
 	        } } });           
	
// ------------------- definiraj gumbe ----------------------------- 
        
         JButton JB_dodavanje = new JButton("Dodavanje");
         JB_dodavanje.setMnemonic(KeyEvent.VK_D);
    	 JButton JB_ispravak = new JButton("Ispravak");
    	 JB_ispravak.setMnemonic(KeyEvent.VK_I);    	
    	 JButton JB_brisi = new JButton("Isp.Gl.");
    	 JB_brisi.setMnemonic(KeyEvent.VK_B);
    	 JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
    	 JB_stampa.setMnemonic(KeyEvent.VK_P);
    	 JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
    	 JB_trazi.setMnemonic(KeyEvent.VK_T); 
    	 JButton JB_refres = new JButton(Fun.Convert("Osvije`i")); 
    	 JB_refres.setMnemonic(KeyEvent.VK_O);
    	 JButton JB_help = new JButton(Fun.Convert("Pomo}")); 
    	 JB_help.setMnemonic(KeyEvent.VK_H);   	
 		
 		// Add opens the same In05p01_1 screen as edit, but passes blank contract and partner keys,
 		// so it needs no selected row.
 		JB_dodavanje.addActionListener(new ActionListener() 
		{ public void actionPerformed(ActionEvent event) 
			{ String par[]={"","","","","","","","","","","","",""};	                                              
                par[0]=w_poduzece; par[1]=w_nivo;
 	   			par[2]=w_skladiste; 
 	   			par[3]=w_trgovina;
 	   			par[4]=w_godina; 
 	   			par[5]=w_status; 
 	   			par[6]="In05p01_1";
 	   			if (Autorizacija.Autorizacija(par))
 	   			{ try
 	   			{ par[6]=w_operater;
 	   		      par[7]=w_investicija; 
 	   		      par[8]=w_naziv_inv;
 	   			  par[9]=""; par[10]=""; 
 	   			      In05p01_1.main(par,f1);
 	   			      poruka.setForeground(Color.red);
 	   			      poruka.setText(Fun.Convert("")); }	
 	   			  catch (Exception ep)
 	   			   { ep.printStackTrace(); }
 	   			} else Fun.ErrDialog(null, "Niste autorizirani!");   } });
 		    
 		// Follows the same path as the row double-click; only the text of the no-selection message
 		// differs.
 		JB_ispravak.addActionListener(new ActionListener() 
 			{ public void actionPerformed(ActionEvent event) 
 			{ int yk = jt.getSelectedRow();
               String par[]={"","","","","","","","","","","","","","",""};	                                              
               par[0]=w_poduzece; par[1]=w_nivo;
	   			par[2]=w_skladiste; 
	   			par[3]=w_trgovina;
	   			par[4]=w_godina; 
	   			par[5]=w_status; 
	   			par[6]="In05p01_2";
               if (Autorizacija.Autorizacija(par))
	   			{  try
	   				{   if ( yk > -1 )
	   					{ par[6]=w_operater; 
	   				      par[7]=w_investicija; 
	   				      par[8]=w_naziv_inv;
	   					  par[9]=jt.getValueAt(yk, 0).toString();
	   					  par[10]=jt.getValueAt(yk, 2).toString();
	   					  In05p01_1.main(par,f1);	   		        
	   					  poruka.setForeground(Color.red);
	   					  poruka.setText(Fun.Convert("")); 
 	   			   	    }	
	   		   		    else
	   		   		   	{  poruka.setForeground(Color.red);
	   		   		       poruka.setText(Fun.Convert("Selektiraj investiciju za ispravak")); }	   					
	   				}
	   				catch (Exception ep)
	   				{ep.printStackTrace();} } 
               else Fun.ErrDialog(null, "Niste autorizirani!");      } });
	       
 		// Checks authorization under "In05p01_3" but opens In05p01_2 with the same row keys the
 		// edit path uses.
 		JB_brisi.addActionListener(new ActionListener() 
 			{ public void actionPerformed(ActionEvent event) 
 				{ int yk = jt.getSelectedRow();
                  String par[]={"","","","","","","","","","","","","",""};	                                              
                  par[0]=w_poduzece; par[1]=w_nivo;
	   			  par[2]=w_skladiste; 
	   			  par[3]=w_trgovina;
	   			  par[4]=w_godina; 
	   			  par[5]=w_status; 
	   			  par[6]="In05p01_3";
                  if (Autorizacija.Autorizacija(par))
                  {try
        	   	     {  if ( yk > -1 )
        	   		    { par[6]=w_operater; 
 	   			          par[7]=w_investicija; 
 	   			          par[8]=w_naziv_inv; 
        			      par[9]=jt.getValueAt(yk, 0).toString();
        			      par[10]=jt.getValueAt(yk, 2).toString();
 	   		   		      In05p01_2.main(par,f1);	   		        
 	   		   		      poruka.setForeground(Color.red);
 	   		   		      poruka.setText(Fun.Convert("")); }	
 	   		   	       else
 	   		   	       {  poruka.setForeground(Color.red);
 	   		   		      poruka.setText(Fun.Convert("Selektiraj ugovor za ispravak glave")); }	   					
        	   		 }
        	  	 catch (Exception ep)
        	   		 {ep.printStackTrace();} }
                  else Fun.ErrDialog(null, "Niste autorizirani!"); } });
			
 		// Print has no try block, so an exception from the dialog or In05p01_5 reaches the Swing
 		// event thread.
 		JB_stampa.addActionListener(new ActionListener() 
 			{ public void actionPerformed(ActionEvent event) 
 			    {	int yk = jt.getSelectedRow();
                    String par[]={"","","","","","","","","","","","",""};	
                    par[0]=w_poduzece; par[1]=w_nivo;
	   				par[2]=w_skladiste; 
		   			par[3]=w_trgovina;
		   			par[4]=w_godina; 
		   			par[5]=w_status; 
		   			par[6]="In05p01_5";
                    if (Autorizacija.Autorizacija(par))
                    { if ( yk > -1 )
	   		    	   { par[6]=w_operater;
	   		    	     par[7]=w_investicija; 
		   			     par[8]=w_naziv_inv;
	   		    		 par[9]=jt.getValueAt(yk, 0).toString();
	   		    		 par[10]=jt.getValueAt(yk, 2).toString();
	   		    		 // par[11] defaults to "0" and becomes "1" when the user answers yes to
	   		    		 // the amounts-in-kuna question.
	   		    		 par[11]="0";
	   		    		 if ( Fun.DaNeDialog(f1," Samo iznosi u kunama ?") )
	   		    		 par[11]="1";
	   		    		 In05p01_5 myprg = new In05p01_5();
	   		    		 myprg.main(par);	
	   		    		 poruka.setForeground(Color.red);
	   		    		 poruka.setText(Fun.Convert(""));  }
	   		    	   else
	   		    	   { poruka.setForeground(Color.red);
	   			    	 poruka.setText(Fun.Convert("Selektiraj ugovor za Štampu !!")); }			   		
                     } else Fun.ErrDialog(null, "Niste autorizirani!");    } });
		
 		// After a successful authorization check, this button only clears the message line.
 		JB_trazi.addActionListener(new ActionListener() 
		{ public void actionPerformed(ActionEvent event) 
		    {   String par[]={"","","","","","",""};                  
	                par[0]=w_poduzece; par[1]=w_nivo;
			        par[2]=w_skladiste; par[3]=w_trgovina;
				    par[4]=w_godina; par[5]=w_status; par[6]="In05p01_6";   
				if (Autorizacija.Autorizacija(par))
	 	   		{  try
	 	   		   {   poruka.setForeground(Color.red);
	 	   		       poruka.setText(Fun.Convert(""));  }	
	 	   		   catch (Exception ep)
	 	   		   { ep.printStackTrace(); }
	 	   		} else Fun.ErrDialog(null, "Niste autorizirani!");} });
                     
 		// Refresh runs without an authorization check and reloads the rows through pomrefresh.
 		JB_refres.addActionListener(new ActionListener() 
 	 	{ public void actionPerformed(ActionEvent event) 
 	 		{   String par[]={"","","","","","",""};	                                              
                par[0]=w_poduzece; par[1]=w_nivo;
	   		    par[2]=w_skladiste; par[3]=w_trgovina;
	   		    par[4]=w_godina; par[5]=w_status; par[6]=w_operater; 
                pomrefresh();
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("")); } });    			
	   				
 		JB_help.addActionListener(new ActionListener() 
				{ public void actionPerformed(ActionEvent event) 
					{	String ppp[]= {helpDirectory+"/"+w_prghelp+".pdf"};
						try { Fun.run(ppp);
					    } catch (Exception e) {e.printStackTrace();}; } });    			
	   				
// ----------------------- definiraj poruku -------------------------------------	
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel p1 = new JPanel();
		p1.add(poruka, BorderLayout.CENTER);
// ---------------------- definiraj gumbe ----------------------------------------
		JPanel p = new JPanel();
		p.add(JB_dodavanje, BorderLayout.CENTER);	
		p.add(JB_ispravak, BorderLayout.CENTER);
		p.add(JB_brisi, BorderLayout.CENTER);
		p.add(JB_stampa, BorderLayout.CENTER);
		p.add(JB_trazi, BorderLayout.CENTER);
		p.add(JB_refres, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);
 // =======================  Raspored =============================================
		Container contentPane = getContentPane();
		// Final layout: table at the top, message line in the middle, buttons at the bottom.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER); 
		contentPane.add(p , BorderLayout.SOUTH);
        Fun.center(this);
} //konstruktor 

//##############################################################################################################################        
	public Vector  getFileStats() 
	{ try {   		
		  // Groups by contract, partner, date and type, with amount = sum(ratak). For example, two
		  // lines of one contract with ratak 1000.5 and 250 give a single row with 1250.5. The
		  // left join keeps contracts that have no matching partner record, with a null name. Rows
		  // are ordered by partner, then newest date first.
		  String q = "select  distinct(t1.sifugo )  , t1.datugo , t1.sifpart "
			         + ",  t1.vrugo ,  sum(t1.ratak) as iznos,  t2.nazpart1 "
			         + " from i_tugovor t1 left join tpartner t2 on "
			         + "t1.poduzece=t2.poduzece and t1.sifpart=t2.sifpart  "
			         + "where  t1.poduzece = ? and t1.sifrai = ? "+sql_where
			         + " group by t1.sifugo, t1.sifpart, t1.datugo, t1.vrugo, t2.nazpart1 "
			         + "order by t1.sifpart,t1.datugo desc ";
		  Fun.MyDebug(q);		     		   
          PreparedStatement stmt_read = con.prepareStatement(q);
          // Parameter 1 is the trimmed company code and parameter 2 the investment code.
          stmt_read.setString(1, w_poduzece);
          stmt_read.setString(2, w_investicija);
          ResultSet rs = stmt_read.executeQuery();
          Vector results = new Vector();  
          Vector red=null;
          // Two decimals with grouping by threes, in the default locale's symbols; for example
          // 1234567.891 becomes 1,234,567.89 with English separators.
          DecimalFormat fiznos = new DecimalFormat("####,###,##0.00");
          
          while (rs.next()) 
          {     red = new Vector();
                red.add(Fun.myGetString(rs, "sifugo"));             
                red.add(Fun.myGetDate(rs, "datugo"));                              
                red.add(Fun.myGetString(rs, "sifpart"));  
                red.add(Fun.myGetString(rs, "nazpart1"));
                red.add(fiznos.format(Fun.myGetDouble(rs, "iznos")));
                // The numeric contract type becomes the label shown in the last column.
                String pomstatus = new  String(koji_status(Fun.myGetInt(rs, "vrugo")));
                red.add(pomstatus);
		results.add(red);
           	}  
            rs.close();
            stmt_read.close();
            return results;
            
            } catch (Exception sqle) 
	        { sqle.printStackTrace();
	          System.out.println(sqle.getMessage());
	          return null; }
	} //-----------------------------------------------------------------------------	
	//+++++++++++++++++++++++++++++++++++
    public String  koji_status(int status)
    { //        1 = ugovor
//   			  2 = anex
    	if (status == 1) return "Ugovor";   	
    	if (status == 2) return "Anex";
		return "ERROR="+status;
    } 
    /**
     * Public, so other screens that receive this frame can reload the table.
     */
    public void pomrefresh() 
      { Fun.MyDebug(" u pom refreshhhhhh !!!");
        String par[]={"","","","","","",""};	                                              
        par[0]=w_poduzece; par[1]=w_nivo;
        par[2]=w_skladiste; par[3]=w_trgovina;
        par[4]=w_godina; par[5]=w_status; 
        par[6]=w_operater; 		
        Vector pom = getFileStats();
	  	_model.setDataVector(pom,vnames);		  	
	  	// setModel rebuilds the table's columns from the new model, so header font, header
	  	// renderers, widths and cell renderers must all be set again below, the same as in the
	  	// constructor.
	  	jt.setModel( _model );		  	
	    Font pomfont = new Font("Dialog", Font.BOLD, 15);
	    jt.getTableHeader().setFont(pomfont);
// ----------------- set column widths --------------------------------
	    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
	    Enumeration columns = jt.getColumnModel().getColumns();
	    
	    while (columns.hasMoreElements()) 
	    { ((TableColumn)columns.nextElement()).setHeaderRenderer(h_renderer); }
	    
	    jt.getColumnModel().getColumn(0).setPreferredWidth(90);
	    jt.getColumnModel().getColumn(1).setPreferredWidth(90);
	    jt.getColumnModel().getColumn(2).setPreferredWidth(90);
	    jt.getColumnModel().getColumn(3).setPreferredWidth(328);
	    jt.getColumnModel().getColumn(4).setPreferredWidth(100);
	    jt.getColumnModel().getColumn(5).setPreferredWidth(90);
// -------------- setiraj sadrzaj celije -------------
	    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
	    renderer_right.setHorizontalAlignment(JLabel.RIGHT);
		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
	    renderer_left.setHorizontalAlignment(JLabel.LEFT);
	    DefaultTableCellRenderer renderer_date = new DateRenderer();
	    renderer_date.setHorizontalAlignment(JLabel.RIGHT);        
	    DefaultTableCellRenderer renderer_centar = new DefaultTableCellRenderer();
	    renderer_centar.setHorizontalAlignment(JLabel.CENTER);
	    TableColumn namecol0 = jt.getColumnModel().getColumn(0); 
	    namecol0.setCellRenderer(renderer_right);
	    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
	    namecol1.setCellRenderer(renderer_date); 	
	    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
	    namecol2.setCellRenderer(renderer_right);
	    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
	    namecol3.setCellRenderer(renderer_left);
	    TableColumn namecol4 = jt.getColumnModel().getColumn(4);
	    namecol4.setCellRenderer(renderer_right);
	    TableColumn namecol5 = jt.getColumnModel().getColumn(5);
	    namecol5.setCellRenderer(renderer_centar);
	  	// The message line is cleared after each reload.
	  	poruka.setForeground(Color.red);
	  	poruka.setText(Fun.Convert("")); 
    } // --------------------------------------------------------------

    /**
     * Renders the date column. DefaultTableCellRenderer calls setValue for each cell, and a null
     * value shows as empty text.
     */
    class DateRenderer extends DefaultTableCellRenderer 
    { DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
   		public DateRenderer() { }
   			/**
   			 * The formatter is set when the field is declared, so the branch that falls back to
   			 * the locale's default date format runs only if formatter has been set to null.
   			 */
   			public void setValue(Object value) 
   			{ if (formatter==null) 
   				{ formatter = DateFormat.getDateInstance();
   				  setHorizontalAlignment(JLabel.RIGHT); }
   				setText( (value == null) ? "" : formatter.format(value));
	        	  setHorizontalAlignment(JLabel.RIGHT); }
	  }
   	//###########################################################
	public static void main(String args[]) 
	{ try 
		{ In05p01 tf = new In05p01(args);	
		  tf.setVisible(true); } 
		catch (Exception e) 
		{ e.printStackTrace();
		  System.out.println("Error in main"); }} //main
}
