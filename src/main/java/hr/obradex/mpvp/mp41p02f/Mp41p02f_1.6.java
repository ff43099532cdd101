package hr.obradex.mpvp.mp41p02f;

import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;

public class Mp41p02f_1 extends MyJFrame implements ActionListener {

	public String dateFormat = "";
	
	public Connection con;
	
    protected JLabel poruka;
    protected JLabel total1;
	
    public static int w_dalizapisnik       = 0;
	public static int w_dalizalihe         = 0;
	public static int w_dali_stazal        = 0;
	
	public String w_poduzece        = "0";
	public String w_trgovina        = "0";
	public String w_godina          = "0";
	public String w_status          = "0";


	
	private JTable jt; 
	
	
	public JFormattedTextField w_brojizd;
	public JFormattedTextField w_brojizd1;
	public JFormattedTextField w_datizd;
	public JFormattedTextField w_sifpart;               
	public JFormattedTextField w_sifskla;
	public JFormattedTextField w_rabgla;
	public JFormattedTextField w_sifprom;               
	public JFormattedTextField w_nazprom;
	public JFormattedTextField w_siftrg;
	public JFormattedTextField w_primka;
	public JFormattedTextField w_obracpp;         
	public JFormattedTextField w_nazobracpp;
	public JFormattedTextField w_dvo;
	public JFormattedTextField w_nacin_otp;            
	public JTextArea           w_komentar;
	public JFormattedTextField w_paragon;
	public JFormattedTextField w_sifval;               
	public JFormattedTextField w_tecaj;
	public JFormattedTextField w_redbr;               
	public JFormattedTextField w_sifart;

	public  Mp41p02f_1  f1;

	/* tvrprom */
	public  int         tvrprom_oznaka;
	public  int         tvrprom_dalicije;
	public  int         tvrprom_zalumin;
	public  int         tvrprom_vpcije;

	public  double      new_mpcije = 0.0;
	public  double      Total      = 0.0;
	
	/* insert_tabele */
	public  int insert_brojizd       = 0;

	public  int insert_brojfak       = 0;
	
	public static int insert_zapisnik = 0;
	public  String tartikli_ambalaza = "";
	public  String tvrplac_oznfis    = "";
	public String w_vlapart;
	public String ddd;
	public String dday;
	public String dmonth;
	public String dyear;
	public String novi_datum;
	public String temp_art      = "";

	public int w_dali_pos       = 0;
	public static double zap_cijena1    = 0;
	public static double zap1_cijena1   = 0;
	public static double zap_kolicina   = 0;
	public static int zap_redni         = 0;
	public static int w_izdatnica_vrprom=0;
	public String w_ne_zapisnik = "";
	
	public int wbrojac = 0;
	
	/**
	 * Loads issue document insert_brojizd into the header fields and the item table. Rows are
	 * capped at 999 to match getFileStats. Any exception is shown in poruka and the method returns
	 * false, leaving the rows already filled in place.
	 */
	private boolean citaj_izdatnicu(int insert_brojizd) {
		try {
			String sql = "select                        t1.datizd "
	              + "\t,       t1.sifpart   "
	              + ",       t1.sifprom   "
	              + ",       t1.siftrg    "
	              + ",       t1.sifskla   "
	              + ",       t1.obracpp   "
	              + ",       t1.rabgla    "
	              + ",       t1.komentar  "
	              + ",       t1.nacotp    "
	              + ",       t1.obracpp   "
	              + ",       t1.bropri    "
	              + ",       t1.tecaj     "
	              + ",       t1.sifval    "
	              + ",       t1.rokdvo    "
	              + ",       t1.paragon   "
	              + ",       t1.brojfak   "
	              + ",       t2.nazprom   "
	              + ",       t3.brstaiz   "
	              + ",       t3.sifart    "
	              + ",       t3.kolizl    "
	              + ",       t3.vpcije as vpcije191  "
	              + ",      ( select  t4.vpcije "
	        	  + "from   tizdstad_mp t4 "  		
	        	  + "where    t4.poduzece = t1.poduzece "
	        	  + "   and   t4.godizd   = t1.godizd   "
	        	  + "   and   t4.sifskla  = t1.sifskla  "
	        	  + "   and   t4.brojizd  = t1.brojizd  "
	        	  + "   and   t4.brstaiz  = t3.brstaiz ) as vpcije "
	              + ",       t3.rabsta    "
	              + ",       t3.vrabat    "
	              + ",       t3.nazart    "
	              + ",       t3.jm           "
	              + "from tvrprom t2 , tizdsta_mp t3, tizdgla_mp t1 "
	              + " where   t1.poduzece = "+w_poduzece
	              + "   and   t1.godizd   = "+w_godina
	              + "   and   t1.sifskla  = ?"
	              + "   and   t1.brojizd  = "+insert_brojizd
	              + "   and   t1.sifprom  = t2.sifprom "
	              + "   and   t1.poduzece = t2.poduzece "
	              + "   and   t3.poduzece = t1.poduzece "
	              + "   and   t3.godizd   = t1.godizd"
	              + "   and   t3.sifskla  = t1.sifskla  " 
	              + "   and   t3.brojizd  = t1.brojizd"
	              + " order by t3.brstaiz ";
			System.out.println("citammmmmmm"+sql);
			PreparedStatement stmt_read;
	        stmt_read = con.prepareStatement(sql);
	        stmt_read.setString(1, w_sifskla.getText());
	        ResultSet rs = stmt_read.executeQuery();
			int i = 0;
			
			// The 999 cap must not exceed the row count built by getFileStats, or setValueAt goes
			// past the table model.
			wbrojac = 999;
	        
	        SimpleDateFormat datpom= new SimpleDateFormat("yyyy-MM-dd");
	        for (i = 0;i < wbrojac; i++) {
	        	if (!rs.next()) {
	        		break;
	        	}
	        	// Header columns repeat on every joined row, so they are copied only from the
	        	// first row.
	        	if(i==0) {
					insert_brojfak = Fun.myGetInt(rs, "brojfak");
					// The visible issue number field shows brojfak, while w_brojizd1 keeps the
					// internal issue number that was used in the query.
					w_brojizd.setValue(insert_brojfak);
					w_brojizd1.setValue(insert_brojizd);
					
					// If datizd is null or not yyyy-MM-dd, a new unattached field replaces
					// w_datizd. From then on w_datizd no longer refers to the component on screen.
					try {
						 w_datizd.setValue(datpom.parse(rs.getString("datizd")));
					}catch (Exception sqlf) {
						w_datizd=new JFormattedTextField(new SimpleDateFormat(dateFormat));
					}
					// new Integer on a null or non-numeric column throws, and the outer catch
					// aborts the whole load.
					w_sifpart.setValue(new Integer(rs.getString("sifpart")));
					w_sifskla.setValue(new Integer(rs.getString("sifskla")));
					w_rabgla.setValue(new Double(rs.getString("rabgla")));
					
		            w_sifprom.setValue (new Integer (rs.getString("sifprom")));
					w_siftrg.setValue (new Integer(rs.getString("siftrg")));
					w_primka.setValue(new Integer (rs.getString("bropri")));
		            w_obracpp.setValue (new Integer(rs.getString("obracpp")));
		            w_dvo.setValue(new Integer (rs.getString("rokdvo")));
		            w_nacin_otp.setValue(rs.getString("nacotp"));
		            w_komentar.setText(rs.getString("komentar"));
	                
		            w_sifval.setValue(new Integer (Fun.myGetInt(rs,"sifval")));
	                w_tecaj.setValue(new Double (Fun.myGetDouble(rs,"tecaj")));
	                w_paragon.setText(rs.getString("paragon"));
				}
	        	
				jt.setValueAt(new Integer(rs.getString("brstaiz")),i,0);
            	jt.setValueAt(rs.getString("sifart"),i,1);
            	jt.setValueAt(new Integer(rs.getString("sifart")), i, 2);
		        jt.setValueAt(rs.getString("nazart"),i, 3);
		        jt.setValueAt(rs.getString("jm"), i, 4);
		        jt.setValueAt(new Double(rs.getString("kolizl")), i, 5);
		        
		        double d_vpcije=0;
		        
		        // za valutu 191 cijena iz stavke, inace iz tizdstad_mp
		        if (Fun.myGetInt(rs,"sifval")==191) {
		        	d_vpcije=rs.getDouble("vpcije191");
		        }
		        else {
		        	d_vpcije=rs.getDouble("vpcije");
		        }
		        
	            
				jt.setValueAt(new Double(d_vpcije), i, 6);
				jt.setValueAt(new Double(rs.getString("rabsta")),i,7);
				
				Fun.myGetDouble(rs,"kolizl");
				double pom_mpvrije=0;
				
				// Each amount is rounded to 2 decimals before subtracting. For example, price
				// 12.345 and quantity 3 give 37.04, rebate 10% gives 3.70, so the line value is
				// 33.34.
				pom_mpvrije=((d_vpcije)* Fun.myGetDouble(rs,"kolizl"));

				double new_mpcije=Fun.round(pom_mpvrije,2);
				
				double pom_rab=0.0;

				pom_rab=(Fun.myGetDouble(rs,"rabsta")*d_vpcije/100)*Fun.myGetDouble(rs,"kolizl");

				double w_pom_vrabat=Fun.round(pom_rab,2);
					
				jt.setValueAt(new Double(new_mpcije-w_pom_vrabat), i, 8);
		        // The running total uses the stored vrabat rather than the recomputed rebate, and
		        // it is unrounded. Total is never reset here, so a repeated load adds onto the
		        // previous sum.
		        Total+=rs.getDouble("kolizl")*(d_vpcije)-rs.getDouble("vrabat"); 
		        // Pattern for display with 2 decimals and thousands grouping, as in 1,234.50.
		        DecimalFormat kune=new DecimalFormat ("##,###,##0.00");
				total1.setText(new String(kune.format(Total)));
				
				
			} 
		    rs.close();
		    stmt_read.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}
	}
	
	
	/**
	 * Builds 999 empty rows of 9 columns. Column 0 holds the 1-based row number as a string, and
	 * numeric columns start at zero so the cell types match what citaj_izdatnicu writes.
	 */
	public Object[][] getFileStats() {
		wbrojac = 999;
		
		Object[][] results = new Object[wbrojac][9];
		
		int i = 0;

		double a = 0.0;
		for (i = 0;i < wbrojac; i++) {
			results[i][0] = (i + 1) + "";
			results[i][1] = "";
			results[i][2] = new Integer(0);
			results[i][3] = "";
			results[i][4] = "";
			results[i][5] = new Double(a);
			results[i][6] = new Double(a);
			results[i][7] = new Double(a);
			results[i][8] = new Double(a);
			
		}
		return results;
	}
	
	
	/**
	 * Reads flags from tchk positionally: the first four rows, ordered by the first three columns,
	 * set w_dali_pos, w_dalizapisnik, w_dalizalihe and w_dali_stazal, always from column 5.
	 * Missing rows leave earlier values unchanged. Always returns true, even after an error.
	 */
	private boolean read_chk() {
		try {
			String sql = "select * from tchk "
		      + "where  poduzece     = "+w_poduzece
		      + " and program  = 'Mp41p01' "
		      + " order by 1,2,3 ";
			Statement stmt_read;
	        stmt_read = con.createStatement();
	        ResultSet rs = stmt_read.executeQuery(sql);
	        
	        if (rs.next()) {
	     	    w_dali_pos       = Integer.parseInt(rs.getString(5));
	        }
	        if (rs.next()) {
	     	    w_dalizapisnik       = Integer.parseInt(rs.getString(5));
	        }
	        if (rs.next()) {
	     	    w_dalizalihe     = Integer.parseInt(rs.getString(5));
	        }
	        if (rs.next()) {
	     	    w_dali_stazal    = Integer.parseInt(rs.getString(5));
	        }
		    rs.close();
		    stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
		}
		return true;
	}	
	
	
	
	private boolean citaj_skladiste() {
		return true;
	}	
	
	/**
	 * Validates w_sifprom against tvrprom rows with oznaka 3. On a match it fills the name and the
	 * tvrprom_* flags from columns 3 to 7.
	 */
	private boolean citaj_sifprom() {
		try {
			// The literal has no space between w_poduzece and the next "and".
			String sql = "select * from tvrprom "
			      + "where      poduzece = "+w_poduzece
			      + "and  oznaka   =  3 "
			      + "and  sifprom  = ?";
			PreparedStatement stmt_read;
	        stmt_read = con.prepareStatement(sql);
	        stmt_read.setString(1, w_sifprom.getText());
	        ResultSet rs = stmt_read.executeQuery();
	        if (rs.next()) {
				w_nazprom.setValue(rs.getString(3));
				tvrprom_oznaka=Integer.parseInt(rs.getString(4));
				tvrprom_dalicije=Integer.parseInt(rs.getString(5));
				tvrprom_zalumin=Integer.parseInt(rs.getString(6));
				tvrprom_vpcije=Integer.parseInt(rs.getString(7));
			    rs.close();
			    stmt_read.close();
			    return true;
			}
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
		    rs.close();
		    stmt_read.close();			
			w_sifprom.requestFocus();
			return false;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}
	}
	
	/**
	 * Returns false when the partner is missing or when its Napomena starts with BL in any case.
	 */
	private boolean citaj_sifpart() {
		try {
			String sql = " select * from tpartner "
			        +" where sifpart  = ?"
			        +"   and poduzece = "+w_poduzece.trim();
			PreparedStatement stmt_read;
	        stmt_read = con.prepareStatement(sql);
	        stmt_read.setString(1, w_sifpart.getText());
	        ResultSet rs = stmt_read.executeQuery();
			
	        if (rs.next()) {
				w_vlapart = rs.getString("vlapart");
				
				// Padding to at least 4 characters keeps substring(0,2) from throwing on short
				// notes. A null Napomena still throws and ends in the catch.
				String w_blokiran = rs.getString("Napomena").trim()+"    ";
				
				if (w_blokiran.substring(0,2).toUpperCase().compareTo("BL")==0){
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Blokiran partner !! "+w_blokiran));
					w_sifpart.requestFocus();
				    rs.close();
				    stmt_read.close();
					return false;
				}
				rs.close();
			    stmt_read.close();
				return true;
			}
			else {
				poruka.setForeground(Color.red);			
				poruka.setText(Fun.Convert("Partner ne postoji ! "));
				w_sifpart.requestFocus();
			    rs.close();
			    stmt_read.close();
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));	
			return false;
		}
	}
	
	
    /**
     * Looks up the payment type in w_obracpp, shows its name, and keeps oznfis in tvrplac_oznfis.
     */
    private boolean citaj_obracpp() {
		try {
			String sql = "select sifplac, "
				      + "        nazplac,"
				      + "        oznfis   "
				      + "from tvrplac "
				      + " where poduzece = "+w_poduzece.trim()
				      + "   and sifplac = ?"
				      + " order by 1,2";
			PreparedStatement stmt_read;
	        stmt_read = con.prepareStatement(sql);
	        stmt_read.setString(1, w_obracpp.getText().trim());
	        ResultSet rs = stmt_read.executeQuery();
	        System.out.println(sql);
		    if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Vrsta placanja misteriozno nestala !! "));
				w_nazobracpp.setValue("Vrsta placanja misteriozno nestala !! ");
				w_obracpp.requestFocus();
			    rs.close();
			    stmt_read.close();
				return false;
			}
	        
		    w_nazobracpp.setValue(rs.getString("nazplac"));
		    tvrplac_oznfis=Fun.myGetString(rs,"oznfis").trim();
		    // An oznfis outside G, K, C, T or O only shows a warning and clears the name. The
		    // method still continues and can return true.
		    if (!(tvrplac_oznfis.trim().compareTo("G")==0 ||
		    	tvrplac_oznfis.trim().compareTo("K")==0 || 
		    	tvrplac_oznfis.trim().compareTo("C")==0 ||
		    	tvrplac_oznfis.trim().compareTo("T")==0 ||
		    	tvrplac_oznfis.trim().compareTo("O")==0 	    	)) { 
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Oznaka za fiskalizaciju vrste plaćanja mora bit G,K,C,T ili O !! "));
				w_nazobracpp.setValue("   ");
				
			}
		    
		    // Payment type T requires the traffic type to equal w_izdatnica_vrprom. A non-numeric
		    // w_sifprom makes parseInt throw, which is reported through the catch.
		    if (tvrplac_oznfis.trim().compareTo("T")==0 
		    		&& w_izdatnica_vrprom!=Integer.parseInt(w_sifprom.getText().trim())) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Vrsta prometa za transakcijski račun mora biti"+w_izdatnica_vrprom));				
				w_sifprom.requestFocus();
			    rs.close();
			    stmt_read.close();
				
				return false;
			}
		    
			rs.close();
		    stmt_read.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return false;
		}
	}
	
	private boolean citaj_ugovor() {
		return true;
	}
	
	/**
	 * Returns true when w_sifart exists and is not in the w_ne_zapisnik list. That list is spliced
	 * directly into the SQL, so an empty value produces an invalid "not in ()" and the method
	 * returns false through the catch.
	 */
	private boolean citaj_dali_zap() {
		try {
			String pom_art = w_sifart.getText();
			PreparedStatement stmt_read;
			
			String sql = "select     sifart  from tartikli "
			      + " where poduzece = "+w_poduzece.trim()
			      + "   and sifart  = ?"
			      + "   and sifart  not in ( "+w_ne_zapisnik+" )";			      
	        stmt_read = con.prepareStatement(sql);
	        stmt_read.setString(1, pom_art);
	        ResultSet rs = stmt_read.executeQuery();
		    
		    if (rs.next()) {						
		    	rs.close();
		    	stmt_read.close();
		    	return true;
			}
			else {
				rs.close();
				stmt_read.close();
				return false;
			}
				
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));	
			return false;
		}
	}
	
	private void Greska(String errmsg) {
		Fun.ErrDialog(f1, errmsg); 
	}
	
	/**
	 * Checks that the issue line w_redbr exists, then sets insert_zapisnik from zap_redni and adds
	 * or updates the price record line.
	 */
	private boolean dodaj_zapisnik() {
		try {
			/* dohvati mi stavku izdatnice */
			String sql= "select *   from tizdsta_mp   where poduzece  = "+w_poduzece
			      + "   and sifskla    = "+w_trgovina
			      + "   and godizd    = "+w_godina
			      + "   and brojizd    = "+insert_brojizd
			      + "   and brstaiz  = ?";
			System.out.println("zapisnik stavku izdatnice-"+sql);
			PreparedStatement stmt_read;
	        stmt_read = con.prepareStatement(sql);
	        stmt_read.setString(1, w_redbr.getText().trim());
	        ResultSet rs = stmt_read.executeQuery();
			
			temp_art = w_sifart.getText();
			
			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Stavka izdatnice misteriozno nestala kod zapisnika !!!)) "));
				return false;
			}
			
			int pom =zap_redni;
			
			System.out.println("menjam-"+pom);
			 // Both branches end with insert_zapisnik equal to zap_redni.
			 if (pom==0) {
				 insert_zapisnik=0;	 
			 }
			 else {
				 insert_zapisnik=pom;
			 }
			// On this early return, rs and stmt_read stay open.
			if (!dodaj_stavku_zapisnika()) {
				return false;
			}
			
			
			rs.close();
		    stmt_read.close();
		    return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));	
			return false;
		}
	}
	
	/**
	 * Items whose tartikli_ambalaza is U or A never get a price record line.
	 */
	private boolean dodaj_stavku_zapisnika() {
		
		if (tartikli_ambalaza.trim().compareTo("U")==0) {
			return true;
		}
		
		if (tartikli_ambalaza.trim().compareTo("A")==0) {
			return true;
		}
		
		
		// dohvati stavku zapisnika
 
		System.out.println("ambalaza->"+tartikli_ambalaza);
		
		try {
			String sql = "select "
		        + "                poduzece  "
		        + ",       siftrg    "
		        + ",       godina    "
		        + ",       redni     "
		        + ",       status    "
		        + ",       sifart    "
		        + ",       datum     "
		        + ",       sifpor    "
		        + ",       bropri1   "
		        + ",       brstapri1 "
		        + ",       bropri2   "
		        + ",       brstapri2 "
		        + ",       kolinv    "
		        + ",       stcije    "
		        + ",       novcije   "
		        + "    from tpromc_prep " 
		        + "    where poduzece  = "+w_poduzece
		        + "   and siftrg    = "+w_trgovina
		        + "   and godina    = "+w_godina
		        + "   and redni     = "+insert_zapisnik;
			
			System.out.println("dodaj stavku zapisnika->"+sql);
			
			Statement stmt_read;
	       	stmt_read = con.createStatement();
	        ResultSet rs = stmt_read.executeQuery(sql);
	        
		    // An existing record with status above 0 is not changed. Instead, two new records are
		    // written: one with the new price, then a copy with the old data, each under a freshly
		    // read number. A record with status 0 or below is updated in place.
		    if (rs.next()) {
		    	int w_status=rs.getInt("status");
		    	// moram napraviti još jedan copy stavke tog zapisnika
		    	if (w_status>0) {
		    		
		    		// Early returns in this block leave rs and stmt_read open.
		    		if (!citaj_broj_zap()) {
		    			return false;
		    		}
		    		if (!update_broj_zap()) {
		    			return false;
		    		}
		    		if (!ins_stavku_zapisnika1(rs)) {
		    			return false;
		    		}		    		
		    		if (!update_stavka_primke_zap()) {
		    			return false; 
		    		}
		    		if (!citaj_broj_zap()) {
		    			return false;
		    		}
		    		if (!update_broj_zap()) {
		    			return false;
		    		}
		    		if (!ins_stavku_zapisnika_old(rs)) {
		    			return false;
		    		}
		    		
		    	}
		    	else {
					if (!upd_stavku_zapisnika()) {
						return false;
					}
				}
			}
			else {
				// With no existing record, a new one is made only when the price changed, that is,
				// when zap_cijena1 differs from zap1_cijena1.
				if (zap_cijena1!=zap1_cijena1) {
					if (!citaj_broj_zap()) {
						return false;
					}
					if (!update_broj_zap()) {
						return false;
					}
					if (!ins_stavku_zapisnika()) {
						return false;
					}
					if (!update_stavka_primke_zap()) {
						return false; 
					}
				}
				
			}
		    
		    rs.close();
		    stmt_read.close();
		    
		    return true;
		} catch (Exception sqle ) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));	
			return false;
		}
	
	}
	
	
	/**
	 * Inserts a copy of the current rs row as record insert_zapisnik with status 0, quantity
	 * zap_kolicina, the old stcije and the new price zap1_cijena1. rs must already be positioned
	 * on a row.
	 */
	private boolean ins_stavku_zapisnika1(ResultSet rs) {
	try {
			PreparedStatement stmt = con.prepareStatement("insert into tpromc_prep ("
				      + "      poduzece  "
				      + ",       siftrg    "
				      + ",       godina    "
				      + ",       redni     "
				      + ",       status    "
				      + ",       sifart    "
				      + ",       datum     "
				      + ",       sifpor    "
				      + ",       bropri1   "
				      + ",       brstapri1 "
				      + ",       bropri2   "
				      + ",       brstapri2 "
				      + ",       kolinv    "
				      + ",       stcije    "
				      + ",       novcije   "
				      + ",       komentar    "
				      + ")  " 
				      +"values     ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");			
		
		
		stmt.setInt(1, rs.getInt("poduzece"));
		stmt.setInt(2, rs.getInt("siftrg"));
		stmt.setInt(3, rs.getInt("godina"));
		stmt.setInt(4, insert_zapisnik);
		stmt.setInt(5, 0);
		stmt.setInt(6, rs.getInt("sifart"));
		// Rebuilds the date from the yyyy-MM-dd text. If parsing fails, parameter 7 stays unset
		// and executeUpdate fails, which the outer catch reports.
		try {
			ddd=rs.getString("datum");
			
			dyear=ddd.substring(0,4);
			dmonth=ddd.substring(5,7);
			dday=ddd.substring(8);
			
		    novi_datum = dyear + "-" + dmonth + "-" + dday;
			
			stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
			
		}
		catch (Exception sqlf) {
			System.out.println(sqlf);
		}
		stmt.setInt(8, rs.getInt("sifpor"));
		stmt.setInt(9, rs.getInt("bropri1"));
		stmt.setInt(10, rs.getInt("brstapri1"));
		stmt.setInt(11, rs.getInt("bropri2"));
		stmt.setInt(12, rs.getInt("brstapri2"));
		
		stmt.setDouble(13, zap_kolicina);
		
		stmt.setDouble(14, rs.getDouble("stcije"));
		stmt.setDouble(15, zap1_cijena1);
		// The comment column ties the record to the issue number.
		stmt.setString(16, insert_brojizd+"/racun MP");

		stmt.executeUpdate();
		stmt.close();
		
		return true;
	} catch (Exception sqle ) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(sqle.getMessage()));	
		return false;
	}
}
	
}
