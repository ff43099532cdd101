/*
 * Opens a Swing window that lists the rows of table tpdvsta for one company, shown as an ordinal
 * and a from/to date pair, and starts other screens to add, edit or print a row. The constructor
 * reads settings through IniXml and opens the JDBC connection held in con. It then calls
 * getFileStats to load the rows into a three-column table. Button handlers copy the seven startup
 * arguments into a string array, and edit and print also copy the selected row's cells, before
 * passing the array to Pd11p01_2, Pd11p01_1 or Pd11p03_23. pomrefresh reloads the rows into
 * _model, and closing the window closes con.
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
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Frame whose fields hold the startup arguments, the settings read from IniXml and the open
 * connection, so the anonymous button listeners can reach them.
 */
public class Pd11p01 extends MyJFrame{
  public String w_prghelp = "Pd11p01";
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
 * Shared by getFileStats, Fun.GetChk and the closing listener; it stays null if the connection
 * attempt in the constructor fails.
 */
public Connection con;
/**
 * Row count from the count query in getFileStats; it caps how many result rows are read.
 */
public int wbrojac = 0;
protected JLabel poruka;
/**
 * Static, so every instance sees the value that the last constructor read from the settings.
 */
public static String dateFormat="dd/MM/yyyy";
public String w_poduzece = "0";
public String w_nivo = "0";
public String w_skladiste = "0";
public String w_trgovina = "0";
public String w_godina = "0";
public String w_status = "0";
public String w_operater = "";
public int dali_stari_obrazac = 0;
/**
 * Points to this frame so the anonymous listeners can hand the frame to the screens they open.
 */
Pd11p01 f1;
public JTable jt;
/**
 * Used only by pomrefresh; the first table is built straight from vectors, so the first refresh
 * swaps this model in.
 */
public DefaultTableModel _model = new DefaultTableModel();
/**
 * Column headers kept as a field so pomrefresh can pass the same three names to setDataVector.
 */
public Vector vnames;
/**
 * Expects at least seven arguments in the order company, level, warehouse, shop, year, status,
 * operator; fewer throws ArrayIndexOutOfBoundsException before the window is built.
 */
public Pd11p01(String[] args)  {
                        super.setTitle("Stavke PDV obrazca");
                        f1 = this;
						setSize(525, 500);
												                        Fun.center(this) ;
                        w_poduzece = args[0];
                        w_nivo = args[1];
                        w_skladiste = args[2];
                        w_trgovina = args[3];
                        w_godina = args[4];
					    w_status = args[5];
						w_operater = args[6]; 
					   
								// A failure here is only printed, and the constructor still goes
								// on to read the options below.
								try { 				
										IniXml.IniXml();
									}
									catch (Exception ep) {
										ep.printStackTrace();
									}
								helpDirectory =	IniXml.opcije.get("helpDirectory","N/A");			
								databaseDirectory =	IniXml.opcije.get("databaseDirectory","N/A");			
								pdfDirectory =	IniXml.opcije.get("pdfDirectory","N/A");			
								acrobatpath =	IniXml.opcije.get("acrobatpath","N/A");	
								dbDriver =	IniXml.opcije.get("dbDriver","N/A");			
								dbUrl =	IniXml.opcije.get("dbUrl","N/A");			
								dbUser =	IniXml.opcije.get("dbUser","N/A");			
								dbPassword =	IniXml.opcije.get("dbPassword","N/A");
								dateFormat =	IniXml.opcije.get("dateFormat","dd/MM/yyyy");	  
								try {
										String databaseDriverName = dbDriver;
										// Loads the driver class named in the settings by
										// reflection before DriverManager is asked for a
										// connection to dbUrl.
										Class.forName(databaseDriverName).newInstance();
										con = DriverManager.getConnection(dbUrl, dbUser , dbPassword);  
									}
									catch (Exception sqle) { 
										sqle.printStackTrace();
										System.out.println(sqle.getMessage());
										// The frame is still built after this dialog, but con is
										// null, so getFileStats ends in its catch block.
										Fun.ErrDialog(null, Fun.Convert("Nije mogu}e spajanje na bazu podataka: ") + sqle.getMessage());
									}
					 // Must follow the connection step because it receives con.
					 dali_stari_obrazac = Fun.GetChk(con,w_poduzece,"Pd11p01",2);				
                        addWindowListener(new WindowAdapter() {
                        public void windowClosing(WindowEvent e) {
                            // Any error while closing is swallowed so the window can still close.
                            try { con.close(); } catch(Exception e2) {}
                        }
                                          });
						// args[0] is the same company value stored in w_poduzece.
						Vector stats = getFileStats(args[0]); 
                        vnames = new Vector();
                        vnames.add(Fun.Convert("Red.br."));
                        vnames.add(Fun.Convert("Od datuma"));
                        vnames.add(Fun.Convert("Do datuma"));
		    			jt = new JTable(stats, vnames);
						// With auto-resize off, the preferred widths below are kept and the scroll
						// pane shows a horizontal bar when needed.
						jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
						jt.setColumnSelectionAllowed(false);
				        JScrollPane jsp = new JScrollPane(jt);     
				        getContentPane().add(jsp, BorderLayout.CENTER);
                        getContentPane().setBounds(75, 90, 800, 800);
                        Font pomfont = new Font("Dialog", Font.BOLD, 15);
                        jt.getTableHeader().setFont(pomfont);
						/* 0 */  jt.getColumnModel().getColumn(0).setPreferredWidth(100);
						/* 1 */  jt.getColumnModel().getColumn(1).setPreferredWidth(150);
						/* 2 */  jt.getColumnModel().getColumn(2).setPreferredWidth(150);
						// A single right-aligned renderer is shared by all three columns; column 0
						// receives it twice.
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
						// Mnemonics make each button reachable with Alt plus the underlined
						// letter.
						JButton JB_dodavanje = new JButton("   Dodavanje   ");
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
						JB_dodavanje.addActionListener(new ActionListener() {
													public void actionPerformed(ActionEvent A) {
														
														// Twelve slots; index 6 is first set to a screen
														// name and then overwritten with the operator, and 7
														// and 8 stay empty for a new row.
														String[] par={"","","","","","","","","","","","" };
														par[0] = w_poduzece;
														par[1] = w_nivo;
														par[2] = w_skladiste;
														par[3] = w_trgovina;
														par[4] = w_godina;
														par[5] = w_status;
														par[6]="Pd11p01_1";
														try {
															par[6] = w_operater;
                        					
															par[7] = "";
															par[8] = "";
                        					
															// The new-row screen receives the array and this
															// frame.
															Pd11p01_2.main(par,f1);
														
															poruka.setForeground(Color.red);							
															poruka.setText(Fun.Convert(" "));
							
														}
														catch (Exception ep) {
															ep.printStackTrace();
														}
													}		
						});	
						JB_ispravak.addActionListener(new ActionListener() {
													public void actionPerformed(ActionEvent A) {
														// getSelectedRow returns -1 when no row is selected,
														// and the else branch below handles that case.
														int yk = jt.getSelectedRow();
														String[] par={"","","","","","","","","","","","","","","","" };
														par[0] = w_poduzece;
														par[1] = w_nivo;
														par[2] = w_skladiste;
														par[3] = w_trgovina;
														par[4] = w_godina;
														par[5] = w_status;
														par[6]="Pd11p01_1";
														try {
															if (yk > -1 ) {
																par[6] = w_operater;
                        					
																// Slots 7 and 8 carry the from and to dates in their
																// displayed dd.MM.yyyy form, and slot 11 carries the
																// ordinal, taken from the view's columns 1, 2 and 0.
																par[7] = jt.getValueAt(yk,1).toString();
																par[8] = jt.getValueAt(yk,2).toString();
																par[9] = " ";
																par[10] = " ";
																par[11] = jt.getValueAt(yk,0).toString();
																
																// The edit screen receives the same array layout as
																// the print screen below, plus this frame.
																Pd11p01_1.main(par,f1);
														
																poruka.setForeground(Color.red);							
																poruka.setText(Fun.Convert(" "));
																
															}
															else {
																poruka.setForeground(Color.red);							
																poruka.setText(Fun.Convert("Selektiraj stavku PDV-a za ispravak"));
															}
							
														}
														catch (Exception ep) {
															ep.printStackTrace();
														}
													}		
						});			
						JB_brisi.addActionListener(new ActionListener() {
													public void actionPerformed(ActionEvent A) {
														
													}		
						});															
						JB_stampa.addActionListener(new ActionListener() {
													public void actionPerformed(ActionEvent A) {
														// Same selection check and array layout as the edit
														// handler, but the target is the print screen.
														int yk = jt.getSelectedRow();
														String[] par={"","","","","","","","","","","","","","","","" };
														par[0] = w_poduzece;
														par[1] = w_nivo;
														par[2] = w_skladiste;
														par[3] = w_trgovina;
														par[4] = w_godina;
														par[5] = w_status;
														par[6]="Pd11p01";
														try {
															if (yk > -1 ) {
																par[6] = w_operater;
                        					
																par[7] = jt.getValueAt(yk,1).toString();
																par[8] = jt.getValueAt(yk,2).toString();
																par[9] = " ";
																par[10] = " ";
																par[11] = jt.getValueAt(yk,0).toString();
																
																// Unlike add and edit, the print screen gets only
																// the array and not this frame.
																Pd11p03_23.main(par);
														
																poruka.setForeground(Color.red);							
																poruka.setText(Fun.Convert(" "));
																
															}
															else {
																poruka.setForeground(Color.red);							
																poruka.setText(Fun.Convert("Selektiraj stavku PDV-a za \u0161tampu"));
															}
							
														}
														catch (Exception ep) {
															ep.printStackTrace();
														}
													}		
						});
						JB_refres.addActionListener(new ActionListener() {
													public void actionPerformed(ActionEvent A) {
														pomrefresh();
													}		
						});	   
						  JB_help.addActionListener(new ActionListener() {               
							  public void actionPerformed(ActionEvent A){                  
								  // Builds the help file path from the settings directory and the
								  // program name; for a helpDirectory of "/help" this gives
								  // "/help/Pd11p01.pdf".
								  String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"} ;                  
								  try {                  
									  Fun.run(ppp); 			
								  } catch(Exception e) {e.printStackTrace();}               
							  }          
						  });
						// Created after the listeners are attached, but before any of them can
						// run, because clicks only come once the window is shown.
						poruka   = new JLabel(" ");
						poruka.setHorizontalAlignment(SwingConstants.CENTER);
						poruka.setForeground(Color.red);
						poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
						JPanel p1 = new JPanel();
						p1.add(poruka, BorderLayout.CENTER);
						JPanel p = new JPanel();
						p.add(JB_dodavanje, BorderLayout.CENTER);
						p.add(JB_ispravak, BorderLayout.CENTER);			
						p.add(JB_stampa, BorderLayout.CENTER);
						p.add(JB_refres, BorderLayout.CENTER);						
                        p.add(JB_help, BorderLayout.CENTER);
						// Replacing the panel's layout with a vertical BoxLayout stacks the
						// buttons; the BorderLayout.CENTER constraints passed to add have no
						// effect under these layouts.
						BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.Y_AXIS);
						p.setLayout(leftBox1);
						Container contentPane = getContentPane();
						contentPane.add(p, BorderLayout.WEST);
						contentPane.add(p1, BorderLayout.SOUTH);			
		                addWindowListener(new WindowAdapter() {
               			 public void windowClosing(WindowEvent e) {
                		}});
  
}

  /**
   * Returns one Vector per row holding redbr, the from date and the to date as strings, ordered by
   * redbr descending. It returns null if any step throws. The parameter shadows the field of the
   * same name.
   */
  public Vector getFileStats(String w_poduzece) {
	 try {
		 // Date.valueOf renders as yyyy-MM-dd, so the clause keeps only rows whose datumdo is
		 // after a fixed cutoff, written as a quoted literal.
		 String where = " and datumdo > '"+Date.valueOf( "2009-12-31" )+"' ";
			  
		String sql = "select *   "+
		  "  from tpdvsta  "+
		  " where poduzece =         ?"+where+
		  " order by poduzece,redbr desc,datumod,datumdo ";
		 Fun.MyDebug(sql);
		  // The count query uses the same company and date filter as the data query, so wbrojac
		  // matches the number of rows it returns.
		  String sql_count = " select count(*) from tpdvsta  where poduzece =         ?"+where;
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
		  Vector red=null;
		  int i=0;
		  // Stops at whichever ends first, the counted total or the result set, so a row count
		  // that changes between the two queries cannot read past the end.
		  for (i=0 ;i<wbrojac && rs.next() ; i++) {
		  red=new Vector();
		  red.add(rs.getString("redbr")); 
		   // dates come as yyyy-MM-dd and are shown as dd.MM.yyyy
		   try {String ddd = rs.getString("datumod");
			   // The value is split by index: characters 0-3 give the year, 5-6 the month, and 8
			   // to the end the day, which are then joined with dots.
			   String dday=ddd.substring(8);
			   String dmonth=ddd.substring(5,7);
			   String dyear=ddd.substring(0,4);
			   String novi_datum=dday+"."+dmonth+"."+dyear;
			   red.add(novi_datum);
			   ddd = rs.getString("datumdo");
			    dday=ddd.substring(8);
				dmonth=ddd.substring(5,7);
				dyear=ddd.substring(0,4);
				novi_datum=dday+"."+dmonth+"."+dyear;
				red.add(novi_datum);
			   }
		   catch (Exception sqlf) {red.add("  .  .    ");
									  red.add("  .  .    ");}
		  results.add(red);
		  }
		  rs.close();
		  stmt_read.close();
		  return results;
	  }	  
	  catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println( sqle.getMessage());
	  }
	 // Reached only after an exception; callers get null instead of an empty vector.
	 return null; 
  }
	
	/**
	 * Reloads the rows and reapplies the column widths and renderers. setDataVector and setModel
	 * rebuild the table's columns, which drops the earlier settings.
	 */
	public void pomrefresh() {   	 						 
		
		Vector pom = getFileStats(w_poduzece);					
		_model.setDataVector(pom, vnames); 
		jt.setModel(_model);  				
		/*0*/ jt.getColumnModel().getColumn(0).setPreferredWidth(100);
		/*1*/ jt.getColumnModel().getColumn(1).setPreferredWidth(150);
		/*2*/ jt.getColumnModel().getColumn(2).setPreferredWidth(150);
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
		// Clears any earlier message, such as the prompt to select a row.
		poruka.setForeground(Color.red) ;    	
		poruka.setText(Fun.Convert(" "));			 				 
	   
  }
  /**
   * Passes the command-line arguments straight to the constructor; any exception during
   * construction is printed and the window is not shown.
   */
  public static void main(String[] args) {
    try {
      Pd11p01 tf = new Pd11p01(args);
      tf.setVisible(true);
    }
    catch(Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }
 
}
