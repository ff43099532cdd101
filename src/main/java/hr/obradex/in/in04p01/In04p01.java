/*
 * Shows the investment records of table i_tinvest for one company in a read-only grid, and
 * launches the windows that add, edit, delete, print and search those records and enter their
 * contracts. The constructor loads settings through IniXml, opens a JDBC connection that stays in
 * con for the frame's life, fills the grid through getFileStats and builds the buttons. Each
 * action packs the company context from the launch arguments into a String array and asks
 * Autorizacija, with a program key in slot 6. Only then does it put in the operator and the
 * selected record and call the child program. getFileStats builds its query from sql_where and
 * sql_order, the print buttons pass the same two strings on, and pomrefresh re-runs the query and
 * rebuilds the column setup.
 */
package hr.obradex.in.in04p01;

import hr.obradex.in.in05p01.In05p01;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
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

public class In04p01 extends MyJFrame {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public String      w_prghelp  ="In04p01";
	public String helpDirectory   = "";
	/**
	 * The settings below are filled in the constructor from IniXml.opcije, and each becomes the
	 * text "N/A" when its key is absent.
	 */
	public String databaseDirectory= ""; 
	public String sNameOfPdf      = "";
	public String acrobatpath     = "";
	public String pdfDirectory    = "";
	public String dbDriver        = "";
	public String dbUrl           = "";
	public String dbUser          = "";
	public String dbPassword      = "";
	public Connection con;
	int wbrojac=0;
	/**
	 * Status line under the grid; it is created near the end of the constructor, but the listeners
	 * that use it only run once the frame is shown, so it is set by then.
	 */
	protected JLabel poruka;

	/**
	 * Extra filter text appended right after "poduzece = ?" in getFileStats, so any non-empty
	 * value must begin with its own " and ..." clause; it is empty by default, which lists every
	 * record of the company.
	 */
	public  String sql_where = "";
	/**
	 * Sort clause appended last to the query and also handed to the print program as slot 8, so
	 * the printout follows the same order as the grid.
	 */
	public  String sql_order = " order by sifrai ";
	/**
	 * Launch-context values; every child window and the authorization check receive them in slots
	 * 0 to 5 in this fixed order.
	 */
	public String w_poduzece="0";
	public  String w_nivo = "0";
	public String w_skladiste="0";
	public String w_trgovina="0";
	public String w_godina="0";
	public String w_status="0";
	public String w_operater = "";
	/**
	 * Holds this frame so the anonymous listeners can pass it to the child windows as their owner.
	 */
	In04p01 f1;

	JTable jt;
	Vector vnames;
	DefaultTableModel _model= new DefaultTableModel();

	/**
	 * args must hold at least seven entries (company, level, warehouse, shop, year, status,
	 * operator); fewer throws ArrayIndexOutOfBoundsException here, and main catches and prints it.
	 */
	public In04p01(String[] args) {
		super.setTitle(Fun.Convert("Odr`avanje investicija"));
		f1=this;
		setSize(800,600);
		w_poduzece=args[0];
		w_nivo=args[1];
		w_skladiste=args[2];
		w_trgovina=args[3];
		w_godina=args[4];
		w_status=args[5];
		w_operater=args[6];
		// Connecting to database
		try{
			// A failure to load the settings is only printed; the lookups below then run against
			// whatever IniXml.opcije holds.
			try{
				IniXml.IniXml();
			}
			catch (Exception ep){
				ep.printStackTrace();
			};
			helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver   =IniXml.opcije.get("dbDriver", "N/A");
			dbUrl      =IniXml.opcije.get("dbUrl", "N/A");
			dbUser     =IniXml.opcije.get("dbUser", "N/A");
			dbPassword =IniXml.opcije.get("dbPassword", "N/A");
			// If loading the driver or connecting fails, con stays null and the user sees an error
			// dialog; the frame is still built, and getFileStats then fails and returns null.
			try{
				String databaseDriverName = dbDriver;            
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			}
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				Fun.ErrDialog(null, "Neuspjelo spajanje na bazu podataka!");

			}


		}
		catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
		// The company code is trimmed only here, after the settings load, so the query parameter
		// carries no padding from the argument.
		w_poduzece=args[0].trim();
		// Closing the window closes the shared connection; any failure, including a null con, is
		// swallowed.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) { 
				try{
					con.close();
				}catch(Exception e1){
				};
			}
		});
		// On a failed query this is null; JTable then starts with an empty data model, so the
		// window still opens.
		Vector stats = getFileStats();

		// The column names
		vnames = new Vector();

		// remember that stats should come
		// from the database


		vnames.add(Fun.Convert("Investicija"));      
		// The twelve headers must stay in the same order as the values that getFileStats adds to
		// each row; a "\n" splits a header over two lines in MultiLineHeaderRenderer.
		vnames.add(Fun.Convert("Naziv investicije "));     
		vnames.add(Fun.Convert("Plan"));       
                vnames.add(Fun.Convert("Broj\nPlana")); 
                vnames.add(Fun.Convert("Pocetak")); 
                vnames.add(Fun.Convert("Kraj")); 
		vnames.add(Fun.Convert("Iznos \nkunski"));    
		vnames.add(Fun.Convert("Valuta"));      
                vnames.add(Fun.Convert("Iznos \ndevizni"));      
		vnames.add(Fun.Convert("Status"));    
		vnames.add(Fun.Convert("Vlasnik"));  
		vnames.add(Fun.Convert("Konto"));  
		// Create a new table instance

		jt = new JTable( stats, vnames ) {
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}

		};
		// With auto-resize off the preferred widths below are used as they are, and the scroll
		// pane scrolls sideways when they add up to more than the window.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);

		JScrollPane jsp = new JScrollPane(jt);

		getContentPane().add(jsp, BorderLayout.CENTER);		


		getContentPane().setBounds(75, 90, 800, 800);
		Font pomfont= new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		MultiLineHeaderRenderer h_renderer = new hr.obradex.util.MultiLineHeaderRenderer();

		// Every column gets the multi-line renderer so the headers that contain "\n" show on two
		// lines.
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);

		// The widths and renderers set here are repeated in pomrefresh, because replacing the
		// model there rebuilds the columns and drops these settings.
		jt.getColumnModel().getColumn(0).setPreferredWidth( 90);
		jt.getColumnModel().getColumn(1).setPreferredWidth(200);
		jt.getColumnModel().getColumn(2).setPreferredWidth( 60);
		jt.getColumnModel().getColumn(3).setPreferredWidth( 60);
		jt.getColumnModel().getColumn(4).setPreferredWidth( 80);
		jt.getColumnModel().getColumn(5).setPreferredWidth( 80);
		jt.getColumnModel().getColumn(6).setPreferredWidth(100);
		jt.getColumnModel().getColumn(7).setPreferredWidth( 50);
		jt.getColumnModel().getColumn(8).setPreferredWidth(100);
		jt.getColumnModel().getColumn(9).setPreferredWidth( 60);
		jt.getColumnModel().getColumn(10).setPreferredWidth(90);
		jt.getColumnModel().getColumn(11).setPreferredWidth(90);

		// renderer_center is configured but no column is given it.
		DefaultTableCellRenderer renderer_right =  new DefaultTableCellRenderer(); 
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

		// Columns 4 and 5 hold the start and end dates, which DateRenderer shows as dd.MM.yyyy;
		// all other columns except the name are right-aligned.
		DefaultTableCellRenderer renderer_date = new DateRenderer();
		renderer_date.setHorizontalAlignment(SwingConstants.RIGHT);

		TableColumn namecol0=jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_right);
		TableColumn namecol2=jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_right);
		TableColumn namecol3=jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_right);
		TableColumn namecol4=jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer(renderer_date);
		TableColumn namecol5=jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(renderer_date);
		TableColumn namecol6=jt.getColumnModel().getColumn(6);
		namecol6.setCellRenderer(renderer_right);
		TableColumn namecol7=jt.getColumnModel().getColumn(7);
		namecol7.setCellRenderer(renderer_right);
		TableColumn namecol8=jt.getColumnModel().getColumn(8);
		namecol8.setCellRenderer(renderer_right);
		TableColumn namecol9=jt.getColumnModel().getColumn(9);
		namecol9.setCellRenderer(renderer_right);
		TableColumn namecol10=jt.getColumnModel().getColumn(10);
		namecol10.setCellRenderer(renderer_right);
		TableColumn namecol11=jt.getColumnModel().getColumn(11);
		namecol11.setCellRenderer(renderer_right);

		// A double-click does the same as the Ispravak button: it is checked under the same key
		// "In04p01_2" and opens In04p01_1 with the code in column 0 of the selected row.
		jt.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() > 1) {
					int yk= jt.getSelectedRow();         
					// Slot 6 carries the program key for the authorization check and is then
					// replaced with the operator before the child call.
					String[] par={"","","","","","","","","","",""};
					par[0]=w_poduzece;
					par[1]=w_nivo;
					par[2]=w_skladiste;
					par[3]=w_trgovina;
					par[4]=w_godina;
					par[5]=w_status;
					par[6]="In04p01_2";
					// Authorization is checked before the selection, so an unauthorized user gets
					// the dialog even when no row is selected.
					if (Autorizacija.Autorizacija(par)){
					try{
					if (yk> -1){
						par[6]=w_operater;
						par[7]=jt.getValueAt(yk,0).toString();
						In04p01_1.main(par , f1);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					}else{
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));

					}
					}catch (Exception ep){
				                   ep.printStackTrace();
				                   };
					}else{
						Fun.ErrDialog(null, "Niste autorizirani!");
					}

				}}
		});

		// The mnemonics let each button be pressed with Alt plus the given letter.
		JButton JB_dodavanje= new JButton("Dodavanje");
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JButton JB_brisi    =  new JButton("Brisanje");
		JB_brisi.setMnemonic(KeyEvent.VK_B);
		JButton JB_stampa    =  new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JButton JB_stampa_kn    =  new JButton(Fun.Convert("[tampa Kn"));
		JB_stampa_kn.setMnemonic(KeyEvent.VK_K);
		JButton JB_trazi    =  new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		JButton JB_refres    =  new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_help    =  new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);
                JButton JB_ugovori = new JButton("Ugovori");
		JB_ugovori.setMnemonic(KeyEvent.VK_U);

		// Adding opens the same editor as Ispravak, under its own key "In04p01_1" and with record
		// code "0" in slot 7 instead of a selected row's code.
		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String par[]={"","","","","","","","","","","","",""};
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina;
				par[5]=w_status;
				par[6]="In04p01_1";
				if (Autorizacija.Autorizacija(par)){
				try{
					par[6]=w_operater;
					par[7]="0";
					In04p01_1.main(par , f1);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
				}catch (Exception ep){
                                    ep.printStackTrace();
                                    };
                                }else{
                                            Fun.ErrDialog(null, "Niste autorizirani!");
                                    }

			}
		}); 


		// getSelectedRow returns -1 when nothing is selected, which shows a prompt instead of
		// opening the editor.
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk= jt.getSelectedRow();         
				String par[]={"","","","","","","",""};
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina;
				par[5]=w_status;
				par[6]="In04p01_2";
				if (Autorizacija.Autorizacija(par)){
				try{
					if (yk> -1){
						par[6]=w_operater;
						par[7]=jt.getValueAt(yk,0).toString();
						In04p01_1.main(par , f1);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					}else{
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj investiciju za ispravak"));

					}
					}catch (Exception ep){
				                   ep.printStackTrace();
				                   };
                                }else{
                                            Fun.ErrDialog(null, "Niste autorizirani!");
                                    }

			}
		}); 



		// Deleting passes the code of the selected row to In04p01_3, checked under key
		// "In04p01_3"; without a selection only the prompt is shown.
		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk= jt.getSelectedRow();         
				String par[]={"","","","","","","","","",""};
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina;
				par[5]=w_status;
				par[6]="In04p01_3";
				if (Autorizacija.Autorizacija(par)){
				try{
					if (yk> -1){
						par[6]=w_operater;
						par[7]=jt.getValueAt(yk,0).toString();
						In04p01_3.main(par , f1);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					}else{
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj investiciju za brisanje"));

					} 
					}catch (Exception ep){ep.printStackTrace();};
                            }else{
                                        Fun.ErrDialog(null, "Niste autorizirani!");
                                }
			}
		}); 

		// Prints under key "In04p01_5" with the current filter in slot 7, the sort order in slot 8
		// and flag "0" in slot 9.
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String par[]={"","","","","","","","","","","","",""};
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina;
				par[5]=w_status;
				par[6]="In04p01_5";
				if (Autorizacija.Autorizacija(par)){
				try{
					par[7]=sql_where;
					par[8]=sql_order;
					// This flag is the only difference from the Štampa Kn button, which sends "1".
					par[9]="0";
					In04p01_5 myprg= new In04p01_5();
					myprg.main(par);  
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
					}catch (Exception ep){ep.printStackTrace();};
                                    }else{
                                                Fun.ErrDialog(null, "Niste autorizirani!");
                                        }
			}
		}); 

		// Same print program and authorization key as the plain print button, but with "1" in slot
		// 9.
		JB_stampa_kn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String par[]={"","","","","","","","","","","","",""};
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina;
				par[5]=w_status;
				par[6]="In04p01_5";
				if (Autorizacija.Autorizacija(par)){
				try{
					par[7]=sql_where;
					par[8]=sql_order;
					par[9]="1";
					In04p01_5 myprg= new In04p01_5();
					myprg.main(par);  
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
					}catch (Exception ep){ep.printStackTrace();};
                                    }else{
                                                Fun.ErrDialog(null, "Niste autorizirani!");
                                        }
			}
		}); 



		// Opens In04p01_6 with only the context and its program key, and passes this frame so that
		// window has a reference to it.
		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String par[]={"","","","","","",""};
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina;
				par[5]=w_status;
				par[6]="In04p01_6";
				if (Autorizacija.Autorizacija(par)){
				try{
					In04p01_6.main(par, f1);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
					}catch (Exception ep){ep.printStackTrace();};
                                    }else{
                                                Fun.ErrDialog(null, "Niste autorizirani!");
                                        }
			}
		}); 


		// Refresh needs no authorization; it re-runs the query with the current sql_where and
		// sql_order through pomrefresh.
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String par[]={"","","","","","",""};
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina;
				par[5]=w_status;
				par[6]=w_operater;
				pomrefresh();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(""));
			}
		}); 

		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {   


				// Without a configured help directory this path becomes "N/A/In04p01.pdf".
				String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
				try {

					Fun.run(ppp);

				} catch (Exception e) {
					e.printStackTrace();
				}    
			}
		}); 

                // The contract window gets the selected record's code in slot 7 and its name from
                // column 1 in slot 8, and is opened without an owner frame.
                JB_ugovori.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk= jt.getSelectedRow();         
				String par[]={"","","","","","","","","","","","","","",""};
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina;
				par[5]=w_status;
				par[6]="In05p01";
				if (Autorizacija.Autorizacija(par)){
				try{
					if (yk> -1){
						par[6]=w_operater;
						par[7]=jt.getValueAt(yk,0).toString();
                                                par[8]=jt.getValueAt(yk,1).toString();
						In05p01.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					}else{
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj investiciju za unos ugovora"));

					}
					}catch (Exception ep){
				                   ep.printStackTrace();
				                   };
                                }else{
                                            Fun.ErrDialog(null, "Niste autorizirani!");
                                    }

			}
		}); 

		// The single space keeps the label's height even when there is no message.
		poruka= new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel p1 = new JPanel();
		p1.add(poruka, BorderLayout.CENTER);

		// Adding the buttons into a panel
		JPanel p = new JPanel();
		p.add(JB_dodavanje, BorderLayout.CENTER);
		p.add(JB_ispravak, BorderLayout.CENTER);
		p.add(JB_brisi, BorderLayout.CENTER);
		p.add(JB_stampa, BorderLayout.CENTER);
		p.add(JB_stampa_kn, BorderLayout.CENTER);
		p.add(JB_trazi, BorderLayout.CENTER);
		p.add(JB_refres, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);
		p.add(JB_ugovori, BorderLayout.CENTER);


		Container contentPane = getContentPane();


		// Adding jsp again moves it from CENTER to NORTH, so the status label can take CENTER and
		// the button row SOUTH.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
		Fun.center(this);
	}

	/**
	 * Returns one Vector per record of the company, each holding twelve display values in the
	 * grid's column order; amounts are returned as formatted strings, not numbers. On any failure
	 * it shows an error dialog and returns null.
	 */
	public Vector getFileStats() {

		try{
			// poduzece and oj are selected but not put into the rows; the company code is bound as
			// parameter 1, while sql_where and sql_order are joined into the text.
			String sql="select "+
			" poduzece, "+
			" oj     , "+
			" sifrai , "+
			" nazivi , "+
			" sifpla , "+
			" brplan , "+
                        " status , "+
                        " datpiv , "+
                        " datziv , "+
			" iznosk , "+
			" iznosd , "+
			" vlainv , "+
			" sifval , "+
			" konto     from i_tinvest where "+
			" poduzece = ? "+sql_where+sql_order;         
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			Vector results=new Vector();
			Vector red=null;
			// Two decimals and grouping in threes, with the default locale's symbols: 1234567.5
			// becomes "1,234,567.50" in an English locale, and 0 becomes "0.00".
			DecimalFormat fiznos = new DecimalFormat("####,###,##0.00");
			while (rs.next()) {
				red=new Vector();
				// Column 0 holds the record code, which the edit, delete and contract actions read
				// back with getValueAt(row, 0).
				red.add(Fun.myGetString(rs, "sifrai")); // 0
				red.add(Fun.myGetString(rs, "nazivi")); // 1
				red.add(Fun.myGetString(rs, "sifpla"));
				red.add(Fun.myGetString(rs, "brplan"));
                                red.add(Fun.myGetDate(rs, "datpiv")) ;
                                red.add(Fun.myGetDate(rs, "datziv")) ;
				red.add(fiznos.format(Fun.myGetDouble(rs, "iznosk"))); 
				red.add(Fun.myGetString(rs, "sifval"));
                                red.add(fiznos.format(Fun.myGetDouble(rs, "iznosd")));
				red.add(Fun.myGetString(rs, "status"));
				red.add(Fun.myGetString(rs, "vlainv"));
				red.add(Fun.myGetString(rs, "konto"));
				results.add(red);
			}
			rs.close();
			stmt_read.close();
			// The statement and result set are closed only on success; the catch returns without
			// closing them.
			return results;
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.ErrDialog(null, "Neuspjeli upit na bazu podataka!");
			return null;
		}

	}

	/**
	 * Reloads the rows into _model and rebuilds the column layout.
	 */
	public void pomrefresh() {
		Fun.MyDebug(" u pom refreshhhhhh !!!");
		String par[]={"","","","","","",""};
		par[0]=w_poduzece;
		par[1]=w_nivo;
		par[2]=w_skladiste;
		par[3]=w_trgovina;
		par[4]=w_godina;
		par[5]=w_status;
		par[6]=w_operater;

		Vector pom = getFileStats();
		// After setModel the table builds fresh columns from _model, which is why the header
		// renderer, widths and cell renderers are applied again below.
		_model.setDataVector(pom,vnames);
		jt.setModel(_model);
		Font pomfont= new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		MultiLineHeaderRenderer h_renderer = new hr.obradex.util.MultiLineHeaderRenderer();

		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);

		jt.getColumnModel().getColumn(0).setPreferredWidth( 90);
		jt.getColumnModel().getColumn(1).setPreferredWidth(200);
		jt.getColumnModel().getColumn(2).setPreferredWidth( 60);
		jt.getColumnModel().getColumn(3).setPreferredWidth( 60);
		jt.getColumnModel().getColumn(4).setPreferredWidth( 80);
		jt.getColumnModel().getColumn(5).setPreferredWidth( 80);
		jt.getColumnModel().getColumn(6).setPreferredWidth(100);
		jt.getColumnModel().getColumn(7).setPreferredWidth( 50);
		jt.getColumnModel().getColumn(8).setPreferredWidth(100);
		jt.getColumnModel().getColumn(9).setPreferredWidth( 60);
		jt.getColumnModel().getColumn(10).setPreferredWidth(90);
		jt.getColumnModel().getColumn(11).setPreferredWidth(90);

		DefaultTableCellRenderer renderer_right =  new DefaultTableCellRenderer(); 
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

		DefaultTableCellRenderer renderer_date = new DateRenderer();
		renderer_date.setHorizontalAlignment(SwingConstants.RIGHT);

		TableColumn namecol0=jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_right);
		TableColumn namecol2=jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_right);
		TableColumn namecol3=jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_right);
		TableColumn namecol4=jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer(renderer_date);
		TableColumn namecol5=jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(renderer_date);
		TableColumn namecol6=jt.getColumnModel().getColumn(6);
		namecol6.setCellRenderer(renderer_right);
		TableColumn namecol7=jt.getColumnModel().getColumn(7);
		namecol7.setCellRenderer(renderer_right);
		TableColumn namecol8=jt.getColumnModel().getColumn(8);
		namecol8.setCellRenderer(renderer_right);
		TableColumn namecol9=jt.getColumnModel().getColumn(9);
		namecol9.setCellRenderer(renderer_right);
		TableColumn namecol10=jt.getColumnModel().getColumn(10);
		namecol10.setCellRenderer(renderer_right);
		TableColumn namecol11=jt.getColumnModel().getColumn(11);
		namecol11.setCellRenderer(renderer_right);

		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(""));
	}

	/**
	 * Cell renderer for the two date columns: it shows each value as day.month.four-digit year,
	 * right-aligned, and shows null as an empty cell.
	 */
	class DateRenderer extends DefaultTableCellRenderer {

		DateFormat formatter= new SimpleDateFormat("dd.MM.yyyy");

		public DateRenderer() { super(); 
		}

		public void setValue(Object value) {
			if (formatter==null) {
				formatter = DateFormat.getDateInstance();
				setHorizontalAlignment(SwingConstants.RIGHT);
			}
			// formatter.format needs a Date or a Number, so the date columns depend on
			// Fun.myGetDate returning such a value or null.
			setText((value == null) ? "" : formatter.format(value)); 
			setHorizontalAlignment(SwingConstants.RIGHT);
		}
	}

	
	/**
	 * Entry point: the seven launch values are passed straight to the constructor, and any
	 * exception while building the frame is printed and the frame is not shown.
	 */
	public static void main(String[] args) {

		try{
		In04p01 tf = new In04p01(args);
		tf.setVisible(true);
		}
		catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}

	}
}
