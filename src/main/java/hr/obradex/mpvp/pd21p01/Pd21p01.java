/*
 * Shows the rows of table tpdvsta for one company in a Swing window, and starts add, edit, print
 * and help actions from it. The constructor copies seven arguments into context fields and reads
 * settings through IniXml. It then opens a JDBC connection in con, loads rows with getFileStats
 * and builds the table and buttons. The add and edit buttons pass the context, plus the selected
 * row, as a string array to other program classes along with this frame, and the print button
 * passes the same kind of array. pomrefresh reloads the rows on the same connection, which is
 * closed when the window closes.
 */
package hr.obradex.mpvp.pd21p01;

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
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Pd21p01 extends MyJFrame{
        public String w_prghelp = "Pd21p01";
        public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
		
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
		
	/**
	 * Opened once in the constructor and shared by getFileStats, pomrefresh and Fun.GetChk for the
	 * whole life of the window.
	 */
	public Connection	con;
	/**
	 * Set by the count query in getFileStats and used there as the upper bound on how many result
	 * rows are read.
	 */
	public int wbrojac = 0; 
	protected JLabel poruka;
	
	/**
	 * Static, so each new window overwrites it from the settings for every instance.
	 */
	public static String dateFormat = "dd/MM/yyyy";
	
        public String w_poduzece = "0";
        public String w_nivo     = "0";
        public String w_skladiste= "0";
        public String w_trgovina = "0";
        public String w_godina   = "0";
        public String w_status   = "0";
        public String w_operater = "";
	public int    dali_stari_obrazac = 0;
        Pd21p01 f1;
    
    	public JTable  jt;
		/**
		 * The table starts with its own model built from vectors, and this model is only put in
		 * place by pomrefresh.
		 */
		public DefaultTableModel _model  	= new DefaultTableModel() ;
		public Vector vnames;
		
	  /**
	   * Konstruktor
	   * @param args
	   */
	public Pd21p01(String args[]){

	  super.setTitle("Stavke PDV obrazca");
	  f1 = this;		
	  setSize(525,500);
	  Fun.center(this);		
		
	  w_poduzece = args[0];
	  w_nivo     = args[1];
	  w_skladiste= args[2];
	  w_trgovina = args[3];
	  w_godina   = args[4];
	  w_status   = args[5];
	  w_operater = args[6];				
	
	  // Ini 
	  try{
	  	// A failure here is only printed, and construction goes on to read the settings.
	  	IniXml.IniXml();
	  }catch(Exception ep){
	  	ep.printStackTrace();
	  }				
     
	  helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");			
	  databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	  pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	  acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	
	  dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	  dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	  dbUser = IniXml.opcije.get("dbUser", "N/A");
	  dbPassword = IniXml.opcije.get("dbPassword", "N/A");
	  
	  dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		
	
	// A failed connection is printed and then rethrown, so the window is not built without a
	// connection.
	try {
			String databaseDriverName = dbDriver;
			// Loading the driver class by name lets DriverManager find the driver in the next
			// call.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword );
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new RuntimeException(sqle);
		}
        
	/* sredi koji obrazac (stari ili novi koristis) */
        dali_stari_obrazac = Fun.GetChk(con,w_poduzece,"Pd21p01",2);

	// Closes the shared connection when the window closes. Any exception from close is ignored.
	addWindowListener(new WindowAdapter() { 
			  public void windowClosing(WindowEvent e)
			  {   
				try {
				con.close();}
				catch (Exception e1){}    
			  }
				});		
			
  	 // args[0] is the same value as w_poduzece, so this matches what pomrefresh later loads.
  	 Vector stats  = getFileStats(args[0]);	
	     // nazivi kolona
      vnames = new Vector();
      vnames.add(Fun.Convert("Red.br."));
      vnames.add(Fun.Convert("Od datuma"));
      vnames.add(Fun.Convert("Do datuma"));
  
	jt = new JTable(stats, vnames);
	jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	jt.setColumnSelectionAllowed(false);
	JScrollPane jsp = new JScrollPane(jt);

	this.getContentPane().add(jsp,"Center");        		
	this.getContentPane().setBounds(75,90,800,800);

	
        Font pomfont =  new Font("Dialog", Font.BOLD, 15);
	jt.getTableHeader().setFont(pomfont);
	jt.getColumnModel().getColumn(0).setPreferredWidth(100);
	jt.getColumnModel().getColumn(1).setPreferredWidth(150);
	jt.getColumnModel().getColumn(2).setPreferredWidth(150);

	TableColumn  namecol = jt.getColumnModel().getColumn(0);
	// A single right-aligned renderer is set on all three columns, so row numbers and dates all
	// align right.
	DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
	renderer.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT); 
	namecol.setCellRenderer(renderer);        
	TableColumn  namecol0 = jt.getColumnModel().getColumn(0);
	namecol0.setCellRenderer(renderer);        
	TableColumn  namecol1 = jt.getColumnModel().getColumn(1);
	namecol1.setCellRenderer(renderer);        
	TableColumn  namecol3 = jt.getColumnModel().getColumn(2);
	namecol3.setCellRenderer(renderer);        

		
        JButton JB_dodavanje 	    = new JButton("   Dodavanje   ");
	JB_dodavanje.setMnemonic(KeyEvent.VK_D);
	JButton JB_ispravak    	    = new JButton("     Ispravak    ");
        JB_ispravak.setMnemonic(KeyEvent.VK_I);
	JButton JB_brisi    	    = new JButton("     Brisanje     ");
	JB_brisi.setMnemonic(KeyEvent.VK_B);
	JButton JB_stampa   	    = new JButton(Fun.Convert("     [tampa      "));
    	JB_stampa.setMnemonic(KeyEvent.VK_P);
	JButton JB_trazi    	    = new JButton(Fun.Convert("        Tra`i        "));
	JB_trazi.setMnemonic(KeyEvent.VK_T);
	JButton JB_refres    	    = new JButton(Fun.Convert("      Osvije`i     "));
	JB_refres.setMnemonic(KeyEvent.VK_O);

	JButton JB_help    	    = new JButton(Fun.Convert("      Pomo}      "));
	JB_help.setMnemonic(KeyEvent.VK_H);

		
		
	JB_dodavanje.addActionListener(new ActionListener() {
			  public void actionPerformed(ActionEvent event) {
                            // Twelve slots. Slot 6 ends up as the operator name inside the try,
                            // and slots 7 and 8 stay empty because an added item has no selected
                            // row to copy.
                            String par[] = {"","","","","","","","","","","",""};
			    par[0] = w_poduzece;
                            par[1] = w_nivo;    
 			    par[2] = w_skladiste;
                            par[3] = w_trgovina;
                            par[4] = w_godina;
                            par[5] = w_status;
			    par[6] = "Pd21p01_1";
 			    try {
 				par[6]   = w_operater;
 			        par[7]   = "";
				par[8] 	 = "";	
				// f1 is this frame, passed so the called class has access to the window that
				// opened it.
				Pd21p01_2.main(par,f1);
					poruka.setForeground(Color.red); 
					poruka.setText(Fun.Convert(" "));	
 		        } catch (Exception ep) {
 				ep.printStackTrace();}
			  } });                

	JB_ispravak.addActionListener(new ActionListener() {
			  public void actionPerformed(ActionEvent event) {
				// getSelectedRow gives -1 when no row is selected, so the else branch only shows a
				// message.
				int yk = jt.getSelectedRow();
                            String par[] = {"","","","","","","","","","","","","","","",""};
			    par[0] = w_poduzece;
                            par[1] = w_nivo;    
 			    par[2] = w_skladiste;
                            par[3] = w_trgovina;
                            par[4] = w_godina;
                            par[5] = w_status;
			    par[6] = "Pd21p01_1";

 			    try {
				if (yk > -1)   {         
 				  par[6] 	  = w_operater;
 			          // Slot mapping: for a row ("5", "01.01.2010", "31.03.2010"), par[7] becomes
 			          // "01.01.2010", par[8] becomes "31.03.2010" and par[11] becomes "5". The
 			          // dates are in the dd.MM.yyyy text built by getFileStats, not in dateFormat.
 			          par[7]          = jt.getValueAt(yk,1).toString();  // datum od
				  par[8] 	  = jt.getValueAt(yk,2).toString();  // datum do
				  par[9]          = " ";
				  par[10]  	  = " ";
				  par[11]         = jt.getValueAt(yk,0).toString(); // redbr

				Pd21p01_1.main(par,f1);
					
				poruka.setForeground(Color.red); 
 				poruka.setText(Fun.Convert(" "));					

			  } else {   
					poruka.setForeground(Color.red); 
 					poruka.setText(Fun.Convert("Selektiraj stavku PDV-a za ispravak"));
			  }

 		        } catch (Exception ep) {
 				ep.printStackTrace();}
			  } });

	JB_brisi.addActionListener(new ActionListener() {
			  public void actionPerformed(ActionEvent event) {
			  } });
					

	JB_stampa.addActionListener(new ActionListener() {
			  public void actionPerformed(ActionEvent event) {
				int yk = jt.getSelectedRow();
                            String par[] = {"","","","","","","","","","","","","","","",""};
			    par[0] = w_poduzece;
                            par[1] = w_nivo;    
 			    par[2] = w_skladiste;
                            par[3] = w_trgovina;
                            par[4] = w_godina;
                            par[5] = w_status;
			    par[6] = "Pd21p01";

 			    try {
				if (yk > -1)   {         
 				  par[6] 	  = w_operater;
 			          par[7]          = jt.getValueAt(yk,1).toString();  // datum od
				  par[8] 	  = jt.getValueAt(yk,2).toString();  // datum do
				  par[9]          = " ";
				  par[10]  	  = " ";
				  par[11]         = jt.getValueAt(yk,0).toString(); // redbr
				  // Unlike the add and edit actions, print gets only the array and not the frame.
				  Pd21p03_23.main(par);
					poruka.setForeground(Color.red); 
 					poruka.setText(Fun.Convert(" "));					

			  } else {   
					poruka.setForeground(Color.red); 
 					poruka.setText(Fun.Convert("Selektiraj stavku PDV-a za \u0161tampu"));
			  }

 		        } catch (Exception ep) {
 				ep.printStackTrace();}
			  } });


	JB_refres.addActionListener(new ActionListener() {
			  public void actionPerformed(ActionEvent event) {
				pomrefresh ();
			  } });

	JB_help.addActionListener(new ActionListener() {
			  public void actionPerformed(ActionEvent event) {
		// Builds the help path from the settings, for example helpDirectory "/opt/help" gives
		// "/opt/help/Pd21p01.pdf", and hands it to Fun.run as a one-element array.
		String[] ppp = {new String(helpDirectory+"/"+w_prghelp+".pdf")};
		try {		
		Fun.run(ppp);
			} catch (Exception e) {
		e.printStackTrace();
			} } });

		
	// message area: red text, centered
	poruka = new JLabel(" ");
				
	poruka.setHorizontalAlignment(JLabel.CENTER);
	poruka.setForeground(Color.red);
	poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        JPanel p1 = new JPanel(); // s dolje
	p1.add(poruka,BorderLayout.CENTER);

        JPanel p = new JPanel(); // s lijeve strane

	// The BorderLayout.CENTER constraints have no effect once BoxLayout is set below. The buttons
	// stack top to bottom in the order they are added.
	p.add(JB_dodavanje,BorderLayout.CENTER);
	p.add(JB_ispravak,BorderLayout.CENTER);
	p.add(JB_stampa,BorderLayout.CENTER);
	p.add(JB_refres,BorderLayout.CENTER);
	p.add(JB_help,BorderLayout.CENTER);
		
        BoxLayout  leftBox1 = new BoxLayout(p, BoxLayout.Y_AXIS);
        p.setLayout(leftBox1); 
		
 	Container contentPane = getContentPane();

	// The table was placed in the center region earlier, so the buttons go to its left and the
	// message line goes below it.
	contentPane.add(p, BorderLayout.WEST);
	contentPane.add(p1, BorderLayout.SOUTH);
		

	addWindowListener(new WindowAdapter()
		    { public void windowClosing(WindowEvent e)
			{
		     		    } });

        
	}



/**
 * The parameter hides the field of the same name, so the company code passed in is the one that
 * gets queried.
 */
public Vector getFileStats(String w_poduzece) {
try {


                    // Date.valueOf(...).toString() returns "2009-12-31", so this becomes " and
                    // datumdo > '2009-12-31' ", which keeps only rows ending after that day.
                    String where = " and datumdo > '" + Date.valueOf("2009-12-31") + "' "; 

                    // Within the company, rows are sorted with the highest redbr first.
                    String sql= "select *"
                            +"   from tpdvsta "
                             +" where poduzece =  "
                             +    "        ? "
                             +        where
                             + " order by poduzece,redbr desc,datumod,datumdo ";

Fun.MyDebug(sql);

                    // Uses the same filter as the main query, so the count matches the rows that
                    // query can return.
                    String sql_count= " select count(*) from tpdvsta "
                            +" where poduzece =  "
                             +    "        ? "
                            +        where;
			

                    PreparedStatement stmt_read = con.prepareStatement(sql);
                    stmt_read.setString(1, w_poduzece);
                    ResultSet rs = stmt_read.executeQuery();

                    PreparedStatement  stmt_count =con.prepareStatement(sql_count);
                    stmt_count.setString(1, w_poduzece);
                    ResultSet rs1 = stmt_count.executeQuery();

                    rs1.next();
                    wbrojac = rs1.getInt(1);
                    rs1.close();
                    stmt_count.close();
		    
                    Vector results = new Vector();
		    Vector red = null;
                    int i = 0;
                    // Reads at most wbrojac rows and also stops early if the result set runs out
                    // first.
                    for(i=0;i<wbrojac;i++){
		      if (!rs.next()) break;

	              red = new Vector();

			red.add(rs.getString("redbr"));
			try {

				String ddd = rs.getString("datumod");
				// Expects text like "2010-03-31". substring(8) gives "31", (5,7) gives "03" and
				// (0,4) gives "2010", which produces "31.03.2010".
				String dday =ddd.substring(8);
				String dmonth = ddd.substring(5,7);
				String dyear = ddd.substring(0,4);
				String novi_datum = dday + "." + dmonth + "." + dyear;
				red.add(novi_datum);

				ddd = rs.getString("datumdo");
				dday = ddd.substring(8);
				dmonth = ddd.substring(5,7);
				dyear = ddd.substring(0,4);						
				novi_datum = dday + "." + dmonth + "." + dyear;
				red.add(novi_datum);

			}catch(Exception sqlf) {
				red.add("  .  .    ");
				red.add("  .  .    ");
			}
                        results.add(red);                	
		    }

                    rs.close();
                    stmt_read.close();

	    return results;
 	} catch(Exception sqle) {
		sqle.printStackTrace();
   		System.out.println(sqle.getMessage());
		return null;
  	}
 
} 


/**
 * Reloads the rows for the current company and clears the message line.
 */
public void pomrefresh(){
		Vector pom = getFileStats (w_poduzece);
		_model.setDataVector(pom,vnames); 
		// Setting a model rebuilds the table columns, which drops their widths and renderers, so
		// both are applied again below.
		jt.setModel(_model);
	        jt.getColumnModel().getColumn(0).setPreferredWidth(100);
        	jt.getColumnModel().getColumn(1).setPreferredWidth(150);
	        jt.getColumnModel().getColumn(2).setPreferredWidth(150);
		TableColumn  namecol = jt.getColumnModel().getColumn(0);
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT); 
		namecol.setCellRenderer(renderer);        
		TableColumn  namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer);        
		TableColumn  namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer);        
		TableColumn  namecol3 = jt.getColumnModel().getColumn(2);
		namecol3.setCellRenderer(renderer);        
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(" "));

}      

  /**
   * Any construction failure, including the RuntimeException from a failed connection, is caught
   * here, and in that case the window is never shown.
   */
  public static void main(String args[]) {
	 
    try {
         Pd21p01 tf = new Pd21p01(args);
         tf.setVisible(true);	

    } catch (Exception e) {
    	e.printStackTrace();
    	System.out.println("Error in main");
    }
  }

  
} //class end
