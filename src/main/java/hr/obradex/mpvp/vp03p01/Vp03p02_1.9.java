package hr.obradex.mpvp.vp03p01;
import hr.obradex.util.Fun;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Calendar;
import java.util.Date;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;

public class Vp03p02_1 extends MyJFrame implements ActionListener {

	// Pointer to connection of database
	public Connection con;

	// Global variables
	int tira_sifosl = 8;
	int tira_siftran = 1;

	// 1 = oj je skladiste, inace trgovina
	public int w_dali_600 = 0;

	public String w_poduzece = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";

	private JTable jt;
	public int w_y = 0;

	public JFormattedTextField w_datizd;
	public JFormattedTextField w_datdvo;
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_sifskla;
	public JFormattedTextField w_sifprom;
	public JFormattedTextField w_dvo;

	public double tporstop_stopa1;

	public double old_kolicina = 0;
	public double old_mpcije = 0;
	public double new_mpcije = 0;
	public double w_ira_ukupno = 0;
	public double w_ira_osnovica22 = 0;
	public double w_ira_porez22 = 0;
	public double w_ira_osnovica0 = 0;
	public double w_ira_pet = 0;
	public double w_ira_osnovica10 = 0;
	public double w_ira_porez10 = 0;
	public double w_ira_osnovica23 = 0;
	public double w_ira_porez23 = 0;
	public double w_ira_osnovica25 = 0;
	public double w_ira_porez25 = 0;
	public double w_ira_osnovica5 = 0;
	public double w_ira_porez5 = 0;
	public double w_ira_osnovica13 = 0;
	public double w_ira_porez13 = 0;

	public int insert_brojfak = 0;
	public int insert_redbri = 0;
	public double tartikli_pet = 0;
	public int tobracpp_dalipdv = 1;
	public String w_sifpor = "";
	public String w_pdvbroj = "";
	public double temp_rabsta = 0;

	// Variables
	public String ddd;
	public String dday;
	public String dmonth;
	public String dyear;

	// =============== dodaj glavu fakture ==========================
	private boolean dodaj_glavu_fakture() throws Exception {
		try {

			PreparedStatement stmt = con
					.prepareStatement(
							"insert into tira (  "
							+ "poduzece ,  "
							+ "oj\t\t,  "
							+ "godina   ,  "
							+ "redbri   ,  "
							+ "brofak   ,  "
							+ "datfak   ,  "
							+ "datdvo   ,  "
							+ "sifpart  ,  "
							+ "maticni  ,  "
							+ "sifpor   ,  "
							+ "iznos    ,  "
							+ "neoporez ,  "
							+ "neizvoz  ,  "
							+ "neostalo ,  "
							+ "cl15osnov,  "
							+ "cl15porez,  "
							+ "kposnov  ,  "
							+ "kpporez  ,  "
							+ "rjeseno  ,  "
							+ "autom    ,  "
							+ "broobr   ,  "
							+ "opisfak  ,  "
							+ "automsk  ,  "
							+ "nulaosn  ,  "
							+ "autosk   ,  "
							+ "autook   ,  "
							+ "t10osnov ,  "
							+ "t10porez ,  "
							+ "dev      ,  "
							+ "iznosd   ,  "
							+ "netuzem  ,  "
							+ "t23osnov ,  "
							+ "t23porez ,  "
							+ "t25osnov ,  "
							+ "t25porez ,  "
							+ "sifras   ,  "
							+ "autogk   ,  "
							+ "rj       ,  "
							+ "t5osnov  ,  "
							+ "t5porez  ,  "
							+ "sifosl   ,  "
							+ "siftran  ,  "
							+ "t13osnov  ,  "
							+ "t13porez  ,  "
							+ "brrac     ,  "
							+ "prostor   ,  "
							+ "napl_ur      "
							+ ")  "
							+ "values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? , ? "
							+ " )");

			// iznos pet za kolicinu stavke
			double pom_kol = 0;
			// Amount for column 14 (neostalo) and part of the total: quantity (column 5) times
			// tartikli_pet, rounded to 2 places. Example: 3 x 0.50 = 1.50.
			pom_kol = Double.parseDouble(jt.getValueAt(w_y, 5).toString()) * tartikli_pet;
			pom_kol = Fun.round(pom_kol, 2);

			stmt.setInt(1, Integer.parseInt(w_poduzece));
			// The oj column takes the warehouse code when w_dali_600 is 1, otherwise the shop
			// code.
			if (w_dali_600 == 1) {
				stmt.setInt(2, Integer.parseInt(w_skladiste));
			} else {
				stmt.setInt(2, Integer.parseInt(w_trgovina));
			}

			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, insert_redbri);
			stmt.setInt(5, insert_brojfak);
			// w_datizd must hold a java.util.Date, or the cast or getTime throws and the catch
			// below rethrows it.
			stmt.setDate(6, new java.sql.Date(((Date) w_datizd.getValue()).getTime()));

			// datum dospijeca = datum izdavanja + broj dana dvo
			ddd = w_datizd.getText();
			// The text is read by position: day from characters 0-1, month from 3-4, year from 6
			// on. Any other layout breaks the parse or gives a wrong date.
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
			Calendar calendar = Calendar.getInstance();
			// Calendar months start at 0, hence the -1. The time of day from getInstance is kept.
			calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));
			// Adding w_dvo days rolls over month and year ends as needed. A negative value moves
			// the date back.
			calendar.add(Calendar.DATE, Integer.parseInt(w_dvo.getText()));
			// The due date is written back to the field first, then read from it for the
			// statement.
			w_datdvo.setValue(calendar.getTime());
			stmt.setDate(7, new java.sql.Date(((Date) w_datdvo.getValue()).getTime()));

			stmt.setInt(8, Integer.parseInt(w_sifpart.getText().trim()));
			stmt.setString(9, w_pdvbroj);
			stmt.setInt(10, Integer.parseInt(w_sifpor));

			double pom = 0;
			double w_calc_rabat = 0;
			double w_calc_por = 0;

			// Net line amount: the price (column 6) is rounded to 2 places, multiplied by
			// quantity, then rounded again. Example: 12.345 rounds to 12.35, x 2 = 24.70.
			pom = Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()), 2)
					* Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			double ccc0 = round(pom, 2);
			new_mpcije = ccc0;

			pom = 0;
			// Discount is temp_rabsta percent of the same price times quantity. Example: 10% of
			// 24.70 = 2.47, giving a net of 22.23.
			pom = temp_rabsta * Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()), 2) / 100
					* Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			w_calc_rabat = Fun.round(pom, 2);

			new_mpcije = new_mpcije - w_calc_rabat;

			pom = 0;
			// Tax is left unrounded here. Example: 25% of 22.23 = 5.5575.
			pom = new_mpcije * tporstop_stopa1 / 100;
			double ccc2 = pom;

			// Tax counts only when tobracpp_dalipdv is 1; otherwise the line is untaxed.
			if (tobracpp_dalipdv == 1) {
				w_calc_por = ccc2;
			} else {
				w_calc_por = 0;
			}

			// Total = net + tax + pet amount. Example: 22.23 + 5.5575 + 1.50.
			stmt.setDouble(11, new_mpcije + w_calc_por + pom_kol);
			stmt.setDouble(12, MyDouble.parseDouble("0"));
			stmt.setDouble(13, MyDouble.parseDouble("0"));
			stmt.setDouble(14, pom_kol);
			System.out.println("=====new mpcije=======>" + new_mpcije);

			if (tobracpp_dalipdv == 1) {
				// Each rate's base/tax pair is filled only when tporstop_stopa1 equals that rate
				// exactly (22, 10, 23, 25, 5, 13). Any other rate leaves every pair at 0.
				if (tporstop_stopa1 == 22) {
					stmt.setDouble(15, new_mpcije);
				} else {
					stmt.setDouble(15, 0);
				}
				if (tporstop_stopa1 == 22) {
					stmt.setDouble(16, w_calc_por);
				} else {
					stmt.setDouble(16, 0);
				}

			} else {
				stmt.setDouble(15, 0);
				stmt.setDouble(16, 0);
			}

			stmt.setDouble(17, MyDouble.parseDouble("0"));
			stmt.setDouble(18, MyDouble.parseDouble("0"));
			stmt.setInt(19, 0);
			stmt.setInt(20, 0);
			stmt.setInt(21, 0);

			// Column 22 (broobr) gets "number/year" or blanks, depending on the Fun.GetChk result.
			if (Fun.GetChk(con, w_poduzece, "Vp07p01_1", 3) == 1)
				stmt.setString(22, insert_brojfak + "/" + w_godina);
			else
				stmt.setString(22, "   ");

			stmt.setInt(23, 0);

			// Parameter 12 was first bound to 0. Binding it again replaces that value, so the net
			// goes to neoporez when the rate is 0 or no tax applies. This must stay after the
			// earlier binding.
			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 0) {
					stmt.setDouble(24, 0.0);
					stmt.setDouble(12, new_mpcije);
				} else {
					stmt.setDouble(24, 0.0);
				}
			} else {
				stmt.setDouble(24, 0.0);
				stmt.setDouble(12, new_mpcije);
			}

			stmt.setInt(25, 0);
			stmt.setInt(26, 0);

			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 10) {
					stmt.setDouble(27, new_mpcije);
				} else {
					stmt.setDouble(27, 0);
				}
				if (tporstop_stopa1 == 10) {
					stmt.setDouble(28, w_calc_por);
				} else {
					stmt.setDouble(28, 0);
				}
			} else {
				stmt.setDouble(27, 0);
				stmt.setDouble(28, 0);
			}

			stmt.setInt(29, 0);
			stmt.setDouble(30, 0.0);
			stmt.setDouble(31, 0.0);

			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 23) {
					stmt.setDouble(32, new_mpcije);
				} else {
					stmt.setDouble(32, 0);
				}
				if (tporstop_stopa1 == 23) {
					stmt.setDouble(33, w_calc_por);
				} else {
					stmt.setDouble(33, 0);
				}
			} else {
				stmt.setDouble(32, 0);
				stmt.setDouble(33, 0);
			}

			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 25) {
					stmt.setDouble(34, new_mpcije);
				} else {
					stmt.setDouble(34, 0);
				}
				if (tporstop_stopa1 == 25) {
					stmt.setDouble(35, w_calc_por);
				} else {
					stmt.setDouble(35, 0);
				}
			} else {
				stmt.setDouble(34, 0);
				stmt.setDouble(35, 0);
			}

			stmt.setInt(36, Integer.parseInt(w_sifprom.getText().trim()));
			stmt.setDouble(37, 0.0);
			stmt.setDouble(38, 0.0);

			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 5) {
					stmt.setDouble(39, new_mpcije);
				} else {
					stmt.setDouble(39, 0);
				}
				if (tporstop_stopa1 == 5) {
					stmt.setDouble(40, w_calc_por);
				} else {
					stmt.setDouble(40, 0);
				}
			} else {
				stmt.setDouble(39, 0);
				stmt.setDouble(40, 0);
			}

			stmt.setInt(41, tira_sifosl);
			stmt.setInt(42, tira_siftran);

			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 13) {
					stmt.setDouble(43, new_mpcije);
				} else {
					stmt.setDouble(43, 0);
				}
				if (tporstop_stopa1 == 13) {
					stmt.setDouble(44, w_calc_por);
				} else {
					stmt.setDouble(44, 0);
				}
			} else {
				stmt.setDouble(43, 0);
				stmt.setDouble(44, 0);
			}

			stmt.setInt(45, insert_brojfak);
			// prostor always gets the warehouse code, whatever w_dali_600 is.
			stmt.setString(46, w_skladiste);
			stmt.setInt(47, 1);

			stmt.executeUpdate();
			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n" + sqle.getLocalizedMessage()));

		}

		return true;

	}

	// =============== mijenjaj glavu fakture ==========================
	private boolean mijenjaj_glavu_fakture() throws Exception {
		try {
			// pom_oj is the shop code, or the warehouse field text when w_dali_600 is 1. It is
			// bound to the second oj condition.
			String pom_oj = w_trgovina;
			if (w_dali_600 == 1) {
				pom_oj = w_sifskla.getText();
			}

			PreparedStatement stmt = con
					.prepareStatement("update tira set "
							+ "            datfak    = ?, "
							+ " datdvo    = ?, "
							+ " sifpart   = ?, "
							+ " maticni   = ?, "
							+ " sifpor    = ?, "
							+ " iznos     = ?, "
							+ " neoporez  = ?, "
							+ " neizvoz   = ?, "
							+ " neostalo  = ?, "
							+ " cl15osnov = ?, "
							+ " cl15porez = ?, "
							+ " kposnov   = ?, "
							+ " kpporez   = ?, "
							+ " nulaosn   = ?, "
							+ " t10osnov  = ?, "
							+ " t10porez  = ?, "
							+ " t23osnov  = ?, "
							+ " t23porez  = ?, "
							+ " t25osnov  = ?, "
							+ " t25porez  = ?, "
							+ " sifras    = ?, "
							+ " t5osnov   = ?, "
							+ " t5porez   = ?, "
							+ " sifosl    = ?, "
							+ " siftran   = ?, "
							+ " t13osnov  = ?, "
							+ " t13porez  = ? "
							+ " "
							+ " where poduzece  = ? "
							+ "   and oj        = ? "
							+ "   and godina    = ? "
							+ "   and redbri    = ? "
							+ "   and oj        = ? ");

			// iznos pet za kolicinu stavke
			double pom_kol = 0;
			pom_kol = Double.parseDouble(jt.getValueAt(w_y, 5).toString()) * tartikli_pet;

			pom_kol = Fun.round(pom_kol, 2);

			stmt.setDate(1, new java.sql.Date(((Date) w_datizd.getValue()).getTime()));

			// datum dospijeca = datum izdavanja + broj dana dvo
			ddd = w_datizd.getText();
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
			Calendar calendar = Calendar.getInstance();
			calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));
			calendar.add(Calendar.DATE, Integer.parseInt(w_dvo.getText()));
			w_datdvo.setValue(calendar.getTime());

			stmt.setDate(2, new java.sql.Date(((Date) w_datdvo.getValue()).getTime()));

			stmt.setInt(3, Integer.parseInt(w_sifpart.getText().trim()));
			stmt.setString(4, w_pdvbroj);
			stmt.setInt(5, Integer.parseInt(w_sifpor));

			double pom = 0;
			double w_calc_rabat = 0;
			double w_calc_por = 0;

			pom = Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()), 2)
					* Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			double ccc0 = round(pom, 2);
			new_mpcije = ccc0;

			pom = 0;
			pom = temp_rabsta * Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()), 2) / 100
					* Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			// Unlike the insert, both the discount and the resulting net are rounded here.
			w_calc_rabat = round(pom, 2);

			new_mpcije = round(new_mpcije - w_calc_rabat, 2);

			pom = 0;
			pom = new_mpcije * tporstop_stopa1 / 100;
			double ccc1 = pom;

			if (tobracpp_dalipdv == 1) {
				w_calc_por = ccc1;
			}

			// porez stare vrijednosti stavke, oduzima se od ukupnih iznosa
			double old_por = 0;
			// The old tax is recomputed from old_mpcije at the current rate and rounded. This
			// matches the stored tax only if the rate has not changed.
			if (tobracpp_dalipdv == 1) {
				old_por = old_mpcije * tporstop_stopa1 / 100;
			} else {
				old_por = 0;
			}

			double ccc2 = round(old_por, 2);
			old_por = ccc2;

			// Example: total 100 with new net 22.23, pet 1.50 and tax 5.5575, minus old net 20.00,
			// old tax 5.00 and old quantity 2 x 0.50, gives 103.2875.
			stmt.setDouble(6, w_ira_ukupno + new_mpcije + pom_kol + w_calc_por - old_por - old_mpcije
					- old_kolicina * tartikli_pet);
			stmt.setDouble(7, MyDouble.parseDouble("0"));
			stmt.setDouble(8, MyDouble.parseDouble("0"));
			// The pet total is corrected the same way: old quantity times tartikli_pet out, new
			// rounded amount in.
			stmt.setDouble(9, w_ira_pet - old_kolicina * tartikli_pet + pom_kol);

			// For rates other than the line's own, the stored totals are passed through unchanged.
			// Without tax, all rate columns are zeroed.
			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 22) {
					stmt.setDouble(10, w_ira_osnovica22 + new_mpcije - old_mpcije);
				} else {
					stmt.setDouble(10, w_ira_osnovica22);
				}

				if (tporstop_stopa1 == 22) {
					stmt.setDouble(11, w_ira_porez22 + w_calc_por - old_por);
				} else {
					stmt.setDouble(11, w_ira_porez22);
				}
			} else {
				stmt.setDouble(10, 0);
				stmt.setDouble(11, 0);
			}

			stmt.setDouble(12, MyDouble.parseDouble("0"));
			stmt.setDouble(13, MyDouble.parseDouble("0"));

			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 0) {
					stmt.setDouble(14, 0.0);
					// This rebinds parameter 7 (neoporez), replacing the 0 set above. It must
					// follow that binding.
					stmt.setDouble(7, w_ira_osnovica0 + new_mpcije - old_mpcije);
				} else {
					stmt.setDouble(14, 0.0);
				}
			} else {
				stmt.setDouble(14, 0);
				stmt.setDouble(7, w_ira_osnovica0 + new_mpcije - old_mpcije);
			}

			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 10) {
					stmt.setDouble(15, w_ira_osnovica10 + new_mpcije - old_mpcije);
				} else {
					stmt.setDouble(15, w_ira_osnovica10);
				}

				if (tporstop_stopa1 == 10) {
					stmt.setDouble(16, w_ira_porez10 + w_calc_por - old_por);
				} else {
					stmt.setDouble(16, w_ira_porez10);
				}

			} else {
				stmt.setDouble(15, 0);
				stmt.setDouble(16, 0);
			}

			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 23) {
					stmt.setDouble(17, w_ira_osnovica23 + new_mpcije - old_mpcije);
				} else {
					stmt.setDouble(17, w_ira_osnovica23);
				}

				if (tporstop_stopa1 == 23) {
					stmt.setDouble(18, w_ira_porez23 + w_calc_por - old_por);
				} else {
					stmt.setDouble(18, w_ira_porez23);
				}
			} else {
				stmt.setDouble(17, 0);
				stmt.setDouble(18, 0);
			}

			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 25) {
					stmt.setDouble(19, w_ira_osnovica25 + new_mpcije - old_mpcije);
				} else {
					stmt.setDouble(19, w_ira_osnovica25);
				}

				if (tporstop_stopa1 == 25) {
					stmt.setDouble(20, w_ira_porez25 + w_calc_por - old_por);
				} else {
					stmt.setDouble(20, w_ira_porez25);
				}
			} else {
				stmt.setDouble(19, 0);
				stmt.setDouble(20, 0);
			}

			stmt.setInt(21, Integer.parseInt(w_sifprom.getText().trim()));

			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 5) {
					stmt.setDouble(22, w_ira_osnovica5 + new_mpcije - old_mpcije);
				} else {
					stmt.setDouble(22, w_ira_osnovica5);
				}
				if (tporstop_stopa1 == 5) {
					stmt.setDouble(23, w_ira_porez5 + w_calc_por - old_por);
				} else {
					stmt.setDouble(23, w_ira_porez5);
				}
			} else {
				stmt.setDouble(22, 0);
				stmt.setDouble(23, 0);
			}

			stmt.setInt(24, tira_sifosl);
			stmt.setInt(25, tira_siftran);

			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 13) {
					stmt.setDouble(26, w_ira_osnovica13 + new_mpcije - old_mpcije);
				} else {
					stmt.setDouble(26, w_ira_osnovica13);
				}
				if (tporstop_stopa1 == 13) {
					stmt.setDouble(27, w_ira_porez13 + w_calc_por - old_por);
				} else {
					stmt.setDouble(27, w_ira_porez13);
				}
			} else {
				stmt.setDouble(26, 0);
				stmt.setDouble(27, 0);
			}

			// The where values come from fields, not from pom_oj alone. Both oj conditions must
			// match for any row to change.
			stmt.setInt(28, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(29, Integer.parseInt(w_sifskla.getText().trim()));
			stmt.setInt(30, Integer.parseInt(w_godina.trim()));
			stmt.setInt(31, insert_redbri);
			stmt.setInt(32, Integer.parseInt(pom_oj.trim()));

			System.out.println("update_ira --->" + stmt.toString());
			// If no row matches, the update changes nothing and no error is raised.
			stmt.executeUpdate();
			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n" + sqle.getLocalizedMessage()));

		}

		return true;

	}

}
