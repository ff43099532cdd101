/*
 * Shows the rows of database table tmatpriz (columns spol and broj) in a two-column Swing table
 * and launches add, edit, delete and print sub-programs for them. The constructor reads settings
 * through IniXml, opens a JDBC connection into con, fills the table from getFileStats and wires
 * the buttons. Each action first passes the seven context values plus a program code to
 * Autorizacija, then calls the matching Dk04p01_x program, handing it this frame where the call
 * takes one. Refresh calls pomrefresh, which reloads the rows into _model through the same
 * getFileStats query on the shared connection.
 */
package hr.obradex.ddk.dk04p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;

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
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Dk04p01 extends MyJFrame {
	public String w_prghelp = "Dk04p01";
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
	/**
	 * Row count from the last count query, which caps how many rows getFileStats reads.
	 */
	int wbrojac=0;
	protected javax.swing.JLabel poruka;
	public String sql_where="";
	public String w_poduzece="0";
	public String w_nivo="0";
	public String w_skladiste="0";
	public String w_trgovina="0";
	public String w_godina="0";
	public String w_status="0";
	public String w_operater="";
	/**
	 * Holds this frame so the anonymous listeners can pass it to the sub-programs.
	 */
	Dk04p01 f1;
	JTable jt;
	/**
	 * Header names, shared by the first table and by every refresh.
	 */
	Vector vnames;
	/**
	 * Installed on the table only by the first refresh; until then the table uses the model built
	 * by its own constructor.
	 */
	DefaultTableModel _model = new DefaultTableModel();

	/**
	 * Expects at least seven arguments in this order: company, level, warehouse, shop, year,
	 * status and operator. With fewer, an index exception ends construction and main prints its
	 * error.
	 */
	public Dk04p01(String[] args) {
		super.setTitle("Konfiguracija priznanja");
		f1 = this;
		setLocation(110, 100);
		setSize(800, 530);
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

	    try {
	        try {
	        	// A failed load is only printed, and the lookups below still run, falling back to
	        	// "N/A".
	        	hr.obradex.util.IniXml.IniXml();
	        } catch (Exception ep) {       		
	        	ep.printStackTrace();
	        }
    		helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory","N/A");
    		databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory","N/A");
    		pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory","N/A");
    		acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath","N/A");
    		dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver","N/A");
    		dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl","N/A");
    		dbUser = hr.obradex.util.IniXml.opcije.get("dbUser","N/A");
    		dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword","N/A");
			
			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				// If loading the driver or connecting fails, con stays null, and the query in
				// getFileStats then lands in its catch and returns null.
				con = DriverManager.getConnection(dbUrl,dbUser,  dbPassword);
			} catch (Exception sqle) { sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
			// Closes the connection on window close and ignores any error, including a null con.
			f1.addWindowListener(new WindowAdapter() {
		       public void windowClosing(WindowEvent e) {
				    try { con.close(); 
					} catch (Exception e1) {}
		            }
		       } );
	    } catch (Exception e){
	    	e.printStackTrace();
	    	System.out.println("Error in main");
	    }	
		// Keeps a trimmed copy of the company argument, since it is later passed on to
		// authorization and the sub-programs.
		w_poduzece=args[0].trim();

		addWindowListener(new WindowAdapter() {
	         public void windowClosing(WindowEvent e) {
				    try { con.close(); 
					} catch (Exception e1) {}
	             }
	         } );

	   
		Vector stats = getFileStats();
		
		vnames = new Vector();
		vnames.add("Spol");
		vnames.add("Broj davanja");

		jt = new JTable(stats,vnames );
		// With auto-resize off, the preferred widths of 80 and 120 pixels set below stay as given
		// instead of being stretched to the viewport.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		JScrollPane jsp = new JScrollPane(jt);

		// jsp is added again at North further down, and a component re-added to the same container
		// moves to the new position.
		getContentPane().add(jsp,"Center");
		getContentPane().setBounds(75,90, 800, 800);
		Font pomfont = new Font("Dialog",java.awt.Font.BOLD,15);
			
		jt.getTableHeader().setFont(pomfont);
		
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(120);
		
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
        renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
		
		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_left);

		TableColumn namecol = jt.getColumnModel().getColumn(1);
		namecol.setCellRenderer(renderer_right);
		
		
		JButton JB_dodavanje = new JButton("Dodavanje");
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JButton JB_brisi= new JButton("Brisanje"); 
		JB_brisi.setMnemonic(KeyEvent.VK_B);
		JButton JB_stampa= new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JButton JB_refres= new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_help= new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);
		JB_dodavanje.addActionListener
		  (new ActionListener() {
				public void actionPerformed(ActionEvent A)
				{
					// Slots 0 to 5 hold the context values and slot 6 the program code checked by
					// Autorizacija, which is then replaced by the operator before the launch.
					String[] par = { "","","","","","","" };
					par[0]=w_poduzece;
					par[1]=w_nivo;
					par[2]=w_skladiste;
					par[3]=w_trgovina;
					par[4]=w_godina;
					par[5]=w_status;
	    			par[6]="Dk04p01_1";
	    		    if (Autorizacija.Autorizacija(par) ){
	    				try {
	    					par[6]=w_operater;
	    	    			hr.obradex.ddk.dk04p01.Dk04p01_1.main(par, f1);
	    				    poruka.setForeground(Color.red);
	    					poruka.setText(Fun.Convert(""));
	    				} catch (Exception ep) {
	    					ep.printStackTrace();
	    				}
	    		    	}
	    		    	else Fun.ErrDialog( null, "Niste autorizirani!" ) ;
		}		  
			  });
		JB_ispravak.addActionListener
		 (new ActionListener() {
			public void actionPerformed(ActionEvent A)
			{
		        // Read before the authorization check; it is -1 when no row is selected.
		        int yk=jt.getSelectedRow();
	 			// Ten slots, of which 7 and 8 carry the selected row's spol and broj as text for
	 			// the edit program.
	 			String[] par = { "","","","","","","","","","" };
	 			par[0]=w_poduzece;
	 			par[1]=w_nivo;
	 			par[2]=w_skladiste;
	 			par[3]=w_trgovina;
	 			par[4]=w_godina;
	 			par[5]=w_status;
	 			par[6]="Dk04p01_2";
	 		    if (Autorizacija.Autorizacija(par) ){
	 				try {
	 					// Without a selection the edit program is not started and the label asks
	 					// the user to pick a row.
	 					if (yk>-1) {
	 					par[6]=w_operater; 						
	 					par[7]=jt.getValueAt(yk,0).toString();
	 					par[8]=jt.getValueAt(yk,1).toString();
	 	    			hr.obradex.ddk.dk04p01.Dk04p01_2.main(par, f1);
	 				    poruka.setForeground(Color.red);
	 					poruka.setText(Fun.Convert(""));
	 					}
	 					else {
	 	 				    poruka.setForeground(Color.red);
	 	 					poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
	 					}
	 				} catch (Exception ep) {
	 					ep.printStackTrace();
	 				}
	 		    	}
	 		    	else Fun.ErrDialog( null, "Niste autorizirani!" ) ;
	            }		  
		  });
		JB_brisi.addActionListener
		 (new ActionListener() {
			public void actionPerformed(ActionEvent A)
			{
		        int yk=jt.getSelectedRow();
	 			// Same layout as in edit: slots 7 and 8 carry the selected row's values to the
	 			// delete program.
	 			String[] par = { "","","","","","","","","","" };
	 			par[0]=w_poduzece;
	 			par[1]=w_nivo;
	 			par[2]=w_skladiste;
	 			par[3]=w_trgovina;
	 			par[4]=w_godina;
	 			par[5]=w_status;
	 			par[6]="Dk04p01_3";
	 		    if (Autorizacija.Autorizacija(par) ){
	 				try {
	 					if (yk>-1) {
	 					par[6]=w_operater; 						
	 					par[7]=jt.getValueAt(yk,0).toString();
	 					par[8]=jt.getValueAt(yk,1).toString();
	 	    			// The delete program gets the frame, which it can use to refresh the list
	 	    			// afterwards.
	 	    			hr.obradex.ddk.dk04p01.Dk04p01_3.main(par, f1);
	 				    poruka.setForeground(Color.red);
	 					poruka.setText(Fun.Convert(""));
	 					}
	 					else {
	 	 				    poruka.setForeground(Color.red);
	 	 					poruka.setText(Fun.Convert("Selektiraj stavku za brisanje"));
	 					}
	 				} catch (Exception ep) {
	 					ep.printStackTrace();
	 				}
	 		    	}
	 		    	else Fun.ErrDialog( null, "Niste autorizirani!" ) ;}		  
					  });
		JB_stampa.addActionListener
		 (new ActionListener() {
			public void actionPerformed(ActionEvent A)
			{

				String[] par = { "","","","","","","" };
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina;
				par[5]=w_status;
    			// Unlike the other actions, the array goes to the print program with the program
    			// code still in slot 6 rather than the operator.
    			par[6]="Dk04p01_5";
    		    if (Autorizacija.Autorizacija(par) ){
				try {
    					hr.obradex.ddk.dk04p01.Dk04p01_5 myprg = new hr.obradex.ddk.dk04p01.Dk04p01_5();
	    				myprg.main(par);
	    			    poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
    		    	}
    		    	else Fun.ErrDialog( null, "Niste autorizirani!" ) ;
			}
		  });
		JB_refres.addActionListener
		 (new ActionListener() {
			public void actionPerformed(ActionEvent A)
			{
			pomrefresh();

		    }
		  });
		JB_help.addActionListener
		 (new ActionListener() {
			public void actionPerformed(ActionEvent A)
			{
				// For example, with helpDirectory "N/A" the path becomes "N/A/Dk04p01.pdf".
				String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
				try {
					hr.obradex.util.Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
		    }
		  });
		 // Created after the listeners, which use it only when a button is pressed, by which time
		 // it is set.
		 poruka   = new javax.swing.JLabel(" ");
	     poruka.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);             
	     poruka.setForeground(Color.red);
	     poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel p1 = new JPanel();
		 p1.add(poruka,"Center");
		
		JPanel p = new JPanel();
		p.add(JB_dodavanje, "Center");
        p.add(JB_ispravak, "Center");
		p.add(JB_brisi, "Center");
		p.add(JB_stampa, "Center");
		p.add(JB_refres, "Center");
		p.add(JB_help, "Center");
		Container contentPane = getContentPane(); 
		contentPane.add(jsp,"North");
		contentPane.add(p1,"Center");
		contentPane.add(p,"South");
		Fun.center(this);
	}
    /**
     * Runs a count query first and then reads the sorted rows, returning one two-element Vector
     * per row (spol as text, broj as Integer) or null on any exception.
     */
    public Vector getFileStats() {
		try {
			// Sorts by the first and then the second column of the table.
			String sql = "select * from tmatpriz  order by 1,2"; 
			String sql_count="select count(*) from tmatpriz";
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			Statement stmt_count = con.createStatement();
			ResultSet rs1 = stmt_count.executeQuery(sql_count);

			rs1.next();
			wbrojac =rs1.getInt(1);
			rs1.close();
			stmt_count.close();
			
			Vector results = new Vector();
			Vector red = null;
			int i = 0;
			// reads at most as many rows as the count query reported
			while ( i < wbrojac ) {
				if(!rs.next())break;
				red = new Vector();
				red.add (rs.getString("spol"));
				// Boxed so the numeric column holds Integer values.
				red.add (new Integer (Fun.myGetInt(rs,"broj")) );
		    	results.add(red); 
		    	i=i+1;
			}
			rs.close();
			stmt_read.close();
			return(results);
		}
		catch (Exception sqle) { sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return(null);
		}
	}	
		
	    /**
	     * Reloads the rows into _model and installs it on the table.
	     */
	    public void pomrefresh() {
			String[] par = { "","","","","","","" };
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;
			par[6]=w_operater;
			Vector pom = getFileStats();
			_model.setDataVector(pom,vnames);
			jt.setModel(_model);
			// setModel rebuilds the table's columns from the new model, so the widths and
			// renderers must be set again here.
			jt.getColumnModel().getColumn(0).setPreferredWidth(80);
			jt.getColumnModel().getColumn(1).setPreferredWidth(120);
				
			DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

			DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		    renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
			
			TableColumn namecol0 = jt.getColumnModel().getColumn(0);
			namecol0.setCellRenderer(renderer_left);

			TableColumn namecol = jt.getColumnModel().getColumn(1);
			namecol.setCellRenderer(renderer_right);
            poruka.setForeground(Color.red);
   	        poruka.setText(Fun.Convert(""));
	    }
	    
	/**
	 * Builds the window from the command-line arguments and shows it, and only prints any
	 * exception raised while building it.
	 */
	public static void main(String[] args)
	      {try {
		      Dk04p01 tf = new Dk04p01(args);
		      tf.setVisible(true);
	       }
	       catch (Exception e){
	       	e.printStackTrace();
	    	System.out.println("Error in main");
	       }
	      }  
}
