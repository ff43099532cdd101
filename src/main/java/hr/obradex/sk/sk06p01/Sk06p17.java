package hr.obradex.sk.sk06p01;

import hr.obradex.sk.SkForma;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import javax.swing.JFormattedTextField;
import javax.swing.JTextField;

/**
 * Listanje izvoda: the items of a statement voucher of the customer ledger with its transit
 * accounts (Sk06p17_1), for the voucher number and the symbols given.
 */
public class Sk06p17 extends SkForma {

	JFormattedTextField w_temelj;
	JTextField w_simboli = new JTextField(12);

	public Sk06p17(String[] args) {
		super(args, "Listanje izvoda", "[tampa");
		w_temelj = broj(0, 6);
		polje("Temeljnica", w_temelj);
		polje("Simboli (npr. 20,21)", w_simboli);
		prikazi();
	}

	protected void akcija() throws Exception {
		// Only the voucher number is required; the symbols are read as a comma list by lista().
		if (broj(w_temelj) == 0)
			throw new BMException(Fun.Convert("Unesi broj temeljnice"));
		String[] par = par(9);
		par[7] = String.valueOf(broj(w_temelj));
		par[8] = lista(w_simboli, "Simboli");
		new Sk06p17_1(par);
	}

	public static void main(String[] args) {
		new Sk06p17(args);
	}
}
