package hr.obradex.gk.gk02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * GK02P01_1 - unos podbilance (tpodbil): nova podbilanca (args[7] prazan) ili ispravak naziva podbilance args[7];
 * podbilanca je obavezna, ne 0 (u kontnom planu 0 je bez podbilance), najvise 3 znamenke (Tpodbil_Combo je
 * ispisuje kao '000'), nova ne smije postojati.
 */
public class Gk02p01_1 extends MyJFrame {

	String w_prghelp = "Gk02p01_1";
	Connection con = IniXml.getConnection();
	String w_poduzece;
	String p_podbil;
	public JFormattedTextField w_podbil;
	public JFormattedTextField w_nazpodbil;
	protected JLabel poruka;

	public Gk02p01_1(String[] args) {
		w_poduzece = args[0].trim();
		p_podbil = args[7].trim();
		setTitle(p_podbil.length() == 0 ? "Dodavanje podbilance" : "Ispravak podbilance");
		NumberFormat cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		w_podbil = new JFormattedTextField(cijeli_brojevi);
		w_nazpodbil = new JFormattedTextField();
		w_podbil.setColumns(5);
		w_nazpodbil.setColumns(35);
		w_nazpodbil.setValue("");
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		if (p_podbil.length() > 0) {
			w_podbil.setValue(Integer.valueOf(Fun.Str2Int(p_podbil)));
			w_podbil.setEditable(false);
			try {
				PreparedStatement stmt = con.prepareStatement("select nazpodbil from tpodbil where poduzece = ? and podbil = ?");
				stmt.setInt(1, Integer.parseInt(w_poduzece));
				stmt.setInt(2, Fun.Str2Int(p_podbil));
				ResultSet rs = stmt.executeQuery();
				if (rs.next()) w_nazpodbil.setValue(Fun.myGetString(rs, "nazpodbil").trim());
				rs.close();
				stmt.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				poruka.setText(sqle.getMessage());
			}
		}

		JPanel polja = new JPanel(new GridLayout(2, 2, 6, 6));
		polja.add(new JLabel(Fun.Convert("Podbilanca : "), SwingConstants.RIGHT));
		polja.add(w_podbil);
		polja.add(new JLabel(Fun.Convert("Naziv podbilance : "), SwingConstants.RIGHT));
		polja.add(w_nazpodbil);
		polja.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		JButton wok = new JButton("OK");
		wok.setMnemonic(KeyEvent.VK_O);
		JButton wizlaz = new JButton("Izlaz");
		wizlaz.setMnemonic(KeyEvent.VK_I);
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				if (ctrl_podbil() && upis()) Gk02p01.pomrefresh();
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					Fun.run(new String[] { IniXml.opcije.get("helpDirectory", "N/A") + "/" + w_prghelp + ".pdf" });
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JPanel p = new JPanel();
		p.add(wok);
		p.add(wizlaz);
		p.add(whelp);
		JPanel dolje = new JPanel(new BorderLayout());
		dolje.add(poruka, BorderLayout.NORTH);
		dolje.add(p, BorderLayout.SOUTH);
		getContentPane().add(polja, BorderLayout.CENTER);
		getContentPane().add(dolje, BorderLayout.SOUTH);
		setSize(520, 200);
		Fun.center(this);
	}

	private boolean greska(String tekst) {
		w_podbil.requestFocus();
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(tekst));
		return false;
	}

	/** The code's check of the delete form (Gk02p01_3), the values Kontni plan can choose; a new one must not exist yet. */
	private boolean ctrl_podbil() {
		String sif = w_podbil.getText().trim();
		if (sif.length() == 0) return greska("Unos podbilance je obavezan ! ");
		if (sif.compareTo("0") == 0) return greska("Podbilanca ne mo`e biti 0 !");
		if (sif.length() > 3) return greska("Podbilanca smije imati najvi{e 3 znamenke");
		if (p_podbil.length() > 0) return true;
		try {
			PreparedStatement stmt = con.prepareStatement("select 1 from tpodbil where poduzece = ? and podbil = ?");
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Fun.Str2Int(sif));
			ResultSet rs = stmt.executeQuery();
			boolean postoji = rs.next();
			rs.close();
			stmt.close();
			return postoji ? greska("Podbilanca ve} postoji !! ") : true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			return greska(sqle.getMessage());
		}
	}

	/** Inserts the new sub-balance, or changes the name of the one given; the form is then ready for the next. */
	private boolean upis() {
		try {
			PreparedStatement stmt = con.prepareStatement(p_podbil.length() == 0
					? "insert into tpodbil (nazpodbil, poduzece, podbil) values (?,?,?)"
					: "update tpodbil set nazpodbil = ? where poduzece = ? and podbil = ?");
			Fun.safeSetString(stmt, 1, w_nazpodbil.getText().trim(), 100);
			stmt.setInt(2, Integer.parseInt(w_poduzece));
			stmt.setInt(3, Fun.Str2Int(w_podbil.getText().trim()));
			stmt.executeUpdate();
			stmt.close();
			poruka.setForeground(Color.green.darker());
			poruka.setText(p_podbil.length() == 0 ? "Podaci dodani" : "Podaci promijenjeni");
			if (p_podbil.length() == 0) {
				w_podbil.setValue(null);
				w_nazpodbil.setValue("");
			}
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			return greska(sqle.getMessage());
		}
	}

	public static void main(String[] args) {
		new Gk02p01_1(args).setVisible(true);
	}
}
