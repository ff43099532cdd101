/*
 * Edits the request-tracking data of a work order in a small dialog. The constructor reads seven
 * keys from the HashMap supplied by the parent form and shows them in fields. OK runs upisi, which
 * checks the input, writes the values back into the same map and closes the dialog only when it
 * succeeds. Nothing is written to the database here, so the parent form decides when the values
 * are saved. Exit closes the dialog without touching the map.
 */
package hr.obradex.mpvp.vp04p03;

import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * CT (pra}enje zahtjeva) radnog naloga: ure|uje podatke zahtjeva koje forma naloga (Vp04p03_1 ili
 * Vp04p03_2) dr`i u getParams() i pri spremanju upisuje u tbook: kratki opis, opis, prioritet,
 * projekt, datum rje{enja, status zahtjeva i status fakturiranja.
 */
public class Vp04p03_7 extends MyJFrame {

	/**
	 * upisi writes edits into this map, the same object the constructor received from the parent.
	 */
	HashMap params;
	public JTextField w_kratki_opis = new JTextField(40);
	public JTextArea w_opis = new JTextArea(6, 40);
	public JTextField w_prioritet = new JTextField(4);
	public JTextField w_projekt = new JTextField(6);
	public JTextField w_datum_rjeseno = new JTextField(10);
	public JTextField w_statusct = new JTextField(4);
	public JTextField w_statusfakt = new JTextField(4);
	public JLabel poruka = new JLabel(" ");

	/**
	 * Both public constructors ignore args and take all their data from the parent's getParams().
	 */
	public Vp04p03_7(String[] args, Vp04p03_1 prnt) {
		this(prnt.getParams());
	}

	public Vp04p03_7(String[] args, Vp04p03_2 prnt) {
		this(prnt.getParams());
	}

	Vp04p03_7(HashMap podaci) {
		super.setTitle("CT - zahtjev radnog naloga");
		params = podaci;
		// vrijednost turns a missing or null key into an empty field, so a new order opens with
		// blank fields.
		w_kratki_opis.setText(vrijednost("kratki_opis"));
		w_opis.setText(vrijednost("opis"));
		w_prioritet.setText(vrijednost("prioritet"));
		w_projekt.setText(vrijednost("projekt"));
		w_datum_rjeseno.setText(vrijednost("datum_rjeseno"));
		w_statusct.setText(vrijednost("statusct"));
		w_statusfakt.setText(vrijednost("statusfakt"));
		// There are six label-and-field rows in two columns. The multi-line Opis area sits in its
		// own panel below with a scroll pane.
		JPanel polja = new JPanel(new GridLayout(6, 2, 4, 2));
		Object[][] r = { { "Kratki opis", w_kratki_opis }, { "Prioritet", w_prioritet }, { "Projekt", w_projekt }, { "Datum rje{enja", w_datum_rjeseno },
				{ "Status zahtjeva", w_statusct }, { "Status fakturiranja", w_statusfakt } };
		for (Object[] x : r) {
			polja.add(new JLabel(Fun.Convert((String) x[0])));
			polja.add((java.awt.Component) x[1]);
		}
		JPanel opis = new JPanel(new BorderLayout());
		opis.add(new JLabel("Opis"), BorderLayout.NORTH);
		opis.add(new JScrollPane(w_opis), BorderLayout.CENTER);
		poruka.setForeground(Color.red);
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		JButton wok = new JButton("OK");
		wok.setMnemonic(KeyEvent.VK_O);
		JButton wcancel = new JButton("Exit");
		wcancel.setMnemonic(KeyEvent.VK_X);
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// dispose runs only when upisi returns true, so after a validation error the
				// dialog stays open and shows its message.
				if (upisi()) dispose();
			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel p = new JPanel();
		p.add(wok);
		p.add(wcancel);
		JPanel dolje = new JPanel(new BorderLayout());
		dolje.add(poruka, BorderLayout.NORTH);
		dolje.add(p, BorderLayout.SOUTH);
		getContentPane().add(polja, BorderLayout.NORTH);
		getContentPane().add(opis, BorderLayout.CENTER);
		getContentPane().add(dolje, BorderLayout.SOUTH);
		pack();
		Fun.center(this);
	}

	private String vrijednost(String k) {
		Object o = params.get(k);
		return o == null ? "" : o.toString();
	}

	/** Provjerava unos i upisuje ga u podatke zahtjeva forme. */
	public boolean upisi() {
		// A blank or whitespace-only short description is rejected before anything is written.
		if (w_kratki_opis.getText().trim().length() == 0) {
			poruka.setText("Upisi kratki opis zahtjeva");
			return false;
		}
		// An empty resolution date is allowed. A non-empty one must parse through Str2DateOrNull
		// or the map stays unchanged.
		if (w_datum_rjeseno.getText().trim().length() > 0 && Fun.Str2DateOrNull(w_datum_rjeseno.getText(), null) == null) {
			poruka.setText(Fun.Convert("Neispravan datum rje{enja"));
			return false;
		}
		params.put("kratki_opis", w_kratki_opis.getText().trim());
		params.put("opis", w_opis.getText());
		// The four numeric keys always receive the text of Fun.Str2Int's result rather than the
		// raw input.
		params.put("prioritet", "" + Fun.Str2Int(w_prioritet.getText()));
		params.put("projekt", "" + Fun.Str2Int(w_projekt.getText()));
		params.put("datum_rjeseno", w_datum_rjeseno.getText().trim());
		params.put("statusct", "" + Fun.Str2Int(w_statusct.getText()));
		params.put("statusfakt", "" + Fun.Str2Int(w_statusfakt.getText()));
		return true;
	}
}
