/*
 * Shows and edits the search conditions that the donor list keeps in its b_ flags and uv_ values.
 * The constructor copies each flag into a checkbox and each value into a field, showing an upper
 * code of 0 as 999999. OK checks the code range, writes every flag and value back to the parent,
 * calls the parent's pomrefresh and closes. Izlaz closes without touching the parent, and only
 * args[0] is read.
 */
package hr.obradex.ddk.dk01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tmjesto_Combo;
import hr.obradex.util.Topcine_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * Napredno tra`enje davaoca: the conditions of the donor list (Dk01p01) that sloziWhere puts
 * together, each switched on by its box: the range of codes, the blood group, the Rh factor, the
 * sex, the statuses (one letter each, e.g. "AP"), the place, the municipality and a text in the
 * name, address, place, telephone or note. OK hands them to the list and refreshes it.
 */
public class Dk01p01_2 extends MyJFrame {
	/**
	 * Base name of the help PDF opened from helpDirectory.
	 */
	public String w_prghelp = "Dk01p01_2";
	public String helpDirectory = "";
	public String p_poduzece = "0";
	Dk01p01 parent;
	Dk01p01_2 frame;
	public JLabel poruka;
	public JFormattedTextField w_od_dav, w_do_dav, w_kg, w_rhf, w_spol, w_status, w_sifmje, w_sifopc, w_napomena;
	public JCheckBox b_oddodav, b_kg, b_rhf, b_spol, b_status, b_sifmje, b_sifopc, b_napomena;
	JPanel polja = new JPanel(new GridBagLayout());
	int redak = 0;

	public Dk01p01_2(String[] args, Dk01p01 prnt) {
		super.setTitle(Fun.Convert("Tra`enje davaoca"));
		frame = this;
		parent = prnt;
		p_poduzece = args[0];
		IniXml.IniXml();
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

		// One DecimalFormat instance serves all four numeric fields.
		DecimalFormat f6 = new DecimalFormat("#####0");
		w_od_dav = new JFormattedTextField(f6);
		w_do_dav = new JFormattedTextField(f6);
		w_kg = tekst(2);
		w_rhf = tekst(1);
		w_spol = tekst(1);
		w_status = tekst(3);
		w_sifmje = new JFormattedTextField(f6);
		w_sifopc = new JFormattedTextField(f6);
		w_napomena = tekst(40);
		w_od_dav.setColumns(6);
		w_do_dav.setColumns(6);
		w_sifmje.setColumns(6);
		w_sifopc.setColumns(6);
		// Each box starts from the parent's flag, so the dialog reopens with the last search.
		b_oddodav = new JCheckBox(Fun.Convert("[ifra davaoca od"), parent.b_oddodav);
		b_kg = new JCheckBox("Krvna grupa", parent.b_kg);
		b_rhf = new JCheckBox("RH faktor", parent.b_rhf);
		b_spol = new JCheckBox("Spol", parent.b_spol);
		b_status = new JCheckBox("Status davaoca", parent.b_status);
		b_sifmje = new JCheckBox("Mjesto stanovanja", parent.b_sifmje);
		b_sifopc = new JCheckBox(Fun.Convert("Op}ina stanovanja"), parent.b_sifopc);
		b_napomena = new JCheckBox(Fun.Convert("Tekst (ime, adresa, napomena)"), parent.b_napomena);
		w_od_dav.setValue(new Integer(parent.uv_od_dav));
		// An upper bound of 0 in the parent is shown as 999999, the largest six-digit code, so an
		// untouched range covers every code.
		w_do_dav.setValue(new Integer(parent.uv_do_dav == 0 ? 999999 : parent.uv_do_dav));
		w_kg.setValue(parent.uv_kg);
		w_rhf.setValue(parent.uv_rhf);
		w_spol.setValue(parent.uv_spol);
		w_status.setValue(parent.uv_status);
		w_sifmje.setValue(new Integer(parent.uv_sifmje));
		w_sifopc.setValue(new Integer(parent.uv_sifopc));
		w_napomena.setValue(parent.uv_napomena);
		w_kg.setToolTipText("Krvna grupa (A, B, AB, 0, ?)");
		w_rhf.setToolTipText("RH faktor (+, -, ?)");
		w_spol.setToolTipText(Fun.Convert("Spol (M, @)"));
		w_status.setToolTipText("Statusi davaoca, npr. AP");

		// The two code fields share one grid cell inside a flow panel, with a label between them.
		JPanel dav = new JPanel();
		dav.add(w_od_dav);
		dav.add(new JLabel("do"));
		dav.add(w_do_dav);
		red(b_oddodav, dav, null);
		red(b_kg, w_kg, null);
		red(b_rhf, w_rhf, null);
		red(b_spol, w_spol, null);
		red(b_status, w_status, null);
		// Place and municipality lookups are built inline around their code fields.
		red(b_sifmje, w_sifmje, new Tmjesto_Combo(w_sifmje, 15));
		red(b_sifopc, w_sifopc, new Topcine_Combo(w_sifopc, 15));
		red(b_napomena, w_napomena, null);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		JButton wok = new JButton("OK");
		JButton wizlaz = new JButton("Izlaz");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The range is checked only when its box is ticked; for example from 50 to 20 is
				// refused and nothing reaches the parent.
				if (b_oddodav.isSelected() && Fun.Str2Int(w_od_dav.getText().trim()) > Fun.Str2Int(w_do_dav.getText().trim())) {
					poruka.setText(Fun.Convert("Po~etna {ifra je ve}a od zavr{ne !"));
					return;
				}
				// All flags and values are written even when a box is off, so the values come back
				// when the dialog is opened again.
				parent.b_oddodav = b_oddodav.isSelected();
				parent.b_kg = b_kg.isSelected();
				parent.b_rhf = b_rhf.isSelected();
				parent.b_spol = b_spol.isSelected();
				parent.b_status = b_status.isSelected();
				parent.b_sifmje = b_sifmje.isSelected();
				parent.b_sifopc = b_sifopc.isSelected();
				parent.b_napomena = b_napomena.isSelected();
				parent.uv_od_dav = Fun.Str2Int(w_od_dav.getText().trim());
				parent.uv_do_dav = Fun.Str2Int(w_do_dav.getText().trim());
				// Letters are upper-cased as in the donor form; the Rh factor is kept as typed.
				parent.uv_kg = w_kg.getText().trim().toUpperCase();
				parent.uv_rhf = w_rhf.getText().trim();
				parent.uv_spol = w_spol.getText().trim().toUpperCase();
				parent.uv_status = w_status.getText().trim().toUpperCase();
				parent.uv_sifmje = Fun.Str2Int(w_sifmje.getText().trim());
				parent.uv_sifopc = Fun.Str2Int(w_sifopc.getText().trim());
				parent.uv_napomena = w_napomena.getText().trim();
				// The parent rebuilds its list before this dialog is disposed.
				parent.pomrefresh();
				frame.setVisible(false);
				frame.dispose();
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Closes without changing the parent's search.
				frame.setVisible(false);
				frame.dispose();
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					Fun.run(new String[] { helpDirectory + "/" + w_prghelp + ".pdf" });
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		JPanel gumbi = new JPanel();
		gumbi.add(wok);
		gumbi.add(wizlaz);
		gumbi.add(whelp);
		JPanel dno = new JPanel(new BorderLayout());
		dno.add(poruka, BorderLayout.NORTH);
		dno.add(gumbi, BorderLayout.SOUTH);
		polja.setBorder(BorderFactory.createEmptyBorder(10, 10, 4, 10));
		getContentPane().add(polja, BorderLayout.CENTER);
		getContentPane().add(dno, BorderLayout.SOUTH);
		pack();
		Fun.center(this);
	}

	/**
	 * Like the donor form's helper, but the field gets max(3, n) columns; for example n 1 gives 3
	 * columns and n 40 gives 40.
	 */
	private JFormattedTextField tekst(int n) {
		JFormattedTextField f;
		try {
			f = new JFormattedTextField(new MaskFormatter("*".repeat(n)));
		} catch (Exception e) {
			f = new JFormattedTextField();
		}
		f.setValue("");
		f.setColumns(Math.max(3, n));
		return f;
	}

	/**
	 * The label cell takes any component, here the checkbox that switches the condition.
	 */
	private void red(JComponent oznaka, JComponent polje, JComponent uz) {
		GridBagConstraints c = new GridBagConstraints();
		c.gridy = redak++;
		c.insets = new Insets(2, 4, 2, 4);
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 0;
		polja.add(oznaka, c);
		c.gridx = 1;
		polja.add(polje, c);
		if (uz != null) {
			c.gridx = 2;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.weightx = 1;
			polja.add(uz, c);
		}
	}

	/**
	 * Opens the dialog; prnt is the list whose search it edits.
	 */
	public static void main(String[] args, Dk01p01 prnt) {
		Dk01p01_2 frm = new Dk01p01_2(args, prnt);
		frm.setVisible(true);
	}
}
