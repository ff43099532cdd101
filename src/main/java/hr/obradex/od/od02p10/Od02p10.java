/*
 * Shows a window that lists the rows of table tpridop (sifpri, oznakapri, nazivpri) in a
 * three-column JTable, with buttons to add, edit, delete, print, search, refresh and open help.
 * The constructor copies seven positional arguments into the p_ fields, reads settings through
 * IniXml, and opens the JDBC connection con. That connection is shared by every query and closed
 * when the window closes. The add, edit, delete, print and search buttons each build a par array
 * from the first six arguments plus a form id in par[6] and pass it to Autorizacija.Autorizacija.
 * Only if that returns true does the button start the matching Od02p10_n form; otherwise it calls
 * Fun.Greska. pomrefresh re-runs the query through getFileStats and installs the result in _model.
 */
package hr.obradex.od.od02p10;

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

public class Od02p10 extends MyJFrame {

	/**
	 * Base name of the help file; the help button opens helpDirectory + "/Od02p10.pdf".
	 */
	public String w_prghelp = "Od02p10";
	
	public String helpDirectory     = "";
	public String databaseDirectory = "";
	public String sNameOfPdf        = "";
	public String acrobatpath       = "";
	public String pdfDirectory            = "";

	
	/**
	 * JDBC settings read from IniXml in the constructor; any missing key becomes "N/A".
	 */
	public  String    dbDriver    = "";
	public  String    dbUrl  = "";
	public  String    dbUser     = "";
	public  String    dbPassword = "";
	/**
	 * Opened once in the constructor and used by getFileStats. It stays null if the driver load or
	 * connect throws.
	 */
	public  Connection con;
	
	public int wbrojac = 0;
	
	/**
	 * Status line under the table: cleared after a form is launched, set to a red prompt when edit
	 * or delete is pressed with no row selected.
	 */
	JLabel poruka;	
	/**
	 * Inserted verbatim between the table name and the order clause, so it must be empty or a
	 * complete clause. For example, "where sifpri > 10" yields "... from tpridop where sifpri > 10
	 * order by sifpri". Its value is also handed to the print form.
	 */
	public String sql_where   = "";
	
	/**
	 * Filled from args[0..5] in that order; p_operater comes from args[6].
	 */
	public String p_poduzece = "0";
	public String p_nivo     = "0";
	public String p_skladiste= "0";
	public String p_trgovina = "0";
	public String p_godina   = "0";
	public String p_status   = "0";
	public String p_operater = "";

	/**
	 * The frame itself, kept so the anonymous listeners can pass it to the child forms and to
	 * Fun.Greska.
	 */
	Od02p10 f1;
	JTable jt;
	Vector  vnames;
	/**
	 * Used only by pomrefresh; until the first refresh the table uses the model that the
	 * JTable(Vector, Vector) constructor creates.
	 */
	DefaultTableModel _model = new DefaultTableModel();

	/**
	 * Needs at least seven arguments; fewer throws ArrayIndexOutOfBoundsException, which main
	 * catches and prints.
	 */
	public Od02p10(String[] args) {

		super.setTitle(Fun.Convert("Šifarnik primitaka obaveza doprinosa"));
		
		setSize(800, 530);
		Fun.center(this);
		f1 = this;

//### parametri
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];
		
		// A failure here is only printed; the option lookups below still run.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory     = IniXml.opcije.get("helpDirectory" ,"N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory" ,"N/A");
		pdfDirectory            = IniXml.opcije.get("pdfDirectory" ,"N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath" ,"N/A");
		dbDriver          = IniXml.opcije.get("dbDriver" ,"N/A");
		dbUrl             = IniXml.opcije.get("dbUrl" ,"N/A");
		dbUser            = IniXml.opcije.get("dbUser","N/A");
		dbPassword        = IniXml.opcije.get("dbPassword" ,"N/A");


	   	  
	      try {
		        String databaseDriverName = dbDriver;
				// Loading the driver class registers it with DriverManager before getConnection is
				// called.
				Class.forName(databaseDriverName).newInstance();
			    con                       = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	      } 
	      catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}	

		addWindowListener(
				   new WindowAdapter() {
				      public void windowClosing(WindowEvent e) {
                          // Any exception is swallowed, including the NullPointerException raised
                          // when the connection was never opened.
                          try {
                              con.close();
                          } catch (Exception e1) {
                          }					      
				      }
				   }
				);
		
		

		// The rows come only from the query; the arguments are not used by getFileStats.
		Vector stats = getFileStats(args);

		vnames = new Vector();
		vnames.add(Fun.Convert("Šifra"));
		vnames.add(Fun.Convert("Oznaka"));
		vnames.add(Fun.Convert("Naziv/opis"));
		

		jt = new JTable(stats, vnames);

		// With auto-resize off, the preferred widths 50 + 50 + 700 fill the 800-pixel frame, and a
		// narrower window scrolls horizontally.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		
		JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75, 90, 800, 800);
		Font pomfont = new Font("Dialog", Font.BOLD, 12);
		jt.getTableHeader().setFont(pomfont);

		// set table preferred col widths
		jt.getColumnModel().getColumn(0).setPreferredWidth(50);
		jt.getColumnModel().getColumn(1).setPreferredWidth(50);
		jt.getColumnModel().getColumn(2).setPreferredWidth(700);
		
		
		// Create a Right-Aligned Column Cell
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

		// Apply the Right-Aligned Cell Renderer to The Columns
		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_right);
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_left);
		TableColumn namecol2 =  jt.getColumnModel().getColumn(2);
		namecol1.setCellRenderer(renderer_left);
		
		// Mnemonics give Alt+D, Alt+I, Alt+B, Alt+P, Alt+T, Alt+O and Alt+H shortcuts.
		JButton JB_dodavanje = new JButton("Dodavanje");
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);

		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);

		JButton JB_brisi = new JButton("Brisanje");
		JB_brisi.setMnemonic(KeyEvent.VK_B);

		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i")
				);
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		
		JButton JB_refres = new JButton(Fun.Convert("Osvije`i")
				);
		JB_refres.setMnemonic(KeyEvent.VK_O);
		
		JButton JB_help = new JButton(Fun.Convert("Pomo}")
				);
		JB_help.setMnemonic(KeyEvent.VK_H);

		
		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = { "", "", "", "", "", "","","" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Od02p10_1";  // id forme
				
		 		// par[6] must still hold the form id here; it is replaced by the operator only
		 		// after authorization succeeds.
		 		if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = p_operater;
						Od02p10_1.main(par,f1);
					    poruka.setForeground(Color.red);
 		                poruka.setText(Fun.Convert(""));						
						
					} catch (Exception ep) {
						ep.printStackTrace();
					}	
			    } else {
			    	Fun.Greska(f1);
		        }

			}
		});
		
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
                String[] par = { "", "", "", "", "", "","","" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Od02p10_2";  // id forme
				// The selection is read before authorization; -1 means no row is selected.
				int yk = jt.getSelectedRow();
				
		 		if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = p_operater;
						
       					if (yk > -1) 
    					{
    						// The key is column 0 of the selected row turned to a string, so
    						// sifpri 12 is passed as "12". The selection is cleared before the
    						// edit form opens.
    						par[7] = (jt.getValueAt(yk,0).toString()).trim();
    					    jt.clearSelection();

    						Od02p10_2.main(par,f1);
						    poruka.setForeground(Color.red);
	 		                poruka.setText(Fun.Convert(""));						
    					}
    					else
    					{ 	
    						poruka.setForeground(Color.red);
    						poruka.setText(Fun.Convert("Selektiraj šifru za ispravak")
    								       );
    					}

					} catch (Exception ep) {
						ep.printStackTrace();
					}	
			    } else {
			    	Fun.Greska(f1);
		        }
			}
		});
		
		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				
				// Ten-slot array; only slots 0 to 7 are filled. Unlike edit, the selection is kept
				// after the delete form opens.
				int yk = jt.getSelectedRow();
                String[] par = { "", "", "", "", "", "","","","","" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Od02p10_3";  // id forme


            	if (Autorizacija.Autorizacija(par)) {
            		try {
           					if (yk > -1) 
        					{
					        	par[6] = p_operater;
        						par[7] = (jt.getValueAt(yk,0).toString()).trim();
        						Od02p10_3.main(par,f1);
							    poruka.setForeground(Color.red);
		 		                poruka.setText(Fun.Convert(""));						
        					}
        					else
        					{ 	
        						poruka.setForeground(Color.red);
        						poruka.setText(Fun.Convert("Selektiraj šifru za brisanje")
        								       );
        					}

            		} catch (Exception ep) {
							ep.printStackTrace();
						}	
			    } else {
			    	Fun.Greska(f1);
			     }
            }
		});
		

		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
					
	                String[] par = { "", "", "", "", "", "","","","","" };
					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					par[6] = "Od02p10_5";  // id forme


	            	if (Autorizacija.Autorizacija(par)) {
	            		try {
	        					par[6] = p_operater;
	        					// The current filter is passed in par[7], so the printed list uses
	        					// the same where clause as the table.
	        					par[7] = sql_where; 
                                Od02p10_5      myprg  = new Od02p10_5();
                                myprg.main(par);
								poruka.setForeground(Color.red);
				                poruka.setText(Fun.Convert(""));						
	            		} catch (Exception ep) {
								ep.printStackTrace();
							}	
				    } else {
				    	Fun.Greska(f1);
				   }
	            }
		});
		
		
		
		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
                // Seven slots; par[6] keeps the form id when passed on, and no operator is sent to
                // the search form.
                String[] par = { "", "", "", "", "", "","" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Od02p10_4";  // id forme
				
		 		if (Autorizacija.Autorizacija(par)) {
					try {
 						Od02p10_4.main(par,f1);
					    poruka.setForeground(Color.red);
 		                poruka.setText(Fun.Convert(""));						
						
					} catch (Exception ep) {
						ep.printStackTrace();
					}	
			    } else {
			    	Fun.Greska(f1);
		        }
			}
		});
		
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
                pomrefresh();
			}
		});
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
                // Fun.run receives a single path built from the configured help directory.
                String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
                try {
                	Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
                
			}
		});
  

        poruka = new JLabel(" ");
  		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel p1 = new JPanel();
		// JPanel defaults to FlowLayout, so the BorderLayout constants do not position these
		// components; they are laid out in add order.
		p1.add(poruka, BorderLayout.CENTER);
		
		JPanel p = new JPanel();
		p.add(JB_dodavanje, BorderLayout.CENTER);
		p.add(JB_ispravak, BorderLayout.CENTER);
		p.add(JB_brisi, BorderLayout.CENTER);
		p.add(JB_stampa, BorderLayout.CENTER);
		p.add(JB_trazi, BorderLayout.CENTER);
		p.add(JB_refres, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);
		
		Container contentPane = getContentPane();
		// Adding the scroll pane again moves it from CENTER to NORTH, which leaves CENTER free for
		// the status label.
		contentPane.add(jsp, BorderLayout.NORTH); // JTable component added to contentPane of JFrame
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
	}

	/**
	 * Runs the select with sql_where and builds one Vector per row: Integer sifpri, String
	 * oznakapri, trimmed nazivpri. Any exception, such as a null connection or a null nazivpri
	 * reaching trim, is printed and null is returned. DefaultTableModel treats a null row vector
	 * as no rows.
	 */
	public Vector getFileStats(String[] args) {

		String sql = "";
		try {
		    sql = "select  sifpri ,"  +
   		           "  oznakapri,"  +
  		           "      nazivpri"  +
			       "      from tpridop " + sql_where + "  order by sifpri" ;
			
            Statement stmt_read = con.createStatement();
			ResultSet rs        = stmt_read.executeQuery(sql);
			Vector    results   = new Vector();
			Vector    red        = null;
            while (rs.next()) {
					red        = new Vector();
					red.add(new Integer(rs.getInt("sifpri")));
					red.add(rs.getString("oznakapri"));
					red.add(rs.getString("nazivpri").trim());
					results.add(red);
			}  // while
		    rs.close(); 
		    stmt_read.close();
		    return results;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return null;
		}
	}
	
	/**
	 * The par array is built but ignored by getFileStats. setModel rebuilds the column model, so
	 * the widths and the renderers for columns 0 and 1 must be applied again after every refresh.
	 */
	public void pomrefresh() {
		
        String[] par = { "", "", "", "", "", "","" };
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = p_operater;
		
		
		Vector pom = getFileStats(par);
		_model.setDataVector(pom, vnames);
		jt.setModel(_model);
		
// set table preferred col widths
		jt.getColumnModel().getColumn(0).setPreferredWidth(50);
		jt.getColumnModel().getColumn(1).setPreferredWidth(50);
		jt.getColumnModel().getColumn(2).setPreferredWidth(700);
		
		
		// Create a Right-Aligned Column Cell
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

		
		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

		// Apply the Right-Aligned Cell Renderer to The Columns
		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_right);
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_left);
		
	}


	/**
	 * Entry point; the argument array is passed unchanged to the constructor, and any exception it
	 * throws is printed instead of shown.
	 */
	public static void main(String[] args) {
		
		try {
			Od02p10 tf = new Od02p10(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}		

		
	}

}
