/*
 * Builds the item lookup that lists each active type-'T' item with Inventory = 2, by code and
 * color, together with its available quantity. One inner select totals received quantities per
 * item and receiving color, and a second totals released quantities per item and withdrawal color.
 * UNION ALL stacks the two, and the outer select nets IN minus OUT per Code and Color. format()
 * then sizes the columns and passes the Available column to the base class's total field.
 */
package lookup;

import entity.Item;

import form.BaseForm;

import renderer.QuantityRenderer;

public class SheetingItemDialog extends LookupDialog {

    public SheetingItemDialog(BaseForm parent, String filter, javax.persistence.EntityManager entityManager) {
        this(parent, null, filter, entityManager);
    }

    public SheetingItemDialog(BaseForm parent, String site, String filter, javax.persistence.EntityManager entityManager) {
        super(parent, entityManager);

        isCustom = true;
        bCache = false;

        super.setTotalAmountFieldVisible(true);

        setTitle("Item List");

        query.append("SELECT `Code` ");
        query.append(",Brand ");
        query.append(",`Group` ");
        query.append(",Description ");
        query.append(",Color ");

        // Example: 50 received in red and 20 withdrawn in red give Available 30 for that code and
        // red. A color with receipts but no withdrawals keeps its full received total, because the
        // OUT branch only ever adds to OUT.
        query.append(",SUM(`IN`) - SUM(`OUT`) AS 'Available' ");

        query.append("FROM( ");

        query.append("SELECT item.ItemCode 'Code' ");
        query.append(",BrandName 'Brand' ");
        query.append(",ItemGroupDesc 'Group' ");
        query.append(",ItemDesc 'Description' ");
        query.append(",receiving.ItemColor 'Color' ");

        // The outer query and the UNION ALL both need the IN and OUT columns
        query.append(",IFNULL(SUM(ReceivedQuantity), 0) AS 'IN'  ");
        query.append(",0 AS 'OUT' ");

        query.append("FROM item ");

        query.append("LEFT JOIN itemgroup ");
        query.append("ON itemgroup.ItemGroupCode = item.ItemGroupCode ");

        query.append("LEFT JOIN receiving ");
        query.append("ON receiving.ItemCode = item.ItemCode ");
        query.append("JOIN brand ");
        query.append("ON brand.BrandCode = item.BrandCode ");
        query.append("WHERE item.Status = 'A' ");
        query.append("AND Inventory = 2 ");
        query.append("AND item.Type = 'T' ");
        query.append(" GROUP BY receiving.ItemCode, receiving.ItemColor ");

        query.append("  UNION ALL ");

        query.append("SELECT item.ItemCode 'Code' ");
        query.append(",BrandName 'Brand' ");
        query.append(",ItemGroupDesc 'Group' ");
        query.append(",ItemDesc 'Description' ");
        // This branch takes the color name from itemcolor, while the IN branch uses
        // receiving.ItemColor. The outer GROUP BY nets a receipt against a withdrawal only when
        // these two texts match.
        query.append(",itemcolor.ColorName ");
        query.append(",0 ");
        query.append(",IFNULL(SUM(ReleasedQuantity), 0) ");

        query.append("FROM item ");

        query.append("LEFT JOIN itemgroup ");
        query.append("ON itemgroup.ItemGroupCode = item.ItemGroupCode ");

        query.append("LEFT JOIN withdrawal ");
        query.append("ON withdrawal.ItemCode = item.ItemCode ");
        query.append("LEFT JOIN itemcolor ");
        query.append("ON itemcolor.ColorID = withdrawal.ColorID ");
        query.append("JOIN brand ");
        query.append("ON brand.BrandCode = item.BrandCode ");
        query.append("WHERE Inventory = 2 ");
        query.append("AND item.Status = 'A' ");
        query.append("AND item.Type = 'T' ");
        query.append("GROUP BY withdrawal.ItemCode, withdrawal.ColorID  ");

        query.append(")AS a ");
        query.append("  GROUP BY `Code`, `Color` ");

        entityClass = Item.class;

        // Index 4 points at Color in the outer select's column order: 0 Code, 1 Brand, 2 Group, 3
        // Description, 4 Color, 5 Available.
        setCustomPrimaryKeyIndex(4);
    }

    @Override
    protected void format() {
        table.getColumnModel().getColumn(0).setMaxWidth(5);
        table.getColumnModel().getColumn(1).setPreferredWidth(30);
        table.getColumnModel().getColumn(3).setPreferredWidth(200);

        QuantityRenderer quantityRenderer = new QuantityRenderer();

        // Column 5 is Available. It gets the quantity renderer and is the only column handed to
        // recomputeTotalAmountField for the total field made visible in the constructor.
        table.getColumnModel().getColumn(5).setCellRenderer(quantityRenderer);

        int amountColumns[] = {5};
        super.recomputeTotalAmountField(amountColumns);
    }

}
