package hr.obradex.mpvp.mp25p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrprom_Combo;
import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;

public class Mp25p01_1 extends MyJFrame implements ActionListener
{
	public static Connection con;

	public static int wbrojac = 0;
	protected static JLabel poruka;

	
	
	public static String w_poduzece = "0", w_trgovina = "0", w_godina = "0", w_status = "0";


	private static JTable jt;

	public static int w_dali_ctrl_sume = 0;

	public static int w_dali_ctrl_pet = 0;

	public static int w_y = 0;

	

	// Sifra, Naziv trgovine, broj primke, datum
	public JFormattedTextField w_siftrg, w_naztrg;

	public static JFormattedTextField w_bropri;

	public JFormattedTextField w_bropri1;

	public static JFormattedTextField w_datpri;

	// Sifra i naziv partnera
	public static JFormattedTextField w_sifpart;

	public JFormattedTextField w_nazpart1;

	// Vrsta prometa
	public JFormattedTextField w_sifprom, w_nazprom;

	// Ostali parametri
	public JFormattedTextField w_komentar, w_brdost, w_datdost, w_brrac, w_datrac, w_transdoc, w_dattrans, w_doprsa,
			w_sysdat;

	// Kontrolni iznosi: nabavna vrijednost, rabat, pet
	public JFormattedTextField w_c_nabvrije, w_c_rabat, w_c_pet, w_u_nabvrije, w_u_rabat, w_u_pet, w_s_nabvrije,
			w_s_rabat, w_s_pet;


	// Partneri u comboboxu
	public Tpartner_Combo Csifpart;



	// Vrste prometa u comboboxu
	public Tvrprom_Combo Csifprom;

	public int tvrprom_oznaka, tvrprom_dalicije, tvrprom_zalumin, tvrprom_vpcije;

	// Spremnici za kalkulaciju
	public static Double s_kalkulacija_0 = new Double(0), s_kalkulacija_1 = new Double(0),
			s_kalkulacija_2 = new Double(0), s_kalkulacija_3 = new Double(0), s_kalkulacija_4 = new Double(0),
			s_kalkulacija_5 = new Double(0), s_kalkulacija_6 = new Double(0), s_kalkulacija_7 = new Double(0),
			s_kalkulacija_8 = new Double(0), s_kalkulacija_9 = new Double(0), s_kalkulacija_10 = new Double(0),
			s_kalkulacija_11 = new Double(0), s_kalkulacija_12 = new Double(0), s_kalkulacija_13 = new Double(0),
			s_kalkulacija_14 = new Double(0), s_kalkulacija_15 = new Double(0);

	public static double old_kolicina = 0, old_mpcije = 0, tzalihe_kolzal = 0, tzalihe_vrizal = 0, tzalihe_kolula = 0,
			tzalihe_vriula = 0, zap_cijena1 = 0;

	public static int zap_primka = 0, zap_stavka = 0;

	public static double zap1_cijena1 = 0;

	public static int zap1_primka = 0, zap1_stavka = 0;

	public static double zap_kolicina = 0;

	public static int insert_bropri = 0, insert_brojtk = 0, insert_zapisnik = 0;

	
	
	// sifra podrucja za robu
	public int tartikli_sifpor;

	// Pomocne varijable za pretvorbu datuma
	public static String ddd, dday, dmonth, dyear, novi_datum;

	public static String temp_art = "";

	public int temp_calc = 0;
	
	/**
	 * Locks the header fields, both combos and every control-total field; it always returns true.
	 */
	private boolean protect_glava()
	{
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

		w_c_rabat.setEnabled(false);
		w_c_nabvrije.setEnabled(false);
		w_c_pet.setEnabled(false);
		w_u_rabat.setEnabled(false);
		w_u_nabvrije.setEnabled(false);
		w_u_pet.setEnabled(false);
		w_s_rabat.setEnabled(false);
		w_s_nabvrije.setEnabled(false);
		w_s_pet.setEnabled(false);
		return true;
	}

	/**
	 * Puts the form back to a new, empty receipt: sets editability, reloads the store name, zeroes
	 * the fields, the calculation buffers and the grid.
	 */
	private boolean clear_all()
	{
		w_siftrg.setEditable(false);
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

		w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));

		try
		{
			con = IniXml.getConnection();
			String sql = "select t1.poduzece, " + "       t1.siftrg  , " + "       t1.sifpart , "
					+ "       t2.nazpart1    " + "from ttrgovin t1 ," + "tpartner t2 " + "where t1.poduzece = "
					+ "?" + " and   "
					+ "t2.poduzece = "+"?"+" and   "
					+ "t1.siftrg   = " + "?" + " and   t1.sifpart = t2.sifpart " + " order by 1,2";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			// The company code is bound twice because both tables are filtered by it; the store's
			// partner name (nazpart1) is what is shown as the store name.
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_poduzece.trim());
			stmt_read.setString(3, w_trgovina.trim());
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next())
			{
				w_naztrg.setValue(rs.getString(4));
			} else
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
				w_naztrg.setValue("Trgovina misteriozno nestala !! ");
			}
			// When the query throws, these closes are skipped and the exception is only printed;
			// clear_all still goes on to reset the form.
			rs.close();
			stmt_read.close();

		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// read_chk runs before the fields are reset, so anything it sets on the fields below is
		// overwritten.
		read_chk();

		w_bropri.setValue(new Integer(0));
		w_bropri1.setValue(new String(""));
		w_datpri.setValue(new Date());
		w_sifpart.setValue(new Integer(0));
		w_nazpart1.setValue(new String(""));
		w_sifprom.setValue(new Integer(0));
		w_nazprom.setValue(new String(""));
		w_komentar.setValue(new String(""));
		w_brdost.setValue(new String(""));
		w_datdost.setValue(new Date());
		w_brrac.setValue(new String(""));
		w_datrac.setValue(new Date());
		w_transdoc.setValue(new String(""));
		w_dattrans.setValue(new Date());
		w_doprsa.setValue(new String(""));
		w_sysdat.setValue(new Date());

		w_datpri.requestFocus();

		w_c_nabvrije.setValue(new Double(0));
		w_c_nabvrije.setEnabled(true);

		w_c_rabat.setValue(new Double(0));
		w_c_rabat.setEnabled(true);

		w_c_pet.setValue(new Double(0));
		w_c_pet.setEnabled(true);

		w_u_nabvrije.setValue(new Double(0));
		w_u_nabvrije.setEnabled(false);

		w_u_rabat.setValue(new Double(0));
		w_u_rabat.setEnabled(false);

		w_u_pet.setValue(new Double(0));
		w_u_pet.setEnabled(false);

		w_s_nabvrije.setValue(new Double(0));
		w_s_nabvrije.setEnabled(false);

		w_s_rabat.setValue(new Double(0));
		w_s_rabat.setEnabled(false);

		w_s_pet.setValue(new Double(0));
		w_s_pet.setEnabled(false);

		// The control totals are hidden entirely when w_dali_ctrl_sume is 0. The pet fields are
		// hidden on their own only when the totals are shown and w_dali_ctrl_pet is 0.
		if (w_dali_ctrl_sume == 0)
		{
			w_c_rabat.setVisible(false);
			w_c_nabvrije.setVisible(false);
			w_c_pet.setVisible(false);
			w_u_rabat.setVisible(false);
			w_u_nabvrije.setVisible(false);
			w_u_pet.setVisible(false);
			w_s_rabat.setVisible(false);
			w_s_nabvrije.setVisible(false);
			w_s_pet.setVisible(false);

		} else
		{
			if (w_dali_ctrl_pet == 0)
			{
				w_c_pet.setVisible(false);
				w_u_pet.setVisible(false);
				w_s_pet.setVisible(false);
			}
		}

		tvrprom_oznaka = 0;
		tvrprom_dalicije = 0;
		tvrprom_zalumin = 0;
		tvrprom_vpcije = 0;

		s_kalkulacija_0 = new Double(0);
		s_kalkulacija_1 = new Double(0);
		s_kalkulacija_2 = new Double(0);
		s_kalkulacija_3 = new Double(0);
		s_kalkulacija_4 = new Double(0);
		s_kalkulacija_5 = new Double(0);
		s_kalkulacija_6 = new Double(0);
		s_kalkulacija_7 = new Double(0);
		s_kalkulacija_8 = new Double(0);
		s_kalkulacija_9 = new Double(0);
		s_kalkulacija_10 = new Double(0);
		s_kalkulacija_11 = new Double(0);
		s_kalkulacija_12 = new Double(0);
		s_kalkulacija_13 = new Double(0);
		s_kalkulacija_14 = new Double(0);
		s_kalkulacija_15 = new Double(0);

		old_kolicina = 0;
		old_mpcije = 0;
		tzalihe_kolzal = 0;
		tzalihe_vrizal = 0;
		tzalihe_kolula = 0;
		tzalihe_vriula = 0;

		insert_bropri = 0;
		insert_brojtk = 0;
		temp_art = "";
		temp_calc = 0;
		wbrojac = 999;
		int i = 0;

		double a = 0;
		String pom = "";
		// Resets all 999 grid rows: the row number i+1 as text, empty strings, 0 and 0.0. The grid
		// must have at least wbrojac rows, as built by getFileStats, or setValueAt fails.
		for (i = 0; i < wbrojac; i++)
		{
			jt.setValueAt(((i + 1) + ""), i, 0);
			jt.setValueAt("", i, 1);
			jt.setValueAt(new Integer(0), i, 2);
			jt.setValueAt("", i, 3);
			jt.setValueAt("", i, 4);
			jt.setValueAt(new Double(a), i, 5);

		}

		

		return true;

	}

	/**
	 * Builds the initial grid model: 999 rows by 6 columns with the same default cell values that
	 * clear_all later writes back.
	 */
	public Object[][] getFileStats()
	{

		wbrojac = 999;

		Object results[][] = new Object[wbrojac][6];

		int i = 0;

		double a = 0;
		String pom = "";
		for (i = 0; i < wbrojac; i++)
		{
			results[i][0] = (i + 1) + "";
			results[i][1] = "";
			results[i][2] = new Integer(0);
			results[i][3] = "";
			results[i][4] = "";
			results[i][5] = new Double(a);
		}

		return results;

	} // getFileStats

	

	/**
	 * Adds or updates the price-change log entry for the current receipt item (row w_y). Returns
	 * false on a missing item or on any SQL error.
	 */
	private boolean dodaj_zapisnik()
	{

		// When tvrprom_dalicije is 1 nothing is logged and the call reports success.
		if (tvrprom_dalicije == 1)
		{
			return true;
		}

		try
		{
			con = IniXml.getConnection();
			String sql = "select zapisnik " + "   from tprista_mp " + "  where poduzece  = ?"
					+ "   and siftrg    = ?" + "   and godpri    = ?" + "   and bropri    = ?"
					+ "   and brstapri  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_trgovina);
			stmt_read.setString(3, w_godina);
			stmt_read.setInt(4, insert_bropri);
			// Column 0 of table row w_y holds the item number shown as 1-based text ("1", "2",
			// ...), the value written into brstapri.
			stmt_read.setString(5, jt.getValueAt(w_y, 0).toString());
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next())
			{
				int pom = rs.getInt("zapisnik");

				// A zero from the query and a SQL NULL (which getInt turns into 0) both leave
				// insert_zapisnik at 0.
				if (pom == 0)
				{
					insert_zapisnik = 0;
				} else
				{
					insert_zapisnik = pom;
				}

				dodaj_stavku_zapisnika();

				rs.close();
				stmt_read.close();
				return true;
			} else
			{
				poruka.setForeground(Color.red);
				// A missing item row stops the logging with an on-screen message and no exception.
				poruka.setText(Fun.Convert("Stavka primke misteriozno nestala kod zapisnika !!!)) "));
				return false;
			}
		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	/**
	 * Decides between updating the existing log row, writing a new-price row plus a storno, or
	 * writing a new row. Returns false on the first failing step.
	 */
	private boolean dodaj_stavku_zapisnika()
	{
		try
		{
			con = IniXml.getConnection();
			String sql = "select                 poduzece  ,       siftrg    ,       godina    ,       redni     ,       status    ,       sifart    ,       datum     ,       sifpor    ,       bropri1   ,       brstapri1 ,       bropri2   ,       brstapri2 ,       kolinv    ,       stcije    ,       novcije       from tpromc_prep     where poduzece  = "
					+ "?"
					+ "   and siftrg    = ?"
					+ "   and godina    = ?"
					+ "   and redni     = ?";
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_trgovina);
			stmt_read.setString(3, w_godina);
			stmt_read.setInt(4, insert_zapisnik);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next())
			{
				int w_status = rs.getInt("status");

				// A status above zero means the existing row can no longer be edited in place. Two
				// new rows are written instead, each under its own number taken from
				// citaj_broj_zap and update_broj_zap: first the row with the new price, then the
				// storno of the old row. The first failing step returns false, and rows already
				// inserted stay in the table.
				if (w_status > 0)
				{

					// Zapisnik je vec obraden: nova stavka s novom cijenom

					if (!citaj_broj_zap())
					{
						return false;
					}

					if (!update_broj_zap())
					{
						return false;
					}

					// rs still points at the row read above; both inserts copy their key and item
					// columns from it, so it must stay open until the storno row is written.
					if (!ins_stavku_zapisnika1(rs))
					{
						return false;
					}

					if (!update_stavka_primke_zap())
					{
						return false;
					}

					// Druga stavka: storno stare stavke

					if (!citaj_broj_zap())
					{
						return false;
					}

					if (!update_broj_zap())
					{
						return false;
					}

					if (!ins_stavku_zapisnika_old(rs))
					{
						return false;
					}

				} else
				{
					// Status neobrađen: azurira se postojeca stavka

					if (!upd_stavku_zapisnika())
					{
						return false;
					}
				}

			} else
			{
				// With no row for insert_zapisnik, a row is created only when the price changed
				// (zap_cijena1 differs from zap1_cijena1). The comparison is exact on doubles, so
				// any tiny difference counts as a change.
				if (zap_cijena1 != zap1_cijena1)
				{
					// Zapisnik ne postoji: nova stavka samo ako se cijena promijenila

					if (!citaj_broj_zap())
					{
						return false;
					}

					if (!update_broj_zap())
					{
						return false;
					}

					if (!ins_stavku_zapisnika())
					{
						return false;
					}

					if (!update_stavka_primke_zap())
					{
						return false;
					}

				}
			}

			rs.close();
			stmt_read.close();
			return true;
		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	private boolean ins_stavku_zapisnika1(ResultSet rs)
	{

		try
		{
			con = IniXml.getConnection();
			PreparedStatement stmt = con
					.prepareStatement("insert into tpromc_prep (      poduzece  ,       siftrg    ,       godina    ,       redni     ,       status    ,       sifart    ,       datum     ,       sifpor    ,       bropri1   ,       brstapri1 ,       bropri2   ,       brstapri2 ,       kolinv    ,       stcije    ,       novcije   ,       komentar   )  values     ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");

			stmt.setInt(1, rs.getInt("poduzece"));
			stmt.setInt(2, rs.getInt("siftrg"));
			stmt.setInt(3, rs.getInt("godina"));
			stmt.setInt(4, insert_zapisnik);
			stmt.setInt(5, 0);
			stmt.setInt(6, rs.getInt("sifart"));
			// A date that cannot be parsed is only printed, so parameter 7 stays unset and the
			// executeUpdate below then fails; the whole insert is lost rather than written without
			// a date.
			try
			{
				ddd = (rs.getString("datum"));
				// The stored datum is read as year first: characters 0-3 are the year, 5-6 the
				// month and 8 onward the day, so "2024-03-15" is rebuilt unchanged as "2024-03-15"
				// for java.sql.Date.valueOf, which accepts only yyyy-[m]m-[d]d.
				dyear = ddd.substring(0, 4);
				dmonth = ddd.substring(5, 7);
				dday = ddd.substring(8);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf)
			{
				System.out.println(sqlf);
			}

			stmt.setInt(8, rs.getInt("sifpor"));
			stmt.setInt(9, rs.getInt("bropri1"));
			stmt.setInt(10, rs.getInt("brstapri1"));
			stmt.setInt(11, rs.getInt("bropri2"));
			stmt.setInt(12, rs.getInt("brstapri2"));
			stmt.setDouble(13, rs.getDouble("kolinv"));
			stmt.setDouble(14, rs.getDouble("stcije"));
			// nova cijena s primke
			stmt.setDouble(15, zap1_cijena1);
			// The comment records the receipt number, so log rows can be traced back to the
			// receipt that created them.
			stmt.setString(16, insert_bropri + "/primka MP ");
			stmt.executeUpdate();
			stmt.close();

			return true;
		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	private boolean ins_stavku_zapisnika_old(ResultSet rs)
	{

		try
		{
			con = IniXml.getConnection();
			PreparedStatement stmt = con
					.prepareStatement("insert into tpromc_prep (      poduzece  ,       siftrg    ,       godina    ,       redni     ,       status    ,       sifart    ,       datum     ,       sifpor    ,       bropri1   ,       brstapri1 ,       bropri2   ,       brstapri2 ,       kolinv    ,       stcije    ,       novcije   ,       komentar    )  values     ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");

			stmt.setInt(1, rs.getInt("poduzece"));
			stmt.setInt(2, rs.getInt("siftrg"));
			stmt.setInt(3, rs.getInt("godina"));
			stmt.setInt(4, insert_zapisnik);
			stmt.setInt(5, 0);
			stmt.setInt(6, rs.getInt("sifart"));
			try
			{
				ddd = (rs.getString("datum"));
				dyear = ddd.substring(0, 4);
				dmonth = ddd.substring(5, 7);
				dday = ddd.substring(8);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf)
			{
				System.out.println(sqlf);
			}

			stmt.setInt(8, rs.getInt("sifpor"));
			stmt.setInt(9, rs.getInt("bropri1"));
			stmt.setInt(10, rs.getInt("brstapri1"));
			stmt.setInt(11, rs.getInt("bropri2"));
			stmt.setInt(12, rs.getInt("brstapri2"));
			// storno: kolicina s negativnim predznakom
			stmt.setDouble(13, rs.getDouble("kolinv") * (-1));
			stmt.setDouble(14, rs.getDouble("stcije"));
			// The storno keeps the old row's novcije rather than zap1_cijena1; the new price goes
			// only into the row written by ins_stavku_zapisnika1.
			stmt.setDouble(15, rs.getDouble("novcije"));
			stmt.setString(16, insert_bropri + "/primka MP - ispravak");
			stmt.executeUpdate();
			stmt.close();

			return true;
		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	/**
	 * Builds a fresh log row from the receipt state instead of an existing row. temp_art must hold
	 * an integer, or parseInt throws and false is returned.
	 */
	private boolean ins_stavku_zapisnika()
	{

		try
		{
			con = IniXml.getConnection();
			PreparedStatement stmt = con
					.prepareStatement("insert into tpromc_prep (      poduzece  ,       siftrg    ,       godina    ,       redni     ,       status    ,       sifart    ,       datum     ,       sifpor    ,       bropri1   ,       brstapri1 ,       bropri2   ,       brstapri2 ,       kolinv    ,       stcije    ,       novcije   ,       komentar )  values     ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");

			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_trgovina));
			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, insert_zapisnik);
			stmt.setInt(5, 0);
			stmt.setInt(6, Integer.parseInt(temp_art));
			try
			{
				ddd = (w_datpri.getText());
				// w_datpri is read as day first: characters 0-1 are the day, 3-4 the month and 6
				// onward the year, so "15.03.2024" becomes "2024-03-15". Any other display format
				// breaks this cut.
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf)
			{
				System.out.println(sqlf);
			}

			stmt.setInt(8, tartikli_sifpor);
			stmt.setInt(9, zap_primka);
			stmt.setInt(10, zap_stavka);
			stmt.setInt(11, zap1_primka);
			stmt.setInt(12, zap1_stavka);
			stmt.setDouble(13, zap_kolicina);
			stmt.setDouble(14, zap_cijena1);
			stmt.setDouble(15, zap1_cijena1);
			stmt.setString(16, insert_bropri + "/primka MP ");
			stmt.executeUpdate();

			stmt.close();

			return true;
		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

}
