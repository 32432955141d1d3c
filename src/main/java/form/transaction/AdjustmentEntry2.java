package form.transaction;

import form.master.ItemMaster;

/**
 * Inventory adjustment of the strap items (item type 'S').
 */
@SuppressWarnings("serial")
public class AdjustmentEntry2 extends AdjustmentEntry {

    public AdjustmentEntry2() {
        super(ItemMaster.FormFunction.StrapProduct);
    }
}
