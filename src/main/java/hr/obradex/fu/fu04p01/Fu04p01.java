/*
 * Shows the articles for one poduzece and oj value in a table loaded from tfartikli, with buttons
 * that open the add, edit, delete, dual-article, print and search programs. The constructor copies
 * the launch arguments into the w_ fields and reads paths and database settings through IniXml. It
 * then opens the single connection con, builds the grid from getFileStats and wires the buttons.
 * Each launching button first sends the context and the target program name to Autorizacija, and
 * starts that program only when the check returns true. getFileStats, set_table_property and
 * pomrefresh reload the grid, and sql_where is the filter shared between the grid query and
 * printing.
 */
package hr.obradex.fu.fu04p01;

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
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/* Programska sirfa: Fu04p01                                                  */
/* Opis: Osnovna forma za artikle                                            */

public class Fu04p01 extends MyJFrame
	{

	/**
	 * Base name of the help document; the help button opens helpDirectory + "/Fu04p01.pdf".
	 */
	public String w_prghelp = "Fu04p01";    // HELP FILE
	
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	/**
	 * Filled from IniXml in the constructor and used once to open con.
	 */
	public	String dbDriver   = "";  
	public	String dbUrl      = "";  
	public	String dbUser     = "";  
	public	String dbPassword = "";  
	/**
	 * Opened once in the constructor, used by every getFileStats call and closed by the first
	 * window listener; if the connection fails it stays null.
	 */
	public Connection con;
	/**
	 * Holds the unfiltered row count from the last getFileStats call and caps how many rows that
	 * call reads.
	 */
	int wbrojac = 0;
	protected	JLabel poruka;
	/**
	 * Concatenated straight after the oj condition and before " order by", so it must be empty or
	 * start with a connective such as " and ...". It is also handed to the print program.
	 */
	public String sql_where = "";
	public String	w_poduzece  = "0";
	public String	w_nivo      = "0";
	public String	w_skladiste = "0";
	public String	w_trgovina  = "0";
	public String	w_godina    = "0";
	public String w_status   = "0";
	public String	w_operater  = "";
	public String	w_tip       = "";
	/**
	 * This frame, kept so the anonymous listeners can pass it as the parent to dialogs and to the
	 * launched programs.
	 */
	Fu04p01 f1;
	JTable jt;
	Vector vnames;
	/**
	 * The initial table uses the model the JTable constructor builds. This separate model only
	 * replaces it on the first refresh.
	 */
	DefaultTableModel _model = new DefaultTableModel();

	public Fu04p01(String[] args) {
		// args needs at least nine elements, because indexes 0 to 6 and 8 are read. An args[8] of
		// "FD" selects the title that mentions services as well as articles.
		super.setTitle((args[8].compareTo("FD")!=0? "Održavanje artikala"   : "Održavanje artikala / usluga"));
		f1 = this; 

		setLocation(110,100);
		setSize(800,530);

		w_poduzece   = args[0];
		w_nivo       = args[1];
		w_skladiste  = args[2];
		w_trgovina   = args[3];
		w_godina     = args[4];
		w_status     = args[5];
		w_operater   = args[6];
		w_tip        = args[8];


    try
        {
        // On failure only the stack trace is printed, and the option reads below still run.
        IniXml.IniXml();
        }
    catch(Exception ep){ep.printStackTrace();}
		// Each read passes "N/A" as the fallback value for a missing key.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A") ;
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A") ;
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A") ;
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A") ;
		dbDriver = IniXml.opcije.get("dbDriver", "N/A") ;
		dbUrl = IniXml.opcije.get("dbUrl", "N/A") ;
		dbUser = IniXml.opcije.get("dbUser", "N/A") ;
		dbPassword = IniXml.opcije.get("dbPassword", "N/A") ;
		 
		/*=============================================================
		| pridruzivanje drivera i spajanje na bazu podataka
		=============================================================*/
		try
			{
	      String databaseDriverName = dbDriver;
	      // Loads the driver class named in the settings before DriverManager is asked for a
	      // connection; any failure is only printed.
	      Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			}
		catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

		addWindowListener(new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
					{
						try
							{
								// Any exception is swallowed, including the case where con was
								// never opened.
								con.close();
							}
						catch (Exception e1)
							{
							}
					}
			} );

		/*=============================================================
	        | unos imena pojedinih stupaca u pripadajuci vektor
		=============================================================*/
		Vector stats = getFileStats();

		// The header order must match the order getFileStats adds values to each row. The buttons
		// also rely on it: index 0 is Šifra, 1 is Naziv and 7 is Red.br.
		vnames = new Vector();

		vnames.add(Fun.Convert("Šifra"));
		vnames.add(Fun.Convert("Naziv"));
		vnames.add(Fun.Convert("JM"));
		vnames.add(Fun.Convert("Cijena"));
		vnames.add(Fun.Convert("Zimska cijena"));
		vnames.add(Fun.Convert("Ljetna cijena"));
		vnames.add(Fun.Convert("Porez"));
		vnames.add(Fun.Convert("Red.br."));
		vnames.add(Fun.Convert("RJ"));

		/*=============================================================
 	        | formiranje tabele ("grid-a") generiranjem pripadajuceg objekta
		=============================================================*/
		jt = new JTable(stats,vnames);

		// Auto-resize is off so the preferred widths hold and a horizontal scrollbar appears;
		// columns 0 to 6 alone take 80+400+80+100+100+80+80 = 920 pixels against an 800-pixel
		// window.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		jt.setColumnSelectionAllowed(false);

		JScrollPane jsp = new JScrollPane(jt);

		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75,90,800,800);

		set_table_property();

		JButton JB_dodavanje = new JButton("Dodavanje");
		JB_dodavanje.setMnemonic((int)'D');
		JButton JB_ispravak  = new JButton("Ispravak");
		JB_ispravak.setMnemonic((int)'I');
		JButton JB_brisanje  = new JButton("Brisanje");
		JB_brisanje.setMnemonic((int)'B');
		JButton JB_stampa    = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic((int)'P');
		JButton JB_trazi     = new JButton(Fun.Convert("Traži"));
		JB_trazi.setMnemonic((int)'T');
		JButton JB_refres    = new JButton(Fun.Convert("Osvježi"));
		JB_refres.setMnemonic((int)'O');
		JButton JB_dvojniart    = new JButton("Dvojni art.");
		JButton JB_help         = new JButton(Fun.Convert("Pomoć"));
		JB_help.setMnemonic((int)'H');

		JB_dodavanje.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent event)
				{
				// The first six slots carry the working context that Autorizacija checks; unused
				// slots are set to empty strings rather than left null.
				String[] par = new String[12]; par[0]="";par[1]="";
				par[2]="";par[3]="";par[4]="";par[5]="";
				par[6]="";par[7]="";par[8]="";par[9]="";
				par[10]="";par[11]="";
				par[ 0] = w_poduzece;
				par[ 1] = w_nivo;
				par[ 2] = w_skladiste;
				par[ 3] = w_trgovina;
				par[ 4] = w_godina;
				par[ 5] = w_status;
				// par[6] holds the program name only for the authorization check, and is
				// overwritten with the operator before the program is launched.
				par[ 6] = "Fu04p01_1";
				if(Autorizacija.Autorizacija(par) == true) {
					try
						{
							par[6] = w_operater;
							par[7] = w_tip;

							Fu04p01_1.main(par, f1);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						}
					catch(Exception ep){ep.printStackTrace();}
				}
				else {
					Fun.ErrDialog(f1,"Niste autorizirani");
				}
				}
			});

		JB_ispravak.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent event)
				{
				// getSelectedRow returns -1 when no row is selected, which leads to the hint
				// message instead of the edit form.
				int yk = jt.getSelectedRow();
				String[] par = new String[12]; par[0]="";par[1]="";
				par[2]="";par[3]="";par[4]="";par[5]="";
				par[6]="";par[7]="";par[8]="";par[9]="";
				par[10]="";par[11]="";
				par[ 0] = w_poduzece;
				par[ 1] = w_nivo;
				par[ 2] = w_skladiste;
				par[ 3] = w_trgovina;
				par[ 4] = w_godina;
				par[ 5] = w_status;
				par[ 6] = "Fu04p01_2";
				if(Autorizacija.Autorizacija(par) == true) {
					try
						{
							if(yk > -1)
								{
									par[6] = w_operater;
									// The selected article is identified by its code (column 0)
									// and its Red.br. (column 7).
									par[7] = jt.getValueAt(yk,0).toString();
									par[8] = jt.getValueAt(yk,7).toString();
									Fu04p01_2.main(par, f1);
									poruka.setForeground(Color.red);
									poruka.setText(Fun.Convert(""));
								}
							else
								{
									poruka.setForeground(Color.red);
									poruka.setText(Fun.Convert("Selektiraj artikal za ispravak"));
								}
						}
					catch(Exception ep){ep.printStackTrace();}
				}
				else {
					Fun.ErrDialog(f1,"Niste autorizirani");
				}
				}
			});

		JB_brisanje.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent event)
				{
				int yk = jt.getSelectedRow();
				String[] par = new String[12]; par[0]="";par[1]="";
				par[2]="";par[3]="";par[4]="";par[5]="";
				par[6]="";par[7]="";par[8]="";par[9]="";
				par[10]="";par[11]="";
				par[ 0] = w_poduzece;
				par[ 1] = w_nivo;
				par[ 2] = w_skladiste;
				par[ 3] = w_trgovina;
				par[ 4] = w_godina;
				par[ 5] = w_status;
				par[ 6] = "Fu04p01_3";
				if(Autorizacija.Autorizacija(par) == true) {
					try
						{
							if(yk > -1)
								{
									par[6] = w_operater;
									// Delete identifies the row the same way as edit, by code and
									// Red.br.
									par[7] = jt.getValueAt(yk,0).toString();
									par[8] = jt.getValueAt(yk,7).toString();
									Fu04p01_3.main(par, f1);
									poruka.setForeground(Color.red);
									poruka.setText(Fun.Convert(""));
								}
							else
								{
									poruka.setForeground(Color.red);
									poruka.setText(Fun.Convert("Selektiraj artikal za ispravak"));
								}
						}
					catch(Exception ep){ep.printStackTrace();}
				}
				else {
					Fun.ErrDialog(f1,"Niste autorizirani");
				}
				}
			});

		JB_dvojniart.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent event)
				{
				int yk = jt.getSelectedRow();
				String[] par = new String[12]; par[0]="";par[1]="";
				par[2]="";par[3]="";par[4]="";par[5]="";
				par[6]="";par[7]="";par[8]="";par[9]="";
				par[10]="";par[11]="";
				par[ 0] = w_poduzece;
				par[ 1] = w_nivo;
				par[ 2] = w_skladiste;
				par[ 3] = w_trgovina;
				par[ 4] = w_godina;
				par[ 5] = w_status;
				par[ 6] = "Fu04p01_31";
				if(Autorizacija.Autorizacija(par) == true) {
					try
						{
							if(yk > -1)
								{
									par[6] = w_operater;
									par[7] = jt.getValueAt(yk,0).toString();
									par[8] = jt.getValueAt(yk,7).toString();
									// The dual-article program also receives the article name from
									// column 1 in par[9].
									par[9] = jt.getValueAt(yk,1).toString();
									Fu04p01_31.main(par, f1);
									poruka.setForeground(Color.red);
									poruka.setText(Fun.Convert(""));
								}
							else
								{
									poruka.setForeground(Color.red);
									poruka.setText(Fun.Convert("Selektiraj artikal za ispravak"));
								}
						}
					catch(Exception ep){ep.printStackTrace();}
				}
				else {
					Fun.ErrDialog(f1,"Niste autorizirani");
				}
				}
			});

		JB_stampa.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent event)
				{
				// Printing uses a ten-slot array. After the check, par[7] carries sql_where so the
				// report follows the same filter as the grid, and par[8] carries w_tip.
				String[] par = new String[10]; par[0]="";par[1]="";
				par[2]="";par[3]="";par[4]="";par[5]="";
				par[6]="";par[7]="";par[8]="";par[9]="";
				par[ 0] = w_poduzece;
				par[ 1] = w_nivo;
				par[ 2] = w_skladiste;
				par[ 3] = w_trgovina;
				par[ 4] = w_godina;
				par[ 5] = w_status;
				par[ 6] = "Fu04p01_4";
				if(Autorizacija.Autorizacija(par) == true) {
					try
						{
							par[6] = w_operater;
							par[7] = sql_where;
							par[8] = w_tip;
							// The print program is started through its constructor instead of a
							// static main.
							Fu04p01_4 myprg = new Fu04p01_4(par);
							try { myprg.wait(100); } catch (Exception _ce) { };
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						}
					catch(Exception ep){ep.printStackTrace();}
				}
				else {
					Fun.ErrDialog(f1,"Niste autorizirani");
				}
				}
			});

		JB_trazi.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent event)
				{
				String[] par = new String[10]; par[0]="";par[1]="";
				par[2]="";par[3]="";par[4]="";par[5]="";
				par[6]="";par[7]="";par[8]="";par[9]="";
				par[ 0] = w_poduzece;
				par[ 1] = w_nivo;
				par[ 2] = w_skladiste;
				par[ 3] = w_trgovina;
				par[ 4] = w_godina;
				par[ 5] = w_status;
				par[ 6] = "Fu04p01_5";
				if(Autorizacija.Autorizacija(par) == true) {
					try
						{
							par[6] = w_operater;
							// Search receives only the context and the operator, with no selected
							// row.
							Fu04p01_5.main(par, f1);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						}
					catch(Exception ep){ep.printStackTrace();}
				}
				else {
					Fun.ErrDialog(f1,"Niste autorizirani");
				}
				}
			});

		JB_refres.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent event)
				{
					Vector refresh = getFileStats();

					// setDataVector rebuilds the model's columns, so widths and renderers are
					// applied again. The call is repeated after setModel because switching the
					// table to _model recreates its columns from the model.
					_model.setDataVector(refresh, vnames);
					set_table_property();

					jt.setModel(_model);
					set_table_property();

					jt.setModel(_model);
				}
			});
		JB_help.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
				// For example, a helpDirectory of /opt/help gives /opt/help/Fu04p01.pdf, which
				// Fun.run receives as its single argument.
				String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
				try {
					Fun.run(ppp);
					}
				catch (Exception e)
					{
					e.printStackTrace();
					}
				}
			});

		// Created after the listeners are registered; that is enough because the listeners read
		// poruka only when a button is clicked.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel p1 = new JPanel();
		p1.add(poruka,BorderLayout.CENTER);
		JPanel p = new JPanel();
		// A JPanel defaults to FlowLayout, which ignores the BorderLayout constraint, so the
		// buttons appear left to right in the order they are added.
		p.add(JB_dodavanje,BorderLayout.CENTER);
		p.add(JB_ispravak,BorderLayout.CENTER);
		p.add(JB_brisanje,BorderLayout.CENTER);
		p.add(JB_stampa,BorderLayout.CENTER);
		p.add(JB_trazi,BorderLayout.CENTER);
		p.add(JB_refres,BorderLayout.CENTER);
		p.add(JB_help,BorderLayout.CENTER);
		p.add(JB_dvojniart,BorderLayout.CENTER);

		Container contentPane = getContentPane();
		// Adding the scroll pane a second time moves it from CENTER to NORTH, which frees CENTER
		// for the message panel.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});

		Fun.center(this);
	}

	/***********************************************************************
	 *   Class DateRenderer for a specific cell                            *
	 ***********************************************************************/
class DateRenderer extends DefaultTableCellRenderer   {
  /**
   * Formats dates as two-digit day, two-digit month and four-digit year, separated by dots.
   */
  DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

  public DateRenderer() {
  }

  /**
   * Falls back to the default date format only if formatter has been set to null; null values show
   * as an empty, right-aligned cell.
   */
  public void setValue(Object value) {
    if (formatter==null) {
      formatter = DateFormat.getDateInstance();
      setHorizontalAlignment(SwingConstants.RIGHT);
    }
    setText((value==null) ? "" : formatter.format(value));
    setHorizontalAlignment(SwingConstants.RIGHT);
  }
}

	/*=====================================================
	 |  F e t c h    D a t a    F r o m    D a t a b a s e
	=======================================================*/

	private Vector getFileStats() {

		// Declared outside the try block so the finally block can close whichever of them were
		// opened.
		Statement st = null;
		Statement st1 = null;

		ResultSet rs = null;
		ResultSet rs1 = null;

		try {
			    // w_poduzece and w_trgovina are inserted without quotes, so they must be numeric
			    // text. The select order of the columns does not matter, because values are read
			    // by name.
			    String strsql = "select sifart  , " +
			                             "       redbr   , " +
			                             "       nazart  , " +
			                             "       jm      , " +
			                             "       cijena  , " +
			                             "       cijenaz , " +
			                             "       cijenal , " +
			                             "       porez   , " +
			                             "       rj         " +
					                     " from tfartikli " +
					                     " where poduzece = " + w_poduzece + " and " +
					                     "       oj       = " + w_trgovina +
					                     sql_where +
					                     " order by sifart ";
			    // The count applies only the poduzece and oj conditions and ignores sql_where, so
			    // it is an upper bound on the filtered rows.
			    String sql_count = "select count(*) " +
			                             "   from tfartikli " +
			                             " where poduzece = " + w_poduzece + " and " +
					                     "       oj       = " + w_trgovina;

				st = con.createStatement();
				rs = st.executeQuery(strsql);
				st1 = con.createStatement();
				rs1 = st1.executeQuery(sql_count);

				rs1.next();
				wbrojac = rs1.getInt(1);
				rs1.close();
				st1.close();

				Vector results = new Vector();
				Vector red = null;

				int i = 0;

				// For example, if the count is 120 but the filter matches 15 rows, the loop ends
				// at the sixteenth rs.next() returning false. If more rows arrived than were
				// counted, the loop would stop at 120.
				for (i = 0; i < wbrojac; i++) {
					if (!rs.next()) break;

					red = new Vector();

					// Values are added in header order, so redbr lands at index 7 even though the
					// query selects it second.
					red.add(rs.getString("sifart"));
					red.add(rs.getString("nazart"));
					red.add(rs.getString("jm"));
					red.add(rs.getString("cijena"));
					red.add(rs.getString("cijenaz"));
					red.add(rs.getString("cijenal"));
					red.add(rs.getString("porez"));
					red.add(rs.getString("redbr"));
					red.add(rs.getString("rj"));

					results.add(red);
				}

				rs.close();
				st1.close();

				return results;
			}


		catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				// When the query fails the method returns null instead of a row vector.
				return null;
			} finally {
				// Each close has its own try block, so a null or already closed object does not
				// stop the remaining closes.
				try {
					rs.close();
				} catch (Exception e) {
				}

				try {
					rs1.close();
				} catch (Exception e) {
				}

				try {
					st.close();
				} catch (Exception e) {
				}

				try {
					st1.close();
				} catch (Exception e) {
				}
			}

	}

	  /*=====================================================
	 |  O s v j e z a v a n j e   E k r a n a
	=======================================================*/
	public void pomrefresh() {
		// Public, so other code can reload the grid. It repeats the refresh button's steps with a
		// single call to set_table_property.
		Vector refresh = getFileStats();
		_model.setDataVector(refresh, vnames);
		set_table_property();
		jt.setModel(_model);
	}


	/*=====================================================
   	 | P o s t a v l j a n j e   s v o j s t a v a   t a b e l e
   	 =====================================================*/
	private void set_table_property() {
					Font pomfont = new Font("Dialog", Font.BOLD, 15);
					jt.getTableHeader().setFont(pomfont);

					// Only columns 0 to 6 get explicit widths; Red.br. and RJ keep the default
					// width.
					jt.getColumnModel().getColumn(0).setPreferredWidth(80);     // sifart
					jt.getColumnModel().getColumn(1).setPreferredWidth(400);    // nazart
					jt.getColumnModel().getColumn(2).setPreferredWidth(80);     // jm
					jt.getColumnModel().getColumn(3).setPreferredWidth(100);    // cijena
					jt.getColumnModel().getColumn(4).setPreferredWidth(100);    // cijenaz
					jt.getColumnModel().getColumn(5).setPreferredWidth(80);     // cijenal
					jt.getColumnModel().getColumn(6).setPreferredWidth(80);     // porez

					DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
					renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

					DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
					renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

					DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
					renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

					// Column 0 and columns 2 to 7 are centered, then column 3 (Cijena) is switched
					// to right alignment. Naziv and RJ keep the default renderer.
					TableColumn namecol = jt.getColumnModel().getColumn(0);
					namecol.setCellRenderer(renderer_center);

					for ( int i=2; i<8; i++ ) {
						namecol = jt.getColumnModel().getColumn(i);
						namecol.setCellRenderer(renderer_center);
					}

					namecol = jt.getColumnModel().getColumn(3);
					namecol.setCellRenderer(renderer_right);

					// Reapplied on every call, because the method also runs after the model is
					// replaced.
					jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
					jt.setColumnSelectionAllowed(false);
		}

	 /*=====================================================
	  | glavni program
	 =====================================================*/
	public static void main(String[] args) {
		try {
			// Builds and shows the form; any exception during construction is printed and the
			// window is not shown.
			Fu04p01 tf = new Fu04p01(args);
			tf.setVisible(true);
		} catch(Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
	// End Main

}
