/*
 * Shows the rows of the tpdvsta table for one company in a Swing table (sequence number plus from
 * and to dates) and opens other screens for a chosen row. The constructor reads the session values
 * from args, loads settings through IniXml, opens the JDBC connection held in con, reads the
 * dali_stari_obrazac flag with Fun.GetChk, and then builds the table, buttons and message label.
 * The button listeners pack the session values and the selected row's cells into a string array
 * for Pd01p01_2, Pd01p01_1, Pd01p03 or Pd01p03_23. pomrefresh reloads the rows through
 * getFileStats, and the connection is closed when the window closes.
 */
package hr.obradex.mpvp.pd01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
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
 * Frame whose public w_ fields hold the session context taken from the command-line arguments, and
 * which every button forwards unchanged to the screens it opens.
 */
public class Pd01p01 extends MyJFrame
{
   /**
    * Base name of the help file: the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
    */
   public String w_prghelp     = "Pd01p01";
   public String helpDirectory = "";
   public String databaseDirectory = "";
   
   public String sNameOfPdf    = "";
   public String acrobatpath   = "";
   public String pdfDirectory  = "";   	
   
   /*** za bazu ******/
   public String dbDriver    = "";
   /**
    * The connection settings below come from IniXml.opcije and become the text "N/A" when a key is
    * missing.
    */
   public String dbUrl       = "";
   public String dbUser      = "";
   public String dbPassword  = "";
   /**
    * Shared by getFileStats and Fun.GetChk and closed by the window-closing listener; it stays
    * null if the connection attempt throws.
    */
   public Connection con;
   /**
    * Row count from the count query in getFileStats; it caps how many result rows are read.
    */
   public int wbrojac = 0;
   /**
    * Status line under the table; it is created near the end of the constructor, so listeners can
    * only touch it after construction.
    */
   protected JLabel poruka;
   public String w_poduzece = "0";
   public String w_nivo = "0";
   public String w_skladiste = "0";
   public String w_trgovina = "0";
   public String w_godina = "0";
   public String w_status = "0";
   public String w_operater = "";
   
//staro je 1   
   public int dali_stari_obrazac = 0;
   
   
   /**
    * Reference to this frame for the anonymous listeners, passed as the second argument to
    * Pd01p01_1.main and Pd01p01_2.main.
    */
   Pd01p01 f1;
   
   public JTable jt;
   /**
    * Used only by pomrefresh; the first table gets its own model from the JTable constructor, and
    * jt switches to _model on the first refresh.
    */
   public DefaultTableModel _model = new DefaultTableModel();
   public Vector vnames;
   
   
   /**
    * args must have at least seven elements (company, level, warehouse index, shop, year, status,
    * operator), otherwise the indexing throws.
    */
   public Pd01p01(String []args)
   {
     super.setTitle("Stavke PDV obrazca");
     f1 = this;
     
     
     this.setSize(525, 500);
     Fun.center(this);
     w_poduzece = args[0];
     w_nivo = args[1];
     w_skladiste = args[2];
     w_trgovina = args[3];
     w_godina = args[4];
     w_status = args[5];
     w_operater = args[6];
     /********** INI *************************************************/
      
     try
     {
        // A failure here is only printed, and the option lookups below still run.
        IniXml.IniXml();
     }   
     catch(Exception ep)
     {
       ep.printStackTrace();
     }
   
     helpDirectory   = IniXml.opcije.get("helpDirectory","N/A");
     databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
     
     pdfDirectory  = IniXml.opcije.get("pdfDirectory","N/A");
     acrobatpath   = IniXml.opcije.get("acrobatpath","N/A");
     dbDriver   =    IniXml.opcije.get("dbDriver","N/A");
     dbUrl      =    IniXml.opcije.get("dbUrl","N/A");
     dbUser     =    IniXml.opcije.get("dbUser","N/A");
     dbPassword =   IniXml.opcije.get("dbPassword","N/A");

     
     try
      {
         String databaseDriverName = dbDriver;
         // Loads the driver class by name before DriverManager is asked for a connection.
         Class.forName(databaseDriverName).newInstance();
         con =  DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      }
      catch( Exception sqle )
      {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         // After this dialog the constructor carries on with con left null.
         Fun.ErrDialog(null, Fun.Convert("Nije mogu}e spajanje na bazu podataka: ") + sqle.getMessage());
      }
     
      dali_stari_obrazac = Fun.GetChk(con, w_poduzece, "Pd01p01", 2);
     
      
     // Closes the shared connection when the window closes; any exception from close is ignored.
     addWindowListener(new WindowAdapter()
     {
       @Override
       public void windowClosing(WindowEvent e)
       {
         try
         {
            con.close();
         }
         catch(Exception e1){};
       }
     });
     
     // args[0] is the same company value already stored in w_poduzece.
     Vector stats = getFileStats(args[0]);
     
     vnames = new Vector();
     vnames.add(Fun.Convert("Red.br."));
     vnames.add(Fun.Convert("Od datuma"));
     vnames.add(Fun.Convert("Do datuma"));
      
     // The table takes the row vectors directly; each row is [redbr, from date, to date], matching
     // the three column names.
     jt = new JTable(stats,vnames);
     jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
     jt.setColumnSelectionAllowed(false);
     JScrollPane jsp = new JScrollPane(jt);
     getContentPane().add(jsp, BorderLayout.CENTER);
     getContentPane().setBounds(75, 90, 800,800);
     
       Font pomfont = new Font("Dialog",Font.BOLD,15);
       jt.getTableHeader().setFont(pomfont);
       // These widths and renderers must be set again after any setModel call, which is why
       // pomrefresh repeats them.
       jt.getColumnModel().getColumn(0).setPreferredWidth(100);
       jt.getColumnModel().getColumn(1).setPreferredWidth(150);
       jt.getColumnModel().getColumn(2).setPreferredWidth(150);
       TableColumn namecol = jt.getColumnModel().getColumn(0);
       // One right-aligned renderer is shared by all three columns; namecol and namecol0 are the
       // same column 0.
       DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
       renderer.setHorizontalAlignment(SwingConstants.RIGHT);
       namecol.setCellRenderer(renderer);  
     
       TableColumn namecol0 = jt.getColumnModel().getColumn(0);
       namecol0.setCellRenderer(renderer);    
   
       TableColumn namecol1 = jt.getColumnModel().getColumn(1);
       namecol1.setCellRenderer(renderer);    
  
       TableColumn namecol3 = jt.getColumnModel().getColumn(2);
       namecol3.setCellRenderer(renderer);    
  
      
      
          JButton JB_dodavanje = new JButton("   Dodavanje   ");
          JB_dodavanje.setMnemonic(KeyEvent.VK_D);
     
          JButton JB_ispravak = new JButton("     Ispravak    ");
          JB_ispravak.setMnemonic(KeyEvent.VK_I);
        
          JButton JB_brisi = new JButton("     Brisanje     ");
          JB_brisi.setMnemonic(KeyEvent.VK_B);
          
         JButton JB_stampa = new JButton(Fun.Convert("     [tampa      "));
             JB_stampa.setMnemonic(KeyEvent.VK_P);

        
        JButton JB_trazi = new JButton(Fun.Convert("        Tra`i        "));
            JB_trazi.setMnemonic(KeyEvent.VK_T);

        JButton JB_refres = new JButton(Fun.Convert("      Osvije`i     "));
            JB_refres.setMnemonic(KeyEvent.VK_O);

        JButton JB_help = new JButton(Fun.Convert("      Pomo}      "));
            JB_help.setMnemonic(KeyEvent.VK_H);
          
        JB_dodavanje.addActionListener(new java.awt.event.ActionListener() 
        {
         public void actionPerformed(java.awt.event.ActionEvent event)
         {
           // Twelve slots; par[6] first gets a literal but is overwritten with the operator, and
           // par[7] and par[8] stay empty because a new entry has no dates yet.
           String[] par ={"","","","","","","","","","","","" };
           par[0] = w_poduzece;
           par[1] = w_nivo;
           par[2] = w_skladiste;
           par[3] = w_trgovina;
           par[4] = w_godina;
           par[5] = w_status;
           par[6] = "Pd01p01_1";
           try
           {
             par[6] = w_operater;
             par[7] = ""; // datum od
             par[8] = ""; // datum do
        
             Pd01p01_2.main(par,f1);
             // poziv vec postojeceg na dodavanje novog pdv-a
             poruka.setForeground(Color.red);
             // Clears the status line once the called screen's main returns.
             poruka.setText(Fun.Convert(" "));
           }
           catch(Exception ep)
           {
             ep.printStackTrace();
           }
      
         }
        });
        
        JB_ispravak.addActionListener(new java.awt.event.ActionListener() 
        {
         public void actionPerformed(java.awt.event.ActionEvent event)
         {
           // getSelectedRow returns -1 when no row is selected, which leads to the hint message
           // instead of opening the edit screen.
           int yk = jt.getSelectedRow(); 
           String[] par ={"","","","","","","","","","","","","","","",""};
           par[0] = w_poduzece;
           par[1] = w_nivo;
           par[2] = w_skladiste;
           par[3] = w_trgovina;
           par[4] = w_godina;
           par[5] = w_status;
           par[6] = "Pd01p01_1";
           try
           {
             
             if (yk > -1)
             {
               par[6] = w_operater;
               // Reads the view cells: columns 1 and 2 hold the dd.mm.yyyy text built by
               // getFileStats, and column 0 holds redbr, which goes to par[11]; par[9] and par[10]
               // are single spaces.
               par[7] = jt.getValueAt(yk,1).toString(); // datum od
               par[8] = jt.getValueAt(yk,2).toString(); // datum do
               par[9] = " ";
               par[10]= " ";
               par[11] = jt.getValueAt(yk,0).toString();
             
               Pd01p01_1.main(par,f1);
               poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert(" "));
         }
         else
         {
           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert("Selektiraj stavku PDV-a za ispravak"));
         }
           }
           catch(Exception ep)
           {
             ep.printStackTrace();
           }
         }
        });
       
                
        JB_brisi.addActionListener(new java.awt.event.ActionListener() 
        {
         public void actionPerformed(java.awt.event.ActionEvent event)
         {
         }
        });
        
        
         JB_stampa.addActionListener(new java.awt.event.ActionListener() 
        {
         public void actionPerformed(java.awt.event.ActionEvent event)
         {
           // The same selection check as the edit button, and the same array layout, feed the
           // print screen.
           int yk = jt.getSelectedRow();
           String[] par ={"","","","","","","","","","","","","","","",""};
           par[0] = w_poduzece;
           par[1] = w_nivo;
           par[2] = w_skladiste;
           par[3] = w_trgovina;
           par[4] = w_godina;
           par[5] = w_status;
           par[6] = "Pd01p01";
           try
           {
             
             if (yk > -1)
             {
               par[6] = w_operater;
               par[7] = jt.getValueAt(yk,1).toString(); // datum od
               par[8] = jt.getValueAt(yk,2).toString(); // datum do
               par[9] = " ";
               par[10]= " ";
               par[11] = jt.getValueAt(yk,0).toString();
               
               
Fun.MyDebug("dali_stari_obrazac =="+dali_stari_obrazac);               
               
               // Chooses the print class from the flag read once in the constructor; a later flag
               // change shows up only after the frame is reopened.
               if (dali_stari_obrazac==1)
               {
                Pd01p03.main(par); 
               }
               else
               {
                Pd01p03_23.main(par);
               } 
               poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert(" "));
         }
         else
         {
           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert("Selektiraj stavku PDV-a za \u0161tampu"));
         }
           }
           catch(Exception ep)
           {
             ep.printStackTrace();
           }
         }
        });
       
        
        
        JB_refres.addActionListener(new java.awt.event.ActionListener() 
        {
         public void actionPerformed(java.awt.event.ActionEvent event)
         {
         pomrefresh();
         }
        });
        
        
        
        JB_help.addActionListener(new java.awt.event.ActionListener() 
        {
         public void actionPerformed(java.awt.event.ActionEvent event)
         {
           // Builds the help file path and hands it to Fun.run as a one-element array.
           String []ppp = {helpDirectory+"/"+w_prghelp+".pdf"  };    
           try
           {
             Fun.run(ppp);
           } catch (Exception e) {e.printStackTrace();}
         }
        });
 
        
        /******** poruka ************************/
      poruka = new JLabel(" ");           
      // Starts blank with red text; the listeners write hints or a single space into it.
      poruka.setHorizontalAlignment(JLabel.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0) );
      JPanel p1 = new JPanel();
      p1.add(poruka, BorderLayout.CENTER);
        
        
        
  // Button column on the left; the BoxLayout set below stacks the buttons vertically in the order
  // they were added.
  JPanel p  = new JPanel();
  p.add(JB_dodavanje, BorderLayout.CENTER);
  p.add(JB_ispravak, BorderLayout.CENTER);
  p.add(JB_stampa, BorderLayout.CENTER);
  p.add(JB_refres, BorderLayout.CENTER);
  p.add(JB_help, BorderLayout.CENTER);
   
 
  BoxLayout leftBox1= new BoxLayout(p,BoxLayout.Y_AXIS);    
  p.setLayout(leftBox1); 
 
 
 // Add the panel to the JFrame
  Container contentPane = getContentPane();
  contentPane.add(p, BorderLayout.WEST);
  contentPane.add(p1, BorderLayout.SOUTH);



      addWindowListener(new WindowAdapter() {
         @Override
         public void windowClosing(WindowEvent e) {
         }
     });


     }


   /**
    * Runs a count query first, then reads the rows sorted by redbr descending, and stops at
    * whichever is smaller, the count or the rows returned. Dates are read as text in the form
    * yyyy-mm-dd and rearranged, so "yyyy-mm-dd" becomes "dd.mm.yyyy". If the stored text is too
    * short or null, the catch puts the placeholder "  .  .    " in place of the dates. Any other
    * exception is printed and the method returns null.
    */
   public Vector getFileStats(String w_poduzece)
     {
        try
        {
           String sql = "select *   from tpdvsta  where poduzece =         ? order by poduzece,redbr desc,datumod,datumdo ";
           String sql_count = " select count(*) from tpdvsta  where poduzece =         ?";
           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setString(1, w_poduzece);
           ResultSet rs = stmt_read.executeQuery();
           
           PreparedStatement stmt_count = con.prepareStatement(sql_count);
           stmt_count.setString(1, w_poduzece);
           ResultSet rs1 = stmt_count.executeQuery();
           
           rs1.next();
           // A company with no rows gives 0, so the loop body never runs and an empty vector is
           // returned.
           wbrojac = rs1.getInt(1);
           rs1.close();
           stmt_count.close();
           
           Vector results = new Vector();
           Vector red = null;
           int i = 0;
                      
           for (i=0; i<wbrojac && rs.next();i++)
           {
              red = new Vector();
              red.add(rs.getString("redbr"));
           
           try 
           {
              String ddd = rs.getString("datumod");
             
              // substring(8) takes everything from index 8 to the end, which is the day; 5..7
              // gives the month and 0..4 the year.
              String dday = ddd.substring(8);
              String dmonth = ddd.substring(5,7);
              String dyear = ddd.substring(0,4);
              
              String novi_datum = dday+"."+dmonth+"."+dyear;
           red.add(novi_datum);
           
               ddd = rs.getString("datumdo");
              dday = ddd.substring(8);
              dmonth = ddd.substring(5,7);
              dyear = ddd.substring(0,4);
              
              novi_datum = dday+"."+dmonth+"."+dyear;
           red.add(novi_datum);
           }
           catch (Exception sqlf)
           {
             red.add("  .  .    ");
             red.add("  .  .    ");
           }
           
          results.add(red);
            
       } // for i=1
          rs.close();
          stmt_read.close();
          return results;
       }  
       catch( Exception sqle )
       {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
       }
       return null;
     }

      
    /**
     * Rereads the rows for the current company into _model and installs it on jt. Installing the
     * model rebuilds the columns, so the widths and right-aligned renderer from the constructor
     * are applied again, and the status line is then cleared.
     */
    public void pomrefresh()
    {
      Vector pom = getFileStats(w_poduzece);
      
      _model.setDataVector(pom,vnames);

  jt.setModel(_model);
      jt.getColumnModel().getColumn(0).setPreferredWidth(100);
      jt.getColumnModel().getColumn(1).setPreferredWidth(150);
      jt.getColumnModel().getColumn(2).setPreferredWidth(150);
       TableColumn namecol = jt.getColumnModel().getColumn(0);
       DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
       renderer.setHorizontalAlignment(SwingConstants.RIGHT);
       namecol.setCellRenderer(renderer);  
     
       TableColumn namecol0 = jt.getColumnModel().getColumn(0);
       namecol0.setCellRenderer(renderer);    
   
       TableColumn namecol1 = jt.getColumnModel().getColumn(1);
       namecol1.setCellRenderer(renderer);    
  
       TableColumn namecol3 = jt.getColumnModel().getColumn(2);
       namecol3.setCellRenderer(renderer);    
       
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert(" "));
    }

    /**
     * Entry point: builds and shows the frame from the command-line arguments; an exception thrown
     * during construction is printed and the frame is not shown.
     */
    public static void main(String args[])
  {
     try
     {
        Pd01p01 tf = new Pd01p01(args);
        tf.setVisible(true);
     }
     catch (Exception e)
     {
        e.printStackTrace();
        System.out.println("Error in main");
     }
  }
}
