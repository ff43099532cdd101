package hr.obradex.ok;

import hr.obradex.os.OsSifarnik;
import hr.obradex.util.Fun;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * The items of one document of the trade books (a receipt, invoice or income document: a table of
 * one row an item, with the document's number and head repeated on each row): the head fields at the
 * top (the date and the columns glava), the items below (redbr, article, quantity, price); a write
 * also gives the document's head to all its items (the head fields bound as text, which the
 * connection's stringtype=unspecified fits to the column). The list of the documents (OkDokument) is read
 * again after each change.
 */
public class OkStavke extends OsSifarnik {

	protected OkDokument lista;
	protected long brodok;
	protected JTextField w_datdok = new JTextField(10);
	protected String[] glava;
	protected JTextField[] w_glava;
	/** The comment of the document (column komentar), where the document has one. */
	protected JTextArea w_koment;
	private JPanel glavaPanel;

	/**
	 * The items of document brodok of the table (fixed: the year, the number and the columns fiksni
	 * with their values); glava are the head columns (numbers) besides the date, with their labels.
	 */
	public OkStavke(String[] args, String naslov, String tablica, long brodok, String[] fiksni, Object[] vrijednosti,
			String[] glava, String[] glavaNazivi, String nazivArtikla, OkDokument lista) {
		super(args, naslov, tablica, 1, new String[] { "redbr", "sifart", "kolicina", "cijena" }, "nnii",
				new String[] { "Red.br.", nazivArtikla, "Koli~ina", "Cijena" });
		this.lista = lista;
		this.brodok = brodok;
		this.glava = glava;
		// The fixed columns and their values, in this order, together with the company, pick the
		// document's items. citajGlavu and upis bind them in the same order.
		fiksno("godina", Integer.valueOf(Fun.Str2Int(w_godina)));
		fiksno("brodok", Long.valueOf(brodok));
		for (int i = 0; i < fiksni.length; i++)
			fiksno(fiksni[i], vrijednosti[i]);
		JPanel t = new JPanel(new FlowLayout(FlowLayout.LEFT));
		// Kept so that komentar() can move the head into a panel that also holds the comment.
		glavaPanel = t;
		t.add(new JLabel(Fun.Convert("Dokument broj " + brodok + "   Datum")));
		t.add(w_datdok);
		w_glava = new JTextField[glava.length];
		for (int i = 0; i < glava.length; i++) {
			w_glava[i] = new JTextField(8);
			t.add(new JLabel(Fun.Convert(glavaNazivi[i])));
			t.add(w_glava[i]);
		}
		gore.add(t, BorderLayout.NORTH);
		citajGlavu();
	}

	/**
	 * The comment of the document under the head, with a button that opens the comment's editor
	 * (the Ok25p03_komentar form, which writes into the area).
	 */
	public void komentar(java.awt.event.ActionListener urednik) {
		w_koment = new JTextArea(3, 60);
		w_koment.setLineWrap(true);
		JPanel k = new JPanel(new FlowLayout(FlowLayout.LEFT));
		k.add(new JScrollPane(w_koment));
		javax.swing.JButton b = new javax.swing.JButton("Komentar");
		b.addActionListener(urednik);
		k.add(b);
		// The head panel is taken out and put back above the comment, so the head stays on top.
		gore.remove(glavaPanel);
		JPanel obje = new JPanel(new BorderLayout());
		obje.add(glavaPanel, BorderLayout.NORTH);
		obje.add(k, BorderLayout.SOUTH);
		gore.add(obje, BorderLayout.NORTH);
		// Read again so that the select now also fetches komentar.
		citajGlavu();
	}

	/** The comment area of the document (null where it has none). */
	public JTextArea komentar() {
		return w_koment;
	}

	/** The head of the document from its first item (today and empty for a new one). */
	protected void citajGlavu() {
		// Today's date stays when the document has no items yet or its date is null.
		w_datdok.setText(Fun.FormatDate(new Date(), dateFormat));
		try {
			StringBuilder sql = new StringBuilder("select datdok");
			for (String g : glava)
				sql.append(", ").append(g);
			if (w_koment != null)
				sql.append(", komentar");
			sql.append(" from ").append(tablica).append(" where poduzece = ?");
			for (String f : fiksni)
				sql.append(" and ").append(f).append(" = ?");
			// The head is read from the lowest item; upis writes the same head to every item.
			sql.append(" order by redbr limit 1");
			PreparedStatement ps = con.prepareStatement(sql.toString());
			ps.setInt(1, Fun.Str2Int(w_poduzece));
			for (int i = 0; i < fiksneVrijednosti.size(); i++)
				ps.setObject(i + 2, fiksneVrijednosti.get(i));
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				if (rs.getDate(1) != null)
					w_datdok.setText(Fun.FormatDate(rs.getDate(1), dateFormat));
				// Column 1 is datdok, so head column i is i + 2 and the comment comes after them
				// at glava.length + 2.
				for (int i = 0; i < glava.length; i++)
					w_glava[i].setText(rs.getObject(i + 2) == null ? "" : rs.getString(i + 2).trim());
				if (w_koment != null)
					w_koment.setText(rs.getString(glava.length + 2) == null ? "" : rs.getString(glava.length + 2));
			}
			rs.close();
			ps.close();
		} catch (Exception e) {
			// A failed read is only printed; the fields keep their defaults.
			e.printStackTrace();
		}
	}

	protected boolean kontrola() {
		if (!super.kontrola())
			return false;
		String greska = null;
		// An empty article code or a code of 0 is refused.
		if (Fun.myTo_Date(w_datdok.getText()) == null)
			greska = "Unesi datum dokumenta";
		else if (polja[1].getText().trim().length() == 0 || polja[1].getText().trim().equals("0"))
			greska = "Unesi {ifru artikla";
		if (greska != null) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(greska));
			return false;
		}
		return true;
	}

	/** Writes the item, then the head of the document to all its items. */
	protected void upis() {
		super.upis();
		// super.upis() reports success with a dark green message; on anything else the head is not
		// written.
		if (!poruka.getForeground().equals(Color.green.darker()))
			return;
		try {
			StringBuilder sql = new StringBuilder("update ").append(tablica).append(" set datdok = ?");
			for (String g : glava)
				sql.append(", ").append(g).append(" = ?");
			if (w_koment != null)
				sql.append(", komentar = ?");
			sql.append(" where poduzece = ?");
			for (String f : fiksni)
				sql.append(" and ").append(f).append(" = ?");
			PreparedStatement ps = con.prepareStatement(sql.toString());
			int n = 1;
			// Never null here, because kontrola() refused an unreadable date.
			ps.setDate(n++, Fun.myTo_Date(w_datdok.getText()));
			// Empty head fields are written as null; the others are bound as text, which
			// stringtype=unspecified fits to the column.
			for (JTextField g : w_glava)
				ps.setString(n++, g.getText().trim().length() == 0 ? null : g.getText().trim());
			if (w_koment != null)
				ps.setString(n++, w_koment.getText());
			ps.setInt(n++, Fun.Str2Int(w_poduzece));
			for (Object o : fiksneVrijednosti)
				ps.setObject(n++, o);
			ps.executeUpdate();
			ps.close();
			// The list is read again so the document's item count and amount are current.
			if (lista != null)
				lista.osvjezi();
			noviRed();
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setForeground(Color.red);
			poruka.setText(String.valueOf(e.getMessage()));
		}
	}

	protected void brisanje() {
		super.brisanje();
		if (lista != null)
			lista.osvjezi();
	}

	/** Shows the window with the items, the next item number ready for a new one. */
	public void prikaziStavke() {
		prikazi(760, 520, 60, 110, 110, 110);
		noviRed();
	}

	/** The next item number, in the key field, for a new item. */
	public void noviRed() {
		// The next redbr is the highest shown plus one: rows 1, 2 and 5 give 6, and no rows give
		// 1.
		int n = jt.getRowCount();
		long max = 0;
		for (int i = 0; i < n; i++)
			max = Math.max(max, Fun.Str2Long(String.valueOf(jt.getValueAt(i, 0))));
		polja[0].setText(String.valueOf(max + 1));
	}
}
