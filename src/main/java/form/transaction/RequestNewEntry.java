package form.transaction;

/**
 * Strap Request: the request form for strap items, type "Strap", printed as StrapRequest.
 */
@SuppressWarnings("serial")
public class RequestNewEntry extends RequestEntry {

    public RequestNewEntry() {
        super("Strap");
    }
}
