/*
 * Lists the vehicles of one company from table tvozilo in a Swing table and starts add, edit,
 * delete and print sub-programs for them. The constructor copies seven launch arguments into the
 * w_ fields, reads settings through IniXml, opens one JDBC connection kept in con, and fills the
 * table from getFileStats. Each action button first passes a parameter array to Autorizacija with
 * the sub-program name in slot 6, and runs the sub-program only if that check passes. pomrefresh
 * reloads the rows into the same table, and the connection is closed when the window is closing.
 */
package hr.obradex.mpvp.mp49p01;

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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/*
Mp49p01
-------
Glavna rutina: odrzavanje vozila
*/

public class Mp49p01 extends MyJFrame {

// Varijable (globalne):
//----------------------
	public String w_prghelp="Mp49p01";                                 // Naziv programa za Help
	
	public String helpDirectory="";
	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
	public String dateFormat="";
	public Connection con;
	
	/**
	 * Set by the count query in getFileStats and used there as an upper bound on the number of
	 * rows read.
	 */
	public int wbrojac=0;             // broj zapisa
	protected JLabel poruka;
	/**
	 * Appended right after the company filter; the initial single space keeps the query valid. Any
	 * other value must be SQL that can follow "t1.poduzece = ?" and needs no bound parameters,
	 * since only parameter 1 is ever set.
	 */
	public String sql_where = " ";
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";

	/**
	 * Holds this frame so the anonymous listeners, where this means the listener, can hand the
	 * frame to the sub-programs.
	 */
	Mp49p01 f1;
	
	JTable jt;
    Vector vnames;
    /**
     * Only pomrefresh puts this model on the table; the first table uses the model built by the
     * JTable constructor.
     */
    DefaultTableModel _model=new DefaultTableModel();
 
	public Mp49p01 (String[] args) {
//-----------------------------------------------------------------------------

		// Title
		//----------------------
		super.setTitle(Fun.Convert("Odr`avanje vozila"));
		
		setLocation(110,100);
		setSize(800,530);

		f1=this;
		//Globali
//---------------------		
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
// Iz INI

		  try {
			// A load failure is only printed, and construction carries on to read the options.
			IniXml.IniXml();
	        } catch (Exception ep) {
	            ep.printStackTrace();
	       }
		// Each setting falls back to "N/A" when its key has no value.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "N/A");
		
		try {
			//load the driver with the dabase to open the database
		    String databaseDriverName = dbDriver;
		    // If loading the driver or connecting fails, the error is printed and con stays null,
		    // so the later queries in getFileStats fail too.
		    Class.forName(databaseDriverName).newInstance();
		    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);   
		}   catch(Exception sqle){
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		}

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// Any exception here is ignored, including the one from a null con.
					con.close();
				}  catch(Exception e1) {}
			}
		});

		// dohvat vozila
		 Vector stats = getFileStats();
      
      vnames=new Vector();

      // Header order must match the order of values in each row built by getFileStats: sifvoz,
      // reg, marka, serija, tip, sasija.
      vnames.add(Fun.Convert("[ifra "));
      vnames.add(Fun.Convert("Registracija"));
      vnames.add(Fun.Convert("Marka "));
      vnames.add(Fun.Convert("KW/KS"));
      vnames.add(Fun.Convert("Tip"));
      vnames.add(Fun.Convert("Šasija"));
  
      jt = new JTable(stats,vnames);
      //Auto-sizing
      jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);        
      jt.setColumnSelectionAllowed(false);
      JScrollPane jsp = new JScrollPane(jt);

      getContentPane().add(jsp,BorderLayout.CENTER);
      this.getContentPane().setBounds(75,95,800,800); //x,y,sirina,visina
      Font pomfont = new Font("Dialog", Font.BOLD, 15);
      jt.getTableHeader().setFont(pomfont);
      jt.getColumnModel().getColumn(0).setPreferredWidth(80);
      jt.getColumnModel().getColumn(1).setPreferredWidth(130);      
      jt.getColumnModel().getColumn(2).setPreferredWidth(130);      
      jt.getColumnModel().getColumn(3).setPreferredWidth(130);
      jt.getColumnModel().getColumn(4).setPreferredWidth(130);
      jt.getColumnModel().getColumn(5).setPreferredWidth(190);

		  DefaultTableCellRenderer renderer_right =
			  new DefaultTableCellRenderer();
		  renderer_right.setHorizontalAlignment(JLabel.RIGHT);
		  DefaultTableCellRenderer renderer_center =
			  new DefaultTableCellRenderer();
		  renderer_center.setHorizontalAlignment(JLabel.CENTER);
		
		  TableColumn namecol = jt.getColumnModel().getColumn(0);
		  namecol.setCellRenderer(renderer_right);

		JButton JB_dodavanje = new JButton("Dodavanje");
		JB_dodavanje.setMnemonic('D');
		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic('I');
		JButton JB_brisi = new JButton("Brisanje");
		JB_brisi.setMnemonic('B');
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic('P');
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic('T');
		JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic('O');

	
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic('H');
		
		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
			String[] par = {"","","","","","",""};
				par[0] =w_poduzece;
				par[1] =w_nivo;
				par[2] =w_skladiste;
				par[3] =w_trgovina;
				par[4] =w_godina;
				par[5] =w_status;
				par[6] ="Mp49p01_1";
				// Authorization is checked against the sub-program name in slot 6; only after it
				// passes is that slot reused for the operator.
				if(Autorizacija.Autorizacija(par)) {
					try{
						par[6] =w_operater;
						Mp49p01_1.main(par,f1);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
						}
					catch (Exception ep) {
							ep.printStackTrace();
						}
				} else {
					Fun.ErrDialog(null,"Niste autorizirani!");
						}	
			}
		} );
		
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// getSelectedRow gives -1 when no row is selected; this is tested only after
				// authorization succeeds, so an unauthorized user gets the dialog even with
				// nothing selected.
				int yk = jt.getSelectedRow();
				// Ten slots here, so slot 7 can carry the key of the selected vehicle.
				String[] par = {"","","","","","","","","",""};
				par[0] =w_poduzece;
				par[1] =w_nivo;
				par[2] =w_skladiste;
				par[3] =w_trgovina;
				par[4] =w_godina;
				par[5] =w_status;
				par[6] ="Mp49p01_2";
				if(Autorizacija.Autorizacija(par)) {
					try{
						if(yk > -1) {                               // provjera izbora zapisa
							par[6] =w_operater;
							// Column 0 holds sifvoz, the key the edit sub-program receives.
							par[7] =jt.getValueAt(yk,0).toString();
							Mp49p01_2.main(par,f1);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						}
						else{                                       // korisnik nije označio zapis
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj vozilo za ispravak"));
						}
					} 
					catch (Exception ep) {
						ep.printStackTrace();
					}             
				} else {
					Fun.ErrDialog(null,"Niste autorizirani!");
				}
			}
		} );
		
		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				int yk = jt.getSelectedRow();
				// Same layout as the edit action: slot 6 becomes the operator and slot 7 the
				// sifvoz of the selected row.
				String[] par = {"","","","","","","","","",""};
				par[0] =w_poduzece;
				par[1] =w_nivo;
				par[2] =w_skladiste;
				par[3] =w_trgovina;
				par[4] =w_godina;
				par[5] =w_status;
				par[6] ="Mp49p01_3";
				if(Autorizacija.Autorizacija(par)) {
					try{
						if(yk > -1) {                               // provjera izbora zapisa
							
							par[6] =w_operater;
							par[7] =jt.getValueAt(yk,0).toString();
							Mp49p01_3.main(par,f1);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						}
						else{                                       // korisnik nije označio zapis
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj vozilo za brisanje"));
						}  
					} 
					catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.ErrDialog(null,"Niste autorizirani!");
						}	
					
			}
		} );
		
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] par = {"","","","","","",""};
				par[0] =w_poduzece;
				par[1] =w_nivo;
				par[2] =w_skladiste;
				par[3] =w_trgovina;
				par[4] =w_godina;
				par[5] =w_status;
				par[6] ="Mp49p01_5";
				if(Autorizacija.Autorizacija(par)) {
					try{
						// Unlike add, edit and delete, the print sub-program gets slot 6 still
						// holding its own name, not the operator.
						Mp49p01_5 myprg= new Mp49p01_5();
						myprg.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					}
					catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.ErrDialog(null,"Niste autorizirani!");
						}	
			}
		} );
		
		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] par = {"","","","","","",""};
				par[0] =w_poduzece;
				par[1] =w_nivo;
				par[2] =w_skladiste;
				par[3] =w_trgovina;
				par[4] =w_godina;
				par[5] =w_status;
				par[6] ="Mp49p01_6";
				// After authorization this action only clears the message label.
				if(Autorizacija.Autorizacija(par)) {
					try{
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					}
					catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.ErrDialog(null,"Niste autorizirani!");
						}	
			}
		} );
		
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				pomrefresh();
			}
		} );
		
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// With helpDirectory "/docs" this builds "/docs/Mp49p01.pdf" and hands it to
				// Fun.run as a one-element array.
				String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
						try {
							Fun.run(ppp);
						   } catch (Exception e) { e.printStackTrace(); }
			}
		} );

		// Created after the listeners above; they read poruka only when a button is clicked, by
		// which time it is set.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JTextField.CENTER);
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
		Container contentPane = getContentPane();
		// Adding jsp again moves it from CENTER to NORTH, so the final layout is table on top,
		// message in the middle, buttons at the bottom.
		contentPane.add(jsp,BorderLayout.NORTH);
		contentPane.add(p1,BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);

		setContentPane(contentPane);
		
		Fun.center(this);
  }
		/**
		 * Formats cell values with the dateFormat setting, read when the renderer is constructed,
		 * so the settings must already be loaded.
		 */
		class DateRenderer extends DefaultTableCellRenderer {
	      DateFormat formatter;
	       
	      public DateRenderer() { super();
	      
	      formatter = new SimpleDateFormat(dateFormat);
	      }

	      public void setValue(Object value) {                
	          // Falls back to the default locale date format if no formatter is set; null values
	          // render as empty text either way.
	          if (formatter==null) {
	              formatter = DateFormat.getDateInstance();
	              setHorizontalAlignment(JLabel.RIGHT);
	          }
	          setText((value == null) ? "" : formatter.format(value));
	          setHorizontalAlignment(JLabel.RIGHT);
	          
	      }
	  }
//--------------------------------------------------------
    public Vector getFileStats() {
//--------------------------------------------------------
    try {
     	// Fifteen columns are selected, but only six of them are copied into each table row.
     	String sql="select "+
    			"        t1.poduzece  ,"+
    			"        t1.sifvoz    ,"+
    			"        t1.sifpart   ,"+
    			"        t1.sasija    ,"+
    			"        t1.reg       ,"+
    			"        t1.marka     ,"+
    			"        t1.serija    ,"+
    			"        t1.tip       ,"+
    			"        t1.modelmot  ,"+
    			"        t1.modelsas  ,"+
    			"        t1.boja      ,"+
    			"        t1.km        ,"+
    			"        t1.godpro    ,"+
    			"        t1.mjepro    ,"+
    			"        t1.drzava    "+ 
    			"  from  tvozilo t1 "+
    			" where t1.poduzece = ?";
    	// With the initial sql_where this gives "... where t1.poduzece = ? order by sifvoz".
    	sql = sql+sql_where + " order by sifvoz";

    	
    	// The count uses only the company filter, not sql_where.
    	String sql_count = "select count(*) from tvozilo t1 " +
    			" where t1.poduzece = ?";
    	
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
     
      Vector results=new Vector();
      Vector red=null;
      int i=0;
      
	    // Stops at whichever ends first: the count or the result set. For example, a count of 12
	    // with 9 matching rows yields 9 rows, and a count of 0 yields an empty Vector.
	    for (i=0;i<wbrojac && rs.next();i++){
    	red=new Vector();
    	red.add(rs.getString("sifvoz"));
    	// reg is trimmed only when present. A null reg is kept as null like the other columns.
    	String reg = rs.getString("reg");
    	// reg is trimmed only when it is not null; a null reg stays null like the other columns.
    	red.add(reg == null ? null : reg.trim());
    	red.add(rs.getString("marka"));
    	red.add(rs.getString("serija"));
    	red.add(rs.getString("tip"));
    	red.add(rs.getString("sasija"));
    	
    	results.add(red);
    }
    	

      rs.close();
      stmt_read.close();
      return results;
    }  catch(Exception sqle){
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          // Any failure returns null, including a failure caused by a null con.
          return null;
      }
  }
  public void pomrefresh(){
		String[] par = {"","","","","","",""};
		par[0] =w_poduzece;
		par[1] =w_nivo;
		par[2] =w_skladiste;
		par[3] =w_trgovina;
		par[4] =w_godina;
		par[5] =w_status;
		par[6] =w_operater;
		
	Vector pom=getFileStats();
	// setDataVector and setModel make the table rebuild its columns, which drops widths and
	// renderers, so they are set again below.
	_model.setDataVector(pom, vnames);
	jt.setModel(_model);
	Font pomfont = new Font("Dialog", Font.BOLD, 15);
	jt.getTableHeader().setFont(pomfont);
	jt.getColumnModel().getColumn(0).setPreferredWidth(80);
    jt.getColumnModel().getColumn(1).setPreferredWidth(130);      
    jt.getColumnModel().getColumn(2).setPreferredWidth(130);      
    jt.getColumnModel().getColumn(3).setPreferredWidth(130);
    jt.getColumnModel().getColumn(4).setPreferredWidth(130);
    jt.getColumnModel().getColumn(5).setPreferredWidth(190);
    DefaultTableCellRenderer renderer_right =
		  new DefaultTableCellRenderer();
	  renderer_right.setHorizontalAlignment(JLabel.RIGHT);
	  DefaultTableCellRenderer renderer_center =
		  new DefaultTableCellRenderer();
	  renderer_center.setHorizontalAlignment(JLabel.CENTER);
	
	  TableColumn namecol = jt.getColumnModel().getColumn(0);
	    namecol.setCellRenderer(renderer_right);
		
	// Clears any earlier message, such as a request to select a row.
	poruka.setForeground(Color.red);
	poruka.setText(Fun.Convert(""));

	}
    public static void main(String[] args) {

    try {
      // Any exception from the constructor, such as too few args, is printed here and no window is
      // shown.
      Mp49p01 tf=new Mp49p01(args);
      tf.setVisible(true);
    }
    catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }
   
}
