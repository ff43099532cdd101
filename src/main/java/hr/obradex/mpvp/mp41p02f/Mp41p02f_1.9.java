package hr.obradex.mpvp.mp41p02f;
import hr.obradex.fi.FisTrg001;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

/**
 * Window for entering and fiscalizing a retail issue note (izdatnica); besides the note it keeps
 * the linked prescription and medicine register (tev_ljek) rows in step with the entered items.
 */
public class Mp41p02f_1 extends MyJFrame implements ActionListener{

	public String dateFormat = "";
	
	public Connection con;

	public int wbrojac = 0;
	
	protected JLabel poruka,total1;
	
	/**
	 * Global switch shared by all instances: fiscalization runs only when this is 1.
	 */
	public static int f_fiskalizacija = 0;
	
	public String 
	w_poduzece  = "0",
	w_trgovina  = "0",
	w_godina    = "0",
	w_operater  = "";
	
	public JFormattedTextField
	w_brojizd   ,
	w_datizd    ,
	w_sifskla   ,
	w_redbr     ,
	w_artikal   ,
	w_sifart    ,
	w_nazart    ,
	w_jm        ,
	w_kolicina  ,
	w_cijena    ,
	w_rabat     ,
	w_serija    ,
	w_rok_trajanja;		
	
	public double 
	Total = 0.0;
	
	public int 
	insert_brojizd    = 0,
	insert_ljek       = 0,
	tartikli_sifrogr3 = 0;
	
	public String 
	tvrplac_oznfis = "",
	ddd,
	dday,
	dmonth,
	dyear,
	novi_datum;
	
	public JButton 
	wok           = null,
	wispravak     = null,
	wbrisanje     = null,
	JB_clear      = null,
	JB_kalk       = null,
	otvori_glavu  = null,
	ispravi_glavu = null,
	wpartner      = null;

	/**
	 * Item group that marks an article as prescription medicine. Register rows are written only
	 * when the article's group equals this value and is positive, so the default 999999 disables
	 * them unless it is set to a real group.
	 */
	public static int w_robgrup_recept = 999999;
	
/**
 * Slot 3 holds the prescription number that upd_recept reads.
 */
String []result={"","","","","","","","","","","","","","","","","","","","","","","","",""};	
	
	
	
// funkcije	
//###################################################################################################	
	private boolean fiskaliziraj_racun(){
		
		if(f_fiskalizacija == 1){
	 		
			Boolean prihvat = 
			FisTrg001.do_fiskalizacija_prep(Integer.parseInt(w_poduzece),Integer.parseInt(w_godina),w_operater,Integer.parseInt(w_trgovina),Integer.parseInt(w_brojizd.getText().trim()),0,false);			
 
			// once fiscalized, the receipt is locked against further edits
			if( racun_fiskaliziran() ){
				// The "T" payment code keeps the receipt editable after fiscalization.
				if(tvrplac_oznfis.compareTo("T") != 0){
					wpartner     .setEnabled(false);
					wok          .setEnabled(false);
					wispravak    .setEnabled(false);
					wbrisanje    .setEnabled(false);
					JB_clear     .setEnabled(false);
					JB_kalk      .setEnabled(false);
					wpartner     .setEnabled(false);
					otvori_glavu .setEnabled(false);
					ispravi_glavu.setEnabled(false);

					w_redbr      .setEnabled(false);
					w_artikal    .setEnabled(false);
					w_sifart     .setEnabled(false);
					w_nazart     .setEnabled(false);
					w_jm         .setEnabled(false);
					w_kolicina   .setEnabled(false);
					w_cijena     .setEnabled(false);
					w_rabat      .setEnabled(false);
					w_serija     .setEnabled(false);
					w_rok_trajanja.setEnabled(false);
					
				}
			}
		}
		// Called again after the lock so its side effects happen whether or not fiscalization ran.
		racun_fiskaliziran();		
		poruka.setForeground(Color.green.darker());
		poruka.setText("Račun fiskaliziran");

		return(true);
		
	}

//###################################################################################################

//###################################################################################################	

	private boolean citaj_total_izdatnice( int insert_brojizd ) {

		// Reset so repeated calls do not add up old totals.
		Total = 0.0;
		
		try  {
		
			String sql = "select "+
             "                       t1.datizd  ,"+                             
             "      t1.sifpart   ,"+                             
             "      t1.sifprom   ,"+                           
             "      t1.siftrg    ,"+                           
             "      t1.sifskla   ,"+                          
             "      t1.obracpp   ,"+                          
             "      t1.rabgla    ,"+                          
             "      t1.komentar  ,"+                         
             "      t1.nacotp    ,"+                           
             "      t1.obracpp   ,"+                          
             "      t1.bropri    ,"+                          
             "      t1.tecaj     ,"+                           
             "      t1.sifval    ,"+                            
             "      t1.rokdvo    ,"+                            
             "      t2.nazprom   ,"+                            
             "      t3.brstaiz   ,"+                           
             "      t3.sifart    ,"+                            
             "      t3.kolizl    ,"+                          
             "      t3.vpcije as vpcije191  ,"+                         
             "     ( select  t4.vpcije from   tizdstad_mp t4 where    t4.poduzece = t1.poduzece "+   
             "   and   t4.godizd   = t1.godizd   "+   
             "   and   t4.sifskla  = t1.sifskla  "+    
             "   and   t4.brojizd  = t1.brojizd  "+   
             "   and   t4.brstaiz  = t3.brstaiz ) as vpcije ,"+                        
             "      t3.rabsta    ,"+                          
             "      t3.vrabat    ,"+                          
             "      t3.nazart    ,"+                          
             "      t3.jm    "+                             
             "       from tizdgla_mp t1,tvrprom t2 , tizdsta_mp t3 "+   
             " where   t1.poduzece = "+w_poduzece+""+  
             "   and   t1.godizd   = "+w_godina+""+   
             "   and   t1.sifskla  = ?"+  
             "   and   t1.brojizd  = "+insert_brojizd+""+   
             "   and   t1.sifprom  = t2.sifprom"+   
             "   and   t1.poduzece = t2.poduzece"+  
             "   and   t3.poduzece = t1.poduzece"+   
             "   and   t3.godizd   = t1.godizd"+   
             "   and   t3.sifskla  = t1.sifskla "+   
             "   and   t3.brojizd  = t1.brojizd"+  
             " order by t3.brstaiz "; 		
		
			System.out.println("citammmmmmm sumu"+sql);
			PreparedStatement stmt_read = con.prepareStatement( sql );
			// Only the warehouse code is a bound parameter. Company, year and note number are
			// built into the SQL text, so they must already be valid numbers.
			stmt_read.setInt( 1, Integer.parseInt(w_sifskla.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			// Marks that the lines were read; the value itself is not a line count.
			wbrojac = 999;
			int i =0;
			SimpleDateFormat myformat =  new SimpleDateFormat("yyyy-MM-dd");  		
			while (  rs.next() ) {  
				Fun.MyDebug("rsnexttttt---"+Fun.myGetInt(rs, "brstaiz" ));				

				// currency 191 uses the item price, others the price from tizdstad_mp
				double d_vpcije = 0.0; 
			    // For currency 191 the line's own price is used; any other currency takes the
			    // price from the matching tizdstad_mp line, which is null (read as 0.0) if that
			    // line is missing.
			    if(Fun.myGetInt( rs, "sifval") == 191){
					d_vpcije = rs.getDouble("vpcije191");	
			    }else{		    				
			    	d_vpcije=  rs.getDouble("vpcije");	
			    }	
				double pom_kolizl=Fun.myGetDouble( rs, "kolizl");	
				double pom_mpvrije=0.0;
				pom_mpvrije= d_vpcije*Fun.myGetDouble( rs, "kolizl");	
				pom_mpvrije = Fun.round(pom_mpvrije,2);
				double pom_rab=Fun.myGetDouble( rs, "rabsta")*d_vpcije/100*Fun.myGetDouble( rs, "kolizl");
				pom_rab = Fun.round(pom_rab,2);
				// The total is quantity × price minus the stored discount amount, unrounded. For
				// example 3 × 10.50 − 1.50 gives 30.00. The rounded per-line values computed above
				// do not enter it.
				Total += (rs.getDouble("kolizl")*d_vpcije-rs.getDouble("vrabat"));
			}	
			rs.close();
			stmt_read.close();		
			// Two decimals with grouping, e.g. 1234.5 shows as 1,234.50 with the default symbols.
			DecimalFormat kune = new DecimalFormat("##,###,##0.00");
			total1.setText(new String(kune.format(Total)));			

		} catch (Exception sqle) {
			sqle.printStackTrace();  
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));		
			return ( false );
		}
		
		
		return ( true );
	}		

//###################################################################################################	


//###################################################################################################	
		private boolean upd_recept() {
			try {

				PreparedStatement stmt = con.prepareStatement(			
				"update trecept  "+			
				" set              "+				
				"godizd = ? ,  "+
				"brojizd = ? ,  "+
				"brstaiz = ? ,  "+
				"redbr_ev= ? ,  "+
				" siftrg = ?    "+
				" where      "+
				" poduzece  = "+w_poduzece+" "+		
				" and   godina  = "+w_godina+" "+		
				" and  broj_rec = "+Integer.parseInt(result[3].trim())+" "

				);		
				

				stmt.setInt( 1, Integer.parseInt(w_godina));			
				stmt.setInt(2,insert_brojizd);	
				stmt.setInt(3,Integer.parseInt(w_redbr.getText().trim()));	
				stmt.setInt(4,insert_ljek);
				stmt.setInt(5,Integer.parseInt(w_trgovina));				
				stmt.executeUpdate(); 	
							
			} catch (Exception sqle) {
				sqle.printStackTrace();  	
				System.out.println(sqle.getMessage());
				return ( false );
			}
			
			return ( true );  
		}
				
//###################################################################################################	


//###################################################################################################	
	private boolean dodaj_evidenciju() { 

		 
		try 
		{						

		    String sql = "select             "+	
		    "serija       ,  "+
		    "rok_trajanja     "+
		    "from tev_ljek    "+
		    "where      "+
		    "poduzece =  "+w_poduzece+""+	
		    " and godina   =  "+w_godina+
		    " and siftrg   =  "+w_trgovina+
		    " and redbr    =  "+insert_ljek ;		
		   
		Statement stmt_read = con.createStatement();
		ResultSet rs = stmt_read.executeQuery( sql );
		Fun.MyDebug("evidenciju--"+sql);
		if (rs.next()) {
	 		// The same group test is on both branches, so non-prescription articles never touch
	 		// tev_ljek.
	 		if((tartikli_sifrogr3 == w_robgrup_recept ) & (tartikli_sifrogr3 > 0 ) ){
	 			Fun.MyDebug("mjenjam evidenciju");
	 			mjenjaj_stavku_evidencije(); 
	 		} 
		 }else{
	   			
			 if(tartikli_sifrogr3 == w_robgrup_recept  & tartikli_sifrogr3 > 0 ){
				 Fun.MyDebug("mjenjam evidenciju");			 
				 dodaj_stavku_evidencije();
			 }
		 }	 
		rs.close();
		stmt_read.close();

	} catch (Exception sqle) {
		sqle.printStackTrace();  
		System.out.println(sqle.getMessage());
		return ( false );
	}
	
	
	return ( true );  
	}	
//###################################################################################################	


//###################################################################################################	
private boolean dodaj_stavku_evidencije() {
	try {

		
		PreparedStatement stmt = con.prepareStatement(			
		"insert into tev_ljek "+			
		" (  poduzece  ,"+				
		"  godina    ,"+				
		"  siftrg    ,"+				
		"  redbr     ,"+				
		"  oznaka    ,"+				
		"  bropri    ,"+				
		"  brstapri  ,"+				
		"  datknjiz  ,"+				
		"  serija    ,"+		 		
		"  rok_trajanja  ,"+			
		"  dat_recept    ,"+		
		"  ljek_propisao ,"+		
		"  zivotinja     ,"+		
		"  opis "+			
		" )"+				
		" values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,? )"						
		);

		stmt.setInt(1,Integer.parseInt(w_poduzece));
		stmt.setInt(2,Integer.parseInt(w_godina));
		stmt.setInt(3,Integer.parseInt(w_trgovina));
		stmt.setInt(4,insert_ljek);		
		stmt.setInt(5,2);
		
		stmt.setInt(6,insert_brojizd);		
		stmt.setInt(7,Integer.parseInt(w_redbr.getText().trim()));
		
		
		// dates are entered as dd.MM.yyyy and stored as yyyy-MM-dd
		try  {  
			// Dates are taken by fixed position: day from characters 0–1, month from 3–4, year
			// from 6 onward, so "dd.MM.yyyy" becomes "yyyy-MM-dd". If the text is shorter or not a
			// valid date, only the message is printed and parameter 8 stays unbound.
			ddd=w_datizd.getText();
			dday=ddd.substring(0, 2);
			dmonth=ddd.substring(3, 5);
			dyear=ddd.substring(6);
			novi_datum=dyear+"-"+dmonth+"-"+dday;

			stmt.setDate(8,java.sql.Date.valueOf(novi_datum));
											
			}  
		    catch (Exception sqlf) {  
			  System.out.println(sqlf);}

		stmt.setString(9,w_serija.getText().trim());

		 try  {  
		// Same fixed-position conversion for the expiry date, here without trimming the text
		// first.
		ddd=w_rok_trajanja.getText();
		dday=ddd.substring(0, 2);
		dmonth=ddd.substring(3, 5);
		dyear=ddd.substring(6);
		novi_datum=dyear+"-"+dmonth+"-"+dday;
		stmt.setDate(10,java.sql.Date.valueOf(novi_datum));
		
		} catch (Exception sqlf) { System.out.println(sqlf);
		  }

		// No prescription date, prescriber or animal is known at this point, so those get null or
		// a single space.
		stmt.setDate(11,null);		
		stmt.setString(12," ");
		stmt.setString(13," ");
		// The description records article code, quantity and operator, e.g. " 1234-2 ana".
		stmt.setString(14," "+w_sifart.getText().trim()+"-"+w_kolicina.getText().trim()+" "+w_operater);

		stmt.executeUpdate();

		stmt.close();

		return ( true ); 
		} catch (Exception sqle) {
			sqle.printStackTrace();  
			
			System.out.println(sqle.getMessage());
				
			return ( false );
			}
		}
//###################################################################################################	

//###################################################################################################	
private boolean mjenjaj_stavku_evidencije() {
			try {
				
				PreparedStatement stmt = con.prepareStatement(			
				"update tev_ljek "+				
				"  set  "+						
				"  datknjiz     = ?,"+                
				"  serija       = ?,"+                
				"  rok_trajanja = ?  "+                
				" where      "+				
				"poduzece =  "+w_poduzece+""+	
				" and godina   =  "+w_godina+
				" and siftrg   =  "+w_trgovina+
				" and redbr    =  "+insert_ljek );						
// promjena serije					 
				
					 
		
				

					
					  try  {  
					 ddd=ddd=w_datizd.getText();
								dday=ddd.substring(0, 2);
								dmonth=ddd.substring(3, 5);
								dyear=ddd.substring(6);
								novi_datum=dyear+"-"+dmonth+"-"+dday;
							stmt.setDate(1,java.sql.Date.valueOf(novi_datum));
					  }catch (Exception sqlf) {  
						    System.out.println(sqlf);}		
					
					  stmt.setString(2,w_serija.getText().trim());
		 		
											
							try  {  
					    	// The text is trimmed here, unlike on insert.
					    	ddd=w_rok_trajanja.getText().trim();
							dday=ddd.substring(0, 2);
							dmonth=ddd.substring(3, 5);
							dyear=ddd.substring(6);
							novi_datum=dyear+"-"+dmonth+"-"+dday;
							stmt.setDate(3,java.sql.Date.valueOf(novi_datum));
									  }catch (Exception sqlf) {  
								    System.out.println(sqlf);}		

					
					Fun.MyDebug("ev---"+stmt.toString());
				
					stmt.executeUpdate(); 
					stmt.close();
		
				return ( true ); 
				} catch (Exception sqle) {
					sqle.printStackTrace();  
					System.out.println(sqle.getMessage());
					return ( false );
				}
			}
			
//###################################################################################################



//###################################################################################################	
	
	private boolean citaj_broj_ljek() {

		try  {		
			
			
			String sql = 
			"select broj  "+
			" from tbroj   "+
			" where poduzece  = "+w_poduzece+
			"   and godina    = "+w_godina+
			"   and oj        = "+w_trgovina+
			"   and sifdok    =  590 ";	
			
			Statement stmt_read = con.createStatement();
		
			ResultSet rs = stmt_read.executeQuery( sql );
	 
				
			if(rs.next() ) {
								
				// The counter is read as text and parsed, so a non-numeric value goes to the catch
				// block and the method returns false.
				insert_ljek = Integer.parseInt(rs.getString(1));
			}else{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 590 misteriozno nestao :)) "));			
				rs.close();
				stmt_read.close();
				return ( false );
				}				
		
			rs.close();
			stmt_read.close();
			return ( true );
		} catch (Exception sqle) {
			sqle.printStackTrace();  
			System.out.println(sqle.getMessage());
			return ( false );
		}
	}		
	
//###################################################################################################	

//###################################################################################################	
		private boolean update_broj_ljek() {
			try {

				PreparedStatement stmt = con.prepareStatement(			
				"update tbroj  "+			
				" set broj = ? "+				
				" where poduzece  = "+w_poduzece+
				"   and godina    = "+w_godina+
				"   and oj        = "+w_trgovina+
				"   and sifdok    =  590 "	
				);		
				

				stmt.setInt( 1, insert_ljek +1);		
				stmt.executeUpdate(); 	
							
			} catch (Exception sqle) {
				sqle.printStackTrace();  	
				System.out.println(sqle.getMessage());
				return ( false );
			}
			
			return ( true );  
		}
				
//###################################################################################################


//###################################################################################################	
	
public static void main(String [] args,Mp41p02f prnt ){ 
	
  try 
   {	
	Mp41p02f_1 tf = new Mp41p02f_1(args, prnt );
	
	tf.setVisible(true);
   } catch( Exception e ) { 
  	e.printStackTrace();
	System.out.println("Error in main");
   }
}

//###################################################################################################	
private boolean puni_seriju(int recept) {			

	int broj_evidencije = 0;
	try {
		// The connection is replaced by a new one from IniXml, which all later calls on this
		// window will use.
		con=IniXml.getConnection();
	String sql = "select             "+			
	"redbr_ev           "+			
	"from trecept    "+			
	"where      "+			
	"poduzece =  "+w_poduzece+""+				
	" and godina   =  "+w_godina+
	" and broj_rec =  "+recept;   		
	
	Statement stmt_read = con.createStatement();
	
	ResultSet rs = stmt_read.executeQuery( sql );
	if (! rs.next()) {
		return false;
	}
	
	broj_evidencije = Fun.myGetInt(rs,"redbr_ev");
	rs.close();
	stmt_read.close();

	sql = "select             "+			
	"serija       ,  "+			
	"rok_trajanja     "+
	"from tev_ljek    "+				
	"where      "+		
	"poduzece =  "+w_poduzece+""+	
	" and godina   =  "+w_godina+
	" and siftrg   =  "+w_trgovina+
	" and redbr    =  "+broj_evidencije ;		

	stmt_read = con.createStatement();

	rs = stmt_read.executeQuery( sql );
	if (rs.next() ) {
		w_serija.setValue(Fun.myGetString(rs, "serija").trim());
		SimpleDateFormat datpom =  new SimpleDateFormat("yyyy-MM-dd");			
		try{		
			// The register stores the expiry as yyyy-MM-dd text, which is parsed back into a date
			// for the field.
			w_rok_trajanja.setValue(datpom.parse(rs.getString("rok_trajanja")));
		}catch  (Exception sqlf) {  
			// If parsing fails, the field reference is replaced with a new empty field formatted
			// with dateFormat.
			w_rok_trajanja = new JFormattedTextField(new SimpleDateFormat( dateFormat ));
		}	
	}
	rs.close();
	stmt_read.close();
} catch (Exception sqle) {
	sqle.printStackTrace();  
	System.out.println(sqle.getMessage());
}
return ( true );
}


//###################################################################################################

//###################################################################################################
public static void main(String [] args){ 
 try 
  {	
	// The first argument is the company code and is published as a system property before the
	// window is built; running with no arguments throws and prints "Error in main".
	System.setProperty("blueiis.poduzece",args[0]);
	Mp41p02f_1 tf = new Mp41p02f_1(args,null);
	
	tf.setVisible(true);
  } catch( Exception e ) { 
 	e.printStackTrace();
	System.out.println("Error in main");
  }
}




}
