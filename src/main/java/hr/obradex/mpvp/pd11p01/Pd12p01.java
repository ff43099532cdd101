/*
 * Shows a window listing PDV period records, each a start and end date from table tpdv for one
 * company, and launches other classes for the selected period, including Pd11p05, which deletes
 * it. The constructor copies context from the arguments and reads settings through IniXml. It
 * opens one JDBC connection kept in con, loads rows through getFileStats, and builds the table and
 * a column of buttons. Each button handler fills a parameter array in a shared layout and passes
 * it to another class. pomrefresh rereads the rows and is used by the refresh button and by
 * Pd11p05 after a delete.
 */
package hr.obradex.mpvp.pd11p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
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

public class Pd12p01 extends MyJFrame
{
  /**
   * Base name of the help PDF that the help button opens from helpDirectory.
   */
  public String w_prghelp="Pd12p01";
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
  public int wbrojac    = 0;
  protected JLabel poruka;
  public String w_poduzece = "0";
  public String w_nivo = "0";
  public String w_skladiste = "0";
  public String w_trgovina = "0"; 
  public String w_godina   = "0";
  public String w_status   = "0";
  public String w_operater   = "";
  public int dali_stari_obrazac=0;
  /**
   * Holds this frame so the anonymous listeners, where this means the listener, can pass the
   * window itself to the screens they open.
   */
  Pd12p01 f1;
  public JTable jt;
  /**
   * Replaces the table's own model on the first pomrefresh; the constructor builds the table
   * directly from vectors instead.
   */
  public DefaultTableModel _model = new DefaultTableModel();
  /**
   * Column headers, kept so pomrefresh can rebuild the model with the same two columns.
   */
  public Vector vnames;

  /**
   * Expects at least seven arguments, copied into w_poduzece through w_operater in that order.
   */
  public Pd12p01(String[] args)
  {
	super.setTitle("PDV obrazac");
    f1=this;
	setSize(425,500);
    Fun.center(this);
    w_poduzece= args[0];
    w_nivo    = args[1];
    w_skladiste    = args[2];
    w_trgovina    = args[3]; 
    w_godina      = args[4];
    w_status      = args[5];
    w_operater   = args[6]; 
    
  	// Citanje inicajalnog file-a
  	try { IniXml.IniXml();   } catch (Exception ep)  {ep.printStackTrace();}
  	helpDirectory = IniXml.opcije.get("helpDirectory", "N/A"); 
  	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
  	pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
    dbUser            = IniXml.opcije.get("dbUser", "N/A");
    dbPassword        = IniXml.opcije.get("dbPassword", "N/A");

  // koktanje sa bazom 
    try
    {
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      // If this fails, con stays null; getFileStats then prints its own error and returns null
      // instead of rows.
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      Fun.ErrDialog(null, Fun.Convert("Nije mogu}e spajanje na bazu podataka: ") + sqle.getMessage());
    }
  
    // Provjera da li je stari ili novi obrazac 
    dali_stari_obrazac=Fun.GetChk(con,w_poduzece,"Pd01p01",2);
    
    // Ovaj dio je zbog zatvaranja baze ako "X na prozoru"
    this.addWindowListener(new WindowAdapter() 
    {
      public void windowClosing(WindowEvent e) 
      {
        try {con.close();}
        catch (Exception e1) {}
      }
    });  
    
    // Ovaj dio je zbog osvjezavanja polja kad otvori novi
    Vector stats   = getFileStats(args[0]);
    

    vnames = new Vector();
    vnames.add(Fun.Convert("Od datuma"));
    vnames.add(Fun.Convert("Do datuma"));
    
    // The table gets its own model here; pomrefresh later switches it to _model.
    jt = new JTable(stats, vnames);
    // With auto-resize off, the 150-pixel preferred widths set below hold, and the scroll pane
    // scrolls instead of squeezing the columns.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);
    JScrollPane jsp = new JScrollPane(jt);
    getContentPane().add(jsp, BorderLayout.CENTER);
    getContentPane().setBounds(75,90, 800, 800);
    Font pomfont = new Font("Dialog", Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);
    
    jt.getColumnModel().getColumn(0).setPreferredWidth(150);
    jt.getColumnModel().getColumn(1).setPreferredWidth(150);
    TableColumn namecol = jt.getColumnModel().getColumn(0);
    // One right-aligning renderer is shared by both date columns.
    DefaultTableCellRenderer renderer=new DefaultTableCellRenderer();
    renderer.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
    namecol.setCellRenderer(renderer);
    TableColumn namecol1 = jt.getColumnModel().getColumn(0);
    namecol1.setCellRenderer(renderer);
    TableColumn namecol3 = jt.getColumnModel().getColumn(1);
    namecol3.setCellRenderer(renderer);
    
    
    JButton JB_dodavanje = new JButton("   Dodavanje   ");
    JB_dodavanje.setMnemonic('D');
    JButton JB_ispravak = new JButton("     Ispravak    ");
    JB_ispravak.setMnemonic('I');
    JButton JB_brisi = new JButton("     Brisanje     ");
    JB_brisi.setMnemonic('B');
    JButton JB_stampa   = new JButton(Fun.Convert("     [tampa      "));
    JB_stampa.setMnemonic('P');
    JButton JB_XML   = new JButton(Fun.Convert("         XML        "));
    JB_XML.setMnemonic('P');
    JButton JB_trazi = new JButton(Fun.Convert("        Tra`i        "));
    JB_trazi.setMnemonic('T');
    JButton JB_refres  = new JButton(Fun.Convert("      Osvije`i     "));
    JB_refres.setMnemonic('O');
    JButton JB_help = new JButton(Fun.Convert("      Pomo}      "));
    JB_help.setMnemonic('H');
    JButton JB_kreiraj = new JButton(Fun.Convert("       Kreiraj      "));
    JB_kreiraj.setMnemonic('R');

    JB_dodavanje.addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent event) 
      {  
    	  String[] par={"","","","","","","","","","","","",};
    	  par[0]=w_poduzece;
    	  par[1]=w_nivo;
    	  par[2]=w_skladiste;
    	  par[3]=w_trgovina;
    	  par[4]=w_godina;
    	  par[5]=w_status;
    	  // Index 6 is overwritten with w_operater inside the try before any call, so the program
    	  // name set here is never passed on; the other handlers do the same.
    	  par[6]="Pd12p01_1";
    	  try {
    		  par[6]=w_operater;
    		  // Add starts with empty dates in indices 7 and 8 because it does not depend on a
    		  // selected row.
    		  par[7]="";
    		  par[8]="";
    		  Pd12p01_2.main(par,f1);
    		  poruka.setForeground(Color.red);
    		  poruka.setText(Fun.Convert(" ")); 
    	     }
          catch (Exception ep) 
           {ep.printStackTrace();}
          
       }
    });

    JB_ispravak.addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent event) 
      {  
    	  // getSelectedRow returns -1 when nothing is selected, which leads to the message branch
    	  // instead of the call.
    	  int yk = jt.getSelectedRow();
    	  String[] par={"","","","","","","","","","","","","","","",""};
    	  par[0]=w_poduzece;
    	  par[1]=w_nivo;
    	  par[2]=w_skladiste;
    	  par[3]=w_trgovina;
    	  par[4]=w_godina;
    	  par[5]=w_status;
    	  par[6]="Pd12p01_1";
    	  try {
    		  if (yk > -1){
    	       par[6]=w_operater;
    	       // Dates are passed exactly as shown in the table, in the dd.mm.yyyy form built by
    	       // getFileStats; indices 9 to 11 carry fixed placeholder values.
    	       par[7]=jt.getValueAt(yk, 0).toString();
    	       par[8]=jt.getValueAt(yk, 1).toString();
    	       par[9]=" ";
    	       par[10]=" ";
    	       par[11]="0";
    		   Pd12p01_1.main(par,f1);
    		   poruka.setForeground(Color.red);
	    	   poruka.setText(Fun.Convert(" ")); 
    		  }
    		  else
    		  {
    			  poruka.setForeground(Color.red);
    			  poruka.setText(Fun.Convert("Selektiraj stavku PDV-a za ispravak"));
    		  }
    	     }
          catch (Exception ep) 
           {ep.printStackTrace();}
          
       }
    }

            );   

   
    JB_brisi.addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent event) 
      {  
    	  int yk = jt.getSelectedRow();
    	  String[] par={"","","","","","","","","","","","","","","",""};
    	  par[0]=w_poduzece;
    	  par[1]=w_nivo;
    	  par[2]=w_skladiste;
    	  par[3]=w_trgovina;
    	  par[4]=w_godina;
    	  par[5]=w_status;
    	  par[6]="Pd12p01";
    	  try {
    		  if (yk > -1){
    		   par[6]=w_operater;
    	       par[7]=jt.getValueAt(yk, 0).toString();
    	       par[8]=jt.getValueAt(yk, 1).toString();
    	       par[9]=" ";
    	       par[10]=" ";
    	       par[11]="0";
    		   // Pd11p05 deletes the tpdv row with these dates and then calls pomrefresh on f1, so
    		   // the list updates without pressing refresh.
    		   Pd11p05.main(par,f1);
    		   poruka.setForeground(Color.red);
	    	   poruka.setText(Fun.Convert(" ")); 
    		  }
    		  else
    		  {
    			  poruka.setForeground(Color.red);
    			  poruka.setText(Fun.Convert("Selektiraj obračun PDV-a za brisanje"));
    		  }
    	     }
          catch (Exception ep) 
           {ep.printStackTrace();}
          
       }
    });
    
    JB_stampa.addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent event) 
      {  
    	  int yk = jt.getSelectedRow();
    	  String[] par={"","","","","","","","","","","","","","","",""};
    	  par[0]=w_poduzece;
    	  par[1]=w_nivo;
    	  par[2]=w_skladiste;
    	  par[3]=w_trgovina;
    	  par[4]=w_godina;
    	  par[5]=w_status;
    	  par[6]="Pd12p01";
    	  try {
    		  if (yk > -1){
    	       par[6]=w_operater;
    	       par[7]=jt.getValueAt(yk, 0).toString();
    	       par[8]=jt.getValueAt(yk, 1).toString();
    	       par[9]=" ";
    	       par[10]=" ";
    	       par[11]="0";
    		   // The print and export calls receive only the parameter array, with no reference to
    		   // this window.
    		   Pd11p04_23.main(par);
    		   poruka.setForeground(Color.red);
	    	   poruka.setText(Fun.Convert(" ")); 
    	     }
    		 else
    		 {
    			 poruka.setForeground(Color.red);
    			 poruka.setText(Fun.Convert("Selektiraj obračun PDV-a za štampu"));
    		 }
    	   }
          catch (Exception ep) 
           {ep.printStackTrace();}
          
       }
        }

            );
   
    JB_XML.addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent event) 
      {  
    	  int yk = jt.getSelectedRow();
    	  String[] par={"","","","","","","","","","","","","","","",""};
    	  par[0]=w_poduzece;
    	  par[1]=w_nivo;
    	  par[2]=w_skladiste;
    	  par[3]=w_trgovina;
    	  par[4]=w_godina;
    	  par[5]=w_status;
    	  par[6]="Pd12p01";
    	  try {
    		  if (yk > -1){
    	       par[6]=w_operater;
    	       par[7]=jt.getValueAt(yk, 0).toString();
    	       par[8]=jt.getValueAt(yk, 1).toString();
    	       par[9]=" ";
    	       par[10]=" ";
    	       par[11]="0";
    		   Pd13p01.main(par);
    		   poruka.setForeground(Color.red);
	    	   poruka.setText(Fun.Convert(" ")); 
    	     }
    		 else
    		 {
    			 poruka.setForeground(Color.red);
    			 poruka.setText(Fun.Convert("Selektiraj obračun PDV-a za export"));
    		 }
    	   }
          catch (Exception ep) 
           {ep.printStackTrace();}
          
       }
        }

            );    

    JB_refres.addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent event) 
      {  
          // Rereads tpdv with the current company and redraws the table.
          pomrefresh();  
       }
    });

    JB_help.addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent event) 
      {  
    	  // The path is helpDirectory, a slash, then w_prghelp plus .pdf, which gives
    	  // helpDirectory/Pd12p01.pdf with the default field value.
    	  String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
    	  try {Fun.run(ppp);}
    	  catch(Exception e) {e.printStackTrace();}
      }
    });
    
    JB_kreiraj.addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent event) 
      {  
    	  String[] par={"","","","","","","","","","","","","","","",""};
    	  par[0]=w_poduzece;
    	  par[1]=w_nivo;
    	  par[2]=w_skladiste;
    	  par[3]=w_trgovina;
    	  par[4]=w_godina;
    	  par[5]=w_status;
    	  par[6]="Pd12p01";
    	  try {
    		  par[6]=w_operater;
    		  par[7]="";
    		  par[8]="";
    		  par[9]=" ";
    	      par[10]=" ";
    	      par[11]="0";
    		  // Create also starts with empty dates, like add, and passes f1.
    		  Pd12p01_3.main(par,f1);
    		  poruka.setForeground(Color.red);
    		  poruka.setText(Fun.Convert(" ")); 
    	     }
          catch (Exception ep) 
           {ep.printStackTrace();}
          
       }
    });
    
    
    // polje za ispis poruka
    poruka = new JLabel(" ");
    // The listeners above read poruka only when a button is clicked, and the constructor has
    // created this label by then.
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    JPanel p1 = new JPanel();
    p1.add(poruka, "Center");
    
    
    JPanel p = new JPanel();
    p.add(JB_dodavanje, "Center");
    p.add(JB_ispravak, "Center");
    p.add(JB_brisi, "Center");
    p.add(JB_stampa, "Center");
    p.add(JB_XML, "Center");
    p.add(JB_refres, "Center");
    p.add(JB_help, "Center");
    p.add(JB_kreiraj, "Center");

    // Setting a vertical BoxLayout after the adds stacks the buttons in one column; BoxLayout
    // ignores the Center constraints given to add.
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.Y_AXIS);
    p.setLayout(leftBox1);

    Container contentPane = getContentPane();
    // Buttons go on the left and the message label at the bottom, around the table placed in the
    // center earlier.
    contentPane.add(p, "West");
    contentPane.add(p1, "South");

    addWindowListener(new WindowAdapter() 
    {
      public void windowClosing(WindowEvent e) 
      {
       }
    });

     
  }


  
  // Ovo je dio za osvjezavanje polja
	  public Vector getFileStats(String w_poduzece)
	  {
	    // Returns one two-element row per tpdv record of the given company whose end date is after
	    // a fixed cutoff, ordered by start date descending, with both dates as dd.mm.yyyy text;
	    // returns null on any database error.
	    try
	    {
	    // Date.valueOf prints back as yyyy-mm-dd, so the cutoff is inlined as a quoted literal
	    // while the company stays a bound parameter.
	    String where    =" and datumdo > '"+Date.valueOf("2009-12-31")+"' ";
	      String sql      ="select *   from tpdv  where poduzece =         ?"+where+
	      		                   " order by poduzece,datumod desc ,datumdo ";
	      // The count uses the same filter, so wbrojac is the number of rows the main query is
	      // expected to return.
	      String sql_count=" select count(*) from tpdv  where poduzece =         ?"+where;
	      PreparedStatement stmt_read = con.prepareStatement(sql);
	      stmt_read.setString(1, w_poduzece);
          ResultSet rs = stmt_read.executeQuery();
          
          PreparedStatement stmt_count = con.prepareStatement(sql_count);
          stmt_count.setString(1, w_poduzece);
          ResultSet rs1 = stmt_count.executeQuery();
          rs1.next();
          wbrojac = rs1.getInt(1);
          rs1.close();
          stmt_count.close();
          
          Vector results = new Vector();
          Vector red    = null;
          int i = 0;
          // The loop stops after wbrojac rows, or earlier if the result set runs out, so a row
          // added between the two queries is not shown.
          for (i=0;i<wbrojac;i++) 
          {
        	  if (!rs.next())
      	      break;
        	  red = new Vector();
           	  try
         	    {
         	      String ddd    = rs.getString("datumod");
          	      // Stored dates are read as yyyy-mm-dd text: characters 0-3 give the year, 5-6
          	      // the month and 8 onward the day, which are reassembled as dd.mm.yyyy.
          	      String dday   = ddd.substring(8);
           	      String dmonth = ddd.substring(5,7);
           	      String dyear  = ddd.substring(0,4);
           	      String novi_datum   =  dday+"."+dmonth+"."+dyear;
                  red.add(novi_datum);
                  ddd = rs.getString("datumdo");
                  dday   = ddd.substring(8);
           	      dmonth = ddd.substring(5,7);
           	      dyear  = ddd.substring(0,4);
           	      novi_datum   =  dday+"."+dmonth+"."+dyear;
                  red.add(novi_datum);
         	    }
         	    catch (Exception sqlf)
         	    {
         	      // When reading or cutting a date throws, empty date masks are added in place of
         	      // the dates instead of aborting the whole load.
         	      red.add("  .  .    ");
         	      red.add("  .  .    ");
         	    }
         	  
              results.add(red);
          }
           rs.close();
          stmt_read.close();
          return(results);
	    }
	    catch (Exception sqle)
	    {
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	      return null;
	    }
	  }

	/**
	 * Rereads the rows for w_poduzece into _model; setting the model rebuilds the column model, so
	 * the widths and renderers must be applied again.
	 */
	public void pomrefresh()
	 {
			 Vector pom     = getFileStats(w_poduzece);
			  _model.setDataVector(pom, vnames);
			  jt.setModel(_model);
				jt.getColumnModel().getColumn(0).setPreferredWidth(150);
				jt.getColumnModel().getColumn(1).setPreferredWidth(150);
					TableColumn namecol = jt.getColumnModel().getColumn(0);
					DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
					renderer.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
					namecol.setCellRenderer(renderer);
					TableColumn namecol1 = jt.getColumnModel().getColumn(0);
					namecol1.setCellRenderer(renderer);
					TableColumn namecol3 = jt.getColumnModel().getColumn(1);
					namecol3.setCellRenderer(renderer);
			   // Clears any leftover selection hint in the message label.
			   poruka.setForeground(Color.red);
		       poruka.setText(Fun.Convert(" ")); 
	      }

  /**
   * Standalone entry point: builds the frame and shows it; args needs at least seven entries.
   */
  public static void main(String[] args)
  {
    try
    {
      Pd12p01 tf = new Pd12p01(args);
      tf.setVisible(true);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }

}
