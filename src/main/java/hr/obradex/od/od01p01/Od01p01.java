/*
 * Shows a table of municipality records read over JDBC and launches add, edit, delete and print
 * programs from it, each behind an authorization check. main copies seven context arguments into
 * static fields, loads settings through IniXml, opens the shared static connection and only then
 * builds the frame, because the constructor queries through that connection straight away.
 * getFileStats turns the joined query result into row vectors for the table, and pomrefresh
 * re-runs it and swaps the rows into the shared table model. The static table, column names, model
 * and message label are set up by the constructor, so pomrefresh and the button handlers depend on
 * the frame having been built first.
 */
package hr.obradex.od.od01p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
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
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Od01p01 extends MyJFrame {

	/**
	 * Base name of the help document; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public static String w_prghelp = "Od01p01";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf =  ""; 
	public static String acrobatpath =  ""; 
	public static String pdfDirectory="";  
	public static String dbDriver = "";	
	public static String dbUrl = "";	
	public static String dbUser = "";	
	public static String dbPassword = "";
	/**
	 * Opened in main before the frame exists; getFileStats reads through it and the window-closing
	 * handlers close it.
	 */
	public static Connection con;
	/**
	 * Row count from the count query, which caps how many result rows getFileStats copies.
	 */
	public static int wbrojac = 0;
	/**
	 * Status line under the table; handlers and pomrefresh write to it, so it must exist before
	 * any of them run.
	 */
	protected static JLabel poruka;
	public static String sql_where = "";
	/**
	 * These six context values and the operator below come from main's arguments and fill the
	 * first slots of every parameter array passed to Autorizacija and to the launched programs.
	 */
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";
	
    JFrame f1;
	/**
	 * Static so that static pomrefresh can reach the table built by the constructor.
	 */
	static JTable jt;  
	static Vector vnames;
	/**
	 * Starts empty; the table only switches to this model on the first refresh, since the
	 * constructor gives the table a model of its own.
	 */
	static DefaultTableModel _model = new DefaultTableModel();

	public Od01p01() {     
        super.setTitle(Fun.Convert("Odr`avanje op}ina - Od"));
       	setSize(800,530);
       	Fun.center(this);
        
		// Closes the shared connection when the window is closed.
		this.addWindowListener(new WindowAdapter(){
			@Override
			public void windowClosing(WindowEvent e){
		       try {
				   con.close();
			   } catch (Exception sqle) {
			        sqle.printStackTrace();
			   	    System.out.println(sqle.getMessage());
				}
			}
		});	
		
        // getting data by executing a query
		Vector stats = getFileStats();
		
		// creating array of column names to display
		vnames = new Vector();
		// Eleven headers, one per value that getFileStats puts in each row; the table takes its
		// column count from this vector.
		vnames.add(Fun.Convert("Op}ina"));
		vnames.add(Fun.Convert("Naziv op}ine"));
		vnames.add(Fun.Convert("[ifra `up."));
		vnames.add(Fun.Convert("Naziv `upanije"));
		vnames.add(Fun.Convert("[ifra za RS"));
		vnames.add(Fun.Convert("FINA"));
		vnames.add(Fun.Convert("Naziv poslovnice"));
		vnames.add(Fun.Convert("\u017diro.rac")); 
		vnames.add(Fun.Convert("Osn. rac.")); 
		vnames.add(Fun.Convert("Prirez")); 
		vnames.add(Fun.Convert("IBAN")); 
		
	    // JTable(Vector, Vector) wraps the rows and headers in a table model of its own, separate
	    // from _model.
	    jt = new JTable(stats, vnames);
        // With auto-resize off the preferred widths below are kept as set and the scroll pane
        // scrolls sideways when the columns are wider than the window.
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		jt.setColumnSelectionAllowed(false);
       
		JScrollPane jsp = new JScrollPane(jt); 
        getContentPane().add(jsp,BorderLayout.CENTER);
        getContentPane().setBounds(75, 90, 800, 800);

		java.awt.Font pomfont = new java.awt.Font("Dialog", java.awt.Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);					
		
		// Column indexes 0 to 10 cover all eleven columns set up above.
		jt.getColumnModel().getColumn(0).setPreferredWidth(50);
		jt.getColumnModel().getColumn(1).setPreferredWidth(200);
		jt.getColumnModel().getColumn(2).setPreferredWidth(50);
		jt.getColumnModel().getColumn(3).setPreferredWidth(200);
		jt.getColumnModel().getColumn(4).setPreferredWidth(80);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		jt.getColumnModel().getColumn(6).setPreferredWidth(200);
		jt.getColumnModel().getColumn(7).setPreferredWidth(80);
		jt.getColumnModel().getColumn(8).setPreferredWidth(80);
		jt.getColumnModel().getColumn(9).setPreferredWidth(80);
		jt.getColumnModel().getColumn(10).setPreferredWidth(200);

		// Columns 0, 2 and 4 are right-aligned; the others keep the default left alignment.
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_right);
		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer(renderer_right);

	    JButton JB_dodavanje = new JButton("Dodavanje");
        JB_dodavanje.setMnemonic(KeyEvent.VK_D);
        JButton JB_ispravak = new JButton("Ispravak");
	    JB_ispravak.setMnemonic(KeyEvent.VK_I);
        JButton JB_brisi = new JButton("Brisanje");
        JB_brisi.setMnemonic(KeyEvent.VK_B);
        JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
        JB_stampa.setMnemonic(KeyEvent.VK_P);
        JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
        JB_trazi.setMnemonic(KeyEvent.VK_T);
        JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
        JB_refres.setMnemonic(KeyEvent.VK_O);
        JButton JB_help = new JButton(Fun.Convert("Pomo}"));
        JB_help.setMnemonic(KeyEvent.VK_H);

        JB_dodavanje.addActionListener(new ActionListener (){
       	    public void actionPerformed(ActionEvent A){	
    		    // Slots 0 to 5 carry the context and slot 6 names the program for the
    		    // authorization check; once access is granted, slot 6 is overwritten with the
    		    // operator before the array goes to the add program.
    		    String[] par = {"","","","","","",""};
    		    par[0] = w_poduzece;
    		    par[1] = w_nivo;
    		    par[2] = w_skladiste;
    		    par[3] = w_trgovina;
    		    par[4] = w_godina;
    		    par[5] = w_status;
    		    par[6] = "Od01p01_1";
    			if (Autorizacija.Autorizacija(par)) {	
		  			try {
		  			    par[6] = w_operater;
           				Od01p01_1.main(par);
 				  		poruka.setForeground(Color.red);
 				  		poruka.setText(Fun.Convert(" "));
		        	} catch (Exception ep){
								ep.printStackTrace();
		        	}
    			} else {
    				Fun.Greska(f1);
    			}
       	    }
		});

        JB_ispravak.addActionListener(new ActionListener (){
       	    public void actionPerformed(ActionEvent A){	
    		    // getSelectedRow returns -1 when no row is selected, which the check below uses to
    		    // show a prompt instead of launching the edit program.
    		    int yk = jt.getSelectedRow(); 
    		    String[] par = {"","","","","","","","",};
    		    par[0] = w_poduzece;
    		    par[1] = w_nivo;
    		    par[2] = w_skladiste;
    		    par[3] = w_trgovina;
    		    par[4] = w_godina;
    		    par[5] = w_status;
    		    par[6] = "Od01p01_2";
    			if (Autorizacija.Autorizacija(par)) {	
		  			try {
		        		if (yk > -1) {		    				    
				  		    par[6] = w_operater;
				  		    // The value in column 0 of the selected row is passed in slot 7 as the
				  		    // key of the record to edit.
				  		    par[7] = jt.getValueAt(yk, 0).toString();
	           				Od01p01_2.main(par);
					  		poruka.setForeground(Color.red);
					  		poruka.setText(Fun.Convert(" "));
		        		} else {
							poruka.setForeground(Color.red);
				    		poruka.setText(Fun.Convert("Selektiraj op}inu za ispravak"));
		        		}
		        	} catch (Exception ep){
								ep.printStackTrace();
		        	}
    			} else {
    				Fun.Greska(f1);
    			}
       	    }
		});

        JB_brisi.addActionListener(new ActionListener (){ 
       	    public void actionPerformed(ActionEvent A){	
    		    int yk = jt.getSelectedRow(); 
    		    // Ten slots are allocated and slots 0 to 7 are filled; the rest stay empty
    		    // strings.
    		    String[] par = {"","","","","","","","","",""};
    		    par[0] = w_poduzece;
    		    par[1] = w_nivo;
    		    par[2] = w_skladiste;
    		    par[3] = w_trgovina;
    		    par[4] = w_godina;
    		    par[5] = w_status;
    		    par[6] = "Od01p01_3";
    			if (Autorizacija.Autorizacija(par)) {	
		  			try {
		        		if (yk > -1) {
				  		    par[6] = w_operater;
				  		    // Same key lookup as for editing: column 0 of the selected row goes to
				  		    // the delete program in slot 7.
				  		    par[7] = jt.getValueAt(yk, 0).toString();
	           				Od01p01_3.main(par);
					  		poruka.setForeground(Color.red);
					  		poruka.setText(Fun.Convert(" "));
		        		} else {
							poruka.setForeground(Color.red);
				    		poruka.setText(Fun.Convert("Selektiraj op}inu za brisanje"));
		        		}
		        	} catch (Exception ep){
								ep.printStackTrace();
		        	}
    			} else {
    				Fun.Greska(f1);
    			}
       	    }
		});		

        JB_stampa.addActionListener(new ActionListener (){
       	    public void actionPerformed(ActionEvent A){	
    		    String[] par = {"","","","","","","","","",""};
    		    par[0] = w_poduzece;
    		    par[1] = w_nivo;
    		    par[2] = w_skladiste;
    		    par[3] = w_trgovina;
    		    par[4] = w_godina;
    		    par[5] = w_status;
    		    par[6] = "Od01p01_4";
    			if (Autorizacija.Autorizacija(par)) {	
		  			try    {
		  			    par[6] = w_operater;
		  			    // The print program receives "0" in slot 7.
		  			    par[7] = "0";
           				Od01p01_4.main(par);
					  	poruka.setForeground(Color.red);
					  	poruka.setText(Fun.Convert(" "));
		        	} catch (Exception ep){
								ep.printStackTrace();
		        	}
    			} else {
    				Fun.Greska(f1);
    			}
       	    }
		});

        // Runs the same authorization check under the name Od01p01_6; on success it only resets
        // the status message.
        JB_trazi.addActionListener(new ActionListener (){
       	    public void actionPerformed(ActionEvent A){	
    		    String[] par = {"","","","","","",""};
    		    par[0] = w_poduzece;
    		    par[1] = w_nivo;
    		    par[2] = w_skladiste;
    		    par[3] = w_trgovina;
    		    par[4] = w_godina;
    		    par[5] = w_status;
    		    par[6] = "Od01p01_6";
    			if (Autorizacija.Autorizacija(par)) {	
		  			try    {
					  	poruka.setForeground(Color.red);
					  	poruka.setText(Fun.Convert(" "));
		        	} catch (Exception ep){
								ep.printStackTrace();
		        	}
    			} else {
    				Fun.Greska(f1);
    			}
       	    }
		});

        JB_refres.addActionListener(new ActionListener (){
       	    public void actionPerformed(ActionEvent A){	
       	    	// Reloads the rows from the database into the table.
       	    	pomrefresh();
       	    }
		});

        JB_help.addActionListener(new ActionListener (){
       	    public void actionPerformed(ActionEvent A){	
				// For example, with helpDirectory "/h" the array holds "/h/Od01p01.pdf", which is
				// handed to Fun.run.
				String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
			    try {
				    Fun.run(ppp);
			    } catch (Exception e) {
			    	e.printStackTrace();
			    }       	
       	    }
		});

        // The label is created after the listeners that use it, which is fine because they only
        // fire once the frame is shown.
        poruka = new JLabel(" ");
	    poruka.setHorizontalAlignment(SwingConstants.CENTER); 
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	    JPanel p1 = new JPanel();
        // The panel keeps its default FlowLayout, which places components left to right in the
        // order they are added, so the constraint argument does not decide where they go.
        p1.add(poruka,BorderLayout.CENTER);

	    JPanel p = new JPanel();
        p.add(JB_dodavanje,BorderLayout.CENTER);
        p.add(JB_ispravak,BorderLayout.CENTER);
        p.add(JB_brisi,BorderLayout.CENTER);
        p.add(JB_stampa,BorderLayout.CENTER);
        p.add(JB_trazi,BorderLayout.CENTER);
        p.add(JB_refres,BorderLayout.CENTER);
        p.add(JB_help,BorderLayout.CENTER);

	    Container contentPane = getContentPane();
	    // Adding jsp again moves it from CENTER to NORTH within the same content pane, which
	    // leaves CENTER free for the message panel.
	    contentPane.add(jsp,BorderLayout.NORTH);
	    contentPane.add(p1,BorderLayout.CENTER);
	    contentPane.add(p,BorderLayout.SOUTH);
	
		this.addWindowListener(new WindowAdapter(){
			@Override
			public void windowClosing(WindowEvent e){
		    }
		});

	}
   
	/**
	 * Cell renderer that shows values through a dd.MM.yyyy formatter, shows null as an empty cell
	 * and right-aligns the text.
	 */
	static class DateRenderer extends DefaultTableCellRenderer {
        DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");;
        
		public DateRenderer() { 
			super(); 
		}

        public void setValue(Object value) {
            // If formatter is null, the locale's default date format is used in its place.
            if (formatter==null) {
                formatter = DateFormat.getDateInstance();
                this.setHorizontalAlignment(SwingConstants.RIGHT); 
            }
            // DateFormat.format accepts Date or Number values; any other type makes it throw
            // IllegalArgumentException.
            setText((value == null) ? "" : formatter.format(value));
            this.setHorizontalAlignment(SwingConstants.RIGHT); 
        }
    }


	/**
	 * Runs the joined query ordered by the first column, counts the rows of topcine into wbrojac,
	 * then copies rows into eleven-element vectors until either the count is reached or the result
	 * set runs out, whichever comes first. If the join returns 4 rows but the count is 3, only 3
	 * are copied. The left joins keep rows of topcine that have no matching tzupanije or tzap row,
	 * with null names in those columns. Any exception is printed and the method returns null.
	 */
	public static Vector getFileStats() {
        try {
        	// execute the query, and get a java resultset
            String sql = "select     t1.sifopc,"+
                         "       t1.nazopc,"+
                         "       t1.sifzup,"+
                         "       t2.nazzup,"+
                         "       t1.sifrs, "+
                         "       t1.osnrac,"+
                         "       t1.zirop ,"+
                         "       t1.prirez,"+
                         "       t1.porisp,"+
                         "       t1.iban , "+
                         "       t3.nazzap "+
                         " from topcine t1"+
                         "       left join tzupanije t2 "+
                         " on"+
                         "       t1.sifzup = t2.sifzup"+
                         "       left join tzap t3 "+
                         " on"+
                         "       t1.porisp = t3.sifzap "+
                         " order by 1";
            // The count covers topcine alone, without the joins.
            String sql_count = "select count(*) from topcine";
        	Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
        	// how many rows?
            Statement stmt_count = con.createStatement();
            ResultSet rs1 = stmt_count.executeQuery(sql_count);         
            // count(*) always returns exactly one row, so next() is called once with no check.
            rs1.next();
            wbrojac = rs1.getInt(1);
            rs1.close();
            stmt_count.close();
            
        	// store data in vector
            Vector results = new Vector();
            Vector red = null;
            int i = 0;
            for ( i = 0; i < wbrojac && rs.next(); i++) {
                    String sifopc = rs.getString("sifopc");
                    String nazopc = rs.getString("nazopc");
                    String sifzup = rs.getString("sifzup");
                    String nazzup = rs.getString("nazzup");
                    String sifrs = rs.getString("sifrs");
                    String porisp = rs.getString("porisp");
                    String nazzap = rs.getString("nazzap");
                    String zirop = rs.getString("zirop");
                    String osnrac = rs.getString("osnrac");
                    String prirez = rs.getString("prirez");
                    String iban = rs.getString("iban");
                    
                    // The order of add calls decides the column each value appears under, so it
                    // has to stay in step with the eleven headers.
                    red = new Vector();
                    red.add(sifopc);
                    red.add(nazopc);
                    red.add(sifzup);
                    red.add(nazzup);
                    red.add(sifrs);
                    red.add(porisp);
                    red.add(nazzap);
                    red.add(zirop); 
                    red.add(osnrac); 
                    red.add(prirez); 
                    red.add(iban); 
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
	 * Re-runs getFileStats and loads the rows into the shared _model. setModel rebuilds the
	 * table's columns from the model, which drops earlier widths and renderers, so both are
	 * applied again here: widths for columns 0 to 9 and right alignment for columns 0, 2 and 4.
	 * Finally the status message is reset. The parameter array built at the start is not passed
	 * anywhere in this method.
	 */
	public static void pomrefresh() {
    	String[] par = {"","","","","","",""};
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = w_operater;
    			
       	// getting data by executing a query
    	Vector pom = getFileStats(); 
    	// setDataVector replaces all rows and headers of the model in a single step.
    	_model.setDataVector(pom, vnames);
        jt.setModel(_model);	
				
        jt.getColumnModel().getColumn(0).setPreferredWidth(70);
        jt.getColumnModel().getColumn(1).setPreferredWidth(275);
        jt.getColumnModel().getColumn(2).setPreferredWidth(70);
        jt.getColumnModel().getColumn(3).setPreferredWidth(290);
        jt.getColumnModel().getColumn(4).setPreferredWidth(80);
        jt.getColumnModel().getColumn(5).setPreferredWidth(80);
        jt.getColumnModel().getColumn(6).setPreferredWidth(290);
        jt.getColumnModel().getColumn(7).setPreferredWidth(290);
        jt.getColumnModel().getColumn(8).setPreferredWidth(80);
        jt.getColumnModel().getColumn(9).setPreferredWidth(80);

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_right);
		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer(renderer_right);
	
   		poruka.setForeground(java.awt.Color.red);
		poruka.setText(Fun.Convert(" "));		
	}
	
    /**
     * Needs at least seven arguments (the six context values, then the operator); they are read
     * before the try block, so fewer arguments end main with ArrayIndexOutOfBoundsException.
     */
    public static void main(String[] args) {
       	w_poduzece = args[0];
     	w_nivo = args[1];
     	w_skladiste = args[2];
     	w_trgovina = args[3];
     	w_godina = args[4];
       	w_status = args[5];
    	w_operater = args[6];
		try  {
			MyJFrame.setDefaultLookAndFeelDecorated(true);
	    	try
	    	{
	    		// If loading the settings fails, the error is printed and startup goes on, with
	    		// each value falling back to the defaults read below.
	    		IniXml.IniXml();
	    	}
	    	catch (Exception ep)
	    	{
	    		ep.printStackTrace();
	    	}
	    	// Any key missing from the settings yields "N/A".
	    	helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
	    	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	    	pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	    	acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	    	dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	    	dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	    	dbUser = IniXml.opcije.get("dbUser", "N/A");
	    	dbPassword = IniXml.opcije.get("dbPassword", "N/A");
			try {
		        String databaseDriverName = dbDriver;
		    	// Loads the configured driver class by name before the connection is opened.
		    	Class.forName(databaseDriverName).newInstance();
		    	// If this fails, con stays null, and the constructor's query fails inside
		    	// getFileStats, which catches the error and returns null.
		    	con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			} catch (Exception sqle) {
			    sqle.printStackTrace();
		   	    System.out.println(sqle.getMessage());
			}
			// The frame is built only after the connection attempt, because the constructor loads
			// the table data right away.
			Od01p01 tf = new Od01p01(); 
			tf.addWindowListener(new WindowAdapter(){
				@Override
				public void windowClosing(WindowEvent e){
				       try {
						con.close();
					} catch (Exception sqle) {
					    sqle.printStackTrace();
				   	    System.out.println(sqle.getMessage());
				       }
				}
			});	
			// Shows the fully built window.
			tf.setVisible(true);    	
		} catch (Exception e) {
			e.printStackTrace();
		    System.out.println("Error in main");
		}
	}	   
}
