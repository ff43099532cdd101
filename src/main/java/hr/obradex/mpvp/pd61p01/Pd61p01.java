/*
 * Shows rows of an order number and two dates for one company, read over JDBC from the table
 * tpdvsta_2014, in a Swing table with buttons that open add, edit and print screens. The
 * constructor takes seven context values from args and loads settings from IniXml. It opens one
 * Connection, kept in con for the frame's life, fills the table through getFileStats and lays out
 * the controls with XmFormLayout. pomrefresh calls getFileStats again and rebinds the result to
 * _model. Edit and print pass the selected row's three cells to the screen they open, along with
 * the context, in a string array. The connection is closed when the window closes.
 */
package hr.obradex.mpvp.pd61p01;

import hr.obradex.button.dodaj.dodaj_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.ispravak.ispravak1_button;
import hr.obradex.button.ispravak.ispravak_button;
import hr.obradex.button.stampa.stampa_button;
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

/**
 * Frame holding the context arguments, the configuration values and the single database connection
 * that every handler and getFileStats share.
 */
public class Pd61p01 extends MyJFrame{
	
	/**
	 * Base name of the help PDF; the help button opens helpDirectory/Pd61p01.pdf.
	 */
	public  String     w_prghelp     = "Pd61p01";
	
	public  String     helpDirectory     = "";
	public  String     databaseDirectory = "";
	public  String     sNameOfPdf        = "";
	public  String     acrobatpath       = "";
	public  String     pdfDirectory      = "";
	
	public  String     dbDriver     = "";                                  
	public  String     dbUrl        = "";   

	public  String     dbUser       = "";
	public  String     dbPassword   = "";

	/**
	 * Opened once in the constructor and shared by every query. It stays null if the driver or
	 * connection step failed, in which case getFileStats throws, reports through its error dialog
	 * and returns null.
	 */
	public  Connection  con;  	
	
	/**
	 * Row count from the last getFileStats call; it caps how many rows that method reads.
	 */
	public  int        wbrojac       = 0;
	protected JLabel poruka;
	
	/**
	 * Static, so each new frame overwrites it for all instances with the configured value.
	 */
	public   static String dateFormat = "dd/MM/yyyy";
	
	public     String     w_poduzece  = "0";
	public     String     w_nivo      = "0";
	public     String     w_skladiste = "0";
	public     String     w_trgovina  = "0";
	public     String     w_godina    = "0";
	public     String     w_status    = "0";	

	public     String     w_operater  = "";
	/**
	 * Self reference used inside the anonymous listeners, where this would mean the listener, to
	 * hand the frame to the screens they open.
	 */
	Pd61p01 f1;
	public  JTable  jt;
	/**
	 * Model the table switches to on the first refresh; the initial table is built straight from
	 * the loaded Vector instead.
	 */
	public  DefaultTableModel _model = new DefaultTableModel();
	/**
	 * Column headers, kept so pomrefresh can rebuild the model with the same three columns.
	 */
	public Vector vnames;
	
	public Pd61p01(String args[])	{
      
	   super.setTitle("2015 - Stavke PDV obrazca");
       f1 = this;
       setSize(650,650);
       Fun.center(this);
     
       // args must hold at least seven entries, or this throws ArrayIndexOutOfBoundsException
       // before the frame exists; main then only prints the error.
       w_poduzece  = args[0];
       w_nivo      = args[1];
       w_skladiste = args[2];
       w_trgovina  = args[3];
       w_godina    = args[4];
       w_status    = args[5];
       w_operater  = args[6];
       
       

        try {

    		// A failure here is only printed and construction goes on.
    		IniXml.IniXml();
        } catch	(Exception ep){ep.printStackTrace();}
        
        // Each setting falls back to the literal "N/A" when missing, so a missing dbDriver makes
        // Class.forName fail below and leaves con null.
        helpDirectory     = IniXml.opcije.get("helpDirectory"    , "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory      = IniXml.opcije.get("pdfDirectory"     , "N/A");
        acrobatpath       = IniXml.opcije.get("acrobatpath"      , "N/A");
        dbDriver          = IniXml.opcije.get("dbDriver"         , "N/A");
        dbUrl             = IniXml.opcije.get("dbUrl"            , "N/A"); 
            
        dbUser            = IniXml.opcije.get("dbUser"           , "N/A");
        dbPassword        = IniXml.opcije.get("dbPassword"       , "N/A");	        
        
        dateFormat        = IniXml.opcije.get("dateFormat"       ,"dd/MM/yyyy"); 
        
        
        try{
            String databaseDriverName = dbDriver;
        	// Loading the driver class by name lets DriverManager find it before the connection is
        	// requested.
        	Class.forName(databaseDriverName).newInstance();
       		con = DriverManager.getConnection(dbUrl, dbUser,dbPassword);   		
    	}
    	catch (Exception sqle){
    		sqle.printStackTrace();
            System.out.println(sqle.getMessage());
	  }       
        
      // Closes the shared connection when the window closes; errors while closing are ignored.
      addWindowListener(new WindowAdapter()
       {
         public void windowClosing(WindowEvent e) 
         {

                  try
                   {                     
                    if(con!=null) {
 	       	            con.close();
                    }
                  } catch (Exception e1) { }

       }
       });          
       
      
		 // Loads the rows for the company passed as args[0]; each row is a Vector of three strings
		 // matching the headers below.
		 Vector stats = getFileStats(args[0]);
         vnames =new Vector();
		 vnames.add(Fun.Convert("Red.br."));
		 vnames.add(Fun.Convert("Od datuma"));
		 vnames.add(Fun.Convert("Do datuma"));

		 jt = new JTable(stats,vnames);
		 // Columns keep their preferred widths instead of being stretched to the viewport, so the
		 // scroll pane can scroll sideways.
		 jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		 jt.setColumnSelectionAllowed(false);
		 JScrollPane jsp = new JScrollPane(jt);
		 getContentPane().add(jsp, BorderLayout.CENTER);
		 getContentPane().setBounds(75, 90, 800, 800);
		 Font pomfont = new Font("Dialog", Font.BOLD, 15);
	     
	     jt.getTableHeader().setFont(pomfont); 
	     jt.getColumnModel().getColumn(0).setPreferredWidth(150);
	     jt.getColumnModel().getColumn(1).setPreferredWidth(172);
	     jt.getColumnModel().getColumn(2).setPreferredWidth(172);	     
	     	     
	     TableColumn namecol = jt.getColumnModel().getColumn(0);
	     // One right-aligning renderer is shared by all three columns.
	     DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
         renderer.setHorizontalAlignment(SwingConstants.RIGHT);    
	  	 namecol.setCellRenderer(renderer);	     
	  	 TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		 namecol0.setCellRenderer(renderer);
		 TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		 namecol1.setCellRenderer(renderer);
		 TableColumn namecol3 = jt.getColumnModel().getColumn(2);
		 namecol3.setCellRenderer(renderer);
		 
	     JButton JB_dodavanje   = new dodaj_button();
	     JB_dodavanje.setToolTipText("Dodavanje novih stavki PDV-a");
	     JB_dodavanje.setBorderPainted(false);
	     JB_dodavanje.setMnemonic(KeyEvent.VK_D);
	     
	     JButton JB_ispravak = new ispravak_button();
	     JB_ispravak.setToolTipText("Ispravak selektirane stavke");
	     JB_ispravak.setBorderPainted(false);
	     JB_ispravak.setMnemonic(KeyEvent.VK_I);
	     
	     JButton JB_brisi = new JButton("     Brisanje     ");
	     JB_brisi.setMnemonic(KeyEvent.VK_B);
	    
	     
	     JButton JB_stampa = new stampa_button();
	     JB_stampa.setMnemonic(KeyEvent.VK_P);
	     JB_stampa.setBorderPainted(false);
	     JB_stampa.setToolTipText("Štampa ");
	   
	     JButton JB_trazi = new JButton(Fun.Convert("        Tra`i        "));
	     JB_trazi.setMnemonic(KeyEvent.VK_T);

	     JButton JB_refres = new ispravak1_button();
	     JB_refres.setBorderPainted(false);
	     JB_refres.setMnemonic(KeyEvent.VK_I);
	     JB_refres.setToolTipText("Osvježi");	     
	     
	     JButton JB_help = new help_button(); 
	     JB_help.setBorderPainted(false);
	     JB_help.setMnemonic(KeyEvent.VK_H); 	      
	     
	    	     
	     // Opens the add screen with the six context values in slots 0 to 5, the operator in slot
	     // 6 and empty slots 7 and 8, then clears the message label.
	     JB_dodavanje.addActionListener (new ActionListener() {
	     public void actionPerformed(ActionEvent A) {
	    	          	    	  
	    	                  	    	  
	    		              String par[] = {"","","","","","","","","","","",""};
	    					
	    		              par [0]  = w_poduzece;
	    		              par [1]  = w_nivo;
	    		              par [2]  = w_skladiste;
	    		              par [3]  = w_trgovina;
	    		              par [4]  = w_godina;
	    		              par [5]  = w_status;

		    		          par [6] = "Pd61p01_1";

		    			  try 
		    			  {	 
		    				  	par [6] = w_operater;
		    					par [7] = "";
		    					par [8] = "";	    					
		    					// Hands this frame to the add screen along with the parameters.
		    					Pd61p01_2.main(par,f1);	    										    					
		    					// poruka is only created further down in the constructor; this
		    					// works because the handler runs after construction has finished.
		    					poruka.setForeground (Color.red);
		    					poruka.setText       (Fun.Convert(" "));
							
		    			  }catch	(Exception ep){ep.printStackTrace();}	    	        	          	
	    	          }
	          });    
	     
	     // Edit needs a selected row. getSelectedRow returns -1 when none is selected, and the
	     // handler then shows a prompt instead of opening the screen.
	     JB_ispravak. addActionListener (new ActionListener() {
		     public void actionPerformed(ActionEvent A) {
		    	 
		    	  int yk = jt.getSelectedRow();
	    		              String par[] = {"","","","","","","","","","","","","","","",""};
	    					
	    		              par [0]  = w_poduzece;
	    		              par [1]  = w_nivo;
	    		              par [2]  = w_skladiste;
	    		              par [3]  = w_trgovina;
	    		              par [4]  = w_godina;
	    		              par [5]  = w_status;

		    		          par [6] = "Pd61p01_1";

		    			  try 
		    			  {	    				    
		    				  if (yk>-1)
		    				  {
		    	                par [6] = w_operater;
		    					// Slots 7 and 8 get the row's dates as displayed, e.g. 31.03.2014,
		    					// and slot 11 gets the order number from column 0; slots 9 and 10
		    					// hold a single space.
		    					par [7] = jt.getValueAt(yk,1).toString();  	   
		    					par [8] = jt.getValueAt(yk,2).toString(); 	
		    					
		    					par [9] = " ";
		    					par [10] = " ";
		    					par [11] = jt.getValueAt(yk,0).toString();
		    					Pd61p01_1.main(par,f1);	    
		    					poruka.setForeground (Color.red);
		    					poruka.setText       (Fun.Convert(" "));
		    			      }
		    				  else
		    				  {
		    				  	   poruka.setForeground (Color.red);
		    				  	  poruka.setText(Fun.Convert("Selektiraj stavku PDV-a za ispravak"));
		    				  }
								
							
		    			  }catch	(Exception ep){ep.printStackTrace();}	    	        	          	
	    	          }
	          });   
	     JB_brisi. addActionListener (new ActionListener() {
		     public void actionPerformed(ActionEvent A) {
		}});
	    
	     
	     
	     // Print follows the same rules and slot layout as edit, but opens Pd61p03_23 without
	     // handing over this frame.
	     JB_stampa. addActionListener (new ActionListener() {
		     public void actionPerformed(ActionEvent A) {
		    	 
		    	  int yk = jt.getSelectedRow();
	    		              String par[] = {"","","","","","","","","","","","","","","",""};
	    					
	    		              par [0]  = w_poduzece;
	    		              par [1]  = w_nivo;
	    		              par [2]  = w_skladiste;
	    		              par [3]  = w_trgovina;
	    		              par [4]  = w_godina;
	    		              par [5]  = w_status;

		    		          par [6] = "Pd61p01";

		    			  try 
		    			  {	    				    
		    				  if (yk>-1)
		    				  {
		    	                par [6] = w_operater;
		    					par [7] = jt.getValueAt(yk,1).toString();  	   
		    					par [8] = jt.getValueAt(yk,2).toString(); 	
		    					
		    					par [9] = " ";
		    					par [10] = " ";
		    					par [11] = jt.getValueAt(yk,0).toString();
		    					Pd61p03_23.main(par);	    
		    					poruka.setForeground (Color.red);
		    					poruka.setText       (Fun.Convert(" "));
		    			      }
		    				  else
		    				  {
		    				  	   poruka.setForeground (Color.red);
		    				  	  poruka.setText(Fun.Convert("Selektiraj stavku PDV-a za štampu"));
		    				  }
								
							
		    			  }catch	(Exception ep){ep.printStackTrace();}	    	        	          	
	    	          }
	          });   
	     
	     
	     
	     
	     

	     // Reloads the table from the database.
	     JB_refres. addActionListener (new ActionListener() {
		     public void actionPerformed(ActionEvent A) {
		    	 pomrefresh();
		     }
	     });  
	     
	     
	     

	      JB_help .addActionListener (new ActionListener() {
	     public void actionPerformed(ActionEvent A)	 {
	    	 
	    	 
	    	 
              // One-element argument array holding the help PDF path, passed to Fun.run.
              String ppp  [] = { helpDirectory + "/" + w_prghelp + ".pdf"};

              try	{Fun.run		 (ppp);                }catch (Exception e) {e.printStackTrace();}
	     }});           
	    
	     
	     
	     // Message line under the table; handlers write prompts to it and clear it with a single
	     // space.
	     poruka = new JLabel("            ");
	     poruka.setHorizontalAlignment	 (SwingConstants.CENTER);
	     poruka.setForeground           (Color.red);
	     poruka.setBorder	 (BorderFactory.createEmptyBorder(0,0,0,0));
	    
	     JPanel por  = new JPanel();
	     por.setLayout(new GridLayout());
	     por.add  (poruka);
	     por.setPreferredSize(new Dimension(590,20));	     
		
		// Lowered bevel label that the constraints size to frame the message panel one pixel
		// beyond each edge.
		JLabel l_okvir1 = new JLabel (" ");
		l_okvir1.setBorder (BorderFactory.createLoweredBevelBorder());
		l_okvir1.setBackground (Color.GREEN.darker());	

	    JPanel textControlsPane = new JPanel();
	    
	    int w_x_koord  = 200;
	    int w_x_koord1 = 300;
	    
	    // Each constraint ties an edge of a named component to an edge of another component, or of
	    // the form, with a pixel offset; the names must match those used in the add calls below.
	    // Buttons stack 10 px apart from the top along por's left edge. The table spans from the
	    // help button's right edge to por's right and ends 10 px above por, which sits 10 px above
	    // the form bottom, centred.
	    String c[] = {	    			
            "jsp.top=form.top+10",   "jsp.left=JB_help.right+10",   "jsp.right=por.right",
            "jsp.bottom=por.top-10", "por.bottom=form.bottom-10",    "por.hcenter=form.hcenter",
            
            "JB_dodavanje.top=form.top+10",  "JB_dodavanje.left=por.left",
            "JB_ispravak.top=JB_dodavanje.bottom+10",  "JB_ispravak.left=por.left",
            "JB_stampa.top=JB_ispravak.bottom+10",  "JB_stampa.left=por.left",
            "JB_refres.top=JB_stampa.bottom+10",  "JB_refres.left=por.left",
            "JB_help.top=JB_refres.bottom+10",    "JB_help.left=por.left",
            
            "l_okvir1.top=por.top-1",  "l_okvir1.left=por.left-1",
            "l_okvir1.right=por.right+1",   "l_okvir1.bottom=por.bottom+1"
	    };
	    

	    XmFormLayout mfm = new XmFormLayout(c);

	    mfm.setDebug(false);
	    textControlsPane.setLayout(mfm);
	    textControlsPane.setPreferredSize(new Dimension(800, 570));

	    textControlsPane.add("jsp",   jsp);
	    textControlsPane.add("por",   por);
	    
	    textControlsPane.add("JB_dodavanje",JB_dodavanje);
	    textControlsPane.add("JB_ispravak",JB_ispravak);
	    textControlsPane.add("JB_stampa",JB_stampa);
	    textControlsPane.add("JB_refres",JB_refres);
	    textControlsPane.add("JB_help",JB_help);

	    textControlsPane.add("l_okvir1",l_okvir1);
	    

	    // Replaces the content pane; adding jsp to textControlsPane above already moved it out of
	    // the earlier pane, since a Swing component has one parent.
	    setContentPane(textControlsPane);
		
        addWindowListener(new WindowAdapter()
        {
          public void windowClosing(WindowEvent e) 
          {
          }
        });
        
        }

/**
 * Runs a count query first and stores the result in wbrojac. It then reads at most that many rows
 * from the ordered select, stopping early if the result set ends sooner. Rows come sorted by
 * poduzece, redbr descending, datumod and datumdo. On any exception it prints the error, shows an
 * error dialog and returns null.
 */
public Vector getFileStats(String w_poduzece)	{

	
	
    try {

        // Empty extra filter appended to both queries, so the count and the select cover the same
        // rows.
        String where =   "";

        String sql =
        new String    ( "select * from tpdvsta_2014   where poduzece = ?"
                        + where	
                        + " order by poduzece,redbr desc,datumod,datumdo "
                        )  ;     	 
        
        Fun.MyDebug(sql);

        String sql_count  =
        new String (" select count(*) from tpdvsta_2014  where poduzece = "
                           + "        "
                           + "?"
                           + where
        );

        PreparedStatement stmt_read   = con.prepareStatement  (sql);
        stmt_read.setString(1, w_poduzece);
        ResultSet rs          = stmt_read.executeQuery();

        PreparedStatement stmt_count  = con.prepareStatement  (sql_count);
        stmt_count.setString(1, w_poduzece);
        ResultSet rs1         = stmt_count.executeQuery();

        // count(*) returns exactly one row, so the result of next() is not checked.
        rs1.next();
        wbrojac = rs1.getInt(1);
        rs1.close();
        stmt_count.close();

        
        Vector results = new Vector();
        Vector red     = null;
        int i   = 0;
        
        while (i < wbrojac)
        {
        if (! rs.next())
            { 
            break;
            }
            red = new Vector();
            red.add(rs.getString("redbr"));
            try{
            // pretvori datum u format dd.mm.yyyy
            String ddd = rs.getString("datumod");

            
            // Expects text that starts yyyy-mm-dd: for 2014-03-31, substring(8) gives 31, (5,7)
            // gives 03 and (0,4) gives 2014, joined as 31.03.2014. substring(8) keeps everything
            // from index 8 on, so a longer value carries its tail into the day.
            String dday   = ddd.substring(8);
    	    String dmonth = ddd.substring(5,7);
    	    String dyear  = ddd.substring(0,4);

    	    
        	 String novi_datum =  dday + "." +  dmonth + "." + dyear;
        	 red.add(novi_datum);
        	 // datumdo
        	 ddd = rs.getString("datumdo");

             
             dday   = ddd.substring(8);
     	     dmonth = ddd.substring(5,7);
     	     dyear  = ddd.substring(0,4);

     	    
         	  novi_datum =  dday + "." +  dmonth + "." + dyear;
         	 red.add(novi_datum);
            } catch (Exception sqlf) {
            	red.add("  .  .    ");
            	red.add("  .  .    ");	
            }
            
            results.add(red);
            i=i+1;
        }

        rs.close();
        stmt_read.close();

    return results;
    } catch (Exception sqle) { 
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            Fun.ErrDialog(this, Fun.Convert("Gre{ka kod u~itavanja stavki PDV-a: ") + sqle.getMessage());
            return null;
    }
}
	    

/**
 * Reloads the rows and installs them in _model. setDataVector and setModel recreate the table's
 * columns, which drops the widths and renderers set in the constructor, so they are applied again
 * here.
 */
public void pomrefresh()	 {
	
	Vector pom = getFileStats(w_poduzece);
	_model.setDataVector(pom,vnames);
    jt.setModel(_model);  
    
    
    jt.getColumnModel().getColumn(0).setPreferredWidth(150);
    jt.getColumnModel().getColumn(1).setPreferredWidth(172);
    jt.getColumnModel().getColumn(2).setPreferredWidth(172);	     
    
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
    
    // Clears any prompt left by edit or print.
    poruka.setForeground           (Color.red);
    poruka.setText       (Fun.Convert(" "));
    
}
	    
  

/**
 * Entry point; args carry the seven context values the constructor reads. Any exception during
 * construction is printed and no frame appears.
 */
public static void main(String args[])	{

    try
    {  
    Pd61p01 tf = new Pd61p01(args);
    tf.setVisible(true);
   } catch	(Exception e) { e.printStackTrace();
                         System.out.println("Error in main"); 
                       } 
}

}
