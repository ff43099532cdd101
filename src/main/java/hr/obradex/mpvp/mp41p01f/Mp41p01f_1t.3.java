package hr.obradex.mpvp.mp41p01f;
import hr.obradex.util.Fun;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkomentari_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvalute_Combo;
import hr.obradex.util.TvrplacFis_Combo;
import hr.obradex.util.TvrpromMpFis_Combo;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;

/**
 * Swing form for one document (a header plus numbered lines) whose grid, header fields and
 * per-line fields share this object's state; several flags are static, so every open instance of
 * this form sees the same values.
 */
public class Mp41p01f_1t extends MyJFrame implements ActionListener
{
	public Connection con;
	public int wbrojac = 0; 
	protected JLabel poruka;
	public static int w_dalizapisnik = 0; 
	public static int w_dalizalihe = 0;
	public String w_poduzece = "0";
	public String w_godina   = "0";
	private JTable jt;
	public static int tekuci_red = 0;
	public int w_editor      = 0; 
	 
	public JFormattedTextField  w_brojizd;
	public JFormattedTextField  w_datizd;

	public JFormattedTextField  w_sifpart;
	public JFormattedTextField  w_sifskla;
	public JFormattedTextField  w_sifprom;
	public JFormattedTextField  w_obracpp;
	public JTextArea     w_komentar;

	public JFormattedTextField  w_sifval;
	public JFormattedTextField  w_tecaj;

	Tvalute_Combo    Csifval;

	public JFormattedTextField  w_redbr;
	public JFormattedTextField  w_artikal;
	public JFormattedTextField  w_sifart;
	public JFormattedTextField  w_jm;
	
	 
	public JFormattedTextField  w_kolicina;
	public JFormattedTextField  w_cijena;
	public JFormattedTextField  w_rabat;
	 
	 
	public JFormattedTextField  w_usluga;
	 
	public JFormattedTextField  w_razdoblje;
	public JFormattedTextField  w_osoba;
	public JFormattedTextField  w_dana;
	public static JLabel w_zki;
	 
	public Tpartner_Combo       Csifpart;
	public TvrpromMpFis_Combo   Csifprom;
	public TvrplacFis_Combo     Cobracpp;
	public Tkomentari_Combo     Ckomentar;
 
	public int    tvrprom_dalipdv = 0;  
	public double tporstop_stopa1;
	public String tporstop_oznaka1;
	public double tporstop_stopa2;
	public String tporstop_oznaka2;
	public double tporstop_stopa3;
	public String tporstop_oznaka3;
	public double tporstop_stopa4;
	public String tporstop_oznaka4;
	public double new_mpcije = 0.00;
	public int insert_brojizd = 0;
	public String tartikli_ambalaza = "";
	public int    tartikli_sifpor   = 0;
	public double tartikli_pet      = 0;
	public String ddd;
	public String dday;
	public String dmonth;
	public String dyear;
	public String temp_art = "";
	public JButton wkomentar = null;
	public JButton wkomentar1 = null;
	public JButton otvori_glavu = null;
	public JButton ispravi_glavu = null;
	public static double zap_cijena1 = 0;
	public static int    zap_primka = 0;
	public static int    zap_stavka = 0;
	public static int dali_pdv_po_obracpp = 0;
	public static int w_dali_charart      = 0;
	public static int    w_broj_stavke    = 0;
	public static int    w_ispravak       = 0;
	public String    kalk_sifart  = "";  
	public String    kalk_bropri  = "";  
	public String    kalk_brstapri= "";  
	public String    kalk_datpri  = ""; 

	public void actionPerformed(ActionEvent e)
	{	 
	}
	
	/**
	 * Sets w_broj_stavke to the 1-based index of the first grid row whose column 2 is empty,
	 * non-numeric or 0; it stays 0 when all wbrojac rows are filled. Always returns true.
	 */
	private boolean citaj_broj_stavke()
	{
		int i        = 0;
	    int ipart    = 0; 
		w_broj_stavke    = 0;
		// prvi red bez sifre artikla je slobodna stavka
		for (i = 0; i < wbrojac; i++)
		{ 
			try
			{
				// A null cell throws here and is caught, so an empty cell counts as a free row
				// just like a 0.
				ipart = Integer.parseInt(jt.getValueAt(i,2).toString());
			}
			catch (Exception sqle)
			{
				  ipart = 0;
			}
    		if (ipart == 0  )
    		{
    			w_broj_stavke =  i + 1;
    			break;
    		}
    	}
		poruka.setText(Fun.Convert(" "));
		return true;
	}
	
	/**
	 * Header checks in a fixed order; each failure focuses the offending field, shows a red
	 * message and returns false, so later checks and lookups are skipped.
	 */
	private boolean ctrl_all ()
	{
		 
		Fun.MyDebug("ctrlall------------------------------------");
		try
		{	
		ddd = w_datizd.getText();
		// Assumes a dd.mm.yyyy layout: characters 0-1 are the day, 3-4 the month, 6 onward the
		// year, e.g. "05.03.2024" gives year "2024".
		dday = ddd.substring(0, 2 );
		dmonth = ddd.substring(3,5);
		dyear = ddd.substring(6);
		}
	    catch (Exception sqlf) 
		{
		  System.out.println(sqlf);
		}
	    // If the date text was shorter than expected, dyear keeps its previous value (or null),
	    // and parseInt then throws out of this method rather than returning false.
	    if (Integer.parseInt(w_godina) != Integer.parseInt(dyear)) 
		 {
			w_datizd.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Godina unosa ne mo\u017ee biti razli\u010dita od godine dokumenta !!"));
			return false;
		 }
		int pom = 0;
		pom =  Integer.parseInt(w_sifprom.getText());
		if (pom == 0)
		{
			w_sifprom.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
			return false;
		}
		// The length check runs after parseInt, so non-numeric text throws before reaching it.
		if (w_sifprom.getText().trim().length() > 4)
		{
			w_sifprom.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
			return false;
		}
		        
        // Each lookup stops validation at the first failure, so later lookups rely on the earlier
        // ones having succeeded.
        if(!citaj_sifprom()) return false;
		if(!citaj_sifpart()) return false;
		if(!citaj_skladiste()) return false;
		if(!citaj_obracpp()) return false;
		int sifval = 0;
		sifval = Integer.parseInt(w_sifval.getText().trim());
		// Currency 191 must have rate exactly 1; any other currency needs a rate other than 0 and
		// 1.
		if (sifval != 191)
		{ 
			double tecaj = 0; 
		    tecaj = MyDouble.parseDouble(w_tecaj.getText().trim());
			if ((tecaj == 1)||(tecaj == 0))
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert ("Ako valuta nije 191(kn) onda je unos te\u010daja obavezan !!!  "));
				w_tecaj.requestFocus();
				return false;
			}	
		}  
		if (sifval == 191)
		{ 
			double tecaj = 0; 
		    tecaj = MyDouble.parseDouble(w_tecaj.getText().trim());
			if (tecaj != 1 )
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert ("Ako je valuta 191(kn) onda te\u010daj mo\u017ee biti samo 1  !!!  "));
				w_tecaj.requestFocus();
				return false;
			}	
		}
		return true;
		
	  }
	
	/**
	 * The input is tried as a barcode first; if no barcode matches, it is read as a numeric
	 * article code. When the barcode matches, the article is reloaded by the sifart that
	 * read_art_2 put into w_sifart.
	 */
	private boolean ctrl_art(String pom)
	{
		 
		    if (!read_art_2(pom))  //unesen barcode
			{
				if (!read_art_1(pom)) // unesen artkal  
				{ 
					return false;
				}
				 
			}
					else // barcode nadjen, citam artikal po sifri
			{
				if (!read_art_1(w_sifart.getText().trim()))
				{ 
					return false;
				}
			}
			return true;  
	}
	
	/**
	 * Finds an article by its character code. Returns false at once when w_dali_charart is 0, so
	 * the lookup only runs when that flag is set.
	 */
	private boolean read_art_4(String parc)
	{ 
		try
		{
			if (w_dali_charart == 0) return false;
			String sql = " select sifart from tartikli where " +
					         "           trim(sifartc) = ?" +
			                 "           and poduzece = " + w_poduzece.trim();  
			Fun.MyDebug("charart=" + sql);
			PreparedStatement stmt_read  =  con.prepareStatement (sql);
			stmt_read.setString(1, parc.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next())
			{
				stmt_read.close();
			    return false;
			}
			w_artikal.setText(Fun.myGetString(rs,"sifart")); 
			w_sifart.setValue(new Integer(Fun.myGetInt(rs,"sifart")));
			stmt_read.close();
			 
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		    return false;
		}
		return true;  
	}

	
	/**
	 * Loads article data into the line fields, then its price for the warehouse in w_sifskla.
	 * Non-numeric input is rejected before any query runs.
	 */
	private boolean read_art_1(String parc)
	{
		System.out.println("Artikal artikal");
		long n_uneseno = 0;     
		try
		{
			n_uneseno = Long.parseLong(parc);
		 
		}
		catch (Exception e)
		{
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Ovo ba\u0161 i ne li\u010di na artikal! "));
			return false;
		}
		try
		{
			String sql = "select t1.sifart ,    t1.nazart ,    t1.ambalaza,"     +
					     "    t1.jmjere  ,    t1.pet"    +
					     "       from tartikli t1    where"    +
					     "          t1.sifart    = ? and"     +
					     "     t1.poduzece  = " + w_poduzece;   
			System.out.println(sql);
			PreparedStatement stmt_read  =  con.prepareStatement (sql);
			stmt_read.setLong(1, n_uneseno);
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next())
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
			    stmt_read.close();
			    return false;
			}
			System.out.println("Artikallllllllll");
			w_sifart.setValue(new Integer(Fun.myGetInt(rs,"sifart")));
			w_usluga.setValue(Fun.myGetString(rs,"nazart"));   
			w_jm.setValue(Fun.myGetString(rs,"jmjere"));    
			tartikli_pet = rs.getDouble("pet");    
			tartikli_ambalaza = rs.getString("ambalaza");
			stmt_read.close();
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		    return false;
		}   
		try
		{
			// The price state is cleared before the query so a missing price never leaves the
			// previous article's values behind.
			zap_cijena1 = 0;
		    zap_primka  = 0;
		    zap_stavka  = 0;
			String sql = "select cijena1  ,"            +      
					     "       bropri   ,"            +
					     "       datpri   ,"             +
					     "        brstapri    from tcijene"   +
					     "    where         sifart    = ? and" +
					     "    poduzece  = " + w_poduzece + " and"        +
					     "    siftrg    = ?";   
			System.out.println(sql);
			PreparedStatement stmt_read  =  con.prepareStatement (sql);
			stmt_read.setLong(1, n_uneseno);
			stmt_read.setLong(2, Long.parseLong(w_sifskla.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			// A missing price is not an error: the price is set to 0 with a warning and the method
			// still returns true. Only the first matching price row is used.
			if (!rs.next())
			{
				w_cijena.setValue(new Double(0));
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("ARTIKAL NEMA CIJENU !!!! !! "));
				zap_cijena1 = 0;
			    zap_primka  = 0;
			    zap_stavka  = 0;
			}
			else
			{
				kalk_sifart   = parc.trim();
				kalk_bropri   = rs.getString("bropri");  
				kalk_brstapri =	 rs.getString("brstapri");
				kalk_datpri   = rs.getString("datpri");
				w_cijena.setValue(new Double(Fun.myGetDouble(rs,"cijena1")));
				 zap_cijena1 = rs.getDouble("cijena1");
				 zap_primka  = rs.getInt("bropri");
				 zap_stavka  = rs.getInt("brstapri"); 
				}
			stmt_read.close();
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		    return false;
		}
			 
		return true;
	}
	
	/**
	 * Barcode lookup; on a match it only sets w_sifart and leaves loading the article details to
	 * the caller.
	 */
	private boolean read_art_2(String parc)
	{
		System.out.println("Artikal barcod");
		try
		{
			String sql = " select * from tbarcod " +
						" where barcode  = ?" +
					    "   and poduzece = " + w_poduzece;    
			PreparedStatement stmt_read  =  con.prepareStatement (sql);
			stmt_read.setString(1, parc.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next())
			{
			    stmt_read.close();
			    return false;
			}
			w_sifart.setValue(new Integer(Fun.myGetInt(rs,"sifart")));
			System.out.println("Artikal barcod" + temp_art);
			stmt_read.close();
			 
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		    return false;
		}
		return true;  
	}

	
	/**
	 * Loads the article's tax code and packaging, then the active (status 0) rates for that code.
	 * Fails when either row is missing.
	 */
	private boolean read_art_za_insert(String parc)
	{
		System.out.println("Artikal artikal");
		try
		{
			String sql = "select t1.sifart ,    t1.nazart ,"     +
					     "    t1.sifpor ,    t1.ambalaza " +
					     "  from tartikli t1   where"    +
					     "          t1.sifart    = ? and"     +
					     "     t1.poduzece  = " + w_poduzece;   
			 
			System.out.println(sql);
			PreparedStatement stmt_read  =  con.prepareStatement (sql);
			stmt_read.setLong(1, Long.parseLong(parc.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next())
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
			    stmt_read.close();
			    return false;
			}
		     
			System.out.println("Artikallllllllll");
			tartikli_sifpor   = Integer.parseInt(rs.getString("sifpor"));
			tartikli_ambalaza = rs.getString("ambalaza"); 
			stmt_read.close();
			 
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		    return false;
		}
		// -------------- porez 
		try
		{
			String sql =  "select * from tporstop where  sifpor = " + tartikli_sifpor 
						+ " and " + " status =  0 "
						+ " and  poduzece  = " + w_poduzece;   
			Statement stmt_read  =  con.createStatement ();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (!rs.next())
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Za {ifru poreza " + tartikli_sifpor + " ne  postoje prijavljene stope !"));
			    stmt_read.close();
			    return false;
			}
			System.out.println("Naso porezzzz");
			tporstop_stopa1  =  Double.parseDouble(rs.getString("stopa1").trim());
		    tporstop_oznaka1 =  rs.getString("oznaka1").trim();
			tporstop_stopa2  =  Double.parseDouble(rs.getString("stopa2").trim());
		    tporstop_oznaka2 =  rs.getString("oznaka2").trim();
			tporstop_stopa3  =  Double.parseDouble(rs.getString("stopa3").trim());
		    tporstop_oznaka3 =  rs.getString("oznaka3").trim();
			tporstop_stopa4  =  Double.parseDouble(rs.getString("stopa4").trim());
		    tporstop_oznaka4 =  rs.getString("oznaka4").trim();
            // When tax follows the payment method (dali_pdv_po_obracpp 1) and the transaction type
            // is not taxable (tvrprom_dalipdv 0), all four rates are zeroed. The tax code is
            // replaced only if the FIS/FISNEOPOREZIVO setting is greater than 0.
            if ((dali_pdv_po_obracpp == 1) && (tvrprom_dalipdv == 0))
            {
    	       if (Integer.parseInt(Fun.GetCheck (con, w_poduzece + "" ,
               "FIS", "FISNEOPOREZIVO")) > 0)
   	           {
    		        tartikli_sifpor   = Integer.parseInt(Fun.GetCheck (con, w_poduzece + "" ,
   		            "FIS", "FISNEOPOREZIVO"));
   	           }
   	           tporstop_stopa1  = 0;
	           tporstop_stopa2  = 0;
	           tporstop_stopa3  = 0;
	           tporstop_stopa4  = 0; 
            }	       
			stmt_read.close();
			 
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		    return false;
		}
	 
		 
		return true;
	}
	 
	 
	
	/**
	 * Saves one line in a single transaction. A new document (number "0") first gets a number and
	 * a header row, then the line is saved along with its optional record and stock entries. Any
	 * step that returns false throws, so everything is rolled back together.
	 */
	private boolean insert_all()
	{
		try
		{
			// Auto-commit is turned back on both after the commit and in the rollback path, so
			// later statements on the shared connection are not left inside an open transaction.
			con.setAutoCommit(false);
			System.out.println("INSERTISEM");
			if(!citaj_dalioj()) throw new Exception(" Greska  !! - " +
					 poruka.getText().trim()); 
			if (w_brojizd.getText().trim().compareTo("0") == 0)
			{
				System.out.println("Insertisem glafuuuu");
				if(!citaj_broj_izdatnice()) throw new Exception(" Greska citaj_broj_izdatnice !! - " +
						 poruka.getText().trim());  
			    if(!update_broj_izdatnice()) throw new Exception(" Greska update_broj_izdatnice !! - " +
					 poruka.getText().trim());  
				if(!dodaj_glavu_izdatnice()) throw new Exception(" Greska dodaj_glavu_izdatnice !! - " +
					 poruka.getText().trim());    
			}
			if (!protect_glava()) throw new Exception(" Gre\u0161ka protect_glava !! - " +
					 poruka.getText().trim());    	
			if(!ctrl_stavku_izdatnice()) throw new Exception(" Greska  ctrl_stavku_izdatnice !! - " +
					 poruka.getText().trim());    
			// These parse results are discarded; they only make invalid number text throw, which
			// causes a rollback.
			MyDouble.parseDouble(w_tecaj.getText().trim());
			double        rez_cijena  = 0;
		    rez_cijena = MyDouble.parseDouble(w_cijena.getText().trim());
            Integer.parseInt(w_sifval.getText().trim());
		    int i_sifval = Integer.parseInt(w_sifval.getText().trim());
			if(!dodaj_stavku_izdatniced()) throw new Exception(" Greska dodaj_stavku_izdatnice decizne !! - " +
			 		 poruka.getText().trim());    
 			if(!dodaj_stavku_izdatnice()) throw new Exception(" Greska dodaj_stavku_izdatnice !! - " +
 					 poruka.getText().trim());    
 			if (w_dalizapisnik == 1)
 			{
 				if (citaj_dali_zap())
 				{	
			    	if (!dodaj_zapisnik()) throw new Exception(" Greska kod dodavanja zapisnika !! - " +
  					 poruka.getText().trim());    
 				}
 			}
//			 ----- zalihe 
 			if (w_dalizalihe == 1)
 			{
 				// Lines whose packaging is "U" never change stock.
 				if (tartikli_ambalaza.compareTo("U") != 0)
 				{
 					if (!dodaj_zalihe()) throw new Exception(" Greska kod dodavanja zaliha!! - " +
   					 poruka.getText().trim());    
 				} 
 			}
 			w_editor                = 0;
			kalk_sifart   = "0";
			kalk_bropri   = "0";  
			kalk_brstapri ="0";
			kalk_datpri   =null;
			if (i_sifval != 191 ) w_cijena.setValue(new Double(rez_cijena)); 
			 // puni grid --------------------------------------------------------------------
			jt.setValueAt(new Integer(Integer.parseInt(w_redbr.getText().trim())),w_broj_stavke-1, 0);// red_br
			jt.setValueAt(w_artikal.getText().trim(),w_broj_stavke-1,1);
			jt.setValueAt(new Integer(Integer.parseInt(w_sifart.getText().trim())),w_broj_stavke-1,2);
			jt.setValueAt(slozi_nazart(),w_broj_stavke-1,3);
			jt.setValueAt(w_jm.getText().trim(),w_broj_stavke-1,4);
			jt.setValueAt(new Double(MyDouble.parseDouble(w_kolicina.getText().trim())),w_broj_stavke-1,5);
			jt.setValueAt(new Double(MyDouble.parseDouble(w_cijena.getText().trim())),w_broj_stavke-1,6);
			jt.setValueAt(new Double(MyDouble.parseDouble(w_rabat.getText().trim())),w_broj_stavke-1,7);
			MyDouble.parseDouble(w_kolicina.getText().trim());
		    double pom_mpvrije = 0;
 			// The grid total is the rounded gross minus the rounded discount, e.g. price 10.00,
 			// qty 3, rabat 5% gives 30.00 - 1.50 = 28.50.
 			pom_mpvrije  = MyDouble.parseDouble(w_cijena.getText().trim()) * 
			 	           MyDouble.parseDouble(w_kolicina.getText().trim());
		    // This local shadows the field of the same name, so the field new_mpcije is never
		    // updated here.
		    double new_mpcije = 0.00;
		    new_mpcije = Fun.round(pom_mpvrije,2); 
		    double w_pom_vrabat = 0;
		    double pom_rab = 0;
		    pom_rab = MyDouble.parseDouble(w_rabat.getText().trim()) *
   			          MyDouble.parseDouble(w_cijena.getText().trim())/100 * 
   			          MyDouble.parseDouble(w_kolicina.getText().trim());
   		    w_pom_vrabat  = Fun.round(pom_rab,2);
			jt.setValueAt(new Double(new_mpcije - w_pom_vrabat),w_broj_stavke-1,8);
			// The grid is filled before the commit, so if the commit fails the grid may still show
			// a row that was rolled back.
			tekuci_red++;
			con.commit();
			// Totals are recalculated only for documents not in currency 191, and only after the
			// commit succeeds.
			if (i_sifval != 191)
			  citaj_total_izdatnice(insert_brojizd);
		}
		catch (Exception sqle)
		{
			try
			{ 
				con.rollback();
			
			con.setAutoCommit(true);
			sqle.printStackTrace(); 
			
		    System.out.println(sqle.toString());
		    System.out.println("rollback");
		    Greska(sqle.getLocalizedMessage());
			}
			catch (Exception e) { }
		    return false;
		}
		try
		{
			con.setAutoCommit(true);
		}
		catch (Exception e) { }
		// Clearing runs only after a successful save, so on an error the entered line stays in the
		// form and can be corrected.
		clear_all();
		return true;
	}
	
	/**
	 * Locks the header fields and their combos once the document has lines; only the open/edit
	 * header buttons stay active.
	 */
	private boolean protect_glava()
	{  
		w_sifpart.setEnabled(false);
		Csifpart.getComponent(0).setEnabled(false);
		w_sifprom.setEnabled(false); 
		Csifprom.getComponent(0).setEnabled(false);
		w_obracpp.setEnabled(false);
		Cobracpp.getComponent(0).setEnabled(false);
		w_komentar.setEnabled(false);
		wkomentar.setEnabled(false);
		wkomentar1.setEnabled(false);
		Ckomentar.getComponent(0).setEnabled(false);
		ispravi_glavu.setEnabled(true);
		otvori_glavu.setEnabled(true); 
		w_sifval.setEnabled(false);
		Csifval.getComponent(0).setEnabled(false);
		w_tecaj.setEnabled(false); 
		return true;
    }
	
	/**
	 * Unlocks the header. The payment method is unlocked only while w_zki is empty; currency and
	 * rate stay locked.
	 */
	private boolean enable_glava()
	{  
		w_sifpart.setEnabled(true);
		Csifpart.getComponent(0).setEnabled(true);
		w_sifprom.setEnabled(true);
		Csifprom.getComponent(0).setEnabled(true);
		w_komentar.setEnabled(true);
		wkomentar.setEnabled(true);
		wkomentar1.setEnabled(true);
		Ckomentar.getComponent(0).setEnabled(true);
		if (w_zki.getText().trim().compareTo("") == 0)
		{ 
			w_obracpp.setEnabled(true);
			Cobracpp.getComponent(0).setEnabled(true);
			
		}
		return true;
    }
	
	/**
	 * Resets the line fields and points the line number at the next free grid row, which is 0 if
	 * the grid is full.
	 */
	private boolean clear_all()
	{
		try
		{

			w_redbr.setValue(new Integer(0));
			w_artikal.setValue(new String(""));
			w_sifart.setValue(new Integer(0));    
			w_usluga.setValue(new String("")); 	 
			w_razdoblje.setValue(new String(""));
			w_osoba.setValue(new String(""));
			w_dana.setValue(new String(""));     
			w_usluga.setValue(new String("")); 	 
			w_razdoblje.setValue(new String(""));
			w_osoba.setValue(new String(""));
			w_dana.setValue(new String(""));
			w_jm.setValue(new String(""));
			w_kolicina.setValue(new Double(0));
			w_cijena.setValue(new Double(0));
			w_rabat.setValue(new Double(0)); 
			citaj_broj_stavke();
			w_redbr.setValue(new Integer(w_broj_stavke));
			w_artikal.setEnabled(true);
			w_artikal.setEditable(true);
			w_artikal.requestFocus();
			w_ispravak = 0;
		 
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		} 
		return true;
	}

}
