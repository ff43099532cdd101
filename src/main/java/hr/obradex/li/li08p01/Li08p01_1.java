package hr.obradex.li.li08p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.NumberFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Dodavanje sheme knjizenja: the code and the name of a new scheme of the year (tshema_gk, ozkni
 * 1), whose lines are copied from a scheme of this year (Li08p01_4) or of the year before
 * (Li08p01_7); the table shows the lines the new scheme has, refresh() reads them again after a
 * copy. Li08p01_8 is the same for this and the next year.
 */
public class Li08p01_1 extends MyJFrame {

	public String w_prghelp = "Li08p01_1";
	public String w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater;
	public Connection con;
	public JFormattedTextField w_sifplac, w_nazplac;
	protected JLabel poruka;
	JTable jt;
	Vector<String> vnames = new Vector<String>();
	JPanel gumbi = new JPanel();

	public Li08p01_1(String[] args) {
		super.setTitle(Fun.Convert("Dodavanje sheme knji`enja"));
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		IniXml.IniXml();
		con = IniXml.getConnection();

		NumberFormat cijeli = NumberFormat.getIntegerInstance();
		cijeli.setGroupingUsed(false);
		w_sifplac = new JFormattedTextField(cijeli);
		w_sifplac.setValue(new Integer(0));
		w_sifplac.setColumns(5);
		w_nazplac = new JFormattedTextField();
		w_nazplac.setValue("");
		w_nazplac.setColumns(35);
		w_sifplac.addPropertyChangeListener("value", new java.beans.PropertyChangeListener() {
			public void propertyChange(java.beans.PropertyChangeEvent e) {
				refresh();
			}
		});
		JPanel polja = new JPanel();
		GridBagLayout g = new GridBagLayout();
		polja.setLayout(g);
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		c.anchor = GridBagConstraints.EAST;
		JLabel l1 = new JLabel(Fun.Convert("[ifra sheme : "));
		JLabel l2 = new JLabel("Naziv : ");
		c.gridx = 0;
		c.gridy = 0;
		g.setConstraints(l1, c);
		polja.add(l1);
		c.gridy = 1;
		g.setConstraints(l2, c);
		polja.add(l2);
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 0;
		g.setConstraints(w_sifplac, c);
		polja.add(w_sifplac);
		c.gridy = 1;
		g.setConstraints(w_nazplac, c);
		polja.add(w_nazplac);
		poruka = new JLabel(" ");
		poruka.setForeground(Color.red);
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		g.setConstraints(poruka, c);
		polja.add(poruka);
		polja.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		vnames.add("R.br.");
		vnames.add("Konto");
		vnames.add("Oznaka");
		vnames.add("Formula");
		jt = new JTable(new DefaultTableModel(new Vector<Vector<Object>>(), vnames));
		gumbi();
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		whelp.setMnemonic(KeyEvent.VK_H);
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					Fun.run(new String[] { IniXml.opcije.get("helpDirectory", "N/A") + "/" + w_prghelp + ".pdf" });
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		gumbi.add(whelp);
		getContentPane().add(polja, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);
		getContentPane().add(gumbi, BorderLayout.SOUTH);
		setSize(700, 420);
		Fun.center(this);
	}

	/** The buttons that copy the lines of another scheme into the new one. */
	protected void gumbi() {
		gumb("Kopiranje iz sheme", KeyEvent.VK_K, "Li08p01_4");
		gumb(Fun.Convert("Kopiranje iz sheme pro{le godine"), KeyEvent.VK_P, "Li08p01_7");
	}

	protected void gumb(String tekst, int mnemonic, final String dio) {
		JButton b = new JButton(tekst);
		b.setMnemonic(mnemonic);
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				poruka.setForeground(Color.red);
				if (Fun.Str2Int(w_sifplac.getText().trim()) < 1) {
					poruka.setText(Fun.Convert("[ifra sheme mora biti ve}a od 0 !!"));
					w_sifplac.requestFocus();
					return;
				}
				String[] par = { w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, dio, "", "" };
				if (!Autorizacija.Autorizacija(par)) {
					Fun.Greska(Li08p01_1.this);
					return;
				}
				par[6] = w_operater;
				par[7] = w_sifplac.getText().trim();
				par[8] = w_nazplac.getText().trim();
				poruka.setText(" ");
				kopiraj(dio, par);
			}
		});
		gumbi.add(b);
	}

	/** Opens the copying part dio with the new scheme's code and name in par[7] and par[8]. */
	protected void kopiraj(String dio, String[] par) {
		if (dio.equals("Li08p01_4"))
			Li08p01_4.main(par, this);
		else
			Li08p01_7.main(par, this);
	}

	/** Reads the lines of the new scheme again, and the list of schemes where it is open. */
	public void refresh() {
		Vector<Vector<Object>> v = new Vector<Vector<Object>>();
		try {
			PreparedStatement ps = con.prepareStatement("select redbr, konto, oznaka, formula from tshema_gk"
					+ " where poduzece = ? and godina = ? and ozkni = 1 and sifras = ? order by redbr");
			ps.setInt(1, Fun.Str2Int(w_poduzece));
			ps.setInt(2, Fun.Str2Int(w_godina));
			ps.setInt(3, Fun.Str2Int(w_sifplac.getText().trim()));
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				Vector<Object> red = new Vector<Object>();
				red.add(rs.getInt("redbr"));
				red.add(Fun.myGetString(rs, "konto").trim());
				red.add(rs.getInt("oznaka") == 1 ? "Duguje" : Fun.Convert("Potra`uje"));
				red.add(Fun.myGetString(rs, "formula").trim());
				v.add(red);
			}
			rs.close();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		((DefaultTableModel) jt.getModel()).setDataVector(v, vnames);
		try {
			if (Li08p01.lista.jt != null)
				Li08p01.pomrefresh();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void main(String[] args) {
		try {
			new Li08p01_1(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
