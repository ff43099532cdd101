/*
 * Lists the countries in table tdrzava, code and name sorted by name, in a read-only JTable and
 * opens Vp03p12_0 for the chosen row. The constructor takes eight keys from args, reads settings
 * through IniXml, opens a JDBC connection and fills the table with getFileStats. OK checks rights
 * through Autorizacija for program code Vp03p12_1, then passes the keys, the operator, the
 * selected code and name, and the program code on in a ten-entry array. pomrefresh reloads the
 * rows into _model and sets the header font, column widths and code-column alignment again.
 */
package hr.obradex.mpvp.vp03p12;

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
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Vp03p12 extends MyJFrame {
//	Odabir države iz tablice tdrzava

	public String w_prghelp = "Vp03p12";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String dateFormat = "";
	public Connection con;
	/**
	 * Row count from the last count query; getFileStats copies no more than this many rows.
	 */
	public int wbrojac = 0;
		
	protected JLabel poruka;
	public String				    sql_where = " ";
	public String  w_poduzece="0";
	public String  w_nivo="0";
	public String  w_skladiste="0";
	public String  w_trgovina="0";
	public String  w_godina="0";
	public String  w_status="0";
	public String  w_operater="";
	public String  w_prg ="";

    Vp03p12 f1;

	public static JFrame tf;
	JTable jt;
//JTextArea za komentar...  
	public JTextArea	w_komentar;
	Vector vnames;
	/**
	 * Starts empty and is used only by pomrefresh; the constructor builds jt straight from the
	 * Vectors, so the first refresh switches jt to this model.
	 */
	DefaultTableModel _model = new DefaultTableModel();
	/**
	 * args needs at least eight entries in the order read below.
	 */
	public Vp03p12  (String[] args)  {


    	  super.setTitle("Izaberi jezik !");
          setLocation(110, 100);
          setSize(500, 530);
          f1=this;

          w_poduzece = args[0];
          w_nivo     = args[1];
          w_skladiste= args[2];
          w_trgovina = args[3];
          w_godina   = args[4];
          w_status   = args[5];
          w_operater = args[6];
          w_prg        = args[7];
          
    	  try {
    		  IniXml.IniXml();
    	  }catch(Exception ep) {
    	  	ep.printStackTrace();
    	  }
		
    	    helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
    	    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    	    pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
    	    acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
    		dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
    		dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
    		dbUser            = IniXml.opcije.get("dbUser", "N/A");
    		dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
    		dateFormat        = IniXml.opcije.get("dateFormat","N/A");
  
			try {
			        	String databaseDriver = dbDriver;
					   	Class.forName(databaseDriver).newInstance();
					   	con = DriverManager.getConnection(dbUrl,
			        			                      dbUser,
			                                          dbPassword);
		
					} 
			catch (Exception sqle) {
				sqle.printStackTrace();
		        System.out.println(sqle.getMessage());
		        }
			// zatvaranje baze
			this.addWindowListener( new WindowAdapter()
				{
				public void windowClosing(WindowEvent e)
					{
						// zatvaranje baze
						try {
							con.close();
						} catch (Exception e2) {
						}
					}
				public void windowClosed(WindowEvent e)
					{
						try {
							con.close();
						} catch (Exception e2) {
						}
					}
				
				}
			);
			// iscitavanje drzava		  
	    	    Vector stats =  getFileStats();
				vnames = new Vector();
				vnames.add(Fun.Convert("Šifra"));
							vnames.add(Fun.Convert("Država " ));
											

											        // getFileStats returns null on a database error, and
											        // DefaultTableModel treats null rows as an empty
											        // list, so the table then shows only headers;
											        // isCellEditable always returns false, so no cell
											        // can be edited.
											        jt = new JTable( stats, vnames ) {

public boolean isCellEditable( int rowIndex, int mColIndex )
    	{
    			    		return false;
    			    	}
    			       };

	        // With auto-resize off, the preferred widths of 100 and 388 set below are kept as they
	        // are instead of being stretched to the viewport.
	        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	        jt.setColumnSelectionAllowed(false);

	    	JScrollPane jsp = new JScrollPane(jt) ;
	    	getContentPane().add( jsp, "Center" );

	    	getContentPane().setBounds(75,95,800,800);

	    	//Change font-size
	    	Font pomfont = new Font("Dialog", Font.BOLD, 15);
	    	jt.getTableHeader().setFont(pomfont);

	    	//Set column width
	    	jt.getColumnModel().getColumn(0).setPreferredWidth(100);
	        jt.getColumnModel().getColumn(1).setPreferredWidth(388);


	    	DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
	    	renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
	    	DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
	    	renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

//	    	Align column 
	    	TableColumn namecol1 = jt.getColumnModel().getColumn(0);
	    	// The code column is right-aligned; the name column keeps the default renderer.
	    	namecol1.setCellRenderer(renderer_right);

				JButton JB_dodavanje = new JButton("Ok"); 
		        JB_dodavanje.setMnemonic(KeyEvent.VK_O);

		        JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
				JB_refres.setMnemonic(KeyEvent.VK_O);
				JButton JB_help = new JButton(Fun.Convert("Pomo}"));
				JB_refres.setMnemonic(KeyEvent.VK_H);


				 // par[6] first carries the program code Vp03p12_1 for the rights check and is
				 // overwritten with the operator only after the check passes.
				 JB_dodavanje.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent event) {

				String[] par = {"", "","","", "", "", "", "","",""};

				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;

				par[6] = "Vp03p12_1";

				// getSelectedRow returns -1 when no row is selected, which leads to the
				// "Selektiraj drzavu" message instead of opening Vp03p12_0.
				int yk=jt.getSelectedRow();

    		    if ( Autorizacija.Autorizacija(par))
    		    {
    		    	
    		    	try  {
    		    		if (yk>-1)
    		    			{				
    		    			par[6] = w_operater;
    		    			par[7] = jt.getValueAt(yk,0).toString();
    		    			par[8] = jt.getValueAt(yk,1).toString();
    		    			par[9] = w_prg.trim();
		
				                    f1.setVisible(false);
				                    // This window is hidden before Vp03p12_0 starts and disposed
				                    // after it returns; windowClosed then closes its connection.
				                    Vp03p12_0.main(par);
				                    f1.dispose();
				                     				                    
				                    poruka.setForeground(Color.red);
				                    poruka.setText( Fun.Convert(""));	

			        	}
    		    		else {
	                    poruka.setForeground(Color.red);
	                    poruka.setText( Fun.Convert("Selektiraj drzavu" ));
    		    		}
    		    		} 
    				     catch (Exception ep)
    				     {ep.printStackTrace();}

    		    } else Fun.ErrDialog(null,"Niste autorizirani!");

					}});

				 JB_refres.addActionListener(new ActionListener(){
						public void actionPerformed(ActionEvent event) {
							pomrefresh();
						}
						});

				JB_help.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent event){
						final String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf"} ;
						try {
						Fun.run(ppp);
						} catch(Exception en) { 
							en.printStackTrace();	
						}
 					}});
							
				poruka = new JLabel (" ");
				poruka.setHorizontalAlignment(SwingConstants.CENTER);
			    poruka.setForeground(Color.red);
		        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
			    JPanel p1 = new JPanel();
			    // JPanel uses FlowLayout by default, which ignores the BorderLayout constraint, so
			    // the label is simply centred in the row.
			    p1.add(poruka, BorderLayout.CENTER );


	        	JPanel p = new JPanel();
	        	p.add(JB_dodavanje, BorderLayout.CENTER );
	        	p.add(JB_refres, BorderLayout.CENTER );
	        	p.add(JB_help, BorderLayout.CENTER );

	        	Container contentPane = getContentPane();
		        // jsp was already added at Center above; adding it again moves it to the north
		        // region and leaves Center to the message panel.
		        contentPane.add(jsp, BorderLayout.NORTH );
		    	contentPane.add(p1, BorderLayout.CENTER );
		    	contentPane.add(p, BorderLayout.SOUTH );
		        setContentPane( contentPane );
		        
		        Fun.center(this);
		        	        

  } // konstruktor main

  
  /**
   * Right-aligns values and writes them through a SimpleDateFormat built from the dateFormat
   * setting, or through the locale's default date format when the formatter is null; null values
   * show as empty text.
   */
  class DateRenderer extends DefaultTableCellRenderer {
	    DateFormat formatter;
	    
	    public DateRenderer() {
	    	formatter = new SimpleDateFormat(dateFormat);
	    	}
	    
	    public void setValue(Object value) {
	        if (formatter==null) {
	            formatter = DateFormat.getDateInstance();
	        setHorizontalAlignment(SwingConstants.RIGHT);
	        }
	        setText((value==null) ? "" : formatter.format(value));
	    setHorizontalAlignment(SwingConstants.RIGHT);
	    }
	}
	// iscitavanje podataka o drzavama
   public Vector getFileStats( )
    {
		
	      // Runs the sorted list query, then a separate count, and copies at most wbrojac rows,
	      // stopping early if the result runs out. A count of 3 with only 2 rows returned gives 2
	      // rows. Each row is a two-entry Vector of code and name, the shape JTable expects, and
	      // any exception returns null.
	      try {
	            String sql = "select ";
	            sql = sql + "         t1.sifdrz    ";
	            sql = sql + "        ,t1.nazdrz    ";
	            sql = sql + "         from ";
	            sql = sql + " tdrzava t1 ";
	            sql = sql + " order by t1.nazdrz" ;
	         
	            String  sql_count = "select count(*) from tdrzava t1 ";

			    Statement stmt_read = con.createStatement();
				ResultSet rs = stmt_read.executeQuery(sql);

		    		// brojac zapisa
		    		 Statement stmt_count = con.createStatement();
		    		 ResultSet rs1 = stmt_count.executeQuery(sql_count);
	 		   		 rs1.next();
				     wbrojac  = rs1.getInt(1);
				     rs1.close();
				     stmt_count.close();	

				     Vector results = new Vector();
					Vector red = null;
					int i = 0;
					for (i=0; i<wbrojac; i++) {
					if (rs.next()) {
					red=new Vector();
					red.add(rs.getString("sifdrz"));
					red.add(rs.getString("nazdrz"));
			  		results.add(red);
} else {break;}
					}

					rs.close();
					stmt_read.close();
					return results ;

			} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return null;
		}
	}
	/**
	 * setModel rebuilds the table's columns from the model, so the header font, widths and
	 * code-column renderer are applied again after the rows are reloaded.
	 */
	public void pomrefresh ()
		{
		    String[] par = {"", "","","", "", "", ""};
		    par[0] = w_poduzece;
		    par[1] = w_nivo;
		    par[2] = w_skladiste;
		    par[3] = w_trgovina;
		    par[4] = w_godina;
		    par[5] = w_status;
		    par[6] = w_operater;
		    Vector pom =  getFileStats();
		            _model.setDataVector( pom, vnames );

	        		jt.setModel( _model );
	        		//Change font-size
	            	Font pomfont = new Font("Dialog", Font.BOLD, 15);
	            	jt.getTableHeader().setFont(pomfont);

	        		//Set column width
	            	jt.getColumnModel().getColumn(0).setPreferredWidth(100);
	                jt.getColumnModel().getColumn(1).setPreferredWidth(388);


	            	DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
	            	renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
	            	DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
	            	renderer_center.setHorizontalAlignment(SwingConstants.CENTER);


//	            	Align column 
	            	TableColumn namecol1 = jt.getColumnModel().getColumn(0);
	            	namecol1.setCellRenderer(renderer_right);
	            	
	                 poruka.setForeground(Color.red);
	                 poruka.setText( Fun.Convert(""));
	                
	        	
		}
	    /**
	     * Entry point; args must hold the eight keys the constructor reads, and any exception
	     * during construction is only printed.
	     */
	    public static void main(String args[]) {
	        try{   
	        		Vp03p12 tf = new Vp03p12(args);
	                tf.setVisible(true);
	                } catch (Exception e) { e.printStackTrace(); System.out.println("Error in main"); }
	    }
}
