package renderer;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class BalanceRenderer extends DefaultTableCellRenderer
{

    /**
     * Groups thousands and keeps at most two decimals with no trailing zeros, so 1234567.891 shows
     * as "1,234,567.89" and 5.0 as "5".
     */
    DecimalFormat format =new DecimalFormat("#,##0.##");
    int value;
    int min;
    public BalanceRenderer( )
    {
    }

    @Override
    public Component
    getTableCellRendererComponent(
        JTable table, Object value, boolean isSelected, boolean hasFocus,
        int row, int column)
    {
        // Runs first so the default text, border and colors are in place before the branches below
        // override them.
        super.getTableCellRendererComponent(
            table, value, isSelected, hasFocus, row, column);
        // BigDecimal is converted to double before formatting, so digits beyond double precision
        // are lost; types other than these three keep the superclass text and alignment.
        if(value instanceof BigDecimal){
        	String strAmount= format.format(((BigDecimal)value).doubleValue());
        	setHorizontalAlignment(SwingConstants.RIGHT);
        	setText(strAmount);
        }
		if(value instanceof Float){
        	String strAmount= format.format(((Float)value).doubleValue());
        	setHorizontalAlignment(SwingConstants.RIGHT);;
        	setText(strAmount);
        }
        if(value instanceof Double){
        	String strAmount= format.format(((Double)value));
        	setHorizontalAlignment(SwingConstants.RIGHT);;
        	setText(strAmount);
        }
		if(isSelected ){
        	setBackground(table.getSelectionBackground());
        }else{
        	setBackground(table.getBackground());
        	
        }
         try{
        	// Unselected cells end up yellow, replacing the table background set just above.
        	if(!isSelected){
        		setBackground(Color.yellow);
        	}
        	setForeground(Color.black);
         }catch(Exception e){}
        
		
        
        return this;
    }
    

}
