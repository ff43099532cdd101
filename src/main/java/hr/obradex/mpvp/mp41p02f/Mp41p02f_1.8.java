package hr.obradex.mpvp.mp41p02f;
import hr.obradex.util.Fun;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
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

public class Mp41p02f_1 extends MyJFrame implements ActionListener   {
	
	public  String          w_prghelp   = "Mp41p02f_1";
	
    public  Connection  con;
	public  int         wbrojac = 0;
	protected JLabel           poruka;
	
	public  static int f_fiskalizacija = 0;
	
	
	// DODAVANJE NOVIH ZAGLAVLJA
	
	public  String   w_poduzece              = "0";
	public  String   w_nivo                  = "0";
	public  String   w_skladiste             = "0";
	public  String   w_trgovina              = "0";
	public  String   w_godina                = "0";
	public  String   w_status                = "0";
	public  String   w_operater              = "";
	
	
	private JTable jt;
	
	
	public JFormattedTextField   w_brojizd;
	public JFormattedTextField   w_brojizd1;
	public JFormattedTextField   w_datizd;
	public JFormattedTextField   w_sifpart;
	public JFormattedTextField   w_sifskla;
	public JFormattedTextField   w_rabgla;
	public JFormattedTextField   w_sifprom;
	public JFormattedTextField   w_siftrg;
	public JFormattedTextField   w_obracpp;
	public JFormattedTextField   w_dvo;
	public JFormattedTextField   w_nacin_otp;
	public JTextArea        	 w_komentar;
	public JFormattedTextField   w_paragon;
	public JFormattedTextField   w_sysdat;
	public JFormattedTextField   w_sifval;
	
	
	// DODAVANJE NOVIH STAVAKA
	
	public JFormattedTextField   w_redbr;
	public JFormattedTextField   w_artikal;
	public JFormattedTextField   w_sifart;
	public JFormattedTextField   w_nazart;
	public JFormattedTextField   w_jm;
	public JFormattedTextField   w_kolicina;
	public JFormattedTextField   w_cijena;
	public JFormattedTextField   w_rabat;
	public JFormattedTextField   w_serija;
	public JFormattedTextField   w_rok_trajanja;
	
	public static JFormattedTextField   w_zki;
	public static JFormattedTextField   w_jir;
	
	public int         insert_brojizd                 = 0;
		
	public String      tartikli_ambalaza         = "";
	public double      tartikli_pet              = 0.00;
	
	public int         trecept_broj_recepta      = 0;
	
	
	public String w_vlapart;
	public String ddd;
	public String dday;
	public String dmonth;
	public String dyear;
	public String novi_datum;
	public JButton wfiskal = null;
	
	public JButton ispravi_glavu = null;
	
	public static double zap_cijena1 = 0;
	
	public static int zap_primka = 0;
	public static int zap_stavka = 0;
	
	
	public static int w_fiskal_trans = 0;
	
	public static int w_broj_stavke = 0;
	public static int w_ispravak    = 0;
	
	public  String   kalk_sifart      = "";
	public  String   kalk_bropri      = "";  
	public  String   kalk_brstapri    = "";  
	public  String   kalk_datpri      = "";  
	
	/****************************************************/
	/*  ARTIKAL                                         */
	/****************************************************/
	private boolean read_art_calc(String sifart)  
	{
		String sql_read_art;
		
		
		System.out.println("Artikal artikal");
		
		try
		{

			 sql_read_art = "select t1.sifart    ,    " + 
    		                "       t1.nazart    ,    " + 
					        "       t1.ambalaza	 ,    " +
					        "       t1.jmjere	 ,    " +      
			                "       t1.pet          " + 
 	                        "  from tartikli t1     " +
    	                    " where          t1.sifart    = ?"  +
					        " and            t1.poduzece  = ?";
			 
			 System.out.println(sql_read_art);
			 
	   		 
			 
			 PreparedStatement stmt_read = con.prepareStatement(sql_read_art);
			 stmt_read.setString(1, sifart.trim());
			 stmt_read.setString(2, w_poduzece);
			 ResultSet rs        = stmt_read.executeQuery();
			 
			 if (rs.next() == false)
			 {
				  poruka.setForeground(Color.red); 
				  poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
				  stmt_read.close();
		    	  return false;
			 }

			 tartikli_pet        = rs.getDouble("pet");
			 tartikli_ambalaza   = rs.getString("ambalaza");  // da li je pet ambalaza
			 			  	
			 stmt_read.close();
			 
		} 
		
		catch (Exception sqle) 
		{
	   		sqle.printStackTrace();
			System.out.println(sqle.getMessage());
            poruka.setForeground(Color.red); 
		    poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
			
		}
		
		/************************************************************/
		/*                 ZADNJA CIJENA                            */ 
		/************************************************************/
	
		try
		{
			// The price and receipt fields are reset first. This keeps values from a previous item
			// from surviving when no price row exists.
			zap_cijena1 = 0; // PREDPOSTAVKA
			
			zap_primka  = 0;
			zap_stavka  = 0;
			
				
			String sql_read_calc; 
			
	    	
			 sql_read_calc = "select  cijena1  ,    " + 
			                 "        bropri   ,    " +
			                 "        datpri   ,    " +
 	                         "        brstapri      " + 
					         " from   tcijene       " +
			                 " where   sifart    = ?" +
			                 " and     poduzece  = ?" +
     				         " and     siftrg    = ?";
					          
			 System.out.println(sql_read_calc);
	   		 
			 
			 PreparedStatement stmt_read = con.prepareStatement(sql_read_calc);
			 stmt_read.setString(1, sifart.trim());
			 stmt_read.setString(2, w_poduzece);
			 // Price rows are keyed by shop (siftrg), but the warehouse code from w_sifskla is
			 // used for the lookup here.
			 stmt_read.setString(3, w_sifskla.getText());
			 ResultSet rs        = stmt_read.executeQuery();
			 
			 // Having no price row is not an error. Price, receipt and receipt line all stay 0, so
			 // quantity and value go to 0.
			 if (rs.next() == false)
			 {
			     zap_cijena1 = 0;  // količina i vrijednost tada idu na 0
				 zap_primka  = 0;
				 zap_stavka  = 0;
			 }
			 else
			 {
				 kalk_sifart      =  sifart.trim();
				 kalk_bropri      = rs.getString("bropri");  
				 kalk_brstapri    = rs.getString("brstapri");  
				 kalk_datpri      = rs.getString("datpri");  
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
            poruka.setForeground(Color.red); 
		    poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
			
		}
	   
	    return true;
	}
	
	/*******************************************************************************************************/
	/* private boolean citaj_stavku(int p_bst)                                                             */  
	/*******************************************************************************************************/
	private boolean citaj_stavku(int p_bst) 
	{
		
		try
		{
			
			// UZMI IZ JTABELE BROJ STAVKE KOJU TREBA TJERATI NA INSERT
			
			int i = 0;
			// Column 0 of the grid holds the line number as text. A non-numeric value throws and
			// returns false.
			i = Integer.parseInt(jt.getValueAt(p_bst, 0).toString());
			w_broj_stavke = i;
			
		    
			String sql="";
			
			sql = "select "                                                  + 
		          "      t1.poduzece ,  "                                    + 
		          "      t1.brojizd  , "                                     + 
		          "      t1.godizd   , "                                     + 
		          "      t1.brstaiz  , "                                     + 
		          "      t1.sifart   , "                                     + 
		          "      t1.datizl   , "                                     + 
		          "      t1.sifpart  , "                                     + 
		          "      t1.sifprom  , "                                     +
		          "      t1.sifskla  , "                                     +
		          "      t1.kolizl   , "                                     +
		          "      t1.vpmarz   , "  + 
		          "      t2.vpcije   , "                                     +  
		          "      t1.vtroizvo , "                                     +  
		          "      t1.vporez1  , "                                     +
		          "      t1.vporez2  , "                                     +
		          "      t1.vporez3  , "                                     +
		          "      t1.stopapos , "                                     +
		          "      t1.stopafix , "                                     + 
		          "      t1.sifpor   , "                                     + 
		          "      t1.vrabat   , "                                     +
		          "      t1.rabsta   , "                                     +
		          "      t1.nazart   , "                                     + 
		          "      t1.jm       , "                                     +
		          "      t1.broobr   , "                                     +
		          "      t1.tip      , "                                     +
		          "      t1.zapisnik , "                                     +
		          "      t1.pet      , "                                     +
				  "      t1.vrijeme  "                                       +
		        
		          " from tizdsta_mp t1 , tizdstad_mp t2 "                           + 
			      " where          t1.poduzece  = ?" +
                  " and            t1.sifskla   = ?" +
			      " and            t1.godizd    = ?" +
			      " and            t1.brojizd   = ?" +
			      " and            t1.brstaiz   = ?" +
			      " and            t1.poduzece  = t2.poduzece " +
			      " and            t1.sifskla   = t2.sifskla  " + 
			      " and            t1.godizd    = t2.godizd   " + 
			      " and            t1.brojizd   = t2.brojizd  " +
			      " and            t1.brstaiz   = t2.brstaiz  ";
			
			Fun.MyDebug(sql);
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_sifskla.getText().trim());
			stmt_read.setString(3, w_godina);
			stmt_read.setInt(4, insert_brojizd);
			stmt_read.setInt(5, w_broj_stavke);
			ResultSet rs        = stmt_read.executeQuery();
			
			if (rs.next() == false)
			{
				poruka.setForeground(Color.red); 
				poruka.setText(Fun.Convert("Stavka  misteriozno nestala :)) "));
	    	   	rs.close();
				stmt_read.close();
				return false;
			}
			
			w_redbr.setValue(new Integer(w_broj_stavke));
				
			w_artikal.setText(new String(Fun.myGetString(rs, "sifart")));
			w_sifart.setValue(new Integer(Fun.myGetInt(rs, "sifart")));
		    w_nazart.setText (new String(Fun.myGetString(rs, "nazart")));
			w_jm.setText     (new String(Fun.myGetString(rs, "jm"))); 
			w_kolicina.setValue(new Double(Fun.myGetDouble(rs, "kolizl")));
			w_cijena.setValue (new Double(Fun.myGetDouble(rs, "vpcije")));
			w_rabat.setValue  (new Double(Fun.myGetDouble(rs, "rabsta")));
			
			trecept_broj_recepta = Fun.myGetInt(rs, "broobr");
				
			// A recipe number of 0 means the line has no batch or expiry. Those fields are
			// disabled so they cannot take focus.
			if (Fun.myGetInt(rs, "broobr") == 0)
			{
				w_serija.setFocusable(false); 
				w_rok_trajanja.setFocusable(false); 
				w_serija.setEnabled(false);
				w_rok_trajanja.setEnabled(false); 
			}
			else
			{
				puni_seriju(trecept_broj_recepta);  // pa da se vidi i recept
			} 

			
			rs.close();
			stmt_read.close();
			
			w_ispravak = 1;
			w_artikal.setEditable(false);
			
		    w_kolicina.requestFocus();
			return true;
		} 
		
		catch (Exception sqle) 
		{
	   		sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
			
		}
	}
	
	/*******************************************************************************************************/
	/* private boolean brisi_stavku()                                                                      */  
	/*******************************************************************************************************/
	private boolean brisi_stavku() 
	{
		try
		{
		    String s_sql = " select count(*) as brojac " + 
                           "  from tizdsta_mp " +
		                   " where          poduzece  = ?" +
		                   " and            sifskla   = ?" +
		                   " and            godizd    = ?" +
		                   " and            brojizd   = ?";
		                  
		    
		    System.out.println(s_sql);
		    
		    // profini je da su tipovi ispravni, ne radi provjera
		                   
			PreparedStatement stmt_read = con.prepareStatement(s_sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_sifskla.getText().trim());
			stmt_read.setString(3, w_godina);
			stmt_read.setInt(4, insert_brojizd);
			ResultSet rs        = stmt_read.executeQuery();
			
			int brsta = 0;
			
			// count(*) always returns a row, so this branch only guards against a driver returning
			// no rows.
			if (rs.next() == false)
			{
				poruka.setForeground(Color.green.darker()); 
				poruka.setText("Nema stavaka za brisanje");
				stmt_read.close();
				return true;
			}
			
			brsta = Fun.myGetInt(rs, "brojac");
			// A count of 1 means the only remaining line would be deleted, and a document may not
			// have zero lines. The user is told to set the quantity to 0 instead, and true is
			// returned with nothing deleted.
			if (brsta == 1) // ne mogu brisati posljednju stavku (izdatnica ne može imati 0 stavaka)
			{
				poruka.setForeground(Color.green.darker()); 
				poruka.setText("Ne mo\u017eete brisati zadnju stavku - stavite koli\u010dinu na 0 !!!!! ");
				stmt_read.close();
				return true;
			}

		
    		// The order of the statements matters. The line is deleted before renumbering, so its
    		// number is free when later lines slide down into it. The key is the line number typed
    		// in w_redbr, not w_broj_stavke.
    		PreparedStatement stmt = con.prepareStatement("delete from  tizdsta_mp" + 
                                
			" where          poduzece  = ?" +
			" and            sifskla   = ?" +
		    " and            godizd    = ?" +
		    " and            brojizd   = ?" +
		    " and            brstaiz   = ?");
		    stmt.setString(1, w_poduzece);
		    stmt.setString(2, w_sifskla.getText().trim());
		    stmt.setString(3, w_godina);
		    stmt.setInt(4, insert_brojizd);
		    stmt.setString(5, w_redbr.getText().trim());
		    
			// The log call runs before executeUpdate. The log entry is written even if the delete
			// then fails.
			Fun.progLog(con,w_poduzece,w_nivo,w_skladiste,w_trgovina,w_godina,w_status,w_operater,w_prghelp                      ,
		    	        System.getProperty("user.name") + "  " + "bri\u0161em stavku "    + stmt.toString() + "/" +
					    w_redbr.getText().trim() + "/"  + w_sifpart.getText().trim());	       
		 
    		stmt.executeUpdate();
    		stmt.close();
    		           
    	    //////////////////////////////////////////////////////////////////////////////////////////// 
    		// pomakni stavke da budu u nizu kada se izbriše jedna u sredini (potrebno za fiskal brojač stavki)
    		////////////////////////////////////////////////////////////////////////////////////////////
    				
    		stmt = con.prepareStatement("update  tizdsta_mp" + 
                                        "    set brstaiz = brstaiz + 10000" +  
					                    " where          poduzece  = ?" +
					                    " and            sifskla   = ?" +
				                        " and            godizd    = ?" +
				                        " and            brojizd   = ?" +
				                        " and            brstaiz   > ?");
    		stmt.setString(1, w_poduzece);
    		stmt.setString(2, w_sifskla.getText().trim());
    		stmt.setString(3, w_godina);
    		stmt.setInt(4, insert_brojizd);
    		stmt.setString(5, w_redbr.getText().trim());
		    
    		stmt.executeUpdate();
    		stmt.close();
    		
    		// Second pass of the renumbering: subtracting 10001 undoes the +10000 and closes the
    		// gap by one. If row 5 was deleted, row 7 went 7 -> 10007 -> 6, so the line numbers
    		// stay consecutive.
    		stmt = con.prepareStatement("update tizdsta_mp" + 
                    					"    set brstaiz = brstaiz - 10001" +  
					                    " where          poduzece  = ?" +
					                    " and            sifskla   = ?" +
				                        " and            godizd    = ?" +
				                        " and            brojizd   = ?" +
				                        " and            brstaiz   > ?");
    		stmt.setString(1, w_poduzece);
    		stmt.setString(2, w_sifskla.getText().trim());
    		stmt.setString(3, w_godina);
    		stmt.setInt(4, insert_brojizd);
    		stmt.setString(5, w_redbr.getText().trim());
		    
    		stmt.executeUpdate();
    		stmt.close();
    		
    		///////////////////////////////////////////////             
    		
    		stmt = con.prepareStatement("delete from  tizdstad_mp" + 
                                
			" where          poduzece  = ?" +
			" and            sifskla   = ?" +
		    " and            godizd    = ?" +
		    " and            brojizd   = ?" +
		    " and            brstaiz   = ?");
		    stmt.setString(1, w_poduzece);
		    stmt.setString(2, w_sifskla.getText().trim());
		    stmt.setString(3, w_godina);
		    stmt.setInt(4, insert_brojizd);
		    stmt.setString(5, w_redbr.getText().trim());
		    
			Fun.progLog(con,w_poduzece,w_nivo,w_skladiste,w_trgovina,w_godina,w_status,w_operater,w_prghelp                      ,
		    	        System.getProperty("user.name") + "  " + "bri\u0161em stavku d "    + stmt.toString() + "/" +
					    w_redbr.getText().trim() + "/"  + w_sifpart.getText().trim());	       
		 
    		stmt.executeUpdate();
    		stmt.close();
    		           
    	    //////////////////////////////////////////////////////////////////////////////////////////// 
    		// pomakni stavke da budu u nizu kada se izbriše jedna u sredini (potrebno za fiskal brojač stavki)
    		////////////////////////////////////////////////////////////////////////////////////////////
    				
    		stmt = con.prepareStatement("update  tizdstad_mp" + 
                                        "    set brstaiz = brstaiz + 10000" +  
					                    " where          poduzece  = ?" +
					                    " and            sifskla   = ?" +
				                        " and            godizd    = ?" +
				                        " and            brojizd   = ?" +
				                        " and            brstaiz   > ?");
    		stmt.setString(1, w_poduzece);
    		stmt.setString(2, w_sifskla.getText().trim());
    		stmt.setString(3, w_godina);
    		stmt.setInt(4, insert_brojizd);
    		stmt.setString(5, w_redbr.getText().trim());
		    
    		stmt.executeUpdate();
    		stmt.close();
    		
    		stmt = con.prepareStatement("update tizdstad_mp" + 
                    					"    set brstaiz = brstaiz - 10001" +  
					                    " where          poduzece  = ?" +
					                    " and            sifskla   = ?" +
				                        " and            godizd    = ?" +
				                        " and            brojizd   = ?" +
				                        " and            brstaiz   > ?");
    		stmt.setString(1, w_poduzece);
    		stmt.setString(2, w_sifskla.getText().trim());
    		stmt.setString(3, w_godina);
    		stmt.setInt(4, insert_brojizd);
    		stmt.setString(5, w_redbr.getText().trim());
		    
    		stmt.executeUpdate();
    		stmt.close();
    		
    		
    		/////////////////////////////////////////////
    		// BRISANJE STAVKI GOTOVO - REFRESH STAVKI //                                          
    		///////////////////////////////////////////// 
    		
            poruka.setForeground(Color.green.darker()); 
		    poruka.setText("Podaci brisani");
		    
		    // After any change, the grid is cleared and refilled from the database. The edit
		    // fields are then reset, so stale line numbers do not remain on screen.
		    clear_table();
		    citaj_izdatnicu(insert_brojizd);
		    clear_all();
		    
            return true; 	        
	  }
		
	  catch (Exception sqle) 
	  {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
		
	} 
	}
	

	/*******************************************************************************************************/
	/* private boolean clear_table()                                                                 */ 
	/*******************************************************************************************************/
	private boolean clear_table() 
	{
		
		int i = 0;
		w_broj_stavke = 0;
		w_ispravak = 0; 
		
		for (i = 0; i < wbrojac ; i++) 
		{
			
		 jt.setValueAt(new StringBuilder(String.valueOf(i + 1)).toString(),i , 0);
		 jt.setValueAt(""                       ,i , 1);
		 jt.setValueAt(new Integer(0)           ,i , 2);
		 jt.setValueAt(""                       ,i , 3);
		 jt.setValueAt(""                       ,i , 4);
		 jt.setValueAt(new Double(0.00)         ,i , 5);
		 jt.setValueAt(new Double(0.00)         ,i , 6);
		 jt.setValueAt(new Double(0.00)         ,i , 7);
		 jt.setValueAt(new Double(0.00)         ,i , 8);
		 
		}
		
		return true; 	        
	}

	/*******************************************************************************************************/
	/* private boolean racun_fiskaliziran()                                                                  */ 
	/*******************************************************************************************************/
	private boolean racun_fiskaliziran()  
	{
	    String sql_sel;
    	
		String s_jir="";
        String s_oznfis="";
		String s_zki="";
		
		if (f_fiskalizacija == 0)
		{
			return true;  // nema fiskalizacije, zato je true
		}
		
		try
		{
			sql_sel = "select                                                         "  +
			          "                        t1.jir 	   ,                     "  +
			          "                        t1.zki     ,                     "  +
                      "                        t1.obracpp ,                     "  +
			          "                        t2.oznfis                        "  + 
 	                  "   from tizdgla_mp T1, tvrplac t2                                "  +
					  "   where   t1.poduzece = ?" +
					  "   and   t1.godizd   = ?" +
			          "   and   t1.sifskla  = ?" +
					  "   and   t1.brojizd  = ?" +
					  "   and   t1.poduzece = t2.poduzece                       "  +
					  "   and   t1.obracpp  = t2.sifplac                        "  ;
					 	  
			System.out.println("da li je fiskalizirano" + sql_sel);
			
			PreparedStatement stmt_read = con.prepareStatement(sql_sel);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_godina);
			stmt_read.setString(3, w_sifskla.getText());
			stmt_read.setString(4, w_brojizd1.getText().trim());
			ResultSet rs    = stmt_read.executeQuery();
			
			// When the header row is missing, only a warning is shown and the code continues. The
			// reads below then throw, and their catches fall back to empty strings, so the result
			// ends in the "not fiscalised" branch.
			if (rs.next() == false)
			{
				poruka.setForeground(Color.red); 
				poruka.setText("DA BI \u0160TAMPALI RA\u010cUN MORATE GA FISKALIZIRATI !!!");
			}
			
			try
			{
			     w_jir.setForeground(Color.red); 
			     w_jir.setText(Fun.myGetString(rs, "jir"));
				 s_jir = Fun.myGetString(rs, "jir").trim();
			}
			catch(Exception sqlf) 
			{
				w_jir.setText("");
									
			}
			
			try
			{
				s_oznfis = Fun.myGetString(rs, "oznfis");
			}
			catch(Exception sqlf) 
			{
				s_oznfis = "";
									
			}
			
			
						
			Fun.MyDebug("---1------" + w_jir.getText() + "/"); 
			
			try
		    {
				w_zki.setForeground(Color.red); 
			    w_zki.setText(Fun.myGetString(rs, "zki"));
			    
			}
			catch(Exception sqlf) 
			{
				w_zki.setText("");
			    
			}
			
			Fun.MyDebug("---1------" + w_zki.getText() + "/");
			
		    
		    try 
		    {
				s_zki = Fun.myGetString(rs, "zki").trim();
		    }
			
			catch(Exception sqlf) 
			{
				s_zki = "";
			    
			}
			
				
			rs.close();
			stmt_read.close(); 
			
			try
			{
			  // A payment type marked "T" counts as a transfer document and is never fiscalised.
			  // This applies unless a fiscal transfer mode is set (w_fiskal_trans != 0).
			  if  (s_oznfis.compareTo("T")  == 0 && w_fiskal_trans == 0)
			  {
				 return true; // ne može se fiskalizirati - to je transferni račun
			  }
			}
			catch(Exception e)
			{
			}

			try 
			{
			  // A ZKI value of "NO_FIS" means the document is exempt. true is returned here from
			  // inside the try, so the NO_FIS check further below is only reached if this one is
			  // skipped.
			  if  (s_zki.trim().compareTo("NO_FIS")  == 0)
			  {
				 return true; // račun se ne fiskalizira
			  }
			}
			catch (Exception e)
			{
				
			}
			// An empty ZKI means fiscalisation never started. Both fields show a placeholder and
			// printing is refused.
			if (s_zki.compareTo("")   == 0)
			{
				w_zki.setText("------------------------   Nije kreiran ZKI  ------------------------");
				w_jir.setText("------------------------ Nije dodijeljen JIR ------------------------");
				poruka.setForeground(Color.red); 
				poruka.setText("DA BI \u0160TAMPALI RA\u010cUN MORATE GA FISKALIZIRATI !!!");
				return false;   // prvo se mora fiskalizirati
			}    
		} 
		
		catch (Exception sqle) 
		{
	   		sqle.printStackTrace();
			System.out.println(sqle.getMessage());
            poruka.setForeground(Color.red); 
		    poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
			
		}
		
		if (s_zki.compareTo("NO_FIS")   == 0)
		{
			wfiskal.setEnabled(false);  // nije potrebna fiskalizacija
			return false;  			 
		}
		
		// If a ZKI exists but there is no JIR, the button is enabled to request the JIR, and
		// printing is still allowed.
		if (s_zki.compareTo("")   != 0 && s_jir.compareTo("") == 0)
		{
			wfiskal.setEnabled(true);  // Može se kreirati JIR
			return true;
		}
		
		// This branch catches an empty JIR that was not handled above.
		if (s_jir.compareTo("") == 0)
		{
			wfiskal.setEnabled(true);  // Može se kreirati JIR
			return false;  // ne moze se stampati - nije kreiran jir
		}
		
		
		wfiskal.setEnabled(false);
		return true; // sve je uredu ima jir
	}
	
	/*******************************************************************************************************/
	/* private boolean ispravi_glavu()                                                                    */ 
	/*******************************************************************************************************/
	private boolean ispravi_glavu() 
	{
		
		try
		{
		
			if (citaj_sifpart() == false)
			{
				return false;
			}			
			
			PreparedStatement stmt = con.prepareStatement
			("update tizdgla_mp " 	     +
			 "       set datizd  = ?,    " +   //1
		   	 "           sifpart  = ?,   " +   //2
			 "           vlapart  = ?,   " +   //3
			 "           sifprom  = ?,   " +   //4
			 "           obracpp  = ?,   " +   //5
			 "           tippart  = ?,   " +   //6 
			 "           siftipk  = ?,    " +  //7
			 "           rabgla  = ?,    " +   //8              
			 "           tipizda  = ?,    " +  //9 
			 "           sysdat  = ?,    " +   //10  
			 "           kamion  = ?,    " +   //11
			 "           autom  = ?,    " +    //12
			 "           rokdvo  = ?,    " +   //13
			 "           nacotp  = ?,    " +   //14
			 "           izdat  = ?,     " +   //15
			 "           komentar  = ?,   " +  //16 
			 "           sifval  = ?,    " +   //17 
			 "           siftrg = ?,     " +   //18
			 "           datfak = ?,     " +   //19
			 "           paragon = ?     " +   //20 
			 "  where poduzece   = ?" +   //21
			 "    and sifskla   = ?" +    //22
			 "    and godizd    = ?" +    //23
			 "    and brojizd   = ?");    //24
	 
				// tipizda == 2
			
			   
		   	try 
		   	{
		   		
		   		// Dates are typed as dd?mm?yyyy. Characters 0-2, 3-5 and 6+ are reordered into
		   		// yyyy-mm-dd for Date.valueOf, so "05.03.2024" becomes "2024-03-05". The same date
		   		// also fills datfak (parameter 19).
		   		ddd     = w_datizd.getText();
				dday    = ddd.substring(0, 2);
				dmonth  = ddd.substring(3, 5);
				dyear   = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(1,java.sql.Date.valueOf(novi_datum));
		   		
		   		stmt.setDate(19,java.sql.Date.valueOf(novi_datum));
			}
				
			catch (Exception sqlf) 
			{
				System.out.println(sqlf);
			}
		   		 
		   	// Blank or non-numeric numeric fields throw NumberFormatException and abort the update
		   	// with false.
		   	stmt.setInt   (2, Integer.parseInt(w_sifpart.getText()));
		   	stmt.setInt   (3, Integer.parseInt(w_vlapart));
		   	stmt.setInt   (4, Integer.parseInt(w_sifprom.getText()));
		   	stmt.setInt   (5, Integer.parseInt(w_obracpp.getText()));
			stmt.setString(6, " ");  // TIPPART **
			stmt.setInt   (7, 0);        // SIFTIPK
			stmt.setDouble(8, MyDouble.parseDouble(w_rabgla.getText())); //RABGLA
			// The header is always saved as document type 2.
			stmt.setInt   (9, 2);
				
			try 
			{
			   
				ddd     = w_sysdat.getText();
				dday    = ddd.substring(0, 2);
				dmonth  = ddd.substring(3, 5);
				dyear   = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				
				stmt.setDate(10,java.sql.Date.valueOf(novi_datum));
			}
				
			catch (Exception sqlf) 
			{
				System.out.println(sqlf);
			}
			
		   	stmt.setString(11, " ");        //  KAMION **
		   	stmt.setInt(12, 0);
		   	stmt.setInt(13, Integer.parseInt(w_dvo.getText()));
		   	stmt.setString(14, w_nacin_otp.getText());
		   	stmt.setString(15,  "  ");   // IZDAT **
		   	stmt.setString(16, w_komentar.getText());
		   	stmt.setInt(17, Integer.parseInt(w_sifval.getText()));
		   	stmt.setInt(18, Integer.parseInt(w_siftrg.getText())); 
		   	stmt.setString(20, w_paragon.getText().trim());
		   	stmt.setString(21, w_poduzece);
		   	stmt.setString(22, w_sifskla.getText().trim());
		   	stmt.setString(23, w_godina);
		   	stmt.setString(24, w_brojizd.getText().trim());
		   	
		   	// The success message is set before executeUpdate. If the update throws, the message
		   	// remains although nothing was saved.
		   	poruka.setForeground(Color.green.darker()); 
			poruka.setText("Podaci dodani");
		    stmt.executeUpdate();
		    stmt.close();
		    
		    protect_glava();
		    return true; 	        
	  }
		
	  catch (Exception sqle) 
	  {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
		
	} 
	  
	}	
	
}
