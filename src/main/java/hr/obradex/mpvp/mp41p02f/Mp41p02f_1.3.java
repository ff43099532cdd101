package hr.obradex.mpvp.mp41p02f;

import hr.obradex.util.Fun;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;

/**
 * Swing frame for entering one line item of a document: validates the header, resolves the
 * article, and writes header and item inside one transaction. Much state lives in public and
 * static fields shared between the steps below, so the order of calls decides which values each
 * step sees.
 */
public class Mp41p02f_1 extends MyJFrame implements ActionListener
{
	public		Connection	con; 				// baza
	public		int			wbrojac = 0; 		// brojac tabele

	//....................................Sistemski podaci................................................
	protected	JLabel			poruka;				// status poruka

	public static		int			w_dalizapisnik	= 0; // dodati zapisnik
	public static		int			w_dalizalihe	= 0; // osvjezit zalihe		
														 		
	public		String		w_poduzece	= "0";		// poduzece
	public		String		w_nivo		= "0";		// nivo
	public		String		w_skladiste	= "0";		// skladiste	
	public		String		w_trgovina	= "0";		// trgovina
	public		String		w_godina	= "0";		// godina
	public		String		w_status	= "0";		// status;
	public		String		w_operater	= "";		// operater
	
	//....................................Tablica stavki...........................................
	private		JTable		jt;					// tablica stavki
	
	//....................................stavak fakture................................................

	public	static int 	tekuci_red   = 0;	        // Kojeg je reda red u stavkama racuna...
	public		int			w_editor			=0;	 //Dali je edit ili insert 
	
	public		JFormattedTextField		w_brojizd;
	public		JFormattedTextField		w_datizd;
	public		JFormattedTextField		w_sifpart;
	public		JFormattedTextField		w_sifskla;
	public		JFormattedTextField		w_sifprom;	
	public		JFormattedTextField		w_sifval;
	public		JFormattedTextField		w_tecaj;	

	public		JFormattedTextField		w_redbr;

	public		JFormattedTextField		w_artikal;
	public		JFormattedTextField		w_sifart;	
	public		JFormattedTextField		w_nazart;	
	public		JFormattedTextField		w_jm;
	public		JFormattedTextField		w_kolicina;
	public		JFormattedTextField		w_cijena;
	public		JFormattedTextField		w_rabat;	

	public		JFormattedTextField		w_serija;
	public		JFormattedTextField		w_rok_trajanja;	
	
	public		Mp41p02f_1				f1;
	//....................................Porezne stope.................................................

	public	double		tporstop_stopa1;
	public	String		tporstop_oznaka1;
	public	double		tporstop_stopa2;
	public	String		tporstop_oznaka2;
	public	double		tporstop_stopa3;
	public	String		tporstop_oznaka3;
	public	double		tporstop_stopa4;
	public	String		tporstop_oznaka4;
	
	public	double		new_mpcije		= 0;
	public	int			insert_brojizd 	= 0;
	public	int			insert_brojfak 	= 0;
	
	// Podaci o artiklu
	public    String      tartikli_ambalaza		= "";
	public	  int         tartikli_sifrogr			= 0;
	public	  int         tartikli_sifpor			= 0;
	public	  double      tartikli_pet				= 0;
	public	  int         tartikli_sifrogr1			= 0;
	public	  int         tartikli_sifrogr2			= 0;
	public	  int         tartikli_sifrogr3			= 0;
	public	  int         trecept_broj_recepta		= 0;

	// Podaci iz tvrplac
	public    String tvrplac_oznfis		= "";

	// Datum
	public	String		ddd;
	public	String		dday;
	public	String		dmonth;			
	public	String		dyear;	
	
	// Temp artikal
	public	String		temp_art		= "";	
	
	// Zadnje podatke o cijeni primke i stavke iz tcijene
	public	static double zap_cijena1 = 0;
	public	static int    zap_primka  = 0;
	public	static int    zap_stavka  = 0;
	
	public  static int	w_robgrup_recept= 999999;
	public	static	int	w_izdatnica_vrprom	= 0;
	public	static	int	w_dali_charart		= 0;
	
	public static int w_broj_stavke = 0;
	

	public String kalk_sifart   = "";
	public String kalk_bropri   = "";
	public String kalk_brstapri = "";
	public String kalk_datpri   = "";
	
	String[] result = {"","","","","","","","","","","","","","","","",""
						,"","","","","","","",""};

	public void actionPerformed(ActionEvent e)								
	{
				
	}

	//-----------------------------------------------------------------------------
	// Unesi recept														
	//-----------------------------------------------------------------------------

	private boolean unesi_recept()
	{
		// Slot 6 first gets the class name and is then overwritten with the operator; slots 7 to 9
		// carry article, partner and prescription number.
		String[] par = {"","","","","","","","","","","","","","","","","","","","","","","","",""};

		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = "Mp41p02f_1";
		
		try
		{	
			par[6] = w_operater;
			par[7] = w_sifart.getText();
			par[8] = w_sifpart.getText();
			par[9] = (new Integer(trecept_broj_recepta)).toString();
			result = new String[]{ "","","","","","","","","","","","","","","","","","","","","","","","",""};
			new Mp41p02f_rec1(par, result, f1);
			Mp41p02f_rec1.main	(par, result, f1);
						
		poruka.setForeground(Color.red);		
		poruka.setText(Fun.Convert(" "));
		return true;
		}
		catch(Exception ep)
		{
			ep.printStackTrace();   
			return false;
		}		
	}
	
	//-----------------------------------------------------------------------------
	// Pronadji broj stavke za azuriranje tablice sa usera				
	//-----------------------------------------------------------------------------	
	
	private boolean citaj_broj_stavke()
	{
		int i = 0;
		int ipart = 0;
		
		w_broj_stavke = 0;
		
		// Scans the first wbrojac table rows for the first one whose article code (column 2) is
		// empty, zero or unparsable; that row becomes the target. If none is free, w_broj_stavke
		// stays 0.
		for(i = 0; i < wbrojac;i++)
		{
			ipart = 0;
			try
			{
					ipart=Integer.parseInt(jt.getValueAt(i,2).toString());
			}
			catch(Exception sqle)
			{
				ipart = 0;
			}				

			if(ipart == 0)
			{
				// Stored 1-based, so callers subtract 1 to get the table row.
				w_broj_stavke = i + 1;
				break;
			}
		}			
		
		poruka.setText(Fun.Convert(" "));
		return true;		
	}	

	
	//........................................................................................
	// Kontrola svih podataka glave        ctrl_all()
	//........................................................................................	
	private boolean ctrl_all()
	{
		Fun.MyDebug("ctrlall------------------------------------");	

		//---------------------------------------
		//tekuca godina
		//--------------------------------------	
		try
		{
			// The date is expected as dd.mm.yyyy: day at 0-2, month at 3-5, year from 6 on. A
			// shorter text leaves the previous dyear values in place after the catch.
			ddd= w_datizd.getText();
			dday= ddd.substring(0,2);
			dmonth=ddd.substring(3,5);
			dyear=ddd.substring(6);	
			
		}
		catch(Exception sqlf)
		{
			System.out.println(sqlf);
		}

		// Documents can only be entered for the working year held in w_godina.
		if(Integer.parseInt(w_godina)!= Integer.parseInt(dyear))
		{
			w_datizd.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Godina unosa ne može biti različita od godine dokumenta !!"));
			return false;
		}			
		
		//-----------------------------------------
		//Dali unesena sifra prometa
		//-----------------------------------------	
		int pom=0;
		pom=Integer.parseInt(w_sifprom.getText());
		if(pom==0)	
		{
			w_sifprom.requestFocus();
			poruka.setForeground(Color.red);		
			poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));

			return false;
		}
		
		if(w_sifprom.getText().trim().length() > 4)
		{
			w_sifprom.requestFocus();
			poruka.setForeground(Color.red);		
			poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));

			return false;
		}		
		
		//-----------------------------------------
		//Read promet
		//-----------------------------------------
		if (!citaj_sifprom())
		{
			return false;
		}

		//-----------------------------------------
		//Read partner
		//-----------------------------------------
		if (!citaj_sifpart())
		{
			return false;
		}

		//-----------------------------------------
		//Read skladiste
		//-----------------------------------------
		if (!citaj_skladiste())
		{
			return false;
		}	
		
		//-----------------------------------------
		//Read obracuna poslovnog prostora
		//-----------------------------------------
		if (!citaj_obracpp())
		{
			return false;
		}			
		
		
		int    sifval = Integer.parseInt( w_sifval.getText().trim()); 
		
		// Currency 191 requires a rate of exactly 1; any other currency requires a rate that is
		// neither 0 nor 1.
		if(sifval != 191)
		{
			double tecaj = MyDouble.parseDouble( w_tecaj.getText().trim()); 
			if(tecaj == 1 || tecaj == 0)
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Ako valuta nije 191(kn) onda je unos tečaja obavezan !!!  "));
				w_tecaj.requestFocus();
			
				return false;
			}
		}
		
		if(sifval == 191)
		{
			double tecaj = MyDouble.parseDouble( w_tecaj.getText().trim()); 
			if(tecaj != 1)
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Ako je valuta 191(kn) onda tečaj može biti samo 1  !!!  "));
				w_tecaj.requestFocus();
			
				return false;
			}
		}		
		
		// Partner 999999 is treated as an unknown buyer and is refused when the payment type marks
		// a transaction account ("T").
		if(Integer.parseInt( w_sifpart.getText().trim())  == 999999 && 
		   tvrplac_oznfis.compareTo("T") == 0 )
		{
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Transakcijski račun može samo za poznatog kupca !!!  "));
			w_sifprom.requestFocus();
			
			return false;
		}
		
		// The transaction code in w_izdatnica_vrprom is allowed only with a "T" payment type.
		// tvrplac_oznfis is whatever the preceding reads left there.
		if(w_izdatnica_vrprom == Integer.parseInt( w_sifprom.getText().trim())  && 
		   tvrplac_oznfis.compareTo("T") != 0 )
		{
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Izdatnica može samo za transakcijski račun !!!  "));
			w_sifprom.requestFocus();
			
			return false;
		}
		
		return true;
	}
	
	//-----------------------------------------------------------------------------
	// Provjera artikla 											ctrl_art()
	//-----------------------------------------------------------------------------	
		
	private boolean ctrl_art(String barcod)
	{
		// The input is first tried as a barcode; on a hit, the article is then loaded by the code
		// the barcode lookup wrote into w_sifart. On a miss, the input itself is treated as an
		// article code.
		if (!read_art_2(barcod))
		{
			if (!read_art_1(barcod))
			{
				return false;
			}
		}
		else
		{
			if (!read_art_1(w_sifart.getText().trim()))
			{
				return false;
			}			
		}
		
		// Prescription articles are refused for partner 999999.
		if(tartikli_sifrogr3 == w_robgrup_recept && Integer.parseInt(w_sifpart.getText().trim()) == 999999)
		{
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Ne može recept s lijekom jer je partner 999999  "));
			return false;			
		}	
		
		// Batch and expiry fields are disabled for non-prescription articles; this method never
		// re-enables them.
		if(tartikli_sifrogr3 != w_robgrup_recept)
		{
			w_serija.setFocusable(false);
			w_rok_trajanja.setFocusable(false);
			w_serija.setEnabled(false);
			w_rok_trajanja.setEnabled(false);
		}
		
		return true;
	}		
	
	//-----------------------------------------------------------------------------
	// Pročitaj artikal po znakovnoj šifri 											read_art_4()
	//-----------------------------------------------------------------------------	
		
	private boolean read_art_4(String barcod)
	{
		try
		{
			// Lookup by character code is active only when w_dali_charart is nonzero; otherwise it
			// always reports not found.
			if (w_dali_charart == 0) return false;
			//tartikli.sifartc
			String sql=" select sifart from tartikli where " +
					   "           trim(sifartc) = ?" +
					   "           and poduzece = "+w_poduzece.trim();
			Fun.MyDebug("charart="+sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, barcod.trim());
			ResultSet rs = stmt_read.executeQuery();
					
			if ( rs.next() )
			{
				w_artikal.setText(Fun.myGetString(rs,"sifart"));
				w_sifart.setValue(new Integer(Fun.myGetInt(rs,"sifart")));
				stmt_read.close();
				return true;
			}
			stmt_read.close();				
			return false;
		}				
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
			return false;
		}
	}			
		
	//-----------------------------------------------------------------------------
	// Pročitaj artikal 											read_art_1()
	//-----------------------------------------------------------------------------	
		
	private boolean read_art_1(String sifart)
	{
		System.out.println("Artikal artikal");
		long n_uneseno =0;
		// The code must parse as a long before any query; only the parse check uses the number,
		// while the query binds the trimmed string.
		try  { n_uneseno = Long.parseLong(sifart); }
	        catch ( Exception e) 
	        {
	        		poruka.setForeground(Color.red);
			    poruka.setText(Fun.Convert("Ovo baš i ne liči na artikal! "));
			    return false;
	        }
		
		try
		{
			String sql="select t1.sifart " +
					   ",    t1.nazart " +
					   ",    t1.ambalaza"+
					   ",    t1.sifrogr"+
					   ",    t1.sifrogr1"+
					   ",    t1.sifrogr2"+
					   ",    t1.sifrogr3"+
					   ",    t1.jmjere  "+
					   ",    t1.pet       " +
					   " from tartikli t1  " +
					   "  where          t1.sifart    = ?" +
					   " and     t1.poduzece  = "   +w_poduzece ;					   

			System.out.println(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, sifart.trim());
			ResultSet rs = stmt_read.executeQuery();
					
			if ( rs.next() )
			{
				System.out.println("Artikallllllllll");
				w_sifart.setValue(new Integer(Fun.myGetInt(rs,"sifart")));
				w_nazart.setValue(Fun.myGetString(rs,"nazart"));
				w_jm.setValue(Fun.myGetString(rs,"jmjere"));		
			
				tartikli_pet      = rs.getDouble("pet");	
				tartikli_ambalaza = rs.getString("ambalaza");
				tartikli_sifrogr 	 = Fun.myGetInt(rs,	"sifrogr");
				tartikli_sifrogr1	 = Fun.myGetInt(rs,	"sifrogr1");
				tartikli_sifrogr2	 = Fun.myGetInt(rs,	"sifrogr2");
				tartikli_sifrogr3	 = Fun.myGetInt(rs,	"sifrogr3");
		
			}
			else
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
				stmt_read.close();
				return false;
			}
			stmt_read.close();
		}	
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
			return false;
		}
		
		//Core		tcijene
		
		try
		{
			// Last price references are zeroed before the lookup so a failed query never leaves
			// the previous article's values behind.
			zap_cijena1 = 0;
			zap_primka  = 0;
			zap_stavka  = 0;			
			
			String sql="select cijena1  " +
					   ",       bropri   "+
					   ",       datpri   "+
					   ",        brstapri  " +
   					   "   from tcijene " +
   					   "   where         sifart    = ?"+
   					   " and    poduzece  = "+w_poduzece +   					   
			           " and    siftrg    = ?";
			System.out.println(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, sifart.trim());
			stmt_read.setString(2, w_sifskla.getText());
			ResultSet rs = stmt_read.executeQuery();
					
			// A missing price row is not an error: price is set to 0 with a warning and the method
			// still returns true. Only the first row for this article and store is used.
			if ( rs.next() )
			{				
				kalk_sifart  = sifart.trim();
				kalk_bropri = rs.getString("bropri");
				kalk_brstapri = rs.getString("brstapri");
				kalk_datpri = rs.getString("datpri");
				w_cijena.setValue(new Double(Fun.myGetDouble(rs,"cijena1")));
				zap_cijena1 = rs.getDouble("cijena1");
				zap_primka  = rs.getInt("bropri");
				zap_stavka  = rs.getInt("brstapri");				
			}
			else
			{
				w_cijena.setValue(new Double (0));
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("ARTIKAL NEMA CIJENU !!!! !! "));				
				zap_cijena1 = 0;
				zap_primka  = 0;
				zap_stavka  = 0;					
			}
			stmt_read.close();
		}	
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
			return false;
		}
	
		return true;
	}	
	
	//-----------------------------------------------------------------------------
	// Pročitaj artikal barcode 											read_art_2()
	//-----------------------------------------------------------------------------	
		
	private boolean read_art_2(String barcod)
	{
		System.out.println("Artikal barcod");
		
		try
		{
			String sql=" select * from tbarcod  where barcode  = ?" +
					   "   and poduzece = "+w_poduzece;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, barcod.trim());
			ResultSet rs = stmt_read.executeQuery();
					
			// Only the first matching barcode row is used.
			if ( rs.next() )
			{
				w_sifart.setValue(new Integer(Fun.myGetInt(rs,"sifart")));
				
				System.out.println("Artikal barcod"+temp_art);
			}
			else
			{
				stmt_read.close();
				return false;
			}
			stmt_read.close();
			return true;
		}	
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
			return false;
		}
	}	
	

	//-----------------------------------------------------------------------------
	// Pročitaj podatke o artiklu za inesrt stavke 		read_art_za_insert()
	//-----------------------------------------------------------------------------	
		
	private boolean read_art_za_insert(String sifart)
	{
		System.out.println("Artikal artikal");
		try
		{
			String sql="select t1.sifart " +
					   ",    t1.nazart " +
					   ",    t1.sifpor "+
					   ",    t1.ambalaza "+
					   " from tartikli t1 " +
					   " where          t1.sifart    = ?" +
					   " and     t1.poduzece  = "   +w_poduzece ;

			System.out.println(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, sifart.trim());
			ResultSet rs = stmt_read.executeQuery();
					
			if ( rs.next() )
			{
				System.out.println("Artikallllllllll");
				
				// The tax code is parsed from text, so a null or non-numeric value throws and the
				// method returns false.
				tartikli_sifpor    = Integer.parseInt(rs.getString("sifpor"));
				tartikli_ambalaza = rs.getString("ambalaza");
			}
			else
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
				stmt_read.close();				
				return false;
			}
			stmt_read.close();
		}	
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
			return false;
		}
		
		//Read porez
		try
		{
			String sql="select * from tporstop where  "+
					   " sifpor = "+tartikli_sifpor + 
					   " and "+
					   " status =  0 " +
					   " and  poduzece  = "+w_poduzece ;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
					
			// Only the first active (status 0) tax row for the code is used; all four rates must
			// parse, or the method fails.
			if ( rs.next() )
			{
				System.out.println("Naso porezzzz");
				
				tporstop_stopa1 = Double.parseDouble(rs.getString("stopa1").trim());
				tporstop_oznaka1= rs.getString("oznaka1").trim();
				tporstop_stopa2 = Double.parseDouble(rs.getString("stopa2").trim());
				tporstop_oznaka2= rs.getString("oznaka2").trim();
				tporstop_stopa3 = Double.parseDouble(rs.getString("stopa3").trim());
				tporstop_oznaka3= rs.getString("oznaka3").trim();
				tporstop_stopa4 = Double.parseDouble(rs.getString("stopa4").trim());
				tporstop_oznaka4= rs.getString("oznaka4").trim();
					
			}
			else
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Za {ifru poreza "+tartikli_sifpor+" ne  postoje prijavljene stope !"));
				stmt_read.close();				
				return false;
			}
			stmt_read.close();
			return true;
		}	
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
			return false;
		}
		
	}
		
	//----------------------------------------------------------------------------
	// Insert svih podataka 												insert_all()
	//----------------------------------------------------------------------------
	private boolean insert_all()
	{				

		// Everything from here to commit runs with auto-commit off, so any failing step throws,
		// and the catch rolls back header, number updates, item, stock and records together. A
		// step that returns false must be turned into an exception, or its partial writes would be
		// committed.
		try
		{
			//----------------------------------- Za rollback-------------------------------
			con.setAutoCommit(false);
			
			//---------------------------------- insertise tablicu Tizdatnica con.-----------------------------------------------------
			System.out.println("INSERTISEM");
			if(!citaj_dalioj())
			{
				throw new Exception(" Greska  !! - "+ poruka.getText().trim());
			}	
			
			// A document number of "0" means no header exists yet. Only then are new numbers
			// reserved and the header inserted; later items reuse the existing header.
			if((w_brojizd.getText().trim()).compareTo("0") == 0)
		    {
				System.out.println("Insertisem glafuuuu");
				// When the transaction code equals w_izdatnica_vrprom, no invoice number is
				// reserved and insert_brojfak stays 0; every other code reads and then advances
				// the invoice counter before the document counter.
				if(w_izdatnica_vrprom != Integer.parseInt(w_sifprom.getText().trim()) )
				{
						if(!citaj_broj_fakture())
					    {
						    throw new Exception(" Greska citaj_broj_izdatnice !! - "+ poruka.getText().trim());
					    }
					    
					    if(!update_broj_fakture())
					    {
						    throw new Exception(" Greska update_broj_izdatnice !! - "+ poruka.getText().trim());
					    }
				}
				else
				{
					insert_brojfak = 0;
				}    
				    
				// Read and update of the document counter run inside the same transaction as the
				// header insert, so a rollback also releases the reserved number.
				if(!citaj_broj_izdatnice())
			    {
				    throw new Exception(" Greska citaj_broj_izdatnice()!!");
			    }
			    
			    if(!update_broj_izdatnice())
			    {
				    throw new Exception(" Greska update_broj_izdatnice() !!");
			    }
			
			
			    if(!dodaj_glavu_izdatnice())
			    {
				    throw new Exception(" Greska dodaj_glavu_izdatnice !! - "+ poruka.getText().trim());
			    }			    
		    }
		    
		    if(!protect_glava())
		    {
			    throw new Exception(" Greška protect_glava !! - "+ poruka.getText().trim());
		    }			    
		    
		    if(!ctrl_stavku_izdatnice())
		    {
			    throw new Exception(" Greska  ctrl_stavku_izdatnice !! - "+ poruka.getText().trim());
		    }	
		    
		    MyDouble.parseDouble(w_tecaj.getText().trim()); 
		    

		    double rez_cijena = 0;
		    rez_cijena = MyDouble.parseDouble(w_cijena.getText().trim());
		    
		    String w_sifval = Integer.parseInt((this.w_sifval.getText().trim()))+"";

		    int i_sifval = Integer.parseInt(w_sifval);
		    
		    	    
		    // The foreign-currency item row is written before the home-currency row; both must
		    // succeed or the whole item is rolled back.
		    if(!dodaj_stavku_izdatniced())
		    {
			    throw new Exception(" Greska dodaj_stavku_izdatnice devizne !! - "+ poruka.getText().trim());
		    }
	    
		    if(!dodaj_stavku_izdatnice())
		    {
			    throw new Exception(" Greska dodaj_stavku_izdatnice !! - "+ poruka.getText().trim());
		    }
	    
		    // The record is added only when the static flag is 1 and citaj_dali_zap() returns
		    // true; a false result from citaj_dali_zap() silently skips it rather than failing.
		    if(w_dalizapisnik == 1)
		    {		
			    if(citaj_dali_zap())
			    {
				    if(!dodaj_zapisnik())
				    {
					    throw new Exception(" Greska kod dodavanja zapisnika !! - "+ poruka.getText().trim());
				    }
			    }
		    }
	    
		    // Stock is not updated for articles whose ambalaza is "U", even when w_dalizalihe is
		    // 1.
		    if(w_dalizalihe == 1 && tartikli_ambalaza.compareTo("U") != 0)
		    {
			    if(!dodaj_zalihe())
			    {
				    throw new Exception(" Greska kod dodavanja zaliha!! - "+ poruka.getText().trim());
			    }		    
		    }
			
			// Prescription articles (third group equal to w_robgrup_recept) also get a register
			// entry and a prescription update; both failures report the same message.
			if(tartikli_sifrogr3 == w_robgrup_recept)
			{
				if(!dodaj_evidenciju())
			    {
				    throw new Exception(" Greska kod update recept!! - "+ poruka.getText().trim());
			    }
				if(!upd_recept())
			    {
				    throw new Exception(" Greska kod update recept!! - "+ poruka.getText().trim());
			    }				
			}	

		    {
		    	// Resetting the edit flag and the last price references here prevents the next
		    	// item from reusing them.
		    	w_editor = 0;	
				    kalk_sifart  = "0";
				    kalk_bropri = "0";
				    kalk_brstapri = "0";
				    kalk_datpri = null;
		    	
			    // For currencies other than 191 the price field is restored to the value read
			    // before the item inserts, so the table row shows the entered price.
			    if(i_sifval != 191)
			    {
				    w_cijena.setValue(new Double (rez_cijena));
				}			    
							
				//...................................Update jtable..............................................
				
				
				jt.setValueAt(new Integer(Integer.parseInt(w_redbr.getText().trim())),w_broj_stavke -1, 0);		

				jt.setValueAt(w_artikal.getText().trim(),w_broj_stavke -1, 01);				
				jt.setValueAt(new Integer(Integer.parseInt(w_sifart.getText().trim())),w_broj_stavke -1, 2);				
				jt.setValueAt(w_nazart.getText().trim(),w_broj_stavke -1, 3);				
				jt.setValueAt(w_jm.getText().trim(),w_broj_stavke -1, 4);				
			
				jt.setValueAt(new Double(MyDouble.parseDouble((w_kolicina.getText().trim()))),w_broj_stavke -1, 5);				
				jt.setValueAt(new Double(MyDouble.parseDouble((w_cijena.getText().trim()))),w_broj_stavke -1, 6);				
				jt.setValueAt(new Double(MyDouble.parseDouble(w_rabat.getText().trim())),w_broj_stavke -1, 7);				
				
				//--------------Izracun MPV
				MyDouble.parseDouble(w_kolicina.getText().trim());
				
				double pom_mpvrije = 0;		
			
				// Line value is price times quantity rounded to 2 decimals; discount is rabat
				// percent of price times quantity, also rounded. Example: price 12.50, quantity 3,
				// rabat 10 gives 37.50 - 3.75 = 33.75 in column 8.
				pom_mpvrije  = MyDouble.parseDouble(w_cijena.getText().trim())*MyDouble.parseDouble(w_kolicina.getText().trim()); 							

				double new_mpcije = Fun.round(pom_mpvrije,2);
			
			
				//------------Iznos rabata---------------------------	
							
				double pom_rab = MyDouble.parseDouble(w_rabat.getText().trim())*MyDouble.parseDouble(w_cijena.getText().trim())/100*MyDouble.parseDouble(w_kolicina.getText().trim());
			
			
				double w_pom_vrabat = Fun.round(pom_rab,2);
			
			
				//---------------INSERT u tabelu---------------------
				jt.setValueAt(new Double(new_mpcije-w_pom_vrabat),w_broj_stavke -1,8);							

				tekuci_red ++;		
			
				result = new String[]{ "","","","","","","","","","","","","","","","","","","","","","","","",""};		   
				
				if(i_sifval != 191)
				{	
						citaj_total_izdatnice(insert_brojizd);
				}	
				
			}

			con.commit();
		}
		catch (Exception sqle)
		{	
			try
			{
				System.out.println(sqle.toString());
				System.out.println("rollback");
				Greska(sqle.getLocalizedMessage());
				con.rollback();
				// Auto-commit is restored only after the rollback; if rollback itself throws, the
				// inner catch swallows it and the connection stays in manual-commit mode.
				con.setAutoCommit(true);				
				sqle.printStackTrace();
				System.out.println(sqle.toString());
				System.out.println("rollback");
				Greska(sqle.getLocalizedMessage());
			}
			catch (Exception e)
			{
			
			}
			return false;
		}
		
		try
		{
			con.setAutoCommit(true);
		}
		catch (Exception e)
		{
			
		}
		
		// The form is cleared only after a successful commit, so on failure the entered values
		// remain for correction.
		clear_all();
		
		return true;
	}


}
