/*
 * A Swing window that lists the VAT calculations (tpdv rows) of one company as from/to date pairs.
 * Its buttons launch add, edit, delete, print, create, refresh and help. The constructor reads the
 * context from args and settings from IniXml, then opens one connection that serves the window
 * until it closes. It fills the table through getFileStats. Each button copies the context fields,
 * plus the selected row's dates where needed, into a par array and calls another program's main,
 * passing this frame so that program can call pomrefresh afterwards. dali_stari_obrazac, read once
 * at startup, picks which print program runs.
 */
package hr.obradex.mpvp.pd01p01;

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
	 * Pokretac za dodavanje ,brisanje ,ispravak za
	 *                    PDV obrasca
*/
public class Pd02p01 extends MyJFrame
{
    /**
     * Base name of the help PDF opened by the Pomoć button, as helpDirectory/Pd02p01.pdf.
     */
    public String w_prghelp    = "Pd02p01";
    public String helpDirectory = "";
    public String databaseDirectory		= "";
    public String sNameOfPdf			= "";
    public String acrobatpath			= "";
    public String pdfDirectory				= "";
    public String dbDriver		 		= "";
    public String dbUrl 			= "";
    public String dbUser 		= "";
    public String dbPassword 		= "";

    public  Connection con;
    /**
     * Row count from the latest count query in getFileStats. It caps how many result rows are
     * read.
     */
    public int wbrojac = 0;
    /**
     * Status line at the bottom. The actions put a prompt in it when no row is selected and blank
     * it after a launch.
     */
    protected JLabel     poruka;
    public String w_poduzece 	= "0";
    public String w_nivo 	= "0";
    public String w_skladiste  	= "0";
    public String w_trgovina  	= "0";
    public String w_godina    	= "0";
    public String w_status    	= "0";
    public String w_operater  	= "";
    /**
     * 1 selects Pd01p04 for printing; any other value selects Pd01p04_23.
     */
    public int dali_stari_obrazac = 0;
    /**
     * Points at this frame so the anonymous listeners can pass it as the parent to child programs.
     */
    Pd02p01 f1;
     public javax.swing.JTable jt;
     /**
      * Model installed by pomrefresh. The first table is built straight from vectors instead.
      */
     public javax.swing.table.DefaultTableModel _model = new javax.swing.table.DefaultTableModel();
     /**
      * Column headers, reused on every refresh.
      */
     public Vector vnames;
     

	/**
	 * Konstruktor
	 */

    public Pd02p01(String [] args)
    {
        super.setTitle("PDV obrazac");
        f1 = this;
		setSize(425, 500);
        Fun.center(this);
    // args holds, in order: company, level, warehouse, shop, year, status and operator, so it
    // needs at least 7 entries.
    w_poduzece 	 	= 	 args[0];
    w_nivo  		=	 args[1];
    w_skladiste		=	 args[2];
    w_trgovina    	=	 args[3];
    w_godina      	=	 args[4];
    w_status      	=	 args[5];
    w_operater  	=	 args[6];


		 try {	
				  IniXml.IniXml();
		 }catch (Exception ep) {
	        			ep.printStackTrace();
	     }
	    helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory      = IniXml.opcije.get("pdfDirectory"     ,"N/A");
        acrobatpath       = IniXml.opcije.get("acrobatpath"      ,"N/A");
        dbDriver      = IniXml.opcije.get("dbDriver"     ,"N/A");
        dbUrl = IniXml.opcije.get("dbUrl","N/A");
        dbUser     = IniXml.opcije.get("dbUser"    ,"N/A");
        dbPassword = IniXml.opcije.get("dbPassword","N/A");
      try {
        //	Connect to our database.
        String databaseDriverName 		= dbDriver;
        Class.forName(databaseDriverName).newInstance();
        con  = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    }
    catch (Exception sqle)
    {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        // On failure con stays null and the constructor continues.
        Fun.ErrDialog(null, Fun.Convert("Nije mogu}e spajanje na bazu podataka: ") + sqle.getMessage());
    }
     // sad provjeri da li je stari obrazac
     dali_stari_obrazac = Fun.GetChk(con,w_poduzece,"Pd01p01",2);
       // Closing the window closes the shared connection and ignores any error.
       addWindowListener(
  	                    new WindowAdapter() {
  	                    public void windowClosing(WindowEvent e) {
  	                    try {                    	                 
                             con.close();
                            }catch(Exception e1){}
  	                       }
  	                    }
  			        );


      Vector  stats; 
      
      // args[0] is the company, the same value as w_poduzece.
      stats = getFileStats(args[0]);
      
      vnames = new Vector();
      
      vnames.add(Fun.Convert("Od datuma"));
      vnames.add(Fun.Convert("Do datuma"));
 

      jt = new JTable(stats,vnames);
      jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setColumnSelectionAllowed(false);
    JScrollPane jsp = new JScrollPane(jt);
		        getContentPane().add(jsp, BorderLayout.CENTER);
        getContentPane().setBounds(75, 90,800, 800);
        Font pomfont = new Font("Dialog",  Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);
        jt.getColumnModel().getColumn(0).setPreferredWidth(150);
        jt.getColumnModel().getColumn(1).setPreferredWidth(150);
     
        // One right-aligned renderer is shared by both columns. Column 0 gets it twice.
        TableColumn namecol = jt.getColumnModel().getColumn(0);
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setHorizontalAlignment( SwingConstants.RIGHT );
        namecol.setCellRenderer( renderer );
        TableColumn namecol1 = jt.getColumnModel().getColumn(0);
        namecol1.setCellRenderer( renderer );
        TableColumn namecol3 = jt.getColumnModel().getColumn(1);
        namecol3.setCellRenderer( renderer );

    JButton JB_dodavanje   = new JButton("   Dodavanje   ");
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
    JButton JB_kreiraj = new JButton(Fun.Convert("       Kreiraj      "));
    JB_kreiraj.setMnemonic(KeyEvent.VK_R);
    
   // Adding needs no selected row, so the date slots par[7] and par[8] stay empty. par[6] first
   // gets a name string, which is overwritten with the operator before the call.
   JB_dodavanje.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent event) {
		    String[] par = {"","","","","","","","","","","",""};
		     par[0] = w_poduzece;
		     par[1] = w_nivo;
		     par[2] = w_skladiste;
		     par[3] = w_trgovina;
		     par[4] = w_godina;
     	             par[5] = w_status;
     	             par[6] = "Pd02p01_1";
                   try { 
                          par[6] = w_operater;
 			  par[7] = "";
			  par[8] = "";			
                	  Pd02p01_2.main(par,f1);
                	  poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" "));
                  }catch (Exception ep) {
                                ep.printStackTrace();
                         }
                    }
               });



   JB_ispravak.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent event) {
		     // getSelectedRow returns -1 when nothing is selected, which leads to the prompt
		     // branch below.
		     int yk    = jt.getSelectedRow();
                            
		    String[] par = {"","","","","","","","","","","","","","","",""};
		     par[0] = w_poduzece;
		     par[1] = w_nivo;
		     par[2] = w_skladiste;
		     par[3] = w_trgovina;
		     par[4] = w_godina;
		     par[5] = w_status;
     	             par[6] = "Pd02p01_1";
                   try {
		    if (yk > -1) {  // mora biti oznacen zapis koji zelis ispraviti
                            par[6] = w_operater;
 			    // The dates go on as shown in the table, in dd.mm.yyyy form.
 			    par[7] =jt.getValueAt(yk, 0).toString();
 			    par[8] =jt.getValueAt(yk, 1).toString();
			    par[9] = " ";
			    par[10] = " ";
			    par[11] = "0";
                	    Pd02p01_1.main(par,f1);
                	    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" "));
           }
           else {
                         poruka.setForeground(Color.red);
                         poruka.setText(Fun.Convert("Selektiraj stavku PDV-a za ispravak"));
           	
           	} 
                    }catch (Exception ep) {
                                ep.printStackTrace();
                            }
                    }
               });
   
   // Deleting hands the selected row's dates to Pd01p05. That class converts them back to
   // yyyy-mm-dd, deletes the matching rows and then calls pomrefresh on f1.
   JB_brisi.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent event) {
		     int yk    = jt.getSelectedRow();
                            
		    String[] par = {"","","","","","","","","","","","","","","",""};
		     par[0] = w_poduzece;
		     par[1] = w_nivo;
		     par[2] = w_skladiste;
		     par[3] = w_trgovina;
		     par[4] = w_godina;
		     par[5] = w_status;
     	             par[6] = "Pd02p01";
                   try {
		    if (yk > -1) {  // mora biti oznacen zapis koji zelis obrisati
                            par[6] = w_operater;
 			    par[7] =jt.getValueAt(yk, 0).toString();
 			    par[8] =jt.getValueAt(yk, 1).toString();
			    par[9] = " ";
			    par[10] = " ";
			    par[11] = "0";
                	    Pd01p05.main(par,f1);
                	    poruka.setForeground(Color.red);
                             poruka.setText(Fun.Convert(" "));
           } else {
                         poruka.setForeground(Color.red);
                         poruka.setText(Fun.Convert("Selektiraj obra\u010dun PDV-a za brisanje"));
           	} 
                    }catch (Exception ep) {
                                ep.printStackTrace();
                         }
                    }
               });

   // Printing needs a selected row and picks the old or new form by dali_stari_obrazac. No parent
   // frame is passed.
   JB_stampa.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent event) {
		     int yk    = jt.getSelectedRow();
                            
		    String[] par = {"","","","","","","","","","","","","","","",""};
		     par[0] = w_poduzece;
		     par[1] = w_nivo;
		     par[2] = w_skladiste;
		     par[3] = w_trgovina;
		     par[4] = w_godina;
		     par[5] = w_status;
     	             par[6] = "Pd02p01";
                   try {
		    if (yk > -1) {  // mora biti oznacen zapis koji zelis stampati
                            par[6] = w_operater;
 			    par[7] =jt.getValueAt(yk, 0).toString();
 			    par[8] =jt.getValueAt(yk, 1).toString();
			    par[9] = " ";
			    par[10] = " ";
			    par[11] = "0";			    			    
                	    if (dali_stari_obrazac == 1)
                	       Pd01p04.main(par);
                	    else 
                	       Pd01p04_23.main(par); // novi obrazac
                	    poruka.setForeground(Color.red);
                      poruka.setText(Fun.Convert(" "));
                      }else {
                         poruka.setForeground(Color.red);
                         poruka.setText(Fun.Convert("Selektiraj obra\u010dun PDV-a za \u0161tampu"));
           	} 
                    }catch (Exception ep) {
                                ep.printStackTrace();
                         }
                    }
               });
               


  // Re-reads the list from the database on demand.
  JB_refres.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent event) {
                       pomrefresh();}
               });

   JB_help.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e)
           {
           	    try
           	    {String[] ppp = {helpDirectory +"/" + w_prghelp +".pdf"} ;
                           Fun.run(ppp);
                       }
                       catch (Exception ex)
                       {
                           ex.printStackTrace();
                       }   
           }
               });
 // Creating needs no selected row. It calls Pd02p01_3 with empty date slots and passes this frame
 // as parent.
 JB_kreiraj.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent event) {
		    String[] par = {"","","","","","","","","","","","","","","",""};
		     par[0] = w_poduzece;
		     par[1] = w_nivo;
		     par[2] = w_skladiste;
		     par[3] = w_trgovina;
		     par[4] = w_godina;
      	             par[5] = w_status;
      	             par[6] = "Pd02p01";
                   try { 
                        par[6] = w_operater;
 			par[7] = "";
 			par[8] = "";
			par[9] = " ";
			par[10] = " ";
			par[11] = "0";			    			    
                    	Pd02p01_3.main(par,f1);
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(" "));
        }catch (Exception ep) {
                 ep.printStackTrace();
     }
}
 
});
 // The label is created after the listeners. They only touch it when clicked, so it already exists
 // by then.
 poruka = new JLabel(" ");
    	poruka.setHorizontalAlignment(SwingConstants.CENTER);
    	poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        JPanel p1 = new JPanel();
        p1.add(poruka,BorderLayout.CENTER);
        JPanel p = new JPanel();
	p.add(JB_dodavanje,BorderLayout.CENTER);
	p.add(JB_ispravak,BorderLayout.CENTER);
	p.add(JB_brisi,BorderLayout.CENTER);
	p.add(JB_stampa,BorderLayout.CENTER);
	p.add(JB_refres,BorderLayout.CENTER);
	p.add(JB_help,BorderLayout.CENTER);
	p.add(JB_kreiraj,BorderLayout.CENTER);	
        
    // The vertical box layout stacks the buttons top to bottom in the order they were added.
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.Y_AXIS);
    p.setLayout(leftBox1);
        Container contentPane = getContentPane();
        contentPane.add(p,BorderLayout.WEST );
        contentPane.add(p1,BorderLayout.SOUTH );
        addWindowListener(
                         new WindowAdapter() {
                         public void windowClosing(WindowEvent e) {}
                         }
              );

}

/**
 * Reads every tpdv row of the company, sorted by datumod descending. It first runs a count query,
 * and the read loop stops after wbrojac rows or at the end of the result set, whichever comes
 * first. Dates are read as yyyy-mm-dd strings and rebuilt for display: day from index 8, month
 * from 5-6 and year from 0-3, giving dd.mm.yyyy. On any SQL error it prints the error and returns
 * null.
 */
public Vector getFileStats(String w_poduzece)
 {
    try
    {
      String sql  = "select *   from tpdv  where poduzece =         ? order by poduzece,datumod desc ,datumdo ";
      String sql_count  = " select count(*) from tpdv  where poduzece =         ?";
      
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      ResultSet rs = stmt_read.executeQuery();
      PreparedStatement stmt_count = con.prepareStatement(sql_count);
      stmt_count.setString(1, w_poduzece);
      ResultSet rs1        = stmt_count.executeQuery();
      rs1.next();
      wbrojac  = rs1.getInt(1);
   
      	    rs1.close(); 
            stmt_count.close(); 
        Vector results = new Vector();
       
       Vector red = null;
        
        int i =0;
        // Each pass builds one two-column row: from-date, then to-date.
        for (i =0;i<wbrojac && rs.next(); i++) {
      	  	red = new Vector();
      try { 
                          String ddd  =  rs.getString("datumod");
    	                  String dday =  ddd.substring(8);
    	                  String dmonth =  ddd.substring(5,7); 
    	                  String dyear =  ddd.substring(0,4);
    	                  String novi_datum =  dday+"."+dmonth+"."+dyear;
    	                  red.add(novi_datum);
    	        	ddd  =  rs.getString("datumdo");
    	        	dday =  ddd.substring(8);
    	                dmonth =  ddd.substring(5,7); 
    	                dyear =  ddd.substring(0,4);
    	                novi_datum =  dday+"."+dmonth+"."+dyear;
    	                red.add(novi_datum);                  
 	           }catch (Exception sqlf) {	
                           // If a date is null or too short, both cells of the row get the blank "
                           // .  .    " pattern. This keeps every row two columns wide.
                           red.add("  .  .    ");
                           red.add("  .  .    ");
                   }        		  	      	    			
	    results.add (red);
	}
	 rs.close(); 
         stmt_read.close();
      return results;
    }
    catch (Exception sqle)
    {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return null;
    }

  }
     /**
      * Rebuilds the table from the database. Widths and renderers are applied again because
      * setModel lets JTable create new columns from the model, which drops the earlier settings.
      * Child programs call this through their parent reference after changing data.
      */
     public void pomrefresh() {
     	
        Vector pom = getFileStats(w_poduzece);
        _model.setDataVector(pom,vnames);   
        jt.setModel(_model);        
        jt.getColumnModel().getColumn(0).setPreferredWidth(150);
        jt.getColumnModel().getColumn(1).setPreferredWidth(150);
     
        TableColumn namecol = jt.getColumnModel().getColumn(0);
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setHorizontalAlignment( SwingConstants.RIGHT );
        namecol.setCellRenderer( renderer );
        TableColumn namecol1 = jt.getColumnModel().getColumn(0);
        namecol1.setCellRenderer( renderer );
        TableColumn namecol3 = jt.getColumnModel().getColumn(1);
        namecol3.setCellRenderer( renderer );
        
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(" "));
     }

    public static void main(String[] args)
    {
        try
        {
        	// Standalone entry point: builds the window and shows it.
        	Pd02p01 tf=new Pd02p01(args);
 			   tf.setVisible(true);
		   	
            }
        catch(Exception e)
        {
            e.printStackTrace();
            System.out.println("Error in main");
        }
    }
}
