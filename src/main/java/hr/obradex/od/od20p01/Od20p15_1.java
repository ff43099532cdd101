package hr.obradex.od.od20p01;

/**
 * Payslips for envelopes (Od20p15, "Platna lista za kuvertiranje"): one worker a page, the
 * address on the left for the window of the envelope.
 */
public class Od20p15_1 {

	/** args: 7 by unit ("1"), 8-9 runs from - to, 10-11 units from - to */
	public void main(String[] args) {
		PlatnaLista p = new PlatnaLista(args);
		p.poOj = "1".equals(args[7].trim());
		p.obrade(args[8], args[9]);
		p.oj(args[10], args[11]);
		// 1 as in Od20p18_1 (address left); Od20p18_2 uses 2.
		p.kuverta = 1;
		p.ispisi("Platna_lista_kuverte_");
	}
}
