package hr.obradex.gk.gk11p01;


import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Prijenos pocetnog stanja: salda konta iz dnevnika prethodne godine (konta koja nisu ni prihod ni
 * rashod, tkontpl.pilir 0) upisuju se kao temeljnica pocetnog stanja tekuce godine u unos (tnalog):
 * dugovni saldo na duguje, potrazni na potrazuje. Temeljnica se knjizi u dnevnik kroz Gk04p01.
 * Gk11p02 prenosi salda po kontu i RJ.
 */
public class Gk11p01 extends MyJFrame {

	public String w_prghelp = "Gk11p01";
	public String helpDirectory = "";
	public String dateFormat = "dd/MM/yyyy";

	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	/** Napomena iz izbornika (args[8]). */
	public String p_napomena = "";
	/** 1 - konta na 8 mjesta, 0 - na 6 (tchk Gk01p01). */
	public int w_konto8 = 0;

	public JLabel poruka;
	public JTextField w_simbol = new JTextField("1", 3);
	public JTextField w_temelj = new JTextField("1", 6);
	public JTextField w_datumk = new JTextField("", 10);
	/** Salda po kontu i RJ (Gk11p02) ili samo po kontu. */
	protected boolean poRj = false;

	Gk11p01 f1;

	public Gk11p01(String[] args) {
		super.setTitle(Fun.Convert("Prijenos po~etnog stanja"));
		f1 = this;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_napomena = args.length > 8 ? args[8].trim() : "";
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		read_chk();
		w_datumk.setText(Fun.FormatDate(Fun.Str2Date("01.01." + p_godina.trim(), "dd.MM.yyyy"), dateFormat));


		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		textControlsPane.setLayout(gridbag);
		Object[] redovi = { "Simbol", w_simbol, null, "Temeljnica", w_temelj, null, "Datum knji`enja", w_datumk, null };
		for (int i = 0; i < redovi.length; i += 3)
			red(textControlsPane, gridbag, i / 3, (String) redovi[i], (Component) redovi[i + 1], (Component) redovi[i + 2]);
		GridBagConstraints gc = new GridBagConstraints();
		gc.gridwidth = GridBagConstraints.REMAINDER;
		gc.gridx = 0;
		gc.gridy = 30;
		gridbag.setConstraints(poruka, gc);
		textControlsPane.add(poruka);
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JButton wstampa = new JButton(Fun.Convert("Prenesi"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wstampa.setMnemonic(KeyEvent.VK_T);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_P);
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				try {
					stampa();
				} catch (BMException ep) {
					Fun.ErrDialog(f1, ep.getMessage());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				dispose();
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		JPanel p = new JPanel();
		p.add(wstampa);
		p.add(wizlaz);
		p.add(whelp);
		JPanel contentPane = new JPanel();
		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
		contentPane.add(textControlsPane);
		contentPane.add(p);
		setContentPane(contentPane);
		setSize(480, 230);
		Fun.center(this);
	}

	private void red(JPanel pane, GridBagLayout gridbag, int y, String naziv, Component polje, Component uz) {
		JLabel l = new JLabel(Fun.Convert(naziv) + " ");
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.EAST;
		c.gridx = 0;
		c.gridy = y;
		gridbag.setConstraints(l, c);
		pane.add(l);
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		polje.setMinimumSize(polje.getPreferredSize());
		if (uz != null)
			uz.setMinimumSize(uz.getPreferredSize());
		gridbag.setConstraints(polje, c);
		pane.add(polje);
		if (uz != null) {
			c.gridx = 2;
			gridbag.setConstraints(uz, c);
			pane.add(uz);
		}
	}

	void stampa() throws Exception {
		int simbol = Fun.Str2Int(w_simbol.getText()), temelj = Fun.Str2Int(w_temelj.getText());
		java.util.Date datum = Fun.Str2Date(w_datumk.getText(), dateFormat);
		if (simbol <= 0 || temelj <= 0)
			throw new BMException(Fun.Convert("Unesi simbol i broj temeljnice"));
		if (datum == null || !Fun.FormatDate(datum, "yyyy").equals(p_godina.trim()))
			throw new BMException(Fun.Convert("Datum knji`enja mora biti u godini " + p_godina));
		int n = prenesi(simbol, temelj, new java.sql.Date(datum.getTime()));
		poruka.setForeground(Color.green.darker());
		poruka.setText(Fun.Convert("Preneseno " + n + " stavaka u temeljnicu " + temelj + " / " + simbol));
	}

	/** Upisuje salda prethodne godine kao temeljnicu u tnalog; vraca broj stavaka. */
	int prenesi(int simbol, int temelj, java.sql.Date datum) throws Exception {
		Connection con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"),
				IniXml.opcije.get("dbPassword", "N/A"));
		try {
			PreparedStatement st = con.prepareStatement("select 1 from tnalog where poduzece = ? and godina = ? and si = ? and nalog = ?"
					+ " union select 1 from tdnev where poduzece = ? and godina = ? and simbol = ? and nalog = ?");
			for (int i = 0; i < 2; i++) {
				st.setString(4 * i + 1, p_poduzece);
				st.setString(4 * i + 2, p_godina);
				st.setInt(4 * i + 3, simbol);
				st.setInt(4 * i + 4, temelj);
			}
			ResultSet rs = st.executeQuery();
			boolean ima = rs.next();
			rs.close();
			st.close();
			if (ima)
				throw new BMException(Fun.Convert("Temeljnica " + temelj + " / " + simbol + " ve} postoji"));
			String grupa = poRj ? "t1.konto, t1.rj" : "t1.konto";
			st = con.prepareStatement("select " + (poRj ? "t1.konto, t1.rj" : "t1.konto, 0 as rj")
					+ ", sum(case when t1.oznaka = 1 then t1.iznos else -t1.iznos end) as saldo from tdnev t1"
					+ " left join tkontpl t2 on t2.poduzece = t1.poduzece and t2.godina = t1.godina and t2.oznaka = 2 and t2.konto = t1.konto"
					+ " where t1.poduzece = ? and t1.godina = ? and t1.oj = ? and coalesce(t2.pilir, 0) = 0"
					+ " group by " + grupa + " having sum(case when t1.oznaka = 1 then t1.iznos else -t1.iznos end) <> 0"
					+ " order by " + grupa);
			st.setString(1, p_poduzece);
			st.setInt(2, Fun.Str2Int(p_godina) - 1);
			st.setString(3, p_trgovina);
			rs = st.executeQuery();
			PreparedStatement ins = con.prepareStatement("insert into tnalog (poduzece, godina, si, nalog, redni, dknjiz, konto, rj,"
					+ " oznaka, iznos, opis, oper, kontrol, sto, sifra_vt, sifra1, sif_nab, sifizvor) values"
					+ " (?,?,?,?,?,?,?,?,?,?,?,?,0,0,0,0,0,0)");
			con.setAutoCommit(false);
			int redni = 0;
			while (rs.next()) {
				double saldo = Fun.round(rs.getDouble("saldo"), 2);
				if (saldo == 0)
					continue;
				ins.setString(1, p_poduzece);
				ins.setString(2, p_godina);
				ins.setInt(3, simbol);
				ins.setInt(4, temelj);
				ins.setInt(5, ++redni);
				ins.setDate(6, datum);
				ins.setString(7, rs.getString("konto"));
				ins.setInt(8, rs.getInt("rj"));
				ins.setInt(9, saldo > 0 ? 1 : 2);
				ins.setDouble(10, Math.abs(saldo));
				Fun.safeSetString(ins, 11, Fun.Convert("Po~etno stanje ") + p_godina.trim(), 250);
				Fun.safeSetString(ins, 12, p_operater, 20);
				ins.executeUpdate();
			}
			rs.close();
			st.close();
			ins.close();
			if (redni == 0)
				throw new BMException(Fun.Convert("Nema salda u godini " + (Fun.Str2Int(p_godina) - 1)));
			con.commit();
			return redni;
		} catch (Exception e) {
			try {
				con.rollback();
			} catch (Exception e1) {
			}
			throw e;
		} finally {
			con.close();
		}
	}

	private void read_chk() {
		Connection con = null;
		try {
			Class.forName(IniXml.opcije.get("dbDriver", "N/A")).newInstance();
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"),
					IniXml.opcije.get("dbPassword", "N/A"));
			PreparedStatement st = con.prepareStatement("select * from tchk where poduzece = ? and program = 'Gk01p01' order by 1,2,3");
			st.setString(1, p_poduzece);
			ResultSet rs = st.executeQuery();
			if (rs.next())
				w_konto8 = Fun.Str2Int(rs.getString(5));
			rs.close();
			st.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		} finally {
			try {
				con.close();
			} catch (Exception e) {
			}
		}
	}

	public static void main(String[] args) {
		Gk11p01 m = new Gk11p01(args);
		m.setVisible(true);
	}
}
