/*
 * Window showing one row per PDV run of the company, unit and year from args, newest first, with
 * the number of invoices and payments tagged with that run and the input tax summed over its
 * invoices. The constructor opens the connection and fills the table once through podaci. The
 * refresh button calls podaci again and replaces the whole data vector, so the table shows the
 * database as of the last refresh.
 */
package hr.obradex.li.li05p01;

import hr.obradex.li.LiIspis;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Pregled obrada PDV: obrade poreza knjige ulaznih racuna org. jedinice u godini prijave
 * (tobrada_li), svaka s razdobljem, datumom obrade, brojem racuna ili placanja koje drzi i
 * pretporezom koji je iz njih obracunat.
 */
public class Li05p24 extends MyJFrame {

	public String p_poduzece, p_trgovina, p_godina;
	public Connection con;
	public JTable jt;
	/**
	 * Column headers; their order must match the order in which podaci adds values to each row.
	 */
	Vector<String> vnames = new Vector<String>();

	public Li05p24(String[] args) {
		super.setTitle("Pregled obrada PDV");
		p_poduzece = args[0];
		p_trgovina = args[3];
		p_godina = args[4];
		IniXml.IniXml();
		con = IniXml.getConnection();
		vnames.add("Obrada");
		vnames.add("Od datuma");
		vnames.add("Do datuma");
		vnames.add("Datum obrade");
		vnames.add(Fun.Convert("Ra~una"));
		vnames.add(Fun.Convert("Pla}anja"));
		vnames.add("Pretporez");
		// The cells are read-only, so the table only views the query result.
		jt = new JTable(new DefaultTableModel(podaci(), vnames) {
			public boolean isCellEditable(int r, int c) {
				return false;
			}
		});
		JButton osvjezi = new JButton(Fun.Convert("Osvje`i"));
		osvjezi.setMnemonic(KeyEvent.VK_O);
		osvjezi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				((DefaultTableModel) jt.getModel()).setDataVector(podaci(), vnames);
			}
		});
		JPanel p = new JPanel();
		p.add(osvjezi);
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);
		getContentPane().add(p, BorderLayout.SOUTH);
		setSize(760, 400);
		Fun.center(this);
	}

	/** The runs, the last first. */
	Vector<Vector<Object>> podaci() {
		Vector<Vector<Object>> v = new Vector<Vector<Object>>();
		try {
			PreparedStatement ps = con.prepareStatement("select o.broobr, o.datumod, o.datumdo, o.sysdat,"
					+ " (select count(*) from tufa t1 where t1.poduzece = o.poduzece and t1.oj = o.oj and t1.godina <= o.godina"
					+ "   and t1.broobr = o.broobr) as racuna,"
					+ " (select count(*) from tufup t3 where t3.poduzece = o.poduzece and t3.oj = o.oj and t3.godina <= o.godina"
					+ "   and t3.broobrd = o.broobr) as placanja,"
					+ " (select sum(" + LiIspis.pdv("t1") + " - coalesce(t1.neodbi,0) - coalesce(t1.nepdv5,0) - coalesce(t1.nepdv10,0)"
					+ "   - coalesce(t1.nepdv13,0) - coalesce(t1.nepdv23,0) - coalesce(t1.nepdv25,0)) from tufa t1"
					+ "   where t1.poduzece = o.poduzece and t1.oj = o.oj and t1.godina <= o.godina and t1.broobr = o.broobr) as pdv"
					+ " from tobrada_li o where o.poduzece = ? and o.oj = ? and o.godina = ? order by o.broobr desc");
			ps.setInt(1, Fun.Str2Int(p_poduzece));
			ps.setInt(2, Fun.Str2Int(p_trgovina));
			ps.setInt(3, Fun.Str2Int(p_godina));
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				Vector<Object> red = new Vector<Object>();
				red.add(rs.getInt("broobr"));
				red.add(Fun.FormatDate(rs.getDate("datumod")));
				red.add(Fun.FormatDate(rs.getDate("datumdo")));
				red.add(Fun.FormatDate(rs.getDate("sysdat")));
				red.add(rs.getInt("racuna"));
				red.add(rs.getInt("placanja"));
				// A run with no invoices sums to SQL null, which getDouble reads as 0 and which is
				// shown as 0.00.
				red.add(new java.text.DecimalFormat("###,###,##0.00").format(rs.getDouble("pdv")));
				v.add(red);
			}
			rs.close();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}

	public static void main(String[] args) {
		try {
			JFrame.setDefaultLookAndFeelDecorated(true);
			new Li05p24(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
