/*
 * Copies a retail price list (header in c_tprigla_mp, lines in v_tprista_mp) from the source store
 * w_siftrg_param into the target store w_trgovina as a new document, and writes each copied line's
 * retail price into c_tcijene for the target store. main reads twelve positional arguments into
 * static fields, opens the shared JDBC connection and builds the frame. The constructor loads the
 * source header and lines into the form and then, if ctrl_all accepts the partner and traffic
 * type, runs update_all at once. update_all works in one transaction: it takes a number from
 * tbroj, inserts the header, advances the counter, copies every line whose article is not on
 * another active promotion and inserts or updates its price, and then posts a message naming the
 * skipped articles. Nearly all state lives in static fields shared by every method, so the order
 * main, constructor, ctrl_all, update_all matters, and the date scratch fields are overwritten by
 * each step.
 */
package hr.obradex.mpvp.mp25p12;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrprom_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

//////////////////////////////////////////
//  nadjacanje cijene u drugim trgovinama
//////////////////////////////////////////
public class Mp25p12_6 extends MyJFrame implements ActionListener
{
	public static String w_prghelp = "Mp25p12_6";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	/**
	 * Connection settings. main fills these from IniXml.opcije, each defaulting to "N/A" when the
	 * option is absent, and then uses them to load the driver and open con.
	 */
	public static String dbDriver= "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Pattern for every date field in the form. The insert helpers cut the field text at fixed
	 * positions 0-2, 3-5 and 6 onward, so the pattern must keep a two-digit day, a two-digit month
	 * and the year in that order for those cuts to produce a valid date.
	 */
	public static String dateFormat = "dd/MM/yyyy";
	/**
	 * The single connection shared by all methods. update_all switches its autocommit off, so
	 * every helper it calls writes inside the same transaction and is committed or rolled back
	 * together.
	 */
	public static Connection con;
	/**
	 * Row count of the item table. getFileStats and clear_all set it to 999, which fixes the table
	 * at 999 rows.
	 */
	public static int wbrojac=0;

	/**
	 * Status line under the header. Errors are shown in red and successful inserts in dark green,
	 * and most read and validate methods blank it again when they finish.
	 */
	protected static JLabel poruka;
	
	public String werrmsg = "     ";
	public static String sql_where = "";
	
	public static String w_poduzece = "0"; // poduzece
	public static String w_nivo     = "0"; // nivo
	public static String w_skladiste= "0"; // sklad
	public static String w_trgovina = "0"; // trgovina
	public static String w_godina   = "0"; // god
	public static String w_status   = "0"; // status
	public static String w_operater = "";  // oper
	/**
	 * Source price list number and source store. Together with w_poduzece and w_godina they select
	 * the header and the lines to copy, while w_trgovina names the target store that receives the
	 * copy.
	 */
	public static String w_bropri_param = ""; 
	public static String w_siftrg_param = ""; 
	/**
	 * Multiplier applied to every quantity shown in the table and written to the new lines. main
	 * sets it to -1 when args[9] is 1 and to +1 otherwise; an unparseable argument first defaults
	 * to 1 and so also ends as -1.
	 */
	public static int    w_predznak     = 1;
	/**
	 * Set to 1 when args[10] is "AUTOM". main then closes the frame without showing it, because
	 * the copy has already run in the constructor.
	 */
	public static int w_automatika = 0;  
	/**
	 * Promotion number excluded from the conflict check in ctrl_akcija. The value "999999" turns
	 * the check off, and a non-numeric value is replaced by "0".
	 */
	public static String w_parametar_akcija = "0"; 
	
	private static JTable jt;
	
	/**
	 * Flags read by read_chk from the first and second tchk rows of program Mp25p04. They keep
	 * their previous values when those rows are missing.
	 */
	public static int w_dali_dobart = 0;
	public static int w_dali_barcode = 0;
	
	/**
	 * Editor counters. update_all resets w_editor, w_editor1 and win_calc to 0 after the lines are
	 * copied.
	 */
	public static int w_y = 0;
	public static int w_editor = 0;
	public static int w_editor1= 0;
	
	// GLAVA CIJENIKA
	public JFormattedTextField w_siftrg;
	public JFormattedTextField w_naztrg;
	/**
	 * Static, unlike most header fields, so every instance shares this number, date and partner
	 * field.
	 */
	public static JFormattedTextField w_bropri;
	public JFormattedTextField w_bropri1;
	public static JFormattedTextField w_datpri;
	public static JFormattedTextField w_sifpart;
	public JFormattedTextField w_nazpart1;
	public JFormattedTextField w_sifprom;
	public JFormattedTextField w_nazprom;
	public JFormattedTextField w_komentar;
	public JFormattedTextField w_brdost;
	public JFormattedTextField w_datdost;
	public JFormattedTextField w_brrac;
	public JFormattedTextField w_datrac;
	public JFormattedTextField w_transdoc;
	public JFormattedTextField w_dattrans;
	public JFormattedTextField w_doprsa;
	public JFormattedTextField w_sysdat;
	
	public static JFrame tf;
	public static JFrame f1;

	/**
	 * Pickers bound to w_sifpart and w_sifprom. protect_glava disables both once the header has
	 * been saved.
	 */
	public Tpartner_Combo Csifpart;
	public Tvrprom_Combo  Csifprom;
	////////////////////////////////////////////////////////////////////////////////
	public static JComponent p_artikal;
	/**
	 * Traffic-type flags loaded by ctrl_all from columns 4 to 7 of tvrprom, and zeroed by
	 * clear_all.
	 */
	public  int    tvrprom_oznaka;
	public  int    tvrprom_dalicije;
	public  int    tvrprom_zalumin;
	public  int    tvrprom_vpcije;
	                                                                   
	                                                                   
	/**
	 * Calculation slots that clear_all zeroes along with the rest of the item state.
	 */
	public static Double s_kalkulacija_0    = new Double(0.);
	public static Double s_kalkulacija_1    = new Double(0.);
	public static Double s_kalkulacija_2    = new Double(0.);
	public static Double s_kalkulacija_3    = new Double(0.);
	public static Double s_kalkulacija_4    = new Double(0.);
	public static Double s_kalkulacija_5    = new Double(0.);
	public static Double s_kalkulacija_6    = new Double(0.);
	public static Double s_kalkulacija_7    = new Double(0.);
	public static Double s_kalkulacija_8    = new Double(0.);
	public static Double s_kalkulacija_9    = new Double(0.);
	public static Double s_kalkulacija_10   = new Double(0.);
	public static Double s_kalkulacija_11   = new Double(0.);
	public static Double s_kalkulacija_12   = new Double(0.);
	public static Double s_kalkulacija_13   = new Double(0.);
	public static Double s_kalkulacija_14   = new Double(0.);
	public static Double s_kalkulacija_15   = new Double(0.);
	public static String s_kalkulacija_16   = new String("");
	public static String s_kalkulacija_17   = new String("");
	public static String s_kalkulacija_18   = new String("");
	public static String s_kalkulacija_19   = new String("");
	public static String s_kalkulacija_20   = new String("");
	public static int    s_kalkulacija_21   = 0;
	
	//
	// ZASTITA
	//
	public static double old_kolicina = 0.;
	public static double old_mpcije   = 0.; 
	//
	public static double tzalihe_kolzal = 0.;
	public static double tzalihe_vrizal = 0.;
	public static double tzalihe_kolula = 0.;
	public static double tzalihe_vriula = 0.;
	                                  

	
	// DB
	public static int    insert_bropri = 0;
	/**
	 * Taken from column 6 of the source header and copied unchanged into the new header and into
	 * w_bropri1.
	 */
	public static int    insert_brojtk = 0;
	public        String tartikli_ambalaza;
	public        int    tartikli_sifrogr;
	public        int    tartikli_sifpor;
	public        double tartikli_kolicina;
	 
	// DATUM
	public static String ddd;
	public static String dday; 
	public static String dmonth;
	public static String dyear;
	public static String novi_datum;
	public static String temp_art="";
	public int temp_calc=0;
	//
	public static int win_calc = 0;
	//
	// AKCIJE
	//
	public static int broj_akcije_za_artikal = 0;
	 

	/**
	 * The buttons register their own anonymous listeners, so this class-level handler has nothing
	 * to do.
	 */
	public void actionPerformed(ActionEvent e)
	{	
	}

	//
	// CITANJE GLAVE CJENIKA
	//
	private boolean citaj_primku_glavu()
	{ 
		// Reads the source header selected by company, source store, year and source number, and
		// copies its columns by position into the form: 4 number, 6 brojtk, 7 date, 9 comment, 10
		// traffic type, and 11 to 17 delivery, invoice and transport data. These are the same
		// positions that dodaj_glavu_primke writes. It always returns true, and errors are only
		// printed.
		try
		{
			String sql = "select *        from c_tprigla_mp " +
			             "     where poduzece    = " + w_poduzece.trim() +
			             " and   siftrg      = " + w_siftrg_param +
			             " and   godpri      = " + w_godina +
			             " and   bropri      = " + w_bropri_param ; 
			Fun.MyDebug(sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
		 
			if (rs.next())
			{
				// The header is read by column position, so the column order of c_tprigla_mp has
				// to match the order used by the insert.
				w_bropri.setValue(new Integer(Integer.parseInt(rs.getString(4))));
				// This holds the source number only until update_all takes a fresh number from
				// tbroj, while the header is still editable.
				insert_bropri = Integer.parseInt(rs.getString(4)); 
				insert_brojtk = Integer.parseInt(rs.getString(6)); 
				// Preset to today so that the field has a value before the stored yyyy-MM-dd text
				// is parsed.
				w_datpri.setValue(new java.util.Date());
				try{
			 		SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
			 		w_datpri.setValue(datpom.parse(rs.getString(7)));
		 		} catch ( Exception sqlf ) {
		 			w_datpri = new JFormattedTextField(new SimpleDateFormat());
		 		}
		 		// The partner code is read by column name through Fun.myGetInt, unlike the
		 		// positional reads around it.
		 		w_sifpart.setValue(new Integer( Fun.myGetInt(rs,"sifpart")));
		 		// A null comment column becomes an empty string, and the same applies to the
		 		// delivery, invoice, transport and origin texts below.
		 		w_komentar.setValue(new String(rs.getString(9) == null ? "" : rs.getString(9)));
		 		w_sifprom.setValue(new Integer(Integer.parseInt(rs.getString(10))));
		 		w_brdost.setValue(new String(rs.getString(11) == null ? "" : rs.getString(11)));
		 		try{
		 			SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
			 		// Stored dates are parsed as yyyy-MM-dd. A null or unparseable value falls
			 		// back to today's date.
			 		w_datdost.setValue(datpom.parse(rs.getString(12)));
		 		} catch ( Exception sqlf ) {
		 			w_datdost.setValue(new java.util.Date());
		 		}
		 		w_brrac.setValue(new String(rs.getString(13) == null ? "" : rs.getString(13)));
		 		try{
		 			SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
			 		w_datrac.setValue(datpom.parse(rs.getString(14)));
		 		} catch ( Exception sqlf ) {
		 			w_datrac.setValue(new java.util.Date());
		 		}
		 		w_transdoc.setValue(new String(rs.getString(15) == null ? "" : rs.getString(15)));
		 		try{
		 			SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
			 		w_dattrans.setValue(datpom.parse(rs.getString(16)));
		 		} catch ( Exception sqlf ) {
		 			w_dattrans.setValue(new java.util.Date());
		 		}
		 		w_doprsa.setValue(new String(rs.getString(17) == null ? "" : rs.getString(17)));
		 	
			}
			else
			{
				// When no source header is found, the text goes both to the status line and to the
				// store name field.
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Cjenik misteriozno nestala !! "));
				w_naztrg.setValue("Cjenik misteriozno nestala !! ");
			}
			// Shows the document as number/brojtk; for example, number 15 with brojtk 3 is shown
			// as "15/3".
			w_bropri1.setValue(new String(rs.getString(4).trim()+'/'+rs.getString(6).trim()));
			rs.close();
			stmt_read.close();
		} //del try
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// The status line is blanked on every path, so after a missing header only w_naztrg still
		// carries the not-found text.
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		return true;
	} // end citaj_primku_glavu

	// citaj_primku_stavke()
	private boolean citaj_primku_stavke()
	{
		try
		{ 
			String sql_filter = "";
			// Reads the source lines ordered by line number and fills one table row per line: the
			// article code in columns 1 and 2, the name and unit of measure from tartikli in
			// columns 3 and 4, and the signed quantity in column 5. sql_filter is empty, so every
			// line of the document is read.
			String sql = "select *        from v_tprista_mp " +
			             "     where poduzece    = " + w_poduzece.trim() +
			             " and   siftrg      = " + w_siftrg_param +
			             " and   godpri      = " + w_godina +
			             " and   bropri      = " + w_bropri_param + 
			             sql_filter + 
			             " order by  poduzece,siftrg,godpri,datpri,bropri,brstapri " ; 
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
		 
			int i=0;
			// Caps the loop at the table's 999 rows, so lines beyond that are never shown.
			int wbrojac=999;
			double wkolicina=0.;
			// The row index i advances together with the result set, even for skipped lines.
			for (i=0;i<wbrojac && rs.next();i++)
			{
		   		//
		   		// provjera da li je stavka na akciji
		   		//
		   		if ( ! ctrl_akcija ( Fun.myGetInt(rs,"sifart") ))
		   		{
		   			// stavka je na akciji, tako da je preskacem
		   			Fun.MyDebug("----------->>>>>>>>>>>>>>>>>>>>>--" +
		   			      Fun.myGetInt(rs,"sifart") + " je na akciji ! ");
		   			// Because continue still runs i++, a skipped line leaves its row blank. For
		   			// example, if the second line's article is on a promotion, row 1 stays empty
		   			// and the third line fills row 2.
		   			continue; // u sljedeci red
		   		}
		   		// Column 7 of v_tprista_mp is the article code, and it is shown in both article
		   		// columns.
		   		jt.setValueAt(rs.getString(7),i,1);
		   		jt.setValueAt(rs.getString(7),i,2);
			    //
			    // JOS NAZIV I JM ARTIKLA !!!
			    //
		   		try
				{ 
					// Looks up the article's name and unit of measure within the same company.
					String sql_artikli = "select * from tartikli " +
					                     "  where         sifart    = " + rs.getString(7).trim() +
					                     "   and  poduzece  = "    +w_poduzece.trim();

					Statement stmt_artikli = con.createStatement();
					ResultSet rs_art       = stmt_artikli.executeQuery(sql_artikli);
					// When the article is missing from tartikli, placeholder text fills the name
					// and unit cells.
					if (!rs_art.next()) 
					{
						// artikal ne postoji u sifarniku
						jt.setValueAt(new String("Artikal ne postoji!"),i,3); // naziv artikla
						jt.setValueAt("???", i,4);    // jmjere artikla
					}	
					else 
					{
						jt.setValueAt(rs_art.getString("nazart"),i,3); // naziv artikla
						jt.setValueAt(rs_art.getString("jmjere"),i,4); // jmjere artikla
					}
					stmt_artikli.close();
				} //del try
				catch (Exception sqle)
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					// A failed lookup stops filling the remaining rows and returns false, and the
					// constructor ignores that result.
					return false;
				}
		   		// kolicina
		   		try
		   		{
		   			// Column 9 is the quantity. A null or unparseable value is shown as 0.
		   			wkolicina = Double.parseDouble(rs.getString(9));
		   		}
		   		catch (Exception e)
		   		{
		   			wkolicina = 0.;
		   		}
		        // The sign is applied here as well, so the table shows what dodaj_stavku_primke
		        // will store; for example, 12 with w_predznak -1 is shown as -12.
		        jt.setValueAt(new Double(wkolicina*w_predznak),i,5); 
			} // end of for
					
			rs.close();
			stmt_read.close();
		} //del try
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		return true;
	
	} // end citaj_primku_stavke
	
	//
	// ctrl_akcija
	//
	private boolean ctrl_akcija(int w_sifart)			
	{
		// Returns true when the article may be copied and false when it already belongs to another
		// running promotion. The parse serves only as a check: a non-numeric parameter is replaced
		// by "0" so that the SQL comparison below stays numeric.
		try {
			int w_sifra = Integer.parseInt(w_parametar_akcija.trim());
		 
		}  catch(Exception sqle){
			w_parametar_akcija = "0"; 	 
	    }	
		// "999999" bypasses the check. It returns before the reset below, so
		// broj_akcije_za_artikal keeps its previous value.
		if( w_parametar_akcija.compareTo("999999") == 0 )
		{
			return true;
		}
		
		int result = 0;
		String w_primka_glava  = " c_tprigla_mp ";	
		String w_primka_stavke = " v_tprista_mp ";
		broj_akcije_za_artikal = 0;
		
		try
		{
			
			// When main failed to connect, a connection is obtained from IniXml before the query.
			if ( con == null )
				con = IniXml.getConnection();
			 
			// Joins promotion lines t1 that have started (status_poc 1) but not ended (status_kraj
			// 0) with their headers t2, and with the price list lines t3 whose document number
			// equals the promotion's br_cije in the same store and year. Any row for this article
			// under a promotion other than w_parametar_akcija counts as a conflict.
			String sql = " select  t3.sifart, t2.broj_akcije " +
					" from t_akcije2_sta  t1 , t_takcije2_gla  t2 , v_tprista_mp  t3 " +
					" where         t1.poduzece    = "  + w_poduzece + 
					" and   t2.poduzece    = t1.poduzece " +
					" and   t2.siftrg = t1.siftrg " +
					" and   t2.godina = t1.godina " +		
					" and   t2.broj_akcije= t1.broj_akcije " +
					" and   t1.status_poc  = 1 and t1.status_kraj = 0 " +
					" and   t3.poduzece = t2.poduzece " +
					" and   t3.godpri   = t2.godina " +
					" and   t3.siftrg   = t2.siftrg " +
					" and   t3.bropri   = t2.br_cije " +
					" and   t1.broj_akcije <> " + w_parametar_akcija + 
					" and   t3.sifart   = " + w_sifart;
					
			
			 
			Fun.MyDebug("--ctrl_akcija==" + sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
		 
			// Only the first matching promotion is recorded, even if the article appears in
			// several.
			if (rs.next())
			{
				broj_akcije_za_artikal = Fun.myGetInt(rs,"broj_akcije");
				rs.close();
				stmt_read.close();
				return false;
			}
				
			broj_akcije_za_artikal = 0;
			rs.close();
			stmt_read.close();			
			return true;					
		 
		}
		catch (Exception sqle)
		{
			// A query error is only printed and the method falls through to true, so the article
			// is treated as free to copy.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}						
		return true;	
	}

	//
	// ctrl_all
	//
	private boolean ctrl_all()	
	{
		// Checks the partner and the traffic type in turn. Each must be non-zero, short enough and
		// present in its table, and their names are filled in on the way. The first failure puts
		// focus on the field, shows a red message and returns false; success blanks the status
		// line.
		int pom = 0;
        // partner
		pom = Integer.parseInt(w_sifpart.getText());
        if (pom == 0)
        {
			w_sifpart.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos partnera je obavezan !!"));
			return false;
        }
		// The length is checked after the zero test, so "1234567" passes that test and is rejected
		// here because it has seven digits.
		if ( w_sifpart.getText().trim().length() > 6 ) 
		{
			w_sifpart.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!"));
			return false;
		}
		try
		{ 
			// The partner must exist within the same company, and its nazpart1 is copied into
			// w_nazpart1.
			String sql = "select * from tpartner "+
		                 "  where  sifpart  = " + pom +
		                 "   and  poduzece = " + w_poduzece.trim();
		
			Statement stmt_read = con.createStatement();
			ResultSet rs        = stmt_read.executeQuery(sql);
			if (!rs.next()) 
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Partner ne postoji ! "));
				rs.close();
				stmt_read.close();
				return false;
			}
			w_nazpart1.setValue(rs.getString("nazpart1"));
			rs.close();
			stmt_read.close();
		} //del try
		catch (Exception sqle)
		{
			// A query error is only printed, and validation goes on as though the partner had been
			// found.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		 // vrsta prometa
		pom = Integer.parseInt(w_sifprom.getText());
        if (pom == 0)
        {
 			w_sifprom.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
			return false;
        }
		if ( w_sifprom.getText().trim().length() > 4 ) 
		{
			w_sifprom.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
			return false;
		}
		try
		{ 
			String sql = "select * from tvrprom where      poduzece = "+w_poduzece+
		                 " and  sifprom  = " + w_sifprom.getText();
			
			Statement stmt_read = con.createStatement();
			ResultSet rs        = stmt_read.executeQuery(sql);
			if (!rs.next()) 
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
				rs.close();
				stmt_read.close();
				return false;
			}
			// Columns 3 to 7 of tvrprom hold the name and the four flags, read by position.
			w_nazprom.setValue(rs.getString(3));
			tvrprom_oznaka   = Integer.parseInt(rs.getString(4));
			tvrprom_dalicije = Integer.parseInt(rs.getString(5));
			tvrprom_zalumin  = Integer.parseInt(rs.getString(6));
			tvrprom_vpcije   = Integer.parseInt(rs.getString(7));
			
			rs.close();
			stmt_read.close();
		} //del try
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}							 
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		return true;	
	} // end ctrl_all
	
	//
	// CHK
	//
	private boolean read_chk()
	{  		
		// Reads the tchk rows of company w_poduzece and program Mp25p04 ordered by their first
		// three columns. Column 5 of the first row goes to w_dali_dobart and column 5 of the
		// second row to w_dali_barcode. It always returns true.
		try
		{
			String sql = "select * from tchk " +
			             "where  poduzece     = "  + w_poduzece +
			             " and program  = 'Mp25p04' " +
			             " order by 1,2,3 ";
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
		 
			if (rs.next())
			{
				w_dali_dobart = Integer.parseInt(rs.getString(5));
			}
			
			if (rs.next())
			{
				w_dali_barcode = Integer.parseInt(rs.getString(5));
			}
			 
			rs.close();
			stmt_read.close();
		} //del try
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	    return true;	
	} // end read_chk
	 
	//
	// UPDATE - INSERT svih stavki i cijena !!!!
	
	private boolean update_all()								// insert
	{
		// Collects one line of text for each article skipped because of a promotion conflict.
		String w_msg = "";  
		try 
		{ 
			// With autocommit off, the counter, header, lines and prices are committed together or
			// all rolled back by the catch below.
			con.setAutoCommit(false);
			// prvo je potrebno azurirat broj 
			  
			// broj
			if (  w_datpri.isEditable() )
			{
				// The order is: read the counter, insert the header under it, lock the header,
				// then store counter plus one. Any false return is turned into an exception so
				// that everything is rolled back.
				if ( ! citaj_broj() )						// u tbroj sa ogrankom i dokumentom 502
					throw new Exception(" Greska  !!");
				
			 
				//						
				if ( ! dodaj_glavu_primke() )
					throw new Exception(" Greska  !!");
				
				protect_glava();
				//
				if ( ! update_broj() )
					throw new Exception(" Greska  !!");
				 
			}
			 
		
				// Re-reads the same source lines instead of using the table, so rows left blank in
				// the table are still checked and copied here.
				String sql = "select *        from v_tprista_mp " +
	             "     where poduzece    = " + w_poduzece.trim() +
	             " and   siftrg      = " + w_siftrg_param +
	             " and   godpri      = " + w_godina +
	             " and   bropri      = " + w_bropri_param + 
	             " order by  poduzece,siftrg,godpri,datpri,bropri,brstapri " ; 
				Statement stmt_read = con.createStatement();
				ResultSet rs = stmt_read.executeQuery(sql);
			 
			 	while (rs.next()) 
			 	{	
				    // artikli na akciji se preskacu i javljaju porukom
			   		if ( ! ctrl_akcija ( Fun.myGetInt(rs,"sifart") ))
			   		{
			   			// stavka je na akciji, tako da je preskacem
			   			Fun.MyDebug("----------->>>>>>>>>>>>>>>>>>>>>--" +
			   			      Fun.myGetInt(rs,"sifart") + " je na akciji 2 ! ");
			   			
			   			w_msg = w_msg + "Trgovina = " + w_trgovina + "  artikal = " +Fun.myGetInt(rs,"sifart") + 
			   			        	" iz cijenika broj " + w_bropri_param + 
			   			        	" je ve\u0107 na akciji broj " + broj_akcije_za_artikal + "   \n";
			   			continue; // u sljedeci red
			   		}
					// Every line must both be inserted and have its price written; either failure
					// rolls back the whole copy, including the header.
					if ( ! dodaj_stavku( rs ) )
						throw new Exception(" Greska  !!");
					if ( ! dodaj_cijenu( rs ) )
						throw new Exception(" Greska  !!");
					
				} // end of while
						
				rs.close();
				stmt_read.close();
				 
				// clear      
				w_editor = 0;
				w_editor1= 0;
				win_calc = 0;

				//
				protect_glava();
			 
				//
				//
				con.commit();  
				
				// A warning is posted only when at least one article was skipped, and it gets a
				// heading and trailing blank lines.
				if ( w_msg.trim().compareTo("") != 0  )
				{
					w_msg = "ZA SLIJEDE\u0106E STAVKE TREBA UNESTI CIJENE ZA KRAJ AKCIJE JER SU ARTIKLI VE\u0106 NA AKCIJI  \n" +
							"PA NIJE MOGU\u0106E USTANOVITI CIJENU ZA KRAJ.  \n" + 
							" \n" + w_msg;
					w_msg  = w_msg +  " \n"  +
							        " \n " +
							        " \n ";
					posalji_poruku ( w_msg );
				}

		}
		catch (Exception sqle)
		{
			
			try 
			{
				// Undoes every write of this run, restores autocommit and shows the error in a
				// modal dialog before returning false.
				con.rollback();
				con.setAutoCommit(true);
				System.out.println("rollback");
				Greska(sqle.getLocalizedMessage());
			}
			catch(Exception e)
				{
				}
			return false;
		} // end of catch
		// vrati autocommit
		try 
		{
			// Restores autocommit after a successful run; under JDBC this also commits the pending
			// message insert.
			con.setAutoCommit(true);
		}
		catch(Exception e)
			{
			}
		 
		return true;
	}
	
	//
	// posalji_poruku
	//
	private boolean posalji_poruku(String w_msg)
	{
	String result = " \n";
	
	String vlasnik = "nepoznat";   // vlasnik
	 
	String w_oper = "nepoznat";     // oper
	int     id_poruka = 1;
	
	// Writes one tkor_poruke row addressed to the operator returned by Fun.GetCheck for Mp62p01_2.
	// The owner comes from the first thelp_ser row, the id is one above the current maximum, and
	// the message is valid from today for ten days. It returns false on any failure, and
	// update_all ignores that result.
	try 
	{
		
		try 
		{						
			// When the operator lookup fails, the recipient stays "nepoznat".
			w_oper = Fun.GetCheck( con, w_poduzece, "Mp62p01_2" , "OPER" ).trim();
	    } catch(Exception sqle){
		}	
		
		if ( con == null )
			con = IniXml.getConnection();
		String sql = "select vlasnik "  +
		         "        from thelp_ser  " +
		         "     " ;
		Statement stmt_read = con.createStatement();
		ResultSet rs = stmt_read.executeQuery(sql);
		if (rs.next()) 
		{
		  vlasnik = Fun.myGetString(rs, "vlasnik");		
		}
		rs.close();
		stmt_read.close();
	
		// The next id is one above the current maximum; for example, 41 becomes 42.
		sql = "select max(id_poruka) as max "  +
        "        from tkor_poruke " +
        "     " ;

		stmt_read = con.createStatement();
		rs = stmt_read.executeQuery(sql);
		if (rs.next()) 
		{
			id_poruka = Fun.myGetInt(rs, "max") + 1;		
		}
		rs.close();
		stmt_read.close();
		
		PreparedStatement stmt =
		con.prepareStatement ("insert into tkor_poruke " +
							  " ( vlasnik     , id_poruka   , " + 
							  "   global      , poduzece    , " +
							  "   oj          , kor_ime     , " +
							  "   vazno       , sender      , " +
							  "   poruka      , datum_unosa , " + 
							  "   datum_poc   , datum_kraj  , " +
							  "   kor_send    , status       " +
							  ") values (" +
							  " ?,?,?,?,?, " + 
							  " ?,?,?,?,?, " +
							  " ?,?,?,? )"
						);
		 
		// Columns in order: owner, id, global 0, company, oj 0, recipient, importance 1, sender
		// text, message body, and after that three dates, kor_send and status.
		stmt.setString(1, vlasnik );
		stmt.setInt(2, id_poruka );
		stmt.setInt(3, 0 );
		stmt.setInt(4, Integer.parseInt(w_poduzece.trim()) );
		stmt.setInt(5, 0 );
		stmt.setString(6, w_oper ); 
		stmt.setInt(7, 1 );
		stmt.setString(8, 	"Artikal je ve\u0107 na akciji" );
		stmt.setString(9, w_msg );
		
		// danas
		JFormattedTextField w_datum = new JFormattedTextField(new SimpleDateFormat("yyyy-MM-dd"));
		w_datum.setValue(new java.util.Date());

		try {
			ddd =w_datum.getText().trim() ;
		    dday = ddd.substring(8);
		    dmonth = ddd.substring(5,7);
		    dyear = ddd.substring(0,4);
		    String novi_datum = dyear+"-"+dmonth+"-"+dday;
	        // Both the entry date and the start date are set to today.
	        stmt.setDate(10,java.sql.Date.valueOf(novi_datum));
		} catch ( Exception sqlf ) {
		    System.out.println(sqlf);
		    return false;
		}
		try {
			ddd =w_datum.getText().trim() ;
		    dday = ddd.substring(8);
		    dmonth = ddd.substring(5,7);
		    dyear = ddd.substring(0,4);
		    String novi_datum = dyear+"-"+dmonth+"-"+dday;
	        stmt.setDate(11,java.sql.Date.valueOf(novi_datum));
		} catch ( Exception sqlf ) {
		    System.out.println(sqlf);
		    return false;
		}
		
		String datum_dvo = "";
		try {
	         
			SimpleDateFormat  f_datum = new SimpleDateFormat("yyyy-MM-dd");
			Calendar calendar         = Calendar.getInstance();
			// Calendar months start at 0, hence the minus one. Adding ten days rolls over month
			// ends; for example, day 25 of a 31-day month becomes day 4 of the next month.
			calendar.set( Integer.parseInt(dyear), Integer.parseInt(dmonth)-1 , Integer.parseInt(dday));
			 
		    calendar.add(Calendar.DAY_OF_MONTH, 10);
		    datum_dvo = f_datum.format(calendar.getTime());
		    
		    ddd =  datum_dvo ;
		    dday = ddd.substring(8);
		    dmonth = ddd.substring(5,7);
		    dyear = ddd.substring(0,4);
		    String novi_datum = dyear+"-"+dmonth+"-"+dday;
	        stmt.setDate(12,java.sql.Date.valueOf(novi_datum));
		} catch ( Exception sqlf ) {
		    System.out.println(sqlf);
		    return false;
		}
		
		// kor_send marks these messages as promotion errors, and status starts at 0.
		stmt.setString(13, "ERROR-AKCIJE" );
		stmt.setInt(14, 0 );
		
		// za debug
		Fun.MyDebug(stmt.toString());
		stmt.executeUpdate();
		return true;
	}
	catch ( Exception sqle )
	{
		sqle.printStackTrace();
		System.out.println( sqle.getMessage() );
		Fun.MyDebug("GRE\u0160KA KOD KREIRANJA PORUKE  O OBRA\u0110ENOJ STAVKI UGOVORA !!!");
		return false;
		}
	} // end posalji poruku
	
	//
	// CITAJ_BROJ
	//
	private boolean citaj_broj()
	{
		// Reads the current counter for company, year, target store and document type 502 into
		// insert_bropri. When the row is missing it returns false with a message, which makes
		// update_all roll back.
		try
		{
			String sql = "select broj          from tbroj        " +
		                 " where poduzece  = " + w_poduzece +
		                 "   and godina    = " + w_godina +
		                 "   and oj        = " + w_trgovina +
		                 "   and sifdok    =  502 ";
		
			Statement stmt_read = con.createStatement();
			ResultSet rs        = stmt_read.executeQuery(sql);
			if (rs.next()) 
			{
				insert_bropri = Integer.parseInt(rs.getString(1));				
			}
			else
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 502 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				return false;
			}
			rs.close();
			stmt_read.close();
		} //del try
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	} // end citaj_broj
	
	//
	// UPDATE_BROJ
	//
	private boolean update_broj()
	{
		// Stores the next free number. For example, reading 41 gives the new document number 41
		// and leaves 42 in tbroj. An update that matches no row still returns true.
		try
		{
			
			PreparedStatement stmt =
				con.prepareStatement("update tbroj         " +
						             " set broj = ?      " +
						             " where poduzece  = " + w_poduzece +
						             "   and godina    = " + w_godina +
						             "   and oj        = " + w_trgovina +
						             "   and sifdok    =  502 " 
						             );
			stmt.setInt(1, (insert_bropri+1)); 
			stmt.executeUpdate();
		} //del try
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	} // end update_broj


	 
	//
	// dodaj_glavu_primke()
	//
	private boolean dodaj_glavu_primke()
	{
		// Inserts the target header: company, target store, year, the new number, 0, brojtk, and
		// then the form fields in the column order that citaj_primku_glavu reads back.
		try
		{            
			PreparedStatement stmt =
			con.prepareStatement ("insert into c_tprigla_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_trgovina));
			stmt.setInt(3, Integer.parseInt(w_godina));   
			stmt.setInt(4, insert_bropri); 
			stmt.setInt(5, 0);
			stmt.setInt(6, insert_brojtk);
		    
			// The dd/MM/yyyy text is cut at fixed positions and rearranged into yyyy-MM-dd for
			// java.sql.Date.valueOf. A failure is only printed, and the date parameter is then
			// left unset.
			try {
			    ddd = w_datpri.getText();
			    dday = ddd.substring(0,2);
			    dmonth = ddd.substring(3,5);
			    dyear = ddd.substring(6);
			    novi_datum = dyear+"-"+dmonth+"-"+dday;
		        stmt.setDate(7,java.sql.Date.valueOf(novi_datum));
			} catch ( Exception sqlf ) {
			    System.out.println(sqlf);
			}
		 
 
	        stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));
	        // Instead of the form comment, the comment column records the source number and source
	        // store.
	        stmt.setString(9, "Primka br. " + w_bropri_param + " iz trgovine " + w_siftrg_param);
            stmt.setInt(10, Integer.parseInt(w_sifprom.getText()));
	        stmt.setString(11, w_brdost.getText());
			
			try {
			    ddd = w_datdost.getText();
			    dday = ddd.substring(0,2);
			    dmonth = ddd.substring(3,5);
			    dyear = ddd.substring(6);
			    novi_datum = dyear+"-"+dmonth+"-"+dday;
		        stmt.setDate(12,java.sql.Date.valueOf(novi_datum));
			} catch ( Exception sqlf ) {
			    System.out.println(sqlf);
			}
			stmt.setString(13, w_brrac.getText());
			try {
			    ddd = w_datrac.getText();
			    dday = ddd.substring(0,2);
			    dmonth = ddd.substring(3,5);
			    dyear = ddd.substring(6);
			    novi_datum = dyear+"-"+dmonth+"-"+dday;
		        stmt.setDate(14,java.sql.Date.valueOf(novi_datum));
			} catch ( Exception sqlf ) {
			    System.out.println(sqlf);
			}
			stmt.setString(15, w_transdoc.getText());
			
			try {
			    ddd = w_dattrans.getText();
			    dday = ddd.substring(0,2);
			    dmonth = ddd.substring(3,5);
			    dyear = ddd.substring(6);
			    novi_datum = dyear+"-"+dmonth+"-"+dday;
		        stmt.setDate(16,java.sql.Date.valueOf(novi_datum));
			} catch ( Exception sqlf ) {
			    System.out.println(sqlf);
			}	
			stmt.setString(17, w_doprsa.getText() );
			try {
			    ddd = w_sysdat.getText();
			    dday = ddd.substring(0,2);
			    dmonth = ddd.substring(3,5);
			    dyear = ddd.substring(6);
			    novi_datum = dyear+"-"+dmonth+"-"+dday;
		        stmt.setDate(18,java.sql.Date.valueOf(novi_datum));
			} catch ( Exception sqlf ) {
			    System.out.println(sqlf);
			}
			// Column 19 is always 0, and column 20 records the operator from the command line.
			stmt.setInt(19, 0 );
			stmt.setString(20, w_operater);
	        poruka.setForeground(Color.green.darker());
	        poruka.setText("Podaci dodani");
			stmt.executeUpdate();
			stmt.close();
			// The form switches to the new number; for example, 41 with brojtk 3 is shown as
			// "41/3".
			w_bropri.setValue(new Integer(insert_bropri));
			w_bropri1.setValue(new String(String.valueOf(insert_bropri)+'/'+ String.valueOf(insert_brojtk)));
			return true;
		}
		catch ( Exception sqle )
		{
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			return false;
			}
	} // end dodaj_glavu_primke()

	 
	//
	//
	// dodaj_stavku
	//
	private boolean dodaj_stavku(ResultSet  rs1)  
	{	
 		try {
			ddd = w_datpri.getText();
		    dday = ddd.substring(0,2);
		    dmonth = ddd.substring(3,5);
		    dyear = ddd.substring(6);
		} catch ( Exception sqlf ) {
		    System.out.println(sqlf);
		}
		//
		// da li postoji
		//
 		try
		{  
			// Checks whether the new document already has a line with the same line number. If it
			// does, it returns false, which in update_all rolls back the entire copy.
			String sql = "select kolicina,mpcije    from v_tprista_mp  " +   
			        " where poduzece  = " + w_poduzece +
			        "   and siftrg    = " + w_trgovina +
			        "   and godpri    = " + w_godina   +
			        "   and bropri    = " + insert_bropri +
			        "   and brstapri  = " + rs1.getString("brstapri");
			 
			Statement stmt_read = con.createStatement();
			ResultSet rs        = stmt_read.executeQuery(sql);
			if ( rs.next() ) 
			{
				rs.close();
				stmt_read.close();
				return false; // stavka vec postoji
			}
	        
			// Otherwise the source line is copied through dodaj_stavku_primke.
			if ( ! dodaj_stavku_primke( rs1 ) )
			{
				rs.close();
				stmt_read.close();
				return false;
			}
			 
			
			rs.close();
			stmt_read.close(); 
		}  
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		 
		return true;						                
	} // end dodaj_stavku
	 
	//
	// dodaj_stavku_primke)
	//
	private boolean dodaj_stavku_primke(ResultSet  rs1)  
	{	
		// Inserts 37 columns: the target company, store and year, the header date, the new number,
		// the source line number and article, the partner from the header field, and the signed
		// quantity. The remaining pricing and tax columns are copied by name from the source line.
		try
		{                            
			PreparedStatement stmt = con.prepareStatement ("insert into v_tprista_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");
		    
			stmt.setInt(1,Integer.parseInt(w_poduzece));
			stmt.setInt(2,Integer.parseInt(w_trgovina));
			stmt.setInt(3,Integer.parseInt(w_godina));
			
			try {
			    ddd = w_datpri.getText();
			    dday = ddd.substring(0,2);
			    dmonth = ddd.substring(3,5);
			    dyear = ddd.substring(6);
			    novi_datum = dyear+"-"+dmonth+"-"+dday;
		        stmt.setDate(4,java.sql.Date.valueOf(novi_datum));
			} catch ( Exception sqlf ) {
			    System.out.println(sqlf);
			}

			stmt.setInt(5,insert_bropri);

			
		    stmt.setInt(6,rs1.getInt("brstapri"));				
			stmt.setInt(7,rs1.getInt("sifart"));

			
			// postavi partnera
			stmt.setInt(8, Integer.parseInt(w_sifpart.getText())); 
			
			// For example, a source quantity of 5 with w_predznak -1 is stored as -5.
			stmt.setDouble(9,rs1.getDouble("kolicina") * w_predznak);
			
			stmt.setInt(10,rs1.getInt("formula"));
			
			
			
			stmt.setDouble(11,rs1.getDouble("fakcije"));
			
 			stmt.setDouble(12,rs1.getDouble("fakrab"));
			stmt.setString(13,rs1.getString("ozrab")); 
			
			stmt.setDouble(14,rs1.getDouble("zavtro1"));				
			stmt.setString(15,rs1.getString("oztros1")); 
			
			stmt.setDouble(16,rs1.getDouble("zavtro2"));				
			stmt.setString(17,rs1.getString("oztros2")); 
			
			stmt.setDouble(18,rs1.getDouble("zavtro3"));				
			stmt.setString(19,rs1.getString("oztros3")); 
			
			stmt.setDouble(20,rs1.getDouble("mpmarza"));				
			stmt.setString(21,rs1.getString("ozmpmar")); 
			
			stmt.setInt   (22,rs1.getInt("sifpor")); 
			stmt.setDouble(23,rs1.getDouble("jporez"));
			stmt.setDouble(24,rs1.getDouble("vporez")); 
			
 			stmt.setDouble(25,rs1.getDouble("mpcije")); 
			
			stmt.setString(26,w_operater); 
			
			stmt.setDouble(27,rs1.getDouble("jfakvrije"));
			stmt.setDouble(28,rs1.getDouble("jnabvrije")); 
			stmt.setDouble(29,rs1.getDouble("jrabat")); 
			stmt.setDouble(30,rs1.getDouble("jtros1"));
			stmt.setDouble(31,rs1.getDouble("jtros2"));
			stmt.setDouble(32,rs1.getDouble("jtros3")); 
			stmt.setDouble(33,rs1.getDouble("jmpmarza")); 
			stmt.setDouble(34,rs1.getDouble("stopapor")); 
			stmt.setDouble(35,rs1.getDouble("jmpvrije")); 
			stmt.setDouble(36,rs1.getDouble("pet")); 
			stmt.setDouble(37,rs1.getDouble("vpet")); 
		    
	        poruka.setForeground(Color.green.darker());
	        poruka.setText("Podaci dodani");
			stmt.executeUpdate();
			stmt.close();
		}
		catch ( Exception sqle )
		{
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			return false;
			}
		return true;			
	} // end insert stavki u primku

	 
	//
	// dodaj_cijenu(ResultSet  rs1)
	//
	private boolean dodaj_cijenu(ResultSet  rs1)
	{
 		try
		{ 
 			// Looks for an existing price row of the article in the target store; if one exists it
 			// is updated, otherwise a new row is inserted.
 			String sql = "select datpri       from c_tcijene  " +   
 		        " where poduzece  = " + w_poduzece +
 		        "   and siftrg    = " + w_trgovina +
 		        "   and sifart    = " + rs1.getString("sifart"); 
 			Statement stmt_read = con.createStatement();

 		    // postoji li cijena - update ili insert
			ResultSet rs        = stmt_read.executeQuery(sql);
			//
			//                  
			try {
			    ddd = w_datpri.getText();
			    dday = ddd.substring(0,2);
			    dmonth = ddd.substring(3,5);
			    dyear = ddd.substring(6);
			} catch ( Exception sqlf ) {
			    System.out.println(sqlf);
			}
 			int datum_novi = 0;
 			int datum_stari = 0;
 			// Encodes the date as year*10000 + month*100 + day, so month 3, day 5 becomes the year
 			// followed by 0305. A failed cut of w_datpri makes parseInt throw, and the method then
 			// returns false.
 			datum_novi = Integer.parseInt( dyear ) * 10000 + Integer.parseInt( dmonth ) * 100 +
 			             Integer.parseInt( dday );
									 
 			//
 			if ( rs.next() ) 
 			{
   			  try {
  					// The stored date is encoded the same way, but the choice between update and
  					// insert depends only on whether a row exists.
  					novi_datum    = rs.getString(1);
   					dyear         = novi_datum.substring(0,4);
  					dmonth        = novi_datum.substring(5,7);
  					dday          = novi_datum.substring(8);
					datum_stari   = Integer.parseInt( dyear ) * 10000 + Integer.parseInt( dmonth ) * 100 +
			                        Integer.parseInt( dday);
   			  } catch (Exception sqle)  {
   			  }
   			  // UPDATE
   			  if ( ! upd_cije( rs1 ) )
			  {
   			       return false;
			  }
 			}
  			else  // INSERT
  			{	
   			    if ( ! ins_cije( rs1 ) )
   				{
   				     return false;
   				}
  			}
			
			rs.close();
			stmt_read.close();
		} //del try
		catch ( Exception sqle )
		{
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			return false;
		}
		return true;							                
	} // end dodaj_cijenu(ResultSet  rs1)
	
	//
	// INSERT IN C_TCIJENE
	//
	private boolean ins_cije( ResultSet  rs1 )
	{
		// New c_tcijene row: company, target store, article, new number, line number, date,
		// cijena1, cijena2, cijena3 0, a 0, the same date again, and a final 0.
		try 
		{	
            PreparedStatement stmt = 
	            con.prepareStatement ("insert into c_tcijene values ( ?,?,?,?,?,?,?,?,?,?,?,?)");
			stmt.setInt(1,Integer.parseInt(w_poduzece));
			stmt.setInt(2,Integer.parseInt(w_trgovina));
			stmt.setInt(3,rs1.getInt("sifart"));
			stmt.setInt(4,insert_bropri);
			stmt.setInt(5,rs1.getInt("brstapri"));
 			try {
			    ddd = w_datpri.getText();
			    dday = ddd.substring(0,2);
			    dmonth = ddd.substring(3,5);
			    dyear = ddd.substring(6);
			    novi_datum = dyear+"-"+dmonth+"-"+dday;
		        stmt.setDate(6,java.sql.Date.valueOf(novi_datum));
			} catch ( Exception sqlf ) {
			    System.out.println(sqlf);
			}
  	
	        // cijena2 is the retail price minus the tax amount; for example, mpcije 125.00 with
	        // vporez 25.00 gives 100.00.
	        double pom = rs1.getDouble("mpcije") - rs1.getDouble("vporez");
  	        stmt.setDouble(7,rs1.getDouble("mpcije"));
			stmt.setDouble(8,pom);
			stmt.setDouble(9, 0.0);		
			stmt.setInt(10,0);
			try {
				    ddd = w_datpri.getText();
				    dday = ddd.substring(0,2);
				    dmonth = ddd.substring(3,5);
				    dyear = ddd.substring(6);
				    novi_datum = dyear+"-"+dmonth+"-"+dday;
			        stmt.setDate(11,java.sql.Date.valueOf(novi_datum));
				} catch ( Exception sqlf ) {
				    System.out.println(sqlf);
				}
			stmt.setInt(12,0);
			stmt.executeUpdate();
			stmt.close();
		} //del try
		catch ( Exception sqle )
		{
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			return false;
		}
		return true;
	} // end ins_cije

	//
	// UPDATE IN C_TCIJENE
	//
	private boolean upd_cije( ResultSet  rs1  )
	{					 
		// Overwrites the document reference, the date and all three prices, and resets flag to 0
		// on every row that matches the company, target store and article.
		try
		{
		 
			PreparedStatement stmt =
				con.prepareStatement("update c_tcijene         " +
                         " set bropri   = ?  ,     " +
	                     "     brstapri = ?  ,     " +  	
                         "     datpri   = ?  ,     " +
						 "     cijena1  = ?  ,     " +
						 "     cijena2  = ?  ,     " +
						 "     cijena3  = ?  ,     " +
						 "     flag     = 0    " +
                         " where poduzece  = " + w_poduzece +
                         "   and siftrg    = " + w_trgovina +
                         "   and sifart    = " + rs1.getString("sifart")  
                         );
             
   			stmt.setInt(1, insert_bropri);
		    stmt.setInt(2, rs1.getInt("brstapri"));
 			try {
			    ddd = w_datpri.getText();
			    dday = ddd.substring(0,2);
			    dmonth = ddd.substring(3,5);
			    dyear = ddd.substring(6);
			    novi_datum = dyear+"-"+dmonth+"-"+dday;
		        stmt.setDate(3,java.sql.Date.valueOf(novi_datum));
			} catch ( Exception sqlf ) {
			    System.out.println(sqlf);
			}
			
	        double pom = rs1.getDouble("mpcije") - rs1.getDouble("vporez");
			stmt.setDouble(4,rs1.getDouble("mpcije"));
			stmt.setDouble(5,pom);
			// cijena3 is cleared to 0, as in ins_cije.
			stmt.setDouble(6, 0.0);		       
			stmt.executeUpdate();
		} //del try
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}
	
	//
	// PROTECT GLAVA
	//
	private boolean protect_glava()
	{
		// Locks every header field and disables both pickers. Because update_all uses the
		// editability of w_datpri to decide whether to insert a header, this must run right after
		// the header is inserted.
		w_siftrg.setEditable(false);
		w_naztrg.setEditable(false);
		w_bropri1.setEditable(false);
		w_datpri.setEditable(false);
		w_sifpart.setEditable(false);
	    w_nazpart1.setEditable(false);
		w_sifprom.setEditable(false);
		w_nazprom.setEditable(false);
		w_komentar.setEditable(false);
		w_brdost.setEditable(false);
		w_datdost.setEditable(false);
		w_brrac.setEditable(false);
		w_datrac.setEditable(false);
		w_transdoc.setEditable(false);
		w_dattrans.setEditable(false);
		w_doprsa.setEditable(false);
		Csifpart.setEnabled(false);
		Csifprom.setEnabled(false);
		return true;
	}
	
	//
	// CLEAR_ALL
	//
	private boolean clear_all()
	{
	    // refresh primke za sljedeci unos
		
		w_siftrg.setEditable(false);
		// Restores the editable state the constructor sets up. Making w_datpri editable again
		// means the next update_all inserts a new header.
		w_naztrg.setEditable(false);
		w_bropri1.setEditable(false);
		w_datpri.setEditable(true);
		w_sifpart.setEditable(true);
	    w_nazpart1.setEditable(false);
		w_sifprom.setEditable(true);
		w_nazprom.setEditable(false);
		w_komentar.setEditable(true);
		w_brdost.setEditable(true);
		w_datdost.setEditable(true);
		w_brrac.setEditable(true);
		w_datrac.setEditable(true);
		w_transdoc.setEditable(true);
		w_dattrans.setEditable(true);
		w_doprsa.setEditable(true);

		// Reloads the target store name from ttrgovin joined to tpartner, then refreshes the tchk
		// flags before the fields are reset below.
		w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));
		//
		try
		{
			String sql = "select t1.poduzece,        t1.siftrg  ,        t1.sifpart ,        t2.nazpart1    " +
			         "from ttrgovin t1 ,tpartner t2 where t1.poduzece = " + w_poduzece.trim() +
			         " and   t2.poduzece = " + w_poduzece.trim() +
			         " and   t1.siftrg   = " + w_trgovina.trim() +
			         " and   t1.sifpart = t2.sifpart " +
			         " order by 1,2";
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
		 
			if (rs.next())
			{
				w_naztrg.setValue(rs.getString(4));
			} // nadjena trgovina
			else
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
				w_naztrg.setValue("Trgovina misteriozno nestala !! ");
			}
			rs.close();
			stmt_read.close();
		} //del try
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
	    // azuriraj pomocne varijable
		read_chk();
		
	    //GLAVA
		w_siftrg.setValue(new Integer(0));
		w_naztrg.setValue(new String(""));
		w_bropri.setValue(new Integer(0));
		w_bropri1.setValue(new String(""));
		w_datpri.setValue(new java.util.Date());
		w_sifpart.setValue(new Integer(0));
	    w_nazpart1.setValue(new String(""));
		w_sifprom.setValue(new Integer(0));
		w_nazprom.setValue(new String(""));
		w_komentar.setValue(new String(""));
		w_brdost.setValue(new String(""));
		w_datdost.setValue(new java.util.Date());
		w_brrac.setValue(new String(""));
		w_datrac.setValue(new java.util.Date());
		w_transdoc.setValue(new String(""));
		w_dattrans.setValue(new java.util.Date());
		w_doprsa.setValue(new String(""));
		w_sysdat.setValue(new java.util.Date());
		
		// Focus returns to the date field, the first editable header field.
		w_datpri.requestFocus();

		// 
		tvrprom_oznaka   = 0;
		tvrprom_dalicije = 0;
		tvrprom_zalumin  = 0;
		tvrprom_vpcije   = 0;

		// 
		// STAVKA
		//
		 
		s_kalkulacija_0  = new Double(0.);
		s_kalkulacija_1  = new Double(0.);
		s_kalkulacija_2  = new Double(0.);
		s_kalkulacija_3  = new Double(0.);
		s_kalkulacija_4  = new Double(0.);
		s_kalkulacija_5  = new Double(0.);
		s_kalkulacija_6  = new Double(0.);
		s_kalkulacija_7  = new Double(0.);
		s_kalkulacija_8  = new Double(0.);
		s_kalkulacija_9  = new Double(0.);
		s_kalkulacija_10 = new Double(0.);
		s_kalkulacija_11 = new Double(0.);
		s_kalkulacija_12 = new Double(0.);
		s_kalkulacija_13 = new Double(0.);
		s_kalkulacija_14 = new Double(0.);
		s_kalkulacija_15 = new Double(0.);
	 
		// zastita
		old_kolicina = 0.;
		old_mpcije   = 0.; 
		// 
		tzalihe_kolzal = 0.;
		tzalihe_vrizal = 0.;
		tzalihe_kolula = 0.;
		tzalihe_vriula = 0.;
		
		//
		// DB
		//
	 
		insert_bropri = 0; 
		insert_brojtk = 0;
	
		temp_art="";
		temp_calc=0;

		// REFRESH
		wbrojac = 999;		 
		int i=0;
		double iznos = 0.;
		for (i=0;i<wbrojac;i++)
		{
  		    jt.setValueAt(new String(String.valueOf(i+1)), i, 0);
  	 	    jt.setValueAt(new String(""), i, 1);
  	 	    jt.setValueAt(new Integer(0), i, 2);
  		    jt.setValueAt(new String(""), i, 3);
  	 	    jt.setValueAt(new String(""), i, 4);
    	    jt.setValueAt(new Double(iznos), i, 5); 			 
		}
		return true;
	  
	} // end clear
	
	//METODA ZA ISPIS GRESAKA
	 	private static void Greska(String errmsg)
	    {
	  		// Shows a modal warning dialog owned by f1. The listener hides the dialog once the
	  		// option pane reports a chosen value, and DO_NOTHING_ON_CLOSE leaves that button as
	  		// the only way to close it.
	  		JOptionPane optionPane = new JOptionPane(errmsg, JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION);
	  		// Set before the dialog is created, so it applies to this dialog.
	  		JDialog.setDefaultLookAndFeelDecorated(true);
	  		final JDialog dialog = new JDialog(f1, Fun.Convert("Gre{ka!!!"), true);
	  		optionPane.addPropertyChangeListener(new PropertyChangeListener()
	  		{
	  			public void propertyChange(PropertyChangeEvent e)
	  			{
	  				String prop = e.getPropertyName();
	  				
	  				if (dialog.isVisible() && (e.getSource() == optionPane) && (   JOptionPane.VALUE_PROPERTY.equals(prop)))
	  				{
	  					dialog.setVisible(false);
	  				}
	  			}
	  		});
	  		dialog.setContentPane(optionPane);
	  		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
			dialog.pack();
			dialog.setLocationRelativeTo(f1);
		  	dialog.setVisible(true);
	  	}
	 // getFileStats()
		public Object[][] getFileStats()
		{
		
			// Builds the initial 999 by 6 table data. Column 5 holds Double values because
			// DecimalRenderer casts its value to Double.
			wbrojac = 999;
			Object[][] results = new Object[wbrojac][6];
			int i=0;
			double iznos = 0.;
			for (i=0;i<wbrojac;i++)
			{
	 		        results[i][0] = new String(String.valueOf(i+1));
	 		        results[i][1] = new String("");
	  	 	 	    results[i][2] = new Integer(0);
	 		 	    results[i][3] = new String("");
  	 	 	 	    results[i][4] = new String("");
	   	 	 	    results[i][5] = new Double(iznos); 			 
			}
	 
			return results;
	 	 
		}

		// DecimalRenderer
		class DecimalRenderer extends DefaultTableCellRenderer
		{
			/**
			 * Renders the quantity column right-aligned through the given DecimalFormat.
			 */
			DecimalFormat formatter;
			   
			DecimalRenderer(String pattern)
			{
				this(new DecimalFormat(pattern));
			}
			   
			DecimalRenderer(DecimalFormat formatter)
			{
				this.formatter = formatter;
				setHorizontalAlignment(SwingConstants.RIGHT);
			}
			   
			public void setValue(Object value)
			{
				// null renders as an empty cell. Any other value must be a Double, which is what
				// citaj_primku_stavke and clear_all put in column 5.
				setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
			}
		}
		
	 // MAIN()
		public static void main(String[] args) 
		{
			// Arguments 0 to 11 are positional. With fewer than twelve, an
			// ArrayIndexOutOfBoundsException ends main before any window or connection is created.
			w_poduzece      = args[0];      // poduzece
			w_nivo          = args[1];      // nivo
			w_skladiste     = args[2];		// sklad
			w_trgovina      = args[3];      // trgovina
			w_godina        = args[4];      // god
			w_status        = args[5];      // status
			w_operater      = args[6];      // oper
			w_bropri_param  = args[7]; 
			w_siftrg_param  = args[8]; 
			//
			//  predznak kolicine: parametar 1 daje -1, ostalo +1
			//
			try 
			{
			    w_predznak = Integer.parseInt( args[9] );
			} catch(Exception e)
			{
				w_predznak = 1;
				e.printStackTrace();
			}
			// Turns the parsed value into a sign: 1 gives -1, and anything else gives +1.
			if ( w_predznak == 1)
				w_predznak = -1;
			else
				w_predznak = 1 ;
			//  
			// AUTOMATIKA
			//
			if ( args[10].trim().compareTo("AUTOM") == 0 )
			{
				// Only the exact text "AUTOM" (after trimming) enables the automatic mode.
				w_automatika = 1;
			}
			else
			{
				w_automatika = 0;
			}
			// PARAMETAR AKCIJA
			w_parametar_akcija = args[11].trim();
			//
			//
	        try
	        {
	      	  	setDefaultLookAndFeelDecorated(true);
	      	  		try 
	      	   		{
	      	  		// A failure here is only printed, and the options below then come from
	      	  		// whatever IniXml.opcije holds.
	      	  		IniXml.IniXml();
	      	       } catch  (Exception ep) { ep.printStackTrace();  }
	      	 
	      	 
	              helpDirectory         = IniXml.opcije.get("helpDirectory", "N/A");
	              databaseDirectory     = IniXml.opcije.get("databaseDirectory", "N/A");
	                
	              pdfDirectory          = IniXml.opcije.get("pdfDirectory", "N/A");
	 		      acrobatpath           = IniXml.opcije.get("acrobatpath", "N/A");
	 		      dbDriver              = IniXml.opcije.get("dbDriver", "N/A");
	 		      dbUrl                 = IniXml.opcije.get("dbUrl", "N/A");
	 		      dbUser                = IniXml.opcije.get("dbUser", "N/A");
	 		      dbPassword            = IniXml.opcije.get("dbPassword", "N/A");
	 		      dateFormat            = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
	 		      try {
	 		    	  String databaseDriverName = dbDriver ;
	 		    	  // Loads the JDBC driver class and opens the shared connection. On failure
	 		    	  // con stays null, and most later queries throw and are printed.
	 		    	  Class.forName(databaseDriverName).newInstance();
	 		    	  con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	 			  }
	 		      catch (Exception sqle)
		          {
			          sqle.printStackTrace();
					  System.out.println(sqle.getMessage());
		          }
				
	 		      // Constructing the frame does all the work, including update_all, so the copy
	 		      // has already been attempted before the window is shown or dismissed.
	 		      Mp25p12_6 tf = new Mp25p12_6();
	 		      tf.addWindowListener(new WindowAdapter()
	                {
	                    public void windowClosing(WindowEvent e)
	                    {
	                      try
	                          {
	                             // Closing the window also closes the shared connection.
	                             con.close();
	                          }
	                          catch (Exception sqle)
	                          {
	                           sqle.printStackTrace();
	                           System.out.println(sqle.getMessage());
	                          }
	                    }
	                });
	                
	                // In automatic mode the Exit button is clicked at once, which hides and
	                // disposes the frame, and main returns without showing it.
	                if ( w_automatika == 1 )
	                {
	                	Fun.MyDebug("cu da kliknem jer je automatika = 1");
	                	tf.wexit.doClick();
	                	return;
	                }
	 		     
	                tf.setVisible(true);    		   		                
	 		      
		       } catch(Exception e) {
		           e.printStackTrace();
				   System.out.println("Error in main");
		       }
			 
		}
		
		// button 1
		public final JButton wartikli;
		// button2
		public final JButton wok;
		/**
		 * Final buttons, assigned in the constructor. main uses wexit to close the frame in
		 * automatic mode.
		 */
		public final JButton wexit;
		
		// naslovi kolona tablice
		String[] titles = {"Red.\nbr", "Artikal,dob \nbarcod ", "Artikal", " Naziv artikla ", "JM ",
				Fun.Convert("Koli~ina")};
		 
		
	 // Mp25p12_6
	public Mp25p12_6() throws ParseException
		 {
		    // main window, conPane
			super.setTitle("Punjenje cijena u druge trgovine po tipu trgovine");
			 
			setLocation(110,100);
		    setSize(800, 560);

			// GLOBAL
		    DecimalFormat kune          = new DecimalFormat("##,###,##0.00");
		 
	        DecimalFormat f_sifra = new DecimalFormat("###0");
 	      	// Each '*' in a MaskFormatter accepts any character, so the number of asterisks sets
 	      	// the fixed length of each text field.
 	      	MaskFormatter f_bropri1 = new MaskFormatter("*************");
	      	//
	        MaskFormatter f_naztrg    = new MaskFormatter("******************************");
		    DecimalFormat f_bropri = new DecimalFormat("#####0");
		    MaskFormatter f_komentar = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
		    MaskFormatter f_dost = new MaskFormatter("***************");				
			
			// Fields
		    // GLAVA
			 w_siftrg = new JFormattedTextField(f_sifra);
			 w_siftrg.setValue(new Integer(0)); 
	 		 
		     w_naztrg    = new JFormattedTextField(f_naztrg);
	  		 w_naztrg.setValue(new String(""));
			
		     w_bropri    = new JFormattedTextField(f_bropri);
			 w_bropri.setValue(new Integer(0));
			 
			 w_bropri1    = new JFormattedTextField(f_bropri1);
	  		 w_bropri1.setValue(new String(""));
	  		 
		     // Date fields use the configured pattern, and the insert helpers later cut their text
		     // at fixed positions.
		     w_datpri    = new JFormattedTextField(new SimpleDateFormat(dateFormat));
			 w_datpri.setValue(new java.util.Date());
	
		     w_sifpart = new JFormattedTextField(f_bropri);
			 w_sifpart.setValue(new Integer(0));
			 
			 w_nazpart1    = new JFormattedTextField(f_naztrg);
	  		 w_nazpart1.setValue(new String(""));
	  		 
	  		 w_sifprom = new JFormattedTextField(f_sifra);
			 w_sifprom.setValue(new Integer(0));
			 
			 w_nazprom    = new JFormattedTextField(f_naztrg);
	  		 w_nazprom.setValue(new String(""));
	  		 
	  		 w_komentar    = new JFormattedTextField(f_komentar);
	  		 w_komentar.setValue(new String(""));
	  		 
			 w_brdost    = new JFormattedTextField(f_dost);
	  		 w_brdost.setValue(new String(""));
	  		 
	  		 w_datdost    = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	  		 w_datdost.setValue(new java.util.Date());
	  		 
	   		 w_brrac    = new JFormattedTextField(f_dost);
	  		 w_brrac.setValue(new String(""));

	  		 w_datrac    = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	  		 w_datrac.setValue(new java.util.Date());
	  		 
	  		 w_transdoc    = new JFormattedTextField(f_dost);
	  		 w_transdoc.setValue(new String(""));
	  		 
	  		 w_dattrans    = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	  		 w_dattrans.setValue(new java.util.Date());
			
	  		 w_doprsa    = new JFormattedTextField(f_naztrg);
	  		 w_doprsa.setValue(new String(""));
	  		 
	  		 w_sysdat    = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	  		 w_sysdat.setValue(new java.util.Date());
	  		 
	  		 //
	  		 Csifpart = new Tpartner_Combo(w_sifpart,15,w_poduzece);		
	  	  	 // Each picker is given the code field it fills and the company whose codes it lists.
	  	  	 Csifprom = new Tvrprom_Combo(w_sifprom,15,w_poduzece);
	 	 
		     
		     
			 
			// tekstovi
	  		 
			JLabel l_siftrg    = new JLabel(Fun.Convert("[ifra trgovine"));
		    JLabel l_bropri    = new JLabel(Fun.Convert("Broj cjenika"));
		    JLabel l_datpri    = new JLabel(Fun.Convert("Datum cjenika"));
	  		JLabel l_sifpart   = new JLabel(Fun.Convert("[ifra partnera"));
	  		JLabel l_sifprom   = new JLabel(Fun.Convert("[ifra prometa"));
	  		JLabel l_komentar  = new JLabel(Fun.Convert("Komentar"));
	  		JLabel l_brdost    = new JLabel(Fun.Convert("Broj  dostavnice"));
	  		JLabel l_datdost   = new JLabel(Fun.Convert("Datum dostavnice"));
	  		JLabel l_brrac     = new JLabel(Fun.Convert("Broj ra~una"));
	  		JLabel l_datrac    = new JLabel(Fun.Convert("Datum ra~una"));
	  		JLabel l_transdoc  = new JLabel(Fun.Convert("Transportni dokument"));
	  		JLabel l_dattrans  = new JLabel(Fun.Convert("Datum transporta"));
	  		JLabel l_doprsa    = new JLabel(Fun.Convert("Dopremljeno sa "));

					
			l_siftrg.setLabelFor(w_siftrg);
			l_bropri.setLabelFor(w_bropri1);
			l_datpri.setLabelFor(w_datpri);
			l_sifpart.setLabelFor(w_sifpart);
			l_sifprom.setLabelFor(w_sifprom);
			l_komentar.setLabelFor(w_komentar);
			l_brdost.setLabelFor(w_brdost);
			l_datdost.setLabelFor(w_datdost);
			l_brrac.setLabelFor(w_brrac);
			l_datrac.setLabelFor(w_datrac);
			l_transdoc.setLabelFor(w_transdoc);
			l_dattrans.setLabelFor(w_dattrans);
			l_doprsa.setLabelFor(w_doprsa);

			 
			// tooltips
			w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine"));
			w_bropri1.setToolTipText(Fun.Convert("Broj cjenika"));
			w_datpri.setToolTipText(Fun.Convert("Datum cjenika"));
			w_sifpart.setToolTipText(Fun.Convert("[ifra partnera od kojeg je nabavljena roba"));
			w_sifprom.setToolTipText(Fun.Convert("[ifra vrste prometa (primka, povratnica...)"));
			w_komentar.setToolTipText(Fun.Convert("Komentar cjenika"));
			w_brdost.setToolTipText(Fun.Convert("Broj dostavnive"));
			w_datdost.setToolTipText(Fun.Convert("Datum dostavnice"));
			w_brrac.setToolTipText(Fun.Convert("Broj ra~una"));
			w_datrac.setToolTipText(Fun.Convert("Datum ra~una"));
			w_transdoc.setToolTipText(Fun.Convert("Transportni dokument"));
			w_dattrans.setToolTipText(Fun.Convert("Datum transporta robe"));
			w_doprsa.setToolTipText(Fun.Convert("^im je roba dobremljena"));
			Csifpart.setToolTipText(Fun.Convert("Izaberi partnera od kojeg je nabavljena roba"));
			Csifprom.setToolTipText(Fun.Convert("Izaberi vrstu prometa."));
			//  mnemonics
			l_datpri.setDisplayedMnemonic('D');
			
			//Lay out  components
			w_siftrg.setEditable(false);
			// The initial editable state matches clear_all. An editable w_datpri is what makes
			// update_all insert a header.
			w_naztrg.setEditable(false);
			w_bropri1.setEditable(false);
			w_datpri.setEditable(true);
			w_sifpart.setEditable(true);
		    w_nazpart1.setEditable(false);
			w_sifprom.setEditable(true);
			w_nazprom.setEditable(false);
			w_komentar.setEditable(true);
			w_brdost.setEditable(true);
			w_datdost.setEditable(true);
			w_brrac.setEditable(true);
			w_datrac.setEditable(true);
			w_transdoc.setEditable(true);
			w_dattrans.setEditable(true);
			w_doprsa.setEditable(true);
			
			//
			w_siftrg.setColumns(6);
			w_naztrg.setColumns(18);
			w_bropri1.setColumns(8);
			w_datpri.setColumns(6);
			w_sifpart.setColumns(6);
		    w_nazpart1.setColumns(18);
			w_sifprom.setColumns(4);
			w_nazprom.setColumns(18);
			w_komentar.setColumns(24);
			w_brdost.setColumns(10);
			w_datdost.setColumns(6);
			w_brrac.setColumns(10);
			w_datrac.setColumns(6);
			w_transdoc.setColumns(10);
			w_dattrans.setColumns(6);
			w_doprsa.setColumns(24);
			
			//
			//  label for diferent messages
			poruka = new JLabel("  ");
			// The status line is centered and red by default.
			poruka.setHorizontalAlignment(SwingConstants.CENTER);
			poruka.setForeground(Color.red);
			poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
			//

			// sifra i naziv trgovine
			w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));
			
			//
			try
			{
					// Shows the target store's name from its partner record, or a not-found text
					// when the store is missing.
					String sql = "select t1.poduzece,        t1.siftrg  ,        t1.sifpart ,        t2.nazpart1    " +
					         "from ttrgovin t1 ,tpartner t2 where t1.poduzece = " + w_poduzece.trim() +
					         " and   t2.poduzece = " + w_poduzece.trim() +
					         " and   t1.siftrg   = " + w_trgovina.trim() +
					         " and   t1.sifpart = t2.sifpart " +
					         " order by 1,2";
					Statement stmt_read = con.createStatement();
					ResultSet rs = stmt_read.executeQuery(sql);
				 
					if (rs.next())
					{
						w_naztrg.setValue(rs.getString(4)); 
					} // nadjena trgovina
					else
					{
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
						w_naztrg.setValue("Trgovina misteriozno nestala !! ");
					}
					rs.close();
					stmt_read.close();
		    } //del try
			catch (Exception sqle)
			{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
			}			 

			//
			// CHK
			//
			read_chk( );
			
			// citaj podatke o primci
			int i_bropri_param = 0;
			// A non-numeric source number leaves 0, and then neither the header nor the lines are
			// loaded.
			try {
			     i_bropri_param = Integer.parseInt(w_bropri_param);
				}  catch( Exception e) {
					e.printStackTrace();
			}
			if ( i_bropri_param != 0 )
			{ 
				// The header has to be loaded first so that ctrl_all can validate the partner and
				// traffic type it supplies.
				citaj_primku_glavu();
				ctrl_all();
			}
			
			//
			JPanel textControlsPane = new JPanel();
			//
			// RASPORED
			GridBagLayout  gridbag = new GridBagLayout();
			GridBagConstraints c   = new GridBagConstraints();
			// A 20-pixel left inset separates every grid cell from its left neighbour.
			c.insets.left          = 20;

			textControlsPane.setLayout(gridbag);
			
			
			//     GRID 1    GLAVA 
			c.anchor = GridBagConstraints.WEST;
			c.fill   = GridBagConstraints.NONE;
			c.weightx = 0.0;
			c.weighty = 0.0;

			c.gridx = 0;
			c.gridy = 0; //row
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_siftrg, c);
			textControlsPane.add(l_siftrg);

			c.gridx = 1;
			c.gridy = 0;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_siftrg,c);
			textControlsPane.add(w_siftrg);

			c.gridx = 2;
			c.gridy = 0;
			c.gridwidth = 2;
			c.gridheight = 1;
			gridbag.setConstraints(w_naztrg,c);
			textControlsPane.add(w_naztrg);
			
	        // row 2
			c.gridx = 0;
			c.gridy = 1; //row
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_bropri, c);
			textControlsPane.add(l_bropri);

			c.gridx = 1;
			c.gridy = 1;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_bropri1,c);
			textControlsPane.add(w_bropri1);

			c.gridx = 2;
			c.gridy = 1;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_datpri,c);
			textControlsPane.add(l_datpri);
			
			c.gridx = 3;
			c.gridy = 1;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_datpri,c);
			textControlsPane.add(w_datpri);

			//
		    // RED  PARTNER
			c.gridx = 0;
			c.gridy = 2; //row
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_sifpart, c);
			textControlsPane.add(l_sifpart);

			c.gridx = 1;
			c.gridy = 2;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_sifpart,c);
			textControlsPane.add(w_sifpart);
			
			c.gridx = 2;
			c.gridy = 2;
			c.gridwidth = 3;
			c.gridheight = 1;
			gridbag.setConstraints(w_nazpart1,c);
			textControlsPane.add(w_nazpart1);
			
			c.gridx = 5;
			c.gridy = 2;
			c.gridwidth = 3;
			c.gridheight = 1;
			gridbag.setConstraints(Csifpart,c);
			textControlsPane.add(Csifpart);

			   // RED  PROMET
			c.gridx = 0;
			c.gridy = 3; //row
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_sifprom, c);
			textControlsPane.add(l_sifprom);

			c.gridx = 1;
			c.gridy = 3;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_sifprom,c);
			textControlsPane.add(w_sifprom);
			
			c.gridx = 2;
			c.gridy = 3;
			c.gridwidth = 3;
			c.gridheight = 1;
			gridbag.setConstraints(w_nazprom,c);
			textControlsPane.add(w_nazprom);
			
			c.gridx = 5;
			c.gridy = 3;
			c.gridwidth = 3;
			c.gridheight = 1;
			gridbag.setConstraints(Csifprom,c);
			textControlsPane.add(Csifprom);
			
			   // RED  KOMENTAR
			c.gridx = 0;
			c.gridy = 4; //row
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_komentar, c);
			textControlsPane.add(l_komentar);

			c.gridx = 1;
			c.gridy = 4;
			c.gridwidth = 3;
			c.gridheight = 1;
			gridbag.setConstraints(w_komentar,c);
			textControlsPane.add(w_komentar);
			
			 //
			   // RED  DOSTAVNICA
			c.gridx = 0;
			c.gridy = 5; //row
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_brdost, c);
			textControlsPane.add(l_brdost);

			c.gridx = 1;
			c.gridy = 5;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_brdost,c);
			textControlsPane.add(w_brdost);
			
			c.gridx = 2;
			c.gridy = 5;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_datdost,c);
			textControlsPane.add(l_datdost);
			
			c.gridx = 3;
			c.gridy = 5;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_datdost,c);
			textControlsPane.add(w_datdost);
			//
			
			 //
			   // RED  Racun
			c.gridx = 0;
			c.gridy = 6; //row
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_brrac, c);
			textControlsPane.add(l_brrac);

			c.gridx = 1;
			c.gridy = 6;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_brrac,c);
			textControlsPane.add(w_brrac);
			
			c.gridx = 2;
			c.gridy = 6;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_datrac,c);
			textControlsPane.add(l_datrac);
			
			c.gridx = 3;
			c.gridy = 6;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_datrac,c);
			textControlsPane.add(w_datrac);
			//
			
			 //
			   // RED  Transport
			c.gridx = 0;
			c.gridy = 7; //row
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_transdoc, c);
			textControlsPane.add(l_transdoc);

			c.gridx = 1;
			c.gridy = 7;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_transdoc,c);
			textControlsPane.add(w_transdoc);
			
			c.gridx = 2;
			c.gridy = 7;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_dattrans,c);
			textControlsPane.add(l_dattrans);
			
			c.gridx = 3;
			c.gridy = 7;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_dattrans,c);
			textControlsPane.add(w_dattrans);
			//
			
		
			//
			  //
			   // RED  Dopremljeno sa
			c.gridx = 0;
			c.gridy = 8; //row
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_doprsa, c);
			textControlsPane.add(l_doprsa);

			c.gridx = 1;
			c.gridy = 8;
			c.gridwidth = 3;
			c.gridheight = 1;
			gridbag.setConstraints(w_doprsa,c);
			textControlsPane.add(w_doprsa);
			//
			//
			
			c.anchor = GridBagConstraints.CENTER;
			c.gridx = 0;
			c.gridy = 10;
			c.gridwidth = 6;
			c.gridheight = 1;
			gridbag.setConstraints(poruka, c);
			textControlsPane.add(poruka);
	 		
			c.gridwidth = GridBagConstraints.REMAINDER;
			c.anchor = GridBagConstraints.CENTER;
			c.gridx = 0; //kolona
			c.gridy = 14; //row 
			
			 
		    // TEXT PANE FOR MP WITH AN EMPTY BORDER FOR CLEARANCE
			textControlsPane.setBorder(BorderFactory.createCompoundBorder
			                   (BorderFactory.createTitledBorder(" "),
			                    BorderFactory.createEmptyBorder(1,1,1,1)));

	
			
			// VERTICAL LEFT PANE
			JPanel leftPane = new JPanel();
			BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
		    leftPane.setLayout(leftBox);

   
		    leftPane.add(textControlsPane);

		    // BUTTONS
		    JPanel p = new JPanel(); 
		    // Only Artikli, OK and Exit are added to the button panel. The Clear and print buttons
		    // are created and wired but never placed.
		    wartikli = new JButton("Artikli");
		    wok  = new JButton("OK");
			JButton wcancel = new JButton("Clear");
			wexit   = new JButton("Exit");
			JButton wstampa = new JButton(Fun.Convert("[tampa"));

			
			wartikli.setMnemonic(KeyEvent.VK_A);
			wok.setMnemonic(KeyEvent.VK_O);
			wcancel.setMnemonic(KeyEvent.VK_C);
			wexit.setMnemonic(KeyEvent.VK_X);
			wstampa.setMnemonic(KeyEvent.VK_P);
			// Artikli starts disabled, and the table's editability check keeps disabling it.
			wartikli.setEnabled(false);
		
			
			//Listen to events from the STAMPA button
			wstampa.addActionListener(new ActionListener()
	   	    {
				public void actionPerformed(ActionEvent e)
				{
					 
				}
		    });
	  		
			// Listen to events from the Artikli button
			wartikli.addActionListener(new ActionListener()
	   	    {
				public void actionPerformed(ActionEvent e)
				{
					 
				}
		    });

			//Listen to events from the OK button
			wok.addActionListener(new ActionListener()
	   	    {
				public void actionPerformed(ActionEvent e)
				{
					 
				}
		    });
	   		
	   		//Listen to events from the Cancel button
			wcancel.addActionListener(new ActionListener()
	   	    {
				public void actionPerformed(ActionEvent e)
				{
					// brisi sve podatke
					clear_all();
				 
				}
		    });
	    
	   		//Listen to events from the Exit button
			wexit.addActionListener(new ActionListener()
	   	    {
				public void actionPerformed(ActionEvent e)
				{
				   	 
					// Hides and disposes the frame; main also triggers this through doClick in
					// automatic mode.
					setVisible(false);
			   		dispose();
			    }
		    });
	   		 
			p.add(wartikli);
			p.add(wok);
			p.add(wexit);
			//
			//
		    // HORIZONTAL BUTTON PANE
		    BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
		    p.setLayout(leftBox1);

			// buttons across the bottom
			JPanel contentPane = new JPanel();
			BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
		    contentPane.setLayout(box);
			contentPane.add(leftPane);
			contentPane.add(p);

		    //
		    // TABLICA STAVKI
			Object[][] stats = getFileStats();
		
			// Every item cell is read-only. Each editability query also disables Artikli and shows
			// a hint that only the header can be changed.
			jt = new JTable(stats, titles) 
			{

					// Columns 0 to 5 all return false. The table has six columns, so true would
					// only be returned for an index outside them.
					public boolean isCellEditable(int rowIndex,int mColIndex) 
					{
							//       0     1     2      3
							// RED.BR  ARTIKAL ARTIKAL NAZIV  JM  KOL
							//                 BROJ
							wartikli.setEnabled(false);
							werrmsg = Fun.Convert(" Mogu}e je ispravljati samo glavu cjenika ");
							poruka.setText(werrmsg);
							poruka.setForeground(Color.green.darker());

   							if ( mColIndex == 0)
   							{
   							 
   								return false; // redni broj

							} 
							
							if ( mColIndex == 1)
							{
							 
								return false; // artikal
								 
							} 
							
							if ( mColIndex == 2)
							{
							    
								return false; // artikal

							} 
							// naziv artikla 3 opis
							if ( mColIndex == 3)
							{
							 
								return false; // naziv artikla 3 opis
							} 
							
							if ( mColIndex == 4)
							{
							 
								return false;    // jm 
							} 

							if ( mColIndex == 5)
							{
							 
								return false;	// kolicina
							} 
							
							return true;
					}
			} ;

			// Selection is turned off entirely, so the table only displays the copied lines.
			jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			jt.setRowSelectionAllowed( false );
			jt.setColumnSelectionAllowed( false );
			jt.setCellSelectionEnabled( false );
			
		 	 
		 	Font pomfont = new Font("Dialog", Font.BOLD, 15);
		 	jt.getTableHeader().setFont(pomfont);
			//ovaj bloc dole mi omogucava da stavljam entere u naziv kolona
		 	MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();		    
		    // The multi-line renderer goes on every column so that the "\n" in the titles breaks
		    // header lines.
		    Enumeration enum1 = jt.getColumnModel().getColumns();
		    while(enum1.hasMoreElements())
		    	((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);

		
	 	    // Set column widths.
		  	jt.getColumnModel().getColumn(0).setPreferredWidth( 60);
		 	jt.getColumnModel().getColumn(1).setPreferredWidth(132);
		  	jt.getColumnModel().getColumn(2).setPreferredWidth( 80);
		 	jt.getColumnModel().getColumn(3).setPreferredWidth(340);
		 	jt.getColumnModel().getColumn(4).setPreferredWidth( 80);
		 	jt.getColumnModel().getColumn(5).setPreferredWidth( 80);
				
			DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
			renderer.setHorizontalAlignment(SwingConstants.RIGHT);
			// center
			DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
			centar.setHorizontalAlignment(SwingConstants.CENTER);
			TableColumn redni   = jt.getColumnModel().getColumn(0);
			redni.setCellRenderer(renderer);
			//
			TableColumn art   = jt.getColumnModel().getColumn(1);
			art.setCellRenderer(renderer);
			//
			TableColumn art1   = jt.getColumnModel().getColumn(2);
			art1.setCellRenderer(renderer);
            //
			TableColumn jm   = jt.getColumnModel().getColumn(4);
			jm.setCellRenderer(centar);
			//
			TableColumn donat   = jt.getColumnModel().getColumn(5);
			// The quantity column is formatted with the kune pattern; for example, 1234.5 renders
			// as 1,234.50 where the locale groups with commas.
			donat.setCellRenderer(new DecimalRenderer(kune));
			
			// The lines are loaded only after jt exists, because citaj_primku_stavke writes
			// directly into it.
			if ( i_bropri_param != 0 )
			{ 
				citaj_primku_stavke();
			}
			
			JScrollPane jsp = new JScrollPane(jt);
	         //Add the scroll pane to this panel.
			contentPane.add(jsp,BorderLayout.SOUTH);

			setContentPane(contentPane);
			 
			Fun.center(this);
			
			// Final step: validate and then copy everything in one transaction. OK is disabled
			// only when validation passed, whatever update_all returned.
			if ( ctrl_all() )
			{
				update_all();  // sve je OK !!!
			 	wok.setEnabled(false);
		 	}
			 
	     
		} // end CONSTRUCTOR
 }
