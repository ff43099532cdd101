/*
 * Shows every row of the tarhiva_log table, newest first, in a read-only table with Refresh and
 * Help buttons under it. The constructor copies seven context arguments and loads options through
 * IniXml. It then opens one JDBC connection, which the frame keeps and closes when the window
 * closes. getFileStats runs the query and turns the stored date and time text into readable form,
 * both at start-up and on each refresh through pomrefresh. A double click on a row checks
 * Autorizacija with the context. If that passes, it opens Arh001_3 with the row's description and
 * time.
 */
package hr.obradex.arhiva;

import hr.obradex.button.help.help_button;
import hr.obradex.button.ispravak.ispravak1_button;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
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
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Arh001_2 extends MyJFrame {	
	public String w_prghelp           = "Arh001_2" ;
  	public String helpDirectory       = "";
  	public String databaseDirectory   = "";
  	public String sNameOfPdf          = "";
  	public String acrobatpath         = "";
  	public String pdfDirectory        = "";
  	public String dbDriver            = "";
  	public String dbUrl               = "";
  	public String dbUser              = "";
  	public String dbPassword          = "";
    /**
     * Opened once in the constructor and reused by every getFileStats call; it stays null if the
     * driver or connection fails.
     */
    public Connection con = null;
    /**
     * Row count from the count(*) query; it caps the number of rows the read loop takes.
     */
    int wbrojac=0;
    protected JLabel poruka;
    public String sql_where =""; 
    
    /**
     * Filled from args[0] to args[6] in this order and passed on unchanged to Autorizacija and
     * Arh001_3.
     */
    public String w_poduzece         = "0";
    public String w_nivo             = "0";
    public String w_skladiste        = "0";   
    public String w_trgovina         = "0";   
    public String w_godina           = "0";   
    public String w_status           = "0";      
    public String w_operater         = "" ;     
 	
    Arh001_2 f1;
    JTable jt;
    Vector vnames;
    /**
     * Empty until the first refresh; the table built in the constructor uses its own model made
     * from the stats and vnames vectors.
     */
    DefaultTableModel _model = new DefaultTableModel();
      
    public Arh001_2(String[] args) {
	    
    	super.setTitle("Prikaz arhiva - <dupli klik za info>");
    	f1 = this;
        setSize(800, 530);
         
  	    // Koristi metodu iz Fun.java
  	    Fun.center(this);      
  	    
  	    // args needs at least seven elements, or an ArrayIndexOutOfBoundsException is thrown
  	    // before the connection is opened.
  	    w_poduzece = args[0];
  	    w_nivo = args[1];
  	    w_skladiste = args[2];
  	    w_trgovina = args[3];
  	    w_godina = args[4];
  	    w_status = args[5];
  	    w_operater = args[6];
  	    
  	  // ************************ njezina inicijalizacija *****************************
    	try {
   	       	try
      	      {
   	       		// A failure to load the options is only printed, and the option reads below still
   	       		// run.
   	       		IniXml.IniXml();
      	      }
      	       catch(Exception ep)
      	      {
      	          ep.printStackTrace();
      	      }
      		// Each read passes "N/A" as the default for a missing key.
      		helpDirectory      = IniXml.opcije.get("helpDirectory",   "N/A");
      	  	databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
      	  	pdfDirectory       = IniXml.opcije.get("pdfDirectory",   "N/A");
      	  	acrobatpath        = IniXml.opcije.get("acrobatpath",   "N/A");
      	  	dbDriver           = IniXml.opcije.get("dbDriver",  "N/A");
      	  	dbUrl              = IniXml.opcije.get("dbUrl",  "N/A");
      	  	dbUser             = IniXml.opcije.get("dbUser", "N/A");
      	  	dbPassword         = IniXml.opcije.get("dbPassword", "N/A");
	        
      	  	
      	  	try {
		        String databaseDriverName = dbDriver ;
		        // The driver class is loaded by name before DriverManager is asked for a
		        // connection; any failure is printed and leaves con null, so later queries end in
		        // getFileStats' catch.
		        Class.forName(databaseDriverName).newInstance();
			    con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		    }
		    catch(Exception sqle) {
		  	    sqle.printStackTrace();
		  	    System.out.println(sqle.getMessage());
		    }        
	      	
      	  	f1.addWindowListener(new WindowAdapter(){
  	         public void windowClosing(WindowEvent e){
  	           try {
	             // Any exception from close, including the NullPointerException when con was never
	             // opened, is swallowed.
	             con.close();
  	           }catch(Exception e1){};

  	         }
  	        });
     
            } catch(Exception e) {
      	    e.printStackTrace() ;
      	    System.out.println("Error in main");
            }
   // ****************************************************************
      		
      	w_poduzece = args[0].trim() ;    		
      	
      	addWindowListener(new WindowAdapter(){
      		public void windowClosing(WindowEvent e){
            	try{
            		con.close();
            	}catch(Exception e1){} 
      		}
      	});
      	
     	  	
	  // Citamo zapise arhive za prikaz u tablici
      Vector stats = getFileStats();
    
      // Header order must match the order getFileStats adds values to each row: date, time,
      // ordinal, type, description, file.
      vnames = new Vector();
	  vnames.add(Fun.Convert("Datum"));
	  vnames.add(Fun.Convert("Vrijeme"));
	  vnames.add(Fun.Convert("Rred.br."));
	  vnames.add(Fun.Convert("Tip"));
	  vnames.add(Fun.Convert("Opis"));
	  vnames.add(Fun.Convert("Datoteka"));

      // Kreiramo jt sa stats kao podacima i imenima kolona - celije se ne uredjuju
      jt = new JTable(stats, vnames) {
		private static final long serialVersionUID = 1L;
		// Returns false for every cell, so a double click reaches the mouse listener instead of
		// starting an edit.
		public boolean isCellEditable(int rowIndex, int mColIndex) {
    		return false;
    	   }
      	 }; 
	
      jt.addMouseListener(new MouseAdapter(){
	  public void mouseClicked(MouseEvent e) {
	    if (e.getClickCount() > 1) {
		  int yk = jt.getSelectedRow();
		  
		  // Nine slots: 0-5 hold the context, and 6 first carries "Arh001_2" for Autorizacija and
		  // is then replaced by the operator. Slot 7 gets the description from column 4, slot 8
		  // the formatted time from column 1.
		  String[] par={"","","","","","","","",""};
		  par[0]=w_poduzece;
		  par[1]=w_nivo;
		  par[2]=w_skladiste;
		  par[3]=w_trgovina;
		  par[4]=w_godina;
		  par[5]=w_status;
		  par[6]="Arh001_2" ;

		   
	  try {
		  // getSelectedRow gives -1 when no row is selected; Fun.Greska(f1) is called in that
		  // case.
		  if ( yk > -1 ) { 
		      if(Autorizacija.Autorizacija(par)) {
				 par[6]=w_operater; 
				 par[7]=jt.getValueAt(yk,4).toString();
				 par[8]=jt.getValueAt(yk,1).toString();  
		      	 Arh001_3.main( par );
		      }
		      else {
		         // Reached when Autorizacija returns false; the red text appears in the status
		         // strip under the table.
		         poruka.setForeground(Color.red);
		         poruka.setText(Fun.Convert("Selektiraj arhivu za prikaz"));
		      }
	     }
		  else Fun.Greska(f1);
		  
	     // end yk	
	    }  catch(Exception ep) {
            ep.printStackTrace() ;
        }
	    
	    }  
	  }
    });
      
	 // With auto-resize off the preferred widths below are kept, 4×100 + 2×300 = 1000 px, wider
	 // than the 800 px frame, so the scroll pane shows a horizontal bar.
	 jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
     jt.setColumnSelectionAllowed(false);
     JScrollPane jsp = new JScrollPane(jt);

     getContentPane().add(jsp, BorderLayout.CENTER);
    getContentPane().setBounds(75, 90, 800, 800);
	Font pomfont=new Font("Dialog",Font.BOLD,15);
	jt.getTableHeader().setFont(pomfont);
	jt.getColumnModel().getColumn(0).setPreferredWidth(100);
	jt.getColumnModel().getColumn(1).setPreferredWidth(100);
	jt.getColumnModel().getColumn(2).setPreferredWidth(100);
	jt.getColumnModel().getColumn(3).setPreferredWidth(100);
	jt.getColumnModel().getColumn(4).setPreferredWidth(300);
	jt.getColumnModel().getColumn(5).setPreferredWidth(300);

	// Right-aligns the first three columns: date, time and ordinal.
	DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
	renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
	TableColumn namecol0 = jt.getColumnModel().getColumn(0);
	namecol0.setCellRenderer(renderer_right);
	TableColumn namecol1 = jt.getColumnModel().getColumn(1);
	namecol1.setCellRenderer(renderer_right);
	TableColumn namecol2 = jt.getColumnModel().getColumn(2);
	namecol2.setCellRenderer(renderer_right);
  		        
	JButton JB_refres = new ispravak1_button();
	JB_refres.setBorderPainted(false);
	JB_refres.setMnemonic(KeyEvent.VK_O);
	JB_refres.setToolTipText("Osvježi");
	
 JButton	JB_help = new help_button();    // Za Help   
		JB_help.setBorderPainted(false);
		JB_help.setMnemonic(KeyEvent.VK_H);
  	JB_refres.addActionListener( new ActionListener() {
		public void actionPerformed( ActionEvent A) {
				// Reloads the rows from the database into the table.
				pomrefresh(); 
		}
		
	});
	
 	JB_help.addActionListener( new ActionListener() {
	    public void actionPerformed( ActionEvent A) {
	    // The help file path is helpDirectory + "/Arh001_2.pdf", passed to Fun.run as a
	    // one-element array.
	    String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
	    try {
         Fun.run(ppp);
		}
		catch(Exception e){e.printStackTrace();}
	    }
	    
	 });

  	
	// Statusna porukica  	
  	poruka = new JLabel(" ");
    // The double-click handler and pomrefresh use poruka; both run only after the constructor
    // returns, so it is set in time.
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder( 0, 0, 0, 0));
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590,20));
    

	JPanel textControlsPane = new JPanel();

	int w_x_koord=30;
	int w_x_koord1=150;

	// The table spans the form less 1 px on each side and ends 10 px above the status strip. That
	// strip sits 10 px above Refresh, whose left edge is 80 px left of centre, and Help is 20 px
	// to its right. Both buttons are 8 px above the bottom, and the names here must match those
	// given to add.
	String[] constraints = {"jsp.top=form.top+1",
			"jsp.left=form.left+1",
			"jsp.right=form.right-1",
			"jsp.bottom=por.top-10",
			
			"por.bottom=JB_refres.top-10",
			"por.hcenter=form.hcenter",
			
			 "JB_refres.bottom=form.bottom-8", 
			 "JB_refres.left=form.hcenter-80",

			 "JB_help.bottom=form.bottom-8",
			 "JB_help.left=JB_refres.right+20"};

	XmFormLayout mfm = new XmFormLayout(constraints); 	
	mfm.setDebug(false);
	textControlsPane.setLayout(mfm);

	textControlsPane.setPreferredSize(new Dimension(800, 570));
	
	textControlsPane.add("jsp", jsp);
	textControlsPane.add("por", por);

	textControlsPane.add("JB_refres", JB_refres);
	
	textControlsPane.add("JB_help", JB_help);
	
	// Replaces the content pane set up earlier; jsp now lives only in textControlsPane, since a
	// Swing component has a single parent.
	setContentPane(textControlsPane);
  }
  /* cita sve zapise iz tarhiva_log i vraca ih kao redove za prikaz u tablici
   */
  public Vector getFileStats() {
    try {
      String sql;
      String sql_count ;
     
      /* Napravi SQL upit za citanje zapisa */
      sql = "select "+
        "  datum    "+
        ",  vrijeme  "+
        ",  redni    "+
        ",  tip      "+
        ",  datoteka "+
        ",  opis     "+
        ",  komentar "+
        ",  trenutak "+
        ",  brzina     "+ 
        "from tarhiva_log "+
        "order by datum desc,vrijeme desc,redni desc";
      
      // Counted separately so the loop below has an upper bound.
      sql_count = "select count(*) from tarhiva_log ";    
      
      /* Posalji upit */
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
     
      Statement stmt_count = con.createStatement();
      ResultSet rs1 = stmt_count.executeQuery(sql_count);
        
      // count(*) without GROUP BY always returns exactly one row.
      rs1.next();     
      wbrojac=rs1.getInt(1);
      rs1.close();
      stmt_count.close();
      
      /* Zapisuj rezultat u Vector koji drzi redove kao Vectore
       * (za JTable)
       */
      Vector results = new Vector(); 
      Vector red = null;

      int i = 0;
      System.out.println(wbrojac);
      for(i = 0; i < wbrojac; i++) {
      	// The loop stops at whichever comes first: wbrojac rows or the end of the result set.
      	if(!rs.next()) break; // found out there are no more records  
        red = new Vector(); // create new row
        
        // The date text is split by position: characters 0-3 as year, 4-5 as month and 6 on as
        // day, then joined as day.month.year. A value shorter than six characters throws and sends
        // the whole read to the catch.
        String ddd = rs.getString("datum");
        String dday = ddd.substring(6);
        String dmonth = ddd.substring(4,6);
        String dyear = ddd.substring(0,4);
        
        
        red.add(dday+"."+dmonth+"."+dyear); // add some data to it        
           
        String p_time = rs.getString("vrijeme");

      
        // Left-pads to six digits, e.g. "93005" becomes "093005" and then "09:30:05", and "7"
        // becomes "000007" and then "00:00:07".
        if (p_time.length()==1) p_time = "00000" + p_time ;
        if (p_time.length()==2) p_time = "0000" + p_time ;
        if (p_time.length()==3) p_time = "000" + p_time ;
        if (p_time.length()==4) p_time = "00" + p_time ;
        if (p_time.length()==5) p_time = "0" + p_time ;
       
        try {
        	  // An empty value is left unchanged by the padding, fails here and shows as
        	  // "00:00:00".
        	  p_time=p_time.substring(0,2)+":"+p_time.substring(2,4)+":"+p_time.substring(4);
        } catch (Exception e) {p_time="00:00:00";}
        
        red.add(p_time);
        // The remaining values follow vnames order; opis is added before datoteka to match the
        // headers.
        red.add(rs.getString("redni"));
        red.add(rs.getString("tip"));
        red.add(rs.getString("opis"));
        red.add(rs.getString("datoteka"));
        
        results.add(red); // add it to results
      	}
    
      rs.close();
 	  stmt_read.close();
 	 
      return results;  // return Vector of Vectors
    }
    catch(Exception sqle) {
    	    
	  sqle.printStackTrace();
  	  System.out.println(sqle.getMessage());
	  }
	  
	// Any exception in the query or the formatting yields null instead of a partial list.
	return null;
  }
  
  
  /**
   * Re-reads tarhiva_log and puts the rows into _model, clearing the status message.
   */
  public void pomrefresh() 
  {
	  String[] par={"","","","","","",""};
	  par[0]=w_poduzece;
	  par[1]=w_nivo;
	  par[2]=w_skladiste;
	  par[3]=w_trgovina;
	  par[4]=w_godina;
	  par[5]=w_status;
	  par[6]=w_operater;
  
	  Vector pom =getFileStats();
      // setDataVector swaps in the rows, and setModel makes the table rebuild its columns,
      // dropping the constructor's widths and renderers. That is why column 0 gets 105 px, column
      // 1 600 and column 2 80, and only column 0 is right-aligned again.
      _model.setDataVector(pom,vnames);
      jt.setModel(_model);
      jt.getColumnModel().getColumn(0).setPreferredWidth(105);
      jt.getColumnModel().getColumn(1).setPreferredWidth(600);
      jt.getColumnModel().getColumn(2).setPreferredWidth(80);
      
      DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
			renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
			TableColumn namecol = jt.getColumnModel().getColumn(0);
			namecol.setCellRenderer(renderer_right);
					  
  	  poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert(""));
  
  }



  public static void main(String[] args) {
    try {
        // Builds and shows the frame; exceptions during construction are printed.
        Arh001_2 tf=new Arh001_2(args);
        tf.setVisible(true);
    }catch(Exception e) {
    e.printStackTrace() ;
    System.out.println("Error in main");
    }
   }
}
