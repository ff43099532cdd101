package hr.obradex.mpvp.mp25p01;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;

public class Mp25p01_1 extends MyJFrame implements ActionListener
{
	public static Connection con;								// db parametrice
	public static String w_poduzece = "0", w_trgovina = "0",w_godina = "0",w_operater="";
	private static JTable jt;	              
	public static int 	 w_dali_smo_promjene=0;
	public static int w_y=0;
	public static JFormattedTextField w_datpri, w_sifpart;
	public JFormattedTextField w_nazpart1, w_sifprom, w_brdost;
	public int tvrprom_dalicije;
	public static Double    s_kalkulacija_8= new Double(0d),
											s_kalkulacija_15=new Double(0d),
											s_kalkulacija_22=new Double(0d); 
	public static  String s_serija="",s_rok_trajanja="";

	   public static double  old_kolicina=0, old_mpcije=0;
	public static double  tzalihe_kolzal=0,		tzalihe_vrizal=0,
			                tzalihe_kolula=0,		tzalihe_vriula=0;
	public static double  tcijene_cijena1=0;
	public static int     tcijene_flag=0;
	public static double  zap_cijena1=0;
	public static int     zap_primka=0, zap_stavka=0;
	public static double  zap_kolicina=0;
	public static int insert_bropri=0,insert_brojtk=0, insert_ljek=0;
	public double tartikli_kolicina;
	public static String ddd, dday, dmonth, dyear, novi_datum;
	public static String temp_art="";
	 
	/*******************************************************************
		dodaj_stavku_evidencije
	********************************************************************/
	private boolean dodaj_stavku_evidencije() {
	    try {
	    	con = IniXml.getConnection();
	      PreparedStatement stmt = con.prepareStatement("insert into tev_ljek "+
	      		" (  poduzece  "+
	      		" ,  godina    "+
	      		" ,  siftrg    "+
	      		" ,  redbr     "+
	      		" ,  oznaka    "+
	      		" ,  bropri    "+
	      		" ,  brstapri  "+
	      		" ,  datknjiz  "+
	      		" ,  serija    "+
	      		" ,  rok_trajanja "+
	      		" ,  dat_recept   "+
	      		" ,  ljek_propisao"+
	      		" ,  zivotinja    "+
	      		" ,  opis          "+
	      		") values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,? )");
	      //poduzece  
	      stmt.setInt(1, Integer.parseInt( w_poduzece ));		
	      //godina    
	      stmt.setInt(2, Integer.parseInt( w_godina ));													
	      //siftrg    
	      stmt.setInt(3, Integer.parseInt( w_trgovina ));
	      //redbr
	      stmt.setInt(4, insert_ljek);
	      //oznaka    
	      stmt.setInt(5, 1);
	      //bropri    
	      stmt.setInt(6, insert_bropri);
	      //brstapri  
	      stmt.setInt(7, Integer.parseInt( jt.getValueAt(w_y, 0).toString() ));	
	      //datknjiz	  
	      try {
						ddd = w_datpri.getText();
						dday = ddd.substring(0,2);			
						dmonth= ddd.substring(3,5);		
						dyear = ddd.substring(6);
						novi_datum = dyear+"-"+dmonth+"-"+dday;          
						stmt.setDate(8, java.sql.Date.valueOf(novi_datum));   
		      } catch ( Exception sqlf ) {
						System.out.println( sqlf ); }	      
	      //serija    
	      stmt.setString(9, s_serija);
	      //rok_trajanja
	      try {
						ddd = s_rok_trajanja;
						dday = ddd.substring(0,2);			
						dmonth= ddd.substring(3,5);		
						dyear = ddd.substring(6);
						novi_datum = dyear+"-"+dmonth+"-"+dday;          
						stmt.setDate(10, java.sql.Date.valueOf(novi_datum));   
		      } catch ( Exception sqlf ) {
						System.out.println( sqlf ); }	      
	      //dat_recept
	      stmt.setDate(11, null);
	      //ljek_propisao
	      stmt.setString(12," ");
	      //zivotinja
	      stmt.setString(13," ");
	      //opis    
	      stmt.setString(14, " "+temp_art+"-"+tartikli_kolicina+" "+w_operater);
	      
	      stmt.executeUpdate();
	      stmt.close();
	    } catch ( Exception sqle ) {
	      sqle.printStackTrace(); 
	    	System.out.println(sqle.getMessage());
	      return false; 
	    }
	    return true;
	}

	/*******************************************************************
		mjenjaj_stavku_evidencije
	********************************************************************/
	private boolean mjenjaj_stavku_evidencije() {
	    try {
	    	con = IniXml.getConnection();
	      PreparedStatement stmt = con.prepareStatement("update tev_ljek "
	        +" set  datknjiz     = ?"    
	        +", serija       = ?"    
	        +", rok_trajanja = ?"    
	        +" where "
	        +"     poduzece =  "+w_poduzece
	        +" and godina   =  "+w_godina
	        +" and siftrg   =  "+w_trgovina
	        +" and redbr    =  "+insert_ljek	
	      ); 
	      //datknjiz	  
	      try {
						ddd = w_datpri.getText();
						dday = ddd.substring(0,2);			
						dmonth= ddd.substring(3,5);		
						dyear = ddd.substring(6);
						novi_datum = dyear+"-"+dmonth+"-"+dday;          
						stmt.setDate(1, java.sql.Date.valueOf(novi_datum));   
		      } catch ( Exception sqlf ) {
						System.out.println( sqlf ); }	      
	      //serija    
	      stmt.setString(2, s_serija);
	      //rok_trajanja
	      try {
						ddd = s_rok_trajanja;
						dday = ddd.substring(0,2);			
						dmonth= ddd.substring(3,5);		
						dyear = ddd.substring(6);
						novi_datum = dyear+"-"+dmonth+"-"+dday;          
						stmt.setDate(3, java.sql.Date.valueOf(novi_datum));   
		      } catch ( Exception sqlf ) {
						System.out.println( sqlf ); }	      
	      Fun.MyDebug("ev---"+stmt.toString());
	      stmt.executeUpdate();
	      stmt.close();
	    } catch ( Exception sqle ) {
	      sqle.printStackTrace(); 
	    	System.out.println(sqle.getMessage());
	      return false; 
	    }
	    return true;
	}
	
	/*******************************************************************
		dodaj_tk
	********************************************************************/
	private boolean dodaj_tk() {
	    try {
	    	con = IniXml.getConnection();
	      PreparedStatement stmt = con.prepareStatement(
	        "insert into trgok "
	        +"values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
	      );
	      //poduzece  
	      stmt.setInt(1, Integer.parseInt( w_poduzece ));		
	      //godina    
	      stmt.setInt(2, Integer.parseInt( w_godina ));													
	      //siftrg    
	      stmt.setInt(3, Integer.parseInt( w_trgovina ));
	      stmt.setInt(4, insert_brojtk);
	      try {
						ddd = w_datpri.getText();
						dday = ddd.substring(0,2);			
						dmonth= ddd.substring(3,5);		
						dyear = ddd.substring(6);
						novi_datum = dyear+"-"+dmonth+"-"+dday;          
						stmt.setDate(5, java.sql.Date.valueOf(novi_datum));   
		      } catch ( Exception sqlf ) {
						System.out.println( sqlf ); }	      
	      stmt.setInt(6, Integer.parseInt( w_sifpart.getText() ));													
	      stmt.setInt(7, insert_bropri);
	      // tekst skracen na 30 znakova, kraci ostaje cijeli
	      try { 
		      stmt.setString(8,  (w_brdost.getText().trim() +'/'+w_sifprom.getText().trim()+'-'+w_nazpart1.getText().trim()).substring(0,30));
	      } catch( Exception sqlf ) {
	        stmt.setString(8, w_brdost.getText().trim() +'/'+w_sifprom.getText().trim()+'-'+w_nazpart1.getText().trim());
	      }
	      stmt.setDouble(9,0d);	
	      stmt.setDouble(10,0d);	
	      stmt.setDouble(11,0d);
	      stmt.setDouble(12,0d);
	      stmt.setInt(13,1);
	      stmt.setInt(14,0);
	      stmt.setInt(15,0);
	      
	      stmt.executeUpdate();
	      stmt.close();
	    } catch ( Exception sqle ) {
	      sqle.printStackTrace(); 
	    	System.out.println(sqle.getMessage());
	      return false; 
	    }
	    return true;
	}
	
	/*******************************************************************
		dodaj_cijenu
	********************************************************************/
	private boolean dodaj_cijenu() {
	    try {
	    	con = IniXml.getConnection();
	      String sql = "select datpri,cijena1 ,flag, bropri, brstapri,prenos  "
	        +" from tcijene      "
	        +" where poduzece  = "+w_poduzece
	        +"   and siftrg    = "+w_trgovina
	        +"   and sifart    = "+temp_art
	      ;

	    	Statement stmt_read = con.createStatement(); 
	      ResultSet rs = stmt_read.executeQuery( sql );

	      tcijene_cijena1=0d;   tcijene_flag=0 ;
	      zap_cijena1=0d;       zap_primka=0;     zap_stavka=0;
		      //datum
		      try {
							ddd = w_datpri.getText();
							dday = ddd.substring(0,2);			
							dmonth= ddd.substring(3,5);		
							dyear = ddd.substring(6);
			      } catch ( Exception sqlf ) {
							System.out.println( sqlf ); }	      
			      // datumi kao broj yyyymmdd za usporedbu
			      int i1=0, i2=0;
		        i1 = Integer.parseInt(dyear) * 10000 + 
						     Integer.parseInt(dmonth)* 100+
						     Integer.parseInt(dday) ;
	      if( rs.next() ) {
		        try {
		          novi_datum = rs.getString("datpri"); 
		          dyear = novi_datum.substring(0,4);
		          dmonth= novi_datum.substring(5,7); 
		          dday = novi_datum.substring(8);
		          i2 = Integer.parseInt(dyear) *10000+ 
							     Integer.parseInt(dmonth)*100 +
							     Integer.parseInt(dday)    ;
		        } catch (Exception e) {}

		        tcijene_cijena1 = (double) rs.getDouble( "cijena1" );
			      tcijene_flag = (int) rs.getInt( "flag" );
			      zap_cijena1 = (double) rs.getDouble( "cijena1" );
			      zap_primka = (int) rs.getInt( "bropri" );
			      zap_stavka = (int) rs.getInt( "brstapri" );
			      
		        String c_novi_datum=" ";
		        String c_dyear="0", c_dmonth="0",c_dday="0";
	          try { 
							c_novi_datum = rs.getString("prenos"); 
							c_dyear = c_novi_datum.substring(0,4);
							c_dmonth= c_novi_datum.substring(5,7); 
							c_dday = c_novi_datum.substring(8);
		        } catch (Exception e ) {}
	            
		        if ( Integer.parseInt(c_dyear)<Integer.parseInt(w_godina))  tcijene_flag=0;

		        if ( !(i2 >  i1)) {
			        if( !upd_cije() ) return false;
		        }
	      } else {
	        if( !ins_cije() ) return false;
	      }
	      rs.close(); stmt_read.close();
	    } catch ( Exception sqle ) {
	      sqle.printStackTrace(); 
	    	System.out.println(sqle.getMessage());
	      return false; 
	    }
	    return true;
	}

	/*******************************************************************
		ins_cije
	********************************************************************/
	private boolean ins_cije() {
	    try {
	    	con = IniXml.getConnection();
	      PreparedStatement stmt = con.prepareStatement(
	        "insert into tcijene (  poduzece "
	        + ",  siftrg   "
	        + ",  sifart   "
	        + ",  bropri   "
	        + ",  brstapri "
	        + ",  datpri   "
	        + ",  cijena1  "
	        + ",  cijena2  "
	        + ",  cijena3  "
	        + ",  flag     "
	        + ",  prenos   "
	        + ",  fc       "
	        + ",  sifpart    "
	        + ") values ( ?,?,?,?,?,?,?,?,?,?,?,?,?)");
	      //poduzece  
	      stmt.setInt(1, Integer.parseInt( w_poduzece ));		
	      //siftrg
	      stmt.setInt(2, Integer.parseInt( w_trgovina ));
	      //sifart
	      stmt.setInt(3, Integer.parseInt( temp_art ));
	      //bropri
	      stmt.setInt(4, insert_bropri);
	      //brstapri
	      stmt.setInt(5, Integer.parseInt( jt.getValueAt(w_y, 0).toString() ));	                                           
	      //datum
	      try {
						ddd = w_datpri.getText();
						dday = ddd.substring(0,2);			
						dmonth= ddd.substring(3,5);		
						dyear = ddd.substring(6);
						novi_datum = dyear+"-"+dmonth+"-"+dday;          
						stmt.setDate(6, java.sql.Date.valueOf(novi_datum));   
		      } catch ( Exception sqlf ) {
						System.out.println( sqlf ); }	      

					double pom= s_kalkulacija_8-s_kalkulacija_15-s_kalkulacija_22;
	        //cijena1
	      stmt.setDouble(7, s_kalkulacija_8);
	      //cijena2
	      stmt.setDouble(8, Fun.round(pom,2));
	      //cijena3
	      stmt.setDouble(9, 0d);
	      //flag=0
	      stmt.setInt(10,0);
	      //prenos
	      try {
						ddd = w_datpri.getText();
						dday = ddd.substring(0,2);			
						dmonth= ddd.substring(3,5);		
						dyear = ddd.substring(6);
						novi_datum = dyear+"-"+dmonth+"-"+dday;          
						stmt.setDate(11, java.sql.Date.valueOf(novi_datum));   
		      } catch ( Exception sqlf ) {
						System.out.println( sqlf ); }	      
	        //fc
	      stmt.setInt(12, 0);
	      //sifpart
	      stmt.setInt( 13,Integer.parseInt(w_sifpart.getText().trim()));	                                           
	      stmt.executeUpdate();
	      stmt.close();
	    } catch ( Exception sqle ) {
	      sqle.printStackTrace(); 
	    	System.out.println(sqle.getMessage());
	      return false; 
	    }
	    return true;
	}

	/*******************************************************************
		upd_cije
	********************************************************************/
	private boolean upd_cije() {
		if (tvrprom_dalicije==1) return true;
	    try {
	    	con = IniXml.getConnection();
	      PreparedStatement stmt = con.prepareStatement("update tcijene  "
	        +" set bropri   = ?  "
	        +",     brstapri = ?  "
	        +",     datpri   = ?  "
	        +",     cijena1  = ?  "
	        +",     cijena2  = ?  "
	        +",     cijena3  = ?  "
	        +",     flag     = ?  "
	        +",     sifpart  = ?  "
	        +"   where poduzece  = "+w_poduzece
	        +"   and siftrg    = "+w_trgovina
	        +"   and sifart    = "+temp_art
	      ); 
	    	//bropri
	      stmt.setInt(1, insert_bropri);
	      //brstapri
	      stmt.setInt(2, Integer.parseInt( jt.getValueAt(w_y, 0).toString() ));	                                           
	      //datum
	      try {
						ddd = w_datpri.getText();
						dday = ddd.substring(0,2);
						dmonth= ddd.substring(3,5);
						dyear = ddd.substring(6);
						novi_datum = dyear+"-"+dmonth+"-"+dday;
						stmt.setDate(3, java.sql.Date.valueOf(novi_datum));
		      } catch ( Exception sqlf ) {
						System.out.println( sqlf ); }

					double pom= s_kalkulacija_8-s_kalkulacija_15-s_kalkulacija_22;
			      //cijena1
	      stmt.setDouble(4, s_kalkulacija_8);
	      //cijena2
	      stmt.setDouble(5, Fun.round(pom,2));
	      //cijena3
	      stmt.setDouble(6, 0);
	      //flag
	      if (w_dali_smo_promjene==0)      stmt.setInt( 7,0);    
	      else if (tcijene_cijena1!=s_kalkulacija_8.doubleValue() )	{
						// cijena se promijenila
						stmt.setInt( 7,0);    
	        }			else
			    stmt.setInt( 7,tcijene_flag);    
	      //sifpart
	      stmt.setInt( 8,Integer.parseInt(w_sifpart.getText().trim()));	                                           
				stmt.executeUpdate();

	    } catch ( Exception sqle ) {
	      sqle.printStackTrace(); 
	    	System.out.println(sqle.getMessage());
	      return false; 
	    }
	    return true;
	}


	/*******************************************************************
		dodaj_zalihe
	********************************************************************/
	private boolean dodaj_zalihe() {
	    try {
	    	con = IniXml.getConnection();
      String sql = "select kolzal              "
	        + ",             vrizal              "
	        + ",             kolula              "
	        + ",             vriula              "
	        + "  from tzalihe_mp  "
	        + " where poduzece  = "+w_poduzece
	        + "   and siftrg    = "+w_trgovina
	        + "   and godzal    = "+w_godina
	        + "   and sifart    = "+temp_art
	        ;
	      
	    	Statement stmt_read = con.createStatement(); 
	      ResultSet rs = stmt_read.executeQuery(sql);
	      
	      tzalihe_kolzal=0d;tzalihe_vrizal=0d;
	      tzalihe_kolula=0d;tzalihe_vriula=0d;
	      zap_kolicina=0d;
	      
	      if( rs.next() )    {
		        tzalihe_kolzal = Double.parseDouble(rs.getString(1));
		        tzalihe_vrizal = Double.parseDouble(rs.getString(2));
		        tzalihe_kolula = Double.parseDouble(rs.getString(3));
		        tzalihe_vriula = Double.parseDouble(rs.getString(4));
		        zap_kolicina = tzalihe_kolzal;

		        if( !upd_zalihe() ) return false;
	      } else {
	        if( !ins_zalihe() ) return false;
	      }
	      	      
	      rs.close(); stmt_read.close();
	    } catch ( Exception sqle ) {
	      sqle.printStackTrace(); 
	    	System.out.println(sqle.getMessage());
	      return false; 
	    }
	    return true;
	}
	
	/*******************************************************************
		ins_zalihe
	********************************************************************/
	private boolean ins_zalihe() {
	    try {
	    	con = IniXml.getConnection();
	      PreparedStatement stmt = con.prepareStatement(
	        "insert into tzalihe_mp values "
	        + "( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,null )"
	      );
	      stmt.setInt(1, Integer.parseInt( w_poduzece ));		
	      //sifart
	      stmt.setInt(2, Integer.parseInt( temp_art ));	     
	      //siftrg
	      stmt.setInt(3, Integer.parseInt( w_trgovina ));
	      //godzal
	      stmt.setInt(4, Integer.parseInt( w_godina ) );
	      try {
						ddd = w_datpri.getText();
						dday = ddd.substring(0,2);			
						dmonth= ddd.substring(3,5);		
						dyear = ddd.substring(6);
						novi_datum = dyear+"-"+dmonth+"-"+dday;          
						stmt.setDate(5, null);
		      } catch ( Exception sqlf ) {
						System.out.println( sqlf ); }	      
	      stmt.setInt(6, 0);
	      stmt.setInt(7, 0);
	      //tzalihe_kolzal
	      stmt.setDouble(8, tartikli_kolicina);
	      //tzalihe_vrizal
	      stmt.setDouble(9, tartikli_kolicina * s_kalkulacija_8);
	      //tzalihe_kolula
	      stmt.setDouble(10, tartikli_kolicina);
	      //tzalihe_vriula
	      stmt.setDouble(11, tartikli_kolicina * s_kalkulacija_8);	         
	      stmt.setInt(12, 0);	         
	      stmt.setInt(13, 0);	
	      stmt.setInt(14, 0);	
	      
	      try {
						ddd = w_datpri.getText();
						dday = ddd.substring(0,2);			
						dmonth= ddd.substring(3,5);		
						dyear = ddd.substring(6);
						novi_datum = dyear+"-"+dmonth+"-"+dday;          
						stmt.setDate(15, java.sql.Date.valueOf(novi_datum));   
		      } catch ( Exception sqlf ) {
						System.out.println( sqlf ); }	      

	      stmt.executeUpdate();
	      stmt.close();
	    } catch ( Exception sqle ) {
	      sqle.printStackTrace(); 
	    	System.out.println(sqle.getMessage());
	      return false; 
	    }
	    return true;
	}

	/*******************************************************************
		upd_zalihe
	********************************************************************/
	private boolean upd_zalihe() {
	    try {
	    	con = IniXml.getConnection();
	      PreparedStatement stmt = con.prepareStatement(
	        "update tzalihe_mp "
	        + "   set kolzal = ?"
	        + ",      vrizal = ?"
	        + ",      kolula = ?"
	        + ",      vriula = ?"
	        + ",      zadulaz = ?"
	        + "  where poduzece  = "+w_poduzece
	        + "   and siftrg    = "+w_trgovina
	        + "   and godzal    = "+w_godina
	        + "   and sifart    = "+temp_art
	      ); 
	         stmt.setDouble(1, tzalihe_kolzal   -old_kolicina    +tartikli_kolicina );
	         stmt.setDouble(2, tzalihe_vrizal   -old_kolicina * old_mpcije	   +tartikli_kolicina * s_kalkulacija_8);
	         stmt.setDouble(3, tzalihe_kolula   -old_kolicina    +tartikli_kolicina );
	         stmt.setDouble(4, tzalihe_vriula   -old_kolicina * old_mpcije    +tartikli_kolicina * s_kalkulacija_8);
	         try {
							ddd = w_datpri.getText();
							dday = ddd.substring(0,2);			
							dmonth= ddd.substring(3,5);		
							dyear = ddd.substring(6);
							novi_datum = dyear+"-"+dmonth+"-"+dday;          
							stmt.setDate(5, java.sql.Date.valueOf(novi_datum));   
			      } catch ( Exception sqlf ) {
							System.out.println( sqlf ); }	      

				 stmt.executeUpdate();
	      stmt.close();
	    } catch ( Exception sqle ) {
	      sqle.printStackTrace(); 
	    	System.out.println(sqle.getMessage());
	      return false; 
	    }
	    return true;
	}

	
}
