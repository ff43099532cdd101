/*
 * A Swing window that lists partner-type rows (code, name, status) of one company from the
 * ttippart table over JDBC. The constructor takes seven context values from the arguments, reads
 * connection and directory settings through IniXml, opens the connection, loads rows with
 * getFileStats and builds the table, message label and button bar. Add, edit, delete and print
 * buttons each ask Autorizacija for the matching program name and only then start that program
 * with the context array. Refresh and the child programs depend on the shared Connection, the
 * selected table row and the w_ context fields.
 */
package hr.obradex.mpvp.mp08p03;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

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

public class Mp08p03  extends MyJFrame   {

    public  String   w_prghelp        =   "Mp08p03";  
    public  String   helpDirectory    =   "";  
    public  String   databaseDirectory    =   "";  
    public  String   sNameOfPdf    =   "";  

    public  String   acrobatpath    =   ""; 
    public  String   pdfDirectory    =   ""; 
    public  String dbDriver=   ""; 
    public  String dbUrl =   ""; 
    public  String dbUser=   ""; 
    public  String dbPassword =   ""; 
    
    /**
     * Opened once in the constructor and shared by every query; it stays null if the driver or
     * connection fails, and the window-closing listeners close it.
     */
    public  Connection      con;           

    /**
     * Row count from the last count query in getFileStats; it caps how many rows are read.
     */
    int         wbrojac    =  0;
    /**
     * Status line under the table: it shows a prompt when edit or delete is pressed with no row
     * selected, and is cleared after each successful action.
     */
    protected     JLabel  poruka;


    public  String   sql_where            = "" ;

    public String  w_poduzece = "0";
    public String  w_nivo = "0";
    public String  w_skladiste = "0";
    public String  w_trgovina = "0";
    public String  w_godina = "0";
    public String  w_status = "0";
    public String  w_operater = "";
    

    Mp08p03 f1;
    JTable jt;
    Vector vnames;
    /**
     * Model used after the first refresh; the table built in the constructor starts with its own
     * model from the Vector constructor.
     */
    DefaultTableModel _model = new DefaultTableModel();

    public Mp08p03(String[] args)
    {
	super.setTitle(Fun.Convert("Odr`avanje tipova partnera"));       
        f1 = this;
        setLocation(110,100);
        setSize(800,530);

        
        // Positional contract: args must hold at least seven entries (company, level, warehouse,
        // shop, year, status, operator), otherwise indexing throws before any window is built.
        w_poduzece  = args[0];
        w_nivo       = args[1];
        w_skladiste  = args[2];
        w_trgovina   = args[3];
        w_godina     = args[4];
        w_status     = args[5];
        w_operater   = args[6];
        
       try {

            //
            // Read parameters from ini file
            //
            try { IniXml.IniXml(); } catch(Exception ep) { ep.printStackTrace();   }

            // The second argument "N/A" is the fallback passed when a key is absent from the
            // options.
            helpDirectory   =   IniXml.opcije.get("helpDirectory","N/A"); 
            databaseDirectory   =   IniXml.opcije.get("databaseDirectory","N/A"); 
            pdfDirectory   =   IniXml.opcije.get("pdfDirectory","N/A"); 

            acrobatpath    =   IniXml.opcije.get("acrobatpath","N/A"); 
            dbDriver =   IniXml.opcije.get("dbDriver","N/A"); 
            dbUrl =   IniXml.opcije.get("dbUrl","N/A"); 
            dbUser=   IniXml.opcije.get("dbUser","N/A"); 
            dbPassword=   IniXml.opcije.get("dbPassword","N/A"); 

            try
            {
               String databaseDriverName  = dbDriver;
               // Loading the driver class by its configured name registers it with DriverManager
               // before getConnection looks up a driver for dbUrl.
               Class.forName(databaseDriverName).newInstance();
	       con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
            }
            catch (Exception sqle)
            {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
            } 

            
        f1.addWindowListener
        (
              new WindowAdapter()
              {
               public void windowClosing(WindowEvent e) 
               {
                try
                {
                  con.close();
                }  catch(Exception e1) {}
             }
           }
         );
        } 
  	catch (Exception e) 
        { 
	  e.printStackTrace();
	  System.out.println("Error in main");
        }

     // The trimmed company code is the parameter of both queries in getFileStats, so stray spaces
     // in the argument cannot break the match.
     w_poduzece  = args[0].trim();

     addWindowListener(new WindowAdapter() { public void windowClosing(WindowEvent e) { try { con.close(); }  catch(Exception e1) {} } });
  	
     // Rows must be loaded before the table is built, because the JTable takes its data directly
     // from this Vector.
     Vector stats = getFileStats();

     vnames = new Vector();
     vnames.add(Fun.Convert("[ifra ")); 
     vnames.add(Fun.Convert("Naziv ")); 
     vnames.add(Fun.Convert("Status")); 

     jt = new JTable(stats,vnames);
     // With auto-resize off, the preferred widths set below (110, 560 and 100, 770 pixels in all)
     // are kept, and the scroll pane scrolls horizontally if the window is narrower.
     jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
     jt.setColumnSelectionAllowed(false); 

     JScrollPane jsp = new JScrollPane( jt );     
     
     getContentPane().add(jsp,"Center");         
     getContentPane().setBounds(75,90,800,800);  

     Font pomfont = new Font("Dialog", Font.BOLD, 15);    
     jt.getTableHeader().setFont(pomfont);    

    jt.getColumnModel().getColumn(0).setPreferredWidth(110);
    jt.getColumnModel().getColumn(1).setPreferredWidth(560);
    jt.getColumnModel().getColumn(2).setPreferredWidth(100);

    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
    // Column 0 holds the type code; right alignment lines up numeric-looking codes.
    TableColumn namecol = jt.getColumnModel().getColumn(0);
    namecol.setCellRenderer(renderer_right);
     
    //
    // pozivi za izvrsavanje programa
    //  =======================================
     
    JButton JB_dodavanje   = new JButton("Dodavanje");     
    // Mnemonics let each button be pressed with Alt plus the given letter.
    JB_dodavanje.setMnemonic(KeyEvent.VK_D);       

    JButton JB_ispravak = new JButton("Ispravak");   
    JB_ispravak.setMnemonic(KeyEvent.VK_I);       
    
    JButton JB_brisi   = new JButton("Brisanje");   
    JB_brisi.setMnemonic(KeyEvent.VK_B);       
        
    JButton JB_stampa   = new JButton(Fun.Convert("[tampa"));    
    JB_stampa.setMnemonic(KeyEvent.VK_P);       
    
     JButton JB_refres   = new JButton(Fun.Convert("Osvije`i"));    
     JB_refres.setMnemonic(KeyEvent.VK_O);       

     JButton JB_help   = new JButton(Fun.Convert("Pomo}"));  
     JB_help.setMnemonic(KeyEvent.VK_H);       
    

    
    JB_dodavanje.addActionListener
       (
           new ActionListener()
            {
             public void actionPerformed(ActionEvent A)
             {

              // Seven slots: context values in 0 to 5, and slot 6 first carries the program name
              // for the permission check.
              String[] par = {"","","","","","",""};

              par[0]   =   w_poduzece ; 
              par[1]    =   w_nivo ; 
              par[2]    =   w_skladiste ; 
              par[3]    =   w_trgovina ; 
              par[4]    =   w_godina ; 
              par[5]    =   w_status ; 
              par[6]    =   "Mp08p03_1" ; 
              
              if (Autorizacija.Autorizacija(par)) 
              {    
                 try
                  {
                    // After the check passes, slot 6 is reused for the operator before the array
                    // goes to the add program together with this frame.
                    par[6]    =   w_operater ; 
                    Mp08p03_1.main(par,f1); 

                    poruka.setForeground(Color.red);                                               
                    poruka.setText(Fun.Convert(""));    
                  }  
                  catch(Exception ep) { ep.printStackTrace();   }
              }
              else Fun.ErrDialog(null,"Niste autorizirani!");          
            }
       }
    ); 


    
    JB_ispravak.addActionListener
    (
       new ActionListener()
       {
          public void actionPerformed(ActionEvent A)
          {

           // Read before the permission check; -1 means no row is selected.
           int yk             = jt.getSelectedRow();  

           // Eight slots here, because slot 7 carries the key of the row to edit.
           String[] par = {"","","","","","","",""};

           par[0]   =   w_poduzece ; 
           par[1]    =   w_nivo ; 
           par[2]    =   w_skladiste ; 
           par[3]    =   w_trgovina ; 
           par[4]    =   w_godina ; 
           par[5]    =   w_status ; 
           par[6]    =   "Mp08p03_2" ; 

           if (Autorizacija.Autorizacija(par)) 
           {    
              try
               {
                 if (yk > -1) 
                 {                 
                   par[6]    =   w_operater ; 
                   // The key is taken from column 0 of the selected view row, for example a row
                   // showing code 5 sends "5" in slot 7.
                   par[7]    =   jt.getValueAt(yk,0).toString();  
                   Mp08p03_2.main(par,f1); 

                   poruka.setForeground(Color.red);                                
                   poruka.setText(Fun.Convert(""));    
                 }
                 else 
                 {
                  poruka.setForeground(Color.red);                               
                  // Only reached when the user is authorised but no row is selected; nothing is
                  // opened.
                  poruka.setText(Fun.Convert("Selektiraj vrstu pla}anja za ispravak"));    
                 }
                }  
                catch(Exception ep) { ep.printStackTrace();   }
            }
            else Fun.ErrDialog(null,"Niste autorizirani!");          

      }
    }
    ); 


    
    JB_brisi.addActionListener
     (
            new ActionListener()
            {
                public void actionPerformed(ActionEvent A)
                {
                int yk             = jt.getSelectedRow();  

                // Ten slots: 0 to 5 context, 6 operator, 7 the key of the selected row; slots 8
                // and 9 stay empty.
                String[] par = {"","","","","","","","","",""};

                par[0]   =   w_poduzece ; 
                par[1]    =   w_nivo ; 
                par[2]    =   w_skladiste ; 
                par[3]    =   w_trgovina ; 
                par[4]    =   w_godina ; 
                par[5]    =   w_status ; 
                par[6]    =   "Mp08p03_3" ; 

                if (Autorizacija.Autorizacija(par)) 
                {    
                try
                    {
                        if (yk > -1) 
                        {                 
                        par[6]    =  w_operater ; 
                        // Column 0 of the selected row is the type code that the delete program
                        // receives.
                        par[7]    =  jt.getValueAt(yk,0).toString();  
                        Mp08p03_3.main(par,f1); 

                        poruka.setForeground(Color.red);                                                    
                        poruka.setText(Fun.Convert(""));    
                        }
                        else 
                        {
                            poruka.setForeground(Color.red);                                  
                            poruka.setText(Fun.Convert("Selektiraj vrstu pla}anja za brisanje"));    
                        }
                    }  
                    catch(Exception ep) { ep.printStackTrace();   }
                }
                else Fun.ErrDialog(null,"Niste autorizirani!");          
                }
            }
     ); 

     JB_stampa.addActionListener
       (
           new ActionListener()
            {
             public void actionPerformed(ActionEvent A)
             {

              String[] par = {"","","","","","",""};

              par[0]   =   w_poduzece ; 
              par[1]    =   w_nivo ; 
              par[2]    =   w_skladiste ; 
              par[3]    =   w_trgovina ; 
              par[4]    =   w_godina ; 
              par[5]    =   w_status ; 
              // Unlike add, edit and delete, slot 6 is not replaced by the operator, so the print
              // program receives its own program name there.
              par[6]    =   "Mp08p03_5" ; 
              
              if (Autorizacija.Autorizacija(par)) 
              {    
                 try
                  {
                    Mp08p03_5 myprg = new Mp08p03_5();
                    myprg.main(par);
                    poruka.setForeground(Color.red);                                                    
                    poruka.setText(Fun.Convert(""));    
                  }  
                  catch(Exception ep) { ep.printStackTrace();   }
              }
              else Fun.ErrDialog(null,"Niste autorizirani!");          

            }
       }
     ); 
		    

    
    JB_refres.addActionListener
       (
           new ActionListener()
            {
              public void actionPerformed(ActionEvent A)
              {

              String[] par = {"","","","","","",""};

              par[0]     =   w_poduzece ; 
              par[1]    =   w_nivo ; 
              par[2]    =   w_skladiste ; 
              par[3]    =   w_trgovina ; 
              par[4]    =   w_godina ; 
              par[5]    =   w_status ; 
              par[6]    =   w_operater ; 
              
              // No permission check here: reloading only reads the table again.
              pomrefresh();
            }
        }
     ); 


    JB_help.addActionListener
      (
          new ActionListener()
          {
            public void actionPerformed(ActionEvent A)
            {
              String[] ppp = new String[1];
              // For example, a helpDirectory of /docs gives /docs/Mp08p03.pdf, passed to Fun.run
              // as a one-element array.
              ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
              try
              {
                Fun.run(ppp);
              }  
              catch(Exception e) { e.printStackTrace(); }
            }
         }
      ); 


    poruka = new JLabel(" "); 
    poruka.setHorizontalAlignment(SwingConstants.CENTER); 
    poruka.setForeground(Color.red);                               
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));    

    // JPanel defaults to FlowLayout, so the "Center" arguments in these add calls do not place
    // anything; components sit left to right in the order added.
    JPanel p1 = new JPanel();                                     
    p1.add(poruka, "Center");                                    
 
    JPanel p = new JPanel();                  
  
    p.add(JB_dodavanje, "Center");    
    p.add(JB_ispravak, "Center");         
    p.add(JB_brisi, "Center");            
    p.add(JB_stampa, "Center"); 
    p.add(JB_refres, "Center"); 
    p.add(JB_help, "Center"); 

    Container contentPane  = getContentPane(); 

    // Adding the scroll pane again moves it from the Center position used earlier to North,
    // leaving Center for the message panel and South for the buttons.
    contentPane.add(jsp, "North");     
    contentPane.add(p1, "Center");         
    contentPane.add(p, "South"); 


    Fun.center(this); 

  }


    //=======================================================
    // Ucitavanje stanja iz tabele u vektor
    //=======================================================
    
    public  Vector   getFileStats()
    {
         try
         {

            // Four columns are selected but only tippart, naziv and status go into each row,
            // matching the three headers; order by 1,2 sorts by company and then by type code.
            String sql = " select  poduzece,  tippart ,  naziv   ,  status     from ttippart where  poduzece = ?" ;
            sql= sql + " order by 1,2";

            String sql_count = "select count(*) from ttippart where  poduzece = ?" ;

            // The company code is bound as a parameter, not joined into the SQL text.
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            ResultSet rs = stmt_read.executeQuery();

            PreparedStatement stmt_count = con.prepareStatement(sql_count);
            stmt_count.setString(1, w_poduzece);

            // The count is read first and caps the read loop.
            ResultSet rs1    = stmt_count.executeQuery();
 
            rs1.next();
	    wbrojac = rs1.getInt(1); 

	    rs1.close();
	    stmt_count.close();

            Vector results = new Vector();
	    Vector red = null;

            int i = 0;

            // Reads at most wbrojac rows and stops early if the result set ends first; with a
            // count of 3 and only 2 rows returned, two row Vectors are produced.
            for(i=0; i < wbrojac ;i++)
	    {
                if  (!rs.next())  break; 
                
                // Each row is a new Vector of three Strings in header order: code, name, status.
                red = new Vector();
        
                red.add(rs.getString("tippart"));
                red.add(rs.getString("naziv"));
                red.add(rs.getString("status"));
        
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
            // Any database error, including a null connection, ends here, so callers get null
            // instead of a list.
            return null;
         } 
  }


  //=======================================================
  // Refresh table data
  //=======================================================
    
  public void pomrefresh()
  {

  String[] par = {"","","","","","",""};

  par[0]     =   w_poduzece ; 
  par[1]    =   w_nivo ; 
  par[2]    =   w_skladiste ; 
  par[3]    =   w_trgovina ; 
  par[4]    =   w_godina ; 
  par[5]    =   w_status ; 
  par[6]    =   w_operater ; 

  Vector pom = getFileStats();
  // setDataVector replaces the data and the column structure, so the table rebuilds its columns;
  // widths and the right-aligned renderer therefore have to be set again below.
  _model.setDataVector(pom,vnames);                     
  // On the first refresh this swaps the table from its constructor-built model to _model; later
  // calls set the same model again.
  jt.setModel(_model);

  jt.getColumnModel().getColumn(0).setPreferredWidth(110);
  jt.getColumnModel().getColumn(1).setPreferredWidth(560);
  jt.getColumnModel().getColumn(2).setPreferredWidth(100);
        
  DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
  renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
  TableColumn namecol = jt.getColumnModel().getColumn(0);
  namecol.setCellRenderer(renderer_right);
     
  poruka.setForeground(Color.red);                               
  // Clears any earlier prompt, such as the no-selection message, once the data is reloaded.
  poruka.setText(Fun.Convert(""));    
}
    
   /**
    * Entry point: the command-line arguments become the seven context values, and the frame is
    * shown only if construction completes.
    */
   public static void main(String args[])
    {
      try 
      {

	Mp08p03 tf = new Mp08p03(args);

	tf.setVisible (true);
      }  
      catch (Exception e) 
      { 
         e.printStackTrace();
  	 System.out.println("Error in main");
      }
   }

}
