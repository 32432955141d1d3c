package form.transaction;

import form.master.ItemMaster;

/**
 * Inventory adjustment of the sheets items (item type 'T').
 */
@SuppressWarnings("serial")
public class AdjustmentEntry3 extends AdjustmentEntry {

    public AdjustmentEntry3() {
        super(ItemMaster.FormFunction.SheetsProduct);
    }
}
