/*
 * Shows the VAT-item rows of the tpdvsta table for the company given as the first argument, one
 * line per row with its number and from/to dates, and lets the user open other forms for a new or
 * selected row, refresh the list or open a help PDF. The constructor stores the seven arguments,
 * loads settings, opens the shared JDBC connection and only then fills the table through
 * getFileStats, because that query needs the connection. Button listeners copy the stored
 * arguments, plus the selected row's cells, into a string array that they pass to the forms they
 * launch. pomrefresh repeats the query and rebuilds the table; closing the window closes the
 * connection.
 */
package hr.obradex.mpvp.pd31p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.Date;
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
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Pd31p01 extends MyJFrame {
    /**
     * Base name of the help file: the help button opens helpDirectory + "/" + w_prghelp + ".pdf",
     * for example "<helpDirectory>/Pd31p01.pdf".
     */
    public String w_prghelp = "Pd31p01";

	public String helpDirectory  = "";
    public String databaseDirectory  = "";
	public String sNameOfPdf = "";
    public  String acrobatpath="";
 	public String pdfDirectory  = "";
	/**
	 * The four db fields are read from the settings in the constructor, defaulting to "N/A", and
	 * are used only to load the driver and open con.
	 */
	public String dbDriver  = "";
	public String dbUrl  = "";
	public String dbUser  = "";
	public String dbPassword  = "";

    /**
     * Opened once in the constructor, then shared by Fun.GetChk, getFileStats and pomrefresh until
     * the first window-closing listener closes it.
     */
    public Connection con; // konekcija
    /**
     * Row count from the last count query; getFileStats stops reading rows once this many have
     * been added.
     */
    public int wbrojac=0;

    /**
     * Status line in the south panel. The listeners refer to it before it is assigned later in the
     * constructor, which works only because they run after construction has finished.
     */
    protected JLabel poruka;

    /**
     * Static, so the value the constructor reads from the settings is shared by every instance.
     */
    public static String dateFormat="dd/MM/yyyy";
    /**
     * w_poduzece through w_status hold args[0] to args[5] and are copied unchanged into par[0] to
     * par[5] for every launched form.
     */
    public String w_poduzece="0";
    public String w_nivo   ="0";
    public String w_skladiste = "0";
    public String w_trgovina="0";
    public String w_godina="0";

    public String w_status="0";
    public String w_operater="";
    public int dali_stari_obrazac=0;

    /**
     * Alias of this for the anonymous listeners, where this means the listener; it is handed to
     * Pd31p01_1.main and Pd31p01_2.main.
     */
    Pd31p01 f1;
    public JTable jt;
	/**
	 * The table starts with the model JTable builds from its constructor data; pomrefresh switches
	 * it to this model.
	 */
	public DefaultTableModel _model = new DefaultTableModel();
    /**
     * Column headers, kept so pomrefresh can pass the same three names to setDataVector.
     */
    public Vector vnames;


   /**
    * args must have at least seven entries, index 0 to 6, or the constructor throws before any
    * window is built.
    */
   public Pd31p01(String[] args) {

        super.setTitle("Stavke PDV obrazca");
         f1=this;
         this.setSize(525,500);
         Fun.center(this);

	     w_poduzece=args[0];
	     w_nivo   =args[1];
	     w_skladiste = args[2];
		 w_trgovina=args[3];
	     w_godina=args[4];
	     w_status=args[5];
	     w_operater=args[6];

		  // A settings load failure is only printed, and construction continues.
		  try {
            IniXml.IniXml() ;
         } catch (Exception ep) {
            ep.printStackTrace() ;
        }

  	     helpDirectory     =IniXml.opcije.get("helpDirectory"      ,"N/A");
		 databaseDirectory =IniXml.opcije.get("databaseDirectory"  ,"N/A");
		 pdfDirectory      =IniXml.opcije.get("pdfDirectory"       ,"N/A");
         acrobatpath       =IniXml.opcije.get("acrobatpath"        ,"N/A");
		 dbDriver          =IniXml.opcije.get("dbDriver"           ,"N/A");
		 dbUrl             =IniXml.opcije.get("dbUrl"              ,"N/A");
		 dbUser            =IniXml.opcije.get("dbUser"             ,"N/A");
		 dbPassword        =IniXml.opcije.get("dbPassword"         ,"N/A");
    	 dateFormat        =IniXml.opcije.get("dateFormat"         ,"dd/MM/yyyy");
	     // If the driver or connection fails, the error is printed and rethrown, so the window is
	     // not built without a connection.
	     try {
              String databaseDriverName = dbDriver;

              Class.forName(databaseDriverName).newInstance();
              con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	      } catch (Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
              throw new RuntimeException(sqle);
        }
		// Must come after the connection block because it passes con.
		dali_stari_obrazac=Fun.GetChk(con,w_poduzece,"Pd21p01",2);


 	  // Closes the shared connection when the window closes; any exception from close is ignored.
 	  this.addWindowListener(
        new WindowAdapter() {
            public void windowClosing(WindowEvent e){
               try {con.close();} catch (Exception e1) {}
		}
	    }
	);


        // A null result from getFileStats reaches the JTable constructor, whose DefaultTableModel
        // treats null row data as an empty list.
        Vector stats=getFileStats(args[0]);

        vnames     = new Vector();
        vnames.add(Fun.Convert("Red.br."));
        vnames.add(Fun.Convert("Od datuma"));
        vnames.add(Fun.Convert("Do datuma"));


        // Column 0 holds redbr and columns 1 and 2 the formatted from and to dates; the edit and
        // print listeners read cells by these indices.
        jt= new JTable(stats,vnames);
       // With auto-resize off, the preferred widths of 100, 150 and 150 are kept as set, and the
       // scroll pane scrolls sideways if needed.
       jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
       jt.setColumnSelectionAllowed(false);
       JScrollPane jsp=new JScrollPane(jt);
       getContentPane().add(jsp,BorderLayout.CENTER);
       getContentPane().setBounds(75,90,800,800);

          // pomocna velicina
       Font pomfont=new Font("Dialog",Font.BOLD,15);
       jt.getTableHeader().setFont(pomfont);
       jt.getColumnModel().getColumn(0).setPreferredWidth(100);
       jt.getColumnModel().getColumn(1).setPreferredWidth(150);
       jt.getColumnModel().getColumn(2).setPreferredWidth(150);

       // A single right-aligning renderer instance is shared by all three columns.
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


       JButton JB_dodavanje= new JButton("   Dodavanje   ");
       JB_dodavanje.setMnemonic(KeyEvent.VK_D);
       JButton JB_ispravak = new JButton("     Ispravak    ");
       JB_ispravak.setMnemonic(KeyEvent.VK_I);
       JButton JB_brisi = new JButton("     Brisanje     ");
       JB_brisi.setMnemonic(KeyEvent.VK_B);
       JButton JB_stampa = new JButton(Fun.Convert("     [tampa      "));
       JB_stampa.setMnemonic(KeyEvent.VK_P);
       JButton JB_trazi  = new JButton(Fun.Convert("        Tra`i        "));
       JB_trazi.setMnemonic(KeyEvent.VK_T);
       JButton JB_refres = new JButton(Fun.Convert("      Osvije`i     "));
       JB_refres.setMnemonic(KeyEvent.VK_O);

       JButton JB_help = new JButton(Fun.Convert("      Pomo}      "));
       JB_help.setMnemonic(KeyEvent.VK_H);

       // Add needs no selection: par[7] and par[8] stay empty, par[6] ends as the operator, and
       // Pd31p01_2.main receives the array with this frame.
       JB_dodavanje.addActionListener(new java.awt.event.ActionListener() {
           public void actionPerformed(ActionEvent event) {
               String[] par={"","","","","","","","","","","",""};
               par[0]=w_poduzece;
               par[1]=w_nivo   ;
               par[2]=w_skladiste;
               par[3]=w_trgovina;
               par[4]=w_godina ;
               par[5]=w_status;
               par[6]="Pd21p01_1";
    	       try {
                par[6]=w_operater;
                par[7]="";
                par[8]="";
                Pd31p01_2.main(par,f1);
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(" "));
      		  	} catch  (Exception ep) {    ep.printStackTrace() ; }
           }
       });



       // Edit reads the selected view row; getSelectedRow returns -1 when nothing is selected,
       // which shows the prompt instead of opening Pd31p01_1.
       JB_ispravak.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(ActionEvent event) {
             int yk=jt.getSelectedRow();
             String[] par={"","","","","","","","","","","","","","","",""};
             par[0]=w_poduzece;
             par[1]=w_nivo   ;
             par[2]=w_skladiste;
             par[3]=w_trgovina;
             par[4]=w_godina ;
             par[5]=w_status;
             par[6]="Pd21p01_1";
    	       try {
    	       if(yk>-1) {
                par[6]=w_operater;
                // The dates are passed as displayed, in dd.MM.yyyy form, not as stored.
                par[7]=(jt.getValueAt(yk, 1)).toString();
                par[8]=(jt.getValueAt(yk, 2)).toString();
                par[9]=" ";
                par[10]=" ";
                // par[11] carries the row number from column 0, and par[9] and par[10] are single
                // spaces.
                par[11]=(jt.getValueAt(yk, 0)).toString();

                Pd31p01_1.main(par,f1);
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(" "));
	             }
     		      else {
                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert("Selektiraj stavku PDV-a za ispravak"));
     			 }
	           } catch  (Exception ep) {    ep.printStackTrace() ; }
         }
     });


    JB_brisi.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(ActionEvent event) {
          }
        });




       // Print uses the same array layout as edit but calls Pd31p03_23.main with no frame
       // argument.
       JB_stampa.addActionListener(new java.awt.event.ActionListener() {
           public void actionPerformed(ActionEvent event) {
             int yk=jt.getSelectedRow();
             String[] par={"","","","","","","","","","","","","","","",""};
             par[0]=w_poduzece;
             par[1]=w_nivo   ;
             par[2]=w_skladiste;
             par[3]=w_trgovina;
             par[4]=w_godina ;
             par[5]=w_status;
             par[6]="Pd21p01";
    	       try {
                if(yk>-1) {
                par[6]=w_operater;
                par[7]=(jt.getValueAt(yk, 1)).toString();
                par[8]=(jt.getValueAt(yk, 2)).toString();
                par[9]=" ";
                par[10]=" ";
                par[11]=(jt.getValueAt(yk, 0)).toString();

                Pd31p03_23.main(par);
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(" "));
	             }
     		      else {
                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert("Selektiraj stavku PDV-a za \u0161tampu"));
     			}
	       } catch  (Exception ep) {    ep.printStackTrace() ; }
           }
       });

       JB_refres.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent event) {
             pomrefresh();
        }
    });

       // Passes a one-element array holding the help PDF path to Fun.run; failures are only
       // printed.
       JB_help.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent event) {
               String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
        				try { Fun.run(ppp);} catch(Exception e){
        					e.printStackTrace();
        				}
        }
    });
           poruka = new JLabel(" ");
           poruka.setHorizontalAlignment(SwingConstants.CENTER);
           poruka.setForeground(Color.red);
           Border raisedbevel = BorderFactory.createEmptyBorder(0,0,0,0);
           poruka.setBorder(raisedbevel);

         JPanel panelSouth = new JPanel();
         panelSouth.add(poruka,BorderLayout.CENTER);


         JPanel panelWest = new JPanel();
         panelWest.add(JB_dodavanje,BorderLayout.CENTER); 
         panelWest.add(JB_ispravak,BorderLayout.CENTER); 
         panelWest.add(JB_stampa,BorderLayout.CENTER);
         panelWest.add(JB_refres,BorderLayout.CENTER);
         panelWest.add(JB_help,BorderLayout.CENTER);


        // The layout is replaced after the buttons are added, so they stack top to bottom in the
        // order they were added.
        BoxLayout leftBox1  = new BoxLayout(panelWest, BoxLayout.Y_AXIS );
        panelWest.setLayout(leftBox1);



         Container contentPane = getContentPane();
         contentPane.add(panelWest,BorderLayout.WEST);
         contentPane.add(panelSouth,BorderLayout.SOUTH);

         this.addWindowListener(
            new WindowAdapter() {
                public void windowClosing(WindowEvent e){
                }
            }
        );



}

/**
 * The parameter hides the field of the same name; the constructor passes args[0] and pomrefresh
 * passes w_poduzece, so both calls use the same company. One query reads the rows and a second
 * counts them with the same filter. Rows come back by descending redbr within the company and are
 * returned as three-cell vectors for the table.
 */
public Vector getFileStats(String w_poduzece) {

	try {
    int i=1;
    // Date.valueOf(...).toString() gives the date back as yyyy-MM-dd, which is inserted as a
    // quoted literal, while the company is bound as a parameter.
    String where=" and datumdo > '"+ Date.valueOf("2009-12-31") + "' ";
    String sql="select *   from tpdvsta"+
               "  where poduzece = ? "
               +where
               +" order by poduzece,redbr desc,datumod,datumdo ";
            Fun.MyDebug(sql);
    String sql_count=" select count(*) from tpdvsta"+
             "  where poduzece = ? "
             +where
             ;
     PreparedStatement stmt_read= con.prepareStatement(sql);
     stmt_read.setString(1, w_poduzece);
     ResultSet rs = stmt_read.executeQuery();

     PreparedStatement  stmt_count= con.prepareStatement(sql_count);
     stmt_count.setString(1, w_poduzece);
     ResultSet  rs1  = stmt_count.executeQuery();
     // A count(*) query always returns exactly one row, so next() is not checked.
     rs1.next();
     wbrojac= rs1.getInt(1);
    	rs1.close();
    	stmt_count.close();

        Vector results = new Vector();
        Vector red = null;
    // Stops at whichever comes first: wbrojac rows or the end of the result set.
    for (i=0;i<wbrojac && rs.next();i++) {
    		red = new Vector();
      	red.add(rs.getString("redbr"));

        // datumi iz oblika yyyy-MM-dd u dd.MM.yyyy
        try {
          String ddd=rs.getString("datumod");
          // Example: "2010-03-31" gives day substring(8) = "31", month substring(5,7) = "03" and
          // year substring(0,4) = "2010", which makes "31.03.2010".
          String dday=ddd.substring(8);
          String dmonth=ddd.substring(5,7);
          String dyear=ddd.substring(0,4);
          ddd=dday+"."+dmonth+"."+dyear;
       	red.add(ddd );

           ddd=rs.getString("datumdo");
          dday=ddd.substring(8);
          dmonth=ddd.substring(5,7);
          dyear=ddd.substring(0,4);
          ddd=dday+"."+dmonth+"."+dyear;
          red.add(ddd );
      }catch (Exception sqlf ) {
          red.add("  .  .    ");
          red.add("  .  .    ");
      }
        results.add(red);
    }// for
    rs.close();
    stmt_read.close();

  return results;
        	   } catch (Exception sqle) {
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
                // Any failure, including an open or query error, returns null instead of a partial
                // list.
                return null;
	            }
}




  /**
   * setModel rebuilds the table's columns from the new model, so the widths and right-aligned
   * renderers set in the constructor are lost and must be applied again here.
   */
  public void pomrefresh (){

      Vector pom=getFileStats(w_poduzece);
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


      // Clears any earlier prompt after a refresh.
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert(" "));

}


    /**
     * Starts the frame from command-line arguments; an exception from the constructor, such as the
     * rethrown connection failure, is printed and no window is shown.
     */
    public static void main(String[] args) {
          try {
         	 Pd31p01  tf=new Pd31p01(args);
         	 tf.setVisible(true);
            } catch(Exception e) {
                e.printStackTrace();
                System.out.println("Error in main");
            }

   }
}
