package hr.obradex.od.od20p01;

/**
 * Payslips of the workers of the organisational units from - to (Od20p06, "Platna lista po OJ").
 */
public class Od20p06_1 {

	/** args: 7 by unit ("1"), 8-9 runs from - to, 10-11 units from - to */
	public void main(String[] args) {
		PlatnaLista p = new PlatnaLista(args);
		p.poOj = "1".equals(args[7].trim());
		p.obrade(args[8], args[9]);
		// Units from - to, where Od20p05_1 takes workers.
		p.oj(args[10], args[11]);
		p.ispisi("Platna_lista_po_OJ_");
	}
}
