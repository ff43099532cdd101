/*
 * Shows a window that lists the zanima and naziv rows of table tzanima for the company code in
 * args[0], and launches helper programs that add, edit, delete, print and search those rows. The
 * constructor reads the options file through IniXml, opens one JDBC connection that is kept in con
 * for the life of the window, and loads the first table with getFileStats. Each button first calls
 * Autorizacija with the helper's program name in par[6]. Only if that passes does it hand the
 * seven context fields and this frame to the matching Od02p04_n program. pomrefresh re-reads the
 * rows with the current sql_where and replaces the table model, so the column setup is repeated
 * there, and closing the window closes con.
 */
package hr.obradex.od.od02p04;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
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

public class Od02p04 extends MyJFrame
{
  //zanimanje
    
    //varijable
    public String w_prghelp="Od02p04";
    
    public String helpDirectory="";
    public String databaseDirectory="";
    public String sNameOfPdf="";
    public String acrobatpath="";
    public String pdfDirectory="";
    public String dbDriver="";
    public String dbUrl="";
    public String dbUser="";
    public String dbPassword="";

    public Connection con;
    public int wbrojac=0;
    JLabel poruka;


    /**
     * Filter text appended verbatim after the company condition in getFileStats and also passed to
     * the print program; since it follows a complete where condition, it must be empty or begin
     * with a connective such as and.
     */
    public String sql_where="";
    /**
     * The seven p_ fields hold args[0] to args[6] in order and are copied into every par array
     * given to the authorization check and the helper programs.
     */
    public String p_poduzece ="0";
    public String p_nivo ="0";
    public String p_skladiste ="0";
    public String p_trgovina ="0";
    public String p_godina ="0";
    public String p_status  ="0";
    public String p_operater ="";

    /**
     * Holds this frame so the anonymous listeners can pass it to the helper programs and to
     * Fun.Greska.
     */
    Od02p04 f1;
    JTable jt;
    Vector vnames;
    /**
     * Only pomrefresh uses _model; the first table is built straight from the row vector, so the
     * first refresh is when this model is swapped in.
     */
    DefaultTableModel _model = new DefaultTableModel();

    public Od02p04(String[] args)
    {
      super.setTitle(Fun.Convert("Odr`avanje zanimanja"));
      setSize(800,530);

      Fun.center(this);
      f1=this;

      // args must have at least seven entries, otherwise construction fails here before any window
      // content exists.
      p_poduzece =args[0];
      p_nivo =args[1];
      p_skladiste =args[2];
      p_trgovina =args[3];
      p_godina =args[4];
      p_status  =args[5];
      p_operater =args[6];

      //datoteka sa opcijama
      try 
      {
        // A failure is only printed; every key read below falls back to N/A when it is absent from
        // the options.
        IniXml.IniXml();
      } catch (Exception ep) {ep.printStackTrace();}


      //ovo mi je direktorij gdje je helpFile
      helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
      //ovo mi je direktorij gdje su baze podataka 
      databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
      //ovo je direktorij gdje su pdf-ovi
      pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
      acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
      //drajver baze
      dbDriver=IniXml.opcije.get("dbDriver","N/A");
      //url baze
      dbUrl=IniXml.opcije.get("dbUrl","N/A");
      //user baze
      dbUser=IniXml.opcije.get("dbUser","N/A");
      //password baze
      dbPassword=IniXml.opcije.get("dbPassword","N/A");


      //spajam se na bazu
      try
      {
        String databaseDriverName    = dbDriver;
        // Loads the driver class named in the options before DriverManager is asked for a
        // connection.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
      } catch (Exception sqle){
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
              Fun.ErrDialog(null, sqle.getLocalizedMessage());
              throw new RuntimeException(sqle);
      }

      // Closes the single shared connection when the window is closing; any error during close is
      // ignored.
      addWindowListener(new WindowAdapter()
      {
           public void windowClosing(WindowEvent e)
           {
               try{
                 con.close();
               }catch (Exception e1 ){}
           }
      });




      // Each returned row is a two-element vector that matches the two column names added next.
      Vector stats = getFileStats(args);
      //imena kolona
      vnames  = new Vector();
      vnames.add(Fun.Convert("\u0160ifra"));
      vnames.add(Fun.Convert("Naziv"));

      jt = new JTable(stats, vnames);
      // With auto resize off, the widths set below (100 plus 680 pixels) stay fixed and a wider
      // table scrolls horizontally.
      jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      jt.setColumnSelectionAllowed(false);

      JScrollPane jsp=new JScrollPane( jt );
      getContentPane().add( jsp,"Center");
      getContentPane().setBounds(75,90,800,800);

      Font pomfont=new Font("Dialog", Font.BOLD, 12);
      jt.getTableHeader().setFont(pomfont);
      jt.getColumnModel().getColumn(0).setPreferredWidth(100);
      jt.getColumnModel().getColumn(1).setPreferredWidth(680);


      //namjestanje da mi prvoj koloni podaci stoje desno, a drugoj lijevo
      DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
      renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
      DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
      renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
      //prva kolona
      TableColumn namecol0 = jt.getColumnModel().getColumn(0);
      namecol0.setCellRenderer(renderer_right);
      //druga kolona
      TableColumn namecol1 = jt.getColumnModel().getColumn(1);
      namecol1.setCellRenderer(renderer_left);
   

      JButton JB_dodavanje    = new JButton("Dodavanje");
      JB_dodavanje.setMnemonic('D');
      JButton JB_ispravak     = new JButton("Ispravak");
      JB_ispravak.setMnemonic('I');
      JButton JB_brisi        = new JButton("Brisanje");
      JB_brisi.setMnemonic('B');
      JButton JB_stampa       = new JButton(Fun.Convert("[tampa"));
      JB_stampa.setMnemonic('P');
      JButton JB_trazi        = new JButton(Fun.Convert("Tra`i"));
      JB_trazi.setMnemonic('T');
      JButton JB_refres       = new JButton(Fun.Convert("Osvije`i"));
      JB_refres.setMnemonic('O');
      JButton JB_help        = new JButton(Fun.Convert("Pomo}"));
      JB_help.setMnemonic('H');
      
      JB_dodavanje.addActionListener(new ActionListener()
      { 
         public void actionPerformed(ActionEvent A)
         {
           // Eight slots; par[7] stays empty because adding needs no selected row.
           String [] par={"","","","","","","",""};
           
           par[0]=p_poduzece ;
           par[1]=p_nivo ;
           par[2]=p_skladiste ;
           par[3]=p_trgovina ;
           par[4]=p_godina ;
           par[5]=p_status  ;           
           // par[6] first carries the program name for the authorization check and is then
           // overwritten with the operator just before the launch.
           par[6]="Od02p04_1";
           
           if(Autorizacija.Autorizacija(par)==true) 
           {
            try
            {
              par[6]=p_operater ;
              Od02p04_1.main(par,f1);
              // Clears any earlier hint in the message label after the helper is launched; poruka
              // is created further down the constructor, before any button can be clicked.
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));
            }catch(Exception ep){ep.printStackTrace();}
          }
          else
          {
            Fun.Greska(f1);
          }     
         }
      });

      JB_ispravak.addActionListener(new ActionListener()
      { 
         public void actionPerformed(ActionEvent A)
         {
           String [] par={"","","","","","","",""};
           
           par[0]=p_poduzece ;
           par[1]=p_nivo ;
           par[2]=p_skladiste ;
           par[3]=p_trgovina ;
           par[4]=p_godina ;
           par[5]=p_status  ;           
           par[6]="Od02p04_2";
           int yk;
           // The selection is read before the authorization check; -1 means no row is selected and
           // leads to the hint message instead of a launch.
           yk=jt.getSelectedRow();
           if(Autorizacija.Autorizacija(par)==true) 
           {
            try
            {
              par[6]=p_operater ;
              if(yk >-1)
              {
                // par[7] gets the selected row's first column as trimmed text, so a row showing 12
                // sends "12".
                par[7]=(jt.getValueAt(yk, 0)).toString().trim();
                jt.clearSelection();
                Od02p04_2.main(par,f1);
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(""));
              } else
              {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Selektiraj \u0161ifru za ispravak"));
              }
            }catch(Exception ep){ep.printStackTrace();}
          }
          else
          {
            Fun.Greska(f1);
          }     
         }
      });

      JB_brisi.addActionListener(new ActionListener()
      { 
         public void actionPerformed(ActionEvent A)
         {
           int yk=jt.getSelectedRow();

           // Ten slots, of which only indexes 0 to 7 are ever filled.
           String [] par={"","","","","","","","","",""};
           
           par[0]=p_poduzece ;
           par[1]=p_nivo ;
           par[2]=p_skladiste ;
           par[3]=p_trgovina ;
           par[4]=p_godina ;
           par[5]=p_status  ;           
           par[6]="Od02p04_3";
           
           if(Autorizacija.Autorizacija(par)==true) 
           {
            try
            {
              if(yk >-1)
              {
                par[6]=p_operater ;
                // Sends the first column of the selected row as the key of the row to delete.
                par[7]=(jt.getValueAt(yk, 0)).toString().trim();

                Od02p04_3.main(par,f1);
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(""));
              } else
              {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Selektiraj \u0161ifru za brisanje"));
              }

            }catch(Exception ep){ep.printStackTrace();}
          }
          else
          {
            Fun.Greska(f1);
          }     
         }
      });

      JB_stampa.addActionListener(new ActionListener()
      { 
         public void actionPerformed(ActionEvent A)
         {
           String [] par={"","","","","","","","","",""};
           
           par[0]=p_poduzece ;
           par[1]=p_nivo ;
           par[2]=p_skladiste ;
           par[3]=p_trgovina ;
           par[4]=p_godina ;
           par[5]=p_status  ;           
           par[6]="Od02p04_5";
           
           if(Autorizacija.Autorizacija(par)==true) 
           {
            try
            {
              par[6]=p_operater ;
              // Passes the current sql_where so printing uses the same filter as the rows listed
              // in the table.
              par[7]=sql_where  ;

              Od02p04_5 myprg=new Od02p04_5();
              myprg.main(par);
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));
            }catch(Exception ep){ep.printStackTrace();}
          }
          else
          {
            Fun.Greska(f1);
          }     
         }
      });

      JB_trazi.addActionListener(new ActionListener()
      { 
         public void actionPerformed(ActionEvent A)
         {
           // Seven slots; unlike the other actions, par[6] still holds the program name rather
           // than the operator when it is passed to Od02p04_4.
           String [] par={"","","","","","",""};

           par[0]=p_poduzece ;
           par[1]=p_nivo ;
           par[2]=p_skladiste ;
           par[3]=p_trgovina ;
           par[4]=p_godina ;
           par[5]=p_status  ;           
           par[6]="Od02p04_4";
           
           if(Autorizacija.Autorizacija(par)==true) 
           {
            try
            {
              Od02p04_4.main(par,f1);
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));
            }catch(Exception ep){ep.printStackTrace();}
          }
          else
          {
            Fun.Greska(f1);
          }     
         }
      });

      JB_refres.addActionListener(new ActionListener()
      { 
         public void actionPerformed(ActionEvent A)
         {
           // Re-reads the rows with whatever sql_where currently holds.
           pomrefresh();
         }
      });


      JB_help.addActionListener(new ActionListener()
      { 
         public void actionPerformed(ActionEvent A)
         {
           String[] ppp=new String[1];

           // Builds the help path from the options; for example, a helpDirectory of docs gives
           // docs/Od02p04.pdf, and a missing option gives N/A/Od02p04.pdf.
           ppp[0]= helpDirectory +"/"+w_prghelp+".pdf";

           try
           {      
              Fun.run(ppp);
           } catch (Exception e)
           {
             e.printStackTrace();
           }
         }
      });


      // The single space gives the label a text height, so the layout keeps room for messages
      // before any message is shown.
      poruka = new  JLabel(" ");
      poruka.setHorizontalAlignment(JLabel.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));      
      
      JPanel p1=new JPanel();
      p1.add (poruka,"Center");

      JPanel p = new JPanel();    
      p.add (JB_dodavanje,"Center");
      p.add (JB_ispravak,"Center");
      p.add (JB_brisi,"Center");
      p.add (JB_stampa,"Center");
      p.add (JB_trazi,"Center");
      p.add (JB_refres,"Center");
      p.add (JB_help,"Center");

      Container contentPane = getContentPane();
      // Adding jsp again removes it from the center region used earlier, so the table sits above
      // the message label and the button row.
      contentPane.add( jsp,"North");
      contentPane.add(p1,"Center");
      contentPane.add(p,"South");

  }


  //ucitavam iz baze
  public Vector getFileStats(String [] args )
  {
      try
      {
        // For args[0] of 3 and an empty sql_where, this reads select zanima, naziv from tzanima
        // where poduzece = 3 order by 1, so the rows come sorted by zanima.
        String sql = "select  zanima  ,  naziv      from tzanima" +
                     "  where poduzece = " + args[0].trim()  +
                     sql_where  +
                     " order by 1";
        
        Statement stmt_read = con.createStatement();
        ResultSet rs = stmt_read.executeQuery(sql);
  
        Vector results = new Vector();
        Vector red  = null;

        while(rs.next() )
        {
         red  = new Vector();
         // Each row becomes [Integer zanima, String naziv], in the same order as the two column
         // headers.
         red.add(new Integer(rs.getInt("zanima")));
         red.add(rs.getString("naziv"));
         results.add(red);
        }

      rs.close();
      stmt_read.close();
      return results;


      }catch(Exception sqle){
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return null;
      }
  }

  
  public void pomrefresh()
  {
      // getFileStats reads only par[0]; the other slots mirror the context fields.
      String[] par={"","","","","","",""};

      par[0]=p_poduzece ;
      par[1]=p_nivo ;
      par[2]=p_skladiste ;
      par[3]=p_trgovina ;
      par[4]=p_godina ;
      par[5]=p_status  ;           
      par[6]=p_operater ;

      Vector pom = getFileStats(par);
      // setDataVector replaces both rows and column names, and setModel makes the table rebuild
      // its columns from the model, which drops the earlier widths and renderers, so they are set
      // again below.
      _model.setDataVector(pom,vnames);
      jt.setModel(_model);

      //nakon novog modela ponovno postavljam sirine kolona
      jt.getColumnModel().getColumn(0).setPreferredWidth(100);
      jt.getColumnModel().getColumn(1).setPreferredWidth(680);
      
      //i re-namjestanje da mi podaci stoje gdje treba :)   
      DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
      renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
      DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
      renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

      //prva kolona
      TableColumn namecol0 = jt.getColumnModel().getColumn(0);
      namecol0.setCellRenderer(renderer_right);   
      
      //druga kolona
      TableColumn namecol1 = jt.getColumnModel().getColumn(1);
      namecol1.setCellRenderer(renderer_left); 
  }
  
   
  public static void main(String[] args) 
  {
      try
      { 
         // Construction failures, including a failed database connection, are caught here and only
         // printed, so no window is shown.
         Od02p04 tf = new Od02p04(args);
         tf.setVisible(true);
      }catch(Exception e){
         e.printStackTrace();
         System.out.println("Error in main");
      }
  }
}
