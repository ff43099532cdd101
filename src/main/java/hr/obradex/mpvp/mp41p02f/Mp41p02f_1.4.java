package hr.obradex.mpvp.mp41p02f;
import hr.obradex.util.Fun;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkomentari_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvalute_Combo;
import hr.obradex.util.TvrplacFis_Combo;
import hr.obradex.util.TvrpromMpFis_Combo;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextArea;

/**
 * Retail issue entry form: reads and updates invoice and issue numbering,
 * saves the issue header, clears the entry form, and checks or removes an
 * existing issue line.
 */
@SuppressWarnings({"serial"})
public class Mp41p02f_1 extends MyJFrame implements ActionListener {
	public Connection con;
	protected JLabel poruka;

	public int w_dali_300=0;


	public static int f_fiskalizacija=0;
	public String w_poduzece="0";
	public String w_trgovina="0";
	public String w_godina="0";
	public String w_operater="";

	public JFormattedTextField w_brojizd;
	public JFormattedTextField w_datizd;
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_sifskla;
	public JFormattedTextField w_rabgla;
	public JFormattedTextField w_sifprom;
	public JFormattedTextField w_siftrg;
	public JFormattedTextField w_primka;
	public JFormattedTextField w_obracpp;
	public JFormattedTextField w_dvo;
	public JFormattedTextField w_nacin_otp;
	public JTextArea w_komentar;
	public JFormattedTextField w_paragon;
	
	public JFormattedTextField w_sysdat;

	public JFormattedTextField w_sifval;
	public JFormattedTextField w_tecaj;
	Tvalute_Combo Csifval;



	public JFormattedTextField w_redbr;
	public JFormattedTextField w_artikal;
	public JFormattedTextField w_sifart;
	public JFormattedTextField w_nazart;
	public JFormattedTextField w_jm;

	public JFormattedTextField w_kolicina;
	public JFormattedTextField w_cijena;
	public JFormattedTextField w_rabat;
	
	public JFormattedTextField w_serija;
	public JFormattedTextField w_rok_trajanja;
	public  static JFormattedTextField w_zki;

	public Tpartner_Combo Csifpart;
	public TvrpromMpFis_Combo Csifprom;
	public TvrplacFis_Combo Cobracpp;
	public Tkomentari_Combo Ckomentar;




	public double old_kolicina=0;
	public double old_mpcije=0;
	public double old_vrabat=0;

	public int insert_brojizd=0;
	public int insert_brojfak=0;
	public int insert_ljek =0; 
	public int tartikli_sifrogr3 =0;
	public int trecept_broj_recepta =0;




	public String tvrplac_oznfis = "";

	public String w_vlapart;
	public String ddd;
	public  String dday;
	public  String dmonth;
	public String dyear;
	public  String novi_datum;

	public JButton wkomentar =null;
	public JButton wkomentar1 =null;

	public JButton otvori_glavu = null;
	public JButton ispravi_glavu = null;

	public static int zap_redni=0;
	public static int w_robgrup_recept = 999999;
	public static int w_fiskal_trans=0;
	
	public static int w_broj_stavke=0;
	public static int w_ispravak=0;

	// Locks every header field once the header is saved, and enables the buttons that reopen or
	// correct it. Always returns true.
	private boolean protect_glava() {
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
		w_paragon.setEnabled(false);
		
		
		
		ispravi_glavu.setEnabled(true);
		otvori_glavu.setEnabled(true);

		w_sifval.setEnabled(false);
		Csifval.getComponent(0).setEnabled(false);
		w_tecaj.setEnabled(false);
		return true;

	}

	// Reopens the header fields for editing. Always returns true.
	private boolean enable_glava() {
		w_sifpart.setEnabled(true);
		Csifpart.getComponent(0).setEnabled(true);
		w_sifprom.setEnabled(true);
		Csifprom.getComponent(0).setEnabled(true);
		w_komentar.setEnabled(true);
		wkomentar.setEnabled(true);

		wkomentar1.setEnabled(true);


		Ckomentar.getComponent(0).setEnabled(true);
		// payment fields stay locked once a ZKI has been created
		if (w_zki.getText().trim().compareTo("")==0 || w_zki.getText().trim().compareTo("------------------------   Nije kreiran ZKI  ------------------------")==0) {
			w_paragon.setEnabled(true);
			w_obracpp.setEnabled(true);
			Cobracpp.getComponent(0).setEnabled(true);
		}
		return true;

	}
	// Clears the line entry fields and sets the line number to the value loaded by
	// citaj_broj_stavke. It also resets the prescription and correction state, so the next line
	// starts as a new, non-prescription entry. Errors are only printed, and the method always
	// returns true.
	private boolean clear_all() {
		try {
			w_redbr.setValue(new Integer(0));
			w_artikal.setValue(new String(""));
			w_sifart.setValue(new Integer(0));
			w_nazart.setValue(new String(""));
			w_jm.setValue(new String(""));
			w_kolicina.setValue(new Double(0));
			w_cijena.setValue(new Double(0));
			w_rabat.setValue(new Double(0));
			w_paragon.setValue(new String(""));


			citaj_broj_stavke();
			// The zero set above is replaced with the next line number.
			w_redbr.setValue(new Integer(w_broj_stavke));


			w_artikal.setEnabled(true);
			w_artikal.setEditable(true);
			w_artikal.requestFocus();
			w_serija.setFocusable(true);
			w_rok_trajanja.setFocusable(true);
			w_serija.setEnabled(true);
			w_rok_trajanja.setEnabled(true);
			w_serija.setValue(new String(" "));
			w_rok_trajanja.setValue(new Date());


			trecept_broj_recepta = 0;
			tartikli_sifrogr3 =0;
			w_ispravak=0;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	// Sets w_dali_300 from the oj column of document 510 for this company. A value of 1 makes
	// numbering per warehouse. Returns false if the document row is absent or oj is not an
	// integer.
	private boolean citaj_dalioj() {
		try {
			String sql = " select oj from tvrdokum where       poduzece = ?"+
			" and    sifdok =  510 ";
			System.out.println(sql);
			PreparedStatement stmt_read =
				con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_dali_300 = Integer.parseInt(rs.getString("oj"));
				System.out.println("broj izdatnice = " + insert_brojizd);
				rs.close();
				stmt_read.close();
				return true;
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Dokument 510 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}


	// Reads the invoice counter (document 510) into insert_brojfak, using the same company, year
	// and optional warehouse filter as the issue counter.
	private boolean citaj_broj_fakture() {
		try {
			String sql = "select broj          "+
			" from tbroj        "+
			"where poduzece  = ?"+
			"   and godina    = ?"+
			"   and sifdok    = 510 ";

			// numbering is kept per warehouse when the document is bound to an org unit
			if (w_dali_300==1) {
				sql+="   and oj        = ?";
			}

			System.out.println("Citam iydatnicuuuuu");
			System.out.println(sql);
			PreparedStatement stmt_read =
				con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_godina));
			if (w_dali_300==1) {
				stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
			}
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				insert_brojfak = Integer.parseInt(rs.getString(1));
				System.out.println("broj fakture = " + insert_brojfak);
				rs.close();
				stmt_read.close();
				return true;
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 510 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	// Stores the invoice number read by citaj_broj_fakture plus one. For example, if 41 was read,
	// 41 goes on this invoice and tbroj holds 42 afterwards. Calling it without a fresh read would
	// write a stale value.
	private boolean update_broj_fakture() {
		try {
			String pom = "";
			if (w_dali_300==1) {
				pom = "   and oj        = ?";
			}

			PreparedStatement stmt =
				con.prepareStatement("update tbroj         set broj = ?      "+
						"where poduzece  = ?"+
						"   and godina    = ?"+
						"   and sifdok    =  510 "+pom);

			stmt.setInt(1, insert_brojfak+1);
			stmt.setInt(2, Integer.parseInt(w_poduzece));
			stmt.setInt(3, Integer.parseInt(w_godina));
			// The org-unit filter is the fourth parameter here, because broj takes the first one.
			if (w_dali_300==1) {
				stmt.setInt(4, Integer.parseInt(w_sifskla.getText().trim()));
			}

			stmt.executeUpdate();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}
	// Reads the current issue counter (document 511) for this company and year into
	// insert_brojizd. When w_dali_300 is 1, the counter is also filtered by warehouse. Returns
	// false if no counter row exists.
	private boolean citaj_broj_izdatnice() {
		try {
			String sql = "select broj          "+
			" from tbroj        "+
			"where poduzece  = ?"+
			"   and godina    = ?"+
			"   and sifdok    = 511 ";

			if (w_dali_300==1) {
				sql+="   and oj        = ?";
			}

			System.out.println("Citam iydatnicuuuuu");
			System.out.println(sql);
			PreparedStatement stmt_read =
				con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_godina));
			if (w_dali_300==1) {
				stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
			}
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				insert_brojizd = Integer.parseInt(rs.getString(1));
				System.out.println("broj izdatnice = " + insert_brojizd);
				rs.close();
				stmt_read.close();
				return true;
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 511 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	// Same rule as for invoices, but for document 511. insert_brojizd must hold the number just
	// read.
	private boolean update_broj_izdatnice() {
		try {
			String pom = "";
			if (w_dali_300==1) {
				pom = "   and oj        = ?";
			}

			PreparedStatement stmt =
				con.prepareStatement("update tbroj         set broj = ?      "+
						"where poduzece  = ?"+
						"   and godina    = ?"+
						"   and sifdok    =  511 "+pom);

			stmt.setInt(1, insert_brojizd+1);
			stmt.setInt(2, Integer.parseInt(w_poduzece));
			stmt.setInt(3, Integer.parseInt(w_godina));
			if (w_dali_300==1) {
				stmt.setInt(4, Integer.parseInt(w_sifskla.getText().trim()));
			}

			stmt.executeUpdate();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}
	// Inserts the issue header with the numbers already held in insert_brojizd and insert_brojfak.
	// The matching citaj_broj_* calls must run before this one, and the update_broj_* calls
	// advance the counters separately.
	private boolean dodaj_glavu_izdatnice() {
		try {
			PreparedStatement stmt =
				con.prepareStatement("insert into tizdgla_mp("+
						"  poduzece   "+
						",  brojizd    "+
						",  godizd     "+
						",  datizd     "+
						",  sifpart    "+
						",  vlapart    "+
						",  sifprom    "+
						",  datfak     "+
						",  brojfak    "+
						",  sifskla    "+
						",  statusdo   "+
						",  obracpp    "+
						",  tippart    "+
						",  siftipk    "+
						",  rabgla     "+
						",  tipizda    "+
						",  punidat    "+
						",  sysdat     "+
						",  datobr     "+
						",  kamion     "+
						",  autom      "+
						",  rokdvo     "+
						",  nacotp     "+
						",  izdat      "+
						",  komentar   "+
						",  sifval     "+
						",  siftrg     "+
						",  bropri     "+
						",  broobr     "+
						",  oper       "+
						",  sat        "+
						",  zki        "+
						",  jir        "+
						",  tecaj      "+
						",  paragon      "+
						")values ( "+
						"?,"+ // poduzece
						"?,"+ // brojizd
						"?,"+ // godizd
						"?,"+ // datizd
						"?,"+ // sifpart
						"?,"+ // vlapart
						"?,"+ // sifprom
						"?,"+ // datfak
						"?,"+ // brojfak
						"?,"+ // sifskla
						"?,"+ // statusdo
						"?,"+ // obracpp
						"?,"+ // tippart
						"?,"+ // siftipk
						"?,"+ // rabgla
						"?,"+ // tipizda
						"null,"+ // punidat
						"?,"+ // sysdat
						"null,"+ // datobr
						"?,"+ // kamion
						"?,"+ // autom
						"?,"+ // rokdvo
						"?,"+ // nacotp
						"?,"+ // izdat
						"?,"+ // komentar
						"?,"+ // sifval
						"?,"+ // siftrg
						"?,"+ // bropri
						"?,"+ // broobr
						"?,"+ // oper
						"?,"+ // sat
						"?,"+ // zki
						"?,"+ // jir
						"?,"+ // tecaj
						"?"+ // paragon

				" )");



			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, insert_brojizd);
			stmt.setInt(3, Integer.parseInt(w_godina));
			// dates in the form are dd.mm.yyyy, the database expects yyyy-mm-dd
			try{
				ddd=w_datizd.getText();
				dday =ddd.substring(0,2);
				dmonth=ddd.substring(3,5);
				dyear=ddd.substring(6);
				novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
			}
			catch (Exception  sqlf){
				System.out.println(sqlf);
			}
			stmt.setInt(5, Integer.parseInt(w_sifpart.getText()));
			stmt.setInt(6, Integer.parseInt(w_vlapart));
			stmt.setInt(7, Integer.parseInt(w_sifprom.getText()));

			try{
				ddd=w_datizd.getText();
				dday =ddd.substring(0,2);
				dmonth=ddd.substring(3,5);
				dyear=ddd.substring(6);
				novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate(8, java.sql.Date.valueOf(novi_datum));
			}
			catch (Exception  sqlf){
				System.out.println(sqlf);
			}



			// punidat and datobr are literal nulls in the VALUES list, so from here on the
			// parameter indexes no longer match the column positions. Index 17 is sysdat, index 18
			// is kamion, and so on.
			stmt.setInt(9,insert_brojfak);
			stmt.setInt(10, Integer.parseInt(w_trgovina));
			// A new header always starts with statusdo 0 and tipizda 2.
			stmt.setInt(11, 0);
			stmt.setInt(12, Integer.parseInt(w_obracpp.getText()));
			stmt.setString(13, " ");
			stmt.setInt(14, 0);
			stmt.setDouble(15, MyDouble.parseDouble(w_rabgla.getText()));
			stmt.setInt(16, Integer.parseInt("2"));

			try{
				ddd=w_sysdat.getText();
				dday =ddd.substring(0,2);
				dmonth=ddd.substring(3,5);
				dyear=ddd.substring(6);
				novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate(17, java.sql.Date.valueOf(novi_datum));
			}
			catch (Exception  sqlf){
				System.out.println(sqlf);
			}

			stmt.setString(18, " ");
			stmt.setInt(19, 0);
			stmt.setInt(20, Integer.parseInt(w_dvo.getText()));
			stmt.setString(21, w_nacin_otp.getText());
			stmt.setString(22, "  ");
			stmt.setString(23, w_komentar.getText());
			stmt.setInt(24, Integer.parseInt(w_sifval.getText()));
			stmt.setInt(25, Integer.parseInt(w_siftrg.getText()));
			stmt.setInt(26, Integer.parseInt(w_primka.getText()));
			stmt.setInt(27, 0);
			stmt.setString(28, w_operater.trim());
			stmt.setInt(29, Fun.MyTime());

			// zki and jir: "NO_FIS" marks a header that is not to be fiscalized
			if (f_fiskalizacija==1) {
				if (tvrplac_oznfis.compareTo("T")==0) {
					
					if (w_fiskal_trans==1) {
						stmt.setString(30, "NO_FIS");
						stmt.setString(31, "NO_FIS");
						
					}else {
						stmt.setString(30, " ");
						stmt.setString(31, " ");						
					}
				} else {

					stmt.setString(30, " ");
					stmt.setString(31, " ");
				}
			} else {

				stmt.setString(30, "NO_FIS");
				stmt.setString(31, "NO_FIS");
			}
			stmt.setDouble(32,  MyDouble.parseDouble(w_tecaj.getText().trim()));
			stmt.setString(33, w_paragon.getText().trim());




			// The success message is shown before the insert runs. If the insert throws, the
			// message remains and false is returned.
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			stmt.executeUpdate();
			stmt.close();
			w_brojizd.setValue(new Integer(insert_brojfak));
			// This overwrites the value set on the line above, so the field ends up showing the
			// issue number.
			w_brojizd.setValue(new Integer(insert_brojizd));

			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}
	// Binds the five key columns of an issue line in the order poduzece, sifskla, godizd, brojizd,
	// brstaiz. Every statement passed here must list its WHERE placeholders in exactly this order.
	private void bind_stavku(PreparedStatement stmt) throws java.sql.SQLException {
		stmt.setInt(1, Integer.parseInt(w_poduzece));
		stmt.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
		stmt.setInt(3, Integer.parseInt(w_godina));
		stmt.setInt(4, insert_brojizd);
		stmt.setInt(5, Integer.parseInt(w_redbr.getText().trim()));
	}

	// Looks up the issue line being entered. If it exists, its old quantity, value and discount
	// are kept in the old_ fields, and the line is then deleted from both tizdsta_mp and
	// tizdstad_mp so it can be written again. If it does not exist, the old_ fields are zeroed and
	// true is returned without deleting anything. Returns false on any database or parse error.
	private boolean ctrl_stavku_izdatnice() {
		try {
			String sql = "select *          "+
			" from tizdsta_mp   "+
			"where          poduzece  = ?"+
			" and     sifskla   = ?"+
			" and     godizd    = ?"+
			" and     brojizd   = ?"+
			" and     brstaiz   = ?";
			PreparedStatement stmt_read =
				con.prepareStatement(sql);
			bind_stavku(stmt_read);
			ResultSet rs = stmt_read.executeQuery();
			// Reset first so that a line not found reports zapisnik 0 rather than the value from
			// the previous line.
			zap_redni = 0;
			if (rs.next()) {
				insert_ljek = Fun.myGetInt(rs,"broobr");
				zap_redni = rs.getInt("zapisnik");
				old_kolicina = Double.parseDouble(rs.getString("kolizl"));
				// The old value is price times quantity, rounded half up to 2 decimals. For
				// example, vpcije 4.125 and kolizl 3 give 12.375, which rounds to 12.38.
				old_mpcije = Double.parseDouble(rs.getString("vpcije"))* Double.parseDouble(rs.getString("kolizl"));
				old_vrabat = Double.parseDouble(rs.getString("vrabat"));
				double pom=0;
				BigDecimal b=new  BigDecimal(0);
				BigDecimal a= new  BigDecimal(0);
				pom = old_mpcije;

				a=new BigDecimal(pom);
				b=a.setScale(2, a.ROUND_HALF_UP);
				old_mpcije = b.doubleValue();
				stmt_read.close();
			} else {
				old_kolicina = 0;
				old_mpcije = 0;
				old_vrabat = 0;
				stmt_read.close();
				// a new prescription line takes the next prescription number
				if (tartikli_sifrogr3 == w_robgrup_recept) {
					if (!citaj_broj_ljek()) {
						throw new Exception(" Greska citaj_broj_evlijek !!");
					}
					if (!update_broj_ljek()) {
						throw new Exception(" Greska update_broj_evlijek !!");
					}
				}
				return true;
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		// This point is reached only when the line exists. Both tables are cleared with the same
		// key so no detail rows outlive their line.
		try {
			PreparedStatement stmt =
				con.prepareStatement("delete from  tizdsta_mp   "+
						"where          poduzece  = ?"+
						" and     sifskla   = ?"+
						" and     godizd    = ?"+
						" and     brojizd   = ?"+
						" and     brstaiz   = ?");
			bind_stavku(stmt);
			System.out.println(stmt);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		try {
			PreparedStatement stmt =
				con.prepareStatement("delete from  tizdstad_mp   "+
						"where          poduzece  = ?"+
						" and     sifskla   = ?"+
						" and     godizd    = ?"+
						" and     brojizd   = ?"+
						" and     brstaiz   = ?");
			bind_stavku(stmt);
			System.out.println(stmt);
			stmt.executeUpdate();
			stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}



}
