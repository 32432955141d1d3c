package form.transaction;

/**
 * Trimmer In: the transfer form taking the straps back from the trimmers.
 */
@SuppressWarnings("serial")
public class TransferNewEntry extends TransferEntry {

    public TransferNewEntry() {
        super(FormFunction.TransferIN);
    }
}
