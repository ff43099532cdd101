package hr.obradex.mpvp.mp41p01f;
import hr.obradex.util.Fun;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class Mp41p01f_1 extends MyJFrame implements ActionListener
{

	public String                          w_prghelp      = "Mp41p01f_1";
	public Connection                      con;
	protected     JLabel                   poruka;
	
	public static int                      w_dali_stazal                = 0;
	public String                          w_poduzece                     = "0";
	public String                          w_nivo                         = "0";
	public String                          w_skladiste                    = "0";
	public String                          w_trgovina                     = "0";
	public String                          w_godina                       = "0";
	public String                          w_status                       = "0";
	public String                          w_operater                     = "";
	
	private JTable       jt; 
	public JFormattedTextField w_datizd;
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_sifskla;
	public JFormattedTextField w_redbr;
	public JFormattedTextField w_artikal;
	public JFormattedTextField w_sifart;
	public JFormattedTextField w_nazart;
	public JFormattedTextField w_jm;
	public JFormattedTextField w_kolicina;
	public JFormattedTextField w_cijena;
	public JFormattedTextField w_rabat;
	public int                             tvrprom_zalumin;
	public double    old_kolicina    =0;
	public double    old_mpcije =0;
	public double    new_kolicina    =0;
	public double    new_mpcije =0;
	public double    tzalihe_kolzal =0;
	public double    tzalihe_vrizal =0;
	public double    tzalihe_kolizl =0;
	public double    tzalihe_vriizl =0;
	public int       insert_brojizd =0;
	public String    tartikli_ambalaza="";
	public double    tartikli_pet=0;
	public String    ddd,dday,dmonth,dyear,novi_datum;
	public static double    zap_cijena1=0;
	public static int       zap_primka=0;
	public static int       zap_stavka=0;
	public static int       w_dali_knjiz=0;
	public static int       w_broj_stavke=0;
	public static int       w_ispravak=0;
	public String    kalk_sifart ="";
	public String    kalk_bropri ="";
	public String    kalk_brstapri ="";
	public String    kalk_datpri ="";

	// ------------------------------------------------------------------------------------------------------------------

	/**
	 * Ova funkcija je  insert tabele  tzalihe.
	 */

	private boolean ins_zalihe()
	{
		try
		{

			PreparedStatement stmt = con.prepareStatement("insert into tzalihe_mp"
					+ " values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_sifart.getText().trim()));
			stmt.setInt(3, Integer.parseInt(w_trgovina));
			stmt.setInt(4, Integer.parseInt(w_godina));
			try
			{
				ddd               = w_datizd.getText();
				dday              = ddd.substring(0,2);
				dmonth            = ddd.substring(3,5);
				dyear             = ddd.substring(6);
				novi_datum        = dyear + "-"+dmonth+"-"+dday; 
				stmt.setDate(5,null);
			}
			catch (Exception sqlf)
			{
				System.out.println(sqlf);
			}

			stmt.setInt(6,0);
			stmt.setInt(7, 0);
			stmt.setDouble (8, tzalihe_kolzal+old_kolicina-new_kolicina );
			stmt.setDouble(9,tzalihe_vrizal+old_mpcije-new_mpcije);
			stmt.setDouble(10, 0);
			stmt.setDouble(11, 0);
			stmt.setDouble(12, tzalihe_kolizl-old_kolicina+new_kolicina);
			stmt.setDouble(13,tzalihe_vriizl-old_mpcije+new_mpcije);
			stmt.setInt(14, 0);
			try
			{
				ddd               = w_datizd.getText();
				dday              = ddd.substring(0,2);
				dmonth            = ddd.substring(3,5);
				dyear             = ddd.substring(6);
				novi_datum        = dyear + "-"+dmonth+"-"+dday;
				stmt.setDate(15,null);
			}
			catch (Exception sqlf)
			{
				System.out.println(sqlf);
			}
			try
			{
				ddd               = w_datizd.getText();
				dday              = ddd.substring(0,2);
				dmonth            = ddd.substring(3,5);
				dyear             = ddd.substring(6);
				novi_datum        = dyear + "-"+dmonth+"-"+dday; 
				stmt.setDate(16, java.sql.Date.valueOf(novi_datum));
			}
			catch (Exception sqlf)
			{
				System.out.println(sqlf);
			}
			stmt.executeUpdate();
			stmt.close();
			return (true);
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return (false);
		}
	}


	// ------------------------------------------------------------------------------------------------------------------

	/**
	 * Ova funkcija je  update   tabele  tzalihe.
	 */

	private boolean upd_zalihe()
	{
		try
		{
			PreparedStatement stmt = con
			.prepareStatement("update tzalihe_mp"
					+ "    set kolzal = ?,"
					+ "      vrizal = ?,"
					+ "      kolizl = ?,"
					+ "      vriizl = ?,"
					+ "      zadizlaz = ?"
					+ "   where poduzece  = " + w_poduzece
					+ "   and siftrg    = " + w_trgovina 
					+ "   and godzal    = " + w_godina  
					+ "   and sifart    = ?");

			stmt.setDouble (1, tzalihe_kolzal+old_kolicina-new_kolicina); 
			stmt.setDouble (2, tzalihe_vrizal+old_mpcije-new_mpcije); 
			stmt.setDouble (3, tzalihe_kolizl-old_kolicina+new_kolicina); 
			stmt.setDouble (4, tzalihe_vriizl-old_mpcije+new_mpcije);
			stmt.setInt (6, Integer.parseInt(w_sifart.getText().trim()));
			try
			{
				ddd               = w_datizd.getText();
				dday              = ddd.substring(0,2);
				dmonth            = ddd.substring(3,5);
				dyear             = ddd.substring(6);
				novi_datum        = dyear + "-"+dmonth+"-"+dday; 
				stmt.setDate(5, java.sql.Date.valueOf(novi_datum)); 
			}
			catch (Exception sqlf)
			{
				System.out.println(sqlf);
			}
			stmt.executeUpdate();
			stmt.close();
			return (true);
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return (false);
		}
	}

	// ------------------------------------------------------------------------------------------------------------------

	/**
	 * Ova funkcija kontrolira stanje zalihe za aktivni artikl.
	 * 
	 *	flag = 0: kod manjka zalihe samo upozori i vrati true
	 */

	private boolean ctrl_zalihe(int flag)
	{
		double temp_kolicina=0;
		try
		{
			temp_kolicina   = MyDouble.parseDouble (w_kolicina.getText().trim());
		}
		catch (Exception sqlf)
		{
			poruka.setText(hr.obradex.util.Fun.Convert("nešto je čudno s ovom Količinom  !!"));
			poruka.setForeground(Color.red);
			Fun.ErrSound();
			return (false);
		}
		if (temp_kolicina == 0 && w_dali_knjiz == 0)
		{
			poruka.setText(hr.obradex.util.Fun.Convert("Količina ne može biti 0 !!"));
			poruka.setForeground(Color.red);
			Fun.ErrSound();

			return (false);
		}

		if (tartikli_ambalaza.trim().toUpperCase().compareTo("R") != 0) // zaliha se provjerava samo za ambalazu R
		{
			return true;
		}
		try
		{
			String sql = "select kolzal "
				+ ",             vrizal "
				+ ",             kolizl "
				+ ",             vriizl "
				+ "          from tzalihe_mp "
				+ "     where poduzece  = " + w_poduzece
				+ "   and siftrg    = " + w_trgovina 
				+ "   and godzal    = " + w_godina 
				+ "   and sifart    = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifart.getText().trim()));
			ResultSet rs        = stmt_read.executeQuery ();
			tzalihe_kolzal=0;
			tzalihe_vrizal=0;
			tzalihe_kolizl=0;
			tzalihe_vriizl=0;
			if (rs.next()){
			 tzalihe_kolzal    = Double.parseDouble(rs.getString ("kolzal"));
			 tzalihe_vrizal    = Double.parseDouble(rs.getString ("vrizal"));
			 tzalihe_kolizl    = Double.parseDouble(rs.getString ("kolizl"));
			 tzalihe_vriizl    = Double.parseDouble(rs.getString ("vriizl"));
			 rs.close ();
				stmt_read.close ();
               if (w_dali_stazal == 1)
                {
                  poruka.setText(hr.obradex.util.Fun.Convert("Količina na zalihi = " +
                                                     tzalihe_kolzal +  "  Nova količina = " +
                                                     Fun.round(tzalihe_kolzal - temp_kolicina , 3 )  ));
                   if (tzalihe_kolzal - temp_kolicina  < 0)
                      poruka.setForeground(Color.red);
                   else
                      poruka.setForeground(Color.green.darker());
                }

				if (tvrprom_zalumin == 1 && tzalihe_kolzal - temp_kolicina  < 0)
				{
					poruka.setText
					(hr.obradex.util.Fun.Convert("Količina na zalihi = "
							+ tzalihe_kolzal + "  Nova količina = "
							+ (tzalihe_kolzal - temp_kolicina)));
					poruka.setForeground(Color.red);
					Fun.ErrSound();
					if (flag == 0)
						return (true);
					else
						return (false);
				}
			}
			else
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Artikla " + w_sifart.getText().trim() + " ne postoji u zalihama !!!"));
				Fun.ErrSound();
				rs.close ();       
				stmt_read.close ();  
			
				if (tvrprom_zalumin == 1)
				{
					if (flag == 0)
						return (true);
					else
						return (false);
				}
				else
					return (true);
			}
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return (false);
		}
		return (true);
	}

	


 	
    class DecimalRenderer extends ColorCellRenderer
   {
      DecimalFormat formatter;
      DecimalRenderer(String pattern){this(new DecimalFormat(pattern));}
      DecimalRenderer(DecimalFormat formatter){
         super();
         this.formatter = formatter;
         setHorizontalAlignment(SwingConstants.RIGHT);
      }
      public void setValue(Object value){
         setText((value == null) ? "" : formatter.format(
                           ((Double)value).doubleValue()));
      }
   }
 
  class ColorCellRenderer extends DefaultTableCellRenderer {

      public ColorCellRenderer() { super(); }

      public Component getTableCellRendererComponent(JTable table,
         Object value, boolean isSelected, boolean hasFocus, int row, int column) {

         Component pt = super.getTableCellRendererComponent(table, value, isSelected,
            hasFocus, row, column);

         if  (isSelected) {
            setForeground(table.getSelectionForeground()); setBackground(table.getSelectionBackground());
         }
         else {
            setForeground(table.getForeground()); setBackground(table.getBackground());
         }

         if  (hasFocus)
             setBackground(new Color(251,251,251));	 
 
		 return pt;
      }
   }


	private boolean read_art_calc(String s)
	{
		System.out.println("Artikal artikal");
// ------------------------------------------------------------------------------------------------------------
// Čitaj podatke o artiklu
// ------------------------------------------------------------------------------------------------------------
		try
		{
			
			String sql = "select t1.sifart    "
				+ ",    t1.nazart    "
				+ ",    t1.ambalaza  "
				+ ",    t1.jmjere    "
				+ ",    t1.pet       "
				+ " from tartikli t1    "
				+ " where    	t1.sifart    = ?"
				+ " and     t1.poduzece  = " + w_poduzece;

	    System.out.println(sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(s.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
			{
				tartikli_pet = rs.getDouble("pet");
				tartikli_ambalaza = rs.getString("ambalaza");
				stmt_read.close();
			}
			else
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
				stmt_read.close();
				return (false);
			}
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return (false);
		}
//------------------------------------------------------------
// Čitaj cijenu i podatke kalkulacije iz tcijene
//------------------------------------------------------------
		try
		{
			zap_cijena1=0;
			zap_primka=0;
			zap_stavka=0;
			
			String sql = "select cijena1  "
				+ ",       bropri   "
				+ ",       datpri   "
				+ ",        brstapri   "
				+ " from tcijene    "
				+ " where         sifart    = ?"
				+ " and    poduzece  = " + w_poduzece
				+ " and    siftrg    = ?";

	    System.out.println(sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(s.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next())
			{
				zap_cijena1=0;
				zap_primka=0;
				zap_stavka=0;
			}
			else
			{
				kalk_sifart     = s.trim();
				kalk_bropri     = rs.getString("bropri");
				kalk_brstapri   = rs.getString("brstapri");
				kalk_datpri     = rs.getString("datpri");
			    zap_cijena1 = rs.getDouble("cijena1");
			    zap_primka = rs.getInt("bropri");
			    zap_stavka = rs.getInt("brstapri");
			}
			stmt_read.close();
		}		
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));
			return (false);
		} 
		return (true);
	} 
	

	// ------------------------------------------------------------------------------------------------------------------

	// Ova funkcija čita stavku izdatnice !	

	private boolean citaj_stavku(int p_bst)
	{
		try
		{
			int i = 0;
			i = Integer.parseInt(jt.getValueAt(p_bst, 0).toString());

			w_broj_stavke = i;
   	  	con = (Connection) hr.obradex.util.IniXml.getConnection();
		    			
			String sql = "select " + " t1.poduzece " + ",  t1.brojizd  "
			           + ",  t1.godizd   "
			           + ",  t1.brstaiz  "
			           + ",  t1.sifart   "
			           + ",  t1.datizl   "
			           + ",  t1.sifpart  "
			           + ",  t1.sifprom  "
			           + ",  t1.sifskla  "
			           + ",  t1.kolizl   "
			           + ",  t1.vpmarz   "
			           + ",  t2.vpcije   "
			           + ",  t1.vtroizvo "
			           + ",  t1.vporez1  "
			           + ",  t1.vporez2  "
			           + ",  t1.vporez3  "
			           + ",  t1.stopapos "
			           + ",  t1.stopafix "
			           + ",  t1.sifpor   "
			           + ",  t1.vrabat   " 
			           + ",  t1.rabsta   " 
			           + ",  t1.nazart   " 
			           + ",  t1.jm       " 
			           + ",  t1.broobr   "
			           + ",  t1.tip      "
			           + ",  t1.zapisnik " 
			           + ",  t1.pet      "
                                           + ",  t1.vrijeme   "	 
				+ " from tizdsta_mp t1 , tizdstad_mp t2 "
				+ " where    	t1.poduzece  = " + w_poduzece
				+ " and    	t1.sifskla   = ?"
				+ " and    	t1.godizd    = " + w_godina
				+ " and    	t1.brojizd   = " + insert_brojizd
				+ " and    	t1.brstaiz   = " + w_broj_stavke
				+ " and    	t1.poduzece  = t2.poduzece "
				+ " and    	t1.sifskla   = t2.sifskla  "
				+ " and    	t1.godizd    = t2.godizd   "
				+ " and    	t1.brojizd   = t2.brojizd  "
				+ " and    	t1.brstaiz   = t2.brstaiz  "; 
	    Fun.MyDebug(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
			{
				w_redbr.setValue(new Integer(w_broj_stavke)); 
				w_artikal.setText(new String(hr.obradex.util.Fun.myGetString(rs,"sifart"))); 
				w_sifart.setValue(new Integer(hr.obradex.util.Fun.myGetInt(rs,"sifart"))); 
				w_nazart.setText(new String(hr.obradex.util.Fun.myGetString(rs,"nazart"))); 
				w_jm.setText(new String(hr.obradex.util.Fun.myGetString(rs,"jm"))); 
				w_kolicina.setValue(new Double(hr.obradex.util.Fun.myGetDouble(rs,"kolizl")));
				w_cijena.setValue(new Double(hr.obradex.util.Fun.myGetDouble(rs,"vpcije"))); 
				w_rabat.setValue(new Double(hr.obradex.util.Fun.myGetDouble(rs,"rabsta"))); 
				
				rs.close();
				stmt_read.close();
				w_ispravak=1;
				w_artikal.setEditable(false);
				w_kolicina.requestFocus();
			}
			else
			{
				
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Stavka  misteriozno nestala :)) "));
				rs.close();
				stmt_read.close();
				return (false);
			}
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);
		} 
		return (true);
	}

/* ------------------------------------------------------------------------------------------------------------------------------------------

	                           b r i s i   s t a v k u 	

---------------------------------------------------------------------------------------------------------------------------------------------- */
private boolean brisi_stavku()
	{
		try
		{
			int sifskla = Integer.parseInt(w_sifskla.getText().trim());
			String sql = " select count(*) as brojac"
			          + "   from tizdsta_mp"
			          + "    where  poduzece  = " + w_poduzece
                      + " and     sifskla   = ?"
                      + " and     godizd    = " + w_godina 
                      + " and     brojizd   = " + insert_brojizd;
		     System.out.println(sql); 	
		    
		      
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, sifskla);
			ResultSet rs = stmt_read.executeQuery();
			int brsta=0;
			if (!rs.next())
			{
				poruka.setForeground(Color.green.darker());
				poruka.setText("Nema stavaka za brisanje");
				stmt_read.close();
				return (true);
			}
			else
			{
				brsta = hr.obradex.util.Fun.myGetInt(rs,"brojac");	
				if (brsta == 1)
				{
				  poruka.setForeground(Color.green.darker());
			 	  poruka.setText("Ne možete brisati zadnju stavku - stavite količinu na 0 !!!!! ");
				  stmt_read.close();
				  return (true);
				}
			}
			int redbr = Integer.parseInt(w_redbr.getText().trim());
      con =(Connection) hr.obradex.util.IniXml.getConnection(); 
			PreparedStatement stmt = 
			con.prepareStatement("delete from  tizdsta_mp" + 
			                     "   where          poduzece  = " + w_poduzece + 
			               " and     sifskla   = ?" + 
			               " and     godizd    = " + w_godina + 
			               " and     brojizd   = " + insert_brojizd + 
			               " and     brstaiz   = ?");
			stmt.setInt(1, sifskla);
			stmt.setInt(2, redbr);
         Fun.progLog(con,w_poduzece,w_nivo,w_skladiste,w_trgovina,
		               w_godina,w_status,w_operater,w_prghelp,
		               System.getProperty("user.name") + 
		               "  brišem stavku " + stmt.toString() + "/" + w_redbr.getText().trim() + "/" + w_sifpart.getText().trim()); 
	            stmt.executeUpdate();
	            stmt.close();
      // preostale stavke se prenumeriraju preko privremenog pomaka od 10000
      con = (Connection) hr.obradex.util.IniXml.getConnection(); 
			stmt = con.prepareStatement(
			     "update  tizdsta_mp " + 
			     " set brstaiz = brstaiz + 10000 " + 
          	       " where          poduzece  = " + w_poduzece + 
		           " and     sifskla   = ?" + 
		           " and     godizd    = " + w_godina + 
		           " and     brojizd   = " + insert_brojizd + 
		           " and     brstaiz   > ?");
			stmt.setInt(1, sifskla);
			stmt.setInt(2, redbr);
            stmt.executeUpdate();
            stmt.close();
      con = (Connection) hr.obradex.util.IniXml.getConnection(); 
	         stmt = con.prepareStatement(
			     "update tizdsta_mp " + 
			     " set brstaiz = brstaiz - 10001 " + 
                   " where          poduzece  = " + w_poduzece + 
		           " and     sifskla   = ?" + 
		           " and     godizd    = " + w_godina + 
		           " and     brojizd   = " + insert_brojizd + 
		           " and     brstaiz   > ?");
			stmt.setInt(1, sifskla);
			stmt.setInt(2, redbr);
            stmt.executeUpdate();
            stmt.close();                

         stmt = con.prepareStatement("delete from  tizdstad_mp" + 
			                     "   where          poduzece  = " + w_poduzece + 
			               " and     sifskla   = ?" + 
			               " and     godizd    = " + w_godina + 
			               " and     brojizd   = " + insert_brojizd + 
			               " and     brstaiz   = ?");
			stmt.setInt(1, sifskla);
			stmt.setInt(2, redbr);
         Fun.progLog(con,w_poduzece,w_nivo,w_skladiste,w_trgovina,
		               w_godina,w_status,w_operater,w_prghelp,
		               System.getProperty("user.name") + 
		               "  brišem stavku d " + stmt.toString() + "/" + w_redbr.getText().trim() + "/" + w_sifpart.getText().trim()); 
	            stmt.executeUpdate();
	            stmt.close();
      con = (Connection) hr.obradex.util.IniXml.getConnection(); 
			stmt = con.prepareStatement(
			     "update  tizdstad_mp " + 
			     " set brstaiz = brstaiz + 10000 " + 
          	       " where          poduzece  = " + w_poduzece + 
		           " and     sifskla   = ?" + 
		           " and     godizd    = " + w_godina + 
		           " and     brojizd   = " + insert_brojizd + 
		           " and     brstaiz   > ?");
			stmt.setInt(1, sifskla);
			stmt.setInt(2, redbr);
            stmt.executeUpdate();
            stmt.close();
      con = (Connection) hr.obradex.util.IniXml.getConnection(); 
	         stmt = con.prepareStatement(
			     "update tizdstad_mp " + 
			     " set brstaiz = brstaiz - 10001 " + 
                   " where          poduzece  = " + w_poduzece + 
		           " and     sifskla   = ?" + 
		           " and     godizd    = " + w_godina + 
		           " and     brojizd   = " + insert_brojizd + 
		           " and     brstaiz   > ?");
			stmt.setInt(1, sifskla);
			stmt.setInt(2, redbr);
            stmt.executeUpdate();
            stmt.close();
            
          poruka.setForeground(Color.green.darker());
	   	  poruka.setText("Podaci brisani");
	   	  
	   	  clear_table();
	      citaj_izdatnicu(insert_brojizd); 
	      clear_all();   	  
	      
	      
	      return (true);
        }
	 	catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);
		} 
    }



}
