package form.transaction;

import converter.CheckStatusConverter;
import converter.PaymentTypeConverter;
import converter.TransactionStatusConverter;
import form.BaseForm;
import java.text.SimpleDateFormat;
import java.util.Date;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Base of the transaction forms: headers with status N (New), A (Approved) or C (Cancelled) and
 * numbers taken from a series per transaction type.
 */
public class BaseTransaction extends BaseForm {

    /** Shows a header status code as New, Approved or Cancelled. */
    protected DefaultTableCellRenderer statusRenderer = new DefaultTableCellRenderer() {
        private final TransactionStatusConverter converter = new TransactionStatusConverter();

        @Override
        protected void setValue(Object value) {
            Object text = converter.convertForward(value);
            setText(text == null ? "" : text.toString());
        }
    };
    protected PaymentTypeConverter paymentTypeConverter = new PaymentTypeConverter();
    protected CheckStatusConverter checkStatusConverter = new CheckStatusConverter();

    /**
     * Next transaction number of the series, e.g. "SI-012501-00042" for series SI, site 01 and a
     * date in January 2025: series code, site code and yyMM of the date, then the series' next
     * number. Call it inside the add transaction (customSave); the series row is locked until commit.
     */
    protected String generateTransactionSeries(String seriesCode, String siteCode, Date date) {
        return generateSeries(seriesCode, seriesCode + "-" + siteCode + new SimpleDateFormat("yyMM").format(date) + "-");
    }
}
