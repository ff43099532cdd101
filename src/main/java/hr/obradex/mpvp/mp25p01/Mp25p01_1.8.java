package hr.obradex.mpvp.mp25p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.Vector;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class Mp25p01_1 extends MyJFrame implements ActionListener {

	public static String helpDirectory = "";

	public static String databaseDirectory = "";

	public static String acrobatpath = "";

	public static String pdfDirectory = "";

	public static Connection con;

	protected static JLabel poruka;

	public static String w_poduzece = "0";

	public static String w_nivo = "0";

	public static String w_skladiste = "0";

	public static String w_trgovina = "0";

	public static String w_godina = "0";

	public static String w_status = "0";

	public static String w_operater = "";

	public static String w_bropri_param = "";

	private static JTable jt;

	public static int w_y = 0;

	public static int tekuci_red = 0;

	public static JFormattedTextField w_bropri;

	public JFormattedTextField w_c_nabvrije;

	public JFormattedTextField w_c_rabat;

	public JFormattedTextField w_c_pet;

	public JFormattedTextField w_u_nabvrije;

	public JFormattedTextField w_u_rabat;

	public JFormattedTextField w_u_pet;

	public JFormattedTextField w_s_nabvrije;

	public JFormattedTextField w_s_rabat;

	public JFormattedTextField w_s_pet;

	public static JFrame tf;

	public static JFrame f1;

	public static double zap1_cijena1 = 0.0;

	public static int insert_bropri = 0;

	public static int insert_zapisnik = 0;

	public static String ddd;

	public static String dday;

	public static String dmonth;

	public static String dyear;

	public static int w_dali_kontrolirana = 0;

	public static int w_dali_ispravak_marketi = 0;

	private boolean upd_stavku_zapisnika() {

		try {
			con = IniXml.getConnection();
			PreparedStatement stmt = con.prepareStatement(
					"update tpromc_prep set " +
							"          novcije = ?   " +
							" where poduzece  = " + w_poduzece +
							"   and siftrg    = " + w_trgovina +
							"   and godina    = " + w_godina +
							"   and redni     = " + insert_zapisnik
					);

			stmt.setDouble(1, zap1_cijena1);
			
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	private boolean update_stavka_primke_zap() {

		try {
			con = IniXml.getConnection();
			PreparedStatement stmt = con.prepareStatement(
					"update tprista_mp         " +
							"set zapisnik  = ?      " +
							"where poduzece  = " + w_poduzece +
							"   and siftrg    = " + w_trgovina +
							"   and godpri    = " + w_godina +
							"   and bropri    = " + insert_bropri +
							"   and brstapri  = " + jt.getValueAt(w_y, 0).toString()
					);

			stmt.setInt(1, insert_zapisnik);
			
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	private boolean citaj_broj_zap() {

		try {
			con = IniXml.getConnection();
			String sql =
					"select broj          " +
							"from tbroj        " +
							"where poduzece  = " + w_poduzece +
							"   and godina    = " + w_godina +
							"   and oj        = " + w_trgovina +
							"   and sifdok    =  505 ";

			Statement stmt_read = con.createStatement();
			
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next())
			{
				insert_zapisnik = Integer.parseInt(rs.getString(1));
				rs.close();
				stmt_read.close();
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 505 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				return false;
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	private boolean update_broj_zap() {

		try {
			con = IniXml.getConnection();
			PreparedStatement stmt = con.prepareStatement(
					"update tbroj         " +
							"set broj = ?      " +
							"where poduzece  = " + w_poduzece +
							"   and godina    = " + w_godina +
							"   and oj        = " + w_trgovina +
							"   and sifdok    =  505 "
					);

			stmt.setInt(1, insert_zapisnik + 1);
			
			stmt.executeUpdate();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	private static void Greska(String errmsg) {

		JOptionPane optionPane = new JOptionPane(
				errmsg,
				JOptionPane.WARNING_MESSAGE,
				JOptionPane.DEFAULT_OPTION
		);

		JDialog.setDefaultLookAndFeelDecorated(true);
		final JDialog dialog = new JDialog(f1, Fun.Convert("Gre{ka!!!"), true);
		optionPane.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				String prop = e.getPropertyName();

				if (dialog.isVisible()
						&& (e.getSource() == optionPane)
						&& (JOptionPane.VALUE_PROPERTY.equals(prop))) {
					dialog.setVisible(false);
				}
			}
		});
		dialog.setContentPane(optionPane);
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		dialog.pack();

		dialog.setLocationRelativeTo(f1);
		dialog.setVisible(true);
	}

	class DecimalRenderer extends ColorCellRenderer {
		DecimalFormat formatter;

		DecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern));
		}

		DecimalRenderer(DecimalFormat formatter) {
			this.formatter = formatter;
			setHorizontalAlignment(RIGHT);
		}

		public void setValue(Object value) {
			setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
		}

	}

	public static Vector getFileStats_c(String[] res) {
		int wbrojac = 999;

		Vector results = new Vector();
		Vector red = null;
		int i = 0;
		for (i = 0; i < wbrojac; i++) {
			red = new Vector();
			String l_sifart = jt.getValueAt(i, 2).toString().trim();

			if (Double.parseDouble(l_sifart) != 0.0) {
				try {
					con = IniXml.getConnection();
					String sql =
							"select t1.sifart ,  " +
									"  t1.nazart ,  " +
									"  t1.jmjere ,  " +
									"  t2.cijena1,  " +
									"  t2.cijena2,  " +
									"  t2.bropri,   " +
									"  t2.datpri  " +
									"  from tartikli t1, tcijene t2  " +
									" where t1.sifart = " + l_sifart +
									"   and t1.poduzece = " + w_poduzece +
									"   and t1.sifart   = t2.sifart  " +
									"   and t2.poduzece = " + w_poduzece +
									"   and t2.siftrg   = " + w_trgovina +
									" order by 1";

					Statement stmt_read = con.createStatement();
					
					ResultSet rs = stmt_read.executeQuery(sql);
					if (rs.next()) {
						red = new Vector();
						red.add(Fun.myGetString(rs, "sifart"));
						red.add(Fun.myGetString(rs, "nazart"));
						red.add(Fun.myGetString(rs, "sifart"));
						red.add(Fun.myGetString(rs, "jmjere"));
						red.add(Fun.myGetString(rs, "cijena1"));
						red.add(Fun.myGetString(rs, "cijena2"));
						red.add(Fun.myGetString(rs, "bropri"));
						try {
							ddd = Fun.myGetString(rs, "datpri");
							dday = ddd.substring(0, 4);
							dmonth = ddd.substring(5, 7);
							dyear = ddd.substring(8);

							red.add(dyear + "-" + dmonth + "-" + dday);
						} catch (Exception sqlf) {
							red.add(new Date());
						}
						results.add(red);
					} else {
						i = wbrojac + 1;
					}

					rs.close();
					stmt_read.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

			} else {
				i = wbrojac + 1;
			}
		}
		return results;
	}

	class ColorCellRenderer extends DefaultTableCellRenderer {

		public ColorCellRenderer() {
			super();
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			Component pt = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			if (Mp25p01_1.tekuci_red == row) {
				setForeground(table.getSelectionForeground());
				setBackground(table.getSelectionBackground());
			} else {
				setForeground(table.getForeground());
				setBackground(table.getBackground());
			}
			if (hasFocus) {
				setBackground(new Color(251, 251, 251));
			}
			return pt;
		}
	}


	private boolean update_ctrl_sume() {

		double p_c_nabvrije = 0.0;
		double p_c_rabat = 0.0;
		double p_c_pet = 0.0;
		double p_u_nabvrije = 0.0;
		double p_u_rabat = 0.0;
		double p_u_pet = 0.0;
		double p_s_nabvrije = 0.0;
		double p_s_rabat = 0.0;
		double p_s_pet = 0.0;

		try {


			p_c_nabvrije = MyDouble.parseDouble(w_c_nabvrije.getText().trim());
			p_c_rabat = MyDouble.parseDouble(w_c_rabat.getText().trim());
			p_c_pet = MyDouble.parseDouble(w_c_pet.getText().trim());

			con = IniXml.getConnection();
			String sql =
					"select  sum(jfakvrije*kolicina) as fakvrije, " +
							" sum(jrabat*kolicina)    as fakrab, " +
							" sum(vpet)    as pet " +
							" from tprista_mp    " +
							" where poduzece    = " + w_poduzece.trim() +

							" and   siftrg      = " + w_trgovina.trim() +
							" and   godpri      = " + w_godina +
							" and   bropri      = ?";
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_bropri.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
			{
				p_u_nabvrije = Fun.round(Fun.myGetDouble(rs, "fakvrije"),2);
				p_u_rabat = Fun.round(Fun.myGetDouble(rs, "fakrab"),2);
				p_u_pet = Fun.round(Fun.myGetDouble(rs, "pet"),2);


			}

			p_s_nabvrije = p_c_nabvrije - p_u_nabvrije;
			p_s_rabat = p_c_rabat - p_u_rabat;
			p_s_pet = p_c_pet - p_u_pet;

			w_u_nabvrije.setValue(new Double(p_u_nabvrije));
			w_u_rabat.setValue(new Double(p_u_rabat));
			w_u_pet.setValue(new Double(p_u_pet));
			w_s_nabvrije.setValue(new Double(p_s_nabvrije));
			w_s_rabat.setValue(new Double(p_s_rabat));
			w_s_pet.setValue(new Double(p_s_pet));

			w_s_nabvrije.setBackground(Color.green.darker());
			w_s_rabat.setBackground(Color.green.darker());
			w_s_pet.setBackground(Color.green.darker());

			if (p_s_nabvrije != 0) {
				w_s_nabvrije.setBackground(Color.red);
			}

			if (p_s_rabat != 0) {
				w_s_rabat.setBackground(Color.red);
			}
			if (p_s_pet != 0) {
				w_s_pet.setBackground(Color.red);
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		p_s_rabat = p_c_rabat - p_u_rabat;

		return true;
	}

	public static boolean DaNe_Kontrola_Dialog(JFrame frame,
	                                           String poruka) {


		JCheckBox b_kontrola = new JCheckBox();

		int w_dali_kontrola_selected = 0;
		w_dali_kontrola_selected = Fun.GetChk(con, w_poduzece, "Mp25p01_4", 5);
		b_kontrola.setSelected(false);
		if (w_dali_kontrola_selected == 1) {
			b_kontrola.setSelected(true);
		}

		Object[] array = {
				new JLabel("Ozna\u010diti primku kao kontroliranu "),
				b_kontrola};


		int n = JOptionPane.showConfirmDialog(frame,
				array,
				poruka,
				JOptionPane.YES_NO_OPTION);
		w_dali_kontrolirana = 0;
		if (b_kontrola.isSelected()) {
			w_dali_kontrolirana = 1;
		}

		if (n == JOptionPane.YES_OPTION)
			return true;

		return false;

	}


	private boolean update_status_1(String w_bropri) {

		try {

			con = IniXml.getConnection();
			String sql =
					"select * " +
							"from tprista_mp  " +
							"where poduzece    = " + w_poduzece.trim() +
							" and   siftrg      = " + w_trgovina.trim() +
							" and   godpri      = " + w_godina +
							" and   bropri      = ?" +
							" and   formula = 8   ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_bropri.trim()));
			
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Primka zapisnika o promijeni cijena ne može se otvoriti ni dirati !"));
				rs.close();
				stmt_read.close();
				return false;
			}

			rs.close();
			stmt_read.close();

			con = IniXml.getConnection();
			PreparedStatement stmt = con.prepareStatement(
					"update tprigla_mp       set " +
							"ctrl_status = 1 ,       " +
							" ctrl_oper = ?" +
							" where poduzece    = " + w_poduzece.trim() +
							" and   siftrg      = " + w_trgovina.trim() +
							" and   godpri      = " + w_godina +
							" and   bropri      = ?"
					);
			stmt.setString(1, w_operater.trim());
			stmt.setInt(2, Integer.parseInt(w_bropri.trim()));
			Fun.MyDebug(stmt.toString());
			
			stmt.executeUpdate();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Greška kod otvaranja primke !"));
			return false;
		}

	}

	private boolean perform_stampa(String[] args, int tip) {
		try {

			String[] par = {"", "", "", "", "", "", "", "", ""};

			par[0] = w_poduzece;
			par[1] = w_nivo;
			par[2] = w_skladiste;
			par[3] = w_trgovina;
			par[4] = w_godina;
			par[5] = w_status;
			par[6] = "Mp25p01_4";

			Autorizacija.Autorizacija(par);


			if (tip == 0) {

				if (Autorizacija.Autorizacija(par)) {
					par[6] = w_operater;
					par[7] = w_bropri.getText().trim();

					Mp25p01_4 myprg = new Mp25p01_4();
					myprg.main(par);
				} else {
					par[6] = w_operater;
					par[7] = w_bropri.getText().trim();

					Mp25p01_40 myprg = new Mp25p01_40();
					myprg.main(par);
				}
			}
			if (tip == 1) {

				if (Autorizacija.Autorizacija(par)) {
					par[6] = w_operater;
					par[7] = w_bropri.getText().trim();

					Mp25p01_41 myprg = new Mp25p01_41();
					myprg.main(par);
				} else {
					par[6] = w_operater;
					par[7] = w_bropri.getText().trim();

					Mp25p01_40 myprg = new Mp25p01_40();
					myprg.main(par);
				}
			}
			if (tip == 2) {

				if (Autorizacija.Autorizacija(par)) {
					par[6] = w_operater;
					par[7] = w_bropri.getText().trim();

					Mp25p01_42 myprg = new Mp25p01_42();
					myprg.main(par);
				} else {
					par[6] = w_operater;
					par[7] = w_bropri.getText().trim();

					Mp25p01_40 myprg = new Mp25p01_40();
					myprg.main(par);
				}
			}

		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}


		return true;
	}


	public static void main(String[] args) {
		w_poduzece = args[0];

		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_bropri_param = args[7];

		

		
		try {

			if (args[20].trim().compareTo("Mp25p01_1_KOL") == 0)
				w_dali_ispravak_marketi = 1;
			else
				w_dali_ispravak_marketi = 0;
		} catch (Exception ep) {
			w_dali_ispravak_marketi = 0;
		}

		
		try {
			setDefaultLookAndFeelDecorated(true);
			try {
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();

			}

			helpDirectory = IniXml.opcije.get("helpDirectory", "nema");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "nema");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "nema");
			acrobatpath = IniXml.opcije.get("acrobatpath", "nema");

			con = IniXml.getConnection();

			final Mp25p01_1 tf = new Mp25p01_1();
			tf.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					try {
						Mp25p01.pomrefresh_s();
						tf.dispose();
						System.gc();
					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
				}
			});
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
