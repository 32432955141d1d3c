package form.transaction;

import form.master.ItemMaster;

/**
 * Inventory adjustment of the raw materials items (item type 'R').
 */
@SuppressWarnings("serial")
public class AdjustmentEntry1 extends AdjustmentEntry {

    public AdjustmentEntry1() {
        super(ItemMaster.FormFunction.PurchaseProduct);
    }
}
