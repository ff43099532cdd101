/*
 * Shows a Swing window listing help entries from table thelp (program, sequence number,
 * description, owner) and lets the user add, edit, delete, search, refresh and open a PDF help
 * file for an entry. The constructor takes seven context strings (company, level, warehouse, shop,
 * year, status, operator), reads settings through IniXml and opens a JDBC connection. When
 * help_blue is "1", it replaces that connection with one to the help database. Before acting, each
 * button except refresh builds a par array holding the context in slots 0-5 and a permission code
 * in slot 6, and passes it to Autorizacija. Edit and delete then put the operator in slot 6 and
 * the selected row's key in slots 7-9, and the add, edit and search forms receive par together
 * with this frame. getFileStats supplies the table rows, and pomrefresh reloads them into the
 * shared model.
 */
package hr.obradex.help;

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

public class Help001 extends MyJFrame
{
   /**
    * Base name of the PDF that the help button opens when no row is selected.
    */
   public String w_prghelp          = "Help001" ;
   public String helpDirectory      = "" ;
   public String databaseDirectory  = "" ;
   public String sNameOfPdf         = "" ;
   public String acrobatpath        = "" ;
   public String pdfDirectory       = "" ;
   public String dbDriver           = "" ;
   public String dbUrl              = "" ;
   public String dbUser             = "" ;
   public String dbPassword         = "" ;
   public String dateFormat         = "" ;
   public Connection  con ;
   public int wbrojac = 0 ;
   protected JLabel poruka;
   public String help_blue       = "0";
   /**
    * Static, so it is shared by every instance; its text is inserted between the FROM clause and
    * ORDER BY in getFileStats, so whatever it holds filters every load and refresh.
    */
   public static  String sql_where         = " " ;
   public String w_poduzece= "0";
   public String w_nivo= "0";
   public String w_skladiste="0";
   public String w_trgovina= "0";
   public String w_godina= "0";
   public String w_status="0";
   public String w_operater="";
   
   /**
    * This frame, kept so the anonymous listeners can pass it to the child forms Help001_1 and
    * Help001_6.
    */
   Help001  f1 ;

   JTable  jt;
   public JTextArea w_komentar ;
   Vector vnames ;
   /**
    * Used from the first refresh on; the initial table is built directly from the vectors in the
    * constructor and does not use this model.
    */
   DefaultTableModel _model = new DefaultTableModel();

   /**
    * args must have at least seven elements in the order company, level, warehouse, shop, year,
    * status, operator; a shorter array throws ArrayIndexOutOfBoundsException before the window is
    * built.
    */
   public Help001(String[] args)
   {
      super.setTitle(Fun.Convert("Pomoć u radu "));
      setLocation(110,100);
      setSize(800,530);
      f1 = this;

      w_poduzece  = args[0];
      w_nivo      = args[1];
      w_skladiste = args[2];
      w_trgovina  = args[3];
      w_godina    = args[4];
      w_status    = args[5];
      w_operater  = args[6];
      
      try
      {
         IniXml.IniXml();
      } catch(Exception ep)
      {
        ep.printStackTrace();
      }

      // Missing settings come back as "N/A", except help_blue, which defaults to "0" so the main
      // database is used.
      helpDirectory      = IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver           = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl              = IniXml.opcije.get("dbUrl", "N/A");
      dbUser             = IniXml.opcije.get("dbUser", "N/A");
	  dbPassword         = IniXml.opcije.get("dbPassword", "N/A");
      dateFormat         = IniXml.opcije.get("dateFormat", "N/A");
      help_blue          = IniXml.opcije.get("help_blue", "0");


      try
      {
         String databaseDriverName = dbDriver;
         Class.forName(databaseDriverName).newInstance();
         // If the driver or connection fails, the error is only printed and con stays null, so
         // getFileStats later fails and returns null.
         con = DriverManager.getConnection(dbUrl,dbUser
                                          ,dbPassword);

      }catch(Exception sqle)
       {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
       }
       
       // help_blue = 1: help texts are read from the central help database (setting helpDbUrl)
       if (help_blue.trim().compareTo("1") == 0)
       {
           try
           {
		      // helpDbUrl falls back to the main dbUrl; the help user and password come from their
		      // own settings, with their own defaults.
		      dbUrl          = IniXml.opcije.get("helpDbUrl", dbUrl);
               String databaseDriverName = dbDriver;
               Class.forName(databaseDriverName).newInstance();
               con = DriverManager.getConnection(dbUrl,IniXml.opcije.get("helpDbUser", "postgres")
                                                ,IniXml.opcije.get("helpDbPassword", "DB_PASSWORD"));

           }catch(Exception sqle)
            {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
       }




      // Closes the connection when the window closes; any error, including a null connection, is
      // ignored.
      addWindowListener(new WindowAdapter()
      {
        public void windowClosing(WindowEvent e)
        {
          try
          {
            con.close();
          } catch(Exception e1)
          {
          }
        }
      });

      w_komentar       = new JTextArea( 2, 50);
      w_komentar.setLineWrap(false);
      w_komentar.setText(" ");

      // Rows are loaded before the table exists, so the connection must already be open at this
      // point.
      Vector stats = getFileStats();

      vnames = new Vector();
      vnames.add(Fun.Convert("Program "));
      vnames.add(Fun.Convert("Redni"));
      vnames.add(Fun.Convert("Opis "));
      vnames.add(Fun.Convert("Vlasnik"));

      // Each row vector from getFileStats holds program, redni, opis and vlasnik in that order,
      // which matches these four headers.
      jt = new JTable(stats, vnames);

      jt.setAutoResizeMode (JTable.AUTO_RESIZE_OFF);
	  jt.setColumnSelectionAllowed(false);


      JScrollPane jsp = new JScrollPane(jt);
      getContentPane().add(jsp, BorderLayout.CENTER);

      getContentPane().setBounds(75, 95, 800, 800);

      Font pomfont = new Font("Dialog", Font.BOLD, 15);
      jt.getTableHeader().setFont(pomfont);
      // The four preferred widths (130, 130, 527, 130) add up to 917 pixels, which is wider than
      // the 800-pixel window, so the scroll pane scrolls horizontally because auto-resize is off.
      jt.getColumnModel().getColumn( 0 ).setPreferredWidth( 130 );
      jt.getColumnModel().getColumn( 1 ).setPreferredWidth( 130 );
      jt.getColumnModel().getColumn( 2 ).setPreferredWidth( 527 );
      jt.getColumnModel().getColumn( 3 ).setPreferredWidth( 130 );


      DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
      renderer_right.setHorizontalAlignment( SwingConstants.RIGHT );
      DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
      renderer_center.setHorizontalAlignment( SwingConstants.CENTER );

      // Column 1 (redni) is right-aligned like a number; pomrefresh applies the same setting again
      // because replacing the model rebuilds the columns.
      TableColumn namecol1 = jt.getColumnModel().getColumn( 1 );
      namecol1.setCellRenderer( renderer_right );


      JButton JB_dodavanje = new JButton("Dodavanje");
      JB_dodavanje.setMnemonic(KeyEvent.VK_D);
      JButton JB_ispravak  = new JButton("Ispravak");
      JB_ispravak.setMnemonic(KeyEvent.VK_I);
      JButton JB_brisi  = new JButton("Brisanje");
      JB_brisi.setMnemonic(KeyEvent.VK_B);
      JButton JB_stampa        =  new JButton(Fun.Convert("[tampa"));
      JB_stampa.setMnemonic(KeyEvent.VK_P);
      JButton JB_trazi  = new JButton(Fun.Convert("Tra`i"));
      JB_trazi.setMnemonic(KeyEvent.VK_T);
      JButton JB_refres  = new JButton(Fun.Convert("Osvije`i"));
      JB_refres.setMnemonic(KeyEvent.VK_O);
      JButton JB_help       = new JButton(Fun.Convert("Pomo}"));
      JB_help.setMnemonic(KeyEvent.VK_H);



      // Adding is checked against permission code Mp50p01_1. The selected row's program (column 0)
      // goes to par[7] and stays empty when nothing is selected; slots 8-12 are passed empty.
      JB_dodavanje.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent evt)
        {
            String[] par    = new String[13];
            par[0]  = "";
            par[1]  = "";
            par[2]  = "";
            par[3]  = "";
            par[4]  = "";
            par[5]  = "";
            par[6]  = "";
            par[7]  = "";
            par[8]  = "";
            par[9]  = "";
            par[10] = "";
            par[11] = "";
            par[12] = "";

		    par[0] = w_poduzece;
 		    par[1] = w_nivo;
 		    par[2] = w_skladiste;
 		    par[3] = w_trgovina;
 		    par[4] = w_godina;
 		    par[5] = w_status;
 		    par[6] = "Mp50p01_1";

            if(Autorizacija.Autorizacija(par))
            {
                 try
                 {
			         par[6] = w_operater;
        	         par[7] = "";
                     par[8] = "";
                     par[9] = "";
				     int yk = jt.getSelectedRow();
				     if(yk > -1)
				     {
   				        par[7] = jt.getValueAt(yk,0).toString();
                     }
                     // The child form receives this frame together with the parameters.
                     Help001_1.main(par,f1);
		             poruka.setForeground(Color.red);
	  		         poruka.setText(Fun.Convert(""));
	  		     } catch(Exception ep)
                 {
                 	ep.printStackTrace();
                 }
               } else
                 {
                     Fun.ErrDialog(null,"Niste autorizirani!");
                 }


       }});

      // Editing needs permission Mp50p01_2 and a selected row. The row's key is passed as par[7] =
      // program, par[8] = redni and par[9] = vlasnik, taken from columns 0, 1 and 3.
      JB_ispravak.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent evt)
        {
		   int yk = jt.getSelectedRow();

 	       String[] par    = new String[19];
           par[0]  = "";
           par[1]  = "";
           par[2]  = "";
           par[3]  = "";
           par[4]  = "";
           par[5]  = "";
           par[6]  = "";
           par[7]  = "";
           par[8]  = "";
           par[9]  = "";
           par[10] = "";
           par[11] = "";
           par[12] = "";
           par[13] = "";
           par[14] = "";
           par[15] = "";
           par[16] = "";
           par[17] = "";
           par[18] = "";


		   par[0] = w_poduzece;
		   par[1] = w_nivo;
		   par[2] = w_skladiste;
		   par[3] = w_trgovina;
		   par[4] = w_godina;
		   par[5] = w_status;
		   par[6] = "Mp50p01_2";

           if(Autorizacija.Autorizacija(par))
           {
               try
               {
                  if (yk > -1)
                  {
 		             par[6] = w_operater;
                     par[7] = jt.getValueAt(yk, 0).toString();
                     par[8] = jt.getValueAt(yk, 1).toString();
                     par[9] = jt.getValueAt(yk, 3).toString();
		             Help001_1.main(par,f1);
                  		             poruka.setForeground(Color.red);
  		             poruka.setText(Fun.Convert(""));
		          } else
		          {
                     poruka.setForeground(Color.red);
			         poruka.setText(Fun.Convert("Selektiraj komentar za ispravak"));
                  }
               } catch(Exception ep)
               {
			 	  ep.printStackTrace();
			   }
               } else
                 {
                     Fun.ErrDialog(null,"Niste autorizirani!");
                 }
		   }});

      // Deleting needs permission Mp50p01_3, a selected row and a yes in the confirmation dialog.
      // It fills par[7..9] with the same key layout as editing, so del_data can read the key from
      // fixed slots.
      JB_brisi.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent evt)
        {
		   int yk = jt.getSelectedRow();
 	       String[] par     = new String[16];
           par[0]  = "";
           par[1]  = "";
           par[2]  = "";
           par[3]  = "";
           par[4]  = "";
           par[5]  = "";
           par[6]  = "";
           par[7]  = "";
           par[8]  = "";
           par[9]  = "";
           par[10] = "";
           par[11] = "";
           par[12] = "";
           par[13] = "";
           par[14] = "";
           par[15] = "";




		   par[0] = w_poduzece;
		   par[1] = w_nivo;
		   par[2] = w_skladiste;
		   par[3] = w_trgovina;
		   par[4] = w_godina;
		   par[5] = w_status;
		   par[6] = "Mp50p01_3";

           if(Autorizacija.Autorizacija(par))
           {
               try
               {
                  if (yk > -1)
                  {
 		             par[6] = w_operater;
                     par[7] = jt.getValueAt(yk, 0).toString();
                     par[8] = jt.getValueAt(yk, 1).toString();
                     par[9] = jt.getValueAt(yk, 3).toString();
                     if(Fun.DaNeDialog(null, "Želite stvarno obrisati pomoć ?? "))
  				     {
   	                        // The table is reloaded only after a confirmed delete, so the deleted
   	                        // row disappears from the list.
   	                        del_data(par);
		                    pomrefresh();
                     }
				  } else
				  {
                       poruka.setForeground(Color.red);
				       poruka.setText(Fun.Convert("Selektiraj pomoć za brisanje"));
                  }
               } catch(Exception ep)
               {
			 	  ep.printStackTrace();
			   }
               } else
                 {
                     Fun.ErrDialog(null,"Niste autorizirani!");
                 }
		   }});



      // Printing only checks permission Mp50p01_4 and resets the message label.
      JB_stampa.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent evt)
        {
 	       String[] par     = new String[7];
           par[0]  = "";
           par[1]  = "";
           par[2]  = "";
           par[3]  = "";
           par[4]  = "";
           par[5]  = "";
           par[6]  = "";

		   par[0] = w_poduzece;
		   par[1] = w_nivo;
		   par[2] = w_skladiste;
		   par[3] = w_trgovina;
		   par[4] = w_godina;
		   par[5] = w_status;
		   par[6] = "Mp50p01_4";

           if(Autorizacija.Autorizacija(par))
           {
               try
               {
        	      poruka.setForeground(Color.red);
        	      poruka.setText(Fun.Convert(""));
               } catch(Exception ep)
               {
			 	  ep.printStackTrace();
			   }
               } else
                 {
                     Fun.ErrDialog(null,"Niste autorizirani!");
                 }
		   }});

      // Searching opens Help001_6 under permission Mp50p01_6 with the context parameters and this
      // frame.
      JB_trazi.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent evt)
        {

          String[] par     = new String[7];
          par[0]  = "";
          par[1]  = "";
          par[2]  = "";
          par[3]  = "";
          par[4]  = "";
          par[5]  = "";
          par[6]  = "";

		  par[0] = w_poduzece;
		  par[1] = w_nivo;
		  par[2] = w_skladiste;
		  par[3] = w_trgovina;
		  par[4] = w_godina;
		  par[5] = w_status;
		  par[6] = "Mp50p01_6";

          if(Autorizacija.Autorizacija(par))
          {
               try
               {
			     Help001_6.main(par,f1);
            		         poruka.setForeground(Color.red);
	  		     poruka.setText(Fun.Convert(""));
			   } catch(Exception ep)
               {
				  ep.printStackTrace();
			   }
          } else
              {
                  Fun.ErrDialog(null,"Niste autorizirani!");
              }
		}
    });

      // Refresh runs without any permission check.
      JB_refres.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent evt)
        {
	       pomrefresh();
		}
     });


     // The help button is checked against code Mp50p01_2, the same code as editing. With a
     // selected row it opens that program's PDF from helpDirectory; otherwise it opens the PDF
     // named by w_prghelp.
     JB_help.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent evt)
        {
		   int yk = jt.getSelectedRow();
 	       String[] par     = new String[19];
           par[0]  = "";
           par[1]  = "";
           par[2]  = "";
           par[3]  = "";
           par[4]  = "";
           par[5]  = "";
           par[6]  = "";
           par[7]  = "";
           par[8]  = "";
           par[9]  = "";
           par[10] = "";
           par[11] = "";
           par[12] = "";
           par[13] = "";
           par[14] = "";
           par[15] = "";
           par[16] = "";
           par[17] = "";
           par[18] = "";


		   par[0] = w_poduzece;
		   par[1] = w_nivo;
		   par[2] = w_skladiste;
		   par[3] = w_trgovina;
		   par[4] = w_godina;
		   par[5] = w_status;
		   par[6] = "Mp50p01_2";

           if(Autorizacija.Autorizacija(par))
           {
               try
               {
				  if (yk > -1)
				  {
					  String  ppp[] = new String[1];

					  // The program name is trimmed before ".pdf" is appended, so program "Gk90p01
					  // " gives helpDirectory + "/Gk90p01.pdf".
					  ppp[0] = helpDirectory + "/" + jt.getValueAt( yk, 0).toString().trim()+".pdf";
					  try
					  {
					      // A launch failure is only printed, and the window stays open.
					      Fun.run(ppp);
					  } catch(Exception e)
					  {
						  e.printStackTrace();
					  }
					  
                  } else
                  {
					  String  ppp[] = new String[1];
					     ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";

						  try
						  {
					     
					         Fun.run(ppp);
						  } catch(Exception e)
						  {
						      e.printStackTrace();
					      }
                  }
               } catch(Exception ep)
               {
			 	  ep.printStackTrace();
			   }
               } else
                 {
                     Fun.ErrDialog(null,"Niste autorizirani!");
                 }
		   }});



  
      // A single message label that the button handlers share for selection hints and status text.
      poruka    = new JLabel(" ");
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

      JPanel p1 = new JPanel();
      p1.add(poruka, BorderLayout.CENTER);

      JPanel p = new JPanel();
      p.add(JB_dodavanje, BorderLayout.CENTER);
      p.add(JB_ispravak, BorderLayout.CENTER);
      p.add(JB_brisi, BorderLayout.CENTER);
      p.add(JB_stampa, BorderLayout.CENTER);
      p.add(JB_trazi, BorderLayout.CENTER);
      p.add(JB_refres, BorderLayout.CENTER);
      p.add(JB_help, BorderLayout.CENTER);


      // jsp was already added to CENTER above; adding it again to NORTH moves it, because a Swing
      // container holds a component only once, so CENTER is left for the message panel.
      Container contentPane = getContentPane();
      contentPane.add(jsp, BorderLayout.NORTH);
      contentPane.add(p1, BorderLayout.CENTER);
      contentPane.add(p, BorderLayout.SOUTH);



      setContentPane(contentPane);


      Fun.center(this);
   }

   /**
    * Formats date cell values with the pattern from the dateFormat setting and aligns them right.
    */
   class DateRenderer  extends DefaultTableCellRenderer
   {
     DateFormat formatter;
      public DateRenderer()
      {
           formatter = new SimpleDateFormat(dateFormat) ;
      }

     public void setValue(Object value)
     {
         // Falls back to the platform's default date format if no formatter exists.
         if (formatter==null)
         {
            formatter = DateFormat.getDateInstance();
            this.setHorizontalAlignment(SwingConstants.RIGHT);
        }
        // A null value shows as an empty cell instead of being passed to the formatter.
        setText((value == null) ? "" : formatter.format(value));
       this.setHorizontalAlignment(SwingConstants.RIGHT);
     }
   }

   /**
    * Returns the help rows as a Vector of four-element Vectors (program, redni, opis, vlasnik),
    * sorted by program, owner and sequence number, or null if any database step fails. It also
    * stores the unfiltered row count of thelp in wbrojac.
    */
   public Vector getFileStats()
   {
      try
      {
        // pomoc, datum and uneso are selected as well, but only four columns are copied into each
        // row.
        String sql = "select         t1.vlasnik ,"+
                     "        t1.program ,"+
                     "        t1.redni   ,"+
                     "        t1.opis    ,"+
                     "        t1.pomoc   ,"+
                     "        t1.datum   ,"+
                     "        t1.uneso     "+
                     " from  thelp t1 ";

               sql = sql+sql_where+
                     " order by program,vlasnik,redni" ;



        // The count ignores sql_where, so it is an upper bound on the filtered result and not its
        // size.
        String sql_count = "select count(*) from thelp t1 " ;

          Statement   stmt_read = con.createStatement();
          ResultSet   rs        = stmt_read.executeQuery(sql);

          Statement   stmt_count = con.createStatement();
          ResultSet   rs1        = stmt_count.executeQuery(sql_count);
          rs1.next();
          wbrojac = rs1.getInt(1);
          rs1.close();
          stmt_count.close();

          Vector results = new Vector();
          Vector red = null;

          int i = 0;
          // Reads at most wbrojac rows and breaks when the result set runs out; with 50 rows in
          // thelp and a filter matching 12, the loop adds 12 rows and then stops.
          for(i = 0; i < wbrojac; i++)
          {
            if (rs.next())
            {
                 red = new Vector();

                 red.add(rs.getString("program"));
                 red.add(rs.getString("redni"));
                 red.add(rs.getString("opis"));
                 red.add(rs.getString("vlasnik"));

                 results.add(red);
            } else
            {
                break;
            }
          }
          rs.close();
          stmt_read.close();

          return results;

      } catch(Exception sqle)
       {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          // A null return reaches the caller unchanged; both the constructor and pomrefresh pass
          // it straight to the table.
          return null;
       }
   }

  /**
   * Reloads the rows from the database into _model and installs the model on the table. Because
   * setModel rebuilds the columns, the header font, widths and right-aligned redni column have to
   * be set again here. It finally resets the message label.
   */
  public void  pomrefresh()
  {
      String[] par = new String[7];

        par[0] = w_poduzece  ;
        par[1] = w_nivo     ;
        par[2] = w_skladiste ;
        par[3] = w_trgovina   ;
        par[4] = w_godina    ;
        par[5] = w_status    ;
        par[6] = w_operater  ;

        Vector pom = getFileStats();
        _model.setDataVector(pom, vnames);
        jt.setModel(_model);

        Font pomfont = new Font("Dialog", Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);
        jt.getColumnModel().getColumn( 0 ).setPreferredWidth( 130 );
        jt.getColumnModel().getColumn( 1 ).setPreferredWidth( 130 );
        jt.getColumnModel().getColumn( 2 ).setPreferredWidth( 527 );
        jt.getColumnModel().getColumn( 3 ).setPreferredWidth( 130 );


        DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
        renderer_right.setHorizontalAlignment( SwingConstants.RIGHT );
        DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
        renderer_center.setHorizontalAlignment( SwingConstants.CENTER );

        TableColumn namecol1 = jt.getColumnModel().getColumn( 1 );
        namecol1.setCellRenderer( renderer_right );

        poruka.setForeground(Color.red );
        poruka.setText(Fun.Convert(""));
    }


//******************************  DEL PROCUDURE  ****************************
private boolean   del_data(String[] par)
   {
     try
     {


       // Removes one entry by its full key: par[9] is the owner, par[7] the program and par[8] the
       // sequence number. The sequence number is trimmed and parsed as an int, so a non-numeric
       // value throws NumberFormatException, which is caught and returns false.
       PreparedStatement stmt =  con.prepareStatement
            (  "delete  from thelp  "+
               " where      vlasnik = ? "+
               " and program = ? " +
               " and redni   =  ?");
       stmt.setString(1, par[9]);
       stmt.setString(2, par[7]);
       stmt.setInt(3, Integer.parseInt(par[8].trim()));
	       // The statement text is written to the debug output before it runs.
	       Fun.MyDebug(stmt.toString());
	   stmt.executeUpdate();
	   stmt.close();
	   poruka.setText("Podaci brisani !");
	   return true;
	 }catch(Exception sqle)
	  {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
	      return false;
     }

   }

//******************************  MAIN PROCUDURE  ****************************
   public static void main(String[] args)
   {
      try
      {
	      // The command-line arguments go straight to the constructor, so they must follow its
	      // seven-value order.
	      Help001   tf = new Help001(args);
         tf.setVisible(true);

      }catch(Exception e)
       {
           e.printStackTrace();
           System.out.println("Error in main");
       }
   }


}
