/*
 * Shows a Swing window listing one company's fixed-asset rows (sifosa code and nazosa name) read
 * from the tosa table over JDBC, using connection settings loaded through IniXml. The constructor
 * stores seven positional arguments, opens the connection into con, fills the JTable from
 * getFileStats and wires the buttons. Most button handlers build a parameter array and pass it to
 * Autorizacija.Autorizacija before acting; the edit handler then opens Os05p01_2 with the selected
 * code. Refresh reloads rows through pomrefresh into the shared _model. Closing the window closes
 * con.
 */
package hr.obradex.os.os05p01;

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
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Os05p01 extends MyJFrame {
 public String w_prghelp = "Os05p01";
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
 int wbrojac = 0;
 JLabel poruka;
 String sql_where = "";
 /**
  * These context values default to "0" and are overwritten from args[0] to args[5] in the
  * constructor; p_operater comes from args[6].
  */
 String p_poduzece = "0";
 String p_nivo = "0";
 String p_skladiste = "0";
 String p_trgovina = "0";
 String p_godina = "0";
 String p_status = "0";
 String p_operater = "";
 public int w_konto8=0;
 Os05p01 f1;
 JTable jt;
 Vector vnames;
 /**
  * The constructor's table is built straight from Vectors and does not use this model; only
  * pomrefresh fills it and installs it on jt.
  */
 DefaultTableModel _model= new DefaultTableModel();
  /**
   * args must hold at least seven entries, or reading args[6] throws
   * ArrayIndexOutOfBoundsException before the window is built.
   */
  public Os05p01(String[] args) {

    super. setTitle("Promijena vrijednosti OSA" );
        setSize(795, 530);
	    Fun.center(this);
        f1=this;
        p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];
		 try {
			// If loading the settings fails, the error is only printed and the reads below still
			// run.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// Each missing key yields the text "N/A", which then flows into paths and connection
		// parameters unchanged.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// If the driver or connection fails, the error is printed and shown, and con stays null.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.ErrDialog(f1, sqle.toString());
		}
		
		
		// When con is null after a failed connect, close throws NullPointerException, which this
		// catch swallows.
		addWindowListener(new WindowAdapter() {
		    public void windowClosing(WindowEvent e) {
			try {
				con.close();
			} catch (Exception ignored) {
			}
		    }
                });

		

		// The rows must be loaded after the connection attempt above, because getFileStats queries
		// through con.
		Vector stats = getFileStats();
		vnames = new Vector();
		vnames.add(Fun.Convert("Šifra"));
		vnames.add(Fun.Convert("Naziv osnovnog sredstva"));
		jt= new JTable(stats,vnames);
	  // Auto-resize is off so the preferred widths below (100 + 680 = 780 pixels) are kept instead
	  // of being stretched to the viewport.
	  jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
         jt.setColumnSelectionAllowed(false);
	  JScrollPane jsp = new JScrollPane( jt);
	  getContentPane().add(jsp,"Center");
	  getContentPane().setBounds(75, 90, 800, 800);
	      Font pomfont = new Font("Dialog", Font.BOLD,15);
	      jt.getTableHeader().setFont(pomfont);
	      jt.getColumnModel().getColumn(0).setPreferredWidth(100);
	      jt.getColumnModel().getColumn(1).setPreferredWidth(680);
	      
	      // Column 0 holds Integer codes and is right-aligned; column 1 holds names and is
	      // left-aligned.
	      DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
	      renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

	      DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
	      renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

	      TableColumn namecol0 = jt.getColumnModel().getColumn(0);
	      namecol0.setCellRenderer(renderer_right);
	     
		  TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		  namecol1.setCellRenderer(renderer_left);
		
		     
		JButton JB_dodavanje=new JButton("Dodavanje");JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		JButton JB_ispravak=new JButton("Ispravak");JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JButton JB_brisi=new JButton("Brisanje");JB_brisi.setMnemonic(KeyEvent.VK_B);
		JButton JB_stampa=new JButton(Fun.Convert("Štampa"));JB_stampa.setMnemonic(KeyEvent.VK_P);
		JButton JB_trazi=new JButton(Fun.Convert("Traži"));JB_trazi.setMnemonic(KeyEvent.VK_T);
		JButton JB_refres=new JButton(Fun.Convert("Osvježi"));JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_help=new JButton(Fun.Convert("Pomoć"));JB_help.setMnemonic(KeyEvent.VK_H);
		
		
	   JB_dodavanje.addActionListener(new ActionListener() {
	       public void actionPerformed(ActionEvent event) {
	    	   // Slots 0 to 5 carry the context, and slot 6 first holds the program id checked by
	    	   // Autorizacija; once authorised it is replaced by the operator.
	    	   String[] par={"","","","","","","","",};
		        par[0]=p_poduzece;
		       	par[1]=p_nivo;
		       	par[2]=p_skladiste;
		       	par[3]=p_trgovina;
		       	par[4]=p_godina;
		       	par[5]=p_status;
		        par[6]="Os05p01_1";
		       		if(Autorizacija.Autorizacija(par)) {
		       		try {
						par[6]=p_operater;
						
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
		       	}
		       	else { Greska();  } 
	       }});
	   JB_ispravak.addActionListener(new ActionListener() {
		       public void actionPerformed(ActionEvent event) {
		          	String[] par={"","","","","","","","",};
			        par[0]=p_poduzece;
			       	par[1]=p_nivo;
			       	par[2]=p_skladiste;
			       	par[3]=p_trgovina;
			       	par[4]=p_godina;
			       	par[5]=p_status;
			        par[6]="Os05p01_2";
			        // getSelectedRow returns -1 when no row is selected; that case is handled
			        // after the authorisation check.
			        int yk  = jt.getSelectedRow();
		    	   if(Autorizacija.Autorizacija(par)) {
	    		           		try {
							par[6]=p_operater;
		    		            	if (yk > -1) {
		    		      			// The code is read from column 0 of the selected view row and
		    		      			// trimmed into par[7]; the selection is cleared before the
		    		      			// editor opens.
		    		      			par[7]=jt.getValueAt(yk,0).toString().trim(); jt.clearSelection();
		    		      		
		    	    		            				// The editor receives this frame as f1.
		    	    		            				Os05p01_2.main(par,f1);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
		    		      		}
		    		      		else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj šifru za ispravak"));  }
					} catch (Exception ep) {
						ep.printStackTrace();
					}
		       	}
		       	else { Greska();  } 
	       	   }});
	   JB_brisi.addActionListener(new ActionListener() {
                   public void actionPerformed(ActionEvent event) {
	           	int yk  = jt.getSelectedRow();
	           	// This array has ten slots, so par[7] can carry the selected code.
	           	String[] par={"","","","","","","","","","",};
		        par[0]=p_poduzece;
		       	par[1]=p_nivo;
		       	par[2]=p_skladiste;
		       	par[3]=p_trgovina;
		       	par[4]=p_godina;
		       	par[5]=p_status;
		        par[6]="Os05p01_3";
	           	if(Autorizacija.Autorizacija(par)) {    
	           	       	
	           		try {
	           		   	// Without a selection only the hint text is shown and nothing else
	           		   	// happens.
	           		   	if(yk > -1 ) {
	           		   	par[6]=p_operater;
	           		   	par[7]=jt.getValueAt(yk,0).toString().trim();
	           		         				
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
	           		         				
	           		   	}    
							else	{
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert("Selektiraj šifru za brisanje"));  }
					} catch (Exception ep) {
						ep.printStackTrace();
					}
		       	}
		       	else { Greska();  } 
	       	   }});
	   JB_stampa.addActionListener(new ActionListener() {
	       public void actionPerformed(ActionEvent event) {
	    	   String[] par={"","","","","","","","","","",};
		        par[0]=p_poduzece;
		       	par[1]=p_nivo;
		       	par[2]=p_skladiste;
		       	par[3]=p_trgovina;
		       	par[4]=p_godina;
		       	par[5]=p_status;
		        par[6]="Os05p01_5";
		       		if(Autorizacija.Autorizacija(par)) {
		       		try {
						par[6]=p_operater;
						// sql_where starts empty and no code in this class assigns it.
						par[7]=sql_where;
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					    
					} catch (Exception ep) {
						ep.printStackTrace();
					}
		       	}
		       	else { Greska();  } 
	       }});
	   JB_trazi.addActionListener(new ActionListener() {							
	       public void actionPerformed(ActionEvent event) {
		         	// Only seven slots here; this handler fills indexes 0 to 6.
		         	String[] par={"","","","","","","",};
			        par[0]=p_poduzece;
			       	par[1]=p_nivo;
			       	par[2]=p_skladiste;
			       	par[3]=p_trgovina;
			       	par[4]=p_godina;
			       	par[5]=p_status;
			        par[6]="Os05p01_4";
		    	   if(Autorizacija.Autorizacija(par)) {
	    		           		try {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
		       	}
		       	else { Greska();  } 
	       	   }});		       	
	   // Refresh needs no authorisation check and reloads straight away.
	   JB_refres.addActionListener(new ActionListener() {
                   public void actionPerformed(ActionEvent event) {
		       	pomrefresh();
	       }});
	   JB_help.addActionListener(new ActionListener() {
                   public void actionPerformed(ActionEvent event) {
                   String[] ppp={"",};
                   // The help file path is helpDirectory plus "/Os05p01.pdf"; with a missing
                   // setting it becomes "N/A/Os05p01.pdf".
                   ppp[0]=helpDirectory+"/"+w_prghelp+".pdf";
		   try {
				Fun.run(ppp);
		   } catch (Exception e) {
				e.printStackTrace();
		   }
		       		
	       }});
		  // poruka is created after the listeners that use it, which works because handlers only
		  // run on clicks after the constructor has finished.
		  poruka = new JLabel(" ");
		  poruka.setHorizontalAlignment(SwingConstants.CENTER);
	          poruka.setForeground(Color.red);
		
		Border n2;
		n2=BorderFactory.createEmptyBorder(0,0,0,0);
                poruka.setBorder(n2);
		
		
		// JPanel defaults to FlowLayout, which ignores the BorderLayout constraints, so components
		// flow left to right in the order they are added.
		JPanel p1=new JPanel();
		  p1.add( poruka, BorderLayout.CENTER );
		
		JPanel p=new JPanel();
		  p.add(JB_ispravak, BorderLayout.CENTER );
		  p.add(JB_brisi, BorderLayout.CENTER );
		  p.add(JB_stampa, BorderLayout.CENTER );
		  p.add(JB_trazi, BorderLayout.CENTER );
		  p.add(JB_refres, BorderLayout.CENTER );
		  p.add(JB_help, BorderLayout.CENTER );
		  
		  	Container contentPane = getContentPane();
		  	// jsp was already added at Center; adding it again moves it to North, leaving Center
		  	// for the message panel.
		  	contentPane.add( jsp, BorderLayout.NORTH );
			contentPane.add( p1,BorderLayout.CENTER );
			contentPane.add( p, BorderLayout.SOUTH );  
	
  }


 /**
  * Reads the company's assets ordered by the first selected column (sifosa), binding p_poduzece as
  * a string parameter. Each result row is a two-element Vector [Integer code, String name],
  * matching the two column names in vnames. On any exception, including a null con, it prints the
  * error and returns null.
  */
 public Vector getFileStats() {
			try {
						
						String sql ="";
						sql
					= "select sifosa ,        nazosa     from tosa       where poduzece = "
					+ "?" + "  order by 1";
	
						PreparedStatement stmt_read = con.prepareStatement(sql);
						stmt_read.setString(1, p_poduzece);
						ResultSet rs = stmt_read.executeQuery();
						Vector results = new Vector();
						Vector red = null;
						while (rs.next()) {
	
							red = new Vector();
							// getInt returns 0 for a SQL NULL, so such a code shows as 0.
							red.add(new Integer(rs.getInt("sifosa")));
							red.add(rs.getString("nazosa"));
							
	                     			results.add(red);
	
						}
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
   * Reloads the rows and puts them into _model, then installs that model on jt.
   */
  public void pomrefresh(){
		String[] par={"","","","","","","",};
	        par[0]=p_poduzece;
	       	par[1]=p_nivo;
	       	par[2]=p_skladiste;
	       	par[3]=p_trgovina;
	       	par[4]=p_godina;
	       	par[5]=p_status;
	        par[6]=p_operater;

	    Vector pom=getFileStats();
	    // DefaultTableModel turns a null data vector into an empty one, so a failed query leaves
	    // an empty table.
	    _model.setDataVector(pom,vnames);
	    // setModel rebuilds the table columns, dropping the widths and renderers set in the
	    // constructor, so they are applied again below.
	    jt.setModel(_model);
	    jt.getColumnModel().getColumn(0).setPreferredWidth(100);
	    jt.getColumnModel().getColumn(1).setPreferredWidth(680);
	      
	      DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
	      renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

	      DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
	      renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

	      TableColumn namecol0 = jt.getColumnModel().getColumn(0);
	      namecol0.setCellRenderer(renderer_right);
	     
		  TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		  namecol1.setCellRenderer(renderer_left);

}

  /**
   * Shows the not-authorised error dialog over this frame; used by every handler whose
   * authorisation check fails.
   */
  private void Greska(){
	  Fun.ErrDialog(f1,( Fun.Convert("Niste autorizirani da\npristupite programu." )));
}

   /**
    * Turns on decorated frames before creating the window so the setting applies to it, then
    * builds the frame from the command-line arguments and shows it; a constructor failure is
    * printed.
    */
   public static void main(String[] args)  {
      try{
        setDefaultLookAndFeelDecorated(true);
        Os05p01 tf=new Os05p01(args);
        tf.setVisible(true);
      }
      catch(Exception e){
        e.printStackTrace();
        System.out.println("Error in main");

      }
   }
}
