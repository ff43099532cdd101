/*
 * Shows a Swing table of rows from tpromc_prep, joined with article names from tartikli, for one
 * company, year and store passed on the command line, with buttons to page, search, print and open
 * help. The constructor stores the arguments, loads settings through IniXml, opens the JDBC
 * connection and only then calls getFileStats, so the connection exists before the first query.
 * getFileStats builds its query from fixed filters plus the static sql_where and sql_filter and
 * returns at most 200 rows. pomrefresh reruns that query and rebuilds the column setup. The paging
 * buttons change sql_where and then call pomrefresh.
 */
package hr.obradex.mpvp.vp46p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.Component;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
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
 * Frame whose fields hold the run context (company, level, store, shop, year, status, operator),
 * the settings read from configuration, and the table state shared by the listeners and
 * pomrefresh.
 */
public class Vp46p01 extends MyJFrame {
     /**
      * Base name of the help PDF; the help button opens helpDirectory + "/" + this value + ".pdf".
      */
     public String w_prghelp= "Vp46p01";
     public String helpDirectory= "";
     public String databaseDirectory= "";
     public String sNameOfPdf= "";
     public String acrobatpath= "";
     public String pdfDirectory= "";
     public  String dbDriver = "";
     public  String dbUrl = "";
     public  String dbUser = "";
     public  String dbPassword = "";
     /**
      * Pattern Fun.FormatDate uses when a row's date is passed on; it defaults to dd/MM/yyyy when
      * the setting is missing, while the other settings default to N/A.
      */
     public  String dateFormat = "";

       /**
        * Single connection opened in the constructor and used by every query. It stays null if
        * opening fails, and it is closed only when the window closes.
        */
       public Connection con;
       /**
        * Row limit per page, set to 200 on every getFileStats call.
        */
       public int wbrojac = 0;

        /**
         * Message line under the table. It is created near the end of the constructor, after the
         * listeners that use it, which works because listeners only run on clicks after
         * construction.
         */
        protected JLabel poruka;

        /**
         * Extra SQL appended after the fixed WHERE conditions. It is static, so it persists across
         * reloads and instances, and it must be empty or start with an and clause. The start and
         * back buttons set it.
         */
        public static String sql_where="";
        /**
         * Second extra SQL fragment, appended after sql_where; nothing in this class changes it,
         * so it keeps whatever value it was given.
         */
        public static String sql_filter="";

        /**
         * Run context taken from argument positions 0 to 6; company, year and store become the
         * query parameters.
         */
        public String w_poduzece="0";
        public String w_nivo="0";
        public String w_skladiste="0";
        public String w_trgovina="0";
        public String w_godina="0";
        public String w_status="0";
        public String w_operater="";
        /**
         * First and last redni values of the page currently loaded, set by getFileStats.
         */
        public String w_prvi="";
        public String w_zadnji="";
        /**
         * Reference to this frame for the anonymous listeners, because inside them this means the
         * listener.
         */
        Vp46p01 f1;
        JTable jt;
        /**
         * Thirteen column headings; each row vector from getFileStats must list its values in this
         * same order.
         */
        Vector vnames;
        /**
         * Model used by pomrefresh. The first load goes through the model JTable creates itself,
         * so this one only takes over after the first refresh.
         */
        DefaultTableModel _model=new DefaultTableModel();

    /**
     * Expects at least seven arguments; fewer throws ArrayIndexOutOfBoundsException, which main
     * catches and reports.
     */
    public Vp46p01(String [] args) {
      super.setTitle("Arhiva automatskih zapisnika VP");
      setLocation(110,100);
      setSize(800,560);
      f1 = this;
     w_poduzece=args[0];
      w_nivo=args[1];
      w_skladiste=args[2];
      w_trgovina=args[3];
      w_godina=args[4];
      w_status=args[5];
      w_operater=args[6];

      // Closes the connection when the window closes. Any exception is swallowed, including the
      // NullPointerException when the connection was never opened.
      addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          try { con.close();}catch (Exception ee) {}

        }
      });

       try {
	       // Loads the configuration. A failure is only printed, so the settings below then fall
	       // back to their defaults.
	       IniXml.IniXml();
       } catch(Exception ep) {
           ep.printStackTrace();
       }

       // Missing keys fall back to N/A, so a missing dbDriver or dbUrl reaches the connection code
       // as that text.
       helpDirectory          = IniXml.opcije.get("helpDirectory","N/A");
       databaseDirectory      = IniXml.opcije.get("databaseDirectory","N/A");
       pdfDirectory           = IniXml.opcije.get("pdfDirectory","N/A");
       acrobatpath            = IniXml.opcije.get("acrobatpath","N/A");
       dbDriver               = IniXml.opcije.get("dbDriver","N/A");
       dbUrl                  = IniXml.opcije.get("dbUrl","N/A");
       dbUser                 = IniXml.opcije.get("dbUser","N/A");
       dbPassword             = IniXml.opcije.get("dbPassword","N/A");
       dateFormat             = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
            

           // Load database driver if not already loaded
           try {
	     // Instantiating the driver class runs its static initialiser, which registers it with
	     // DriverManager before getConnection looks for it. On any failure con stays null, later
	     // queries fail inside getFileStats, and getFileStats then returns null.
	     String databaseDriverName = dbDriver ;
             System.out.println(databaseDriverName);
               Class.forName(databaseDriverName).newInstance();
               con  = DriverManager.getConnection (dbUrl, dbUser, dbPassword );
           }
           catch (Exception sqle) {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
           }

           // The first page is read before the table exists, so this query runs with whatever
           // sql_where and sql_filter hold at this point.
           Vector stats = getFileStats();

           vnames    = new Vector();
           vnames.add(Fun.Convert("Red.Br."));
           vnames.add(Fun.Convert("St."));
           vnames.add(Fun.Convert("Sifart"));
           vnames.add(Fun.Convert("Nazart"));
           vnames.add(Fun.Convert("Datum"));
           vnames.add(Fun.Convert("Kolicina"));
           vnames.add(Fun.Convert("St.pri."));
           vnames.add(Fun.Convert("Stavka"));
           vnames.add(Fun.Convert("St.cije."));
           vnames.add(Fun.Convert("Nova pr."));
           vnames.add(Fun.Convert("Stavka"));
           vnames.add(Fun.Convert("Nova Cije."));
           vnames.add(Fun.Convert("Komentar"));
           
                 // The first table takes the data through its own model; later refreshes switch it
                 // to _model.
                 jt = new JTable(stats, vnames);
           // With auto-resize off, the columns keep the widths set below: 1330 pixels in total,
           // wider than the 800-pixel frame, so the scroll pane scrolls sideways.
           jt.setAutoResizeMode(jt.AUTO_RESIZE_OFF);
           jt.setColumnSelectionAllowed(false);
           JScrollPane jsp = new JScrollPane(jt);           
           getContentPane().add(jsp,"Center");
           getContentPane().setBounds(75,90,800,800);

           Font pomfont=new Font("Dialog",Font.BOLD,15);
           jt.getTableHeader().setFont(pomfont);
    

          // One header renderer instance is shared by all columns.
          MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
          Enumeration enum1 = jt.getColumnModel().getColumns();
          while(enum1.hasMoreElements()) {
              ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
          }
    
          // Widths follow model column order. pomrefresh repeats them because replacing the data
          // rebuilds the columns.
          jt.getColumnModel().getColumn(0).setPreferredWidth(80);
          jt.getColumnModel().getColumn(1).setPreferredWidth(40);
          jt.getColumnModel().getColumn(2).setPreferredWidth(80);
          jt.getColumnModel().getColumn(3).setPreferredWidth(200);
          jt.getColumnModel().getColumn(4).setPreferredWidth(80);
          jt.getColumnModel().getColumn(5).setPreferredWidth(80);
          jt.getColumnModel().getColumn(6).setPreferredWidth(80);
          jt.getColumnModel().getColumn(7).setPreferredWidth(70);
          jt.getColumnModel().getColumn(8).setPreferredWidth(80);
          jt.getColumnModel().getColumn(9).setPreferredWidth(80);
          jt.getColumnModel().getColumn(10).setPreferredWidth(80);
          jt.getColumnModel().getColumn(11).setPreferredWidth(80);
          jt.getColumnModel().getColumn(12).setPreferredWidth(300);

          // The pattern gives two decimals and groups of three digits; for 1234567.5 it prints
          // 1,234,567.50 where the locale groups with commas and uses a decimal point.
          DecimalFormat kune   = new DecimalFormat("##,###,##0.00");
          ColorDecimalRenderer decimal_right  =new ColorDecimalRenderer(kune);  ;
          decimal_right .setHorizontalAlignment(SwingConstants.RIGHT);  
          ColorCellRenderer renderer_right = new ColorCellRenderer();    
          renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
          ColorCellRenderer renderer_center = new ColorCellRenderer();    
          renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
          ColorCellRenderer renderer_left   = new ColorCellRenderer();
          renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
    
          // Text and integer columns use the status-coloured renderer, the date column uses
          // DateRenderer, and columns 5, 10 and 11 use the decimal renderer. Column 8 holds a
          // Double but gets the plain renderer, so it shows the Double's own toString.
          TableColumn namecol0         = jt.getColumnModel().getColumn(0);
          namecol0.setCellRenderer(renderer_right);
          TableColumn namecol1         = jt.getColumnModel().getColumn(1);
          namecol1.setCellRenderer(renderer_right);
          TableColumn namecol2         = jt.getColumnModel().getColumn(2);
          namecol2.setCellRenderer(renderer_right);
          TableColumn namecol3       = jt.getColumnModel().getColumn(3);
          namecol3.setCellRenderer(renderer_left);
          TableColumn namecol4       = jt.getColumnModel().getColumn(4);
          namecol4.setCellRenderer(new DateRenderer());
          TableColumn namecol5       = jt.getColumnModel().getColumn(5);
          namecol5.setCellRenderer(decimal_right);
          TableColumn namecol6       = jt.getColumnModel().getColumn(6);
          namecol6.setCellRenderer(renderer_right);
          TableColumn namecol7       = jt.getColumnModel().getColumn(7);
          namecol7.setCellRenderer(renderer_right);
          TableColumn namecol8       = jt.getColumnModel().getColumn(8);
          namecol8.setCellRenderer(renderer_right);
          TableColumn namecol9       = jt.getColumnModel().getColumn(9);
          namecol9.setCellRenderer(renderer_right);
          TableColumn namecol10       = jt.getColumnModel().getColumn(10);
          namecol10.setCellRenderer(decimal_right);
          TableColumn namecol11       = jt.getColumnModel().getColumn(11);
          namecol11.setCellRenderer(decimal_right);
          TableColumn namecol12       = jt.getColumnModel().getColumn(12);
          namecol12.setCellRenderer(renderer_left);
    
    
       JButton JB_nova = new JButton("Temeljnica");
       JB_nova.setMnemonic(KeyEvent.VK_N);
       JButton JB_ispravak = new JButton("Ispravak");
       JB_ispravak.setMnemonic(KeyEvent.VK_I);
       JButton JB_help =  new JButton(Fun.Convert("Pomo}"));
       JB_help.setMnemonic(KeyEvent.VK_H);
       JButton JB_pocetak = new JButton(Fun.Convert("Po~etak"));
       JButton JB_nazad = new JButton(Fun.Convert("Nazad"));
       JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
       JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
       JButton JB_knjizi = new JButton(Fun.Convert("Knji`i"));

      JB_nova.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {

           String[] par = {"","","","","","","","",""};
           par[0]=w_poduzece;
           par[1]=w_nivo;
           par[2]=w_skladiste;
           par[3]=w_trgovina;
           par[4]=w_godina;
           par[5]=w_status;
           par[6] = "Vp46p01_1";

           try {
             par[6]=w_operater;
             par[7]="0";
             par[8]="";
                // A click resets the message line and clears the row selection.
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(" "));
                jt.clearSelection();
           } catch(Exception ep) {
               ep.printStackTrace();
           }
        }
      });


      JB_ispravak.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {

           // Selected view row, or -1 when nothing is selected; with no sorter installed it equals
           // the model row.
           int yk = jt.getSelectedRow();

           String[] par = {"","","","","","","","","","","","",""};
           par[0]=w_poduzece;
           par[1]=w_nivo;
           par[2]=w_skladiste;
           par[3]=w_trgovina;
           par[4]=w_godina;
           par[5]=w_status;
           par[6] = "Vp46p01_2";

           try {
           if (yk>-1)
           {
             par[6]=w_operater;
             // convertColumnIndexToView turns the model column index into the current view index,
             // so the values stay right if the user drags columns around.
             par[7]=jt.getValueAt(yk,jt.convertColumnIndexToView(0)).toString(); //rbr;
             par[8]=jt.getValueAt(yk,jt.convertColumnIndexToView(1)).toString(); //stat; 
             par[9]=jt.getValueAt(yk,jt.convertColumnIndexToView(3)).toString();
             par[10]=Fun.FormatDate((Date)jt.getValueAt(yk,jt.convertColumnIndexToView(2)),dateFormat);
             }  else {
                // Without a selection, only a prompt is shown.
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Selektiraj temeljnicu za ispravak"));
             }

           } catch(Exception ep) {
               ep.printStackTrace();
           }
        }
       });


      JB_knjizi.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {

           String[] par = {"","","","","","","","",""};
           par[0]=w_poduzece;
           par[1]=w_nivo;
           par[2]=w_skladiste;
           par[3]=w_trgovina;
           par[4]=w_godina;
           par[5]=w_status;

     
           try {
             par[6]=w_operater;
             // Reloads the current query into the table before the message is cleared.
             pomrefresh();
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(" "));
           } catch(Exception ep) {
               ep.printStackTrace();
           }
        }
      });

      JB_nazad.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
          try {
          // Row 199 is the last row of a full 200-row page. Its redni becomes the lower bound of
          // the next query, and >= makes that row reappear at the top; if row 199 shows 450, the
          // next page starts at redni 450. With fewer than 200 rows loaded the lookup throws, the
          // exception is printed and the table stays as it is.
          sql_where = " and t1.redni >= "+jt.getValueAt(199,0).toString().trim();
          pomrefresh(); 
          } catch(Exception e) {
                e.printStackTrace();
          }
        }
      });
      JB_pocetak.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
          try {
          // A blank condition removes the paging bound, so the reload starts from the lowest
          // redni; sql_filter is left in place.
          sql_where = "  ";
          pomrefresh(); 
          } catch(Exception e) {
                e.printStackTrace();
          }
        }
      });

      JB_trazi.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {

           String[] par = {"","","","","","","","",""};
           par[0]=w_poduzece;
           par[1]=w_nivo;
           par[2]=w_skladiste;
           par[3]=w_trgovina;
           par[4]=w_godina;
           par[5]=w_status;
           par[6] = "Vp46p01_3";

           try {
             par[6]=w_operater;
             // Hands the context array, with the operator now in par[6], and this frame to
             // Vp46p01_13.main.
             Vp46p01_13.main(par,f1);
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(" "));
           } catch(Exception ep) {
               ep.printStackTrace();
           }
        }
      });

      JB_stampa.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {

           int yk = jt.getSelectedRow();

           // Print parameters: mode 4, flag 1, then status, redni, article name, and the date
           // formatted with dateFormat.
           String[] par = {"","","","","","","","","","","","",""};
           par[0]=w_poduzece;
           par[1]=w_nivo;
           par[2]=w_skladiste;
           par[3]=w_trgovina;
           par[4]=w_godina;
           par[5]=w_status;
           par[6] = "Vp46p01_2";

           try {
           if (yk>-1)
           {
             par[6]=w_operater;
             par[7]="4";  //nacin rada
             par[8]="1";
             par[9]=jt.getValueAt(yk,jt.convertColumnIndexToView(1)).toString(); //stat; 
             par[10]=jt.getValueAt(yk,jt.convertColumnIndexToView(0)).toString(); //rbr;
             par[11]=jt.getValueAt(yk,jt.convertColumnIndexToView(3)).toString();
             // Column 4 holds the Date object built in getFileStats, so the cast holds for loaded
             // rows.
             par[12]=Fun.FormatDate((Date)jt.getValueAt(yk,jt.convertColumnIndexToView(4)),dateFormat);
               jt.clearSelection();
             }
                // The message colour turns green whether or not a row was selected.
                poruka.setForeground(Color.green.darker());
                poruka.setText(Fun.Convert(" "));

           } catch(Exception ep) {
               ep.printStackTrace();
           }
        }
        });
      JB_help.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent event) {
        String[] ppp =new String[1];
        // With helpDirectory set to /help this becomes /help/Vp46p01.pdf; if the setting was
        // missing, the path starts with N/A.
        ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
        try {
            Fun.run(ppp);
        } catch (Exception e)  {
               e.printStackTrace();
        }
      }});


           poruka = new JLabel(" ");
           poruka.setHorizontalAlignment(SwingConstants.CENTER);
           poruka.setForeground(Color.red);
           poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    
          JPanel p1 = new JPanel();
          p1.add(poruka,"Center");
    
          JPanel p = new JPanel();
          p.add(JB_help ,"Center");
          p.add(JB_pocetak ,"Center");
          p.add(JB_nazad ,"Center");
          p.add(JB_trazi ,"Center");
          p.add(JB_stampa ,"Center");

       Container contentPane = getContentPane();
       // Re-adding the scroll pane under North moves it out of the Center slot it was given
       // earlier, which leaves Center to the message panel and South to the buttons.
       contentPane.add(jsp,"North");
       contentPane.add(p1,"Center");
       contentPane.add(p,"South");

        Fun.center(this); 


    }

        /**
         * Shows dates as day.month.year, with two-digit day and month and a four-digit year, right
         * aligned on the status-coloured background of its parent.
         */
        class DateRenderer extends ColorCellRenderer {
            DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

            public DateRenderer() { super(); }

            public void setValue(Object value) {
                if (formatter==null) {
                    formatter = DateFormat.getDateInstance();
                    setHorizontalAlignment(SwingConstants.RIGHT);
                }
                // A null value shows as empty text; any other value goes straight to the
                // formatter.
                setText((value == null) ? "" : formatter.format(value));
                setHorizontalAlignment(SwingConstants.RIGHT);
            }
        } 


        /**
         * Runs the page query and returns up to 200 row vectors in heading order. On any failure,
         * including a missing connection, it prints the exception and returns null.
         */
        private Vector getFileStats() {
            try{
                  String  sql = "select " +
                      "        t1.poduzece ,"+
                      "        t1.siftrg ,"+
                      "        t1.godina  ,"+
                      "        t1.redni  ,"+
                      "        t1.status  ,"+
                      "        t1.sifart  ,"+
                      "        t2.nazart  ,"+
                      "        t1.datum  ,"+
                      "        t1.sifpor  ,"+
                      "        t1.bropri1  ,"+
                      "        t1.brstapri1  ,"+
                      "        t1.bropri2  ,"+
                      "        t1.brstapri2  ,"+
                      "        t1.kolinv  ,"+
                      "        t1.stcije  ,"+
                      "        t1.novcije  ,"+
                      "       t1.komentar  "+
                      " from tpromc_prep t1"+
                      " left join tartikli t2 on "+
                      "                         t2.poduzece = t1.poduzece and "+
                      "                 t2.sifart   = t1.sifart"+ 
                      "        where t1.poduzece = ?"+
                      "   and t1.godina   = ?"+
                      "   and t1.siftrg   = ?"+
                      "   and t1.status > 0  ";
                    // sql_where and sql_filter are pasted in after status > 0, so each must be
                    // empty or begin with and. Ordering by redni within company, store and year is
                    // what lets the back button page by redni.
                    sql=sql+sql_where+ sql_filter+" order by t1.poduzece , t1.siftrg , t1.godina, t1.redni";
                    System.out.println(sql);
               PreparedStatement stmt_read = con.prepareStatement(sql);
               stmt_read.setString(1, w_poduzece);
               stmt_read.setString(2, w_godina);
               // The third parameter matches siftrg against the store argument (args[2]), not the
               // shop argument.
               stmt_read.setString(3, w_skladiste);
               ResultSet rs        = stmt_read.executeQuery();
               Vector results      = new Vector();
               Vector red = null;

               // At most 200 rows are loaded per page
               wbrojac = 200;
               int i = 0;
               System.out.println(wbrojac);
               SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
               // The loop stops at 200 rows or when the result set runs out, whichever comes
               // first. An empty result gives an empty vector and leaves w_prvi and w_zadnji
               // unchanged.
               for (i=0; i<wbrojac; i++)
               {
                if (!rs.next() ) break;
                if (i==0)w_prvi = rs.getString("redni");
                w_zadnji = rs.getString("redni");
                   red = new Vector();;
                   red.add(rs.getString("redni"));                           // Red.Br.
                   // Status is kept as a String because ColorCellRenderer casts this cell to
                   // String and parses it.
                   red.add(rs.getString("status"));                            // Status
                   // The article code is stored as text, which the plain renderer shows right
                   // aligned.
                   red.add(new StringBuilder().append(Fun.myGetInt(rs,"sifart")).toString());
                   red.add(rs.getString("nazart"));
                 // datum is read as text and parsed as yyyy-MM-dd; a null or unparsable value is
                 // replaced with the current date instead of failing the row.
                 try {   red.add(datpom.parse(rs.getString("datum"))); } 
                   catch (Exception sqlf) { red.add(new java.util.Date());}
                   red.add(new Double(Fun.myGetDouble(rs,"kolinv")));
                   red.add(new java.lang.Integer(Fun.myGetInt(rs,"bropri1"))); 
                   red.add(new java.lang.Integer(Fun.myGetInt(rs,"brstapri1"))); 
                   red.add(new Double(Fun.myGetDouble(rs,"stcije")));
                   red.add(new java.lang.Integer(Fun.myGetInt(rs,"bropri2"))); 
                   red.add(new java.lang.Integer(Fun.myGetInt(rs,"brstapri2"))); 
                   red.add(new Double(Fun.myGetDouble(rs,"novcije")));
                   // The comment is padded with twenty spaces. A null comment becomes the text
                   // null followed by the spaces, because StringBuilder appends null that way.
                   red.add(new StringBuilder().append(rs.getString("komentar")).append("                    ").toString());
                   results.add(red);

                                      }
               rs.close();
               stmt_read.close();
               return results;
            } catch (Exception sqle) {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
            }
            return null;
        }

        /**
         * Reloads the table from getFileStats into _model, then reapplies headers, widths and
         * renderers, because setting a new data vector replaces the table's columns and drops
         * those settings.
         */
        public void pomrefresh(){
        
         String[] par = {"","","","","","",""};
           par[0]=w_poduzece;
           par[1]=w_nivo;
           par[2]=w_skladiste;
           par[3]=w_trgovina;
           par[4]=w_godina;
           par[5]=w_status;
           par[6]=w_operater;
            Vector pom =  getFileStats();
            _model.setDataVector(pom,vnames);
            jt.setModel(_model);

              MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
              Enumeration enum1 = jt.getColumnModel().getColumns();
              while(enum1.hasMoreElements()) {
                  ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
              }
        
              jt.getColumnModel().getColumn(0).setPreferredWidth(80);
              jt.getColumnModel().getColumn(1).setPreferredWidth(40);
              jt.getColumnModel().getColumn(2).setPreferredWidth(80);
              jt.getColumnModel().getColumn(3).setPreferredWidth(200);
              jt.getColumnModel().getColumn(4).setPreferredWidth(80);
              jt.getColumnModel().getColumn(5).setPreferredWidth(80);
              jt.getColumnModel().getColumn(6).setPreferredWidth(80);
              jt.getColumnModel().getColumn(7).setPreferredWidth(70);
              jt.getColumnModel().getColumn(8).setPreferredWidth(80);
              jt.getColumnModel().getColumn(9).setPreferredWidth(80);
              jt.getColumnModel().getColumn(10).setPreferredWidth(80);
              jt.getColumnModel().getColumn(11).setPreferredWidth(80);
              jt.getColumnModel().getColumn(12).setPreferredWidth(300);
    
              DecimalFormat kune   = new DecimalFormat("##,###,##0.00");
              ColorDecimalRenderer decimal_right  =new ColorDecimalRenderer(kune);  ;
              decimal_right .setHorizontalAlignment(SwingConstants.RIGHT);  
              ColorCellRenderer renderer_right = new ColorCellRenderer();    
              renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
              ColorCellRenderer renderer_center = new ColorCellRenderer();    
              renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
              ColorCellRenderer renderer_left   = new ColorCellRenderer();
              renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
        
              TableColumn namecol0         = jt.getColumnModel().getColumn(0);
              namecol0.setCellRenderer(renderer_right);
              TableColumn namecol1         = jt.getColumnModel().getColumn(1);
              namecol1.setCellRenderer(renderer_right);
              TableColumn namecol2         = jt.getColumnModel().getColumn(2);
              namecol2.setCellRenderer(renderer_right);
              TableColumn namecol3       = jt.getColumnModel().getColumn(3);
              namecol3.setCellRenderer(renderer_left);
              TableColumn namecol4       = jt.getColumnModel().getColumn(4);
              namecol4.setCellRenderer(new DateRenderer());
              TableColumn namecol5       = jt.getColumnModel().getColumn(5);
              namecol5.setCellRenderer(decimal_right);
              TableColumn namecol6       = jt.getColumnModel().getColumn(6);
              namecol6.setCellRenderer(renderer_right);
              TableColumn namecol7       = jt.getColumnModel().getColumn(7);
              namecol7.setCellRenderer(renderer_right);
              TableColumn namecol8       = jt.getColumnModel().getColumn(8);
              namecol8.setCellRenderer(renderer_right);
              TableColumn namecol9       = jt.getColumnModel().getColumn(9);
              namecol9.setCellRenderer(renderer_right);
              TableColumn namecol10       = jt.getColumnModel().getColumn(10);
              namecol10.setCellRenderer(decimal_right);
              TableColumn namecol11       = jt.getColumnModel().getColumn(11);
              namecol11.setCellRenderer(decimal_right);
              TableColumn namecol12       = jt.getColumnModel().getColumn(12);
              namecol12.setCellRenderer(renderer_left);
        

              // The selection is cleared so that no stale row index survives the reload.
              jt.clearSelection();

    }     
    
        // Colours the row background by the status column: green for 0, red otherwise
        class ColorCellRenderer extends DefaultTableCellRenderer {
        public ColorCellRenderer(){}
        /**
         * Reads column 1 (status) of the same row in view order, parses it as an int and sets the
         * background. This also applies to selected cells, so the status colour replaces the
         * selection highlight. A null or non-numeric status throws NumberFormatException during
         * rendering. The query only loads status above 0, so loaded rows get the reddish colour.
         */
        public Component getTableCellRendererComponent(JTable table, 
                                                       Object value, 
                                                       boolean isSelected,
                                                       boolean hasFocus,
                                                       int row,
                                                       int column) {
          Component pt = super.getTableCellRendererComponent
                                (table,value,isSelected,hasFocus,row,column);
          double dug = 0.00;
          dug = Integer.parseInt((String)table.getValueAt(row,table.convertColumnIndexToView(1))); 
          if(dug == 0.00)  
           super.setBackground(new Color(224,240,224));
           else   super.setBackground(new Color(240,224,224));

          return pt;
        }
    }

    /**
     * Right-aligned renderer that prints Double values through the given DecimalFormat and
     * anything else, such as the Integer in column 10, through toString. It keeps the status
     * background from its parent.
     */
    class ColorDecimalRenderer extends ColorCellRenderer {
      DecimalFormat formatter;
      /**
       * Builds the formatter from a pattern string; the constructor used in this class passes a
       * ready DecimalFormat instead.
       */
      ColorDecimalRenderer(String pattern) {
        this(new DecimalFormat(pattern));
      }
      ColorDecimalRenderer(DecimalFormat formatter) {
        super();
        this.formatter = formatter;
        setHorizontalAlignment(SwingConstants.RIGHT);
      }
      public void setValue(Object value) {
        if (value==null)
          setText("");
        else if (value instanceof Double)
          setText(formatter.format(((Double)value).doubleValue()));
        else
          setText(value.toString());
      }
    }    

    public static void main(String [] args) {
      try {
       // This must run before the frame is created to affect it. Any exception from construction,
       // such as too few arguments, is printed with a short message, and no window is shown.
       setDefaultLookAndFeelDecorated(true);
        Vp46p01 tf = new Vp46p01(args);
        tf.setVisible(true);
      }
      catch(Exception e) {
        e.printStackTrace();
        System.out.println("Error in main");
      }
    }
}
