package hr.obradex.mpvp.vp03p20;
import hr.obradex.util.Fun;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;

public class Vp03p20_1 extends MyJFrame implements ActionListener {

	public Connection con;
	public String dateFormat = "dd/MM/yyyy";

	public String p_poduzece = "0";
	public String p_godina   = "0";
	public int p_brojizd     = 0;
	String w_tipizda         = "5" ;
	int w_dali_ira       = 0;
	int w_dali_stazal    = 0;
	int w_dali_force     = 0;
	
	int w_dali_komadi      = 0;
	int w_dali_netto       = 0;
	int w_dali_rabat       = 0;
	int w_dali_komadi_calc = 0;

	JLabel poruka;

	public JFormattedTextField w_brojizd, w_datizd ;
	public final JFormattedTextField w_sifpart ;
	public JFormattedTextField w_sifskla, w_rabgla, 
		w_sifprom, w_obracpp, w_dvo ;
	
	public JTextArea w_komentar, w_komentar1 ;

	public JFormattedTextField w_sifval, w_tecaj, w_sifdrz ;
	
	public JFormattedTextField w_redbr, w_sifart, w_artikal, w_nazart, w_nazartd,
		w_jm, w_kolicina, w_komada, w_tezina, w_bruto, w_cijena, 
		w_cijenad, w_rabat, w_iznos, w_iznosd ;
	public JFormattedTextField w_nadzor ;
	private JTable jt;
    public int wbrojac = 299 ;
    public int w_broj_stavke = 0 ;
	int insert_brojizd  = 0 ;
	int insert_brojfak  = 0 ;
	int insert_redbri   = 0 ;
	public String tartikli_ambalaza = "" ;

	/**
	 * Binds the four-part document key shared by every statement here: company, warehouse, year
	 * and document number, in that order. The caller binds any parameter from 5 on.
	 */
	private void postavi_kljuc(PreparedStatement ps) throws Exception
	{
		ps.setString(1, p_poduzece.trim());
		ps.setString(2, w_sifskla.getText().trim());
		ps.setString(3, p_godina.trim());
		ps.setString(4, w_brojizd.getText().trim());
	}
	
	private boolean brisi_stavku()
	{
		if ( Integer.parseInt(w_sifart.getText().trim()) == 0 )
		{
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Izaberi stavku za brisanje, pritisni mijenjanje i tak onda brisanje !!"));
			return false;	
		}
		try
		{
			boolean ideiglava = false;

			// The quantity is zeroed before the checks and the stock update run. Those steps then
			// see the deleted item as an item with quantity 0.
			w_kolicina.setValue( new Double(0) );
			if ( ! citaj_dalioj() )
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Greška kod citaj_dalioj !!"));
				throw new Exception (" Greska !!") ;	
			}
			if ( ! ctrl_stavku_izdatnice() )
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Greška kod ctrl_stavku_izdatnice() !!"));
				throw new Exception (" Greska !!") ;	
			}			
			// Articles whose tartikli_ambalaza is "U" skip the stock update on delete. Every other
			// value, including the initial "", goes through dodaj_zalihe.
			if ( tartikli_ambalaza.compareTo("U") != 0 )
			{
				if ( ! dodaj_zalihe() )
				{
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Greška kod dodaj_zalihe() !!"));
					throw new Exception (" Greska !!") ;	
				}	
			}
			
			System.out.println("=================================" + w_dali_ira + "=" + w_tipizda + "=") ;
			// There are no braces, so the nested if forms a single statement under this test.
			// dodaj_ira is called only when w_dali_ira is 1.
			if ( w_dali_ira == 1 )
			if ( ! dodaj_ira() )
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Greška kod dodaj_ira() !!"));
				throw new Exception (" Greska kod dodaj_ira !!") ;	
			}
			// renumber the items that follow the deleted one
			PreparedStatement stmt = con.prepareStatement(
			  			"  update tizdsta_vp " +
			  			"             set brstaiz = brstaiz - 1  " +
			  			"      where      poduzece  = ? " +
						" and     sifskla   = ? " +
					  	" and     godizd    = ? " +
					  	" and     brojizd   = ? " +
			  			" and     brstaiz   > ? " ) ;
			// Both item tables are renumbered the same way. This keeps brstaiz paired across
			// tizdsta_vp and tizdstad_vp, which the joins in citaj_podatke and citaj_stavku rely
			// on. For example, deleting item 3 of 5 turns items 4 and 5 into 3 and 4.
			postavi_kljuc(stmt);
			// The comparison value is the row number taken from the form. It is bound as text, so
			// the database converts it for the > comparison.
			stmt.setString(5, w_redbr.getText().trim());
	 		stmt.executeUpdate();                                
			stmt.close();

			stmt = con.prepareStatement(
			  			"  update tizdstad_vp " +
			  			"             set brstaiz = brstaiz - 1  " +
			  			"      where      poduzece  = ? " +
						" and     sifskla   = ? " +
					  	" and     godizd    = ? " +
					  	" and     brojizd   = ? " +
						" and     brstaiz   > ? " ) ;
			postavi_kljuc(stmt);
			stmt.setString(5, w_redbr.getText().trim());
	 		stmt.executeUpdate();                                
			stmt.close();

			int i = 0 ;
			// Blanks rows 0 to wbrojac-2 in columns 1 to 11 so that renumbered items do not leave
			// a stale last row. Column 0, the row number, is kept. With wbrojac 299 that is 298
			// rows.
			for (i = 0; i < wbrojac-1; i++) 
			{
			jt.setValueAt( " " ,i, 1 );
			jt.setValueAt( " " ,i, 2 );
			jt.setValueAt( " " ,i, 3 );
			jt.setValueAt( " " ,i, 4 );
			jt.setValueAt( " " ,i, 5 );
			jt.setValueAt( " " ,i, 6 );
			jt.setValueAt( " " ,i, 7 );
			jt.setValueAt( " " ,i, 8 );
			jt.setValueAt( " " ,i, 9 );
			jt.setValueAt( " " ,i, 10 );
			jt.setValueAt( " " ,i, 11 );
			}
			// Sets p_brojizd from the document number that citaj_podatke read on its last run.
			p_brojizd = insert_brojizd ;

			// Reloads the header and all items from the database, so the table shows the new
			// numbering.
			citaj_podatke() ;
			
			citaj_broj_stavke() ;
			w_redbr.setValue( new Integer(w_broj_stavke) );
			return true ;

		}
		catch (Exception sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}
	
	private boolean citaj_podatke() 
	{
		String sql ;
		try
		{
			// Kept for citaj_stavku, which binds the document number as an int instead of the form
			// text.
			insert_brojizd  = Integer.parseInt(w_brojizd.getText().trim() );
			sql = "select " +
				  " poduzece  , " +
				  " brojizd   , " +
				  " godizd    , " +
				  " datizd    , " +
				  " sifpart   , " +
				  " vlapart   , " +
				  " sifprom   , " +
				  " datfak    , " +
				  " brojfak   , " +
				  " sifskla   , " +
				  " statusdo  , " +
				  " obracpp   , " +
				  " tippart   , " +
				  " siftipk   , " +
				  " rabgla    , " +
				  " tipizda   , " +
				  " punidat   , " +
				  " sysdat    , " +
				  " datobr    , " +
				  " kamion    , " +
				  " autom     , " +
				  " rokdvo    , " +
				  " nacotp    , " +
				  " izdat     , " +
				  " komentar  , " +
				  " sifval    , " +
				  " siftrg    , " +
				  " bropri    , " +
				  " broobr    , " +
				  " pronal       " +
				  "from tizdgla_vp " + 
				  "  where " +
				  "          poduzece  = ? " +
				  " and     sifskla   = ? " +
				  " and     godizd    = ? " +
				  " and     brojizd   = ? " ;
			Fun.MyDebug(sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			postavi_kljuc(stmt_read);
			ResultSet rs = stmt_read.executeQuery();
			
			if ( ! rs.next() )
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Izdatnica " + w_brojizd.getText() + "misteriozno nestala !!!! ")); 	
				stmt_read.close();
				return false ;
			}

			insert_brojfak    = Fun.myGetInt(rs, "brojfak") ;
			// The izdat column must hold integer text. Null or non-numeric text throws and makes
			// the whole load return false.
			insert_redbri     = Integer.parseInt( Fun.myGetString(rs, "izdat").trim() ) ;
			
			SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");

			try
			{
				w_datizd.setValue( datpom.parse(rs.getString("datizd")) );
			}
			catch (Exception sqlf)
			{
				// When the date cannot be parsed, the field object is replaced rather than
				// cleared. The new field is not the component shown on the form.
				w_datizd = new JFormattedTextField( new SimpleDateFormat(dateFormat));
			}

			w_sifpart.setValue( new Integer(Fun.myGetInt(rs, "sifpart")) );
			w_sifskla.setValue( new Integer(Fun.myGetInt(rs, "sifskla")) );
			w_rabgla.setValue( new Double(Fun.myGetDouble(rs, "rabgla")) );
			w_sifprom.setValue( new Integer(Fun.myGetInt(rs, "sifprom")) );
			w_obracpp.setValue( new Integer(Fun.myGetInt(rs, "obracpp")) );
			w_dvo.setValue( new Integer(Fun.myGetInt(rs, "rokdvo")) );
			w_komentar.setText( rs.getString("komentar") ) ;
			w_nadzor.setValue( new Integer(Fun.myGetInt(rs, "pronal")) );
			stmt_read.close();

			// The second header read comes from tizdglad_vp under the same key. A missing row
			// there also aborts the load.
			sql = "select " +
				  " poduzece  , " +
				  " brojizd   , " +
				  " godizd    , " +
				  " datizd    , " +
				  " sifpart   , " +
				  " vlapart   , " +
				  " sifprom   , " +
				  " datfak    , " +
				  " brojfak   , " +
				  " sifskla   , " +
				  " statusdo  , " +
				  " obracpp   , " +
				  " tippart   , " +
				  " siftipk   , " +
				  " rabgla    , " +
				  " tipizda   , " +
				  " punidat   , " +
				  " sysdat    , " +
				  " datobr    , " +
				  " kamion    , " +
				  " autom     , " +
				  " rokdvo    , " +
				  " nacotp    , " +
				  " izdat     , " +
				  " komentar  , " +
				  " sifval    , " +
				  " siftrg    , " +
				  " bropri    , " +
				  " broobr    , " +
				  " pronal    , " +
				  " sifdrz    , " +
				  " tecaj        " +
				  "from tizdglad_vp " + 
				  "  where " +
				  "          poduzece  = ? " +
				  " and     sifskla   = ? " +
				  " and     godizd    = ? " +
				  " and     brojizd   = ? " ;
			Fun.MyDebug(sql);

			stmt_read = con.prepareStatement(sql);
			postavi_kljuc(stmt_read);
			rs = stmt_read.executeQuery();
			
			if ( ! rs.next() )
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Devizna izdatnica " + w_brojizd.getText() + "misteriozno nestala !!!! ")); 	
				stmt_read.close();
				return false ;
			}
			w_sifdrz.setValue( new Integer(Fun.myGetInt(rs, "sifdrz")) );
			w_sifval.setValue( new Integer(Fun.myGetInt(rs, "sifval")) );
			w_tecaj.setValue( new Double(Fun.myGetDouble(rs, "tecaj")) );
			w_komentar1.setText( rs.getString("komentar") ) ;
			
			ctrl_all_1() ;
			protect_glava() ;

			
			
			sql = " select  " +
				  " t1.sifart , " +
				  " t1.kolizl , " +
				  " t1.vpcije , " +
				  " t1.vrabat , " +
				  " t1.rabsta as rabat , " +
				  " t1.brstaiz , " +
				  "t2.vpcije as vpcijed , " +
				  " t2.komada , " +
				  " t2.netto , " +
				  "  t2.bruto     " +
				  "from tizdsta_vp t1, tizdstad_vp t2 " +
				  "  where " +
				  "          t1.poduzece  = ? " +
				  " and     t1.sifskla   = ? " +
				  " and     t1.godizd    = ? " +
				  " and     t1.brojizd   = ? " +

				  " and     t2.poduzece  = t1.poduzece " +
				  " and     t2.sifskla   = t1.sifskla  " +
				  " and     t2.godizd    = t1.godizd   " +
				  " and     t2.brojizd   = t1.brojizd  " +
				  " and     t2.brstaiz   = t1.brstaiz  " 
				  ;
			Fun.MyDebug(sql);
			 
			stmt_read = con.prepareStatement(sql);
			postavi_kljuc(stmt_read);
			rs = stmt_read.executeQuery();
			// The table row index comes from each item's brstaiz, not from the loop order. Item n
			// goes to row n-1, and brstaiz 0 or above wbrojac would give an invalid row.
			w_broj_stavke = 1 ;
			while ( rs.next() )
			{
				w_redbr.setValue( new Integer(Fun.myGetInt(rs, "brstaiz")) ) ;
				w_artikal.setValue( Fun.myGetString(rs, "sifart") );
				w_sifart.setValue( new Integer(Fun.myGetInt(rs, "sifart")) );
				w_kolicina.setValue( new Double(Fun.myGetDouble(rs, "kolizl")) );
				w_komada.setValue( new Integer(Fun.myGetInt(rs, "komada")) );
				w_tezina.setValue( new Double(Fun.myGetDouble(rs, "netto")) );
				w_bruto.setValue( new Double(Fun.myGetDouble(rs, "bruto")) );
				w_cijena.setValue( new Double(Fun.myGetDouble(rs, "vpcije")) );
				w_cijenad.setValue( new Double(Fun.myGetDouble(rs, "vpcijed")) );
				w_rabat.setValue( new Integer(Fun.myGetInt(rs, "rabat")) );
				ctrl_art() ;
				ctrl_iznos() ;

		
				// Parsed from the field text after setValue. This relies on the field formatting
				// the integer without grouping.
				w_broj_stavke = Integer.parseInt(w_redbr.getText()) ;

				jt.setValueAt( w_sifart.getText(), w_broj_stavke-1, 1 );
				jt.setValueAt( w_nazart.getText(), w_broj_stavke-1, 2 );
				jt.setValueAt( w_jm.getText(), w_broj_stavke-1, 3 );
				jt.setValueAt( new Double(MyDouble.parseDouble(w_kolicina.getText())), w_broj_stavke-1, 4 );
				jt.setValueAt( new Double(MyDouble.parseDouble(w_komada.getText())), w_broj_stavke-1, 5 );
				jt.setValueAt(  new Double(MyDouble.parseDouble(w_tezina.getText())), w_broj_stavke-1, 6 );


				jt.setValueAt(  new Double(MyDouble.parseDouble(w_cijena.getText())), w_broj_stavke-1, 7 );
				jt.setValueAt( new Double(MyDouble.parseDouble(w_cijenad.getText())), w_broj_stavke-1, 8 );
				jt.setValueAt( new Integer(Integer.parseInt(w_rabat.getText())), w_broj_stavke-1, 9 );

				
				jt.setValueAt( new Double(MyDouble.parseDouble(w_iznos.getText())), w_broj_stavke-1, 10 );
				jt.setValueAt( new Double(MyDouble.parseDouble(w_iznosd.getText())), w_broj_stavke-1, 11 );

				// The entry fields are cleared after each row so that the next row does not
				// inherit values.
				w_redbr.setValue( new Integer(0) );
				w_sifart.setValue( new Integer(0) );
				w_artikal.setValue( new String("") );
				w_nazart.setValue( new String("") );
				w_nazartd.setValue( new String("") );
				w_jm.setValue( new String("") );
				w_kolicina.setValue( new Double(0) );
				w_komada.setValue( new Double(0) );
				w_tezina.setValue( new Double(0) );
				w_bruto.setValue( new Double(0) );
								
				w_cijena.setValue( new Double(0) );
				w_cijenad.setValue( new Double(0) );
				w_rabat.setValue( new Integer(0) );

				w_iznos.setValue( new Double(0) );
				w_iznosd.setValue( new Double(0) );
				
			}

			// After loading, the row-number field gets the value from citaj_broj_stavke, which the
			// form treats as the number for the next entry.
			citaj_broj_stavke() ;
			w_redbr.setValue( new Integer(w_broj_stavke) );
			w_artikal.requestFocus();
			
		
			
			stmt_read.close();
			refresh_sume() ;
			return true;
		}
		catch (Exception sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		
	}
	
	/**
	 * Loads one item, p_bst, into the entry fields. A missing item only shows a message and still
	 * returns true. Only a thrown exception returns false.
	 */
	private boolean citaj_stavku(int p_bst)
	{
		String sql ;
		try
		{
			sql = " select  " +
				  " t1.sifart , " +
				  " t1.kolizl , " +
				  " t1.vpcije , " +
				  " t1.vrabat , " +
				  " t1.rabsta as rabat , " +
				  " t2.vpcije as vpcijed , " +
				  " t2.komada , " +
				  " t2.netto  , " +
				  " t2.bruto  , " +
				  " t2.nazart  " +
				  "from tizdsta_vp t1, tizdstad_vp t2 " +
				  "  where " +
				  "          t1.poduzece  = ? " +
				  " and     t1.sifskla   = ? " +
				  " and     t1.godizd    = ? " +
				  " and     t1.brojizd   = ? " +
				  " and     t1.brstaiz   = ? " +

				  " and     t2.poduzece  = t1.poduzece " +
				  " and     t2.sifskla   = t1.sifskla  " +
				  " and     t2.godizd    = t1.godizd   " +
				  " and     t2.brojizd   = t1.brojizd  " +
				  " and     t2.brstaiz   = t1.brstaiz  "
				  ;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece.trim());
			stmt_read.setString(2, w_sifskla.getText().trim());
			stmt_read.setString(3, p_godina.trim());
			// Uses insert_brojizd, so citaj_podatke must have run first for this document.
			stmt_read.setInt(4, insert_brojizd);
			stmt_read.setInt(5, p_bst);
			ResultSet rs = stmt_read.executeQuery();
			if ( ! rs.next() )
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Stavka " + p_bst + "misteriozno nestala !!!! ")); 	
				stmt_read.close();
				return true;
			}
			w_redbr.setValue( new Integer(p_bst) ) ;
			w_artikal.setValue( Fun.myGetString(rs, "sifart") );
			w_sifart.setValue( new Integer(Fun.myGetInt(rs, "sifart")) );
			w_kolicina.setValue( new Double(Fun.myGetDouble(rs, "kolizl")) );
			w_komada.setValue( new Integer(Fun.myGetInt(rs, "komada")) );
			w_tezina.setValue( new Double(Fun.myGetDouble(rs, "netto")) );
			w_bruto.setValue( new Double(Fun.myGetDouble(rs, "bruto")) );
			w_cijena.setValue( new Double(Fun.myGetDouble(rs, "vpcije")) );
			w_cijenad.setValue( new Double(Fun.myGetDouble(rs, "vpcijed")) );
			w_rabat.setValue( new Integer(Fun.myGetInt(rs, "rabat")) );
			w_nazartd.setValue( Fun.myGetString(rs, "nazart") );
			ctrl_art() ;
			ctrl_iznos() ;
			w_kolicina.requestFocus();
			stmt_read.close();
			return true;
		}
		catch (Exception sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		
	}

	/**
	 * Builds wbrojac empty rows with 12 columns. Column 0 holds the 1-based row number, which
	 * matches the brstaiz-1 indexing.
	 */
	public Object [][] getFileStats()
	{
		Object results[][] = new Object[wbrojac][12];
		int i = 0 ;
		double sum = 0 ;
		for (i = 0; i < wbrojac; i++) 
		{
			results[i][0] = new Integer(i+1);
			results[i][1] = "";
			results[i][2] = "";
			results[i][3] = "";
			results[i][4] = "";
			results[i][5] = "";
			results[i][6] = "";
			results[i][7] = "";
			results[i][8] = "";
			results[i][9] = "";
			results[i][10] = "";
			results[i][11] = "";
		}
		return results;
	}

	/**
	 * A single totals row with the label in column 2. The sums are filled in elsewhere.
	 */
	public Object [][] getFileStatsSume()
	{
		Object results[][] = new Object[1][12];
			results[0][0] = " ";
			results[0][1] = "";
			results[0][2] = "UKUPNO";
			results[0][3] = "";
			results[0][4] = "";
			results[0][5] = "";
			results[0][6] = "";
			results[0][7] = "";
			results[0][8] = "";
			results[0][9] = "";
			results[0][10] = "";
			results[0][11] = "";
		return results;
	}
	
	/**
	 * Loads the option flags for this program from tchk. Any error is printed, and the method
	 * still returns true with the flags left as they were.
	 */
	private boolean read_chk()
	{
		String sql ;
		try
		{
			// p_poduzece is concatenated unquoted, so it must be numeric text.
			sql = " select * from tchk where  poduzece     = " + p_poduzece	+
			" and program  = 'Vp03p20_1' "  +
		     " order by 1,2,3 ";
			
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			
			// the flags come in row order from column 5; the seventh row is skipped
			if ( rs.next() )
			    w_dali_ira = Integer.parseInt(rs.getString(5)) ;
			if ( rs.next() )
				w_dali_stazal = Integer.parseInt(rs.getString(5)) ;
			if ( rs.next() )
				w_dali_force = Integer.parseInt(rs.getString(5)) ;

			if ( rs.next() )
				w_dali_komadi = Integer.parseInt(rs.getString(5)) ;
			if ( rs.next() )
				w_dali_netto = Integer.parseInt(rs.getString(5)) ;
			if ( rs.next() )
				w_dali_rabat = Integer.parseInt(rs.getString(5)) ;
			// The seventh row is read past and ignored. w_dali_komadi_calc comes from the eighth.
			rs.next();
			if ( rs.next() )
				w_dali_komadi_calc = Integer.parseInt(rs.getString(5)) ;
			
			rs.close();
			stmt_read.close();
			
		}
		catch (Exception sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true ;
	}

}
