package hr.obradex.od.od20p01;

/**
 * Payslips for envelopes III, address on the right (Od20p39, "Ok R"): the units from - to, the
 * annual leave days where asked and a note.
 */
public class Od20p39_2 {

	/** args: 7 annual leave ("1"), 8-9 runs from - to, 10-11 units from - to, 12 note */
	public void main(String[] args) {
		PlatnaLista p = new PlatnaLista(args);
		p.godisnji = "1".equals(args[7].trim());
		p.obrade(args[8], args[9]);
		// The workers are chosen by unit codes, not by worker codes.
		p.oj(args[10], args[11]);
		p.napomena = args[12].trim();
		// 2 puts the address in the right cell.
		p.kuverta = 2;
		p.ispisi("Platne_liste_R_");
	}
}
