package hr.obradex.gk.gk23p01;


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
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Kontrola unosa ostvarenja plana: Gk23p01_2 za zadani nivo konta.
 */
public class Gk23p01_1 extends MyJFrame {

	public String w_prghelp = "Gk23p01_1";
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
	public JComboBox w_nivo = new JComboBox(new String[] { Fun.Convert("3 znamenke"), Fun.Convert("4 znamenke"), Fun.Convert("5 znamenki"), Fun.Convert("6 znamenki") });

	Gk23p01_1 f1;

	public Gk23p01_1(String[] args) {
		super.setTitle(Fun.Convert("Kontrola unosa ostvarenja plana"));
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


		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		textControlsPane.setLayout(gridbag);
		Object[] redovi = { "Nivo konta", w_nivo, null };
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

		JButton wstampa = new JButton(Fun.Convert("[tampa"));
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
		setSize(420, 170);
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

	/** Osnovni parametri: sesija (0-6), ostalo prazno. */
	String[] par(int n) {
		String[] par = new String[n];
		java.util.Arrays.fill(par, "");
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = p_operater;
		return par;
	}

	void stampa() throws Exception {
		String[] par = par(8);
		par[7] = "" + w_nivo.getSelectedIndex();
		new Gk23p01_2(par);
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
		Gk23p01_1 m = new Gk23p01_1(args);
		m.setVisible(true);
	}
}
