/*
 * Shows the chart of accounts for one company and year from table tkontpl in a Swing table, and
 * lets the user pass a selected account to an edit or a delete program. main stores seven
 * parameters in static fields, reads connection settings through IniXml, opens one static JDBC
 * connection and then builds the frame. The constructor runs read_chk before getFileStats loads
 * the rows, because the flag read_chk sets decides how analytic account numbers are cut. The edit
 * and delete buttons first check authorization, then pass the parameters plus the selected row's
 * first two columns to Gk01p04_2 or Gk01p03_3. The refresh button reloads rows into a shared model
 * through pomrefresh, and closing the window closes the connection.
 */
package hr.obradex.gk.gk01p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Most state is static and shared by the constructor, the button listeners, getFileStats and
 * pomrefresh, so a second instance in the same JVM would work on the same table, model, message
 * label and connection.
 */
public class Gk01p03 extends MyJFrame {

		/* ------------------------------------------------------------------------ GK01P03 - konto plan za dvije godine (tekucu i narednu):
   lista kontnog plana tekuce godine; ispravak analitike (Gk01p04_2) i brisanje sintetike (Gk01p03_3) rade u obje godine
-------------------------------------------------------------------------- */

//-----------------------------------------------------------------------------------------------------------------------

		public static String    w_prghelp  = "Gk01p03" ;       // naziv programa za help
		
		/**
		 * Set in main from IniXml; it stays empty if the frame is built without going through
		 * main.
		 */
		public static String    helpDirectory     = "";

		// standardne definicije

		public static String    databaseDirectory = "" ;
		public static String    sNameOfPdf        = "" ;
		public static String		acrobatpath				= "";
		public static String    pdfDirectory      = "";

		//*****************************************************************************************************************
		//*****************************************************************************************************************
		// parametri baze namjesteni u IniXml
		public static String 		dbDriver   = ""; 
		/**
		 * These and dbDriver are filled in main, with "N/A" passed as the default for a missing
		 * key, and are used once to open con.
		 */
		public static String 		dbUrl      = "";
		public static String 		dbUser     = ""; 
		public static String 		dbPassword = "";
		// varijabla konekcije
		public static Connection con;
		//*****************************************************************************************************************
		//*****************************************************************************************************************
		public static int         wbrojac=0;                // broj konta za selektiranje

		/**
		 * Created near the end of the constructor; the listeners and pomrefresh use it directly,
		 * so none of them may run before the constructor finishes.
		 */
		protected static JLabel poruka;                   // poruka korisniku
		
		/**
		 * Appended as-is after the godina condition of the row query, so it must be empty or
		 * continue the where clause; the count query does not include it.
		 */
		public static String 	sql_where = "";           // where podatka uz select
		
		/**
		 * Filled from main's args[0] to args[6] in this order; the button handlers forward them in
		 * the same slots to the authorization check and to the called programs.
		 */
		public static String   p_poduzece="0";        // parametar programa 1
		public static String   p_nivo="0";		       // parametar programa 2	
		public static String   p_skladiste="0";						// parametar programa 3
		public static String   p_trgovina="0";	       // parametar programa 4
		public static String   p_godina="0";         // parametar programa 5
		public static String   p_status="0";	       // parametar programa 6
		public static String   p_operater="";	       // parametar programa 7

		//****************************************************************** deklaracije globalne 

		JFrame f1;
		/**
		 * With 0, analytic accounts are cut to their first six characters in the table; with any
		 * other value the whole account is shown. Set by read_chk from the first tchk row.
		 */
		static int           w_konto8 = 0;		// da li se radi o 8-znamenkastim kontima
		
 	  /**
 	   * Its model is swapped for _model by pomrefresh.
 	   */
 	  static JTable jt;
 	  static Vector vnames = null;
 	  /**
 	   * Unused until the first refresh; from then on it holds the rows, and each refresh
 	   * overwrites its data and column names.
 	   */
 	  static DefaultTableModel _model = new DefaultTableModel();


////////////////////////////////////////////////////////////////////////////  definicija main prozora
////////////////////////////////////////////////////////////////////////////

	public Gk01p03( String[] arga) {

		// naziv, lokacija i velicina prozora
		setTitle(Fun.Convert("Kontni plan za 2 godine - teku}u i narednu"));
			setLocation(110,100);                                                 			// default lokacija prozora
			setSize(750,530);                                                                   // default velicina prozora
			Fun.center(this);  	   

		// read tablice checkova za default vrijednosti
		read_chk();

		// Does nothing on close; main adds the listener that closes the connection.
		addWindowListener(new WindowAdapter() {
    public void windowClosing(WindowEvent e) { 
    }
}); 

		// Runs after read_chk so w_konto8 is known when analytic accounts are trimmed. A null
		// result from a failed query gives an empty table, because the Vector-based JTable
		// constructor treats null row data as no rows.
		Vector stats = getFileStats(arga);

		// Ten headings in the same order in which getFileStats fills each row: the two account
		// columns, the name, then seven flag columns. pomrefresh reuses this vector.
		vnames = new Vector();
		vnames.add(Fun.Convert("Sintetika"));
		vnames.add(Fun.Convert("Konto"));
		vnames.add(Fun.Convert("Naziv"));
		vnames.add(Fun.Convert("Pog."));
		vnames.add(Fun.Convert("Podbil."));
		vnames.add(Fun.Convert("RJ"));
		vnames.add(Fun.Convert("VT"));
		vnames.add(Fun.Convert("Pl.Nab."));
		vnames.add(Fun.Convert("Izvor sr."));
		vnames.add(Fun.Convert("Prihod/rashod"));
	
		// Create table with database data
		 jt = new JTable(stats, vnames);
  	
  	// no auto resize
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// The handlers read columns 0 and 1 of getSelectedRow, so only whole rows matter.
		jt.setColumnSelectionAllowed(false);
	
		JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75, 90, 800, 800);
	
		Font pomfont=new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		// Auto-resize is off, so 76+76+385+57+75 plus four columns of 50 already gives 869 pixels,
		// wider than the 750-pixel frame, and the scroll pane scrolls sideways.
		jt.getColumnModel().getColumn(0).setPreferredWidth(76);
		jt.getColumnModel().getColumn(1).setPreferredWidth(76);
		jt.getColumnModel().getColumn(2).setPreferredWidth(385);
		jt.getColumnModel().getColumn(3).setPreferredWidth(57);
		jt.getColumnModel().getColumn(4).setPreferredWidth(75);
		jt.getColumnModel().getColumn(5).setPreferredWidth(50);
		jt.getColumnModel().getColumn(6).setPreferredWidth(50);
		jt.getColumnModel().getColumn(7).setPreferredWidth(50);
		jt.getColumnModel().getColumn(8).setPreferredWidth(50);	
		jt.getColumnModel().getColumn(8).setPreferredWidth(50);	
	
	  // right align svih kolona osim naziva
	  DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
	  // One right-aligning renderer is shared by every column except 2, the account name.
	  renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
	  TableColumn namecol = jt.getColumnModel().getColumn(0);
	  namecol.setCellRenderer(renderer_right);
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
	  namecol1.setCellRenderer(renderer_right);
	  TableColumn namecol3 = jt.getColumnModel().getColumn(3);
	  namecol3.setCellRenderer(renderer_right);
	  TableColumn namecol4 = jt.getColumnModel().getColumn(4);
	  namecol4.setCellRenderer(renderer_right);
	  TableColumn namecol5 = jt.getColumnModel().getColumn(5);
	  namecol5.setCellRenderer(renderer_right);
	  TableColumn namecol6 = jt.getColumnModel().getColumn(6);
	  namecol6.setCellRenderer(renderer_right);
	  TableColumn namecol7 = jt.getColumnModel().getColumn(7);
	  namecol7.setCellRenderer(renderer_right);
	  TableColumn namecol8 = jt.getColumnModel().getColumn(8);
	  namecol8.setCellRenderer(renderer_right);
	  TableColumn namecol9 = jt.getColumnModel().getColumn(9);
	  namecol9.setCellRenderer(renderer_right);
  
		// definiraj dugmad
		
		JButton JB_ispravak			= new JButton("Ispravak");
		JB_ispravak.setMnemonic('I');	
		JButton JB_brisi				= new JButton("Brisanje");
		JB_brisi.setMnemonic('B');	
		JButton JB_refres        = new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic('O');	
  	JButton JB_help          = new JButton(Fun.Convert("Pomo}"));    // pomoc
		JB_help.setMnemonic('H');										// H is pressed
	  			 
//------------------------- ispravak konta
  
 		JB_ispravak.addActionListener(new ActionListener() {
  		public void actionPerformed(ActionEvent evt) {
  			// Returns -1 when nothing is selected; it is checked only after authorization passes.
  			int yk = jt.getSelectedRow();
  			// Nine slots: the six program parameters, then slot 6, which first names the target
  			// program for Autorizacija and is later overwritten with the operator, then the
  			// synthetic prefix and the account.
  			String [] par={"","","","","","","","",""};
				par[0]=p_poduzece;par[1]=p_nivo;par[2]=p_skladiste;par[3]=p_trgovina;
				par[4]=p_godina;par[5]=p_status;par[6]="Gk01p04_2";
				
				// On refusal the table is not read and Fun.Greska handles the user message.
				if ( Autorizacija.Autorizacija (par) ){
					try{
						
						if ( yk > -1 ){
							par[6]=p_operater;
	  					// Column 0 is non-empty only for synthetic rows; for example, a synthetic
	  					// row shows "123" here and "" in column 1.
	  					par[7]=jt.getValueAt(yk, 0).toString().trim();			// sintetika
	  					par[8]=jt.getValueAt(yk, 1).toString().trim();			// konto

							// Only analytic accounts (empty first column) are edited here, in both years.
							if (par[7].compareTo("") == 0)	// prazna sintetika - analiticki konto
								 Gk01p04_2.main( par );
 							else	
								 poruka.setText(Fun.Convert("Ispravlja se samo analiti~ki konto"));
 
							// Colours the label red on both paths; after a successful call the
							// text is left as it was.
							poruka.setForeground(java.awt.Color.red);
		     		}else{
		     			poruka.setForeground(java.awt.Color.red);
							poruka.setText(Fun.Convert("Selektiraj konto za ispravak"));
		     		}	
					}catch(Exception ep){ep.printStackTrace();}
				}else{
					Fun.Greska(f1);
				}
  		
		  } }); 

 
//------------------------------ brisanje konta
  
 		JB_brisi.addActionListener(new ActionListener() {
  		public void actionPerformed(ActionEvent evt) {
  			int yk = jt.getSelectedRow();
  			// Ten slots, one more than the edit handler; slot 9 is never filled and stays "".
  			String [] par={"","","","","","","","","",""};
				par[0]=p_poduzece;par[1]=p_nivo;par[2]=p_skladiste;par[3]=p_trgovina;
				par[4]=p_godina;par[5]=p_status;par[6]="Gk01p03_3";
				
				if ( Autorizacija.Autorizacija (par) ){
					try{
						if ( yk > -1 ){
							par[6]=p_operater;
	  					par[7]=jt.getValueAt(yk, 0).toString().trim();			// sintetika
	  					// For a synthetic row this is always "", so Gk01p03_3 receives only the
	  					// three-character prefix in slot 7.
	  					par[8]=jt.getValueAt(yk, 1).toString().trim();			// konto

							// Only synthetic accounts are deleted here, in both years.
							if (par[7].compareTo("") == 0)	// prazna sintetika - analiticki konto
								 poruka.setText(Fun.Convert("Bri{e se samo sinteti~ki konto"));
 							else	
								 Gk01p03_3.main( par );
 
							poruka.setForeground(java.awt.Color.red);
		     		}else{
		     			poruka.setForeground(java.awt.Color.red);
							poruka.setText(Fun.Convert("Selektiraj konto za brisanje"));
		     		}	
					}catch(Exception ep){ep.printStackTrace();}
				}else{
					Fun.Greska(f1);
				}
		  } }); 
 
 
 
//----------------------- osvjezi tablicu
  
 		JB_refres.addActionListener(new ActionListener() {
  		public void actionPerformed(ActionEvent evt) {
  			// Reloads from the database rather than from the table, so changes saved by the called
  			// programs appear.
  			pomrefresh();
		  } }); 
 
 			 
 //----------------------- help
  
 		JB_help.addActionListener(new ActionListener() {                     			// HELP DUGME
  		public void actionPerformed(ActionEvent evt) {

				// The help file name is built from helpDirectory and w_prghelp. With no ini entry
				// it becomes "N/A/Gk01p03.pdf".
				String [] ppp={ helpDirectory + "/" + w_prghelp + ".pdf" };       		// helpDirectory iz IniXml
	    	// A failure of Fun.run is only printed; the user sees no message.
	    	try{
					Fun.run( ppp );
      	}catch(Exception ep){
     			ep.printStackTrace();
				}
		  } });



				
//--------------------------------------------------------------------------------       START

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(java.awt.Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
 
		// p1 za poruku
		JPanel p1 = new JPanel();                         // p1 "Center"
		// A JPanel lays out with FlowLayout by default, so the BorderLayout constraint is ignored
		// and the label is centred by the flow.
		p1.add(poruka, BorderLayout.CENTER);
 
		JPanel p = new JPanel();                          // panel s dugmadi
		// The buttons flow left to right in the order in which they are added.
		p.add(JB_ispravak				, BorderLayout.CENTER);
		p.add(JB_brisi					, BorderLayout.CENTER);
		p.add(JB_refres					, BorderLayout.CENTER);
  	p.add(JB_help          	, BorderLayout.CENTER);
 
	  Container contentPane = getContentPane();       // dohvati contentPane od Frame
		// Re-adding the scroll pane moves it from the center to the north region, which leaves the
		// center for the message panel.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);

		// Another empty close listener; it runs alongside the one added in main.
		addWindowListener(new WindowAdapter() {
    public void windowClosing(WindowEvent e) { 
    }    
}); 


 } // end of kontruktora

  /**
   * Returns one Vector per account row, each with ten cells matching vnames, or null on any
   * exception. args[0] supplies the company, while the year comes from the static p_godina, so
   * slot 4 of args is not read.
   */
  public static Vector getFileStats(String[] args) {
		
		try {
			
 			// Rows come ordered by konto, then oznaka, and the table shows them in that order.
 			String sql="select "+

"     poduzece   "+
",     godina     "+
",     oznaka	 "+
",	    nazkon	 "+
",	    pogonsko   "+
",	    podbil	 "+
",	    dali_rj    "+
",	    konto	   "+
",    dalivt    "+
",    dali_plan_nab "+
",    dali_izvor "+
",    pilir    "  +
" from tkontpl "+
" where poduzece = ? "+
" and   godina = ? "+sql_where+
" order by konto, oznaka";
     
 			// Counts rows for the same company and year without sql_where; the result goes to
 			// wbrojac and caps the loop below.
 			String sql_count="select count(*) "+
     " from tkontpl "+
     " where poduzece = ? "+
     " and   godina = ? ";
    
     
 			PreparedStatement stmt_read = con.prepareStatement(sql);  
 			stmt_read.setString(1, args[0].trim());
 			stmt_read.setString(2, p_godina);
 			ResultSet rs = stmt_read.executeQuery();
 			
			PreparedStatement stmt_count = con.prepareStatement(sql_count);  
 			stmt_count.setString(1, args[0].trim());
 			stmt_count.setString(2, p_godina);
 			ResultSet rs1 = stmt_count.executeQuery();
 			
 			// count(*) returns exactly one row, so the result of next() needs no check.
 			rs1.next();
 			wbrojac=rs1.getInt(1);
 			rs1.close();
 			stmt_count.close();
			
      			
      Vector results = new Vector();        // inicijaliziraj output
      Vector red = null;                    // red za dodavanje u results vektor

        // Stops at whichever comes first, the count or the end of the result set; with 120 counted
        // and 100 returned, 100 rows are shown.
        for (int i = 0; i < wbrojac && rs.next(); i++) {
        	red = new Vector();
        	
        	int pom = rs.getInt("oznaka");
			  	// For example, konto "12345678" with oznaka 1 shows "123" in column 0 and nothing
			  	// in column 1. A konto shorter than three characters makes substring throw, which
			  	// ends in the catch with a null result.
			  	if ( pom == 1 ){
             		// sintetika - prva tri znaka konta
             		String ccc = rs.getString("konto").substring(0,3);
             		red.add(ccc);
             		red.add("");
          } else {
          	red.add("");
          	String ccc;

          	// With w_konto8 0, konto "12345678" shows "123456" in column 1; a konto shorter than
          	// six characters throws here in the same way.
          	if ( w_konto8 == 0 )
             ccc = rs.getString("konto").substring(0,6);
          	else
          	 ccc = rs.getString("konto"); 
          	 
          	red.add(ccc);  
         } 	
        	// The remaining eight cells are copied as strings in heading order; a SQL NULL becomes
        	// a null cell.
        	red.add(rs.getString("nazkon"));
        	red.add(rs.getString("pogonsko"));
        	red.add(rs.getString("podbil"));
        	red.add(rs.getString("dali_rj"));
        	red.add(rs.getString("dalivt"));
        	red.add(rs.getString("dali_plan_nab"));
        	red.add(rs.getString("dali_izvor"));
        	red.add(rs.getString("pilir"));

          results.add(red);
        }
        rs.close();
    		stmt_read.close();

			return  (results);
      
			
		} catch (Exception sqle) {
			// Any failure, whether from SQL or substring, yields null, which callers pass to the
			// table model as an empty data set.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (null);
		} 

	} // end of getFileStats


  
  
  /**
   * Reads the tchk rows for this company and program 'Gk01p01', ordered by their first three
   * columns; column 5 must hold integer text. With no row, w_konto8 keeps its current value. Query
   * and parse errors are printed, and the method returns true either way.
   */
  private boolean read_chk() {
		
 		try {

 			String sql="select "+

"* "+
"from tchk "+
" where "+
"  poduzece     = ? "+
" and program  = 'Gk01p01' "+
" order by 1,2,3 ";
     
 			PreparedStatement stmt_read = con.prepareStatement(sql);  
 			stmt_read.setString(1, p_poduzece);
 			ResultSet rs = stmt_read.executeQuery();
      
        // Only the first row is used, so any further matching rows have no effect.
        if (rs.next()) {
          
        	// polje 5 je 8 konto
        	w_konto8 = Integer.parseInt(rs.getString(5));
        	
        }
        rs.close();
    		stmt_read.close();
 			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		} 
	    			
		return(true);
	}



// pomocni refres

  public static void pomrefresh() {
  	
  	 // Rebuilds with the current static parameters; jt and poruka must already exist, so the
  	 // constructor has to run first.
  	 String [] par={"","","","","","",""};
		 par[0]=p_poduzece;par[1]=p_nivo;par[2]=p_skladiste;par[3]=p_trgovina;
		 par[4]=p_godina;par[5]=p_status;par[6]=p_operater;
  	
	   Vector pom = getFileStats(par);

			// setModel makes jt recreate its columns from _model, which drops the widths and
			// renderers set in the constructor, so both are applied again below.
			_model.setDataVector(pom, vnames);
	 		jt.setModel(_model);
	 
			// Columns 6 to 8 get 60 here instead of 50, and column 9 keeps its default width.
			jt.getColumnModel().getColumn(0).setPreferredWidth(76);
			jt.getColumnModel().getColumn(1).setPreferredWidth(76);
			jt.getColumnModel().getColumn(2).setPreferredWidth(385);
			jt.getColumnModel().getColumn(3).setPreferredWidth(57);
			jt.getColumnModel().getColumn(4).setPreferredWidth(75);
			jt.getColumnModel().getColumn(5).setPreferredWidth(50);
			jt.getColumnModel().getColumn(6).setPreferredWidth(60);
			jt.getColumnModel().getColumn(7).setPreferredWidth(60);
			jt.getColumnModel().getColumn(8).setPreferredWidth(60);		
	
		  // right align svih kolona osim naziva
		  DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		  renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		  TableColumn namecol = jt.getColumnModel().getColumn(0);
		  namecol.setCellRenderer(renderer_right);
			TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		  namecol1.setCellRenderer(renderer_right);
		  TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		  namecol3.setCellRenderer(renderer_right);
		  TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		  namecol4.setCellRenderer(renderer_right);
		  TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		  namecol5.setCellRenderer(renderer_right);
		  TableColumn namecol6 = jt.getColumnModel().getColumn(6);
		  namecol6.setCellRenderer(renderer_right);
		  TableColumn namecol7 = jt.getColumnModel().getColumn(7);
		  namecol7.setCellRenderer(renderer_right);
		  TableColumn namecol8 = jt.getColumnModel().getColumn(8);
		  namecol8.setCellRenderer(renderer_right);
		  TableColumn namecol9 = jt.getColumnModel().getColumn(9);
		  namecol9.setCellRenderer(renderer_right);

		  poruka.setForeground(java.awt.Color.red);
		  // Clears any earlier message, such as the prompt to select an account.
		  poruka.setText(Fun.Convert("")); // reset poruke
  			
  } 

// kraj pomRefresh


  public static void main(String[] args) {

  	// parametri programa
    p_poduzece  = args[0];
		// args must hold at least seven entries; these assignments sit outside the try, so a
		// shorter array ends main with an exception before any window appears.
		p_nivo      = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina    = args[4];
		p_status    = args[5];
		p_operater  = args[6];
  	
     try {     
  		
        // Must be set before the frame is created, since it affects only frames made afterwards.
        setDefaultLookAndFeelDecorated(true);
		    
				// popuni inicijalizacionu listu
		    	try{
  						// A failure to read the ini file is only printed; the lookups below still
  						// run.
  						IniXml.IniXml();
        	}catch(Exception ep){ep.printStackTrace();}
		     
		     helpDirectory     = IniXml.opcije.get("helpDirectory",     "N/A");                 // default dir za help
				 databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");                 // definiramo direktorije
				 pdfDirectory      = IniXml.opcije.get("pdfDirectory",      "N/A");                 // definiramo direktorije
		     acrobatpath       = IniXml.opcije.get("acrobatpath",       "N/A");                 // putanja do Acrobata
		     
		     dbDriver 	       	 = IniXml.opcije.get("dbDriver",       	  "N/A"); 
		     dbUrl      	     = IniXml.opcije.get("dbUrl",       			"N/A");
		     dbUser     	     = IniXml.opcije.get("dbUser",       			"N/A"); 
		     dbPassword 	     = IniXml.opcije.get("dbPassword",       	"N/A");

     		// ----------------------------------------------------------------------------------
				// konekcija
				try {
					String databaseDriverName = dbDriver;
					
						// Loads the driver class by name before asking DriverManager for a
						// connection. On failure, con keeps its earlier value, null on a first
						// run; read_chk and getFileStats then catch the resulting errors, and the
						// window opens with an empty table.
						Class.forName(databaseDriverName).newInstance();
						con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);	
				
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

    			// kreiraj prozor i zatvori konekciju kod zatvaranja
    			Gk01p03 tf = new Gk01p03(args);

					// This is the only listener that releases the connection; a failure on close,
					// including a null con, is printed.
					tf.addWindowListener(new WindowAdapter() {

							public void windowClosing(WindowEvent e) {
									try {
										con.close();
									} catch (Exception sqle) {
										sqle.printStackTrace();
										System.out.println(sqle.getMessage());
									} 
							} 
				});				

    // The frame is shown only after all its listeners are attached.
    tf.setVisible(true);   
     
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("Error in main");
			} 
  } // End of main
} // End of class
