package hr.obradex.mpvp.mp25p01;

import hr.obradex.mpvp.mp22p01.Mp22p01;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliCIJE_ZAL_Combo;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

/**
 * Form for a goods receipt (primka) in a store: header fields plus a table of items. Most state is
 * static, so it is shared by every open instance of this form.
 */
public class Mp25p01_1 extends MyJFrame implements ActionListener
{
	public static Connection con;
	public static int wbrojac = 0;
	protected static JLabel poruka;
	public String werrmsg = "     ";
	public static String w_poduzece = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_bropri_param = "";
	public static String dateFormat = "dd/MM/yyyy";
	private static JTable jt;
	public static int w_dali_dobart = 0;
	public static int w_dali_barcode = 0;
	public static int w_lindi = 0;
	public int w_dali_help_enter = 0;
	public int w_dali_sa_zalihama0 = 0;
	public TartikliCIJE_ZAL_Combo Tartikli;
	// -----------------------------------------------------
	public static int w_y = 0;
	/**
	 * Editing state of the item cell: 0 idle, 1 editing started, 2 value accepted, 3 value passed
	 * on to the Dobart or barcode window.
	 */
	public static int w_editor = 0;
	public static int w_editor1 = 0;
	// -----------------------------------------------------
	public JFormattedTextField w_naztrg;
	public static JFormattedTextField w_bropri;
	public JFormattedTextField w_bropri1;
	public static JFormattedTextField w_datpri;
	public static JFormattedTextField w_sifpart;
	public JFormattedTextField w_sifprom;
	public JFormattedTextField w_komentar;
	public JFormattedTextField w_brdost;
	public JFormattedTextField w_datdost;
	public JFormattedTextField w_brrac;
	public JFormattedTextField w_datrac;
	public JFormattedTextField w_transdoc;
	public JFormattedTextField w_dattrans;
	public JFormattedTextField w_doprsa;
	public JFormattedTextField w_c_nabvrije;
	public JFormattedTextField w_c_rabat;
	public JFormattedTextField w_c_pet;

	// -----------------------------------------------------
	public static JFrame tf;
	public static JComponent p_artikal;
	public static int s_kalkulacija_21 = 0;
	public static int insert_bropri = 0;
	public double tartikli_kolicina;
	public static String temp_art = "";
	public static int win_calc = 0;
	public final JButton wartikli;

	/**
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e)
	{
	}

	// =======================================================
	public class Cell_1_Editor extends AbstractCellEditor implements TableCellEditor
	{
		JComponent component = new JTextField();

		// =======================================================
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex)
		{
			Fun.registerEnter(component);
			win_calc = 0;
			((JTextField) component).setText((String) value);
			wartikli.setEnabled(true);
			if (w_editor == 0)
				w_editor = 1;
			w_editor1 = 0;
			p_artikal = component;
			return component;
		}

		// =======================================================
		public Object getCellEditorValue()
		{
			// The first read after a successful stop (state 2) moves to 3 and inserts the article
			// into the Dobart or barcode window. It then brings that window to the front. Later
			// reads in state 3 do not repeat the insert.
			if (w_editor == 2)
			{
				w_editor = 3;
				// tu se vracam nakon sto je uneseno insertom u interni vindovz i onda se vracam nazad
				if (w_dali_dobart == 1)
				{
					insert_dobart(temp_art);
					Mp25p01_Dobart.w_dobart.requestFocus();
					tf.toBack();
					Mp25p01_Dobart.tf.toFront();
				}
				else if (w_dali_barcode == 1)
				{
					insert_barcod(temp_art);
					tf.toBack();
					Mp22p01.tf.toFront();
				}
			}
			
			String ccc = ((JTextField) component).getText();
            // With w_lindi set, any input over 13 characters comes back as its first 12
            // characters. For example, a 14-character code yields 12 characters.
            if (w_lindi == 1 && ccc.length()>13)
            {
            	ccc = ccc.substring(0, 12);
            	return ccc;
            }
			// Without help-enter mode the raw text is returned as typed. Lookup by name only
			// happens when help-enter mode is on.
			if (w_dali_help_enter == 0)
				return ((JTextField) component).getText();
			JTextField pom = (JTextField) component;
			String s_uneseno = pom.getText().trim();
			long n_uneseno = 0;
			// Empty input is returned unchanged. stopCellEditing then rejects it as a missing
			// article.
			if (s_uneseno.length() == 0)
			{
				Fun.MyDebug("nisi bre nista uneso=" + s_uneseno);
				return ((JTextField) component).getText();
			}
			else
			{
				try
				{
					n_uneseno = Long.parseLong(s_uneseno);
				}
				catch (Exception e)
				{
					// not a numeric code: look the article up by name
					JFormattedTextField w_nazpart = new JFormattedTextField();
					w_nazpart.setValue(new String(s_uneseno));
					// ==============================================================================
					Tartikli = new TartikliCIJE_ZAL_Combo(w_nazpart, 25, w_poduzece, w_trgovina, w_godina, w_dali_sa_zalihama0);
					Integer sifra = Tartikli.dlg_part(w_poduzece, w_nazpart, w_trgovina, w_godina, w_dali_sa_zalihama0);
					if (null != sifra)
					{
						((JTextField) component).setText("" + sifra);
					}
					else
					{
						((JTextField) component).setText("");
					}
					return "";
				}
			}
			return ((JTextField) component).getText();
		}

		// =======================================================
		public boolean stopCellEditing()
		{
			String s = (String) getCellEditorValue();
			if (s.compareTo("") == 0)
			{
				werrmsg = Fun.Convert("Unos artikla je obavezan !");
				poruka.setForeground(Color.red);
				poruka.setText(werrmsg);
				return false;
			}
			else
			{
				// =============================================================
				werrmsg = "          ";
				poruka.setText(werrmsg);
				poruka.setForeground(Color.green.darker());
				if (!ctrl_art(s, jt.getEditingRow()))
				{
					werrmsg = Fun.Convert("Artikal ne postoji !!!");
					poruka.setForeground(Color.red);
					poruka.setText(werrmsg);
					return false;
				}
				wartikli.setEnabled(false);
				w_y = jt.getEditingRow();
				if (w_editor == 1)
					w_editor = 2;
			}
			return super.stopCellEditing();
		}
	}

	// =======================================================
	public class Cell_3_Editor extends AbstractCellEditor implements TableCellEditor
	{
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		DecimalFormat posto = new DecimalFormat("##0.00");
		JComponent component = new JFormattedTextField(kune);

		// =======================================================
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex)
		{
			Fun.registerEnter(component);
			// A quantity of 0 is shown as an empty field, so the user types over nothing. The cast
			// assumes the cell value is a Double.
			if (((Double) value).doubleValue() == 0.00)
				((JFormattedTextField) component).setValue(null);
			else
				((JFormattedTextField) component).setValue(value);
			return component;
		}

		// =======================================================
		public Object getCellEditorValue()
		{
			String ppp = ((JTextField) component).getText();
			Double ppd = new Double(MyDouble.parseDouble(ppp));
			return ppd;
		}

		// =======================================================
		public boolean stopCellEditing()
		{
			String s = ((JTextField) component).getText();
			// A quantity is refused until s_kalkulacija_21 is set. The item is saved through
			// insert_all before the edit ends. A failed save keeps the cell open.
			if (s_kalkulacija_21 == 0)
			{
				werrmsg = Fun.Convert("Napravi kalkulaciju ako misliš unijeti količinu !");
				poruka.setForeground(Color.red);
				poruka.setText(werrmsg);
				return false;
			}
			else
			{
				tartikli_kolicina = MyDouble.parseDouble(s);
				if (!insert_all())
					return false;
				// Moves the working row one down for the next item.
				w_y = w_y + 1;

			}
			return super.stopCellEditing();
		}
	}

	// ==================================
	private boolean citaj_primku_glavu()
	{
		try
		{
			// *******************************************
			String sql = "select *        " + "from tprigla_mp     " + "where poduzece    = ?" + " and   siftrg      = ?"
					+ " and   godpri      = ?" + " and   bropri      = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			stmt_read.setString(3, w_godina);
			stmt_read.setString(4, w_bropri_param);
			ResultSet rs = stmt_read.executeQuery();
			// *******************************************
			if (rs.next())
			{
				// Columns are read by position: 4 bropri, 6 a suffix shown after the slash, 7
				// datpri, 8 partner, 9 comment, 10 sifprom, 11 to 17 delivery, invoice and
				// transport data.
				w_bropri.setValue(new Integer(Integer.parseInt(rs.getString(4))));
				insert_bropri = Integer.parseInt(rs.getString(4));
				// Defaults to today, so the field keeps a date if the stored one cannot be parsed.
				w_datpri.setValue(new Date());
				try
				{
					SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
					w_datpri.setValue(datpom.parse(rs.getString(7)));
				}
				catch (Exception sqlf)
				{
					// An unparsable date replaces the field object with a new empty one. The
					// component already placed on the form keeps its previous value.
					w_datpri = new JFormattedTextField(new SimpleDateFormat(dateFormat));
				}
				w_sifpart.setValue(new Integer(Integer.parseInt(rs.getString(8))));
				w_komentar.setValue(new String(rs.getString(9)));
				w_sifprom.setValue(new Integer(Integer.parseInt(rs.getString(10))));
				w_brdost.setValue(new String(rs.getString(11)));
				try
				{
					SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
					w_datdost.setValue(datpom.parse(rs.getString(12)));
				}
				catch (Exception sqlf)
				{
					w_datdost = new JFormattedTextField(new SimpleDateFormat(dateFormat));
				}
				w_brrac.setValue(new String(rs.getString(13)));
				try
				{
					SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
					w_datrac.setValue(datpom.parse(rs.getString(14)));
				}
				catch (Exception sqlf)
				{
					w_datrac = new JFormattedTextField(new SimpleDateFormat(dateFormat));
				}
				w_transdoc.setValue(new String(rs.getString(15)));
				try
				{
					SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
					w_dattrans.setValue(datpom.parse(rs.getString(16)));
				}
				catch (Exception sqlf)
				{
					w_dattrans = new JFormattedTextField(new SimpleDateFormat(dateFormat));
				}
				w_doprsa.setValue(new String(rs.getString(17)));
				w_c_nabvrije.setValue(new Double(Fun.myGetDouble(rs, "ctrl_nabavna")));
				w_c_rabat.setValue(new Double(Fun.myGetDouble(rs, "ctrl_rabat")));
				w_c_pet.setValue(new Double(Fun.myGetDouble(rs, "ctrl_pet")));
			}
			else
			{
				// obrisani je u medjuvremenu??????
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Primka misteriozno nestala !! "));
				w_naztrg.setValue("Primka misteriozno nestala !! ");
			}

			// Runs after the if/else, so when no header row exists the read throws. That exception
			// is only printed.
			w_bropri1.setValue(new String(rs.getString(4).trim() + '/' + rs.getString(6).trim()));
			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		// Always reports success. Read errors are printed, not returned.
		return true;
	}

	// ==================================
	private boolean citaj_primku_stavke()
	{
		try
		{
			// *******************************************
			con = IniXml.getConnection();
			String sql = "select *        " + "from tprista_mp     " + "where poduzece    = ?" + " and   siftrg      = ?"
					+ " and   godpri      = ?" + " and   bropri      = ?"
					+ " order by  poduzece,siftrg,godpri,datpri,bropri,brstapri ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			stmt_read.setString(3, w_godina);
			stmt_read.setString(4, w_bropri_param);
			ResultSet rs = stmt_read.executeQuery();
			// *******************************************
			int i = 0;
			// This local counter shadows the static wbrojac and caps the table load at 999 items.
			int wbrojac = 999;
			double wkolicina = 0.00;
			for (i = 0; (i < wbrojac && rs.next()); i++)
			{
				// The article code fills both column 1 and column 2.
				jt.setValueAt(rs.getString("sifart"), i, 1);
				jt.setValueAt(rs.getString("sifart"), i, 2);
				// Equals 0 when sifoper is NOVA_CIJENA. Such rows get "@ " before the article
				// name.
				int nova_cijena = (Fun.myGetString(rs, "sifoper").trim().compareTo("NOVA_CIJENA"));
				try
				{
					String sql_artikli = "select * from tartikli " + "where        sifart = ?" + " and poduzece = ?";
					PreparedStatement stmt_artikli = con.prepareStatement(sql_artikli);
					stmt_artikli.setString(1, rs.getString(7).trim());
					stmt_artikli.setString(2, w_poduzece.trim());
					ResultSet rs_art = stmt_artikli.executeQuery();
					// An item whose article no longer exists stays in the table with a marker text
					// and "???" as its unit.
					if (rs_art.next() == false)
					{
						jt.setValueAt("Artikal ne postoji!", i, 3);
						jt.setValueAt("???", i, 4);
					}
					else
					{
						if (nova_cijena == 0)
						{
							jt.setValueAt("@ " + rs_art.getString("nazart"), i, 3);
						}
						else
						{
							jt.setValueAt(rs_art.getString("nazart"), i, 3);
						}
						jt.setValueAt(rs_art.getString("jmjere"), i, 4);
					}
					stmt_artikli.close();
				}
				catch (Exception sqle)
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					// A failed article lookup stops the load and returns false. Rows already
					// filled stay in the table.
					return false;
				}
				// =======================================================
				try
				{
					// A quantity that is missing or not numeric is shown as 0.
					wkolicina = Double.parseDouble(rs.getString(9));
				}
				catch (Exception a)
				{
					wkolicina = 0.00;
				}
				jt.setValueAt(new Double(wkolicina), i, 5); // kolicina
				// =======================================================
			}
			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		return true;
	}

	// ==========================================
	private boolean ctrl_dali_postoji(String redni)
	{
		try
		{
			int ppp = 0;
			try
			{
				ppp = Integer.parseInt(w_bropri_param);
			}
			catch (Exception sqle)
			{
				// A non-numeric receipt number means it has not been saved yet, so none of its
				// items can exist.
				return false;
			}
			con = IniXml.getConnection();
			String sql = "select kolicina " + "  from tprista_mp     " + "where poduzece    = ?" + " and   siftrg      = ?"
					+ " and   godpri      = ?" + " and   bropri      = ?" + " and   brstapri    = ?"
					+ " order by  poduzece,siftrg,godpri,datpri,bropri,brstapri ";
			Fun.MyDebug("dali_postoji=" + sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			stmt_read.setString(3, w_godina);
			stmt_read.setString(4, w_bropri_param);
			stmt_read.setString(5, redni);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next() == false)
				return false;
			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		poruka.setForeground(Color.red);
		poruka.setText("Ne može se mijenjati artikal - stavi stavku na 0 !");
		return true;
	}
}
