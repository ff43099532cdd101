/*
 * Shows, in a read-only two-column table, the rows of table tractxt that match the company and
 * program passed on the command line, with buttons that hand the selected row to other screens.
 * The constructor reads eight context arguments and loads settings through IniXml. It then opens
 * one JDBC connection, kept in con until the window closes, and fills the table from getFileStats.
 * Most actions first pass the context and a screen code to Autorizacija and act only if it agrees.
 * pomrefresh runs the same query again and swaps the result into _model.
 */
package hr.obradex.mpvp.vp03p11;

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
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Fields hold the launch context (the w_ values) and the settings read from IniXml; the listeners
 * built in the constructor read them only when clicked.
 */
public class Vp03p11 extends MyJFrame {
	/**
	 * Base name of the help PDF; the help button opens helpDirectory/Vp03p11.pdf.
	 */
	public String w_prghelp = "Vp03p11";
	
	/**
	 * Filled from IniXml in the constructor; helpDirectory locates the help PDF and dateFormat is
	 * the pattern DateRenderer uses.
	 */
	public String helpDirectory    = "";
	public String databaseDirectory= "";
	public String sNameOfPdf       = "";
	public String acrobatpath      = "";
	public String pdfDirectory     = ""; 
    /**
     * Driver class, URL and credentials passed to DriverManager.getConnection in the constructor.
     */
    public String dbDriver         = "";     
    public String dbUrl            = "";
    public String dbUser           = "";
    public String dbPassword       = "";
    public String dateFormat       = "";

/**
 * Single connection used by getFileStats; it stays null if loading the driver or connecting fails,
 * and then getFileStats returns null.
 */
public Connection con;
/**
 * Row count from the count query, used as the upper bound of the read loop in getFileStats.
 */
public int wbrojac = 0;
/**
 * Status line under the table; it is created near the end of the constructor, after the listeners,
 * which works because they only touch it when clicked.
 */
protected  JLabel poruka;
/**
 * Appended after the two fixed conditions of the list query and before its order by, so it must
 * start with a space; the default single space adds nothing. It is not added to the count query,
 * so a filter here can only make the read loop stop early on rs.next.
 */
public String sql_where = " ";
/**
 * Launch context copied from args[0] to args[6]; the first six go to Autorizacija on each checked
 * action, and w_poduzece must parse as a long in getFileStats.
 */
public String w_poduzece = "0";
public String w_nivo     = "0";
public String w_skladiste= "0";
public String w_trgovina = "0";
public String w_godina   = "0";
public String w_status   = "0"; 
public String w_operater   = "";   
/**
 * args[7], trimmed; it selects rows by the prg column and is passed on to the add, edit and delete
 * screens.
 */
public String w_prg        = "";      
 /**
  * Self reference so the anonymous listeners can pass this frame to the screens they open.
  */
 Vp03p11  frame;
 JTable jt;
 public JTextArea w_komentar;
/**
 * Column headings, kept so pomrefresh can rebuild the model with the same names.
 */
Vector vnames;
  /**
   * Model that pomrefresh installs; the table starts on the model JTable builds from the first
   * query, so the two differ until the first refresh.
   */
  DefaultTableModel _model = new DefaultTableModel();

	public Vp03p11(String[] args) 
	    {
	      super.setTitle("Tekstovi na računu koji se poslije prevode na druge jezike");
	      setLocation(110,100);
	      setSize(800, 530);
	      frame = this;
	      // args needs at least eight entries; fewer throws ArrayIndexOutOfBoundsException, which
	      // main catches and prints.
	      w_poduzece  = args[0];
	      w_nivo      = args[1];
	      w_skladiste = args[2];
	      w_trgovina  = args[3];
	      w_godina    = args[4];
	      w_status    = args[5];
	      w_operater  = args[6];
	      w_prg       = args[7].trim();
	      
	      try
	        { 
	  		// A failure to load is only printed, and construction goes on to the reads below.
	  		IniXml.IniXml();
	        } catch(Exception ep) {ep.printStackTrace();}
	      	 // Each read passes N/A as the value to use when the key is absent.
	      	 helpDirectory    =  IniXml.opcije.get("helpDirectory","N/A");
		     databaseDirectory=  IniXml.opcije.get("databaseDirectory","N/A");	 
		     pdfDirectory     = IniXml.opcije.get("pdfDirectory","N/A"); 
		     acrobatpath      = IniXml.opcije.get("acrobatpath","N/A"); 
		     dbDriver         = IniXml.opcije.get("dbDriver","N/A"); 
		     dbUrl            = IniXml.opcije.get("dbUrl","N/A"); 
		     dbUser           = IniXml.opcije.get("dbUser","N/A"); 
		     dbPassword       = IniXml.opcije.get("dbPassword","N/A"); 
		     dateFormat       = IniXml.opcije.get("dateFormat","N/A"); 	

			 try
			   { 
			     String databaseDriverName=dbDriver;
				 // Loading and instantiating the driver class lets DriverManager find a driver for
				 // dbUrl.
				 Class.forName(databaseDriverName).newInstance();
			     con =
			     DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			    }
			 catch (Exception sqle) 
			     {
			 	// Connection errors are printed and construction continues with con left null.
			 	sqle.printStackTrace(); 
				System.out.println(sqle.getMessage());
			     }  
		  
			 // Closes the shared connection when the window closes; any error, including con being
			 // null, is swallowed.
			 addWindowListener(new  WindowAdapter()
		        	{
		        	 public  void windowClosing(WindowEvent e)
		        	     {
			            try
		        		 { 
		        		  con.close();
		        		} catch(Exception e1){}
		        	      }
		        	  
		        	});
      
      // Runs the query once to fill the initial table; a null result gives an empty table, because
      // DefaultTableModel replaces a null data vector with an empty one.
      Vector stats = getFileStats();
	  vnames = new Vector();
	  vnames.add(Fun.Convert("Redni"));
	  vnames.add(Fun.Convert("Opis "));
	  // Cells are never editable; rows change only through the screens the buttons open.
	  jt = new JTable (stats,vnames) 
       {
       public boolean isCellEditable (int rowIndex, int mColIndex)
               {
                       return false;
               }
       };
       // With auto resize off, the preferred widths 130 and 660 set below are kept, and the table
       // scrolls sideways when the window is narrower.
       jt.setAutoResizeMode (JTable.AUTO_RESIZE_OFF);
       jt.setColumnSelectionAllowed(false);
       JScrollPane jsp = new JScrollPane(jt);
       // This places the scroll pane in the center; adding it again near the end with NORTH
       // removes it from here and moves it there.
       getContentPane().add (jsp, "Center");
       getContentPane().setBounds(75, 95, 800,800);
       Font pomfont = new Font("Dialog",Font.BOLD,15);
       jt.getTableHeader().setFont(pomfont);
	   jt.getColumnModel().getColumn(0).setPreferredWidth(130); 
	   jt.getColumnModel().getColumn(1).setPreferredWidth(660);

       // Right-aligned renderer, applied below to the first column.
       DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
       renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
       DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
       renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
       TableColumn namecol1 = jt.getColumnModel().getColumn(0);
       namecol1.setCellRenderer(renderer_right);     
       
       JButton JB_dodavanje = new JButton ("Dodavanje");
       JB_dodavanje.setMnemonic(KeyEvent.VK_D);
       JButton JB_ispravak = new JButton ("Ispravak");
       JB_ispravak.setMnemonic(KeyEvent.VK_I);
       JButton JB_brisi = new JButton ("Brisanje");
       JB_brisi.setMnemonic(KeyEvent.VK_B);
       JButton JB_stampa = new JButton (Fun.Convert("[tampa"));
       JB_stampa.setMnemonic(KeyEvent.VK_P);
       JButton JB_trazi = new JButton (Fun.Convert("Tra`i"));
       JB_trazi.setMnemonic(KeyEvent.VK_T);   
       JButton JB_refres = new JButton (Fun.Convert("Osvije`i"));
       JB_refres.setMnemonic(KeyEvent.VK_O);
       JButton JB_help = new JButton (Fun.Convert("Pomo}"));
       JB_help.setMnemonic(KeyEvent.VK_H);
       
	    // dodavanje
	    JB_dodavanje.addActionListener(new ActionListener() 
	    {
	      public void actionPerformed(ActionEvent evt) 
	       {
	      // Slots 0 to 5 carry the context and slot 6 the screen code that Autorizacija checks;
	      // after approval slot 6 is overwritten with the operator, and slots 7 and 8 both get
	      // w_prg.
	      String[] par = {"","","","","","","","","",""}; 	
	      par[0]= w_poduzece;
	      par[1]= w_nivo;
	      par[2]= w_skladiste;
	      par[3]= w_trgovina;
	      par[4]= w_godina;
	      par[5]= w_status;
	      par[6]= "Vp03p11_1";
	      if (Autorizacija.Autorizacija(par))
	        { 
	         try{
	          par[6]     = w_operater;
	          par[7]     = w_prg;  
	          par[8]     = w_prg; 
	          // Opens the add screen, passing this frame along.
	          Vp03p11_1.main(par,frame);
	          // Clearing the status line removes any earlier prompt, such as the one asking for a
	          // selected row.
	          poruka.setForeground(Color.red);
		      poruka.setText(Fun.Convert(""));
		       }
	              catch(Exception ep){ep.printStackTrace();}
	         }
	       else{Fun.ErrDialog(null,"Niste autorizirani!");}
	     }
	    });
	    // ispravak
	 	 JB_ispravak.addActionListener(new ActionListener() 
	 	   {
	 	      public void actionPerformed(ActionEvent evt) 
	 	         { 
	 	   
	 	      // getSelectedRow gives -1 when nothing is selected; the yk>-1 test below catches
	 	      // that case.
	 	      int yk = jt.getSelectedRow();  
	 	      String[] par = {"","","","","","","","","","","","",""};
	 	      par[0]= w_poduzece;
	 	      par[1]= w_nivo;
	 	      par[2]= w_skladiste;
	 	      par[3]= w_trgovina;
	 	      par[4]= w_godina;
	 	      par[5]= w_status;
	 	      par[6]= "Vp03p11_2";
	 	      if (Autorizacija.Autorizacija(par))
	 	        { 
	 	        
	 	          try{ 
	 	          if(yk>-1)
	 	           { 
	     	      par[6]  = w_operater ;
	     	      // Slot 7 gets the selected row's first column (redni); for example, a selected
	     	      // row showing 12 passes "12".
	     	      par[7]  = jt.getValueAt(yk,0).toString();
	     	      par[8]  = w_prg;
		          Vp03p11_2.main(par,frame);
	     	      poruka.setForeground(Color.red);
	     	      poruka.setText(Fun.Convert(""));
	     	   }
	               else
	                 {  poruka.setForeground(Color.red);
	                         poruka.setText(Fun.Convert("Selektiraj red za ispravak"));
	     	       }
	               }
	     	            	         
	               catch(Exception ep){ep.printStackTrace();} 
	     }
	  else{Fun.ErrDialog(null,"Niste autorizirani!");}
	    }});
	    // brisanje
	 	 JB_brisi.addActionListener(new ActionListener() 
	 	   {
	 	      public void actionPerformed(ActionEvent evt) 
	 	         {
	 	   
	 	      // Same pattern as editing, with code Vp03p11_3 for the authorization check and the
	 	      // delete screen.
	 	      int yk = jt.getSelectedRow();  
	 	      String[] par = {"","","","","","","","","",""};
	 	      par[0]= w_poduzece;
	 	      par[1]= w_nivo;
	 	      par[2]= w_skladiste;
	 	      par[3]= w_trgovina;
	 	      par[4]= w_godina;
	 	      par[5]= w_status;
	 	      par[6]= "Vp03p11_3";
	 	      if (Autorizacija.Autorizacija(par))
	 	        { 
	 	        
	 	          try{ 
	 	          if(yk>-1)
	 	           { 
	     	      par[6]     = w_operater ;
	     	      par[7]     = jt.getValueAt(yk,0).toString();
	     	      par[8]     = w_prg;
		 	      Vp03p11_3.main(par,frame);
	     	      poruka.setForeground(Color.red);
	     	      poruka.setText(Fun.Convert(""));
	     	         }
	     	      else
	     	         { poruka.setForeground(Color.red);
	     	           poruka.setText(Fun.Convert("Selektiraj red za brisanje"));
	     	      	} 
	 	              }      	         
	 	                     catch(Exception ep){ep.printStackTrace();} 
	 	        }
	 	       else{Fun.ErrDialog(null,"Niste autorizirani!");}
	    	   }});
	//******************* štampa liste
    JB_stampa.addActionListener(new ActionListener() 
        {
          public void actionPerformed(ActionEvent evt) 
          {
          // After authorization for Vp03p11_4, this only clears the status line.
          String[] par = {"","","","","","",""};
          par[0]= w_poduzece;
          par[1]= w_nivo;
          par[2]= w_skladiste;
          par[3]= w_trgovina;
          par[4]= w_godina;
          par[5]= w_status;
          par[6]= "Vp03p11_4";
          if (Autorizacija.Autorizacija(par))
            { 
        
               try{
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert(""));
               }
              catch(Exception ep){ep.printStackTrace();}       
           }
           else{Fun.ErrDialog(null,"Niste autorizirani!");}
         }});
    
    //******************* traži
    JB_trazi.addActionListener(new ActionListener() 
        {
          public void actionPerformed(ActionEvent evt) 
          {
          // After authorization for Vp03p11_6, this only clears the status line.
          String[] par = {"","","","","","",""};
          par[0]= w_poduzece;
          par[1]= w_nivo;
          par[2]= w_skladiste;
          par[3]= w_trgovina;
          par[4]= w_godina;
          par[5]= w_status;
          par[6]= "Vp03p11_6";
          if (Autorizacija.Autorizacija(par))
            { 
        
               try{
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert(""));
               }
              catch(Exception ep){ep.printStackTrace();}       
           }
           else{Fun.ErrDialog(null,"Niste autorizirani!");}
         }});
    //******************* refres    
    JB_refres.addActionListener(new ActionListener() 
        {
    	public void actionPerformed(ActionEvent evt) 
    	  {  	 
          // Reads the list from the database again and replaces the table contents.
          pomrefresh();
    	  }});    
 // *************Help************************************
 JB_help.addActionListener(new ActionListener() 
	      {
	    	public void actionPerformed(ActionEvent evt) 
	    	  {
	    		//handle launch
		    	String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
		        try 
		        {
			     Fun.run(ppp);
		       } 
		       catch (Exception e) 
		       {e.printStackTrace();}
	     }});
    
    JButton JB_test = new JButton(Fun.Convert("Test"));
    JB_test.setMnemonic(KeyEvent.VK_S);
    
    JB_test.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
	    
	    int yk = jt.getSelectedRow();  
	    // Unlike the other row actions, this one does not call Autorizacija; it fills slots 7 and
	    // 8 with the selected row's redni and opis and clears the status line.
	    String[] par = {"","","","","","","","",""};
	    par[0]= w_poduzece;
	    par[1]= w_nivo;
	    par[2]= w_skladiste;
	    par[3]= w_trgovina;
	    par[4]= w_godina;
	    par[5]= w_status;
	    par[6]= "Vp04p03_komentar";
       
	          try{
	                if(yk>-1)
	                   { 
	        	      par[6]= w_operater ;
	        	      par[7]= jt.getValueAt(yk,0).toString();
	        	      par[8]= jt.getValueAt(yk,1).toString();
	        	      poruka.setForeground(Color.red);
	        	      poruka.setText(Fun.Convert(""));
		 		    }
                     else
                        { poruka.setForeground(Color.red);
	                    poruka.setText(Fun.Convert("Selektiraj komentar za test"));
	                }           	        
                }
	              catch(Exception ep){ep.printStackTrace();}       
             }    
       });    
    
	    poruka = new JLabel(" ");
	    poruka.setHorizontalAlignment( SwingConstants.CENTER);
	    poruka.setForeground(Color.red);    
	    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	    JPanel p1 = new JPanel();
	    // JPanel uses FlowLayout by default, which ignores the BorderLayout constraints given
	    // here, so the components are simply laid out left to right.
	    p1.add(poruka, BorderLayout.CENTER);
	    JPanel p = new JPanel();
	    p.add (JB_dodavanje, BorderLayout.CENTER);
	    p.add (JB_ispravak , BorderLayout.CENTER);
	    p.add (JB_brisi    , BorderLayout.CENTER);
	    p.add (JB_stampa   , BorderLayout.CENTER);
	    p.add (JB_refres   , BorderLayout.CENTER);
	    p.add (JB_help     , BorderLayout.CENTER);  
	    p.add (JB_test, BorderLayout.CENTER);  
	    Container contentPane = getContentPane();
	    // Final layout: table at the top, status line in the middle, buttons at the bottom.
	    contentPane.add(jsp, BorderLayout.NORTH);
	    contentPane.add(p1, BorderLayout.CENTER);
	    contentPane.add(p, BorderLayout.SOUTH);
	    setContentPane(contentPane);
	       Fun.center(this);
	      
	}  
	/**
	 * Inner class so it can read the frame's dateFormat pattern; it formats date cell values
	 * right-aligned and shows null as an empty string.
	 */
	class DateRenderer extends DefaultTableCellRenderer {
		DateFormat formatter;

		public DateRenderer() {
			formatter = new SimpleDateFormat(dateFormat);
		}

		public void setValue(Object value) {
			// The null branch falls back to the default date format for the locale.
			if (formatter == null) {
				formatter = DateFormat.getDateInstance();
				setHorizontalAlignment(SwingConstants.RIGHT);
			}
			setText((value == null) ? "" : formatter.format(value));
			setHorizontalAlignment(SwingConstants.RIGHT);
		}
	}
	/**
	 * Returns one Vector per row holding redni and opis, ordered by poduzece and then redni. It
	 * returns null if any step throws, for example when w_poduzece does not parse as a long or con
	 * is null.
	 */
	public Vector getFileStats()  {
	        try {
	            
	         String sql = "select         t1.poduzece  "      +
	                           ",        t1.redni     "       +
	                           ",        t1.opis         "    + 
	                         "from  tractxt t1 "       +
                             " where t1.poduzece = ?"  +
	                         " and   t1.prg      = ?";
	                     
     sql += sql_where;  
 	                     
     sql += " order by poduzece,redni";

             // Counts with the same two conditions as the list query, but without sql_where.
             String sql_count = "select count(*) from tractxt t1 "    +
               " where t1.poduzece = ?" +
               " and   t1.prg      = ?";  
     PreparedStatement stmt_read  = con.prepareStatement(sql);
     // Both queries bind the same two parameters: company as a long and program as trimmed text.
     stmt_read.setLong(1, Long.parseLong(w_poduzece.trim()));
     stmt_read.setString(2, w_prg.trim());
     ResultSet rs         = stmt_read.executeQuery();
     PreparedStatement stmt_count = con.prepareStatement(sql_count);
     stmt_count.setLong(1, Long.parseLong(w_poduzece.trim()));
     stmt_count.setString(2, w_prg.trim());
     ResultSet rs1        = stmt_count.executeQuery();
     rs1.next();
     // The count bounds the loop below; for example, with 3 matching rows the loop runs at most
     // three times.
     wbrojac  = rs1.getInt(1);
     rs1.close();
     stmt_count.close();
	  Vector results  = new Vector();
	  Vector red      = null;
	  int i = 0;
	 // Stops when either wbrojac rows have been read or the result set runs out, whichever comes
	 // first.
	 for (i=0;i<wbrojac;i++)
	         {
		         if (rs.next()) 
			 	{	
	 	            // The poduzece column is selected but not copied; each row holds only redni
	 	            // and opis, matching the two headings.
	 	            red = new Vector();
	 	            red.add(rs.getString("redni"));
	  	            red.add(rs.getString("opis"));      	           
	 	            results.add(red);
	  	           if (i  > wbrojac)break;     
	        }
	          else
	            { break;}     
             }   
	 // Each call prepares new statements, so they are closed here before returning.
	 rs.close();  
	 stmt_read.close();      
     return results;
   } catch(Exception sqle) {sqle.printStackTrace(); 
	                   System.out.println(sqle.getMessage());
	                   return null;
	                   }
	  } //fja    
	/**
	 * Runs getFileStats again and installs the result in _model with the original headings.
	 */
	public void pomrefresh()
	 {
	   //************ refres
	 
      String[] par = {"","","","","","",""};
      par[0]= w_poduzece;
      par[1]= w_nivo;
      par[2]= w_skladiste;
      par[3]= w_trgovina;
      par[4]= w_godina;
      par[5]= w_status;
      par[6]= w_operater;
      Vector pom = getFileStats();
 	  _model.setDataVector(pom,vnames);
 // Setting a new model makes JTable rebuild its columns, so the widths and the right-aligned first
 // column are reset and applied again below.
 jt.setModel(_model);
 Font pomfont = new Font("Dialog",Font.BOLD,15);
 jt.getTableHeader().setFont(pomfont);
 jt.getColumnModel().getColumn(0).setPreferredWidth(130);
 jt.getColumnModel().getColumn(1).setPreferredWidth(660);
 DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
 renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
 DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
 renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
 TableColumn namecol1 = jt.getColumnModel().getColumn(0);
 namecol1.setCellRenderer(renderer_right);   
 // ***** poruka
     poruka.setForeground(Color.red);
     poruka.setText(Fun.Convert(""));
	} // ***end
	//main
	  public static void main(String[] args)
	  {   
	    try
	        {
	      	 // Builds and shows the frame; any exception during construction is printed along with
	      	 // a fixed message.
	      	 Vp03p11 tf = new Vp03p11(args);
	         tf.setVisible(true);
	        } catch(Exception e)
	          {
	             e.printStackTrace();
	             System.out.println("Error in main");
	          }
      }
} //class
