package hr.obradex.mpvp.mp41p01f;
import hr.obradex.util.Fun;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextArea;

public class Mp41p01f_1t extends MyJFrame implements ActionListener 
{

   public  Connection                con;                              //Veza na bazu
   protected JLabel                        poruka; 
   protected JLabel                        total1;  

  
   public  int                       w_dali_300 = 0;
   public static int                       f_fiskalizacija = 0;
   public  String                    w_poduzece = "0";
   public  String                    w_trgovina = "0";
   public  String                    w_godina   = "0";
   public  String                    w_operater = "";
   public  String                    w_tipizda = "2";
   public  int                       w_y = 0;

   public  JFormattedTextField             w_brojizd;               //Broj izdatnice   
   public  JFormattedTextField             w_datizd;               //Datum izdavanja
   public  JFormattedTextField             w_sifpart;               //Sifra partnera
   public  JFormattedTextField             w_sifskla;               //Sifra skladišta
   public  JFormattedTextField             w_rabgla;               //Rabat na glavi
   public  JFormattedTextField             w_sifprom;               //Sifra promjene
   public  JFormattedTextField             w_siftrg;               //Sifra trgovine
   public  JFormattedTextField             w_primka;               //Broj primke
   public  JFormattedTextField             w_obracpp;
   public  JFormattedTextField             w_dvo;
   public  JFormattedTextField             w_nacin_otp;               //Nacin Otpreme
   public  JTextArea                       w_komentar;               //Komentar
   public  JFormattedTextField             w_sysdat;               //Datum unosa
   public  JFormattedTextField             w_sifval;               //Sifra valute
   public  JFormattedTextField             w_tecaj;               //Tecaj valute
   public  JFormattedTextField             w_redbr;               //Redni BR Stavke
   public  JFormattedTextField             w_sifart;               //Sifra artikla
   public  JFormattedTextField             w_jm;               //Jedinica mjere
   public  JFormattedTextField             w_kolicina;               //Količina
   public  JFormattedTextField             w_cijena;               //Cijena
   public  JFormattedTextField             w_rabat;               //Rabat
   public  String tvrplac_oznfis;
   public  double tporstop_stopa1;
   public  double                 old_kolicina=0,old_mpcije=0,old_vrabat=0,
                                   new_kolicina=0,new_mpcije=0,
                                   w_pstp=0,
                                   Total = 0;
   public  int              insert_brojizd=0,insert_brojfak=0,
                            tartikli_sifpor=0;
   public  double           tartikli_pet=0,temp_rabsta=0;
   public  String                    w_vlapart,ddd,dday,dmonth,dyear,novi_datum ;		 		    
   public static double zap_cijena1=0;
   public static int zap_primka=0,zap_stavka=0;
   public static double zap1_cijena1=0;
   public static int zap1_primka=0,zap1_stavka=0;
   public static double zap_kolicina=0;
   public static int 		zap_redni=0;  
   public static int w_fiskal_trans = 0;

/**
 * Reads whether document 510 numbering is kept per organisational unit. w_dali_300 becomes the oj
 * value; 1 makes the number queries below also filter by warehouse.
 */
private boolean citaj_dalioj()
 {
   try
	{
			String       sql       = " select oj from tvrdokum where" +
									 "       poduzece = ? " +
									 " and    sifdok =  510 ";
			System.out.println ( sql );

      	    PreparedStatement     stmt_read = con.prepareStatement( sql );
      	    stmt_read.setInt ( 1, Integer.parseInt ( w_poduzece ) );
      		ResultSet     rs        = stmt_read.executeQuery();
      		if ( rs.next() )
			{
				// A non-numeric oj throws, is caught, and the method returns false.
				w_dali_300 = Integer.parseInt ( rs.getString( "oj" ) );
				System.out.println ( "broj izdatnice = " +  insert_brojizd );
				rs.close();
				stmt_read.close();         
				return true;
			}
			else
			{
				poruka.setForeground(Color.red );
				poruka.setText ( Fun.Convert("Dokument 510 misteriozno nestao :)) ") );
				rs.close();
				stmt_read.close();         
				return false;
			}//else
        }                                          
   	catch( Exception   sqle )
     	{ sqle.printStackTrace(); System.out.println (sqle.getMessage()); }			 

   return false;

 }//citaj_dalioj   

 /**
  * Loads the next document number for the company, year and, when numbered per unit, warehouse.
  * The same value is used as both the issue and the invoice number.
  */
 private boolean citaj_broj_izdatnice()
 {
   try
	{
			String       sql       = "select broj          from tbroj        " +
									 "where poduzece  = ? " +
									 "   and godina    = ? " +
									 "   and sifdok    = 510 ";
			// The warehouse number is parsed first, so a non-numeric warehouse field throws and
			// the read fails.
			if ( w_dali_300 == 1  )
				 sql			 = sql   +	 "   and oj        = " + Integer.parseInt ( w_sifskla.getText().trim() );
			System.out.println ( "Citam iydatnicuuuuu" );
			System.out.println ( sql     );

      	    PreparedStatement     stmt_read = con.prepareStatement( sql );
      	    stmt_read.setInt ( 1, Integer.parseInt ( w_poduzece ) );
      	    stmt_read.setInt ( 2, Integer.parseInt ( w_godina   ) );
      		ResultSet     rs        = stmt_read.executeQuery();
      		if ( rs.next() )
			{
				insert_brojizd = Integer.parseInt ( rs.getString( 1 ) );
				insert_brojfak = Integer.parseInt ( rs.getString( 1 ) );
				System.out.println ( "broj izdatnice = " +  insert_brojizd );
				rs.close();
				stmt_read.close();         
				return true;
			}
			else
			{
				poruka.setForeground(Color.red );
				poruka.setText ( Fun.Convert("Broj 510 misteriozno nestao :)) ") );
				rs.close();
				stmt_read.close();         
				return false;
			}//else
        }                                          
   	catch( Exception   sqle )
     	{ sqle.printStackTrace(); System.out.println (sqle.getMessage()); }			 

   return false;

 }//citaj_broj_izdatnice    

 /**
  * Stores number + 1 as the next free number, using the same key as citaj_broj_izdatnice, which
  * must run first.
  */
 private boolean update_broj_izdatnice()
 {
    try
     { 
			String pom = "";
			if ( w_dali_300 == 1  )
				pom			 = 	 "   and oj        = " + Integer.parseInt ( w_sifskla.getText().trim() );
      	    PreparedStatement stmt = con.prepareStatement( "update tbroj         " +
			                                               "set broj = ?      " +
			                                               "where poduzece  = ? " +
			                                               "   and godina    = ? " +
			                                               "   and sifdok    =  510 " + 
			                                               pom );
   
       stmt.setInt(1,  insert_brojizd + 1             );
       stmt.setInt(2,  Integer.parseInt ( w_poduzece ) );
       stmt.setInt(3,  Integer.parseInt ( w_godina   ) );
       stmt.executeUpdate();
       return true; 
      }
   catch( Exception   sqle )
     { sqle.printStackTrace(); System.out.println (sqle.getMessage()); }			 

   return false;

 }//update_broj_izdatnice     


 /**
  * Inserts the document header. Dates arrive as dd.mm.yyyy text and are rearranged to yyyy-mm-dd
  * for java.sql.Date.valueOf.
  */
 private boolean dodaj_glavu_izdatnice()
 {
   try
     
     {
      	    // Two columns get literal null in the VALUES list, so there are 32 placeholders for 34
      	    // columns; numbering the parameters assumes that.
      	    PreparedStatement stmt = con.prepareStatement("insert into tizdgla_mp(  poduzece   , " + 
                                      	                                "  brojizd    , " + 
                                      	                                "  godizd     , " +  
                                      	                                "  datizd     , " + 
                                      	                                "  sifpart    , " + 
                                      	                                "  vlapart    , " + 
                                      	                                "  sifprom    , " + 
                                      	                                "  datfak     , " +  
                                      	                                "  brojfak    , " + 
                                      	                                "  sifskla    , " + 
                                      	                                "  statusdo   , " + 
                                      	                                "  obracpp    , " + 
                                      	                                "  tippart    , " +
                                      	                                "  siftipk    , " + 
                                      	                                "  rabgla     , " + 
                                      	                                "  tipizda    , " + 
                                      	                                "  punidat    , " + 
                                      	                                "  sysdat     , " +  
                                      	                                "  datobr     , " + 
                                      	                                "  kamion     , " + 
                                      	                                "  autom      , " + 
                                      	                                "  rokdvo     , " + 
                                      	                                "  nacotp     , " + 
                                      	                                "  izdat      , " + 
                                      	                                "  komentar   , " + 
                                      	                                "  sifval     , " + 
                                      	                                "  siftrg     , " + 
                                      	                                "  bropri     , " + 
                                      	                                "  broobr     , " + 
                                      	                                "  oper       , " + 
                                      	                                "  sat        , " + 
                                      	                                "  zki        , " + 
                                      	                                "  jir        , " + 
                                      	                                "  tecaj        )" + 
                                      	                                "values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?, ?,null,?,null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");
       

       stmt.setInt   (  1, Integer.parseInt ( w_poduzece ) );
       stmt.setInt   (  2, insert_brojizd                  );
       stmt.setInt   (  3, Integer.parseInt ( w_godina   ) );
       try
         {  
       		ddd = w_datizd.getText();
       		// Expects exactly dd.mm.yyyy, e.g. 05.03.2021 becomes 2021-03-05. A shorter text
       		// throws, the date stays unbound and the insert itself then fails.
       		dday = ddd.substring(0, 2);
       		dmonth = ddd.substring(3, 5);
       		dyear = ddd.substring(6);      
       		novi_datum =dyear+"-"+dmonth+"-"+dday;
       		stmt.setDate(4, java.sql.Date.valueOf(novi_datum) );      
          }
       catch (Exception sqlf)
          {
            System.out.println (sqlf);
          }      
      
       stmt.setInt   (  5, Integer.parseInt ( w_sifpart.getText() ) );      
       stmt.setInt   (  6, Integer.parseInt ( w_vlapart          ) );
       stmt.setInt   (  7, Integer.parseInt ( w_sifprom.getText()) );
       
       try
          {  
       		ddd = w_datizd.getText();
       		dday = ddd.substring(0, 2);
       		dmonth = ddd.substring(3, 5);
       		dyear = ddd.substring(6);      
       		novi_datum =dyear+"-"+dmonth+"-"+dday;
       		stmt.setDate(8, java.sql.Date.valueOf(novi_datum) );              
          }
       catch (Exception sqlf)
          {
            System.out.println (sqlf);
          }      

	   stmt.setInt   (  9, insert_brojfak                         );      
       stmt.setInt   (  10, Integer.parseInt ( w_trgovina       )           );
       stmt.setInt   (  11, 0                         );
       stmt.setInt   (  12, Integer.parseInt ( w_obracpp.getText()  ) );   
       stmt.setString (  13, " "                                          );                              
	   stmt.setInt   (  14, 0                                                       );                              
       stmt.setDouble(  15, MyDouble.parseDouble(w_rabgla.getText())                     );
       stmt.setInt   (  16, Integer.parseInt ( w_tipizda    ) );
       
       try
          {  
       		ddd = w_sysdat.getText();
       		dday = ddd.substring(0, 2);
       		dmonth = ddd.substring(3, 5);
       		dyear = ddd.substring(6);      
       		novi_datum =dyear+"-"+dmonth+"-"+dday;
       		stmt.setDate(17, java.sql.Date.valueOf(novi_datum) );              
          }
       catch (Exception sqlf)
          {
            System.out.println (sqlf);
          }
	   stmt.setString(  18, " "                        );
       stmt.setInt   (  19, 0                          );      
       stmt.setInt   (  20, Integer.parseInt ( w_dvo.getText() ) );    
       stmt.setString (  21, w_nacin_otp.getText()             );    
       stmt.setString (  22, "  "                                );    
       stmt.setString ( 23, w_komentar.getText()                );
       stmt.setInt ( 24, Integer.parseInt ( w_sifval.getText() ) );
       stmt.setInt ( 25, Integer.parseInt ( w_siftrg.getText() ) );
       stmt.setInt ( 26, Integer.parseInt ( w_primka.getText() ) );
       stmt.setInt ( 27, 0 );
       stmt.setString (  28, w_operater.trim()  );    
       stmt.setInt (  29, Fun.MyTime()  );    
       // ZKI and JIR get NO_FIS when fiscalisation is off, or when payment type T is used in a
       // non-fiscal transaction; otherwise they get blanks, to be filled once fiscalised.
       if ( f_fiskalizacija == 1 )
       {
       	    if ( tvrplac_oznfis.compareTo ( "T" ) == 0 )
			{
				if ( w_fiskal_trans == 1 )
				{
					stmt.setString (  30, "NO_FIS"        );    
					stmt.setString (  31, "NO_FIS"        );    
				}
				else
				{
					stmt.setString (  30, " "        );    
					stmt.setString (  31, " "        );    
				}
			}
			else
			{
					stmt.setString (  30, " "        );    
					stmt.setString (  31, " "        );    
			}
			
       }
       else
       {
				stmt.setString (  30, "NO_FIS"        );    
				stmt.setString (  31, "NO_FIS"        );    
       }
	   
	   stmt.setDouble( 32, MyDouble.parseDouble(w_tecaj.getText().trim() ) ); 

       // The success message is set before executeUpdate, so a failing insert overwrites nothing
       // and can leave "Podaci dodani" showing.
       poruka.setForeground(Color.green.darker() );
       poruka.setText ( "Podaci dodani" );                              
       stmt.executeUpdate();                                
       stmt.close();
       // Shows the number actually used for this header in the form.
       w_brojizd.setValue ( new Integer ( insert_brojizd ) );
       return true;
      }                                          
   	catch( Exception   sqle )
     	{ sqle.printStackTrace(); System.out.println (sqle.getMessage()); }

   return false;
 }//dodaj_glavu_izdatnice


 /**
  * Prepares a line for re-entry: remembers the existing line's quantity, value, discount and
  * zapisnik, then deletes it from both tizdsta_mp and tizdstad_mp so dodaj_stavku_izdatniced can
  * insert it fresh. Returns true when the line does not exist yet, false on any database error.
  */
 private boolean ctrl_stavku_izdatnice()
 { 
   try
	{
			String       sql       = "select *          from tizdsta_mp   " +                                
                                     "where          poduzece  = ? " +
                                     " and     sifskla   = " + Integer.parseInt ( w_sifskla.getText().trim() )    +
                                     " and     godizd    = ? " +
                                     " and     brojizd   = " + insert_brojizd                       +
                                     " and     brstaiz   = " + Integer.parseInt ( w_redbr.getText().trim() );
                                     
      	    PreparedStatement     stmt_read = con.prepareStatement( sql );
      	    stmt_read.setInt ( 1, Integer.parseInt ( w_poduzece ) );
      	    stmt_read.setInt ( 2, Integer.parseInt ( w_godina   ) );
      		ResultSet     rs        = stmt_read.executeQuery();
			// Reset first so a missing line leaves zapisnik 0 for the re-insert rather than a
			// value from an earlier line.
			zap_redni = 0;			
      		if ( rs.next() )
			{
				zap_redni = rs.getInt("zapisnik");
				old_kolicina = Double.parseDouble ( rs.getString( "kolizl" ) );
				// old_mpcije holds the line's total value (unit price times quantity), rounded
				// half up to 2 decimals so the total adjustment matches the amounts shown.
				old_mpcije   = Double.parseDouble ( rs.getString( "vpcije" ) ) * Double.parseDouble ( rs.getString( "kolizl" ) );
				old_vrabat   = Double.parseDouble ( rs.getString( "vrabat" ) );
				
				double pom = 0;
			
				BigDecimal b = new BigDecimal(0);
            	BigDecimal a = new BigDecimal(0);		

				pom = old_mpcije;
            	a = new BigDecimal(pom);
            	b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
				old_mpcije =b.doubleValue(); 	
				
				stmt_read.close();         
			}
			else
			{
				// stavka jos ne postoji - nema sto brisati
				old_kolicina = 0;
				old_mpcije   = 0;
				old_vrabat   = 0;
				stmt_read.close();
				return true;
			}
        }                                          
   	catch( Exception   sqle )
     	{ sqle.printStackTrace(); System.out.println (sqle.getMessage()); return false; }

   	// Both line tables are cleared with the same key; the deletes run only when a row was found in
   	// tizdsta_mp.
   	try
   	{

		   		PreparedStatement stmt1 = con.prepareStatement("delete from  tizdsta_mp   " +
                                      	                                         "where          poduzece  = ? " +
                                      	                                         " and     sifskla   = " + Integer.parseInt ( w_sifskla.getText().trim() )                +
                                      	                                         " and     godizd    = ? " +
                                      	                                         " and     brojizd   = " + insert_brojizd                                +
                                      	                                         " and     brstaiz   = " + Integer.parseInt ( w_redbr.getText().trim() )   );
		   		stmt1.setInt ( 1, Integer.parseInt ( w_poduzece ) );
		   		stmt1.setInt ( 2, Integer.parseInt ( w_godina   ) );

                System.out.println (stmt1);                                      	                                         
      	    stmt1.executeUpdate();                    
      	    stmt1.close();                    

		   		PreparedStatement stmt = con.prepareStatement("delete from  tizdstad_mp   " +
                                      	                                         "where          poduzece  = ? " +
                                      	                                         " and     sifskla   = " + Integer.parseInt ( w_sifskla.getText().trim() )                +
                                      	                                         " and     godizd    = ? " +
                                      	                                         " and     brojizd   = " + insert_brojizd                                +
                                      	                                         " and     brstaiz   = " + Integer.parseInt ( w_redbr.getText().trim() )   );
		   		stmt.setInt ( 1, Integer.parseInt ( w_poduzece ) );
		   		stmt.setInt ( 2, Integer.parseInt ( w_godina   ) );

                System.out.println (stmt);                                      	                                         
      	    stmt.executeUpdate();                    
      	    stmt.close();                    
		}
       catch( Exception   sqle )
	   {
          sqle.printStackTrace();
          System.out.println  (sqle.getMessage());          
          return false;                      
	   }

 return true;
 }//ctrl_stavku_izdatnice   
  

	

 /**
  * Inserts one line into tizdstad_mp from the form fields, taking purchase price and margin from
  * tcijene and tprista_mp, then updates the on-screen total. Returns false if the article cannot
  * be read or a query fails.
  */
 private boolean  dodaj_stavku_izdatniced()
 {
   try
     
     {
			if ( !read_art_za_insert ( w_sifart.getText().trim() ) )
				return false;

	   int                  w_bropri=0,w_brstapri=0;
	   String               w_datpri="";
	   double               w_vpcije=0;
	   double               w_marza=0;
	   double               w_calc_rabat = 0;
		// Static price-list snapshot is cleared so a missing tcijene row leaves zeros rather than
		// the previous article's values.
		zap_cijena1 = 0;
		zap_primka = 0;
		zap_stavka = 0;
          	

					try
             {                                          
      	    String       sql       = "select bropri   ,    brstapri ,    cijena1  ,    datpri     " +                                                       
                                     "from tcijene   " +                                                      
                                     "where          sifart    = " + Integer.parseInt ( w_sifart.getText().trim() )              +
                                     " and     poduzece  = ? " +
                                     " and     siftrg    = " + Integer.parseInt ( w_sifskla.getText().trim() );

      	    PreparedStatement     stmt_read = con.prepareStatement( sql );
      	    stmt_read.setInt ( 1, Integer.parseInt ( w_poduzece ) );
      		ResultSet     rs        = stmt_read.executeQuery();
      		// No price-list row: purchase document and line stay 0 and price and margin stay 0.
      		if ( !rs.next() )
			{
				w_bropri         = 0;
				w_brstapri       = 0;
			}
			else
			{
				w_bropri         = Integer.parseInt ( rs.getString( "bropri" ) );
				w_brstapri       = Integer.parseInt ( rs.getString( "brstapri" ) );
				w_datpri         =          rs.getString( "datpri" );
				w_vpcije         = Double.parseDouble ( rs.getString( "cijena1" ) );
				zap_cijena1 = rs.getDouble("cijena1");
				zap_primka = rs.getInt("bropri");
				zap_stavka = rs.getInt("brstapri");
				
				try
                {
      					
						String       sql1       = "select jmpmarza,     mpcije    from tprista_mp   " +                                                                                               
                                          	                                        "where        poduzece    = ? " +
                                          	                                        " and     siftrg    = " + Integer.parseInt ( w_sifskla.getText().trim() )   +
                                          	                                        " and     bropri    = " + w_bropri          +
                                          	                                        " and     brstapri  = " + w_brstapri       +
                                          	                                        " and     datpri    = ?";
					   System.out.println ( sql1     );

      	    			PreparedStatement     stmt_read1 = con.prepareStatement( sql1 );
      	    			stmt_read1.setInt    ( 1, Integer.parseInt ( w_poduzece ) );
      	    			stmt_read1.setString ( 2, w_datpri );
      		   			ResultSet     rs1        = stmt_read1.executeQuery();
      		        	// A missing purchase line is only logged; the margin stays 0 and the
      		        	// insert goes on.
      		        	if ( !rs1.next() )
      						
      						System.out.println ( "Ne postojiiiii primka iz cijena" );
								
					   	  	 else
                             {                  
                      	       w_marza = Double.parseDouble ( rs1.getString( "jmpmarza" ) );		                                 
							   System.out.println ( "Cijena u primki = " + w_vpcije );
      	                     } 
							 stmt_read1.close();

				}
              catch( Exception   sqle )
				{ sqle.printStackTrace(); System.out.println (sqle.getMessage()); return false; }

					
			}
			stmt_read.close();         
        }                                          
   	catch( Exception   sqle )
     	{ 
			sqle.printStackTrace(); System.out.println (sqle.getMessage());  
			poruka.setForeground(Color.red );
			poruka.setText ( Fun.Convert(sqle.getMessage())       );
			return false;
		}

       new_kolicina = 0;
       new_mpcije = 0;
       	       
      	    PreparedStatement stmt = con.prepareStatement("insert into tizdstad_mp ( poduzece   , " + 
                                      	                                         " brojizd    , " +       
                                      	                                         " godizd     , " +                                       
                                      	                                         " brstaiz    , " +                                       
                                      	                                         " sifart     , " +       
                                      	                                         " datizl     , " +
                                      	                                         " sifpart    , " +                                       
                                      	                                         " sifprom    , " +                                       
                                      	                                         " sifskla    , " +                                       
                                      	                                         " kolizl     , " +
                                      	                                         " vpmarz     , " +                                       
                                      	                                         " vpcije     , " +                                       
                                      	                                         " vtroizvo   , " +                                       
                                      	                                         " vporez1    , " +
                                      	                                         " vporez2    , " +                                       
                                      	                                         " vporez3    , " +                                       
                                      	                                         " stopapos   , " +                                       
                                      	                                         " stopafix   , " +
                                      	                                         " sifpor     , " +                                       
                                      	                                         " vrabat     , " +                                       
                                      	                                         " rabsta     , " +                                       
                                      	                                         " nazart     , " +
                                      	                                         " jm         , " +                                       
                                      	                                         " broobr     , " +                                       
                                      	                                         " tip        , " +                                       
                                      	                                         " zapisnik   , " + 
												 " pet          )" +    
                                      	                                         "values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

       // Per-unit discount rounded to 2 decimals, e.g. 10 % of 25.00 gives 2.50; zap1_cijena1 is
       // then the net unit price 22.50.
       double ccc_rabat = MyDouble.parseDouble( w_rabat.getText().trim() ) * MyDouble.parseDouble(w_cijena.getText().trim())/100;
       ccc_rabat = Fun.round(ccc_rabat,2);
       zap1_cijena1 = MyDouble.parseDouble(w_cijena.getText().trim()) - ccc_rabat;
       zap1_primka = 0;
       zap1_stavka = Integer.parseInt ( w_redbr.getText().trim() );
       zap_kolicina = MyDouble.parseDouble( w_kolicina.getText().trim() );
                                      	                                         
       stmt.setInt   (  1, Integer.parseInt ( w_poduzece            ) );
       stmt.setInt   (  2, insert_brojizd                               );
       stmt.setInt   (  3, Integer.parseInt ( w_godina              ) );
       stmt.setInt   (  4, Integer.parseInt ( w_redbr.getText().trim()                           ) );
       stmt.setInt   (  5, Integer.parseInt ( w_sifart.getText().trim()                         ) );		

       try
          {  
       		ddd = w_datizd.getText();
       		dday = ddd.substring(0, 2);
       		dmonth = ddd.substring(3, 5);
       		dyear = ddd.substring(6);      
       		novi_datum =dyear+"-"+dmonth+"-"+dday;
       		stmt.setDate(6, java.sql.Date.valueOf(novi_datum) );                     
          }
       catch (Exception sqlf)
          {
            System.out.println (sqlf);
          }
	   
       stmt.setInt   (  7, Integer.parseInt ( w_sifpart.getText()   ) );       
       stmt.setInt   (  8, Integer.parseInt ( w_sifprom.getText()   ) );
       stmt.setInt   (  9, Integer.parseInt ( w_trgovina ) );
       stmt.setDouble(  10, MyDouble.parseDouble ( w_kolicina.getText().trim() ) );
       
       double  pom = 0;
       // Margin column is the purchase-line margin plus the gap between the entered price and the
       // price list price, times quantity. When no tcijene row exists both w_marza and w_vpcije
       // stay 0, so the whole entered value counts as margin.
       pom = (w_marza + (MyDouble.parseDouble(w_cijena.getText().trim()) - w_vpcije))*MyDouble.parseDouble(w_kolicina.getText().trim());
       BigDecimal b = new BigDecimal(0);
       BigDecimal a = new BigDecimal(pom);
       b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
       
       stmt.setDouble(  11, Fun.round(pom,2) );
       

	   stmt.setDouble(  12, Fun.round (MyDouble.parseDouble(w_cijena.getText().trim()),2   ) );
       stmt.setDouble(  13, 0 );
       // Parameter 14 is bound later, after the tax amount is computed; every placeholder must be
       // set before executeUpdate.
       stmt.setDouble(  15, 0 );
       stmt.setDouble(  16, 0 );
       stmt.setDouble(  17, tporstop_stopa1 );
       stmt.setDouble(  18, 0 );
       stmt.setInt   (  19, tartikli_sifpor    );
       
       pom                = 0;

       // Line discount value is rate percent of unit price times quantity, e.g. 10 % on 25.00 × 3
       // gives 7.50; unlike ccc_rabat it is not rounded before storing.
       pom                = MyDouble.parseDouble( w_rabat.getText().trim() ) * MyDouble.parseDouble(w_cijena.getText().trim())/100 * MyDouble.parseDouble(w_kolicina.getText().trim());    
       b = new BigDecimal(0);
       a = new BigDecimal(pom);
       b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
	   double w_pom_vrabat = pom;
       stmt.setDouble(  20, pom );       
       w_calc_rabat = pom;
	   // Converts a tax rate on the net price into the share of the gross price, e.g. 25 % gives
	   // 100*25/125 = 20 % of a gross amount.
	   double w_pstp = 100 * tporstop_stopa1/( 100+tporstop_stopa1 );
	   pom = 0;


       // Tax contained in the line: gross value minus discount minus quantity times tartikli_pet,
       // taken at w_pstp percent. E.g. 100.00 gross, 10.00 discount, no pet, 25 % rate gives 90 ×
       // 20/100 = 18.00.
       pom = ( MyDouble.parseDouble(w_cijena.getText().trim())*MyDouble.parseDouble( w_kolicina.getText().trim()) - w_calc_rabat -  MyDouble.parseDouble( w_kolicina.getText().trim()) * tartikli_pet )*w_pstp/100;
	   pom = Fun.round(pom,2);
	   
       stmt.setDouble(  14,  pom );
       stmt.setDouble(  21,  MyDouble.parseDouble ( w_rabat.getText().trim()  ) );       
       System.out.println ( "rabsta =" + temp_rabsta );
			 
       stmt.setString(  22, slozi_nazart() );
       stmt.setString(  23,  w_jm.getText().trim()  );       
       stmt.setInt   (  24, 0 );       
       stmt.setString(  25, "2" );       
       // zapisnik kept from the deleted line (or 0) so the re-inserted line keeps its link.
       stmt.setInt   (  26, zap_redni );               
       stmt.setDouble   (  27, tartikli_pet );               

	   poruka.setForeground(Color.green.darker() );
       poruka.setText ( "Podaci dodani" );                              
       
		 System.out.println ( );                              
       stmt.executeUpdate();                                
       stmt.close();

       new_kolicina = MyDouble.parseDouble( w_kolicina.getText().trim()  );
       pom = 0;

       // New line value rounded half up to 2 decimals, matching how old_mpcije was rounded.
       pom = (MyDouble.parseDouble ( w_cijena.getText().trim()  )*MyDouble.parseDouble( w_kolicina.getText().trim()));
       b = new BigDecimal(0);
       a = new BigDecimal(pom);
       b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
       new_mpcije = b.doubleValue();
       System.out.println ("===insert tprista===="+pom+"/"+w_y);
       // Running total is adjusted by delta: the old line's gross value and discount are backed
       // out and the new ones applied. old_* are zero when the line did not exist before, so a
       // fresh line simply adds.
       Total = Total - old_mpcije + old_vrabat+ new_mpcije - w_pom_vrabat;
       // Total shown with thousands grouping and always two decimals.
       DecimalFormat kune = new DecimalFormat ("##,###,##0.00");
       total1.setText( new String( kune.format( Total ) ) );
       w_brojizd.setValue ( new Integer ( insert_brojizd ) );
       return true;
      }                                          
   	catch( Exception   sqle )
     	{ 
			sqle.printStackTrace(); System.out.println (sqle.getMessage()); 
			poruka.setForeground(Color.red );
			poruka.setText ( Fun.Convert(sqle.getMessage())       );
		}

   return false;
 }//dodaj_stavku_izdatniced

}
