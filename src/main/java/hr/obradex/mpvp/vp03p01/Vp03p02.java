/*
 * Shows one warehouse's issue notes of one type and year as a 200-row page in a Swing table, and
 * lets the user page through them, open a note for editing, search, print, export to CSV and print
 * the note itself. The constructor reads its context from the args array and database settings
 * from IniXml, then opens the shared JDBC connection. It loads the option flags with read_chk and
 * read_chk2 and fills the first page with getFileStats. Paging rebuilds the query from sql_where
 * and sql_filter and rewrites the same 200 table rows in pomrefresh. Edit actions pass through
 * ctrl_ira, which can refuse an edit on the state of the linked invoice and receipts; print
 * actions pick the printing forms from the tip_racuna flags.
 */
package hr.obradex.mpvp.vp03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Vp03p02 extends MyJFrame
{
	/**
	 * Declaration
	 */
	/**
	 * varijable za ini
	 */
	public String  w_prghelp =  "Vp03p02";
	/**
	 * Paths and database settings copied from IniXml.opcije in the constructor; a key that is not
	 * configured holds the default "N/A".
	 */
	public String  helpDirectory = "";
	public String  databaseDirectory = "";
	public String  sNameOfPdf = "";
	public String  acrobatpath ="";
	public String  pdfDirectory ="";
	public String  dbDriver = "";
	public String  dbUrl = "";
	public String  dbUser = "";
	public String  dbPassword = "";
	
	/**
	 * Appended as is after ORDER BY in every list query. Together with the 200-row loop cap it
	 * fixes the page size that the paging buttons and the row-199 lookup rely on.
	 */
	public static String  w_limit = " limit 200";
	/**
	 * varijable za bazu
	 */
	public Connection con;
	/**
	 * Page row cap. Both getFileStats and pomrefresh set it to 200, so the table always has
	 * exactly that many rows.
	 */
	public int  wbrojac = 0;
	/**
	 * Status line shared by every action. It is built late in the constructor, but listeners only
	 * run after the constructor returns, so it is set by the time they use it.
	 */
	protected JLabel         poruka;  

	/**
	 * Extra SQL text inserted after the fixed WHERE conditions. The Nazad and Pocetak buttons set
	 * it to page the list; an empty or blank value means the first page.
	 */
	public String  sql_where = "";
	/**
	 * Appended right after sql_where in both list queries. This class never writes it, so any
	 * value comes from outside through this public field.
	 */
	public String  sql_filter = "";

	/**
	 * Print-form switches, filled in order from the first five tchk rows of program 'Vp03p01_6'. A
	 * value of 1 enables the matching printer, and any row that is missing leaves 0.
	 */
	int tip_racuna_1 = 0;
	int tip_racuna_2 = 0;
	int tip_racuna_3 = 0;
	int tip_racuna_4 = 0;
	int tip_racuna_5 = 0;
	/**
	 * Filled by read_chk2 from the first four tchk rows of program 'Vp03p01'. skraceni_prikaz
	 * selects the query without item lines, vlapart_sifpart swaps the customer and owner columns,
	 * and the two blokada flags make ctrl_ira run its checks.
	 */
	int skraceni_prikaz = 0;
	int blokada_ispravka = 0;
	int vlapart_sifpart = 0;
	int blokada_ira = 0;

	/**
	 * Context taken from args[0..7] in the constructor. Values that reach pripremi are bound as
	 * BigDecimal, so they must parse as numbers.
	 */
	public String  w_poduzece  = "0"  ; 
	public String  w_nivo      = "0"  ; 
	public String  w_skladiste = "0"  ; 
	public String  w_trgovina  = "0"  ; 
	public String  w_godina    = "0"  ; 
	public String  w_status    = "0"  ; 
	public String  w_operater  = ""   ; 
	public String  w_tipizda   = "0"  ; 

	/**
	 * First and last document numbers of the page just loaded. The list queries set them and
	 * nothing else in this class reads them.
	 */
	public String  w_prvi  = ""   ; 
	public String  w_zadnji  = ""   ; 

	/**
	 * main frame
	 */
	Vp03p02 f1;
	JTable               jt;
	/**
	 * Ten column headers in model order, matching the ten result columns of getFileStats and the
	 * columns that pomrefresh writes.
	 */
	String[] titles  = {
			Fun.Convert("Broj \nizdatnice"),
			Fun.Convert("Datum \nizdatnice"),
			Fun.Convert("Kupac"),
			Fun.Convert("Naziv kupca"),
			Fun.Convert("Iznos"),
			Fun.Convert("Broj \nfakture"),
			Fun.Convert("Datum \nfakture"),
			Fun.Convert("Skladi{te"),
			Fun.Convert("Vlasnik"),
			Fun.Convert("Naziv vlasnika") };

	DefaultTableModel _model = new DefaultTableModel();
	boolean bcsv     = false;
	String  outFile = "";
	/**
	 * Set by ctrl_ira from the header row and used there as the store key for the retail receipt
	 * lookup.
	 */
	String  tizdgla_vp_siftrg = "";

	/**
	 * Expects at least eight args: company, level, warehouse, store, year, status, operator and
	 * document type. A shorter array throws ArrayIndexOutOfBoundsException before the window is
	 * built.
	 */
	public Vp03p02(String args[])
	{
		super.setTitle( "Izdatnice");
		w_poduzece   =  args[0];       
		w_nivo       =  args[1];      
		w_skladiste  =  args[2];       
		w_trgovina   =  args[3];       
		w_godina     =  args[4];       
		w_status     =  args[5];       
		w_operater   =  args[6];        
		w_tipizda    =  args[7];        
		// Koja_izdatnica maps type "3" or "4" to a title and any other value to a generic one.
		setTitle( Koja_izdatnica( w_tipizda ));

		setSize ( 800 , 560 );
		Fun.center(this); 
		f1 = this;
		// A failed IniXml load is only printed; the lookups below still run and fall back to
		// "N/A".
		try{ IniXml.IniXml(); } catch ( Exception ep) { ep.printStackTrace(); }
		helpDirectory      = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory       = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath        = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver           = IniXml.opcije.get("dbDriver","N/A");
		dbUrl              = IniXml.opcije.get("dbUrl","N/A");
		dbUser             = IniXml.opcije.get("dbUser","N/A");
		dbPassword         = IniXml.opcije.get("dbPassword","N/A");
		// The driver class is loaded by name before connecting. If the driver or connection fails,
		// the error is printed and con stays null, so every later query fails inside its own
		// catch.
		try
		{
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }  

		// Both flag reads must run before getFileStats, because skraceni_prikaz chooses its query,
		// and before the column move below, which depends on vlapart_sifpart.
		read_chk(); 
		read_chk2(); 

		addWindowListener( new WindowAdapter()
		{
			public void windowClosing(WindowEvent e) 
			{
				// Closes the shared connection when the window closes. Errors, including a null
				// con, are ignored.
				try{ con.close(); } catch ( Exception e1) {};
			}
		});
		// Always a 200 x 10 array in model order, with null cells past the last result row, unless
		// the query fails and null comes back.
		Object[][]stats=getFileStats();
		jt = new JTable( stats, titles );

		// This anonymous subclass makes every cell read-only, so the double-click below opens an
		// edit form instead of starting in-cell editing.
		jt = new JTable( stats, titles ){ public boolean isCellEditable(int rowIndex, int mColIndex){return false;}};
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);

		JScrollPane jsp = new JScrollPane( jt ); 

		jt.addMouseListener( new MouseAdapter(){ 

			public void mouseClicked( MouseEvent e ) 
			{
				// A double-click does the same thing as the Ispravak button, except that the
				// status line is cleared whatever ctrl_ira decided.
				if( e.getClickCount() > 1 )
				{
					int  yk =  jt.getSelectedRow();
					String par[] = { "", "", "", "", "", "", "", "", "","","" };
					par[0] = w_poduzece;   
					par[1] = w_nivo;   
					par[2] = w_skladiste;   
					par[3] = w_trgovina;   
					par[4] = w_godina;   
					par[5] = w_status;   
					par[6] = "Vp03p02_1";
					try
					{
						if( yk >-1 )
						{
							par[6] = w_operater;   
							par[7] = w_tipizda;   
							// Row values are read by view column. Columns 0, 1, 5 and 7 keep their
							// positions after the optional column move, so these indexes always
							// mean document number, date, invoice number and warehouse.
							par[8] = jt.getValueAt(yk,0).toString();   
							par[9] = jt.getValueAt(yk,1).toString();   
							par[10] = jt.getValueAt(yk,7).toString();   
							// ctrl_ira may refuse the edit and leave its reason on the status
							// line.
							if( ctrl_ira( par))
							{
								Vp03p02_1.main( par,f1 ) ; 
							}
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" "));
						}
						else
						{
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj izdatnicu za ispravak"));
						}
					}catch(Exception ep)
					{  
						ep.printStackTrace();
					}
				}
			}
		} );   
		jt.setToolTipText(Fun.Convert("Double klik mi\u0161em za info!"));
		getContentPane().add(jsp, BorderLayout.CENTER );
		getContentPane().setBounds(75, 90, 800, 800);
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);       

		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		// The multi-line header renderer shows the line breaks placed in titles.
		for ( Enumeration e = jt.getColumnModel().getColumns() ; e.hasMoreElements() ; ) 
		{
			((TableColumn)e.nextElement()).setHeaderRenderer(h_renderer);
		}
		// Widths and renderers are set by view index. pomrefresh repeats the same block, so a
		// change here must be made there too.
		jt.getColumnModel().getColumn(0).setPreferredWidth(90);
		jt.getColumnModel().getColumn(1).setPreferredWidth(80);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(220);
		jt.getColumnModel().getColumn(4).setPreferredWidth(80);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		jt.getColumnModel().getColumn(6).setPreferredWidth(80);
		jt.getColumnModel().getColumn(7).setPreferredWidth(80);
		jt.getColumnModel().getColumn(8).setPreferredWidth(80);
		jt.getColumnModel().getColumn(9).setPreferredWidth(220);

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(JLabel.RIGHT);
		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(JLabel.CENTER);
		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(JLabel.LEFT);
		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_right);
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_right);
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_right);    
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
		/**
		 * tipke
		 */
		JButton JB_unos         = new JButton( "Izdatnica");
		// JB_ispravak and JB_stampa2 both use VK_S as their mnemonic.
		JB_unos.setMnemonic(KeyEvent.VK_I);
		JButton JB_ispravak     = new JButton( "Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_S);
		JButton JB_ispravakG    = new JButton( "Isp.gl.");
		JB_ispravakG.setMnemonic(KeyEvent.VK_G);
		JButton JB_help         = new JButton( Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);
		JButton JB_pocetak      = new JButton( Fun.Convert("Po~etak"));
		JButton JB_nazad        = new JButton( Fun.Convert("Nazad"));
		JButton JB_trazi        = new JButton( Fun.Convert("Tra`i"));
		JButton JB_stampa       = new JButton( Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JButton JB_stampa2     = new JButton( Fun.Convert("POS"));
		JB_stampa2.setMnemonic(KeyEvent.VK_S);
		JButton wexport        = new JButton( Fun.Convert("CSV"));
		wexport.setMnemonic(KeyEvent.VK_C);
		JButton wstizda        = new JButton( Fun.Convert("\u0160t.izdatnice"));


		/**
		 * unos izdatnice
		 */
		JB_unos.addActionListener
		( new ActionListener()
		{ public void actionPerformed( ActionEvent A)
		{
			// The nine-slot array carries only the context; no row values are passed, so Vp03p02_1
			// receives nothing that picks an existing note.
			String par[] = { "", "", "", "", "", "", "", "", ""  };
			par[0] = w_poduzece;   
			par[1] = w_nivo;   
			par[2] = w_skladiste;   
			par[3] = w_trgovina;   
			par[4] = w_godina;   
			par[5] = w_status;   
			par[6] = "Vp03p02_1";   
			try
			{
				par[6] = w_operater;   
				par[7] = w_tipizda;   
				Vp03p02_1.main( par,f1 ) ; 
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(" "));
			}catch(Exception ep)
			{  
				ep.printStackTrace();
			}
		} 
		} ); 
		/**
		 * ispravak izdatnice
		 */
		JB_ispravak.addActionListener
		( new ActionListener()
		{ public void actionPerformed( ActionEvent A)
		{
			// The edit form receives eleven slots: context 0..5, operator, type, document number,
			// date and warehouse, in that order. ctrl_ira reads slot 8 as the document number.
			int  yk =  jt.getSelectedRow();
			String par[] = { "", "", "", "", "", "", "", "", "" ,"",""  };
			par[0] = w_poduzece;   
			par[1] = w_nivo;   
			par[2] = w_skladiste;   
			par[3] = w_trgovina;   
			par[4] = w_godina;   
			par[5] = w_status;   
			par[6] = "Vp03p02_1";
				try
			{
				if( yk >-1 )
				{
					par[6] = w_operater;   
					par[7] = w_tipizda;   
					par[8] = jt.getValueAt(yk,0).toString();   
					par[9] = jt.getValueAt(yk,1).toString();   
					par[10] = jt.getValueAt(yk,7).toString();   
					if( ctrl_ira( par))
					{
						Vp03p02_1.main( par,f1 ) ; 
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					}
				}
				else
					{
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj izdatnicu za ispravak"));
					}
			}catch(Exception ep)
			{  
				ep.printStackTrace();
			}
		} 
		} ); 
		/**
		 * ispravak glave izdatnice
		 */
		JB_ispravakG.addActionListener
		( new ActionListener()
		{ public void actionPerformed( ActionEvent A)
		{
			int  yk =  jt.getSelectedRow();
			String par[] = { "", "", "", "", "", "", "", "", "" ,"",""  };
			par[0] = w_poduzece;   
			par[1] = w_nivo;   
			par[2] = w_skladiste;   
			par[3] = w_trgovina;   
			par[4] = w_godina;   
			par[5] = w_status;   
			// Same argument layout as Ispravak, but it opens Vp03p01_2 for editing the note
			// header.
			par[6] = "Vp03p01_2";
				try
			{
				if( yk >-1 )
				{
					par[6] = w_operater;   
					par[7] = w_tipizda;   
					par[8] = jt.getValueAt(yk,0).toString();   
					par[9] = jt.getValueAt(yk,1).toString();   
					par[10] = jt.getValueAt(yk,7).toString();   
					if( ctrl_ira( par))
					{
						Vp03p01_2.main( par,f1 ) ; 
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					}
				}
				else
					{
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj izdatnicu za ispravak"));
					}
			}catch(Exception ep)
			{  
				ep.printStackTrace();
			}
		} 
		} ); 
		/**
		 * nazad za jos 200
		 */
		JB_nazad.addActionListener
		( new ActionListener()
		{ public void actionPerformed( ActionEvent A)
		{
			try
			{ 
				// Next page: keeps documents numbered at or below the one in table row 199. For
				// example, if row 199 shows 1234, the next query lists 1234 downward, so that row
				// appears again at the top. When row 199 is blank because the page was short,
				// parsing it as a BigDecimal throws, the error is printed and the page stays as it
				// is.
				sql_where = new StringBuilder(" and t1.brojizd <= ").append( new BigDecimal( jt.getValueAt(199,0).toString().trim() ).toPlainString() ).toString();
				pomrefresh();
			} 
			catch (Exception e){e.printStackTrace();}
		} 
		} ); 
		/**
		 * pocetak 200
		 */
		JB_pocetak.addActionListener
		( new ActionListener()
		{ public void actionPerformed( ActionEvent A)
		{
			try
			{ 
				// Blank sql_where removes the upper bound, so the query returns the newest 200
				// documents again.
				sql_where = "  " ;
				pomrefresh();
			} 
			catch (Exception e){e.printStackTrace();}
		} 
		} ); 
		/**
		 * trazi
		 */
		JB_trazi.addActionListener
		( new ActionListener()
		{ public void actionPerformed( ActionEvent A)
		{ 
			String par[] = { "", "", "", "", "", "", "", "", "" };
			par[0] = w_poduzece;   
			par[1] = w_nivo;   
			par[2] = w_skladiste;   
			par[3] = w_trgovina;   
			par[4] = w_godina;   
			par[5] = w_status;   
			par[6] = "Vp03p02_3";
			try
			{ 
				par[6] = w_operater;   
				// Opens Vp03p01_61 with the context and f1, the frame that owns the public fields
				// the list queries are built from.
				Vp03p01_61.main( par,f1 ) ;
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(" "));
			} 
			catch ( Exception ep)
			{  
				ep.printStackTrace();
			}
		} 
		} ); 
		/**
		 * stampaj
		 */
		JB_stampa.addActionListener
		( new ActionListener()
		{ public void actionPerformed( ActionEvent A)
		{
			int  yk =  jt.getSelectedRow();
			String par[] = { "", "", "", "", "", "", "", "", "" ,"","",""  };
			par[0] = w_poduzece;   
			par[1] = w_nivo;   
			par[2] = w_skladiste;   
			par[3] = w_trgovina;   
			par[4] = w_godina;   
			par[5] = w_status;   
			par[6] = "Vp03p02_20";
			try
			{
				// Every selected row is printed, not just the lead one. The status line ends up
				// showing whatever the last row left there.
				int[] p_selektirani = jt.getSelectedRows();
				int i = 0 ;
				int i_end = p_selektirani.length;
				if( i_end == 0)
				{
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Selektiraj izdatnicu/fakturu za {tampu"));
					return;
				}
				for ( i = 0 ; i < i_end ; i++)
				{
					yk = p_selektirani[i];
					par[6] = w_operater;   
					// Print arguments: slot 7 is the warehouse, slots 8 and 10 are the invoice
					// number, and slot 9 is "5".
					par[7] = jt.getValueAt(yk,7).toString();   
					par[8] = jt.getValueAt(yk,5).toString();   
					par[9] = "5";   
					par[10] = jt.getValueAt(yk,5).toString();   
					// An invoice number of "0" means the note has no invoice; the row is skipped
					// with a message and the loop continues.
					if(jt.getValueAt(yk,5).toString().trim().compareTo("0") == 0)  
					{
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Ovo je izdatnica bez fakture , ne mozes je stampati odavde !!"));
					}
					else
					{
						// Each enabled flag prints independently, so several forms can print for
						// one document. Flags 1 and 2 both call Vp03p01_31.
						if( tip_racuna_1 == 1 ){Vp03p01_31 ppp = new Vp03p01_31();ppp.main( par ) ;}
						if( tip_racuna_2 == 1 ){Vp03p01_31 ppp = new Vp03p01_31();ppp.main( par ) ;}
						if( tip_racuna_3 == 1 ){Vp03p01_32.main( par ) ;}
						if( tip_racuna_4 == 1 ){Vp03p01_33 ppp = new Vp03p01_33();ppp.main( par ) ;}
						if( tip_racuna_5 == 1 ){Fun.MyDebug("\u0161tampa 5");Vp03p01_34 ppp = new Vp03p01_34();ppp.main( par ) ;}
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					}
				}
			}
			catch(Exception ep)
			{  
				ep.printStackTrace();
			}
		} 
		} ); 
		/**
		 * posi, samo POS iznos.
		 */
		JB_stampa2.addActionListener
		( new ActionListener()
		{ public void actionPerformed( ActionEvent A)
		{
			// Unlike Stampa, this uses only the lead selected row, and it does not check whether
			// an invoice number is present.
			int  yk =  jt.getSelectedRow();
			String par[] = { "", "", "", "", "", "", "", "", "" ,"","",""  };
			par[0] = w_poduzece;   
			par[1] = w_nivo;   
			par[2] = w_skladiste;   
			par[3] = w_trgovina;   
			par[4] = w_godina;   
			par[5] = w_status;   
			par[6] = "Vp03p01_posi";
			try
			{
				if( yk >-1 )
				{
					par[6] = w_operater;   
					par[7] = jt.getValueAt(yk,7).toString();   
					par[8] = jt.getValueAt(yk,5).toString();   
					par[9] = "5";   
					par[10] = jt.getValueAt(yk,5).toString();   
					Vp03p01_posi.main( par ) ;
				}
				else
				{
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Selektiraj izdatnicu za {tampu"));
				}
			}
			catch(Exception ep)
			{  
				ep.printStackTrace();
			}
		} 
		} ); 
		/**
		 * help
		 */
		JB_help.addActionListener
		( new ActionListener()
		{ public void actionPerformed( ActionEvent A)
		{
			// Passes helpDirectory/Vp03p02.pdf to Fun.run; if helpDirectory was not configured,
			// the path begins with "N/A".
			String ppp[] = { helpDirectory+"/"+w_prghelp+".pdf" };
			try{ Fun.run(ppp);  }
			catch ( Exception e)
			{ e.printStackTrace() ;}
		} 
		} ); 
		/**
		 * exportaj u csv
		 */
		wexport.addActionListener
		( new ActionListener()
		{ public void actionPerformed( ActionEvent e )
		{
			int  yk =  jt.getSelectedRow();
			String par[] = { "", "", "", "", "", "", "", "", "" ,"","","","",""  };
			par[0] = w_poduzece;   
			par[1] = w_nivo;   
			par[2] = w_skladiste;   
			par[3] = w_trgovina;   
			par[4] = w_godina;   
			par[5] = w_status;   
			par[6] = "Vp03p01_3";

			try
			{
				if( yk >-1 )
				{
					par[6] = w_operater;   
					par[7] = jt.getValueAt(yk,7).toString();   
					par[8] = jt.getValueAt(yk,5).toString();   
					par[9] = "";   
					par[10] = jt.getValueAt(yk,0).toString();   
					String ppp = "";
					// The suggested file name follows the document: with invoice number "0" it is
					// "Izdatnica-" plus the note number, otherwise "Faktura-" plus the invoice
					// number. select_CSV then wraps this as "CSV-<name>.csv".
					if(jt.getValueAt(yk,5).toString().trim().compareTo("0") == 0)  
					{
						ppp = new StringBuilder("Izdatnica-").append(jt.getValueAt(yk,0).toString()).toString();
					}
					else
					{
						ppp = new StringBuilder("Faktura-").append(jt.getValueAt(yk,5).toString()).toString();
					}
					// select_CSV returns true and sets bcsv only when a file was chosen. bcsv is
					// reset after the export so a later cancel cannot reuse an old outFile.
					if( select_CSV( ppp) )
					{
						if( bcsv )
						{
							// The export form receives the chosen path in slot 12. Slot 9 stays
							// empty and slot 10 carries the note number.
							par[12] = outFile;               
							Vp03p01_77.main( par  );
						}
						bcsv = false;
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					}
				}
				else
				{
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Selektiraj izdatnicu/fakturu za export"));
				}
			}
			catch(Exception ep)
			{  
				ep.printStackTrace();
			}
		} 
		} ); 
		/**
		 * stampa izdatnice
		 */
		wstizda.addActionListener
		( new ActionListener()
		{ public void actionPerformed( ActionEvent e )
		{

			String par[] = { "", "", "", "", "", "", "", "", "" ,"","",""  };
			par[0] = w_poduzece;   
			par[1] = w_nivo;   
			par[2] = w_skladiste;   
			par[3] = w_trgovina;   
			par[4] = w_godina;   
			par[5] = w_status;   

			int  yk =  jt.getSelectedRow();
			if( yk < 0 )
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Selektiraj okument ta \u0161tampu ! "));
			}
			else
			{
				try
				{
					par[6] = w_operater; 
					// Here slot 7 comes from the frame's warehouse, not from the table row. Slots
					// 8 and 10 are the note number, slot 9 is "4" and slot 11 is "0".
					par[7] = w_skladiste;
					par[8] = jt.getValueAt(yk,0).toString();   
					par[9] = "4";
					par[10] = jt.getValueAt(yk,0).toString();   
					par[11] = "0";

					int w_dali_skracena_i = Fun.GetChk(con, w_poduzece, "Vp03p02_1" ,10);   // skracena je 1, normalna je 0
					int w_dali_pitati_i = Fun.GetChk(con, w_poduzece, "Vp03p02_1" ,11); //  ne pitati je 0, pitati je 1
					// With option 11 at 0 the form is chosen silently by option 10; otherwise the
					// user is asked. Yes prints the short form Vp03p01_31S, and No prints through
					// the normal tip_racuna flags.
					if( w_dali_pitati_i == 0)
					{
						if( w_dali_skracena_i == 0)
						{
							stampaj_izdatnicu(par,0);
						}
						else
							{
							Vp03p01_31S.main(par);
						}
					}
					else
					{
						if( Fun.DaNeDialog(null," Skra\u0107ena izdatnica ?") )
						{
							Vp03p01_31S.main(par);	 
						}
						else
						{
							stampaj_izdatnicu(par,0);
						}
					}
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				}catch(Exception ep)
				{  
					ep.printStackTrace();
				}
			}
		} 
		} ); 
		/**
		 * linija poruka
		 */
		poruka                        = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground( Color.red );
		poruka.setBorder( BorderFactory.createEmptyBorder(0, 0, 0, 0) );

		JPanel p1 = new JPanel();
		p1.add( poruka, "Center" );
		/**
		 * menu tipke
		 */
		JPanel p = new  JPanel();
		p.add( JB_unos,   "Center" );
		p.add( JB_ispravak,   "Center" );
		p.add( JB_ispravakG,   "Center" );
		p.add( JB_help,   "Center" );
		p.add( JB_trazi,   "Center" );
		p.add( JB_pocetak,   "Center" );
		p.add( JB_nazad,   "Center" );
		p.add( JB_stampa,   "Center" );
		p.add( JB_stampa2,   "Center" );
		p.add( wexport,   "Center" );

		/**
		 * menu stampa izdatnicu
		 */
		JPanel p3 = new  JPanel();
		p3.add( wstizda,   "Center" );

		/**
		 * menu
		 */
		JPanel tipke = new  JPanel();
		BorderLayout border = new BorderLayout();
		tipke.setLayout(border);
		tipke.add( p, "North" );
		tipke.add( p3, "Center" );

		Fun.center(this);

		// With vlapart_sifpart 1, the first two moves send the customer columns (views 2 and 3) to
		// the end. The next two bring the owner columns into views 2 and 3, giving the order 0, 1,
		// 8, 9, 4, 5, 6, 7, 2, 3. Views 0, 1 and 4..7 keep their model columns.
		if(vlapart_sifpart == 1)
		{
			jt.moveColumn( 2, 9 );
			jt.moveColumn( 2, 9 );
			jt.moveColumn( 7, 2 );
			jt.moveColumn( 7, 2 );
		}
		/**
		 * glavna forma
		 */
		JPanel textControlsPane = new JPanel();
		// The table fills the form down to 100 pixels above the bottom edge. The status line, the
		// main button row and the print-note button are stacked below it in that order.
		String[] constraints = { "jsp.left=form.left",
				"jsp.right=form.right",
				"jsp.top=form.top",
				"jsp.bottom=form.bottom-100",
				"p1.left=form.left",
				"p1.right=form.right",
				"p1.top=jsp.bottom+3",
				"p.left=form.left",
				"p.right=form.right",
				"p.top=p1.bottom+3",
				"p3.left=form.left",
				"p3.right=form.right",
				"p3.top=p.bottom"};
	XmFormLayout mfm = new XmFormLayout( constraints );
	textControlsPane.setLayout( mfm );
	textControlsPane.add("jsp", jsp);
	textControlsPane.add("p1", p1);
	textControlsPane.add("p", p);
	textControlsPane.add("p3", p3);
	setContentPane( textControlsPane );
	// end of constructor
	}
	/**
	 * class DateRenderer
	 */
	class DateRenderer extends DefaultTableCellRenderer 
	{
		/**
		 * Formats a Date as day.month.year. The null branch below only runs if the formatter field
		 * has been cleared.
		 */
		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");  

		public DateRenderer() { }

		public void setValue(Object value) 
		{
			if (formatter == null) 
			{
				formatter = DateFormat.getDateInstance();
				this.setHorizontalAlignment(JLabel.RIGHT);
			}
			// A null value shows an empty cell; anything else goes to DateFormat.format, which
			// accepts Date or Number values.
			setText((value == null) ? "" : formatter.format(value));
			this.setHorizontalAlignment(JLabel.RIGHT);
		}
	}
	/**
	 * file stats
	 */
	public Object[][] getFileStats() 
	{
		try
		{
			// Full query: joins the header with its item lines and with the partner table twice,
			// once for the customer and once for the owner. The amount is the sum of quantity
			// times price for each document. Because the join is inner, a note with no item lines
			// is not listed.
			String sql =  new StringBuilder( "select                      t1.brojizd  ")
			.append( ",       t1.datizd   ")
			.append( ",       sum(t3.kolizl*t3.vpcije)  ")
			.append( ",       t1.sifpart  ")
			.append( ",       t2.nazpart1 ")
			.append( ",       t1.vlapart  ")
			.append( ",       t4.nazpart1 as nazvla ")
			.append( ",       t1.brojfak  ")
			.append( ",       t1.datfak   ")
			.append( ",       t1.sifskla    ")
			.append( " from tizdgla_vp t1 ")
			.append( ",tpartner t2 ")
			.append( ",tizdsta_vp t3 ")
			.append( ",tpartner t4  ")
			.append( " where   t1.poduzece = ? " )
			.append( "   and   t1.godizd   = ? " )
			.append( "   and   t1.sifskla  = ? " )
			.append( "   and   t1.poduzece = t3.poduzece  " )
			.append( "   and   t1.godizd   = t3.godizd    " )
			.append( "   and   t1.sifskla  = t3.sifskla   " )
			.append( "   and   t1.brojizd  = t3.brojizd   " )
			.append( "   and   t2.poduzece = ? " )
			.append( "   and   t2.sifpart  = t1.sifpart  " )
			.append( "   and   t4.poduzece = ? " )
			.append( "   and   t4.sifpart  = t1.vlapart  " )
			.append( "   and   t1.tipizda  = ? " )
			.append( sql_where )
			.append( sql_filter )
			.append( " group by t1.brojizd  ,")
			.append( "       t1.datizd   ,")
			.append( "       t1.sifpart  ,")
			.append( "       t2.nazpart1 ,")
			.append( "       t1.vlapart  ,")
			.append( "       nazvla ,")
			.append( "       t1.brojfak  ,")
			.append( "       t1.datfak   ,")
			.append( "       t1.sifskla")
			.append( " order by 1 desc ")
			.append( w_limit )
			.toString();
			// Short mode drops the item-line join and selects a constant 0 as the amount, so notes
			// without lines are listed too.
			if(skraceni_prikaz == 1)
			{
			sql =  new StringBuilder( "select                      t1.brojizd  ")
			.append( ",       t1.datizd   ")
			.append( ",       0  ")
			.append( ",       t1.sifpart  ")
			.append( ",       t2.nazpart1 ")
			.append( ",       t1.vlapart  ")
			.append( ",       t4.nazpart1 as nazvla ")
			.append( ",       t1.brojfak  ")
			.append( ",       t1.datfak   ")
			.append( ",       t1.sifskla    ")
			.append( " from tizdgla_vp t1 ")
			.append( ",tpartner t2  ")
			.append( ",tpartner t4   ")
			.append( " where   t1.poduzece = ? " )
			.append( "   and   t1.godizd   = ? " )
			.append( "   and   t1.sifskla  = ? " )
			.append( "   and   t2.poduzece = ? " )
			.append( "   and   t2.sifpart  = t1.sifpart  " )
			.append( "   and   t4.poduzece = ? " )
			.append( "   and   t4.sifpart  = t1.vlapart  " )
			.append( "   and   t1.tipizda  = ? " )
			.append( sql_where )
			.append( sql_filter )
			.append( " group by t1.brojizd  ,")
			.append( "       t1.datizd   ,")
			.append( "       t1.sifpart  ,")
			.append( "       t2.nazpart1 ,")
			.append( "       t1.vlapart  ,")
			.append( "       nazvla ,")
			.append( "       t1.brojfak  ,")
			.append( "       t1.datfak   ,")
			.append( "       t1.sifskla")
			.append( " order by 1 desc ")
			.append( w_limit )
			.toString();
			}
			Fun.MyDebug(sql);
			// Binding order must match the placeholders: company, year and warehouse for the
			// header, then company for the customer, company for the owner, and document type.
			// Each is bound as a number by pripremi.
			PreparedStatement stmt_read = pripremi( sql, new String[] { w_poduzece, w_godina, w_skladiste, w_poduzece, w_poduzece, w_tipizda } );
			ResultSet rs = stmt_read.executeQuery();
			wbrojac = 200 ;
			Object[][] results = new Object[wbrojac][10];

			int i = 0;
			// Stops at 200 rows or at the end of the result set; any rows left over keep null
			// cells.
			for( i = 0 ; i < wbrojac && rs.next(); i++ )
			{
					if( i == 0){ w_prvi =  rs.getString("brojizd"); }
					w_zadnji =  rs.getString("brojizd");

					results[i][0] = rs.getString("brojizd");
					// Rearranges a yyyy-MM-dd string as dd-MM-yyyy from fixed offsets. A null or
					// too-short value throws, and the cell then gets the current Date object
					// instead of text.
					try{    String ddd = rs.getString("datizd"); 
					String dday = ddd.substring(8); String dmonth = ddd.substring(5,7); String dyear = ddd.substring(0,4); String novi_datum =  dday+"-"+dmonth+"-"+dyear;
					results[i][1] = novi_datum; 
					}catch( Exception sqlf) { results[i][1] =  new Date(); }
					results[i][2] = rs.getString("sifpart");
					results[i][3] = rs.getString("nazpart1");
					BigDecimal b = new BigDecimal(0);
					// Column 3 is read by position because the sum has no alias. For example,
					// 12.345 becomes 12.35 with HALF_UP.
					BigDecimal a = new BigDecimal( rs.getString(3) );
					b = a.setScale(2,BigDecimal.ROUND_HALF_UP);
					results[i][4] = b;
					results[i][5] = rs.getString("brojfak");
					try{    String ddd = rs.getString("datfak"); 
					String dday = ddd.substring(8); String dmonth = ddd.substring(5,7); String dyear = ddd.substring(0,4); String novi_datum =  dday+"-"+dmonth+"-"+dyear;
					results[i][6] = novi_datum; 
					}catch( Exception sqlf) { results[i][6] =  new Date(); }
					results[i][7] = rs.getString("sifskla");
					results[i][8] = rs.getString("vlapart");
					results[i][9] = rs.getString("nazvla");
			}
			rs.close();
			stmt_read.close();
			return results;
		}
		catch ( Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }  
		// Reached only after an exception; the table built from this result then has no data
		// array.
		return null;
	}
	/**
	 * pom refesh
	 */
	public void pomrefresh()
	{
		try
		{
			String sql =  new StringBuilder( "select                      t1.brojizd  ")
			.append( ",       t1.datizd   ")
			.append( ",       sum(t3.kolizl*t3.vpcije)  ")
			.append( ",       t1.sifpart  ")
			.append( ",       t2.nazpart1 ")
			.append( ",       t1.vlapart  ")
			.append( ",       t4.nazpart1 as nazvla ")
			.append( ",       t1.brojfak  ")
			.append( ",       t1.datfak   ")
			.append( ",       t1.sifskla    ")
			.append( " from tizdgla_vp t1 ")
			.append( ",tpartner t2 ")
			.append( ",tizdsta_vp t3 ")
			.append( ",tpartner t4  ")
			.append( " where   t1.poduzece = ? " )
			.append( "   and   t1.godizd   = ? " )
			.append( "   and   t1.sifskla  = ? " )
			.append( "   and   t1.poduzece = t3.poduzece  " )
			.append( "   and   t1.godizd   = t3.godizd    " )
			.append( "   and   t1.sifskla  = t3.sifskla   " )
			.append( "   and   t1.brojizd  = t3.brojizd   " )
			.append( "   and   t2.poduzece = ? " )
			.append( "   and   t2.sifpart  = t1.sifpart  " )
			.append( "   and   t4.poduzece = ? " )
			.append( "   and   t4.sifpart  = t1.vlapart  " )
			.append( "   and   t1.tipizda  = ? " )
			.append( sql_where )
			.append( sql_filter )
			.append( " group by t1.brojizd  ,")
			.append( "       t1.datizd   ,")
			.append( "       t1.sifpart  ,")
			.append( "       t2.nazpart1 ,")
			.append( "       t1.vlapart  ,")
			.append( "       nazvla ,")
			.append( "       t1.brojfak  ,")
			.append( "       t1.datfak   ,")
			.append( "       t1.sifskla")
			.append( " order by 1 desc ")
			.append( w_limit )
			.toString();
			if(skraceni_prikaz == 1)
			{
			sql =  new StringBuilder( "select                      t1.brojizd  ")
			.append( ",       t1.datizd   ")
			.append( ",       0  ")
			.append( ",       t1.sifpart  ")
			.append( ",       t2.nazpart1 ")
			.append( ",       t1.vlapart  ")
			.append( ",       t4.nazpart1 as nazvla ")
			.append( ",       t1.brojfak  ")
			.append( ",       t1.datfak   ")
			.append( ",       t1.sifskla    ")
			.append( " from tizdgla_vp t1 ")
			.append( ",tpartner t2  ")
			.append( ",tpartner t4   ")
			.append( " where   t1.poduzece = ? " )
			.append( "   and   t1.godizd   = ? " )
			.append( "   and   t1.sifskla  = ? " )
			.append( "   and   t2.poduzece = ? " )
			.append( "   and   t2.sifpart  = t1.sifpart  " )
			.append( "   and   t4.poduzece = ? " )
			.append( "   and   t4.sifpart  = t1.vlapart  " )
			.append( "   and   t1.tipizda  = ? " )
			.append( sql_where )
			.append( sql_filter )
			.append( " group by t1.brojizd  ,")
			.append( "       t1.datizd   ,")
			.append( "       t1.sifpart  ,")
			.append( "       t2.nazpart1 ,")
			.append( "       t1.vlapart  ,")
			.append( "       nazvla ,")
			.append( "       t1.brojfak  ,")
			.append( "       t1.datfak   ,")
			.append( "       t1.sifskla")
			.append( " order by 1 desc ")
			.append( w_limit )
			.toString();
			}
			Fun.MyDebug(sql);
			PreparedStatement stmt_read = pripremi( sql, new String[] { w_poduzece, w_godina, w_skladiste, w_poduzece, w_poduzece, w_tipizda } );
			ResultSet rs = stmt_read.executeQuery();
			wbrojac = 200 ;
			int i = 0;
			// Rows without a result are blanked with empty strings, so a short last page does not
			// leave rows from the previous page.
			for( i = 0 ; i < wbrojac; i++ )
			{
				if( rs.next()  )
				{
					if( i == 0){ w_prvi =  rs.getString("brojizd"); }
					w_zadnji =  rs.getString("brojizd");
					jt.setValueAt(rs.getString("brojizd"),i,0);
					try{    String ddd = rs.getString("datizd"); 
					String dday = ddd.substring(8); String dmonth = ddd.substring(5,7); String dyear = ddd.substring(0,4); String novi_datum =  dday+"-"+dmonth+"-"+dyear;
					jt.setValueAt(novi_datum,i,1);
					}catch( Exception sqlf) { jt.setValueAt(new Date() ,i,1); }
					// setValueAt takes view columns. When the columns have been swapped, view 2
					// and 3 show the owner, so owner values are written there, and the customer
					// goes to views 8 and 9.
					if( vlapart_sifpart == 0 )
					{
						jt.setValueAt(rs.getString("sifpart"),i,2);
						jt.setValueAt(rs.getString("nazpart1"),i,3);
					}
					else
					{
						jt.setValueAt(rs.getString("vlapart"),i,2);
						jt.setValueAt(rs.getString("nazvla"),i,3);
					}
					BigDecimal b = new BigDecimal(0);
					BigDecimal a = new BigDecimal( rs.getString(3) );
					b = a.setScale(2,BigDecimal.ROUND_HALF_UP);
					jt.setValueAt(b,i,4);
					jt.setValueAt(rs.getString("brojfak"),i,5);
					try{    String ddd = rs.getString("datfak"); 
					String dday = ddd.substring(8); String dmonth = ddd.substring(5,7); String dyear = ddd.substring(0,4); String novi_datum =  dday+"-"+dmonth+"-"+dyear;
					jt.setValueAt(novi_datum,i,6);
					}catch( Exception sqlf) { jt.setValueAt(new Date() ,i,6); }
					jt.setValueAt(rs.getString("sifskla"),i,7);      
					if( vlapart_sifpart == 1 )
					{
						jt.setValueAt(rs.getString("sifpart"),i,8);
						jt.setValueAt(rs.getString("nazpart1"),i,9);
					}
					else
					{
						jt.setValueAt(rs.getString("vlapart"),i,8);
						jt.setValueAt(rs.getString("nazvla"),i,9);
					}
				}
				else
				{
					jt.setValueAt("" ,i,0);
					jt.setValueAt("" ,i,1);
					jt.setValueAt("" ,i,2);
					jt.setValueAt("" ,i,3);
					jt.setValueAt("" ,i,4);
					jt.setValueAt("" ,i,5);
					jt.setValueAt("" ,i,6);
					jt.setValueAt("" ,i,7);
					jt.setValueAt("" ,i,8);
					jt.setValueAt("" ,i,9);
				}
			}
			rs.close();
			stmt_read.close();
		}
		catch ( Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }  
		// Header renderers, widths and alignment are set again on every refresh, in the same view
		// order as in the constructor.
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		for ( Enumeration e = jt.getColumnModel().getColumns() ; e.hasMoreElements() ; ) 
		{
			((TableColumn)e.nextElement()).setHeaderRenderer(h_renderer);
		}
		jt.getColumnModel().getColumn(0).setPreferredWidth(90);
		jt.getColumnModel().getColumn(1).setPreferredWidth(80);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(220);
		jt.getColumnModel().getColumn(4).setPreferredWidth(80);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		jt.getColumnModel().getColumn(6).setPreferredWidth(80);
		jt.getColumnModel().getColumn(7).setPreferredWidth(80);
		jt.getColumnModel().getColumn(8).setPreferredWidth(80);
		jt.getColumnModel().getColumn(9).setPreferredWidth(220);

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(JLabel.RIGHT);
		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(JLabel.CENTER);
		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(JLabel.LEFT);
		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_right);
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_right);
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_right);    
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
	}
	/** naziv tipa izdatnice
	 * @param w_tipizda
	 * @return
	 */
	private String Koja_izdatnica( String w_tipizda)
	{    
		// compareTo equal to 0 means exact string equality; values such as " 3" with padding fall
		// through to the default title.
		if( w_tipizda.compareTo("3") == 0 )
		{
			return new String("Izdatnica iz Mp/Faktura" ) ; 
		}
		if( w_tipizda.compareTo("4") == 0 )
		{
			return new String("Izdatnica iz Mp" ) ; 
		}
		return new String("Nepoznati tip izdatnice" ) ; 
	}
	/**
	 * read_chk
	 */
	private boolean read_chk()
	{
		try 
		{
			// Rows are ordered by their first three columns, and column 5 of each row holds the
			// flag value. Their position in this order decides which flag each row fills.
			String sql = new StringBuilder( "select * from tchk where  poduzece     = ? " )
			.append( " and program  = 'Vp03p01_6' ")
			.append( " order by 1,2,3 " )
			.toString();
			PreparedStatement stmt_read = pripremi( sql, new String[] { w_poduzece } );
			ResultSet  rs = stmt_read.executeQuery();
			// Each flag needs its own row. A non-numeric value throws, the remaining flags keep 0,
			// and the method still returns true.
			if( rs.next()   ) { tip_racuna_1        = Integer.parseInt(rs.getString(5)); }
			if( rs.next()   ) { tip_racuna_2        = Integer.parseInt(rs.getString(5)); }
			if( rs.next()   ) { tip_racuna_3        = Integer.parseInt(rs.getString(5)); }
			if( rs.next()   ) { tip_racuna_4        = Integer.parseInt(rs.getString(5)); }
			if( rs.next()   ) { tip_racuna_5        = Integer.parseInt(rs.getString(5)); }
			rs.close();
			stmt_read.close();
		} 
		catch ( Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }  
		return true;
	}
	/**
	 * read_chk2
	 */
	private boolean read_chk2()
	{
		try 
		{
			// Same layout as read_chk, but for program 'Vp03p01'. The four rows fill the display
			// and lock flags in order.
			String sql = new StringBuilder( "select * from tchk where  poduzece     = ? " )
			.append( " and program  = 'Vp03p01' ")
			.append( " order by 1,2,3 " )
			.toString();
			PreparedStatement stmt_read = pripremi( sql, new String[] { w_poduzece } );
			ResultSet  rs = stmt_read.executeQuery();
			if( rs.next()   ) { skraceni_prikaz          = Integer.parseInt(rs.getString(5)); }
			if( rs.next()   ) { blokada_ispravka         = Integer.parseInt(rs.getString(5)); }
			if( rs.next()   ) { vlapart_sifpart          = Integer.parseInt(rs.getString(5)); }
			if( rs.next()   ) { blokada_ira              = Integer.parseInt(rs.getString(5)); }
			rs.close();
			stmt_read.close();
		} 
		catch ( Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }  
		return true;
	}
	//
	// da li postoji izdatnica u IRA-i
	//
	private boolean ctrl_ira(String par[])
	{
		// With both locks off, every edit is allowed without any queries.
		if( blokada_ispravka == 0 && blokada_ira == 0 ){ return true; }
		String izdat = "";
		String bropri = "";
		String komentar = "";
		try
		{
			// dohvati izdat-broj iz izdatnice
			String sql = new StringBuilder( "select izdat,bropri,siftrg from tizdgla_vp t1 ")
			.append( " where   t1.poduzece = ? " )
			.append( "   and   t1.godizd   = ? " )
			.append( "   and   t1.sifskla  = ? " )
			.append( "   and   t1.brojizd  = ? " )
			.toString();
			// par[8] must hold the document number from the selected row; the lookup is bound to
			// this frame's company, year and warehouse.
			PreparedStatement stmt_read = pripremi( sql, new String[] { w_poduzece, w_godina, w_skladiste, par[8] } );
			ResultSet rs = stmt_read.executeQuery();
			if( rs.next() )
			{
			}
			else
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Izdatnica misteriozno nestala  !!"));
				rs.close();
				stmt_read.close();
				return false;
			}
			// siftrg is kept in a field because the MP receipt lookup below needs it. A null
			// column is read as empty, and an empty izdat counts as having no invoice.
			try { izdat = rs.getString("izdat").trim(); }
			catch ( Exception sqle) { izdat = ""; }
			// A null column makes trim throw; the catch then stores an empty value.
			try { bropri = rs.getString("bropri").trim(); }
			catch ( Exception sqle) { bropri = ""; }
			try { tizdgla_vp_siftrg = rs.getString("siftrg").trim(); }
			catch ( Exception sqle) { tizdgla_vp_siftrg = ""; }
			rs.close();
			stmt_read.close();
			// A note with no accounting link is not checked any further and may be edited.
			if( izdat.trim().compareTo("") == 0 )
			{
				System.out.println("nema fakture u knjizi ira!!");
				return true;
			}
		}
		catch ( Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false; } 
		// da li postoji u ira i da li je proknjizeno
		try
		{
			// dohvati redni broj iz ira-e za izdatnicu
			String sql = new StringBuilder( "select autosk,broobr,rjeseno from tira t1 ")
			.append( " where   t1.poduzece = ? " )
			.append( "   and   t1.godina   = ? " )
			.append( "   and   t1.oj       = ? " )
			.append( "   and   t1.redbri   = ? " )
			.toString();
			// Looks up the invoice book entry whose sequence number equals izdat, with the
			// warehouse used as the unit key.
			PreparedStatement stmt_read = pripremi( sql, new String[] { w_poduzece, w_godina, w_skladiste, izdat } );
			ResultSet rs = stmt_read.executeQuery();
			if( rs.next() )
			{
			}
			else
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Redni broj ira misteriozno nestao  !!"));
				rs.close();
				stmt_read.close();
				// A missing entry shows a message but still allows the edit.
				return true;
			}
			// Checked in order: a positive autosk, then a positive broobr, then rjeseno equal to 8
			// while blokada_ira is 1. The first match refuses the edit with its own message.
			if( rs.getInt("autosk") > 0 )
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Ra\u010dun je ve\u0107 proknji\u017een u SK i ne mo\u017ee se mijenjati  !!"));
				rs.close();
				stmt_read.close();
				return false;
			}
			if( rs.getInt("broobr") > 0 )
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Ra\u010dun je ve\u0107 pro\u0161 obra\u010dun poreza i ne mo\u017ee se mijenjati  !!"));
				rs.close();
				stmt_read.close();
				return false;
			}
			if( rs.getInt("rjeseno") == 8 && blokada_ira == 1 )
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Ra\u010dun je pla\u0107en i ne mo\u017ee se mijenjati  !!"));
				rs.close();
				stmt_read.close();
				return false;
			}
			rs.close();
			stmt_read.close();
			{
				// Primka u VP
				String sql2 = new StringBuilder( " select komentar from tprigla_vp t1 ")
				.append( " where   t1.poduzece = ? " )
				.append( "   and   t1.godpri   = ? " )
				.append( "   and   t1.sifskla  = ? " )
				.append( "   and   t1.bropri  = ? " )
				.toString();
				// The wholesale receipt is found by the bropri value read from the note header.
				// Its komentar is then used as the number of the retail receipt.
				PreparedStatement stmt_read2 = pripremi( sql2, new String[] { w_poduzece, w_godina, w_skladiste, bropri } );
				ResultSet rs2 = stmt_read2.executeQuery();
				if( rs2.next() )
				{
				}
				else
				{
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(new StringBuilder( "Primka VP misteriozno nestala !! ").append(bropri).toString()));
					rs2.close();
					stmt_read2.close();
					return false;
				}
				// A null komentar makes trim throw; the outer catch prints the error and refuses
				// the edit.
				komentar = rs2.getString("komentar").trim();
				rs2.close();
				stmt_read2.close();
			}
			{
				// Primka u MP
				String sql3 = new StringBuilder( " select status  from tprigla_mp t1 ")
				.append( " where   t1.poduzece = ? " )
				.append( "   and   t1.godpri   = ? " )
				.append( "   and   t1.siftrg   = ? " )
				.append( "   and   t1.bropri  = ? " )
				.toString();
				// The retail receipt is keyed by the store stored in tizdgla_vp_siftrg, together
				// with the komentar from the wholesale receipt.
				PreparedStatement stmt_read3 = pripremi( sql3, new String[] { w_poduzece, w_godina, tizdgla_vp_siftrg, komentar.trim() } );
				ResultSet rs3 = stmt_read3.executeQuery();
				if( rs3.next() )
				{
				}
				else
				{
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(new StringBuilder( "Primka MP misteriozno nestala !! ").append( komentar.trim() ).toString()));
					rs3.close();
					stmt_read3.close();
					return false;
				}
				// A retail receipt with a positive status refuses the edit, and the message names
				// that receipt.
				if( rs3.getInt("status") > 0 )
				{
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(new StringBuilder( "Primka u MP " ).append( komentar.trim() ).append(  "  proknji\u017eena je u knjigu popisa, otvori je ako \u017eeli\u0161 mijenjati !!").toString()));
					rs3.close();
					stmt_read3.close();
					return false;
				}
				rs3.close();
				stmt_read3.close();
			}
		}
		catch ( Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false; } 
		// Reached only when every lookup found its row and no lock condition matched.
		return true;
	}
	/**
	 * priprema upita s numerickim parametrima
	 */
	private PreparedStatement pripremi(String sql, String[] vrijednosti) throws Exception
	{
		// Every value is trimmed and bound as a BigDecimal at positions 1..n. A value that is not
		// numeric throws NumberFormatException before the query runs, and the caller's catch
		// handles it.
		PreparedStatement ps = con.prepareStatement( sql );
		for ( int i = 0 ; i < vrijednosti.length ; i++ )
		{
			ps.setBigDecimal( i + 1, new BigDecimal( vrijednosti[i].trim() ) );
		}
		return ps;
	}
	/**
	 * class DecimalRenderer
	 */
	class DecimalRenderer extends DefaultTableCellRenderer 
	{
		/**
		 * Right-aligns numbers using a DecimalFormat pattern. setValue expects Double cell values.
		 */
		DecimalFormat formatter;
		DecimalRenderer(String pattern) { this(new DecimalFormat(pattern)); }
		DecimalRenderer(DecimalFormat formatter) 
		{
			this.formatter = formatter;
			this.setHorizontalAlignment(JLabel.RIGHT);
		}
		public void setValue(Object value) 
		{
			setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
		}
	}
	/***************************** select_CSV ***********************************************************/
	private boolean select_CSV(String par ) 
	{
		try 
		{
			// bcsv is cleared first, so a cancelled or failed dialog leaves it false.
			bcsv = false;
			FileDialog saveFile = new FileDialog(f1,Fun.Convert("Export u CSV"),FileDialog.SAVE);
			// The dialog opens in c:\ with the suggested name. A cancel, where getFile is null,
			// returns false without touching outFile.
			saveFile.setDirectory("c:\\");
			saveFile.setFile(new StringBuilder("CSV-").append(par.trim()).append(".csv").toString());    
			saveFile.setVisible(true);
			if (saveFile.getFile() == null) 
			{
				return false;
			}
			// The full path joins the chosen directory and file name. getDirectory already ends
			// with a separator, so nothing is inserted between them.
			outFile = new StringBuilder(String.valueOf(saveFile.getDirectory())).append(saveFile.getFile()).toString() ;
			bcsv = true;
		} 
		catch ( Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false; } 
		return true;
	}
	/**
	 * stampa izdatnice prema tipu racuna ili ugovoru
	 */
	private boolean stampaj_izdatnicu(String par[],int tugovor_s_racun ) 
	{
		try
		{
			// Mode 0 prints every form whose tip_racuna flag is 1. Any other mode picks one form
			// by its value, 1 to 4, and flag 5 still adds Vp03p01_34 in both modes.
			if(tugovor_s_racun == 0 )
			{
				if( tip_racuna_1 == 1 ){Fun.MyDebug("\u0161tampa normal  Vp03p01_3"); Vp03p01_31 ppp = new Vp03p01_31();ppp.main( par ) ;}
				if( tip_racuna_2 == 1 ){Fun.MyDebug("\u0161tampa normal  Vp03p01_31"); Vp03p01_31 ppp = new Vp03p01_31();ppp.main( par ) ;}
				if( tip_racuna_3 == 1 ){Fun.MyDebug("\u0161tampa normal  Vp03p01_32"); Vp03p01_32.main( par ) ;}
				if( tip_racuna_4 == 1 ){Fun.MyDebug("\u0161tampa normal  Vp03p01_33"); Vp03p01_33 ppp = new Vp03p01_33();ppp.main( par ) ;}
				if( tip_racuna_5 == 1 ){Fun.MyDebug("\u0161tampa normal Vp03p01_34 "); Vp03p01_34 ppp = new Vp03p01_34();ppp.main( par ) ;}
			}
			else
			{
				if( tugovor_s_racun == 1 ){Fun.MyDebug("\u0161tampa ugovor  Vp03p01_3"); Vp03p01_31 ppp = new Vp03p01_31();ppp.main( par ) ;}
				if( tugovor_s_racun == 2 ){Fun.MyDebug("\u0161tampa ugovor  Vp03p01_31"); Vp03p01_31 ppp = new Vp03p01_31();ppp.main( par ) ;}
				if( tugovor_s_racun == 3 ){Fun.MyDebug("\u0161tampa ugovor  Vp03p01_32"); Vp03p01_32.main( par ) ;}
				if( tugovor_s_racun == 4 ){Fun.MyDebug("\u0161tampa ugovor  Vp03p01_33"); Vp03p01_33 ppp = new Vp03p01_33();ppp.main( par ) ;}
				if( tip_racuna_5 == 1 ){Fun.MyDebug("\u0161tampa ugovor Vp03p01_34 "); Vp03p01_34 ppp = new Vp03p01_34();ppp.main( par ) ;}
			}
		} 
		catch ( Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false; } 
		// Returns false only if a print form throws; this class passes 0 and ignores the result.
		return true;
	}
	/********************************* main *************************/
	public static void main(String[] args )
	{	
		try
		{
			// args go unchanged to the constructor, which needs eight context values.
			Vp03p02 tf = new Vp03p02( args);
			tf.setVisible( true );
		}
		catch ( Exception e)
		{ 
			e.printStackTrace() ;
			System.out.println("Error in main");
		}
	}
}
// end of Vp03p02.java
